/*
 * Keeps a list of trap parser definitions, each a block of key/value properties, and loads them
 * from a .parser file or builds them from the traps and notifications in loaded MIB modules. An
 * editor can read, add, change and delete definitions, and each edit is written back to the same
 * file. Definitions live in two vectors, names and Properties, both read through the same index.
 * Editing passes through scratch fields (enterprise, GT, ST, severity and the text fields):
 * setProperties or setParserContents fill them, and formProperty turns them back into a Properties
 * block. Incoming traps go through parseEvtAndFire, which picks the first matching parser in
 * trapParsers, fills in the parsed event and hands it to every registered listener. When an applet
 * is supplied, files are read over URLs on the applet's host and saved through SASClient instead
 * of the local file system.
 */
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
import com.adventnet.snmp.snmp2.SnmpPDU;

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

public class TrapParserBean {

    /**
     * Null when running as an application; when set, loadParsers reads through the applet's code
     * and document bases and fileWrite saves through SASClient.
     */
    Applet applet;

    public TrapParserBean() {
        this(null);
    }

    public TrapParserBean(Applet a) {
        applet=a;
    }


    /**
     * Parsers that parseEvtAndFire tries in order; setFileName empties it before every reload.
     */
    Vector trapParsers=new Vector();

    Vector eventListeners=new Vector();

    public synchronized void addParserListener(TrapParserListener tpl){
	eventListeners.addElement(tpl);
    }

    public synchronized void removeParserListener(TrapParserListener tpl){
	eventListeners.removeElement(tpl);
    }

    /**
     * Copies the listener list while holding the lock and calls listeners outside it, so a
     * listener that adds or removes listeners during eventParsed changes only later deliveries,
     * not this loop.
     */
    private void fireEvent(ParsedTrapEvent trap){
	Vector targets;
	synchronized(this){
	    if(eventListeners==null){
		return;
	    }
	    targets = (Vector)eventListeners.clone();
	}

	for (int i = 0; i < targets.size(); i++) {
	    TrapParserListener target = (TrapParserListener)targets.
		elementAt(i);
	    target.eventParsed(trap);
	}
    }

    /**
     * Names and Properties blocks of the parsers, matched by index: entry i of one describes entry
     * i of the other, which is why delete and add touch both.
     */
    Vector parserNameVec=new Vector();
    Vector parserPropVec=new Vector();
    /**
     * Properties of the parser currently shown in the editor; getEditParser and the delete command
     * refresh it.
     */
    Properties currentParserVal;
    /**
     * Name written by formProperty; setProperties and setParserContents overwrite it, and
     * newParser is used until one of them runs.
     */
    String currentName="newParser";

    //property name
    private String fileName="";

    public String getFileName() {
	return fileName;
    }

    /**
     * A name ending in .parser becomes the stored fileName; its blocks are read, and then traps
     * from modules already held in mibOps are added where no parser has the same name. A blank
     * name loads only those MIB traps. Any other name is taken as a space-separated MIB list and
     * leaves fileName unchanged. If loading ended false, editorVec is cleared so the next
     * getEditParser retries the load.
     */
    public void setFileName(String newFileName) {
	trapParsers.removeAllElements();
	parserNameVec=new Vector();
	parserPropVec=new Vector();
	if(newFileName.endsWith(".parser")){
	this.fileName=newFileName;
	loadParsers(newFileName);
	loadDefinedTraps();
	}
	else if(newFileName.trim().equals(""))
	    loadDefinedTraps();
	else loadParsersFromMib(newFileName);
	if(!loading)editorVec=null;
    }

    //property name
    public String[] getParserName(){
	// Returns null rather than an empty array when no parser names are held.
	String [] trapNames=null;
	if(parserNameVec !=  null && parserNameVec.size()>0){
	    trapNames=new String[parserNameVec.size()];
	    for (int i=0;i<parserNameVec.size();i++)
		trapNames[i]=(String)parserNameVec.elementAt(i);
	    return trapNames;
	}
	return trapNames;
    }

    public void setParserName(String[] newParserName){}

    /**
     * Last vector handed to the editor: file name, the live name vector, then label/value pairs of
     * the selected parser. Null means the definitions must be reloaded before editing.
     */
    private Vector editorVec;
    /**
     * Position in parserNameVec and parserPropVec of the selected parser, set by the select,
     * delete, add and modify commands.
     */
    private int currentParserIndex;

