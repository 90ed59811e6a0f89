/*
 * Turns SNMP messages into readable text: a raw hex dump of the bytes, followed by labelled
 * header, security and varbind fields. Each decode overload clears the result and error fields
 * first, so the two getters report only on the most recent call. The file overload rebuilds the
 * file's text into hex tokens, parses them to bytes and hands them to the byte-array overload.
 * That overload wraps the bytes in an Snmp3Message with the stored security provider and decodes
 * the PDU it yields. Every successful path ends in setPDUResults, which appends version 3 fields
 * from the carrying message and its USM entry, or the community and request or trap fields for
 * other versions.
 */
package com.adventnet.snmp.utils;

import com.adventnet.snmp.snmp2.SecurityProvider;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.utils.SnmpUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.StringTokenizer;

/**
 * Decodes SNMP messages (a PDU, an encoded byte array, or a file containing an SNMP message in hexadecimal format) into human readable format
 */
public class SnmpDecoder{
    
	/**
	 * Set only by the byte-array overload; the file overload's local array of the same name
	 * shadows it.
	 */
	Snmp3Message msg = null;
	/**
	 * Passed to every Snmp3Message built from bytes; it stays null when the no-argument
	 * constructor is used.
	 */
	SecurityProvider provider=null;
	/**
	 * Holds the PDU from the last byte-array decode; the PDU overload works on its parameter
	 * instead.
	 */
	SnmpPDU pdu = null;
	/**
	 * Report text built up by each decode call and read back through getResultString.
	 */
	String result = "";
	String error = "";

	public SnmpDecoder()
	{
	}	
	
	public SnmpDecoder(SecurityProvider provider)
	{
		this.provider=provider;
	}

  /**
   * Decodes the SnmpPDU passed.
   * @param	pdu	SnmpPDU to be decoded
   * @return boolean true if PDU is decoded successfully.
   */
	public boolean decode(SnmpPDU pdu){
		// The hex dump of the PDU's raw data is written before decoding, so it is present even
		// when decoding fails. A null PDU leaves only the heading and returns false with an empty
		// error string.
		result = SnmpUtils.getString("PDU")+" :\n"+(pdu != null ? getOctets(pdu.getData(),pdu.getData().length) : "");
		error = "";
		if(pdu != null){
			try{
				if(!pdu.decode()){
					error = SnmpUtils.getString("Decode error");
					return false;
				}
			}catch(Exception e){
				error = SnmpUtils.getString("Exception :")+"  "+e.getMessage();
				return false;
			}
			return setPDUResults(pdu);
		}
		return false;
	}

  /**
   * Decodes the byte[] .The byte[] should be a valid SNMP message.
   * @param encodedPDU the byte array to decode
   * @return boolean true if encodedPDU decoded successfully
   */
	public boolean decode(byte[] encodedPDU){
		// This overload sets msg. setPDUResults reads version 3 fields from the message that the
		// PDU itself carries.
		result = SnmpUtils.getString("PDU")+" :\n"+getOctets(encodedPDU,encodedPDU.length);
		error = "";
		try{
			// Constructor failures, such as bytes that do not form a message, end here with the
			// exception text in error, while result keeps the hex dump.
			msg = new Snmp3Message(encodedPDU,provider);
		}catch(Exception e){
			error = SnmpUtils.getString("Exception :")+" "+e.getMessage();
			return false;
		}
		// A message whose getPDU returns null makes the method return false with no error text.
		pdu = msg.getPDU();
		if(pdu != null){
			try{
				if(!pdu.decode()){
					error = SnmpUtils.getString("Decode error");
					return false;
				}
			}catch(Exception e){
				error = SnmpUtils.getString("Exception :")+" "+e.getMessage();
				return false;
			}
			return setPDUResults(pdu);
		}
		return false;
		
	}

