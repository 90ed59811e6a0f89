/*
 * Edits the SNMPv3 USM users held in a USMUserTable through a Swing panel, with a table of users
 * above an input form and Add, Modify and Delete buttons. The outer class keeps the current form
 * values (uName, aPass, pPass, secLevel, authProtocol, privProtocol) as shared state. The table's
 * selection listener, the button adapters and setEngineID write these values, and addUsers and
 * modifyUsers read them to build or change USMUserEntry objects keyed by user name and engineID.
 * After each change fillUsersData rebuilds usersVec, the row vectors that UserTableModel reads, so
 * the table follows the USM table. setEngineID re-keys existing users under a new engine ID by
 * removing each one and adding it again.
 */
package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

class UsmEntryEditor extends JPanel
{

	/**
	 * One inner Vector per user, in column order: name, security level, auth protocol, priv
	 * protocol, masked auth password and masked priv password. fillUsersData replaces the whole
	 * vector, so a reference held across a change goes stale.
	 */
	Vector usersVec = null;
	JScrollPane scrpan = null;
	UserAddEditor useraddpanel;
	USMUserTable usmTable = null;
	SnmpEngineTable engineTable = null;
	JButton addBut = new JButton("Add Entry");
	JButton modBut = new JButton("Modify Entry");
	JButton delBut = new JButton("Delete Entry");

	/**
	 * Only index 0 (USER) is filled, by UserAddEditor's constructor. That constructor must run
	 * before the selection listener can fire, because the listener disables this field.
	 */
	JTextField userEnttxt[] = new JTextField[2];

	JTable table = null;

	/**
	 * Holds the selected table row, or -1 when the selection is cleared, as set by the selection
	 * listener.
	 */
	int currentUser = 0;

	JComboBox authProtChoice;
	JComboBox privProtChoice;
	JComboBox secLevelChoice;

	/**
	 * Engine ID under which users are added, looked up and deleted. It is null until setEngineID
	 * runs, and it is passed to password_to_key when keys are derived.
	 */
	byte[] engineID = null;
	/**
	 * Port of the localhost engine entry that every added user is tied to; it defaults to 161 and
	 * is changed by setPort.
	 */
	int port = 161;

	/**
	 * Row count cached by fillUsersData and returned by getNumUSMUsers.
	 */
	int numUSMUsers = 0;

	boolean modify_engineid = false;



	UsmEntryEditor(SnmpEngineTable entable, USMUserTable ustable)
	{

		usmTable = ustable;
		engineTable = entable;

		/*for authProtChoice*/
		authProtChoice = new JComboBox();
		authProtChoice.addItem("MD5");
		authProtChoice.addItem("SHA");

		/*for secLevelChoice*/
		secLevelChoice = new JComboBox();
		secLevelChoice.addItem("noAuth,noPriv");
		secLevelChoice.addItem("Auth,noPriv");
		secLevelChoice.addItem("Auth,Priv");

		JTabbedPane jtab = new JTabbedPane();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gbl);

		// fillUsersData runs before the model and table exist, so the rows are ready when the
		// table first asks. UserAddEditor is built before the selection listener is registered,
		// because the listener uses its text field and updatepanel.
		fillUsersData();
		UserTableModel model = new UserTableModel(this);
		table = new JTable();
		table.setModel(model);
		scrpan = new JScrollPane(table);

		// The scroll pane takes all spare space (weights 1), while the input panel at gridy 2 has
		// zero weight and keeps its preferred height.
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.fill = gbc.BOTH;

		useraddpanel = new UserAddEditor(this);

		gbl.setConstraints(scrpan, gbc);
		gbc.gridy = 2;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.fill = gbc.BOTH;
		gbl.setConstraints(useraddpanel, gbc);


		add(scrpan);
		add(useraddpanel);

