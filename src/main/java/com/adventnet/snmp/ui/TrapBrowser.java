/*
 * Shows received SNMP traps and informs in a sortable JTable and keeps a parallel Vector with one
 * 22-field detail array (or null) per added row, which drives row colours, a details window and
 * optional logging. displayEvent turns a ParsedTrapEvent into a five-cell row; addRow hands it to
 * the TableSorter and stores the detail array through addToTrapList; deleteTrap removes rows from
 * both lists in step. The snmptype field carries the type text from the row into the detail array.
 * Mouse clicks enable the popup items and send action commands to a parent TrapViewer. init
 * creates the table, sorter and menu, so it must run before anything else; setColumnNames runs it
 * again and drops every row.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.utils.LogManager;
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
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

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
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Also serves as the listener for its own popup menu items, dispatching on their action commands.
 */
public class TrapBrowser extends JPanel implements ActionListener{
    /**
     * Package-visible so detailsListener can read the selection through its trapbr reference.
     */
    JTable table=null;
    private JPopupMenu menu=null;
    private JMenuItem delRow=null;
    private JMenuItem trapDetails=null;
    private JFrame frame=null;
    /**
     * Detail array of the row last shown in the details frame; updatePanel reads its fields by
     * index.
     */
    private String[] detailsArr=null;
    /**
     * Text areas are created on the first getTrapDetails call and only have their text replaced
     * afterwards by updatePanel.
     */
    private JTextArea porT,sevT,tmUpT,tmRecvT,sourceT, catT,domT,netT,nodT,entT,helpUT,nameT,specT,genT,textT,entprT,lporT;
    private JScrollPane porTp,lporTp,sevTp,tmUpTp,tmRecvTp,sourceTp, catTp,nodTp,entTp,helpUTp,nameTp,specTp,genTp,entprTp;
    private BrowserDataModel dataModel=null;
    private TableSorter sorter=null;
    /**
     * One entry per added row, looked up by the table's row index: a String[22] from
     * addToTrapList, or null when the row was added without an event.
     */
    private Vector traps=null;
    Applet applet=null;
    /**
     * When colourSingleColumn is set, only one model column gets the severity colour; that column
     * is found once from the first row and cached in selectedColumn, with columnSelectionDone
     * recording that the search succeeded.
     */
    private boolean colourSingleColumn = false;
    private boolean columnSelectionDone = false;
    private int selectedColumn = 0 ;
    /**
     * Null until loadMibs; while non-null, displayEvent rewrites numeric OIDs in the message text.
     */
    MibOperations mibOps;
    // For Trap Logging
    private TrapLogging trapLog = null;
	/**
	 * Relative path handed to TrapLogging when the logger is first created; setLogFileName
	 * forwards later changes.
	 */
	private String logFile = "logs/TrapLog.xml";
	private boolean logging = false;
	/**
	 * Type text shared between displayEvent, addRow and addToTrapList; addRow overwrites it from
	 * the row's second cell just before addToTrapList copies it into slot 0 of the detail array.
	 */
	private String snmptype = "";

    Font lfont = SnmpUIUtils.getFont();
    /**
     * Indexed by the v1 generic trap number 0 to 6, so a stored "2" shows as "linkDown" and "6" as
     * "Enterprise Specific".
     */
    String[] genTrap = {"coldStart","warmStart","linkDown","linkUp","authenticationFailure","egpNeighborLoss","Enterprise Specific"};
    
    public TrapBrowser(){
        this(null);
    }
    
    /**
     * The Constructor for TrapBrowser. 
     * @param applet  object is going to pass when this class is using as applet other-wise pss null
     */
    public TrapBrowser(Applet applet){
    	this.applet = applet;
        init();
    }
    
