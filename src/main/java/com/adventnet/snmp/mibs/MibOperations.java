/*
 * Keeps a registry of loaded MIB modules, keyed by module name, and answers lookups against it:
 * nodes by numeric OID or by label, OIDs from dotted label strings, traps, syntaxes, and text
 * renderings of PDUs, bindings and values. While the static jdbc flag is set, most lookups and
 * loads are handed to a JdbcMibOperations instead of the local table. A load first finds a source:
 * the search path, class resources, plain URLs, or an applet's document base. It then reads either
 * text MIB source through MibModule or a compiled .cmi/.cds pair through loadModule. Next it
 * recursively loads every module recorded in globalImports, which registerImport fills, from
 * mibFileDir. Finally it runs the ImportResolver and copies AUGMENTS index data, so globalImports
 * and mibFileDir must stay valid from the start of a top-level load to its end.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.mibs.mibparser.ParseException;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* Loads SNMP MIB modules and gives access to their nodes, traps and syntaxes.<br>
* MIB files can be parsed directly, or loaded from compiled .cmi/.cds files,
* from serialized modules or from a database.<br>
* When a file name is given without extension, the extensions mib, txt and my are tried.
* @see MibNode
* @see MibModule
*/

public class MibOperations implements Serializable,MIBConstants
{
	/**
	 * Comma-separated extensions tried for a file name given without one. setExtensionName turns
	 * this into extensionName before every load, and setMibFileExtension prepends to it.
	 */
	String extensionNames="mib,txt,my";
	boolean extFlag=false;
	/**
	 * Built by setExtensionName with an empty string at index 0, so the name exactly as given is
	 * tried before any added extension.
	 */
	String [] extensionName=null;
	boolean throwFileNotFound=false;
	Vector userLabel=null;
	/**
	 * Static, so setDebug on any instance turns debug output on or off for all of them.
	 */
	static boolean errMsg = false;

	/**
	 * Maps an SNMP type byte to its SMI type name. It is static and refilled by every constructor
	 * call, which does no harm because put replaces equal keys.
	 */
	static Hashtable equivName = new Hashtable();

	/**
	 * The three root nodes built by initialiseRoots: index 0 is ccitt, 1 is iso and 2 is
	 * joint-iso-ccitt. getStarterNode and isStarterNode read them by those positions.
	 */
	MibNode starters[];
	boolean serializeMibs=false;
	boolean loadFromSerializedMibs=false;
	/**
	 * sfName holds the name of the last serialized file. serializedFileName is the name the user
	 * chose, which processSerialization uses instead of the derived one when it is not blank.
	 */
	String sfName="";
	String serializedFileName="";
	
    ImportResolver resolver;

	/**
	 * True means MIB text is parsed directly. False means compiled .cmi/.cds files are read, with
	 * the text parsed into them when needed. setLoadFromCompiledMibs stores the inverse of its
	 * argument here.
	 */
	boolean justParse=true;
	/**
	 * Both flags are set together by setOverwriteCMI. overWrite makes a compiled load re-parse the
	 * text even when a .cmi exists. overWriteCMI makes the loaders reject .cmi names and stops
	 * getModuleNameDefinition from using a .cmi as proof of the module name.
	 */
	boolean overWrite=false;
	boolean overWriteCMI=false;
	boolean isLoadedFromApplURL=false;
	String mibFileName = null;
	/**
	 * Stored by setMibPath as "|dir1|dir2". The loaders put "./|" in front so the current
	 * directory is tried first, and the StringTokenizer skips the empty field this creates.
	 */
	String searchPath=null;
	/**
	 * Static list of standard node labels, filled once by the first constructor.
	 */
	static Vector standardNodes = null;
	static  int [] oidNums={3,6,1,1,2,3,4,6,1,1,1,2,3,10};

    boolean calledFromMibModule=false;

	/**
	 * Receives the first two bytes of a .cmi stream in isVersionOk, where they are compared with
	 * readerVer.
	 */
	private byte[] writerVer = new byte[2];
	/**
	 * The local registry that every lookup scans while jdbc is off. Hashtable enumeration order is
	 * unspecified, so when several modules match a lookup, which one wins depends on that order.
	 */
	Hashtable modules = new Hashtable(5);

	/**
	 * Levels for debugPrint(String,int): a message prints only when its level is at least
	 * allowedLevel, and only while errMsg is set.
	 */
	public static final int ALL_MESSAGES = 0;
	public static final int WARNING_MESSAGES = 1;
	public static final int SERIOUS_MESSAGES = 2;
	public static final int CRITICAL_MESSAGES = 3;
	public static final byte MYSQL = 1;
	public static final byte ORACLE = 2;

	boolean toBytes = false;
	boolean isDescRead = true;
	/**
	 * Maps an imported module name to the Vector of MibModules that import it. A top-level load
	 * replaces it with a new table, and it is set to null when an import or a parse fails.
	 */
	Hashtable globalImports = null;
	/**
	 * Static, so turning on database loading in one instance sends the lookups of every instance
	 * to its own jMibOps.
	 */
	public static boolean jdbc = false;
	JdbcMibOperations jMibOps = null;
	public static Statement stmt = null;
	boolean database = false;
	/**
	 * Static like jdbc, so setOverwriteDatabase affects every instance.
	 */
	public static boolean overWriteDataBase = false;
	/**
	 * Only the values 1 to 3 are accepted by setDatabaseName.
	 */
	byte dbType = 1;
	boolean showImportedIndex = false;
	/** The MIB files that failed to load, each with its error ("file: message"), until the error dialog shows them. */
	Vector errorModuleNames = new Vector();
	/** The parsing levels of MIB files and of the modules they import (0 lenient .. 3 critical, 8 and 9 user-defined) and the checks of the registered levels. */
	byte parsingLevel = 1, importsParsingLevel = 1;
	Hashtable parsingLevels = new Hashtable();

    /**
     * Order matters: the starters array must exist before initialiseRoots fills it, and the
     * resolver is created last because it is handed this fully initialised instance.
     */
    public MibOperations(){
		if(standardNodes == null) stdNodes();
		starters = new MibNode[3];
		initialiseEquivname();
		initialiseRoots();
		initialiseSyntaxes();
		resolver=new ImportResolver(this);
    }
    
    /**
    * Adds a user specified label(SmiV2 keyword).<br>
    * This method will be useful if the MIB that is being loaded has its own data types 
    * which the parser is not aware of.
    * @param label The label to be added
    */
    public void addLabel(String label)
    {
    	// The list is created on first use and is passed to MIBParser.parseMibModule for every
    	// later parse.
    	if(userLabel != null)
	    	userLabel.addElement(label);
    	else
    	{
	    	userLabel=new Vector();
    		userLabel.addElement(label);
    	}
    }
    /**
     * Directory, ending in "/", of the file being loaded. Imports are loaded as mibFileDir plus
     * the module name, so it must be set before the import loop of each loader runs.
     */
    String mibFileDir = null;
    Applet applet = null;
    /**
     * Set to true before the search-path directories are walked and reset to false once one of
     * them works. If it is still true after the loop, no directory held the file.
     */
    private boolean searching = false;
    
    /**
     * For each loaded module whose name is in the multiple-revision list, appends the marker
     * "!##$##!" to its registry key. A new load of a module with the same name then gets its own
     * entry, and revertBack later strips the marker.
     */
    void changeModuleName()
    {
    	Vector multipleRevisionModuleNames;
    	if(jdbc)
    		multipleRevisionModuleNames=jMibOps.getMultipleRevisionModuleNames();
    	else
    		multipleRevisionModuleNames=getMultipleRevisionModuleNames();
    	String moduleName="";
         Enumeration modNames=getMibModuleNames();
    	while(modNames.hasMoreElements())
    	{
    		moduleName=(String)modNames.nextElement();
    		if(multipleRevisionModuleNames.contains(moduleName))
    		{
    			String newName=new StringBuffer(String.valueOf(moduleName)).append("!##$##!").toString();
    			if(jdbc)
    			{
    				jMibOps.updateModuleRevisionName(moduleName,newName);
    				jMibOps.moduleVector.removeElement(moduleName);
    				jMibOps.moduleVector.addElement(newName);
    			}
    			else
    			{
    				modules.put(newName,(MibModule)modules.get(moduleName));
    				modules.remove(moduleName);
    			}
    		}
    	}
    }
    /**
     * File paths already given a revision name. unloadAllMibModules clears it, and unloadMibModule
     * removes the entry for the module it drops.
     */
    Vector revisionFileNames=new Vector();
    /**
     * Returns true only the first time a file path from the multiple-revision list is seen, and
     * records it in revisionFileNames so later calls return false. For example, with the list
     * "a/X.mib b/X.mib", "a\\X.mib" is normalised to "a/X.mib", matches, is added and gives true;
     * the same path again gives false.
     */
    boolean checkMultipleRevision(String fileName)
    {
    	if(fileName!=null && !fileName.equals(""))
    	{
    		fileName=fileName.replace('\\','/');
    		String dir="";
    		StringTokenizer st=new StringTokenizer(getMultipleRevision()," |");
    		while(st.hasMoreTokens())
    		{
    			dir = st.nextToken();
    			dir=dir.trim().replace('\\','/');
    			// strip the quotes around the file name
    			if(dir.startsWith("\"") && dir.endsWith("\""))
    			{
    		 		dir=dir.substring(1,dir.length() -1);
    			}
    			if(dir.equals(fileName.trim()))
    			{
    				if(!revisionFileNames.contains(dir))
    				{
    					revisionFileNames.addElement(dir);
    					return true;
    				}
    			}
    		}
    	}
    	return false;
	}
	    
	/**
	 * Filled once by getMultipleRevisionModuleNames and returned from then on.
	 */
	Vector multipleRevisionModuleNames=new Vector();
	
	/**
	* Creates compiled MIBs (.cmi and .cds files) from uncompiled mibs.
	* @param mibFiles A string of space (or tab, newline or |) delimited list of ASCII file names or directories containing
	* ASCII MIB files. If a directory is given, then all of the files in the directory are parsed.
	*/

	public void createCompiledMibs(String mibFiles) throws MibException,IOException,FileNotFoundException 
	{ 
		// Null, empty and blank lists are ignored without any error.
		if(mibFiles == null) return;
		mibFiles = mibFiles.trim();
		if(mibFiles.equals("")) return;
		String delimiters = "\" \t\n\r|";
		// The tokenizer also returns the delimiters as tokens, so nTokens counts names and
		// delimiters alike, and i is advanced inside the quote handling to keep pace with every
		// token consumed.
		StringTokenizer st = new StringTokenizer(mibFiles,delimiters,true);
		int nTokens = st.countTokens();
		for(int i=0;i<nTokens;i++)
		{
			String fileName = st.nextToken();
			// A quoted name is rebuilt from every token up to the closing quote, including the
			// spaces. For example, "\"My Dir/a.mib\"" gives the tokens My, " " and Dir/a.mib,
			// which join to My Dir/a.mib. An unclosed quote runs out of tokens and ends in
			// FileNotFoundException.
			if(fileName.equals("\""))
			{
				try{
					fileName="";
					String temp = st.nextToken();
					i++;
					if(temp.equals("\""))
					{
						continue;
					}
					while(true)
					{
						fileName = new StringBuffer(String.valueOf(fileName)).append(temp).toString();
						temp = st.nextToken();
						i++;
						if(temp.equals("\""))
						{
							break;
						}
					}	
				}catch(Exception e){
					globalImports=null;
					throw new FileNotFoundException(new StringBuffer(String.valueOf(SnmpUtils.getString("Error parsing quoted filename :"))).append(" ").append(e).toString());
				}
			}
			// Delimiter tokens are single characters found in the delimiter string, so this skips
			// them and keeps file names.
			if(delimiters.indexOf(fileName) < 0)
			{
				try{
					// A trailing slash is removed so that File resolves the directory name.
					if(fileName.endsWith("\\") || fileName.endsWith("/"))
						fileName = fileName.substring(0,fileName.length()-1);					
					File file = new File(fileName);
					if(file.isDirectory())
					{
						String dirName = file.getPath();
						String [] files = file.list();
						for(int j=0;j<files.length;j++)
						{
							String abName = new StringBuffer(String.valueOf(dirName)).append("/").append(files[j]).toString();
							// For a directory, every entry except .cmi and .cds files is handed to
							// the parser in compiling mode.
							if(!abName.endsWith(".cmi") && !abName.endsWith(".CMI") && !abName.endsWith(".cds") && !abName.endsWith(".CDS"))
							{
								MIBParser.parseMibModule(abName,userLabel,true);
							}
						}
						continue;
					}
					// Already compiled files are rejected because there is nothing to compile.
					if(fileName.endsWith(".cmi") || fileName.endsWith(".CMI"))
					throw new MibException(SnmpUtils.getString("cmi file cannot be compiled"));
					else if(fileName.endsWith(".cds") || fileName.endsWith(".CDS"))
					throw new MibException(SnmpUtils.getString("cds file cannot be compiled"));
					MIBParser.parseMibModule(fileName,userLabel,true);
				}catch(ParseException pe){
					// globalImports is cleared before the parser error is rethrown as
					// MibException.
					globalImports=null;
					throw new MibException(pe.getMessage());
				}
			}
		}
	}

	/**
	* Creates SnmpVarBind object.
	* @param oidstring The object id in the form of a string, either numeric or by labels.
	* @param indices An array of index values. Specify null for a non-indexed oid.
	* @param value The value of the SnmpVarBind. A null value is allowed.
	* @return SnmpVarBind A SnmpVarBind object that could be directly used by the SnmpSession API.
	*/
	public SnmpVarBind createVariableBinding(String oidstring,String [] indices, String value)
	throws IllegalArgumentException,SnmpException
	{
		SnmpVar var = null;
		MibNode mibNode = null;

		// A digit in the first or second character marks a numeric OID, so both "1.3.6..." and
		// ".1.3.6..." take the numeric path.
		if( Character.isDigit(oidstring.charAt(0)) || Character.isDigit(oidstring.charAt(1)) )
		{	// numeric OID
			mibNode = getMibNode(new SnmpOID(oidstring));
		}
		else
		{	// string
			mibNode = getMibNode(oidstring);
		}
		
        if(mibNode == null)
        {
        	throw new IllegalArgumentException(new StringBuffer(String.valueOf(SnmpUtils.getString("MIB not loaded or not a valid OID.  Cannot find MIB node. OID:")))
									   .append(" ").append(oidstring)
									   .toString()); 
		}
				
		// getIndexes gives the index nodes of the node's table row, and null for a node that is
		// not a table column.
		Vector indexVector = mibNode.getIndexes(this); // null for a non-indexed node
		
		// A node without syntax is not a leaf, so no value can be bound to it.
		if(mibNode.getSyntax()==null)
		{
			throw new IllegalArgumentException(new StringBuffer(String.valueOf(SnmpUtils.getString("Not a leaf node. OID:")))
									   .append(" ").append(oidstring)
									   .toString());
		}
		Vector indexVars = new Vector();
		if(indexVector!=null)
		{
			// Exactly one string is needed for each index node, in the row's index order.
			if(indices == null || indices.length != indexVector.size())
			{
				throw new IllegalArgumentException(new StringBuffer(String.valueOf(SnmpUtils.getString("Incorrect number of Index values. OID:")))
									   .append(" ").append(oidstring)
									   .toString());
			}
			for(int i=0;i<indices.length;i++)
			{
				// Each index string is converted with the syntax of its own index node, so a
				// string index and an integer index are encoded differently.
				SnmpVar indexVar = ((MibNode)indexVector.elementAt(i)).getSyntax().createVariable(indices[i]);
				indexVars.addElement(indexVar); 
			}
		}
		else
		{	
			// A scalar has no indexes, so its instance is the node's OID plus ".0" and the binding
			// is returned straight away.
			if(mibNode.isScalar())
			{	
				SnmpOID oid=new SnmpOID(new StringBuffer(String.valueOf(mibNode.getNumberedOIDString())).append(".0").toString());
				return new SnmpVarBind(oid,mibNode.getSyntax().createVariable(value));
			}		
		}
		
		// With a null value, var stays null and the binding carries no value, which suits a GET
		// request.
		if(value!=null)
		var = mibNode.getSyntax().createVariable(value);
		
		// For a column, createSnmpVarBind builds the instance OID from the converted index values.
		return mibNode.createSnmpVarBind(indexVars,var,indexVector);
	}

	void debugPrint(String str)
	{
		// Logs at ALL_MESSAGES (0). With the default allowedLevel of SERIOUS_MESSAGES (2), 0 >= 2
		// is false, so these messages appear only after setDebugMessageLevel(ALL_MESSAGES).
		if(errMsg) debugPrint(str,ALL_MESSAGES);
	}
	
	static int allowedLevel = SERIOUS_MESSAGES;
	static void debugPrint(String str,int level)
	{
		if((level >= allowedLevel) && errMsg)
			System.out.println(str);
	}

	/**
	 * Removes one importer and drops the key once no importer is left, so the import loops no
	 * longer see that module. globalImports must be non-null and hold the key.
	 */
	void deregisterImport(String importName,MibModule importer)
	{
		Vector importedByVector=(Vector)globalImports.get(importName);
		importedByVector.removeElement(importer);
		if(importedByVector.size()==0)
			globalImports.remove(importName);
	}

	private MibModule deserialize(InputStream is)throws MibException
	{
		try{
			// resolveClass is overridden so that every class named in the stream is checked by
			// isAllowedSerialClass before it is loaded. A rejected name raises
			// InvalidClassException, which the generic catch below turns into MibException.
			ObjectInputStream ois = new ObjectInputStream(is)
			{
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					if(!isAllowedSerialClass(desc.getName()))
						throw new InvalidClassException(desc.getName(), "class not allowed in a serialized MIB module");
					return super.resolveClass(desc);
				}
			};
			MibModule mibModule = (MibModule) ois.readObject();
			// processSerialization stores a module together with the modules it imports in its own
			// MibOperations. Those are copied into this registry without replacing any module
			// already loaded under the same name.
			Enumeration mNames = mibModule.mibOps.modules.keys();
			while(mNames.hasMoreElements())
			{
				String mName = (String) mNames.nextElement();
				if(!modules.containsKey(mName))
					modules.put(mName, mibModule.mibOps.modules.get(mName));
			}
			return mibModule; 
		}
		catch(StreamCorruptedException sce)
		{ throw new MibException(new StringBuffer(String.valueOf(SnmpUtils.getString("Stream Corrupted"))).append(" ").toString());}

		catch(ClassNotFoundException cnfe)
		{ throw new MibException(new StringBuffer(String.valueOf(SnmpUtils.getString("Class Not found"))).append(" ").toString());}

		catch(FileNotFoundException fnfe)
		{ throw new MibException(SnmpUtils.getString("File not found"));}

