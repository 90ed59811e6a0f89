package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.mibs.mibparser.ParseException;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The MibOperations class is used to access MIBs and to retrieve all MIB
 * information. The loadMibModules methods need to be called to load the MIB
 * module(s). If it is in text format, then MibOperations will parse it. However,
 * if it is in compiled format, then additional compiled information and
 * descriptions are
 * taken from that file.  You can create the compiled form using the MIBParser
 * class or the createCompiledMibs method.
 * 
 * MIB file types
 * <UL>
 * <LI>File containing MIB text definitions in ASN.1 syntax (Eg. RFC1158-MIB.txt)
 * <LI>File containing compiled MIB definitions of ASN.1 syntax (Eg. RFC1158-MIB.cmi)
 * <LI>File containing compiled MIB descriptions (Eg. RFC1158-MIB.cds)
 * <LI>Serialized file containing the MIB (File name(Eg. RFC1158-MIB.ser) could
 * be anything but has to be set using setSerializedMibFileName(String fname) method)
 * </UL>
 *
 * Notes:
 * <UL>
 * <LI> &#60;filename <B>without file extension</B>&#62; is the name of the file 
 * without the extension.
 * (Eg. RFC1158-MIB.txt will be named RFC1158-MIB)
 * <LI> &#60;filename <B>with</B> .cmi file extension&#62; is the file name with the .cmi 
 * extension.
 * (Eg. RFC1158-MIB.cmi will be named RFC1158-MIB.cmi)
 * <LI> &#60;filename <B>with</B> .cmi OR .cds file extension&#62; is the file name with the
 * .cmi OR .cds extension.
 * (Eg. RFC1158-MIB.cmi will be named RFC1158-MIB.cmi, RFC1158-MIB.cds will be
 * named RFC1158-MIB.cds)
 * <LI> &#60;filename <B>with</B> .cmi, .ser or .txt file extension&#62; is the file name with the .cmi .ser or .txt
 * extension.
 * (Eg. RFC1158-MIB.cmi can be named RFC1158-MIB.cmi, RFC1158-MIB.ser can be
 * named RFC1158-MIB.ser, RFC1158-MIB.txt can be named RFC1158-MIB.txt)
 * </UL>
 *<br>
 *
 * Example1:<br>
 * <PRE>
 * MibOperations mibOps = new MibOperations();
 * try {
 * 	mibOps.loadMibModules("MibModule1 MibModule2");
 * 	...
 * 	...
 * } catch (IOException e ) {
 * 	...
 * }
 * </PRE>
 *
 * Example2:<br>
 * <PRE>
 * MibOperations mibOps = new MibOperations();
 * try {
 * 	...
 * 	...
 * 	mibOps.setSerializeMibs(true);
 * 	mibOps.setSerializedMibFileName("MibModule.ser");
 * 	mibOps.loadMibModules("MibModule1 MibModule2 MibModule3");
 * } catch (IOException e ) {
 * 	...
 * }
 * </PRE>
 * 
 * Example3:<br>
 * <PRE>
 * mibOps = new MibOperations();
 * try {
 * 	mibOps.setSerializedMibFileName("MibModule.ser");
 * 	mibOps.setLoadFromSerializedMibs(true);
 * 	mibOps.loadMibModules("MibModule.ser given as is, Do not append anything to it");
 * } catch (IOException e ) {
 * 	...
 * }
 * </PRE>
 * 
 * Example4: URL use as an argument<br>
 * <PRE>
 * MibOperations mibOps = new MibOperations();
 * try {
 * 	java.net.URL url = new java.net.URL("http://mibs.example/mibs/RFC1158-MIB"); 
 * 	MibModule mibModule = mibOps.loadMibModule(applet, url);
 * } catch (IOException e ) {
 * 	...
 * }
 * </PRE>
 */

public class MibOperations implements Serializable ,MIBConstants{
	
	// By default false.
	boolean throwFileNotFound = false;
	/**
	 * Extra reserved labels passed to every MIBParser call. Stays null until addLabel is first
	 * called.
	 */
	Vector userLabel;
	
	public void setThrowFileNotFound(boolean b){
		throwFileNotFound = b;
	}
	
	public boolean getThrowFileNotFound(){
		return throwFileNotFound;
	}

	public void setDebug(boolean flag){
		errMsg = flag;
	}
	
	/**
	 * errMsg is static, so setDebug and setErrMsg switch output for every MibOperations instance,
	 * not just this one.
	 */
	static boolean errMsg = false;
	MibNode[] starters = new MibNode[3];
	boolean serializeMibs = false;
	boolean loadFromSerializedMibs = false;
	String sfName = "";
	String serializedFileName = "";

	/**
	 * resolves imports and shifts around the MIB hierarchy
	 */
	ImportResolver resolver;

	boolean justParse = true;
	boolean overWrite = false;
	boolean isLoadedFromApplURL = false;
	String mibFileName;
	boolean calledFromMibModule = false;
	String mibFileDir;
	Applet applet;

	/**
	 * Holds the version bytes of the last .cmi read by isVersionOk.
	 */
	private byte[] writerVer = new byte[2];
	static final byte[] readerVer = { 0, 1 };

	/**
	 * maps String --> MibModule
	 */
	Hashtable modules = new Hashtable(5);

	public static final int ALL_MESSAGES		= 0;
	public static final int WARNING_MESSAGES	= 1;
	public static final int SERIOUS_MESSAGES	= 2;
	public static final int CRITICAL_MESSAGES	= 3;

	/**
	 * Static and shared by all instances, like errMsg.
	 */
	static int allowedLevel = SERIOUS_MESSAGES;

	boolean isDescRead = true;

	Hashtable globalImports;

	Hashtable genericTcList = new Hashtable(10);

	/**
	 * MibOperations class should be constuctor using this constructor
	 */
	public MibOperations() {
		initialiseRoots();
		initialiseSyntaxes();
		resolver = new ImportResolver(this);
	}

	/**
	 * To Seriliaze the Mib Modules 
	 * @param serializeMibs flag to decide the serialization
	 * @see #isSerializeMibs
	 */
	public void setSerializeMibs(boolean serializeMibs) {

		this.serializeMibs = serializeMibs;
	}

	/** to know about the seriliazation of Mib Modules
	 * @return true if MibModules are serializied else false
	 * @see #setSerializeMibs
	 */
	public boolean isSerializeMibs() {

		return serializeMibs;
	}

	/** to deseriliaze the Mib Modules
	 * @param loadFromSerializedMibs flag to decide the deseriliazation
	 * @see #isLoadFromSerializedMibs
	 */
	public void setLoadFromSerializedMibs(boolean loadFromSerializedMibs) {

		this.loadFromSerializedMibs = loadFromSerializedMibs;
	}

	/** to know about the deseriliazation of Mib Modules
	 * @return true if MibModules are deserializied else false
	 */
	public boolean isLoadFromSerializedMibs() {

		return loadFromSerializedMibs;
	}

	/** method to set the serialized file name
	 * @param fileName serialized file name
	 */
	public void setSerializedMibFileName(String fileName) {

		serializedFileName = fileName;
		// sfName starts as the name set here, but is replaced by the name actually written when
		// serialization runs.
		sfName = serializedFileName;
	}

	/** method to get the serialized file name
	 * @return the serialized file name
	 */
	public String getSerializedMibFileName() {

		return sfName;
	}

	/** method to Laod the compiled cmi mibs are to be loaded or not
	 * @param compiled Flag for setting compiled or not
	 * @see #isLoadFromCompiledMibs
	 */
	public void setLoadFromCompiledMibs(boolean compiled) {

		// justParse defaults to true, so text MIBs are parsed unless compiled loading is switched
		// on.
		justParse = !compiled;
	}

	/** method to know about the compiled mibs loading flag
	 * @return <B>true</B> if compiled mibs would be loaded
	 * <BR> else <B>false - </B>if ascii mibs would be parsed
	 * @see #setLoadFromCompiledMibs
	 */
	public boolean isLoadFromCompiledMibs() {

		if (justParse) {
			return false;
		}
		return true;
	}

	/** Procedure to set the overWrite parameter. set it true to
	 * forcedly parse the MIBs before using them. Else if any compiled form of the MIB
	 * is already present then the compiled form is loaded
	 */
	public void setOverwriteCMI(boolean overWrite) {
		this.overWrite = overWrite;
	}

	/** Procedure to get the status of the overWrite parameter, which indicates whether
	 * a new binary form of the MIB has to be generated or not
	 * @return boolean value indicates whether the MIB will be parsed from fresh or not
	 * @see #setOverwriteCMI
	 */
	public boolean getOverwriteCMI() {
		return overWrite;
	}

