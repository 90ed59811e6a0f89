/*
 * Shows an engine ID for editing in a small labeled text field and returns the edited value as
 * bytes. The constructor fills the field from the given array, and getEngineID reads it back.
 */
package com.adventnet.snmp.proxy;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

class EngineIDSettings extends JPanel {
   
	   JTextField engidTxt = null;

	   byte engineID[] = null;

       EngineIDSettings(byte engidb[]){

       	    this.engineID = engidb;

       		GridBagLayout  gbl = new GridBagLayout();	
			GridBagConstraints gbc = new GridBagConstraints();

			this.setLayout(gbl);

			JPanel cPanel= new JPanel();	 
			cPanel.setLayout(gbl);	

			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.gridy = 0;
			gbc.insets = new Insets(0,0,10,0);
			gbl.setConstraints(cPanel,gbc);
			this.add(cPanel);


			JLabel engidLbl = new JLabel("Engine ID");
			engidLbl.setHorizontalAlignment(SwingConstants.CENTER);
			
			// engidb must not be null, because new String(byte[]) decodes it with the platform
			// default charset to fill the field.
			engidTxt = new JTextField(new String(engineID),8);
		
			gbc.weightx = 0;
			gbc.fill = GridBagConstraints.BOTH;
		    gbc.gridy = 0;
		    gbc.gridx = 0;			
			gbl.setConstraints(engidLbl,gbc);

            gbc.gridx = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbl.setConstraints(engidTxt,gbc);

			cPanel.add(engidLbl);
			cPanel.add(engidTxt);
	  		
	   }
	   
	   byte[] getEngineID(){

	   		// Only a fully empty field yields null; a field holding only spaces still returns its
	   		// bytes, encoded with the default charset.
	   		if(engidTxt.getText().equals("")) return null;

	   		return(engidTxt.getText().getBytes());

	   }

}
