/*
 * Fetches an SNMP table a page at a time into a bean that shows a fixed number of visible rows.
 * setTableOID or setObjectIDList resolve the column MIB nodes, drop leading columns that fail the
 * access check, and seed two stacks with snapshots of oidList. The page methods then start run on
 * a new thread, which fetches up to numberVisibleRow rows by getnext or getbulk into tableData and
 * stringData and pushes the next page's starting OIDs with copyIndex. The stack serves walks from
 * the table's origin and stackInd serves walks begun at a given instance, chosen by modeOfGetting;
 * end_flag and end_flagInd record that the walk left the table. Columns whose first returned OID
 * lies outside their subtree are treated as holes and shown empty, and values of dropped index
 * columns are decoded from each row's instance.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpIpAddress;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 *
 * <p>
 * Provides a communication channel between target and Bean.Table Bean displays
 * data in a table format, a page of visible rows at a time.
 * <p>
 * In SnmpTables Bean MIB(Management Information Base) plays an important role.
 * This is used to obtain the tableOID,columnOIDs of the table to be displayed
 * on the Bean.
 * <p>
 * Methods for identifying the table type and for displaying the table in both
 * regular and augmented display modes have been provided in the bean.
 *
 */

public class ClippedTable extends SnmpTable
{

    // next option handling
    String[][] notAccessibleIndexes=null;
    /**
     * Next row of notAccessibleIndexes to fill; run resets it each cycle and
     * doGetNotAccessibleIndex advances it once per fetched row.
     */
    int notAccessibleRow = 0;

    /** To inform any indexes available */
    boolean notaccessible = false;

    /**
     * Count of valid entries in holes; only the first holesCount slots hold column positions, and
     * getHoles copies just those.
     */
    int holesCount = 0;

    /**
     * Number of isAllInSubTree calls since run last reset it; holes and valueIndex are worked out
     * only on the call made while this is 0.
     */
    int callCount = 0;

    /**
     * Column positions whose OID, at the first subtree check of a fetch, was already outside that
     * column's subtree.
     */
    int holes[] = null;

    Vector notAccessibleColumns = new Vector();

    /**
     * Last column found inside its subtree at the first check; later checks test only this column
     * to decide the end of the table.
     */
    int valueIndex = 0;

    /**
     * Leading columns dropped by setTableOID; while above zero, each fetched row's index values
     * are decoded into notAccessibleIndexes.
     */
    int notAccessibleCount = 0;

    /**
     * Read only by the doGetNext loop; set through stopCurrentThread.
     */
    boolean stop = false;

    /**
     * Each entry is a String[] snapshot of oidList made by CloneOid: the starting OIDs of a page
     * in origin mode, with the top entry being the next page's start after a fetch that did not
     * reach the end.
     */
    Stack stack = null;
    /**
     * Same page-start stack, for walks in FROM_INDEX mode.
     */
    Stack stackInd = null;

    /**
     * OIDs built by setIndexForIndex from stroid; setsubOidList puts them back into oidList before
     * the first getnext of an index walk.
     */
    SnmpOID[] subOidList = null;

    /**
     * Display strings, one row per visible row and one column per column OID; run reallocates it
     * on every poll cycle.
     */
    String[][] stringData = null;

    /** Determines whether to use get or getNext */
    boolean next = false;

    /** Number of columns to be displayed in the table. */
    int num_col =  0;

    /** Number of Rows to be displayed in the table. */
    int numberVisibleRow = 30;

    /** Number of Rows currently displayed in the table. */
    int row_count = 0;

    /**
     * Row count handed to run1; getPolledNumRows reports one less than this.
     */
    int temp_count = 0;

    /** List of indeces. */
    public int [] indeces;

    /** Used with get mode when end of table is reached */
    boolean end_flag = false;
    /**
     * End-of-table flag for FROM_INDEX walks, kept apart from end_flag so each mode's paging state
     * survives a switch.
     */
    boolean end_flagInd = false;

    boolean index_flag = false;
    /**
     * Guards run against a second concurrent entry; stopPolling clears it so the poll loop ends
     * after its current cycle.
     */
    boolean polling = false;

    /**
     * Index names and index MIB nodes of the table's entry; indexMibNodes is used to decode
     * instance strings into index values.
     */
    Vector indexNames = null;
    Vector indexMibNodes = null;


    /** to check whether 1st column is an external index */
    boolean isAugmentedTable = false;

    /** to indicate the tableType */
    boolean isAugmentedDisplay = false;

    /** to store the original tableoid */
    String tableoid = null;

    /** stores the augmented table oid */
    String augmentedTableoid = null;


    /**
     * Reset for each column in setTableOID, so it ends holding the enum count of the last column,
     * or 0.
     */
    int enumint_size = 0;
    /**
     * While false in FROM_INDEX mode, the first row of a walk is tried with a get on the exact
     * instance before getnext.
     */
    boolean next_1 = false;
    /**
     * Instance suffix that setIndexForIndex appends to every column OID.
     */
    String stroid = null;

    /**
     * Values of modeOfGetting: walk from the table's start, or from the instance given by stroid.
     */
    int FROM_ORIGIN = 1;
    int FROM_INDEX = 2;

    int modeOfGetting = FROM_ORIGIN;

    /**
     * The int[] OID of each column node, in column order, used as subtree roots by isAllInSubTree.
     */
    Vector colOIDs = null;

    /**
     * True only inside setAugmentedDisplay, so setTableOID then keeps tableoid, isAugmentedTable
     * and augmentedTableoid unchanged.
     */
    boolean shifting = false;

    /**
 * Constructs a ClippedTable bean and initializes it.
 */
    public ClippedTable(){}

