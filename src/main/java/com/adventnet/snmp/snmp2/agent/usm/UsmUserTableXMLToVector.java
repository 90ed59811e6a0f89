/*
 * Stores the agent's USM user table as XML and loads it back; each row element holds column
 * elements whose name and value attributes follow columnNames. The constructor resolves the file,
 * UsmUserTable.xml by default, under a conf directory and loads it at once, adding one user per
 * row through the handler's createAndAddUSMUserEntry. writeIntoFile takes the handler's current
 * vector, turns each USMUserEntry field into text with getColumnValue and builds a fresh tree.
 * Passwords are kept in a reversible hex form that depends on the security name, keys as octet
 * strings and protocols by name. On load, passwords become keys derived with the agent's engine
 * ID.
 */
package com.adventnet.snmp.snmp2.agent.usm;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.utilities.common.UpdateListener;
import com.adventnet.utilities.xml.dom.XMLDataReader;
import com.adventnet.utilities.xml.dom.XMLDataWriter;
import com.adventnet.utilities.xml.dom.XMLNode;
import com.adventnet.utils.agent.utils;

import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

class UsmUserTableXMLToVector implements UpdateListener
{
    //The mib structure objects of the respective columns.
    final static int USMUSERSECURITYNAME = 1;
    /**
     * Each constant equals the 1-based position of its name in columnNames, the value getColumnId
     * returns.
     */
    final static int USMUSERSECURITYLEVEL = 2;
    final static int USMUSERCLONEFROM = 3; 
    final static int USMUSERAUTHPROTOCOL = 4;
    final static int USMUSERPRIVPROTOCOL = 5;
    final static int USMUSERPUBLIC = 6;
    final static int USMUSERAUTHPASSWORD = 7;
    final static int USMUSERAUTHKEY = 8;
    final static int USMUSERPRIVPASSWORD = 9;
    final static int USMUSERPRIVKEY= 10;
    final static int USMUSERSTORAGETYPE= 11;
    final static int USMUSERSTATUS= 12;


    /**
     * Contains an array of names of the columns in file to be read.
     */
    final static String columnNames[] = { "usmUserSecurityName","usmUserSecurityLevel","usmUserCloneFrom","usmUserAuthProtocol","usmUserPrivProtocol", "usmUserPublic", "usmUserAuthPassword", "usmUserAuthKey", "usmUserPrivPassword", "usmUserPrivKey", "usmUserStorageType", "usmUserStatus" };


    /**
     * Directory of the file to be read from.
     */
    private String dirStr = null;

    /**
     * Name of the file to be read from.
     */
    private String fileName = null;

    /**
     * Path of the file to be read from.
     */
    private String name = null;    

    /**
     * Entries written by the last writeIntoFile; taken from the handler on each write and null
     * before the first.
     */
    private Vector tableVector = null;

    /**
     * Reference to the handler of the table to be read.
     */
    private UsmUserTableRequestHandler handler = null; 
    
    /**
     * Linear search giving the 1-based position, e.g. "usmUserAuthProtocol" gives 4. An unknown or
     * null name gives -1, which matches no case in the switches, so that column is ignored.
     */
    public static int getColumnId(String column_name)
    {
        for ( int column = 0 ; column < columnNames.length ; column++ )
        {
            if( columnNames[column].equals( column_name ) )
                return column + 1;
        }
        return -1;
    }

