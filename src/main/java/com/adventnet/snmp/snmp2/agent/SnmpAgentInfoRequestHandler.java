/*
 * Answers SNMP get, get-next and set requests for five read-only scalar objects under a fixed base
 * OID, taking each value from an SnmpAgentInfoInstrument built over the agent passed to the
 * constructor. Each request method checks the requested OID against the base and switches on the
 * node's sub-id (1 to 5, matching the constants and the static name table). It then fetches the
 * value, wraps it in the matching SNMP type, and finally rewrites the bind's OID to the scalar
 * form for that sub-id. Every set is refused. Errors go through utils.handleError, and agent-level
 * errors are converted to SNMP errors for the request's version and rethrown.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpIpAddress;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utils.agent.utils;

import java.util.Hashtable;
import java.util.Vector;

/**
 * RequestHandler for MIB SnmpAgentInfo
 * This table contains all the objects representing the information related 
 * to the Agent
 *  It handles get, getNext and set requests for this MIB variables.
 */
public  class SnmpAgentInfoRequestHandler extends SimpleRequestHandler
{

/**
 * Static variables
 */
   static final int SNMPAGENTVERSION = 1;
   static final int SNMPAGENTIPADDRESS = 2;
   static final int SNMPAGENTPORTNUMER = 3;
   static final int SNMPAGENTUPTIME = 4;
   static final int SNMPAGENTOPERSTATUS = 5;


  /**
   * Base OID of the group, 11 sub-ids long; every full scalar OID handled here is this base
   * followed by a sub-id and an instance, 13 sub-ids in all.
   */
  private static final int[] snmpAgentInfoOidRep = {1,3,6,1,4,1,2162,10,3,1,1};
  /**
   * Returns the shared array itself, so a caller that writes into it changes the base OID used by
   * every check in this class.
   */
  public  static int[] getSnmpAgentInfoOidRep() { return snmpAgentInfoOidRep;}
  public int[] getOidRep() {return getSnmpAgentInfoOidRep(); }

    public  SnmpAgent  agentName;
    private static final int REMOVE_ENTRY = -1;

    Hashtable atomicTable = null;

   /**
    * Lists the sub-ids served here; they must stay in step with the five constants and the switch
    * cases in each request method.
    */
   protected int[] getSubidList()
   {
       return new int[] {1,2,3,4,5};
   }

   SnmpAgentInfoInstrument instrument = null;
/**
 * Maps the MIB variable names to their sub ids
 */

   private static Hashtable  mibVarHash;
   /**
    * Fills the name-to-sub-id table once, when the class is loaded, so getMibVarHash and
    * getObjectHash both see all five entries.
    */
   static
   {
           if (mibVarHash == null)
           {
                   mibVarHash = new Hashtable();
           }
           mibVarHash.put("SNMPAGENTVERSION",new Integer(SNMPAGENTVERSION));
           mibVarHash.put("SNMPAGENTIPADDRESS",new Integer(SNMPAGENTIPADDRESS));
           mibVarHash.put("SNMPAGENTPORTNUMER",new Integer(SNMPAGENTPORTNUMER));
           mibVarHash.put("SNMPAGENTUPTIME",new Integer(SNMPAGENTUPTIME));
           mibVarHash.put("SNMPAGENTOPERSTATUS",new Integer(SNMPAGENTOPERSTATUS));
   }
    /**
     * The agent is stored before initGroup runs because the instrument is built over it; a null
     * agent leaves the instrument returning its own default field values.
     */
    public SnmpAgentInfoRequestHandler(SnmpAgent agentName)
    {
        this.agentName=agentName;
        initGroup();
    }

    private void initGroup()
    {
        // The instrument is created only when none exists yet, so a repeated call keeps the first
        // instance.
        if (instrument == null) {
            instrument = new SnmpAgentInfoInstrument(agentName);
        }
    }

    /**
     * gets the mibvariables as hashtable
     * @return Hashtable with mib var names as keys, and their ids as values
     */
    public static Hashtable getMibVarHash()
    {
           return mibVarHash;
    }

    /**
     * gets the mibvariables as hashtable
     * @return Hashtable with mib var names as keys, and their ids as values
     */
  public Hashtable getObjectHash()
  {
      // Hands out the same static table as getMibVarHash, not a copy, so changes made through it
      // are visible to every handler.
      return mibVarHash ;
  }

  
/**
 * Processing of get requests for scalar objects
 */


