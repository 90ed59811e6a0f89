/*
 * Shows an SNMP table, held in a SnmpTablePanelModel, as a page of rows in a JJTable, and lets the
 * user page through it, poll it, edit rows, graph cells and change fetch settings. A horizontal
 * scrollbar pages through columns: it tells the model which column to show first, and the table
 * headers are then rebuilt. Buttons, radio buttons, popup menu items, keys and the polling Timer
 * all end in actionPerformed, which picks a branch by action command string. Each branch calls a
 * model fetch method (getEntriesFromStart, Next, Prev or Refresh) and then tableUpdate or
 * tableChanged to redraw. The settings window is built once; its field values are kept in temp*
 * strings so that Close or Escape can restore them and OK or Enter can apply them. Most handlers
 * dereference tablebeanmodel, so setModel must run before the user acts on the panel.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.utils.ButtonPanel;
import com.adventnet.utils.RadioGroupPanel;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;
import com.sun.jimi.core.component.JimiCanvas;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/** 
 * Table component for snmp tables
 */

class SnmpTablePanelUI extends JPanel implements ListSelectionListener, ActionListener, ItemListener, FocusListener, MouseListener,AdjustmentListener,TableCellRenderer,TableColumnModelListener,KeyListener
{
  /**
   * Current page number shown in the page label; Next and Prev change it, and tableUpdate resets
   * it from the model at the end of the table.
   */
  int  page = 0;
  /**
   * True between StartPolling and StopPolling.
   */
  boolean poll=false;
  /**
   * Last horizontal scrollbar value, that is, the first visible column offset; getscrolledvalue
   * returns it.
   */
  int scrolled = 0;
  private Clipboard system;
  /**
   * Set by Select All so that the next Copy takes every column; Copy resets it.
   */
  private boolean selectAll = false;
  //indices of the navigation buttons

  private int START_B 	  = 0;
  private int NEXT_B  	  = 1;
  private int PREV_B  	  = 2;
  private int POLL_B  	  = 3;
  private int STOP_B  	  = 4;
  private int REFRESH_B   = 5;
  
  //indices of the row and graph buttons

  private int ADD_B        =0;
  /**
   * These indices address buttonpanel1, so they overlap the values of the navigation indices
   * above.
   */
  private int DELETE_B     =1;
  private int GRAPH_B      =2;
  private int AUGMENTEDTABLE_B =3;
  private int INDEX_B      =4;
  /**
   * Index of the Origin radio button inside indexrapanel (Index is 1), not a button panel index.
   */
  private int ORIGIN_B     =0;
  //row count to apply when a model is set
  
  private int rowCount=0;
  
  /**
   * Polling timer. Its delay is set from pollinterval in startPoll. Its listeners forward each
   * tick to actionPerformed and, on a custom panel, also refresh the model and the table.
   */
  private Timer Timer1;    
  // flag determines whether to get from index 
  private boolean isGetFromIndex = false;
  /**
   * True means GetNext retrieval, false means GetBulk; it is read from the model and decides which
   * mode radio button the settings window selects.
   */
  private boolean retrievalMode = true;
  /**
   * isAugmentedTable enables the Original/Augmented toggle button; isAugmentedDisplay tracks which
   * of the two views the model currently shows.
   */
  private boolean isAugmentedTable = false;
  private boolean isAugmentedDisplay = false;
  
  /**
   * When false, init skips the top panel, the button panels and the settings components.
   */
  private boolean isCustomPanel = true;
  // flags set once Start is pressed in origin or index mode
  
  private boolean isStartSessionStarted = false;
  /**
   * Together with isStartSessionStarted, records whether Start was pressed in index mode or in
   * origin mode; see isEnableRefr.
   */
  private boolean isIndexSessionStarted = false;
  
  //GraphType
  private boolean graph= true;

  /** 
   * for setting values in SettingWindow
   */
   private String lastpollval = null;
   /**
    * Snapshots of the settings fields taken when the settings window is built and after each
    * apply. Close and Escape write them back into the fields. lastpollval holds the last polling
    * interval that was applied without error.
    */
   private String temppollval = null;
   private String tempcolCount = null;
   private String tempnoColumnGet=null;
   private String temprowval    = null;
   private String tempport        = null;
   private String temptable=null;
   /**
    * Initial Max-Repetitions text, and the value restored on Close.
    */
   private String tempmr="5";
   private String version="v1";
   /**
    * Community strings read from the fields each time the settings window is shown, so that Close
    * can restore them.
    */
   private String tempcommunity="null";
   private String tempwritecommunity="null";
   
   /**
    * The data model that every fetch, edit and column operation goes through; null until setModel
    * is called.
    */
   protected SnmpTablePanelModel tablebeanmodel = null;
   Applet applet=null;
   private SnmpTableModel tablemodel = null;
   private RadioGroupPanel moderapanel = null;
   private ButtonPanel buttonpanel = null;
   ButtonPanel buttonpanel1=null;
   private RadioGroupPanel indexrapanel = null;
   /**
    * Rows of not-accessible index values from the model, each row starting with the index columns.
    */
   String sb[][]     = null;
   /**
    * Main table; its column model is rebuilt by setColumnHeader whenever the columns or the scroll
    * offset change.
    */
   protected JJTable table;
   /**
    * Helper table built by the Index frame only to supply a model for the main table.
    */
   protected JTable table1;
  //the settings window
  JFrame settingWindow = null;

  // Input texboxes & combobox 
 
  private JTextField rowBox;
  protected JTextField indBox;
  private JTextField pollBox;
  private JTextField colCount ;
  private JTextField noColumnGet;
  private JCheckBox columnSplit;
  private JButton close;
  private JTextField port ;
  private JTextField tableBox;
  private JTextField maxRep ;
  private JPasswordField community=null;
  private JPasswordField writeCommunity=null;
  private JButton   ok ;
  JTextField hostBox; 
  //Button for settings
  private JButton settButton;
  //JLables
  private JLabel pageLab;
  private JLabel hostLab;
  Font lfont = SnmpUIUtils.getFont();
  //version combobox
  
  private String versionStr[] = {
                          SnmpUtils.getString("v1"),
                          SnmpUtils.getString("v2c"),
			  SnmpUtils.getString("v3")
			  };
  /**
   * Item order v1, v2c, v3 matches the selected indices 0, 1 and 2 tested when settings are
   * applied.
   */
  private JComboBox versionBox = new JComboBox(versionStr);
  
  //Graphtype combobox
  private String strgraph[] = {
                          SnmpUtils.getString("Line Graph"),
			  SnmpUtils.getString("Bar Graph")
                        };
 
  /**
   * Index 0 is the line graph (graph == true) and index 1 is the bar graph.
   */
  private JComboBox graphtype   =new JComboBox(strgraph);
  // we use this menu on right-click
  private JPopupMenu menu = null;
  /**
   * View column of the last header click; the HeaderEditor command uses it.
   */
  private int viewColumn = 0;
  /**
   * Model-side column index of the selected column, taken from getColumnIndex and used as the
   * column part of graph OIDs.
   */
  private int columnSelected = 0;
  private boolean model =false;
  private RowAddEditor rowaddeditor=null;
  private IndexEditor indexeditor=null;

// button label  
  private String []buttonlabel = { 
	                SnmpUtils.getString("Start"), 
			SnmpUtils.getString("Next"),
			SnmpUtils.getString("Prev"),
			SnmpUtils.getString("StartPolling"),
			SnmpUtils.getString("StopPolling"),
			SnmpUtils.getString("Refresh")
			};
  // button labels for the row and graph buttons
  
  private String []buttonlabel1 = { 
	                SnmpUtils.getString("Add"),	
			SnmpUtils.getString("Delete"),
			SnmpUtils.getString("Graph"),
			       SnmpUtils.getString("OriginalTable"),			
			SnmpUtils.getString("IndexEditor") 
			};
  //tooltips for the navigation buttons
  
 
  private String []buttontooltips = {
       	   		SnmpUtils.getString("Show selected number of rows"), 
			SnmpUtils.getString("Show table rows of the next page"),
			SnmpUtils.getString("Show table rows of the previous page"),			
			SnmpUtils.getString("Start Polling the Table Values"),
			SnmpUtils.getString("Stop Polling The Table "),
			SnmpUtils.getString("Refresh the table")
			}; 
  //tooltips for the row and graph buttons
  
  private String []buttontooltips1 = {
	        SnmpUtils.getString("Add a new row to the table"),	
	        SnmpUtils.getString("Delete the selected rows from the table"),	
		SnmpUtils.getString("view Graph for selected cell(s)"),
		       SnmpUtils.getString("Show Augmented table or Original table"),
		SnmpUtils.getString("Index from which table has to be fetched")
			};
  
  //mnemonics for buttons

  private String []mnemonic =  {
	        SnmpUtils.getString("r"),
			SnmpUtils.getString("n"),
			SnmpUtils.getString("p"),
			SnmpUtils.getString("l"),
			SnmpUtils.getString("t"),
			SnmpUtils.getString("f")
			};
  private String []mnemonic1 =  {
	     SnmpUtils.getString("a"),
	     SnmpUtils.getString("d"),
	     SnmpUtils.getString("g"),
	             SnmpUtils.getString("b"),
	     SnmpUtils.getString("e")
			}; 
  // horizontal scrollbar for moving through the columns
    private JScrollBar hscrbar; 
//value of scrollbar;
  private int scrollBarVal = 0 ;

   int[] tempInt ={0};
   /**
    * temporary for table name
    */
     String tablename;
     
