/*
 * Builds a window that graphs the values of SNMP table objects over time, with a panel of polling
 * controls below the graph. The constructor creates a LineGraphBean and an SnmpPoller, gives the
 * poller the object IDs and target details from the table model, and registers the graph as the
 * poller's result listener. actionPerformed handles the three buttons and the Enter key in the
 * text fields: it stops or reconfigures the poller and the graph, then restarts polling.
 * itemStateChanged maps each check box to a graph setting. The showVal and storeVal flags, set by
 * two of the check boxes, decide which settings Restart reapplies and which fields Stop
 * re-enables.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpPoller;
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

/**
 * This class accepts the details for polling specified 
 * by the user for the <code>LineGraphBean</code> to 
 * display the changes in the value of a particular object with 
 * time.
 */


class TableGraph extends JFrame implements ActionListener,ItemListener {

    /**
     * Receives poll results as the poller's result listener; the controls change its display
     * settings and call setValues to apply them.
     */
    LineGraphBean graph;
    SnmpPoller poller;
    /**
     * Table panel taken from the model; a non-null applet field on it keeps the logging controls
     * disabled, both here and in the Stop handler.
     */
    SnmpTablePanel spanel;
    JButton close = null;
    JButton stop = null;
    JButton restart = null;
    // The following let the user set the parameters for the poll

    JCheckBox avg;
    JCheckBox abs; 
    JCheckBox timeSpan; 
    JCheckBox graphLog; 	 
    JCheckBox counter;
    JCheckBox errorMessageCheck = null;
    JTextField interval;
    JTextField duration;
    JTextField logField = null;
    JTextField scale = null;
    /**
     * True while "Show Polled Values?" is selected. Restart then applies the duration and x-axis
     * scale fields; when false it sets the poll duration to 0 and disables the scale field and the
     * graph's scroll bar. Starts false.
     */
    boolean showVal;
    /**
     * True while "Log Polled Values?" is selected; Restart then passes the log field's text to the
     * graph, and Stop re-enables the log field.
     */
    boolean storeVal = false;
    /**
     * One font shared by the labels, check boxes and buttons.
     */
    Font lfont = SnmpUIUtils.getFont();


