package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpPropertyListener;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 *  This class implements the MibBrowserModel.
 *
 */
class DefaultMibBrowserModel implements MibBrowserModel {
  /**
   * Most settings delegate to SnmpTasks. browser and tree start null and must be set through
   * setMibBrowser and setMibTree before MIBs are loaded or searched.
   */
  SnmpTasks snmptasks ;
  MibBrowserUI browserUi = null;
  MibOperations mibOps;
  MbSettingsFrame settingsFrame = null;
  MibBrowser browser = null;
  MibTree tree = null;
  LoadDialog load = null;
  private Vector selComp = null;
  /**
   * A version label kept only in this model; setSnmpVersion does not change it.
   */
  private String version =  "v1";
  /**
   * True once JDBC params have been accepted; v3Settings then skips initializing them again.
   */
  boolean inited = false;
  boolean hideJdbc = false;
  boolean loadJdbc = false;
  /**
   * values[0] is the serialize flag and values[1] the database flag. values[2..5] hold the JDBC
   * driver, URL, user and password, and values[6..9] a second copy of them.
   */
  String values[] = null;
  boolean errorShown = false;




  /**
   * Constructor for the DefaultMibBrowserModel.
   * @param tasks <code>SnmpTasks</code> instance.
   * @param browserUi <code>MibBrowserUI</code> instance.
   */


  public DefaultMibBrowserModel(SnmpTasks tasks, MibBrowserUI browserUi) {
    this.snmptasks = tasks;
    mibOps = tasks.getMibOperations();
    this.browserUi = browserUi;
  }

/**
 * Returns the settings frame
 */
  public MbSettingsFrame getSettingsFrame(){
    return settingsFrame;
  }
/**
 * Sets the settings frame
 * @param settingFrame <code>MbSettingsFrame</code> instance.
 */
  public void setSettingsFrame(MbSettingsFrame settingFrame){
    settingsFrame = settingFrame;
  }

/**
 * Returns the <code>SnmpTasks</code> object.
 */
  public SnmpTasks getSnmpTasks() {
	return snmptasks;
  }

/**
 * Returns the SNMP engine table
 * @return <code>SnmpEngineTable</code> object.
 */

  public SnmpEngineTable getSnmpEngineTable() {
	return snmptasks.getSnmpEngineTable();
   }

/**
 * Returns the user USM table
 * @return <code>USMUserTable</code> object.
 */
  public USMUserTable getUSMTable() {
	return snmptasks.getUSMTable();
  }

/**
 * Returns the serialization status
 */
  public boolean isSerialize(){
    return snmptasks.isSerialize();
  }
/**
 * Adds the SnmpPropertyListener to the model.
 * @param l <code>SnmpPropertyListener</code> object.
 */
  public void addSnmpPropertyListener(SnmpPropertyListener l) {
	snmptasks.addSnmpPropertyListener(l);
  }

/**
 * Removes the SnmpPropertyListener from the model.
 * @param l <code>SnmpPropertyListener</code> object.
 */
  public void removeSnmpPropertyListener(SnmpPropertyListener l) {
	snmptasks.removeSnmpPropertyListener(l);
  }

  /**
   * Loads the mibs passed as parameter.
   * @param mibs The filenames that are to be loaded as mibs.
   */
  public void setMibModules(String mibs) {
	try {
	  browserUi.display.showDisplayText(SnmpUtils.getString("Loading MIBs ") + " " + mibs + "\n");
	  tree.addMibs(mibs);
	  browserUi.display.showDisplayText(SnmpUtils.getString("Done") + ".\n\n");
	  // Delimiters come back as tokens so that a quoted name keeps its spaces. Example: a.mib "my
	  // dir/b.mib" yields a.mib and my dir/b.mib.
	  StringTokenizer stoken = new StringTokenizer(mibs, " \"\t\n\r|", true);
	  Vector fileName = new Vector();
	  // num is counted once up front, so the loop bumps i for every token a quoted name consumes.
	  int num = stoken.countTokens();
	  
	  for (int i=0; i<num; i++) {
		String file = stoken.nextToken();
	 
		if (file.equals("\"")) {
		  try {
		  	file = "";
		  	String next_tok = stoken.nextToken();
		  	i++;
		  	// An empty pair of quotes adds nothing.
		  	if (next_tok.equals("\"")) continue;
	    	do{
				file += next_tok;
				next_tok = stoken.nextToken();
				i++;
	    		}while (!next_tok.equals("\""));
		}
		  catch(Exception ex) {
			// unterminated quote: keep what was collected so far
		  }
		}
		// Bare delimiter tokens are dropped; everything else, a quoted name included, is kept.
		if (!(file.equals(" ") || file.equals("|") || file.equals("\"") || file.equals("\t") || file.equals("\n") || file.equals("\r")))
		  fileName.addElement(file);
		}
   
	  num = fileName.size();
	  for (int i=0; i<num; i++) {
		String filename = (String)fileName.elementAt(i);
		// In an applet the module name is first looked up under the code base, then under the
		// plain file name if that fails. The stored path stays the plain name either way.
		if (browser.applet == null) {
			String pathmodule = filename+"|"+browser.tree.mibOps.getModuleNameDefinition(filename);
			updateUI(pathmodule);
		}
		else {
			String codeBase = browser.applet.getCodeBase().toString();
			try {
				String pathmodule = filename+"|"+browser.tree.mibOps.getModuleNameDefinition(codeBase+filename);
				updateUI(pathmodule);
			}
			catch(Exception ex) {
				String pathmodule = filename+"|"+browser.tree.mibOps.getModuleNameDefinition(filename);
				updateUI(pathmodule);
			}
		}
		errorShown = false;
	  }
	}
	catch (MibException mibexcep) {
		// Per-module parse errors get a modal dialog listing them; any other MIB error is shown as
		// one message.
		if (browser.tree.mibOps.getErrorModuleNames().size() > 0) {
			ErrorDialog dialog = new ErrorDialog(browser.tree.mibOps);
			dialog.appendErrorMessage();
			dialog.setModal(true);
			dialog.setVisible(true);
			errorShown = true;
		}
		else
		Utils.err(mibexcep.getMessage());
		browserUi.display.showDisplayText(SnmpUtils.getString("Loading MIBs Failed: ") + "\n");
	}
	catch (Exception ex) {
	  browserUi.display.showDisplayText(SnmpUtils.getString("Loading MIBs Failed: ") + "\n");
	  Utils.err(SnmpUtils.getString("Loading MIBs Failed: ") + " " + ex.getMessage());
	  if (snmptasks.getDebug()) {
		ex.printStackTrace();
	  }
	}
	// The tree is refreshed whether loading succeeded or failed.
	tree.updateMibTree();
  }

/**
 * Expects "path|module"; input without a module part is ignored. A new module gets a hashtable
 * entry and a menu item, while a known one is only moved in the menu. In an applet a newline also
 * ends a token.
 */
void updateUI(String mibs) {
	StringTokenizer st = null;
	if (browser.applet == null)
		st = new StringTokenizer(mibs, "|");
	else
		st = new StringTokenizer(mibs, "|\n");
	String module = "";
	String path = "";
	if(st.countTokens() != 1){
		path = st.nextToken();
		module = st.nextToken();

	  if (!browserUi.mibHashtable.containsKey(module)){
		  
		browserUi.mibHashtable.put(module,path);
		browserUi.addMibMenu(module);
	  }
	  else{
		browserUi.reArrangeMenu(module);
	  }
	  // Only the text written to the config has '/' turned into the platform separator; the
	  // hashtable keeps the path as given.
	  mibs = mibs.replace ('/',File.separator.charAt(0));
	  browserUi.writeToConfig(mibs);
	}
  }
 

