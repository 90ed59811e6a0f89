package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class is used within the agent for snmp requests and responses.
 * For every snmp request coming into the agent, a Transaction object is 
 * created by the protocol stack. The agent core will create snmp Pdu
 * for each of the varbinds in the request Pdu. The Transaction thus 
 * created contains the varbind from the request pdu which resulted in
 * the Agent Core creating this Transaction, and all the corresponding 
 * response varbind from the various agent core objects are included in 
 * the Transaction object for this varbind. The agent core then looks at 
 * this Transaction object for each varbind in the request and updates the 
 * response pdu with response varbinds.
 */

public class Transaction implements java.io.Serializable {

  /**
   * Create a Transacton.
   * This is called by the agent core for every varbind in the 
   * request pdu from the protocol stack.
   * @param requestPdu The request pdu from the protocol stack
   * @param varBindIndex The index of the varbind which is the 
   *                     basis for this Transaction
   */
  public Transaction(SnmpPDU requestPdu, int varBindIndex) {
    // The logger is created before anything else so that printObjects can always reach it; a
    // failure leaves snmpLog null.
    createLogger();
    this.requestPdu = requestPdu;
    // The command is copied once from the request, so a later setRequestPdu does not change it.
    this.command = new Byte(requestPdu.getCommand());
    this.requestFailed = new Boolean(false);
    SnmpVarBind oid = requestPdu.getVariableBinding(varBindIndex);
    // The key starts as the request OID and is replaced by the response varbind's OID in
    // setResponsePdu.
    this.requestOid = oid.getObjectID().toString();
    this.key = this.requestOid;
  }

  
  private String key = null;
  public String getKey() {
    return this.key;
  }
  public void setKey(String key) {
    this.key = key;
  }

  
  /**
   * The request and response PDUs are transient and come back as null after deserialization.
   */
  private transient SnmpPDU requestPdu = null;
  /**
   * Returns the request PDU
   * @return the snmp request pdu which generated this transaction.
   */
  public SnmpPDU getRequestPdu() {
    return  requestPdu;
  }
  /**
   * Internal method to set the request pdu.
   */
  public void setRequestPdu(SnmpPDU pdu) {
    this.requestPdu = pdu;
  }

  
  private transient SnmpPDU responsePdu = null;
  /**
   * Returns the response pdu.
   * @return the snmp response pdu for this transaction.
   */
  public SnmpPDU getResponsePdu() {
    return  responsePdu;
  }
  /** 
   * Internal method to set the response Pdu.
   * This is called every time any of the agent core object (MibOperationsHandler, 
   * InterfaceMibOperationsHandler, MibNamespace) sets the new response pdu.
   */
  public void setResponsePdu(SnmpPDU pdu, int varBindIndex) {
    this.responsePdu = pdu;
    // The key follows the response varbind, which can differ from the request OID, for example
    // after a GETNEXT.
    this.key = pdu.getVariableBinding(varBindIndex).getObjectID().toString();
    varBind = pdu.getVariableBinding(varBindIndex);
    // The error status and index are narrowed to byte, so any value above 127 wraps to a negative
    // number.
    errStat = new Byte((byte) pdu.getErrstat());
    errIndex = new Byte((byte) pdu.getErrindex());
  }
  
  
  private SnmpVarBind varBind = null;
  /**
   * get the response varbind from the response pdu.
   * @return The corresponding varbind in the response pdu to the
   *         varbind which lead to the creation of this transaction.
   */
  public SnmpVarBind getVarBind() {
    return varBind;
  }

  Byte errStat = null;
  private Byte errIndex = null;
  /**
   * get the access status.
   * @return Byte which is the access status of the varbind associated
   *         with this transaction.
   */
  public Byte getErrStat() {
    return errStat;
  }
  /**
   * get the access index.
   * @return byte which contains the access index in the pdu of the 
   *         varbind associated with this transaction.
   */
  public Byte getErrIndex() {
    return errIndex;
  }
  
  
  private String error = null;
  /**
   * get the error or access message
   * @return String contain error/access messages for a varbind 
   *         in the request Pdu of this transaction.
   *         Error messages in this string will be logged by the agent.
   * @see MibOperationsHandler 
   */
  public String getError() {
    return error;
  }
  public void setError(String str) {
    this.error = str;
  }

  
  private Byte command = null;
  /**
   * get the command byte from the request pdu.
   * @return command Byte which contains the command type for 
   *         this transaction.
   * @see AgentConstants 
   */
  public Byte getCommand() {
    return command;
  }
  public void setCommand(Byte command) {
    this.command = command;
  }

  
  private Boolean requestFailed = null;
  public Boolean getRequestFailed() {
    return requestFailed;
  }
  public void setRequestFailed(Boolean failed) {
    this.requestFailed = failed;
  }

  
  private String requestOid = null;
  /**
   * get the request oid String from the varbind
   * @return The oid String of the varbind which resulted in the 
   *         formation of this transaction. 
   */
  String getRequestOid(){
    return requestOid;
  }
  public void setRequestOid(String str){
    this.requestOid = str;
  }
 
  /**
   * The data stays null when no response has been set. This throws a NullPointerException if
   * requestFailed or command has been set to null.
   */
  public void printObjects() {
    String data = null;
    if(this.responsePdu != null) {
      data = AgentUtil.printOctets(this.responsePdu.getData(), this.responsePdu.getData().length);
    }
    snmpLog.info("***Response pdu***\n"+data);
    snmpLog.info("key = "+this.key);
    snmpLog.debug("requestFailed = "+this.requestFailed.toString());
    snmpLog.info("command type  ="+this.command.toString());
  }