    //property name

    public Object getEditParser(){
	try{
	    // A null editorVec forces a reload of fileName; when that reload fails, loading is false
	    // and the editor gets null.
	    if(editorVec==null){
		setFileName(fileName);
		if(!loading)return(null);
	    }
	    // An index past the end, e.g. 5 after a reload that yields 3 parsers, falls back to the
	    // first parser. With no parsers at all, elementAt(0) throws and the catch returns the
	    // previous editorVec.
	    if(currentParserIndex>=parserPropVec.size())currentParserIndex=0;
	    currentParserVal=(Properties)parserPropVec.elementAt(currentParserIndex);
	    // Loading the fields and then forming the block again writes the field values into the
	    // same Properties, so keys the stored block lacks are filled from whatever the fields last
	    // held.
	    setProperties(currentParserVal);
	    formProperty(currentParserVal);
	    editorVec=new Vector();
	    editorVec.addElement(fileName);
	    // The name vector is passed as is, not copied, so the editor sees later changes to it.
	    editorVec.addElement(parserNameVec);
	    editorVec.addElement(getParserContentsVec(currentParserVal));
	    return(editorVec);
	}catch(ArrayIndexOutOfBoundsException e){return(editorVec);}
    }

    /**
     * A String[] holds a command word and one argument (browse, mibbrowse, select, delete). A
     * Vector holds add with a content vector, or modify with an index string and a content vector.
     * Content vectors alternate display label and value, as produced by getParserContentsVec.
     */
    public void setEditParser(Object obj){
	if(obj==null)return;
	if(obj instanceof String[]){
	    Properties prop=new Properties();
	    String options[]=(String[])obj;
	    if((options[0]).equals("browse")){
		setFileName(options[1]);
		if(!loading)return;
	    }
	    // Appends MIB traps to the current lists without clearing them and without touching
	    // fileName.
	    if((options[0]).equals("mibbrowse")){
		loadParsersFromMib(options[1]);
		return;
	    }
	    // Only records the index; the chosen parser is loaded into the fields by the next
	    // getEditParser.
	    if((options[0]).equals("select")){
		try{
		    currentParserIndex=Integer.parseInt(options[1]);
		}
		catch(NumberFormatException ex){System.out.println("error in parsing int");}
		return;
	    }
	    if((options[0]).equals("delete")){
		try{
		    currentParserIndex=Integer.parseInt(options[1]);
		}
		catch(NumberFormatException ex){return;}
		    // Both vectors drop the same index, keeping names and blocks aligned.
		    parserPropVec.removeElementAt(currentParserIndex);
		    parserNameVec.removeElementAt(currentParserIndex);
		    prop=new Properties();
		    if(parserNameVec.size()>0){
			currentParserIndex=0;
			currentParserVal=(Properties)parserPropVec.elementAt(currentParserIndex);
			setProperties(currentParserVal);
			formProperty(currentParserVal);
			// The remaining blocks are written out and then read back, so the lists are rebuilt
			// from the saved file.
			fileWrite();
			parserNameVec.removeAllElements();
			parserPropVec.removeAllElements();
			loadParsers(fileName);
		    }
		    else{
			// With nothing left, the file keeps only its header and the editor vector is dropped.
			fileWrite();
			editorVec=null;
		    }
		return;
	    }
	}
	else if(obj instanceof Vector){
	    Vector v=(Vector)obj;
	    if(((String)(v.elementAt(0))).equals("add")){
		// The new block goes at the end, so the selected index becomes its position. It is built
		// from the content pairs, stored under the Name they give, saved, and the lists reloaded
		// from the file.
		currentParserIndex=parserNameVec.size();
		Properties prop=new Properties();
		if((Vector)(v.elementAt(1))==null)System.out.println("content vector is null");
		setParserContents((Vector)(v.elementAt(1)));
		formProperty(prop);
		parserPropVec.addElement(prop);
		parserNameVec.addElement(currentName);
		fileWrite();
		parserNameVec.removeAllElements();
		parserPropVec.removeAllElements();
		loadParsers(fileName);
	    }
	    else if(((String)(v.elementAt(0))).equals("modify")){
		try{
		    // If the index string is not a number, the previously selected index is the one
		    // replaced.
		    currentParserIndex=Integer.parseInt((String)v.elementAt(1));
		}
		catch(NumberFormatException ex){System.out.println("error in parsing int");}
		Properties prop=new Properties();
		setParserContents((Vector)(v.elementAt(2)));
		formProperty(prop);
		parserPropVec.setElementAt(prop, currentParserIndex);
		fileWrite();
		parserNameVec.removeAllElements();
		parserPropVec.removeAllElements();
		loadParsers(fileName);
	    }
	}
    }
    /**
     * Writes every block in parserPropVec, including ones built from MIBs, between lines holding {
     * and }, the form loadParsers reads. Properties.save adds its own # comment lines inside each
     * block, which Properties.load skips on reading. Sets loading true on success and false when
     * writing throws.
     */
    protected void fileWrite() {
	try{
	    StringBuffer sb = new StringBuffer();
	    sb.append("#\n#@(#)"+fileName+"\n#\n");
	    sb.append("# This file was generated by AdventNet Snmp  \n#\n\n");
	    for(int i=0; i<parserPropVec.size(); i++){
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		((Properties)parserPropVec.elementAt(i)).save(bs,"");
		sb.append("\n{\n"+bs.toString()+"}\n\n");
	    }
	    if(applet == null){
		DataOutputStream out = new DataOutputStream ( new FileOutputStream(new File(fileName)));
		out.writeBytes( sb.toString ());
		out.close();
	    }
	    else{
	     // In an applet the text is sent to the server through SASClient under fileName instead of
	     // to the local disk.
	     SASClient sas=new SASClient(applet,true);
	     if(sas==null){
		     loading=false;
		     JOptionPane.showMessageDialog(null,"SAS server not connected","Warning Message",1);
		     return;
	     }
	     sas.saveFile(fileName,sb.toString().getBytes());
	    }
	    loading=true;
	}
	catch(Exception ee){
	    System.out.println("File Not found : "+fileName);
	    loading=false;
	}
    }

