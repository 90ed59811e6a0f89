/*
 * Shows the VACM view-tree family entries (view name, hex mask, type and subtree) in a table and
 * lets the user add, modify and delete them. The constructor gets the view table from the
 * access-control model registered for USM, and fillUsersData rebuilds usersVec, which
 * UserTableModel reads directly. Selecting a row copies its cells into the shared fields viewName,
 * mask, type and subtree, and updatepanel shows them in the UserAddEditor form. The form's button
 * handlers check the text, write it back into those same fields, and then call addUsers,
 * modifyUsers or deleteUsers; each of these changes the view table and then refills usersVec.
 */
package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.snmp.snmp2.vacm.VacmFamilyEntry;
import com.adventnet.snmp.snmp2.vacm.VacmViewTreeEntry;
import com.adventnet.snmp.snmp2.vacm.VacmViewTreeTable;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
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

class VacmFamilyEditor extends JPanel {

	/**
	 * Replaced by a new Vector on each fillUsersData; each element is a Vector holding view name,
	 * hex mask, type word and dotted subtree, in table column order.
	 */
	Vector usersVec = null;
	JScrollPane scrpan = null;
	UserAddEditor useraddpanel;
	JTable table = null;
	/**
	 * Selected row index, which is -1 when nothing is selected.
	 */
	int currentUser = 0;
	JComboBox typeChoice;
	Vector typeVector = null;
	String viewName = "";
	String mask = "";
	/**
	 * A 1-based index into typeVector: 1 is included and 2 is excluded.
	 */
	int type;
	String subtree = "";
	boolean closed = false;
	int numVacmViews = 0;
	VacmViewTreeTable viewTable = null;

	VacmFamilyEditor(SnmpAPI api) {

		// The cast requires the model registered for USM to be an SnmpVacm; every later add and
		// remove goes through this one view table.
		viewTable = ((SnmpVacm)api.getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL)).getViewTable();
		typeVector = new Vector();
		typeVector.addElement("included");
		typeVector.addElement("excluded");
		typeChoice = new JComboBox(typeVector);
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();
		setLayout(g);
		// This runs before the table exists, so fillUsersData skips its table refresh here and the
		// model finds rows already loaded.
		fillUsersData();
		UserTableModel usrmodel = new UserTableModel(this);
		table = new JTable(usrmodel);
		scrpan = new JScrollPane(table);
		gc.weightx = 1;
		gc.weighty = 1;
		gc.fill = GridBagConstraints.BOTH;
		useraddpanel = new UserAddEditor(this);

		g.setConstraints(scrpan, gc);
		// The form goes in row 2 with zero weights, so the scroll pane takes all the extra space.
		gc.gridy = 2;
		gc.weightx = 0;
		gc.weighty = 0;
		gc.fill = GridBagConstraints.BOTH;
		g.setConstraints(useraddpanel, gc);

		add(scrpan);
		add(useraddpanel);