     /**
      * Polling interval in seconds; startPoll multiplies it by 1000, and 0 turns polling off.
      */
     int pollinterval= 5;
     /**
      * Description window for a column's MIB node, created on demand and set to null when it is
      * closed.
      */
     MibDescription mibdescr=null;
//layouts for placement of the components
GridBagLayout  gridbag = new GridBagLayout();
/**
 * Shared constraints object. setConstraints overwrites every field before each add, and
 * GridBagLayout copies the constraints when a component is added, so reusing the object does not
 * disturb components placed earlier.
 */
GridBagConstraints cons = new GridBagConstraints();
/**
 * Insets used by the next setConstraints call; the layout code reassigns it before each group of
 * fields.
 */
Insets inset;
/**
 * Creates the default SnmpTablePanelUI with all the defaults values set and initialized.
 */
 
public SnmpTablePanelUI() 
  {
     // init builds the whole component tree, so a panel is usable before any model is set.
     init();
  } 

/**
 * Creates a new instance of SnmpTablePanelUI 
 */
public SnmpTablePanelUI(Applet applet)
{
     // init runs before the applet is assigned, so during construction setListeners still sees
     // applet as null.
     init();
     this.applet=applet;
     
}
/** initializes the JPanel
 */
 private void init()
{  
  // Timer for polling
  
  Timer1= new Timer(0, new ActionListener()
  {
    // Forwards each timer tick to the panel's actionPerformed with an empty action command; the
    // refresh itself is done by the second listener that setListeners adds.
    public void actionPerformed(ActionEvent e)
     {
	SnmpTablePanelUI.this.actionPerformed(new ActionEvent(e.getSource(),
					      0,
					      ""));
	    
     }	
  });
  
  // The build order matters: setParameterValues and setListeners work on components that
  // constructTable and constructCustomPanel create.
  setLayout(gridbag);
  setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.blue,Color.gray),""));
  constructTable();
  if(isCustomPanel)
     constructCustomPanel();
  setParameterValues();
  setListeners();
}

/** to create and add table and hscrollbar to the panel
 */
 private void constructTable()
{
     // JJTable adds setColumnHeader, which builds TableColumns limited to the columns the model
     // shows.
     table = new JJTable();
     table.sizeColumnsToFit(-1);
     JScrollPane tablepane = new JScrollPane(table);
     tablepane.setPreferredSize(new Dimension(500,250));
     // Before a model exists the scrollbar keeps default bounds. Otherwise its visible amount and
     // maximum both equal the view column count, leaving no room to scroll until updateScrollBar
     // sets the real maximum.
     if(tablebeanmodel == null)
	 hscrbar=new JScrollBar(JScrollBar.HORIZONTAL);
     else
	 hscrbar=new JScrollBar(JScrollBar.HORIZONTAL,0,tablebeanmodel.getTableViewColumnCount(),0,tablebeanmodel.getTableViewColumnCount());
     
   inset =new Insets(0,0,0,0);
    // The table at row 0 takes all the vertical stretch; the scrollbar at row 1 has weighty 0, so
    // it keeps its own height.
    setConstraints(0,0,1,1,0.5,0.5,cons.CENTER,cons.BOTH,inset,0,0);
        add(tablepane,cons);
    setConstraints(0,1,1,1,0.5,0.0,cons.CENTER,cons.BOTH,inset,0,0);
     add(hscrbar,cons);
    // One unit scrolls one column; a block scroll moves two columns.
    hscrbar.setUnitIncrement(1);
    hscrbar.setBlockIncrement(2);
     table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
     table.getSelectionModel().setValueIsAdjusting(true);
    
     table.setBackground(new Color(255,255,255));
}
/** sets the constraints for Layout manager
 */
private void setConstraints(int x,int y,int g_w,int g_h,double w_x,double w_y,int anc,int fil,Insets ins,int ipa_x,int ipa_y)
{
    // Fills every field of the shared cons object, so no value carries over from the previous
    // component.
    cons.gridx 		=	x;
    cons.gridy 		=	y;
    cons.gridwidth 	=	g_w;
    cons.gridheight	=	g_h;
    cons.weightx	=	w_x;
    cons.weighty	=	w_y;
    cons.anchor		=	anc;
    cons.fill		=	fil;
    cons.insets		=	ins;
    cons.ipadx		=	ipa_x;
    cons.ipady		=	ipa_y;
}

/** 
 * Here the fields in the top and button panels are added.  It also creates the 
 * components used by the settings window.
 */
  private void constructCustomPanel()
{ 
  // panel holds the View-from radio group and panel1; panel1 holds the host label, host box, page
  // label and Settings button.
  JPanel panel =new JPanel();
  JPanel panel1 = new JPanel();
  panel.setLayout(gridbag);
  panel1.setLayout(gridbag);       
    String []indexlabel=    { SnmpUtils.getString("Origin"),
			     SnmpUtils.getString("Index") 
			     };
    
String []indexlabel1 = {
                        SnmpUtils.getString("o"),
                        SnmpUtils.getString("i") 
                       };
String []indexlabel2 = {
                          SnmpUtils.getString("Display the table starting from the first row"), 
			  SnmpUtils.getString("Display the table starting from index given") 
                       };  
    // Radio group for Origin (index 0) and Index (index 1); its events reach actionPerformed with
    // the localized labels as commands.
    indexrapanel=new RadioGroupPanel(SnmpUtils.getString("View from  ")+" ",indexlabel, this,indexlabel1,indexlabel2);
    indexrapanel.setLayout(gridbag);
   
 // input field for getting the index fron which table has to be fetched
    indBox = new JTextField("0");
    // indBox sits in column 3 of the radio group row and holds the start index used by
    // getEntriesFromStart.
    setConstraints(3,0,1,1,1,1,cons.CENTER,cons.HORIZONTAL,inset,0,0);
    indexrapanel.add(indBox,cons);
    indexrapanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.red),""));
   setConstraints(0,0,1,1,1.0,0,cons.CENTER,cons.HORIZONTAL,inset,0,0);
   // This border replaces the one set two lines above.
   indexrapanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
    panel.add(indexrapanel,cons); 
    
    // host label and box, page label and settings button
  
    inset = new Insets(0,0,0,3);
    // The host label, host box, page label and Settings button take columns 0 to 3 of panel1's
    // single row.
    setConstraints(0,0,1,1,1,0,cons.CENTER,cons.HORIZONTAL,inset,0,0);
    hostLab = new JLabel(SnmpUtils.getString("Host"),SwingConstants.RIGHT);
    hostLab.setFont(lfont);
    hostLab.setDisplayedMnemonic('h');
    hostLab.setForeground(Color.black);
    panel1.add(hostLab,cons);
    inset = new Insets(0,0,0,2);
    setConstraints(1,0,1,1,1,0,cons.CENTER,cons.HORIZONTAL,inset,0,0);
     // The host text reaches the model only when the box loses focus with non-blank text; see
     // setListeners.
     hostBox=new JTextField("",12);
     hostBox.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.black),""));
     hostLab.setLabelFor(hostBox);
    panel1.add(hostBox,cons);
    
    setConstraints(2,0,1,1,1,0,cons.CENTER,cons.HORIZONTAL,inset,0,0);
    // Starts at page 0 and 0 rows; tableUpdate rewrites it after each fetch.
    pageLab=new JLabel(SnmpUtils.getString("Page")+" :"+0+" "+SnmpUtils.getString("Rows")+" :"+0,SwingConstants.RIGHT);
    pageLab.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
    pageLab.setFont(lfont);
    pageLab.setForeground(Color.black);
    panel1.add(pageLab,cons);
    setConstraints(3,0,1,1,1,0,cons.CENTER,cons.HORIZONTAL,inset,0,0);
    settButton = new JButton(SnmpUtils.getString("Settings"));
    // The Settings button sends the literal command settings, not a localized one.
    settButton.setActionCommand("settings");
    settButton.setFont(lfont);
    settButton.setMnemonic('s');
    settButton.setPreferredSize(new Dimension(109,27)); 
    panel1.add(settButton,cons); 
    // panel1 goes to column 1 of panel, beside the radio group in column 0.
    setConstraints(1,0,1,1,0,0,cons.CENTER,cons.HORIZONTAL,inset,0,0);
    panel1.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
    panel.add(panel1,cons); 
    // The custom parts take rows 2, 3 and 4 of this panel, under the table at row 0 and the
    // scrollbar at row 1.
    setConstraints(0,2,1,1,0,0,cons.CENTER,cons.HORIZONTAL,inset,0,0);
    panel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.blue),""));
    SnmpTablePanelUI.this.add(panel,cons);
    
      
// ButtonPanels created for the buttons //  

    buttonpanel  = new ButtonPanel(buttonlabel, buttontooltips, mnemonic, this);
    // Each ButtonPanel is passed this panel as its listener, so its buttons send their labels to
    // actionPerformed.
    buttonpanel1  = new ButtonPanel(buttonlabel1, buttontooltips1, mnemonic1, this);
    buttonpanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.blue),""));
    buttonpanel1.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.blue),""));
    setConstraints(0,3,1,1,1,0,cons.CENTER,cons.BOTH,inset,0,0);
    SnmpTablePanelUI.this.add(buttonpanel,cons);
    setConstraints(0,4,1,1,1,0,cons.CENTER,cons.BOTH,inset,0,0);
    SnmpTablePanelUI.this.add(buttonpanel1,cons);

//input fields for polling interval
    pollBox = new JTextField("5",4);
// input fields for No of Columns to view
    colCount=new JTextField("5",4);
// input fields for  No of Columns to fetch
    noColumnGet=new JTextField(4);
    // Columns per request can be edited only while the Split Columns box is checked;
    // itemStateChanged toggles this.
    noColumnGet.setEnabled(false);
    columnSplit = new JCheckBox();
    columnSplit.addItemListener(this);
