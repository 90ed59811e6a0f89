/*
 * Static helpers for an SNMP agent: building object identifiers from prefix, column and instance
 * arrays, copying PDUs, ordering and matching OID arrays, raising AgentSnmpException with status
 * codes picked by protocol version, decoding table index suffixes into SnmpVar values and
 * flattening them back, checking and converting DateAndTime text and bytes, producing a persisted
 * engine ID, applying RowStatus changes to an AgentTableModel, and setting up logging. Most
 * methods stand alone; resolveIndex and isConsistentInetVal both rely on isValidInetAddress, and
 * the version-based throwers share a status mapping that convertToAgentSnmpException largely
 * repeats for AgentException codes. Two static fields are shared state: agentDir locates the conf
 * directory read by genEngineID and checkConfigExists, so setAgentDir must run before them, and
 * snmpLog is created on first use by validateAndSetRowStatus or by createLogger.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpIpAddress;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpOpaque;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpUnsignedInt;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utilities.xml.dom.XMLDataReader;
import com.adventnet.utilities.xml.dom.XMLNode;
import com.adventnet.utils.agent.AgentTableModel;
import com.adventnet.utils.agent.RowStatusHandlerInterface;
import com.adventnet.utils.agent.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Instances only carry the api and agent references set at construction; setAPI and
 * throwNoNextNode are the only instance methods, and everything else is called on the class.
 */
public class AgentUtil
{
	private SnmpAPI api=null;
	private BaseSnmpAgent agent;

	public AgentUtil(SnmpAPI api, BaseSnmpAgent agent){
		setAPI(api);
		this.agent = agent;
	}

	void setAPI(SnmpAPI api)
	{
		this.api = api;
	}

	/**
	 * Concatenates entry, the single column number and instance, in that order: entry {1,2}, col 3
	 * and instance {7,8} give 1.2.3.7.8, the same result as getColumnarOid(prefix, column, entry).
	 */
	public static SnmpOID getColumnSnmpOID(int[] entry,int col,int[] instance)
	{
		int [] colid = new int[1];
		colid[0]=col;
		int[] oid = utils.addIntArrays(utils.addIntArrays(entry,colid),instance);
		return new SnmpOID(oid);
	}

	/**
	* Get the instance of the oid considering the first prefixLen oids as the 
	* entry.
	* @param id The oid whose instance part has to be determined.
	* @param prefixLen The length of the prefix oid, without the instance part.
	*/

	public static int[] getInstance(int[] id, int prefixLen)
	{
		// Copies everything after the first prefixLen elements: id {1,3,6,4,2} with prefixLen 3
		// gives {4,2}. A prefixLen equal to id.length yields an empty array, and one larger than
		// id.length makes the size negative, which throws NegativeArraySizeException.
		int[] inst = new int[id.length - prefixLen];
		for(int i = prefixLen ; i < id.length; i++)
		{
			inst[i-prefixLen] = id[i];
		}
		return inst;
	}

	public static String stringFirstCharToUpper(String str)
	{
		// An empty string makes substring(0,1) throw StringIndexOutOfBoundsException; only the
		// first character changes, so "abc" becomes "Abc".
		String a = str.substring(0,1);
		String b = str.substring(1);
		a = a.toUpperCase();
		return a+b;
	}

	public static byte[] getOctetBytes(String str)
	{
		if(str != null)
		{
			// Uses the platform default charset, so non-ASCII text can encode differently between
			// hosts; null input gives null rather than an empty array.
			return str.getBytes();
		}
		return null;
	}

   /**
    * Retuns a SnmpOID of a scalar by appending the given prefix with the given instance .0
    */

	public static SnmpOID getScalarSnmpOID(int[] scalar,int instance)
	{
		// The instance goes before the trailing 0: scalar {1,2} with instance 3 gives 1.2.3.0.
		int [] inst = new int[2];
		inst[0]=instance;
		inst[1]=0;
		int[] oid = utils.addIntArrays(scalar,inst);
		return new SnmpOID(oid);
	}

   /**
    * Appends the given prefix and entry to get the SnmpOID of a MIB row
    */

	public static SnmpOID getColumnarOid(int[] prefix,int[] entry)
	{
		int[] oid = utils.addIntArrays(prefix,entry);
		return new SnmpOID(oid);
	}

   /**
    * Appends the given prefix, column and the entry to get the SnmpOID of a MIB object
    */

	public static SnmpOID getColumnarOid(int[] prefix,int column,int[] entry)
	{
		int [] colid = new int[1];
		colid[0]=column;
		int[] oid = utils.addIntArrays(utils.addIntArrays(prefix,colid),entry);
		return new SnmpOID(oid);
	}

   /**
    * Appends the given prefix and .0 to get a scalar SnmpOID
    */

	public static SnmpOID getScalarSnmpOID(int[] scalar)
	{
		// A single 0 is appended, so scalar {1,2} gives 1.2.0.
		int[] inst = new int[1];
		inst[0]=0;
		int[] oid = utils.addIntArrays(scalar,inst);
		return new SnmpOID(oid);
	}

	/**
	 *  To copy a Snmp Message leaving out varbinds
	 */
	public static SnmpPDU copyPDUWoVarBinds(SnmpPDU pdu) {
		SnmpPDU msg = null;
		// The size is read once from the copy and index 0 is removed that many times, because each
		// removal shifts the rest down; removing at index i would skip every other binding.
		// Protocol options are set from the source explicitly before the stripping.
		msg = pdu.copy();
		msg.setProtocolOptions(pdu.getProtocolOptions());
		int size = msg.getVariableBindings().size();
		for(int i=0;i<size;i++)
			msg.removeVariableBinding(0);
		return msg;
	}

	public static int byteToInt(byte b){
		// Masking undoes sign extension: (byte)0xFF, which is -1 as a byte, becomes 255.
		return b&0xff;
	}

	/**
	 * Renders up to length bytes as two lowercase hex digits and a space each, starting a new line
	 * after every 20 bytes; a length beyond o.length is cut to o.length, so an empty array gives
	 * an empty string.
	 */
	public static String printOctets(byte[] o, int length){
        StringBuffer ret = new StringBuffer();
        int counter = 0;
		int mod = 20;
        if(o.length < length)
            length = o.length;
        for(int i = 0; i < length ; i++){
            // counter counts bytes on the current line; when the 21st byte arrives counter is 20,
            // a newline is added and counter restarts at 1 for that byte.
            if(counter++ > mod-1){
                counter =1;
                ret.append("\n");
            }
            String str = Integer.toString(byteToInt(o[i]),16);
            // Integer.toString with radix 16 drops leading zeros, so 0x0A gives "a", which is
            // padded to "0a".
            if(str.length() < 2)
                str = "0"+str;
            ret.append(str+" ");
        }
		return ret.toString();
    }

	/**
	 *  To copy a Snmp Message including varbinds
	 */
	
	static SnmpPDU copyPDU(SnmpPDU pdu)
	{
		SnmpPDU msg = null;
		msg = copyPDUWoVarBinds(pdu);   
		if(msg == null) return null;

		// The source's own SnmpVarBind objects are handed to addVariableBinding, unlike
		// copyPDUWdVarbind, which wraps each OID and value in a new SnmpVarBind.
		Enumeration varbinds = pdu.getVariableBindings().elements();

        while(varbinds.hasMoreElements())
		{
            msg.addVariableBinding((SnmpVarBind)varbinds.nextElement());
        }
		return msg;
	}

	public static SnmpPDU copyPDUWdVarbind(SnmpPDU pdu)
	{
		SnmpPDU msg = copyPDUWoVarBinds(pdu);   
		if(msg == null) return null;
		Enumeration varbinds = pdu.getVariableBindings().elements();
        while(varbinds.hasMoreElements())
        {
            SnmpVarBind inVb = (SnmpVarBind) varbinds.nextElement();
            // Each new binding is built from the source binding's OID and variable objects, which
            // are passed as they are.
            SnmpVarBind outVb = new SnmpVarBind(inVb.getObjectID(), inVb.getVariable());
            msg.addVariableBinding(outVb);			
        }
		return msg;
	}
   
	static void setErrIndexAndErrStat(SnmpPDU msg, int index, int stat) { 
			msg.setErrindex(index);
			msg.setErrstat(stat);
	}

	public static void throwNoSuchInstance(int ver)throws AgentSnmpException {
		// Version 1 gets noSuchName as the error status; version 2c and above get the
		// noSuchInstance exception value in both code slots. A version value that is neither
		// returns normally, so the caller's next statement still runs.
		if (ver == SnmpAPI.SNMP_VERSION_1){ 
			throw new AgentSnmpException("No such instance ",SnmpAPI.SNMP_ERR_NOSUCHNAME);
		}else if (ver >= SnmpAPI.SNMP_VERSION_2C){
			throw new AgentSnmpException("No such instance",SnmpAPI.NOSUCHINSTANCEEXP,SnmpAPI.NOSUCHINSTANCEEXP);
		}
	}
   
   public static void  throwNoSuchInstance() throws AgentSnmpException {   
      // Carries both codes at once: noSuchName as the version 1 status and noSuchInstance as the
      // exception value, so no version is needed here.
      throw new AgentSnmpException("No such instance",SnmpAPI.SNMP_ERR_NOSUCHNAME, SnmpAPI.NOSUCHINSTANCEEXP);
   }


	public static void throwNoSuchObject(int ver)throws AgentSnmpException {
	// Same version split as throwNoSuchInstance(int), with noSuchObject as the version 2c value.
	if (ver == SnmpAPI.SNMP_VERSION_1){ 
		throw new AgentSnmpException("No such Object in the MIB",SnmpAPI.SNMP_ERR_NOSUCHNAME);
	}else if (ver >= SnmpAPI.SNMP_VERSION_2C){
		throw new AgentSnmpException("No such Object in the MIB",SnmpAPI.NOSUCHOBJECTEXP, SnmpAPI.NOSUCHOBJECTEXP);
	}
	}
   
   public static void  throwNoSuchObject() throws AgentSnmpException {   
              throw new AgentSnmpException("No such Object in the MIB",SnmpAPI.SNMP_ERR_NOSUCHNAME, SnmpAPI.NOSUCHOBJECTEXP);
   }


	public static void throwEndOfMibView(int ver) throws AgentSnmpException {
		// Unlike its neighbours, the version 2c branch passes endOfMibView as the only code
		// instead of filling both slots.
		if (ver == SnmpAPI.SNMP_VERSION_1){ 
				throw new AgentSnmpException(" End of Mib encountered\n",SnmpAPI.SNMP_ERR_NOSUCHNAME);
		}else if (ver >= SnmpAPI.SNMP_VERSION_2C){
			throw new AgentSnmpException(" End of Mib encountered\n",SnmpAPI.ENDOFMIBVIEWEXP);
		}

	}
   
