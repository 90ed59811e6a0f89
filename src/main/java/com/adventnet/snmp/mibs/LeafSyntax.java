/*
 * Describes the SNMP data type and value constraints of a MIB object or textual convention, and
 * converts values between text, SnmpVar objects and table index suffixes. readType builds
 * instances from a parsed syntax or from a data stream. It resolves textual conventions through
 * the module's genericTcList and unResolvedTCList registries and merges declared ranges with
 * inherited ones. createVariable turns user text into the SnmpVar subclass for the resolved type,
 * while decodeInstanceString and encodeInstanceString convert between dotted instance suffixes and
 * lists of index values. Type, size and bounds come from following the syntax link chain and
 * reading the optional RangeList, and several paths change behavior on the static
 * MibOperations.jdbc flag.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.BaseSyntax;
import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.SyntaxTextualConvention;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpBits;
import com.adventnet.snmp.snmp2.SnmpBitstring;
import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpGauge;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpIpAddress;
import com.adventnet.snmp.snmp2.SnmpNetworkAddress;
import com.adventnet.snmp.snmp2.SnmpNsap;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpOpaque;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpUnsignedInt;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.utils.SnmpUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * An instance either ends the chain itself (syntax points to this object) or is linked to another
 * syntax through the syntax field. getSyntax, getType and clone follow that link, while getMin,
 * getMax, getSize and the enumeration helpers read this object's own range list.
 */
public class LeafSyntax implements Serializable , MIBConstants, Cloneable {
/**
 * Holds MIB syntax for a MibNode or a MibTC. The type is the
 * SNMP datatype of the variable.
 * Syntaxes can be cloned, as required by the MibTC concept.
 */
 
    String name = null;
    /**
     * SNMP type tag. It can be 0 when the tag lives further along the syntax chain; getType then
     * resolves it and writes it back here.
     */
    byte type;
   	/**
   	 * Set by readType to the name of the generic syntax that a renamed textual convention was
   	 * copied from; getEquivname does not read it.
   	 */
   	String equivName;
    /**
     * The constructor sets 4 for IpAddress; otherwise it stays Integer.MAX_VALUE until setSize or
     * getSize stores a computed value.
     */
    int size = Integer.MAX_VALUE;
    /**
     * Default bounds are those of a signed 32-bit int. The (String, byte) constructor narrows them
     * for unsigned and 64-bit types, and getMin and getMax return them only when range is null.
     */
    long MIN = Integer.MIN_VALUE;
    long MAX = Integer.MAX_VALUE;
    /**
     * Link to the syntax this one is based on; a syntax that points at itself ends the chain that
     * getSyntax walks.
     */
    LeafSyntax syntax = this;
    /**
     * Optional constraints: sizes, value ranges or enumerated labels. Null means none, and bounds
     * then come from MIN and MAX.
     */
    RangeList range = null;
    /**
     * Raw parser type code kept by the int constructor. createVariable compares it with
     * NETWORKADDRESS because IpAddress and NetworkAddress map to the same SNMP tag.
     */
    int node_type;

    
    /**
     * Leaves type 0 and name null. readType fills one of these in as a placeholder named after a
     * textual convention that is not yet resolved.
     */
    LeafSyntax(){
    }
    
    /**
     * Delegates to the (String, byte) constructor for the type-dependent bounds, then attaches the
     * given range.
     */
    LeafSyntax(byte type,String name, RangeList range) {
        this(name,type);
        this.range = range;
        this.type  = type;
    }
    /**
     * Converts the parser code with getSnmpType for the bounds setup and keeps the raw code in
     * node_type, so NETWORKADDRESS can still be told apart from IPADDRESS.
     */
    LeafSyntax(int type, String name, RangeList range) {
        this(name, getSnmpType(type));
        this.range = range;
        this.node_type = type;
    }
    /**
     * Sets type-specific defaults. Tags not listed keep size, MIN and MAX at their field
     * initializers.
     */
    LeafSyntax(String name, byte type){
        this.name = name;
        this.type  = type;
        if(type == SnmpAPI.IPADDRESS){
            //IP address
            size = 4;
        }
        else if(type == SnmpAPI.GAUGE){
            //Gauge
            this.MIN = 0l;
            // 4294967295 is 2^32 - 1, the largest unsigned 32-bit value; Counter, TimeTicks and
            // UInteger32 below use the same upper bound.
            this.MAX = 4294967295L;
        }
        else if(type == SnmpAPI.COUNTER){
            //Counter
            this.MIN = 0l;
            this.MAX = 4294967295L;
        }
        else if(type == SnmpAPI.TIMETICKS){
            //TimeTicks
            this.MIN = 0L;
            this.MAX = 4294967295L;
        }
        else if(type == SnmpAPI.UINTEGER32){
            //UInteger32
            this.MIN = 0L;
            this.MAX = 4294967295L;
        }        
        else if(type == SnmpAPI.STRING){
            //String/OctetString
             this.MIN = 0l;
        }
        else if(type == SnmpAPI.COUNTER64){
            //counter64
            this.MIN = 0l;
            // Long.MAX_VALUE is the largest signed long, and getMax reports it for a Counter64
            // that has no range.
            this.MAX = Long.MAX_VALUE;
        }
    }
    
    /**
     * Checks against the range list when there is one. Otherwise it compares with getMin and
     * getMax, which return the MIN and MAX fields when range is null, so for a Gauge -1 fails and
     * 7 passes.
     */
    public boolean checkValue(int value){
        if(range != null){
            return range.isValid(value);
        }
        else{
            // With no range, the value is checked against MIN and MAX.
            if(value < getMin()){
                return false;
            }
            if(value > getMax()){
                return false;
            }
        }
        return true;
    }
    /**
     * Only a range list can reject a string; with no range, every value is accepted.
     */
    public boolean checkValue(String val){
        if(range != null){
            return range.isValid(val);
        }
        return true; 
    }
    	/**
    	 * super.clone copies fields shallowly, so the copy's syntax field still points at this
    	 * object or its base, and the clone's getSyntax resolves through the original. The range
    	 * list is cloned so that constraint changes on the copy do not reach the source.
    	 */
    	public Object clone() throws CloneNotSupportedException{
    		LeafSyntax sytx=(LeafSyntax)super.clone();
    		// A MibTC copies the range of the syntax at the end of its chain and stores the
    		// resolved tag in its own type field. If that range is null, the clone keeps sharing
    		// this object's range reference.
    		if (this instanceof MibTC){
 			if (getSyntax().range != null)			
    				sytx.range=(RangeList)getSyntax().range.clone();
    			sytx.type=sytx.getType();
    			return sytx;
    		}else {
    			// For ordinary syntaxes, only this object's own range is duplicated.
    			if (this.range !=null)
					sytx.range=(RangeList)this.range.clone();    			
    			return sytx;
    		}
    	}
 