  public String getMibModules() {
	return tree.getMibModule();
  }

  /**
   * This method returns the selectedModule
   * @return MibModule currently selected in the MibTree
   */

  public MibModule getSelectedModule() {
	return tree.getSelectedMibModule();
  }

  /**
   * Loads the mib passed as parameter.
   * @param mib string The file name that is to be loaded as mib.
   */
  public void loadMib(String mib) {
	try {
	  browserUi.display.showDisplayText(SnmpUtils.getString("Loading MIB ") + " " + mib + "\n");
	  tree.addMibs(mib);
	  browserUi.display.showDisplayText(SnmpUtils.getString("Done") + ".\n\n");
	  // Surrounding quotes are stripped. The name is then widened to the full file name of the
	  // first loaded module whose file name ends with it, e.g. rfc1213.mib to a path ending in
	  // /mibs/rfc1213.mib.
	  if (mib.startsWith("\"") && mib.endsWith("\""))
		mib = mib.substring(1, mib.length()-1);
		Enumeration en = mibOps.getMibModules();
		while (en.hasMoreElements()) {
			MibModule modules = (MibModule) en.nextElement();
			String file = modules.getFilename();
			if (file.endsWith(mib)) {
				mib = file;
				break;
			}
		}
		if (browser.applet == null)
			mib = mib+"|"+tree.mibOps.getModuleNameDefinition(mib);
		else {
			String codeBase = browser.applet.getCodeBase().toString();
			try {
				mib = mib+"|"+browser.tree.mibOps.getModuleNameDefinition(codeBase+mib);
			}
			catch(Exception ex) {
				mib = mib+"|"+browser.tree.mibOps.getModuleNameDefinition(mib);
			}
		}
		updateUI(mib);
		return;
	}
  catch (Exception ex) {
	browserUi.display.showDisplayText(SnmpUtils.getString("Loading MIBs Failed: ") + " " + mib + "\n");
	Utils.err(SnmpUtils.getString("Loading MIB Failed: ") + " " + ex.getMessage());
	if (snmptasks.getDebug()) {
	  ex.printStackTrace();
	}
  }
}

  /**
   * Unloads the mib passed.
   * @param mib The name of the MIB that is to be unloaded.
   */
  public void unloadMib(String mib) {
	try {
		tree.deleteMib(mib);
  }
  catch (Exception ex) {
	Utils.err(SnmpUtils.getString("Unloading MIB Failed: ") + " " + ex.getMessage());
	if (snmptasks.getDebug()) {
	  ex.printStackTrace();
	}
  }
}

   /**
   * This method returns the <code>MibTree</code> associated with the mibbrowser
   * @return MibTree the mibtree associated with the mibbrowser
   */

  public MibTree getMibTree() {
	return tree;
  }

  /*
  * Sets the flag for the mibtree
  */

  public void setMibTreeExpandable(boolean expandable){
	snmptasks.expandTree = expandable;
  }

  public void setDebug(boolean debug) {
	snmptasks.setDebug(debug);
  }

  public void setRetries (String retries) throws NumberFormatException {
	snmptasks.setRetries (Integer.parseInt(retries));
  }

  public String getRetries() throws NumberFormatException {
	return String.valueOf(snmptasks.getRetries());
  }

  public void setTimeout (String timeout) throws NumberFormatException {
	snmptasks.setTimeout (Integer.parseInt(timeout));
  }

  public String getTimeout() {
	return String.valueOf(snmptasks.getTimeout());
  }

  public String getContextName() {
	return snmptasks.getContextName();
  }
  public void  setContextName(String cName) {
	snmptasks.setContextName(cName);
   }
	public void setEngineID(byte[] eID) {
	 snmptasks.setEngineID(eID);
	}

  public String getContextID() {
	return snmptasks.getContextID();
  }
  public void setContextID(String ctxtID) {
	snmptasks.setContextID(ctxtID);
  }
  public void setPrincipal(String userName) {
	snmptasks.setPrincipal(userName);
  }
  public String getPrincipal() {
	return snmptasks.getPrincipal();
  }
  public void setAuthPassword(String password) {
	snmptasks.setAuthPassword(password);
  }
  public String getAuthPassword() {
	return snmptasks.getAuthPassword();
  }
  public void setPrivPassword(String password) {
	snmptasks.setPrivPassword(password);
  }
  public String getPrivPassword() {
	return snmptasks.getPrivPassword();
  }

