package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utilities.common.AgentException;
import com.adventnet.utils.agent.TableEntry;

/**
 * This class represents an entry of the notification log table.
 */
public class NotificationLogEntry extends BaseTableEntry implements TableEntry 
{

  /**
   * Defaults to 1, the id of the entry that NotificationLogTable adds in its constructor. Another
   * entry left at the default is therefore rejected as a duplicate.
   */
  protected Integer reqID = new Integer(1); //notificationLogIndex
  /**
   * The version, uptime, OID and varbind count are plain values with no checks; any object,
   * including null, is stored.
   */
  protected Integer notificationVersion = new Integer(0);
  protected Long notificationUpTime = new Long(0); //TimeTicks
  protected String notificationOID = ".1.3.6.1.2.1"; //ObjectIdentifier
  protected Integer notificationVarbindsCount = new Integer(0);
  protected int[] instanceOID;
  /* Constructor */

     public NotificationLogEntry(){
      }

  /* Methods */

  /**
   *This method gets notificationLogIndex
   * @return Integer
   */
    public Integer getReqID() throws AgentException {
    	// The getters declare AgentException but only return the field.
    	return reqID;
    }

  /**
   *This method sets notificationLogIndex
   * @return void
   * @param Integer
   */
    public void setReqID(Integer reqID)  throws AgentException {
    	this.reqID = reqID;
    }

  /**
   *This method gets notificationUpTime
   * @return Long
   */
    public Long getNotificationUpTime() throws AgentException {
    	return notificationUpTime;
    }

  /**
   *This method sets notificationUpTime
   * @return void
   * @param Long
   */
    public void setNotificationUpTime(Long notificationUpTime) {
	this.notificationUpTime = notificationUpTime;
   }

  /**
   *This method gets notificationVarbindsCount
   * @return Integer
   */
    public Integer getNotificationVarbindsCount() throws AgentException {
    	return notificationVarbindsCount;
    }

  /**
   *This method sets notificationVarbindsCount
   * @param Integer
   */
    public void setNotificationVarbindsCount(Integer notificationVarbindsCount) {
	this.notificationVarbindsCount = notificationVarbindsCount;
   }

  /**
   *This method gets notificationOID
   * @return String
   */
    public String getNotificationOID() throws AgentException {
    	return notificationOID;
    }

  /**
   *This method sets notificationOID
   * @return void
   * @param String
   */
    public void setNotificationOID(String notificationOID) {
	this.notificationOID = notificationOID;
   }

  /**
   *This method gets notificationVersion
   * @return Integer
   */
    public  Integer getNotificationVersion() throws AgentException {
    	return notificationVersion;
    }

  /**
   *This method sets notificationVersion
   * @return void
   * @param Integer
   */
    public void setNotificationVersion(Integer notificationVersion) {
	this.notificationVersion = notificationVersion;
   }

  /**
   * Row status is not kept for notification log entries; the value is discarded.
   */
  @Override
  public void setrowStatus(Integer rowStatus) {
	}

}
