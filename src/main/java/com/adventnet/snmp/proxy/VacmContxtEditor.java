/*
 * A Swing panel that lists and edits the VACM context names held in the context table of the
 * access control model for the USM security model. fillContxtsData rebuilds usersVec, a vector of
 * name strings, from that table and tells the JTable to redraw; the table model reads its rows
 * straight from usersVec. Selecting a row copies its name into contextName and into the text
 * field. Each button copies the text field into contextName and then calls add, modify or delete,
 * which change the VACM table and refill usersVec. contextName is state shared between the panel
 * and the change methods, so it must be set before addContxts runs.
 */
package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.snmp.snmp2.vacm.VacmContextEntry;
import com.adventnet.snmp.snmp2.vacm.VacmContextTable;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

class VacmContxtEditor extends JPanel {

	/**
	 * Replaced by a new Vector on every refill and indexed by row in the table model, so row i
	 * shows the i-th entry in the table's enumeration order.
	 */
	Vector usersVec = null; //will contain the contextinformation
	JScrollPane scrpan = null;
	UserAddEditor useraddpanel;
	JTable table = null;
	/**
	 * Holds the selected row index, or -1 when no row is selected.
	 */
	int currentUser = 0;
	/**
	 * Input read by addContxts; set by the selection listener, by addEntry or by a button handler.
	 */
	String contextName = null;
	int numVacmContexts = 0; //number of vacmcontexts in this editor


	VacmContxtEditor(SnmpAPI api) {

		// The access control model is cast to SnmpVacm, so any other model class raises
		// ClassCastException. The context table must be set before fillContxtsData runs below,
		// because the refill enumerates it.
		vacmctxTab = 
		 ((SnmpVacm)api.getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL)).getContextTable();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		setLayout(gb);
		// The table does not exist yet, so this first refill only fills the vector and the count.
		fillContxtsData();

		UserTableModel m = new UserTableModel(this);
		table = new JTable(m);

		scrpan = new JScrollPane(table);
		gbc.weightx = 1;
		gbc.ipadx = 150;
		gbc.fill = GridBagConstraints.VERTICAL;
		gbc.weighty = 1;


		useraddpanel = new UserAddEditor(this);

		// The scroll pane keeps the default row, and the editor panel goes in row 2 beneath it.
		gb.setConstraints(scrpan, gbc);
		gbc.gridy = 2;
		gbc.weightx = 1;
		gbc.weighty = 0;

		gbc.fill = GridBagConstraints.BOTH;
		gb.setConstraints(useraddpanel, gbc);