	/**
	 * This method loads the specified MIBs. The MIBs can be passed
	 * either as ascii text files or as the compiled binary files or a
	 * combination of both, separated by whitespace characters. File names
	 * containing whitespace can be enclosed in double quotes.
	 * These modules must not be imported by any other modules.
	 *<BR>
	 * Each file is looked up as a class resource, then as a URL and finally on the
	 * local file system. When text MIBs are parsed, compiled (.cmi and .cds) files are generated.
	 * To avoid parsing ASCII MIBs again, the compiled MIBs can be used in further
	 * processing. setOverwriteCMI can be used to overwrite the existing compiled MIBs.<br>
	 *
	 * Note:<br>
	 * <OL>
	 * <LI>If setLoadFromCompiledMibs is set to true, the compiled form of the mibs will
	 * be loaded. If &lt;filename&gt; is specified without the .cmi extension, then .cmi is appended to the filename.
	 * <LI>If serialized MIBs are loaded (setLoadFromSerializedMibs(true)), the given string is opened
	 * as a single serialized file.
	 * <LI>If even one file cannot be loaded, no more files are loaded and an exception is thrown. The files 
	 * that have already been loaded stay loaded.
	 * unloadMibModule(modulename) can be called to unload individual modules.
	 * </OL>
	 * 
	 * Examples:<br> <OL>
	 * <LI> loadMibModules("\"RFC1155-SMI.txt\" \"RFC1158-MIB.txt\"") <br>
	 * loads files RFC1155-SMI.txt and RFC1158-MIB.txt both in ascii format
	 * <LI> loadMibModules("RFC1155-SMI.txt RFC1158-MIB.cmi") <br>
	 * loads file RFC1155-SMI.txt and RFC1158-MIB.cmi containing the binary parsed output of RFC1158-MIB
	 * </OL>
	 * 
	 * @param filenames The file list separated by whitespace
	 */
	public synchronized void loadMibModules(String filenames) throws MibException,IOException,FileNotFoundException {
		MibModule mibModule = null;
		boolean root = false;

		if (filenames == null) {
			return;
		}
        	filenames= filenames.trim();
	       	if((filenames.equals("")))
        	        return;

		String moduleName = null;

		// A trailing "&#$*@" (five characters) marks a recursive call made by the import pass
		// below. Such a call strips the marker, takes the expected module name from the path and
		// keeps the caller's globalImports, so every module loaded under one top-level call
		// registers its imports in one shared table. Without the marker the call is top level:
		// root is set and globalImports starts empty.
		if (filenames.endsWith("&#$*@")) {
			int len = filenames.length();

			filenames = filenames.substring(0, len - 5);

			moduleName = getModuleNameFromPath(filenames);

		} else {
			root = true;
			globalImports = new Hashtable(1);
		}

		String delim = "\" \t\n\r";

		// Delimiters come back as tokens so that quoted names can be rebuilt. For "\"My
		// Mibs/A.txt\" B.txt" the tokens are ", My, space, Mibs/A.txt, ", space, B.txt, and the
		// quoted run is joined into "My Mibs/A.txt". q must advance for every token consumed
		// inside the quote, because the loop is bounded by the count taken up front.
		StringTokenizer qTokens = new StringTokenizer(filenames, delim, true);

		int qCount = qTokens.countTokens();

		for (int q = 0; q < qCount; q++) {

			String token = qTokens.nextToken();

			// if filenames got " around them, ignore it

			if (token.equals("\"")) {
				try {
					token = "";

					String tmpStr = qTokens.nextToken();

					q++;

					if (tmpStr.equals("\"")) {
						continue; // test -- empty string enclosed in ""
					}

					while (!(tmpStr.equals("\""))) {
						token = token + tmpStr;
						tmpStr = qTokens.nextToken();
						q++;
					}
				} catch (Exception e) {
					// An unmatched opening quote runs nextToken past the end. That exception is
					// reported as FileNotFoundException, and the shared import table is dropped.
					globalImports = null;
					throw new  FileNotFoundException("Error parsing quoted filename : " + e);
				}
			}
			// ignores the delimiter
				
			if (delim.indexOf(token) < 0) {
				// Only tokens that are not a single delimiter character get here, so spaces and
				// quote marks returned by the tokenizer are never loaded.
				mibFileName = token;
				if (loadFromSerializedMibs) {
						// In serialized mode the whole trimmed argument, not the token, is opened
						// as one serialized file, and its modules are merged by deserialize.
						InputStream  loadFrom = new FileInputStream(filenames);
						deserialize(loadFrom);
						loadFrom.close();continue;
				}
				InputStream mibStream = null, descStream = null;
				boolean isCmi = ((token.endsWith(".cmi")) || (token.endsWith(".CMI"))) ? true : false;
				try{
					if (justParse) {
						// Lookup order is class resource, then URL, then (compiled mode only)
						// parsing a text MIB fetched from the URL, then the local file system.
						// getResource returns null for a missing resource, so openStream throws
						// and control falls into the next attempt.
						mibStream = this.getClass().getResource(token).openStream();
                                                // An empty directory makes imported modules be
                                                // looked up as bare resource names, such as
                                                // "RFC1155-SMI".
                                                mibFileDir = "";
					}
					else {
						URL cmiFileUrl = null;
						if(!isCmi)
							cmiFileUrl = this.getClass().getResource(token + ".cmi");
						else
							cmiFileUrl = this.getClass().getResource(token);
						mibStream = cmiFileUrl.openStream();
                                               mibFileDir = ""; 
                                                if(isReadDesc()){
							String mibWExt;
							if(isCmi){
                                                        // Dropping three characters keeps the dot: "A.cmi"
                                                        // becomes "A." and then "A.cds".
                                                        String mibFileNoExt = token.substring(0, token.length() - 3);
							mibWExt = mibFileNoExt + "cds";
               						}else{
 								mibWExt = token + ".cds";
							}
							descStream = this.getClass().getResource(mibWExt).openStream();
						}
					}
		   		}
				catch(Exception e){		
					// not found in resource directory - try as URL
					try{
						if (justParse) {
							URL mibURL = new URL(token);
							mibStream = mibURL.openStream();
							String fullmibURL = mibURL.toString();
	                                                mibFileDir = fullmibURL.substring(0, (fullmibURL.lastIndexOf("/")+1));
						}
						else {
							URL cmiFileUrl = null;	
							if(!isCmi){
								cmiFileUrl = new URL(token + ".cmi");
							}else{
								cmiFileUrl = new URL(token);
							}
							mibStream = cmiFileUrl.openStream();
							String fullmibURL = cmiFileUrl.toString();
	                                                mibFileDir = fullmibURL.substring(0, (fullmibURL.lastIndexOf("/")+1));
                        				if(isReadDesc()){
								URL cdsFileUrl = null;
								String mibWExt;
								if(isCmi){
	                                                       		String mibFileNoExt = token.substring(0, token.length() - 3);
									mibWExt = mibFileNoExt + "cds";
               							}else{
 									mibWExt = token + ".cds";
								}
								cdsFileUrl = new URL(mibWExt);
								descStream = cdsFileUrl.openStream();
							}
						}	
					} catch (Exception ex) {
						try {
							if(justParse){
								// Text mode has no URL parse step, so this forces the fall-through
								// to the file system.
								throw new Exception();
							}else{
		                                                URL tokenUrl = new URL(token);
                	                                        // Opening the stream first makes an unreachable URL
                	                                        // fail here, before the parser runs.
                	                                        tokenUrl.openStream();
								// parse the text MIB from the URL into ./tmp
								String tmpFileName = MIBParser.parseMibModule(tokenUrl, userLabel);
								// The parser's output for a URL is read from ./tmp, under the name
								// the parser returns.
								String tmpPath = "." + File.separator + "tmp" + File.separator;
								mibStream = new FileInputStream(tmpPath + tmpFileName + ".cmi");
								if(isReadDesc()){
									descStream = new FileInputStream(tmpPath + tmpFileName + ".cds");
								}	
				       				String fullmibURL = tokenUrl.toString();
				                       	        mibFileDir = fullmibURL.substring(0, (fullmibURL.lastIndexOf("/")+1));
                                                        	isLoadedFromApplURL = true;
                                                	}
						}catch(Exception exx) {
							// On the local file system, imports are searched next to the file:
							// "mibs/A.txt" gives "mibs/" (with the platform separator), and a bare
							// name gives the current directory.
							isLoadedFromApplURL = false;
							// fall back to the local file system
							if(token.indexOf(File.separator) != -1) 
								mibFileDir = token.substring(0, token.lastIndexOf(File.separator)+1);
							else
								mibFileDir = "." + File.separator;
					
							File mibFile = null;
							File descFile = null;
							String descFileName = null;
							boolean parsed = false;
							if(justParse){ 
								mibStream = new FileInputStream(token);
							}
							else{
								try {
									if(!isCmi){
										mibFile = new File(token + ".cmi");
									}else{
										mibFile = new File(token);
									}
									// An existing .cmi is reused unless overWrite is set.
									// Otherwise a text file of that name is parsed into .cmi and
									// .cds. A name ending in .cmi is never parsed and must exist.
									if (mibFile.exists() && !overWrite) {
										mibStream = new FileInputStream(mibFile.toString());
									}
									else if((!isCmi) && (new File(token).exists())){
										String tFile = null;
										try{
											tFile = MIBParser.parseMibModule(token, userLabel);
											parsed = true;
											// After parsing, the .cmi and .cds are expected in
											// mibFileDir under the name the parser returns, not
											// under the token.
											descFileName = mibFileDir + tFile + ".cds";
										}catch (ParseException pe) {
											globalImports = null;
											throw new MibException(pe.getMessage());
										}

										mibStream = new FileInputStream(mibFileDir + tFile + ".cmi");
									}
									else {
										if(!mibFile.exists()) {
											throw new FileNotFoundException(token);
										}
										mibStream = new FileInputStream(mibFile.toString());
									}
								}catch(FileNotFoundException fne) {
									debugPrint("Couldn't open stream for "
										+ mibFile, CRITICAL_MESSAGES);
									globalImports = null;
									throw new FileNotFoundException("Couldn't open stream for " + mibFile);
								}

								if(isReadDesc()){
									try {
										if(!parsed){
											if(isCmi){
												// Here four characters (".cmi") are dropped and
												// ".cds" is added, giving the same result as the
												// three-character form used elsewhere.
												descFileName = token.substring(0,token.length()-4);
												descFileName += ".cds";
											}else{
												descFileName = token + ".cds";
											}
										}
										descFile = new File(descFileName);
										descStream = new FileInputStream(descFile.toString());
									} catch(FileNotFoundException fnne){
			    							debugPrint("Could not open description file " + descFileName, WARNING_MESSAGES);
				    						globalImports = null;
										throw new FileNotFoundException("Could not open description file " + descFileName);
									}
								}
							}
						}
					}
				}
				if(justParse){
					mibModule = new MibModule(mibStream, this);
					mibModule.filename = token;
				}else{
					mibModule = loadModule(mibStream, descStream, moduleName);
					mibModule.filename = token;
					if(isReadDesc()) {
						// descStream is opened and closed only when descriptions are read.
						// Otherwise it stays null.
						descStream.close();
		    				descStream = null;
					}
				}
				mibStream.close();
				mibStream = null;
				if(moduleName != null){
			    		// A module loaded for an import must declare the same name as its file
			    		// (path and .cmi removed). Otherwise loading stops with a mismatch error.
			    		if(!mibModule.getName().equals(moduleName)){
		    				throw new MibException("imported file name " + moduleName + " and module name " + mibModule.getName() + " mismatch !");
					}
				}
			}
		}								
			
		// Import pass. Every module name registered in globalImports while loading is loaded,
		// unless it is already in modules or held by another registration. The file name is
		// mibFileDir plus the module name with the marker appended. It is quoted when the
		// directory contains a space, so the tokenizer keeps it whole. Nested calls add to the
		// same table.
		Enumeration e = globalImports.keys();
		while(e.hasMoreElements()){
			String moduleClosure = (String)e.nextElement();
                    try{
			if((modules.get(moduleClosure) == null) &&(getModuleFromGlobalImports(moduleClosure) == null)){
				if(mibFileDir.indexOf(" ") !=-1){
					loadMibModules("\"" + mibFileDir + moduleClosure + "\"" + "&#$*@");
				}else{
           				loadMibModules(mibFileDir + moduleClosure + "&#$*@");
				}
                        }
                    }catch(FileNotFoundException fnfe) {
			globalImports = null;
			String exStr = fnfe.getMessage();
			// The "IMPORTS failed:" prefix is added once; nested failures that already carry it
			// pass through unchanged.
			if(exStr.indexOf("IMPORTS failed:") == -1)
				exStr = "IMPORTS failed: " + exStr;
			throw new FileNotFoundException(exStr);
		    }catch(MibException me) {
			globalImports = null;
			String exStr = me.getMessage();
			if(exStr.indexOf("IMPORTS failed:") == -1)
				exStr = "IMPORTS failed: " + exStr;
			throw new MibException(exStr);
		    }
		}
		// Resolution runs only after the whole import closure is loaded, since a module resolves
		// against the modules it imports.
		Enumeration f = globalImports.keys();
		while(f.hasMoreElements()){
			String moduleClosure = (String)f.nextElement();
			MibModule imModule = (MibModule)modules.get(moduleClosure);
			if(imModule != null){
				resolver.performResolution(imModule);
			}else{
     				MibModule image = getModuleFromGlobalImports(moduleClosure);
				resolver.performResolution(image);
				image = null;
			}
		}		
                // Failures while linking AUGMENTS entries are ignored, so an unresolved augment
                // target does not fail the load.
                try{
                	getAugInfo();
	        }catch(Exception e2){
		}

		// Serialization happens once, in the top-level call. It writes the last module named in
		// the argument together with its imports.
		if(root && isSerializeMibs() && !isLoadFromSerializedMibs())
			processSerialization(mibModule);
	}

	/**
	 * Links the AUGMENTS entries of every loaded module. This needs all modules present, so it
	 * runs after resolution.
	 */
	void getAugInfo(){
		Enumeration e = (modules.keys());
		while(e.hasMoreElements()){
			String s = (String)e.nextElement();
			MibModule mod = (MibModule)modules.get(s);
			getAugInfo(mod);
		}
	}	

	void getAugInfo(MibModule mod){
		for(int i =0 ; i < mod.augList.size() ; i++ ){
			MibNode augmenter = (MibNode)mod.augList.elementAt(i);
			// Each augmenting row takes the index names of the row it augments. A label that names
			// no loaded node makes the next line throw NullPointerException, which every caller
			// swallows.
			augmenter.augmentNode = getMibNode(augmenter.augmentStr);
			augmenter.indexNames = (augmenter.augmentNode).indexNames;
		}
	}	

	/**
	 * Derives the module name expected for an import path. "mibs/RFC1158-MIB.cmi" gives
	 * "RFC1158-MIB", "RFC1158-MIB" gives itself, and "\"/my mibs/X\"" gives "X" once the trailing
	 * quote is removed. The platform separator is turned into '/' first, so both separator styles
	 * work.
	 */
	private String getModuleNameFromPath(String path){

		String name = null;

		// Normalise the platform separator to '/'
    String fullPath = path.replace(File.separatorChar,'/');

    // First try to trim the file name from the input
    int ind = fullPath.lastIndexOf("/");
    // indexOf finds the first ".cmi", in lower or upper case only. Mixed case such as ".Cmi" is
    // treated as a text name.
    int cmiInd = fullPath.indexOf(".cmi");
    if (cmiInd == -1) {
      cmiInd = fullPath.indexOf(".CMI");
    }
    if( ind != -1)
    {
      //cmiInd is indicative of whether the file is a compiled '.cmi' MIB file
      if( cmiInd != -1)// it is a .cmi file
      {
         //skip one character because of the "/"
        name = fullPath.substring(ind+1,cmiInd);
      }
      else // it is a text .mib file
      {
         //skip one character because of the "/"
        name = fullPath.substring(ind+1);
      }
    }
    else
    {
      //user has given us just the file name so it has already been trimmed
      if( cmiInd != -1)
      {
          name = fullPath.substring(0,cmiInd);
      }
      else
      {
         name = fullPath;
      }
    }
        if (name != null) {
            name = name.trim();
            if (name.endsWith("\"")) {
                name = name.substring(0, name.length() - 1);
            }
        }
       return name;
	}

