/*
 * Shows a panel listing device template file names, lets the user import template files into the
 * Templates folder under the working directory, and displays a parsed summary of the selected
 * template. The constructor copies the names held by the DeviceParser into refreshDeviceNames.
 * Then initVariables creates every widget and the list model over that vector, and setUpGUI lays
 * them out and wires the listeners. This order matters because each step uses what the one before
 * it built. Selecting a list entry runs showXMLDetails, which reads the file with ParseXML. The
 * inner buttonActionListener handles the import button: it validates each chosen file with the
 * parser, copies it into Templates and adds it to the top of the list.
 */
package com.adventnet.snmp.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class TemplateSettings extends JPanel {
	
	protected JTextArea devicePath;

	protected JButton viewButton, importButton, cancelButton,refreshButton, refreshAllButton;

	protected JPanel panel = null;

	protected JPanel ImportDevicePanel = null;
	
	protected JPanel topPanel = null;
	
	protected JPanel subPanel = null;
	
	protected JPanel ButtonPanel  = null;
	
	protected JPanel deviceDetailsPanel = null;
	
	JLabel deviceName;
	JLabel viewDetailsHeading, viewDeviceName, systemOID;

	Vector OIDs = new Vector();

	Vector monitorOids = new Vector(); 

 	MbDisplayPanel display = null;

	boolean controlKey = false; 

	/**
	 * Names of the template files shown in the list; the list model is built over this vector, so
	 * setDeviceValues must fill it before initVariables runs.
	 */
	Vector refreshDeviceNames = new Vector();
	
	DefaultComboBoxModel model = null;

    JList devicesList = null;

	Vector sysOIDS = new Vector();
		
	DefaultMutableTreeNode parent = null;
	
	public DefaultMutableTreeNode rootNode = null;
	
	public String rootDeviceName = null;

	public DeviceParser parse = null;

	GridBagLayout gridbag = new GridBagLayout();

	/**
	 * Single constraints object reused for every GridBag add; setConstraints overwrites all its
	 * fields before each add, and GridBagLayout keeps its own copy once a component is added.
	 */
	GridBagConstraints c = new GridBagConstraints();

	JPanel ImportDeviceSubPanel = null;

	Insets inset = null;

	// used for including scroll bar
	JScrollPane   scroller = null;
	Container container = null;
	JTextArea viewDeviceDetails = null;
	
	JScrollPane deviceDetailsScroller = null;
	
	GridBagLayout grid = new GridBagLayout();
	
	Font font = null;
	
	public TemplateSettings(JFrame owner, MbDisplayPanel displayValue, DeviceParser p)
	{
		parse = p; 
	   	setDisplayPanel(displayValue);
		setDeviceValues();
		// Computed before any child is added, so the base is the empty panel's preferred size,
		// grown by 479 wide and 475 high.
		setPreferredSize(new Dimension(this.getPreferredSize().width + 479, 
			this.getPreferredSize().height + 475));
	   	setSize(getPreferredSize()); 
		container = this; 
		container.setLayout(new BorderLayout());
		initVariables();
		setUpGUI();
	}

	/**
	 * Appends each entry of the parser's deviceDetails to refreshDeviceNames as a file name; with
	 * a null parser or no entries the list starts empty.
	 */
	public void setDeviceValues()
	{
		if(parse != null && parse.deviceDetails.size() > 0)
		{
			Enumeration e = parse.deviceDetails.elements();
			while (e.hasMoreElements())
			{
				String deviceFile = (String)e.nextElement();
			    refreshDeviceNames.add(deviceFile);
			}
		}	
	}
	
	public void setSystemOIDs(Vector system)
	{
		sysOIDS = system; 
	}
	
	//Specifies the initial values of the variables used in the class
	public void initVariables()
	{
		font = new Font("Helvetica", Font.PLAIN, 12);
		panel   = new JPanel();
		topPanel = new JPanel();
		topPanel.setLayout(new GridBagLayout());
		panel.setLayout(new BorderLayout());
		subPanel = new JPanel();
		panel.setBackground(new Color(240,240,240));
		ImportDevicePanel = new JPanel();
		ImportDevicePanel.setLayout(new GridBagLayout());
		deviceDetailsPanel  = new JPanel();
		deviceDetailsPanel.setLayout(new GridBagLayout());
		ButtonPanel = new JPanel();
		ButtonPanel.setLayout(grid);
		// The model wraps refreshDeviceNames, the same vector the import action later inserts
		// into.
		model = new DefaultComboBoxModel(refreshDeviceNames); 
		devicesList = new JList(model);
		devicesList.setSize(new Dimension(250, 70));

		viewButton        = new JButton();
		viewButton.setFont(new Font("Dialog", Font.PLAIN, 12));     
		viewButton.setText("View");
		cancelButton      = new JButton();
		cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		cancelButton.setText(" Cancel");
		importButton        = new JButton();
		importButton.setFont(font);
		importButton.setText("Import");
		deviceName   = new JLabel("Device Templates");
		deviceName.setFont(new Font("Helvetica", Font.BOLD, 12));
		devicesList.setLayoutOrientation(JList.VERTICAL);
		devicesList.setFont(font);
		devicesList.setVisibleRowCount(-1);
		scroller = new JScrollPane(devicesList);
		scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scroller.setMinimumSize(new Dimension(140, 60));

		viewDeviceName = new JLabel("Device Type    : ");
		viewDeviceName.setFont(font);
		viewDetailsHeading = new JLabel("Device Details ");
		viewDetailsHeading.setFont(new Font("Helvetica", Font.BOLD, 12));
		viewDeviceDetails = new JTextArea(0, 0);
		viewDeviceDetails.setFont(font);
		
		systemOID = new JLabel("System Oid     : ");
		systemOID.setFont(font);
		systemOID.setMinimumSize(new Dimension(140, 40));
		systemOID.setPreferredSize(new Dimension(240, 40));
		systemOID.setMaximumSize(new Dimension(240, 40));
		
		deviceDetailsScroller = new JScrollPane(viewDeviceDetails);
		deviceDetailsScroller.setMinimumSize(new Dimension(240, 40));
		deviceDetailsScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		deviceDetailsScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Read-only except while showXMLDetails refills it.
		viewDeviceDetails.setEditable(false); 
	}//end of initVariables() 

	//Displays the GUI
	public void setUpGUI()  
	{
		container.add(topPanel, BorderLayout.CENTER);
		// Insets(top, left, bottom, right)

		inset = new Insets(0, 0, 0, 0);
		// Row 0 holds the titled options panel; row 1 holds panel, whose hidden text area only
		// reserves space.
		setConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, inset, 0, 0);
		topPanel.add(subPanel, c);
		
		// top, left, bottom, right
		inset = new Insets(10, 0, 0, 0);
		setConstraints(0, 1, 1, 1, 0.1, 0.2, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, inset, 0, 0);
		topPanel.add(panel, c);
		panel.setLayout(new BorderLayout()); 
		JTextArea panelTextArea = new JTextArea(25, 15);
		panelTextArea.setFont(font);
		panelTextArea.setVisible(false);
		panel.add(panelTextArea, BorderLayout.CENTER);
		panel.setPreferredSize(new Dimension(this.getPreferredSize().width + 479, 
					this.getPreferredSize().height + 455));
		subPanel.setLayout(new GridBagLayout());
		subPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED),
					"Device Template Options", 0, 2, font,new Color(0xFF003333)));
		
		inset = new Insets(0, 5, 0, 0);
		setConstraints(0, 1, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, inset, 0, 0);
		subPanel.add(ImportDevicePanel, c); 
		inset = new Insets(0, 5, 0, 0);
		setConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, inset, 0, 0);
		subPanel.add(ButtonPanel, c);
		
		inset = new Insets(5, 0, 0, 0);
		setConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, inset, 0, 0);
		ImportDevicePanel.add(deviceName, c); 

		inset = new Insets(10, 0, 0, 0);
		// Internal padding of 150 by 50 pixels is added to the list scroller's minimum size.
		setConstraints(0, 1, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, inset, 150, 50);
		ImportDevicePanel.add(scroller, c); 

		// its for button 
		inset = new Insets(10, 310, 0, 0);
		// A 310-pixel left inset pushes the import button toward the right of its column.
		setConstraints(0, 2, 1, 1, 0.1, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, inset, 0, 0);
		ImportDevicePanel.add(importButton, c);
		
		inset = new Insets(5, 0, 0, 0);
		// Row 3 is left empty, and GridBagLayout gives an empty row no height, so the heading sits
		// just below the import button row plus its 5-pixel inset.
		setConstraints(0, 4, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, inset, 0, 0);
		ImportDevicePanel.add(viewDetailsHeading, c);

		inset = new Insets(8, 0, 0, 0);
		setConstraints(0, 5, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, inset, 0, 0);
		ImportDevicePanel.add(viewDeviceName, c); 

		inset = new Insets(3, 0, 0, 0);
		setConstraints(0, 6, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, inset, 0, 0);
		ImportDevicePanel.add(systemOID, c); 
		
		inset = new Insets(10, 0, 0, 0);
		setConstraints(0, 7, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, inset, 100, 40);
		ImportDevicePanel.add(deviceDetailsScroller, c); 

		//ButtonActions listener 
		buttonActionListener listener = new buttonActionListener();
		importButton.addActionListener(listener);
		// Selecting an entry shows its details at once, with no button press.
		devicesList.addListSelectionListener(new ListSelectionListener() 
		{
			public void valueChanged(ListSelectionEvent e)
			{
				String selectedFileName = (String)devicesList.getSelectedValue();
				// Skips the interim events fired while a selection is still changing, and events
				// that leave nothing selected.
				if (e.getValueIsAdjusting() || selectedFileName == null)
					return;
				showXMLDetails(selectedFileName); 
			}
		}); 
		viewButton.addActionListener(listener);
	}//end of method setUpGUI()
	
	//Shows the XML file details in the text area
	public void showXMLDetails(String selectedFileName)
	{
		// Resolves the name against the Templates folder under the current working directory, e.g.
		// router.xml becomes ./Templates/router.xml on Unix-like systems.
		String currDir = "." + File.separator;
		File fileDetails = new File(currDir + "Templates" + File.separator + selectedFileName);
		if(fileDetails.exists())
		{
			// The area is editable only while it is rewritten and is set read-only again after the
			// try, whether or not parsing failed.
			viewDeviceDetails.setEditable(true);
			viewDeviceDetails.setText("");
			try
			{
				ParseXML parseFile = new ParseXML(fileDetails);
				parseFile.parse();
				String device = parseFile.deviceName;
				viewDeviceName.setText("Device Type  :  " + device);
				String systemObjectIdentifier = "System Oid   :  ";
				for(int i = 0; i < parseFile.sysOids.size(); i++)
				{
					systemObjectIdentifier = systemObjectIdentifier + parseFile.sysOids.get(i).toString();
				}
				systemOID.setText(systemObjectIdentifier);
				systemOID.setToolTipText(systemObjectIdentifier);
				viewDeviceDetails.append("Monitoring Graphs ");
				// Graph names from oidDetails come first, then, after a blank line, the OID values
				// from otherOids, one per line.
				for(int i = 0; i < parseFile.oidDetails.size(); i++)
				{
					viewDeviceDetails.append("\n");
					Monitors tempValue = (Monitors)parseFile.oidDetails.get(i);
					viewDeviceDetails.append(tempValue.graphName);
				}

				// append the OID details here
				viewDeviceDetails.append("\n");
				for(int i = 0; i < parseFile.otherOids.size(); i++)
				{
					viewDeviceDetails.append("\n");
					Monitors tempValue = (Monitors)parseFile.otherOids.get(i);
					viewDeviceDetails.append(tempValue.oidValue);
				}
				viewDeviceDetails.append("\n");
				// Moves the caret near the start so the area scrolls to the top; the text always
				// begins with "Monitoring Graphs ", so position 1 is in range.
				viewDeviceDetails.setCaretPosition(1);
			}catch (Exception e) {System.err.println("Parsing error ..............");}
			viewDeviceDetails.setEditable(false);
		}
		else 
		{
			// For a missing file, the first parsedFileValues entry containing a comma followed by
			// the trimmed name is removed together with the selected row, e.g. an entry ending
			// ",router.xml" for selection router.xml; if no entry matches, the row stays.
			JOptionPane.showMessageDialog(null,"File is not available  ","Warning Message", JOptionPane.ERROR_MESSAGE);
			int index = devicesList.getSelectedIndex();
			String NA_file = (String)devicesList.getSelectedValue();
			if (index != -1)
			{		
				//Remove the file details from parsedFileValues
				for (int j = 0; j < parse.parsedFileValues.size(); j++)
				{
					String filename = (String)parse.parsedFileValues.get(j);
					if (filename.lastIndexOf("," + NA_file.trim()) != -1)
					{
						// remove the specific details  
						parse.parsedFileValues.remove(j);
						// then remove the entry from the device list
						model.removeElementAt(index);
						// Stops after the first match, so at most one entry and one row are
						// removed.
						return;
					}
				}
			}
		}
	}
	
	//Sets the constraints for the elements added to the panel
	public void setConstraints( int x, int y, int width, int height,double wtX, double wtY, int anchor, int fill, Insets inset, int padX, int padY) 
	{
		// Copies all eleven arguments into the shared constraints c; each caller passes c to add
		// right after, before the next call overwrites it.
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = width;
		c.gridheight = height;
		c.weightx = wtX;
		c.weighty = wtY;
		c.anchor = anchor;
		c.fill =  fill;
		c.insets = inset;
		c.ipadx = padX;
		c.ipady = padY;
	}