    /**
     * Constructing <code>JTable</code> for <code>TrapBrowser</code>. 
     */
    public void init(){
        // Clearing the panel first lets a second init, from setColumnNames, replace the old scroll
        // pane instead of adding another; traps and the model are recreated, so existing rows are
        // lost.
        this.removeAll();

        traps=new Vector();
        dataModel=new BrowserDataModel(this);
        // Names go to the model before the sorter wraps it, so the JTable is built with the final
        // columns.
        dataModel.setColumnNames(columnNames);
        sorter=new TableSorter(dataModel,traps);
        table=new JTable(sorter);
        // Header clicks on this table make the sorter re-sort.
        sorter.addMouseListenerToHeaderInTable(table);
        JScrollPane p1=new JScrollPane(table);
        
        GridBagLayout layout=new GridBagLayout();
        this.setLayout(layout);
        GridBagConstraints gbc=new GridBagConstraints();
        gbc.fill=GridBagConstraints.BOTH;
        gbc.weightx=1.0;
        gbc.weighty=1.0;
        layout.setConstraints(p1,gbc);
        this.add(p1);
		
		menu = new JPopupMenu();
		delRow=new JMenuItem(SnmpUtils.getString("Delete the Selected Rows"));
		trapDetails=new JMenuItem(SnmpUtils.getString("Show Details"));
		delRow.setActionCommand(SnmpUtils.getString("Delete"));
		delRow.addActionListener(this);
		delRow.setEnabled(false);
		trapDetails.setActionCommand(SnmpUtils.getString("Show Details"));
		trapDetails.addActionListener(this);
		trapDetails.setEnabled(false);
		menu.add(delRow);
		menu.add(trapDetails);
		// The same listener type on the panel lets a click below the last row still open the popup
		// menu.
		table.addMouseListener(new detailsListener(this));
		this.addMouseListener(new detailsListener(this));
		// Only columns that already have a header renderer get the tooltip, and that renderer must
		// be a DefaultTableCellRenderer for the cast.
		for(int i=0;i<table.getColumnCount();i++){
			if(table.getColumnModel().getColumn(i).getHeaderRenderer()!=null){
				((DefaultTableCellRenderer)(table.getColumnModel().getColumn(i).getHeaderRenderer())).setToolTipText(SnmpUtils.getString("Click here to sort column"));
			}	
		}
        table.setSelectionBackground(Color.pink);
        // Row 0 is selected even when the table is still empty.
        table.getSelectionModel().addSelectionInterval(0,0);
    }
    
    
    /**
     * Method to trap-event. 
     * @param event defined in <code>ParsedTrapEvent</code>
     */
    public void displayEvent(ParsedTrapEvent event) {
    	// Clearing the column names turns off display; addRow has the same guard.
    	if (columnNames == null)
    		return;
    	// Cells 0 to 4 are filled in the order of the default names: class, type, source, date,
    	// message.
    	Object row[] = new Object[columnNames.length];
        SnmpPDU trap = ((TrapEvent)event.getSource()).getTrapPDU();
        int ver = trap.getVersion();
        boolean inform = false;
        // An inform changes the type text and leaves the class column empty.
        if(trap.getCommand() == SnmpAPI.INFORM_REQ_MSG ) // for inform packet
            inform = true;
        // Any version but v1, v2c and v3 keeps the type text from the previous event.
        switch(ver){
            case SnmpAPI.SNMP_VERSION_1 : snmptype  = "v1 Trap";
                break;
            case SnmpAPI.SNMP_VERSION_2C : if(inform) snmptype = "v2c Inform";
                    else snmptype = "v2c Trap";
                break;
            case SnmpAPI.SNMP_VERSION_3 : if(inform) snmptype = "v3 Inform";
                    else snmptype = "v3 Trap";
                break;
        }
        // Any exception while filling cells, such as a null string from getStr passed to new
        // String, is swallowed; the row is still added with the remaining cells null, which
        // TableCell draws as empty.
        try{
        	if(inform)
        		row[0]="";        	
        	else 	
        		row[0]= new String(event.getStr("severity"));
       		// Only the severity assignment belongs to the else, so the type cell is set for traps
       		// and informs alike.
       		row[1]=snmptype;	
		   	// For TCP the remote host comes from the protocol options; otherwise from the PDU
		   	// itself.
		   	if (trap.getProtocolOptions() instanceof com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl) 
		   		row[2]= new String(((com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl)trap.getProtocolOptions()).getRemoteHost());
		   	else
		   		row[2]= new String(trap.getRemoteHost());
       		row[3]= new String(event.getStr("timeReceived"));
            	row[4]= new String(event.getStr("text"));
            // For converting numeric text into symbol if mibs loaded
            if(mibOps != null && (((String)row[4]).trim()).startsWith(".1.3.")){
            	String symbolicText = "";
                StringTokenizer lines = new StringTokenizer((String)row[4], "\n");
                while(lines.hasMoreTokens()){
                    String line = "";
                    String rawLine = (lines.nextToken()).trim();
                    StringTokenizer tokens = new StringTokenizer(rawLine, ":\n");
                    while(tokens.hasMoreTokens()){
                    	String word = tokens.nextToken();
                    	if(word.indexOf(".1.3.") == 0){ 
                    		SnmpOID oid = new SnmpOID(word);
                    		line += mibOps.toString(oid)+": ";
                    	}	
                    	else line += word+": ";
                    }    
                    symbolicText += line+"\n";
                }
                // The event's text field receives the converted text as well as the table cell.
                event.text = symbolicText;
                row[4] = event.text;
            }
         }catch(Exception e){
         }
         // No status images are passed; the row colour comes from the event.
         addRow(row, null, event.getColor(), event);
    }
    
