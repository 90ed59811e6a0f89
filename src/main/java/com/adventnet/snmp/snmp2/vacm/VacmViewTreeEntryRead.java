package com.adventnet.snmp.snmp2.vacm;

import java.io.DataInputStream;
import java.io.FileInputStream;

/**
 * Reads a VacmViewTreeEntry and its family entries from a data stream.
 *
 * @see VacmViewTreeEntry
 * @see VacmViewTreeEntryWrite
 */
public class VacmViewTreeEntryRead
{
  DataInputStream din=null;

  public VacmViewTreeEntryRead(DataInputStream din)
  {
    this.din=din;
  }

  public VacmViewTreeEntryRead(FileInputStream din)
  {
    this.din = new DataInputStream(din);
  }

  byte[] readByteArray()
  {
    int len;
    int loop;

    byte[] array =null;
    try
    {
        if(din.readBoolean())
        {
          len=din.readInt();
          // A negative length from the stream throws, and null is returned.
          array = new byte[len];
          for (loop =0;loop<len;loop++)
          {
            array[loop]=din.readByte();

          }
        }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return array;
  }

  public VacmViewTreeEntry readFields()
  {
    byte[] buff = new byte[1];
    buff[0] = 0x00;

    // Placeholder name is replaced on the next line, by null if the stream held a null name.
    VacmViewTreeEntry vacmViewTreeEntry = new VacmViewTreeEntry(buff);
    try
    {
        vacmViewTreeEntry.familyViewName=readByteArray();

        VacmFamilyEntry vacmFamilyEntry;
        VacmFamilyEntryRead vacmFamilyEntryRead=new VacmFamilyEntryRead(din);
        // family entries follow, each preceded by true; false ends the list
        while(din.readBoolean())
        {
                // Family entries must be read with the same stream so the markers stay aligned.
                vacmFamilyEntry=vacmFamilyEntryRead.readFields();
                vacmViewTreeEntry.addElement(vacmFamilyEntry);
        }

    }
    catch(Exception e)
    {
      // Errors are printed and the caller gets null instead of a partly filled entry.
      System.err.println(e);
      return null;
    }
    return vacmViewTreeEntry;
  }

  int[] readIntArray()
  {
    int len;
    int loop;

    int[] array = null;
    try
    {
        // Null is read back when the flag is false.
        if (din.readBoolean())
        {
          len=din.readInt();
          array = new int[len];
          for (loop =0;loop<len;loop++)
          {
            array[loop]=din.readInt();

          }
        }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return array;
  }
}
