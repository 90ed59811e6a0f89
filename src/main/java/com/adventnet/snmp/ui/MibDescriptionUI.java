/*
 * Builds a read-only Swing window that lays out labelled fields for the attributes of one MIB
 * node, a scrollable description, a sibling-node combo box and a Close button. Nothing in this
 * class puts values into those fields. The window is built lazily: setVisible(true) calls init,
 * which runs initVariables, setUpGUI, setUpProperties and setUpConnections in that order, marks
 * the frame initialized, and then calls the empty menu and toolbar hooks. Component creation and
 * placement share the instance fields, and every add goes through the one cons object that
 * setConstraints refills just before it. Setup errors are printed by showStatus instead of being
 * thrown.
 */
package com.adventnet.snmp.ui;

import com.adventnet.apiutils.Utility;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

/**
 * The widget fields are package-private, so other classes in com.adventnet.snmp.ui can reach them
 * directly, but they are null until init has run initVariables.
 */
class MibDescriptionUI extends JFrame {
    
    /**
     * Guards init so that repeated setVisible(true) calls do not create and add a second set of
     * components. It is set even when setup threw, so a failed build is not retried.
     */
    private boolean initialized = false;
    /**
     * Stays null when the no-argument constructor is used, and getParameter then reads from
     * Utility instead of the applet.
     */
    private Applet applet = null;
    JPanel Top = null;
    JPanel JPanel1 = null;
    JLabel descr = null;
    JLabel path = null;
    JLabel node = null;
    JTextField nodetxt = null;
    JLabel objectid = null;
    JLabel mibmodule = null;
    JLabel syntax = null;
    JLabel status = null;
    JLabel access = null;
    JLabel macro = null;
    JLabel reference = null;
    JTextField objectidtxt = null;
    JTextField pathtxt = null;
    JTextField moduletxt = null;
    JTextField syntaxtxt = null;
    JTextField referencetxt = null;
    JTextField macrotxt = null;
    JTextField accesstxt = null;
    JTextField statustxt = null;
    JScrollPane JScrollPane1 = null;
    JTextArea descrtxt = null;
    JTextField indextxt = null;
    JLabel ind = null;
    JLabel defval = null;
    JTextField defvaltxt = null;
    JPanel JPanel2 = null;
    JLabel sibling  = null;
    JComboBox JComboBox1 = null;
    JPanel JPanel3 = null;
    JButton closebutton = null;
    /**
     * One constraints object is reused for every add call. GridBagLayout stores a copy of the
     * constraints when a component is added, so refilling cons afterwards does not move components
     * that are already placed.
     */
    GridBagConstraints cons = new GridBagConstraints();
    /**
     * A new Insets object is made before each setConstraints call rather than changing the
     * previous one.
     */
    Insets inset;
    Font font = null;
    
    /**
     * pack runs before any component exists, so it only sizes the empty frame. No close operation
     * is set, so JFrame's default of hiding on close applies.
     */
    public MibDescriptionUI(){
        super();
        this.pack();
        this.setTitle("MibDescriptionUI");

    }
    
