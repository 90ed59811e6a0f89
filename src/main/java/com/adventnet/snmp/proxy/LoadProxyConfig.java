/*
 * Offers a dialog where the user names a config file, typed or picked through a file chooser, and
 * then saves the proxy tables to it or loads them from it. The title picks the action: one
 * starting with "Save" serializes, and any other deserializes. The loading flag is set when an
 * action starts and makes all three buttons ignore clicks until setVisible clears it. The OK
 * handler calls setVisible when it finishes.
 */
package com.adventnet.snmp.proxy;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class LoadProxyConfig extends JDialog {

	JLabel label = new JLabel("Enter the URL or filename for Config file");
	JButton ok = new JButton ("  OK  ");
	JButton close  = new JButton("Close");
	JButton browse = new JButton("Browse");
	JTextField fileTF = null;
	boolean loading = false;
	java.awt.Frame parentFrame = null;
	ProxyForwarderDataEntry proxyserver = null;
	String title;
	FileDialog localFd = null;
	public LoadProxyConfig(final ProxyForwarderDataEntry proxy, Frame you, String title)
	{
    		super(you, title);
			proxyserver = proxy;
			this.title = title;
			this.parentFrame = you;
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add("North",label);
			JPanel topPanel = new JPanel();
			fileTF = new JTextField(proxy.serializeFileName,40);
			topPanel.setLayout(new BorderLayout());
			fileTF.setMinimumSize(new Dimension(300, 23));
        	fileTF.setPreferredSize(new Dimension(300, 23));
			JPanel urlPanel = new JPanel();

        	GridBagLayout  gbl = new GridBagLayout();	
			GridBagConstraints gbc = new GridBagConstraints();

			urlPanel.setLayout(gbl);	

			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets(0,0,0,5);
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbl.setConstraints(fileTF,gbc);

			urlPanel.add(fileTF);
			gbc.insets= new Insets(0,0,0,0);	
			gbc.fill = GridBagConstraints.NONE;
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbl.setConstraints(browse,gbc);
			urlPanel.add(browse);

			topPanel.add("Center", urlPanel);

			getContentPane().add("Center",topPanel);
		    JPanel buttonPanel= new JPanel();
			buttonPanel.add(ok);
			buttonPanel.add(close);
			getContentPane().add("South",buttonPanel);

			setSize(650, 125);
			ActionListener okListener = new ActionListener(){

				public void actionPerformed(ActionEvent e){
					if(loading){
						return;
					}
					// Only the trimmed text is checked for emptiness; the raw text is what gets
					// passed on below, so surrounding spaces stay in the name.
					if(fileTF.getText().trim().equals("")){
						javax.swing.JOptionPane.showMessageDialog((java.awt.Frame)getParent(),"Please enter a File Name to Save", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
						return;
					}
					loading = true;
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					try{
						proxyserver.setApiSerializeFileName(fileTF.getText());
						// For example, a title of "Save Config" runs serializeTables and clears
						// SAVE_CHANGES, while "Load Config" runs deSerializeTables.
						if(title.startsWith("Save")){
							proxyserver.serializeTables();
							// Reached only if serializeTables returned without throwing, so a
							// failed save leaves SAVE_CHANGES as it was.
							ProxyForwarderDataEntry.SAVE_CHANGES = false;
						}else{
							proxyserver.deSerializeTables();
						}
					}catch(Exception ex){
						if(fileTF.getText().equals("")){
							Utils.err("Enter the file Name of Config");
						}else{
							Utils.err("Error loading Config: "+fileTF.getText()+ex);
						}	
              		}
					// Runs whether or not an exception was caught, so the dialog closes in both
					// cases and setVisible resets loading.
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					setVisible(false);
					

				}
			};
			ok.addActionListener(okListener);
			// Pressing Enter in the text field triggers the same action as OK.
			fileTF.addActionListener(okListener);

			ActionListener closeListener = new ActionListener (){
				public void actionPerformed (ActionEvent e){
					if(loading){
						return;
					}
					setVisible(false);	
				}
			};
			close.addActionListener (closeListener);

			ActionListener browseListener = new ActionListener() {
				public void actionPerformed (ActionEvent e){
					if(loading){
						return;
					}
					Object src = e.getSource();
	                if(src == browse){
						// The file chooser is created and centered once, then reused on each later
						// click.
						if (localFd == null) {
							localFd= new FileDialog(parentFrame,"Config Load Dialog",FileDialog.LOAD);
							localFd.setSize(700, 300);
							Utils.centerWindow(localFd); 
						}
						localFd.show();
						String directory = localFd.getDirectory();
						String file = localFd.getFile();
						// Both values are null when the user cancels the chooser, and the field
						// then keeps its old text.
						if (directory != null && file != null) {
							fileTF.setText( (directory + file).trim() );
						}
				    }
				}
			};	
			browse.addActionListener(browseListener);
		}

		/**
		 * Clears loading on every show or hide, so a reopened dialog accepts clicks again after an
		 * earlier action.
		 */
		public synchronized void setVisible(boolean show){
			loading = false;
            super.setVisible(show);
		}
	
}
