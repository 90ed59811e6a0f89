/*
 * Keeps forwarding entries in a Vector, one per distinct manager host and port, and answers
 * row-indexed queries on them for V3TrapForwardingTableInterface. Persistence goes through a
 * V3XMLToVector writer that is built once, registered with the SnmpTrapService, and asked to write
 * its file on each storeData call. The one-argument constructor switches persistence off on both
 * the table and the service, while the three-argument one keeps it on and writes at once. The
 * v1/v2 accessors return fixed empty values.
 */
package com.adventnet.snmp.snmp2.agent;

import java.util.Vector;

public class V3ForwardingTable implements V3TrapForwardingTableInterface  {

SnmpTrapService trapListener = null;
V3ForwardingEntry v3ForEntry = null;
/**
 * Starts true, so storage stays on unless the one-argument constructor or setStorage turns it off.
 */
boolean storage = true;
String storageType = "xml";
String fileName = "V3TrapForwardingTable.xml";
/**
 * Set by setTableVector and setModified; within this class only isModified reads it.
 */
boolean modified = false;
V3XMLToVector writer = null;

 public V3ForwardingTable(SnmpTrapService listener)
 {
   trapListener = listener;
   trapListener.setPersistence(false);
   storage = false;
 }

 public V3ForwardingTable(SnmpTrapService listener, String filename, String storageString)
 {
   trapListener = listener;
   if(filename != null)
     fileName = filename;
   if(storageString != null)
     storageType = storageString;
   // Builds the writer and writes the file right away; null arguments keep the default file name
   // and the xml type.
   storeData(storageType);
 }

/**
 * Although it is declared after the constructors, this initializer runs before their bodies, so
 * storeData called from a constructor already sees an empty list.
 */
Vector v3ForVec = new Vector();

public boolean addV3ForwardingEntry(V3ForwardingEntry entry)
{
 if(entry != null)
 {
   int size = v3ForVec.size();
   V3ForwardingEntry temp = null;
   String host = null;
   int index = -1,port = -1;
   try{
    host = entry.getV3ManagerHost();
    port = entry.getV3ManagerPort().intValue();
   }catch(Exception e){ return false;}
   // Host and port form the key. The call returns false when that pair is already present, when
   // the entry is null, or when a getter throws.
   temp = getV3ForwardingEntry(host,port);

   if(temp == null)
   {
      v3ForVec.addElement(entry);
      // Each successful add rewrites the whole file while storage is on.
      if(storage)
          storeData(storageType);
      return true;
   }
 }
  return false;
}

public V3ForwardingEntry getV3ForwardingEntry(String host, int port)
{
  V3ForwardingEntry temp = null;
  int size = v3ForVec.size();
  try{
   for(int i=0; i<size ; i++)
   {
      temp = (V3ForwardingEntry) v3ForVec.elementAt(i);
      if(temp != null)
      {
        // Linear scan that compares host with equals and port by value; a null host throws inside
        // the try, which prints the trace and returns null.
        if((host.equals(temp.getV3ManagerHost())) && (port == temp.getV3ManagerPort().intValue()))
          return temp;
      }
   }
  }catch(Exception e){e.printStackTrace(); return null;}

  return null;
}

    protected void storeData(String type)
    {

       if(storage)
     {
       storageType = type;
       // Any type other than "xml" builds the writer with true as its last argument, and xml
       // builds it with false. The writer is then reused, so a later type change does not rebuild
       // it.
       if(!storageType.equals("xml"))
       {
          if(writer == null)
         {
          writer = new V3XMLToVector(null, fileName, this,true);
          trapListener.setWriter(writer);
        }
     }
       else
         if(writer == null)
       {
          writer = new V3XMLToVector(null, fileName, this,false);
          trapListener.setWriter(writer);
       }

          writer.writeIntoFile();
     }
    }

    public void storeData()
    {
        storeData(storageType);
    }

   public Vector getTableVector()
    {
       return v3ForVec;
    }