   public static void  throwNoNextObject() throws AgentSnmpException {
              // Like the versionless throwNoSuchInstance, pairs noSuchName with the endOfMibView
              // exception value.
              throw new AgentSnmpException(" No Next Object \n",SnmpAPI.SNMP_ERR_NOSUCHNAME, SnmpAPI.ENDOFMIBVIEWEXP);   
   }

	static void throwMaskErr()throws AgentSnmpException {
		// Uses the internal code SNMP_ERR_MASKERR declared below rather than an SnmpAPI constant.
		throw new AgentSnmpException("Exception occurred: ", SNMP_ERR_MASKERR);
	}

	// Additional internal error codes
	static byte SNMP_ERR_MASKERR = (byte)0x77;
	/**
	 * These codes are plain static fields, not final, so an assignment anywhere changes them for
	 * every later exception that reads them; only SNMP_REQUEST_TIMEOUT is public.
	 */
	public static byte SNMP_REQUEST_TIMEOUT = (byte)0x78;
	static byte SNMP_PROXY_ERR = (byte)0x79;

	// RowStatus values

	private static final int ACTIVE = 1;
	/**
	 * ACTIVE through DESTROY are the values validateAndSetRowStatus accepts as requests; VIRTUAL
	 * lies outside that range and is handled before the range check, to put back a row saved by an
	 * earlier DESTROY.
	 */
	private static final int NOT_IN_SERVICE = 2;
        private static final int NOT_READY = 3;
        private static final int CREATE_AND_GO = 4;
        private static final int CREATE_AND_WAIT = 5;
        private static final int DESTROY = 6;
	private static final int VIRTUAL = 7;


	public void throwNoNextNode(int ver)throws AgentSnmpException
	{
		// Version 2c and above pair noSuchName with the noSuchObject exception value; this is the
		// only thrower that needs an instance.
		if(ver==SnmpAPI.SNMP_VERSION_1)throw new AgentSnmpException("No next node in this MIB",SnmpAPI.SNMP_ERR_NOSUCHNAME);
		else if (ver >= SnmpAPI.SNMP_VERSION_2C) throw new AgentSnmpException("No next node in this MIB", SnmpAPI.SNMP_ERR_NOSUCHNAME,SnmpAPI.NOSUCHOBJECTEXP);
	}

	public static void throwNoAccess(int ver)throws AgentSnmpException
	{
		// Version 1 reports noSuchName; version 2c and above report noAccess in both code slots.
		if(ver==SnmpAPI.SNMP_VERSION_1)
			throw new AgentSnmpException("No such name ",SnmpAPI.SNMP_ERR_NOSUCHNAME);

		else if (ver >= SnmpAPI.SNMP_VERSION_2C)
			throw new AgentSnmpException("NotAccessible ",SnmpAPI.SNMP_ERR_NOACCESS, SnmpAPI.SNMP_ERR_NOACCESS);
	}

	public static void throwReadOnly(int ver)throws AgentSnmpException
	{
		// Version 1 reports noSuchName; later versions report readOnly in both code slots.
		if(ver==SnmpAPI.SNMP_VERSION_1)throw new AgentSnmpException("No such name ",SnmpAPI.SNMP_ERR_NOSUCHNAME);
		else if (ver >= SnmpAPI.SNMP_VERSION_2C)throw new AgentSnmpException("Read-Only",SnmpAPI.SNMP_ERR_READONLY, SnmpAPI.SNMP_ERR_READONLY);
	}

	public static void throwTooBig(int ver)throws AgentSnmpException
	{
		// The first test takes every non-negative version, so a non-negative version always yields
		// tooBig with the error status only.
		if(ver>=0)throw new AgentSnmpException("TooBig",SnmpAPI.SNMP_ERR_TOOBIG);
		else if (ver >= SnmpAPI.SNMP_VERSION_2C) throw new AgentSnmpException("TooBig",SnmpAPI.SNMP_ERR_TOOBIG, SnmpAPI.SNMP_ERR_TOOBIG);
	}

	public static void throwGenErr(int ver)throws AgentSnmpException
	{

		// The version is ignored; every version gets genErr.
		throwGenErr();
	}

	public static void throwGenErr()throws AgentSnmpException
	{
		throw new AgentSnmpException("Exception occurred: ", SnmpAPI.SNMP_ERR_GENERR);
	}

	public static void throwBadValue()throws AgentSnmpException
	{
		throwBadValue(" ");
	}

	public static void throwBadValue(String message)throws AgentSnmpException
	{
		// The message is always prefixed with "BadValue : " and there is no version split, so
		// version 1 and 2c both get badValue; the no-argument form passes a single space.
		throw new AgentSnmpException("BadValue : "+message,SnmpAPI.SNMP_ERR_BADVALUE);
	}

	public static void throwInconsistentValue()throws AgentSnmpException
	{
		throwInconsistentValue(" ");
	}

	public static void throwInconsistentValue(String message)throws AgentSnmpException
	{
		// No version split here, unlike throwInconsistentValue(int), which turns version 1 into
		// badValue.
		throw new AgentSnmpException("InconsistentValue : "+message,SnmpAPI.SNMP_ERR_INCONSISTENTVALUE);
	}
 /*
 * compares two SnmpOIDS
 * @param oid1 - the first oid
 * @param oid2 - the second oid
 * @return an integer greater than 0 if oid1 is greater than oid2, an integer less than zero if oid1 is  less than oid2 and 0 if equal. If the arrays oid1 and oid2 are of different lengths but upto the minimum of they lengths all the elements are same then the array with larger length is considered to be greater than the other 
 */

public static int compareTo(int[] var,int[] varbind){
		// A null first array sorts lowest, and this test comes first, so two nulls give -1 rather
		// than 0.
		if(var == null) return -1;
		if(varbind == null) return 1;
		int min = getMinSize(var,varbind);
		// Elements are compared as signed ints from the left and the first difference decides, so
		// {1,3,9} is less than {1,4}.
		for(int i=0;i<min;i++){
		    if(var[i]>varbind[i]){
			return 1;
		    }
		    if(var[i]<varbind[i]){
			return -1;
		    }
		}
		// With a shared prefix the shorter array is smaller: {1,3} against {1,3,0} gives -1.
		if(var.length<varbind.length){
		    return -1;
		}
		if(var.length>varbind.length)
			return 1;
	return 0;
}

	/**
	* Returns the next identifier from the list of identifiers
	*/

	public static int getNextIdentifier(int[] list, int identifier){
		// Scans in array order and returns the first element greater than identifier, which is the
		// next one only when list is sorted ascending: list {2,5,9} with identifier 5 gives 9. A
		// null list or no larger element gives -1.
		if (list == null) return -1;
		for (int i = 0; i < list.length ; i++){
			if (list[i] > identifier)
				return list[i];
		}
		return -1;
	}

	/**
	* Checks whether the checkOID is in the subTree, subTree being its root
	*/

	public static boolean isInSubTree(int[] subTree, int[] checkOID){
		// True when subTree is a prefix of checkOID, including when they are equal; a null
		// checkOID gives false, while a null subTree throws NullPointerException.
		if (checkOID == null) return false;
		if (checkOID.length < subTree.length) return false;
		for ( int i = 0 ; i < subTree.length; i++){
			if (checkOID[i] != subTree[i])
				return false;
		}
		return true;
	}

/**
 * 
 * @param first - the first object
 * @param second - the seond object
 * @return boolean - whether the two objects come into the same tree 
 */
 public static boolean isNoMiddleTree(Object first, Object second){
	// Arguments that are not int arrays fail the cast and make the method return true; the pair is
	// then ordered so the loop runs over the shorter length.
	int[] shorter=null,longer=null;
	try{
	 shorter = (int[]) first;
	 longer = (int[]) second;
 	}
	catch(Exception e){
		return true;
	}
	if(longer.length < shorter.length){
	shorter = (int[]) second;
	longer = (int[]) first;
	}

	// Equal or off-by-one elements keep the loop going; any position where the two differ by 2 or
	// more gives false. So {1,3} and {1,4,7} give true, while {1,3,5} and {1,3,9,2} give false at
	// the third position.
	for(int i=0;i<shorter.length;i++){
		if(shorter[i]!=longer[i]){
			if((shorter[i]+1<longer[i])||(shorter[i]>longer[i]+1)){
		return false;
		}
		}
	}

	return true;
} 


/**
 * 
 * @param oid1 - the first oid
 * @param oid2 - the second oid
 * @return an integer that is minimum of the two lengths
 */
static int getMinSize(int[] var1, int[] var2){

	// Both arrays must be non-null; compareTo checks for null before calling this.
	return (var1.length < var2.length ? var1.length : var2.length);
}
	/**
	 *	This returns the engine ID
	 *
	 *	@param	address	This should be the IP Address.  
	 *	@param	port	The port number.
	 *	
	 *	@return	EngineID in byte format which can be used to as the argument for setEngineID..	
	 */

	public static byte[] genEngineID(String address, int port){

		byte[] adArray = null;

		try{
			// Builds the raw address bytes (4 for IPv4, 16 for IPv6) followed by the port as two
			// bytes, high byte first; with an IPv4 address and port 161 the result is 6 bytes
			// ending 0x00, 0xA1. Only the low 16 bits of port survive.
			byte[] portArray = new byte[2];
			byte[] returnArray = null;
	    		
			if(address != null)
			{
				InetAddress ipAddress = InetAddress.getByName(address);
				adArray = ipAddress.getAddress();
	    			portArray[0] = (byte) ((port>>8) & 0xff);
	    			portArray[1] = (byte) (port & 0xff);

				returnArray = new byte[adArray.length + portArray.length];

				for(int i=0;i<adArray.length;i++)
					returnArray[i]=adArray[i];

				for(int i=0;i<portArray.length;i++)
					returnArray[adArray.length+i]=portArray[i];
			
			} 
			else
			{	
				// A null address uses the local host, resolved again through the text of its
				// address; the byte layout is the same as in the branch above.
				InetAddress ipAddress = InetAddress.getByName(InetAddress.getLocalHost().getHostAddress());
				adArray = ipAddress.getAddress();
				portArray[0] = (byte) ((port>>8) & 0xff);
				portArray[1] = (byte) (port & 0xff);
				returnArray = new byte[adArray.length + portArray.length];

				for(int i=0;i<adArray.length;i++)
					returnArray[i]=adArray[i];

				for(int i=0;i<portArray.length;i++)
					returnArray[adArray.length+i]=portArray[i];

			}
			return returnArray;
		} catch(UnknownHostException uhe){
			// If resolution fails the id is just the bytes of the address text followed by the
			// decimal port: name "nohost" with port 161 gives the bytes of "nohost161", and a null
			// address gives "null161".
			return (new String(address+port).getBytes());
		}
	}

/**
 * Base directory for conf/engineid.ser and for the conf check in checkConfigExists; it is static,
 * so setAgentDir changes it for every caller in the JVM.
 */
public static String agentDir=".";

