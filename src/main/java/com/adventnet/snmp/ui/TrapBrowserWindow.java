/*
 * Swing window that receives SNMP traps on one or more port:community pairs and shows them after
 * parsing. Start builds a TrapReceiver for each entry in the TrapList combo, registers this window
 * as its TrapListener and keeps it in trapreceiverList. receivedTrap hands each trap to
 * trapParserBean, whose callback eventParsed passes the parsed event to trapBrowser for display.
 * Buttons are dispatched by their label text, and the Start button doubles as Stop by relabelling
 * itself. Stop, Exit and window closing all drain trapreceiverList and stop each receiver.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.beans.SnmpTrapReceiver;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.beans.TrapListener;
import com.adventnet.snmp.beans.TrapParserListener;
import com.adventnet.utils.LedPanel;
import com.adventnet.utils.StatusPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class TrapBrowserWindow extends JFrame implements TrapListener, ActionListener , TrapParserListener
{
    TrapBrowser trapBrowser = null;
    TrapParserBean trapParserBean = null;
    LedPanel linkStatus = null;

    // GUI components
    private StatusPanel statusPanel;
    private JButton start, exit,delete,add;
    JTextField portText,commText;
    private JComboBox portcommBox;

    /**
     * Replaced by browser.getTrapPort in the constructor and by each port parsed later, so after
     * Start it holds the last port read.
     */
    private int port = 162; // default port for SNMP Trap Receiver
    /**
     * Running receivers. A receiver is added only after its port was set without an exception, and
     * every teardown path empties the list from the front.
     */
    Vector trapreceiverList = new Vector();
    private Vector trapList = new Vector();
    /**
     * The model is built over trapList: Add appends to trapList directly, while Delete removes
     * through comboModel and then checks trapList, so both are handled as one list of
     * port:community strings.
     */
    private DefaultComboBoxModel comboModel = new DefaultComboBoxModel(trapList);
    private String community = "public";

    private MibBrowser browser = null;


    /**
     * Creates its own TrapParserBean instead of using parserBean, copying only its file name when
     * one is given, and registers itself so that parsed events come back through eventParsed.
     */
    TrapBrowserWindow(String str, MibBrowser browser, TrapParserBean parserBean)
    {
        super();
        this.setTitle(new String(str));
        this.setBackground(Color.cyan );
        this.browser = browser;
        trapBrowser = new TrapBrowser(browser.applet);
	trapParserBean = new TrapParserBean(browser.applet);
	if(parserBean != null)
	    (this.trapParserBean).setFileName(parserBean.getFileName());
	linkStatus = new LedPanel(48, 16);
	statusPanel = new StatusPanel(linkStatus);
	this.port = browser.getTrapPort();
	(this.trapParserBean).addParserListener(this);

	// Creating panel for portNumber address, etc.

	JPanel panel2 = new JPanel();
	GridBagLayout gbl2 = new GridBagLayout();
	GridBagConstraints gbc2 = new GridBagConstraints();

	JLabel portLabel = new JLabel("Port");
	portText = new JTextField(7);
	portText.setText(String.valueOf(port));

	JLabel commLabel = new JLabel("Community");

	commText = new JTextField(community,15);

	JLabel trapListLabel = new JLabel("TrapList");

	portcommBox = new JComboBox(comboModel);

	start = new JButton("Start");
	start.addActionListener(this);
	add = new JButton("  Add  ");
	add.addActionListener(this);

	delete = new JButton("Delete");
	delete.addActionListener(this);
	delete.setEnabled(false);

	exit = new JButton("Exit");
	exit.addActionListener(this);

	panel2.setLayout(gbl2);
	// fill and weightx stay set for every later cell in panel2; only gridx, gridy, insets and
	// gridwidth change from one component to the next.
	gbc2.fill = gbc2.BOTH;
	gbc2.weightx = 1.0;
	gbc2.gridx = 0;
	gbc2.gridy = 0;
	gbl2.setConstraints(portLabel, gbc2);
	panel2.add(portLabel);

	gbc2.gridx = 1;
	gbc2.gridy = 0;
	gbl2.setConstraints(portText, gbc2);
	panel2.add(portText);

	gbc2.gridx = 2;
	gbc2.gridy = 0;
	// The left inset separates the TrapList label from the port field and is reset right after, so
	// it applies only to that label.
	gbc2.insets=new Insets(0,10,0,0);
	gbl2.setConstraints(trapListLabel,gbc2);
	panel2.add(trapListLabel);


	gbc2.insets= new Insets(0,0,0,0);
	gbc2.gridx = 3;
	gbc2.gridy = 0;
	// The combo spans columns 3 and 4, the same columns the Add and Delete buttons use in the row
	// below.
	gbc2.gridwidth = 2;
	gbl2.setConstraints(portcommBox, gbc2);
	panel2.add(portcommBox);

	gbc2.gridwidth = 1;

	gbc2.gridx = 0;
	gbc2.gridy = 1;
	gbl2.setConstraints(commLabel, gbc2);
	panel2.add(commLabel);

	gbc2.gridx = 1;
	gbc2.gridy = 1;
	gbl2.setConstraints(commText, gbc2);
	panel2.add(commText);


	gbc2.gridx = 3;
	gbc2.gridy = 1;
	gbl2.setConstraints(add,gbc2);
	panel2.add(add);

	gbc2.gridx = 4;
	gbc2.gridy = 1;
	gbl2.setConstraints(delete,gbc2);
	panel2.add(delete);

	// Creating panel for Start, Stop, and Exit
        JPanel panel3 = new JPanel();
	GridBagLayout gbl3 = new GridBagLayout();
	GridBagConstraints gbc3 = new GridBagConstraints();
        panel3.setLayout(gbl3);
	gbc3.fill = gbc3.BOTH;
	gbc3.weightx = 1.0;
	gbc3.gridx = 0;
	gbc3.gridy = 0;
        gbl3.setConstraints(start, gbc3);
        panel3.add(start);

	gbc3.gridx = 1;
	gbc3.gridy = 0;
        gbl3.setConstraints(exit, gbc3);
        panel3.add(exit);


	linkStatus = new LedPanel(48, 16);
	statusPanel = new StatusPanel(linkStatus);

	statusPanel.showStatus("Status: ", "Not Listening for Traps");

	// Creating panel to Add components- TrapBrowser, panel2 and Panel3
	// to main frame.

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

	getContentPane().setLayout(gbl);

        gbc.gridx = 0;
	gbc.gridy = 0;
        // Only the trap display row gets vertical weight, so resizing the window grows the browser
        // while the three rows below keep their preferred height.
        gbc.weighty = 1.0;
	gbc.weightx = 1.0;
        gbc.fill = gbc.BOTH;
	gbl.setConstraints(trapBrowser, gbc);
        getContentPane().add(trapBrowser);

        gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.weighty = 0;
	gbc.weightx = 0;
        gbl.setConstraints(panel2, gbc);
        getContentPane().add(panel2);

        panel3.setBackground(Color.red);

        gbc.gridx = 0;
	gbc.gridy = 2;
        gbl.setConstraints(panel3, gbc);
	getContentPane().add(panel3);

        gbc.gridx = 0;
	gbc.gridy = 3;
        gbl.setConstraints(statusPanel, gbc);
        getContentPane().add(statusPanel);

	linkStatus.startTheShow();
	linkStatus.glowColor(1);
	// Closing the window stops the LED, drops the parser bean and stops every receiver before
	// disposing; unlike Stop and Exit, it does not remove this window as a listener first.
	this.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
              linkStatus.stopTheShow();
	      trapParserBean = null;
	      while(trapreceiverList.size() != 0)
	      {
		  SnmpTrapReceiver TrapReceiver = (SnmpTrapReceiver)(trapreceiverList.elementAt(0));
		  TrapReceiver.stop();
		  trapreceiverList.removeElementAt(0);
		  TrapReceiver = null;
	      }
	      dispose();
	  }
	});
    }

    /**
     * Dispatches on the action command, which for these buttons is the label text, so renaming a
     * button or changing the spaces in '  Add  ' breaks its branch.
     */
    public void  actionPerformed(ActionEvent ae)
    {
	if(ae.getActionCommand().equals("Start"))
	{
	    // To listen from MIB BROWSER for the traps coming for the port specified in the MIB BROWSER.
	    if(portcommBox.getItemCount()==0)
	    {
		// With an empty TrapList, Start first adds the typed port and community as an entry, so
		// 162 and public become 162:public.
		try{
		    port = Integer.parseInt(portText.getText());
		}catch (NumberFormatException nfe)
		{
		    statusPanel.showStatus("Error : ", "Invalid port number : " + portText.getText());
		    return;
		}

		if(port <= 0)
		{
		    statusPanel.showStatus("Warning : ", "Cannot Listen on port : " + port);
		    return;
		}
		String portCommName = new String(portText.getText() + ":" + commText.getText());
		comboModel.addElement(portCommName);
		statusPanel.showStatus("Status : ", "Not Listening for Traps");
	    }

	    // Starts one receiver per TrapList entry. Each entry is split on ':' into a port and then
	    // a community: 162:public yields 162 and public, while 162:a:b reads 162 and a, then tries
	    // b as a port and stops with an error.
	    for(int count = 0 ; count < portcommBox.getItemCount();count++)
	    {
		String pc = (String)portcommBox.getItemAt(count);
		StringTokenizer st = new StringTokenizer(pc,":");

		while(st.hasMoreElements())
		{
		    try{
			port = Integer.parseInt(st.nextToken());
		    }catch(NumberFormatException e)
		    {
			statusPanel.showStatus("Error : ", "Invalid port number : " + port);
			return;
		    }
		    community = st.nextToken();
		}

		SnmpTrapReceiver trapReceiver =new TrapReceiver(browser,browser.applet);
		
		try
		{
		    trapReceiver.setPortWithExceptionMsg(port);
		    statusPanel.showStatus("Status : ", "Listening for Traps");
		    start.setText("Stop");
		    linkStatus.glowColor(2);
		}catch(Exception e)
		{
		    // Any exception from setPortWithExceptionMsg stops and clears every receiver started
		    // so far and resets the button. A positive port is then reported as already in use,
		    // whatever the exception was.
		    start.setText("Start");
		    linkStatus.glowColor(1);
		    trapReceiver = null;
		    while(trapreceiverList.size() != 0)
		    {
			SnmpTrapReceiver TrapReceiver = (SnmpTrapReceiver)(trapreceiverList.elementAt(0));
			trapreceiverList.removeElementAt(0);
			TrapReceiver.removeTrapListener(this);
			TrapReceiver.stop();
			TrapReceiver = null;
		    }
		    if(port > 0)
			statusPanel.showStatus("Error : ", "Port is already in use : " + port);
		    else
			statusPanel.showStatus("Warning : ", "Cannot Listen on port : " + port);

		    add.setEnabled(true);
		    delete.setEnabled(true);
		    return;
		}

		// The community and listener are set only after the port succeeded. Add and Delete stay
		// disabled while receivers run, so the list cannot change under them.
		trapReceiver.setCommunity(community);
		trapReceiver.addTrapListener(this);
		trapreceiverList.addElement(trapReceiver);
		add.setEnabled(false);
		delete.setEnabled(false);
	    }
	}

	else if (ae.getActionCommand().equals("Stop"))
	{
	    // Each receiver is removed from the list, detached from this window and stopped, so no
	    // further traps reach receivedTrap from it.
	    while(trapreceiverList.size() != 0)
	    {
		SnmpTrapReceiver TrapReceiver = (SnmpTrapReceiver)(trapreceiverList.elementAt(0));
		trapreceiverList.removeElementAt(0);
		TrapReceiver.removeTrapListener(this);
		TrapReceiver.stop();
		TrapReceiver = null;
	    }
	    add.setEnabled(true);
	    delete.setEnabled(true);
	    start.setText("Start");
	    statusPanel.showStatus("Status : ", "Not Listening for Traps");
	    linkStatus.glowColor(1);
	}

	else if (ae.getActionCommand().equals("  Add  "))
	{
	    // Add checks that the port text is non-empty, an integer and above zero, then builds the
	    // port:community key from the raw field text.
	    if(portText.getText().equals(""))
	    {
		statusPanel.showStatus("Warning: ", "Port number is not specified" );
		return;
	    }
	    try{
		port = Integer.parseInt(portText.getText());
	    }catch (NumberFormatException nfe)
	    {
		statusPanel.showStatus("Error : ", "Invalid port number : " + portText.getText());
		return;
	    }
	    if(port <= 0)
	    {
		statusPanel.showStatus("Warning : ", "Cannot add this port to the list : " + port);
		return;
	    }

	    String portCommName = new String(portText.getText() + ":" + commText.getText());
	    // Duplicates are matched on the exact text, so 162:public and 0162:public are both
	    // accepted although they name the same port. On a duplicate, the existing entry is
	    // selected instead.
	    if(trapList.contains(portCommName))
	    {
		comboModel.setSelectedItem(portCommName);
		statusPanel.showStatus("Warning : ", "Already exist in the TrapList");
		return;
	    }
	    trapList.addElement(portCommName);
	    // Selection returns to the first entry, not the new one. updateUI redraws the combo
	    // because the entry went into trapList directly rather than through comboModel.
	    comboModel.setSelectedItem(trapList.firstElement());
	    portcommBox.updateUI();

	    if(!delete.isEnabled())
		delete.setEnabled(true);

	}

	else if (ae.getActionCommand().equals("Delete"))
	{
	    // Removing the last entry disables Delete; otherwise the first remaining entry becomes
	    // selected.
	    if(portcommBox.getSelectedItem() != null)
	    {
		comboModel.removeElement(portcommBox.getSelectedItem());
		if(trapList.size() != 0)
		    comboModel.setSelectedItem(trapList.firstElement());
		else
		    delete.setEnabled(false);

	    }
	    else
	    {
		statusPanel.showStatus("Warning : ", "Select an item from the TrapList");
		return;
	    }
	}

	else if ( ae.getActionCommand().equals("Exit"))
	{
	    // Exit runs the same receiver teardown as Stop, also stops the LED and drops the parser
	    // bean, and then disposes the window.
	    linkStatus.stopTheShow();
	    trapParserBean = null;
	    while(trapreceiverList.size() != 0)
	    {
		SnmpTrapReceiver TrapReceiver = (SnmpTrapReceiver)(trapreceiverList.elementAt(0));
		trapreceiverList.removeElementAt(0);
		TrapReceiver.removeTrapListener(this);
		TrapReceiver.stop();
		TrapReceiver = null;
	    }
	    dispose();

	}
    }

    /**
     * Called by each registered receiver; parsing is delegated to trapParserBean, whose listener
     * callback for this window is eventParsed.
     */
    public void receivedTrap(TrapEvent e)
    {
	trapParserBean.parseEvtAndFire(e);
    }

    /**
     * Receives parsed events from trapParserBean and shows them in the trapBrowser panel at the
     * top of the window.
     */
    public void eventParsed(ParsedTrapEvent e)
    {
       	trapBrowser.displayEvent(e);
    }
}
