/*
 * Builds and runs a settings window that edits an SNMP session's parameters held by the SnmpTasks
 * passed in, plus display and serialization options for its browser. The constructor fills the
 * fields from the server, saves each value as a committed string, builds a two-tab layout and
 * wires the listeners. Combo boxes and check boxes first change only pending fields. Apply and OK
 * call updateParameters, which parses each field, pushes valid values to the server and updates
 * the committed strings; display then passes the chosen radio button to the browser UI. Cancel
 * calls restore, which reloads the fields from the committed strings, so edits that were never
 * applied are dropped.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.PropertyCustomPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Settings frame tied to a single SnmpTasks; every read and write of session settings goes through
 * reqServer and its browser field.
 */
class MbSettingsFrame extends JFrame
{
    /**
     * Session whose port, timeout, retries, bulk counts and version are shown and written back;
     * set once in the constructor.
     */
    SnmpTasks reqServer;
    JTextField snmpPort;
    JTextField trapPort;
    JTextField timeout;
    JTextField retries;
    JTextField path;
    JButton browseButton;
    JTextField maxRep;
    JTextField nonRep;
    JComboBox graphChoice;
    JComboBox version;
    JCheckBox chbox;
    /**
     * Pending hide-community choice, tracking chbox at once; it is copied into hide only by
     * updateParameters, and restore copies it back.
     */
    boolean hideCommunity = false;
    /**
     * Pending graph type set by the graphChoice listener; graph holds the committed value that
     * restore reselects.
     */
    String graphType = "Line Graph";
    /**
     * Pending version entry set by the version listener and by restore; updateParameters maps it
     * to a version number on the server.
     */
    String versionType = "Snmp_Version1";
    /**
     * Committed text of each field, written only after the server accepts the value, so that
     * restore can return the fields to it.
     */
    String snmpport;
    String trapport;
    String time;
    String tries;
    String graph;
    /**
     * Name of the version entry last read from or written to the server.
     */
    String versionBefore;
    String max;
    String non;
    String browserPath;
    boolean hide;
    /**
     * Pending serialize flag mirroring serBox; its listener also writes reqServer.serialize at
     * once.
     */
    boolean isSerializable;
    JCheckBox serBox;
    JRadioButton resultbutton;
    JRadioButton mibdescrbutton;
    JRadioButton multivarbutton;
    Font font = new Font("Helvetica", Font.PLAIN, 12);
    Font fontb = new Font("Helvetica", Font.BOLD, 12);
    Font fontc = new Font("Courier", Font.PLAIN, 12);
    Font fonts = new Font("Helvetica", Font.PLAIN, 9);
    PropertyCustomPanel v3tablepanel;
    JTabbedPane tabpanel;
    // cached java.awt.Frame class used to find the owning frame of the file dialog
    static Class frameClass;
   