    public static void setAgentDir(String dir) {
    agentDir=dir;
    }

    public static String getAgentDir()
    {
    return agentDir;
    }

	/**
	 *	Returns the engine ID stored in conf/engineid.ser, generating and storing
	 *	a new one from the enterprise number, MAC address and random bytes if
	 *	none is stored.
	 */
	public static byte[] genEngineID(int iANAEntID, String address, int port){
		// A stored id is kept only if it is exactly 16 bytes; otherwise a new one is built, and in
		// both cases the id is written back to agentDir/conf/engineid.ser as a serialized byte
		// array.
		ObjectInputStream in = null;
		ObjectOutputStream outputStream = null;
		FileInputStream fin = null;
		FileOutputStream outs = null;
		File  file1 = null;
		byte engineID[] = null;
	
		try{
			try{
					file1 = new File(agentDir+File.separator+"conf"+File.separator+"engineid.ser");
					//Reading the Engineid from the File
					fin = new FileInputStream(file1);
					in  = new ObjectInputStream(fin);
				}catch(FileNotFoundException ef){
						// A missing file is created empty, so the conf directory must already
						// exist; an ObjectInputStream on an empty file then throws EOFException,
						// which the outer catch turns into a null id and so into generation.
						file1.createNewFile();
						fin = new FileInputStream(file1);
						in  = new ObjectInputStream(fin);
				}

				// Any failure here, including a stored object that is not a byte array, leaves
				// engineID null.
				engineID = (byte[])in.readObject();
				if(fin!=null){
					in.close();
				}
			}catch(Exception e){
				engineID = null;
			}
			// Generated layout: bytes 0-3 the enterprise number, byte 4 a fixed value, bytes 5-10
			// the MAC address and bytes 11-15 random, 4+1+6+5 = 16 bytes.
			if((engineID==null) || (engineID.length != 16)){//Generating the EngineID

						engineID = new byte[16];
						byte enterPriseNo[] = new byte[4];
						int num = iANAEntID;
						int temp=3;

						// Fills enterPriseNo from the last byte backwards with base-256 digits and
						// puts what is left in the highest index reached. For 5000: 5000 % 256 =
						// 136 goes to index 3, 19 remains and goes to index 2, giving {0, 0, 19,
						// 136}.
						while(num > 256)//For Enterprise Number First 4 bytes
						{
			   					enterPriseNo[temp] = (byte)(num%256);
			   					num = num/256;
			   					temp=temp-1;
						}
						enterPriseNo[temp] = (byte)(num);//Msb
	
						// Sets the top bit of the first byte, so 5000 ends as {0x80, 0, 19, 0x88}.
						enterPriseNo[0] |= (byte)0x80;
						Random random = new Random();
						byte[] randomBytes = new byte[5];
						random.nextBytes(randomBytes);//Generating the Random 5 bytes in byte[]

						byte[] macAddress =null;
						try{
           					// If the MAC lookup throws, the address-based id from
           					// genEngineID(address, port) is returned at once and is not written to
           					// the file.
           					macAddress = AgentUtil.getMacAddress();

						}catch(Exception ex){
							engineID = genEngineID(address, port);
							return engineID;
						}
						// A null MAC also falls back to the address-based id, but that id does
						// reach the write below.
						if(macAddress != null)
						{
							System.arraycopy(enterPriseNo, 0, engineID, 0, enterPriseNo.length);//IANA Enterprise Number Copied
							engineID[4]=(byte)0x05;
							System.arraycopy(macAddress, 0, engineID, enterPriseNo.length+1, macAddress.length);
							System.arraycopy(randomBytes, 0, engineID, enterPriseNo.length+(macAddress.length)+1, randomBytes.length);
						}else
							engineID = genEngineID(address, port);
						}
						// Runs whether the id was read or generated, so a stored 16-byte id is
						// rewritten unchanged; write errors are only printed and the id is still
						// returned.
						try{//Storing the EngineId in the File
							outs = new FileOutputStream(file1);
							outputStream = new ObjectOutputStream(outs);
							outputStream.writeObject(engineID);
							outputStream.close();
						}catch(Exception e)
							{
								e.printStackTrace();
							}
    		return engineID; 
    	}

	public static byte[] getMacAddress() throws IOException, Exception{
		// Runs ifconfig -a, or ipconfig /all when os.name starts with windows in any case, and
		// reads the output up to the first line holding HWaddr or Physical Address respectively.
		// Exceptions from starting or reading the process propagate to the caller.
		String osName = System.getProperty("os.name");
		int i = 0;
		String lineInString = null;
  		byte macaddress[] = new byte[6];
		String search = "/sbin/ifconfig -a";
		String findText = "HWaddr";
		String tokenizer = ":";
		if (osName.toLowerCase().startsWith("windows")) {
			search = "ipconfig /all";
			findText = "Physical Address";
			tokenizer = "-";
    		}
		Process process = Runtime.getRuntime().exec(search);// Using ifconfig/ipconfig for searching MAC Address
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		while ((lineInString = reader.readLine()) != null) {
			if (lineInString.indexOf(findText) != -1)
			{
				break;
			}
		}
		reader.close();
		// With no matching line the result is the six zero bytes the array started with, never
		// null.
		if(lineInString!=null)
		{
			lineInString = lineInString.trim();
			// Keeps the last 17 characters, the length of six two-digit hex groups plus five
			// separators.
			lineInString = lineInString.substring((lineInString.length()) - 17, lineInString.length());//Tokenizing the MAC Address
			StringTokenizer tokenizerinfo = new StringTokenizer(lineInString, tokenizer);
			i=0;
			while (tokenizerinfo.hasMoreTokens()) // Get the MAC address of the interface
			{
				// Each group is parsed as hex and cast to byte, so a group above 7f becomes a
				// negative byte with the same bits.
				macaddress[i] = (byte)Integer.parseInt(tokenizerinfo.nextToken(), 16);
				i++;
			}
		} 
		return macaddress;

	}

	/**
     	* Checks if the values for varbinds corresponding to fields like InetAddressType and InetAddress are consistent.
     	* @param inetTypeAndAddressArray array of values to be set
     	* @param matchfrom - object from where inetTypeAndAddressArray has to match to validate.
 	* eg. CbcAddrMapTable {applicationType, CbcAddrAddrType, cbcAddrAddr, cbcAddrNumber, cbcAddrName}
     	* inetTypeAndAddressArray[] = {"cbcAddrAddrType", "cbcAddr"} and matchfrom = 0
     	*
     	*/
	public static boolean isConsistentInetVal( Vector vb, int matchfrom, String inetTypeAndAddressArray[] ) throws com.adventnet.utilities.common.AgentException{
		// addrtype starts at -1, meaning no type value seen yet; vecProcessedVars records each
		// distinct address name validated under the current type.
		int addrtype = -1;
		Vector vecProcessedVars = new Vector();
		//The objects has to match from matchfrom object of inetTypeAndAddressArray.
		for(int i=matchfrom;i< vb.size() ;i++){
			SnmpVar sv = ((SnmpVarBind)vb.elementAt(i)).getVariable();
			// Names are matched against the OID's toString form, so the entries of
			// inetTypeAndAddressArray must be written in that form.
			String objName = ((SnmpVarBind)vb.elementAt(i)).getObjectID().toString();
			if(inetTypeAndAddressArray[0].equals(objName))
			{
				// A type varbind is taken when it is the first one or when every address name has
				// already been seen; a second type arriving before that returns false. A
				// non-Integer type value throws ClassCastException here, outside the try below.
				if(addrtype == -1 || vecProcessedVars.size() == (inetTypeAndAddressArray.length - 1))
				{
					int enumval = ((Integer) sv.getVarObject()).intValue();
					// A different type value clears the processed names, so addresses checked
					// under the old type must appear again.
					if( enumval != addrtype)//if value corresponding to the objName is not equal to the previous value then vector has to be cleared
						vecProcessedVars.removeAllElements();
					addrtype = enumval;
					continue;
				}
				else
					return false;
			}
			for(int j=1;j<inetTypeAndAddressArray.length;j++)
			{
				if(inetTypeAndAddressArray[j].equals(objName))
				{
					try{
						
						// An address seen before any type is checked with addrtype -1, which
						// isValidInetAddress rejects, so the method returns false. Every exception
						// in this block, including a value that is not a String, becomes a
						// wrongValue AgentException.
						if(!isValidInetAddress( addrtype, (String)sv.getVarObject()))
							return false;
						else
						{	
							if(!vecProcessedVars.contains(objName))
								vecProcessedVars.addElement(objName);
						}
						
					}catch(Exception e){
						throw new AgentException("", SnmpAPI.SNMP_ERR_WRONGVALUE);
					}
				
				}
			}
		}
		// True only if a type was seen and every address name from index 1 on was validated: with
		// names {T, A}, a varbind T followed by a valid A passes, while A alone fails.
		if(addrtype < 0 || vecProcessedVars.size() != (inetTypeAndAddressArray.length - 1))
			return false;
		return true;
	}

