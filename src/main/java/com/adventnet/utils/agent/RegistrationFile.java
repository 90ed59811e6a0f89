/*
 * Turns a text registration file into a Vector of DynamicRegistrationEntry objects.
 * parseRegistration opens the file through checkFile and reads it line by line. It skips lines
 * starting with "#" and lines with no tokens, and splits the rest on fileSeparator. addTableModel
 * then checks each token list and converts it into an entry with OID, host, port, timeout and row
 * status 1.
 */
package com.adventnet.utils.agent;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;
import java.util.Vector;

public class RegistrationFile{

	private String rFile= null;
	private int noOfColumn = 4;
	String fileSeparator = " ";

	public RegistrationFile(String regFile){
		this.rFile = regFile;
	}

	public void setRegistrationFile(String rFile){
		this.rFile = rFile;
	}

	public String getRegistrationFile(){
		return this.rFile;
	}

	public void setNoOfColumn(int no){
		this.noOfColumn = no;
	}

	public int getNoOfColumn(){
		return this.noOfColumn;
	}

	public void setFileSeperator(String separator){
		this.fileSeparator = separator;
	}

	public String getFileSeparator(){
		return this.fileSeparator;
	}


	/**
	 * The stored path is trimmed in place. The line counter rises only for parsed entries, so
	 * error messages count data lines, not physical lines. Any failure is rethrown as a plain
	 * Exception with the same message, and the file is closed in finally.
	 */
	public Vector parseRegistration() throws Exception{
		if(rFile == null){
			throw new Exception("Regsitration file should not be null ");
		}
		RandomAccessFile raf = null;
		int line = 1;
		String myLine = null;
		rFile = rFile.trim();
		raf = checkFile();
		Vector vect = new Vector();
		try{
			// Comparing the file pointer with the length also reads a last line that has no
			// trailing newline.
			while((raf.length()) > raf.getFilePointer()){
				myLine = null;
				myLine = raf.readLine();
				if(!myLine.startsWith("#")){
					// StringTokenizer treats each character of fileSeparator as a delimiter and
					// merges repeated ones, so extra spaces between columns are allowed.
					StringTokenizer st = new StringTokenizer(myLine,fileSeparator);
					if(! st.hasMoreElements()){
						continue;
					}
					Vector vec = new Vector();
					while(st.hasMoreElements()){
						vec.addElement(st.nextToken());
					}
					vect.addElement(addTableModel(vec,line));
					line++;
				}

			}
			return vect;
		}catch(Exception e) {
			throw new Exception(e.getMessage());
		}finally{
			if(raf != null){
				try{
					raf.close();
				}catch(IOException ioe){
				}
			}
		}
	}

	/**
	 * The tokens must be, in order, OID, host, port and timeout. For example, "1.3.6.1.4.1.9
	 * localhost 8001 5000" gives port 8001 and timeout 5000. A token count other than noOfColumn,
	 * or a non-numeric port or timeout, throws an exception naming the file and line.
	 */
	DynamicRegistrationEntry addTableModel(Vector vecValues,int lineNo) throws Exception{
		if(vecValues.size() != noOfColumn){
			throw new Exception("Coulmn is mismatched in " + rFile + " Line No: "+ lineNo);
		}
		String tmpVal = null;
		SnmpOID oid = null;
		int [] mtOid = null;
		try{
			tmpVal= (String)vecValues.firstElement();
			oid = new SnmpOID(tmpVal);
			// The OID is kept in two forms: as an SnmpOID and as an int array.
			mtOid = utils.stringToIntArray(tmpVal);
		}
		catch(Exception e){
			throw new Exception("Error parsing oid in  File: " + rFile + ",  Line No: "+ lineNo);
		}
		tmpVal= (String)vecValues.elementAt(1);
		SnmpString agentHost  = new SnmpString(tmpVal);
		SnmpInt port = null;
		try{
			tmpVal= (String)vecValues.elementAt(2);
			port = new SnmpInt(Integer.parseInt(tmpVal));
			tmpVal = null;
		}
		catch(Exception e){
				throw new Exception("Error parsing agent Port in  File: " + rFile + ",  Line No: "+ lineNo);
		}
		SnmpInt time = null;
		try { 
			tmpVal= (String)vecValues.elementAt(3);
			time = new SnmpInt(Integer.parseInt(tmpVal));
		}
		catch(Exception e){
				throw new Exception("Error parsing agent Timeout in   File: " + rFile + ",  Line No: "+ lineNo);
		}
		DynamicRegistrationEntry dynEntry = new DynamicRegistrationEntry();

		dynEntry.setInstanceOID(mtOid);
		dynEntry.setOid(oid);
		dynEntry.setHost(agentHost);
		dynEntry.setPort(port);
		dynEntry.setTimeOut(time);
		dynEntry.setRowStatus(new SnmpInt(1));
		
		return dynEntry;
	}

	/**
	 * A failure in the permission check or an IOException when opening the file is rethrown with
	 * the file name or cause.
	 */
	private RandomAccessFile checkFile() throws Exception {
	    RandomAccessFile raf = null;
	  
	    try {
	    	
				// Checking for file Permission
				if (utils.checkFilePerms(rFile,"r"));
	    } 
	    catch (Exception e) {
	    	  throw new Exception("Exception while getting file value: "+e.toString());
	    }
	    
	try {
			raf = new RandomAccessFile(rFile, "r");
		}catch (Exception e) {
			if(e instanceof IOException){
				throw new Exception("Error in opening File: "+rFile+"\n"+e+"\n");
		  	}
		}
	return raf;
	}
}
