/*
 * Writes a group entry's fields in a fixed order: the security model int, then the security name
 * and the group name as flagged byte arrays, then the storage type and status ints.
 * VacmGroupEntryRead.readFields reads them back in this same order.
 */
package com.adventnet.snmp.snmp2.vacm;

import java.io.DataOutputStream;
import java.io.FileOutputStream;

/**
 * Writes a VacmGroupEntry to a data stream.
 *
 * @see VacmGroupEntry
 * @see VacmGroupEntryRead
 */
public class VacmGroupEntryWrite
{
  DataOutputStream dout;
  public VacmGroupEntryWrite(DataOutputStream dout)
  {
    this.dout=dout;
  }

  public VacmGroupEntryWrite(FileOutputStream out)
  {
    dout = new DataOutputStream(out);
  }

  void writeByteArray(byte[] array)
  {
    int len=0;
    int loop =0;

    try
    {
        // Layout is true, a 4-byte length and the bytes, or a single false for null, which the
        // readers' readByteArray turns back into null.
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
  public void writeFields(VacmGroupEntry vacmGrpEntry)
  {
    try
    {
        // Reordering or adding a field here without changing VacmGroupEntryRead.readFields to
        // match shifts every later read.
        dout.writeInt(vacmGrpEntry.getSecurityModel());
        // A null name is written as a lone false, and the reader then keeps the value the entry
        // was constructed with.
        writeByteArray(vacmGrpEntry.getSecurityName());
        writeByteArray(vacmGrpEntry.getVacmGroupName());
        dout.writeInt(vacmGrpEntry.getVacmGroupStorageType());
        dout.writeInt(vacmGrpEntry.getVacmGroupStatus());
    }
    catch(Exception e)
    {
      // A failure part way is printed and passed on to the caller.
      System.err.println(e);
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
            // Each element takes 4 bytes, so an array of n ints costs 5 + 4n bytes including the
            // flag and the length.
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
