package com.adventnet.utils;

import com.adventnet.snmp.utils.SnmpDecoder;

import java.io.File;
import java.io.FileWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class implements the LogInterface to provide a default Logging mechanism.
 * By default the debug messages are printed to the standard output.
 * If setDebugMsgOnly() is set to true, the raw debug message is written to a file.
 * If setDecodeMsgOnly() is set to true, only the decoded debug message is written.
 * If setDebugAndDecodeMsg() is set to true, both the debug and the decoded
 * messages are written.
 * Error and info messages are always written to their own files.
 */
public class Log implements LogInterface 
{

	SnmpDecoder decoder=null;
	boolean decodeOnly=false;
	boolean debugAndDecode=false;
	boolean debugOnly=false;
	String decodeFile="decode";
	String debugAndDecodeFile="debugdecode";
	String debugFile="debug";
	String errorFile="error";
	String infoFile="info";
	/**
	 * Zero means no size limit: the current file is always reused.
	 */
	private int fileSize = 0;
	/**
	 * The counters are static, so every Log instance writing the same kind of message shares one
	 * rollover sequence.
	 */
	private static int debugAndDecodeCount=0;
	private static int debugCount=0;
	private static int decodeCount=0;
	private static int errorCount=0;
	private static int infoCount=0;

	public void setDebugAndDecodeMsg(boolean on)
	{
		debugAndDecode=on;
	}

	public void setDecodeMsgOnly(boolean on)
	{
		decodeOnly=on;
	}

	public void setDebugMsgOnly(boolean on)
	{
		debugOnly=on;
	}
	public void setDebugAndDecodeFileName(String file)
	{
		debugAndDecodeFile=file;
	}
	public void setDecodeFileName(String file)
	{
		decodeFile=file;
	}
	public void setDebugFileName(String file)
	{
		debugFile=file;
	}
	public void setErrorFileName(String file)
	{
		errorFile=file;
	}
	public void setInfoFileName(String file)
	{
		infoFile=file;
	}
	
	/**
	  * Method used for debugging the encoded messages. The encoded
	  * msg is sent to this method as a string buffer and it is decoded to its corresponding
	  * msg and written to the corresponding files
	  */
	public void dbg(String debugMessage)
	{
		String file=null;
		if(debugAndDecode)
		{
			String str=decodeString(debugMessage);
			if(str.length()==0)
				return;
			// Counter 0 writes to "<name>.log"; after rollover it writes to "<name>N.log", e.g.
			// "debug1.log", "debug2.log".
			if(debugAndDecodeCount==0)
				file = debugAndDecodeFile + ".log";
			else
				file = debugAndDecodeFile+debugAndDecodeCount+".log";
			// A file is only rolled once it already meets or exceeds fileSize, so each file can
			// overrun the limit by one message.
			if(fileSize!=0 && new File(file).length()>=fileSize)
				file = debugAndDecodeFile+(++debugAndDecodeCount)+".log";
			writeToFile(str,file);
		}
		else if(decodeOnly)
		{
			String str=decodeString(debugMessage);
			if(str.length()==0)
				return;
			if(decodeCount==0)
				file = decodeFile + ".log";
			else
				file = decodeFile+decodeCount+".log";
			if(fileSize!=0 && new File(file).length()>=fileSize)
				file = decodeFile+(++decodeCount)+".log";
			writeToFile(str,file);
		}
		else if(debugOnly)
		{
			// A null message is not skipped here and is passed on to writeToFile.
			if(debugMessage != null && debugMessage.length()==0)
				return;
			if(debugCount==0)
				file = debugFile + ".log";
			else
				file = debugFile+debugCount+".log";
			if(fileSize!=0 && new File(file).length()>=fileSize)
				file = debugFile+(++debugCount)+".log";
			writeToFile(debugMessage,file);
		}
		else 
			System.out.println(debugMessage);
	}

