package com.adventnet.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * StatusPanel which supports showing some status with
 * a ledpanel nearby and two resizable JLabels separated by a splitter.
 */
public class StatusPanel extends JPanel {
    
    private JLabel label1;
    private JLabel label2;      
    /**
     * Constructs a status panel around the given LED panel.
     */
    public StatusPanel(LedPanel ledPanel) {
	String str0="|";
	int prefHeight=20;
	// The 112 spaces between bars give each label a wide preferred size at the start.
	for(int i=0 ; i<112; i++) 
	    str0+= " ";
	// Add | for width that is sensible
	str0 += "|";
	
	Font boldFont= new Font("Helvetica",Font.PLAIN,12);
	
	label1= new JLabel(str0);
	label2= new JLabel(str0);
	label1.setFont(boldFont);
	label2.setFont(boldFont);
	
	JPanel labPanel1= new JPanel();
	JPanel labPanel2= new JPanel();
	
	JPanel ledPan= new JPanel();
	ledPan.setBorder(BorderFactory.createEtchedBorder(Color.white,Color.gray));
	ledPan.add(ledPanel);
	
	
	labPanel1.add(label1);
	labPanel2.add(label2);

	// A minimum width of 1 lets the splitter shrink either label almost to nothing.
	labPanel1.setMinimumSize( new Dimension(1, prefHeight));
	labPanel2.setMinimumSize( new Dimension(1, prefHeight));
	
	JSplitPane splitPane= new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, labPanel1, labPanel2);
	splitPane.setContinuousLayout(true);
	
	GridBagLayout gridbag= new GridBagLayout();
	GridBagConstraints gc= new GridBagConstraints();
	setLayout(gridbag);
	
	buildConstraints(gc, 0, 0, 1, 1, 0, 0);
	gc.fill= GridBagConstraints.NONE;
	gc.anchor= GridBagConstraints.WEST;
	gridbag.setConstraints(ledPan, gc);
	
	add(ledPan);
	
	// Weight 100 against 0 gives all the extra width to the split pane, so the LED cell keeps its
	// preferred size.
	buildConstraints(gc, 1, 0, 1, 1, 100, 0);
	gc.fill= GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(splitPane, gc);
	
	add(splitPane);
	
	setBorder(BorderFactory.createEtchedBorder(Color.white,Color.gray));
    }
    
    /**
     * Changes status and shows both the status/return messages
     * in the Labels contained in the panel.
     * @param status,String representing the status message.
     * @param returnedStatus,String representing the returned message(if any).
     */ 
    public void showStatus(String status,String returnedStatus) {
	label1.setText(status);
	label2.setText(returnedStatus);
    }
    
    /** Shows a message in the left label only. */
    public void updateLeftStatus(String status) {
	label1.setText(status);
    }

    /** Shows a message in the right label only. */
    public void updateRightStatus(String status) {
	label2.setText(status);
    }

	/**
	 * Builds constraints for GridBagLayout.
	 */
    private void buildConstraints(GridBagConstraints gc, int gx, int gy, int gw, int gh, int wx, int wy) {
	gc.gridx= gx;
	gc.gridy= gy;
	gc.gridwidth= gw;
	gc.gridheight= gh;
	gc.weightx= wx;
	gc.weighty= wy;
    } 
}
