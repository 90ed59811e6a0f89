/*
 * Reads objects written as a UTF type tag followed by that type's data. readObject matches the tag
 * exactly and hands off to a table reader or a single-value reader. Each table is a Hashtable
 * keyed by UTF strings whose entries are read by the matching Vacm, USM or engine entry reader
 * sharing the same DataInputStream. Every other public method returns zero, false, null or '\0' or
 * does nothing, without touching the stream.
 */
package java.io;

import com.adventnet.snmp.snmp2.SnmpEngineEntryRead;
import com.adventnet.snmp.snmp2.usm.USMUserEntryRead;
import com.adventnet.snmp.snmp2.vacm.VacmContextEntryRead;
import com.adventnet.snmp.snmp2.vacm.VacmFamilyEntryRead;
import com.adventnet.snmp.snmp2.vacm.VacmGroupAccessEntryRead;
import com.adventnet.snmp.snmp2.vacm.VacmGroupEntryRead;
import com.adventnet.snmp.snmp2.vacm.VacmViewTreeEntryRead;

import java.util.Hashtable;

public class ObjectInputStream
{
  /**
   * Every tag, key and entry reader pulls from this one stream, so each read advances the position
   * the next one starts from.
   */
  DataInputStream din;

  public ObjectInputStream(InputStream in)
  {
    din=new DataInputStream(in);
  }
  
   public int available()
   {
  		return 0;
   }   
  
 void close() throws IOException
 { 
   try
   {
    // Closing din also closes the stream given to the constructor.
    din.close();
   }
   catch(IOException e)
   {
     throw e;
   }
 }
 
 public int read()
 {
   return 0;
 }
 public int read(byte[] data)
 {
   return 0;
 }
 public int read(byte[] data,int index, int len)
 {
     return 0;
 }
  public boolean readBoolean()
  {
  	return false;
  }
  public byte readByte()
  {
	  return 0;
  }
  
  Object readByte1() throws IOException
  {
   try
   {
  	// Reads one byte and returns it boxed for readObject's "byte" tag.
  	return new Byte(din.readByte());  
   	}
   	catch(IOException e)
   	{
   	throw e;
   	}	
  }
  
  Object readByteArray() throws IOException
  {
       try
    {
         // Arrays under the "byte[]" tag have a plain 4-byte count with no presence flag, unlike
         // the entry writers' arrays, so 00 00 00 02 0A 0B gives Byte[]{10, 11}.
         int len = din.readInt();
         Byte[] byteArray = new Byte[len];
         for(int i = 0; i < len; i++)
         {
          byteArray[i] = new Byte(din.readByte());
         }
    	return byteArray;
    }
    catch(IOException e)
    {
      throw e;
    }
  }
  
  
  public char readChar()
  {
    	return '\0';
  }
  
  public double readDouble()
  {
  	return 0.0;
  }
  
 Object readEngineTable() throws IOException
   {
       SnmpEngineEntryRead snmpEnginEntryRead = new SnmpEngineEntryRead(din);
       Hashtable htSnmpEngineEntries = new Hashtable();
    try
    {
         String engineName;
         // The layout is true, a UTF key and one engine entry, repeated; false stops the loop, and
         // a repeated key replaces the earlier entry.
         while(din.readBoolean())
         {
            engineName = din.readUTF();
            htSnmpEngineEntries.put(engineName,snmpEnginEntryRead.readFields());
         } 
    	return htSnmpEngineEntries;
    }
    catch(IOException e)
    {
      throw e;
    }
   }   
  
  
  public float readFloat()
  {
  	return (float) 0.0;
  }
  
  public void readFully(byte[] a)
  {
  	
  }
  public void readFully(byte[] a,int off,int len)
  {
   
  }
  
  public int readInt()
  {
  	return 0;
  }
  
  Object readInt1() throws IOException
  {
   try
   {
   	// Reads 4 bytes as one big-endian int for the "int" tag.
   	return new Integer(din.readInt());  
   	}
   	catch(IOException e)
   	{
   	throw e;
   	}	
  }
  
  Object readIntArray() throws IOException
  {
    try
    {
         // Reads a count, then that many ints, so 00 00 00 02 followed by two ints fills an
         // Integer[2].
         int len = din.readInt();
         Integer[] intArray = new Integer[len];
         for(int i = 0; i < len; i++)
         {
          intArray[i] = new Integer(din.readInt());
         }
    	return intArray;
    }
    catch(IOException e)
    {
      throw e;
    }
  }   
  
  public String readLine()
  {
   return null;
  }
  
  public long readLong()
  {
   	return (long) 0;
  }
  
