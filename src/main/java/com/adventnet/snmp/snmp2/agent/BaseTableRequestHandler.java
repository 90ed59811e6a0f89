package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.agent.AgentTableModel;
import com.adventnet.utils.agent.utils;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The <Code>BaseTableRequestHandler</Code> class handles requests to
 * a particular Table
 */

public abstract class BaseTableRequestHandler extends SimpleRequestHandler {

    protected BaseSnmpAgent agentName;
    public Vector listenerList = null;

    public AgentTableModel  tModelComplete =  null;

    /**
     * Sets the elements of the table specified by the Vector object
     * <br>
     * The user can use this method to easily set the values of the table
     * instead of calling the individual <code>setValue</code> methods
     * each time.
     * @param tableVector The elements for the table
     *
     */

    public void setTableVector(Vector tableVector){
      // Sorting first keeps the model in index order for Get and GetNext lookups.
      utils.sort(tableVector);
      tModelComplete.setTableElements(tableVector);
      // When a file listener is attached, every replacement of the table is written back to its
      // file.
      if(listener != null )
  	 		listener.writeIntoFile();
    }

   public Vector getTableVector(){
      return tModelComplete.getTableElements();
   }

    /**
     * Creates a <Code>ChangeEvent</Code>
     */

    public ChangeEvent createChangeEvent(byte requestType, int subId,SnmpVarBind snmpvb, int[] OID){
    // With no listeners no event is built, and fireChangeEvent ignores the null result.
    if(listenerList == null){
      return null;
    }
    SnmpVar  value = snmpvb.getVariable();
    Object val = value.getVarObject();
    ChangeEvent evt = new ChangeEvent(this);
    evt.setRequestType(requestType);
    evt.setSubId(subId);
    evt.setOIDArray(OID);
    // The value is copied into the event only for set requests; other request types carry no value.
    if(requestType == SnmpAPI.SET_REQ_MSG){
        evt.setValue(val);
    }
    return evt;
    }

  public void addChangeListener(ChangeListener ev) {
    if(listenerList == null)
        listenerList = new Vector();
      listenerList.addElement(ev);
  }

  public void removeChangeListener(ChangeListener ev) {
    if(listenerList == null){
      return;
    }
    listenerList.removeElement(ev);
  }

  public void fireChangeEvent(ChangeEvent evt)   {
    if(evt == null){
      return;
    }
    if(listenerList==null){
      return;
    }
    Enumeration e = listenerList.elements();
    while(e.hasMoreElements()){
    ChangeListener  iListener =(ChangeListener)e.nextElement();
    // Listeners are called in the order they were added, on the caller's thread; an exception from
    // one stops the rest.
    iListener.handleRequest(evt);
    }
  }
}