	public static boolean isValidInetAddress(int addrtype, String address) throws com.adventnet.utilities.common.AgentException
	{
		// Malformed text usually throws a wrongValue AgentException instead of returning false;
		// false comes back only when the separator for the type is missing or the type is not 0,
		// 1, 2 or 16.
		StringTokenizer st = null;

		if(addrtype == 1)//IPv4
		{
			st = new StringTokenizer(address, ".");

			if( address.indexOf(".") == -1 )
				return false;

			// Type 1 needs exactly four dot-separated decimal parts, each 0 to 255.
			if(st.countTokens() == 4)
			{
				while(st.hasMoreTokens())
				{
					try
					{
						int temp = Integer.parseInt(st.nextToken());
						if(temp < 0 || temp > 255)
							throw new AgentException("", SnmpAPI.SNMP_ERR_WRONGVALUE);
					}catch(NumberFormatException nfe){
						throw new AgentException("", SnmpAPI.SNMP_ERR_WRONGVALUE);
					}
				}
			}
			else
			{
				throw new AgentException("", SnmpAPI.SNMP_ERR_WRONGVALUE);
			}
		}
		else if(addrtype == 2)//IPv6
		{
			String tempstr = "";
			st = new StringTokenizer(address, ":");

			if( address.indexOf(":") == -1 )
				return false;

			// Type 2 allows up to eight colon-separated parts; StringTokenizer skips empty tokens,
			// so a compressed form with "::" counts fewer parts and passes this count.
			if(st.countTokens() <= 8)
			{ 
				while(st.hasMoreTokens())
				{
					try
					{
						tempstr = st.nextToken(":");
						// Each part is read as hex; Long.valueOf accepts more than four digits,
						// and a value above 65535, such as hex 10000 = 65536, is rejected here.
						long temp = Long.valueOf(tempstr, 16).intValue();
						if(temp < 0 || temp > 65535)
							throw new AgentException("", SnmpAPI.SNMP_ERR_WRONGVALUE);
					}catch(NumberFormatException nfe1){

						// A part that is not hex is tried as dotted IPv4 text with four parts of 0
						// to 255; when that succeeds the method returns true at once, without
						// reading any parts after it.
						StringTokenizer stv4 = new StringTokenizer(tempstr, ".");
						if( tempstr.indexOf(".") == -1 )
							throw new AgentException("", SnmpAPI.SNMP_ERR_WRONGVALUE);

						if(stv4.countTokens() == 4)
						{
							while(stv4.hasMoreTokens())
							{
								try
								{
									int temp2 = Integer.parseInt(stv4.nextToken());
									if(temp2 < 0 || temp2 > 255)
										throw new AgentException("", SnmpAPI.SNMP_ERR_WRONGVALUE);
								}catch(NumberFormatException nfe2){
									throw new AgentException("", SnmpAPI.SNMP_ERR_WRONGVALUE);
								}
							}
							return true;
						}
						else
						{
							throw new AgentException("", SnmpAPI.SNMP_ERR_WRONGVALUE);
						}

					}
				}
			}
			else
			{
				throw new AgentException("", SnmpAPI.SNMP_ERR_WRONGVALUE);
			}
		}
		else if(addrtype != 0 && addrtype != 16)//only 0 == unknown and 16 == dns are accepted otherwise
		{
			return false;
		}

		return true;
	}

	public static SnmpVar[] resolveIndex(int[] idxs, byte[] indexType)
	{
		// Every index is treated as non-implied and named "unknown", so no InetAddress formatting
		// or checks apply.
		int len = indexType.length;
		boolean[] impliedValues = new boolean[len];
		String[] objNames = new String[len];
		
		for(int i=0;i<len;i++)
		{
			impliedValues[i] = false;
			objNames[i] = "unknown";
		}
		return resolveIndex(idxs, indexType, objNames, impliedValues);
	}
  /**
    *Resolves the index using the given object names, so that InetAddress indexes can be handled
    */
	public static SnmpVar[] resolveIndex(int[] idxs, byte[] indexType, String[] objNames)
	{
		// Names are kept so InetAddressType and InetAddress indexes get their special handling;
		// every index is non-implied.
		int len = indexType.length;
		boolean[] impliedValues = new boolean[len];

		for(int i=0;i<len;i++)
			impliedValues[i] = false;
		return resolveIndex(idxs, indexType, objNames, impliedValues);
	}

  /**
    *Resolves the index using the IMPLIED flags, needed for index values of variable length
    */
	public static SnmpVar[] resolveIndex(int[] idxs, byte[] indexType, boolean[] impliedValuesArray)
	{
		// All names are "unknown", so InetAddress formatting and checks are skipped while the
		// IMPLIED flags still apply.
		int len = indexType.length;
		String[] objNames = new String[len];

		for(int i=0;i<len;i++)
			objNames[i] = "unknown";
		return resolveIndex(idxs, indexType, objNames, impliedValuesArray);
	}
	public static SnmpVar[] resolveIndex(int[] idxs, byte[] indexType, String[] objNames, boolean[] impliedValuesArray){
		// Decodes the index types in order, each case consuming values from the front of idxs and
		// replacing idxs with the remainder. Types {INTEGER, STRING} with idxs {7, 3, 97, 98, 99}
		// give SnmpInt 7, then length 3 and the string "abc", with nothing left over. null comes
		// back when values run short, a length or octet is out of range, an InetAddress fails its
		// check, or values remain at the end.
		int len = indexType.length;
		SnmpVar[] vars = new SnmpVar[len];
		// Set by an INTEGER index named InetAddressType and read by a later STRING index named
		// InetAddress, so the type index must come first; it stays 0 until then.
		int addresstype = 0;
			for(int i=0;i<len;i++){
				switch(indexType[i]){
					case SnmpAPI.INTEGER://INTEGER
					{
						int var=0;
						SnmpInt sint = null;
						if(idxs.length<1)return null;
						var=idxs[0];
						sint = new SnmpInt(var);
						if(objNames[i].equals("InetAddressType"))
							addresstype = sint.intValue();

						vars[i] = sint;
						// Drops the first element by copying the rest into a new array, the same
						// shift every single-value case uses.
						int idxs_len = idxs.length - 1;
						int idxs_[] = new int[ idxs_len ];
						for (int j = 0; j < idxs_len; j++)
						{
							idxs_[j] = idxs[j + 1];
						}
						idxs = idxs_;
						break;
					}
					case SnmpAPI.OBJID://OBJECT IDENTIFIER
					{
						// A non-implied OID needs a length value plus at least one element, so a
						// zero-length OID at the very end, {0}, is rejected.
						if(idxs.length<2 && !impliedValuesArray[i])return null;
						int var[] = null;

						// An implied OID has no length prefix and takes every remaining value, so
						// it can only be the last index.
						if(impliedValuesArray[i])
						{
							var = idxs;
							vars[i] = new SnmpOID(var);
							idxs = new int[0];
							break;
						}

						// The length prefix must be between 0 and the number of values after it:
						// {2, 1, 3, 9} gives OID 1.3 and leaves {9}.
						if(idxs[0] < 0 || idxs[0] > idxs.length - 1)return null;
						int len_ = idxs[0] + 1 - 1;//idxs[0] = length, 1=startIdx, -1=Last Idx(n-1)
						var = new int[len_];
						int len__ = 1 + idxs[0];
						if(idxs.length<len__)return null;

						for (int j = 1; j < len__; j++)
						{
							var[j - 1] = idxs[j];
						}
						vars[i] = new SnmpOID(var);

						int idxs_len = idxs.length - len__;
						int idxs_[] = new int[ idxs_len ];
						for (int j = 0; j < idxs_len; j++)
						{
							idxs_[j] = idxs[j + len__];
						}
						idxs = idxs_;
						break;
					}
					case SnmpAPI.STRING://OCTET STRING
					{
						if(idxs.length<2 && !impliedValuesArray[i])return null;

						String str = null;

						// Implied strings take all remaining values, each cast to a char.
						if(impliedValuesArray[i])
						{
							StringBuffer temp = new StringBuffer();
							for(int j=0;j<idxs.length;j++)
								temp.append( (char) idxs[j]);
							str = temp.toString();
							vars[i] = new SnmpString(str);
							idxs = new int[0];
							break;
						}

						// Same prefix rule as for OBJID; each following value becomes one
						// character unless the index is named InetAddress.
						if(idxs[0] < 0 || idxs[0] > idxs.length - 1)return null;
						int len__ = 1 + idxs[0];
						if(idxs.length<(len__))return null;

						StringBuffer temp = new StringBuffer();
						if(objNames[i].equals("InetAddress"))
						{
							for(int j=1;j<len__;j++)
							{
								if(addresstype == 2)//IPV6
								{
									// IPv6 index octets are joined two octets per hex group with
									// ":", so 16 octets make the 8 groups isValidInetAddress
									// allows.
									if(idxs[j] >= 0 && idxs[j] < 16)
										temp.append("0");
									// Values 0 to 15 got a leading 0 above, so each octet fills
									// two hex digits: 10 gives "0a".
									temp.append(Integer.toHexString(idxs[j]));
									if((j-1) % 2 == 1 && j != len__-1)
										temp.append(":");
								}
								else if(addresstype == 1)//IPV4
								{
									// IPv4 octets are written in decimal joined by dots.
									temp.append(idxs[j]);
									if(j != len__-1)
										temp.append(".");
								}
								else if(addresstype == 0 || addresstype == 16)//unknown + DNS
								{
									// Unknown and DNS types keep the raw characters; any other
									// addresstype appends nothing, and the empty text then fails
									// isValidInetAddress, so null is returned.
									temp.append( (char) idxs[j]);
								}
							}
						}
						else
						{
							for(int j=1;j<len__;j++)
								temp.append( (char) idxs[j]);
						}

						SnmpString sstr = new SnmpString(temp.toString());

						try{
							// Only an "InetAddress" index is checked against addresstype. With the
							// default type 0 any text passes.
							if(objNames[i].equals("InetAddress") && !isValidInetAddress(addresstype, sstr.toString()))
								return null;
						}catch(com.adventnet.utilities.common.AgentException agexp){
							return null;
						}

						vars[i] = sstr;

						int len_ = idxs.length - len__;
						int idxs_[] = new int[ len_ ];
						for (int j = 0; j < len_; j++)
						{
							idxs_[j] = idxs[j + len__ ];
						}
						idxs = idxs_;
						break;
					}
					case SnmpAPI.IPADDRESS://IpAddress
					{
						// IpAddress takes exactly four values with no length prefix, each 0 to
						// 255, written in decimal and joined by dots.
						int count = 4;
						if(idxs.length<count)return null;

						StringBuffer temp = new StringBuffer();

						for(int j=0;j<count;j++)
						{	
							if(idxs[j] > 255 || idxs[j] < 0)
								return null;
							temp.append(Integer.toString(idxs[j]));
							if(j < count-1)
								temp.append(".");
						}

						SnmpIpAddress ip = new SnmpIpAddress(temp.toString());
						vars[i] = ip;

						int len_ = idxs.length - count;
						int idxs_[] = new int[ len_ ];
						for (int j = 0; j < len_; j++)
						{
							idxs_[j] = idxs[j + count ];
						}
						idxs = idxs_;
						break;
					}
					case SnmpAPI.COUNTER://Counter
					{
						long var = 0;
						if(idxs.length<1)return null;
						// The int widens to long keeping its sign, so -1 stays -1 here and in the
						// Unsigned32 and TimeTicks cases below, unlike Counter64, which masks.
						var = idxs[0];
						vars[i] = new SnmpCounter(var);
						int idxs_len = idxs.length - 1;
						int idxs_[] = new int[ idxs_len ];
						for (int j = 0; j < idxs_len; j++)
						{
							idxs_[j] = idxs[j + 1];
						}
						idxs = idxs_;
						break;
					}
					case SnmpAPI.UNSIGNED32://Unsigned32
					{
						long var = 0;
						if(idxs.length<1)return null;
						var = idxs[0];
						vars[i] = new SnmpUnsignedInt(var);
						int idxs_len = idxs.length - 1;
						int idxs_[] = new int[ idxs_len ];
						for (int j = 0; j < idxs_len; j++)
						{
							idxs_[j] = idxs[j + 1];
						}
						idxs = idxs_;
						break;
					}
					case SnmpAPI.TIMETICKS://TimeTicks
					{
						long var=0;
						if(idxs.length<1)return null;
						var=idxs[0];
						vars[i] = new SnmpTimeticks(var);
						int idxs_len = idxs.length - 1;
						int idxs_[] = new int[ idxs_len ];
						for (int j = 0; j < idxs_len; j++)
						{
							idxs_[j] = idxs[j + 1];
						}
						idxs = idxs_;
						break;
					}
					case SnmpAPI.OPAQUE://Opaque
					{
						if(idxs.length<2 && !impliedValuesArray[i])return null;
						byte[] var = null;

						if(impliedValuesArray[i])
						{
							// Implied opaque data takes all remaining values, keeping only the low
							// 8 bits of each.
							var = new byte[idxs.length];
							for(int z=0;z<idxs.length;z++)
								var[z] = (byte)idxs[z];
							vars[i] = new SnmpOpaque(var);
							idxs = new int[0];
							break;
						}

						// Unlike OBJID and STRING, the length prefix is only capped at 65535 here;
						// the check below then catches a prefix longer than the values that
						// remain.
						if(idxs[0] < 0 || idxs[0] > 65535)
							return null;

						int len__ = 1 + idxs[0];
						if(idxs.length<len__)return null;
						var = new byte[idxs[0]];
						for(int z=1;z<len__;z++)
						{
							var[z-1] = (byte)idxs[z];
						}
						vars[i] = new SnmpOpaque(var);

						int len_ = idxs.length - len__;
						int idxs_[] = new int[ len_ ];
						for (int j = 0; j < len_; j++)
						{
							idxs_[j] = idxs[j + len__ ];
						}
						idxs = idxs_;
						break;
					}
					case SnmpAPI.COUNTER64://Counter64
					{
						if(idxs.length<1)return null;
						long[] var = null;
						long temp = 0;
						int len_ = 1;
						var = new long[2];
						var[1] = 0;
						temp = idxs[0];
						// The single value is masked to its unsigned 32-bit form in var[0] while
						// var[1] stays 0, so -1 becomes 4294967295.
						var[0] = temp&0xFFFFFFFFL;
						vars[i] = new SnmpCounter64(var);
						int idxs_len = idxs.length - len_;
						int idxs_[] = new int[idxs_len ];
						for (int j = 0; j < idxs_len; j++)
						{
							idxs_[j] = idxs[j + len_ ];
						}
						idxs = idxs_;
						break;
					}
					default:
					{
						// The printed text is the whole type array turned into a String, not just
						// this type. idxs is not advanced, so the values meant for this index are
						// read by the next type or make the final leftover check return null.
						String sample = new String(indexType);
 					 	System.out.println("Type "+sample+" Not handled");
						vars[i] = null;
						break;
					}
				}
		}
		// Values left after the last type mean the index does not match the type list, so the
		// result is null rather than a partial array.
		if(idxs.length>0)
		return null;
		return vars;
	}