    /**
     * Order matters here: fields and snapshots are built first, layout next, listeners after pack,
     * and restore last, so that restore's version selection reaches the version listener.
     */
    MbSettingsFrame(String title, SnmpTasks server)
    {
        setTitle(new String(title));
        setBackground(Color.cyan) ;
      
        reqServer=server;
    
    
        GridBagLayout gbagl=new GridBagLayout();
        GridBagConstraints gbagc= new GridBagConstraints();
        getContentPane().setLayout(gbagl);
        JPanel pane=new JPanel();
        pane.setLayout(gbagl);
        gbagc.fill = GridBagConstraints.BOTH;
        gbagc.insets = new Insets(5, 10, 0, 10);
        // Each field is seeded from the server, and its text is saved as the committed value right
        // away, so a Cancel before any Apply shows these starting values.
        snmpPort = new JTextField(String.valueOf(reqServer.getTargetPort()), 10);
        snmpport = snmpPort.getText();
        trapPort = new JTextField(String.valueOf(reqServer.browser.getTrapPort()), 10);
        trapport = trapPort.getText();
        timeout = new JTextField(String.valueOf(reqServer.getTimeout()), 10);
        time = timeout.getText();
        retries = new JTextField(String.valueOf(reqServer.getRetries()), 10);
        tries = retries.getText();
        version = new JComboBox();
        version.addItem("Snmp_Version1");
        version.addItem("Snmp_Version2c");
        version.addItem("Snmp_Version3");
        // Server version numbers map to combo entries as 3 to index 2 (v3), 1 to index 1 (v2c) and
        // 0 to index 0 (v1); the browser's version string is set to match. Any other number leaves
        // the first entry, which addItem selects, and leaves versionBefore null.
        if(reqServer.getSnmpVersion()==3)
        {
            reqServer.browser.setVersionString("v3");
            versionBefore = "Snmp_Version3";
            version.setSelectedIndex(2);
        }
        else
            if(reqServer.getSnmpVersion()==1)
            {
                reqServer.browser.setVersionString("v2");
                versionBefore = "Snmp_Version2c";
                version.setSelectedIndex(1);
            }
            else
                if(reqServer.getSnmpVersion()==0)
                {
                    reqServer.browser.setVersionString("v1");
                    versionBefore = "Snmp_Version1";
                    version.setSelectedIndex(0);
                }
             
        graphChoice = new JComboBox();
        graphChoice.addItem("Line Graph");
        graphChoice.addItem("Bar Chart");
        graph ="Line Graph";
        maxRep = new JTextField(String.valueOf(reqServer.getMaxRepetitions()), 10);
        max = maxRep.getText();
        // Both bulk fields start disabled; the version listener enables them for v2c and v3 and
        // disables them for v1.
        maxRep.setEnabled(false);
        nonRep = new JTextField(String.valueOf(reqServer.getNonRepeaters()), 10);
        non = nonRep.getText();
        nonRep.setEnabled(false);
        // Each addDouble call adds one grid row of label, field, label, field, ending the row with
        // REMAINDER.
        addDouble(pane,gbagl,gbagc,"Snmp Version","Graph Type",version,graphChoice);
        addDouble(pane, gbagl, gbagc, "Snmp Port", "Trap Port", snmpPort, trapPort);
        addDouble(pane, gbagl, gbagc, "Timeout", "Retries", timeout, retries);
        addDouble(pane, gbagl, gbagc, "Max-Repetitions", "Non-Repeaters", maxRep, nonRep);
        // addDouble leaves gridwidth at REMAINDER, so it is reset to 1 before the single-label
        // row.
        gbagc.gridwidth=1;
        Label lbl=new Label("Browser Path ");
        lbl.setFont(fontb);
        gbagl.setConstraints(lbl,gbagc);
        pane.add(lbl);
        Container p=new JPanel();
        p.setLayout(gbagl);
        // The path field and the browse button share one sub-panel, which fills the rest of the
        // row; browserPath keeps the starting text for restore.
        p.add(path=new JTextField("C:\\Program Files\\Netscape\\Communicator\\Program\\netscape.exe",13));
        p.add(browseButton=new JButton("..."));
        browserPath = path.getText();
        gbagc.gridwidth=GridBagConstraints.REMAINDER;
        gbagl.setConstraints(p,gbagc);
        pane.add(p);
        gbagc.gridx=GridBagConstraints.RELATIVE;
        gbagc.gridy=GridBagConstraints.RELATIVE;
        gbagc.gridwidth=1;
        chbox=new JCheckBox("Hide Community");
        gbagc.gridwidth=GridBagConstraints.RELATIVE;
        hide = false;
        gbagl.setConstraints(chbox,gbagc);
        pane.add(chbox);
      
        // The three radio buttons share a ButtonGroup, so exactly one is selected and exactly one
        // branch of display runs; MIB Description is the starting choice.
        JPanel radiopanel=new JPanel();
        radiopanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),"Display"));
        radiopanel.setLayout(gbagl);
        GridBagConstraints gbc1 = new GridBagConstraints();
        resultbutton = new JRadioButton("Result Display", false);
        mibdescrbutton = new JRadioButton("MIB Description", true);
        multivarbutton = new JRadioButton("Multi-Varbind", false);
        ButtonGroup bg = new ButtonGroup();
        bg.add(resultbutton);
        bg.add(mibdescrbutton);
        bg.add(multivarbutton);
        gbc1.insets = new Insets(0, 50, 0, 75);
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.fill = GridBagConstraints.BOTH;
        gbc1.gridx = 0;
        gbc1.gridy = 0;
        gbagl.setConstraints(resultbutton, gbc1);
        radiopanel.add(resultbutton);
        gbc1.gridx = 0;
        gbc1.gridy = 1;
        gbagl.setConstraints(mibdescrbutton, gbc1);
        radiopanel.add(mibdescrbutton);
        gbc1.gridx = 0;
        gbc1.gridy = 2;
        gbagl.setConstraints(multivarbutton, gbc1);
        radiopanel.add(multivarbutton);

        Container buttons=new JPanel();
        // Apply and Cancel go in the General tab's button row, while OK (b[2]) is placed below the
        // tabs on the content pane.
        JButton b[]={new JButton("Apply"),new JButton("Cancel"),new JButton("   OK  ")};
        buttons.add(b[0]);
        buttons.add(b[1]);

        Container p1=new JPanel();
        p1.setLayout(gbagl);
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.fill= GridBagConstraints.BOTH ;
        gbc2.anchor = GridBagConstraints.CENTER;
        gbc2.gridx = 0;
        gbc2.gridy = 0;
        gbc2.insets = new Insets(10,0,0,0);
        gbagl.setConstraints(pane,gbc2);
        p1.add(pane);  
        gbc2.gridx = 0;
        gbc2.gridy = 1;
        gbagl.setConstraints(radiopanel,gbc2);
        p1.add(radiopanel);
        gbc2.gridx = 0;
        gbc2.gridy = 2;  
        gbagl.setConstraints(buttons,gbc2);
        p1.add(buttons);
        serBox=new JCheckBox("Serialize v3Tables");
        isSerializable=false;
        
        //v3Tables panel
        v3tablepanel = new PropertyCustomPanel(server.browser,null);
       
        
        Container tablepanel=new JPanel();
        
        tablepanel.setLayout(new BorderLayout());
      
        tablepanel.add(BorderLayout.NORTH,serBox);
        
        tablepanel.add(BorderLayout.CENTER,v3tablepanel);
        
        tabpanel=new JTabbedPane();  
        // Choosing the v3Settings tab makes the browser run v3Settings and refreshes the table
        // editor. Returning to General resyncs the version combo from the server: version 3
        // selects index 2, while 0 or 1 resets the port text and selects that same index.
        tabpanel.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {   
                if(tabpanel.getTitleAt(tabpanel.getSelectedIndex())=="v3Settings")
                {
                    
                    reqServer.browser.v3Settings();
                    v3tablepanel.updateEditor();
                }
                else
                {
                    if(reqServer.getSnmpVersion()==3)
                        version.setSelectedIndex(2);
                    else
                    {
                        snmpPort.setText(String.valueOf(reqServer.getTargetPort()));
                        version.setSelectedIndex(reqServer.getSnmpVersion());
                        
                    }
                }
            }
         }); 
        // The General tab must be added first: updateParameters reads the port only when index 0
        // is selected.
        tabpanel.addTab("General",p1);
        tabpanel.addTab("v3Settings",tablepanel);
      
        // The content pane holds the tabs in row 0, stretched with weightx 1, and the OK button in
        // row 1, anchored to the south-east.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.00d;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbagl.setConstraints(tabpanel,gbc);
        getContentPane().add(tabpanel);
        //end-of-v3Table panel
        
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets = new Insets(0,0,5,5);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.SOUTHEAST ;
        gbagl.setConstraints(b[2],gbc);
        getContentPane().add(b[2]);
        pack();
      
        
       
        //Browse button action        
        ActionListener click = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                FileDialog fdiag;
                // The dialog's owner is the nearest Frame ancestor of the browser component. The
                // Frame class is looked up once through classForName and then kept in frameClass.
                fdiag = new FileDialog((Frame)SwingUtilities.getAncestorOfClass((frameClass!=null)? frameClass: (frameClass=classForName("java.awt.Frame")), reqServer.browser), "Browser Path Setting", FileDialog.LOAD);
                fdiag.setSize(700,300);
                Utils.centerWindow(fdiag);
                fdiag.show();
                String dir = fdiag.getDirectory();
                String file = fdiag.getFile();
                // A cancelled dialog gives null for the directory or the file, so the path changes
                // only when both are set.
                if ((dir != null) && (file != null))
                    path.setText(dir+file);
            }
        };
        browseButton.addActionListener(click);
        // Apply commits the fields and applies the display choice, leaving the window open.
        b[0].addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) 
                {
                    updateParameters();
                    display();
                }
        });

        // Cancel drops the edits, then sets the radio buttons to what the browser shows: a hidden
        // cardPanel1 selects Result Display. Otherwise a showing descrPanel selects MIB
        // Description and a showing bottomPanel selects Multi-Varbind; if both are showing, the
        // later call wins.
        b[1].addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            restore();
            if(!reqServer.browser.display.cardPanel1.isVisible())
                resultbutton.setSelected(true);
            else
              {
                if(reqServer.browser.display.descrPanel.isShowing())
                 mibdescrbutton.setSelected(true);
                if(reqServer.browser.display.bottomPanel.isShowing())
                 multivarbutton.setSelected(true);
               }
           dispose();
          }
         });
    
    
        // OK does the same as Apply and then disposes of the window.
        b[2].addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                updateParameters();
                display();
                dispose();                
            }
        });
        //for graph type
        graphChoice.addActionListener(new ActionListener()
        {
            // Only records the pending choice; the browser's graph type changes in
            // updateParameters.
            public void actionPerformed(ActionEvent e)
            {
               String choice =(String )graphChoice.getSelectedItem();
               graphType = choice;
            }
        });
        //for version
        version.addActionListener(new ActionListener()
        {
            // Sets the dependent controls for the chosen version. v2c and v3 enable the bulk
            // fields, the browser's button at index 8 and the item from getGetbulkItem. v1
            // disables them all.
            public void actionPerformed(ActionEvent e)
            {
               
               String versionChoice =(String )version.getSelectedItem();
               versionType=versionChoice;
               if(versionChoice.equals("Snmp_Version3"))
               {
                   if(!maxRep.isEnabled())
                      maxRep.setEnabled(true);
                   if(!nonRep.isEnabled())
                      nonRep.setEnabled(true);
                   if(!reqServer.browser.getButtonAt(8).isEnabled())
                   {
                       reqServer.browser.getButtonAt(8).setEnabled(true);
                       reqServer.browser.getGetbulkItem().setEnabled(true);
                   }
               // For v3 the port field is blanked and disabled, which makes updateParameters skip
               // parsing it; an empty text would otherwise throw NumberFormatException.
               snmpPort.setText("");    
               snmpPort.setBackground(Color.lightGray);
               snmpPort.setEnabled(false); 
               }
               else
               if(versionChoice.equals("Snmp_Version2c")) 
                {
                   if(!maxRep.isEnabled())
                      maxRep.setEnabled(true);
                   if(!nonRep.isEnabled())
                      nonRep.setEnabled(true);
                   if(!reqServer.browser.getButtonAt(8).isEnabled())
                   {
                       reqServer.browser.getButtonAt(8).setEnabled(true);
                       reqServer.browser.getGetbulkItem().setEnabled(true);
                   }
               // Leaving v3 re-enables the port field and refills it from the server's current
               // target port, replacing the blank.
               snmpPort.setEnabled(true);   
               snmpPort.setText(String.valueOf(reqServer.getTargetPort()));
               snmpPort.setBackground(Color.white);
                }
               else
               if(versionChoice.equals("Snmp_Version1")) 
               {
                   if(maxRep.isEnabled())
                      maxRep.setEnabled(false);
                   if(nonRep.isEnabled())
                      nonRep.setEnabled(false);
                   if(reqServer.browser.getButtonAt(8).isEnabled())
                   {
                       reqServer.browser.getButtonAt(8).setEnabled(false);
                       reqServer.browser.getGetbulkItem().setEnabled(false);
                   }
               snmpPort.setEnabled(true);    
               snmpPort.setText(String.valueOf(reqServer.getTargetPort()));
               snmpPort.setBackground(Color.white);
               }   
               
                }
        });
        //For hiding community
        chbox.addActionListener(new ActionListener()
        {
            // Only records the pending choice; hide changes only in updateParameters.
            public void actionPerformed(ActionEvent e)
            {
                if (chbox.isSelected())
                {
                    hideCommunity = true;
                }
                else
                    hideCommunity = false;
            }
        });
        serBox.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
               // Unlike the other controls, this writes the server's serialize flag at once, not
               // waiting for Apply.
               if(serBox.isSelected())
               {
                  isSerializable=true;
                  reqServer.serialize=true;
               }
               else
               {
                  isSerializable=false;
                  reqServer.serialize=false;
               }
         }
      });
      // setSelected sends no action event, so this does not run the listener above; restore then
      // copies reqServer.serialize into isSerializable.
      serBox.setSelected(reqServer.isSerialize());
      // restore loads the committed strings into the fields and reselects the version from the
      // browser's version string set above. JComboBox fires an action event on setSelectedItem, so
      // the version listener sets the port and bulk controls.
      restore(); 
    }
    
   

    /**
     * Sends the chosen display mode to the browser UI. The button is already selected, so
     * setSelected(true) changes nothing and sends no item event. The explicit itemStateChanged
     * call with a SELECTED event for that button is what delivers the choice. The listener is
     * removed at once, so later clicks in this dialog do not reach the browser UI.
     */
    private void display()
    {
        if(resultbutton.isSelected())
        {
            resultbutton.addItemListener(reqServer.browser.browserUi);
            resultbutton.setSelected(true);
            reqServer.browser.browserUi.itemStateChanged(new ItemEvent(resultbutton, ItemEvent.ITEM_STATE_CHANGED, resultbutton, ItemEvent.SELECTED));
            resultbutton.removeItemListener(reqServer.browser.browserUi);
        }
        else 
          if(mibdescrbutton.isSelected())
          {
            mibdescrbutton.addItemListener(reqServer.browser.browserUi);
            mibdescrbutton.setSelected(true);
            reqServer.browser.browserUi.itemStateChanged(new ItemEvent(mibdescrbutton, ItemEvent.ITEM_STATE_CHANGED, mibdescrbutton, ItemEvent.SELECTED));
            mibdescrbutton.removeItemListener(reqServer.browser.browserUi);
          }
          else if(multivarbutton.isSelected())
              {
                multivarbutton.addItemListener(reqServer.browser.browserUi);
                multivarbutton.setSelected(true);
                reqServer.browser.browserUi.itemStateChanged(new ItemEvent(multivarbutton, ItemEvent.ITEM_STATE_CHANGED, multivarbutton, ItemEvent.SELECTED));
                multivarbutton.removeItemListener(reqServer.browser.browserUi);
              } 
    }
            

    /**
     * Refreshes the port fields and the version combo from the server, using the same version
     * mapping as the constructor. The committed port strings are left unchanged.
     */
    void updateParams()
    {
        snmpPort.setText(String.valueOf(reqServer.getTargetPort()));
        trapPort.setText(String.valueOf(reqServer.browser.getTrapPort()));
        if(reqServer.getSnmpVersion()==3)
        {
            reqServer.browser.setVersionString("v3");
            versionBefore = "Snmp_Version3";
            version.setSelectedIndex(2);
        }
        else
            if(reqServer.getSnmpVersion()==1)
            {
                reqServer.browser.setVersionString("v2");
                versionBefore = "Snmp_Version2c";
                version.setSelectedIndex(1);
            }
            else
                if(reqServer.getSnmpVersion()==0)
                {
                    reqServer.browser.setVersionString("v1");
                    versionBefore = "Snmp_Version1";
                    version.setSelectedIndex(0);
                }
            
    }
    /**
     * Commits each field in turn. A value that fails Integer.parseInt is reported on stderr, and
     * both the server and that field's committed string keep their old values. For example,
     * retries "x" leaves tries unchanged, so a later Cancel shows the last value that was
     * accepted.
     */
    void updateParameters()
    {
	int port =0;     
	String value;
	// The port is parsed only from the General tab with the field enabled, so v3 (port blanked and
	// disabled) and the v3Settings tab both skip it.
	if(tabpanel.getSelectedIndex()==0 && snmpPort.isEnabled())
	{   
		 value = snmpPort.getText();
	if (value != null)
	{
		try
		{
			port = Integer.parseInt(value);
			reqServer.setTargetPort(port);
			snmpport = snmpPort.getText();
		}
		catch (NumberFormatException nfe)
		{
			System.err.println("Invalid SnmpPort Parameter: "+value);
		}
	}
	}
    else
       {   
         // Here the committed port string is taken from the server, so a later restore shows the
         // server's port.
         snmpport=String.valueOf(reqServer.getTargetPort());
         version.setSelectedIndex(2);
        }
    
    value = trapPort.getText();
    if (value != null)
	{
            try
            {
                port = Integer.parseInt(value);
                reqServer.browser.setTrapPort(port);
                trapport = trapPort.getText();
                            
            }
            catch (NumberFormatException nfe)
            {
                System.err.println("Invalid TrapPort Parameter: "+value);
            }
        }
					
    value = timeout.getText();
    if (value != null)
    {
        try
        {
            int timeoutTemp = Integer.parseInt(value);
            reqServer.setTimeout(timeoutTemp);
            time = timeout.getText();
        }
        catch (NumberFormatException nfe)
        {
            System.err.println("Invalid Timeout Parameter: "+value);
        }
    }
    value = retries.getText();
    if (value != null)
    {
        try
        {
            int retriesTemp = Integer.parseInt(value);
            reqServer.setRetries(retriesTemp);
            tries = retries.getText();
        }
        catch (NumberFormatException nfe)
        {
             System.err.println("Invalid Retries Parameter: "+value);
        }
    }
    value = maxRep.getText();
    if (value != null)
    {
        try
        {
            int maxTemp = Integer.parseInt(value);
            reqServer.setMaxRepetitions(maxTemp);
            max = maxRep.getText();
                   
        }
        catch (NumberFormatException nfe)
        {
            System.err.println("Invalid Max-Rep Number: "+value);
        }
    }
    value = nonRep.getText();
    if (value != null)
    {
        try
        {
            int nonTemp = Integer.parseInt(value);
            reqServer.setNonRepeaters(nonTemp);
            non = nonRep.getText();
        }
        catch (NumberFormatException nfe)
        {
            System.err.println("Invalid Non-Rep Number: "+value);
        }
    }
    // The pending check box and graph choices become committed here; the browser gets the graph
    // type even if nothing changed.
    if(hideCommunity)
        hide = true;
    else
        hide = false;
    reqServer.browser.setGraphType(graphType);
    graph = graphType;
    // The serialize flag is applied again from the pending value before writeToFile stores it.
    if(isSerializable)
        reqServer.serialize=true;
    else
        reqServer.serialize=false;
    writeToFile();
    // Version entries map back to server numbers as v3 to 3, v2c to 1 and v1 to 0, the same
    // numbers the constructor and updateParams read. The browser's version string is set alongside
    // each number.
    if(versionType.equals("Snmp_Version3"))
    {
        reqServer.browser.setVersionString("v3");
        reqServer.setSnmpVersion(3);
        versionBefore = "Snmp_Version3";
    }
    else
        if(versionType.equals("Snmp_Version2c"))
        {
            reqServer.browser.setVersionString("v2");
            reqServer.setSnmpVersion(1);
            versionBefore = "Snmp_Version2c";
        }
        else
            if(versionType.equals("Snmp_Version1"))
            {
                reqServer.browser.setVersionString("v1");
                reqServer.setSnmpVersion(0);
                versionBefore = "Snmp_Version1";   
            }
    }
    /**
     * Returns every control to its committed value and keeps the pending fields (hideCommunity,
     * isSerializable, versionType, graphType) equal to those controls.
     */
    void restore()
    {
        snmpPort.setText(snmpport);
        trapPort.setText(trapport);
        timeout.setText(time);
        retries.setText(tries);              
        maxRep.setText(max);
        nonRep.setText(non);
        if(hide)
        {
            chbox.setSelected(true);
            hideCommunity = true;
        }
        else
        {
            chbox.setSelected(false);
            hideCommunity = false;
        }
        if(reqServer.serialize)
        {
            serBox.setSelected(true);
            isSerializable=true;
        }
        else
        {
            serBox.setSelected(false);
            isSerializable=false;
        }       
        // Any browser version string other than "v3" or "v2" selects the v1 entry.
        if(reqServer.browser.getVersionString().equals("v3"))
            versionType = "Snmp_Version3";
        else
            if(reqServer.browser.getVersionString().equals("v2"))
                versionType = "Snmp_Version2c";
            else
                versionType = "Snmp_Version1";
        // Reselecting the entry runs the version listener, which brings the port field and the
        // bulk controls back into line with this version.
        version.setSelectedItem(versionType);
        graphChoice.setSelectedItem(graph);
        graphType = graph;
        // The path always returns to browserPath, the text saved by the constructor.
        path.setText(browserPath);
    }

    // Stores the serialize flag in the "serializeStatus" file; write errors are ignored
    private void writeToFile()
    {
         // Writes "true" or "false" and a line separator to serializeStatus in the working
         // directory, replacing any earlier contents. Any exception ends the write with no report.
         String status=String.valueOf(reqServer.serialize);    
         try
         {
            BufferedWriter br=new BufferedWriter(new OutputStreamWriter(new FileOutputStream("serializeStatus")));
            br.write(status,0,status.length());
            br.newLine();
            br.flush();
            br.close();
         }
         catch(Exception e)
         {
            return;
         }
    }

    /**
     * Adds two label and component pairs as one row. The labels get weight 0 and the components
     * 0.5, so the two components share the extra width equally. The shared gbc is left with
     * gridwidth REMAINDER, weightx 0.5 and anchor EAST, so callers must reset what they need.
     */
    void addDouble(JPanel p,GridBagLayout gbag,GridBagConstraints gbc, String s1, String s2, JComponent c1, JComponent c2)
    {
        gbc.gridwidth=1;
        gbc.weightx=0d;
        gbc.fill=GridBagConstraints.BOTH;
        gbc.anchor=GridBagConstraints.WEST;
        JLabel ll=new JLabel(s1);
        gbag.setConstraints(ll,gbc);
        p.add(ll);
        gbc.weightx=0.5d;
        gbag.setConstraints(c1,gbc);
        p.add(c1);
        gbc.anchor=GridBagConstraints.EAST;
        gbc.weightx=0d;
        ll=new JLabel(s2);
        gbag.setConstraints(ll,gbc);
        p.add(ll);
        gbc.weightx=0.5d;
        gbc.gridwidth=GridBagConstraints.REMAINDER;
        gbag.setConstraints(c2,gbc);
        p.add(c2);
    }
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lookup can be
     * used inside the expression that sets frameClass.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);	
        }
        catch (ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