    /**
     * Key columns come back as raw byte arrays and the other columns as strings. An unknown column
     * or an absent public value or password yields null, and any exception is printed and also
     * yields null.
     */
    public Object getColumnValue( USMUserEntry elem , String colname)
    {
         Object value = null; 
        int col = getColumnId(colname);
        try 
        {
            switch(col)
            {
                case USMUSERSECURITYNAME:
                    value = ""+ new String(elem.getSecurityName());
                    break;

                case USMUSERSECURITYLEVEL:
                    value = ""+elem.getSecurityLevel();
                    break;

                case USMUSERCLONEFROM:
                    value = ""+utils.intArrayToString(elem.getUserCloneFrom());
                    break;

                case USMUSERAUTHPROTOCOL:
                    value = getAuthProtocolString(elem.getAuthProtocol());
                    break;
                case USMUSERPRIVPROTOCOL:
                    value = getPrivProtocolString(elem.getPrivProtocol());
                    break;
                case USMUSERPUBLIC:
                    // BigInteger(byte[]) reads the bytes as signed two's complement, so a leading
                    // byte of 0x80 or more gives a hex string starting with "-". readFromFile
                    // parses that string back with radix 16.
                    if( elem.getUserPublic() != null )
                        value = new java.math.BigInteger(elem.getUserPublic()).toString(16);
                    break;
                case USMUSERAUTHPASSWORD:
                    // The encoding mixes in the security name's length, so a stored password
                    // decodes to the same bytes only under a name of the same length.
                    if( elem.getAuthPassword() != null )
                        value = encryptPassword(elem.getAuthPassword(),elem.getSecurityName());
                    break;    
                case USMUSERAUTHKEY:
                    value = elem.getAuthKey();
                    break;
                case USMUSERPRIVPASSWORD:
                    if( elem.getPrivPassword() != null )
                        value = encryptPassword(elem.getPrivPassword(),elem.getSecurityName());
                    break;
                case USMUSERPRIVKEY:
                    value = elem.getPrivKey();
                    break;
                case USMUSERSTORAGETYPE:
                    value = ""+elem.getStorageType();
                    break;
                case USMUSERSTATUS:
                    value = ""+elem.getUserStatus();
                    break;
            }
        }catch(Exception e){System.out.println("Exception"+e.getMessage());}  
        return value;
    }

