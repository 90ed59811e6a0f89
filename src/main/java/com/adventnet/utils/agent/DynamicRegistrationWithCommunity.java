/*
 * Serves an SNMP proxy table in which each row maps a subtree OID and a context (community) name
 * to a sub-agent's host, port, version, community, timeout, retries and RowStatus. Rows are kept
 * in an AgentTableModel. The get, get-next and set handlers read and change rows, and RowStatus
 * writes create, activate, suspend or destroy them. Each row is linked to a DynamicSnmpProxy held
 * in proxyTable under its subtree OID, and that proxy is registered with the RegistrationListener
 * so that requests under the OID are forwarded. No registration happens until
 * addRegistrationListener stores the listener. After a set or a table replacement, the
 * UpdateListener, which is an XML file writer when persistence is on, is asked to write the table
 * out.
 */
package com.adventnet.utils.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AclEntry;
import com.adventnet.snmp.snmp2.agent.AclEntryInterface;
import com.adventnet.snmp.snmp2.agent.AclTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.AgentNode;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.agent.RegistrationEvent;
import com.adventnet.snmp.snmp2.agent.RegistrationListener;
import com.adventnet.snmp.snmp2.agent.SimpleRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;
import com.adventnet.snmp.snmp2.agent.VarBindAndFailure;
import com.adventnet.snmp.snmp2.agent.VarBindRequestEvent;
import com.adventnet.utilities.common.CommonUtils;
import com.adventnet.utilities.common.UpdateListener;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * <p> This class implements dynamic registration with Community Support.
 * The Proxy Agent uses this class to dynamically register Sub Agents,instead of
 * prior registration at startup  </p>
 *
 * <p> This class implements the SimpleTable Request handler </p>
 *
 */

public class DynamicRegistrationWithCommunity extends SimpleRequestHandler
{
  /**
   * Table OID this handler serves. Every column OID is this prefix, then a column subid from 1 to
   * 9, then the row instance, so with this 14-element default the column subid sits at index 14 of
   * a request OID and the instance starts at index 15.
   */
  private int[] registeredOid={1,3,6,1,4,1,2162,10,3,1,2,3,3,1};
  /**
   * Writer that copies the table to the XML file. It is also installed as the UpdateListener
   * whenever persistence is on.
   */
  private DynamicWithCommunityXMLToVector fileToVector=null;
  /**
   * When false, no file writer is created and no file writes are triggered after sets or table
   * replacement.
   */
  private boolean persistence=true;
  /**
   * Passed to the file writer to decide whether it may rewrite the file from the in-memory vector.
   */
  private boolean fToVPersistence=true;
  /**
   * Agent whose community vector receives ACL entries for new rows. If it is null, it is fetched
   * lazily in updateCommuntiyToAcl.
   */
  private SnmpAgent agentRef = null;
  /**
   * Column subids of the table. Columns 1 and 2 form the row index (subtree OID and context name)
   * and cannot be set. Column 9 is the RowStatus.
   */
  static final int PROXYCONTEXTOID=1;
  static final int PROXYCONTEXTNAME=2;
  static final int PROXYCONTEXTHOST=3;
  static final int PROXYCONTEXTPORTNUMBER=4;
  static final int PROXYCONTEXTVERSION=5;
  static final int PROXYCONTEXTCOMMUNITY=6;
  static final int PROXYCONTEXTTIMEOUT=7;
  static final int PROXYCONTEXTRETRIES=8;
  static final int PROXYCONTEXTROWSTATUS=9;
      /**
       * Maps a subtree OID string to the DynamicSnmpProxy shared by every row with that OID. The
       * proxy's entryTable records which rows currently use it.
       */
      Hashtable proxyTable=new Hashtable();

    /**
    *Sets the registeredOid in virtual MIB.
    */

    public void setRegisteredOid(String s)
    {
        // tmp stays null when conversion throws, so a bad string leaves the previous OID in place.
        int tmp[]=null;
        try
        {
                tmp=utils.stringToIntArray(s);
        }
        catch(Exception e)
        {
                snmpLog.error(" Exception occured while trying ");
                snmpLog.error(" to convert : "+e);

        }
        if(tmp!=null)
                registeredOid=tmp;
    }

    /**
    *Gets the registeredOid in virtual MIB.
    */
   public String getRegisteredOid()
    {
        return utils.intArrayToString(registeredOid);
    }

    /**
     * Holds the table rows. Every constructor creates it before anything else touches it, and the
     * table getters and setters depend on that.
     */
    AgentTableModel tModelComplete=null;
    /**
    *Sets the virtual MIB table vector.
    */
    public void setTableVector(Vector tableVector)
    {
         //----> The table is already present, or an initial sub agent has
         // ---->been registered

        if(getTableVector().size()>0)
        {
          // Existing rows are unregistered from the agent first, and proxyTable is cleared with
          // them, so no proxy from the old table survives.
          unRegisterCurrentVector();
        }
        // The rows are sorted before they are handed to the model, which get-next relies on to
        // walk rows in OID order.
        utils.sort(tableVector);
        // The new rows replace the model's contents. The file is then written only if a listener
        // exists and persistence is on.
        tModelComplete.setTableElements(tableVector);
        if((listener!=null)&&(persistence))
            listener.writeIntoFile();
        // Sub-agents are registered only when a registration listener is already attached.
        // Otherwise addRegistrationListener does it later.
        if((agent!=null)&&(getTableVector().size()>0))
              doInitialRegistration();
    }

    /**
    *Gets the virtual MIB table vector.
    */

    public Vector getTableVector()
    {
        // Returns the model's own row vector, so callers see later changes to the table.
        return tModelComplete.getTableElements();
    }

   /**
   * Creates a DynamicRegistration object thru this constructor
   */
   public DynamicRegistrationWithCommunity(SnmpAgent agentRef)
   {
      // The logger must exist first because every later method logs through snmpLog without a null
      // check.
      createLogger();
      tModelComplete = new AgentTableModel();
      this.agentRef = agentRef;
      if(persistence)
      {
        // The field initialisers for dirStr and fileStr run before this body even though they are
        // declared further down. With persistence defaulting to true, this constructor therefore
        // always builds a writer for the default "conf" directory and "ProxyTable.xml" file.
        fileToVector=new DynamicWithCommunityXMLToVector(dirStr,fileStr);
        addUpdateListener(fileToVector);
        fileToVector.setTableRequestHandler(this);

      }
   }
   /**
   * Creates a DynamicRegistration object thru this constructor
   */
  public DynamicRegistrationWithCommunity(SnmpAgent agentRef,String dirStr,String fileStr,boolean fToVPersistence)
  {
     createLogger();
     tModelComplete = new AgentTableModel();
     // A null directory or file name keeps the default, so callers can override only one of the
     // two.
     if (dirStr != null)
        this.dirStr = dirStr;
     if (fileStr != null)
        this.fileStr = fileStr;
     this.fToVPersistence = fToVPersistence;
     this.agentRef = agentRef;
     if(persistence)
     {
        fileToVector=new DynamicWithCommunityXMLToVector(this.dirStr,this.fileStr);
        // The writer gets the flag before it is installed as listener, so the first write already
        // respects it.
        fileToVector.setFToVPersistence(fToVPersistence);
        addUpdateListener(fileToVector);
        fileToVector.setTableRequestHandler(this);
     }
  }


