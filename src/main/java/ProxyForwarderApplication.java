/*
 * Starts a ProxyForwarder either from the command line or from a small form. main runs a Wield
 * check, parses -d and -vacm, and creates a ProxyForwarder only so that its class can be found.
 * With exactly two non-option arguments, the original arguments go straight to ProxyForwarder.main
 * through invokeMain. Otherwise a form collects the port, the configuration file and the two
 * flags, and its Start button builds the same kind of array for invokeMain.
 */
import com.adventnet.snmp.proxy.ProxyForwarder;
import com.adventnet.snmp.utils.ParseOptions;
import com.adventnet.tools.prevalent.Wield;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 *Application class for running ProxyForwarder.
 *<P>
 */
public class ProxyForwarderApplication extends javax.swing.JFrame implements ActionListener{
    private javax.swing.JButton startButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JCheckBox debugBox, vacmBox;
    /**
     * Defaults shown in the form: port 1161, and conf/config.ser relative to the working
     * directory.
     */
    private javax.swing.JTextField portField = new javax.swing.JTextField("1161",5);
    private javax.swing.JTextField fileField = new javax.swing.JTextField("conf"+File.separator+"config.ser",5);
    static ProxyForwarder gateway;
    
    /**
     *Default constructor
     */
    ProxyForwarderApplication() {
	super("ProxyForwarder Application");
	
	vacmBox  = new javax.swing.JCheckBox();
	debugBox = new javax.swing.JCheckBox();
	
	startButton = new javax.swing.JButton("Start");
	startButton.addActionListener(this);
	
	cancelButton = new javax.swing.JButton("Cancel");
	cancelButton.addActionListener(this);
	
	javax.swing.JLabel lbls[]  =   {
	    new javax.swing.JLabel("Port"),
		new javax.swing.JLabel("Config File"),
		new javax.swing.JLabel("Debug"),
		new javax.swing.JLabel("VACM"),
		};
	
	java.awt.GridBagLayout gbl = new java.awt.GridBagLayout();
	java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
	c.fill=java.awt.GridBagConstraints.BOTH;

        // The icon is a resource found next to the Launcher class, scaled to 16x16.
        java.net.URL imgURL = com.adventnet.tools.launcher.Launcher.class.getResource("images/proxyforwarder.jpg");

        java.awt.Image  icon = java.awt.Toolkit.getDefaultToolkit().getImage(imgURL).getScaledInstance(16, 16, java.awt.Image.SCALE_DEFAULT);

        setIconImage(icon);

	javax.swing.JPanel jp = new javax.swing.JPanel();
	jp.setLayout(gbl);
	
	// Labels take column 0 and inputs take column 1 in rows 0 to 3; the two buttons share row 4
	// with a larger top inset.
	c.gridx=0;c.gridy=0;
	c.insets=new java.awt.Insets(5,5,5,5);
	gbl.setConstraints(lbls[0],c); jp.add(lbls[0]);
	
	c.gridx=1;c.gridy=0;
	c.insets=new java.awt.Insets(5,5,5,5);
	gbl.setConstraints(portField,c);jp.add(portField);
	
	c.gridx=0;c.gridy=1;
	c.insets=new java.awt.Insets(5,5,5,5);
	gbl.setConstraints(lbls[1],c); jp.add(lbls[1]);
    
	c.gridx=1;c.gridy=1;
	c.insets=new java.awt.Insets(5,5,5,5);
	gbl.setConstraints(fileField,c);jp.add(fileField);
    
	c.gridx=0;c.gridy=2;
	c.insets=new java.awt.Insets(5,5,5,5);
	gbl.setConstraints(lbls[2],c); jp.add(lbls[2]);
    
	c.gridx=1;c.gridy=2;
	c.insets=new java.awt.Insets(5,5,5,5);
	gbl.setConstraints(debugBox,c);jp.add(debugBox);
    
	c.gridx=0;c.gridy=3;
	c.insets=new java.awt.Insets(5,5,5,5);
	gbl.setConstraints(lbls[3],c); jp.add(lbls[3]);
    
	c.gridx=1;c.gridy=3;
	c.insets=new java.awt.Insets(5,5,5,5);
	gbl.setConstraints(vacmBox,c);jp.add(vacmBox);
	
	c.gridx=0;c.gridy=4;
	c.insets=new java.awt.Insets(15,5,5,5);
	gbl.setConstraints(startButton,c);jp.add(startButton);
	
	c.gridx=1;c.gridy=4;
	c.insets=new java.awt.Insets(15,5,5,5);
	gbl.setConstraints(cancelButton,c);jp.add(cancelButton);
    
	getContentPane().setLayout(new java.awt.BorderLayout());
	getContentPane().add(jp,"Center");
	
	
    }
    