    /**
     * Method to add a row to the table with table data as <code>Object[]</code>.
     * @param tableData--- Event details
     * @param statusMaps--- Images to be displayed<code>Image</code>.
     * @param curColor--- Color to be displayed in the trap browser(<code>Color</code>).
     */
    public void addRow(Object[] tableData,Image[] statusMaps,Color curColor){
        // Passing no event makes addToTrapList store null, so the row later has no details and a
        // white background.
        addRow(tableData, statusMaps, curColor, null);
    }
    
    /**
     * Method overloaded to add a row to the table with table data as <code>Object[]</code>.
     * This method is called from <code>TrapViewer</code>.
     * @param tableData--- Event details.
     * @param statusMaps--- Images to be displayed(<code>Image</code>).
     * @param curColor--- Color to be displayed in the trap browser(<code>Color</code>).
     * @param event--- ParsedTrapEvent <code>ParsedTrapEvent</code> to parse the entire trap.
     */
    public void addRow(Object[] tableData,Image[] statusMaps,Color curColor,ParsedTrapEvent event){
    	if (columnNames == null)
        	return;
		// The second cell must be a String; a null row makes the type text "null".
		if(tableData == null)
	 		 snmptype = "null";
        else 
	  		 snmptype = (String)(tableData[1]);
        // Detail array first: when traps is full, addToTrapList drops row 0 from both the list and
        // the sorter before this row is appended, so the indexes of both stay aligned.
        addToTrapList(event);
        sorter.addRow(tableData, statusMaps, curColor);
		// A fresh TableCell renderer is installed for every column class on each added row.
		for(int i=0;i<table.getColumnCount();i++){
			 table.setDefaultRenderer(table.getColumnClass(i),new TableCell());
		}
        table.revalidate();
        table.sizeColumnsToFit(-1);
	  	delRow.setEnabled(true);
		trapDetails.setEnabled(true);
		Object source = new Object();
		TrapViewer tv = null;
		// A parent that is not a TrapViewer raises ClassCastException and ends the method here, so
		// only a TrapViewer parent gets the enable commands 200 and 201.
		try{
			tv = (TrapViewer) this.getParent(); 
		}catch(Exception e){
			return;
		}
		if(tv == null)
			return;
		tv.actionPerformed(new ActionEvent(source,200,"EnableDeleteButtons"));
		tv.actionPerformed(new ActionEvent(source,201,"EnableDetailsButtons"));
    }
        
    /**
     * Method to load mibs.
     * @param mibArr--- mib names
    */
	public void loadMibs(String mibArr){
		try{
			// MibOperations is created once; later calls load more modules into the same instance.
			// On failure only a log line is written and mibOps stays set, possibly with nothing
			// loaded.
			if(mibOps == null)
				mibOps = new MibOperations();
			mibOps.loadMibModules(mibArr);  
		}catch(Exception e){
			logErrorMessage(SnmpUtils.getString("Exception occured while loading the mibs:"));
		}	
	}
	
    /**
     * Set by deleteTrap when row 0 was among the deleted rows and cleared once row 0 is
     * reselected.
     */
    boolean rowZeroSelected=false;
    
    /**
     * This method deletes selected rows in the trap browser.
     */
    public void deleteTrap(){
        // JTable returns the selected indices in ascending order, which the offset arithmetic
        // below relies on.
        int[] sRow=table.getSelectedRows();
        if(sRow.length == 0)
            return;
        String[] td=null;
        Object source = new Object();
        TrapViewer tv = null;
        try{
			tv = (TrapViewer) this.getParent(); 
		}catch(Exception e){
			tv = null;
		}
        // Each deletion moves later rows up by one, so the index to delete is the selected index
        // minus the rows already removed. Example: selection {2, 5} deletes row 2, then the old
        // row 5 at index 5 - 1 = 4.
        int offset=0;
        for(int i=0;i<sRow.length;i++){
        	if(sRow[i]==0)
        		rowZeroSelected=true;
        }
        for(int i=0;i<sRow.length;i++){
     	    sorter.deleteRow(sRow[i]-offset);
     	    // The detail array is read before removal to adjust the TrapViewer counters: a type
     	    // text containing "Trap" lowers trapcounter, any other lowers informcounter; rows
     	    // without details change neither.
     	    td = (String []) traps.elementAt(sRow[i]-offset);
     	    if(tv!= null && td != null){
	     	    if(td[0].indexOf("Trap") != -1)
	     	    	tv.trapcounter = tv.trapcounter-1; 
	     	    else
	     	    	tv.informcounter = tv.informcounter-1;
     	    }
            traps.removeElementAt(sRow[i]-offset);
            offset++;
            for(int k=0;k<table.getColumnCount();k++) {
	   	       table.setDefaultRenderer(table.getColumnClass(k),new TableCell());
	        }
            table.revalidate();
            table.sizeColumnsToFit(-1);
        }
       //clearing the selection, selecting the row one less from the first selected row
        table.clearSelection();
        if(rowZeroSelected){
        	table.getSelectionModel().addSelectionInterval(0,0);
        	rowZeroSelected=false;
        }	
        else
        	table.getSelectionModel().addSelectionInterval(sRow[0]-1,sRow[0]-1);
     
        // A single selected row after deletion enables the viewer's details button (command 301).
        if(table.getSelectedRowCount()==1){ 
	 		source = new Object();
	 		if(tv!= null)
	 			tv.actionPerformed(new ActionEvent(source,301,"EnableDetailsButton"));
			}
       // An empty table disables both popup items and tells the viewer to disable its trap
       // buttons.
       if(table.getRowCount() == 0){
        	delRow.setEnabled(false);
        	trapDetails.setEnabled(false);
	 		source = new Object();
	 		if(tv!= null)
	 			tv.actionPerformed(new ActionEvent(source,200,"DisableTrapButtons"));
        }
		if(tv!= null)
			tv.updateStatusPanel();        	
    }
    
