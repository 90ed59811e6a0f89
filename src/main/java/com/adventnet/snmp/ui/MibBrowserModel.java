/*
 * Package-private contract for the state behind a MIB browser. It covers agent connection settings
 * (host, ports, communities, timeout, retries), where MIBs are loaded from (compiled, serialized
 * or database), loading and unloading MIBs, tree search, and the details shown for a selected
 * node. MibBrowser forwards most of its public accessors to methods of the same names on its
 * model. MibBrowser.setup wires the model to the browser with setMibBrowser and then setMibTree.
 * Every interface method is implicitly public and abstract, so the mixed modifiers on these
 * declarations make no difference.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpPropertyListener;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;

import java.sql.SQLException;
import java.util.Vector;

import javax.swing.tree.TreePath;

interface MibBrowserModel
{

	public abstract void addSnmpPropertyListener(SnmpPropertyListener spl);

	Vector addPathInfo(TreePath[] pths);

	public abstract void cleanUp();

	public abstract void deleteMib(MibTree mTree) throws Exception;

	public abstract void deleteMibs(MibTree mTree) throws Exception ;

	public abstract boolean findNext(String target, boolean casesensitive, boolean wrap, boolean searchupward);

	String getAccess(NodeData val);

	public abstract String getAgentPort();

	public abstract String getCommunity();

	String getDescription(NodeData val);

	MbDisplayPanel getDisplay();

	public abstract String getHostname();
	
	Vector getIndexNames(NodeData val);
	
	MibBrowser getMibBrowser();

	public abstract String getMibModules();
	
	MibNode getMibNode(String name, boolean d, boolean ext);

	public abstract MibOperations getMibOperations();

	public abstract MibTree getMibTree();

	public abstract String getMultipleObjectID();

	Vector getMultipleOids();

	public abstract String getNumericObjectID();

	String getNumberedOIDString(NodeData val);

	String getOIDString(NodeData val);

	public abstract String getObjectID();

	public abstract boolean getOverwriteCMI();

	String getReference(NodeData val);

	/**
	 * Retries, timeout and agent port are exchanged as strings. The setters, and getRetries as
	 * well, are declared to throw NumberFormatException, so callers passing non-numeric text must
	 * handle it.
	 */
	public abstract String getRetries() throws NumberFormatException;

	public abstract MibModule getSelectedModule ();

	public abstract String getSerializedMibFileName ();

	public abstract String getSetValue();

	String[] getSetValues();

	MbSettingsFrame getSettingsFrame();

	public abstract SnmpTasks getSnmpTasks();

        String getStatus(NodeData val);

        String getSyntax(NodeData val);

	public abstract String getTargetHost();

	public abstract Vector getTargetHostNames();
		
	public abstract int getTargetPort();

	public abstract String getTimeout();
	
	public abstract int getTrapPort();

	public abstract String getWriteCommunity();

	/**
	 * Declares both checked exceptions; MibBrowser.initJdbcParams passes them on unchanged to its
	 * own callers.
	 */
	public abstract void initJdbcParams(String jdbcDrivers,
			String jdbcUrl, String jdbcUserName,
			String jdbcPassword) throws ClassNotFoundException,
			SQLException;

	public boolean isLoadFromCompiledMibs();

	public boolean isLoadFromSerializedMibs();

	public boolean isLoadMibsFromDatabase();

	public abstract boolean isOverwriteMibsInDatabase();

	public abstract boolean isReadDesc();

	public abstract boolean isSerializeMibs();

	public abstract void loadMib(String fileName);

	public abstract MibNode partialFind(String target, MibModule module, boolean searchupward, boolean casesensitive);

	public abstract void removeSnmpPropertyListener( SnmpPropertyListener spl);

	public abstract void setAgentPort(String agentport)throws NumberFormatException;

	public abstract void setCommunity(String community);
	
	void setDebug(boolean isDebug);
	
	public abstract void setHostname(String hostname);

	public void setLoadFromCompiledMibs (boolean val);

	public void setLoadFromSerializedMibs (boolean val);
	
	public void setLoadMibsFromDatabase (boolean val);

	/**
	 * MibBrowser.setup calls this right after constructing the model and before setMibTree, so the
	 * back-reference exists by the time the tree is attached.
	 */
	void setMibBrowser(MibBrowser mibBrowser);

	public abstract void setMibModules(String mibModules);

	void setMibTree(MibTree tree);

	public abstract void setMibTreeExpandable(boolean isExpandable);

	public abstract void setMultipleObjectID(String multipleOids);

	public abstract void setObjectID(String objectID);

	public abstract void setOverwriteCMI(boolean overwriteCMI);

	public abstract void setOverwriteMibsInDatabase (boolean val);
	
	public abstract void setReadDesc(boolean isReadDesc);

	public abstract void setRetries(String numRetries)throws NumberFormatException;
	
	public abstract void setSerializeMibs (boolean val);

	public abstract void setSerializedMibFileName (String fileName);


	public abstract void setSetValue(String setValue);

	void setSettingsFrame(MbSettingsFrame msf);

	public abstract void setTargetHost(String targetHost);

	public abstract void setTargetHostNames(Vector hostnames);

	public abstract void setTargetPort(int targetPort);

	public abstract void setTimeout(String timeout)throws NumberFormatException;

	public abstract void setTrapPort(int trapPort);

	public abstract void setWriteCommunity(String writeCommunity);

	public abstract void unloadMib (String mibName);

	public void v3Settings ();

	void valueChangedPassed(NodeData nod);
}
