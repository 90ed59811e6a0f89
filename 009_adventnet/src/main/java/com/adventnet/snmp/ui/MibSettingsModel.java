/*
 * Holds the MIB browser settings as a string-keyed Hashtable and keeps them on disk. Without an
 * applet they load from XML config files in the conf directory; inside an applet they travel as
 * XML text through the SASClient file call. Without an applet, the constructor first raises the
 * manager EngineBoots in Manager.config. It then loads settings, falls back to built-in defaults
 * when nothing was loaded, and builds the ten-column SNMPv3 user table model. The v3 methods keep
 * the USM user and engine tables owned by SnmpTasks in step with that model, and store each user's
 * entity and context in UserEntry.ser or a JDBC ENTITYTABLE. updateParams, configureMibSettings
 * and setParametersForMibLoading turn the stored strings into calls on SnmpTasks and
 * MibOperations.
 */
package com.adventnet.snmp.ui;

import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlDumpConfig;
import com.adventnet.builder.xmlparser.XmlParseConfig;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.mibparser.MappingConstants;
import com.adventnet.snmp.snmp2.SASClient;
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
 * Built around one SnmpTasks reference. Its browser supplies the applet, the conf directory, the
 * display and MibOperations, and it owns the USM user and engine tables that the v3 methods
 * change.
 */
class MibSettingsModel
{

	/**
	 * Setting name to string value. The named getters and setters below, apart from the manager
	 * EngineBoots pair, read and write this table through ParseHolder. Loading a config file
	 * replaces the whole table rather than merging into it.
	 */
	Hashtable		settingsTable;
	/**
	 * Maps "host#port" to the session ID of a TcpProtocolOptionsImpl. createV3Entries and
	 * createV3EntriesForMgr fill it, and the engine lookups read it when SnmpTasks.tcp is set.
	 */
	Hashtable		ht;
	/**
	 * Settings read from Manager.config; only its EngineBoots key is read or written here.
	 */
	Hashtable		mgrTable;
	Applet			applet				= null;
	/**
	 * User entry key to entity name. readV3TableFromDatabase fills it, and addUSMRows reads it
	 * when the v3 database flag is on.
	 */
	Hashtable		EntityTable			= new Hashtable();
	/**
	 * USMUserEntry to an "entity|context" string. This is the object written to and read back from
	 * UserEntry.ser, and addUSMRows takes entities from it when the database flag is off.
	 */
	Hashtable		SerializeTable		= null;
	SnmpTasks		snmptasks			= null;
	boolean			hideJdbc			= false;
	/**
	 * Engine ID most recently built by createV3EntriesForMgr; it is static, so every instance sees
	 * the same value.
	 */
	static byte[]	eId					= null;
	/**
	 * Conf directory, set only when there is no applet. File names are appended to it directly, so
	 * it has to end with a path separator already.
	 */
	String			path				= null;
	/**
	 * Holds the "host:port" of the first user whose entity is Local. Once it is set,
	 * createV3EntriesForMgr rejects a Local entry for any other host and port.
	 */
	Vector			hostportVec			= new Vector();
	/**
	 * Context names kept parallel to the v3 table rows; serializev3Table pairs row i with element
	 * i.
	 */
	Vector			contextVector		= null;
	/**
	 * Rows of ten columns in the order of the USER..ENTY indices, filled by addUSMRows.
	 */
	DefaultTableModel	v3TableModel	= null;
	static int		version				= 2;
	/**
	 * XML opening and closing text that saveAllSettings wraps around the property lines it writes;
	 * parseMibConfiguration reads those property elements back.
	 */
	private final String xmltext="\n<Configuration conversionType=\"Hash\">\n<Settings>";
	private final String xmltext1="</Settings>\n</Configuration>\n";
	/**
	 * Indices into a v3 settings row array. They follow the column order of v3TableModel set in
	 * the constructor, so setting[TAHO] holds the Target Host column and setting[ENTY] the Entity
	 * column.
	 */
	private final int	USER			= 0;
	private final int	SELE			= 1;
	private final int	AUPR			= 2;
	private final int	PRPR			= 3;
	private final int	AUPA			= 4;
	private final int	PRPA			= 5;
	private final int	TAHO			= 6;
	private final int	TAPO			= 7;
	private final int	EID				= 8;
	private final int	ENTY			= 9;
	/**
	 * Snapshot of the defaults, taken from DefaultSettings.config by setDefaultSettings and
	 * restored by getDefaultSettings. Because the field is static, the first snapshot stays for
	 * all later instances. Its indices are shared by both methods, so a new key has to be added to
	 * both at the same position.
	 */
	private static String[] defaultValues = null;



	/**
	 * Order matters here: the manager file is updated first, getMibSettings then loads the
	 * settings, and the hard-coded defaults are applied only when loading left settingsTable null.
	 */
	public MibSettingsModel( SnmpTasks snmptasks )
	{
		this.snmptasks=snmptasks;
		applet=((SnmpTasks)snmptasks).browser.applet;

		if(applet==null)
		{
			MibBrowser browser=((SnmpTasks)snmptasks).browser;
			path=browser.getConfDir();
		
			// Manager.config holds a single Settings table, and its EngineBoots is raised by one
			// on each construction without an applet.
			File mgrFile=new File(path+"Manager.config");
			Vector mgrVec=new Vector();
			Hashtable mgrHt=new Hashtable();
			//Settings field contains the EngineID and EngineBoots of the Manager
			if(mgrFile.exists())
		 	{
		 		XmlParseConfig xmlparser=new XmlParseConfig(path+"Manager.config");
				Vector mgrSettings=xmlparser.getKeyWordVector("Settings");
				mgrTable=(Hashtable)mgrSettings.elementAt(0);

				String ebts=this.getMgrEngineBoots();
				// A stored "5" becomes 6. A stored "0", or "2147483647" (which fails the check
				// below MAX_VALUE), restarts at 1, and a null value keeps the starting value 1.
				int boots=1;
				if(ebts!=null)
				{
					boots=Integer.parseInt(ebts);
					if(Integer.parseInt(ebts)>0 && Integer.parseInt(ebts)<Integer.MAX_VALUE)
						boots++;
					else
						boots=1;
				}
				
				this.setMgrEngineBoots(String.valueOf(boots));
		 		//Maintain only one parent in the Vector
				mgrVec.addElement(mgrTable);
				mgrHt.put("Settings",mgrVec);			
				// Dumps the updated table back to Manager.config under a Configuration root, so
				// the next start reads the raised value and createV3EntriesForMgr picks it up.
				new XmlDumpConfig(path+"Manager.config",mgrHt,"Configuration",false,"Success",null);
		 	}
		 	else
		 	{
		 		// With no file yet, a fresh table starting at boots 1 is created and written out
		 		// the same way.
		 		mgrTable=new Hashtable();
				
				this.setMgrEngineBoots(String.valueOf(1));
		 		//Maintain only one parent in the Vector
				mgrVec.addElement(mgrTable);
				mgrHt.put("Settings",mgrVec);
				new XmlDumpConfig(path+"Manager.config",mgrHt,"Configuration",false,"Success",null);
		 	}
				
		 }//end of if applet==null
		

	 	// getMibSettings can leave settingsTable null, for example in an applet whose PROTOCOL
	 	// parameter is "2" or whose SASClient is not connected. In that case the defaults branch
	 	// below fills a new table.
	 	getMibSettings();
		ht=new Hashtable();
		
		if(settingsTable==null)
		{
			settingsTable=new Hashtable();
			getDefaultSettings();
		}
		// The column headers are localised through SnmpUtils. Their order is what the USER..ENTY
		// indices and the row accesses in serializev3Table depend on.
		Vector v=new Vector();
		v.addElement(SnmpUtils.getString("UserName"));
		v.addElement(SnmpUtils.getString("Security Level"));
		v.addElement(SnmpUtils.getString("Auth Protocol"));
		v.addElement(SnmpUtils.getString("Priv Protocol"));
		v.addElement(SnmpUtils.getString("Auth Password"));
		v.addElement(SnmpUtils.getString("Priv Password"));
		v.addElement(SnmpUtils.getString("Target Host"));
		v.addElement(SnmpUtils.getString("Target Port"));
		v.addElement(SnmpUtils.getString("Engine ID"));
		v.addElement(SnmpUtils.getString("Entity"));
		v3TableModel=new DefaultTableModel(v,0);

	}
	

	/**
	 * Runs the main constructor, then records whether the JDBC options are hidden.
	 */
	public MibSettingsModel( SnmpTasks snmptasks,boolean hidejdbc)
	{
		this(snmptasks);
		hideJdbc=hidejdbc;
	}
	/**
	 * Each named getter returns the string stored under its key, passing "" to ParseHolder as the
	 * default.
	 */
	public String getImportFileParserLevel()
	{
		return ParseHolder.getString("ImportFileParserLevel",settingsTable,"");
	}

	public String getEncoding()
	{
		return ParseHolder.getString("Encoding",settingsTable,"");	
	}

	public String getMibFileUserDefinedNames()
	{
		return ParseHolder.getString("MibFileUserDefinedNames",settingsTable,"");
	}

	public String getEngineID()
	{
		return ParseHolder.getString("EngineID",settingsTable,"");
	}

	public String getTimeOut()
	{
		return ParseHolder.getString("TimeOut",settingsTable,"");
	}

	public String getWriteCommunity()
	{
		return ParseHolder.getString("WriteCommunity",settingsTable,"");
	}

	public String getImportFile()
	{
		return ParseHolder.getString("ImportFile",settingsTable,"");
	}

	public String getContextName()
	{
		return ParseHolder.getString("ContextName",settingsTable,"");
	}

	public String getMibUserName()
	{
		return ParseHolder.getString("MibUserName",settingsTable,"");
	}

	public String getMibUrlName()
	{
		return ParseHolder.getString("MibUrlName",settingsTable,"");
	}
	public void hideJdbc(boolean hide)
	{
		this.hideJdbc=hide;
	}
	public boolean isHideJdbc()
	{
		return hideJdbc;
	}
	
	public String getCommunity()
	{
		return ParseHolder.getString("Community",settingsTable,"");
	}

	public String getMainFile()
	{
		return ParseHolder.getString("MainFile",settingsTable,"");
	}

	public String getMaxRep()
	{
		return ParseHolder.getString("MaxRep",settingsTable,"");
	}

	public String getOverwriteMIBFiles()
	{
		return ParseHolder.getString("OverwriteMIBFiles",settingsTable,"");
	}

	/**
	 * MibFileUserDefineNames is a separate key from MibFileUserDefinedNames, and the two values
	 * are stored independently.
	 */
	public String getMibFileUserDefineNames()
	{
		return ParseHolder.getString("MibFileUserDefineNames",settingsTable,"");	
	}

	public String getRetries()
	{
		return ParseHolder.getString("Retries",settingsTable,"");
	}

	public String getHostAddress()
	{
		return ParseHolder.getString("HostAddress",settingsTable,"");
	}

	public String getImportFileUserDefinedChoosen()
	{
		return ParseHolder.getString("ImportFileUserDefinedChoosen",settingsTable,"");	
	}

	public String getMibFileParserLevel()
	{
		return ParseHolder.getString("MibFileParserLevel",settingsTable,"");
	}

	public String getSnmpVersion()
	{
		return ParseHolder.getString("SnmpVersion",settingsTable,"");
	}

	public String getMibFileToLoad()
	{
		return ParseHolder.getString("MibFileToLoad",settingsTable,"");
	}

	/**
	 * ImportFileParseLevel is a separate key from ImportFileParserLevel; configureMibSettings
	 * reads the latter, while getDefaultSettings fills this one.
	 */
	public String getImportFileParseLevel()
	{
		return ParseHolder.getString("ImportFileParseLevel",settingsTable,"");
	}

	public String getPortAddress()
	{
		return ParseHolder.getString("PortAddress",settingsTable,"");
	}

	public String getLoadType()
	{
		return ParseHolder.getString("LoadType",settingsTable,"");
	}

	public String getV3DriverName()
	{
		return ParseHolder.getString("V3DriverName",settingsTable,"");
	}