public void setDisplayPanel(MbDisplayPanel displayValue)
{
	display = displayValue;
}

String selectedValue = ""; 


// Action listener
class buttonActionListener implements ActionListener 
{
	/**
	 * One chooser is kept for the listener's life, but its directory is reset to the Templates
	 * folder on every import.
	 */
	public JFileChooser fileChooser = new JFileChooser();
	private String currDir = "."+  File.separator;
	File [] fileList;
	File templateFilename;
	String newLine = "\n"; 
	public void actionPerformed(ActionEvent ae) 
	{
		if (ae.getSource() == TemplateSettings.this.importButton) 
		{
			fileChooser.setMultiSelectionEnabled(true);
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fileChooser.setMultiSelectionEnabled(true);
			fileChooser.setCurrentDirectory(new File(currDir + "Templates"));
			Frame frm = new Frame();
			frm.setTitle("Select Devices");
			fileChooser.setDialogTitle("Select devices");
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			// Only an approved dialog continues; cancelling or closing it does nothing.
			int rVal = fileChooser.showDialog(frm,"Import");
			if(rVal == JFileChooser.APPROVE_OPTION)
			{
				fileList = fileChooser.getSelectedFiles();
				String fileName = "";
				for(int j = 0; j < fileList.length; j++) 
				{
					fileName = fileList[j].getName();
					// A file whose name is already listed is skipped silently, so this path never
					// copies over an existing template of the same name.
					if(!refreshDeviceNames.contains(fileName)) 
					{
						File source = fileList[j];
						File dest = new File(currDir + "Templates" + File.separator + fileName);
						try
						{
							// readSysOIDs decides whether the file is a valid template; only then
							// is it copied into Templates, inserted at index 0 of the list's
							// vector and selected.
							boolean status = parse.readSysOIDs(source);
							if (status)
							{
								parse.copyFile(source, dest);
								String tempFilename = source.getName(); 
								refreshDeviceNames.add(0, tempFilename);
								model.setSelectedItem(tempFilename); 
							}
							else 
							{
								// A rejected file ends the whole import: files after it in the
								// selection are not processed, while earlier ones stay imported.
								JOptionPane.showMessageDialog(null,"Error .File is not a valid format : ","Warning Message", JOptionPane.ERROR_MESSAGE);
								return;
							}
						}
						catch(Exception e)
						{
							// An exception affects only the current file; the loop goes on to the
							// next one.
							System.err.println("import error  " + e.getMessage());
						}
					}//end of if 
				}//end of for 
			}//end of if (rVal == JFileChooser.APPROVE_OPTION)
		}//end of if
		else if (ae.getSource() == TemplateSettings.this.viewButton)
			{
				// Same parse as showXMLDetails, but each system OID goes on its own line, and a
				// missing file is ignored without a message.
				String selectedFileName = (String)devicesList.getSelectedValue();
				File fileDetails = new File(currDir + "Templates" + File.separator + selectedFileName);
				if(fileDetails.exists())
				{
					viewDeviceDetails.setText("");
					try
					{
						ParseXML parseFile = new ParseXML(fileDetails);
						parseFile.parse();
						String device = parseFile.deviceName;
						viewDeviceName.setText("View Details : " + device);
						viewDeviceDetails.append("System OID Details");
						for(int i = 0; i < parseFile.sysOids.size(); i++)
						{ 
							viewDeviceDetails.append("\n");
							viewDeviceDetails.append(parseFile.sysOids.get(i).toString());
						}//end of for 
						viewDeviceDetails.append("\n");
						viewDeviceDetails.append("Graph Details");
						
						for(int i = 0; i < parseFile.oidDetails.size(); i++)
						{
							viewDeviceDetails.append("\n");
							Monitors tempValue =(Monitors)parseFile.oidDetails.get(i);
							viewDeviceDetails.append(tempValue.graphName);
						}//end of for 
						// append the OID details here
						viewDeviceDetails.append("\n");
						for(int i = 0; i < parseFile.otherOids.size(); i++)
						{
							viewDeviceDetails.append("\n");
							Monitors tempValue =(Monitors)parseFile.otherOids.get(i);
							viewDeviceDetails.append(tempValue.oidValue);
						}//end of for 
						viewDeviceDetails.append("\n");
					}catch (Exception e) {System.err.println("Parsing error ..............");}	
				}
		}//end of if  - viewbutton
		else if (ae.getSource() == TemplateSettings.this.cancelButton)
		{
			devicePath.setText("");
		}
		else if (ae.getSource() == TemplateSettings.this.refreshButton)
		{
			// Only prints the selected item and hides the panel.
			String fileName = (String)model.getSelectedItem();
			System.err.println("Selected file to be refreshed ...... " + fileName);
			System.err.println("after set the readSysOIDs...... " + fileName);
			TemplateSettings.this.setVisible(false);
			
		}
		else if (ae.getSource() == TemplateSettings.this.refreshAllButton)
		{
			
		}
		else 
			TemplateSettings.this.setVisible(false);
	}//end of method actionPerformed
}//end of class buttonActionListener
}//end of class
