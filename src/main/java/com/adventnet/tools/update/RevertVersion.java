/*
 * Undoes one patch step, moving an installation from one recorded version back to the one before
 * it. startReverting reads the earlier version's inf.txt into "add" and "delete" lists, deletes
 * the listed files from the installation and copies the listed files back from the earlier
 * version's folder under the patch directory. It then removes the version folders. Directories and
 * progress text come from the RevertUI passed in, and the same object can serve several steps in a
 * row.
 */
package com.adventnet.tools.update;

import com.adventnet.tools.utils.ToolsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class RevertVersion
{
	/**
	 * Parallel lists filled by readInfoFile: each name entry pairs with the size entry at the same
	 * index.
	 */
	private Vector fileNamesListToAdd;
	private Vector fileSizeListToAdd;
	private Vector fileNamesListToDelete;
	private Vector fileSizeListToDelete;
	private RevertUI revertManager;
	private String installDir;
	private String patchDir;

	public RevertVersion(RevertUI revertManager)
	{
		this.revertManager=revertManager;
        patchDir=revertManager.getPatchDirectory();
		installDir=revertManager.getInstallationDir();
	    fileNamesListToAdd=new Vector();
	    fileSizeListToAdd=new Vector();
	    fileNamesListToDelete=new Vector();
	    fileSizeListToDelete=new Vector();
	}

	/**
	 * Returns false, leaving the earlier version's backup in place, when its inf.txt cannot be
	 * read or one of its files cannot be copied back.
	 */
	public boolean startReverting(String currentVersion,String previousVersion)
	{
		// Reverting the version named by the localized "BaseVersion" string does nothing and
		// counts as success.
		if(!currentVersion.equals(ToolsUtils.getString("BaseVersion")))
		{
		    String previousVersionPath=patchDir+previousVersion;
			if(!readInfoFile(previousVersionPath))
				return false;

            revertManager.addText(ToolsUtils.getString("\n\nDeleting files of ")+" "+currentVersion+"\n");
			// The delete list comes from the earlier version's inf.txt, not from the current
			// version's.
			deleteCurrentVersionFiles(installDir);

    	    revertManager.addText(ToolsUtils.getString("\n\nAdding files of ")+" "+previousVersion+"\n");
			if(!addPreviousVersionFiles(installDir,previousVersion))
				return false;

    	    // The folders are removed only after the copy succeeded; the current version's folder
    	    // is checked first, the earlier one is removed without a check.
    	    File findTempDirFile=new File(patchDir+currentVersion);
			File findPreviousVersionFile=new File(previousVersionPath);
			if(findTempDirFile.isDirectory())
				deleteDir(findTempDirFile);
			deleteDir(findPreviousVersionFile);
		}
		return true;
	}

    private String getTextFile(String file) throws java.io.IOException,java.io.FileNotFoundException
    {
		File theFile = new File(file);
    	java.io.Reader memStream = new java.io.FileReader(theFile);
		// The buffer is sized from the file length in bytes; reading loops until it is full or the
		// stream ends, and only the characters read are kept, so multi-byte text gives a shorter
		// string.
		char arr[] = new char[(int)theFile.length()];
		int count=0,n;
		while(count<arr.length && (n=memStream.read(arr,count,arr.length-count))!=-1)
			count+=n;
		memStream.close();
        return new String(arr,0,count);
	}

	private boolean readInfoFile(String directory)
	{
	  try
		{
			// The path is joined with a separator, so the directory may lack a trailing one, as
			// the path built in startReverting does.
			String xml=getTextFile(directory+File.separator+"inf.txt");
			InputSource is = new InputSource(new StringReader(xml));
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			NodeList nlroot = root.getChildNodes();
			int length=nlroot.getLength();
			for(int i=0;i<length; i++)
			{
				Node n = nlroot.item(i);
				String ss=n.getNodeName();
				// "add" and "delete" elements each give properties whose "value" attribute is a
				// file name and whose "name" attribute goes to the size list; other children of
				// the root are ignored.
				if(ss.equals("add"))
				{
					NodeList nlProp=n.getChildNodes();
					for(int x=0,len=nlProp.getLength();x<len;x++)
					{
						Node prop=nlProp.item(x);
						if(prop.getNodeName().equals("property"))
						{
							Hashtable ht=BackupLastVersion.getAttributeList(prop);
                            String fileSize=(String)ht.get("name");
							fileSizeListToAdd.addElement(fileSize);
							String fileName=(String) ht.get("value");
							fileNamesListToAdd.addElement(fileName);
						}
					}
				}
				else if(ss.equals("delete"))
				{
					NodeList nlProp=n.getChildNodes();
					for(int x=0,len=nlProp.getLength();x<len;x++)
					{
						Node prop=nlProp.item(x);
						if(prop.getNodeName().equals("property"))
						{
							Hashtable ht=BackupLastVersion.getAttributeList(prop);
							String fileSize=(String)ht.get("name");
							fileSizeListToDelete.addElement(fileSize);
							String fileName=(String)ht.get("value");
							fileNamesListToDelete.addElement(fileName);
						}
					}
				}
			}
		}
		catch(Exception e)
		{
		    // Any read or parse failure makes the step fail before any installed file is touched.
		    System.out.println("Exception while reading xml file in RevertVersion :"+e);
		    return false;
		}
		// Moves the earlier version's oinf.txt up into the patch directory, where QueryUI reads
		// it.
		new File(directory+File.separator+"oinf.txt").renameTo(new File(patchDir+File.separator+"oinf.txt"));
		return true;
	}

	private boolean addPreviousVersionFiles(String directory,String versionDirectory)
	{
	    try
		{
			int size=fileNamesListToAdd.size();
			String fileName=null;
		    // Each file is copied in 10 KB chunks.
		    byte buf[]=new byte[10240];
			int length=0;
			for(int index=0;index<size;index++)
			{
				fileName=(String) fileNamesListToAdd.elementAt(index);
				revertManager.addText(ToolsUtils.getString("Adding: ")+" "+fileName);
                File patchFile=new File(patchDir+versionDirectory+File.separator+fileName);
				File targetFile=new File(directory+File.separator+fileName);
				// An entry whose canonical path leaves the earlier version's folder or the
				// installation directory is skipped, so a name such as "../x" is neither read nor
				// written, though it still appears in the log.
				if(!isWithinDirectory(patchDir+versionDirectory,patchFile) || !isWithinDirectory(directory,targetFile))
					continue;
				FileInputStream in = new FileInputStream(patchFile);
			    FileOutputStream out = new FileOutputStream(targetFile);
				while((length=in.read(buf))!=-1)
					out.write(buf,0,length);
    		    out.close();
    		    in.close();
			}
			// Clears both lists so the next step of a chained revert, which reuses this object,
			// starts empty.
			fileNamesListToAdd.removeAllElements();
			fileNamesListToDelete.removeAllElements();
		}
		catch(Exception e)
		{
			// A failed copy stops the loop; files copied before it stay in place and the lists are
			// not cleared.
			System.out.println(ToolsUtils.getString("from addPreviousVersionFiles:")+" "+e);
			return false;
		}
		return true;
	}

	private void deleteCurrentVersionFiles(String directory)
	{
		int size=fileNamesListToDelete.size();
        String fileName=null;
		for(int index=0;index<size;index++)
		{
			fileName=(String) fileNamesListToDelete.elementAt(index);
		    revertManager.addText(ToolsUtils.getString("Deleting :")+" "+fileName);
			File deleteFile=new File(directory+File.separator+fileName);
			// Uses the same containment check as the copies; a name resolving outside directory is
			// logged but left alone, and a failed delete is not reported.
			if(isWithinDirectory(directory,deleteFile))
				deleteFile.delete();
		}
	}

	/**
	 * Compares canonical paths, which resolve ".." and links. Adding a separator to the base keeps
	 * a sibling such as "/opt/app2" from matching base "/opt/app", and the base itself does not
	 * count as inside. Any IOException gives false.
	 */
	private static boolean isWithinDirectory(String baseDir,File file)
	{
		try
		{
			String basePath=new File(baseDir).getCanonicalPath();
			String filePath=file.getCanonicalPath();
			String prefix=basePath.endsWith(File.separator) ? basePath : basePath+File.separator;
			return filePath.startsWith(prefix);
		}
		catch(java.io.IOException e)
		{
			return false;
		}
	}

	/**
	 * Deletes the tree bottom up, because File.delete removes only empty directories. An empty
	 * directory is deleted at once and the final delete is then a no-op; for a non-empty one the
	 * final delete removes it after its contents are gone.
	 */
	private void deleteDir(File directory)
	{
		String str[]=directory.list();
		int length=str.length;
		if(length!=0)
		{
			for(int i=0;i<length;i++)
			{
				File cd=new File(directory.toString()+File.separator+str[i]);
				if(cd.isDirectory())
					deleteDir(cd);
				else
					cd.delete();
			}
		}
		else
			directory.delete();
		directory.delete();
	}
}