  /**
   * Creates a DynamicRegistration object thru this constructor
   */
  public DynamicRegistrationWithCommunity(SnmpAgent agentRef,boolean persistence)
  {
      createLogger();
      tModelComplete = new AgentTableModel();
      this.agentRef = agentRef;
      // When persistence is false, no writer or listener is created, so sets and table
      // replacements never touch the file unless setPersistence(true) is called later.
      this.persistence = persistence;
      if(persistence)
      {
          fileToVector = new DynamicWithCommunityXMLToVector(dirStr,fileStr);
          addUpdateListener(fileToVector);
          fileToVector.setTableRequestHandler(this);
      }
  }

  /**
   * Default location of the persisted table. setFileName recomputes it, and getFileName rebuilds
   * the path from dirStr and fileStr rather than reading this field.
   */
  private String fileName="conf"+File.separator+"ProxyTable.xml";
  private String dirStr="conf";
  private String fileStr="ProxyTable.xml";
  /**
   * Trap settings that are handed to the SubAgentPoller. They must be set before
   * checkSubAgentHeartBeat, because the poller receives them when it is created.
   */
  int trapPort=8002;
  String managerHost="localhost";
  int trapVersion=1;
  /**
   * Extra varbinds forwarded to the poller for its traps. null means none were set.
   */
  Vector addVector=null;
  /**
  *  Set the extra varbinds to be sent along with  the trap.
  *  Sets the addVector,used by SubAgentPoller.
  */

  public void setExtraVarBind(Vector vector)
  {
      addVector=vector;
  }

    /**
     *Gets the extra varbinds to be sent along with  the trap.
     *      * Gets the addVector,used by SubAgentPoller.
     */
   public Vector getExtraVarBind()
   {
       return addVector;
   }
    /**
     * Sets the port number used to send traps from SubAgentPoller.
     */
   public void setTrapPort(int port)
   {
       trapPort=port;
   }

      /**
     * Sets the Manager host which has to receive traps from SubAgentPoller.
     */

   public void setManagerHost(String host)
   {
       managerHost=host;
   }
   /**
     * Sets the Trap version used.
     */
    public void setTrapVersion(int version)
    {
        trapVersion=version;
    }
   private String linkUpOid=new String(".1.3.6.1.4.1.2162.10.3.1.5.1");
   private String linkDownOid=new String(".1.3.6.1.4.1.2162.10.3.1.5.2");

    /**
     *Sets the OID for linkUp trap used.
     */
public void setLinkUpOid(String lup)
{
    this.linkUpOid=lup;
}

/**
 *Gets the OID for linkUp trap used.
 */
 public String getLinkUpOid()
    {return linkUpOid;
    }



    /**
     *Sets the OID for linkDown trap used.
     */

 public void setLinkDownOid(String ldn)
    {
        this.linkDownOid=ldn;
   }
    /**
     *Gets the OID for linkDown trap used.
     */

public String getLinkDownOid()
    {return linkDownOid;
     }

    /**
     *Checks the existence of SubAgent.
     */

   public void checkSubAgentHeartBeat(boolean checkSubAgent, Long sleepTime, Integer timeOut, Integer retries, SnmpAgent masterAgent)
   {

       // A poller is started only when checkSubAgent is true. Missing arguments default to a 5000
       // sleep, a 1000 timeout and 1 retry, so passing three nulls behaves like passing those
       // values.
       if(checkSubAgent ==true)
       {
           if(sleepTime==null)
               sleepTime=new Long("5000");
               if(timeOut == null)
                   timeOut=new Integer("1000");
                   if(retries==null)
                       retries=new Integer("1");
                       //sends vector,timeOut,retry to subAgentPoller
                       SubAgentPoller subp = new SubAgentPoller( getTableVector(), this.agent, this, sleepTime.longValue(), timeOut.intValue(), retries.intValue());
                       // The poller is given the current row vector and the registration listener,
                       // which is still null if addRegistrationListener has not been called yet.
                       // masterAgent is passed separately here.
                       subp.setAgent(masterAgent);
                       subp.setTrapPort(trapPort);
                       subp.setManagerHost(managerHost);
                       subp.setTrapVersion(trapVersion);
                       subp.setExtraVarBinds(addVector);
                       subp.setLinkUpOidForContext(linkUpOid);
                       subp.setLinkDownOidForContext(linkDownOid);
                       // All settings are copied into the poller before start(). Changing trap
                       // port, host, version or link OIDs afterwards has no effect on a running
                       // poller.
                       subp.start();

       }

   }
    /**
    *Sets the file path(location) relative to the java runtime.
    */

    public void setFileName(String fName)
    {
        // With persistence off, the name is only logged and ignored, so the old path stays in
        // effect.
        if(!persistence)
        {
            snmpLog.debug("The persistence of ContextBasedProxyTable is OFF");
        }
        else
        {
        File f=new File(fName);
        // File.getParent returns null for a bare name. For example, "ProxyTable.xml" gives a null
        // parent that is replaced by "." below, while "conf/x.xml" gives "conf" and "x.xml".
        this.dirStr=f.getParent();
        snmpLog.info("The dirStr in dynCom = "+dirStr);
        this.fileStr=f.getName();
        snmpLog.info("The filestr in dynCom = "+fileStr);
        if(dirStr==null)
           dirStr=".";
        fileName=dirStr+File.separator+fileStr;
        // A fresh writer for the new path replaces the current UpdateListener. The previous writer
        // is dropped without a final write.
        fileToVector=new DynamicWithCommunityXMLToVector(dirStr,fileStr);
        addUpdateListener(fileToVector);
        fileToVector.setTableRequestHandler(this);
         // Rows already in the table are re-registered when a listener is attached. Proxies
         // already in proxyTable are reused.
         if((agent!=null)&&(getTableVector().size()>0))
            doInitialRegistration();


         }
    }

    /**
    *Gets the file path(location) relative to the java runtime.
    */
    public String getFileName()
    {
        // Built from dirStr and fileStr, so after setFileName("x.xml") it returns "." plus the
        // separator plus "x.xml".
        return dirStr + File.separator + fileStr;
    }

