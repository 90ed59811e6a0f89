/*
 * Shows an SNMP table from an SnmpTablePanelModel in a Swing JTable, with paging, polling,
 * refresh, row add and delete, graphs, column descriptions and a settings window around it.
 * Buttons, menu items and the polling timer all end up in actionPerformed, which picks a branch by
 * action command and calls the model's getEntriesFromStart, getEntriesFromNext, getEntriesFromPrev
 * or getEntriesFromRefresh. tableUpdate then rebinds the model, reinstalls this panel as the
 * header renderer, and calls enableButton to restore the saved row selection and set the button
 * states. Shared state includes the page counter, four selection stacks (two for Origin mode, two
 * for Index mode) and pageIndex, the rows to select after a reload. Almost every action does
 * nothing until setModel has supplied a model.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.utils.ButtonPanel;
import com.adventnet.utils.RadioGroupPanel;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;
import com.sun.jimi.core.component.JimiCanvas;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Stack;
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
 * This class is used to view the UI for SnmpTablePanelModel
 * It uses JTable to view the Tables.
 */
class SnmpTablePanelUI extends JPanel implements ListSelectionListener, ActionListener,
         ItemListener, FocusListener, MouseListener, AdjustmentListener, TableCellRenderer ,TableColumnModelListener,KeyListener {
    /**
     * Positions of the buttons in buttonpanel, in the same order as buttonlabel: Start 0, Next 1,
     * Prev 2, StartPolling 3, StopPolling 4, Refresh 5.
     */
    private int START_B = 0; 
    private int NEXT_B = 1; 
    private int PREV_B = 2; 
    private int POLL_B = 3; 
    private int STOP_B = 4; 
    private int REFRESH_B = 5;
    /**
     * Page number shown in pageLab. Next adds one and Prev takes one away. When enableButton sees
     * the end of the table, it sets page to the model's page number plus one.
     */
    int page = 0;
    /**
     * Set while the timer is polling. enableButton reads it to enable Stop and disable
     * StartPolling.
     */
    boolean poll = false;
    /**
     * Positions in buttonpanel1, in the order of buttonlabel1. Position 3 is the button that
     * switches between the original and augmented views.
     */
    private int ADD_B = 0, DELETE_B = 1, GRAPH_B = 2 , AUGMENTEDTABLE_B = 3;
    /**
     * Positions in indexrapanel, in the order of its labels, Origin then Index.
     */
    private int ORIGIN_RB = 0,INDEX_RB = 1;
    /**
     * Drives polling; startPoll sets its delay. It gets two listeners: init adds one that calls
     * actionPerformed with an empty command, and setListeners adds one that calls method1(0).
     */
    private Timer Timer1; 
    /**
     * Positions in moderapanel, in the order of its labels, GetNext then GetBulk.
     */
    private int GETNEXT_RB = 0,GETBULK_RB = 1;

    /**
     * Values passed to the model's setRetrievalMode: true selects GetNext and false selects
     * GetBulk. retrievalMode holds the model's setting, copied in setParameterValues.
     */
    private boolean GETNEXT_MODE = true, GETBULK_MODE = false ;
    private boolean  retrievalMode = true ;
		
    /**
     * Values passed to the model's setGetFromIndex. Index mode (true) starts retrieval at the text
     * in indBox.
     */
    private boolean GETFROM_ORIGIN = false,GETFROM_INDEX = true;

    /**
     * isGetFromIndex tracks the Origin/Index radio choice. isCustomPanel decides whether init
     * builds the button panels and settings components.
     */
    private boolean isGetFromIndex = false, 
                isAugmentedTable = false, isAugmentedDisplay = false,isCustomPanel = true;
    private boolean isRowAddAndDel = false;
    /**
     * Starting button states applied by setParameterValues, and by method1 before a session
     * starts. Nothing in this class assigns them, so they stay false.
     */
    private boolean enableNext = false, enablePrev = false, enablePoll = false, enableStop = false, enableRefr = false;
    // defines whether origin Session is started or not
    private boolean isStartSessionStarted = false;
    // defines whether index Session is started or not
    private boolean isIndexSessionStarted = false;

    //These strings for storing temporary values in action listener 'close'
    private String temppollval = null, tempcolCount = null, tempnoColumnGet = null, 
                   temprowval = null, tempport = null, temptable = null;

    /**
     * Max-repetitions text. It is kept as a String so Close can restore the field, and ok updates
     * it.
     */
    private String tempmr="5";
    // Model to be set to the JTable
    private SnmpTablePanelModel tablebeanmodel = null;

    private SnmpTableModel tablemodel = null;
    private RadioGroupPanel moderapanel = null;

    private ButtonPanel buttonpanel = null;

    /**
     * Holds Add, Delete, Graph and the table-view toggle, plus the Index Editor button that
     * constructCustomPanel appends.
     */
    ButtonPanel buttonpanel1 = null;

    private RadioGroupPanel indexrapanel = null;

    // Index of the not accessible column values
    String[][] sb = null;
    
    /**
     * table shows tablebeanmodel. table1 is built by the Index window, and its model is then
     * placed into table.
     */
    protected JJTable table;
    protected JTable table1;

    //windows
    JFrame settingWindow = null;
    //components of the settings frame    
    private JTextField rowBox,pollBox, colCount, noColumnGet;
    /**
     * Index text. Start passes it to getEntriesFromStart, and valueChanged fills it with the
     * selected row's index field.
     */
    JTextField indBox;
    /** Whether the Graph button draws a line graph (true) or a bar graph of the first selected cell. */
    private boolean graph = true;

    public void setGraph(boolean gr)
    {
        graph = gr;
    }

    public boolean getGraph()
    {
        return graph;
    }

    private JCheckBox columnSplit;
    private JButton close;
    private JTextField port, tableBox, maxRep;
    private JButton ok;
    JTextField hostBox;
    private JButton indexButton,settButton;
    private JLabel pageLab, hostLab;
    
    
    // Font to be used
    Font lfont = SnmpUIUtils.getFont();

    // Choices of the SNMP version box
    private String[] versionStr = {SnmpUtils.getString("v1"),
			   SnmpUtils.getString("v2c"),
			   SnmpUtils.getString("v3")};
    
    /**
     * Items are localised strings, so itemStateChanged compares the selected item against
     * SnmpUtils.getString results rather than fixed text.
     */
    private JComboBox versionBox = new JComboBox(versionStr);    
    
    // String arrays to hold the string values for Labels/tooltips of the main Panel
    private String buttonlabel[] = { SnmpUtils.getString("Start"), SnmpUtils.getString("Next"), SnmpUtils.getString("Prev"), SnmpUtils.getString("StartPolling"), SnmpUtils.getString("StopPolling"), SnmpUtils.getString("Refresh") };
    private String buttonlabel1[] = {SnmpUtils.getString("Add"),SnmpUtils.getString("Delete"),SnmpUtils.getString("Graph"),SnmpUtils.getString("OriginalTable")};

    /**
     * Tooltips run parallel to buttonlabel and buttonlabel1. Their order must match the labels and
     * the button position constants.
     */
    private String buttontooltips[] = { SnmpUtils.getString("Show selected number of rows"), SnmpUtils.getString("Show table rows of the next page"), SnmpUtils.getString("Show table rows of the previous page"), SnmpUtils.getString("Start Polling the Table Values"), SnmpUtils.getString("Stop Polling The Table "), SnmpUtils.getString("Refresh the table") };
    private String buttontooltips1[] ={SnmpUtils.getString("Add a new row to the table"),SnmpUtils.getString("Delete the selected rows from the table"),SnmpUtils.getString("view Graph for selected cell(s)"), SnmpUtils.getString("Show Augmented table or Original table") };
   	
    //JPopupMenu and its menuItems
    private JPopupMenu menu = null;
    /**
     * viewColumn is the view index of the header column last clicked and is used by the header
     * editor. columnSelected is the model's column index, used to build graph OIDs.
     */
    private int  viewColumn = 0,columnSelected = 0;
    boolean model=false;	

    // info for JPopupMenuitems
    String descriptionTitle = SnmpUtils.getString("view column node details");
    String editHeaderTitle = SnmpUtils.getString("edit the header name for selected column ")+" ";
    String graphTitle = SnmpUtils.getString("view Graph for selected cell(s) ")+" ";
    String addRowTitle = SnmpUtils.getString("add a new row to the table ")+" ";
    String delRowTitle= SnmpUtils.getString("delete the selected rows from");
    String noAccessTitle= SnmpUtils.getString("View the not-accessible index");

    private RowAddEditor rowaddeditor = null;
    private IndexEditor indexeditor = null;

    // its  scroll bar
    private JScrollBar hscrbar;
    //holds the current horizontal value
    private int scrollBarVal = 0;
	
    /**
     * Back and forward selection history for paging, one pair per mode: selPage and selPagePrev
     * for Origin, selPageInd and selPagePrevInd for Index. Next pushes the current selection onto
     * selPage and pops selPagePrev; Prev does the opposite. Example: select row 3 on page 1, press
     * Next (selPage holds {3}), select row 5, press Prev. Row 3 is restored and selPagePrev holds
     * {5}, so Next again reselects row 5.
     */
    Stack selPage = new Stack(), selPageInd = new Stack(), selPagePrev = new Stack(), selPagePrevInd = new Stack();

    /**
     * pageIndex lists the rows enableButton reselects after a reload. tempInt is a one-element
     * array holding 0, used when there is no saved selection, so row 0 gets selected.
     * columnDispIndex and tempDispIndex are filled as identity maps by setModel.
     */
    int[] pageIndex = null, tempInt = new int[1], columnDispIndex = null, tempDispIndex = null;
    String tablename;
    /**
     * Polling interval in seconds; startPoll multiplies it by 1000, and 0 turns polling off.
     */
    int pollinterval = 5;
    MibDescription mibdescr = null;
    HeaderEditor headerEditor = null;
    /**
     * Header name of the column last clicked. The Description branch maps it back through the
     * header editor before looking up the MIB node.
     */
    String name = new String();
    int row_index = 0;
    public SnmpTablePanelUI()
    {
        super();
    
        init();
    }

    /**
     * The applet argument is not stored, so this builds the same panel as the no-argument
     * constructor.
     */
    public SnmpTablePanelUI(Applet eventlistener)
    {
        super();

        init();

    }

    /**
     * Shows the wait cursor on the enclosing Frame, runs the branch matching the action command,
     * then restores the default cursor. Most commands are compared with localised strings from
     * SnmpUtils.getString. The settings, ok, Close, Description, HeaderEditor, NoAccess, [...] and
     * Exit All commands are compared as fixed text.
     */
    public void actionPerformed(java.awt.event.ActionEvent evt)
    {

        ((Frame)SwingUtilities.getAncestorOfClass(frameClass != null ? frameClass :  (frameClass = classForName("java.awt.Frame")),(Component)this)).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Without a model, every command skips straight to the cursor reset.
        if(tablebeanmodel != null)
        {
		    // Acts only when switching from Origin to Index. It saves the Origin page's selection,
		    // takes the last Index-mode selection (or row 0), switches the model and reloads
		    // through method1.
		    if (evt.getActionCommand().equals(SnmpUtils.getString("Index")))
		    {	
		        indexButton.setEnabled(true);

		        if(isGetFromIndex == false)
		        {
			    	// Pushed so that a later switch back to Origin can restore this selection.
			    	selPage.push(table.getSelectedRows());
			    	
			    	if(selPageInd.empty())
			        	pageIndex = tempInt;
			    	else			      
			        	pageIndex = (int[]) selPageInd.peek();

		            indBox.setEditable(true);
		            if (!((table.getSelectedRow() == -1) || (table.getRowCount() <= 0)))
		                indexButton.setEnabled(true);

		            tablebeanmodel.setGetFromIndex(GETFROM_INDEX);
		            isGetFromIndex = true;
			    	method1(0);			    
		        }
		    }
		    else if (evt.getActionCommand().equals(SnmpUtils.getString("Origin")))
		    {
		        // Mirror of the Index branch: saves the Index selection, restores the last Origin
		        // selection, locks the index field and reloads.
		        if(isGetFromIndex == true)
		        {
			    	selPageInd.push(table.getSelectedRows());
			
			    	if(selPage.empty())
				    	pageIndex = tempInt;
			    	else			      
				    	pageIndex = (int[]) selPage.peek();

			    	indBox.setEditable(false);
			    	indexButton.setEnabled(false);
			    	tablebeanmodel.setGetFromIndex(GETFROM_ORIGIN);
			    	isGetFromIndex = false;				
			    	method1(0);		      
		        }
		    }
		    else if (evt.getActionCommand().equals(SnmpUtils.getString("StartPolling")))
		    {
		        // Redraws once, then starts the timer. Each later tick reloads the page through
		        // method1.
		        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		        tableUpdate(0);			        
		        startPoll();
		        poll = true;

		    }
		    else if (evt.getActionCommand().equals("settings"))
		    {
		        // The settings window is built once and reused, so its fields are loaded from the
		        // model only on the first opening.
		        if (settingWindow == null)
		        {
			    	maxRep.setText(tempmr);
			    	tableBox.setText(tablebeanmodel.getTableOID());
			    	tablename = tableBox.getText().trim();
			    	port.setText(Integer.toString(tablebeanmodel.getTargetPort()));
			    	noColumnGet.setText(Integer.toString(tablebeanmodel.getTotalColumnCount()));			    
			    	String tempS = "";
			    // The version box is set only for v2c and v3; for v1 it keeps its current
			    // selection.
			    if (tablebeanmodel.getSnmpVersion() != SnmpAPI.SNMP_VERSION_1)
			    {
					if (tablebeanmodel.getSnmpVersion() == SnmpAPI.SNMP_VERSION_2C)
				    	tempS = "v2c";
					else
				    	tempS = "v3";		

			    	versionBox.setSelectedItem(tempS);
			    }
			    // Snapshot of the current field texts, which Close copies back to discard edits.
			    temppollval = pollBox.getText();
			    tempcolCount = colCount.getText();
			    tempnoColumnGet = noColumnGet.getText();
			    temprowval = rowBox.getText();
			    tempport = port.getText();
			    temptable = tableBox.getText();
			    settingWindow = new JFrame(SnmpUtils.getString("SNMP Table Settings"));
			    // main Panel to be added to the setting Window 
			    JPanel mainpan = new JPanel();
			    // panel for holding the ok and close buttons
			    JPanel buttpan = new JPanel();
			    // The ok and close buttons are wired in setListeners with the commands ok and
			    // Close.
			    buttpan.add(ok);
			    buttpan.add(close);		    
			    // layout for the fields of the mainpan
			    GridBagLayout g = new GridBagLayout();
			    GridBagConstraints gc = new GridBagConstraints();
			    mainpan.setLayout(g);
			    gc.fill = GridBagConstraints.BOTH;
			    gc.insets = new Insets(3,15,5,10);		   

			    // Each addField call adds one label and field row to the grid.
			    addField(mainpan,g,gc,SnmpUtils.getString("Polling Interval"),pollBox);
			    addField(mainpan,g,gc,SnmpUtils.getString("Page Size(Rows)"),rowBox);
			    addField(mainpan,g,gc,SnmpUtils.getString("No Of Column View"),colCount);
		    	addField(mainpan,g,gc,SnmpUtils.getString("Split Columns ?"),columnSplit);
		    	addField(mainpan,g,gc,SnmpUtils.getString("No of Columns/Request")+" ",noColumnGet);
		    	addField(mainpan,g,gc,SnmpUtils.getString("Port"),port);
		    	addField(mainpan,g,gc,SnmpUtils.getString("Table OID"),tableBox);
		    	addField(mainpan,g,gc,SnmpUtils.getString("Max-Repetitions"),maxRep);
		    	addField(mainpan,g,gc,SnmpUtils.getString("Snmp Version"),versionBox);


		    	// setting size of setting Window 
		    	settingWindow.setSize(400,400);
		    	mainpan.setPreferredSize(new Dimension(300,270));
		    	mainpan.setBorder( BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.blue),"" ) );			    

			    // mainpan added to the north region of setting Window
			    settingWindow.getContentPane().add("North",mainpan);
			    // Moves the shared retrieval-mode radio panel into this window.
			    settingWindow.getContentPane().add("Center",moderapanel);

			    // setting size for the buttPan and added to the panel
			    buttpan.setPreferredSize(new Dimension(300,50));		       
			    buttpan.setBorder(   BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.blue),"" ));
			    settingWindow.getContentPane().add("South",buttpan);		  
		        }
		        settingWindow.setVisible(true);
		    }
		    else if (evt.getActionCommand().equals("columnCount"))
		    {
		        // Applies the column view count typed in colCount to the model.
		        tablebeanmodel.setTableViewColumnCount(Integer.parseInt(colCount.getText()));
		        
		        
		    }
		    
		    else if (evt.getActionCommand().equals("Close"))
		    {
		        // Restores every field from its snapshot and closes the window, so unsaved edits
		        // are lost.
		        pollBox.setText(temppollval);
		        colCount.setText(tempcolCount);
		        noColumnGet.setText(tempnoColumnGet);
		        rowBox.setText(temprowval);
		        port.setText(tempport);
		        tableBox.setText(temptable);
		        maxRep.setText(tempmr);
		        settingWindow.dispose();
		        
		         
		    }
		    else if (evt.getActionCommand().equals("ok"))
		    {
		        // Max-repetitions is capped at the page size. For example, 10 with 50 rows gives
		        // 10, and 80 with 50 rows gives 50.
		        boolean invalid = false;
		        try
		        {
			    //setting the values from the UI to the model
                            if (Integer.parseInt(maxRep.getText()) <= Integer.parseInt(rowBox.getText()) ) 
			        tablebeanmodel.setMaxRepetitions(Integer.parseInt(maxRep.getText())) ;
			    else
			        tablebeanmodel.setMaxRepetitions(Integer.parseInt(rowBox.getText()));

			    // The OID is reset only when the text differs from the last applied name. A
			    // failure is reported, but the remaining settings are still applied.
			    if (!tablename.equals(tableBox.getText().trim()))
			    {
					tablename = tableBox.getText().trim();
					try
					{
					    tablebeanmodel.setTableOID(tableBox.getText().trim());}
					catch (Exception exce)
			        { Utils.err(SnmpUtils.getString("Error in setting Table OID. "+exce)); }
			    }
			    // A new column view count resets the horizontal scroll bar to the first column.
			    tablebeanmodel.setTableViewColumnCount(Integer.parseInt(colCount.getText()));
			    updateScrollBar();
			   
			    // setting the remaining values from the settings panel to the model
			    tablebeanmodel.setColumnsSplit(columnSplit.isSelected());
			    tablebeanmodel.setColumnsPerGet(Integer.parseInt(noColumnGet.getText()));
			    tablebeanmodel.setTargetPort(Integer.parseInt(port.getText()));
			    pollinterval = Integer.parseInt(pollBox.getText());
		        }
		        catch (Exception e1)
		        {
			    invalid = true;
			    Utils.err(SnmpUtils.getString("Exception : " +e1));
		        }
		        temppollval = pollBox.getText();
		        tempcolCount = colCount.getText();
		        temprowval = rowBox.getText();
		        tempport = port.getText();
		        temptable = tableBox.getText().trim();
		        tempmr = maxRep.getText();
		        if (invalid)
		            settingWindow.show();
		        else
			    settingWindow.dispose();
		    }
		    else if (evt.getActionCommand().equals(SnmpUtils.getString("StopPolling")))
		    {
		        // Stops the timer and switches the button states back to the non-polling pair.
		        stopPoll();
		        buttonpanel.setEnabledIndex(POLL_B,true);
		        buttonpanel.setEnabledIndex(STOP_B,false);
		        poll = false;
		    }
		    else if (evt.getActionCommand().equals(SnmpUtils.getString("GetNext")))
		    {
		    	// The max-repetitions field can be edited only while GetBulk is chosen.
		    	tablebeanmodel.setRetrievalMode(GETNEXT_MODE);
		    	maxRep.setEnabled(false);
		        
		    }
		    else if (evt.getActionCommand().equals(SnmpUtils.getString("GetBulk")))
		    {
		    	maxRep.setEnabled(true);
		        tablebeanmodel.setRetrievalMode(GETBULK_MODE);
		        
		    }

		    else if (evt.getActionCommand().equals(SnmpUtils.getString("Start")))
		    {
		        // Starts a session: applies max-repetitions, copies the port and host from the
		        // model, registers this panel with the model, marks the current mode's session as
		        // started, clears that mode's selection stacks, then fetches from the index text
		        // and redraws.
		        tablebeanmodel.setMaxRepetitions(Integer.parseInt(maxRep.getText()));
		        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		        port.setText(Integer.toString(tablebeanmodel.getTargetPort()));
		        hostBox.setText(tablebeanmodel.getTargetHost());
		        tablebeanmodel.setTablePanelUI(this);
		        
		        // Row 0 is selected on the first page.
		        pageIndex = tempInt;
		       	if(isGetFromIndex == true) {		        		
				isIndexSessionStarted = true;
		        	selPageInd=new Stack();
				selPagePrevInd= new Stack();					
		        }
		        else  {		           		
				isStartSessionStarted = true;
		        	selPage=new Stack();
				selPagePrev= new Stack();				
		        }	
                	
		        // The page size is read from rowBox and is 0 if the text is not a number.
		        tablebeanmodel.setTableViewRowCount(getTableViewRowCount());

		        tablebeanmodel.getEntriesFromStart(indBox.getText());
		        
		        if (tablebeanmodel != null)
		        {
					tableUpdate(0);
		        }
		       
		    }
		    else if (evt.getActionCommand().equals(SnmpUtils.getString("Next")))
		    {
		        // Saves the current selection for Prev and restores any selection stored by an
		        // earlier Prev. Unlike Start, this branch does not call tableUpdate itself.
		        page++;
		
		        if(isGetFromIndex == true) {
			    	selPageInd.push(table.getSelectedRows());
			    	
			    	if(selPagePrevInd.empty())
				    	pageIndex = tempInt;
			    	else
				    pageIndex = (int[]) selPagePrevInd.pop();
			}
			else {	
				
			    	selPage.push(table.getSelectedRows());
			    	
			    	if(selPagePrev.empty())
				    	pageIndex = tempInt;
			    	else			      
				    	pageIndex = (int[]) selPagePrev.pop();
			}		
		        tablebeanmodel.setTableViewRowCount(getTableViewRowCount());
		        tablebeanmodel.getEntriesFromNext();
		    }
		    else if (evt.getActionCommand().equals(SnmpUtils.getString("Prev")))
		    {
		        // Saves the current selection for a later Next, restores the previous page's saved
		        // selection, fetches, then recomputes the button states.
		        page--;
			
		        if(isGetFromIndex == true) {
			    selPagePrevInd.push(table.getSelectedRows());
			    	
			    if(selPageInd.empty())
				    pageIndex = tempInt;
			    else			      
				    pageIndex = (int[]) selPageInd.pop();
			}
			else {
			    selPagePrev.push(table.getSelectedRows());
			    	
			    if(selPage.empty())
				    pageIndex = tempInt;
			    else			      
				    pageIndex = (int[]) selPage.pop();
		        }
		
		        tablebeanmodel.setTableViewRowCount(getTableViewRowCount());
		        tablebeanmodel.getEntriesFromPrev();
                        enableButton(0);
		    }
		    else if (evt.getActionCommand().equals(SnmpUtils.getString("Add")))
		    {
		        // The row editor is created once and reused; the table is redrawn right after it
		        // is shown.
		        if (rowaddeditor == null)
		            rowaddeditor = new RowAddEditor(this);
		        rowaddeditor.setVisible(true);
		        Utils.centerWindow(rowaddeditor);
		        tableUpdate(0);
		        		
		    }
		    else if (evt.getActionCommand().equals(SnmpUtils.getString("Delete")))
		    {
		    // JTable returns an empty array when nothing is selected, so the delete request and
		    // the reload run even then.
		    int rows[] = table.getSelectedRows();
                    if (rows != null)
                    {
                        tablebeanmodel.deleteRows(rows);
                        method1(0);            
                    }
		    }
		    else if (evt.getActionCommand().equals(SnmpUtils.getString("Graph")))
		    {
                // Needs at least one row and a selection. Each selected row becomes an instance
                // OID: table OID, then .1., then the selected column, then the row's index. For
                // example, table 1.2.3, column 4 and index 7 give 1.2.3.1.4.7.
                if(table.getRowCount() != 0)
                    if(!(table.getSelectedRow() == -1))
		        {    int[] rows;
                 		            
			rows = table.getSelectedRows();		           
            String nmsSs[]= new String[rows.length]; 
               
            for(int n=1;n<=nmsSs.length;n++)
                        nmsSs[n-1] = tablebeanmodel.getTableOID()+".1."+columnSelected+"."+tablebeanmodel.getIndexField(rows[n-1]);
            // A bar graph (setGraph(false)) shows the first selected cell only.
            if(!graph)
            {
                // The bar graph uses only the first OID, and the method returns from here.
                TableBarGraph bar = new TableBarGraph(tablebeanmodel,nmsSs[0]);
                bar.setIconImage(createImageIcon("graph.png").getImage());
                Utils.centerWindow(bar);
                return;
            }
		         	    	    
                TableGraph gr = new TableGraph(tablebeanmodel,nmsSs);
		    	gr.setIconImage(createImageIcon("graph.png").getImage());
                // On closing, the graph's own exitAll runs, its content is cleared and the window
                // is disposed.
                gr.addWindowListener( new WindowAdapter(){
                    public void windowClosing( WindowEvent wevent )
                    {
                       TableGraph tempGraph2 = (TableGraph)wevent.getSource() ;
                    tempGraph2.exitAll();	
                    tempGraph2.getContentPane().removeAll();
                    Container c=tempGraph2.getContentPane();
                    c=null;
                    tempGraph2.dispose();
                    tempGraph2=null;
                                
                    }
                });
                gr.setVisible( true );
                   
			
    		}
	    }
	    else if (evt.getActionCommand().equals("Description"))
		{
            // Looks up the MIB node for the last clicked header and shows its description. The
            // description window is created once and cleared to null when closed.
            MibOperations mibOperations = tablebeanmodel.getMibOperations();
		    // an edited header name is mapped back to the original column name
		    if(headerEditor != null && headerEditor.columnname != null && headerEditor.columnname.containsKey(name))
				name = (String)headerEditor.columnname.get(name);
		    MibNode mn = mibOperations.getMibNode(mibOperations.getSnmpOID(name));
        	if(mn!=null)
			{
				if(mibdescr == null)
					mibdescr = new MibDescription();
				mibdescr.setMibOperations(mibOperations);
				// The window's close button is routed back into this method as DescriptionClose.
				mibdescr.descrui.closebutton.setActionCommand("DescriptionClose");
				mibdescr.descrui.closebutton.addActionListener(this);
				mibdescr.descrui.addWindowListener(new WindowAdapter(){

					public void windowClosing(WindowEvent we)
					{
						if(mibdescr != null)
						{
							mibdescr.descrui.dispose();
							mibdescr.descrui = null;
							mibdescr = null;
						}
					}
				});
			mibdescr.setMibNodeDescription(mn);    
		    }
		}
		else if (evt.getActionCommand().equals(SnmpUtils.getString("DescriptionClose")))
		{
				if(mibdescr != null)
				{
					 mibdescr.descrui.dispose();
					 mibdescr.descrui = null;
					 mibdescr = null;
				}		
		}
        else if (evt.getActionCommand().equals(SnmpUtils.getString("Refresh")))
        {
            // Reloads the current page through method1.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            method1(0);
        }				
		else if((evt.getActionCommand().equals(SnmpUtils.getString("OriginalTable"))) ||(evt.getActionCommand().equals(SnmpUtils.getString("AugmentedTable"))))
		{	
			// Only an augmented table flips between its views; the button text is set to match the
			// new state. Either way the table is cleared and redrawn.
			if(tablebeanmodel.isAugmentedTable())
			{
				isAugmentedDisplay = !tablebeanmodel.isAugmentedDisplay();
				tablebeanmodel.setAugmentedDisplay(isAugmentedDisplay);
				
				if (isAugmentedDisplay)
					buttonpanel1.setTextIndex(AUGMENTEDTABLE_B,SnmpUtils.getString("AugmentedTable"));
				else
					buttonpanel1.setTextIndex(AUGMENTEDTABLE_B,SnmpUtils.getString("OriginalTable"));
			}
			
			// clearTable sets rowBox to 0, so the page size text is saved here and put back
			// afterwards.
			String tempS=rowBox.getText(); 
			clearTable();
			
			updateScrollBar();
			
			hostBox.setText(tablebeanmodel.getTargetHost());	
			rowBox.setText(tempS);
			tableUpdate(0);
		}
		else if(evt.getActionCommand().equals("HeaderEditor"))		
		{
			// The header editor is created once; later it is reopened on the newly clicked column.
			if (headerEditor == null)
				headerEditor = new HeaderEditor(this,tablebeanmodel,viewColumn,table.getColumnName(viewColumn));
				
			else
				headerEditor.updateEditor(viewColumn,table.getColumnName(viewColumn));
			
		}			
		else if(evt.getActionCommand().equals("NoAccess"))
		{			
		    // Opens the Index window only when the model reports not-accessible index rows.
		    sb = tablebeanmodel.getNotAccessibleIndex();
		    if (sb != null)
		        new Index(this);
		}
		else if(evt.getActionCommand().equals("[...]")) 
		{
		    // Index Editor button: needs a selected row whose variable vector is present,
		    // otherwise an error dialog is shown. The editor is reused once created.
		    if (!((table.getSelectedRow() == -1) || (table.getRowCount() <= 0))){

				if (tablebeanmodel.getSnmpVarVec(table.getSelectedRow()) == null)
					JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid Instance string"),SnmpUtils.getString("Error Message"),JOptionPane.ERROR_MESSAGE);
				else
				{
		        if (indexeditor == null)
		            indexeditor = new IndexEditor(this);
		        else
		            indexeditor.updateEditor(this);
		        Utils.centerWindow(indexeditor);
				}
		    }
		}
		else if (evt.getActionCommand().equals("Exit All"))
		{
			// With the button panels cleared, tableUpdate returns early from now on.
			buttonpanel=null;
			buttonpanel1=null;
			if(settingWindow!=null)
		settingWindow.dispose();
			if(indexeditor!=null)
				indexeditor.dispose();
		   
		}
	}
	((Frame)SwingUtilities.getAncestorOfClass(frameClass != null ? frameClass :  (frameClass = classForName("java.awt.Frame")),(Component)this)).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));	
    } 
	
	/**
	 * Adds one grid row: the label spans 5 cells and the field takes the rest of the row
	 * (REMAINDER). The caller's constraints object is changed in place, and its insets and fill
	 * are kept.
	 */
	void addField(JPanel panel,
            GridBagLayout          layout,
            GridBagConstraints     constraints,
            String                 fieldname,
            JComponent        field)
	{
		 constraints.gridwidth=5;		
		 constraints.weightx=0.5;		
		 JComponent  descrAWT=new JLabel(fieldname);
		 descrAWT.setFont(lfont);
		 descrAWT.setForeground(Color.black);
         layout.setConstraints(descrAWT, constraints);
		 panel.add(descrAWT);
		 constraints.weightx=0.5;
		 constraints.gridwidth=GridBagConstraints.REMAINDER;
		 layout.setConstraints(field,  constraints);
		 panel.add(field);
	}
	



    /**
     * The horizontal bar picks the first model column to display. The selection is kept in
     * pageIndex, any open cell editor is removed before the columns shift, the model is told the
     * new offset, and the columns are rebuilt through setModel1 before redrawing.
     */
    public void adjustmentValueChanged(AdjustmentEvent evt)
    {
	
        if (tablebeanmodel != null)
        {
	    if((table.getSelectedRows()) != null)	
		pageIndex =  table.getSelectedRows();
	    
	    table.removeEditor();

	    scrollBarVal = hscrbar.getValue();
	   
	    tablebeanmodel.fireScrollBarMoved(scrollBarVal);
	    table.sizeColumnsToFit(-1);
	    setModel1(tablebeanmodel);
	    tableUpdate(0);
	    
        }
    }

   /**
    * Cached Class used to find the enclosing Frame for cursor changes. classForName turns a
    * ClassNotFoundException into NoClassDefFoundError.
    */
   static Class frameClass; // cached Class object
   static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Empties the view: sets the page size text to 0, has the model prepare its entries, reapplies
     * the button states and repaints. It needs a model to be set.
     */
    private void clearTable()
    {
	setTableViewRowCount(0);
	tablebeanmodel.prepareEntries();
	enableButton(0);
    table.repaint();
    }

    public void columnAdded(TableColumnModelEvent e)
    {
        
    }
    /**
     * The anchor of the column selection model is taken as the view column. Graph is disabled for
     * columns whose model type code is 2. Any exception, such as a source that is not a
     * DefaultListSelectionModel, is ignored and leaves Graph as it was.
     */
    public void columnSelectionChanged(ListSelectionEvent e)
    {
      try
      {

      if (tablebeanmodel != null) 
      {
      if(table.getRowCount()>=0)
	{
       
        TableColumnModel  cm= table.getColumnModel();
        DefaultListSelectionModel sm = (DefaultListSelectionModel)e.getSource();
        int col = sm.getAnchorSelectionIndex();
        
        int modelcol = tablebeanmodel.convertColumnIndexToModel(col);
        
        String columnName = tablebeanmodel.getColumnName(col);
        columnSelected   =  tablebeanmodel.getColumnIndex(columnName);
		
		byte colType = tablebeanmodel.getColumnType(modelcol);
				
				if(colType == 2)				
	            buttonpanel1.setEnabledIndex(GRAPH_B,false);
	        else                 
	            buttonpanel1.setEnabledIndex(GRAPH_B,true);
        }
      
      }
        }

     
     catch(Exception ev)
     {}
    } 

    /**
     * Passes the move to the model, then reinstalls this panel as the header renderer of the
     * column now at the old index. Exceptions are ignored.
     */
    public void columnMoved(TableColumnModelEvent e)
    {
	try
	{
	  
    if (tablebeanmodel != null)
	 {
		 
		 tablebeanmodel.fireColumnMoved(e.getFromIndex(), e.getToIndex()); 
		table.getColumnModel().getColumn(e.getFromIndex()).setHeaderRenderer(this);
		 }
	}
	catch(Exception ev)
      {}  
    }

    public void columnRemoved(TableColumnModelEvent e)
    {
       
    }
    public void columnMarginChanged(ChangeEvent e)
    {
        
    }


    /**
     * Adds the upper panel (index radios and the host, page and settings row), then both button
     * panels. It uses the caller's constraints, which constructTable left at full-row width with
     * no vertical weight. It also creates the settings components, which appear only when the
     * settings window opens.
     */
    private void constructCustomPanel(GridBagLayout gb2,GridBagConstraints gc2) 
   {
	// upper panel holding the index panel and the bottom panel
	JPanel upperPan = new JPanel();

	buttonpanel = new ButtonPanel(buttonlabel,buttontooltips,this);
	buttonpanel1 = new ButtonPanel(buttonlabel1, buttontooltips1, this);
	gb2.setConstraints(upperPan,gc2);
	add(upperPan);

	gb2.setConstraints(buttonpanel,gc2);
	add(buttonpanel);
	gb2.setConstraints(buttonpanel1,gc2);
	add(buttonpanel1);

	// Stays disabled until the Index radio is chosen.
	indexButton = new JButton(SnmpUtils.getString("Index Editor"));
	indexButton.setFont(lfont);
	indexButton.setActionCommand("[...]");
	indexButton.setEnabled(false);
	buttonpanel1.add(indexButton);

	String strings[] = {SnmpUtils.getString("Origin"),SnmpUtils.getString("Index")};
	indexrapanel = new RadioGroupPanel(SnmpUtils.getString("Page ")+" ", strings,this);
	indBox = new JTextField("0");

	GridBagLayout gb1 = new GridBagLayout();
	GridBagConstraints gc1 = new GridBagConstraints();
	indexrapanel.setLayout(gb1);
	gc1.fill = GridBagConstraints.BOTH;
	gc1.weightx=1;
	gc1.weighty=1;
	gc1.insets = new Insets(2,2,2,2);	    	
	gb1.setConstraints(indBox,gc1);
	indexrapanel.add(indBox);
	indexrapanel.setBorder( BorderFactory.createTitledBorder(
			   new EtchedBorder(Color.white,Color.red),"" ));

	//gridbagconstraints and gridbaglayout for the panels components
	GridBagLayout gb = new GridBagLayout();
	GridBagConstraints gc = new GridBagConstraints();

	// add components to the panel
	upperPan.setLayout(gb);
	gc.fill = GridBagConstraints.BOTH;
	gc.weightx=1;
	gc.weighty=1;
	gb.setConstraints(indexrapanel,gc);

	upperPan.add(indexrapanel);
	//bottom panel with the page and setting button
	JPanel bottomPanel = new JPanel();
	GridBagLayout gb3 = new GridBagLayout();
	GridBagConstraints gc3 = new GridBagConstraints();
	gc3.fill = GridBagConstraints.BOTH;
	gc3.weighty = 0;
	gc3.weightx = 1;

	hostLab = new JLabel(SnmpUtils.getString("Host"),SwingConstants.RIGHT);
	hostLab.setFont(lfont);
	hostLab.setForeground(Color.black);
	hostBox = new JTextField("",8);
	hostBox.setBorder(BorderFactory.createTitledBorder(
			  new EtchedBorder(Color.white,Color.black),"" ));	   
	settButton = new JButton(SnmpUtils.getString("Settings"));
	settButton.setBorder(   BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),"" ));
	// tableUpdate replaces this text with the current page and row count.
	pageLab = new JLabel(SnmpUtils.getString("Page")+" :0"+SnmpUtils.getString("Rows")+" :0",SwingConstants.RIGHT);
	pageLab.setBorder(   BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),"" ));
	pageLab.setFont(lfont);
	pageLab.setForeground(Color.black);

	bottomPanel.setLayout(gb3);
	gc3.gridwidth = 1;
	gb3.setConstraints(hostLab,gc3);
	bottomPanel.add(hostLab);
	gc3.insets = new Insets(2,2,2,2);
	gc3.weightx =1;
	gb3.setConstraints(hostBox,gc3);
	bottomPanel.add(hostBox);
	gc3.gridwidth = 1;
	gb3.setConstraints(pageLab,gc3);
	bottomPanel.add(pageLab);
	gc3.gridwidth = 1;
	gb3.setConstraints(settButton,gc3);
	bottomPanel.add(settButton);

	gb3.setConstraints(bottomPanel,gc3);
	upperPan.add(bottomPanel);

	//initialised text boxes
	pollBox = new JTextField("5",4);
	colCount = new JTextField("5",4);
	// Enabled by itemStateChanged only while Split Columns is checked.
	noColumnGet = new JTextField(4);
	noColumnGet.setEnabled(false);
	columnSplit = new JCheckBox();

	columnSplit.addItemListener(this);
	close = new JButton("  "+SnmpUtils.getString("Close")+"  ");
	//initialised textfields for the rows and index
	tableBox = new JTextField(4);
	maxRep  = new JTextField(4);
	maxRep.setText(tempmr);
	// Enabled when GetBulk is chosen.
	maxRep.setEnabled(false);
	// Starts at 161; Start and the first settings opening copy the model's port into it.
	port = new JTextField("161",4);
	close.setBorder(BorderFactory.createTitledBorder(
			new EtchedBorder(Color.white,Color.gray),"" ));
	ok = new JButton("    "+SnmpUtils.getString("OK")+"     ");	    
	ok.setFont(lfont);
	close.setFont(lfont);
	ok.setBorder( BorderFactory.createTitledBorder(
		      new EtchedBorder(Color.white,Color.gray),"" ));
  
        // The default page size is 50 when no model is set yet. A model is present only when
        // setCustomPanel runs init again after setModel.
        if(tablebeanmodel == null)
	    rowBox = new JTextField("50",3);
        else
            rowBox = new JTextField(String.valueOf(tablebeanmodel.getTableViewRowCount()),3);
		   
	String strings2[] = {SnmpUtils.getString("GetNext"),SnmpUtils.getString("GetBulk")};

	moderapanel = new RadioGroupPanel(SnmpUtils.getString("Retrieval Mode  ")+" ", 
					  strings2,this);
        //setting border for the retrieval mode panel
	moderapanel.setBorder( BorderFactory.createTitledBorder(
			  new EtchedBorder(Color.white,Color.blue),"" ));
	upperPan.setBorder( BorderFactory.createTitledBorder(
		       new EtchedBorder(Color.white,Color.blue),"" ));
			   
	//  setting border for the bottom panel
	bottomPanel.setBorder(  BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),"" ));
        //setting border for the button panels
	buttonpanel.setBorder(  BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.blue),"" ));
	buttonpanel1.setBorder(  BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.blue),"" ));
   
   }
    
	/**
	 * Creates the table in a scroll pane that takes the free space, with the horizontal column bar
	 * below it. With a model, the bar starts at 0 and its visible amount and maximum both equal
	 * the view column count. The table allows multiple-interval row selection.
	 */
	private void constructTable(GridBagLayout gb,GridBagConstraints gc)    
   {
	 if(tablebeanmodel == null)
	 {
            table = new JJTable(this);
	    table.sizeColumnsToFit(-1);
	    JScrollPane spane = new JScrollPane(table);
	    spane.setPreferredSize(new Dimension(500,250));
	    hscrbar = new JScrollBar(JScrollBar.HORIZONTAL);
	    gc.weightx=1;
	    gc.weighty=1.0;
	    gc.gridwidth=GridBagConstraints.REMAINDER;
	    gc.fill = GridBagConstraints.BOTH;                  
	    gb.setConstraints(spane,gc);
	    add(spane);
	    gc.weighty=0.0;
	    gb.setConstraints(hscrbar,gc);
	    add(hscrbar);
		hscrbar.setUnitIncrement(1);
		hscrbar.setBlockIncrement(2);
	    table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    table.getSelectionModel().setValueIsAdjusting(true);
	    table.setBackground(new Color(255,255,255));
		
	 }
	 else
	 {
	    table = new JJTable(this);
	    table.sizeColumnsToFit(-1);
	    JScrollPane spane = new JScrollPane(table);
	    spane.setPreferredSize(new Dimension(500,250));
	    hscrbar = new JScrollBar(JScrollBar.HORIZONTAL, 0, tablebeanmodel.getTableViewColumnCount(),0, tablebeanmodel.getTableViewColumnCount());	    
            
       gc.weightx=1;
	    gc.weighty=1;
	    gc.fill = GridBagConstraints.BOTH;
	    gc.gridwidth=GridBagConstraints.REMAINDER;
	    gb.setConstraints(spane,gc);
	    add(spane);
	    gc.weighty=0.0;
	    gb.setConstraints(hscrbar,gc);
	    add(hscrbar); 
	    hscrbar.setUnitIncrement(1);
		hscrbar.setBlockIncrement(2);
	   table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    table.getSelectionModel().setValueIsAdjusting(true);
	    table.setBackground(new Color(255,255,255));   
		
	 }
				 
   }


    /** Returns an ImageIcon for the given file in the images folder. */
    ImageIcon createImageIcon(String filename)
    {
	// Loads the image from the images folder beside this class, through getResource, then wraps it
	// in an ImageIcon.
	String prefix = "images/";    

	JimiCanvas imageCanvas = new JimiCanvas();
	imageCanvas.setImageLocation(getClass().getResource(prefix + filename));

		 return new ImageIcon(imageCanvas.getImage());   
     
    }	                                

  /**
   * Reselects the pageIndex rows that still exist, falling back to row 0; for example, {2,7} with
   * 5 rows selects only row 2. Prev is enabled past page 1, or on page 1 at the end of the table
   * when more rows than the page size are shown. Next is disabled at the end of the table or when
   * fewer rows than the page size arrived; for example, 30 rows for a page size of 50 disables it.
   */
  private void enableButton(int eventid)
  {	
    int rowCount;         
      
    // A missing or empty saved selection becomes a one-element array, so row 0 is reselected.
    if ((pageIndex == null) || (pageIndex.length == 0))                        
     pageIndex = new int[1];		
    
    table.clearSelection();
    rowCount = table.getRowCount();
    
    for (int i=0;i < pageIndex.length;i++)
    {
     if(rowCount>pageIndex[i])
	table.getSelectionModel().addSelectionInterval(pageIndex[i],pageIndex[i]);	    
    }
    
    if((table.getSelectedRowCount() == 0) && (table.getRowCount() > 0))
		table.getSelectionModel().setSelectionInterval(0,0);
    
    if ( (page > 1) || ((page == 1) && tablebeanmodel.isEndOfTable() && (table.getRowCount() > tablebeanmodel.getTableViewRowCount()) ))
      buttonpanel.setEnabledIndex(PREV_B,true);
    else
      buttonpanel.setEnabledIndex(PREV_B,false);

    // At the end of the data the page counter is resynced from the model.
    if (tablebeanmodel.isEndOfTable() || (table.getRowCount() < tablebeanmodel.getTableViewRowCount()))  
    {
	  page = tablebeanmodel.getPageNumber();
	  page++;
      buttonpanel.setEnabledIndex(NEXT_B,false);
    }
    else 
      buttonpanel.setEnabledIndex(NEXT_B,true);
      
    // Refresh and polling are enabled only after Start has run in the current mode; while polling,
    // Stop replaces StartPolling.
    buttonpanel.setEnabledIndex(REFRESH_B,isEnableRefr());
    buttonpanel.setEnabledIndex(POLL_B,isEnableRefr());

    if(poll)
    {
	buttonpanel.setEnabledIndex(STOP_B,true);
	buttonpanel.setEnabledIndex(POLL_B,false);
    }
    else
	buttonpanel.setEnabledIndex(STOP_B,false);

    // Graph is disabled before the first page; enableButton does not enable it.
    if (page <= 0)
       buttonpanel1.setEnabledIndex(GRAPH_B,false);

    buttonpanel1.setEnabledIndex(AUGMENTEDTABLE_B,isAugmentedTable);
  }
	
  public void focusGained(java.awt.event.FocusEvent evt)
  {
  }

  /**
   * Registered on rowBox, so a page size edit reaches the model when the field loses focus.
   */
  public void focusLost(java.awt.event.FocusEvent evt)
  {
    if (tablebeanmodel != null)
      tablebeanmodel.setTableViewRowCount(getTableViewRowCount());
  }

  /**
   * Header renderer: each call makes a new JButton showing the header text. The button is darker
   * grey when the model reports the column's row 0 cell as editable, and lighter otherwise.
   */
  public Component getTableCellRendererComponent(JTable table,
									     Object value, boolean isSelected,
									     boolean hasFocus,
									     int row, int column) {
    
    Component component = new JButton(value.toString());
    ((JComponent)component).setOpaque(true);
   
   if(tablebeanmodel.isCellEditable(0,column))
    component.setBackground(new Color(150,150,150));
    else
    component.setBackground(new Color(230,230,230));
    return component;
  }
		

  public SnmpTablePanelModel getTableModel()
  {
    return tablebeanmodel;
  }
  public int getTableViewRowCount()
  {
    // Integer.parseInt does not trim, so "50" gives 50, while " 50" or "abc" falls to the catch
    // and gives 0.
    try
    {
		return Integer.parseInt(rowBox.getText());
    }
    catch(NumberFormatException ne)
	{
      return 0;
    }
  }
  private void init()
  {
    // Delay 0 is a placeholder; startPoll sets the real delay before starting.
    Timer1 = new Timer(0, new ActionListener(){

			public void actionPerformed(ActionEvent ev)
			{
				SnmpTablePanelUI.this.actionPerformed(new ActionEvent(ev.getSource(),0,""));		
				
			}
		});
	GridBagLayout gb1 = new GridBagLayout();
	GridBagConstraints gc1 = new GridBagConstraints();
    setLayout(gb1);

	setBorder( BorderFactory.createTitledBorder(
			   new EtchedBorder(Color.blue,Color.gray),"" ));
    
	//setting layout for the TablePanel 
    constructTable(gb1,gc1);
    // The components must exist before setParameterValues sets their states, and before
    // setListeners attaches listeners to them.
    if (isCustomPanel)
      constructCustomPanel(gb1,gc1);
    	
    
    
    setParameterValues();
    setListeners();
  }

  public boolean isCustomPanel()
  {
    return isCustomPanel;
  }
	
  /**
   * True when Start has run in the mode now selected. For example, after Start in Origin,
   * switching to Index gives false until Start is pressed again.
   */
  private boolean isEnableRefr()
  {
    return ((!isGetFromIndex && isStartSessionStarted) || (isGetFromIndex && isIndexSessionStarted));	
  }
	
  /**
   *  This method is used to handle the itemStateChanged events
   */
  public void itemStateChanged(ItemEvent evt)
  {
		  
	  // For a checkbox the event item is the checkbox itself, so the version tests below match
	  // nothing for it.
	  if(evt.getItem() instanceof JCheckBox)	  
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
	
	  ((Frame)SwingUtilities.getAncestorOfClass(frameClass != null ? frameClass :  (frameClass = classForName("java.awt.Frame")),(Component)this)).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	  // Choosing v1 forces GetNext and disables the GetBulk radio and the max-repetitions field.
	  boolean control = evt.getItem().toString().equals(SnmpUtils.getString("v1"));	
	  if(control)
	  {
		if(tablebeanmodel != null)
		{
			tablebeanmodel.setSnmpVersion(SnmpAPI.SNMP_VERSION_1);
			tablebeanmodel.setRetrievalMode(GETNEXT_MODE);
	  	}
		moderapanel.setEnabledIndex(GETBULK_RB,false);
		moderapanel.setSelectedIndex(GETNEXT_RB);
		maxRep.setEnabled(false);	   	
      }

    else
	{
		if(tablebeanmodel != null)
		{
		    if(evt.getItem().toString().equals(SnmpUtils.getString("v2c")))
				tablebeanmodel.setSnmpVersion(SnmpAPI.SNMP_VERSION_2C);
		    else if(evt.getItem().toString().equals(SnmpUtils.getString("v3")))
				tablebeanmodel.setSnmpVersion(SnmpAPI.SNMP_VERSION_3);  
        }
		
		// v2c and v3 enable the GetBulk radio again but do not change the retrieval mode.
		control = evt.getItem().toString().equals(SnmpUtils.getString("v3"))||
		evt.getItem().toString().equals(SnmpUtils.getString("v2c"));
		if(control)	
			moderapanel.setEnabledIndex(GETBULK_RB,true);
		
	}
	((Frame)SwingUtilities.getAncestorOfClass(frameClass != null ? frameClass :  (frameClass = classForName("java.awt.Frame")),(Component)this)).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }
    

    public void keyPressed(java.awt.event.KeyEvent evt)
    
    {
    
    	
    }

    public void keyReleased(java.awt.event.KeyEvent evt)
    
    {
    
    	// Key code 127 equals KeyEvent.VK_DELETE, so releasing Delete removes the selected rows
    	// and reloads the page.
    	if(evt.getKeyCode()==127){
	
	int rows[] = table.getSelectedRows();
                    if (rows != null)
                    {
                        tablebeanmodel.deleteRows(rows);
                        method1(0);
			// select the row just before the deleted ones, if there is one
			if(rows.length >=1 && rows[rows.length-1] - rows.length >= 0)
				table.setRowSelectionInterval(rows[rows.length-1] - rows.length,rows[rows.length-1] - rows.length);	    
                    }
	
	}
    	
    }

    public void keyTyped(java.awt.event.KeyEvent evt)
    
    {
    
    	
    }
	
	 /**
	  * Reloads the current page; Refresh, Delete, the mode radios, Delete-key handling and the
	  * timer all call it. Before Start has run in the current mode, it applies the starting button
	  * states and asks the model for zero rows. Otherwise it uses the page size from rowBox.
	  */
	 protected void  method1(int eventid)
	{
	if(!((!isGetFromIndex && isStartSessionStarted)||(isGetFromIndex && isIndexSessionStarted)))
	{	   	
	   buttonpanel.setEnabledIndex(REFRESH_B,enableRefr);
	   buttonpanel.setEnabledIndex(POLL_B,enablePoll);
	   buttonpanel.setEnabledIndex(STOP_B,enableStop); 
	   tablebeanmodel.setTableViewRowCount(0);
	} 
	else
	   tablebeanmodel.setTableViewRowCount(getTableViewRowCount());  
	    tablebeanmodel.getEntriesFromRefresh();	        
	    tableUpdate(eventid);
	}

  /**
   *  This method is used to handle the mouse clicked event
   */
  public void mouseClicked(MouseEvent evt)   
  {   
	try 
	{
		((Frame)SwingUtilities.getAncestorOfClass(frameClass != null ? frameClass :  (frameClass = classForName("java.awt.Frame")),(Component)this)).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
	    if (tablebeanmodel != null)
      {
	    if(table.getRowCount()>=0)
	    {
            TableColumnModel  cm= table.getColumnModel();
            viewColumn = cm.getColumnIndexAtX(evt.getX());
            // A click outside any column returns here.
            if(viewColumn==-1) return;
            int modelcol = tablebeanmodel.convertColumnIndexToModel(viewColumn);
		 name = tablebeanmodel.getColumnName(viewColumn);
            columnSelected = tablebeanmodel.getColumnIndex(name);
            byte colType = tablebeanmodel.getColumnType(modelcol);
           
           
            if(colType == 2)
				{                 
				buttonpanel1.setEnabledIndex(GRAPH_B,false);
				}
            else
                buttonpanel1.setEnabledIndex(GRAPH_B,true);
                                    
                if (evt.getModifiers() == InputEvent.BUTTON1_MASK)
                {
    		        tablebeanmodel.setColumnOrder(modelcol);
                }
                else if (evt.getModifiers() == InputEvent.BUTTON2_MASK || evt.getModifiers() == InputEvent.BUTTON3_MASK)
                {
                    // The menu is built once. Its items are later enabled by position (0
                    // description, 1 header edit, 2 graph, 3 add, 4 delete, 5 not-accessible),
                    // which depends on the order of the add calls.
                    if (menu == null)
                    {
    		            menu = new JPopupMenu();
                        JMenuItem  descriptionItem = new JMenuItem(descriptionTitle);
                        descriptionItem.setFont(lfont);
			JMenuItem  editHeaderItem = new JMenuItem(editHeaderTitle);            		  
			editHeaderItem.setFont(lfont);
                        JMenuItem  graphItem = new JMenuItem(graphTitle);
                        graphItem.setFont(lfont);
                        JMenuItem  addRowItem = new JMenuItem(addRowTitle);
                        addRowItem.setFont(lfont);
                        JMenuItem  delRowItem = new JMenuItem(delRowTitle);
                        delRowItem.setFont(lfont);
                        JMenuItem noAccessItem = new JMenuItem(noAccessTitle);
                        noAccessItem.setFont(lfont);
                        
                        addRowItem.setActionCommand(SnmpUtils.getString("Add"));
                        delRowItem.setActionCommand(SnmpUtils.getString("Delete"));
                        graphItem.setActionCommand(SnmpUtils.getString("Graph"));
                        descriptionItem.setActionCommand("Description");
                        menu.add(descriptionItem);
			menu.add(editHeaderItem);				
                        menu.add(graphItem);
                        menu.add(addRowItem);
                        menu.add(delRowItem); 
                        menu.add(noAccessItem);

                        descriptionItem.addActionListener(this);
		editHeaderItem.setActionCommand("HeaderEditor");
		editHeaderItem.addActionListener(this);
                        noAccessItem.setActionCommand("NoAccess");
                        noAccessItem.addActionListener(this);
                        addRowItem.addActionListener(this);
                        graphItem.addActionListener(this);
                                         
                        delRowItem.addActionListener(this); 
                    }

                    if (!tablebeanmodel.isRowAddAndDel())
                    {
                        menu.getComponentAtIndex(3).setEnabled(false);
                        menu.getComponentAtIndex(4).setEnabled(false);

                    }
                    if (tablebeanmodel.getNotAccessibleIndex()!=null)
		menu.getComponentAtIndex(5).setEnabled(true);
                    else
                        menu.getComponentAtIndex(5).setEnabled(false);
				
				if (colType == 2)
	                 menu.getComponentAtIndex(2).setEnabled(false);
                	else
                      menu.getComponentAtIndex(2).setEnabled(true);
				
				
                    // Shown relative to this panel, offset 100 pixels left and 10 down from the
                    // click position.
                    menu.show(this, evt.getX() - 100,evt.getY() + 10);      
                }
            }                
	    }

		((Frame)SwingUtilities.getAncestorOfClass(frameClass != null ? frameClass :  (frameClass = classForName("java.awt.Frame")),(Component)this)).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    catch (Exception e)
	{}
  }

  public void mouseEntered(MouseEvent evt)
  {
  }
  public void mouseExited(MouseEvent evt)
  {
  }
  public void mousePressed(MouseEvent evt)
  {
  }
  public void mouseReleased(MouseEvent evt)
  {
  }
  

  /**
   * Removes every child and runs init again, so all components and the timer are recreated.
   * setModel must then bind the model to the new table.
   */
  public void setCustomPanel(boolean custom)
  {
    this.isCustomPanel = custom;
    removeAll();
    init();
  }

  /**
   * The table and scroll bar listeners are always attached. The version box, settings, timer and
   * host listeners are attached only when the custom panel exists.
   */
  private void setListeners()
  {
    hscrbar.addAdjustmentListener(this);
    table.getSelectionModel().addListSelectionListener(this);
    table.getTableHeader().addMouseListener(this);
    table.getColumnModel().addColumnModelListener(this);
    table.addKeyListener(this);
    if(isCustomPanel)
    {
        versionBox.addItemListener(this);	
        versionBox.setFont(lfont);
	rowBox.addFocusListener(this);

	close.addActionListener(this);
        ok.addActionListener(this);
	
	Timer1.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent evt)
		{
			method1(0);
				
			
		}
	});
	// The host text is sent to the model when the field loses focus; empty text is ignored.
	hostBox.addFocusListener(new FocusListener(){
		public void focusGained(FocusEvent evt){}

		public void focusLost(FocusEvent evt)
		{
			if(!hostBox.getText().equals(""))
				tablebeanmodel.setTargetHost(hostBox.getText().trim());	
		}
	});
	close.setActionCommand("Close");
	ok.setActionCommand("ok"); 
	settButton.setActionCommand("settings");
	settButton.setFont(lfont);
	settButton.addActionListener(this);
	indexButton.addActionListener(this);	    
     }
  }

  /**
   * Binds the model to the table and resets the column display maps to identity. It installs this
   * panel as every header's renderer and fires an insert event for row 0 across all columns, so
   * the table refreshes. It then sets Add/Delete from the model and restores the scroll bar
   * position. The bar is hidden when the total column count fits, for example 4 total with 5
   * viewable, and shown for 12 total with 5 viewable.
   */
  public void  setModel(SnmpTablePanelModel tmodel)
  {
    if (tmodel == null)
      return;
    
    tablebeanmodel = tmodel;
    table.setModel(tmodel);
    columnDispIndex = new int[tablebeanmodel.getTotalColumnCount()];
    tempDispIndex =  new int[tablebeanmodel.getTotalColumnCount()];		
    for (int i = 0,len = columnDispIndex.length;i < len;i++) {
		columnDispIndex[i] = i;
		tempDispIndex[i] = i;}    

    for(int i=0;i<table.getColumnCount();i++)
	table.getColumnModel().getColumn(i).setHeaderRenderer(this);
	
    table.tableChanged(new TableModelEvent(tmodel,0,0,-1,TableModelEvent.INSERT)); 

    if ((tablebeanmodel != null) && (tablebeanmodel.isRowAddAndDel()))
      {
	  buttonpanel1.setEnabledIndex(ADD_B,true);
	  buttonpanel1.setEnabledIndex(DELETE_B,true);
      }
     else
      {
	      buttonpanel1.setEnabledIndex(ADD_B,false);
	      buttonpanel1.setEnabledIndex(DELETE_B,false);
      }

     isAugmentedTable = tablebeanmodel.isAugmentedTable();
     hscrbar.setValue(scrollBarVal);

     if (!isAugmentedTable)       
         hscrbar.setMaximum(tablebeanmodel.getTotalColumnCount());
     else       
         hscrbar.setMaximum(tablebeanmodel.getTotalColumnCount());

     if (tablebeanmodel.getTotalColumnCount() <= tablebeanmodel.getColumnCount())
	    hscrbar.setVisible(false);
     else 
	    hscrbar.setVisible(true);
     table.repaint();    
  }
	
  /**
   * Used after a scroll. It keeps the current selection in pageIndex and rebuilds the columns
   * through JJTable.setModel1, which keeps their widths. The scroll bar is reset only when the
   * model asks for it.
   */
  protected void setModel1(SnmpTablePanelModel tmodel)
  {
    if (tmodel == null)
      return;
    
    tablebeanmodel = tmodel;
    pageIndex = table.getSelectedRows();
    table.setModel1(tmodel);
           
    
    for(int i=0;i<table.getColumnCount();i++)
	table.getColumnModel().getColumn(i).setHeaderRenderer(this);
	
    table.tableChanged(new TableModelEvent(tmodel,0,0,-1,TableModelEvent.INSERT));     
    if ((tablebeanmodel != null) && (tablebeanmodel.isRowAddAndDel()))
      {
	  buttonpanel1.setEnabledIndex(ADD_B,true);
	  buttonpanel1.setEnabledIndex(DELETE_B,true);
      }
     else
      {
	      buttonpanel1.setEnabledIndex(ADD_B,false);
	      buttonpanel1.setEnabledIndex(DELETE_B,false);
      }
     if(tablebeanmodel.isUpdateScrollBar())
     updateScrollBar();
    table.repaint(); 
    table.validate();   
	
  }
	
  /**
   * With a model, copies its mode flags into this panel. Without one, it selects v1 and disables
   * GetBulk and Graph. It then applies the button states and radio selections.
   */
  private void setParameterValues()
  {
    if(tablebeanmodel!=null)
    {
       
        columnDispIndex = new int[tablebeanmodel.getTotalColumnCount()];
        tempDispIndex =  new int[tablebeanmodel.getTotalColumnCount()];
        
        for (int i = 0,len = columnDispIndex.length;i < len;i++) {
            columnDispIndex[i] = i;
            tempDispIndex[i] = i;}
        isAugmentedTable = tablebeanmodel.isAugmentedTable();
        isAugmentedDisplay = tablebeanmodel.isAugmentedDisplay();
        isGetFromIndex = tablebeanmodel.isGetFromIndex();
        retrievalMode = tablebeanmodel.isRetrievalMode();
        isRowAddAndDel = tablebeanmodel.isRowAddAndDel();
    }
   else
	{
	 versionBox.setActionCommand("Version");
	 versionBox.setSelectedIndex(0);
	 moderapanel.setEnabledIndex(GETBULK_RB,false);
     buttonpanel1.setEnabledIndex(GRAPH_B,false);
	}
  
    if (versionBox.getSelectedIndex() == 0)
	{
	 moderapanel.setEnabledIndex(GETBULK_RB,false);
     buttonpanel1.setEnabledIndex(GRAPH_B,false);
	}


    buttonpanel1.setEnabledIndex(AUGMENTEDTABLE_B,isAugmentedTable);
    buttonpanel.setEnabledIndex(NEXT_B,enableNext); 
    buttonpanel.setEnabledIndex(PREV_B,enablePrev); 
    buttonpanel.setEnabledIndex(REFRESH_B,enableRefr);
    buttonpanel.setEnabledIndex(POLL_B,enablePoll); 
    buttonpanel.setEnabledIndex(STOP_B,enableStop); 
    indBox.setEditable(isGetFromIndex);

    if(isGetFromIndex)
	indexrapanel.setSelectedIndex(INDEX_RB);
    else 
	indexrapanel.setSelectedIndex(ORIGIN_RB);		

    if(!retrievalMode)
	moderapanel.setSelectedIndex(GETBULK_RB);
    else
	moderapanel.setSelectedIndex(GETNEXT_RB);	

    buttonpanel1.setEnabledIndex(ADD_B,isRowAddAndDel);
    buttonpanel1.setEnabledIndex(DELETE_B,isRowAddAndDel);
    setBackground(Color.lightGray);		
    indBox.setEditable(false);
    indexrapanel.setBorder( 
	    BorderFactory.createTitledBorder(
	    new EtchedBorder(Color.white,Color.gray),"" ));   
  
  }

  public void setTableViewRowCount(int value)
  {
    rowBox.setText(String.valueOf(value));
    
  }
	
  /**
   * For example, an interval of 5 gives a 5000 ms delay. A Swing Timer repeats by default, and an
   * interval of 0 leaves it stopped.
   */
  public void startPoll()
  {
		if(pollinterval != 0)
		{ 
			Timer1.setDelay(pollinterval * 1000);
			Timer1.start();
		}
  }
  public void stopPoll()
  {	
	 	Timer1.stop();		
  }

  /**
   * Applies the view column count to the bar, then stops early if the button panels are gone.
   * Otherwise it rebinds the model, reinstalls header renderers, lets the model set up cell
   * editors, recomputes the buttons and writes the page and row count label.
   */
  void tableUpdate(int eventid)
	{
	        hscrbar.setVisibleAmount(tablebeanmodel.getTableViewColumnCount());
	if (  (buttonpanel == null) || (buttonpanel1 == null) )
	  return;
		
	setModel(tablebeanmodel);
	for(int i=0;i<table.getColumnCount();i++)
		table.getColumnModel().getColumn(i).setHeaderRenderer(this);
	tablebeanmodel.setupCellEditor(table);
		enableButton(eventid);

		if (table.getRowCount() != -1)
		pageLab.setText(SnmpUtils.getString("Page")+" :"+page+SnmpUtils.getString("Rows")+" :"+Integer.toString(table.getRowCount())); 

  }
	
  /**
   * Returns to the first column: sets the bar value and the model offset to 0, then hides the bar
   * when all columns fit.
   */
  private void updateScrollBar()
	{
	scrollBarVal = 0;

	hscrbar.setValue(0);
	
	hscrbar.setVisibleAmount(tablebeanmodel.getTableViewColumnCount());

	hscrbar.setMaximum(tablebeanmodel.getTotalColumnCount());

	tablebeanmodel.fireScrollBarMoved(scrollBarVal); 

	if (tablebeanmodel.getTotalColumnCount() <= tablebeanmodel.getColumnCount())
        hscrbar.setVisible(false);
	else 
        hscrbar.setVisible(true);
	}
  

  /**
   *  This method is used to handle the valueChanged events
   *
   */
  public void valueChanged(ListSelectionEvent evt)
  {
    // Acts only once a selection change has settled, and then shows the first selected row's index
    // field in indBox.
    if ( (tablebeanmodel != null) && (!evt.getValueIsAdjusting()) ) 
    {
    table.repaint();
    indBox.setText(tablebeanmodel.getIndexField(table.getSelectedRow()));
    }
  }

   /**
    * Merges the model's not-accessible index rows into one grid. Each row holds the index cells
    * from sb followed by every model column of the same row number; the headers are the index
    * column names and then the model column names. For example, 2 index columns, 5 model columns
    * and 3 rows give a 3 by 7 grid. The grid is placed into the main table's model.
    */
   static class Index extends JFrame
    {
	    SnmpTablePanelUI owner;
	    Index( final SnmpTablePanelUI tc)
	    {
		
		    super(SnmpUtils.getString("Not-accessible Index"));
		    owner=tc;
		    Vector indexcol = tc.tablebeanmodel.getNotAccessIndexColumns();
			owner.sb = tc.tablebeanmodel.getNotAccessibleIndex();
			int size1 = owner.sb.length;
			int sizevec = indexcol.size();
			String[][] data = new String[size1][ sizevec + tc.tablebeanmodel.getTotalColumnCount()];
			for(int na = 0; na < size1; na++)
			{
				for (int nb = 0; nb < sizevec; nb++)
					data[na][nb] = owner.sb[na][nb];
			}

			for (int n1 = 0; n1 < size1; n1++)
			{
				for (int n2 = sizevec ;n2 < (sizevec + tc.tablebeanmodel.getTotalColumnCount()) ; n2++)
					data[n1][n2] = (String)tc.tablebeanmodel.getValueAt(n1,(n2 - sizevec)); 
			}

			
			String[] strname = new String[sizevec + tc.tablebeanmodel.getTotalColumnCount()];
			for(int m = 0; m < sizevec; m++)
				strname[m] = (String)indexcol.elementAt(m);
			
			
			for(int m = sizevec; m < (sizevec + tc.tablebeanmodel.getTotalColumnCount()); m++)
				strname[m] = tc.tablebeanmodel.getColumnName(m - sizevec);

			owner.table1 = new JTable(data,strname);	   
			// Sizing is fixed with a 50-pixel margin, and the column bar is hidden while the grid
			// is shown.
			owner.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			tc.hscrbar.setVisible(false);
			owner.table.getColumnModel().setColumnMargin(50);
			owner.table.setModel(owner.table1.getModel());
			for(int i=0;i<tc.tablebeanmodel.getTotalColumnCount();i++)
			tc.table.getColumnModel().getColumn(i).setHeaderRenderer(tc);
	    }

	  
    }

	
    /**
     * JTable whose setModel1 rebuilds the column model from a model's column count while keeping
     * widths. The table's data model itself is not replaced there.
     */
    class JJTable extends JTable
    {
	    SnmpTablePanelUI owner;
	    JJTable( SnmpTablePanelUI tc)
	    {
		    super();
		    owner=tc; 
		    
	    }
	    protected void setModel1(TableModel table)
	    {		TableModel aTableModel=table;
		    
		    if (aTableModel != null)
		    {     
		    TableColumnModel  tcl = getColumnModel();
		    int[] tempWidths = null;
		    // With an unchanged column count, each column keeps its width. Otherwise the total
		    // column width, or the table width when that is 0, is shared equally; for example, 500
		    // pixels over 4 columns gives 125 each.
		    if (aTableModel.getColumnCount() == tcl.getColumnCount())
		    {	    tempWidths = new int[tcl.getColumnCount()];
			    for(int i=0;i<tempWidths.length;i++)  
			    tempWidths[i]=tcl.getColumn(i).getWidth();
			   
		    }
		    else
		    {
			    tempWidths = new int[aTableModel.getColumnCount()];

			    if (tempWidths != null && tempWidths.length != 0)
			    {
				    int tWidth = 0;
				    if (tcl.getTotalColumnWidth() == 0)
					    tWidth = getWidth()/(tempWidths.length);
				    else
					    tWidth = tcl.getTotalColumnWidth()/(tempWidths.length);
					    
			          for (int i = 0,len = tempWidths.length;i < len;i++)
	                        tempWidths[i] = tWidth;
			    }
		
		    }
		   
		    // JTable listens to its own column model; it is detached so that removing and
		    // re-adding columns sends no events, then attached again at the end.
		    tcl.removeColumnModelListener(this);
		    while (tcl.getColumnCount() > 0) { tcl.removeColumn(tcl.getColumn(0));}
		    TableColumn tableColumn;
		    int count = aTableModel.getColumnCount();
		    // When the model has fewer total columns than the view count, only that many columns
		    // are made; for example, 3 total with a view of 5 gives 3.
		    if(owner.tablebeanmodel.getTotalColumnCount() < owner.tablebeanmodel.getTableViewColumnCount())
			count = owner.tablebeanmodel.getTotalColumnCount();
		     for (int i = 0;i < count;i++) { 
                       // View column i is bound to model column i.
                       tableColumn = new TableColumn(i);               
		       tableColumn.setWidth(tempWidths[i]);
		       addColumn(tableColumn);
		     } 

		     tcl.addColumnModelListener(this);	
		     
		    }				  
	    }
	
    }   

}
