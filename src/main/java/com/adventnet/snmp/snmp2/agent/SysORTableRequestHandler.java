/*
 * Serves the sysOR table and, when persistence is on, keeps it in a file through a
 * SysORTableXMLToVector loader. initTableVector loads the file into the table and adds a row for
 * each OID in the Oid array that is not already present. It then registers the loader as update
 * listener and writes the table out once. The setters for file name, directory and persistence
 * rerun initTableVector, and setTableVector writes the file after each replacement.
 */
package com.adventnet.snmp.snmp2.agent;

import java.util.Vector;

public class SysORTableRequestHandler extends BaseSysORTableRequestHandler {

    private SysORTableXMLToVector fileToVector = null;
    private boolean persistence =true; 
    private boolean fToVPersistence=true;
  
    SnmpAgent agentName=null;
    public SysORTableRequestHandler(SnmpAgent agentName,  boolean persistence) {
        super(agentName);
        this.agentName = agentName;
        this.persistence = persistence;
        
        initTableVector();
    }

    public SysORTableRequestHandler(SnmpAgent agentName, String dirStr, String fileName) {
        super(agentName);
        this.agentName = agentName;
        // Field initializers for the name and directory run before this body, so these values
        // replace the defaults before initTableVector reads them.
        this.tableDirectory = dirStr;
        this.tableName = fileName;
        
        initTableVector();
    }

    public SysORTableRequestHandler(SnmpAgent agentName,String dirStr,String fileName,boolean fToVPersistence) {
        super(agentName);
        this.agentName = agentName;
        this.tableDirectory = dirStr;
        this.tableName = fileName;
        
        this.fToVPersistence = fToVPersistence;
        initTableVector();
    }

    private String tableName = "SysORTable.txt" ;
    private String tableDirectory = "conf";

    public void setSysORTableName(String fileName)
    {
        this.tableName = fileName;
        initTableVector();
    }

    public String getSysORTableName()
    {
        return this.tableName;
    }

    public void setSysORTableDirectoryName(String dirName)
    {
        this.tableDirectory = dirName;
        initTableVector();
    }

    public String getSysORTableDirectoryName()
    {
        return this.tableDirectory;
    }

    public void initTableVector()
    {
        // The loader is rebuilt on every call, so a new file name or directory reloads from the
        // new location; read errors are ignored.
        if(persistence)
        {
            fileToVector = new SysORTableXMLToVector(tableDirectory,tableName, agentName);
            fileToVector.setFToVPersistence(fToVPersistence);

            try{
                fileToVector.readFromFile();
            }catch(Exception ex){}

            fileToVector.setTableRequestHandler(this);
        }
       
        Vector vec = tModelComplete.getTableElements();

        int start = 0;
        try{
            // With existing rows, new indexes continue after the first instance sub-ID of the last
            // row: if that is 3, two unregistered OIDs get 4 and 5.
            if(vec.size()!=0)
            {
                start = ((SysOREntry) vec.elementAt(vec.size()-1)).getInstanceOID()[0];
                for(int i=0;i<Oid.length;i++)
                {
                    boolean registered = false;
                    for(int j=0;j<vec.size() ;j++) 
                        if((((SysOREntry)vec.elementAt(j)).getSysORID()).equals(Oid[i])){
                            registered = true;
                            break;
                        }

                    if(!registered) {
                        SysOREntry entry = new SysOREntry();
                        entry.setInstanceOID(new int[]{++start});
                        entry.setAgentRef(agentName);
                        entry.setSysORIndex( new Integer(start));
                        entry.setSysORID( Oid[i]);
                        entry.setSysORDescr(descr[i]);
                        entry.setSysORUpTime( new Long(agentName.getUpTime()));
                        tModelComplete.addRow(entry);
                    }
                }
            }
            else {
                // On an empty table, each OID takes its index from the index array, since start is
                // still 0.
                for(int i=0;i<Oid.length;i++){
                    SysOREntry entry = new SysOREntry();
                    entry.setInstanceOID(new int[]{index[i]+start});
                    entry.setAgentRef(agentName);
                    entry.setSysORIndex( new Integer(index[i]+start));
                    entry.setSysORID( Oid[i]);
                    entry.setSysORDescr(descr[i]);
                    entry.setSysORUpTime( new Long(agentName.getUpTime()));
                    tModelComplete.addRow(entry);
                }
            }

        }catch(Exception ex){}



        
       // Per-change writes are turned off, and the whole table is written once here through the
       // registered listener.
       if(persistence){
         this.addUpdateListener(fileToVector);
         super.setWriteEachTime(false);
         listener.writeIntoFile();
       }
         
    }

    public void setTableVector(Vector tableVector)
    {
        super.setTableVector(tableVector);
         // When persistence is on, replacing the vector always rewrites the file.
         if(persistence)
         {
            fileToVector.writeIntoFile();
         }
    }

    public void setPersistence(boolean persistence)
    {
        this.persistence = persistence;
        if(persistence)
        {
            initTableVector();
        }else
        {
            // Turning persistence off only detaches the listener; the file stays as last written.
            removeUpdateListener();
        }
    }

    public boolean isPersistence()
    {
        return persistence;
    }

    public void setFToVPersistence(boolean fToVPersistence)
    {
        this.fToVPersistence = fToVPersistence;
        if(this.fileToVector != null)
        {
            fileToVector.setFToVPersistence(this.fToVPersistence);
            listener.writeIntoFile();
        }


    }

}
