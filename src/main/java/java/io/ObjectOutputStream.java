package java.io;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Writes strings, bytes, ints, their arrays and SNMP engine, USM and VACM
 * tables to the underlying stream, each preceded by a type tag.
 */
public class ObjectOutputStream  { 

    /**
     * Every value goes through this stream as a writeUTF type tag followed by its payload, so a
     * reader can read the tag first and then pick the payload layout.
     */
    DataOutputStream dout;

    /**
     * Creates an ObjectOutputStream that writes to the specified
     * OutputStream.
     *
     * @param out the output stream to use under the covers
     */
    public ObjectOutputStream(OutputStream out) {
        dout = new DataOutputStream(out);
    }

    /**
     * Closes this output stream.
     *
     * @exception IOException if an I/O error has occurred
     */
    public void close() throws IOException {
        try {
            // Closing dout also closes the OutputStream passed to the constructor.
            dout.close();
        } catch (IOException ex) {
            throw ex;
        }
    }

    /**
     * Flushes the underlying output stream.
     *
     * @exception IOException if an I/O error has occurred
     */
    public void flush() throws IOException {
        try {
            dout.flush();
        } catch (IOException ex) {
            throw ex;
        }
    }


    /**
     * Not supported; the byte is ignored.
     *
     * @param b the byte
     */
    public void write(int b) {
    }


    /**
     * Not supported; the array is ignored.
     *
     * @param buf the data
     */
    public void write(byte[] buf){
    }

    /**
     * Not supported; the sub array is ignored.
     *
     * @param buf the data
     * @param off the start offset in the data
     * @param len the number of bytes
     */
    public void write(byte[] buf, int off, int len){
    }

    /**
     * Not supported; the boolean is ignored.
     *
     * @param val the boolean
     */
    public void writeBoolean(boolean val){
    }

    /**
     * Not supported; the byte is ignored.
     *
     * @param val the byte value
     */
    public void writeByte(int val){
    }
    
    /**
     * Layout: tag "byte" then one byte. That is 2 length bytes plus 4 tag bytes plus 1, so 7 bytes
     * in all.
     */
    void writeByte1(byte val) throws IOException {
        try {
            dout.writeUTF("byte");
            dout.writeByte(val);
        } catch (IOException ex) {
            throw ex;
        }
    }
    
    /**
     * Layout: tag "byte[]", an int count, then count single bytes. For {1, 2} that is 8 + 4 + 2 =
     * 14 bytes. An empty array writes the count 0 and nothing after it.
     */
    void writeByteArray(byte[] val) throws IOException {
        int count = val.length;
        try {
            dout.writeUTF("byte[]");
            dout.writeInt(count);
            for (int i = 0; i < count; i++) {
                dout.writeByte(val[i]);
            }
        } catch (IOException ex) {
            throw ex;
        }
    }

    /**
     * Not supported; the char is ignored.
     *
     * @param val the char value
     */
    public void writeChar(int val){
    }

    /**
     * Not supported; the short is ignored.
     *
     * @param val the short value
     */
    public void writeShort(int val){
    }

    /**
     * Not supported; the int is ignored.
     *
     * @param val the integer value
     */
    public void writeInt(int val){
    }
 
    /**
     * Layout: tag "int" then four big-endian bytes. Writing 5 takes 2 + 3 + 4 = 9 bytes.
     */
    void writeInt1(int val) throws IOException {
        try {
            dout.writeUTF("int");
            dout.writeInt(val);
        } catch (IOException ex) {
            throw ex;
        }
    }
  
    /**
     * Layout: tag "int[]", an int count, then count four-byte ints. For {7, 8} that is 7 + 4 + 8 =
     * 19 bytes.
     */
    void writeIntArray(int[] val) throws IOException {
        int count = val.length;
        try {
            dout.writeUTF("int[]");
            dout.writeInt(count);
            for (int i = 0; i < count; i++) {
                dout.writeInt(val[i]);
            }
        } catch (IOException ex) {
            throw ex;
        }
    }

    /**
     * Not supported; the long is ignored.
     *
     * @param val the long value
     */
    public void writeLong(long val){
    }


    /**
     * Not supported; the float is ignored.
     *
     * @param val the float value
     */
    public void writeFloat(float val){
    }

    /**
     * Not supported; the double is ignored.
     *
     * @param val the double value
     */
    public void writeDouble(double val){
    }

    /**
     * Not supported; the String is ignored.
     *
     * @param s the String
     */
    public void writeBytes(String s){
    }

    /**
     * Not supported; the String is ignored.
     *
     * @param s the String
     */
    public void writeChars(String s){
    }

    /**
     * Writes nothing. A String passed to writeObject gets its tag from writeString.
     */
    public void writeUTF(String s){
    }