  /**
   * Decodes the file passed.
   * @param   filename the  file name
   * @return boolean true if file decoded successfully
   */
	public boolean decode(String filename)
	{
		result = "";
		error = "";
		FileInputStream fs = null;
		BufferedReader inf = null;
		try
		{
		  fs = new FileInputStream(filename); 
		  inf = new BufferedReader(new InputStreamReader(fs));
		}
		catch(Exception fnf)
		{
			error = SnmpUtils.getString("Exception :") +" "+fnf.getMessage();
			return false;
		}	
		String token = "";
		// StreamTokenizer reads digit runs as numbers and letter runs as words, so a hex pair such
		// as 1a arrives as the number 1 followed by the word a.
		StreamTokenizer tok = new StreamTokenizer(inf);
		try
		{
			int t = tok.nextToken();
			while(t!=StreamTokenizer.TT_EOF)
			{
				if(tok.ttype == StreamTokenizer.TT_WORD)
				{
					// A one-letter word is joined to the previous token by dropping the space
					// appended after that token, which rebuilds 1a from 1 and a. Longer words are
					// appended as they are.
					if(tok.sval.length()==1)
					{
						token  =token.substring(0,token.length()-1);
						token = token +tok.sval;
					}	
					else 
					token+=tok.sval;
				}
				else if(tok.ttype == StreamTokenizer.TT_NUMBER)
				{
					// Numbers come back as doubles; the cast to long writes 30 rather than 30.0.
					token+=Long.toString((long)tok.nval);//No I18N
				}
				t = tok.nextToken();
				// A space follows every token, including tokens of other types, so the
				// StringTokenizer below can split them again.
				token+= " ";//No I18N
			}
		}
		catch(Exception es)
		{
			error = SnmpUtils.getString("Exception : ")+ " "+es.getMessage();
			return false;
		}
		
		
		StringTokenizer strTk = new StringTokenizer(token);
		// One byte slot is created for each space-separated token.
		byte[] msg = new byte[strTk.countTokens()];
		int count = 0;
		int t;
		while(strTk.hasMoreElements())
        	{
            		try
            		{
                		// Each token is read as base 16: 30 gives 48, and ff gives 255, which the
                		// cast stores as -1.
                		t = Integer.parseInt(strTk.nextToken(),16);
				msg[count++] = (byte)t;
            		}
            		catch(NumberFormatException ne)
            		{
				// A token that is not hex is reported on standard error and skipped without
				// advancing count.
				System.err.println(SnmpUtils.getString("File contains Non SNMP Message(s).")+"\n"+ne.getMessage());//No I18N
            		}
         	}
		// Decoding continues through the byte-array overload, which resets result and error again.
		return decode(msg);
	}
	