    protected void processGetRequest( SnmpVarBind bind, AgentNode h, VarBindRequestEvent requestEvent)
		throws AgentSnmpException
	{
        try {
             // A null node means no registered object matches the request; it is reported as no
             // such instance before any OID is examined.
             if (h == null)
                AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
            int[] reqOid = (int[])bind.getObjectID().toValue();
            // A scalar must be named as base, sub-id and instance: with 11 base sub-ids the
            // request needs exactly 13, so base.2 or base.2.0.1 are refused here.
            if (reqOid.length != (snmpAgentInfoOidRep.length +2 ))
                AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
            if (AgentUtil.getInstance(reqOid, snmpAgentInfoOidRep.length)[1] != 0) // To check complete OID
               AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
                Object result = null ;
                // The node's sub-id, not the request OID, picks which instrument value is read;
                // for example sub-id 3 reads the agent port and sends it as an SnmpInt.
                switch (h.getSubId())
                {
                      case SNMPAGENTVERSION:
                       {
                          String tmpResultsnmpAgentVersion = instrument.getSnmpAgentVersion();
                          // A null value from the instrument is treated as an absent instance
                          // rather than sent as an empty string.
                          if (tmpResultsnmpAgentVersion == null)
                             AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
                          result =  tmpResultsnmpAgentVersion;
                          bind.setVariable(new SnmpString((String)result));
                       }
                       break;
                      case SNMPAGENTIPADDRESS:
                       {
                          String tmpResultsnmpAgentIpAddress = instrument.getSnmpAgentIpAddress();
                          if (tmpResultsnmpAgentIpAddress == null)
                             AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
                          result =  tmpResultsnmpAgentIpAddress;
                          bind.setVariable(new SnmpIpAddress((String)result));
                       }
                       break;
                      case SNMPAGENTPORTNUMER:
                       {
                          Integer tmpResultsnmpAgentPortNumer = instrument.getSnmpAgentPortNumer();
                          if (tmpResultsnmpAgentPortNumer == null)
                             AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
                          result =  tmpResultsnmpAgentPortNumer;
                          bind.setVariable(new SnmpInt((Integer)result));
                       }
                       break;
                      case SNMPAGENTUPTIME:
                       {
                          Long tmpResultsnmpAgentUpTime = instrument.getSnmpAgentUpTime();
                          if (tmpResultsnmpAgentUpTime == null)
                             AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
                          result =  tmpResultsnmpAgentUpTime;
                          bind.setVariable(new SnmpTimeticks((long)result));
                       }
                       break;
                      case SNMPAGENTOPERSTATUS:
                       {
                          Integer tmpResultsnmpAgentOperStatus = instrument.getSnmpAgentOperStatus();
                          if (tmpResultsnmpAgentOperStatus == null)
                             AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
                          result =  tmpResultsnmpAgentOperStatus;
                          bind.setVariable(new SnmpInt((Integer)result));
                       }
                       break;
                      default :  AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
                }
        } 
        catch(Exception e) 
        {
            // Agent-level errors become SNMP errors for the request's protocol version, are logged
            // and then rethrown to the caller.
            if (e instanceof AgentException)
            {
               AgentException e1 = ((AgentException)e);
               AgentSnmpException ae = AgentUtil.convertToAgentSnmpException(requestEvent.getVersion(), e1);
               utils.handleError(ae);
               throw ae;
            }
            else if (e instanceof AgentSnmpException)
            {
               utils.handleError((AgentSnmpException)e);
               throw ((AgentSnmpException)e);
            }
            else
            {
               // Any other exception is only logged and not rethrown, so control continues to the
               // OID rewrite below.
               utils.handleError(e);
            }
        }
        // Rewrites the bind's OID into the scalar form built from the base and the node's sub-id;
        // this line runs only when no SNMP error was thrown above.
        bind.setObjectID(AgentUtil.getScalarSnmpOID(snmpAgentInfoOidRep, h.getSubId()));
    }

/**
 * Processing of set requests for scalar objects
 */


    protected void processSetRequest( SnmpVarBind bind, AgentNode h,  VarBindRequestEvent requestEvent)
		throws AgentSnmpException
	{
        try {
           if (h == null)
                AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
            int[] reqOid = (int[])bind.getObjectID().toValue();
            if (reqOid.length != (snmpAgentInfoOidRep.length +2 ))
                AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
            if (AgentUtil.getInstance(reqOid, snmpAgentInfoOidRep.length)[1] != 0) // To check complete OID
               AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
                Vector varBinds = new Vector();
                 Object snmpObj = bind.getVariable();
                 // All five objects are read-only, so each known sub-id is rejected as not
                 // writable and any other as no such instance; the value in the bind is never
                 // applied.
                 switch ( h.getSubId())
                {
                      case SNMPAGENTVERSION :  AgentUtil.throwNotWritable(requestEvent.getVersion());
                       break;
                      case SNMPAGENTIPADDRESS :  AgentUtil.throwNotWritable(requestEvent.getVersion());
                       break;
                      case SNMPAGENTPORTNUMER :  AgentUtil.throwNotWritable(requestEvent.getVersion());
                       break;
                      case SNMPAGENTUPTIME :  AgentUtil.throwNotWritable(requestEvent.getVersion());
                       break;
                      case SNMPAGENTOPERSTATUS :  AgentUtil.throwNotWritable(requestEvent.getVersion());
                       break;
                      default :  AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
                }
          } 
        catch(Exception e) 
        {
            if (e instanceof AgentException)
            {
               AgentException e1 = ((AgentException)e);
               AgentSnmpException ae = AgentUtil.convertToAgentSnmpException(requestEvent.getVersion(), e1);
               utils.handleError(ae);
               throw ae;
            }
            else if (e instanceof AgentSnmpException)
            {
               utils.handleError((AgentSnmpException)e);
               throw ((AgentSnmpException)e);
            }
            else
            {
               utils.handleError(e);
            }
        }
    }

/**
 * Processing of getNext requests for scalar objects
 */


