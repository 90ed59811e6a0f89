package com.adventnet.tools.update;

import com.adventnet.tools.utils.ToolsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * <p>This class has the utility for creating a Patch file.</p>
 */

public class PatchZipper {

	private ZipOutputStream zipEngine;

	private String zipFileName;

	private int lengthCurrentDirectoryPath;

	private int countOfAddFiles=1;

	private String dirToZip;

	private Vector fileList;

	/**
	 * Used for intializing the ZipEngine, which is used for zipping the files.
	 *
	 * @param     the path of the file, which is used for storing the zipped file.
	 */

	public void intializeZipper(String fileName, String dirToZip){
		fileList = new Vector();

		this.dirToZip = dirToZip;

		// The extra 1 covers the separator after "jarupdate". For example, "/d" plus
		// "/patchtemp/jarupdate" is 20 characters, so a relative path starts at index 21.
		this.lengthCurrentDirectoryPath= (dirToZip + File.separator + "patchtemp" + File.separator + "jarupdate").length() +1;

		try{

			this.zipFileName = fileName;

			// The archive is written inside dirToZip/patchtemp, so that directory must already
			// exist.
			zipEngine = new ZipOutputStream(new FileOutputStream(this.dirToZip + File.separator + "patchtemp" + File.separator + fileName));

		}catch(Exception e) {
			System.out.println(ToolsUtils.getString("From the PatchZipper constructor")+e);
		}
	}

	/**
	 * Used for starting the zipping the files after generating the fileList. A file that cannot
	 * be packed stops it with the exception.
	 */

	public void startZipping() throws java.io.IOException{
		try{
			int listSize = fileList.size();

			for(int count=0;count<listSize;count++){
				zipTheEntry((String)fileList.elementAt(count));
			}

		}catch(Exception e){
			System.out.println(ToolsUtils.getString("from start Zipping :")+e);
			throw e;
		}
	}


	/**
	 * Used for making the file list from the existing directory tree.
	 *
	 * @param     the path of the file/directory from which the tree is to be generated.
	 */


	// need to call method for creating list of all files first

	public void makeFileList(String path){
		// here, path can be a file or a directory
		File pathFile = new File(path);

		if(pathFile.isDirectory()){

			// If the directory cannot be listed, list() returns null and the loop throws out of
			// this call. Only failures in the recursive calls are caught per item.
			String directoryItems[] = pathFile.list();

			for(int count=0;count<directoryItems.length;count++){

				try{

					makeFileList(path + File.separator + directoryItems[count]);

				}catch(Exception e){
					System.out.println(ToolsUtils.getString("From PatchZipper makeFileList()  :")+e);
				}
			}

		}else{

			// strip the patchtemp/jarupdate prefix to get the path relative to it
			countOfAddFiles ++;

			int lengthOfOriginalPath = path.length();

			String transFilePath = path.substring(lengthCurrentDirectoryPath,lengthOfOriginalPath);

			// This skips the archive itself when it sits in the working directory, so it is not
			// added to itself.
			if(!path.equals(System.getProperty("user.dir") + File.separator + this.zipFileName)){
				fileList.addElement( transFilePath.replace('\\','/'));
			}
		}
	}

	/**
	 * Used for zipping the contents of current file
	 *
	 * @param     the path of the file that to be zipped.
	 */


	protected void zipTheEntry(String entryPath ) throws java.io.IOException{

		try{
			// entryPath is relative to patchtemp/jarupdate and is used as the entry name


			String newString=entryPath;

			FileInputStream input = null;

			// The entry name is rebuilt against the same patchtemp/jarupdate root that
			// makeFileList stripped.
			File fileContents = new File (this.dirToZip + File.separator + "patchtemp" + File.separator + "jarupdate" + File.separator + entryPath) ;

			input = new FileInputStream( fileContents);

			ZipEntry ze = new ZipEntry(newString);

			zipEngine.putNextEntry(ze);

			byte[] b = new byte[10240];

			int length=0;

			// The loop continues on a read of 0 and stops only at -1.
			while((length = input.read(b)) >= 0){

				zipEngine.write(b,0,length);
			}

			zipEngine.closeEntry();

			input.close();

			input= null;

		}catch(Exception e){
			System.out.println(ToolsUtils.getString("From the zipTheEntry : ")+e);
			e.printStackTrace();
			throw e;
		}
	}


	/**
	 *
	 * Used for deleting the contents in the specified pathname.
	 *
	 * @param     the path for deleting its contents.
	 *
	 */


	public static void deleteFiles(String path){

		File pathFile = new File(path);

		// Contents are deleted depth-first before the directory itself, because File.delete does
		// not remove a non-empty directory.
		if(pathFile.isDirectory()){

			String directoryItems[] = pathFile.list();

			for(int count=0;count<directoryItems.length;count++){

				try{

					deleteFiles(path + File.separator + directoryItems[count]);

				}catch(Exception e){System.out.println(ToolsUtils.getString("From PatchZipper makeFileList()  :")+e);
				}
			}


			pathFile.delete();


		}else{

			pathFile.delete();
		}
	}

	/**
	 * Used for closing the ZipEngine.
	 */


	public void stopZipping() throws java.io.IOException{
		try{

			// Closing writes the ZIP central directory, so without it the archive is not a valid
			// ZIP.
			this.zipEngine.close();

			this.zipEngine=null;

		}catch(Exception e){System.out.println(ToolsUtils.getString("From stopZipping")+e);
			throw e;
		}
	}

}
