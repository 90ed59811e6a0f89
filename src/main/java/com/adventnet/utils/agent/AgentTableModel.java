package com.adventnet.utils.agent;

import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;

import java.util.Vector;

/**
* The <code>AgentTableModel</code> class provides the model for the SNMP table objects.
* The Snmp table model contains only one level of SNMP table.
* The rows are kept ordered by their instance identifiers, or are handled by a
* <code>TableModelListener</code> when one is added.
*
*  @see com.adventnet.utils.agent.TableEntry
*/
public class AgentTableModel {

    int noOfColumns = -1;
    private Vector tblElements ;
    int rowStatusPos = -1;

    /**
    * Creates an empty table model.
    */
    public AgentTableModel()
    {

        createLogger();
        tblElements = new Vector();
    }

    /**
    * Sets the <code>Vector</code> of table entries.
    * @param  tblElements is the list of table entries.
    */
    public void setTableElements(Vector tblElements ) {
        snmpLog.trace("inside tableModel setTableElements");
        if(this.modelListener != null) {
            this.modelListener.setTableElements(tblElements);
        } else {
            this.tblElements = tblElements ;
        }
    }

    /**
    * returns the existing list of table entries
    * @return Vector of TableEntries
    */
    public Vector getTableElements() {
        if(this.modelListener != null) {
            return this.modelListener.getTableElements();
        } else {
            return tblElements;
        }
    }

    /**
    * Adds the given TableEntry object to the existing table.
    * @param  entry the table entry to be added to the table.
    * The table should have all the row objects set correctly with their syntax and instance value.
    * The new row gets added depending on it instance value.
    */
    public void addRow( TableEntry entry ) throws AgentSnmpException {
        if( this.modelListener != null ) {
            try {
                this.modelListener.addRow(entry);
            } catch( Exception ex ) {
                throw new AgentSnmpException("row cannot be added ");
            }
        } else {
            // Linear scan; duplicates are rejected before the row is appended.
            if( isExists( entry.getInstanceOID() ) ) {
                snmpLog.warn(" Duplicate row for adding ");
                throw new AgentSnmpException(" Duplicate row");
            }
            tblElements.addElement( entry );
            // Shell sort runs over the whole table after each append to restore instance order,
            // which get, getNext and the find methods depend on.
            sort();
        }
    }


    /**
    * Removes the given TableEntry object from the existing table.
    * @param  entry a table entry object to be removed from the table.
    * The table should have all the row objects set correctly with their syntax and instance value.
    */
    public void deleteRow(TableEntry entry) throws AgentSnmpException {
        if( this.modelListener != null ) {
            try {
                this.modelListener.deleteRow(entry.getInstanceOID());
            } catch( Exception ex ) {
                throw new AgentSnmpException("row cannot be deleted ");
            }
        } else {
            if( !isExists( entry.getInstanceOID() ) )
                throw new AgentSnmpException(" row doesn't exist ");
            // Removes by equals(), so the entry object itself must be in the table, not just one
            // with the same instance.
            tblElements.removeElement( entry );
        }
    }

    /**
    * Deletes the given TableEntry object from the existing table by instanceOID.
    * @param  index the instance identifier of the row.
    * The table should have all the row objects set correctly
    */
    public void deleteRow(int index[]) throws AgentSnmpException {
        if( this.modelListener != null ) {
            try {
                this.modelListener.deleteRow(index);
            } catch( Exception ex ) {
                throw new AgentSnmpException("row cannot be deleted ");
            }
        } else {
            TableEntry entry = get(index);
            // A missing row is silently ignored here, unlike deleteRow(TableEntry), which throws.
            if( entry == null ) return;
            deleteRow( entry );
        }
    }

    /**
    * Returns the first TableEntry of the Table.
    * @return TableEntry this will return null if there are no elements in the table.
    */
    public TableEntry getFirstEntry() {
        if( this.modelListener != null ) {
            return this.modelListener.getFirstEntry();
        }
        TableEntry entry = null ;
        try {
            // firstElement throws on an empty Vector; the exception is swallowed so null is
            // returned.
            entry = (TableEntry) tblElements.firstElement();
        } catch(Exception e ) {
        }
        return entry;
    }