		// Selecting a row copies that row's values into the shared form fields and switches to
		// edit mode: the name field is locked, Add is off, and Modify and Delete are on.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent lse)
			{
				currentUser = table.getSelectedRow();

				// -1 means the selection was cleared, for example by clearSelection after a modify
				// or delete. The form fields then keep their last values and are pushed to the
				// panel again below.
				if (currentUser > -1)
				{
					userEnttxt[0].setEnabled(false);
					addBut.setEnabled(false);
					modBut.setEnabled(true);
					delBut.setEnabled(true);
					// Columns 0 to 3 hold the name, level and protocols as the same display
					// strings the combo boxes use, so updatepanel can select them directly.
					uName = table.getValueAt(table.getSelectedRow(), 0).toString();
					secLevel = table.getValueAt(table.getSelectedRow(), 1).toString();
					authProtocol = table.getValueAt(table.getSelectedRow(), 2).toString();
					privProtocol = table.getValueAt(table.getSelectedRow(), 3).toString();


					// The lookup uses the current engineID; if the user is stored under another
					// ID, getEntry gives null and the passwords are left blank.
					USMUserEntry stored = usmTable.getEntry(uName.getBytes(), engineID);
					byte[] ap = (stored == null) ? null : stored.getAuthPassword();
					if (ap == null) aPass = "";
					else aPass = new String(ap);
					byte[] pp = (stored == null) ? null : stored.getPrivPassword();
					if (pp == null) pPass = "";
					else pPass = new String(pp);
				}
				useraddpanel.updatepanel(UsmEntryEditor.this);

			}
		}
		);

		// The size is fixed at 300 by 250 through getPreferedSize.
		setSize(getPreferedSize());
	}

	public Dimension getPreferedSize()
	{
		return new Dimension(300, 250);
	}

	/**
	 * Moves every user from the previous engine ID to engid. For each row it reads the stored
	 * passwords under the old ID, removes that entry and calls addUsers, which recreates the entry
	 * under the new ID with keys derived again from the same passwords. An ID whose bytes give the
	 * same string returns at once. The method returns at the first user that has no old ID or no
	 * entry under it, so on the first call, while engineID is still null, no users are moved.
	 */
	void setEngineID(byte[] engid)
	{
		if (engineID != null)
		{
			if (new String(engid).equals(new String(engineID))) return;
		}
		byte[] oldebd = engineID;
		engineID = engid;
		// The localhost engine entry is removed so that addUsers creates a fresh one carrying the
		// new ID.
		engineTable.removeEntry("localhost", port);

		// addUsers calls fillUsersData, which replaces usersVec; the loop keeps reading from the
		// vector as it was before the first user was moved.
		Vector oldUsers = usersVec;
		for (int i = 0; i < oldUsers.size(); i++)
		{
			Vector v = (Vector) oldUsers.elementAt(i);
			// Loads the shared form fields from the row, because addUsers takes its input only
			// from them.
			uName = (String) v.elementAt(0);
			secLevel = (String) v.elementAt(1);
			authProtocol = (String) v.elementAt(2);
			privProtocol = (String) v.elementAt(3);

			if (uName == null || oldebd == null) return;
			if (usmTable.getEntry(uName.getBytes(), oldebd) == null) return;
			byte[] ap = usmTable.getEntry(uName.getBytes(), oldebd).getAuthPassword();
			if (ap == null) aPass = "";
			else aPass = new String(ap);
			byte[] pp = usmTable.getEntry(uName.getBytes(), oldebd).getPrivPassword();
			if (pp == null) pPass = "";
			else pPass = new String(pp);
			// The old-ID entry is removed before addUsers runs, so the user ends up stored only
			// under the new ID.
			usmTable.removeEntry(uName.getBytes(), oldebd);
			addUsers();
		}

	}


	void setPort(int port)
	{
		this.port = port;
	}

	int getNumUSMUsers()
	{
		// Rebuilds usersVec first so the count matches the USM table as it is now, not as it was
		// at the last refresh.
		updateEditor();

		return numUSMUsers;
	}


	void updateEditor()
	{
		fillUsersData();
	}


	//add editor private data
	String uName = "";
	/**
	 * These form fields, with uName above, are written by the selection listener, the button
	 * adapters and setEngineID, and read by addUsers and modifyUsers. Levels and protocols are
	 * kept as the display strings used in the combo boxes and the table.
	 */
	String aPass = "";
	String pPass = "";
	String secLevel = "";
	String authProtocol = "";
	String privProtocol = "";


	/**
	 * Builds a new USMUserEntry for uName under engineID from the form fields and adds it to the
	 * table, then ties it to the localhost engine entry for port. The security level is worked out
	 * from which passwords are present, not from secLevel. For example, authProtocol "SHA" with
	 * aPass set and pPass empty gives SHA_AUTH and AUTH_NO_PRIV, even when privProtocol is
	 * "CBC-DES".
	 */
	void addUsers()
	{
		byte secLev = Snmp3Message.NO_AUTH_NO_PRIV;
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		int ap = USMUserEntry.NO_AUTH;

		// Any string other than "MD5" or "SHA", such as the empty string from a noAuth row, leaves
		// NO_AUTH.
		if (authProtocol.compareTo("MD5") == 0)
		{
			ap = USMUserEntry.MD5_AUTH;
		}
		else if (authProtocol.compareTo("SHA") == 0)
		{
			ap = USMUserEntry.SHA_AUTH;
		}

		int pp = USMUserEntry.NO_PRIV;
		// The adapters pass "NO_PRIV" unless the level is Auth,Priv; that string matches neither
		// name, so pp stays NO_PRIV.
		if (privProtocol.compareTo("CBC-DES") == 0)
		{
			pp = USMUserEntry.CBC_DES;
		}
		else if (privProtocol.compareTo("CFB-AES-128") == 0)
		{
			pp = USMUserEntry.CFB_AES_128;
		}

		USMUserEntry usmEntry = new USMUserEntry(uName.getBytes(), engineID);
		usmEntry.setAuthProtocol(ap);
		usmEntry.setPrivProtocol(pp);

		if (ap != USMUserEntry.NO_AUTH)
		{
			if (aPass != null && aPass.length() > 0)
			{
				// password_to_key derives the key for engineID. The plain password is stored as
				// well, so the selection listener and setEngineID can read it back.
				usmEntry.setAuthKey(USMUtils.password_to_key(ap, aPass.getBytes(), aPass.getBytes().length, engineID));
				usmEntry.setAuthPassword(aPass.getBytes());
				secLev = Snmp3Message.AUTH_NO_PRIV;
				if (pPass != null && pPass.length() > 0)
				{
					// The privacy key is derived from pPass with the auth protocol's algorithm,
					// and only the first 16 bytes of the result are kept.
					byte[] authKey = USMUtils.password_to_key(ap, pPass.getBytes(), pPass.getBytes().length, engineID);
					byte[] privKey = new byte[16];
					System.arraycopy(authKey, 0, privKey, 0, 16);
					usmEntry.setPrivKey(privKey);
					usmEntry.setPrivPassword(pPass.getBytes());
					// Adds the value-2 bit to the auth-only level, marking privacy as well.
					secLev |= 2;
				}
			}
		}

		usmEntry.setSecurityLevel(secLev);


		//add entry to the table
		usmTable.addEntry(usmEntry);


		// All users share one engine entry keyed by "localhost" and port. An existing entry has
		// its ID overwritten with engineID.
		SnmpEngineEntry seEntry = engineTable.getEntry("localhost", port);

		if (seEntry == null)
		{
			seEntry = new SnmpEngineEntry("localhost", port);
			seEntry.setEngineID(engineID);
			engineTable.addEntry(seEntry);
		}
		seEntry.setEngineID(engineID);
		usmEntry.setEngineEntry(seEntry);

		// Refreshes usersVec so the new user appears as a row.
		fillUsersData();
		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Finds the first USMUserEntry whose name equals uName, matching on the name alone across all
	 * engine IDs, and changes that entry in place. Protocols, keys, stored passwords and the level
	 * are reset from the form fields, following the same rules as addUsers. If no entry has that
	 * name, the method returns without refreshing. When auth is off or aPass is empty, the stored
	 * auth password becomes empty bytes; when pPass is empty, the stored priv password becomes
	 * empty bytes.
	 */
	void modifyUsers()
	{
		boolean found = false;
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		USMUserEntry usmEntry = null;
		Enumeration en = usmTable.getEnumeration();
		while (en.hasMoreElements())
		{
			usmEntry = (USMUserEntry) en.nextElement();
			if (new String(usmEntry.getUserName()).equals(uName))
			{
				setCursor(Cursor.getDefaultCursor());
				found = true;
				break;
			}
		}
		if (!found) return;

		byte secLev = Snmp3Message.NO_AUTH_NO_PRIV;
		String pp = "";
		int ap = USMUserEntry.NO_AUTH;
		if (authProtocol.compareTo("MD5") == 0) ap = USMUserEntry.MD5_AUTH;
		else if (authProtocol.compareTo("SHA") == 0) ap = USMUserEntry.SHA_AUTH;
		usmEntry.setAuthProtocol(ap);
		int pPro = USMUserEntry.NO_PRIV;
		if (privProtocol.compareTo("CFB-AES-128") == 0)
			pPro = USMUserEntry.CFB_AES_128;
		else if (privProtocol.compareTo("CBC-DES") == 0)
			pPro = USMUserEntry.CBC_DES;
		usmEntry.setPrivProtocol(pPro);

		if (ap != USMUserEntry.NO_AUTH && aPass != null && aPass.length() > 0)
		{
			// Keys are derived again with the current engineID, so an entry matched under another
			// engine ID gets keys for the current one.
			usmEntry.setAuthKey(USMUtils.password_to_key(ap, aPass.getBytes(), aPass.getBytes().length, engineID));
			usmEntry.setAuthPassword(aPass.getBytes());

			secLev = Snmp3Message.AUTH_NO_PRIV;
			if (pPass != null && pPass.length() > 0)
			{
				byte[] authKey = USMUtils.password_to_key(ap, pPass.getBytes(), pPass.getBytes().length, engineID);
				byte[] privKey = new byte[16];
				System.arraycopy(authKey, 0, privKey, 0, 16);
				usmEntry.setPrivKey(privKey);
				usmEntry.setPrivPassword(pPass.getBytes());
				secLev |= 2;
			}
			else
			{
				// Clearing the stored priv password makes fillUsersData and the selection listener
				// treat it as empty.
				usmEntry.setPrivPassword(pp.getBytes());
			}
		}
		else
		{
			usmEntry.setAuthPassword(pp.getBytes());
		}

		usmEntry.setSecurityLevel(secLev);

		fillUsersData();
		setCursor(Cursor.getDefaultCursor());
		table.clearSelection();
	}


	/**
	 * Removes the user of each selected row under the current engineID, taking the name from
	 * column 0, then rebuilds the rows and clears the selection. Entries with the same name under
	 * another engine ID are not touched.
	 */
	void deleteUsers()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		int s[] = table.getSelectedRows();
		for (int i = 0; i < s.length; i++)
		{
			// Stops if a selected index lies beyond the current row count.
			if (s.length == 0 || s[i] + 1 > table.getRowCount()) break;
			String UName = table.getValueAt(s[i], 0).toString();
			usmTable.removeEntry(UName.getBytes(), engineID);
		}

		fillUsersData();
		setCursor(Cursor.getDefaultCursor());
		table.clearSelection();
	}


	/**
	 * Rebuilds usersVec from scratch, one six-column row per USM table entry in enumeration order;
	 * null entries are reported through Utils.err and skipped. Protocols and passwords are filled
	 * only for the levels that use them, so a noAuth,noPriv entry gets empty protocol and password
	 * columns. Passwords go into the row only as masks of one asterisk per character, so "secret"
	 * becomes "******".
	 */
	void fillUsersData()
	{
		usersVec = new Vector();
		int cnt = 0;
		Vector tempVect;
		Enumeration en = usmTable.getEnumeration();
		while (en.hasMoreElements())
		{
			USMUserEntry usmEntry = (USMUserEntry) en.nextElement();
			if (usmEntry == null)
			{
				Utils.err("USMUser Entry is Null ");
				continue;
			}
			tempVect = new Vector();
			tempVect.addElement(new String(usmEntry.getUserName()));
			tempVect.addElement(secToString(usmEntry.getSecurityLevel()));
			String ap = "";
			String pp = "";
			String authPassword = "";
			String privPassword = "";
			// At AUTH_PRIV both stored passwords are read without a null check, so entries at this
			// level are expected to carry both.
			if (usmEntry.getSecurityLevel() == Snmp3Message.AUTH_PRIV)
			{
				ap = authToString(usmEntry.getAuthProtocol());
				pp = privToString(usmEntry.getPrivProtocol());
				authPassword = new String(usmEntry.getAuthPassword());
				privPassword = new String(usmEntry.getPrivPassword());
			}
			else if (usmEntry.getSecurityLevel() == Snmp3Message.AUTH_NO_PRIV)
			{
				ap = authToString(usmEntry.getAuthProtocol());
				if (usmEntry.getAuthPassword() == null)
					authPassword = "";
				else authPassword = new String(usmEntry.getAuthPassword());
			}
			tempVect.addElement(ap);
			if (!privPassword.equals("")) tempVect.addElement(pp);
			else tempVect.addElement(pp);
			String authMask = "";
			for (int i = 0; i < authPassword.length(); i++) authMask = authMask + "*";
			tempVect.addElement(authMask);
			String privMask = "";
			for (int i = 0; i < privPassword.length(); i++) privMask = privMask + "*";
			tempVect.addElement(privMask);
			usersVec.addElement(tempVect);
		}

		//try to refresh the table display
		if (table != null)
		{
			// The table is still null during the constructor's first call, hence the check.
			table.revalidate();
		}

		updateUI();

		// numUSMUsers is set last, so getNumUSMUsers reads the fresh count.
		numUSMUsers = usersVec.size();
	}

	/**
	 * Maps a protocol name to its USM constant; any other name, including the empty string, gives
	 * NO_AUTH. secToByte and privToInt follow the same pattern for levels and privacy protocols.
	 */
	static int authToInt(String id)
	{
		if (id.equals("SHA"))
		{
			return USMUserEntry.SHA_AUTH;
		}
		else if (id.equals("MD5"))
		{
			return USMUserEntry.MD5_AUTH;
		}
		return USMUserEntry.NO_AUTH;
	}

	/**
	 * Inverse of secToByte: any level other than the two auth levels shows as "noAuth,noPriv".
	 */
	static String secToString(byte level)
	{
		if (level == Snmp3Message.AUTH_NO_PRIV)
			return "Auth,noPriv";
		else if (level == Snmp3Message.AUTH_PRIV)
			return "Auth,Priv";
		else return "noAuth,noPriv";
	}

	static byte secToByte(String slevel)
	{
		if (slevel.equals("Auth,noPriv"))
			return Snmp3Message.AUTH_NO_PRIV;
		else if (slevel.equals("Auth,Priv"))
			return Snmp3Message.AUTH_PRIV;
		else
			return Snmp3Message.NO_AUTH_NO_PRIV;
	}


	/**
	 * Returns "" for NO_AUTH or any unknown id, which is what the table shows for an entry without
	 * authentication.
	 */
	static String authToString(int id)
	{
		if (id == USMUserEntry.SHA_AUTH)
		{
			return "SHA";
		}
		else if (id == USMUserEntry.MD5_AUTH)
		{
			return "MD5";
		}
		return "";
	}

	static int privToInt(String id)
	{
		if (id.equals("CBC-DES"))
		{
			return USMUserEntry.CBC_DES;
		}
		else if (id.equals("CFB-AES-128"))
		{
			return USMUserEntry.CFB_AES_128;
		}
		return USMUserEntry.NO_PRIV;
	}

	/**
	 * Returns "" for NO_PRIV or any unknown id, so the priv column of an entry without privacy
	 * stays blank.
	 */
	static String privToString(int id)
	{
		if (id == USMUserEntry.CBC_DES)
		{
			return "CBC-DES";
		}
		else if (id == USMUserEntry.CFB_AES_128)
		{
			return "CFB-AES-128";
		}
		return "";
	}

	//--
	//editor user info panel
	//--
	class UserAddEditor extends JPanel
	{
		/**
		 * The outer editor whose shared form fields this panel reads and writes; the outer
		 * constructor passes itself, so this is the same object as UsmEntryEditor.this.
		 */
		UsmEntryEditor aud = null;
		JLabel label[] = null;

		/**
		 * These combo boxes shadow the outer fields of the same names; the form, the listener and
		 * updatepanel use only these.
		 */
		JComboBox authProtChoice = null;
		JComboBox secLevelChoice = null;
		JComboBox privProtChoice = null;
		JLabel apassLab = null;
		JLabel ppassLab = null;
		JPasswordField apassTxt = null;
		JPasswordField ppassTxt = null;

		/**
		 * Indices into the label array, userEnttxt and tabColName, matching the table's column
		 * order.
		 */
		int USER = 0;
		int SECU = 1;
		int AUPR = 2;
		int PRPR = 3;
		int AUPW = 4;
		int PRPW = 5;

		String[] tabColName = {"UserName", "Security Level", "Auth Protocol", "Priv Protocol",
							   "Auth Password", "Priv Password"};

		/**
		 * Lays out a two-column form, with name, level and auth protocol on the left and priv
		 * protocol and both passwords on the right, above a row of three buttons. It wires the
		 * buttons to the adapters and starts in the noAuth,noPriv state, with the password fields
		 * and protocol choices disabled.
		 */
		UserAddEditor(UsmEntryEditor auded)
		{
			aud = auded;
			JPanel localpanel = new JPanel();
			JPanel localGridPanel = new JPanel();
			JPanel passGrid = new JPanel();
			JPanel buttonpanel = new JPanel();

			GridBagLayout gbl1 = new GridBagLayout();
			setLayout(gbl1);

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.gridy = 1;
			gbc.fill = gbc.BOTH;
			gbl1.setConstraints(localpanel, gbc);

			gbc.gridy = 2;

			gbl1.setConstraints(buttonpanel, gbc);

			add(localpanel);
			add(buttonpanel);

			//*For Auth Protocol Choice
			authProtChoice = new JComboBox();
			authProtChoice.addItem("MD5");
			authProtChoice.addItem("SHA");
			// Preselects from the outer form fields. At construction these are empty strings,
			// which match no item, so a non-editable JComboBox keeps its first item.
			authProtChoice.setSelectedItem(aud.authProtocol);

			//*For Security Level Choice
			secLevelChoice = new JComboBox();
			secLevelChoice.addItem("noAuth,noPriv");
			secLevelChoice.addItem("Auth,noPriv");
			secLevelChoice.addItem("Auth,Priv");
			secLevelChoice.setSelectedItem(aud.secLevel);

			//*for priv Protocol Choice 
			privProtChoice = new JComboBox();
			privProtChoice.addItem("CBC-DES");
			privProtChoice.addItem("CFB-AES-128");
			privProtChoice.setSelectedItem(aud.privProtocol);

			GridBagLayout gbl = new GridBagLayout();
			GridBagConstraints gbc1 = new GridBagConstraints();

			localpanel.setLayout(gbl);

			/*For Adding Grid into PasswordPanel*/
			gbc1.fill = gbc.BOTH;
			gbc1.gridx = 1;
			gbc1.weightx = 1;
			gbc1.weighty = 1;
			gbl.setConstraints(localGridPanel, gbc1);
			gbc1.gridx = 2;
			gbl.setConstraints(passGrid, gbc1);

			localpanel.add(localGridPanel);
			localpanel.add(passGrid);

			GridBagLayout gbladpass = new GridBagLayout();
			GridBagConstraints gbcadpass = new GridBagConstraints();

			passGrid.setLayout(gbladpass);

			GridBagLayout gblad = new GridBagLayout();
			GridBagConstraints gbcad = new GridBagConstraints();
			localGridPanel.setLayout(gblad);

			//*for userName Text Box
			label = new JLabel[2];
			gbcad.fill = gbcad.HORIZONTAL;
			gbcad.weightx = 1.0;
			gbcad.gridwidth = 1;
			gbcad.gridy = 1;

			// Creates the outer userEnttxt[0], the name field that the selection listener and
			// adapters use, with "user" as its starting text.
			userEnttxt[USER] = new JTextField(20);
			userEnttxt[USER].setText("user");
			label[USER] = new JLabel(tabColName[USER]);

			gblad.setConstraints(label[USER], gbcad);

			gblad.setConstraints(userEnttxt[USER], gbcad);
			gbcad.fill = gbcad.BOTH;
			localpanel.add(localGridPanel);
			//***********************************

			//for Security Level
			gbcad.fill = gbcad.HORIZONTAL;
			gbcad.gridy = 2;
			JLabel jlab = new JLabel("Security Level");

			gblad.setConstraints(jlab, gbcad);

			gblad.setConstraints(secLevelChoice, gbcad);

			//for Pass Grid 
			gbcadpass.fill = gbc.BOTH;
			gbcadpass.weightx = 1.0;
			gbcadpass.weighty = 1.0;
			gbcadpass.gridy = 1;
			label[1] = new JLabel(tabColName[PRPR]);

			gbladpass.setConstraints(label[1], gbcadpass);

			gbladpass.setConstraints(privProtChoice, gbcadpass);

			//for Auth Protocol
			gbcad.gridy = 3;
			JLabel jlab1 = new JLabel("Auth Protocol");
			gblad.setConstraints(jlab1, gbcad);
			gblad.setConstraints(authProtChoice, gbcad);

			//***********************************

			gbcadpass.gridy = 2;
			// This starting text is replaced with "" below, before the level listener is attached.
			apassTxt = new JPasswordField(aud.aPass, 20);
			apassLab = new JLabel("Auth Password");

			gbladpass.setConstraints(apassLab, gbcadpass);

			gbladpass.setConstraints(apassTxt, gbcadpass);

			//***********************************

			gbcadpass.gridy = 3;
			ppassTxt = new JPasswordField(aud.pPass, 20);
			ppassLab = new JLabel("Priv Password");

			gbladpass.setConstraints(ppassLab, gbcadpass);

			gbladpass.setConstraints(ppassTxt, gbcadpass);

			passGrid.add(label[1]);
			passGrid.add(privProtChoice);

			passGrid.add(apassLab);
			passGrid.add(apassTxt);

			passGrid.add(ppassLab);
			passGrid.add(ppassTxt);
			//--
			localGridPanel.add(label[USER]);
			localGridPanel.add(userEnttxt[USER]);
			localGridPanel.add(jlab);
			localGridPanel.add(secLevelChoice);
			localGridPanel.add(jlab1);
			localGridPanel.add(authProtChoice);
			//--

			//***********************************


			GridBagLayout gblb = new GridBagLayout();
			GridBagConstraints gbcb = new GridBagConstraints();
			buttonpanel.setLayout(gblb);

			addBut.addActionListener(new addadapter());
			modBut.addActionListener(new modadapter());
			delBut.addActionListener(new deladapter());

			modBut.setEnabled(false);
			delBut.setEnabled(false);

			gbcb.fill = gbcb.BOTH;
			gbcb.gridx = 1;
			gblb.setConstraints(addBut, gbcb);
			buttonpanel.add(addBut);

			gbcb.gridx = 2;
			gblb.setConstraints(modBut, gbcb);
			buttonpanel.add(modBut);

			gbcb.gridx = 3;
			gblb.setConstraints(delBut, gbcb);
			buttonpanel.add(delBut);

			setVisible(true);

			// The initial state matches noAuth,noPriv, the level shown before any row is chosen.
			apassTxt.setText("");
			ppassTxt.setText("");
			apassTxt.setEnabled(false);
			ppassTxt.setEnabled(false);
			apassTxt.setBackground(Color.lightGray);
			ppassTxt.setBackground(Color.lightGray);
			authProtChoice.setEnabled(false);
			privProtChoice.setEnabled(false);

			//--
			//select listener for the security level choice box
			//--
			secLevelChoice.addItemListener(new ItemListener()
			{
				// JComboBox fires this for the deselected item and then for the newly selected
				// one, so the later call, for the new level, decides the final state. Each call
				// resets the auth protocol to its first item and enables only the inputs that
				// level uses. Disabled password fields are cleared, and enabled ones are refilled
				// from the shared aPass and pPass.
				public void itemStateChanged(ItemEvent e)
				{
					authProtChoice.setSelectedIndex(0);
					if (e.getItem().toString().equals("noAuth,noPriv"))
					{
						apassTxt.setText("");
						ppassTxt.setText("");
						apassTxt.setEnabled(false);
						ppassTxt.setEnabled(false);
						apassTxt.setBackground(Color.lightGray);
						ppassTxt.setBackground(Color.lightGray);
						authProtChoice.setSelectedIndex(0);
						authProtChoice.setEnabled(false);
						privProtChoice.setSelectedIndex(0);
						privProtChoice.setEnabled(false);
					}
					else if (e.getItem().toString().equals("Auth,noPriv"))
					{
						apassTxt.setEnabled(true);
						apassTxt.setText(aud.aPass);
						ppassTxt.setText("");
						ppassTxt.setEnabled(false);
						apassTxt.setBackground(Color.white);
						ppassTxt.setBackground(Color.lightGray);
						authProtChoice.setEnabled(true);
						privProtChoice.setSelectedIndex(0);
						privProtChoice.setEnabled(false);
					}
					else
					{
						apassTxt.setEnabled(true);
						apassTxt.setText(aud.aPass);
						ppassTxt.setEnabled(true);
						ppassTxt.setText(aud.pPass);
						apassTxt.setBackground(Color.white);
						ppassTxt.setBackground(Color.white);
						authProtChoice.setEnabled(true);
						privProtChoice.setEnabled(true);
						privProtChoice.setBackground(Color.lightGray);
					}
				}
			}
			);
		}

		/**
		 * Copies the shared form fields into the inputs after a table selection. Setting the level
		 * first can fire the level listener, which resets the auth protocol, privacy choice and
		 * passwords, so those are set after it to keep the row's values.
		 */
		public void updatepanel(UsmEntryEditor uae)
		{
			UsmEntryEditor.this.userEnttxt[0].setText(uae.uName);
			secLevelChoice.setSelectedItem(uae.secLevel);
			authProtChoice.setSelectedItem(uae.authProtocol);
			ppassTxt.setText(uae.pPass);
			apassTxt.setText(uae.aPass);
			privProtChoice.setSelectedItem(uae.privProtocol);
		}

		/**
		 * Reads the form into the shared fields and calls addUsers, then sets the shared
		 * ProxyForwarderDataEntry.SAVE_CHANGES flag. privProtocol becomes "NO_PRIV" unless the
		 * level is Auth,Priv. A blank name is reported through Utils.err, and nothing is added.
		 */
		class addadapter implements ActionListener
		{
			public void actionPerformed(ActionEvent e)
			{
				UsmEntryEditor.this.userEnttxt[0].setEnabled(true);
				aud.uName = UsmEntryEditor.this.userEnttxt[0].getText();
				aud.aPass = apassTxt.getText();
				aud.pPass = ppassTxt.getText();
				aud.authProtocol = authProtChoice.getSelectedItem().toString();
				aud.secLevel = secLevelChoice.getSelectedItem().toString();
				if (aud.secLevel.equals("Auth,Priv"))
					aud.privProtocol = privProtChoice.getSelectedItem().toString();
				else
					aud.privProtocol = "NO_PRIV";
				if (aud.uName.trim().length() > 0)
				{
					aud.addUsers();
					ProxyForwarderDataEntry.SAVE_CHANGES = true;
					aud.table.revalidate();
				}
				else
				{
					Utils.err("UserName cannot be null ");
					return;
				}
			}
		}

		/**
		 * Puts the buttons back in add mode first, then acts only if a row is still selected.
		 * modifyUsers finds the entry to change by the name in the text field, not by the selected
		 * row.
		 */
		class modadapter implements ActionListener
		{
			public void actionPerformed(ActionEvent e)
			{
				UsmEntryEditor.this.userEnttxt[0].setEnabled(true);
				addBut.setEnabled(true);
				modBut.setEnabled(false);
				delBut.setEnabled(false);
				if (aud.table.getSelectedRow() == -1)
				{
					return;
				}

				aud.uName = UsmEntryEditor.this.userEnttxt[0].getText();
				aud.aPass = apassTxt.getText();
				aud.pPass = ppassTxt.getText();
				aud.authProtocol = authProtChoice.getSelectedItem().toString();
				aud.secLevel = secLevelChoice.getSelectedItem().toString();
				if (aud.secLevel.equals("Auth,Priv"))
					aud.privProtocol = privProtChoice.getSelectedItem().toString();
				else
					aud.privProtocol = "NO_PRIV";
				if (aud.uName.trim().length() > 0)
				{
					aud.modifyUsers();
					ProxyForwarderDataEntry.SAVE_CHANGES = true;
					aud.table.revalidate();
				}
				else
				{
					Utils.err("UserName cannot be null ");
					return;
				}
			}
		}

		/**
		 * Puts the buttons back in add mode. deleteUsers works from the selected rows, so the form
		 * values read here only refresh the shared fields.
		 */
		class deladapter implements ActionListener
		{
			public void actionPerformed(ActionEvent e)
			{
				UsmEntryEditor.this.userEnttxt[0].setEnabled(true);
				modBut.setEnabled(false);
				delBut.setEnabled(false);
				addBut.setEnabled(true);
				if (aud.table.getSelectedRow() == -1)
				{
					return;
				}

				aud.uName = UsmEntryEditor.this.userEnttxt[0].getText();
				aud.aPass = apassTxt.getText();
				aud.pPass = ppassTxt.getText();
				aud.authProtocol = authProtChoice.getSelectedItem().toString();
				aud.secLevel = secLevelChoice.getSelectedItem().toString();
				if (aud.secLevel.equals("Auth,Priv"))
					aud.privProtocol = privProtChoice.getSelectedItem().toString();
				else
					aud.privProtocol = "NO_PRIV";

				aud.deleteUsers();
				ProxyForwarderDataEntry.SAVE_CHANGES = true;
				aud.table.revalidate();

			}
		}
	}


	//--
	//the TableModel for displaying all the Users Info in a table
	//--
	class UserTableModel extends AbstractTableModel
	{
		Vector userList = null;
		/**
		 * Rows are read live from the editor's usersVec, so each rebuild by fillUsersData shows up
		 * the next time the table asks for values.
		 */
		UsmEntryEditor aud = null;
		String[] tabColName = {"UserName", "Security Level", "Auth Protocol", "Priv Protocol",
							   "Auth Password", "Priv Password"};

		public UserTableModel(UsmEntryEditor auded)
		{
			aud = auded;
			userList = userList;
		}

		public int getRowCount()
		{

			//call vector count of the vector
			if (aud.usersVec != null)
				return aud.usersVec.size();
			else
				return 0;
		}

		public int getColumnCount()
		{
			return tabColName.length;
		}

		public String getColumnName(int col)
		{

			return tabColName[col];
		}

		/**
		 * row and col index usersVec and its inner row vector; the six columns line up with
		 * tabColName.
		 */
		public Object getValueAt(int row, int col)
		{

			return ((Vector) aud.usersVec.elementAt(row)).elementAt(col);

		}

		public boolean isCellEditable(int row, int col)
		{
			if (col == 0)
				return true;
			else
				return false;
		}
	}
}