    /**
     * Constructor.
     * @param dirStr Not used; the directory is derived from the agent directory.
     * @param fileName Name of the file, or null for the default one.
     * @param tableObj Handler of the table.
     */
    public UsmUserTableXMLToVector( String dirStr , String fileName , UsmUserTableRequestHandler tableObj )
    {
        // Uses conf under the agent directory, or a relative conf when none is set, and creates it
        // if missing so later writes have a target.
        String agStr = AgentUtil.getAgentDir();
        if ( agStr != null )
        {
            this.dirStr = agStr + File.separator + "conf" ;
        }
        else
        {
            this.dirStr = "conf";
        }
        if ( fileName == null )
            this.fileName = "UsmUserTable.xml" ;
        else
            this.fileName = fileName                 ;
        File dirFile = new File( this.dirStr );
        if( !dirFile.exists() )
        {
            dirFile.mkdirs();
        }
        this.name = this.dirStr + File.separator + this.fileName ;
        handler = tableObj                                              ; 
        try
        {
            // Load failures, including a missing file, are printed and swallowed, so construction
            // still completes and any rows added before the failure stay in the handler.
            readFromFile();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the user entries from the file and adds them to the table handler.
     */
    public void readFromFile() throws Exception
    {
        // fails if the file cannot be opened for reading
        RandomAccessFile fout = new RandomAccessFile( name , "r" );
        fout.close();
        XMLDataReader reader  =  new XMLDataReader( name.trim() , false);

        // Keys derived from passwords depend on this engine ID, so the same file loaded by an
        // agent with a different engine ID yields different keys.
        byte[] engineId =  handler.getAgentRef().getSnmpAPI().getSnmpEngineID();
        Vector nodes = reader.getRootChildNodes();  
	String securityName = null;
        Integer protocol = null;
        Integer level = new Integer(0);
        String userCloneFrom = null;
        Integer authProtocol = null;
        Integer privProtocol = null;
        String userPublic = null;
        String authPassword = null;
        String privPassword = null;
        Integer storageType = new Integer(SnmpAPI.NONVOLATILE);
        Integer userStatus = new Integer(SnmpAPI.ACTIVE);
        byte[] authKey = null;
        byte[] privKey = null;
        String[] attValues = null;
        String[] attNames = null;
        
        for ( Enumeration e = nodes.elements(); e.hasMoreElements();)
        {
            XMLNode rowNode = (XMLNode)e.nextElement() ;
            // Only element children of the root named row, in any case, are read; other nodes are
            // skipped.
            if ( rowNode.getNodeType() == XMLNode.ELEMENT )
            {
	          if ( rowNode.getNodeName().equalsIgnoreCase("row") ) 
	            {
            		USMUserEntry entry = new USMUserEntry();
                        // Resets every field per row so values never carry over from the previous
                        // row. Absent columns default to security level 0, NONVOLATILE storage and
                        // ACTIVE status.
                        securityName = null; level = new Integer(0); userCloneFrom = null;
                        authProtocol = null; privProtocol = null; userPublic = null;
                        authPassword = null; privPassword = null; authKey = null; privKey = null;
                        storageType = new Integer(SnmpAPI.NONVOLATILE); userStatus = new Integer(SnmpAPI.ACTIVE);
                        Enumeration columnEnum = rowNode.children();
                        while ( columnEnum.hasMoreElements() )
                        { 
                             XMLNode node = (XMLNode)columnEnum.nextElement() ;
                             Hashtable hash = node.getAttributeList() ;
			     // The column is identified by its name attribute; a name not in columnNames falls
			     // through the switch without effect.
			     String nname = (String)hash.get("name");
			     String value =(String)hash.get("value");
                             int intArr[] = {0};
                             switch( getColumnId(nname) )
                             {
                                 case USMUSERSECURITYNAME:
                                     securityName = new String(value);          
                                     break;
                                 case USMUSERSECURITYLEVEL:
                                     level = new Integer(Integer.parseInt(value));
                                     break;
                                 case USMUSERCLONEFROM:
                                     userCloneFrom = new String(value);
                                     int [] chkUserCloneFrom = utils.stringToIntArray( userCloneFrom );
                                     break;
                                 case USMUSERAUTHPROTOCOL:
                                     authProtocol = getAuthProtocolInteger(value);
                                     break;
                                 case USMUSERPRIVPROTOCOL:
                                     privProtocol = getPrivProtocolInteger(value);
                                     break;
                                 case USMUSERPUBLIC:
                                     // An empty value leaves userPublic null; otherwise the hex
                                     // text is parsed and its two's-complement bytes become the
                                     // string, e.g. "1f" gives the single byte 0x1f.
                                     if( value.equals("") )
                                         break;
                                     java.math.BigInteger publicInt = new java.math.BigInteger(value,16);
            		             byte[] tmpByteArray = publicInt.toByteArray();
            		             userPublic = new String(tmpByteArray);	 
                                     break;
                                 case USMUSERAUTHPASSWORD:
                                     // Columns are handled in document order, so the auth protocol
                                     // and security name must already be set when this column
                                     // arrives; writeIntoFile's column order satisfies this. With
                                     // NO_AUTH or an empty value no key is derived.
                                     if ( authProtocol.intValue() == USMUserEntry.NO_AUTH || value.equals(""))
            		     		authKey =  null;
						else
            					{ 
							authPassword = new String( decryptPassword(value , securityName.getBytes()));	
            		     				if( authPassword != null ) 
									authKey = USMUtils.password_to_key(authProtocol,authPassword.getBytes(),authPassword.getBytes().length,engineId);
            					}
                                     break;    
                                 // This column follows the password column in the written order,
                                 // so a non-empty stored key replaces the key derived from the
                                 // password, while an empty one keeps it.
                                 case USMUSERAUTHKEY:
                                     if ( authProtocol.intValue() == USMUserEntry.NO_AUTH )
                                            authKey = null;
                                     else
                                     {
                                        if( !value.equals("") )
                                            authKey = getKeyByteArray( value );
                                     }
                                     break;
                                 case USMUSERPRIVPASSWORD:
					//private is selected and priv password is present then convert password to private key.
					if ( privProtocol.intValue() == USMUserEntry.NO_PRIV || value.equals(""))
            		     			privKey = null;
					else
            				{
							// Decoded with the same security name used when it was written,
							// reversing encryptPassword.
							privPassword = new String( decryptPassword(value , securityName.getBytes()));	
            		     					if( privPassword != null )
                                                                {
            		     					    	privKey =  USMUtils.password_to_key(authProtocol,privPassword.getBytes(),privPassword.getBytes().length,engineId);
								// with SHA authentication only the first 16 bytes of the key are used
							        if(authProtocol.intValue() == USMUserEntry.SHA_AUTH)
							        {
							         	// For example a 20-byte key from SHA is cut to its first
							         	// 16 bytes.
							         	byte[] tmpExt = new byte[16];
							         	System.arraycopy(privKey, 0, tmpExt, 0, 16);
								 	privKey = tmpExt;
							        }
                                                                }
				        }
                                     break;
                                 // As with the auth key, a non-empty stored private key overrides
                                 // one derived from the private password.
                                 case USMUSERPRIVKEY:
                                     if ( privProtocol.intValue() == USMUserEntry.NO_PRIV )
                                            privKey = null;
                                     else
                                     {
                                        if( !value.equals("") )
                                            privKey = getKeyByteArray( value );
                                     }
                                     break;
                                 case USMUSERSTORAGETYPE:
                                     // A non-numeric value throws NumberFormatException out of
                                     // readFromFile, ending the load; rows already handed to the
                                     // handler stay, and later rows are not added.
                                     storageType = new Integer(Integer.parseInt(value));
                                     break;
                                 case USMUSERSTATUS:
                                     userStatus = new Integer(Integer.parseInt(value));
                                     break;
                             }
                        }
                        // One call per row with whatever the columns supplied; a row without a
                        // security name column passes null.
                        handler.createAndAddUSMUserEntry( securityName,level,userCloneFrom,authProtocol,privProtocol,userPublic,authKey,privKey,storageType,userStatus );
                }
            }
        }
    }
      
    /**
     * Dumps Vector and writes into the file. 
     */
    public  void writeIntoFile()
    {
        RandomAccessFile fOut1 = null;
        // Without a handler, tableVector keeps whatever it held before.
        if( handler != null )
            tableVector = handler.getTableVector();
        // Rows are written in the order utils.sort leaves the vector, not necessarily insertion
        // order.
        utils.sort( tableVector );  
        XMLNode mainNode = new XMLNode();
            mainNode.setNodeName( "Table" );
            mainNode.setNodeType( XMLNode.ELEMENT );
        // Each entry becomes a row with all twelve columns in columnNames order, which places each
        // password before its key as readFromFile expects.
        for( int i = 0 ; i < tableVector.size() ; i++ )
        {
           
            XMLNode rowNode = new XMLNode();
                rowNode.setNodeName( "row" );
                rowNode.setNodeType( XMLNode.ELEMENT );
            mainNode.addChildNode( rowNode );
            USMUserEntry elem = (USMUserEntry)tableVector.elementAt( i );   
            for ( int col = 0 ; col < columnNames.length ; col++ )
            {
                 XMLNode  columnNode = new XMLNode();
                            columnNode.setNodeName( "column" );
                            columnNode.setNodeType( XMLNode.ELEMENT );
                    rowNode.addChildNode( columnNode );
                    columnNode.setAttribute( "name", columnNames[col] );
                    Object tmpValue =  getColumnValue( elem , columnNames[col] ) ;    
                    // Keys are byte arrays printed with USMUtils.printOctets; a null or
                    // zero-length key is written as an empty string.
                    if( columnNames[col].equals("usmUserAuthKey") || columnNames[col].equals("usmUserPrivKey") )
                        {
                        if( tmpValue != null )
					{
                        byte[] value = (byte[])tmpValue;
                        String keyValue = new String("");
                        if ( value.length > 0 )
                            keyValue = USMUtils.printOctets( value , value.length );
                        columnNode.setAttribute( "value" , keyValue );
					}
                        else
                        {
                            columnNode.setAttribute( "value" , new String("") );
                        }
                        
                    }
                    else
                    {
                        // Other columns are already strings; a null result, such as a missing
                        // password, is stored as an empty value.
                        if( tmpValue == null )
                        {
                            columnNode.setAttribute( "value", new String("") );
                        }
                        else
                        {
                            columnNode.setAttribute( "value", getColumnValue( elem , columnNames[col] ) );
                        }   
                    }   
            }           
        }
        // The tree and file path go to XMLDataWriter; each write rebuilds the whole document from
        // the vector.
        XMLDataWriter w = new XMLDataWriter( name , mainNode );
    }


    /**
     * Sets the handler of the table.
     * @param ob The handler of the table.
     */
    public void setTableRequestHandler( UsmUserTableRequestHandler ob)
    {
        this.handler = ob;
    }
    /**
     * Substring match after trimming, with MD5 tested first, so "MD5_AUTH" from
     * getAuthProtocolString maps back. Any text containing neither MD5 nor SHA, including
     * "NO_AUTH", gives NO_AUTH.
     */
    private Integer getAuthProtocolInteger(String rapVal)
    {
        	String val = 	rapVal.trim();
		if(val.indexOf("MD5") != -1)
                    return new Integer(USMUserEntry.MD5_AUTH);
		else if(val.indexOf("SHA") != -1)
                    return new Integer(USMUserEntry.SHA_AUTH);
		else
                    return new Integer(USMUserEntry.NO_AUTH);
										
    }
    private String getAuthProtocolString(int rapVal)
    {
        String proStr = null;
        if( rapVal == USMUserEntry.MD5_AUTH )
            proStr = "MD5_AUTH";
        else if( rapVal == USMUserEntry.SHA_AUTH )
            proStr = "SHA_AUTH";
        else
            proStr = "NO_AUTH";
        return proStr;
    }
    /**
     * CBC_DES is tested before CFB_AES_128, and any other text maps to NO_PRIV, mirroring
     * getPrivProtocolString.
     */
    private Integer getPrivProtocolInteger(String rapVal)
    {
            String val = rapVal.trim();
		if(val.indexOf("CBC_DES") != -1)
                {
                    return new Integer(USMUserEntry.CBC_DES);
                }
		else if(val.indexOf("CFB_AES_128") != -1)
                {
                    return new Integer(USMUserEntry.CFB_AES_128);
                }
		else
		{
                    return new Integer(USMUserEntry.NO_PRIV);
		}
    }

    private String getPrivProtocolString(int rapVal)
    {
        String proStr = null;
        if( rapVal == USMUserEntry.CBC_DES )
            proStr = "CBC_DES";
        else if( rapVal == USMUserEntry.CFB_AES_128 )
            proStr = "CFB_AES_128";
        else
            proStr = "NO_PRIV";
        return proStr;
    }

    /**
     * For each byte it adds 13 and the name length, flips all bits with XOR 0xff and appends two
     * lowercase hex digits. With name length 5, 'a' (97) becomes 115 (0x73), then 0x8c after XOR,
     * giving "8c". The length is cast to byte, so names longer than 127 bytes wrap.
     */
    private String encryptPassword(byte[] bar , byte[] securityName)
    {

        int size = bar.length;
        byte[] tmpA = new byte[size];
        StringBuffer hexBuffer = new StringBuffer();
        int salt = 13;
        byte namelen = (byte)securityName.length;
        for(int pos =0 ; pos < size  ; pos++)
        {
            tmpA[pos] = ( byte )( bar[pos] +(byte)salt+namelen);
            tmpA[pos] ^= (byte)0xff;
            // two hex digits per byte, as decryptPassword expects
            String hex = Integer.toHexString(tmpA[pos] & 0xff);
            if (hex.length() == 1)
                hexBuffer.append('0');
            hexBuffer.append(hex);
        }
        return hexBuffer.toString();
    }
    /**
     * Reverses encryptPassword: each pair of hex digits is parsed, XORed with 0xff, then reduced
     * by 13 and the name length. "8c" with length 5 gives 0x73, then 97. An odd-length string
     * ignores its last character because the length is halved with truncation.
     */
    private byte[] decryptPassword(String str,byte[] securityName)
    {
        
        byte[] tmpBar = new byte[ str.length() / 2 ];
        byte namelen = (byte)securityName.length;
        int pos = 0;
        for( int t = 0 ; t < tmpBar.length ; t++ )
        {
            tmpBar[ t ] = (byte)Integer.parseInt( str.substring( pos , pos + 2 ) , 16 );
            tmpBar[ t ] ^= (byte)0xff;
            tmpBar[ t ] =  (byte)(tmpBar[ t ] - (byte) 13 - namelen);
            pos = pos + 2;
            
        }   
        return tmpBar;
    }

    /**
     * Turns space-separated hex tokens into one byte each, so "0a ff 3" gives {10, -1, 3}.
     * byteValue keeps only the low 8 bits of larger values, and a non-hex token throws
     * NumberFormatException.
     */
    private byte[] getKeyByteArray(String authKeyStr) 
    {
        StringTokenizer st = null;
        st = new StringTokenizer(authKeyStr, " ");
        int numTokens = st.countTokens();
        byte[] authKey = new byte[numTokens];
        String element = null;
        int index = 0;
        while (st.hasMoreElements())
        {
            element = (String) st.nextElement();
            Integer ob = Integer.valueOf(element, 16);
            authKey[index++] = ob.byteValue();
        }
        return authKey;
    }

}