	private boolean setPDUResults(SnmpPDU pdu){
		String errstat = SnmpUtils.getString("Error Status:");
		// The numeric error status is followed by its name from SnmpException in parentheses.
		String errSuffix = "("+SnmpException.exceptionString((byte)pdu.getErrstat())+")";
		String errindex = SnmpUtils.getString("Error Index:");
		if(pdu.getCommand() == (byte)0xA5){
			// GetBULKREQUEST: the error fields carry non-repeaters and max-repetitions
			errstat = SnmpUtils.getString("Non-Repeaters:");
			errSuffix = "";
			errindex = SnmpUtils.getString("Max-Repetitions:");
		}	
	 	// Version 3 fields come from the message that the PDU itself carries.
	 	if(pdu.getVersion() == 3){							
			Snmp3Message msg = (Snmp3Message)pdu.getMsg();
 			result = result +"\n"+
			SnmpUtils.getString("Version")+" : "+pdu.getVersion()+"("+getPDUVersion(pdu.getVersion())+")"+"\n"+
			SnmpUtils.getString("MessageID")+" :"+msg.getMsgID()+"\n"+
			SnmpUtils.getString("Maximum Size")+" :"+msg.getMsgMaxSize()+"\n"+
			SnmpUtils.getString("Flags")+" :"+msg.getMsgFlags()+"\n"+
			SnmpUtils.getString("Security Model")+" :"+msg.getSecurityModel()+"\n";						
		
			byte Securitylevel = ((Snmp3Message)pdu.getMsg()).getMsgFlags();
			// A value matching none of the three cases leaves secLevel null, and the concatenation
			// then prints null.
			String secLevel = null;
			// the two low bits of the message flags hold the auth and priv flags
        	switch(Securitylevel&3)
        	{
			case Snmp3Message.AUTH_PRIV:
                                secLevel = SnmpUtils.getString("AUTH_PRIV");
				break;
        		case Snmp3Message.AUTH_NO_PRIV:
				secLevel = SnmpUtils.getString("AUTH_NO_PRIV");
				break;
            		case Snmp3Message.NO_AUTH_NO_PRIV:
				secLevel = SnmpUtils.getString("NO_AUTH_NO_PRIV");
				break;
        	}
			result = result+ (SnmpUtils.getString("Security Level")+" : "+secLevel+"\n");
			// The cast requires USM security parameters; any other security object type throws
			// ClassCastException here.
			USMUserEntry usmSec = (USMUserEntry)msg.getSecurity();
			byte[] engineID = usmSec.getEngineEntry().getEngineID();									
			// Empty engine ID, auth, priv and context ID arrays print as null instead of an empty
			// hex string.
			if(engineID.length>0)
				result = result+(SnmpUtils.getString("Authoritative Engine ID")+" : "+("0x "+USMUtils.printOctets(engineID,engineID.length)+"\n"));			
			else
				result = result+(SnmpUtils.getString("Authoritative Engine ID")+" : null\n");				
						
			result = result +(SnmpUtils.getString("Engine Boots")+" : "+(usmSec.getEngineEntry().getEngineBoots())+"\n")+
			(SnmpUtils.getString("Engine Time")+"  :"+(usmSec.getEngineEntry().getEngineTime())+"\n");
			byte[] userName = usmSec.getUserName();						
			// User and context names are printed as text in the platform default charset, while
			// the octet fields are printed as hex.
			result = result+(SnmpUtils.getString("UserName")+" :"+(new String(userName))+"\n");						
			byte[] authParams = usmSec.getAuthParams();
			if(authParams.length >0)
				result = result +(SnmpUtils.getString("Auth Parameters")+" : "+("0x "+USMUtils.printOctets(authParams,authParams.length)+"\n"));	
			else
				result = result +(SnmpUtils.getString("Auth Parameters")+" : null\n");					
			byte[] privParams = usmSec.getPrivParams();					
			if(privParams.length >0)
				result = result+(SnmpUtils.getString("Priv Parameters")+" : "+("0x "+USMUtils.printOctets(privParams,privParams.length)+"\n"));	
			else
				result = result+(SnmpUtils.getString("Priv Parameters")+" : null\n");					
			byte[] contextId = pdu.getContextID();						
			if(contextId.length>0)
				result = result+(SnmpUtils.getString("ContextEngineID")+" : "+("0x "+USMUtils.printOctets(contextId,contextId.length)+"\n"));
			else
				result = result+(SnmpUtils.getString("ContextEngineID")+" : null\n");					
			byte[] contextName = pdu.getContextName();					
			if(contextName.length>0)
				result = result+(SnmpUtils.getString("ContextName")+" :"+(new String(contextName)+"\n"));
			else
				result = result+(SnmpUtils.getString("ContextName")+" : null\n");	
			result = result+(SnmpUtils.getString("Command")+"  : "+getPDUCommand(pdu.getCommand())+"\n")+
	
			SnmpUtils.getString("Request ID:")+" "+pdu.getReqid()+"\n"+
			errstat+" "+pdu.getErrstat()+errSuffix+"\n"+
			errindex+" "+pdu.getErrindex()+"\n"+
			SnmpUtils.getString("Varbinds")+" : "+"\n"+pdu.printVarBinds();			
		 	
	 	}
 		else{			
			result = result +"\n"+SnmpUtils.getString("Version")+" : "+pdu.getVersion()+"("+getPDUVersion(pdu.getVersion())+")"+"\n"+
			SnmpUtils.getString("Community")+" : "+pdu.getCommunity()+"\n"+
			SnmpUtils.getString("Command")+" : "+getPDUCommand(pdu.getCommand())+"\n";
			// A v1 trap carries no request ID or error fields, so its trap header is shown
			// instead.
			if(pdu.getCommand() == SnmpAPI.TRP_REQ_MSG){
				// TRAP
				result = result +
				SnmpUtils.getString("Generic Type")+" : "+pdu.getTrapType()+"\n"+
				SnmpUtils.getString("Specific Type")+" : "+pdu.getSpecificType()+"\n"+
				SnmpUtils.getString("Enterprise OID")+" : "+pdu.getEnterprise().toString()+"\n"+
				SnmpUtils.getString("Agent Address")+" : "+pdu.getAgentAddr()+"\n"+
				SnmpUtils.getString("Agent UpTime")+" : "+(new SnmpTimeticks(pdu.getUpTime()).toString())+"\n";
			}
			else{
				result = result +
				SnmpUtils.getString("Request ID:")+" "+pdu.getReqid()+"\n"+
				errstat+" "+pdu.getErrstat()+errSuffix+"\n"+
				errindex+" "+pdu.getErrindex()+"\n";			
			}

			result = result + SnmpUtils.getString("Varbinds")+" : "+"\n"+pdu.printVarBinds();			
		}
		return true;
	}	
	