    /**
     * objectName holds the objects to poll; the model supplies the target host, port and community
     * and the table panel. The frame is packed and made visible before the constructor returns.
     */
    public TableGraph(SnmpTablePanelModel model, String[] objectName) 
	{

	    // initialise the components--
	    super(SnmpUtils.getString("SnmpTable LineGraph"));
	    graph = new LineGraphBean();

	    // Uses the applet-aware poller constructor when the table panel runs inside an applet.
	    if(model.getSnmpTablePanel().applet != null)
		poller = new SnmpPoller(model.getSnmpTablePanel().applet);
	    else
		poller = new SnmpPoller();
	    JPanel gp  = new JPanel();
	    gp.setBorder(new EtchedBorder(EtchedBorder.RAISED));
	    
	    
	    // The labels and text fields for the tool bar of the graph

	    JLabel intervalLabel = new JLabel(SnmpUtils.getString("Polling Interval (sec's.)"));
	    intervalLabel.setFont(lfont); 
	    intervalLabel.setForeground(Color.black);
	    intervalLabel.setDisplayedMnemonic('p');
		
	    JLabel durationLabel = new JLabel(SnmpUtils.getString("Max Poll Duration(sec's.)"));  
	    durationLabel.setFont(lfont); 
	    durationLabel.setForeground(Color.black);	
	    durationLabel.setDisplayedMnemonic('m');
	
	    JLabel logFileLabel = new JLabel(SnmpUtils.getString("Log FileName"));
	    logFileLabel.setFont(lfont); 
	    logFileLabel.setForeground(Color.black);	
	    logFileLabel.setDisplayedMnemonic('l');

 	    JLabel scaleLabel = new JLabel(SnmpUtils.getString("X-axis Scale  (>300)"));
	    scaleLabel.setFont(lfont); 
	    scaleLabel.setForeground(Color.black);	
	    scaleLabel.setDisplayedMnemonic('x');

		
 	    // The default of 5 matches the poller.setPollInterval(5) call below, so the field and the
 	    // poller agree before the user edits anything.
 	    interval = new JTextField("5", 4);	
 	    interval.addActionListener(this);	
 	    intervalLabel.setLabelFor(interval);
 	    duration = new JTextField("3600", 4); 
 	    // Duration and log file fields start disabled; only their check boxes ("Show Polled
 	    // Values?" and "Log Polled Values?") enable them.
 	    duration.setEnabled(false);
 	    duration.addActionListener(this);
	    durationLabel.setLabelFor(duration);
 	    logField  = new JTextField("graph.txt", 10);
 	    logField.setEnabled(false);
 	    logField.addActionListener(this);  
 	    logFileLabel.setLabelFor(logField);
 	    avg = new JCheckBox(SnmpUtils.getString("Average over Interval?")); 
 	    avg.addItemListener(this);	
 	    avg.setFont(lfont); 
 	    avg.setMnemonic('a');
 	    abs = new JCheckBox(SnmpUtils.getString("Show Absolute Time?")); 
 	    abs.addItemListener(this);	
 	    abs.setFont(lfont);
	    abs.setMnemonic('h');


 	    timeSpan = new JCheckBox(SnmpUtils.getString("Show Polled Values?"));   
 	    timeSpan.addItemListener(this);
 	    timeSpan.setFont(lfont);
	    timeSpan.setMnemonic('s');

 	    graphLog = new JCheckBox(SnmpUtils.getString("Log Polled Values?")); 	 
 	    graphLog.addItemListener(this);
 	    graphLog.setFont(lfont);				
	    graphLog.setMnemonic('v');	
				

 	    counter = new JCheckBox(SnmpUtils.getString("Show Absolute Counters")); 
 	    counter.addItemListener(this);	
 	    counter.setFont(lfont);
	    counter.setMnemonic('b');
				
 	    errorMessageCheck = new JCheckBox(SnmpUtils.getString("Disable Error Dialog"));
 	    errorMessageCheck.setActionCommand("Disable Error Dialog");
 	    errorMessageCheck.addItemListener(this);
 	    errorMessageCheck.setFont(lfont);
	    errorMessageCheck.setMnemonic('e');

 	    // The default of 300 is also the smallest scale actionPerformed accepts. Its action
 	    // listener is added later, after the graph title is set.
 	    scale = new JTextField("300",4);
 	    scaleLabel.setLabelFor(scale);
	
 	    close = new JButton(SnmpUtils.getString("Close"));
 	    close.addActionListener(this);		
 	    close.setFont(lfont);
 	    close.setMnemonic('c');
				
 	    stop = new JButton(SnmpUtils.getString("Stop"));
 	    stop.addActionListener(this);
 	    stop.setFont(lfont);
	    stop.setMnemonic('o');
				
 	    restart = new JButton(SnmpUtils.getString("Restart"));
 	    restart.addActionListener(this);
 	    restart.setFont(lfont);
	    restart.setMnemonic('r');
				
 	    // Sizes Close and Stop to Restart's preferred size so the three buttons match.
 	    close.setPreferredSize(new Dimension(restart.getPreferredSize().width+0,restart.getPreferredSize().height+0));
 	    stop.setPreferredSize(new Dimension(restart.getPreferredSize().width+0,restart.getPreferredSize().height+0)); 
				
	    // The following code is to disable all the applications  that dont apply 
	    // to applets like asking for File names.
	    // and writing into LogFiles,etc.
	    spanel = model.getSnmpTablePanel();
	    // In an applet the log label and the log check box are disabled, and Stop re-enables the
	    // check box only when there is no applet.
	    if(spanel.applet != null) {
		logFileLabel.setEnabled(false);
		graphLog.setEnabled(false);
	    }
	
	    // panel holding the buttons
	    JPanel gbut = new JPanel();
 	    gbut.setLayout(new FlowLayout(FlowLayout.RIGHT));
 	    gbut.setBorder(new EtchedBorder(EtchedBorder.RAISED));
 	    gbut.add(stop);
 	    gbut.add(restart);
 	    gbut.add(close);
	
 	    JPanel p2 = new JPanel();
 	    p2.add(counter);
 	    p2.add(errorMessageCheck);
	
 	    // Rows 0 to 3 each hold a label, a text field and a check box in columns 0 to 2. Row 4
 	    // holds p2 across three columns. gridwidth is not reset afterwards, so the button row in
 	    // row 5 spans three columns as well.
 	    GridBagLayout gb = new GridBagLayout();
 	    GridBagConstraints gbc  = new GridBagConstraints();  
 	    gp.setLayout(gb);
  	    gbc.fill = GridBagConstraints.BOTH;
  	    gbc.gridx = 0;
  	    gbc.gridy = 0;
  	    gbc.insets = new Insets(10,0,0,0);
  	    gbc.anchor = GridBagConstraints.WEST;
 	    gb.setConstraints(intervalLabel,gbc);
	    	
	    gp.add(intervalLabel); 
 		
 	    gbc.gridx= 1;
 	    gbc.gridy = 0;
 	    gbc.insets = new Insets(10,5,0,0);
 	    gbc.anchor = GridBagConstraints.WEST;
 	    gb.setConstraints(interval,gbc);
 	    gp.add(interval);
	
  	    gbc.gridx = 2;
  	    gbc.gridy = 0;
 	    gbc.insets = new Insets(10,20,0,10);
 	    gbc.anchor = GridBagConstraints.EAST;
 	    gb.setConstraints(avg,gbc);
 	    gp.add(avg);

  	    gbc.gridx = 0;
  	    gbc.gridy = 1;
  	    gbc.insets = new Insets(10,0,0,0);
  	    gbc.anchor = GridBagConstraints.WEST;
  	    gb.setConstraints(scaleLabel,gbc); 
  	    gp.add(scaleLabel); 
	
 	    gbc.gridx= 1;
 	    gbc.gridy = 1;
 	    gbc.insets = new Insets(10,5,0,0);
 	    gbc.anchor = GridBagConstraints.WEST;
 	    gb.setConstraints(scale,gbc); 
 	    gp.add(scale);

  	    gbc.gridx = 2;
  	    gbc.gridy = 1;
 	    gbc.insets = new Insets(10,20,0,5);
 	    gbc.anchor = GridBagConstraints.EAST;
 	    gb.setConstraints(abs,gbc); 	
 	    gp.add(abs); 		

  	    gbc.gridx = 0;
  	    gbc.gridy = 2;
  	    gbc.insets = new Insets(10,0,0,0);
  	    gbc.anchor = GridBagConstraints.WEST;
  	    gb.setConstraints(durationLabel,gbc); 
  	    gp.add(durationLabel); 
		
 	    gbc.gridx= 1;
 	    gbc.gridy = 2;
 	    gbc.insets = new Insets(10,5,0,0);
 	    gbc.anchor = GridBagConstraints.WEST;
 	    gb.setConstraints(duration,gbc); 
 	    gp.add(duration);
					
  	    gbc.gridx = 2;
  	    gbc.gridy = 2;
 	    gbc.insets = new Insets(10,20,0,5);
 	    gbc.anchor = GridBagConstraints.EAST;
 	    gb.setConstraints(timeSpan,gbc); 	
 	    gp.add(timeSpan); 
	
	    gbc.gridx = 0;
 	    gbc.gridy = 3;
 	    gbc.insets = new Insets(10,0,0,0);
 	    gbc.anchor = GridBagConstraints.WEST;
 	    gb.setConstraints(logFileLabel,gbc); 
 	    gp.add(logFileLabel); 
			
 	    gbc.gridx= 1;
 	    gbc.gridy = 3;
 	    gbc.insets = new Insets(10,5,0,0);
 	    gbc.anchor = GridBagConstraints.WEST;
 	    gb.setConstraints(logField,gbc); 
 	    gp.add(logField); 
					
   	    gbc.gridx = 2;
  	    gbc.gridy = 3;
  	    gbc.insets = new Insets(10,20,0,5);
  	    gbc.anchor = GridBagConstraints.EAST;
 	    gb.setConstraints(graphLog,gbc); 	 
	    gp.add(graphLog);

	    gbc.gridwidth = 3;
 	    gbc.gridx = 0;
 	    gbc.gridy = 4;
 	    gbc.anchor = GridBagConstraints.WEST;
 	    gb.setConstraints(p2,gbc); 
 	    gp.add(p2); 
	    
	
 	    gbc.gridx = 0;
 	    gbc.gridy = 5;
 	    gbc.insets = new Insets(10,0,10,0);
 	    gbc.anchor = GridBagConstraints.WEST; 
 	    gb.setConstraints(gbut,gbc);
 	    gp.add(gbut);	
		
				
	    // The following sets the graph display properties for the current snmptable query
 	    poller.setObjectIDList(objectName); 

	    // constructs the title for the graph
  	    graph.setTitle(SnmpUtils.getString("Graphing")+" "+  poller.getMibOperations().toShortString(poller.getSnmpOID()) + " "
 			   + SnmpUtils.getString(" on ") + " " + model.getTargetHost());

	    // set the graph to default values (time is not absolute)
 	    graph.setAbstime(false);
	    scale.addActionListener(this);
		
  	    // Builds a space-separated list of short names, one per object; two objects give "name1
  	    // name2 " with a trailing space.
  	    String lineLabels = ""; 	 	 	 	
  	    for(int i = 0 ; i < objectName.length; i++) {
  		lineLabels = lineLabels + poller.getMibOperations().toShortString(poller.getMibOperations().getSnmpOID(objectName[i])) +" ";
  	    }
		 
 	    graph.setLineLabels(lineLabels);

	    // initialise the graph and register it with the poller
		
	    graph.setValues();
	
	    // Target details come from the table model. The poll interval of 5 seconds mirrors the
	    // interval field's default.
	    poller.setTargetHost(model.getTargetHost());
 	    poller.setTargetPort(model.getTargetPort());																			
 	    poller.setCommunity(model.getCommunity());
 	    poller.setPollInterval(5);
 	    poller.addResultListener(graph);
		
 	    // Graph in the centre and controls below; pack sizes the frame to the components before it
 	    // is shown.
 	    getContentPane().add("Center", graph);
 	    getContentPane().add("South", gp);
 	    this.pack();
 	    this.setVisible(true);	
	
	}