    /**
    *Registers the sub agents for all rows of the virtual MIB table.
    */
    private void doInitialRegistration()
    {
            // For each row, the proxy for its OID is taken from proxyTable, or a new one is made,
            // and the row is added to that proxy's entryTable. The proxy is put back and
            // registration is attempted. The row's RowStatus is not consulted here.
            Vector copyVector=getTableVector();
            Vector result=null;
            Object oids[] = null;

             try{
             for(int index =0 ; index < copyVector.size() ; index ++)
             {
            DynamicRegistrationEntry temp = (DynamicRegistrationEntry)copyVector.elementAt(index);
           //if not present, then creates a new object and adds it to the htbl
           DynamicSnmpProxy proxy = (DynamicSnmpProxy)proxyTable.remove(temp.getOid());
           // Removing and re-putting keeps exactly one proxy per OID. Two rows with the same OID
           // end up in one proxy's entryTable.
           if( proxy == null)
               proxy = new DynamicSnmpProxy(1);

            // Putting the same row object again replaces its own key, so repeated calls do not
            // grow entryTable for that row.
            proxy.entryTable.put(temp,new Object());
            proxyTable.put(temp.getOid(),proxy);
            snmpLog.debug( "** Registering SubAgent for OID:" +temp.getOid()+"-->"+"Community:"+temp.getProxyContextName()+"@"+temp.getHost()+":"+temp.getPort() +" **");
            // registerSubAgent only registers when this row is the proxy's sole entry, so a second
            // row sharing an OID is linked but not registered again.
            registerSubAgent(proxy,new SnmpOID(temp.getOid()),temp);

             }
             }
             catch(Exception e)
             {snmpLog.error("Exception ocurred while initialising DynamicWithCommunityXMLToVector");}

    }

    /**
    *UnRegisters the Current Vector.
    */

    private void unRegisterCurrentVector()
    {
        Vector copyVector=getTableVector();
        Vector result=null;
        Object[] oids=null;
        DynamicRegistrationEntry tmp=null;

        // Without a listener nothing is unregistered, and proxyTable is left as is.
        if(agent == null) return;

        for(int index=0;index<copyVector.size();index++)
        {
            tmp=(DynamicRegistrationEntry)copyVector.elementAt(index);
            try{
                snmpLog.info("Unregistering for "+tmp.getOid());

                // A "remove" event with a null proxy is sent for each row's OID. A failure for one
                // row is logged and the loop continues with the next.
                RegistrationEvent event=new RegistrationEvent(this,null,tmp.getOid(),null,"remove");
                agent.registrationPerformed(event);
            }catch(Exception e)
            {
                snmpLog.error("unregistering sub agent failed!!!");
            }
        }
        // Cleared after all events are sent, so the next doInitialRegistration builds fresh
        // proxies.
        proxyTable.clear();
    }

  /** The OID of the proxy table, where this handler serves. */
  public int[] getOidRep()
  {
    // Returns the array itself rather than a copy.
    return registeredOid;
  }

    protected int[] getSubidList()
    {
        // Column subids announced to the agent in addRegistrationListener. They must match the
        // PROXYCONTEXT constants handled in the switch statements.
        return new int[]{1,2,3,4,5,6,7,8,9};
    }


    protected void processGetRequest(SnmpVarBind varbind,AgentNode node,VarBindRequestEvent event)
    throws AgentSnmpException
    {
        Vector vec = null;
        DynamicRegistrationEntry entry = null;
        //---->do oid validation
        int bindingOID[] = (int[])(varbind.getObjectID().toValue());
        // The OID needs the table prefix, a column subid and at least one instance subid. With the
        // 14-element default OID, anything shorter than 16 subids is reported as noSuchInstance.
        if( bindingOID.length < registeredOid.length + 2)
        {
            AgentUtil.throwNoSuchInstance(event.getVersion()); //---->row not found
        }
        // Everything after the column subid is the row instance, which is used as the key into the
        // table model.
        int instanceOID[] = AgentUtil.getInstance(bindingOID,registeredOid.length+1);
        entry = (DynamicRegistrationEntry)tModelComplete.get(instanceOID);
        if(entry == null) AgentUtil.throwNoSuchInstance(event.getVersion());
        // The column subid is taken from the request OID, at the position just after the table
        // prefix.
        int subid = bindingOID[registeredOid.length];
        processGetRequest(varbind,subid,event,entry);
        // The response OID is rebuilt from prefix, column and instance so it is in canonical form.
        varbind.setObjectID(AgentUtil.getColumnarOid(registeredOid,subid,instanceOID));

    }



    protected void processGetRequest(SnmpVarBind varbind,int subid,VarBindRequestEvent event,DynamicRegistrationEntry ent)
    throws AgentSnmpException
    {
        String string = null;
        int instanceOID[] = null;
        DynamicRegistrationEntry entry = ent;

        // Guards callers such as get-next that pass an entry directly.
        if(entry == null) AgentUtil.throwNoSuchInstance(event.getVersion());

        //----> disable row creation using read method
        if((!checkForRowStatus(entry)) && (subid != 9))
        {
            // For a row that is not active, only RowStatus (column 9) can be read. In a request
            // with several varbinds, the column is answered with a null value instead of failing
            // the whole request. A single-varbind request gets noAccess.
            if(event.getVarBindList().size() > 1 )
            {
                //----> row creation not possible during a
                //----> many var binds
                varbind.setVariable(new SnmpNull());
                 varbind.setObjectID(AgentUtil.getColumnarOid(registeredOid,subid,entry.getInstanceOID()));
                return;
            }
            // This throws, so the switch below is reached only for active rows or for column 9.
            AgentUtil.throwNoAccess(event.getVersion());
        }

        //----> Process the Get Request

        switch(subid)
        {
            // Each column reports noSuchInstance when its stored string is null, such as a column
            // never written on a new row. Numeric columns are parsed from their stored strings.
            case PROXYCONTEXTOID : string = entry.getOid();
                                   if(string == null) AgentUtil.throwNoSuchInstance(event.getVersion());
                                   varbind.setVariable(new SnmpOID(string));
                                    break;
            case PROXYCONTEXTNAME   : string = entry.getProxyContextName();
                                   if(string == null) AgentUtil.throwNoSuchInstance(event.getVersion());
                                   varbind.setVariable(new SnmpString(string));
                                   break;
            case PROXYCONTEXTHOST   : string = entry.getHost();
                                   if(string == null) AgentUtil.throwNoSuchInstance(event.getVersion());
                                   varbind.setVariable(new SnmpString(string));
                                   break;
            // Port, timeout and retries are stored as strings and returned as SnmpInt after
            // parsing.
            case PROXYCONTEXTPORTNUMBER : string = entry.getPort();
                                   if(string == null) AgentUtil.throwNoSuchInstance(event.getVersion());
                                   varbind.setVariable(new SnmpInt(Integer.parseInt(string)));
                                   break;
            case PROXYCONTEXTVERSION    : string = entry.getVersion();
                                   if(string == null) AgentUtil.throwNoSuchInstance(event.getVersion());
                                   varbind.setVariable(new SnmpString(string));
                                   break;

            case PROXYCONTEXTCOMMUNITY: string = entry.getCommunity();
                                   if(string == null) AgentUtil.throwNoSuchInstance(event.getVersion());
                    varbind.setVariable(new SnmpString(string));
                    break;
            case PROXYCONTEXTTIMEOUT: string =entry.getTimeOut();
                                    if(string== null) AgentUtil.throwNoSuchInstance(event.getVersion());
                varbind.setVariable(new SnmpInt(Integer.parseInt(string)));
                break;
            case PROXYCONTEXTRETRIES: string = entry.getRetries();
                                if(string== null) AgentUtil.throwNoSuchInstance(event.getVersion());
                varbind.setVariable(new SnmpInt(Integer.parseInt(string)));
                break;
            case PROXYCONTEXTROWSTATUS:
                string = entry.getRowStatus();
                if(string == null) AgentUtil.throwNoSuchInstance(event.getVersion());
                SnmpInt row = null;
                try
                {
                // A non-numeric stored status is logged and leaves row null, which is then placed
                // in the varbind.
                row =new SnmpInt(Integer.parseInt(string));
                }
                catch(Exception e)

                {
                    snmpLog.error("Number format exception in rowstatus");
                }
                                varbind.setVariable(row);

                                break;
                default:
               AgentUtil.throwNoSuchInstance(event.getVersion());
        }
         // Sets the canonical column OID, using the row's own instance.
         varbind.setObjectID(AgentUtil.getColumnarOid(registeredOid,subid,entry.getInstanceOID()));
    }


