package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.beans.Parsers;
import com.adventnet.snmp.beans.SnmpTrapReceiver;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.beans.TrapParserListener;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.MibTrap;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpIpAddress;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**     <P><B>TrapParserBean</B>
        <P>This Bean provides the implementation to parse and create instances
        of the <CODE>com.adventnet.snmp.beans.ParsedTrapEvent</CODE> class from
        the events received.
*/
public class TrapParserBean
{
    Applet applet = null;
    Vector trapParsers = new Vector(); // Vector of TrapParser
    Vector eventListeners = new Vector();
    Vector parserNameVec = new Vector();
    Vector parserPropVec = new Vector();
    Properties currentParserVal = null;

	String currentName = "newParser";
	static String fileName="";
	private int currentParserIndex = 0;
	private Vector editorVec = null;
	String enterprise = "";
	/**
	 * A GT of -1 is the wildcard default.
	 */
	int GT = -1, ST = 0, severity = 6;
    String color = new String("-1");
	String textDefn = "$*", entityDefn = "$Source", categoryDefn = "$Community", 
			nodeDefn = "$Source", sourceDefn = "$Source", helpDefn = "$GenericType-$SpecificType.html",
			domainDefn = "", networkDefn = "", customOIDDefn ="", agentDefn = "";
	boolean loading = false;
    MibOperations mibOps = null;
                           
    public TrapParserBean() 
    {
        this(null);
    }
    