    /**
     * Buttons are matched by their action command, which is their localized label, and text fields
     * by event source. The checks are separate ifs, not an else-if chain, so every branch is
     * tested for each event.
     */
    public void actionPerformed(ActionEvent ae) {
	// Close stops polling and detaches the graph, then hides the frame without disposing it.
	if (ae.getActionCommand().equals(SnmpUtils.getString("Close"))) {
	    poller.stopPolling();
	    poller.removeResultListener(graph);
	    setVisible(false);
	}
		
	// Stop re-enables only the fields whose check box is selected, using showVal and storeVal.
	if (ae.getActionCommand().equals(SnmpUtils.getString("Stop"))) {
	    poller.stopPolling();
	    timeSpan.setEnabled(true);
	    if (spanel.applet == null)
		graphLog.setEnabled(true);
	    if (showVal)
		duration.setEnabled(true);
	    if (storeVal)
		logField.setEnabled(true);
	}
		
 	// Restart first detaches the graph and stops polling, so no results arrive while settings
 	// change. It then applies the duration and scale (or clears them), the log file name, the
 	// interval and setValues, and only then re-attaches the graph and restarts polling.
 	if (ae.getActionCommand().equals(SnmpUtils.getString("Restart"))) {
			
	    poller.removeResultListener(graph);
	    poller.stopPolling();
	    if (showVal) {
		try {
		    // A non-numeric duration such as "abc" is logged, and the field is reset to the
		    // graph's current duration.
		    int d  = Integer.parseInt(duration.getText());
		    graph.setPollDuration(d);
		    scale.setEnabled(true);
		    if(graph.jsb != null) {
			graph.jsb.setEnabled(true);				    
		    }	
		}catch(NumberFormatException nfe) {
		    logErrorMessage(SnmpUtils.getString("Non Numeric value:") + " " + duration.getText());
		    duration.setText(String.valueOf(graph.getPollDuration()));
		    graph.setPollDuration(graph.getPollDuration());	
		}
		
		// Scales below 300 are rejected: "250" is logged, and the field is reset to the graph's
		// current scale. The return then ends the handler before the listener is re-added and
		// polling restarted.
		int xScale = 300;
		try{
		    int xs = Integer.parseInt(scale.getText());
		    if(xs < xScale) {
			logErrorMessage(SnmpUtils.getString("Invalid X-axis Scale value:") + " " + xs);
			scale.setText(String.valueOf(graph.getXscale()));
			return;
		    }
		    else {
			graph.setXscale(xs);
			graph.repaint();
		    }			
		}
		catch(NumberFormatException sce) {
		    graph.setXscale(graph.getXscale());
		    logErrorMessage(SnmpUtils.getString("Scale value should be an integer"));
		    scale.setText(String.valueOf(graph.getXscale()));  
		}
				
	    }
	    else { 
		// With polled values hidden, the duration is set to 0 and the scroll bar and scale field
		// are disabled.
		graph.setPollDuration(0);
		if(graph.jsb != null) {
		    graph.jsb.setEnabled(false);
		}		    
		scale.setEnabled(false);
	    }
			
	   
	    if (storeVal) {
		try {
		    // The file name is applied only while logging is selected; a NullPointerException
		    // keeps the previous name.
		    graph.setLogFileName(logField.getText());
		}
		catch(NullPointerException npe) {
		    graph.setLogFileName(graph.getLogFileName());		
		    logErrorMessage(SnmpUtils.getString("FileName not specified"));
		}    	    
	    }   
			
	    try {
		// An invalid interval keeps the poller's current interval and writes that value back into
		// the field.
		int intval  = Integer.parseInt(interval.getText());
		poller.setPollInterval(intval);
	    }
	    catch(NumberFormatException nfe) {
		poller.setPollInterval(poller.getPollInterval()); 
		logErrorMessage(SnmpUtils.getString("Invalid interval value: ") + " " + interval.getText());		
		interval.setText(String.valueOf(poller.getPollInterval()));	
	    }
	    graph.setValues();
			
	    poller.addResultListener(graph);		     
	    poller.restartPolling();
	}
		

	// Enter in the interval field changes only the poller's interval; unlike the duration and
	// scale fields, it does not restart polling here.
	if (ae.getSource().equals(interval)) {
	    try {
		int intval  = Integer.parseInt(interval.getText());
		poller.setPollInterval(intval);
	    }
	    catch(NumberFormatException nfe) {
		poller.setPollInterval(poller.getPollInterval()); 
		logErrorMessage(SnmpUtils.getString("Invalid interval value: ") + " " + interval.getText());		
		interval.setText(String.valueOf(poller.getPollInterval()));
	    }
		
	}
		
	// Enter in the duration field applies the value, calls setValues and restarts polling. A bad
	// value is first reverted to the graph's current duration, and polling restarts in that case
	// too.
	if (ae.getSource().equals(duration)) {	
	    try {	
		int dur  = Integer.parseInt(duration.getText());    
		graph.setPollDuration(dur);
		graph.setValues();
		poller.restartPolling();
	    } catch(NumberFormatException nfe) {
		logErrorMessage(SnmpUtils.getString("Non Numeric value:") + " " + duration.getText());				
		duration.setText(String.valueOf(graph.getPollDuration()));
		graph.setPollDuration(graph.getPollDuration());
		graph.setValues();
		poller.restartPolling();	            
	    }   	
	}
		
	// Enter in the log field applies its text as the log file name. Any exception is reported as a
	// missing file name.
	if (ae.getSource().equals(logField)) { 	
	    try {
		String filename = logField.getText();
		graph.setLogFileName(filename);
		graph.setValues();
		poller.restartPolling();
				
	    } catch(Exception nfe) {
		logErrorMessage(SnmpUtils.getString("FileName not specified"));
	    }       
	}
		
	// Enter in the scale field uses the same 300 minimum as Restart. A valid value repaints the
	// graph and restarts polling; a rejected one returns without restarting.
	if (ae.getSource().equals(scale)) {
	    int xScale = 300;
	    try{
		int xs = Integer.parseInt(scale.getText());
		if(xs < xScale) {
		    logErrorMessage(SnmpUtils.getString("Invalid X-axis Scale value:") + " " + xs);
		    scale.setText(String.valueOf(graph.getXscale()));
		    return;
		}
		else {
		    graph.setXscale(xs);
		    graph.repaint();
		    poller.restartPolling();
		}			
	    }
	    catch(NumberFormatException sce) {
		graph.setXscale(graph.getXscale());
		logErrorMessage(SnmpUtils.getString("Scale value should be an integer")); 
		scale.setText(String.valueOf(graph.getXscale())); 
	    }
	}
    }

