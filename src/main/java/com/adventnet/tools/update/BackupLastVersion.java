/*
 * Backs up the installation files that a patch replaces or removes, and writes a reverse manifest
 * so that the previous version can be restored. extractInfoFile copies the patch's inf.txt out of
 * the archive. readInfoInPatchFile parses it into paired name/value lists, a list of jar paths and
 * general properties, while the constructor reads the version history from the serialized
 * Patch/specs.inf. moveFilesToDelete then records the new version, archives the previous oinf.txt
 * and copies affected files into Patch/<previous version>. After that, createInfoForLastVersion
 * writes that folder's inf.txt. The calls must run in this order, because each one relies on
 * fields set by the one before.
 */
package com.adventnet.tools.update;

import com.adventnet.tools.utils.ToolsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class BackupLastVersion {
    private ZipFile patchFile;
    private String patchDir;
    private String patchVersion;
    /**
     * Base of the installation; relative patch paths are resolved against it, and an empty
     * argument falls back to the working directory.
     */
    private String dirToUnzip;
    private String currentVersion;
    /**
     * Version history read from Patch/specs.inf; its last element is taken as the version being
     * replaced.
     */
    private Vector versionList;
    /**
     * Jar paths from the "Jar Files" property, with separators converted to the platform's.
     */
    private Vector jarFileList;
    /**
     * deleteFileList pairs with deleteFileSizeList, and fileToInstallList with
     * installFileSizeList: element i of one belongs with element i of the other, and
     * createInfoForLastVersion writes them out pairwise.
     */
    private Vector deleteFileList;
    private Vector deleteFileSizeList;
    private Hashtable genHashTable;
    private Vector fileToInstallList,installFileSizeList;
    /**
     * Cleared when readInfoInPatchFile finds an existing listed file that cannot be written;
     * callers read it through isAllFilesWritable.
     */
    private boolean filesWritable = true;
    private String unixPath;
    private String windowsPath;

    public BackupLastVersion (ZipFile patchFile,String dirToUnzip) {
        this.patchFile= patchFile;
        jarFileList = new Vector();
        if (dirToUnzip.equals("")) this.dirToUnzip = System.getProperty("user.dir");
        else this.dirToUnzip = dirToUnzip;
        // patchtemp holds the extracted inf.txt and copies of matched jar files; it must exist
        // before extractInfoFile writes into it.
        new File(this.dirToUnzip + File.separator + "patchtemp").mkdir();
        fileToInstallList = new Vector();
        deleteFileList = new Vector();
        deleteFileSizeList = new Vector();
        installFileSizeList = new Vector();
        // Read last, after dirToUnzip is set, because the specs.inf path is built from it; a
        // missing or unreadable file yields an empty list.
        versionList = getVersionList();
    }

    /**
     * Copies the archive's inf.txt entry to patchtemp/inf.txt in 10 KB chunks; if the entry is
     * missing or a read fails, the exception is only printed.
     */
    public void extractInfoFile() {
        byte buf[] = new byte[10240];
        int len = 0;
        try {
            String entryName ="inf.txt";
            patchFile.getEntry(entryName).getComment();
            InputStream   is = patchFile.getInputStream(patchFile.getEntry(entryName));
            FileOutputStream fos = new FileOutputStream(dirToUnzip+File.separator+"patchtemp"+File.separator+"inf.txt");
            while (len !=-1) {
                len = is.read(buf);
                if (len ==-1) break;
                 fos.write(buf,0,len);
            }
             is.close();
             fos.close();
             is=null;fos=null;
           }
              catch (Exception e) {
                System.out.println(ToolsUtils.getString("exception in extractInfoFile :")+e);
           }
     }

    /**
     * Writes Patch/<previous version>/inf.txt as a reverse manifest. The patch's install list goes
     * under delete, and the removed or backed-up files go under add, so that restoring the folder
     * lists the patch's additions for removal and the saved files for return. Must run after
     * moveFilesToDelete, which sets patchDir and appends backed-up files to deleteFileList.
     */
    public void createInfoForLastVersion() {

      StringBuffer sb = new StringBuffer();
      sb.append("<?xml version=\"1.0\"?>\n\n");
      sb.append("<general>\n\n");
      // Values come from genHashTable as filled by readInfoInPatchFile; a property missing from
      // the patch is written as the text null.
      sb.append("<property name=\"Product\" value=\""+genHashTable.get("Product")+"\"/>\n");
      sb.append("<property name=\"PatchVersion\" value=\""+genHashTable.get("PatchVersion")+"\"/>\n");
      sb.append("<property name=\"ReleaseVersion\" value=\""+genHashTable.get("ReleaseVersion")+"\"/>\n");
      sb.append("<property name=\"Readme File\" value=\""+genHashTable.get("Readme File")+"\"/>\n");

      sb.append("<delete>\n");

      // Each pair becomes one element, with the name-list entry as the name attribute and the path
      // at the same index as the value.
      for (int i = 0; i < fileToInstallList.size(); i++){
            sb.append("<property name=\"");
            sb.append(installFileSizeList.elementAt(i));
            sb.append("\" value=\"");
            sb.append(fileToInstallList.elementAt(i));
            sb.append("\"/>\n");
        }

     sb.append("</delete>\n\n");
     sb.append("<add>\n");

     for (int i = 0; i < deleteFileList.size(); i++){
           sb.append("<property name=\"");
           sb.append(deleteFileSizeList.elementAt(i));
           sb.append("\" value=\"");
           sb.append(deleteFileList.elementAt(i));
           sb.append("\"/>\n");
        }

    sb.append("</add>\n</general>\n");


   try {
       // Opened with "rw" and truncated before writing from offset 0, so an older longer inf.txt
       // leaves no tail bytes.
       RandomAccessFile l_file = new
                      RandomAccessFile(patchDir+File.separator+"inf.txt", "rw");
        try {
            l_file.setLength(0);
            l_file.writeBytes(sb.toString());
        } finally {
            l_file.close();
        }
     }
     catch(Exception e) {
       System.out.println(ToolsUtils.getString("Exception occured while creating inf.txt in createInfoForLastVersion")+e);
     }
  }

    /**
     * Sized by file length in bytes and filled by a single read, so a short read can drop
     * trailing content.
     */
    private String getTextFile(String fileName) throws IOException, FileNotFoundException {
       File file = new File(fileName);
       Reader reader = new FileReader(file);
       try {
           char[] chars = new char[(int)file.length()];
           int count = reader.read(chars);
           return new String(chars, 0, Math.max(count, 0));
       } finally {
           reader.close();
       }
    }

  /**
   * Parses patchtemp/inf.txt, so extractInfoFile must have run first. Direct children of the root
   * are dispatched by element name: property elements fill genHashTable, patchVersion, jarFileList
   * and the Unix/Windows paths, while add, delete and the section for the current OS fill the
   * paired lists. Any listed file that exists but cannot be written shows a dialog, clears
   * filesWritable and returns at once.
   */
  public void readInfoInPatchFile() {
   try {
           genHashTable = new Hashtable();
           String content = getTextFile(dirToUnzip+File.separator+"patchtemp"+File.separator+"inf.txt");
           InputSource oSource = new InputSource(new StringReader(content));
           // the info file comes from the patch archive, so external entities are not resolved
           DocumentBuilderFactory oFactory = DocumentBuilderFactory.newInstance();
           oFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
           oFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
           oFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
           Document oDocument =  oFactory.newDocumentBuilder().parse(oSource);
           Element  oElement = oDocument.getDocumentElement();
           NodeList oList = oElement.getChildNodes();
           Node oNode = null;
           final int iLen= oList.getLength();
           boolean isWindows = false;
           int i = 0;
           String extensions = "";
           String sOsName = System.getProperty ("os.name");
           // Any os.name beginning with "Window" selects the windows section and skips the unix
           // one; every other name does the reverse.
           if(sOsName.startsWith("Window")){
               isWindows = true;
            }
           while(i < iLen){
               oNode = oList.item(i++);
               String sNodeName = oNode.getNodeName();
               if(sNodeName.equals("property")){
                 Hashtable oHash = getAttributeList(oNode);
                 String nodeValue = (String)oHash.get("name");
                 if(nodeValue.equals("PatchVersion")) {
                    patchVersion = (String)oHash.get("value");
                    genHashTable.put("PatchVersion",patchVersion);
                 }
                 else if(nodeValue.equals("Jar Files")){
                     String uValue = (String)oHash.get("value");
                     if(uValue != null){
                       extensions = uValue;
                     }
                     // The value is comma-separated; for example "lib/a.jar,lib\b.jar" on a "/"
                     // platform yields lib/a.jar and lib/b.jar. Without a value, the string from
                     // an earlier Jar Files property, or the initial empty string, is tokenized.
                     StringTokenizer uStringToken = new StringTokenizer(extensions,",");
                     if(File.separator.equals("/")){
                       while(uStringToken.hasMoreTokens()){
                         jarFileList.addElement(uStringToken.nextToken().replace('\\','/'));
                       }
                     }
                     else{
                       while(uStringToken.hasMoreTokens()){
                        jarFileList.addElement(uStringToken.nextToken().replace('/','\\'));
                       }
                     }
                 }
                 else if(nodeValue.equals("Product")){
                    genHashTable.put("Product",(String)oHash.get("value"));
                 }
                 else if(nodeValue.equals("ReleaseVersion")){
                    genHashTable.put("ReleaseVersion",(String)oHash.get("value"));
                 }
                 else if(nodeValue.equals("Readme File")) {
                     genHashTable.put("Readme File", (String)oHash.get("value"));
                 }
                 else if(nodeValue.equals("Unix")){
                     unixPath = (String)oHash.get("value");
                 }
                 else if(nodeValue.equals("Windows")){
                     windowsPath = (String)oHash.get("value");
                 }
               }
           else if(sNodeName.equals("add")){
                  NodeList cList = oNode.getChildNodes();
                  int childLength = cList.getLength();
                   int j=0;
                  while(j <childLength){
                        oNode = cList.item(j++);
                        if(oNode.getNodeName().equals("property")){
                        Hashtable oHash = getAttributeList(oNode);
                        String listName = (String)oHash.get("name");
                        File jarFile = new File(listName);
                        // new File with a relative name resolves against the working directory,
                        // not dirToUnzip; one existing read-only file aborts the whole parse.
                        if(jarFile.exists()){
                           if(!jarFile.canWrite()){
                              JOptionPane.showMessageDialog(null,new String[]{"Patch cannot be installed because some programs are","accessing the files to be overwritten","Please exit all the Programs, before installing the patch"},ToolsUtils.getString("Information"),JOptionPane.INFORMATION_MESSAGE);
                              filesWritable = false;
                              return;
                            }
                        }
                        // The name attribute goes to installFileSizeList and the value to
                        // fileToInstallList at the same index.
                        installFileSizeList.addElement(listName);
                        String value = (String)oHash.get("value");
                        fileToInstallList.addElement(value);
                     }
                    }
               }
           else if(sNodeName.equals("delete")){
                   NodeList cList = oNode.getChildNodes();
                   int childLength = cList.getLength();
                    int j=0;
                   while(j <childLength){
                          oNode = cList.item(j++);
                          if(oNode.getNodeName().equals("property")){
                          Hashtable oHash = getAttributeList(oNode);
                          String listName = (String)oHash.get("name");
                          File jarFile = new File(listName);
                          if(jarFile.exists()){
                             if(!jarFile.canWrite()){
                                JOptionPane.showMessageDialog(null,new String[]{"Patch cannot be installed because some programs are","accessing the files to be overwritten","Please exit all the Programs, before installing the patch"},ToolsUtils.getString("Information"),JOptionPane.INFORMATION_MESSAGE);
                                filesWritable = false;
                                return;
                              }
                          }

                          // Delete entries fill the deleteFileList pair, which remove later moves
                          // out of the installation.
                          deleteFileSizeList.addElement(listName);
                          String value = (String)oHash.get("value");
                          deleteFileList.addElement(value);
                       }
                  }
             }
         else if(sNodeName.equals("unix") && !isWindows) {
                 NodeList cList = oNode.getChildNodes();
                 int childLength = cList.getLength();
                 int j=0;

                 while(j <childLength){
                        oNode = cList.item(j++);
                        if(oNode.getNodeName().equals("property")){
                        Hashtable oHash = getAttributeList(oNode);
                        String listName = (String)oHash.get("name");
                         File jarFile = new File(listName);
                         if(jarFile.exists()){
                            if(!jarFile.canWrite()){
                               JOptionPane.showMessageDialog(null,new String[]{"Patch cannot be installed because some programs are","accessing the files to be overwritten","Please exit all the Programs, before installing the patch"},ToolsUtils.getString("Information"),JOptionPane.INFORMATION_MESSAGE);
                               filesWritable = false;
                               return;
                             }
                         }

                         installFileSizeList.addElement(listName);
                         String value = (String)oHash.get("value");
                         // Everything up to and including the first "/" is dropped, so
                         // "unix/bin/run.sh" becomes "bin/run.sh"; a value without "/" is kept
                         // whole because indexOf returns -1.
                         String fileName = value.substring(value.indexOf("/")+1,value.length());
                         fileToInstallList.addElement(fileName);
                      }
                 }
           }
          else if(sNodeName.equals("windows") && isWindows) {
                NodeList cList = oNode.getChildNodes();
                int childLength = cList.getLength();
                
                int j=0;
                while(j <childLength){
                       oNode = cList.item(j++);
                       if(oNode.getNodeName().equals("property")){
                       Hashtable oHash = getAttributeList(oNode);
                       String listName = (String)oHash.get("name");
                           File jarFile = new File(listName);
                            if(jarFile.exists()){
                               if(!jarFile.canWrite()){
                                  JOptionPane.showMessageDialog(null,new String[]{"Patch cannot be installed because some programs are","accessing the files to be overwritten","Please exit all the Programs, before installing the patch"},ToolsUtils.getString("Information"),JOptionPane.INFORMATION_MESSAGE);
                                  filesWritable = false;
                                  return;
                                }
                           }
                           installFileSizeList.addElement(listName);
                           String value = (String)oHash.get("value");
                           // Same prefix stripping as in the unix section.
                           String fileName = value.substring(value.indexOf("/")+1,value.length());
                           fileToInstallList.addElement(fileName);
                        }
                 }
          }
      }
   }
   catch(Exception e) {
     System.out.println(ToolsUtils.getString("Exception occured in reading the xml file during backing up:")+e);
     e.printStackTrace();
   }
   // Sits after the try, so a parse error still sets it, but the early return on an unwritable
   // file skips it and leaves currentVersion unset.
   currentVersion = (String) versionList.lastElement();
}

   public  String getUnixPath(){
       return unixPath;
     }

  public  String getWindowsPath(){
      return windowsPath;
  }

  /**
   * Requires readInfoInPatchFile first. The new patch version is appended and saved to specs.inf
   * before any file moves. Backups go into a folder named after the version being replaced, for
   * example Patch/BaseVersion when no patch was applied before.
   */
  public void moveFilesToDelete() {
     versionList.addElement(patchVersion);
    serialize(versionList);
   patchDir= dirToUnzip + File.separator + "Patch" + File.separator + currentVersion;
   new File(patchDir).mkdir();
   // For an earlier patch, its archived Patch/oinf.txt is first copied into that patch's folder,
   // and then the new patch's inf.txt replaces Patch/oinf.txt; renameFile takes the destination
   // first.
   if (!currentVersion.equals("BaseVersion")) {
       File oldInfFile=new File(dirToUnzip+File.separator+"Patch"+File.separator+"oinf.txt");
       renameFile(patchDir+File.separator+"oinf.txt", dirToUnzip+File.separator+"Patch"+File.separator+"oinf.txt");
   }
    renameFile(dirToUnzip+File.separator+"Patch"+File.separator+"oinf.txt",dirToUnzip+File.separator+"patchtemp"+File.separator+"inf.txt");
    // deleteFileList is moved out first; remove appends backed-up install files to it, which also
    // puts them in the reverse manifest's add section.
    remove(deleteFileList,patchDir);
    remove(fileToInstallList,patchDir);
 }

 /**
  * Copies oldfilename to newfilename with one read sized by available() and leaves the source in
  * place; an empty source writes nothing, and a missing one only prints the exception.
  */
 private void renameFile(String newfilename, String oldfilename) {
   try {
           int len;
           byte[] buffer = null;
           FileInputStream l_in = new FileInputStream(oldfilename);
           if ((len = l_in.available()) > 0) {
               buffer = new byte[len];
               l_in.read(buffer);
           }
           l_in.close();
           if(buffer!=null) {
    	       FileOutputStream l_out = new FileOutputStream(newfilename);
    	       l_out.write(buffer);
    	       l_out.close();
  	   }

       } catch(Exception e) {
           e.printStackTrace();
      }

 }

  /**
   * Rewrites both separator kinds to the platform's; null is returned unchanged.
   */
  private String convertfilenameToOsFilename(String filename){
   String osfilename =null;
   char osSeparator = File.separatorChar;
   if(filename == null){ return null;}

   if(osSeparator == '/'){
    filename = filename.replace('\\','/');
   }
   else{
    filename = filename.replace('/',osSeparator);
   }

   return filename ;

  }

  /**
   * Copies each listed relative path from dirToUnzip into destDir. The size is read before the
   * loop, so entries this method appends to deleteFileList are not visited again when that is the
   * list being processed.
   */
  private void remove(Vector files,String destDir) {
      File toDir = new File(destDir);
      int filelistSize = files.size();
     for (int i=0; i<filelistSize; i++) {
         try {
            String filePath = (String)files.elementAt(i);
            // A path whose canonical form leaves either the installation or the backup folder,
            // such as "../x", is logged and skipped.
            if (!isWithinDirectory(new File(dirToUnzip), filePath) || !isWithinDirectory(toDir, filePath)) {
               System.out.println(ToolsUtils.getString("from moving the  file :") + filePath);
               continue;
            }
            String jarFilePath = "";
            String newPath = filePath;
            if(File.separator.equals("/")){
               newPath = filePath.replace('\\','/');
            }
            else{
               newPath = filePath.replace('/','\\');
            }

          // A path that contains any jar entry also gets an unchanged copy under patchtemp; only
          // the first match is used.
          for(int j = 0;j<jarFileList.size();j++){
              if(newPath.indexOf((String)jarFileList.elementAt(j))!= -1){
                moveJarFile(dirToUnzip,filePath,(String)jarFileList.elementAt(j));

                 break;
              }
          }
                 File source = new File(dirToUnzip + File.separator +  filePath);
                 int len=1;
                 byte buf[] = new byte[10240];
                 if (source.exists()) {
                      FileInputStream fin = new FileInputStream(source);
                      // Files not already listed are appended with their size in thousands of
                      // bytes, so a 2500-byte file records 2.5 and the reverse manifest lists it
                      // for adding back.
                      if (!deleteFileList.contains(filePath)) {
                        deleteFileList.addElement(filePath);
                        Double size = new Double((source.length())/(double)1000);
                        deleteFileSizeList.addElement(size.toString());
                     }
                      // Only "/" triggers folder creation; createAllSubDirectories drops the last
                      // component, so the file's parent folders exist before the output stream
                      // opens.
                      if (filePath.indexOf("/")!=-1) {
                         createAllSubDirectories(destDir+File.separator+filePath);
                      }
                      FileOutputStream fout=new FileOutputStream(toDir+File.separator+filePath);
                       while(len != -1) {
                            len = fin.read(buf);
                            if (len == -1) break;
                            fout.write(buf,0,len);
                      }
                       fin.close();
                       fout.close();
                       fin=null;fout=null;
                       // the patch's delete list leaves the installation; Revert copies it back
                       if (files == deleteFileList) source.delete();
                     }
              }  catch(Exception e) {
                     System.out.println(ToolsUtils.getString("from moving the  file :")+e);
                     e.printStackTrace();
             }
      }

    }

    /**
     * Resolves relativePath against baseDir canonically and requires the result to start with the
     * base plus a separator. With base /opt/app, "../app2/x" gives /opt/app2/x and fails, and the
     * base itself also fails.
     */
    private static boolean isWithinDirectory(File baseDir, String relativePath) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = new File(baseDir, relativePath).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    /**
     * Overwrites Patch/specs.inf with the whole vector; a failure is only printed.
     */
    private void serialize(Vector v) {
         try {
             FileOutputStream out = new FileOutputStream(dirToUnzip + File.separator +"Patch" + File.separator + "specs.inf");
             ObjectOutputStream s = new ObjectOutputStream(out);
             s.writeObject(v);
             s.close();
             out.close();
             out=null;s=null;
        } catch(Exception e) {
            System.out.println(e);
        }     
    }

  /**
   * Creates the folders above the last path component, starting from the top. For example,
   * "a/b/c.jar" makes a and then a/b, but not c.jar. A name with no separator is itself created as
   * a folder.
   */
  public  void createAllSubDirectories(String targetDir ) {
     targetDir = convertfilenameToOsFilename(targetDir);
     boolean exists = false;
     File targetDirFile = new File(targetDir);
     if((targetDir.indexOf("/")!= -1) || (targetDir.indexOf("\\")!= -1)){

      if(!targetDirFile.exists()){
     
       String targetParentDir = null;
       if(targetDir.indexOf("/") != -1){
        targetParentDir = targetDir.substring(0,targetDir.lastIndexOf("/"));
         }
       else{
         targetParentDir = targetDir.substring(0,targetDir.lastIndexOf("\\"));
      }
      createAllSubDirectories(targetParentDir);
      File targetParentDirFile = new File(targetParentDir);
      File dir = new File(targetParentDir);
      dir.mkdir();
          }
     }
  else{
     if(!targetDirFile.exists()){
      File dir = new File(targetDir);
      dir.mkdir();
     }
  }
  }

      /**
       * Returns the vector serialized in Patch/specs.inf, or an empty Vector if the file cannot be
       * read.
       */
      private Vector getVersionList(){
        Vector versionList = new Vector();
        try
        {
           FileInputStream istream = new FileInputStream(dirToUnzip + File.separator +"Patch" + File.separator +"specs.inf");
           ObjectInputStream q = new ObjectInputStream(istream);
           versionList=(Vector)q.readObject();
           q.close();
           istream.close();
           istream=null;q=null;
         }
        catch(Exception e) {
          System.out.println(ToolsUtils.getString("exception from getVersionList():")+e);
        }
     return versionList;

    }

 public boolean isAllFilesWritable() {
    return filesWritable;

 }

 public String getCurrentVersion() {
    return currentVersion;
 }

 public String getPatchVersion(){
    return patchVersion;
 }

 /**
  * True when the version named in the patch's inf.txt is already in the recorded history.
  */
 public boolean isPatchInstalled() {
    if (versionList.contains(patchVersion)) return true;
    return false;
 }

 /**
  * Copies bakDir/jarFilePath to the same relative path under patchtemp, creating its folders
  * first; in remove, bakDir is dirToUnzip.
  */
 private void moveJarFile(String bakDir,String jarFilePath,String jarDir){
    try{
         String separator = File.separator;
         String osJarFilePath = jarFilePath;
         createAllSubDirectories(convertfilenameToOsFilename(dirToUnzip+ File.separator+"patchtemp"+File.separator+jarFilePath));
         FileOutputStream out = new FileOutputStream(dirToUnzip+File.separator+"patchtemp"+File.separator+jarFilePath);
         
         FileInputStream in = new FileInputStream(convertfilenameToOsFilename(bakDir+File.separator+jarFilePath));
         int len =0;
         byte buf[] = new byte[10240];

         while(true){
               len = in.read(buf);
               if (len == -1) {
                 break;
               }
               out.write(buf,0,len);
           }
         in.close();
         out.close();
         in = null;
         out = null;
        }
        catch(Exception e){
          System.out.println(ToolsUtils.getString("Exception from movejarfile()")+e);
          e.printStackTrace();
        }
  }
  public Vector getAllJarFiles(){
      return jarFileList;
   }

  /**
   * Maps each attribute name of the node to its value; callers get null for attributes the element
   * lacks.
   */
  public static Hashtable getAttributeList(Node oNode) {
       Hashtable oHash = new Hashtable();
       NamedNodeMap oAttrs = oNode.getAttributes();
       final int iLen = oAttrs.getLength();
       int i = 0;
       while(i <iLen){
           Node oNam = oAttrs.item(i++);
           oHash.put ( oNam.getNodeName(),oNam.getNodeValue()  );
       }
       return oHash;
  }
}
