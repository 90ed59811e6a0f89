/*
 * Backs a MIB browser window. It passes agent settings (host, port, retries, timeout, communities)
 * to an SnmpTasks object and to the text fields of browserUi.display, loads and unloads MIB
 * modules through a MibTree, and searches node labels across the loaded modules. Search state
 * lives in fields shared across calls. partialFind records the last text, flags, module and hit,
 * and nodeNameVec collects labels already returned, so repeated calls move on to the next match.
 * getMibNode walks the modules through an enumeration that is rebuilt whenever moduleCheck is
 * true. setMibTree and setMibBrowser must be called before searching or loading, because those
 * paths dereference tree and browser.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpPropertyListener;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.utils.SnmpUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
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

class DefaultMibBrowserModel implements MibBrowserModel {
	SnmpTasks snmptasks;
	MibBrowserUI browserUi;
	MibOperations mibOps; 
	MbSettingsFrame settingsFrame;
	MibBrowser browser;
	MibTree tree;
	LoadDialog load;
	/**
	 * Nodes picked by the most recent addPathInfo call; getPathInfo returns this vector.
	 */
	private Vector selComp;
	private String version;
	boolean inited;
	boolean hideJdbc;
	/**
	 * Driver, url, username and password in slots 0 to 3, filled by initJdbcParams or by readFile.
	 */
	String[] values;
	/**
	 * Set to 162 by the constructor; it is only stored and returned here.
	 */
	int trapport ;
    /**
     * Module being searched; getMibNode leaves it on the module of the last hit, so the next call
     * resumes there.
     */
    MibModule currModule;
	/**
	 * Module given to the last partialFind call; a different module clears the remembered hits.
	 */
	MibModule tempModule;
	Vector tempModVector;
	String searchString;
	/**
	 * Shared cursor over the loaded modules, created lazily by getModuleFromEnum when moduleCheck
	 * is true.
	 */
	Enumeration moduleEnum ;
	boolean moduleCheck;
	NodeSystemTreeModel model;
	/**
	 * Labels already returned in the current search, skipped by partialFind so the same text steps
	 * through successive matches.
	 */
	private Vector nodeNameVec;
	private String partStr;
	private boolean isCaseSens;
	private boolean isWholeWord;
	/**
	 * Node returned by the last successful partialFind; its label is compared with the tree
	 * selection to decide whether the search continues or restarts.
	 */
	MibNode remNode; 
	String description;
    /**
     * Tokenizers and buffer reused by valueChangedPassed to reflow descriptions; they are kept as
     * fields between calls.
     */
    StringTokenizer st;
	StringTokenizer spaceToken;
    StringBuffer sb;
    
	/**
	 * snmptasks must be non-null, because its MibOperations is fetched here and cached in mibOps;
	 * getMibOperations() asks snmptasks again on every call.
	 */
	public DefaultMibBrowserModel( SnmpTasks snmptasks, MibBrowserUI browserUi )
	{
		settingsFrame=null;
		browser=null;
		tree=null;
		load=null;
		selComp = null;
		version="v1";
		inited = false;
		hideJdbc = false;
		values=null;
		trapport = 162;
		currModule=null;
		tempModule=null;
		tempModVector=new Vector();
		searchString=null;
		this.moduleEnum = null;
		moduleCheck = true;
		nodeNameVec =new Vector();
		partStr =null;
		isCaseSens =false;
		isWholeWord =false;
		remNode =null; 
		description = "";
		st=null;
		spaceToken=null;
		sb=null;

		this.snmptasks = snmptasks;
		this.mibOps = snmptasks.getMibOperations();
		this.browserUi = browserUi;
	}
	
	/**
	 * Replaces selComp with the MibNodes behind the selected paths. A path is kept only if its
	 * last component is a NodeData that is neither a trap nor a textual convention and carries a
	 * non-null node. An empty array yields an empty vector.
	 */
	public Vector addPathInfo( TreePath[] arg )
	{
		selComp = new Vector( 1 );
		for (int j=0; j < arg.length; j++) {
			
		 Object comp = arg[j].getLastPathComponent();
		 if (comp instanceof NodeData)
		 {
			 if (!((NodeData)comp).isMibTrap() && !((NodeData)comp).isMibTC())
			 {
				MibNode n = ((NodeData)comp).node;
				if ( n!=null ) 
					selComp.addElement( n );
			 }
		 }
		}
		
		return selComp;
	}
	
	public void addSnmpPropertyListener(SnmpPropertyListener spl)
	{
		snmptasks.addSnmpPropertyListener(spl);
	}

	/**
	 * Closes the debug window and the main frame if they exist, then lets snmptasks release its
	 * resources.
	 */
	public void cleanUp()
	{
		if (browserUi.debugWindow != null)
			browserUi.debugWindow.dispose(); 
		if (browserUi.mbframe != null)
			browserUi.mbframe.dispose();
		if (snmptasks != null) {	
			snmptasks.cleanUp();
		}
	}
	
	/**
	 * Deletes the selected module by name. In global view with only a node selected, it passes a
	 * single space and leaves the meaning to MibTree. With neither, nothing happens.
	 */
	public void deleteMib( MibTree mibtree ) throws Exception
	{
		if ( mibtree.getSelectedMibModule() instanceof MibModule )	
			mibtree.deleteMib( mibtree.getSelectedMibModule().getName() );
		else if( mibtree.isGlobalView )
			if (mibtree.getSelectedMibNode() instanceof MibNode )
				mibtree.deleteMib(" ");				
	}

	/**
	 * Deletes every loaded module by name, one at a time, in the order mibOps enumerates them.
	 */
	public void deleteMibs( MibTree mibtree ) throws Exception
	{
		Enumeration enu = mibOps.getMibModules(); 
		while( enu.hasMoreElements() )
			mibtree.deleteMib( ((MibModule) enu.nextElement() ).getName() );
	}

	/**
	 * Selects the next node whose label matches searchText. From the selected node it continues
	 * through the shared module cursor. In global view it tries each module in turn and, on the
	 * first hit, expands the JTree row by row down to it. Otherwise it searches the selected
	 * module, or every module when none is selected. A miss clears all search memory and returns
	 * false.
	 */
	public boolean findNext( String searchText, boolean isFromSelNode, boolean isCaseSensitive, boolean isMatchWhole)
	{
		if(mibOps == null)
			return false;
		MibModule module =  null;
		MibNode n = null;

		if(isFromSelNode)
			n = getMibNode(searchText,isCaseSensitive,isMatchWhole);
		else 
		{	
			if( tree.isGlobalView() )
			{
			  // This loop keeps only the last module; it serves to test below that at least one
			  // module is loaded.
			  Enumeration enu = mibOps.getMibModules(); 
			  while( enu.hasMoreElements() )
				module = (MibModule) enu.nextElement();
			}
			else
				currModule = getSelectedModule();

			if( tree.isGlobalView() )
			{
				if ( module == null ) 
					return false;
				Object rootObject = null;
				JTree jtree = null;
				Vector vc = null;
				MibModule firstModule =null;
				int k = 0;

				Enumeration enu = mibOps.getMibModules(); 
				while( enu.hasMoreElements() )
				{
					currModule = (MibModule) enu.nextElement();
					n = partialFind( searchText ,currModule,isCaseSensitive,isMatchWhole);
					if( n != null)
					{
						MibNode n1 =  n;
						//expand rows if already not expanded
						jtree = tree.getTree();
						// vc holds the root nodes of the matching module if it is the first one
						// enumerated; otherwise it holds the root nodes of the module examined
						// just before it.
						if(k == 0)
							vc = currModule.getRootNodes();
						else
							vc = firstModule.getRootNodes();
						// Slots 0 and 1 hold the JTree root and its first child, so a match that
						// is itself a root node gives a three-element path. Each ancestor below
						// the root adds one slot; for a match whose grandparent is a root, pathLen
						// becomes 3 and the path is [root, child 0, parent, match].
						int pathLen = 2;
						if(!vc.contains(n))
						{
							while(n.getParent() != null)
							{
								n = n.getParent();
								if(vc.contains(n))
									break;
								pathLen = pathLen + 1;
							}
						}
						// n has been moved up to the root, but n1 and n2 still hold the match, and
						// n1 fills the path from the end backwards.
						Object treepathObj[] = new Object[pathLen+1];
						TreeModel model = jtree.getModel();
						rootObject = model.getRoot();
						treepathObj[0] = rootObject;
						treepathObj[1] = model.getChild(rootObject,0);

						MibNode n2 =  n1;
						for(int index = pathLen;index>1;index--)
						{
							treepathObj[index] = n1;
							n1 = n1.getParent();
						}
						TreePath treepath = new TreePath(treepathObj);
						int pathCount = treepath.getPathCount();

						Object objArray[] = new Object[pathCount];
						objArray = treepath.getPath();

						String id = null;
						NodeData tpath = null;
						int row = 0;
						int index = 0;
						rootObject = model.getRoot(); 
						Object objChild = rootObject;
						// Walks down one path level at a time. It finds the model child whose
						// label equals the path element, then scans visible rows from the last
						// found row, expanding collapsed ones, until a row shows the same node
						// with the same numbered OID.
						for(int dir = 1; dir < pathCount; dir++)
						{
							int foundRow = 0;
							int childCount = model.getChildCount(objChild);
							id = objArray[dir].toString();
							for(index = 0; index < childCount; index++)
							{
								NodeData node = (NodeData)model.getChild(objChild,index);
								if(node.toString().equals(id))
									break;
							}
							if(index < childCount)
							{
								objChild = model.getChild(objChild,index);
								Object notObjChild = objChild;
								for(int temprow = row; temprow < jtree.getRowCount(); temprow++)
								{
									// A NodeData without a MibNode is a grouping level, so the
									// comparison moves to its first child.
									if(((NodeData)objChild).node == null)
										objChild = model.getChild(objChild,0);
									if(!jtree.isExpanded(temprow))
										jtree.expandRow(temprow);

									Object rowObj = jtree.getPathForRow(temprow).getLastPathComponent();
									NodeData child = (NodeData)objChild;
									if(rowObj.toString().equals(child.toString()))
									{
										tpath = (NodeData)rowObj;
										MibNode tnode = tpath.node;
										if(tnode.getCommonAncestorWith(n2) == null && vc.size() > 1)
										{
											// same label under another root node: continue with the second child
											objChild = model.getChild(notObjChild,1);
										}
										else if(tnode.getNumberedOIDString().equals(child.node.getNumberedOIDString()))
										{
											foundRow = temprow;
											break;
										}
									}
								}
								// Intermediate levels are expanded; the last level, or a row
								// labelled like the match, is selected. If no row matched,
								// foundRow stays 0 and row 0 is expanded or selected.
								if(dir != (pathCount-1) && !((NodeData)objChild).toString().equals(n2.getLabel()))
								{
									jtree.expandRow(foundRow);
								}
								else
								{
									jtree.setSelectionRow(foundRow);
								}
								row = foundRow;
							}
					    }
						// Global view returns here after selecting by row, so the selection code
						// below runs only for the other search paths.
						return true;
					}
					else
					{
					   k++;
                       firstModule = currModule;
					}
				}
			}
			else
			{
				if( currModule == null)
					n = getMibNode( searchText, isCaseSensitive, isMatchWhole );
				else
					n = partialFind( searchText ,currModule,isCaseSensitive,isMatchWhole);
			}		
		}		
			
		if( n != null)  
		{
				tree.setSelectedMibNode(n);
				this.tree.getTree().scrollPathToVisible(this.tree.getTree().getSelectionPath());
		}
		else 
		{
			// Clearing these and setting moduleCheck makes the next search start from scratch,
			// with a fresh module cursor.
			nodeNameVec.removeAllElements();
			tempModVector.removeAllElements();
			moduleCheck =true;									 // Required to reset the enumeration	
		    return false;
		}
		return true;
	}

	public String getAccess( NodeData node ) { return node.node.printAccess(); }

	public String getAgentPort() { return String.valueOf( snmptasks.getTargetPort() ); }

	public String getCommunity() { return browserUi.display.community.getText(); }

	public String getDescription( NodeData node ) { return node.node.getDescription(); }

	public MbDisplayPanel getDisplay() { return browserUi.display; }

	public String getHostname() { return getTargetHost(); }

	public Vector getIndexNames( NodeData node ) { return node.node.getIndexNames(); }

	public MibBrowser getMibBrowser() { return browser; }

	public String getMibModules() { return tree.getMibModule(); }

	/**
	 * Tries currModule first, then advances the shared module cursor until partialFind finds a
	 * match or the modules run out. The cursor is not reset here; findNext resets it after a miss.
	 */
	public MibNode getMibNode( String text, boolean isCaseSensitive, boolean isWhole )
	{
		if(mibOps == null)
		 	return null;
		MibNode node2 = null;
		do
		{
			node2 = partialFind( text ,currModule,isCaseSensitive,isWhole);
			if( node2 != null)
				return node2; 
			currModule = getModuleFromEnum();
			if( currModule == null) return null;
		}while( true );
	}

	public MibOperations getMibOperations() { return snmptasks.getMibOperations(); }

	public MibTree getMibTree() { return tree; }

	/**
	 * On the first call after moduleCheck is set, it fetches a new enumeration from tree.mibOps.
	 * It returns null once that enumeration is exhausted.
	 */
	private MibModule getModuleFromEnum()
	{
		MibModule modu = null;
		if (moduleCheck)
		{
			moduleEnum = tree.mibOps.getMibModules(); 		
			moduleCheck =false;
		}
		if(moduleEnum.hasMoreElements() )
		modu = (MibModule) moduleEnum.nextElement();
		return modu;
	}

	public String getMultipleObjectID() { return  browserUi.display.oid.getText();  }

	public Vector getMultipleOids() { return snmptasks.getMultipleOids(); }

	/**
	 * Breadth-first walk: nodeVec serves as a queue that grows while it is being iterated. The
	 * method returns the labels of the root nodes followed by those of their descendants, level by
	 * level. partialFind maps a matched label back to a node with getMibNodeByName.
	 */
	private Vector  getNodesVector( MibModule module )
	{
		Vector moduleNames = null;
		if( module == null)
			return null;
		Vector nodeVec = new Vector();
		moduleNames = new Vector();
		Vector rootObjs = module.getRootNodes();
		for( int i=0; i<rootObjs.size() ;i++)
		{
			MibNode n = (MibNode)rootObjs.elementAt(i);
			nodeVec.addElement(n);
			moduleNames.addElement(n.getLabel());
		}
		for(int i=0; i< nodeVec.size() ; i++)
		{
			MibNode rootNode = (MibNode)nodeVec.elementAt(i);
			Vector childs = rootNode.getChildList();
			for( int j=0;j<childs.size();j++)
			{
				MibNode n = (MibNode)childs.elementAt(j);
				nodeVec.addElement(childs.elementAt(j));
				moduleNames.addElement(childs.elementAt(j).toString());
			}

		}
		return moduleNames;
	}




	public String getNumberedOIDString( NodeData node ) { return node.node.getNumberedOIDString(); }

	public String getNumericObjectID()
	{
		try
		{	
		 	String s = browserUi.display.oid.getText();
			if(s == null || s.trim().equals(""))
				return null;
			SnmpOID oid = snmptasks.getMibOperations().getSnmpOID(s);
			MibNode node = snmptasks.getMibOperations().getMibNode(oid);	
			String oidString = oid.toString();
		        if(node != null && node.isScalar() && !oidString.endsWith(".0"))	
				oidString = new String(oidString + ".0");
		  	return oidString;
		}catch(Exception e)
		{
			System.err.println(SnmpUtils.getString("Error getting OID: ")+" "+e.getMessage());
			return null;
		}
	}

	public String getOIDString( NodeData node ) { return node.node.getOIDString(); }

	public String getObjectID() { return  browserUi.display.oid.getText().trim();  }

	public boolean getOverwriteCMI()  { return snmptasks.getOverwriteCMI(); }
	
	Vector getPathInfo() { return selComp; }

	public String getReference( NodeData node ) { return node.node.getReference(); }

	public String getRetries() throws NumberFormatException { return String.valueOf( snmptasks.getRetries() ); }

	public MibModule getSelectedModule() { return tree.getSelectedMibModule(); }

	public String getSerializedMibFileName() { return snmptasks.getSerializedMibFileName(); }
	
	public String getSetValue() { return (String)browserUi.display.setval.getEditor().getItem(); }

	public String[] getSetValues() { return snmptasks.getSetValues(); }

	public MbSettingsFrame getSettingsFrame() { return settingsFrame; }

	public SnmpTasks getSnmpTasks() { return snmptasks; }

	public String getStatus( NodeData node ) { return node.node.getStatus(); }

	public String getSyntax( NodeData node )
	{

		return node.node.getSyntax().getName();

	}

	public String getTargetHost() { return snmptasks.getTargetHost(); }

	public Vector getTargetHostNames() { return browserUi.display.hostVector; }

	public int getTargetPort() { return snmptasks.getTargetPort(); }

	public String getTimeout() { return String.valueOf( snmptasks.getTimeout() ); }

	public int getTrapPort() { return trapport; }

	String getVersionString() { return version; }

	public String getWriteCommunity() { return browserUi.display.writeCommunity.getText(); }

	/**
	 * The four values are stored before snmptasks is called, so they stay even when initialisation
	 * fails. inited ends up true only if no exception was thrown, and both exception types are
	 * rethrown to the caller.
	 */
	public void initJdbcParams( String driver, String url, String username, String password ) throws ClassNotFoundException, SQLException
	{
		if( values == null )
		{
			values = new String[4];
		}
		values[0] = driver;
		values[1] = url;
		values[2] = username;
		values[3] = password;
		try
		{
			snmptasks.initJdbcParams( driver, url, username, password);
		}
		catch( ClassNotFoundException cn )
		{
			inited = false;
			throw cn;
		}
		catch( SQLException cn )
		{
			inited = false;
			throw cn;
		}
		inited = true;
	}

	public boolean isLoadFromCompiledMibs() { return snmptasks.isLoadFromCompiledMibs(); }

	public boolean isLoadFromSerializedMibs() { return snmptasks.isLoadFromSerializedMibs(); }

	public boolean isLoadMibsFromDatabase() { return snmptasks.isLoadMibsFromDatabase(); }

	public boolean isOverwriteMibsInDatabase() { return snmptasks.isOverwriteMibsInDatabase(); }

	public boolean isReadDesc() { return snmptasks.isReadDesc(); }

	public boolean isSerializeMibs() { return snmptasks.isSerializeMibs(); }

	/**
	 * Logs progress, loads the MIB into the tree and strips surrounding quotes. It then builds a
	 * "file|module" string for updateUI, which adds the menu entry and the config record. Any
	 * failure is reported with Utils.err, and the stack trace is printed only in debug mode.
	 */
	public void loadMib( String mib )
	{
		try
		{
			browserUi.display.statusDisplay.append(SnmpUtils.getString("Loading MIB ")+" "+ mib+ "\n");
			tree.addMibs( mib );
			browserUi.display.statusDisplay.append(SnmpUtils.getString("Done")+".\n\n");
			if(mib.startsWith("\"") && mib.endsWith("\""))
				mib = mib.substring(1,mib.length()-1);
			// For an applet, the module name is first looked up with the applet code base
			// prepended; if that throws, the bare name is used.
			if (browser.applet == null)
				mib = mib +"|"+tree.mibOps.getModuleNameDefinition(mib);
			else  // applet: try the name relative to the code base first
			{
				String modName = browser.applet.getCodeBase().toString();
				try{
					mib = mib +"|"+browser.tree.mibOps.getModuleNameDefinition(modName+mib);

				}catch(Exception e)
				{
					mib = mib +"|"+browser.tree.mibOps.getModuleNameDefinition(mib);
				}

			}
			updateUI(mib);
		}
		catch ( Exception ioe  )
		{
			Utils.err( SnmpUtils.getString("Loading MIB Failed: ")+" "+ ioe.getMessage() );
			if ( snmptasks.getDebug() )
				ioe.printStackTrace();
		}
	}

	/**
	 * Returns the first label in breadth-first order that matches text under the chosen case and
	 * whole-word rules and is not already in nodeNameVec. With the same text and flags, as long as
	 * the selection still shows the last hit, the search continues. For example, a
	 * case-insensitive partial search for "if" returns ifTable, then ifEntry on the next call.
	 */
	public MibNode partialFind( String text ,MibModule module,boolean isCaseSensitive, boolean isWhole)
	{    
		MibNode currMibNode = null;

		if( module == null)
			return null; 
		Vector moduleNames = null;
		MibModule currmodu = module;

		moduleNames = getNodesVector( currmodu ); 
		if(moduleNames == null)
			return null;

		// Hit memory is cleared when nothing is selected, there was no earlier hit, the selection
		// no longer has the last hit's label, or the text, flags or module changed. Otherwise
		// already returned labels are skipped.
		if( tree.getSelectedMibNode() == null || remNode== null || !tree.getSelectedMibNode().getLabel().equals(remNode.getLabel()) || !(text.equals(partStr)) || (isWholeWord != isWhole) || (isCaseSens != isCaseSensitive)  ||!(currmodu.getName()).equals(tempModule.getName()))
		{
			nodeNameVec.removeAllElements();
			tempModVector.removeAllElements();
		}

		Enumeration enu2 = moduleNames.elements();
		String tempNodeName;

		while( enu2.hasMoreElements() )
		{
			tempNodeName= enu2.nextElement().toString();

			if( isWhole && !isCaseSensitive) // Case Insensitive, Whole word
			{ 
				if( text.toLowerCase().equals(tempNodeName.toLowerCase()) &&  !(nodeNameVec.contains(tempNodeName)))
				{
					currMibNode = currmodu.getMibNodeByName( tempNodeName );
				}
			}
			else if (!isWhole && isCaseSensitive) // Case Sensitive     , Partial Find
			{         
									
				int i=tempNodeName.indexOf(text);
				if( i != -1 && !(nodeNameVec.contains(tempNodeName))) 
				{
					currMibNode = currmodu.getMibNodeByName(tempNodeName);
				}
			}
			else if( (!isWhole  && !isCaseSensitive)) // Case Insensitive, Partial Find
			{   
				int i=tempNodeName.toLowerCase().indexOf(text.toLowerCase());
				if(i != -1 && !(nodeNameVec.contains(tempNodeName))) 
				{
					currMibNode = currmodu.getMibNodeByName(tempNodeName);
				}
			}
			else if(isWhole && isCaseSensitive) // Case Sensitive , Whole word
			{
				if( text.equals( tempNodeName) && !(nodeNameVec.contains(tempNodeName)) )
				{
					currMibNode = currmodu.getMibNodeByName(text);
				}
			}   
			// If the lookup by name returns null, the scan simply goes on to the next label.
			if( currMibNode != null)
			{
				nodeNameVec.addElement(tempNodeName);
				partStr = text;
				isWholeWord = isWhole;
				isCaseSens = isCaseSensitive;
				tempModule=currmodu;
				remNode= currMibNode;
				return currMibNode;
			}
		} 
		// On a miss the query and module are still recorded, but remNode keeps the last hit.
		partStr = text;
		isWholeWord = isWhole;
		isCaseSens = isCaseSensitive;
		tempModule = currmodu;
		return null;
	}
	
	/**
	 * Fills values with up to four trimmed lines of DataParams.store. Outside an applet the file
	 * is read from the working directory; a missing file leaves values untouched. A fifth line
	 * overflows the array, and the exception makes the method return with the first four kept.
	 */
	public void readFile()
	{
		if (browser.applet == null) // Not Applet 
		{
			BufferedReader input=null;
		    String line = new String("");
		    try
			{ 
				input = new BufferedReader( new InputStreamReader( new FileInputStream("DataParams.store")) );
		    }
			catch(Exception fnf)
			{
			    return;
		    }
		    int i = 0;
		    values = new String[4];
		    try
			{
				while ((line = input.readLine()) != null)
				{
					values[i++] = line.trim();
				}
		        if (input != null)
					input.close();
		    }
			catch (Exception e)
			{
		    	return ;
    		}
	  	}
		else 
		{
			// In an applet the file is requested through the SAS client: the request is int 3 plus
			// the filename, and the reply must start with int 4 followed by the content as a UTF
			// string.
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			DataOutputStream das= new DataOutputStream(bao);
			String filename = "DataParams.store";
			try
			{
				das.writeInt(3); // read request
				das.writeUTF(filename);
				byte[] arr= bao.toByteArray();
				if(browser.applet != null)
				{
					// An applet PROTOCOL parameter of "2" skips the request entirely.
					String version1 = browser.applet.getParameter("PROTOCOL");
					if(version1 != null)
					if(version1.trim().equals("2"))
						return;
				}
				if(browser.browserUi.sasclient != null && SASClient.isFileReadWrite())
				{
					byte barr[] = browser.browserUi.sasclient.clientCall(arr);
					if(barr == null )
						return;
					ByteArrayInputStream bai = new ByteArrayInputStream(barr);
					DataInputStream dos = new DataInputStream(bai);
					
					if(dos.readInt() == 4) // read reply
					{
						String content = dos.readUTF();
						// values is replaced before the token count is checked, so a single-line
						// reply leaves all four slots null. At most four lines are kept.
						values = new String[4];
						int i = 0;
						StringTokenizer st= new StringTokenizer(content,"\n");
						int tot = st.countTokens();
						if(tot == 1) 
							return;
						for (int j =0;j < tot; j++)
						{
							values[i++] = st.nextToken().trim();
							if(i == 4)
								break;
						}
					}
				}
				else 
				{
					if (browser.browserUi.sasclient == null)
						System.err.println(SnmpUtils.getString("Not connected to sas"));
					return;

				}
			}
			catch(IOException e)
			{
				System.err.println(SnmpUtils.getString("Error in opening the file : ")+" "+e.getMessage());
				return;
			}
		} // End Of Else (MibAppletMode)
	} // End Of ReadFile
	

	public void removeSnmpPropertyListener(SnmpPropertyListener spl)
	{
		snmptasks.removeSnmpPropertyListener(spl);
	}

	public void setAgentPort( String port ) throws NumberFormatException { snmptasks.setTargetPort( Integer.parseInt( port ) ); }

	public void setCommunity( String comm ) { browserUi.display.community.setText( comm ); }

	public void setDebug( boolean dbg ) { snmptasks.setDebug( dbg ); }

	public void setHostname( String host ) { setTargetHost( host ); }

	public void setLoadFromCompiledMibs( boolean compiled ) { snmptasks.setLoadFromCompiledMibs( compiled ); }

	public void setLoadFromSerializedMibs( boolean serialized ) { snmptasks.setLoadFromSerializedMibs( serialized ); }

	public void setLoadMibsFromDatabase( boolean db ) { snmptasks.setLoadMibsFromDatabase( db ); }

	public void setMibBrowser( MibBrowser browser ) { this.browser = browser; }

	/**
	 * Loads every module named in the string, then registers each one through updateUI. The
	 * separators are space, tab, CR, LF and '|', and double quotes may wrap names that contain
	 * separators.
	 */
	public void setMibModules( String modules )
	{
		try
		{
			browserUi.display.statusDisplay.append(SnmpUtils.getString("Loading MIBs ")+" "+ modules +"\n");
			tree.addMibs( modules );
			browserUi.display.statusDisplay.append(SnmpUtils.getString("Done")+".\n\n");

			String mib = null;
			// The delimiters are returned as tokens. For `a.mib "my mibs/b.mib"|c.mib` the loop
			// yields a.mib, my mibs/b.mib and c.mib, and the lone separator tokens are dropped
			// below.
			StringTokenizer st3= new StringTokenizer(modules," \"\t\n\r|",true);
			Vector mibs = new Vector();
			int tok=st3.countTokens();
			for(int i = 0;i < tok;i++)
			{
				mib = st3.nextToken();
				if (mib.equals("\"")) // quoted name, may contain separators
				{
					try
					{
						mib = "";
						String mib2 = st3.nextToken();
						// i counts each extra token consumed so the outer loop stops at
						// countTokens. An empty pair of quotes is skipped. An unterminated quote
						// ends in the catch with the text gathered so far, which is then added.
						i++;
						if (mib2.equals("\"")) // Only "
							continue ;
						while (!(mib2.equals("\"")))
						{
							mib = mib + mib2;
							mib2 = st3.nextToken();
							i++;
						}
					}catch(Exception e) // unterminated quote
					{

					}
				}
				if (!(mib.equals(" ") || mib.equals("|") || mib.equals("\"") || mib.equals("\t") || mib.equals("\n") || mib.equals("\r")) )
					mibs.addElement(mib);
			}
			int count = mibs.size();
			for ( int j = 0;j < count; j++)
			{
				mib = (String)mibs.elementAt(j);                    
				if (browser.applet == null)
					updateUI(mib+"|"+browser.tree.mibOps.getModuleNameDefinition(mib));
				else
				{
					String modName = browser.applet.getCodeBase().toString();
					try{
						updateUI(mib+"|"+browser.tree.mibOps.getModuleNameDefinition(modName+mib));
					}catch(Exception e)
					{
						updateUI(mib+"|"+browser.tree.mibOps.getModuleNameDefinition(mib));
					}
				}
			}

		}
		catch ( Exception ioe  )
		{
	        Utils.err( SnmpUtils.getString("Loading MIBs Failed: ")+" "+ ioe.getMessage() );
			if ( snmptasks.getDebug() )
				ioe.printStackTrace();
		}
	}

	public void setMibTree( MibTree tree ) { this.tree = tree; }

	public void setMibTreeExpandable( boolean expand ) { snmptasks.expandTree = expand; }

	public void setMultipleObjectID( String oid) { browserUi.display.oid.setText( oid ); }

	public void setObjectID( String oid ) { browserUi.display.oid.setText( oid ); }

	public void setOverwriteCMI( boolean overwrite ) { snmptasks.setOverwriteCMI( overwrite ); }

	public void setOverwriteMibsInDatabase( boolean overwrite ) { snmptasks.setOverwriteMibsInDatabase( overwrite ); }

	public void setReadDesc( boolean readDesc ) { snmptasks.setReadDesc( readDesc ); }

	public void setRetries( String retries ) throws NumberFormatException { snmptasks.setRetries( Integer.parseInt( retries ) ); }

	public void setSerializeMibs( boolean serMibs ) { snmptasks.setSerializeMibs( serMibs ); }

	public void setSerializedMibFileName( String serFile ) { snmptasks.setSerializedMibFileName( serFile ); }

	public void setSetValue( String value ) { if( value != null && !value.equals( "" ) ) browserUi.display.updateSetValue( value); }

	public void setSettingsFrame( MbSettingsFrame frame ) { this.settingsFrame = frame; }

	/**
	 * Null or empty names are ignored. Otherwise the host is added to the display's host list and
	 * set on snmptasks.
	 */
	public void setTargetHost( String host ) { if( host != null && !host.equals( "" ) ) { browserUi.display.updateHost( host ); snmptasks.setTargetHost( host ); } }

	/**
	 * Each name is passed in turn to setTargetHost, so the last non-empty name is the one set last
	 * on snmptasks.
	 */
	public void setTargetHostNames( Vector hostNames ) { 
		if(hostNames != null) 
		{
				Enumeration enu1 = hostNames.elements();
		    while( enu1.hasMoreElements() ) {
			    setTargetHost( (String) enu1.nextElement() );
		    }
		}
	}

	public void setTargetPort( int port ) { snmptasks.setTargetPort( port ); }

	public void setTimeout( String timeout ) throws NumberFormatException { snmptasks.setTimeout( Integer.parseInt( timeout ) ); }

	public void setTrapPort( int port ) { trapport = port; }

	void setVersionString( String version ) { this.version = version; }

	public void setWriteCommunity( String comm ) { browserUi.display.writeCommunity.setText( comm ); }

	public void unloadMib( String mib )
	{
		try
		{
			tree.deleteMib( mib );
		}
		catch ( Exception ioe  )
		{
	        Utils.err( SnmpUtils.getString("Unloading MIB Failed: ")+" "+ ioe.getMessage() );
			if ( snmptasks.getDebug() )
				ioe.printStackTrace();
		}
	}

	/**
	 * Expects "file|module", and in applet mode a newline also separates. A name with exactly one
	 * token is ignored. A new module name is mapped to its file and gets a menu entry, while a
	 * known one has its menu rearranged. The whole string is then written to the config.
	 */
	void updateUI(String name)
	{
		StringTokenizer st1 = null;
		if (browser.applet == null)
			st1 = new StringTokenizer(name,"|");
		else
			st1 = new StringTokenizer(name,"|\n");
		String mibname = "";
		String mibfile = null;
		int count = st1.countTokens();
		if(count != 1 )  
		{
			mibfile = st1.nextToken();
			mibname = st1.nextToken();
			if(!browserUi.mibHashtable.containsKey(mibname))
			{
				browserUi.mibHashtable.put( mibname, mibfile);
				browserUi.addMibMenu( mibname );
			}
			else 
				browserUi.reArrangeMenu(mibname);
			browserUi.writeToConfig( name );
		}
	}

	
	public void v3Settings()
	{
	}
	
	/**
	 * Fills the detail panel for the selected tree node. A trap shows only its description. A
	 * textual convention shows only its syntax. A MIB node shows its OID, syntax, access, status,
	 * reference, index names and description. A NodeData without a node clears every field.
	 */
	public void valueChangedPassed(NodeData node)
	{
			if(node instanceof NodeData)
			{
				if (node.isMibTrap() == true)
				{
					browserUi.display.nodeoid.setText(" ");
					browserUi.display.oid.setText(" ");
					browserUi.display.syntax.setText("");
					browserUi.display.syntax.setCaretPosition(0);
					browserUi.display.access.setText(" ");
					browserUi.display.status.setText(" ");
					browserUi.display.reference.setText(" ");
					browserUi.display.index.setText("");
					description = node.mibTrap.getDescription();
					if (description != null)
					{
						/*  Added code for splitting the description */
						st = new StringTokenizer(description,"\n",true);
						sb = new StringBuffer(" ");
						while(st.hasMoreTokens())
						{
	      					spaceToken = new StringTokenizer(st.nextToken()," \t");
							while(spaceToken.hasMoreTokens())
							sb.append(spaceToken.nextToken()+" ");
						}
					}
					if (sb != null)
						description = new String(sb);
 					browserUi.display.descr.setText(description);
					browserUi.display.descr.setCaretPosition(0);
				}
				else if (node.isMibTC()== true)
				{
					browserUi.display.nodeoid.setText(" ");
					browserUi.display.oid.setText(" ");
					browserUi.display.syntax.setText(node.mibTC.getSyntax().getDescription());
					browserUi.display.syntax.setCaretPosition(0);
					browserUi.display.access.setText(" ");
					browserUi.display.status.setText(" ");
					browserUi.display.reference.setText(" ");
					browserUi.display.index.setText("");
					browserUi.display.descr.setText(" ");
					browserUi.display.descr.setCaretPosition(0);
				}				
				else if (node.node!= null)
				{
					browserUi.display.nodeoid.setText(node.node.getNumberedOIDString());
					// The typed OID is kept when it already resolves to a node with this node's
					// label, for example with an instance suffix. Otherwise it is replaced by the
					// node's OID string; an unresolved field compares as "".
					MibNode nodeTemp = mibOps.getMibNode(mibOps.getSnmpOID(browserUi.display.oid.getText()));
					String str = "";
					String str1 = "";
					if(nodeTemp !=null)
						str = nodeTemp.getLabel();
					else
						str = str1;
					if (!(str.equals(node.node.getLabel())))
					{
						browserUi.display.oid.setText(node.node.getOIDString());
					}
					LeafSyntax type = node.node.getSyntax();
					if(type != null)
					{
						browserUi.display.syntax.setText(type.getDescription());
						browserUi.display.syntax.setCaretPosition(0);
					}
					else
					{
						browserUi.display.syntax.setText("");
						browserUi.display.syntax.setCaretPosition(0);
					}
					browserUi.display.access.setText(node.node.printAccess());
					browserUi.display.status.setText(node.node.getStatus());
					browserUi.display.reference.setText(node.node.getReference());
					
					
					// Index names are appended one by one, each followed by a space.
					Vector indexName = node.node.getIndexNames();
					browserUi.display.index.setText("");
					if(indexName != null)
					{
						for (int i = 0;i < indexName.size(); i++)
							browserUi.display.index.setText(browserUi.display.index.getText()+indexName.elementAt(i)+" ");
					}
					description = node.node.getDescription();
					if (description != null)
					{
						/*  Added code for splitting the description */
						st = new StringTokenizer(description,"\n",true);
						sb = new StringBuffer(" ");
						while(st.hasMoreTokens())
						{
							String token=st.nextToken();
							spaceToken = new StringTokenizer(token," \t");
							while(spaceToken.hasMoreTokens())
							{
								String searchToken=spaceToken.nextToken();
								sb.append(searchToken+" ");
							}
						}
						if (sb != null)
							description = new String(sb);
	 					browserUi.display.descr.setText(description);
						browserUi.display.descr.setCaretPosition(0);
					}
					else
					{
						browserUi.display.descr.setText("");
					}
				}
				else
				{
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
}