// table name 
    tableBox=new JTextField(4);
// maxrepetition
    maxRep=new JTextField(4);
    // Max-Repetitions stays disabled until GetBulk is chosen.
    maxRep.setText(tempmr);
    maxRep.setEnabled(false);
 // version 
   
    versionBox.setActionCommand("Version");
    versionBox.setSelectedIndex(0);
    versionBox.setFont(lfont);
//Address related
    
    port = new JTextField("161",4);
    
// Graph settings related
   
    
    graphtype.setFont(lfont);
    // The components from here on are placed only in the settings window; createAndShowSettings
    // lays them out the first time it runs.
    ok =new JButton("    "+SnmpUtils.getString("OK")+"     ");
    close = new JButton("  "+SnmpUtils.getString("Close")+"  ");
    ok.setFont(lfont);
    close.setFont(lfont);
    close.setActionCommand("Close");
    ok.setActionCommand("ok");
    ok.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
    // Both community fields start as public; createAndShowSettings replaces them with the model's
    // values.
    community = new JPasswordField("public");
    writeCommunity=new JPasswordField("public");
    close.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
    // Page size starts at 50 without a model, or at the model's view row count.
    if(tablebeanmodel == null)
	rowBox=new JTextField("50" ,3 );
   else
	rowBox=new JTextField(""+tablebeanmodel.getTableViewRowCount(),3 );

// retrieval mode radio buttons

    String modes[] = {SnmpUtils.getString("GetNext"),SnmpUtils.getString("GetBulk")};  
    // Radio group with GetNext at index 0 and GetBulk at index 1.
    moderapanel =new RadioGroupPanel(SnmpUtils.getString("Retrieval Mode  ")+" ", modes, this);
    moderapanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.blue),""));
    setBackground(Color.lightGray);

  }//end of method

/** sets the listeners for components.
 */

private void setListeners()
{
   // Row selection drives valueChanged, which fills the index box in index mode.
   table.getSelectionModel().addListSelectionListener(this);
   // Header clicks go to mouseClicked for column ordering and the popup menu.
   table.getTableHeader().addMouseListener(this);
   // The table-body mouse handlers are added only when no applet is set at the time of the call.
   if(applet == null)
   {
    table.addMouseListener(new MouseTable(this));
    table.addMouseMotionListener(new MouseMotionTable(this));
   }
    // Column selection and move events reach columnSelectionChanged and columnMoved.
    table.getColumnModel().addColumnModelListener(this);
    table.addKeyListener(this);
  if(isCustomPanel) 
  {
      // Second timer listener: on each tick it re-reads the current page from the agent and
      // redraws the table, page label and Next button.
      Timer1.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent e)
	{
	    tablebeanmodel.getEntriesFromRefresh();
	    tableUpdate();
	}
    });
   hostBox.addFocusListener(new FocusListener(){
	public void focusGained(java.awt.event.FocusEvent e){}
	public void focusLost(java.awt.event.FocusEvent e)
	{
	    if(!hostBox.getText().equals(""))
	    {
		tablebeanmodel.setTargetHost(hostBox.getText().trim());
	    }
	}
    });
    // rowBox loses focus through focusLost, which sends the typed page size to the model.
    versionBox.addItemListener(this);
    rowBox.addFocusListener(this);
    close.addActionListener(this);
    ok.addActionListener(this);
    settButton.addActionListener(this);
  }
}
/** sets the parameter values for components.
 */

// Some buttons are disabled through actionperformed method 
  // this is to  reset all the buttons
  private void setParameterValues()
  {
   // Puts the buttons back in their pre-Start state: only Start and the row buttons stay usable
   // until a fetch runs, and the Augmented button follows isAugmentedTable.
   buttonpanel1.setEnabledIndex(GRAPH_B,false);
    buttonpanel.setEnabledIndex(NEXT_B,false);
    buttonpanel.setEnabledIndex(PREV_B,false);
    buttonpanel.setEnabledIndex(REFRESH_B,false);
    buttonpanel.setEnabledIndex(POLL_B,false);
    buttonpanel.setEnabledIndex(STOP_B,false);
    buttonpanel1.setEnabledIndex(INDEX_B,false);
    buttonpanel1.setEnabledIndex(AUGMENTEDTABLE_B,isAugmentedTable);
    
    // Index mode is off at start, so the index box is read-only and greyed, and Origin is
    // selected.
    indBox.setEditable(false);
    indBox.setBackground(new Color(204,204,204));  
    indexrapanel.setSelectedIndex(ORIGIN_B);
    
  // With a model present, the augmented and retrieval flags are re-read from it and the toggle
  // button is updated again.
  if(tablebeanmodel != null)
   {
      isAugmentedTable = tablebeanmodel.isAugmentedTable();
      isAugmentedDisplay = tablebeanmodel.isAugmentedDisplay();
      retrievalMode = tablebeanmodel.isRetrievalMode();
      buttonpanel1.setEnabledIndex(AUGMENTEDTABLE_B,isAugmentedTable);
   }
  }
//sets the column view count shown in the settings
 void setTableViewColumnCount(int columncount)
  {
    // Keeps the snapshot used by Close in step with the text shown.
    tempcolCount= new Integer(columncount).toString();
    colCount.setText(tempcolCount);
 }
public void setCustomPanel(boolean iscustom)
{
    // Rebuilds the whole panel under the new setting; the new table has no model until setModel is
    // called again.
    isCustomPanel=iscustom;
    removeAll();
    init();
}
public int getscrolledvalue()
{
    return scrolled;
}
public boolean isCustomPanel()
{
    return isCustomPanel;
}
/** 
 * returns true if start button is pressed in the current mode
 * @return boolean
 */  
 private boolean isEnableRefr()
{
  // True only when Start was pressed in the currently chosen mode; for example, after Start in
  // origin mode and a switch to index mode it is false until Start is pressed again.
  return ( (isGetFromIndex && isIndexSessionStarted) || (!isGetFromIndex && isStartSessionStarted));
 }

/** 
 * Returns the row count for the table viewing
 * @return int
 */
public int getTableViewRowCount() 
 {
  // Non-numeric text such as an empty box gives 0; negative numbers are returned as typed.
  try{
    return (Integer.parseInt(rowBox.getText()));  
   }
  catch(NumberFormatException e){ return 0;}
  
}
/** 
 * sets the row count for the table viewing
 * @param count The view row count of the table
 */

     public void setTableViewRowCount(int count)
{
   // Also saved in rowCount so that a later setModel passes it on to a new model.
   rowBox.setText(""+count);
   rowCount = count;
  if(tablebeanmodel != null)
     tablebeanmodel.setTableViewRowCount(count);
}

  /** 
   * Sets the Model for the SnmpTablePanelUI
   * @param tablebeanmodel The SnmpTablePanelModel
   */

   public void setModel(SnmpTablePanelModel tablebeanmodel)
{
    // A null model is ignored and the current one is kept.
    if(tablebeanmodel == null)
	return;
    this.tablebeanmodel=tablebeanmodel;
    // The page size goes to the model before the buttons and scrollbar read it.
    if(rowCount != 0)
 	 this.tablebeanmodel.setTableViewRowCount(rowCount);
    updateButtons();
    updateScrollBar();
    // After the model is attached, the headers are rebuilt, this panel is set as the renderer of
    // every header, and the model installs its cell editors; the scrollbar listener comes last, so
    // scroll events arrive only once a model is set.
    table.setModel(this.tablebeanmodel);
      table.setColumnHeader(this.tablebeanmodel);
      for(int i=0;i<table.getColumnCount();i++)
      table.getColumnModel().getColumn(i).setHeaderRenderer(this);
      this.tablebeanmodel.setupCellEditor(table);
    hscrbar.addAdjustmentListener(this);
}
/** 
 * Invoked when the data is updated in the table.
 * @param tablemodel The SnmpTablePanelModel 
 */

