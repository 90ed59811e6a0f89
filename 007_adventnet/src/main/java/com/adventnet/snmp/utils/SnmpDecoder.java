package com.adventnet.snmp.utils;

import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.StringTokenizer;

/** 
 * <p> SnmpDecoder enables decoding of SNMP PDUs. <p>
 * <dl compact>
 * <dt> It enables decoding of SNMP PDUs as SNMP PDU objects, byte arrays or files  <br> 
 * <dt> It can also display the octets (bytes) of the PDU in Hex format. <br>
 * </dl> 
 */

public class SnmpDecoder {

    String result = "";
    String error = "";
    SnmpPDU pdu;
    Snmp3Message msg;

    /** 
     * Decodes the PDUs. <BR>
     * @param pdu PDU to be decoded
     * @return true if the PDU is OK
     */
    public boolean decode(SnmpPDU pdu){
	boolean success = false;
	if(pdu == null) return success;
	// Reading pdu.getData() twice assumes it is non-null; the hex dump is built before decoding so
	// it is shown even when decoding fails.
	result = "PDU :\n"+getOctets(pdu.getData(), pdu.getData().length);
	this.error = "";

	try {
	    if(pdu.decode())
		success = true;
	    else
	    {
		error = "Decode error";
		return success;
	    }
	    
	} 
	catch (Exception e) 
	{
	    error = "Exception : "+e.getMessage();
	    return success;
	}
	// Field details are appended only after a successful decode, so on failure the result holds
	// just the hex dump.
	setPDUResults(pdu);
	return success;
    }
    
    /**
     * Decodes the bytes that have been specified in this array as PDUs.<BR>
     * @param data byte[] of the PDU 
     * @return true if the PDU is OK.
     */ 
    public boolean decode(byte[] data){
	boolean success = false;
	// A null array fails here with an exception, before the error string is reset.
	result = "PDU :\n"+getOctets(data, data.length);
	this.error = "";
	try{
	    msg = new Snmp3Message(data);
          }
        catch(Exception ex){
		error = "Exception : "+ex.getMessage();
		return success;
        }

	// If the message yields no PDU, false is returned with an empty error string.
	pdu = msg.getPDU();
	if(pdu == null) return success;
	try {
	    if(pdu.decode()) 
		success = true;
	    else
	    {
		error = "Decode error";
		return success;
	    }
	    
	} 
	catch (Exception e) 
	{
	    error = "Exception : "+e.getMessage();
	    return success;
	}
	setPDUResults(pdu);
	return success;
    }


    /** 
     * Decodes the PDUs that have been specified in this file.<BR>
     * @param filename filename in which the PDU byte strings are specified
     * @return true if the PDU read from the file is OK
     */
    public boolean decode(String filename){
	// Both strings are reset here because decode(byte[]) is only reached after tokenizing, and an
	// early return must not leave the previous output in place.
	result = "";
	error = "";
	FileInputStream fis = null;
	BufferedReader rd = null;
	try {
	    fis = new FileInputStream(filename);
	} catch (Exception e) {
	    error = "Exception : "+e.getMessage();
	    return false;
	}
	rd = new BufferedReader(new InputStreamReader(fis));
	StreamTokenizer st = new StreamTokenizer(rd);

	String data = "";
	try {
	    int i= st.nextToken();
	    while (i != -1 ) {
		// StreamTokenizer splits hex such as "3a" into the number 3 and the word "a", so the
		// number is first written back in decimal form.
		if (st.ttype == StreamTokenizer.TT_WORD){
		    // A one-letter word is taken to be the second digit of a split byte, so the trailing
		    // space is removed first: "3 " plus "a" gives "3a".
		    if(st.sval.length()==1){
			// If the first token is a one-letter word, data is still empty and substring(0, -1)
			// throws, which this catch reports as an error.
			String tmp = data.substring(0, data.length()-1); 
			data = tmp + st.sval;
		    }else{
			data = data + st.sval ;
		     }
		}
		else if(st.ttype == StreamTokenizer.TT_NUMBER)
		    data = data + Long.toString((long)st.nval);
		i= st.nextToken();
		// The space goes in after reading the next token, so every token, including the last, ends
		// with one separator.
		data = data+" ";
	    }
	} catch (Exception e) {
	    error = "Exception : "+e.getMessage();
	    return false;
	}
	StringTokenizer stk = new StringTokenizer(data);
	// The array is sized by token count, so each token that fails to parse leaves a zero byte at
	// the end.
	byte[] bdata = new byte[stk.countTokens()];
	int index = 0;
	while(stk.hasMoreElements()){
	    try {
		// Each token is read as base 16; a value above ff keeps only its low byte after the cast.
		bdata[index++] = (byte)Integer.parseInt(stk.nextToken(), 16);
	    }
	    catch(NumberFormatException e) { 
		System.err.println("File contains Non SNMP Message(s).\n"+e.getMessage());
	    }
	}
	return decode(bdata);
    }