    /**
        <P><B>TrapParserBean</B>
        
        <P> This constructor is used to specify the applet instance that the 
        component load the parser file from the SasServer.
    */   
    public TrapParserBean(Applet applet) 
    {
        this.applet=applet;
    }
    /**
     <B>addParserListener</B>
     <p> Adds the listener that is interested in the trap parse process.
     @param listener <CODE> TrapParserListener</CODE> interested listener
    */
    public synchronized void addParserListener(TrapParserListener listener) 
    {
        eventListeners.addElement(listener);
    } 
    /*
     <B>compare</B> 
     <P> Internal function to compare two arrays of numbers up to some length
@param a The first array for comparison
@param b The second array for comparison
@param len The length of the array to be used for comparison
@return boolean comparison result
    */
    private boolean compare(int[] a, int[] b, int len)
    {
        // Compares only the first len elements, so it is a prefix test. It returns false when
        // either array is shorter than len, and true for len 0.
        int s1 = a.length;
        int s2 = b.length;
        if(s1 < len|| s2 < len)return false;
        for(int i=0;i<len;i++)
        {
            if(a[i]!=b[i])return false;
        }
        return true;
    }
    /**
     <B> createParser</B>

     <P> Utility function to create a <CODE>TrapParser</CODE> object
     from a <CODE>MibNode</CODE> and a name of the parser
     @param s the specified name of the parser
     @param node the <CODE>MibNode</CODE> specified
     @return TrapParser  created, or null if the node is null
    */
    TrapParser createParser(String s, MibNode node)
    {
        if(node == null)return null;
        TrapParser p = new TrapParser();
        p.setParserName(s);
        p.setGenericType("6"); 
        // The OID's last arc is the specific type; the arcs before it, minus a 0 just before the
        // last, form the enterprise. For example, 1.3.6.1.4.1.9.0.5 gives .1.3.6.1.4.1.9 and
        // specific type 5. The OID needs at least two arcs.
        int oid[] = node.getOID();
        int len = oid.length - 1;
        if(oid[oid.length-2]== 0)len = len-1;
        //i.e. the node is a trap node
        String enterpriseOid = "";
        for(int i=0;i<len;i++)
        {
            enterpriseOid = enterpriseOid + "." + oid[i];
        }
        p.setEnterpriseOID(enterpriseOid);
        p.setSpecificType(String.valueOf(oid[oid.length-1]));
        if(node.getDescription()!=null)
        {
            if(p.getMessage() != null)
            p.setMessage( node.getDescription() + p.getMessage());
            else
            p.setMessage( node.getDescription());
        }
        return p;
    }
    /**
    <B> createParser </B>
    <p> Utility function to create a parser for a MibTrap object
@param s  name of the parser
@param trap MibTrap object from which this parser is to be created
@return TrapParser returns the created trapparser. null if the trap is null.
    */
    TrapParser createParser(String s, MibTrap trap)
    {
        if(trap == null)return null;
        TrapParser p = new TrapParser();
        p.setParserName(s);
        if(trap.getEnterprise()!=null)
        p.setEnterpriseOID(trap.getEnterprise().toString());
        else
        p.setEnterpriseOID(trap.getEnterpriseString());
        p.setGenericType("6"); 
        p.setSpecificType("0");
        String enterpriseOid = p.getEnterpriseOID();
        // For the snmp group, given as "snmp", "11" or .1.3.6.1.2.1.11, the trap value is the
        // generic type. For every other enterprise, it is the specific type under generic type 6.
        if(enterpriseOid != null)
        {
            if(    enterpriseOid.equals("snmp")    ||
                enterpriseOid.equals("11")    ||
                enterpriseOid.equals(".1.3.6.1.2.1.11"))
            p.setGenericType(String.valueOf(trap.getValue()));    
            else
            p.setSpecificType(String.valueOf(trap.getValue()));
        }
        if(p.getMessage() != null)
        p.setMessage( trap.getDescription() + "  "+p.getMessage());
        else
        p.setMessage( trap.getDescription());
        return p;
    }
	protected void fileWrite(String fileName)
	{
		try
		{
			StringBuffer sb = new StringBuffer();
			// This layout is what loadParsers reads back: '#' header lines, then each parser's
			// properties inside a "{" line and a "}" line.
			sb.append("#\n#@(#)" + fileName + "\n#\n");
			sb.append("# This file was generated by AdventNet Snmp  \n#\n\n");

			for(int i=0;i<parserPropVec.size();i++){
				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				Properties prop = (Properties) parserPropVec.elementAt(i);
				prop.save(bao,"");
				// The saved properties end with a newline, which keeps "}" on a line of its own as
				// readParser requires.
				sb.append("\n{\n" + bao.toString() + "}\n\n");
			}
			if(applet == null) {
				DataOutputStream in = new DataOutputStream( 
					new FileOutputStream(new File(fileName)));

				in.writeBytes(sb.toString());
				in.close();
			}
			else{
				// An applet saves through the SAS client instead of the local file system,
				// creating a client if none is shared.
				SASClient sas=SnmpAPI.getSASClient();
				if(sas == null){
					sas = new SASClient(applet, true);
					}

				if(sas == null){
					loading=false;
					JOptionPane.showMessageDialog(null,SnmpUtils.getString("SAS server not connected"),SnmpUtils.getString("Warning Message"),JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				sas.saveFile(fileName,sb.toString().getBytes());
			}
			// loading reports whether the last save or load finished; isParserLoaded returns it.
			loading = true;
		}catch(Exception ex){
			System.out.println(SnmpUtils.getString("File Not found : ")+" "+fileName);
			loading = false;
		}                                                                    
	}

    private void fireEvent(ParsedTrapEvent parsed) 
    {
        Vector        targets;
        synchronized(this) 
        {
            if (eventListeners == null)return;
            // The listeners are copied under the lock so they can add or remove listeners during
            // eventParsed without disturbing this loop.
            targets = (Vector)eventListeners.clone();
        }

        for (int i = 0; i < targets.size(); i++) 
        {
            TrapParserListener target = 
                        (TrapParserListener)targets.elementAt(i);
            target.eventParsed(parsed);
        }
    }
	private void formProperty(Properties p)
	{
			p.put("enterprise",enterprise);
			p.put("GT",(new Integer(GT)).toString());
			p.put("ST",(new Integer(ST)).toString());
			p.put("severity",(new Integer(severity)).toString());
			p.put("textDefn",textDefn);
			p.put("entityDefn",entityDefn);
			p.put("categoryDefn",categoryDefn);
			p.put("nodeDefn",nodeDefn);
			p.put("name",currentName);
			p.put("sourceDefn",sourceDefn);
			p.put("networkDefn",networkDefn);
			p.put("domainDefn",domainDefn);
			p.put("helpDefn",helpDefn);
			p.put("customMatchDefn",customOIDDefn);
			p.put("agentAddressDefn",agentDefn);
            p.put("color",(new Integer(color)).toString());
	}

    /** <B>getCharacterEncoding</B>
    <p> returns the character encoding used by the snmp 
    apis in this bean
@return String the character encoding
@see #setCharacterEncoding
    */
    public String getCharacterEncoding()
    {
        return SnmpAPI.ENCODING;
    }
/*
     <B>getEditParser </B>
     <p> Returns the parser that is currently being selected
@return Object the Object that is passed on to the setEditParser method
*/
     
	public Object getEditParser()
	{
		try
		{
			if(editorVec != null)
				editorVec.removeAllElements();

			// An index past the end wraps to 0. An empty list throws, and the previous editorVec
			// is returned.
			if(currentParserIndex >= parserPropVec.size())currentParserIndex = 0;
			
			currentParserVal = (Properties)parserPropVec.elementAt(currentParserIndex);                                                                                
			setProperties(currentParserVal);
			formProperty(currentParserVal);
			// The editor vector holds the file name, the shared name vector, and the label/value
			// pairs of the selected parser.
			editorVec = new Vector();
			editorVec.addElement(fileName);
			editorVec.addElement(parserNameVec);                                                                                               
			editorVec.addElement(getParserContentsVec(currentParserVal));
			return (Object)editorVec;
		}catch(ArrayIndexOutOfBoundsException e)
		{
			return (Object)editorVec;
		}
	}    
    /*
     <B>getFileName</B>
     <p> Returns the name of the parser file
@return String  the name of the parser file loaded currently
@see #setFileName
    */
	public	String	getFileName(){
		return fileName; 
	}
    /*
	 <B>getMibOperations </B>         
	 <p> Returns the MibOperations used by this bean              
@return MibOperations  the MibOperations in use
@see #setMibOperations
	*/
	public MibOperations getMibOperations()
	{
		return mibOps;
	}
	private Vector getParserContentsVec(Properties currentParserVal)
	{
		// Builds alternating label and value entries, so setParserContents can read them in steps
		// of two. A null value becomes "".
		Vector compVec=new Vector();
		Enumeration enu=currentParserVal.propertyNames();
		while(enu.hasMoreElements())
		{
            try{
			    String key = (String) enu.nextElement();
			    String value = (String) currentParserVal.get(key);

			    if(key.equals("name"))
			    	compVec.addElement("Name");
			    else if(key.equals("enterprise"))compVec.addElement("Enterprise");
			    else if(key.equals("GT"))compVec.addElement("Generic Type");
			    else if(key.equals("ST"))compVec.addElement("Specific Type");
			    else if(key.equals("severity"))compVec.addElement("Severity");
			    else if(key.equals("textDefn"))	compVec.addElement("TextDefn");
			    else if(key.equals("entityDefn"))compVec.addElement("EntityDefn");
			    else if(key.equals("categoryDefn"))compVec.addElement("CategoryDefn");
			    else if(key.equals("domainDefn"))compVec.addElement("DomainDefn");
			    else if(key.equals("networkDefn"))compVec.addElement("NetworkDefn");
			    else if(key.equals("nodeDefn"))compVec.addElement("NodeDefn");
			    else if(key.equals("sourceDefn"))compVec.addElement("SourceDefn");
			    else if(key.equals("helpDefn"))compVec.addElement("HelpDefn");
			    else if(key.equals("customMatchDefn"))compVec.addElement("CustomMatchDefn");
			    else if(key.equals("agentAddressDefn"))compVec.addElement("AgentAddressDefn");
			    else if(key.equals("color"))compVec.addElement("Color");
			    if(value == null)compVec.addElement("");
			    else compVec.addElement(value);
            }
            catch(NumberFormatException nfe){
                System.out.println(SnmpUtils.getString("Invalid value for trap parser definition:")+" "+nfe);                                                   
            } 
		}
		return compVec;
	}

    /*
     <B>getParserName</B>
     <p>   Returns an array of the names of all the parsers currently defined
@return String[] the array of names of all parsers defined 
     */
	public String[] getParserName()
	{
		String[] parserNames=null;
		// Returns null, not an empty array, when no names exist.
		if(parserNameVec==null || parserNameVec.size() <= 0)return parserNames;
		parserNames=new String[parserNameVec.size()];
		for(int i=0;i<parserNameVec.size();i++)
		{
			parserNames[i]=(String)parserNameVec.elementAt(i);
		}
		return parserNames;
	}    

    /*
     * JDBC params
     */
    public void initJdbcParams(String jdbcurl,String driver,String user,String passwd)
    {
		if(mibOps == null)mibOps = new MibOperations();
        try
        {
            mibOps.initJdbcParams (jdbcurl, driver, user, passwd);
        }
        catch(Exception e)
        {
            System.out.println(SnmpUtils.getString("Error :")+" "+e);
        }
    }
    /**
     <B>isLoadMibsFromDatabase </B>
     <P> Returns true if the MibOperations is configured to load the 
     mibs from the data base
@return boolean true if the MibOperations is configured to load the 
     mibs from the data base
@see #setLoadMibsFromDatabase
    */
    public boolean isLoadMibsFromDatabase()
    {
        // mibOps is null until it is set or created by a MIB load or initJdbcParams, so this and
        // the other MibOperations accessors need it set first.
        return mibOps.isLoadFromDatabase();
    }
    /**
     <B>isOverwriteMibsInDatabase </B>
     <p> Returns true if the MibOperations is configured to overwrite 
     compiled mibs the data base
@return boolean true if the MibOperations is configured to overwrite 
     compiled mibs the data base
@see #setOverwriteMibsInDatabase
    */
    public boolean isOverwriteMibsInDatabase()
    {
        return mibOps.isOverwriteDatabase();
    }
    /**
    <B> isParserLoaded</B>
    <p> returns true if the parsers have been loaded without errors 
@return boolean whether the parser is loaded or not
    */
	public	boolean isParserLoaded()
	{
		return loading;
	}    

	public	void loadDefinedTraps()
	{
		if(mibOps == null)
			return;

		try
		{
			Enumeration e = mibOps.getMibModules();
			while(e.hasMoreElements())
			    loadTrapsFromModule((MibModule)e.nextElement());
		}
		catch(Exception ex)
		{
			loading = false;
			System.out.println(SnmpUtils.getString("Error Reading MIB File:")+" "+ex);
		}
	}

	public    boolean    loadParsers(String fileName)
	{
		loading = true;
		String	parserDetails = null;
		BufferedReader reader = null;
		InputStream in = null;
		TrapParser tparser = null;
		
		// fileName is static, so every bean instance shares the last file loaded.
		TrapParserBean.fileName=fileName;
		parserPropVec.removeAllElements();
		parserNameVec.removeAllElements();
		
		try{
			if((fileName == null) || (fileName.trim().equals("")))
			{
				loading=false;
				return false;
			}           
			
			try{
							
				in = getClass().getResource(fileName).openStream();
			}catch(Exception e){
				if(applet == null) {
					in = new FileInputStream(fileName);
				}
				else
				{
					try
					{
						URL url = new URL(applet.getCodeBase().getProtocol(), applet.getDocumentBase().getHost(),applet.getDocumentBase().getPort(), "/" + fileName);
						in = url.openStream();
					}
					catch(Exception ee)
					{
						try
						{
							URL url = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(),applet.getDocumentBase().getPort(), "/" + fileName);
							in =url.openStream();
						}
						catch(Exception ee1)
						{
							try
							{

								URL url = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(),applet.getDocumentBase().getPort(), "/SASusers/" + fileName);
								in =url.openStream();
							}
							catch(Exception ee2)
							{
								try
								{
									URL url = new URL(applet.getDocumentBase()+"SASusers/" + fileName);
									in =url.openStream();
								}
								catch(Exception ee3)
								{
									loading = false;
									System.err.println(SnmpUtils.getString("Parser file not found : ")+" "+fileName);
									return false;
								}
							}
						}
					}
				}
			}
			reader = new BufferedReader(new InputStreamReader(in));
		}catch(Exception ex)
		{
			loading = false;
			System.err.println(SnmpUtils.getString("Parser file not found : ")+" "+fileName);
			return false;
		}
		try
		{
			parserDetails = reader.readLine();
			while(parserDetails != null)
			{
				// Only a line that is "{" after trimming starts a parser block; all other lines,
				// including the header, are skipped.
				if((parserDetails.trim()).equals("{"))
				{
					tparser = readParser((BufferedReader)reader,parserNameVec);
					tparser.setValues();
				}
				parserDetails=reader.readLine();
			}
			return true;
		}catch(Exception ex)
		{
			System.err.println(SnmpUtils.getString("Error Reading File. ")+"  "+ex.getMessage());
			loading=false;
			return false;
		}
	}