  public void setAuthProtocol(int protocol) {
	snmptasks.setAuthProtocol(protocol);
  }
  public int getAuthProtocol() {
	return snmptasks.getAuthProtocol();
  }
  public String getSecurityLevel(){
	return snmptasks.getSecurityLevel();
  }
  public void setSecurityLevel(byte sLevel){
	snmptasks.setSecurityLevel(sLevel);
  }
  public int create_v3_tables(){
	return snmptasks.create_v3_tables();
  }
  public void manage_v3_tables(){
	snmptasks.manage_v3_tables();
  }
  public void initSecurityProvider() throws SnmpException{
	snmptasks.initSecurityProvider();
  }
  public boolean isSupportedSecurityModel(int m){
	return snmptasks.isSupportedSecurityModel(m);
  }

 /**
  * Sets the port number at which the agent is running.
  * Negative port numbers are ignored.
  * @param port The port number.
  */

  public void setTargetPort(int port) {
	// Only negative ports are dropped; no upper bound is checked.
	if (port < 0)  return;
	browserUi.display.updatePort (new Integer(port).toString());
	snmptasks.setTargetPort (port);
  }

  /**
   * Unlike setTargetPort, this neither rejects negatives nor updates the display.
   */
  public void setAgentPort (String port) throws NumberFormatException {
	snmptasks.setTargetPort (Integer.parseInt(port));
  }

  public int getTargetPort() {
	return snmptasks.getTargetPort();
  }

  public String getAgentPort() {
	return String.valueOf(snmptasks.getTargetPort());
  }
  /**
   * The trap port is kept only in this model, defaults to 162 and is never passed to SnmpTasks.
   */
  int trapport = 162;

  public int getTrapPort() {
	return trapport;
  }

  public void setTrapPort(int port) {
	trapport = port;
  }

/*
 * Returns the version
 */
  public int getSnmpVersion() {
	return snmptasks.getSnmpVersion();
  }

  public int getVersion() {
	return snmptasks.getSnmpVersion();
  }
/**
 * Sets the snmp version
 * @param i version.
 */
  public void setSnmpVersion(int i){
	// Only 0, 1 and 3 update the UI. 0 selects v1 and disables button 6 and the GetBulk item,
	// while 1 and 3 enable them. Any other value reaches SnmpTasks but leaves the UI as it was.
	// The settings window exists only after the browser's setup has applied the stored version;
	// it shows the model's version when it is made.
	snmptasks.setSnmpVersion(i);
	if(i==0){
	  browserUi.getButtonAt(6).setEnabled(false);
	  browserUi.getGetbulkItem().setEnabled(false);
	  if(browserUi.mbframe != null)
	    browserUi.mbframe.generalPanel.v1Radio.setSelected(true);
	  browserUi.settingsModel.setSnmpVersion("v1");
	}
	else if(i==1){
	  browserUi.getButtonAt(6).setEnabled(true);
	  browserUi.getGetbulkItem().setEnabled(true);
	  if(browserUi.mbframe != null)
	    browserUi.mbframe.generalPanel.v2Radio.setSelected(true);
	  browserUi.settingsModel.setSnmpVersion("v2");
    }
	else if(i==3) {
	  browserUi.getButtonAt(6).setEnabled(true);
	  browserUi.getGetbulkItem().setEnabled(true);
	  if(browserUi.mbframe != null)
	    browserUi.mbframe.generalPanel.v3Radio.setSelected(true);
	  browserUi.settingsModel.setSnmpVersion("v3");
	}
  }
  public void setVersion(int i){
	setSnmpVersion(i);
  }
  /*
   * Sets the target host name
   */
  public void setTargetHost(String s) {
	// A null or empty host is ignored and the previous target stays.
	if (s == null || s.equals("")) return;
	browserUi.display.updateHost (s);
	snmptasks.setTargetHost (s);
  }

  public void setHostname(String s){
	setTargetHost(s);
  }
/**
 * This method returns the target host to which the request is sent.
 * @return String The hostname.
 */

  public String getTargetHost() {
	return snmptasks.getTargetHost();
  }

  public String getHostname() {
	return getTargetHost();
  }

  /**
   * Each host is set in turn, so the last valid one becomes the target.
   */
  public void setTargetHostNames(Vector hosts){
	if(hosts!=null){
	  Enumeration e = hosts.elements();
	  while(e.hasMoreElements()){
		setTargetHost((String)e.nextElement());
	  }
	}
  }
  public Vector getTargetHostNames(){
	return browserUi.display.hostVector;
  }

  public void setCommunity(String s) {
	browserUi.display.community.setText (s);
  }

  /**
   * This method returns the community of the current session.
   * @return String The community of the current session.
   */

  public String getCommunity() {
	return browserUi.display.community.getText ();
  }

  /*
   * Sets the write community
   */

  public void setWriteCommunity(String s) {
	browserUi.display.writeCommunity.setText (s);
  }

  public String getWriteCommunity() {
	return browserUi.display.writeCommunity.getText ();
  }
  /**
   * Sets the objectID to be get/set.
   * @param s The string that contains the objectID.
   */

  public void setObjectID(String s) {
	browserUi.display.oid.setText (s);
  }

  public String getObjectID() {
	// Trimmed, unlike getMultipleObjectID, which returns the field text as typed.
	return browserUi.display.oid.getText().trim();
  }

  /**
   * Sets the multiple objectIDs to be get.
   * @param s The string that contains the objectIDs.
   */

  public void setMultipleObjectID(String s) {
	browserUi.display.oid.setText (s);
  }

  public String getMultipleObjectID() {
	return browserUi.display.oid.getText ();
  }


 /**
  * This method returns the values to be set, as held by the SnmpTasks.
  * @return The string[] that contains the values.
  */
  public String[] getSetValues(){

  return  snmptasks.getSetValues();
  }

  /*
   * Returns the multiple oids.
   */

  public Vector getMultipleOids(){
	return snmptasks.getMultipleOids();
  }

  /**
   * Sets the value to be set.
   * @param s The string that contains the value.
   */

  public void setSetValue(String s) {
	// An empty value does not clear the value already displayed.
	if (s == null || s.equals("")) return;
	browserUi.display.updateSetValue (s);
  }

  /**
   * This method returns the value that is to be set.
   * @return String The value to set.
   */

