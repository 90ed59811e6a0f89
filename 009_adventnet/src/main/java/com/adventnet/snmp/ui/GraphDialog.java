/*
 * Opens a window that polls one or more SNMP variables from the host chosen in the browser and
 * draws them in a line graph, with controls for poll interval, display duration, x-axis scale,
 * logging and display options. The constructor builds the controls and gathers the OIDs. It copies
 * the browser's SNMP settings into a new SnmpPoller and resolves each OID to concrete instances,
 * walking table columns with GETNEXT. It then registers the LineGraphBean as the poller's result
 * listener, so polled values flow from poller to graph. The action and item handlers change poller
 * and graph settings afterwards, and showVal and storeVal record the checkbox states that Stop and
 * Restart read back.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ErrorMessages;
import com.adventnet.snmp.beans.SnmpPoller;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.LogInterface;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

/**
 * Serves as the action and item listener for its own controls: buttons are told apart by their
 * localized label text, text fields by event source.
 */
class GraphDialog extends JFrame implements ActionListener,ItemListener{
    /**
     * actionPerformed matches these buttons against SnmpUtils.getString of the same label strings,
     * so a label change must be made in both places.
     */
    JButton close=null,stop=null,restart=null;
    JCheckBox avg,abs,timeSpan,graphLog,counter,errorMessageCheck=null;
    JTextField interval,duration;

    JTextField logField=null,scale=null;
    MibBrowser browser;
    SnmpPoller poller;
    LineGraphBean graph;
    /**
     * showVal mirrors the "Show Polled Values?" box and storeVal the "Log Polled Values?" box;
     * flag is set when a table-column walk fails, making the poller fall back to the original
     * OIDs.
     */
    boolean showVal,storeVal=false,flag=false;
    Font lfont=SnmpUIUtils.getFont();