	public	void	loadParsersFromMib(String mibFiles)
	{
		loading = true;
		try
		{
			if((mibFiles == null) || (mibFiles.trim().equals("")))return;
			// mibFiles is a space-separated list of MIB files, loaded one at a time.
			StringTokenizer stk = new StringTokenizer(mibFiles," ");
			int count = stk.countTokens();
			String mbfl = null;
			MibModule mod = null;

			fileName=mibFiles;
			for(int i=0;i<count;i++)
			{
			    mbfl= stk.nextToken();
				if(mibOps == null)
				    mibOps = new MibOperations();

				if(applet != null)
				{
				    mibOps.loadMibModules(applet,mbfl);
					Enumeration e = mibOps.getMibModules();
					while(e.hasMoreElements())
					{
						MibModule m=(MibModule)e.nextElement(); 
						// With an applet, every loaded module whose file name contains the token
						// supplies traps, so modules loaded earlier can match again.
						if(m.getFileName().trim().indexOf(mbfl.trim()) != -1) {
							loadTrapsFromModule(m);
						}
					}
				}
				else
				{
				    mod = mibOps.loadMibModule(mbfl);
					loadTrapsFromModule(mod);
				}
			}
		}
		catch(Exception ex)
		{
			loading = false;
			System.out.println(SnmpUtils.getString("Error Reading MIB File:")+" "+ex);
		}
	}

