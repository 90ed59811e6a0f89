/*
 * A modal Swing dialog where the user picks an installation directory and one of three actions
 * (install, revert or query a patch), then moves from an options card to a CommonUI card set up
 * for that action. The current patch version is read from a serialized Vector in Patch/specs.inf
 * under the installation directory. It is read again on each text change in the directory field,
 * and that also enables or disables the revert choice. A single button switches between "Next >"
 * and "< Back", and actionPerformed branches on its localized label. When the dialog is started
 * from main, Close ends the JVM instead of hiding the dialog.
 */
package com.adventnet.tools.update;

import com.adventnet.snmp.utils.ParseOptions;
import com.adventnet.tools.utils.ToolsUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This custom made dialog will act as UI to the patch Manager were it
 * can use various options.
 *
 */


public class PatchManager extends JDialog implements ActionListener,DocumentListener
{


    /**
     * Second card of cardPanel, built with this dialog as its owner; actionPerformed sets its
     * title and mode before showing it.
     */
    private CommonUI commonPanel;
    private JButton nextButton;
    private JButton cancelButton;
    /**
     * Static, so all instances share one label and each new dialog replaces it; the Back branch
     * clears it.
     */
    static JLabel statusLabel;
    private JLabel installLabel;
    private JLabel currentInfoLabel;
    private JLabel currentLabel;
    /**
     * Holds the installation directory path; typing is disabled, and its document listener calls
     * updateVersion on each text change.
     */
    private ButtonTextField  installDir;
    private boolean ButtonTextField = true;
    private JPanel cardPanel;
    private JRadioButton installRadio;
    private JRadioButton revertRadio;
    private JRadioButton queryRadio;
    /**
     * Set only by setExitStatus; when true, Close calls System.exit(0) instead of hiding and
     * resetting the dialog.
     */
    private boolean exitWhileClose = false;
    /**
     * Class constructor. Constructs a modal dialog for the given parent frame.
     * @param parentFrame JFrame instance.
     */