    /**
    * Returns the last TableEntry object of the Table.
    * @return TableEntry this will return null if there are no elements in the table.
    */
    public TableEntry getLastEntry() {
        // Reads the rows from the listener when one is set, otherwise the local Vector.
        TableEntry entry = null ;
        try {
            entry = (TableEntry) getTableElements().lastElement();
        } catch(Exception e ) {
    }
        return entry;
    }

    /**
    * Returns the TableEntry object at given offset.
    * @param index is the offset of the TableEntry object. It should not be less than 0 and less than size of the Table.
    * @return TableEntry this returns null if the given index is out of range.
    */
    public TableEntry getEntryAt( int index ) {
        // Reads the rows from the listener when one is set, otherwise the local Vector.
        Vector rows = getTableElements();
        if( index < 0 || index >= rows.size() ) return null;
        return ( TableEntry ) rows.elementAt(index);
    }

    /**
    * Returns the total number of table entries in the table.
    * @return int returns the size of the table entries.
    */

    public int size() {
        // -1 signals that the local Vector was dropped by addTableModelListener.
        return ( tblElements == null ) ? -1 : tblElements.size() ;
    }

    /**
    * Retrieve the TableEntry object for the specified instance identifier
    * Retrieves the row for the given row identifier.
    * @param index is an instance identifier of the column items without the column number as prefix.
    * @return  TableEntry returns the table Entry for the given index.
    */
    public TableEntry get(int index[]) {
        if( this.modelListener != null ) {
            return this.modelListener.get( index );
        }
        int size = tblElements.size();
        for( int loop = 0; loop < size ; loop++ ) {
            TableEntry incomingEntry = (TableEntry ) tblElements.elementAt(loop);
            if ( AgentUtil.compareTo( index, incomingEntry.getInstanceOID() ) == 0 ) {
                return incomingEntry ;
            }
        }
        return null ;
    }


    /**
    * Retrieves the table entry in sequence of the given instance identifier.
    * @param index is an instance identifier of the column items without the column number as prefix.
    * This TableEntry can be the next row or next column depending on the instance.
    * @return TableEntry returns the table Entry at sequence of the given instance identifier.
    * Returns null if there are no elements in the table.
    */
    public TableEntry getNext(int index[]) {
        if(  this.modelListener != null ) {
            return this.modelListener.getNext(index);
        } else {
            int size = tblElements.size();
            // An empty table has no next entry.
            if( size == 0 ) return null;
            TableEntry firstEntry = getFirstEntry();
            int result = AgentUtil.compareTo( index, firstEntry.getInstanceOID());
            // the elements are sorted, so an index lower than the first one gives the first entry
            if( result < 0 ) {
                return firstEntry  ;
            } else if ( result == 0 ) {
                return getNextEntry( firstEntry ) ;
            }

            // Row 0 was already compared above, so the scan starts at 1.
            for( int loop = 1; loop < size; loop++ ) {
                TableEntry incomingEntry = (TableEntry )tblElements.elementAt(loop);
                result = AgentUtil.compareTo( index, incomingEntry.getInstanceOID());
                if ( result < 0 ) {
                    return incomingEntry;
                } else if ( result == 0 ) {
                    return getNextEntry( incomingEntry );
                }
            }
            // The index is at or beyond every row instance.
            return null ;
        }
    }

    private boolean isExists( int[] instance ) {
        int size = tblElements.size();
        TableEntry entry;
        for(int row = size-1; row>= 0; row--) {
            entry =(TableEntry ) tblElements.elementAt(row);
            if( AgentUtil.compareTo( instance, entry.getInstanceOID()) == 0 )
                return true;
        }
        return false;
    }