	/**
	 * This method loads the specified MIB modules for an applet. The MIB modules can be passed
	 * either as ascii text files or as the compiled binary modules, separated by whitespace.
	 * Each name is tried as a URL, as a resource of the applet class and finally relative to
	 * the applet's document base. If the applet parameter "MIBS_DIR" is set, imported modules
	 * are looked up in that directory.
	 * 
	 * @param applet container to load the mib
	 * @param filenames files to be loaded
	 */
	public synchronized void loadMibModules(Applet applet, String filenames) throws MibException,IOException, FileNotFoundException {
		// Applet variant. Each name is tried as an absolute URL, then as a resource of the applet
		// class, then as a path on the document base host, then relative to the document base. It
		// sets no root flag and never serializes.
		MibModule mibModule = null;

		if (filenames == null) {
			return;
		}
        	filenames= filenames.trim();
        	if((filenames.equals("")))
            		return;

		String moduleName = null;

		if (filenames.endsWith("&#$*@")) {
			int len = filenames.length();

			filenames = filenames.substring(0, len - 5);

			moduleName = getModuleNameFromPath(filenames);
		} else {
			globalImports = new Hashtable(1);
		}


		this.applet = applet;

		String delim = "\" \t\n\r";
		StringTokenizer qTokens = new StringTokenizer(filenames, delim, true);
		int qCount = qTokens.countTokens();

		for (int q = 0; q < qCount; q++) {

			String token = qTokens.nextToken();

			// if filenames got " around them, ignore it
			if (token.equals("\"")) {
				token = "";
				try {
					String tmpStr = qTokens.nextToken();
					q++;
                                        if (tmpStr.equals("\"")) {
							continue;
                                   	}
					while (!(tmpStr.equals("\""))) {
						token = token + tmpStr;
						tmpStr = qTokens.nextToken();
						q++;
                                   }
          			} catch (Exception e) {
					globalImports = null;
					throw new  FileNotFoundException("Error parsing quoted filename : " + e);
				}
			}
			// ignores the delimiter
				
			if (delim.indexOf(token) >= 0) 
				 continue;

			InputStream mibStream = null, descStream = null;
			String nameStr = token.replace(File.separatorChar, '/');
			mibFileName = nameStr;
			boolean isCmi = ((nameStr.endsWith(".cmi")) || (nameStr.endsWith(".CMI"))) ? true : false;
			boolean dirModified = false;

			URL mibURL = null; 
			URL mibFileUrl = null; 
			URL descFileUrl = null;
			try{
				// A serialized file is read from whichever location succeeds first and merged. The
				// remaining steps are skipped for that token.
				if(loadFromSerializedMibs){
					mibURL = new URL(nameStr);
					InputStream  loadFrom = mibURL.openStream();
					deserialize(loadFrom);
					loadFrom.close();
					continue;
				}

				if(justParse){
					// looks at the name as is / w/o .cmi
					mibURL = new URL(nameStr);
					mibStream = mibURL.openStream();
				}else{
					if(!isCmi){
						mibFileUrl = new URL(nameStr + ".cmi");
					}else{
						mibFileUrl = new URL(nameStr);
					}
					mibStream = mibFileUrl.openStream();
					if(isReadDesc()){
						
						String mibUrlStr = mibFileUrl.toString();
						// Replacing the last three characters turns ".cmi" or ".CMI" into ".cds"
						// on the same URL.
						String mibFileUrlNoExt = mibUrlStr.substring(0, mibUrlStr.length() - 3);
						String mibCdsStr = mibFileUrlNoExt + "cds";
						descFileUrl = new URL(mibCdsStr);
						descStream = descFileUrl.openStream();
					}
				}
			}catch(Exception exx){
				// not a URL - try as a resource of the applet class
				try {
					if(loadFromSerializedMibs){
						mibURL = applet.getClass().getResource(nameStr);
						InputStream  loadFrom = mibURL.openStream();
						deserialize(loadFrom);
						loadFrom.close();
						continue;
					}
					if(justParse){
						mibURL = applet.getClass().getResource(nameStr);
						mibStream = mibURL.openStream();
					}
					else{
						if(!isCmi){
							mibFileUrl = applet.getClass().getResource(nameStr + ".cmi");
						}else {
							mibFileUrl = applet.getClass().getResource(nameStr);
						}
						mibStream = mibFileUrl.openStream();
						if(isReadDesc()){
							String mibUrlStr = isCmi ? nameStr : nameStr + ".cmi";
							String mibFileUrlNoExt = mibUrlStr.substring(0, mibUrlStr.length() - 3);
							String mibCdsStr = mibFileUrlNoExt + "cds";
							descFileUrl = applet.getClass().getResource(mibCdsStr);
							descStream = descFileUrl.openStream();
						}
					}
					// A resource name without '/' leaves mibFileDir empty, so imports are found as
					// bare resource names. dirModified keeps the URL-based directory below from
					// overriding that.
					int slashIdx = nameStr.indexOf("/");
					if(slashIdx == -1){
						mibFileDir = "";
						dirModified = true;
					}
				}catch(Exception appEx){
					try{
						// try on the document base host
                                                String fullName = null;
						try{
							// Reading a system property serves as a probe. When it is refused with
							// SecurityException, a missing leading '/' is added, so the name
							// becomes an absolute path on the document base host.
							System.getProperty("browser");
							fullName = nameStr;
					 	}catch(SecurityException seiCe){
							if(!nameStr.startsWith("/"))
								fullName = "/" + nameStr;
						}
						if(loadFromSerializedMibs){
							mibURL = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(), applet.getDocumentBase().getPort(), fullName);
							InputStream  loadFrom = mibURL.openStream();
							deserialize(loadFrom);
							loadFrom.close();
							continue;
						}
						if(justParse){
							mibURL = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(), applet.getDocumentBase().getPort(), fullName);
							mibStream = mibURL.openStream();
						}
						else{
							if(!(fullName.endsWith(".cmi")||fullName.endsWith(".CMI"))) {	
								mibFileUrl = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(), 
									applet.getDocumentBase().getPort(), fullName + ".cmi");
							} else {
								mibFileUrl = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(), applet.getDocumentBase().getPort(), fullName);
							}
							mibStream = mibFileUrl.openStream();
							if(isReadDesc()){
								String mibUrlStr = mibFileUrl.toString();
								String mibFileUrlNoExt = mibUrlStr.substring(0, mibUrlStr.length() - 3);
								String mibCdsStr = mibFileUrlNoExt + "cds";
								descFileUrl = new URL(mibCdsStr);
								descStream = descFileUrl.openStream();
							}
						}

					}catch(Exception appEx2){
						// resolve relative to the document base
						if(loadFromSerializedMibs){
							URL docMibURL = new URL(applet.getDocumentBase(), nameStr);
							InputStream  loadFrom = docMibURL.openStream();
							deserialize(loadFrom);
							loadFrom.close();
							continue;
						}
						if(justParse){
		                                        mibURL = new URL(applet.getDocumentBase(),nameStr);
                                			mibStream = mibURL.openStream();
                            			}
						else{
							if(!isCmi){
                                				mibFileUrl = new URL(applet.getDocumentBase(),nameStr + ".cmi");
							}else{
                                				mibFileUrl = new URL(applet.getDocumentBase(),nameStr);
							}
                                                        mibStream = mibFileUrl.openStream();
                                                        if(isReadDesc()){
                                                                String mibUrlStr = mibFileUrl.toString();
                                                                String mibFileUrlNoExt = mibUrlStr.substring(0, mibUrlStr.length() - 3);
                                                                String mibCdsStr = mibFileUrlNoExt + "cds";
                                                                descFileUrl = new URL(mibCdsStr);
                                                                descStream = descFileUrl.openStream();
                                                        	}
						}
					}
				}
			}
			
			// Otherwise the import directory is the URL of the stream just opened, up to its last
			// '/'.
			if (!dirModified){
				if(justParse){
					String fullmibURL = mibURL.toString();
					mibFileDir = fullmibURL.substring(0, (fullmibURL.lastIndexOf("/")+1));
				}
				else{
					String fullmibURL = mibFileUrl.toString();
					mibFileDir = fullmibURL.substring(0, (fullmibURL.lastIndexOf("/")+1));
				}	
			}
			// A MIBS_DIR applet parameter replaces the import directory for every module, with a
			// separator appended if absent.
			String mibContainerDir = applet.getParameter("MIBS_DIR");
			if(mibContainerDir != null) {
				mibFileDir = mibContainerDir;
				if(!mibFileDir.endsWith(File.separator))
					mibFileDir += File.separator;
			}

			if(justParse){
				if(mibStream == null)
					throw new FileNotFoundException(nameStr);
				mibModule = new MibModule(mibStream, this);
				mibModule.filename = nameStr;
			}
			else{
				if(mibStream == null)
					throw new FileNotFoundException(mibFileUrl.toString());
				if(isReadDesc() && (descStream == null))
					throw new FileNotFoundException(descFileUrl.toString());
				mibModule = loadModule(mibStream, descStream, moduleName);
				mibModule.filename = nameStr;
				

				if(isReadDesc()) {
					descStream.close();
    					descStream = null;
				}
			}
			mibStream.close();
			mibStream = null;
			if(moduleName != null){
	    			if(!mibModule.getName().equals(moduleName)){
    					throw new MibException("imported file name " + moduleName + " and module name " + mibModule.getName() + " mismatch !");
				}
			}
		}
		Enumeration e = globalImports.keys();
		while(e.hasMoreElements()){
			String moduleClosure = (String)e.nextElement();
                    try{
			if((modules.get(moduleClosure) == null) &&(getModuleFromGlobalImports(moduleClosure) == null)){
				if(mibFileDir.indexOf(" ") !=-1){
					loadMibModules(applet, "\"" + mibFileDir + moduleClosure +  "\"" + "&#$*@");
				}else{
					loadMibModules(applet, mibFileDir + moduleClosure + "&#$*@");
				}	
                        }
                    }catch(FileNotFoundException fnfe) {
			globalImports = null;
			String exStr = fnfe.getMessage();
			if(exStr.indexOf("IMPORTS failed:") == -1)
				exStr = "IMPORTS failed: " + exStr;
			throw new FileNotFoundException(exStr);
		    }catch(MibException me) {
			globalImports = null;
			String exStr = me.getMessage();
			if(exStr.indexOf("IMPORTS failed:") == -1)
				exStr = "IMPORTS failed: " + exStr;
			throw new MibException(exStr);
		    }
		}
		Enumeration f = globalImports.keys();
		while(f.hasMoreElements()){
			String moduleClosure = (String)f.nextElement();
			MibModule imModule = (MibModule)modules.get(moduleClosure);
			if(imModule != null){
				resolver.performResolution(imModule);
			}else{
     				MibModule image = getModuleFromGlobalImports(moduleClosure);
				resolver.performResolution(image);
				image = null;
			}
		}		

                try{
                        getAugInfo();
                } catch (Exception ex) {}
	}

	/** This method returns MibModule loaded by the url
	 * @return loaded Mib Module
	 * @param applet Applet
	 * @param loadUrl - url to be read
	 */
	public synchronized MibModule loadMibModule(Applet applet, URL loadUrl) throws MibException,IOException, FileNotFoundException {
		// URL variant. For an import call the marker is stripped, and in compiled mode ".cmi" is
		// appended, so import URLs are built from the bare module name.
		MibModule mibModule = null;

		if(loadUrl == null)
			return null;

		String loadUrlStr = loadUrl.toString();
		String moduleName = null;

		if(loadUrlStr.endsWith("&#$*@")){
			int len = loadUrlStr.length();
			loadUrlStr = loadUrlStr.substring(0, len-5);
			if(justParse)
				loadUrl = new URL(loadUrlStr);
			else 
				loadUrl = new URL(loadUrlStr + ".cmi");
			moduleName = getModuleNameFromPath(loadUrlStr);
		}else{
			globalImports = new Hashtable(1);
		}

		InputStream stream = loadUrl.openStream();
		InputStream descStream = null;
		if(!justParse){
			mibFileName = loadUrl.toString();
     			String mibUrlStr = mibFileName;
			String mibCdsStr;
			// The description URL is the .cmi URL with "cmi" replaced by "cds", or else the name
			// plus ".cds".
			if((mibUrlStr.endsWith(".cmi")) || (mibUrlStr.endsWith(".CMI"))){
				String mibFileNoExt = mibUrlStr.substring(0, mibUrlStr.length() - 3);
	     			mibCdsStr = mibFileNoExt + "cds";
       			}else{
				mibCdsStr = mibUrlStr + ".cds";
			}
			URL descUrl = null;
			if(isReadDesc()){
				descUrl = new URL(mibCdsStr);
				descStream = descUrl.openStream();
			}
		}
		String fullmibURL = loadUrl.toString();
		// Set before the MIBS_DIR override below, so that override affects only where imports are
		// fetched.
		mibFileDir = fullmibURL.substring(0, (fullmibURL.lastIndexOf("/")+1));
		if(justParse) {
			mibFileName = loadUrl.toString();
			mibModule = new MibModule(stream, this);
		}
		else
			mibModule = loadModule(stream, descStream, moduleName);
		mibModule.filename = loadUrl.toString();
		stream.close();
		if (descStream != null)
			descStream.close();

		if(moduleName != null){
		    if(!mibModule.getName().equals(moduleName)){
		    	throw new MibException("imported file name " + moduleName + " and module name " + mibModule.getName() + " mismatch !");
		    }
		}

		String mibContainerDir = applet.getParameter("MIBS_DIR");

		if(mibContainerDir != null) {
			mibFileDir = mibContainerDir;
			if(!mibFileDir.endsWith(File.separator))
				mibFileDir += File.separator;
		}

		Enumeration e = globalImports.keys();
		while(e.hasMoreElements()){
			String moduleClosure = (String)e.nextElement();
                    try{
			if((modules.get(moduleClosure) == null) &&(getModuleFromGlobalImports(moduleClosure) == null)){
	
				if(mibFileDir.indexOf(" ") !=-1){
					loadMibModule(applet, 
						new URL(mibFileDir + moduleClosure + "&#$*@"));
				}else{
					loadMibModule(applet, 
						new URL(mibFileDir + moduleClosure + "&#$*@"));
				}	
                        }
                    }catch(FileNotFoundException fnfe) {
			globalImports = null;
			String exStr = fnfe.getMessage();
			if(exStr.indexOf("IMPORTS failed:") == -1)
				exStr = "IMPORTS failed: " + exStr;
			throw new FileNotFoundException(exStr);
		    }catch(MibException me) {
			globalImports = null;
			String exStr = me.getMessage();
			if(exStr.indexOf("IMPORTS failed:") == -1)
				exStr = "IMPORTS failed: " + exStr;
			throw new MibException(exStr);
		    }
		}
		Enumeration f = globalImports.keys();
		while(f.hasMoreElements()){
			String moduleClosure = (String)f.nextElement();
			MibModule imModule = (MibModule)modules.get(moduleClosure);
			if(imModule != null){
				resolver.performResolution(imModule);
			}else{
     				MibModule image = getModuleFromGlobalImports(moduleClosure);
				resolver.performResolution(image);
				image = null;
			}
		}		
                try{
                        getAugInfo();
                } catch (Exception ex) {}

                return mibModule;
	}

