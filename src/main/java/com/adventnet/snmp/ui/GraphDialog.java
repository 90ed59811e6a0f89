/*
 * Builds a window that draws a line graph of SNMP values polled from the host selected in the
 * browser, with controls for poll interval, duration, x-axis scale and logging. The constructor
 * takes the OIDs to plot from the browser's path, or from its single OID field. It configures an
 * SnmpPoller with the browser's target and security settings, expands each OID into concrete
 * instances, and registers the graph as the poller's result listener. actionPerformed and
 * itemStateChanged then push control values into the graph and poller and restart polling. The
 * showVal and storeVal flags decide which field values a Restart applies, and closing stops the
 * poller and disposes the frame.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpPoller;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.awt.Container;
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
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Serves as both action and item listener for its own controls, so every button, text field and
 * check box event is routed through the two handler methods below.
 */
class GraphDialog extends JFrame implements ActionListener,ItemListener {

    JButton close = null;
    JButton stop = null;
    JButton restart = null;

    /**
     * itemStateChanged tells these check boxes apart by their localized label text, not by
     * reference, so a label change must also change the string compared there.
     */
    JCheckBox avg,abs,timeSpan,graphLog;

    JCheckBox counter = null;
    JTextField interval = null;

    JTextField duration = null;
     JTextField logField = null;
    JTextField scale = null;
    MibBrowser browser = null;
    SnmpPoller poller = null;
    LineGraphBean graph = null;
    /**
     * showVal follows the "Show Polled Values?" box and storeVal follows the "Log Polled Values?"
     * box; Stop and Restart read them to decide which fields to re-enable and which values to
     * apply.
     */
    boolean showVal = false,storeVal=false;
    Font lfont = SnmpUIUtils.getFont();

