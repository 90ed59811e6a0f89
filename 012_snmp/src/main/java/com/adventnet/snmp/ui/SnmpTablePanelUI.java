/*
 * Shows an SNMP table held by an SnmpTablePanelModel in a JTable, with controls to page through
 * it, poll it on a timer, edit settings, add, delete or graph rows, and inspect column MIB
 * details. Every widget reports to this one panel, and actionPerformed dispatches on the action
 * command string to the matching model call, such as getEntriesFromStart, getEntriesFromNext,
 * getEntriesFromPrev or getEntriesFromRefresh. tableUpdate then rebinds the model to the table,
 * installs the header renderer, and runs enableButton, which restores the row selection from
 * pageIndex and recomputes which buttons are enabled. Row selections of pages already left are
 * kept on four stacks, one pair for origin mode and one for index mode. init builds the table,
 * then the control widgets, then applies settings, then registers listeners, and later steps use
 * widgets made by earlier ones. setModel must be called before most actions have any effect.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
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
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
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
 * A SnmpTablePanelUI is a visual component providing a "spread-sheet" like view of an
 * SNMP Table. It shows the columns and data of the table polled . Each
 * column has a header describing the column i.e. number, column name etc.
 * It provides a table with visual panel sidebar controls. The table
 * panel can either be a part of a user interface or can be used as
 * it is. When used as it is, it shows most of the features by itself.
 * When used as a part of the user application, the controls can be placed
 * at the user's convenience.
 *
 * @see SnmpTablePanelModel
 * @see JTable
 */
class SnmpTablePanelUI extends JPanel implements ListSelectionListener,ActionListener,ItemListener,FocusListener,MouseListener,AdjustmentListener,TableCellRenderer,TableColumnModelListener,KeyListener{
    private int START_B=0; //start button
    private int NEXT_B=1; //next button(when clicked rows succeeding the current set are polled)
    private int PREV_B=2; //prev button(when cliked rows preceeding the current set are polled)
    private int  POLL_B=3; //poll button(when clicked a polling is performed onthe table)
    private int STOP_B=4; //stop button(when clicked,stops the polling )
    private int REFRESH_B=5; //refresh button
    /**
     * Current page number shown in pageLab; Next adds one and Prev subtracts one, and enableButton
     * resets it to the model's page number plus one once no further page can be fetched.
     */
    int                page=0;
    /**
     * True while timer polling is active; enableButton reads it to enable StopPolling and disable
     * StartPolling.
     */
    boolean poll = false;

    /**
     * Positions in buttonpanel1, matching the order of buttonlabel1.
     */
    private int ADD_B=0;
    private int DELETE_B=1;
    private int GRAPH_B=2;
    private int AUGMENTEDTABLE_B=3;

    /**
     * Positions in indexrapanel, matching the order Origin, Index in which constructCustomPanel
     * builds its labels.
     */
    private int ORIGIN_RB=0;
    private int INDEX_RB=1;

    /**
     * Created in init with delay 0; startPoll sets the real delay before starting it, and
     * setListeners adds the listener that refreshes the table on each tick.
     */
    private Timer Timer1;                 //timer object used to perform background polling

    private int GETNEXT_RB = 0;       //gets the contents of successive object identifiers
    private int GETBULK_RB = 1;        //retrieves the contents of a table using getbulk operations

    /**
     * These are the values handed to setRetrievalMode; true means GetNext, which is why
     * setParameterValues selects the GetBulk radio when the model reports false.
     */
    private boolean GETNEXT_MODE = true;  //denotes get next mode is to be set
    private boolean GETBULK_MODE = false;//denotes getbulk mode is to be set

    /**
     * Copy of the model's retrieval mode taken in setParameterValues; true selects the GetNext
     * radio.
     */
    private boolean retrievalMode    = true;

    /**
     * Values passed to setGetFromIndex; isGetFromIndex records which mode is active and so which
     * selection stacks and which session flag the paging handlers use.
     */
    private boolean GETFROM_ORIGIN = false;
    private boolean GETFROM_INDEX = true;
    private boolean isGetFromIndex = false;

    /**
     * Copied from the model in setModel and setParameterValues; enableButton uses it to enable the
     * augmented-table toggle.
     */
    private boolean isAugmentedTable = false;
    /**
     * Current augmented view state; the toggle handler flips the model's value and stores the
     * result here.
     */
    private boolean isAugmentedDisplay = false;

    /**
     * Decides whether init builds the control widgets and whether setListeners wires them;
     * setCustomPanel changes it and rebuilds the panel.
     */
    private boolean isCustomPanel = true;

    /**
     * Initial enabled states for the navigation and polling buttons, applied in setParameterValues
     * and in refreshTable when the active mode has not been started.
     */
    private boolean isRowAddAndDel   = false;
    private boolean enableNext       = false;
    private boolean enablePrev       = false;
    private boolean enablePoll       = false;
    private boolean enableStop       = false;
    private boolean enableRefr       = false;
    /**
     * Set by Start in origin and index mode respectively; isEnableRefr reads them so Refresh and
     * StartPolling become usable only after Start has run in the mode now shown.
     */
    private boolean isStartSessionStarted = false;
    private boolean isIndexSessionStarted = false;
    // values saved from the settings window. These variables are used for resetting the original values, if the close button is clicked.
    private String temppollval=null;
    private String tempcolCount=null;
    private String tempnoColumnGet=null;
    private String temprowval=null;
    private String tempport=null;
    private String temptable=null;
    /**
     * Also the initial text of the Max-Repetitions field, so Close restores this value until OK
     * stores a new one.
     */
    private String tempmr="5";
    private String tempversion=null;
    private String tempwritecomm=null;
    private boolean tempcolumnsplit=false;
    private boolean tempnextsel=false;
    private boolean tempbulksel=true;
    private String tempcomm=null;

    /**
     * The model behind the table; it stays null until setModel, and most handlers check for null
     * first.
     */
    private SnmpTablePanelModel    tablebeanmodel = null;
    private SnmpTableModel        tablemodel=null;
    /**
     * GetNext/GetBulk radio group; it is placed in the settings window, and the version selection
     * enables or disables its GetBulk entry.
     */
    private RadioGroupPanel moderapanel=null;
    /**
     * Holds the Start, Next, Prev, StartPolling, StopPolling and Refresh buttons addressed by
     * START_B to REFRESH_B; buttonpanel1 holds the row operation buttons addressed by ADD_B to
     * AUGMENTEDTABLE_B. Exit All sets both to null, after which tableUpdate no longer rebinds the
     * model.
     */
    private ButtonPanel    buttonpanel=null;
    ButtonPanel    buttonpanel1=null;
    /**
     * Origin/Index page radio group, which also holds indBox for entering the starting index.
     */
    private RadioGroupPanel indexrapanel=null;
    /**
     * Values of the not-accessible index columns as read from the model, one inner array per table
     * row.
     */
    String[][]  sb=null;

    /**
     * Main table view; table1 only holds the combined table that Index builds, whose model is then
     * copied into the main table.
     */
    protected JJTable            table;
    protected JTable             table1;
    /**
     * Built on the first "settings" command and reused afterwards; Close and OK dispose it but
     * keep the reference, so the next "settings" just shows the same frame again.
     */
    JFrame  settingWindow=null;
    private JTextField            rowBox;
    protected JTextField            indBox;
    private JTextField            pollBox;
    private JTextField            colCount;
    private JTextField            noColumnGet;
    private JCheckBox            columnSplit;
    private JButton                close;
    private JTextField            port;
    private JTextField            tableBox;
    private JTextField            maxRep;
    private JPasswordField        community=null;
    private JPasswordField        writeCommunity=null;
    private JButton                ok;
    JTextField                    hostBox;
    private JButton                indexButton;
    private JButton                settButton;
    private JLabel                pageLab;
    private JLabel                hostLab;
    Font                        lfont      = SnmpUIUtils.getFont();
    /**
     * Order v1, v2c, v3, so index 0 of versionBox is v1, which setParameterValues treats as the
     * case where GetBulk and Graph must be disabled.
     */
    private String[]        versionStr= {SnmpUtils.getString("v1"), SnmpUtils.getString("v2c"),SnmpUtils.getString("v3")};
    private JComboBox      versionBox= new JComboBox(versionStr);
    /**
     * Popup menu for the table header, built on the first right or middle click; mouseClicked
     * addresses its items by position 0 to 5 in the order they are added.
     */
    private JPopupMenu     menu=null;
    /**
     * View column of the last header click, passed to HeaderEditor.
     */
    private int            viewColumn= 0;
    /**
     * Column index the model reports for the selected column's name, used as the column number in
     * graph OIDs.
     */
    private int            columnSelected = 0;
    private boolean        model=false;
    private RowAddEditor   rowaddeditor=null;
    private IndexEditor    indexeditor=null;
    /**
     * The same strings are the commands tested in actionPerformed, and their order must stay in
     * step with START_B to REFRESH_B and with buttontooltips.
     */
    private String[]    buttonlabel={
            "Start",//NOI18N
            "Next",//NOI18N
            "Prev",//NOI18N
            "StartPolling",//NOI18N
            "StopPolling",//NOI18N
            "Refresh"//NOI18N
    };
    /**
     * Order must match ADD_B to AUGMENTEDTABLE_B; the last label is swapped between OriginalTable
     * and AugmentedTable, and actionPerformed accepts both.
     */
    private String[]  buttonlabel1={
            "Add",//NOI18N
            "Delete",//NOI18N
            "Graph",//NOI18N
            "OriginalTable"//NOI18N
    };
    /**
     * Tooltips in the same order as buttonlabel.
     */
    private String[]  buttontooltips = {
            SnmpUtils.getString("Show selected number of rows"),//NOI18N
            SnmpUtils.getString("Show table rows of the next page"),//NOI18N
            SnmpUtils.getString("Show table rows of the previous page"),//NOI18N
            SnmpUtils.getString("Start Polling the Table Values"),
            SnmpUtils.getString("Stop Polling The Table "),//NOI18N
            SnmpUtils.getString("Refresh the table")//NOI18N
    };
    /**
     * Tooltips in the same order as buttonlabel1.
     */
    private String[]  buttontooltips1 = {
            SnmpUtils.getString("Add a new row to the table"),//NOI18N
            SnmpUtils.getString("Delete the selected rows from the table"),//NOI18N
            SnmpUtils.getString("view Graph for selected cell(s)"),//NOI18N
            SnmpUtils.getString("Show Augmented table or Original table")//NOI18N
    };
    /**
     * Titles of the header popup items, in the order they are added to the menu.
     */
    String descriptionTitle= SnmpUtils.getString("view column node details");
    String editHeaderTitle=SnmpUtils.getString("edit the header name for selected column")+" ";
    String graphTitle=SnmpUtils.getString("view Graph for selected cell(s)")+" ";
    String addRowTitle=SnmpUtils.getString("add a new row to the table")+" ";
    String delRowTitle=SnmpUtils.getString("delete the selected rows from");
    String noAccessTitle=SnmpUtils.getString("View the not-accessible index");
    /**
     * Scrolls a window of columns over the full column set, since the model shows only
     * getTableViewColumnCount columns at a time; scrollBarVal keeps its last value so setModel can
     * restore it.
     */
    private JScrollBar hscrbar;
    private int   scrollBarVal = 0;
    /**
     * Origin-mode selection stacks: Next pushes the page's selected rows onto selPage and pops
     * selPagePrev to restore the next page's selection, and Prev does the reverse. For example,
     * with row 3 selected on page 1, Next pushes [3], and a later Prev pops [3] into pageIndex so
     * enableButton reselects row 3.
     */
    Stack           selPage            = new Stack();
    Stack           selPageInd         = new Stack();
    /**
     * Index-mode counterparts of selPage and selPagePrev, used only while isGetFromIndex is true.
     */
    Stack           selPagePrev        = new Stack();
    Stack           selPagePrevInd        = new Stack();