    /**
     * Constructs a SnmpTables Bean and registers it with top level Applet.
     *
     */
    public ClippedTable(Applet aplt){
	super(aplt);
    }

    /**
     * Adds a row to the SnmpTables Bean.
     *
     * @param oid the object instance identifier without the specific
     * 			object instance value
     * @exception DataException to indicate an invalid argument passed
     * 			to a Bean
     */
    public void addRow(boolean temprora,String [] oid) throws DataException{
	// Sets the row's values through snmpSetList; with temprora true, the first column of syntax
	// EntryStatus becomes the target of a set to "1".
	super.snmpSetList(oid);
	if(temprora){
	    for (int i=0;i<oidList.length;i++){
		MibNode m = getColumnMibNode(i);
		if(m.getSyntax().toString().equals("EntryStatus")){
		    setSnmpOID(oidList[i]);
		    break;
		}
	    }
	    super.snmpSet("1");
	}
    }

    void copyIndex(){
	// After a fetch, oidList holds where the walk stopped, so this snapshot becomes the start of
	// the next page.
	String cpy[] = CloneOid.cloneArrayOid(oidList);
	if(modeOfGetting == FROM_INDEX)
	    stackInd.push(cpy);
	else
	    if(stack != null)
		stack.push(cpy);
    }



    private void doGetBulk(int y){
	// f marks a null binding in a bulk response and e marks a repetition that left the table.
	int f = 0;
	while(row_count++ < y){

	    SnmpVarBind tmpvar[][] =  snmpGetBulkVariableBindings();
	    if(tmpvar != null){
		int e = 0;
		int last = 0;
		// tmpvar is indexed by column then by repetition; each repetition r forms one table row.
		for(int r=0;r<tmpvar[0].length;r++){
		    last = r;
		    SnmpVarBind v[] = new SnmpVarBind[tmpvar.length];
		    for(int t=0;t<tmpvar.length;t++){
			if(tmpvar[t][r] == null){
			    // A null binding means a column ran out in this response. The rest of the response
			    // is dropped, and the next request restarts from the last complete repetition, or
			    // the fetch stops if there is none.
			    f=1;
			    break;
			}
			v[t] = tmpvar[t][r];
		    }
		    if(f==1)
			break;

		    int[] tmpoid = new int[rootoid.length+1];
		    for(int t=0;t<rootoid.length;t++)
			tmpoid[t] = rootoid[t];
		    tmpoid[tmpoid.length-1] =1;
		    // The first call of a fetch also records holes, so this check decides the end of the
		    // table from valueIndex alone.
		    if(!isAllInSubTree(v)){
			e=1;
			if(modeOfGetting == FROM_INDEX)
			    end_flagInd = true;
			else
			    end_flag = true;
			break;
		    }
		    else{
			if(modeOfGetting == FROM_INDEX)
			    end_flagInd = false;
			else
			    end_flag = false;
		    }


		    for(int t=0;t<columns.size();t++){
			Object obj = mibOps.toString(v[t].getVariable(),v[t].getObjectID());
			// A response may carry more repetitions than rows left; this guard keeps writes within
			// the y rows of stringData.
			if((row_count-1 < y)){
			    int holeColumn = 0;
			    // Hole columns are shown as empty strings, because their binding belongs to a
			    // later column or beyond the table.
			    if(holesCount != 0)
				for(int q=0;q<getHoles().length;q++)
				    if(getHoles()[q] == t)
					holeColumn=1;
			    if(holeColumn == 1)
				stringData[row_count-1][t] = "";
			    else
				stringData[row_count-1][t] = mibOps.toString(v[t].getVariable(),v[t].getObjectID());
			}

		    }
		    if(e==1)
			break;

		    if(notAccessibleCount > 0){
			doGetNotAccessibleIndex(v[0]);
		    }
		    tableData.addElement(v);
		    row_count++;


		}

		// The walk left the table, so oidList takes the OIDs of the repetition that crossed out,
		// and the fetch stops.
		if(f==0 && e == 1){
		    for(int t=0;t<oidList.length;t++)
			oidList[t] = tmpvar[t][last].getObjectID();
		    break;
		}
		if(f==1){
		    // last is the repetition holding the null binding, so last-1 is the final complete
		    // one.
		    if(last == 0)
			break;
		    for(int t=0;t<oidList.length;t++)
			oidList[t] =tmpvar[t][last-1].getObjectID();
		    f=0;
		}
		row_count--;
	    }else{

		// A null response is reported and treated as the end of the table, so copyIndex will not
		// push a page start.
		showErrorMessage(getErrorString());
		if(modeOfGetting == FROM_INDEX)
		    end_flagInd = true;
		else
		    end_flag = true;
		break;
	    }
	}
    }


