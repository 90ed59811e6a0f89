package com.adventnet.snmp.snmp2.agent;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* This class corresponds to the vaclTable.
*
*/
public class VaclTable
{

    /**
     * The agent whose v1/v2 access-control table this class reads and replaces; both constructors
     * switch that access control on.
     */
    SnmpAgent agentName = null;   
    VaclEntry vaclEntry = null;
    VaclTableXMLToVector vaclWriter = null;
    
    boolean storage = true;
    String storageType = "xml";
    String fileName = "ViewAccessControlTable.xml";
    /**
     * Starts true and is only reset through setModified; adding an entry does not set it.
     */
    boolean modified = true;

    /**
    * Constructs a VACL Table object. The storage flag
    * is set to false and hence the <code>ViewAccessControlTable.xml</code> will not be created.
    * @param agentName SnmpAgent reference.
    * @see SnmpAgent
    */
    public VaclTable(SnmpAgent agentName)
    {
        this.agentName = agentName;
        this.agentName.setV1v2AccessControl(true);
        // Set after the agent call, so this table never writes a file unless setStorage(true) is
        // called later.
        storage = false;
    }

    
    /**
    * Constructs a VACL SnmpTable object. The <code>fileName</code>
    * is the name of the file in which the data is stored.
    * @param agentName SnmpAgent reference.
    * @param fileName The name of the table XML file.
    * @param type The type in which the data has to be stored.
    */
    public VaclTable(SnmpAgent agentName,String fileName,String type)
    {
        this.agentName = agentName;
        if(fileName != null)
            this.fileName = fileName;
        if(type != null)            
            this.storageType = type;
        this.agentName.setV1v2AccessControl(true);
        // Runs before any entry exists, so with storage on the first write happens while vaclVec
        // is still empty.
        storeData(storageType);
        // With the vector still empty at this point, this loop publishes nothing; entries reach
        // the agent table only through addVaclEntry or setAccess.
        setAccessForEntries();
    }
        
    /**
     * Field initializers run before constructor bodies, so this vector already exists when the
     * constructor calls storeData.
     */
    Vector vaclVec = new Vector();
    
    /**
    * This method adds a VaclEntry to the vaclTable
    * @param vaclEntry VaclEntry object to be added to the table.
    * @return boolean The status of the operation.
    */
    public boolean addVaclEntry(VaclEntry vaclEntry)
    {        
        if(vaclEntry != null)
        {   
            String acl = null;
            try
            {
                acl = vaclEntry.getAclCommunity();
            }
            catch(Exception e){}
            // An entry whose community cannot be read leaves acl null, and the lookup below then
            // fails on the first non-null entry; a null-community entry is added only when the
            // table is empty.
            if(getVaclEntry(acl) == null)    // Checks for duplicates
            {
                // Access is granted before the entry is stored, so the agent table holds it even
                // if the write below fails.
                setAccess(vaclEntry);
                vaclVec.addElement(vaclEntry);
                if(storage)
                {
                    storeData(storageType);
                }
                return true;
            }    
        }
        return false;
    }
    
    /**
    * Gets a VaclEntry corresponding to the ACLCommunity string passed as parameter.
    * @return The VaclEntry object.
    */
    public VaclEntry getVaclEntry(String acl)
    {
        VaclEntry entry = null;
        int size = vaclVec.size();
        for(int i=0;i<size;i++)
        {
            entry = (VaclEntry)vaclVec.elementAt(i);
            if(entry != null)
            {
                try
                {
                    // A null acl throws here; the catch then reports no match rather than scanning
                    // further.
                    if(acl.equals(entry.getAclCommunity()))
                    {
                        return entry;
                    }
                }
                catch(Exception e){e.printStackTrace();return null;}
            }              
        }
        return null;
    }
    
   protected void storeData(String storageType)
    {
        if(storage)
        {
            this.storageType = storageType;
            // The writer is built once, so a later call with a different storage type changes the
            // stored field but keeps the first writer's mode.
            if(vaclWriter == null)
            {    
                // Any type other than "xml" selects the writer's alternate mode.
                if(storageType.equals("xml"))
                    vaclWriter = new VaclTableXMLToVector(agentName,this,false,fileName);
                else 
                    vaclWriter = new VaclTableXMLToVector(agentName,this,true,fileName);
            }
            vaclWriter.writeIntoFile();
        }
    }

