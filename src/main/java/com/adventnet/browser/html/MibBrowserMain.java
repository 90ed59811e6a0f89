/*
 * Keeps one shared SNMP session state in static fields: a single MibOperations parser, the current
 * MIB module, tables of loaded modules, and one SnmpTarget per remote address. The instance
 * methods all work on that shared state. reloadMib and unLoad load and drop MIB files from the
 * "mibs" directory and move the current module. setTargetDetail and getTargetDetail copy agent
 * settings between a Properties form and the target for an address. The get, getnext, getbulk and
 * set methods run requests and prepend each result to the form's "resultstr" property, while
 * snmpTable writes an HTML table into "tablestr".
 */
package com.adventnet.browser.html;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class MibBrowserMain   
{     
    /**
     * Current module used by the node lookups and by snmpTable; loadMib results replace it, and
     * unLoad moves it to another module.
     */
    static MibModule module = null;
    static StringBuffer resultstr = new java.lang.StringBuffer("");
    /**
     * Parsed modules keyed by the name each module reports through getName(); loadMib searches
     * these keys case-insensitively before parsing again.
     */
    static Hashtable loadedModulesTable = new Hashtable();
    /**
     * Keyed the same way as loadedModulesTable, but the value is the module name the caller passed
     * to loadMib; unLoad checks this table to decide whether a name is loaded.
     */
    static Hashtable fileandmodulenames = new Hashtable();
    /**
     * One SnmpTarget per remote address string; every path that creates an entry gives it a
     * timeout of 5 first.
     */
    static Hashtable targets = new Hashtable();   
    /**
     * The one parser shared by every method for loading MIBs, resolving OID strings and formatting
     * variable bindings.
     */
    static com.adventnet.snmp.mibs.MibOperations mibOps = new MibOperations();
       
    /**
     * Appended after each message so results that pile up in "resultstr" stay visually apart.
     */
    static final String seperator = "\n~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n";
    /**
     * Returns a cached module when one is already stored under a name equal to modulename,
     * ignoring case, so "rfc1213-mib" reuses a stored "RFC1213-MIB". Otherwise it parses filename
     * with the shared parser and records the module in both tables. A failed load ends in the
     * catch block, which returns null.
     */
    public  static MibModule loadMib(String filename,String modulename)   
    { 
        try
        {
            // Only a hit returns early; on a miss the loop falls through and the file is parsed.
            if(loadedModulesTable != null && !loadedModulesTable.isEmpty())
            {
                   for(Enumeration  enumerate = loadedModulesTable.keys();enumerate.hasMoreElements();)
                   {
                         String adventmodule = (String)enumerate.nextElement();
                         if(adventmodule.equalsIgnoreCase(modulename))
                             return (MibModule)loadedModulesTable.get(adventmodule);
                   }//end of for(Enumeration
            }

            MibModule instancemodule = null;
            if (mibOps.loadMibModule(filename) == null)
            {
                System.err.println("Loading of  Mib Failed");
            }
            else
            {
                instancemodule = mibOps.loadMibModule(filename);
            }

            // The key is the name the parsed module reports, so a later cache hit depends on that
            // name matching the modulename callers pass.
            loadedModulesTable.put(instancemodule.getName(),instancemodule);
            fileandmodulenames.put(instancemodule.getName(),modulename);

            if (instancemodule != null)
            {
                return instancemodule;
            }
        }
        catch (Exception e)
        {
            // Any failure during parsing or recording, including a null module reaching the put
            // calls, is logged here and reported as null.
            e.printStackTrace();
            System.err.println("Exception in MibBean load Mib:" + e);
            return null;
        }
        return null;
    }
      

    /**
     * The first call for an address always loads RFC1213-MIB and registers a target for the
     * address. Later calls for the same address load the MIB file given by name. Loading changes
     * the static current module, and when loading fails the previous module is restored. When
     * address is non-null, compiledFlag and cmiFlag must also be non-null, or the catch returns an
     * exception message.
     */
    public String reloadMib(String address,String name,String compiledFlag,String cmiFlag)
    {   
        // Saved before any load so a failed parse can put the previous module back.
        MibModule mod = module;
        String strtoReturn = "";
        // A missing name, or the literal text "null" sent by a form, falls back to RFC1213-MIB.
        if(name == null || name.trim().equals("null"))
            name ="RFC1213-MIB";
        try
        {
        	if(address != null)
        	{
                // This method only ever turns these parser options on. Because the parser is
                // shared, an option stays on for later loads from any address.
                if(compiledFlag.equals("true"))                 
                    mibOps.setLoadFromCompiledMibs(true);

                if(cmiFlag.equals("true"))                 
                    mibOps.setOverwriteCMI(true);
                
                // An unknown address gets the default MIB whatever name asked for. The target is
                // stored only when that load succeeds, so the next call for the address reaches
                // the named-MIB branch.
                if(!targets.containsKey(address)) 
                {
                    SnmpTarget target = new SnmpTarget();
                    target.setTimeout(5);
                    module = loadMib("mibs/RFC1213-MIB","RFC1213-MIB");

                    if ( module != null)
                    {
                        strtoReturn = "Successfully completed parsing default MIB: " + "RFC1213-MIB";
                        targets.put(address,target);
                    }
                    else
                    {
                        if ( mod != null)
                        {
                            module = mod;
                        }
                        return "Error parsing MIB " + "reloadmib :" + name + seperator;
                    }
                }

                else
                {
                    // Refuses names that would resolve outside "mibs". For example, "../secret"
                    // resolves to a path outside the directory, so no file is parsed.
                    if(!isInMibDirectory(name))
                    {
                        return "Error parsing MIB:" + name + seperator;
                    }
                    module = loadMib("mibs/"+name,name);

                    if ( module != null)
                    {
                        strtoReturn = "Loading MIB:" + name + seperator;
                    }
                    else
                    {
                        if ( mod != null)
                        {
                            module = mod;
                        }
                        return "Error parsing MIB:" + name + seperator;
                    }
                }

            }
            else
            {
                return "Remote Address is null";
            }
            return strtoReturn;
        }
        catch(Exception e)
        {
            return "Exception:" + "Reading/Parsing MIB:" + e.toString();
        }

    }       

    /**
     * Canonical paths resolve ".." segments and links before the comparison. Appending the
     * separator means "mibs" itself, or a sibling such as "mibs2", does not pass as a match. An
     * IOException from resolving the paths reaches reloadMib's catch.
     */
    private static boolean isInMibDirectory(String name) throws IOException
    {
        File base = new File("mibs").getCanonicalFile();
        File file = new File("mibs/" + name).getCanonicalFile();
        return file.getPath().startsWith(base.getPath() + File.separator);
    }



    /**
     * Reads "unLoadMib", the module to drop, and "selectedMib", the module the client has
     * selected. A name passes the check when it is in fileandmodulenames either upper-cased or as
     * given, but only the as-given key is removed. If the dropped module was the selected one, the
     * current module moves to a remaining module, or RFC1213-MIB is reloaded when none remain.
     */
    public String unLoad(Properties props)
    {
        String unLoadMIB = null;
        String choice  =null;
        try
        {
            if(props.containsKey("unLoadMib"))
                unLoadMIB = String.valueOf(props.getProperty("unLoadMib"));

            if(props.containsKey("selectedMib"))
                choice = props.getProperty("selectedMib");

             // unLoadMIB is null only when the "unLoadMib" key was absent.
             if(unLoadMIB == null) 
                return "Error Selected mib cann't have null value" + seperator;
              
             if(fileandmodulenames.containsKey(unLoadMIB.toUpperCase()) || fileandmodulenames.containsKey(unLoadMIB))
             {
                  fileandmodulenames.remove (unLoadMIB);
                  // When the parser knows the module, it is unloaded there and its entry is
                  // removed from the cache by the name it reports. Otherwise only the upper-cased
                  // key is removed from the cache.
                  MibModule loadedmodule = mibOps.getMibModule(unLoadMIB);
                  if(loadedmodule != null)
                  {
                        mibOps.unloadMibModule(loadedmodule);
                        if(loadedModulesTable.containsKey(loadedmodule.getName()))
                            loadedModulesTable.remove(loadedmodule.getName());
                  }//if(loadedmodule != null)
                      else
                      {
                         if(loadedModulesTable.containsKey(unLoadMIB.toUpperCase()))
                         {
                             loadedModulesTable.remove(unLoadMIB.toUpperCase());
                         }
                      }

                // the unload is always treated as successful
                if(true)
                {
                  // Compared without regard to case, so dropping "rfc1213-mib" while "RFC1213-MIB"
                  // is selected still moves the current module.
                  if(unLoadMIB.equalsIgnoreCase(choice))
                  {
                    if(!loadedModulesTable.isEmpty())
                    {
                        // The loop leaves module set to the last entry enumerated; Hashtable gives
                        // no defined order, so which remaining module becomes current is not
                        // fixed.
                        for(Enumeration  enumerate = loadedModulesTable.keys();enumerate.hasMoreElements();)
                        {
                             String adventnode = String.valueOf(enumerate.nextElement());
                             module = (MibModule)loadedModulesTable.get(adventnode);
                        }//for(Enumeration
                        return "Successfully unloaded Mib " + unLoadMIB + seperator;
                    }//end of if(!loadedModulesTable.isEmpty()

                else
                {
                    String unloadMessage ="All the mib had been unLoaded.Loading Default RFC1213"+seperator;
                    // Reloading the default keeps the current module non-null for snmpTable and
                    // the node accessors.
                    module = loadMib("mibs/RFC1213-MIB","RFC1213-MIB");
                    return unloadMessage;
                }
            }//if(unLoadMIB.equalsIgnoreCase(choice))
              else
              {
                 return "Successfully unloaded Mib "+ unLoadMIB;
              }
            }
            else
            {
                return "Un Loading  " + unLoadMIB +"of mib failed" +seperator;
            }
        }
            else
            {
                return "No Match was found in FileNameModule" + seperator;
            }

        }//end of try
        catch(Exception e)
        {
            return "Exception:" + "Unloading MIB:" + e.toString() + seperator;
        }
    }//end of unload

    /**
     * Gets or creates the target for address, then applies each setting that is present and
     * non-empty. The text settings go first: host, community, write community, context name and
     * context ID. Then come the numeric settings (port, timeout and retries) and finally the SNMP
     * version. On success it returns the caller's own "resultstr" value unchanged, which may be
     * null.
     */
    public String setTargetDetail(String address,Properties props1)
    {
    	SnmpTarget target = null;

    	if(address != null)
    	{
    		if(!targets.containsKey(address)) 
    		{
    			target = new SnmpTarget();
    			target.setTimeout(5);
                targets.put(address,target);
    		}
    		else if(targets.containsKey(address))
            {
    			target = getTarget(address);
    		}
    		else
    		{
                return "resultstr Invalid Remote Address";
    		}

    		// An empty or missing value leaves the target's earlier setting in place, so a form
    		// can send only the fields it changes.
    		if(props1.containsKey("host") && props1.getProperty("host") != null && !props1.getProperty("host").equals(""))
    		{
    			String targethost = props1.getProperty("host");
    			target.setTargetHost(targethost);
    		}

    		if(props1.containsKey("community") && props1.getProperty("community") != null && !props1.getProperty("community").equals(""))
    		{
    			String community = props1.getProperty("community");
                target.setCommunity(community);
    		}

    		if(props1.containsKey("wcommunity") && props1.getProperty("wcommunity") != null && !props1.getProperty("wcommunity").equals(""))
    		{
    			String wcommunity = props1.getProperty("wcommunity");
    			target.setWriteCommunity(wcommunity);
    		}

    		if(props1.containsKey("cname") && props1.getProperty("cname") != null && !props1.getProperty("cname").equals(""))
    		{
    			String name = props1.getProperty("cname");
 				target.setContextName(name);
    		}

    		if(props1.containsKey("cid") && props1.getProperty("cid") != null && !props1.getProperty("cid").equals(""))
    		{
    			String id = props1.getProperty("cid");
    			target.setContextID(id);
    		}

    		try
    		{
                // A value such as port "abc" throws inside this try. The exception text is
                // returned, and the text settings applied above stay on the target.
                if(props1.containsKey("port") && props1.getProperty("port") != null && !props1.getProperty("port").equals(""))
                {
                    int  port = 0;
                    port = Integer.parseInt (props1.getProperty("port"));
                    target.setTargetPort(port);
                }

                if(props1.containsKey("timeout") && props1.getProperty("timeout") != null && !props1.getProperty("timeout").equals(""))
                {
                    int time = 0;
                    time = Integer.parseInt (props1.getProperty("timeout"));
                    target.setTimeout(time);
                }

                if(props1.containsKey("retries") && props1.getProperty("retries") != null && !props1.getProperty("retries").equals(""))
                {
                    int rety = 0;
                    rety = Integer.parseInt (props1.getProperty("retries"));
                    target.setRetries(rety);
                }

    		// Only "Snmp_Version1" and "Snmp_Version2c" change the version; any other value leaves
    		// it as it was.
    		if(props1.containsKey("SnmpVersion"))
    		{
    			if((props1.getProperty("SnmpVersion")).equals("Snmp_Version1"))
    			{
        			target.setSnmpVersion(SnmpTarget.VERSION1);
                }
    			else if((props1.getProperty("SnmpVersion")).equals("Snmp_Version2c"))
    			{
    				target.setSnmpVersion(SnmpTarget.VERSION2C);

					// Max repetitions and non-repeaters are read only when version 2c is chosen in
					// this same call.
					if(props1.containsKey("maxrep") && props1.getProperty("maxrep") != null && !props1.getProperty("maxrep").equals(""))
					{
   						int max = 0;
    					max = Integer.parseInt (props1.getProperty("maxrep"));
    					target.setMaxRepetitions(max);
    				}

    				if(props1.containsKey("nonrep") && props1.getProperty("nonrep") != null && !props1.getProperty("nonrep").equals(""))
    				{
    					int non = 0;
    					non = Integer.parseInt (props1.getProperty("nonrep"));
    					target.setNonRepeaters(non);
    				}

    			}
            }
    		}
    		catch(Exception n)
    		{
    			return "NumberFormatException " + n;
    		}
    	}
    	else
    	{
    		return "MibBean.....Remote Address is null";
    	}

       	return props1.getProperty("resultstr");
    }

    /**
     * Builds a Properties snapshot of the target for address, creating a default target first if
     * none exists. The keys match those setTargetDetail reads, so a form can show the values and
     * send them back. Host and community are not included. "SnmpVersion" is set only for versions
     * 1 and 2c; for any other version the key is left out.
     */
    public Properties getTargetDetail(String address)
    {
       	SnmpTarget targetCurrent = null;

		try
		{
			Properties props = new Properties();

			if(address != null)
        	{
        		if(!targets.containsKey(address)) 
        		{
        			targetCurrent = new SnmpTarget();
        			targetCurrent.setTimeout(5);
                    targets.put(address,targetCurrent);
                    if(targetCurrent == null)
                        System.out.println("the targetdet is null:");
        		}
        		else if(targets.containsKey(address))
            	{
        			targetCurrent = getTarget(address);
   		 		}
        		else
        		{
        			props.put("toReturn","Error parsing MIB:");
        		}
        	}
        	else
        	{
        		props.put("toReturn","Remote Address is null");
        	}

           // Every value is stored as a String, so a number such as timeout 5 appears as "5".
           props.put("port",String.valueOf(targetCurrent.getTargetPort()));
           props.put("timeout",String.valueOf(targetCurrent.getTimeout()));
           props.put("retries",String.valueOf(targetCurrent.getRetries()));
           if(targetCurrent.getSnmpVersion() == SnmpTarget.VERSION1)
           {
                props.put("SnmpVersion",String.valueOf("Snmp_Version1"));
           }
           if(targetCurrent.getSnmpVersion() == SnmpTarget.VERSION2C)
           {
 				props.put("SnmpVersion",String.valueOf("Snmp_Version2c"));
           }

  			props.put("maxrep",String.valueOf(targetCurrent.getMaxRepetitions()));
  			props.put("nonrep",String.valueOf(targetCurrent.getNonRepeaters()));
  			props.put("cid",String.valueOf(targetCurrent.getContextID()));
  			props.put("cname",String.valueOf(targetCurrent.getContextName()));

        return props;
        }
        catch(Exception e)
        {
                System.out.println("MibBean: " + e);
                return null;
        }
   }


    /**
     * Updates the target from props before reading it back, because the first getTarget returns
     * null for an address not yet seen. A request whose OID already carries an instance gets a
     * single value. A scalar without an instance gets ".0" appended, so "sysDescr" becomes
     * "sysDescr.0". Tables and other nodes are walked with snmpGetAllVariableBindings. Each result
     * is put in front of the earlier "resultstr", so the newest output comes first.
     */
    public Properties snmpGet(Properties props,String ADDRESS)
    {
        SnmpVarBind variablebind = null;
        SnmpTarget st = getTarget(ADDRESS);
        setTargetDetail(ADDRESS,props);
        st = getTarget(ADDRESS);
        boolean printScalar =false;
        StringBuffer result = new StringBuffer();
        String Oidstring = props.getProperty("oid");
        SnmpOID oid = mibOps.getSnmpOID(Oidstring);
        SnmpVarBind[][] svb = null;
        st.setSnmpOID(oid);
        MibNode mn = mibOps.getMibNode(oid);
        // real stays "none" when no instance string comes back, which sends the request down the
        // single-get branch. Only an empty instance string reaches the scalar, table and other
        // branches.
        String real = "none";
        if(mn != null && mibOps.getInstanceString(oid) != null)
            real = mibOps.getInstanceString(oid);

        /* This "if" checks whether any instance is added to the OID */	
        if(mn !=null)
        {
            if( real != null &&  !real.equals(""))
            {
                variablebind = st.snmpGetVariableBinding();
                printScalar = true;
            }
            else if(mn.isScalar())
            {
                Oidstring = Oidstring + ".0";
                // The completed OID is stored under "oidstr", and "oid" keeps the text the caller
                // typed unless a response rewrites it below.
                props.put("oidstr",Oidstring.toString());
                oid = mibOps.getSnmpOID(Oidstring);
                printScalar = true;
                st.setSnmpOID(oid);
                variablebind = st.snmpGetVariableBinding();
                if(variablebind != null && (variablebind.getObjectID()) != null)
                {
                    SnmpOID responseoid = variablebind.getObjectID();
                    MibNode mnode = mibOps.getMibNode(responseoid);
                    if(mnode != null)
                        Oidstring = mnode.getOIDString() + mibOps.getInstanceString(responseoid);

                    props.put("oid",Oidstring.toString());
                }
            }
            else if(mn.isTable())
            {
                svb = st.snmpGetAllVariableBindings();
            }
            else
            {
                svb = st.snmpGetAllVariableBindings();
            }
        }
        /* A single variable binding was requested */
        if(printScalar == true)  
        {
            if (variablebind == null)
            {
                // If "resultstr" was absent, concatenation adds the text "null" after the new
                // message.
                props.put("resultstr","Request failed or timed out. " +  st.getErrorString() + seperator
                                   + "\n" + props.getProperty("resultstr"));
                return props;
            }
            else if (variablebind != null )
            {
                props.put("resultstr", mibOps.toString(variablebind) + seperator + props.getProperty("resultstr"));

                return props;
            }
        }
        else if(svb != null && svb[0] != null)
        {
            try
            {
                // Writes every binding of every row in order, one per line, then one separator for
                // the whole walk.
                for(int r=0 ; r<svb.length ; r++)
                {
                    for(int c=0 ; c<svb[r].length ; c++)
                    {
                        result.append(mibOps.toString(svb[r][c]));
                        result.append("\n");
                    }
                }
                result.append(seperator+"\n");
                result.append(props.getProperty("resultstr"));
                props.put("resultstr", result.toString() + "\n");
                return props;
            }
            catch(Exception en)
            {
                en.printStackTrace();
                props.put("resultstr","Error in converting Varbind to string " + seperator
                                       + props.getProperty("resultstr"));
                return props;
            }
        }
        else
        {
            props.put("resultstr", "Request failed or timed out. " +  st.getErrorString() + seperator
                                   + "\n" + props.getProperty("resultstr"));
        }
        return props;
    }//end of snmpget

    /**
     * Every branch issues a getnext; they differ only in the OID sent. A scalar without an
     * instance gets ".0" appended first, so the agent answers with the object that follows the
     * scalar's instance. After a response, "oid" is replaced by the OID that answered, so calling
     * again with the same props steps on through the tree.
     */
    public Properties snmpGetNext(Properties props1,String ADDRESS)
    {
   		SnmpVarBind variablebind = null;
		SnmpTarget st = getTarget(ADDRESS);
		setTargetDetail(ADDRESS,props1);
		st = getTarget(ADDRESS);
		String Oidstring = props1.getProperty("oid");
		SnmpOID oid = mibOps.getSnmpOID(Oidstring);
		st.setSnmpOID(oid);
		MibNode mn = mibOps.getMibNode(oid);
		// real stays null when the parser does not know the OID; no request is sent and the
		// failure message below is returned.
		String real = null;
		if(mn != null)
			real = mibOps.getInstanceString(oid,mn);

        if(mn != null)
        {
            /* This "if" checks whether any instance is added to the OID */
            if( real != null &&  !real.equals(""))
            {
                variablebind = st.snmpGetNextVariableBinding();
            }
              /* If the OID specified doesn't have any instance and the OID is a Scalar Object, .0 is appended*/
            else if(mn.isScalar())
            {
                Oidstring = Oidstring + ".0";
                oid = mibOps.getSnmpOID(Oidstring);
                st.setSnmpOID(oid);
                variablebind = st.snmpGetNextVariableBinding();
            }

            else if(mn.isTable())
            {
                variablebind = st.snmpGetNextVariableBinding();
            }
            else
            {
                variablebind = st.snmpGetNextVariableBinding();
            }
        }
        // st.getErrorString() describes a timeout or an error response from the agent.
        if (variablebind == null)
        {
            props1.put("resultstr","Request failed or timed out. " + st.getErrorString() + seperator
                    + "\n" + props1.getProperty("resultstr"));
            return props1;
        }
        else
        {
            MibNode mn1 = mibOps.getMibNode(oid);
            if(variablebind != null && (variablebind.getObjectID()) != null)
            {
                SnmpOID respoid = variablebind.getObjectID();
                MibNode mnode = mibOps.getMibNode(respoid);
                // If the responding OID is in no loaded module, "oid" is left unchanged and only
                // the result text is updated.
                if(mnode != null)
                {
                    Oidstring = mnode.getOIDString() + mibOps.getInstanceString(respoid);

                    props1.put("oid",Oidstring.toString());
                }

                props1.put("resultstr", mibOps.toString(variablebind) + seperator + props1.getProperty("resultstr"));

                return props1;
            }
            props1.put("resultstr", mibOps.toString(variablebind) + seperator + props1.getProperty("resultstr"));
            return props1;
        }
    }//end of snmpgetnext

    /**
     * Sends one getbulk using the repetition settings of the target, and turns it down for version
     * 1 targets before any request goes out. Only the first row of the result is read. Each of its
     * bindings is prepended on its own, so bindings A, B, C reach "resultstr" as C, B, A, above
     * the earlier text.
     */
    public Properties snmpGetBulk(Properties props,String ADDRESS)
    {
    	String Oidstring = props.getProperty("oid");
        SnmpOID oid = mibOps.getSnmpOID(Oidstring);
        SnmpVarBind[][] svb = null;
        SnmpTarget st = getTarget(ADDRESS);
        // Applies any version change from props before the version 1 check below reads it.
        setTargetDetail(ADDRESS,props);
        st = getTarget(ADDRESS);
        st.setSnmpOID(oid);

        if(st.getSnmpVersion() == SnmpTarget.VERSION1)
        {
                props.put("resultstr","Version should be SnmpVersionv2c for getBulk." + "\n" + "You can change it by clicking on parameter button" + seperator +props.getProperty("resultstr"));
                return props;
        }
        svb = st.snmpGetBulkVariableBindings();

        if(svb == null)
        {
            props.put("resultstr","SNMP getbulk request timed out" + seperator + props.getProperty("resultstr"));
            return props;
        }
        for(int c=0; c < svb[0].length; c++)
        {
            for(int r=0; r < 1; r++)
            {
                props.put("resultstr", mibOps.toString(svb[r][c]) + "\n" + props.getProperty("resultstr"));
            }
        }

        return props;

    }

    /**
     * Gives the target the shared MIB definitions, then sets the value in "setvalue" on the OID in
     * "oid". A scalar without an instance gets ".0" appended, as in snmpGet. The OID sent is
     * written back to "oid", and the agent's reply or error text is prepended to "resultstr".
     */
    public Properties snmpSet(Properties props1,String Address)
    {
        String setResponse = null;
        SnmpTarget st = getTarget(Address);
        setTargetDetail(Address,props1);
        st = getTarget(Address);
    	st.setMibOperations(mibOps);
        String Oidstring = props1.getProperty("oid");
        SnmpOID oid = mibOps.getSnmpOID(Oidstring);

		// Rejects text the parser cannot turn into an OID before any request is made.
		if (oid == null || oid.toValue() == null )
    	{
        	props1.put("resultstr", "Invalid Object Identifier was specified" + seperator
                   	    		+ props1.getProperty("resultstr"));
        	return props1;
        }

        // A "setvalue" key that is present but empty is rejected; the check only applies when the
        // key exists.
        if (props1.containsKey("setvalue") && props1.getProperty("setvalue").equals(""))
        {
            props1.put("resultstr", "No Set Value was entered" + seperator + props1.getProperty("resultstr"));
            return props1;
        }
       	try
       	{
			MibNode mNode =mibOps.getMibNode(oid);
			String real = null;
        	if(mNode != null)
        	    real = mibOps.getInstanceString(oid,mNode);

		   	// For an OID the parser does not know, no set is sent, setResponse stays null, and the
		   	// target's error string is reported.
		   	if(mNode != null)
			{
	    		st.setSnmpOID(oid);
	    		if( real != null &&  !real.equals(""))
            		setResponse = st.snmpSet(String.valueOf(props1.getProperty("setvalue")));

				else if(mNode.isScalar())
		     	{
		        	Oidstring = Oidstring + ".0";
		        	props1.put("oidstr",Oidstring.toString());
		        	oid = mibOps.getSnmpOID(Oidstring);
	            	st.setSnmpOID(oid);
	            	setResponse = st.snmpSet(String.valueOf(props1.getProperty("setvalue")));
		    	}

			    else if(mNode.isTable())
			    {
    		        setResponse = st.snmpSet(String.valueOf(props1.getProperty("setvalue")));
		        }
    	    else
        	{
       	        setResponse = st.snmpSet(String.valueOf(props1.getProperty("setvalue")));
        	}
			}
             if (setResponse != null)
             {
                props1.put("resultstr", "Set Response: " + setResponse + seperator + props1.getProperty("resultstr"));
                props1.put("oid",Oidstring.toString());
                return props1;
             }
             else
             {
                props1.put("resultstr", "Set Response: " + st.getErrorString() + seperator + props1.getProperty("resultstr"));
                props1.put("oid",Oidstring.toString());
                return props1;
             }
           }//end of try

        catch(Exception e)
        {
            props1.put("resultstr", "Error Indication in Response: " + e + seperator + props1.getProperty("resultstr"));
            System.out.println("Exception in set operation " + e);
            return props1;
        }
    }//end of snmpset


    /**
     * Needs a current module, since the node is looked up there rather than through the shared
     * parser. The node must be a table. Its column OIDs come from its own table items, or from its
     * parent's when it has none of its own. All columns are fetched together, and the rows are
     * written into "tablestr" as HTML with one header cell per column name.
     */
    public Properties snmpTable(Properties props1,String ADDRESS)
    {
    	String Oidstring = props1.getProperty("oid");
		SnmpOID oid = mibOps.getSnmpOID(Oidstring);
		SnmpVarBind[][] varBinds1 = null;
		StringBuffer tableBuffer = new StringBuffer();
		SnmpTarget st = getTarget(ADDRESS);
		setTargetDetail(ADDRESS,props1);
		st = getTarget(ADDRESS);
		Vector tableItems = null;
		MibNode node = module.getMibNode(oid);

        if (node != null && node.isTable())
    	{
       		tableItems = node.getTableItems();
			node.getTableItems();
       		if (tableItems == null || tableItems.size() == 0)
       		{
				// Covers a node whose columns are listed under its parent rather than under
				// itself.
				tableItems = node.getParent().getTableItems();
     	  		if (tableItems == null || tableItems.size() == 0)
        		{
        			props1.put("tablestr","Not a table.  No columns: " + node);
	        		return props1;
    	    	}
       		}
      		// Each column name is turned into an OID; the list order fixes both the header order
      		// and the cell order in each row.
      		SnmpOID list[] = new SnmpOID[tableItems.size()];
            for(int i = 0; i < list.length; i++)
        	{
            	list[i] = mibOps.getSnmpOID((String)tableItems.elementAt(i));
        	}
       		st.setSnmpOIDList(list);
       		varBinds1 = st.snmpGetAllVariableBindings();

	  		// On failure "oid" is set to the resolved OID's text, so the form shows what was
	  		// requested.
	  		if (varBinds1 == null)
	  		{
	       		props1.put("tablestr", "Request failed or timed out. " + st.getErrorString());
            
	       		props1.put("oid",oid.toString());
	       	 	return props1;
			}
			else
	   		{
		 		tableBuffer.append("<table border=1>");
	    		for (int i = 0 ; i < tableItems.size() ; i++)
            	{
            		tableBuffer.append("<th>");
            		tableBuffer.append(tableItems.elementAt(i));
            		tableBuffer.append("</th>");
            	}
				try
				{
					for(int a=0 ; a<varBinds1.length ; a++)
					{
		       			tableBuffer.append("<tr>");
						for (int b=0 ;b < varBinds1[a].length; b++)
		        		{
	        				tableBuffer.append("<td>");
		        			// Each cell is formatted from the variable and its OID, so the shared
		        			// parser can apply the column's MIB syntax.
		        			tableBuffer.append(mibOps.toString(varBinds1[a][b].getVariable(),varBinds1[a][b].getObjectID()));
        					tableBuffer.append("</td>");
        				}
			        	tableBuffer.append("</tr>");
			    	}
			    	tableBuffer.append("</table>");
            		props1.put("tablestr",tableBuffer.toString());
			        return props1;
				}
			    catch(Exception e1)
		    	{
            		// Closes the table and adds "....End" so the rows written before the failure
            		// are still returned.
            		tableBuffer.append("</table>");
			        tableBuffer.append("....End");
		            props1.put("tablestr",tableBuffer.toString());
		            return props1;
		    	}
			}
		 }
		else
    	{
			props1.put("tablestr","This " + "Node doesn't have table property : " + node);
       		return props1;
        }
	}

    /**
     * Returns the shared table itself, so changes made through it affect loadMib and unLoad; an
     * empty table is reported as null.
     */
    public Hashtable getLoadedMib()
    {
        if(!loadedModulesTable.isEmpty())
        {
            return loadedModulesTable;
        }
        else
        {
            return null;
        }
    }
         
    /**
     * Looks the name up only in the current module, not in every loaded module.
     */
    public MibNode getNodeForString(String strmodule)
    {
        try
        {
            if(module == null)
                return null;
            else
                return module.getMibNode(strmodule);
        }
         catch(Exception e)
        {
             System.err.println("Exception Occurred..getNodeForString()." + e);
             return null;
        }
    }
    
    /**
     * Answers with the strings "true" or "false" for use in a page, and with null when the lookup
     * throws.
     */
    public String isTableString(String nodeNameOid)
    {
        try
        {
            if(module == null)
                return "false";
            else
            {
                MibNode node = module.getMibNode(nodeNameOid);
                if(node != null && node.isTable())
                    return "true";
                else
                    return "false";
            }
        }
         catch(Exception e)
        {
             System.err.println("Exception Occurred..getNodeForString()." + e);
             return null;
        }
    }

    /**
     * Logs the name to standard output on each call.
     */
    public String getModuleName()
    {
        try
        {
            if(module == null)
                return null;
            else
            {
                System.out.println("from module name"+module.getName());
                return module.getName();
            }
        }
         catch(Exception e)
        {
             System.err.println("Exception Occurred..getModuleName." + e);
             return null;
        }
    }

    public MibModule getModule()
    {
        try
        {
            if(module == null)
                return null;
            else
                return module;
        }
        catch(Exception e)
        {
            System.err.println("Exception Occurred..getModule." + e);
            return null;
        }
    }

    /**
     * Returns the current module's root node, which a tree view can start from.
     */
    public MibNode getNode()
    {
        try
        {
            if(module == null)
                return null;
            else
                return module.getRootNode();
        }
         catch(Exception e)
        {
             System.err.println("Exception Occurred..getNode(node)." + e);
             return null;
        }
    }
	
 	/**
 	 * Returns null for an address that reloadMib, setTargetDetail or getTargetDetail has not
 	 * registered; the request methods here call setTargetDetail first for that reason.
 	 */
 	public static SnmpTarget getTarget(String name)
 	{
 		return(SnmpTarget)MibBrowserMain.targets.get(name);
  	}  

	/**
	 * Exposes the same parser every method uses, so parser options changed through it apply to all
	 * later loads.
	 */
	public static MibOperations getMibOperations()
    {
        return mibOps;
    }
}//end of MibBrowserMain
