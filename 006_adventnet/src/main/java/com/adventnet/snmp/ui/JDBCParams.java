/*
 * Shows a dialog that collects a JDBC driver, URL, user name and password, and hands them to a
 * MibSettingsModel to open a database connection. The dialog's components are built lazily the
 * first time it is made visible: setVisible(true) calls init, which creates the widgets, lays them
 * out, styles them and wires the buttons, in that order. The OK listener calls connectToJDBC,
 * switches the model to its V3 database mode and reads the V3 table, then records the accepted
 * values and sets the status flag. The caller must supply the model through setSettingsModel
 * before OK is pressed, and reads the outcome back through isDatabaseConnected and the getters.
 */
package com.adventnet.snmp.ui;

import com.adventnet.apiutils.Utility;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Holds both the widgets and the last accepted connection values; the two listener classes at the
 * end are inner, non-static classes, so they read and write these fields of the enclosing dialog
 * directly.
 */
class JDBCParams extends JDialog {

  /**
   * Set at the end of init even when a step inside it threw and was caught, so a partly built
   * dialog is not rebuilt on the next show.
   */
  private boolean initialized = false;
	/**
	 * When non-null, getParameter reads from this applet instead of from Utility.
	 */
	private Applet applet = null;
	/**
	 * Only flips on a real transition; start and stop return early when it already has the wanted
	 * value.
	 */
	private boolean running = false;
  JPanel Top = null;
	JPanel JPanel1 = null;
	JLabel JLabel1 = null;
	JTextField driverField = null;
	JLabel JLabel2 = null;
	JTextField urlField = null;
	JLabel JLabel3 = null;
	JTextField userNameField = null;
	JLabel JLabel4 = null;
	JTextField passwordField = null;
	JPanel JPanel2 = null;
	JButton okButton = null;
	JButton cancelButton = null;
  /**
   * One shared constraints object: setConstraints refills it before each add, and GridBagLayout
   * keeps its own copy when a component is added, so reuse does not disturb earlier components.
   */
  GridBagConstraints cons=new GridBagConstraints();
  Insets inset;
  /**
   * True only after the OK path completes without an exception, false after a failed attempt;
   * Cancel leaves it unchanged.
   */
  boolean status = false;
	/**
	 * Values of the last accepted connection; whatever they hold when init first runs is copied
	 * into the text fields, so setting them after the first show does not change what the fields
	 * display.
	 */
	String driverName, urlName, userName, password = null;
  /**
   * Must be set before OK is pressed; with null, the first call on it throws inside the OK
   * listener's try block and the error dialog is shown instead.
   */
  MibSettingsModel settingsModel = null;
/**
JDBCParams constructor comment.
*/
public JDBCParams() {
	pack();
}

/**
 * Constructor for JDBCParams.
 */
public JDBCParams(Applet applet) {
  this.applet = applet;
	pack();
  // Only this constructor changes the close operation; the other two keep the JDialog default.
  setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
}

/**
 * Constructor for JDBCParams.
 */
public JDBCParams(JFrame frame) {
  super(frame);
	pack();
}

/**
 * Gets the driverName.
 * @return Returns a String
 */
public String getDriverName() {
	return driverName;
}

/**
 * Gets the parameter.
 * @param name a Name of the Parameter
 * @return Returns a parameter value
 */
public String getParameter(String name) {
	Object value = null;
    // The applet, when present, wins; otherwise the value from Utility is cast to String, which
    // throws ClassCastException if it is some other type.
    if( applet != null) {
       return applet.getParameter( name ); 
    }
    else {
      value = (String)Utility.getParameter( name );
	  }
	return (String)value;
}

/**
 * Gets the password.
 * @return Returns a String
 */
public String getPassword() {
	return password;
}

/**
 * Gets the urlName.
 * @return Returns a String
 */
public String getUrlName() {
	return urlName;
}

/**
 * Gets the userName.
 * @return Returns a String
 */
public String getUserName() {
	return userName;
}

/**
 * Method init.
 */
public void init() {
	// Runs once per dialog; later calls return at once because the flag below is set after the
	// first run.
	if(initialized)
    return;
	// The preferred size is read before setUpGUI adds any component, so the fixed 355 by 190
	// pixels of padding set most of the dialog's size.
	setSize(getPreferredSize().width+355,getPreferredSize().height+190);
	setTitle(SnmpUtils.getString("JDBCParams"));
	Container contentPane = getContentPane();
	contentPane.setLayout(new BorderLayout());
	// Order matters: the widgets must exist before they are laid out, styled, or given listeners,
	// since each later step dereferences them.
	try {initVariables();
    setUpGUI(contentPane);
    setUpProperties();
    setUpConnections();
	}catch(Exception e) {
			showStatus(SnmpUtils.getString("Error in init method"),e);
  }
  // Set outside the try, so an exception caught above still marks the dialog as initialized.
  initialized = true;
}

/**
 * Method initVariables.
 */
public void initVariables() {
	Top = new JPanel();
	JPanel1 = new JPanel();
	JLabel1 = new JLabel();
	driverField = new JTextField();
	JLabel2 = new JLabel();
	urlField = new JTextField();
	JLabel3 = new JLabel();
	userNameField = new JTextField();
	JLabel4 = new JLabel();
	passwordField = new JPasswordField();
	JPanel2 = new JPanel();
	okButton = new JButton();
  cancelButton = new JButton();
  // Copies any values stored through the setters before the first show into the freshly created
  // fields.
  if(driverName != null)
		driverField.setText(driverName);
	if(urlField != null) 
		urlField.setText(urlName);
	if(userNameField != null)
		userNameField.setText(userName);
	if(passwordField != null)
		passwordField.setText(password);
} 

/**
 * Gets the databaseConnected.
 * @return Returns a boolean
 */
public boolean isDatabaseConnected() {
	return status;
}

/**
 * This method creates the constraints.
 * @param gridx
 * @param gridy
 * @param gridwidth
 * @param gridheight
 * @param weightx
 * @param weighty
 * @param anchor
 * @param fill
 * @param insets
 * @param ipadx
 * @param ipady
 */
public void setConstraints(int gridx,int gridy,int gridwidth,int gridheight,double weightx,
double weighty,int anchor,int fill,Insets insets,int ipadx,int ipady) {

 	// Overwrites every field of the shared cons object, so no setting from a previous component
 	// leaks into the next add.
 	cons.gridx = gridx; 
	cons.gridy = gridy;
	cons.gridwidth = gridwidth;
	cons.gridheight = gridheight;
	cons.weightx = weightx;
	cons.weighty = weighty;
	cons.anchor = anchor;
	cons.fill = fill;
	cons.insets = insets;
	cons.ipadx = ipadx;
	cons.ipady = ipady;

}

/**
 * Sets the driverName.
 * @param driverName The driverName to set
 */
public void setDriverName(String driverName) {
	this.driverName = driverName;
}

/**
 * Sets the password.
 * @param password The password to set
 */
public void setPassword(String password) {
	this.password = password;
}

/**
 * Method setProperties.
 * @param prop
 */
public void setProperties(Properties prop) {

} 

/**
 * Sets the settingsModel.
 * @param settingsModel The settingsModel to set
 */
public void setSettingsModel(MibSettingsModel settingsModel) {
	this.settingsModel = settingsModel;
}

/**
 * Method setUpConnections.
 */
public void setUpConnections() {
    // Must run after initVariables, because both buttons are null until then.
    okButton_okButton_conn button_conn = new okButton_okButton_conn();
	okButton.addActionListener(button_conn);
    cancelButton_cancelButton_conn button_conn1 = new cancelButton_cancelButton_conn();
    cancelButton.addActionListener(button_conn1);
}

/**
 * Method setUpGUI.
 */
public void setUpGUI(Container contentPane) {

	// Top fills the dialog's centre; JPanel1 sits in Top's single cell with fill BOTH, and holds a
	// two-column grid of labels and fields.
	contentPane.add(Top,BorderLayout.CENTER);
	Top.setLayout(new GridBagLayout());

	inset = new Insets(0,0,0,0);
	setConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.CENTER,
	GridBagConstraints.BOTH,inset,0,0);
	Top.add(JPanel1,cons);
	JPanel1.setLayout(new GridBagLayout());

