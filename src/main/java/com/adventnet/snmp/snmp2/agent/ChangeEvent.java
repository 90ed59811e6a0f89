package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utils.agent.AgentEventObject;

/**
 * Class for Producing Change Events
 */

public class ChangeEvent extends AgentEventObject {


  /**
   * Request type of the triggering request, compared by callers with the SnmpAPI command codes such as SET_REQ_MSG.
   */
  private byte requestType;
  /**
   * Column sub-id of the variable; left 0 by the constructors that do not take it.
   */
  private int subId;
  private Object value;
  /**
   * The array is stored as given, not copied, so later changes by the caller show through.
   */
  private int []oidArray;

  /**
   * Returns the request type
   */

  public byte getRequestType(){
    return requestType;
  }

  /**
   *
   * Sets the request type
   */

  public void  setRequestType(byte requestType){
    this.requestType = requestType;
  }

  /**
   *
   * Returns the subId for the OID for which the change Request is being issued
   */

  public int getSubId(){
    return subId;
  }

  /**
   *
   * Sets the subId for the OID for which the change Request is being issued
   */

  public void setSubId(int subId){
    this.subId = subId;
  }

  /**
   *
   * Returns the Object associated with this OID
   */

  public Object getValue(){
     return value;
  }

  /**
   *
   * Sets the Object associated with this OID
   */

  public void setValue(Object value){
    this.value = value;
  }

  /**
   *
   * Returns the OID
   */

  public int [] getOIDArray(){
    return oidArray;
  }

  /**
   *
   * Sets the OID
   */

  public void setOIDArray(int []oidArray) {
    this.oidArray = oidArray;
  }



  /**
   * Constructs a ChangeEvent object when an attempt is made to set
   * value for this OID
   *
   * @param source the object parameter for the AgentEventObject
   * @param requestType The RequestType for this OID
   * @param oidArray The OID that has generated the Event
   * @param value The value of the variable corresponding to the OID
   */

  public ChangeEvent(Object source, byte requestType,int []oidArray, Object value) {
    super(source);
      this.requestType    = requestType;
    this.oidArray       = oidArray;
    this.value          = value;
  }

  /**
   * Constructs a ChangeEvent that stores the OID and its RequestType
   * for which some request has been generated
   *
   * @param source the object parameter for the AgentEventObject
   * @param requestType  The RequestType for this OID
   * @param subId        The subId for this OID
   * @param value The value of the variable corresponding to the OID
   * @param oidArray    The OID for which some request was generated
   */

  public ChangeEvent(Object source, byte requestType, int subId, Object value,
                            int []oidArray){
    super(source);
    this.requestType    = requestType;
    this.subId          = subId;
    this.value          = value;
    this.oidArray       = oidArray;
  }

    /**
     * Constructor for the ChangeEvent with the specified source object
     * @param source The source of this ChangeEvent
     */
    public ChangeEvent(Object source){
        super(source);
    }


}
