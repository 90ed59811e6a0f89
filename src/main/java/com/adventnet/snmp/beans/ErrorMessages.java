/*
 * Keeps the error texts of the SNMP beans in static tables shared by every caller. The main table
 * is a Vector in which each text's position is its error code. It is filled once at class load in
 * the order of the code constants, grown by addNewErrorString and edited in place by
 * modifyExistingString. getErrorString resolves a code by checking the fixed beanErrors array
 * first, then the three exception texts for 128 to 130, and only then the Vector. A separate
 * Hashtable holds texts registered per code through addUserError, and printToFile writes the
 * Vector out as a numbered list.
 */
package com.adventnet.snmp.beans;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stores error messages in a vector. Maps each individual error message to a
 * unique index.
 */
public class ErrorMessages {
    /**
     * Entry i is the text of code i. The Vector is static, so a change made through
     * addNewErrorString or modifyExistingString is seen by every caller. Positions 128 to 130 are
     * kept for the exception texts.
     */
    static Vector errString = new Vector();
    /** User-defined error strings, keyed by the error status the agent answers with. */
    static Hashtable userErrors = new Hashtable();
    /**
     * Each constant is the position in errString of the text that initialize() appends at that
     * point in its sequence, so SNMP_NOT_INIT is the first text and
     * IPADDR_CANT_BE_BINARY_FOR_DEFVAL the 64th. Adding, removing or reordering a call in
     * initialize() moves every later text away from its constant.
     */
    final static int SNMP_NOT_INIT=0;
    final static int INVALID_VER_NO=1;
    final static int OID_UNSPECIFIED=2;
    final static int FAILED=3;
    final static int NO_OID_SPECIFIED=4;
    final static int GETBULK_NOT_IN_VER1=5;
    final static int NO_ERR=6;
    final static int VAR_LIST_EMPTY=7;
    final static int VARIABLE_NULL=8;
    final static int NON_REP_EXCEED_OID_COUNT=9;
    final static int NO_VALID_DATA=10;
    final static int NO_VAR_BIND=11;
    final static int NOT_ENOUGH_VAR_BIND=12;
    final static int NULL_VARAIBLE=13;
    final static int NULL_DATA=14;
    final static int NOT_NUMERIC_VAL=15;
    final static int FIRST_OID_NULL=16;
    final static int MIB_NODE_UNAVAIL=17;
    final static int OID_NOT_LEAF=18;
    final static  int ERR_CREATING_VARIABLE=19;
    final static int OID_IN_LIST_NULL=20;
    final static int NULL_PARAM=21;
    final static int INVALID_GEN_TYPE_FOR_TRAP=22;
    final static int TRAP_NOT_FOUND=23;
    final static int INCORRECT_VAR_BIND=24;
    final static int ERR_DECODING_ENTERPRISE=25;
    final static int ENCRYPTION_FAILED=26;
    final static int DECRYPTION_ERR=27;
    final static int ERR_DECODING_VARIABLE=28;
    final static int RECEIVE_ERR=29;
    final static int INCORRECT_HEADER=30;
    final static int ERR_DECODING_MSSG_ID=31;
    final static int ERR_DECODING_MSSG_MAX_SIZE=32;
    final static int ERR_DECODING_MSSG_FLAG=33;
    final static int ERR_DECODING_SEC_MODEL=34;
    final static int UN_SUPPORTED_SEC_MODEL=35;
    final static int UN_RECOGNIZED_SNMP_MSG=36;
    final static int EXPECTED_SEC_PARAM_STR=37;
    final static int INCORRECT_PARAM_DATA=38;
    final static int EXPECTED_ENGINE_ID_STR=39;
    final static int EXPECTED_ENGINE_BOOTS=40;
    final static int EXPECTED_ENGINE_TIME=41;
    final static int EXPECTED_USER_NAME=42;
    final static int EXPECTED_AUTH_STR=43;
    final static int EXPECTED_PRIV_STR=44;
    final static int ERR_SECURITY_LEVEL=45;
    final  static int INCORRECT_PDU_HEADER=46;
    final static int INCORRECT_SCOPED_DATA=47;
    final static int INCORRECT_CONTEXT_ID=48;
    final static int INCORRECT_CONTEXT_NAME=49;
    final static int EXCEPTION_IN_SERIALIZATION=50;
    final static int EXCEPTION_IN_DESERIALIZATION=51;
    final static int EXCEPTION_IN_ENG_BOOTS_SERIALIZATION=52;
    final static int EXCEPTION_IN_ENG_BOOTS_DESERIALIZATION=53;
    final static int SIZE_LESS_THAN_ARR_LIMIT=54;
    final static int INCORRECT_ASN_HEADER=55;
    final static int ERR_DECODING_REQ_ID=56;
    final static int INCORRECT_VAR_BIND_LIST=57;
    final static int NO_IP_ADDR_SPECIFIED=58;
    final static int SESSION_REMOTE_HOST_UNKNOWN=59;
    final static int SECURITY_EXP_CONNECTING_REM_HOST=60;
    final static int PRIV_PROT_CBC_DES=61;
    final static int CIPHER_NOT_INSTOF_FEED_BACK_CIPHER=62;
    final static int IPADDR_CANT_BE_BINARY_FOR_DEFVAL =63;
    static {
        // Runs once when the class loads, so codes 0 to 63 exist before any static lookup, even if
        // no instance is ever created.
        initialize();
    }
    /**
     * Each construction appends all 64 built-in texts again after whatever the Vector already
     * holds. Lookups of codes 0 to 63 still find the first copies, but the next code handed out
     * moves up: after one construction the size is 128, so addNewErrorString first fills 128 to
     * 130 and returns 131.
     */
    public ErrorMessages() {
        initialize();
    }

    

