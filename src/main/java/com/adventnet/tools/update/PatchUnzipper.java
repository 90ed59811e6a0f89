/*
 * Extracts a patch zip into the installation directory on a background thread, reporting status
 * and progress to an ApplyUI. The calls must come in order: the constructor opens the zip and
 * picks the target directory, initializeUnzipper validates the patch and loads its paths, version
 * and jar list, getLengthOfJob counts entries, and startUnzipping runs MainTask over every entry.
 * Entries named in the jar list are staged under patchtemp/jarpatch and handed to JarUpdater,
 * while other entries are written straight to the target, after any platform prefix is stripped.
 * Each write target is first checked to resolve inside the installation directory, and the
 * patchtemp tree is deleted at the end.
 */
package com.adventnet.tools.update;

import com.adventnet.tools.utils.ToolsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;

/**
 * <p>This class has the utility for extracting the contents of a Patch file.</p>
 */


public class PatchUnzipper{
    private ZipFile zipFile;

    /**
     * Shared cursor over the zip entries; getLengthOfJob exhausts it, so run fetches it again
     * before extracting.
     */
    private Enumeration entries;

    private ZipEntry zipFileEntry;

    private InputStream unzipper;
	
    private String dirToUnzip;
    
    private ApplyUI infoForApply;

    private String patchVersion;

    /**
     * Set only by initializeUnzipper when the patch is not yet installed, so a successful
     * initializeUnzipper must come before startUnzipping.
     */
    private Vector jarFileList;

    private JarUpdater jarUpdater; 

    private String fileseparator=File.separator;

    /**
     * Starts at 1 because getLengthOfJob pre-decrements on return: with 3 entries it counts up to
     * 4 and returns 3.
     */
    private int count=1;

    private int current=1;

    private boolean isWindows;

    private boolean isUnix;

	/**
	 * Entries under this prefix (from the patch info) are extracted only on Windows, and those
	 * under unixPath only elsewhere.
	 */
	private String windowsPath;
	
	private String unixPath;

    /**
     * Constructor for PatchUnzipper class that has one argument of type {@link ApplyUI}
     *
     * @param     applyUI to get the patch file path
     * and installation directory.
     */

    public PatchUnzipper(ApplyUI applyUI){
	
	this.infoForApply=applyUI;
	
	try{
	    File fileToUnzip = new File(this.infoForApply.getPatchFileNamePath());
	    this.zipFile = new ZipFile (fileToUnzip);
	    this.entries = zipFile.entries();
	    this.zipFileEntry = new ZipEntry("sdfa.sdf");
	    this.jarUpdater= new JarUpdater();
	
	    // An empty installation directory falls back to the process working directory.
	    if(this.infoForApply.getInstallationDirectory().equals("")){
		this.dirToUnzip =System.getProperty("user.dir");	   	 	
	    }else {
		this.dirToUnzip = this.infoForApply.getInstallationDirectory();
	    }
	
	}catch(Exception e){
	    // If opening fails, zipFile stays null and the buttons are re-enabled for another choice.
	    System.out.println("from constructor "+e);
	    applyUI.enableAllButtons(true);
	}

	// indexOf equal to 0 means os.name starts with "Wind".
	if(System.getProperty("os.name").indexOf("Wind")==0){
			isUnix=false;
			isWindows=true;
		}else{
			isUnix=true;
			isWindows=false;
		}

    }

    /**
     * Used for starting the Unzip operation.
     */
    
    public void startUnzipping(){
		// Returns at once; extraction, dialogs and cleanup all happen on the MainTask thread.
		new MainTask(this).start();
    }

	private static class MainTask extends Thread{

		private final PatchUnzipper owner;

		MainTask(PatchUnzipper owner){
			this.owner = owner;
		}