  // the stream holds a type tag followed by the data of that type
  public Object readObject() throws IOException
  {
  
  	String className = null;
  	Object theObj = null;
  	try
  	{
  	 	// The tag comes first; if the stream ends here, the EOFException propagates before any
  	 	// dispatch.
  	 	className = din.readUTF();
  	}
  	catch(IOException e)
  	{
  	 
  	 	throw e;
  	}
  	
  // Tags are matched exactly and case-sensitively.
  if(className.equals("USMUserTable"))
  {
    theObj = readUSMUserTable();
  }
  else if(className.equals("SnmpEngineTable"))
  {
    theObj = readEngineTable();
  }
  else if(className.equals("VacmGroupAccessTable"))
    {
      theObj = readVacmGroupAccessTable (); 
    }
    else if(className.equals("VacmGroupTable"))
	{
	  theObj = readVacmGroupTable ();
	}
    else if(className.equals("VacmViewTreeTable"))
	{
	  theObj = readVacmViewTreeTable ();
	}
	else if(className.equals("VacmFamilyTable"))
	{
	  theObj = readVacmFamilyTable ();
	}
	else if(className.equals("VacmContextTable"))
	{
      theObj = readVacmContextTable ();
	}
	else if(className.equals("String"))
	{
	  theObj = readString ();
	}
	else if(className.equals("byte"))
	{
	  theObj = readByte1 ();
	}
	else if(className.equals("byte[]"))
	{
	  theObj = readByteArray ();
	}
	else if(className.equals("int"))
	{
	  theObj = readInt1 ();
	}
	else if(className.equals("int[]"))
	{
	  theObj = readIntArray();
	}
	else
	{
	  // By this point the tag has been consumed, so the stream is positioned at data that no
	  // branch read.
	  throw new IOException("Cannot Handle this object");
	}
	return theObj;
}
  

  
  public short readShort()
  {
  	return 0;
  }
  
  Object readString() throws IOException
  {
    try
    {
    	// Used for the "String" tag; reads a 2-byte length followed by modified UTF-8.
    	return din.readUTF();
    }
    catch(IOException e)
    {
      throw e;
    }
  }
  
  Object readUSMUserTable() throws IOException
   {
     USMUserEntryRead usmUsrEntryRead = new USMUserEntryRead(din);
     Hashtable htUSMUserEntries = new Hashtable();
    try
    {
         String userName;
         // Same true/key/entry loop as the engine table, keyed by user name.
         while(din.readBoolean())
         {
            userName = din.readUTF();
            htUSMUserEntries.put(userName,usmUsrEntryRead.readFields());
         } 
    	return htUSMUserEntries;
    }
    catch(IOException e)
    {
      throw e;
    }
   }   

  
  public String readUTF ()
  {
   return null;
  }
  
  public int readUnsignedByte ()
  {
   return 0;
  }
  
  public int readUnsignedShort()
  {
    return 0;
  }
  
    Object readVacmContextTable() throws IOException
  {
  VacmContextEntryRead vacmContextEntryRead =
                                        new VacmContextEntryRead (din);
  
  Hashtable vacmContextTable = new Hashtable(); 
  try
  {
     String hashKey;
     while(din.readBoolean())
     {
        hashKey = din.readUTF ();
        // Each context entry's fields are read by VacmContextEntryRead directly after its UTF key.
        vacmContextTable.put (hashKey, vacmContextEntryRead.readFields ());
     }
     return vacmContextTable;   
  }
  catch (IOException e)
  {
   throw e; 
  }
  
  }

 Object readVacmFamilyTable() throws IOException
 {
  VacmFamilyEntryRead vacmFamilyEntryRead = 
                                          new VacmFamilyEntryRead(din);
  Hashtable vacmFamilyTable = new Hashtable (); 
  String hashKey ;
  try
  {
   while (din.readBoolean ())
   {
     hashKey = din.readUTF ();
     // The family table uses the same flag-key-entry loop; VacmFamilyEntryRead consumes exactly
     // one entry per iteration.
     vacmFamilyTable.put(hashKey,vacmFamilyEntryRead.readFields());
   }
  }
  catch (IOException e)
  {
   throw e;
  } 
  return vacmFamilyTable;
 }
  
  
 Object readVacmGroupAccessTable ()  throws IOException
{
  VacmGroupAccessEntryRead vacmGroupAccessEntryRead = new VacmGroupAccessEntryRead(din);
  
  Hashtable vacmGroupAccessTable = new Hashtable (); 
  
  String hashKey ;
  try
  {
   while (din.readBoolean ())
   { 
    hashKey = din.readUTF ();
    // Each value is one VacmGroupAccessEntryRead.readFields result taken right after its key.
    vacmGroupAccessTable.put (hashKey, vacmGroupAccessEntryRead.readFields ());
    
   }
  }
  catch (IOException e)
  { 
    throw e;
  }
  return vacmGroupAccessTable; 
}
 
 Object readVacmGroupTable() throws IOException
 {
   VacmGroupEntryRead vacmGroupEntryRead = new VacmGroupEntryRead(din);
   Hashtable vacmGroupTable = new Hashtable ();
   String hashKey ;
  try
  {
   while (din.readBoolean ())
   {
     hashKey = din.readUTF ();
     // The values come from VacmGroupEntryRead.readFields, which reads the fields in the order
     // VacmGroupEntryWrite.writeFields wrote them.
     vacmGroupTable.put (hashKey, vacmGroupEntryRead.readFields ());
     
   } 
  }
  catch (IOException e)
  {
   throw e;
  } 
  return vacmGroupTable;
 }
  
  
  Object readVacmViewTreeTable() throws IOException
  {
  VacmViewTreeEntryRead vacmViewTreeEntryRead = 
                                         new VacmViewTreeEntryRead(din);
  Hashtable vacmViewTreeTable = new Hashtable(); 
  String hashKey;
  try
  {
   while (din.readBoolean ())
   {
     hashKey = din.readUTF(); 
     // Each view tree entry carries its own nested true/false family list, which readFields
     // consumes before the next table flag is read.
     vacmViewTreeTable.put (hashKey,vacmViewTreeEntryRead.readFields());
   } 
  }
  catch (IOException e)
  {
    throw e;
  } 
  return vacmViewTreeTable; 
  }
  
  public long skip(long len)
  {
    // Returns 0 without advancing the stream.
    return 0;
  }
  
  public int skipBytes(int a)
  {
     return 0;
  }
  
  
}
