package com.adventnet.utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
	A RadioGroupPanel is a Panel with "JRadioButton"s added.
	<P>
	For e.g.<p>
	<code>
	RadioGroupPanel rp;<br>
	String radiolabels[] = {"Yes ","No"};<br>
	rp = new RadioGroupPanel("Continue the wave",radiolabels,...);<br>
	<br>
	<code>
	Continue the wave | Yes O  No O
	</code>
	
	<P><P><P> 
	Constructors can be used to specify and hold :<br>
	<ul>
	<li>names of "JRadioButton"s. </li>
	<li>descriptive label of button group. </li>
	<li>listeners for each "JRadioButton" or a common listener. </li> 
	</ul>
*/

public class RadioGroupPanel extends JPanel {

	JRadioButton radiobuttons [];		
	
	/** Creates a RadioGroupPanel with name of each radiobutton, 
		associated listener,descriptive 
		label for the button group.
		@param groupLabel a descriptive label for the set
						      of radiobuttons.
		@param radioLables Label for each radiobutton.
		@param listeners array of "ActionListener"s associated 
				with each "JRadioButton". Note radioLabels 
				is in the same order as buttonlisteners.
     */
	public RadioGroupPanel(String groupLabel,String [] radioLables,ActionListener [] listeners) {
		init(groupLabel,radioLables,listeners,null);
	}

	/** Creates a RadioGroupPanel with name of each radiobutton, 
		common listener for the group.
		<P>
		@param groupLabel a descriptive label for the set
						  of radiobuttons.
		@param radioLables Label for each radiobutton.
		@param listener "ActionListener"(a common listener for all the radiobuttons).
								This Listener is added to each radiobutton.
     */
	public RadioGroupPanel(String groupLabel, String [] radioLables,ActionListener listener) {
		init(groupLabel,radioLables,null,listener);	
	}	

	/** Creates a RadioGroupPanel with names of each radiobutton and 
		descriptive label for the group.
		@param groupLabel a descriptive label for the set
						of radiobuttons.
		@param radioLabels Label for each radiobutton.
     */
	public RadioGroupPanel(String groupLabel,String [] radioLabels) {
		init(groupLabel,radioLabels,null,null);	
	}


	private void init(String groupLabel,String [] radioLabels,ActionListener [] listeners,ActionListener commonlistener) {

		GridBagLayout gridbag = new GridBagLayout();
    	GridBagConstraints gridbagc = new GridBagConstraints();
		this.setLayout(gridbag);

		ButtonGroup bg = new ButtonGroup();
		// Unlike ButtonPanel, a null label array throws NullPointerException here.
		radiobuttons = new JRadioButton[radioLabels.length];

		for (int i = 0; i < radioLabels.length; i ++) {
			radiobuttons[i] = new JRadioButton(radioLabels[i]);  
			// The shared ButtonGroup allows at most one button selected at a time.
			bg.add(radiobuttons[i]);
		}	

		// The group label takes the first grid cell, so radio button i goes in column i+1.
		this.add(new JLabel(groupLabel));
		for (int i = 0; i < radioLabels.length; i ++) {
			gridbagc.gridx = i+1;
			gridbag.setConstraints(radiobuttons[i],gridbagc);
			this.add(radiobuttons[i]);
		}	
		if(listeners != null && listeners.length == radioLabels.length)
			for (int i = 0; i < radioLabels.length; i ++) 
				radiobuttons[i].addActionListener(listeners[i]);
		if(commonlistener != null)
			for (int i = 0; i < radioLabels.length; i ++) 
				radiobuttons[i].addActionListener(commonlistener);
	}


	/**
		Define status of the <code>index'th</code> button 
		
		@param index  The index of the RadioButton whose status is to be changed
		.
		@param enable Set to true or false indicate the status
		       of the radio button.
	*/

	public void setEnabledIndex(int index,boolean enable) {
		
		if(index < radiobuttons.length)
			radiobuttons[index].setEnabled(enable);
	}
	 
	/**
		Queries the status of the <code>index'th</code> button;
		the result is not returned.
		@param index The index of the radibutton whose status is
			to be queried.
		
	*/
	
	public void isEnabled(int index) {
		
		// The result is thrown away; this only checks the bound.
		if(index < radiobuttons.length)
			radiobuttons[index].isEnabled();
	}

	/**
		Defines the currently selected 
		button of the radio group.

		@param index Set the <code>index'th</code> radio button to be selected.
	*/

	public void setSelectedIndex(int index) {
		
		// Selecting one button deselects the others in the group; a negative index throws.
		if(index < radiobuttons.length)
			radiobuttons[index].setSelected(true);
	}
	
	
	/**
		get the selected button of the
		buttongroup.
		@return the index of selected 
				radio button.
	*/
	
	public int getSelectedIndex() {
		
		for(int i = 0;i < radiobuttons.length;i ++) 
		if(radiobuttons[i].isSelected() == true)
			return i;
		// -1 means no button is selected, which is the state at the start.
		return -1;
	}
}