    private void doGetNext(int y){

	while(row_count++ < y && !stop){
	    // Refreshes indeces every third row (row_count 1, 4, 7, ...) so a long fetch shows
	    // progress.
	    if(row_count % 3 == 1){
		temp_count = row_count;run1();}
	    SnmpVarBind v[] = null;
	    // An index walk first tries a get on the exact instance; if that yields nothing, oidList
	    // is reset to subOidList and getnext returns the following row.
	    if(modeOfGetting == FROM_INDEX && !next_1)
		{
		    if(row_count == 1)
			v = snmpGetVariableBindings();
		    if(v == null){
			if(row_count == 1)
			    setsubOidList();
			v = snmpGetNextVariableBindings();
		    }
		}
	    else
		v =  snmpGetNextVariableBindings();

	    if (v==null){
		showErrorMessage(getErrorString());
		if(modeOfGetting == FROM_INDEX)
		    end_flagInd = true;
		else
		    end_flag = true;
		break;
	    }
	    else if(getErrorCode() != -1 && getErrorCode() != 0){
		showErrorMessage(getErrorString());
		break;
	    }
	    int[] tmpoid = new int[rootoid.length+1];
	    for(int t=0;t<rootoid.length;t++)
		tmpoid[t] = rootoid[t];
	    tmpoid[tmpoid.length-1] =1;

	    // Tested on oidList, not on v, after the getnext call.
	    if(!isAllInSubTree()){
		if(modeOfGetting == FROM_INDEX)
		    end_flagInd = true;
		else
		    end_flag = true;
		break;
	    }else{
		if(modeOfGetting == FROM_INDEX)
		    end_flagInd = false;
		else
		    end_flag =false;
	    }
	    // Each column's string goes to stringData unless its position is a hole.
	    for(int t=0;t<oidList.length;t++) {
		Object obj = mibOps.toString(v[t].getVariable(),v[t].getObjectID());

		if((row_count-1 < y)){
		    int holeColumn = 0;
		    if(holesCount != 0)
			for(int q=0;q<getHoles().length;q++)
			    if(getHoles()[q] == t)
				holeColumn=1;
		    if(holeColumn == 1)
			stringData[row_count-1][t] = "";
		    else
			stringData[row_count-1][t] = mibOps.toString(v[t].getVariable(),v[t].getObjectID());
		}
	    }
	    if(notAccessibleCount > 0){
		doGetNotAccessibleIndex(v[0]);
	    }
	    tableData.addElement(v);
	}
    }


    private void doGetNotAccessibleIndex(SnmpVarBind tmp){
	// Splits the instance part of the row's first OID into values of the entry's index nodes and
	// stores their strings in the next row of notAccessibleIndexes.
	SnmpOID snmpOid = tmp.getObjectID();
	MibNode m_node = mibOps.getMibNode(snmpOid);
	String str = mibOps.getInstanceString(snmpOid);

	Vector indexNodes = m_node.getIndexes(mibOps);
	Vector vtmp = m_node.getSyntax().decodeInstanceString(str,indexNodes);
	for(int i=0;i<vtmp.size();i++){
	    MibNode mn = (MibNode)indexNodes.elementAt(i);
	    SnmpVar var = (SnmpVar)vtmp.elementAt(i);
	    SnmpOID oid = mibOps.getSnmpOID(mn.getLabel());
	    String ret = mibOps.toString(var,oid);
	    // A string index whose label contains "Address" is shown as a dotted IP address built from
	    // its bytes.
	    if(var instanceof SnmpString && mn.getLabel().indexOf("Address") != -1){
		SnmpIpAddress ipaddr = new SnmpIpAddress(var.toBytes());
		ret = ipaddr.toString();
	    }

	    notAccessibleIndexes[notAccessibleRow][i]=ret;
	}
	notAccessibleRow++;

    }

    /**
     * Empties all the entries of the stack.
     *
     */
    public void emptyStack(){
	// Pops every snapshot, so oidList ends as the bottom one (the first page's start), which is
	// pushed back as the sole entry before refetching.
	if(stack == null) return;
	while(!stack.empty()){
	    SnmpOID[] o = CloneOid.getOidList((String[])stack.pop());
	    oidList = o;
	}
	String[] c = CloneOid.cloneArrayOid(oidList);
	stack.push(c);
	Thread thr = new Thread(this);
	thr.start();
    }

    /**
* Empty the stackInd.
*/
    public void emptyStackInd(){
	// Leaves oidList at the bottom snapshot and the stack empty, with no fetch started.
	if(stackInd == null) return;
	while(!stackInd.empty()){
	    SnmpOID[] o = CloneOid.getOidList((String[])stackInd.pop());
	    oidList = o;
	}
    }

    protected void finalize() throws Throwable{
	thisThread.stop();
	super.finalize();
    }

    public Vector getAllColumnNodes(){
	// The table node's full column list, resolved to MIB nodes, including columns setTableOID
	// dropped as inaccessible.
	SnmpOID oid = mibOps.getSnmpOID(tableoid);
	MibNode m = mibOps.getMibNode(oid);
	Vector v = m.getTableItems();
	return mibOps.getNodesFromNames(v);
    }

    public int getColumnIndex(String columnName){
	int index;
	MibNode node = mibOps.getMibNode(columnName);
	if(node == null) System.out.println("Error : Invalid column name");
	// Vector.indexOf gives -1 when the node is not one of the table's columns.
	index = getAllColumnNodes().indexOf(node);
	return index;
    }

    public Vector getColumnMibNodes(){
	return nodes;
    }


    /**
     * Getting the columns.
     *
     */
    public Vector getColumns(){
	return columns;
    }


    public void getCurrentPage(){
	// Reloads the page on screen. Trace: stack [p1, p2] after showing page 1 with p2 pushed; pop
	// p2 and peek p1 to refetch page 1. After an end-of-table fetch nothing was pushed, so the
	// peek alone returns the current start.
	if(modeOfGetting == FROM_INDEX){
	    if(stackInd.size() > 1){
		if(!end_flagInd){
		    SnmpOID[] o = CloneOid.getOidList((String[])stackInd.pop());
		    oidList = o;
		}
		SnmpOID[] os = CloneOid.getOidList((String[])stackInd.peek());
		oidList = os;
	    }
	    if(stackInd.size() == 1 && end_flagInd){
		SnmpOID[] o = CloneOid.getOidList((String[])stackInd.peek());
		oidList = o;
	    }
	}else {
	    if(stack.size() > 1){
		if(!end_flag){
		    SnmpOID[] o = CloneOid.getOidList((String[])stack.pop());
		    oidList = o;
		}
		SnmpOID[] os = CloneOid.getOidList((String[])stack.peek());
		oidList = os;
	    }
	    if(stack.size() == 1 && end_flag){
		SnmpOID[] o = CloneOid.getOidList((String[])stack.peek());
		oidList = o;
	    }
	}
	Thread thr = new Thread(this);
	thr.start();
    }


