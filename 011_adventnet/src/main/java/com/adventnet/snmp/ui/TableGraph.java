/*
 * Polls the given table OIDs from the model's agent with an SnmpPoller and draws the results on a
 * LineGraphBean, with controls below for the interval, x-axis scale, poll duration and log file.
 * The graph is registered as the poller's result listener, so each result goes to it directly.
 * Checkbox changes in itemStateChanged set display flags on the graph and the showVal and storeVal
 * flags. actionPerformed reads those flags on Stop and Restart to choose which fields to enable
 * and which values to apply. A bad number is reported on standard error, and the field is reset
 * from the graph's or poller's current value.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpPoller;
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class TableGraph extends JFrame implements ActionListener,ItemListener
{
    /**
     * Receives poller results as their listener and fills the Center of the content pane; the
     * handlers below change its duration, scale, log and display settings.
     */
    LineGraphBean graph;

    /**
     * Polls the OIDs passed to the constructor on the model's host, port and community; the
     * handlers stop and restart it.
     */
    SnmpPoller poller;

    JButton close = null;
    JButton stop = null;
    JButton restart = null;
    JCheckBox avg,abs,timeSpan,graphLog,counter = null;
    JTextField interval,duration;
    JTextField logField = null;
    JTextField scale = null;
    /**
     * Set by the "Show Polled Values?" and "Log Polled Values?" checkboxes; Stop and Restart read
     * them to decide whether the duration and log fields are enabled and applied. Both start
     * false.
     */
    boolean showVal, storeVal=false;
    Font lfont = SnmpUIUtils.getFont();

    /**
     * A non-null applet on this panel disables file logging, both in the constructor and on Stop.
     */
    SnmpTablePanel spanel;

    /**
     * Builds the controls, registers this frame as their listener, lays them out, configures the
     * poller from pmod and shows the frame; oids must not be null, since its length is read below.
     */
    public TableGraph(SnmpTablePanelModel pmod, String oids[])
    {
        super(SnmpUtils.getString("SnmpTable LineGraph"));
        graph = new LineGraphBean();
        poller = new SnmpPoller();
        JComponent label;
        Container ilay = new JPanel();

        label = new JLabel(SnmpUtils.getString("Polling Interval (sec's.)"));
        label.setFont(lfont);
        label.setForeground(Color.black);

        JComponent dlabel = new JLabel (SnmpUtils.getString("Max Poll Duration(sec's.)"));
        dlabel.setFont(lfont);
        dlabel.setForeground(Color.black);

        JComponent llabel = new JLabel (SnmpUtils.getString("Log FileName"));
        llabel.setFont(lfont);
        llabel.setForeground(Color.black);

        JComponent sclabel = new JLabel (SnmpUtils.getString("X-axis Scale  (>300)"));
        sclabel.setFont(lfont);
        sclabel.setForeground(Color.black);

        // The default of 5 seconds matches the poll interval set on the poller further down.
        interval = new JTextField("5",4);
        interval.addActionListener(this);

        duration = new JTextField("3600",4);
        // Duration and log file stay disabled until their checkboxes are ticked; see
        // itemStateChanged.
        duration.setEnabled(false);
        duration.addActionListener(this);

        logField = new JTextField("graph.txt", 10);
        logField.setEnabled(false);
        logField.addActionListener(this);

        avg = new JCheckBox(SnmpUtils.getString("Average over Interval?"));
        avg.addItemListener(this);
        avg.setFont(lfont);
        abs = new JCheckBox(SnmpUtils.getString("Show Absolute Time?"));
        abs.addItemListener(this);
        abs.setFont(lfont);
        timeSpan = new JCheckBox(SnmpUtils.getString("Show Polled Values?"));
        timeSpan.addItemListener(this);
        timeSpan.setFont(lfont);
        graphLog = new JCheckBox(SnmpUtils.getString("Log Polled Values?"));
        graphLog.addItemListener(this);
        graphLog.setFont(lfont);
        counter = new JCheckBox(SnmpUtils.getString("Show Absolute Counters"));
        counter.addItemListener(this);
        counter.setFont(lfont);

        // The scale field's action listener is added after the layout, further down.
        scale = new JTextField("300", 4);
        close = new JButton(SnmpUtils.getString("Close"));
        close.addActionListener(this);
        close.setFont(lfont);
        stop = new JButton(SnmpUtils.getString("Stop"));
        stop.addActionListener(this);
        stop.setFont(lfont);
        restart = new JButton(SnmpUtils.getString("Restart"));
        restart.addActionListener(this);
        restart.setFont(lfont);

        spanel = pmod.getSnmpTablePanel();
        // In applet mode the log label and checkbox are disabled, so logging to a file cannot be
        // switched on.
        if(spanel.applet != null )
        {
            llabel.setEnabled(false);
            graphLog.setEnabled(false);
        }
        Container bpanel = new JPanel();
        bpanel.add(restart);
        bpanel.add(stop);
        bpanel.add(close);
        Container cpanel = new JPanel();
        cpanel.add(counter);
        // One GridBagConstraints object is reused for every cell, so any setting not reset carries
        // over: row 4 keeps the insets of row 3's last cell, and gridwidth 3 also applies to the
        // button row 5.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        ilay.setLayout(gbl);

        // Rows 0 to 3 each hold a label, a text field and a checkbox: interval and average, scale
        // and absolute time, duration and polled values, log file and log values.
        cons.fill = GridBagConstraints.BOTH;
        cons.gridx = 0;
        cons.gridy = 0;
        cons.insets = new Insets(10,0,0,0);
        cons.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(label,cons);
        ilay.add(label);

        cons.gridx = 1;
        cons.gridy = 0;
        cons.insets = new Insets(10,5,0,0);
        cons.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(interval,cons);
        ilay.add(interval);

        cons.gridx = 2;
        cons.gridy = 0;
        cons.insets = new Insets(10,20,0,10);
        cons.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(avg,cons);
        ilay.add(avg);

        cons.gridx = 0;
        cons.gridy = 1;
        cons.insets = new Insets(10,0,0,0);
        cons.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(sclabel,cons);
        ilay.add(sclabel);

        cons.gridx = 1;
        cons.gridy = 1;
        cons.insets = new Insets(10,5,0,0);
        cons.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(scale,cons);
        ilay.add(scale);

        cons.gridx = 2;
        cons.gridy = 1;
        cons.insets = new Insets(10,20,0,5);
        cons.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(abs,cons);
        ilay.add(abs);

        cons.gridx = 0;
        cons.gridy = 2;
        cons.insets = new Insets(10,0,0,0);
        cons.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(dlabel,cons);
        ilay.add(dlabel);

        cons.gridx = 1;
        cons.gridy = 2;
        cons.insets = new Insets(10,5,0,0);
        cons.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(duration,cons);
        ilay.add(duration);

        cons.gridx = 2;
        cons.gridy = 2;
        cons.insets = new Insets(10,20,0,5);
        cons.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(timeSpan,cons);
        ilay.add(timeSpan);

        cons.gridx = 0;
        cons.gridy = 3;
        cons.insets = new Insets(10,0,0,0);
        cons.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(llabel,cons);
        ilay.add(llabel);

        cons.gridx = 1;
        cons.gridy = 3;
        cons.insets = new Insets(10,5,0,0);
        cons.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(logField,cons);
        ilay.add(logField);

        cons.gridx = 2;
        cons.gridy = 3;
        cons.insets = new Insets(10,20,0,5);
        cons.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(graphLog,cons);
        ilay.add(graphLog);

        cons.gridwidth = 3;
        cons.gridx = 0;
        cons.gridy = 4;
        cons.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(cpanel,cons);
        ilay.add(cpanel);

        cons.gridx = 0;
        cons.gridy = 5;
        cons.insets = new Insets(10,0,10,0);
        cons.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(bpanel,cons);
        ilay.add(bpanel);

        // The OIDs must be set before the title and line labels, which read them back through the
        // poller's MIB operations.
        poller.setObjectIDList(oids); 
        graph.setTitle(SnmpUtils.getString("Graphing") + " " + poller.getMibOperations().toShortString(
            poller.getSnmpOID())+ " " + SnmpUtils.getString(" on ")  + " " + pmod.getTargetHost());
        graph.setAbstime(false);
        scale.addActionListener(this);
        String labels = "" ;
        // One short name per OID, each followed by a space; two OIDs give "nameA nameB " as the
        // line labels.
        for(int i=0; i < oids.length; i++)
            labels += poller.getMibOperations().toShortString(poller.getMibOperations().getSnmpOID(oids[i])) + " ";
        graph.setLineLabels( labels );
        graph.setValues();

        poller.setTargetHost(pmod.getTargetHost());
        poller.setTargetPort(pmod.getTargetPort());
        poller.setCommunity(pmod.getCommunity());
        // Matches the "5" shown in the interval field.
        poller.setPollInterval(5) ;

        // From here the graph gets each poll result directly; the handlers remove and re-add this
        // listener around restarts.
        poller.addResultListener(graph);
        getContentPane().add("Center",graph);
        getContentPane().add("South",ilay);
        pack();
        this.setVisible(true);
    }

    /**
     * Buttons are matched by their localized label text and text fields by event source; each test
     * is a separate if, not an else-if.
     */
    public void actionPerformed(ActionEvent ev)
    {
        if(ev.getActionCommand().equals(SnmpUtils.getString("Close")))
        {
            // Stops polling and detaches the graph, then hides the frame rather than disposing it.
            poller.stopPolling();
            poller.removeResultListener(graph);
            this.setVisible(false);
        }

        if(ev.getActionCommand().equals(SnmpUtils.getString("Stop")))
        {
            poller.stopPolling();
            // Stop re-enables the option checkboxes; the duration and log fields reopen only if
            // their checkbox is on.
            timeSpan.setEnabled(true);
            if(spanel.applet == null ) // if not in Applet mode
                graphLog.setEnabled(true) ;
            if(showVal)
                duration.setEnabled(true);
            if(storeVal)
                logField.setEnabled(true);
        }

        if(ev.getActionCommand().equals(SnmpUtils.getString("Restart")))
        {
            // Restart detaches the graph and stops polling first, so no results arrive while the
            // duration, scale, log name and interval change.
            poller.removeResultListener(graph);
            poller.stopPolling();
            if(showVal)
            {
                try{
                    String str = duration.getText();
                    int xmax = Integer.parseInt(str);
                    graph.setPollDuration(xmax);
                    scale.setEnabled(true);
                    if(graph.jsb != null)
                        graph.jsb.setEnabled(true);
                }
                catch(NumberFormatException nfe)
                {
                    System.err.println(SnmpUtils.getString("Non Numeric value:") + " " + duration.getText());
                    // A non-numeric duration, such as "1h", is replaced in the field by the
                    // graph's current duration, which stays in force.
                    duration.setText(String.valueOf(graph.getPollDuration()));
                    graph.setPollDuration(graph.getPollDuration());
                }

                // Checking for invalid Scale values
                int xscale = 300;
                try {
                String xscalestr = scale.getText();
                xscale = Integer.parseInt(xscalestr);
                // A scale under 300, such as 250, is rejected: the field shows the graph's current
                // scale, and the Restart steps below this point are not run.
                if ( xscale < 300) {
                System.err.println(SnmpUtils.getString("Invalid X-axis Scale value:") + " " + xscale);
                scale.setText(String.valueOf(graph.getXscale()));
                return;
                }
                graph.setXscale(xscale);
                graph.repaint();
                }catch( NumberFormatException ex) {
                graph.setXscale( graph.getXscale());
                System.err.println( SnmpUtils.getString("Scale value should be an integer"));
                scale.setText( String.valueOf( graph.getXscale()));
                }

            }
            else
            {
                // With polled values hidden, the duration is set to 0, and graph.jsb and the scale
                // field are disabled.
                graph.setPollDuration(0);
                if(graph.jsb != null)
                    graph.jsb.setEnabled(false);
                scale.setEnabled(false);
            }

            if(storeVal)
            {
                try{
                    String logstr = logField.getText();
                    // If the name cannot be read, the graph keeps its current log file name.
                    graph.setLogFileName(logstr);
                }catch(NullPointerException npe)
                    {
                        graph.setLogFileName(graph.getLogFileName());
			System.err.println(SnmpUtils.getString("FileName not specified"));
                    }
            }
            
            try {
                String str = interval.getText();
                // An invalid interval keeps the current poll interval and rewrites the field; with
                // an interval of 5, the text "abc" is reset to "5".
                int i = Integer.parseInt(str);
                poller.setPollInterval(i);
            }
            catch(NumberFormatException nfe)
            {
                poller.setPollInterval(poller.getPollInterval());
                System.err.println(SnmpUtils.getString("Invalid interval value: ") + " " + interval.getText());
                interval.setText(String.valueOf(poller.getPollInterval()));
            }
            // The graph is re-attached only after every setting above is applied, and polling then
            // restarts.
            graph.setValues();
            poller.addResultListener(graph);
            poller.restartPolling();
        }

        // Enter in the interval field changes only the poll interval; polling is not restarted
        // here.
        if(ev.getSource().equals(interval))
        {
            try {
                String str = interval.getText();
                int i = Integer.parseInt(str);
                poller.setPollInterval(i);
            }
            catch(NumberFormatException nfe)
            {
                poller.setPollInterval(poller.getPollInterval());
                System.err.println(SnmpUtils.getString("Invalid interval value: ") + " " + interval.getText());
                interval.setText(String.valueOf(poller.getPollInterval()));
            }
        }

        if(ev.getSource().equals(duration))
        {
            // Enter in the duration field applies it and restarts polling; a bad value restores
            // the previous duration and still restarts.
            try{
                String str = duration.getText();
                int xmax = Integer.parseInt(str);
                graph.setPollDuration(xmax);
                graph.setValues();
                poller.restartPolling();
            }
            catch(NumberFormatException nfe)
            {
                System.err.println(SnmpUtils.getString("Non Numeric value:") + " " + duration.getText());
                duration.setText(String.valueOf(graph.getPollDuration()));
                graph.setPollDuration(graph.getPollDuration());
                graph.setValues();
                poller.restartPolling();
            }
        }

        if(ev.getSource().equals(logField))
        {
            // Enter in the log field sets the file name and restarts polling.
            try{
                String filename = logField.getText();
                graph.setLogFileName(filename);
                graph.setValues();
                poller.restartPolling();
            }catch(Exception e)
            {
		System.err.println(SnmpUtils.getString("FileName not specified"));
	    }
        }

        if(ev.getSource().equals(scale))
        {
            // Same checks as on Restart, but here a valid scale also restarts polling.
            int xscale = 300;
            try {
                String xscalestr = scale.getText();
                xscale = Integer.parseInt(xscalestr);
                if ( xscale < 300) {
                System.err.println(SnmpUtils.getString("Invalid X-axis Scale value:") + " " + xscale);
                scale.setText(String.valueOf(graph.getXscale()));
                return;
                }
                graph.setXscale(xscale);
                graph.repaint();
                poller.restartPolling();
            }catch( NumberFormatException ex) {
                graph.setXscale( graph.getXscale());
                System.err.println( SnmpUtils.getString("Scale value should be an integer"));
                scale.setText( String.valueOf( graph.getXscale()));
            }
        }
    }

    /**
     * Stops polling, detaches the graph and drops both references; every handler dereferences
     * graph or poller, so this must be the last call made on the frame.
     */
    public void exitAll()
    {
        poller.stopPolling();
        poller.removeResultListener(graph);
        poller = null;
        graph = null;
    }

    public void itemStateChanged(ItemEvent ev)
    {
        // For a checkbox the item is the box itself, so each box is told apart by its localized
        // label text.
        Object obj = ev.getItem();


        if ( obj instanceof JCheckBox) {
        String chkText = ((JCheckBox)obj).getText();

        if ( chkText.equals(SnmpUtils.getString("Show Absolute Counters"))) {
                // The counter, average and absolute-time boxes change only how the graph draws and
                // then repaint it; polling is not restarted.
                graph.setAbsoluteCounters(((JCheckBox)obj).isSelected());
                graph.repaint();
        }


        if(chkText.equals( SnmpUtils.getString("Average over Interval?")))
        {
            graph.setTimeavg(((JCheckBox)obj).isSelected());
            graph.repaint();
        }

        if(chkText.equals(SnmpUtils.getString("Show Absolute Time?")))
        {
            graph.setAbstime(((JCheckBox)obj).isSelected());
            graph.repaint();
        }


        if(chkText.equals(SnmpUtils.getString("Show Polled Values?")))
        {

            // Ticking enables the duration field, scale field and graph.jsb and sets showVal;
            // unticking disables them and clears it. Both paths call setValues and restart
            // polling.
            if(((JCheckBox)obj).isSelected())
            {
                duration.setEnabled(true);
                try {
                    // Re-applies the graph's current duration, not the text in the duration field,
                    // which is read only on Restart or Enter.
                    graph.setPollDuration(graph.getPollDuration());
                }
                catch(NumberFormatException nfe)
                {
                    System.out.println(SnmpUtils.getString("Non Numeric value:"));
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
                graph.setValues();
                poller.restartPolling();
            }
        }

        if(chkText.equals(SnmpUtils.getString("Log Polled Values?")))
        {
            // Sets the graph's log flag, enables the log field, restarts polling and records
            // storeVal for Stop and Restart.
            if(((JCheckBox)obj).isSelected())
            {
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

        return;
        }

    }
}