	private void loadTrapsFromModule(MibModule mod)
	{
	    if(mod == null)return;
		Enumeration e = mod.getDefinedTraps();
		while(e.hasMoreElements())
		{
			MibTrap trap = (MibTrap)e.nextElement();
			boolean parserExists = false;
			// A trap is skipped when its parser's string form is already a known name.
			// Notifications below are added without this check.
			for(int i=0;i<parserNameVec.size();i++)
			{
				if(createParser(trap.getName(),trap).toString().equals(parserNameVec.elementAt(i)))
				{
					parserExists = true;
					break;
				}
			}
			if(!parserExists)
			{
				TrapParser parser1 = createParser(trap.getName(),trap);
				// The properties are added before setProperties registers the name, which keeps
				// parserPropVec and parserNameVec at the same index.
				parserPropVec.addElement(parser1.trapParserProperties);
				parser1.setProperties(parser1.trapParserProperties,parserNameVec);
				parser1.ti = this;
				parser1.setValues();
			}
		}
		e = mod.getDefinedNotifications();
		while(e.hasMoreElements())
		{
			MibNode node = (MibNode)e.nextElement();
			TrapParser parser1 = createParser(node.getLabel(),node);
			parserPropVec.addElement(parser1.trapParserProperties);
			parser1.setProperties(parser1.trapParserProperties,parserNameVec);
			parser1.ti = this;
			parser1.setValues();
		}
	}
    /**
    <B> parseEvtAndFire </B>
    <p> Uses the simple <CODE>TrapParser</CODE> objects defined to parse the
        raw trap event data received by the component and create
        a corresponding <CODE>ParsedTrapEvent</CODE> object 

    @param event TrapEvent raw event data received and sent by the 
    caller method usually the one using this bean
    @return boolean false if the event has no trap PDU, otherwise true.
    */
    public boolean parseEvtAndFire(TrapEvent event)
    {
        try
        {
            // Only PDUs with command -92 or -89 are parsed; any other PDU returns true without
            // firing, while a null PDU returns false.
            SnmpPDU pdu = event.getTrapPDU(); //yes. its trap PDU
            if(pdu == null)return false;
            boolean standardTrap = false;
            if(!((pdu.getCommand() == -92) || 
                (pdu.getCommand() == -89)))return true;
            SnmpTrapReceiver recv = (SnmpTrapReceiver)event.getSource();
            String whoTrapped = null; //SNMP v2 standard traps dont have 
                                                                                                
           if(pdu.getEnterprise() != null)
           whoTrapped = pdu.getEnterprise().toString();
                                                                                                
            String sourceAddress= event.getAgentAddress();
            if(sourceAddress == null)sourceAddress=event.getRemoteHost().toLowerCase().trim();
            int typeTrap = pdu.getTrapType();// Value of type of trap
            int specificTypeOfTrap = pdu.getSpecificType();
                //Value of specific type of TrapThis is zero except for enterprise specific traps in V1
            if(pdu.getCommand() == -89)
            {
               // code to detect if the received v2 trap is a standard trap
               int start[] = {1,3,6,1,6,3,1,1,4,1,0};
               //1.3.6.1.6.3.1.1.4.1.0 object created to check if the second entry 
               //in the varbind is this oid
               int comm[][] = {{1,3,6,1,6,3,1,1,5,1},
                               {1,3,6,1,6,3,1,1,5,2},
                               {1,3,6,1,6,3,1,1,5,3},
                               {1,3,6,1,6,3,1,1,5,4},
                               {1,3,6,1,6,3,1,1,5,5},
                               {1,3,6,1,6,3,1,1,5,6}};
               int startlen = start.length ;
               int commlen = comm[0].length;
               // Varbind 1 must have a name that starts with the full 1.3.6.1.6.3.1.1.4.1.0
               // prefix. Its value is then read as the trap OID; without that prefix, the
               // enterprise and types from the PDU are used unchanged.
               if(compare(pdu.getObjectID(1).toIntArray(),start,startlen))
               {
                   int mplevel[] = (((SnmpOID)pdu.getVariable(1)).toIntArray());
                    int rbil[] = {1,3,6,1,6,3,18,1,3}; 
                    int rblen = rbil.length;
                    // The trap counts as standard when its OID starts with any of the six
                    // 1.3.6.1.6.3.1.1.5.n rows. Only the first ten arcs are compared, so longer
                    // OIDs also match.
                    for(int i=0;i< comm.length;i++)
                    {
                      if(compare(mplevel,comm[i],commlen))
                      {
                        //means this is a standard trap
                        standardTrap = true;
                        break;
                      }
                    }
                    Vector varbind=(Vector)pdu.getVariableBindings();
                    boolean level3 = false;
                    SnmpVarBind vbind = null;

                    // look for the agent address varbind
                    for(int i=2;i<varbind.size();i++)
                    {
                        vbind = (SnmpVarBind)varbind.elementAt(i);
                        level3 = compare(vbind.getObjectID().toIntArray(),rbil,rblen);
                        if(level3)break;
                    }
                    String agentAddress=null;
                    if(level3)
                    agentAddress = ((SnmpIpAddress)vbind.getVariable()).toString();

                    if(standardTrap)
                    {
                        boolean level2 = false;
                        // look for the snmpTrapEnterprise varbind
                        int ltvl[] = {1,3,6,1,6,3,1,1,4,3};
                        // If no varbind starts with 1.3.6.1.6.3.1.1.4.3, the enterprise falls back
                        // to .1.3.6.1.6.3.1.1.5.
                        for(int i=2;i<varbind.size();i++)
                        {      // the traps var binds
                            vbind = (SnmpVarBind)varbind.elementAt(i);    
                            level2 = compare(vbind.getObjectID().toIntArray(),ltvl,ltvl.length);
                            if(level2)break;
                        }
                        if(level2)
                        whoTrapped=((SnmpOID)vbind.getVariable()).toString();
                        else whoTrapped=".1.3.6.1.6.3.1.1.5";
                        specificTypeOfTrap = 0;
                        // standard trap oids end in 1..6, generic types are 0..5
                        typeTrap = mplevel[mplevel.length - 1] - 1;
                    }
                    else
                    {
                        // A trailing ".0.n" is dropped together with the 0. For example,
                        // 1.3.6.1.4.1.9.0.5 gives enterprise .1.3.6.1.4.1.9, specific type 5 and
                        // type 6. 1.3.6.1.4.1.9.5 gives the same enterprise and specific type.
                        int len = 0;
                        if(mplevel[mplevel.length - 2] == 0)
                        len = mplevel.length-2;
                        else len = mplevel.length-1;
                        int level1[] = new int[len]; 
                        System.arraycopy(mplevel,0,level1,0,level1.length);
                        whoTrapped=new SnmpOID(level1).toString();
                        specificTypeOfTrap = mplevel[mplevel.length - 1];
                        typeTrap = 6;
                    }
                }
            }                               
            ParsedTrapEvent    pevent = new ParsedTrapEvent(event);
            Enumeration en = trapParsers.elements();
            while(en.hasMoreElements())
            {
                TrapParser trapParser    = (TrapParser)en.nextElement();
                boolean customOIDMatch = true;
                boolean agentAddressMatch = true;
                if(!trapParser.customOIDDefn.equals(""))
                {
                    // customOIDDefn is a list of "oid:value" entries separated by ";". Every entry
                    // must find a varbind with that OID whose value matches, ignoring case. A null
                    // value matches "" or "null". Each entry needs both parts, or nextToken throws
                    // and the outer catch drops this event.
                    StringTokenizer st = new StringTokenizer(trapParser.customOIDDefn,";");
                    while(st.hasMoreTokens())
                    {
                        String oidMap = st.nextToken();
                        StringTokenizer stoid = new StringTokenizer(oidMap,":");
                        String oid = stoid.nextToken();
                        String aoid = stoid.nextToken();
                        boolean found = false;
                        Vector varbind=(Vector)pdu.getVariableBindings();
                        for(int i=0;i<varbind.size();i++)
                        {
                            SnmpVarBind vbind = (SnmpVarBind) varbind.elementAt(i);
                            if(oid.equals(vbind.getObjectID().toString()))
                            {
                                Object obj = vbind.getVariable().getVarObject();
                                if(obj != null && aoid.equalsIgnoreCase(obj.toString()))
                                {
                                    found = true;
                                    break;
                                }
                                else if(obj == null && (aoid.equals("") || aoid.equalsIgnoreCase("null")))
                                {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if(!found)
                        {
                            customOIDMatch = false;
                            break;
                        }
                    }
                }
                if(!trapParser.agentDefn.equals(""))
                {
                    // agentDefn is a list of "host:port" entries separated by ";". The host may
                    // equal either the remote host or the agent address, and port "0" accepts any
                    // port. The first fully matching entry wins; without one the agent does not
                    // match.
                    StringTokenizer st = new StringTokenizer(trapParser.agentDefn,";");
                    agentAddressMatch = false;
                    while(st.hasMoreTokens())
                    {
                        String agentDef = st.nextToken();
                        StringTokenizer sagent = new StringTokenizer(agentDef,":");
                        String agent = sagent.nextToken();
                        if(!agent.equals(pdu.getRemoteHost()) && !agent.equals(pdu.getAgentAddr()))
                        {
                            agentAddressMatch = false;
                            continue;
                        }
                        String port = sagent.nextToken();
                        if(port.equals(String.valueOf(pdu.getRemotePort())) || port.equals("0"))
                        {
                            agentAddressMatch = true;
                            break;
                        }
                    }
                }
                // The enterprise must be empty or a string prefix of the sender's enterprise. A GT
                // below 0 matches any generic type. With GT 6, ST must equal the specific type
                // unless ST is below 0. With any other equal GT, ST is ignored. The custom OID and
                // agent filters only apply when at least one of them is set.
                if(  (    (
                            trapParser.enterprise == null || 
                                trapParser.enterprise.equals("")
                         )
                         ||
                            whoTrapped.toString().startsWith(trapParser.enterprise)
                      ) &&
                     (
                        (trapParser.GT == typeTrap) ||
                        (trapParser.GT < 0)
                     ) &&
                     (
                        (
                            (trapParser.GT == typeTrap) && (trapParser.GT == 6) &&
                            (trapParser.ST == specificTypeOfTrap)
                        )
                      ||
                        ((trapParser.GT == typeTrap) && (trapParser.GT != 6))
                      ||
                        (trapParser.ST < 0)
                     ) &&
                     (
                        (trapParser.customOIDDefn.equals("") &&  trapParser.agentDefn.equals("")) ||
                        (customOIDMatch && agentAddressMatch)
                     )
                   )
            {// if the generic trap type and enterprise match
                // This static field is set before parseTrap and is shared by all beans.
                Parsers.source = event.getRemoteHost().toLowerCase().trim();
                if(recv == null)
                pevent = trapParser.parseTrap(null,pevent,pdu);                 
                else pevent = trapParser.parseTrap(recv.getMibOperations(),pevent,pdu);                 
                pevent.eoid = event.getEnterprise();
                pevent.specificType = pdu.getSpecificType();
                pevent.trapType = pdu.getTrapType();
                pevent.remotePort = event.getRemotePort();
                pevent.color = trapParser.color;
                fireEvent(pevent);
                // Parsers are tried in list order and only the first match fires, so earlier
                // parsers shadow later ones.
                break; //break after firing an event since only one event from one trap
            }// compind if
            }
            // When no parsers are defined, every trap is passed through a default TrapParser. The
            // entity is then the agent address, or the lower-cased remote host when there is none.
            if(trapParsers.size() == 0) //default parser.. get the event!!!
            {    
                Parsers.source = event.getRemoteHost().toLowerCase().trim();
                if(recv == null)
                pevent = (new TrapParser()) .parseTrap((MibOperations)null,pevent,pdu);
                else pevent = (new TrapParser()).parseTrap(recv.getMibOperations(),pevent,pdu);
			    if(event.getAgentAddress() == null)
			        pevent.entity = Parsers.source;
			    else pevent.entity = event.getAgentAddress();
	            pevent.eoid = event.getEnterprise();
                pevent.specificType = pdu.getSpecificType();
                pevent.trapType = pdu.getTrapType();
                pevent.remotePort = event.getRemotePort();
    	        fireEvent(pevent);
            }
        }// end of outer try
	    catch(Exception ex){ex.printStackTrace();}                
        return true;
    }

	private TrapParser readParser(BufferedReader reader,Vector parserNameVec) 
	throws IOException
	{
		StringBuffer buffer = new StringBuffer();
		String line=reader.readLine();
		// Collects lines up to a line that is exactly "}", or to end of file, and loads them as
		// one Properties block.
		while(line!=null && (!line.equals("}")))
		{
			buffer.append(line+"\n");
			line=reader.readLine();
		}
		byte[] b=new byte[buffer.length()];
		// This deprecated getBytes keeps only the low eight bits of each char, so text outside
		// Latin-1 is altered.
		buffer.toString().getBytes(0,b.length,b,0);
		ByteArrayInputStream bin = new ByteArrayInputStream(b);
		Properties prop = new Properties();
		prop.load(bin);
		parserPropVec.addElement(prop);
		TrapParser tParser=new TrapParser();
		// The name goes into parserNameVec, so names and parserPropVec stay index-aligned.
		tParser.setProperties(prop,parserNameVec);
		tParser.ti = this;
		return tParser;

	}
    /**
     <B>removeParserListener</B>
     <p> Removes a registered Parser from the list of listeners
     @param listener <CODE>TrapParserListener</CODE> the listener to be 
        removed
    */
    public synchronized void removeParserListener(TrapParserListener listener) 
    {
        eventListeners.removeElement(listener);
    }
    /**
    <B> setCharacterEncoding</B>
    <p> Sets the character encoding used by the snmp 
    apis in this bean
@param encoding The character encoding format to be used by this bean.
@see #getCharacterEncoding
    */
    public void setCharacterEncoding(String encoding)
    {
        SnmpAPI.ENCODING=encoding;
    }
    /*
     <B>setEditParser</B>
     <p> Sets the trap parser to be edited.
    */
	public void setEditParser(Object item)
	{
		String buttonName;
		if(item==null)return;
		// A String[] holds an action and an index: "select" only moves the current index, while
		// "delete" removes that parser from both vectors. A Vector holds "add" with a contents
		// vector, or "modify" with an index and a contents vector.
		if(item instanceof String[])
		{
			String[] selItem = (String[])item;
			if(selItem[0].equals("select"))
			{
				new Properties();
				try
				{
					int index=Integer.parseInt(selItem[1]);
					currentParserIndex = index;
				} catch(NumberFormatException e){System.out.println(SnmpUtils.getString("Error in parsing int"));}
			}
			else if(selItem[0].equals("delete"))
			{                           
				try
				{
					int index=Integer.parseInt(selItem[1]);
					currentParserIndex = index;
				} catch(NumberFormatException e){return;}
				parserPropVec.removeElementAt(currentParserIndex);
				parserNameVec.removeElementAt(currentParserIndex);
				new Properties();
				if(parserNameVec.size()>0)
				{
					currentParserIndex=0;
					currentParserVal=(Properties)parserPropVec.elementAt(currentParserIndex);
					setProperties(currentParserVal);
					formProperty(currentParserVal);
				}
				else editorVec=null;
			}
		}
		else if(item instanceof Vector)
		{
			Vector ele=(Vector)item;
			buttonName=(String)ele.elementAt(0);
			if(buttonName.equals("add"))
			{
				// The new parser goes at the end, so setting the name inside setParserContents
				// does not touch an existing entry.
				currentParserIndex = parserNameVec.size();
				Properties newProperty = new Properties();
				Vector eleVec1=(Vector)ele.elementAt(1);
				if(eleVec1==null)
				System.out.println(SnmpUtils.getString("Content vector is null")); 
				setParserContents((Vector)ele.elementAt(1));
				formProperty(newProperty);
				parserPropVec.addElement(newProperty);
                parserNameVec.addElement(currentName);
			}
			else if(buttonName.equals("modify"))
			{
				try{
                    currentParserIndex=Integer.parseInt((String)ele.elementAt(1));
                    }
                    catch(NumberFormatException nfe){System.out.println(SnmpUtils.getString("Error in parsing int"));}
				Properties modProperty = new Properties();
				setParserContents((Vector)ele.elementAt(2));
				formProperty(modProperty);
				parserPropVec.setElementAt(modProperty,currentParserIndex);
			}
		}
	}
/*
     <B>setFileName</B>
     <p> Sets the parser file name and loads the parsers from it
@param file String  the name of the parser file
@see #getFileName
*/
	public	void setFileName(String file)
	{
	    trapParsers.removeAllElements();
	    if(parserNameVec == null)parserNameVec = new Vector();
        else parserNameVec.removeAllElements(); //names
	    if(parserPropVec == null)parserPropVec = new Vector();
        else parserPropVec.removeAllElements(); //props
		// A name ending in ".parser" is loaded as a parser file. A blank name builds parsers from
		// every loaded module. Anything else is taken as a list of MIB files.
		if(file.endsWith(".parser"))
		{    
			fileName=file;        
			loadParsers(file);
		}
		else if(file.trim().equals(""))
		    loadDefinedTraps();
		else loadParsersFromMib(file);

		if(!loading)
		{
			editorVec=null;
			return;
		}
	}

    /*
 <B>setLoadMibsFromDatabase </B>
     <P> Sets the mibops to be configured to load the mibs from 
        the database
@param load to load or not
@see #isLoadMibsFromDatabase
    */
    public void setLoadMibsFromDatabase(boolean load)
    {
        mibOps.setLoadFromDatabase(load);
    }    
/**
 * The set method to indicate the MIB Operations
 * for the parser
 * @param mibops MibOperations  the object intended to be passed
 */
    public void setMibOperations(MibOperations mibops)
    {
        mibOps = mibops;       
    }
    /**
     <B>setOverwriteMibsInDatabase </B>
     <P> Sets the mibops to be configured to overwrite 
        compiled mibs the data base
@param overwrite
@see #isOverwriteMibsInDatabase
    */
    public void setOverwriteMibsInDatabase(boolean overwrite)
    {
        mibOps.setOverwriteDatabase(overwrite);
    }
	private void setParserContents(Vector comp)
	{
		String key,value;
		int	 comlen= comp.size();
		// comp alternates label and value, and needs an even size.
		for(int i=0;i<comlen;i+=2)
		{
			key=(String)comp.elementAt(i);
			value=(String)comp.elementAt(i+1);
			if(key.equals("Name"))
			{
				currentName=value;
				if(currentParserIndex < parserNameVec.size())parserNameVec.setElementAt(value,currentParserIndex);
			}
			else if(key.equals("Enterprise"))
				enterprise=value;
			else if(key.equals("Generic Type"))
			{          
				try
				{
				    // A Generic Type that does not parse becomes -1, which matches any type. A
				    // Specific Type that does not parse becomes 0.
				    GT = Integer.parseInt(value);
				} catch(NumberFormatException e){GT = -1;}
			}
			else if(key.equals("Specific Type"))
			{
				try
				{
				    ST=Integer.parseInt(value);
				} catch(NumberFormatException e){ST = 0;}
			}
			else if(key.equals("Severity"))
				severity=ParsedTrapEvent.severityInt(value);
			else if(key.equals("TextDefn"))
				textDefn=value;
			else if(key.equals("EntityDefn"))
				entityDefn=value;
			else if(key.equals("CategoryDefn"))
				categoryDefn=value;
			else if(key.equals("DomainDefn"))
				domainDefn=value;
			else if(key.equals("NetworkDefn"))
				networkDefn=value;
			else if(key.equals("NodeDefn"))
				nodeDefn=value;
			else if(key.equals("SourceDefn"))
				sourceDefn=value;
			else if(key.equals("HelpDefn"))
				helpDefn=value;
			else if(key.equals("Custom Match") || key.equals("CustomMatchDefn"))
				customOIDDefn=value;
			else if(key.equals("AgentAddress") || key.equals("AgentAddressDefn"))
				agentDefn=value;
            else if(key.equals("Color"))
                color=value;
		}	
	}

    /**
     <B>setParserName</B>
     <p> To set the names of the parsers
     @param parserNames The array of strings representing the names of the
     parsers
    */
	public	void setParserName(String[] parserNames)
	{
		if(parserNameVec==null || parserNameVec.size()<=0)return;
		// parserNames must be at least as long as the current name list.
		for(int i=0;i<parserNameVec.size();i++)
			parserNameVec.setElementAt(parserNames[i],i);
	}

	private void setProperties(Properties p)
	{
		Enumeration e=p.propertyNames();
		while(e.hasMoreElements())
		{
            try{
		    String key=(String)e.nextElement();
		    String value=(String)p.get(key);
			if(key.equals("name"))
				currentName=value;
			else if(key.equals("enterprise"))
				enterprise=value;
			else if(key.equals("GT"))
			{
				try
				{
				    GT=Integer.parseInt(value);
				} catch(NumberFormatException e1){GT = -1;}
			}
			else if(key.equals("ST"))
			{
				try
				{
				    ST=Integer.parseInt(value);
				} catch(NumberFormatException e2){ST = 0;}
			}
			else if(key.equals("severity"))
			{
				try
				{
				    // A severity that does not parse defaults to 6, the field's initial value.
				    severity=Integer.parseInt(value);
				} catch(NumberFormatException e3){severity = 6;}
			}
			else if(key.equals("textDefn"))
				textDefn=value;
			else if(key.equals("entityDefn"))
				entityDefn=value;
			else if(key.equals("categoryDefn"))
				categoryDefn=value;
			else if(key.equals("domainDefn"))
				domainDefn=value;
			else if(key.equals("networkDefn"))
				networkDefn=value;
			else if(key.equals("nodeDefn"))
				nodeDefn=value;
			else if(key.equals("sourceDefn"))
				sourceDefn=value;
			else if(key.equals("helpDefn"))
				helpDefn=value;
			else if(key.equals("customMatchDefn"))
				customOIDDefn=value;
			else if(key.equals("agentAddressDefn"))
				agentDefn=value;
            else if(key.equals("color"))
                color=value;
            }
            catch(NumberFormatException nfe){
                System.out.println(SnmpUtils.getString("Invalid value for trap parser definition:")+" "+nfe);                                                   
            }        
        }
    }
}
