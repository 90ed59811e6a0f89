/*
 * Dialog that asks for a JDBC driver, URL, user name and password, and on OK has the
 * MibSettingsModel connect and load its v3 table from that database. Calling setVisible(true)
 * builds the widgets once through init. In that pass, initVariables creates them and copies in
 * values given by the setters, setUpGUI lays them out, setUpProperties sets fonts and texts, and
 * setUpConnections attaches the button listeners. The OK listener checks the input, stores
 * accepted values in the fields read by the getters, and records the outcome in the flag read by
 * isDatabaseConnected.
 */
package com.adventnet.snmp.ui;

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

class JDBCParams extends JDialog {

    /**
     * Guards init so the widgets are built only on the first show.
     */
    private boolean initialized = false;
    private Applet applet = null;
    /**
     * Set by start and cleared by stop; no other shown code reads it.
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
     * One constraints object is shared by every add in setUpGUI. setConstraints overwrites all of
     * its fields before each add, so no setting carries over from one component to the next.
     */
    GridBagConstraints cons = new GridBagConstraints();
    Insets inset;
    /**
     * True only after the last OK press connected and loaded the table, and false after a rejected
     * or failed OK; Cancel leaves it unchanged.
     */
    boolean status = false;
    /**
     * Driver, URL, user and password hold values from the setters before the first show, or from a
     * successful OK press.
     */
    String driverName;
    String urlName;
    String userName;
    String password = null;
    /**
     * Must be supplied through setSettingsModel before OK is pressed. With none, the OK handler's
     * call throws a NullPointerException, which is caught and shown as a connection error.
     */
    MibSettingsModel settingsModel = null;

    /**
     * pack runs on an empty content pane; the widgets are only added later, in init.
     */
    public JDBCParams() {
        pack();
    }

    public JDBCParams(Applet applet) {
        this.applet = applet;
        pack();
        this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
    }

    public JDBCParams(JFrame frame) {
        super(frame);
        pack();
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
    }

    /**
     * The size comes from the preferred size before any content is added, plus a fixed 355 by 190.
     * All setup steps share one try, so an exception skips the later steps and is printed, yet
     * initialized is still set and init is not retried.
     */
    public void init() {
        if (initialized) {
            return;
        }
        this.setSize(getPreferredSize().width + 355, getPreferredSize().height + 190);
        this.setTitle(SnmpUtils.getString("JDBCParams"));
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        try {
            initVariables();
            setUpGUI(contentPane);
            setUpProperties();
            setUpConnections();
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Error in init method"), e);
        }
        initialized = true;
    }

    /**
     * Reads the value from the applet when one was given, otherwise from the Utility class's
     * parameter lookup.
     */
    public String getParameter(String key) {
        String val = null;
        if (applet != null) {
            val = applet.getParameter(key);
        } else {
            val = (String)com.adventnet.apiutils.Utility.getParameter(key);
        }
        return val;
    }

    /**
     * Each widget is handled in its own try, so a failure on one is printed and the rest are still
     * set. initVariables must have run first, since the widget fields start null. The final two
     * lines widen the buttons after their text is set, so the extra width is added to the labelled
     * sizes.
     */
    public void setUpProperties() {
        try {
            JLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
            JLabel1.setForeground(new Color(-16764109));
            JLabel1.setText(SnmpUtils.getString(" Driver Name"));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel1, e);
        }