    /**
    * Retrieves the immediate next row for the given row.
    * @param  anyColumnEntry TableEntry object of the any Column
    * @return TableEntry  a table entry, if row for the index is found.
    */
    public TableEntry getNextEntry(TableEntry anyColumnEntry) {
        if( this.modelListener != null ) {
            return this.modelListener.getNext(anyColumnEntry.getInstanceOID());
        }
        // indexOf uses equals(), so a row not held by this table gives null.
        int offset = tblElements.indexOf(anyColumnEntry);
        // The last row has no successor.
        if( offset == -1 || offset >= tblElements.size() - 1 ) return null;
        return (TableEntry)tblElements.elementAt(offset+1);
    }

    // Internal processing functions

    // Shell sort of the rows by their instance identifiers
    private void sort(){
        int n = tblElements.size();
        if( n < 2 ) return;
        int gap;
        int xx [] = null;
        int yy [] = null;
        for(gap = n >> 1; gap > 0; gap >>= 1){
            for(int eleIndex = gap; eleIndex < n ; eleIndex++){
                for( int nex = eleIndex - gap ; nex >= 0 ; nex -= gap ){
                    xx = null;
                    yy = null;
                    TableEntry tableEntry = (TableEntry)tblElements.elementAt(nex);
                    xx = tableEntry.getInstanceOID();
                    tableEntry = (TableEntry)tblElements.elementAt(nex+gap);
                    yy = tableEntry.getInstanceOID();
                    // Stops once the pair is in strict order; equal instances are swapped as well.
                    if(isLessThan(xx,yy)) break;
                    swap(tblElements,nex, (nex+gap));
                }
            }
        }
    }

    private void swap(Vector vector,int nex,int nex_gap){
        Object obj = vector.elementAt(nex);
        vector.setElementAt(vector.elementAt(nex_gap),nex);
        vector.setElementAt(obj,nex_gap);

    }

    private boolean isLessThan(int[] xx, int[] yy){
        return (AgentUtil.compareTo( xx, yy ) < 0) ;
    }

    void printEntryList() {
        System.out.println(" ****** Printing the table Entries ***** ");
        for( int i=0; i< tblElements.size(); i++) {
            TableEntry entry = (TableEntry) tblElements.elementAt(i);
            System.out.println( utils.intArrayToString( entry.getInstanceOID() ) );
        }
        System.out.println( " ****** End of all entries ***** ");
    }

    TableModelListener modelListener = null;

    /**
    * Adds the given tableModelListener to the AgentTableModel
    */
    public void addTableModelListener( TableModelListener listener ) {
        if( listener == null ) return;
        modelListener = listener;
        // From here on all row operations go to the listener; the local rows are discarded and not
        // handed over.
        tblElements.removeAllElements();
        tblElements = null;
    }

    /**
    * Removes the tableModelListener from the AgentTableModel
    */
    public void removeTableModelListener() {
        // Local operations resume on an empty Vector, since the rows were not handed over.
        modelListener = null;
        if( tblElements == null ) tblElements = new Vector();
    }

    /**
    * Inserts the given TableEntry Row to the table module.
    * The table should have all the row objects set correctly with their syntax and instance value.
    * The new row gets added depending on its instance value.
    * @param entry TableEntry object to be added to the table.
    */
    public void insertRow( TableEntry entry ) throws AgentSnmpException {
        if( modelListener != null ) {
            try {
                modelListener.addRow(entry);
            } catch( Exception ex ) {
                throw new AgentSnmpException("row cannot be inserted ");
            }
        } else {
            int offset = -1;
            // Binary search assumes the rows are already in instance order; insertRow keeps that
            // order without a full sort.
            offset = findInsertLocation( entry.getInstanceOID() );
            if( offset == -1 ) {
                snmpLog.warn(" Duplicate row for adding ");
                throw new AgentSnmpException(" Duplicate row");
            }
            try {
                // Exceptions from the insert are printed and swallowed, so the caller sees
                // success.
                tblElements.insertElementAt( entry , offset);
            } catch( Exception ex ) {
                ex.printStackTrace();
            }
        }
    }

