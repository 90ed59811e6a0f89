package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * <p> SNMP Trap Browser provides an user-interface for browsing the Traps.
 * The traps are shown in a table; selected traps can be deleted and the
 * details of a trap can be viewed.
 * <p>
 */

public class TrapBrowser extends JPanel implements java.awt.event.ActionListener {

JTable table = null;
private JPopupMenu menu = null;
private JMenuItem delRow = null;
private JMenuItem trapDetails = null;
private JFrame frame = null;
private ParsedTrapEvent tpEvt = null;
private JTextArea porT, sevT,tmUpT,tmRecvT,sourceT,catT,domT,netT,nodT,entT,helpUT,nameT,specT,genT,textT,entprT;
private JScrollPane porTp,sevTp,tmUpTp,tmRecvTp,sourceTp,catTp,nodTp,entTp,helpUTp,nameTp,specTp,genTp,entprTp;
private BrowserDataModel dataModel = null;
private TableSorter sorter = null;
/**
 * traps and colors hold one entry per table row, in row order.
 */
private java.util.Vector traps = null;
private java.util.Vector colors = null;
Applet applet = null;
private boolean colourSingleColumn = false;
private boolean columnSelectionDone = false;
/**
 * This is a model column index, so it stays valid when columns are reordered.
 */
private int selectedColumn = 0;
private MibOperations mibOps;
Font lfont = SnmpUIUtils.getFont();
boolean firstRowSelected = false;
private String[] columnNames = {SnmpUtils.getString("Class") ,SnmpUtils.getString("Source") ,SnmpUtils.getString("Date") ,SnmpUtils.getString("Message")};

  /**
   * Creates an instance of TrapBrowser.
   */
  public TrapBrowser ()
  {
    super();
    init();
  }

  /**
   * Creates an instance of TrapBrowser.
   * @param applet  Pass an instance of the <code>java.applet.Applet</code>.
   */
  public TrapBrowser (Applet applet)
  {
    super();
    this.applet = applet;
     init();
  }

  /**
   * @see java.awt.event.ActionListener
   */
  public void actionPerformed (java.awt.event.ActionEvent ae)
  {
    // The commands compare against the same localized strings that init gives the menu items
    // through setActionCommand.
    if(ae.getActionCommand().equals(SnmpUtils.getString("Delete")))
      deleteTrap();
    else if(ae.getActionCommand().equals(SnmpUtils.getString("Trap Details")))
      getTrapDetails();
  }

  /**
   * This method should be used to add a row to the trap table.
   * The array of strings passed should contain exactly the same
   * number of strings as the number of columns passed in the
   * <code>setColumnNames (String [] )</code> method of the TrapBrowser class.
   * If the Trap Browser is being used to display the basic details of
   * traps, then the array of strings (user data) passed should be in the order
   * of string array passed in the <code>setColumnNames(String [])</code>
   * method. If the Trap Browser is being used to display the details of
   * traps, then the array of strings passed should have exactly
   * 4 data strings (for each column to be displayed)
   * <ol>
   * <li>Class
   * <li>Source
   * <li>Time
   * <li>Text
   * </ol>
   * @param data    Array of strings to be added to the table.
   * @param images  Array of images.
   * @param baseColour  The colour of the row; white if null.
   */
  public void addRow (Object[] data,Image[] images,Color baseColour) {
    addRow(data,images,baseColour,null);
  }

  /**
 * This method can be used to add a row to the Trap Table. If the
 * ParsedTrapEvent is also passed, this ParsedTrapEvent data will be used to
 * display details of the trap.
   * @param data The Data to be added to the Table.
   * @param images The Images to be added to the Table.
   * @param baseColour The colour of the row; white if null.
   * @param qe The ParsedTrapEvent.
   */
  public void addRow (Object [] data,Image [] images,Color baseColour,ParsedTrapEvent qe)
  {
    if (columnNames == null)
      return;
    traps.addElement(qe);
    // A null colour is stored as white here, but the sorter still receives the original value,
    // which may be null.
    if(baseColour != null)
      colors.addElement(baseColour);
    else
      colors.addElement(Color.white);
    sorter.addRow(data,images,baseColour);
    // Renderers are installed again on every add, by column class, so every column type uses
    // TableCell.
    for(int i=0;i<table.getColumnCount();i++) {
       table.setDefaultRenderer(table.getColumnClass(i),new TableCell());
    }
    table.revalidate();
    table.sizeColumnsToFit(-1);

    delRow.setEnabled(true);
    trapDetails.setEnabled(true);

    Object source = new Object();
    ActionEvent ae = new ActionEvent(source,200,"EnableDeleteButtons");
    // The buttons are enabled only when the parent is a TrapViewer; other containers are not told.
    if(this.getParent() instanceof TrapViewer)
      ((TrapViewer)this.getParent()).actionPerformed(ae);
    ae = new ActionEvent(source,201,"EnableDetailsButtons");
    if(this.getParent() instanceof TrapViewer)
      ((TrapViewer)this.getParent()).actionPerformed(ae);
  }