		table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(typeChoice));
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				currentUser = table.getSelectedRow();
				if (currentUser > -1) {
					viewName = table.getValueAt(currentUser, 0).toString();
					mask = table.getValueAt(currentUser, 1).toString();
					// Maps the type word back to 1 or 2; a word missing from typeVector would give
					// 0.
					type = typeVector.indexOf(table.getValueAt(currentUser, 2).toString()) + 1;
					subtree = table.getValueAt(currentUser, 3).toString();
					useraddpanel.updatepanel(VacmFamilyEditor.this);
				}
			}
		});
		// getPreferedSize is this class's own method, not Swing's getPreferredSize; it always
		// returns 300 by 250.
		setSize(getPreferedSize());
	} //end of constructor

	public Dimension getPreferedSize() {
		return (new Dimension(300, 250));

	}

	/**
	 * Accepts only strings of even length whose characters are 0-9 or lowercase a-f (codes 48-57
	 * and 97-102); matching characters hit the empty statement and the loop goes on. Callers
	 * lowercase the text first. For example "ff00" passes and "fff" fails on length.
	 */
	boolean isHex(String str) {
		if (str.length() % 2 == 1)
			return false;
		for (int i = 0; i < str.length(); i++)
			if ((str.charAt(i) > 47 && str.charAt(i) < 58) || (str.charAt(i) > 96 && str.charAt(i) < 103));
			else return false;
		return true;
	}

	String getString(int[] subTree) {
		StringBuffer temp = new StringBuffer();
		for (int i = 0; i < subTree.length; i++) temp.append(subTree[i] + ".");
		if (temp.length() > 0)
			temp.setLength(temp.length() - 1);
		return temp.toString();
	}

	/**
	 * Splits the trimmed text on dots, so "1.3.6" gives {1,3,6}. StringTokenizer skips empty
	 * tokens, so "1..3" gives {1,3}. Any token that is not an integer shows an error and returns
	 * null, which every caller treats as bad input.
	 */
	int[] getIntArray(String str) {
		str = str.trim();
		StringTokenizer strtok = new StringTokenizer(str, ".");
		int oid[] = new int[strtok.countTokens()];
		for (int i = 0; strtok.hasMoreTokens(); i++) {
			try {
				oid[i] = Integer.parseInt(strtok.nextToken());
			} catch (NumberFormatException nfex) {
				Utils.err("SubTree Value should be d.d.d.d[.d].. ");
				return null;
			}
		}
		return oid;
	}

	void updateEditor() {
		fillUsersData();
	}

	/**
	 * Reloads from the view table first, so the count reflects the table's current contents.
	 */
	int getNumVacmViews() {
		updateEditor();
		return numVacmViews;
	}

	/**
	 * Reads two hex digits per byte: "ff01" gives 0xff and 0x01, and the cast keeps the low 8
	 * bits, so 255 is stored as -1. The form handlers run isHex first, so the length is even.
	 */
	byte[] getMaskBytes(String str) {
		byte[] arr = new byte[(str.length() / 2) + (str.length() % 2)];
		for (int i = 0; i < arr.length; i++) {
			arr[i] = (byte)Integer.parseInt(str.substring(i * 2, (i * 2) + 2), 16);
		}
		return arr;
	}

	String getMaskString(byte[] mask) {
		String temp = "";
		for (int i = 0; i < mask.length; i++) {
			// The & 0xff turns a negative byte into 0-255 before formatting, so -1 becomes "ff".
			String hex = Integer.toHexString(mask[i] & 0xff);
			// two hex digits per byte so getMaskBytes can parse it back
			if (hex.length() < 2)
				temp += "0";
			temp += hex;
		}
		return temp;
	}

	/**
	 * Sets the shared fields and then calls addUsers, so code outside the form can add an entry
	 * without typing it in.
	 */
	void addEntry(String viewName,String subtree,String mask,int type) {
		this.viewName=viewName;
		this.subtree=subtree;
		this.mask=mask;
		this.type=type;
		addUsers();
	}

	/**
	 * Builds a family entry from the shared fields and adds it under viewName. If the subtree does
	 * not parse, it resets the cursor and leaves the table unchanged.
	 */
	void addUsers() {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		int[] oid = getIntArray(subtree);
		if (oid == null) {
			setCursor(Cursor.getDefaultCursor());
			return;
		}

		VacmFamilyEntry vfe = new VacmFamilyEntry(viewName.getBytes(), oid);
		vfe.setFamilyMask(getMaskBytes(mask));
		vfe.setFamilyType(type);
		// Row status 1 is active in the SNMP RowStatus convention.
		vfe.setFamilyStatus(1);
		// The spin lock is read just before each change and handed to the table call.
		int ls = viewTable.getSpinLock();
		viewTable.addEntry(vfe, viewName.getBytes(), ls);
		fillUsersData();
		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Removes the rows selected in the table and then adds one entry from the shared fields, which
	 * the form just filled, so the new entry takes the place of the selection.
	 */
	void modifyUsers() {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		deleteUsers();
		addUsers();
		fillUsersData();
		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Matches the entry to remove by building a family entry from the given values, in the same
	 * steps that addUsers uses to add one.
	 */
	void deleteEntry(String viewName,String subtree,String mask,int type) {
		VacmFamilyEntry vfe = new VacmFamilyEntry(viewName.getBytes(), getIntArray(subtree));
		if (vfe == null)
			return;
		vfe.setFamilyMask(getMaskBytes(mask));
		vfe.setFamilyType(type);
		vfe.setFamilyStatus(1);
		int ls = viewTable.getSpinLock();
		viewTable.removeEntry(vfe, viewName.getBytes(), ls);
		fillUsersData();
	}

	/**
	 * Each selected row is turned back into a family entry from its four cells, not from the form,
	 * and then removed. Because the refill happens only once after the loop, the row indices keep
	 * pointing at the same usersVec rows all through the loop.
	 */
	void deleteUsers() {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		int[] selectedRows = table.getSelectedRows();
		for (int i = 0; i < selectedRows.length; i++) {

			// Stops at any selected index that lies beyond the current row count.
			if (selectedRows.length == 0 || (selectedRows[i] + 1 > table.getRowCount())) {
				break;
			}
			VacmFamilyEntry vfe = new VacmFamilyEntry(table.getValueAt(selectedRows[i], 0).toString().getBytes(), getIntArray(table.getValueAt(selectedRows[i], 3).toString()));
			if (vfe == null)
				return;
			vfe.setFamilyMask(getMaskBytes(table.getValueAt(selectedRows[i], 1).toString()));
			vfe.setFamilyType(typeVector.indexOf(table.getValueAt(selectedRows[i], 2).toString()) + 1);
			vfe.setFamilyStatus(1);
			int ls = viewTable.getSpinLock();
			viewTable.removeEntry(vfe, table.getValueAt(selectedRows[i], 0).toString().getBytes(), ls);
		}
		fillUsersData();
		setCursor(Cursor.getDefaultCursor());
	}

	//Reading family entries from the view tree table, filling usersVec
	void fillUsersData() {
		// A fresh Vector; the model reads aud.usersVec on every call, so it sees the new rows.
		usersVec = new Vector();
		Enumeration enumeration = viewTable.getEnumeration();
		while (enumeration.hasMoreElements()) {
			VacmViewTreeEntry vte = (VacmViewTreeEntry)enumeration.nextElement();
			Vector fe = vte.getFamilyEntries();
			for (int i = 0; i < fe.size(); i++) {
				VacmFamilyEntry vfentry = (VacmFamilyEntry)fe.elementAt(i);
				Vector v = new Vector();
				v.addElement(new String(vfentry.getFamilyViewName()));
				v.addElement(getMaskString(vfentry.getFamilyMask()));
				// Family type 1 or 2 becomes index 0 or 1, which is "included" or "excluded".
				v.addElement(typeVector.elementAt(((vfentry.getFamilyType()) - 1)));
				v.addElement(getString(vfentry.getFamilySubTree()));
				usersVec.addElement(v);
			}

		}
		if (table != null) {
			((AbstractTableModel)table.getModel()).fireTableDataChanged();
			table.revalidate();
		}
		updateUI();
		// Counts family entries across every view tree entry, not the view tree entries
		// themselves.
		numVacmViews = usersVec.size();
	}

	// Class for AddEdit panel

	class UserAddEditor extends JPanel {


		/**
		 * Owning editor; the handlers read and write its shared fields.
		 */
		VacmFamilyEditor aud = null;
		JLabel label[] = null;
		JTextField userEnttxt[] = null;
		/**
		 * This panel has its own combo box and type list, filled with the same two words in the
		 * same order as the outer ones.
		 */
		JComboBox typeChoice = null;
		Vector typeVector = null;
		String tabColName[] = {"View Name", "Mask(Hex)", "Type", "SubTree"};

		UserAddEditor(VacmFamilyEditor aud) {


			this.aud = aud;
			JPanel entryPanel = new JPanel();
			JPanel namePanel = new JPanel();
			JPanel typePanel = new JPanel();
			JPanel buttonPanel = new JPanel();

			entryPanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray), ""));
			typePanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray), ""));
			namePanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray), ""));
			GridBagLayout g = new GridBagLayout();
			setLayout(g);
			GridBagConstraints gc = new GridBagConstraints();
			gc.weightx = 1;
			gc.weighty = 1;
			gc.gridy = 1;
			gc.fill = GridBagConstraints.BOTH;
			g.setConstraints(entryPanel, gc);
			gc.gridy = 2;

			g.setConstraints(buttonPanel, gc);
			add(entryPanel);
			add(buttonPanel);

			//		Type 
			typeVector = new Vector();
			typeVector.addElement("included");
			typeVector.addElement("excluded");
			typeChoice = new JComboBox(typeVector);

			GridBagLayout gv = new GridBagLayout();
			entryPanel.setLayout(gv);
			GridBagConstraints gcv = new GridBagConstraints();
			gcv.fill = GridBagConstraints.BOTH;
			gcv.gridx = 1;
			gcv.weightx = 1;
			gcv.weighty = 1;
			// Again Set the constraint for the pane and add it
			gv.setConstraints(namePanel, gcv);
			//constraint on gridx=2 for next element in layout
			gcv.gridx = 2;
			gv.setConstraints(typePanel, gcv);
			entryPanel.add(namePanel);
			entryPanel.add(typePanel);


			GridBagLayout g1 = new GridBagLayout();
			typePanel.setLayout(g1);
			GridBagConstraints gc1 = new GridBagConstraints();

			GridBagLayout g2 = new GridBagLayout();
			namePanel.setLayout(g2);
			GridBagConstraints gc2 = new GridBagConstraints();

			// Three text fields: [0] view name, [1] mask, [2] subtree; the type uses the combo
			// box.
			userEnttxt = new JTextField[3];
			label = new JLabel[4];

			gc2.fill = GridBagConstraints.HORIZONTAL;
			gc2.weightx = 1;
			gc2.gridwidth = 1;
			userEnttxt[0] = new JTextField(20);

			label[0] = new JLabel(tabColName[0]);

			label[1] = new JLabel(tabColName[1]);

			userEnttxt[1] = new JTextField(20);

			label[2] = new JLabel(tabColName[2]);

			userEnttxt[2] = new JTextField(20);

			label[3] = new JLabel(tabColName[3]);

			gc2.fill = GridBagConstraints.BOTH;
			entryPanel.add(namePanel);
			gc2.fill = GridBagConstraints.HORIZONTAL;
			gc1.fill = GridBagConstraints.BOTH;
			gc1.weightx = 1;
			gc1.weighty = 1;
			gc1.gridy = 1;
			g1.setConstraints(label[2], gc1);
			g1.setConstraints(typeChoice, gc1);
			gc1.gridy = 2;
			g1.setConstraints(label[3], gc1);
			g1.setConstraints(userEnttxt[2], gc1);
			gc2.gridy = 1;

			g2.setConstraints(label[0], gc2);
			g2.setConstraints(userEnttxt[0], gc2);
			gc2.gridy = 2;

			g2.setConstraints(label[1], gc2);
			g2.setConstraints(userEnttxt[1], gc2);
			typePanel.add(label[2]);
			typePanel.add(typeChoice);
			typePanel.add(label[3]);
			typePanel.add(userEnttxt[2]);
			namePanel.add(label[0]);
			namePanel.add(userEnttxt[0]);
			namePanel.add(label[1]);
			namePanel.add(userEnttxt[1]);
			//---Bottom panel ------------------------------ 
			GridBagLayout bt = new GridBagLayout();
			GridBagConstraints btc = new GridBagConstraints();
			buttonPanel.setLayout(bt);
			JButton addButton = new JButton("Add Entry");
			JButton modButton = new JButton("Modify Entry");
			JButton delButton = new JButton("Delete Entry");
			JButton okButton = new JButton("Ok");
			JButton cancelButton = new JButton("Cancel");

			addButton.addActionListener(new addadapter(this));
			modButton.addActionListener(new modadapter(this));
			delButton.addActionListener(new deladapter(this));

			btc.fill = GridBagConstraints.BOTH;
			btc.gridx = 1;
			bt.setConstraints(addButton, btc);
			buttonPanel.add(addButton);
			btc.gridx = 2;
			bt.setConstraints(modButton, btc);
			buttonPanel.add(modButton);
			btc.gridx = 3;
			bt.setConstraints(delButton, btc);
			buttonPanel.add(delButton);
			setVisible(true);
		}

		//---------------------------Function to update AddEdit Panel values----
		public void updatepanel(VacmFamilyEditor aud) {
			userEnttxt[0].setText(aud.viewName);
			userEnttxt[1].setText(aud.mask);
			userEnttxt[2].setText("" + aud.subtree);
			typeChoice.setSelectedItem(typeVector.elementAt(aud.type - 1));
		}

		//--------------------------------------------------------
		// ActionListeners for Add/Mod/Del buttons 
		//--------------------------------------------------------

		class addadapter implements ActionListener {
			UserAddEditor ia = null;

			addadapter(UserAddEditor ia) {
				this.ia = ia;
			}

			/**
			 * The checks run in order: the mask is hex, the subtree parses, then none of the three
			 * is blank. Each failure shows an error and returns, but any shared fields already set
			 * keep their new values (viewName is always set first).
			 */
			public void actionPerformed(ActionEvent e) {

				aud.viewName = userEnttxt[0].getText();
				if (!aud.isHex(userEnttxt[1].getText().toLowerCase())) {
					Utils.err("Mask Value should be a Hex Value and should be even number of Hex Value ");
					return;
				}
				aud.mask = userEnttxt[1].getText();

				if (getIntArray(userEnttxt[2].getText()) == null)
					return;
				aud.subtree = userEnttxt[2].getText();

				aud.type = typeChoice.getSelectedIndex() + 1;

				if (!(aud.viewName.trim().length() > 0 && aud.mask.trim().length() > 0 && aud.subtree.trim().length() > 0)) {
					Utils.err("Values cannot be null ");
					return;
				}

				aud.addUsers();
				aud.table.revalidate();
				// The SAVE_CHANGES flag is raised only after addUsers has run.
				ProxyForwarderDataEntry.SAVE_CHANGES = true;
			}
		}
		//--------------------------------------------------------

		class modadapter implements ActionListener {
			UserAddEditor ia = null;

			modadapter(UserAddEditor ia) {
				this.ia = ia;
			}

			/**
			 * Same checks as add, then modifyUsers, which replaces the selected rows with the
			 * form's values.
			 */
			public void actionPerformed(ActionEvent e) {

				aud.viewName = userEnttxt[0].getText();
				if (!aud.isHex(userEnttxt[1].getText().toLowerCase())) {
					Utils.err("Mask Value should be a Hex Value and should be even number of Hex Value ");
					return;
				}
				aud.mask = userEnttxt[1].getText();

				if (getIntArray(userEnttxt[2].getText()) == null)
					return;
				aud.subtree = userEnttxt[2].getText();

				aud.type = typeChoice.getSelectedIndex() + 1;

				if (!(aud.viewName.trim().length() > 0 && aud.mask.trim().length() > 0 && aud.subtree.trim().length() > 0)) {
					Utils.err("Values cannot be null ");
					return;
				}

				aud.modifyUsers();
				aud.table.revalidate();
				ProxyForwarderDataEntry.SAVE_CHANGES = true;
			}
		}
		//--------------------------------------------------------

		class deladapter implements ActionListener {
			UserAddEditor ia = null;

			deladapter(UserAddEditor ia) {
				this.ia = ia;
			}

			/**
			 * Checks the mask and subtree but not for blanks; deleteUsers then removes the
			 * selected rows, not the values typed in the form.
			 */
			public void actionPerformed(ActionEvent e) {
				aud.viewName = userEnttxt[0].getText();
				if (!aud.isHex(userEnttxt[1].getText().toLowerCase())) {
					Utils.err("Mask Value should be a Hex Value and should be even number of Hex Value ");
					return;
				}
				aud.mask = userEnttxt[1].getText();

				if (getIntArray(userEnttxt[2].getText()) == null)
					return;

				aud.subtree = userEnttxt[2].getText();
				aud.type = typeChoice.getSelectedIndex() + 1;
				aud.deleteUsers();
				ProxyForwarderDataEntry.SAVE_CHANGES = true;
				aud.table.revalidate();
			}
		}

	}

	// Class for creating TableModel

	class UserTableModel extends AbstractTableModel {
		/**
		 * Read-only view over aud.usersVec; it reports zero rows until the first fill.
		 */
		VacmFamilyEditor aud = null;

		String tabColName[] = {"View Name", "Mask", "Type", "SubTree"};

		public UserTableModel(VacmFamilyEditor aud) {
			this.aud = aud;
		}

		public int getRowCount() {
			if (aud.usersVec != null)
				return aud.usersVec.size();
			else return 0;
		}

		public int getColumnCount() {
			return tabColName.length;
		}

		public String getColumnName(int col) {
			return tabColName[col];
		}

		/**
		 * The row's Vector is indexed by column, in the order view name, mask, type, subtree.
		 */
		public Object getValueAt(int row, int col) {
			return ((Vector)aud.usersVec.elementAt(row)).elementAt(col);
		}
	}
}