    public int[] getHoles(){
	// A copy sized to holesCount, since holes itself is allocated with one slot per column.
	int tmpholes[] = new int[holesCount];
	for(int i = 0;i< holesCount ;i++){
	    tmpholes[i] = holes[i];
	}
	return tmpholes;
    }

    /**
     * Getting the indexMibNode.
     *
     */

    public Vector getIndexMibNodes(){
	return indexMibNodes;
    }


    /**
     * Getting the index names.
     *
     */

    public Vector getIndexNames(){
	return indexNames;
    }


    /**
     * Getting the instance string for the Get operation.
     *
     */

    public String getInstanceStr(int x){
	String instr ="";
	// A negative row or an empty table gives an empty string.
	if((x<0) || (tableData.size() == 0))
	    return instr;
	else{
	    int j;
	    // A row past the end falls back to row 0.
	    if(x >= tableData.size())
		x -=x;

	    SnmpVarBind[] v = (SnmpVarBind[])tableData.elementAt(x);
	    SnmpOID s = v[0].getObjectID();
	    int r[] = (int[])s.toValue();
	    // Copies the sub-identifiers after the entry OID and column number. Trace: entry of 9
	    // sub-identifiers and OID entry.2.5 (length 11): the loop runs 0 times and the last append
	    // gives "5"; entry.2.10.3 gives "10.3".
	    for(j = 0;j < r.length - rootoid.length-2;j++)
		instr +=  r[rootoid.length+j+1] + ".";
	    Vector rsS = null;
	    instr +=  r[rootoid.length+j+1];

	    // The numeric suffix is returned only if the leaf syntax can decode it against
	    // indexMibNodes; otherwise null.
	    rsS = mibOps.getLeafSyntax(new SnmpOID(r)).decodeInstanceString(instr.toString(), indexMibNodes);

	    if (rsS == null)
		return null;
	    String instance = "";
	    if ( rsS != null)
		{
		    SnmpVar svar = (SnmpVar) rsS.elementAt(0);
		    instance = svar.toString();
		    for (int i = 1; i< rsS.size(); i++)
			{
			    svar = (SnmpVar) rsS.elementAt(i);

			    instance += ("." + svar.toString () );
			}
		}
	    return instr;
	}
    }


    /**
     * To return the mode (table / index) of getting the table.
     *
     */

    public int getModeOfGettingTable(){
	return modeOfGetting;
    }



    /**
     * Determines if getnext is to be performed.
   */
    public boolean getNext(){
	return next;
    }


    public Vector getNotAccessIndexColumns(){
	return notAccessibleColumns;
    }


    public String[][] getNotAccessibleIndex(){
        // Null unless setTableOID dropped an index column and run has allocated the buffer.
        if(! notaccessible || notAccessibleIndexes == null ) return null;

	int count = 0;
	// Filled rows are contiguous from 0, since notAccessibleRow counts up from 0, so counting
	// non-null first cells gives the number of rows.
	for (int i=0; i<notAccessibleIndexes.length; ++i) {
	   if (notAccessibleIndexes[i][0] != null) {
	       ++count;
	   }
        }
	String[][] tmp = new String[ count ][notAccessibleColumns.size()];
	for(int i=0;i<tmp.length;i++)
	    for(int j=0;j<tmp[0].length;j++)
		if(notAccessibleIndexes[i][j] != null )
		    tmp[i][j] = notAccessibleIndexes[i][j];
	return tmp;
    }


    /**
 * Getting the column count.
   */
    public int getNumCols(){
	return num_col;
    }


    /**
     * Getting the number of visible rows.
   */
    public int getNumOfVisibleRows(){
	return numberVisibleRow;
    }

    public boolean getOverwriteCMI() {
      return mibOps.getOverwriteCMI();
    }


    public int getPageSize(){
	// Number of saved page starts for the current mode; it starts at 1 and grows by one per fetch
	// that did not reach the end.
	if(modeOfGetting == FROM_ORIGIN){
	    if(stack == null)return 0;
	    return stack.size();
	}else {
	    if(stackInd == null)return 0;
	    return stackInd.size();
	}
    }

    public int getPolledNumRows(){
	// row_count ends one past the rows fetched because the loop test increments it. Trace: 5 rows
	// then the end, the sixth pass breaks with row_count 6, so this returns 5.
	return temp_count-1;
    }


    public String getSerializedMibFileName() {
      return mibOps.getSerializedMibFileName();
    }


    public Vector getSnmpVarVec( int x ) {
	if((x<0) || (tableData.size() <= x)){
	    return null;
	}
	SnmpVarBind[] v = (SnmpVarBind[])tableData.elementAt(x);
	SnmpOID snmpOID = v[0].getObjectID();

	String instanceString = getInstanceStr(x);

	if (instanceString == null) {
	    return null;
	}

	// Replaces indexMibNodes with the indexes of this row's own column node before decoding.
	indexMibNodes = mibOps.getMibNode(snmpOID).getIndexes(mibOps) ;
	return mibOps.getLeafSyntax( snmpOID ).decodeInstanceString(instanceString, indexMibNodes);
    }