    /**
     * Builds the scratch fields into text in properties-file syntax and loads it into prop, so
     * each key replaces any value prop already had. Properties.load drops spaces at line start and
     * around =, e.g. " GT = -1" becomes key GT with value -1.
     */
    private void formProperty(Properties prop){
	String inputString=" \n"+"enterprise"+" = "+enterprise+"\n GT = "+GT+"\n ST = "+ST+"\n"+"severity = "+severity+"\n"+"textDefn"+" = "+textDefn+"\n"+"entityDefn"+" = "+entityDefn+"\n "+"categoryDefn"+" = "+categoryDefn+"\n "+"nodeDefn"+" = "+nodeDefn+"\n"+"name = "+currentName+"\n"+"sourceDefn = "+sourceDefn+"\n"+"networkDefn = "+networkDefn+"\n"+"domainDefn = "+domainDefn+"\n"+"helpDefn = "+helpDefn+"\n"+"\n";
	try{
	    prop.load(new ByteArrayInputStream(inputString.getBytes()));
	}catch(IOException e){System.out.println("Error in String inputStream");}
    }

    /**
     * Defaults apply until setProperties or setParserContents replaces them; in a parser, GT -1
     * and ST 0 are values parseEvtAndFire treats as matching any generic and specific type.
     */
    String enterprise="";
    int GT=(-1);
    int ST=0;
    int severity=6;
    String textDefn="$*";
    String entityDefn="$Source";
    String categoryDefn="$Community";
    String nodeDefn="$Source";
    String sourceDefn="$Source";
    String helpDefn="$GenericType-$SpecificType.html";
    String domainDefn="";
    String networkDefn="";