  public String getSetValue() {
	// Reads the editor's item, so text that was typed but not picked from the list is returned.
	return (String)browserUi.display.setval.getEditor().getItem();
  }

  /**
   * This method returns the numeric oid(".1.3.6.") of the node that is selected
   */

  public String getNumericObjectID() {
	// Scalars get an instance suffix, so a scalar at .1.3.6.1.2.1.1.1 becomes .1.3.6.1.2.1.1.1.0,
	// and one already ending in .0 is left alone. Blank text or any lookup error gives null.
	try {
	  String s = browserUi.display.oid.getText();
	  if (s == null || s.trim().equals("")) return null;
	  SnmpOID oid = snmptasks.getMibOperations().getSnmpOID(s);
	  MibNode node = snmptasks.getMibOperations().getMibNode(oid);
	  String ret = oid.toString();
	  if (node != null && node.isScalar() && (!ret.endsWith(".0")))
		ret += ".0";
	  return ret;
	}
	catch (Exception ex) {
	  logErrorMessage (SnmpUtils.getString("Error getting OID: ") + " " + ex.getMessage());
	}
	return null;
  }
  /**
   * This method disposes the debug and settings windows and cleans up the SnmpTasks.
   */
  public void cleanUp() {
	// Windows and tasks that were never created are skipped.
	if (browserUi.debugWindow != null)
	  browserUi.debugWindow.dispose();
	if (browserUi.mbframe != null)
	  browserUi.mbframe.dispose();
	if (snmptasks != null)
	  snmptasks.cleanUp();
  }