    public PatchManager(JFrame parentFrame)
    {
        // The true flag makes the dialog modal, so setVisible(true) blocks until the dialog is
        // hidden.
        super(parentFrame,ToolsUtils.getString("Update Manager"),true);
        JPanel buttonPanel       = new JPanel();
        Container  mainPanel      = new JPanel();
        Container  messagePanel   = new JPanel();
        Container  radioPanel  = new JPanel();
        Container  radioMainPanel = new JPanel();
        Container  alterPanel     = new JPanel();
        JPanel  optionPanel = new JPanel();

        alterPanel.setLayout(new BorderLayout());
        messagePanel.setLayout(new BorderLayout());

        cardPanel = new JPanel();
        cardPanel.setLayout(new CardLayout());

        installLabel = new JLabel(ToolsUtils.getString("Installation Directory        ") );
        installDir   = new ButtonTextField("Dir");
        installDir.setTextFieldEnabled(false);
        // The default directory is the JVM working directory; getCurrentPatchInstalled below reads
        // this field, so it must be set first.
        installDir.setText(System.getProperty("user.dir"));
        // The listener is added after setText and before the radio buttons exist, so the initial
        // setText does not call updateVersion while revertRadio is still null.
        installDir.getTextField().getDocument().addDocumentListener(this);

        currentInfoLabel = new JLabel(getCurrentPatchInstalled());
        currentInfoLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        currentLabel = new JLabel(ToolsUtils.getString("Current patch Version ") );
        
        commonPanel = new CommonUI(this);
        
        installRadio = new JRadioButton(ToolsUtils.getString("Install the Patch"));
        installRadio.setToolTipText(ToolsUtils.getString("Choose this to install or query a patch"));
        
        installRadio.setSelected(true);

        revertRadio = new JRadioButton(ToolsUtils.getString("Revert to Previous Patch Version"));
        revertRadio.setToolTipText(ToolsUtils.getString("Choose this to revert to a specified version"));
        
        queryRadio = new JRadioButton(ToolsUtils.getString("Query Patch Version"));
        // A trimmed label equal to the localized no-patch text means there is nothing to revert
        // to, so the revert choice starts disabled.
        if(currentInfoLabel.getText().trim().equals(ToolsUtils.getString("No Patch is Installed"))){
             revertRadio.setEnabled(false);
        }
        queryRadio.setToolTipText(ToolsUtils.getString("Choose this to get the list of files in a patch or previous patch version"));
        
        // The group allows only one of the three choices to be selected; actionPerformed treats
        // any choice other than install or revert as query.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(installRadio);
        buttonGroup.add(revertRadio);
        buttonGroup.add(queryRadio);
            
        radioPanel.setLayout(new BoxLayout(radioPanel,BoxLayout.Y_AXIS));
        radioPanel.add(installRadio);
        radioPanel.add(revertRadio);
        radioPanel.add(queryRadio);

        GridBagLayout radiogbl = new GridBagLayout();
        GridBagConstraints radiogbc = new GridBagConstraints();
        radioMainPanel.setLayout(radiogbl);
        radiogbc.gridx = 0;
        radiogbc.gridy = 0;
        radiogbl.setConstraints(radioPanel, radiogbc);
        radioMainPanel.add(radioPanel);
        
        nextButton   = new JButton(ToolsUtils.getString("Next >"));
        cancelButton = new JButton(ToolsUtils.getString("Close") );

        buttonPanel.setBorder(BorderFactory.createEtchedBorder());

        // Only Close goes in the bottom bar; the Next/Back button is placed beside the status
        // label further down.
        buttonPanel.add(cancelButton);

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        mainPanel.setLayout(gbl);
        
        // Row 0 holds the directory label and field; the field takes the spare width through
        // weightx 0.5 and horizontal fill.
        gbc.gridx=0;gbc.gridy=0; gbc.gridwidth = GridBagConstraints.RELATIVE;gbc.gridheight = GridBagConstraints.RELATIVE;
        gbc.anchor=GridBagConstraints.WEST;
        gbl.setConstraints(installLabel,gbc); mainPanel.add(installLabel);

        gbc.gridx=1;gbc.gridy=0; gbc.gridwidth = GridBagConstraints.REMAINDER; gbc.gridheight = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.5;  gbc.anchor=GridBagConstraints.CENTER;
        gbc.fill=GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(installDir,gbc); mainPanel.add(installDir);

        // The constraints object is reused, so weightx is set back to 0 here; the insets and ipady
        // set for row 1 carry on to later cells.
        gbc.gridx=0;gbc.gridy=1; gbc.weightx = 0 ; gbc.gridwidth = GridBagConstraints.RELATIVE ; gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.insets= new Insets(10,0,10,0);
        gbc.anchor=GridBagConstraints.WEST; 
        gbl.setConstraints(currentLabel,gbc); mainPanel.add(currentLabel);

        gbc.gridx=1;gbc.gridy=1; gbc.gridwidth = GridBagConstraints.REMAINDER; gbc.gridheight = GridBagConstraints.REMAINDER;
        // The right inset of 104 keeps the bevelled version label from reaching the right edge,
        // and ipady adds 5 pixels of height.
        gbc.ipady = 5; gbc.insets = new Insets(10,0,10,104);
        gbc.anchor=GridBagConstraints.WEST; 
        gbl.setConstraints(currentInfoLabel,gbc); mainPanel.add(currentInfoLabel);

        optionPanel.setLayout(new BorderLayout());
        optionPanel.add(mainPanel,BorderLayout.NORTH);
        optionPanel.add(radioMainPanel,BorderLayout.CENTER);
        optionPanel.setBorder(BorderFactory.createTitledBorder(ToolsUtils.getString("Update Manager Options")));

        // The card names "first" and "second" are the keys that actionPerformed passes to
        // CardLayout.show.
        cardPanel.add(optionPanel,"first");
        cardPanel.add(commonPanel,"second");

        statusLabel = new JLabel();
        messagePanel.add(statusLabel,BorderLayout.WEST);

        this.getContentPane().add(buttonPanel,BorderLayout.SOUTH);
        messagePanel.add(nextButton,BorderLayout.EAST);

        alterPanel.add(cardPanel,BorderLayout.CENTER);
        alterPanel.add(messagePanel,BorderLayout.SOUTH);
        this.getContentPane().add(alterPanel,BorderLayout.CENTER);

        cancelButton.addActionListener(this);
        nextButton.addActionListener(this);

        // The size must be set before centring, because centerAbsolute uses the current size; on a
        // 1920x1080 screen a 600x400 dialog is placed at (660, 340).
        this.setSize(new Dimension(600,400));	
		PatchManager.centerAbsolute(this);
    }
    
   /**
    * Implementation of ActionListener ActionPerformed method.
    */
    