    /**
     * Turns a block into the editor's alternating labels and values, e.g. key GT with value 6
     * gives "Generic Type", "6". The order follows the Properties enumeration, not the file.
     */
    private Vector getParserContentsVec(Properties prop){
	Vector contentMap=new Vector();
	Enumeration keys = prop.propertyNames();
	while(keys.hasMoreElements()){
	    try{
		String key = (String) keys.nextElement();
		String value = (String) prop.get(key);
		if(key.equals("name")){
		    contentMap.addElement((Object)"Name");
		}
		else if(key.equals("enterprise")){
		    contentMap.addElement((Object)"Enterprise");
		}
		else if(key.equals("GT")){
		    contentMap.addElement((Object)"Generic Type");
		}
		else if(key.equals("ST")){
		    contentMap.addElement((Object)"Specific Type");
		}
		else if(key.equals("severity")){
		    contentMap.addElement((Object)"Severity");
		}
		else if(key.equals("textDefn")){
		    contentMap.addElement((Object)"TextDefn");
		}
		else if(key.equals("entityDefn")){
		    contentMap.addElement((Object)"EntityDefn");
		}
		else if(key.equals("categoryDefn")){
		    contentMap.addElement((Object)"CategoryDefn");
		}
		else if(key.equals("domainDefn")){
		    contentMap.addElement((Object)"DomainDefn");
		}
		else if(key.equals("networkDefn")){
		    contentMap.addElement((Object)"NetworkDefn");
		}
		else if(key.equals("nodeDefn")){
		    contentMap.addElement((Object)"NodeDefn");
		}
		else if(key.equals("sourceDefn")){
		    contentMap.addElement((Object)"SourceDefn");
		}
		else if(key.equals("helpDefn")){
		    contentMap.addElement((Object)"HelpDefn");
		}
		if(value==null)	contentMap.addElement((Object)"");
		else contentMap.addElement((Object)value);
	    }catch(NumberFormatException e) {System.out.println("Invalid value for trap parser definition:"+e);}
	}
	return (contentMap);
    }

    /**
     * Reads pairs two elements at a time, so the vector must have an even size. A Generic Type
     * that is not a number becomes -1000 and a bad Specific Type becomes 0; Severity text is
     * converted to a number by ParsedTrapEvent.severityInt.
     */
    private void setParserContents(Vector ParserMap){
	for(int i=0; i<ParserMap.size(); i+=2){
	    String key=(String)ParserMap.elementAt(i);
	    String value=(String)ParserMap.elementAt(i+1);
	    if(key.equals("Name")){
		currentName=value;
	    }
	    else if(key.equals("Enterprise")){
		enterprise=value;
	    }
	    else if(key.equals("Generic Type")){
		try{
		    GT=Integer.parseInt(value);
		}catch(NumberFormatException e){GT=-1000;}
	    }
	    else if(key.equals("Specific Type")){
		try{
		    ST=Integer.parseInt(value);
		}catch(NumberFormatException e){ST=0;}
	    }
	    else if(key.equals("Severity")){
		severity=ParsedTrapEvent.severityInt(value);
	    }
	    else if(key.equals("TextDefn")){
		textDefn=value;
	    }
	    else if(key.equals("EntityDefn")){
		entityDefn=value;
	    }
	    else if(key.equals("CategoryDefn")){
		categoryDefn=value;
	    }
	    else if(key.equals("DomainDefn")){
		domainDefn=value;
	    }
	    else if(key.equals("NetworkDefn")){
		networkDefn=value;
	    }
	    else if(key.equals("NodeDefn")){
		nodeDefn=value;
	    }
	    else if(key.equals("SourceDefn")){
		sourceDefn=value;
	    }
	    else if(key.equals("HelpDefn")){
		helpDefn=value;
	    }
	}
	return;
    }

    /**
     * Same mapping as setParserContents but from stored keys, where severity is already numeric: a
     * non-numeric severity becomes 6, GT -1000 and ST 0. Keys the block lacks leave their fields
     * unchanged.
     */
    private void setProperties(Properties prop) {
	Enumeration keys = prop.propertyNames();
	while(keys.hasMoreElements()){
	    try{
		String key = (String) keys.nextElement();
		String value = (String) prop.get(key);
		if(key.equals("name")){
		    currentName=value;
		}
		else if(key.equals("enterprise")){
		    enterprise=value;
		}
		else if(key.equals("GT")){
		    try{
			GT=Integer.parseInt(value);
		    }catch(NumberFormatException e){GT=-1000;}
		}

		else if(key.equals("ST")){
		    try{
			ST=Integer.parseInt(value);
		    }catch(NumberFormatException e){ST=0;}
		}
		else if(key.equals("severity")){
		    try{
			severity=Integer.parseInt(value);
		    }catch(NumberFormatException e){severity=6;}
		}
		else if(key.equals("textDefn")){
		    textDefn=value;
		}
		else if(key.equals("entityDefn")){
		    entityDefn=value;
		}
		else if(key.equals("categoryDefn")){
		    categoryDefn=value;
		}
		else if(key.equals("domainDefn")){
		    domainDefn=value;
		}
		else if(key.equals("networkDefn")){
		    networkDefn=value;
		}
		else if(key.equals("nodeDefn")){
		    nodeDefn=value;
		}
		else if(key.equals("sourceDefn")){
		    sourceDefn=value;
		}
		else if(key.equals("helpDefn")){
		    helpDefn=value;
		}
	    }catch(NumberFormatException e) {System.out.println("Invalid value for trap parser definition:"+e);}
	}
    }

