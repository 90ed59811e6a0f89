/*
 * Bean button that opens a modal settings dialog when clicked. It keeps one VetoableChangeSupport
 * with itself as the source, hands that support to the dialog, and lets listeners be added to or
 * removed from it. The dialog is created on the first click, and the same instance is shown on
 * later clicks.
 */
package com.adventnet.snmp.ui;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class PropertySettings extends JButton implements ActionListener 
{
	private VetoableChangeSupport prop;	
	Applet applet = null;
	SettingsDialog adlg = null;
	
	public PropertySettings() 
	{		
		super();
		this.setIcon(new ImageIcon(getClass().getResource("password1.jpg")));
		prop = new VetoableChangeSupport(this);
		setup();
	}

	public PropertySettings( Applet applet ) 
	{
		super();
		this.applet = applet;
		this.setIcon(new ImageIcon(getClass().getResource("password1.jpg")));
		prop = new VetoableChangeSupport(this);
		setup();
	}
	
	public void actionPerformed(ActionEvent evt) 
	{					
		// Compares against the action command set in setup, so only events carrying that command
		// open the dialog.
		if( evt.getActionCommand().equals ("PropertySettings Bean"))
        {	
			if ( adlg == null ) 
			{
				adlg = new SettingsDialog (prop,"Settings Dialog", true);				
			}			
	        adlg.show();
		}
	}

	public void addVetoableChangeListener(VetoableChangeListener vcl) 
	{
	        prop.addVetoableChangeListener(vcl);
    }

    public void removeVetoableChangeListener(VetoableChangeListener vcl) 
	{
    		prop.removeVetoableChangeListener(vcl);
    }


	void setup() 
	{		
        addActionListener(this);		
		setMinimumSize(new Dimension(25,25));			
		setActionCommand("PropertySettings Bean");		
	}	
}
