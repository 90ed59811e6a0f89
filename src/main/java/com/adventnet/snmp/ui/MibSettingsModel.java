/*
 * Keeps the browser's settings as string values in one Hashtable. The values are read at
 * construction from XML config files in the config directory or, in applet mode, fetched through
 * the browser's SASClient, and saveAllSettings writes them back; every getter and setter goes
 * through ParseHolder, with "" as the getter default. It also manages SNMPv3 users: the USM and
 * engine tables held by SnmpTasks are shown in a ten-column DefaultTableModel, entries are created
 * through SnmpTarget or built directly for the local manager, and each user's entity and context
 * labels are kept in EntityContext.ser or a JDBC table. The constructor must run first, since it
 * bumps the engine-boots count in Manager.config, loads the settings and builds the table model.
 * configureMibSettings, setParametersForMibLoading and updateParams copy stored values into
 * MibOperations and SnmpTasks, while the ht map of "host#port" to TCP session IDs serves the
 * lookups made in TCP mode.
 */
package com.adventnet.snmp.ui;

import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlDumpConfig;
import com.adventnet.builder.xmlparser.XmlParseConfig;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.mibparser.MappingConstants;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * <p>
 * This class presents a generic model for settings of the MibBrowser. <br>
 * here attributes like SnmpVersion/Timeout etc are applicable for
 * any ui component for that model.
 */

class MibSettingsModel { 

	/**
	 * Every named setting, keyed by names such as "TimeOut" or "V3URLName". It stays null until
	 * getMibSettings finds a config, after which the constructor creates it if needed and fills in
	 * defaults, so the accessors rely on the constructor having finished.
	 */
	Hashtable settingsTable;
	/**
	 * Maps "host#port", for example "myhost#161", to the session ID of the TCP options built for
	 * that target. createV3Entries and createV3EntriesForMgr fill it, and the TCP-mode lookups of
	 * engine and user entries read it.
	 */
	Hashtable ht;
	/**
	 * Settings block read from Manager.config; only its EngineBoots key is read or written here,
	 * and it stays null in applet mode or when the config directory is missing.
	 */
	Hashtable mgrTable;
	Applet applet = null;
	/**
	 * USM entry key to entity label, such as the localized "Local" or "Remote"; filled by
	 * readV3TableFromDatabase and read by addUSMRows while the v3 database flag is on.
	 */
	Hashtable EntityTable = new Hashtable();
	/**
	 * USM entry key to "entity|context" text, loaded from or written to EntityContext.ser;
	 * addUSMRows takes the part before the first '|' as the entity label.
	 */
	Hashtable SerializeTable = null;
	SnmpTasks snmptasks = null;
	boolean hideJdbc = false;
	/**
	 * Engine ID last made by createV3EntriesForMgr; being static, it is shared by all instances.
	 */
	static byte[] eId = null;
	/**
	 * Config directory from MibBrowser.getConfDir, set only when there is no applet; in applet
	 * mode it stays null and files are reached through the SASClient instead.
	 */
	String path = null;
	/**
	 * "host:port" of the first user marked Local, added only while the vector is empty; once it
	 * holds a pair, createV3EntriesForMgr refuses a local user for any other host and port.
	 */
	Vector hostportVec = new Vector();
	/**
	 * Context name per USM user, by position; serializev3Table pairs its element j with table row
	 * j, so it must hold at least as many elements as the table has rows.
	 */
	Vector contextVector = null;
	/**
	 * The v3 user table shown in the dialog; its ten columns follow the order of the USER to ENTY
	 * constants, and addUSMRows rebuilds it from the USM table.
	 */
	DefaultTableModel v3TableModel = null;
	static int version = 2;
	/**
	 * Header and footer wrapped around the property lines that saveAllSettings sends in applet
	 * mode; parseMibConfiguration reads those property elements back by their name and value
	 * attributes.
	 */
	private final String xmltext = "\n<Configuration conversionType=\"Hash\">\n<Settings>";
	private final String xmltext1 = "</Settings>\n</Configuration>\n";
	/**
	 * Positions of the fields in the elem arrays passed to createV3Entries and related methods,
	 * equal to the column order of v3TableModel, so elem[TAHO] is the target host and elem[EID]
	 * the engine ID as hex text.
	 */
	private final int USER = 0,SELE=1,AUPR=2,PRPR=3,AUPA=4,PRPA=5,TAHO=6,TAPO=7,EID=8,ENTY=9;
	/**
	 * Snapshot of DefaultSettings.config, taken once by setDefaultSettings and replayed by
	 * getDefaultSettings; being static, the first snapshot serves every later instance.
	 */
	private static String[] defaultValues = null;

	/**
	 * The order matters: the boot counter is updated first, getMibSettings needs path set before
	 * it runs, and v3TableModel is created last with no rows.
	 */
	public MibSettingsModel(SnmpTasks snmptasks) {

		this.snmptasks = snmptasks;
		this.applet = snmptasks.browser.applet;
		// Manager.config is handled only in desktop mode, since it is read and written as a local
		// file.
		if(applet == null) {
			MibBrowser browser = snmptasks.browser;
			path = MibBrowser.getConfDir();

			File file = new File(path+"Manager.config");
			Vector parent = new Vector();
			Hashtable parentHt = new Hashtable();
			if(file.exists()) {
				mgrTable = (Hashtable)((new XmlParseConfig(path+"Manager.config")).getKeyWordVector("Settings")).elementAt(0);
				// Each construction counts as one engine boot: a stored "7" is saved back as "8",
				// while a stored 0, a negative value or Integer.MAX_VALUE restarts the count at 1,
				// and a null value also gives 1.
				String temp = getMgrEngineBoots();
				int tempEngineBoot = 1;
				int res;
				if(temp != null) {
					tempEngineBoot = Integer.parseInt(temp);
					if(Integer.parseInt(temp) > 0 && Integer.parseInt(temp) < Integer.MAX_VALUE) {
						res = tempEngineBoot + 1;
					}
					else {
						res = 1;
					}
					tempEngineBoot = res;
				}
				setMgrEngineBoots(String.valueOf(tempEngineBoot));
				parent.addElement(mgrTable);
				parentHt.put("Settings", parent);
				// The whole Settings block is written back so the new count survives a restart.
				new XmlDumpConfig(path+File.separator+"Manager.config",parentHt,"Configuration",false,"Success",null);
			}
			else if((new File(path).exists())){
				mgrTable = new Hashtable();
				setMgrEngineBoots(String.valueOf(1));
				parent.addElement(mgrTable);
				parentHt.put("Settings", parent);
				new XmlDumpConfig(path+File.separator+"Manager.config",parentHt,"Configuration",false,"Success",null);
			}
		}

		// Fills settingsTable from the config files or the SASClient, and leaves the field null
		// when nothing could be read.
		getMibSettings();
        ht = new Hashtable();
		// Reached on first run or when the settings could not be fetched; the values then come
		// from the DefaultSettings snapshot or from the fixed values in getDefaultSettings.
		if(settingsTable == null) {
			// new config file required
			settingsTable = new Hashtable();
			getDefaultSettings();
		}

		// Header labels are localized through SnmpUtils.getString and listed in the same order as
		// the USER to ENTY constants.
		Vector updateHdr = new Vector();
		updateHdr.addElement(SnmpUtils.getString("UserName"));
		updateHdr.addElement(SnmpUtils.getString("Security Level"));
		updateHdr.addElement(SnmpUtils.getString("Auth Protocol"));
		updateHdr.addElement(SnmpUtils.getString("Priv Protocol"));
		updateHdr.addElement(SnmpUtils.getString("Auth Password"));
		updateHdr.addElement(SnmpUtils.getString("Priv Password"));
		updateHdr.addElement(SnmpUtils.getString("Target Host"));
		updateHdr.addElement(SnmpUtils.getString("Target Port"));
		updateHdr.addElement(SnmpUtils.getString("Engine ID"));
		updateHdr.addElement(SnmpUtils.getString("Entity"));
		v3TableModel = new DefaultTableModel(updateHdr,0);
    }

	/**
	 * Runs the full constructor first, so hideJdbc is still false during loading and is set only
	 * afterwards.
	 */
	public MibSettingsModel(SnmpTasks snmptasks,boolean hideJdbc) {
		this(snmptasks);
		this.hideJdbc = hideJdbc;
	}

	/**
	 * Clears the table, then adds one row per USM entry in the table's enumeration order. Columns
	 * are filled by the security level byte: 3 for auth with priv, 1 for auth without priv, 0 for
	 * neither. A level with any other value yields a row holding only the user name.
	 */
	public void addUSMRows() {
		removeAllV3Entries();
		Enumeration e =  snmptasks.getUSMTable().getEnumeration();
		while(e.hasMoreElements()) {
			USMUserEntry entry = (USMUserEntry)e.nextElement();
			Vector row = new Vector();
			row.addElement((new String(entry.getUserName())));
			byte mask = entry.getSecurityLevel();
			String target_host = "";
			String target_port = "";
			// Auth with priv: both protocol names, both masked passwords, host, port, engine ID
			// and entity fill all ten columns.
			if(mask == 3) {
				row.addElement(SnmpUtils.getString("Auth,Priv"));
				if(entry.getAuthProtocol() == USMUserEntry.MD5_AUTH)
					row.addElement("MD5");
				else
					row.addElement("SHA");
				// Any other priv code, such as the NO_PRIV that createV3EntriesForMgr stores for
				// names it does not map, is shown as NO_PRIV, as in Auth,NoPriv rows.
				if(entry.getPrivProtocol() == USMUserEntry.CBC_DES)
					row.addElement("CBC-DES");
				else if(entry.getPrivProtocol() == USMUserEntry.CFB_AES_128)
					row.addElement("CFB-AES-128");
				else if(entry.getPrivProtocol() == USMUserEntry.CFB_AES_192)
					row.addElement("CFB-AES-192");
				else if(entry.getPrivProtocol() == USMUserEntry.CFB_AES_256)
					row.addElement("CFB-AES-256");
				else if(entry.getPrivProtocol() == USMUserEntry.CBC_3DES)
					row.addElement("CBC-3DES");
				else
					row.addElement("NO_PRIV");
				// Passwords are never shown; each becomes the same number of asterisks, so an
				// eight-character password shows as eight stars.
				String temp1 = new String(entry.getAuthPassword());
				String temp2 = new String(entry.getPrivPassword());
				int len = temp1.length();
				String temp = "";
				for(int k=0;k<len;k++)
					temp += "*";
				row.addElement(temp);
				int len1 = temp2.length();
				temp = "";
				for(int m=0;m<len1;m++)
					temp += "*";
				row.addElement(temp);
				// Host and port come from the engine entry's remote host. For entries without one,
				// as TCP session entries may be, the engine name is split on ':', so "name:161"
				// gives host "name" and port "161", and a name without ':' leaves the port empty.
				if(entry.getEngineEntry().getRemoteHost() != null) {
					target_host = entry.getEngineEntry().getRemoteHost();
					target_port = Integer.toString(entry.getEngineEntry().getRemotePort());
				}
				else {
					StringTokenizer st = new StringTokenizer(entry.getEngineEntry().getEngineName(),":");
					target_host = st.nextToken();
					if(st.hasMoreElements())
						target_port = st.nextToken();
				}
				row.addElement(target_host);
				row.addElement(target_port);

				// The engine ID is shown as lowercase hex, two digits per byte, through
				// getByteString.
				byte bytes[] = entry.getEngineEntry().getEngineID();
				row.addElement(getByteString(bytes,0,bytes.length));

				// The entity label is looked up by the entry's key: in EntityTable when the
				// database flag is on, otherwise as the text before the first '|' of the
				// SerializeTable value; when no label is found it becomes "Remote".
				String key = (String)entry.getKey(target_host);
				String engine = null;
				if(isV3DatabaseFlag()) {
					engine = (String)EntityTable.get(key);
				}
				else if(SerializeTable != null) {
					StringTokenizer st2 = new StringTokenizer((String)SerializeTable.get(entry.getKey(target_host)),"|");
					if(st2.hasMoreElements())
						engine = st2.nextToken();
				}
				if(engine == null)
					engine = SnmpUtils.getString("Remote");
				row.addElement(engine);
				// The first Local user's host:port is remembered only while hostportVec is empty,
				// so later Local rows leave it unchanged; createV3EntriesForMgr checks new local
				// users against it.
				if(SnmpUtils.getString("Local").equals(engine)) {
					if((hostportVec != null) && (hostportVec.size() == 0))  {
						hostportVec.add(0,target_host+":"+target_port);
					}
				}
			}//end of authpriv
			else if(mask == 1) {
				row.addElement(SnmpUtils.getString("Auth,NoPriv"));
				if(entry.getAuthProtocol() == USMUserEntry.MD5_AUTH)
					row.addElement("MD5");
				else
					row.addElement("SHA");
				row.addElement("NO_PRIV");
				int len = (new String(entry.getAuthPassword())).length();
				String temp = "";
				for(int k=0;k<len;k++)
					temp += "*";
				row.addElement(temp);
				row.addElement("");
				if(entry.getEngineEntry().getRemoteHost() != null) {
					target_host = entry.getEngineEntry().getRemoteHost();
					target_port = Integer.toString(entry.getEngineEntry().getRemotePort());
				}
				else {
					StringTokenizer st = new StringTokenizer(entry.getEngineEntry().getEngineName(),":");
					target_host = st.nextToken();
					if(st.hasMoreElements())
						target_port = st.nextToken();
				}
				row.addElement(target_host);
				row.addElement(target_port);

				byte bytes[] = entry.getEngineEntry().getEngineID();
				row.addElement(getByteString(bytes,0,bytes.length));

				String key = (String)entry.getKey(target_host);
				String engine = null;
				if(isV3DatabaseFlag()) {
					engine = (String)EntityTable.get(key);
				}
				else if(SerializeTable != null) {
					StringTokenizer st2 = new StringTokenizer((String)SerializeTable.get(entry.getKey(target_host)),"|");
					if(st2.hasMoreElements())
						engine = st2.nextToken();
				}
				if(engine == null)
					engine = SnmpUtils.getString("Remote");
				row.addElement(engine);
				if(SnmpUtils.getString("Local").equals(engine)) {
					if((hostportVec != null) && (hostportVec.size() == 0))  {
						hostportVec.add(0,target_host+":"+target_port);
					}
				}
			}
			else if(mask == 0) {
				row.addElement(SnmpUtils.getString("NoAuth,NoPriv"));
				row.addElement("");
				row.addElement("");
				row.addElement("");
				row.addElement("");
				if(entry.getEngineEntry().getRemoteHost() != null) {
					target_host = entry.getEngineEntry().getRemoteHost();
					target_port = Integer.toString(entry.getEngineEntry().getRemotePort());
				}
				else {
					StringTokenizer st = new StringTokenizer(entry.getEngineEntry().getEngineName(),":");
					target_host = st.nextToken();
					if(st.hasMoreElements())
						target_port = st.nextToken();
				}
				row.addElement(target_host);
				row.addElement(target_port);

				byte bytes[] = entry.getEngineEntry().getEngineID();
				row.addElement(getByteString(bytes,0,bytes.length));

				String key = (String)entry.getKey(target_host);
				String engine = null;
				if(isV3DatabaseFlag()) {
					engine = (String)EntityTable.get(key);
				}
				else if(SerializeTable != null) {
					StringTokenizer st2 = new StringTokenizer((String)SerializeTable.get(entry.getKey(target_host)),"|");
					if(st2.hasMoreElements())
						engine = st2.nextToken();
				}
				if(engine == null)
					engine = SnmpUtils.getString("Remote");
				row.addElement(engine);
				if(SnmpUtils.getString("Local").equals(engine)) {
					if((hostportVec != null) && (hostportVec.size() == 0))  {
						hostportVec.add(0,target_host+":"+target_port);
					}
				}
			}
			// The row is added whatever the level, so the table keeps one row per USM entry.
			v3TableModel.addRow(row);
		}//end of loop
	}//end of method

