/*
 * Carries out the file actions of a SasFileDialog against a remote file service reached through
 * the SAS client of an SnmpSession. The constructor starts an SnmpAPI and opens the session on the
 * dialog's applet. Each call that reaches the server first asks the session for its SAS client and
 * shows "Not connected to SAS server" when there is none. Listings and downloads are request and
 * response byte messages sent through clientCall: a leading int type code, then a UTF string.
 * Navigation, directory creation and directory deletion all end in listFiles, which refills the
 * dialog's file list, directory list and directory box, and records the listed path in PrevDir for
 * the other actions to build on.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpSession;

import java.awt.FileDialog;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class SasClientFunction {

  SasFileDialog sasBrowser;
  SnmpAPI api;
  SnmpSession snmpsession;
  /** The directory listed last ("/a/b/"); the file dialog lists it again when its filter changes. */
  String PrevDir = "/";
  /**
   * True once a listing has filled the dialog's directory box; the box's item events list a
   * directory only then, so refilling the box lists nothing.
   */
  boolean state = false;

  /**
   * A failure here is only shown in a message box and not rethrown, so the object is still built.
   */
  public SasClientFunction(SasFileDialog browser) {
    sasBrowser = browser;
    try {
      api =new SnmpAPI();
      api.start();
      snmpsession =new SnmpSession(api);
      snmpsession.open(sasBrowser.applet);
    }catch(Exception e)
    {
      JOptionPane.showMessageDialog(sasBrowser, "Exception :"
                                    + e);
    }
  }


  void println(String s) {
  }

  /**
   * Parent frame for the local file dialogs of saveFile and appendFile; it is not shown here.
   */
  JFrame fra = new JFrame("Choose the file you want to save in the Webserver");

  /**
   * Moves one level. ".." plus the platform separator asks the dialog for the parent of PrevDir,
   * and any other name is appended: PrevDir "/a/" and "b" give "/a/b/". An empty result becomes
   * "/".
   */
  void downTree(String dir) {
    String str;
    if (dir.equals(".."+File.separator))
      str = sasBrowser.getPrevDir(PrevDir);
    else
      str = new String(PrevDir+dir+"/");

    if (str.equals(""))
      str +="/";

    listFiles(str);
  }

  /**
   * Uploads a local file chosen in a save-mode dialog; only its name, not its local directory,
   * goes to the server with the bytes.
   */
  void saveFile() {
    FileDialog fileDialog = new FileDialog(fra, "Save File",
                                           FileDialog.SAVE);
    Utils.centerWindow(fileDialog);
    fileDialog.show();
    String dirs = fileDialog.getDirectory();
    String files = fileDialog.getFile();

    try {
      FileInputStream in = new FileInputStream(dirs+files);
      DataInputStream din = new DataInputStream(in);
      // The buffer is sized from available(), and readFully then fills exactly that many bytes.
      byte[] readbytes = new byte[in.available()];
      din.readFully(readbytes);
      if(snmpsession.getSASClient()!=null)
      {
          snmpsession.getSASClient().saveFile(files,readbytes);
      }
      else
      {
         JOptionPane.showMessageDialog(sasBrowser,"Not connected to SAS server");
      }
    }catch(Exception e)
    {
      System.out.println(e);
      e.printStackTrace();
    }
  }


  /**
   * Same steps as saveFile, but the bytes are passed to the client's appendFile under that name.
   */
  void appendFile() {
    FileDialog fileDialog = new FileDialog(fra, "Save File",
                                           FileDialog.SAVE);
    Utils.centerWindow(fileDialog);
    fileDialog.show();
    String dirs = fileDialog.getDirectory();
    String files = fileDialog.getFile();

    try {
      FileInputStream in = new FileInputStream(dirs+files);
      DataInputStream din = new DataInputStream(in);
      byte[] readbytes = new byte[in.available()];
      din.readFully(readbytes);
      if(snmpsession.getSASClient()!=null)
          snmpsession.getSASClient().appendFile(files,readbytes);
      else
        JOptionPane.showMessageDialog(sasBrowser, "Not connected to SAS server");
    }catch(Exception e)
    {
      System.out.println(e);
      e.printStackTrace();
    }
  }


  void deleteFile() {

  }


  /**
   * Relists PrevDir afterwards so that the new directory shows in the dialog.
   */
  void createDir(String dirName) {
    try {
      if(snmpsession.getSASClient()!=null) {
        snmpsession.getSASClient().createDir(dirName);
        listFiles(PrevDir);
      }
      else
              JOptionPane.showMessageDialog(sasBrowser, "Not connected to SAS server");
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }


  void deleteDir() {
    // Takes the directory's name as shown in the dialog's directory list, then relists PrevDir
    // after the deletion.
    String dirName = sasBrowser.DirList.getSelectedValue().toString();
    try {
      if(snmpsession.getSASClient()!=null) {
          snmpsession.getSASClient().deleteDir(dirName);
          listFiles(PrevDir);
      }
      else
      JOptionPane.showMessageDialog(sasBrowser, "Not connected to SAS server");
    }
    catch(Exception e)
    {
        e.printStackTrace();
    }
  }

   /**
    * Type codes written as the leading int of a request or read from the start of a reply.
    */
   static int LIST_DIR_REQ = 1;
   static int LIST_DIR_RESP = 2;
   static int GET_FILE_REQ = 3;
   static int GET_FILE_RESP = 4;

  /**
   * dirs may carry a prefix before "|"; the prefix is kept in PrevDir but only the part after "|"
   * is sent to the server.
   */
  void listFiles(String dirs) {

    byte[] s= null;
    String clientString = null;

     int index = dirs.indexOf("|");

    // Only a "|" after position 0 marks a prefix: "ab|/x/" sends "/x/", while "|/x/" is sent
    // whole.
    String realDir = ( index > 0 ) ? dirs.substring(index + 1) : dirs;

    try
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      DataOutputStream dout = new DataOutputStream(out);
      dout.writeInt(LIST_DIR_REQ);
      dout.writeUTF(realDir);
      s = out.toByteArray();
      if(snmpsession.getSASClient()!=null)
          s = snmpsession.getSASClient().clientCall(s);
      else
      {
          JOptionPane.showMessageDialog(sasBrowser, "Not connected to SAS server");
          return;
      }
      if(s==null)
      {
        JOptionPane.showMessageDialog(sasBrowser, "Cannot List Remote Files");
        return ;
      }
      // The reply holds an int type code, then one UTF string of newline-separated entries; any
      // other type leaves clientString null and ends in the same message as a failed call.
      DataInputStream din = new DataInputStream(new ByteArrayInputStream(s));
      int type = din.readInt();
      if ( type == LIST_DIR_RESP )
      {
          clientString= din.readUTF();
      }
    }catch(Exception e)
    {
      System.out.println(e);
      e.printStackTrace();
    }
    if(clientString!=null) {
      StringTokenizer stringTok = new StringTokenizer(clientString,"\n");
      int childsize = ((DefaultListModel)sasBrowser.childList.getModel()).getSize();
      // The guard is needed because removeRange(0, -1) on an empty model throws
      // IllegalArgumentException.
      if(childsize>0)
      {
        ((DefaultListModel)sasBrowser.childList.getModel()).removeRange(0,childsize-1);
        sasBrowser.childList.updateUI();
      }
      childsize = ((DefaultListModel)sasBrowser.DirList.getModel()).getSize();
      if(childsize>0)
      {
        ((DefaultListModel)sasBrowser.DirList.getModel()).removeRange(0,childsize-1);
        sasBrowser.DirList.updateUI();
      }
      boolean isPrefixedRoot = false;
      // A four-character prefixed root such as "ab|/" counts as a root, like "/" and "\\", so no
      // ".." entry is offered there.
      if(dirs.length()==4&&dirs.indexOf("|/")>0)
        isPrefixedRoot = true;
      if(!dirs.equals("/")&&!dirs.equals("\\")&&isPrefixedRoot==false)
      {
        ((DefaultListModel)sasBrowser.DirList.getModel()).addElement(".."+File.separator);
        sasBrowser.DirList.updateUI();
      }
      while(stringTok.hasMoreTokens()) {
        String entry = stringTok.nextToken();
        int index1 = entry.indexOf("<DIR>");
        if(index1<0) {
          // only the files with the dialog's chosen ending ("" shows all)
          if(entry.endsWith(sasBrowser.fileExt))
            ((DefaultListModel)sasBrowser.childList.getModel()).addElement(entry);
        }
        else {
          // Entries containing "<DIR>" are directories; the name is taken after the first five
          // characters, the length of that marker, so the marker is expected at the start of the
          // entry.
          String sdir = entry.substring(5);
          ((DefaultListModel)sasBrowser.DirList.getModel()).addElement(sdir);
        }
      }
      sasBrowser.childList.updateUI();
      sasBrowser.DirList.updateUI();
      // The path is updated only after a successful listing, and it keeps any "|" prefix.
      // The directory box shows the root and then each directory of the path.
      PrevDir = dirs;
      state = false;
      sasBrowser.DirectoryBox.removeAllItems();
      sasBrowser.DirectoryBox.addItem("/");
      StringTokenizer parts = new StringTokenizer(realDir,"/");
      while(parts.hasMoreTokens())
        sasBrowser.DirectoryBox.addItem(parts.nextToken());
      // Selects the deepest directory of the path, e.g. "b" for "/a/b/".
      sasBrowser.DirectoryBox.setSelectedIndex(sasBrowser.DirectoryBox.getItemCount()-1);
      state = true;
    }
    else
     JOptionPane.showMessageDialog(sasBrowser, "Cannot List Remote Files");
  }


  void listFiles() {
  }


  /**
   * Lists the directory of the path up to the given entry of the dialog's directory box
   * ("/", "a", "b": entry "a" lists "/a/").
   */
  void listFilesOnly(String name) {
    // If name is not in the box, the loop runs to the end and the whole path shown in the box is
    // listed.
    String path = "/";
    for(int i=1;i<sasBrowser.DirectoryBox.getItemCount()&&!name.equals("/");i++) {
      String item = sasBrowser.DirectoryBox.getItemAt(i).toString();
      path += item + "/";
      if(item.equals(name))
        break;
    }
    listFiles(path);
  }


  void getFile() {

    // The remote path is PrevDir without any "|" prefix plus the selected name, e.g. "ab|/x/" and
    // "f.txt" give "/x/f.txt".
    String fileName = new String((PrevDir.indexOf("|") > 0 ? PrevDir.substring(PrevDir.indexOf("|") + 1) : PrevDir)+
                                 sasBrowser.childList.getSelectedValue());
    byte[] byteBuf = null;
    String clientString = null;
    try
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream dout = new DataOutputStream(out);
        dout.writeInt( GET_FILE_REQ );
        dout.writeUTF(fileName);
        byteBuf = out.toByteArray();
        if(snmpsession.getSASClient()!=null)
            byteBuf = snmpsession.getSASClient().clientCall(byteBuf);
        else
        {
            JOptionPane.showMessageDialog(sasBrowser, "Not connected to SAS server");
            return;
        }
        if(byteBuf==null)
        {
          JOptionPane.showMessageDialog(sasBrowser, "Cannot get Remote Files");
          return ;
        }
        DataInputStream din = new DataInputStream(new ByteArrayInputStream(byteBuf));
        int type = din.readInt();
        if(type != GET_FILE_RESP)
        {
            JOptionPane.showMessageDialog(sasBrowser, "Not able to get the file");
            return;
        }
        // The reply's single UTF string is the whole file content.
        clientString= din.readUTF();

        // Only the last name part of the selection is kept, so the copy is written to the working
        // directory; "", "." and ".." are refused.
        String localName = new File(sasBrowser.childList.getSelectedValue().toString()).getName();
        if(localName.equals("") || localName.equals(".") || localName.equals(".."))
        {
            JOptionPane.showMessageDialog(sasBrowser, "Not able to get the file");
            return;
        }
        FileOutputStream fout = new FileOutputStream(localName);
        DataOutputStream dataout=new DataOutputStream(fout);

        // writeBytes keeps only the low eight bits of each char of the content.
        dataout.writeBytes(clientString);
        println("Successfully got the file");
    }catch(Exception e)
    {
      System.out.println(e);
      e.printStackTrace();
    }
  }
}
