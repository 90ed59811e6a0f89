/*
 * Keeps a local copy of one SNMP table, fetched column by column from an agent by a background
 * thread, and offers row, column and cell access plus SET operations on top of SnmpTarget. Setting
 * a table OID resolves the table node in the loaded MIB modules, builds the column names, MIB
 * nodes and editable flags, sets aside leading inaccessible index columns, and then starts the
 * thread. run() calls performOperations once per poll. That method walks the columns with GetNext
 * or GetBulk, stores each row as a SnmpVarBind array in tableData, and fires SnmpTableEvent
 * objects to the registered listeners. Cell values come back as strings, SnmpVar or SnmpVarBind
 * according to DATA_TYPE. getRow, getColumn, getIndices and getCellValue query the agent directly
 * rather than reading tableData, and they overwrite the inherited OID list that the polling walk
 * also uses.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpIpAddress;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.util.Enumeration;
import java.util.Vector;

public class SnmpTable extends SnmpTarget implements Runnable
{
    /**
     * Set to true by setTableOIDWoStart when a column's syntax is EntryStatus; deleteRow then
     * sends "4" instead of "6". setTableOIDWoStart never sets it back to false.
     */
    boolean 		isEntryStatus		= false;	
    /**
     * Set to true when any column has RowStatus or EntryStatus syntax; ADDandDELcol then holds
     * that column's position.
     */
    boolean 		isRowAddAndDel		= false;	
    
    /**
     * Decoded index values, one row per table row, written by doGetNotAccessibleIndex.
     * performOperations sets it to null at the start of every pass, so it only ever holds the
     * latest poll. A row whose column 0 is null counts as free.
     */
    String 		notAccessibleValues [][]	= null;  

    /**
     * Names of the leading columns dropped in setTableOIDWoStart because their access value is not
     * one of the three accepted codes; getNotAccessibleIndexColumns reports them as index columns.
     */
    Vector			notAccessibleColumns	= new Vector ();
    
    
    /**
     * Position of the last column that was still inside its own subtree when the holes were
     * computed. Every later isAllInSubTree call tests only this column to decide whether the walk
     * has ended.
     */
    int 		lastInSubTreeIndex	= 0 ;
    /**
     * Number of valid entries at the front of holes. It is reset by run() and by setTableOID.
     */
    int 		holesCount 		= 0;
    /**
     * Counts isAllInSubTree calls; the holes array is computed only while this is zero, that is,
     * on the first call after run() resets it.
     */
    int			hole			= 0;
    /**
     * Positions of columns whose first fetched OID already lay outside their own column subtree.
     * Cells in these columns are overwritten with a blank string on every stored row.
     */
    int			holes[]			= null;
    
    /**
     * When greater than zero, performOperations decodes each row's instance into
     * notAccessibleValues.
     */
    int notAccessibleColumnCount = 0;

    /**
     * Position of the last RowStatus or EntryStatus column found by setTableOIDWoStart.
     */
    int ADDandDELcol = 0;
    
    /**
     * One SnmpVarBind[] per table row, in walk order. Each poll overwrites positions 0 and up and
     * then trims the rows beyond the new count.
     */
    Vector 			tableData 		= new Vector();
    /**
     * Writeability per column, taken from the MIB node and aligned with columnNames.
     */
    boolean 		editable [] 		= null; 		 
    /**
     * While this is null, getColumnClass reports java.awt.TextField for every accepted index.
     */
    Class 			columnClass []  	= null;
    /**
     * Column OID strings left after the leading inaccessible columns are dropped. They are handed
     * to the superclass as the OID list, so each walk starts at the head of each column.
     */
    String 			columnNames []  	= null;

    /**
     * The thread running run(); startPollingTable replaces it.
     */
    transient Thread 		thisThread;
    /**
     * Held in milliseconds and set from seconds. Zero makes run() do a single pass.
     */
    int	pollInterval		= 0; 
                                                                     	
    /**
     * When false, setValueAt and setCellValue change the binding locally but send no SET request.
     */
    boolean performSets = true;
		
    /**
     * Listeners receive every event in the order they were added; one added twice is called twice.
     */
    Vector tableListeners = new Vector ();

    /**
     * Resolved in setTableOIDWoStart from the module where the table node was found.
     */
    SnmpOID tableOID = null;
    /**
     * Column names as strings, from the table node's items, optionally narrowed and reordered by
     * columnsPolled.
     */
    Vector  columns = null;
    /**
     * MibNode for each column, aligned position by position with columns.
     */
    Vector  nodes;

    /**
     * Selects the form of cell values returned by getValueAt, getCellValue and checkDifferences.
     */
    int     DATA_TYPE = STRING_DATA;

    /**
     * True walks with GetNext. False uses GetBulk, except on VERSION1, which falls back to
     * GetNext.
     */
    boolean RETRIEVAL_MODE = true;

    /**
     * Integer column positions to keep, applied by adjustColumns on the next setTableOIDWoStart.
     */
    Vector columnsPolled = null;

    int []	rootoid=null;
    /**
     * The int[] OID of every column node, rebuilt at the start of each pass. Fetched OIDs are
     * tested against it to see whether the walk has left a column.
     */
    Vector colOIDs = null;

    public SnmpTable () {
        super();
    }

    /**
     * The SNMP version and transport options are passed unchanged to SnmpTarget.
     */
    public SnmpTable (int version, ProtocolOptions options) {
        super(version, options);
    }

    public SnmpTable (int version, String morm) {
        super(version, morm);
    }

    public SnmpTable (Applet applet) {
        super(applet);
    }

    /**
     * Cells are returned as strings formatted by mibOps using the cell's own OID.
     */
    public final static	int	   STRING_DATA			= 1;

    /**
     * Cells are returned as the bare SnmpVar.
     */
    public final static	int	   SNMP_VARIABLE_DATA		= 2;

    /**
     * Cells are returned as the whole SnmpVarBind, OID included.
     */
    public final static int SNMP_VARIABLE_BINDING_DATA	= 3;

    /**
     * Sets every OID in oidList to the matching value in valueList in one list set. On an update
     * it then sets "1" on a single OID: the entry of oidList at the first position whose table
     * column has EntryStatus syntax. The loop therefore relies on oidList[i] belonging to table
     * column i. If no such column is found, the "1" goes to whatever single OID was set before.
     */
    public void addRow (boolean isRowUpdate,String [] oidList,
                  String [] valueList) throws DataException 
    {
        setSuperObjectIDList(oidList); 
        super.snmpSetList(valueList);

        if (isRowUpdate == true) 
        {
            for (int i=0; i< oidList.length; i++)
            {
                if (((getColumnMibNode(i)).getSyntax().toString()).equals("EntryStatus"))
                {
                    setObjectID (oidList[i]);
                    break;
                }
            }
            super.snmpSet ("1");
        }
    }

    /**
     * Duplicates are not filtered, so the same listener can be registered, and called, more than
     * once.
     */
    public void addSnmpTableListener ( SnmpTableListener snmpTableListener ) 
    {
        tableListeners.addElement ( snmpTableListener );
    }



    /**
     * Replaces columns with the entries at the positions listed in columnsPolled, in
     * columnsPolled's order. For example, columns [a,b,c] with positions [2,0] becomes [c,a]. A
     * position larger than the column count prints an error and returns with columns unchanged.
     */
    private void adjustColumns()
    {
        int i=0;

        for (i=0; i<columnsPolled.size(); i++)
        {
            if (((Integer)columnsPolled.elementAt(i)).intValue() > columns.size())
            {
                System.out.println (SnmpUtils.getString("Error : Index")+" "+columnsPolled.elementAt(i)+" "+SnmpUtils.getString("not found in Table"));
                return;
            }
            else if (((Integer)columnsPolled.elementAt(i)).intValue() >= columns.size())
            {
                // Position equal to the column count: the entry is removed from columnsPolled
                // itself, so the caller's Vector changes too.
                columnsPolled.removeElementAt (i);
            }
        }
        Vector tempVector = new Vector ();

        for (i=0; i<columnsPolled.size(); i++)
        {
            tempVector.addElement ( columns.elementAt(((Integer)(columnsPolled.elementAt(i))).intValue())  );
        }

        columns = tempVector;
        return;
    }	

    /**
     * Narrows the inherited oidList to the positions in columnsPolled, in that order, after
     * dropping positions that are not below oidList.length.
     */
    private void adjustOidList()
    {
        for(int i=0; i<columnsPolled.size(); i++)
        {
            if (((Integer)columnsPolled.elementAt(i)).intValue() >= oidList.length)
            {
                columnsPolled.removeElementAt(i);
            }
        }
        SnmpOID tempOidList []	= new SnmpOID [columnsPolled.size()];

        for (int i=0; i<columnsPolled.size(); i++)
            tempOidList[i]	= oidList[((Integer)columnsPolled.elementAt(i)).intValue()];

        oidList=tempOidList;
    }


    /**
     * Compares a freshly fetched list of rows with tableData and fires events; tableData itself is
     * not changed. With 5 stored rows and 3 fetched, one event with code 1 covers rows 3..4. With
     * 3 stored and 5 fetched, code 2 covers rows 3..4. Each overlapping row is then compared cell
     * by cell. When nothing was fetched, all stored rows go out in one code 1 event, carrying
     * their values in the current DATA_TYPE form.
     */
    protected void checkDifferences ( Vector multibind )
    {

        if ( ( multibind != null ) && ( multibind.size() > 0 ) )
        {
            if ( ( tableData != null ) && ( tableData.size() > 0 ) )
            {

                if ( multibind.size() < tableData.size() )
                {
                    genTableEvent ( new SnmpTableEvent ( this, null, multibind.size(), tableData.size() - 1, -1, 1 ) );
                }
                else if ( multibind.size() > tableData.size() )
                {
                    genTableEvent ( new SnmpTableEvent ( this, null, tableData.size(), multibind.size() - 1, -1, 2 ) );
                }

                for ( int i = 0; ( i < multibind.size() ) && ( i < tableData.size() ); i++ )
                {
                    compareRow ( i, multibind );
                }
            }
            else
            {
                genTableEvent ( new SnmpTableEvent ( this, null, 0, multibind.size() - 1, -1, 2 ) );
            }

        }
        else
        {
            if ( ( tableData != null ) && ( tableData.size() > 0 ) )
            {
                if ( DATA_TYPE == STRING_DATA )
                {

                    // The width is taken from row 0, so every stored row is expected to have that
                    // many cells.
                    String [][] nullData = new String [tableData.size() ] [ getRowFromArray ( 0 ).length ];

                    for ( int i = 0; i < tableData.size(); i++ )
                    {
                        for ( int j = 0; j < getRowFromArray ( i ).length; j++ )
                        {
                            // Uses SnmpVar.toString here, not the MIB-aware mibOps.toString used
                            // by getValueAt.
                            SnmpVar v = ( getRowFromArray ( i )[ j ] ).getVariable();

                            if ( v == null )
                            {
                                nullData[ i ][ j ] = null;
                            }
                            else
                            {
                                nullData[ i ][ j ] = v.toString();
                            }
                        }
                    }
                    genTableEvent ( new SnmpTableEvent ( this, nullData, 0, tableData.size() - 1, -1, 1 ) );

                }
                else if ( DATA_TYPE == SNMP_VARIABLE_DATA )
                {
                    SnmpVar [][] nullData = new SnmpVar [tableData.size() ] [ getRowFromArray ( 0 ).length ];

                    for ( int i = 0; i < tableData.size(); i++ )
                    {
                        for ( int j = 0; j < getRowFromArray ( i ).length; j++ )
                        {
                            nullData[ i ][ j ] = ( getRowFromArray ( i ) [ j ] ).getVariable();
                        }
                    }
                    genTableEvent ( new SnmpTableEvent ( this, nullData, 0, tableData.size() - 1, -1, 1 ) );
                }
                else if ( DATA_TYPE == SNMP_VARIABLE_BINDING_DATA )
                {
                    genTableEvent ( new SnmpTableEvent ( this, tableData, 0, tableData.size() - 1, -1, 1 ) );
                }
            }
        }
    }

    /**
     * Compares one stored row with the same row of multibind by each cell's toTagString. A
     * differing or vanished cell fires a code 3 event for that row, once per differing cell. A
     * cell absent in the stored row but present in the fetched one fires code 3 over the range
     * tableData.size()..multibind.size()-1.
     */
    protected void compareRow ( int currentRow, Vector multibind )
    {
        for ( int tmpj = 0; tmpj < getRowFromArray ( 0 ).length; tmpj++ )
        {
            if ( getRowFromArray ( currentRow ) [ tmpj  ] == null )
            {
                if ( getRow ( currentRow, multibind ) [ tmpj  ] != null  )
                {
                    genTableEvent ( new SnmpTableEvent ( this, null, tableData.size(), multibind.size() - 1, -1, 3 ) );
                }
            }
            else
            {
                if ( ( getRow ( currentRow, multibind )  [ tmpj  ] == null  )
                     || !( ( getRow ( currentRow, multibind ) [ tmpj  ].toTagString() ).equals ( ( getRowFromArray ( currentRow ) [ tmpj  ].toTagString() ) ) ) )
                {
                    genTableEvent ( new SnmpTableEvent ( this, null, currentRow, currentRow, -1, 3 ) );
                }

            }
        }

    }


    /**
     * instance is passed to setObjectID as the full OID of the status cell. The value sent is "6",
     * or "4" once the table was found to have an EntryStatus column. Exceptions are swallowed; a
     * null result only prints the error string.
     */
    public void deleteRow (String instance) { 
        setObjectID (instance);
        String str = "6";
        if (isEntryStatus)
            str = "4";

        try 
        { 
            if ((snmpSet (str))== null)
                System.out.println (SnmpUtils.getString("Error :")+" "+getErrorString()); 
        }   
        catch (Exception ex){}
    }


    /**
     * Decodes the instance part of a row's OID into its index values using the column node's index
     * list, and stores them as strings in the first free row. When all rows are taken, the values
     * are dropped without notice.
     */
    private void doGetNotAccessibleIndex (SnmpVarBind varBind)
    {   
        int i=0;     
        // The 1001 by 100 buffer is made on the first call of a pass, and each decoded row is
        // written to the next free row.
        if (notAccessibleValues == null)
            notAccessibleValues = new String [1001][100];
        // The first free row is the first one whose column 0 is still null; rows fill
        // consecutively from 0.
        while ((i < notAccessibleValues.length) && (notAccessibleValues[i][0] != null))
            i++;
        if (i >= notAccessibleValues.length)
            return;
        SnmpOID instOid = varBind.getObjectID();
        MibNode snmpNode = mibOps.getMibNode(instOid);
        String instanceString = mibOps.getInstanceString(instOid);
        Vector vSyntaxes = snmpNode.getIndexes(mibOps);            
        Vector vSnmpVars = snmpNode.getSyntax().decodeInstanceString(instanceString, vSyntaxes);
        for (int j=0; j < vSnmpVars.size(); j++) 
        {
            MibNode oidnode = (MibNode) vSyntaxes.elementAt(j);
            SnmpVar var = (SnmpVar) vSnmpVars.elementAt(j);
            String nvar = mibOps.toString(var, mibOps.getSnmpOID(oidnode.getLabel()));            
            // A string-typed index whose label contains "Address" is rendered through
            // SnmpIpAddress from its raw bytes rather than as text.
            if ((var instanceof SnmpString) && (oidnode.getLabel().indexOf("Address") != -1))
                nvar=new SnmpIpAddress(var.toBytes()).toString();
            notAccessibleValues[i][j] = nvar;            
        }
    }
    

    /**
     * Stops the polling thread before running the superclass finalizer.
     */
    protected void finalize()   throws Throwable 
    {
        thisThread.stop();
        super.finalize();
    }

    /**
     * Calls tableChanged synchronously on the caller's thread. Events from performOperations
     * therefore reach listeners on the polling thread, and a slow listener delays the poll.
     */
    protected void genTableEvent (SnmpTableEvent tableEvent) 
    {  
        Enumeration e = null;
        if ( tableListeners.size() == 0 )
            return;

        e = tableListeners.elements();

        while ( e.hasMoreElements() )
        {
            SnmpTableListener tableListener = (SnmpTableListener)e.nextElement();
            tableListener.tableChanged ( tableEvent );
        }
    }

    /**
     * Re-resolves the table from tableOid without starting a poll, then fetches the row live
     * through getRow(rowIndex). Each getRow call in the branches below repeats the walk of the
     * first column.
     */
    public Object getCellValue(String tableOid, int rowIndex, int colIndex)
    {
        try 
        { 
            setTableOIDWoStart(tableOid); 
        }
        catch (DataException e) 
        {
            System.out.println(SnmpUtils.getString("Error :")+" "+e);          
        }
        if (columns == null)
            return null;
        SnmpVarBind [] varBindArr=getRow (rowIndex);
        // An index equal to the column count passes this test and is caught by the length check
        // below.
        if (((colIndex< 0) || (colIndex > columns.size())))
        {
            System.out.println (SnmpUtils.getString("Error : Column index")+" "+colIndex+" "+SnmpUtils.getString("not found in Table"));
            return null;
        }
        if ((varBindArr==null) || (varBindArr.length <= colIndex) || (varBindArr[colIndex]==null))
            return null;
        if (DATA_TYPE==STRING_DATA)
        {
            SnmpVar v = (getRow (rowIndex) [colIndex]).getVariable();
            if (v == null) 
                return null;
            return mibOps.toString(v, (getRow (rowIndex) [colIndex]).getObjectID());
            
        }
        else if (DATA_TYPE==SNMP_VARIABLE_DATA)
        {
            return (getRow (rowIndex) [colIndex]).getVariable();
        }
        else if (DATA_TYPE==SNMP_VARIABLE_BINDING_DATA)
        {
            return (getRow (rowIndex)[colIndex]);
        }
        return null;
    }



    /**
     * Walks one column with snmpGetAllList and returns the first element of every returned row.
     * For example, a column with three instances yields a three-element array. Afterwards the
     * superclass OID is left set to that column.
     */
    public String[] getColumn(int columnIndex)
    {
        String columnNames[] = null;
        if (columns==null)
            return null;
        
        if ((columnIndex < 0) || (columnIndex > columns.size()))
        {
            System.out.println(SnmpUtils.getString("ColumnIndex ")+" "+columnIndex+" "+SnmpUtils.getString("not found in table"));                                                             
            return null;
        }
        String col = (String) columns.elementAt(columnIndex);
        
        SnmpOID setOid = mibOps.getSnmpOID(col);             
        mibOps.getMibNode(setOid);
        setSnmpOID(setOid);        
        String [][] table = snmpGetAllList();      
        
        if (table != null)
        {
            columnNames = new String [table.length];
            for (int i = 0; i < table.length; i++) {
                columnNames[i]= table[i][0];
            }
            return  columnNames;
        }
        else {
            return null;
        }
    }

    /**
     * Same walk as getColumn(int), but the column is named directly and need not belong to the
     * current table. An unknown name returns null.
     */
    public String[] getColumn(String columnName)
    {
        String columnNames[] = null;
        SnmpOID setOid = mibOps.getSnmpOID(columnName);
        if (setOid == null) return null;            
        mibOps.getMibNode(setOid);
        setSnmpOID(setOid);        
        String [][] table = snmpGetAllList();              
         
        if (table != null)
        {
            columnNames = new String [table.length];
            for (int i = 0; i < table.length; i++) {
                columnNames[i]= table[i][0];
            }
            return  columnNames;
        }
        else {
            return null;
        }
        
    }

    /**
     * Without columnClass, any index from 0 to the column count gives java.awt.TextField. A class
     * lookup failure returns null.
     */
    public Class getColumnClass(int columnIndex)
    {
        if ((columnIndex >= 0 ) && (columnIndex <= columns.size())) {
            try {
                if (columnClass == null) {
                    return Class.forName("java.awt.TextField");
                }
                else {
                   	return  columnClass[columnIndex];
                }
            }catch (Exception ex){return null;}
        }
        System.out.println (SnmpUtils.getString("Error : No such column Index"));
        return null;
    }

    /**
     * Uses the configured columns first, then the width of the first stored row, and otherwise 0.
     * The error is printed only when neither a table OID nor columns have been set.
     */
    public int getColumnCount() 
    {
        if (tableOID == null && columns == null) {
            System.out.println (SnmpUtils.getString("Error : Table OID not specified") );
            return 0;
        }         
        if ((columns != null) && (columns.size() > 0) )          
            return columns.size();
        else if ((tableData != null) && (tableData.size() > 0) ) {
            SnmpVarBind varBindArr[] = getRowFromArray(0);
            return varBindArr.length;            
        }
        else
            return 0;                             
    }

    /**
     * Returns null with a message for a negative or too-large index, and quietly returns null when
     * nodes is missing or shorter than the index.
     */
    public MibNode getColumnMibNode(int index) 
    {
        if (index > columns.size()) {
             System.out.println (SnmpUtils.getString("Error : No such column") );
             return null;
        }
        if (index < 0) {
            System.out.println (SnmpUtils.getString("Error : Column Index cannot be negative") );
            return null;
        }
        if (nodes == null) {
            return null;
        }
        else if (index >= nodes.size()) {
          return null;
        }
        else {
            return (MibNode) (nodes.elementAt(index));         
        }
    }
 
    /**
     * Returns "unset" before any column list has been built.
     */
    public String getColumnName(int index) 
    {
        if (index < 0)  {
            System.out.println (SnmpUtils.getString("Error : Column Index cannot be negative"));  
            return null;
        }
        if (index > columns.size())  {
            System.out.println (SnmpUtils.getString("Error : No such column exists"));  
            return null;
        }
        
        if (columnNames == null)
            return "unset"; 
        else
            return columnNames[index];
    }

    public int getDataType() 
    {
        return DATA_TYPE;
    }


    /**
     * Returns a fresh array of the first holesCount entries, so callers cannot change holes.
     * performOperations calls this inside loops, allocating a copy each time.
     */
    public int[] getHoles()
    {
        int[] copy= new int[holesCount];
        for (int i=0; i<holesCount; i++) 
            copy[i]= holes[i];
        return copy;
    }



    
    /**
     * Walks the first column for at most getMaxNumRows entries and decodes each instance into its
     * index values. The values go into a flat list that is then cut into rows of width values. The
     * width is the index count of the last decoded row, so every row is expected to decode to the
     * same count. For example, two rows with a single integer index give a 2 by 1 array.
     */
    public String[][]  getIndices() 
    {

        SnmpOID setOid;
        MibNode node;
        SnmpVarBind vb;
        int i = 0;
        int j = 0;
        int width = 0;
        int height = 0;
        String col;
        Vector indexVect = new Vector();

        if (columns == null) {
            return null;
        }
        col = (String) columns.elementAt(0);
        setOid = mibOps.getSnmpOID(col);
        node = mibOps.getMibNode(setOid);
        setSnmpOID(setOid);
        i = 0;
        // The row limit is tested before fetching. The walk ends when a fetch returns null or the
        // list's first OID is no longer inside the column OID.
        while ((i++ < getMaxNumRows()) && (((vb = snmpGetNextVariableBinding()) != null) && isInSubTree(setOid, getSnmpOIDList()[0]))) {
            SnmpOID oid = vb.getObjectID();
            String oidstr = mibOps.getInstanceString(oid);
            Vector oidnodes = node.getIndexes(mibOps);
            Vector decodedInstance = node.getSyntax().decodeInstanceString(oidstr, oidnodes);
            String indexOid = "";
            String nvar;
            for (j = 0; j < decodedInstance.size(); j++) {
                MibNode oidnode = (MibNode) oidnodes.elementAt(j);
                SnmpVar var = (SnmpVar) decodedInstance.elementAt(j);
                indexOid = oidnode.getLabel();
                SnmpOID indexSnmpOID = mibOps.getSnmpOID(indexOid);

               nvar = mibOps.toString(var, indexSnmpOID);
                if ((var instanceof SnmpString) && (oidnode.getLabel().indexOf("Address") != -1))
                    nvar = new SnmpIpAddress(var.toBytes()).toString();
                indexVect.addElement(nvar);
            }
            height++;
            width = j;
        }
        String[][]  indexStr = new String[height][width];
        i = 0;
        for (int k = 0; k < height; k++) {
            for (int l = 0; l < width; l++) {
                indexStr[k][l] = (String) indexVect.elementAt(i++);
            }
        }
        return indexStr;
    }


       

    /**
     * Counts the used rows, which are filled from 0 in order, and copies them into an array sized
     * rows by number of index columns. Returns null before any pass has run.
     */
    public String[][] getNotAccessibleIndex()
    {
        int lastRow = 0;
        
        if(notAccessibleValues == null)
            return null;
        if(notAccessibleValues != null)
            for(int i=0;i<notAccessibleValues.length;i++)
                if(notAccessibleValues[i][0] != null)
                    lastRow ++;

        String [][] indexes = 
                     new String[lastRow][notAccessibleColumns.size()];
        for (int i=0;i< indexes.length;i++)
            for(int j=0;j<indexes[0].length;j++)
                if(notAccessibleValues[i][j]  != null)
                    indexes[i][j] = notAccessibleValues[i][j];
        return indexes;
    }

    /**
     * Copies the index column names in the order they were dropped, which is table order.
     */
    public String[] getNotAccessibleIndexColumns()
    {
        String [] indexColumns = new String [notAccessibleColumns.size()];
        for (int i=0;i< indexColumns.length;i++)
            indexColumns[i] = (String)notAccessibleColumns.elementAt (i);
        return indexColumns;
    }

    public boolean getPerformSets(){
        return performSets;
    }

    /**
     * Despite the get prefix, this stores toPerform into performSets.
     */
    public void getPerformSets (boolean toPerform){
        performSets = toPerform;
    }
    /**
     * Converts the stored milliseconds back to seconds; the setter always stores a multiple of
     * 1000, so this is exact.
     */
    public int getPollInterval() {
        return (pollInterval/1000);
    }

    public boolean getRetrievalMode() {
        return RETRIEVAL_MODE;
    }


    /**
     * Fetches one row live. It restarts a GetNext walk at the head of the first column and takes
     * rowIndex+1 steps to reach the row's instance. It then builds "column.instance" for every
     * column and gets them all in one request. For example, rowIndex 2 takes three GetNext steps;
     * if that instance is "5", each column name gets ".5". Returns null if the column ends first.
     * The superclass OID list is left on this row.
     */
    public SnmpVarBind[] getRow(int rowIndex)
    {
        if (rowIndex < 0) {
            System.out.println (SnmpUtils.getString("No Such Row Exists"));
            return null; 
        }
        String col = (String) columns.elementAt(0);
        SnmpOID setOid = mibOps.getSnmpOID(col);
        mibOps.getMibNode(setOid);
        setSnmpOID(setOid);        
        int i = 0;
        boolean columnEnded=false;

        SnmpVarBind vb= null;
        while (i <= rowIndex ) 
        {            
            i++;
            vb = snmpGetNextVariableBinding();                
            if (vb == null || !isInSubTree(setOid, getSnmpOIDList()[0])) 
            {
                columnEnded=true;
                break;
            }
        }
        if (columnEnded)
            return null; 
        
        SnmpOID oid = vb.getObjectID();
        String oidstr = mibOps.getInstanceString(oid);
        // This local array shadows the inherited oidList field.
        String [] oidList = new String [columns.size()];
        
        if (columns != null)
        {
            for ( int k=0;k<columns.size();k++)
                oidList[k] = (String)columns.elementAt(k)+"."+oidstr;                            
        }
        setSuperObjectIDList(oidList);
        return snmpGetVariableBindings();                       
    }

    /**
     * Bounds-checked lookup of a row in a caller-supplied list, in the same shape as tableData.
     */
    SnmpVarBind[] getRow(int rowIndex, Vector multibind) {
        if ((0 <= rowIndex) && (rowIndex < multibind.size())) {	
            return (SnmpVarBind[]) multibind.elementAt(rowIndex);
        }
        else
            System.out.println(SnmpUtils.getString("Error : Index")+" "+rowIndex+" "+SnmpUtils.getString("not found in table"));
        return null;
    }

    /**
     * Re-resolves the table, then gets every column at the given instance string and returns the
     * values as strings, or null when the get fails or no columns exist.
     */
    public String[] getRow(String tableOid, String instance)
    {
        try { setTableOIDWoStart(tableOid);  }
        catch(DataException e){System.out.println(SnmpUtils.getString("Error :")+" "+e);}
        if (columns != null)
        {
            String [] rows = new String [columns.size()];
            for ( int i=0;i<columns.size();i++)
            {                
                String GetOid = (String)columns.elementAt(i);
                rows[i] = GetOid + "."+instance;
            }
            setSuperObjectIDList(rows);
            String[] values=null;
            values =  snmpGetList ();
            if (values != null)
                return values;            
        }
        return null;
    }



    /**
     * No bounds check: an out-of-range row or column throws ArrayIndexOutOfBoundsException.
     */
    SnmpVarBind getRowCol(int row, int col) {
       return ((SnmpVarBind[]) (tableData.elementAt(row))) [col];
    }


    public int getRowCount() 
    {
        if ((tableData != null) && (tableData.size() > 0) ) 
            return tableData.size();
        else
            return 0;
    }

    /**
     * Returns null with a message for any index outside tableData.
     */
    SnmpVarBind[] getRowFromArray(int rowIndex) {
        if ((0 <= rowIndex) && (rowIndex < tableData.size())) 
        {
            return (SnmpVarBind[]) tableData.elementAt(rowIndex);
        }
        else
            System.out.println(SnmpUtils.getString("Error : Index ")+" "+rowIndex+" "+SnmpUtils.getString("not found in table"));
        return null;
    }

 

    /**
     * Gives back the table OID as a name or in numeric form, matching how it was set; isName is
     * decided in setTableOIDWoStart. Returns "" when unset.
     */
    public String getTableOID(){
        if (tableOID == null) {
            System.out.println (SnmpUtils.getString("Error : Table OID not specified"));
            return "";
        }
        if (isName){
            return tableOID.toString();
        }
        return mibOps.toString(tableOID);
    }

    /**
     * Reads the stored tableData, so no request is sent; the value reflects the last poll or a
     * local setValueAt.
     */
    public Object  getValueAt(int rowIndex, int colIndex) 
    {
        SnmpVarBind varBindArr[]=getRowFromArray(rowIndex);
        if (((colIndex< 0) || (colIndex > columns.size())))
        {
            System.out.println (SnmpUtils.getString("Error : Column index")+" "+colIndex+" "+SnmpUtils.getString("not found in Table"));
            return null;
        }
        if ((varBindArr==null) || (varBindArr.length <= colIndex) || (varBindArr[colIndex]==null))
            return null;
        if (DATA_TYPE==STRING_DATA)
        {
            SnmpVar v = (getRowFromArray (rowIndex) [colIndex]).getVariable();
            if (v == null) 
                return null;        
            return  mibOps.toString(v, (getRowFromArray (rowIndex) [colIndex]).getObjectID());
        }
        else if (DATA_TYPE==SNMP_VARIABLE_DATA)
        {
            return (getRowFromArray (rowIndex) [colIndex]).getVariable();
        }
        else if (DATA_TYPE==SNMP_VARIABLE_BINDING_DATA)
        {
            return (getRowFromArray (rowIndex)[colIndex]);
        }
        return null;
    } 


    /**
     * GetNext form of the end-of-walk test, comparing each column OID with the current oidList. On
     * the first call of a thread, it records as holes the columns already outside their own
     * subtree. For example, if column B is empty, its GetNext lands in column C, so holes is [1]
     * and lastInSubTreeIndex is 2. Holes stay fixed for the rest of the thread's passes. Every
     * call then returns whether the column at lastInSubTreeIndex is still inside its subtree.
     */
    boolean  isAllInSubTree()
    {
        if((colOIDs !=null) && (hole==0 )&& ((colOIDs.size()) == (oidList.length)))
        {
        	holes =new int[colOIDs.size()]; 
        	for(int i=0; i<colOIDs.size(); i++)
        	{
                    if(!SnmpTarget.isInSubTree(((int[])colOIDs.elementAt(i)), oidList[i]))
                    	holes[holesCount++]=i;
                    else
                        lastInSubTreeIndex=i;
        	}
        }
        hole++;
        if(!(SnmpTarget.isInSubTree( ((int[])colOIDs.elementAt(lastInSubTreeIndex)), oidList[lastInSubTreeIndex])))
           return false;
        else
           return true;	
    }


    /**
     * GetBulk form of the same test, reading the OIDs from one assembled row of bindings instead
     * of oidList.
     */
    boolean  isAllInSubTree(SnmpVarBind[] varBinds)
    {	
        if((colOIDs !=null) && (hole==0 )&& ((colOIDs.size()) == (oidList.length)))
        {
            holes =new int[colOIDs.size()]; 
            for(int i=0; i<colOIDs.size(); i++)
            {
        	if(!SnmpTarget.isInSubTree(((int[])colOIDs.elementAt(i)), (varBinds[i]).getObjectID()))
                    holes[holesCount++]=i;
                else
                    lastInSubTreeIndex=i;
            }
        }
        hole++;
        if(!(SnmpTarget.isInSubTree( ((int[])colOIDs.elementAt(lastInSubTreeIndex)), (varBinds[lastInSubTreeIndex]).getObjectID())))
            return false;
        else
            return true;	
    }

    /**
     * Negative indexes print an error and give false. Writeability comes from the MIB node, and is
     * false before any column list exists.
     */
    public boolean isCellEditable(int rowIndex, int colIndex){
        if ((rowIndex>=0) && (colIndex>=0)){
            if (rowIndex > tableData.size()){
                System.out.println (SnmpUtils.getString("Error : Row index ")+" "+rowIndex+" "+SnmpUtils.getString(" not found in Table"));
                return false;
            }
            if (colIndex > columns.size()){
                System.out.println (SnmpUtils.getString("Error : Column index")+" "+colIndex+" "+SnmpUtils.getString("not found in Table"));
                return false;
            }
            if (editable == null) {
                return false;
            }
            return editable[colIndex];
            }
        System.out.println (SnmpUtils.getString("Error : Index cannot be negative"));
        return false;
    }



    /**
     * Runs one poll. It clears the decoded index buffer, builds colOIDs, and walks the table with
     * GetBulk or GetNext. Each row is written at position maxRow: an existing position is replaced
     * with a code 3 event, a new one is appended with code 1. Rows past the final maxRow are then
     * removed. maxRow starts at -1 because each loop test post-increments it.
     */
    private void performOperations()
    {
        int maxRow = -1;              
        boolean nullEncountered = false ;
        boolean outsideTree=false;
        SnmpVar filledValue = null;
        notAccessibleValues = null;

        int[] oidinlong= (int [])oidList[0].toValue();
        colOIDs=new Vector();
        for(int i=0; i<nodes.size(); i++)
              colOIDs.addElement( ((MibNode)nodes.elementAt(i)).getOID() );

        // GetBulk does not exist in VERSION1, so the else branch below handles both GetNext mode
        // and version 1.
        if (RETRIEVAL_MODE == false && getSnmpVersion() == VERSION1)
        {
            System.out.println (SnmpUtils.getString("No GetBulk request in V1 .Sending GetNext request"));
        }
        if (RETRIEVAL_MODE == false && getSnmpVersion() != VERSION1) 
        {
            int previndex=0;
            // In varBnd the first index is the requested OID, that is the column, and the second
            // is the repetition; the resume step below indexes oidList by the first index. Each
            // value of col therefore yields one table row across all columns.
            while ( maxRow++ < MAX_NUM_ROWS ) 
            {
                SnmpVarBind varBnd [][] = snmpGetBulkVariableBindings();    			
                if ( varBnd == null ) 
                    break;
                for (int col=0; col<varBnd[0].length; col++) 
                {          				
                    previndex=col;
                    SnmpVarBind tempVarBinds[] = new SnmpVarBind[varBnd.length];
                    for( int row=0; row<varBnd.length; row++) {

                    	if( varBnd[row][col]==null) {
                        nullEncountered=true;
                        break;
                        }
                        tempVarBinds[row] = varBnd[row][col];
                    }
                    if (nullEncountered || outsideTree || tempVarBinds==null)
                    break;
                    // A repetition whose last-inside column has left its subtree ends the whole
                    // walk.
                    if(!(isAllInSubTree(tempVarBinds)))
                    {
                        outsideTree = true ;
                        break ;
                    }
                    // fill the columns that have no value in this row with a blank string
                    for(int i = 0 ; i < columns.size() ; i++)
                    { 
                        if((maxRow-1) < MAX_NUM_ROWS)
                        { 
                            boolean hole = false ;
                            if(holesCount != 0)
                            {
                                for(int k = 0 ; k < (getHoles()).length ; k++)
                                    if((getHoles()[k]) == i)
                                        hole = true ;
                                
                            }    
                            if(hole)
                            {
                                try{filledValue = SnmpVar.createVariable(" ",SnmpAPI.STRING);
                                }catch(Exception e)
                                {
                                    System.out.println(SnmpUtils.getString("Exception :")+" "+e);
                                }
                    	        // A hole column's binding belongs to some later column, so only
                    	        // its value is replaced by a blank; the binding's OID is kept.
                    	        tempVarBinds[i].setVariable(filledValue);
                            }
                        }
                    }
               
                    if(notAccessibleColumnCount > 0)
                        doGetNotAccessibleIndex(tempVarBinds[0]);
    
                    // Positions left from the previous poll are replaced in place, so listeners
                    // see an update rather than a delete plus insert.
                    if ((tableData != null) && (tableData.size() > maxRow))
                    {
                        tableData.removeElementAt ( maxRow );
                        tableData.insertElementAt ( tempVarBinds, maxRow );
                        genTableEvent ( new SnmpTableEvent ( this, tempVarBinds, maxRow, maxRow, -1, 3 ) );
                    }
                    else
                    {
                        tableData.addElement (tempVarBinds);
                        genTableEvent ( new SnmpTableEvent ( this, tempVarBinds, maxRow, maxRow, -1, 1 ) );
                    }
                    // Advanced per stored row. The maxRow-- after the inner loop and the next loop
                    // test's increment cancel out. For example, a response of 3 repetitions stores
                    // rows 0..2 and leaves maxRow at 3 for the next batch or the final trim.
                    maxRow++;
                }    
            
                if (outsideTree)
                {
                    break;
                }
                else if(nullEncountered)
                {
                    nullEncountered = false ;
                    if (previndex == 0)
                        break;
                    for(int i=0; i <oidList.length; i++)
                    {  	
                        oidList[i] = varBnd[i][previndex-1].getObjectID();									
                    }
                }
                maxRow--;
            }
        }	
        else 
        {
            while ( maxRow++ < MAX_NUM_ROWS ) 
            {   
            	// Each GetNext returns one row across all columns. The subtree test then reads the
            	// OID list as it stands after that fetch.
            	SnmpVarBind varBnd [] = snmpGetNextVariableBindings();
                if ( ( varBnd == null ) || ( !isAllInSubTree( ) ) )
                    break;
                // fill the columns that have no value in this row with a blank string
                for(int i = 0 ; i < oidList.length ; i++)
                {

                    if((maxRow-1) < MAX_NUM_ROWS)
                    {
     		        boolean hole = false ;
                        if(holesCount != 0)
                        {
                            for(int k = 0 ; k < (getHoles()).length ; k++)
                        	if((getHoles()[k]) == i)
                                    hole = true ;
                        }
                        if(hole)
                        {
                            try{filledValue = SnmpVar.createVariable(" ",SnmpAPI.STRING);
                            }catch(Exception e)
                            {
                                System.out.println(SnmpUtils.getString("Exception :")+" "+e);
                            }
                            varBnd[i].setVariable(filledValue);
                        }
                    }
                }
                if(notAccessibleColumnCount > 0)
                        doGetNotAccessibleIndex(varBnd[0]);

                if ((tableData != null) && (tableData.size() > maxRow))
                {
                    tableData.removeElementAt ( maxRow );
                    tableData.insertElementAt ( varBnd, maxRow );
                    genTableEvent ( new SnmpTableEvent ( this, varBnd, maxRow, maxRow, -1, 3 ) );
                }
                else
                {
                    tableData.addElement (varBnd );
                    genTableEvent ( new SnmpTableEvent ( this, varBnd, maxRow, maxRow, -1, 1 ) );
                }
            }
        }
        // drop rows left over from a previous poll
        int diff = tableData.size() - maxRow ;
        // Removes at the same position each time, so every removal event carries the same row
        // index. For example, 5 stored rows and a new count of 3 remove position 3 twice.
        while(diff > 0)
        {
            diff --;
            tableData.removeElementAt(maxRow);
            genTableEvent(new SnmpTableEvent ( this, null, maxRow, maxRow, -1, 2 ));
        }
    }    



    /**
     * Re-resolves the table from its current name or numeric string and restarts polling. A
     * successful setTableOID has already started a thread, which the following call stops and
     * replaces. Resolution errors are ignored.
     */
    public void refreshTable()
    {
        try {
            setTableOID(getTableOID());
        }catch (DataException e) { }
 
        startPollingTable();
    }


    /**
     * Each loop step removes the first remaining occurrence, with the loop bound shrinking as
     * elements go.
     */
    public void removeSnmpTableListener(SnmpTableListener snmpTableListener) 
    {
        
        if (!tableListeners.contains(snmpTableListener))
            System.out.println (SnmpUtils.getString("Error :No such Listener available"));
        for (int i = 0 ; i<tableListeners.size(); i++)
        	tableListeners.removeElement(snmpTableListener);
    } 


    /**
     * Polling loop. Hole tracking is reset once per thread, so the holes found on the first pass
     * also apply to later passes. The inherited OID list is copied first because the walk moves it
     * along the table. It is pointed back at this copy after every pass, successful or not.
     */
    public void run() 
    {
        lastInSubTreeIndex        = 0 ;
        holesCount                = 0;
        hole                      = 0 ; 
        Vector oldTableData = null;
        if (oidList==null)
            return;
        SnmpOID[] originalOIDs=oidList.clone();
        while (true) 
        { 
        try
            {
                oldTableData = null;
                if (tableData != null) 
                    {
                        oldTableData = (Vector) tableData.clone();
                    }

                // With protocol 1, a poll needs a non-blank target host, a first OID and at least
                // one column node; other protocols need only transport options.
                if (protocol==1) 
                {					
                    if ((targetHost != null) && (!targetHost.trim().equals(""))) 
                    {
						       if ((oidList != null) && (oidList[0] != null)) 
                           {
                           		if(nodes.size()!=0)
                        	    	performOperations();
                            }
                    }		
                }
                else 
                {
                    if (options != null) {
                        performOperations();
                    }
                }

                // Sent after every pass with rows -1 and an extra true argument, whatever the pass
                // changed.
                genTableEvent(new SnmpTableEvent ( this, null, -1, -1, -1, 3, true ) );
                oidList=originalOIDs;
                // A poll interval of zero means a single pass, after which the thread ends. After
                // an exception the same sleep or end applies.
                if (pollInterval > 0) 
                {                       
                        Thread.sleep(pollInterval);
                } 
                else
                    break;   
            } 

            catch ( final Exception ex ) 
            { 
                System.err.println ( SnmpUtils.getString("Error in SnmpTable Bean :")+" "+ex);
                ex.printStackTrace();
                oidList=originalOIDs;
                if (pollInterval <= 0)
                    break;
                // The sleep interruption is ignored, so an interrupt does not end the loop.
                try { Thread.sleep(pollInterval); } catch (InterruptedException ie) { }
            } 
        }
    } 
 
 
    /**
     * Re-resolves the table, fetches the row live through getRow, puts data into the chosen cell
     * and, unless performSets is false, sends a SET for that one binding. The row comes from the
     * agent rather than tableData, so tableData is not updated here. Failures are printed and
     * never thrown.
     */
    public void setCellValue(String tableOid, Object data, int rowIndex, int colIndex )
    {
		try 
        {
            setTableOIDWoStart(tableOid);
        }
        catch (DataException e) 
        {
            System.out.println(SnmpUtils.getString("Error :")+" "+e);          
        }

        MibNode node;
                if (columns == null) {
                    return;
                }
        if (((colIndex >= 0 ) && (colIndex <= columns.size()))) 
        {
            node = (MibNode) nodes.elementAt(colIndex);
            // Enumerated input such as "up(1)" becomes "1"; for BITS, the text before "(" is kept
            // instead, so "a(0)" becomes "a".
            if (node.getSyntax().isEnumerated()) 
            {
                if (node.getSyntax().getName().equals ("BITS"))
                {
                    if (data instanceof String)
                    {
                        String data2 = (String) data;
                        if (data2.indexOf ('(') != -1) 
                            data = data2.substring (0, data2.indexOf ('('));
                    }
                }
                else
                {
                    if (data instanceof String)
                    {
                        String data2 = (String) data;
                        if (data2.indexOf ('(') != -1) 
                            data = data2.substring (data2.indexOf ('(')+1, data2.indexOf (')'));
                    }
                }
            }
            try 
            {     
                SnmpVarBind [] varbind = getRow (rowIndex);
                if ( varbind == null ) 
                    return;

                // A SnmpVarBind replaces the whole cell, OID included; a SnmpVar replaces only its
                // value.
                if (data instanceof SnmpVarBind)
	                varbind[colIndex] = (SnmpVarBind)data;
                else if (data instanceof SnmpVar)
	                varbind[colIndex].setVariable ((SnmpVar)data);
                else if (data instanceof String )
                {
	                try
	                {
	                    SnmpVar val;
	                    MibNode columnNode = (MibNode) nodes.elementAt(colIndex);
	                    MibNode refNode = null;
                        
                        // For an OBJECT IDENTIFIER syntax the string is taken as a MIB name; the numbered
                        // OID of that node is what gets stored.
                        if (columnNode.getSyntax().getType() == SnmpAPI.OBJID )
                        {
	                        refNode = mibOps.getMibNode(mibOps.getSnmpOID( (String) data ));
                            if ( refNode == null )
                            {
                                System.err.println ( SnmpUtils.getString("MibNode not available for the oid :")+" "+data);
                                return;
                            }
                            String oidStr = refNode.getNumberedOIDString();
                            if ( oidStr ==null )
                            {
                                System.err.println ( SnmpUtils.getString("Invalid data for table :")+" " + data );
                                return;
                            }
                            else
                            {
                                val = columnNode.getSyntax().createVariable( oidStr );
                            }
                        }
                        else
                        {
                            val = columnNode.getSyntax().createVariable((String) data);
                        }
	                    if (val == null ) 
                        {
	                        System.err.println( SnmpUtils.getString("Invalid data for table :")+" " + data );
	                        return;
	                    }
	                    (varbind[colIndex]).setVariable(val);
	                }                            
	                catch (Exception e) 
                    {
	                    System.err.println ( SnmpUtils.getString("Invalid data :")+" "+data+": "+e );
	                    return;
	                }
                }
                else 
                {
                    System.err.println ( SnmpUtils.getString("Invalid data for table :")+" " +data );
                    return;
                }


                // With sets off, the edited binding exists only in the row array just fetched and
                // is dropped.
                if (!performSets) return;
                SnmpPDU snmpPdu = new SnmpPDU ();
                snmpPdu.addVariableBinding (varbind[colIndex]);
                snmpPdu.setCommand (SnmpAPI.SET_REQ_MSG);
                // the agent, community and version of this bean (the write community for a set)
                try { setPduParams (snmpPdu); } catch (Exception e) { showErrorMessage (e.getMessage ()); return; }
                SnmpPDU returned = getSNMPResponse (snmpPdu);
                if (returned == null) 
                {
                    System.err.println (SnmpUtils.getString("Failed.")+" "+getErrorString());
                }
                else if (returned.getVariable (0) == null || !(returned.getVariable (0).toString()).equals (varbind[colIndex].getVariable().toString())) 
                {
                    System.err.println (SnmpUtils.getString("Set Failed.")+" "+returned.getVariable (0).toString());
                }
    	    }
            catch (Exception e) 
            {
                System.err.println ( SnmpUtils.getString("Invalid data :")+" "+data+": "+e );
            }
        }
        else 
        {
            System.out.println (SnmpUtils.getString("Error : ColumnIndex")+" "+colIndex+" "+SnmpUtils.getString("not found in Table"));
            return;
        }
    }


    /**
     * The Vector is kept by reference, and adjustColumns may remove entries from it. The selection
     * takes effect at the next table resolution.
     */
    public void setColumnsPolled( Vector columnsPolled)
    {
        this.columnsPolled=columnsPolled;
        return;
    }



    /**
     * Any value from 0 to SNMP_VARIABLE_BINDING_DATA is stored. 0 matches none of the constants,
     * so the cell accessors then return null.
     */
    public void setDataType ( int dataType ) 
    {
        if (dataType < 0){
             System.out.println (SnmpUtils.getString("Error : DataType cannot be negative"));
             return;
        }
        if (dataType > SnmpTable.SNMP_VARIABLE_BINDING_DATA)
            System.out.println (SnmpUtils.getString("Error : No such DataType"));
        else
            DATA_TYPE=dataType;
    }




    /**
     * Builds the table from an explicit list of column OIDs instead of a table OID. Unknown OIDs
     * are dropped, as are leading columns with an unaccepted access value. It then builds names
     * and editable flags, passes the names to the superclass and starts polling. tableOID,
     * notAccessibleColumns and the status flags are not touched.
     */
    public void setObjectIDList(String oidList[])
    {	
		int i;
        if (oidList == null) {
            return;
        }
        columns = new Vector();
        nodes   = new Vector();
        for (i = 0; i < oidList.length; i++) {
            columns.addElement(oidList[i]);
        }
        for (i = 0; i < columns.size(); i++) {
            nodes.addElement (mibOps.getMibNode(mibOps.getSnmpOID((String) columns.elementAt(i))));
        }
        Vector nColumns= new Vector();
        Vector nNodes=new Vector();
        for ( i=0;i<columns.size();i++){
            if ((MibNode)nodes.elementAt(i)!= null)
            {
                nColumns.addElement(columns.elementAt(i));
                nNodes.addElement(nodes.elementAt(i));
            }
            else
                System.out.println (SnmpUtils.getString("Error : Invalid Column OID"));
        }
        columns=nColumns;
        nodes=nNodes;
        if (nodes.size()==0)
            return;
        MibNode treeNode=null;
        // drop leading inaccessible columns
        while (columns.size() > 0)
        {
            treeNode = (MibNode) nodes.firstElement();
            // Only these three access codes keep a leading column; the first column with one of
            // them stops the dropping.
            if(treeNode.getAccess() != 43690 && treeNode.getAccess() != 43708 && treeNode.getAccess() != 43706 )
            {
                System.err.println(SnmpUtils.getString("Column inaccessible.  Drop :")+" "+treeNode);
                columns.removeElementAt(0);
                nodes.removeElementAt(0);
            }
            else
                break;
        }
        treeNode=null;
        columnNames = new String [columns.size()];
        editable = new boolean[columns.size()];
        for (i = 0; i < columnNames.length; ++i) 
        {
            columnNames[i] = (String)columns.elementAt(i);
            treeNode = (MibNode) nodes.elementAt(i);
            if (treeNode==null)
                break;
            if (treeNode.isWriteable()) {
                editable[i]= true;
            }       	
        }
    
        // treeNode is non-null only if at least one column survived, so an empty list never starts
        // a poll.
        if (treeNode!= null)
        {
            super.setObjectIDList(columnNames);
            startPollingTable ();
        }
    }

    
    /**
     * Sets host, MIB modules and table as given, each skipped when null. Polling is not started,
     * so a later setTableOID, refreshTable or startPollingTable is needed.
     */
    public void setParams(String host, String mibmodules, String tableOID)
    {
        if (host != null)
            setTargetHost(host);
        
        if (mibmodules != null)
            setMibModules(mibmodules);
        
        if( tableOID != null)
        {
        	try { setTableOIDWoStart(tableOID); 
        	}     
         	catch(DataException e)
        	{ System.out.println(e);}
        }        
    }

    
    /**
     * Stored in milliseconds; for example 5 becomes 5000. A running thread uses the new value at
     * its next sleep.
     */
    public void setPollInterval(int pollIntervalSeconds) 
    {
        if (pollIntervalSeconds < 0)
        { 
            System.out.println (SnmpUtils.getString("Error : Polling interval cannot be negative"));
            return;
        }
        pollInterval = pollIntervalSeconds * 1000;
    }
    

    public void setRetrievalMode( boolean retMode) 
    {
        this.RETRIEVAL_MODE=retMode;
    }
    

 
    /**
     * Goes straight to the SnmpTarget version, bypassing this class's setObjectIDList, which would
     * rebuild the columns and restart polling.
     */
    void setSuperObjectIDList(String oidList[]) 
    {	
        super.setObjectIDList(oidList);
    }	

    /**
     * Clears holesCount, resolves the table, sets the column heads as the superclass walk start,
     * and starts a fresh polling thread.
     */
    public void setTableOID(String tableOID ) throws DataException
    {
        holesCount=0;
        setTableOIDWoStart(tableOID);
        super.setObjectIDList(columnNames);
        startPollingTable();
    }
    

    /**
     * Searches the loaded modules in order and stops at the first node for the name that is not
     * imported. If none qualifies, module and treeNode are those from the last module tried.
     * isName is false when the numeric form of the resolved OID contains the input. For example,
     * ".1.3.6.1.2.1.2.2" gives false and "ifTable" gives true.
     */
    public void setTableOIDWoStart(String sTableOID ) throws DataException
    {

        lastInSubTreeIndex=0;
        MibModule module = null;
        MibNode treeNode = null;
        Enumeration e = getMibOperations().getMibModules();

        while(e.hasMoreElements())
        {
            module = (MibModule) e.nextElement();
            treeNode = module.getMibNode ( module.getSnmpOID(sTableOID) );
            
            if (treeNode != null  && !treeNode.isImportedNode())
                break;
        }

        if(module != null) 
        {        
            tableOID = module.getSnmpOID ( sTableOID );
            // A module that cannot form the OID returns here silently, leaving the previous
            // columns in place.
            if (tableOID == null )
                return;
            if (mibOps.toString(tableOID).indexOf(sTableOID) != -1) 
                isName = false;
            else 
                isName = true;
        }
        if( treeNode ==null) 
        {
            errorCode = 30;
            error = ErrorMessages.getErrorString (errorCode);
            throw new DataException (SnmpUtils.getString("Error : MIB node unavailable for OID."));
        }

        columns =        treeNode.getTableItems ();
        
        if (columnsPolled != null)
            adjustColumns ();

        if ( (columns == null) || (columns.size() == 0 ) ) 
        {
            errorCode = 39;
            error = ErrorMessages.getErrorString (errorCode);
            throw new DataException (SnmpUtils.getString("Error: Invalid Table OID")+" "+sTableOID);
        }

       Vector tempNodes= new Vector();
       Object tempVal;

       for(int j=0; j<columns.size(); j++)
       {
          // Column nodes are looked up by name in the module where the table node was found.
          tempVal=module.getMibNodeByName((String)columns.elementAt(j));
          tempNodes.addElement(tempVal);
       }

        nodes = (Vector) (tempNodes.clone());
        MibNode treeNode1 = null;    
        this.notAccessibleColumns.removeAllElements();
        this.notAccessibleColumnCount = 0;
        // drop leading inaccessible columns and remember them as index columns
        while (columns.size() > 0)
        {
            treeNode1 = (MibNode) nodes.firstElement();
            if(treeNode1.getAccess() != 43690 && treeNode1.getAccess() != 43708 && treeNode1.getAccess() != 43706 )
            {
                System.err.println(SnmpUtils.getString("Column inaccessible.  Drop :")+" "+treeNode1);
                this.notAccessibleColumns.addElement(columns.elementAt(0));
                columns.removeElementAt(0);
                nodes.removeElementAt(0);
                this.notAccessibleColumnCount ++;
            }
            else
                break;
        }

        columnNames = new String [columns.size()];
        editable = new boolean[columns.size()];
        for (int i = 0; i < columnNames.length; ++i) 
        {
            columnNames[i] = (String)columns.elementAt(i);
            treeNode1 = (MibNode) nodes.elementAt(i);
            if ((treeNode1 != null) && treeNode1.isWriteable()) 
            {
                editable[i] = true;
            }

        }
        // When several status columns exist, the last one wins ADDandDELcol, and an EntryStatus
        // column anywhere sets isEntryStatus.
        for(int k=0; k < nodes.size(); k++)
        {
            if (nodes.elementAt(k)!= null)
            {
                String type = ((MibNode) nodes.elementAt(k)).getSyntax().toString();
                if(type.equals ("RowStatus") || type.equals("EntryStatus"))
                {
                    if( type.equals ("EntryStatus"))
                        isEntryStatus=true;
                    isRowAddAndDel = true;
                    ADDandDELcol = k;
                }	
            }    
        }
    }


	
    /**
     * Like setCellValue, but edits the stored tableData row in place. The new value therefore
     * stays visible to getValueAt even when the SET is disabled or fails. Errors go through
     * showErrorMessage. colIndex is used on nodes before the try, so an out-of-range column throws
     * to the caller.
     */
    public void setValueAt(Object data, int rowIndex, int colIndex) 
    {
        MibNode node = (MibNode)nodes.elementAt (colIndex); 
        if (node.getSyntax().isEnumerated ()) 
        {
            if (node.getSyntax().getName().equals ("BITS"))
            {
                if (data instanceof String)
                {
                    String data2 = (String) data;
                    if (data2.indexOf ('(') != -1) 
                        data = data2.substring (0, data2.indexOf ('('));
                }
            }
            else
            {
                if (data instanceof String)
                {
                    String data2 = (String) data;
                    if (data2.indexOf ('(') != -1) 
                        data = data2.substring (data2.indexOf ('(')+1, data2.indexOf (')'));
                }
            }
        }
        try
        {
            if (data instanceof SnmpVarBind)
                getRowFromArray (rowIndex) [colIndex] = (SnmpVarBind)data;
            else if (data instanceof SnmpVar)
                getRowFromArray (rowIndex) [colIndex].setVariable ((SnmpVar)data);
            else if (data instanceof String )
            {
                try
                {
                    SnmpVar val;
                    MibNode columnNode = (MibNode) nodes.elementAt(colIndex);
                    MibNode refNode = null;

                    if (columnNode.getSyntax().getType() == SnmpAPI.OBJID )
                    {
                        refNode = mibOps.getMibNode(mibOps.getSnmpOID( (String) data ));
                        if ( refNode == null )
                        {
                            System.err.println ( SnmpUtils.getString("MibNode not available for the oid :")+" "+data);
                            return;
                        }
                        String oidStr = refNode.getNumberedOIDString();
                        if ( oidStr ==null )
                        {
                            System.err.println ( SnmpUtils.getString("Invalid data for table :")+" " + data );
                            return;
                        }
                        else
                        {
                            val = columnNode.getSyntax().createVariable( oidStr );
                        }
                    }
                    else
                    {
                        val = columnNode.getSyntax().createVariable((String) data);
                    }

                    if (val == null)
                    {
                        System.err.println( SnmpUtils.getString("Invalid data for table :")+" " + data );
                        return;
                    }
                        (getRowFromArray (rowIndex) [colIndex]).setVariable(val);
                }
                catch (Exception e)
                {
                     showErrorMessage ( SnmpUtils.getString("Invalid data :")+" "+data+": "+e );
                     return;
                }
            }
            else
            {
                System.err.println ( SnmpUtils.getString("Invalid data for table :")+" " +data );
                return;
            }
            
   
            if (!performSets)
                return;

            SnmpPDU snmpPdu = new SnmpPDU ();
            snmpPdu.addVariableBinding (getRowFromArray (rowIndex) [colIndex]);
            snmpPdu.setCommand (SnmpAPI.SET_REQ_MSG);
            // the agent, community and version of this bean (the write community for a set)
            try { setPduParams (snmpPdu); } catch (Exception e) { showErrorMessage (e.getMessage ()); return; }
            SnmpPDU returned = getSNMPResponse (snmpPdu);
            if (returned == null)
            {
                showErrorMessage (SnmpUtils.getString("Failed.")+" "+getErrorString());
            }
            else if (returned.getVariable (0) == null  || !(returned.getVariable (0).toString()).equals (getRowFromArray (rowIndex) [colIndex].getVariable().toString()))
            {
                showErrorMessage (SnmpUtils.getString("Set Failed.")+" "+returned.getVariable (0).toString());
            }
        } 
        catch (Exception exception)
        {
            showErrorMessage ( SnmpUtils.getString("Invalid data :")+" "+data+": "+exception );
        }
    }

    /**
     * Hook for error text from setValueAt and the SET parameter setup; it prints to standard error
     * unless a subclass overrides it.
     */
    protected void showErrorMessage (String errorMessage) 
    {
        System.err.println (errorMessage);
    }

    /**
     * Stops a running poll thread and starts a new one, whose run() resets the hole tracking and
     * polls from the head of the columns.
     */
    public void startPollingTable() 
    {   
        
        if ((thisThread != null) && (thisThread.isAlive()))    
            thisThread.stop();
        thisThread = null;
		thisThread = new Thread(this);
        thisThread.start();
    } 

    /**
     * Zeroes the interval first, so a thread that survives ends after its current pass, then stops
     * the thread. Exceptions are ignored.
     */
    public void stopPollingTable() 
    {
        setPollInterval(0);
        try 
        {
            if ( thisThread != null ) 
            {
                thisThread.stop();
                thisThread = null;
            }
        } 
        
        catch (Exception ex){}
    } 
}