  /**
   * Fills values from the serializeStatus file and returns whether its first line is true. Outside
   * an applet the file is read from the working directory; in an applet it is fetched through
   * browserUi.sasclient.
   */
  public boolean readFile() {
	if (browser.applet == null) {
		String testBuff = new String("");
		BufferedReader setupFile = null;
		try {
		  setupFile = new BufferedReader(new InputStreamReader(new FileInputStream("serializeStatus")));
		}
		catch (Exception ex) { return false;  }
		// Only ten lines fit; an eleventh makes the read fail and return false.
		values = new String[10];
	  	int count = 0;
		try {
			while (true) {
				testBuff = setupFile.readLine();

				if (testBuff == null) break;
					values[count++] = testBuff.trim();
			}
			if (setupFile != null)
			  setupFile.close();
		}
		catch (Exception e) {
			return false;
		}
		if (values[0].equals("true"))
			return true;
		return false;
	}
 	else { // Applet
		String s =  null;
	  	ByteArrayOutputStream byteOut=new ByteArrayOutputStream();
		DataOutputStream dataOut=new DataOutputStream(byteOut);
	  	String file="serializeStatus";

		try{
	  	  // The request is the int 3 followed by the file name. A reply must start with the int 4
	  	  // and then carry the file text as UTF.
	  	  dataOut.writeInt(3);
		  dataOut.writeUTF(file);
		  byte[] data=null;

		  data=byteOut.toByteArray();
		  if(browser.applet !=null){
			// A PROTOCOL parameter of 2 turns the remote read off altogether.
			String protocol = browser.applet.getParameter("PROTOCOL");
			if(protocol != null && protocol.trim().equals("2"))
			return false;
		  }

		  if(browser.browserUi.sasclient != null){
			if(browser.browserUi.sasclient.isFileReadWrite()){

			  data=browser.browserUi.sasclient.clientCall(data);
			  if(data==null){
				return false;
			  }
			  else{
				DataInputStream dataIn=new DataInputStream(new ByteArrayInputStream(data));
				int type=dataIn.readInt();
				if(type==4){
			  	  s=dataIn.readUTF();
				}else{
				  return false;
				}
			  }
			} else { // no file read/write access
				return false;
			}
		  } else { // no SAS client
			if (browser.browserUi.sasclient==null) {
			logErrorMessage(SnmpUtils.getString("Not connected to sas"));
		}
			return false;
		  }
		}	//end try
	catch (IOException ie) {
			logErrorMessage(SnmpUtils.getString("Error in opening the file : ") + " " + ie.getMessage());
			return false;
		}
	
	values = new String[10];
    int count =0;
    // Lines beyond the tenth are ignored here, unlike the local read, which fails on them.
    StringTokenizer st = new StringTokenizer(s,"\n");
    int size = st.countTokens();
    for(int i=0;i<size;i++){
      values[count++]=st.nextToken().trim();
      if(count == 10) break;
    }
	if (values[0].equals("true"))
      return true;
    return false;
	}	//else
  }

public void setSerializeMibs(boolean serialize){
	snmptasks.setSerializeMibs(serialize);
}

public boolean isSerializeMibs(){
return snmptasks.isSerializeMibs();
}

public void setLoadFromSerializedMibs(boolean load){
snmptasks.setLoadFromSerializedMibs(load);
}

public void setLoadFromCompiledMibs(boolean load){
snmptasks.setLoadFromCompiledMibs(load);
}

public void setOverwriteCMI(boolean overWrite){
snmptasks.setOverwriteCMI(overWrite);
}

public boolean getOverwriteCMI(){
return snmptasks.getOverwriteCMI();
}

/**
 * Both copies in values get the same settings. inited becomes true only when SnmpTasks accepts
 * them; on failure it is cleared and the exception rethrown.
 */
public void initJdbcParams(String driverName, String URL, String userName, String passWord) throws ClassNotFoundException,SQLException {
  if(values == null) values = new String[10];
	values[2] = driverName;
	values[3] = URL;
	values[4] = userName;
	values[5] = passWord;
	values[6] = driverName;
	values[7] = URL;
	values[8] = userName;
	values[9] = passWord;
	try {
	  snmptasks.initJdbcParams(driverName,URL,userName,passWord);
  }
  catch(ClassNotFoundException e){
	inited = false;
	throw e;
  }
  catch(SQLException e){
	inited = false;
	throw e;
  }
  inited = true;
}

public void setLoadMibsFromDatabase(boolean load){
snmptasks.setLoadMibsFromDatabase(load);
}

public void setOverwriteMibsInDatabase(boolean overWrite){
snmptasks.setOverwriteMibsInDatabase(overWrite);
}

public boolean isOverwriteMibsInDatabase(){
return snmptasks.isOverwriteMibsInDatabase();
}

public boolean isLoadMibsFromDatabase(){
return snmptasks.isLoadMibsFromDatabase();
}

public boolean isV3DatabaseFlag(){
return snmptasks.isV3DatabaseFlag();
}

public void setV3DatabaseFlag(boolean v3Flag){
snmptasks.setV3DatabaseFlag(v3Flag);
}

public void setReadDesc(boolean readFlag){
snmptasks.setReadDesc(readFlag);
}

public boolean isReadDesc(){
return snmptasks.isReadDesc();
}

public boolean isLoadFromSerializedMibs(){
 return snmptasks.isLoadFromSerializedMibs();
}

public boolean isLoadFromCompiledMibs(){
 return snmptasks.isLoadFromCompiledMibs();
}

public void setSerializedMibFileName(String serFileName){
	snmptasks.setSerializedMibFileName(serFileName);
}

public String getSerializedMibFileName(){
	return snmptasks.getSerializedMibFileName();
}

void hideJdbc(boolean hide){
	hideJdbc = hide;
	browserUi.settingsModel.hideJdbc(hide);
}

/**
 * USM data is deserialized only outside an applet, and only when serialization is on and the
 * status file's first line is true; errors there are ignored.
 */
public void v3Settings(){

	boolean deserialize = readFile();
	if (isSerialize() && deserialize) {
		try {
			if (browser.applet == null)
				snmptasks.deSerializeUSM();
		}
		catch (Exception ex) {
		}
	}

	if (values != null) {
		// values[1] is parsed case-insensitively, with null meaning false. JDBC params from the
		// file are used only when JDBC is not hidden and no earlier init succeeded; any failure
		// turns the database flag back off.
		if(new Boolean(values[1]).booleanValue()){
			try {
				browser.setV3DatabaseFlag(true);
				if(!hideJdbc && !inited){
					snmptasks.initJdbcParams(values[2],values[3],values[4],values[5]);
				}
				snmptasks.readFromDatabase();
				inited = true;
				}
			catch(Exception ex){
				browser.setV3DatabaseFlag(false);
				inited = false;
			}
		}
	}
}

public boolean findNext(String nodeName, boolean findAll, boolean matchCase, boolean matchWord) {
  	if (mibOps == null)
	  return false;
  	MibNode findNode = null;
	// Outside the global view, a find-all search steps through every module via getMibNode instead
	// of only the selected one.
	if (!tree.isGlobalView() && (findAll || browserUi.initFindAll)) {
	  findNode = getMibNode(nodeName, matchCase, matchWord);
	}
	else {
	  MibModule modules = null;
	  // This pass only tells whether any module is loaded; modules ends as the last one, or null
	  // when none are.
	  if (tree.isGlobalView()) {
		Enumeration en = mibOps.getMibModules();
		while (en.hasMoreElements()) {
		  modules = (MibModule)en.nextElement();
		}
	  }
	  else {
		currModule = getSelectedModule();
	  }
	  if (tree.isGlobalView()) {
			if (modules == null)
				return false;
		    JTree tre = null;
			TreePath tpath = null;
			Object parent = null;
			NodeData treeNode = null;
			TreeModel tmodel = null;

			MibNode mnode = null;
		    MibModule prevm = null;
			tre = null;
			int dim;
			int x = 0;
		    Enumeration en = mibOps.getMibModules();
		    // Every loaded module is searched, and each one with a hit has its row expanded and
		    // selected.
		    while (en.hasMoreElements()) {
				currModule = (MibModule)en.nextElement();
			    findNode = partialFind(nodeName, currModule, matchCase, matchWord);
			    if (findNode == null) {
					prevm = currModule;
					x++;
					continue;
			    }
				MibNode mn = findNode;
				tre = tree.getTree();

				// While no module has missed yet, the roots come from the current module; after a
				// miss they come from the last module that missed. They decide whether the hit is
				// itself a root.
				Vector rootNodes = null;
				if(x==0){
					rootNodes = currModule.getRootNodes();
					}
				else{
					rootNodes = prevm.getRootNodes();
					}
				// dim counts path slots below the two top rows. A root hit keeps dim at 2. A hit n
				// under p under root r gives dim 4, so the path is [tree root, first child, r, p,
				// n].
				dim=2;
				if(!rootNodes.contains(findNode)){
					while(findNode.getParent()!=null){
						findNode=findNode.getParent();
						dim++;
						}
					}

				Object[] path = new Object[dim+1];
				tmodel = tre.getModel();
				parent = tmodel.getRoot();

				// The first two path entries are always the tree model's root and its first child,
				// whatever module matched.
				path[0]=parent;
				parent = tmodel.getChild(parent,0);
				path[1]=parent;

				// findNode is restored to the hit, because the depth count walked it up to its top
				// ancestor.
				findNode = mn;
				for(int i=dim;i>1;i--){
					path[i]=mn;
					mn = mn.getParent();
					}
				tpath = new TreePath(path);

				int count = tpath.getPathCount();
				Object[] pathComp = new Object[count];
				pathComp = tpath.getPath();
			  	int row=0;
				int prev_row = 0;
				parent = tmodel.getRoot();

				// walk down the path, expanding rows until the found node can be selected
				for(int j=1;j<count;j++){
					row = 0;
					int childcount = tmodel.getChildCount(parent);
					String node_in_path = pathComp[j].toString();
					int i =0;
					for(i=0;i<childcount;i++){
						if(((NodeData)tmodel.getChild(parent,i)).toString().equals(node_in_path))
							break;
					}
					if(i<childcount){
						parent = tmodel.getChild(parent,i);
						Object orgPar = parent;
						// Rows are scanned from the row matched at the previous depth, expanding
						// collapsed ones so that deeper entries become rows. A NodeData without a
						// MibNode is stepped into its first child before comparing.
						for(int k=prev_row;k<tre.getRowCount();k++){
							if(((NodeData)parent).node==null){
								parent = tmodel.getChild(parent,0);
							}
							if(!tre.isExpanded(k))
						tre.expandRow(k);
							if((tre.getPathForRow(k).getLastPathComponent()).toString().equals(((NodeData)parent).toString())){
								treeNode = (NodeData)tre.getPathForRow(k).getLastPathComponent();
								mnode = treeNode.node;
								// A row sharing no ancestor with the hit, while the module has
								// more than one root, sends the walk to the second child of the
								// parent matched at this depth.
								if(mnode.getCommonAncestorWith(findNode)==null && rootNodes.size()>1){
									parent = tmodel.getChild(orgPar,1);
									}
								else if(mnode.getNumberedOIDString().equals(((NodeData)parent).node.getNumberedOIDString())){
									row = k;
									break;
								}
							}
						}
						// The last path entry, or one labelled like the hit, is selected and
						// scrolled to; the others are only expanded.
						if(j==(count-1) || ((NodeData)parent).toString().equals(findNode.getLabel())){
							tre.setSelectionRow(row);
						tree.getTree().scrollPathToVisible(tree.getTree().getSelectionPath());
						}
						else{
							tre.expandRow(row);
						}
					prev_row = row;
				}
		    }
				return true;
			}
		}
	  else { // single module view
	    // With no selected module, the search falls back to walking all modules from the shared
	    // enumeration.
	    if (currModule == null) {
	      findNode = getMibNode(nodeName, matchCase, matchWord);
	    }
	    else {
	      findNode = partialFind(nodeName, currModule, matchCase, matchWord);
	    }
	  }
	}

	if (findNode != null) {
		tree.setSelectedMibNode(findNode);
		tree.getTree().scrollPathToVisible(tree.getTree().getSelectionPath());
		return true;
	}
	// A miss resets the search history and the module enumeration, so the next call starts again
	// from the first module.
	nodeNameVec.removeAllElements();
	tempModVector.removeAllElements();
	moduleCheck = true;
	return false;
  }