	/**
	 * Centres the component on the default screen. For a 1280x800 screen and a 400x300 window the
	 * corner lands at (440,250); a window larger than the screen is pinned to 0 on that axis
	 * instead of going negative.
	 */
	public static void centreAbsolute(Component winc) {
		// centre Absolute
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		Point loc = new Point(dim.width/2,dim.height/2);
		int x = loc.x - (winc.getSize().width/2);
		int y = loc.y - (winc.getSize().height/2);
		if(x < 0) {
			x = 0;
		}
		if(y < 0) {
			y = 0;
		}
		winc.setLocation(x,y);
	}

	/**
	 * Sets the MIB and import parsing levels from settings. Named levels map to bytes 0 to 3
	 * (Lenient, Normal, Serious, Critical). UserDefined reads the chosen level file, gathers its
	 * enabled keywords with getAllTrueValues, and registers them as custom level 8 for MIB files
	 * or 9 for imports before selecting it. An unknown level name changes nothing, and errors
	 * while reading a custom level are only printed.
	 */
	void configureMibSettings() {
		MibOperations mibOps = snmptasks.browser.getMibOperations();
		String mibFileParserLevel = getMibFileParserLevel();
		if (mibFileParserLevel.equals("Lenient")) {
			mibOps.setParsingLevel((byte) 0);
		} else if (mibFileParserLevel.equals("Normal")) {
			mibOps.setParsingLevel((byte) 1);
		} else if (mibFileParserLevel.equals("Serious")) {
			mibOps.setParsingLevel((byte) 2);
		} else if (mibFileParserLevel.equals("Critical")) {
			mibOps.setParsingLevel((byte) 3);
		} else if (mibFileParserLevel.equals("UserDefined")) {
			try {
				String Choosen = getMibFileUserDefinedChoosen();
				Hashtable hash = new Hashtable();
				// In desktop mode the file is path plus the chosen name plus "_mainfile.config";
				// with no name chosen the hash stays empty and the registered level has no
				// keywords.
				if(applet == null) {
					if(!Choosen.equals(""))
						hash = (Hashtable)(((new XmlParseConfig(path+Choosen+"_mainfile.config")).getKeyWordVector("DefaultSettings")).elementAt(0));
				}
				else {
					SASClient sas = (snmptasks.browser.browserUi).sasclient;
					if(!sas.isConnected()) {
						JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot access configuration file.\n SAS not connected."),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
						return;
					}
					// SASClient request: an int 3 followed by the file name in modified UTF-8. The
					// reply starts with an int status, and status 4 is followed by a UTF string
					// holding either the file text or a message starting with "Cannot get".
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream tcp_out = new DataOutputStream(baos);
					tcp_out.writeInt(3);
					tcp_out.writeUTF(Choosen+"_mainfile.config");
					byte[] res = baos.toByteArray();
					if (sas != null && SASClient.isFileReadWrite()) {
						res = sas.clientCall(res);
					} else {
						System.out.println("Not connected to SAS");
					}
					String msg = ""; 
					DataInputStream in = new DataInputStream(new ByteArrayInputStream(res));
					int status =  in.readInt();
					// Any status other than 4 leaves msg empty; parseMibConfiguration then fails
					// quietly and the hash stays empty.
					if(status == 4) {
						msg = in.readUTF();
						if(msg.startsWith("Cannot get")) {
							// A missing level file clears settingsTable and returns at once, so
							// the import level below is not applied in this call.
							settingsTable = null;
							return;
						}
					}
					hash = new Hashtable();
					(this).parseMibConfiguration(hash,msg.getBytes());
				}
				Vector<String> all = new Vector<String>();
				(this).getAllTrueValues(hash, "Levels", all);
				// MappingConstants turns the keyword list into the check value registered for
				// level 8, and setParsingLevel then selects that level.
				mibOps.registerParsingLevel((byte) 8, MappingConstants.getCheckByteValue(all));
				mibOps.setParsingLevel((byte) 8);
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		// The same mapping for imported files, using "_importfile.config" and custom level 9.
		String importFileParserLevel = getImportFileParserLevel();
		if (importFileParserLevel.equals("Lenient")) {
			mibOps.setImportsParsingLevel((byte) 0);
		} else if (importFileParserLevel.equals("Normal")) {
			mibOps.setImportsParsingLevel((byte) 1);
		} else if (importFileParserLevel.equals("Serious")) {
			mibOps.setImportsParsingLevel((byte) 2);
		} else if (importFileParserLevel.equals("Critical")) {
			mibOps.setImportsParsingLevel((byte) 3);
		} else if (importFileParserLevel.equals("UserDefined")) {
			try {
				String Choosen = getImportFileUserDefinedChoosen();
				Hashtable hash = null;
				if(applet == null) {
					if(!Choosen.equals(""))
					hash = (Hashtable)((new XmlParseConfig(path+Choosen+"_importfile.config")).getKeyWordVector("DefaultSettings")).elementAt(0);
				}
				else {
					SASClient sas = ((snmptasks.browser).browserUi).sasclient;
					if(!sas.isConnected()) {
						JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot access configuration file.\n SAS not connected."),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
						return;
					}
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream tcp_out = new DataOutputStream(baos);
					tcp_out.writeInt(3);
					tcp_out.writeUTF(Choosen+"_importfile.config");
					byte[] res = baos.toByteArray();
					if (sas != null && SASClient.isFileReadWrite()) {
						res = sas.clientCall(res);
					} else {
						System.out.println("Not connected to SAS");
					}
					String msg = ""; 
					DataInputStream in = new DataInputStream(new ByteArrayInputStream(res));
					int status =  in.readInt();
					if(status == 4) {
						msg = in.readUTF();
						if(msg.startsWith("Cannot get")) {
							settingsTable = null;
							return;
						}
					}
					hash = new Hashtable();
					(this).parseMibConfiguration(hash,msg.getBytes());
				}
				Vector<String> all = new Vector<String>();
				(this).getAllTrueValues(hash, "Levels", all);
				mibOps.registerParsingLevel((byte) 9, MappingConstants.getCheckByteValue(all));
				mibOps.setImportsParsingLevel((byte) 9);
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Reads the v3 JDBC settings and passes them to connectToJDBC. That method shows its own
	 * dialog on failure and does not rethrow, so false comes only from an exception raised while
	 * the settings are read here.
	 */
	boolean connectToDatabase() {
		try {
			// connect to database
			String driverName = getV3DriverName();
			String urlName = getV3UrlName();
			String username = getV3UserName();
			String password = getV3Password();
			(this).connectToJDBC(driverName,urlName,username,password);
			return true;
		}
		catch(Exception con) {
			JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot connect to SNMP V3 Database"),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * Hands the parameters to SnmpTasks.initJdbcParams; any Exception is reported with a dialog,
	 * and nothing is returned to the caller.
	 */
	public void connectToJDBC(String driver,String url,String username, String password) {
		try {
		snmptasks.initJdbcParams(driver,url,username,password);
		}
		catch(Exception e) {
			JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot connect to Database"),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
		}
	}

    /**
     * Adds (add true) or modifies a v3 user through a new SnmpTarget. Version, host, port,
     * protocols, passwords, principal, level and an optional engine ID come from elem, then
     * create_v3_tables or manage_v3_tables does the work. Returns the target's error code, or -2
     * for a port that is not a number, -4 for an unusable engine ID, and -3 when create_v3_tables
     * reports -3.
     */
    int createV3Entries(String elem[],boolean add)
    {
		SnmpTarget v = null;
		// In applet mode the target is built on the applet.
		if(applet != null) {
			v = new SnmpTarget(applet);
		}
		else
		{
        // In TCP mode the current session is replaced only when its host or port differs from
        // elem. The result listener is detached, the MibOperations and both v3 tables are kept,
        // new TCP options are set and reestablished, then the listener and MibOperations are put
        // back. The tables are captured before reestablish so their entries can be copied into the
        // new target below.
        if(snmptasks.tcp)
		{
			SnmpEngineTable hashTable = null;
			USMUserTable usmTable = null;
			boolean dbase = false;
			if(!((TcpProtocolOptionsImpl)snmptasks.opt).getRemoteHost().equals(elem[TAHO]) || ((TcpProtocolOptionsImpl)snmptasks.opt).getRemotePort() != (Integer.parseInt(elem[TAPO]))){
					snmptasks.removeResultListener(snmptasks);
					MibOperations mibOps = snmptasks.getMibOperations();
					hashTable = snmptasks.getSnmpEngineTable();
					usmTable = snmptasks.getUSMTable();
					snmptasks.opt = new TcpProtocolOptionsImpl(elem[TAHO],Integer.parseInt(elem[TAPO]),-1);
					// The database flag is read only on this path; when the session is kept, dbase
					// stays false and neither the JDBC setup nor the table copying runs.
					dbase = isV3DatabaseFlag();
					snmptasks.reestablish(snmptasks.opt);
					snmptasks.setMibOperations(mibOps);
					snmptasks.addResultListener(snmptasks);
			}
			v = new SnmpTarget(2,snmptasks.opt);
			// A failed JDBC setup turns the v3 database flag off and is only printed.
			if(dbase) {
				setV3DatabaseFlag(dbase);
				try{
					v.initJdbcParams(getV3DriverName(),getV3UrlName(),getV3UserName(),getV3Password());
				}
				catch(Exception e) {
					setV3DatabaseFlag(false);
					System.out.println(" Exception : Unable to connect to database");
				}
			}

			// Records the session ID under "host#port" so later TCP-mode lookups of engine and
			// user entries can find it.
			if(snmptasks.opt.getSessionId() != null)
				ht.put(elem[TAHO]+"#"+(String.valueOf(elem[TAPO])),snmptasks.opt.getSessionId());

			// Without the database, the engine and USM entries of the old session are copied into
			// the new target's tables, so users made before the switch are kept.
			if(!dbase) {
				if(hashTable != null) {
					Enumeration e = hashTable.getEnumeration();
					if(e != null) {
						while (e.hasMoreElements())
							v.getSnmpEngineTable().addEntry((SnmpEngineEntry)e.nextElement());
					}
				}
				if(usmTable != null) {
					Enumeration ee = usmTable.getEnumeration();
					if( ee != null) {
						while (ee.hasMoreElements())
							v.getUSMTable().addEntry((USMUserEntry)ee.nextElement(),null);
					}
				}
			}
		}
		else
			v = new SnmpTarget();

        }

		v.validateUser(true);
		// Log output goes to the browser UI only while debug is on, and the client is removed
		// again once the tables are updated.
		if(v.getDebug())
		     v.addLogClient(snmptasks.browser.browserUi);
        v.setSnmpVersion(SnmpTarget.VERSION3);
        v.setTargetHost(elem[TAHO]);
		try {
		  // A port that is not a number shows a dialog and returns -2.
		  v.setTargetPort(Integer.parseInt(elem[TAPO]));
		} catch (NumberFormatException ne) {
		  JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid port .. ")+" "+elem[TAPO]);
		  return -2;
		}
        v.setAuthPassword(elem[AUPA]);
		// Unknown names fall back to NO_AUTH and NO_PRIV, the codes the table shows as no
		// protocol.
		if(elem[AUPR].equals("MD5"))
	        v.setAuthProtocol(USMUserEntry.MD5_AUTH);
		else if(elem[AUPR].equals("SHA"))
	        v.setAuthProtocol(USMUserEntry.SHA_AUTH);
		else
	        v.setAuthProtocol(USMUserEntry.NO_AUTH);
		if(elem[PRPR].equals("CBC-DES"))
	        v.setPrivProtocol(USMUserEntry.CBC_DES);
		else if(elem[PRPR].equals("CFB-AES-128"))
	        v.setPrivProtocol(USMUserEntry.CFB_AES_128);
		else if(elem[PRPR].equals("CFB-AES-192"))
	        v.setPrivProtocol(USMUserEntry.CFB_AES_192);
		else if(elem[PRPR].equals("CFB-AES-256"))
	        v.setPrivProtocol(USMUserEntry.CFB_AES_256);
		else if(elem[PRPR].equals("CBC-3DES"))
	        v.setPrivProtocol(USMUserEntry.CBC_3DES);
		else
	        v.setPrivProtocol(USMUserEntry.NO_PRIV);
        v.setPrivPassword(elem[PRPA]);
        v.setPrincipal(elem[USER]);
        // The security-level strings are compared against the localized "NoAuth,NoPriv" labels the
        // dialog and table use. A string matching none of them leaves the target's level unset.
        if(elem[SELE].equals(SnmpUtils.getString("NoAuth,NoPriv")))
	        v.setSecurityLevel(Snmp3Message.NO_AUTH_NO_PRIV);
        else if(elem[SELE].equals(SnmpUtils.getString("Auth,NoPriv")))
	        v.setSecurityLevel(Snmp3Message.AUTH_NO_PRIV);
        else if(elem[SELE].equals(SnmpUtils.getString("Auth,Priv")))
	        v.setSecurityLevel(Snmp3Message.AUTH_PRIV);

		// An engine ID is used only when its hex text decodes and has at least ten characters,
		// that is five bytes. "0102030405" is accepted, while odd-length, non-hex or shorter text
		// returns -4; an empty field sets no engine ID.
		if(elem[EID] != null && elem[EID].length() != 0) {
			byte[] engineid = getBytes(elem[EID]);
			if(engineid.length != 0 && elem[EID].length() >= 10) {
				v.setEngineID(engineid);
			}
			else
				return -4;
		}



        // When adding, result codes -1, -2 and -3 remove the session ID recorded for this host and
        // port. Only -3 is returned directly, while -1 and -2 fall through to the target's error
        // code.
        if(add) {
			int res = v.create_v3_tables();
			if(res == -3 || res == -2 || res == -1) {
				ht.remove(elem[TAHO]+"#"+(String.valueOf(elem[TAPO])));
				if(res == -3)
					return res;
			}
		}
        else
			v.manage_v3_tables();
		if(v.getDebug())
		    v.removeLogClient();
		// the browser's requests go out as the user last added or modified
		snmptasks.setPrincipal(elem[USER]);
        return v.getErrorCode();

    }

    /**
     * Creates or modifies the manager's own v3 user straight in the SnmpTasks tables. It makes an
     * engine ID from host and port, adds an engine entry if none exists, and stores a user entry
     * with localized keys. Returns 0 on success, -2 when another host and port is already
     * remembered as local, and -3 when adding a user that already exists.
     */
    int createV3EntriesForMgr(String elem[],boolean add)
    {
		SnmpTarget v = null;
		if(applet != null) {
			v =  new SnmpTarget(applet);
		}
		else
		{
        if(snmptasks.tcp)
		{
			// In TCP mode new options are always built for the target, and their session ID is
			// stored under "host#port", which the engine lookup below needs.
			snmptasks.opt = new TcpProtocolOptionsImpl(elem[TAHO],Integer.parseInt(elem[TAPO]),-1);
			v = new SnmpTarget(2,snmptasks.opt);
			ht.put(elem[TAHO]+"#"+(String.valueOf(elem[TAPO])),snmptasks.opt.getSessionId());
		}
		else
			v = new SnmpTarget();

        }
		String remoteHost = elem[TAHO];
		int remotePort =  Integer.parseInt(elem[TAPO]);

		if((hostportVec != null) && (hostportVec.size() > 0)) {
			for(int k=0;k<hostportVec.size();k++) {
				String localPair = (String)hostportVec.elementAt(k);
				String targetPair = elem[TAHO]+":"+elem[TAPO];
				StringTokenizer st = new StringTokenizer(localPair,":");
				if( localPair.startsWith("127.0.0.1")) {
					String tempLocalHost = "";
					String localHost = "";String localPort = "";
					if(st.hasMoreTokens()) {
						localHost = (st.nextToken());
						localPort = (st.nextToken());
					}
					try {
						InetAddress address = InetAddress.getByName(localHost);
						if((address.getHostAddress()).equals("127.0.0.1"))
							tempLocalHost = InetAddress.getLocalHost().getHostAddress();
						else
							tempLocalHost = localHost;
						localPair = tempLocalHost+":"+localPort;
					} catch(Exception e) {System.out.println("Exception "+e.getMessage());}
				}
				// The match is exact after trimming, so "host:0161" and "host:161" differ. Any
				// mismatch shows a dialog and returns -2 before any engine or user entry is
				// created.
				if(!(localPair.trim()).equals(targetPair.trim())) {
					StringTokenizer st1 =  new StringTokenizer((String)hostportVec.elementAt(0),":");
					while(st1.hasMoreTokens()) {
						st1.nextToken();
					}
					JOptionPane.showMessageDialog(null,SnmpUtils.getString("Should add Local entry pertaining to same host,port "+(String)hostportVec.elementAt(0)+" which already added"),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
					return -2;
				}
			}
		}

		// The first local pair is remembered here when none was.
		if((hostportVec != null) && (hostportVec.size() == 0))  {
			hostportVec.add(0,elem[TAHO]+":"+elem[TAPO]);
		}
        // The host is a dotted IPv4 literal or a host name. The result is also kept in the static
        // eId, shared by all instances.
        eId = generateEngineID(remoteHost,remotePort);//eId is static
		// The engine entry is found by the TCP session ID from ht or, over UDP, by host and port;
		// the same keys are used when a new entry is made.
		SnmpEngineTable hashTable =  snmptasks.getSnmpEngineTable();
		SnmpEngineEntry engineEntry = null;
        if(snmptasks.tcp)
            engineEntry = hashTable.getEntry((String)ht.get(remoteHost+"#"+remotePort), -1);
        else
            engineEntry = hashTable.getEntry(remoteHost,remotePort);
        // A new engine entry gets the generated ID, which is also set on the target, and a boot
        // count from Manager.config: a stored "8" is used as 8, while a value that is not positive
        // gives 1. With no Manager.config in desktop mode the boot count is not set here. Engine
        // time and local time start at 0.
        if(engineEntry == null) {
            if(snmptasks.tcp)
                engineEntry = new SnmpEngineEntry((String)ht.get(remoteHost+"#"+remotePort));
            else
                engineEntry = new SnmpEngineEntry(remoteHost,remotePort);
            v.setSnmpEngineID(eId);
            engineEntry.setEngineID(eId);
			if(applet == null) {
				if(new File(path+"Manager.config").exists()) {
					mgrTable = (Hashtable)((new XmlParseConfig(path+"Manager.config")).getKeyWordVector("Settings")).elementAt(0);
					String tempEngineBoot = ParseHolder.getString("EngineBoots",mgrTable,"");
					int engBoot = Integer.parseInt(tempEngineBoot);
					if(tempEngineBoot != null && engBoot > 0 && engBoot <= Integer.MAX_VALUE) {
						snmptasks.setSnmpEngineBoots(engBoot);
						engineEntry.setEngineBoots(engBoot);
					}
					else {
						snmptasks.setSnmpEngineBoots(1);
						engineEntry.setEngineBoots(1);
					}
				}
			}
			else
			{
				// Applet mode has no local Manager.config, so the boot count starts at 1.
				snmptasks.setSnmpEngineBoots(1);
				engineEntry.setEngineBoots(1);
			}
            engineEntry.setEngineTime(0);
            engineEntry.setLocalTime(0L);
            hashTable.addEntry(engineEntry);
        }
		USMUserTable usmTable = snmptasks.getUSMTable();
        // Users are keyed by name bytes, engine ID and the engine's remote host.
        USMUserEntry usmEntry = usmTable.getEntry(elem[USER].getBytes(),engineEntry.getEngineID(),engineEntry.getRemoteHost());
		boolean add1 = true;
		if(usmEntry == null) {
        	usmEntry = new USMUserEntry(elem[USER].getBytes(),engineEntry.getEngineID());//create a new user
		}
		else {
			// An existing user with add true returns -3 and changes nothing; with add false the
			// entry is updated in place and saved with modifyEntry.
			if(add) {
				return -3;//no more operations now
			}
			add1 = false;
		}

		// Only MD5 and SHA map to auth protocols, and only CBC-DES and CFB-AES-128 map to priv
		// protocols here; the chosen priv protocol is also set on the target.
		if(elem[AUPR].equals("MD5"))
			usmEntry.setAuthProtocol(USMUserEntry.MD5_AUTH);
		else if(elem[AUPR].equals("SHA"))
			usmEntry.setAuthProtocol(USMUserEntry.SHA_AUTH);
		else
			usmEntry.setAuthProtocol(USMUserEntry.NO_AUTH);
		if(elem[PRPR].equals("CBC-DES")) {
			usmEntry.setPrivProtocol(USMUserEntry.CBC_DES);
			v.setPrivProtocol(USMUserEntry.CBC_DES);
		}
		else if(elem[PRPR].equals("CFB-AES-128")) {
			usmEntry.setPrivProtocol(USMUserEntry.CFB_AES_128);
			v.setPrivProtocol(USMUserEntry.CFB_AES_128);
		}
		else
		{
			usmEntry.setPrivProtocol(USMUserEntry.NO_PRIV);
			v.setPrivProtocol(USMUserEntry.NO_PRIV);
		}
		// The level is set on both the entry and the target; a string matching none of the three
		// labels leaves both as they were.
		if(elem[SELE].equals(SnmpUtils.getString("NoAuth,NoPriv"))) {
		  usmEntry.setSecurityLevel(Snmp3Message.NO_AUTH_NO_PRIV);
		v.setSecurityLevel(Snmp3Message.NO_AUTH_NO_PRIV);
		}
		else if(elem[SELE].equals(SnmpUtils.getString("Auth,NoPriv"))) {
		  usmEntry.setSecurityLevel(Snmp3Message.AUTH_NO_PRIV);
		v.setSecurityLevel(Snmp3Message.AUTH_NO_PRIV);
		}
		else if(elem[SELE].equals(SnmpUtils.getString("Auth,Priv"))) {
		  usmEntry.setSecurityLevel(Snmp3Message.AUTH_PRIV);
		v.setSecurityLevel(Snmp3Message.AUTH_PRIV);
		}
        // Keys are localized with USMUtils.password_to_key from the password and the engine ID.
        // With no auth password, neither key is set, even if a priv password is given.
        if(elem[AUPA] != null && elem[AUPA].length() > 0){
            usmEntry.setAuthPassword(elem[AUPA].getBytes());
            usmEntry.setAuthKey(USMUtils.password_to_key(usmEntry.getAuthProtocol(),usmEntry.getAuthPassword(),usmEntry.getAuthPassword().length,usmEntry.getEngineID()));
            if(elem[PRPA] != null && elem[PRPA].length() > 0)
            {
                usmEntry.setPrivPassword(elem[PRPA].getBytes());
                // The priv key is derived with the auth protocol's hash and cut to its first 16
                // bytes: an MD5-derived key is already 16 bytes, while a 20-byte SHA-derived key
                // loses its last 4.
                byte[] temp = USMUtils.password_to_key(usmEntry.getAuthProtocol(),usmEntry.getPrivPassword(),usmEntry.getPrivPassword().length,usmEntry.getEngineID());
                byte[] temp1 = new byte[16];
                System.arraycopy(temp,0,temp1,0,16);
                usmEntry.setPrivKey(temp1);
            }
        }

		// The user keeps a link to its engine entry. Modified users are stored as a copy through
		// modifyEntry; new ones are added under the engine's remote host.
		usmEntry.setEngineEntry(engineEntry);
		if(!add1)
			usmTable.modifyEntry((USMUserEntry)usmEntry.copy());
		else
        	usmTable.addEntry(usmEntry,engineEntry.getRemoteHost());

        return 0;
    }

     /**
      * Restores the USM and engine tables from their own serialized forms, then loads the entity
      * and context labels from EntityContext.ser in the working directory into SerializeTable. It
      * rebuilds contextVector over the same USM table enumeration that addUSMRows walks, and sets
      * the SnmpTasks engine ID from a Local user. Without the file, every user gets an empty
      * context.
      */
     public void deSerializev3Table() {

		snmptasks.getUSMTable().deSerialize();
		snmptasks.getSnmpEngineTable().deSerialize();
		if((new File("EntityContext.ser")).exists()) {
			try{
				FileInputStream fis = new FileInputStream("EntityContext.ser");
				ObjectInputStream ois = new ObjectInputStream(fis);
				SerializeTable = (Hashtable)ois.readObject();
				ois.close();
			}//end of try
			catch (IOException e) {
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("There is no serialized object "),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			catch(Exception e) {
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Exception occurred when deserializing "),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			SerializeTable.size();
			Hashtable temptHash = new Hashtable();
			try {

				contextVector = new Vector();
				Enumeration e1 = SerializeTable.keys();
				try {
						if(e1 != null) {
							String key;
							int count = 0;
							boolean eIdSet = false;
							while(e1.hasMoreElements())
							{
								key = (String)e1.nextElement();
								// A value such as "Local|ctx1" gives entity "Local" and context
								// "ctx1"; a value without '|' gives an empty context.
								StringTokenizer st2 = new StringTokenizer((String)SerializeTable.get(key),"|");//it contains entity and context name
								String entity = null;
								String contextName = null;
								if(st2.hasMoreElements()) {
									entity = (st2.nextToken());
								}
								if(st2.hasMoreElements()) {
									contextName = st2.nextToken();
								}
								else {
									contextName = "";
								}
								// temptHash maps each key to its context, for the ordered pass
								// over the USM table below.
								temptHash.put(key,contextName);
                                // identify the local entry and take its engine id
								if(!eIdSet) {
									// Only the first Local entry met is used. Hashtable key order
									// is not defined, so with several Local users, which one sets
									// the engine ID is not fixed.
									if(entity.equals(SnmpUtils.getString("Local"))) {
										USMUserEntry sa = (USMUserEntry)snmptasks.getUSMTable().getEntry(key);
										snmptasks.setSnmpEngineID(sa.getEngineID());
										eIdSet = true;
									}
								}
								 count++;
							}
						}//end of if
					}// end of try
					catch(Exception e) {
					JOptionPane.showMessageDialog(null,SnmpUtils.getString("Incompatible serialized file. Please remove the serialized file. "),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				// A user with no saved key gets a null context in its slot, which keeps positions
				// aligned with table rows.
				Enumeration e = snmptasks.getUSMTable().getEnumeration();
				while(e.hasMoreElements()) {
					USMUserEntry au = (USMUserEntry)e.nextElement();
					contextVector.addElement((String)temptHash.get(au.getKey(null)));
				}
			}//end of try
			catch(Exception e) {JOptionPane.showMessageDialog(null,e.getMessage(),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);return;}
		}
		else {
			// With no file, one empty context per user keeps contextVector as long as the USM
			// table.
			contextVector = new Vector();
			Enumeration e = snmptasks.getUSMTable().getEnumeration();
			while (e.hasMoreElements())
			{
				e.nextElement();
			    contextVector.addElement("");
			}
		}
	}

    /**
     * Builds a 7-byte engine ID: 0x80 first, then one byte per dotted part of the host, then the
     * port in two bytes, high byte first, with any unused bytes left 0. Port 161 gives 0x00 0xA1
     * and port 8001 gives 0x1F 0x41. A part above 255 keeps only its low 8 bits, so 300 becomes
     * 44.
     */
    byte[] generateEngineID(String ip1,int port) {
        byte[] engineID = new byte[6]; // ip address+2 bytes of portnumber
        StringTokenizer st = new StringTokenizer(ip1,".");
        // More than four dotted parts overflow the 6-byte buffer at arraycopy. A host name is
        // resolved to its address bytes.
        byte[] ip = new byte[st.countTokens()]; // ip address
        int counter = 0;
        try {
        // A part that is not a number, as in a host name, makes the whole host resolve to its
        // address bytes instead; if resolving fails, the first NumberFormatException is rethrown.
        while(st.hasMoreTokens())
            ip[counter++] = (byte)(Integer.parseInt(st.nextToken()));
        } catch(NumberFormatException nfe) {
            try {
                ip = InetAddress.getByName(ip1).getAddress();
            } catch(IOException ioe) {
                throw nfe;
            }
        }
        System.arraycopy(ip,0,engineID,0,ip.length);
        byte[] portnumber = new byte[2]; // port number of length two bytes
        portnumber[0] = (byte)((port >> 8) & 0xff);
        portnumber[1] = (byte)(port & 0xff);
        System.arraycopy(portnumber,0,engineID,ip.length,portnumber.length);
        byte[] id = new byte[7];
        id[0] = (byte)(-128);
        System.arraycopy(engineID,0,id,1,engineID.length);
        return id;
    }

	/**
	 * Collects the enabled leaf keywords under str. The value of str is a '|' list of
	 * "keyword#true" or "keyword#false" items; a true keyword that is itself a key in hash is
	 * expanded the same way, and other true keywords are added. For Levels "A#true|B#false|C#true"
	 * and C "C1#true", all becomes A, then C1. A token without '#' makes substring throw.
	 */
	void getAllTrueValues(Hashtable hash,String str,Vector all) {
		String key = ParseHolder.getString(str,hash,"");
		StringTokenizer st = new StringTokenizer(key,"|");
		while(st.hasMoreTokens()) {
			String temp = st.nextToken();
			int index = temp.indexOf("#");
			String keyword = temp.substring(0,index);
			String value = temp.substring(index+1);
			if(value.equals("true")) {
				if(hash.get(keyword) != null) {
					(this).getAllTrueValues(hash,keyword,all);
				}
				else
					all.addElement(keyword);
			}
		}
	}

	/**
	 * Copies a node's attributes into a map of name to value.
	 */
	Hashtable getAttributeList(Node node) {
		Hashtable hash = new Hashtable();
		NamedNodeMap att = node.getAttributes();
		int count = att.getLength();
		int i = 0;
		while(i < count) {
			Node temp = att.item(i++);
			String N = temp.getNodeName();
			String V = temp.getNodeValue();
			hash.put(N,V);
		}
		return hash;
	}

	/**
	 * Finds the user's stored auth password. The session ID comes from ht or from new TCP options
	 * for the host and port. The engine entry is sought by session ID, then by host and port, in
	 * TCP mode, and in the reverse order otherwise. The user is then looked up by name, engine ID
	 * and host. Returns null when the entry has no password; a missing engine or user entry throws
	 * NullPointerException.
	 */
	public String getAuthPassword(String userName,String targetHost,String targetPort) {
		String sessId = null;

		sessId = (String)ht.get(targetHost+"#"+targetPort);
		if(sessId == null) {
			TcpProtocolOptionsImpl op = new TcpProtocolOptionsImpl(targetHost,Integer.parseInt(targetPort));
			sessId = op.getSessionId();
		}
		SnmpEngineEntry entry = null;
		if(snmptasks.tcp) {
			entry = snmptasks.getSnmpEngineTable().getEntry(sessId,-1);
			if(entry == null)
				entry = snmptasks.getSnmpEngineTable().getEntry(targetHost,Integer.parseInt(targetPort));
		}
		else {
			entry = snmptasks.getSnmpEngineTable().getEntry(targetHost,Integer.parseInt(targetPort));
			if(entry == null)
				entry = snmptasks.getSnmpEngineTable().getEntry(sessId,-1);
		}
		USMUserEntry userEntry = snmptasks.getUSMTable().getEntry(userName.getBytes(),entry.getEngineID(),targetHost);
		byte[] authpwd = userEntry.getAuthPassword();
		if(authpwd != null)
		{
			try {
			return new String(authpwd);
			}
			catch(Exception e) {e.printStackTrace();}
		}
		return null;
	}

	/**
	 * Same result, but the user is found by the engine ID given as hex text, decoded with
	 * getBytes.
	 */
	public String getAuthPassword(String userName,String targetHost,String targetPort,String engineId) {
		SnmpEngineEntry entry = null;
		entry = snmptasks.getSnmpEngineTable().getEntry(targetHost,Integer.parseInt(targetPort));
		USMUserEntry userEntry = snmptasks.getUSMTable().getEntry(userName.getBytes(),getBytes(engineId),targetHost);
		byte[] authpwd = userEntry.getAuthPassword();
		if(authpwd != null)
		{
			try {
			return new String(authpwd);
			}
			catch(Exception e) {e.printStackTrace();}
		}
		return null;
	}

	public String getBroadCastValidate(){
		return (ParseHolder.getString("BroadCastValidate",settingsTable,""));
	}

	/**
	 * Writes bytes as lowercase hex, two digits each: {0x0A, 0xFF} gives "0aff". A null array, or
	 * a range that falls outside the array, gives "".
	 */
	static String getByteString(byte[] b,int off,int len) {
		if (b == null) {
			return "";
		} else if (off < 0 || off >= b.length || len < 0 || len > b.length - off) {
			return "";
		} else {
			StringBuffer buf = new StringBuffer();
			for (int i=off;i < off + len;i++) {
				int bi = ((int) b[i] & 0xff);
				if (bi < 16) {
					buf.append("0");
				}
				buf.append(Integer.toHexString(bi));
			}
			return buf.toString();
		}
	}//end of method

	/**
	 * Reverse of getByteString: "0aff" gives {0x0A, 0xFF}. Null, empty, odd-length text, or any
	 * pair that is not hex, gives an empty array, which createV3Entries treats as an unusable
	 * engine ID.
	 */
	public static byte[] getBytes(String h) {
		int i1;
		if (h == null) {
			return new byte[0];
		} else {
			int i = 0;
			int len = h.length();
			if (len == 0 || len % 2 != 0) {
				return new byte[0];
			} else {
				byte b[] = new byte[len / 2];
				while (i < len) {
					String str = null;
					str = h.substring(i,i+2);
					try {
						i1 = Integer.parseInt(str,16);
					} catch (NumberFormatException e) {
						return new byte[0];
					}
					b[i/2] = (byte) (i1 & 0xff);
					i = i + 2;
				}
				return b;
			}
		}
	}//end of method

	public String getCommunity(){
		return(ParseHolder.getString("Community",settingsTable,""));

	}
	public String getContextID(){
		return(ParseHolder.getString("ContextID",settingsTable,""));
	}

	public String getContextName(){
		return (ParseHolder.getString("ContextName",settingsTable,""));
	}

	public String getContextNameSelected(){
		return (ParseHolder.getString("ContextNameSelectd",settingsTable,""));
	}

	/**
	 * Fills settingsTable in one of two ways. In desktop mode, when a DefaultSettings.config
	 * snapshot exists, the values come from its 40 saved slots. Otherwise fixed defaults are used,
	 * such as v1, timeout 5, port 161, host localhost and community "public".
	 */
	void getDefaultSettings() {//called when new config file required
		if(defaultValues != null && (applet == null)) {
			setHostAddress(defaultValues[0]);
		setPortAddress(defaultValues[1]);
		setCommunity(defaultValues[2]);
		setWriteCommunity(defaultValues[3]);
		setSnmpVersion(defaultValues[4]);
		setTimeOut(defaultValues[5]);
		setRetries(defaultValues[6]);
		setEncoding(defaultValues[7]);
		setMaxRep(defaultValues[8]);
		setNonRep(defaultValues[9]);
		setBroadCastValidate(defaultValues[10]);
		setSerializable(defaultValues[13]);
		setContextName(defaultValues[11]);
		setEngineID(defaultValues[12]);
		setV3DatabaseEnabled(defaultValues[14]);
		setV3DriverName(defaultValues[15]);
		setV3UrlName(defaultValues[16]);
		setV3UserName(defaultValues[17]);
		setV3Password(defaultValues[18]);
		setSaveToDatabase(defaultValues[20]);
		setSetValues(defaultValues[19]);
		setMibUrlName(defaultValues[21]);
		setImportFileUserDefinedChoosen(defaultValues[22]);
		setMibUserName(defaultValues[23]);
		setImportFileUserDefinedNames(defaultValues[24]);
		setMibPassword(defaultValues[25]);
		setEncodingSelection(defaultValues[26]);
		setMibFileUserDefinedChoosen(defaultValues[27]);
		setMibFileUserDefinedNames(defaultValues[28]);
		setLoadRecentMibs(Boolean.valueOf(defaultValues[29]).booleanValue());
		setMibDriverName(defaultValues[30]);
		setMainFile(defaultValues[31]);
		setOverwriteDatabase(defaultValues[32]);
		setLoadType(defaultValues[33]);
		setMibFileParserLevel(defaultValues[34]);
		setMibFileToLoad(defaultValues[35]);
		setOverwriteMIBFiles(defaultValues[36]);
		setImportFileParseLevel(defaultValues[37]);
		setImportFile(defaultValues[38]);
		setNetMask(defaultValues[39]);


		}
		else {

		setSnmpVersion("v1");
		setTimeOut("5");
		snmptasks.getRetries();
		setRetries("0");
		setMaxRep("50");
		setNonRep("0");
		setContextName("");
		setContextID("");
		setSerializable("false");
		setSaveToDatabase("false");
		// The encoding is taken from SnmpTasks's current character encoding and stored both as the
		// value and as the selection.
		String temp = snmptasks.getCharacterEncoding();
		setEncoding(temp);
		setEncodingSelection(temp);
		MibBrowser browser = snmptasks.browser;
		MibOperations mibOps = browser.getMibOperations();
		// Applets load MIBs directly; desktop mode compiles them.
		if (snmptasks.browser.applet != null) {
			setLoadType("Direct");
		} else {
			setLoadType("Compile");
		}
		setOverwriteMIBFiles("false");
		setMibFileToLoad("");
		setMainFile("true");
		setImportFile("false");
		setMibFileParserLevel("Normal");
		setMibFileUserDefinedNames("");
		setMibFileUserDefinedChoosen("");
		setImportFileParseLevel("Normal");
		setImportFileUserDefinedNames("");
		setImportFileUserDefinedChoosen("");
		setMibDriverName("");
		setMibUrlName("");
		setMibUserName("");
		setMibPassword("");
		setOverwriteMIBFiles("false");
		setOverwriteDatabase("false");
		setV3DriverName("");
		setV3UrlName("");
		setV3UserName("");
		setV3Password("");
		setV3DatabaseEnabled("false");
		setMibDriverName("");
		setBroadCastValidate("false");
		setNetMask("");
		setPortAddress("161");
		setHostAddress("localhost");
		setSetValues("");
		setCommunity("public");
		setWriteCommunity("");
		setLoadRecentMibs(false);
		}
	}

	public String getEncoding(){
		return(ParseHolder.getString("Encoding",settingsTable,""));
	}

	public String getEncodingSelection(){
		return (ParseHolder.getString("EncodingSelection",settingsTable,""));
	}

	public String getEngineID(){
		return (ParseHolder.getString("EngineID",settingsTable,""));
	}

	/**
	 * Returns the engine ID for the host and port, found by TCP session ID or by host and port;
	 * shows a dialog and returns null when no engine entry exists.
	 */
	byte[] getEngineID(String user,String port,String ipAddress) {
		try{
			SnmpEngineTable hashTable = snmptasks.getSnmpEngineTable();
			SnmpEngineEntry engineEntry = null;
					if(snmptasks.tcp)
						engineEntry = hashTable.getEntry((String)ht.get(ipAddress+"#"+port),-1);
					else
						engineEntry = hashTable.getEntry(ipAddress,Integer.parseInt(port));
					if(engineEntry != null) {
						return engineEntry.getEngineID();
					}
					else
					{
						JOptionPane.showMessageDialog(null,SnmpUtils.getString("There is no Entry in the Database"),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
						return null;
					}
		}

		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The same lookup, taking host and port from elem[TAHO] and elem[TAPO].
	 */
	byte[] getEngineID(String elem[]) {
		try{
			SnmpEngineTable hashTable = snmptasks.getSnmpEngineTable();
			SnmpEngineEntry engineEntry = null;
					if(snmptasks.tcp)
						engineEntry = hashTable.getEntry((String)ht.get(elem[TAHO]+"#"+(elem[TAPO])),-1);
					else
						engineEntry = hashTable.getEntry(elem[TAHO],Integer.parseInt(elem[TAPO]));
					if(engineEntry != null) {
						return engineEntry.getEngineID();
					}
					else
					{
						JOptionPane.showMessageDialog(null,SnmpUtils.getString("There is no Entry in the Database"),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
						return null;
					}
		}

		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Maps an exact, case-sensitive error message to its numeric code, for example
	 * "TimeSyncFailed" to 52; any other text gives -1.
	 */
	public int getErrorCode(String s) {
		if(s.equals("DiscoveryFailed"))
			return 51;
		else if(s.equals("TimeSyncFailed"))
			return 52;
		else if(s.equals("The authProtocol or the authPassword is wrong"))
			return 48;
		else if(s.equals("Problem in decryption"))
			return 49;
		else if(s.equals("The EngineID is Wrong"))
			return 47;
		else if(s.equals("The UserName is wrong"))
			return 46;
		else if(s.equals("UnSupported Security Level"))
			return 44;
		else if(s.equals("Wrong PrivPassword"))
			return 53;
		else
			return -1;
	}

	public String getHostAddress()
	{
		return (ParseHolder.getString("HostAddress",settingsTable,""));
	}

	public String getImportFile(){
		return (ParseHolder.getString("ImportFile",settingsTable,""));
	}

	public String getImportFileParseLevel(){
		return (ParseHolder.getString("ImportFileParseLevel",settingsTable,""));
	}

	public String getImportFileParserLevel(){
		return (ParseHolder.getString("ImportFileParserLevel",settingsTable,""));
	}

	public String getImportFileUserDefinedChoosen(){
		return (ParseHolder.getString("ImportFileUserDefinedChoosen",settingsTable,""));
	}

	public String getImportFileUserDefinedNames(){
		return (ParseHolder.getString("ImportFileUserDefinedNames",settingsTable,""));
	}

	public String getLoadRecentMibs(){
		return (ParseHolder.getString("LoadRecentMibs",settingsTable,""));
	}

	public String getLoadType(){
		return (ParseHolder.getString("LoadType",settingsTable,""));
	}

	public String getMainFile(){
		return(ParseHolder.getString("MainFile",settingsTable,""));
	}

	public String getMaxRep() {
		return (ParseHolder.getString("MaxRep",settingsTable,""));
	}

	/**
	 * Reads EngineBoots from mgrTable, so mgrTable must have been loaded by the constructor.
	 */
	public String getMgrEngineBoots(){
		return (ParseHolder.getString("EngineBoots",mgrTable,""));
	}

	public String getMibDriverName(){
		return (ParseHolder.getString("MibDriverName",settingsTable,""));
	}

	public String getMibFileParserLevel(){
		return(ParseHolder.getString("MibFileParserLevel",settingsTable,""));
	}

	public String getMibFileToLoad(){
		return (ParseHolder.getString("MibFileToLoad",settingsTable,""));
	}

	public String getMibFileUserDefineNames(){
		return (ParseHolder.getString("MibFileUserDefineNames",settingsTable,""));
	}

	public String getMibFileUserDefinedChoosen(){
		return (ParseHolder.getString("MibFileUserDefinedChoosen",settingsTable,""));
	}

	public String getMibFileUserDefinedNames(){
		return (ParseHolder.getString("MibFileUserDefinedNames",settingsTable,""));
	}

	public String getMibPassword(){
		return (ParseHolder.getString("MibPassword",settingsTable,""));
	}

	/**
	 * In desktop mode, reads DefaultSettings.config and snapshots it, then lets MibSettings.config
	 * replace it when present, so saved settings win over defaults. In applet mode, fetches
	 * MibSettings.config through the SASClient and falls back to DefaultSettings.config when the
	 * server reports it missing. It does nothing when not connected or when PROTOCOL is "2".
	 * Exceptions are printed, and settingsTable may stay null.
	 */
	void getMibSettings() {
		try {
		if(applet == null) {
			if(new File(path+"DefaultSettings.config").exists()) {
				settingsTable = (Hashtable)((new XmlParseConfig(path+"DefaultSettings.config")).getKeyWordVector("Settings")).elementAt(0);
				// The snapshot reads through the getters, which use settingsTable, so the table
				// has to be assigned first.
				setDefaultSettings(settingsTable);
			}
			if(new File(path+"MibSettings.config").exists()) {
				settingsTable = (Hashtable)((new XmlParseConfig(path+"MibSettings.config")).getKeyWordVector("Settings")).elementAt(0);
			}
		}
		else {
			SASClient sas = (snmptasks.browser.browserUi).sasclient;
			if (!sas.isConnected()) return;
			String url = snmptasks.browser.applet.getParameter("PROTOCOL");

			if (url != null && url.trim().equals("2")) {
				return;
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream tcp_out = new DataOutputStream(baos);
			tcp_out.writeInt(3);
			tcp_out.writeUTF("MibSettings.config");
			byte[] res = baos.toByteArray();
			
			if (sas != null && SASClient.isFileReadWrite()) {
				res = sas.clientCall(res);
			} else {
				System.out.println("Not connected to SAS");
			}
			String msg = ""; 
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(res));
			int status =  in.readInt();
			// Same request and reply format as in configureMibSettings.
			if(status == 4) {
				msg = in.readUTF();
				if(msg.startsWith("Cannot get")) {
					settingsTable = readXmlFromSAS("DefaultSettings.config");
					setDefaultSettings(settingsTable);
					return;
				}
			}
			// Parsed properties are put into the existing table rather than into a fresh one.
			if(settingsTable == null)
				settingsTable = new Hashtable();
			(this).parseMibConfiguration(settingsTable,msg.getBytes());
		}
		}
		catch(Exception e) {e.printStackTrace();}
	}

	public String getMibUrlName(){
		return (ParseHolder.getString("MibUrlName",settingsTable,""));
	}

	public String getMibUserName(){
		return (ParseHolder.getString("MibUserName",settingsTable,""));
	}

	public String getNetMask(){
		return (ParseHolder.getString("NetMask",settingsTable,""));
	}

	public String getNonRep() {
		return (ParseHolder.getString("NonRep",settingsTable,""));
	}

	public String getOverwriteDatabase(){
		return (ParseHolder.getString("OverwriteDatabase",settingsTable,""));
	}

	public String getOverwriteMIBFiles(){
		return (ParseHolder.getString("OverwriteMIBFiles",settingsTable,""));
	}

	static int getPackageVersion() {
		return version;
	}

	public String getPortAddress(){
		return (ParseHolder.getString("PortAddress",settingsTable,""));
	}

	/**
	 * Same lookup as the three-argument getAuthPassword, returning the priv password instead.
	 */
	public String getPrivPassword(String userName,String targetHost,String targetPort) {
		String sessId = null;
		sessId = (String)ht.get(targetHost+"#"+targetPort);
		if(sessId == null) {
			TcpProtocolOptionsImpl op = new TcpProtocolOptionsImpl(targetHost,Integer.parseInt(targetPort));
			sessId = op.getSessionId();
		}
		SnmpEngineEntry entry = null;
		if(snmptasks.tcp) {
			entry = snmptasks.getSnmpEngineTable().getEntry(sessId,-1);
			if(entry == null)
				entry = snmptasks.getSnmpEngineTable().getEntry(targetHost,Integer.parseInt(targetPort));
		}
		else {
			entry = snmptasks.getSnmpEngineTable().getEntry(targetHost,Integer.parseInt(targetPort));
			if(entry == null)
				entry = snmptasks.getSnmpEngineTable().getEntry(sessId,-1);

		}
		USMUserEntry userEntry = snmptasks.getUSMTable().getEntry(userName.getBytes(),entry.getEngineID(),targetHost);
		byte[] authpwd = userEntry.getPrivPassword();
		if(authpwd != null)
		{
			try {
			return new String(authpwd);
			}
			catch(Exception e) {e.printStackTrace();}
		}
		return null;
	}

	/**
	 * Same as the four-argument getAuthPassword, for the priv password.
	 */
	public String getPrivPassword(String userName,String targetHost,String targetPort,String engineId) {
		SnmpEngineEntry entry = null;
		entry = snmptasks.getSnmpEngineTable().getEntry(targetHost,Integer.parseInt(targetPort));
		USMUserEntry userEntry = snmptasks.getUSMTable().getEntry(userName.getBytes(),getBytes(engineId),targetHost);
		byte[] authpwd = userEntry.getPrivPassword();
		if(authpwd != null)
		{
			try {
			return new String(authpwd);
			}
			catch(Exception e) {e.printStackTrace();}
		}
		return null;
	}

	public String getRetries() {
		return (ParseHolder.getString("Retries",settingsTable,""));
	}
	public String getSaveToDatabase(){
		return (ParseHolder.getString("SaveToDatabase",settingsTable,""));
	}

	public String getSerializable(){
		return (ParseHolder.getString("Serializable",settingsTable,""));
	}

	public String getSetValues(){
		return(ParseHolder.getString("SetValues",settingsTable,""));
	}

	public String getSnmpVersion(){
		return (ParseHolder.getString("SnmpVersion",settingsTable,""));
	}

	public String getTimeOut(){
		return (ParseHolder.getString("TimeOut",settingsTable,""));
	}

	/**
	 * Desktop mode reads the named file's DefaultSettings block; applet mode fetches the file
	 * through the SASClient.
	 */
	public Hashtable getUserDefinedLevelConfiguration(String str) {
		if(!isApplet()) 
			return readXmlFile(str,"DefaultSettings");
		else 
			return readXmlFromSAS(str);
	}

	public String getV3DatabaseEnabled(){
		return (ParseHolder.getString("V3DatabaseEnabled",settingsTable,""));
	}

	public String getV3DriverName(){
		return (ParseHolder.getString("V3DriverName",settingsTable,""));
	}

	public String getV3Password(){
		return (ParseHolder.getString("V3Password",settingsTable,""));
	}

	public int getV3TableRowCount() {
		return v3TableModel.getRowCount();
	}

	public String getV3UrlName(){
		return (ParseHolder.getString("V3URLName",settingsTable,""));
	}

	public String getV3UserName(){
		return (ParseHolder.getString("V3UserName",settingsTable,""));
	}

	/**
	 * Reads any setting by its key, with "" as the default.
	 */
	public String getValue(String name) {
		return (ParseHolder.getString(name,settingsTable,""));
	}

	public String getWriteCommunity(){
		return (ParseHolder.getString("WriteCommunity",settingsTable,""));
	}

	public void hideJdbc(boolean flag) {
		hideJdbc = flag;
	}

	public boolean isApplet() {
		return ( snmptasks.browser.applet == null ? false : true);
	}

	public boolean isDBConnected() {
		return (snmptasks.browser.getMibOperations().isDBConnected());
	}

	public boolean isHideJdbc() {
		return hideJdbc;
	}

	public boolean isLoadFromDatabase() {
		return (snmptasks.browser.getMibOperations().isLoadFromDatabase());
	}

    /**
     * Reports whether a user with elem's name exists for the target's host and port, or, when an
     * engine ID is given, with that exact hex ID. Any exception, such as having no entries for the
     * target, is printed and gives false.
     */
    boolean isUSMEntryPresent(String elem[]) {// before adding into the database mandatory
		try {
				USMUserTable usmTable = snmptasks.getUSMTable();
				Vector userVector = null;
				if(snmptasks.tcp)
						userVector = usmTable.getHashTableEntry((String)ht.get(elem[TAHO]+"#"+(elem[TAPO])),-1);
				else
						userVector = usmTable.getHashTableEntry(elem[TAHO],Integer.parseInt(elem[TAPO]));
				String engineId = "";
				String host = "";
				Enumeration e = userVector.elements();// always checks in USMTable,so no checking for the user/engineid in serialized file needed
				while(e.hasMoreElements()){
					USMUserEntry entry = (USMUserEntry)e.nextElement();
					byte b[] = entry.getEngineEntry().getEngineID();
					String userId = new String(entry.getUserName());
					String st = getByteString(b,0,b.length);
						// An empty engine-ID field matches on name alone; otherwise name and
						// lowercase hex must both match, so engine-ID text in uppercase never
						// matches.
						if(elem[EID].equals("")) {
							if(userId.equals((elem[USER])))
								return true;
						}
						else if(userId.equals((elem[USER])) && st.equals(elem[EID]))
							return true;
				}
				return false;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
        return false;
    }

    /**
     * True when the USM table has at least one entry.
     */
    boolean isUSMTableNotEmpty() {
        return snmptasks.getUSMTable().getEnumeration().hasMoreElements();
    }

    public boolean isV3DatabaseFlag() {
		return snmptasks.isV3DatabaseFlag();
	}

	/**
	 * Parses the bytes as XML and stores each property element's name and value attributes into
	 * provider through ParseHolder. Bytes are decoded with the platform default charset, and
	 * external entities and DTDs are not loaded. A parse failure is only printed and leaves
	 * provider as it was.
	 */
	void parseMibConfiguration(Hashtable provider,byte[] res) {
		try {
        ByteArrayInputStream bis = new ByteArrayInputStream(res);
		InputSource inSrc = new InputSource(new StringReader(new String(res)));

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // do not resolve external entities or DTDs from the received settings
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.parse(inSrc);
        Element e = doc.getDocumentElement();
        NodeList propertyList = e.getElementsByTagName("property");
        int i = 0;
		String name = "";
		String value = "";
		int len = propertyList.getLength();
		// getElementsByTagName returns property elements at any depth, in document order.
		while(i < len) {
			Node node = propertyList.item(i++);
			String nodeName = node.getNodeName();
			Hashtable temp = getAttributeList(node);
			name = (String)temp.get("name");
			value = (String)temp.get("value");
			ParseHolder.putString(name,value,provider,false);
		}
		}
		catch(Exception e) {
		    System.out.println("Exception while parsing the xml file");
		}
	}

	/**
	 * Formats up to len bytes as "0x" followed by lowercase hex: {0x01, 0xAB} with len 2 gives
	 * "0x01ab"; a len beyond the array is cut to the array's length.
	 */
	String printOctets(byte[] buf, int len)
     {
       int temp;
       String buff = "";
       StringBuffer buf1 = new StringBuffer();
       buf1.append("0x");
       if (buf.length < len)
         len = buf.length;
       for (int i = 0; i < len; i++)
        {
         temp = buf[i] & 0xff;
         buff = Integer.toString(temp,16);
         if (buff.length()<2)
            buff = "0" + buff;
         buf1.append(buff);
        }
       return buf1.toString();
    }

	/**
	 * Loads the v3 tables through SnmpTasks.readFromDatabase, then reads every ENTITYTABLE row
	 * over a direct JDBC connection. The context part of ENTITY goes into contextVector for every
	 * row; the entity label goes into EntityTable only for users present in the USM table. Returns
	 * true on success, and also when the error message says the table does not exist; other errors
	 * show a dialog and return false.
	 */
	public boolean readV3TableFromDatabase() {
		try {
			snmptasks.readFromDatabase();
			contextVector = new Vector();
			Class.forName(getV3DriverName()).newInstance();
			Connection con = DriverManager.getConnection(getV3UrlName(),getV3UserName(),getV3Password());//important
			Statement stat = con.createStatement();

			stat.executeQuery("SELECT * from ENTITYTABLE;");
			ResultSet rs = stat.getResultSet();
			USMUserTable usmTable =  snmptasks.getUSMTable();
			boolean eIdSet = false;
			while(rs.next())
			{
				String v3 = rs.getString("ENTITY");
				StringTokenizer r4 = new StringTokenizer(v3,"|");
				String entity = null;
				String conNameSet = null;
				if(r4.hasMoreElements()) {
					entity = r4.nextToken();
				}
				if(r4.hasMoreElements()) {
					conNameSet = r4.nextToken();
				}
				else {
				conNameSet = "";
				}
				String identity = rs.getString("USERENTRY");
				// Here contextVector follows result-set row order, not the USM table order that
				// deSerializev3Table uses.
				contextVector.addElement(conNameSet);
				USMUserEntry au = (USMUserEntry)usmTable.getEntry(identity);
				if(au != null) {
					EntityTable.put(identity,entity);
					// The first Local user found sets the SnmpTasks engine ID, as in
					// deSerializev3Table.
					if(!eIdSet) {
						if(entity.equals(SnmpUtils.getString("Local"))) {
							snmptasks.setSnmpEngineID(au.getEngineID());
							eIdSet = true;
						}
					}
				}
			}
			stat.close();
			con.close();
			return true;
		}
		catch(Exception e) {
			// The check matches the driver's message text, so a driver that words the
			// missing-table error differently leads to the dialog instead.
			if((e.getMessage()).indexOf("doesn't exist") != -1 && (e.getMessage()).indexOf("ENTITYTABLE") != -1)
				return true;
			else {
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot read from Database"),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
	}

	/**
	 * Parses fileName in the config directory and returns its first block under keyWord; a missing
	 * DefaultLevel.config only produces a warning dialog, and parsing goes ahead.
	 */
	public Hashtable readXmlFile(String fileName,String keyWord) {
		File file = new File(path+"DefaultLevel.config");
		if(!file.exists()) {
			JOptionPane.showMessageDialog(null,SnmpUtils.getString("DefaultLevel.config not found.\n Cannot Add a new Parsing Level."),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
		}
		Hashtable hash = null;
		hash = (Hashtable)(((new XmlParseConfig(path+fileName)).getKeyWordVector(keyWord)).elementAt(0));
		return hash;
	}

	/**
	 * Fetches a file through the SASClient and parses it. Returns null when not connected or when
	 * the server reports the file missing; otherwise returns the parsed map, which is empty if
	 * parsing fails.
	 */
	public Hashtable readXmlFromSAS(String file) {
		Hashtable hash = new Hashtable();
		try {
			SASClient sas = (snmptasks.browser.browserUi).sasclient;
			if (!sas.isConnected()) return null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream tcp_out = new DataOutputStream(baos);
			tcp_out.writeInt(3);
			tcp_out.writeUTF(file);
			byte[] res = baos.toByteArray();
			if (sas != null && SASClient.isFileReadWrite()) {
					res = sas.clientCall(res);
			} else {
					System.out.println("Not connected to SAS");
			}
			String msg = "";
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(res));
			int status =  in.readInt();
			if(status == 4) {
				msg = in.readUTF();
				if(msg.startsWith("Cannot get")) {
					return null;
				}
			}
			 (this).parseMibConfiguration(hash,msg.getBytes());
			}
			catch(Exception e) {e.printStackTrace();}
			return hash;
	}

	/**
	 * Row 0 is removed rowCount times, so a removal never shifts a later index out of range.
	 */
	public void removeAllV3Entries() {
		int rowCount = v3TableModel.getRowCount();
			for(int i=0;i<rowCount;i++) {
				v3TableModel.removeRow(0);
			}
	}

	/**
	 * Removes the user found by name, host and the engine ID of the host-and-port engine entry,
	 * then deletes the given table row; the row is not checked against the user.
	 */
	public void removeUSMEntry(int row,String host,int port,String userName) {
		USMUserTable usmTable = snmptasks.getUSMTable();
		SnmpEngineEntry entry = snmptasks.getSnmpEngineTable().getEntry(host,port);
		usmTable.removeEntry(userName.getBytes(),entry.getEngineID(),host);
		v3TableModel.removeRow(row);
	}

	/**
	 * Removes the user by name and host, using the given hex engine ID or, when that is empty, the
	 * ID of the engine entry found by TCP session ID or by host and port; then deletes the table
	 * row.
	 */
	public void removeUSMEntry(int row,String host,int port,String userName,String engineId) {
		USMUserTable usmTable = snmptasks.getUSMTable();
		SnmpEngineTable hashTable = snmptasks.getSnmpEngineTable();
		SnmpEngineEntry engineEntry = null;
					if(snmptasks.tcp)
						engineEntry = snmptasks.getSnmpEngineTable().getEntry((String)ht.get(host+"#"+port),-1);
					else
						engineEntry = hashTable.getEntry(host,port);
		if(engineId == null || engineId.length() == 0) {
			usmTable.removeEntry(userName.getBytes(),engineEntry.getEngineID(),host);
		}
		else {
			usmTable.removeEntry(userName.getBytes(),getBytes(engineId),host);
		}
		v3TableModel.removeRow(row);
	}

	/**
	 * Empties the USM table and removes every engine entry; v3TableModel is left as it is.
	 */
	public void removeV3Entries(){
		snmptasks.getUSMTable().removeAllEntries();
		SnmpEngineTable teTable = snmptasks.getSnmpEngineTable();
		Enumeration e = teTable.getEnumeration();
		if(e != null) {
			while(e.hasMoreElements())
				teTable.removeEntry((SnmpEngineEntry)e.nextElement());
		}
		else
			return;
	}

	/**
	 * Copies the read and write community from the display fields, trimmed, then saves every
	 * setting. In applet mode the settings are sent as property XML through the SASClient; this is
	 * skipped when PROTOCOL is "2" or the client is not connected. In desktop mode XmlDumpConfig
	 * writes MibSettings.config when the config directory exists. Errors are only printed.
	 */
	public void saveAllSettings() {
		try {
		if(snmptasks.browser.display != null) {
			setWriteCommunity((snmptasks.browser.display.writeCommunity).getText().trim());// get the write and read community from the widgets if not null
			setCommunity((snmptasks.browser.display.community).getText().trim());
		}
		if(applet != null) {
			String url = snmptasks.browser.applet.getParameter("PROTOCOL");
			if (url != null && url.trim().equals("2")) {
				return;
			}
			String res = xmltext;
			Enumeration e = settingsTable.keys();
			while(e.hasMoreElements()){
				String key = (String)e.nextElement();
				String value = getValue(key);
				// Keys and values are XML-escaped, so a quote or '<' in a value still parses back.
				res += "\n<property name=\""+escapeXml(key)+"\" value=\""+escapeXml(value)+"\"/>";
			}
			res += "\n"+xmltext1;
			SASClient sas = (snmptasks.browser.browserUi).sasclient;
			if(!sas.isConnected())
					return;
			sas.saveFile("MibSettings.config",res.getBytes());
		}
		else {// write settings to the file
			if((new File(path)).exists()) {
				Vector value = new Vector();
				Hashtable parent_table = new Hashtable();
				value.addElement(settingsTable);
				parent_table.put("Settings",value);
				new XmlDumpConfig(path+File.separator+"MibSettings.config",parent_table,"Configuration",false,"Success",null);

			}
		}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the five XML special characters with entities, so a"b<c becomes a&quot;b&lt;c; null
	 * is returned unchanged.
	 */
	private static String escapeXml(String text) {
		if(text == null) return text;
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if(c == '&') sb.append("&amp;");
			else if(c == '<') sb.append("&lt;");
			else if(c == '>') sb.append("&gt;");
			else if(c == '"') sb.append("&quot;");
			else if(c == '\'') sb.append("&apos;");
			else sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Serializes the USM and engine tables, then rebuilds SerializeTable from the table rows. For
	 * row j, user, host, port and entity come from columns 0, 6, 7 and 9, and the context from
	 * contextVector element j; they are stored as "entity|context" under the USM entry's key. Rows
	 * whose engine or user entry is not found are skipped. The map is then written to
	 * EntityContext.ser in the working directory.
	 */
	public void serializev3Table() {

		snmptasks.getUSMTable().serialize();
		snmptasks.getSnmpEngineTable().serialize();
		Vector contv = new Vector();
		if(v3TableModel != null)
			contv = v3TableModel.getDataVector();

		SnmpEngineEntry entry = null;
		USMUserTable au_table = snmptasks.getUSMTable();
		au_table.getEnumeration();
		SerializeTable = new Hashtable();
		for(int j=0;j<contv.size();j++) {
			String userId = (((Vector)contv.elementAt(j)).elementAt(0)).toString();//userid
			String remoteHost = (((Vector)contv.elementAt(j)).elementAt(6)).toString();//remotehost
			String remotePort = (((Vector)contv.elementAt(j)).elementAt(7)).toString();//port
			String entity = (((Vector)contv.elementAt(j)).elementAt(9)).toString();//entity value
			String entryId = entity+"|"+contextVector.elementAt(j);//entity and context name put here with | as separator

			// The engine is sought by host and port first, then by the session ID of TCP options
			// built for them.
			entry = snmptasks.getSnmpEngineTable().getEntry(remoteHost,Integer.parseInt(remotePort));
			if(entry == null) {
				TcpProtocolOptionsImpl op = new TcpProtocolOptionsImpl(remoteHost,Integer.parseInt(remotePort));
				entry = snmptasks.getSnmpEngineTable().getEntry(op.getSessionId(),-1);
			}
			if(entry != null) {
				byte[] engId = entry.getEngineID();
				USMUserEntry usmEntry = au_table.getEntry(userId.getBytes(),engId,remoteHost);
				if(usmEntry != null) {
					usmEntry.setEngineEntry(entry);
					SerializeTable.put(usmEntry.getKey(remoteHost),entryId);
				}
			}// end of engineentry null
		}// end of for
		try {
		FileOutputStream fout1 = new FileOutputStream("EntityContext.ser");
		ObjectOutputStream oos = new ObjectOutputStream(fout1);
		oos.writeObject(SerializeTable);
		oos.flush();
		oos.close();
		}// end of try
		catch (IOException e) {
			JOptionPane.showMessageDialog(null,SnmpUtils.getString("There is no serialized object "),"Error", JOptionPane.ERROR_MESSAGE);
		}
		catch(Exception e) {
			JOptionPane.showMessageDialog(null,SnmpUtils.getString("Exception occurred when serializing USMTable "),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
		}
	}

	public void setBroadCastValidate(String value) {
		ParseHolder.putString("BroadCastValidate",value,settingsTable,false);

	}

	public void setCommunity(String value) {
		ParseHolder.putString("Community",value,settingsTable,false);
	}

	public void setContextID(String value) {
		ParseHolder.putString("ContextID",value,settingsTable,false);
	}

	public void setContextName(String value) {
		ParseHolder.putString("ContextName",value,settingsTable,false);
	}

	/**
	 * Takes the snapshot only on the first call across all instances; later calls keep it. It
	 * reads through the getters, so settingsTable must already hold the loaded values.
	 */
	private void setDefaultSettings(Hashtable baseTable) {
		if(defaultValues == null) {
			defaultValues = new String[40];
			defaultValues[0] = getHostAddress();
			defaultValues[1] = getPortAddress();
			defaultValues[2] = getCommunity();
			defaultValues[3] = getWriteCommunity();
			defaultValues[4] = getSnmpVersion();
			defaultValues[5] = getTimeOut();
			defaultValues[6] = getRetries();
			defaultValues[7] = getEncoding();
			defaultValues[8] = getMaxRep();
			defaultValues[9] = getNonRep();
			defaultValues[10] = getBroadCastValidate();
			defaultValues[11] = getContextName();
			defaultValues[12] = getContextID();
			defaultValues[13] = getSerializable();
			defaultValues[14] = getV3DatabaseEnabled();
			defaultValues[15] = getV3DriverName();
			defaultValues[16] = getV3UrlName();
			defaultValues[17] = getV3UserName();
			defaultValues[18] = getV3Password();
			defaultValues[19] = getSetValues();
			defaultValues[20] = getSaveToDatabase();
			defaultValues[21] = getMibUrlName();
			defaultValues[22] = getImportFileUserDefinedChoosen();
			defaultValues[23] = getMibUserName();
			defaultValues[24] = getImportFileUserDefinedNames();
			defaultValues[25] = getMibPassword();
			defaultValues[26] = getEncodingSelection();
			defaultValues[27] = getMibFileUserDefinedChoosen();
			defaultValues[28] = getMibFileUserDefinedNames();
			defaultValues[29] = getLoadRecentMibs();
			defaultValues[30] = getMibDriverName();
			defaultValues[31] = getMainFile();
			defaultValues[32] = getOverwriteDatabase();
			defaultValues[33] = getLoadType();
			defaultValues[34] = getMibFileParserLevel();
			defaultValues[35] = getMibFileToLoad();
			defaultValues[36] = getOverwriteMIBFiles();
			defaultValues[37] = getImportFileParseLevel();
			defaultValues[38] = getImportFile();
			defaultValues[39] = getNetMask();

		}
	}

	public void setEncoding(String encoding) {
		ParseHolder.putString("Encoding",encoding,settingsTable,false);
	}

	public void setEncodingSelection(String selected){
		ParseHolder.putString("EncodingSelection",selected,settingsTable,false);
	}

	public void setEngineID(String engineID) {
		ParseHolder.putString("EngineID",engineID,settingsTable,false);
	}

	public void setHostAddress(String address) {
		ParseHolder.putString("HostAddress",address,settingsTable,false);
	}

	public void setImportFile(String file) {
		ParseHolder.putString("ImportFile",file,settingsTable,false);
	}

	public void setImportFileParseLevel(String val){
		ParseHolder.putString("ImportFileParseLevel",val,settingsTable,false);
	}

	public void setImportFileParserLevel(String state){
		ParseHolder.putString("ImportFileParserLevel",state,settingsTable,false);
	}

	public void setImportFileUserDefinedChoosen(String choosen){
		ParseHolder.putString("ImportFileUserDefinedChoosen",choosen,settingsTable,false);
	}

	public void setImportFileUserDefinedNames(String names) {
		ParseHolder.putString("ImportFileUserDefinedNames",names,settingsTable,false);
	}

	/**
	 * Stored as "true" or "false" text, like every other setting.
	 */
	public void setLoadRecentMibs(boolean decision){
		if(decision)
			ParseHolder.putString("LoadRecentMibs","true",settingsTable,false);
		else
			ParseHolder.putString("LoadRecentMibs","false",settingsTable,false);
	}

	public void setLoadType(String decision){
		ParseHolder.putString("LoadType",decision,settingsTable,false);
	}

	public void setMainFile(String State){
		ParseHolder.putString("MainFile",State,settingsTable,false);
	}

	public void setMaxRep(String val) {
		ParseHolder.putString("MaxRep",val,settingsTable,false);
	}

	/**
	 * Writes to mgrTable, which is non-null only after the constructor found or created
	 * Manager.config.
	 */
	public void setMgrEngineBoots(String engineBoots){
		ParseHolder.putString("EngineBoots",engineBoots,mgrTable,false);
	}

	public void setMibBrowserDisplayHostFieldEnabled(boolean b){
		(snmptasks.browser.browserUi.display).host.setEnabled(b);
	}

	public void setMibBrowserDisplayPortFieldEnabled(boolean c){
		(snmptasks.browser.browserUi.display).port.setEnabled(c);
	}

	public void setMibDriverName(String Name){
		ParseHolder.putString("MibDriverName",Name,settingsTable,false);
	}

	public void setMibFileParserLevel(String plevel) {
		ParseHolder.putString("MibFileParserLevel",plevel,settingsTable,false);
	}

	public void setMibFileToLoad(String loadMib) {
		ParseHolder.putString("MibFileToLoad",loadMib,settingsTable,false);
	}

	public void setMibFileUserDefineNames(String userNames){
		ParseHolder.putString("MibFileUserDefineNames",userNames,settingsTable,false);
	}

	public void setMibFileUserDefinedChoosen(String userChoosen){
		ParseHolder.putString("MibFileUserDefinedChoosen",userChoosen,settingsTable,false);
	}

	public void setMibFileUserDefinedNames(String RecentUserNames){
		ParseHolder.putString("MibFileUserDefinedNames",RecentUserNames,settingsTable,false);
	}

	public void setMibPassword(String Password){
		ParseHolder.putString("MibPassword",Password,settingsTable,false);
	}

	public void setMibUrlName(String url){
		ParseHolder.putString("MibUrlName",url,settingsTable,false);
	}

	public void setMibUserName(String userName){
		ParseHolder.putString("MibUserName",userName,settingsTable,false);
	}

	public void setNetMask(String mask){
		ParseHolder.putString("NetMask",mask,settingsTable,false);
	}

	public void setNonRep(String val){
		ParseHolder.putString("NonRep",val,settingsTable,false);
	}

	public void setOverwriteDatabase(String state){
		ParseHolder.putString("OverwriteDatabase",state,settingsTable,false);
	}

	public void setOverwriteMIBFiles(String state){
		ParseHolder.putString("OverwriteMIBFiles",state,settingsTable,false);
	}

	/**
	 * Sets how MibOperations loads MIBs, based on LoadType. Direct turns compiled and database
	 * loading off. Compile turns compiled loading on, with overwriting taken from
	 * OverwriteMIBFiles. Database turns database loading on, with overwriting taken from
	 * OverwriteDatabase. Only the exact text "true" enables overwriting, and any other LoadType
	 * changes nothing.
	 */
	void setParametersForMibLoading(){
		MibOperations mibOps = snmptasks.browser.getMibOperations();//it sets the MIBFILE/DATABASE etc
		String str = getLoadType();
		if(str.equals("Direct")){
			mibOps.setLoadFromCompiledMibs(false);
			mibOps.setLoadFromDatabase(false);
		}
		else if (str.equals("Compile")){
			mibOps.setLoadFromCompiledMibs(true);
			mibOps.setLoadFromDatabase(false);
			String state = getOverwriteMIBFiles();
			if(state.equals("true"))
				mibOps.setOverwriteCMI(true);
			else
				mibOps.setOverwriteCMI(false);
		}
		else if (str.equals("Database")){
			mibOps.setLoadFromDatabase(true);
			mibOps.setLoadFromCompiledMibs(false);
			String state = getOverwriteDatabase();
			if(state.equals("true"))
				mibOps.setOverwriteDatabase(true);
			else
				mibOps.setOverwriteDatabase(false);
		}
	}

	public void setPortAddress(String address){
		ParseHolder.putString("PortAddress",address,settingsTable,false);
	}

	public void setRetries(String val){
		ParseHolder.putString("Retries",val,settingsTable,false);
	}

	public void setSaveToDatabase(String state){
		ParseHolder.putString("SaveToDatabase",state,settingsTable,false);
	}

	public void setSerializable(String state){
		ParseHolder.putString("Serializable",state,settingsTable,false);
	}

	/**
	 * Sets the SnmpTasks serialize field directly; the Serializable setting in settingsTable is
	 * kept apart from it.
	 */
	public void setSerialize(boolean decision){
		snmptasks.serialize = decision;
	}

	public void setSetValues(String str){
		 ParseHolder.putString("SetValues",str,settingsTable,false);
	}

	public void setSnmpVersion(String str){
		ParseHolder.putString("SnmpVersion",str,settingsTable,false);
	}

	public void setTargetHostOnDisplay(String TargetHost){
		(snmptasks.browser.display).updateHost(TargetHost);
	}

	public void setTargetPortOnDisplay(String port){
		(snmptasks.browser.display).updatePort(port);
	}

	public void setTimeOut(String time){
		ParseHolder.putString("TimeOut",time,settingsTable,false);
	}

	public void setV3DatabaseEnabled(String enabled){
		ParseHolder.putString("V3DatabaseEnabled",enabled,settingsTable,false);
	}

	public void setV3DatabaseFlag(boolean decision){
		snmptasks.setV3DatabaseFlag(decision);
	}

	public void setV3DriverName(String Driver) {
		ParseHolder.putString("V3DriverName",Driver,settingsTable,false);
	}

	public void setV3Password(String password){
		ParseHolder.putString("V3Password",password,settingsTable,false);
	}

	public void setV3UrlName(String url){
		ParseHolder.putString("V3URLName",url,settingsTable,false);
	}

	public void setV3UserName(String userName){
		ParseHolder.putString("V3UserName",userName,settingsTable,false);
	}

	/**
	 * Stores any setting by key; the generic form of the named setters.
	 */
	public void setValue(String name,String value) {
		ParseHolder.putString(name,value,settingsTable,false);
	}

	public void setWriteCommunity(String community){
		ParseHolder.putString("WriteCommunity",community,settingsTable,false);
	}

	/**
	 * Pushes stored settings into SnmpTasks. v1, v2 and v3 choose the version, with the button at
	 * index 8 and the GetBulk item turned off for v1 and on otherwise; any other version text
	 * changes neither. Timeout, retries, max repetitions and non-repeaters are parsed as ints, and
	 * a value that fails to parse is printed and the previous setting kept. Context name, context
	 * ID and encoding are passed on as text.
	 */
	public void updateParams() {
		String comboStr = null;
		comboStr = getSnmpVersion();
		if(comboStr.equals("v1")) {
			snmptasks.setSnmpVersion(SnmpTarget.VERSION1);
			(snmptasks.browser.browserUi.getButtonAt(8)).setEnabled(false);
			(snmptasks.browser.browserUi.getGetbulkItem()).setEnabled(false);
		}
		else if(comboStr.equals("v2")){
			snmptasks.setSnmpVersion(SnmpTarget.VERSION2C);
			(snmptasks.browser.browserUi.getButtonAt(8)).setEnabled(true);
			(snmptasks.browser.browserUi.getGetbulkItem()).setEnabled(true);
		}
		else if(comboStr.equals("v3")){
			snmptasks.setSnmpVersion(SnmpTarget.VERSION3);
			(snmptasks.browser.browserUi.getButtonAt(8)).setEnabled(true);
			(snmptasks.browser.browserUi.getGetbulkItem()).setEnabled(true);
		}
		String comboTimeOut = getTimeOut();
		if(comboTimeOut != null) {
			try {
				snmptasks.setTimeout(Integer.parseInt(comboTimeOut));
			}catch(Exception e){e.printStackTrace();}
		}
		String comboRetries = getRetries();
		if(comboRetries != null) {
			try{
				snmptasks.setRetries(Integer.parseInt(comboRetries));
			}catch(Exception e) {e.printStackTrace();}
		}
		String comboMaxrep = getMaxRep();
		if(comboMaxrep != null) {
			try{
				snmptasks.setMaxRepetitions(Integer.parseInt(comboMaxrep));
			}catch(Exception e) {e.printStackTrace();}
		}
		String comboNonRep = getNonRep();
		if(comboNonRep != null) {
			try{
				snmptasks.setNonRepeaters(Integer.parseInt(comboNonRep));
			}catch(Exception e) {e.printStackTrace();}
		}
		String comboContextName = getContextName();
		if(comboContextName != null) {
			try {
				snmptasks.setContextName(comboContextName);
			}catch(Exception e) {e.printStackTrace();}
		}
		// The ContextID setting is the requests' context ID: text, or hex after "0x" as the v3
		// user dialog puts the agent's engine ID there (the requests read that form).
		String comboEngineID = getContextID();
		if(comboEngineID != null) {
			try {
				snmptasks.setContextID(comboEngineID);
			}catch(Exception e) {e.printStackTrace();}
		}
		String encoding = getEncodingSelection();
		if(encoding != null) {
			try {
				snmptasks.setCharacterEncoding(encoding);
			}catch(Exception e) {e.printStackTrace();}
		}
		String flag = getBroadCastValidate();
		if(flag.equals("true")) {
			String machines = getNetMask();
		}
	}

	/**
	 * Stores, updates or deletes the entity row for a user in ENTITYTABLE. The key is the user
	 * name, "##" and the engine ID in lowercase hex; the value is elem[ENTY], '|' and userEntry.
	 * It first checks the connection through connectToDatabase, then tries to create the table.
	 * Nothing is written when no engine entry is found, and any later failure shows one dialog.
	 */
	void writeToDatabase(String elem[],String userEntry,boolean remove) {
		if(!connectToDatabase())
			return;
		String driver = getV3DriverName();
		String url = getV3UrlName();
		String user = getV3UserName();
		String password = getV3Password();

		Connection con = null;
		Statement stat = null;

		try {
			Class.forName(driver).newInstance();
			con = DriverManager.getConnection(url,user,password);
			stat = con.createStatement();
			// Creating the table fails once it already exists; that error and any other here is
			// ignored, and the work goes on below.
			stat.execute("CREATE TABLE ENTITYTABLE( USERENTRY VARCHAR(116), ENTITY VARCHAR(40));");
		}
			catch(Exception e) {
				if((e.getMessage()).indexOf("already exists") == -1) {
					if((e.getMessage()).indexOf("doesn't exist") == -1) {
					}
				}
			}

			try {
					SnmpEngineTable hashTable = snmptasks.getSnmpEngineTable();
					// The engine is sought by host and port first, then by the session ID of TCP
					// options built for them.
					SnmpEngineEntry engine = hashTable.getEntry(elem[TAHO],Integer.parseInt(elem[TAPO]));
					if(engine == null) {
						TcpProtocolOptionsImpl op = new TcpProtocolOptionsImpl(elem[TAHO],Integer.parseInt(elem[TAPO]));
						engine = hashTable.getEntry(op.getSessionId(),-1);
					}
					byte[] engineId = null;
					if(engine != null) {
						USMUserTable usmTable = snmptasks.getUSMTable();
						engineId =  engine.getEngineID();
						usmTable.getEntry(elem[USER].getBytes(),engineId,engine.getRemoteHost());
						// For example, user "admin" with engine ID bytes 0x80 0x00 0x01 gives the
						// key "admin##800001".
						String inputStr = (new StringBuffer(new String(elem[USER]))).append("##").append(getByteString(engineId,0,engineId.length)).toString();
						String str = "SELECT * FROM ENTITYTABLE";
						ResultSet rs = stat.executeQuery(str);
						//check availability of table here and single entry of the key is present
						boolean queried = false;
						String v3 = elem[ENTY]+"|"+userEntry;
						// The whole table is read and each key compared in Java, rather than
						// filtered with a WHERE clause.
						while(rs.next()){
							if((rs.getString("USERENTRY")).equals(inputStr)) {
								queried = true;
							}
						}
						// An existing key is updated, a new one inserted, so each key appears once.
						if(queried && !remove) {
							PreparedStatement update = con.prepareStatement("UPDATE ENTITYTABLE SET ENTITY=? WHERE USERENTRY=?;");
							update.setString(1,v3);
							update.setString(2,inputStr);
							int count = update.executeUpdate();
							update.close();
						}
						else if(!remove) {
							PreparedStatement insert = con.prepareStatement("INSERT INTO ENTITYTABLE values(?,?);");
							insert.setString(1,inputStr);
							insert.setString(2,v3);
							int i = insert.executeUpdate();
							insert.close();
							// A new row also appends elem[EID] to contextVector.
							contextVector.addElement(elem[EID]);
						}
						else {
							PreparedStatement delete = con.prepareStatement("DELETE FROM ENTITYTABLE WHERE USERENTRY=?;");
							delete.setString(1,inputStr);
							int i = delete.executeUpdate();
							delete.close();
						}
					}
					stat.close();
					con.close();
			}// end of try
			catch(Exception e) {JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot update to SNMP V3 Database"),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);}
	}

}
