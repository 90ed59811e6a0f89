/*
 * Shows an SNMP table one page at a time in a Swing panel. It holds a JJTable in a scroll pane,
 * plus a separate horizontal scrollbar that shifts which model columns are shown. When the custom
 * panel is on, it also adds controls for start point, retrieval mode, SNMP version, index, page
 * size and action buttons. Button, radio, menu and combo events reach actionPerformed or
 * itemStateChanged, which ask the SnmpTablePanelModel to fetch entries and then call tableUpdate.
 * tableUpdate reinstalls the model, header renderers and cell editors, and enableButton then
 * recomputes button states and reselects rows. pageIndex and four selection stacks remember row
 * selections across page and mode changes.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.ButtonPanel;
import com.adventnet.utils.RadioGroupPanel;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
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
import javax.swing.SwingUtilities;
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

/* Container for the table component and its paging controls */
class SnmpTablePanelUI extends JPanel implements ListSelectionListener, ActionListener, ItemListener, FocusListener, MouseListener, AdjustmentListener, TableCellRenderer, TableColumnModelListener 
{
	
	/* Array indices of the Button in the Button Panel */
	private int START_B = 0;
	private int NEXT_B = 1;
	private int PREV_B = 2;
	private int ADD_B = 3;
	private int DELETE_B = 4;
	private int GRAPH_B = 5;
	private int REFRESH_B = 6;
	private int AUGMENTEDTABLE_B = 7;                         
	/**
	 * ORIGIN_RB and INDEX_RB index the buttons of indexrapanel; GETNEXT_RB and GETBULK_RB index
	 * the buttons of moderapanel.
	 */
	private int ORIGIN_RB = 0;
	private int INDEX_RB = 1;
	private int GETNEXT_RB = 0;
	private int GETBULK_RB = 1;
	/**
	 * These are the boolean values passed to the model's setRetrievalMode. A retrievalMode of true
	 * means GetBulk, and setParameterValues selects the radio button to match.
	 */
	private boolean GETNEXT_MODE = false;
	private boolean GETBULK_MODE = true;
	private boolean retrievalMode = false;
	/**
	 * These are the values passed to setGetFromIndex. true means pages start at the index typed in
	 * indBox; false means they start at the table origin.
	 */
	private boolean GETFROM_ORIGIN = false;
	private boolean GETFROM_INDEX = true;
	private boolean isGetFromIndex = false;
	private boolean isAugmentedTable = false;
	private boolean isAugmentedDisplay = false;
	private boolean isCustomPanel = true;
	private boolean isRowAddAndDel = false;
	/**
	 * These are the initial enabled states that setParameterValues applies to Next, Prev and
	 * Refresh; method1 also uses enableRefr for Refresh when no session has started.
	 */
	private boolean enableNext = false;
	private boolean enablePrev = false;
	private boolean enableRefr = false;
	/**
	 * Start sets one of these flags for the current mode. isEnableRefr and method1 read them to
	 * tell whether a page has been fetched in that mode, which gates Next, Refresh and the page
	 * size sent to the model.
	 */
	private boolean isStartSessionStarted = false;
	private boolean isIndexSessionStarted = false;
	
	private SnmpTablePanelModel tablebeanmodel;
	private RadioGroupPanel moderapanel;
	private ButtonPanel buttonpanel;
	private RadioGroupPanel indexrapanel;
	protected JJTable table;
	private JTextField rowBox;
	/**
	 * valueChanged fills this field with the index of the selected row, and Start sends its text
	 * to getEntriesFromStart.
	 */
	protected JTextField indBox;
	private JButton indexButton;
	private JLabel rowLab;
	private JLabel pageLab;
	private JLabel indLab;
	/**
	 * The order matters: index 0 must be v1, because setParameterValues treats selected index 0 as
	 * v1. itemStateChanged compares the item text against these same strings.
	 */
	private String[] versionStr = { "v1", "v2c", "v3" };

	private JComboBox versionBox = new JComboBox(versionStr);

	private JPopupMenu menu;
	/**
	 * mouseClicked sets both fields on a header click. columnSelected is the 1-based model column;
	 * Graph puts it into the OIDs and HeaderEditor subtracts 1 to get the model column.
	 */
	private int viewColumn;
	private int columnSelected;
	private boolean model = false;

	private RowAddEditor rowaddeditor;
	private IndexEditor indexeditor;

	/**
	 * The label order must match the button index fields above. actionPerformed tests for commands
	 * spelled the same as these labels.
	 */
	private String[] buttonlabel = { "Start", "Next", "Prev", "Add", "Delete", "Graph", "Refresh", "AugmentedTable" };
	private String[] buttontooltips = { "Show selected number of rows","Show table rows of the next page","Show table rows of the previous page","Add a new row to the table","Delete the selected rows from the table","view Graph for selected rows","Refresh the table","Show Augmented table or Original table" };
	String editHeaderTitle = "edit the header name for selected column ";
	String graphTitle = "view Graph for selected rows ";
	String addRowTitle = "add a new row to the table ";
	String delRowTitle = "delete the selected rows from";

	/**
	 * The scrollbar value is the first model column shown. scrollBarVal keeps it so that setModel
	 * can restore the position after the model is reinstalled.
	 */
	private JScrollBar hscrbar;
	private int scrollBarVal;
	/**
	 * selPage and selPagePrev serve origin mode; the Ind stacks serve index mode. Next pushes the
	 * current selection and pops the forward stack; Prev does the reverse. Example: select row 4
	 * on page 1 and press Next, and [4] goes onto selPage. Select row 2 on page 2 and press Prev:
	 * [2] goes onto selPagePrev and [4] is popped, so row 4 is reselected.
	 */
	Stack selPage = new Stack();
	Stack selPageInd = new Stack();
	Stack selPagePrev = new Stack();
	Stack selPagePrevInd = new Stack();
	/**
	 * pageIndex holds the rows enableButton selects after the next refresh. tempInt is a
	 * one-element array holding 0, which selects the first row by default.
	 */
	int pageIndex[];
	int tempInt[] = new int[1];
	/**
	 * Both arrays are reset to the identity order 0..n-1 whenever a model is installed through
	 * setParameterValues or setModel.
	 */
	int columnDispIndex[];
	int tempDispIndex[];