    /**
     *Main method for running ProxyForwarderApplication
     *@param args command line arguments such as port,configuration file path 
     * , -d for debug mode and -vacm for VACM
     */
    public static void main(String args[]) { 
	Wield wield = Wield.getInstance();
	wield.validateInvoke("AdventNet SNMPUtilities",true);
	// When isBare returns false the program exits with status 0 before any parsing.
	if(!wield.isBare())
	{
	    System.exit(0);
	}
	String Usage ="ProxyForwarderApplication [-d] [-vacm] port configurationFile";
	String options [] = { "-d", "-vacm" };
	String defArgs [] = { "None", "None" };
	ParseOptions opt = new ParseOptions( args, options, defArgs, Usage );
	gateway = new ProxyForwarder();
	// Any other count of non-option arguments, including none, opens the form instead.
	if(opt.remArgs.length != 2)
	{
	    
	    ProxyForwarderApplication frame = new ProxyForwarderApplication();
	    frame.setSize(200,200);
	    frame.setVisible( true );
	}
	else 
	{
	    invokeMain(args); 
	    
	}
    }
    
    
    /**
     *Invoking the main() method of ProxyForwarder
     */
    private static void invokeMain(String[] argsList)
    {
	try {
	    // main is found by reflection on the class of the shared gateway instance and invoked
	    // statically with the whole array as its one argument. Any failure, including one thrown
	    // inside main, is printed and not rethrown.
	    Class clazz = gateway.getClass( );
	    // Get the method.
	    Class[] sstr = new Class[] { String[].class };
	    java.lang.reflect.Method main = clazz.getMethod("main",sstr);
	    
	    if (main == null)
		throw new Exception("No main() defined");
	    
	    // Invoke it
	    String[] args = argsList;
	    String result = (String)main.invoke(null,new Object[] {args});
	    
	} catch (Exception exception) {
	    System.err.println("Exception starting server : "+exception);
	    exception.printStackTrace();
	}
    }

    /**
     *ActionListener's events are captured and processed here
     *@param e realted ActionEvent which occured
     */
    public void actionPerformed(ActionEvent e)
    {
	if( e.getActionCommand().equals("Start")) {
	    // The array is built as port, then file, then -d and -vacm, each appended by copying into
	    // an array one longer. With the defaults and both boxes checked this gives {"1161",
	    // "conf/config.ser", "-d", "-vacm"}.
	    String args[] = new String[2];
	    args[0]=portField.getText();
	    args[1]=fileField.getText();
	    if(debugBox.isSelected())
	    {
		String params[] = args;
		args = new String[args.length + 1];
		System.arraycopy(params,0,args,0,params.length);
		args[params.length] = "-d";		
	    }
	    if(vacmBox.isSelected())
	    {
		String params[] = args;
		args = new String[args.length+1];
		System.arraycopy(params,0,args,0,params.length);
		args[params.length] = "-vacm";
	    }
	    
	    invokeMain(args);
	    
	    // invokeMain runs on the event thread, so the form is hidden and disposed only after
	    // ProxyForwarder.main returns.
	    setVisible(false);
	    dispose();
	}
	else if( e.getActionCommand().equals("Cancel")) {
	    setVisible(false);
	    dispose();
	    // Cancel starts nothing and ends the process with status 1.
	    System.exit(1);
	}
    }
}
