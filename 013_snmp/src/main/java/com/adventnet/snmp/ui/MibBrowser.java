/*
 * Embeddable Swing panel that builds a SNMP MIB browser from four parts: a view (MibBrowserUI), a
 * DefaultMibBrowserModel, an SnmpTasks helper and a MibTree. It then exposes their settings as
 * bean-style accessors. Each constructor stores its optional applet and tree, creates the
 * SnmpTasks and then calls setup. Setup builds the view, the model and the tree in a fixed order
 * and puts the view in the centre of a BorderLayout. After that, nearly every public method
 * forwards either to the model (connection, MIB-loading and selection state) or to the view
 * (menus, toolbar, display mode).
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpPropertyListener;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.net.URL;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class MibBrowser extends JPanel {

	/**
	 * Display panel that setup takes from the model.
	 */
	MbDisplayPanel display = null;
	MibBrowserUI browserUi = null;
	/**
	 * Concrete model holding connection parameters, MIB-loading options and the current selection;
	 * most public accessors forward to it.
	 */
	DefaultMibBrowserModel browserModel = null;
	/**
	 * Created in every constructor before setup, because setup passes it to both the model and the
	 * view.
	 */
	SnmpTasks snmptasks ;
	/**
	 * Either supplied by a constructor or, when still null in setup, built there on the model's
	 * MibOperations.
	 */
	MibTree tree = null;
	MibOperations mibOps = null;
	/**
	 * Non-null only after an applet constructor; setup uses it to pick the applet variants of
	 * MibBrowserUI and MibTree.
	 */
	Applet applet=null;
	/**
	 * Held by this panel itself rather than by the model, and reached only through the accessor
	 * pair below.
	 */
	LineGraphBean lineGraphBean = null;
	
	public MibBrowser() 
	{
		snmptasks = new SnmpTasks(this);
		setup();
	}
	
	
	public MibBrowser(MibTree tree) 
	{
		// The tree must be stored before setup, so that setup attaches it instead of building a
		// new one.
		this.tree = tree;
		snmptasks = new SnmpTasks(this);
		setup();
	}
	
	public MibBrowser(Applet applet) 
	{		
		// Only this constructor registers the applet with SnmpUtils, and only when
		// internationalize has already turned INTERNATIONALIZE on.
		if(SnmpUtils.INTERNATIONALIZE)
		{	
			SnmpUtils.setApplet(applet);
		}
		this.applet = applet;
		snmptasks = new SnmpTasks(this, applet );
		setup();
	}


	public MibBrowser(Applet applet, MibTree tree) 
	{		
		this.tree = tree;
		this.applet = applet;		
		snmptasks = new SnmpTasks(this, applet );
		setup();
	}

	public void setTrapPort( int trapport )
	{
		browserModel.setTrapPort(trapport);
	}


	public void addSnmpPropertyListener(SnmpPropertyListener spl)
	{
		browserModel.addSnmpPropertyListener(spl);
	}
	
	void appendDebugText(String msg)
	{
		browserUi.appendDebugText(msg);
	}

	public void cleanUp()
	{
		browserModel.cleanUp ();
	}

	ImageIcon [] createImageIcon(String[] buttonNames )
	{
		return browserUi.createImageIcon(buttonNames);
	}

	public boolean findNext(String target, 
			boolean casesensitive,
			boolean wrap,
			boolean searchupward)
	{				   
		return browserModel.findNext(target,casesensitive,wrap,searchupward);
	}

	public String getAgentPort()
	{
		return browserModel.getAgentPort();
	}

	JButton getButtonAt(int i)
	{
		return browserUi.getButtonAt(i);
	}

	/**
	 * Character encoding is kept on SnmpTasks, not on the model, so this getter and
	 * setCharacterEncoding go to the snmptasks field directly.
	 */
	public String getCharacterEncoding()
	{
		return snmptasks.getCharacterEncoding();
	}
	
	public String getCommunity()
	{
		return browserModel.getCommunity();
	}

	JTextArea getDebugText()
	{
		return browserUi.getDebugText();
	}

	String getGraphType()
	{
		return browserUi.getGraphType();
	}

	public String getHostname()
	{
		return browserModel.getHostname();
	}
	
	public LineGraphBean getLineGraphBean()
	{
		return lineGraphBean;
	}

	public MbDisplayPanel getMbDisplayPanel()
	{
		return browserUi.getMbDisplayPanel();
	}

	public JMenuBar getMenuBar()
	{
		return browserUi.getMenuBar();
	}

	public Font getMenuFont()
	{		
		return browserUi.getMenuFont();
	}

	public int getMibBrowserDisplayView()
	{
		return browserUi.getMibBrowserDisplayView();
	}


	public String getMibModules()
	{
		return browserModel.getMibModules();
	}

	public MibOperations getMibOperations()
	{
		return browserModel.getMibOperations();
	}

	public MibTree getMibTree()
	{
		return browserModel.getMibTree();
	}

	/**
	 * Overrides JPanel sizing so that layout managers size the browser from the inner view;
	 * getPreferredSize below does the same.
	 */
	public Dimension getMinimumSize()
	{
		return browserUi.getMinimumSize();
	}


	public String getMultipleObjectID()
	{
		return browserModel.getMultipleObjectID();
	}


	Vector getMultipleOids()
	{
		return browserModel.getMultipleOids();
	}


	public String getNumericObjectID()
	{
		return browserModel.getNumericObjectID();

	}

	public String getObjectID()
	{
		return browserModel.getObjectID();
	}


	public boolean getOverwriteCMI()
	{
		return browserModel.getOverwriteCMI();
	}


	Vector getPathInfo()
	{
		return browserModel.getPathInfo();
	}

	public Dimension getPreferredSize()
	{
		return browserUi.getPreferredSize();
	}

	public String getRetries()throws NumberFormatException
	{
		return browserModel.getRetries();
	}


	public MibModule getSelectedModule ()
	{
		return browserModel.getSelectedModule ();
	}
	
	public String getSerializedMibFileName ()
	{
		return browserModel.getSerializedMibFileName();
	}
	
	public String getSetValue()
	{
		return browserModel.getSetValue();
	}

	String[] getSetValues() 
	{
		return browserModel.getSetValues();
	}


	public SnmpTasks getSnmpTasks()
	{
		return browserModel.getSnmpTasks();
	}

	public String getTargetHost()
	{
		return browserModel.getTargetHost();
	}

	public Vector getTargetHostNames()
	{
		return browserModel.getTargetHostNames();
	}
		
	public int getTargetPort()
	{
		return browserModel.getTargetPort();
	}

	public String getTimeout()
	{
		return browserModel.getTimeout();
	}

	public ToolBar getToolBar()
	{
		return browserUi.getToolBar();
	}

	public int getTrapPort()
	{
		return browserModel.getTrapPort();
	}

	public TrapViewer getTrapViewer()
	{
		return browserUi.getTrapViewer();
	}

	String getVersionString()
	{
		return browserModel.getVersionString();
	}


	public String getWriteCommunity()
	{
		return browserModel.getWriteCommunity();
	}	
	
	/**
	 * Writes the model's hideJdbc field directly instead of calling a model method.
	 */
	public void hideJdbc(boolean hideJdbc)
	{
		this.browserModel.hideJdbc = hideJdbc;
	}
	
	public void initJdbcParams(String jdbcDrivers,
							   String jdbcUrl,
							   String jdbcUserName,
							   String jdbcPassword)
	throws ClassNotFoundException,SQLException
	{
		browserModel.initJdbcParams(jdbcDrivers, jdbcUrl, jdbcUserName,
									jdbcPassword);
	}
	
	
	/**
	 * Static and global: it sets the UI font, the locale and the INTERNATIONALIZE flag for every
	 * browser, and it must run before an applet constructor if that constructor is to call
	 * SnmpUtils.setApplet.
	 */
	public static void internationalize(Locale locale, Font font)
	{
		SnmpUIUtils.setFont(font);
		SnmpUtils.INTERNATIONALIZE = true;
		SnmpUtils.locale = locale;
	}
	
	
	public boolean isLoadFromCompiledMibs()
	{
		return browserModel.isLoadFromCompiledMibs ();
	}
	
	public boolean isLoadFromSerializedMibs()
	{
		return browserModel.isLoadFromSerializedMibs ();
	}
	
	public boolean isLoadMibsFromDatabase()
	{
		return browserModel.isLoadMibsFromDatabase ();
	}
	
	
	public boolean isMenuBarVisible()
	{
		return browserUi.isMenuBarVisible();
	}

	public boolean isOverwriteMibsInDatabase()
	{
		return browserModel.isOverwriteMibsInDatabase ();
	}

	public boolean isReadDesc()
	{
		return browserModel.isReadDesc ();
	}
	
	public boolean isSerializeMibs()
	{
		return browserModel.isSerializeMibs ();
	}
	

	public boolean isToolBarVisible()
	{
		return browserUi.isToolBarVisible();
	}

	public void loadMib(String fileName)
	{
		browserModel.loadMib (fileName);
	}
	
	/**
	 * Releases resources through the SnmpTasks that the model returns, not through the snmptasks
	 * field.
	 */
	public void releaseResources()
	{
		getSnmpTasks().releaseResources();
	}


	public void removeSnmpPropertyListener( SnmpPropertyListener spl )
	{
		browserModel.removeSnmpPropertyListener(spl);
	}

	public void setAgentPort(String agentport)throws NumberFormatException
	{
		browserModel.setAgentPort(agentport);
	}


	public void setCharacterEncoding(String encoding)
	{
		snmptasks.setCharacterEncoding(encoding);
	}
	
	public void setCommunity(String community)
	{
		browserModel.setCommunity(community);
	}

	public void setDebug( boolean isDebug )
	{
		browserModel.setDebug( isDebug );
	}

	void setGraphType(String gt)
	{
		browserUi.setGraphType(gt);
	}

	public void setHostname(String hostname)
	{
		browserModel.setHostname(hostname);
	}


	/**
	 * Assigns the view's helpurl field directly.
	 */
	public void setHelpURL( URL url )
	{
		browserUi.helpurl = url;
	}

	public void setLineGraphBean(LineGraphBean lineGraphBean)
	{
		this.lineGraphBean = lineGraphBean;
	}
	
	public void setLoadFromCompiledMibs (boolean val)
	{
		browserModel.setLoadFromCompiledMibs (val);
	}
	
	public void setLoadFromSerializedMibs (boolean val)
	{
		browserModel.setLoadFromSerializedMibs (val);
	}

	public void setLoadMibsFromDatabase (boolean val)
	{
		browserModel.setLoadMibsFromDatabase (val);
	}


	public void setMenuBarVisible( boolean visible)
	{
		browserUi.setMenuBarVisible(visible);
	}

	public void setMenuFont(Font font)
	{
		browserUi.setMenuFont(font);
	}

	public void setMibBrowserDisplayView(int displayView)
	{
		browserUi.setMibBrowserDisplayView(displayView);
	}



	public void setMibModules( String mibModules )
	{
		browserModel.setMibModules(mibModules);
	}


	/**
	 * Sends the new MibOperations to SnmpTasks and to the model's tree; this panel's mibOps field
	 * keeps the value read in setup.
	 */
	public void setMibOperations( MibOperations mibOperations )
	{		
		this.snmptasks.setMibOperations(mibOperations);
		this.browserModel.tree.mibOps = mibOperations;
	}


	public void setMibTreeExpandable(boolean isExpandable)
	{
		browserModel.setMibTreeExpandable(isExpandable);
	}


	public void setMultipleObjectID(String multipleOids)
	{
		browserModel.setMultipleObjectID(multipleOids);
	}

	public void setObjectID(String objectID)
	{
		browserModel.setObjectID(objectID);
	}
	
	public void setOverwriteCMI(boolean overwriteCMI)
	{
		browserModel.setOverwriteCMI(overwriteCMI);
	}

	public void setOverwriteMibsInDatabase (boolean val)
	{
		browserModel.setOverwriteMibsInDatabase (val);
	}

	public void setReadDesc(boolean isReadDesc)
	{
		browserModel.setReadDesc(isReadDesc);
	}

	public void setRetries(String numRetries)throws NumberFormatException
	{		
		browserModel.setRetries(numRetries);
	}	
	
	public void setSerializeMibs(boolean val)
	{
		browserModel.setSerializeMibs (val);
	}


	public void setSerializedMibFileName (String fileName)
	{
		browserModel.setSerializedMibFileName (fileName);
	}
	
    public void setSetValue(String setValue)
    {
		browserModel.setSetValue(setValue);
    }

	public void setSettingsTitle( String title )
	{
		browserUi.setSettingsTitle( title );
	}


	public void setTargetHost(String targetHost)
	{
		browserModel.setTargetHost(targetHost);
	}


	public void setTargetHostNames(Vector hostnames)
	{
		browserModel.setTargetHostNames(hostnames);
	}

	public void setTargetPort(int targetPort)
	{
		browserModel.setTargetPort(targetPort);
	}
	
	public void setTimeout(String timeout)throws NumberFormatException
	{
		browserModel.setTimeout(timeout);
	}

	public void setToolBarVisible(boolean visible)
	{
		browserUi.setToolBarVisible(visible);
	}
	
	ToolBar setUpDebugToolBar()
	{
		return browserUi.setUpDebugToolBar();
	}

	ToolBar setUpToolBar()
	{
		return browserUi.setUpToolBar();
	}


	void setVersionString(String versionString)
	{
		browserModel.setVersionString(versionString);
	}


	public void setWriteCommunity(String writeCommunity)
	{
		browserModel.setWriteCommunity(writeCommunity);
	}	

	/**
	 * Order matters here. The view must exist before the model, because the model is constructed
	 * with it. The model then gets the back-reference to this panel and supplies the MibOperations
	 * that a default tree is built on. The tree must be handed to the model before browserUi.setup
	 * lays out the components.
	 */
	void setup()
	{
		if(applet==null)
		{
			browserUi = new MibBrowserUI();
		}
		else
		{
			browserUi = new MibBrowserUI(applet);
		}
		
		//Model
		browserModel = new DefaultMibBrowserModel(this.snmptasks,this.browserUi);
		browserUi.setModel(browserModel, this.snmptasks);
		browserModel.setMibBrowser(this);
		mibOps = browserModel.getMibOperations();		
		
		display = browserModel.getDisplay();
		// A tree passed to a constructor is kept; otherwise one is built on the model's
		// MibOperations, using the applet variant when an applet was given.
		if( tree == null )
		{
			if( this.applet != null)
			{
				this.tree = new MibTree(this.mibOps, this.applet);
			}
			else
			{
				this.tree = new MibTree(this.mibOps);
			}			
		}
		// Gives the tree a 100 by 100 minimum size, for layouts that honour it.
		tree.setMinimumSize(new Dimension(100, 100));
		browserModel.setMibTree(tree);	
		//setup UI
		browserUi.setup();		
		// The view goes in the centre of a BorderLayout, so it takes all the space of this panel.
		setLayout(new BorderLayout());		
		add("Center", browserUi);		
	}

	public void unloadMib (String mibName)
	{
		browserModel.unloadMib (mibName);
	}
}