	HeaderEditor headerEditor;
	int row_index; 

	/** Constructor */

	public SnmpTablePanelUI() 
	{
		init();
	}

	/** Constructor 
	 *  @param a - Applet Object */

	public SnmpTablePanelUI(Applet a) 
	{ 
		init();
	} 

	/** Initializing the  Gridbagconstraints of the panel */

	private void init() 
	{
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gbl);

		setBorder( BorderFactory.createTitledBorder(new EtchedBorder(Color.blue,Color.gray),""));
		// The table and scrollbar must exist first, because the custom panel, setParameterValues
		// and setListeners all use them. The custom controls are built only when isCustomPanel is
		// set.
		constructTable(gbl, gbc);
		if (isCustomPanel) 
		{
			constructCustomPanel(gbl, gbc);
		}
		setParameterValues();
		setListeners();
	}

	/** Constructs the JJTable, Horizontal scrollbar */

	private void constructTable(GridBagLayout gbl, GridBagConstraints gbc) 
	{
		table = new JJTable(this);			
		// An argument of -1 tells JTable that no single column caused the resize, so all columns
		// are fitted to the width.
		table.sizeColumnsToFit(-1);
		
		JScrollPane jscrollpane = new JScrollPane(table);
		jscrollpane.setPreferredSize(new Dimension(500,250));
		// Without a model the scrollbar keeps its defaults. With a model, the extent and the
		// maximum both equal the view column count, so the thumb fills the track until setModel or
		// updateScrollBar raises the maximum.
		if (tablebeanmodel == null) 
		{
			hscrbar = new JScrollBar(JScrollBar.HORIZONTAL);
		} 
		else 
		{
			hscrbar = new JScrollBar(JScrollBar.HORIZONTAL,0,tablebeanmodel.getTableViewColumnCount(),0,tablebeanmodel.getTableViewColumnCount());
		}
		// The scroll pane takes all extra space. The scrollbar gets weighty 0 so it keeps its
		// height, and REMAINDER gives each its own row. gbc is passed on still modified, so the
		// custom rows also fill across with no vertical weight.
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints(jscrollpane, gbc);
		add(jscrollpane);
		gbc.weighty = 0.0;
		gbl.setConstraints(hscrbar,gbc);
		add(hscrbar);
		hscrbar.setUnitIncrement(1);
		hscrbar.setBlockIncrement(2);
		// Multiple interval selection lets Delete and Graph act on several rows at once.
		// valueChanged ignores events while the value is adjusting.
		table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.getSelectionModel().setValueIsAdjusting(true);
		table.setSelectionBackground(Color.pink);
	}

	/** Constructing the customized components */

	private void constructCustomPanel(GridBagLayout gbl, GridBagConstraints gbc) 
	{
		// Builds three stacked rows. The first holds the Origin/Index and GetNext/GetBulk radio
		// groups and the version box; the second holds the index field, the [...] button, the page
		// size box and the page label; the third is the button row. All of them use the gbc
		// settings left by constructTable.
		Container topPanel = new JPanel();
		JPanel gbl3Panel = new JPanel();
		
		// The panel is passed in as the listener, so button events arrive at actionPerformed under
		// the commands tested there.
		buttonpanel = new ButtonPanel(buttonlabel, buttontooltips, this);
		gbl.setConstraints(topPanel, gbc);
		add(topPanel);
		gbl.setConstraints(gbl3Panel, gbc);
		add(gbl3Panel);
		gbl.setConstraints(buttonpanel, gbc);
		add(buttonpanel);

		String[] rb = { "Origin", "Index" };
		indexrapanel = new RadioGroupPanel("Get page From ", rb, this);

		JPanel topPanel2 = new JPanel();
		String[] rb2 = { "GetNext", "GetBulk" };
		moderapanel = new RadioGroupPanel("Retrieval Mode", rb2, this);
		
		GridBagLayout tmp = new GridBagLayout();
		GridBagConstraints tmp1 = new GridBagConstraints();
		topPanel.setLayout(tmp);
		tmp1.fill = GridBagConstraints.HORIZONTAL;
		tmp1.weightx = 1;
		topPanel.add(indexrapanel);
		// indexrapanel keeps the layout's default constraints, while topPanel2 is placed in the
		// next grid column and stretches horizontally.
		tmp1.gridx = 1;
		tmp.setConstraints(topPanel2, tmp1);
		topPanel.add(topPanel2);
		
		GridBagLayout tmp2 = new GridBagLayout();
		GridBagConstraints tmp3 = new GridBagConstraints();
		topPanel2.setLayout(tmp2);
		tmp3.fill = GridBagConstraints.HORIZONTAL;
		tmp3.weightx = 1;
		// The mode radios take the spare width; the version combo sits at grid column 2 and does
		// not grow.
		tmp2.setConstraints(moderapanel, tmp3);
		tmp3.weightx = 0;
		tmp3.gridx = 2;
		tmp2.setConstraints(versionBox, tmp3);
		topPanel2.add(moderapanel);
		topPanel2.add(new JLabel("Version "));
		topPanel2.add(versionBox);

		GridBagLayout tmp4 = new GridBagLayout();
		GridBagConstraints tmp5 = new GridBagConstraints();
		tmp5.fill = GridBagConstraints.BOTH;
		tmp5.weighty = 0;
		tmp5.weightx = 1;
		rowLab = new JLabel("Page Size (Rows)", JLabel.RIGHT);
		pageLab = new JLabel("Page No :  0", JLabel.RIGHT);
		rowLab.setBackground( Color.lightGray );
		indLab = new JLabel(" Index ", JLabel.RIGHT);
		indLab.setBackground( Color.lightGray );
		indBox = new JTextField("0",18);
		indexButton = new JButton("[...]");
		indexButton.setActionCommand("[...]");
		// In the constructor path there is no model yet, so the box shows 30. When the panel is
		// rebuilt with a model, it shows the model's current page size.
		if (tablebeanmodel == null) 
		{
			rowBox = new JTextField("30",3);
		} 
		else 
		{
			rowBox = new JTextField(String.valueOf(tablebeanmodel.getTableViewRowCount()),3);
		}
		// GridBagLayout copies the constraints at each setConstraints call, so changing tmp5
		// between calls gives each component its own settings. indLab gets width 1 and no fill,
		// indBox width 2 and BOTH, indexButton width 1 and BOTH, rowLab no fill, rowBox BOTH and
		// pageLab no fill.
		gbl3Panel.setLayout(tmp4);
		tmp5.gridwidth = 1;
		tmp5.fill = GridBagConstraints.NONE;
		tmp4.setConstraints(indLab, tmp5);
		gbl3Panel.add(indLab);
		tmp5.gridwidth = 2;
		tmp5.fill = GridBagConstraints.BOTH;
		tmp4.setConstraints(indBox, tmp5);
		tmp5.gridwidth = 1;
		tmp4.setConstraints(indexButton, tmp5);
		tmp5.fill = GridBagConstraints.NONE;
		gbl3Panel.add(indBox);
		gbl3Panel.add(indexButton);
		tmp5.gridwidth = 1;
		tmp4.setConstraints(rowLab, tmp5);
		gbl3Panel.add(rowLab);
		tmp5.fill = GridBagConstraints.BOTH;
		tmp4.setConstraints(rowBox, tmp5);
		tmp5.fill = GridBagConstraints.NONE;
		gbl3Panel.add(rowBox);
		tmp5.gridwidth = 1;
		tmp4.setConstraints(pageLab, tmp5);
		gbl3Panel.add(pageLab);
		topPanel2.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
		gbl3Panel.setBorder( BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),"") );
	}

	/** Adding different listener to the components */

	private void setListeners() 
	{
		hscrbar.addAdjustmentListener(this);//This is used to move the viewcolumns in the table when dragged using scrollbar
		// Selection changes update the index field, header clicks open sorting or the popup, and
		// column drags are forwarded to the model.
		table.getSelectionModel().addListSelectionListener(this);
		table.getTableHeader().addMouseListener(this);
		table.getColumnModel().addColumnModelListener(this);
		// These components exist only when the custom panel was built.
		if (isCustomPanel) 
		{
			versionBox.addItemListener(this);
			rowBox.addFocusListener(this);
			indexButton.addActionListener(this);
		}
	}

	/**
	 * Copies the model's flags into the panel and makes the radios and buttons match them. With no
	 * model it selects v1 and disables GetBulk and Graph.
	 */
	private void setParameterValues() 
	{
		if (tablebeanmodel != null) 
		{
			columnDispIndex = new int[tablebeanmodel.getTotalColumnCount()];
			tempDispIndex = new int[tablebeanmodel.getTotalColumnCount()];
			for (int i = 0; i < columnDispIndex.length; i++) 
			{
				columnDispIndex[i] = i;
				tempDispIndex[i] = i;
			}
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
			moderapanel.setEnabledIndex(GETBULK_RB, false);
			buttonpanel.setEnabledIndex(GRAPH_B, false);
		}
		// GetBulk is not part of SNMPv1, so selecting v1 disables that radio button.
		if (versionBox.getSelectedIndex() == 0) 
		{
			moderapanel.setEnabledIndex( GETBULK_RB, false);
			buttonpanel.setEnabledIndex(GRAPH_B, false);
		}
		buttonpanel.setEnabledIndex(AUGMENTEDTABLE_B, isAugmentedTable);
		buttonpanel.setEnabledIndex(NEXT_B, enableNext);
		buttonpanel.setEnabledIndex(PREV_B, enablePrev);
		buttonpanel.setEnabledIndex(REFRESH_B, enableRefr);
		indBox.setEditable(isGetFromIndex);
		if (isGetFromIndex) 
		{
			indexrapanel.setSelectedIndex(INDEX_RB);
		} 
		else 
		{
			indexrapanel.setSelectedIndex(ORIGIN_RB);
		}
		if (retrievalMode) 
		{
			moderapanel.setSelectedIndex(GETBULK_RB);
		} 
		else 
		{
			moderapanel.setSelectedIndex(GETNEXT_RB);
		}
		buttonpanel.setEnabledIndex(ADD_B, isRowAddAndDel);
		buttonpanel.setEnabledIndex(DELETE_B, isRowAddAndDel);
		setBackground( Color.lightGray );
		// The index field is left read-only after init; choosing the Index radio makes it editable
		// again.
		indBox.setEditable(false); 
		indexrapanel.setBorder( BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
	}

	/** Indicate whether to use the custom SnmpTablePanel or just JTable */

	public void setCustomPanel(boolean isCustomPanel) 
	{
		// Rebuilds every component from scratch. tableUpdate then reinstalls the current model on
		// the new table so its rows are shown again.
		this.isCustomPanel = isCustomPanel;
		removeAll();
		init();
		if (tablebeanmodel != null) 
		{
			tableUpdate(0);
		}
	}

	/** Return whether the default SnmpTablePanel is used or a JTable is used */

	public boolean isCustomPanel() 
	{
		return isCustomPanel;
	}

	/** To get the status whether this button can be enable or not */

	private boolean isEnableRefr() 
	{
		// Returns true only when Start has been pressed in the mode now active; an index-mode
		// session does not count in origin mode.
		if (((isGetFromIndex && isIndexSessionStarted) || (!isGetFromIndex && isStartSessionStarted)))
		{
			return true;
		}
		return false;
	}

	/** Gets the number of rows to paginate in a  page
	*  @return  int */

	public int getTableViewRowCount() 
	{
		int value = 0;
		try
		{
			// Text that is empty or not a number gives 0. For example, "25" gives 25 and "abc"
			// gives 0.
			value = Integer.parseInt(rowBox.getText());
		}
		catch(NumberFormatException nfe)
		{
			value = 0;	
		}
		return value;
	}

	 /** Sets the number of rows to paginate in a  page
	 *  @param   viewRowCount */

	public void setTableViewRowCount(int viewRowCount) 
	{
		rowBox.setText(String.valueOf(viewRowCount));
	}

	/** Sets the default SnmpTablePanelModel
	 *  @param   model */

	protected void setModel1(SnmpTablePanelModel model) 
	{
		if (model == null) 
		{
			return;
		}
		tablebeanmodel = model;
		pageIndex = table.getSelectedRows();
		table.setModel1(model);
		for (int i = 0; i < table.getColumnCount(); i++) 
		{
			table.getColumnModel().getColumn(i).setHeaderRenderer(this);
		}
		// This INSERT event for row 0 across all columns makes the table refresh its row and
		// column state from the model.
		table.tableChanged(new TableModelEvent(model, 0, 0, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
		
		if ((tablebeanmodel != null) && (tablebeanmodel.isRowAddAndDel())) 
		{
			buttonpanel.setEnabledIndex(ADD_B, true);
			buttonpanel.setEnabledIndex(DELETE_B, true);
		} 
		else 
		{
			buttonpanel.setEnabledIndex(ADD_B, false);
			buttonpanel.setEnabledIndex(DELETE_B, false);
		}
		if (tablebeanmodel.isUpdateScrollBar()) 
		{
			updateScrollBar();
		}
		table.repaint();
		table.validate();
		updateUI();
		// enableButton reselects the rows saved in pageIndex at the start of this method.
		enableButton(0);
	}

	/** Sets the table model and updates the horizontal scrollbar.
	*  @param   model */

	public void setModel(SnmpTablePanelModel model) 
	{
		if (model == null) 
		{
			return;
		}
		tablebeanmodel = model;
		// JTable.setModel rebuilds the columns from the model, so the header renderers must be
		// installed again afterwards.
		table.setModel(model);
		columnDispIndex = new int[tablebeanmodel.getTotalColumnCount()];
		tempDispIndex = new int[tablebeanmodel.getTotalColumnCount()];
		for (int i = 0; i < columnDispIndex.length; i++) 
		{
			columnDispIndex[i] = i;
			tempDispIndex[i] = i;
		}
		for (int i = 0; i < table.getColumnCount(); i++) 
		{
			table.getColumnModel().getColumn(i).setHeaderRenderer(this);
		}
		table.tableChanged(new TableModelEvent(model, 0, 0, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
		if ((tablebeanmodel != null) && (tablebeanmodel.isRowAddAndDel())) 
		{
			buttonpanel.setEnabledIndex(ADD_B, true);
			buttonpanel.setEnabledIndex(DELETE_B, true);
		} 
		else 
		{
			buttonpanel.setEnabledIndex(ADD_B, false);
			buttonpanel.setEnabledIndex(DELETE_B, false);
		}
		isAugmentedTable = tablebeanmodel.isAugmentedTable();
		// The remembered position is set before the maximum. Non-augmented tables get a maximum of
		// the total column count plus 5; augmented tables get exactly the total.
		hscrbar.setValue(scrollBarVal);
		if (!isAugmentedTable) 
		{
			hscrbar.setMaximum(tablebeanmodel.getTotalColumnCount() + 5);
		} 
		else 
		{
			hscrbar.setMaximum(tablebeanmodel.getTotalColumnCount());
		}
		// The scrollbar is hidden when every column fits. For example, 8 total columns with 8
		// shown hides it; 12 total with 8 shown shows it.
		if (tablebeanmodel.getTotalColumnCount() <= tablebeanmodel.getColumnCount()) 
		{
			hscrbar.setVisible(false);
		} 
		else 
		{
			hscrbar.setVisible(true);
		}
		table.repaint();
		updateUI();
	}

	/**
	 * Only mouseClicked acts on header events; these callbacks are required by MouseListener.
	 */
	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	public void mousePressed(MouseEvent e) {

	}

	public void mouseReleased(MouseEvent e) {

	}

	/** On a left click on the header the table is ordered by that column.
	 *  On a right or middle click it displays a popup with
	 *  1.Edit HeaderEditor button
	 *  2.View Graph option
	 *  3.Add Row into the Table
	 *  4.Delete Row from the Table */

	public void mouseClicked(MouseEvent me) 
	{
		// Shows a wait cursor on the enclosing Frame while the click is handled; the default
		// cursor is restored at the end. frameClass is looked up once and cached.
		SwingUtilities.getAncestorOfClass((frameClass != null) ? frameClass : (frameClass = classForName("java.awt.Frame")), this).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if ((tablebeanmodel != null) && (table.getRowCount() >= 0)) 
		{
			byte type;
			// The x position gives the view column, which the model converts to its own column
			// index; columnSelected stores that index plus 1.
			viewColumn = table.getColumnModel().getColumnIndexAtX(me.getX());
			int modelColumn = tablebeanmodel.convertColumnIndexToModel(viewColumn);
			columnSelected = modelColumn + 1;
			type = tablebeanmodel.getColumnType(modelColumn);
			// column type 2 is the table index column
			if ( type == 2) 
			{
				buttonpanel.setEnabledIndex( GRAPH_B, false );
			} 
			else 
			{
				buttonpanel.setEnabledIndex( GRAPH_B, true );
			}
			
			// The modifiers must equal the button mask exactly, so a click with Shift or Ctrl held
			// runs neither branch. A plain left click sets the sort column in the model.
			if (me.getModifiers() == InputEvent.BUTTON1_MASK) 
			{
				tablebeanmodel.setColumnOrder(modelColumn);
			} 
			else if ((me.getModifiers() == InputEvent.BUTTON2_MASK) || (me.getModifiers() == InputEvent.BUTTON3_MASK)) 
			{
				// The popup is built once and reused. Its items sit at positions 0 to 3: header
				// edit, graph, add and delete. The code enables and disables them by those
				// positions.
				if (menu == null) 
				{
					menu = new JPopupMenu();
					JMenuItem hdredit = new JMenuItem(editHeaderTitle);
					JMenuItem view = new JMenuItem(graphTitle);
					JMenuItem addRow = new JMenuItem(addRowTitle);
					JMenuItem delRow = new JMenuItem(delRowTitle);
					addRow.setActionCommand("Add");
					delRow.setActionCommand("Delete");
					view.setActionCommand("Graph");
					menu.add(hdredit);
					menu.add(view);
					menu.add(addRow);
					menu.add(delRow);
					hdredit.setActionCommand("HeaderEditor");
					hdredit.addActionListener(this);
					addRow.addActionListener(this);
					view.addActionListener(this);
					delRow.addActionListener(this);
				}
				if (!tablebeanmodel.isRowAddAndDel()) 
				{
					menu.getComponentAtIndex(2).setEnabled(false);
					menu.getComponentAtIndex(3).setEnabled(false);
				}
				if (type == 2) 
				{
					menu.getComponentAtIndex(1).setEnabled(false);
				} 
				else 
				{
					menu.getComponentAtIndex(1).setEnabled(true);
				}
				// The popup appears 10 pixels right of and below the click point, relative to this
				// panel.
				menu.show(this, me.getX() + 10, me.getY() + 10);
			}
		}
		SwingUtilities.getAncestorOfClass((frameClass != null) ? frameClass : (frameClass = classForName("java.awt.Frame")), this).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/** Shows the index of the selected row in the index field */
	public void valueChanged(ListSelectionEvent e) 
	{
		if (tablebeanmodel == null) 
		{
			return;
		}
		// The index field is updated only after the selection settles, not for each step of a
		// drag.
		if (!e.getValueIsAdjusting()) 
		{
			indBox.setText(tablebeanmodel.getIndexField(table.getSelectedRow()));
		}
	}

	/** On ActionPerformed, it calls the necessary funtion like
	 *  1.For Index Button press, checkes whether the already its in Index or Origin and accordingly call for getFromIndexFunction
	 *  2.For Next, checking the Stack and based on the values get the required table
	 *  3.For Add, it calling for rowadd
	 *  4.For Delete to delete a row
	 *  5.For Graph to checks for previous iteration and get the TableGraph
	 *  6.For Refresh to refresh the table
	 *  7.For isAugmentedTable and isAugmentedDisplay to call according to the condition,
	 *    setting already exist or not,seting origin,seting again
	 *  8.For [...] to get the Instance to display in the text box  */


	public void actionPerformed(ActionEvent av) 
	{
		// Every branch needs a model. With none, the panel only switches the cursor to wait and
		// back.
		SwingUtilities.getAncestorOfClass( (frameClass != null)? frameClass : (frameClass = classForName("java.awt.Frame")), this).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		if (tablebeanmodel != null) 
		{
			if (av.getActionCommand().equals("Index")) 
			{
				// This runs only when switching from origin mode. It saves the origin selection on
				// selPage and reads the last index-mode selection with peek, so that entry stays
				// on the stack. With no saved selection, row 0 is used. method1 then fetches the
				// page again in the new mode.
				if (!isGetFromIndex) 
				{
					selPage.push(table.getSelectedRows());
					if (selPageInd.empty()) 
					{
						pageIndex = tempInt;
					} 
					else 
					{
						pageIndex = (int[])selPageInd.peek();
					}
					indBox.setEditable( true );
					tablebeanmodel.setGetFromIndex(GETFROM_INDEX);
					isGetFromIndex = true;
					method1(0);
				}
			} 
			else if (av.getActionCommand().equals("Origin")) 
			{
				// This mirrors the Index branch: it saves the index-mode selection and restores
				// the last origin-mode selection.
				if (isGetFromIndex) 
				{
					selPageInd.push(table.getSelectedRows());
					if (selPage.empty()) 
					{
						pageIndex = tempInt;
					} 
					else 
					{
						pageIndex = (int[])selPage.peek();
					}
					indBox.setEditable( false );
					tablebeanmodel.setGetFromIndex(GETFROM_ORIGIN);
					isGetFromIndex = false;
					method1(0);
				}
			} 
			else if (av.getActionCommand().equals("GetNext")) 
			{
				// Only the model's flag changes here; no fetch happens in this branch.
				tablebeanmodel.setRetrievalMode(GETNEXT_MODE);
			} 
			else if (av.getActionCommand().equals("GetBulk")) 
			{
				tablebeanmodel.setRetrievalMode(GETBULK_MODE);
			} 
			else if (av.getActionCommand().equals("Start")) 
			{	
				// Start clears both stacks for the current mode, so selections from an earlier
				// session are not restored. It selects row 0, sends the page size and index text
				// to the model, and fetches the first page.
				pageIndex = tempInt;
				if (isGetFromIndex) 
				{
					isIndexSessionStarted = true;
					selPageInd = new Stack();
					selPagePrevInd = new Stack();
				} 
				else 
				{
					isStartSessionStarted = true;
					selPage = new Stack();
					selPagePrev = new Stack();
				}
				tablebeanmodel.setTableViewRowCount(getTableViewRowCount());
				tablebeanmodel.getEntriesFromStart(indBox.getText());
				tableUpdate(0);
			} 
			else if (av.getActionCommand().equals("Next")) 
			{
				// The current selection is pushed for Prev to restore. A selection saved by an
				// earlier Prev is popped so that the next page shows it again.
				if (isGetFromIndex) 
				{
					selPageInd.push(table.getSelectedRows());
					if (selPagePrevInd.empty()) 
					{
						pageIndex = tempInt;
					} 
					else 
					{
						pageIndex = (int[])selPagePrevInd.pop();
					}
				} 
				else 
				{
					selPage.push(table.getSelectedRows());
					if (selPagePrev.empty()) 
					{
						pageIndex = tempInt;
					} 
					else 
					{
						pageIndex = (int[])selPagePrev.pop();
					}
				}
				tablebeanmodel.setTableViewRowCount(getTableViewRowCount());
				tablebeanmodel.getEntriesFromNext();
				tableUpdate(0);
			} 
			else if (av.getActionCommand().equals("Prev")) 
			{
				// The opposite of Next: the selection is saved for a later Next, and the one saved
				// when leaving the earlier page is restored.
				if (isGetFromIndex) 
				{
					selPagePrevInd.push(table.getSelectedRows());
					if (selPageInd.empty()) 
					{
						pageIndex = tempInt;
					} 
					else 
					{
						pageIndex = (int[])selPageInd.pop();
					}
				} 
				else 
				{
					selPagePrev.push(table.getSelectedRows());
					if (selPage.empty()) 
					{
						pageIndex = tempInt;
					} 
					else 
					{
						pageIndex = (int[])selPage.pop();
					}
				}
				tablebeanmodel.setTableViewRowCount(getTableViewRowCount());
				tablebeanmodel.getEntriesFromPrev();
				tableUpdate(0);
			} 
			else if (av.getActionCommand().equals("Add")) 
			{
				// The editor is created once and reused. The table is rebuilt afterwards so that
				// any added row can show.
				if (rowaddeditor == null) 
				{
					rowaddeditor = new RowAddEditor(this);
				}
				rowaddeditor.setVisible(true);
				Utils.centerWindow( rowaddeditor );
				tableUpdate(0);
			} 
			else if (av.getActionCommand().equals("Delete")) 
			{
				// JTable returns an empty array when nothing is selected, so the model's
				// deleteRows receives an empty array then. method1 fetches the page again
				// afterwards.
				int[] rowSelected = table.getSelectedRows();
				if (rowSelected != null) 
				{
					tablebeanmodel.deleteRows(rowSelected);
					method1(0);
				}
			} 
			else if (av.getActionCommand().equals("Graph")) 
			{
				// Builds one OID per selected row from the table OID, ".1.", the last clicked
				// column number and the row's index. For example, table OID 1.3.6.1.2.1.2.2,
				// column 3 and index 5 give 1.3.6.1.2.1.2.2.1.3.5.
				if ((table.getRowCount() != 0) && (table.getSelectedRow() != -1)) 
				{
					int[] selectedIndex = table.getSelectedRows();
					String[] oidList = new String[selectedIndex.length];
					for (int i = 1; i <= oidList.length; i++) 
					{
						oidList[i-1] = new StringBuffer(String.valueOf(tablebeanmodel.getTableOID()))
							.append(".1.").append(columnSelected).append(".")
							.append(tablebeanmodel.getIndexField(selectedIndex[i - 1])).toString();
					}
					new TableGraph(tablebeanmodel, oidList);
				}
			} 
			else if (av.getActionCommand().equals("Refresh")) 
			{
				// The current selection is kept, so the same rows are selected after the page is
				// fetched again.
				pageIndex = table.getSelectedRows();
				tablebeanmodel.setTableViewRowCount(getTableViewRowCount());
				tablebeanmodel.getEntriesFromRefresh();
				method1(0);
			} 
			else if (av.getActionCommand().equals("OriginalTable") || av.getActionCommand().equals("AugmentedTable")) 
			{
				// Flips between the augmented and original views and rebuilds the whole panel. The
				// button text must be set after init, because init creates a new button panel.
				if (tablebeanmodel.isAugmentedTable()) 
				{
					isAugmentedDisplay = !tablebeanmodel.isAugmentedDisplay();
					tablebeanmodel.setAugmentedDisplay(isAugmentedDisplay);
					removeAll();
					init();
					if (isAugmentedDisplay) 
					{
						buttonpanel.setTextIndex(AUGMENTEDTABLE_B,"OriginalTable");
					} 
					else 
					{
						buttonpanel.setTextIndex(AUGMENTEDTABLE_B,"AugmentedTable");
					}
				}
				// The page size is saved first because clearTable sets the box to 0.
				// updateScrollBar then moves back to the first column before the saved size is
				// restored and the table is rebuilt.
				String rowcnt = rowBox.getText();
				clearTable();
				updateScrollBar();
				rowBox.setText(rowcnt);
				tableUpdate(0);
			} 
			else if (av.getActionCommand().equals("HeaderEditor")) 
			{
				// The editor is built once. Later calls point it at the newly clicked column;
				// columnSelected - 1 is that model column.
				if (headerEditor == null) 
				{
					headerEditor = new HeaderEditor(this,tablebeanmodel,columnSelected -1,(String)table.getColumnName(viewColumn));
				} 
				else 
				{
					headerEditor.updateEditor(columnSelected -1,(String)table.getColumnName(viewColumn));
				}
			} 
			else if (av.getActionCommand().equals("[...]") && (table.getSelectedRow() != -1) && (table.getRowCount() > 0)) 
			{
				// A row with no variable data shows an error instead of opening the index editor.
				if (tablebeanmodel.getSnmpVarVec( table.getSelectedRow()) == null) 
				{
					JOptionPane.showMessageDialog( null, "Invalid Instance string", "Error Message", JOptionPane.ERROR_MESSAGE );
				}
				else
				{
					if (indexeditor == null) 
					{
						indexeditor = new IndexEditor(this);
					}  
					else 
					{
						indexeditor.updateEditor( this );
					}
					Utils.centerWindow( indexeditor );
				}
			}
		}
		SwingUtilities.getAncestorOfClass( (frameClass != null)? frameClass : (frameClass = classForName("java.awt.Frame")), this).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/** Sets the SNMP version chosen in the version box.
	 *  GetBulk mode is only available for v2c and v3.
	 */

	public void itemStateChanged( ItemEvent evt) 
	{
		SwingUtilities.getAncestorOfClass( (frameClass != null)? frameClass : (frameClass = classForName("java.awt.Frame")), this).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if ( evt.getItem().toString().equals( "v1" ) ) 
		{
			if (tablebeanmodel != null) 
			{
				// 0, 1 and 3 are the version numbers SNMP messages carry for v1, v2c and v3.
				tablebeanmodel.setSnmpVersion(0);
			}
			moderapanel.setEnabledIndex( GETBULK_RB, false);
			// GetNext is selected so the panel does not show GetBulk as chosen while v1 is active.
			moderapanel.setSelectedIndex(GETNEXT_RB);
		} 
		else 
		{
			if (tablebeanmodel != null) 
			{
				if (evt.getItem().toString().equals("v2c")) 
				{
					tablebeanmodel.setSnmpVersion(1);
				} 
				else 
				{
					tablebeanmodel.setSnmpVersion(3);
				}
			}
			moderapanel.setEnabledIndex( GETBULK_RB, true );
		}
		SwingUtilities.getAncestorOfClass( (frameClass != null)? frameClass : (frameClass = classForName("java.awt.Frame")), this).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void focusGained(FocusEvent e) {

	}

	/** Passes the entered page size to the model when the row box loses focus */
	public void focusLost(FocusEvent e) {
		if (tablebeanmodel != null) {
			tablebeanmodel.setTableViewRowCount( getTableViewRowCount() );
		}
	}

	/** Adjustment value getting changed and setting the corresponding values */
	public void  adjustmentValueChanged(AdjustmentEvent evt) {
		if (tablebeanmodel == null) {
			return;
		}
		if ( table.getSelectedRows() != null ) {
			// The selection is saved so that enableButton restores it after the columns are
			// rebuilt.
			pageIndex = table.getSelectedRows(); 
		}
		// Any open cell editor is removed before the columns change underneath it.
		table.removeEditor();
		scrollBarVal = hscrbar.getValue();
		// The model shifts its visible columns to start at the scrollbar value. setModel1 rebuilds
		// the columns while keeping their widths, and tableUpdate completes the refresh.
		tablebeanmodel.fireScrollBarMoved(scrollBarVal);
		table.sizeColumnsToFit(-1);
		setModel1(tablebeanmodel);	
		tableUpdate(0);	
	}

	/**
	 * Moves back to the first column. The extent is set to the view column count and the maximum
	 * to the total count, so the thumb's length shows the share of columns on screen.
	 */
	private void updateScrollBar() {
		scrollBarVal = 0;
		hscrbar.setValue(0);
		hscrbar.setVisibleAmount(tablebeanmodel.getTableViewColumnCount());
		hscrbar.setMaximum(tablebeanmodel.getTotalColumnCount());
		tablebeanmodel.fireScrollBarMoved(scrollBarVal);
		if (tablebeanmodel.getTotalColumnCount() <= tablebeanmodel.getColumnCount()) {
			hscrbar.setVisible(false);
		} else {
			hscrbar.setVisible(true);
		}
	}

	/**
	 * setModel rebuilds the columns, so the renderers and cell editors must be set up after it.
	 * enableButton runs last so that it sees the final row count.
	 */
	private void tableUpdate(int mode) {
		setModel(tablebeanmodel);
		for (int i=0;i<table.getColumnCount();i++) {
			table.getColumnModel().getColumn(i).setHeaderRenderer(this);
		}	
		tablebeanmodel.setupCellEditor(table);
		enableButton(mode);
		updateUI();
	}

	/** According to the conditions the Action Commands in the Button are enabled */

	private void enableButton(int prevSt) 
	{		
		// A missing or empty pageIndex falls back to row 0. Saved rows beyond the current row
		// count are skipped, and if none remain the first row is selected.
		if (pageIndex == null || pageIndex.length == 0) 
		{
			pageIndex = new int[1];
		}
		table.clearSelection();
		int cnt = table.getRowCount();
		for (int i = 0;i <  pageIndex.length ;i++) 
		{
			if (cnt > pageIndex[i]) 
			{
				table.getSelectionModel().addSelectionInterval(pageIndex[i],pageIndex[i]);
			}
		}	
		if (table.getSelectedRowCount() == 0 && table.getRowCount() > 0) 
		{
			table.getSelectionModel().setSelectionInterval(0,0);
		}
		int page1 = tablebeanmodel.getPageNumber(); 
		// Prev is enabled when the page number is above 1, or when it is 1 at the end of the
		// table. Page 0 disables it, page 1 not at the end disables it, and page 1 at the end or
		// page 2 enables it.
		if (page1 <= 1 && (page1 !=1 || !tablebeanmodel.isEndOfTable())) 
		{ 
			buttonpanel.setEnabledIndex(PREV_B, false);
		} 
		else 
		{
			buttonpanel.setEnabledIndex(PREV_B, true);
		}
		
		// With a session in the current mode, Next is enabled unless the end of the table has been
		// reached. Without a session, Next is enabled only at the end of the table.
		if (tablebeanmodel.isEndOfTable()) 
		{
			if (isEnableRefr()) 
			{
				buttonpanel.setEnabledIndex(NEXT_B, false);
			} 
			else 
			{
				buttonpanel.setEnabledIndex(NEXT_B, true);
			}
		} 
		else 
		{
			buttonpanel.setEnabledIndex(NEXT_B, isEnableRefr());
		}
		
		// At the end of the table the label shows one more than the model's page number; page 3 at
		// the end shows "Page No : 4". This adjusted value also controls Graph, which is disabled
		// when it is 0 or less and left unchanged otherwise.
		if (tablebeanmodel.isEndOfTable()) 
		{ 
			page1 = page1 + 1;
		}
		buttonpanel.setEnabledIndex(REFRESH_B, isEnableRefr());
		if (page1 <= 0) 
		{
			buttonpanel.setEnabledIndex(GRAPH_B,false);
		}
		buttonpanel.setEnabledIndex(REFRESH_B, isEnableRefr());
		buttonpanel.setEnabledIndex(AUGMENTEDTABLE_B, isAugmentedTable);
		pageLab.setText( new StringBuffer( "Page No : ").append( page1 ).toString());
	}

	/** Returns the table model */
	 
	public SnmpTablePanelModel getTableModel() 
	{
		return tablebeanmodel;
	}

	protected void method1(int preSt) 
	{
		// If Start has been pressed in the current mode, the typed page size is used. Otherwise
		// the model is asked for 0 rows and Refresh gets its initial state. The current page is
		// then fetched again and the table rebuilt.
		if ((!isGetFromIndex && isStartSessionStarted) || (isGetFromIndex && isIndexSessionStarted)) 
		{
			tablebeanmodel.setTableViewRowCount(getTableViewRowCount());
		} 
		else 
		{
			buttonpanel.setEnabledIndex(REFRESH_B, enableRefr);
			tablebeanmodel.setTableViewRowCount(0);
		}
		tablebeanmodel.getEntriesFromRefresh();
		tableUpdate(preSt);
	}

	private void clearTable() 
	{
		// Sets the page size box to 0 and has the model prepare its entries. enableButton then
		// recomputes the buttons and page label for the resulting row count.
		setTableViewRowCount( 0 );
		tablebeanmodel.prepareEntries();
		enableButton(0);
		table.repaint();
		updateUI();
	}

	public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column) 
	{
		// Each header cell is drawn as a fresh button. Editable columns get a light gray and
		// read-only columns a darker gray; row 0 is used to test whether a column is editable.
		JComponent c = new JButton(value.toString()); 
		c.setOpaque(true);
		if (tablebeanmodel.isCellEditable(0, column)) 
		{
			c.setBackground(new Color(230,230,230));
		} 
		else 
		{
			c.setBackground(new Color(150,150,150));
		}
		return c;
	}

	public void columnAdded(TableColumnModelEvent e) {

	}

	public void columnMarginChanged(ChangeEvent e) {

	}

	public void columnRemoved(TableColumnModelEvent e) {

	}

	public void columnSelectionChanged(ListSelectionEvent e) {

	}

	public void columnMoved(TableColumnModelEvent e) 
	{
		if (tablebeanmodel != null) 
		{
			// A dragged column is reported to the model, and the header renderer is installed
			// again on the column at the source index.
			tablebeanmodel.fireColumnMoved(e.getFromIndex(), e.getToIndex());
			table.getColumnModel().getColumn(e.getFromIndex()).setHeaderRenderer(this);
		}	
	}

/**
 * frameClass caches the Frame class used by the cursor code. classForName turns a missing class
 * into NoClassDefFoundError.
 */
static Class frameClass;
static Class classForName(String s)
  {
    Class result;
    try
    {
      result=Class.forName(s);
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
    return result;
  }


 /**
  * A JTable that can swap in a new model while keeping the column widths, so paging and horizontal
  * scrolling do not resize the columns.
  */
 static class JJTable extends JTable 
{

	 private SnmpTablePanelUI panel;
	/**
	 * Rebuilds the columns of this table for
	 * <code>newModel</code>, keeping the current
	 * column widths when the column count is unchanged.
	 */
	protected void setModel1(TableModel newModel)
	{
		TableModel newModel1 = newModel;
		if (newModel1 == null)
		{
			return;
		}
		int sizes[] = null;
		TableColumnModel list = getColumnModel();
		// With the same column count the old widths are copied by position. Otherwise the total
		// width, or the table width if there are no columns yet, is split evenly: 600 pixels over
		// 4 new columns gives 150 each. The length check avoids dividing by zero.
		if (newModel1.getColumnCount() == list.getColumnCount())
		{
			sizes = new int[list.getColumnCount()];
			for(int i = 0; i < sizes.length; i ++)
			{
				sizes[i] = list.getColumn(i).getWidth();
			}
		}
		else
		{
			sizes = new int[newModel1.getColumnCount()];
			if (sizes != null && sizes.length != 0)
			{
				int width = 0;
				if( list.getTotalColumnWidth() == 0 )
					width = getWidth() / sizes.length;
				else
					width = list.getTotalColumnWidth() / sizes.length;
				for(int i = 0;i < sizes.length; i++)
				{
					sizes[i] = width;
				}
			}
		}
		// The table stops listening to its column model while the columns are replaced, so it does
		// not react to each removal and addition; it listens again afterwards.
		list.removeColumnModelListener(this);
		while (list.getColumnCount() > 0)
		{
			list.removeColumn(list.getColumn(0));
		}
		for(int i=0;i < newModel1.getColumnCount(); i++)
		{
			// Each new column is bound to model column i. JTable.addColumn fills in a missing
			// header from the model's column name.
			TableColumn col = new TableColumn(i);
			col.setWidth(sizes[i]);
			addColumn(col);
		}
		list.addColumnModelListener(this);
	}
		
		/**
		 * Keeps a reference to the owning panel.
		 */
		JJTable(SnmpTablePanelUI panel)
		{
			super();
			this.panel = panel;
			this.panel = panel;
		}
	}

}