  Vector prevOidVec = null;
  /**
   *This is put in by MibNamespace. This is used by the protocol stack to get the 
   *previous OID's information.  
   * @param oid previous Oid of the passed oid for seraching its tag used for fetching parser.
   */
  public void addPrevOids(String oid) {
    if (prevOidVec == null){
      prevOidVec = new Vector();
    }
    prevOidVec.addElement(oid);
  }

  Byte type = null;
  /**
   *This is set from the SnmpV1/V2Message.
   *Type decides the next Oid fetching mechanism of the protocol stack.
   * @param type type should be one of SnmpMibException.GETNEXT etc from SnmpMibException.
   * TODO : There should be constants for setting type parameter
   * in this transaction.
   */
  public void setType(Byte type) {
    // A null type is ignored, so once set the type can never be cleared.
    if (type != null) {
      this.type = type;
    }
  }

  /**
   * @return the type set by the SnmpV1/V2Message.
   */
  Byte getType() {
    return type;
  }


  /**
   * This default stays in place until setAccess is called by the parser.
   */
  private int nodeAccess = 43706;
  
  /**
   * To set the accessibility for a particular OID.
   * OID accessibility is set by MibObjectParser.
   * @param access one of the following.<br>
   * READ_WRITE <br>
   * READ_ONLY <br>
   * WRITE_ONLY <br>
   * NOT_ACCESSIBLE. 
   *
   */
  public void setAccess(int access){
    nodeAccess = access;
  }

   /**
   * @return the nodeAccess permission for the OID.<br>
   * READ_WRITE <br>
   * READ_ONLY <br>
   * WRITE_ONLY <br>
   * NOT_ACCESSIBLE. 
   *
   */
  public int getAccess() {
    return nodeAccess;
  }

  /**
   *This is not used by the agent right now. 
   *If used by the agent, this will be set by Multiple varbind SnmpMibException. 
   */
  boolean getBulkSupported = false;

  boolean isGetBulkSupported() {
    return getBulkSupported;
  }


  /*
   * The property vector is used by the MibNamespace to store information like
   * oldValue etc.
   */
  Vector propertyVector = null;
  public void addToPropertyVector(Object property) {
    if(propertyVector == null){
      propertyVector = new Vector();
    }
    propertyVector.addElement(property);
  }

  public Vector getPropertyVector() {
    return propertyVector;
  }
  /** 
   * set to either WILDCARD or SPECIFICOID.
   */
  private int simulationType = -1;

  /**
   *set the simulation type WILDCARD or SPECIFICOID.
   */
  public void setSimulationType(int type) {
    simulationType = type;
  }

  /**
   * get the simulation type WILDCARD or SPECIFICOID.
   * set by the MibNamespace when the AgentUtil is set in the Instrument
   * handler.
   */
  public int getSimulationType() {
    return simulationType;
  }

  private double expValue = 0;
  private double retexp = 0;
  private long oldValue = 0;

  public void setOldValue(long val) {
    oldValue = val;
  }

  public long getOldValue() {
    return oldValue;
  }

  public void setre(double val) {
    retexp = val;
  }

  public void setExpValue(double val) {
    expValue = val;
  }

  private int count = 0;
  /**
   * If the simulation mode is SINE value, then count is used in
   * tracking the number of gets on that specific OID. 
   */
  
  public int getCount(){
    /*
     *we need to increment the count.
     */
    return ++count;
  }

  private long forSine = 0 ;
  /**
   * set the sine value for computing the sin by the MibNamespace.
   */
  public void setForSine(long sine){
    forSine = sine;
  }

  /**
   *@return the sine value.
   */
  public long getForSine(){
    return forSine;
  }
  /**
   *@return the exponential value.
   */
  public double getExpValue() {
    // In mode 4 the step grows with each call. For example, with expValue 2, the results are 2, 6
    // and 12 on calls 1 to 3. Otherwise the value rises linearly: 2, 4, 6.
    if(simulationType == 4) {
      retexp +=(expValue*getCount());
    } else {
      retexp += expValue;
    }

    // retexp already holds the new value, so this call only reassigns it.
    setre(retexp);
    return retexp;
  }

  private String randomValues = null;
  /**
   * Set the random upper range and lower range values.
   * This is called by  MibNamespace.
   * @param range should be of the form "lower_range:upper_range".
   */
  public void setRandomValues(String range) {
    randomValues = range;
  }
  public String getRandomValues() {
    return randomValues;
  }

  private long oldcounterval = 0;
  /**
   * This is used to track the values of the old counter value.
   */
  public void setCounterVal(long counte) {
    oldcounterval = counte;
  }
  /**
   * called by the MibNamespace on every get of a specific OID.
   */
  public long getCounterVal() {
    return oldcounterval;
  }

  /**
   * Reset all transaction values.
   */
  public void resetCounters() {
    // expValue, randomValues and the counter value are left unchanged, so a reset keeps the
    // configured step and range.
    count = 0;
    forSine = 0;
    retexp = 0;
    oldValue = 0;
  }
  private com.adventnet.utilities.logging.Log snmpLog = null;

  private void createLogger() {
    try {
        snmpLog = LogFactory.getInstance("SNMP");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
