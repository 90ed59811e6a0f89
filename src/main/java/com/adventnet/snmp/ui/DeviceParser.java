/*
 * Builds a table that maps device sysOIDs to template file names. Each entry is kept both in the
 * Hashtable passed to the constructor and as an "oid,filename" line in a Vector.
 * readingValuesFromFile loads lines from an existing comma-separated file, while
 * writeValuesFromFileToLocal lists the Templates directory and hands the files to a background
 * thread. That thread pulls the first SysOID from each xml or odp file, then writes every
 * collected line to bin/devices.xml. Both paths add to the same Vector, so lines loaded earlier
 * are written out again with the new ones, and the worker thread changes the caller's Hashtable
 * while the caller keeps running.
 */
package com.adventnet.snmp.ui;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class DeviceParser implements Runnable
{

	/**
	 * The constructor replaces this default with the caller's table, so every entry added here is
	 * visible to whoever passed it in.
	 */
	Hashtable 	deviceDetails 	= new Hashtable();

	/**
	 * Lines later written to devices.xml, in the order they were added.
	 */
	Vector parsedFileValues = new Vector();

	Thread t;
	File[] listOfFiles;


	public DeviceParser(Hashtable devicexmlDetails)
	{
		deviceDetails = devicexmlDetails;
	}

	public Hashtable readingValuesFromFile(File f)
	{
		try
		{
			FileInputStream fis=new FileInputStream(f);
            
			BufferedReader br=new BufferedReader(new InputStreamReader(fis));
			String strLine;

			while((strLine=br.readLine())!=null)
			{
				parsedFileValues.add(strLine.trim());		 //To memory (Vector)
				// Each line is split at its first comma, so "a,b,c" gives key "a" and value "b,c".
				// A line without a comma makes substring throw; the error is printed, the
				// remaining lines are skipped, and entries added before it stay. The Vector gets
				// the trimmed line, but the key and value come from the untrimmed one.
				int t=strLine.indexOf(",");
				deviceDetails.put(strLine.substring(0,t),strLine.substring(t+1,strLine.length()));  //to memory (Hashtable)
			}
		}
		catch(Exception ee)
		{
			System.err.println("error message is "+ee.getMessage());
		}
		return deviceDetails;
	}

	public void writeValuesFromFileToLocal()
	{

  		// Relative to the working directory; if Templates is missing, listFiles returns null and
  		// no thread is started.
  		String currDir = "." + File.separator;
		File f=new File(currDir+"Templates");
		File []allFiles=f.listFiles();
		parseOidFromFilename(allFiles);

  	}

	public void parseOidFromFilename(File []f)
	{
		listOfFiles=f;
		if (listOfFiles !=null)
		{
			// run reads listOfFiles, so it must be set before the thread starts; this method
			// returns at once while parsing goes on in the background.
			t = new Thread(this);
			t.start();
		}

	}

	@Override
	public void run()
	{
		for (int i = 0; i < listOfFiles.length; i++)
		{
			if (listOfFiles[i].isFile() &&
				( listOfFiles[i].getName().endsWith("xml")
					|| listOfFiles[i].getName().endsWith("odp")) )
			{
 				readSysOIDs(listOfFiles[i]);
			}
		}

		writeDataVectorToFile();

	}



	/**
	 * Only the first SysOIDs element and its first SysOID child are read. Returns true even when
	 * neither exists, and false only when reading or parsing throws.
	 */
	public boolean readSysOIDs(File filename)
	{
		try
		{
			DocumentBuilderFactory dbFactory =
			DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or external DTDs
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder =
			dbFactory.newDocumentBuilder();
			Document doc =  dBuilder.parse(filename);
			if (doc == null)
				return false;
			doc.getDocumentElement().normalize();
			NodeList sysOidsList =
				doc.getElementsByTagName("SysOIDs");
			if (sysOidsList != null && sysOidsList.getLength() > 0)
			{
 				NodeList sysOidList=
						((Element)sysOidsList.item(0)).
						getElementsByTagName("SysOID");
				if (sysOidList != null && sysOidList.getLength() > 0)
				{
					String oidValue =
							((Element)sysOidList.item(0)).
							getAttribute("oid");
					deviceDetails.put(oidValue,filename.getName());

					oidValue = oidValue + "," + filename.getName() ;
					parsedFileValues.add(oidValue);

				}
			}



			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	 }

	public void writeDataVectorToFile()
	{
		Writer output=null;

		String currDir = "." + File.separator;

		int dataLength = parsedFileValues.size();
		// With nothing collected, no file is opened and an existing devices.xml is left as it is.
		// Otherwise the file is overwritten with one line per entry, and write errors are dropped.
		if (dataLength > 0) 
		{

			File file = new File(currDir + "bin" + File.separator + "devices.xml" );

			try
			{


 				output = new BufferedWriter( new FileWriter(file) );

				for(int i=0; i < dataLength; i++)
				{
					String  text=(String) parsedFileValues.get(i) ;
					output.write( text);
					output.write("\n");

				}
 				output.close();
			}
			catch(Exception e){}
		}



	}

	public void copyFile(File sourceFile, File destFile) throws IOException {
		// A missing source is ignored silently; otherwise the destination is created if absent and
		// the whole source is copied into it from position 0.
		if(!sourceFile.exists()) {
			return;
		}
		if(!destFile.exists()) {
			destFile.createNewFile();
		}
		FileChannel source = null;
		FileChannel destination = null;
		source = new FileInputStream(sourceFile).getChannel();
		destination = new FileOutputStream(destFile).getChannel();
		if(destination != null && source != null) {
			destination.transferFrom(source, 0, source.size());
		}
		if(source != null) {
			source.close();
		}
		if(destination != null) {
			destination.close();
		}

	}
}