	public static boolean isValidDateAndTime(String str )
	{	
		// Expects date,time or date,time,zone: date as year-month-day, time as hour:min:sec.deci,
		// zone as a sign with hours, a colon and minutes; each piece goes to its own checker
		// below.
		StringTokenizer st = new StringTokenizer(str, ",");
		String minus = null;

		if(st.countTokens() < 2 || st.countTokens() > 3)
			return false;	

		String date=st.nextToken(),time=st.nextToken();

		if(st.hasMoreTokens())
			minus=st.nextToken();

		if(!isValidDate(date))
			return false;
		if(!isValidTime(time))
			return false;
		if(minus!=null && !isValidTimeZone(minus))
			return false;	
		return true;
	}

    private static boolean isValidDate( String date_str )
	{   
		StringTokenizer st = new StringTokenizer(date_str, "-");
		if(st.countTokens()!=3)
			return false;

		String year = st.nextToken();
		// Up to five year digits and a value of 0 to 65536 are allowed; the day is only checked
		// against 1 to 31, not against the month.
		if(year.length() > 5)
			return false;

		String month = st.nextToken();
		if( month.length() > 2 || month.length() < 1)
			return false;	
		String day = st.nextToken();
		if( day.length() > 2 || day.length() < 1)
			return false;	

		try{
			int yr = Integer.parseInt(year);
			if( yr < 0 || yr > 65536)
				return false;
			int mnt = Integer.parseInt(month);
			if( mnt < 1 || mnt > 12)
				return false;
			int dy = Integer.parseInt(day);
			if( dy < 1 || dy > 31)
				return false;	
		}catch( NumberFormatException e){
			return false;
		}  
		return true;
	}

	private static boolean isValidTime( String time_str )
	{	
		StringTokenizer st = new StringTokenizer(time_str, ":");
		if(st.countTokens()!=3)
			return false;

		String hour = st.nextToken();
		if( hour.length() > 2 || hour.length() < 1)
			return false;

		String min = st.nextToken();
		if( min.length() > 2 || min.length() < 1)
			return false;

		String time = st.nextToken();

		StringTokenizer stt = new StringTokenizer( time, "." );
		if(stt.countTokens()!=2)
			return false;

		String sec = stt.nextToken();
		if( sec.length() > 2 || sec.length() < 1)
			return false;

		String deciSec = stt.nextToken();
		// Exactly one decisecond digit, so 15.0 passes and 15.00 fails; seconds here must be 0 to
		// 59.
		if( deciSec.length() != 1 )
			return false;	

		try{
			int hr = Integer.parseInt(hour);
			if( hr < 0 || hr > 23)
				return false;
			int minute = Integer.parseInt(min);
			if( minute < 0 || minute > 59)
				return false;
			int second = Integer.parseInt(sec);
			if( second < 0 || second > 59)
				return false;
			int dSec = Integer.parseInt(deciSec);
			if( dSec < 0 || dSec > 9)
				return false;	
		}catch( NumberFormatException e){
			return false;
		}  
		return true;	
	}

	private static boolean isValidTimeZone( String str )
	{
		StringTokenizer st = new StringTokenizer(str, ":");

		if(st.countTokens()!=2)
			return false;

		// The first token must start with + or -; the digits after the sign, held in min, must be
		// one or two long and 0 to 23, and the token after the colon, held in hr, 0 to 59. So
		// +5:30 passes and +24:00 fails.
		String sign = st.nextToken();
		char[] cha = sign.toCharArray();
		if( cha[0] != '+' && cha[0] != '-')
				return false;
		String min = sign;
		min = min.substring( 1 );

		if( min.length() > 2 || min.length() < 1)
			return false;

		String hr = st.nextToken();
		if( hr.length() > 2 || hr.length() < 1)
			return false;

		try{
			int zone = Integer.parseInt(min);
			if( zone < 0 || zone > 23)
				return false;
			int zone1 = Integer.parseInt(hr);
			if( zone1 < 0 || zone1 > 59)
				return false;
		}catch( NumberFormatException e){
			return false;
		}  
		return true;
	}

	private static byte[] properArray(byte[] ipArr)
	{
		// Splits each byte into its high and low nibble, doubling the length: 0x7D becomes {7,
		// 13}; the mask keeps a negative byte's sign bits out of the high nibble.
		int len = ipArr.length * 2;
		byte[] result = new byte[len];
		int count = 0;
		for(int i=0;i<ipArr.length;i++)
		{
			result[count] = (byte) ((ipArr[i]>>4) & 0x0F);
			result[++count] = (byte)(ipArr[i]&0x0F);
			count++;
		}
		return result;
	}

	public static String getString(byte[] array) throws IllegalArgumentException
	{
		array = properArray(array);
		int length = array.length;
		// The check runs on nibbles, so 16 or 22 nibbles correspond to the 8 or 11 input bytes
		// named in the message.
		if( length != 16 && length != 22)
			throw new IllegalArgumentException("The byte [] length should be either 8 or 11" );
		String dateTime = "";
	
		// The year spans two bytes, high byte first, as four nibbles, so bytes 0x00 0x07 give 7.
		// Every other field is one byte read from two nibbles and written in decimal with no zero
		// padding, so an hour byte 0x0D gives "13".
		int year = ( 16*16*16*array[0] ) + ( 16*16*array[1] ) + ( 16*array[2] ) + array[3];
		dateTime += year + "-";
				
		int month = ( 16*array[4] ) + array[5];
		dateTime += month + "-";

		int day = ( 16*array[6] ) + array[7];
		dateTime += day + ",";

		int hour = ( 16*array[8]) + array[9];
		dateTime += hour + ":"; 

		int min = ( 16*array[10]) + array[11];
		dateTime += min + ":";

		int sec = ( 16*array[12]) + array[13];
		dateTime += sec + ".";

		int deciSec = ( 16*array[14]) + array[15];
		dateTime += deciSec; 

		if(length>16)
		{
			dateTime += ",";
			// Byte 8 is the direction character itself, turned back into a char; bytes 9 and 10
			// are the zone hours and minutes.
			char dir = (char)( ( 16*array[16]) + array[17] );
			dateTime += dir;
			
			int hutc =  ( 16*array[18]) + array[19] ;
			dateTime += hutc + ":";

			int mutc = ( 16*array[20] ) + array[21];
			dateTime += mutc;
		}

		return  dateTime;
	}

