/*
 * Holds one trap after parsing: text, classification fields, severity and source set by the code
 * that builds it, plus the uptime copied from the TrapEvent and the local creation time. These
 * fields feed a colon-separated log line, a byte encoding that decodeObj reads back in the same
 * field order, and per-label strings returned by getStr. Static helpers convert severities between
 * codes, names and colours, and a few AWT helpers switch the wait cursor on the enclosing Frame.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.SnmpTimeticks;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;

public class ParsedTrapEvent extends EventObject {
    public int id =0;
    public String text;
    public String category;
    public String domain = null;
    public String network = null;
    public String node = null;
    public String entity = null;
    /**
     * Codes 0 to 7 as severityStr maps them; 0, the default, shows as an empty string.
     */
    public int severity;
    public String source = null;
    public String helpURL = null;
    public Date date; //time received - parsed locally
    /**
     * Uptime copied from the TrapEvent at construction; getTimeStamp formats it through
     * SnmpTimeticks.
     */
    long time;
    public String eoid; //enterprise oid
    public int specificType = 0;
    public int trapType = 0;
    public int remotePort = 0;
    // The port the trap came in at, the colour of the matched parser ("-1": none), and for
    // SNMPv2 notifications the version "v2", the snmpTrapOID and the sysUpTime the trap parser
    // bean set.
    public int localPort = 0;
    public String color = "-1";
    public String version = "v1";
    public String snmpTrapOID = "";
    public String systemUpTime = "";
    public int getSeverity() {
        return severity;
    }
    
    public long getUpTime() {
	return time;
    }
    
    public String getTrapSource() {
	return source;
    }
    
    public ParsedTrapEvent(TrapEvent event) {
        super(event);
	time = event.getUpTime();
	// Stamped with the local clock, so date is when this object was built, not a time sent by the
	// agent.
	date = new Date();
    }
    
    public String toString () {
      
        // Throws NullPointerException while text is unset.
        return new String(text) ;
    }
    
    /**
     * Each field is preceded by a colon, so the line starts with one. With id 3, severity 2, time
     * 100, source "a:b", text "up" and the rest null, it reads
     * ":3:2:100:a\:b:null:null:null:null:null:null:up" plus a newline.
     */
    public String toLogString() {
	StringBuffer log = new StringBuffer();
	log.append(":"+id); 
	log.append(":"+severity);
	log.append(":"+time);
	log.append(":"+logStr(source));	
	log.append(":"+logStr(helpURL));
	log.append(":"+logStr(category));
	log.append(":"+logStr(domain));
	log.append(":"+logStr(network));
	log.append(":"+logStr(node));
	log.append(":"+logStr(entity));
	log.append(":"+logStr(text)+"\n");
	return log.toString();
    }
    
    /**
     * Escapes each colon as backslash-colon so embedded colons differ from the separators: "a:b:c"
     * becomes "a\:b\:c". Null and blank values both become the word null, which an actual value of
     * "null" cannot be told apart from.
     */
    String logStr(String s) {
	if( s == null) return "null";
	if( s.trim().equals("")) return "null";

	int i = -1;
	String str = "";
	String val = s;
	while((i = val.indexOf(":")) != -1) {
	    str += val.substring(0,i)+"\\:";
	    val = val.substring(i+1);
	}
	return str + val;
    }

    /**
     * Writes id, text, category, domain, network, node, entity, severity, time, source and helpURL
     * in that order, with null strings written as "". Date, eoid, trap types, ports, colour and
     * the version fields are not written. A string over writeUTF's 65535-byte limit throws an
     * IOException, which is printed, and the bytes written so far are returned.
     */
    public byte[] encodeObj() {
	
	ByteArrayOutputStream outAr = new ByteArrayOutputStream(100);  	
	DataOutputStream oo = new DataOutputStream(outAr);  
	
	try {
	    oo.writeInt(id);
	    if(text != null)
		oo.writeUTF(text);
	    else
		oo.writeUTF("");
	    if(category != null)
		oo.writeUTF(category);
	    else
		oo.writeUTF("");
	    if(domain != null)
		oo.writeUTF(domain);
	    else
		oo.writeUTF("");
	    if(network != null)
		oo.writeUTF(network);
	    else
		oo.writeUTF("");
	    if(node != null)
		oo.writeUTF(node);
	    else
		oo.writeUTF("");
	    if(entity != null)
		oo.writeUTF(entity);
	    else
		oo.writeUTF("");
	    
	    oo.writeInt(severity);
	    oo.writeLong(time);
	    
	    if(source != null)
		oo.writeUTF(source);
	    else
		oo.writeUTF("");
	    if(helpURL != null)
		oo.writeUTF(helpURL);
	    else
		oo.writeUTF("");

	} catch (IOException e) {
	    System.err.println("Error encoding EventManager:"+e);
	}
	return outAr.toByteArray();
    }
    
    /**
     * Must read in exactly encodeObj's order. Input that ends early throws EOFException, leaving
     * the fields read before it already assigned.
     */
    public void decodeObj(byte[] tmpdta) throws IOException{	

	DataInputStream  oi = new DataInputStream(new ByteArrayInputStream(tmpdta));  
	id = oi.readInt();
	text = oi.readUTF(); 
	// Unlike the other strings, an empty text stays "" rather than null, so toString still works
	// after decoding.
	if(text.equals("")) text = "";
	category = oi.readUTF();
	
	if(category.equals("")) category = null;
	domain = oi.readUTF();
	
	if(domain.equals("")) domain = null;
	network = oi.readUTF();
	
	if(network.equals("")) network = null;
	node = oi.readUTF();
	
	if(node.equals("")) node = null;
	entity = oi.readUTF();
	
	if(entity.equals("")) entity = null;
	severity = oi.readInt();
	time = oi.readLong();
	source = oi.readUTF();

	if(source.equals("")) source = null;
	helpURL = oi.readUTF();
	
	if(helpURL.equals("")) helpURL = null;
    }

    /**
     * Anything outside 0 to 6, negatives included, gives "Info".
     */
    public static String severityStr(int sev) {
	if(sev == 0)
	    return  new String("");
	if(sev == 1)
	    return "All";
	if(sev == 2)
	    return "Critical";
	if(sev == 3)
	    return "Major";
	if(sev == 4)
	    return "Minor";
	if(sev == 5)
	    return "Warning";
	if(sev == 6)
	    return "Clear";
	return "Info";
    }

 
    /**
     * Inverse of severityStr, accepting either a name or its digit. Any other string gives 7,
     * which severityStr turns back into "Info". A null argument throws NullPointerException.
     */
    public static int severityInt(String str) {
	if(str.equals("") || str.equals("0"))
	    return 0;
	if(str.equals("All") || str.equals("1"))
	    return 1;
	if(str.equals("Critical") || str.equals("2"))
	    return 2;
	if(str.equals("Major") || str.equals("3"))
	    return 3;
	if(str.equals("Minor") || str.equals("4"))
	    return 4;
	if(str.equals("Warning") || str.equals("5"))
	    return 5;
	if(str.equals("Clear") || str.equals("6"))
	    return 6;
	return 7;
    }

    public String severityStr () {	
	return ParsedTrapEvent.severityStr(severity);
    }
    
    public Color getColor() {
	if(severity == 1) //All
	    return(Color.red);
	else if (severity == 2) //Critical
	    return (Color.orange);
	else if (severity == 3) //Major
	    return (Color.yellow);
	else if (severity == 4) //Minor
	    return (Color.cyan);
	else if (severity == 5) //Warning
	    return (Color.green);
	else //Clear, Info and unset
	    return ( Color.white);
    }
    
    public String dateString(){
	return(dateToStr(date));
    }

    public String getTimeStamp() {
	return new SnmpTimeticks (time).toString();
    }

    String dateToStr(Date d) {
	if (d == null)
	    return "Invalid Date";
	// Calendar.MONTH counts from 0, hence the +1. No field is zero-padded, so a minute of 7 prints
	// as 7, not 07; the default time zone applies.
	Calendar cal = Calendar.getInstance();
	cal.setTime(d);
	return 
	    ( ( (cal.get(Calendar.MONTH))+1) +"/"+
	      cal.get(Calendar.DAY_OF_MONTH)+"/"+
	      cal.get(Calendar.YEAR)+" "+
	      cal.get(Calendar.HOUR_OF_DAY)+":"+
	      cal.get(Calendar.MINUTE)+":"+
	      cal.get(Calendar.SECOND) );
    }

    public static long getParsedTime(Date date) {
	return (date.getTime());
    }
    
    /**
     * Left-pads one-character results: 7 becomes "07" and 12 stays "12"; -5 already has two
     * characters and stays "-5".
     */
    static String fmt(int i) {
	String s = String.valueOf(i);
	if (s.length() < 2)
	    s = "0" + s;
	return s;
    }
    
    /**
     * Cached by the first openWD call that finds a Frame; closeWD resets the cursor of that cached
     * Frame only.
     */
    Frame f = null;
    void openWD(Component c) {
	if (f == null)
	    f = getFrame(c);
	if (f != null)
	    f.setCursor(Frame.WAIT_CURSOR);
    }
    
    void closeWD() {
	if (f != null)
	    f.setCursor(Frame.DEFAULT_CURSOR);
    }
    
    /**
     * Returns c itself or its nearest Frame ancestor, or null if the parent chain ends without
     * one.
     */
    Frame getFrame(Component c) {
	if (c instanceof Frame)
	    return (Frame) c;
	
	for (Component tempC = c.getParent(); tempC != null; tempC = tempC.getParent())
	    if (tempC instanceof Frame)
		return (Frame) tempC;
	return null;
    }

    /**
     * An unrecognised label returns text, and a null result from any branch is returned as "".
     * Severity 0 also gives "". timeStamp shows the uptime but still requires date to be set.
     */
    public String getStr(String label) {
	String str = text;
	if(label.equals("category") )
	    str = category;
	else if(label.equals("remoteport") )
	    str = String.valueOf(remotePort );	
	else if(label.equals("localport") )
	    str = String.valueOf(localPort);
	else if(label.equals("color") )
	    str = color;
	else if(label.equals("text") )
	    str = text;
	else if(label.equals("domain") )
	    str = domain;
	else if(label.equals("network") )
	    str = network;
	else if(label.equals("node") )
	    str = node;
	else if(label.equals("entity") )
	    str = entity;
	else if(label.equals("source") )
	    str = source;
	else if(label.equals("ST") )
	    str = String.valueOf(specificType);
	else if(label.equals("GT") )
	    str = String.valueOf(trapType);
	else if(label.equals("helpURL") )
	    str = helpURL;
	else if(label.equals("enterprise") )
	    str = eoid;
	else if(label.equals("severity") )
	    if(severity == 0)
		str = "";
	    else
		str = severityStr(severity);
	else if(label.equals("timeStamp") )
	    if(date != null)
		str = getTimeStamp();
	    else
		str = "";
	else if(label.equals("timeReceived") )
	    if(date != null)
		str = dateString();
	    else
		str = "";
	if(str == null)
	    str = "";
	return str;
    }
    
}