		add(scrpan);
		add(useraddpanel);

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
									public void valueChanged(ListSelectionEvent ev) {

										currentUser = table.getSelectedRow();
										// A refresh can clear the selection and fire this listener
										// with -1, so the text field is updated only for a real
										// row.
										if(currentUser > -1) {
											contextName = table.getValueAt(table.getSelectedRow(),0).toString();
											useraddpanel.updatepanel(VacmContxtEditor.this);
										}
					
									}
								});


		setSize(getPreferedSize());



	} 

	public Dimension getPreferedSize() {
		return new Dimension(300,250);
	}

	void updateEditor()
	{
		fillContxtsData();
	}

	/**
	 * Refills before reading the count, so the result matches the current table and not an older
	 * snapshot.
	 */
	int getNumVacmContexts() //returns the number of context entries
	{
		updateEditor();
		return numVacmContexts;
	}

	void addEntry(String ctxName)
	{
		this.contextName = ctxName;
		addContxts();
	}

	void addContxts()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// Blank input is rejected by the buttons, so typing two quote characters is the way to
		// enter an empty context name; for example, `""` with spaces around it trims to `""` and
		// becomes "".
		if(contextName.trim().equals("\"\""))
			contextName = "";

		VacmContextEntry ctxEntry = 
		 new VacmContextEntry(contextName.getBytes());
		vacmctxTab.addEntry(ctxEntry);
		fillContxtsData();

		setCursor(Cursor.getDefaultCursor());
	}


	/**
	 * Removes every selected row, then adds contextName. With no row selected it only adds; with
	 * "ctxA" selected and "ctxB" typed, ctxA is removed and ctxB is added.
	 */
	void modifyContxts() {
	
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		deleteContxts();
		addContxts(); 
		fillContxtsData(); //this is here to fill the vector.

		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Removes by name bytes without looking at the selection.
	 */
	void deleteEntry(String contxt) {
		vacmctxTab.removeEntry(contxt.getBytes());
		fillContxtsData();
	}

	void deleteContxts() {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		int selectedrows[] = table.getSelectedRows();
		for(int i=0; i < selectedrows.length;i++) {
			if(selectedrows.length == 0)
				break; //No row is selected
			// Stops at any index that lies past the last row of the table.
			if(!((selectedrows[i]+1) <= table.getRowCount()))
				break;
			vacmctxTab.removeEntry(table.getValueAt(selectedrows[i],0).toString().getBytes());
		}//the context vector is not refreshed inside the loop,
		 //so refresh it once all selected entries are removed.
		fillContxtsData();
		setCursor(Cursor.getDefaultCursor());
	}


	/**
	 * Rebuilds the name list from the VACM table, then notifies the table and updates the count.
	 */
	void fillContxtsData()
	{
		usersVec = new Vector();
		VacmContextTable vacmcEntry = vacmctxTab;
		Enumeration vacmcEntries = vacmcEntry.getEnumeration();
		while(vacmcEntries.hasMoreElements())
		{
			VacmContextEntry ctxEntry = (VacmContextEntry)vacmcEntries.nextElement();
			usersVec.addElement(new String(ctxEntry.getContextName()));
		}
		// The table is still null during the constructor's first refill.
		if(table != null) {
			((AbstractTableModel)table.getModel()).fireTableDataChanged();
			table.revalidate();
		}
		(VacmContxtEditor.this).updateUI();
		numVacmContexts = usersVec.size();

	}

	VacmContextTable vacmctxTab = null;

	/**
	 * Single-column model whose rows come from the outer editor's usersVec.
	 */
	class UserTableModel extends AbstractTableModel {
	  VacmContxtEditor aud = null;
	  int port = 161;
	  String host = "localhost";
	  String tabColName[] = {"Context Name"};

		public UserTableModel(VacmContxtEditor aud) {
			this.aud = aud;

		}

		/**
		 * With no vector yet the table shows no rows.
		 */
		public int getRowCount() {
			if(aud.usersVec != null)
				return aud.usersVec.size();
			else
				return 0;  
		}

		public int getColumnCount() {
			return tabColName.length;
		}

 		public String getColumnName(int column) {
			return tabColName[column];
		}
		/**
		 * The column is ignored because the model has only one column.
		 */
		public Object  getValueAt(int row, int column) {
			return aud.usersVec.elementAt(row).toString();
		}
	}

	/**
	 * Holds a text field for a context name and the Add, Modify and Delete buttons that act on the
	 * outer editor.
	 */
	class UserAddEditor extends JPanel {
		
		VacmContxtEditor aud = null;
		JLabel label = null;
		JTextField userEnttxt = null;
		String tabColName = "Context Name";

		UserAddEditor(VacmContxtEditor aud) {

			this.aud = aud;
			JPanel panel, panel_2, panel_3;
			panel = new JPanel();
			panel_2 = new JPanel();
			panel_3 = new JPanel();

			panel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
			panel_2.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));

			GridBagLayout gb = new GridBagLayout();
			setLayout(gb);

			GridBagConstraints gbc = new GridBagConstraints();

			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.gridy = 1;
			gbc.fill = GridBagConstraints.BOTH;
			gb.setConstraints(panel, gbc);
			gbc.gridy = 2;
			gb.setConstraints(panel_3, gbc);

			add(panel);
			add(panel_3);

			//addong content to panel
			GridBagLayout gb2 = new GridBagLayout();

			panel.setLayout(gb2);
			GridBagConstraints gbc2 = new GridBagConstraints();
			gbc2.fill = GridBagConstraints.BOTH;
			gbc2.gridx = 1;
			gbc2.weightx = 1;
			gbc2.weighty = 1;

			gb2.setConstraints(panel_2, gbc2);
			gbc2.gridx = 2;
			panel.add(panel_2);

			GridBagLayout gb3 = new GridBagLayout();
			panel_2.setLayout(gb3);

			GridBagConstraints gbc3 = new GridBagConstraints();  

			gbc3.fill = GridBagConstraints.HORIZONTAL;
			gbc3.weightx = 1;
			gbc3.gridwidth = 1;
			userEnttxt = new JTextField(20);
			label = new JLabel(tabColName);
			gb3.setConstraints(label, gbc3);

			gb3.setConstraints(userEnttxt, gbc3);

			panel_2.add(label);
			panel_2.add(userEnttxt);

			GridBagLayout g = new GridBagLayout();
			GridBagConstraints gc = new GridBagConstraints();

			panel_3.setLayout(g);

			JButton addbut = new JButton("Add Entry");
			JButton modbut = new JButton("Modify Entry");
			JButton delbut = new JButton("Delete Entry");

			addbut.addActionListener(new addadapter(this));
			modbut.addActionListener(new modadapter(this));
			delbut.addActionListener(new deladapter(this));

			gc.fill = GridBagConstraints.BOTH;
			gc.gridx = 1;
			g.setConstraints(addbut, gc);
			panel_3.add(addbut);
			gc.gridx = 2;
			g.setConstraints(modbut, gc);
			panel_3.add(modbut);
			gc.gridx = 3;
			g.setConstraints(delbut, gc);
			panel_3.add(delbut);

			setVisible(true);


		}

		/**
		 * Shows the editor's current contextName, which the selection listener has just set.
		 */
		public void updatepanel(VacmContxtEditor editor) {
			userEnttxt.setText(editor.contextName);
		}

		class addadapter implements ActionListener {
			UserAddEditor ia = null;
			addadapter(UserAddEditor ia) {
				this.ia = ia;
			}

			public void actionPerformed(ActionEvent e) {
				aud.contextName = userEnttxt.getText();
				// Blank or whitespace-only text is rejected with an error message.
				if(aud.contextName.trim().length() > 0) {
					aud.addContxts();
					// Marks the proxy configuration as changed so it can be saved.
					ProxyForwarderDataEntry.SAVE_CHANGES = true;
					aud.table.revalidate();

				}
				else
				{
					Utils.err("ContextName cannot be null. Enter \"\" for an empty context");
				}
			}


		}

		class modadapter implements ActionListener  {
			UserAddEditor ia = null;
			modadapter(UserAddEditor ia) {
				this.ia = ia;
			}

			public void actionPerformed(ActionEvent e) {
				aud.contextName = userEnttxt.getText();
				// Uses the same blank check as Add, so an empty name must also be entered as two
				// quote characters here.
				if(aud.contextName.trim().length() > 0) {
					aud.modifyContxts();
					ProxyForwarderDataEntry.SAVE_CHANGES = true;
					aud.table.revalidate();
				}
				else
				{
					Utils.err("ContextName cannot be null. Enter \"\" for an  empty context");
				}
			}


		}

		class deladapter implements ActionListener{
			UserAddEditor ia = null;
			deladapter(UserAddEditor ia){
				this.ia = ia;
			}

			public void actionPerformed(ActionEvent e) {
				aud.contextName = userEnttxt.getText();
				// The SAVE flag is set even when no row was selected and nothing was removed.
				aud.deleteContxts();//deletion uses the selected rows, not contextName.

				ProxyForwarderDataEntry.SAVE_CHANGES = true;
				aud.table.revalidate();
			}

		}
	}
}