    /**
     * The texts of the codes as the built beans (SnmpServer, SnmpTarget, SnmpRequestServer) set
     * them: 0 to 18 the SNMP error status of a response, 19 on their own errors, 128 to 130 the
     * exception values of a v2c/v3 variable (exceptionErrors). A code without a text here is
     * looked up in errString, which also holds the strings added from 64 on.
     */
    static final String[] beanErrors = {
        "No error", "Response message would have been too large", "There is no such variable name in this MIB",
        "The value given has the wrong type or length", "This variable is read only", "A general failure occured",
        "No access", "Wrong type", "Wrong length", "Wrong encoding", "Wrong value", "No creation",
        "Inconsistent value", "Resource unavailable", "Commit failed", "Undo failed", "Authorization error",
        "Not writable", "Inconsistent name",
        "SNMP not initialized", "Unsupported SNMP version", "OID unspecified", "Request timed out",
        "Get Bulk not valid in SNMP Version 1", "No Variable Bindings", "Non-repeaters exceed oid count",
        null, null, null, null,
        "Failed. MIB node unavailable for OID.", "Failed. OID not a leaf node.", "Error creating variable.",
        "Null parameters", "Invalid generic type for trap", "No remote IP address specified.",
        "Session Remote Host Unknown.", "Security Exception connecting to remote host", "IO error sending PDU.",
        null, null, null, null,
        "Error sending PDU.", "usmStatsUnsupportedSecLevels", "usmStatsNotInTimeWindows",
        "usmStatsUnknownUserNames", "usmStatsUnknownEngineIDs", "usmStatsWrongDigests",
        "usmStatsDecryptionErrors", "snmpInASNParseErrs: the response could not be parsed",
        "Discovery failed", "Time synchronization failed", "The PrivPassword may be wrong."
    };

    /** noSuchObject (128), noSuchInstance (129) and endOfMibView (130). */
    static final String[] exceptionErrors = {
        "No Such Object available on this agent at this OID", "No Such Instance currently exists at this OID",
        "No more variables left in this MIB View (It is past the end of the MIB tree)"
    };