    public void actionPerformed(java.awt.event.ActionEvent e)
    {        
        // Events whose command equals the localized "Revert" or "Query" text are ignored by this
        // method.
        if(!(e.getActionCommand().equals(ToolsUtils.getString("Revert"))) && !(e.getActionCommand().equals(ToolsUtils.getString("Query"))))
        { 
            if(e.getActionCommand().equals(ToolsUtils.getString("Close"))){                
                // For a dialog that can be shown again, Close hides it and puts it back on the
                // options card with a cleared query table, so the next showing starts from the
                // first page.
                if(!exitWhileClose){
                    this.setVisible(false);
                    installDir.setVisible(true);
                    installLabel.setVisible(true);
                    nextButton.setText(ToolsUtils.getString("Next >"));
                    CardLayout cl = (CardLayout) (cardPanel.getLayout());
                    currentInfoLabel.setVisible(true);
                    currentLabel.setVisible(true);
                    cl.show(cardPanel,"first");
                    commonPanel.clearQueryTable();
                }
                else{
                    System.exit(0);
                }
            }
            else if(e.getActionCommand().equals(ToolsUtils.getString("Next >"))){
                
                File fDir = new File(installDir.getText());
                // An empty path gets its own message before the existence check, even though an
                // empty File is not a directory either.
                if(installDir.getText().equals(""))
                {
                    JOptionPane.showMessageDialog(null, ToolsUtils.getString("Please Enter the Installation Directory"), ToolsUtils.getString("Information"), JOptionPane.INFORMATION_MESSAGE);
                }
                else if(!fDir.isDirectory())
                {
                    JOptionPane.showMessageDialog(null, ToolsUtils.getString("Installation Directory Does not exist!"), ToolsUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    // Install configures the panel directly, while revert and query first load
                    // version information through getVersionInfo before they are configured.
                    if(installRadio.isSelected()){
                        commonPanel.setBorderTitle(ToolsUtils.getString("Install Patch"));
                        commonPanel.configureForApply();
                    }else if(revertRadio.isSelected()){
                        commonPanel.getVersionInfo();
                        commonPanel.setBorderTitle(ToolsUtils.getString("Revert To previous Patch"));
                        commonPanel.configureForRevert();
                    }else{
                        commonPanel.setBorderTitle(ToolsUtils.getString("Query previous patch version or File"));
                        commonPanel.getVersionInfo();
                        commonPanel.configureForQuery();
                    }
                    // A JButton with no explicit action command reports its text, so after this
                    // relabel the next click takes the "< Back" branch.
                    nextButton.setText(ToolsUtils.getString("< Back"));
                    CardLayout cl = (CardLayout) (cardPanel.getLayout());
                    cl.show(cardPanel,"second");
                    installDir.setVisible(true);
                    installLabel.setVisible(true);
                    currentInfoLabel.setVisible(true);
                    currentLabel.setVisible(true);
                }
            }
            else if(e.getActionCommand().equals(ToolsUtils.getString("< Back"))){
                // Back clears the status message and undoes the Next branch, returning to the
                // options card.
                statusLabel.setText("");
                installDir.setVisible(true);
                installLabel.setVisible(true);
                nextButton.setText(ToolsUtils.getString("Next >"));
                CardLayout cl = (CardLayout) (cardPanel.getLayout());
                currentInfoLabel.setVisible(true);
                currentLabel.setVisible(true);
                cl.show(cardPanel,"first");
                commonPanel.clearQueryTable();
            }
        } 
    }
    /**
     *  This returns the Installation directory as a String.
     */

    public String getInstallationDir()
    {
        // Returns the field text as it is, with no check; the Next branch is where the directory
        // is checked.
        return installDir.getText();
    }
    /**
     * gets the current Patch Installed.
     */    

    private String getCurrentPatchInstalled(){
        // For example, the directory /opt/app gives the file /opt/app/Patch/specs.inf; when the
        // file does not exist, the method returns the no-patch text.
        File file = new File(installDir.getText()+File.separator+"Patch"+File.separator+"specs.inf");
        if(file.isFile()){
            try{
                // resolveClass lets only Vector, Object[] (the array inside a serialized Vector)
                // and String be loaded; any other class raises InvalidClassException, which the
                // catch below handles.
                ObjectInputStream is = new ObjectInputStream(new FileInputStream(file)){
                    protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        String name = desc.getName();
                        if(!name.equals("java.util.Vector") && !name.equals("[Ljava.lang.Object;") && !name.equals("java.lang.String")){
                            throw new InvalidClassException(name, "Unexpected class in specs file");
                        }
                        return super.resolveClass(desc);
                    }
                };
                Vector spec = (Vector) is.readObject();
                is.close();
                // The last element is taken as the current version; a value equal to the localized
                // "BaseVersion" text counts as no patch installed.
                if(((String)spec.lastElement()).equals(ToolsUtils.getString("BaseVersion"))){
                    return ToolsUtils.getString("No Patch is Installed");
                }
                return (String) spec.lastElement();
            }catch(Exception e){
                System.out.println(ToolsUtils.getString("while fetching version :")+e);
            }
        }
        return ToolsUtils.getString("No Patch is Installed"); 
    }