    /**
     * Field initializers run before the constructor body, so the first init already sees these
     * default names.
     */
    private String[] columnNames={
        SnmpUtils.getString("Class"), 
		SnmpUtils.getString("Type"), 
		SnmpUtils.getString("Source"), 
		SnmpUtils.getString("Date"), 
		SnmpUtils.getString("Message")
    };
    
    /** 
     * Method to set user defined Column names.
     * @param  array of Columnnames as <code>String[]</code>.
     */
    /**
     * The popup menu's items: "Delete" removes the selected rows, "Show Details" shows the
     * selected trap's details.
     */
    public void actionPerformed(ActionEvent ae){
        // Commands are compared with the same localized strings set on the menu items in init, so
        // matching does not depend on the locale.
        if(ae.getActionCommand().equals(SnmpUtils.getString("Delete")))
            deleteTrap();
        else if(ae.getActionCommand().equals(SnmpUtils.getString("Show Details")))
            getTrapDetails();
    }

    /**
     * Reruns init, which clears all rows and their details.
     */
    public void setColumnNames(String[] array){
        columnNames=array;
        init();
    }
    
    /**
     * Method to get user defined Column names.
     * @return array of columnNames as <code>String[]</code>.
     */
    public String[] getColumnNames(){
        return columnNames;
    }
    