    /**
     * -1 is given a fixed text. Any other code outside 0..size()-1 without a text in beanErrors
     * or exceptionErrors makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
     */
    public static String getErrorString(int i){
        // Checked first because -1 would fail every later range test and reach elementAt(-1).
        if(i==-1)
            return "No Error code registered" ;
        // A non-null beanErrors text takes precedence over the Vector at the same index.
        // getErrorString(3) returns "The value given has the wrong type or length", while
        // getErrorString(26) hits a null slot, falls through, and returns "Encryption Failed" from
        // the Vector.
        if(i >= 0 && i < beanErrors.length && beanErrors[i] != null)
            return beanErrors[i];
        // Reached only for codes without a beanErrors text; 128 maps to exceptionErrors[0] and 130
        // to exceptionErrors[2].
        if(i >= 128 && i <= 130)
            return exceptionErrors[i - 128];
		// Everything else is read from the Vector: the null slots of beanErrors, codes 54 to 127,
		// and codes from 131 on. For example, 39 returns "Parse Error : Expected engine id
		// string".
		return (String)errString.elementAt(i);
    }

    /**
     * Registers a user-defined text for an error code; the beans report it instead of their own.
     */
    public static void addUserError(int code, String error) {
        // Keyed by an Integer wrapper, so registering the same code again replaces the earlier
        // text. A null text makes Hashtable.put throw NullPointerException.
        userErrors.put(new Integer(code), error);
    }

    /**
     * Returns the user-defined text for the code, null when none is registered.
     */
    public static String getUserErrorString(int code) {
        // The fresh Integer finds the stored key because Hashtable compares keys with
        // Integer.equals, not identity.
        return (String)userErrors.get(new Integer(code));
    }

    /**
     * Returns the code of the string just added, which is its position (size - 1). After only the
     * static load, the first call returns 64. Positions 128 to 130 are the exception codes: they
     * are filled with the texts of exceptionErrors, so an added string never gets one of them.
     */
    static int addNewErrorString(String str ) {

	// Fills any reserved slot the Vector has reached before appending. Trace from size 128:
	// exceptionErrors[0] goes to 128, [1] to 129 and [2] to 130, the loop stops at size 131, and
	// str is stored and returned as 131. At any other size the loop body does not run.
	while(errString.size() >= 128 && errString.size() <= 130)
	    errString.addElement(exceptionErrors[errString.size() - 128]);
	errString.addElement(str);

	// The new text is always appended at the end, so this position stays its code as long as no
	// earlier entry is removed.
	return errString.size()-1 ;
    }

    /**
     * Removing shifts the later entries down by one and the insert shifts them back, so every
     * other code keeps its text. i must lie in 0..size()-1; otherwise removeElementAt throws
     * ArrayIndexOutOfBoundsException before anything changes. Only the Vector changes: a code with
     * a beanErrors text, or one from 128 to 130, still reports the fixed text through
     * getErrorString.
     */
    static void modifyExistingString(String str, int i) {
	errString.removeElementAt(i);
	errString.insertElementAt(str,i);
    }