    /**
     * True after a successful load or write, false after a failed one; setFileName, getEditParser
     * and setEditParser check it to decide whether to go on.
     */
    boolean loading=false;
    MibOperations mibOps;

    public boolean isParserLoaded(){
	return(loading);
    }
  /**
   * Reads every block that starts with a line holding only { and appends it to the current lists,
   * so callers clear them first. Returns false, with loading false, on a blank name, when no
   * source opens, or on a read error.
   */
  public boolean loadParsers(String parserFileName){
      loading=true;
      InputStream trapFile=null;
      java.net.URL tmpFile=null;
      BufferedReader is=null;
      try{
      if(parserFileName==null || parserFileName.trim().equals("")){
	  loading=false;
	  return false;
      }
      try{
	  // getResource returns null for a missing resource, so openStream throws and control passes
	  // to the fallbacks.
	  trapFile=getClass().getResource(parserFileName).openStream();
      }catch(Exception e){
	  if(applet == null) trapFile=new FileInputStream(parserFileName);
	  else try{
	      // The URLs are tried in order: code-base protocol with the document host and port and
	      // /name, the same with the document protocol, then /SASusers/name, then SASusers/name
	      // appended to the full document base.
	      tmpFile=new java.net.URL(applet.getCodeBase().getProtocol(),applet.getDocumentBase().getHost(),applet.getDocumentBase().getPort(),"/"+parserFileName);
	      trapFile=tmpFile.openStream();
	  }catch(Exception ex){
	      try{
		  tmpFile=new java.net.URL(applet.getDocumentBase().getProtocol(),applet.getDocumentBase().getHost(),applet.getDocumentBase().getPort(),"/"+parserFileName);
		  trapFile=tmpFile.openStream();
	      }
	      catch(Exception exx){
		  try{
		      tmpFile=new java.net.URL(applet.getDocumentBase().getProtocol(),applet.getDocumentBase().getHost(),applet.getDocumentBase().getPort(),"/SASusers/"+parserFileName);
		      trapFile=tmpFile.openStream();
		  }catch(Exception exx2){
		      try{
			  tmpFile=new java.net.URL(applet.getDocumentBase()+"SASusers/"+parserFileName);
		   trapFile=tmpFile.openStream();
		      }catch(Exception ww){
			      loading=false;
			      System.err.println("Parser file not found : "+parserFileName );
			      return(false);
		      }
		  }
	      }
	  }
      }
      is = new BufferedReader(new InputStreamReader(trapFile));
      }catch(Exception e){
	  loading=false;
	  System.err.println("Parser file not found : "+parserFileName );
	  return(false);
      }
      try{
      String line = is.readLine();
      while (line != null){
	  // The opening brace may have spaces around it, but readParser ends a block only at a line
	  // that is exactly }.
	  if (line.trim().equals("{")){

	      TrapParser trapParser =
		  readParser(is, parserNameVec);
	      trapParser.setValues();
	  }
		line = is.readLine();

	    }
	    return (true);

      }catch(Exception e) {System.err.println("Error Reading File. "+e.getMessage());loading=false; return(false);}
      finally{
	  try{ is.close(); }catch(IOException e){}
      }
      
  }


  /**
   * Collects lines up to the closing brace or end of file, loads them as Properties and appends
   * them to parserPropVec. Returns a TrapParser built from that block and linked back to this
   * bean.
   */
  private TrapParser readParser(BufferedReader br,Vector ParserNameVec)throws java.io.IOException {

	  StringBuffer sb = new StringBuffer();
	  String line = null;
	  Properties prop = null;
	  while ((line=br.readLine()) != null) {
	      if(line.equals("}"))
		  break;
	      sb.append(line+"\n");
	  }
	  byte buff1[] = new byte[sb.length()];
	  (sb.toString()).getBytes(0,buff1.length,buff1,0);
	  ByteArrayInputStream bs = new ByteArrayInputStream(buff1);
	  prop = new Properties();
	  prop.load(bs);
	  parserPropVec.addElement(prop);
	  TrapParser trapParser=new TrapParser();
	  trapParser.setProperties(prop,ParserNameVec);
	  trapParser.ti=this;
	  
	  return (trapParser);
	  }