  /**
   * Returns the next loaded module, or null once all have been handed out. The enumeration is
   * created lazily and kept across calls until moduleCheck is set again.
   */
  private MibModule getModuleFromEnum() {
	MibModule module = null;
	if (moduleCheck) {
	  moduleEnum = tree.mibOps.getMibModules();
	  moduleCheck = false;
	}
	if (moduleEnum.hasMoreElements()) {
	  module = (MibModule)moduleEnum.nextElement();
	}
	return module;
  }
	/**
	 * Search state shared by findNext, getMibNode and partialFind. It persists between calls so
	 * that a repeated search moves on to the next match.
	 */
	MibModule currModule = null;
	MibModule tempModule = null;
	Vector tempModVector = new Vector();
	String searchString = null;
	Enumeration moduleEnum = null;
	boolean moduleCheck = true;
	NodeSystemTreeModel model;

/*
Searches the loaded modules in turn, starting with the current module, for a node
whose label matches nodeLabel either as a whole word or as a part of the label,
with or without case sensitivity.
*/

  public MibNode getMibNode(String nodeLabel, boolean matchCase, boolean matchWord) {
 		if (mibOps == null)
	  		return null;
  		// The current module is tried first; a null currModule just gives no hit there. Further
  		// modules come from the kept enumeration, so a later call resumes where this one stopped.
  		do {
			MibNode findNode = null;
			findNode = partialFind(nodeLabel, currModule, matchCase, matchWord);
			if (findNode != null) {
		  		return findNode;
			}
			currModule = getModuleFromEnum();
		} while(currModule != null);
		return null;
	}

  /**
   * Labels already returned for the current search, so repeated calls yield the next match instead
   * of the same one.
   */
  private Vector nodeNameVec = new Vector();
  private String partStr = null;
  private boolean isCaseSens  = false;
  private boolean isWholeWord = false;
  MibNode remNode = null;

  /**
   * Returns the first node of currModule, in depth-first label order, that matches and was not
   * returned yet for this search. Each call with the same text gives the next such node, then
   * null.
   */
  public MibNode partialFind(String nodeLabel, MibModule currModule, boolean matchCase, boolean matchWord) {
  
	MibNode retNode = null;
  
	if (currModule == null)
	  return null;
  
	Vector nodeNames = getNodesVector(currModule);
	if ( nodeNames == null ) return null;
  
	tempModule = currModule;
  
	// The history is dropped when nothing is selected, nothing was returned before, the selection
	// is no longer the last returned node, or the search text or match options changed.
	if (tree.getSelectedMibNode() == null || remNode == null || !(tree.getSelectedMibNode().getLabel().equals(remNode.getLabel())) || !(nodeLabel.equals(partStr)) || !(isWholeWord == matchWord) || !(isCaseSens == matchCase) || !(currModule.getName().equals(tempModule.getName()))) {
	  nodeNameVec.removeAllElements();
	  tempModVector.removeAllElements();
	}
	Enumeration e = nodeNames.elements();
  
	while (e.hasMoreElements()) {
	  String nodeString = e.nextElement().toString();
	  // Whole word means the label equals the search text; otherwise any substring matches.
	  // Without matchCase both sides are lower-cased first.
	  if (matchWord && !matchCase) {
		if((nodeLabel.toLowerCase().equals(nodeString.toLowerCase()))&& (!(nodeNameVec.contains(nodeString)))) {
	  		retNode = currModule.getMibNodeByName(nodeString);
				}
	  	} 
	  else if (!matchWord && matchCase) {
		if ((nodeString.indexOf(nodeLabel) != -1) && (!(nodeNameVec.contains(nodeString)))) {
		  	retNode = currModule.getMibNodeByName(nodeString);
		 	}
	  	} 
	  else if (!matchWord && !matchCase) {
		if( (nodeString.toLowerCase().indexOf(nodeLabel.toLowerCase())) != -1 && (!(nodeNameVec.contains(nodeString)))) {
		  	retNode = currModule.getMibNodeByName(nodeString);
			}
	  	} 
	  else if (matchWord && matchCase) {
		if((nodeString.equals(nodeLabel)) && (!(nodeNameVec.contains(nodeString)))) {
		  	retNode = currModule.getMibNodeByName(nodeLabel);
		 	}
		}
	  // Search text and options are recorded on both hit and miss, so the next call can tell
	  // whether the search changed.
	  if(retNode != null) {
		nodeNameVec.addElement(nodeString);
		partStr = nodeLabel;
		isWholeWord = matchWord;
		isCaseSens = matchCase;
		tempModule = currModule;
		remNode = retNode;
		return retNode;
		}
	}
	partStr = nodeLabel;
	isWholeWord = matchWord;
	isCaseSens = matchCase;
	tempModule = currModule;
	return null;
	}
  
/**
 * Returns the labels of every node under the module's root nodes, each parent before its children;
 * null only for a null module.
 */
private Vector getNodesVector(MibModule module) {
		Vector nodeNames = null;
		if (module == null )
	  		return null;
		Vector que = new Vector();
		nodeNames = new Vector();
		que = module.getRootNodes();
	//         Collect the names of all nodes under each root node
		for (int i=0; i<que.size(); i++) {
		  	MibNode root = (MibNode) que.elementAt(i);
		  	add (root, nodeNames);
		}
		return nodeNames;
	}
  
