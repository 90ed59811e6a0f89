package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.AgentTableModel;
import com.adventnet.utils.agent.TableEntry;
import com.adventnet.utils.agent.utils;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Handles the Request Bindings for the SysORTable
 * SNMP OID : .1.3.6.1.2.1.1.9
 * The table rows are SysOREntry objects.
 */
public class BaseSysORTableRequestHandler extends SimpleRequestHandler {

   // Requests
   static final int  SYSORINDEX   = 1;
   static final int  SYSORID   = 2;
   static final int  SYSORDESCR   = 3;
   static final int SYSORUPTIME   = 4;

   BaseSnmpAgent agentName =  null;
   public AgentTableModel  tModelComplete =  null;

   //The sysORTable OID representation 
   private static final int [] sysORTableOidRep = {1,3,6,1,2,1,1,9,1};
   private static final int REMOVE_ENTRY = -1;
   public static int [] getSysORTableOidRep(){
      return sysORTableOidRep;
   }
   /**
    * Returns the OID of the table
    * @return the OID of the table
    */
   public int [] getOidRep(){
      return sysORTableOidRep;
   }

   Hashtable atomicTable = null;

   /**
    * Returns the array of supported sub-ids for this table
    * @return the array of supported sub-ids
    */
   protected int [] getSubidList(){
       return new int [] {SYSORINDEX, SYSORID, SYSORDESCR,
                         SYSORUPTIME};
   }

   //The values for the SysOREntry in form of Array

   int [] index = {1};

   String [] Oid = {".1.3.6.1.6.3.1"};

   String [] descr = { "The Mib Module for SnmpV2 entities."};


   /**
    * Default constructor; does not create the AgentTableModel.
    */
   public BaseSysORTableRequestHandler(){
   }

   /**
    * Constructor which initalizes the BaseSnmpAgent agentName
    * of this class and creates an empty AgentTableModel
    * @param agentName the BaseSnmpAgent reference
    */
   public BaseSysORTableRequestHandler(BaseSnmpAgent agentName) {
      createLogger();
      tModelComplete = new AgentTableModel();
	  this.agentName = agentName;
   }

   /**
    * Constructor which initalizes the BaseSnmpAgent agentName and creates
    * an empty AgentTableModel. The ID and description are not used.
    */
   public BaseSysORTableRequestHandler(BaseSnmpAgent agentName, String ID, String Descr) {
      createLogger();
      tModelComplete = new AgentTableModel();
      this.agentName = agentName;
   }


