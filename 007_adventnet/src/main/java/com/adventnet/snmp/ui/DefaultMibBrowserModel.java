package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpPropertyListener;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.usm.USMUserTable;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTextArea;
import javax.swing.tree.TreePath;

/**
 * Model behind the MIB browser. Settings are held by SnmpTasks, while host, communities, OID and
 * set value live in the display widgets. It also keeps the state for repeated find-next searches.
 */
class DefaultMibBrowserModel implements MibBrowserModel
{
	SnmpTasks snmptasks = null;
	MibBrowserUI browserUi = null;
	MibOperations mibOps = null;
	MibBrowser browser = null;
	MibTree tree = null;
	LoadDialog load = null;
	private Vector selComp = null;
	/**
	 * This label is kept apart from the numeric version in snmptasks. setVersion does not update
	 * it.
	 */
	private String version = "v1";



	/**
	 * This is a Constructor for setting the SnmpTasks and MibOperations object
	 * in the Default MibBrowserModel class.
	*/


	public DefaultMibBrowserModel(SnmpTasks sTasks, MibBrowserUI ui)
	{
		this.snmptasks = sTasks;
		// mibOps is read once here and used by the search methods, while getMibOperations asks
		// snmptasks on every call. sTasks must not be null.
		this.mibOps = snmptasks.getMibOperations();
		this.browserUi = ui;
	}

	/**
	 * This method returns the SnmpTasks object.
	 * @return SnmpTasks object.
	 */


	public SnmpTasks getSnmpTasks()
	{
		return this.snmptasks;
	}

	/**
	 * This method returns the SnmpEngineTable object.
	 * @return SnmpEngineTable object.
	 */

	public SnmpEngineTable getSnmpEngineTable()
	{
		return snmptasks.getSnmpEngineTable(); 
	}

	/**
	 * This metohd returns USMuserTable object.
	 * @return USMUserTable object.
	*/

	public USMUserTable getUSMTable()
	{
		return snmptasks.getUSMTable();
	} 

	/**
	 * This method return a boolean value whether the USM objects are serialized or not.
	*/

	public boolean isSerialize()
	{
		return snmptasks.isSerialize();
	}

	/**
	 * A SnmpPropertyListener notified of Snmp property changes.
	*/


	public void addSnmpPropertyListener(SnmpPropertyListener spl)
	{
		snmptasks.addSnmpPropertyListener(spl);
	}

	public void removeSnmpPropertyListener(SnmpPropertyListener spl)
	{
		snmptasks.removeSnmpPropertyListener(spl);
	}

	/**
	 * To set the ModuleName.
	 * @param moduleName MIB module Name
	*/

	public void setMibModules(String moduleName)
	{

		try
		{
			// tree stays null until setMibTree is called. A call made before that fails inside the
			// try and is reported through Utils.err.
			browserUi.display.statusDisplay.append("Loading MIBs "+moduleName+"\n");
			tree.addMibs(moduleName);
			browserUi.display.statusDisplay.append("Done.\n\n");
		}
		catch (Exception mibException) 
		{
			Utils.err("Loading MIBs Failed: "+mibException);
			mibException.printStackTrace(); 
		}
	}

	/*
	 * Gives the Selected MibModule.
	 * @return MibModukle string
	 * */


	public String getMibModules()
	{
		return tree.getMibModule();	
	}

	/**
	 * To get the selected MibModule.
	*/  

	public MibModule getSelectedModule()
	{
		return tree.getSelectedMibModule();
	}

	/**
	 * To load the mib.
	 * @param String to load a mib
	*/

	public void loadMib(String mibName) 
	{
		try
		{
			browserUi.display.statusDisplay.append("Loading MIB "+mibName+"\n");
			tree.addMib(mibName);
		}
		catch (Exception mibException) 
		{
			Utils.err("Loading MIB Failed: "+mibException);
		}
	}

	/**
	 * To unload a mib.
	 * @param mibName A MIB name that you want to unload.
	*/


	public void unloadMib(String mibName)
	{
		try
		{
			tree.deleteMib(mibName);
		}
		catch (Exception mibException) 
		{
			Utils.err("Unloading MIB Failed: "+mibException);
		}

	}