	public void writeToFile(String str,String file)
	{
		try{
		// Opened in append mode and closed after every message, so each call reopens the file.
		FileWriter writer = new FileWriter(file,true);
		writer.write(str);
		writer.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Exception :"+e);
		}
	}

	/**
	  * Method used to output the error message to the file
	  */
	public void err(String errMessage)
	{
		String file=null;
		if(errMessage != null && errMessage.length()==0)
			return;
		if(errorCount==0)
			file = errorFile + ".log";
		else
			file = errorFile+errorCount+".log";
		if(fileSize!=0 && new File(file).length()>=fileSize)
			file = errorFile+(++errorCount)+".log";
		writeToFile(errMessage,file);
	}

	/**
	  * Method used to output the Info Debug message to the file
	  */
	public void out(String infoMessage)
	{
		String file=null;
		if(infoMessage != null && infoMessage.length()==0)
			return;
		if(infoCount==0)
			file = infoFile + ".log";
		else
			file = infoFile+infoCount+".log";
		if(fileSize!=0 && new File(file).length()>=fileSize)
			file = infoFile+(++infoCount)+".log";
		writeToFile(infoMessage,file);
	}
	private String decodeString(String strBuffer)
	{
		// allLines gathers the "key:" lines plus the decoder output; decodedLines is built only in
		// decode-only mode.
		String allLines="",decodedLines="";
		if(strBuffer != null)
		{
			StringTokenizer  st2 = new StringTokenizer(strBuffer,"\n");
			Vector snmpMsg= new Vector();

			boolean flag = false,errFlag = false;
			while(st2.hasMoreElements())
			{
				String spcStr = st2.nextToken();
				errFlag = false;
				// Lines with a colon after the first character are kept as text and also scanned
				// for hex bytes.
				if(spcStr.indexOf(":")>0)
					allLines=allLines+spcStr+"\n";

				// collect the hex bytes of the line until a non-hex token is met
				StringTokenizer st1 = new StringTokenizer(spcStr," ");
				while(st1.hasMoreElements())
				{
					try
					{
						String hexToBin = (st1.nextToken());
						// Each token is parsed as hex and masked to its low 8 bits, e.g. "1ff"
						// becomes 0xFF.
						int binZero = (Integer.parseInt(hexToBin, 16)) & (0xFF);
						Byte bval = new Byte((byte) binZero);
						snmpMsg.addElement(bval);
					}
					catch(NumberFormatException ne)
					{
						errFlag = true;
						break;
					}
				}
				// The bytes gathered so far are decoded when a line holds a non-hex token, or on
				// the last line if nothing has been decoded yet.
				if((errFlag == true) || ( (flag == false) && (!st2.hasMoreElements())))
				{
					if(snmpMsg.size()>0)
					{
					byte[] encMsg = new byte[snmpMsg.size()];
					for(int i=0;i<snmpMsg.size();i++)
					{
						encMsg[i] = ((Byte)snmpMsg.elementAt(i)).byteValue();
					}
					flag =false;
					snmpMsg.removeAllElements();
					decoder = new SnmpDecoder();
					if(decoder.decode(encMsg))
					{
						allLines = allLines + decoder.getResultString();
						if(decodeOnly)
						{
							// decodedLines is rebuilt from all of allLines on every successful decode,
							// so earlier lines can show up in decodedLines more than once.
							StringTokenizer st2_1= new StringTokenizer(allLines,"\n");
							while(st2_1.hasMoreElements())
							{
								String decStr = st2_1.nextToken();
								if(decStr.indexOf(":")>0)
									decodedLines=decodedLines+decStr+"\n";
							}
							decodedLines=decodedLines+"-----------------------------"+"\n";
						}
					}
					else
						allLines = allLines + decoder.getErrorString();
					}
				}
			}
		}
		if(decodeOnly)
			return decodedLines;
		return allLines; 
	}

	public void setFileSize(int size)
	{
		fileSize=size;		
	}
}//End Log class
