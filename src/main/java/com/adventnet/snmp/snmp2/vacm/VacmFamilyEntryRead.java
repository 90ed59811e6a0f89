/*
 * Rebuilds a VacmFamilyEntry from the stream layout that VacmFamilyEntryWrite produces. readFields
 * reads the fields in the writer's order through readByteArray and readIntArray. Each of these
 * expects a presence flag, then a length, then the elements.
 */
package com.adventnet.snmp.snmp2.vacm;

import java.io.DataInputStream;
import java.io.FileInputStream;

/**
 * Reads a VacmFamilyEntry from a data stream.
 *
 * @see VacmFamilyEntry
 * @see VacmFamilyEntryWrite
 */
public class VacmFamilyEntryRead
{
  DataInputStream din;

  public VacmFamilyEntryRead(DataInputStream din)
  {
    this.din=din;
  }

  public VacmFamilyEntryRead(FileInputStream din)
  {
    this.din = new DataInputStream(din);
  }

  /**
   * A false flag yields null. On a read error the stack trace is printed and the array built so
   * far, or null, is returned.
   */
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

  public VacmFamilyEntry readFields()
  {
    // Placeholder name and subtree, replaced by what the stream holds.
    VacmFamilyEntry vacmFamilyEntry = new VacmFamilyEntry(new byte[0], new int[0]);
    try
    {
        // Field order must match VacmFamilyEntryWrite.writeFields.
        vacmFamilyEntry.familyViewName=readByteArray();
        // The view name and subtree are assigned directly because the class has no setters for
        // them.
        vacmFamilyEntry.familySubTree=readIntArray();
        vacmFamilyEntry.setFamilyMask(readByteArray());
        vacmFamilyEntry.setFamilyType(din.readInt());
        vacmFamilyEntry.setFamilyStorageType(din.readInt());
        vacmFamilyEntry.setFamilyStatus(din.readInt());
    }
    catch(Exception e)
    {
      e.printStackTrace();
      // Failures of readInt end up here and give null. Failures inside the array reads don't reach
      // this block, since those helpers catch their own.
      return null;
    }
    return vacmFamilyEntry;
  }

  int[] readIntArray()
  {
    int len;
    int loop;

    int[] array = null;
    try
    {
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