	public static byte[] getBytes(String dateTime)
	{	
        try{
		// Inverse of getString: each field is checked, written as fixed-width hex (four digits for
		// the year, two for the rest) and concatenated, and the hex text is then read back two
		// digits per byte. Any NumberFormatException gives null.
		dateTime = dateTime.trim();
		StringTokenizer st = new StringTokenizer(dateTime,",");
		byte[] array = null;	

		if(st.countTokens()<2 || st.countTokens()>3)
			return null;

		String dateStr = st.nextToken();

		StringTokenizer sdate = new StringTokenizer(dateStr,"-");
		// Only a minimum of three date parts is checked; extra parts after the day are ignored.
		if(sdate.countTokens()<3)
			return null;

		int yearInt =  Integer.parseInt(sdate.nextToken());
		if(!isValidYear(yearInt))
			return null;
		
		String year = Integer.toHexString(yearInt);
		StringBuffer temp = new StringBuffer(year);
		// insert(0, 0) inserts the int 0, that is the character '0'; the bound uses year.length(),
		// which does not change inside the loop, so hex "7" grows to "0007".
		for(int i=0;i<4-year.length();i++)
			temp.insert(0,0);
		year = temp.toString();
				
		int monthInt =  Integer.parseInt(sdate.nextToken());
		if(!isValidMonth(monthInt))
			return null;

		String month = Integer.toHexString(monthInt);
		temp = new StringBuffer(month);
		for(int i=0;i<2-month.length();i++)
			temp.insert(0,0);
		month = temp.toString();

		int dayInt =  Integer.parseInt(sdate.nextToken());
		if(!isValidDay(dayInt))
			return null;

		String day = Integer.toHexString(dayInt);
		temp = new StringBuffer(day);
		for(int i=0;i<2-day.length();i++)
			temp.insert(0,0);
		day = temp.toString();

		String timeStr = st.nextToken();

		// Splits on both ':' and '.', so hour:min:sec.deci gives four tokens; seconds may be 0 to
		// 60 here through isValidSec.
		StringTokenizer stime = new StringTokenizer(timeStr,":.");
		if(stime.countTokens()!=4)
			return null;

		int hourInt =  Integer.parseInt(stime.nextToken());
		if(!isValidHour(hourInt))
			return null;

		String hour = Integer.toHexString(hourInt);
		temp = new StringBuffer(hour);
		for(int i=0;i<2-hour.length();i++)
			temp.insert(0,0);
		hour = temp.toString();

		int minInt =  Integer.parseInt(stime.nextToken());
		if(!isValidMin(minInt))
			return null;

		String min = Integer.toHexString(minInt);
		temp = new StringBuffer(min);
		for(int i=0;i<2-min.length();i++)
			temp.insert(0,0);
		min = temp.toString();

		int secInt =  Integer.parseInt(stime.nextToken());
		if(!isValidSec(secInt))
			return null;

		String sec = Integer.toHexString(secInt);
		temp = new StringBuffer(sec);
		for(int i=0;i<2-sec.length();i++)
			temp.insert(0,0);
		sec = temp.toString();

		int deciSecInt =  Integer.parseInt(stime.nextToken());
		if(!isValidDsec(deciSecInt))
			return null;

		String deciSec = Integer.toHexString(deciSecInt);
		temp = new StringBuffer(deciSec);
		for(int i=0;i<2-deciSec.length();i++)
			temp.insert(0,0);
		deciSec = temp.toString();

		String timeStr_ = null;

		if(st.hasMoreTokens())
		{
			String zone = st.nextToken();
			char dir  = ' ';
			String zoneDir = null;
	
			// The sign may be found anywhere in the zone text, but substring(1) below always drops
			// the first character, so the sign is expected first. Its hex code becomes one byte
			// that getString turns back into the character.
			if(zone.indexOf("+")!=-1)
			{
				zoneDir = "2b";
				dir = '+';
			}
			else if(zone.indexOf("-")!=-1)
			{
				zoneDir = "2d";
				dir = '-';
			}
			// With neither sign, dir stays a space and the zone is rejected.
			if(!isValidDir(dir))
					return null;

			zone = zone.substring(1);
			stime = new StringTokenizer(zone,":");
		
			if(stime.countTokens()!=2)
				return null;

			int hutcInt =  Integer.parseInt(stime.nextToken());
			if(!isValidHutc(hutcInt))
				return null;

			String hutc = Integer.toHexString(hutcInt);
			temp = new StringBuffer(hutc);
			for(int i=0;i<2-hutc.length();i++)
				temp.insert(0,0);
			hutc = temp.toString();

			int mutcInt =  Integer.parseInt(stime.nextToken());
			if(!isValidMutc(mutcInt))
				return null;

			String mutc = Integer.toHexString(mutcInt);		
			temp = new StringBuffer(mutc);
			for(int i=0;i<2-mutc.length();i++)
				temp.insert(0,0);
			mutc = temp.toString();

			// 11 bytes with a zone, 8 without; timeStr_ holds twice as many hex digits, and the
			// loop below reads them two at a time, so "0d" becomes 13.
			array = new byte[11];
			timeStr_ = year+month+day+hour+min+sec+deciSec+zoneDir+hutc+mutc;
		}
		else
		{
			array = new byte[8];
			timeStr_ = year+month+day+hour+min+sec+deciSec;
		}

		for(int i=0;i<timeStr_.length()-1;i=i+2)
			array[i/2] = (byte)Integer.parseInt(timeStr_.substring(i, i+2),16);

		return array;
        	}catch(NumberFormatException nfe){
                	return null;
        	}  
	}

	private static boolean isValidYear( int year ) throws IllegalArgumentException
	{	
		 if( year < 0 || year > 65536)
		  	return false;
		return true;
	}

	private static boolean isValidMonth( int month ) throws IllegalArgumentException
	{
		if( month < 1 || month > 12)
			return false;
		return true;
	}

	private static boolean isValidDay( int day ) throws IllegalArgumentException
	{	
		if( day < 1 || day > 31)
			return false;
		return true;
	}
	
	private static boolean isValidHour( int hour ) throws IllegalArgumentException
	{
		if( hour < 0 || hour > 23)
			return false;
		return true;	
	}

	private static boolean isValidMin(int min ) throws IllegalArgumentException
	{	
		if( min < 0 || min > 59)
			return false;
		return true;
	}

    private static boolean isValidSec(int sec) throws IllegalArgumentException
       	{	 	
		if( sec < 0 || sec > 60)
			return false;
		return true;
	}

	private static boolean isValidDsec( int dsec ) throws IllegalArgumentException
	{
		if( dsec < 0 || dsec > 9)
			return false;
		return true;
	}

	private static boolean isValidDir(char dir) throws IllegalArgumentException
	{
		if(dir != '+' && dir !='-')
			return false;
		return true;	
	}

    private static boolean isValidHutc(int hutc) throws IllegalArgumentException
    {	
		if( hutc < 0 || hutc > 13)
			return false;
		return true;
	}

