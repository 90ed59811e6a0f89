/*
 * Serializes a group access entry onto a DataOutputStream. The group name goes first as a flagged
 * byte array. Each access entry from the entry's Vector follows, preceded by true, and one false
 * ends the list. The nested VacmAccessEntryWrite writes to the same stream, so its output
 * interleaves in order with the flags.
 */
package com.adventnet.snmp.snmp2.vacm;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Vector;

public class VacmGroupAccessEntryWrite
{
  /**
   * Shared with the nested access-entry writer, so all output lands in one sequence on this
   * stream.
   */
  DataOutputStream dout;
  public VacmGroupAccessEntryWrite(DataOutputStream dout)
  {
    this.dout=dout;
  }

  public VacmGroupAccessEntryWrite(FileOutputStream out)
  {
    dout = new DataOutputStream(out);
  }

  void writeByteArray(byte[] array)
  {
    int len=0;
    int loop =0;

    try
    {

        if( array != null)
        {
          dout.writeBoolean(true);
          len =array.length;
          // Null is a single false. Otherwise it is true, a 4-byte big-endian length, then one
          // byte per element, so {7, 8} becomes true, 00 00 00 02, 07, 08, which is 7 bytes.
          dout.writeInt(len);
          for (loop=0;loop<len;loop++)
          {
            dout.writeByte(array[loop]);
          }
        }
        else
        {
          dout.writeBoolean(false);
        }
    }
    catch(Exception e)
    {
      // Write errors are only printed here; a stream that stays failed makes the writes that
      // follow in writeFields throw to the caller.
      System.err.println(e);
    }
  }
  public void writeFields(VacmGroupAccessEntry vacmGrpEntry)
  {
    int len=0;
    int loop =0;

    try
    {
        writeByteArray(vacmGrpEntry.getGroupName());

         Vector vacmAccessEntries=vacmGrpEntry.getAccessEntries();
         VacmAccessEntry vacmAccessEntry=null;
         // Built on the same dout so each entry's fields follow its true flag directly.
         VacmAccessEntryWrite vacmAccessEntryWrite=new VacmAccessEntryWrite(dout);
         Enumeration e=vacmAccessEntries.elements();
         // each access entry is preceded by true; the list ends with false
         while(e.hasMoreElements())
         {
           vacmAccessEntry=(VacmAccessEntry)e.nextElement();
           dout.writeBoolean(true);
           vacmAccessEntryWrite.writeFields(vacmAccessEntry);
         }
         // Written even when the Vector is empty, so a group with no access entries is just its
         // name followed by one false.
         dout.writeBoolean(false);

    }
    catch(Exception e)
    {
      System.err.println(e);
      // Wrapping in an unchecked exception lets failures escape a method that declares no
      // IOException.
      throw new RuntimeException(e);
    }
  }

  void writeIntArray(int[] theArray)
  {
    int len=0;
    int loop =0;

    try
    {
        if(theArray != null)
        {
          dout.writeBoolean(true);
          len = theArray.length;
          // Same layout as writeByteArray but 4 bytes per element, so {1} takes 1 + 4 + 4 = 9
          // bytes.
          dout.writeInt(len);
          for (loop=0;loop<len;loop++)
          {
            dout.writeInt(theArray[loop]);
          }
        }
        else
        {
          dout.writeBoolean(false);
        }
    }
    catch(Exception e)
    {
      System.err.println(e);
    }
  }
}