    protected void processSetRequest(SnmpVarBind varbind,AgentNode node,VarBindRequestEvent event)
            throws AgentSnmpException
    {

        // The pending new row is reset only at the first varbind of a request. Columns written by
        // later varbinds of the same request therefore accumulate in one entryToAdd, and nothing
        // pending carries over into the next request.
        if( varbind == event.getVarBindList().elementAt(0))
        {
            entryToAdd  = null;
        }
        DynamicRegistrationEntry entry = null;
        int bindingOID[] = (int[])(varbind.getObjectID().toValue());
        if( bindingOID.length < registeredOid.length + 2)
        {
            AgentUtil.throwNoSuchInstance(event.getVersion()); //---->row not found
        }
        // entry is null when no row exists yet for this instance. The column cases below then
        // write into entryToAdd instead.
        int instanceOID[] = AgentUtil.getInstance(bindingOID,registeredOid.length+1);
        entry = (DynamicRegistrationEntry)tModelComplete.get(instanceOID);

        SnmpVar ov = null;
        SnmpOID oid = null;

        //-----> get the oid from the index and resolve
        ov = resolveInstanceOID(instanceOID);
        // The first subid after the OID length in the instance must be 1. For example, instance
        // [3,1,3,6,...] passes, while [3,2,...] throws badValue before any column is changed.
        if(!checkForValidOid(resolveInstanceOID(instanceOID)))
        {
            return ;
        }
        // resolveIndex splits the instance using ASN.1 tags 6 (OBJECT IDENTIFIER) and 4 (OCTET
        // STRING), giving var[0] as the subtree OID and var[1] as the context name.
        SnmpVar var[] = null;
        // index types: object identifier, octet string
        byte indexTypes[] = new byte[] {6,4};
        int value=0;
        switch(node.getSubId())
        {
            // Both index columns are read-only because their values come from the row instance.
            case PROXYCONTEXTOID:
                snmpLog.debug("ContextBasedProxyTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
                AgentUtil.throwNoAccess(event.getVersion());
                break;
            case PROXYCONTEXTNAME:
                  snmpLog.debug("ContextBasedProxyTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
                  AgentUtil.throwNoAccess(event.getVersion());
                 break;
            case PROXYCONTEXTHOST:
                   // With no row yet, the value goes into the pending entry, and an ACL entry is
                   // made from the pending entry's current community. The row is added to the
                   // table only by a later RowStatus write in a create state.
                   if(entry== null)
                   {
                       if(entryToAdd == null)
                           entryToAdd = new DynamicRegistrationEntry();
                       entryToAdd.setInstanceOID(instanceOID);
                       updateCommuntiyToAcl(entryToAdd.getCommunity(),AclEntry.READ_WRITE,"0:0:0:0");
                       entryToAdd.setHost(varbind.getVariable());
                       break;
                   }
                   // For an active row, only the stored value changes in place. The RowStatus
                   // stays active.
                   if(checkForRowStatus(entry))
                   {
                   entry.setHost(varbind.getVariable());

                    break;
                   }

                    // For a row that is not active, the old value is passed first so that filling
                    // a previously empty column lowers the row's count and recomputes notReady or
                    // notInService. The same pattern repeats for port, version, community, timeout
                    // and retries.
                    changeToNotInService(entry,entry.getHost());
                    //-----> call Default method to change to notInSer
                   entry.setHost(varbind.getVariable());
                   break;
            case PROXYCONTEXTPORTNUMBER :


                if(entry== null)
                {
                    if(entryToAdd == null)
                        entryToAdd = new DynamicRegistrationEntry();
                    entryToAdd.setInstanceOID(instanceOID);
                    updateCommuntiyToAcl(entryToAdd.getCommunity(),AclEntry.READ_WRITE,"0:0:0:0");
                    entryToAdd.setPort(varbind.getVariable());
                    break;
                }
                if(checkForRowStatus(entry))
                {
                entry.setPort(varbind.getVariable());

                     break;
                }

                 changeToNotInService(entry,entry.getPort());
                 //-----> call Default method to change to notInSer
                entry.setPort(varbind.getVariable());
                break;


            case PROXYCONTEXTVERSION:

                if(entry== null)
                {
                    if(entryToAdd == null)
                        entryToAdd = new DynamicRegistrationEntry();
                    entryToAdd.setInstanceOID(instanceOID);
                    updateCommuntiyToAcl(entryToAdd.getCommunity(),AclEntry.READ_WRITE,"0:0:0:0");
                    entryToAdd.setVersion(varbind.getVariable());
                    break;
                }
                if(checkForRowStatus(entry))
                {
                entry.setVersion(varbind.getVariable());

                      break;
                }
                   changeToNotInService(entry,entry.getVersion());
                 //-----> call Default method to change to notInSer
                entry.setVersion(varbind.getVariable());

                break;
            case PROXYCONTEXTCOMMUNITY:
                if(entry== null)
                {
                    if(entryToAdd == null)
                        entryToAdd = new DynamicRegistrationEntry();
                    entryToAdd.setInstanceOID(instanceOID);
                    updateCommuntiyToAcl(entryToAdd.getCommunity(),AclEntry.READ_WRITE,"0:0:0:0");
                    entryToAdd.setCommunity(varbind.getVariable());
                    break;
                }
                if(checkForRowStatus(entry))
                {
                entry.setCommunity(varbind.getVariable());

                    break;
                }
                changeToNotInService(entry,entry.getCommunity());
                //-----> call Default method to change to notInSer
                entry.setCommunity(varbind.getVariable());
                break;

            case PROXYCONTEXTTIMEOUT:
                if(entry== null)
                {
                    if(entryToAdd == null)
                        entryToAdd = new DynamicRegistrationEntry();
                    entryToAdd.setInstanceOID(instanceOID);
                    updateCommuntiyToAcl(entryToAdd.getCommunity(),AclEntry.READ_WRITE,"0:0:0:0");
                    entryToAdd.setTimeOut(varbind.getVariable());
                    break;
                }
                if(checkForRowStatus(entry))
                {
                entry.setTimeOut(varbind.getVariable());

                    break;
                }
                changeToNotInService(entry,entry.getTimeOut());
                //-----> call Default method to change to notInSer
                entry.setTimeOut(varbind.getVariable());
                break;

            case PROXYCONTEXTRETRIES:
                if(entry== null)
                {
                    if(entryToAdd == null)
                        entryToAdd = new DynamicRegistrationEntry();
                    entryToAdd.setInstanceOID(instanceOID);
                    updateCommuntiyToAcl(entryToAdd.getCommunity(),AclEntry.READ_WRITE,"0:0:0:0");
                    entryToAdd.setRetries(varbind.getVariable());
                    break;
                }
                if(checkForRowStatus(entry))
                {
                entry.setRetries(varbind.getVariable());

                    break;
                }
                changeToNotInService(entry,entry.getRetries());
                //-----> call Default method to change to notInSer
                entry.setRetries(varbind.getVariable());
                break;
            case PROXYCONTEXTROWSTATUS:
                // The value must be an SnmpInt. Allowed values are the RowStatus codes from ACTIVE
                // (1) to DESTROY (6).
                int rStatus = ((SnmpInt)varbind.getVariable()).intValue();
                if(rStatus < this.ACTIVE || rStatus > this.DESTROY)
                {
                    AgentUtil.throwNoSuchInstance(event.getVersion());
                }

                // A manager may not write notReady. Only the agent sets it.
                if(rStatus == this.NOT_READY)
                {
                    AgentUtil.throwNoAccess(event.getVersion());
                }

                // createAndWait requires that no row exists and that the index resolves. The
                // pending entry is used so that columns set earlier in the same request are kept.
                if(rStatus == this.CREATE_AND_WAIT)
                {
                if(entry != null)
                    AgentUtil.throwBadValue("Rowstatus");
                var = AgentUtil.resolveIndex(instanceOID,indexTypes);
                if( var == null)  AgentUtil.throwBadValue("Rowstatus");
                if(entryToAdd == null)
                    entryToAdd = new DynamicRegistrationEntry();
                // The row is added to the model and linked into its OID's proxy, but it is not
                // registered with the agent until it is activated.
                entry = entryToAdd;
                entry.setInstanceOID(instanceOID);
                entry.setOid(var[0]);
                entry.setProxyContextName(var[1]);
                addRow(entry);
                DynamicSnmpProxy proxy = (DynamicSnmpProxy)proxyTable.remove(entry.getOid());
                if( proxy == null)
                    proxy = new DynamicSnmpProxy(1);

                proxy.entryTable.put(entry,new Object());
                updateCommuntiyToAcl(var[1].toString(),AclEntry.READ_WRITE,"0:0:0:0");
                proxyTable.put(entry.getOid(),proxy);
                // The status is set to notReady and then recomputed. Because the old value passed
                // is not null, the count is left unchanged, and the row becomes notInService only
                // if its count is already 0.
                entry.setRowStatus(new SnmpInt(NOT_READY));
                changeToNotInService(entry,entry.getRowStatus());
                }
                if(rStatus == this.NOT_IN_SERVICE)
                {
                    if(entry == null)
                        AgentUtil.throwBadValue("Rowstatus");
                    // Suspending a row detaches it from its proxy. The proxy is unregistered only
                    // when no rows remain in it.
                    removeSubAgent(entry,true);
                    entry.setRowStatus(varbind.getVariable());
                }

                // createAndGo builds the row the same way as createAndWait, except that an
                // existing row is rejected with badValue. It then falls through to the activation
                // code shared with active.
                if((rStatus == this.CREATE_AND_GO) || (rStatus == this.ACTIVE))
                {
                    if(rStatus == this.CREATE_AND_GO)
                    {
                        var = AgentUtil.resolveIndex(instanceOID,indexTypes);
                        if( var == null)  AgentUtil.throwBadValue("Rowstatus");
                        if( entry == null)
                        {
                            if(entryToAdd != null)
                            entry = entryToAdd;
                            else
                            entry = new DynamicRegistrationEntry();
                        entry.setInstanceOID(instanceOID);
                        entry.setOid(var[0]);
                        entry.setProxyContextName(var[1]);
                        addRow(entry);
                        DynamicSnmpProxy proxy = (DynamicSnmpProxy)proxyTable.remove(entry.getOid());
                        if( proxy == null)
                            proxy = new DynamicSnmpProxy(1);

                         proxy.entryTable.put(entry,new Object());
                         updateCommuntiyToAcl(var[1].toString(),AclEntry.READ_WRITE,"0:0:0:0");
                         proxyTable.put(entry.getOid(),proxy);
                         }
                         else
                         AgentUtil.throwBadValue("Rowstatus");
                         entry.setOid(var[0]);
                         entry.setProxyContextName(var[1]);
                    }
                    // active on a missing row gives badValue. Otherwise the row is marked active
                    // before registration.
                    if((rStatus == this.ACTIVE ) && (entry == null))
                        AgentUtil.throwBadValue("Rowstatus");
                          entry.setRowStatus(new SnmpInt(ACTIVE));
                          // A proxy not found in proxyTable is created here, but it is not put
                          // into proxyTable.
                          DynamicSnmpProxy proxy = (DynamicSnmpProxy)proxyTable.get(entry.getOid());
                          if( proxy == null)
                              proxy = new DynamicSnmpProxy(1);
                  // If the instance cannot be resolved, the request returns early. In that case
                  // the row is already marked active but is not registered and the file is not
                  // written.
                  SnmpVar ov1 = null;
                        //-----> get the oid from the index and resolve
                  try
                   {
                   ov1 = resolveInstanceOID(instanceOID);
                   }
                   catch(Exception e)
                   {
                       snmpLog.error(" Error "+e);

                    if(utils.debugLevel ==utils.NON_CRITICAL)
                     e.printStackTrace();

                      return ;

                  }
                      // A row with no OID stored takes the OID resolved from its instance.
                      if(!entry.isOid()) entry.setOid(ov1);
                      registerSubAgent(proxy,new SnmpOID(entry.getOid()),entry);
                      // Re-walking every row puts each one back into its OID's proxy and registers
                      // sole entries. This also covers a row detached by an earlier notInService.
                      doInitialRegistration();
                  }
                  // destroy on a missing row does nothing, but the file is still written below.
                  if((rStatus == this.DESTROY) && (entry != null))
                  {
                      remove(entry);
                      removeSubAgent(entry,true);
                  }

                break;
            default: AgentUtil.throwNoSuchInstance(event.getVersion());

        }
            // Reached only when no exception was thrown, so a rejected set leaves the file
            // untouched.
            if((listener!=null)&&(persistence))
                listener.writeIntoFile();
    }


    protected void processGetNextRequest(SnmpVarBind varbind, AgentNode node,VarBindRequestEvent event)
    throws AgentSnmpException
    {
        boolean flag = true;
        DynamicRegistrationEntry entry = null;
        //---->do oid validation
        int bindingOID[] = (int[])(varbind.getObjectID().toValue());
        int instanceOID[] = null;
        String string = null;
        SnmpVar ov = null;
        // An OID that stops at the table or column starts from the first row. Otherwise the walk
        // starts from the row after the given instance.
        if( bindingOID.length < registeredOid.length + 2)
        {
            entry = (DynamicRegistrationEntry)tModelComplete.getFirstEntry();
        }
        else
        {
            instanceOID = AgentUtil.getInstance(bindingOID,registeredOid.length+1);
            entry = (DynamicRegistrationEntry)tModelComplete.getNext(instanceOID);
        }
        // Rows are tried in model order within the node's own column. This method does not move on
        // to the next column.
        while ( entry != null )
        {
            try
            {
                processGetRequest(varbind,node.getSubId(),event,entry);
                return ;
            }catch( AgentSnmpException expt )
            {
                // With two or more varbinds, a failing row aborts the request. With a single
                // varbind, the failing row, for example a null column or an inactive row, is
                // skipped.
                if(event.getVarBindList().size() >= 2 )
                {
                    throw expt;
                }
                entry =(DynamicRegistrationEntry) tModelComplete.getNextEntry(entry);
                if(entry == null) break;

            }
        }
        // Reached when rows run out, and reported as no next object.
        if(entry == null) AgentUtil.throwNoNextObject();
    }


    /**
     * Returns true only when the stored status parses to ACTIVE (1). A null or non-numeric status
     * makes Integer.parseInt throw NumberFormatException, which yields false.
     */
    boolean checkForRowStatus(DynamicRegistrationEntry entry)
    throws AgentSnmpException
    {

        try
        {
            if( Integer.parseInt(entry.getRowStatus()) != ACTIVE)
            {
                return false;
            }

        }catch( NumberFormatException exp)
        {
            return false;
        }
        return true;

    }




    private DynamicRegistrationEntry entryToAdd = null;
    /**
     * RowStatus values from the SNMPv2 textual convention. They are used both for checking sets
     * and for stored statuses.
     */
    private static final int ACTIVE=1;
    private static final int NOT_IN_SERVICE=2;
    private static final int NOT_READY=3;
    private static final int CREATE_AND_GO=4;
    private static final int CREATE_AND_WAIT=5;
    private static final int DESTROY=6;

    /**
     * When oldValue is null, the column was empty and the entry's count is lowered. The status
     * then follows the count: at 0 the row is notInService, otherwise notReady. For example, a
     * count of 1 and a first write to host gives 0, so the row becomes notInService.
     */
    private void changeToNotInService(DynamicRegistrationEntry entry , Object oldValue)
    throws AgentSnmpException
    {
        //----> the row exists
        if(oldValue == null)
        {
            entry.decrementCount();
            //----> new row to be added

        }
        if(entry.getCount() == 0)
        {
            entry.setRowStatus(new SnmpInt(NOT_IN_SERVICE));
        }
        else
        {
            entry.setRowStatus(new SnmpInt(NOT_READY));
        }

    }

    /**
     * Any failure while deleting the row from the model is ignored.
     */
    private void remove(DynamicRegistrationEntry entry)
    {
        try
        {
        tModelComplete.deleteRow(entry);
        }catch(Exception expt)
        {
        }
    }

    /**
     * Unlike remove, a failure here propagates to the set request as an AgentSnmpException.
     */
    private void addRow(DynamicRegistrationEntry entry)
    throws AgentSnmpException
    {
       tModelComplete.addRow(entry);
    }

     /**
      * Only one listener is held. addUpdateListener replaces it and does not chain listeners.
      */
     UpdateListener listener=null;
   /**
   * Adds an UpdateListener object
   * @param lstr the listener object whose updateperformed method to be called to
   *handle dynamic file updation.
   */

    public void addUpdateListener(UpdateListener lstr)
    {
        this.listener=lstr;
    }
    /**
   * Removes an UpdateListener object. No more sets and creates will be handled.
   *
   */
 public void removeUpdateListener()
    {
        this.listener=null;
    }
    /**
     * Collects a failure record for each varbind that would fail. Varbinds that pass contribute
     * nothing, so an empty result means no failures.
     */
    private Vector dryRun(VarBindRequestEvent event)
    {
       Vector varBinds = event.getVarBindList();
       Vector result = new Vector();
       for(int index = 0 ;index < varBinds.size() ; index ++)
       {
         VarBindAndFailure vb = this.processDryRunVarBind((SnmpVarBind)varBinds.elementAt(index),index);
         if(vb!=null)
            result.addElement(vb);
       }
       return result;

    }


    /**
     * Checks one varbind without changing the table. Only a short OID (noSuchName) or an already
     * existing row (noAccess) produces a failure.
     */
    private VarBindAndFailure processDryRunVarBind(SnmpVarBind varbind,int index)
    {
        int instanceOID[] = null;
        DynamicRegistrationEntry entry = null;
        int bindingOID[] = (int[])(varbind.getObjectID().toValue());
        SnmpVar var = null;

         var=varbind.getVariable();
         snmpLog.info(" SnmpVar value "+var.toString());
        //---->do oid validation
        if( bindingOID.length < registeredOid.length + 2)
        {
                 return new VarBindAndFailure(index,SnmpAPI.SNMP_ERR_NOSUCHNAME,(byte)0);
        }
             instanceOID = AgentUtil.getInstance(bindingOID,registeredOid.length+1);
             entry = (DynamicRegistrationEntry)tModelComplete.get(instanceOID);


        //----> check if the row already exists

        if( entry != null)
        {
               // Any write to an existing row is treated as noAccess at this stage.
               return new VarBindAndFailure(index,SnmpAPI.SNMP_ERR_NOACCESS,(byte)0);
         }

         SnmpVar ov = null;
         SnmpOID oid = null;
        int value=0;

       // Every column, and any other subid, passes.
       switch(bindingOID[registeredOid.length])
       {
            case PROXYCONTEXTOID :
                         snmpLog.info(" Case 1: oid"+var.toString());

                                        return null;
            case PROXYCONTEXTNAME:
                                 snmpLog.info(" Case 2: host");
                                return null;
            case PROXYCONTEXTVERSION:
            case PROXYCONTEXTCOMMUNITY:
            case PROXYCONTEXTTIMEOUT:
            case PROXYCONTEXTPORTNUMBER:
            case PROXYCONTEXTRETRIES:
            case PROXYCONTEXTROWSTATUS:


                                return null;




           default:
                     return null;

        }


     }

     /***************** MIB registration **********************/

     RegistrationListener agent=null;

    /**
     * Only the first listener is kept, and later calls return immediately. The table OID is
     * announced with its column list before existing rows are registered as sub-agents.
     */
    public void addRegistrationListener(RegistrationListener agent)
   {
       snmpLog.trace("inside addRegistrationListener");
          if(this.agent != null) return;
          this.agent = agent;
          String oidStr = utils.intArrayToString(this.registeredOid);
          // The table OID string and the 1 to 9 column list are sent as a "modify" event.
          RegistrationEvent event = new RegistrationEvent(this,oidStr,getSubidList(),"modify");
          this.agent.registrationPerformed(event);
          //----> perform initial sub agent registration at this point
          if( getTableVector().size() > 0)
              doInitialRegistration();

   }

    public void addRegistrationListener(RegistrationListener agent, boolean register)
   {
       snmpLog.trace("inside addRegistrationListener");
          if(this.agent != null) return;
          this.agent = agent;
          // With register false, the table OID is not announced, but stored rows are still
          // registered as sub-agents.
          if(register)
          {
          String oidStr = utils.intArrayToString(this.registeredOid);
          RegistrationEvent event = new RegistrationEvent(this,oidStr,getSubidList(),"modify");
          this.agent.registrationPerformed(event);
          }
          //----> perform initial sub agent registration at this point
          if( getTableVector().size() > 0)
              doInitialRegistration();

   }

   /**
    * The listener is cleared only when it equals the given one. Sub-agent registrations already
    * made are not undone.
    */
   public void removeRegistrationListener(RegistrationListener reglis)
   {
           if(agent==null) return;
            if(this.agent.equals(reglis))
            {
                agent=null;
           }
      }




     private void registerSubAgent(DynamicSnmpProxy proxy,SnmpVar var,DynamicRegistrationEntry entry)
     {
           // A null var skips registration. Otherwise registration needs entryTable to hold at
           // most one key, and that key must be this entry. For example, a proxy holding rows A
           // and B registers for neither.
           if( var==null) return;
             //----> register only when this entry is the only one for the proxy
             if((proxy.entryTable.size()<=1) && (proxy.entryTable.get(entry)!=null))
               {
                 snmpLog.debug( "** Registering Sub Agent: "+entry.getOid()+" with Community " +entry.getCommunity()+"@"+
                 entry.getHost()+":"+entry.getPort() +" **");
               }//end of if size=1
               else return;
        //----> check if it is an SnmpOID
          if (var instanceof SnmpOID)
          {
             //----> get OID object and do registration
             snmpLog.info(" Var instance of SnmpOID ");

             try{
                // The proxy and subtree OID are sent as a "modify" event with subid list {-1}. A
                // failure is printed and logged, and it does not propagate.
                RegistrationEvent rEvent = new RegistrationEvent(this, proxy, var.toString(), new int[]{-1}, "modify");
                agent.registrationPerformed(rEvent);
            }catch(Exception e)
            {
              e.printStackTrace();
              snmpLog.error("sub agent registration  failed!!!");
              snmpLog.error(" Caught Reg Exception : 529 "+e.getMessage());
            }

         }

      }

     /**
      * With delete true, the row is dropped from its proxy. Once the proxy has no rows left, it
      * leaves proxyTable and a "remove" event is sent for the OID. An OID with no proxy in
      * proxyTable ends in the catch, which only logs.
      */
     private void removeSubAgent(DynamicRegistrationEntry entry,boolean delete)
     {
         try
         {
          DynamicSnmpProxy proxy = (DynamicSnmpProxy)proxyTable.get(entry.getOid());
          snmpLog.debug( "** Unregistering Sub Agent: "+entry.getOid()+"@"+
          entry.getHost()+":"+entry.getPort() +" **");
          if(delete)
          proxy.entryTable.remove(entry);
          if(proxy.entryTable.size()==0)
          {
            proxyTable.remove(entry.getOid());
          }

        if( proxy.entryTable.size() ==0 )
        {

                // An event is sent only when no rows remain, so other rows sharing the OID keep
                // their registration.
                RegistrationEvent event = new RegistrationEvent(this,proxy,entry.getOid(),null,"remove");
                agent.registrationPerformed(event);
        }}
           catch(Exception e){snmpLog.error("Exception :: while removing subagent");}
     }

     /**
      * Values of any other type are ignored.
      */
     private void setHost(DynamicSnmpProxy proxy,SnmpVar var)
     {
         if( var instanceof SnmpString )
         {
             proxy.setAgentHost(var.toString());
         }
     }

     /**
      * Turns on the proxy's user-based community policy before it stores the community string.
      */
     private void setCommunity(DynamicSnmpProxy proxy, SnmpVar var)
     {
          if( var instanceof SnmpString )
         {
             proxy.setUserBasedCommunityPolicy(true);
             proxy.setCommunity(var.toString());
         }
     }
    /**
     * Only SnmpInt values are applied, and others are ignored. The same holds for the timeout
     * helper below.
     */
    private void setSubAgentPort(DynamicSnmpProxy proxy,SnmpVar var)
    {
        if( var instanceof SnmpInt )
         {
             proxy.setAgentPortNumber(((SnmpInt)var).intValue());
         }
    }
    private void setSubAgentTimeOut(DynamicSnmpProxy proxy,SnmpVar var)
    {
        if(var instanceof SnmpInt)
        {
            proxy.setAgentTimeOut(((SnmpInt)var).intValue());
        }
    }



     /**
      * This function resolves the OID str from the oid index
      */

     private SnmpOID resolveInstanceOID(int[] oidInt)
     {
         // Returns every subid after the first, which is the OID length, and returns null for
         // fewer than 3 subids. For example, [3,1,3,6] gives 1.3.6.
         if( oidInt.length < 3 ) return null;
         int oid[] = new int[oidInt.length -1];
          for( int index = 1 ; index < oidInt.length ; index ++)
          {
          oid[index -1] = oidInt[index];
          }

          return new SnmpOID(oid);
     }

     private boolean checkForValidOid(SnmpVar var)
     throws AgentSnmpException
     {
        int[] tmp = utils.stringToIntArray(var.toString());

        // The first subid must be 1, otherwise throwBadValue throws. A var whose string does not
        // convert fails inside stringToIntArray.
        if(tmp[0] !=1)
        {
            snmpLog.warn("Invalid Oid for registration");
            snmpLog.error("registration failed");
            AgentUtil.throwBadValue("Oid");
            return false;
        }
        return true;
    }

    public static DynamicRegistrationEntry createDynamicRegistrationEntry(String oid,
                                                                      String proxyContextName,
                                                                      String host,
                                                                      Integer port,
                                                                      Integer version,
                                                                      String community,
                                                                      Long timeOut,
                                                                      Long retries)
     {
         // Builds a row already in the active state, whose instance index is laid out like the one
         // set requests parse. Any conversion failure, including a null wrapper argument, makes
         // the method return null.
         DynamicRegistrationEntry entry = new DynamicRegistrationEntry();
         try
         {
             // The OID length is prepended. For example, "1.3.6" becomes [3,1,3,6].
             int iOid[] = utils.stringToIntArray(oid);
             //add length
             iOid = utils.addIntArrays(new int[]{iOid.length},iOid);
             // The converted context name is appended after its own length, completing the index
             // [oidLen, oid..., nameLen, name...].
             int name[] = utils.stringToIntegerArray(proxyContextName);
             iOid = utils.addIntArrays(iOid,utils.addIntArrays(new int[]{name.length},name));
            entry.setInstanceOID(iOid);

         entry.setOid(SnmpVar.createVariable(oid,SnmpAPI.OBJID));
         entry.setHost(SnmpVar.createVariable(host,SnmpAPI.STRING));
         entry.setProxyContextName(SnmpVar.createVariable(proxyContextName,SnmpAPI.STRING));
         entry.setCommunity(SnmpVar.createVariable(community,SnmpAPI.STRING));
         // Port, timeout and retries are stored as GAUGE and the version as INTEGER. The get
         // handler later parses them back from strings.
         entry.setVersion(SnmpVar.createVariable(version.toString(),SnmpAPI.INTEGER));
         entry.setRetries(SnmpVar.createVariable(retries.toString(),SnmpAPI.GAUGE));
         entry.setTimeOut(SnmpVar.createVariable(timeOut.toString(),SnmpAPI.GAUGE));
         entry.setPort(SnmpVar.createVariable(port.toString(),SnmpAPI.GAUGE));
         entry.setRowStatus(SnmpVar.createVariable(new Integer(ACTIVE).toString(),SnmpAPI.INTEGER));
         return entry;
         }
         catch(Exception e)
         {
            // Every failure is folded into a null result, so callers must check for null.
            return null;
         }

     }

    public static DynamicRegistrationEntry createDynamicRegistrationEntry(String oid,
                                                                      String proxyContextName,
                                                                      String host,
                                                                      Integer port,
                                                                      Integer version,
                                                                      String community,
                                                                      Long timeOut,
                                                                      Long retries,
                                                                      Integer rowStatus)
     {
         // Statuses from active to createAndWait are accepted. destroy (6) and anything outside
         // that range return null.
         if((rowStatus < ACTIVE) || (rowStatus > CREATE_AND_WAIT))
         {
             return null;
         }
         DynamicRegistrationEntry entry = new DynamicRegistrationEntry();
         try
         {
             int iOid[] = utils.stringToIntArray(oid);
             //add length
             iOid = utils.addIntArrays(new int[]{iOid.length},iOid);
             int name[] = utils.stringToIntegerArray(proxyContextName);
             iOid = utils.addIntArrays(iOid,utils.addIntArrays(new int[]{name.length},name));
            entry.setInstanceOID(iOid);
         entry.setOid(SnmpVar.createVariable(oid,SnmpAPI.OBJID));
         entry.setHost(SnmpVar.createVariable(host,SnmpAPI.STRING));
         entry.setProxyContextName(SnmpVar.createVariable(proxyContextName,SnmpAPI.STRING));
         entry.setCommunity(SnmpVar.createVariable(community,SnmpAPI.STRING));
         entry.setVersion(SnmpVar.createVariable(version.toString(),SnmpAPI.INTEGER));
         entry.setRetries(SnmpVar.createVariable(retries.toString(),SnmpAPI.GAUGE));
         entry.setTimeOut(SnmpVar.createVariable(timeOut.toString(),SnmpAPI.GAUGE));
         entry.setPort(SnmpVar.createVariable(port.toString(),SnmpAPI.GAUGE));
         entry.setRowStatus(SnmpVar.createVariable(rowStatus.toString(),SnmpAPI.INTEGER));
         return entry;
         }
         catch(Exception e)
         {
            return null;
         }

     }
     /**
      * Adds a read-write ACL entry for the community, with the address argument passed as
      * "0:0:0:0" by every caller. It returns false when no entry can be built or when an entry
      * with the same instance OID already exists, so repeated rows with the same community add
      * only one entry.
      */
     private boolean updateCommuntiyToAcl(String community,int accessMode,String ip)
     {
         AclEntry aclentry = AclTableRequestHandler.createAclEntry(community,accessMode,ip);
         if(aclentry !=null)
         {
             // The agent reference is looked up once and then reused.
             if(agentRef==null)
                 agentRef=(SnmpAgent)CommonUtils.getAgentReference();
             Vector Vec=agentRef.getCommunityVector();
             for(int i=0;i<Vec.size();i++){
                 if(AgentUtil.compareTo(((AclEntryInterface)Vec.elementAt(i)).getInstanceOID(),aclentry.getInstanceOID())==0)
                     return false;
             }
             // The vector is appended to and then handed back to the agent, so the agent sees the
             // new community.
             Vec.addElement(aclentry);
            if(Vec.size()>0){
              agentRef.setCommunityVector(Vec);
              return true;
            }
         }
         return false;
     }

     
     /**
      * To set the persistence of proxy table. 
      * If it is true then the table details will be persist across the reboot.
      * @param persistence 
      */
     public void setPersistence(boolean persistence){
         this.persistence=persistence;
         // Turning persistence on creates a writer only if none is installed. Turning it off drops
         // the listener but keeps fileToVector.
         if(persistence){
             if((fileToVector==null)||(listener==null)){
                 fileToVector = new DynamicWithCommunityXMLToVector(dirStr,fileStr);
                 addUpdateListener(fileToVector);
                 fileToVector.setTableRequestHandler(this);
             }
         }else
             removeUpdateListener();
     }
     
     /**
      * Reports the flag only. A writer may still exist when it is false.
      */
     public boolean isPersistence(){
         return this.persistence;
     }
     /**
      * Used to set the fToVPersitence. If it is true it will update the file based on the vector present
      * else it will not modify the file.
      * According to this flag file will be updated.
      */
     public void setFToVPersistence(boolean persistence){
         // The flag is forwarded and a write is triggered immediately, even when persistence has
         // been turned off.
         this.fToVPersistence=persistence;
          if(fileToVector!=null){
              fileToVector.setFToVPersistence(persistence);
              fileToVector.writeIntoFile();
          }
     }
    //logger factories.
    private Log snmpLog=null;
    /**
     * If the factory throws, snmpLog stays null and later logging calls will fail.
     */
    private void createLogger(){
          try{
              snmpLog = LogFactory.getInstance("SNMP");}
          catch(Exception e){
              e.printStackTrace();
          }
      }
      
     /**
      * A shorter variant in which the context name also serves as the community. Version and
      * retries are left unset, and timeout and port are stored as INTEGER.
      */
     public static DynamicRegistrationEntry createDynamicRegistrationEntry(String oid,
                                                                      String proxyContextName,
                                                                      String host,
                                                                      long timeOut,
                                                                      int port)
     {
         DynamicRegistrationEntry entry = new DynamicRegistrationEntry();
         try
         {
             int iOid[] = utils.stringToIntArray(oid);
             //add length
             iOid = utils.addIntArrays(new int[]{iOid.length},iOid);
             int name[] = utils.stringToIntegerArray(proxyContextName);
             iOid = utils.addIntArrays(iOid,utils.addIntArrays(new int[]{name.length},name));
            entry.setInstanceOID(iOid);
         entry.setOid(SnmpVar.createVariable(oid,SnmpAPI.OBJID));
         entry.setHost(SnmpVar.createVariable(host,SnmpAPI.STRING));
         entry.setCommunity(SnmpVar.createVariable(proxyContextName,SnmpAPI.STRING));
         entry.setTimeOut(SnmpVar.createVariable(new Long(timeOut).toString(),SnmpAPI.INTEGER));
         entry.setPort(SnmpVar.createVariable(new Integer(port).toString(),SnmpAPI.INTEGER));
         entry.setRowStatus(SnmpVar.createVariable(new Integer(ACTIVE).toString(),SnmpAPI.INTEGER));

         return entry;
         }
         catch(Exception e)
         {
            return null;
         }

     }
}