    /**
     * Row indexes that enableButton reselects after a reload; tempInt is a one-element array
     * holding 0, which makes the first row selected.
     */
    int             pageIndex[]        = null;
    int             tempInt[]         =    new int[1];
    /**
     * Identity mappings from display column to model column, rebuilt whenever the total column
     * count is known.
     */
    int []          columnDispIndex         = null;
    int []          tempDispIndex           = null;
    /**
     * Table OID last applied to the model; OK compares against it so setTableOID is only called
     * when the text changed.
     */
    String          tablename;
    /**
     * Polling interval in seconds; startPoll multiplies it by 1000 and does not start the timer
     * when it is 0.
     */
    int pollinterval=5;
    MibDescription mibdescr=null;
    HeaderEditor headerEditor=null;
    /**
     * Name of the column last clicked in the header; Description maps it through
     * headerEditor.columnname when that map has an entry, before looking up its MIB node.
     */
    String                name=new String();
    int row_index=0;
    /**
     * Cached Class for java.awt.Frame, loaded on first use through classForName to find the
     * enclosing frame for cursor changes.
     */
    static Class frameClass;

    /**
     * Default constructor for the SnmpTablePanelUI object.
     * can be used by Java beans
     */
    public SnmpTablePanelUI() {
        // Builds the table and, by default, the control widgets; no model is set yet, so setModel
        // must follow before the controls do anything.
        init();
    }

    /**
     * Constructs the SnmpTablePanelUI with the applet placed in an applet container.
     * This constructor can be used by Java beans.
     */
	public SnmpTablePanelUI(Applet applet) {
        init();
    }