	private static boolean isValidMutc( int mutc ) throws IllegalArgumentException
	{
		if( mutc < 0 || mutc > 59)
			return false;
		return true;
	}
	/** To have similar look and feel of exceptions thrown by the API during validation
	  */
	public static void throwWrongType(int ver) throws AgentSnmpException{
		// Version 1 gets badValue and version 2c or later gets wrongType; the throwers below
		// follow the same split, using badValue, noSuchName or genErr for version 1, and throw
		// nothing for a version that is neither.
		if(ver == SnmpAPI.SNMP_VERSION_1)
			throw new AgentSnmpException("Bad Value ",SnmpAPI.SNMP_ERR_BADVALUE);
		else if(ver >= SnmpAPI.SNMP_VERSION_2C)
			throw new AgentSnmpException("Wrong Type ",SnmpAPI.SNMP_ERR_WRONGTYPE);
	}
	/** To have similar look and feel of exceptions thrown by the API during validation
	  */
	public static void throwNoCreation(int ver) throws AgentSnmpException{
		if(ver == SnmpAPI.SNMP_VERSION_1)
			throw new AgentSnmpException("No Such Name ",SnmpAPI.SNMP_ERR_NOSUCHNAME);
		else if(ver >= SnmpAPI.SNMP_VERSION_2C)
			throw new AgentSnmpException("No Creation ",SnmpAPI.SNMP_ERR_NOCREATION);
	}
	/** To have similar look and feel of exceptions thrown by the API during validation
	  */
	public static void throwNotWritable(int ver) throws AgentSnmpException{
		if(ver == SnmpAPI.SNMP_VERSION_1)
			throw new AgentSnmpException("No Such Name ",SnmpAPI.SNMP_ERR_NOSUCHNAME);
		else if(ver >= SnmpAPI.SNMP_VERSION_2C)
			throw new AgentSnmpException("Not Writable ",SnmpAPI.SNMP_ERR_NOTWRITABLE);
	}
	/** To have similar look and feel of exceptions thrown by the API during validation
	  */
	public static void throwWrongLength(int ver) throws AgentSnmpException{
		if(ver == SnmpAPI.SNMP_VERSION_1)
			throw new AgentSnmpException("Bad Value ",SnmpAPI.SNMP_ERR_BADVALUE);
		else if(ver >= SnmpAPI.SNMP_VERSION_2C)
			throw new AgentSnmpException("Wrong Length ",SnmpAPI.SNMP_ERR_WRONGLENGTH);
	}
	/** To have similar look and feel of exceptions thrown by the API during validation
	  */
	public static void throwWrongValue(int ver) throws AgentSnmpException{
		if(ver == SnmpAPI.SNMP_VERSION_1)
			throw new AgentSnmpException("Bad Value ",SnmpAPI.SNMP_ERR_BADVALUE);
		else if(ver >= SnmpAPI.SNMP_VERSION_2C)
			throw new AgentSnmpException("Wrong Value ",SnmpAPI.SNMP_ERR_WRONGVALUE);
	}
	/** To have similar look and feel of exceptions thrown by the API during validation
	  */
	public static void throwInconsistentName(int ver) throws AgentSnmpException{
		if(ver == SnmpAPI.SNMP_VERSION_1)throw new AgentSnmpException("No Such Name ",SnmpAPI.SNMP_ERR_NOSUCHNAME);
		else if(ver >= SnmpAPI.SNMP_VERSION_2C)
			throw new AgentSnmpException("Inconsistent Name ",SnmpAPI.SNMP_ERR_INCONSISTENTNAME);
	}
	/** To have similar look and feel of exceptions thrown by the API during validation
	  */
	public static void throwInconsistentValue(int ver) throws AgentSnmpException{
		if(ver == SnmpAPI.SNMP_VERSION_1)
			throw new AgentSnmpException("Bad Value ",SnmpAPI.SNMP_ERR_BADVALUE);
		else if(ver >= SnmpAPI.SNMP_VERSION_2C)
			throw new AgentSnmpException("Inconsistent Value ",SnmpAPI.SNMP_ERR_INCONSISTENTVALUE);
	}
	/** To have similar look and feel of exceptions thrown by the API during validation
	  */
	public static void throwResourceUnavailable(int ver) throws AgentSnmpException{
		if(ver == SnmpAPI.SNMP_VERSION_1)
			throw new AgentSnmpException("General error ",SnmpAPI.SNMP_ERR_GENERR);
		else if(ver >= SnmpAPI.SNMP_VERSION_2C)
			throw new AgentSnmpException("Resource Unavailable ",SnmpAPI.SNMP_ERR_RESOURCEUNAVAILABLE);
	}
	/** To have similar look and feel of exceptions thrown by the API during validation
	  */
	public static void throwCommitFailed(int ver) throws AgentSnmpException{
		if(ver == SnmpAPI.SNMP_VERSION_1)
			throw new AgentSnmpException("General error ",SnmpAPI.SNMP_ERR_GENERR);
		else if(ver >= SnmpAPI.SNMP_VERSION_2C)
			throw new AgentSnmpException("Commit Failed ",SnmpAPI.SNMP_ERR_COMMITFAILED);
	}
	/** To have similar look and feel of exceptions thrown by the API during validation
	  */
	public static void throwUndoFailed(int ver) throws AgentSnmpException{
		if(ver == SnmpAPI.SNMP_VERSION_1)
			throw new AgentSnmpException("General error ",SnmpAPI.SNMP_ERR_GENERR);
		else if(ver >= SnmpAPI.SNMP_VERSION_2C)
			throw new AgentSnmpException("Undo Failed ",SnmpAPI.SNMP_ERR_UNDOFAILED);
	}
	/**
	* This is used to convert the agent exceptions thrown by the APIs which are 
	* not within the SNMP server processing to SNMP Exception.
	*/
	public static AgentSnmpException convertToAgentSnmpException(int version, com.adventnet.utilities.common.AgentException ex)
	{
		// Maps the AgentException code to a status for the request version: badValue stays
		// badValue for every version, the other listed codes become badValue, noSuchName or genErr
		// for version 1, and unknown codes give genErr.
		switch(ex.getExceptionCode())
		{

			case SnmpAPI.SNMP_ERR_BADVALUE://bad value
				return new AgentSnmpException("Bad Value ",SnmpAPI.SNMP_ERR_BADVALUE);

			case SnmpAPI.SNMP_ERR_WRONGVALUE://wrong value
				if(version == SnmpAPI.SNMP_VERSION_1)
					return new AgentSnmpException("Bad Value ",SnmpAPI.SNMP_ERR_BADVALUE);
				else if(version >= SnmpAPI.SNMP_VERSION_2C)
					return new AgentSnmpException("Wrong Value ",SnmpAPI.SNMP_ERR_WRONGVALUE);
				break;

			case SnmpAPI.SNMP_ERR_NOCREATION://no creation
				if(version == SnmpAPI.SNMP_VERSION_1)
					return new AgentSnmpException("No Such Name",SnmpAPI.SNMP_ERR_NOSUCHNAME);
				else if(version >= SnmpAPI.SNMP_VERSION_2C)
					return new AgentSnmpException("No Creation ",SnmpAPI.SNMP_ERR_NOCREATION);
				break;

			case SnmpAPI.SNMP_ERR_WRONGTYPE://wrong type
				if(version == SnmpAPI.SNMP_VERSION_1)
					return new AgentSnmpException("Bad Value",SnmpAPI.SNMP_ERR_BADVALUE);
				else if(version >= SnmpAPI.SNMP_VERSION_2C)
					return new AgentSnmpException("Wrong Type ",SnmpAPI.SNMP_ERR_WRONGTYPE);
				break;

			case SnmpAPI.SNMP_ERR_NOTWRITABLE://not writable
				if(version == SnmpAPI.SNMP_VERSION_1)
					return new AgentSnmpException("No Such Name",SnmpAPI.SNMP_ERR_NOSUCHNAME);
				else if(version >= SnmpAPI.SNMP_VERSION_2C)
					return new AgentSnmpException("Not Writable ",SnmpAPI.SNMP_ERR_NOTWRITABLE);
				break;

			case SnmpAPI.SNMP_ERR_WRONGLENGTH://wrong length
				if(version == SnmpAPI.SNMP_VERSION_1)
					return new AgentSnmpException("Bad Value ",SnmpAPI.SNMP_ERR_BADVALUE);
				else if(version >= SnmpAPI.SNMP_VERSION_2C)
					return new AgentSnmpException("Wrong Length ",SnmpAPI.SNMP_ERR_WRONGLENGTH);
				break;

			case SnmpAPI.SNMP_ERR_INCONSISTENTVALUE://inconsistent value
				if(version == SnmpAPI.SNMP_VERSION_1)
					return new AgentSnmpException("Bad Value ",SnmpAPI.SNMP_ERR_BADVALUE);
				else if(version >= SnmpAPI.SNMP_VERSION_2C)
					return new AgentSnmpException("Inconsistent Value ",SnmpAPI.SNMP_ERR_INCONSISTENTVALUE);
				break;

			case SnmpAPI.SNMP_ERR_INCONSISTENTNAME://inconsistent name
				if(version == SnmpAPI.SNMP_VERSION_1)
					return new AgentSnmpException("No Such Name ",SnmpAPI.SNMP_ERR_NOSUCHNAME);
				else if(version >= SnmpAPI.SNMP_VERSION_2C)
					return new AgentSnmpException("Inconsistent Name ",SnmpAPI.SNMP_ERR_INCONSISTENTNAME);
				break;

			case SnmpAPI.SNMP_ERR_RESOURCEUNAVAILABLE://resource unavailable
				if(version == SnmpAPI.SNMP_VERSION_1)
					return new AgentSnmpException("General error ",SnmpAPI.SNMP_ERR_GENERR);
				else if(version >= SnmpAPI.SNMP_VERSION_2C)
					return new AgentSnmpException("Resource Unavailable ",SnmpAPI.SNMP_ERR_RESOURCEUNAVAILABLE);
				break;

			case SnmpAPI.SNMP_ERR_GENERR://general error
				if(version == SnmpAPI.SNMP_VERSION_1)
					return new AgentSnmpException("General error ",SnmpAPI.SNMP_ERR_GENERR);
				else if(version >= SnmpAPI.SNMP_VERSION_2C)
					return new AgentSnmpException("General error",SnmpAPI.SNMP_ERR_GENERR);
				break;

			case SnmpAPI.SNMP_ERR_COMMITFAILED://commit failed
				if(version == SnmpAPI.SNMP_VERSION_1)
					return new AgentSnmpException("General error ",SnmpAPI.SNMP_ERR_GENERR);
				else if(version >= SnmpAPI.SNMP_VERSION_2C)
					return new AgentSnmpException("Commit Failed ",SnmpAPI.SNMP_ERR_COMMITFAILED);
				break;

			case SnmpAPI.SNMP_ERR_UNDOFAILED://undo failed
				if(version == SnmpAPI.SNMP_VERSION_1)
					return new AgentSnmpException("General error ",SnmpAPI.SNMP_ERR_GENERR);
				else if(version >= SnmpAPI.SNMP_VERSION_2C)
					return new AgentSnmpException("Undo Failed ",SnmpAPI.SNMP_ERR_UNDOFAILED);
				break;

			default:
				return new AgentSnmpException("General error ",SnmpAPI.SNMP_ERR_GENERR);
		}
		// Reached only through a break, when the version is neither 1 nor 2c or above.
		return new AgentSnmpException("General error ",SnmpAPI.SNMP_ERR_GENERR);
	}

	/**
	* Validates the RowStatus value and applies it to the table model.
	* Returns true when a row was created or activated.
  	*/