    public void storeData()
    {
        storeData(storageType);
    }
    /**
    * Gets the vector contaning all the entries in the table.
    * @return the vector of table elements.
    */
    public Vector getTableVector()
    {
        return vaclVec;
    }

    /**
    * Sets the vaclVec to the one passed as parameter.
    * @param vaclVec Vector to be set.
    */
    public void setTableVector(Vector vaclVec)
    {
        // Replaces the list without calling setAccess, so the agent table is not updated for the
        // new entries.
        this.vaclVec = vaclVec;
        modified = true;
    }
       
    /**
    * Used to get a new instance of VaclEntry.
    * @return VaclEntry An object containing default values.
    */
    public VaclEntry getVaclEntryInstance()
    {
        return new VaclEntry();
    }
    
    /**
    * Returns true if the xml should be loaded and the data has to be stored, false otherwise.
    * @return A boolean specifying whether the table data has to be stored.
    */
    public boolean isStorage()
    {
        return storage;
    }
    
    /**
    * This method sets the storage flag.If this flag is set to true, the collection and the persistence is done by default.
    */
    public void setStorage(boolean flag)
    {
        storage = flag;
    }

    /**
    * Gets the vaclTableXMLToVector object if the file is loaded, otherwise if not saved it returns null.
    * @return VaclTableXMLToVector The vaclTableXMLToVector object.
    */
    public VaclTableXMLToVector getVaclTableXMLToVector()
    {
        return vaclWriter;
    }

    /**
    * Sets the access for a community specified in an vaclEntry passed as a parameter.
    */
    public void setAccess(VaclEntry vaclEntry)
    {
        try
        {
            // Only entries with view status 1 are published; others are left as they are in the
            // agent table, not removed.
            if((vaclEntry.getViewStatus()).intValue() == 1)
            {    
                Hashtable htable = agentName.getV1v2AccessControlTable();
                if(htable == null)
                    htable = new Hashtable();
                try
                {
                    // Views are stored as a semicolon-separated string, e.g. "a;b" becomes
                    // {"a","b"}; empty tokens are dropped.
                    StringTokenizer st1 = new StringTokenizer(vaclEntry.getMibViews(),";");
                    String []temp = new String[st1.countTokens()];
                    for(int i=0;i<temp.length;i++)
                    {
                        temp[i] = st1.nextToken();
                    }
                    // Replaces any views already held for the same community.
                    htable.put(vaclEntry.getAclCommunity(),temp);
                }
                catch(Exception e)
                {
                }
                // Runs even when tokenizing failed, so a freshly created table is still installed
                // on the agent.
                agentName.setV1v2AccessControlTable(htable);
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
    * Removes the access for the entry specified in the vaclEntry passed as parameter.
    */
    public void removeAccess(VaclEntry vaclEntry)
    {
        Hashtable htable = agentName.getV1v2AccessControlTable();
        if(htable != null)
        {    
            try
            {
                // Removal is by community key only; the entry stays in vaclVec.
                htable.remove(vaclEntry.getAclCommunity());
            }
            catch(Exception e)
            {
            }
            agentName.setV1v2AccessControlTable(htable);
        }
    }

    /**
    * Sets the access for all the vaclEntries in the set.
    */
    private void setAccessForEntries()
    {
        int i=0;
        int size = vaclVec.size();
        for(i=0;i<size;i++)
        {    
            setAccess((VaclEntry)vaclVec.elementAt(i));
        }    
    }

    /**
    * Checks whether the community string specified by the parameter exists in the AclTable.
    * @return boolean The status of the operation(true if an entry exists.false otherwise).
    */
    public boolean checkExternalAclCommunity(String communityEntry)
    {
        Vector v = null;
        try
        {
            v = agentName.getCommunityVector();
        }
        catch(Exception e){}    
        try
        {   
            // If the community vector could not be fetched, v is null and the catch below reports
            // false.
            for(int i=0 ;i<v.size();i++)
            {    
                if(((AclEntry)v.elementAt(i)).getAclCommunity().equals(communityEntry))
                    return true;
            }
            return false;
        }
        catch(Exception e)
        {
            return false;
        }
    }   

    /**
    * Sets the modified flag in the table.
    * @param flag Flag to be set.
    */
    public void setModified(boolean flag)
    {
        modified = flag;
    }
    
    /**
    * Checks if the table is modified.
    * @return boolean The boolean specifying whether the table has been modified.
    */
    public boolean isModified()
    {
        return modified;
    }
}