		public void run(){
			try{

				String lastPath = "";

				boolean staticLibrary = false;

				String jarPath = new String();

				boolean entryFailed = false;

				byte[] buffer;

				InputStream inStream;

				owner.infoForApply.setStatus( ToolsUtils.getString("\nInstalling Patch ") + owner.patchVersion + "\n" );

				owner.current=1;

				owner.entries = owner.zipFile.entries();

				while (owner.entries.hasMoreElements()) {

					try{

						Thread.sleep(15);

					}catch(Exception e){

						e.printStackTrace();
					}

					buffer  = new byte[10240];

					// Post-increment, so the bar gets 1, 2, 3 and so on up to the entry count.
					owner.infoForApply.updateProgressBar(owner.current++);

					staticLibrary = false;

					// A failure on one entry is reported, the buttons are re-enabled and the loop
					// goes on, and a failure dialog appears instead of the success dialog.
					try{
						owner.zipFileEntry= (ZipEntry)owner.entries.nextElement();

						if(!owner.zipFileEntry.isDirectory()){

							String entryName = owner.zipFileEntry.getName();
							String lastDir = "";

							// inf.txt holds the patch metadata read by BackupLastVersion and is
							// never extracted.
							if(!entryName.equals("inf.txt")){
								String name;

								// Normalises separators so names match the jar list and the prefix
								// checks: on Unix "lib\\a.jar" becomes "lib/a.jar".
								if(File.separator.equals("/")){

									name = entryName.replace('\\','/');

								}
								else{

									name = entryName.replace('/','\\') ;

								}

								inStream = owner.zipFile.getInputStream(owner.zipFileEntry);

								String currentDir = "";

								// Only an exact match with a jar list entry marks the entry as a
								// jar update.
								for(int i=0;i<owner.jarFileList.size();i++){

									if(name.equals((String)owner.jarFileList.elementAt(i))){

										staticLibrary = true;

										jarPath = (String)owner.jarFileList.elementAt(i);


										break;
									}

								}

								if(staticLibrary){

									owner.infoForApply.setStatus(ToolsUtils.getString("Extracting :")+name);


									// Jar entries are staged rather than overwritten in place;
									// both the staging path and the final path must pass the
									// containment check.
									String path = owner.dirToUnzip + File.separator+"patchtemp"+File.separator+"jarpatch"+File.separator+name;

									owner.checkInsideInstallDirectory(path);

									owner.checkInsideInstallDirectory(owner.dirToUnzip + File.separator + name);

									PatchUnzipper.createAllSubDirectories(path);

									owner.writeFile( inStream , owner.dirToUnzip + File.separator+"patchtemp"+File.separator+"jarpatch"+File.separator+name  );
								}
								else if(owner.isWindows && name.indexOf(owner.windowsPath+File.separator) == 0 ){

								        // Drops everything up to the first separator: with
								        // windowsPath "win", "win\\bin\\run.bat" becomes
								        // "bin\\run.bat".
								        owner.infoForApply.setStatus(ToolsUtils.getString("Extracting :")+ name.substring(name.indexOf(File.separator)+1) );

									name = name.substring(name.indexOf(File.separator)+1,name.length());

									owner.checkInsideInstallDirectory(owner.dirToUnzip + File.separator + name);

									PatchUnzipper.createAllSubDirectories(owner.dirToUnzip + File.separator+ name);

									owner.writeFile(inStream, owner.dirToUnzip+File.separator+name);


								}
								else if(owner.isUnix && name.indexOf( owner.unixPath + File.separator) == 0 ){

								        owner.infoForApply.setStatus(ToolsUtils.getString("Extracting :")+ name.substring(name.indexOf(File.separator)+1) );

									name = name.substring(name.indexOf(File.separator)+1,name.length());

									owner.checkInsideInstallDirectory(owner.dirToUnzip + File.separator + name);

									PatchUnzipper.createAllSubDirectories(owner.dirToUnzip + File.separator+ name);

									owner.writeFile(inStream, owner.dirToUnzip+File.separator+name);


								}
								else if((name.indexOf(owner.windowsPath+File.separator) == -1) && (name.indexOf ( owner.unixPath+File.separator ) == -1 )){

									// Reached only when neither prefix occurs anywhere in the
									// name; an entry carrying the other platform's prefix matches
									// no branch and is not written.
									owner.infoForApply.setStatus(ToolsUtils.getString("Extracting :")+ name );

									owner.checkInsideInstallDirectory(owner.dirToUnzip + File.separator + name);

									PatchUnzipper.createAllSubDirectories(owner.dirToUnzip + File.separator+ name);

									owner.writeFile(inStream, owner.dirToUnzip + File.separator+name );

								}

								if(staticLibrary){



									owner.infoForApply.setStatus(ToolsUtils.getString("Updating :")+ name);

									if(jarPath.indexOf(owner.fileseparator) != -1 );

									// The staged entry goes to JarUpdater in three calls, and the
									// last one targets the entry's path under the installation
									// directory.
									owner.jarUpdater.updateTheJarFile(name,jarPath,owner.dirToUnzip);

									owner.jarUpdater.jarUpdatedJar(jarPath);

									owner.jarUpdater.copyUpdatedJarFile(jarPath,owner.dirToUnzip+ File.separator+name);


								}
							}
						}

					}catch(Exception e){

						// Sets the flag that picks the failure dialog; the loop still goes on to
						// the next entry.
						entryFailed = true;

						System.out.println(ToolsUtils.getString("exception from startUnzip") + e);

						e.printStackTrace();

						if(owner.infoForApply != null){

							owner.infoForApply.enableAllButtons(true);
						}
					}
				}

				// After this the ZipFile cannot be read again, so getFileContents cannot be used
				// once extraction has finished.
				owner.zipFile.close();

				if(entryFailed){
					JOptionPane.showMessageDialog(owner.infoForApply, ToolsUtils.getString("Patch Installation Failed"), ToolsUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				}else{
					JOptionPane.showMessageDialog(owner.infoForApply, ToolsUtils.getString("Patch Installed Successfully"), ToolsUtils.getString("Information"),JOptionPane.INFORMATION_MESSAGE);
				}

				owner.infoForApply.updateProgressBar(0);

				owner.infoForApply.getReadme("Patch"+File.separator);

			}catch(Exception e){

				System.out.println(ToolsUtils.getString("from the startUnzipping")+e);

				e.printStackTrace();

				if(owner.infoForApply != null){

					owner.infoForApply.enableAllButtons(true);
				}
			}

			// Runs after both the normal path and the outer catch, so the staging tree is removed
			// either way.
			PatchZipper.deleteFiles(owner.dirToUnzip+ File.separator+"patchtemp");

			if(owner.infoForApply != null){

				owner.infoForApply.enableAllButtons(true);
			}
		}



	}