	/**
	 * Returns the text of the latest decode, which includes the hex dump even when decoding
	 * failed.
	 */
	public String getResultString()
	{
		return result.toString();
	}
	
	/**
	 * Empty after a successful decode, and also when a null PDU or a message without a PDU made
	 * decode return false.
	 */
	public String getErrorString()
	{
		return error.toString();
	}
	
	/**
	 * Formats up to begin bytes as two-digit lowercase hex separated by spaces, 20 per line; begin
	 * is a count and is clipped to the buffer length.
	 */
	private String getOctets(byte[] buf, int begin)
	{
  		StringBuffer out= new StringBuffer();
  		int 	byteNr = 0; 
  		int	Length = 20;
		int newint;
		String snewint;

		if(buf.length < begin) {
			begin = buf.length;
		} 

  		for(int i=0; i < begin; i++) 
  		{ 
			// byteNr counts bytes on the current line; the 21st byte starts a new line and becomes
			// number 1 on it.
			if (byteNr++ > (Length-1))
			{ 
				byteNr = 1;
	      			out.append("\n"); 
			} 
      			// Masking makes the byte unsigned, so -1 prints as ff rather than a negative
      			// number; values under 16 get a leading zero, so 10 becomes 0a.
      			newint = buf[i] & 0xff; 
      			snewint = (Integer.toString(newint,16));
		        if (snewint.length() <2) { 
				snewint = "0"+snewint;
 		   	} 
      			out.append(snewint + " "); 
  		} 
  		return out.toString(); 
	}
	
	/**
	 * Version numbers outside the four known constants yield an empty string, which shows as empty
	 * parentheses.
	 */
	private String getPDUVersion(int version){
		String ver = "";
		switch(version){
			case SnmpAPI.SNMP_VERSION_1: 
				ver = SnmpUtils.getString("v1");//No I18N
				break;
			case SnmpAPI.SNMP_VERSION_2C: 
				ver = SnmpUtils.getString("v2c");//No I18N
				break;
			case SnmpAPI.SNMP_VERSION_2: 
				ver = SnmpUtils.getString("v2");//No I18N
				break;		
			case SnmpAPI.SNMP_VERSION_3: 
				ver = SnmpUtils.getString("v3");//No I18N
				break;			
		}	
		return ver;	
	}

	private String getPDUCommand(byte command){
		String cmd = "";
		// Maps the PDU tag byte to a display name. Other tags show as "Unknown".
		switch(command){
			case SnmpAPI.GET_REQ_MSG: 
				cmd = SnmpUtils.getString("GET Request");
				break;
			case SnmpAPI.GETNEXT_REQ_MSG: 
				cmd = SnmpUtils.getString("GETNEXT Request");
				break;
			case SnmpAPI.GET_RSP_MSG: 
				cmd = SnmpUtils.getString("GET Response");
				break;
			case SnmpAPI.SET_REQ_MSG: 
				cmd = SnmpUtils.getString("SET Request");
				break;
			case SnmpAPI.TRP_REQ_MSG: 
				cmd = SnmpUtils.getString("v1 Trap");
				break;
			case SnmpAPI.GETBULK_REQ_MSG: 
				cmd = SnmpUtils.getString("GETBULK Request");
				break;
			case SnmpAPI.INFORM_REQ_MSG: 
				cmd = SnmpUtils.getString("INFORM Request");
				break;
			case SnmpAPI.TRP2_REQ_MSG: 
				cmd = SnmpUtils.getString("v2 NOTIFICATION");
				break;
			case SnmpAPI.REPORT_MSG: 
				cmd = SnmpUtils.getString("Report");
				break;
			default:
				cmd = SnmpUtils.getString("Unknown");//No I18N
		}	
		return cmd;	
	}
}