    /**
     * Appends in a fixed order. A text's position equals its constant only because the static call
     * runs on an empty Vector, so this order must match the constant values above.
     */
    private static void initialize(){
        
        /**
         * 0 SNMP_NOT_INIT
         */
        errString.addElement("SNMP not initialized");
        /**
         * 1 INVALID_VER_NO
         */
        errString.addElement("Invalid Version Number");
        /**
         * 2 OID_UNSPECIFIED
         */
        errString.addElement("OID unspecified");
        /**
         * 3 FAILED
         */
        errString.addElement("Failed.");
        /**
         * 4 NO_OID_SPECIFIED
         */
        errString.addElement("No OID specified");
        /**
         * 5 GETBULK_NOT_IN_VER1
         */
        errString.addElement("Get Bulk not valid in SNMP Version 1");
        /**
         * 6 NO_ERR
         */
        errString.addElement("No error");
        /**
         * 7 VAR_LIST_EMPTY
         */
        errString.addElement("Error: no data returned.  Variable list empty.");
        /**
         * 8 VARIABLE_NULL
         */
        errString.addElement("Error: null variable binding data returned.  Variable null.");
        /**
         * 9 NON_REP_EXCEED_OID_COUNT
         */
        errString.addElement("Non-repeaters exceed oid count");
        /**
         * 10 NO_VALID_DATA
         */
        errString.addElement("No valid data");
        /**
         * 11 NO_VAR_BIND
         */
        errString.addElement("No Variable Bindings");
        /**
         * 12 NOT_ENOUGH_VAR_BIND
         */
        errString.addElement("Index out of bounds. Not enough Variable Bindings");
        /**
         * 13 NULL_VARAIBLE
         */
        errString.addElement("Null Variable");
        /**
         * 14 NULL_DATA
         */
        errString.addElement("Null Data");
        /**
         * 15 NOT_NUMERIC_VAL
         */
        errString.addElement("Not numeric value.");
        /**
         * 16 FIRST_OID_NULL
         */
        errString.addElement("Failed. The first OID in list is null.");
        /**
         * 17 MIB_NODE_UNAVAIL
         */
        errString.addElement("Failed. MIB node unavailable for OID.");
        /**
         * 18 OID_NOT_LEAF
         */
        errString.addElement("Failed. OID not a leaf node.");
        /**
         * 19 ERR_CREATING_VARIABLE
         */
        errString.addElement("Error creating variable.");
        /**
         * 20 OID_IN_LIST_NULL
         */
        errString.addElement("Failed. An OID in list is null.");
        /**
         * 21 NULL_PARAM
         */
        errString.addElement("Null parameters");
        /**
         * 22 INVALID_GEN_TYPE_FOR_TRAP
         */
        errString.addElement("Invalid generic type for trap");
        /**
         * 23 TRAP_NOT_FOUND
         */
        errString.addElement("Failed. Trap OID not found");
        /**
         * 24 INCORRECT_VAR_BIND
         */
        errString.addElement("Parse Auth: Incorrect VarBind");
        /**
         * 25 ERR_DECODING_ENTERPRISE
         */
        errString.addElement("Parse Error: Decoding enterprise.");
        /**
         * 26 ENCRYPTION_FAILED
         */
        errString.addElement("Encryption Failed");
        /**
         * 27 DECRYPTION_ERR
         */
        errString.addElement("ASN1Parser:decrypt:Decryption error");
        /**
         * 28 ERR_DECODING_VARIABLE
         */
        errString.addElement("Error decoding variable");
        /**
         * 29 RECEIVE_ERR
         */
        errString.addElement("Receive error");
        /**
         * 30 INCORRECT_HEADER
         */
        errString.addElement("Parse Error: Incorrect HeaderData");
        /**
         * 31 ERR_DECODING_MSSG_ID
         */
        errString.addElement("Parse Error: Decoding  message id.");
        /**
         * 32 ERR_DECODING_MSSG_MAX_SIZE
         */
        errString.addElement("Parse Error: Decoding message  max size.");
        /**
         * 33 ERR_DECODING_MSSG_FLAG
         */
        errString.addElement("Parse Error: Decoding  message Flags.");
        /**
         * 34 ERR_DECODING_SEC_MODEL
         */
        errString.addElement("Parse Error: Decoding message  SecurityModel.");
        /**
         * 35 UN_SUPPORTED_SEC_MODEL
         */
        errString.addElement("Parse Error : Unsupported  security model");
        /**
         * 36 UN_RECOGNIZED_SNMP_MSG
         */
        errString.addElement("Parse Error: unrecognized :  SNMP message");
        /**
         * 37 EXPECTED_SEC_PARAM_STR
         */
        errString.addElement("Parse Error : Expected Security param string");
        /**
         * 38 INCORRECT_PARAM_DATA
         */
        errString.addElement("Parse Header: Incorrect Paramdata");
        /**
         * 39 EXPECTED_ENGINE_ID_STR
         */
        errString.addElement("Parse Error : Expected engine id string");
        /**
         * 40 EXPECTED_ENGINE_BOOTS
         */
        errString.addElement("Parse Error : Expected engine boots");
        /**
         * 41 EXPECTED_ENGINE_TIME
         */
        errString.addElement("Parse Error : Expected engine time");
        /**
         * 42 EXPECTED_USER_NAME
         */
        errString.addElement("Parse Error : Expected user name");
        /**
         * 43 EXPECTED_AUTH_STR
         */
        errString.addElement("Parse Error : Expected auth string");
        /**
         * 44 EXPECTED_PRIV_STR
         */
        errString.addElement("Parse Error : Expected priv string");
        /**
         * 45 ERR_SECURITY_LEVEL
         */
        errString.addElement("Unknown Error in security level");
        /**
         * 46 INCORRECT_PDU_HEADER
         */
        errString.addElement("Parse Header: Incorrect Encrypted Scoped PDU Header");
        /**
         * 47 INCORRECT_SCOPED_DATA
         */
        errString.addElement("Parse Header: Incorrect Scoped data");
        /**
         * 48 INCORRECT_CONTEXT_ID
         */
        errString.addElement("Parse Header: Incorrect Context Id");
        /**
         * 49 INCORRECT_CONTEXT_NAME
         */
        errString.addElement("Parse Header: Incorrect Context Name");
        /**
         * 50 EXCEPTION_IN_SERIALIZATION
         */
        errString.addElement("Exception occurred during serialization ");
        /**
         * 51 EXCEPTION_IN_DESERIALIZATION
         */
        errString.addElement("Exception occurred during deserialization ");
        /**
         * 52 EXCEPTION_IN_ENG_BOOTS_SERIALIZATION
         */
        errString.addElement("Exception occurred during Snmp Engine Boots serialization ");
        /**
         * 53 EXCEPTION_IN_ENG_BOOTS_DESERIALIZATION
         */
        errString.addElement("Exception occurred during Snmp EngineBoots deserialization " );
        /**
         * 54 SIZE_LESS_THAN_ARR_LIMIT
         */
        errString.addElement("Size less than array limits.");
        /**
         * 55 INCORRECT_ASN_HEADER
         */
        errString.addElement("Parse Auth: Incorrect ASN header");
        /**
         * 56 ERR_DECODING_REQ_ID
         */
        errString.addElement("Parse Error: Decoding reqid.");
        /**
         * 57 INCORRECT_VAR_BIND_LIST
         */
        errString.addElement("Parse Auth: Incorrect VarBindList");
        /**
         *  58 NO_IP_ADDR_SPECIFIED
         */
        errString.addElement("No remote IP address specified.");

        /**
         *  59 SESSION_REMOTE_HOST_UNKNOWN
         */
       errString.addElement("Session Remote Host Unknown.");

       /**
        * 60 SECURITY_EXP_CONNECTING_REM_HOST
        */
       errString.addElement("Security Exception connecting to remote host");

       /**
        *  61 PRIV_PROT_CBC_DES
        */

       errString.addElement("USMUtils:encrypt:privProtocol should be CBC_DES");
       /**
        *  62 CIPHER_NOT_INSTOF_FEED_BACK_CIPHER
        */
       errString.addElement("USMUtils:encrypt:Cipher not an instance of FeedbackCipher"); 
       /**
        * 63  IPADDR_CANT_BE_BINARY_FOR_DEFVAL
        */
       errString.addElement("Ipaddress can't be represented in binary format in DEFVAL clause");  
    }

    /**
     * Writes one line per Vector entry as code, two tabs, text and a newline, for example "7", two
     * tabs, then "Error: no data returned.  Variable list empty.". beanErrors and user-registered
     * texts are not part of the dump.
     */
    public static void printToFile(String fileStr) {
        File file = new File(fileStr);
         FileOutputStream fos=null;
            try {
                // Opened without append mode, so an existing file is truncated and each call
                // replaces the previous dump.
                fos = new FileOutputStream(file);
                // The whole dump is built in memory and then written with a single call.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < errString.size(); i++)
                    sb.append(i+"\t\t"+errString.elementAt(i)+"\n");
                // getBytes() encodes with the platform default charset.
                fos.write(sb.toString().getBytes());
                fos.close();
            } catch (IOException e) {
                // The failure is only printed to standard output; the caller gets no sign that the
                // file is missing or partial.
                System.out.println("Error writing to: " + fileStr + ":" + e);
            }
    }
}
