package com.adventnet.snmp.snmp2.vacm;

import java.io.DataInputStream;
import java.io.FileInputStream;

/**
 * Reads a VacmGroupEntry from a data stream.
 *
 * @see VacmGroupEntry
 * @see VacmGroupEntryWrite
 */
public class VacmGroupEntryRead
{
  DataInputStream  din;

  public VacmGroupEntryRead (DataInputStream in)
  {
    din =in;
  }

  public VacmGroupEntryRead (FileInputStream din)
  {
    this.din = new DataInputStream(din);
  }

  byte[] readByteArray ()
  {
    int len ;
    int loop;

    // Stays null when the flag is false or the read fails partway.
    byte[] array =null;
    try
    {
        if( din.readBoolean() )
        {
          len =din.readInt();
          // The length comes straight from the stream; a negative value throws here and the method
          // returns null.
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

  public VacmGroupEntry readFields()
  {
    // Placeholder entry with security model 0 and a one-byte zero name, filled in from the stream
    // below.
    byte [] buff = new byte[1];
    buff[0] =0x00;
    VacmGroupEntry vacmGrpEntry = new VacmGroupEntry(0,buff);
    try
    {
        // Field order must match VacmGroupEntryWrite.writeFields: model, security name, group
        // name, storage type, status.
        vacmGrpEntry.securityModel = din.readInt();
        buff = readByteArray();
        // A null array keeps the placeholder value rather than clearing the field.
        if (buff!=null)
          vacmGrpEntry.securityName= buff;
        buff=readByteArray();
        if (buff!=null)
          vacmGrpEntry.setVacmGroupName(buff);
        vacmGrpEntry.setVacmGroupStorageType(din.readInt());
        vacmGrpEntry.setVacmGroupStatus(din.readInt());
    }
    catch(Exception e)
    {
      // Errors are printed and the caller gets null instead of a partly filled entry.
      e.printStackTrace();
      return null;
    }
    return vacmGrpEntry;
  }

  int[] readIntArray( )
  {
    int len ;
    int loop;

    int[] array = null;
    try
    {
        if( din.readBoolean())
        {
          len =din.readInt();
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
