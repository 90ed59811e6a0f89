package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.utils.agent.TableEntry;
import com.adventnet.utils.agent.TableModelListener;
import com.adventnet.utils.agent.utils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class VaclTableModelListener implements TableModelListener {
    
    private Vector tableElements= null;
    private SnmpAgent agentRef = null;
    
    private VaclTable vta = null;
    
    /**
     * Constructs the VaclTableModelListener Object.
     * @param agentRef The instance of the agent.
     */
    public VaclTableModelListener(SnmpAgent agentRef) {
        
        this.agentRef = agentRef;
        tableElements = new Vector();
        // Fills the list from the agent's current access-control table; that table must be
        // non-null or getTableElements throws.
        tableElements = getTableElements();
        
        //Sorts the elements in the set.
        utils.sort(tableElements);
    }
   
    /**
     * Constructs the VaclTableModelListener Object.
     * This constructor is useful, when internal storage is needed for the table.
     * @param agentRef The instance of the agent.
     * @param vta The VaclTable Object.
     */    
    public VaclTableModelListener(SnmpAgent agentRef,VaclTable vta) {
        
        this.agentRef = agentRef;
        this.vta = vta;
        
        tableElements = new Vector();
        // The listener shares the table's own vector, so rows added or removed here change the
        // table's contents too.
        tableElements = vta.getTableVector();
        
        //Sort all the entries by their Oids
        utils.sort(tableElements);
    }
    
    /**
    * This method adds a row to the table.
    * @param entry The VaclEntry object which needs to be added into the table.
    * @throws Exception If any exception occurs while adding a row.
    */
    public void addRow(TableEntry entry) throws Exception {
        
        VaclEntry tableRef = (VaclEntry)entry;
        
        String mibViews[] = null;
        
        Hashtable stringtable = agentRef.getV1v2AccessControlTable();
        
        if(stringtable == null)
        stringtable = new Hashtable();  
        
        
        try {
            //splits the mibViews by ";"
            StringTokenizer st = new StringTokenizer(tableRef.getMibViews(),";");
            mibViews = new String[st.countTokens()];
            //adds into the mibViews arr
            
            for(int j=0;j<mibViews.length;j++)
                {
                mibViews[j] = st.nextToken();
                }
            
            // An existing community keeps its old views; the new row is still appended to the list
            // below.
            if(stringtable.get(tableRef.getAclCommunity()) == null)
            {
                stringtable.put(tableRef.getAclCommunity(),mibViews);                
                agentRef.setV1v2AccessControlTable(stringtable);   
            }
        }
        catch(Exception e) 
        {
          throw e;
        }
        
        // Re-sorted after appending, so getNext keeps following the index order.
        tableElements.addElement(tableRef);
        utils.sort(tableElements);
        
    }
    
    /**
    * This method deletes a row from the table.
    * @param loc Indexes of the row which needs to be deleted from the table.
    * @throws Exception If any exception occurs while deleting a row.
    */
    public void deleteRow(int loc[]) throws Exception {
        
        //Ignoring the first index
        int temp[] = new int[loc.length - 1];
        // The index drops its first element, e.g. {5,99,98} becomes {99,98}, and that string is
        // the community key.
        for(int k =0;k < temp.length;k++)
        {
            temp[k] = loc[k+1];
        }
        
        //converts to string
        String str = utils.integerArrayToString(temp);
        
        //finds the row to be deleted in tableElements
        for(int i=0;i < tableElements.size();i++)
        {    
            VaclEntry entry = (VaclEntry)tableElements.elementAt(i);
            // Removing while the loop index still advances skips the next element; matches are
            // compared on the full index, not the trimmed one.
            if(AgentUtil.compareTo(entry.getInstanceOID(),loc) == 0)
            {
                tableElements.removeElement(entry);
            }                       
        }
        
        //removes from StringTable
        Hashtable stringtable = agentRef.getV1v2AccessControlTable();
    
        // Throws if the agent has no access-control table.
        if(stringtable.get(str) != null)
        {
            stringtable.remove(str);
            agentRef.setV1v2AccessControlTable(stringtable);
        }
    }
    
    /**
    * This method returns a row from the table.
    * @param loc Indexes of the row which needs to be returned from the table.
    * @return TableEntry The Object representing vaclEntry.
    */
    public TableEntry get(int loc[]) {
        
        VaclEntry entry = null;
        //loop to ignore the first oid value.
        int temp[] = new int[loc.length - 1];
        for(int k =0;k < temp.length;k++)
        {
            temp[k] = loc[k+1];
        }
        
        //converts int array to string
        String str = utils.integerArrayToString(temp);
        
        //gets the element from the vector
        for(int i=0;i < tableElements.size();i++)
        {    
            entry = (VaclEntry)tableElements.elementAt(i);
            if(AgentUtil.compareTo(entry.getInstanceOID(),loc) == 0)
            {
                //sets the agentRef
                entry.setAgentRef(agentRef);
                break;
            }
            // Cleared on each miss so that entry is null when no row matches.
            entry = null;
        }            
        
        if(entry == null) return entry;  
        
        //if vacl has to be saved in the xml file    
        if(vta != null) return entry; 
        
        /*if not gets only values from internal table, and makes entry reference
        */
        Hashtable stringtable = agentRef.getV1v2AccessControlTable();
        
        try
        {                    
            if(stringtable.get(str) != null)
            {       
                String views[] = null;
                //converts the String[] to String
                views = (String [])stringtable.get(str);
                String mibViews = "";
                for(int j=0;j<views.length;j++)
                {
                    // Rebuilds the string form with a trailing separator, e.g. {"a","b"} gives
                    // "a;b;".
                    mibViews = mibViews + views[j]+";";
                }               
                entry.setMibViews(mibViews);              
                entry.setViewStatus(new Integer(SnmpAPI.ACTIVE));
            }
            return entry;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
    * This method gets the first entry from the table.
    * @return TableEntry The first VaclEntry in the table.
    */
    public TableEntry getFirstEntry() {
        
        VaclEntry entry = null;
        try {
            // The first element of the list; ordering holds only as far as the list was sorted.
            entry= (VaclEntry)tableElements.firstElement();
        }
        catch(NoSuchElementException e) {
            return null;
        }
        
        //if the file has to be saved        
        if(vta != null)
            return entry;
        //if not
        entry.setAgentRef(agentRef);
        
        //gets only values from internal table
        Hashtable stringtable = agentRef.getV1v2AccessControlTable();
        
        try
        {    
            if(stringtable.get(entry.getAclCommunity()) != null){           
                String views[] = null;
                //converts the String[] to String
                views = (String [])stringtable.get(entry.getAclCommunity());
                String mibViews = "";
                for(int j=0;j<views.length;j++)
                {
                    mibViews = mibViews + views[j]+";";
                }
                entry.setMibViews(mibViews);              
                entry.setViewStatus(new Integer(SnmpAPI.ACTIVE));
            }
            return entry;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
    * This method gets the next entry from the table, for the given index.
    * @param loc Indexes of the row.
    * @return TableEntry The VaclEntry  that follows the given index.
    */
    public TableEntry getNext(int loc[]) {
            
        VaclEntry entry = null;
        Hashtable stringtable = agentRef.getV1v2AccessControlTable();
            
        //finds the entry following the given instanceOID
        try
        {
            for(int i=0;i < tableElements.size();i++)
            {    
                VaclEntry cand = (VaclEntry)tableElements.elementAt(i);
                // The list is sorted, so the first row beyond the given index is its successor.
                if(AgentUtil.compareTo(cand.getInstanceOID(),loc) > 0)
                {
                    entry = cand;
                    //sets the agentRef
                    entry.setAgentRef(agentRef);
                    break;
                }
            }
            
            // No row follows the given index: end of table.
            if(entry == null) return null;
            
            // if it has to be stored
            if(vta != null) return entry;

                                     
                // entry is the successor row here; its views come from the agent table.
                if(stringtable.get(entry.getAclCommunity()) != null)
                {    
                    String views[] = null;
                    //converts the String[] to String
                    views = (String [])stringtable.get(entry.getAclCommunity());
                    String mibViews = "";
                    for(int j=0;j<views.length;j++)
                    {
                        mibViews = mibViews + views[j]+";";
                    }      
                    entry.setMibViews(mibViews);              
                    entry.setViewStatus(new Integer(SnmpAPI.ACTIVE));
                }
            return entry;
        }
        catch(Exception e) {
            return null;
        }
    }

    /**
    * This method gets the vector containing table elements (instances of VaclEntry)
    * @return Vector The vector of VaclEntry objects.
    */
    public Vector getTableElements() {
        
        Hashtable stringtable = agentRef.getV1v2AccessControlTable();
        
        Enumeration keys = stringtable.keys();
        String key = null;
        String values[] = null;
        VaclEntry record = null;
        while(keys.hasMoreElements())
        {
            key = (String)keys.nextElement();
            values = (String[])stringtable.get(key);
            
            // Rows built from the agent table are skipped when one with the same instance OID is
            // already listed.
            record = VaclTableRequestHandler.createVaclEntry(key,values);
            
            if(record != null)
            {
                boolean notListed = true;                                  
                for(int j =0;j < tableElements.size(); j++)
                {
                    VaclEntry tableObj = (VaclEntry)tableElements.elementAt(j);
                    if(AgentUtil.compareTo(record.getInstanceOID(),tableObj.getInstanceOID()) == 0)
                    {    
                        notListed = false;                            
                        break;          
                    }
                }
                if(notListed)
                tableElements.addElement(record);
            }
        }
            
        // The returned vector is not sorted here; the constructor sorts it afterwards.
        return tableElements;
    }
    
    /** This method sets the elements of the table (instances of VaclEntry) from the vector
    * passed in as the parameter.
    * @param tableElements Set of VaclEntry objects.
    */
    public void setTableElements(Vector tableElements) {
        
        //Sort in case it has not been done
        utils.sort(tableElements);     
        
        // The agent table is rebuilt from scratch, so communities without an active row (status
        // not 1) lose their views.
        Hashtable stringtable = new Hashtable();
        
        String []mibViews = null;
        
        for(int i=0;i<tableElements.size();i++)
        {
            VaclEntry entry = (VaclEntry)tableElements.elementAt(i);
            try
            {
                if((entry.getViewStatus()).intValue() == SnmpAPI.ACTIVE)
                {
                    StringTokenizer st = new StringTokenizer(entry.getMibViews(),";");
                    int count = st.countTokens();
                    mibViews = new String[count];          
                    for(int j=0;j<count;j++)
                    {
                        mibViews[j] = st.nextToken();
                    }
                    stringtable.put(entry.getAclCommunity(),mibViews);
                }
            }
            catch(Exception e) {e.printStackTrace();}
        }
        
        this.tableElements = tableElements;
        agentRef.setV1v2AccessControlTable(stringtable);
        
    }

}
