/*
 * Writes a view tree entry as its family view name, a flagged byte array, followed by its family
 * entries. Each family entry is preceded by true and the list ends with false. That is the loop
 * VacmViewTreeEntryRead.readFields runs: it reads a boolean and, while it is true, reads one
 * family entry.
 */
package com.adventnet.snmp.snmp2.vacm;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Writes a VacmViewTreeEntry and its family entries to a data stream.
 *
 * @see VacmViewTreeEntry
 * @see VacmViewTreeEntryRead
 */
public class VacmViewTreeEntryWrite
{
  /**
   * Shared with the VacmFamilyEntryWrite created in writeFields, so flags and entry fields
   * interleave on one stream.
   */
  DataOutputStream dout=null;

  public VacmViewTreeEntryWrite(DataOutputStream dout)
  {
    this.dout=dout;
  }

  public VacmViewTreeEntryWrite(FileOutputStream out)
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
          // For a 3-byte name the output is true, 00 00 00 03 and the three bytes, which is 8
          // bytes in all.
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
      System.err.println(e);
    }
  }
  public void writeFields(VacmViewTreeEntry vacmViewTreeEntry)
  {
    try
    {
        writeByteArray(vacmViewTreeEntry.getFamilyViewName());

         Vector vacmFamilyEntries=new Vector();
         vacmFamilyEntries=vacmViewTreeEntry.getFamilyEntries();

         VacmFamilyEntry vacmFamilyEntry=null;
         // Uses this dout so each family entry's fields follow its true flag with nothing between.
         VacmFamilyEntryWrite vacmFamilyEntryWrite=new VacmFamilyEntryWrite(dout);
         for(Enumeration e=vacmFamilyEntries.elements();e.hasMoreElements();)
         {
           vacmFamilyEntry=(VacmFamilyEntry)e.nextElement();
           // The true flag must come before the entry's fields; the reader checks the flag before
           // calling VacmFamilyEntryRead.readFields.
           dout.writeBoolean(true);
           vacmFamilyEntryWrite.writeFields(vacmFamilyEntry);
         }
         // Always written, so a view with no family entries reads back with an empty family list.
         dout.writeBoolean(false);

    }
    catch(Exception e)
    {
      // Errors are printed and passed on to the caller.
      System.err.println(e);
      // Rethrown unchecked so the caller sees that the stream is left part-written.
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
          dout.writeInt(len);
          for (loop=0;loop<len;loop++)
          {
            // Writes 4-byte big-endian ints after the true flag and the count, or a single false
            // for null.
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
