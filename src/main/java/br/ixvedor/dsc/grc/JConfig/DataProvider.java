package br.ixvedor.dsc.grc.JConfig;

import java.util.Vector;

/**
 * Should be implemented by any class that reads and parses the configuration information.
 */
public interface DataProvider {
    /**
     * Adds a customer that will receive the parsed <i>Beans</i>.
     * @param cust Customer that will receive the <i>Beans</i>
     */
    public void addCustomer(Customer cust);
    /**
     * It sets the factory that will be used to generate new <i>Beans</i>
     * @param factory Factory opened to write down, on method implementation
     */
    public void setFactory(Factory factory);
    /**
     * It defines the filter <code>Vector</code> containing what <i>Beans</i> will be generated.
     * @param filter <code>Vector</code> containing the <i>beans</i> wanted
     */
    public void setFilter(Vector filter);
    /**
     * Method that start the provider.
     */
    public void startWork()  throws InvalidTagException, WarningException ;

}