   /**
    * Replaces the list outright and marks the table modified without writing the file.
    */
   public void setTableVector( Vector vector )
    {
        v3ForVec = vector;
        modified = true;
    }

    public V3ForwardingEntry getV3ForwardingEntryInstance()
    {
        return new V3ForwardingEntry();
    }

  public boolean isStorage()
  {
        return storage;
  }

  public V3XMLToVector getV3XMLToVector()
  {
        return writer;
  }

public int getNumRows()
{
  return v3ForVec.size();
}

public String getManagerHost( int row )
{
  // Row accessors index the vector directly, so a row outside 0 to getNumRows()-1 makes elementAt
  // throw ArrayIndexOutOfBoundsException.
  V3ForwardingEntry temp = (V3ForwardingEntry)v3ForVec.elementAt(row);
  String managerHost = null;
  try{
  managerHost = temp.getV3ManagerHost();}catch(Exception e){}
  return managerHost;
}

public int getManagerPort( int row )
{
  V3ForwardingEntry temp = (V3ForwardingEntry)v3ForVec.elementAt(row);
  int  managerPort = 0;
  try{
   // A failing getter yields -1 instead of a port.
   managerPort =  temp.getV3ManagerPort().intValue();}catch(Exception e){return -1;}
  return managerPort;
}

public int getRowStatus( int row  )
{
  V3ForwardingEntry temp = (V3ForwardingEntry)v3ForVec.elementAt(row);
  int rowStatus = 0;
  try{
   rowStatus = temp.getV3RowStatus().intValue();}catch(Exception e){e.printStackTrace(); return -1;}
  return rowStatus;
}

public String getV3ManagerUserName( int row  )
{
  V3ForwardingEntry temp = null;
  temp = (V3ForwardingEntry)v3ForVec.elementAt(row);
  String mgrUserName =  null;
  if(temp != null)
  {
  try{
   mgrUserName = temp.getV3ManagerUserName();}catch(Exception e){}
 }
  return mgrUserName;
}

public String getV3ManagerUserContextName(int row  )
{
  V3ForwardingEntry temp = null;
  temp = (V3ForwardingEntry)v3ForVec.elementAt(row);
  String contextName =  null;
  if(temp != null)
  {
  try{
   contextName = temp.getV3ManagerUserContextName();}catch(Exception e){}
 }
 return contextName;
}

public int getV3ManagerUserSecModel(int row)
{
  V3ForwardingEntry temp = null;
  temp = (V3ForwardingEntry)v3ForVec.elementAt(row);
  Long secModel =  null;
  if(temp != null)
  {
  try{
   secModel = temp.getV3ManagerUserSecModel();}catch(Exception e){}
 }
  return secModel.intValue();
}

public int getV3SecurityLevel(int row  )
{
  V3ForwardingEntry temp = null;
  temp = (V3ForwardingEntry)v3ForVec.elementAt(row);
  Integer secLevel =  null;
  if(temp != null)
  {
  try{
   secLevel = temp.getV3SecurityLevel();}catch(Exception e){}
 }
  return secLevel.intValue();
}

public V3ForwardingEntry getV3ForwardingEntry(int row)
{
    return ((V3ForwardingEntry)v3ForVec.elementAt(row));
}

public String getV1v2ManagerHost(int row)
{
   return null;
}

public int getV1v2ManagerPort(int row)
{return -1;
}

public int getV1v2ManagerStatus(int row)
{
  return -1;
}

public ForwardingEntry getForwardingEntry(int row)
{
return null;
}


    public void setFileName( String name )
    {
        fileName = name;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setStorage(boolean store)
    {
        storage = store;
    }

    public String getStorageString()
    {
        return storageType;
    }

    public void setStorageString( String type )
    {
        storageType = type;
    }

    public void setModified( boolean bool )
    {
        modified = bool;
    }

    public boolean isModified()
    {
        return modified;
    }



}