  /**
   * Depth-first with the parent first; recursion depth equals the height of the subtree.
   */
  private Vector add(MibNode currentNode, Vector nodeNames) {
  
	nodeNames.addElement(currentNode.toString());
	if(currentNode.getChildList().size()!=0){
		for(int j = 0;j<=(currentNode.getChildList().size()-1);j++) {
		  	add((MibNode)currentNode.getChildList().elementAt(j), nodeNames);
			}
		}
	return nodeNames;
	}
  /**
  * This method returns the nodes numeric oid(".1.3.6..) for the particular node.
  * @return String
  * @param selected NodeData
  * @see getNumberedOIDString(NodeData selected)
  */
public String getNumberedOIDString(NodeData selected) {
		// Each getter here needs selected.node to be non-null.
		String str = selected.node.getNumberedOIDString();
		return str;
	}
  /**
  * This method returns the nodes non-numeric oid(".iso.org.dod..) for the particular node.
  * @return String
  * @param selected NodeData
  * @see getOIDString(NodeData selected)
  */


public String getOIDString(NodeData selected) {
		String str = selected.node.getOIDString();
		return str;
	}
  /**
  * This method returns the name of the nodes Syntax for the particular node.
  * @return String
  * @param selected NodeData
  * @see getSyntax(NodeData selected)
  */


public String getSyntax(NodeData selected) {
		LeafSyntax syn = selected.node.getSyntax();
		if (syn == null)
			return "";
		return syn.getName();
	}
  /**
  * This method returns the nodes Access for the particular node.
  * @return String
  * @param selected NodeData
  * @see getAccess(NodeData selected)
  */


public String getAccess(NodeData selected) {
		String str = selected.node.printAccess();
		return str;
	}
 /**
  * This method returns the nodes Status for the particular node.
  * @return String
  * @param selected NodeData
  * @see getStatus(NodeData selected)
  */

public String getStatus(NodeData selected) {
		String str = selected.node.getStatus();
		return str;
	}
 /**
  * This method returns the nodes Reference for the particular node.
  * @return String
  * @param selected NodeData
  * @see getReference(NodeData selected)
  */

public String getReference(NodeData selected) {
		String str = selected.node.getReference();
		return str;
	}
  /**
  * This method returns the nodes Index names  for the particular node.
  * @return Vector
  * @param selected NodeData
  * @see getIndexNames(NodeData selected)
  */


public Vector getIndexNames(NodeData selected) {
		return selected.node.getIndexNames();
	}

 /**
  * This method returns the nodes Description for the particular node.
  * @return String
  * @param selected NodeData
  * @see getDescription(NodeData selected)
  */

public String getDescription(NodeData selected) {
		String str = selected.node.getDescription();
		return str;
	}

 /**
  * Scratch state reused by valueChangedPassed; description keeps the text shown last.
  */
 String description = "";
 StringTokenizer st = null;
 StringTokenizer spaceToken = null;
 StringBuffer sb = null;