    /**
     * Same as the two-argument form with no alternate byte delimiter for octet strings.
     */
    public SnmpVar createVariable(String instance) throws SnmpException{
        return createVariable(instance,null);
    }
	/**
	 * Parses the text form of a value into the SnmpVar subclass for the resolved type.
	 * DateAndTime, MacAddress, TAddress and BITS get special parsing, and tags not handled below
	 * return null. Parse errors are raised as SnmpException, except that a DateAndTime error is
	 * only printed.
	 */
	public SnmpVar createVariable(String instance, String alternatedatadelimiter) throws SnmpException{
		// A type of 0 means the tag is held further along the chain. getType writes the resolved
		// tag into the type field as a side effect, which is why its return value can be ignored.
		if(type == 0)
			getType();
		// With MibOperations.jdbc set, the tag is always re-read through the chain, even when type
		// is already non-zero.
		if(com.adventnet.snmp.mibs.MibOperations.jdbc)
			type=getType();
		
		if(type == SnmpAPI.STRING){
            
			String typname = getName();
			// DateAndTime text is turned into its bytes and rewritten as a quoted, colon-separated
			// hex string. That string then goes to the generic SnmpString construction at the end
			// of this branch.
			if (typname.equals("DateAndTime"))		// Update DateAndTime SnmpString format.
			{
				try {
					SnmpDateAndTime sdt = new SnmpDateAndTime(instance);
					
					if (sdt != null) {
						byte b[] = sdt.byteValue();
						instance = "";
						
						// Each byte becomes unpadded lowercase hex followed by a colon, so the
						// bytes 0x07, 0xD0, 0x05 give "7:d0:5:".
						for(int i=0;i<b.length;i++) {
							int val1 = b[i] & 0xff;
							String hex = Integer.toHexString(val1);
							instance += hex+":";
						}
						String instancetemp = instance;
						// Drops the trailing colon and adds single quotes, so "7:d0:5:" becomes
						// "'7:d0:5'".
						instance = "'"+instance.substring(0,instancetemp.length()-1)+"'";
					}
				} catch(Exception ex) {
					// A failure in SnmpDateAndTime is only printed, and the original text goes on
					// to the later checks unchanged.
					System.out.println(ex.getMessage());
				}
			}
			// MacAddress text must be six colon-separated hex octets; "00:1a:2b:3c:4d:5e" gives
			// the bytes 0x00 0x1a 0x2b 0x3c 0x4d 0x5e. The value is returned here without a range
			// check.
			if (typname.equals("MacAddress"))		// Update MACaddress SnmpString format.
			{
				String tempi = instance;
				byte[] b = new byte[6];
				int startmac=0;
				String delimiter = ":";
				StringTokenizer st = new StringTokenizer(tempi, delimiter);
				int nomber = st.countTokens();
				// Any token count other than six is rejected before parsing. StringTokenizer skips
				// empty fields, so text like "a::b" has fewer tokens.
				if (nomber != 6)		// Not a valid macaddress format
				{
					throw new SnmpException(SnmpUtils.getString("Invalid format for:")+" "+instance);
				}
				while(st.hasMoreTokens()) {
					try {
						
						// Each token is read in base 16. Values above 255 are rejected, and a
						// non-hex token becomes an SnmpException carrying the
						// NumberFormatException message.
						int j = Integer.parseInt(st.nextToken(), 16);
						
						if(j>255) {
							throw new SnmpException(SnmpUtils.getString("Invalid format for:")+" "+instance);
						}
						b[startmac++] = (byte)(j & 0xff);
						
					} catch(NumberFormatException e) {
						throw new SnmpException(e.getMessage()+":"+instance);
					}
				}
				return (SnmpVar) new SnmpString(b);
			}
			// TAddress takes either a plain string or "address/port". The second form packs four
			// address bytes and two port bytes into a six-byte string.
			if (typname.equals("TAddress")) {
				StringTokenizer st = new StringTokenizer (instance, "/");
				// Without a slash, the text is an ordinary octet string, and the alternate
				// delimiter is used when one is given.
				if (st.countTokens() == 1) {
					if (alternatedatadelimiter != null)
						return (SnmpVar) new SnmpString(instance, alternatedatadelimiter);
					else
						return (SnmpVar) new SnmpString(instance);
				
				} 
				byte i[] = new byte[6];
                String addr = st.nextToken();		// IP address
				SnmpIpAddress ipadd = new SnmpIpAddress(addr);
				byte[] ipBytes = ipadd.toBytes();
				addr = st.nextToken();		// Port number
				try {
					int iport = Integer.parseInt(addr);
					SnmpInt snmpport = new SnmpInt(iport);
					byte[] port = snmpport.toBytes();
					try {
						// A failure while copying is swallowed and leaves those positions zero;
						// only a non-numeric port is reported.
						System.arraycopy(ipBytes, 0, i, 0, 4);
						System.arraycopy(port, 2, i, 4, 2);
					} catch (Exception e) {}					
				} catch (NumberFormatException nf) {
					throw new SnmpException(SnmpUtils.getString("Invalid format for:")+" "+instance);
                }
				return (SnmpVar) new SnmpString(i);
			}
						 			
            // BITS values arrive either as a quoted hex or binary literal ending in H or B, or,
            // for enumerated BITS, as a list of labels or bit numbers. Both forms become a binary
            // digit string before the range check.
            if(typname.equals("BITS") || getEquivname().equals("BITS")){
                int len = instance.length();
                char radix = Character.toUpperCase(instance.charAt(len-1));
                // A trailing H or B, in either case, selects the radix and is removed. Any other
                // last character goes on to the enumerated path or to the radix error below.
                if( radix== 'H' || radix == 'B'){
                    instance = instance.substring(0,len-1);
                    if(instance.startsWith("'") && instance.endsWith("'")){
                        // len still holds the length before the suffix was dropped, so
                        // substring(1, len-2) removes both quotes: "'0A'H" (len 5) becomes "'0A'"
                        // and then "0A".
                        instance = instance.substring(1,len-2);
                    }
                }
                else if(isEnumerated()){
                    // Commas, spaces and quotes all separate tokens, so "'a, c'" and "a c" give
                    // the same labels.
                    StringTokenizer toks = new StringTokenizer(instance,", '");
                    String eachTok = null;
                    String bitVal= "";
                    long res = 0L;
                    java.util.Vector vec = new java.util.Vector();
                    while(toks.hasMoreTokens()){
                        eachTok = toks.nextToken();
                        int j = getInt(eachTok);
                        // A token that is not a label must be a number that names a bit. It is
                        // converted back to its label, so the same bit written once as a number
                        // and once as a label is caught as a duplicate.
                        if(j == -1){
                            try{
                                j = new Long(eachTok).intValue();
                                bitVal = eachTok;
                                eachTok = getLabel(j);
                                if(eachTok == null){
                                    throw new SnmpException(SnmpUtils.getString("The given integer value is not present in the BITS constructs :")+" "+bitVal);
                                }
                            }catch(NumberFormatException nfe){
                                throw new SnmpException(SnmpUtils.getString("The given label is not present in the BITS constructs :")+" "+eachTok);
                            }
                        }
                        // Each label counts once, so repeating a bit does not add its weight
                        // twice.
                        if(!vec.contains(eachTok)){
                            vec.addElement(eachTok);
                            // Bit 0 is the most significant bit of the first octet. With getSize()
                            // of 1, bits 0 and 3 give 2^7 + 2^4 = 144.
                            res = res + power(getSize() * 8 - j -1);
                        }
                    }
                    // The sum is written in hex and left-padded to two digits per octet, so 144
                    // with one octet becomes "90". From here the code continues as if the user had
                    // typed that hex value.
                    radix = 'H';
                    instance = Long.toString(res,16);
                    while(instance.length() < getSize() * 2){
                        instance = "0" + instance;
                    }
                }
                len = instance.length();
                StringBuffer strBuf = new StringBuffer(instance);
                if(radix == 'H'){
                    // Hex is widened to binary and left-padded to four bits per hex digit, so "90"
                    // gives "10010000" and "0A" gives "00001010". The value passes through Long,
                    // so it must fit in a signed long.
                    String tempS = Long.toBinaryString(Long.valueOf(instance,16).longValue());
                    strBuf = new StringBuffer(tempS);
                    if(tempS.length() < len * 4){
                        int i = len*4 - tempS.length();
                        while(i-- > 0 ){
                            strBuf.insert(0,'0');
                        }
                    }
                    instance = strBuf.toString();
                }
                else if(radix != 'B'){
                    throw new SnmpException(SnmpUtils.getString("invalid radix: specify hex/bin"));
                }
                // getBITSRange always returns false, so range.getRange(instance) decides, and it
                // needs a non-null range.
                if((MibOperations.jdbc && getBITSRange(instance)) || range.getRange(instance)){
                    // Right-pads with zero bits up to the label count, so a shorter value still
                    // covers every defined bit; longer values are left as they are.
                    int i = instance.length();
                    // pad with zero bits up to the number of labels
                    for(int k = (MibOperations.jdbc ? getEnumlabels().length : range.labelcount); i++ < k; ){
                        strBuf.append('0');
                    }
                    // Builds the padded binary text into SnmpBits with radix 2.
                    return  (SnmpVar) new SnmpBits(strBuf.toString(),2);
                }
                throw new SnmpException(SnmpUtils.getString("the value is not in range"));
            }
            // Any other octet string, including a reformatted DateAndTime, is built from the text;
            // the delimiter may be null.
            return (SnmpVar) new SnmpString(instance, alternatedatadelimiter);
		}else 
		if(type == SnmpAPI.BITSTRING){
			// Bit strings are built directly from the text, with no range check.
			return (SnmpVar) new SnmpBitstring(instance);
		}else
		if(type == SnmpAPI.IPADDRESS){
		    // NetworkAddress and IpAddress share the IPADDRESS tag. The name (in jdbc mode) or the
		    // parser node type picks the subclass.
		    if((MibOperations.jdbc && getName().equals("NetworkAddress")) ||
                    node_type == NETWORKADDRESS){
		        return (SnmpVar) new SnmpNetworkAddress(instance);
            }
            return (SnmpVar) new SnmpIpAddress(instance);
		}else 
		if(type == SnmpAPI.NULLOBJ){
			return (SnmpVar) new SnmpNull();
		}else 
		if (type == SnmpAPI.OPAQUE){
			return (SnmpVar) new SnmpOpaque(instance);
		}else 
		if(type == SnmpAPI.OBJID){
			return (SnmpVar) new SnmpOID(instance);
		}else 
		if(type == SnmpAPI.INTEGER){
            // Enumerated INTEGERs accept a label, a label followed by "(n)", or a number that is
            // one of the labels' values. Plain INTEGERs accept decimal or the quoted 'hex'H and
            // 'bin'B forms.
            int intValue = 0;
            try{
                if(isEnumerated()){
                    // Text from "(" onward is dropped, so "up(1)" is looked up only as the label
                    // "up".
                    if(instance.indexOf("(") != -1){
                        instance = instance.substring(0,instance.indexOf("("));
                        instance = instance.trim();
                    }
                    else
                        instance = instance.trim();
                    // getInt returns -1 for an unknown label. The text is then parsed as a number
                    // that must map back to a label, so "1" is accepted only if some label has the
                    // value 1.
                    intValue = getInt(instance);
                    if(intValue == -1){
                        intValue = Integer.parseInt(instance);
                        if(getLabel(intValue)==null){
                            throw new Exception();
                        }
                    }
                }
                else{
                    try{
                        // parseHexFormat returns null for unquoted text, so "'1F'H" becomes 31
                        // while "31" is parsed directly. A value outside int range fails either
                        // way.
                        String parsedString = parseHexFormat(instance);
                        if( parsedString != null){
                            intValue = Integer.parseInt(parsedString);
                        }else{
                            intValue = Integer.parseInt(instance);
                        }
                    }catch (IllegalArgumentException illegalargexception){
                        throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+instance);
                    }
                }
                
            }catch(Exception e){
                throw new SnmpException(SnmpUtils.getString("Invalid format for :") + " " + instance);
            }
            return (SnmpVar) new SnmpInt(intValue);
		}
		else 
		if(type == SnmpAPI.TIMETICKS){
			// TimeTicks, Counter and Gauge share one parse: quoted hex or binary goes through
			// parseHexFormat, and anything else is read as a decimal long. Parse errors become
			// SnmpException, and no MIN or MAX check is made here.
			long timeticks ;
            try{
            	String parsedString = parseHexFormat (instance);
            	if(parsedString != null) {
            		timeticks = new Long(parsedString).longValue();
            	}else {
            		timeticks = new Long(instance).longValue();
            	}
            }catch (NumberFormatException nfe) {
                throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+instance);
            }
            catch (IllegalArgumentException illegalargexception){
                throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+instance);
            }		
			return (SnmpVar) new SnmpTimeticks(timeticks);
		}
		else 
		if(type == SnmpAPI.NSAP){
			return (SnmpVar) new SnmpNsap(instance);
		}else 
		if  (type == SnmpAPI.COUNTER64){
			// Counter64 is held as two longs. parseHexFormat returns hex digits for this type, so
			// both quoted forms are read here in radix 16 and may exceed the long range.
			long[] counter64 = new long[2];
			BigInteger bigint; 
			try{
		        String parsedString = parseHexFormat(instance);
		        if(parsedString != null) {
		            bigint = new BigInteger(parsedString,16);	            
		        }else {
		            bigint = new BigInteger(instance);
		        }
		        // Values that need more than 64 bits, or are below zero, are rejected, so the
		        // accepted range is 0 to 2^64 - 1.
		        if(bigint.bitLength() > 64 || bigint.compareTo(new BigInteger("0")) == -1){
		            throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+instance);
		        }
			    BigInteger bigint2 = new BigInteger("FFFFFFFF",16);
			    // Index 1 gets the upper 32 bits and index 0 the lower 32; for 2^32 + 5 the array
			    // is {5, 1}.
			    counter64[1] = bigint.shiftRight(32).longValue();
			    counter64[0] = bigint.and(bigint2).longValue();
			}catch (NumberFormatException nfe) {
                throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+instance);
            }
            catch (IllegalArgumentException illegalargexception){
                throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+instance);
            }
			return (SnmpVar) new SnmpCounter64(counter64);
		}
		else 
		if (type == SnmpAPI.COUNTER){
			long counter;
            try{
        		String parsedString = parseHexFormat(instance);
		        if(parsedString != null) {		    
			        counter = new Long(parsedString).longValue();
			    }else {
			        counter = new Long(instance).longValue();			    
		        }
            }catch (NumberFormatException nfe) {
				throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+instance);
			}
			catch (IllegalArgumentException illegalargexception){
                throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+instance);
            }			
			return (SnmpVar) new SnmpCounter(counter);
		}
        else
        if  (type ==  SnmpAPI.GAUGE){
			long gauge;
			try{
			    String parsedString = parseHexFormat(instance);
		    	if(parsedString != null) {
			        gauge = new Long(parsedString).longValue();
				}else{
				    gauge = new Long(instance).longValue();
    			}
			}catch (NumberFormatException nfe) {
				throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+instance);
			}
			catch (IllegalArgumentException illegalargexception){
                throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+instance);
            }			
			return (SnmpVar) new SnmpGauge(gauge);
        }
        else return null;
    }
    
    /**
     * Splits a dotted instance suffix into index values, one per node in nodesV, taking components
     * in order. Integer-like types take one, OIDs and strings read a length prefix unless implied,
     * and addresses take four. Returns null when the components run out, when a node or its syntax
     * is missing, or when any decoding step throws.
     */
    public Vector decodeInstanceString(String in, Vector nodesV) throws NumberFormatException{
    // A non-numeric component throws NumberFormatException here, outside the try block, so it
    // reaches the caller instead of producing null.
    long instvec[] = stringToArray(in);
    int instVStart = 0;
    int ln = instvec.length;
    SnmpVar var;
    LeafSyntax leafSyntx;
    Vector vec =  new Vector();
    for(Enumeration enumer = nodesV.elements(); enumer.hasMoreElements(); ){
        try{
        // All components are used but a node is still left; the message names the node that had no
        // value.
        if( instVStart == ln){
            String str="";
            if( enumer.hasMoreElements())
	            str = ((MibNode)enumer.nextElement()).getLabel();
            System.err.println(SnmpUtils.getString("The instance value is absent for the index mib node :"+str));
            return  null;
        }

		// Stays SnmpNull for types none of the branches below handle, so the result still has one
		// element per node.
		var = new SnmpNull();
        MibNode node = (MibNode)enumer.nextElement();
        if(node != null && node.getSyntax() != null){
            leafSyntx = node.getSyntax();
        }
        else{
            if(MibOperations.errMsg){
                System.err.println(SnmpUtils.getString("Missing MIB node or leaf node.")+" \n"+node);
            }
            return null;
        }
        // Each of these types takes exactly one component and goes through createVariable, so it
        // is checked like user input; for example, an enumerated INTEGER must match a label value.
        if(leafSyntx.getType() == SnmpAPI.GAUGE || leafSyntx.getType() == SnmpAPI.UNSIGNED32 ||
           leafSyntx.getType() == SnmpAPI.COUNTER || leafSyntx.getType() == SnmpAPI.INTEGER ||
           leafSyntx.getType() == SnmpAPI.UINTEGER32 || leafSyntx.getType() == SnmpAPI.COUNTER64 ||
		   leafSyntx.getType() == SnmpAPI.TIMETICKS){
            var = leafSyntx.createVariable(String.valueOf(instvec[instVStart++]));
        }
        if(leafSyntx.getType() == SnmpAPI.OBJID){
            boolean impliedLabel = node.label.startsWith("IMPLIED");
            if(node.isImplied()){
                impliedLabel = true;
            }
            int lengt= instvec.length -instVStart;
            if(!impliedLabel){
                lengt =(int) instvec[instVStart++];
            }
            int[] ivar = new int[lengt];
            for(int i=0;i<lengt;i++){
                ivar[i]=(int)instvec[instVStart++];
            }
            var = new SnmpOID(ivar);
        }        
        if(leafSyntx.getType() == SnmpAPI.IPADDRESS){
            String typname = leafSyntx.name;
            if(MibOperations.jdbc)
                typname = leafSyntx.getName();
            // A NetworkAddress index has one extra leading component before its four address
            // bytes, matching the 1 that encodeInstanceString writes, and that component is
            // skipped.
            if(typname.equals("NetworkAddress")){
                    instVStart++;
            }
            byte[] ivar = new byte[4];
            for(int i=0;i<4;i++){
                ivar[i]=(byte)instvec[instVStart++];
            }
            if(typname.equals("NetworkAddress")){
                var = new SnmpNetworkAddress(ivar);
            }
            else{
                var = new SnmpIpAddress(ivar);
            }
        }
        if((leafSyntx.getType() == SnmpAPI.STRING) || 
			(leafSyntx.getType()==SnmpAPI.OPAQUE)) {
            // For String and Opaque indexes, the rest of the suffix forms the value by default. A
            // length prefix is read instead unless the syntax is named MacAddress or the parent of
            // the first node in nodesV has its isImplied field set. Components are cut to bytes,
            // so 300 becomes 44.
            boolean impliedLabel = node.label.startsWith("IMPLIED");
            int ii =0;
            if(node.isImplied()){
                impliedLabel = true;
                ii =1;
            }
            int lengt= instvec.length -instVStart;
            MibNode nodetemp = (MibNode)nodesV.elementAt(0);
            String typname = leafSyntx.name;
            if(MibOperations.jdbc)
                typname = leafSyntx.getName();
            if(!typname.equals("MacAddress")){
                if(nodetemp.getParent().isImplied){
                }
                else{
                    lengt = (int) instvec[instVStart++];
                }
            }
            byte[] ivar = new byte[lengt];
            for(int i=0;i<lengt;i++){
                ivar[i]=(byte)instvec[instVStart++];
            }
            var = new SnmpString(ivar);
        }
        // One value per node, in the same order as nodesV.
        vec.addElement(var);
    }catch(Exception e){
        // Running past the end of the suffix, for example with a length prefix larger than what
        // remains, ends up here and makes the whole decode return null.
        if(MibOperations.errMsg){
            System.err.println(SnmpUtils.getString("Cannot decode instance:")+ " "+in+" : "+e);
        }
        e.printStackTrace();
        return null;
    }
    }
    return vec;
    }
    /**
     * Builds the instance suffix from a list of index values, the reverse of decodeInstanceString.
     * nodesV gives, by position, the node that decides length prefixes, so it needs at least as
     * many elements as in. Returns null for an empty list.
     */
    public int[] encodeInstanceString(java.util.Vector in, java.util.Vector nodesV) throws NumberFormatException{
    // A scratch buffer of 127 components; a longer suffix raises ArrayIndexOutOfBoundsException.
    // Only the used part is copied out at the end.
    int[] instance = new int[127];
    int count=0, count3=0;
    if(in.isEmpty()){
        return null;
    }
    SnmpVar var;
    for(java.util.Enumeration enumer = in.elements(); enumer.hasMoreElements(); ){
        MibNode node = (MibNode)nodesV.elementAt(count3);
        var = (SnmpVar)enumer.nextElement();
        // SnmpUnsignedInt is tested before SnmpInt, and its long value is narrowed to int, so
        // 4294967295 is written as -1.
        if(var instanceof SnmpUnsignedInt)
            instance[count++] =(int)((SnmpUnsignedInt) var).longValue();
        else if(var instanceof SnmpInt)
            instance[count++] =((SnmpInt) var).intValue();
        else{
            // The leading 1 written for a NetworkAddress is the extra component that
            // decodeInstanceString skips.
            if(var instanceof SnmpNetworkAddress){
                instance[count++] = 1;
            }
            if(var instanceof SnmpString)
            {
                int k = 0;
                byte []val = var.toBytes();
                int c = val.length;

                // IP addresses are written as bytes with no length prefix, and other strings
                // consult their node's syntax. If the node is missing or not a string type, only a
                // message is printed, and the bytes are written without a prefix.
                if(var instanceof SnmpIpAddress){
                }
                else {
						
					if(node == null){
						if(MibOperations.errMsg){
							System.err.println(SnmpUtils.getString("Can't find node for this String index in vector :")+" "+var);
						}
					}
					else{
						byte type = node.getSyntax().type;
						if(MibOperations.jdbc)
							type = node.getSyntax().getType();
						if(type != SnmpAPI.STRING){
						if(MibOperations.errMsg){
							System.err.println(SnmpUtils.getString("Node syntax not String type")+" "+node.label);
						}
						}
						else{
							boolean impliedLabel = node.label.startsWith("IMPLIED");
							if(node.getParent().isImplied()){
								impliedLabel = true;
							}
							// A length prefix is written unless the node is implied, or its size
							// is fixed and non-zero. The node is implied if its label starts with
							// IMPLIED or its parent reports isImplied(). SIZE(0..32) "ab" gives
							// 2.97.98, while SIZE(6) writes just the six bytes.
							if((node.getSyntax().getMin() != node.getSyntax().getMax()) && !impliedLabel) {
								instance[count ++] = c;
							}
							else if (!impliedLabel && node.getSyntax().getMin() == 0) {
								instance[count++] = c;
							}
						}
					}
				}
						
                // Bytes are masked to 0..255, so high bytes are not written as negative
                // components.
                for(int j=0 ; j < c ; j++)
                {
                    int ch = val[j] & 0xff;
                    instance[count ++] = ch;
                }
            }
			else if(var instanceof SnmpOID){
                // OIDs get their length first unless the node itself reports isImplied() or has an
                // IMPLIED label, then every sub-identifier. As with strings, a missing or
                // mismatched node only prints a message and skips the prefix.
                int ob[] = (int[])((SnmpOID)var).toValue();
					
				if(node == null){
					if(MibOperations.errMsg){
							System.err.println(SnmpUtils.getString("Can't find node for this OID index in vector :")+" "+var);
						}
					}
				else{
						byte type = node.getSyntax().type;
						if(MibOperations.jdbc)
							type = node.getSyntax().getType();
						if(type != SnmpAPI.OBJID){
						if(MibOperations.errMsg){
							System.err.println(SnmpUtils.getString("Node syntax not OID type")+" "+node.label);
						}
						}
						else{
							boolean impliedLabel = node.label.startsWith("IMPLIED");
							if(node.isImplied()){
								impliedLabel = true;
							}
							if(!impliedLabel)
								instance[count++] = ob.length;
						}
					}
                for(int k=0; k<ob.length; k++)
                    instance[count ++ ] = ob[k];
            }
        }
        count3++;
    }
    // Trims the scratch buffer to the components actually written.
    int tmpobj[] = new int[count];
    for(int k=0; k < count ; k++)
        tmpobj[k] = instance[k];
    return tmpobj;
    }
    /**
     * Always false, so in jdbc mode the BITS check in createVariable is still decided by
     * range.getRange.
     */
    boolean getBITSRange(String value){
        return false;
    }
    /**
     * Adds the range text only for a range declared on this syntax. A range marked
     * preDefinedRange, which readType sets on ranges taken from a base syntax, is left out.
     */
    public String getDescription() {
        if (range != null && !range.preDefinedRange)
		 return getName() + " "+ range.toString() ;
        else return getName() ;
    }
    /**
     * Enumeration values and labels come straight from the range list; both return null when there
     * is no range.
     */
    public int [] getEnumint(){
        if (range != null)
          return range.getEnumint();
        else
            return null;
    }
    public String[] getEnumlabels(){
        if (range != null)
            return range.getEnumlabels();
        else
            return null;
    }
    /**
     * IP-address syntaxes report their own name, so IpAddress and NetworkAddress stay apart, and
     * enumerated octet strings report BITS. Every other type looks up its name by tag in
     * MibOperations.equivName.
     */
    public String getEquivname(){
		byte typ = getType();
		if (typ == SnmpAPI.IPADDRESS)
			return getName();
		else if (typ == SnmpAPI.STRING && isEnumerated())
			return "BITS";
		else return (String) MibOperations.equivName.get(new Byte(typ));
    } 
    /**
     * -1 means no such label or no range at all; createVariable relies on this value.
     */
    public int getInt(String label){
        if(range != null)
          return range.getEnumInt(label);
        else 
            return -1;
    }
    /**
     * Null when the value has no label or there is no range.
     */
    public String getLabel(int value){
        if(range != null)
          return range.getLabel(value);
        else 
            return null;
    }
    /**
     * With a range list, this is the largest upper bound among its first rangecount ranges, or the
     * largest listed value for enumerations. Ranges 1..5 and 10..20 give 20, and values {1, 2, 7}
     * give 7; without a range list, it is the MAX field.
     */
    public long getMax() { 
        if(range == null)
            return MAX;
        if(isRanged()){
            long res = range.max[0];
            for(int i=0 ; i< range.rangecount; i++){
                if(range.max[i] > res)
                    res = range.max[i];
            }
            return res;
        }
        long res = range.values[0];
        for(int i=0; i<range.values.length ; i++){
            if(range.values[i] > res)
                res = range.values[i];
        }
        return res;
        
    }
    /**
     * Mirrors getMax with lower bounds or the smallest enumerated value; ranges 1..5 and 10..20
     * give 1.
     */
    public long getMin() { 
        if(range == null)
            return  MIN;
        if(isRanged()){
            long res = range.min[0];
            for(int i=0 ; i< range.rangecount; i++){
                if(range.min[i] < res)
                    res = range.min[i];
            }
            return res;
        }
        long res = range.values[0];
        for(int i=0; i<range.values.length ; i++){
            if(range.values[i] < res)
                res = range.values[i];
        }
        return  res;
    }
    public String getName() { return name;  }
    RangeList getRange(){ 
        return range;
    }
     /**
      * One string per range entry: "min .. max" for true ranges, or the single value followed by a
      * space for others. Null when there is no range or the list is not ranged.
      */
     public String[] getRangeItems(){
        String[] ranges ;
        if(range != null){ 
            ranges = null;
            if(isRanged()){
            ranges = new String[range.rangecount] ;
                for(int i=0; i <range.rangecount ; i++){
                    if(range.rangetype[i] == true)
                        ranges[i] = ""+range.min[i]+" .. "+range.max[i] ;
                    else
                        ranges[i] = ""+range.max[i] + " ";
                }
              return ranges;
              }
        }
        return null;
     }
    /**
     * Gives a byte length for strings and a fixed width for numeric and address types, and stores
     * the result in the size field. The type field is refreshed from the chain first.
     */
    public int getSize() { 
        type = getType();
        if(type == SnmpAPI.STRING || type == SnmpAPI.OPAQUE){
			// In jdbc mode, a ranged string uses its largest size bound.
			if(MibOperations.jdbc && getRangeItems() != null)
                return new Long(getMax()).intValue();
            // With a range, or with an enumeration in jdbc mode, non-BITS strings take their
            // largest bound. With neither, the stored size field is returned, which is
            // Integer.MAX_VALUE unless set.
            if(range != null || (MibOperations.jdbc && isEnumerated())){
                if(getEquivname().equals("BITS")){
                    if(MibOperations.jdbc)
                        size = getEnumlabels().length;
                    else
                        size = range.values.length;
                    // BITS need one octet per eight labels, rounded up: 10 labels give (10 + 7) /
                    // 8 = 2 octets. createVariable uses this for bit weights and hex padding.
                    size =( size + 7)/8;
                    return size;
                }
                else size = new Long(getMax()).intValue();
            }
            return size;
        }
        else 
        if(type == SnmpAPI.INTEGER || type == SnmpAPI.UINTEGER32){
            // Integer types give 4, Gauge, Counter and TimeTicks 8, Counter64 16 and IpAddress 4;
            // other tags return the stored size.
            size = 4;
        }
        else if(type == SnmpAPI.GAUGE || type == SnmpAPI.COUNTER || type == SnmpAPI.TIMETICKS){
            size = 8;
        }
        else if(type == SnmpAPI.COUNTER64){
            size = 16;
        } else if(type == SnmpAPI.IPADDRESS){
            size = 4;
        }
        return size;
    } 
	
	// Maps a parser node type to its SNMP type tag.
	static byte getSnmpType(int type){
        // Several numeric case labels map to the same tags as the named constants beside them;
        // unlisted codes return -1.
        switch(type){
            case OBJECT_IDENTIFIER:
                return SnmpAPI.OBJID;
            case INTEGER:
            case 65:
                return SnmpAPI.INTEGER;
            case 66:
                return SnmpAPI.UNSIGNED32;
            case GAUGE:
            case 68:
                return SnmpAPI.GAUGE;
            case COUNTER:
            case 70:
                return SnmpAPI.COUNTER;
            case TIMETICKS:
                return SnmpAPI.TIMETICKS;
            case 72:
                return SnmpAPI.COUNTER64;
            case OCTETSTRING:
                return SnmpAPI.STRING;
            case IPADDRESS:
            case NETWORKADDRESS:
                return SnmpAPI.IPADDRESS;
            case OPAQUE:
                return SnmpAPI.OPAQUE;
            case 100:
                return SnmpAPI.BITSTRING;
            case NULL:
                return SnmpAPI.NULLOBJ;
            default:
                return -1;
        }
    }
    /**
     * Follows the syntax links recursively to the syntax that points to itself. A loop that never
     * reaches such a syntax would recurse until StackOverflowError.
     */
    public LeafSyntax getSyntax() {
        if(syntax != this)
            return syntax.getSyntax(); 
        else 
	    return this;
    } 
    /**
     * Stores the resolved syntax's tag in this object's type field. If that tag is 0, the next
     * link's own type field is returned instead, without being stored.
     */
    public byte getType(){
        type = getSyntax().type;
        if(type == 0)
            return syntax.type;
        else
            return type;
    }
    /**
     * Splits the code by its high nibble: 0x4_ picks numericStr and 0x6_ picks alphaStr by the low
     * nibble, so 0x43 gives numericStr[3]. Code 1 gives the object identifier name, and anything
     * else returns null, which makes readType skip the generic TC lookup.
     */
    static String getTypeStr(int i){
       if(( i & 0xf0) == 0x40){ 
            return MIBConstants.numericStr[i & 0xf];
       }
       else if(( i & 0xf0) == 0x60){
            return MIBConstants.alphaStr[i & 0xf];
       }
       else if(i == 1){
                return "OBJECT IDENTIFIER";
       }
       else{ 
            if(MibOperations.errMsg) System.err.println(SnmpUtils.getString("ASSERT:Wrong type:")+i+SnmpUtils.getString(". Verify code."));
       }
       return null;
    }
	/**
	 * Only clears addSizeTag on the range list of integer-like types; MIN and MAX are not changed
	 * here.
	 */
	void initializeMINandMAXvalues(){
        if((type == SnmpAPI.GAUGE || type == SnmpAPI.UNSIGNED32 
            || type == SnmpAPI.INTEGER || type == SnmpAPI.UINTEGER32 
            || type == SnmpAPI.TIMETICKS) && range != null){
            range.addSizeTag = false;
        }
	}
    /**
     * True only for a range declared on this syntax, not one marked as predefined.
     */
    public boolean isConstrained(){
        if(range != null)
            return !range.preDefinedRange;
        return false;
    }
    public boolean isEnumerated(){
        if(range != null){
            return range.isEnumerated();
        }
        return false;
    }
    public boolean isRanged(){
        if(range != null){
            return range.isRanged();
        }
        return false;
    }
    /**
     * Accepts 'digits'H or 'digits'B (a backquote may stand for the quote) and returns decimal
     * text. For Counter64 the value comes back as hex digits so the caller can parse it past the
     * long range. A quoted value with no H or B suffix throws IllegalArgumentException; an
     * unquoted one returns null.
     */
    private String parseHexFormat(String in) throws IllegalArgumentException{
		// Null input and unquoted input both return null, so callers fall back to decimal parsing.
		if(in == null) 
		 return null;
		in=new StringBuffer(in).toString();
		if(!(in.startsWith("'") || in.startsWith("`")))
		 return null;
    	int ln=in.length();
    	char pad;
    	// The closing quote must be the next-to-last character. Text shorter than three
    	// characters, or without that quote, is rejected, so "'1F'" with no suffix throws.
    	if((ln-2) > 0){
			if (in.charAt(ln-2) == '\'' || in.charAt(ln-2) == '`') {
				pad=in.charAt(ln-1);
				in=in.substring(1,ln-2);
			}else{
				throw new IllegalArgumentException();
			}
    	}
    	else{
			throw new IllegalArgumentException();
		}
		// For most types the digits are converted to decimal text: "'1F'H" gives "31" and "'101'B"
		// gives "5". The type field decides the Counter64 case, so it must be resolved before this
		// is called.
		switch(pad){
			case 'h':
			case 'H':
			    // Counter64 keeps hex digits, and binary is converted to hex, because the value
			    // may not fit in a long; createVariable reads the result in radix 16.
			    if(type == SnmpAPI.COUNTER64)
			        return in;
			    else
				    return Long.toString(Long.parseLong(in,16));
			case 'b':
			case 'B':
				if(type == SnmpAPI.COUNTER64)
				    return new BigInteger(in,2).toString(16);
			      else
				return Long.toString(Long.parseLong(in,2));
		default :
			throw new IllegalArgumentException();
		}
	}
    /**
     * Computes 2 to the power i by repeated doubling. An i of 0 or less gives 1, 62 gives the
     * largest positive power, 63 overflows to Long.MIN_VALUE, and 64 or more gives 0.
     */
    long power(int i){
        long j = 1L;
        for(int k = 0; k<i; k++){
            j *= 2;
        }   
        return j;
    }
    /**
     * Builds the syntax for a parsed MIB node or textual convention. The type's generic TC is
     * looked up in genericTcList, named TCs are resolved through the module or queued in
     * unResolvedTCList, and a declared range is merged with the inherited one. When obj is a
     * MibTC, its range and type fields are updated along the way.
     */
    static LeafSyntax readType(BaseSyntax base,Object obj,MibModule obdef){
        int type = base.getType();
        MibOperations.debugPrint(SnmpUtils.getString("Parent Object class :")+obj.getClass() + " : "+ obj,MibOperations.ALL_MESSAGES);
        MibOperations.debugPrint(SnmpUtils.getString("SYNTAX :")+" "+getTypeStr(type),MibOperations.ALL_MESSAGES);
        // usesTC means the syntax refers to a textual convention by name, and that name is used in
        // every TC lookup below.
        boolean usesTC = base instanceof SyntaxTextualConvention;
        //each MIB node or TC is supposed to have a syntax 
        //this syntax can point to a TC object or a TC can be directly be a MIB node 
        //for e.g.Ip address is a textual convention and it also a MIB type ..!!!
        String tcName = null;
        if(usesTC){
            tcName = ((SyntaxTextualConvention)base).getName();
            MibOperations.debugPrint(SnmpUtils.getString("Using Textual Convention :")+tcName, MibOperations.ALL_MESSAGES);
        }
        boolean usesRange = base.getRange() != null ;
        LeafSyntax tempSyntax = null;
        RangeList rangedList = null;
        //generic TC is a textual convention that has the same name as the type e.g.for IpAddress !!!        
        tempSyntax = (getTypeStr(type) != null)?(LeafSyntax) obdef.mibOps.genericTcList.get(getTypeStr(type)): null;
        // Marks a MibTC caller, whose own range and type fields are set from the syntax being
        // built.
        boolean breakloop = obj instanceof MibTC;
        boolean removeIt = false;
        // Without a generic TC, only references to a named textual convention are handled; every
        // other type returns null.
        if(tempSyntax == null){
            // now if there is no generic TC ; then there are several possibilities-:
            // Possibility 1 : type is a pure primitive type and cannot have TC but can have range e.g.:
            // exampleType   ::= INTEGER, then this type cannot have a generic TC but can use a range
            // Possibility 2 : type can have textual convention and can also have range e.g. :
            // doorType ::= INTEGER { open (1), close (2); doorType cannot have generic TC but TC 
            // "Door" can be assigned to it along with a range
            switch(type){
                case TEXTUAL_CONVENTION:
                    //this is a Textual convention ;but not possibility 1.
                    if(!usesTC) {
				    	MibOperations.debugPrint(SnmpUtils.getString("This is not a TC strangely .. for object ")+obj,MibOperations.CRITICAL_MESSAGES);
                    }else{
                        LeafSyntax stx = obdef.getMibTC(tcName);
                        //this macro has not been parsed yet..!!
                        if(stx == null){
			    			MibOperations.debugPrint(SnmpUtils.getString("Found a link to an unresolved TC :")+" "+tcName+SnmpUtils.getString(".. for node")+" "+obj, MibOperations.CRITICAL_MESSAGES);
                            // The referring object is added to the list kept under the TC name in
                            // unResolvedTCList, and the list is created on first use.
                            Vector vec = (Vector) obdef.unResolvedTCList.get(tcName);
                            if(vec == null){
                                vec = new Vector();
                                obdef.unResolvedTCList.put(tcName,vec);
                            }    
                            vec.addElement(obj);
                            // A placeholder with type 0 that carries only the TC name; removeIt
                            // makes the end of the method return it without cloning.
                            tempSyntax = new LeafSyntax();
                            removeIt = true;
                            tempSyntax.name = tcName;
                            tempSyntax.equivName = tempSyntax.name;
                        }
                        else{
                            // An already defined TC is used as is and cloned later, because
                            // removeIt stays false.
                            tempSyntax = stx;
                            if (breakloop) ((MibTC)obj).range=tempSyntax.range;                            
                        }
                    }
                    break;
                default: //types for which we donot have any Textual Convention ..e.g. NULL
				MibOperations.debugPrint(SnmpUtils.getString("Funny results: Examine this case :")+" "+obj,MibOperations.CRITICAL_MESSAGES);
                return null;
            }
        }        
        else{
            // A named TC based on a generic TC. If the name is new, a renamed clone of the generic
            // is made and registered; if it is known, a clone of that TC is retyped to the
            // generic's tag.
            if(usesTC){
                //one more possibility is the Textual Convention which has 
                // proper name but the base class is the generic Textual Convention..!!
                LeafSyntax stx = obdef.getMibTC(tcName);
                if(stx == null){
                        // derive a renamed copy of the generic TC and register it
                        try {
                            // Cloning leaves the shared generic entry unchanged. equivName records
                            // the generic's name before the copy takes the TC name, and its range
                            // is marked predefined so getDescription leaves it out.
                            tempSyntax = (LeafSyntax)tempSyntax.clone();
                        tempSyntax.equivName = tempSyntax.name;
                        tempSyntax.name = tcName;
                        if(tempSyntax.range != null){
                            tempSyntax.range.preDefinedRange = true;
                        }  
                        if (breakloop) 
                        { 
                        		((MibTC)obj).range=tempSyntax.getRange();
                        		((MibTC)obj).type=tempSyntax.getType();
                        }
                        // The copy is registered only if nothing is stored under that name yet, so
                        // the first definition wins.
                        if(obdef.mibOps.genericTcList.get(tcName) == null){
                            obdef.mibOps.genericTcList.put(tcName, tempSyntax);
                        }

						} catch (CloneNotSupportedException e) {
							MibOperations.debugPrint(SnmpUtils.getString("Error cloning syntax :")+" "+e,MibOperations.CRITICAL_MESSAGES);
						}
                
                }
                else{
                // Read before tempSyntax is replaced by the clone below.
                byte tmpType = tempSyntax.getType();
                	
					// the resolved TC takes the type of the generic base syntax
					try {
						tempSyntax = (LeafSyntax)stx.clone();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
					// The registered TC and its base syntax are retyped too, not just the clone,
					// so later lookups see the generic's tag.
					stx.syntax.type = tmpType;
					stx.type = tmpType;
					tempSyntax.syntax.type = tmpType;
					if (breakloop) ((MibTC)obj).range=tempSyntax.getRange();                            
					// Without a range of its own, the inherited range is marked predefined so it
					// is not treated as declared here.
					if (!usesRange && tempSyntax.getRange() != null) tempSyntax.getRange().preDefinedRange = true;
					// Skips the final clone; the clone made above is returned with the merged
					// range, if any.
					removeIt = true;
                }
            }
            else{
                //type points to the TC .. hmm.. 
				if (breakloop)
				{
					((MibTC)obj).range=tempSyntax.getRange();
					((MibTC)obj).type=tempSyntax.getType();
				}
            }
        }
        int lvl = 0;
        if(usesRange){
            // A declared range is combined with the range inherited from the chosen syntax. A
            // MibTC caller receives the combined list itself, while the returned syntax gets a
            // clone of it.
            rangedList = RangeList.getInstance(base.getRange(),tempSyntax.getRange());
            lvl =1;
            if(breakloop) ((MibTC)obj).range=rangedList; 
        }
        //Now we have all the ranges that are required ;
        if(!removeIt){
            // tempSyntax may be a shared registry entry or a defined TC here, so it is cloned
            // before the merged range is attached.
            try {
                tempSyntax = (LeafSyntax)tempSyntax.clone();
                if(usesRange)
                tempSyntax.range =(RangeList) rangedList.clone();
            } catch (CloneNotSupportedException e) {
			MibOperations.debugPrint(SnmpUtils.getString("Error cloning syntax :")+" "+e,MibOperations.CRITICAL_MESSAGES);
            }
            tempSyntax.initializeMINandMAXvalues();
            return tempSyntax;
        }
        try {
            // Placeholders and retyped clones are already separate copies; they only take a clone
            // of the merged range when there is one.
            if(tempSyntax != null && rangedList != null)
                tempSyntax.range =(RangeList) rangedList.clone();
            tempSyntax.initializeMINandMAXvalues();
        } catch (CloneNotSupportedException e) {
        }
        return tempSyntax;
    }
    
    /**
     * Resolves the syntax the same way as the BaseSyntax form, but reads the description from a
     * stream. Unlike that form, it also sets the clone's own type when retyping a known TC, and at
     * the end it initializes only when a merged range is attached.
     */
    static LeafSyntax readType(DataInputStream dis,Object obj,MibModule obdef)throws IOException {
        // The reads follow a fixed order that the stream must match: type code, usesTC flag, TC
        // name only if that flag is set, usesRange flag, then the range data read by
        // RangeList.getInstance.
        int type = dis.readInt();
        MibOperations.debugPrint(SnmpUtils.getString("Parent Object class :")+obj.getClass() + " : "+ obj,MibOperations.ALL_MESSAGES);
        MibOperations.debugPrint(SnmpUtils.getString("SYNTAX :")+" "+getTypeStr(type),MibOperations.ALL_MESSAGES);
        boolean usesTC = dis.readBoolean();
        //each MIB node or TC is supposed to have a syntax 
        //this syntax can point to a TC object or a TC can be directly be a MIB node 
        //for e.g.Ip address is a textual convention and it also a MIB type ..!!!
        String tcName = null;
        if(usesTC){
            tcName = dis.readUTF();
            MibOperations.debugPrint(SnmpUtils.getString("Using Textual Convention :")+tcName, MibOperations.ALL_MESSAGES);
        }
        boolean usesRange = dis.readBoolean();
        LeafSyntax tempSyntax = null;
        RangeList rangedList = null;
        //generic TC is a textual convention that has the same name as the type e.g.for IpAddress !!!        
        tempSyntax = (getTypeStr(type) != null)?(LeafSyntax) obdef.mibOps.genericTcList.get(getTypeStr(type)): null;
        boolean breakloop = obj instanceof MibTC;
        boolean removeIt = false;
        if(tempSyntax == null){
            // now if there is no generic TC ; then there are several possibilities-:
            // Possibility 1 : type is a pure primitive type and cannot have TC but can have range e.g.:
            // exampleType   ::= INTEGER, then this type cannot have a generic TC but can use a range
            // Possibility 2 : type can have textual convention and can also have range e.g. :
            // doorType ::= INTEGER { open (1), close (2); doorType cannot have generic TC but TC 
            // "Door" can be assigned to it along with a range
            switch(type){
                case TEXTUAL_CONVENTION:
                    //this is a Textual convention ;but not possibility 1.
                    if(!usesTC) {
			    		MibOperations.debugPrint(SnmpUtils.getString("This is not a TC strangely .. for object")+" "+obj,MibOperations.CRITICAL_MESSAGES);
                    }else{
                        LeafSyntax stx = obdef.getMibTC(tcName);
                        //this macro has not been parsed yet..!!
                        if(stx == null){
			    			MibOperations.debugPrint(SnmpUtils.getString("Found a link to an unresolved TC : ")+tcName+SnmpUtils.getString(".. for node")+" "+obj, MibOperations.CRITICAL_MESSAGES);
                            Vector vec = (Vector) obdef.unResolvedTCList.get(tcName);
                            if(vec == null){
                                vec = new Vector();
                                obdef.unResolvedTCList.put(tcName,vec);
                            }    
                            vec.addElement(obj);
                            tempSyntax = new LeafSyntax();
                            removeIt = true;
                            tempSyntax.name = tcName;
                            tempSyntax.equivName = tempSyntax.name;
                        }
                        else{
                            tempSyntax = stx;
                            if (breakloop) ((MibTC)obj).range=tempSyntax.range;                            
                        }
                    }
                    break;
                default: //types for which we donot have any Textual Convention ..e.g. NULL
				MibOperations.debugPrint(SnmpUtils.getString("Funny results: Examine this case :")+" "+obj,MibOperations.CRITICAL_MESSAGES);
                return null;
            }
        }        
        else{
            if(usesTC){
                //one more possibility is the Textual Convention which has 
                // proper name but the base class is the generic Textual Convention..!!
                LeafSyntax stx = obdef.getMibTC(tcName);
                if(stx == null){
                        // derive a renamed copy of the generic TC and register it
                        try {
                            tempSyntax = (LeafSyntax)tempSyntax.clone();
                        tempSyntax.equivName = tempSyntax.name;
                        tempSyntax.name = tcName;
                        if(tempSyntax.range != null){
                            tempSyntax.range.preDefinedRange = true;
                        }  
                        if (breakloop) 
                        { 
                        		((MibTC)obj).range=tempSyntax.getRange();
                        		((MibTC)obj).type=tempSyntax.getType();
                        }
                        if(obdef.mibOps.genericTcList.get(tcName) == null){
                            obdef.mibOps.genericTcList.put(tcName, tempSyntax);
                        }

						} catch (CloneNotSupportedException e) {
							MibOperations.debugPrint(SnmpUtils.getString("Error cloning syntax :")+" "+e,MibOperations.CRITICAL_MESSAGES);
						}
                
                }
                else{
                byte tmpType = tempSyntax.getType();
                	
					// the resolved TC takes the type of the generic base syntax
					try {
						tempSyntax = (LeafSyntax)stx.clone();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
					stx.syntax.type = tmpType;
					stx.type = tmpType;
					tempSyntax.syntax.type = tmpType;
					tempSyntax.type = tmpType;
					if (breakloop) ((MibTC)obj).range=tempSyntax.getRange();                            
					if (!usesRange && tempSyntax.getRange() != null) tempSyntax.getRange().preDefinedRange = true;
					removeIt = true;
                }
            }
            else{
                //type points to the TC .. hmm.. 
				if (breakloop)
				{
					((MibTC)obj).range=tempSyntax.getRange();
					((MibTC)obj).type=tempSyntax.getType();
				}
            }
        }
        int lvl = 0;
        if(usesRange){
            // Reads the declared range from the stream and merges it with the inherited one.
            rangedList = RangeList.getInstance(dis,tempSyntax.getRange());
            lvl =1;
            if(breakloop) ((MibTC)obj).range=rangedList; 
        }
        //Now we have all the ranges that are required ;
        if(!removeIt){
            try {
                tempSyntax = (LeafSyntax)tempSyntax.clone();
                if(usesRange)
                tempSyntax.range =(RangeList) rangedList.clone();
            } catch (CloneNotSupportedException e) {
			MibOperations.debugPrint(SnmpUtils.getString("Error cloning syntax :")+" "+e,MibOperations.CRITICAL_MESSAGES);
            }
            tempSyntax.initializeMINandMAXvalues();
            return tempSyntax;
        }
        try {
            if(tempSyntax != null && rangedList != null){
                tempSyntax.range =(RangeList) rangedList.clone();
                tempSyntax.initializeMINandMAXvalues();
            }
        } catch (CloneNotSupportedException e) {
        }
        return tempSyntax;
    }
	void setEquivname(String name){ this.equivName = name;  }
    void setMax(long MAX) { this.MAX =  MAX ;  }
    void setMin(long MIN) { this.MIN = MIN  ;  }               
    void setName(String name) { this.name = name ;  }
    void setRange(RangeList range){ this.range = range ;  }
    void setSize(int size) { this.size = size ;  } 
    /**
     * Linking to another syntax makes getSyntax, getType and clone resolve through it.
     */
    void setSyntax(LeafSyntax syntax){ this.syntax = syntax ;  }
    void setType(byte type) { this.type = type ;  }
    /**
     * Splits on dots into longs. StringTokenizer skips empty pieces, so "1..2" gives {1, 2} and an
     * empty string gives an empty array; a non-numeric piece throws NumberFormatException.
     */
    static long[] stringToArray(String instance){
        StringTokenizer stringtokenizer = null;
        stringtokenizer = new StringTokenizer(instance, ".");	    
	    long ar[] = new long[stringtokenizer.countTokens()];
	    int i = 0;	    
	    while(stringtokenizer.hasMoreTokens()){
	        ar[i] = Long.parseLong(stringtokenizer.nextToken("."));
	        i++;
	    }
	    return ar;    
    }
    /**
     * Just the name, which is null for a syntax built by the default constructor until one is set.
     */
    public String toString() { return name; }
    public String toTagString() { return getDescription(); }
}