	public static boolean validateAndSetRowStatus( SnmpVar element,
						   VarBindRequestEvent event, 
						   Hashtable deletedEntries, RowStatusHandlerInterface handler,
						   RowStatusHandlerInterface virtualEntry, int[] base,
						   AgentTableModel model,
						   int columns, BaseSnmpAgent agent,  String className) throws AgentSnmpException
	{
		if(snmpLog == null)
			createLogger();
		// element must be an SnmpInt, otherwise ClassCastException; base is the row's instance OID
		// and, through utils.intArrayToString, the key into deletedEntries.
		int val = ((SnmpInt)element).intValue();

		//Entry can potentially be deleted entry and needs to be reused.
		if(val == VIRTUAL)
		{
			// VIRTUAL restores a row saved by an earlier DESTROY under the same instance key: it
			// is added back to the model, removed from deletedEntries, and false is returned.
			RowStatusHandlerInterface entry = (RowStatusHandlerInterface)deletedEntries.get(utils.intArrayToString(base));
			if(entry == null)
				throwInconsistentName(event.getVersion());
			model.addRow(entry);
			deletedEntries.remove(utils.intArrayToString(base));	
			return false;
		}

		else if(val < ACTIVE || val > DESTROY)
		{
			snmpLog.debug(className+" : processSetRequest : Throwing NoSuchInstance -> Invalid RowStatus value");
			// Values outside ACTIVE..DESTROY are refused with inconsistentValue, badValue for
			// version 1.
			throwInconsistentValue(event.getVersion());
		}
		else //val is 1-6
		{
			if(val == NOT_READY)
			{
				snmpLog.debug(className+" : processSetRequest : Throwing NoAccess -> RowStatus value is notReady(3)");
				// notReady is refused with noAccess, noSuchName for version 1.
				throwNoAccess(event.getVersion());
			}
			if(val == CREATE_AND_WAIT)
			{	
				// createAndWait needs a row that does not exist yet; virtualEntry becomes the new
				// row with base as its instance and columns as its count, and true is returned
				// without setting any status on it.
				if(handler == null)
				{
					snmpLog.debug(className+" : processSetRequest : Creating new entry -> CreateAndWait(5)");
					handler = virtualEntry;
					handler.setInstanceOID(base);
					handler.setCount(columns);
					model.addRow(handler);
					return true;
				}
				else
				{
					snmpLog.debug(className+" : processSetRequest : Throwing InconsistentValue -> Entry already exists (5)");
					throwInconsistentValue(event.getVersion());
					return false;
				}
			}

			if(val == NOT_IN_SERVICE)
			{	
				if(handler != null)
				{
					try
					{
						// notInService stores the requested value on an existing row, after which
						// the method passes the remaining checks and returns false; errors from
						// setrowStatus are printed and dropped.
						handler.setrowStatus(((Integer)element.getVarObject()).intValue());
					}catch(com.adventnet.utilities.common.AgentException e){ e.printStackTrace();}
				}
				else
				{
					snmpLog.debug(className+" : processSetRequest : Throwing InconsistentValue -> entry is null notInService(2)");					throwInconsistentValue(event.getVersion());
					return false;
				}
			}
			if( val == CREATE_AND_GO || val == ACTIVE)
			{
				// createAndGo builds the new row as createAndWait does, then joins the active path
				// so the row is set to ACTIVE and true is returned; an existing row is refused
				// with inconsistentValue.
				if(val == CREATE_AND_GO)
				{
					if(handler==null)
					{
						snmpLog.debug(className+" : processSetRequest : Creating new entry -> createAndGo(4) or active(1)");
						handler = virtualEntry;
						handler.setInstanceOID(base);
						handler.setCount(columns);
						model.addRow(handler);
					}
					else
					{
						snmpLog.debug(className+" : processSetRequest : Throwing InconsistentValue -> createAndGo(4) ");
						throwInconsistentValue(event.getVersion());
						return false;
					}
				}
				// active on its own needs an existing row.
				if(val == ACTIVE && handler == null)
				{	
					snmpLog.debug(className+" : processSetRequest : Throwing InconsistentValue -> Entry is null active(1)");
					throwInconsistentValue(event.getVersion());
					return false;
				}
				try
				{
					handler.setrowStatus(ACTIVE);
				}catch(com.adventnet.utilities.common.AgentException e){ e.printStackTrace();}
				return true;
			}
			if( val == DESTROY)
			{
				if(handler!=null)
				{
					// destroy keeps the removed row in deletedEntries under its own instance key,
					// which a later VIRTUAL with the same base restores; a missing row gives
					// inconsistentName, noSuchName for version 1.
					deletedEntries.put(utils.intArrayToString(handler.getInstanceOID()),
							   handler);
					model.deleteRow(handler);
				}
				else
				{
					snmpLog.debug(className+" : processSetRequest : Throwing NoSuchInstance -> Entry dosen't exist destroy(6)");
					throwInconsistentName(event.getVersion());
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * Shared static logger; null until createLogger runs, which validateAndSetRowStatus does on
	 * its first call.
	 */
	public static Log snmpLog  = null;

	public static void createLogger(){
        try{
               // If the factory throws, the trace is printed and snmpLog keeps its previous value.
               snmpLog= LogFactory.getInstance("SNMP");
        }catch (Exception e){e.printStackTrace();}
	}
	/*
        * Copies the index values into array without their length prefixes.
        * Returns 1 if every index type was processed, 0 if not, and -1 if the values run short.
        */

        public static int makeInstanceOIDWithoutLength(int[] valueArray,byte[] typeArray,boolean[] impliedValuesArray,int[] array)
        {
        	// Walks typeArray in order, consuming valueArray from position c and writing to array
        	// at arr_counter, so array must be large enough for every copied value. Types
        	// {INTEGER, STRING} with values {7, 3, 97, 98, 99} fill array with 7, 97, 98, 99 and
        	// return 1.
        	int lengt= typeArray.length;
                int llen = valueArray.length;
                int count = 0;
                int arr_counter = 0;
                int c = 0;              
                		
                // The loop stops as soon as values run out, so unprocessed types keep count short:
                // types {INTEGER, INTEGER} with values {5} return 0.
                for(int i=0;i<lengt && c < llen;i++)
                {
                	switch(typeArray[i]){

                        	case SnmpAPI.INTEGER://INTEGER
                        	{
                                        int var=0;
					// Reads the value at the current position c.
					var = valueArray[c];
                                	array[arr_counter] = var;
                                        c++; //increment j by the length which is 1
                                        arr_counter++;
                                	count = count+1;
                                	break;
                        	}
                        	case SnmpAPI.OBJID://OBJECT IDENTIFIER
                        	{
                                	if(!impliedValuesArray[i])
                               	        {
					        // The length value is consumed without being copied; a length reaching
					        // past the values stops the whole walk.
					        int len_ = valueArray[c]; 
					        c++;
                                      	        for(int j=0;j < len_;j++)
					        {
							if(c >= llen)
							{
								return -1;
							}
                                          		array[arr_counter] =  valueArray[c];
                                          		c++;
                                          		arr_counter++;
								
                                        	}
                          	        }
                                	else if (impliedValuesArray[i] && c < llen)
                                	{
						// Implied OID and STRING indexes take every remaining value.
						while(c < llen)
							array[arr_counter++] =  valueArray[c++];
                                	}
                               		count=count+1;
                                	break;
                        	}
                        	case SnmpAPI.STRING://OCTET STRING
                        	{
                                	if(!impliedValuesArray[i])
	                                {
						int len_ = valueArray[c];
						c++;
						for(int j=0;j < len_;j++)
						{
							if(c >= llen)
							{
								return -1;
							}
							array[arr_counter] =  valueArray[c];
							c++;
							arr_counter++;
						}
                	                }
                       		        else if (impliedValuesArray[i] && c < llen)
                                	{
						while(c < llen)
							array[arr_counter++] =  valueArray[c++];
                                	}
                                	count=count+1;		                
                                	break;
                        	}
                        	case SnmpAPI.IPADDRESS://IpAddress
                        	{
                                	int count1 = 4;
					for(int j=0;j<count1 ;j++)
					{
						if(c >= llen)
						{
							return -1;
						}
						array[arr_counter] = valueArray[c];
						c++;
						arr_counter++;
					}
					count = count+1; 
                                	break;
                        	}
                        	case SnmpAPI.COUNTER://Counter
                        	{
					array[arr_counter] = (int)(long)valueArray[c];
					c++;
					arr_counter++;
                                	count=count+1;
                                	break;
                        	}
                        	case SnmpAPI.UNSIGNED32://Unsigned32
                        	{
					array[arr_counter] = (int)(long)valueArray[c];
					c++;
					arr_counter++;
                                	count=count+1;
                                	break;
                        	}
                        	case SnmpAPI.TIMETICKS://TimeTicks
                        	{
					array[arr_counter] = (int)(long)valueArray[c];
					c++;
					arr_counter++;
                                	count = count + 1;
                                	break;
                        	}
                        	case SnmpAPI.OPAQUE://Opaque
                        	{
	                                if(!impliedValuesArray[i])
                                	{
						int len_ = valueArray[c];
						c++;
                                          	for(int j=0;j < len_;j++)
						{
                                          		if(c >= llen)
							{
								return -1;
							}
							array[arr_counter] = valueArray[c];
							c++;
							arr_counter++;
                                          	}
                                	}
                                	else if (impliedValuesArray[i] && c < llen)
                                	{
						// Implied OPAQUE copies a single value, unlike implied OID and STRING.
						array[arr_counter] = valueArray[c];
						c++;
						arr_counter++;
                                	}
                                	count = count+1;
                                	break;
                         	}
                        	case SnmpAPI.COUNTER64://Counter64
                        	{
                                	long[] var;
                                	var = new long[2];
                                	var[0] = 0;
					var[1] = valueArray[c];
					// Only the single value is copied, as an int; var is a local holder and is
					// passed nowhere.
					array[arr_counter] = (int)var[1];
					c++;
					arr_counter++;
                                	count=count+1;
                                	break;
                        	}
                        	default:
                        	{
                                	// Unknown types print the whole type array and are not
                                	// counted, so the result is 0.
                                	String sample = new String(typeArray);
                                	System.out.println("Type "+sample+" Not handled");
                                	break;
                        	}
                	}
                }
		// count grows by one per handled type, so equality means every type was processed; an
		// empty typeArray gives 1.
		if(count == lengt)
			return 1;
		else 
			return 0;
		
        }

	public static String[] convertToHexFormat(String str)
	{
		// One entry per character, each built by convertToHex from the char code: 'A', code 65,
		// gives "(byte)0x41".
		String[] hexFormat = new String[str.length()];
		for(int i=0,j = str.length();i<j;i++)
		{
			hexFormat[i] = convertToHex((int)str.charAt(i));		
		}
		return hexFormat;	
	}

	
	static String convertToHex(int val)
	{
	
		String result = "";

		// r is the low hex digit, turned into a to f from 10 up; q, the remaining value, is
		// written in decimal in front of it, so 10 gives q 0, r 10 and "(byte)0x0a".
		int r = val % 16 ;
		int q = val / 16 ;

		String val2 = new Integer(r).toString() ;

		if( r >= 10)
		{
			
			switch(r)
			{

				case 10 :
					val2 = new String().valueOf('a') ;
					break ;
				case 11 :
					val2 = new String().valueOf('b') ;
					break ;
				case 12 :
					val2 = new String().valueOf('c') ;
					break ;
				case 13 :
					val2 = new String().valueOf('d') ;
					break ;
				case 14 :
					val2 = new String().valueOf('e') ;
					break ;
				case 15 :
					val2 = new String().valueOf('f') ;
					break ;
			}		

		}
		
		String val1 =  new Integer(q).toString();
		result = "(byte)0x"+val1+val2;

		return result;
	}

	public static void parseLoggingParameters(String filename, String[] args){
		// Exits the JVM when agentDir/conf is missing, before the file is read.
		checkConfigExists();
		int debugLevel = Integer.MAX_VALUE, finalLevel=Integer.MAX_VALUE;
		int level=0;
		XMLNode xn = null;
		String logLocation = null;
		try{
			XMLDataReader reader = new XMLDataReader(filename);
	                Vector rootNodes = reader.getRootChildNodes();
	                int length = 0;
	                if (!rootNodes.isEmpty())
	                   length = rootNodes.size();
	                // Stops at the first root child named SNMP; if none matches, xn is left at the
	                // last child and its attributes are read anyway.
	                for(int i =0; i < length; i++){
	                xn =(XMLNode) rootNodes.elementAt(i);
	                	if( xn.getNodeName().equals("SNMP"))
				break;
			}
			level =  Integer.parseInt((String)xn.getAttribute("debugLevel"));
			logLocation = (String) xn.getAttribute("logLocation");
		}catch(Exception ex){
			// Any failure, such as a missing file, no root children or a non-numeric debugLevel,
			// falls back to level 3; with no arguments that level is applied directly and no log
			// location is set.
			level = 3;
			if(args.length == 0){
				LogFactory.setLoggingLevel(level);
				return ;
			}
		}
		// A -d option overrides the file level and the value after the last -d wins: file
		// debugLevel 2 with arguments {"-d", "5"} gives 5.
		if  (args != null && !(args.length==0)){
			for(int i=0;i<args.length;i++){
				if((args[i]).equals("-d"))
		    		debugLevel = Integer.parseInt(args[i+1]);
			}
		}
		if(debugLevel == Integer.MAX_VALUE)
			finalLevel = level;
		else 
			finalLevel  = debugLevel;
		setLoggingParameters(finalLevel,logLocation);
	}

	public static void checkConfigExists(){
		// System.exit(0) ends the whole process and reports a normal exit status.
		File  file1 = new File(agentDir+File.separator+"conf");

		if(!file1.exists()){
			System.out.println("Config files not available in specified location, Quiting Agent Startup");
			System.exit(0);
		}
	}

    public static void setLoggingParameters(int debugLevel, String logLocation){
                // The log file moves to logLocation as agent.log only when a real level and a
                // location other than "." are given; the level is set in every case, including 0
                // and Integer.MAX_VALUE.
                if(debugLevel == 0 || debugLevel == Integer.MAX_VALUE || logLocation==null || logLocation.equals(".")){
                }else
                        LogFactory.changeLoggingLocation("agent.log",logLocation);

                LogFactory.setLoggingLevel(debugLevel);

            	}
}