    /**
     * Getting the string value at particular row and column.
     */
    public String getStringValueAt(int row,int col){
	// Any row or column beyond the last fetch gives null.
	if(stringData == null) return null;
	if(stringData.length <= row)return null;
	if(stringData[0].length <= col) return null;
	return stringData[row][col];
    }

    boolean isAllInSubTree(){
	// Runs only on the first call of a fetch, and only when there is one column OID per oidList
	// entry. Trace: columns A, B, C where B's first OID is already past B: holes=[1],
	// holesCount=1, valueIndex=2, and later calls test C only.
	if(colOIDs != null && callCount == 0 && colOIDs.size() == oidList.length){
	    holes = new int[colOIDs.size()];
	    for(int i = 0;i< colOIDs.size();i++){
		if(!SnmpTarget.isInSubTree((int[])colOIDs.elementAt(i),oidList[i]))
		    holes[holesCount++] = i;
		else
		    valueIndex = i;
	    }
	}
	callCount++;

	if(!SnmpTarget.isInSubTree((int[])colOIDs.elementAt(valueIndex),oidList[valueIndex]))
	    return false;
	return true;
    }

    boolean isAllInSubTree(SnmpVarBind[] v){

	if(colOIDs != null && callCount == 0 && colOIDs.size() == oidList.length){
	    holes = new int[colOIDs.size()];
	    for(int i = 0;i< colOIDs.size();i++){
		if(!SnmpTarget.isInSubTree((int[])colOIDs.elementAt(i),v[i].getObjectID()))
		    holes[holesCount++] = i;
		else
		    valueIndex = i;
	    }
	}
	callCount++;
	if(!SnmpTarget.isInSubTree((int[])colOIDs.elementAt(valueIndex),v[valueIndex].getObjectID()))
	    return false;

	return true;
    }


    /**
     * To check whether the table is augmented display is on or not.
     *
     */
    public boolean isAugmentedDisplay(){
	return isAugmentedDisplay;
    }


    /**
 * To check whether tableType is an augmented type or not.
 *
     */

    public boolean isAugmentedTable(){
	return isAugmentedTable;
    }


    /**
     * Method for retrieving Editable Data.
     *
     * @param row index from which the data is to be fetched
     * @param col index from which the data is to be fetched
     * @return <code>true</code> if write access is allowed otherwise <code>false</code>
     */
    public boolean isCellEditable(int row, int col){
	// Writability comes from editable, filled from each column node's isWriteable when the columns
	// were set.
	if (row >=0 && col >=0) {
	    if (row >= tableData.size()) {
		System.out.println
		    (SnmpUtils.getString("Error : Row index ")+ " " +row + " "
		     + SnmpUtils.getString(" not found in Table"));
		return false;
	    }
	    else {
		if (columns != null && col >= columns.size()) {
		    System.out.println
			(SnmpUtils.getString("Error : Column index")+ " " +col + " "
			 +SnmpUtils.getString(" not found in Table"));
		    return false;
		}
		else {
		    if (editable == null) {
			return false;
		    }
		    return editable[col];
		}
	    }
	}
	else {
	    System.out.println
		(SnmpUtils.getString("Error : Index cannot be negative"));
	    return false;
	}

    }


    /**
     * To check whether end of table is reached or not.
     *
     */
    public boolean isEndOfTable(){
	if(modeOfGetting == FROM_ORIGIN)
	    return end_flag;
	else
	    return end_flagInd;
    }

  public boolean isLoadFromCompiledMibs(){
    return mibOps.isLoadFromCompiledMibs();
  }

  public boolean isLoadFromSerializedMibs() {
    return mibOps.isLoadFromSerializedMibs();
  }

    public boolean isReadDesc(){
	return mibOps.isReadDesc();
    }

    public boolean isSerializeMibs() {
      return mibOps.isSerializeMibs();
    }


    /**
 * To refresh the table.Not implemented now
 *
     */
    protected void refresh(){}


    /**
     * Method to run the snmp get/getnext operation.
     *
     */

    public void run(){
	// The check and set are done under the lock so two threads started by page methods cannot both
	// poll.
	synchronized(this){
	    if(polling) return;
	    polling = true;
	}
    // Fresh buffer for decoded index values of this run: up to 1001 rows of 100 values.
    notAccessibleIndexes = new String[1001][100];
    notAccessibleRow = 0;
	valueIndex = 0;
	holesCount = 0;
	callCount  =0;
	if (oidList == null){
	    polling = false;
	    return;
	}

	// Derives the table from the first column: the column's parent is the entry and its parent the
	// table, so for ifDescr, tableoid is ifTable and rootoid is ifTable.1.
	if(tableoid == null  || oidList.length != num_col) {
	    MibNode node = mibOps.getMibNode(oidList[0]);
	    tableoid = node.getParent().getParent().getLabel();
	    rootoid = (int [])  mibOps.getSnmpOID(tableoid+".1").toValue();
	    num_col = oidList.length;
	    indexMibNodes = node.getIndexes(mibOps);
	}

	SnmpOID tmpList[] = oidList.clone();

	row_count = 0;

	if(modeOfGetting == FROM_INDEX)
	    end_flagInd = false;
	else
	    end_flag = false;

	while(polling){
	    try{
		// A visible row count of 0 ends the run without fetching.
		if(numberVisibleRow == 0)break;
		notAccessibleRow = 0;
		int y = numberVisibleRow;
		stringData = new String[y][num_col];

		SnmpVarBind tmpvar[][] =  null;

		// With no target host, tableData is left from the previous fetch.
		if(targetHost == null || targetHost.trim().equals("") || oidList == null) {
		    // No agent available
		} else {
		    tableData = new Vector();

		    if(getRetrievalMode())
			doGetNext(y);
		    else
			doGetBulk(y);
		}
		temp_count = row_count;run1();
		// A page start is pushed only if the walk has not left the table, so the end page adds no
		// entry.
		if(modeOfGetting == FROM_INDEX){
		    if(!end_flagInd) copyIndex();
		}
		else{
		    if(!end_flag) copyIndex();
		}
		oidList = tmpList;
		// A poll interval of 0 or less makes run fetch once.
		if(pollInterval <= 0) break;
		Thread.currentThread().sleep(pollInterval);
	    }catch(Exception e) {
		System.err.println ( SnmpUtils.getString("Error in SnmpTable Bean")+" "+e ) ;
		e.printStackTrace();
		if(pollInterval <= 0) break;
		try{
		    Thread.sleep(pollInterval);
		}catch(InterruptedException ie){
		}
	    }
	}
	polling = false;
    }