	/* Returns MIB tree  */

	public MibTree getMibTree()
	{
		return tree;
	}

	/**
	 * To set mibTree is expandable or not.
	 * @param boolean expandable
	 * */

	public void setMibTreeExpandable(boolean expandable)
	{
		snmptasks.expandTree = expandable;
	}

	/**
	 * To Set the Debug Mode is true or false.
	 * @param boolean value
	*/


	public void setDebug(boolean debugMode)
	{
		snmptasks.setDebug(debugMode);
	}
	/**
	 * To set the Retries.
	 * @param String retries value in String format.
	*/

	public void setRetries(String retries) throws NumberFormatException
	{
		snmptasks.setRetries(Integer.parseInt(retries));
	}

	/**
	 * To get the Retries. 
	*/

	public String getRetries() throws NumberFormatException
	{
		return String.valueOf(snmptasks.getRetries());
	}

	/**
	 * To set Timeout value.
	*/

	public void setTimeout(String timeout) throws NumberFormatException
	{
		snmptasks.setTimeout(Integer.parseInt(timeout));
	}

	/**
	 * To get Timeout.
	*/

	public String getTimeout()

	{
		return String.valueOf(snmptasks.getTimeout());
	}

	/**
	 * To get the contextname.
	 * <br>
	 * @return String returns context name.
	*/

	public String getContextName()
	{
		return snmptasks.getContextName();
	}

	/**
	 * To set the contextname.
	 * @param String context name.
	*/

	public void setContextName(String contextName)
	{
		snmptasks.setContextName(contextName);
	}

	/**
	 * To get the ContextID.
	*/

	public String getContextID()
	{
		return snmptasks.getContextID();
	}

	/**
	 * To set the Context ID.
	 * @param specifies the context id.
	*/

	public void setContextID(String contextID)
	{
		snmptasks.setContextID(contextID);
	} 

	/**
	 * To set the USM Principal.
	 * @param USM Principal
	 * */

	public void setPrincipal(String pr)
	{
		snmptasks.setPrincipal(pr);
	}

	/** 
	 * To get the USM Principal.
	*/ 
	
	public String getPrincipal()
	{
		return snmptasks.getPrincipal();
	}

	/**
	 * To set the Authentication Password.
	 * @param String Password
	*/

	public void setAuthPassword(String pwd)
	{
		snmptasks.setAuthPassword(pwd);
	}

	/**
	 * To get the Authentication Password
	*/

	public String getAuthPassword()
	{
		return snmptasks.getAuthPassword();
	}

	/**
	 * To set the Privacy Password.
	 * @param String passwd
	*/

	public void setPrivPassword(String pwd)
	{
		snmptasks.setPrivPassword(pwd);
	}

	/**
	 * To get the Privacy Password.
	*/ 

	public String getPrivPassword()
	{
		return snmptasks.getPrivPassword();
	}

	/**
	 * To set the AuthenticationProtocol.
	 * @param int value
	 * */

	public void setAuthProtocol(int AP)
	{
		snmptasks.setAuthProtocol(AP);
	}

	/**
	 * To get the AuthenticationProtocol.
	*/

	public int getAuthProtocol()
	{
		return snmptasks.getAuthProtocol();
	}

	/**
	 * To get the SecurityLevel
	*/

	public String getSecurityLevel()
	{
		return snmptasks.getSecurityLevel();
	}

	/**
	 * To set the Security Level.
	 * @param specifies the security level.
	*/

	public void setSecurityLevel(byte SL)
	{
		snmptasks.setSecurityLevel(SL);
	}

	/**
	 * To create or restore the Engine ID and USM user table.
	 * @return int returns the value.
	*/

	public int create_v3_tables()
	{
		return snmptasks.create_v3_tables();

	}

	/**
	 * To call this method, when the user wants to Manage the Engine parametesr and USM User parameters.
	*/

	public void manage_v3_tables()
	{
		snmptasks.manage_v3_tables();
	}

