/*
 * Persists the sysOR table as a text file with one record per line, written as
 * index|OID|description|uptime|, and with lines starting with # kept as comments. readFromFile
 * parses the file into SysOREntry objects in tableVector, and a record whose instance OID repeats
 * replaces the earlier entry. setTableRequestHandler then sorts that vector and hands it to the
 * handler. writeIntoFile takes the handler's current vector when a handler is set, rewrites the
 * file with its comment lines kept, and holds a backup copy while writing.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utilities.common.UpdateListener;
import com.adventnet.utils.agent.TableEntry;
import com.adventnet.utils.agent.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

class SysORTableFileToVector implements UpdateListener {

    /**
     * Positions of the fields within a record, counted from 1 and matched against a running
     * counter while parsing.
     */
    static final int SYSORINDEX = 1;
    static final int SYSORID = 2;
    static final int SYSORDESCR = 3;
    static final int SYSORUPTIME = 4;

    private String dirStr=null,fileName=null,name=null;
    /**
     * The same separator is used for reading and writing, so changing it between a read and a
     * write changes the file format.
     */
    private String fieldSeparator = "|";


    public void setFieldSeparator(String fieldSeparator){
        this.fieldSeparator = fieldSeparator;
    }
    private Vector tableVector=null;
    
    private SysORTableRequestHandler handler = null;
    private SnmpAgent agentName;
    public SysORTableFileToVector(String dirStr,String fileName, SnmpAgent agentName)
    {
        this.agentName=agentName;
        this.dirStr=dirStr;
        // The directory is created at construction so later writes have somewhere to go.
        File dir=new File(this.dirStr);
        if(!dir.exists())
            dir.mkdirs();
        this.fileName=fileName;
        this.name = dirStr + File.separator + fileName;
        tableVector =new Vector();
    }
    
    public void readFromFile() throws Exception
    {
        RandomAccessFile raf = null;
        String record = null;
        SysOREntry sysOREntry=null;
        name=name.trim();

        try
        {
            if(utils.checkFilePerms(name,"r")){}
        }catch(Exception ex){}
        try
        {
            raf = new RandomAccessFile(name, "r");
        }catch(Exception ex3){}

        boolean replace=false;
        try{
            // A parse error anywhere stops reading, and the entries read before it stay in the
            // vector.
            while(raf.length()>raf.getFilePointer())
            {
                record = raf.readLine();
                sysOREntry=new SysOREntry();
                if(!record.startsWith("#"))
                {
                    //sysORIndex | sysORID |sysORDescr |sysORUpTime |
                    String[] record1 = utils.getArray(record, fieldSeparator);
                    int count=0;
                    for(int i=0; i<record1.length; i++)
                    {
                        // Fields map by position: the first is the index, which also becomes the
                        // instance OID; the second is the OID, the third the description and the
                        // fourth the uptime; any extra fields are skipped.
                        switch(++count)
                        {
                        case SYSORINDEX:
                            sysOREntry.setInstanceOID(utils.addIntArrays(sysOREntry.getInstanceOID(), new int[]{Integer.parseInt(record1[i].trim())}));

                            sysOREntry.sysORIndex = new Integer(record1[i].trim());
                            break;
                        case SYSORID:
                            sysOREntry.sysORID = new String(record1[i].trim());
                            break;
                        case SYSORDESCR:
                            sysOREntry.sysORDescr = new String(record1[i].trim());
                            break;
                        case SYSORUPTIME:
                            sysOREntry.sysORUpTime = new Long(record1[i]);
                            break;
                        }
                    }

                    replace=false;
                    // A record whose instance OID matches an existing entry replaces it in place,
                    // so with two lines for index 2 the later line wins.
                    for(int i=0; i<tableVector.size(); i++)
                    {
                        if(AgentUtil.compareTo(((TableEntry)(tableVector.elementAt(i))).getInstanceOID(),sysOREntry.getInstanceOID())==0)
                        {
                            tableVector.setElementAt(sysOREntry,i);
                            replace=true;
                            break;
                        }
                    }
                    if(!replace)
                    {
                        tableVector.addElement(sysOREntry);
                    }
                }
           }

            }catch(Exception ex){}
        try
        {
            raf.close();
        }
        catch(IOException iox)
        {
        }
    }


    public void writeIntoFile()
    {
        RandomAccessFile raf = null;
        FileOutputStream fos = null;
        File fromFile = null, toFile = null;
        DataOutputStream dos = null;
        // Once a handler is attached, its vector is the current table; before that, the vector
        // read from the file is what gets written back.
        if(handler!=null) tableVector = handler.getTableVector();
        Vector vec = new Vector();
        
        // Each entry is flattened into four consecutive values, which the loop below consumes in
        // the same order.
        for(int i=0; i<tableVector.size(); i++)
        {
            SysOREntry sysOREntry=(SysOREntry)tableVector.elementAt(i);
            vec.addElement(sysOREntry.sysORIndex);
            vec.addElement(sysOREntry.sysORID);
            vec.addElement(sysOREntry.sysORDescr);
            vec.addElement(sysOREntry.sysORUpTime);
        }

        File f = new File(dirStr);
        if(!f.exists())
            f.mkdir();
        
        File f1 = new File(f, fileName);
        if(!f1.exists()){
            try{
                FileOutputStream f2 = new FileOutputStream(f1);
            }catch(java.io.IOException e){
                e.printStackTrace();
            }
        }

        try
        {
            if(utils.checkFilePerms(name,"rw")){}
            raf = new RandomAccessFile(name, "rw");
            
            String line = null;
            StringBuffer data = new StringBuffer();
            // Only the comment lines of the existing file are kept, and they are written ahead of
            // all records.
            while(raf.length()>raf.getFilePointer())
            {
                line = (raf.readLine()).trim();
                if (line.startsWith("#")){
                    data.append(line + "\n");
                }
                if(line.startsWith("\n")){
                    data.append("\n");
                }
            } 
           
            raf.close();
            int count=0;
        	for(Enumeration e = vec.elements(); e.hasMoreElements(); )
            {
                // The counter cycles from 1 to 4 for each entry and, after the fourth value,
                // resets and ends the line: index 1, OID .1.3.6.1.4.1.1, description d and uptime
                // 5 become 1|.1.3.6.1.4.1.1|d|5| and a newline.
                switch(++count)
                {
                case 1:
            		data.append((Integer)e.nextElement());
            		data.append(fieldSeparator);
                break;
                case 2:
            		data.append((String)e.nextElement());
            		data.append(fieldSeparator);
                break;
                case 3:
            		data.append((String)e.nextElement());
            		data.append(fieldSeparator);
                break;
                case 4:
            		data.append((Long)e.nextElement());
            		data.append(fieldSeparator);            
                	count=0;
                	data.append("\n");
               }           
            }
            fromFile = new File(name);
            toFile = new File(dirStr+File.separator+"_"+fileName);
            // The old file is moved to an underscore-prefixed backup before the new content is
            // written; on failure the backup is moved back, and in either case it is deleted
            // afterwards.
            fromFile.renameTo(toFile);
            fos = new FileOutputStream(name);
            dos = new DataOutputStream(fos);
            dos.writeBytes(data.toString());
            fos.close();
        }
        catch(Exception excp)
        {
            if(toFile != null)
                toFile.renameTo(fromFile);
            System.out.println("Exception while creating file "+excp);
            excp.printStackTrace();
        }
        if(toFile != null)
            toFile.delete();
    }

   
    public void setTableRequestHandler(SysORTableRequestHandler handler)
    {
        this.handler = handler;
        // The vector is sorted before the handler receives it, and the handler's setTableVector
        // may write the file back through writeIntoFile.
        utils.sort(tableVector);
        this.handler.setTableVector(tableVector);
    }

}