    /**
     * Method to determine the current index of the table.
     *
     */

    public void run1(){
	// indeces maps displayed rows to data rows in order, 0 to temp_count-2, and needs at least one
	// fetched row.
	if(temp_count > 1){
	    indeces = new int[temp_count-1];
	    for(int i = 0;i<indeces.length;i++)
		indeces[i] = i;
	    refresh();
	}
    }


    /**
     *  To shift the display of the table to either origin or augmented
     *  table type.
     */
    public void setAugmentedDisplay(boolean value){

	// Has no effect unless setTableOID found the table to be augmented.
	if(!isAugmentedTable) return;

	isAugmentedDisplay = value;
	shifting = true;
	try{
	    if(isAugmentedDisplay)
		setTableOID(augmentedTableoid);
	    else
		setTableOID(tableoid);
	}catch(DataException e){
	    System.out.println(SnmpUtils.getString ("Error in shifting tableoid :")+" " + e.toString());
	}
	shifting = false;
    }




    public void setIndex(){
	// next true fetches the page starting at the top entry, pushed after the current page. next
	// false goes back. Trace: [p1, p2, p3] showing page 2: pop p3, pop p2, peek p1, and the fetch
	// pushes p2 again. If page 2 was the end, p3 was never pushed, so one pop and a peek suffice.
	if(stack.empty()) return;
	if(next){
	    SnmpOID[] s = CloneOid.getOidList((String[])stack.peek());
	    oidList = s;
	}else {
	    SnmpOID[] o = CloneOid.getOidList((String[])stack.pop());
	    oidList = o;
	    // An emptied stack gets the popped start pushed back, so it always keeps at least one
	    // entry.
	    if(stack.empty()){
		String[] c = CloneOid.cloneArrayOid(oidList);
		stack.push(c);
	    }else{
		if(end_flag){
		    SnmpOID[] so = CloneOid.getOidList((String[])stack.peek());
		    oidList = so;
		}else {
		    SnmpOID[] os = CloneOid.getOidList((String[])stack.pop());
		    oidList = os;
		    if(stack.empty()){
			String[] c = CloneOid.cloneArrayOid(oidList);
			stack.push(c);
		    }else{
			SnmpOID[] sqo = CloneOid.getOidList((String[])stack.peek());
			oidList = sqo;
		    }
		}
	    }
	}
	Thread thr = new Thread(this);
	thr.start();

    }

    public void setIndexForIndex(){
	Object obj = null;
	Object obj1 = null;
	SnmpOID[] tmpoidlist = new SnmpOID[oidList.length];
	// Appends stroid to each column's numbered OID, for example a column OID ending in .2 with
	// stroid "5" becomes ....2.5.
	for(int i=1;i<=oidList.length;i++){
	    StringBuffer oidnew =  new StringBuffer();
	    MibNode mnode = getColumnMibNode(i-1);
	    oidnew.append(mnode.getNumberedOIDString() + "." + stroid);
	    tmpoidlist[i-1] = new SnmpOID(oidnew.toString());
	}
	oidList = tmpoidlist;
	// Kept as subOidList so doGetNext can restore these OIDs if the first get fails.
	subOidList = oidList;
	String[] c = CloneOid.cloneArrayOid(oidList);
	stackInd.push(c);
	Thread thr = new Thread(this);
	thr.start();
    }

    public void setIndexInd(){
	// Same paging steps as setIndex, applied to stackInd for walks begun at an instance.
	if(stackInd.empty()) return;
	if(next){
	    SnmpOID[] s = CloneOid.getOidList((String[])stackInd.peek());
	    oidList = s;
	}else {
	    SnmpOID[] o = CloneOid.getOidList((String[])stackInd.pop());
	    oidList = o;
	    if(stackInd.empty()){
		String[] c = CloneOid.cloneArrayOid(oidList);
		stackInd.push(c);
	    }else if(end_flagInd){
		SnmpOID[] so = CloneOid.getOidList((String[])stackInd.peek());
		oidList = so;
	    }else {
		SnmpOID[] os = CloneOid.getOidList((String[])stackInd.pop());
		oidList = os;
		if(stackInd.empty()){
		    String[] c = CloneOid.cloneArrayOid(oidList);
		    stackInd.push(c);
		}else{
		    SnmpOID[] sqo = CloneOid.getOidList((String[])stackInd.peek());
		    oidList = sqo;
		}
	    }
	}
	Thread thr = new Thread(this);
	thr.start();
    }

  public void setLoadFromCompiledMibs(boolean bool) {
    mibOps.setLoadFromCompiledMibs(bool);
  }

  public void setLoadFromSerializedMibs(boolean bool) {
    mibOps.setLoadFromSerializedMibs(bool);
  }

    /**
     * To select the type of table i.e., table or index.
     *
     */

    public void setModeOfGettingTable(int mode){
	modeOfGetting = mode;
    }