        try {
            JLabel2.setText(SnmpUtils.getString(" URL"));
            JLabel2.setFont(new Font("Dialog", Font.PLAIN, 12));
            JLabel2.setForeground(new Color(-16764109));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel2, e);
        }

        try {
            JLabel3.setFont(new Font("Dialog", Font.PLAIN, 12));
            JLabel3.setForeground(new Color(-16764109));
            JLabel3.setText(SnmpUtils.getString(" User Name"));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel3, e);
        }

        try {
            JLabel4.setText(SnmpUtils.getString(" Password"));
            JLabel4.setFont(new Font("Dialog", Font.PLAIN, 12));
            JLabel4.setForeground(new Color(-16764109));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel4, e);
        }

        try {
            okButton.setFont(new Font("Dialog", Font.PLAIN, 12));
            okButton.setText(SnmpUtils.getString(" Ok"));
            okButton.setLabel(SnmpUtils.getString(" OK"));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + okButton, e);
        }

        try {
            cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
            cancelButton.setText(SnmpUtils.getString(" Cancel"));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + cancelButton, e);
        }

        cancelButton.setPreferredSize(new Dimension(cancelButton.getPreferredSize().width + 4, cancelButton.getPreferredSize().height + 0));
        okButton.setPreferredSize(new Dimension(okButton.getPreferredSize().width + 18, okButton.getPreferredSize().height + 0));
    }

    /**
     * Saved values are copied into the new widgets here, so setters only change the dialog if
     * called before the first show. Later setter calls change the stored strings but not the text
     * shown in the fields.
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
        if (driverName != null) {
            driverField.setText(driverName);
        }
        if (urlField != null) {
            urlField.setText(urlName);
        }
        if (userNameField != null) {
            userNameField.setText(userName);
        }
        if (passwordField != null) {
            passwordField.setText(password);
        }
    }

    /**
     * Writes every constraint field, so each call fully defines the next add.
     */
    public void setConstraints(int x, int y, int w, int h, double wx, double wy, int anchor, int fill, Insets inset, int ix, int iy) {
        cons.gridx = x;
        cons.gridy = y;
        cons.gridwidth = w;
        cons.gridheight = h;
        cons.weightx = wx;
        cons.weighty = wy;
        cons.anchor = anchor;
        cons.fill = fill;
        cons.insets = inset;
        cons.ipadx = ix;
        cons.ipady = iy;
    }

    /**
     * Four label/field rows fill columns 0 and 1 of JPanel1, and the button panel sits in row 4
     * spanning both columns. Only the field column has horizontal weight, so extra width goes to
     * the text fields.
     */
    public void setUpGUI(Container container) {
        container.add(Top, BorderLayout.CENTER);
        Top.setLayout(new GridBagLayout());

        inset = new Insets(0, 0, 0, 0);
        setConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, inset, 0, 0);
        Top.add(JPanel1, cons);

        JPanel1.setLayout(new GridBagLayout());

        inset = new Insets(5, 5, 0, 0);
        setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0);
        JPanel1.add(JLabel1, cons);

        inset = new Insets(5, 5, 5, 5);
        setConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, inset, 0, 2);
        JPanel1.add(driverField, cons);

        inset = new Insets(0, 5, 0, 0);
        setConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0);
        JPanel1.add(JLabel2, cons);

        inset = new Insets(0, 5, 5, 5);
        setConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, inset, 0, 2);
        JPanel1.add(urlField, cons);

        inset = new Insets(5, 5, 0, 0);
        setConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0);
        JPanel1.add(JLabel3, cons);

        inset = new Insets(0, 5, 5, 5);
        setConstraints(1, 2, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, inset, 0, 2);
        JPanel1.add(userNameField, cons);

        inset = new Insets(0, 3, 0, 0);
        setConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0);
        JPanel1.add(JLabel4, cons);

        inset = new Insets(0, 5, 5, 5);
        setConstraints(1, 3, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, inset, 0, 2);
        JPanel1.add(passwordField, cons);

        inset = new Insets(0, 0, 0, 0);
        setConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0);
        JPanel1.add(JPanel2, cons);

        JPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        JPanel2.add(okButton);
        JPanel2.add(cancelButton);
    }

    public void setUpConnections() {
        okButton_okButton_conn button_conn = new okButton_okButton_conn();
        okButton.addActionListener(button_conn);
        cancelButton_cancelButton_conn button_conn1 = new cancelButton_cancelButton_conn();
        cancelButton.addActionListener(button_conn1);
    }

    public void showStatus(String message) {
        System.out.println("Internal Error :" + message);
    }

    public void showStatus(String message, Exception e) {
        System.out.println("Internal Error :" + message);
        e.printStackTrace();
    }

    /**
     * Reports only the outcome of the latest OK press (see status).
     */
    public boolean isDatabaseConnected() {
        return status;
    }

    public void setDriverName(String driver) {
        this.driverName = driver;
    }

    public void setUrlName(String url) {
        this.urlName = url;
    }

    public void setUserName(String user) {
        this.userName = user;
    }

    public void setPassword(String pwd) {
        this.password = pwd;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getUrlName() {
        return urlName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Empty: the given properties are ignored.
     */
    public void setProperties(Properties props) {
    }

    public void setSettingsModel(MibSettingsModel model) {
        settingsModel = model;
    }

    /**
     * Showing runs init, which only does work the first time, and then start before the window
     * appears; hiding calls stop. Both button listeners hide the dialog through this method.
     */
    @Override
    public void setVisible(boolean enabled) {
        if (enabled) {
            init();
            start();
        } else {
            stop();
        }
        super.setVisible(enabled);
    }

    class okButton_okButton_conn implements ActionListener, Serializable {

        public void actionPerformed(ActionEvent arg0) {
            try {
                // Values are trimmed; driver and URL must be non-empty, while user and password
                // may be empty.
                String driver = driverField.getText().trim();
                String url = urlField.getText().trim();
                String user = userNameField.getText().trim();
                String pass = passwordField.getText().trim();
                if (driver.equals("") || url.equals("")) {
                    status = false;
                    JOptionPane.showMessageDialog(null, SnmpUtils.getString("Specify the valid Drivername and URL "), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // The connection is tried before anything is stored, so if it throws, the previous
                // driver, URL, user and password remain and status becomes false. On success the
                // values go into the model's v3 settings before readV3TableFromDatabase. A failure
                // in that read also shows the connection error, though by then the fields and
                // model settings are already updated.
                settingsModel.connectToJDBC(driver, url, user, pass);
                driverName = driver;
                urlName = url;
                userName = user;
                password = pass;
                settingsModel.setV3DatabaseFlag(true);
                settingsModel.setV3DriverName(driverName);
                settingsModel.setV3UrlName(urlName);
                settingsModel.setV3UserName(userName);
                settingsModel.setV3Password(password);
                settingsModel.readV3TableFromDatabase();
                status = true;
                setVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
                status = false;
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Connection cannot be established"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Cancel hides the dialog without changing status or the stored values.
     */
    class cancelButton_cancelButton_conn implements ActionListener, Serializable {

        public void actionPerformed(ActionEvent arg0) {
            setVisible(false);
        }
    }
}
