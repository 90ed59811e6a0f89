/*
 * Opens a window that polls one SNMP OID on the table model's target and plots the results in a
 * bar graph. The constructor builds the polling controls, configures an SnmpPoller with the
 * model's host, port and community and a 5-second interval, and registers the graph as the
 * poller's result listener. The Restart, Stop and Close buttons, Enter in the interval field, the
 * range combo box and the two check boxes then drive the poller and the graph. Closing the window,
 * pressing Close or calling exitAll stops polling and detaches the graph from the poller.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpPoller;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** <p>TableBarGraph class is the frame which shows the Table bargraph.</p>*/
 class TableBarGraph extends JFrame implements ActionListener,ItemListener
{
    /**
     * Graph that receives each poll result; it is the first component added to the content pane.
     */
    BarGraphBean bar;
    /**
     * Poller built for the applet when the table panel has one, otherwise a standalone poller.
     */
    SnmpPoller poller;
    JButton close=null,restart=null,stop=null;
    JCheckBox avg,abs=null;
    JTextField interval=null;
    JComboBox scale=null;
    Font lfont = new Font("Regular", Font.PLAIN, 12);
	SnmpTablePanel spanel;
    /**
     * oi is the OID to poll; it is also turned into the short name shown in the graph title.
     */
    public TableBarGraph(SnmpTablePanelModel model,String oi)
    {
        super(SnmpUtils.getString("SnmpTable BarGraph"));
        bar= new BarGraphBean();
        if(model.getSnmpTablePanel().applet != null)
            poller = new SnmpPoller(model.getSnmpTablePanel().applet);
        else
            poller = new SnmpPoller();
        JPanel p1 = new JPanel();
        JLabel  lab = new JLabel(SnmpUtils.getString("Polling Interval (sec.)"));
        lab.setFont(lfont);
        lab.setForeground(Color.black);
        // The initial text 5 matches the 5-second poll interval set on the poller further down.
        interval = new JTextField("5",4);
        interval.addActionListener(this);
        avg = new JCheckBox(SnmpUtils.getString("Average over Interval?"));
        avg.setFont(lfont);
        avg.addItemListener(this);
        abs = new JCheckBox(SnmpUtils.getString("Show Absolute Time?"));
        abs.setFont(lfont);
        abs.addItemListener(this);
        scale=new JComboBox();
        // The list holds three entries: 300 seconds, 600 seconds and Show All Points.
        scale.addItem(SnmpUtils.getString("Range: 300 sec."));
        scale.setFont(lfont);
        scale.addItem(SnmpUtils.getString("Range: 600 sec."));
        scale.setFont(lfont);
        scale.setFont(lfont);
        scale.addItem(SnmpUtils.getString("Show All Points"));
        scale.setFont(lfont);
        close = new JButton(SnmpUtils.getString("Close"));
        close.setFont(lfont);
        close.addActionListener(this);
        stop = new JButton(SnmpUtils.getString("Stop"));
        stop.setFont(lfont);
        stop.addActionListener(this);
        restart = new JButton(SnmpUtils.getString("Restart"));
        restart.setFont(lfont);
        restart.addActionListener(this);
        JPanel p2 = new JPanel();
        p2.add(restart);
        p2.add(stop);
        p2.add(close);
        GridBagLayout gbag = new GridBagLayout();
        GridBagConstraints gconst = new GridBagConstraints();
        p1.setLayout(gbag);
        gconst.fill = GridBagConstraints.BOTH;
        gconst.gridx = 0;
        gconst.gridy = 0;
        gconst.insets = new Insets(10,0,0,0);
        gconst.anchor = GridBagConstraints.WEST;
        gbag.setConstraints(lab,gconst);
        p1.add(lab);
        gconst.gridx = 1;
        gconst.gridy = 0;
        gconst.insets = new Insets(10,5,0,0);
        gconst.anchor = GridBagConstraints.WEST;
        gbag.setConstraints(interval,gconst);
        p1.add(interval);
        gconst.gridx = 2;
        gconst.gridy = 0;
        gconst.insets = new Insets(10,20,0,10);
        gconst.anchor = GridBagConstraints.EAST;
        gbag.setConstraints(avg,gconst);
        p1.add(avg);
        gconst.gridwidth = 2;
        gconst.gridx = 0;
        gconst.gridy = 1;
        gconst.insets = new Insets(10,0,0,0);
        gconst.anchor = GridBagConstraints.WEST;
        gbag.setConstraints(scale,gconst);
        p1.add(scale);
        gconst.gridwidth = 1;
        gconst.gridx = 2;
        gconst.gridy = 1;
        gconst.insets = new Insets(10,20,0,5);
        gconst.anchor = GridBagConstraints.EAST;
        gbag.setConstraints(abs,gconst);
        p1.add(abs);
        gconst.gridwidth = 3;
        gconst.gridx = 0;
        gconst.gridy = 2;
        gconst.insets = new Insets(10,0,10,0);
        gconst.anchor = GridBagConstraints.WEST;
        gbag.setConstraints(p2,gconst);
        p1.add(p2);
	// Builds a title such as "Graphing <short OID name> on <host>" from localized words, the short
	// form of the polled OID and the model's target host.
	bar.setTitle(SnmpUtils.getString("Graphing ") + " " +poller.getMibOperations().toShortString(poller.getMibOperations().getSnmpOID(oi)) + " "+ SnmpUtils.getString(" on ") + " " + model.getTargetHost());
        bar.setAbsoluteTime(false);
        // Maps the chosen range text to seconds for the graph's x range; "Range: 300 sec." gives
        // 300, and "Show All Points" falls to the last branch and gives 0.
        scale.addActionListener(new ActionListener()
                                 {

                                 public void actionPerformed(ActionEvent e)
                                 {
                                      int rs=0;
                                      if(((String)(scale.getSelectedItem())).equals(SnmpUtils.getString("Range: 300 sec.")))
                                          rs=300;
                                      else if(((String)(scale.getSelectedItem())).equals(SnmpUtils.getString("Range: 600 sec.")))
                                          rs=600;
                                      else if(((String)(scale.getSelectedItem())).equals(SnmpUtils.getString("Range: 1000 sec.")))
                                          rs=1000;
                                      else
                                          rs=0;
                                      bar.setXRange(rs);
				 }
		 });
	        // Poller settings are copied from the table model before the graph is registered, so
	        // results arrive for the same agent the table uses.
	        poller.setObjectID(oi);
        	poller.setSendTimeoutEvents(true);

        	 poller.setTargetHost(model.getTargetHost());
		 poller.setTargetPort(model.getTargetPort());
        	 poller.setCommunity(model.getCommunity());
        	poller.setPollInterval(5);
        	poller.addResultListener(bar);
        // The graph must stay the first component, because the close handlers fetch component 0
        // and cast it to BarGraphBean.
        getContentPane().add("Center",bar);
        getContentPane().add("South",p1);
        setSize(475,400);
        setVisible(true);
        // Closing the window stops the poller and removes the graph as listener before clearing
        // and disposing the frame, so no further results reach the graph.
        addWindowListener(new WindowAdapter(){
                              public void windowClosing(WindowEvent e)
                                 {
                                     	poller.stopPolling();
	                             	poller.removeResultListener(bar);
        				JFrame jf=(JFrame)e.getSource();
        				BarGraphBean bg=null;
        				if((BarGraphBean)((JFrame)e.getSource()).getContentPane().getComponent(0)!=null){
        				bg=(BarGraphBean)((JFrame)e.getSource()).getContentPane().getComponent(0);
        				bg=null;
        				}
        				if(jf!=null){
        					jf.getContentPane().removeAll();
        					jf.getContentPane();
        					jf.dispose();
        				}
					bg=null;
					jf=null;
				  }
		 });
	}
       /**
        * Commands are matched against the same localized strings used as button labels, since a
        * button's action command defaults to its text.
        */
       public void actionPerformed(ActionEvent evt){
          // Close detaches the graph, hides and disposes the frame, and clears the bar field, so
          // the graph cannot be reached from this frame afterwards.
          if(evt.getActionCommand().equals(SnmpUtils.getString("Close"))){
		  poller.stopPolling();
	      poller.removeResultListener(bar);
		  setVisible(false);
		  bar=null;
		  // The frame is looked up from the pressed button rather than used through this
		  // reference.
		  JFrame jf=( JFrame)SwingUtilities.windowForComponent((JButton)evt.getSource());
		  BarGraphBean bg=(BarGraphBean)jf.getContentPane().getComponent(0);
		  bg=null;
		  if(jf!=null){
			  jf.getContentPane().removeAll();
			  jf.getContentPane();
			  jf.dispose();
			  jf=null;
		  }
          }
          // Stop only halts polling; the listener and window stay in place so Restart can resume.
          if(evt.getActionCommand().equals(SnmpUtils.getString("Stop")))
             poller.stopPolling();
         // Restart reads the interval field first; text such as "10" sets a 10-second interval,
         // while "abc" prints an error and polling restarts with the previous interval.
         if(evt.getActionCommand().equals(SnmpUtils.getString("Restart"))){
            try
            {
            int pi = Integer.parseInt(interval.getText());
            poller.setPollInterval(pi);
            }
            catch(NumberFormatException e1)
            {
            System.err.println(SnmpUtils.getString("Invalid interval value: ") + " " + interval.getText());
            }
            poller.restartPolling();
	 }
	 // Pressing Enter in the interval field changes the interval without restarting polling.
	 if(evt.getSource().equals(interval)){
            try
            {
            int pi = Integer.parseInt(interval.getText());
            poller.setPollInterval(pi);
            }
            catch(NumberFormatException e1){
            System.err.println(SnmpUtils.getString("Invalid interval value: ") + " " + interval.getText());
            }
	 }
     }
	/**
	 * The check boxes are told apart by their localized labels; each change is passed to the graph
	 * and followed by a repaint so the new mode shows at once.
	 */
	public void itemStateChanged(ItemEvent evt)
    {
        Object item = evt.getItem();
        if(item instanceof JCheckBox)
        {
            String ename = ((JCheckBox)item).getText();
            if(ename.equals(SnmpUtils.getString("Average over Interval?")))
            {
                bar.setTimeAverage(((JCheckBox)item).isSelected());
                bar.repaint();
            }
            if(ename.equals(SnmpUtils.getString("Show Absolute Time?")))
            {
                bar.setAbsoluteTime(((JCheckBox)item).isSelected());
                bar.repaint();
            }
            return;
        }
    }
	/**
	 * Stops polling, detaches the graph and drops both references, so the frame's poller-based
	 * controls are not meant to be used after this call.
	 */
	public void exitAll(){
		poller.stopPolling();
	    poller.removeResultListener(bar);
	    poller=null;
		                                             
		bar=null;
	}
}