    /**
 * Sets whether getnext is to be performed.
   */
    public void setNext(boolean nxt){
	next = nxt;
    }


    public void setNext_1(boolean nxt){
	next_1 = nxt;
    }

    /**
 * Sets the number of columns to  <code>num_col</code>.
   */
    public void setNumCols(int cols){
	num_col = cols;
    }


    /**
     * Sets the maximum number of rows which are to be
     * fetched on an operation.
     *
     * @param rowcount number of maxPolledRows
     */
    public void setNumOfVisibleRows(int rowcount){
	// Negative counts are rejected; 0 makes run stop before fetching.
	if(rowcount < 0)
	    System.out.println
		(SnmpUtils.getString("Error : Row count cannot be negative"));
	else
	    numberVisibleRow = rowcount;
    }
    /**
     * Sets <code>oids</code> as the
     * OIDs of the table.
     *
     * @param oids array of OIDs in string format
     */
    public void setObjectIDList(String[] oids) {

	if(oids == null) {
	    return;
	}
	columns = new Vector();
	nodes   = new Vector();
	for(int i =0;i<oids.length ;i++ ) {
	    if(oids[i] != null && !oids[i].equals("")){
		// Trailing numeric sub-identifiers are stripped to get the column label, so "ifDescr.1"
		// becomes "ifDescr". An entry made only of digits keeps its first sub-identifier.
		int dot= oids[i].lastIndexOf(".");
		String last_s = oids[i].substring(dot+1);

		// strip trailing numeric sub-identifiers to get the column label
		while(dot != -1 && Character.isDigit(last_s.charAt(0))){
		    oids[i] = oids[i].substring(0,oids[i].lastIndexOf("."));
		    dot= oids[i].lastIndexOf(".");
		    last_s = oids[i].substring(dot+1);
		}
		columns.addElement(last_s);
	    }
	}
	// Columns are resolved by label; labels with no MIB node are dropped in the next loop with an
	// error.
	for(int i = 0;i<columns.size();i++)
	    nodes.addElement(mibOps.getMibNode((String)columns.elementAt(i)));

	Vector cols  = new Vector();
	Vector nodes1 = new Vector();
	for(int i = 0; i < columns.size(); i++){
	    MibNode node = (MibNode)nodes.elementAt(i);
	    if(node != null){
		cols.addElement( columns.elementAt(i)) ;
		nodes1.addElement( nodes.elementAt(i)) ;
	    } else
		System.out.println(SnmpUtils.getString("Error : Invalid Column OID"));
	}

	columns = cols;
	nodes   = nodes1;

	if (nodes.size() == 0) {
	}
	else {
	    // Leading columns whose access is not one of these three codes are dropped; the first
	    // column that passes ends the loop.
	    while (columns.size() > 0) {
		MibNode firstNode    = (MibNode) nodes.firstElement();
		if ( (firstNode.getAccess() == 0xaaaa) ||
		     (firstNode.getAccess() == 0xaabc) ||
		     (firstNode.getAccess() == 0xaaba) ) {
		    break;
		}
		else {
		    System.err.println(SnmpUtils.getString("Column inaccessible.  Drop: ")+" "+firstNode);
		    columns.removeElementAt(0);
		    nodes.removeElementAt(0);
		}
	    }
	    cols = null;
	    columnNames = new String[columns.size()];
	    editable = new boolean[columns.size()];
	    for(int i = 0; i < columnNames.length; i++){
		columnNames[i] = (String)columns.elementAt(i);
		MibNode node = (MibNode)nodes.elementAt(i);
		if(node == null) break;
		if(node.isWriteable())
		    editable[i] = true;
	    }
	    super.setSuperObjectIDList(columnNames);
	}

	// Both stacks restart with the current oidList as the first page start.
	stack = new Stack();
	stackInd = new Stack();
	String[] c = CloneOid.cloneArrayOid(oidList);
	stack.push(c);
	colOIDs = new Vector();
	for(int i=0;i<nodes.size();i++)
	    colOIDs.addElement(((MibNode)nodes.elementAt(i)).getOID());
    }

  public void setOverwriteCMI(boolean flag) {
    mibOps.setOverwriteCMI(flag);
  }

    public void setReadDesc(boolean bool){
	mibOps.setReadDesc(bool);
    }

  public void setSerializeMibs(boolean bool) {
    mibOps.setSerializeMibs(bool);
  }

  public void setSerializedMibFileName(String serMib) {
    mibOps.setSerializedMibFileName(serMib);
  }

    /**
 * Sets the SnmpOID list.
   */
    public void setSnmpOIDList(SnmpOID[] oids){
	oidList = oids;
	// The given OIDs become the sole page start in origin mode, and stackInd is emptied.
	stack = new Stack();
	stackInd = new Stack();
	String[] c = CloneOid.cloneArrayOid(oidList);
	stack.push(c);
    }
    public void setStringOID(String s){
	stroid = s;
    }


    /**
 * Sets value at row <code>rowIndex</code> and column <code>columnIndex</code> of
   * table to <code>aValue</code>.
   */
    public void setStringValueAt(String aValue, int rowIndex, int columnIndex) {
	// No bounds check, so indexes outside the last fetch throw ArrayIndexOutOfBoundsException.
	stringData[rowIndex][columnIndex] = aValue;
    }