    /**
     * Recomputes the version shown; with no patch, revert is disabled and install is selected so
     * that a disabled choice is not left selected.
     */
    public void updateVersion(){
        String str = getCurrentPatchInstalled();
        if(str.trim().equals(ToolsUtils.getString("No Patch is Installed"))){
            revertRadio.setEnabled(false);
            installRadio.setSelected(true);
        }else{
            revertRadio.setEnabled(true);
        }
        currentInfoLabel.setText(str);
    }
    /**
     * Centers the GUI panel in the Absolute position.
     * @param component The component which has to be centered.
     */

    public static void centerAbsolute(Component component)
    {
        // Uses the component's current size, so it must be called after sizing; a zero-size
        // component puts its top-left corner at the screen centre.
        Dimension d3 = Toolkit.getDefaultToolkit().getScreenSize();
        Point p3 = new Point( d3.width/2 - component.getSize().width/2,d3.height/2 - component.getSize().height/2 );
        component.setLocation( p3 );
    }
    /**
     * This decides whether to exit the dialog or just clears it.
     */

    public void setExitStatus(){
        exitWhileClose = true;
    }
    /**
     * This is called after inserting a character into the textField.
     */

    public void insertUpdate(DocumentEvent e){
    	// Each inserted character rereads specs.inf through updateVersion.
    	updateVersion();
  	}

     /**
     * This is called after removing character from the textField.
     */

    public void removeUpdate(DocumentEvent e){
        // Each removal rereads the version the same way, so a partial path shows the no-patch text
        // until it is complete.
        updateVersion();
    }

     /**
     * This is called after changing text in the textField.
     */

    public void changedUpdate(DocumentEvent e){
    }
    /**
     * Passing false locks the dialog during a long operation: both buttons are disabled, window
     * closing is ignored and wait cursors are shown; passing true restores all of these.
     */
    public void enableAllButtons(boolean flag){
        nextButton.setEnabled(flag);
        cancelButton.setEnabled(flag);        
        if(flag){
            setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
            this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            commonPanel.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        }else{
            setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            this.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
            commonPanel.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
        }
    }
    /**
     * This method internationalizes the GUI using the given locale information.
     * @param toolsLocale Locale object.
     * @see java.util.Locale Locale is used to internationalize.
     */

    public static void internationalize(Locale toolsLocale)
    {
        // Sets the flag and then the locale, so later ToolsUtils.getString calls use the given
        // locale.
        ToolsUtils.INTERNATIONALIZE = true;
        ToolsUtils.setLocale(toolsLocale);
    }
    /**
     * This produces a GUI panel through which the user of this tool can install a patch or 
     * query the version of the patch.
     */


    public static void main(String args[])
    {
        // These indices match the positions of the flags in options, so optionValues[i] holds the
        // value given for options[i].
        final int INTERNATIONALIZE=0;
        final int LANGUAGE=1;
        final int COUNTRY=2;
        final int PROPERTIES=3;
        final int FILEPATH=4;
        String usage = "PatchManager [-i internationalize] [-l language] [-o country] [-p properties] [-f filepath]";
        String options[] = {"-i","-l", "-o" , "-p","-f"};
        String optionValues[] = new String[5];
        String languageCode = "";
        String countryCode = "";
        boolean localize = false;
        ParseOptions po = new ParseOptions(args,options,optionValues,usage);
        if (optionValues[INTERNATIONALIZE]!= null) {
            // -i accepts only true or false, ignoring case; any other value calls usage_error.
            if (optionValues[INTERNATIONALIZE].equalsIgnoreCase("true") || optionValues[INTERNATIONALIZE].equalsIgnoreCase("false")) {
                localize = (new Boolean(optionValues[INTERNATIONALIZE].trim()).booleanValue());
            } else {
                po.usage_error();
            }
        }
        if (optionValues[LANGUAGE] != null) {
            languageCode = optionValues[LANGUAGE];
        }
        if (optionValues[COUNTRY] != null) {
            countryCode = optionValues[COUNTRY];
        }
        if (optionValues[PROPERTIES] != null) {
            ToolsUtils.setBundleName(optionValues[PROPERTIES]);
        }
        if (optionValues[FILEPATH] != null) {
            ToolsUtils.setSearchPath(optionValues[FILEPATH]);
        }

        // Language and country take effect only with -i true; for example, -i true -l fr -o FR
        // gives new Locale("fr","FR").
        if (localize) {
            Locale locale = new Locale(languageCode,countryCode);
            PatchManager.internationalize(locale);
        }
        // The empty frame only serves as the dialog's owner and is never shown.
        JFrame dummy = new JFrame();
        PatchManager manager = new PatchManager(dummy);
        manager.setExitStatus();
        // As the dialog is modal, this blocks until it is hidden; closing from the title bar hides
        // it under the HIDE_ON_CLOSE behaviour set by enableAllButtons(true), and then the next
        // line exits.
        manager.setVisible(true);
        System.exit(0);
    }
}