  /**
  * This method sets the values passed into the respective components of the MbDisplayPanel passed
  * @param selected NodeData object.
  * @see valueChangedPassed(NodeData selected)
  */

public void valueChangedPassed(NodeData selected){
	// Traps and TCs fill only the fields they carry, other nodes fill everything, and an entry
	// without a node clears every field.
	if (selected instanceof NodeData) {
		if (selected.isMibTrap()) {
			browserUi.display.nodeoid.setText(" ");
			browserUi.display.oid.setText(" ");
			browserUi.display.syntax.setText("");
			browserUi.display.syntax.setCaretPosition(0);
			browserUi.display.access.setText(" ");
			browserUi.display.status.setText(" ");
			browserUi.display.reference.setText(" ");
			browserUi.display.index.setText("");
			description = selected.mibTrap.getDescription();
			if (description != null) {
				// Descriptions are flattened: line breaks and runs of spaces or tabs become single
				// spaces, with one leading and one trailing space. Example: "Host\n\tname" becomes
				// " Host name ".
				st = new StringTokenizer(description, "\n");
				sb = new StringBuffer(" ");
				while (st.hasMoreTokens()) {
					spaceToken = new StringTokenizer(st.nextToken(), " \t");
					while (spaceToken.hasMoreTokens())
						sb.append(spaceToken.nextToken()+" ");
				}
			if (sb != null)
				description = new String(sb);
			}
			browserUi.display.descr.setLineWrap(true);
			browserUi.display.descr.setText(description);
			browserUi.display.descr.setCaretPosition(0);
		}
		else if (selected.isMibTC()) {
			browserUi.display.nodeoid.setText(" ");
			browserUi.display.oid.setText(" ");
			browserUi.display.syntax.setText(selected.mibTC.getSyntax().getDescription());
			browserUi.display.syntax.setCaretPosition(0);
			browserUi.display.access.setText(" ");
			browserUi.display.status.setText(selected.mibTC.getStatus());
			browserUi.display.reference.setText(" ");
			browserUi.display.index.setText("");
			description = selected.mibTC.getTCDescription();
			if (description != null) {
				st = new StringTokenizer(description, "\n");
				sb = new StringBuffer(" ");
				while (st.hasMoreTokens()) {
					spaceToken = new StringTokenizer(st.nextToken(), " \t");
					while (spaceToken.hasMoreTokens())
					sb.append(spaceToken.nextToken()+" ");
				}
			if (sb != null)
				description = new String(sb);
			}
			browserUi.display.descr.setLineWrap(true);
			browserUi.display.descr.setText(description);
			browserUi.display.descr.setCaretPosition(0);
		}
		else if (selected.node != null) {
			browserUi.display.nodeoid.setText(selected.node.getNumberedOIDString());
			// The OID field is rewritten only when its text does not resolve to the selected node,
			// so text already naming that node stays as typed.
			MibNode selectedNode = mibOps.getMibNode(mibOps.getSnmpOID(browserUi.display.oid.getText()));
			SnmpOID nodeOID = null;
			SnmpOID nodeDataOID = null;
			if (selectedNode != null)
				nodeOID = new SnmpOID(selectedNode.getOID());
			nodeDataOID = new SnmpOID(selected.node.getOID());
			if (nodeOID == null)
				browserUi.display.oid.setText(selected.node.getOIDString());
			else if (!nodeOID.equals(nodeDataOID))
				browserUi.display.oid.setText(selected.node.getOIDString());
			LeafSyntax lsyntax = selected.node.getSyntax();

			if (lsyntax != null) {
				browserUi.display.syntax.setText(lsyntax.getDescription());
				browserUi.display.syntax.setCaretPosition(0);
			}
			else {
				browserUi.display.syntax.setText("");
				browserUi.display.syntax.setCaretPosition(0);
			}
			browserUi.display.access.setText(selected.node.printAccess());
			browserUi.display.status.setText(selected.node.getStatus());
			browserUi.display.reference.setText(selected.node.getReference());
			Vector v = selected.node.getIndexNames();
			browserUi.display.index.setText("");
			if (v != null) {
				// Index names are joined with a space after each one.
				for (int i=0;i<v.size();i++)
					browserUi.display.index.setText(browserUi.display.index.getText()+v.elementAt(i)+" ");
			}
			description = selected.node.getDescription();
			if (description != null) {
				st = new StringTokenizer(description, "\n");
				sb = new StringBuffer(" ");
				while (st.hasMoreTokens()) {
					spaceToken = new StringTokenizer(st.nextToken(), " \t");
					while (spaceToken.hasMoreTokens())
						sb.append(spaceToken.nextToken()+" ");
				}
			if (sb != null)
				description = new String(sb);
			browserUi.display.descr.setLineWrap(true);
			browserUi.display.descr.setText(description);
			browserUi.display.descr.setCaretPosition(0);
			}
			else
			browserUi.display.descr.setText("");
		}
		else {
			browserUi.display.nodeoid.setText(" ");
			browserUi.display.oid.setText(" ");
			browserUi.display.syntax.setText("");
			browserUi.display.syntax.setCaretPosition(0);
			browserUi.display.access.setText("");
			browserUi.display.status.setText("");
			browserUi.display.reference.setText("");
			browserUi.display.index.setText("");
			browserUi.display.descr.setText("");
			browserUi.display.descr.setCaretPosition(0);
			}
		}
	}


/**
 * Deletes every loaded module by name; the first failure stops the loop and propagates.
 */
public void deleteMibs(MibTree tree) throws Exception {
	Enumeration en = mibOps.getMibModules();
	while (en.hasMoreElements()) {
	  MibModule mib = (MibModule)en.nextElement();
	  tree.deleteMib(mib.getName());
	}
  }

  /**
  * This method deletes from the MibTree, if anything is selected.
  * If a module is selected, that module is deleted.
  * Otherwise, in the global view, if a node is selected, deleteMib is called with " ".
  * @param tree The tree object.
  */

  public void deleteMib(MibTree tree) throws Exception {
	if (tree.getSelectedMibModule() instanceof MibModule)
	  tree.deleteMib(tree.getSelectedMibModule().getName());
	else 
		if (tree.isGlobalView && tree.getSelectedMibNode() instanceof MibNode) {
			tree.deleteMib(" ");
	}
  }
/**
* This method returns the MibOperations object so it can be used for operations to be carried out
* via the MibBrowser
* @return MibOperations
* @see getMibOperations()
*/


  public MibOperations getMibOperations() {
	return snmptasks.getMibOperations();
  }

  /**
   * Replaces the stored selection with the MibNodes of the selected paths, skipping traps, TCs and
   * entries without a node. getPathInfo returns this same vector.
   */
  public Vector addPathInfo(TreePath[] tp) {
	selComp = new Vector(1);
	for(int p = 0 ; p < tp.length ; p++){
	  Object comp = tp[p].getLastPathComponent();
	  if ((comp instanceof NodeData) && !((NodeData)comp).isMibTrap() && !((NodeData)comp).isMibTC()) {
	    MibNode node = ((NodeData)comp).node;
	    if (node != null)
	      selComp.addElement(node);
	}
  }
	return selComp;
  }
/**
* associates an MibBrowser instance to the model
* @param browser
* @see setMibBrowser(MibBrowser browser)
*/

  public void setMibBrowser(MibBrowser browser) {
	this.browser = browser;
  }
/**
* This method returns the associated mibbrowser for this model.
* @return MibBrowser
* @see getMibBrowser()
*/

  public MibBrowser getMibBrowser() {
	return browser;
  }
/**
* associates an MibTree instance to the model
* @param tree
*/

  public void setMibTree(MibTree tree) {
	this.tree = tree;
  }

  public MbDisplayPanel getDisplay() {
	return browserUi.display;
  }

  Vector getPathInfo() {
	return selComp;
  }
  String getVersionString(){
	return version;
  }
  void setVersionString(String version){
	this.version =  version;
  }

  /**
   * Uses LogManager when it has log clients, otherwise standard error; info messages fall back to
   * standard output.
   */
  void logErrorMessage (String error) {
	if (LogManager.getLogClients() != null) {
	  LogManager.logErrorMessage (error);
  }
  else
	System.err.println (error);
  }
  void logInfoMessage (String info) {
	if (LogManager.getLogClients() != null) {
	  LogManager.logInfoMessage (info);
	}
	else
	  System.out.println (info);
  }

}
