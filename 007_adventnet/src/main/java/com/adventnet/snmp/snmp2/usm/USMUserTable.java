/*
 * Holds USM user entries in a Hashtable keyed by each entry's getKey, with lookups by engine ID
 * and user name going through USMUserEntry.getKey. Callers can select the users bound to a remote
 * host and port, which compares each entry's engine entry with the DNS-resolved address.
 * modifyEntry updates the stored entry in place rather than replacing it. The table can be written
 * to and read back from a fixed file, or from a stream the caller supplies, and a read replaces
 * the whole Hashtable.
 */
package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.SecurityModelEntry;
import com.adventnet.snmp.snmp2.SecurityModelTable;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class USMUserTable extends SecurityModelTable implements Serializable {

  Hashtable userTable;
  /**
   * The name is relative, so the file is read and written in the process's working directory.
   */
  static final String serUserFileName ="UserEntry.ser";

  public USMUserTable() {
    userTable = new Hashtable ();
  }

  public Enumeration getEnumeration(){
    return userTable.elements();
  }

  public void removeAllEntries(){
    userTable.clear();
  }

  // returns a vector of hashtable entries in 'userTable'.
  // with remote host and remote port as specified in the argument.
  public Vector getHashTableEntry(String remoteHost,int remotePort) { 

    Vector v = new Vector();
    // Holds the resolved address that is compared with each entry's engine host.
    String resolvedIPaddress = "";

    Enumeration e = userTable.elements();
    while (e.hasMoreElements()){
      USMUserEntry ue = (USMUserEntry)e.nextElement();

      // perform dns lookup of the host name
      try {
        // The lookup runs once per entry, and any user in the table causes at least one
        // resolution; an empty table returns an empty Vector without resolving.
        InetAddress ip = InetAddress.getByName(remoteHost);
        resolvedIPaddress = ip.getHostAddress();
      }catch (UnknownHostException exp) {
        // If the name can't be resolved or the lookup is refused, the raw string is compared, so a
        // literal IP address string still matches.
        resolvedIPaddress = remoteHost;
      }catch (SecurityException sexp) {
        resolvedIPaddress = remoteHost;
      }

      // Entries with no engine entry are skipped; the host and the port must both match.
      if((ue.getEngineEntry() != null) &&
         (resolvedIPaddress.equals(ue.getEngineEntry().getRemoteHost())) &&
         (ue.getEngineEntry().getRemotePort()==remotePort))
        v.addElement(ue);
    }
    return v;
  }



  // Adds the entry unless an entry with the same key is already present.
  public boolean addEntry(SecurityModelEntry e) {
    // The cast throws ClassCastException for any entry that isn't a USMUserEntry, before anything
    // is stored.
    USMUserEntry ue = (USMUserEntry) e; 
    Object key = e.getKey();
    if (userTable.get(key) == null) {
      userTable.put(key,e);
      return true;
    }
    else
      return false;
  }


  /**
   * Copies the credentials of the given entry onto the stored entry with the same key. If no
   * stored entry exists, the null dereference is caught and false is returned. The resulting
   * security level is 0 with no auth password, 1 with auth only, and 3 with auth and priv.
   */
  public synchronized boolean modifyEntry(SecurityModelEntry e) {
    USMUserEntry newue = (USMUserEntry)e;

    try {
      USMUserEntry ue = (USMUserEntry)getEntry(newue.getKey());
      byte securityLevel = 0;

      if ((newue.getAuthPassword() == null) || (newue.getAuthPassword().length <= 0)){
        // With an empty or null auth password, the privacy fields are not examined and any stored
        // priv settings are left as they were.
        ue.setAuthProtocol(20);
        securityLevel = 0;
      }else {
        ue.setAuthPassword(newue.getAuthPassword());
        ue.setAuthKey(newue.getAuthKey());
        ue.setAuthProtocol(newue.getAuthProtocol());
        securityLevel = 1;

        // Privacy is applied only inside the auth branch, so a priv password without an auth
        // password is ignored.
        if ((newue.getPrivPassword() != null) && (newue.getPrivPassword().length > 0)) {
          ue.setPrivPassword(newue.getPrivPassword());
          ue.setPrivKey(newue.getPrivKey());
          ue.setPrivProtocol(newue.getPrivProtocol());
          securityLevel = 3;
        }
      }

      ue.setSecurityLevel(securityLevel);
      return true;
    }catch(Exception e1) {
      System.err.println("Exception occured while modifying entry :"+e1);
      return false;
    }
  }




  public SecurityModelEntry getEntry(Object key) {
    return (USMUserEntry) userTable.get(key);
  }

  public USMUserEntry getEntry(byte[] userEngineID, byte[] userName) {
    Object key = USMUserEntry.getKey(userEngineID,userName);
    return (USMUserEntry) userTable.get(key);
  }

  public boolean removeEntry(byte[] userEngineID, byte[] userName) {
    Object key = USMUserEntry.getKey(userEngineID,userName);
    // Returns true only when an entry was actually stored under that key.
    if (userTable.remove(key) == null)
      return false;
    else
      return true;
  }

  public boolean removeEntry(SecurityModelEntry e) {
    Object key = e.getKey();
    if (userTable.remove(key) == null)
      return false;
    else
      return true;
  }




  /**
   * Writes only the Hashtable, not this object. On IOException a message is printed and nothing is
   * returned to the caller.
   */
  public void serialize(){
    try {
      FileOutputStream fos = new FileOutputStream(serUserFileName);
      ObjectOutputStream out = new ObjectOutputStream(fos);
      out.writeObject(userTable);
      out.flush();
      out.close();
    }catch(IOException e) {
      System.err.println("Exception occured during serialization");
    }
  }

  /**
   * A missing file or an unreadable stream leaves the current userTable untouched, because the
   * field is assigned only after readObject succeeds.
   */
  public void deSerialize() {
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(serUserFileName);
      ObjectInputStream in = new ObjectInputStream(fis);
      userTable = (Hashtable)in.readObject();
    }catch(FileNotFoundException e) {
      System.err.println("There is no serialized object");
    }catch(Exception e) {
      System.err.println("Exception occured during serialization");
    }finally {
      if (fis != null) {
        try {
          fis.close();
        }catch(IOException e) {
        }
      }
    }
  }


  /**
   * The stream belongs to the caller and is neither flushed nor closed here.
   */
  public void serialize(ObjectOutputStream out){
    try {
      out.writeObject(userTable);
    }catch(IOException e) {
      System.err.println("Exception occured during serialization");
    }
  }

  /**
   * If the read or the cast fails, the existing table is kept and only a message is printed.
   */
  public void deSerialize(ObjectInputStream in) {
    try {
      userTable = (Hashtable)in.readObject();
    }catch(Exception e) {
      System.err.println("Exception occured during serialization");
    }
  }
}