    /**
     * This method displays the event details in a Frame.
     */
    public void getTrapDetails(){
        // The selected view row index is used directly as the index into traps.
        int i =table.getSelectedRow();
        if(i==-1) return;
        if(traps.isEmpty() || table.getSelectedRows() == null || !table.isRowSelected(table.getSelectedRow()))
        	return;
        detailsArr = (String [])traps.elementAt(i);
        // Rows added without an event have null details and open nothing.
        if (detailsArr == null)
        	return;
        // The frame is built once; later calls only refresh its text through updatePanel and show
        // it again.
        if(frame==null){
            frame=new JFrame(SnmpUtils.getString("Trap Details"));
            JPanel panel=new JPanel();
            panel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray),""));
            JLabel porLabel=new JLabel(SnmpUtils.getString("RemotePort"));
            porLabel.setFont(lfont);
            porLabel.setForeground(Color.black);
            // Detail slots shown: 17 remote port, 18 local port, 6 severity, 14 time received, 13
            // time stamp, 12 and 11 remote host, 10 community, 19 name, 2 specific type, 1 generic
            // type, 7 text, 3 enterprise, 8 entity, 16 help URL.
            porT= new JTextArea(detailsArr[17]);
            porT.setEditable(false);
            JLabel lporLabel=new JLabel(SnmpUtils.getString("LocalPort"));
            lporLabel.setFont(lfont);
            lporLabel.setForeground(Color.black);
            lporT= new JTextArea(detailsArr[18]);
            lporT.setEditable(false);
            JLabel sevLabel=new JLabel(SnmpUtils.getString("Severity"));
            sevLabel.setFont(lfont);
            sevLabel.setForeground(Color.black);
            sevT= new JTextArea(detailsArr[6]);
            sevT.setEditable(false);
            JLabel tmRecvLabel=new JLabel(SnmpUtils.getString("TimeReceived"));
            tmRecvLabel.setFont(lfont);
            tmRecvLabel.setForeground(Color.black);
            tmRecvT= new JTextArea(detailsArr[14]+"");
            tmRecvT.setEditable(false);
            JLabel tmUpLabel=new JLabel(SnmpUtils.getString("TimeStamp"));
            tmUpLabel.setFont(lfont);
            tmUpLabel.setForeground(Color.black);
            tmUpT= new JTextArea(detailsArr[13]+"");
            tmUpT.setEditable(false);
            JLabel sourceLabel=new JLabel(SnmpUtils.getString("Source"));
            sourceLabel.setFont(lfont);
            sourceLabel.setForeground(Color.black);
            sourceT= new JTextArea(detailsArr[12]);
            sourceT.setEditable(false);
            JLabel catLabel=new JLabel(SnmpUtils.getString("Community"));
            catLabel.setFont(lfont);
            catLabel.setForeground(Color.black);
            catT= new JTextArea(detailsArr[10]);
            catT.setEditable(false);
            JLabel nodLabel=new JLabel(SnmpUtils.getString("Node"));
            nodLabel.setFont(lfont);
            nodLabel.setForeground(Color.black);
            nodT= new JTextArea(detailsArr[11]);
            nodT.setEditable(false);
            JLabel nameLabel=new JLabel(SnmpUtils.getString("Name"));
            nameLabel.setFont(lfont);
            nameLabel.setForeground(Color.black);
            nameT= new JTextArea(detailsArr[19]);
            nameT.setEditable(false);
            JLabel specLabel=new JLabel(SnmpUtils.getString("Specific Type"));
            specLabel.setFont(lfont);
            specLabel.setForeground(Color.black);
            specT= new JTextArea(detailsArr[2]);
            specT.setEditable(false);
            JLabel genLabel=new JLabel(SnmpUtils.getString("Generic Type"));
            genLabel.setFont(lfont);
            genLabel.setForeground(Color.black);
            // Non-v1 events store "" here and show it as is; a v1 number up to 6 is shown by its
            // genTrap name, and any larger number is shown as digits.
            if(detailsArr[1] != ""){
            	if((Integer.parseInt(detailsArr[1]))<= 6)
					genT= new JTextArea(genTrap[Integer.parseInt(detailsArr[1])]);
				else
            		genT= new JTextArea(detailsArr[1]);
			}
			else
           	genT= new JTextArea(detailsArr[1]);
            genT.setEditable(false);
            JLabel textLabel=new JLabel(SnmpUtils.getString("Message"));
            textLabel.setFont(lfont);
            textLabel.setForeground(Color.black);
            textT= new JTextArea(detailsArr[7]);
            textT.setEditable(false);
            textT.setLineWrap(true);
            JLabel entprLabel=new JLabel(SnmpUtils.getString("Enterprise"));
            entprLabel.setFont(lfont);
            entprLabel.setForeground(Color.black);
            entprT= new JTextArea(detailsArr[3]);
            entprT.setEditable(false);
            JLabel entLabel=new JLabel(SnmpUtils.getString("Entity"));
            entLabel.setFont(lfont);
            entLabel.setForeground(Color.black);
            entT= new JTextArea(detailsArr[8]);
            entT.setEditable(false);
            JLabel helpULabel=new JLabel(SnmpUtils.getString("HelpURL"));
	    helpULabel.setFont(lfont);
            helpULabel.setForeground(Color.black);
	    helpUT=new JTextArea(detailsArr[16]);
            helpUT.setEditable(false);
            porTp=new JScrollPane(porT);
            lporTp=new JScrollPane(lporT);
            sevTp=new JScrollPane(sevT);
            tmUpTp=new JScrollPane(tmUpT);
            tmRecvTp=new JScrollPane(tmRecvT);
            sourceTp=new JScrollPane(sourceT);
            catTp=new JScrollPane(catT);
            nodTp=new JScrollPane(nodT);
            entTp=new JScrollPane(entT);
	         helpUTp=new JScrollPane(helpUT);
            nameTp=new JScrollPane(nameT);
            specTp=new JScrollPane(specT);
            genTp=new JScrollPane(genT);
            entprTp=new JScrollPane(entprT);
            GridBagLayout layout=new GridBagLayout();
            GridBagConstraints gbc=new GridBagConstraints();
            panel.setLayout(layout);
            addToGBLayout(layout,gbc,tmUpLabel,tmUpTp,panel);
            addToGBLayout(layout,gbc,entprLabel,entprTp,panel);
            addToGBLayout(layout,gbc,genLabel,genTp,panel);
            addToGBLayout(layout,gbc,specLabel,specTp,panel);
            // The message area goes in without its own scroll pane and wraps lines instead.
            addToGBLayout(layout,gbc,textLabel,textT,panel);
            addToGBLayout(layout,gbc,sevLabel,sevTp,panel);
            addToGBLayout(layout,gbc,entLabel,entTp,panel);
            addToGBLayout(layout,gbc,porLabel,porTp,panel);
		      addToGBLayout(layout,gbc,lporLabel,lporTp,panel);
            addToGBLayout(layout,gbc,catLabel,catTp,panel);
            addToGBLayout(layout,gbc,nodLabel,nodTp,panel);
            addToGBLayout(layout,gbc,nameLabel,nameTp,panel);
            addToGBLayout(layout,gbc,sourceLabel,sourceTp,panel);
            addToGBLayout(layout,gbc,tmRecvLabel,tmRecvTp,panel);
  		    addToGBLayout(layout,gbc,helpULabel,helpUTp,panel);
            // The whole label panel scrolls inside a 400 by 450 frame.
            frame.getContentPane().add(new JScrollPane(panel));
            frame.setSize(400,450);
            frame.setVisible(true);

        }else{
            updatePanel();
        }
    }
    
    
  
    private void addToTrapList(ParsedTrapEvent event){
		// Slots: 0 type, 1 generic, 2 specific, 3 enterprise (v1 only, else empty), 4 uptime, 5
		// agent address, 6 severity, 7 text, 8 entity, 9, 11 and 12 remote host, 10 community, 13
		// time stamp, 14 time received, 15 colour, 16 help URL, 17 and 18 ports, 19 name, 20
		// category, 21 second variable.
		String[] td = new String[22];
		// A null entry keeps traps aligned with the table rows; the logger is still started if
		// needed and is given null. This branch does not apply the 10000-entry cap.
		if(event == null)
		{
			traps.addElement(null);
			if(logging){
				if(trapLog ==null){
		            trapLog =new TrapLogging(logFile);
		            trapLog.start();
		        }
		        trapLog.enQ(null);
	        }
		}
		else{
			TrapEvent te = (TrapEvent)event.getSource();
			te.getTrapPDU();
		    int version = te.getVersion();
			if (te != null){
				td[0] = snmptype;
		        if(version == SnmpAPI.SNMP_VERSION_1){
					td[1] = new Integer(te.getTrapType()).toString();
		            td[2] = new Integer(te.getSpecificType()).toString();
		            td[3] = te.getEnterprise();
		        }else{
		            td[1] = "";
		            td[2] = "";
		            td[3] = "";
		        }
		        td[4] = new Long(te.getUpTime()).toString();
		        td[5] = te.getAgentAddress();
	        	td[6] = event.getStr("severity");
		        td[7]  = event.getStr("text");
		        td[8] = event.getStr("entity");
		        td[9] = te.getRemoteHost();
		        td[10] = te.getCommunity();
		        td[11] = te.getRemoteHost();
		        td[12] = te.getRemoteHost();
		        td[13] = event.getStr("timeStamp");
		        td[14] = event.getStr("timeReceived");
		        // TableCell parses this with Integer.parseInt into a Color, so it must be an
		        // integer RGB string.
		        td[15] = event.getStr("color");
		        td[16] = event.getStr("helpURL");
		        td[17] = event.getStr("remoteport");
		        td[18] = event.getStr("localport");
		        td[19] = event.getStr("name");
		        td[20] = event.getStr("category");
		        // For v2c and v3 the variable at index 1 is kept; v1 stores an empty string.
		        if(version != SnmpAPI.SNMP_VERSION_1)
					td[21] = te.getVariable(1);
				else
					td[21] = "";
			}
			// The logger is created and started on first use while logging is on, and each detail
			// array is queued to it.
			if(logging){
		            if(trapLog ==null){
		                trapLog =new TrapLogging(logFile);
		                trapLog.start();
	 	            }
		            trapLog.enQ(td);
			}
			// The oldest entry is dropped from traps and the sorter before appending, so this
			// branch keeps at most 10000 entries.
			if (traps.size() >= 10000)
		 	{
			    traps.removeElementAt(0);
			    // Deleting the trap data from sorter table model also
			    sorter.deleteRow(0);
			}
			traps.addElement(td);
		}
	}

    /**
     * A new centred, opaque label is built for every cell; the background comes from slot 15 of
     * the row's detail array, or white when the row has none.
     */
    class TableCell implements TableCellRenderer{
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
			if(value == null)
				value = "";
            JLabel l = new JLabel(value.toString());
            l.setHorizontalAlignment(SwingConstants.CENTER);
            l.setOpaque(true);
	    if(isSelected)
		l.setBackground(table.getSelectionBackground());
            else{
              String[] trapTable = (String[]) traps.elementAt(row);
	      Color col = null;
	      if(trapTable != null)
	        col = new Color(Integer.parseInt(trapTable[15]));
	      else
	        col = Color.white;
              if(colourSingleColumn)
            {
                // Scans the first model row for a cell equal to a localized severity name and
                // fixes the first match as the coloured column. Every cell is cast to String.
                // Without a match the cell is white and the search repeats on the next render.
                if(!columnSelectionDone)
                { 
                    String sevArray[] = {SnmpUtils.getString("Critical"),SnmpUtils.getString("Major"),SnmpUtils.getString("Clear"),SnmpUtils.getString("Minor"),SnmpUtils.getString("Warning"),SnmpUtils.getString("All"),SnmpUtils.getString("Clear"),SnmpUtils.getString("Info")};
                    Object values[] = (Object [])dataModel.getTableDataVec().elementAt(0);
                    for(int i=0;i< values.length;i++)
                    {
                        for(int j=0;j<sevArray.length;j++)
                        {
                            if(((String)values[i]).equals(sevArray[j]))
                            { 
                                selectedColumn = i;
                                columnSelectionDone = true;
                                break;
                            }     
                        }    
                        if(columnSelectionDone)
                        {
                            // Converting to the model index keeps the colour on the same column
                            // after the user drags columns.
                            if(table.convertColumnIndexToModel(column) == selectedColumn ) 
                                l.setBackground(col); 
                            else
                                l.setBackground(Color.white);
                            return l;
                        }
                        else
                        {
                            l.setBackground(Color.white);
                        }
                    }// end of For loop
                }// end of columnSelectionDone false
                else
                { 
                    if(table.convertColumnIndexToModel(column) == selectedColumn )
                        l.setBackground(col);
                    else
                        l.setBackground(Color.white);
               } 
            } // end of colorSingleColumn
            else{ 
                l.setBackground(col);
            }    
	}
        return l;
	}
    }
    
    /**
     * Method to set whether Severity column should be colored differently.
     * @param bVal--- if <code>true</code> the severity column will be displayed in different color.
     */
    public void setShowSeverityColumnColor(boolean bVal)
    {   
        // Enabling resets the cached column, so the search runs again against the current first
        // row.
        colourSingleColumn = bVal;
        if(bVal)
            columnSelectionDone = false;
           
    }
    
    /**
     * Method to find whether Severity column will be displayed in different color.
     * @return True if Severity column will be displayed in different color of <code>boolean</code>.
     */
    public boolean getShowSeverityColumnColor()
    {
        return this.colourSingleColumn;
    
    }
        
	/**
	 * Places comp1 in one unfilled cell anchored top-left and comp2 across the rest of the row
	 * with both fills, so each call adds one label/field row. The shared constraints are reset on
	 * every call, so call order only decides row order.
	 */
	private void addToGBLayout(GridBagLayout layout,GridBagConstraints gbc, JComponent comp1, JComponent comp2, JPanel panel){
        gbc.gridwidth=1;
        gbc.weightx=1.0;
        gbc.weighty=2.0;
        gbc.fill=gbc.NONE;
        gbc.anchor = gbc.NORTHWEST;
        gbc.insets=new Insets(3,0,0,5);
        layout.setConstraints(comp1,gbc);
        panel.add(comp1);
  // ..Desc panel take max possible area
        gbc.gridwidth=GridBagConstraints.REMAINDER;
        gbc.fill=GridBagConstraints.BOTH;
        gbc.insets=new Insets(3,0,0,0);
        layout.setConstraints(comp2,gbc);
        panel.add(comp2);
    }
    
    // Updating trap details panel
    private void updatePanel(){
        // Refreshes the existing areas from detailsArr with the same slot mapping and generic-type
        // naming as the first build, then shows the frame again.
        porT.setText(detailsArr[17]);
        lporT.setText(detailsArr[18]);
        entprT.setText(detailsArr[3]);
        sevT.setText(detailsArr[6]);
        tmUpT.setText(""+detailsArr[13]);
        tmRecvT.setText(""+detailsArr[14]);
        sourceT.setText(detailsArr[12]);
        catT.setText(detailsArr[10]);
        nodT.setText(detailsArr[11]);
        entT.setText(detailsArr[8]);
	helpUT.setText(detailsArr[16]);        
	specT.setText(detailsArr[2]);
        if(detailsArr[1] != ""){
           	if((Integer.parseInt(detailsArr[1]))<= 6)
				genT.setText(genTrap[Integer.parseInt(detailsArr[1])]);
			else
            	genT.setText(detailsArr[1]);
		}
		else
        	genT.setText(detailsArr[1]);
        textT.setText(detailsArr[7]);
        nameT.setText(detailsArr[19]);
        frame.setVisible(true);
        this.validate();
    }
   
   
    /**
     * Reaches the browser both through trapbr and through the enclosing instance; both are the
     * browser that registered it.
     */
    class detailsListener extends MouseAdapter{

        TrapBrowser trapbr;
        ParsedTrapEvent tpEvt = null;
        //Declaring Components
        JTextArea porT,sevT,tmUpT,tmRecvT,sourceT, catT,domT,netT,nodT,entT,helpUT,nameT,specT,genT,textT,entprT;
        JScrollPane porTp,lporTp,sevTp,tmUpTp,tmRecvTp,sourceTp, catTp,nodTp,entTp,helpUTp,nameTp,specTp,genTp,entprTp;

        detailsListener(TrapBrowser tb){
            trapbr=tb;
        }

        public void mouseClicked(MouseEvent me){
    		// An empty table ignores clicks, so no menu or button changes happen.
    		if (TrapBrowser.this.table.getRowCount() == 0)
    			return;
            // True only when the lead selected row has a detail array; details are offered only
            // then.
            boolean bTMRow = ((trapbr.table.getSelectedRowCount() > 0) && (TrapBrowser.this.traps.elementAt( trapbr.table.getSelectedRow()) != null ))?(true):(false);
            // The viewer's buttons are first all disabled, then delete is re-enabled for any
            // selection and details for exactly one selected row that has details.
            if (trapbr.getParent() instanceof com.adventnet.snmp.ui.TrapViewer) {
                TrapViewer tv = (TrapViewer)trapbr.getParent();
                Object ob = new Object();
                tv.actionPerformed(new ActionEvent(ob,200,"DisableTrapButtons"));
	        	if(trapbr.table.getSelectedRowCount()> 0){
	        	    tv.actionPerformed(new ActionEvent(ob,300,"EnableDeleteButton"));
                    if(trapbr.table.getSelectedRowCount() == 1)
    			        if(bTMRow)
	        			    tv.actionPerformed(new ActionEvent(ob,301,"EnableDetailsButton"));
        		}
            }
            // getModifiers must equal the button mask exactly, so a right or middle click with a
            // modifier key held does not open the menu.
            if(me.getModifiers() == me.BUTTON3_MASK || me.getModifiers() == me.BUTTON2_MASK){
                trapbr.delRow.setEnabled(false);
                trapbr.trapDetails.setEnabled(false);
                if(trapbr.table.getSelectedRowCount()>0){
                    trapbr.delRow.setEnabled(true);
                    if(trapbr.table.getSelectedRowCount()== 1) 
                        if(bTMRow)
                            trapbr.trapDetails.setEnabled(true);
                }
                // The menu opens at the click point relative to whichever component was clicked,
                // the table or the panel.
                trapbr.menu.show((Component)me.getSource(),me.getX(),me.getY());
            }
        }
    }
    
    void logErrorMessage(String mesg){
    	// Without registered LogManager clients the message goes to standard error instead.
    	if (LogManager.getLogClients() != null)
    		LogManager.logErrorMessage(mesg);
    	else
    		System.err.println(mesg);
    }
    
    
     void logInfoMessage(String mesg){
    	// Without registered LogManager clients the message goes to standard output instead.
    	if (LogManager.getLogClients() != null)
    		LogManager.logInfoMessage(mesg);
    	else
    		System.out.println(mesg);
    }

	void stop(){
		// The logger is told to return and dropped; after this traps is null until init creates a
		// new list.
		if(logging && trapLog != null){
			// now to stop logging ....
			trapLog.returnFlag = true;
			trapLog = null;
		}
		if(traps != null){
			traps.removeAllElements();
			traps = null;
		}
	}

    /**
     * Method to set whether to trap logging. By default trap logging will be false
     * @param value--- if <code>true</code> the trap logging will be set.
     */
	public void setTrapLogging(boolean value){
		// The flag is stored before the TrapViewer static checks, so even when they return early
		// addToTrapList still creates and feeds a logger while the flag is true.
		logging = value; // updating flag value
		if(TrapViewer.PARTIALLOG || !TrapViewer.FULLLOG) return;
		// logging should be stopped if it is already runnning
		if(!logging){
		    if(trapLog !=null){
		        trapLog.returnFlag = true;
		        trapLog = null;
		    }
		}else{
			// now to start logging ....
		    if(trapLog ==null){
		       	trapLog =new TrapLogging(logFile);
		        trapLog.start();
	        }
		    // Cleared on both a new and an existing logger so it keeps running.
		    trapLog.returnFlag = false;
		}
	}

     /**
     * Method to set trap logging fileName.
     * @param value--- trap logging fileName.
     */
    public void setLogFileName(String value){
    	// A running logger gets the new name at once; otherwise the name is used when the logger
    	// is next created.
    	logFile = value;
    	if(trapLog != null)
    		trapLog.setLogFileName(logFile);
    }    
}