/**
 * This method loads the specified MIB module. The MIB module can be passed
 * either as ascii text file or as the compiled binary file.
 * This MIB module must not be imported by any other module.
 *
 * The MIB file types supported :
 * 	File containing MIB definitions in ASN.1 syntax (RFC1158-MIB.txt)
 * 	File containing MIB definitions in ASN.1 syntax - compiled (RFC1158-MIB.cmi)
 * 	File containing MIB definitions in ASN.1 syntax - compiled (RFC1158-MIB.ser)
 * @param filename Mib file to be loaded
 * @return MibModule , loaded mib module
 */
public synchronized MibModule loadMibModule(String filename) throws MibException,IOException,FileNotFoundException {

    // File variant. It takes one name and returns the module; null or blank input returns null.
    if(filename == null){
        return null;
    }

    filename = filename.trim();

    if((filename.equals("")))
        return null;

    MibModule mibModule = null;

    InputStream mibStream = null, descStream = null;
	boolean root = false;

    String moduleName = null;

    // A serialized file is read directly, with surrounding quotes removed. The modules it holds
    // are merged as they are, and no import pass or resolution runs.
    if(loadFromSerializedMibs){
        if (filename.startsWith("\"") && filename.endsWith("\"")) {
                filename = filename.substring(1, filename.length() -1);
	        }
        InputStream loadFrom = new FileInputStream(filename);
        mibModule = deserialize(loadFrom);
		loadFrom.close();
		return mibModule;
    }

    if(filename.endsWith("&#$*@")){
	int len = filename.length();
	filename = filename.substring(0, len-5);
	moduleName = getModuleNameFromPath(filename);
	}else{
		root = true;
	globalImports = new Hashtable(1);
    }

    // Quotes added by the import pass for directories with spaces are removed here, since this
    // method does not tokenize.
    if (filename.startsWith("\"") && filename.endsWith("\"")) {
        filename = filename.substring(1, filename.length() -1);
	}

	int ind = filename.lastIndexOf(File.separator);

	if( ind != -1)
		mibFileDir = filename.substring(0,ind+1);
	else
		mibFileDir = "." + File.separator;
	File mibFile = null;
	File descFile = null;
	String descFileName = null;
	boolean isCmi = ((filename.endsWith(".cmi")) || (filename.endsWith(".CMI"))) ? true : false;
	boolean parsed = false;

	if(justParse){
	try {
		mibStream = new FileInputStream(filename);
		mibFileName = filename;
	}
	catch (Exception ex) {
		globalImports = null;
    	throw new FileNotFoundException("Could not open file " +filename);
    		}
    }else{
        try {
		if(!isCmi){
			mibFile = new File(filename + ".cmi");
		}else{
	        mibFile = new File(filename);
		}
            if (mibFile.exists() && !overWrite) {
        	mibStream = new FileInputStream(mibFile.toString());
            } else if((!isCmi) && (new File(filename).exists())) {
					String tmpFileName = null;
				try{
					tmpFileName = MIBParser.parseMibModule(filename, userLabel);
					mibFileName = filename;
					parsed = true;
					descFileName = mibFileDir + tmpFileName + ".cds";
				}catch (ParseException pe) {
					globalImports = null;
					throw new MibException(pe.getMessage());
				}
				mibStream = new FileInputStream(mibFileDir + tmpFileName + ".cmi");
	    	} else {
	    		if(!mibFile.exists()) {
	    			throw new FileNotFoundException(filename);
	    		}
	    		mibStream = new FileInputStream(mibFile.toString());
		}
  	} catch (FileNotFoundException fne) {
		debugPrint("Couldn't open stream for "
					+ mibFile, CRITICAL_MESSAGES);
		globalImports = null;
    		throw new FileNotFoundException("Couldn't open stream for " +mibFile);
    	}
	if(isReadDesc()){
    	try {
			if(!parsed){
				if(isCmi){
					descFileName = filename.substring(0,filename.length()-4);
					descFileName += ".cds";
				}else{
					descFileName = filename + ".cds";
				}
			}
			descFile = new File(descFileName);
				descStream = new FileInputStream(descFile.toString());
    	} catch (FileNotFoundException fnne) {
    		debugPrint("Could not open description file " + descFileName, WARNING_MESSAGES);
	    	globalImports = null;
			throw new FileNotFoundException("Could not open description file " + descFileName);
		}
	}
    }
    if(justParse){
    	mibModule = new MibModule(mibStream, this);
		mibModule.filename = filename;
	}else{
    	mibModule = loadModule(mibStream, descStream, moduleName);
		mibModule.filename = filename;

    	if(isReadDesc()) {
    		descStream.close();
    		descStream = null;
		}
	}

    mibStream.close();
    mibStream = null;
    if(moduleName != null){
	    if(!mibModule.getName().equals(moduleName)){
    		throw new MibException("imported file name " + moduleName + " and module name " + mibModule.getName() + " mismatch !");
		}
	}

    Enumeration e = globalImports.keys();
    while(e.hasMoreElements()){
		String moduleClosure = (String)e.nextElement();
        try{
		if((modules.get(moduleClosure) == null) &&(getModuleFromGlobalImports(moduleClosure) == null)){
				if(mibFileDir.indexOf(" ") != -1){
					loadMibModule("\"" + mibFileDir + moduleClosure + "\"" + "&#$*@");
				}else{
					loadMibModule(mibFileDir + moduleClosure + "&#$*@");
				}
				}
			}catch(FileNotFoundException fnfe) {
	    	globalImports = null;
			String exStr = fnfe.getMessage();
			if(exStr.indexOf("IMPORTS failed:") == -1)
				exStr = "IMPORTS failed: " + exStr;
			throw new FileNotFoundException(exStr);
		}catch(MibException me) {
			globalImports = null;
			String exStr = me.getMessage();
			if(exStr.indexOf("IMPORTS failed:") == -1)
				exStr = "IMPORTS failed: " + exStr;
			throw new MibException(exStr);
		}
	}
    Enumeration f = globalImports.keys();
    while(f.hasMoreElements()){
		String moduleClosure = (String)f.nextElement();
		MibModule imModule = (MibModule)modules.get(moduleClosure);
		if(imModule != null){
			resolver.performResolution(imModule);
			}else{
     			MibModule image = getModuleFromGlobalImports(moduleClosure);
				resolver.performResolution(image);
				image = null;
			}
		}		

		try{
                	getAugInfo();
                }catch(Exception ex){
                }

        // Only the top-level call serializes, after all imports are resolved.
        if(root){
                if(isSerializeMibs() && !isLoadFromSerializedMibs()) {
			processSerialization(mibModule);
		}
        }

	return mibModule;
    }

	/** Creates compiled form of the mib files supplied
	 * @param filenames - mib file names to be compiled
	 */
	public void createCompiledMibs(String filenames) throws MibException,IOException,FileNotFoundException {

		// Parses text MIBs into .cmi and .cds files without loading them. Names are split and
		// unquoted as in loadMibModules. Only ParseException is turned into MibException; other
		// failures propagate.
		if(filenames == null){
			return;
		}

        filenames= filenames.trim();

		if((filenames.equals("")))
			return;

		String delim = "\" \t\n\r";
		StringTokenizer qTokens = new StringTokenizer(filenames, delim, true);
		int qCount = qTokens.countTokens();

		for(int q=0;q<qCount;q++){

			String token = qTokens.nextToken();

			// if filenames got " around them, ignore it

			if (token.equals("\"")) {
			try{
			token = "";
			String tmpStr = qTokens.nextToken();
			q++;

			if(tmpStr.equals("\""))
			continue;	// test -- empty string enclosed in ""

			while(!(tmpStr.equals("\""))){
			token = token + tmpStr;
			tmpStr = qTokens.nextToken();
			q++;
				}
				}
				catch(Exception e){
					globalImports = null;
					throw new  FileNotFoundException("Error parsing quoted filename : " +e);
				}
			}
			// ignores the delimiter

			if(delim.indexOf(token) < 0){
			try {
				if (token.endsWith("\\") || token.endsWith("/")) {
						   	token = token.substring(0, token.length() -1);
			  	    }
				File fil = new File (token);
 				// In a directory every entry except .cmi and .cds files (lower or upper case) goes
 				// to the parser, including subdirectories and unrelated files.
 				if (fil.isDirectory()) { // directory, parse all files in the directory
							   String folName = fil.getPath();
							    String[] fileName = fil.list();
							    String nam;
							    for(int i =0;i<fileName.length;i++) {
								nam =folName + File.separator + fileName[i];
								if (nam.endsWith(".cmi") || nam.endsWith(".CMI") ||
				nam.endsWith(".cds") || nam.endsWith(".CDS")){
									continue;
								}

								MIBParser.parseMibModule(nam, userLabel, true);
							    }
							   } else {
							      if (token.endsWith(".cmi") || token.endsWith(".CMI")) {
								throw new MibException("cmi file cannot be compiled");
					      }
							if (token.endsWith(".cds") || token.endsWith(".CDS")) {
								throw new MibException("cds file cannot be compiled");
					} 
	  						MIBParser.parseMibModule(token , userLabel, true);
						   }
				} catch(ParseException pe){
				globalImports = null;
				throw new MibException(pe.getMessage());
				}

        		}
			}
	}


	/**
	 * globalImports maps an imported module name to the MibModule objects registered for it
	 * through registerImport. This returns a module called modName registered under any other
	 * name; entries under modName itself are skipped.
	 */
	MibModule getModuleFromGlobalImports(String modName){
		if(globalImports != null){

			Enumeration t = globalImports.keys();
			while(t.hasMoreElements()){
				String key = (String)t.nextElement();
				if(key.equals(modName))
					continue;
				Vector lTable = (Vector)globalImports.get(key);
				for(int i = 0 ; i < lTable.size(); i++){
					MibModule img = (MibModule)lTable.elementAt(i);
					String name = img.getName();
					if(name.equals(modName))
						return img;
				}
			}
		}
		return null;
	}

	// Serializes the module together with its imported modules into mibFileDir.
