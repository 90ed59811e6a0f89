package com.adventnet.utils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 	A ButtonPanel is a Panel with "JButton"s added.
 	<P>
 	For e.g.<br>
 	<code>
 	<br>&nbsp&nbsp ButtonPanel bp;
 	<br>&nbsp&nbsp String buttonLabels[] = {"Button 1 ","Button 2"};
 	<br>&nbsp&nbsp String[] buttonToolTips = {"Tooltip for Button1", "Tooltip for Button2"};
 	<br>&nbsp&nbsp bp = new ButtonPanel(buttonLabels,buttonToolTips,...);
 	</code>
 	<p><p><p> 
 	Constructors can be used to specify and hold :<br>
 	<ul>
 	<li>names of "JButton"s. </li>
 	<li>tool tips and listeners for each "JButton" or </li> 
 	<li>a single listener for all the "JButton's".</li>
 	</ul>
*/
public class ButtonPanel extends JPanel {

    JButton buttons [];
    public boolean drawBorder=true;
    
    /** Creates a ButtonPanel with name of each button, 
     	corresponding tool tip and 
	listener associated with each button.
	@param buttonLabels Label/text for each button.
	@param buttonToolTips tool tip for each button.
	@param buttonListeners array of "ActionListener"s associated 
			with each button. Note buttonlisteners 
			is in the same order as buttonLabels.
     */
    public ButtonPanel(String [] buttonLabels,String [] buttonToolTips,ActionListener [] buttonListeners) {
    	init(buttonLabels,buttonToolTips,buttonListeners,null);
    }
    
    /** Creates a ButtonPanel with name of each button, 
	corresponding tool tip and 
	a common listener for all the button.
	@param buttonLabels Label/text for each button.
	@param buttonToolTips tool tip for each button.
	@param commonlistener "ActionListener" associated 
			with each button.  
    */
    public ButtonPanel(String [] buttonLabels,String [] buttonToolTips,ActionListener commonlistener) {
    	init(buttonLabels,buttonToolTips,null,commonlistener);	
    }


    /** Creates a ButtonPanel with name of each button and 
     listener associated with each button.
     @param buttonLabels Label/text for each button.
     @param buttonListeners array of "ActionListener"s associated 
			with each button. Note that buttonListeners
			is in the same order as buttonLabels.
     */
    public ButtonPanel(String [] buttonLabels,ActionListener [] buttonListeners) {
	init(buttonLabels,null,buttonListeners,null);
    }
    
    /** Creates a ButtonPanel with name of each button and 
	a common listener for all the button.
	@param buttonLabels Label/text for each button.
	@param commonlistener "ActionListener" associated 
			with each button.  
    */
    public ButtonPanel(String [] buttonLabels,ActionListener commonlistener) {
	init(buttonLabels,null,null,commonlistener);	
    }
    
    /** Creates a ButtonPanel with name of each button.
	@param buttonLabels Label/text for each button.
	@param buttonToolTips tool tip for each button.
    */
    public ButtonPanel(String [] buttonLabels,String [] buttonToolTips) {
	init(buttonLabels,buttonToolTips,null,null);	
    }



    /**
     * A null label array returns at once, leaving buttons null; every later index or loop method
     * then throws.
     */
    private void init(String [] buttonLabels,String [] buttonToolTips,ActionListener [] buttonListeners,ActionListener commonlistener) {
	
	if(buttonLabels == null)
	    return;
	
	GridBagLayout gridbag = new GridBagLayout();
	
	GridBagConstraints buttonGBC = new GridBagConstraints();
	buttonGBC.weightx = 1.0;
	buttonGBC.fill = GridBagConstraints.HORIZONTAL;
	
	this.setLayout(gridbag);

	// Each button's action command is its label, so listeners can tell buttons apart by the label
	// text.
	buttons = new JButton[buttonLabels.length];
	for (int i = 0; i < buttonLabels.length; i ++) {
	    buttons[i] = new JButton(buttonLabels[i]);
	    gridbag.setConstraints(buttons[i],buttonGBC);
	    buttons[i].setActionCommand(buttonLabels[i]);
	}	
	// A tooltip array shorter than the label array throws ArrayIndexOutOfBoundsException.
	if(buttonToolTips != null)
	    for (int i = 0; i < buttonLabels.length; i ++) 
		buttons[i].setToolTipText(buttonToolTips[i]);
	
	// A per-button listener array whose length differs from the label count is ignored without any
	// error.
	if(buttonListeners != null && buttonListeners.length == buttons.length)
	    for (int i = 0; i < buttonLabels.length; i ++) 
		buttons[i].addActionListener(buttonListeners[i]);
	
	// When both listener kinds are given, each button gets both; the common listener is added
	// second.
	if(commonlistener != null)
	    for (int i = 0; i < buttonLabels.length; i ++) 
		buttons[i].addActionListener(commonlistener);
	

	thisLayout();
    }

    /** Adds a button of the caller's own after the panel's buttons. */
    public void addButton(JButton button) {
	if(SnmpUIUtils.getFont() != null)
	    button.setFont(SnmpUIUtils.getFont());
	add(button);
    }

    void thisLayout() {
	for (int i = 0; i < buttons.length; i ++) {
	    this.add(buttons[i]);
	}	
    }


    /**
     * The border size and colours are set up but nothing is drawn, so drawBorder has no visible
     * effect.
     */
    public void paint(Graphics g) {
	super.paint(g);
	if(drawBorder) {
	    int width=getSize().width-1;
	    int height=getSize().height-1;
	    g.setColor(Color.white);
	    g.setColor(Color.gray);
	}
    }
    
    private void toDo(){
	;
    }
    
    /**
       Gets the status of the <code>index'th</code> button.
       
       @param index The index of the button whose status is to
       be retrieved.  
       @return true if the <code>index'th</code> button is enabled.
       false otherwise. 
    */
    
    public boolean isEnabledIndex(int index) {
	
	// Only the upper bound is checked, so a negative index throws ArrayIndexOutOfBoundsException.
	if(index < buttons.length)
	    return buttons[index].isEnabled();
	return false;
    }
    
    
    /** 
	Sets the name of the <code>index'th</code> button.  
	@param index The index of the button whose name is to
			be changed.  
	@param text The new name for the button.  
    */

    public void setTextIndex(int index, String text) {
	if(index < buttons.length) {
	    buttons[index].setText(text);
	    // The action command is kept equal to the new text so listeners that check the label still
	    // match.
	    buttons[index].setActionCommand(text);
	}
    }

    /**
       Enables the <code>index'th</code> button.
       
       @param index The index of the button to be enabled.  
       @param enable Set to true to enable the button.
		  	false otherwise.
    */
    
    public void setEnabledIndex(int index,boolean enable) {
	
	if(index < buttons.length)
	    buttons[index].setEnabled(enable);
    }
    
    
    /**
       Defines the status of all the buttons present in the ButtonPanel.
       
       @param enable Set to true to enable all the buttons.  
                     false otherwise.
    */
    
    public void setEnabledButtons(boolean enable) {
	for (int i = 0; i < buttons.length; i ++)
	    buttons[i].setEnabled(enable);
    }
}