		catch(Exception e)
		{ throw new MibException(e.toString());}
	}

	private static boolean isAllowedSerialClass(String name)
	{
		// Leading '[' characters of an array descriptor are counted. "[I" or "[[I" (only one
		// character after them) is a primitive array and is accepted. "[Lpkg.Cls;" is reduced to
		// pkg.Cls and checked like a plain name, and any other descriptor is refused.
		int i=0;
		while(i<name.length() && name.charAt(i)=='[') i++;
		if(i>0)
		{
			if(name.length()==i+1) return true;
			if(name.charAt(i)=='L' && name.endsWith(";"))
				name=name.substring(i+1,name.length()-1);
			else
				return false;
		}
		// After the library's own package prefix, only classes directly in java.lang or java.util
		// are accepted, because the package must match exactly. For example, java.util.Hashtable
		// passes but java.util.concurrent.ConcurrentHashMap does not.
		if(name.startsWith("com.adventnet.")) return true;
		int dot=name.lastIndexOf('.');
		String pkg = (dot==-1) ? "" : name.substring(0,dot);
		return pkg.equals("java.lang") || pkg.equals("java.util");
	}

	/**
	* Encodes the value details present in the <tt>valueVector</tt> & <tt>nodeVector</tt>
	* into a string representation of the instance part of an OID.
	* @param valueVector The Vector containing the value details.
	* @param nodeVector The Vector containing the MibNodes.
	* @return String the encoded String representation of the OID, or null if valueVector is empty.
	* @throws NumberFormatException if a value is not a valid representation of its numeric datatype.
	*/
	public String encodeInstanceString(Vector valueVector, Vector nodeVector) throws NumberFormatException
	{
            	    // The fixed array of 127 slots bounds the total number of sub-identifiers in
            	    // the encoded instance.
            	    int oidArray [] = new int [127];

            	    int oidLen = 0;
            	    int index=0;
            	    int len=0;
            	    String value=""; 
            	    int noOf = 0;
            	    String impliedNodeName = "";
                    // An empty value list gives null. Otherwise valueVector needs at least as many
                    // entries as nodeVector, because values are read by the node's position.
                    if(valueVector.size()==0)
                    {
                    	return null;
                    }
                    noOf = nodeVector.size();
            	    boolean isImplied = false;               
            	    for(index = 0; index < noOf; index++)
            	    {
            	    	value = (String)valueVector.elementAt(index);
            	    	MibNode indexNode = (MibNode)nodeVector.elementAt(index);
            	    	byte type = indexNode.getSyntax().getType();
            	    	// implied index nodes are encoded without a length prefix
            	    	String impliedName = indexNode.getImpliedNode();
            	    	if(impliedName == null)
            	    		impliedName = "";
            	    	impliedNodeName = impliedName;
            	    	// An index is written without a length prefix when its row is marked
            	    	// IMPLIED and this node is the one named as implied.
            	    	if(indexNode.getParent().isImplied() && impliedNodeName.equals(indexNode.getLabel()))
            	    		isImplied = true;
            	    	if(type == SnmpAPI.IPADDRESS || type == SnmpAPI.STRING || type == SnmpAPI.NETWORKADDRESS || type == SnmpAPI.OBJID)
            		{
            			// An IpAddress is written as a leading 1 followed by its dotted parts,
            			// with no count. NetworkAddress and OBJECT IDENTIFIER values get their
            			// part count first unless implied. For example, OBJECT IDENTIFIER "1.3.6"
            			// becomes 3.1.3.6.
            			if(type == SnmpAPI.IPADDRESS)
            			{
            				oidArray[oidLen++] = 1;
            			}
            			if(type == SnmpAPI.IPADDRESS || type == SnmpAPI.NETWORKADDRESS || type == SnmpAPI.OBJID)
            			{
            				StringTokenizer st = new StringTokenizer(value,".");
            				len = st.countTokens();
            				if(!isImplied && type != SnmpAPI.IPADDRESS)
            					oidArray[oidLen++]= len;
            				for(int i = 0; i < len; i++)
            					oidArray[oidLen++] = new Long(st.nextToken()).intValue();
            			}
            			if(type == SnmpAPI.STRING)
            			{
            				int strIndex = 0;
            				byte [] valueBytes = value.getBytes();
            				len = valueBytes.length;
            				if(!isImplied)
            					oidArray[oidLen++] = len;
            				for(int i = 0;i < len; i++)
            					oidArray[oidLen++] = valueBytes[strIndex++] & 0xff;
            			}
                               }
                               else
                         	oidArray[oidLen++] = (new Long(value)).intValue();                     
            	      }
               	      String oidStr = "";
            	      for(int i = 0; i < oidLen; i++)
            	    	oidStr = new StringBuffer(String.valueOf(oidStr)).append(new Integer(oidArray[i]).toString()).append(".").toString();
            	    	// Drops the trailing dot left by the join loop.
            	    	oidStr = oidStr.substring(0, oidStr.length()-1);
             	        return oidStr;
	}

	/**
	 * Returns true when the node is the wrong one: one of its ancestors differs from the labels
	 * before startIndex. For example, with labels [system, sysDescr] and startIndex 1, a found
	 * sysDescr whose parent is "system" gives false and is accepted. Null labels and the iso/ccitt
	 * roots skip the check.
	 */
	private boolean findCorrectNode(MibNode mNode, Vector labels, int startIndex)
	{ 
		MibNode parent = mNode.getParent();
		if((labels!=null) && !mNode.getLabel().equals("iso") && !mNode.getLabel().equals("ccitt"))
		{
			for(int i=startIndex-1;i>=0;i--)
			{
				if(!parent.getLabel().equals((String)labels.elementAt(i)))
					return true;
				parent = parent.getParent();
			}
		}
		return false;
	}

	/**
	 * Searches for a MIB file by its bare name, after quotes and directory are removed, in "./"
	 * and every search-path directory. Each directory is tried with each extension, first with the
	 * name as given and then in lower case. An empty string means no search path or no match.
	 */
	String findFile(String fileName)
	{
		
		if(fileName==null || fileName.equals(""))
		{
			return "";
		}
		else
		{
			fileName=fileName.replace('\\','/');
			
			if(fileName.startsWith("\"") && fileName.endsWith("\""))
			{
				fileName=fileName.substring(1,fileName.length() -1);
			}
			int lastIndex=fileName.lastIndexOf("/");
			if (lastIndex !=-1)
			{ 
				fileName = fileName.substring(lastIndex+1,fileName.length());
			}
			String workingString="";
			String path="";
			if(searchPath!=null)
			{
				searchPath=new StringBuffer("./|").append(searchPath).toString();
				StringTokenizer st=new StringTokenizer(searchPath,"|");
				while(st.hasMoreTokens())
				{	
					workingString=(st.nextToken()).trim();
					workingString=workingString.replace('\\','/');
					int i=0;
					
					while( i < extensionName.length)
					{
						try{
							path=new StringBuffer(String.valueOf(workingString)).append("/").append(fileName).append(extensionName[i]).toString();
							// getmodulenamedefinition is used only as an existence test: it throws
							// when the path cannot be opened, which moves the loop on to the next
							// candidate.
							getmodulenamedefinition(path);
							return path;
						}catch(Exception ex)
						{
							try{
								path=new StringBuffer(String.valueOf(workingString)).append("/").append(fileName.toLowerCase()).append(extensionName[i]).toString();
								getmodulenamedefinition(path);
								return path;
							}catch(Exception newEx){}
						}
						i++;
					}
				}
				return "";
			}
			else 
				return "";
		}
	}
	/**
	 * Returns the full name of the mib file with path and extension,
	 * looking it up in the search path when it is not found directly.
	 */
	String findFileName(String filename)
	{
		// First looks for the name in its own directory. Only if that fails does it retry each
		// search-path directory, with any leading "./" of the name removed, so "./X" becomes
		// "dir/X".
		if(filename==null || filename.equals(""))
		{
			return null;
		}
		else
		{
			filename=filename.replace('\\','/');
			String result=findFileNameFromSearchPath(filename);
			if(result == null && searchPath != null)
			{
				searchPath=new StringBuffer("./|").append(searchPath).toString();
				StringTokenizer st=new StringTokenizer(searchPath,"|");
				while(st.hasMoreTokens())
				{
					String direc = (st.nextToken()).trim();
					direc = direc.replace('\\','/');
					if(!direc.endsWith("/")) direc = new StringBuffer(String.valueOf(direc)).append("/").toString();
					if(filename.startsWith("./")) filename = filename.substring(2);
					result=findFileNameFromSearchPath(new StringBuffer(String.valueOf(direc)).append(filename).toString());
					if(result != null) break;
				}
			}
			return result;
		}
	}

	/**
	 * Splits the path into a directory (default ".") and a base name, then lists that directory
	 * for an entry whose name, up to its first '.', equals the base. The base should therefore
	 * carry no extension: "X.mib" never matches, because the part compared is "X".
	 */
	String findFileNameFromSearchPath(String filename)
	{
		try{
			String path="";
			String tempFile ="";
			int lastIndex=filename.lastIndexOf("/");
			if (lastIndex !=-1)
			{
				path = filename.substring(0,lastIndex);
			}
			else
			{
				path = ".";
			}
			tempFile = filename.substring(lastIndex+1,filename.length());
			File mibFile = new File(path);
			if(mibFile.isDirectory())
			{
				String dirName = mibFile.getPath();
				String [] names = mibFile.list();
				int i=0;
				StringBuffer filePath=null;
				while(i<names.length)
				{
					String name = names[i];
					i++;
					// Compiled files are skipped so that only source text is returned.
					if(name.endsWith(".cmi") || name.endsWith(".cds"))
						continue;
					else if(name.toUpperCase().startsWith(tempFile.toUpperCase()))
					{
						filePath = new StringBuffer(String.valueOf(dirName)).append("/").append(name);
						File afile = new File(filePath.toString());
						if(!afile.isDirectory())
						{
							// compare the name without its extension
							int len1=name.indexOf(".");
							String tmpName;
							if(len1!=-1)
								tmpName = name.substring(0,len1);
							else
								tmpName=name;
							// Case is forgiven one way only: "rfc1213-mib.txt" matches base
							// "RFC1213-MIB", but "RFC1213-MIB.txt" does not match base
							// "rfc1213-mib".
							if((tmpName.equals(tempFile)) || (tmpName.toUpperCase().equals(tempFile)))
							{
								String tempString = filePath.toString();
								try{
									// A candidate counts only if a module name can be read from
									// it. Unreadable files are skipped and the search goes on.
									String module = getModuleNameDefinition(tempString);
									if(module!=null)
										return tempString;
								}
								catch(Exception mfne)
								{
									continue;
								}
							}
						}
					}
				}
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Must run after all modules are loaded, because each AUGMENTS target is looked up by label
	 * across the whole registry.
	 */
	void getAugInfo(){
		MibModule mibModule;
		Enumeration en = modules.keys();
		while(en.hasMoreElements()){
			String key = (String)en.nextElement();
			mibModule = (MibModule)modules.get(key);
			getAugInfo(mibModule);
		}		
	}

	void getAugInfo(MibModule mibModule){
		MibNode node = null;
		for(int i=0;i<mibModule.augList.size();i++){
			node = (MibNode) mibModule.augList.elementAt(i);
			// The augmenting row takes over the target row's index names. If the target is not
			// loaded, augmentNode is null and the next line throws, which every caller here
			// catches and ignores.
			node.augmentNode = getMibNode(node.augmentStr);
			node.indexNames=node.augmentNode.indexNames;		
		}	
	}

	public byte getDatabaseName() 
	{
		return dbType;
	}

	/**
	* Returns details about any error present in a SnmpPDU. 
	*/
	public String getErrorString(SnmpPDU response) {
		StringBuffer buf = new StringBuffer();
		// With no overall error and a PDU version of 1, the error index is checked on each
		// binding. Any binding with a non-zero index is listed with its error text.
		if(response.getErrstat() == 0) {
			if (response.getVersion() == 1) {
				Enumeration elements=response.getVariableBindings().elements();
				while (elements.hasMoreElements()) {
					int errindex = 0;
					SnmpVarBind vb=(SnmpVarBind)elements.nextElement();
					if ((errindex = vb.getErrindex()) != 0) {
						buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("Error Indication in response:"))).append(" ")
							.append(SnmpException.exceptionString((byte)errindex)).toString());
						buf.append(toString(vb));
						buf.append("\n");
					}
				}
			} 
		} 
		else 
		{
			buf.append(new StringBuffer("Error Status: ").append(SnmpException.exceptionString((byte)response.getErrstat()))
						.append("\n").toString());
			buf.append(new StringBuffer("Error Index: ").append(response.getErrindex()).append("\n").toString());
			// The PDU error index counts from 1, so the errored binding sits at index minus one.
			// An index of 0 names no object.
			if(response.getErrindex() > 0) {
			buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("Errored Object ID:"))).append(" ")
				.append(toString(response.getObjectID(response.getErrindex()-1))).append("\n").toString());
			}
		}
		return buf.toString();
	}

	public boolean getIgnoreSpecificControlCodes()
	{
		return ignoreSpecificControlCodes;
	}

	/**
	* get the instance string of the &quot;SnmpOID&quot; object.
	* @param oid The SnmpOID to be parsed
	* @return String The instance portion of the SnmpOID.
	*/
	public String getInstanceString(SnmpOID oid)
	{
		MibNode mibNode = getMibNode(oid);
		if(mibNode != null)
		{
			 return getInstanceString(oid,mibNode);
		} else
		return null;
	}

	/**
	* To parse and return the Instance String from the given SnmpOID
	* @param oid The SnmpOID to be parsed
	* @param node The MibNode on which the instance portion of the SnmpOID has to be parsed.
	* @return String The instance portion of the SnmpOID.
	*/
	public String getInstanceString(SnmpOID oid,MibNode node)
	{
		if(node == null) return null;
		String nodeOid = node.getNumberedOIDString();
		String oidString = oid.toString();
		// Instance text is taken by length alone from the oid's string, without checking that the
		// node's OID is really its prefix. For example, node ".1.3.6.1.2.1.1.1" and oid
		// ".1.3.6.1.2.1.1.1.0" give ".0".
		if(oidString.length() < nodeOid.length()) return null;
		return oidString.substring(nodeOid.length());
	}

	/**
	* get the Syntax of the LeafNode of the SnmpOID
	* @param oid The SnmpOID of the MIB Object.
	* @return LeafSyntax The corresponding Syntax of the MibNode
	*/
	public LeafSyntax getLeafSyntax(SnmpOID oid)
	{
		MibNode mNode = getMibNode(oid);
		if(mNode != null)
			return mNode.getSyntax();
		else 
			return null;
	}

	/**
	* Returns the MibModule object that defines the MibNode
	* @param mibNode The MibNode whose associated MibModule has to be got
	* @return A Mibmodule object or null if none.
	*/
	public MibModule getMibModule(MibNode mibNode)
	{
		if (mibNode==null) return null;
		
		if(jdbc)
		{
			return jMibOps.getMibModule(mibNode.getModuleName());
		}
		
		return getMibModule(mibNode.getModuleName());
	}

	/**
	 * Returns the MibModule with the particular name
	 * @param moduleName The module name of the required Module
	 * @return A Mibmodule object or null if none.
	 */
	public MibModule getMibModule(String moduleName)
	{
		if(jdbc)
		{
			return jMibOps.getMibModule(moduleName);
		}
		if(moduleName == null )
			return null;
		
		// Only modules whose imports are resolved are returned, so a module still waiting for its
		// imports gives null.
		MibModule m = (MibModule)modules.get(moduleName);
		if(m != null && m.isResolved())
			return m;
		else return null;
	}

	/**
	* Returns an enumeration of the names of the modules that are loaded in the current API instance.
	* @return Enumeration The enumeration of mib module names.
	*/

	public Enumeration getMibModuleNames() 
	{
		if(jdbc)
		{
			return jMibOps.getMibModuleNames();
		}
		return modules.keys();
	}

	/**
	* Returns an enumeration of the modules that are loaded in the current API instance. 
	* @return Enumeration The enumeration of MibModule objects.
	*/

	public Enumeration getMibModules() 
	{
		if(jdbc)
		{
			return jMibOps.getMibModules();
		}
		return modules.elements();

	}

	Vector getMibModules(MibNode m)
	{
		if(jdbc)
		{
			return jMibOps.getMibModules(m);
		}
		getMibModule(m);
		return new Vector();
	}

	/**
	* To get the MibNode for the OIDString passed.
	* @param oidString The OIDString as SnmpOID object passed.
	* @return MibNode The corresponding mibnode for the OIDString.
	*/
	public MibNode getMibNode(SnmpOID oidString)
	{
		if(oidString==null) return null;

		if(jdbc)
		{
			return jMibOps.getMibNode(oidString);
		}	
		
		// Every module's best match is compared. A node at least as long as the query, or any leaf
		// (an instance below a leaf), is taken at once. Otherwise the longest partial match is
		// kept. For example, a query of 1.3.6.1.2.1.1.1.0 stops at the leaf sysDescr of length 8.
		int largest=0;
		MibNode node=null,larNode=null;
		MibModule mModule=null;
		int[] oidArray=(int[])oidString.toValue();
		Enumeration en=modules.elements();
		while(en.hasMoreElements())
		{
			node=null;
			mModule=(MibModule) en.nextElement();
			if((node=mModule.getMibNode(oidArray))!= null)
			{
				if(node != null)
				{
					int a=node.getOID().length;
					if(a>=oidArray.length)
					{
						larNode=node;
						break;
					}
					else
					{
						if(node.syntax!=null)
						{
							larNode=node;
							break;
						}
						if(a>largest)
						{
							larNode=node;
							largest=a;
						}
						node=null;
					}	
				}
			}	
		}
		node=larNode;			
		return node;
	}
	
	public MibNode getMibNode(String label)
	{
			if(label==null) return null;
			if(jdbc)
			{
				return jMibOps.getMibNode(label);
			}
	    	// Without a label path, the first module whose node table holds the label wins.
	    	MibNode mibNode=getMibNode(label,null,0);
	    	if(mibNode!=null) return mibNode;
	    	return mibNode;
	}
	
	/**
	* To get the MibNode that has the label in the module specified.
	* @param label The &quot;String&quot; object of the label of the required MibNode
	* @param moduleName The &quot;String&quot; object of the module in which to get the MibNode.
	* @return MibNode The corresponding mibnode, or null.
	*/
		
	public MibNode getMibNode(String label,String moduleName)
	{
		MibModule mibModule=getMibModule(moduleName);
		if(mibModule !=null)
			return mibModule.getMibNodeByName(label);
		else return null;
	}
	
	/**
	 * Looks the label up in each module's node table. findCorrectNode rejects a same-named node
	 * whose ancestors differ from the labels before startIndex, and the search then moves on to
	 * the next module.
	 */
	private MibNode getMibNode(String label,Vector labels,int startIndex)
	{
		if(label==null) return null;
		MibModule mibModule=null;
		MibNode mibNode=null;
		Enumeration en = modules.elements();
		while(en.hasMoreElements())
		{
			mibModule = (MibModule)en.nextElement();
			if(errMsg)
				System.err.println(new StringBuffer(String.valueOf(SnmpUtils.getString("Searching in module"))).append(" ")
								.append(mibModule.getName()).append(" ").append(SnmpUtils.getString("for")).append(" ")
								.append(label).toString());
			if((mibNode=(MibNode)mibModule.nodeList.get(label))!=null)
			{
				if(!findCorrectNode(mibNode,labels,startIndex))
				{
					if(errMsg)
						System.err.println(new StringBuffer(String.valueOf(SnmpUtils.getString("Found node"))).append(" ")
								.append(mibNode.toTagString()).toString());
					return mibNode;
				}
			}
		}
		if(errMsg)
		System.err.println(SnmpUtils.getString("Couldn't find it"));
		return null;
	}

    	/**
	* To get the MibNode from the list of labels.
	* @param labels The &quot;String&quot; labels like iso.org.dod.internet	
	* @return MibNode The corresponding mibnode for the labels.
	*/
	public MibNode getMibNode(Vector labels)
	{   
	    if(labels==null) return null;
	    if(jdbc)
	    {
	    	return jMibOps.getMibNode(labels);
	    }
	    	// Returns the node from the first module, in table order, that can walk the whole
	    	// label list.
	    	MibNode node = null;
	    	Enumeration en=modules.elements();
	    	while(en.hasMoreElements())
	    	{
	    	    MibModule m=(MibModule) en.nextElement();
	    	    node=m.getMibNode(labels);
	    	    if(node != null)
	    		return node;    
	    	}
		return null;
	}

        /**
	* get the path used for MibFile searching
	* @return String The searchPath 
	*/
	public String getMibPath()
	{
		return searchPath;
	}

	/**
	 * A null enterprise matches nothing, so the result is null.
	 */
	public MibTrap getMibTrap(SnmpOID enterprise,int genericTrap,int specificTrap)
	{
		if(jdbc)
		{
			return jMibOps.getMibTrap(enterprise,genericTrap,specificTrap);
		}
		MibTrap mibTrap=null;
		Enumeration en=modules.elements();
		while(en.hasMoreElements()){
		mibTrap=null;
		MibModule mibModule=(MibModule) en.nextElement();
		Enumeration tEnum = mibModule.trapList.elements();
		while(tEnum.hasMoreElements()){
			mibTrap = (MibTrap) tEnum.nextElement();
			if(enterprise==null)
				continue;
			else if(enterprise.toString().equals(new SnmpOID("11").toString()))
			{
				if((mibTrap.getEnterprise().toString().equals(".1.3.6.1.2.1.11")) && (mibTrap.getValue()==genericTrap))
				return mibTrap;
			}			
			else if(enterprise.toString().equals(mibTrap.getEnterprise().toString()) && !(mibTrap.getEnterprise().toString().equals(".1.3.6.1.2.1.11")))
			{
				if(genericTrap==6 && specificTrap == mibTrap.getValue())
				return mibTrap;
			}
		}
		}
		return null;
	}

	/**
	 * Looks through the importer lists of every other key for a module with this name. The loaders
	 * use it so that a module already parsed as an importer is not loaded a second time.
	 */
	MibModule getModuleFromGlobalImports(String moduleName)
	{
		if(globalImports!=null)
		{
			Enumeration en=globalImports.keys();
			while(en.hasMoreElements())
			{
				String name=(String) en.nextElement();
				if(!(name.equals(moduleName)))
				{
                    Vector v=(Vector)globalImports.get(name);
                    for(int i=0;i<v.size();i++)
                    {
                    	MibModule a=(MibModule)v.elementAt(i);
                    	if(a.getName().equals(moduleName))
                    		return a;
                    }
				}
			}
		 }
		return null;
	}
	
	/**
	 * Finds the module name defined in the given file.
	 * 
	 * @param filename
	 * @return the module name, or null if none is found.
	 */
	public String getModuleNameDefinition(String filename)throws MibException,IOException,FileNotFoundException
	{
		if(filename==null || filename.equals(""))
		{
			return null;
		}
		boolean found = false;
		filename=filename.replace('\\','/');
		// with the database a bare module name is taken as it is
		if(jdbc && !overWriteDataBase && filename.indexOf("/")==-1 && filename.indexOf("\\")==-1 && filename.indexOf(".")==-1) 
			return filename;
		 if(filename.startsWith("\"") && filename.endsWith("\""))
		 {
		 	filename = filename.substring(1,filename.length() -1);
		 }
		// temp is the matching .cmi name and fName is the bare file name without directory and
		// extension. For example, "mibs/IF-MIB.txt" gives temp "mibs/IF-MIB.txt.cmi" and fName
		// "IF-MIB".
		String temp = new String(filename);
		String fName = new String(filename);
		if(!temp.endsWith(".cmi"))
		{
			temp = new StringBuffer(String.valueOf(temp)).append(".cmi").toString();
		}
		int index = filename.lastIndexOf("/");
		if (index !=-1)
		{
			fName = filename.substring(index+1,filename.length());
		}
		int indexx = fName.indexOf(".");
		if (indexx !=-1)
		{
			fName = fName.substring(0,indexx);
		} 
		InputStream mibInStream=null;
		if(filename.indexOf("http://") >=0)
		{
			// In compiled mode, unless overwriting, a reachable .cmi makes the bare file name
			// serve as the module name without reading anything. For http names only the URL's
			// syntax is checked here.
			if(!justParse && !overWriteCMI){
				try{
					URL cmiURL=new URL(temp);	
					if(cmiURL!=null) return fName;
				}catch(Exception ex){ }
			}
			URL url = new URL(filename);
			if((url.getProtocol()).equalsIgnoreCase("http"))
			{
				HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();

				// Any HTTP status other than 200 is treated as a missing file.
				if(!validateUrl(httpconn)) throw new FileNotFoundException(filename);

				mibInStream = httpconn.getInputStream();
			}else{
				mibInStream = url.openStream();
			}
		}else{
			URL url =null;
			try{
				if(!justParse && !overWriteCMI){
					try{
						if(getClass().getClassLoader().getResource(temp)!=null) return fName;
					}catch(Exception ex){ }
				}
				url = getClass().getClassLoader().getResource(filename);
			}catch(NullPointerException ne1) {
				if(!justParse && !overWriteCMI){
					try{
						if(ClassLoader.getSystemResource(temp)!=null) return fName;
					}catch(Exception ex){ }
				}
				url = ClassLoader.getSystemResource(filename);
			}
			if(url != null)
				mibInStream = url.openStream();
			if(mibInStream == null)
			{
				try{
					if(!justParse && !overWriteCMI){
						try{
							new FileInputStream(temp);
							return fName;
						}catch(Exception ex){ }
					}
					mibInStream = new FileInputStream(filename); 
				}catch(FileNotFoundException e){
					throw new FileNotFoundException(filename);
				}
			}
		}
		if(!filename.endsWith(".cmi") && !filename.endsWith(".CMI"))
		{
			if(!filename.endsWith(".cds") && !filename.endsWith(".CDS"))
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(mibInStream));
				String strToken = null;
				String tokenString="";
				// Non-blank lines that are not "--" comments are collected until one contains
				// DEFINITIONS. The first token collected is then the module name, even if it sat
				// on an earlier line. For example, "RFC1213-MIB DEFINITIONS ::= BEGIN" gives
				// "RFC1213-MIB", and a file without DEFINITIONS gives null.
				while((strToken = reader.readLine())!=null){					
					strToken = strToken.trim();
					if(strToken.equals("") || strToken.startsWith("--")) continue;
					tokenString += (strToken + " ");
					if(strToken.indexOf("DEFINITIONS")!=-1){
						found = true;
						break;
					}
				}
				reader.close();
				StringTokenizer strTtok = new StringTokenizer(tokenString," ,\t\r\n\f");
				if(strTtok.hasMoreTokens() && found)
					return strTtok.nextToken();
				return null;
			}
			return null;
		}
		// A .cmi starts with two version bytes followed by the module name written as UTF, which
		// readInitialisers reads.
		DataInputStream din = new DataInputStream(mibInStream);
		if(!isVersionOk(din,null)) return null;	
		String name = readInitialisers(din);
		din.close();
		return name;
	}

	/**
	 * Throws an exception if the given file can't be opened.
	 */
	void getmodulenamedefinition(String filename)throws MibException,IOException,FileNotFoundException
	{
		// Opens the file as getModuleNameDefinition would, by http, class resource or local file,
		// but only to throw if it cannot be opened. Callers use it as an existence test.
		if(filename==null || filename.equals(""))
		{
			throw new IOException();
		}
		filename=filename.replace('\\','/');
		InputStream mibInStream=null;
		if(filename.indexOf("http://") >=0)
		{
			URL url = new URL(filename);
				if((url.getProtocol()).equalsIgnoreCase("http"))
				{
					HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();
	
					if(!validateUrl(httpconn)) throw new FileNotFoundException(filename);	
					mibInStream = httpconn.getInputStream();		
				}else{
					mibInStream = url.openStream();	
				}												
		}else{
			URL url =null;
			try{
					url = getClass().getClassLoader().getResource(filename);
			}catch(NullPointerException ne1) {
				url = ClassLoader.getSystemResource(filename); }
				if(url != null)
					mibInStream = url.openStream();
			if(mibInStream == null)
			{
				try{
					mibInStream = new FileInputStream(filename);
				}catch(FileNotFoundException e){
					throw new FileNotFoundException(filename);
				}
			}
		}
		if(filename.endsWith(".cmi") || filename.endsWith(".CMI"))
		{
			new DataInputStream(mibInStream);
		}
	}

	/**
	 * Returns the module name derived from a file path, without directory and .cmi extension.
	 */
	private String getModuleNameFromPath(String modName)
	{	
		// Strips the directory, everything from ".cmi" or ".CMI" onwards, surrounding blanks and a
		// trailing quote. For example, "./mibs/IF-MIB.cmi" gives "IF-MIB", while "IF-MIB.mib"
		// keeps its extension. Import loads use the result as the module name the file must
		// define.
		String name=null;
		String mName=modName;
		mName = mName.replace('\\','/');
		int sIndex = mName.lastIndexOf("/");
		int qIndex = -1;
		if((qIndex=mName.indexOf(".cmi")) == -1)
			qIndex = mName.indexOf(".CMI");
		if (sIndex != -1){
			if(qIndex != -1)
	      		name=mName.substring(sIndex+1 , qIndex);
			else name=mName.substring(sIndex+1);
		}else 
			{
				if(qIndex != -1)
					name=mName.substring(0,qIndex);
				else name=mName;
			}
		if(name != null){
			name = name.trim();
			if(name.endsWith("\"")) name = name.substring(0,name.length()-1);
		}
		return name;
	}

	public int getModuleSize()
	{
		if(jdbc)
		return jMibOps.getModuleSize();
		else
		return modules.size();
	}
	
	public String getMultipleRevision()
	{
		if(jdbc)
			return jMibOps.getMultipleRevision();
		else
		return multipleRevision;
	}
	
	/**
	 * The names of the modules the MIB files define, one a file: the files as loadMibModules takes
	 * them (separated by spaces or '|', quoted when they hold spaces).
	 */
	public String[] getModuleNameDefinitions(String files) throws MibException,IOException,FileNotFoundException
	{
		Vector names = new Vector();
		// The quotes are returned as tokens and toggle the quoted state. Text inside quotes is one
		// name; text outside is split on blanks and '|'. For example, a.mib "My Dir/b.mib" gives
		// two names, and an unclosed quote makes the rest one name.
		StringTokenizer st = new StringTokenizer(files, "\"", true);
		boolean quoted = false;
		while(st.hasMoreTokens())
		{
			String token = st.nextToken();
			if(token.equals("\""))
			{
				quoted = !quoted;
				continue;
			}
			if(quoted)
			{
				names.addElement(getModuleNameDefinition(token));
				continue;
			}
			StringTokenizer plain = new StringTokenizer(token, " \t\n\r|");
			while(plain.hasMoreTokens())
				names.addElement(getModuleNameDefinition(plain.nextToken()));
		}
		String[] result = new String[names.size()];
		names.copyInto(result);
		return result;
	}

	/** Whether a database connection was made with initJdbcParams. */
	public boolean isDBConnected()
	{
		return jMibOps != null && jMibOps.con != null;
	}

	/** Registers a parsing level made of the given checks (MappingConstants codes) under its number. */
	public void registerParsingLevel(byte level, byte[] checks)
	{
		// A later registration for the same level replaces the earlier list of checks.
		parsingLevels.put(Byte.valueOf(level), checks);
	}

	/** The checks of a registered level, or null. */
	public byte[] getParsingLevelChecks(byte level)
	{
		return (byte[]) parsingLevels.get(Byte.valueOf(level));
	}

	public void setParsingLevel(byte level)
	{
		parsingLevel = level;
	}

	public byte getParsingLevel()
	{
		return parsingLevel;
	}

	public void setImportsParsingLevel(byte level)
	{
		importsParsingLevel = level;
	}

	public byte getImportsParsingLevel()
	{
		return importsParsingLevel;
	}

	/**
	 * The MIB files that failed to load, each as "file: message". The browser windows show them in
	 * their error dialog and then clear the list.
	 */
	public Vector getErrorModuleNames()
	{
		return errorModuleNames;
	}

	Vector getMultipleRevisionModuleNames()
	{
		// Built once from the revision list. Later changes to multipleRevision are not reflected,
		// and files whose name cannot be read are skipped.
		if(multipleRevisionModuleNames.size()>0)
			return multipleRevisionModuleNames;
		String fName=getMultipleRevision();
		StringTokenizer st=new StringTokenizer(fName," |");
		String fileName="";
		String moduleDef="";
		while(st.hasMoreTokens())
		{
			fileName=st.nextToken();
			try{
			moduleDef=getModuleNameDefinition(fileName);
			multipleRevisionModuleNames.addElement(moduleDef);
			}
			catch(Exception e){}
		}
		return multipleRevisionModuleNames;
	}
	
	
	/**
	* It gets the MibNode nearest to the specified SnmpOID
	* @param oidString The SnmpOID for which the nearest node has to be got
	* @return MibNode The nearest node to the SnmpOID specified
	*/
	
	public MibNode getNearestNode(SnmpOID oidString){
		if(jdbc)
		{
			return jMibOps.getNearestNode(oidString);
		}
		
		// Chooses among the modules' nearest nodes with the same rules as getMibNode(SnmpOID): the
		// first node that is at least as long as the query or is a leaf, otherwise the longest.
		int largest=0;
		MibNode node=null,larNode=null;
		MibModule mModule=null;
		int[] oidArray=(int[])oidString.toValue();
		Enumeration en=modules.elements();
		while(en.hasMoreElements())
		{
			node=null;
			mModule=(MibModule) en.nextElement();
			if((node=mModule.getNearestNode(oidArray))!= null)
			{
				if(node != null)
				{
					int a=node.getOID().length;
					if(a>=oidArray.length)
					{
						larNode=node;
						break;
					}
					else
					{
						if(node.syntax!=null)
						{
							larNode=node;
							break;
						}
						if(a>largest)
						{
							larNode=node;
							largest=a;
						}
						node=null;
					}
				}	
			}	
		}
		node=larNode;			
		return node;
	}

	/**
	 * Returns the MibNodes for the specified names.
	 * @param nodeNames The Vector of the names of the MibNodes
	 * @return Vector The Vector of MibNodes.
	 */
	public Vector getNodesFromNames(Vector nodeNames)
	{
		Vector foundNodes = new Vector();
		for(Enumeration en = nodeNames.elements() ; en.hasMoreElements() ;)
		{
			String thisName = (String)en.nextElement();
			// A leading "IMPLIED" (7 characters) is removed before lookup. Unknown names give a
			// null entry, so the result lines up position by position with the input.
			if(thisName.startsWith("IMPLIED"))
			{
				thisName = thisName.substring(7);
			}
			foundNodes.addElement(getMibNode(thisName.trim()));
		}
		return foundNodes;
	}
	
	public Vector getNodesFromString(String nodesString)
	{
		if(nodesString == null) return null;
		Vector nameVector = new Vector();
		// Names may be separated by blanks, commas or line breaks.
		StringTokenizer stz = new StringTokenizer(nodesString," ,\n\r\t");
		while(stz.hasMoreTokens())
		{
			nameVector.addElement(stz.nextToken());
		}
		return getNodesFromNames(nameVector);
	}
	
	SnmpOID getNumericOID(String oidString){
		if(oidString==null||oidString.trim().equals(""))
		return null;
		SnmpOID sOid=new SnmpOID(oidString);
		// toValue is null when the text is not a valid numeric OID, and null is then returned.
		if(sOid.toValue()==null)
		return null;
		return sOid;
	}
	
	public boolean getOverwriteCMI(){
		return overWrite;
	}
	
	MibModule getRevisionModule(MibModule mibModule)
	{
		// The first load of a file in the revision list renames its module to the next
		// NAME-REVISION-n, re-keys it, and updates every node's moduleName. A file already
		// recorded has its plain-named entry dropped instead. Either way, revertBack then restores
		// the names marked by changeModuleName.
		if(checkMultipleRevision(mibModule.filename))
		{
			modules.remove(mibModule.name);
			String newName=getRevisionModuleName(mibModule.name);
			if(newName!=null)
			{
				mibModule.name=newName;
				modules.put(newName,mibModule);
				Enumeration en=mibModule.nodeList.keys();
				while(en.hasMoreElements())
				{
					String mibNodeKeys=(String)en.nextElement();
					MibNode mibNode=(MibNode)mibModule.nodeList.get(mibNodeKeys);
					mibNode.moduleName=newName;
					mibModule.nodeList.put(mibNodeKeys,mibNode);
				}
			}
		}
		else
		{
			if(revisionFileNames.contains(mibModule.filename))
			{
				modules.remove(mibModule.getName());
			}
				
		}
		revertBack();
		return mibModule;
	}
	
	
	String getRevisionModuleName(String moduleName)
	{
		// Finds the highest n among loaded names whose part up to the last '-' contains the module
		// name and ends with "-REVISION-", and returns the next one. For example,
		// IF-MIB-REVISION-1 and IF-MIB-REVISION-2 give IF-MIB-REVISION-3, and none gives
		// IF-MIB-REVISION-1.
		if(moduleName==null || moduleName.equals(""))
		return null;
		Enumeration en=getMibModuleNames();
		String moduleRef="";
		String revNo="";
		int revisionCount=0;
		String prefix="";
		int delimeterIndex=0;
		while(en.hasMoreElements())
		{
			moduleRef=(String)en.nextElement();
			delimeterIndex=moduleRef.lastIndexOf("-");
			if(delimeterIndex!=-1)
				revNo=moduleRef.substring(delimeterIndex+1,moduleRef.length());
			prefix=moduleRef.substring(0,(moduleRef.lastIndexOf("-"))+1);
			if(prefix.indexOf(moduleName)!=-1 && prefix.endsWith("-REVISION-"))
			{
				try{
				if(!(revNo.equals("")))
				{

					int revInt=Integer.parseInt(revNo);
					if(revInt >revisionCount)
					revisionCount=revInt;
				}
				}
				catch(NumberFormatException nfe){}
			}
		}
		return new StringBuffer(String.valueOf(moduleName)).append("-REVISION-").append(++revisionCount).toString();
	}	
	
	
	/**
	 * Returns the name of the Serialized Mib File created after parsing the mib file
	 * @return The name of the serialized file created.
	 */
	public String getSerializedMibFileName(){
		return sfName;
	}

	/**
	* To get the SnmpOID for the oidString passed.
	* @param oidString The OIDString as &quot;String&quot; object.
	* @return SnmpOID The corresponding SnmpOID for the String.
	*/
	public SnmpOID getSnmpOID(String oidString)
	{
		if (oidString==null||oidString.equals("")) return null;
		if(jdbc)
		{
			return jMibOps.getSnmpOID(oidString);
		}
		String wrkString="";
		int n;
		MibNode node=null;
		Vector vect=null;
		Vector labels=new Vector();
		int index=0;
		// The dotted text is split into labels. A leading label that is not a number is resolved
		// by name first. If that fails, or the text starts with a digit, the labels are matched as
		// a path from the root.
		StringTokenizer st=new StringTokenizer(oidString,".");
		while(st.hasMoreTokens())
		{
			wrkString=(st.nextToken());
			labels.addElement(wrkString);
		}
		wrkString=(String)labels.firstElement();
		if(!Character.isDigit(wrkString.charAt(0)))
		{
			node=getMibNode(wrkString,labels,index);
			if(node!=null)
			{
				// Below a non-leaf node, each following label that is not a number is resolved
				// with the labels before it as an ancestry check. The walk stops at the first
				// number or at the first label that cannot be resolved. For example,
				// "system.sysDescr.0" ends on sysDescr with index 2.
				if(node.syntax==null && labels.size()>1)
				{
				MibNode mNode=null;
				while(true)
				{
					index++;
					if(index>=labels.size()) break;
						wrkString=(String)labels.elementAt(index);
					if((Character.isDigit(wrkString.charAt(0))))
						break;
					else
					{
						mNode = getMibNode(wrkString,labels,index);
						if(mNode==null) break;
						 else node=mNode;
					}
				}
				}
				else index=1;
				// The resolved node's own OID labels are joined with the labels that remain. For
				// example, "sysDescr.0" becomes sysDescr's OID vector plus "0".
				vect = node.getOIDVector();
				for(int i=index;i<labels.size();i++)
					vect.addElement((String)labels.elementAt(i));
				labels=vect;
			}
		}
		if(node==null)
		{
			// A relative text gets the standard prefix. A module's match is accepted when it
			// covers every label or the next label is a number.
			labels=toVector(oidString);
			MibModule mibModule;
			Enumeration en = modules.elements();		
			while(en.hasMoreElements())
			{
			    mibModule = (MibModule) en.nextElement();
				if((node=mibModule.getMibNode(labels))!=null)
				{
					n=node.getOID().length;
					if(n>=labels.size()) break;
					try
					{
						if( Character.isDigit(((String)labels.elementAt(n)).charAt(0))) 	
							break;
						else
							node =null;
					}catch(Exception ex){
						System.out.println(new StringBuffer(String.valueOf(SnmpUtils.getString("Exception:"))).append(ex).toString());
					}
				}
			}
		}
		if(node==null)
		{
			return getNumericOID(oidString);
		}
		
        String partial=null;
        long longValue=0;		
        int[] oidArray = node.getOID();
        // The node's numeric OID fills the front of the array, and the remaining labels must be
        // numbers.
        int[] value=new int[labels.size()];
        System.arraycopy(oidArray,0,value,0,oidArray.length);
        for(int i =oidArray.length;i<value.length;i++)
        {
			try {
				partial = (String)labels.elementAt(i);
				value[i] = Integer.parseInt(partial);
				
			}catch(NumberFormatException nfe){
			// A sub-identifier too large for int but not above 0xFFFFFFFF keeps its 32-bit
			// pattern. For example, 4294967295 is stored as -1. Larger values or non-numeric
			// labels print an error and give null.
			try{
				  longValue=new Long(partial).longValue();
				  if(longValue>0xFFFFFFFFL)
				  {
				  	System.err.println(new StringBuffer(String.valueOf(SnmpUtils.getString("subID value should be less than 4294967295:"))).append(" ").append(oidString).toString());
				  	return null;
				  }
				  value[i] =(int) (longValue & 0xFFFFFFFFL);
				}catch(NumberFormatException nfex) {
				System.err.println(new StringBuffer(String.valueOf(SnmpUtils.getString("Invalid OID format:"))).append(" ").append(oidString).toString());
				return null;
				}
			}
        }	
	       return new SnmpOID(value);
	}
	
	MibNode getStarterNode(int index)
	{
		// Only the positions 0 to 2 are valid; anything else gives null.
		if(index>2 || index<0)
			return null;
		return starters[index];
	}
	
	MibNode getStarterNode(String root)
	{
		if(root.equals("iso")) return starters[1];
		if(root.equals("ccitt")) return starters[0];
		if(root.equals("joint-iso-ccitt")) return starters[2];
		return null;
	}

	private String getString(SnmpString rb, boolean forceBytes)
	{
		// The toBytes flag set by the toByteString methods, or the forceBytes argument, always
		// selects the byte form.
		if(toBytes) return rb.toByteString();
		boolean printable=true;
		byte buf[] = rb.toBytes();
		if(forceBytes) return rb.toByteString();
		for(int j=0,n=buf.length;j < n;j++) {
		// Java bytes are signed, so values of 128 and above are negative and fail the test against
		// 32. Only 32 to 126, plus \n, \t and \r while ignoreSpecificControlCodes is set, count as
		// printable.
		if( (buf[j] < 32 || buf[j] >= 127) && !(ignoreSpecificControlCodes && (buf[j] == '\n' || buf[j] == '\t' || buf[j] == '\r')) ) { printable=false; break; }
		}
		return printable ? rb.toString() : rb.toByteString();
    }

	public LeafSyntax getSyntaxByName(String name)
	{
		if(jdbc)
		{
			return jMibOps.getSyntaxByName(name);
		}
		// The built-in base types are checked before the textual conventions of each loaded
		// module.
		LeafSyntax syntax = (LeafSyntax)genericTcList.get(name);
		if(syntax!=null) return syntax;
		MibModule mibModule;
		Enumeration en = modules.elements();
		while(en.hasMoreElements())
		{
			mibModule = (MibModule) en.nextElement();
		    syntax = (LeafSyntax) mibModule.tcList.get(name);
		    if(syntax!=null) return syntax;
		}
		return null;
	}

	public boolean getThrowFileNotFound(){
		return throwFileNotFound;
	}

	private String getVarString(SnmpVar rb, boolean forceBytes)
	{
		// Only an object of exactly class SnmpString gets the printable check. Subclasses use
		// their own toString.
		if(rb.getClass() == SnmpString.class)
			return getString( (SnmpString) rb, forceBytes);
		else
			return rb.toString();

	}

	public void initJdbcParams(String url, String user, String password, String databaseName) throws MibException
	{		
		// Keeps the new connection's statement in the static stmt and passes on any revision list
		// set before the connection existed.
		jMibOps = new JdbcMibOperations(url,user,password,databaseName,this);
		stmt = jMibOps.stmt;
		if(isMultipleRevision())
			jMibOps.setMultipleRevision(getMultipleRevision());

	}
	
	 
	static void initialiseEquivname()
	{
                equivName.put(new Byte((byte)66),"Integer32");
                equivName.put(new Byte(SnmpAPI.COUNTER64),"Counter64");
		equivName.put(new Byte(SnmpAPI.IPADDRESS),"IpAddress");
                equivName.put(new Byte(SnmpAPI.OPAQUE),"Opaque");
		equivName.put(new Byte(SnmpAPI.BITSTRING),"BITS");
                equivName.put(new Byte(SnmpAPI.UINTEGER32),"Unsigned32");
                equivName.put(new Byte(SnmpAPI.NSAP),"NsapAddress");
		equivName.put(new Byte(SnmpAPI.BITSTRING),"BITS");
                equivName.put(new Byte(SnmpAPI.GAUGE),"Gauge32");
                equivName.put(new Byte(SnmpAPI.COUNTER),"Counter32");
		equivName.put(new Byte(SnmpAPI.INTEGER),"INTEGER");
		equivName.put(new Byte(SnmpAPI.OBJID),"OBJECT IDENTIFIER");
		equivName.put(new Byte(SnmpAPI.NETWORKADDRESS),"NetworkAddress");
		equivName.put(new Byte(SnmpAPI.TIMETICKS),"TimeTicks");
		equivName.put(new Byte(SnmpAPI.STRING),"OCTET STRING");
	}



	private void initialiseRoots()
	{
		MibNode node=new MibNode();
		node.subid=0;
		node.label="ccitt";
		node.oid_array=new int[1];
		node.oid_string=".ccitt";
		starters[0]=node;
		node=new MibNode();
		node.subid=1;
		node.label="iso";
		node.oid_array=new int[1];
		node.oid_array[0]=1;
		node.oid_string=".iso";
		starters[1]=node;
		node=new MibNode();
		node.subid=2;
		node.label="joint-iso-ccitt";
		node.oid_array=new int[1];
		node.oid_array[0]=2;
		node.oid_string=".joint-iso-ccitt";
		starters[2]=node;
	}

	/*
	 * initializes the typelist. They can be read by getSyntaxByName()
	 */
	
	Hashtable genericTcList = new Hashtable(10);

	void initialiseSyntaxes()
	{
	        int i=0;
		// Types 0x40|0 and 0x40|1 get the signed 32-bit range, and 0x40|2 to 0x40|8 get 0 to
		// 4294967295. Counter64, which must be among those nine names, then loses its range.
		RangeList slist = new RangeList(1,false);
	        slist.preDefinedRange = true;
		slist.addRange(Integer.MAX_VALUE,Integer.MIN_VALUE);
		RangeList ulist = new RangeList(1,false);
		ulist.addRange(4294967295l, 0L);
	        ulist.preDefinedRange = true;
		for(i=0;i< 2;i++)
		{
			LeafSyntax temp = new LeafSyntax(0x40 | i, MIBConstants.numericStr[i], slist);
			genericTcList.put(temp.getName(),temp);
		}
		for(;i<9;i++)
		{
			LeafSyntax temp = new LeafSyntax(0x40 | i, MIBConstants.numericStr[i], ulist);
			genericTcList.put(temp.getName(),temp);
		}
		((LeafSyntax)genericTcList.get("Counter64")).setRange(null);
		// The types 0x60|0 to 0x60|5 are registered without a range.
		for(i=0;i<6;i++)
		{
			LeafSyntax temp = new LeafSyntax(0x60 | i, MIBConstants.alphaStr[i], null);
			genericTcList.put(temp.getName(),temp);
		}
		{	
			LeafSyntax temp = new LeafSyntax(OBJECT_IDENTIFIER, "OBJECT IDENTIFIER", null);
			genericTcList.put(temp.getName(),temp);
		}
		{	
			LeafSyntax temp = new LeafSyntax(NULL, "NULL", null);
	                genericTcList.put(temp.getName(),temp);
		}
	}

	public boolean isLoadFromCompiledMibs()
	{
		return !justParse;
	}

	public boolean isLoadFromDatabase() 
	{
		return database;
	}

	public boolean isLoadFromSerializedMibs(){
		return loadFromSerializedMibs;
	}   

	public boolean isMultipleRevision()
	{
		if(getMultipleRevision().equals(""))
			return false;
		else
			return true;
	}
	
	public boolean isOverwriteDatabase()
	{
		return overWriteDataBase;
	}
	
	public boolean isReadDesc()
	{
		return isDescRead;
	}

	public boolean isSerializeMibs(){
		return serializeMibs;
	}

	public boolean isShowImportedIndex()
	{
		return showImportedIndex;
	}

	boolean isStarterNode(MibNode m)
	{
		return (m.getLabel().equals(starters[0].getLabel()) ||
	        m.getLabel().equals(starters[1].getLabel()) ||
		m.getLabel().equals(starters[2].getLabel()));
	}

	boolean isVersionOk(DataInputStream d_in, DataInputStream cds_in)throws IOException{
		// Reads the two version bytes, so the stream must be at its start. A mismatch is only
		// logged, and the method always returns true.
		d_in.read(writerVer);
		if(writerVer[0] != readerVer[0] || writerVer[1] != readerVer[1])
		{
			debugPrint(new StringBuffer(String.valueOf(SnmpUtils.getString("Writer version :"))).append(writerVer[0]).append(".").append(writerVer[1]).toString());
			debugPrint(new StringBuffer(String.valueOf(SnmpUtils.getString("Reader version :"))).append(readerVer[0]).append(".").append(readerVer[1]).toString());
			debugPrint(SnmpUtils.getString("Writer version doesn't match reader version \nContinuing anyway..."));
		}
		return true;
	}

	/**
	* Loads a MIB file into the current MibOperations context from an applet.<br>
	* The file is looked up in the search path, as a resource of the applet
	* and relative to the applet's document base.
	* @param app The applet that encloses the library.
	* @param f The MIB file name.
	*/

	synchronized void loadMibModule(Applet app,String f) throws MibException,IOException,FileNotFoundException 
	{
	    if(f==null)
	    return;
	    
	    if(jdbc)
		jMibOps.tableHash.clear();
	    
		InputStream mibInStream = null;
		InputStream cdsInStream = null;
		String name=null;
		// Both markers are five characters long and are stripped. A name ending in constant is a
		// later file of a multi-file list and keeps the shared globalImports. A name ending in
		// constant1 is an import load whose module name is taken from the path. Any other name
		// starts a new globalImports.
		final String constant = "@*$#&";
		final String constant1 ="&#$*@";
		if(f.endsWith(constant))
		{
			f = f.substring(0,f.length()-5);
		}
		else if(f.endsWith(constant1))
		{
			f = f.substring(0,f.length()-5);
			name=getModuleNameFromPath(f);
		}
		else globalImports=new Hashtable(1);
		f=f.replace('\\','/');
		mibFileName = f;
		boolean f_isCMI = false;
		if(f.endsWith(".cmi")||f.endsWith(".CMI")){
			f_isCMI = true;
		 }
		boolean dirUnknown=false;
		URL url = null;
		URL url_cds = null,url_cmi=null;
		
		setExtensionName();
		if(isMultipleRevision())
		     changeModuleName();
		// For each search directory, the sources are tried in this order: a plain URL, a resource
		// of the applet's class, the document base's host with an absolute path, and a URL
		// relative to the document base. Each source is read as a serialized module, as text with
		// the extension list, or as a .cmi plus .cds.
		if(searchPath != null)
		{
			if(searchPath.indexOf("./|") < 0)
			{
				searchPath=new StringBuffer("./|").append(searchPath).toString();
			}
			searching = true;

			StringTokenizer st = new StringTokenizer(searchPath,"|");
			while(st.hasMoreTokens())
			{
				try{
					String dir = (st.nextToken()).replace('\\','/');
					if(!dir.endsWith("/")) dir = new StringBuffer(String.valueOf(dir)).append("/").toString();
					dir = dir.trim();
					String temp = new StringBuffer(String.valueOf(dir)).append(f).toString();
					mibFileDir = temp.substring(0,temp.lastIndexOf("/")+1);
					try {
						if(loadFromSerializedMibs){
							url = new URL(temp);
							mibInStream = url.openStream();
							deserialize(mibInStream);
							mibInStream.close();
						}
						else if(justParse)
						{
							// The URL constructor does not check that the target exists, so when
							// the protocol is known the first extension ("") already ends this
							// loop and only opening the stream shows whether the file is there.
							for(int i=0;i<extensionName.length;i++)
							{
								try{
									url = new URL(new StringBuffer(String.valueOf(temp)).append(extensionName[i]).toString());
								}
								catch(Exception e)
								{
									try{				
										url=new URL(new StringBuffer(String.valueOf(temp.toLowerCase())).append(extensionName[i]).toString());
									}catch(Exception e1){ url=null; continue;}
								}
								break;
							}
							if(url==null)
								throw new Exception();
							// In database mode, a module already stored there is loaded from the
							// database instead of the file unless overwriting is on, and the
							// method returns.
							if(jdbc)
							{
								String moduleDef=getModuleNameDefinition(url.toString());
								if(!overWriteDataBase && jMibOps.isExist(moduleDef))
								{
									jMibOps.put(moduleDef,url.toString());
									jMibOps.loadJdbcMibModules(moduleDef);
									MIBParser.reInitialize();
									return;
								}
							}
							mibInStream = url.openStream();
						}
						else
						{
							try{
								if(!f_isCMI)
									url_cmi = new URL(new StringBuffer(String.valueOf(temp)).append(".cmi").toString());
								else
									url_cmi = new URL(temp);
								mibInStream = url_cmi.openStream();
							}catch(Exception ex){
								// When no .cmi exists under the given name, the text file is
								// opened to read its module name, and the .cmi is taken to be that
								// module name in the same directory.
								url=new URL(temp);
								mibInStream = url.openStream();
								String mod=getModuleNameDefinition(url.toString());
								url_cmi=new URL(new StringBuffer(String.valueOf(temp.substring(0,temp.lastIndexOf("/")+1))).append(mod).append(".cmi").toString());
								mibInStream = url_cmi.openStream();
							}
							if(isReadDesc())
							{
								String dirName=url_cmi.toString();
								// The .cds path is the .cmi path with its last three characters
								// replaced by "cds".
								String cdsFile=dirName.substring(0,dirName.length()-3);
								String cdsName=new StringBuffer(String.valueOf(cdsFile)).append("cds").toString();
								url_cds= new URL(cdsName);
								cdsInStream=url_cds.openStream();
							}
						}
					}catch(Exception e0){
						dirUnknown=false;
						try{
							if(loadFromSerializedMibs){
								url = app.getClass().getResource(temp);
								mibInStream = url.openStream();
								deserialize(mibInStream);
								mibInStream.close();
							}
							else if(justParse)
							{
								for(int i=0;i<extensionName.length;i++)
								{
									try{
										url = app.getClass().getResource(new StringBuffer(String.valueOf(temp)).append(extensionName[i]).toString());
										if(url==null)
											throw new Exception();
									}
									catch(Exception e)
									{
										try{				
											url = app.getClass().getResource(new StringBuffer(String.valueOf(temp.toLowerCase())).append(extensionName[i]).toString());
											if(url==null)throw new Exception();
										}catch(Exception e1){ url=null; continue;}
									}
									break;
								}
								if(url==null)
									throw new Exception();
								if(jdbc)
								{
									String moduleDef=getModuleNameDefinition(url.toString());
									if(!overWriteDataBase && jMibOps.isExist(moduleDef))
									{
										jMibOps.put(moduleDef,url.toString());
										jMibOps.loadJdbcMibModules(moduleDef);
										MIBParser.reInitialize();
										return;
									}
								}
								mibInStream = url.openStream();						 
							}
							else
							{
								if(!f_isCMI)
									url_cmi= app.getClass().getResource(new StringBuffer(String.valueOf(temp)).append(".cmi").toString());
								else
									url_cmi= app.getClass().getResource(temp);
								if(url_cmi==null)
								{
									url = app.getClass().getResource(temp);
									url.openStream();
									String mod = getModuleNameDefinition(url.toString());
									url_cmi = app.getClass().getResource(new StringBuffer(String.valueOf(temp.substring(0,temp.lastIndexOf("/")+1))).append(mod).append(".cmi").toString());
								}
								mibInStream= url_cmi.openStream();
								if(isReadDesc()){
									String sUrlString = url_cmi.toString();
									sUrlString = sUrlString.substring(0,sUrlString.length()-3);
									sUrlString = new StringBuffer(String.valueOf(sUrlString)).append("cds").toString();
									url_cds= new URL(sUrlString);
									cdsInStream= url_cds.openStream();
								}
							}
							// A bare resource name gives no directory, so imports are then looked
							// up by bare module name.
							if(temp.indexOf("/")==-1)
							{
								mibFileDir = "";
								dirUnknown = true;
							}
						}catch(Exception le2){
							dirUnknown=false;
							try{
								URL docBase = app.getDocumentBase();
								String uFile = f;
								String proc = docBase.getProtocol();
								// On an http document base, a relative name is made absolute with
								// a leading '/' because the URL is built from host and path.
								if(proc!=null && proc.equalsIgnoreCase("http") && !temp.startsWith("/"))
									uFile = new StringBuffer("/").append(temp).toString();
								if(loadFromSerializedMibs){
									url= new URL(docBase.getProtocol(),docBase.getHost(),docBase.getPort(),uFile);
									mibInStream = url.openStream();
									deserialize(mibInStream);
									mibInStream.close();
								}
								else if(justParse)
								{
									for(int i=0;i<extensionName.length;i++)
									{
										try{
											url = new URL(docBase.getProtocol(),docBase.getHost(),docBase.getPort(),new StringBuffer(String.valueOf(uFile)).append(extensionName[i]).toString());
										}catch(Exception e)
										{
											try{
												url = new URL(docBase.getProtocol(),docBase.getHost(),docBase.getPort(),new StringBuffer(String.valueOf(uFile.toLowerCase())).append(extensionName[i]).toString());
											}catch(Exception e1){ url=null; continue;}
										}
										break;
									}
									if(url==null) throw new Exception();
									if((url.getProtocol()).equalsIgnoreCase("http"))
									{
										HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();
										if(!validateUrl(httpconn)) throw new FileNotFoundException(url.toString());
										mibInStream = httpconn.getInputStream();
									}
									else
									{
										if(jdbc)
										{
											String moduleDef=getModuleNameDefinition(url.toString());
											if(!overWriteDataBase && jMibOps.isExist(moduleDef))
											{
												jMibOps.put(moduleDef,url.toString());
												jMibOps.loadJdbcMibModules(moduleDef);
												MIBParser.reInitialize();
												return;
											}
										}
										mibInStream = url.openStream();						 
									}
								}
								else
								{
									if(!uFile.endsWith(".cmi") && !uFile.endsWith(".CMI"))
										url_cmi= new URL(docBase.getProtocol(),docBase.getHost(),docBase.getPort(),new StringBuffer(String.valueOf(uFile)).append(".cmi").toString());
									else 
										url_cmi=new URL(docBase.getProtocol(),docBase.getHost(),docBase.getPort(),uFile);
									try{ mibInStream = url_cmi.openStream(); }catch(Exception ex1){						 
										url=new URL(docBase.getProtocol(),docBase.getHost(),docBase.getPort(),uFile);
										url.openStream();
										String mod=getModuleNameDefinition(url.toString());
										url_cmi=new URL(docBase.getProtocol(),docBase.getHost(),docBase.getPort(),new StringBuffer(String.valueOf(uFile.substring(0,uFile.lastIndexOf("/")+1))).append(mod).append(".cmi").toString() );
										mibInStream = url_cmi.openStream();
									}
									if(isReadDesc())
									{
										String fileName=url_cmi.toString();
										String cdsFile=fileName.substring(0,fileName.length()-3);
										String cds= new StringBuffer(String.valueOf(cdsFile)).append("cds").toString();
										url_cds=new URL(cds);
										cdsInStream = url_cds.openStream();
									}
								}
							}catch(Exception excep){
								if(loadFromSerializedMibs){
									url= new URL(app.getDocumentBase(),temp);
									mibInStream = url.openStream();
									deserialize(mibInStream);
									mibInStream.close();
								}
								else if(justParse)
								{
									for(int i=0;i<extensionName.length;i++)
									{
										try{
											url = new URL(app.getDocumentBase(),new StringBuffer(String.valueOf(temp)).append(extensionName[i]).toString());
										}catch(Exception e)
										{
											try{
												url = new URL(app.getDocumentBase(),new StringBuffer(String.valueOf(temp.toLowerCase())).append(extensionName[i]).toString());
											}catch(Exception e1){ url=null; continue;}
										}
										break;
									}
									if(url==null) throw new Exception();
									if((url.getProtocol()).equalsIgnoreCase("http"))
									{
										HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();
										if(!validateUrl(httpconn)) throw new FileNotFoundException(url.toString());
										mibInStream = httpconn.getInputStream();
									}
									else
									{
										if(jdbc)
										{
											String moduleDef=getModuleNameDefinition(url.toString());
											if(!overWriteDataBase && jMibOps.isExist(moduleDef))
											{
												jMibOps.put(moduleDef,url.toString());
												jMibOps.loadJdbcMibModules(moduleDef);
												MIBParser.reInitialize();
												return;
											}
										}
										mibInStream = url.openStream();						 
									}
								}
								else
								{
									try{
										if(!f_isCMI)
											url_cmi= new URL(app.getDocumentBase(),new StringBuffer(String.valueOf(temp)).append(".cmi").toString());
										else
											url_cmi=new URL(app.getDocumentBase(),temp);
										mibInStream = url_cmi.openStream();
									}catch(Exception ex1){
										url = new URL(app.getDocumentBase(),temp);
										url.openStream(); 
										String mod = getModuleNameDefinition(url.toString());
										url_cmi = new URL(app.getDocumentBase(),new StringBuffer(String.valueOf(temp.substring(0,temp.lastIndexOf("/")+1))).append(mod).append(".cmi").toString() );
										mibInStream=url_cmi.openStream();
									}
									if(isReadDesc()){
										String fileName=url_cmi.toString();
										String cdsFile=fileName.substring(0,fileName.length()-3);
										String cds= new StringBuffer(String.valueOf(cdsFile)).append("cds").toString();
										url_cds = new URL(cds);
										cdsInStream = url_cds.openStream();
									}
								}
							}
						}
					}
					// mibFileDir is taken from the URL actually opened, so imports are looked for
					// next to it.
					if(!dirUnknown){
						if(justParse){
							String loc = url.toString();
							if(jdbc)
							{
								String moduleDef=getModuleNameDefinition(loc);
								if(!overWriteDataBase && jMibOps.isExist(moduleDef))
								{
									jMibOps.put(moduleDef,loc);
									jMibOps.loadJdbcMibModules(moduleDef);
									MIBParser.reInitialize();
									return;
								}
							}
							mibFileDir = loc.substring(0,loc.lastIndexOf("/")+1);
						}else{
							String loc = url_cmi.toString();
							mibFileDir = loc.substring(0,loc.lastIndexOf("/")+1);
						}
					}
					searching = false;
				}catch(Exception ex){
					// A MibException stops the whole search. Other failures move on to the next
					// directory, and success leaves the loop.
					if(ex instanceof MibException)
						throw new MibException(ex.getMessage());
					continue;
				}
				break;
			}
			// The directory found in the loop is cleared here, so imports are loaded by bare name
			// unless the applet's MIBS_DIR parameter supplies a directory.
			mibFileDir = "";
			if(searching)
				throw new FileNotFoundException(new StringBuffer(String.valueOf(SnmpUtils.getString("Couldn't find file in search path specified:"))).append(" ").append(f).toString());

			String dir = app.getParameter("MIBS_DIR");
			if(dir != null) {
				mibFileDir = dir;
				if(!mibFileDir.endsWith("/"))
					mibFileDir = new StringBuffer(String.valueOf(mibFileDir)).append("/").toString();
			}
			MibModule mibModule = null;
			if(justParse)
			{
				if(mibInStream == null) throw new FileNotFoundException(f);
				mibModule = new MibModule(mibInStream,this);
				mibModule.filename=f;
			}else
			{
				if(mibInStream == null) throw new FileNotFoundException(url_cmi.toString());
				if(isReadDesc() && cdsInStream==null) throw new FileNotFoundException(url_cds.toString());
				mibModule = loadModule(mibInStream,cdsInStream,name);
				mibModule.filename=f;
				if(isReadDesc())
					cdsInStream.close();
			}
			mibInStream.close();
			
			// An import load must find the module its path names; a different name is an error.
			if(name!=null && !mibModule.getName().equals(name)){
				throw new MibException(new StringBuffer(String.valueOf(SnmpUtils.getString("imported file name"))).append(" ").append(name).append(SnmpUtils.getString("and module name")).append(" ").append(mibModule.getName()).append(SnmpUtils.getString("mismatch !")).toString());
			}
			Enumeration en = globalImports.keys();
			while(en.hasMoreElements())
			{
				String key = (String)en.nextElement();
				try{
					// Each imported module that is neither registered nor already parsed as an
					// importer is loaded recursively from mibFileDir with the import marker. The
					// path is quoted when it contains a space.
					if((modules.get(key)==null) && (getModuleFromGlobalImports(key)==null)){
						if(mibFileDir.indexOf(" ")!=-1)
							loadMibModule(app,new StringBuffer("\"").append(mibFileDir).append(key).append("\"").append(constant1).toString());
						else loadMibModule(app,new StringBuffer(String.valueOf(mibFileDir)).append(key).append(constant1).toString());
					}
				}catch(FileNotFoundException ex)
				{
					globalImports=null;
					String msg = ex.getMessage();
					// The prefix is added only if the message lacks it, so nested import failures
					// carry "IMPORTS failed:" once.
					if (msg.indexOf("IMPORTS failed:")==-1)
					msg=new StringBuffer(String.valueOf(SnmpUtils.getString("IMPORTS failed:"))).append(" ").append(msg).toString();
					throw new FileNotFoundException(msg);                                                
				}catch(MibException ex){
					globalImports=null;
					String msg = ex.getMessage();
					if (msg.indexOf("IMPORTS failed:")==-1)
					msg=new StringBuffer(String.valueOf(SnmpUtils.getString("IMPORTS failed:"))).append(" ").append(msg).toString();
					throw new MibException(msg);
				}
			}
			if(jdbc)
			{
				String moduleDef=getModuleNameDefinition(f);
				if(jMibOps.isExist(moduleDef))
				{
					jMibOps.put(moduleDef,f);
					jMibOps.loadJdbcMibModules(moduleDef);
					MIBParser.reInitialize();
					return;
				}
			}
			// Resolution runs for each imported module. A top-level load (no expected name) then
			// completes resolution for itself.
			Enumeration en2 = globalImports.keys();
			while(en2.hasMoreElements())
			{
			    String moduleNameKey = (String)en2.nextElement();
			    MibModule mibModuleKey = (MibModule)modules.get(moduleNameKey);
			    if(mibModuleKey!=null)
			    {
			    resolver.performResolution(mibModuleKey);
			    }
			    else
			    {
			    	MibModule tempMibModule = getModuleFromGlobalImports(moduleNameKey);
			    	resolver.performResolution(tempMibModule);
			    }
			}
			if(name==null && !globalImports.isEmpty())
			    resolver.performResolution();
			try{
				getAugInfo();
			}catch(Exception e){}
			return;
		}

		// Without a search path the same source order is tried with f itself.
		try{
			if(loadFromSerializedMibs){
				url = new URL(f);
				mibInStream = url.openStream();
				deserialize(mibInStream);
				mibInStream.close();
			}
			else if(justParse)
			{
				for(int i=0;i<extensionName.length;i++)
				{
					try{
						url = new URL(new StringBuffer(String.valueOf(f)).append(extensionName[i]).toString());
					}
					catch(Exception e)
					{
						try{				
							url=new URL(new StringBuffer(String.valueOf(f.toLowerCase())).append(extensionName[i]).toString());
						}catch(Exception e1){ url=null; continue;}
					}
					break;
				}
				if(url==null)
					throw new Exception();
				if(jdbc)
				{
					String moduleDef=getModuleNameDefinition(url.toString());
					if(!overWriteDataBase && jMibOps.isExist(moduleDef))
					{
						jMibOps.loadJdbcMibModules(moduleDef);
						return;
					}
				}
				mibInStream = url.openStream();
			}
			else
			{
				try{
					if(!f_isCMI)
						url_cmi = new URL(new StringBuffer(String.valueOf(f)).append(".cmi").toString());
					else
						url_cmi = new URL(f);
					mibInStream = url_cmi.openStream();
				}catch(Exception ex){
					url=new URL(f);
					url.openStream();
					String mod=getModuleNameDefinition(url.toString());
					url_cmi=new URL(new StringBuffer(String.valueOf(f.substring(0,f.lastIndexOf("/")+1))).append(mod).append(".cmi").toString());
					mibInStream = url_cmi.openStream();
				}
				if(isReadDesc())
				{
					String dirName=url_cmi.toString();
					String cdsFile=dirName.substring(0,dirName.length()-3);
					String cdsName=new StringBuffer(String.valueOf(cdsFile)).append("cds").toString();
					url_cds= new URL(cdsName);
					cdsInStream=url_cds.openStream();
				}
			}
		}catch(Exception e0){
			dirUnknown=false;
			try{
				if(loadFromSerializedMibs){
					url = app.getClass().getResource(f);
					mibInStream = url.openStream();
					deserialize(mibInStream);
					mibInStream.close();
				}
				else if(justParse)
				{
					for(int i=0;i<extensionName.length;i++)
					{
						try{
							url = app.getClass().getResource(new StringBuffer(String.valueOf(f)).append(extensionName[i]).toString());
							if(url==null)
								throw new Exception();
						}
						catch(Exception e)
						{
							try{				
								url = app.getClass().getResource(new StringBuffer(String.valueOf(f.toLowerCase())).append(extensionName[i]).toString());
								if(url==null)throw new Exception();
							}catch(Exception e1){ url=null; continue;}
						}
						break;
					}
					if(url==null)
						throw new Exception();
					if(jdbc)
					{
						String moduleDef=getModuleNameDefinition(url.toString());
						if(!overWriteDataBase && jMibOps.isExist(moduleDef))
						{
							jMibOps.put(moduleDef,url.toString());
							jMibOps.loadJdbcMibModules(moduleDef);
							MIBParser.reInitialize();
							return;
						}
					}
					mibInStream = url.openStream();						 
				}
				else
				{
					if(!f_isCMI)
						url_cmi= app.getClass().getResource(new StringBuffer(String.valueOf(f)).append(".cmi").toString());
					else
						url_cmi= app.getClass().getResource(f);
					if(url_cmi==null)
					{
						url = app.getClass().getResource(f);
						url.openStream();
						String mod = getModuleNameDefinition(url.toString());
						url_cmi = app.getClass().getResource(new StringBuffer(String.valueOf(f.substring(0,f.lastIndexOf("/")+1))).append(mod).append(".cmi").toString());
					}
					mibInStream= url_cmi.openStream();
					if(isReadDesc()){
						String sUrlString = url_cmi.toString();
						sUrlString = sUrlString.substring(0,sUrlString.length()-3);
						sUrlString = new StringBuffer(String.valueOf(sUrlString)).append("cds").toString();
						url_cds= new URL(sUrlString);
						cdsInStream= url_cds.openStream();
					}
				}
				if(f.indexOf("/")==-1)
				{
					mibFileDir = "";
					dirUnknown = true;
				}
			}catch(Exception le2){
				dirUnknown=false;
				try{
					URL docBase = app.getDocumentBase();
					String uFile = f;
					String proc = docBase.getProtocol();
					if(proc!=null && proc.equalsIgnoreCase("http") && !f.startsWith("/"))
						uFile = new StringBuffer("/").append(f).toString();
					if(loadFromSerializedMibs){
						url= new URL(docBase.getProtocol(),docBase.getHost(),docBase.getPort(),uFile);
						mibInStream = url.openStream();
						deserialize(mibInStream);
						mibInStream.close();
					}
					else if(justParse)
					{
						for(int i=0;i<extensionName.length;i++)
						{
							try{
								url = new URL(docBase.getProtocol(),docBase.getHost(),docBase.getPort(),new StringBuffer(String.valueOf(uFile)).append(extensionName[i]).toString());
							}catch(Exception e)
							{
								try{
									url = new URL(docBase.getProtocol(),docBase.getHost(),docBase.getPort(),new StringBuffer(String.valueOf(uFile.toLowerCase())).append(extensionName[i]).toString());
								}catch(Exception e1){ url=null; continue;}
							}
							break;
						}
						if(url==null) throw new Exception();
						if((url.getProtocol()).equalsIgnoreCase("http"))
						{
							HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();
							if(!validateUrl(httpconn)) throw new FileNotFoundException(url.toString());
							mibInStream = httpconn.getInputStream();
						}
						else
						{
							mibInStream = url.openStream();						 
						}
					}
					else
					{
						if(!uFile.endsWith(".cmi") && !uFile.endsWith(".CMI"))
							url_cmi= new URL(docBase.getProtocol(),docBase.getHost(),docBase.getPort(),new StringBuffer(String.valueOf(uFile)).append(".cmi").toString());
						else 
							url_cmi=new URL(docBase.getProtocol(),docBase.getHost(),docBase.getPort(),uFile);
						try{ mibInStream = url_cmi.openStream(); }catch(Exception ex1){						 
							url=new URL(docBase.getProtocol(),docBase.getHost(),docBase.getPort(),uFile);
							url.openStream();
							String mod=getModuleNameDefinition(url.toString());
							url_cmi=new URL(docBase.getProtocol(),docBase.getHost(),docBase.getPort(),new StringBuffer(String.valueOf(uFile.substring(0,uFile.lastIndexOf("/")+1))).append(mod).append(".cmi").toString() );
							mibInStream = url_cmi.openStream();
						}
						if(isReadDesc())
						{
							String fileName=url_cmi.toString();
							String cdsFile=fileName.substring(0,fileName.length()-3);
							String cds= new StringBuffer(String.valueOf(cdsFile)).append("cds").toString();
							url_cds=new URL(cds);
							cdsInStream = url_cds.openStream();
						}
					}
				}catch(Exception excep){
					if(loadFromSerializedMibs){
						url= new URL(app.getDocumentBase(),f);
						mibInStream = url.openStream();
						deserialize(mibInStream);
						mibInStream.close();
					}
					else if(justParse)
					{
						// The candidate is kept in a local variable, so finding none ends in
						// FileNotFoundException rather than reusing an earlier URL.
						URL found = null;
						for(int i=0;i<extensionName.length;i++)
						{
							try{
								found = new URL(app.getDocumentBase(),new StringBuffer(String.valueOf(f)).append(extensionName[i]).toString());
							}catch(Exception e)
							{
								try{
									found = new URL(app.getDocumentBase(),new StringBuffer(String.valueOf(f.toLowerCase())).append(extensionName[i]).toString());
								}catch(Exception e1){ continue;}
							}
							break;
						}
						url = found;
						if(found==null) throw new FileNotFoundException(f);
						if((url.getProtocol()).equalsIgnoreCase("http"))
						{
							HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();
							if(!validateUrl(httpconn)) throw new FileNotFoundException(url.toString());
							mibInStream = httpconn.getInputStream();
						}
						else
						{
							if(jdbc)
							{
								String moduleDef=getModuleNameDefinition(url.toString());
								if(!overWriteDataBase && jMibOps.isExist(moduleDef))
								{
									jMibOps.put(moduleDef,url.toString());
									jMibOps.loadJdbcMibModules(moduleDef);
									MIBParser.reInitialize();
									return;
								}
							}
							mibInStream = url.openStream();						 
						}
					}
					else
					{
						try{
							if(!f_isCMI)
								url_cmi= new URL(app.getDocumentBase(),new StringBuffer(String.valueOf(f)).append(".cmi").toString());
							else
								url_cmi=new URL(app.getDocumentBase(),f);
							mibInStream = url_cmi.openStream();
						}catch(Exception ex1){
							url = new URL(app.getDocumentBase(),f);
							url.openStream(); 
							String mod = getModuleNameDefinition(url.toString());
							url_cmi = new URL(app.getDocumentBase(),new StringBuffer(String.valueOf(f.substring(0,f.lastIndexOf("/")+1))).append(mod).append(".cmi").toString() );
							mibInStream=url_cmi.openStream();
						}
						if(isReadDesc()){
							String fileName=url_cmi.toString();
							String cdsFile=fileName.substring(0,fileName.length()-3);
							String cds= new StringBuffer(String.valueOf(cdsFile)).append("cds").toString();
							url_cds = new URL(cds);
							cdsInStream = url_cds.openStream();
						}
					}
				}
			}
		}
		if(!dirUnknown){
			if(justParse){
				String loc = url.toString();
				mibFileDir = loc.substring(0,loc.lastIndexOf("/")+1);
			}else{
				String loc = url_cmi.toString();
				mibFileDir = loc.substring(0,loc.lastIndexOf("/")+1);
			}
		}

		String dir = app.getParameter("MIBS_DIR");
		if(dir != null) {
			mibFileDir = dir;
			if(!mibFileDir.endsWith("/"))
					mibFileDir = new StringBuffer(String.valueOf(mibFileDir)).append("/").toString();
		}
		MibModule mibModule = null;
		if(justParse)
		{
			if(mibInStream == null) throw new FileNotFoundException(f);
			mibModule = new MibModule(mibInStream,this);
			mibModule.filename=f;
		}else
		{
			if(mibInStream == null) throw new FileNotFoundException(url_cmi.toString());
			if(isReadDesc() && cdsInStream==null) throw new FileNotFoundException(url_cds.toString());
			mibModule = loadModule(mibInStream,cdsInStream,name);
			mibModule.filename=f;
			if(isReadDesc())
				cdsInStream.close();
		}
		mibInStream.close();
		
		if(name!=null && !mibModule.getName().equals(name)){
			throw new MibException(new StringBuffer(String.valueOf(SnmpUtils.getString("imported file name"))).append(" ").append(name).append(SnmpUtils.getString("and module name")).append(" ").append(mibModule.getName()).append(" ").append(SnmpUtils.getString("mismatch !")).toString());
			}
		Enumeration en = globalImports.keys();
		while(en.hasMoreElements())
		{
			String key = (String)en.nextElement();
			try{
				if((modules.get(key)==null) && (getModuleFromGlobalImports(key)==null)){
			     		if(mibFileDir.indexOf(" ")!=-1)
					loadMibModule(app,new StringBuffer("\"").append(mibFileDir).append(key).append("\"").append(constant1).toString());
			     		else loadMibModule(app,new StringBuffer(String.valueOf(mibFileDir)).append(key).append(constant1).toString());
				   	}
			}catch(FileNotFoundException ex)
			{
				globalImports=null;
				String msg = ex.getMessage();
				if (msg.indexOf("IMPORTS failed:")==-1)
				msg=new StringBuffer(String.valueOf(SnmpUtils.getString("IMPORTS failed:"))).append(" ").append(msg).toString();
				throw new FileNotFoundException(msg);                                                
			}catch(MibException ex){
				globalImports=null;
				String msg = ex.getMessage();
				if (msg.indexOf("IMPORTS failed:")==-1)
				msg=new StringBuffer(String.valueOf(SnmpUtils.getString("IMPORTS failed:"))).append(" ").append(msg).toString();
				throw new MibException(msg);
			}
		   }
		if(jdbc)
		{
			String moduleDef=getModuleNameDefinition(url.toString());
			if(jMibOps.isExist(moduleDef))
			{
			jMibOps.put(moduleDef,url.toString());
			jMibOps.loadJdbcMibModules(moduleDef);
			MIBParser.reInitialize();
			return;
			}
		}
		Enumeration en2 = globalImports.keys();
		while(en2.hasMoreElements())
		{
		    String moduleNameKey = (String)en2.nextElement();
		    MibModule mibModuleKey = (MibModule)modules.get(moduleNameKey);
		    if(mibModuleKey!=null)
		    {
		    resolver.performResolution(mibModuleKey);
		    }
		    else
		    {
		    	MibModule tempMibModule = getModuleFromGlobalImports(moduleNameKey);
		    	resolver.performResolution(tempMibModule);
		    }
		}
		// complete resolution for a module that was not loaded as an import
		if(name==null && !globalImports.isEmpty())
		    resolver.performResolution();
		try{
			getAugInfo();
		}catch(Exception e){}
	}

	/**
	* Loads a SNMP MIB file into the current MibOperations context.<br>
	* @param applet The applet that encloses the library.
	* @param anUrl URL of the MIB file.
	*/
    
    public synchronized MibModule loadMibModule(Applet applet,URL anUrl)throws MibException,IOException,FileNotFoundException 
    {
	// Loads from one URL and returns the module, or null for a null URL. A URL ending in "&#$*@"
	// is an import load: the marker is removed and, in compiled mode, ".cmi" is appended.
	if(anUrl==null) return null;
	String tempString=anUrl.toString();
	if(!justParse && (tempString.endsWith(".cds") || tempString.endsWith(".CDS") ))
	throw new MibException(SnmpUtils.getString("The .cds file could not be loaded."));
	MibModule mibModule = null;
	InputStream descInStream = null;
	InputStream mibInStream = null;
	String moduleRef =null;
	String constant = "&#$*@";
	setExtensionName();
	if(tempString.endsWith(constant))
	{
	tempString=tempString.substring(0,tempString.length()-5);
	if(justParse)
		anUrl=new URL(tempString);
	else
		anUrl=new URL(new StringBuffer(String.valueOf(tempString)).append(".cmi").toString());
	moduleRef=getModuleNameFromPath(tempString);
	} else globalImports=new Hashtable(1);
	mibInStream = anUrl.openStream();
	if(!justParse)
	{
	tempString=anUrl.toString();
	mibFileName = tempString;
	String doc = null;
	// The description file sits beside the .cmi with ".cds" in place of ".cmi", or is appended
	// when the URL has no .cmi ending.
	if(tempString.endsWith(".cmi") || tempString.endsWith(".CMI")){
		doc=tempString.substring(0,tempString.length()-4);
		doc = new StringBuffer(String.valueOf(doc)).append(".cds").toString();
	}
	else 
		doc=new StringBuffer(String.valueOf(tempString)).append(".cds").toString();
	if(isReadDesc())
	{
	descInStream=new URL(doc).openStream();
	}
	}
	tempString=anUrl.toString();
	tempString=tempString.substring(0,tempString.lastIndexOf("/")+1);
	// Imports are built from this directory, unless MIBS_DIR overrides it, as URLs relative to the
	// applet's document base.
	mibFileDir=tempString;
	if(justParse)
	{
		mibFileName = anUrl.toString();
		mibModule = new MibModule(mibInStream,this);
	}
	else
		mibModule=loadModule(mibInStream,descInStream,moduleRef);
	mibModule.filename=anUrl.toString();
	mibInStream.close();
	mibInStream=null;
	if(descInStream!=null)
	{
	descInStream.close();
	descInStream=null;
	}
	if(moduleRef!=null && !mibModule.getName().equals(moduleRef))
		throw new MibException(new StringBuffer(String.valueOf(SnmpUtils.getString("imported file name"))).append(" ").append(moduleRef).append(SnmpUtils.getString("and module name")).append(" ").append(mibModule.getName()).append(SnmpUtils.getString("mismatch !")).toString());
	String dirParam = applet.getParameter("MIBS_DIR");
	if(dirParam != null) {
			mibFileDir = dirParam;
		if(!mibFileDir.endsWith("/"))
			mibFileDir = new StringBuffer(String.valueOf(mibFileDir)).append("/").toString();
	}
	Enumeration en = globalImports.keys();
	while(en.hasMoreElements()){
		String key = (String)en.nextElement();
		try{
			if((modules.get(key)==null) && (getModuleFromGlobalImports(key)==null))
			{
				URL url = new URL(applet.getDocumentBase(),new StringBuffer(String.valueOf(mibFileDir)).append(key).append(constant).toString());
		
				loadMibModule(applet,url);
			}
		}catch(FileNotFoundException ex)
		{
			globalImports=null;
			String msg = ex.getMessage();
			if (msg.indexOf("IMPORTS failed:")==-1)
			msg=new StringBuffer(String.valueOf(SnmpUtils.getString("IMPORTS failed:"))).append(" ").append(msg).toString();
			throw new FileNotFoundException(msg);
		}catch(MibException ex){
			globalImports=null;
			String msg = ex.getMessage();
			if (msg.indexOf("IMPORTS failed:")==-1)
			msg=new StringBuffer(String.valueOf(SnmpUtils.getString("IMPORTS failed:"))).append(" ").append(msg).toString();
			throw new MibException(msg);
		}
	}
	// With database overwrite on, the stored copy of the module is removed before the module can
	// be reloaded.
	if(jdbc && overWriteDataBase)
	{
		String m=getModuleNameDefinition(anUrl.toString());
		jMibOps.unloadMibModule(m);
	}
	if(jdbc)
	{
		String moduleDef=getModuleNameDefinition(anUrl.toString());
		if(jMibOps.isExist(moduleDef))
		{
		jMibOps.put(moduleDef,anUrl.toString());
		jMibOps.loadJdbcMibModules(moduleDef);
		MIBParser.reInitialize();
		return jMibOps.getMibModule(moduleDef);
		}
	}
    Enumeration en2 = globalImports.keys();
	while(en2.hasMoreElements())
	{
	    String moduleNameKey = (String)en2.nextElement();
	    MibModule mibModuleKey = (MibModule)modules.get(moduleNameKey);
	    if(mibModuleKey!=null)
	    {	    	
	    resolver.performResolution(mibModuleKey);
	    }
	    else
	    {
	    	MibModule tempMibModule = getModuleFromGlobalImports(moduleNameKey);
	    	resolver.performResolution(tempMibModule);
	    }
	} 
	// complete resolution for a module that was not loaded as an import
	if(moduleRef==null && !globalImports.isEmpty())
	    resolver.performResolution();
	try{
		getAugInfo();
	}catch(Exception e){}
	// In database mode the returned module is null, and getRevisionModule is then skipped.
	if(jdbc)
	{
		// In database mode the returned module is null, and getRevisionModule is then skipped.
		MIBParser.reInitialize();
		mibModule = null;
	}
	// Modules left without root nodes, textual conventions or traps are dropped from the registry
	// before returning.
	removeModules();
	if(isMultipleRevision() && mibModule != null)
		return getRevisionModule(mibModule);
	return mibModule;
    }

	/**
	* Loads a SNMP MIB file into the MibOperations context.<br>
	* @param f The MIB file name. The extension may be omitted.
	* @return the loaded MibModule
	*/

    	public synchronized MibModule loadMibModule(String f) throws MibException,IOException,FileNotFoundException 
	{
		if(f==null)
			return null;
		f=f.trim();
		if(f.equals(""))
			return null;
		
		// A .cmi name cannot be loaded while overwriting is on, and a .cds name never loads on its
		// own in compiled mode.
		if(overWriteCMI && (f.endsWith(".cmi") || f.endsWith(".CMI")))
			throw new MibException(SnmpUtils.getString("Could not parse the .cmi File"));
		if(!justParse && ( f.endsWith(".cds") || f.endsWith(".CDS") ))
			throw new MibException(SnmpUtils.getString("The .cds file could not be loaded."));
		if(jdbc)
		{
		jMibOps.tableHash.clear();
		}
		String constant = "@*$#&";
		String constant1 ="&#$*@";
		String cfgName=null;
		int f_type=1;
		String moduleRef=null;
		boolean topLevel=false;
		setExtensionName();
		if(isMultipleRevision())
		     changeModuleName();
		// A serialized file is read directly and returned with no import or resolution step,
		// because it already carries its imported modules.
		if(loadFromSerializedMibs)
		{
			if(f.startsWith("\"") && f.endsWith("\""))
			{
				f=f.substring(1,f.length() -1);
			}
			InputStream fis = new FileInputStream(f);
			MibModule module = deserialize(fis);
			fis.close();
			return module;
		}
		if(f.endsWith(constant))
		{
			f=f.substring(0,f.length()-5);
		}
		else if(f.endsWith(constant1))
		{
			f=f.substring(0,f.length()-5); 
			String foundFile = findFileName(f);
			moduleRef=getModuleNameFromPath(f);
			if(foundFile!=null)
			f=foundFile;
		}
		else
		{
			// Only a load without a marker is top-level. Only such a load starts a new
			// globalImports and may write a serialized copy.
			topLevel=true;
			globalImports=new Hashtable(1);
		}
		if(f.startsWith("\"") && f.endsWith("\""))
		{
			f=f.substring(1,f.length() -1);
		}
		f=f.replace('\\','/');
		int index = f.lastIndexOf("/");
		if (index !=-1)
		{
			mibFileDir = f.substring(0,index+1);
		}
		else {
			mibFileDir = "./";
		}
		String moduleNameDefinition="";
		if(jdbc)
		{
		// In database mode with a search path, the file is located first so its module name can be
		// read. With overwrite on, the stored copy is removed.
		if(searchPath!=null)
		{
		String tempName=f;
		f=findFile(f);
		if(f.equals(""))
		throw new FileNotFoundException(SnmpUtils.getString(new StringBuffer("The File is not found in the SearchPath specified :").append(tempName).toString()));
		}
		moduleNameDefinition=getModuleNameDefinition(f);
		if(overWriteDataBase){
		jMibOps.unloadMibModule(moduleNameDefinition);
		}
		}
		InputStream fileInStream=null;
		InputStream descFileInStream=null;
		File fileName=null;

		boolean f_isCMI = false;
		if(f.endsWith(".cmi")||f.endsWith(".CMI")){
			f_isCMI = true;
		}
		String cdsName=null;
		boolean parsedMib = false;
		if(searchPath!=null)
		{
			if(searchPath.indexOf("./|") < 0)
			{
				searchPath=new StringBuffer("./|").append(searchPath).toString();
			}
			searching = true;
		
			StringTokenizer st = new StringTokenizer(searchPath,"|");
			while(st.hasMoreTokens())
			{
	 			try{
					String dir = (st.nextToken()).replace('\\','/');
					if(!dir.endsWith("/")) dir = new StringBuffer(String.valueOf(dir)).append("/").toString();
					String temp = dir.trim();
					// The file is used as given if it can be opened; otherwise it is looked for in
					// the current search directory.
					try{
						getmodulenamedefinition(f);
						temp=f;
					}
					catch(Exception e)
		 			{ temp = new StringBuffer(String.valueOf(temp)).append(f).toString(); }
					mibFileDir = temp.substring(0,temp.lastIndexOf("/")+1);
					if(justParse){
						String fileName1=temp;
						try{
						 	if(jdbc)
							{
								String moduleDef1=getModuleNameDefinition(fileName1);
								if(!overWriteDataBase && jMibOps.isExist(moduleDef1))
								{
									jMibOps.put(moduleDef1,fileName1);
									jMibOps.loadJdbcMibModules(moduleDef1);
									MIBParser.reInitialize();
									return jMibOps.getMibModule(moduleDef1);
								}
							}
							fileInStream = new FileInputStream(temp);
							f = temp;
						}catch(FileNotFoundException fnf){
						 	// In text mode a missing exact name falls back to findFileName, which
						 	// matches files that carry an extension.
						 	fileName1=findFileName(temp);
							fileInStream = new FileInputStream(fileName1);
							f=fileName1;
						}
						mibFileName = fileName1;
					}else{
						File cmiFile;
						if(!f_isCMI){
							cmiFile = new File(new StringBuffer(String.valueOf(temp)).append(".cmi").toString());
						} else{
							cmiFile = new File(temp);
						}
						// When no .cmi exists under the file's name, one named after the module is
						// used. f_type 0 marks that the two names differ, so the .cds is looked
						// for under the module name too.
						if(!cmiFile.exists()){
							cfgName = new StringBuffer(String.valueOf(mibFileDir)).append(getModuleNameDefinition(temp)).toString();
							cmiFile = new File(new StringBuffer(String.valueOf(cfgName)).append(".cmi").toString());
						   	if(!cfgName.equals(temp))
						   		f_type = 0;
						}
						// An existing .cmi is used unless overwriting. Otherwise the text is
						// parsed, the .cmi and .cds named after the module are written to
						// mibFileDir, and those are opened.
						if(cmiFile.exists() && !overWrite)
						{
							fileInStream = new FileInputStream(cmiFile.toString());
						}
						else
						{
						 	if(f_isCMI || !new File(temp).exists()){throw new FileNotFoundException(f);}
							String parsedName;
							try{ 
							 	parsedName = MIBParser.parseMibModule(temp,userLabel);
								mibFileName = temp;
							 	parsedMib = true;
							 	cdsName = new StringBuffer(String.valueOf(mibFileDir)).append(parsedName).append(".cds").toString();
							}catch(ParseException pe){globalImports=null; throw new MibException(pe.getMessage());}
							fileInStream = new FileInputStream(new StringBuffer(String.valueOf(mibFileDir)).append(parsedName).append(".cmi").toString());
							f = new StringBuffer(String.valueOf(mibFileDir)).append(parsedName).append(".cmi").toString();
						}
						// The .cds comes from the parse just done, from beside the .cmi when
						// f_type is not 0, or from the module-named file.
						if(isReadDesc()) {
							if(!parsedMib){
								if(f_type!=0){
									if(f_isCMI){
										cdsName = temp.substring(0,temp.length()-4);
										cdsName = new StringBuffer(String.valueOf(cdsName)).append(".cds").toString();
									} else{
										cdsName = new StringBuffer(String.valueOf(temp)).append(".cds").toString();
									}
								}else
									cdsName = new StringBuffer(String.valueOf(cfgName)).append(".cds").toString();
							}
							descFileInStream = new FileInputStream(cdsName);
						}
					}
					searching = false;
				}
				catch(Exception ex){
					if(ex instanceof MibException)
						throw new MibException(ex.getMessage());
					continue;
				}
				break;
			}
			mibFileDir ="";
			if(searching) 
			{
				throw new FileNotFoundException(new StringBuffer(String.valueOf(SnmpUtils.getString("Couldn't find file in search path specified:"))).append(" ").append(f).toString());
			}
		}else{
			// Without a search path the sources are tried in this order: class resources relative
			// to this class, a URL, a URL parsed into ./tmp (compiled mode only), a local file,
			// and class loader resources.
			try{
				if(justParse){
					URL url = null;
					for(int i=0;i<extensionName.length;i++)
					{
						try{
							url = getClass().getResource(new StringBuffer(String.valueOf(f)).append(extensionName[i]).toString());
							if(url==null) throw new Exception();
						}catch(Exception ne)
						{
							try{
								url = getClass().getResource(new StringBuffer(String.valueOf(f.toLowerCase())).append(extensionName[i]).toString());
								if(url==null) throw new Exception();
							}
							catch(Exception e){ continue; }
						}
						break;
					}
					if(url==null)throw new Exception();
					if(jdbc)
					{
						String moduleDef1=getModuleNameDefinition(url.toString());
						if(!overWriteDataBase && jMibOps.isExist(moduleDef1))
						{
							jMibOps.put(moduleDef1,url.toString());
							jMibOps.loadJdbcMibModules(moduleDef1);
							MIBParser.reInitialize();
							return jMibOps.getMibModule(moduleDef1);
						}
					}
					fileInStream =url.openStream();
					int lastIndex = f.lastIndexOf("/");
					if(lastIndex != -1)
						mibFileDir = f.substring(0,lastIndex+1);
					else
						mibFileDir = "";
				} else {
					URL url1=null;
					if(!f_isCMI){
						url1= getClass().getResource(new StringBuffer(String.valueOf(f)).append(".cmi").toString());
					}else{
					 	url1 = getClass().getResource(f);
					}
					if(url1==null)
					{
						URL url = getClass().getResource(f);
						url.openStream(); 
						cfgName = new StringBuffer(String.valueOf(mibFileDir)).append(getModuleNameDefinition(url.toString())).toString();
						url1 = getClass().getResource(new StringBuffer(String.valueOf(cfgName)).append(".cmi").toString());
						if(url1 != null){
							f_type = 0;
						}
					}
					fileInStream = url1.openStream();
					int lastIndex = f.lastIndexOf("/");
					if(lastIndex != -1)
						mibFileDir = f.substring(0,lastIndex+1);
					else
						mibFileDir = "";
					if(isReadDesc()){
						String cfgFileName = url1.toString().substring(0,url1.toString().length()-3);
						cfgFileName = new StringBuffer(String.valueOf(cfgFileName)).append("cds").toString();
		  				descFileInStream = getClass().getResource(cfgFileName).openStream();
					}
		  		}
			}catch(Exception fne){
				try{
					if(justParse){
						URL url = new URL(f);
						if((url.getProtocol()).equalsIgnoreCase("http"))
						{
							HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();
							if(!validateUrl(httpconn)) throw new FileNotFoundException(url.toString());
							fileInStream = httpconn.getInputStream();
						}else{
							fileInStream = url.openStream();
						}
						if(jdbc)
						{
							String moduleDef1=getModuleNameDefinition(url.toString());
							if(!overWriteDataBase && jMibOps.isExist(moduleDef1))
							{
								jMibOps.put(moduleDef1,url.toString());
								jMibOps.loadJdbcMibModules(moduleDef1);
								MIBParser.reInitialize();
								return jMibOps.getMibModule(moduleDef1);
							}
						}
						String file = url.toString();
						mibFileDir = file.substring(0,file.lastIndexOf("/")+1);
					}else{
						URL url;
						if(!f_isCMI)
							url = new URL(new StringBuffer(String.valueOf(f)).append(".cmi").toString());
						else
							url = new URL(f);
						try{
							fileInStream = url.openStream();
						}catch(IOException ioe){
							URL url1 = new URL(f);
							url1.openStream();
							cfgName = new StringBuffer(String.valueOf(mibFileDir)).append(getModuleNameDefinition(url1.toString())).toString();
							url = new URL(new StringBuffer(String.valueOf(cfgName)).append(".cmi").toString());
							fileInStream = url.openStream();
						}
						String file = url.toString();
						mibFileDir = file.substring(0,file.lastIndexOf("/")+1);
						if(isReadDesc()){
							String cdsFile = url.toString().substring(0,url.toString().length()-3);
							cdsFile = new StringBuffer(String.valueOf(cdsFile)).append("cds").toString();
							descFileInStream = new URL(cdsFile).openStream();
						}
					}
				}catch(Exception ex0){
					try{
						// Text mode skips the step that parses a URL into compiled files.
						if(justParse) throw new Exception();
						URL urlCMI = new URL(f);
						urlCMI.openStream();
						String srcString = MIBParser.parseMibModule(urlCMI,userLabel);
						String parseString = "./tmp/";
						// The compiled files are opened under ./tmp/ and named by the module name
						// the parser returns.
						fileInStream = new FileInputStream(new StringBuffer(String.valueOf(parseString)).append(srcString).append(".cmi").toString());	
						if(isReadDesc())
							descFileInStream = new FileInputStream(new StringBuffer(String.valueOf(parseString)).append(srcString).append(".cds").toString());
						String file = urlCMI.toString();
						mibFileDir = file.substring(0,file.lastIndexOf("/")+1);
						isLoadedFromApplURL=true;
					}catch(Exception ex1){
						isLoadedFromApplURL=false;
						if(f.indexOf("/") != -1)
							mibFileDir = f.substring(0,f.lastIndexOf("/")+1);
						else mibFileDir = "./";
						try{
							if(justParse)
							{
								String fileName1=f;
								try{
									fileInStream = new FileInputStream(f);
							 	}catch(FileNotFoundException fnf){
								 	fileName1=findFileName(f);
									fileInStream = new FileInputStream(findFileName(f));
							 	}
								mibFileName = f;
								if(jdbc)
								{
									String moduleDef1=getModuleNameDefinition(fileName1);
									if(!overWriteDataBase && jMibOps.isExist(moduleDef1))
									{
										jMibOps.put(moduleDef1,fileName1);
										jMibOps.loadJdbcMibModules(moduleDef1);
										MIBParser.reInitialize();
										return jMibOps.getMibModule(moduleDef1);
									}
								}
							}else
							{
								if(!f_isCMI){
									fileName = new File(new StringBuffer(String.valueOf(f)).append(".cmi").toString());							
								}
								else
									fileName = new File(f);
								// As in the search-path branch: a .cmi under the file name, else
								// one under the module name, else the text is parsed into
								// mibFileDir.
								if(!fileName.exists())
								{
									cfgName = new StringBuffer(String.valueOf(mibFileDir)).append(getModuleNameDefinition(f)).toString();
						   			if(!f.equals(cfgName))
							   			f_type = 0;
									fileName = new File(new StringBuffer(String.valueOf(cfgName)).append(".cmi").toString());
								}
								if(fileName.exists() && !overWrite){
									fileInStream = new FileInputStream(fileName.toString());
								}else if(!f_isCMI && new File(f).exists()){
									String parsedName;
							 		try{
							 			parsedName=MIBParser.parseMibModule(f,userLabel);
						   				mibFileName = f;
										parsedMib=true;
								 		cdsName = new StringBuffer(String.valueOf(mibFileDir)).append(parsedName).append(".cds").toString();
									}catch(ParseException pe){globalImports=null; throw new MibException(pe.getMessage());}
									fileInStream = new FileInputStream(new StringBuffer(String.valueOf(mibFileDir)).append(parsedName).append(".cmi").toString());
						 		}else{ 
									if(!fileName.exists())
										throw new FileNotFoundException(f);
									fileInStream = new FileInputStream(fileName.toString());
								}
								if(isReadDesc()){
									if(!parsedMib)
									{
										if(f_type!=0)
										{
											if(f_isCMI){
												String cdsFile = f.substring(0,f.length()-4);
										   		cdsName = new StringBuffer(String.valueOf(cdsFile)).append(".cds").toString();
											} else{
							   					cdsName = new StringBuffer(String.valueOf(f)).append(".cds").toString();
											}
										}
										else cdsName = new StringBuffer(String.valueOf(cfgName)).append(".cds").toString();
									}
									descFileInStream = new FileInputStream(cdsName);
								}
							}
						}catch(Exception ex2){
							// A parse error is passed on; any other failure tries the class loader
							// resources as a last resort.
							if(ex2 instanceof MibException)
								throw new MibException(ex2.getMessage());
							if(justParse)
							{
								URL clzurl = null;
								for(int i=0;i<extensionName.length;i++)
								{
									try{
										try{
											clzurl = getClass().getClassLoader().getResource(new StringBuffer(String.valueOf(f)).append(extensionName[i]).toString());
										}catch(NullPointerException npe1){
											clzurl = ClassLoader.getSystemResource(new StringBuffer(String.valueOf(f)).append(extensionName[i]).toString());
										}
										if(clzurl==null) throw new Exception();
									}catch(Exception e4)
									{
										try{	
											try{
												clzurl = getClass().getClassLoader().getResource(new StringBuffer(String.valueOf(f.toLowerCase())).append(extensionName[i]).toString());
											}catch(NullPointerException npe2){
												clzurl = ClassLoader.getSystemResource(new StringBuffer(String.valueOf(f.toLowerCase())).append(extensionName[i]).toString());
											}
											if(clzurl==null) throw new Exception();
										}catch(Exception e5){ continue;}
									}
									break;
								}
	 							// With no resource found, globalImports is cleared and the load
	 							// fails.
	 							if(clzurl==null)
								{
									globalImports=null;
									throw new FileNotFoundException(new StringBuffer(String.valueOf(SnmpUtils.getString("Could not open file"))).append(" ").append(f).toString());
								}
								if(jdbc)
								{
									String moduleDef1=getModuleNameDefinition(clzurl.toString());
									if(!overWriteDataBase && jMibOps.isExist(moduleDef1))
									{
										jMibOps.put(moduleDef1,clzurl.toString());
										jMibOps.loadJdbcMibModules(moduleDef1);
										MIBParser.reInitialize();
										return jMibOps.getMibModule(moduleDef1);
									}
								}
								fileInStream = clzurl.openStream();
								mibFileDir = f.substring(0,f.lastIndexOf("/")+1);
							}else
							{
								URL clzurl1=null;
								if(!f_isCMI){
	 								try{
										clzurl1 = getClass().getClassLoader().getResource(new StringBuffer(String.valueOf(f)).append(".cmi").toString());
									}catch(NullPointerException npe1){
										clzurl1 = ClassLoader.getSystemResource(new StringBuffer(String.valueOf(f)).append(".cmi").toString());
									}
								}
								else{
									try{
										clzurl1 = getClass().getClassLoader().getResource(f);
									}catch(NullPointerException npe1){
									    clzurl1 = ClassLoader.getSystemResource(f);
								    }
								}
								if(clzurl1==null)
								{
									debugPrint(new StringBuffer(String.valueOf(SnmpUtils.getString("Couldn't open stream for"))).append(" ").append(fileName).toString(),CRITICAL_MESSAGES);
									globalImports=null;
									throw new FileNotFoundException(new StringBuffer(String.valueOf(SnmpUtils.getString("Couldn't open stream for"))).append(" ").append(fileName).toString());
								}
								fileInStream = clzurl1.openStream();
								mibFileDir = f.substring(0,f.lastIndexOf("/")+1);
								if(isReadDesc()){
						          	URL cfgFile = null;
						          	String str=null;
						          	if(!f_isCMI){
							          	str = new StringBuffer(String.valueOf(f)).append(".cds").toString();
						          		try{
							          		cfgFile = getClass().getClassLoader().getResource(str);
						        		}catch(NullPointerException npe1){
						        			cfgFile = ClassLoader.getSystemResource(str);
							        	}
						          	}
						          	else{
							         	str = f.substring(0,f.length()-3);
							         	str = new StringBuffer(String.valueOf(str)).append("cds").toString();
						         		try{
							         		cfgFile = getClass().getClassLoader().getResource(str);
						         		}catch(NullPointerException npe1){
						         			cfgFile = ClassLoader.getSystemResource(str);
							        	}
						         	}
						          	if(cfgFile==null)
						          	{
						          		debugPrint( new StringBuffer(String.valueOf(SnmpUtils.getString("Could not open description file"))).append(" ").append(str).toString(),WARNING_MESSAGES);
								  		globalImports=null;
										throw new FileNotFoundException(new StringBuffer("Could not open description file ").append(str).toString()); 
							        }
						          	descFileInStream = cfgFile.openStream();
								}
							}
						}
					}
				}
			}
		}
		MibModule mibModule;
		if(justParse)
		{
			mibModule = new MibModule(fileInStream,this);
			mibModule.filename=f;
		}else
		{
			mibModule = loadModule(fileInStream,descFileInStream,moduleRef);
			mibModule.filename=f;
			if(isReadDesc())
				descFileInStream.close();
		}
		fileInStream.close();
		if(moduleRef!=null && !mibModule.getName().equals(moduleRef))
			throw new MibException(new StringBuffer(String.valueOf(SnmpUtils.getString("imported file name"))).append(" ").append(moduleRef).append(" ").append(SnmpUtils.getString("and module name")).append(" ").append(mibModule.getName()).append(" ").append(SnmpUtils.getString("mismatch !")).toString());
				
		// Each import not yet available is loaded recursively by module name from mibFileDir with
		// the import marker, which is why mibFileDir must point at the importing file's directory.
		Enumeration en = globalImports.keys();
		while(en.hasMoreElements())
		{
			String key = (String)en.nextElement();
			try{
				if((modules.get(key)==null) && (getModuleFromGlobalImports(key)==null))
				{
					if(mibFileDir.indexOf(" ")!=-1) loadMibModule(new StringBuffer("\"").append(mibFileDir).append(key).append("\"").append(constant1).toString());
					else loadMibModule(new StringBuffer(String.valueOf(mibFileDir)).append(key).append(constant1).toString());
				}
			}catch(FileNotFoundException ex)
			{
				globalImports=null;
				String msg = ex.getMessage();
				if (msg.indexOf("IMPORTS failed:")==-1)
				msg=new StringBuffer(String.valueOf(SnmpUtils.getString("IMPORTS failed:"))).append(" ").append(msg).toString();
				throw new FileNotFoundException(msg);
			}catch(MibException ex){
				globalImports=null;
				String msg = ex.getMessage();
				if (msg.indexOf("IMPORTS failed:")==-1)
				msg=new StringBuffer(String.valueOf(SnmpUtils.getString("IMPORTS failed:"))).append(" ").append(msg).toString();
				throw new MibException(msg);
			}
		}
		// Once the file and its imports are read, a module already in the database is served from
		// there instead.
		if(jdbc)
		{
			String moduleDef1="";
			if(searchPath!=null)
			{
				moduleDef1=moduleNameDefinition;
			}
			else
			{
				moduleDef1=getModuleNameDefinition(f);
			}
			if(jMibOps.isExist(moduleDef1))
			{
				jMibOps.put(moduleDef1,f);
				jMibOps.loadJdbcMibModules(moduleDef1);
				MIBParser.reInitialize();
				return jMibOps.getMibModule(moduleDef1);
			}
		}
		// Resolution runs for each imported module, or for the importer that carries its name.
		Enumeration en2 = globalImports.keys();
		while(en2.hasMoreElements())
		{
		    String moduleName = (String)en2.nextElement();
		    MibModule m = (MibModule)modules.get(moduleName);
		    if(m!=null)
		    {
		    resolver.performResolution(m);
		    } else
		    {
		    	MibModule mNew = getModuleFromGlobalImports(moduleName);
		    	resolver.performResolution(mNew);
		    }
		    resolver.performResolution();
		}
		
		if(moduleRef==null && !globalImports.isEmpty()) {
		   resolver.performResolution();
		}
		try{
			getAugInfo();
		}catch(Exception e){}
		// Only the top-level module is serialized, and only when serialization is on and the
		// module was not itself read from a serialized file.
		if(topLevel && isSerializeMibs() && !isLoadFromSerializedMibs())
			processSerialization(mibModule);
		searching = false;
		removeModules();
	   	if(isMultipleRevision())
	   		return getRevisionModule(mibModule);
	   	return mibModule;
	}
	
	/**
	  * Loads multiple MIB files into current MibOperations context.<br>
	  * @param app is the Applet that encloses the library.
	  * @param mibFiles is a string of space (or tab, newline or |) delimited list of ASCII MIB file names.
	  * File names containing spaces can be quoted.
	  * @see MibOperations
	  */
	
    	public void loadMibModules(Applet app,String mibFiles) throws MibException,IOException, FileNotFoundException
	 {   
	    // Tokenized like createCompiledMibs. Every file whose token index is above 0 gets the
	    // constant marker, so the whole list shares one globalImports.
	    if(mibFiles==null) return;
	    mibFiles = mibFiles.trim();
	    if(mibFiles.equals("")) return;
	    if(!justParse && ( mibFiles.endsWith(".cds") || mibFiles.endsWith(".CDS") ))
		throw new MibException(SnmpUtils.getString("The .cds file could not be loaded."));
	    
	    // Unlike the String version, a .cmi name while overwriting is silently ignored.
	    if(overWriteCMI && (mibFiles.endsWith(".cmi") || mibFiles.endsWith(".CMI")))
        	    return;
	    if(jdbc)
		jMibOps.tableHash.clear();
	    setExtensionName();
	    String constant1 ="&#$*@";
	    // A list ending in the import marker keeps the existing globalImports; any other list
	    // starts a new one.
	    if(mibFiles.endsWith(constant1))
	    {
	    	mibFiles=mibFiles.substring(0,mibFiles.length()-5); 
	    	getModuleNameFromPath(mibFiles);
	    }
	    else
	    	globalImports=new Hashtable(1);
	    this.applet = app;
		String delimiters = "\" \t\n\r|";
		StringTokenizer st = new StringTokenizer(mibFiles,delimiters,true);
		int nTokens = st.countTokens();
		for(int i=0;i<nTokens;i++)
		{
			String fileName = st.nextToken();
			if(fileName.equals("\""))
			{
				try{
					fileName="";
					String temp = st.nextToken();
					i++;
					if(temp.equals("\""))
					{
						continue;
					}
					while(true)
					{
						fileName = new StringBuffer(String.valueOf(fileName)).append(temp).toString();
						temp = st.nextToken();
						i++;
						if(temp.equals("\""))
						{
							break;
						}
					}	
				}catch(Exception e){
					globalImports=null;
					throw new FileNotFoundException(new StringBuffer(String.valueOf(SnmpUtils.getString("Error parsing quoted filename :"))).append(" ").append(e).toString());
				}
			}
			// With database overwrite on, each file's stored module is removed before the file is
			// loaded.
			if(jdbc && overWriteDataBase)
			{
				String moduleDef2=getModuleNameDefinition(fileName);
				jMibOps.unloadMibModule(moduleDef2);
			}
			if(jdbc && fileName.indexOf(fileName) < 0)
			{
				String moduleDef1=getModuleNameDefinition(fileName);
				if(!overWriteDataBase)
				{
				if(jMibOps.isExist(moduleDef1))
				{
				jMibOps.put(moduleDef1,fileName);
				jMibOps.loadJdbcMibModules(moduleDef1);
				MIBParser.reInitialize();
				continue;
				}
			}
			}
			if(delimiters.indexOf(fileName) < 0 )
			{
				// The first file may still start the load. Later files carry the constant marker,
				// so they keep the shared imports table.
				if(i>0)
				{
					fileName = new StringBuffer(String.valueOf(fileName)).append("@*$#&").toString();
					loadMibModule(app,fileName);
				}
				else loadMibModule(app,fileName);
		    }
	    	}
        	removeModules();
	}

 	/**
 	 * Loads multiple SNMP MIB files into the MibOperations context.<br>
 	 * @param f is a string of space (or tab, newline or |) delimited list of ASCII MIB file names.
 	 * File names containing spaces can be quoted.
 	 * If the MIB file name is the same as the module name it defines, the extension of the file can be omitted.<br>
 	 * @see MibOperations */
 	 	
 	public void loadMibModules(String f) throws MibException,IOException,FileNotFoundException {
	   	 // Loads each name of the list in turn with loadMibModule(String), dropping empty modules
	   	 // at the end.
	   	 if(f==null) return;
		 f = f.trim();
		 if(f.equals("")) return;
		 if(overWriteCMI && (f.endsWith(".cmi") || f.endsWith(".CMI")))
		 	throw new MibException(SnmpUtils.getString("Could not parse the .cmi File"));
		 if(!justParse && ( f.endsWith(".cds") || f.endsWith(".CDS") ))
		 	throw new MibException(SnmpUtils.getString("The .cds file could not be loaded."));

		if(jdbc)
			jMibOps.tableHash.clear(); 
		setExtensionName();
		String delimiters = "\" \t\n\r|";
	  	StringTokenizer st = new StringTokenizer(f,delimiters,true);
	  	int nTokens = st.countTokens();
	  	String fileName;
          	// Counts the files loaded so that only the first one starts a new globalImports. Every
          	// later file carries the constant marker.
          	int countTemp = 0;
          	String temp;
	  	for(int i=0;i<nTokens;i++)
		{
			fileName = st.nextToken();
			if(fileName.equals("\""))
			{
				try{
					fileName="";
					temp = st.nextToken();
					i++;
					if(temp.equals("\""))
					{
						continue;
					}
					while(true)
					{
						fileName = new StringBuffer(String.valueOf(fileName)).append(temp).toString();
						temp = st.nextToken();
						i++;
						if(temp.equals("\""))
						{
							break;
						}
					}
				}catch(Exception e){
					globalImports=null;
					throw new FileNotFoundException(new StringBuffer(String.valueOf(SnmpUtils.getString("Error parsing quoted filename :"))).append(" ").append(e).toString());
				}																        
			}
			// In database mode each name is located first, and a module already stored is loaded
			// from the database and skipped here.
			if(jdbc &&  delimiters.indexOf(fileName) <=0 )
			{
				String oldFile = new String(fileName);
				fileName = findFileName(fileName);
				if(fileName!=null)
				{
					String moduleDef1=getModuleNameDefinition(fileName);
					if(!overWriteDataBase)
					{
					if(jMibOps.isExist(moduleDef1))
					{
				
					jMibOps.put(moduleDef1,fileName);
					jMibOps.loadJdbcMibModules(moduleDef1);
					MIBParser.reInitialize();
					continue;
					}
			    }
				}else
					fileName = oldFile;
			}
			if(delimiters.indexOf(fileName) < 0)
			{
				// mibFileName records the file being loaded, as given in the list.
				mibFileName = fileName;
				if(countTemp>0)
				{	
					fileName = new StringBuffer(String.valueOf(fileName)).append("@*$#&").toString();
					loadMibModule(fileName);
				}
				else 
					loadMibModule(fileName);
				countTemp++;
			}
		}
		removeModules();
	}

	/**
	 * Reads a compiled module: version bytes, then the module name, then the body from the .cmi
	 * and descriptions from the .cds stream. inDesc may be null when descriptions are not read.
	 */
	MibModule loadModule(InputStream in, InputStream inDesc,String moduleRef)throws IOException,MibException{
		BufferedInputStream buf_in = new BufferedInputStream(in);
		BufferedInputStream buf_inDesc = new BufferedInputStream(inDesc);
		DataInputStream d_in = new DataInputStream(buf_in);
		DataInputStream desc_in = new DataInputStream(buf_inDesc);
	    	if(!isVersionOk(d_in,desc_in) )return null;
		String name = readInitialisers(d_in);
		if(name==null) return null;
		// For a top-level load an already registered module is removed and read again. For an
		// import load (moduleRef set) the registered one is returned without reading the stream.
		MibModule mibModule = (MibModule)modules.get(name);
		if(mibModule == null){
			debugPrint(new StringBuffer(String.valueOf(SnmpUtils.getString("Loading afresh.."))).append(name).toString());
			mibModule = new MibModule(name,d_in,desc_in,this);
		}
		else if(moduleRef==null){
			modules.remove(name);
			debugPrint(new StringBuffer(String.valueOf(SnmpUtils.getString("ReLoading .."))).append(name).toString());
			mibModule = new MibModule(name,d_in,desc_in,this);
		}
		d_in.close();
		d_in=null;
		buf_in.close();
		buf_in=null;
		in.close();	
		// Description streams are closed only when descriptions are read, so they must have been
		// opened in that case.
		if(isReadDesc())
		{
		desc_in.close();
		desc_in=null;
		buf_inDesc.close();
		buf_inDesc=null;
		inDesc.close();
		}
		return mibModule;
	}

	private void processSerialization(MibModule mibModule)throws MibException,IOException,FileNotFoundException
	{
			 	// Gives the module a fresh MibOperations holding only itself and, through
			 	// serializImportedModules, its imports. The module is then written as one object
			 	// graph to mibFileDir.
			 	mibModule.mibOps = null;
			 	mibModule.mibOps = new MibOperations();
			 	mibModule.mibOps.modules=null;
			    	mibModule.mibOps.modules = new Hashtable();
			    	mibModule.mibOps.modules.put(mibModule.name,mibModule);
   		    		String allImports = mibModule.getImportedModules();
				serializImportedModules(allImports,mibModule);
				String fileName = null;
				// The file name defaults to the source file's base name before its first '.' plus
				// ".ser". A non-blank serializedFileName wins, and the module name is used when no
				// source file is known.
				if(mibModule.filename!=null)
				{
				    String tempFileName = mibModule.filename.substring(mibModule.filename.lastIndexOf("/")+1);
			    	    int lastIndex2 = tempFileName.indexOf(".");
			    	    if(lastIndex2 != -1)
			    	    tempFileName = tempFileName.substring(0,lastIndex2);
			    	    fileName  = new StringBuffer(String.valueOf(tempFileName)).append(".ser").toString();				
                		 }
                		 if(serializedFileName.trim().length()>0)
                		 {
                		 	fileName=serializedFileName;
                		 }
                		 if(fileName==null)
                		 {
                		 	String temp_FileName = mibModule.name;
				    	    	fileName  = new StringBuffer(String.valueOf(temp_FileName)).append(".ser").toString();
                		 }
                		 sfName=fileName;
            			String tempFileName1 = mibModule.filename;
            			FileOutputStream fos = new FileOutputStream(new StringBuffer(String.valueOf(mibFileDir)).append(fileName).toString());
            			ObjectOutputStream oos = new ObjectOutputStream(fos);
            			oos.writeObject(mibModule);
            			oos.flush();
            			fos.close();
            			mibModule.filename =tempFileName1;
	}

	/*
	 * defines the reader version for the cmi format
	 */
	static final byte[] readerVer = {0,1};

        /**
         * Reads the module name that follows the version bytes of a .cmi stream.
         */
        String readInitialisers(DataInputStream d_in) throws IOException{
		return readMibModuleName(d_in);
	   }


	String readMibModuleName(DataInputStream d_in) throws IOException{
		String mibModuleName=d_in.readUTF();
		debugPrint(new StringBuffer(String.valueOf(SnmpUtils.getString("Module Name :"))).append(mibModuleName).toString());
		return mibModuleName;
	}
  
	/**
	 * Records that mibModule imports moduleName. The table is created if needed, and the same
	 * importer may be listed more than once.
	 */
	void registerImport(String moduleName,MibModule mibModule)
	{
		if(globalImports==null)
	   		globalImports = new Hashtable(1);
		Vector v=(Vector)globalImports.get(moduleName);
		if(v!=null)
	                v.addElement(mibModule);
		else
		{
			v=new Vector();
			v.addElement(mibModule);
			globalImports.put(moduleName,v);
		}
	}
	
	void registerModule(MibModule m){
		modules.put(m.getName(),m);
	}
	
	/**
	 * Empties the module's node table; the registry entry itself is removed by the caller.
	 */
	private void removeFromNodeList(String moduleName)
	{
		if(moduleName==null) return;
		MibModule mibModule =(MibModule)modules.get(moduleName);
		if(mibModule!=null)
		{
			Enumeration en=mibModule.nodeList.keys();
			while(en.hasMoreElements())
			{
				String name=(String) en.nextElement();
				mibModule.nodeList.remove(name);
			}
		}
		return;
        }

	
	/**
	 * A module with no root node, no textual conventions and no traps is removed from the
	 * registry.
	 */
	void removeModules(){
		Enumeration en=modules.keys();
		String key="";
		MibModule mibModule=null;
                boolean hasNoNodes=false;
		Vector keyVector=new Vector();
                while(en.hasMoreElements()){
			key=(String)en.nextElement();
			mibModule=(MibModule)modules.get(key);
			hasNoNodes=false;
                        if(mibModule.getRootNodes().size()==0 && mibModule.getRootNode()==null)
                             hasNoNodes=true;
                        if(hasNoNodes && mibModule.tcList.isEmpty() && mibModule.trapList.isEmpty())
				modules.remove(key);
                }              
	}

	/**
	 * Strips the "!##$##!" marker added by changeModuleName and puts each module back under its
	 * plain name, in the database or in the local table.
	 */
	void revertBack()
	{
		Enumeration en=getMibModuleNames();
		String moduleRefName="";
		String name="";
		while(en.hasMoreElements())
		{
			name=(String)en.nextElement();
			if(name.endsWith("!##$##!"))
			{
				moduleRefName=name.substring(0,name.indexOf("!##$##!"));
				if(jdbc)
				{
					jMibOps.updateModuleRevisionName(name,moduleRefName);
					jMibOps.moduleVector.removeElement(name);
					jMibOps.moduleVector.addElement(moduleRefName);
				}
				else
				{
				modules.put(moduleRefName,(MibModule)modules.get(name));
				modules.remove(name);
				}
			}
		}
	}

	/**
	 * Walks the imports depth first. Each imported module found in the registry is put into the
	 * serialized module's table with its own mibOps reference cleared. Modules that cannot be
	 * found are skipped.
	 */
	private void serializImportedModules(String allImports,MibModule mibModule)
	{
		try{
			if(allImports == null && allImports.trim().equals(""))
				return;
			StringTokenizer st = new StringTokenizer(allImports," ");
			while(st.hasMoreTokens())
				{
				try{
					String strModule = st.nextToken();
					MibModule temp_Module = (MibModule)modules.get(strModule);
					serializImportedModules(temp_Module.getImportedModules(),mibModule);
					temp_Module.mibOps = null;
					mibModule.mibOps.modules.put(strModule,temp_Module);
				}catch(Exception e){ }
			}
		}catch(Exception e)
		{}
	}

	/**
	 * Sets the database type.
	 * @param db the database type, e.g. MYSQL or ORACLE
	 */
 
  public void setDatabaseName(byte db)
    {
	   	// Only 1, 2 and 3 are accepted. Other values keep the current type and print a message.
	   	if(db>0 && db<4)
	        dbType=db;
	    else
	    	System.err.println("setting the wrong database ");
    }

    	/**
    	* Turn on or off internal debugging information.<br>
    	* default is false.
    	*/
    	public void setDebug(boolean flag)
    	{
		// errMsg is static, so this setting applies to every instance.
		errMsg=flag;
	}

	/**
	 * Specify the level at which you want to debug the core classes.
	 * @param level
	 */
	public static void setDebugMessageLevel(int level)
	{
		allowedLevel = level;
	}
	
	void setErrMsg(boolean errMsg){
		MibOperations.errMsg=errMsg;
	}
	
	void setExtensionName()
	{
		// Splits on ',' and '.', so "mib,txt,my" becomes ["", ".mib", ".txt", ".my"]. After
		// setMibFileExtension("asn") the result is ["", ".asn", ".mib", ".txt", ".my"].
		if(extFlag) return;
		StringTokenizer st = new StringTokenizer(extensionNames,",.",false);
		extensionName = new String[st.countTokens()+1];
		int i=1;
		extensionName[0] = "";
		while(st.hasMoreTokens())
		{
			extensionName[i++] = new StringBuffer(".").append(st.nextToken()).toString();
		}
		extFlag = false;		
	}
	
	private boolean ignoreSpecificControlCodes=true;
	public void setIgnoreSpecificControlCodes(boolean ignoreSpecificControlCodes)
	{
		this.ignoreSpecificControlCodes = ignoreSpecificControlCodes;
	}
	
	/**
	* Set to true to load mibs from compiled mibs.<br>
	* default is false.
	*/
	public void setLoadFromCompiledMibs(boolean flag){
		justParse = !flag;
	}


	  /**
	   * If this flag is set, MibModules will be loaded from the
	   * database. Default is false.
	  */

	public void setLoadFromDatabase(boolean loadDB)
	{
		// database and the static jdbc switch together. Without a server client, turning database
		// mode on falls back to the API's shared statement, and when none exists both flags are
		// reset.
		database = loadDB;
		jdbc=loadDB;
		SASClient sasClient = SnmpAPI.getSASClient();
		if((!jdbc || (sasClient == null)))
		{
		// Without initJdbcParams of its own, the database connection is the API's
		// (SnmpAPI.initJdbcParams).
		if(jdbc && (jMibOps == null || jMibOps.stmt == null))
		{
		stmt = SnmpAPI.getStatement();
			if(stmt != null && jMibOps == null)
				jMibOps = new JdbcMibOperations(this);
			else if(stmt != null)
				jMibOps.stmt = stmt;
			else
			{
				jdbc=false;
				database = false;
				System.out.println(SnmpUtils.getString("Connection not established"));
			}
		}
		}
		else
		{
			// With a server client present, only the JdbcMibOperations helper is created.
			if(jMibOps == null)
				jMibOps = new JdbcMibOperations(this);
		}
	}

	public void setLoadFromSerializedMibs(boolean isLoadSer){
		this.loadFromSerializedMibs=isLoadSer;
	}

	public void setMibFileExtension(String extensions)
	{	
		// The new extensions are placed first, so they are tried before the defaults. Repeated
		// calls keep adding to the list.
		extensionNames = new StringBuffer(String.valueOf(extensions)).append(",").append(extensionNames).toString();
	}

    /**
 	 * Set the search path for the MIB files, separated by |.<br>
 	 * @see MibOperations 
 	 */

 	public void setMibPath(String searchPath){
		// Null or empty input leaves the old path in place. Otherwise the path is rebuilt as
		// "|a|b" from the trimmed entries.
		if(searchPath == null || searchPath.equals("")) return;
		this.searchPath = "";
		String dir="";
		StringTokenizer st = new StringTokenizer(searchPath,"|");
		while(st.hasMoreTokens())
		{
			dir = (st.nextToken()).trim();
			dir = new StringBuffer("|").append(dir).toString();
			this.searchPath = new StringBuffer(String.valueOf(this.searchPath)).append(dir).toString();
		}
	}
	
	public String multipleRevision="";
	
	public void setMultipleRevision(String multipleRevision)
	{
		// In database mode the list is kept by the database helper, not in this field.
		if(jdbc)
			jMibOps.setMultipleRevision(multipleRevision);
		else
		this.multipleRevision=multipleRevision;
	}
	
	public void setOverwriteCMI(boolean overWrite){
		this.overWrite = overWrite;
		overWriteCMI = overWrite;
	}
	
	public void setOverwriteDatabase(boolean overWriteDataBase)
	{
		MibOperations.overWriteDataBase=overWriteDataBase;
	}
	
	public void setReadDesc(boolean readDesc)
	{
		isDescRead=readDesc;
	}

	public void setSerializeMibs(boolean sm){
		this.serializeMibs=sm;
	}

	public void setSerializedMibFileName(String name){
		this.serializedFileName = name;
		sfName=name;
	}

	public void setShowImportedIndex(boolean showIndexes)
	{
		this.showImportedIndex=showIndexes;
	}
	
	public void setThrowFileNotFound(boolean b){
		throwFileNotFound = b;
	}

	private static void stdNodes() {
		standardNodes = new Vector(14);
		standardNodes.addElement("org");
		standardNodes.addElement("dod");
		standardNodes.addElement("internet");
		standardNodes.addElement("directory");
		standardNodes.addElement("mgmt");
		standardNodes.addElement("experimental");
		standardNodes.addElement("private");
		standardNodes.addElement("snmpV2");
		standardNodes.addElement("enterprises");
		standardNodes.addElement("mib-2");
		standardNodes.addElement("snmpDomains");
		standardNodes.addElement("snmpProxys");
		standardNodes.addElement("snmpModules");
		standardNodes.addElement("transmission");
	}

	String subidString(int subid) {
		// Turns an int holding an unsigned 32-bit value into its decimal text. For example, -1
		// keeps 0x7fffffff (2147483647) in its low 31 bits, and adding 2^31 gives 4294967295.
		long unsigned=(long)subid & 0x7fffffff;
		if(subid < 0) unsigned+=(long)0x1 << 31;
		return Long.toString(unsigned);
	}

	public String toByteString(SnmpPDU pdu)
	{
		// Sets the toBytes flag that getString checks, so string values are shown in byte form.
		toBytes=true;
		return toString(pdu);
	}
	
	public String toByteString(SnmpVar rb, SnmpOID oid)
	{
		toBytes=true;
		return toString(rb,oid);
	}
	
	public String toByteString(SnmpVarBind vb)
	{
		toBytes=true;
		return toString(vb);
	}
	

	public String toShortString(SnmpOID oid) 
	{
			return toShortString(oid, getMibNode(oid));
    }

	private String toShortString(SnmpOID oid,MibNode mibNode) 
	{
		if(oid == null)
			return null;
		if(mibNode == null)	
			return oid.toString();
	// Label plus instance text; for example, sysDescr with oid .1.3.6.1.2.1.1.1.0 gives
	// "sysDescr.0".
	return new StringBuffer(String.valueOf(mibNode.getLabel()))
				.append(getInstanceString(oid, mibNode)).toString();
	}

    public String toString(SnmpOID oid) 
	{
		if(oid == null)
			return null;
		// Uses the nearest node, so an OID below any known node still gets its named prefix plus
		// the remaining numbers.
		return  toString(oid , getNearestNode(oid));
	}

	String toString(SnmpOID oid,MibNode mibNode) 
	{
		if(mibNode ==  null)
			return oid.toString();
	return new StringBuffer(String.valueOf(mibNode.getOIDString()))
				.append(getInstanceString(oid,mibNode)).toString();
	}

    public String toString(SnmpPDU pdu) {
	StringBuffer buf = new StringBuffer();
	// The header line names the PDU type. Any command not listed gives the "type unknown" line.
	if (pdu.getCommand() == SnmpAPI.GET_REQ_MSG) 
	{
		buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("SNMP Get Request PDU")))
                                             .append("\n").toString());
	} 
	else if(pdu.getCommand() == SnmpAPI.GETNEXT_REQ_MSG) 
	{
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("SNMP Get Next Request PDU")))
                                            .append("\n").toString());
	} 
	else if (pdu.getCommand() == SnmpAPI.GET_RSP_MSG) 
	{
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("SNMP Get Response PDU"))).append("\n").toString());
	} 
	else if (pdu.getCommand() == SnmpAPI.SET_REQ_MSG) 
	{
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("SNMP Set Request PDU"))).append("\n").toString());
	} 
	else if(pdu.getCommand() == SnmpAPI.TRP_REQ_MSG) 
	{
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("SNMP Trap PDU"))).append("\n").toString());
	} 
	else if(pdu.getCommand() == SnmpAPI.GETBULK_REQ_MSG) 
	{
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("SNMP Get Bulk Request PDU"))).append("\n").toString());
	} 
	else if(pdu.getCommand() == SnmpAPI.INFORM_REQ_MSG) 
	{
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("SNMP Inform Request Request PDU"))).append("\n").toString());
	    } 
	else if(pdu.getCommand() == SnmpAPI.TRP2_REQ_MSG) 
	{
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("SNMP V2 Trap PDU"))).append("\n").toString());
	} 
	else if (pdu.getCommand() == SnmpAPI.REPORT_MSG) 
	{
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("SNMP Report PDU"))).append("\n").toString());
	} 
	else
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("SNMP PDU (type unknown/unspecified)"))).append("\n").toString());
    	if (pdu.getVersion() == SnmpAPI.SNMP_VERSION_1) 
	{
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("SNMP Version: Version 1"))).append("\n").toString());
	} 
	else if (pdu.getVersion() == SnmpAPI.SNMP_VERSION_2C) 
	{
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("SNMP Version: Version 2C"))).append("\n").toString());
	} 
	else if (pdu.getVersion() == SnmpAPI.SNMP_VERSION_2) 
	{
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("SNMP Version: Version 2"))).append("\n").toString());
	} 
	else 
	{
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("SNMP Version:"))).append(" ")
				.append(pdu.getVersion()).append("\n").toString());
	}

	if (pdu.getRemoteHost() != null) 
	{
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("Remote Host:"))).append(" ")
				.append(pdu.getRemoteHost()).append("\n").toString());
	} 
	else if(pdu.getAddress() != null) 
	{
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("Remote Address:"))).append(" ")
				.append(pdu.getAddress()).append("\n").toString());
	}

    	buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("Remote Port:"))).append(" ").append(pdu.getRemotePort())
					.append("\n").toString());
    	buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("Community:"))).append(" ").append(pdu.getCommunity())
					.append("\n").toString());
    	buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("Request ID:"))).append(" ").append(pdu.getReqid())
					.append("\n").toString());
    	buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("Timeout:"))).append(" ").append(pdu.getTimeout())
					.append("\n").toString());
    	buf.append(new StringBuffer("Retries: ").append(pdu.getRetries()).append("\n").toString());
	// Enterprise, trap types and uptime are printed only for the older trap PDU.
	if (pdu.getCommand() == SnmpAPI.TRP_REQ_MSG) 
	{
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("Enterprise:"))).append(" ").append(pdu.getEnterprise())
						.append("\n").toString());
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("Trap Type:"))).append(" ").append(pdu.getTrapType())
						.append("\n").toString());
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("Specific Type:"))).append(" ").append(pdu.getSpecificType())
						.append("\n").toString());
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("UpTime:"))).append(" ").append(pdu.getUpTime())
						.append("\n").toString());
	} 
	if (pdu.getCommand() == SnmpAPI.GET_RSP_MSG) 
	{
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("Round Trip Delay:"))).append(" ")
			       .append(pdu.getRoundTripDelay()).append(" ms\n").toString());
	}

	// Error index is printed only when there is an error.
	if(pdu.getErrstat() == SnmpAPI.SNMP_ERR_NOERROR) 
	{
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("Error Status: no error"))).append("\n").toString());
	} 
	else 
	{
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("Error Status:"))).append(" ")
			       .append(SnmpException.exceptionString((byte)pdu.getErrstat())).append("\n").toString());
	    buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("Error Index:"))).append(" ")
			       .append(pdu.getErrindex()).append("\n").toString());
	}
    	buf.append(varBindsToString(pdu));
	return buf.toString();
    }

    /**
    * Returns the value of a variable as a string, using the MIB definition of the oid.
    * @param var The SnmpVar to be parsed
    * @param oid The SnmpOID of the variable
    * @return String The value as a string.
    */

    public String toString(SnmpVar var,SnmpOID oid) 
	{
		if(var==null) return null;
		return toString(var,oid,null,true);
	}

	private String toString(SnmpVar var, SnmpOID oid, MibNode node, boolean tryIndex) 
	{
		if(var==null) return null;
		// Values of type OID are rendered as named OIDs.
		if(var instanceof SnmpOID)
			return toString((SnmpOID)var);
		// A node is looked up only for integer and string values, and only when the caller did not
		// pass one and tryIndex is set.
		if(node==null && tryIndex && ( (var instanceof SnmpInt) || (var.getType() == SnmpAPI.STRING) ))
			node = getMibNode(oid);
		if(node==null) return getVarString(var,false);
		if(node.isLeaf())
		{
			LeafSyntax type = node.getSyntax();
			// An enumerated integer is shown as label(value), for example "up(1)". A value without
			// a label falls through to plain text.
			if(var instanceof SnmpInt && type.isEnumerated())
			{
				int value = ((SnmpInt)var).intValue();
				String label = type.getLabel(value);
				if(label!=null)
					return new StringBuffer(String.valueOf(label)).append("(").append(value).append(")").toString();
			}
			if(var.getType() == SnmpAPI.STRING)
			{
				// A type derived from BITS is walked down its syntax chain to the BITS base type,
				// which holds the bit labels.
				if(type.getEquivname().equals("BITS"))
				{
					while(!type.getName().equals("BITS"))
						type = type.getSyntax();
				}
				if(type.getName().equals("BITS"))
				{
					byte vbVal[] = var.toBytes();
					int len = vbVal.length;
					int counter=0;
					String res="";
					// Bits are read most significant first and numbered from 0 across the bytes.
					// For example, the single byte 0xA0 gives "label0(0) , label2(2)", and no set
					// bits fall through to the plain string.
					for(int i=0;i<len;i++)
					{
						byte b = vbVal[i];
						for(int j=0;j<8;j++)
						{
							if((b & 0x80)==0x80)
							{
								res = new StringBuffer(String.valueOf(res)).append(type.getLabel(counter)).append("(").append(counter).append(")").append(" , ").toString();
							}
							b<<=1;
							counter++;
						}
					}
					if(!res.equals(""))
					return res.substring(0,res.length()-3);
				}
				if(type.getName().equals("DateAndTime"))
				{
					// DateAndTime is tried first from the bytes as text, then from the raw bytes.
					// If both fail, the value's own toString is used.
					SnmpDateAndTime sdt = null;
					try{
						sdt=new SnmpDateAndTime(new String(var.toBytes()));
					}
					catch(Exception e1){
						try{
							sdt=new SnmpDateAndTime(var.toBytes());
						}
						catch(Exception e2){ return var.toString(); }
					}
					if(sdt!=null)
						return sdt.toString();
					else
						return var.toString();
				}
				if(type.getName().equals("MacAddress"))
				{
					// MacAddress is always shown as bytes, even when every byte is printable.
					return getVarString(var,true);
				}
				if(type.getName().equals("DisplayString"))
				{
					return var.toString();
				}
			}
		}
		return getVarString(var,false);
	}

    /**
    * Returns the oid and value of a SnmpVarBind as a string.
    * @param vb The SnmpVarBind to be parsed for details.
    */

    public String toString(SnmpVarBind vb) 
	{
		if(vb==null) return null;
		SnmpVar var = vb.getVariable();
		SnmpOID oid = vb.getObjectID();
		// The node found for the binding is passed on, and tryIndex false prevents a second
		// lookup.
		MibNode node = getMibNode(oid);
		return new StringBuffer(String.valueOf(toShortString(oid,node)))
				.append(":").append(toString(var,oid,node,false)).toString();
	}
	
	public String toTagString(SnmpVarBind vb) 
	{
		if(vb==null) return null;
		SnmpVar var = vb.getVariable();
		SnmpOID oid = vb.getObjectID();
		StringBuffer buf = new StringBuffer();
		// Uses the nearest node, so the object ID keeps its named part even for an instance below
		// a known node.
		MibNode node=getNearestNode(oid);
		buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("Object ID:"))).append(" ")
				   .append(toString(oid, node)).append("\n").toString());
		buf.append(new StringBuffer(String.valueOf(var.getTypeString())).append(": ")
				   .append(toString(var, oid, node, false)).append("\n").toString());
		return buf.toString();
	}

	Vector toVector(String oidString){
		Vector vect = new Vector();
		// An OID text without a leading '.' gets SnmpAPI's standard prefix before it is split into
		// labels.
		if(oidString.charAt(0)!='.')
        	oidString=new String(new StringBuffer(String.valueOf(SnmpAPI.Standard_Prefix))
				.append(oidString).toString());
		StringTokenizer st=new StringTokenizer(oidString,".");
		while(st.hasMoreTokens())
			vect.addElement((st.nextToken()));
		return vect;
	}

	public void unloadAllMibModules()
	{
		// In database mode the stored modules are unloaded first; the local table is then emptied
		// as well.
		if(jdbc)
       			jMibOps.unloadAllMibModules();
		Enumeration en=getMibModuleNames();
		while(en.hasMoreElements())
		{
			String moduleName=(String) en.nextElement();
			removeFromNodeList(moduleName);
			MibModule mib=(MibModule) modules.remove(moduleName);
		}
		if(!jdbc)
		revisionFileNames.removeAllElements();
	}   

	/**
	* Unloads a previously loaded module.
	* @param module MibModule to be unloaded
	* @return true if the unloaded MibModule was present, false otherwise
	*/
 
	public boolean unloadMibModule(MibModule module)
	{
		if(jdbc)
                jMibOps.unloadMibModule(module);
		// The result shows whether a module of that name was registered.
		if(unloadMibModule(module.getName())==null)
		return false;
		return true;
	}

	/**
	* Unloads a previously loaded module.
	* @param module The module name to be unloaded
	* @return MibModule The Unloaded MibModule
	*/

	public MibModule unloadMibModule(String module)
	{
		if(jdbc)
		{
       			return jMibOps.unloadMibModule(module);
		}
		// The module's node table is emptied before it is removed, and it leaves the revision-file
		// list so a later load can take a revision name again.
		removeFromNodeList(module);
		MibModule unloadModule = (MibModule) modules.remove(module);
		if(unloadModule!= null && !jdbc)
		{
		revisionFileNames.removeElement(unloadModule.filename);
		}
		return unloadModule;
	}
	
	boolean validateUrl(HttpURLConnection conn) throws IOException {
                // Only status 200 counts as found.
                if(conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                        {
                                return false;
                        }
		return true;
        }

    /**
    * Returns the details about the variable bindings in a SnmpPDU.
    * @param pdu The SnmpPDU to be parsed for details.
    */

    public String varBindsToString(SnmpPDU pdu) 
	{
		if(pdu==null) return null;
		StringBuffer buf = new StringBuffer();
		buf.append(new StringBuffer(String.valueOf(SnmpUtils.getString("SNMP PDU Variable Bindings:"))).append(" \n").toString());
		// Each binding is rendered by toTagString, with its object ID and typed value.
		Enumeration en = pdu.getVariableBindings().elements();
		while(en.hasMoreElements())
		{
	    		SnmpVarBind vb = (SnmpVarBind) en.nextElement();
	    		buf.append(toTagString(vb));
		}
    		return buf.toString();
	}
}