	/**
	 * To initualize the security provider.
	 * @throws SnmpException.
	*/

	public void initSecurityProvider() throws SnmpException
	{
		snmptasks.initSecurityProvider();
	}

	/**
	 * To check whether the Security Model is supported.
	 * <br>
	 * @param int
	*/

	public boolean isSupportedSecurityModel(int securityModel)
	{
		return snmptasks.isSupportedSecurityModel(securityModel);
	}


	/**
	 * To set the agent port.
	 * @param port number of the agent.
	*/

	public void setTargetPort(int port)
	{
		// The port goes through its String form and is parsed back, so it takes the same path as
		// setAgentPort.
		setAgentPort(String.valueOf(port));
	}

	/**
	 * To set the Agent Port Value.
	 * @param String port number
	*/


	public void setAgentPort(String agentPort) throws NumberFormatException
	{
		// Text that is not a number throws NumberFormatException before snmptasks is changed. The
		// same holds for setRetries and setTimeout.
		snmptasks.setTargetPort(Integer.parseInt(agentPort));
	}

	/**
	 * To get the Target Port.
	*/

	public int getTargetPort()
	{
		String port = getAgentPort(); 
		// This parses the String form of the port held by snmptasks.
		return Integer.parseInt(port);
	}

	/**
	 * To get the Agent Port.
	*/

	public String getAgentPort()
	{
		return String.valueOf(snmptasks.getTargetPort());    
	}

	/**
	 * To get the Trap Port.
	*/
	int trapport = 162;
	public int getTrapPort()
	{
		return trapport;
	}

	/** 
	 * To set the Trap Port.
	 * @param int specifies the Trap Port.
	*/

	public void setTrapPort(int port)
	{
		trapport = port;
	}

	/**
	 * To get the Snmp Version.
	 * @return int 
	*/

	public int getSnmpVersion()
	{
		return getVersion();
	}

	/**
	 * To get the Version.
	*/

	public int getVersion()
	{
		return snmptasks.getSnmpVersion();

	}
	/**
	 * To set the Snmp Version.
	 * @param int specifies the Snmp Version.
	*/

	public void setSnmpVersion(int version)
	{
		setVersion(version);
	}

	/**
	 * To set the Version.
	 * @param int specifies the version number.
	*/ 

	public void setVersion(int version)
	{
		snmptasks.setSnmpVersion(version);
	}

	/**
	 * To set the TargetHost.
	 * @param targetHost
	*/


	public void setTargetHost(String targetHost)
	{
		setHostname(targetHost);
	}

	/**
	 * To set the Host name.
	 * @param String specifies thw Hostname.
	*/


	public void setHostname(String hostname)
	{
		// A null or empty host is ignored, which leaves both the display and snmptasks unchanged.
		// Otherwise the display is updated before snmptasks.
		if (hostname == null || hostname.equals("")) return;
		browserUi.display.updateHost(hostname);
		snmptasks.setTargetHost(hostname);
	}

	/**
	 * To get the TargetHost.
	 * <br>
	 * @return the TargetHost.
	*/

	public String getTargetHost()
	{
		return getHostname();
	}

	/**
	 * To get the HostName.
	*/

	public String getHostname()
	{
		// The host is read from the display combo box, not from snmptasks.
		return (String)browserUi.display.host.getSelectedItem();
	}

	/**
	 *To Set Community.
	 *@param c specifies the community. 
	*/

	public void setCommunity(String c)
	{
		browserUi.display.community.setText(c);
	}

	/**
	 * To Get the Community.
	*/

	public String getCommunity()
	{
		return browserUi.display.community.getText();
	}

	/**
	 * To set the write community.
	 * <br>
	 * @param c specifies the write community.
	*/

	public void setWriteCommunity(String c)
	{
		browserUi.display.writeCommunity.setText(c);
	}

	/**
	 * To Get the Write Community name.
	*/

	public String getWriteCommunity()
	{
		return  browserUi.display.writeCommunity.getText();
	}

	/**
	 * To set the Object ID.
	 * @param oid specifies the object ID.
	*/