    /**
     * Accepts only the types tested here. Anything else throws IOException, and a null obj reaches
     * getClass in the last branch and throws NullPointerException.
     */
    public void writeObject(Object obj) throws IOException { 
        if (obj instanceof Hashtable) {
            Hashtable table = (Hashtable)obj;
            Enumeration keys = table.keys();
            // the first element decides which table is written; an empty table reads back as an
            // empty Hashtable under any table tag, so it is written as an engine table
            Object dummy = table.isEmpty() ? null : table.elements().nextElement();
            // The writers pair each key with an element by walking keys and elements in step, so
            // the table must not change while it is being written.
            Enumeration elements = table.elements();
            if (dummy == null || dummy instanceof com.adventnet.snmp.snmp2.SnmpEngineEntry) {       // handling SnmpNumberedEngineTable
                writeEngineTable(keys, elements);
            } else if (dummy instanceof com.adventnet.snmp.snmp2.usm.USMUserEntry) {       // handling UsmUserTable
                writeUSMUserTable(keys, elements);
            } else if (dummy instanceof com.adventnet.snmp.snmp2.vacm.VacmGroupAccessEntry) {      // handling VacmAccessTable
                writeVacmGroupAccessTable(keys, elements);
            } else if (dummy instanceof com.adventnet.snmp.snmp2.vacm.VacmGroupEntry) {        // handling VacmGroupTable
                writeVacmGroupTable(keys, elements);
            } else if (dummy instanceof com.adventnet.snmp.snmp2.vacm.VacmViewTreeEntry) {       // handling VacmViewTreeTable
                writeVacmViewTreeTable(keys, elements);
            } else if (dummy instanceof com.adventnet.snmp.snmp2.vacm.VacmContextEntry) {      // handling VacmContextTable
                writeVacmContextTable(keys, elements);
            } else if (dummy instanceof com.adventnet.snmp.snmp2.vacm.VacmFamilyEntry) {      // handling VacmFamilyTable
                writeVacmFamilyTable(keys, elements);
            } else {
                // Only the class names tested above can be written as tables. A table whose first
                // element is of another class is rejected.
                throw new IOException((obj.getClass().getName())+" from ");
            }
        } else if (obj instanceof String){ 
                writeString((String)obj);
        } else if (obj instanceof Byte[]){
                Byte[] data = (Byte[])obj;
                byte[] ret = new byte[data.length];
                for (int i=0; i<data.length; i++){
                    // Each Byte is unboxed here, so a null element throws NullPointerException
                    // before anything is written.
                    ret[i]=data[i];
                }
                writeByteArray(ret);
        } else if (obj instanceof Integer[]){
                Integer[] data = (Integer[])obj;
                int[] ret = new int[data.length];
                for (int i=0; i<data.length; i++){
                    // Each Integer is unboxed, so a null element throws NullPointerException
                    // before the tag is written.
                    ret[i]=data[i];
                }
                writeIntArray(ret);
        } else if (obj instanceof Byte) {
                writeByte1((Byte)obj);
        } else if (obj instanceof Integer) {
                writeInt1((Integer)obj);
        } else {
               throw new IOException("cannot Handle object "+(obj.getClass().getName())); 
        }
     }
    
    /**
     * Writes tag "String" then the text in modified UTF-8. Text whose encoding exceeds 65535 bytes
     * makes writeUTF throw UTFDataFormatException.
     */
    void writeString(String s) throws IOException {
        try {
            dout.writeUTF("String");
            dout.writeUTF(s);
        } catch (IOException ex) {
            throw ex;
        }
    }
    
    /**
     * Layout: tag, then for each entry true, its key and its fields, then a single false. A reader
     * loops while it reads true, so the final false must always be written. An empty table is the
     * tag followed by false.
     */
    void writeEngineTable(Enumeration keys, Enumeration elements) throws  IOException {
        // The field writer is given dout, so each entry's fields land right after its key.
        com.adventnet.snmp.snmp2.SnmpEngineEntryWrite ser = new com.adventnet.snmp.snmp2.SnmpEngineEntryWrite(dout);
        try {
            dout.writeUTF("SnmpEngineTable");
		  while (keys.hasMoreElements()) {
                dout.writeBoolean(true);
                com.adventnet.snmp.snmp2.SnmpEngineEntry engine = (com.adventnet.snmp.snmp2.SnmpEngineEntry) elements.nextElement();
                // Keys must be Strings or this cast throws ClassCastException partway through the
                // table.
                String key = (String) keys.nextElement();
			  dout.writeUTF((String) key);
                ser.writeFields(engine);
		  }
            dout.writeBoolean(false);   // marks end of table
        } catch (IOException ex) {
            throw ex;
        }
    }

    /**
     * Same layout as the engine table, with tag "USMUserTable".
     */
    void writeUSMUserTable(Enumeration keys, Enumeration elements) throws  IOException {
        com.adventnet.snmp.snmp2.usm.USMUserEntryWrite ser = new com.adventnet.snmp.snmp2.usm.USMUserEntryWrite(dout);
        try {
            dout.writeUTF("USMUserTable");
		  while (keys.hasMoreElements()) {
                dout.writeBoolean(true);
                com.adventnet.snmp.snmp2.usm.USMUserEntry engine = (com.adventnet.snmp.snmp2.usm.USMUserEntry) elements.nextElement();
                String key = (String) keys.nextElement();
			  dout.writeUTF((String) key);
                ser.writeFields(engine);
		  }
            dout.writeBoolean(false);
        } catch (IOException ex) {
            throw ex;
        }
    }

