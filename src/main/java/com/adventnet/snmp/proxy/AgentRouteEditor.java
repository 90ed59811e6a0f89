/*
 * Shows the agent routes held by AgentRoutingTable in a table, lets the user add, modify and
 * delete them, and lets the user pick one default route. fillRouteData rebuilds usersVec, a Vector
 * of row Vectors, from the routing table. The table model reads rows straight from usersVec, and
 * each add or delete writes to AgentRoutingTable first and then calls fillRouteData again. The
 * outer panel's contextID, community, version, host, port and engineID fields act as a shared
 * scratch record: the row-selection listener and the form's buttons write them, updatepanel copies
 * them into the form, and addRoute builds the new entry from them. defaultUser indexes the default
 * row and is the one value serialize and deSerialize persist.
 */
package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

class AgentRouteEditor extends JPanel
{
	 /**
	  * Form shown below the table; it reads and writes this editor's shared fields.
	  */
	 AgentRouteAddEditor useraddpanel ;
	
	 JTable table = null;

	/**
	 * Index of the selected row, or -1 when none; set by the selection listener.
	 */
	int currentRoute= 0;
	JCheckBox  defCheckBox = null;
	/**
	 * Index into usersVec of the row flagged as default; fillRouteData moves it to follow that
	 * row's context ID across reloads.
	 */
	int defaultUser = 0;

	String contextID  = ""; 
	String community  =  "public";
	/**
	 * 0 for v1 and 1 for v2c, matching the positions in versionVec.
	 */
	int version = 0 ; 
	String host  = "localhost";
	int port  =  161;
	/**
	 * addRoute converts this with getBytes into the new agent's engine ID; the form has no field
	 * for it.
	 */
	String engineID = "";
	
	/**
	 * One Vector per route: default flag, context ID, community, version label, host name, port
	 * string and engine ID string; the table shows only the first six.
	 */
	Vector usersVec 			   =  null;	
	JComboBox versionChoice 	   =  null;
	Vector versionVec  				= null;
	/**
	 * Size of usersVec as of the last fillRouteData.
	 */
	int numAgents			   = 0;
	
	AgentRouteEditor(SnmpAPI api)
	{
		defCheckBox = new JCheckBox();
		 versionVec=new Vector();
		 versionVec.addElement("v1");
		 versionVec.addElement("v2c");
		 versionChoice = new JComboBox(versionVec);

		GridBagLayout gridbag= new GridBagLayout();
		GridBagConstraints c= new GridBagConstraints();

		this.setLayout(gridbag);

		// Loads rows before the table exists, so the model never sees a null usersVec; table is
		// still null here, so no change event is fired.
		fillRouteData();
		UserTableModel tabModel  = new UserTableModel(this);
		table = new JTable(tabModel);
		JScrollPane scrollpane   =  new JScrollPane(table);
		// The table takes all spare space, while the form below gets weight 0 and keeps its
		// preferred height.
		c.weightx		= 1.0;	    
		c.weighty		= 1.0;	    
		c.fill			= GridBagConstraints.BOTH;
		gridbag.setConstraints(scrollpane, c);
		add(scrollpane);
		useraddpanel  = new AgentRouteAddEditor(this);

		c.gridy 		= 2;
		c.weightx		= 0.0;	    
		c.weighty		= 0.0;	    
		c.fill			= GridBagConstraints.BOTH;
		gridbag.setConstraints(useraddpanel,c);
		add(useraddpanel);
		// Column 0, the default flag, is the one editable column; the shared defCheckBox edits it
		// and setValueAt keeps a single row flagged.
		this.table.getColumnModel().getColumn(0).setCellRenderer(new checkBoxRenderer());
		this.table.getColumnModel().getColumn(0).setCellEditor(new checkBoxEditor(defCheckBox));
		this.table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(versionChoice));

