package br.ixvedor.dsc.grc.JConfig;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Façade for the configuration operations.
 */
public class JConfig implements Customer {
    private Vector objects = new Vector();
    private DataProvider dprovider;
    private File configXmlFile;
    private File jConfigSetupFile;
    private JConfigSetup setup;
    private Vector filter = new Vector();

    /**
     * Constructor - Accepts the setup and configuration file as arguments
     */
    public JConfig(File configFile, File setupFile) throws IOException, InvalidTagException, InvalidSetupException, WarningException {
        // Parses the setup first, because setConfigFile immediately runs refreshConfig, which
        // needs setup.
        this(setupFile);
        setConfigFile(configFile);
    }

    /**
     * Constructor - Accepts the setup file as a parameter
     */
    public JConfig(File setupFile) throws InvalidTagException, IOException {
        // A constructor called with only the setup file builds no beans until setConfigFile is
        // called.
        setup = new JConfigSetup(setupFile);
    }

    public void refreshConfig() throws InvalidTagException, InvalidSetupException, WarningException {
        // Beans from any previous run are thrown away, so each refresh rebuilds the list from
        // scratch.
        objects = new Vector();
        if (!setup.isOk())
            throw new InvalidSetupException(setup.getError());
        // A new reader is created on every refresh and shares this instance's filter Vector by
        // reference.
        dprovider = new XMLReader(configXmlFile, setup);
        dprovider.setFilter(filter);
        // Beans come back through addBean while startWork runs. A WarningException is thrown only
        // after traversal, so beans built before it stay in objects.
        dprovider.addCustomer(this);
        dprovider.startWork();
    }

    /**
     * Sets the configuration file.
     * @param configXmlFile Configuration file
     * @throws InvalidTagException
     * @throws InvalidSetupException If the setup is not valid
     */
    public void setConfigFile(File configXmlFile) throws InvalidTagException, InvalidSetupException, WarningException {
        this.configXmlFile = configXmlFile;
        refreshConfig();
    }

    /**
     * Gets the configuration file.
     */
    public File getConfFile() {
        return this.configXmlFile;
    }

    public void addBean(Object bean) {
        objects.addElement(bean);
    }

    /**
     * Gets the Iterator object with the configured beans.
     * @return an Iterator with each element is a bean from the configuration file.
     */
    public Iterator getBeans() {
        return objects.iterator();
    }

    /**
     *  Get the Iterator object with the filters.
     * @return an Iterator whose each element is a filter on applied to the configuration file
     */
    public Iterator getFilters() {
        return filter.iterator();
    }

    /**
     * Includes a filter to consider the tag received.
     */
    public void addFilter(String theFilter) throws InvalidTagException, InvalidSetupException, WarningException {
        // Every change to the filter re-parses the whole configuration file right away.
        filter.add(theFilter);
        refreshConfig();
    }

    /**
     * Clears the filtering.
     */
    public void clearFilter() throws InvalidTagException, InvalidSetupException, WarningException {
        filter.clear();
        refreshConfig();
    }

}