    private void checkInsideInstallDirectory(String path) throws IOException {
	// Canonical paths resolve ".." and symbolic links, so an entry such as "../x" resolves outside
	// the base and is rejected.
	String base = new File(this.dirToUnzip).getCanonicalPath();
	String target = new File(path).getCanonicalPath();
	// Adding a trailing separator stops a sibling from matching: base "/opt/app" accepts
	// "/opt/app/x" but not "/opt/app2/x", and it also rejects the base itself.
	if(!target.startsWith(base.endsWith(File.separator) ? base : base + File.separator)){
	    throw new IOException("Invalid entry in patch file: " + path);
	}
    }

    /**
     * Used for writing the files from the Patch file to the installation directory.
     */


    private void writeFile(InputStream inStream, String fileName){

	int chunkSize;

	int count;

	byte[] b = new byte[1024];

	try{

	    File fileToWrite = new File(fileName);

	    // Replaces any existing file; its parent directory must already exist, which callers
	    // ensure with createAllSubDirectories.
	    FileOutputStream fileWriter = new FileOutputStream(fileToWrite);

		 count= 0;

	    while ((chunkSize = inStream.read(b)) != -1) {

		    fileWriter.write(b, 0, chunkSize);
	    }

	    fileWriter.close();

	    inStream.close();

	    fileWriter = null;

	    fileToWrite = null;

	}

	catch(Exception e){

	    e.printStackTrace();

	    // Rethrown unchecked so that MainTask's per-entry catch marks the installation as failed.
	    throw new RuntimeException(e);
	}

    }