    public MibOperations getMibOperations(){
	return mibOps;
    }

    public void setMibOperations(MibOperations mibs){
	mibOps=mibs;
    }

    /**
     * The \040 escape is a space, so tokens are file names. In an applet all modules are loaded
     * and those whose file name contains the token are scanned; otherwise the returned module is
     * scanned. mibOps is created once and kept, so loadDefinedTraps later sees these modules.
     */
    public void loadParsersFromMib(String mibFileNames){
	loading=true;
	try{
	    if(mibFileNames==null || mibFileNames.trim().equals(""))return;
	    StringTokenizer mibFileToken=new StringTokenizer(mibFileNames,"\040");
	    int nummibtoken=mibFileToken.countTokens();
	    MibModule mm = null;
            for (int i=0; i<nummibtoken ;i++){
		String mibFileName=mibFileToken.nextToken();
		if(mibOps==null)mibOps=new MibOperations();
		if(applet!=null){
		mibOps.loadMibModules(applet,mibFileName);

		for(Enumeration e=mibOps.getMibModules();e.hasMoreElements();){
		    mm=(MibModule)e.nextElement();
		    if(mm.getFileName().trim().indexOf(mibFileName.trim())!=-1)
			loadTrapsFromModule(mm);
		}
		}
		else{
	        mm=mibOps.loadMibModule(mibFileName);
		loadTrapsFromModule(mm);
		}
	    }
	}
	catch(Exception e){loading=false;System.out.println("Error Reading MIB File:"+e);}
    }

    /**
     * Does nothing until mibOps exists; otherwise scans every module it holds.
     */
    public void loadDefinedTraps() {
	if(mibOps==null){
	    return;
	}
	try{
	    Enumeration e=mibOps.getMibModules();
	    while(e.hasMoreElements()){
		MibModule mm=(MibModule)e.nextElement();
		loadTrapsFromModule(mm);
	    }
	}
	catch(Exception e){loading=false;System.out.println("Error Reading MIB File:"+e);}
    }

    /**
     * A trap parser is added only when no existing name equals the string form of the parser
     * createParser builds, so traps already read from a .parser file are not repeated. Each
     * defined notification is appended.
     */
    private void loadTrapsFromModule(MibModule mm){
	if(mm!=null){
	    for(Enumeration e1=mm.getDefinedTraps();e1.hasMoreElements();){
		MibTrap mt=(MibTrap)e1.nextElement();
		int i=0;
		for(;i<parserNameVec.size();i++){
		    if(createParser(mt.getName(),mt).toString().equals(parserNameVec.elementAt(i))){
			break;
		    }
		}
		if(i>=parserNameVec.size()){
		    TrapParser tp=createParser(mt.getName(),mt);
		    parserPropVec.addElement(tp.trapParserProperties);
		    tp.setProperties(tp.trapParserProperties,parserNameVec);
		    tp.ti=this;
		}
	    }
	    for(Enumeration e1=mm.getDefinedNotifications();e1.hasMoreElements();){
		MibNode node=(MibNode)e1.nextElement();
		TrapParser tp=createParser(node.getLabel(),node);
		parserPropVec.addElement(tp.trapParserProperties);
		tp.setProperties(tp.trapParserProperties,parserNameVec);
		tp.ti=this;
	    }
	}
    }

    /**
     * The trap value is the generic type when the enterprise is snmp, 11 or .1.3.6.1.2.1.11, and
     * otherwise the specific type under generic type 6. For example, value 3 under snmp gives GT 3
     * and ST 0, while value 3 under .1.2.3 gives GT 6 and ST 3.
     */
    TrapParser createParser(String tname,MibTrap mt){
	if(mt==null)return null;
	TrapParser tp=new TrapParser();
	tp.setParserName(tname);
	if(mt.getEnterprise()!=null)tp.setEnterpriseOID(mt.getEnterprise().toString());
	else tp.setEnterpriseOID(mt.getEnterpriseString());
	tp.setGenericType("6");
	tp.setSpecificType("0");
	String ent=tp.getEnterpriseOID();
	if(ent!=null){
	    if(ent.equals("snmp")||ent.equals("11")||ent.equals(".1.3.6.1.2.1.11"))tp.setGenericType(String.valueOf(mt.getValue()));
	    else tp.setSpecificType(String.valueOf(mt.getValue()));
	}
	tp.setMessage(mt.getDescription()+"  "+tp.getMessage());
	return tp;
    }