    /** 
     * Builds the information of the decoded PDU into one <code>String</code>
     * @param pdu pdu that has been decoded by the SnmpDecoder
     */
    private void setPDUResults(SnmpPDU pdu){
	result += "\n";
	result += "Version : "+pdu.getVersion()+"("+ getPDUVersion(pdu.getVersion())+")"+"\n";
	result += "Community : "+pdu.getCommunity()+"\n";
	result += "Command : "+getPDUCommand(pdu.getCommand())+"\n";
	result += "Error Status : "+pdu.getErrstat()+"("+
	    SnmpException.exceptionString((byte)pdu.getErrstat())+")"+"\n";
	result += "Error Index : "+pdu.getErrindex()+"\n";
	result += "Varbinds : "+"\n";
	result += pdu.printVarBinds();
    }

    /** 
     * Retrieves the decoded result as a <code>String</code>.
     * @return String of the decoded PDU.
     */
    public String getResultString(){
	return result.toString();
    }
    
    /** 
     * Gets the error in parsing the snmp message.
     * @return error as a String
     */
    public String getErrorString(){
	return error.toString();
    }

    /** 
     * Returns the octets (bytes) that form the PDU in hex, 20 per line.
     * For e.g ( 30 27 02 01 00....)
     * @param data bytes of the PDU
     * @param len number of bytes to be shown
     */
    private String getOctets(byte[] data, int len){
	StringBuffer strbuf = new StringBuffer();
	int count = 0;
	if(data.length < len) 
	    len = data.length;
	for(int i=0 ; i < len ; i++){
	    // count starts at 0, so a newline goes in before bytes 21, 41 and so on, giving 20 bytes
	    // per line.
	    if(count++ > 19) { count = 1; strbuf.append("\n");}
	    // Masking with 0xff prints a negative byte such as -1 as "ff" instead of "-1".
	    String hexstr = Integer.toString((int)((int)data[i]&0xff), 16);
	    if(hexstr.length() < 2)
		hexstr = "0"+hexstr;	  
	    strbuf.append(hexstr+" ");
	}
	return strbuf.toString();
    }
    
	
    /** 
     * Retrieves the PDU version in String format with respect to its 
     * numerical representation. E.g) 0 indicates SNMP v1 
     * @param version version of the SNMP PDU
     * @return String version of the SNMP PDU
     */ 
    private String getPDUVersion(int version){
	String ver = "";
	switch(version){
	case 0: ver = "v1"; break;
	case 1: ver = "v2c";break;
	// Version 2 prints "v2", separate from 1, which prints "v2c".
	case 2: ver = "v2"; break;
	case 3: ver = "v3"; break;
	default: break;
	}
	return ver;
    }
 
    /* 
     * Gets the String representation of an SNMP pdu command code
     * @param command the command code of the pdu
     * @return the String representation of the pdu command code
     */ 
    private String getPDUCommand(byte command){
	String comm = "";
	switch(command){
	// The cases are written as (byte) casts because Java bytes are signed and 0xA0 on its own is
	// an int above the byte range.
	case (byte)0xA0: comm = "Get Request"; break;
	case (byte)0xA1: comm = "GetNext Request"; break;
	case (byte)0xA2: comm = "Get Response"; break;
	case (byte)0xA3: comm = "Set Request"; break;
	case (byte)0xA4: comm = "v1 Trap Request"; break;
	case (byte)0xA5: comm = "GetBulk Request"; break;
	case (byte)0xA6: comm = "Inform Request"; break;
	case (byte)0xA7: comm = "v2 Trap Request"; break;
	case (byte)0xA8: comm = "Report"; break;
	default: comm = "Unknown"; break;
	}
	return comm;
    }



}