    /**
     * When no OID or no host is given, the constructor shows a warning and returns early; the
     * frame is then never packed or shown, and graph and poller may still be null.
     */
    GraphDialog(MibBrowser browser) {

        super(SnmpUtils.getString("Line Graph"));
        this.browser = browser;
        Container controls = new JPanel();

        //CREATE THE CONTROLS
        //JLabels
        JLabel intervalLabel = new JLabel(SnmpUtils.getString("Polling Interval (sec's.)"));
        intervalLabel.setFont(lfont);
        intervalLabel.setForeground(Color.black);
        JLabel durationLabel = new JLabel(SnmpUtils.getString("Max Poll Duration(sec's.)"));
        durationLabel.setFont(lfont);
        durationLabel.setForeground(Color.black);
        JLabel logFileLabel = new JLabel(SnmpUtils.getString("Log FileName"));
        logFileLabel.setFont(lfont);
        logFileLabel.setForeground(Color.black);
         JLabel scaleLabel = new JLabel(SnmpUtils.getString("X-axis Scale  (>300)"));
        scaleLabel.setFont(lfont);
        scaleLabel.setForeground(Color.black);

        interval = new JTextField("5", 4);
        interval.addActionListener(this);
        duration = new JTextField("3600", 4);
        // The duration and log name fields start disabled and become editable only through their
        // check boxes or the Stop button.
        duration.setEnabled(false);
        duration.addActionListener(this);
        logField = new JTextField("graph.txt",10);
        logField.setEnabled(false);
     logField.addActionListener(this);
        avg = new JCheckBox(SnmpUtils.getString("Average over Interval?"));
        avg.addItemListener(this);
        avg.setFont(lfont);
         abs = new JCheckBox(SnmpUtils.getString("Show Absolute Time?"));
         abs.addItemListener(this);
         abs.setFont(lfont);
         timeSpan = new JCheckBox(SnmpUtils.getString("Show Polled Values?"));
         timeSpan.setFont(lfont);
         timeSpan.addItemListener(this);
         graphLog = new JCheckBox(SnmpUtils.getString("Log Polled Values?"));
         graphLog.setFont(lfont);
         graphLog.addItemListener(this);
         // When the browser has an applet, logging can never be switched on, because Stop also
         // re-enables the log box only when applet is null.
         if(browser.applet != null) {
             logFileLabel.setEnabled(false);
             graphLog.setEnabled(false);
         }
        counter = new JCheckBox(SnmpUtils.getString("Show Absolute Counters"));
        counter.setFont(lfont);
        counter.addItemListener(this);

        // The default of 300 is also the minimum that both Restart and Enter in this field accept;
        // its action listener is added only after the OID and host checks pass.
        scale = new JTextField("300",4);
        //JButtons
        close = new JButton(SnmpUtils.getString("Close"));
        close.setFont(lfont);
        close.addActionListener(this);
        stop = new JButton(SnmpUtils.getString("Stop"));
        stop.setFont(lfont);
        stop.addActionListener(this);
        restart = new JButton(SnmpUtils.getString("Restart"));
        restart.setFont(lfont);
        restart.addActionListener(this);

        Container buttonList = new JPanel();
        buttonList.add(restart);
        buttonList.add(stop);
        buttonList.add(close);

        Container checkBoxes = new JPanel();
        checkBoxes.add(counter);
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        controls.setLayout(gridbag);
        //Layout controls
        c.fill = GridBagConstraints.BOTH;
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(10, 0, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(intervalLabel, c);
        controls.add(intervalLabel);

        c.gridx = 1;
        c.gridy = 0;
        c.insets = new Insets(10, 5, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(interval, c);
        controls.add(interval);

        c.gridx = 2;
        c.gridy = 0;
        c.insets = new Insets(10, 20, 0, 10);
        c.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(avg, c);
        controls.add(avg);

        c.gridx = 0;
        c.gridy = 1;
        c.insets = new Insets(10, 0, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(scaleLabel, c);
        controls.add(scaleLabel);

        c.gridx = 1;
        c.gridy = 1;
        c.insets = new Insets(10, 5, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(scale, c);
        controls.add(scale);

        c.gridx = 2;
        c.gridy = 1;
        c.insets = new Insets(10, 20, 0, 5);
        c.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(abs, c);
        controls.add(abs);

        c.gridx = 0;
        c.gridy = 2;
        c.insets = new Insets(10, 0, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(durationLabel, c);
        controls.add(durationLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.insets = new Insets(10, 5, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(duration, c);
        controls.add(duration);

        c.gridx = 2;
        c.gridy = 2;
        c.insets = new Insets(10, 20, 0, 5);
        c.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(timeSpan, c);
        controls.add(timeSpan);

        c.gridx = 0;
        c.gridy = 3;
        c.insets = new Insets(10, 0, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(logFileLabel, c);
        controls.add(logFileLabel);

        c.gridx = 1;
        c.gridy = 3;
        c.insets = new Insets(10, 5, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(logField, c);
        controls.add(logField);

        c.gridx = 2;
        c.gridy = 3;
        c.insets = new Insets(10, 20, 0, 5);
        c.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(graphLog, c);
        controls.add(graphLog);

        c.gridwidth = 3;
        c.gridx = 0;
        c.gridy = 4;
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(checkBoxes, c);
        controls.add(checkBoxes);

        c.gridx = 0;
        c.gridy = 5;
        c.insets = new Insets(10, 0, 10, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(buttonList, c);
        controls.add(buttonList);

        //CREATE THE GRAPH
        Vector path = browser.getPathInfo();
        String[] plotVars = null;
        if (path != null && path.size() > 1) {
            plotVars = new String[path.size()];
            for (int i = 0; i < path.size(); i++) {
                plotVars[i] =
                        ((MibNode) (path.elementAt(i))).getOIDString();
            }
        } else {
            String object = browser.display.oid.getText();
            if (object == null || object.trim().equals("")) {
                JOptionPane.showMessageDialog(browser,
                        SnmpUtils.getString("OID Not Specified"),
                        SnmpUtils.getString("Warning Message"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            plotVars = new String[1];
            plotVars[0] = object;
        }
        // The host combo box item is cast to String and must be non-empty, since setupPolling
        // passes it to the poller as the target host.
        if ((String) browser.display.host.getSelectedItem() == null ||
                ((String) browser.display.host.getSelectedItem()).trim().equals("")) {
            JOptionPane.showMessageDialog(browser,
                    SnmpUtils.getString("No Host Specified"),
                    SnmpUtils.getString("Warning Message"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        graph = new LineGraphBean();
        // The title is replaced only while the graph still has the default localized "Title",
        // giving "Graphing on" followed by the host.
        if (graph.getTitle().equals(SnmpUtils.getString("Title"))) {
            graph.setTitle
                    (SnmpUtils.getString("Graphing on ") +
                    " " + (String) browser.display.host.getSelectedItem());
        }

        // Relative time is the starting mode, matching the unselected "Show Absolute Time?" box.
        graph.setAbstime(false);
        scale.addActionListener(this);
        // Port, version, principal and authentication settings are copied from the browser's
        // snmptasks; setupPolling then adds host, community and a 5 second interval, so it must
        // run after the poller exists.
        poller = new SnmpPoller();
        poller.setTargetPort(browser.snmptasks.getTargetPort());
        poller.setSnmpVersion(browser.snmptasks.getSnmpVersion());
        poller.setPrincipal(browser.snmptasks.getPrincipal());
        poller.setAuthProtocol(browser.snmptasks.getAuthProtocol() );
        poller.setAuthPassword(browser.snmptasks.getAuthPassword());
        poller.setPrivPassword(browser.snmptasks.getPrivPassword());
        setupPolling();
        Vector pollVector = new Vector();
        String line_labels = "";
        MibOperations mibInfo =  poller.getMibOperations();
        // Each entry is resolved to an SnmpOID through the poller's MibOperations before the loop
        // below classifies it.
        SnmpOID oidarray[] = new SnmpOID[plotVars.length];
        for(int i=0;i<oidarray.length;i++)
                oidarray[i] = mibInfo.getSnmpOID(plotVars[i]);
        for (int i = 0; i < oidarray.length; i++) {

            // Each OID ends in one of four cases: unknown in the MIB, so it is polled as typed
            // with no label; already carrying an instance; a table column that is walked; or a
            // scalar that gets ".0" appended.
            MibNode node = poller.getMibOperations().getMibNode(oidarray[i]);
            if(node==null){
                    pollVector.addElement(plotVars[i]);
                    continue;
            }
            String temp = poller.getMibOperations().getInstanceString(oidarray[i],node);
            if(temp != null && !temp.equals("")){
                pollVector.addElement(plotVars[i]);
                String tempOid = node.getNumberedOIDString();
                SnmpOID  realOID = new SnmpOID( tempOid );
                line_labels += poller.getMibOperations().toShortString(
                    realOID) + temp + " ";
            }
            else if(node.getSyntax() == null || node.isTableColumn()) {
                if(node.isTableColumn()) {
                    // walk the column and poll every instance found under it
                    poller.removeResultListener(graph);
                    poller.setObjectIDList(null);
                    poller.setObjectID(node.getNumberedOIDString());
                    SnmpOID oid = poller.getSnmpOID() ;
                    // Keeps fetching while the first returned binding lies under the column OID; a
                    // null result or a binding outside the subtree ends the walk, and each
                    // instance found is added to both the poll list and the labels.
                    while( true ) {
                        SnmpVarBind[] fields = poller.snmpGetNextVariableBindings();
                        if( fields!= null && SnmpTarget.isInSubTree(oid , fields[0].getObjectID()) )
                        {
                            if (fields == null) {
                                poller.stopPolling();
                                Utils.err(SnmpUtils.getString("Cannot get column instances: ") + " " + plotVars[i]);
                                return;
                            }
                            SnmpOID[] columnInstances = new SnmpOID[fields.length];
                            for (int k = 0; k < columnInstances.length; k++) {
                                columnInstances[k] = fields[k].getObjectID();
                                line_labels += poller.getMibOperations().toShortString(columnInstances[k]) + " ";
                                pollVector.addElement(columnInstances[k].toString());
                            }
                        }
                        else
                            break;
                    }
                    // The poller's list is rebuilt from every OID collected so far; the final list
                    // is set again after the loop.
                    poller.setObjectIDList(null);
                    for(int j=0; j<pollVector.size();j++)
                        poller.addObjectID((String)pollVector.elementAt(j));
                }
                else{
                    poller.stopPolling();
                    poller.removeResultListener(graph);
                    Utils.err(SnmpUtils.getString("Cannot plot the chosen variable: ") + " " + plotVars[i]);
                    return;
                }
            }
            else{

                // A scalar such as sysUpTime is polled as sysUpTime.0, and its label is the short
                // name followed by ".0".
                plotVars[i] += ".0";
                line_labels += poller.getMibOperations().toShortString(oidarray[i]) + ".0 ";
                pollVector.addElement(plotVars[i]);
            }
        }

        // The Vector is copied into an array for setObjectIDList; the graph is attached as
        // listener only after the full list is in place.
        String[] poll = new String[pollVector.size()];
        for(int j=0; j<pollVector.size();j++)
            poll[j] = (String)pollVector.elementAt(j);
        poller.setObjectIDList(poll);
        poller.addResultListener(graph);
        graph.setLineLabels(line_labels);
        graph.setValues();

        // The close handlers fetch content pane component 0 and cast it to LineGraphBean, so the
        // graph must stay the first component added.
        getContentPane().add("Center", graph);
        getContentPane().add("South", controls);
        pack();
        setVisible(true);
        // Closing the window runs the same teardown as the Close button: stop polling, detach the
        // graph, release resources, then hide and dispose.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
               poller.stopPolling();
               poller.removeResultListener(graph);
               poller.releaseResources();
               setVisible(false);

               graph = null;
               GraphDialog jf =(GraphDialog)e.getSource();
                LineGraphBean graphComponent = (LineGraphBean)
                jf.getContentPane().getComponent(0);
                if(graphComponent != null) {
                        JScrollBar jsb =graphComponent.jsb;
                }
                if(jf!= null) {
                        jf.getContentPane().removeAll();
                        jf.getContentPane();

                        jf.dispose();
                        jf = null;
                }
            }

        });
    }

    /**
     * Buttons are matched by action command equal to their localized label, and text fields by
     * event source; Enter in a field arrives here as an action event.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getActionCommand().equals(SnmpUtils.getString("Close"))) {
            // Polling is stopped and the graph detached before release and dispose, so no further
            // results reach the graph. The frame is found from the button through SwingUtilities.
            poller.stopPolling();
            poller.removeResultListener(graph);
            poller.releaseResources();
            setVisible(false);
            graph = null;
            JButton gd =(JButton) evt.getSource();
            JFrame jf =
                    (JFrame) SwingUtilities.windowForComponent(gd);
            LineGraphBean graphComponent = (LineGraphBean)
            jf.getContentPane().getComponent(0);
            JScrollBar jsb=null;
            if(graphComponent != null) {
                    jsb =graphComponent.jsb;
                    jsb = null;
            }
            if(jf!= null) {
                    jf.getContentPane().removeAll();
                    jf.getContentPane();
                    jf.dispose();
                    jf = null;
            }
        }
        // Stop only halts polling; it re-enables the show and log boxes, and the duration or log
        // name field only when its option is on.
        if (evt.getActionCommand().equals(SnmpUtils.getString("Stop"))) {
            poller.stopPolling();
        timeSpan.setEnabled(true);
        if(browser.applet == null)
                graphLog.setEnabled(true);
        if(showVal)
            duration.setEnabled(true);
        if(storeVal)
            logField.setEnabled(true);
        }
        // Restart detaches the graph and stops polling, then applies duration and scale when
        // values are shown, or duration 0 otherwise. It applies the log name when logging is on,
        // then the interval, and finally reattaches and restarts.
        if (evt.getActionCommand().equals(SnmpUtils.getString("Restart"))) {
        poller.removeResultListener(graph);
        poller.stopPolling();
        if(showVal) {

                        int dur =0;
                        try{
                        dur = Integer.parseInt(duration.getText());
                            graph.setPollDuration(dur);
                        scale.setEnabled(true);
                        if(graph.jsb != null) {
                            graph.jsb.setEnabled(true);
                        }
                        }catch(NumberFormatException e){
                            graph.setPollDuration(graph.getPollDuration());
                            System.err.println(SnmpUtils.getString("Non Numeric value:") + " " +  duration.getText());
                            duration.setText(String.valueOf(graph.getPollDuration()));
                        }

                        // A scale such as 200 is rejected and the field reset to the graph's
                        // current scale. The return comes before reattaching the graph or
                        // restarting, so polling stays stopped until a Restart with a valid scale.
                        int xscale = 300;
                        try {
                                    xscale = Integer.parseInt(scale.getText());
                                    if(xscale < 300) {
                                System.err.println(SnmpUtils.getString("Invalid X-axis Scale value:") + " " + xscale);
                                scale.setText(String.valueOf(graph.getXscale()));
                                return;
                                    }
                                    graph.setXscale(xscale);
                                      graph.repaint();
                            } catch(NumberFormatException e) {
                                graph.setXscale(graph.getXscale());
                                System.err.println(SnmpUtils.getString("Scale value should be an integer"));
                                scale.setText(String.valueOf(graph.getXscale()));

        }
        }
        else {
                // A duration of 0 is what this dialog sets whenever polled values are not shown;
                // the scroll bar and scale field are disabled to match.
                graph.setPollDuration(0);
                if(graph.jsb != null)
                   graph.jsb.setEnabled(false);
                scale.setEnabled(false);
        }
         if(storeVal) {
             try{
                                graph.setLogFileName(logField.getText());
                        }catch(NullPointerException e){
                            graph.setLogFileName(graph.getLogFileName());
                            System.err.println(SnmpUtils.getString("FileName not specified"));
                }
         }
         try {
                // An invalid interval keeps the poller's current value and writes it back into the
                // field.
                int inter = Integer.parseInt(interval.getText());
                poller.setPollInterval(inter);
        }catch(NumberFormatException e) {
                poller.setPollInterval(poller.getPollInterval());
                System.err.println(SnmpUtils.getString("Invalid interval value: ") + " " + interval.getText());
                interval.setText(String.valueOf(poller.getPollInterval()));
        }

       // The graph is reset with setValues before it is reattached and polling restarts.
       graph.setValues();
       poller.addResultListener(graph);
       poller.restartPolling();

        }
        // Enter in the interval field changes the interval without restarting polling; bad text is
        // replaced by the current interval.
        if (evt.getSource().equals(interval)) {
                try {
                int inter = Integer.parseInt(interval.getText());
                poller.setPollInterval(inter);
                }catch(NumberFormatException e) {
                System.err.println(SnmpUtils.getString("Invalid interval value: ") + " " + interval.getText());
                interval.setText(String.valueOf(poller.getPollInterval()));
        }

        }
        // Enter in the duration field applies it and restarts polling. Non-numeric text keeps the
        // previous duration, but polling is still restarted.
        if(evt.getSource().equals(duration)) {

                try {
                        int  dur = Integer.parseInt(duration.getText());
                        graph.setPollDuration(dur);
                        graph.setValues();
            poller.restartPolling();

                 }catch(NumberFormatException e){
                        System.err.println(SnmpUtils.getString("Non Numeric value:") + " " +  duration.getText());
                        duration.setText(String.valueOf(graph.getPollDuration()));
                        graph.setPollDuration(graph.getPollDuration());
                        graph.setValues();
                        poller.restartPolling();
                }
        }
        // Enter in the log field sets the file name and restarts polling; any exception is
        // reported as a missing file name.
        if(evt.getSource().equals(logField)) {
            try {
                       String logFile = logField.getText();
                graph.setLogFileName(logFile);
                graph.setValues();
                         poller.restartPolling();
            } catch(Exception e) {
                System.err.println(SnmpUtils.getString("FileName not specified"));
            }
        }
        // Enter in the scale field follows the same 300 minimum as Restart; a valid value repaints
        // the graph and restarts polling.
        if(evt.getSource().equals(scale)) {
                int xscale = 300 ;
        try {
                xscale = Integer.parseInt(scale.getText());
        if(xscale < 300) {
            System.err.println(SnmpUtils.getString("Invalid X-axis Scale value:") + " " + xscale);
            scale.setText(String.valueOf(graph.getXscale()));
            return;
        }
        graph.setXscale(xscale);
        graph.repaint();
        poller.restartPolling();
        } catch(NumberFormatException e) {
                graph.setXscale(graph.getXscale());
                System.err.println(SnmpUtils.getString("Scale value should be an integer"));
                scale.setText(String.valueOf(graph.getXscale()));
        }
        }

    }

    /**
     * Runs on both selection and deselection; evt.getItem() is the check box itself, and its label
     * text picks the branch.
     */
    public void itemStateChanged(ItemEvent evt) {
         Object objSource = evt.getItem();
	 if( objSource instanceof JCheckBox ) {		
        JCheckBox cb = (JCheckBox)objSource ;
        String eventName = cb.getText();
        // Counter, averaging and absolute time only change how the graph draws, so these branches
        // repaint without restarting polling.
        if (eventName.equals(SnmpUtils.getString("Show Absolute Counters"))) {
            graph.setAbsoluteCounters(cb.isSelected());
            graph.repaint();
        }

        if (eventName.equals(SnmpUtils.getString("Average over Interval?"))) {
            graph.setTimeavg(cb.isSelected());
            graph.repaint();
        }
        if (eventName.equals(SnmpUtils.getString("Show Absolute Time?"))) {
            graph.setAbstime(cb.isSelected());
            graph.repaint();
        }
        // Selecting enables duration and scale, and reads the duration; bad text leaves the old
        // duration in place. Deselecting sets duration 0, and both paths reset the graph and
        // restart polling.
        if (eventName.equals(SnmpUtils.getString("Show Polled Values?"))) {
                    if(cb.isSelected()) {

                            duration.setEnabled(true);
                            try {

                            int dur = Integer.parseInt(duration.getText());
                            graph.setPollDuration(dur);
                           }catch(NumberFormatException e){
                            	System.out.println(SnmpUtils.getString("Non Numeric value:") + " " +  duration.getText());
			    }

                            if(graph.jsb != null)
                                   graph.jsb.setEnabled(true);
                            scale.setEnabled(true);
                            showVal = true;
                            graph.setValues();
                            poller.restartPolling();
                    }
                    else {

                            duration.setEnabled(false);
                            scale.setEnabled(false);
                            showVal = false;
                           if(graph.jsb != null)
                                   graph.jsb.setEnabled(false);
                            graph.setPollDuration(0);
                            graph.setValues();
                            poller.restartPolling();

                    }
        }
        // Toggling logging updates the graph, the log name field and storeVal, and restarts
        // polling.
        if (eventName.equals(SnmpUtils.getString("Log Polled Values?"))) {
            if(cb.isSelected()){
                graph.setLogEnabled(true);
                logField.setEnabled(true);
                poller.restartPolling();
                storeVal=true;}
            else{
                graph.setLogEnabled(false);
                        logField.setEnabled(false);
                        poller.restartPolling();
                        storeVal=false;}
        }
	}
    }

    /**
     * Sets the target host, community from the browser's field, a 5 second interval matching the
     * default "5" in the interval field, and timeout events. With an empty host it only shows a
     * warning and leaves the target host unset.
     */
    void setupPolling() {
        if ((((String) browser.display.host.getSelectedItem())).trim().equals("")) {
            JOptionPane.showMessageDialog(browser,
                    SnmpUtils.getString("No Host Specified"),
                    SnmpUtils.getString("Warning Message"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        poller.setTargetHost((String) browser.display.host.getSelectedItem());

        poller.setCommunity(browser.display.community.getText());
        poller.setPollInterval(5);
        poller.setSendTimeoutEvents(true);
    }
}