  /**
   * This method adds a label and its component as one row of the panel.
   * @param gb the GridBagLayout to be used.
   * @param gr the GridBagConstraints to be used.
   * @param comp the label to be added to the panel.
   * @param ta the component to be added next to the label.
   * @param sp the panel to add to.
   */
  private void addToGBLayout(GridBagLayout gb,GridBagConstraints gr,JComponent comp,JComponent ta,JPanel sp){
    // gr is shared between calls, so every field is set again each time. The label takes one cell
    // without stretching, and the component ends the row with REMAINDER and fills it.
    gr.gridwidth = 1;
    gr.weightx = 1.0;
    gr.weighty = 2.0;
    gr.fill = GridBagConstraints.NONE;
    gr.anchor = GridBagConstraints.NORTHWEST;
    gr.insets= new Insets(3,0,0,5);
    gb.setConstraints(comp,gr);
    sp.add(comp);
    gr.gridwidth = GridBagConstraints.REMAINDER;
    gr.fill = GridBagConstraints.BOTH;
    gr.insets= new Insets(3,0,0,0);
    gb.setConstraints(ta,gr);
    sp.add(ta);
  }

  /**
   * This method deletes the selected Trap(s).
   */
  public void deleteTrap() {
    int rows[] = table.getSelectedRows();
    if (rows.length == 0)
      return;
    int count = 0;
    for (int i=0; i<rows.length; i++)
    {
      // If row 0 is among the deleted rows there is no row above it, so selection returns to row 0
      // instead.
      if (rows[i] == 0)
        firstRowSelected=true;
    }
           for(int i=0;i<rows.length;i++)
    {
      // Rows from getSelectedRows are in ascending order, and each deletion moves later rows up by
      // one, so count is subtracted. For selected rows 2, 5 and 7, rows 2, 4 and 5 are deleted in
      // turn.
      sorter.deleteRow(rows[i]-count);
               traps.removeElementAt(rows[i]-count);
              colors.removeElementAt(rows[i]-count);
      count++;
      for(int j=0;j<table.getColumnCount();j++) {
        table.setDefaultRenderer(table.getColumnClass(j),new TableCell());
      }
      table.revalidate();
      table.sizeColumnsToFit(-1);
    }

    table.clearSelection();
    if (firstRowSelected)
    {
      table.getSelectionModel().addSelectionInterval(0,0);
      firstRowSelected = false;
    }
    else
    {
      // Selection moves to the row just above the first deleted row. For deleted rows 3 and 4, row
      // 2 is selected.
      table.getSelectionModel().addSelectionInterval(rows[0]-1,rows[0]-1);
    } 

    if(table.getSelectedRowCount() == 1 )
    {
              ActionEvent ae = new ActionEvent(new Object(),301,"EnableDetailsButton");
              if(this.getParent() instanceof TrapViewer)
                ((TrapViewer)this.getParent()).actionPerformed(ae);
    }
    if(table.getRowCount() == 0)
    {
      delRow.setEnabled(false);
      trapDetails.setEnabled(false);
      ActionEvent ae = new ActionEvent(new Object(),200,"DisableTrapButtons");
      if(this.getParent() instanceof TrapViewer)
            ((TrapViewer)this.getParent()).actionPerformed(ae);
    }
  }

