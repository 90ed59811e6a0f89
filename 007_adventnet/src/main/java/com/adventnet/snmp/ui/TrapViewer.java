/*
 * A Swing panel that shows received SNMP traps. A TrapBrowser sits on top, a row of port and
 * community fields with settings and start buttons sits below it, and a status line with an LED
 * comes last. A trap reaches receivedTrap from the TrapTasks receiver, goes through
 * TrapParserBean's parseEvtAndFire, and comes back to eventParsed, which passes it to the browser
 * for display. Most bean properties are forwarded straight to the receiver, so this panel keeps no
 * copy of them, while the file name goes to the parser bean.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.beans.TrapListener;
import com.adventnet.snmp.beans.TrapParserListener;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.utils.LedPanel;
import com.adventnet.utils.StatusPanel;

import java.applet.Applet;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TrapViewer extends JPanel implements TrapParserListener, ActionListener, TrapListener
{

    Applet applet;	
    	
    LedPanel linkStatus;
    StatusPanel statusPanel;
    JButton settings,start;
    JTextField portText,commText;
    TrapParserBean trapparserbean;
    TrapTasks traptasks;
    TrapBrowser trapbrowser;
    JFrame parserFrame;
    JButton closeButton;
    
    public TrapViewer() {
	this(null);
    }
    public TrapViewer(Applet applet) {
	
	this.applet = applet;
	
	// The inner panel is a four-column grid: row 0 holds the port label and field and the
	// community label and field, and row 1 holds the two buttons, each spanning two columns.
	Container panel = new JPanel();//for portNumber,community
	GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

	JLabel portLabel = new JLabel("Port");
	portText = new JTextField(7);
	JLabel communityLabel = new JLabel("Community");
	commText = new JTextField(15);
	settings = new JButton("TrapParser Settings");
	settings.addActionListener(this);
	start = new JButton("Start");
	start.addActionListener(this);
	
        panel.setLayout(gbl);	
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0; 


	gbc.gridx = 0; gbc.gridy = 0;
        gbl.setConstraints(portLabel, gbc);
        panel.add(portLabel);
        
	gbc.gridx = 1; gbc.gridy = 0;
        gbl.setConstraints(portText, gbc);
        panel.add(portText);
	
	gbc.gridx = 2; gbc.gridy = 0;
		gbl.setConstraints(communityLabel, gbc);
		panel.add(communityLabel);
		
		gbc.gridx = 3; gbc.gridy = 0;
		gbl.setConstraints(commText, gbc);
		panel.add(commText);
	
	gbc.gridx = 0; gbc.gridy = 1;
	gbc.gridwidth = 2;
		gbl.setConstraints(settings, gbc);
		panel.add(settings);
		
	gbc.gridx = 2; gbc.gridy = 1;
	gbc.gridwidth = 2;
		gbl.setConstraints(start, gbc);
		panel.add(start);
    


	//MainPanel
		trapbrowser = new TrapBrowser(applet);

	linkStatus = new LedPanel(48, 16);
	statusPanel = new StatusPanel(linkStatus);
	statusPanel.showStatus("Status: ","Not Listening for Traps");//NO I18N

        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbCon = new GridBagConstraints();
	
	setLayout(gb);
	
        // Only the browser row gets weight 1, so it takes all extra space. The controls row and
        // the status row reuse the same constraints with weights reset to 0, so they keep their
        // preferred height.
        gbCon.gridx = 0;
        gbCon.gridy = 0;
	gbCon.weighty=1;
	gbCon.weightx =1;
        gbCon.fill = GridBagConstraints.BOTH;
        gb.setConstraints(trapbrowser, gbCon);
        add(trapbrowser);
	
        gbCon.gridx = 0;
        gbCon.gridy = 1;
        gbCon.weighty = 0.0;
        gbCon.weightx = 0.0;
        gb.setConstraints(panel, gbCon);
        add(panel);
	
        gbCon.gridx = 0;
        gbCon.gridy = 2;

        gb.setConstraints(statusPanel, gbCon);
        add(statusPanel);
        linkStatus.startTheShow();
	linkStatus.glowColor(1);
	
	// Registering this panel as trap listener and as parser listener closes the loop: receivedTrap
	// feeds the parser bean, and the parser bean calls eventParsed.
	traptasks = new TrapTasks(this, applet);
	traptasks.addTrapListener(this);

	trapparserbean = new TrapParserBean(applet);
	trapparserbean.addParserListener(this);
    }
    //--------------------------------------
    //Property

    //SNMP Version
    public int getSnmpVersion()
	{
		return traptasks.getSnmpVersion();
	}

	public void setSnmpVersion(int v)
	{
		traptasks.setSnmpVersion(v);
	}
    //Local Address
    public String[] getLocalAddresses()
	{
		return traptasks.getLocalAddresses();
	}

	public void setLocalAddresses(String[] hosts)
	{
		traptasks.setLocalAddresses(hosts);
	}

    //Port
    public void setPort(int wport)
	throws SnmpException//for PORT
	{	
		// If binding throws, the SnmpException leaves before any control changes, so the button,
		// status and LED keep their previous state.
		traptasks.setPortWithExceptionMsg(wport);
        start.setText("Stop");
		// The field is updated so that a later Start binds the same port again.
		portText.setText(String.valueOf(wport));
		statusPanel.showStatus("Status: ","Listening for Traps");
		linkStatus.glowColor(2);//for changing the color of the LedPanel		
	}
	public int getPort()//for Port
	{
		return traptasks.getPort();
	}

    //Community
    public void setCommunity(String comm)
	{
		traptasks.setCommunity(comm);//setting the community associated with the traptasks
		commText.setText(comm);
	}

	public String getCommunity()
	{
		return traptasks.getCommunity();//gets the community associated with the traptasks
	}

    //ContextName
    public String getContextName()
	{
	    return traptasks.getContextName();
	}
	
	public void setContextName(String name)
	{	    
	    traptasks.setContextName(name);
	}

    //ContextID
    public String getContextID()
	{
	    // Builds a String from the receiver's context ID bytes with the platform default charset,
	    // and TrapTasks turns it back into bytes with getBytes.
	    return new String(traptasks.getContextID());
	}

	public void setContextID(byte[] ID)
	{		
	    traptasks.setContextID(ID);
	}

    //Principal
    public String getPrincipal()
	{
	    return traptasks.getPrincipal();
	}

	public void setPrincipal(String p)
	{
	    traptasks.setPrincipal(p);//setting the principal associated with the traptasks
	}

    //AuthProtocol
    public int getAuthProtocol()
	{
	    return traptasks.getAuthProtocol();
	}

	public void setAuthProtocol(int p)
	{
	    traptasks.setAuthProtocol(p);//setting the Authentication protocol associated with the traptasks
	}

    //AuthPassword
    public String getAuthPassword()
	{
	    return traptasks.getAuthPassword();
	}

	public void setAuthPassword(String p)
	{
	    traptasks.setAuthPassword(p);//setting the Authentication Password associated with the traptasks
	}

    //PrivPassword
    public String getPrivPassword()
	{
	    return traptasks.getPrivPassword();
	}

	public void setPrivPassword(String p)
	{
	    traptasks.setPrivPassword(p);//setting the Privacy Password associated with the traptasks
	}

    //MibModules
	public void setMibModules(String mib)
	{
		// The modules are loaded on the receiver first, and then the parser bean is given the
		// receiver's MIB operations, so the order of these two calls matters.
		traptasks.setMibModules(mib);
		trapparserbean.setMibOperations(traptasks.getMibOperations());
	}

	public String getMibModules()
	{
		return traptasks.getMibModules();
	}
    //-------------------------------------------------------------------
    //Parser Property 
    //File Name
    public void setFileName(String fileName) 
    {
	    trapparserbean.setFileName(fileName);
    }
	
    public String getFileName() 
    {
	    return trapparserbean.getFileName();
    }
    
    public void receivedTrap(TrapEvent evt)
    {
	// Each raw trap is handed to the parser bean, which reports its result through eventParsed.
	trapparserbean.parseEvtAndFire(evt);
    }
    
    public void eventParsed(ParsedTrapEvent pEvent)
    {
	trapbrowser.displayEvent(pEvent);
    }
    //Action
    public void actionPerformed(ActionEvent evt)
    {
	// A JButton with no explicit action command reports its label text, so the start button's
	// current text, "Start" or "Stop", decides which branch runs.
	if ( evt.getActionCommand().equals("Start"))
	    {
		traptasks.startReceiver();
	    }
	else if ( evt.getActionCommand().equals("Stop"))
	    {
		traptasks.stopReceiver();
	    }
	else if ( evt.getActionCommand().equals("TrapParser Settings"))
	    {
		TrapParserCustomizer tpc = new TrapParserCustomizer();
		tpc.setObject(trapparserbean);
		// The frame and its Close button are built only on the first settings click. Later clicks
		// resize the same frame and show it again.
		if ( parserFrame == null )
		    {
			parserFrame = new JFrame("TrapParser Settings");
			closeButton = new JButton("Close");
			closeButton.addActionListener(this);
			parserFrame.getContentPane().add("Center",tpc);
			parserFrame.getContentPane().add("South",closeButton);
			
		    }
		parserFrame.setSize(450,350);
		parserFrame.setVisible(true);
	    }
	else if ( evt.getActionCommand().equals("Close"))
	    {
		// Close disposes the frame, but the field still holds it, so the next settings click shows
		// the same instance again.
		parserFrame.dispose();
		parserFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		parserFrame.setVisible(false);
	    }
    }
    //Clean
    protected void  finalize()
        throws Throwable {
        // Releases the receiver and stops the LED animation when the panel is finalized.
        traptasks.cleanup();
		traptasks = null;
        linkStatus.stopTheShow();
	linkStatus = null;
	trapparserbean = null;
	trapbrowser = null;
    }
}
