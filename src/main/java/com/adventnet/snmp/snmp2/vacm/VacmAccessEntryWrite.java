/*
 * Writes a VacmAccessEntry field by field to a DataOutputStream, which is either passed in or
 * wrapped around a file stream. writeFields writes the fixed-size values directly and each byte
 * array through writeByteArray, which writes a presence flag and, when the array exists, its
 * length.
 */
package com.adventnet.snmp.snmp2.vacm;

import java.io.DataOutputStream;
import java.io.FileOutputStream;

/**
 * Writes a VacmAccessEntry to a data stream.
 *
 * @see VacmAccessEntry
 * @see VacmGroupAccessEntryWrite
 */
public class VacmAccessEntryWrite
{
  DataOutputStream dout;
  public VacmAccessEntryWrite(DataOutputStream dout)
  {
    this.dout=dout;
  }

  public VacmAccessEntryWrite(FileOutputStream out)
  {
    dout = new DataOutputStream(out);
  }

  /**
   * The layout is a boolean true, an int length, then one byte per element. Null writes only
   * false, so an empty array (true, 0) stays distinct from null. Write errors are printed and not
   * thrown.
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
   * Security model, context prefix, security level, context match, read, write and notify view,
   * storage type, status.
   */
  public void writeFields(VacmAccessEntry vacmAccessEntry)
  {
    try
    {
        dout.writeInt(vacmAccessEntry.getSecurityModel());
        writeByteArray(vacmAccessEntry.getContextPrefix());
        // The security level is written as a single byte, unlike the int fields around it.
        dout.writeByte(vacmAccessEntry.getSecurityLevel());
        dout.writeInt(vacmAccessEntry.getContextMatch());
        writeByteArray(vacmAccessEntry.getReadView());
        writeByteArray(vacmAccessEntry.getWriteView());
        writeByteArray(vacmAccessEntry.getNotifyView());
        dout.writeInt(vacmAccessEntry.getStorageType());
        dout.writeInt(vacmAccessEntry.getVacmAccessStatus());
    }
    catch(Exception e)
    {
      System.err.println(e);
      throw new RuntimeException(e);
    }
  }
}