	public String getV3UserName()
	{
		return ParseHolder.getString("V3UserName",settingsTable,"");
	}

	public String getMibPassword()
	{
		return ParseHolder.getString("MibPassword",settingsTable,"");
	}

	public String getEncodingSelection()
	{
		return ParseHolder.getString("EncodingSelection",settingsTable,"");
	}

	public String getOverwriteDatabase()
	{
		return ParseHolder.getString("OverwriteDatabase",settingsTable,"");
	}

	public String getImportFileUserDefinedNames()
	{
		return ParseHolder.getString("ImportFileUserDefinedNames",settingsTable,"");	
	}

	public String getSaveToDatabase()
	{
		return ParseHolder.getString("SaveToDatabase",settingsTable,"");
	}

	public String getSetValues()
	{
		return ParseHolder.getString("SetValues",settingsTable,"");
	}

	public String getSerializable()
	{
		return ParseHolder.getString("Serializable",settingsTable,"");
	}

	public String getV3Password()
	{
		return ParseHolder.getString("V3Password",settingsTable,"");
	}

	public String getNetMask()
	{
		return ParseHolder.getString("NetMask",settingsTable,"");
	}

	public String getNonRep()
	{
		return ParseHolder.getString("NonRep",settingsTable,"");
	}

	/**
	 * Reads the key exactly as spelled here, "ContextNameSelectd". No setter writes it, so it
	 * arrives only through setValue or a loaded file.
	 */
	public String getContextNameSelected()
	{
		return ParseHolder.getString("ContextNameSelectd",settingsTable,"");
	}

	public String getBroadCastValidate()
	{
		return ParseHolder.getString("BroadCastValidate",settingsTable,"");
	}

	/**
	 * updateParams passes the raw character bytes of this value to SnmpTasks.setEngineID.
	 */
	public String getContextID()
	{
		return ParseHolder.getString("ContextID",settingsTable,"");
	}
	public String getV3DatabaseEnabled()
	{
		return ParseHolder.getString("V3DatabaseEnabled",settingsTable,"");
	}

	public String getMibDriverName()
	{
		return ParseHolder.getString("MibDriverName",settingsTable,"");
	}
	/**
	 * The key is spelled "V3URLName", and setV3UrlName writes the same spelling.
	 */
	public String getV3UrlName()
	{
		return ParseHolder.getString("V3URLName",settingsTable,"");
	}

	/**
	 * Generic access by any key. setValue can add keys that have no named accessor, and
	 * saveAllSettings writes those out as well.
	 */
	public String getValue(String s)
	{
		return ParseHolder.getString(s,settingsTable,"");
	}

	public void setValue(String name,String value)
	{
		ParseHolder.putString(name,value,settingsTable,false);
		
	}

	public void setMibFileUserDefinedNames(String value){
		ParseHolder.putString("MibFileUserDefinedNames",value,settingsTable,false);
	}
	public void setV3UrlName(String value){
		ParseHolder.putString("V3URLName",value,settingsTable,false);
	}
	

	public String getMibFileUserDefinedChoosen()
	{
		return ParseHolder.getString("MibFileUserDefinedChoosen",settingsTable,"");
	}

	public void setMibUrlName(String value){
		ParseHolder.putString("MibUrlName",value,settingsTable,false);
	}
	public void setImportFileParserLevel(String value){
		ParseHolder.putString("ImportFileParserLevel",value,settingsTable,false);
	}
	public void setEncoding(String value){
		ParseHolder.putString("Encoding",value,settingsTable,false);	
	}	
	public void setMibFileUserDefinedChoosen(String value){
		ParseHolder.putString("MibFileUserDefinedChoosen",value,settingsTable,false);	
	}
	public void setEngineID(String value)
	{
		ParseHolder.putString("EngineID",value,settingsTable,false);
	}

	public void setTimeOut(String value)
	{
		ParseHolder.putString("TimeOut",value,settingsTable,false);
	}
	public void setWriteCommunity(String value)
	{
		ParseHolder.putString("WriteCommunity",value,settingsTable,false);
	}
	
	public void setImportFile(String value)
	{
		ParseHolder.putString("ImportFile",value,settingsTable,false);
	}
	
	public void setContextName(String value)
	{
		ParseHolder.putString("ContextName",value,settingsTable,false);
	}
	public void setMibUserName(String value)
	{
		ParseHolder.putString("MibUserName",value,settingsTable,false);
	}

	public void setCommunity(String value)
	{
		ParseHolder.putString("Community",value,settingsTable,false);
	}

	public void setMainFile(String value)
	{
		ParseHolder.putString("MainFile",value,settingsTable,false);
	}
	
	public void setMaxRep(String value)
	{
		ParseHolder.putString("MaxRep",value,settingsTable,false);
	}

	public void setOverwriteMIBFiles(String value)
	{
		ParseHolder.putString("OverwriteMIBFiles",value,settingsTable,false);
	}

	public void setMibFileUserDefineNames(String value)
	{
		ParseHolder.putString("MibFileUserDefineNames",value,settingsTable,false);
	}
	
	public void setRetries(String value)
	{
		ParseHolder.putString("Retries",value,settingsTable,false);	
	}
	public void setHostAddress(String value)
	{
		ParseHolder.putString("HostAddress",value,settingsTable,false);	
	}
	public void setImportFileUserDefinedChoosen(String value)
	{
	
		ParseHolder.putString("ImportFileUserDefinedChoosen",value,settingsTable,false);
	}

	public void setMibFileParserLevel(String value)
	{
		
		ParseHolder.putString("MibFileParserLevel",value,settingsTable,false);	
	}

	public void setSnmpVersion(String value)
	{
		ParseHolder.putString("SnmpVersion",value,settingsTable,false);	
	}

	public void setMibFileToLoad(String value)
	{
		ParseHolder.putString("MibFileToLoad",value,settingsTable,false);	
	}

	public void setImportFileParseLevel(String value)
	{
		ParseHolder.putString("ImportFileParseLevel",value,settingsTable,false);	
	}

	public void setPortAddress(String value)
	{
		ParseHolder.putString("PortAddress",value,settingsTable,false);	
	}

	public void setLoadType(String value)
	{
		ParseHolder.putString("LoadType",value,settingsTable,false);	
	}

	public void setV3DriverName(String value)
	{
		ParseHolder.putString("V3DriverName",value,settingsTable,false);	
	}

	public void setV3UserName(String value)
	{
		ParseHolder.putString("V3UserName",value,settingsTable,false);	
	}

	public void setMibPassword(String value)
	{
		ParseHolder.putString("MibPassword",value,settingsTable,false);	
	}

	public void setEncodingSelection(String value)
	{
		ParseHolder.putString("EncodingSelection",value,settingsTable,false);	
	}

	public void setOverwriteDatabase(String value)
	{
		ParseHolder.putString("OverwriteDatabase",value,settingsTable,false);	
	}

	public void setImportFileUserDefinedNames(String value)
	{
		ParseHolder.putString("ImportFileUserDefinedNames",value,settingsTable,false);	
	}

	public void setSaveToDatabase(String value)
	{
		ParseHolder.putString("SaveToDatabase",value,settingsTable,false);	
	}

	public void setSetValues(String value)
	{
		ParseHolder.putString("SetValues",value,settingsTable,false);	
	}

	public void setSerializable(String value)
	{
		ParseHolder.putString("Serializable",value,settingsTable,false);	
	
	}

	public void setNonRep(String value)
	{
		ParseHolder.putString("NonRep",value,settingsTable,false);	
	}

	public void setBroadCastValidate(String value)
	{
		ParseHolder.putString("BroadCastValidate",value,settingsTable,false);	
	}

	public void setContextID(String value)
	{
		ParseHolder.putString("ContextID",value,settingsTable,false);	
	}

	public void setV3Password(String value)
	{
		ParseHolder.putString("V3Password",value,settingsTable,false);	
	}

	public void setNetMask(String value)
	{
		ParseHolder.putString("NetMask",value,settingsTable,false);	
	}

	public void setV3DatabaseEnabled(String value)
	{
	
		ParseHolder.putString("V3DatabaseEnabled",value,settingsTable,false);
	}

	public void setMibDriverName(String value)
	{
		ParseHolder.putString("MibDriverName",value,settingsTable,false);	
	}

	/**
	 * Reads and writes mgrTable, which is loaded only when no applet is present.
	 */
	public void setMgrEngineBoots(String value)
	{
		ParseHolder.putString("EngineBoots",value,mgrTable,false);	
	}
	public String getMgrEngineBoots()
	{
		return ParseHolder.getString("EngineBoots",mgrTable,"");
		
	}
	
	static int getPackageVersion() {
		return version;
	}
	