void tableChanged(SnmpTablePanelModel tablemodel)
 {
       // Fires an insert event covering row 0 and all columns, which makes the table re-read the
       // model.
       table.tableChanged(new TableModelEvent(tablemodel,0,0,TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
        // After clearing, the first row is selected whenever the table has any rows, so each data
        // change leaves row 0 selected.
        table.clearSelection();
        if(table.getSelectedRowCount() == 0)
		if(table.getRowCount() > 0)
			table.getSelectionModel().setSelectionInterval(0,0);
 }

/** 
 * enables/disables the buttons
 */

    void updateButtons()
{
	// Add and Delete are usable only when the model allows rows to be added and deleted.
	if(tablebeanmodel != null && tablebeanmodel.isRowAddAndDel())
   	{
           buttonpanel1.setEnabledIndex(ADD_B,true);
           buttonpanel1.setEnabledIndex(DELETE_B,true);
   	}
    else
   	{
  	   buttonpanel1.setEnabledIndex(ADD_B,false);
           buttonpanel1.setEnabledIndex(DELETE_B,false);
        }
      // Needs a non-null model; setModel and the table-toggle branch call this only after a model
      // is set.
      isAugmentedTable = tablebeanmodel.isAugmentedTable();
      buttonpanel1.setEnabledIndex(AUGMENTEDTABLE_B,isAugmentedTable);
	
}
public void keyReleased(KeyEvent e)
{
  // Pressing Delete removes the selected rows through the model and re-reads the current page.
  if(e.getKeyCode() == KeyEvent.VK_DELETE)
  {
     int selRows[]=table.getSelectedRows();
     if(selRows!=null)
   {
	tablebeanmodel.deleteRows(selRows);
        tablebeanmodel.getEntriesFromRefresh();
        tableChanged(tablebeanmodel);
     if(selRows.length >=1 && table.getRowCount() > 0)
     {
       // Reselects near the deleted block: the last deleted index minus the number deleted,
       // floored at 0. For example, deleting rows 3, 4 and 5 selects row 2.
       int selRow = Math.max(0,selRows[selRows.length-1]-selRows.length);
       table.setRowSelectionInterval(selRow,selRow);
     }
       }   
  }
}
//Key Pressed Event
public void keyPressed(KeyEvent e)
{
  // Ctrl+C and Ctrl+A go through actionPerformed as the Copy and Select All commands.
  if (e.isControlDown() == true)
   if (e.getKeyCode() == KeyEvent.VK_C) 
       actionPerformed(new ActionEvent(this, 1, "Copy"));
  if(e.isControlDown() == true)
   if(e.getKeyCode()== KeyEvent.VK_A)
     actionPerformed(new ActionEvent(this, 1, "Select All"));
} 
//Key Typed Event
public void keyTyped(KeyEvent e) { }
//Mouse Entered Event
public void mouseEntered(MouseEvent e) { }
//Mouse Exited Event
public void mouseExited(MouseEvent e) { }
//Mouse Pressed Event
public void mousePressed(MouseEvent e) { }
//Mouse Released Event
public void mouseReleased(MouseEvent e) { }
/**
 * Created on the first HeaderEditor command; its columnname map turns edited header names back
 * into the model's names.
 */
HeaderEditor headerEditor=null;
/**
 * Header name of the last clicked column; the Description command looks up its MIB node.
 */
String name=new String();

/** 
 * header click: left click sets the column order, right or middle click shows the popup menu
 */

public void mouseClicked(MouseEvent e)
{ 
  // The cursor is cast to the enclosing Frame, so the panel has to sit inside a Frame for these
  // header clicks to work.
  try{
   ((Frame)SwingUtilities.getAncestorOfClass(Frame.class,this)).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  if(tablebeanmodel != null && table.getRowCount() >= 0)
  {
    // getColumnIndexAtX gives -1 when the click is past the last column.
    viewColumn = table.getColumnModel().getColumnIndexAtX(e.getX());
    if(viewColumn == -1)
	return;
    int modelColumn = tablebeanmodel.convertColumnIndexToModel(viewColumn);
    
    // Columns at or beyond the model's total column count are not handled.
    if(viewColumn >= tablebeanmodel.getTotalColumnCount())
	return;
    name=tablebeanmodel.getColumnName(viewColumn);
    columnSelected=tablebeanmodel.getColumnIndex(name);
    byte columnType = tablebeanmodel.getColumnType(modelColumn);
    // A column of type 2 cannot be graphed, so the Graph button is turned off for it.
    if(columnType == 2)
	buttonpanel1.setEnabledIndex(GRAPH_B,false);
    else
	buttonpanel1.setEnabledIndex(GRAPH_B,true);
      // An exact BUTTON1_MASK match means a plain left click; a left click with a modifier key
      // matches none of the branches.
      if (e.getModifiers() == e.BUTTON1_MASK)
       {
	  tablebeanmodel.setColumnOrder(modelColumn);
       }else if(e.getModifiers()==e.BUTTON3_MASK  || e.getModifiers()==e.BUTTON2_MASK)
   {
     // The menu is built once. Code below addresses its items by position: 2 Graph, 3 Add, 4
     // Delete, 5 NoAccess.
     if (menu == null)      {
           menu = new JPopupMenu();
	   createAndAddMenuItem(SnmpUtils.getString("view column node details"),"Description");
	   createAndAddMenuItem(SnmpUtils.getString("edit the header name for selected column ")+" ","HeaderEditor");
           createAndAddMenuItem(SnmpUtils.getString("view Graph for selected cell(s) ")+" ","Graph");
	   createAndAddMenuItem(SnmpUtils.getString("add a new row to the table ")+" ","Add");
	   createAndAddMenuItem(SnmpUtils.getString("delete the selected rows from the table"),"Delete");
           createAndAddMenuItem(SnmpUtils.getString("View the not-accessible index"),"NoAccess");
     }
    if(!tablebeanmodel.isRowAddAndDel())
    {
        menu.getComponentAtIndex(3).setEnabled(false);
        menu.getComponentAtIndex(4).setEnabled(false);
    }
    // The not-accessible index view is offered only when the model has such index data.
    if(tablebeanmodel.getNotAccessibleIndex() != null)
    {
      menu.getComponentAtIndex(5).setEnabled(true);
    }
     else
     {
	menu.getComponentAtIndex(5).setEnabled(false);    
    }
    if(columnType == 2)
	menu.getComponentAtIndex(2).setEnabled(false);
    else
	menu.getComponentAtIndex(2).setEnabled(true);	
	
     // Shown 100 pixels left of and 10 pixels below the click, in this panel's coordinates.
     menu.show(this,e.getX()-100,e.getY()+10);
    }
  }
((Frame)SwingUtilities.getAncestorOfClass(Frame.class,this)).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
}
 catch(Exception ex){ex.printStackTrace();}
}

private void createAndAddMenuItem(String label,String actionCommand )
{
  // Every item reports to this panel's actionPerformed; its command is passed through
  // SnmpUtils.getString.
  JMenuItem item = new JMenuItem(label); 
  item.setFont(lfont);
  item.setActionCommand(SnmpUtils.getString(actionCommand));
  item.addActionListener(SnmpTablePanelUI.this); 
  menu.add(item);    
}
  
/** create and show the settings
 */

private void createAndShowSettings()
{

    // The window and its listeners are built only once. Later calls just show it again, with the
    // fields as left by the last OK, Close, Enter or Escape.
    if(settingWindow == null)
    {   
      maxRep.setText(tempmr);
        // tablename keeps the OID in effect, so applying settings calls setTableOID only when the
        // text differs from it.
        tableBox.setText(tablebeanmodel.getTableOID());
        tablename = tableBox.getText().trim();
        port.setText(Integer.toString(tablebeanmodel.getTargetPort()));
        // Columns per request defaults to the model's total column count.
        noColumnGet.setText(Integer.toString(tablebeanmodel.getTotalColumnCount()));
        String versionName="";
	// Model version 0 leaves the v1 default; 1 selects v2c; any other non-zero value selects v3.
	if(tablebeanmodel.getSnmpVersion() != 0)
	{
        if(tablebeanmodel.getSnmpVersion() == 1)
	    versionName="v2c";
	else
	    versionName="v3";
    	    versionBox.setSelectedItem(versionName);
	}
    	// With v1 selected, GetBulk and Max-Repetitions are disabled.
    	if(versionBox.getSelectedIndex() == 0)
	{
            moderapanel.setEnabledIndex(1,false);
	    maxRep.setEnabled(false);
	}
        if(!retrievalMode)
	{
            moderapanel.setSelectedIndex(1);
	}
	else
	{
	    moderapanel.setSelectedIndex(0);
        }
	// Bar graph by default, switched to line graph when getGraph is true.
	graphtype.setSelectedIndex(1);
	if(getGraph())
	        graphtype.setSelectedIndex(0);	    
         // Snapshot of the fields as first shown, for Escape to restore.
         lastpollval=pollBox.getText();
         temppollval=lastpollval;
         tempcolCount = colCount.getText();
         tempnoColumnGet= noColumnGet.getText();
         temprowval = rowBox.getText();
         tempport = port.getText();
         temptable= tableBox.getText();
      settingWindow=new JFrame(SnmpUtils.getString("SNMP Table Settings")); 
      settingWindow.addKeyListener(new KeyAdapter() {
		  public void keyReleased(KeyEvent ev)
		  {
   		   JFrame window = ((JFrame)ev.getSource());	
                   if(ev.getKeyCode() == KeyEvent.VK_ESCAPE)
                   {
                   try{
                     // A negative or non-numeric polling interval is replaced by the last interval
                     // applied without error before the fields are restored.
                     if(Integer.parseInt(temppollval)< 0)
	               temppollval = lastpollval;	}
                   catch(Exception e)
		   {
			temppollval = lastpollval;
		   }
                    pollBox.setText(temppollval); 
                    colCount.setText(tempcolCount);
                    noColumnGet.setText(tempnoColumnGet);
                    rowBox.setText(temprowval);
                    port.setText(tempport);
                    tableBox.setText(temptable);
                    maxRep.setText(tempmr);
                    // The graph type and version box go back to the last applied choice after the
                    // window closes.
                    window.dispose();
        graphtype.setSelectedIndex(1);
		if(graph)
		    graphtype.setSelectedIndex(0);
        versionBox.setSelectedItem(version);
                    }
                    else if(ev.getKeyCode() == KeyEvent.VK_ENTER)
		    {
			boolean errorflag = false;
			try{
		     	       // Max-Repetitions is capped at the page size: with 10 and 50 rows, 10 is
		     	       // sent; with 80 and 50 rows, 50 is sent.
		     	       if(Integer.parseInt(maxRep.getText()) <= Integer.parseInt(rowBox.getText()))
		                tablebeanmodel.setMaxRepetitions(Integer.parseInt (maxRep.getText()));
		              else
		                tablebeanmodel.setMaxRepetitions(Integer.parseInt (rowBox.getText()));
		if(!tablename.equals(tableBox.getText().trim()))
                {
                    tablename = tableBox.getText().trim();
			try{
			    tablebeanmodel.setTableOID(tableBox.getText().trim());
			}catch(Exception ex){Utils.err(SnmpUtils.getString("Error in setting Table OID. "+ex));}
                }
		       // The first exception, from parsing or from the negative-interval check, skips the
		       // setters after it; the window then stays open.
		       tablebeanmodel.setTableViewColumnCount(Integer.parseInt (colCount.getText()));
                       updateScrollBar();  
                       tablebeanmodel.setColumnsSplit(columnSplit.isSelected());
                       tablebeanmodel.setColumnsPerGet(Integer.parseInt (noColumnGet.getText()));
                       tablebeanmodel.setTargetPort(Integer.parseInt (port.getText()));
                       pollinterval=Integer.parseInt(pollBox.getText());
                      if(pollinterval < 0)
                      {
                         throw new Exception("Polling Interval cannot be negative");
                      }
		    } catch(Exception i)
		    {
			errorflag = true;
			Utils.err(SnmpUtils.getString("Exception : "+i.getMessage()));
		    }
		    // The snapshots are updated whether or not an error occurred; lastpollval changes only
		    // on success.
		    temppollval = pollBox.getText();
		    if(!errorflag)
		       lastpollval = temppollval;
		    tempcolCount = colCount.getText();
		    temprowval = rowBox.getText();
		    tempport = port.getText(); 
		    temptable = tableBox.getText().trim();
                    tempmr=maxRep.getText();
			// The Enter path does not send the community strings to the model; only the OK button
			// does.
			graph=false;
			if (graphtype.getSelectedIndex() == 0)
			    graph=true; 
			version="v1";
                if (versionBox.getSelectedIndex() == 1)
                        version="v2c";
		else if(versionBox.getSelectedIndex() == 2)
			version="v3";
	// Headers, their renderers and the cell editors are rebuilt because the view column count may
	// have changed.
	table.setColumnHeader(tablebeanmodel);
                 for(int i=0;i<table.getColumnCount();i++)
                 table.getColumnModel().getColumn(i).setHeaderRenderer(SnmpTablePanelUI.this);
                tablebeanmodel.setupCellEditor(table);
		if(errorflag)
                 settingWindow.show();
                else                  
                 settingWindow.dispose();
                }
            }

	  });

      // panela holds the labelled fields in a two-column grid; panelb holds OK and Close.
      JPanel panela=new JPanel();
      JPanel panelb= new JPanel();
      panelb.add(ok);
      panelb.add(close);
      panela.setLayout(gridbag);
      inset =new Insets(1,1,1,1);  
      // Rows are numbered from 0 in the order they are added, so the graph type row comes last, at
      // 11.
      int constant=0;
     addField(panela,constant++,SnmpUtils.getString("Polling Interval"), pollBox);
     addField(panela,constant++,SnmpUtils.getString("Page Size(Rows)"), rowBox);
     addField(panela,constant++,SnmpUtils.getString("No Of Column View"), colCount);	
     addField(panela,constant++,SnmpUtils.getString("Split Columns ?"), columnSplit);
     addField(panela,constant++,SnmpUtils.getString("No of Columns/Request")+" ", noColumnGet);
     addField(panela,constant++,SnmpUtils.getString("Port"), port); 
     addField(panela,constant++,SnmpUtils.getString("Table OID"),tableBox); 
     addField(panela,constant++,SnmpUtils.getString("Community"),community); 
     // Community fields show the model's current strings once they are placed.
     community.setText(tablebeanmodel.getCommunity());
     addField(panela,constant++,SnmpUtils.getString("Write Community"),writeCommunity);
     writeCommunity.setText(tablebeanmodel.getWriteCommunity());
     addField(panela,constant++,SnmpUtils.getString("Max-Repetitions"),maxRep);
     addField(panela,constant++,SnmpUtils.getString("Snmp Version"), versionBox);
     settingWindow.setSize(400,425); 
       panela.setPreferredSize(new Dimension(300,300));  
     addField(panela,constant++,SnmpUtils.getString("GraphType"), graphtype); 
     panela.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.blue),""));
     settingWindow.getContentPane().add("North", panela);
     settingWindow.getContentPane().add("Center",moderapanel);
     panelb.setPreferredSize(new Dimension(300,50));
     panelb.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.blue),""));
     settingWindow.getContentPane().add("South", panelb);
 } 
 Utils.centerWindow(settingWindow); 
 settingWindow.setVisible(true);
 // Read on every showing, so Close restores the communities seen when the window was opened.
 tempcommunity=community.getText().trim();
 tempwritecommunity=writeCommunity.getText().trim();
}
/**
 * valueChanged event for get from index mode
 */  
    int row_index=0;