    /**
     * The last arc is the specific type and the arcs before it form the enterprise, leaving out a
     * second-to-last arc of 0. For example, .1.2.3.0.7 gives enterprise .1.2.3 and type 7, and
     * .1.2.3.4 gives .1.2.3 and 4. The OID needs at least two arcs.
     */
    TrapParser createParser(String tname,MibNode mt){
	if(mt==null)return null;
	TrapParser tp=new TrapParser();
	tp.setParserName(tname);
	tp.setGenericType("6");
	int oid[]=mt.getOID();

	int i=oid.length-1;
	if(oid[oid.length-2]==0)i=oid.length-2;
	String enterprise_oid="";
	for(int j=0;j<i;j++){
	    enterprise_oid+="."+oid[j];
	}
	tp.setEnterpriseOID(enterprise_oid);
	tp.setSpecificType(String.valueOf(oid[oid.length-1]));
	if(mt.getDescription()!=null)tp.setMessage(mt.getDescription()+"  "+tp.getMessage());
	return tp;
    }

       /**
        * A parser matches when its enterprise is empty or a prefix of the PDU's enterprise and its
        * GT equals the trap type or is negative. In addition, either the types match exactly (for
        * type 6 the specific type too) or its ST is 0 or less. So GT -1, ST 0 takes any trap; GT
        * 6, ST 5 takes only specific type 5; GT -1, ST 5 takes none.
        */
       public boolean parseEvtAndFire(TrapEvent trapevt){
	   SnmpPDU pdu=trapevt.getTrapPDU();
	   TrapParser tp=null;
	   ParsedTrapEvent parsedEvt=new ParsedTrapEvent(trapevt);
	   for(Enumeration e=trapParsers.elements();e.hasMoreElements();){
	       tp=(TrapParser)e.nextElement();
	       if(tp.enterprise==null || tp.enterprise.equals("") || pdu.getEnterprise().toString().startsWith(tp.enterprise)){
		   if(tp.GT==pdu.getTrapType() || tp.GT<0){
		       if((tp.GT==pdu.getTrapType() && tp.GT==6 && tp.ST==pdu.getSpecificType()) || (tp.GT==pdu.getTrapType() && tp.GT!=6) || tp.ST<=0){
			   // Parsers.source is static shared state, set to the sender's host in lower case
			   // before parsing. The event source must be an SnmpTrapReceiver, whose MIBs the
			   // parser uses.
			   Parsers.source = (trapevt.getRemoteHost()).toLowerCase().trim();
			   SnmpTrapReceiver rec=(SnmpTrapReceiver)trapevt.getSource();
			   parsedEvt=tp.parseTrap(rec.getMibOperations(),parsedEvt,pdu);
			   parsedEvt.eoid=trapevt.getEnterprise();
			   parsedEvt.specificType=pdu.getSpecificType();
			   parsedEvt.trapType=pdu.getTrapType();
			   parsedEvt.remotePort=trapevt.getRemotePort();
			   fireEvent(parsedEvt);
			   // Only the first matching parser fires; when parsers exist but none match, nothing
			   // is delivered, yet true is still returned.
			   break;
		       }
		   }
	       }
	   }
	   // With no parsers loaded, every trap is parsed by a default TrapParser and delivered.
	   if(trapParsers.size()==0){
	       Parsers.source = (trapevt.getRemoteHost()).toLowerCase().trim();
	       tp=new TrapParser();
	       SnmpTrapReceiver rec=(SnmpTrapReceiver)trapevt.getSource();
	       parsedEvt=tp.parseTrap(rec.getMibOperations(),parsedEvt,pdu);
	       parsedEvt.eoid=trapevt.getEnterprise();
	       parsedEvt.specificType=pdu.getSpecificType();
	       parsedEvt.trapType=pdu.getTrapType();
	       parsedEvt.remotePort=trapevt.getRemotePort();
	       fireEvent(parsedEvt);
	   }
	   return true;

    }
}