    /**
     * Handles the action events that are fired from the widgets in the ui
     * like buttons, menu items, radio buttons and the polling timer.
     * Nothing is done while no table model is set.
     */
    public void actionPerformed(ActionEvent ev){
        // Looks up the enclosing Frame to show a wait cursor while the command runs; the last
        // statement of this method restores the default cursor.
        Frame frame = (Frame)SwingUtilities.getAncestorOfClass(frameClass != null ? frameClass : (frameClass = classForName("java.awt.Frame")), (SnmpTablePanelUI.this));//NOI18N
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	// With no model set, no command is handled and only the cursor is switched.
	if(tablebeanmodel==null){
        }
        else if(ev.getActionCommand().equals(SnmpUtils.getString("Index"))){//NOI18N
        indexButton.setEnabled(true);
        if(!(isGetFromIndex))
        {
            selPage.push(table.getSelectedRows());
            if(selPageInd.empty())
                pageIndex=tempInt;
            else
                pageIndex=(int[])selPageInd.peek();
            indBox.setEditable(true);
            // The Index Editor button is also enabled unconditionally at the top of this branch,
            // so this check does not change the result.
            if((table.getSelectedRow()!=-1)&&(table.getRowCount()>0))
                indexButton.setEnabled(true);
            tablebeanmodel.setGetFromIndex(GETFROM_INDEX);
            isGetFromIndex = true;
            refreshTable(0);
        }
    }
    else if(ev.getActionCommand().equals(SnmpUtils.getString("Origin"))){//NOI18N
        if(isGetFromIndex)  {
            selPageInd.push(table.getSelectedRows());
            if(selPage.empty())
                pageIndex=tempInt;
            else
                pageIndex=(int[])selPage.peek();
            indBox.setEditable(false);
            indexButton.setEnabled(false);
             tablebeanmodel.setGetFromIndex(GETFROM_ORIGIN);
            isGetFromIndex = false;
            refreshTable(0);
        }
    }
    else if(ev.getActionCommand().equals("StartPolling")){
        // tableUpdate runs before poll is set, so the buttons switch to their polling state only
        // on the next update, which the first timer tick triggers.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

        tableUpdate(0);
        startPoll();
        poll = true;
    }

    else if(ev.getActionCommand().equals("settings")){
        // The first call fills the fields from the model, snapshots them into the temp fields for
        // Close, and builds the frame; later calls only show the existing frame.
        if(settingWindow==null){
            maxRep.setText(tempmr);
            tableBox.setText(tablebeanmodel.getTableOID());
            tablename=(tableBox.getText()).trim();
            port.setText(Integer.toString(tablebeanmodel.getTargetPort()));
            noColumnGet.setText(Integer.toString(tablebeanmodel.getTotalColumnCount()));
            String  s="";
			// Version 0 leaves the combo box unchanged, 1 selects v2c and any other value selects
			// v3, matching the numbers itemStateChanged writes (0, 1 and 3).
			if (tablebeanmodel.getSnmpVersion() != 0) {
				if (tablebeanmodel.getSnmpVersion() == 1) {
					s = "v2c";
            	} else {
            	    s = "v3";
            	}
            	versionBox.setSelectedItem(s);
            }
            // Snapshot of the current field values; Close writes these back so edits made in the
            // window are discarded.
            temppollval=pollBox.getText();
            tempcolCount=colCount.getText();
            tempnoColumnGet = noColumnGet.getText();
            temprowval=rowBox.getText();
            tempport=port.getText();
            temptable=tableBox.getText();
            tempversion=(String)versionBox.getSelectedItem();
            tempwritecomm=writeCommunity.getText();
            tempcolumnsplit=columnSplit.isSelected();
            tempcomm=community.getText();
            // Records which retrieval mode radio was selected so Close can restore it.
            if(moderapanel.getSelectedIndex()==GETNEXT_RB)
            {
                tempnextsel=true;
                tempbulksel=false;
            }
            else
            {
                tempbulksel=true;
                tempnextsel=false;
            }

            settingWindow=new JFrame(SnmpUtils.getString("SNMP Table Settings"));
            JPanel subpanel=new JPanel();
            JPanel subpanel1=new JPanel();
            subpanel1.add(ok);
            subpanel1.add(close);
            GridBagLayout subgridbag=new GridBagLayout();
            GridBagConstraints subgc=new GridBagConstraints();
            subpanel.setLayout(subgridbag);
            subgc.fill=GridBagConstraints.BOTH;
            subgc.insets=new Insets(3,15,5,10);
            // The order of the addField calls sets the row order of the settings form, one label
            // and field per row.
            addField(subpanel,subgridbag,subgc,SnmpUtils.getString("Polling Interval"),pollBox);
            addField(subpanel,subgridbag,subgc,SnmpUtils.getString("Page Size(Rows)"),rowBox);
            addField(subpanel,subgridbag,subgc,SnmpUtils.getString("No Of Column View"),colCount);
            addField(subpanel,subgridbag,subgc,SnmpUtils.getString("Split Columns ?"),columnSplit);
            addField(subpanel,subgridbag,subgc,(SnmpUtils.getString("No of Columns/Request")+" "),noColumnGet);
            addField(subpanel,subgridbag,subgc,SnmpUtils.getString("Port"),port);
            addField(subpanel,subgridbag,subgc,SnmpUtils.getString("Table OID"),tableBox);
            addField(subpanel,subgridbag,subgc,SnmpUtils.getString("Community"),community);
            community.setText(tablebeanmodel.getCommunity());
            addField(subpanel,subgridbag,subgc,SnmpUtils.getString("Write Community"),writeCommunity);
            writeCommunity.setText(tablebeanmodel.getWriteCommunity());
            addField(subpanel,subgridbag,subgc,SnmpUtils.getString("Max-Repetitions"),maxRep);
            addField(subpanel,subgridbag,subgc,SnmpUtils.getString("Snmp Version"),versionBox);
            // Fixed window size; the North, Center and South areas hold the form, the retrieval
            // mode radios and the OK/Close buttons.
            settingWindow.setSize(400,475);
            subpanel.setPreferredSize(new Dimension(300,350));
            subpanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.blue),""));
            settingWindow.getContentPane().add("North",subpanel);
            settingWindow.getContentPane().add("Center",moderapanel);
            subpanel1.setPreferredSize(new Dimension(300,50));
            subpanel1.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.blue),""));
            settingWindow.getContentPane().add("South",subpanel1);
        }
        settingWindow.setVisible(true);
    }
    else if(ev.getActionCommand().equals("columnCount"))
    {
        // Command "columnCount" applies the column view count directly; no widget in this code
        // sets it, so it only runs if an outside component sends it.
        tablebeanmodel.setTableViewColumnCount(Integer.parseInt(colCount.getText()));
    }
    else if(ev.getActionCommand().equals("Close")){
        // Close restores every field from the last snapshot taken when the window was opened or by
        // OK.
        pollBox.setText(temppollval);
        colCount.setText(tempcolCount);
        noColumnGet.setText(tempnoColumnGet);
        rowBox.setText(temprowval);
        port.setText(tempport);
        tableBox.setText(temptable);
        maxRep.setText(tempmr);
        writeCommunity.setText(tempwritecomm);
        community.setText(tempcomm);
        versionBox.setSelectedItem(tempversion);
        columnSplit.setSelected(tempcolumnsplit);
        // GetBulk is re-enabled before it is selected, since choosing v1 disables it in
        // itemStateChanged.
        if(tempbulksel)
        {
            moderapanel.setEnabledIndex(GETBULK_RB, true);
            moderapanel.setSelectedIndex(GETBULK_RB);
        }
        else
            moderapanel.setSelectedIndex(GETNEXT_RB);
        settingWindow.dispose();
    }
    else if(ev.getActionCommand().equals("ok")){
        // Any non-numeric field makes parseInt throw; the error is reported and the window stays
        // open, but settings applied before the failing line remain applied.
        boolean error=false;
        try
        {
            // Max-repetitions is capped at the page size; for example, Max-Repetitions 20 with
            // page size 10 sends 10, while 5 with page size 10 sends 5.
            if(Integer.parseInt(maxRep.getText()) <= Integer.parseInt(rowBox.getText()))
                tablebeanmodel.setMaxRepetitions(Integer.parseInt(maxRep.getText()));
            else
                tablebeanmodel.setMaxRepetitions(Integer.parseInt(rowBox.getText()));
            // setTableOID is called only when the trimmed OID text differs from tablename; a
            // failure there is reported but does not set error.
            if(!(tablename.equals((tableBox.getText()).trim()))){
                tablename=(tableBox.getText()).trim();
                try{
                    tablebeanmodel.setTableOID((tableBox.getText()).trim());
                } catch (Exception e) {
                    Utils.err(SnmpUtils.getString("Error in setting Table OID. "+e));
                }
            }
            tablebeanmodel.setTableViewColumnCount(Integer.parseInt(colCount.getText()));
            // Resets the column window to the first column because the view column count may have
            // changed.
            updateScrollBar();
            tablebeanmodel.setColumnsSplit(columnSplit.isSelected());
            tablebeanmodel.setColumnsPerGet(Integer.parseInt(noColumnGet.getText()));
            tablebeanmodel.setTargetPort(Integer.parseInt(port.getText()));
            pollinterval=Integer.parseInt(pollBox.getText());
        }
        catch (Exception e) {
            error = true;
            Utils.err(SnmpUtils.getString("Exception : "+e));
        }
        // The snapshot is updated even when a field failed to parse, so a later Close restores the
        // text as entered here.
        temppollval=pollBox.getText();
        tempcolCount=colCount.getText();
        temprowval=rowBox.getText();
        tempport=port.getText();
        temptable=(tableBox.getText()).trim();
        tempmr=maxRep.getText();
        tempversion=(String)versionBox.getSelectedItem();
        tempwritecomm=writeCommunity.getText();
        tempcolumnsplit=columnSplit.isSelected();
        tempcomm=community.getText();
        if(moderapanel.getSelectedIndex()==GETNEXT_RB)
        {
            tempnextsel=true;
            tempbulksel=false;
        }else{
            tempbulksel=true;
            tempnextsel=false;
        }

        // Community strings are applied after the try block, so they take effect even when another
        // field was invalid.
        String comm= community.getText().trim();
        tablebeanmodel.setCommunity(comm);
        tablebeanmodel.setWriteCommunity(writeCommunity.getText().trim());
        if(error){
            // On error the window is shown again for correction; otherwise it is disposed but kept
            // for reuse.
            settingWindow.show();
        }
        else{
            settingWindow.dispose();
        }

    }
    else if(ev.getActionCommand().equals("StopPolling")){
        // Stops the timer and puts the polling buttons back to their idle state right away.
        stopPoll();
        buttonpanel.setEnabledIndex(POLL_B,true);
        buttonpanel.setEnabledIndex(STOP_B,false);
        poll = false;
    }
    else if(ev.getActionCommand().equals("GetNext")){
        tablebeanmodel.setRetrievalMode(GETNEXT_MODE);
        // Max-Repetitions only matters for GetBulk, so the field is disabled in GetNext mode.
        maxRep.setEnabled(false);
    }
    else if(ev.getActionCommand().equals("GetBulk"))
    {
        maxRep.setEnabled(true);
        tablebeanmodel.setRetrievalMode(GETBULK_MODE);
    }
    else if(ev.getActionCommand().equals("Start")){
        // Throws if Max-Repetitions is not numeric, in which case the page is not fetched.
        tablebeanmodel.setMaxRepetitions(Integer.parseInt(maxRep.getText()));
        // resize the table to fit the view
        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        port.setText(Integer.toString(tablebeanmodel.getTargetPort()));
        hostBox.setText(tablebeanmodel.getTargetHost());
        // Registers this panel with the model before entries are fetched.
        tablebeanmodel.setTablePanelUI(this);
        // The first row is selected after the initial fetch.
        pageIndex=tempInt;
        // A fresh Start discards the selection history of the active mode only and marks that mode
        // as started, which isEnableRefr uses to enable Refresh and polling.
        if(isGetFromIndex)
        {
            isIndexSessionStarted = true;
            selPageInd = (Stack) new Stack();
            selPagePrevInd = (Stack) new Stack();
        }
        else
        {
            isStartSessionStarted = true;
            selPage = (Stack) new Stack();
            selPagePrev = (Stack) new Stack();
        }
        // The model reads the page size from rowBox before each fetch, and getEntriesFromStart
        // receives the indBox text as the starting index.
        tablebeanmodel.setTableViewRowCount(this.getTableViewRowCount());
        tablebeanmodel.getEntriesFromStart(this.indBox.getText());
        if(tablebeanmodel!=null)
            tableUpdate(0);
    }
    else if(ev.getActionCommand().equals("Next")){
        // Next saves the current page's selection on the back stack of the active mode and
        // restores a selection from its forward stack when one was saved by Prev; otherwise the
        // first row is selected.
        page++;
        if(isGetFromIndex){
            selPageInd.push(table.getSelectedRows());
            if(selPagePrevInd.empty())
                pageIndex=tempInt;
            else
                pageIndex=(int[])selPagePrevInd.pop();
        }
        else{
            selPage.push(table.getSelectedRows());
            if(selPagePrev.empty())
                pageIndex=tempInt;
            else
                pageIndex=(int[])selPagePrev.pop();
        }
        tablebeanmodel.setTableViewRowCount(this.getTableViewRowCount());
        tablebeanmodel.getEntriesFromNext();
    }
    else if(ev.getActionCommand().equals("Prev")){
        // Prev mirrors Next: the current selection goes on the forward stack, and the selection
        // saved when leaving the earlier page is popped back.
        page--;
        if(isGetFromIndex){
            selPagePrevInd.push(table.getSelectedRows());
            if(selPageInd.empty())
                pageIndex=tempInt;
            else
                pageIndex=(int[])selPageInd.pop();
        }
        else
        {
            selPagePrev.push(table.getSelectedRows());
            if(selPage.empty())
                pageIndex=tempInt;
            else
                pageIndex=(int[])selPage.pop();
        }
        tablebeanmodel.setTableViewRowCount(this.getTableViewRowCount());
        tablebeanmodel.getEntriesFromPrev();
        // Recomputes the button states straight away with the restored pageIndex.
        enableButton(0);
    }
    else if(ev.getActionCommand().equals("Add")){
        // The row editor is created once and shown again on later requests.
        if(rowaddeditor==null){
            rowaddeditor=new RowAddEditor(this);
        }
        rowaddeditor.setVisible(true);
        Utils.centerWindow(rowaddeditor);
        tableUpdate(0);
    }
    else if(ev.getActionCommand().equals("Delete")){
        // getSelectedRows gives an empty array when nothing is selected, so this branch also runs
        // with no rows selected.
        int index[]=table.getSelectedRows();
        if(index != null){
            tablebeanmodel.deleteRows(index);
            refreshTable(0);
        }
    }
    else if(ev.getActionCommand().equals("Graph")){
        // Needs at least one row and a selection; each selected row becomes one graph OID.
        if(table.getRowCount()!=0 && table.getSelectedRow()!=-1){
            int[] index=table.getSelectedRows();
            String graphfor[] = new String[index.length];
            // Builds tableOID.1.column.index for each selected row; for example, table OID
            // 1.3.6.1.2.1.2.2 with column 10 and row index 2 gives 1.3.6.1.2.1.2.2.1.10.2. The
            // loop runs p from 1 and writes slot p-1.
            for(int p=1;p<=graphfor.length;p++){
                graphfor[p-1] = tablebeanmodel.getTableOID()+".1."+
                    columnSelected+"."+tablebeanmodel.getIndexField(index[p-1]);
            }
            TableGraph tg=new TableGraph(tablebeanmodel,graphfor);
            tg.setIconImage(createImageIcon("graph.png").getImage());//NOI18N
            // Closing the graph window calls exitTableGraphViewer on it.
            tg.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent event) {
                        Object object = event.getSource();
                        if (object instanceof TableGraph) {
                            ((TableGraph) object).exitTableGraphViewer();
                        }
                    }
                });
            tg.setVisible(true);
        }
    }
    else if(ev.getActionCommand().equals("Description")){
        MibOperations mo = tablebeanmodel.getMibOperations();
        // If the header has been renamed in HeaderEditor, the stored name is looked up in its
        // columnname map and replaced before resolving the OID.
        if(headerEditor != null)
        {
            if((headerEditor.columnname!=null)&&(headerEditor.columnname.containsKey(name)))
            {
                Object headername=headerEditor.columnname.get(name);
                name=(String)headername;
            }
        }
        // Nothing is shown when the column name does not resolve to a MIB node.
        MibNode mn = mo.getMibNode(mo.getSnmpOID(name));
        if(mn!=null){
            // The description object is kept between requests; its close button and window close
            // both dispose the window and clear the reference, so the next request builds a new
            // one.
            if(mibdescr==null) mibdescr = new MibDescription();
            mibdescr.setMibOperations(mo);
            mibdescr.descrui.closebutton.setActionCommand("DescriptionClose");
            mibdescr.descrui.closebutton.addActionListener(this);
            mibdescr.descrui.addWindowListener(
            new WindowAdapter() {
                public void windowClosing(WindowEvent event) {
                    Object object = event.getSource();
                    if (object instanceof MibDescriptionUI) {
                        ((MibDescriptionUI) object).dispose();
                        mibdescr.descrui=null;
                        mibdescr=null;
                    }
                }
            });
            mibdescr.setMibNodeDescription(mn);
        }
    }
    else if(ev.getActionCommand().equals("DescriptionClose")){
        // Disposes the description window and drops both references.
        if(mibdescr!=null){
            mibdescr.descrui.dispose();
            mibdescr.descrui=null;
            mibdescr=null;
        }
    }
    else if(ev.getActionCommand().equals("Refresh")) {
        // Refresh refetches the current page through refreshTable.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        refreshTable(0);
    }
    else if(ev.getActionCommand().equals("OriginalTable")
            ||ev.getActionCommand().equals("AugmentedTable")){
        // Only an augmented table flips between views; the label is then changed to match the new
        // display state.
        if(tablebeanmodel.isAugmentedTable()){
            isAugmentedDisplay = !tablebeanmodel.isAugmentedDisplay();
            tablebeanmodel.setAugmentedDisplay(isAugmentedDisplay);
            if(isAugmentedDisplay)
            buttonpanel1.setTextIndex(AUGMENTEDTABLE_B, SnmpUtils.getString("AugmentedTable"));
            else
            buttonpanel1.setTextIndex(AUGMENTEDTABLE_B, SnmpUtils.getString("OriginalTable"));
        }
        // clearTable writes 0 into rowBox, so the page size is saved before and written back
        // afterwards.
        String rows = rowBox.getText();
        clearTable();
        updateScrollBar();
        hostBox.setText(tablebeanmodel.getTargetHost());
        rowBox.setText(rows);
        tableUpdate(0);
    }
    else if(ev.getActionCommand().equals("HeaderEditor")) {
        // The header editor is created once for the clicked column and updated for later columns.
        if(headerEditor == null)
           headerEditor = new HeaderEditor(this,tablebeanmodel,viewColumn,table.getColumnName(viewColumn));
        else
           headerEditor.updateEditor(viewColumn,table.getColumnName(viewColumn));
    }
    else if(ev.getActionCommand().equals("NoAccess")){
        // Index frame builds a table mixing not-accessible index values with the model's columns
        // and loads it into the main table.
        sb=tablebeanmodel.getNotAccessibleIndex();
        if(sb!=null)
        {
            Index indexframe=new Index(this);
        }
    }
    else if(ev.getActionCommand().equals("[...]")){//NOI18N
        // The index editor opens only when a row is selected and the model has varbinds for it;
        // otherwise an error dialog is shown.
        if((table.getSelectedRow()!=-1)&&(table.getRowCount()>0))
        {
            if(tablebeanmodel.getSnmpVarVec(table.getSelectedRow())==null)
            {
                JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid Instance string"),SnmpUtils.getString("Error Message"),JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                if(indexeditor==null){
                    indexeditor=new IndexEditor(this);
                }
                else indexeditor.updateEditor( this );
                Utils.centerWindow(indexeditor);
            }
        }
    }
    else if(ev.getActionCommand().equals("Exit All")){
        // Clearing both button panels makes tableUpdate skip rebinding the model from here on, and
        // the settings and index editor windows are closed.
        buttonpanel=null;
        buttonpanel1=null;
        if(settingWindow!=null)
            settingWindow.dispose();
        if(indexeditor!=null)
            indexeditor.dispose();
    }//NOI18N
    ((Frame)SwingUtilities.getAncestorOfClass(frameClass != null ? frameClass : (frameClass = classForName("java.awt.Frame")), (SnmpTablePanelUI.this))).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Adds one form row: the label spans five cells and the field takes the rest of the row
     * through REMAINDER. The shared constraints object is changed in place, and gridwidth is set
     * again at the start of each call.
     */
    void addField(JPanel panel,GridBagLayout gridbag,GridBagConstraints gc,String labelstring,JComponent component){
        gc.gridwidth=5;
        gc.weightx= 0.5;
        JComponent n=new JLabel(labelstring);
        ((JLabel)n).setFont(lfont);
        ((JLabel)n).setForeground(Color.black);
        gridbag.setConstraints(n,gc);
        panel.add(n);
        gc.weightx= 0.5;
        gc.gridwidth= GridBagConstraints.REMAINDER;
        gridbag.setConstraints(component,gc);
        panel.add(component);
    }

    public void adjustmentValueChanged(AdjustmentEvent adjustmentevent)
    {
        // Moving the horizontal bar shows another window of columns: the selection is saved in
        // pageIndex, any cell editor is removed before the columns are rebuilt, the model is told
        // the new first column, and setModel1 rebuilds the columns keeping their widths. For
        // example, with 12 columns in total and 5 visible, the bar's value runs from 0 to 7.
        if(tablebeanmodel!=null)
        {
            if(table.getSelectedRows()!= null)
                pageIndex=table.getSelectedRows();
            table.removeEditor();
            scrollBarVal = hscrbar.getValue();
            tablebeanmodel.fireScrollBarMoved(scrollBarVal);
            table.sizeColumnsToFit(-1);
            setModel1(tablebeanmodel);
            tableUpdate(0);
        }
    }

    /**
     * Turns a missing class into NoClassDefFoundError, so the caller needs no checked exception
     * handling.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Clears the table along with the resource it holds. The table view is
     * cleared.
     */
    private void clearTable(){
        // Empties the page size field and lets the model prepare fresh entries before the button
        // states and view are updated.
        setTableViewRowCount(0);
        tablebeanmodel.prepareEntries();
        enableButton(0);
        table.repaint();
    }
    /**
     * Column add events need no handling here.
     */
    public void columnAdded(TableColumnModelEvent tablecolumnmodelevent){}
    public void columnMarginChanged(ChangeEvent changeevent){}
    /**
     * This will be invoked when column is moved
     * This messaged is forwarded to the tablemodel
     * that this pane uses.The tablemodel has to
     * record this change so that it can provide
     * information on the change of order
     */
    public void columnMoved(TableColumnModelEvent tablecolumnmodelevent){
        // Forwards the view move to the model so it can track the new column order, then puts this
        // panel's renderer back on the header. Any exception is swallowed, so a failed forward
        // leaves the view as Swing moved it.
        try{
            if(tablebeanmodel != null){
                tablebeanmodel.fireColumnMoved(tablecolumnmodelevent.getFromIndex(),tablecolumnmodelevent.getToIndex());
                table.getColumnModel().getColumn(tablecolumnmodelevent.getFromIndex()).setHeaderRenderer(this);
            }
        }
        catch(Exception e){}
    }
    public void columnRemoved(TableColumnModelEvent tablecolumnmodelevent){}
    /**
     * This will be invoked when selection has changed in the columns of the table.
     * Used to check for graph while selecting columns
     */
    public void columnSelectionChanged(ListSelectionEvent listselectionevent){
        try {
            // getRowCount is never negative, so with a model set the column selection is always
            // examined.
            if(tablebeanmodel == null || table.getRowCount() < 0) {
            }
            else {
                    int modelIndex=0;
                    int viewColumn=0;
                    TableColumnModel colModel = table.getColumnModel();
                    DefaultListSelectionModel lsm = (DefaultListSelectionModel)listselectionevent.getSource();
                    // The anchor of the column selection model is taken as the selected view
                    // column; its name gives columnSelected for Graph.
                    viewColumn = lsm.getAnchorSelectionIndex();
                    modelIndex=tablebeanmodel.convertColumnIndexToModel(viewColumn);
                    String name=tablebeanmodel.getColumnName(viewColumn);
                    columnSelected=tablebeanmodel.getColumnIndex(name);
                    byte columntype=tablebeanmodel.getColumnType(modelIndex);
                    // Columns whose model reports type code 2 cannot be graphed, so Graph is
                    // disabled for them.
                    if(columntype==2){
                        buttonpanel1.setEnabledIndex(GRAPH_B,false);
                    }
                    else{
                        buttonpanel1.setEnabledIndex(GRAPH_B,true);
                    }
                }
        } catch (Exception exception) {
        }
    }
    /**
     * Builds the control area: the Origin/Index radios with indBox, the host, page and Settings
     * row, both button panels, and the fields the settings window later lays out. These widgets
     * must exist before setParameterValues and setListeners use them.
     */
    private void constructCustomPanel(GridBagLayout gridbag,GridBagConstraints gc){
        JPanel panel = new JPanel();
        JPanel panel1 = new JPanel();

        buttonpanel=new ButtonPanel(buttonlabel,buttontooltips,this);
        buttonpanel1=new ButtonPanel(buttonlabel1,buttontooltips1,this);

        gridbag.setConstraints(panel,gc);
        add(panel);
        gridbag.setConstraints(buttonpanel,gc);
        add(buttonpanel);
        gridbag.setConstraints(buttonpanel1,gc);
        add(buttonpanel1);
        // The Index Editor button sends "[...]" and stays disabled until index mode is chosen.
        indexButton =new JButton(SnmpUtils.getString("Index Editor"));
        indexButton.setFont(lfont);
        indexButton.setActionCommand("[...]");
        indexButton.setEnabled(false);
        buttonpanel1.add(indexButton);
        String[]    indexstring={SnmpUtils.getString("Origin"),SnmpUtils.getString("Index")};
        indexrapanel=new RadioGroupPanel(SnmpUtils.getString("Page")+" ",indexstring,this);
        // indBox starts at "0" and sits inside the Origin/Index radio panel.
        indBox=new JTextField("0");
        GridBagLayout subgridbag=new GridBagLayout();
        GridBagConstraints subgc=new GridBagConstraints();
        indexrapanel.setLayout(subgridbag);
        subgc.fill=GridBagConstraints.BOTH;
        subgc.weightx=1.0;
        subgc.weighty=1.0;
        subgc.insets=new Insets(2,2,2,2);
        subgridbag.setConstraints(indBox,subgc);
        indexrapanel.add(indBox);
        indexrapanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.red),""));

        GridBagLayout gridbag2=new GridBagLayout();
        GridBagConstraints gc2=new GridBagConstraints();
        panel.setLayout(gridbag2);
        gc2.fill=GridBagConstraints.BOTH;
        gc2.weightx=1.0;
        gc2.weighty=1.0;
        gridbag2.setConstraints(indexrapanel,gc2);
        panel.add(indexrapanel);

        GridBagLayout gridbag3 = new GridBagLayout();
        GridBagConstraints gc3 = new GridBagConstraints();
        gc3.fill= GridBagConstraints.BOTH;
        gc3.weighty= 0.0;
        gc3.weightx= 1.0;
        hostLab=new JLabel(SnmpUtils.getString("Host"),JLabel.RIGHT);
        hostLab.setFont(lfont);
        hostLab.setForeground(Color.black);
        hostBox=new JTextField("",12);
        hostBox.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.black),""));
        settButton=new JButton(SnmpUtils.getString("Settings"));
        settButton.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
        // Initial page label; tableUpdate rewrites it with the current page and row count.
        pageLab=new JLabel(SnmpUtils.getString("Page")+" :0"+SnmpUtils.getString("Rows")+" :0",JLabel.RIGHT);
        pageLab.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
        pageLab.setFont(lfont);
        pageLab.setForeground(Color.black);

        panel1.setLayout(gridbag3);
        gc3.gridwidth=1;
        gridbag3.setConstraints(hostLab,gc3);
        panel1.add(hostLab);
        gc3.insets=new Insets(2,2,2,2);
        gc3.weightx=1.0;
        gridbag3.setConstraints(hostBox,gc3);
        panel1.add(hostBox);
        gc3.gridwidth=1;
        gridbag3.setConstraints(pageLab,gc3);
        panel1.add(pageLab);
        gc3.gridwidth=1;
        gridbag3.setConstraints(settButton,gc3);
        panel1.add(settButton);
        gridbag3.setConstraints(panel1,gc3);
        panel.add(panel1);

        // Defaults are a 5 second poll, 5 visible columns, port 161 and Max-Repetitions from
        // tempmr; the columns-per-request field is enabled only while Split Columns is checked.
        pollBox=new JTextField("5",4);
        colCount=new JTextField("5",4);
        noColumnGet=new JTextField(4);
        noColumnGet.setEnabled(false);
        columnSplit=new JCheckBox();
        columnSplit.addItemListener(this);
        close=new JButton("  "+SnmpUtils.getString("Close")+"  ");
        tableBox=new JTextField(4);
        maxRep=new JTextField(4);
        maxRep.setText(tempmr);
        maxRep.setEnabled(false);
        port=new JTextField("161",4);
        community=new JPasswordField("public");
        writeCommunity=new JPasswordField("public");
        close.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
        ok=new JButton("    "+SnmpUtils.getString("OK")+"     ");
        ok.setFont(lfont);
        close.setFont(lfont);
        ok.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
        // Page size defaults to 50 rows when no model is set yet, otherwise it is taken from the
        // model.
        if(tablebeanmodel == null) {
            rowBox=new JTextField("50",3);
        }
        else rowBox=new JTextField(String.valueOf(tablebeanmodel.getTableViewRowCount()),3);
        // The labels GetNext and GetBulk are the commands handled in actionPerformed.
        String[]    mode={SnmpUtils.getString("GetNext"),SnmpUtils.getString("GetBulk")};
        moderapanel = new RadioGroupPanel(SnmpUtils.getString("Retrieval Mode")+" ",mode,this);
        moderapanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.blue),""));

        panel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.blue),""));
        panel1.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
        buttonpanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.blue),""));
        buttonpanel1.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.blue),""));

    }
    private void constructTable(GridBagLayout gridbag, GridBagConstraints gc){
        // The scrollbar gets its range from the model when one exists; otherwise setModel sets the
        // maximum later.
        table = new JJTable(this);
        table.sizeColumnsToFit(-1);
        JComponent tablecomponent = new JScrollPane(table);
        tablecomponent.setPreferredSize(new Dimension(500, 250));
        if(tablebeanmodel == null) {
            hscrbar = new JScrollBar(JScrollBar.HORIZONTAL);
        } else {
            hscrbar = new JScrollBar(JScrollBar.HORIZONTAL, 0, tablebeanmodel.getTableViewColumnCount(), 0, tablebeanmodel.getTableViewColumnCount());
        }
        gc.weightx = 1.0;
        gc.weighty = 1.0;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(tablecomponent, gc);
        add(tablecomponent);
        gc.weighty = 0.0;
        gridbag.setConstraints(hscrbar, gc);
        add(hscrbar);
        hscrbar.setUnitIncrement(1);
        hscrbar.setBlockIncrement(2);
        // Several row ranges may be selected, which Delete, Graph and the selection stacks all
        // rely on.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.getSelectionModel().setValueIsAdjusting(true);
        table.setBackground( new Color(255,255,255));
    }

    /**
     * Loads an image from the images folder next to this class through JimiCanvas and wraps it as
     * an ImageIcon.
     */
    ImageIcon createImageIcon(String path) {
        String prefix = "images/";//NOI18N
        JimiCanvas jimicanvas = new JimiCanvas();
        jimicanvas.setImageLocation(getClass().getResource(prefix + path));
        return (new ImageIcon(jimicanvas.getImage()));
    }

    private void enableButton(int behaviour){
        // An empty or missing pageIndex is replaced by a single 0, so the first row is the
        // fallback selection.
        if(pageIndex==null || pageIndex.length==0){
            pageIndex= new int[1];
        }

        table.clearSelection();
        int rowCount = table.getRowCount();
        // Only saved indexes that still exist are reselected; for example, pageIndex {2, 7} with 5
        // rows reselects only row 2.
        for(int i=0;i<pageIndex.length;i++){
            if (rowCount > pageIndex[i])
                table.getSelectionModel().addSelectionInterval(pageIndex[i],pageIndex[i]);
        }

        // If nothing could be reselected, the first row is selected whenever the table has rows.
        if (table.getSelectedRowCount() == 0 && table.getRowCount() > 0) {
            table.getSelectionModel().setSelectionInterval(0,0);
        }

        // Prev is enabled above page 1, and on page 1 only when the end of the table was reached
        // with more rows shown than one page.
        if(page<=1){
            // on page 1 prev stays enabled when the end was reached with more rows than a page
            if (page == 1 && tablebeanmodel.isEndOfTable() && table.getRowCount() > tablebeanmodel.getTableViewRowCount()) {
                buttonpanel.setEnabledIndex(PREV_B,true);
            } else
                buttonpanel.setEnabledIndex(PREV_B,false);
        }
        else{
            buttonpanel.setEnabledIndex(PREV_B,true);
        }
        // Next is enabled when the model is not at the end and a full page was returned; for
        // example, with page size 50, 50 rows enables Next, while 30 rows disables it and resets
        // page to the model's page number plus one.
        if(!tablebeanmodel.isEndOfTable() && table.getRowCount() >= tablebeanmodel.getTableViewRowCount()){
            buttonpanel.setEnabledIndex(NEXT_B,true);
        }
        else{
            page = tablebeanmodel.getPageNumber();
            page++;
            buttonpanel.setEnabledIndex(NEXT_B,false);
        }
        // Refresh and poll are enabled only after Start
        buttonpanel.setEnabledIndex(REFRESH_B,isEnableRefr());
        buttonpanel.setEnabledIndex(POLL_B, isEnableRefr());
        // While polling, only StopPolling is enabled of the two polling buttons.
        if(poll){
            buttonpanel.setEnabledIndex(STOP_B,true);
            buttonpanel.setEnabledIndex(POLL_B,false);
        }
        else
            buttonpanel.setEnabledIndex(STOP_B,false);
        // Graph is disabled while no page has been counted.
        if(page<=0)
            buttonpanel1.setEnabledIndex(GRAPH_B,false);
        buttonpanel1.setEnabledIndex(AUGMENTEDTABLE_B,isAugmentedTable);
    }
    public void focusGained(FocusEvent focusevent){
    }
    public void focusLost(FocusEvent focusevent){
        // Leaving rowBox pushes the new page size to the model without fetching.
        if(tablebeanmodel!= null)
        {
            tablebeanmodel.setTableViewRowCount(this.getTableViewRowCount());
        }
    }
    /**
     * Implementation of the interface Table Cell Renderer which is used for
     * rendering the column header
     */
    public java.awt.Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j){
        //this is used to display the header renderers
        JComponent component=new JButton(obj.toString());
        component.setOpaque(true);
        // A header is shaded darker when the model reports its column editable, checked at row 0
        // only.
        if(tablebeanmodel.isCellEditable(0,j))
            component.setBackground(new Color(150,150,150));
        else
            component.setBackground(new Color(230,230,230));
        return component;
    }
    /**
     * Returns the table model of this panel.
     */
    public SnmpTablePanelModel getTableModel(){
        return tablebeanmodel;
    }
    /**
     * gets the no of rows that has to be viewed in tableview from the textbox
     */
    public int getTableViewRowCount(){
        // A blank or non-numeric page size counts as 0 rows.
        try{
            return Integer.parseInt(rowBox.getText());
        } catch(NumberFormatException nfe) {
            return 0;
        }
    }
    private void init() {
        // Each timer tick is also forwarded to actionPerformed as an event with an empty command.
        Timer1 = new Timer(0,new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                SnmpTablePanelUI.this.actionPerformed(new ActionEvent(evt.getSource(),0,""));
            }
        });
        GridBagLayout gridbaglayout = new GridBagLayout();
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        setLayout(gridbaglayout);
        setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.blue,Color.gray),""));
        constructTable(gridbaglayout, gridbagconstraints);
        // Without the custom panel the control widgets are not built.
        if(isCustomPanel)
            constructCustomPanel(gridbaglayout, gridbagconstraints);
        // Settings are applied before listeners are added, so setting the initial radio and combo
        // selections does not reach the handlers.
        setParameterValues();
        setListeners();
    }

    /**
     * returns the boolean value for the condition if it is custompanel or not default is true
     */
    public boolean isCustomPanel(){
        return isCustomPanel;
    }
    /**
     * True only when the mode now shown has been started; for example, after Start in origin mode
     * and a switch to index mode it is false until Start runs again.
     */
    private boolean isEnableRefr(){
        return ((isGetFromIndex && isIndexSessionStarted) || (!isGetFromIndex && isStartSessionStarted));
    }
    public void itemStateChanged(ItemEvent itemevent){
        // The Split Columns checkbox enables the columns-per-request field only while checked.
        if(itemevent.getItem() instanceof JCheckBox){
            if(columnSplit.isSelected()){
                noColumnGet.setEnabled(true);
            }
            else{
                noColumnGet.setEnabled(false);
            }
        }
        Frame frame = (Frame)SwingUtilities.getAncestorOfClass(frameClass != null ? frameClass : (frameClass = classForName("java.awt.Frame")), (SnmpTablePanelUI.this));//NOI18N
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The state change is not checked, so deselecting an item also runs its branch; JComboBox
        // sends the deselection first, so the final state follows the newly chosen version. v1
        // sets version 0, forces GetNext and disables GetBulk and Max-Repetitions.
        if(itemevent.getItem().toString().equals(SnmpUtils.getString("v1"))){//NOI18N
            if(tablebeanmodel != null){
                // set snmp version and retrieval mode
                tablebeanmodel.setSnmpVersion(0);
                tablebeanmodel.setRetrievalMode(true);
            }
            moderapanel.setSelectedIndex(GETNEXT_RB);//for GetNext
            moderapanel.setEnabledIndex(GETBULK_RB,false);               //for getbulk
            maxRep.setEnabled(false);

        }
        else{
            if(tablebeanmodel != null){
                // v2c maps to version 1 and v3 to version 3; both allow GetBulk, but the current
                // mode selection is kept.
                if(itemevent.getItem().toString().equals(SnmpUtils.getString("v2c")))//NOI18N
                {
                    tablebeanmodel.setSnmpVersion(1);
                }
                else if(itemevent.getItem().toString().equals(SnmpUtils.getString("v3")))//NOI18N
                {
                    tablebeanmodel.setSnmpVersion(3);
                }
            }
            if(itemevent.getItem().toString().equals(SnmpUtils.getString("v3")) || itemevent.getItem().toString().equals(SnmpUtils.getString("v2c"))){//NOI18N
                moderapanel.setEnabledIndex(GETBULK_RB,true);
            }
        }
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Implements key listener to remove selected rows.
     */
    public void keyPressed(KeyEvent e){}
    public void keyReleased(KeyEvent e){
        // After deleting the selected rows, the row at the last selected index minus the number
        // deleted is selected if it is not negative; for example, deleting rows 3 and 5 selects
        // row 3.
        if(e.getKeyCode()==KeyEvent.VK_DELETE){
            int[] index = table.getSelectedRows();
            if(index != null){
                tablebeanmodel.deleteRows(index);
                refreshTable(0);
                if(index.length >= 1 && index[index.length-1] - index.length >= 0)
                   table.setRowSelectionInterval(index[index.length-1] - index.length,index[index.length-1] - index.length);
            }
        }
    }
    public void keyTyped(KeyEvent e){}
    protected  void refreshTable(int mode){
       // In a started mode the page size is sent to the model before refetching; otherwise Refresh
       // and the polling buttons are reset and a page size of 0 is sent.
       if( (!(isGetFromIndex) && isStartSessionStarted) ||
           (isGetFromIndex && isIndexSessionStarted) )
       {
            tablebeanmodel.setTableViewRowCount(this.getTableViewRowCount());
       }
       else
       {
            buttonpanel.setEnabledIndex(REFRESH_B,enableRefr);
            buttonpanel.setEnabledIndex(POLL_B, enablePoll);
            buttonpanel.setEnabledIndex(STOP_B,enableStop);
            tablebeanmodel.setTableViewRowCount(0);
       }
       // The mode argument is passed on to tableUpdate.
       tablebeanmodel.getEntriesFromRefresh();
       tableUpdate(mode);
    }

    /**
     * Handles clicks on the table header; shows the column popup menu
     * on a right or middle click.
     */
    public void mouseClicked(MouseEvent mouseevent){
        try{
            Frame frame = (Frame)SwingUtilities.getAncestorOfClass(frameClass != null ? frameClass : (frameClass = classForName("java.awt.Frame")), (SnmpTablePanelUI.this));//NOI18N
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            if(tablebeanmodel == null || table.getRowCount() < 0) {
            }
            else {
                // The click position is mapped to a view column; a click outside any column
                // returns at once.
                int x=mouseevent.getX();
                int modelIndex=0;
                TableColumnModel columnModel=table.getColumnModel();
                viewColumn=columnModel.getColumnIndexAtX(x);
                if (viewColumn == -1) {
                    return ;
                }
                modelIndex=tablebeanmodel.convertColumnIndexToModel(viewColumn);
                name=tablebeanmodel.getColumnName(viewColumn);
                columnSelected=tablebeanmodel.getColumnIndex(name);
                byte columntype=tablebeanmodel.getColumnType(modelIndex);
                // Type code 2 disables Graph, as in columnSelectionChanged.
                if(columntype==2){
                    buttonpanel1.setEnabledIndex(GRAPH_B,false);
                }
                else{
                    buttonpanel1.setEnabledIndex(GRAPH_B,true);
                }
                // Modifier values are compared exactly: 16, the AWT left-button mask, applies the
                // model's column order for the clicked column; 8 or 4, the middle and right button
                // masks, open the popup menu. A click with a modifier key held matches neither.
                if(mouseevent.getModifiers()==16) {
                    tablebeanmodel.setColumnOrder(modelIndex);
                } else if(mouseevent.getModifiers()==8 || mouseevent.getModifiers()==4) {
                    // Item positions are fixed by the order of the add calls: 0 description, 1
                    // header edit, 2 graph, 3 add row, 4 delete row, 5 not-accessible index.
                    if(menu==null){
                        menu=new JPopupMenu();
                        JMenuItem description=new JMenuItem(descriptionTitle);
                        description.setFont(lfont);
                        JMenuItem hedit=new JMenuItem(editHeaderTitle);
                        hedit.setFont(lfont);
                        JMenuItem graph=new JMenuItem(graphTitle);
                        graph.setFont(lfont);
                        JMenuItem rowAdd=new JMenuItem(addRowTitle);
                        rowAdd.setFont(lfont);
                        JMenuItem rowDelete=new JMenuItem(delRowTitle);
                        rowDelete.setFont(lfont);
                        JMenuItem noaccess=new JMenuItem(noAccessTitle);
                        noaccess.setFont(lfont);
                        rowAdd.setActionCommand("Add");//NOI18N
                        rowDelete.setActionCommand("Delete");//NOI18N
                        graph.setActionCommand("Graph");//NOI18N
                        description.setActionCommand("Description");//NOI18N
                        menu.add(description);
                        menu.add(hedit);
                        menu.add(graph);
                        menu.add(rowAdd);
                        menu.add(rowDelete);
                        menu.add(noaccess);
                        description.addActionListener(this);
                        hedit.setActionCommand("HeaderEditor");//NOI18N
                        hedit.addActionListener(this);
                        noaccess.setActionCommand("NoAccess");//NOI18N
                        noaccess.addActionListener(this);
                        rowAdd.addActionListener(this);
                        graph.addActionListener(this);
                        rowDelete.addActionListener(this);
                    }
                    // Add and Delete are disabled here when the model forbids row changes.
                    if(!tablebeanmodel.isRowAddAndDel()){
                        menu.getComponentAtIndex(3).setEnabled(false);
                        menu.getComponentAtIndex(4).setEnabled(false);
                    }
                    // The not-accessible index item is enabled only when the model has such index
                    // values.
                    if(tablebeanmodel.getNotAccessibleIndex()!=null)
                    {
                        menu.getComponentAtIndex(5).setEnabled(true);
                    }
                    else
                    {
                        menu.getComponentAtIndex(5).setEnabled(false);
                    }
                    if(columntype==2){
                        menu.getComponentAtIndex(2).setEnabled(false);
                    }else{
                        menu.getComponentAtIndex(2).setEnabled(true);
                    }
                    // The menu is shown relative to this panel, 100 pixels left of and 10 below
                    // the click.
                    menu.show(this,mouseevent.getX()-100,mouseevent.getY()+10);
                }
            }
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }catch(Exception e){
        }
    }
    public void mouseEntered(MouseEvent mouseevent){}
    public void mouseExited(MouseEvent mouseevent){}
    public void mousePressed(MouseEvent mouseevent){}
    public void mouseReleased(MouseEvent mouseevent){}
    /**
     * setCustomPanel(bool customPanel)set the boolean customPanel according to user and the panel
     * is rebuilt according to the value of the boolean
     */
    public void setCustomPanel(boolean customPanel){
        // Rebuilds the whole panel: removeAll drops the current components and init creates new
        // ones, a new timer and new listeners.
        isCustomPanel = customPanel;
        removeAll();
        init();
    }
    private void setListeners()
    {
        // the listeners that are common to both defaultArrangement and customPanel
        hscrbar.addAdjustmentListener(this);
        table.getSelectionModel().addListSelectionListener(this);
        table.getTableHeader().addMouseListener(this);
        table.getColumnModel().addColumnModelListener(this);
        table.addKeyListener(this);
        if(isCustomPanel)      // the listeners that are needed only when customPanel is true
        {
            versionBox.addItemListener(this);
            versionBox.setFont(lfont);
            rowBox.addFocusListener(this);
            close.addActionListener(this);
            ok.addActionListener(this);
            // This listener makes each timer tick refetch the current page through refreshTable.
            Timer1.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    refreshTable(0);
                }
            });
            hostBox.addFocusListener(new FocusListener(){
                public void focusGained(FocusEvent event){
                }
                public void focusLost(FocusEvent event){
                    // Leaving a non-empty host field sets the model's target host to the trimmed
                    // text.
                    if(!hostBox.getText().equals(""))
                    {
                        tablebeanmodel.setTargetHost(hostBox.getText().trim());
                    }
                }
            });
            close.setActionCommand("Close");//NOI18N
            ok.setActionCommand("ok");//NOI18N
            settButton.setActionCommand("settings");//NOI18N
            settButton.setFont(lfont);
            settButton.addActionListener(this);
            indexButton.addActionListener(this);
        }
    }
    /**
     * Set the model into the table.
     */
    public void setModel(SnmpTablePanelModel tablebeanmodel){
        // A null model is ignored and the current one is kept.
        if(tablebeanmodel == null) return;

        this.tablebeanmodel=tablebeanmodel;
        table.setModel(this.tablebeanmodel);

        // Display index arrays are reset to identity mappings sized by the model's total column
        // count.
        columnDispIndex = new int[this.tablebeanmodel.getTotalColumnCount()];
        tempDispIndex = new int[this.tablebeanmodel.getTotalColumnCount()];
        for(int i=0;i<columnDispIndex.length;i++){
            columnDispIndex[i] = i;
            tempDispIndex[i] = i;
        }
        for(int k = 0; k < table.getColumnCount(); k++) {
            table.getColumnModel().getColumn(k).setHeaderRenderer(this);
        }

        // Sends an insert event for row 0 covering all columns so the table reloads its rows from
        // the new model.
        table.tableChanged(new TableModelEvent(tablebeanmodel,0, 0, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
        // Add and Delete follow the model's row add/delete permission.
        if(this.tablebeanmodel != null && this.tablebeanmodel.isRowAddAndDel()){
            buttonpanel1.setEnabledIndex(ADD_B,true);
            buttonpanel1.setEnabledIndex(DELETE_B,true);
        } else {
            buttonpanel1.setEnabledIndex(ADD_B,false);
            buttonpanel1.setEnabledIndex(DELETE_B,false);
        }
        isAugmentedTable = this.tablebeanmodel.isAugmentedTable();
        // The saved scroll position is restored, and the maximum is the total column count in
        // either branch.
        hscrbar.setValue(scrollBarVal);
        if(!isAugmentedTable) hscrbar.setMaximum(this.tablebeanmodel.getTotalColumnCount());
        else hscrbar.setMaximum(this.tablebeanmodel.getTotalColumnCount());
        // The bar is hidden when all columns fit; for example, 8 total columns with 5 shown keeps
        // it visible.
        if(this.tablebeanmodel.getTotalColumnCount() <= this.tablebeanmodel.getColumnCount())
            hscrbar.setVisible(false);
        else
            hscrbar.setVisible(true);
        table.repaint();
    }
    /**
     * same as Set the model into the table,only a change in order variable
     * to set the table view column widths.
     */
    protected void setModel1(SnmpTablePanelModel tablebeanmodel) {
        if(tablebeanmodel == null) return;
        this.tablebeanmodel=tablebeanmodel;
        // Saves the selection before the columns are rebuilt.
        pageIndex=table.getSelectedRows();
        // JJTable.setModel1 rebuilds the columns while keeping their widths when the count is
        // unchanged.
        table.setModel1(this.tablebeanmodel);

        for(int k = 0; k < table.getColumnCount(); k++) {
            table.getColumnModel().getColumn(k).setHeaderRenderer(this);
        }
        table.tableChanged(new TableModelEvent(tablebeanmodel,0, 0, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));

        if(this.tablebeanmodel != null && this.tablebeanmodel.isRowAddAndDel()){
            buttonpanel1.setEnabledIndex(ADD_B,true);
            buttonpanel1.setEnabledIndex(DELETE_B,true);
        } else {
            buttonpanel1.setEnabledIndex(ADD_B,false);
            buttonpanel1.setEnabledIndex(DELETE_B,false);
        }
        // The scrollbar is reset only when the model asks for it.
        if(this.tablebeanmodel.isUpdateScrollBar()) updateScrollBar();
        table.repaint();
        table.validate();
    }
    /**
     * Retrieves the view flag settings from the table model, if one is set,
     * and sets them on this view.
     */
    private void setParameterValues(){
        // With a model, the view flags are copied from it; without one, v1 is selected and GetBulk
        // and Graph are disabled.
        if(tablebeanmodel != null){
            columnDispIndex = new int[tablebeanmodel.getTotalColumnCount()];
            tempDispIndex = new int[tablebeanmodel.getTotalColumnCount()];
            for(int i=0;i<columnDispIndex.length;i++){
                columnDispIndex[i] = i;
                tempDispIndex[i] = i;
            }
            isAugmentedTable = tablebeanmodel.isAugmentedTable();
            isAugmentedDisplay = tablebeanmodel.isAugmentedDisplay();
            isGetFromIndex = tablebeanmodel.isGetFromIndex();
            retrievalMode    = tablebeanmodel.isRetrievalMode();
            isRowAddAndDel   = tablebeanmodel.isRowAddAndDel();
        } else {
            versionBox.setActionCommand("Version");
            versionBox.setSelectedIndex(0);
            moderapanel.setEnabledIndex(GETBULK_RB,false);
            buttonpanel1.setEnabledIndex(GRAPH_B,false);
        }
        // Version v1 allows neither GetBulk nor graphing.
        if(versionBox.getSelectedIndex()==0){
            moderapanel.setEnabledIndex(GETBULK_RB,false);  //GET BULK
            buttonpanel1.setEnabledIndex(GRAPH_B,false);
        }
        buttonpanel1.setEnabledIndex(AUGMENTEDTABLE_B,isAugmentedTable);
        buttonpanel.setEnabledIndex(NEXT_B,enableNext);
        buttonpanel.setEnabledIndex(PREV_B,enablePrev);
        buttonpanel.setEnabledIndex(REFRESH_B,enableRefr);
        buttonpanel.setEnabledIndex(POLL_B, enablePoll);
        buttonpanel.setEnabledIndex(STOP_B,enableStop);

        // indBox follows index mode here, but the later setEditable(false) leaves it non-editable
        // after this method.
        indBox.setEditable(isGetFromIndex);
        if(isGetFromIndex)
            indexrapanel.setSelectedIndex(INDEX_RB);
        else
            indexrapanel.setSelectedIndex(ORIGIN_RB);

        // retrievalMode false means GetBulk, matching GETBULK_MODE.
        if(!retrievalMode)
            moderapanel.setSelectedIndex(GETBULK_RB);
        else
            moderapanel.setSelectedIndex(GETNEXT_RB);
        buttonpanel1.setEnabledIndex(ADD_B,isRowAddAndDel);
        buttonpanel1.setEnabledIndex(DELETE_B,isRowAddAndDel);
        setBackground(Color.lightGray);
        indBox.setEditable(false);
        indexrapanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
    }

    public void setTableViewRowCount(int RowCount){
        // Only writes the text; the model reads it on the next fetch or when rowBox loses focus.
        rowBox.setText(String.valueOf(RowCount));
    }
    /**
     * polling starts with the polling interval as delay, by using Timer1.start()
     * <p>Reference : javax.swing.Timer
     */
    public void startPoll() {
        if(pollinterval !=0){
            // Seconds are turned into milliseconds, so 5 gives a 5000 ms delay; 0 leaves the timer
            // stopped, and a negative value makes setDelay throw IllegalArgumentException.
            int newInterval = pollinterval * 1000;
            Timer1.setDelay(newInterval);
            Timer1.start();
        }
    }
    /**
     * stop poll is to stop the timer1 used for background polling
     * <p>Reference : javax.swing.Timer
     */
    public void stopPoll(){
        // Stopping an idle timer has no effect, so this can be called in any state.
        Timer1.stop();
    }
    void tableUpdate(int num_rows){
        // The visible part of the bar is sized to the column window before the model is rebound.
        hscrbar.setVisibleAmount(tablebeanmodel.getTableViewColumnCount());
        // The model is rebound, the header renderer and cell editors installed and the buttons
        // recomputed only while both button panels exist; num_rows is passed on to enableButton.
        if(buttonpanel!=null && buttonpanel1!=null)
        {
            setModel(tablebeanmodel);
            for(int k = 0; k < table.getColumnCount(); k++) {
                table.getColumnModel().getColumn(k).setHeaderRenderer(this);
            }
            tablebeanmodel.setupCellEditor(table);
            enableButton(num_rows);
            if (table.getRowCount() != -1) {
                // The label shows the page counter and the number of rows now in the table.
                pageLab.setText(SnmpUtils.getString("Page")+" :"+page +
                            SnmpUtils.getString("Rows")+" :"+ Integer.toString(table.getRowCount()));
            }
        }
    }
    private void updateScrollBar(){
        // Goes back to the first column window and tells the model, then hides the bar when every
        // column fits.
        scrollBarVal = 0;
        hscrbar.setValue(0);
        hscrbar.setVisibleAmount(tablebeanmodel.getTableViewColumnCount());
        hscrbar.setMaximum(tablebeanmodel.getTotalColumnCount());
        tablebeanmodel.fireScrollBarMoved(scrollBarVal);
        if(tablebeanmodel.getTotalColumnCount() <= tablebeanmodel.getColumnCount())
            hscrbar.setVisible(false);
        else
            hscrbar.setVisible(true);
    }
    public void valueChanged(ListSelectionEvent listselectionevent){
        // Only final selection changes are handled; indBox then shows the index of the first
        // selected row.
        if (tablebeanmodel != null && !listselectionevent.getValueIsAdjusting()) {
            table.repaint();
            indBox.setText(tablebeanmodel.getIndexField(table.getSelectedRow()));
        }
    }


    /*-----------------------------Not Accessible Index Table Frame----------------*/
    /**
     * this class is a JFrame which puts the not-accessible index
     * columns together with the table columns into the panel's table
     */
    static class Index extends JFrame {
        /**
         * Builds a frame whose table places the not-accessible index values before the model's
         * columns and loads that data into the panel's main table. For example, 2 index columns, 4
         * model columns and 3 rows give a 3 by 6 array; the first loop fills the index part from
         * sb and the second fills the rest from the model, shifting column numbers by the index
         * count. Auto-resize is turned off, the column bar hidden and the panel's header renderer
         * set on the first getTotalColumnCount columns.
         */
        private final SnmpTablePanelUI owner;
        Index(SnmpTablePanelUI snmptablepanelui){
            super(SnmpUtils.getString("Not-accessible Index"));//NOI18N
            owner = snmptablepanelui;
            Vector vec = owner.tablebeanmodel.getNotAccessIndexColumns();
            owner.sb=owner.tablebeanmodel.getNotAccessibleIndex();
            int p=owner.sb.length;
            String[][] Data= new String[p][(vec.size()+owner.tablebeanmodel.getTotalColumnCount())];
            for(int i=0;i<p;i++){
                for(int j=0;j<vec.size();j++){
                    Data[i][j]=owner.sb[i][j];
                }
            }
            for(int j=0;j<p;j++){
                for(int i=vec.size();i<(owner.tablebeanmodel.getTotalColumnCount()+vec.size());i++){
                    Data[j][i]=(String)owner.tablebeanmodel.getValueAt(j,i-vec.size());
                }
            }
            String[] headers= new String[(vec.size()+owner.tablebeanmodel.getTotalColumnCount())];
            for(int i=0;i<vec.size();i++){
                headers[i]=(String)vec.elementAt(i);
            }
            for(int i=vec.size();i<(owner.tablebeanmodel.getTotalColumnCount()+vec.size());i++){
                headers[i]=owner.tablebeanmodel.getColumnName(i-vec.size());
            }
            owner.table1 = new JTable(Data,headers);
            owner.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            owner.hscrbar.setVisible(false);
            owner.table.getColumnModel().setColumnMargin(50);
            owner.table.setModel(owner.table1.getModel());
            for(int i=0;i<owner.tablebeanmodel.getTotalColumnCount();i++){
                owner.table.getColumnModel().getColumn(i).setHeaderRenderer(owner);
            }
        }
    }

    /*-----------------------------JJTable Class----------------------------------------*/
    /**
     * this class takes care to set the model for the JTable
     * which is called JJTable
     * <p>Reference : javax.swing.JTable
     */
    static class JJTable extends JTable{
        /**
         * Panel whose model supplies the column limits used in setModel1.
         */
        private final SnmpTablePanelUI owner;
        JJTable(SnmpTablePanelUI snmptablepanelui){
            owner = snmptablepanelui;
        }
        /**
         * Rebuilds the columns for a model while keeping widths: the same column count reuses the
         * current widths, while a different count shares the current total width, or the table
         * width if that is 0, equally; for example, 600 pixels over 4 new columns gives 150 each.
         * The table stops listening to its column model during the rebuild so it does not react to
         * each removal and addition, and no more columns are added than the model's total count
         * when that is below the view column count.
         */
        protected void setModel1(TableModel model)
        {
            TableModel datamodel=model;
            if(datamodel != null){
                int col[]=null;
                TableColumnModel columnModel = getColumnModel();
                if(datamodel.getColumnCount() == columnModel.getColumnCount()){
                    col = new int[columnModel.getColumnCount()];
                    for(int i=0;i<col.length;i++){
                        col[i] = columnModel.getColumn(i).getWidth();
                    }
                }
                else{
                    col = new int[datamodel.getColumnCount()];
                    if(col != null && col.length != 0){
                        int size;
                        if(columnModel.getTotalColumnWidth() == 0)
                            size = getWidth( ) / col.length;
                        else
                            size = columnModel.getTotalColumnWidth( ) / col.length;
                        for(int i=0;i<col.length;i++){
                            col[i] = size;
                        }
                    }
                }
                columnModel.removeColumnModelListener(this);
                for(; columnModel.getColumnCount() > 0;)
                    columnModel.removeColumn(columnModel.getColumn(0));
                int colsize = datamodel.getColumnCount();
                if(owner.tablebeanmodel.getTotalColumnCount() < owner.tablebeanmodel.getTableViewColumnCount()){
                    colsize = owner.tablebeanmodel.getTotalColumnCount();
                }
                for(int i=0;i<colsize;i++){
                    TableColumn tc = new TableColumn(i);
                    tc.setWidth(col[i]);
                    addColumn(tc);
                }
                columnModel.addColumnModelListener(this);
            }
        }
    }
}