	public void setObjectID(String oid)
	{
		browserUi.display.oid.setText(oid);
	}

	/**
	 * To get the Object ID.
	*/


	public String getObjectID()
	{
		return  browserUi.display.oid.getText();
	}

	/** 
	 * To set the MultipleOID Value.
	 * @param oid specifies the Multiple Object ID.
	*/


	public void setMultipleObjectID(String oid)
	{
		// This writes the same OID field as setObjectID, so the two setters overwrite each other.
		browserUi.display.oid.setText(oid);
	}
	/**
	 *To get the multipleOID Value.
	*/

	public String getMultipleObjectID()
	{
		return  browserUi.display.oid.getText();
	}

	/**
	 *To get the setValues.
	*/


	public String[] getSetValues()
	{  

		return snmptasks.getSetValues();
	}

	/**
	 * Returns <i>Vector Of SnmpOID.</i>
	*/


	public Vector getMultipleOids()
	{

		return snmptasks.getMultipleOids();

	}

	/**
	 * To set the Set Value.
	 * @param value specifies the value.
	 *
	 * */

	public void setSetValue(String value)
	{
		// A null or empty value is ignored and the current set value stays.
		if (value == null || value.equals("")) return;
		browserUi.display.updateSetValue(value);
	}

	/**
	 * To get the SetValue.
	*/

	public String getSetValue()
	{
		return (String)browserUi.display.setval.getSelectedItem();
	}

	public String getNumericObjectID()
	{
		try
		{
			String objid = browserUi.display.oid.getText();
			// Blank text, or any failure while resolving it, gives null instead of an exception.
			if(objid == null || objid.trim().equals("") )
				return null;
			SnmpOID id = snmptasks.getMibOperations().getSnmpOID(objid);
			MibNode temp = snmptasks.getMibOperations().getMibNode(id);
			String oidString = id.toString();
			if( temp !=null && temp.isScalar() )
			{

				if(!oidString.endsWith(".0"))
					oidString = oidString+".0";
			}

			return oidString;
		}
		catch(Exception e)
		{
			System.err.println("Error getting OID: "+e);
			return null;
		}
	}

	/**
	 *To call clenaUP method of SnmpTasks when user want to call this method.
	 * */

	public void cleanUp()
	{
		// Each window is disposed only if it exists, and snmptasks is cleaned up last.
		if(browserUi.debugWindow !=null)
		{
			browserUi.debugWindow.dispose();
		}
		if(browserUi.mbframe !=null)
		{
			browserUi.mbframe.dispose();
		}
		if(snmptasks != null)
			snmptasks.cleanUp();
	}

	/**
	 *To read the File. 
	*/	