    /**
     * Each check box is identified by its displayed text, compared with the same localized strings
     * used in the constructor, so a label change must be made in both places.
     */
    public void itemStateChanged(ItemEvent ie) {
	Object objsource = ie.getItem();
	if (objsource instanceof JCheckBox) {
	    String s = ((JCheckBox)objsource).getText();
	    if (s.equals(SnmpUtils.getString("Show Absolute Counters"))) {
		graph.setAbsoluteCounters(((JCheckBox)objsource).isSelected());
		graph.repaint();		
	    }
			

	    if (s.equals(SnmpUtils.getString("Average over Interval?"))) {
		graph.setTimeavg(((JCheckBox)objsource).isSelected());
		graph.repaint();
	    }
	    if (s.equals(SnmpUtils.getString("Show Absolute Time?"))) {
		graph.setAbstime(((JCheckBox)objsource).isSelected());
		graph.repaint();
	    }

	    // Selecting enables the duration and scale fields and the scroll bar and sets showVal;
	    // clearing does the reverse. Both paths call setValues and restart polling. The duration
	    // re-applied here is the graph's current value, not the field's text.
	    if (s.equals(SnmpUtils.getString("Show Polled Values?"))) {   
		if (((JCheckBox)objsource).isSelected()) {
		    duration.setEnabled(true);
		    try {
			graph.setPollDuration(graph.getPollDuration());	     
		    }
		    catch(NumberFormatException nfe) {	
                                logErrorMessage(SnmpUtils.getString("Non Numeric value:"));
                        }

		    if(graph.jsb != null) {
			graph.jsb.setEnabled(true);
		    }
		    scale.setEnabled(true);	
		    showVal = true;
		    graph.setValues();		
		    poller.restartPolling();
		}
		else {
		    duration.setEnabled(false);
		    scale.setEnabled(false);
		    showVal = false;
		    if(graph.jsb != null) {
			graph.jsb.setEnabled(false);
		    }
		    graph.setValues();
		    poller.restartPolling();
		}		
	    }
	    // Toggles graph logging and the log field, then restarts polling; storeVal is updated
	    // after the restart call.
	    if (s.equals(SnmpUtils.getString("Log Polled Values?"))) {
		if (((JCheckBox)objsource).isSelected()) {
		    graph.setLogEnabled(true);
		    logField.setEnabled(true);
		    poller.restartPolling();		
		    storeVal = true;
		}
		else {
		    graph.setLogEnabled(false);
		    logField.setEnabled(false);
		    poller.restartPolling();		
		    storeVal = false;		
		}		
	    }	
	    // The logic is inverted: a selected box turns error dialogs off.
	    if (s.equals(SnmpUtils.getString("Disable Error Dialog"))) {
		graph.setShowErrorMessages(!((JCheckBox)objsource).isSelected());
	    }
	}
			
    }	


    /**
     * Stops polling, detaches the graph, then sets both references to null.
     */
    public void exitAll() {
	poller.stopPolling();
	poller.removeResultListener(graph);
	poller = null;
	graph = null;
    }	

    /**
     * Sends the message to LogManager when it has log clients, and otherwise prints it to standard
     * error.
     */
    void logErrorMessage(String message)
    {
	if (LogManager.getLogClients() != null)
	    LogManager.logErrorMessage(message);
	else System.err.println(message);
    }

    /**
     * Same routing as logErrorMessage, but falls back to standard output.
     */
    void logInfoMessage(String message)
    {
	if (LogManager.getLogClients() != null)
	    LogManager.logInfoMessage(message);
	else System.out.println(message);
    }
}