    /**
     * Same layout as the engine table, with tag "VacmGroupAccessTable".
     */
    void writeVacmGroupAccessTable(Enumeration keys, Enumeration elements) throws  IOException {
        com.adventnet.snmp.snmp2.vacm.VacmGroupAccessEntryWrite ser = new com.adventnet.snmp.snmp2.vacm.VacmGroupAccessEntryWrite(dout);
        try {
            dout.writeUTF("VacmGroupAccessTable");
		  while (keys.hasMoreElements()) {
                dout.writeBoolean(true);
                com.adventnet.snmp.snmp2.vacm.VacmGroupAccessEntry engine = (com.adventnet.snmp.snmp2.vacm.VacmGroupAccessEntry) elements.nextElement();
                String key = (String) keys.nextElement();
			  dout.writeUTF((String) key);
                ser.writeFields(engine);
		  }
            dout.writeBoolean(false);
        } catch (IOException ex) {
            throw ex;
        }
    }

    /**
     * Same layout as the engine table, with tag "VacmGroupTable".
     */
    void writeVacmGroupTable(Enumeration keys, Enumeration elements) throws  IOException {
        com.adventnet.snmp.snmp2.vacm.VacmGroupEntryWrite ser = new com.adventnet.snmp.snmp2.vacm.VacmGroupEntryWrite(dout);
        try {
            dout.writeUTF("VacmGroupTable");
		  while (keys.hasMoreElements()) {
                dout.writeBoolean(true);
                com.adventnet.snmp.snmp2.vacm.VacmGroupEntry engine = (com.adventnet.snmp.snmp2.vacm.VacmGroupEntry) elements.nextElement();
                String key = (String) keys.nextElement();
                dout.writeUTF((String) key);
                ser.writeFields(engine);
		  }
            dout.writeBoolean(false);
			
        } catch (IOException ex) {
            throw ex;
        }
    }

    /**
     * Same layout as the engine table, with tag "VacmViewTreeTable".
     */
    void writeVacmViewTreeTable(Enumeration keys, Enumeration elements) throws  IOException {
        com.adventnet.snmp.snmp2.vacm.VacmViewTreeEntryWrite ser = new com.adventnet.snmp.snmp2.vacm.VacmViewTreeEntryWrite(dout);
        try {
            dout.writeUTF("VacmViewTreeTable");
		  while (keys.hasMoreElements()) {
                dout.writeBoolean(true);
                com.adventnet.snmp.snmp2.vacm.VacmViewTreeEntry engine = (com.adventnet.snmp.snmp2.vacm.VacmViewTreeEntry) elements.nextElement();
                String key = (String) keys.nextElement();
			  dout.writeUTF((String) key);
                ser.writeFields(engine);
		  }
            dout.writeBoolean(false);
        } catch (IOException ex) {
            throw ex;
        }
    }

    /**
     * Same layout as the engine table, with tag "VacmFamilyTable".
     */
    void writeVacmFamilyTable(Enumeration keys, Enumeration elements) throws  IOException {
        com.adventnet.snmp.snmp2.vacm.VacmFamilyEntryWrite ser = new com.adventnet.snmp.snmp2.vacm.VacmFamilyEntryWrite(dout);
        try {
            dout.writeUTF("VacmFamilyTable");
		  while (keys.hasMoreElements()) {
                dout.writeBoolean(true);
                com.adventnet.snmp.snmp2.vacm.VacmFamilyEntry engine = (com.adventnet.snmp.snmp2.vacm.VacmFamilyEntry) elements.nextElement();
                String key = (String) keys.nextElement();
			  dout.writeUTF((String) key);
                ser.writeFields(engine);
		  }
            dout.writeBoolean(false);
        } catch (IOException ex) {
            throw ex;
        }
    }

    /**
     * Same layout as the engine table, with tag "VacmContextTable".
     */
    void writeVacmContextTable(Enumeration keys, Enumeration elements) throws  IOException {
        com.adventnet.snmp.snmp2.vacm.VacmContextEntryWrite ser = new com.adventnet.snmp.snmp2.vacm.VacmContextEntryWrite(dout);
        try {
            dout.writeUTF("VacmContextTable");
		  while (keys.hasMoreElements()) {
                dout.writeBoolean(true);
                com.adventnet.snmp.snmp2.vacm.VacmContextEntry engine = (com.adventnet.snmp.snmp2.vacm.VacmContextEntry) elements.nextElement();
                String key = (String) keys.nextElement();
			  dout.writeUTF((String) key);
                ser.writeFields(engine);
		  }
            dout.writeBoolean(false);
        } catch (IOException ex) {
             throw ex;
        }
    }
}