	public boolean readFile()
	{
		String serializeStatus = new String("");
		try
		{
			// The status is the first line of "serializeStatus" in the working directory. A
			// missing or unreadable file gives false.
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream("serializeStatus")));
			serializeStatus =  br.readLine();
			if (br != null)
				br.close();
		}
		catch(Exception e)
		{
			return false;
		}
		// Only the exact text "true" counts. An empty file makes readLine return null, which gives
		// false.
		if("true".equals(serializeStatus))
		{
			return true;
		}
		else
			return false;
	}

	/**
	 *To set the Serilaize 
	 *@param serialize specifies the serialize health.
	*/


	public void setSerializeMibs(boolean serialize)
	{
		snmptasks.setSerializeMibs(serialize);
	}

	/*
	 * To check for the Serialize Mibs
	 **/


	public boolean isSerializeMibs()
	{
		return snmptasks.isSerializeMibs();
	}

	/**
	 * To load from Serialized Mibs.
	 * @param loadFromSerialized load from serialized files.
	*/


	public void setLoadFromSerializedMibs(boolean loadFromSerialized)
	{
		snmptasks.setLoadFromSerializedMibs(loadFromSerialized);
	}

	/**
	 * To load from compiled Mibs.
	 * @param loadFromCompiled specifies the mib files.
	 *
	*/


	public void setLoadFromCompiledMibs(boolean loadFromCompiled)
	{
		snmptasks.setLoadFromCompiledMibs(loadFromCompiled);
	}

	/**
	 * To overwrite CMI files.
	 * @param overwrite CMI files.
	*/

	public void setOverwriteCMI(boolean overwrite)
	{
		snmptasks.setOverwriteCMI(overwrite);
	}

	/**
	 * To overwrite CMI
	 * */

	public boolean getOverwriteCMI()
	{
		return snmptasks.getOverwriteCMI();
	} 
	/**
	 * To read the Description.
	 * @param readDesc Read the description
	*/


	public void setReadDesc(boolean readDesc)
	{
		snmptasks.setReadDesc(readDesc);
	}

	/**
	 * To check for the Read Desc
	 * */

	public boolean isReadDesc()
	{
		return snmptasks.isReadDesc();
	}

	/**
	 * To check for loadd from serializd mibs.
	*/

	public boolean isLoadFromSerializedMibs()
	{
		return snmptasks.isLoadFromSerializedMibs();
	}

	/**
	 * To check for load from compiled mibs.
	*/


	public boolean isLoadFromCompiledMibs()
	{
		return snmptasks.isLoadFromCompiledMibs();
	}

	/**
	 * To give the Serialize mib file name.
	 * @param fileName is the full name of the Mib.
	*/

	public void setSerializedMibFileName(String fileName)
	{
		snmptasks.setSerializedMibFileName(fileName);
	}

	/**
	 * To get the Serialize mib file name.
	 * */
	
	public String getSerializedMibFileName()
	{
		return snmptasks.getSerializedMibFileName();
	}

  
	/**
	 * Calls when the SNMPv3Tables Methods
	*/

	public void v3Settings()
	{


		// The USM tables are restored only when both the serialize flag and the status file say
		// so. Exceptions from the restore are discarded and the method returns normally.
		if (isSerialize() && readFile())
		{
			try
			{
				snmptasks.deSerializeUSM() ;
			}
			catch (Exception e){}

		}

	}


	/**
	 * To find the modules and node.
	 *@param partStr Particular String which is searching.
	*/


	public boolean findNext(String partStr, boolean filterCase, boolean isCaseSens, boolean isWholeWord)
	{
		if (mibOps == null) return false;
		MibNode sNode = null;
		// When filterCase is true, the search runs across modules starting at the selected one.
		// Otherwise only the selected module is searched.
		if (filterCase) 
			sNode = getMibNode(partStr, isCaseSens, isWholeWord);
		else
		{
			currModule = getSelectedModule();
			if (currModule==null)
				return false;
			sNode = partialFind(partStr, currModule, isCaseSens, isWholeWord);
		}

		if (sNode != null)
		{
			tree.setSelectedMibNode(sNode);
			tree.getTree().scrollPathToVisible(tree.getTree().getSelectionPath());
			return true;
		}
		else
		{   
			nodeNameVec.removeAllElements();
			tempModVector.removeAllElements();
			return false;
		} 
	} 

	Vector tempModVector = new Vector(); 
	String searchString;
	NodeSystemTreeModel model;

	/**
	 * To Getting MibNode.
	*/

	public MibNode getMibNode(String partStr, boolean isCaseSens, boolean isWholeWord)
	{
		if (mibOps == null) return null;
		MibNode sNode = null;
		currModule = getSelectedModule();
		if (currModule==null)
			return null;
		if (tree == null) return null;
		model = (NodeSystemTreeModel)(tree.getTree().getModel());
		int index = model.mibNameVector.indexOf(currModule.getName());
		// A selected module that is not in the tree model's name list gives no result.
		if (index == -1)
		return null;
		int s_index = index;
		// Only the selected module and the ones after it in the tree model are searched. Modules
		// listed before it are never reached, and the first hit ends the scan.
		for (int i=s_index; i< model.mibNameVector.size();i++)
		{
			// currModule is left at the module where the scan stopped, not at the module the user
			// selected.
			currModule = mibOps.getMibModule((String)model.mibNameVector.elementAt(i));
			sNode = partialFind(partStr, currModule, isCaseSens,isWholeWord);
			if (sNode != null)
			{
				if (!tempModVector.contains(currModule))
					tempModVector.addElement(currModule);
				return sNode;
			}

		}
		return sNode;	
	}



	private Vector nodeNameVec = new Vector();
	private String partStr;
	private boolean isCaseSens = false;
	private boolean isWholeWord = false;

	/**
	 * To get the Paritial Find.
	*/

	public MibNode partialFind(String partStr, MibModule tempModule, boolean isCaseSens, boolean isWholeWord)
	{
		MibNode sNode = null;
		if (tempModule == null) return null;
		Vector paramVector = getNodesVector(tempModule);
		if(paramVector == null) return null;
		// The memory of earlier hits is kept only while the text, both flags and the module stay
		// the same. Any change clears it, and the search starts again from the first node.
		if (!partStr.equals(this.partStr) || (this.isWholeWord != isWholeWord) || (this.isCaseSens != isCaseSens) || !(tempModule.equals(this.tempModule)))
		{
			nodeNameVec.removeAllElements();
			tempModVector.removeAllElements();
		}
		// Nodes are tried in the breadth-first order from getNodesVector. A name already in
		// nodeNameVec is passed over, so repeated calls return each matching name once.
		for (Enumeration emuOne = paramVector.elements(); emuOne.hasMoreElements() ;)
		{ 
			String str1 = emuOne.nextElement().toString();
			if (isWholeWord && !isCaseSens)
			{
				if (partStr.toLowerCase().equals(str1.toLowerCase()))
				{
					if(!nodeNameVec.contains(str1))
						sNode = tempModule.getMibNodeByName(str1);
				}
			}  	
			else if (!isWholeWord && isCaseSens)
			{
				if (str1.indexOf(partStr) != -1 )
				{
					if(!nodeNameVec.contains(str1))
						sNode = tempModule.getMibNodeByName(str1);
				}
			}
			else if (!isWholeWord && !isCaseSens)
			{
				if (str1.toLowerCase().indexOf(partStr.toLowerCase()) != -1)
				{
					if(!nodeNameVec.contains(str1))
						sNode = tempModule.getMibNodeByName(str1);
				}

			}
			else if (isWholeWord && isCaseSens)
			{  
				if (str1.equals(partStr))
				{
					if(!nodeNameVec.contains(str1)) 
						sNode = tempModule.getMibNodeByName(partStr);
				}	
			}
			// The first unreported match is recorded so the next call with the same search skips
			// it. The loop stops there, so each call moves forward by one match.
			if(sNode != null)
			{
				nodeNameVec.addElement(str1);
				break;
			}
		}
		// The criteria are stored after the scan, so the next call can tell whether it continues
		// this search or starts a new one.
		this.partStr = partStr;
		this.isWholeWord = isWholeWord;
		this.isCaseSens = isCaseSens;
		this.tempModule = tempModule;
		return  sNode;
	}  

	MibModule currModule;
	MibModule tempModule;

	/**
	 * To get the Nodes Vector.
	*/


	private Vector getNodesVector(MibModule moduleName)
	{
		MibModule mibModule = null;
		if (moduleName == null) return null;
		Vector nodeVector = new Vector();
		Vector nodeNameVector = new Vector();
		// Root names come from getLabel and child names from toString. The returned vector holds
		// only names, in the order they were visited.
		Vector rootVector = moduleName.getRootNodes();
		for (int i=0;i<rootVector.size();i++)
		{
			MibNode rootNode = (MibNode)rootVector.elementAt(i);
			nodeVector.addElement(rootNode);
			nodeNameVector.addElement(rootNode.getLabel());
		}
		// nodeVector grows while this loop runs, so j also reaches the children added here. This
		// walks the whole module breadth-first, level by level.
		for (int j = 0; j < nodeVector.size(); j++)
		{
			MibNode tempNode = (MibNode)nodeVector.elementAt(j);
			Vector chlVector = tempNode.getChildList();
			for (int k = 0; k< chlVector.size(); k++)
			{
				MibNode tempNode1 = (MibNode)chlVector.elementAt(k);
				nodeVector.addElement(chlVector.elementAt(k));
				nodeNameVector.addElement(chlVector.elementAt(k).toString());
			}
		}
		return nodeNameVector;
	}

	/**
	 * To get the numbered String of oid.
	*/

	public String getNumberedOIDString(NodeData data)
	{
		return data.node.getNumberedOIDString();
	}

	/**
	 * To get the OID String.
	*/

	public String getOIDString(NodeData data)
	{
		return data.node.getOIDString();

	}

	/**
	 * To get the Syntax String.
	*/

	public String getSyntax(NodeData data)
	{
		LeafSyntax leafsyntax = data.node.getSyntax();
		if (leafsyntax == null)
			return "";
		return leafsyntax.getName();
	}
	/**
	 * To get the Access.
	 *
	*/

	public String getAccess(NodeData data)
	{
		return data.node.printAccess();
	}

	/**
	 * To get the status String.
	*/

	public String getStatus(NodeData data)
	{
		return data.node.getStatus();
	}

	/**
	 * To get the reference String
	*/ 
	
	public String getReference(NodeData data)
	{
		return data.node.getReference();
	}

	/**
	 * To get the index Names. 
	 * @param data is the NodeData object.
	*/

	public Vector getIndexNames(NodeData data)
	{
		return data.node.getIndexNames();
	}

	/**
	 * To get the Description.
	*/

	public String getDescription(NodeData data)
	{
		return data.node.getDescription();
	}

	public void valueChangedPassed(NodeData data)
	{
		// This test is false only when data is null, and then nothing is updated.
		if (data instanceof NodeData) 
		{
			if(data.isMibTrap())
			{
				browserUi.display.nodeoid.setText(" "); 
				browserUi.display.oid.setText(" "); 
				browserUi.display.syntax.setText("");
				browserUi.display.access.setText(" ");
				browserUi.display.status.setText(" ");
				browserUi.display.reference.setText(" ");
				browserUi.display.index.setText(""); 
				browserUi.display.descr.setText(data.mibTrap.getDescription());
				// The trap and TC branches create describeText when it is missing, so their
				// summary is always written.
				if(browserUi.describeText == null)
				{
					browserUi.describeText =new JTextArea();
				}
				if(browserUi.describeText !=null)
				{
					browserUi.describeText.setText("Enterprise  : "+data.mibTrap.getEnterpriseString()+"\n");
					browserUi.describeText.append("Variables : "+data.mibTrap.getVariables()+"\n");
					browserUi.describeText.append("Description : "+data.mibTrap.getDescription()+"\n");
					browserUi.describeText.append("Value : "+data.mibTrap.getValue()+"\n");
				}
			}
			else if(data.isMibTC())
			{
				browserUi.display.nodeoid.setText(" ");
				browserUi.display.oid.setText(" ");
				browserUi.display.syntax.setText(data.mibTC.getSyntax().getDescription());
				browserUi.display.access.setText(" ");
				browserUi.display.status.setText(data.mibTC.getStatus());
				browserUi.display.reference.setText(" ");
				browserUi.display.index.setText("");
				browserUi.display.descr.setText(data.mibTC.getTCDescription());
				if(browserUi.describeText ==null)
				{
					browserUi.describeText = new JTextArea();
				}
				if(browserUi.describeText !=null)
				{
					browserUi.describeText.setText("Status  : "+data.mibTC.getStatus()+"\n");
					browserUi.describeText.append("Description : "+data.mibTC.getDescription()+"\n");
					browserUi.describeText.append("Syntax : "+data.mibTC.getSyntax().getDescription()+"\n"); 
				} 
			} 
			else  
			if ((data.node != null)) 
			{
				browserUi.display.nodeoid.setText(data.node.getNumberedOIDString()); 
				// The OID field is rewritten only when its text names a different node. Text that
				// already resolves to this node keeps the form the user typed.
				MibNode temp = mibOps.getMibNode(mibOps.getSnmpOID(browserUi.display.oid.getText()));
				if (temp != data.node)
					browserUi.display.oid.setText(data.node.getOIDString()); 
				LeafSyntax leafsyntax = data.node.getSyntax(); 
				if (leafsyntax !=null) 
					browserUi.display.syntax.setText(leafsyntax.getDescription());
				else  
					browserUi.display.syntax.setText("");
				browserUi.display.access.setText(data.node.printAccess());
				browserUi.display.status.setText(data.node.getStatus());
				browserUi.display.reference.setText(data.node.getReference()); 
				Vector indexValues = data.node.getIndexNames(); 
				browserUi.display.index.setText("");
				// Index names are joined with a space after each one, so two names "a" and "b"
				// show as "a b ".
				if (indexValues != null )
				{
					for(int i=0;i<indexValues.size();i++)
						browserUi.display.index.setText(browserUi.display.index.getText()+indexValues.elementAt(i)+" ");
				} 
				browserUi.display.descr.setText(data.node.getDescription());
				// This summary reads the display fields just filled, so it matches the panel
				// exactly. Unlike the trap and TC branches, this one never creates describeText.
				if(browserUi.describeText !=null)
				{
					browserUi.describeText.setText("Syntax : "+browserUi.display.syntax.getText()+"\n"); 
					browserUi.describeText.append("Status : "+browserUi.display.status.getText()+"\n");
					browserUi.describeText.append("Access : "+browserUi.display.access.getText()+"\n");
					browserUi.describeText.append("Reference : "+browserUi.display.reference.getText()+"\n");
					browserUi.describeText.append("Index : "+browserUi.display.index.getText()+"\n");
					browserUi.describeText.append("Object ID : "+browserUi.display.nodeoid.getText()+"\n");
					browserUi.describeText.append("Description:\n"+browserUi.display.descr.getText()+"\n");
				}   
			} 	

		}	
	}

	public void deleteMibs(MibTree tree) throws Exception 
	{
		for(Enumeration modules = mibOps.getMibModules(); modules.hasMoreElements();) 
		{
			MibModule module = (MibModule)modules.nextElement();
			String moduleName = module.getName();
			tree.deleteMib(moduleName);
		}
	}

	public void deleteMib(MibTree tree) throws Exception 
	{
		MibModule m = null;
		// A selected module is deleted by name. In global view with a node selected, the name
		// passed is a single space.
		if(tree.getSelectedMibModule() instanceof MibModule)
		{
			m = tree.getSelectedMibModule();
			String mibName = m.getName();
			tree.deleteMib(mibName);
		} 
		else if((tree.isGlobalView) && (tree.getSelectedMibNode() instanceof MibNode))
		{
			tree.deleteMib(" ");
		} 
	}

	/* Returns mibOperations */

	public MibOperations getMibOperations()
	{
		return snmptasks.getMibOperations();
	}

	public Vector addPathInfo(TreePath[] path)
	{
		// Each call replaces the previous selection. getPathInfo returns null until this has run
		// once.
		selComp = new Vector(1);
		for (int i=0;i<path.length;i++)
		{
			Object pInfo = ((path[i]).getLastPathComponent());
			if ((pInfo instanceof NodeData)) 
			{
				// Only plain MIB nodes are kept. Traps, textual conventions, non-NodeData entries
				// and null nodes are dropped, and the rest keep the order of the path array.
				if(!((NodeData)pInfo).isMibTrap() && !((NodeData) pInfo).isMibTC())
				{
					MibNode mNode = ((com.adventnet.snmp.ui.NodeData)(pInfo)).node;
					if (mNode !=null)
						selComp.addElement(mNode);
				}//MibTrap condition
			}//data instanceof
		}//for
		return selComp;
	}// Method

	public void setMibBrowser(MibBrowser mibb)
	{
		this.browser = mibb;
	}

	public MibBrowser getMibBrowser()
	{
		return browser;
	}

	public void setMibTree(MibTree mt)
	{
		this.tree = mt;
	}

	public MbDisplayPanel getDisplay()
	{
		return browserUi.display;
	}
	Vector getPathInfo()
	{
		return selComp;
	} 
	String getVersionString()
	{
		return this.version;
	}
	void setVersionString(String version)
	{
		this.version = version;
	}
}//class end