		this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				currentRoute = table.getSelectedRow();
				if(currentRoute > -1)
				{
					// Column 1 is the context ID, 2 the community, 3 the version label, 4 the host
					// and 5 the port.
					contextID  = table.getValueAt(table.getSelectedRow(),1).toString();
					community  = table.getValueAt(table.getSelectedRow(),2).toString();
					// Selecting the label in the combo and then reading its index turns, for
					// example, "v2c" into 1.
					versionChoice.setSelectedItem(table.getValueAt(table.getSelectedRow(),3).toString());
					 version = versionChoice.getSelectedIndex() ;
					host  = table.getValueAt(table.getSelectedRow(),4).toString();
					port  =   Integer.parseInt(table.getValueAt(table.getSelectedRow(),5).toString());
				}
				// Runs even when no row is selected, so the form then shows the values from the
				// last selection or button press.
				useraddpanel.updatepanel(AgentRouteEditor.this);

			}
		});

		this.setSize(this.getPreferedSize());
	}


	public Dimension getPreferedSize() 
	{
		return new Dimension(300,250);
	}

	


	/**
	 * Looks up the default row's version label in versionVec, so "v1" gives 0 and "v2c" gives 1;
	 * returns -1 if defaultUser lies past the last row or the label is not found.
	 */
	int getDefaultAgentVersion()
	{
		if(defaultUser <usersVec.size())
		{
			return 	versionVec.indexOf((String)((Vector)usersVec.elementAt(defaultUser)).elementAt(3));
		}
		return -1;
		
	}

	/**
	 * Parses the default row's port string from column 5; returns -1 when defaultUser is out of
	 * range.
	 */
	int getDefaultAgentPort()
	{
		if(defaultUser < usersVec.size())
		{
			return  Integer.parseInt((String)((Vector)usersVec.elementAt(defaultUser)).elementAt(5));
		}
		return -1;
	}

	String getDefaultAgentCommunity()
	{
		if(defaultUser < usersVec.size())
		{
			return (String)((Vector)usersVec.elementAt(defaultUser)).elementAt(2);
		}
		return null;
	}

	/**
	 * Returns the host name shown in column 4, which fillRouteData resolved through InetAddress;
	 * null when defaultUser is out of range.
	 */
	String getDefaultAgentHost()
	{
		if(defaultUser < usersVec.size())
		{
			return (String)((Vector)usersVec.elementAt(defaultUser)).elementAt(4);
		}
		return null;
	}

	/**
	 * Reloads from AgentRoutingTable first, so the count reflects entries added or removed
	 * elsewhere.
	 */
	int getNumAgents(){
		updateEditor();
		return numAgents;
	} 

	void updateEditor(){
		fillRouteData();
	}

	/**
	 * Must read from the stream position where serialize wrote. On any failure defaultUser keeps
	 * its value. Nothing is reloaded here; the next fillRouteData reads the context ID at the new
	 * index and maps it onto the rebuilt rows.
	 */
	void deSerialize(ObjectInputStream ois){
		try{
			defaultUser =((Integer)ois.readObject()).intValue(); // read the default agent number

		}catch(Exception e){System.err.println("Exception occured during serialization");}
	}

	/**
	 * Writes only the default row index, boxed as an Integer.
	 */
	void serialize(ObjectOutputStream oos){
		try{
			oos.writeObject(new Integer(defaultUser));// write the index of the default agent
		}catch(IOException e){System.err.println("Exception occured during serialization");}
	}


	/**
	 * Builds the entry from the shared fields, so callers set contextID, community, version, host
	 * and port first. The wait cursor covers both the add and the reload.
	 */
	void addRoute()
	{
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		AgentRoutingEntry newAgent=new AgentRoutingEntry(this.contextID.getBytes());
		newAgent.setCommunity(this.community.getBytes());
		newAgent.setVersion(this.version);
		SnmpEngineEntry agentEngine=new SnmpEngineEntry(this.host,this.port);
		// A null engineID is passed on as null rather than converted.
		if (this.engineID == null)
		  agentEngine.setEngineID(null);
		else
		  agentEngine.setEngineID(this.engineID.getBytes()); // add engineId for the agent
		newAgent.setAgentEngineEntry(agentEngine);
		AgentRoutingTable.addEntry(newAgent);
		// now fill the table again
		fillRouteData();
		this.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Removes from AgentRoutingTable the entry named by the column-1 context ID of each selected
	 * row. usersVec is rebuilt only after the loop, so the selected indices keep pointing at the
	 * same rows while entries are removed. With no selection the loop does nothing and the table
	 * is simply reloaded.
	 */
	void deleteUsers()
	{
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		int[] rows  = table.getSelectedRows();

		for(int i =0;i<rows.length && rows.length !=0 ;i++)
		{
			// Skips indices outside the current row count.
			if(rows[i] >= 0 && rows[i] < table.getRowCount())
			{
				String user = table.getValueAt(rows[i],1).toString();
				AgentRoutingTable.removeEntry(user.getBytes());
			}
		}
		fillRouteData();
		this.setCursor(Cursor.getDefaultCursor());

	}




	/**
	 * Rebuilds usersVec from AgentRoutingTable and keeps the default on the same route: it
	 * captures the default row's context ID before the rebuild and moves defaultUser to wherever
	 * that ID now appears. Example: the default is row 2 with ID ctxB; after row 0 is deleted,
	 * ctxB is read at count 1, so defaultUser becomes 1. If the ID is gone, defaultUser keeps its
	 * old index and whatever row now sits there is flagged.
	 */
	void fillRouteData()
	{
		String defaultID = null;
		// usersVec is null only on the first call, from the constructor.
		if(usersVec != null && defaultUser < usersVec.size())
		{
			defaultID = (String)((Vector)usersVec.elementAt(defaultUser)).elementAt(1);
		}
		usersVec = new Vector();
		Enumeration agentEnum = AgentRoutingTable.getEnumeration();
		int count = 0;

		for(;agentEnum.hasMoreElements();)
		{
			AgentRoutingEntry entry = (AgentRoutingEntry)agentEnum.nextElement();
			Vector content = new Vector();

			// defaultUser follows the context ID of the previous default entry. The row at
			// defaultUser is flagged true after the loop.
			String id = new String(entry.getContextEngineID());
			if(defaultID != null && defaultID.equals(id))
			{
				defaultUser = count;
			}
			count++;
			content.addElement(new Boolean(false));
			content.addElement(id);
			content.addElement(new String(entry.getCommunity()));
			// getVersion must be 0 or 1 here, the two positions in versionVec; for example, 1
			// yields "v2c".
			content.addElement(versionVec.elementAt(entry.getVersion()).toString());

			SnmpEngineEntry agentEntry = entry.getAgentEngineEntry(); 
			InetAddress inetaddress;
			try{
			    // Resolves the stored host and shows the resolved host name; if resolution fails,
			    // the stored string is shown unchanged.
			    inetaddress = InetAddress.getByName(agentEntry.getRemoteHost());
			    content.addElement(new String((inetaddress.getHostName())));

			}
			catch (UnknownHostException e){
				content.addElement(agentEntry.getRemoteHost());
			}
			content.addElement(""+agentEntry.getRemotePort());
			content.addElement(new String(agentEntry.getEngineID()));
			usersVec.addElement(content);
		}
		// Every row was added with false, so this leaves exactly one true flag when the index is
		// in range, and none otherwise.
		if(defaultUser < usersVec.size())
		{
			((Vector)usersVec.elementAt(defaultUser)).setElementAt(new Boolean(true), 0);
		}
		// Afterwards the event makes the view reread every row.
		if(table != null)
		{
			((AbstractTableModel)table.getModel()).fireTableDataChanged();
			table.revalidate();
		}
		numAgents = usersVec.size();
	}


	/**
	 * Exposes usersVec as six columns without copying it, so whatever fillRouteData or setValueAt
	 * leaves there is what the table shows once an event fires.
	 */
	class UserTableModel extends AbstractTableModel
	{
		Vector userList = null;
		AgentRouteEditor agentrouteeditor = null;
		int port 		= 161;
		String host  	= "localhost";

		public UserTableModel(AgentRouteEditor editor)
		{
			agentrouteeditor = editor;
			userList = userList;
		}
		/**
		 * Zero until the editor's first fillRouteData.
		 */
		public int getRowCount()
		{
			if(agentrouteeditor.usersVec != null)
			{
				return agentrouteeditor.usersVec.size();
			}
			return 0;
		}

		/**
		 * Six names, so the engine ID stored as the seventh element of each row is never
		 * displayed.
		 */
		String[] tabColName  		  = {"Default Route","contextID","community","version","host","port"};

		public int getColumnCount()
		{
			return tabColName.length;
		}

		public String getColumnName(int index)
		{
			return tabColName[index];
		}

		/**
		 * Only column 0 is editable, so aValue is the Boolean from checkBoxEditor. Checking a row
		 * clears the flag on every other row and records the row as defaultUser, giving
		 * single-choice behaviour. Unchecking does nothing, so the default changes only when
		 * another row is checked.
		 */
		public void setValueAt(Object aValue,int row,int column)
		{
			if(((Boolean)aValue).booleanValue() == true)
			{
				for(int i =0;i<agentrouteeditor.usersVec.size();i++)
				{
					if(i != row)
					{
						Boolean isDefault = (Boolean)(((Vector)agentrouteeditor.usersVec.elementAt(i)).elementAt(column));

						if(isDefault.booleanValue())
				    	{
							// Removing and then inserting at the same index replaces the flag in
							// place and keeps the row's other columns in their positions.
							Boolean boolvalue = new Boolean(false);
							((Vector)agentrouteeditor.usersVec.elementAt(i)).removeElementAt(column);
							((Vector)agentrouteeditor.usersVec.elementAt(i)).insertElementAt(boolvalue,column);
						}

					}
				}
				agentrouteeditor.defaultUser = row;
				if(row<=agentrouteeditor.usersVec.size())
				{
					((Vector)agentrouteeditor.usersVec.elementAt(row)).removeElementAt(column);
					((Vector)agentrouteeditor.usersVec.elementAt(row)).insertElementAt(aValue,column);
				}
			} 
		}

		public boolean isCellEditable(int nRow,int nCol)
		{
			if(nCol == 0)
			{
				return true;
			}
			return false;
		}
		/**
		 * iCol ranges from 0 to 5 because getColumnCount is 6.
		 */
		public Object getValueAt(int iRow,int iCol)
		{
			return ((Vector)agentrouteeditor.usersVec.elementAt(iRow)).elementAt(iCol);
		}			
	}

	/**
	 * Form with fields for context ID, community, version, host and port, plus Add, Modify and
	 * Delete buttons that push the form into the outer editor's shared fields and call its route
	 * methods.
	 */
	class AgentRouteAddEditor extends JPanel
	{
		AgentRouteEditor  agentrouteeditor = null;
		JLabel label[]   = null;
		JTextField userEnttxt[] = null;
		/**
		 * A separate combo with the same two labels in the same order, so its selected index
		 * matches the outer version numbering.
		 */
		JComboBox versionChoice 	   = null;
		Vector versionVec  			   = null;

		/**
		 * userEnttxt holds the fields: 0 context ID, 1 community, 2 host, 3 port. Label i shows
		 * tabColName i, and the version label at index 2 pairs with versionChoice instead of a
		 * text field.
		 */
		String tabColName[]  		  = {"contextID","community","version","host","port"};

		AgentRouteAddEditor(AgentRouteEditor agentRoute)
		{
			this.agentrouteeditor = agentRoute;
			JPanel addeditpan  = new JPanel();
			JPanel lpanel  = new JPanel();
			JPanel rpanel  = new JPanel();
			JPanel buttpanel = new JPanel();
			versionVec=new Vector();
		    versionVec.addElement("v1");
		    versionVec.addElement("v2c");
		    versionChoice = new JComboBox(versionVec);
			addeditpan.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
			rpanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
			lpanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
			GridBagLayout gridbaglayout  = new GridBagLayout();
			this.setLayout(gridbaglayout);
			GridBagConstraints gbc= new GridBagConstraints(); 
			gbc.weightx   		= 1.0;
			gbc.weighty 		=1.0;
			gbc.gridy			= 1;
			gbc.fill			= GridBagConstraints.BOTH;
			gridbaglayout.setConstraints(addeditpan,gbc);
			add(addeditpan);
			gbc.gridy = 2;
			gridbaglayout.setConstraints(buttpanel,gbc);
			add(buttpanel);
			GridBagLayout grid= new GridBagLayout();
			addeditpan.setLayout(grid); 
			GridBagConstraints gb=new GridBagConstraints();  
			gb.fill=GridBagConstraints.BOTH;
			gb.gridx=1;
			gb.weightx   		= 1.0;
			gb.weighty 		=1.0;
			grid.setConstraints(lpanel,gb);
			addeditpan.add(lpanel); 
			gb.gridx=2;
			grid.setConstraints(rpanel,gb);
			addeditpan.add(rpanel);
			GridBagLayout lay=new GridBagLayout();
			GridBagLayout rt=new GridBagLayout();
			rpanel.setLayout(lay);
			lpanel.setLayout(rt);
			GridBagConstraints g=new GridBagConstraints();
			GridBagConstraints btn=new GridBagConstraints();
			userEnttxt  = new JTextField[5];
			label 		= new JLabel[5];
			btn.fill 	= GridBagConstraints.HORIZONTAL;
			btn.weightx = 1.0;
			btn.gridwidth = 1;
			// Left panel rows: context ID at gridy 1 and community at gridy 3, with version placed
			// at gridy 2 below, so the visible order is context ID, version, community. Each label
			// and its field share one constraint and sit side by side in their row.
			for(int i  = 0; i < 2; i++)
			{
				btn.gridy  = i*2+1;
				userEnttxt[i] = new JTextField(20);
				label[i] 	  = new JLabel(tabColName[i]);
				rt.setConstraints(label[i],btn);
				rt.setConstraints(userEnttxt[i],btn);
				
			}
			btn.gridy=2;
			label[2]=new JLabel(tabColName[2]);
			rt.setConstraints(label[2],btn);
			rt.setConstraints(versionChoice,btn);
			lpanel.add(label[0]);
			lpanel.add(userEnttxt[0]);
			lpanel.add(label[2]);
			lpanel.add(versionChoice);
			lpanel.add(label[1]);
			lpanel.add(userEnttxt[1]);
			g.fill = GridBagConstraints.BOTH;
			g.weightx = 1.0;
			g.weighty = 1.0;
			// Right panel: host at gridy 1 and port at gridy 2. Label j+3 pairs with field j+2
			// because the version label at index 2 has no text field.
			for(int j = 0; j <2; j++)
			{
				g.gridy = j + 1;
				userEnttxt[j+2] = new JTextField(20);
				label[j+3] 	  = new JLabel(tabColName[j+3]);
				lay.setConstraints(label[j+3],g);
				lay.setConstraints(userEnttxt[j+2],g);
				rpanel.add(label[j+3]);
				rpanel.add(userEnttxt[j+2]);
			}

			// Initial form values; updatepanel overwrites them on each table selection.
			userEnttxt[0].setText("contextid");
			userEnttxt[1].setText("public");
			userEnttxt[2].setText("localhost");
			userEnttxt[3].setText("161");

			GridBagLayout butlayout=new GridBagLayout();
			GridBagConstraints gbc_butlayout=new GridBagConstraints();
			buttpanel.setLayout(butlayout);
			JButton addbutton=new JButton("Add Entry");
			JButton modifybutton=new JButton("Modify Entry");
			JButton delbutton=new JButton("Delete Entry");
			addbutton.addActionListener(new addadapter(this));
			modifybutton.addActionListener(new modadapter(this));
			delbutton.addActionListener(new deladapter(this));
			gbc_butlayout.fill=GridBagConstraints.BOTH;
			gbc_butlayout.gridx   = 1;
			butlayout.setConstraints(addbutton,gbc_butlayout);
			buttpanel.add(addbutton);
			gbc_butlayout.gridx   = 2;
			butlayout.setConstraints(modifybutton,gbc_butlayout);
			buttpanel.add(modifybutton);
			gbc_butlayout.gridx   = 3;
			butlayout.setConstraints(delbutton,gbc_butlayout);
			buttpanel.add(delbutton);
			userEnttxt[1].setEnabled(true);
			userEnttxt[1].setBackground(Color.white);
			this.setVisible(true);
		    versionChoice.addItemListener(new ItemListener()
			 {
		        public void itemStateChanged(ItemEvent e)
				{ 
		        	if(e.getItem().toString().equals("v3"))
					{
		        		userEnttxt[1].setEnabled(false);
		        		userEnttxt[4].setEnabled(true);
		        		userEnttxt[1].setBackground(Color.lightGray);
		        		userEnttxt[4].setBackground(Color.white);
		        	}
		        	else
					{
		        		// For v1 and v2c the community field stays editable, with a white
		        		// background.
		        		userEnttxt[1].setEnabled(true);
		        		userEnttxt[1].setBackground(Color.white);
		        	}
		        	
		        }
		     });
		}

		/**
		 * Copies the outer editor's shared fields into the form; version must be 0 or 1 to be a
		 * valid combo index.
		 */
		public void updatepanel(AgentRouteEditor e)
		{
			userEnttxt[0].setText(e.contextID);
			userEnttxt[1].setText(e.community);
			userEnttxt[2].setText(e.host);
			userEnttxt[3].setText(""+e.port);
			versionChoice.setSelectedIndex(e.version);
		}
	 class addadapter implements ActionListener
	 {
		 AgentRouteAddEditor  addEditor = null;

		 addadapter(AgentRouteAddEditor ad)
		 {
			 addEditor = ad;
		 }

		 public void actionPerformed(ActionEvent e)
		 {
			// Form values are written into the shared fields before the port is checked, so a bad
			// port leaves the other fields changed while nothing is added.
			agentrouteeditor.contextID = userEnttxt[0].getText();
			agentrouteeditor.community = userEnttxt[1].getText();
			agentrouteeditor.version = versionChoice.getSelectedIndex();
			agentrouteeditor.host 	   = userEnttxt[2].getText();
			try
			{
				agentrouteeditor.port 	   = Integer.parseInt(userEnttxt[3].getText());
			}
			catch(NumberFormatException nfe)
			{
				Utils.err(" value for the Port should be a number");
				return;
			}

			// A blank context ID, community or host, or a port of zero or less, is refused with a
			// message.
			if(agentrouteeditor.contextID.trim().length() > 0 &&
			   agentrouteeditor.community.trim().length() > 0 &&
			   agentrouteeditor.host.trim().length() > 0 &&
			   agentrouteeditor.port > 0)
		    {
				agentrouteeditor.addRoute();
				// Flags the routing data as needing to be saved.
				ProxyForwarderDataEntry.SAVE_CHANGES = true;
				agentrouteeditor.table.revalidate();
			}
			else
		    {
		    	Utils.err("Values cannot be null ");
		    }

		 } 
	 }

		/**
		 * Modify deletes every selected row and then adds one entry from the form. With no row
		 * selected it behaves like Add; if the context ID was edited, the old entry is removed
		 * under its old ID and the new one is added under the new ID.
		 */
		class modadapter implements ActionListener
		{
			AgentRouteAddEditor  addEditor = null;

			modadapter(AgentRouteAddEditor ad)
			{
			 addEditor = ad;
			}

			public void actionPerformed(ActionEvent e)
			{
				 agentrouteeditor.contextID = userEnttxt[0].getText();
				 agentrouteeditor.community = userEnttxt[1].getText();
				 agentrouteeditor.version = versionChoice.getSelectedIndex();
				 agentrouteeditor.host 		= userEnttxt[2].getText();
				try
				{
					agentrouteeditor.port 	   = Integer.parseInt(userEnttxt[3].getText());
				}
				catch(NumberFormatException nfe)
				{
					Utils.err(" value for the Port should be a number");
					return;
				}

				if(agentrouteeditor.contextID.trim().length() > 0 &&
				   agentrouteeditor.community.trim().length() > 0 &&
				   agentrouteeditor.host.trim().length() > 0 &&
				   agentrouteeditor.port > 0)
			    {
					agentrouteeditor.deleteUsers();
					agentrouteeditor.table.revalidate();  
					agentrouteeditor.addRoute();
					ProxyForwarderDataEntry.SAVE_CHANGES = true;
					agentrouteeditor.updateUI();
					agentrouteeditor.table.revalidate();

				}
				else
			    {
			    	Utils.err("Values cannot be null ");
			    }

			} 
		}

		 class deladapter implements ActionListener
		 {
			 AgentRouteAddEditor  addEditor = null;

			 deladapter(AgentRouteAddEditor ad)
			 {
				 addEditor = ad;
			 }

			 public void actionPerformed(ActionEvent e)
			 {
				// Deletes the selected rows without validating the form.
				agentrouteeditor.deleteUsers();
				ProxyForwarderDataEntry.SAVE_CHANGES = true;
				agentrouteeditor.table.revalidate();  
			 } 
		 }
	}

		 /**
		  * Shows the row's Boolean as a check state, reusing one JCheckBox for every cell, and
		  * sets ProxyForwarderDataEntry.SAVE_CHANGES each time a cell is painted.
		  */
		 class checkBoxRenderer extends JCheckBox implements TableCellRenderer
			{
				public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int col)
				{
					ProxyForwarderDataEntry.SAVE_CHANGES = true;
					this.setSelected(((Boolean)value).booleanValue());
					return this;
				}
			}

		 /**
		  * Edits through the check box passed to the constructor (returnObj), whose click commits the
		  * edit. The value returned is that box's state.
		  */
		 class checkBoxEditor extends DefaultCellEditor
			{
				/**
				 * Field initialisers run after super(box), so editorComponent already holds the
				 * box passed in.
				 */
				JCheckBox  returnObj    = (JCheckBox)editorComponent;

				public checkBoxEditor(JCheckBox box)
				{
					super(box);
				}
				public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int row,int col)
				{
					returnObj.setSelected(((Boolean)value).booleanValue());
					return returnObj;
				}
				public Object getCellEditorValue()
				{	return new Boolean(returnObj.isSelected());
				}
				}		 

		 }