  /**
   * This method should be used to display the trap. This method fills the
* table depending upon the value specified in setColumnNames() method
   * if displayEvent method is used, otherwise use addRow method.
   * @param trapEvent The ParsedTrapEvent.
   */
  public void displayEvent (ParsedTrapEvent trapEvent)
  {
    if (columnNames == null)
      return;
    Object data[] = new Object[columnNames.length];
    try
    {
      data[0] = new String(trapEvent.getStr("severity"));
      data[1] = new String(trapEvent.getStr("source"));
      data[2] = new String(trapEvent.getStr("timeReceived"));
      data[3] = new String(trapEvent.getStr("text"));
      String oid=null;
      if (mibOps != null)
      {
        // Splitting on ':' drops every colon, and each token starting with ".1.3." becomes " name:
        // oid: ". For example "up:.1.3.6:x" becomes "up <name>: .1.3.6: x", where the name comes
        // from the loaded MIBs.
        StringTokenizer st = new StringTokenizer((String)data[3],":");
        String text ="";
        while (st.hasMoreTokens())
        {
          String st1 = st.nextToken();
          if (st1.indexOf(".1.3.") == 0)
          {
            SnmpOID sOID = new SnmpOID(st1);
            oid = mibOps.toString(sOID);
            text = text+" "+oid+": "+st1+": ";
          }
          else
          {
            text = text+st1;
          }
          data[3] = text;
          // The event's own text is overwritten, so the details window shows the rewritten
          // message, not the received one.
          trapEvent.text = text;
        }
      }
    }
    catch (Exception e) {}
    addRow(data,null,trapEvent.getColor(),trapEvent);
  }

/**
 * Returns the column names of the table.
 */
  public String [] getColumnNames ()
  {
    return columnNames;
  }
  
/**
 * If the Traps are received in TRAP format, this method returns the
* need for a severity column string. By default, it is false.
 */
  public boolean getShowSeverityColumnColor()
  {
    return colourSingleColumn;
  }
  
/**
* If the Traps are received in TRAP format as against User-Defined data, then this
* method provides the trap details.
 */
  public void getTrapDetails()
  {
	int k = this.table.getSelectedRow();
        if(k == -1) return;
	if(traps.isEmpty() || table.getSelectedRows() == null || !(table.isRowSelected(table.getSelectedRow())))
          return;
        else 
          this.tpEvt = (ParsedTrapEvent)this.traps.elementAt(table.getSelectedRow());
        if(this.tpEvt==null) return;

	// The frame is built only once. Later calls only refresh the texts through updatePanel, so the
	// layout order below is fixed for its lifetime.
	if(frame==null)
	{
      frame = new JFrame(SnmpUtils.getString("Trap Details"));
      JPanel sp = new JPanel();
      sp.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
      JLabel porlbl = new JLabel(SnmpUtils.getString("RemotePort"));
      porlbl.setFont(lfont);
      porlbl.setForeground(Color.black);
      porT = new JTextArea((String)tpEvt.getStr("remoteport"));
      porT.setEditable(false);
      JLabel sevlbl = new JLabel(SnmpUtils.getString("Severity"));
      sevlbl.setFont(lfont);
      sevlbl.setForeground(Color.black);
      sevT = new JTextArea(tpEvt.getStr("severity"));
      sevT.setEditable(false);
      JLabel tmRecvlbl = new JLabel(SnmpUtils.getString("TimeReceived"));
      tmRecvlbl.setFont(lfont);
      tmRecvlbl.setForeground(Color.black);
      tmRecvT = new JTextArea(String.valueOf(tpEvt.getStr("timeReceived")));
      tmRecvT.setEditable(false);
      JLabel tmUplbl = new JLabel(SnmpUtils.getString("TimeStamp"));
      tmUplbl.setFont(lfont);
      tmUplbl.setForeground(Color.black);
      tmUpT = new JTextArea(String.valueOf(tpEvt.getStr("timeStamp")));
      tmUpT.setEditable(false);
      JLabel sourcelbl = new JLabel(SnmpUtils.getString("Source"));
      sourcelbl.setFont(lfont);
      sourcelbl.setForeground(Color.black);
      sourceT = new JTextArea(tpEvt.getStr("source"));
      sourceT.setEditable(false);
      JLabel catlbl = new JLabel(SnmpUtils.getString("Community"));
      catlbl.setFont(lfont);
      catlbl.setForeground(Color.black);
      catT = new JTextArea(tpEvt.getStr("category"));
      catT.setEditable(false);
      JLabel nodlbl = new JLabel(SnmpUtils.getString("Node"));
      nodlbl.setFont(lfont);
      nodlbl.setForeground(Color.black);
      nodT = new JTextArea(tpEvt.getStr("node"));
      nodT.setEditable(false);
      JLabel namelbl = new JLabel(SnmpUtils.getString("Name"));
      namelbl.setFont(lfont);
      namelbl.setForeground(Color.black);
      nameT = new JTextArea(tpEvt.getStr("name"));
      nameT.setEditable(false);
      JLabel speclbl = new JLabel(SnmpUtils.getString("Specific Type"));
      speclbl.setFont(lfont);
      speclbl.setForeground(Color.black);
      specT = new JTextArea(tpEvt.getStr("ST"));
      specT.setEditable(false);
      JLabel genlbl = new JLabel(SnmpUtils.getString("Generic Type"));
      genlbl.setFont(lfont);
      genlbl.setForeground(Color.black);
      genT = new JTextArea(tpEvt.getStr("GT"));
      genT.setEditable(false);
      JLabel textlbl = new JLabel(SnmpUtils.getString("Message"));
      textlbl.setFont(lfont);
      textlbl.setForeground(Color.black);
      textT = new JTextArea(tpEvt.getStr("text"));
      textT.setEditable(false);
      textT.setLineWrap(true);
      JLabel entprlbl = new JLabel(SnmpUtils.getString("Enterprise"));
      entprlbl.setFont(lfont);
      entprlbl.setForeground(Color.black);
      entprT = new JTextArea(tpEvt.getStr("enterprise"));
      entprT.setEditable(false);
      JLabel entlbl = new JLabel(SnmpUtils.getString("Entity"));
      entlbl.setFont(lfont);
      entlbl.setForeground(Color.black);
      entT = new JTextArea(tpEvt.getStr("entity"));
      entT.setEditable(false);
      JLabel helplbl = new JLabel(SnmpUtils.getString("HelpURL"));
      helplbl.setFont(lfont);
      helplbl.setForeground(Color.black);
      helpUT = new JTextArea(tpEvt.getStr("helpURL"));
      helpUT.setEditable(false);

      porTp = new JScrollPane(porT);
      sevTp = new JScrollPane(sevT);
      tmUpTp = new JScrollPane(tmUpT);
      tmRecvTp = new JScrollPane(tmRecvT);
      sourceTp = new JScrollPane(sourceT);
      catTp = new JScrollPane(catT);
      nodTp = new JScrollPane(nodT);
      entTp = new JScrollPane(entT);
      helpUTp = new JScrollPane(helpUT);
      nameTp = new JScrollPane(nameT);
      specTp = new JScrollPane(specT);
      genTp = new JScrollPane(genT);
      entprTp = new JScrollPane(entprT);

      GridBagLayout gb = new GridBagLayout();
      GridBagConstraints gr = new GridBagConstraints();

      sp.setLayout(gb);

      addToGBLayout(gb,gr,tmUplbl,tmUpTp,sp);
      addToGBLayout(gb,gr,entprlbl,entprTp,sp);
      addToGBLayout(gb,gr,genlbl,genTp,sp);
      addToGBLayout(gb,gr,speclbl,specTp,sp);
      // The message area is added without a scroll pane and wraps its lines instead.
      addToGBLayout(gb,gr,textlbl,textT,sp);
      addToGBLayout(gb,gr,sevlbl,sevTp,sp);
      addToGBLayout(gb,gr,entlbl,entTp,sp);
      addToGBLayout(gb,gr,porlbl,porTp,sp);
      addToGBLayout(gb,gr,catlbl,catTp,sp);
      addToGBLayout(gb,gr,nodlbl,nodTp,sp);
      addToGBLayout(gb,gr,namelbl,nameTp,sp);
      addToGBLayout(gb,gr,sourcelbl,sourceTp,sp);
      addToGBLayout(gb,gr,tmRecvlbl,tmRecvTp,sp);
      addToGBLayout(gb,gr,helplbl,helpUTp,sp);
	        
      JScrollPane scrollPane = new JScrollPane(sp);
      frame.getContentPane().add(scrollPane);
      frame.setSize(400,450);
      frame.setVisible(true);
   }
   else 
     updatePanel();
  }