	// Each row pairs a label in column 0 with a field in column 1; only the field column has
	// weightx 0.1, so extra width goes to the fields, and ipady 2 makes each field slightly
	// taller.
	inset = new Insets(5,5,0,0);
	setConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
	JPanel1.add(JLabel1,cons);
	inset = new Insets(5,5,5,5);
	setConstraints(1,0,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,2);
	JPanel1.add(driverField,cons);
	inset = new Insets(0,5,0,0);
	setConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
	JPanel1.add(JLabel2,cons);
	inset = new Insets(0,5,5,5);
	setConstraints(1,1,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,2);
	JPanel1.add(urlField,cons);
	inset = new Insets(5,5,0,0);
	setConstraints(0,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
	JPanel1.add(JLabel3,cons);
	inset = new Insets(0,5,5,5);
	setConstraints(1,2,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,2);
	JPanel1.add(userNameField,cons);
	inset = new Insets(0,3,0,0);
	setConstraints(0,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
	JPanel1.add(JLabel4,cons);
	inset = new Insets(0,5,5,5);
	setConstraints(1,3,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,2);
	JPanel1.add(passwordField,cons);
	inset = new Insets(0,0,0,0);
	// Row 4 spans both columns and holds the button panel, which centres OK and Cancel with a
	// 5-pixel gap.
	setConstraints(0,4,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel1.add(JPanel2,cons);
	JPanel2.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
	JPanel2.add(okButton);
	JPanel2.add(cancelButton);
}

/**
 * Method setUpProperties.
 */
public void setUpProperties() {
    	// Each component is styled in its own try block, so a failure on one label or button is
    	// reported and the rest are still styled.
    	try {
	    JLabel1.setFont(new Font("Dialog", 0, 12));
	    JLabel1.setForeground(new Color(0xff003333));
	    JLabel1.setText(SnmpUtils.getString(" Driver Name"));
	} catch (Exception e) {
	    showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel1,e);
	}
	try {
	    JLabel2.setText(SnmpUtils.getString(" URL"));
            JLabel2.setFont(new Font("Dialog", 0, 12));
	    JLabel2.setForeground(new Color(0xff003333));
	} catch (Exception e) {
	    showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel2,e);
	}
	try {
	    JLabel3.setFont(new Font("Dialog", 0, 12));
	    JLabel3.setForeground(new Color(0xff003333));
	    JLabel3.setText(SnmpUtils.getString(" User Name"));
	} catch (Exception e) {
	    showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel3,e);
	}
	try {
	    JLabel4.setText(SnmpUtils.getString(" Password"));
	    JLabel4.setFont(new Font("Dialog", 0, 12));
	    JLabel4.setForeground(new Color(0xff003333));
	} catch (Exception e) {
	    showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel4,e);
		}
	try {
	    okButton.setFont(new Font("Dialog", 0, 12));
	    okButton.setText(SnmpUtils.getString(" Ok"));
	    okButton.setLabel(SnmpUtils.getString(" OK"));
	} catch (Exception e) {
	    showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+okButton,e);
	}
        try {
	    cancelButton.setFont(new Font("Dialog", 0, 12));
	    cancelButton.setText(SnmpUtils.getString(" Cancel"));
	} catch (Exception e) {
	    showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+cancelButton,e);
	}
	// Widens the buttons after their text and font are set, so the added 4 and 18 pixels are on
	// top of the size that the text needs.
	cancelButton.setPreferredSize(new Dimension(cancelButton.getPreferredSize().width+4,cancelButton.getPreferredSize().height));
	okButton.setPreferredSize(new Dimension(okButton.getPreferredSize().width+18,okButton.getPreferredSize().height));
}