    public void setTableOID(String oid) throws DataException{
	// While shifting, the original table OID stays in tableoid so the display can switch back.
	if(!shifting)
	    tableoid = oid;
	tableData.setSize(0);
	valueIndex = 0;
	notaccessible = false;
	notAccessibleColumns.removeAllElements();
	notAccessibleCount = 0;
	holesCount = 0;
	MibModule mTable = null;
	MibNode mnode = null;
	// Takes the first MIB module that defines the OID as its own node, not as an import.
	Enumeration enumer = getMibOperations().getMibModules();
	while (enumer.hasMoreElements()) {
	    mTable = (MibModule) enumer.nextElement();
	    mnode = mTable.getMibNode(oid);
	    if ( (mnode != null) && (mnode.isImportedNode() == false) ) {
		break;
	    }
	}

	// The entry node, table OID plus ".1", must exist in that module or the table is rejected with
	// error code 39.
	SnmpOID tableOID = mibOps.getSnmpOID(oid+".1");
	MibNode firstTableNode = null;
	if(tableOID != null)
	    firstTableNode = mTable.getMibNode(tableOID);
	if(firstTableNode == null){
	    errorCode = 39;
	    error = ErrorMessages.getErrorString(errorCode);
	    throw(new DataException
		  (SnmpUtils.getString("Error: Invalid Table OID: ")+" "+ oid));
	}
	if(!shifting){
	    isAugmentedTable = firstTableNode.getIsAugmented();
	}

	// To get a null check
	if (mnode == null)
	    {
		errorCode = 30;
		error = ErrorMessages.getErrorString(errorCode);
		throw(new DataException(SnmpUtils.getString("Error: MIB node unavailable for OID. ")
					+" "+oid));
	    }

	indexNames = firstTableNode.getIndexNames();
	columns = mnode.getTableItems();
	Vector tempV = mnode.getChildList();
	Vector index = new Vector();
	// A first column with external indices also marks the table as augmented.
	if(tempV.size() > 0){
	    MibNode tmpcol = (MibNode)tempV.elementAt(0);
	    index = tmpcol.getExternalIndices();
	}
	if(index.size() > 0)
	    isAugmentedTable = true;

	if ((columns != null) && (columns.size() != 0) ) {

	    Vector cols2 = new Vector();
	    for(int i = 0;i< columns.size();i++)
		cols2.addElement(mTable.getMibNodeByName((String) columns.elementAt(i)));
	    nodes = (Vector) cols2.clone();
	    cols2 = null;
	    MibNode firstNode    = null;
	    indexMibNodes = ((MibNode)nodes.elementAt(0)).getIndexes(mibOps);
	    // augmentedTableoid is the table holding the first index node, found as that node's
	    // grandparent.
	    if(!shifting){
		    MibNode tmpIndNode = (MibNode)indexMibNodes.elementAt(0);
		    if(tmpIndNode == null){
			    errorCode = 40;
			    error = ErrorMessages.getErrorString(errorCode);
			    throw(new DataException(SnmpUtils.getString("Error: External Index for table not found ")+" "+oid));
		    }
		    augmentedTableoid = tmpIndNode.getParent().getParent().toString();
	    }
	    // Dropped leading columns are recorded in notAccessibleColumns, and notAccessibleCount
	    // makes each fetch decode their values from row instances.
	    while(columns.size()>0){
		num_col = columns.size();
		firstNode    = (MibNode) nodes.firstElement();
		if ( (firstNode.getAccess() == 0xaaaa) ||
		     (firstNode.getAccess() == 0xaabc) ||
		     (firstNode.getAccess() == 0xaaba) ) {
		    break;
		}
		else {
		    System.err.println(SnmpUtils.getString("Column inaccessible.  Drop: ")+" "+firstNode);
		    notAccessibleColumns.addElement(columns.elementAt(0));

		    columns.removeElementAt(0);
		    nodes.removeElementAt(0);
		    notaccessible = true;
		    notAccessibleCount++;
		}
	    }

	    columnNames = new String[columns.size()];
	    editable = new boolean[columns.size()];
	    for(int i = 0; i < columnNames.length; i++){
		enumint_size = 0;
		columnNames[i] = (String)columns.elementAt(i);
		MibNode node = (MibNode)nodes.elementAt(i);
		if(node.isWriteable())
		    editable[i] = true;
		if(node.getSyntax().getEnumint() != null)
		    enumint_size = node.getSyntax().getEnumint().length;
	    }
	    super.setSuperObjectIDList(columnNames);

	    stack = new Stack();
	    stackInd = new Stack();
	    String[] c = CloneOid.cloneArrayOid(oidList);
	    stack.push(c);
	    colOIDs = new Vector();
	    for(int i=0;i<nodes.size();i++)
		colOIDs.addElement(((MibNode)nodes.elementAt(i)).getOID());
	    // rootoid is the entry OID, the prefix that getInstanceStr strips from row OIDs.
	    rootoid = (int []) tableOID.toValue();

	}
	else{
	    errorCode = 39;
	    error = ErrorMessages.getErrorString(errorCode);
	    throw(new DataException(SnmpUtils.getString("Error: Invalid Table OID: ")+" "+oid));
	}


    }


    public void setsubOidList(){
	oidList = subOidList;
    }

    public void setvalue(Object obj,int a,int b){
	// Row a is mapped through indeces, when set, before the value is stored.
	super.setValueAt(obj,(indeces != null ? indeces[a] : a),b);
    }

    protected void showErrorMessage(String str){
	// Every failed fetch is printed with the "Timed out" prefix, whatever the error string says.
	System.err.println("Timed out "+str);
    }


    /**
 * For stopping the current thread if any.
   */
    public void stopCurrentThread(boolean val){
	// Only doGetNext checks this flag, between rows; bulk fetches ignore it.
	stop = val;
    }


    public void stopPolling(){
	// The poll loop in run ends when it next checks polling, and a later run may start.
	polling = false;
    }

}