private void processSerialization(MibModule mibModule) 
			throws MibException,IOException,FileNotFoundException {

		// The module is given a fresh MibOperations holding only itself and, through
		// serializImportedModules, its imports, so unrelated modules are not written. From here on
		// the module's mibOps is that holder, not this instance.
		mibModule.mibOps = null;
		mibModule.mibOps = new MibOperations();
            	mibModule.mibOps.modules = null;
            	mibModule.mibOps.modules = new Hashtable();
            	mibModule.mibOps.modules.put(mibModule.name, mibModule);
		serializImportedModules(mibModule.getImportedModules(), mibModule);
	        String fileName = null;		
		String moduleName;
		if(mibModule.filename != null){
		// The file name is the base name up to its first '.' plus ".ser", so a path ending in
		// RFC1158-MIB.txt gives "RFC1158-MIB.ser". A non-blank serializedFileName overrides it,
		// and the module name is the last fallback. The file is written into mibFileDir, and its
		// name is kept in sfName.
		fileName = mibModule.filename.substring(mibModule.filename.lastIndexOf(File.separator)+1);
		int ind = fileName.indexOf(".");
		if(ind != -1){
			fileName = fileName.substring(0, ind);
		}
		fileName += ".ser";
		}
		if(serializedFileName.trim().length() > 0)
			fileName = serializedFileName;
		if(fileName == null){
				moduleName = mibModule.name;
        			fileName =  moduleName + ".ser";
        	         }
		sfName = fileName;
		String mibName = mibModule.filename;
		FileOutputStream saveTo = new FileOutputStream(mibFileDir + fileName);
		ObjectOutputStream out = new ObjectOutputStream(saveTo);
		out.writeObject(mibModule);
		out.flush();       
                saveTo.close();
		mibModule.filename = mibName;
	}

	 /**
	  * Walks imports depth first, split on spaces. Each loaded imported module is copied into the
	  * holder, with its mibOps cleared so it is written without its own operations object. Names
	  * that are not loaded are skipped through the swallowed exception.
	  */
	 private void serializImportedModules(String imports, MibModule mibModule){
                try{
                        if((imports == null) && (imports.trim().equals(""))){
				return;
                        }
			StringTokenizer impTokens = new StringTokenizer(imports, " ");
			String moduleName;
			while(impTokens.hasMoreTokens()){
				try{
					moduleName = impTokens.nextToken();
                                	MibModule im = (MibModule)modules.get(moduleName);
                                	serializImportedModules(im.getImportedModules(), mibModule);

                                	im.mibOps = null;
                                	mibModule.mibOps.modules.put(moduleName, im);
				}catch(Exception e){}
                        }
                }catch(Exception e){
                }
        }

	/**
	 * Reads one MibModule and merges every module of its holder into modules. Names already loaded
	 * keep the loaded version. The returned module still refers to the holder. Any failure
	 * surfaces as MibException.
	 */
	private MibModule deserialize(InputStream loadFrom) throws MibException{
		 MibModule mibModule;
                 try{
                	ObjectInputStream in = new ObjectInputStream(loadFrom);
                 	mibModule = (MibModule)in.readObject();
                   	Enumeration e = mibModule.mibOps.modules.keys();
			while(e.hasMoreElements()){
				String key = (String)e.nextElement() ; 	
				if(!modules.containsKey(key)){
					modules.put(key, mibModule.mibOps.modules.get(key)) ;
				}
			}
		}
                catch(StreamCorruptedException e1){
			throw new MibException("Stream Corrupted ");
                }
                catch(ClassNotFoundException e2){
			throw new MibException("Class Not found ");
		}
                catch(FileNotFoundException e3){
			throw new MibException("File not found");
		}
                catch(Exception e4){
			throw new MibException(e4.toString());
                }
		return mibModule;
	}	

	/**
	 * The first two bytes of a .cmi are the writer version, printed as "0.1" for readerVer. A
	 * mismatch is only logged under debug and loading continues, so this always returns true.
	 * descReader is not read.
	 */
	boolean isVersionOk(DataInputStream reader, DataInputStream descReader) throws IOException {

		reader.read(writerVer);

		if( (writerVer[0] != readerVer[0]) || (writerVer[1] != readerVer[1])) {
			debugPrint("Writer version :" + writerVer[0] + "." + writerVer[1]);
			debugPrint("Reader version :" + readerVer[0] + "." + readerVer[1]);
			debugPrint("Writer version doesn't match reader version \nContinuing anyway...");
		}
		return true;

	}

	/**
	 * Stream layout: two version bytes, then the module name as readUTF (a two-byte length, then
	 * modified UTF-8), then the body that MibModule reads from the same reader.
	 */
	MibModule loadModule(InputStream binaryStream, InputStream descStream, String loadModule) throws IOException, MibException {

		MibModule mibModule = null;

		FilterInputStream bis = new BufferedInputStream(binaryStream);
		// descStream is null when descriptions are not read. The wrapper is closed only when
		// isReadDesc is true.
		FilterInputStream descbis = new BufferedInputStream(descStream);
		DataInputStream reader = new DataInputStream(bis);
		DataInputStream descReader = new DataInputStream(descbis);

		if(!isVersionOk(reader, descReader)) {
			return null;
		}


		String moduleName = readInitialisers(reader);

		if (moduleName == null) {
			return null;
		}

		// an already loaded module is reloaded only for a top-level load
		mibModule = (MibModule)modules.get(moduleName);

		// A module already loaded is reused without reading the rest of the stream when this is an
		// import (loadModule non-null). A top-level load removes it and reads it again.
		if(mibModule == null){
			debugPrint("Loading afresh.. " + moduleName);
			mibModule = new MibModule(moduleName, reader, descReader, this);
			}else if(loadModule == null){
				modules.remove(moduleName);
				debugPrint("ReLoading .. " + moduleName);
				mibModule = new MibModule(moduleName, reader, descReader, this);
			}

		// Closing the data reader also closes the buffered and raw streams beneath it. The later
		// closes repeat that.
		reader.close();
		reader = null;

		bis.close();
		bis = null;

		binaryStream.close();
		binaryStream = null;

    	if(isReadDesc()) {
			descReader.close();
			descReader = null;

			descbis.close();
			descbis = null;

			descStream.close();
			descStream = null;
		}
	
		return mibModule;

	}

	String readMibModuleName(DataInputStream binaryStream) throws IOException {

		String name = binaryStream.readUTF();
		debugPrint("Module Name :" + name);
		return name;

	}

	String readInitialisers(DataInputStream binaryStream) throws IOException {

		return readMibModuleName(binaryStream);
	}

	/**
	 * This method returns the loaded MIB module.
	 *
	 * @param  modName   The string name of the MIB module to be returned
	 */
	public MibModule getMibModule(String modName) {

		if (modName == null) {
			return null;
		}

		MibModule mib = (MibModule)modules.get(modName);

		// Modules that are loaded but not yet resolved are reported as absent.
		if ((mib != null) && mib.isResolved()) {
			return mib;
		} else {
			return null;
		}
	}

  /**
	* This method parses through the MibFile and returns the module name defined inside it.
	* This method does not verify the syntax of the file. Please use loadMibModule(mibFileName)
	* which will load and return the MibModule if found.
	* (Note this this works only for Text and binary MIB files only and cannot be used to get the 
	* module name from serialized files.)
	* @param mibFileName Mib file name inside which the Module Name has to be found
	* @return MibModule name
	*/
	public String getModuleNameDefinition(String mibFileName) throws MibException,IOException,FileNotFoundException{

		// For a text file, the name is the first token of the first line that is neither blank nor
		// a "--" comment, so "RFC1158-MIB DEFINITIONS ::= BEGIN" gives "RFC1158-MIB". Space,
		// comma, tab, CR, LF and form feed all split tokens. A .cds file gives null.
		String moduleName = null;
		if (mibFileName == null) {
			return null;
		}
		InputStream mibStream = new FileInputStream(mibFileName);
		if((mibFileName.endsWith(".cmi") || (mibFileName.endsWith(".CMI")))){
			DataInputStream reader = new DataInputStream(mibStream);
    	    if(!isVersionOk(reader, null)) {
				return null;
			}
			moduleName = readInitialisers(reader);
			reader.close();
			return moduleName;
		}else if((mibFileName.endsWith(".cds") || (mibFileName.endsWith(".CDS")))){	
			return null;
		}else{
			BufferedReader br = new BufferedReader(new InputStreamReader(mibStream));
			String tline = null;
			while((tline = br.readLine()) != null){
				tline = tline.trim();
				if (tline.startsWith("--"))
					continue;
				else{
					StringTokenizer st = new StringTokenizer(tline, " ,\t,\r,\n,\f");
					if(st.hasMoreTokens()){
						moduleName = st.nextToken();
						break;
					}
				}
			}
			br.close();
			return moduleName;
		}
	}

  /**
	* This method returns the loaded MIB module corresponding to the MIB Node passed.
	*
	* @param  node   The MIB Node whose module is to be returned
	*/
	public MibModule getMibModule(MibNode node) {

		if (node == null) {
			return null;
		}
		return getMibModule(node.getModuleName());
	}

  	/** Method to get the Enumeration of all loaded MibModules (MibModule objects)
	* @return  Enumeration of MibModules
	*/
	public Enumeration getMibModules() {
		return modules.elements();
	}

  	/**
  	 * Printed only when errMsg is set and allowedLevel is ALL_MESSAGES, because these messages
  	 * carry the lowest level.
  	 */
  	void debugPrint(String s) {

		if(errMsg){
			debugPrint(s, ALL_MESSAGES);
		}
	}

	/**
	 * This is a utility function for setting the message reporting level
	 * of the utility module. The messages printed to standard output
	 * are of varying severity levels, ranging from debug level to critical
	 * level messages. The various levels are, <br>
	 * <UL><LI>MibOperations.ALL_MESSAGES</LI>
	 * <LI>MibOperations.WARNING_MESSAGES</LI>
	 * <LI>MibOperations.SERIOUS_MESSAGES</LI>
	 * <LI>MibOperations.CRITICAL_MESSAGES</LI></UL>
	 * If a particular level is set, then all messages with a
	 * severity level equal to or greater than the level set will
	 * be printed to standard output. So, an user can choose to
	 * limit the number of messages printed if necessary. The default
	 * level is set to <I>SERIOUS_MESSAGES</I>. If the level set is
	 * <I>ALL_MESSAGES</I> then none of the messages are ignored. This should
	 * be used only for debugging purposes. 
	 * @param newLevel  one of the above mentioned levels
	 */
	public static void setDebugMessageLevel(int newLevel) {
		allowedLevel = newLevel;
	}
	
	/**
	 * Printed when level is at least allowedLevel and errMsg is on. With the default
	 * SERIOUS_MESSAGES, warnings are dropped and critical messages kept.
	 */
	static void debugPrint(String s, int level) {

		if(level >= allowedLevel){
			if(errMsg) {
				System.out.println(s);
			}
		}
	}

	void setErrMsg(boolean flag) {
		errMsg = flag;
	}

  	/** To change of string of the OID to numeral format
	* @param oidString Oid string to be  Converted
	* @return <B>SnmpOID</B> - oid format equivalent
	*/
	SnmpOID getNumericOID(String oidString) {

		SnmpOID oid = new SnmpOID(oidString);
		if (oid.toValue() == null) {
			return null;
		}
		return oid;
	}

  	/** Creates a variable Binding for the object id and instance value passed
	* @param index String Containing the numerical form of the object identifier or the node label, assuming MIB is loaded
	* @param instanceValues Index indications for the variable
	* @param value String value for the variable
	* @return <B>SnmpVarBind</B> - The formed variable binding
	* @exception IllegalArgumentException Invalid argument is there
	* @exception SnmpException Snmp Exceptions
	*/
	public SnmpVarBind createVariableBinding(String index, String instanceValues[], String value)
		throws IllegalArgumentException, SnmpException {

		MibNode node = null;

		// A numeric OID is recognised by a digit in the first or second character, so both "1.3.6"
		// and ".1.3.6" take the numeric path. index must not be empty, and a one-character index
		// that is not a digit throws StringIndexOutOfBoundsException.
		if (Character.isDigit(index.charAt(0)) || Character.isDigit(index.charAt(1))){
				node = getMibNode(new SnmpOID(index));
		} else {
				node = getMibNode(index);
			    }
		if (node == null) {
			throw new IllegalArgumentException("MIB not loaded or not a valid OID.  Cannot find MIB node. OID: " + index);
		}
		Vector indexValues = node.getIndexes(this);
		if (node.getSyntax() == null) {
			throw new IllegalArgumentException("Not a leaf node. OID: " + index);
		}

		Vector instances = new Vector();
		// A table column needs exactly one value per index column, in index order, each converted
		// with that column's syntax. For a scalar (no indexes) instanceValues is ignored.
		if (indexValues != null) { 
			// squirrel this away in order to zip through the nodes for their syntaxes
			if ((instanceValues == null) || (instanceValues.length != indexValues.size())) {
				throw new IllegalArgumentException("Incorrect number of Index values. OID: " + index);
			}
			for (int i = 0; i < instanceValues.length; i++) {
				LeafSyntax s = ((MibNode)indexValues.elementAt(i)).getSyntax();
				instances.addElement(s.createVariable(instanceValues[i]));
			}
		}

		SnmpVar var = null;
		// A null value gives a binding with no variable.
		if (value != null) {
			var = node.getSyntax().createVariable(value);
		}
		return node.createSnmpVarBind(instances, var, indexValues);
	}

  	/**
	 * This method returns the SnmpOID corresponding to the input string. Strings not starting
	 * with a dot get the standard prefix (SnmpAPI.Standard_Prefix).
	 * Pass it a string of this form: <br> <I>.iso.org.dod.internet.mgmt.mib-2.interfaces.ifTable.ifEntry.ifDescr.1</I>
	 * <br>
	 * (1 is the instance oid)<br>
	 *
	 * @param oidString SNMP OID String
	 * @return The SnmpOID converted
	 */
	public SnmpOID getSnmpOID(String oidString) {

		// Accepts labels, numbers or a mix. A leading label is resolved, and the following labels
		// are walked down the tree until a number or an unknown label. The node's numeric OID then
		// replaces the labels, and the remaining tokens are parsed as integers: "ifDescr.1"
		// becomes ifDescr's numeric OID with 1 appended.
		if(oidString == null || oidString.equals("")) {
			return null;
		}

		MibNode firstNode = null;
		int start = 0;
		MibNode lastNode = null;
	

		Vector nameIndexVector = new Vector();
		StringTokenizer nIVToken = new StringTokenizer(oidString, ".");


		while(nIVToken.hasMoreTokens())
			nameIndexVector.addElement(nIVToken.nextToken());

		if(!Character.isDigit(((String)nameIndexVector.firstElement()).charAt(0))){
			firstNode = getMibNode((String)nameIndexVector.firstElement(), nameIndexVector, start);
			if(firstNode != null){

				// A non-leaf node may be followed by labels of its descendants. A leaf is followed
				// only by instance values.
				if((firstNode.syntax == null) && (nameIndexVector.size() > 1)){
					lastNode = firstNode;
					for(start = 1; start < nameIndexVector.size(); start++){
					String nodeStr = (String)nameIndexVector.elementAt(start);
					if(Character.isDigit(nodeStr.charAt(0)))
						break;
					MibNode nextNode = getMibNode(nodeStr, nameIndexVector, start );
					if(nextNode == null)
							break;
						else
							lastNode = nextNode;
					}
				}else{
					// finds the instance string as well.
					lastNode = firstNode;
						start = 1;
						}
					// Tokens from start onward follow the node's numeric subids. A label left
					// unresolved here later fails integer parsing, and the method returns null.
					Vector lastToks = lastNode.getOIDVector();
					for(int i = start; i < nameIndexVector.size(); i++){
						lastToks.addElement((String)nameIndexVector.elementAt(i));
					}
					nameIndexVector = lastToks;
			}
	}

	// For a numeric or unknown first token, the string gets the standard prefix if it does not
	// start with '.' and is matched against each module. A match is kept only when it spans the
	// whole vector or the next token is numeric; otherwise the next module is tried.
	if(firstNode == null){
    nameIndexVector = toVector(oidString);
	Enumeration modEnum = modules.elements();
		while(modEnum.hasMoreElements()){
			MibModule oneModule = (MibModule)modEnum.nextElement();
			lastNode = oneModule.getMibNode(nameIndexVector);
			if(lastNode != null){
					int nodeOIDLen = lastNode.getOID().length;
				if(nodeOIDLen >= nameIndexVector.size())
					break;

				try{
					String s = (String) nameIndexVector.elementAt(nodeOIDLen);
					if((Character.isDigit(s.charAt(0))))
							break;
					lastNode = null;
				}catch(Exception ex){
						System.out.println("Exception:" + ex);
					}
				}
			}	
		}
		// With no node found, the whole string is treated as a numeric OID, and null comes back if
		// SnmpOID cannot convert it.
		if(lastNode == null){
				return getNumericOID(oidString);		// purely numericoid -> home on it!!
		}

		// Node subids are copied first and the rest parsed after them: a node of 10 subids
		// followed by "1" gives an 11-element array.
		int[] lastNodeArr = lastNode.getOID();
		int[] nameIndexArr = new int[nameIndexVector.size()];
		

		System.arraycopy(lastNodeArr, 0, nameIndexArr, 0, lastNodeArr.length);

		for(int i = lastNodeArr.length; i < nameIndexArr.length ; i++){
			int thisNum = 0;
		try{
		thisNum = (new Integer((String)nameIndexVector.elementAt(i))).intValue();
		}
		catch (NumberFormatException e) {
				System.err.println("Invalid OID format: " + oidString);
				return null;
			    }
		nameIndexArr[i] = thisNum;

		}

		SnmpOID oid = new SnmpOID(nameIndexArr);
		return oid;
	}

	/** Method to get the Leafsyntax of the Node using Snmpoid
	* @param oid SNMP OID
	* @return <B>LEAFSYNTAX</B> - Leaf Syntax of the node
	*/
	public LeafSyntax getLeafSyntax(SnmpOID oid) {

		MibNode node = getMibNode(oid);
		if (node != null) {
			return node.getSyntax();
		}
     		return null;
	}


	/** Method to get MibNode of  the Digit string
	* @param numOid	Digit format string of oid
	* @return MibNode - corresponding to the OID numOID
	*/
    public MibNode getMibNode(Vector numOid) {

		Enumeration t = modules.elements();
		while(t.hasMoreElements()){
			MibModule mod = (MibModule)t.nextElement();
			MibNode node = mod.getMibNode(numOid);
			if(node != null){
				return node;
			}
		}
		return null;
    }

  	/** To get String for String of Varbindlist
	* @param pdu SNMP Pdu	
	* @return String - for the varbindlist given
	*/
	public String varBindsToString(SnmpPDU pdu) {
		if(pdu == null) return null;
	
		StringBuffer sb = new StringBuffer();
		sb.append("SNMP PDU Variable Bindings: \n");
	
		Enumeration varEnum = pdu.getVariableBindings().elements();
		while(varEnum.hasMoreElements()){
			sb.append(toTagString((SnmpVarBind)varEnum.nextElement()));
		}
		return sb.toString();
	}


  	/** To get String format of the SNMP Error string
	* @param pdu Snmp PDU	
	* @return String - for the Snmp Pdu
	*/
	public String getErrorString(SnmpPDU pdu) {
		StringBuffer buff = new StringBuffer();

		if (pdu.getErrstat() == 0) {
			// With no PDU-level error, a v2c response may still carry per-binding error
			// indications, which are reported binding by binding.
			if (pdu.getVersion() == 1) {
			// V2 specific
				Enumeration varEnum = pdu.getVariableBindings().elements();
				while (varEnum.hasMoreElements()) {
					SnmpVarBind vb = (SnmpVarBind)varEnum.nextElement();
					int errindex;
					if ((errindex = vb.getErrindex()) != 0) {
						buff.append("Error Indication in response: "
								+ SnmpException.exceptionString((byte)errindex));
						buff.append(toString(vb));
						buff.append("\n");
					}
				}
			}
		} else {
			buff.append("Error Status: " + SnmpException.exceptionString((byte)pdu.getErrstat()) + "\n");
			buff.append("Error Index: " + pdu.getErrindex() + "\n");
			if (pdu.getErrindex() > 0) {
				// Error index counts from 1, hence the -1 for the zero-based binding lookup.
				buff.append("Errored Object ID: " + toString(pdu.getObjectID(pdu.getErrindex()-1)) + "\n");
			}
		}
		return buff.toString();
	}

  	/** To change to String format of the Snmp PDU
	* @param pdu Snmp PDU
	* @return String - of the pdu
	*/
	public String toString(SnmpPDU pdu) {
		StringBuffer buff = new StringBuffer();
		// Command codes are the PDU tags 0xA0 to 0xA8 read as signed bytes: 0xA0 is 160, and 160
		// minus 256 gives -96.
		if (pdu.getCommand() == -96) {
			buff.append("SNMP Get Request PDU\n");
		} else if (pdu.getCommand() == -95) {
			buff.append("SNMP Get Next Request PDU\n");
		} else if (pdu.getCommand() == -94) {
			buff.append("SNMP Get Response PDU\n");
		} else if (pdu.getCommand() == -93) {
			buff.append("SNMP Set Request PDU\n");
		} else if (pdu.getCommand() == -92) {
			buff.append("SNMP Trap PDU\n");
		}  else if (pdu.getCommand() == -91) {
			buff.append("SNMP Get Bulk Request PDU\n");
		} else if (pdu.getCommand() == -90) {
			buff.append("SNMP Inform Request Request PDU\n");
		} else if (pdu.getCommand() == -89) {
			buff.append("SNMP V2 Trap PDU\n");
		}  else if (pdu.getCommand() == -88) {
			buff.append("SNMP Report PDU\n");
		} else {
			buff.append("SNMP PDU (type unknown/unspecified)\n");
		}
		// Version numbers are the on-wire values, where 0 is SNMPv1 and 1 is SNMPv2c.
		if (pdu.getVersion() == 0) {
			buff.append("SNMP Version: Version 1\n");
		} else if (pdu.getVersion() == 1) {
			buff.append("SNMP Version: Version 2C\n");
		} else if (pdu.getVersion() == 2) {
			buff.append("SNMP Version: Version 2\n");
		} else {
			buff.append("SNMP Version: " + pdu.getVersion() + "\n");
		}
		if (pdu.getRemoteHost() != null) {
			buff.append("Remote Host: " + pdu.getRemoteHost() + "\n");
		} else if (pdu.getAddress() != null) {
			buff.append("Remote Address: " + pdu.getAddress() + "\n");
		}
		buff.append("Remote Port: " + pdu.getRemotePort() + "\n");
		buff.append("Community: " + pdu.getCommunity() + "\n");
		buff.append("Request ID: " + pdu.getReqid() + "\n");
		buff.append("Timeout: " + pdu.getTimeout() + "\n");
		buff.append("Retries: " + pdu.getRetries() + "\n");
		if (pdu.getCommand() == -92) {
			buff.append("Enterprise: " + pdu.getEnterprise() + "\n");
			buff.append("Trap Type: " + pdu.getTrapType() + "\n");
			buff.append("Specific Type: " + pdu.getSpecificType() + "\n");
			buff.append("UpTime: " + pdu.getUpTime() + "\n");
		}
		if (pdu.getCommand() == -94) {
			buff.append("Round Trip Delay: " + pdu.getRoundTripDelay() + " ms\n");
		}
		if (pdu.getErrstat() == 0) {
			buff.append("Error Status: no error\n");
		} else {
			buff.append("Error Status: " + SnmpException.exceptionString((byte)pdu.getErrstat()) + "\n");	
			buff.append("Error Index: " + pdu.getErrindex() + "\n");
		}	
		buff.append(varBindsToString(pdu));
		return buff.toString();
	}

  	/** Returns the OID string followed by the value String with the VariableBinding
	* @param vb Variable Binding used
	* @return String - OIDstring followed by Value String of the Variable Binding
	*/
	public String toString(SnmpVarBind vb) {
		if(vb == null) return null;

		SnmpVar var = vb.getVariable();
		SnmpOID oid = vb.getObjectID();
		MibNode node = getMibNode(oid);
		return toShortString(oid, node) + ":" + toString(var, oid, node, false);
	}

  	/** To get ObjectID string followed by the Type and value in new line
	* @param vb SnmpVarBind
	* @return String - with object ID, Type and Value String of the <B>Variable Binding</B>
	*/
	public String toTagString(SnmpVarBind vb) {
		if(vb == null) return null;
		SnmpVar var = vb.getVariable();
		SnmpOID oid = vb.getObjectID();

		StringBuffer tagString = new StringBuffer();
		MibNode node = getNearestNode(oid);
		tagString.append("Object ID: " + toString(oid, node) + "\n");
		tagString.append(var.getTypeString() + ": " + toString(var, oid, node, false) + "\n");
		return tagString.toString();
	}

  	/** To get String format for the varialbe using the OID
	* @param var SnmpVar to be Converted
	* @param  oid SnmpOID corresponding to the var
	* @return  String for value in Var using the OID
	*/
	public String toString(SnmpVar var, SnmpOID oid) {
		if(var == null) return null;
		
		return toString(var, oid, null, true);
	}

  	/** 	To get String format for the var using the OID and a note which tells to find the corresponding node.
	* @param var SnmpVar to be Converted
	* @param oid SnmpOID corresponding to the var
	* @param node  - The corresponding node
	* @param getInstance If true and no node is given, the node is looked up using the oid
	* for integer and string values.
	* @return  String - for the var using the oid and node
	*/
	private String toString(SnmpVar var, SnmpOID oid, MibNode node, boolean getInstance) {
		if(var == null) return null;
		if(var instanceof SnmpOID) return toString((SnmpOID)var);

		if(node == null){ 
			// 4 is the BER tag of OCTET STRING. A node is looked up here only for integers and
			// octet strings, the only types formatted specially below.
			if((getInstance) &&((var instanceof  SnmpInt) || (var.getType() == 4)))
				 node = getMibNode(oid);
		}	

		if(node == null) 
			return getVarString(var);

		if(node.isLeaf()){

    		LeafSyntax leafSig = node.getSyntax();

			if(var instanceof  SnmpInt){
				if(leafSig.isEnumerated()){
					// Enumerated integers print as label(value), such as "up(1)". A value with no
					// label prints as the plain number.
					int value = ((SnmpInt)(var)).intValue();
					String labelStr = leafSig.getLabel(value);
					if(labelStr != null)
						return  labelStr + "(" + value + ")";
				}
			}
			if(var.getType() == 4){
				// DisplayString and DateAndTime values print as text, without the printability
				// check in getString.
				if((leafSig.getName()).equals("DisplayString") || (leafSig.getName()).equals("DateAndTime"))
				return var.toString();
			}
		}
		return getVarString(var);
    }

  	/** To Convert the Snmp OID to String
	* @param oid SnmpOID to be Converted
	* @return String for the OID
	*/
	public String toString(SnmpOID oid) {
		if(oid == null) return null;
		
		MibNode node = getNearestNode(oid);
     	return toString(oid, node);
	}


  	/** Method to find  String for the OID given its node
	* @param oid	Snmp OID
	* @param node	Node corresponding to that 
	* @return String - for the OID
	*/
	String toString(SnmpOID oid, MibNode node) {
		if(node == null)
			return oid.toString();

		return node.getOIDString()+getInstanceString(oid, node);
	}

  	/** Converts the subid to long and then to String
	* @param subid The subid to be converted
	* @return The String calculated using the subid
	*/ 
	String subidString(int subid) {
		// Treats the subid as unsigned 32-bit: -1 masks to 2147483647 and gains 2147483648, giving
		// "4294967295".
		long sbid = (long)subid & 0x7fffffffL;
		if(subid < 0)
			sbid += 2147483648L;
        	return Long.toString(sbid);
	}

  	/** To convert SnmpOID to String
	* @param oid SnmpOID to be Converted
	* @return String of the oid Sent
	*/
	public String toShortString(SnmpOID oid) {
		return toShortString(oid, getMibNode(oid)); 
	}


  	/** To get string corresponsing to OID and the Node
	* @param oid SnmpOID
	* @param node the corresponding node	
	* @return the instance string
	*/
	private String  toShortString(SnmpOID oid, MibNode node) {
    	if(oid == null) return null;
    	if(node == null)
			return oid.toString();
		return node.getLabel() + getInstanceString(oid, node);
	}

  	/** To get the Instance string equivalent to the oid
	* @param oid SnmpOID
	* @return the Instance of the oid
	*/
	public String getInstanceString(SnmpOID oid) {
		MibNode node = getMibNode(oid);
		if(node == null) return null;
		return getInstanceString(oid, node);
	}

  	/** To get the Instance string equivalent to the oid
	* @param oid SnmpOID
	* @param node corresponding to thge oid
	* @return the Instance String of the oid
	*/
	public String getInstanceString(SnmpOID oid, MibNode node) {
    	if(node == null) return null;

		// The instance part is the text after the node's numbered OID, so ".1.3.6.1.2.1.1.1.0"
		// with node ".1.3.6.1.2.1.1.1" gives ".0". Only lengths are compared; the prefix is taken
		// to match.
		String nodeStr = node.getNumberedOIDString();
		String oidStr = oid.toString();
		if(oidStr.length() < nodeStr.length()) return null;
		return oidStr.substring(nodeStr.length());
	}

  	/** To find the MIBNode for the given OID
	* @param oid SnmpOID
	* @return the corresponding MIB node
	*/
	public MibNode getMibNode(SnmpOID oid) {
		// Across modules, the first match that is a leaf or covers the whole OID wins. Otherwise
		// the longest partial match is kept. Equal lengths keep the earlier module, and Hashtable
		// order decides which is earlier.
		if (oid == null) {
			return null;
		}
		MibNode node = null;
		int minSubidsReqd = 0;
		int oidArr[] = (int[]) oid.toValue();

		Enumeration modEnum = modules.elements();

		while (modEnum.hasMoreElements()) {
			MibNode searchNode = null;
			MibModule oneModule = (MibModule)modEnum.nextElement();
			searchNode = oneModule.getMibNode(oidArr);
			if(searchNode == null)		
				continue;
			

			if(searchNode == null)		// full searching completed
				continue;

			int searchOIDLen = searchNode.getOID().length;
		if (searchOIDLen >= oidArr.length) {
				    node = searchNode;
					break;
			}
			if(searchNode.syntax != null){ 	// leaf node found
				node = searchNode;
				break;
			}
			if(searchOIDLen > minSubidsReqd) {	// leaf not found yet --> search for max partial
				node = searchNode;
				minSubidsReqd = searchOIDLen;
			}
		} // while modenum
		return node;
	}

  	/** To find the MIBNode for the given OID which is nearest to it
	* @param oid SnmpOID
	* @return the corresponding MIB node
	*/
	public MibNode getNearestNode(SnmpOID oid) {
		// Same choice as getMibNode(SnmpOID), using each module's nearest-node search. oid must
		// not be null.
		MibNode node = null;
		int minSubidsReqd = 0;
		int oidArr[] = (int[]) oid.toValue();

		Enumeration modEnum = modules.elements();

		while (modEnum.hasMoreElements()) {
 			MibNode searchNode = null;
			MibModule oneModule = (MibModule)modEnum.nextElement();
			searchNode = oneModule.getNearestNode(oidArr);
			if(searchNode == null)		
		continue;

			if(searchNode == null)		// full searching completed
				continue;

      		int searchOIDLen = searchNode.getOID().length;
      		if (searchOIDLen >= oidArr.length) {
				  	node = searchNode;
						break;
				}
				if(searchNode.syntax != null){ 	// leaf node found
					node = searchNode;
					break;
				}
				if(searchOIDLen > minSubidsReqd) {	// leaf not found yet --> search for max partial
					node = searchNode;
					minSubidsReqd = searchOIDLen;
				}
			} // while modenum
			return node;
	}

  	/**  To get all of MIBTrap nodes for the OID of Enterprise. This method gets all the loaded module traps and it checks wether the enterprise oid and the generic trap number known or not
	* @param oid Enterpise OID of the trap
	* @param generic Generic number of the trap
	* @param specific Specific number of the trap
	* @return the trap evaluated.
	*/
	public MibTrap getMibTrap(SnmpOID oid, int generic, int specific) {
		Enumeration modEnum = modules.elements();
		while (modEnum.hasMoreElements()) {
			MibModule oneModule = (MibModule)modEnum.nextElement();
			Enumeration trapEnum = oneModule.trapList.elements();

			while(trapEnum.hasMoreElements()){
				MibTrap mib = (MibTrap)trapEnum.nextElement();
				if(oid == null) continue;
				// When oid equals the OID built from "11", only traps whose enterprise is
				// .1.3.6.1.2.1.11 match, by generic number. Otherwise the enterprise must equal
				// oid and must not be .1.3.6.1.2.1.11, and the specific number is compared.
				if(oid.toString().equals(new SnmpOID("11").toString())){
					if(((mib.getEnterprise()).toString()).equals(".1.3.6.1.2.1.11")){
						if( (mib.getValue() ) == generic){
							return mib;
						}
					}
				}else{
					 if((oid.toString()).equals(mib.getEnterprise().toString())) {
							if(!(mib.getEnterprise().toString().equals(".1.3.6.1.2.1.11"))){
								// generic trap 6 is enterpriseSpecific
								if ((generic == 6) && (specific == mib.getValue())) {
									return mib;
								}
						}
					}
				}
			}
		}
		return null;
	}

  	/** To covert the String to Vector
	* @param oidString the string containing OID
	* @return Vector corresponding to the OID String
	*/
	Vector toVector(String oidString) {
    	Vector nameIndexVector = new Vector();
		if(oidString.charAt(0) != '.'){
			oidString = SnmpAPI.Standard_Prefix+oidString;
    	}
    	StringTokenizer nIVToken = new StringTokenizer(oidString, ".");

    	while(nIVToken.hasMoreTokens()) {
	    	nameIndexVector.addElement(nIVToken.nextToken());
   		}
		return nameIndexVector;
	}
	
	/** Method to get MIBnode for the  given Name of the node
	* @param nodeString  Name of the node to be gotten
	* @return	MIBnode coreesponding to the nodeString
	*/
	private MibNode getMibNode(String nodeString, Vector startVector, int start) {
		if(nodeString == null) {
			return null;
		}

		Enumeration modEnum = modules.elements();

		while (modEnum.hasMoreElements()) {
			MibModule oneModule = (MibModule)modEnum.nextElement();
			if(errMsg)
				System.err.println("Searching in module "+oneModule.getName()+" for "+nodeString);

			// A module whose node contradicts the labels before it in startVector is skipped. With
			// a null startVector, the first module holding the label wins.
			MibNode searchNode = (MibNode)oneModule.nodeList.get(nodeString);
			if(searchNode != null) {
				if(findCorrectNode(searchNode, startVector, start)){
						continue;
				}
				if(errMsg)
					System.err.println("Found node "+searchNode.toTagString());
				return searchNode;
			}
		}

		if(errMsg)
			System.err.println("Couldn't find it");

		return null;
	    }

	// returns true if the ancestors of the node do not match the preceding labels
	private boolean findCorrectNode(MibNode node, Vector startVector, int start){

		// Separates a label defined in several modules. The labels before position start must
		// match the node's ancestors, nearest first. For "iso.org.dod" at start 2, dod's parent
		// must be org and its grandparent iso.
		MibNode astutiNode = node.getParent();

		if((startVector == null) || (node.getLabel()).equals("iso") || (node.getLabel()).equals("ccitt")){
				return false;
		}

		for(int m = start-1 ; m >= 0 ; m--){
		if (!((astutiNode.getLabel()).equals((String)startVector.elementAt(m))))
				return true;
		astutiNode = astutiNode.getParent();
		}
		return false;
	}


  	/**	To get the MIBNode using the Name of the node
	* @param  nodeLabel Name of the node to be converted to MIBNode
	* @return MIBNode corresponding to the Name passed
	*/
	public MibNode getMibNode(String nodeLabel) {
		MibNode node  = null;
			node = getMibNode(nodeLabel, null, 0);
			if(node != null){
				return node;
			}
      return node;
    }

  	/** To get the Starter node
	* @param pos The position of the starter node 
	* @return The Starter node at the position
	*/
  	MibNode getStarterNode(int pos) {
    	// Valid positions are 0 to 2, matching the subids of the three roots.
    	if(pos > 2 || pos < 0) {
        	return null;
      }
      return starters[pos];
    }

  	/** To get the Starter node using the name of the Node
	* @param nodeName Name of the node which should be found
	* @return The Starter node specified by the name
	*/
	MibNode getStarterNode(String nodeName) {
    	if(nodeName.equals("iso")) {
        	return starters[1];
      } else if(nodeName.equals("ccitt")) {
        	return starters[0];
        } else if(nodeName.equals("joint-iso-ccitt")) { 
        	return starters[2];
        }
    	return null;
    }

  	/**  To get the MIBNode using the node name and module name
	* @param  nodeName Name of the node to be converted to MIBNode
	* @param  modName	Module name
	* @return The MIB node
	*/
	public MibNode getMibNode(String nodeName, String modName) {
    	MibModule mod = getMibModule(modName);
      	if(mod != null)
      		return mod.getMibNodeByName(nodeName);
      	return null;
    }

  	/**  Used to find the Mib nodes for the strings (Labels) that show the names of the nodes
	* @param nodeNames Vector of the names of the nodes
	* @return	Vector of all the nodes correcponding to the names
	*/
	public Vector getNodesFromNames(Vector nodeNames) {
    	Vector nodes = new Vector();
			Enumeration names = nodeNames.elements();
      while(names.hasMoreElements()) {
        String nodeName = (String)names.nextElement();
	        // "IMPLIED" is seven characters, so "IMPLIED ifName" becomes "ifName" after the trim.
	        // An unknown name adds a null entry, so positions still match the input.
	        if(nodeName.startsWith("IMPLIED")) {
    			nodeName = nodeName.substring(7);
        	}
            nodes.addElement(getMibNode(nodeName.trim()));
        }
      return nodes;
    }

  	/**  Used to get Mib nodes for a string which will be spearated
	* @param nodeNames The node names in a string
	* @return	Vector of all the nodes correcponding to the names
	* @see #getNodesFromNames
	*/
	public Vector getNodesFromString(String nodeNames) {
    	if(nodeNames == null) {
        	return null;
        }
      
      Vector names = new Vector();
      StringTokenizer st = new StringTokenizer(nodeNames, " ,\n\r\t");     
      while(st.hasMoreTokens()) {
        	names.addElement(st.nextToken());
        }
      return getNodesFromNames(names);
    }

  	/** To get the Syntax by using the name of the Syntax
	* @param syntaxName Name of the syntax to get the LeafSyntax Object
	* @return The leaf syntax Object for the given syntax name
	*/
	public LeafSyntax getSyntaxByName(String syntaxName) {
    	// Built-in syntaxes win over a module's textual convention of the same name. Among
    	// modules, the first found in Hashtable order wins.
    	LeafSyntax lSig = (LeafSyntax)genericTcList.get(syntaxName);
      	if(lSig != null){
			return lSig;
		}
		Enumeration modEnum = modules.elements();
      
		while(modEnum.hasMoreElements()) {
			MibModule mod1= (MibModule)modEnum.nextElement();
			if((lSig = (LeafSyntax)mod1.tcList.get(syntaxName)) != null) {
        		return lSig;
			}
        }
     	return null;
    }

  	/** To get the size of the Module i.e., the number of modules loaded
	* @return the number of loaded modules
	*/
	public int getModuleSize(){
		return modules.size();
	}

	/** Unloads the module specified. Returns true if successful
	 * and false if the module did not exist previously. 
     * @param mibModule Module to be unloaded
	 */
    public boolean unloadMibModule(MibModule mibModule) {
	if((unloadMibModule(mibModule.getName())) == null)
		return false;
	else
		return true;
    }
	
	/** Unloads the module specified. Returns the unloaded module,
	* or null if the module did not exist previously. 
	* @param name Name of the module to be unloaded
	 */
	public MibModule unloadMibModule(String name) {
		// The module's node map is emptied before it is removed, so the returned module no longer
		// holds its nodes.
		removeFromNodeList(name);
		return (MibModule)modules.remove(name);
    	}
	
	/** Unloads all modules loaded in MibOperations
	*/
	public void unloadAllMibModules() {
		Enumeration elements = getMibModuleNames();

		while (elements.hasMoreElements()) {
			String name = (String)elements.nextElement();
	
			// remove this module's mibnodes.
			removeFromNodeList(name);
		
			// remove this module
			MibModule mibModule = (MibModule)modules.remove(name);
		}
	}

    private void removeFromNodeList(String mibModuleName) {
	if(mibModuleName == null) return;

	MibModule mib = (MibModule) modules.get(mibModuleName);
	if(mib != null) {
		Enumeration keys = mib.nodeList.keys();
		while (keys.hasMoreElements()) {
			String nodeName = (String)keys.nextElement();
			// remove the node
			mib.nodeList.remove(nodeName);
		}
	}
    }

	/**
	 * This method allows the user to add a label to the reserved
	 * word list which will be used by the automatic name resolver. This 
	 * method should be called before parsing of a text MIB file, if new 
	 * labels have to be added. Subsequent calls to this method add to 
	 * the existing list. 
	 * Note that this does not have any affect on compiled files.
	 *
	 * @param	auser	the user-defined label
	 */
	public void addLabel(String auser) {
		if(userLabel != null) {
			userLabel.addElement(auser);
		} else {
			userLabel = new Vector();
			userLabel.addElement(auser);
		}	
	}
  	/** To get the Print string for the Snmp Variable
	* @param var
	* @return String with the Variable which could be printed
	*/
	private String getVarString(SnmpVar var) {

		if (var.getClass() == SnmpString.class) {
			return getString((SnmpString)var);
		} else {
			return var.toString();
		}
	}

  	/** To get the String value fro the SnmpString
	* @param str SnmpString to get the String
	* @return the string Value of the SnmpString
	*/
	private String getString(SnmpString str) {
		boolean isPrintable = true;
		byte[] val = str.toBytes();

		// Bytes are signed, so anything at or above 0x80 is negative and fails the < 32 test: 0xC3
		// reads as -61. Printable means 32 to 126 plus tab, LF and CR. Anything else is shown as
		// bytes through toByteString.
		for (int i = 0, len = val.length; i < len; i++) {
			if (((val[i] < 32) || (val[i] >= 127))
				&& (val[i] != 10) && (val[i] != 9) && (val[i] != 13)) {
				isPrintable = false;
				break;
			}
		}
		if (isPrintable) {
			return str.toString();
		} else {
			return str.toByteString();
		}

	}

	/**
	* Method to set whether the description file has to be read or not
	* @param isDescRead if true description will be read
	*/
	public void setReadDesc(boolean isDescRead){
		this.isDescRead = isDescRead;
	}

	/** method to know about whether the description file is read.
	* @return `true` if the description file is read else `false`
	* @see #setReadDesc
	*/
	public boolean isReadDesc(){
		return isDescRead;
	}

	Vector getMibModules(MibNode currentNode){
		getMibModule(currentNode);
		return new Vector();
	}	

	/** To get names of all the Mib Modules loaded
	* @return Enumeration with all the Names of the modules
	*/
	public Enumeration getMibModuleNames(){
		return modules.keys();
	}

	void registerImport(String moduleName, MibModule m) {
		// Created on demand, so a registration can happen before any load call has set the table
		// up.
		if(globalImports == null) {
			globalImports = new Hashtable(1);
		}
		Vector lTable = (Vector)globalImports.get(moduleName);
		if(lTable != null){
			lTable.addElement(m);
		}else{
			lTable = new Vector();
			lTable.addElement(m);
			globalImports.put(moduleName, lTable);
		}
	}

	void deregisterImport(String moduleName, MibModule m) {
		// moduleName must already be registered. Its entry is removed once the list is empty.
		Vector lTable = (Vector)globalImports.get(moduleName);
		lTable.removeElement(m);
		if(lTable.size() == 0)
			globalImports.remove(moduleName);
	}

	void initialiseSyntaxes() {

		// range of INTEGER/Integer32
		RangeList rList = new RangeList(1, false);	
		// rList is shared by the first two syntaxes and rList3 by the next seven, so changing
		// either range changes every syntax that uses it. Bounds are passed upper first.
		rList.preDefinedRange = true;
		rList.addRange(2147483647L, -2147483648L); // 2147483647 is max value of INTEGER;
		// unsigned 32-bit range
 		RangeList rList3 = new RangeList(1, false);
		rList3.addRange(4294967295L, 0L);
		rList3.preDefinedRange = true;
		int i = 0;
		LeafSyntax syntax;
		for(;i<2;i++){
			// Tags are 0x40 | i: 0x40 and 0x41 for the signed pair, and 0x42 to 0x48 for the rest.
			// Names come from numericStr in MIBConstants.
			syntax = new LeafSyntax(i | 0x40, numericStr[i], rList);
			genericTcList.put(syntax.getName(), syntax);
		}
		// Counter64 must be among these names. Afterwards only its range reference is cleared,
		// which leaves the shared rList3 untouched for the others.
		for(;i<9;i++){
			syntax = new LeafSyntax(i | 0x40, numericStr[i], rList3);
			genericTcList.put(syntax.getName(), syntax);
		}
		((LeafSyntax)genericTcList.get("Counter64")).setRange(null);
		for(i = 0;i<6;i++){
			// alphaStr names get tags 0x60 to 0x65, with no range.
			syntax = new LeafSyntax(i | 0x60, alphaStr[i],  null);
			genericTcList.put(syntax.getName(), syntax);
		}
		syntax = new LeafSyntax(1, "OBJECT IDENTIFIER", null);
		genericTcList.put(syntax.getName(), syntax);

		syntax = new LeafSyntax(101, "NULL", null);
		genericTcList.put(syntax.getName(), syntax);
	}

  private void initialiseRoots() {

              // starters is indexed by subid: ccitt 0, iso 1, joint-iso-ccitt 2. ccitt's
              // single-element array keeps its default 0.
              MibNode ccitt = new MibNode();
    	        ccitt.subid = 0;
              ccitt.label = "ccitt";
         	    ccitt.oid_array = new int[1];
        	    ccitt.oid_string = ".ccitt";
    	        starters[0] = ccitt;

              MibNode iso = new MibNode();
              iso.subid = 1;
              iso.label = "iso";
              iso.oid_array = new int[1];
         	    iso.oid_array[0] = iso.subid;
         	    iso.oid_string = ".iso";
      	      starters[1] = iso;

              MibNode joint = new MibNode();
              joint.subid = 2;
              joint.label = "joint-iso-ccitt";
         	    joint.oid_array = new int[1];
         	    joint.oid_array[0] = joint.subid;
       	      joint.oid_string = ".joint-iso-ccitt";
         	    starters[2] = joint;
  }


	boolean isStarterNode(MibNode testNode){
		// Compares labels only, so any node carrying a root's label counts as a root.
		if((testNode.getLabel()).equals(starters[0].getLabel()) || 
           (testNode.getLabel()).equals(starters[1].getLabel()) ||
           (testNode.getLabel()).equals(starters[2].getLabel())){
			return true;
		}
		return false;
	}

	void registerModule(MibModule mibModule){
		modules.put(mibModule.getName(), mibModule);
	}

}