    /**
     * When no OID or no host is available the constructor shows a message and ends without adding
     * content or showing the frame, leaving graph and poller unset.
     */
    GraphDialog(MibBrowser target){
	super(SnmpUtils.getString("Line Graph"));

	browser=target;
	JPanel northPanel = new JPanel();
	northPanel.setBorder(new EtchedBorder(EtchedBorder.RAISED));

	JLabel ilab = new JLabel(SnmpUtils.getString(" Polling Interval (sec's.)"));
	ilab.setFont(lfont);
	ilab.setForeground(Color.black);
	ilab.setDisplayedMnemonic('p');

    /*Duration label*/
	JLabel dlab = new JLabel(SnmpUtils.getString(" Max Poll Duration(sec's.)"));
	dlab.setFont(lfont);
	dlab.setForeground(Color.black);
	dlab.setDisplayedMnemonic('m');

	JLabel logLabel=new JLabel(SnmpUtils.getString(" Log FileName"));
	logLabel.setFont(lfont);
	logLabel.setForeground(Color.black);
	logLabel.setDisplayedMnemonic('l');

	JLabel scaleLabel = new JLabel(SnmpUtils.getString(" X-axis Scale  (>300)"));
	scaleLabel.setFont(lfont);
	scaleLabel.setForeground(Color.black);
	scaleLabel.setDisplayedMnemonic('x');
    /*Interval field*/
	interval=new JTextField("5",4);
	interval.addActionListener(this);
	ilab.setLabelFor(interval);
    /*Duration Field*/
	duration=new JTextField("3600",4);
	duration.setEnabled(false);
	duration.addActionListener(this);
	dlab.setLabelFor(duration);
    /*Log field*/
	logField=new JTextField("graph.txt",10);
	logField.setEnabled(false);
	logField.addActionListener(this);
	logLabel.setLabelFor(logField);

	avg=new JCheckBox(SnmpUtils.getString("Average over Interval?"));
	avg.addItemListener(this);
	avg.setFont(lfont);
	avg.setMnemonic('a');
	abs=new JCheckBox(SnmpUtils.getString("Show Absolute Time?"));
	abs.addItemListener(this);
	abs.setFont(lfont);
	abs.setMnemonic('h');
	timeSpan=new JCheckBox(SnmpUtils.getString("Show Polled Values?"));
	timeSpan.setFont(lfont);
	timeSpan.addItemListener(this);
	timeSpan.setMnemonic('s');

	graphLog=new JCheckBox(SnmpUtils.getString("Log Polled Values?"));
	graphLog.setFont(lfont);
	graphLog.addItemListener(this);
	graphLog.setMnemonic('v');

	// Logging to a file is switched off entirely when the browser runs inside an applet.
	if(browser.applet!=null){
	    logLabel.setEnabled(false);
	    graphLog.setEnabled(false);
	}

	counter=new JCheckBox(SnmpUtils.getString("Show Absolute Counters"));
	counter.setFont(lfont);
	counter.addItemListener(this);
	counter.setMnemonic('b');
	errorMessageCheck=new JCheckBox(SnmpUtils.getString("Disable Error Dialog"));
	errorMessageCheck.addItemListener(this);
	errorMessageCheck.setFont(lfont);
	errorMessageCheck.setMnemonic('e');

    /*scaleField*/
	scale=new JTextField("300",4);
	scale.setEnabled(false);
	scaleLabel.setLabelFor(scale);

	close=new JButton(SnmpUtils.getString("Close"));
	close.setFont(lfont);
	close.addActionListener(this);
	close.setMnemonic('c');
	// Pads the Close and Stop buttons beyond their natural width; Restart keeps its preferred
	// size.
	close.setPreferredSize(new Dimension(close.getPreferredSize().width+12,close.getPreferredSize().height+0));
	stop=new JButton(SnmpUtils.getString("Stop"));
	stop.setFont(lfont);
	stop.addActionListener(this);
	stop.setMnemonic('o');
	stop.setPreferredSize(new Dimension(stop.getPreferredSize().width+16,stop.getPreferredSize().height+0));
	restart=new JButton(SnmpUtils.getString("Restart"));
	restart.setFont(lfont);
	restart.addActionListener(this);
	restart.setMnemonic('r');

	JPanel buttonPanel=new JPanel();
	buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	buttonPanel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
	buttonPanel.add(stop);
	buttonPanel.add(restart);
	buttonPanel.add(close);

	JPanel checkPanel=new JPanel();
	checkPanel.add(counter);
	checkPanel.add(errorMessageCheck);

	// Four rows of label, field and checkbox, then the extra checkboxes and the buttons, each
	// spanning all three columns.
	GridBagLayout gbl=new GridBagLayout();
	GridBagConstraints gbc=new GridBagConstraints();
	northPanel.setLayout(gbl);
	gbc.fill=GridBagConstraints.BOTH;
	gbc.gridx=0;
	gbc.gridy=0;
	gbc.insets=new Insets(10,5,0,0);
	gbc.anchor=GridBagConstraints.WEST;
	gbl.setConstraints(ilab,gbc);
	northPanel.add(ilab);

	gbc.gridx=1;
	gbc.gridy=0;
	gbc.insets=new Insets(10,5,0,0);
	gbc.anchor=GridBagConstraints.WEST;
	gbl.setConstraints(interval,gbc);
	northPanel.add(interval);
	gbc.gridx=2;
	gbc.gridy=0;
	gbc.insets=new Insets(10,20,0,10);
	gbc.anchor=GridBagConstraints.EAST;
	gbl.setConstraints(avg,gbc);
	northPanel.add(avg);

	gbc.gridx=0;
	gbc.gridy=1;
	gbc.insets=new Insets(10,5,0,0);
	gbc.anchor=GridBagConstraints.WEST;
	gbl.setConstraints(scaleLabel,gbc);
	northPanel.add(scaleLabel);

	gbc.gridx=1;
	gbc.gridy=1;
	gbc.insets=new Insets(10,5,0,0);
	gbc.anchor=GridBagConstraints.WEST;
	gbl.setConstraints(scale,gbc);
	northPanel.add(scale);
	gbc.gridx=2;
	gbc.gridy=1;
	gbc.insets=new Insets(10,20,0,5);
	gbc.anchor=GridBagConstraints.EAST;
	gbl.setConstraints(abs,gbc);
	northPanel.add(abs);

	gbc.gridx=0;
	gbc.gridy=2;
	gbc.insets=new Insets(10,5,0,0);
	gbc.anchor=GridBagConstraints.WEST;
	gbl.setConstraints(dlab,gbc);
	northPanel.add(dlab);

	gbc.gridx=1;
	gbc.gridy=2;
	gbc.insets=new Insets(10,5,0,0);
	gbc.anchor=GridBagConstraints.WEST;
	gbl.setConstraints(duration,gbc);
	northPanel.add(duration);
	gbc.gridx=2;
	gbc.gridy=2;
	gbc.insets=new Insets(10,20,0,5);
	gbc.anchor=GridBagConstraints.EAST;
	gbl.setConstraints(timeSpan,gbc);
	northPanel.add(timeSpan);

	gbc.gridx=0;
	gbc.gridy=3;
	gbc.insets=new Insets(10,5,0,0);
	gbc.anchor=GridBagConstraints.WEST;
	gbl.setConstraints(logLabel,gbc);
	northPanel.add(logLabel);

	gbc.gridx=1;
	gbc.gridy=3;
	gbc.insets=new Insets(10,5,0,0);
	gbc.anchor=GridBagConstraints.WEST;
	gbl.setConstraints(logField,gbc);
	northPanel.add(logField);

	gbc.gridx=2;
	gbc.gridy=3;
	gbc.insets=new Insets(10,20,0,5);
	gbc.anchor=GridBagConstraints.EAST;
	gbl.setConstraints(graphLog,gbc);
	northPanel.add(graphLog);

	// gridwidth stays 3 for the button row below as well, since gbc is reused.
	gbc.gridwidth=3;
	gbc.gridx=0;
	gbc.gridy=4;
	gbc.anchor=GridBagConstraints.WEST;
	gbl.setConstraints(checkPanel,gbc);
	northPanel.add(checkPanel);

	gbc.gridx=0;
	gbc.gridy=5;
	gbc.insets=new Insets(10,0,10,0);
	gbc.anchor=GridBagConstraints.WEST;
	gbl.setConstraints(buttonPanel,gbc);
	northPanel.add(buttonPanel);

    /*find multiVar or single variable*/
	String[] list=null;

	// OIDs come from the multi-variable list first, then from a selected tree path with more than
	// one node, and otherwise from the OID text field.
	if(browser.browserModel.snmptasks.multiVar){
	    Vector oids=browser.browserModel.snmptasks.multiOids;
	    list=new String[oids.size()];
	    for(int i=0;i<oids.size();i++)
		list[i]=(String)oids.elementAt(i);
	}else{
	    Vector nodes=browser.getPathInfo();
	    // A path of zero or one node falls through to the typed OID.
	    if(nodes != null && nodes.size() > 1){
		list=new String[nodes.size()];
		for(int i=0;i<nodes.size();i++){
		    MibNode node=(MibNode)nodes.elementAt(i);
		    list[i]=node.getOIDString();
		}
	    } else {
		String oid=browser.display.oid.getText();
		if(oid == null || oid.trim().equals("")){
		    JOptionPane.showMessageDialog(browser,SnmpUtils.getString("No ObjectID specified."),SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
		    // Returning here leaves the frame unpopulated and invisible.
		    return;
		}
		list=new String[1];
		list[0]=oid;
	    }
	}

	String host=(String)browser.display.host.getSelectedItem();

	if(host == null || host.trim().equals(""))
	    JOptionPane.showMessageDialog(browser,SnmpUtils.getString("No Host Specified"),SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
	else{
	    graph = new LineGraphBean();
	    // The title is replaced only while it still equals the localized default "Title".
	    if(graph.getTitle().equals(SnmpUtils.getString("Title")))
		graph.setTitle(SnmpUtils.getString("Graphing on ")+" "+host);
	    graph.setAbstime(false);
	    scale.addActionListener(this);
	    if(browser.applet!= null)
		poller = new SnmpPoller(browser.applet);
	    else
		poller = new SnmpPoller();
	    // Requires poller to exist, since addLogClient forwards to it.
	    addLogClient(browser.browserUi);
	    // Copies port, version and SNMPv3 credentials and context from the browser so the graph
	    // polls with the same settings.
	    poller.setTargetPort(browser.snmptasks.getTargetPort());
	    poller.setSnmpVersion(browser.snmptasks.getSnmpVersion());
	    poller.setPrincipal(browser.snmptasks.getPrincipal());
	    poller.setAuthProtocol(browser.snmptasks.getAuthProtocol());
	    poller.setAuthPassword(browser.snmptasks.getAuthPassword());
	    poller.setPrivPassword(browser.snmptasks.getPrivPassword());
	    poller.setEngineID(browser.snmptasks.getEngineID());
            poller.setContextName(browser.browserUi.mbframe.generalPanel.contextNameField.getText().trim());
	    // Sets host, community and a fixed 5-second interval that matches the interval field's
	    // default text.
	    setupPolling();

	    Vector columns= new Vector();
	    String lineLabels="";
	    MibOperations mibOps=poller.getMibOperations();
	    // Each entry, named or numeric, is converted through the poller's MIB operations so it can
	    // be matched against loaded MIB nodes.
	    SnmpOID[] oids=new SnmpOID[list.length];
	    for(int i=0;i<oids.length;i++){
		oids[i]=mibOps.getSnmpOID(list[i]);
	    }

	    // Each OID is classified: unknown nodes are used as given; nodes already carrying an
	    // instance keep it; scalars get ".0" appended, so a scalar typed as "x" is polled as
	    // "x.0"; table columns are expanded by a walk; anything else aborts.
	    for(int i=0;i<oids.length;i++){
		MibNode node=poller.getMibOperations().getMibNode(oids[i]);
		if(node==null){
		    // With no MIB node the raw string serves as both the polled OID and its label.
		    columns.addElement(list[i]);
		    lineLabels+=list[i];
		}else{
		    // A non-empty instance string means the OID already names a specific instance, so the
		    // label is the node's short name plus that suffix.
		    String strindex= poller.getMibOperations().getInstanceString(oids[i],node);

		    if(strindex != null && !strindex.equals("")){
			columns.addElement(list[i]);
			String tmp= node.getNumberedOIDString();
			SnmpOID tmpoid= new SnmpOID(tmp);
			lineLabels+= poller.getMibOperations().toShortString(tmpoid)+strindex+" ";
		    } else if (node.getSyntax()!=null && !node.isTableColumn()){
			list[i]=list[i]+".0";
			lineLabels+=(poller.getMibOperations().toShortString(oids[i])+".0 ");
			columns.addElement(list[i]);
		    } else {
			if(node.isTableColumn()){
			    // The graph is detached before the synchronous walk so that walk responses are not
			    // plotted, and the object list is cleared so only the column OID is queried.
			    poller.removeResultListener(graph);
			    poller.setObjectIDList(null);
			    poller.setObjectID(node.getNumberedOIDString());
			    SnmpOID tableOid= poller.getSnmpOID();
			    // Each GETNEXT starts from the previous response; every returned instance under
			    // the column becomes a plotted column and a label, and the loop ends when the
			    // returned OID leaves the column's subtree.
			    while(true){
				SnmpVarBind[] vbs= poller.snmpGetNextVariableBindings();
				// A null response means the request failed; flag is set so the poller falls back
				// to the original OIDs.
				if(vbs==null){
				    Utils.err(poller.getErrorString());
				    flag=true;
				    break;
				}else{
				    boolean isError=false;
				    for(int j=0;j<vbs.length;j++){
					// A non-zero error index stops polling and reports the error with a 1-based
					// varbind position, e.g. the first varbind is reported as 1; the constructor
					// then returns without showing the frame.
					if(vbs[j].getErrindex()!=0){
					    poller.stopPolling();
					    StringBuffer sb=new StringBuffer(SnmpUtils.getString("Response PDU received from")).append(" ").append(poller.getTargetHost());
					    sb.append("\n").append(SnmpUtils.getString("Error Indication in response:"));
					    sb.append("\n").append(ErrorMessages.getErrorString(vbs[j].getErrindex()));
					    sb.append("\n").append(SnmpUtils.getString("Errindex:")).append(" ").append(j+1);
					    Utils.err(sb.toString());
					    flag=true;
					    isError=true;
					    break;
 				        }
				    }
				    if(isError)
				       return;
				}
				// Only the first varbind is checked, since the walk is started from a single
				// column OID.
				if(SnmpPoller.isInSubTree(tableOid,vbs[0].getObjectID())){
				    if(vbs==null){
					poller.stopPolling();
					Utils.err(SnmpUtils.getString("Cannot get column instances: ")+" "+list[i]);
					return;
				    }
				    SnmpOID[] snmpoids= new SnmpOID[vbs.length];
				    for(int j=0;j<snmpoids.length;j++){
					snmpoids[j]=vbs[j].getObjectID();
					lineLabels+=(poller.getMibOperations().toShortString(snmpoids[j])+" ");
					columns.addElement(snmpoids[j].toString());
				    }
				} else {

				    break;
				}
			    }
			    // The poller's list is rebuilt from every column gathered so far, including
			    // entries resolved before this table column.
			    poller.setObjectIDList(null);
			    for(int j=0;j<columns.size();j++)
				poller.addObjectID((String)columns.elementAt(j));
			} else {
			    // A node with no syntax that is not a table column cannot be plotted, so the
			    // constructor stops polling and returns without showing the frame.
			    poller.stopPolling();
			    poller.removeResultListener(graph);
			    Utils.err(SnmpUtils.getString("Cannot plot the chosen variable: ")+" "+list[i]);
			    return;
			}
		    }
		}
	    }

	    // On success the resolved columns are polled; if a walk failed, the original OIDs are
	    // polled instead and flag is cleared for later use.
	    String[] newlist=new String[columns.size()];
	    String[] oids1=new String[oids.length];
	    if(!flag){
		for(int i=0;i<columns.size();i++)
		    newlist[i]=(String)columns.elementAt(i);
		poller.setObjectIDList(newlist);
	    }

	    if(flag){
		for(int i=0; i<oids.length;i++)
		    oids1[i]=oids[i].toString();
		poller.setObjectIDList(oids1);
		flag=false;
	    }

	    // The listener is attached only after the object list is final, so every result reaching
	    // the graph belongs to the plotted columns.
	    poller.addResultListener(graph);
	    graph.setLineLabels(lineLabels);
	    graph.setValues();

	    // The graph must be the first component added because both close handlers fetch it with
	    // getComponent(0).
	    getContentPane().add("Center",graph);
	    getContentPane().add("South",northPanel);
	    pack();
	    setVisible(true);

	    // Closing the window repeats the Close button's teardown: stop polling, detach the graph,
	    // release poller resources and dispose the frame.
	    addWindowListener(new WindowAdapter(){
			      public void windowClosing(WindowEvent we){
				  poller.stopPolling();
				  poller.removeResultListener(graph);
				  poller.releaseResources();
				  JFrame parent=(JFrame)we.getSource();
				  LineGraphBean cont=(LineGraphBean) parent.getContentPane().getComponent(0);
				  if(cont != null){
				      cont=null;
				  }
				  if(parent != null){
				      parent.getContentPane().removeAll();
				      parent.getContentPane();
				      parent.dispose();
				      parent=null;
				  }
			      }
			  });

	}

    }
    /**
     * Assumes the host is non-null, which the constructor checks before calling; an empty host
     * shows a warning and leaves host, community and interval unset.
     */
    void setupPolling(){
	String host=(String)browser.display.host.getSelectedItem();
	if(host.trim().equals("")){
	    JOptionPane.showMessageDialog(browser,SnmpUtils.getString("No Host Specified"),SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
	    return;
	}else
	    poller.setTargetHost((String)browser.display.host.getSelectedItem());
        poller.setCommunity(browser.display.community.getText());
	poller.setPollInterval(5);
	poller.setSendTimeoutEvents(true);
    }


    /**
     * Each branch is a separate if rather than else-if, so one event is tested against every
     * command and source in turn.
     */
    public void actionPerformed(ActionEvent ev){
	if(ev.getActionCommand().equals(SnmpUtils.getString("Close"))){
	    poller.stopPolling();
	    poller.removeResultListener(graph);
	    poller.releaseResources();
	    setVisible(false);
	    // Once graph is null, later events that touch it would fail, so the frame is disposed
	    // right after.
	    graph=null;

	    JFrame parent=(JFrame)SwingUtilities.windowForComponent((JButton)ev.getSource());
	    LineGraphBean cont=(LineGraphBean)parent.getContentPane().getComponent(0);
	    if(cont != null){
		cont=null;
	    }
	    if(parent !=null){
		parent.getContentPane().removeAll();
		parent.getContentPane();
		parent.dispose();
		parent=null;
	    }
	}
	// Stop re-enables the option controls, using showVal and storeVal to decide whether duration
	// and log name should be editable again; logging stays off in an applet.
	if(ev.getActionCommand().equals(SnmpUtils.getString("Stop"))){
	    poller.stopPolling();
	    timeSpan.setEnabled(true);
	    if(browser.applet==null)graphLog.setEnabled(true);
	    if(showVal)duration.setEnabled(true);
	    if(storeVal)logField.setEnabled(true);
	}

	// Restart detaches the graph and stops polling before reading the fields, then reattaches and
	// restarts; a scale below 300 returns early, so polling stays stopped until a later valid
	// Restart.
	if(ev.getActionCommand().equals(SnmpUtils.getString("Restart"))){
	    poller.removeResultListener(graph);

	    poller.stopPolling();

	    if(showVal){
		try {
		    // A non-numeric duration keeps the graph's current value and writes it back into the
		    // field.
		    int d=Integer.parseInt(duration.getText());
		    graph.setPollDuration(d);
		    scale.setEnabled(true);
		    if(graph.jsb != null)
			graph.jsb.setEnabled(true);
		}catch(NumberFormatException exc){
		    graph.setPollDuration(graph.getPollDuration());
		    logErrorMessage(SnmpUtils.getString("Non Numeric value:")+" "+duration.getText());
		    duration.setText(String.valueOf(graph.getPollDuration()));
		}
		// The scale must be at least 300: "250" is rejected and the field reset to the current
		// scale, while "600" is applied and the graph repainted.
		int sc=300;
		try{
		    sc=Integer.parseInt(scale.getText());
		    if(sc<300){
			logErrorMessage(SnmpUtils.getString("Invalid X-axis Scale value:")+" "+sc);
			scale.setText(String.valueOf(graph.getXscale()));
			return;
		    }else{
			graph.setXscale(sc);
			graph.repaint();
		    }
		}catch(NumberFormatException exc){
		    graph.setXscale(graph.getXscale());
		    logErrorMessage(SnmpUtils.getString("Scale value should be an integer"));
		    scale.setText(String.valueOf(graph.getXscale()));
		}
	    } else{
		// When polled values are hidden the duration is forced to 0 and the scrollbar and scale
		// field are disabled.
		graph.setPollDuration(0);
		if(graph.jsb != null)
		    graph.jsb.setEnabled(false);
		scale.setEnabled(false);
	    }
	    if(storeVal){
		// Only a NullPointerException from setting the name is caught; the previous file name is
		// kept in that case.
		try{
		    graph.setLogFileName(logField.getText());
		}catch(NullPointerException ne){
		    graph.setLogFileName(graph.getLogFileName());
		    logErrorMessage(SnmpUtils.getString("FileName not specified"));
		}
	    }
	    try {
		int i=Integer.parseInt(interval.getText());
		// Negative intervals are handled like unparsable text: "-3" or "abc" logs an error and
		// resets the field to the poller's current interval, while 0 is accepted.
		if(i < 0) throw new NumberFormatException();
		poller.setPollInterval(i);
	    }catch(NumberFormatException exc){
		poller.setPollInterval(poller.getPollInterval());
		logErrorMessage(SnmpUtils.getString("Invalid interval value: ")+" "+interval.getText());
		interval.setText(String.valueOf(poller.getPollInterval()));
	    }
	    // Settings are pushed into the graph before it is reattached, so the restarted poll uses
	    // them.
	    graph.setValues();
	    poller.addResultListener(graph);
	    poller.restartPolling();
	}

/*InterVal Field*/
	if(ev.getSource().equals(interval)){
	    // Pressing Enter in the interval field changes the interval without restarting polling.
	    try {
		int i=Integer.parseInt(interval.getText());
		if(i < 0) throw new NumberFormatException();
		poller.setPollInterval(i);
	    }catch(NumberFormatException exc){
		poller.setPollInterval(poller.getPollInterval());
		logErrorMessage(SnmpUtils.getString("Invalid interval value: ")+" "+interval.getText());
		interval.setText(String.valueOf(poller.getPollInterval()));
	    }
	}
/*DurationField*/
	if(ev.getSource().equals(duration)){
	    // The poll restarts even when the duration is invalid, using the graph's previous
	    // duration.
	    try {
		int d=Integer.parseInt(duration.getText());
		graph.setPollDuration(d);
		graph.setValues();
		poller.restartPolling();
	    }catch(NumberFormatException exc){
		logErrorMessage(SnmpUtils.getString("Non Numeric value:")+" "+duration.getText());
		duration.setText(String.valueOf(graph.getPollDuration()));
		graph.setPollDuration(graph.getPollDuration());
		graph.setValues();
		poller.restartPolling();
	    }
	}

	// Any exception while setting the log file name is reported as a missing name.
	if(ev.getSource().equals(logField)){
	    try {
		String file=logField.getText();
		graph.setLogFileName(file);
		graph.setValues();
		poller.restartPolling();
	    }catch(Exception ne){
		logErrorMessage(SnmpUtils.getString("FileName not specified"));
	    }
	}

	// Same 300 minimum as Restart, but a valid scale also restarts polling here.
	if(ev.getSource().equals(scale)){
	    int sc=300;
	    try{
		sc=Integer.parseInt(scale.getText());
		if(sc<300){
		    logErrorMessage(SnmpUtils.getString("Invalid X-axis Scale value:")+" "+sc);
		    scale.setText(String.valueOf(graph.getXscale()));
		    return;
		}else{
		    graph.setXscale(sc);
		    graph.repaint();
		    poller.restartPolling();
		}
	    }catch(NumberFormatException exc){
		graph.setXscale(graph.getXscale());
		logErrorMessage(SnmpUtils.getString("Scale value should be an integer"));
		scale.setText(String.valueOf(graph.getXscale()));
	    }
	}
    }
/******************************************************************************
 *
 *  Implements ItemListener Interface
 *
 *****************************************************************************/

    public void itemStateChanged(ItemEvent e){
	// Checkboxes are identified by their localized text, so each comparison below must use the
	// same string the checkbox was created with.
	Object source=e.getItem();
	if(source instanceof JCheckBox){
	    String label=((JCheckBox)source).getText();

	    if(label.equals(SnmpUtils.getString("Show Absolute Counters"))){
		graph.setAbsoluteCounters(((JCheckBox)source).isSelected());
		graph.repaint();
	    }
	    if(label.equals(SnmpUtils.getString("Average over Interval?"))){
		graph.setTimeavg(((JCheckBox)source).isSelected());
		graph.repaint();
	    }

	    if(label.equals(SnmpUtils.getString("Show Absolute Time?"))){
		graph.setAbstime(((JCheckBox)source).isSelected());
		graph.repaint();
	    }

	    if(label.equals(SnmpUtils.getString("Show Polled Values?"))){
		// Checking the box enables duration and scale and applies the typed duration; a
		// non-numeric duration is logged and the graph keeps its previous one.
		if (((JCheckBox)source).isSelected()){
		    duration.setEnabled(true);
		    try {
			int d=Integer.parseInt(duration.getText());
			graph.setPollDuration(d);
		    }catch(NumberFormatException exc){
			logErrorMessage(SnmpUtils.getString("Non Numeric value:")+" "+duration.getText());
		    }
		    if(graph.jsb != null)
			graph.jsb.setEnabled(true);
		    scale.setEnabled(true);
		    showVal=true;
		    graph.setValues();
		}else{
		    // Unchecking sets the duration to 0 and disables the scale, as the Restart handler
		    // does when showVal is false.
		    duration.setEnabled(false);
		    scale.setEnabled(false);
		    showVal=false;
		    if(graph.jsb != null)
			graph.jsb.setEnabled(false);
		    graph.setPollDuration(0);
		    graph.setValues();

		}
	    }
	    if(label.equals(SnmpUtils.getString("Log Polled Values?"))){
		// Toggling logging restarts polling so the change applies from the next poll; storeVal
		// lets Stop decide whether the file name stays editable.
		if(((JCheckBox)source).isSelected()){
		    graph.setLogEnabled(true);
		    logField.setEnabled(true);
		    poller.restartPolling();
		    storeVal=true;
		}else{
		    graph.setLogEnabled(false);
		    logField.setEnabled(false);
		    poller.restartPolling();
		    storeVal=false;
		}
	    }
	    if(label.equals(SnmpUtils.getString("Disable Error Dialog"))){
		// The box disables error dialogs, so the graph's flag is set to the inverse of the
		// checkbox state.
		graph.setShowErrorMessages(!(((JCheckBox)source).isSelected()));

	    }
	}
    }
    /**
     * Falls back to standard error when LogManager has no registered log clients.
     */
    void logErrorMessage(String str){
	if (LogManager.getLogClients() != null)
	    LogManager.logErrorMessage(str);
	else
	    System.err.println(str);
    }

    /**
     * Falls back to standard output when LogManager has no registered log clients.
     */
    void logInfoMessage(String str){
	if (LogManager.getLogClients() != null)
	    LogManager.logInfoMessage(str);
	else
	    System.out.println(str);
    }
    /**
     * Forwards to the poller, so it may be called only after poller is created.
     */
    void addLogClient(LogInterface log){
	poller.addLogClient(log);
    }
}
