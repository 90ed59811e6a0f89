/*
 * Loads a whitespace-separated trap forwarding configuration file into a Vector of ForwardingEntry
 * rows and hands it to a SimpleTrapForwardingTable. It can also write the handler's rows back to
 * the file. The two-argument constructor reads the file once. setForwardingTableRequestHandler
 * then stores the handler and pushes the rows to it. refreshTrapTable starts a background thread
 * that reloads the file and pushes it again whenever the file's modification time changes. The
 * handler field is shared by the polling thread and writeIntoFile, so it should be set before
 * refreshing starts.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utilities.common.UpdateListener;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class FileToVector implements Runnable,UpdateListener {

   /**
    * Column positions within one data line, counted from 1: id, manager host, manager port, row
    * status.
    */
   static final int  ID   =1;
   static final int  MANAGERHOST   =2;
   static final int  MANAGERPORT   =3;
   static final int  ROWSTATUS   =4;


  public FileToVector(){
    createLogger();

  }

  /**
   * Creates the directory if needed, then loads the file at filePath/fileName into tableVector;
   * any read or parse error is swallowed, so the vector may be empty or hold only the rows read
   * before the failure.
   */
  public FileToVector(String filePath,String fileName){
   createLogger();
        snmpLog.trace("dirStr = "+ filePath +":::::: fileName = " + fileName);
        this.dirStr = filePath;
        File file = new File(dirStr);
        if (!file.exists()){
        file.mkdirs();
        }
        try{
         // A missing rw permission only prints a message; an exception from the check is printed
         // only when the file already exists.
         if(!utils.checkFilePerms(filePath+File.separator+fileName, "rw"))
                    System.out.println("There is no read-write permission for the file " + fileName);
                    }catch(Exception e){
                        if ((new File(filePath+File.separator+fileName)).exists()){
                            System.out.println(e + "\n");
                        }
                    }
	    lastModified = file.lastModified();
        this.fileName = fileName;
        this.name   = dirStr + File.separator + fileName;
        tableVector = new Vector();
        try {
            readFromFile();
        }
        catch(Exception e){}
  }
  Vector tableVector = null;
  int refreshTime;
  /**
   * Modification time last seen by run; a different value triggers a reload.
   */
  long lastModified;


   /**
    * Appends one ForwardingEntry per non-comment, non-blank line to tableVector without clearing
    * it, so callers reset the vector first with initTableVector.
    */
   private void readFromFile() throws Exception{
    RandomAccessFile raf = null;
        name = name.trim();
        snmpLog.trace("Inside readFromFile ::::::::::::" + name);
        String strline = null;
        try {
            // The boolean result is ignored; only an exception from the permission check aborts
            // the read.
            if(utils.checkFilePerms(name, "r"))
                /* Check file access permission */;
          }
 		catch(Exception e) {
            throw new AgentSnmpException("Exception while getting file value: " + e.toString());
        }
        try {
                raf = new RandomAccessFile(name, "r");
           }
        catch(Exception e) {
            if(e instanceof IOException) throw new AgentSnmpException("Error in opening file: " + name + "\n" + e + "\n");
        }
        StringTokenizer st = null;
        try {
            while(raf.length() > raf.getFilePointer()) {
                strline = null;
                strline = raf.readLine();
                 snmpLog.trace("read line = " + strline);
                ForwardingEntry tableEntry = new ForwardingEntry();
                // Only lines whose first character is '#' are comments; a line with whitespace
                // before '#' is parsed as data.
                if(!(strline.startsWith("#"))){
                    st = new StringTokenizer(strline, fieldSeparator);
                    // Blank or whitespace-only lines yield no tokens and add no row.
                    if (!st.hasMoreElements()) continue;
                    int tokenNum = 0;
                    // A new array for each line keeps entries from sharing one instance OID array.
                    int [] index ={0};
                    while(st.hasMoreElements()){
                        tokenNum++;
                        switch(tokenNum){
                            case ID  :
                             index[0]= Integer.parseInt(st.nextToken());
                             tableEntry.setInstanceOID(index);
                             break;
                            case MANAGERHOST  :
                             tableEntry.setV1v2ManagerHost(st.nextToken());
                             break;
                            case MANAGERPORT  :
							 String portValue = st.nextToken();
                             if(portValue != null)    portValue = portValue.trim();
                             // A non-numeric port falls back to 162; for example "3 hostA abc 1"
                             // gives instance {3}, host "hostA", port 162, status 1.
                             try{
							 	int repPort = Integer.parseInt(portValue);
                             tableEntry.setV1v2ManagerPort(new Integer(repPort));
							 }catch(NumberFormatException e){
							 	tableEntry.setV1v2ManagerPort(new Integer(162));
							 }
                             break;

							case ROWSTATUS   :
                             tableEntry.setV1v2ManagerStatus(new Integer(Integer.parseInt(st.nextToken())));
                             break;
                         // Tokens after the fourth are ignored.
                         default:
                        }
                    }
                 tableVector.addElement(tableEntry);
                }
            }
        }
        catch(Exception e) {
            // A bad id or status number ends the whole parse, so rows already appended stay in
            // tableVector and the file is not closed.
            e.printStackTrace();
            throw new AgentSnmpException("Error in parsing file: "+ name +"\n" + e + "\n");
        }
        try {
            raf.close();
        }
        catch(IOException e) {
            throw new AgentSnmpException("Error in closing file: " + name + "\n" + e + "\n");
        }
    }

  /**
   * Method to initialize the Table vector
   */

  public void initTableVector() {
    tableVector = new Vector();
  }

  /**
   * Method to check the change in the trap configuration file
   * @param refreshInterval
   */

  public void refreshTrapTable(int refreshInterval){
    // Thread.sleep takes this value in milliseconds.
    this.refreshTime = refreshInterval;
    // Each call starts another polling thread, and none of them ever stops.
    Thread thread = new Thread(this);
    thread.start();
  }

  public void run(){
       while(true){
            try{
                     Thread.sleep(refreshTime);
                     File f = new File(name);
                     if(f.exists()){
                      // Reloads only when the timestamp differs, so rewriting the file with the
                      // same modification time is not noticed.
                      if(f.lastModified() != lastModified){
                        lastModified = f.lastModified();
                        initTableVector();
                        readFromFile();
                        utils.sort(tableVector);
                        handler.setTableVector(tableVector);
                      }//end if(f.lastModified() != lastModified)
                     }// end if f.exists()
              }//end try
              catch(Exception e){
                            // Any failure, including no handler having been set, is printed and
                            // polling continues.
                            System.out.println("Thread Exception occur");
              }//end catch
      }//end while
  }


  /**
   * Rewrites the file from the handler's rows, keeping the old file's comment lines at the top and
   * dropping its old data lines.
   */
  public void writeIntoFile(){
        try{
                if(handler != null)
                {
                            snmpLog.info("HANDLER IS NOT NULL");
                            tableVector = handler.getTableVector();

                }
                else
                            snmpLog.warn("HANDLER IS NULL");

                        RandomAccessFile rrd=null;
                        FileOutputStream pfs=null;
                        Vector rtvec = new Vector();
                        StringBuffer sb = null;
                        // Flattens each entry into four consecutive elements in the same column
                        // order that readFromFile expects, so the written file reads back into the
                        // same rows.
                        for(int i=0;i<tableVector.size();i++)
                        {
                                    ForwardingEntry tEntry = (ForwardingEntry) tableVector.elementAt(i);
                                    rtvec.addElement(new Integer(tEntry.getInstanceOID()[0]));
                                    rtvec.addElement(tEntry.getV1v2ManagerHost());
                                    rtvec.addElement(tEntry.getV1v2ManagerPort());
                                    rtvec.addElement(tEntry.getV1v2ManagerStatus());
                        }
                        /* File Check Part Starts */
                        File vecdir = new File(dirStr);
                        if (!vecdir.exists())
                            vecdir.mkdir();
                        File vecfile = new File(vecdir, fileName);
                        // Opening a FileOutputStream creates an empty file, so the read below has
                        // a file to open.
                        if(!vecfile.exists())
                        {
                                try{
                                            pfs=new FileOutputStream(vecfile);
                                }
                                catch(IOException ie){
                                            ie.printStackTrace();
                                }
                        }
                        /* File Check Part Ends */
                 if(utils.checkFilePerms(name, "rw"))
                        /* Check file access permission */;
                        rrd = new RandomAccessFile(name, "rw");
                        int r=0;
                        sb = new StringBuffer();
                        // Only lines starting with '#' are kept; the loop stops at the end of the
                        // existing file.
                        while (rrd.length() > rrd.getFilePointer())
                        {
                            String str = rrd.readLine().trim();
                            if(str.startsWith("#"))
                                sb.append(str + "\n");
                            if(str.startsWith("\n"))
                                sb.append("\n");
                        }
                        rrd.close();
                        rrd = null;
                        r=0;
                        Enumeration fields= rtvec.elements();
                        while(fields.hasMoreElements())
                        {
                                r++;
                                // r cycles through 1 to 4 across the flattened elements, writing
                                // tab-separated fields and ending the line after the status.
                                switch(r){
                                case 1:
                                            Integer id = (Integer)fields.nextElement();
                                            sb.append(id);
                                            sb.append("\t");
                                            break;
                                case 2:
                                            String phost = (String)fields.nextElement();
                                            sb.append(phost);
                                            sb.append("\t");
                                            break;
                                case 3:
                                            Integer portnum =(Integer)fields.nextElement();
                                            sb.append(portnum);
                                            sb.append("\t");
                                            break;
                                case 4:
                                            Integer nodestatus = (Integer)fields.nextElement();
                                            sb.append(nodestatus);
                                            sb.append("\n");
                                            r=0;
                                            break;
                                 }
                        }
                        replaceFile(name, sb.toString());
                }
                catch(Exception e){
                        e.printStackTrace();
                }
     }

    /**
     * Writes the text to name + ".tmp" first and replaces the file name only after that write has
     * completed, so a failed write leaves the old file as it was.
     */
    static void replaceFile(String name, String text) throws IOException
    {
        File fileNew = new File(name + ".tmp");
        DataOutputStream dos = new DataOutputStream(new FileOutputStream(fileNew));
        dos.writeBytes(text);
        dos.close();
        File fileOld = new File(name);
        fileOld.delete();
        if(!fileNew.renameTo(fileOld))
            throw new IOException("Unable to replace file: " + name);
    }

  /**
   * Defaults used by the no-argument constructor; name is built from them at field initialisation
   * and rebuilt by the two-argument constructor.
   */
  private String dirStr = "mibs"+File.separator+"datafiles";
  private String fileName = "testtable.txt";
  private String name = dirStr + File.separator + fileName;
  /**
   * Any run of spaces, tabs, newlines or carriage returns separates fields.
   */
  private String fieldSeparator = " \t\n\r";

  SimpleTrapForwardingTable handler = null;

  /**
   * Pushes the rows already loaded into the new handler at once, so it starts with the file's
   * contents without waiting for a reload.
   */
  public void setForwardingTableRequestHandler(SimpleTrapForwardingTable object) {
    snmpLog.trace("Inside setForwardingTableRequestHandler ......................");
    snmpLog.info("tableVector = " + tableVector);
    handler = object;
    handler.setTableVector(tableVector);
  }
	  private Log snmpLog =  null;

    private void createLogger() {
	  try{
    snmpLog = LogFactory.getInstance("SNMP");
  }
  catch(Exception ex){
  ex.printStackTrace();
}
  }

}