  /**
   * This method is used to initialize the Table to be used to display
   * the traps.
   */
  public void init() {
    // removeAll lets init be run again from setColumnNames. Each run replaces the table and
    // discards all traps and colours shown so far.
    removeAll();
    traps = new java.util.Vector();
    colors = new java.util.Vector();
    dataModel = new BrowserDataModel(this);

    dataModel.setColumnNames(columnNames);

    // The sorter is given the same traps and colors vectors, so a row, its ParsedTrapEvent and its
    // colour stay at one index. Every add or delete must touch all three together.
    sorter = new TableSorter(dataModel, traps, colors);
    table = new JTable(sorter);
    sorter.addMouseListenerToHeaderInTable(table);
    JScrollPane scrollPane = new JScrollPane(table);
    GridBagLayout gb = new GridBagLayout();
    setLayout(gb);
    GridBagConstraints gc = new GridBagConstraints();
    gc.fill= GridBagConstraints.BOTH;
    gc.weightx = 1.0;
    gc.weighty=1.0;
    gb.setConstraints(scrollPane,gc);
    add(scrollPane);

    menu = new JPopupMenu();
    delRow = new JMenuItem(SnmpUtils.getString("Delete the Selected Rows"));
    trapDetails = new JMenuItem(SnmpUtils.getString("View Trap Details"));
    delRow.setActionCommand(SnmpUtils.getString("Delete"));
    delRow.addActionListener(this);
    // Both menu items stay disabled until the first row is added.
    delRow.setEnabled(false); 
    trapDetails.setActionCommand(SnmpUtils.getString("Trap Details"));
    trapDetails.addActionListener(this);
    trapDetails.setEnabled(false);

    menu.add(delRow);
    menu.add(trapDetails);

    // The listener is attached to both the table and the panel, so clicks on the empty area below
    // the rows also update the buttons and menu.
    table.addMouseListener(new detailsListener(this,this));
    addMouseListener(new detailsListener(this,this));

    for (int i=0;i<table.getColumnCount();i++)
    {
       // Only columns that already have a header renderer get the sort tooltip.
       if (table.getColumnModel().getColumn(i).getHeaderRenderer()!= null)
         ((DefaultTableCellRenderer)table.getColumnModel().getColumn(i).getHeaderRenderer()).setToolTipText(SnmpUtils.getString("Click here to sort column"));
    }
    
    table.setSelectionBackground(Color.pink);
    table.getSelectionModel().addSelectionInterval(0,0);
  }

public void loadMibs(String mibFiles)
{
  try
  {
    // The MibOperations instance is created once and reused, so later calls load more modules into
    // the same instance.
    if (mibOps == null)
    {
      mibOps = new MibOperations();
    }
    mibOps.loadMibModules(mibFiles);
  }
  catch (Exception e)
  {
    System.out.println(SnmpUtils.getString("Exception occured while loading the mibs:"));
  }
}

/**
* If the Traps are received in TRAP format, this method is used to set column names.
 * @param columnNames The column names.
 */
  