   /**
    * This method processes the Get Request for the each variable. It sets the requested values
    * of the OID into the snmpvb object.
    */
   protected void processGetRequest(SnmpVarBind snmpvb, AgentNode agentNode, VarBindRequestEvent ev) throws AgentSnmpException{
      TableEntry entry = null;
      int [] aOID = (int []) snmpvb.getObjectID().toValue();
      // An OID must hold the table prefix, a column sub-id and at least one index sub-id, so
      // anything shorter than 11 sub-ids names no instance.
      if(aOID.length < (sysORTableOidRep.length +2 )) AgentUtil.throwNoSuchInstance(ev.getVersion());
      // The instance starts after the 9 prefix sub-ids and the column; for 1.3.6.1.2.1.1.9.1.3.2
      // the column is 3 and the instance is {2}.
      int [] instanceOID = AgentUtil.getInstance(aOID,sysORTableOidRep.length + 1);
      entry = tModelComplete.get(instanceOID);
      int subid = aOID[sysORTableOidRep.length];
      if(entry == null) {
         // The -1 placed here is the value a rollback Set later sends back to remove a row this
         // request created.
         snmpvb.setVariable(new SnmpInt(REMOVE_ENTRY));
         snmpLog.debug("SysORTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
    	 AgentUtil.throwNoSuchInstance(ev.getVersion());
      }
      // Rewrites the OID to its canonical columnar form so the response names exactly the prefix,
      // column and instance that were read.
      processGetRequest(snmpvb, subid, ev, (SysOREntry)entry);
      snmpvb.setObjectID(AgentUtil.getColumnarOid(sysORTableOidRep, subid , instanceOID));
   }

   /**
    * This method processes the Get Request for the each variable. It sets the requested values
    * of the OID into the snmpvb object.
    */
   protected void processGetRequest(SnmpVarBind snmpvb, int subid, VarBindRequestEvent ev, SysOREntry entry) throws AgentSnmpException{
      try{
         SnmpVar snmpVar = null;
         snmpLog.debug("SysORTableRequestHandler : processGetRequest : req = " +subid);
         switch(subid){
           case SYSORINDEX :
                // sysORIndex is an index column and is never readable; GetNext relies on this
                // throw to skip to the next readable column.
                AgentUtil.throwNoAccess(ev.getVersion());
                break;
           case SYSORID  :
                String sysORID =  entry.getSysORID();
                if(sysORID == null) AgentUtil.throwNoSuchInstance(ev.getVersion());
                snmpvb.setVariable( new SnmpOID(sysORID));
                break;
           case SYSORDESCR :
                String sysORDescr =  entry.getSysORDescr();
                if(sysORDescr == null) AgentUtil.throwNoSuchInstance(ev.getVersion());
                snmpvb.setVariable( new SnmpString(sysORDescr));
                break;
           case SYSORUPTIME  :
                Long sysORUpTime =  entry.getSysORUpTime();
                if(sysORUpTime == null) AgentUtil.throwNoSuchInstance(ev.getVersion());

                snmpvb.setVariable( new SnmpTimeticks(sysORUpTime));
                break;
           default :
              snmpLog.debug("SysORTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> default ");
			  AgentUtil.throwNoSuchInstance(ev.getVersion());
         }
      }
      catch(Exception e){
         if (e instanceof AgentException) {
    		AgentException oidEx = (AgentException)e;
            // The exception code is passed as both the error status and the error index argument.
            throw new AgentSnmpException(oidEx.getMessage(), oidEx.getExceptionCode(), oidEx.getExceptionCode());
         }
         else if (e instanceof AgentSnmpException) {
         	throw (AgentSnmpException) e;
         }
      }

      // Uses the entry's stored instance OID, so GetNext answers with the row it actually found
      // rather than the OID that was asked for.
      snmpvb.setObjectID(AgentUtil.getColumnarOid(sysORTableOidRep, subid , entry.getInstanceOID()));
   }

   /**
    * This method processes the Set Request for the each variable. It sets the requested values
    * of the OID into the table.
    */
   protected void processSetRequest(SnmpVarBind snmpvb, AgentNode agentNode, VarBindRequestEvent ev) throws AgentSnmpException{
      SysOREntry SysOREntry = null;
      int [] aOID = (int []) snmpvb.getObjectID().toValue();
      // Same length rule as Get: at least the prefix, a column and one index sub-id are required.
      if(aOID.length < (sysORTableOidRep.length +2 )) AgentUtil.throwNoSuchInstance(ev.getVersion());
      int [] instanceOID = AgentUtil.getInstance(aOID,sysORTableOidRep.length + 1);
      SysOREntry = (SysOREntry)tModelComplete.get(instanceOID);
      try{
         SnmpVar  value = snmpvb.getVariable();
         if(value instanceof SnmpInt){
            int val = ((Integer)value.getVarObject()).intValue();
            // On rollback, a value of -1 removes a row that was created by this set
            if((val == REMOVE_ENTRY) && (SysOREntry != null) && (ev.isRollback()) && atomicTable.get(SysOREntry) != null) {
                remove(SysOREntry);
				atomicTable.remove(SysOREntry);
				return;
            }
         }
		 SnmpVar [] indexVars = new SnmpVar[1];
         // Resolve the index from the instance OID
         if(AgentUtil.resolveIndex(instanceOID, new byte[]{2}) == null) {
         	snmpLog.debug("SysORTableRequestHandler : processSetRequest : Throwing BadValue -> indexVar is null");
			AgentUtil.throwBadValue("Rowstatus");
         }
         // Create the entry if it does not exist yet
         if(SysOREntry == null)  {
         	SysOREntry = new SysOREntry();
			SysOREntry.setAgentRef(agentName);
			SysOREntry.setInstanceOID(instanceOID);
            tModelComplete.addRow((TableEntry)SysOREntry);
            if(!ev.isRollback()) {
                // A fresh table replaces the previous one, so only the row created by the most
                // recent non-rollback Set can be removed on rollback.
                atomicTable = new Hashtable();
                atomicTable.put(SysOREntry,new Object());
            }
         }

         int subid = agentNode.getSubId();
		 snmpLog.debug("SysORTableRequestHandler : processSetRequest : req = " +subid);
         // Every column is read-only, so any Set that gets this far fails after the row has
         // possibly been created.
         switch(subid){
           case SYSORINDEX :
              snmpLog.debug("SysORTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
			  AgentUtil.throwNoAccess(ev.getVersion());
              break;
           case SYSORID  :
              snmpLog.debug("SysORTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
			  AgentUtil.throwNoAccess(ev.getVersion());
              break;
           case SYSORDESCR :
              snmpLog.debug("SysORTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
			  AgentUtil.throwNoAccess(ev.getVersion());
              break;
           case SYSORUPTIME  :
              snmpLog.debug("SysORTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
			  AgentUtil.throwNoAccess(ev.getVersion());
              break;
           default :
              snmpLog.debug("SysORTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> default");
			  AgentUtil.throwNoSuchInstance(ev.getVersion());
         }
      }
      catch(Exception e){
         if (e instanceof AgentException) {
        AgentException oidEx = (AgentException)e;
            throw new AgentSnmpException(oidEx.getMessage(), oidEx.getExceptionCode(), oidEx.getExceptionCode());
         }
         else if (e instanceof AgentSnmpException) {
            throw (AgentSnmpException) e;
         }
      }
   }
   /**
    * This method processes the GetNext Request. It returns the same column of the
    * following row that can be read.
    */
   protected void processGetNextRequest(SnmpVarBind snmpvb, AgentNode agentNode, VarBindRequestEvent ev) throws AgentSnmpException{
      TableEntry entry = null;
      snmpLog.debug("SysORTableRequestHandler : processGetNextRequest ");
      int [] aOID = (int []) snmpvb.getObjectID().toValue();
      int [] instanceOID = null;
      // A short OID, such as the column alone, starts the walk at the first row.
      if(aOID.length < (sysORTableOidRep.length +2 )) entry = tModelComplete.getFirstEntry();
      else{
         instanceOID = AgentUtil.getInstance(aOID,sysORTableOidRep.length + 1);
         entry = tModelComplete.getNext(instanceOID);
      }
      // Rows whose column cannot be read are skipped, so GetNext on the index column walks off the
      // table and ends in NoNextObject.
      while(entry != null) {
        snmpLog.debug("SysORTableRequestHandler : processGetNextRequest : entry is not null");
        try{
         processGetRequest(snmpvb,agentNode.getSubId(),ev,(SysOREntry)entry);
             return;
        }
        catch(AgentSnmpException se){
            entry = tModelComplete.getNextEntry(entry);
            continue;
        }
      }
      if(entry == null){
    	snmpLog.debug("SysORTableRequestHandler : processGetNextRequest : Throwing NoNextObject -> Entry is null");
        AgentUtil.throwNoNextObject();
      }
   }
   /**
    * This method sets the Table Vector
    * @param tableVector The vector to be set to the Table Model
    */
   public void setTableVector(Vector tableVector){
      // The model is looked up in order, so rows are sorted before they are handed over.
      utils.sort(tableVector);
      tModelComplete.setTableElements(tableVector);
   }

   /**
    * This method returns the AgentTableModel object of the
    * BaseSysORTableRequestHandler
    * @return AgentTableModel object
    */
   public AgentTableModel getAgentTableModel(){
      if(tModelComplete != null)
    return tModelComplete;
      else
    return null;
   }

   /**
    * This method returns the Table Vector
    * @return The vector which contain the Table enrties
    */
   public Vector getTableVector(){
      return tModelComplete.getTableElements();
   }

   /**
    * This method removes the row that specifed by tempEntry from the AgentTableModel
    * @param tempEntry The row to be removed from the AgentTableModel
    */
   private void remove(SysOREntry tempEntry){
    // Deletion failures are ignored so a rollback never fails because the row is already gone.
    try{
        tModelComplete.deleteRow((TableEntry)tempEntry);
    }
    catch(Exception e){}
   }

   /**
    * Sets the values for the SysOREntry.
    * @return SysOREntry Table Element
    */
   public static SysOREntry createSysOREntry(int i, String ID, String Descr,
                                                long uptime){
      // The single index value doubles as the one-element instance OID, so index i answers under
      // 1.3.6.1.2.1.1.9.1.<column>.i.
      SysOREntry entry   = new SysOREntry();
      entry.setInstanceOID(new int []{i});
      entry.sysORIndex     = new Integer(i);
      entry.sysORID        = new String(ID);
      entry.sysORDescr     = new String(Descr);
      entry.sysORUpTime    = new Long(uptime);
      return entry;
   }

	private Log snmpLog =  null;
    /**
     * If the logger cannot be obtained snmpLog stays null and later debug calls will throw.
     */
    protected void createLogger() {
      try{
         snmpLog = LogFactory.getInstance("SNMP");
      }
      catch(Exception ex){
         ex.printStackTrace();
      }
   }

}