/**
 * Only in index mode, with a model and a settled selection, is the selected row's index copied
 * into the index box, so that Start fetches from that row.
 */
public void valueChanged(ListSelectionEvent e)
      {
        if(!isGetFromIndex ||  tablebeanmodel == null ||e.getValueIsAdjusting())
	return;
         indBox.setText
        (tablebeanmodel.getIndexField
	(table.getSelectedRow()));
      }
   /**
    * True while the main table shows the not-accessible index view; the next Start puts the model
    * table back.
    */
   boolean viewnoaccess = false;
/**
 * ActionPerformed event for buttons and radiobuttons
 */
public void actionPerformed(ActionEvent e)
  { 
    ((Frame)SwingUtilities.getAncestorOfClass(Frame.class,this)).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  // Without a model no command is handled; only the cursor is set and restored.
  if(tablebeanmodel != null) 
  { 
      //index mode
      if(e.getActionCommand().equals(SnmpUtils.getString("Index")))
    {
    // Enables the Index Editor button, then the mode state changes only on the first switch from
    // origin.
    buttonpanel1.setEnabledIndex(INDEX_B,true);
// checks  whether  previous mode is from index  
    if(!isGetFromIndex)
    {
       indBox.setBackground(new Color(255,255,255));   
       indBox.setEditable(true);
       // transferFocus moves focus to the next component.
       transferFocus();
	if(table.getSelectedRow() != -1 && table.getRowCount() > 0)
	    buttonpanel1.setEnabledIndex(INDEX_B,true);
	tablebeanmodel.setGetFromIndex(true);
         isGetFromIndex=true;
    }
   }
    //origin mode
   else if (e.getActionCommand().equals(SnmpUtils.getString("Origin")))
   {
//check for previous mode being index mode
    	if(isGetFromIndex)
	{
           // Going back to origin mode greys the index box and disables the Index Editor button.
           indBox.setEditable(false);
	   indBox.setBackground(new Color(204,204,204)); 
           buttonpanel1.setEnabledIndex(INDEX_B,false);
	   tablebeanmodel.setGetFromIndex(false);
           isGetFromIndex=false;
        }
    }

    else if (e.getActionCommand().equals(SnmpUtils.getString("StartPolling")))
	{
	  // While polling, Start and StartPolling are disabled and only StopPolling is usable.
	  buttonpanel.setEnabledIndex(START_B,false);
          buttonpanel.setEnabledIndex(POLL_B,false);
          buttonpanel.setEnabledIndex(STOP_B,true);
	 table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        tableChanged(tablebeanmodel);
  	// startPoll does nothing when pollinterval is 0, though poll is still set to true.
  	startPoll();
  	poll=true;
    }
    else if (e.getActionCommand().equals("settings")) 
	{
	    createAndShowSettings();
	}
    else if (e.getActionCommand().equals("columnCount"))
    {
	// Command columnCount; nothing in this file assigns it to a component.
	tablebeanmodel.setTableViewColumnCount(Integer.parseInt(colCount.getText()));
    }
   else if (e.getActionCommand().equals("Close"))	
	{
	    // Close restores every field from the snapshots, including both communities, and discards
	    // unapplied edits.
	    try{
            if(Integer.parseInt(temppollval)< 0)
	     temppollval=lastpollval;
            }
            catch(Exception ex)
            {
                temppollval=lastpollval;
            }
	        pollBox.setText(temppollval);  
                colCount.setText(tempcolCount);
                noColumnGet.setText(tempnoColumnGet);
                rowBox.setText(temprowval);
                port.setText(tempport);
                tableBox.setText(temptable);
                community.setText(tempcommunity);
                writeCommunity.setText(tempwritecommunity);
                maxRep.setText(tempmr);
                settingWindow.dispose();
        graphtype.setSelectedIndex(1);
		if(graph)
		    graphtype.setSelectedIndex(0);
                versionBox.setSelectedItem(version);
                
   }
	   else if  (e.getActionCommand().equals("ok"))
	{
		 boolean errorflag=false;
		 try{
                   // Same capping, validation and snapshot steps as the Enter key path in
                   // createAndShowSettings, and also sends both community strings to the model.
                   if(Integer.parseInt(maxRep.getText()) <= Integer.parseInt(rowBox.getText()))
                    tablebeanmodel.setMaxRepetitions(Integer.parseInt (maxRep.getText()));
                 else
	            tablebeanmodel.setMaxRepetitions(Integer.parseInt (rowBox.getText()));
		if(!tablename.equals(tableBox.getText().trim()))
	    {
             tablename = tableBox.getText().trim();
		     try{
                      tablebeanmodel.setTableOID(tableBox.getText().trim());
		     }catch(Exception ex){Utils.err(SnmpUtils.getString("Error in setting Table OID. "+ex));}
	    }
		     tablebeanmodel.setTableViewColumnCount(Integer.parseInt (colCount.getText()));
                     updateScrollBar();   
                     tablebeanmodel.setColumnsSplit(columnSplit.isSelected());
                     tablebeanmodel.setColumnsPerGet(Integer.parseInt (noColumnGet.getText()));
                     tablebeanmodel.setTargetPort(Integer.parseInt (port.getText()));
                     pollinterval=Integer.parseInt(pollBox.getText());
                   if(pollinterval < 0)
                   {
                     throw new Exception("Polling Interval cannot be negative");
                   }
		 }catch(Exception i)
		 {
		     errorflag=true;
		     Utils.err(SnmpUtils.getString("Exception : "+i.getMessage()));
		 }
		 temppollval = pollBox.getText();
		 if(!errorflag)
		     lastpollval = temppollval;
		 tempcolCount = colCount.getText();
		 temprowval = rowBox.getText();
		 tempport = port.getText();
                 temptable = tableBox.getText().trim();
                 tempmr=maxRep.getText();
	         String tempcom = community.getText().trim();
    		 tablebeanmodel.setCommunity(tempcom);
                 tablebeanmodel.setWriteCommunity(writeCommunity.getText().trim());
                 graph=false;
		 if (graphtype.getSelectedIndex() == 0)
		    graph=true; 
		 version="v1";
                 if (versionBox.getSelectedIndex() == 1)
                        version="v2c";
			else if(versionBox.getSelectedIndex() == 2)
				version="v3";
               table.setColumnHeader(tablebeanmodel);
               for(int i=0;i<table.getColumnCount();i++)
               table.getColumnModel().getColumn(i).setHeaderRenderer(this);
                tablebeanmodel.setupCellEditor(table);
		 if(errorflag)
                  settingWindow.show();
                 else
                   settingWindow.dispose();
              
    }
     else if (e.getActionCommand().equals(SnmpUtils.getString("StopPolling")))
    {
        // Stopping the timer brings back Start and StartPolling.
        stopPoll(); 
	buttonpanel.setEnabledIndex(START_B,true);
        buttonpanel.setEnabledIndex(POLL_B,true);
        buttonpanel.setEnabledIndex(STOP_B,false);
	poll=false;
    }
//guimode for retrieval 
   else if(e.getActionCommand().equals(SnmpUtils.getString("GetNext")))
    {
    // GetNext needs no Max-Repetitions, so its field is locked; GetBulk unlocks it.
    tablebeanmodel.setRetrievalMode(true); 
    maxRep.setEnabled(false);
    }
   else if(e.getActionCommand().equals(SnmpUtils.getString("GetBulk")))
    { 
    maxRep.setEnabled(true); 
    tablebeanmodel.setRetrievalMode(false); 
    }
  else if (e.getActionCommand().equals(SnmpUtils.getString("Start")))
    {
	// If the not-accessible view replaced the model, the model table, headers and editors are put
	// back first.
	if(viewnoaccess)
	{
	  
      updateScrollBar();
      table.setModel(tablebeanmodel);
      table.setColumnHeader(tablebeanmodel);
      buttonpanel1.setTextIndex(AUGMENTEDTABLE_B,SnmpUtils.getString("AugmentedTable"));
      for(int i=0;i<table.getColumnCount();i++)
      table.getColumnModel().getColumn(i).setHeaderRenderer(this);
      tablebeanmodel.setupCellEditor(table);
      viewnoaccess=false;
	}
      // After Start, Next and Prev are disabled; tableUpdate re-enables Next when more rows
      // remain.
      buttonpanel.setEnabledIndex(REFRESH_B,true);
      buttonpanel.setEnabledIndex(POLL_B,true);
      buttonpanel.setEnabledIndex(STOP_B,false);
      buttonpanel.setEnabledIndex(NEXT_B,false);
      buttonpanel.setEnabledIndex(PREV_B,false);    
      // Max-Repetitions is parsed here without catching, so non-numeric text throws before the
      // fetch.
      tablebeanmodel.setMaxRepetitions(Integer.parseInt(maxRep.getText())); 
       table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
      port.setText(Integer.toString(tablebeanmodel.getTargetPort()));
      hostBox.setText(tablebeanmodel.getTargetHost());
      // The model gets this panel before fetching, and the session flag for the current mode is
      // set.
      tablebeanmodel.setTablePanelUI(this);
    if(isGetFromIndex)
       isIndexSessionStarted=true;
      else
        isStartSessionStarted=true;
      tablebeanmodel.setTableViewRowCount(getTableViewRowCount());
      // In origin mode indBox still holds its text; the model decides how to use it according to
      // setGetFromIndex.
      tablebeanmodel.getEntriesFromStart(indBox.getText());	
      if(tablebeanmodel != null)     
      { 
        tableUpdate();
      }
      tablebeanmodel.setupCellEditor(table);
      
    }
   else if(e.getActionCommand().equals(SnmpUtils.getString("Next")))
    {
      buttonpanel.setEnabledIndex(PREV_B,true);    
      // Next and Prev only ask the model to fetch; this branch does not call tableUpdate.
      page++;
      tablebeanmodel.setTableViewRowCount(getTableViewRowCount());
      tablebeanmodel.getEntriesFromNext();          
    } 
   else if(e.getActionCommand().equals(SnmpUtils.getString("Prev")))
    {
      
      page--;
      
      // Prev stays enabled only while the page after decrement is above 1; from page 3 it goes to
      // 2 and stays enabled, from 2 to 1 and is disabled.
      if(page > 1)
        buttonpanel.setEnabledIndex(PREV_B,true);
      else 
	buttonpanel.setEnabledIndex(PREV_B,false);
	tablebeanmodel.setTableViewRowCount(getTableViewRowCount());
        tablebeanmodel.getEntriesFromPrev();
    }
//Add button selection event
   else if(e.getActionCommand().equals(SnmpUtils.getString("Add")))
   {
      // The row editor is created once and shown again later; the table is then redrawn.
      if(rowaddeditor == null)
	  rowaddeditor = new RowAddEditor(SnmpTablePanelUI.this);
      rowaddeditor.setVisible(true);
      Utils.centerWindow(rowaddeditor);
     tableUpdate();   
   }
//Delete button selection event
  else if(e.getActionCommand().equals(SnmpUtils.getString("Delete")))
  {
    int selRows[]=table.getSelectedRows();
     if(selRows!=null)
     {
        tablebeanmodel.deleteRows(selRows);
        tablebeanmodel.getEntriesFromRefresh();
        tableUpdate();
     }
   
   }
// Graph button selection event
   else if(e.getActionCommand().equals(SnmpUtils.getString("Graph")))
   {
    // Line graph: one OID per selected row, built as table OID + ".1." + column + "." + row index.
    // For example, table OID T, column 5 and index 3 give T.1.5.3.
    if(graph &&table.getRowCount() != 0 && table.getSelectedRow() != -1)
    {
     int selRows[]=table.getSelectedRows();
     String oid[]=new String[selRows.length];
    for(int count=1;count<=oid.length;count++)
    {
    oid[count -1]=tablebeanmodel.getTableOID()+".1."
	+columnSelected
	+"."
        +tablebeanmodel.getIndexField(selRows[count -1]);
    }
    // This local graph window hides the graph field only inside this block, so the next test reads
    // the field.
    TableGraph graph=new TableGraph(tablebeanmodel,oid);
    graph.setIconImage(createImageIcon("graph.png").getImage());
    graph.addWindowListener(new WindowAdapter()
    {
     // Closing the graph window calls exitAll, empties the content pane and disposes the window.
     public void windowClosing(WindowEvent e)
      {
       ((TableGraph)e.getSource()).exitAll();
       ((TableGraph)e.getSource()).getContentPane().removeAll();
       ((TableGraph)e.getSource()).getContentPane();
       ((TableGraph)e.getSource()).dispose();
      }
      }); 
      graph.setVisible(true);
      Utils.centerWindow(graph);
    } 
   // Bar graph: only the first selected row is used.
   if(!graph && table.getRowCount() !=0 && table.getSelectedRow()!= -1)
      {
       {
        int selRows[] = table.getSelectedRows();
         String oid= tablebeanmodel.getTableOID()+".1."
	+columnSelected
	+"."+tablebeanmodel.getIndexField(selRows[0]);
	TableBarGraph graph=new TableBarGraph(tablebeanmodel,oid);
	graph.addWindowListener(new WindowAdapter()
    { 
      public void windowClosing(WindowEvent e)
      {
       ((TableBarGraph)e.getSource()).exitAll();
       ((TableBarGraph)e.getSource()).getContentPane().removeAll();
       ((TableBarGraph)e.getSource()).getContentPane();
       ((TableBarGraph)e.getSource()).dispose();
      }
      }); 
	graph.setSize(500,400);
	graph.setVisible(true);
	Utils.centerWindow(graph);
       }
   }
  }

  else if(e.getActionCommand().equals("Description"))
   {
    
  MibOperations mibOperations = tablebeanmodel.getMibOperations();
     // A header renamed in the header editor is mapped back to its original name before the MIB
     // lookup.
     if( (headerEditor != null)&&(headerEditor.columnname != null)&&(headerEditor.columnname).containsKey(name))
    {
      name = (String)(headerEditor.columnname).get(name);
    }     
    MibNode mibnode = mibOperations.getMibNode(mibOperations.getSnmpOID(name));
     if(mibnode != null)
      {
          if(mibdescr == null)
             mibdescr = new MibDescription();
          // The description window is created once, but the close listener is added again each
          // time this command runs.
          mibdescr.setMibOperations(mibOperations);
          mibdescr.descrui.closebutton.setActionCommand("DescriptionClose");
          mibdescr.descrui.closebutton.addActionListener(this);
          mibdescr.descrui.addWindowListener(new WindowAdapter(){
	     // Closing the window by its frame releases the description object, so the next
	     // Description command makes a new one.
	     public void windowClosing(WindowEvent e)
              {
	        if(mibdescr != null &&  mibdescr.descrui != null)
		  {
		     mibdescr.descrui.dispose();
		     mibdescr.descrui = null;
                  }
		     mibdescr = null;
              }
         });
	    mibdescr.setMibNodeDescription(mibnode);
      }
    }
   else if(e.getActionCommand().equals(SnmpUtils.getString("DescriptionClose")))
   {
     if(mibdescr != null)
	{
	    mibdescr.descrui.dispose();
	    mibdescr.descrui = null;
	    mibdescr = null;
	}
    }
   else  if (e.getActionCommand().equals(SnmpUtils.getString("Refresh")))
     { 
      // Refresh re-reads the current page and redraws it without changing the page number.
      table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
      tablebeanmodel.getEntriesFromRefresh();
      tableChanged(tablebeanmodel);
      }
    else if(e.getActionCommand().equals(SnmpUtils.getString("OriginalTable")) || e.getActionCommand().equals(SnmpUtils.getString("AugmentedTable")))
     {
        // The page size text is saved, set to 0 during the switch, and then restored from the
        // saved text.
        String rowString=rowBox.getText();
	 setTableViewRowCount(0);
     	 if(tablebeanmodel.isAugmentedTable())
	 {
	    // Toggles between the augmented and original view; the button label reads AugmentedTable
	    // while the augmented view is displayed.
	    isAugmentedDisplay = !tablebeanmodel.isAugmentedDisplay();
            tablebeanmodel.setAugmentedDisplay(isAugmentedDisplay);
 	    if(isAugmentedDisplay)
            buttonpanel1.setTextIndex(AUGMENTEDTABLE_B,SnmpUtils.getString("AugmentedTable"));
            else
            buttonpanel1.setTextIndex(AUGMENTEDTABLE_B,SnmpUtils.getString("OriginalTable"));
	 }
	 table.sizeColumnsToFit(-1); 
	 table.setModel(tablebeanmodel);
	 setTableViewRowCount(Integer.parseInt(rowString));
	 // After the switch the model rebuilds its entries, and the buttons, scrollbar and page label
	 // are refreshed.
	 tablebeanmodel.prepareEntries();
	 updateButtons();        
         updateScrollBar();
         tableUpdate();
         hostBox.setText(tablebeanmodel.getTargetHost());
         rowBox.setText(rowString);
    }
     else if(e.getActionCommand().equals("HeaderEditor"))
     {
	    // The header editor is created on first use and afterwards retargeted to the last clicked
	    // column.
	    if(headerEditor == null)
		headerEditor=new HeaderEditor(this,tablebeanmodel,viewColumn,table.getColumnName(viewColumn));
	    else
		headerEditor.updateEditor(viewColumn,table.getColumnName(viewColumn));
     }
     else if(e.getActionCommand().equals("NoAccess"))
{
// Constructing Index replaces the main table's model with the not-accessible view; Start restores
// it.
viewnoaccess =true;
     sb  = tablebeanmodel.getNotAccessibleIndex();
     if(sb != null)
    new Index();}
   else if(e.getActionCommand().equals(SnmpUtils.getString("IndexEditor")))
{
 // Needs a selected row with a variable vector in the model; otherwise an error dialog is shown.
 if(table.getSelectedRow() !=-1 && table.getRowCount() > 0)
  {
        if(tablebeanmodel.getSnmpVarVec(table.getSelectedRow()) == null)
	JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid Instance string"),
	SnmpUtils.getString("Error Message"),
	JOptionPane.ERROR_MESSAGE);
	else
	{
    if(indexeditor == null)
       indexeditor = new IndexEditor(this);
	else	
	indexeditor.updateEditor(this);
    Utils.centerWindow(indexeditor);
	}
	}
    }
     else if(e.getActionCommand().equals("Exit All"))
    { 
       // Drops the button panels and disposes the settings and index editor windows.
       buttonpanel = null;
       buttonpanel1=null; 
       if(settingWindow != null)
       settingWindow.dispose();
       if(indexeditor != null)
       indexeditor.dispose();
    
    } 
    else if(e.getActionCommand().compareTo("Copy") == 0)
      {
        // Copies a block that starts at the first selected row and column and spans as many rows
        // as are selected and as many columns as are selected, or all model columns after Select
        // All. Cells are separated by two spaces and rows end with a newline.
        StringBuffer buf=null;
	buf = new StringBuffer() ;
	int totcol =0;
	if(selectAll)
          totcol= tablebeanmodel.getTotalColumnCount();
	else
	  totcol = table.getSelectedColumnCount();
        int totrow = table.getSelectedRowCount();
	int[] selRow = table.getSelectedRows();
	int[] selCols = table.getSelectedColumns();
	// With no column selected nothing is copied; the cursor is restored before this early return.
	if(selCols.length == 0)
	{
	    JOptionPane.showMessageDialog((Frame)getTopLevelAncestor(),
			"No Columns Selected","Error",JOptionPane.ERROR_MESSAGE);
	    ((Frame)SwingUtilities.getAncestorOfClass(Frame.class,this)).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    return;
	}
	for(int i=selRow[0];i<selRow[0]+totrow;i++)
	{
	  for(int j=selCols[0];j<selCols[0]+totcol;j++)
          {
            String val=new String();
            // Cell values are cast to String, so the model must return strings.
            val  = (String)tablebeanmodel.getValueAt(i,j);
	    buf = buf.append(val).append("  ");
           }
	  buf = buf.append("\n");
        }
         StringSelection data = new StringSelection(buf.toString());
         system = Toolkit.getDefaultToolkit().getSystemClipboard();
         // The selection object is passed as its own clipboard owner.
         system.setContents(data,data);
	 selectAll = false;
      }
     else if (e.getActionCommand().compareTo("Clear Selection") == 0) 
      {
       table.clearSelection();
      }
     else if (e.getActionCommand().compareTo("Select All") == 0) 
      {
        // selectAll makes the next Copy take every model column.
        table.selectAll();
	selectAll= true;
      }
    }
    ((Frame)SwingUtilities.getAncestorOfClass(Frame.class,this)).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }
/** add field method, used by settings
 */

void addField(JPanel panel,int y,String label, JComponent container)
{
  
    // The label goes in column 0 and the field in column 1 of row y; only the field column
    // stretches.
    setConstraints(0,y,1,1,0,0,cons.CENTER,cons.BOTH,inset,0,0);
    JLabel textlabel = new JLabel (label);
    textlabel.setFont(lfont);
    textlabel.setForeground(Color.black);   
    panel.add(textlabel,cons);
    setConstraints(1,y,1,1,0.5,0,cons.CENTER,cons.BOTH,inset,0,0);
    panel.add(container,cons);
} 

/** itemstated change for version and column split
 */

public void itemStateChanged(ItemEvent e)
{
    // The Split Columns checkbox decides whether columns per request can be edited.
    if(e.getItem() instanceof JCheckBox)
    {
        if(columnSplit.isSelected())
	{
         noColumnGet.setEnabled(true);	
	}
	else
	{
         noColumnGet.setEnabled(false);
	}
    }
    ((Frame)SwingUtilities.getAncestorOfClass(Frame.class,this)).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
   // The state change is not checked, so a deselection event for the old item also runs this code;
   // JComboBox sends the deselection first, so the new item's event takes effect last.
   if(e.getItem().toString().equals(SnmpUtils.getString("v1")))
    {
    	if(tablebeanmodel != null)
    	{
           // v1 maps to model version 0 and forces GetNext, since GetBulk is disabled under v1.
           tablebeanmodel.setSnmpVersion(0);
	   tablebeanmodel.setRetrievalMode(true);
        }
	moderapanel.setEnabledIndex(1,false);
	moderapanel.setSelectedIndex(0);
       	maxRep.setEnabled(false);
    }
   else
    {
  
      // v2c maps to model version 1 and v3 to model version 3; both re-enable the GetBulk radio
      // button.
      if(tablebeanmodel != null)
      {
        if(e.getItem().toString().equals(SnmpUtils.getString("v2c")))
          tablebeanmodel.setSnmpVersion(1);
	else if (e.getItem().toString().equals(SnmpUtils.getString("v3")))
	  tablebeanmodel.setSnmpVersion(3);
	}
         if(e.getItem().toString().equals(SnmpUtils.getString("v3")) || e.getItem().toString().equals(SnmpUtils.getString("v2c")))
	 moderapanel.setEnabledIndex(1,true);
    } 
    ((Frame)SwingUtilities.getAncestorOfClass(Frame.class,this)).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
}
/**
 * to Stop Timer1
 */
