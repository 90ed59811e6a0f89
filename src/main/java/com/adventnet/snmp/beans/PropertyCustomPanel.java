package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The SNMPv3 table panel of the settings: lists the USM users of the API the beans share (user,
 * engine ID, security level, auth and priv protocol). updateEditor reads the table again, after
 * it was loaded from a file or a database.
 */
public class PropertyCustomPanel extends JPanel
{
	static final String[] COLUMNS = {"User Name", "Engine ID", "Security Level", "Auth Protocol", "Priv Protocol"};

	Component owner;
	Object bean;
	/**
	 * Read-only, because the panel only shows the users.
	 */
	DefaultTableModel model = new DefaultTableModel(COLUMNS, 0)
	{
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	};

	/** owner is the component the panel is shown for; bean the edited bean, or null for all users. */
	public PropertyCustomPanel(Component owner, Object bean)
	{
		super(new BorderLayout());
		this.owner = owner;
		this.bean = bean;
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		updateEditor();
	}

	public void updateEditor()
	{
		// Cleared first, so repeated calls do not duplicate rows.
		model.setRowCount(0);
		USMUserTable table = null;
		// An SnmpServer bean supplies its own table. Otherwise the API stored under "API" in
		// snmpStore is used, and without it the table stays empty.
		if (bean instanceof SnmpServer)
			table = ((SnmpServer) bean).getUSMTable();
		else if (SnmpServer.snmpStore != null && SnmpServer.snmpStore.get("API") instanceof SnmpAPI)
			table = (USMUserTable) ((SnmpAPI) SnmpServer.snmpStore.get("API")).getUSMTable();
		if (table == null)
			return;
		for (Enumeration e = table.getEnumeration(); e.hasMoreElements();)
		{
			USMUserEntry entry = (USMUserEntry) e.nextElement();
			// The user name bytes are decoded with the platform default charset.
			model.addRow(new Object[] {new String(entry.getUserName()),
				hex(entry.getEngineID()),
				String.valueOf(entry.getSecurityLevel()), String.valueOf(entry.getAuthProtocol()),
				String.valueOf(entry.getPrivProtocol())});
		}
	}

	static String hex(byte[] bytes)
	{
		StringBuffer s = new StringBuffer("0x");
		// Each byte gives exactly two hex digits, so {0x0a, (byte)0xff} becomes "0x0aff". Null or
		// empty gives "0x".
		for (int i = 0; bytes != null && i < bytes.length; i++)
			s.append(Integer.toHexString((bytes[i] >> 4) & 0xf)).append(Integer.toHexString(bytes[i] & 0xf));
		return s.toString();
	}
}