/**
 * Sets the urlName.
 * @param urlName The urlName to set
 */
public void setUrlName(String urlName) {
	this.urlName = urlName;
}

/**
 * Sets the userName.
 * @param userName The userName to set
 */
public void setUserName(String userName) {
	this.userName = userName;
}

/**
 * Sets the visible.
 * @param visible The visible to set
 */
public void setVisible(boolean visible) {
	// init runs before the superclass shows the window, so the components exist the first time the
	// dialog appears; hiding only calls stop.
	if (visible) {
	    init();
	    start();
	}else {
	    stop();
	}
	super.setVisible(visible);
}

/**
 * Method showStatus.
 * @param str
 */
public void showStatus(String str) {
	System.out.println("Internal Error :"+str);
}

/**
 * Method showStatus.
 * @param str
 * @param e
 */
public void showStatus(String str,Exception e) {
	System.out.println("Internal Error :"+str);
	e.printStackTrace();
}

/**
 * Method start.
 */
public void start() {
	  // Guards against a second start so that repeated shows leave the flag unchanged.
	  if(running)
	      return;
	running = true;
}

/**
 * Method stop.
 */
public void stop() {
	if(!running)
	    return;
	    running = false;
}

/**
 * Hides the dialog through the overridden setVisible, which runs stop; no stored value or status
 * is touched.
 */
class cancelButton_cancelButton_conn implements ActionListener ,java.io.Serializable {
	public void actionPerformed(ActionEvent e) {
    		setVisible(false);
	}
}

class okButton_okButton_conn implements ActionListener ,java.io.Serializable {
	public void actionPerformed(ActionEvent e) {
		try {
		    // Each value is trimmed, so an entry of "  jdbc:x  " is passed on as "jdbc:x"; the
		    // password is read as plain text through the JTextField-typed field.
		    String driver = driverField.getText().trim();
  			String url = urlField.getText().trim();
       		String user = userNameField.getText().trim();
    		String pass = passwordField.getText().trim();
        	// Connecting comes first, so the stored values are replaced only after connectToJDBC
        	// returns without an exception; if a later model call throws, the values are already
        	// updated but status ends up false.
        	settingsModel.connectToJDBC(driver, url, user, pass);  
	      	driverName = driver;
        	urlName = url;
        	userName = user;
        	password = pass;
        	// The database flag is set before the table read.
        	settingsModel.setV3DatabaseFlag(true);
        	settingsModel.readV3TableFromDatabase();
			// Reached only when every model call returned normally; the dialog then hides itself.
			status = true;
    		setVisible(false);
		} catch(Exception err) {
			err.printStackTrace();
      // On any failure the dialog stays open with the entered text, and the user sees a message
      // box with no parent frame.
      status = false;
	  	JOptionPane.showMessageDialog(null,SnmpUtils.getString("Connection cannot be established"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
 		}
	}
}
}
