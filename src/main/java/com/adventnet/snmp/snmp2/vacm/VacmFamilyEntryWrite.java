/*
 * Writes a VacmFamilyEntry to a DataOutputStream, which is either passed in or wrapped around a
 * file stream. writeFields writes the arrays through writeByteArray and writeIntArray, which share
 * one layout: a presence flag, an int length, then the elements. The three int fields are written
 * directly.
 */
package com.adventnet.snmp.snmp2.vacm;

import java.io.DataOutputStream;
import java.io.FileOutputStream;

/**
 * Writes a VacmFamilyEntry to a data stream.
 *
 * @see VacmFamilyEntry
 * @see VacmFamilyEntryRead
 */
public class VacmFamilyEntryWrite
{
  DataOutputStream dout;
  public VacmFamilyEntryWrite(DataOutputStream dout)
  {
    this.dout=dout;
  }

  public VacmFamilyEntryWrite(FileOutputStream out)
  {
    dout = new DataOutputStream(out);
  }

  /**
   * Null writes only false, so a reader can return null and still tell it apart from an empty
   * array.
   */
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

  /**
   * This order is the one VacmFamilyEntryRead.readFields reads back: view name, subtree, mask,
   * type, storage type, status.
   */
  public void writeFields(VacmFamilyEntry vacmFamilyEntry)
  {
    try
    {
        writeByteArray(vacmFamilyEntry.getFamilyViewName());
        writeIntArray(vacmFamilyEntry.getFamilySubTree());
        writeByteArray(vacmFamilyEntry.getFamilyMask());
        dout.writeInt(vacmFamilyEntry.getFamilyType());
        dout.writeInt(vacmFamilyEntry.getFamilyStorageType());
        dout.writeInt(vacmFamilyEntry.getFamilyStatus());
    }
    catch(Exception e)
    {
      System.err.println(e);
      // Errors from the direct writes are printed and then rethrown unchecked; the array helpers
      // catch their own errors.
      throw new RuntimeException(e);
    }
  }

  /**
   * Each sub-identifier takes four bytes. For example, the subtree 1.3.6 writes true, the length
   * 3, then 1, 3 and 6 as ints, which is 17 bytes in all.
   */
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