public void stopPoll() 
{
      Timer1.stop();
}

/**
 * to Start Timer1
 */ 
public void startPoll() 
{      
    // pollinterval is in seconds: 5 gives a delay of 5000 ms; 0 starts no timer.
    if(pollinterval != 0)
    {
	 Timer1.setDelay(pollinterval*1000);
      	 Timer1.start();	
    }
}  
public void focusGained(FocusEvent ev)
{
}
public void focusLost(FocusEvent ev)
{
    // The page size typed in rowBox reaches the model when the box loses focus.
    if(tablebeanmodel != null)
    tablebeanmodel.setTableViewRowCount(getTableViewRowCount());
}
/**
 * Adjustment value changed event for horizontal scroller
 */

  public void adjustmentValueChanged(AdjustmentEvent e)
  {
    if(tablebeanmodel != null)
    {
       // Stops any cell edit, then passes the new offset to the model as the first visible column
       // and rebuilds headers, data and editors for the new column window.
       table.removeEditor();
       scrollBarVal=hscrbar.getValue();
       scrolled=scrollBarVal;
       tablebeanmodel.fireScrollBarMoved(scrollBarVal);
       table.sizeColumnsToFit(-1);
       table.setColumnHeader(tablebeanmodel);
       tableChanged(tablebeanmodel);
       tablebeanmodel.setupCellEditor(table);
    }
         // Header renderers are set again because setColumnHeader creates new TableColumns that do
         // not have them.
         for(int i=0;i<table.getColumnCount();i++)
         table.getColumnModel().getColumn(i).setHeaderRenderer(this);
  }
 
 /**
 * updates the scrollbar
 */

