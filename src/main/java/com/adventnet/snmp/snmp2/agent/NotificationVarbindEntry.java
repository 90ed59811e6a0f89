package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utilities.common.AgentException;
import com.adventnet.utils.agent.TableEntry;

/**
 * Class for accessing and storing values for a row in the notification varbind table.
 */
public class NotificationVarbindEntry extends BaseTableEntry implements TableEntry {

    /**
     * Each field is preset to a default, so a new entry is a complete row before any setter runs.
     * Type and string columns default to the literal text "null", not to a null reference.
     */
    protected Integer reqID                 = new Integer("1");
    protected Integer notificationVarBindIndex                 = new Integer("1");
    /**
     * The default OID strings carry a leading dot.
     */
    protected String notificationVarBindOID                 = ".1.3.6.1.2.1";
    protected String notificationVarBindType                 = "null";
    /**
     * Counter32, Unsigned32 and TimeTicks are held as Long because their unsigned 32-bit range
     * does not fit in an int.
     */
    protected Long notificationCounter32Value                 = new Long("0");
    protected Long notificationUnsigned32Value                 = new Long("0");
    protected Long notificationTimeTicksValue                 = new Long("0");
    protected Integer notificationInteger32Value                 = new Integer("0");
    protected String notificationOctetStringValue                 = "null";
    protected String notificationIpAddressValue                 = "null";
    protected String notificationOIDValue                 = ".1.3.6.1.2.1";
    /**
     * Counter64 is also held as Long, which covers only the signed 64-bit range.
     */
    protected Long notificationCounter64Value                 = new Long("0");
    /**
     * Left null until the owning table assigns the row's index.
     */
    protected int[] instanceOID;
 /**
 * Return the value of column reqID.
 */
    public Integer getReqID( ) throws AgentException  {
        return reqID;
    }

    /**
    * set reqID value.
    */
    public void setReqID(Integer val) throws AgentException {
        reqID = val;
    }
 /**
 * Return the value of column notificationVarBindIndex.
 */
    public Integer getNotificationVarBindIndex( ) throws AgentException  {
        return notificationVarBindIndex;
    }

    /**
    * set notificationVarBindIndex value.
    */
    public void setNotificationVarBindIndex(Integer val) throws AgentException {
        notificationVarBindIndex = val;
    }
 /**
 * Return the value of column notificationVarBindOID.
 */
    public String getNotificationVarBindOID( ) throws AgentException  {
        return notificationVarBindOID;
    }

    /**
    * set notificationVarBindOID value.
    */
    public void setNotificationVarBindOID(String val)  {
        notificationVarBindOID = val;
    }
 /**
 * Return the value of column notificationVarBindType.
 */
    public String getNotificationVarBindType( ) throws AgentException  {
        return notificationVarBindType;
    }

    /**
    * set notificationVarBindType value.
    */
    public void setNotificationVarBindType(String val)  {
        notificationVarBindType = val;
    }
 /**
 * Return the value of column notificationCounter32Value.
 */
    public Long getNotificationCounter32Value( ) throws AgentException  {
        return notificationCounter32Value;
    }

    /**
    * set notificationCounter32Value value.
    */
    public void setNotificationCounter32Value(Long val)  {
        notificationCounter32Value = val;
    }
 /**
 * Return the value of column notificationUnsigned32Value.
 */
    public Long getNotificationUnsigned32Value( ) throws AgentException  {
        return notificationUnsigned32Value;
    }

    /**
    * set notificationUnsigned32Value value.
    */
    public void setNotificationUnsigned32Value(Long val)  {
        notificationUnsigned32Value = val;
    }
 /**
 * Return the value of column notificationTimeTicksValue.
 */
    public Long getNotificationTimeTicksValue( ) throws AgentException  {
        return notificationTimeTicksValue;
    }

    /**
    * set notificationTimeTicksValue value.
    */
    public void setNotificationTimeTicksValue(Long val)  {
        notificationTimeTicksValue = val;
    }
 /**
 * Return the value of column notificationInteger32Value.
 */
    public Integer getNotificationInteger32Value( ) throws AgentException  {
        return notificationInteger32Value;
    }

    /**
    * set notificationInteger32Value value.
    */
    public void setNotificationInteger32Value(Integer val)  {
        notificationInteger32Value = val;
    }
 /**
 * Return the value of column notificationOctetStringValue.
 */
    public String getNotificationOctetStringValue( ) throws AgentException  {
        return notificationOctetStringValue;
    }

    /**
    * set notificationOctetStringValue value.
    */
    public void setNotificationOctetStringValue(String val)  {
        notificationOctetStringValue = val;
    }
 /**
 * Return the value of column notificationIpAddressValue.
 */
    public String getNotificationIpAddressValue( ) throws AgentException  {
        return notificationIpAddressValue;
    }

    /**
    * set notificationIpAddressValue value.
    */
    public void setNotificationIpAddressValue(String val)  {
        notificationIpAddressValue = val;
    }
 /**
 * Return the value of column notificationOIDValue.
 */
    public String getNotificationOIDValue( ) throws AgentException  {
        return notificationOIDValue;
    }

    /**
    * set notificationOIDValue value.
    */
    public void setNotificationOIDValue(String val)  {
        notificationOIDValue = val;
    }
 /**
 * Return the value of column notificationCounter64Value.
 */
    public Long getNotificationCounter64Value( ) throws AgentException  {
        return notificationCounter64Value;
    }

    /**
    * set notificationCounter64Value value.
    */
    public void setNotificationCounter64Value(Long val)  {
        notificationCounter64Value = val;
    }
    /**
     * Row status is ignored. Rows are added and removed only through the table code, never by a
     * status column.
     */
    @Override
    public void setrowStatus(Integer status) {
    }

}