	public String getLoadRecentMibs()
	{
		return ParseHolder.getString("LoadRecentMibs",settingsTable,"");
		
	}
	/**
	 * Stored as the strings "true" or "false", the same form that getDefaultSettings parses back
	 * with Boolean.
	 */
	public void setLoadRecentMibs(boolean value)
	{
		if (value)
			ParseHolder.putString("LoadRecentMibs","true",settingsTable,false);
		else
			ParseHolder.putString("LoadRecentMibs","false",settingsTable,false);

	}
	/**
	 * Fills settingsTable from disk when there is no applet, otherwise from the server through the
	 * SASClient. Exceptions are printed, leaving whatever table was already set, possibly null.
	 */
	void getMibSettings()
	{
		try
		{
		if (applet == null) {
			// DefaultSettings.config is read first and snapshotted into defaultValues.
			// MibSettings.config, if present, then replaces the whole table, so saved settings win
			// and keys that appear only in the defaults file are not carried over.
			File file=new File(path+"DefaultSettings.config");
			if(file.exists())
			{
				XmlParseConfig xmlparser=new XmlParseConfig(path+"DefaultSettings.config");
				Vector  settings=xmlparser.getKeyWordVector("Settings");
				//for the time being MibSettings.config contain only one vector
				//all Keys are maintained as one vector
				settingsTable=(Hashtable)settings.elementAt(0);
				setDefaultSettings(settingsTable);
			}
			file=new File(path+"MibSettings.config");
			if(file.exists())
			{
				XmlParseConfig xmlparser=new XmlParseConfig(path+"MibSettings.config");
				Vector  settings=xmlparser.getKeyWordVector("Settings");
				//for the time being MibSettings.config contain only one vector
				//all Keys are maintained as one vector
				settingsTable=(Hashtable)settings.elementAt(0);
			}
			return;
		}
			
			// Applet path: a request is the int 3 followed by the file name as DataOutputStream
			// UTF, sent through clientCall.
			SASClient sasclient=((SnmpTasks)snmptasks).browser.browserUi.sasclient;
			if(!sasclient.isConnected()) return ;
			String protocol=((SnmpTasks)snmptasks).browser.applet.getParameter("PROTOCOL");
			if(protocol!=null && protocol.trim().equals("2")) return ;
			ByteArrayOutputStream baO=new ByteArrayOutputStream();
			DataOutputStream dos=new DataOutputStream(baO);
			dos.writeInt(3);
			String fname="MibSettings.config";
			dos.writeUTF(fname);
			byte[] data = null;
			data=baO.toByteArray();
			// If the call is not made, data still holds the request itself. Reading it back gives
			// type 3, s stays "", and parsing "" adds nothing to the table.
			if(sasclient!=null && SASClient.isFileReadWrite())
				data=sasclient.clientCall(data);
			else
				System.out.println("Not connected to SAS");
			String s="";
			ByteArrayInputStream baI=new ByteArrayInputStream(data);
			DataInputStream dI=new DataInputStream(baI);			
			
			//type 4 means the reply carries the file contents as a string
			int type=dI.readInt();
			// A reply of type 4 carries the file text as a UTF string. With any other type, s
			// stays empty.
			if (type == 4) {
				s = dI.readUTF();
				// A reply starting with "Cannot get" is treated as a missing file. The defaults
				// file is fetched instead and snapshotted.
				if (s.startsWith("Cannot get")) {
					settingsTable = readXmlFromSAS("DefaultSettings.config");
					setDefaultSettings(settingsTable);
					return;
				}
			}
				if (settingsTable == null) {
					settingsTable=new Hashtable();
				}
				parseMibConfiguration(settingsTable,s.getBytes());

		}catch(Exception exe)
		{
			exe.printStackTrace();
		}
	}
	/**
	 * Puts name to value into the given table for each property element's name and value
	 * attributes, adding to what the table already holds. Any parse failure prints a message and
	 * keeps the entries added before it. The bytes are decoded with the platform charset.
	 */
	void parseMibConfiguration(Hashtable settingsTable,byte[] b) {
		try {
		
			ByteArrayInputStream byteArray = new ByteArrayInputStream(b);
			InputSource source = new InputSource(new StringReader(new String(b)));
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance(); 									
			//do not resolve external entities
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder(); 
			Document doc = null;
			doc = docBuilder.parse(source);
			Element element = doc.getDocumentElement();
			// getElementsByTagName searches the whole subtree, so property elements nested at any
			// depth under the root are read, in document order.
			NodeList child_nodes = element.getElementsByTagName("property");
			int index = 0;
			int length = child_nodes.getLength();
			Hashtable ht = null;
			while(index < length){
				Node childnode = child_nodes.item(index++);
				String name = childnode.getNodeName();

				ht = getAttributeList(childnode);
				String s = (String)ht.get("name");
				String v = (String)ht.get("value");
				ParseHolder.putString(s,v,settingsTable,false);
			}
		}catch(Exception exe){
			System.out.println("Exception while parsing the xml file");
		}
	}
	/**
	 * Copies every attribute of the node into a name-to-value table; a node without attributes
	 * gives an empty table.
	 */
	Hashtable getAttributeList(Node node){
		Hashtable attrList = new Hashtable();
		NamedNodeMap nodemap = node.getAttributes();
		int length = nodemap.getLength();
		int index = 0;
		while(index < length){
			Node n = nodemap.item(index++);
			String attrName = n.getNodeName();
			String attrValue = n.getNodeValue();
			attrList.put(attrName,attrValue);
		}
		return attrList;
	}
	public boolean isApplet(){
		return ((SnmpTasks)snmptasks).browser.applet!=null;
	}
	/**
	 * Returns a parsing-level table: from disk under the DefaultSettings keyword, or over the
	 * SASClient when inside an applet.
	 */
	public Hashtable getUserDefinedLevelConfiguration(String fileName){
		if (!isApplet()) {
			return readXmlFile(fileName,"DefaultSettings");
		} else {
			return readXmlFromSAS(fileName);
		}
	}
	/**
	 * Returns the first table under the given keyword in path+filename. A missing
	 * DefaultLevel.config only shows an error dialog; the named file is read afterwards
	 * regardless.
	 */
	public Hashtable readXmlFile(String filename,String level){
		File f=new File(path+"DefaultLevel.config");
		if(!f.exists())
		{
			JOptionPane.showMessageDialog(null,SnmpUtils.getString("DefaultLevel.config not found.\n Cannot Add a new Parsing Level."),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
		}
		Hashtable settingsTable=null;
		XmlParseConfig xmlparser=new XmlParseConfig(path+filename);
		Vector  settings=xmlparser.getKeyWordVector(level);
		//for the time being Mibsettings.config contains only one vector
		return (Hashtable)settings.elementAt(0);
	}
	/**
	 * Fetches a config file through the SASClient and parses its property elements. It returns
	 * null when the client is not connected or the reply starts with "Cannot get". If an exception
	 * is thrown, it returns the table as filled so far.
	 */
	public Hashtable readXmlFromSAS(String fileName){
		Hashtable config = new Hashtable();
		try
		{
			SASClient sasclient = ((SnmpTasks)snmptasks).browser.browserUi.sasclient;
			if(!sasclient.isConnected())
				return null;
			ByteArrayOutputStream baO = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baO);
			dos.writeInt(3);
			String fname = fileName;
			dos.writeUTF(fname);
			byte[] data = null;
			data = baO.toByteArray();
			if (sasclient != null && SASClient.isFileReadWrite())
				data = sasclient.clientCall(data);
			else
				System.out.println("Not connected to SAS");
			String str = "";
			ByteArrayInputStream baI = new ByteArrayInputStream(data);
			DataInputStream dI = new DataInputStream(baI);
			int type = dI.readInt();
			if(type == 4){
				str = dI.readUTF();
				if (str.startsWith("Cannot get"))
					return null;
			}
			parseMibConfiguration(config,str.getBytes());
			return config;
		}catch(Exception exe){
			exe.printStackTrace();
		}
		return config;
	}
	public void setMibBrowserDisplayPortFieldEnabled(boolean flag){
		((SnmpTasks)snmptasks).browser.browserUi.
			display.port.setEnabled(flag);
	}
	public void setMibBrowserDisplayHostFieldEnabled(boolean flag){
		((SnmpTasks)snmptasks).browser.browserUi.
			display.host.setEnabled(flag);
	}
	/**
	 * Finds the engine entry two ways: by host and port, and by the stored or freshly computed TCP
	 * session ID. The session ID is tried first when SnmpTasks.tcp is set and second otherwise.
	 * The user is then looked up under that engine ID, and the auth password is returned as a
	 * string, or null when none is set.
	 */
	public String getAuthPassword(String username,String host,String port)
	{
		SnmpEngineEntry engineEntry = null;
		String key = (String)ht.get(host+"#"+port);
		if(key == null)
		{
			// With no session ID stored in ht, a TcpProtocolOptionsImpl built for the same host
			// and port supplies one. The port has to parse as an int.
			TcpProtocolOptionsImpl tcp_opt = new TcpProtocolOptionsImpl(host,Integer.parseInt(port));
			key = (String)tcp_opt.getSessionId();
		}
		if(((SnmpTasks)snmptasks).tcp)
		{
			engineEntry=((SnmpTasks)snmptasks).getSnmpEngineTable().getEntry(key,-1);
			if(engineEntry==null)
			engineEntry = ((SnmpTasks)snmptasks).getSnmpEngineTable().getEntry(host,Integer.parseInt(port));
		}
		else
		{
			engineEntry = ((SnmpTasks)snmptasks).getSnmpEngineTable().getEntry(host,Integer.parseInt(port));
			if(engineEntry==null)
			engineEntry = ((SnmpTasks)snmptasks).getSnmpEngineTable().getEntry(key,-1);

		}
	
		USMUserEntry userentry=((SnmpTasks)snmptasks).getUSMTable().getEntry(username.getBytes(),engineEntry.getEngineID());		
		byte[] authPass=userentry.getAuthPassword();
		if(authPass!=null){
			try{
				return new String(authPass);
			}catch(Exception exe){
				exe.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * The user is looked up under the engine ID decoded from hex by getBytes, so "8000000a" means
	 * the four bytes 80 00 00 0a. An odd-length or non-hex string decodes to an empty ID.
	 */
	public String getAuthPassword(String username,String host,String port,String engineID)
	{
		SnmpEngineEntry engineEntry = ((SnmpTasks)snmptasks).getSnmpEngineTable().getEntry(host,Integer.parseInt(port));
	
		USMUserEntry userentry=((SnmpTasks)snmptasks).getUSMTable().getEntry(username.getBytes(),getBytes(engineID));		
		byte[] authPass=userentry.getAuthPassword();
		if(authPass!=null){
			try{
				return new String(authPass);
			}catch(Exception exe){
				exe.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * Same engine lookup order as getAuthPassword, but returns the user's privacy password, or
	 * null when none is set.
	 */
	public String getPrivPassword(String username,String host,String port)
	{
		SnmpEngineEntry engineEntry=null;
		String key = (String)ht.get(host+"#"+port);
		if(key == null)
		{
			TcpProtocolOptionsImpl tcp_opt = new TcpProtocolOptionsImpl(host,Integer.parseInt(port));
			key = (String)tcp_opt.getSessionId();
		}
		if(((SnmpTasks)snmptasks).tcp)
		{
		engineEntry = ((SnmpTasks)snmptasks).getSnmpEngineTable().getEntry(key,-1);
		if(engineEntry==null)
		engineEntry = ((SnmpTasks)snmptasks).getSnmpEngineTable().getEntry(host,Integer.parseInt(port));
		}
		else
		{
			engineEntry = ((SnmpTasks)snmptasks).getSnmpEngineTable().getEntry(host,Integer.parseInt(port));
			if(engineEntry==null)
			engineEntry = ((SnmpTasks)snmptasks).getSnmpEngineTable().getEntry(key,-1);
		
		}
	
		USMUserEntry userentry=((SnmpTasks)snmptasks).getUSMTable().getEntry(username.getBytes(),engineEntry.getEngineID());		
		byte[] privPass=userentry.getPrivPassword();
		if(privPass!=null) {
			try{
				return new String(privPass);
			}catch(Exception exe){
				exe.printStackTrace();
			}
		}
		return null;	
	}
	/**
	 * Privacy password of the user stored under the hex-decoded EngineID.
	 */
	public String getPrivPassword(String username,String host,String port,String EngineID)
	{
		SnmpEngineEntry engineEntry=((SnmpTasks)snmptasks).getSnmpEngineTable().getEntry(host,Integer.parseInt(port));
		USMUserEntry userentry=((SnmpTasks)snmptasks).getUSMTable().getEntry(username.getBytes(),getBytes(EngineID));	
		byte[] privPass=userentry.getPrivPassword();
		if(privPass!=null) {
			try{
				return new String(privPass);
			}catch(Exception exe){
				exe.printStackTrace();
			}
		}
		return null;	
	}
	
	/**
	 * Empties the USM user table and removes each engine entry. The rows of v3TableModel are left
	 * as they are.
	 */
	public void removeV3Entries()
	{
		USMUserTable usertable=((SnmpTasks)snmptasks).getUSMTable();
		usertable.removeAllEntries();
		SnmpEngineTable engineTable=((SnmpTasks)snmptasks).getSnmpEngineTable();
		Enumeration enu=engineTable.getEnumeration();
		if(enu!=null)
		{
			while(enu.hasMoreElements())
				engineTable.removeEntry((SnmpEngineEntry)(enu.nextElement()));
		}
	}
	/**
	 * Reads UserEntry.ser from the working directory and adds each stored user to the USM table.
	 * contextVector is rebuilt from the stored contexts. With no file, contextVector is simply
	 * reset. Read or format errors show a dialog and return before the engine table is
	 * deserialized.
	 */
	public void deSerializev3Table()
	{   
	    	File file = new File("UserEntry.ser");
		if(file.exists()) {
		    try {    
			FileInputStream q= new FileInputStream("UserEntry.ser");
	    	
			ObjectInputStream in=new ObjectInputStream(q);
			SerializeTable=(Hashtable)in.readObject();
			in.close();                
		    }catch(IOException exc){
		    	 JOptionPane.showMessageDialog(null,SnmpUtils.getString("There is no serialized object "),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
			 return ;
		    }catch(Exception exp){
			JOptionPane.showMessageDialog(null,SnmpUtils.getString("Exception ocurred when serializing USMTable "),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
			 return ;
		    }    
		    int size=SerializeTable.size();
		    USMUserTable UsmTable=new USMUserTable();
		    Hashtable mapTable=new Hashtable();
		    	
		    try{
		    	contextVector=new Vector();
		    	Enumeration enu2=SerializeTable.keys();
		    	try{
				if(enu2!=null)
				{
					int i = 0;
					while(enu2.hasMoreElements()){
						USMUserEntry userEntry=(USMUserEntry)enu2.nextElement();
						
						((SnmpTasks)snmptasks).getUSMTable().addEntry(userEntry);
						// The stored value is "entity|context", so "Local|ctx1" gives context
						// ctx1. A value holding only an entity gives an empty context.
						StringTokenizer tok=new StringTokenizer((String)SerializeTable.get(userEntry),"|");
						String entity=null;		
						String context=null;		
						if(tok.hasMoreElements())
							entity=tok.nextToken();
						if(tok.hasMoreElements())
							context=tok.nextToken();
						else
							context="";
						
						mapTable.put(userEntry.getKey(),context);  
						i++;
					}
				}
			}catch(Exception ex){
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Incompatiable Serilazed file. Please remove the serialized file "),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return ;
			}
// contextVector is filled by walking the USM table itself, the same enumeration addUSMRows later
// turns into rows. Users missing from mapTable add a null.
Enumeration entries1=((SnmpTasks)snmptasks).getUSMTable().getEnumeration();
			while(entries1.hasMoreElements()){
				USMUserEntry entry=(USMUserEntry)entries1.nextElement();
				contextVector.addElement((String)mapTable.get(entry.getKey()));
			}
			}catch(Exception ex){
				JOptionPane.showMessageDialog(null,ex.getMessage(),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return ;
			}	
		}else{
			contextVector=new Vector();
		}
		((SnmpTasks)snmptasks).getSnmpEngineTable().deSerialize();
	}
	
	/**
	 * Saves each table row's USM user, paired with its "entity|context" string, to UserEntry.ser,
	 * then serializes the engine table. Users present only in the USM table and not in the model
	 * are not saved.
	 */
	public void serializev3Table(){

		Vector userTable=new Vector();
		String Entity_Context=null;
		if(v3TableModel!=null)
			userTable=v3TableModel.getDataVector();
		USMUserTable UsmTable=((SnmpTasks)snmptasks).getUSMTable();
		Enumeration enu=UsmTable.getEnumeration();		
		Vector userEntry=new Vector();
		
		SerializeTable=new Hashtable();
		if(enu!=null)
		{
			int i=0;
			while(enu.hasMoreElements()){
				userEntry.addElement((USMUserEntry)(enu.nextElement()));
				i++;
			}
		}
		
		for(int i=0;i<userTable.size();i++)
		{			
			String userName=((Vector)userTable.elementAt(i)).elementAt(0).toString();		
			String host=((Vector)userTable.elementAt(i)).elementAt(6).toString();		
			String port=((Vector)userTable.elementAt(i)).elementAt(7).toString();		
			String entity=((Vector)userTable.elementAt(i)).elementAt(9).toString();
			// The context comes from contextVector at the row's own index, so contextVector must
			// hold at least as many elements as the model has rows.
			Entity_Context=entity+"|"+contextVector.elementAt(i);
			// The engine is found by host and port first, then by the TCP session ID for the same
			// pair. Rows with no engine or no matching user are skipped.
			SnmpEngineEntry engineEntry = ((SnmpTasks)snmptasks).getSnmpEngineTable().getEntry(host,Integer.parseInt(port));
			if(engineEntry==null) {
				TcpProtocolOptionsImpl tcp_opt = new TcpProtocolOptionsImpl(host,Integer.parseInt(port));
				engineEntry = ((SnmpTasks)snmptasks).getSnmpEngineTable().getEntry(tcp_opt.getSessionId(),-1);
			}
			if(engineEntry!=null)
			{
				byte[] id=engineEntry.getEngineID();	
				USMUserEntry uEntry=UsmTable.getEntry(userName.getBytes(),id);
				if(uEntry!=null)
				{
				uEntry.setEngineEntry(engineEntry);
				SerializeTable.put(uEntry,Entity_Context);
				}
			} 
		}
		try{

		    FileOutputStream p=new FileOutputStream("UserEntry.ser");
		    ObjectOutputStream out=new ObjectOutputStream(p);
		    out.writeObject(SerializeTable);
		    out.flush();
		    out.close();
		    
		}catch(IOException exc){
			 JOptionPane.showMessageDialog(null,SnmpUtils.getString("There is no serialized object "), "Error" , JOptionPane.ERROR_MESSAGE);
		}catch(Exception exp){
			JOptionPane.showMessageDialog(null,SnmpUtils.getString("Exception ocurred when serializing USMTable "), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
			 
		}
		
		((SnmpTasks)snmptasks).getSnmpEngineTable().serialize();
		
	}
	/**
	 * Failures show a dialog and are not rethrown. The second argument is passed on unchanged;
	 * connectToDatabase passes the V3 URL there.
	 */
	public void connectToJDBC(String driver,String username,String user,String password)
	{
		try{
			((SnmpTasks)snmptasks).initJdbcParams(driver,username,user,password);
		}catch(Exception exe)
		{
			JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot connect to Database"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
		}
	}

		public void setV3DatabaseFlag(boolean flag) {((SnmpTasks)snmptasks).setV3DatabaseFlag(flag);}
		public void setSerialize(boolean flag) { ((SnmpTasks)snmptasks).serialize=flag; }
		public boolean isV3DatabaseFlag() {return ((SnmpTasks)snmptasks).isV3DatabaseFlag(); }

	/**
	 * Loads the USM data through SnmpTasks.readFromDatabase, then reads ENTITYTABLE with the V3
	 * JDBC settings. It rebuilds contextVector and fills EntityTable. Returns false only after
	 * showing a read-error dialog.
	 */
	public boolean readV3TableFromDatabase()
	{
		 try {
			 ((SnmpTasks)snmptasks).readFromDatabase();
		 	 Connection con=null;
			  Statement stm=null;
			  contextVector=new Vector();
			  Class.forName(getV3DriverName()).newInstance();
			  con=DriverManager.getConnection(getV3UrlName(),getV3UserName(),getV3Password());
			  stm=con.createStatement();
			  ResultSet rs=null;
			  // Each row holds USERENTRY, the "user##hexEngineID" key that writeToDatabase writes,
			  // and ENTITY, the "entity|context" string.
			  stm.executeQuery("SELECT * from ENTITYTABLE;");
			  rs=stm.getResultSet();
			  USMUserTable usmTable=((SnmpTasks)snmptasks).getUSMTable();
		          while(rs.next())
			  {
			  	String entity_context=rs.getString("ENTITY");
				StringTokenizer tok=new StringTokenizer(entity_context,"|");
				String entity=null;		
				String context=null;		
				if(tok.hasMoreElements())
					entity=tok.nextToken();
				if(tok.hasMoreElements())
					context=tok.nextToken();
				else
					context="";
			  
			  
			  	String userEntry=rs.getString("USERENTRY");
			  	// A context is added for every row read, but the entity is kept only when the USM
			  	// table has an entry under that key.
			  	contextVector.addElement(context);
				USMUserEntry entry=(USMUserEntry)usmTable.getEntry(userEntry);	
				if(entry != null)
		  			EntityTable.put(userEntry,entity);
			  }
			  stm.close();
			  con.close();
		}catch(Exception exe){
			// A message naming a missing ENTITYTABLE is treated as an empty table, and the method
			// returns true.
			if(exe.getMessage().indexOf("doesn't exist")!=-1 && exe.getMessage().indexOf("ENTITYTABLE")!=-1) {}
			else{
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot read from Database"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				
				return false;
			}
		}
		return true;
	}
	public boolean isDBConnected() {
		return ((SnmpTasks)snmptasks).browser.getMibOperations().isDBConnected();
	}
	public boolean isLoadFromDatabase() {
		return ((SnmpTasks)snmptasks).browser.getMibOperations().isLoadFromDatabase();
	}
	/**
	 * Removes row 0 once for each row counted at the start, which empties the model.
	 */
	public void removeAllV3Entries() {
		int i=v3TableModel.getRowCount();
		for (int k=0;k<i;k++){
			v3TableModel.removeRow(0);
                }
	}
	/**
	 * Rebuilds the v3 table from the USM user table, one row per user in enumeration order.
	 * Entities come from EntityTable or SerializeTable, depending on the database flag. As a side
	 * effect, the first Local user sets hostportVec.
	 */
	public void addUSMRows(){
		removeAllV3Entries();
		Vector v=null;
		Enumeration enumeration=((SnmpTasks)snmptasks).getUSMTable().getEnumeration();
		while (enumeration.hasMoreElements())
		{  
		USMUserEntry entry=(USMUserEntry)enumeration.nextElement();
		v=new Vector();
		v.addElement(new String(entry.getUserName()));
		byte level=entry.getSecurityLevel();
		String host="";
		String port="";
		// Security level byte 3 maps to "Auth,Priv", 1 to "Auth,NoPriv" and 0 to "NoAuth,NoPriv".
		// A user with any other level gets a row holding only the user name.
		if(level==3){
			v.addElement(SnmpUtils.getString("Auth,Priv"));
			// Auth protocol 21 is shown as MD5 and any other value as SHA; priv protocol 50 is
			// shown as CBC-DES and any other value as CFB-AES-DES.
			if(entry.getAuthProtocol()==21)
				v.addElement("MD5");
			else
				v.addElement("SHA");
			if(entry.getPrivProtocol()==50) 
				v.addElement("CBC-DES");
			else
				v.addElement("CFB-AES-DES");
			// Passwords are never shown. Each one becomes one '*' per character, so "secret12" is
			// displayed as "********".
			String temp=new String(entry.getAuthPassword());
			String temp1=new String(entry.getPrivPassword());
			int len=temp.length();
			temp="";
			for(int i=0;i<len;i++)
				temp+="*";
			v.addElement(temp);
			len=temp1.length();
			temp1="";
			for(int j=0;j<len;j++)
				temp1+="*";
			v.addElement(temp1);
			if(entry.getEngineEntry().getRemoteHost()!=null){
				host=entry.getEngineEntry().getRemoteHost();
				port=Integer.toString(entry.getEngineEntry().getRemotePort());
				v.addElement((String)host);
				v.addElement(port);
			}else{
				StringTokenizer token=new StringTokenizer(entry.getEngineEntry().getEngineName(),":");
				host=token.nextToken();
				if(token.hasMoreElements())
					port=token.nextToken();
				v.addElement((String)host);
				v.addElement(port);
			}
			byte[] b=entry.getEngineEntry().getEngineID();
			v.addElement(getByteString(b,0,b.length));
			String key=(String)entry.getKey();
			String entity="";
			// In database mode the entity is looked up in EntityTable by the user's key. Otherwise
			// it is the first '|' token of the SerializeTable value for this entry.
			if(isV3DatabaseFlag())
			{
				entity=(String)EntityTable.get(key);
				v.addElement(entity);
			} else {
				String entity_context=(String)SerializeTable.get(entry);
				StringTokenizer tok=new StringTokenizer(entity_context,"|");
				if(tok.hasMoreElements())
					entity=tok.nextToken();
				v.addElement(entity);
			}
			// A user with no entity is skipped by continue, so its row is never added to the
			// model.
			if(entity==null)
				continue;
			// Only the first Local user's host:port is recorded; once hostportVec has an element,
			// later Local users leave it unchanged.
			if(entity.equals(SnmpUtils.getString("Local")))
			{
				if(hostportVec!=null && hostportVec.size()==0)
					hostportVec.add(0,host+":"+port);
			}
		}else if(level==1){
			v.addElement(SnmpUtils.getString("Auth,NoPriv"));
			if(entry.getAuthProtocol()==21)
				v.addElement("MD5");
			else
				v.addElement("SHA");
			v.addElement("NO_PRIV");
			String temp=new String(entry.getAuthPassword());
			int len=temp.length();
			temp="";
			for(int i=0;i<len;i++)
				temp+="*";
			v.addElement(temp);
			v.addElement("");
			if(entry.getEngineEntry().getRemoteHost()!=null){
				host=entry.getEngineEntry().getRemoteHost();
				port=Integer.toString(entry.getEngineEntry().getRemotePort());
				v.addElement((String)host);
				v.addElement(port);
			}else {
				StringTokenizer token=new StringTokenizer(entry.getEngineEntry().getEngineName(),":");
				host=token.nextToken();
				if(token.hasMoreElements())
					port=token.nextToken();
				v.addElement((String)host);
				v.addElement(port);
			}
			byte[] b=entry.getEngineEntry().getEngineID();
			v.addElement(getByteString(b,0,b.length));
			
			String key=(String)entry.getKey();
			String entity="";
			if(isV3DatabaseFlag())
			{
				entity=(String)EntityTable.get(key);
				v.addElement(entity);
			} else {
				String entity_context=(String)SerializeTable.get(entry);
				StringTokenizer tok=new StringTokenizer(entity_context,"|");
				if(tok.hasMoreElements())
					entity=tok.nextToken();
				v.addElement(entity);
			}
			if(entity==null)
				continue;
			if(entity.equals(SnmpUtils.getString("Local")))
			{
				if(hostportVec!=null && hostportVec.size()==0)
					hostportVec.add(0,host+":"+port);
			}

		}else if(level==0){
			// Level 0 rows leave the protocol and password columns empty but still fill host,
			// port, engine ID and entity.
			v.addElement(SnmpUtils.getString("NoAuth,NoPriv"));
			v.addElement("");
			v.addElement("");
			v.addElement("");
			v.addElement("");
			if(entry.getEngineEntry().getRemoteHost()!=null){
				host=entry.getEngineEntry().getRemoteHost();
				port=Integer.toString(entry.getEngineEntry().getRemotePort());
				v.addElement((String)host);
				v.addElement(port);
			}else {
				StringTokenizer token=new StringTokenizer(entry.getEngineEntry().getEngineName(),":");
				host=token.nextToken();
				if(token.hasMoreElements())
					port=token.nextToken();
				v.addElement((String)host);
				v.addElement(port);
			}
			byte[] b=entry.getEngineEntry().getEngineID();
			v.addElement(getByteString(b,0,b.length));
			
			String key=(String)entry.getKey();
			String entity="";
			if(isV3DatabaseFlag())
			{
				entity=(String)EntityTable.get(key);
				v.addElement(entity);
			} else {
				String entity_context=(String)SerializeTable.get(entry);
				StringTokenizer tok=new StringTokenizer(entity_context,"|");
				if(tok.hasMoreElements())
					entity=tok.nextToken();
				v.addElement(entity);
			}
			if(entity==null)
			{
				continue;
			}
			if(entity.equals(SnmpUtils.getString("Local")))
			{
				if(hostportVec!=null && hostportVec.size()==0)
					hostportVec.add(0,host+":"+port);
			}
		}
		v3TableModel.addRow(v);
		}
	}	
	/**
	 * Removes the user under the given hex engineID when one is given. Otherwise it uses the
	 * engine entry found by host and port, or by the stored session ID under TCP. It then drops
	 * row index from the model, so the caller must pass the row belonging to that user.
	 */
	public void removeUSMEntry(int index,String hostname,int port,String username,String engineID)
	{
		USMUserTable usmTable=((SnmpTasks)snmptasks).getUSMTable();
		SnmpEngineTable engineTable=((SnmpTasks)snmptasks).getSnmpEngineTable();
		SnmpEngineEntry engineEntry=null;
		if(((SnmpTasks)snmptasks).tcp)
			engineEntry =((SnmpTasks)snmptasks).getSnmpEngineTable().getEntry((String)ht.get(hostname+"#"+port),-1);
		else
			engineEntry = engineTable.getEntry(hostname,port);
		if(engineID==null || engineID.length()==0)
		usmTable.removeEntry(username.getBytes(),engineEntry.getEngineID());
		else usmTable.removeEntry(username.getBytes(),getBytes(engineID));
		v3TableModel.removeRow(index);
	}
	/**
	 * Removes the user under the engine found by host and port, then drops row index from the
	 * model.
	 */
	public void removeUSMEntry(int index,String hostname,int port,String username)
        {
		USMUserTable usmTable=((SnmpTasks)snmptasks).getUSMTable();
                SnmpEngineTable engineTable=((SnmpTasks)snmptasks).getSnmpEngineTable();
		SnmpEngineEntry engineEntry = engineTable.getEntry(hostname,port);
		usmTable.removeEntry(username.getBytes(),engineEntry.getEngineID());
		v3TableModel.removeRow(index);
	}
	public int getV3TableRowCount()
	{
		return v3TableModel.getRowCount();
	}
 
	public void setTargetPortOnDisplay(String port){
		((SnmpTasks)snmptasks).browser.display.updatePort(port);
		
	}
	public void setTargetHostOnDisplay(String host){
		((SnmpTasks)snmptasks).browser.display.updateHost(host);
		
	}
	/**
	 * Pushes the stored settings into SnmpTasks. The version strings "v1", "v2" and "v3" select 0,
	 * 1 and 3, and v1 also disables toolbar button 6 and the get-bulk menu item. A numeric setting
	 * that fails to parse is printed and skipped, so the session keeps its previous value.
	 */
	public void updateParams()
	{
		String str=null;
				
		str=getSnmpVersion();
		if(str.equals("v1")){
			((SnmpTasks)snmptasks).setSnmpVersion(0);			
			((SnmpTasks)snmptasks).browser.browserUi.getButtonAt(6).setEnabled(false);
			((SnmpTasks)snmptasks).browser.browserUi.getGetbulkItem().setEnabled(false);
		}
		else if(str.equals("v2")){
			((SnmpTasks)snmptasks).setSnmpVersion(1);						
			((SnmpTasks)snmptasks).browser.browserUi.getButtonAt(6).setEnabled(true);
			((SnmpTasks)snmptasks).browser.browserUi.getGetbulkItem().setEnabled(true);
		}
		else if(str.equals("v3")){
			((SnmpTasks)snmptasks).setSnmpVersion(3);			
			((SnmpTasks)snmptasks).browser.browserUi.getButtonAt(6).setEnabled(true);
			((SnmpTasks)snmptasks).browser.browserUi.getGetbulkItem().setEnabled(true);
		}
		str=getTimeOut();
		if(str!=null)
		{
			try{
				((SnmpTasks)snmptasks).setTimeout(Integer.parseInt(str));
			}
			catch(Exception exe)
			{
				exe.printStackTrace();
			}
		}
		str=getRetries();
		if(str!=null)
		{
			try{
				((SnmpTasks)snmptasks).setRetries(Integer.parseInt(str));
			}
			catch(Exception exe)
			{
				exe.printStackTrace();
			}
		}
		str=getMaxRep();
		if(str!=null)
		{
			try{
				((SnmpTasks)snmptasks).setMaxRepetitions(Integer.parseInt(str));
			}
			catch(Exception exe){
				exe.printStackTrace();
			}
		}
		str=getNonRep();
		if(str!=null)
		{
			try{
				((SnmpTasks)snmptasks).setNonRepeaters(Integer.parseInt(str));
			}
			catch(Exception exe){
				exe.printStackTrace();
			}
		}
		str=getContextName();
		if(str!=null)
		{
			try{
				((SnmpTasks)snmptasks).setContextName(str);
			}catch(Exception exe){
				exe.printStackTrace();
			}
		}
		// The ContextID is passed as its raw character bytes, not hex-decoded, so "ab" becomes the
		// two bytes 0x61 0x62.
		str=getContextID();
		if(str!=null)
		{
			try{
				((SnmpTasks)snmptasks).setEngineID(str.getBytes());
			}catch(Exception exe){
				exe.printStackTrace();
			}
		}
		str=getEncodingSelection();
		if(str!=null){
			try{
				((SnmpTasks)snmptasks).setCharacterEncoding(str);
			}catch(Exception exe){
				exe.printStackTrace();
			}
		}
	
		str=getBroadCastValidate();
		if(str.equals("true"))
			str=getNetMask();
		

	}
	/**
	 * Sets the MIB parsing level and the imports parsing level on MibOperations from the stored
	 * level names.
	 */
	void configureMibSettings()
	{
		MibOperations mibOps=((SnmpTasks)snmptasks).browser.getMibOperations();
		String mibParserLevel=getMibFileParserLevel();
		// Lenient, Normal, Serious and Critical map to bytes 0 to 3. UserDefined builds a custom
		// level from "<name>_mainfile.config", registers it as level 8 and selects it. Any other
		// value leaves the level unchanged.
		if(mibParserLevel.equals("Lenient"))
			mibOps.setParsingLevel((byte)0);
		else if(mibParserLevel.equals("Normal"))
			mibOps.setParsingLevel((byte)1);
		else if(mibParserLevel.equals("Serious"))
			mibOps.setParsingLevel((byte)2);
		else if(mibParserLevel.equals("Critical"))
			mibOps.setParsingLevel((byte)3);
		else if(mibParserLevel.equals("UserDefined"))
		{
			
			try{
			
				// Without an applet and with an empty chosen name, properties stays empty, so the
				// custom level is built from an empty list.
				String name=getMibFileUserDefinedChoosen();
				byte []b=null;
				Hashtable properties=new Hashtable();
								
				if(applet==null) {
					if (!name.equals("")) {
						XmlParseConfig xmlparser = new XmlParseConfig(
								path + name+ "_mainfile.config");
						Vector settings = xmlparser
								.getKeyWordVector("DefaultSettings");
						properties = (Hashtable) settings.elementAt(0);
					}
				}else{
					
					SASClient sasclient=((SnmpTasks)snmptasks).browser.browserUi.sasclient;
					if(!sasclient.isConnected()) {
						JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot access configuration file.\n SAS not connected."),
								SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
						return ;
					}
					
					ByteArrayOutputStream baO=new ByteArrayOutputStream();
					DataOutputStream dos=new DataOutputStream(baO);
					dos.writeInt(3);
					String fname=name+"_mainfile.config";
					dos.writeUTF(fname);		
					byte[] data = null;
					data=baO.toByteArray();
					if(sasclient!=null && SASClient.isFileReadWrite())
						data=sasclient.clientCall(data);
					else
						System.out.println("Not connected to SAS");
					String s="";
					ByteArrayInputStream baI=new ByteArrayInputStream(data);
					DataInputStream dI=new DataInputStream(baI);
					//type 4 means the reply carries the file contents as a string
					int type = dI.readInt();
					if(type == 4){
						s = dI.readUTF();
						// A missing file on the server clears settingsTable and returns, so the
						// imports level below is not set on this call.
						if (s.startsWith("Cannot get")) {
							settingsTable = null;
							return;
						}
					}
					properties=new Hashtable();
					parseMibConfiguration(properties,s.getBytes());
				}
				
				// getAllTrueValues expands the "Levels" entry into the leaf names marked true, and
				// MappingConstants turns that list into the check bytes for the level.
				Vector v=new Vector();
				getAllTrueValues(properties,"Levels",v);			
				b=MappingConstants.getCheckByteValue(v);
				mibOps.registerParsingLevel((byte)8,b);
				mibOps.setParsingLevel((byte)8);			
			}
			catch(Exception exe)
			{
				exe.printStackTrace();
			}
		}
			
		
		//Now set the parsing level for the imported files
		mibParserLevel=getImportFileParserLevel();
		if(mibParserLevel.equals("Lenient"))
			mibOps.setImportsParsingLevel((byte)0);
		else if(mibParserLevel.equals("Normal"))
			mibOps.setImportsParsingLevel((byte)1);
		else if(mibParserLevel.equals("Serious"))
			mibOps.setImportsParsingLevel((byte)2);
		else if(mibParserLevel.equals("Critical"))
			mibOps.setImportsParsingLevel((byte)3);
		else if(mibParserLevel.equals("UserDefined"))
		{
			try{
				String name=getImportFileUserDefinedChoosen();
				byte []b=null;
				Hashtable properties=null;
				if(applet==null)
				{					
					if(!name.equals("")){
						XmlParseConfig xmlparser=new XmlParseConfig(path+name+ "_importfile.config");
						Vector settings=xmlparser.getKeyWordVector("DefaultSettings");
						properties=(Hashtable)settings.elementAt(0);
					}
				}else{
					SASClient sasclient = ((SnmpTasks) snmptasks).browser.browserUi.sasclient;
					if (!sasclient.isConnected()) {
						JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot access configuration file.\n SAS not connected."),
								SnmpUtils.getString("Error"),
								JOptionPane.ERROR_MESSAGE);
						return;
					}

					ByteArrayOutputStream baO = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(baO);
					dos.writeInt(3);
					String fname = name + "_importfile.config";
					dos.writeUTF(fname);

					byte[] data = null;
					data = baO.toByteArray();

					if (sasclient != null && SASClient.isFileReadWrite())
						data = sasclient.clientCall(data);
					else
						System.out.println("Not connected to SAS");

					String s = "";
					ByteArrayInputStream baI = new ByteArrayInputStream(data);
					DataInputStream dI = new DataInputStream(baI);
					//type 4 means the reply carries the file contents as a string
					int type = dI.readInt();
					if(type == 4){
						s = dI.readUTF();
						if (s.startsWith("Cannot get")) {
							settingsTable = null;
							return;
						}
					}
					properties = new Hashtable();
					parseMibConfiguration(properties,s.getBytes());
				}
				Vector v=new Vector();
				getAllTrueValues(properties,"Levels",v);
				b=MappingConstants.getCheckByteValue(v);
				mibOps.registerParsingLevel((byte)9,b);
				mibOps.setImportsParsingLevel((byte)9);
			
			}catch(Exception exe)
			{
			exe.printStackTrace();
			}
		}
	
	}
	/**
	 * Direct clears both the compiled-MIB and the database flags. Compile sets the compiled flag
	 * and applies OverwriteMIBFiles. Database sets the database flag and applies
	 * OverwriteDatabase. Only the exact string "true" turns an overwrite on, and any other
	 * LoadType leaves MibOperations unchanged.
	 */
	void setParametersForMibLoading(){
		MibOperations mibOps=((SnmpTasks)snmptasks).browser.getMibOperations();
		String loadingOption=getLoadType();
		
		if(loadingOption.equals("Direct"))
		{
			mibOps.setLoadFromCompiledMibs(false);
			mibOps.setLoadFromDatabase(false);
		}				
		else if(loadingOption.equals("Compile"))
		{
			mibOps.setLoadFromCompiledMibs(true);
			mibOps.setLoadFromDatabase(false);
			String str=getOverwriteMIBFiles();
			if(str.equals("true"))
				mibOps.setOverwriteCMI(true);
			else
				mibOps.setOverwriteCMI(false);
		}
		else if(loadingOption.equals("Database"))
		{
			mibOps.setLoadFromDatabase(true);
			mibOps.setLoadFromCompiledMibs(false);
			String str1=getOverwriteDatabase();
			if(str1.equals("true"))
				mibOps.setOverwriteDatabase(true);
			else
				mibOps.setOverwriteDatabase(false);
		}
	
	}
	/**
	 * Copies the read and write community from the display first, so typed values are saved too.
	 * Without an applet, the whole table is dumped to MibSettings.config. In an applet, the same
	 * property XML is built by hand and sent with SASClient.saveFile, unless PROTOCOL is "2" or
	 * the client is not connected.
	 */
	public void saveAllSettings()
	{
		try{
			if(((SnmpTasks)snmptasks).browser.display!=null){
				setWriteCommunity(((SnmpTasks)snmptasks).browser.display.writeCommunity.getText().trim());
				setCommunity(((SnmpTasks)snmptasks).browser.display.community.getText().trim());
			}
			if(applet==null) {
				Vector allTable = new Vector();
				Hashtable ht = new Hashtable();
				allTable.addElement(settingsTable);
				ht.put("Settings", allTable);
				new XmlDumpConfig(path + "MibSettings.config",ht,"Configuration", false, "Success", null);
				return;
			}			
			
			String protocol=((SnmpTasks)snmptasks).browser.applet.getParameter("PROTOCOL");
			if(protocol!=null && protocol.trim().equals("2")) return ;
			else{
			
				String s=xmltext;
				Enumeration enumer=settingsTable.keys();
				while(enumer.hasMoreElements()){
					String s1=(String)enumer.nextElement();
					String value=(String)getValue(s1);
					// Names and values are escaped, so a value such as a<b&c is written as
					// a&lt;b&amp;c and parseMibConfiguration reads it back unchanged.
					s+="\n<property name=\""+escapeXml(s1)+"\" value=\""+escapeXml(value)+"\"/>";
				}
				s+="\n"+xmltext1;
				
				SASClient sasclient=((SnmpTasks)snmptasks).browser.browserUi.sasclient;
				if(sasclient.isConnected())
					sasclient.saveFile("MibSettings.config",s.getBytes());
			}

		}catch(Exception exe)
		{
			exe.printStackTrace();
		}
	}

	/**
	 * Replaces &, <, >, " and ' with their XML entity references and copies other characters
	 * unchanged; a null input is returned as null.
	 */
	private static String escapeXml(String text){
		if(text==null) return text;
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<text.length();i++){
			char c=text.charAt(i);
			if(c=='&') sb.append("&amp;");
			else if(c=='<') sb.append("&lt;");
			else if(c=='>') sb.append("&gt;");
			else if(c=='"') sb.append("&quot;");
			else if(c=='\'') sb.append("&apos;");
			else sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Collects into levelString the names marked true in the "name#flag|name#flag" list stored
	 * under level. A true name that is itself a key in the table is expanded recursively. For
	 * example, Levels="A#true|B#false" with A="C#true|D#true" adds C and D.
	 */
	void getAllTrueValues(Hashtable levelProperties,String level,Vector levelString){
		String levelValues=ParseHolder.getString(level,levelProperties,"");
		
		StringTokenizer str=new StringTokenizer(levelValues,"|");
		while(str.hasMoreTokens())
		{
			String tempstring=str.nextToken();
			
			// Each token has to contain '#'. The part before it is the name, and only an exact
			// "true" after it selects the name.
			int index=tempstring.indexOf("#");
			
			String value=tempstring.substring(0,index);
			if(tempstring.substring(index+1).equals("true"))
			{	
				if(levelProperties.get(value)!=null)
					getAllTrueValues(levelProperties,value,levelString);
				else
					levelString.addElement(value);
			}
		}
	}
	/**
	 * Looks among the USM entries for the target host and port, or for the stored session ID under
	 * TCP, for a user named params[USER]. With an empty params[EID] any engine matches. Otherwise
	 * the lower-case hex from getByteString must equal params[EID] exactly, so an upper-case ID
	 * does not match. Any exception counts as absent.
	 */
	boolean isUSMEntryPresent(String [] params)
	{   	
		try{
		USMUserTable usmtable=((SnmpTasks)snmptasks).getUSMTable();
		Vector entries=null;
		if(((SnmpTasks)snmptasks).tcp)
		entries=usmtable.getHashTableEntry((String)ht.get(params[TAHO]+"#"+params[TAPO]),-1);
		else
		entries=usmtable.getHashTableEntry(params[TAHO],Integer.parseInt(params[TAPO]));
		String username="";
		String EngineID="";
		Enumeration enumer=entries.elements();
		while(enumer.hasMoreElements())
		{
			USMUserEntry usmEntry=(USMUserEntry)enumer.nextElement();
			byte[] b=usmEntry.getEngineEntry().getEngineID();
			username=new String(usmEntry.getUserName());
			EngineID=getByteString(b,0,b.length);
			if(params[EID].equals(""))
			{
				if(username.equals(params[USER]))
					return true;
			}
			else
			{
				if(username.equals(params[USER]) && EngineID.equals(params[EID]))
					return true;
			}		
		}
		return false;
		}catch(Exception exe)
		{
			exe.printStackTrace();
			return false;
		}
	}
	/**
	 * Returns the engine ID registered for the target host and port, or for the stored session ID
	 * under TCP. With no entry it shows an error dialog and returns null.
	 */
	byte[] getEngineID(String [] params)
	{
		try{
			SnmpEngineTable engineTable=((SnmpTasks)snmptasks).getSnmpEngineTable();
			SnmpEngineEntry engineEntry = null;
			if(((SnmpTasks)snmptasks).tcp)
				engineEntry=engineTable.getEntry((String)ht.get(params[TAHO]+"#"+params[TAPO]),-1);
			else
			engineEntry = engineTable.getEntry(params[TAHO],Integer.parseInt(params[TAPO]));
			if(engineEntry!=null)
				return engineEntry.getEngineID();
			else
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("There is no Entry in the Database"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
		}catch(Exception exe)
		{
			exe.printStackTrace();
		}
		return null;
	}
	/**
	 * Same lookup as the array form, taking hostname and port directly; user is not part of the
	 * lookup.
	 */
	byte[] getEngineID(String user,String port,String hostname)
	{
		try{
			SnmpEngineTable engineTable=((SnmpTasks)snmptasks).getSnmpEngineTable();
			SnmpEngineEntry engineEntry=null;
			if(((SnmpTasks)snmptasks).tcp)
			engineEntry=engineTable.getEntry((String)ht.get(hostname+"#"+port),-1);
			else
			engineEntry = engineTable.getEntry(hostname,Integer.parseInt(port));
			if(engineEntry!=null)
				return engineEntry.getEngineID();
			else
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("There is no Entry in the Database"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
		}catch(Exception exe)
		{
			exe.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Hex dump prefixed with "0x", two lower-case digits per byte, limited to the array length.
	 * For {1, (byte)0xAB} and length 5 it returns "0x01ab".
	 */
	String printOctets(byte [] data,int length){
	
		StringBuffer sb = new StringBuffer();	
		sb.append("0x");
		int j =0;	
		int line = 20;
		if(data.length<length)
		length=data.length;

	for(int i=0;i<length;i++){
					
		String bs = Integer.toString(data[i] & 0xff,16 );
		if(bs.length()<2)
			bs = "0"+bs;
		sb.append(bs);
		}
	return sb.toString();
	}
	
	/**
	 * Builds an engine ID from the host address and port.
	 */
	byte[] generateEngineID(String mgrHost,int p){
		byte[] engineID = new byte[6];
		StringTokenizer sTokens = new StringTokenizer(mgrHost,".");
		int tokens = sTokens.countTokens();
		byte[] host = new byte[tokens];
		int i =0;
		try {
		while(sTokens.hasMoreTokens())
		{
			// A dotted numeric address is parsed part by part. A non-numeric part throws, and the
			// name is then resolved. If resolution fails too, the NumberFormatException is
			// rethrown.
			host[i++]=(byte)Integer.parseInt(sTokens.nextToken());
		}
		} catch(NumberFormatException nfe) {
			// A host name is resolved to its address bytes.
			try {
				host=InetAddress.getByName(mgrHost).getAddress();
			} catch(IOException ioe) {
				throw nfe;
			}
		}
		// The six-byte buffer holds four address bytes followed by the two port bytes, high byte
		// first.
		System.arraycopy(host,0,engineID,0,host.length);
		byte[] port = new byte[2];
		port[0] = (byte)((p>>8)&0xFF);
		port[1] = (byte)((p)&0xFF);
		System.arraycopy(port,0,engineID,host.length,port.length);
		byte authEngineID[] = new byte[7];
		authEngineID[0]=(byte)(0x80);
		System.arraycopy(engineID,0,authEngineID,1,engineID.length);
		return authEngineID;
	}
	/**
	 * Creates the engine entry and USM user for the local manager from a settings row. Returns -2
	 * when a Local entry for another host:port already exists, -3 when the user exists and flag is
	 * set, and 0 otherwise.
	 */
	int createV3EntriesForMgr(String[] setting,boolean flag)
	{
		SnmpTarget target= null;
		// Under TCP a new options object replaces SnmpTasks.opt, and its session ID is stored in
		// ht under "host#port" so the engine lookups below and elsewhere find it.
		if(applet!=null)
					target = new SnmpTarget(applet);
		else if (((SnmpTasks) snmptasks).tcp) {
			((SnmpTasks)snmptasks).opt=new TcpProtocolOptionsImpl(setting[TAHO],Integer.parseInt((setting[TAPO])),-1);
			target = new SnmpTarget(2, ((SnmpTasks)snmptasks).opt, true);
			ht.put(setting[TAHO]+"#"+setting[TAPO],((SnmpTasks)snmptasks).opt.getSessionId());
		} else
			target = new SnmpTarget();

		String mgrhost=setting[TAHO];
		int p=Integer.parseInt(setting[TAPO]);
		if(hostportVec!=null && hostportVec.size()>0)
		{
			for(int hp=0;hp<hostportVec.size();hp++)
			{
				String st=(String)hostportVec.elementAt(hp);
				String ts=setting[TAHO]+":"+setting[TAPO];
				StringTokenizer str_val=new StringTokenizer(st,":");
				if(st.startsWith("127.0.0.1"))
				{
					String hostValue="";
					String portValue="";
					if(str_val.hasMoreTokens())
					{
						hostValue=str_val.nextToken();
						portValue=str_val.nextToken();
					}
					try{
						InetAddress inetAddress=InetAddress.getByName(hostValue);
						if(inetAddress.getHostAddress().equals("127.0.0.1"))
						{
							InetAddress inetAddress1=InetAddress.getLocalHost();
							hostValue=inetAddress1.getHostAddress();
						}
						st=hostValue+":"+portValue;
					}catch(Exception ex)
					{
						System.out.println("Exception "+ex.getMessage());
					}
				}
				if(!(st.trim().equals(ts.trim())))
				{
					StringTokenizer str=new StringTokenizer((String)hostportVec.elementAt(0),":");
					while(str.hasMoreTokens())
					{
						str.nextToken();
					}
					JOptionPane.showMessageDialog(null,SnmpUtils.getString("Should add Local entry pertaining to same host,port "+(String)hostportVec.elementAt(0)+" which already added"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);					
					return -2;
				}else
					continue;
			}
		}
		if(hostportVec!=null && hostportVec.size()==0)
		{
			hostportVec.add(0,setting[TAHO]+":"+setting[TAPO]);
		}
		eId=generateEngineID(mgrhost,p);		
		SnmpEngineTable engineTable=((SnmpTasks)snmptasks).getSnmpEngineTable();
		SnmpEngineEntry eEntry = null;
		if(((SnmpTasks)snmptasks).tcp)
			eEntry=engineTable.getEntry((String)ht.get(mgrhost+"#"+p),-1);
		else
			eEntry=engineTable.getEntry(mgrhost,p);
		// A new engine entry is made only when none exists. It gets the generated ID, the boots
		// from Manager.config (1 inside an applet), and zero engine and local time. An existing
		// entry keeps its own ID and boots.
		if(eEntry==null)
		{
		if (((SnmpTasks)snmptasks).tcp)
			eEntry=new SnmpEngineEntry((String)ht.get(mgrhost+"#"+p));
		else
			eEntry=new SnmpEngineEntry(mgrhost, p);
		target.setSnmpEngineID(eId);
		eEntry.setEngineID(eId);
		
		if(applet==null) {
			File mgrFile = new File(path + "Manager.config");
		
			if(mgrFile.exists())
			{
				XmlParseConfig xmlparser = new XmlParseConfig(path + "Manager.config");
				Vector mgrSettings = xmlparser.getKeyWordVector("Settings");
				mgrTable = (Hashtable) mgrSettings.elementAt(0);

				String ebts = ParseHolder.getString("EngineBoots",mgrTable,"");
				int boots = Integer.parseInt(ebts);
			
				// Boots outside 1..MAX_VALUE fall back to 1, both for SnmpTasks and for the entry.
				if(ebts != null && boots>0 && boots<=Integer.MAX_VALUE)
				{
					((SnmpTasks)snmptasks).setSnmpEngineBoots(boots);
					eEntry.setEngineBoots(boots);
				}
				else
				{
					((SnmpTasks)snmptasks).setSnmpEngineBoots(1);
					eEntry.setEngineBoots(1);
				}
		   	}
		}else {
			((SnmpTasks) snmptasks).setSnmpEngineBoots(1);
			eEntry.setEngineBoots(1);
		}
		eEntry.setEngineTime(0);
		eEntry.setLocalTime(0L);
		engineTable.addEntry(eEntry);
		}
		USMUserTable userTable=((SnmpTasks)snmptasks).getUSMTable();		
		USMUserEntry userEntry=userTable.getEntry(setting[USER].getBytes(),eEntry.getEngineID());
		boolean isEntryExist=false;
		// An existing user gives -3 when flag is set; otherwise its settings below overwrite it
		// and it is saved with modifyEntry.
		if(userEntry==null)
			userEntry=new USMUserEntry(setting[USER].getBytes(),eEntry.getEngineID());
		else {
			if(flag) return -3;
			else isEntryExist=true;
		}
		// MD5 and SHA map to auth protocols 21 and 22, and anything else to 20. CBC-DES and
		// CFB-AES-128 map to priv protocols 50 and 49, and anything else to 51; the priv protocol
		// is set on both the user and the target.
		if(setting[AUPR].equals("MD5"))
			userEntry.setAuthProtocol(21);
		else if(setting[AUPR].equals("SHA"))
			userEntry.setAuthProtocol(22);
		else
			userEntry.setAuthProtocol(20);

		if(setting[PRPR].equals("CBC-DES"))
		{
			userEntry.setPrivProtocol(50);
			target.setPrivProtocol(50);
		}
		else if(setting[PRPR].equals("CFB-AES-128"))
		{
			userEntry.setPrivProtocol(49);
			target.setPrivProtocol(49);
		}
		else
		{
			userEntry.setPrivProtocol(51);
			target.setPrivProtocol(51);
		}
		
		// A security level label that matches none of the three is left unset.
		if(setting[SELE].equals(SnmpUtils.getString("NoAuth,NoPriv")))
		{
			userEntry.setSecurityLevel((byte)0);
			target.setSecurityLevel((byte)0);
		}
		else if(setting[SELE].equals(SnmpUtils.getString("Auth,NoPriv")))
		{
			userEntry.setSecurityLevel((byte)1);
			target.setSecurityLevel((byte)1);
		}
		else if(setting[SELE].equals(SnmpUtils.getString("Auth,Priv")))
		{
			userEntry.setSecurityLevel((byte)3);
			target.setSecurityLevel((byte)3);
		}
		// Keys are derived from each password and the user's engine ID. The privacy key also uses
		// the auth protocol and keeps the first 16 bytes of the result. A privacy password is
		// applied only when an auth password is set.
		if(setting[AUPA]!=null && setting[AUPA].length()>0)
		{
			userEntry.setAuthPassword(setting[AUPA].getBytes());
			byte []authKey=USMUtils.password_to_key(userEntry.getAuthProtocol(),userEntry.getAuthPassword(),userEntry.getAuthPassword().length,userEntry.getEngineID());           
			userEntry.setAuthKey(authKey);
			if(setting[PRPA]!=null && setting[PRPA].length()>0)
			{
				userEntry.setPrivPassword(setting[PRPA].getBytes());
				byte []tempKey=USMUtils.password_to_key(userEntry.getAuthProtocol(),userEntry.getPrivPassword(),userEntry.getPrivPassword().length,userEntry.getEngineID());
				byte []privKey=new byte[16];
				System.arraycopy(tempKey,0,privKey,0,16);
				userEntry.setPrivKey(privKey);
			}
		}
		userEntry.setEngineEntry(eEntry);
		// An existing user is replaced with a copy of the updated entry; a new user is added
		// directly.
		if(isEntryExist) {
			USMUserEntry usmEntry=(USMUserEntry)userEntry.copy();
			userTable.modifyEntry(usmEntry);
		} else
			userTable.addEntry(userEntry);
		return 0;
	}
	/**
	 * Configures an SnmpTarget for v3 from a settings row, then creates or manages the v3 tables.
	 * Returns -2 for a port that does not parse, -4 for an unusable engine ID, -3 when
	 * create_v3_tables gives -3, and otherwise the target's error code.
	 */
	int createV3Entries(String[] setting, boolean flag)
	{
			SnmpTarget target=null;	
	
		if(applet!=null)
			target = new SnmpTarget(applet);
		else if (((SnmpTasks) snmptasks).tcp) {
			SnmpEngineTable set=null;
			USMUserTable uut=null;
			boolean checkV3DatabaseFlag=false;
			// When the TCP session points at another host or port, it is rebuilt for the new
			// target. The result listener is removed around reEstablish, and MibOperations is
			// carried over. The old engine and USM tables are captured first so their entries can
			// be copied into the new target.
			if (!((TcpProtocolOptionsImpl) ((SnmpTasks) snmptasks).opt)
					.getRemoteHost().equals(setting[TAHO])
					|| ((TcpProtocolOptionsImpl) ((SnmpTasks) snmptasks).opt)
							.getRemotePort() != Integer
							.parseInt(setting[TAPO])) 
			{
				((SnmpTasks)snmptasks).removeResultListener((SnmpTasks)snmptasks);
				MibOperations mibOps = ((SnmpTasks) snmptasks).getMibOperations();
				set=((SnmpTasks) snmptasks).getSnmpEngineTable();
				uut=((SnmpTasks)snmptasks).getUSMTable();
				((SnmpTasks)snmptasks).opt = new TcpProtocolOptionsImpl(setting[TAHO],
								Integer.parseInt(setting[TAPO]), -1); 
					checkV3DatabaseFlag=isV3DatabaseFlag();
				((SnmpTasks)snmptasks).reEstablish(((SnmpTasks)snmptasks).opt);
				((SnmpTasks)snmptasks).setMibOperations( mibOps );
				((SnmpTasks)snmptasks).addResultListener((SnmpTasks)snmptasks);
			}
			target = new SnmpTarget(2,((SnmpTasks)snmptasks).opt, true);
			
			// If the database flag was on before the rebuild, it is set again and the target
			// connects to the V3 database. A connection failure turns the flag off.
			if(checkV3DatabaseFlag){
				 setV3DatabaseFlag(checkV3DatabaseFlag);
				try
				{
					target.initJdbcParams(getV3DriverName(),getV3UrlName(),getV3UserName(),getV3Password());
				}catch(Exception ex){
					setV3DatabaseFlag(false);
					System.out.println(" Exception : Unable to connect to database");
				}
			}
			
			// Stores the session ID so that this class's lookups find this engine under TCP.
			if(((SnmpTasks)snmptasks).opt.getSessionId()!=null)
			ht.put(setting[TAHO]+"#"+setting[TAPO],((SnmpTasks)snmptasks).opt.getSessionId());
			// Previous engine and user entries are copied over only when v3 entries do not come
			// from the database.
			if(!checkV3DatabaseFlag) {
				if(set!=null)
				{
					Enumeration e=set.getEnumeration();
					if(e!=null) {
						while(e.hasMoreElements())
							target.getSnmpEngineTable().addEntry((SnmpEngineEntry)e.nextElement());
					}
				}
				if(uut!=null)
				{
					Enumeration en=uut.getEnumeration();
					if(en!=null) {
						while(en.hasMoreElements())
							target.getUSMTable().addEntry((USMUserEntry)en.nextElement());
					}
				}
			}

		}
		else
			target = new SnmpTarget();
			
		
		target.validateUser(true);
		if(target.getDebug()) target.addLogClient(((SnmpTasks)snmptasks).browser.browserUi);
		target.setSnmpVersion(3);
		target.setTargetHost(setting[TAHO]);
		try
		{
			target.setTargetPort(Integer.parseInt((setting[TAPO])));			
		}
		catch(NumberFormatException exe)
		{
			JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid port .. ")+" "+setting[TAPO]);
			return -2;
		}
		target.setAuthPassword(setting[AUPA]);
		if(setting[AUPR].equals("MD5"))
			target.setAuthProtocol(21);
		else if(setting[AUPR].equals("SHA"))
			target.setAuthProtocol(22);
		else
			target.setAuthProtocol(20);
		if(setting[PRPR].equals("CBC-DES"))
			target.setPrivProtocol(50);
		else if(setting[PRPR].equals("CFB-AES-128"))
			target.setPrivProtocol(49);
		else
			target.setPrivProtocol(51);
		target.setPrivPassword(setting[PRPA]);		
		target.setPrincipal(setting[USER]);
		// The same "NoAuth,NoPriv" labels as addUSMRows and createV3EntriesForMgr. A level with no
		// matching label is left unset.
		if(setting[SELE].equals(SnmpUtils.getString("NoAuth,NoPriv")))
			target.setSecurityLevel((byte)0);
		else if(setting[SELE].equals(SnmpUtils.getString("Auth,NoPriv")))
			target.setSecurityLevel((byte)1);
		else if(setting[SELE].equals(SnmpUtils.getString("Auth,Priv")))
			target.setSecurityLevel((byte)3);
		
		// A given engine ID must decode from hex and be at least 10 characters long, so "80000001"
		// gives -4.
		if(setting[EID]!=null && setting[EID].length()!=0)
		{
			byte[] b=getBytes(setting[EID]);
			if(b.length==0 || setting[EID].length()<10)
			{
				return -4; 
			}
			target.setEngineID(b);
		}
		// With flag set, create_v3_tables results of -1, -2 or -3 drop the stored session ID, and
		// only -3 returns at once. Without flag, manage_v3_tables is called.
		if(flag)
		{
			int val=target.create_v3_tables();
			if(val==-3 || val==-2 || val==-1)
			{
				ht.remove(setting[TAHO]+"#"+setting[TAPO]);		
				if(val==-3) { 
					return val;
				}
			}
		}else {
			target.manage_v3_tables();
		}
		if(target.getDebug())  target.removeLogClient();
		return target.getErrorCode();
	}
		
/**
 * Lower-case hex, two digits per byte, for length bytes starting at offset. Null input or an
 * out-of-range offset or length gives "". {0x0a, (byte)0xff} gives "0aff", and an empty array
 * gives "" because offset 0 is not below its length.
 */
static String getByteString(byte[] array,int offset,int length) {
		if(array==null)
			return "";
		if(offset<0 || offset>=array.length)
			return "";
		if(length<0 || length>array.length-offset)
			return "";
		StringBuffer sb=new StringBuffer();
		for(int i=offset;i<offset+length;i++) {
			int dum=array[i];
			dum=dum&0xff;
			if(dum<16) sb.append("0");
			sb.append(Integer.toHexString(dum));
		}
		return sb.toString();
	}
/**
 * Decodes hex two characters at a time, in either case. Null, empty, odd-length or non-hex input
 * gives an empty array. "0A1b" gives {0x0a, 0x1b}.
 */
public static byte[] getBytes(String s) {
		if(s==null)
			return new byte[0];
		int length=s.length();
		if(length==0 || length%2!=0)
			return new byte[0];
		byte[] data=new byte[length/2];
		for(int i=0;i<length;) {
			String str=s.substring(i,i+2);
			int val;
			try {
				val=Integer.parseInt(str,16);
			}catch(NumberFormatException e){
				return new byte[0];
			}
			data[i/2]=(byte)(val&0xff);
			i=i+2;
		}
		return data;
	}
/**
 * Centres the component on the screen, clamping to the top-left corner. A 400x300 component on a
 * 1024x768 screen goes to (312, 234).
 */
public static void centreAbsolute(Component cp)
	{
		Dimension dim = (Toolkit.getDefaultToolkit()).getScreenSize();
		Point pos = new Point( dim.width / 2, dim.height / 2 );
		int x = pos.x - (cp.getSize().width)/2;
		int y = pos.y - (cp.getSize().height)/2;
		if(x < 0 ) x = 0;
		if(y < 0 ) y = 0;
		cp.setLocation(x,y);
	}
 
/**
 * Maps exact exception message strings to fixed numeric codes. Any other message, including one
 * differing only in case, gives -1.
 */
public int getErrorCode(String exception) {

		if(exception.equals("DiscoveryFailed")){
			return 51;
		}
		if(exception.equals("TimeSyncFailed")){
			return 52;
		}
		if(exception.equals("The authProtocol or the authPassword is wrong")){
			return 48;
		}
		if(exception.equals("Problem in decryption")){
			return 49;
		}
		if(exception.equals("The EngineID is Wrong")){
			return 47;
		}
		if(exception.equals("The UserName is wrong")){
			return 46;
		}
		if(exception.equals("UnSupported Security Level")){
			return 44;
		}
		if(exception.equals("Wrong PrivPassword")){
			return 53;
		}
		return -1;
	}
	/**
	 * Restores the snapshot when one exists and there is no applet; otherwise applies the
	 * hard-coded defaults.
	 */
	void getDefaultSettings() {
		//is called only in case if MibSettings not found
		if(defaultValues!=null && applet==null) {
			// Indices match those written by setDefaultSettings, so index 13 is Serializable and
			// 11 is ContextName even though the calls here are not in index order.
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
			setLoadRecentMibs(new Boolean(defaultValues[29]).booleanValue());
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
		}else{//is single user or Applet Client-side
				// Hard-coded defaults: SNMP v1 to localhost port 161 with community public,
				// timeout 5, no retries, max repetitions 50 and Normal parsing for main and
				// imported MIBs. The encoding comes from SnmpTasks, and the load type is Direct
				// inside an applet and Compile otherwise.
				String str=null;
				int temp=0;
				
				setSnmpVersion("v1");
				setTimeOut("5");
				temp=((SnmpTasks)snmptasks).getRetries();
				setRetries("0");
				setMaxRep("50");
				setNonRep("0");
				setContextName("");
				setContextID("");
				setSerializable("false");
				setSaveToDatabase("false");
				str=((SnmpTasks)snmptasks).getCharacterEncoding();
				setEncoding(str);
				setEncodingSelection(str);
				((SnmpTasks)snmptasks).browser.getMibOperations();
				if(((SnmpTasks)snmptasks).browser.applet != null)
					setLoadType("Direct");
				else
					setLoadType("Compile");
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
	/**
	 * Takes the snapshot once per class load. It reads through the getters, so settingsTable must
	 * already hold the defaults file's table when it is called, as getMibSettings arranges.
	 */
	private void setDefaultSettings( Hashtable settings ) {
	if(defaultValues==null) {
			defaultValues = new String[40];
			defaultValues[0]=getHostAddress();
			defaultValues[1]=getPortAddress();
			defaultValues[2]=getCommunity();
			defaultValues[3]=getWriteCommunity();
			defaultValues[4]=getSnmpVersion();
			defaultValues[5]=getTimeOut();
			defaultValues[6]=getRetries();
			defaultValues[7]=getEncoding();
			defaultValues[8]=getMaxRep();
			defaultValues[9]=getNonRep();
			defaultValues[10]=getBroadCastValidate();
			defaultValues[11]=getContextName();
			defaultValues[12]=getContextID();
			defaultValues[13]=getSerializable();
			defaultValues[14]=getV3DatabaseEnabled();
			defaultValues[15]=getV3DriverName();
			defaultValues[16]=getV3UrlName();
			defaultValues[17]=getV3UserName();
			defaultValues[18]=getV3Password();
			defaultValues[19]=getSetValues();
			defaultValues[20]=getSaveToDatabase();
			defaultValues[21]=getMibUrlName();
			defaultValues[22]=getImportFileUserDefinedChoosen();
			defaultValues[23]=getMibUserName();
			defaultValues[24]=getImportFileUserDefinedNames();
			defaultValues[25]=getMibPassword();
			defaultValues[26]=getEncodingSelection();
			defaultValues[27]=getMibFileUserDefinedChoosen();
			defaultValues[28]=getMibFileUserDefinedNames();
			defaultValues[29]=getLoadRecentMibs();
			defaultValues[30]=getMibDriverName();
			defaultValues[31]=getMainFile();
			defaultValues[32]=getOverwriteDatabase();
			defaultValues[33]=getLoadType();
			defaultValues[34]=getMibFileParserLevel();
			defaultValues[35]=getMibFileToLoad();
			defaultValues[36]=getOverwriteMIBFiles();
			defaultValues[37]=getImportFileParseLevel();
			defaultValues[38]=getImportFile();
			defaultValues[39]=getNetMask();
		}
	}	

/**
 * Writes, updates or deletes the ENTITYTABLE row for the user in arr on the V3 JDBC database. The
 * row key is user and engine ID, and the stored value is "entity|context". Any failure after table
 * creation shows a dialog.
 */
void writeToDatabase(String [] arr,String context,boolean delflag){
	if(!connectToDatabase()) return ;
	String driverName=getV3DriverName();
	String urlName=getV3UrlName();
	String userName=getV3UserName();
	String password=getV3Password();
		  Connection con=null;
		  Statement stm=null;
		  try {
		  	  Class.forName(driverName).newInstance();
			 con=DriverManager.getConnection(urlName,userName,password);
			 stm=con.createStatement();
			 // ENTITYTABLE is created on first use. Any error here, such as the table already
			 // existing, is ignored, and the same statement is used below.
			 stm.execute("CREATE TABLE ENTITYTABLE( USERENTRY VARCHAR(116), ENTITY VARCHAR(40));");
		  }catch(Exception ex) {
		  	if(ex.getMessage().indexOf("already exists")!=-1) {
		
                   }else if(ex.getMessage().indexOf("doesn't exist")!=-1) {
		   }
		  }
	try{
		SnmpEngineTable eTable=((SnmpTasks)snmptasks).getSnmpEngineTable();
		// The engine is found by host and port first, then by the TCP session ID; with no engine
		// entry nothing is written.
		SnmpEngineEntry engineEntry=eTable.getEntry(arr[TAHO],Integer.parseInt(arr[TAPO]));				
		if(engineEntry==null)
		{
			TcpProtocolOptionsImpl tcp_opt = new TcpProtocolOptionsImpl(arr[TAHO],Integer.parseInt(arr[TAPO]));
			engineEntry=eTable.getEntry(tcp_opt.getSessionId(),-1);
		}
		USMUserTable usmTable=null;
		if(engineEntry!=null)
		{
		usmTable=((SnmpTasks)snmptasks).getUSMTable();
		byte[] eID=engineEntry.getEngineID();
		USMUserEntry entry=(USMUserEntry)usmTable.getEntry(arr[USER].getBytes(),eID);	
		// Rows are keyed "user##hexEngineID", so user admin on engine 80 0a gives "admin##800a",
		// the same key readV3TableFromDatabase reads back.
		StringBuffer s=new StringBuffer(new String(arr[USER]));
		 s.append("##");
		 s.append(getByteString(eID,0,eID.length));
		String entry1=s.toString();
		
		String queryString="SELECT * FROM ENTITYTABLE";
		ResultSet result=stm.executeQuery(queryString);
		String[] usmEntries=null;
		boolean isPresent=false;
		// ENTITY holds "entity|context", the form readV3TableFromDatabase splits on '|'.
		String entity_cont=arr[ENTY]+"|"+context;
		while(result.next())
		{
			if(result.getString("USERENTRY").equals(entry1))
			{
				isPresent=true;
			}
		}
		// delflag deletes the row. Otherwise an existing key is updated and a missing key is
		// inserted.
		if(isPresent && !delflag){
			PreparedStatement updateStm=con.prepareStatement("UPDATE ENTITYTABLE SET ENTITY=? WHERE USERENTRY=?");
			updateStm.setString(1,entity_cont);
			updateStm.setString(2,entry1);
			updateStm.executeUpdate();
			updateStm.close();
		}
		else if(!delflag) {

			PreparedStatement insertStm=con.prepareStatement("INSERT INTO ENTITYTABLE values(?,?)");
			insertStm.setString(1,entry1);
			insertStm.setString(2,entity_cont);
			insertStm.executeUpdate();
			insertStm.close();
			contextVector.addElement(arr[EID]);
		} else {
			PreparedStatement delStm=con.prepareStatement("DELETE FROM ENTITYTABLE WHERE USERENTRY=?");
			delStm.setString(1,entry1);
			delStm.executeUpdate();
			delStm.close();
		}
		}
		stm.close();
		con.close();
	}catch(Exception exp){
		JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot update to SNMP V3 Database"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
	}

}

/**
 * Opens the V3 JDBC connection through connectToJDBC with the stored driver, URL, user name and
 * password. connectToJDBC reports its own failures in a dialog.
 */
boolean connectToDatabase(){
	try
	{
		String driverName=getV3DriverName();
		String urlName=getV3UrlName();
		String userName=getV3UserName();
		String password=getV3Password();
		connectToJDBC(driverName,urlName,userName,password);
	}catch(Exception exe){
		JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot Connect to SNMP V3 Database"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
		return false;
	}
	return true;
}
}