    /**
    * this method returns the offset where to insert,
    * or -1 if the instanceOID already exists
    */
    public int findInsertLocation(int[] instanceOID ) {
        int len = tblElements.size();
        switch( len ) {
            case 0:
                return 0;
            case 1:
                int base = AgentUtil.compareTo(
                            instanceOID,
                            ( ( TableEntry ) tblElements.firstElement() ).getInstanceOID()
                           );
                // An equal instance is a duplicate, reported as -1 rather than an offset.
                if( base == 0 ) return -1;
                if( base > 0 ) return 1;
                return 0;
            default:
                int r = 0;
                int l = len -1;
                int m = -1;
                int result = -1;
                // The window shrinks from both sides past the probe m, so it can end with r == l,
                // r == l + 1 or r > l; the checks below settle the last one or two slots.
                while( r < l-1){
                    // Upper middle of the window: for r = 0, l = 5 this probes m = 3, and the next
                    // window is 4..5 or 0..2.
                    m = ((r + l + 1)/2);
                    result = AgentUtil.compareTo( instanceOID, ( (TableEntry) tblElements.elementAt(m) ).getInstanceOID() );
                    if( result == 0 ) return -1;
                    if( result > 0) {
                        r = m + 1;
                    } else {
                        l = m - 1 ;
                    }
                }
                if( r < l ) {
                    result =  AgentUtil.compareTo( instanceOID, ((TableEntry) tblElements.elementAt(r)).getInstanceOID() );
                    if( result == 0 ) return -1;
                    if( result < 0 )      return r;
                    result =  AgentUtil.compareTo( instanceOID, ((TableEntry) tblElements.elementAt(l)).getInstanceOID() );
                    if( result == 0 ) return -1;
                    if( result < 0 )      return l;
                    return l+1;
                } else {
                    result = AgentUtil.compareTo( instanceOID, ((TableEntry) tblElements.elementAt(r)).getInstanceOID() );
                    if( result == 0 ) return -1;
                    if( result < 0 )    return r;
                    return r+1;
                }
        }
    }

    /**
    * this method returns the offset where myElements[offset] > instanceOID,
    * or -1 or size() if no such element is found.
    */
    public int findNextLocation(int[] instanceOID ) {
        int len = tblElements.size();
        switch( len ) {
            case 0:
                return -1;
            case 1:
                int base = AgentUtil.compareTo(
                            instanceOID,
                            ( ( TableEntry ) tblElements.firstElement() ).getInstanceOID()
                           );
                if( base < 0  ) return 0;
                return -1;
            default:
                int r = 0;
                int l = len -1;
                int m = -1;
                int result = -1;
                while( r < l-1){
                    m = ((r + l + 1)/2);
                    result = AgentUtil.compareTo( instanceOID, ((TableEntry) tblElements.elementAt(m)).getInstanceOID() );
                    // An exact match returns the slot after it, which may equal size();
                    // tableGetNext treats that as no next row.
                    if( result == 0 ) return m+1;
                    if( result > 0) {
                        r = m + 1;
                    } else {
                        l = m - 1 ;
                    }
                }
                if( r < l ) {
                    result =  AgentUtil.compareTo( instanceOID, ((TableEntry) tblElements.elementAt(r)).getInstanceOID() );
                    if( result < 0 )      return r;
                    if( result == 0 ) return r+1;
                    result =  AgentUtil.compareTo( instanceOID, ((TableEntry) tblElements.elementAt(l)).getInstanceOID() );
                    if( result < 0 )      return l;
                    if( result == 0 ) return l+1;
                    // Any greater row follows l; l+1 may equal size(), meaning there is none.
                    return l+1;
                } else {
                    result = AgentUtil.compareTo( instanceOID, ((TableEntry) tblElements.elementAt(r)).getInstanceOID() );
                    if( result < 0 )    return r;
                    if( result == 0 ) return r+1;
                    return r+1;
                }
        }
    }

