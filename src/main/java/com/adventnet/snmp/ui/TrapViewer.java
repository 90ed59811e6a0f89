/*
 * Swing panel that receives SNMP traps and informs on a user-chosen port and runs each one through
 * a trap parser, a browser view, optional logging or mail, and an optional script callback. The
 * Start action builds a TrapTasks receiver, copies the SNMPv3, MIB and authentication settings
 * onto it, binds the port and registers this panel as its TrapListener. Each event then flows
 * receivedTrap → trapparserbean → eventParsed, where counters, mail-or-log routing, display and
 * script hand-off happen. Stop and stop() unregister and stop every receiver held in
 * traptasksList. Mail settings, the hourly mail window (startTime, mailsCount, reset by TimerRun)
 * and the static logging flags are state shared between the action handler, the item listeners and
 * eventParsed.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.beans.TrapListener;
import com.adventnet.snmp.beans.TrapParserListener;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.scripting.ReadXMLParameters;
import com.adventnet.snmp.scripting.ScriptCallBack;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.utils.ConfigXml;
import com.adventnet.utils.CustomFileFilter;
import com.adventnet.utils.FileUtils;
import com.adventnet.utils.LedPanel;
import com.adventnet.utils.SendMail;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;
import com.adventnet.utils.StatusPanel;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TrapViewer extends JPanel implements TrapParserListener, ActionListener, TrapListener {

    /**
     * Authentication switches remembered for the next receiver: Start copies both onto each new
     * TrapTasks, and the V3TrapListener and CommunityListener also push a change straight to the
     * current receiver when one exists.
     */
    boolean v3auth = true;
    boolean commauth = true;
    DebugInterface di = null;

    MibOperations mibOps = null;

    Applet applet = null;
    LedPanel linkStatus = null;
    StatusPanel statusPanel = null;
    /**
     * Each button's action command string is matched in actionPerformed, which is the single
     * listener for all of them.
     */
    JButton settings, start, stop, trapDetails, deleteTrap, add, delete, load;
    JCheckBox authV3, authComm;

    JTextField portText;
    JTextField commText;
    JTextField parserText;

    /**
     * Receivers currently bound. Start appends one only after a successful bind. Stop, stop() and
     * a failed Start drain it from index 0, unregistering this panel before stopping each
     * receiver.
     */
    private Vector traptasksList = null;
    /**
     * Backs the TrapList combo through comboModel. Entries are "port:community" strings such as
     * "162:public", and Add refuses an exact duplicate.
     */
    private Vector trapList = null;

    private JComboBox portcommBox;

    private JComboBox logFormatComboBox;
    private JCheckBox logCheckBox;
    private JCheckBox enableMailCheckBox;
    private JButton configMailButton;
    private DefaultComboBoxModel comboModel = null;
    Font lfont = SnmpUIUtils.getFont();
    /**
     * Running totals shown in the left status text. eventParsed increments them, and only stop()
     * sets them back to zero; the Stop button leaves them as they are.
     */
    int trapcounter, informcounter;
    /**
     * Encoding handed to each receiver built at Start. Changing it affects only receivers started
     * afterwards.
     */
    String encStr = "ISO8859_1";

    TrapParserBean trapparserbean = null;
    private TrapBrowser trapbrowser = null;
    TrapParserCustomizer trapparsercustomizer = null;

    TrapTasks trapReceiver = null;

    private JFrame fileFrame = null;

    /**
     * Mail settings, filled either by readConfigurations from conf/TrapMail.xml or by the
     * Configure Mail dialog. mailsPerHour stays a string and is parsed on every send, and
     * suppressKeyWord is a comma-separated list.
     */
    String subject, fromAddr, toAddr, mailServerName, suppressKeyWord, mailsPerHour;
    /**
     * Mirrors the Enable Mail checkbox, not whether the mail settings are complete. Start refuses
     * to listen when it is true and the config file is absent.
     */
    boolean isMailConfigured = false;
    /**
     * Set only by the three-argument constructor; it makes Start build the receiver with protocol
     * value 2 and the stored options instead of the applet form.
     */
    boolean tcp = false;
    ProtocolOptions options = null;
    /**
     * startTime marks the beginning of the current one-hour mail window. It is set at Start and on
     * every TimerRun; currentTime is only scratch space for doSendMail.
     */
    long startTime, currentTime;
    /**
     * Mails sent in the current hourly window. It is zeroed by Start when both mail and logging
     * are on, and by each TimerRun.
     */
    int mailsCount;
    TrapLogging tLog;
    /**
     * Relative to the working directory; used only when Start creates the TrapLogging writer.
     */
    private String logFileName = "logs/TrapLog.xml";
    /**
     * These flags are static, so every TrapViewer in the JVM shares them. PARTIALLOG means mail
     * plus logging and FULLLOG means logging only; Stop clears both.
     */
    static boolean LOGFORMAT = false; // false=>text  true=>xml
    static boolean PARTIALLOG = false;
    static boolean FULLLOG = false;
    /**
     * Hourly mail-count reset. isTimerOn guards the cancel calls so Stop or unchecking mail
     * cancels only a timer that was scheduled.
     */
    Timer resetTimer = null;
    TimerRun timerTask = null;
    private boolean isTimerOn = false;
    /**
     * Static, so a frame set on any instance before construction makes every later viewer start
     * with the v3 authentication box selected and enabled.
     */
    static JFrame parentFrame = null;


    /**
     * When non-null, every parsed PDU is queued to scb, which is created and started on the first
     * such event.
     */
    ReadXMLParameters selectedscriptParameters = null;
    ScriptCallBack scb = null;
    
    /**
     * True only while a receiver has bound its port; every failed Start path resets it.
     */
    public boolean startedflag = false;
    /**
     * Standalone form with no applet, so the file chooser, logging and mail controls are
     * available.
     */
    public TrapViewer() {
        this(null);
    }

    /**
     * The protocol argument is not stored; this form always marks the viewer so Start builds its
     * receiver with the given options.
     */
    public TrapViewer(Applet applet, int protocol, ProtocolOptions opt) {
        this(applet);
        tcp = true;
        options = opt;
    }
    
    /**
     * Writes the shared static frame, which also decides whether Stop re-enables the v3 checkbox.
     */
    public void setFrame(JFrame f) {
        parentFrame = f;
    }

    public JFrame getFrame() {
        return parentFrame;
    }

    /**
     * Builds all controls, lays them out and creates the browser and parser bean. No port is bound
     * until Start.
     */
    public TrapViewer(Applet applet) {
        // Must run first, because the TrapList combo below is built on comboModel.
        initVariables();
        this.applet = applet;

        JPanel detailPanel = new JPanel();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        JLabel portLabel = new JLabel(SnmpUtils.getString("Port"));
        portLabel.setFont(lfont);
        portLabel.setForeground(Color.black);
        portText = new JTextField(7);
        portText.setText("" + port);

        JLabel commLabel = new JLabel(SnmpUtils.getString("Community"));
        commLabel.setFont(lfont);
        commLabel.setForeground(Color.black);
        commText = new JTextField(community, 15);

        JLabel portcommLabel = new JLabel(SnmpUtils.getString("TrapList"));
        portcommLabel.setFont(lfont);
        portcommLabel.setForeground(Color.black);
        portcommBox = new JComboBox(comboModel);
        portcommBox.setFont(lfont);

        JLabel parserLabel = new JLabel(SnmpUtils.getString("TrapParser"));
        parserLabel.setFont(lfont);
        parserLabel.setForeground(Color.black);
        parserText = new JTextField(15);

        load = new JButton(SnmpUtils.getString("Load"));
        load.setActionCommand("Load");
        load.setFont(lfont);

        // In an applet whose PROTOCOL parameter is "2", file loading and the parser editor are
        // switched off for the panel's lifetime; Stop re-enables them, however.
        if (applet != null) {
            String http = applet.getParameter("PROTOCOL");
            if (http != null && http.trim().equals("2")) {
                load.setEnabled(false);
            }
        }

        load.addActionListener(this);

        settings = new JButton(SnmpUtils.getString("ParserEditor"));
        settings.setActionCommand("ParserEditor");
        settings.setFont(lfont);

        if (applet != null) {
            String http = applet.getParameter("PROTOCOL");
            if (http != null && http.trim().equals("2")) {
                settings.setEnabled(false);
            }
        }
        settings.addActionListener(this);

        start = new JButton(SnmpUtils.getString("Start"));
        start.setActionCommand("Start");
        start.setFont(lfont);
        start.addActionListener(this);

        stop = new JButton(SnmpUtils.getString("Stop"));
        stop.setActionCommand("Stop");
        stop.setFont(lfont);
        stop.addActionListener(this);
        stop.setEnabled(false);

        trapDetails = new JButton(SnmpUtils.getString("Show Details"));
        trapDetails.setActionCommand("Show Details");
        trapDetails.setFont(lfont);
        trapDetails.addActionListener(this);
        trapDetails.setEnabled(false);

        deleteTrap = new JButton(SnmpUtils.getString("Delete Entry"));
        deleteTrap.setActionCommand("Delete Entry");
        deleteTrap.addActionListener(this);
        deleteTrap.setFont(lfont);
        deleteTrap.setEnabled(false);

        add = new JButton(SnmpUtils.getString("Add"));
        add.setActionCommand("Add");
        add.setFont(lfont);
        add.addActionListener(this);

        delete = new JButton(SnmpUtils.getString("Del"));
        delete.setActionCommand("Del");
        delete.setFont(lfont);
        delete.addActionListener(this);

        // Del stays disabled until Add puts an entry in the list, or Stop or a failed Start turns
        // it back on.
        delete.setEnabled(false);

        detailPanel.setLayout(gb);
        detailPanel.setBorder(BorderFactory.createEtchedBorder());
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 1;
        GridBagConstraints constraints = gc;
        gc.anchor = GridBagConstraints.WEST;
        gc.gridx = 0;
        gc.gridy = 0;
        gb.setConstraints(portLabel, gc);

        detailPanel.add(portLabel);
        gc.gridx = 1;
        gc.gridy = 0;
        gb.setConstraints(portText, gc);
        detailPanel.add(portText);

        gc.gridx = 2;
        gc.gridy = 0;
        // Left inset separates the TrapList label from the port field. It is reset to zero next
        // because gc is reused for every later cell.
        gc.insets = new Insets(0, 10, 0, 0); // default = new Insets(0, 0, 0, 0)
        gb.setConstraints(portcommLabel, gc);
        detailPanel.add(portcommLabel);

        gc.insets = new Insets(0, 0, 0, 0);
        gc.gridx = 3;
        gc.gridy = 0;
        // The combo spans two columns. The width goes back to 1 right after, since the shared
        // constraints would otherwise widen the Add and Del buttons too.
        gc.gridwidth = 2;
        gb.setConstraints(portcommBox, gc);
        detailPanel.add(portcommBox);

        gc.gridwidth = 1;
        gc.gridx = 5;
        gc.gridy = 0;
        gb.setConstraints(add, gc);
        detailPanel.add(add);

        gc.gridx = 6;
        gc.gridy = 0;
        gb.setConstraints(delete, gc);
        detailPanel.add(delete);

        gc.gridx = 0;
        gc.gridy = 1;
        gb.setConstraints(commLabel, gc);
        detailPanel.add(commLabel);
        gc.gridx = 1;
        gc.gridy = 1;
        gb.setConstraints(commText, gc);
        detailPanel.add(commText);
        gc.gridx = 2;
        gc.gridy = 1;

        gb.setConstraints(parserLabel, gc);
        detailPanel.add(parserLabel);

        gc.gridx = 3;
        gc.gridy = 1;
        gc.gridwidth = 3;
        gb.setConstraints(parserText, gc);
        detailPanel.add(parserText);
        gc.gridx = 6;
        gc.gridy = 1;
        gb.setConstraints(load, gc);
        detailPanel.add(load);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(gb = new GridBagLayout());
        gc = new GridBagConstraints();

        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 1;
        gc.gridx = 0;
        gc.gridy = 0;

        //set ipadx for even button spaces
        gc.ipadx = 38;

        gb.setConstraints(start, gc);
        buttonPanel.add(start);
        gc.gridx = 1;
        gc.gridy = 0;

        //set ipadx for even button spaces
        gc.ipadx = 38;

        gb.setConstraints(stop, gc);
        buttonPanel.add(stop);
        gc.gridx = 2;
        gc.gridy = 0;
        gc.ipadx = 0;

        gb.setConstraints(trapDetails, gc);
        buttonPanel.add(trapDetails);
        gc.gridx = 3;
        gc.gridy = 0;
        gb.setConstraints(deleteTrap, gc);
        buttonPanel.add(deleteTrap);

        gc.gridx = 4;
        gc.gridy = 0;
        gb.setConstraints(settings, gc);
        buttonPanel.add(settings);

        // The browser goes into row 0 with both weights at 1, so it takes all spare space when the
        // panel is resized.
        trapbrowser = new TrapBrowser(applet);

        // LED is driven with glowColor(1) while not listening and glowColor(2) after a successful
        // Start.
        linkStatus = new LedPanel(48, 16);
        statusPanel = new StatusPanel(linkStatus);
        statusPanel.updateRightStatus(SnmpUtils.getString("Status ") + " : " + SnmpUtils.getString("Not Listening for Traps"));
        startedflag=false;
        statusPanel.updateLeftStatus(SnmpUtils.getString("Traps") + " :  " + trapcounter + " " + SnmpUtils.getString("Inform") + " :  " + informcounter);
        gb = new GridBagLayout();
        gc = new GridBagConstraints();
        // Main rows from top to bottom: browser, community/log options, v3/mail options, port and
        // parser details, action buttons, status bar.
        setLayout(gb);

        gc.gridx = 0;
        gc.gridy = 0;
        gc.weighty = 1;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.BOTH;
        gb.setConstraints(trapbrowser, gc);
        add(trapbrowser);
        JPanel logBasePanel = new JPanel();
        JPanel logPanel1 = new JPanel();
        JPanel logPanel2 = new JPanel();
        JPanel authBasePanel = new JPanel();
        JPanel authPanel1 = new JPanel();
        JPanel authPanel2 = new JPanel();
        logBasePanel.setBorder(BorderFactory.createEmptyBorder());
        authBasePanel.setBorder(BorderFactory.createEmptyBorder());
        logBasePanel.setLayout(new BorderLayout());
        authBasePanel.setLayout(new BorderLayout());
        logCheckBox = new JCheckBox(SnmpUtils.getString("Enable Logging"));
        logCheckBox.setFont(lfont);
        logPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
        logPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        authPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
        authPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        logCheckBox.addItemListener(new LogItemListener());
        logFormatComboBox = new JComboBox();
        logFormatComboBox.addItem(SnmpUtils.getString(" Log Format "));
        logFormatComboBox.addItem(SnmpUtils.getString(" Text  "));
        logFormatComboBox.addItem(SnmpUtils.getString(" XML "));
        logFormatComboBox.setFont(lfont);
        logFormatComboBox.addItemListener(new LogFormatComboListener());
        enableMailCheckBox = new JCheckBox(SnmpUtils.getString("Enable Mail "));
        enableMailCheckBox.setFont(lfont);
        enableMailCheckBox.addItemListener(new EnableMailItemListener());
        configMailButton = new JButton(SnmpUtils.getString("Configure Mail"));
        configMailButton.setActionCommand("Configure Mail");
        configMailButton.setFont(lfont);
        configMailButton.addActionListener(this);
        // Inside an applet the logging and mail controls start disabled, and Stop and failed Start
        // re-enable them only when applet is null, so they stay off.
        if (applet != null) {
            logCheckBox.setEnabled(false);
            logFormatComboBox.setEnabled(false);
            enableMailCheckBox.setEnabled(false);
            configMailButton.setEnabled(false);
        }

        // v3 authentication is off and greyed out by default. The v3auth field keeps its own
        // initial value until this box fires an item event.
        authV3 = new JCheckBox(SnmpUtils.getString("Authenticate v3 Trap"));
        authV3.setEnabled(false);
        authV3.setFont(lfont);
        authV3.addItemListener(new V3TrapListener());
        authPanel1.add(authV3);

        // Selected before its listener is attached, so no item event fires and commauth keeps its
        // initial true.
        authComm = new JCheckBox(SnmpUtils.getString("Authenticate v1/v2c traps (Community)"));
        authComm.setSelected(true);
        authComm.setEnabled(true);
        authComm.setFont(lfont);
        authComm.addItemListener(new CommunityListener());

        // Reads the static frame set by setFrame on any instance.
        if (parentFrame != null) {
            authV3.setSelected(true);
            authV3.setEnabled(true);
        }

        logPanel1.add(authComm);
        logPanel2.add(logCheckBox);
        logPanel2.add(logFormatComboBox);
        authPanel2.add(enableMailCheckBox);
        authPanel2.add(configMailButton);
        logBasePanel.add(logPanel1, BorderLayout.WEST);
        logBasePanel.add(logPanel2, BorderLayout.EAST);

        authBasePanel.add(authPanel2, BorderLayout.EAST);
        authBasePanel.add(authPanel1, BorderLayout.WEST);

        gc.gridx = 0;
        gc.gridy = 1;
        gc.weighty = 0;
        gc.weightx = 0;
        gb.setConstraints(logBasePanel, gc);
        add(logBasePanel);

        gc.gridx = 0;
        gc.gridy = 2;
        gc.weighty = 0;
        gc.weightx = 0;
        gb.setConstraints(authBasePanel, gc);
        add(authBasePanel);

        gc.gridx = 0;
        gc.gridy = 3;
        gc.weighty = 0;
        gc.weightx = 0;
        gb.setConstraints(detailPanel, gc);
        add(detailPanel);
        gc.gridx = 0;
        gc.gridy = 4;

        gb.setConstraints(buttonPanel, gc);
        add(buttonPanel);

        gc.gridx = 0;
        gc.gridy = 5;

        gb.setConstraints(statusPanel, gc);
        add(statusPanel);

        linkStatus.startTheShow();
        linkStatus.glowColor(1);

        // Registering this panel means every event given to parseEvtAndFire comes back through
        // eventParsed.
        trapparserbean = new TrapParserBean(applet);
        trapparserbean.addParserListener(this);

    }

    /**
     * Creates the list model before the constructor builds the combo on it.
     */
    private void initVariables() {
        traptasksList = new Vector();

        trapList = new Vector();
        comboModel = new DefaultComboBoxModel(trapList);
    }

    public int getSnmpVersion() {
        return version;
    }

    public void setSnmpVersion(int version) {
        this.version = version;
    }

    public String[] getLocalAddresses() {
        return localAddresses;
    }

    void setDebugInterface(DebugInterface deb) {
        di = deb;
    }

    DebugInterface getDebugInterface() {
        return di;
    }

    public void setLocalAddresses(String[] addresses) {
        localAddresses = addresses;
    }

    /**
     * Rejects zero and negative ports with an SnmpException. The upper limit is not checked here;
     * Start reports it when binding fails.
     */
    public void setPort(int port) throws SnmpException {
        if (port <= 0) {

            throw new SnmpException(SnmpUtils.getString("Cannot listen on the specified port : ") + " " + port);
        }
        this.port = port;
        portText.setText("" + port);
    }

    /**
     * Reads the text field rather than the stored port, so typed but unstarted edits are returned;
     * non-numeric text throws NumberFormatException.
     */
    public int getPort() {
        return Integer.parseInt(portText.getText());
    }

    public void setCommunity(String community) {
        commText.setText(community);
    }

    public String getCommunity() {
        return commText.getText();
    }

    public void setCharacterEncoding (String enc) {
        encStr = enc;
    }

    public String getCharacterEncoding () {
        return encStr;
    }

    public String getContextName() {
        return contextName;
    }

    public void setContextName(String cName) {
        contextName = cName;
    }

    /**
     * Returns an empty string when no context ID is set; otherwise the bytes are decoded with the
     * platform default charset.
     */
    public String getContextID() {
        if (contextID == null) {
            return "";
        }
        return new String(contextID);
    }

    public void setContextID(byte[] ctxtID) {
        contextID = ctxtID;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String userName) {
        principal = userName;
    }

    public int getAuthProtocol() {
        return authProtocol;
    }

    public void setAuthProtocol(int protocol) {
        authProtocol = protocol;
    }

    public String getAuthPassword() {
        return authPassword;
    }

    public void setAuthPassword(String password) {
        authPassword = password;
    }

    public String getPrivPassword() {
        return privPassword;
    }

    public void setPrivPassword(String password) {
        privPassword = password;
    }

    public void setMibModules(String mibs) {
        this.mibs = mibs;
    }

    public String getMibModules() {
        return mibs;
    }

    public void setFileName(String fileName) {
        trapparserbean.setFileName(fileName);
    }

    public String getFileName() {
        return trapparserbean.getFileName();
    }

    /**
     * Called by each registered TrapTasks. Parsing results come back asynchronously to this panel
     * through eventParsed.
     */
    public void receivedTrap(TrapEvent e) {
        trapparserbean.parseEvtAndFire(e);
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added. No field is zero-padded, so 9 hours, 7 minutes
     * and 3 seconds print as 9:7:3.
     */
    String dateToStr(Date dt) {
        if (dt == null) {
            return "Invalid Date";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        String s = (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DATE) + "/" + cal.get(Calendar.YEAR) + " " + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
        return s;
    }

        public void setxmlselectedFileParameters(ReadXMLParameters msp){
        selectedscriptParameters=msp;
        }

    /**
     * Counts each parsed event into the trap or inform tally, decides between mailing and logging,
     * shows it in the browser and hands the PDU to the script callback. An inform counts as an
     * inform; v1 and v2 traps count as traps; any other command changes neither counter but is
     * still displayed.
     */
    public void eventParsed(ParsedTrapEvent e) {
        // The parsed event wraps the original TrapEvent, which carries the raw PDU used for
        // counting and for the script callback.
        TrapEvent evt=(TrapEvent)e.getSource();
        SnmpPDU pdu = evt.getTrapPDU();
	String snmptype = "";
        // Only the command decides the counter: an inform of any version bumps informcounter, and
        // a v1 or v2 trap bumps trapcounter.
        if(pdu.getCommand() == SnmpAPI.INFORM_REQ_MSG){
            informcounter++;
            int version = pdu.getVersion();
            switch(version) {
                case SnmpAPI.SNMP_VERSION_2C: snmptype = "v2c Inform";
                break;
                case SnmpAPI.SNMP_VERSION_3: snmptype = "v3 Inform";
                break;
            }
        }else if(pdu.getCommand() == SnmpAPI.TRP_REQ_MSG || pdu.getCommand() == SnmpAPI.TRP2_REQ_MSG){
            trapcounter++;
        }
	statusPanel.updateLeftStatus(SnmpUtils.getString("Traps") + " :  " + trapcounter + " " + SnmpUtils.getString("Inform") + " :  " + informcounter);
        String txt = e.getStr("text");
        // traps containing a suppress keyword are logged instead of mailed
        if (isMailConfigured || PARTIALLOG) {
            if (suppressKeyWord == null) {
                suppressKeyWord = "";
            }
            // Keywords are split on commas without trimming, and matching below is a
            // case-sensitive substring test. "down,reboot" gives two tokens; "down, reboot" would
            // need " reboot" with its leading space. An empty keyword list suppresses nothing.
            StringTokenizer st = new StringTokenizer(suppressKeyWord, ",");
            String[] keyTokens = new String[st.countTokens()];
            int j = 0;
            boolean logged = false;
            while (st.hasMoreTokens()) {
                keyTokens[j++] = st.nextToken();
            }
            // The first matching keyword logs the event and stops the search, so an event is
            // logged at most once here.
            for (int i = 0; i < keyTokens.length; i++) {
                if (txt.indexOf(keyTokens[i]) != -1) {
                    doLogTrap(e);
                    logged = true;
                    break;
                }
            }
            // With mail enabled, an unsuppressed event is mailed. In PARTIALLOG without mail it is
            // logged; doLogTrap still writes only if the log checkbox is ticked.
            if (!logged) {
                if (isMailConfigured) { //if keyword is not found
                    doSendMail(e);
                } else {
                    doLogTrap(e);
                }
            }
        }
        // Display happens whatever the mail or log outcome. In the logging-only mode this method
        // writes nothing itself, because Start turned logging on inside the browser instead.
        trapbrowser.displayEvent(e);
        deleteTrap.setEnabled(true);
        trapDetails.setEnabled(true);
        // The callback thread is created and started once and then reused. The parameters are set
        // again on every event, so a later setxmlselectedFileParameters call applies to the next
        // PDU.
        if(selectedscriptParameters!= null) {
            if(scb == null){
              scb = new ScriptCallBack();
              scb.start();
            }
            scb.addPdu(pdu);
            scb.setxmlselectedFileParameters(selectedscriptParameters);
        }

    }

    /**
     * Builds a 22-column row and queues it on tLog. Callers reach it only in mail or PARTIALLOG
     * mode, where Start has created tLog when logging is also ticked.
     */
    private void doLogTrap(ParsedTrapEvent e) {
        if (logCheckBox.isSelected()) {
          String[] strArray = new String[22];
          TrapEvent trEvent = (TrapEvent) e.getSource();
          SnmpPDU trpPDU = trEvent.getTrapPDU();
          String snmptype = null;
          int version = trEvent.getVersion();
          // Version comes from the event and inform status from the PDU command; together they
          // choose the label in column 0.
          boolean inform = trpPDU.getCommand() == SnmpAPI.INFORM_REQ_MSG ? true : false;
          // For a version other than v1, v2c and v3, snmptype stays null and a null is logged in
          // column 0.
          switch (version) {
            case SnmpAPI.SNMP_VERSION_1:
              snmptype = "v1 Trap";
              break;
            case SnmpAPI.SNMP_VERSION_2C:
              if(inform) snmptype = "v2c Inform"; else snmptype = "v2c Trap";
              break;
            case SnmpAPI.SNMP_VERSION_3:
              if(inform) snmptype = "v3 Inform"; else snmptype = "v3 Trap";
              break;
          }
          if (trEvent != null) {
            strArray[0] = snmptype;
            // Columns 1–3 hold generic type, specific type and enterprise, which only v1 traps
            // carry; other versions get empty strings so the column count stays fixed.
            if (version != SnmpAPI.SNMP_VERSION_1) {
              strArray[1] = "";
              strArray[2] = "";
              strArray[3] = "";
            } else {
              strArray[1] = new Integer(trEvent.getTrapType()).toString();
              strArray[2] = new Integer(trEvent.getSpecificType()).toString();
              strArray[3] = trEvent.getEnterprise();
            }
            strArray[4] = new Long(trEvent.getUpTime()).toString();
            strArray[5] = trEvent.getAgentAddress();
            strArray[6] = e.getStr("severity");
            // Message text with any leading dotted OIDs turned into MIB names when MIBs are
            // loaded.
            strArray[7] = validateOID(e.getStr("text"));
            strArray[8] = e.getStr("entity");
            strArray[9] = trEvent.getRemoteHost();
            strArray[10] = trEvent.getCommunity();
            strArray[11] = e.getStr("node");
            strArray[12] = e.getStr("source");
            strArray[13] = e.getStr("timeStamp");
            strArray[14] = e.getStr("timeReceived");
            strArray[15] = e.getStr("color");
            strArray[16] = e.getStr("helpURL");
            strArray[17] = e.getStr("remoteport");
            strArray[18] = e.getStr("localport");
            strArray[19] = e.getStr("name");
            strArray[20] = e.getStr("category");
            // Column 21 takes getVariable(1) for v2c and v3 events and is blank for v1, mirroring
            // the v1-only columns above.
            if (version != SnmpAPI.SNMP_VERSION_1) {
              strArray[21] = trEvent.getVariable(1);
            } else {
              strArray[21] = "";
            }
          }
          // Hands the row to the TrapLogging writer's queue rather than writing the file on this
          // thread.
          tLog.enQ(strArray);
        }
    }

    /**
     * Composes a plain-text body and sends it subject to the hourly quota. Over the quota, the
     * event is logged instead.
     */
    private void doSendMail(ParsedTrapEvent e) {
        TrapEvent trEvent = (TrapEvent) e.getSource();
        String msg = validateOID(e.getStr("text"));      // substitutes OID
        String agentName = trEvent.getRemoteHost();
        String timeReceived = e.getStr("timeReceived");
        String agentPort = e.getStr("remoteport");
        StringBuffer buffer = new StringBuffer();
        String snmptype = null;
        SnmpPDU trpPDU = trEvent.getTrapPDU();
        int version = trEvent.getVersion();
        boolean inform = trpPDU.getCommand() == SnmpAPI.INFORM_REQ_MSG ? true : false;
        switch (version) {
            case SnmpAPI.SNMP_VERSION_1: snmptype = "v1 Trap";
                    break;
            case SnmpAPI.SNMP_VERSION_2C: if(inform) snmptype = "v2c Inform"; else snmptype = "v2c Trap";
                    break;
            case SnmpAPI.SNMP_VERSION_3: if(inform) snmptype = "v3 Inform"; else snmptype = "v3 Trap";
                    break;
        }

        // For a v1 trap from host h on port p the body reads " Received From : h:p", then a
        // version line with GT and ST, an " Enterprise : " line, " Time : " and " Message : ".
        // Other versions skip the GT, ST and enterprise parts.
        buffer.append(" Received From : ").append(agentName).append(":").append(agentPort).append("\n");
        if (snmptype.equals("v1 Trap")) {
            buffer.append(" Version = ").append(snmptype).append(", GT =").append(e.getStr("GT")).append(", ST = ").append(e.getStr("ST")).append("\n");
            buffer.append(" Enterprise : ").append(e.getStr("enterprise")).append("\n");
        } else {
            buffer.append(" Version = ").append(snmptype).append("\n");
        }
        buffer.append(" Time : ").append(timeReceived).append("\n");
        buffer.append(" Message : ").append(msg);
        String emailmsg = buffer.toString();
        try {
            InetAddress.getLocalHost().toString();
        } catch (Exception ex) {
         
            
        }
        // Quota check inside the 3,600,000 ms window. With mailsPerHour "10", ten events are
        // mailed and the eleventh is logged until TimerRun zeroes mailsCount. A limit of 0 or less
        // sends nothing and logs every event.
        currentTime = System.currentTimeMillis();
        if (currentTime - startTime < 3600000) {
            if (mailsCount < Integer.parseInt(mailsPerHour)) {

                SendMail.sendMessage(mailServerName, fromAddr, toAddr, subject, emailmsg);
                mailsCount++;
            } else {
                doLogTrap(e);
            }
        }
    }

    /**
     * Only rewrites when the browser has MibOperations and the trimmed message begins with
     * ".1.3."; otherwise the text is returned unchanged.
     */
    private String validateOID(String msg) {
        if (trapbrowser.mibOps != null && msg.trim().startsWith(".1.3.")) {
            String symbolicMsg = "";
            // Each line is split on colons, tokens are trimmed, and every token starting with
            // ".1.3." is replaced by its MIB name.
            StringTokenizer lines = new StringTokenizer(msg, "\n");
            while (lines.hasMoreTokens()) {
                String line = "";
                String currString = lines.nextToken();
                StringTokenizer tokens = new StringTokenizer(currString, ":\n");
                while (tokens.hasMoreTokens()) {
                    String token = (tokens.nextToken()).trim();
                    // A token such as "1.3.6" without the leading dot is not treated as an OID and
                    // is copied as is.
                    if (token.indexOf(".1.3.") == 0) {
                        SnmpOID oid = new SnmpOID(token);
                        line += (trapbrowser.mibOps.toString(oid)) + ": ";
                        continue;
                    }
                    // Every token, converted or not, is followed by ": " and every line by a
                    // newline. A line "X: 5" with X an OID becomes "<name of X>: 5: " plus a
                    // newline.
                    line += token + ": ";
                }
                symbolicMsg += line + "\n";
            }
            msg = symbolicMsg;
        }
        return msg;
    }

    /**
     * Loads the six recognised keys from conf/TrapMail.xml in the working directory into the mail
     * fields. Unknown keys are ignored, and when the file is absent the fields keep their previous
     * values.
     */
    private void fetchTrapMailConfigurations() {
        File file = new File("conf/TrapMail.xml");
        if (file.exists()) {
            HashMap hMap = readConfigurations(file);
            Iterator itr = hMap.keySet().iterator();
            String[] keys = new String[hMap.size()];
            String[] values = new String[hMap.size()];
            int i = 0;
            while (itr.hasNext()) {
                keys[i] = (String) itr.next();
                values[i] = (String) hMap.get(keys[i]);
                if (keys[i].equals("MailServer")) {
                    mailServerName = values[i];
                } else if (keys[i].equals("ToAddress")) {
                    toAddr = values[i];
                } else if (keys[i].equals("FromAddress")) {
                    fromAddr = values[i];
                } else if (keys[i].equals("NoOfMailsPerHour")) {
                    mailsPerHour = values[i];
                } else if (keys[i].equals("SuppressKeyword")) {
                    suppressKeyWord = values[i];
                } else if (keys[i].equals("Subject")) {
                    subject = values[i];
                }
                i++;
            }
        }
    }
    /**
     * Applet-only file picker state. fileSasDialog and fileFrame are non-null only while that
     * picker is open, and both are cleared when it closes.
     */
    SasFileDialog fileSasDialog = null;
    JDialog parserFrame;
    JButton closeButton;

    /**
     * The picker dialog is matched first by source, because its "Close" command would otherwise
     * hit the parser-editor Close branch. All other events are dispatched by command string.
     */
    public void actionPerformed(ActionEvent e) {
        // This branch handles only events fired by the applet picker opened from the Load branch.
        if (e.getSource().equals(fileSasDialog)) {
            if (e.getActionCommand().equals("Open")) {
                String filename = fileSasDialog.getSelectedFileUrl();
                if (filename != null) {
                    // A choice without the .parser extension shows an error and leaves the picker
                    // open for another try.
                    if (!filename.endsWith(".parser")) {
                        Utils.err("file must have .parser extension");
                        return;
                    }
                    parserText.setText(fileSasDialog.getSelectedFileUrl());
                    setFileName(parserText.getText());
                }
                // Reached after Open even when no file was chosen; the picker frame is disposed
                // and both references cleared so Load builds a new one.
                fileFrame.setVisible(false);
                fileFrame.dispose();
                fileFrame = null;
                fileSasDialog = null;
            }
            if (e.getActionCommand().equals("Close")) {
                fileFrame.setVisible(false);
                fileFrame.dispose();
                fileFrame = null;
                fileSasDialog = null;
            }
        } else if (e.getActionCommand().equals("Start")) {
            // With the parser field empty, the static file name and any loaded parsers are
            // cleared, so no earlier parser file is applied to this session.
            if (parserText.getText().equals("") && trapparserbean != null) {
                TrapParserBean.fileName = "";
                if (trapparserbean.trapParsers != null) {
                    trapparserbean.trapParsers.removeAllElements();
                }
            }

            startTime = System.currentTimeMillis();
            long gap = 3600000; //in milliseconds, one hour
            // With mail enabled, Start is refused until the config file exists. Otherwise the mail
            // fields are loaded and the hourly reset is scheduled.
            if (isMailConfigured) {
                File mailConf = new File("conf/TrapMail.xml");
                if (!mailConf.exists()) {
                    Utils.err((JFrame) this.getTopLevelAncestor(), SnmpUtils.getString("Configure Mail Parameters are Not Configured. Please Configure and Start"));

                    return;

                }
                fetchTrapMailConfigurations();
                Calendar cal = Calendar.getInstance();
                resetTimer = new Timer();
                timerTask = new TimerRun();
                // The first run fires at once, setting startTime and mailsCount, and repeats every
                // hour.
                resetTimer.schedule(timerTask, cal.getTime(), gap); //mail count gets reset every hour
                isTimerOn = true;
            }

            // Mail plus logging creates and starts one TrapLogging writer and sets PARTIALLOG.
            // Logging alone sets FULLLOG and lets the browser do the logging. Mail alone sets
            // neither flag and relies on isMailConfigured.
            if (enableMailCheckBox.isSelected() || logCheckBox.isSelected()) {
                if (enableMailCheckBox.isSelected() && logCheckBox.isSelected()) {
                    mailsCount = 0;
                    if (tLog == null) {
                        tLog = new TrapLogging(logFileName);
                        tLog.start();
                        tLog.returnFlag = false;
                    }
                    PARTIALLOG = true;
                } else if (logCheckBox.isSelected()) {
                    FULLLOG = true;  //  Log to File    But no E-mail Facility
                    trapbrowser.setTrapLogging(true);
                    logCheckBox.setEnabled(false);
                }
            }

            // A non-numeric port stops Start here with a status message; nothing is bound.
            try {
                port = Integer.parseInt(portText.getText());
            } catch (NumberFormatException ee) {
                statusPanel.updateRightStatus(SnmpUtils.getString("Error : Invalid port number : ") + " " + portText.getText());
                startedflag = false;
                return;
            }
            if (port <= 0) {
                statusPanel.updateRightStatus(SnmpUtils.getString("Warning") + " : " + SnmpUtils.getString("Cannot Listen on port") + " : " + port);
                startedflag = false;
                return;
            }

            // The running "port:community" pair is added to the TrapList when absent. Every later
            // failure path removes it again.
            String portcomm1 = portText.getText() + ":" + commText.getText();
            if (comboModel.getIndexOf(portcomm1) == -1) {

                comboModel.addElement(portcomm1);
                statusPanel.updateRightStatus(SnmpUtils.getString("Status") + " : " + SnmpUtils.getString("Not Listening for Traps "));
                startedflag = false;
            }
            try {
                port = Integer.parseInt(portText.getText());
            } catch (NumberFormatException ee) {
                comboModel.removeElement(portcomm1);
                statusPanel.updateRightStatus(SnmpUtils.getString("Error : Invalid port number : ") + " " + port);
                startedflag = false;
                return;
            }

            community = commText.getText();
            // The TCP form comes from the three-argument constructor; otherwise the receiver is
            // built for the applet or standalone case.
            if (tcp) {
                trapReceiver = new TrapTasks(this, 2, options);
            } else {
                trapReceiver = new TrapTasks(this, applet);
            }
            trapReceiver.setCharacterEncoding (encStr);
            // Copies SNMPv3 credentials, local addresses and MIB modules onto the receiver before
            // its port is bound.
            updateParams(trapReceiver);

            try {
                // Binding happens here, and any failure jumps to the catch below. The
                // authentication flags are applied only after a successful bind.
                trapReceiver.setPortWithExceptionMsg(port);
                trapReceiver.setV3AuthEnable(v3auth);
                trapReceiver.setCommunityAuthEnable(commauth);
                statusPanel.updateRightStatus(SnmpUtils.getString("Status") + " : " + SnmpUtils.getString("Listening for Traps"));
                startedflag = true;
                // The range check re-reads the text field. Only for ports 1 to 65535 are the
                // configuration controls locked until Stop.
                if (getPort() > 0 && getPort() <= 65535) {
                    start.setEnabled(false);
                    stop.setEnabled(true);

                    authComm.setEnabled(false);
                    authV3.setEnabled(false);
                    load.setEnabled(false);
                    portText.setEnabled(false);
                    parserText.setEnabled(false);
                    commText.setEnabled(false);
                    settings.setEnabled(false);
                    linkStatus.glowColor(2);
                    logFormatComboBox.setEnabled(false);
                    configMailButton.setEnabled(false);
                    enableMailCheckBox.setEnabled(false);
                    logCheckBox.setEnabled(false);
                }
            } catch (Exception ex) {
                // Undoes a partly started session: drops the new receiver, stops any receivers
                // still listed, cancels the mail timer, closes the log writer and re-enables
                // logging controls outside an applet.
                trapReceiver = null;
                while (traptasksList.size() != 0) {
                    TrapTasks trap = (TrapTasks) traptasksList.elementAt(0);
                    traptasksList.removeElementAt(0);
                    trap.removeTrapListener(this);
                    trap.stopReceiver();
                    trap = null;
                }
                if (isTimerOn) {
                    resetTimer.cancel();
                    timerTask.cancel();
                }
                if (tLog != null) {
                    tLog.returnFlag = true;
                    tLog.finalizer();
                    tLog = null;
                }
                // To enable Logging Control
                if (applet == null) {
                    enableMailCheckBox.setEnabled(true);
                    configMailButton.setEnabled(true);
                    logCheckBox.setEnabled(true);
                    logFormatComboBox.setEnabled(true);
                }
                // The status text is chosen by searching the exception message for "Permission" or
                // "Port out of range"; any other failure is reported as the port being in use.
                if (ex.getMessage().indexOf("Permission")>0){
                    comboModel.removeElement(portcomm1);
                    statusPanel.updateRightStatus(SnmpUtils.getString("Error") + " : " + SnmpUtils.getString("Not Listening for Traps")+", "+ SnmpUtils.getString("Permission Denied"));
                    startedflag = false;
                } else if (ex.getMessage().indexOf("Port out of range") > 0) {
                    comboModel.removeElement(portcomm1);
                    statusPanel.updateRightStatus(SnmpUtils.getString("Error") + " : " + SnmpUtils.getString("Specify port between 1 to 65535"));
                    startedflag = false;
                    
                } else {
                    comboModel.removeElement(portcomm1);
                    statusPanel.updateRightStatus(SnmpUtils.getString("Error") + " : " + SnmpUtils.getString("Not Listening for Traps")+", "+ SnmpUtils.getString("Port(s) already in use"));
                    startedflag = false;
                }
                stop.setEnabled(false);
                start.setEnabled(true);
                linkStatus.glowColor(1);
                add.setEnabled(true);
                delete.setEnabled(true);

                return;
            }

            // The community is set and this panel registered only after a successful bind. The
            // receiver joins traptasksList so Stop can shut it down.
            trapReceiver.setCommunity(community);

            // Add and Del stay disabled while listening, so the TrapList cannot change under a
            // running session.
            trapReceiver.addTrapListener(this);
            traptasksList.addElement(trapReceiver);
            add.setEnabled(false);
            delete.setEnabled(false);
        } else if (e.getActionCommand().equals("Show Details")) {
            trapbrowser.getTrapDetails();
        } else if (e.getActionCommand().equals("Delete Entry")) {
            trapbrowser.deleteTrap();
        } else if (e.getActionCommand().equals("Stop")) {
            // Each receiver is unregistered before it is stopped, so no further receivedTrap calls
            // arrive from it.
            while (traptasksList.size() != 0) {
                TrapTasks trap = (TrapTasks) traptasksList.elementAt(0);
                traptasksList.removeElementAt(0);
                trap.removeTrapListener(this);
                trap.stopReceiver();
                trap = null;
            }
            // Logging and mail controls return only outside an applet, matching how the
            // constructor disabled them.
            if (applet == null) {
                enableMailCheckBox.setEnabled(true);
                configMailButton.setEnabled(true);
                logCheckBox.setEnabled(true);
                logFormatComboBox.setEnabled(true);
            }
            
            add.setEnabled(true);
            delete.setEnabled(true);
            stop.setEnabled(false);
            start.setEnabled(true);
            authComm.setEnabled(true);
            // The v3 box is re-enabled only when a frame was set, the same condition the
            // constructor uses.
            if (getFrame() != null) {
                authV3.setEnabled(true);
            }
            load.setEnabled(true);
            portText.setEnabled(true);
            parserText.setEnabled(true);
            commText.setEnabled(true);
            settings.setEnabled(true);
            statusPanel.updateRightStatus(SnmpUtils.getString("Status") + " : " + SnmpUtils.getString("Not Listening for Traps"));
            startedflag = false;
            linkStatus.glowColor(1);
            // Cancels the hourly reset and clears the static log-mode flags; the counters and log
            // writer are left alone here.
            if (isTimerOn) {
                resetTimer.cancel();
                timerTask.cancel();
                isTimerOn = false;
            }
            PARTIALLOG = false;
            FULLLOG = false;
        } else if (e.getActionCommand().equals("Add")) {
            if (portText.getText().equals("")) {
                statusPanel.updateRightStatus(SnmpUtils.getString("Warning") + " : " + SnmpUtils.getString("Port number is not specified"));
                startedflag = false;
                return;
            }
            try {
                port = Integer.parseInt(portText.getText());
            } catch (NumberFormatException ee) {
                statusPanel.updateRightStatus(SnmpUtils.getString("Error : Invalid port number : ") + " " + portText.getText());
                startedflag = false;
                return;
            }
            if (port <= 0) {
                statusPanel.updateRightStatus(SnmpUtils.getString("Warning") + " : " + SnmpUtils.getString("Cannot add this port to the list") + " : " + port);
                return;
            }
            // An existing pair is just selected with a warning, so the list never holds
            // duplicates.
            String portcomm = portText.getText() + ":" + commText.getText();
            if (trapList.contains(portcomm)) {
                comboModel.setSelectedItem(portcomm);
                statusPanel.updateRightStatus(SnmpUtils.getString("Warning") + " : " + SnmpUtils.getString("Already exist in the TrapList"));
                return;
            }
            trapList.addElement(portcomm);
            comboModel.setSelectedItem(trapList.lastElement());
            statusPanel.updateRightStatus(SnmpUtils.getString("Status") + " : " + SnmpUtils.getString("Added in the TrapList"));
            portcommBox.updateUI();
            if (!delete.isEnabled()) {
                delete.setEnabled(true);
            }
        } else if (e.getActionCommand().equals("Del")) {
            if (portcommBox.getSelectedItem() != null) {
                comboModel.removeElement(portcommBox.getSelectedItem());
                statusPanel.updateRightStatus(SnmpUtils.getString("Status") + " : " + SnmpUtils.getString("Deleted from the TrapList"));
                if (trapList.size() != 0) {
                    comboModel.setSelectedItem(trapList.firstElement());
                } else {
                    delete.setEnabled(false);
                }
            } else {
                statusPanel.updateRightStatus(SnmpUtils.getString("Warning") + " : " + SnmpUtils.getString("Select an item from the TrapList"));
            }
        } else if (e.getActionCommand().equals("ParserEditor")) {
            // The editor dialog is built once and reused until Close clears parserFrame. Its
            // customizer gets a new TrapParserBean, distinct from the receiving one, sharing this
            // panel's MibOperations.
            if (parserFrame == null) {
                trapparsercustomizer = new TrapParserCustomizer();
                JPanel p = new JPanel();
                p = trapparsercustomizer.getPanel();
                TrapParserBean customizerBean = new TrapParserBean(applet);
                customizerBean.setMibOperations(mibOps);
                trapparsercustomizer.setObject(customizerBean);
                parserFrame = new JDialog((JFrame)this.getTopLevelAncestor());
                parserFrame.setTitle(SnmpUtils.getString("Trap Parser"));
                closeButton = new JButton(SnmpUtils.getString("Close"));
                closeButton.setActionCommand("Close");
                closeButton.setFont(lfont);
                closeButton.addActionListener(this);
                closeButton.setPreferredSize(new Dimension(closeButton.getPreferredSize().width + 25, closeButton.getPreferredSize().height + 0));
                parserFrame.getContentPane().add("Center", trapparsercustomizer);
                // Index -1 appends the Close button to the end of the customizer's panel.
                p.add(closeButton, -1);
                parserFrame.addWindowListener(new WindowAdapter() {

                    // Closing the window only hides the dialog; parserFrame stays set, so the same
                    // dialog reopens.
                    public void windowClosed(WindowEvent e) {
                        if(parserFrame != null)
                            parserFrame.setVisible(false);
                    }
                });
                parserFrame.setSize(new Dimension(705, 460));
            }
            Utils.centerWindow(parserFrame);
            parserFrame.setVisible(true);
        } else if (e.getActionCommand().equals("Close")) {
            // With the save button enabled, the user is asked to save. Yes saves and discards the
            // dialog, No discards it, and Cancel keeps it open.
            if (trapparsercustomizer.saveButton.isEnabled()) {
                int val = JOptionPane.showConfirmDialog(parserFrame, SnmpUtils.getString("Want to save the created parser file"), SnmpUtils.getString("Save?"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (val == JOptionPane.YES_OPTION) {
                    trapparsercustomizer.saveParsers();
		    parserFrame.setVisible(false);
                    parserFrame = null;
                }
                if (val == JOptionPane.NO_OPTION) {
                    parserFrame.setVisible(false);
                    parserFrame = null;
                }
            } else {
                parserFrame.setVisible(false);
                parserFrame = null;
            }
        } else if (e.getActionCommand().equals("Exit All")) {
            linkStatus.stopTheShow();
            if (parserFrame != null) {
                parserFrame.setVisible(false);
                TrapParserCustomizer tpc = (TrapParserCustomizer) parserFrame.getContentPane().getComponent(0);
                tpc.removeAll();
                tpc = null;
                parserFrame.getContentPane().removeAll();
                parserFrame.dispose();
                parserFrame = null;
            }
            linkStatus = null;
            statusPanel = null;
            trapparserbean = null;
            trapbrowser = null;
        } else if (e.getActionCommand().equals("Load")) {
            // Standalone case: the chooser opens in the working directory, and the chosen path is
            // stored relative to it, for example "conf/x.parser".
            if (applet == null) {
                JFileChooser openDlg = new JFileChooser();
                openDlg.setDialogTitle(SnmpUtils.getString("Load Parser File"));
                openDlg.setCurrentDirectory(new File(System.getProperty("user.dir")));
                CustomFileFilter fileFilter = new CustomFileFilter("parser");
                openDlg.addChoosableFileFilter(fileFilter);
		openDlg.setVisible(true);
                int retval = openDlg.showOpenDialog(this); 
                if(retval == JFileChooser.APPROVE_OPTION) {
                    File choose_file = openDlg.getSelectedFile();
                    if(choose_file == null)
                        return;
                    try {
                        String tempfile = choose_file.getCanonicalPath();
                        String udir = System.getProperty("user.dir");
                        String file = FileUtils.getRelativePath(udir,tempfile,".");
                        if (!file.endsWith(".parser")) {
                            Utils.err(SnmpUtils.getString("Parser file must have .parser extension"));
                            return;
                        }
                        parserText.setText(file.toString());
                    } catch (Exception ex) {
                        // If the relative path cannot be built, the chooser directory and the file
                        // name are joined into a full path instead.
                        String currFile = choose_file.getName();
                        String currDir = (openDlg.getCurrentDirectory()).toString();
                        if(currDir == null || currFile == null)
                            return;
                        parserText.setText(currDir.trim() + File.separator + currFile);
                    }
                    if(parserText.getText().trim().equals("")) {
                        return;
                    }
                    setFileName(parserText.getText());
                }
            } else {
                // Applet case: the result arrives later through the first branch of this method,
                // because this panel is the picker's listener.
                fileFrame = new JFrame();
                fileFrame.setTitle("Load Parser File");
                fileSasDialog = new SasFileDialog(applet);
                fileSasDialog.setFileExtension(".parser");
                fileSasDialog.addActionListener(this);
                fileSasDialog.setDirectory("/MibBrowser/../SASusers");
                fileSasDialog.FileType.setSelectedItem(SnmpUtils.getString("Parser Files") + "(*.parser)");
                Utils.centerWindow(fileFrame);
                fileFrame.setSize(new Dimension(500, 380));
                fileFrame.getContentPane().add(fileSasDialog);
                fileFrame.show();
            }
        } else if (e.getActionCommand().equals("DisableTrapButtons")) {
            trapDetails.setEnabled(false);
            deleteTrap.setEnabled(false);
        } else if (e.getActionCommand().equals("EnableDeleteButton")) {
            deleteTrap.setEnabled(true);
        } else if (e.getActionCommand().equals("EnableDetailsButton")) {
            trapDetails.setEnabled(true);
        } else if (e.getActionCommand().equals("Configure Mail")) {
            // Each click builds a new dialog, prefilled from the config file when it exists.
            ConfigureMail mailUI = new ConfigureMail();
            mailUI.showUI();

        }

    }

    /**
     * Zeroes the counters and stops every listed receiver through stop(), unlike the Stop button's
     * stopReceiver(). The status text is not refreshed here; updateStatusPanel does that.
     */
    public void stop() {
        trapcounter = 0;
        informcounter = 0;
        while (traptasksList.size() != 0) {
            TrapTasks trap = (TrapTasks) traptasksList.elementAt(0);
            traptasksList.removeElementAt(0);
            trap.removeTrapListener(this);
            trap.stop();
            trap = null;
        }
        linkStatus.glowColor(1);
        trapbrowser.stop();
    }

    /**
     * Runs the same shutdown as stop() when the panel is garbage collected, then stops the LED.
     */
    protected void finalize() throws Throwable {
        stop();
        linkStatus.stopTheShow();
        linkStatus = null;
        trapparserbean = null;
        trapbrowser = null;
    }

    /**
     * One MibOperations is shared by the parser bean and the browser. The browser's copy is what
     * lets validateOID translate OIDs.
     */
    void setMibOperations(MibOperations mib) {
        mibOps = mib;
        trapparserbean.setMibOperations(mibOps);
        trapbrowser.mibOps = mib;
    }

    /**
     * Version and auth protocol are always copied. The other settings are copied only when
     * non-null, so the receiver keeps its own defaults for unset values.
     */
    private void updateParams(TrapTasks traptasks) {
        traptasks.setSnmpVersion(version);
        traptasks.setAuthProtocol(authProtocol);

        if (contextName != null) {
            traptasks.setContextName(contextName);
        }
        if (contextID != null) {
            traptasks.setContextID(contextID);
        }
        if (principal != null) {
            traptasks.setPrincipal(principal);
        }
        if (authPassword != null) {
            traptasks.setAuthPassword(authPassword);
        }
        if (privPassword != null) {
            traptasks.setPrivPassword(privPassword);
        }

        if (localAddresses != null) {
            traptasks.setLocalAddresses(localAddresses);
        }
        // When modules are named, the receiver loads them and the parser uses this panel's
        // MibOperations if set, else the receiver's. The browser loads the same modules for
        // display.
        if (mibs != null) {
            traptasks.setMibModules(mibs);
            if (mibOps != null) {
                trapparserbean.setMibOperations(mibOps);
            } else {
                trapparserbean.setMibOperations(traptasks.getMibOperations());
            }
            trapbrowser.loadMibs(mibs);
        }
    }

    /**
     * Besides returning the parsed map, this sets the six mail fields as a side effect. Key names
     * must match exactly, including case.
     */
    private HashMap readConfigurations(File file) {
        HashMap confMap = ConfigXml.readFromXml(file);
        Iterator itr = confMap.keySet().iterator();
        String[] keys = new String[confMap.size()];
        String[] values = new String[confMap.size()];
        int i = 0;
        while (itr.hasNext()) {
            keys[i] = (String) itr.next();
            values[i] = (String) confMap.get(keys[i]);
            if (keys[i].equals("MailServer")) {
                mailServerName = values[i];

            } else if (keys[i].equals("ToAddress")) {
                toAddr = values[i];

            } else if (keys[i].equals("FromAddress")) {
                fromAddr = values[i];

            } else if (keys[i].equals("NoOfMailsPerHour")) {
                mailsPerHour = values[i];

            } else if (keys[i].equals("SuppressKeyword")) {
                suppressKeyWord = values[i];

            } else if (keys[i].equals("Subject")) {
                subject = values[i];
            }
            i++;
        }
        return confMap;
    }
    /**
     * Defaults handed to each receiver by updateParams at Start unless a setter changes them.
     */
    private int version = 0;
    /**
     * Used when the port field is first filled; Start later overwrites it from the field.
     */
    private int port = 162;
    private String community = "public";
    private String[] localAddresses = null;
    private String contextName = null;
    private byte[] contextID = null;
    private String principal = null;
    /**
     * Passed unchanged to each receiver unless setAuthProtocol replaces it.
     */
    private int authProtocol = 20;
    private String authPassword = null;
    private String privPassword = null;
    private boolean isAuth = true;
    /**
     * Setting both boxes fires their item listeners when the state changes, which update v3auth
     * and commauth and any live receiver.
     */
    public void setTrapAuthEnable(boolean isAuth)
    {
        this.isAuth = isAuth;
        authComm.setSelected(isAuth);
        authV3.setSelected(isAuth);     
        
    }
    private String mibs = null;

    /**
     * Refreshes the left status with the current counters, for example after stop() zeroed them.
     */
    void updateStatusPanel() {
        statusPanel.updateLeftStatus(SnmpUtils.getString("Traps") + "  : " + trapcounter + " " + SnmpUtils.getString("Inform") + "  : " + informcounter);

    }

    /**
     * Ticking the box hands logging to the browser and closes any existing TrapLogging writer, so
     * the next Start creates a fresh one.
     */
    class LogItemListener implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            JCheckBox tempbox = (JCheckBox) e.getSource();

            if (e.getStateChange() == ItemEvent.SELECTED) {
                trapbrowser.setTrapLogging(true);
                if (tLog != null) {
                    tLog.returnFlag = true;
                    tLog.finalizer();
                    tLog = null;
                }
                // While a session runs, Stop is enabled, so a tick here locks the box until Stop.
                if (stop.isEnabled()) {
                    logCheckBox.setEnabled(false);
                }
            } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                trapbrowser.setTrapLogging(false);
            }
        }
    }

    /**
     * Sets the static format flag for every viewer: the XML item selects XML, while Text or the
     * placeholder item selects text.
     */
    class LogFormatComboListener implements ItemListener {

        public void itemStateChanged(ItemEvent ie) {
            if (ie.getItem().toString().trim().equals(SnmpUtils.getString("XML"))) {
                LOGFORMAT = true;
            } else if (ie.getItem().toString().trim().equals(SnmpUtils.getString("Text")) || ie.getItem().toString().trim().equals(SnmpUtils.getString("Log Format"))) {
                LOGFORMAT = false;
            }
        }
    }

    /**
     * Ticking only sets isMailConfigured; the config file is checked and the timer scheduled at
     * the next Start.
     */
    class EnableMailItemListener implements ItemListener {

        public void itemStateChanged(ItemEvent ie) {
            JCheckBox tempbox = (JCheckBox) ie.getSource();

            if (ie.getStateChange() == ItemEvent.SELECTED) {
                isMailConfigured = true;
            } else if (ie.getStateChange() == ItemEvent.DESELECTED) {
                // Unticking during a session locks the box until Stop, turns mail off and cancels
                // the hourly reset timer.
                if (!start.isEnabled()) {
                    enableMailCheckBox.setEnabled(false);
                }
                isMailConfigured = false;
                if (isTimerOn) {
                    resetTimer.cancel();
                    timerTask.cancel();
                    isTimerOn = false;
                }
            }
        }
    }

    /**
     * Mail settings dialog: validates the input, writes it with ConfigXml.write2Xml and copies it
     * into the outer panel's mail fields so a running session uses it at once.
     */
    class ConfigureMail implements ActionListener {

        JFrame mailFrame = new JFrame();
        JPanel mailPanel = new JPanel();
        JPanel buttonPanel = new JPanel();
        JLabel subLabel, fromLabel, toLabel, mailServerLabel, keyWordLabel, noofMailsLabel, noteLabel;    //text to be displayed
        JTextField subText, fromText, toText, mailServerText, keyWordText, noofMailsText;    //respective edit portion
        JButton configButton, resetButton, cancelButton;

        /**
         * Builds the dialog frame once per instance; showUI fills and shows it.
         */
        ConfigureMail() {
            GridBagLayout gb = new GridBagLayout();
            GridBagConstraints gc = new GridBagConstraints();
            subLabel = new JLabel(SnmpUtils.getString("Subject"));
            subLabel.setFont(lfont);
            subLabel.setForeground(Color.black);
            subText = new JTextField(15);

            fromLabel = new JLabel(SnmpUtils.getString("From"));
            fromLabel.setFont(lfont);
            fromLabel.setForeground(Color.black);
            fromText = new JTextField(15);

            toLabel = new JLabel(SnmpUtils.getString("To"));
            toLabel.setFont(lfont);
            toLabel.setForeground(Color.black);
            toText = new JTextField(15);

            mailServerLabel = new JLabel(SnmpUtils.getString("MailServer"));
            mailServerLabel.setFont(lfont);
            mailServerLabel.setForeground(Color.black);
            mailServerText = new JTextField(15);

            keyWordLabel = new JLabel(SnmpUtils.getString("Suppress KeyWord *"));
            keyWordLabel.setFont(lfont);
            keyWordLabel.setForeground(Color.black);
            keyWordText = new JTextField(15);


            noofMailsLabel = new JLabel(SnmpUtils.getString("Mails/Hr"));
            noofMailsLabel.setFont(lfont);
            noofMailsLabel.setForeground(Color.black);
            noofMailsText = new JTextField(15);

            noteLabel = new JLabel(SnmpUtils.getString("* optional field"));
            noteLabel.setFont(lfont);
            noteLabel.setForeground(Color.red);

            configButton = new JButton(SnmpUtils.getString("Configure"));
            configButton.setActionCommand("Configure");
            configButton.setFont(lfont);
            configButton.addActionListener(this);

            resetButton = new JButton(SnmpUtils.getString("Reset"));
            resetButton.setActionCommand("Reset");
            resetButton.setFont(lfont);
            resetButton.addActionListener(this);

            cancelButton = new JButton(SnmpUtils.getString("Cancel"));
            cancelButton.setActionCommand("Cancel");
            cancelButton.setFont(lfont);
            cancelButton.addActionListener(this);

            mailPanel.setLayout(gb);
            buttonPanel.setLayout(new GridBagLayout());

            constraints(mailPanel, subLabel, 0, 0, 1, 1, GridBagConstraints.NONE,
                    GridBagConstraints.WEST, 1, 1);
            constraints(mailPanel, subText, 1, 0, 1, 1, -1,
                    GridBagConstraints.WEST, 1, 1);
            constraints(mailPanel, fromLabel, 0, 1, 1, 1, GridBagConstraints.NONE,
                    GridBagConstraints.WEST, 1, 1);
            constraints(mailPanel, fromText, 1, 1, 1, 1, -1,
                    GridBagConstraints.WEST, 1, 1);
            constraints(mailPanel, toLabel, 0, 2, 1, 1, GridBagConstraints.NONE,
                    GridBagConstraints.WEST, 1, 1);
            constraints(mailPanel, toText, 1, 2, 1, 1, -1,
                    GridBagConstraints.WEST, 1, 1);
            constraints(mailPanel, mailServerLabel, 0, 3, 1, 1, GridBagConstraints.NONE,
                    GridBagConstraints.WEST, 1, 1);
            constraints(mailPanel, mailServerText, 1, 3, 1, 1, -1,
                    GridBagConstraints.WEST, 1, 1);
            constraints(mailPanel, keyWordLabel, 0, 4, 1, 1, GridBagConstraints.NONE,
                    GridBagConstraints.WEST, 1, 1);
            constraints(mailPanel, keyWordText, 1, 4, 1, 1, -1,
                    GridBagConstraints.WEST, 1, 1);
            constraints(mailPanel, noofMailsLabel, 0, 5, 1, 1, GridBagConstraints.NONE,
                    GridBagConstraints.WEST, 1, 1);
            constraints(mailPanel, noofMailsText, 1, 5, 1, 1, -1,
                    GridBagConstraints.WEST, 1, 1);
            constraints(mailPanel, noteLabel,0, 6, 1 , 1, GridBagConstraints.NONE,
                    GridBagConstraints.WEST, 1, 1);

            gc.gridx = 0;
            gc.gridy = 0;
            gc.weightx = 1;
            gc.weighty = 1;
            gc.fill = GridBagConstraints.BOTH;
            gb.setConstraints(mailPanel, gc);

            mailFrame.getContentPane().add(mailPanel, BorderLayout.CENTER);

            buttonPanel.setLayout(gb = new GridBagLayout());

            constraints(buttonPanel, configButton, 0, 0, 1, 1, GridBagConstraints.NONE,
                    GridBagConstraints.WEST, 1, 1);
            constraints(buttonPanel, resetButton, 1,0, 1, 1, GridBagConstraints.NONE,
                    GridBagConstraints.WEST, 1, 1);
            constraints(buttonPanel, cancelButton, 2, 0, 1, 1, GridBagConstraints.NONE,
                    GridBagConstraints.WEST, 1, 1);

            gc.gridx = 0;
            gc.gridy = 1;
            gc.weightx = 0;
            gc.weighty = 0;
            gb.setConstraints(buttonPanel, gc);

            mailFrame.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

            mailFrame.setTitle(SnmpUtils.getString("Mail Configuration Wizard"));
        }

        /**
         * Prefills the fields from conf/TrapMail.xml when present. readConfigurations also reloads
         * the outer mail fields, even if the user then cancels.
         */
        public void showUI() {
            File file = new File("conf/TrapMail.xml");
            if (file.exists()) {
                HashMap hMap = readConfigurations(file);
                Iterator itr = hMap.keySet().iterator();
                String[] keys = new String[hMap.size()];
                String[] values = new String[hMap.size()];
                int i = 0;
                while (itr.hasNext()) {
                    keys[i] = (String) itr.next();
                    values[i] = (String) hMap.get(keys[i]);
                    if (keys[i].equals("MailServer")) {
                        mailServerText.setText(values[i]);
                    } else if (keys[i].equals("ToAddress")) {
                        toText.setText(values[i]);
                    } else if (keys[i].equals("FromAddress")) {
                        fromText.setText(values[i]);
                    } else if (keys[i].equals("NoOfMailsPerHour")) {
                        noofMailsText.setText(values[i]);
                    } else if (keys[i].equals("SuppressKeyword")) {
                        keyWordText.setText(values[i]);
                    } else if (keys[i].equals("Subject")) {
                        subText.setText(values[i]);
                    }
                    i++;
                }
            }
            mailFrame.pack();
            mailFrame.setSize(380, 300);
            Utils.centerWindow(mailFrame);
            mailFrame.getContentPane().invalidate();
            mailFrame.getContentPane().validate();
            mailFrame.setVisible(true);
        }

        /**
         * Centre point for a frame: on a 1920×1080 screen a 380×300 frame gets (770, 390).
         */
        private Point centreWindow(Container frame) {
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension size = frame.getSize();
            Point location = new Point(((screenSize.width - size.width) / 2),
                    ((screenSize.height - size.height) / 2));
            return location;
        }

        /**
         * Uses a fresh constraints object per component with insets of 5, 15, 5 and 1. The panel's
         * layout must already be a GridBagLayout, because it is cast.
         */
        private void constraints(Container pan, Component comp, int x, int y, int width,
                int height, int fill, int anchor, int weightx, int weighty) {
            GridBagConstraints mailgc = new GridBagConstraints();
            Insets inset = new Insets(5, 15, 5, 1);
            mailgc.insets = inset;
            mailgc.gridx = x;
            mailgc.gridy = y;
            mailgc.gridwidth = width;
            mailgc.gridheight = height;
            mailgc.fill = fill;
            mailgc.anchor = anchor;
            mailgc.weightx = weightx;
            mailgc.weighty = weighty;
            ((GridBagLayout) pan.getLayout()).setConstraints(comp, mailgc);
            pan.add(comp);
        }

        /**
         * Configure requires mail server, To, From and Mails/Hr, and Mails/Hr must parse as an
         * integer. Subject and suppress keyword may be empty.
         */
        public void actionPerformed(ActionEvent ae) {
            if (ae.getActionCommand().equals("Configure")) {
                if (mailServerText.getText().trim().length() == 0 || toText.getText().trim().length() == 0
                        || fromText.getText().trim().length() == 0 || noofMailsText.getText().trim().length() == 0) {

                    JOptionPane.showMessageDialog(mailFrame, SnmpUtils.getString("Enter value for all the mandatory columns"), SnmpUtils.getString("Error Message"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                try {
                    new Integer(noofMailsText.getText().trim()).intValue();
                } catch (NumberFormatException ex) {
                    JOptionPane.showMessageDialog(mailFrame, SnmpUtils.getString("Enter numerical value for Mails/Hr"), SnmpUtils.getString("Error Message"), JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // An empty subject prompts once; whatever the prompt returns, even empty, is
                // saved.
                if (subText.getText().trim().length() == 0) {
                    subText.setText(JOptionPane.showInputDialog(mailFrame, SnmpUtils.getString("Subject is Empty.Please enter a subject, if needed."), SnmpUtils.getString("Information Message"), JOptionPane.INFORMATION_MESSAGE));
                }

                // The From address and each comma-separated To address are validated. The first
                // invalid one aborts without saving anything.
                try {
                    InternetAddress addr = new InternetAddress(fromText.getText().trim());
                    addr.validate();
                    StringTokenizer stk = new StringTokenizer(toText.getText().trim(), ",");
                    int i = 0;
                    while (stk.hasMoreElements()) {
                        addr = new InternetAddress(stk.nextToken());
                        addr.validate();
                        i++;
                    }
                } catch (AddressException adrex) {
                    JOptionPane.showMessageDialog(mailFrame, SnmpUtils.getString("Enter a valid EMail Address"), SnmpUtils.getString("Error Message"), JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // Values are trimmed before being written, so the file and the live fields hold
                // the same strings.
                HashMap writeMap = new HashMap();
                writeMap.put("MailServer", mailServerText.getText().trim());
                writeMap.put("ToAddress", toText.getText().trim());
                writeMap.put("FromAddress", fromText.getText().trim());
                writeMap.put("NoOfMailsPerHour", noofMailsText.getText().trim());
                writeMap.put("SuppressKeyword", keyWordText.getText().trim());
                writeMap.put("Subject", subText.getText().trim());
                String rootNode = "MailConfig";
                ConfigXml.write2Xml(writeMap, rootNode);
                mailServerName = mailServerText.getText().trim();
                toAddr = toText.getText().trim();
                fromAddr = fromText.getText().trim();
                mailsPerHour = noofMailsText.getText().trim();
                suppressKeyWord = keyWordText.getText().trim();
                subject = subText.getText().trim();

                mailFrame.dispose();
            } else if (ae.getActionCommand().equals("Reset")) {
                subText.setText("");
                fromText.setText("");
                toText.setText("");
                mailServerText.setText("");
                keyWordText.setText("");
                noofMailsText.setText("");
            } else if (ae.getActionCommand().equals("Cancel")) {
                mailFrame.dispose();
            }
        }
    }

    /**
     * Opens a new hourly mail window by moving startTime to now and zeroing the sent count.
     */
    class TimerRun extends TimerTask {

        public void run() {

            startTime = System.currentTimeMillis();
            mailsCount = 0;
        }
    }

    /**
     * Records the v3 authentication choice for the next Start, and applies it at once when a
     * receiver exists.
     */
    class V3TrapListener implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            JCheckBox tempbox = (JCheckBox) e.getSource();

            if (tempbox.isSelected()) {
                if (trapReceiver == null) {
                    v3auth = true;
                } else {
                    trapReceiver.setV3AuthEnable(true);
                    v3auth = true;
                }
            } else {
                if (trapReceiver == null) {
                    v3auth = false;
                } else {
                    trapReceiver.setV3AuthEnable(false);
                    v3auth = false;
                }
            }
        }
    }

    /**
     * Same pattern as the v3 listener, for community authentication of v1 and v2c traps.
     */
    class CommunityListener implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            JCheckBox tempbox = (JCheckBox) e.getSource();

            if (tempbox.isSelected()) {
                if (trapReceiver == null) {
                    commauth = true;
                } else {
                    trapReceiver.setCommunityAuthEnable(true);
                    commauth = true;
                }
            } else {
                if (trapReceiver == null) {
                    commauth = false;
                } else {
                    trapReceiver.setCommunityAuthEnable(false);
                    commauth = false;
                }
            }
           }
        }

    }