        /**
         * Keeps the applet for parameter lookups. Closing the window disposes it, unlike the
         * no-argument form, which only hides it.
         */
        public MibDescriptionUI(Applet applet){
        super();
        this.applet = applet;
        this.pack();
        this.setTitle("MibDescriptionUI");
        this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);

    }
    
    /**
     * Looks up a value in the applet or, without one, in Utility, and substitutes defaults for two
     * keys only. For example, "PORT" with no value yields "161", while any other missing key
     * returns null. The key match is case-sensitive, so "port" gets no default.
     */
    public String getParameter (String key) {
        String param = null;       
        if (applet != null)
            param = applet.getParameter(key);		    
        else
            param = (String)Utility.getParameter(key);
        // fall back to the local agent when no host or port is given
        if (param == null) {
            if (key.equals("HOST")) {
                param = "localhost";			
            }
            if (key.equals("PORT")) {
                param = "161";			
            }
        }
        return param;		
    }
    
    /**
     * Runs once per frame. Repeat calls return at once because of the initialized flag.
     */
    public void init() {
        if (initialized) return;
        // The preferred size is read before setUpGUI adds anything, so it comes from the empty
        // packed frame. A preferred size of 10x30, for instance, gives a 473x492 window.
        this.setSize(463 + this.getPreferredSize().width, 462 + this.getPreferredSize().height);
        this.setTitle(SnmpUtils.getString("MIB Description"));
        Container container = getContentPane();
        container.setLayout(new BorderLayout());
        // The order matters. initVariables must create the fields before setUpGUI and
        // setUpProperties use them. An exception in any step skips the steps after it and is
        // passed to showStatus.
        try {
            initVariables();
            setUpGUI(container);
            setUpProperties();
            setUpConnections();
        } catch (Exception e) {
            showStatus("Error in init method",e);
        }
        // Set outside the try block, so the flag is true whether or not setup succeeded.
        // setUpMenus and setUpToolBar still run afterwards.
        initialized = true;
        setUpMenus();
        setUpToolBar();
    }
    
    /**
     * Creates a new instance for every widget field. A second call would replace the fields with
     * components that are not in the frame.
     */
    public void initVariables() throws Exception {
        Top = new JPanel();
        JPanel1 = new JPanel();
        descr = new JLabel();
        path = new JLabel();
        node = new JLabel();
        nodetxt = new JTextField();
        objectid = new JLabel();
        mibmodule = new JLabel();
        syntax = new JLabel();
        status = new JLabel();
        access = new JLabel();
        macro = new JLabel();
        reference = new JLabel();
        objectidtxt = new JTextField();
        pathtxt = new JTextField();
        moduletxt = new JTextField();
        syntaxtxt = new JTextField();
        referencetxt = new JTextField();
        macrotxt = new JTextField();
        accesstxt = new JTextField();
        statustxt = new JTextField();
        JScrollPane1 = new JScrollPane();
        descrtxt = new JTextArea();
        indextxt = new JTextField();
        ind = new JLabel();
        defval = new JLabel();
        defvaltxt = new JTextField();
        JPanel2 = new JPanel();
        sibling  = new JLabel();
        JComboBox1 = new JComboBox();
        JPanel3 = new JPanel();
        closebutton = new JButton();
        font = new Font("Regular",Font.PLAIN, 12);
    }
    
    /**
     * Writes all eleven constraint fields, so nothing left from the previous component carries
     * over. The caller must add its component before calling this again, because the next call
     * overwrites cons.
     */
    public void setConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady) {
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
     * Runs last inside init's try block and has no body, so this class attaches no listeners to
     * the button or the combo box.
     */
    public void setUpConnections() throws Exception {
    }
    
    /**
     * Top holds three rows: JPanel1 at gridy 0 with weight 0.5, JPanel2 at gridy 1 and JPanel3 at
     * gridy 2. JPanel1 gets any extra height because the other two rows have zero weight. Inside
     * JPanel1, labels sit in column 0 and values in column 1. The rows are set by gridy and not by
     * the order of the add calls.
     */
    public void setUpGUI(Container container) throws Exception {
        container.add(Top, BorderLayout.CENTER);
        Top.setLayout(new GridBagLayout());
        inset = new Insets(4,2,2,2);
        setConstraints(0,0,1,1,0.5,0.5,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        Top.add(JPanel1,cons);
        JPanel1.setLayout( new GridBagLayout());
        inset = new Insets(0,8,2,0);
        // The description label is added first but goes to gridy 11, the last row, so it sits
        // below the default-value row at gridy 10.
        setConstraints(0,11,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(descr,cons);
        inset = new Insets(0,8,2,6);
        setConstraints(0,2,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(path,cons);
        // Only the node row, the first row, has a top inset of 8, which separates it from the
        // panel's top edge. Later rows use 0 on top and 2 on the bottom.
        inset = new Insets(8,8,2,6);
        setConstraints(0,0,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(node,cons);
        // Value cells use a zero left inset and an 8 right inset, while label cells use 8 on the
        // left and 6 on the right. This leaves a gap between the columns.
        inset = new Insets(8,0,2,8);
        setConstraints(1,0,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(nodetxt,cons);
        inset = new Insets(0,8,2,6);
        setConstraints(0,1,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(objectid,cons);
        inset = new Insets(0,8,2,6);
        setConstraints(0,3,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(mibmodule,cons);
        inset = new Insets(0,8,2,6);
        setConstraints(0,4,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(syntax,cons);
        inset = new Insets(0,8,2,6);
        setConstraints(0,5,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(status,cons);
        inset = new Insets(0,8,2,6);
        setConstraints(0,6,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(access,cons);
        inset = new Insets(0,8,2,6);
        setConstraints(0,7,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(macro,cons);
        inset = new Insets(0,8,2,6);
        setConstraints(0,8,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(reference,cons);
        inset = new Insets(0,0,2,8);
        setConstraints(1,1,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(objectidtxt,cons);
        inset = new Insets(0,0,2,8);
        setConstraints(1,2,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(pathtxt,cons);
        inset = new Insets(0,0,2,8);
        setConstraints(1,3,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(moduletxt,cons);
        inset = new Insets(0,0,2,8);
        setConstraints(1,4,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(syntaxtxt,cons);
        inset = new Insets(0,0,2,8);
        setConstraints(1,8,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(referencetxt,cons);
        inset = new Insets(0,0,2,8);
        setConstraints(1,7,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(macrotxt,cons);
        inset = new Insets(0,0,2,8);
        setConstraints(1,6,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(accesstxt,cons);
        inset = new Insets(0,0,2,8);
        setConstraints(1,5,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(statustxt,cons);
        inset = new Insets(0,0,2,8);
        // The description scroll pane is the only cell in JPanel1 with nonzero weights. It
        // therefore takes the extra space inside JPanel1 when the window grows, and the
        // single-line fields keep their height.
        setConstraints(1,11,1,1,0.5,0.5,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(JScrollPane1,cons);
        // Adding the text area to the viewport makes it the scrolled view, not a sibling of the
        // scroll pane.
        JScrollPane1.getViewport().add(descrtxt);
        inset = new Insets(0,0,2,8);
        setConstraints(1,9,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(indextxt,cons);
        inset = new Insets(0,8,2,6);
        setConstraints(0,9,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(ind,cons);
        inset = new Insets(0,8,2,6);
        setConstraints(0,10,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(defval,cons);
        inset = new Insets(0,0,2,8);
        setConstraints(1,10,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(defvaltxt,cons);
        inset = new Insets(2,2,4,2);
        setConstraints(0,1,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        Top.add(JPanel2,cons);
        JPanel2.setLayout( new GridBagLayout());
        inset = new Insets(8,8,8,35);
        // A gridwidth of -1 is GridBagConstraints.RELATIVE. The sibling label uses VERTICAL fill,
        // so it keeps its natural width. Its 35-pixel right inset, together with the combo box's
        // 35-pixel left inset, keeps the two apart.
        setConstraints(0,0,-1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.VERTICAL,inset,0,0);
        JPanel2.add(sibling ,cons);
        inset = new Insets(8,35,8,8);
        setConstraints(1,0,-1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        JPanel2.add(JComboBox1,cons);
        inset = new Insets(2,2,2,2);
        setConstraints(0,2,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
        Top.add(JPanel3,cons);
        JPanel3.setLayout( new GridBagLayout());
        inset = new Insets(6,0,6,0);
        // HORIZONTAL fill lets the button widen with its cell, but not grow taller than its 150x30
        // preferred height.
        setConstraints(0,0,1,1,0.0,0.0,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.HORIZONTAL,inset,0,0);
        JPanel3.add(closebutton,cons);
    }
    
    public void setUpMenus() {
    }
    
    /**
     * Each component is configured inside its own try block, so one failure is reported and the
     * rest are still set. The setForeground calls sit outside the try blocks and can still throw
     * up to init. The trailing spaces inside the label strings are part of what
     * SnmpUtils.getString receives, so trimming them changes the lookup.
     */
    public void setUpProperties() throws Exception {
        try {
            JPanel1.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel1,e);
        }
        try {
            descr.setText(SnmpUtils.getString("Description  "));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + descr,e);
        }
        descr.setForeground(Color.black);
        try {
            path.setText(SnmpUtils.getString("Path              "));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + path,e);
        }
        path.setForeground(Color.black);
        try {
            node.setText(SnmpUtils.getString("Node            "));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + node,e);
        }
        node.setForeground(Color.black);
        try {
            // All single-line value fields get a 250x20 preferred size. The 350x100 scroll pane is
            // wider, and since column 1 takes the widest preferred width and fill is BOTH, every
            // value field stretches to 350.
            nodetxt.setPreferredSize(new Dimension(250,20));
            nodetxt.setFont(new Font("Dialog", Font.PLAIN, 12));
            // The fields are read-only for the user but still accept text from code. new Color(-1)
            // sets all 24 RGB bits, which gives opaque white, so the background stays white
            // whatever the look and feel uses for non-editable fields.
            nodetxt.setEditable(false);
            nodetxt.setBackground(new Color(-1));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + nodetxt,e);
        }
        try {
            objectid.setText(SnmpUtils.getString("ObjectID       "));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + objectid,e);
        }
        objectid.setForeground(Color.black);
        try {
            mibmodule.setText(SnmpUtils.getString("MibModule   "));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + mibmodule,e);
        }
        mibmodule.setForeground(Color.black);
        try {
            syntax.setText(SnmpUtils.getString("Syntax          "));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + syntax,e);
        }
        syntax.setForeground(Color.black);
        try {
            status.setText(SnmpUtils.getString("Status           "));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + status,e);
        }
        status.setForeground(Color.black);
        try {
            access.setText(SnmpUtils.getString("Access         "));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + access,e);
        }
        access.setForeground(Color.black);
        try {
            macro.setText(SnmpUtils.getString("MacroType  "));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + macro,e);
        }
        macro.setForeground(Color.black);
        try {
            reference.setText(SnmpUtils.getString("Reference   "));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + reference,e);
        }
        reference.setForeground(Color.black);
        try {
            objectidtxt.setPreferredSize(new Dimension(250,20));
            objectidtxt.setEditable(false);
            objectidtxt.setBackground(new Color(-1));
            objectidtxt.setFont(new Font("Dialog", Font.PLAIN, 12));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + objectidtxt,e);
        }
        try {
            pathtxt.setPreferredSize(new Dimension(250,20));
            pathtxt.setEditable(false);
            pathtxt.setBackground(new Color(-1));
            pathtxt.setFont(new Font("Dialog", Font.PLAIN, 12));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + pathtxt,e);
        }
        try {
            moduletxt.setPreferredSize(new Dimension(250,20));
            moduletxt.setEditable(false);
            moduletxt.setBackground(new Color(-1));
            moduletxt.setFont(new Font("Dialog", Font.PLAIN, 12));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + moduletxt,e);
        }
        try {
            syntaxtxt.setPreferredSize(new Dimension(250,20));
            syntaxtxt.setEditable(false);
            syntaxtxt.setBackground(new Color(-1));
            syntaxtxt.setFont(new Font("Dialog", Font.PLAIN, 12));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + syntaxtxt,e);
        }
        try {
            referencetxt.setPreferredSize(new Dimension(250,20));
            referencetxt.setEditable(false);
            referencetxt.setBackground(new Color(-1));
            referencetxt.setFont(new Font("Dialog", Font.PLAIN, 12));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + referencetxt,e);
        }
        try {
            macrotxt.setPreferredSize(new Dimension(250,20));
            macrotxt.setEditable(false);
            macrotxt.setBackground(new Color(-1));
            macrotxt.setFont(new Font("Dialog", Font.PLAIN, 12));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + macrotxt,e);
        }
        try {
            accesstxt.setPreferredSize(new Dimension(250,20));
            accesstxt.setEditable(false);
            accesstxt.setBackground(new Color(-1));
            accesstxt.setFont(new Font("Dialog", Font.PLAIN, 12));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + accesstxt,e);
        }
        try {
            statustxt.setPreferredSize(new Dimension(250,20));
            statustxt.setEditable(false);
            statustxt.setBackground(new Color(-1));
            statustxt.setFont(new Font("Dialog", Font.PLAIN, 12));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + statustxt,e);
        }
        try {
            // This preferred size fixes the starting width of column 1 and the initial height of
            // the description area.
            JScrollPane1.setPreferredSize(new Dimension(350,100));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JScrollPane1,e);
        }
        try {
            // Line wrap is never enabled, so long description lines scroll horizontally instead of
            // wrapping.
            descrtxt.setEditable(false);
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + descrtxt,e);
        }
        try {
            indextxt.setPreferredSize(new Dimension(250,20));
            indextxt.setEditable(false);
            indextxt.setBackground(new Color(-1));
            indextxt.setFont(new Font("Dialog", Font.PLAIN, 12));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + indextxt,e);
        }
        try {
            ind.setText(SnmpUtils.getString("Table Index        "));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + ind,e);
        }
        ind.setForeground(Color.black);
        try {
            defval.setText(SnmpUtils.getString("DefVal          "));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + defval,e);
        }
        defval.setForeground(Color.black);
        try {
            defvaltxt.setPreferredSize(new Dimension(250,20));
            defvaltxt.setEditable(false);
            defvaltxt.setBackground(new Color(-1));
            defvaltxt.setFont(new Font("Dialog", Font.PLAIN, 12));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + defvaltxt,e);
        }
        try {
            JPanel2.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel2,e);
        }
        try {
            sibling .setText(SnmpUtils.getString("Go To Sibling Node"));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + sibling ,e);
        }
        sibling .setForeground(Color.black);
        try {
            // The combo box gets the same 250-pixel preferred width and white background as the
            // value fields, but it stays editable-free only by JComboBox's default.
            JComboBox1.setPreferredSize(new Dimension(250,20));
            JComboBox1.setFont(new Font("Dialog", Font.PLAIN, 12));
            JComboBox1.setBackground(new Color(-1));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JComboBox1,e);
        }
        try {
            JPanel3.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel3,e);
        }
        try {
            closebutton.setText(SnmpUtils.getString("Close"));
            // The minimum size matches the preferred size, so GridBagLayout does not shrink the
            // button below 150x30 when space is short.
            closebutton.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
            closebutton.setPreferredSize(new Dimension(150,30));
            closebutton.setMinimumSize(new Dimension(150,30));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + closebutton,e);
        }
        closebutton.setForeground(Color.black);
        // The label and button fonts are set after the text and colours, and come from
        // SnmpUIUtils. The value fields keep the Dialog 12 font given above.
        descr.setFont(SnmpUIUtils.getFont());
        node.setFont(SnmpUIUtils.getFont());
        path.setFont(SnmpUIUtils.getFont());
        objectid.setFont(SnmpUIUtils.getFont());
        mibmodule.setFont(SnmpUIUtils.getFont());
        syntax.setFont(SnmpUIUtils.getFont());
        status.setFont(SnmpUIUtils.getFont());
        access.setFont(SnmpUIUtils.getFont());
        macro.setFont(SnmpUIUtils.getFont());
        reference.setFont(SnmpUIUtils.getFont());
        ind.setFont(SnmpUIUtils.getFont());
        defval.setFont(SnmpUIUtils.getFont());
        sibling .setFont(SnmpUIUtils.getFont());
        closebutton.setFont(SnmpUIUtils.getFont());
    }
    
    public void setUpToolBar() {
    }
    
    /**
     * Builds the window on the first true call before the superclass shows it, so the components
     * exist and are laid out when the frame appears. A false call runs stop and then hides it.
     */
    public void setVisible(boolean value) {
        if (value) {
            init();
            start();
        }
        else 
            stop();
        super.setVisible(value);
    }
    
    /**
     * Prints to standard output with an "Internal Error :" prefix. This frame has no status bar.
     */
    public void showStatus(String message) {
        System.out.println("Internal Error :" + message);
    }
    
    /**
     * Also prints the stack trace of e, so e must not be null here.
     */
    public void showStatus(String message, Exception e) {
        System.out.println("Internal Error :" + message);
        e.printStackTrace();
    }
    
    /**
     * Empty hook called by setVisible after init on every show.
     */
    public void start() {
    }
    
    /**
     * Empty hook called by setVisible before every hide.
     */
    public void stop() {
    }
    
}