    /**
     * Returns true only when inf.txt exists, every file to replace is writable and the patch
     * version is not already installed; each false path either shows a dialog or leaves the
     * message to BackupLastVersion.
     */
    public boolean initializeUnzipper(){

	if(this.zipFile.getEntry("inf.txt") == null){
	    
	    JOptionPane.showMessageDialog(null,new String[] {ToolsUtils.getString("The file chosen is NOT AdventNet's Update file."),ToolsUtils.getString("Please choose AdventNet's Update file. ")},ToolsUtils.getString("Information"),JOptionPane.INFORMATION_MESSAGE);

	    this.infoForApply.enableAllButtons(true);

	    return false;
	}
	
	BackupLastVersion backUp = new BackupLastVersion(this.zipFile,this.dirToUnzip);
							
	backUp.extractInfoFile();

	backUp.readInfoInPatchFile();
		
	// The platform prefixes are read before the writability check, so they are set even when false
	// is returned.
	unixPath = backUp.getUnixPath();

	windowsPath = backUp.getWindowsPath();

	if(!backUp.isAllFilesWritable()){

		return false;
	}
				
	this.patchVersion = backUp.getPatchVersion();
	
	if(!backUp.isPatchInstalled()){
	
	    // Backup and removal steps run only for a version that is not yet installed.
	    backUp.moveFilesToDelete();		

	    backUp.createInfoForLastVersion();

	    this.jarFileList = backUp.getAllJarFiles();

	    File jarDir = new File(this.dirToUnzip + File.separator + "patchtemp" + File.separator +"jarpatch");

	    // mkdir creates only the last level of the path, jarpatch.
	    jarDir.mkdir();

	    return true;
	}

	JOptionPane.showMessageDialog(null,this.patchVersion + ToolsUtils.getString(" is already installed!"),ToolsUtils.getString("Information"),JOptionPane.INFORMATION_MESSAGE);

	if(this.infoForApply != null){

	    this.infoForApply.enableAllButtons(true);
	}

	return false;

    }

    /**
     * Used for getting the contents of a specified file in the Patch File.
     *
     * @param     the file entry name.
     * @return    the content of the available file.
     */

    public String getFileContents(String fileName){
	
	// Returns null when the entry is absent and whatever has been read so far if reading fails;
	// bytes are decoded with the platform default charset.
	ZipEntry readMeFile = zipFile.getEntry(fileName);
	
	byte[] b1 = new byte[1024];
	
	StringBuffer contents = new StringBuffer();
	
	int i = 0;
	
	if(readMeFile != null){

	    try{

		InputStream inStream = zipFile.getInputStream(readMeFile);

		int read;

		while((read = inStream.read(b1)) != -1){
		    contents.append(new String(b1, 0, read));
		}
		inStream.close();
	    }
	    catch (Exception e) {
		System.out.println(ToolsUtils.getString("Exception occured while reading from readme file: ")+e);
	    }

		return contents.toString();

	}
	return null;
    }

    /**
     * Used for getting number of files present in the Patch File.
     *
     * @return    number of files.
     */
    
    public int getLengthOfJob(){

	// Counts every entry, including directories and inf.txt, so the progress maximum matches the
	// number of loop iterations in run.
	this.entries = this.zipFile.entries();
		
        while (this.entries.hasMoreElements()) {
			
			this.entries.nextElement();
			this.count ++;
        }
		
	return --this.count;
	
    }

	/**
	 * Creates the parent directories of a file path but not its last part: "a/b/c.txt" recurses to
	 * "a", which has no separator and is made directly, then "a/b" is made on the way back. A name
	 * with no separator is itself made a directory, and "/" is preferred when both separators
	 * appear.
	 */
	public static void createAllSubDirectories(String dirList){
		File dir = new File(dirList);

		 if(dirList.indexOf("/") != -1 || dirList.indexOf("\\") != -1){
			if(!dir.exists()){

				String parentDir;

				if(dirList.indexOf("/") != -1)
					parentDir = dirList.substring(0,dirList.lastIndexOf("/"));
				else
					parentDir = dirList.substring(0,dirList.lastIndexOf("\\"));

				createAllSubDirectories(parentDir);

				(new File(parentDir)).mkdir();
			}

		}else{

			if(!dir.exists())
				dir.mkdir();

		}
	}



}