    protected void processGetNextRequest(SnmpVarBind bind,
                                         AgentNode h, VarBindRequestEvent requestEvent)
		throws AgentSnmpException
	{
       try
       {
             // With no node there is nothing after the requested OID in this group, so the request
             // is reported as having no next object.
             if (h == null)
                 AgentUtil.throwNoNextObject();
                Object result = null;

            int[] reqOid = (int[])bind.getObjectID().toValue();
            // A request that already names a full instance (13 or more sub-ids) gets no next
            // object from this handler; only shorter OIDs such as the bare base or base.4 are
            // resolved to a leaf here.
            if (reqOid.length  >= (snmpAgentInfoOidRep.length+2))
                AgentUtil.throwNoNextObject();
           // The node is replaced by the leaf that getNearestLeafCell picks for the requested OID,
           // and that leaf's sub-id chooses both the value and the OID set at the end.
           h = h.getNearestLeafCell(reqOid);
           switch ( h.getSubId())
          {
               case SNMPAGENTVERSION:
               {
                  String tmpResultsnmpAgentVersion = instrument.getSnmpAgentVersion();
                  // A null value ends the walk here with no next object, rather than no such
                  // instance as in a get.
                  if (tmpResultsnmpAgentVersion == null)
                     AgentUtil.throwNoNextObject();
                  result =  tmpResultsnmpAgentVersion;
                  bind.setVariable(new SnmpString((String)result));
               }
               break;
               case SNMPAGENTIPADDRESS:
               {
                  String tmpResultsnmpAgentIpAddress = instrument.getSnmpAgentIpAddress();
                  if (tmpResultsnmpAgentIpAddress == null)
                     AgentUtil.throwNoNextObject();
                  result =  tmpResultsnmpAgentIpAddress;
                  bind.setVariable(new SnmpIpAddress((String)result));
               }
               break;
               case SNMPAGENTPORTNUMER:
               {
                  Integer tmpResultsnmpAgentPortNumer = instrument.getSnmpAgentPortNumer();
                  if (tmpResultsnmpAgentPortNumer == null)
                     AgentUtil.throwNoNextObject();
                  result =  tmpResultsnmpAgentPortNumer;
                  bind.setVariable(new SnmpInt((Integer)result));
               }
               break;
               case SNMPAGENTUPTIME:
               {
                  Long tmpResultsnmpAgentUpTime = instrument.getSnmpAgentUpTime();
                  if (tmpResultsnmpAgentUpTime == null)
                     AgentUtil.throwNoNextObject();
                  result =  tmpResultsnmpAgentUpTime;
                  bind.setVariable(new SnmpTimeticks((long)result));
               }
               break;
               case SNMPAGENTOPERSTATUS:
               {
                  Integer tmpResultsnmpAgentOperStatus = instrument.getSnmpAgentOperStatus();
                  if (tmpResultsnmpAgentOperStatus == null)
                     AgentUtil.throwNoNextObject();
                  result =  tmpResultsnmpAgentOperStatus;
                  bind.setVariable(new SnmpInt((Integer)result));
               }
               break;
               default :  AgentUtil.throwNoNextObject();
          }
       } 
        catch(Exception e) 
        {
            if (e instanceof AgentException)
            {
               AgentException e1 = ((AgentException)e);
               AgentSnmpException ae = AgentUtil.convertToAgentSnmpException(requestEvent.getVersion(), e1);
               utils.handleError(ae);
               throw ae;
            }
            else if (e instanceof AgentSnmpException)
            {
               utils.handleError((AgentSnmpException)e);
               throw ((AgentSnmpException)e);
            }
            else
            {
               utils.handleError(e);
            }
        }
        // Uses the replaced node, so the bind now carries the OID of the object whose value was
        // returned, not the OID that was asked for.
        bind.setObjectID(AgentUtil.getScalarSnmpOID(snmpAgentInfoOidRep, h.getSubId()));
    }

}