  public void setColumnNames (String [] columnNames)     
  {
    this.columnNames = columnNames;

    init();
  }

  /**
   * If the Traps are received in TRAP format, use this method to show only the
*severity column in the colour of the trap.
* @param showColumnColor boolean value to set the colour of the Column of a Table.
 */

  public void setShowSeverityColumnColor (boolean showColumnColor)
  {
    colourSingleColumn = showColumnColor;
    // Turning colouring on clears the cached column, so the next paint searches the first row
    // again.
    if (colourSingleColumn)
      columnSelectionDone=false;
  }

private void updatePanel()
{
   porT.setText((String)tpEvt.getStr("remoteport"));
   entprT.setText((String)tpEvt.getStr("enterprise"));
   sevT.setText(tpEvt.getStr("severity"));
   tmUpT.setText(String.valueOf(tpEvt.getStr("timeStamp")));
   tmRecvT.setText(String.valueOf(tpEvt.getStr("timeReceived")));
   sourceT.setText(tpEvt.getStr("source"));
   catT.setText(tpEvt.getStr("category"));
   nodT.setText(tpEvt.getStr("node"));
   entT.setText(tpEvt.getStr("entity"));
   helpUT.setText(tpEvt.getStr("helpURL"));
   specT.setText(tpEvt.getStr("ST"));
   genT.setText(tpEvt.getStr("GT"));
   textT.setText(tpEvt.getStr("text"));
   nameT.setText(tpEvt.getStr("name"));
   frame.setVisible(true);         
   this.validate();
}
  class TableCell implements TableCellRenderer
  {
      TableCell()
      {
      }
      public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) 
      {
        
          JLabel label = null;
       
          if (value == null)
            value = "";
          label = new JLabel(value.toString());
           
          label.setHorizontalAlignment(JLabel.CENTER);
          label.setOpaque(true);
          if(isSelected)
          {
            label.setBackground(table.getSelectionBackground());
          } 
          else if(colourSingleColumn)
          {
            if (!columnSelectionDone)
            {
              // find the column of the first row that holds a severity name
              String severityNames[] = { SnmpUtils.getString("Critical"), SnmpUtils.getString("Major"), SnmpUtils.getString("Clear"), SnmpUtils.getString("Minor"), SnmpUtils.getString("Warning"), SnmpUtils.getString("All"), SnmpUtils.getString("Clear"), SnmpUtils.getString("Info")};
              // The severity column is taken from the first data row: the first cell equal to one
              // of the severity names. Every cell of that row is cast to String.
              Object obj[] = (Object[])dataModel.getTableDataVec().elementAt(0);
              for (int i = 0 ;i<obj.length ;i++)
              {
                for (int j = 0;j<severityNames.length;j++)
                {
                  if (((String)obj[i]).equals(severityNames[j]))
                  {
                    selectedColumn = i;
                    // The found column is kept until setShowSeverityColumnColor(true) clears
                    // columnSelectionDone. Later rows are not searched again.
                    columnSelectionDone = true;
                    break;
                  }
                }
                if (columnSelectionDone)
                {
                  // Comparing model indexes keeps the coloured column fixed when the user drags
                  // columns to a new order.
                  if (table.convertColumnIndexToModel(column) == selectedColumn)
                  {
                    label.setBackground((Color)colors.elementAt(row));
                    return label;
                  }
                  else
                  {
                    label.setBackground(Color.white);
                    return label;
                  }
                }
                else
                  label.setBackground(Color.white);
              }
              return label;
            } 
            else 
            {
              if (table.convertColumnIndexToModel(column) == selectedColumn)
                label.setBackground((Color)colors.elementAt(row));
              else
                label.setBackground(Color.white);

            }
          } 
          else
            label.setBackground((Color)colors.elementAt(row));

          return label;
      }
  }

     static class detailsListener extends MouseAdapter{
     
        final TrapBrowser owner;
        TrapBrowser trapbr;
        ParsedTrapEvent tpEvt;
        JTextArea porT, sevT,tmUpT,tmRecvT,sourceT,catT,domT,netT,nodT,entT,helpUT,nameT,specT,genT,textT,entprT;
        JScrollPane porTp,sevTp,tmUpTp,tmRecvTp,sourceTp,catTp,nodTp,entTp,helpUTp,nameTp,specTp,genTp,entprTp;

        detailsListener(TrapBrowser t,TrapBrowser t1){
             super();
             owner = t;
             tpEvt = null;
             trapbr = t1;
        }

        public void mouseClicked(MouseEvent ev){

	     if(owner.table.getRowCount() == 0) return;
	     int rc = trapbr.table.getSelectedRowCount();
             boolean validRow = true;
             if ((rc > 0) && (owner.traps.elementAt(trapbr.table.getSelectedRow()) != null))
               validRow = true;
             else
               validRow = false;
             if(trapbr.getParent() instanceof TrapViewer)
             {
               final TrapViewer temp = (TrapViewer)trapbr.getParent();
               Object source = new Object();
               // All viewer buttons are disabled first. Delete comes back on for any selection,
               // and details only for exactly one valid row.
               ActionEvent ae = new ActionEvent(source,200,"DisableTrapButtons");
               temp.actionPerformed(ae);
               if (rc > 0)
               {
                 ae = new ActionEvent(source,300,"EnableDeleteButton");
                 temp.actionPerformed(ae);
                 if (rc == 1)
                 {
                   if (validRow)
                   {
                     ae = new ActionEvent(source,301,"EnableDetailsButton");
                     temp.actionPerformed(ae);
                   }
                 }
               }
             }
             // The modifiers must equal the button mask exactly, so a click with Shift or Ctrl
             // held does not open the popup.
             if((ev.getModifiers()==ev.BUTTON3_MASK) || (ev.getModifiers()==ev.BUTTON2_MASK)) 
             {
	               // The popup items follow the same rule as the viewer buttons: delete for any
	               // selection, details for one row with an event.
	               trapbr.delRow.setEnabled(false);
	               trapbr.trapDetails.setEnabled(false);
	               if (rc > 0)
	               {
	                 trapbr.delRow.setEnabled(true);
	                 if (rc == 1)
	                 {
	                   if (validRow)
	                     trapbr.trapDetails.setEnabled(true);
	                 }
	               }
	               trapbr.menu.show((Component)ev.getSource(),ev.getX(),ev.getY());
            }
        }
     }

}