private void updateScrollBar()
{
        // Always jumps back to the first column and sizes the scrollbar as total columns with a
        // window of view columns; for example, 8 total and 5 shown allow values 0 to 3.
        scrollBarVal = 0;
        hscrbar.setValue(scrollBarVal);
        hscrbar.setVisibleAmount(tablebeanmodel.getTableViewColumnCount());
        hscrbar.setMaximum(tablebeanmodel.getTotalColumnCount());
      	tablebeanmodel.fireScrollBarMoved(scrollBarVal);
       // The scrollbar is hidden when every column fits in the model's shown column count.
       if(tablebeanmodel.getTotalColumnCount()<=tablebeanmodel.getColumnCount())
	 hscrbar.setVisible(false) ;
	else
	 hscrbar.setVisible(true) ; 
}

//refreshes the table view, the Next button and the page label

void tableUpdate()
{
    tableChanged(tablebeanmodel);
    // A page counts as the last when the model reports end of table or returns fewer rows than the
    // page size; for example, 23 rows with a page size of 50. The page number is then taken from
    // the model plus one and Next is disabled.
    if(tablebeanmodel.isEndOfTable() || table.getRowCount() < tablebeanmodel.getTableViewRowCount())
       { 
         page = tablebeanmodel.getPageNumber();
         ++page;
         buttonpanel.setEnabledIndex(NEXT_B,false);
	}
	else
           buttonpanel.setEnabledIndex(NEXT_B,true); 

     // The label shows the page number and the number of rows now in the table.
     if(table.getRowCount() != -1)      
	pageLab.setText(SnmpUtils.getString("Page")+" :"+page+" "+SnmpUtils.getString("Rows")+" :"+Integer.toString(table.getRowCount())); 

} 
/** 
 * returns the SNMP Table Model
 */  
    public SnmpTablePanelModel getTableModel() 
    {
	return tablebeanmodel;
    }
/**
 * Builds a not-accessible index view: each row begins with the index column values, followed by
 * the model's columns. For example, 2 index columns and 4 model columns give 6 columns, and column
 * 2 shows model column 0. The frame is never shown; its table only supplies the model placed into
 * the main table.
 */
class Index extends JFrame
{
   Index() 
   {
  super(SnmpUtils.getString("Not-accessible Index"));
   Vector istag1 =tablebeanmodel.getNotAccessIndexColumns();
       sb  = tablebeanmodel.getNotAccessibleIndex();
      int len = sb.length;
      // Rows are read by index from both sb and the model, so the model needs at least as many
      // rows as sb.
      String tab1[][] = new String[len][istag1.size()+tablebeanmodel.getTotalColumnCount()];
      for(int i=0;i<len;i++)
      {
    for(int j = 0;j<istag1.size() ;j++)
              {
                 tab1[i][j]=sb[i][j];
	      }
      }
    for(int i=0;i<len;i++)
      {
     for(int j = istag1.size();j<tablebeanmodel.getTotalColumnCount()+istag1.size() ;j++)
               {
	       tab1[i][j]=(String)tablebeanmodel.getValueAt(i,j-istag1.size());
	      }
     }
    String coln[]=new String[istag1.size()+tablebeanmodel.getTotalColumnCount()];
    for(int i=0;i<istag1.size();i++)
     coln[i]=(String)istag1.elementAt(i);
    for(int i=istag1.size();i<tablebeanmodel.getTotalColumnCount()+istag1.size();i++)
    coln[i]=tablebeanmodel.getColumnName(i-istag1.size());
     table1=new JTable(tab1,coln);
     // The main table switches to fixed widths with a 50-pixel margin, and the column scrollbar is
     // hidden while this view is shown.
     table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
     hscrbar.setVisible(false);
     table.getColumnModel().setColumnMargin(50);
     table.setModel(table1.getModel());
       
     for(int i=0;i<table.getColumnModel().getColumnCount();i++)
     table.getColumnModel().getColumn(i).setHeaderRenderer(SnmpTablePanelUI.this);

}
   
}

/**
 * Table whose columns are rebuilt to fit the model's current column window instead of being
 * created automatically.
 */
class JJTable extends JTable  
{    
   protected void setColumnHeader(TableModel tm) 
  {               
     TableModel dm = (TableModel)tm; 
     if (dm == null)             
       return;               
       TableColumnModel tcm = getColumnModel();            
       int oldWidths[];							      
       // When the column count is unchanged, existing widths are kept; otherwise every column gets
       // an equal share of the old total width, or of the table width when that total is 0. For
       // example, 600 pixels over 4 columns gives 150 each.
       if(dm.getColumnCount() == tcm.getColumnCount())						      
       {	  
       	 oldWidths =new int[tcm.getColumnCount()];       
	for(int i=0;i<oldWidths.length;i++)							
	{		              
          oldWidths[i]=tcm.getColumn(i).getWidth();		
	}	 
      }	  						       
       else	  
       {										
         oldWidths = new int[dm.getColumnCount()];		
	 if(oldWidths != null && oldWidths.length != 0)
	 {	  
	 int width = 0;
	 if(tcm.getTotalColumnWidth() == 0)
         width =getWidth()/oldWidths.length;	
  	 else
	 width = tcm.getTotalColumnWidth()/oldWidths.length;

         for(int i=0;i<oldWidths.length;i++)
         {
           oldWidths[i] = width;	
         }
	}	  							      
      }	  							       
      // The table's own column model listener is detached during the rebuild and attached again
      // afterwards.
      tcm.removeColumnModelListener(this);										
									     
      while (tcm.getColumnCount() > 0)    
        tcm.removeColumn(tcm.getColumn(0));										
      // Only up to the model's total column count is built when it is smaller than the view column
      // count.
      int tot= dm.getColumnCount();
      if(tablebeanmodel.getTotalColumnCount() < tablebeanmodel.getTableViewColumnCount())										  
        tot = tablebeanmodel.getTotalColumnCount();										  
    for (int i=0;i<tot;i++) 
    {										  
       TableColumn tc = new TableColumn(i);							
       tc.setWidth(oldWidths[i]);		
       addColumn(tc);																      
    }										 								      
    tcm.addColumnModelListener(this);       
  }    
}

/**
 * Renders each header as a new button labelled with the column value. Editable columns are darker
 * grey; extra columns and read-only ones are lighter. Editability is judged from row 0.
 */
public Component getTableCellRendererComponent(JTable table,Object value,boolean isselected,boolean hasFocus,int row,int modcol)
{
         JButton l = new JButton(value.toString());
         l.setOpaque(true);
      
       if(modcol >= tablebeanmodel.getTotalColumnCount())
       	l.setBackground(new Color(230,230,230));
      else if( tablebeanmodel.isCellEditable(0,modcol))
      	l.setBackground(new Color(150,150,150));
	else
	l.setBackground(new Color(230,230,230));
       return l;
}

/**
 * Only column selection and moves are handled; add, margin and remove events are ignored.
 */
public void columnAdded(TableColumnModelEvent e)
{
  
}
public void columnMarginChanged(ChangeEvent e)
{

}
public void columnRemoved(TableColumnModelEvent e)
{

}
/**
 * The anchor of the column selection decides columnSelected for graph OIDs and whether the Graph
 * button is enabled; any exception is ignored.
 */
public void columnSelectionChanged(ListSelectionEvent e)
{
    try{
    if(tablebeanmodel!= null && table.getRowCount() >= 0)
    {	
     DefaultListSelectionModel selModel=null;
     TableColumnModel tcm1 = table.getColumnModel();
     selModel= (DefaultListSelectionModel)e.getSource();
      int viewColumn = selModel.getAnchorSelectionIndex();
      int modcolumn=tablebeanmodel.convertColumnIndexToModel(viewColumn);
      String columnName=tablebeanmodel.getColumnName(viewColumn);
      columnSelected=tablebeanmodel.getColumnIndex(columnName);
      if(tablebeanmodel.getColumnType(modcolumn) == 2)
      	 buttonpanel1.setEnabledIndex(GRAPH_B,false);
      else
	  buttonpanel1.setEnabledIndex(GRAPH_B,true);      
    }
   }catch(Exception ex){}
}

/**
 * Column moves are reported to the model, and the moved header gets this renderer again;
 * exceptions are ignored.
 */
public void columnMoved(TableColumnModelEvent e)
{
   try{
    if(tablebeanmodel!= null)
    {
      tablebeanmodel.fireColumnMoved(e.getFromIndex(),e.getToIndex());
      table.getColumnModel().getColumn(e.getFromIndex()).setHeaderRenderer(this);
    }
    }catch(Exception ex){}
}
/**
 * true selects the line graph and false the bar graph for the Graph command; the settings window
 * reflects it.
 */
public void setGraph(boolean gr)
{
    graph=gr;
}
public boolean getGraph()
{
    return graph;
}
  /**
   * Loads an image from the images folder next to this class through a JimiCanvas and wraps it in
   * an ImageIcon; the graph window uses it as its icon.
   */
  ImageIcon  createImageIcon(String path) {
      String pth="images/";
       JimiCanvas jcanvas =new JimiCanvas(); 
        jcanvas.setImageLocation (this.getClass().getResource(pth+path));
       return (new ImageIcon(jcanvas.getImage()));
    }
    
}