    /**
    * this method returns the offset where myElements[offset] == instanceOID
    * returns -1 if it doesn't exist
    */
    public int findExactLocation(int[] instanceOID ) {
        int len = tblElements.size();
        switch( len ) {
            case 0:
                return -1;
            case 1:
                int base = AgentUtil.compareTo(
                            instanceOID,
                            ( ( TableEntry ) tblElements.firstElement() ).getInstanceOID()
                           );
                if( base == 0) return 0;
                return -1;
            default:
                int r = 0;
                int l = len -1;
                int m = -1;
                int result = -1;
                while( r < l-1){
                    m = ((r + l + 1)/2);
                    result = AgentUtil.compareTo( instanceOID, ( (TableEntry) tblElements.elementAt(m) ).getInstanceOID() );
                    if( result == 0 ) return m;
                    if( result > 0) {
                        r = m + 1;
                    } else {
                        l = m - 1 ;
                    }
                }
                if( r < l ) {
                    result =  AgentUtil.compareTo( instanceOID, ((TableEntry) tblElements.elementAt(r)).getInstanceOID() );
                    switch( result ) {
                        // Relies on compareTo returning exactly -1, 0 or 1; any other value falls
                        // through to the check below.
                        case -1: return -1;
                        case 0: return r;
                        case 1:
                            result =  AgentUtil.compareTo( instanceOID, ((TableEntry) tblElements.elementAt(l)).getInstanceOID() );
                            if( result == 0 ) return l;
                            return -1;
                    }
                }
                // Also reached when r < l and result was not -1, 0 or 1.
                result = AgentUtil.compareTo( instanceOID, ((TableEntry) tblElements.elementAt(r)).getInstanceOID() );
                if( result == 0 ) return r;
                return -1;
        }
    }

    /**
    * Finds the next non-matching instance of table for the given instance identifier.
    * @param index is the instance identifier
    * @return TableEntry table entry for the next instance if found, otherwise returns null.
    */
    public TableEntry tableGetNext(int[] index){
        if( modelListener != null ) {
            return modelListener.getNext(index);
        }
        int offset = 0;
        int size = tblElements.size();
        offset = findNextLocation( index );
        if( offset >= 0 && offset < size ) {
            return (TableEntry) tblElements.elementAt(offset);
        }
        return null;
    }

    /**
    * Finds the exact matching instance of a row in table.
    * @param index is the instance identifier.
    * @return TableEntry.
    */
    public TableEntry tableGet(int[] index){
        if( modelListener != null ) {
            return modelListener.get(index);
        }
        int offset = 0;
        offset = findExactLocation( index );
        if( offset == -1 ) return null;
        return (TableEntry) tblElements.elementAt(offset);
    }

    private boolean isExistsInstance( int[] instanceOID ){
        int offset = 0;
        offset = findExactLocation( instanceOID );
        if( offset == -1 ) return false;
        return true;
    }

    /**
    * Deletes the given TableEntry RowObjects specified by  entry.
    * @param row is the reference object. The table should have all the row objects set correctly with their syntax and instance value.
    */
    public void tableDeleteRow(TableEntry row) throws AgentSnmpException {
        if( modelListener != null ) {
            try {
                modelListener.deleteRow(row.getInstanceOID());
                return;
            } catch( Exception ex ) {
                throw new AgentSnmpException("table row cannot be deleted ");
            }
        }
        if( !isExistsInstance( row.getInstanceOID()  ) )
            throw new AgentSnmpException(" row doesn't exist ");
        // Existence is checked by instance, but removal is by equals() on the given object.
        tblElements.removeElement( row );
    }

    /**
    * Deletes the row specified by instanceOID.
    * @param instanceOID is the instance identifier.
    */
    public void tableDeleteRow( int[] instanceOID ) throws AgentSnmpException {
        if( modelListener != null ) {
            try {
                modelListener.deleteRow(instanceOID);
                return;
            } catch( Exception ex ) {
                throw new AgentSnmpException("table row doesn't exists ");
            }
        }
        TableEntry entry = tableGet( instanceOID );
        if( entry == null ) {
            throw new AgentSnmpException(" row doesn't exists ");
        }
        // Deletes the object held by the table, so removal by equals() finds it.
        tableDeleteRow( entry );
    }

    private Log snmpLog = null;
    private void createLogger() {
        try {
            snmpLog = LogFactory.getInstance("SNMP");
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
