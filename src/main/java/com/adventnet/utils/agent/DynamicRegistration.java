package com.adventnet.utils.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentNode;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.agent.RegistrationEvent;
import com.adventnet.snmp.snmp2.agent.RegistrationListener;
import com.adventnet.snmp.snmp2.agent.SimpleRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;
import com.adventnet.snmp.snmp2.agent.SnmpProxy;
import com.adventnet.snmp.snmp2.agent.VarBindAndFailure;
import com.adventnet.snmp.snmp2.agent.VarBindRequestEvent;
import com.adventnet.utilities.common.UpdateListener;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;

import java.io.File;
import java.util.Vector;

/**
 *  Class DynamicRegistration is a request handler for the proxy table that
 *  holds the registration information of sub agents. Each row gives the oid
 *  under which a sub agent is registered, its host, port, SNMP version,
 *  community, request time out, retries and row status.<P>
 *  This class is a specialised subclass of  
 *  {@link com.adventnet.snmp.snmp2.agent.SimpleRequestHandler 
 *  SimpleRequestHandler} class.
 */

public class DynamicRegistration extends SimpleRequestHandler
{


  /**
   * This field is static, so the constructor taking a class name changes it for every instance and
   * for the static factories.
   */
  static String className = null ;
  /**
   * Specifies the oid under which the SubAgent is supposed
   * to be registered.
   */
  private int [] registeredOid = {1,3,6,1,4,1,2162,10,3,1,2,3,2,1};

  /*
   * Column ids of the proxy table.
   */
  static final int PROXYOID = 1;
  static final int PROXYHOST = 2;
  static final int PROXYPORTNUMBER = 3;
  static final int PROXYVERSION = 4;
  static final int PROXYCOMMUNITY = 5;
  static final int PROXYTIMEOUT = 6;
  static final int PROXYRETRIES = 7;
  static final int PROXYROWSTATUS = 8;


  /**
   * The String RegisteredOid should not include the dot
   * at the begining.
   * @param oid Specifies the oid under which the SubAgent is supposed
   * to be registered.
   */
  public void setRegisteredOid(String oid)
  {
    int [] ids = null;
    try
    {
      // If conversion fails, the previous oid is kept. addRegistrationListener registers the table
      // under this oid once, so a later change does not re-register it.
      ids = utils.stringToIntArray(oid);
    }
    catch (Exception e)
    {
      snmpLog.error(" Exception occured while trying ");
      snmpLog.error(" to convert : " + e );
    }
    if (ids != null )
    {
      registeredOid = ids;
    }
  }

  
  /**
   * Gets the String RegisteredOid which should not include the dot
   * at the begining.
   * @return RegisteredOid 
   */
   public String getRegisteredOid()
   {
      return utils.intArrayToString(registeredOid);
   }



  DynamicXMLToVector fileToVector = null;

  /**
   * @param vector Vector of {@link DynamicRegistrationEntry DynamicRegistrationEntry} objects
   */
  public void setTableVector(Vector vector)
  {
    // Only the first element's type is checked. An empty vector is accepted and clears the table.
    if (vector.size() > 0 && 
    (!(vector.firstElement() instanceof TableEntry)))
    {
      snmpLog.warn("The vector should contain DynamicRegistration Entry objects");
      return ;
    }

    // The old rows are unregistered first. unRegisterCurrentVector reads getTableVector, which
    // still holds the old rows at this point.
    if (getTableVector().size() > 0 )
      unRegisterCurrentVector();
    
    // The table is sorted before it is stored.
    utils.sort(vector);
    // set the new Table
    tModelComplete.setTableElements(vector);
    if (listener != null)
      listener.writeIntoFile();

    // Without a registration listener the rows stay unregistered until addRegistrationListener is
    // called.
    if (agent != null && getTableVector().size() > 0 ) // the agent has been set so doInitialisation
        doInitialRegistration();
  }


  public Vector getTableVector()
  {
    return tModelComplete.getTableElements();
  }

   
  public void setExtraVarBind(Vector addVector)
  {
    this.addVector = addVector;
  }

  public Vector getExtraVarBind()
  {
    return addVector;
  }

  AgentTableModel tModelComplete =  null ;

  // Constructor
  public DynamicRegistration()
  {
	  createLogger();
    tModelComplete = new AgentTableModel();
	fileToVector = new DynamicXMLToVector(dirStr,fileStr);
    addUpdateListener(fileToVector);
    fileToVector.setTableRequestHandler(this);

  }
  /**
   * Persistence is on unless a constructor or setPersistence turns it off.
   */
  private boolean persistence = true;
  private boolean fToVPersistence = true;
  
  public DynamicRegistration(boolean persistence)
  {
	createLogger();
    this.persistence = persistence;
    tModelComplete = new AgentTableModel();
	if(persistence){
    	fileToVector = new DynamicXMLToVector(dirStr,fileStr);
    	addUpdateListener(fileToVector);
    	fileToVector.setTableRequestHandler(this);
	}
  }

  public DynamicRegistration(boolean fToVPersistence,String dirStr,String fileStr)
  {
    createLogger();
    this.fToVPersistence=fToVPersistence;
    tModelComplete = new AgentTableModel();
	this.dirStr=dirStr;
	this.fileStr=fileStr;
	if(persistence){
    	fileToVector = new DynamicXMLToVector(dirStr,fileStr);
    	fileToVector.setFToVPersistence(fToVPersistence);
	    addUpdateListener(fileToVector);
    	fileToVector.setTableRequestHandler(this);
	}
  }

  public DynamicRegistration(String className,boolean persistence)
  {
  	createLogger();
	DynamicRegistration.className = className ;
  	this.persistence = persistence;
    tModelComplete = new AgentTableModel();
	if(persistence){
    	fileToVector = new DynamicXMLToVector(dirStr,fileStr);
    	addUpdateListener(fileToVector);
    	fileToVector.setTableRequestHandler(this);
	}
  }



  private String fileName = "conf"+File.separator+"ProxyTable.xml" ;
  private String dirStr="conf";
  private String fileStr="ProxyTable.xml";

  /**
   *   Specifies the xml file from which the registration
   *   information is read. Ignored when persistence is off.
   *   @param String fileName - the full File name
   */

  public void setFileName(String fileName)
  {
     // When persistence is off, the file name is left unchanged.
     if (!persistence)
       return; 
     File f = new File(fileName);
     dirStr=f.getParent();
     snmpLog.info("The dirStr in dyn = "+dirStr);
     fileStr=f.getName();
     snmpLog.info("The filestr in dyn = "+fileStr);
     this.fileName = fileName;
     // The new file-backed object replaces the current update listener.
     fileToVector = new DynamicXMLToVector(dirStr,fileStr);
     addUpdateListener(fileToVector);
     fileToVector.setTableRequestHandler(this);
     if (agent != null && getTableVector().size() > 0 ) // the agent has been set so doInitialisation
        doInitialRegistration();
  }


      int trapPort = 8002;

     String managerHost = "localhost";

      int trapVersion = 1;

     Vector addVector = null;


          /**
           * Used to set the TrapPort in which the manager is listening.
           * This is used to generate traps when a subagent goes down.
           * @param int port
           */
          public void setTrapPort(int port)
          {
            trapPort = port;
          }

          /**
           * The manager host to which the traps have to be sent.
           * This is used to generate traps when a subagent goes down.
           * @param String host
           */
          public void setManagerHost(String host)
          {
            managerHost = host;
          }

         /**
          * Used to set the SNMPVersion for the trap to be sent.
          * This is used to generate traps when a subagent goes down.
          * @param int version
          */
          public void setTrapVersion(int version)
          {
             trapVersion = version;
          }

   private String linkUpOid = new String(".1.3.6.1.4.1.2162.10.3.1.4.1");
   private String linkDownOid =new String(".1.3.6.1.4.1.2162.10.3.1.4.2");


  /**
   *  This is used to generate traps when a subagent goes down.
   *  In case the user wants to change the default values for linkup /
   *  linkdown [.1.3.6.1.4.1.2162.10.3.1.4] he
   *  can set the linkUp and linkDowon oids accordingly.
   *  A little bit of hint here.. the linkUp oid should end with 1 and the
   *  linkDown oid should end with 2. Since we use the .0 instance in the enterprise oid
   *  snmp specific traps
   *
   *  @param String oid
   */
  public void setLinkUpOid(String oid)
  {
    linkUpOid = oid;
  }

  /**
   * @return the linkUpOid.
   **/
  public String getLinkUpOid()
  {
    return linkUpOid;
  }

  /**
   *  This is used to generate traps when a subagent goes down.
   *  In case the user wants to change the default values for linkup /
   *  linkdown [.1.3.6.1.4.1.2162.10.3.1.4] he
   *  can set the linkUp and linkDowon oids accordingly.
   *  A little bit of hint here.. the linkUp oid should end with 1 and the
   *  linkDown oid should end with 2. Since we use the .0 instance in the enterprise oid
   *  snmp specific traps.
   *
   *  @param String oid
   *
   */ 
 
  public void setLinkDownOid(String oid)
  {
    linkDownOid = oid;
  }

  /**
   *   @return the linkDownOid.
   **/
  public String getLinkDownOid()
  {
    return linkDownOid;
  } 


  /**
   * Generates traps when a sub agent goes down.
   *
   * @param boolean enableTrap
   * @param Long subAgentTimeOut in milliseconds
   * @param Integer timeOut
   * @param Integer retries
   * @param SnmpAgent agent - If
   * this is passed with the rowstatus set as create and go,
   * then it is wise to call this method after setTableVector 
   * method. Otherwise, careful error checking has to be done
   * in the subAgentRequestHandler to check for changed subagents.
   **/
    
   public void checkSubAgentHeartBeat(boolean enableTrap,Long subAgentTimeOut,Integer timeOut,Integer retries,SnmpAgent agent)
   {

    // The defaults are a 5000 ms sub agent time out, 1000 for the request time out and 1 retry.
    // Nothing is polled when enableTrap is false.
    if (enableTrap)
    {
      if ( subAgentTimeOut == null)
        subAgentTimeOut = new Long("5000");
      if (retries == null)
        retries = new Integer("1");
      if ( timeOut == null)
        timeOut = new Integer("1000");
      // poller object creation
      
      SubAgentPoller poller = new SubAgentPoller(this.getTableVector(),this.agent,this,subAgentTimeOut.longValue(),timeOut.intValue(),retries.intValue());
      // The poller receives both this handler's registration listener and the agent passed here.
      poller.setAgent(agent);
      poller.setTrapPort(trapPort);
      poller.setManagerHost(managerHost);
      poller.setExtraVarBinds(addVector);
      poller.setTrapVersion(trapVersion);
      poller.setLinkUpOidForOid(linkUpOid);
      poller.setLinkDownOidForOid(linkDownOid);
      poller.start();
    }

  }



  public String getFileName()
  {
    // The name is rebuilt from dirStr and fileStr, not read from fileName.
    return dirStr+File.separator+fileStr;
  }

  private void doInitialRegistration()
  {
    Vector retVector = getTableVector();
    SnmpProxy proxyCommand = null;
    DynamicRegistrationEntry entry = null ;
    // Register the existing vector's entries
    for (int i = 0; i < retVector.size(); i++)
    {
    try
    {
      entry = (DynamicRegistrationEntry )retVector.elementAt(i);
      snmpLog.info("Registering for "+fileStr+entry.getOid());
      // 2)create Proxy Commands
      proxyCommand = entry.getProxyCommand();
      proxyCommand.setRegisteredOid(entry.getOid());
      proxyCommand.setAgentHost(entry.getHost()); 
      // A parse failure in any column is caught per entry. That entry is logged and skipped, and
      // the loop goes on with the rest.
      proxyCommand.setAgentPortNumber(Integer.parseInt( entry.getPort() ));
      proxyCommand.setAgentTimeOut(new Long(entry.getTimeOut()) );
      // Every proxy uses the user-based community policy.
      proxyCommand.setUserBasedCommunityPolicy(true);
      proxyCommand.setCommunity(entry.getCommunity()) ;
      proxyCommand.setVersion(Integer.parseInt(entry.getVersion()));
      proxyCommand.setRetries(Integer.parseInt(entry.getRetries()));
    proxyCommand.setRowStatus(Integer.parseInt(entry.getRowStatus()));
      // 4) do the reg
      registerSubAgent(proxyCommand,new SnmpOID( entry.getOid() ),entry);
    }
    catch (Exception e)
    {
      snmpLog.error("Exception ocurred while initialising DynamicFileToVector : " + e);
    }
    } // end for
  }

  // end initialise

  /**
   * Unregisters the registration information that has been
   * actually registered.
   */
  private void unRegisterCurrentVector()
  {
    Vector entriesVec = getTableVector();
    DynamicRegistrationEntry tEntry = null; 
    // Without a listener nothing was registered, so nothing is removed.
    if (agent == null)
      return ;
    for (int i = 0; i< entriesVec.size(); i++)
    {
      tEntry = (DynamicRegistrationEntry) entriesVec.elementAt(i);
      try
      {
        snmpLog.info("Unregistering for "+tEntry.getOid());
        // The remove event carries only the oid and no proxy.
        RegistrationEvent event = new RegistrationEvent(this,null,tEntry.getOid(),null,"remove");
        agent.registrationPerformed(event);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        snmpLog.error("unregistering sub agent failed!!!");
      }
    }
  }

  /** 
   * Method to initialise the subId List
   * @return int [] an array that contains the subids for the columnar
   * entries.
   */
  /** The OID of the proxy table, where this handler serves. */
  public int[] getOidRep()
  {
    return registeredOid;
  }

   protected int [] getSubidList()
   {
     // These sub-ids match the PROXYOID..PROXYROWSTATUS column constants.
     return new int[]{1,2,3,4,5,6,7,8};
   }




  /**
   * get Request Handling is overridden.It allows
   * get and getnext requests pertaining to the
   * MetaData present in the Vector.
   * Handling the get requests
   *
   * @param SnmpVarBind bind
   * @param AgentNode node
   * @param VarBindRequestEvent event
   * @exception AgentSnmpException
   */
  protected void processGetRequest(SnmpVarBind bind,AgentNode node,VarBindRequestEvent event) throws AgentSnmpException
  {
      DynamicRegistrationEntry entry = null;
      // 1) get the instance oid
      int[] ids = null;
      // Sub-ids run as registeredOid, column, then instance, so at least two sub-ids past
      // registeredOid are needed.
      ids = (int [])bind.getObjectID().toValue();// eg. 0 means var 1 of instance id 0

      // 2) get the instance to be taken from table

      if (ids.length < registeredOid.length + 2)
        AgentUtil.throwNoSuchInstance(event.getVersion());
      // The requested oid is laid out as registeredOid, then the column sub-id, then the row
      // instance. The instance starts one past the column and is the sub agent oid prefixed with
      // its own length. For example, a sub agent at 1.3.6.1.4 has the instance {5,1,3,6,1,4}.
      int [] instance = AgentUtil.getInstance(ids,registeredOid.length+1)  ;
      entry = (DynamicRegistrationEntry)tModelComplete.get(instance);

      if (entry == null )
        AgentUtil.throwNoSuchInstance(event.getVersion());

      // 4) get the column to be processed
      int colId = ids[registeredOid.length];

      processGetRequest(bind,colId,event,entry);
      // Add the instance oid to the get results
      bind.setObjectID(AgentUtil.getColumnarOid(registeredOid,colId,instance));

  }

  /**
   * Processes the get requests
   * @param SnmpVarBind bind
   * @param int colId - Column Id
   * @param VarBindRequestEvent event
   * @param DynamicRegistrationEntry entry
   * @exception AgentSnmpException
   */
  protected void processGetRequest(SnmpVarBind bind, int colId,VarBindRequestEvent event,DynamicRegistrationEntry entry)throws AgentSnmpException
  {
        String retStr = null;
        if (entry == null)
         AgentUtil.throwNoSuchInstance(event.getVersion());
          
        // Only an active row, or the row status column of any row, can be read. In a multi-varbind
        // request an unreadable column gets a NULL value instead of failing the request. A single
        // varbind gets noAccess.
        if (checkForRowStatus(entry) || colId == PROXYROWSTATUS)
        {
          // should be ok only for both actively enabled or for rowstatus.
        }
        else
        {
          if (event.getVarBindList().size() > 1)
          {
            bind.setVariable(new SnmpNull());
              bind.setObjectID(AgentUtil.getColumnarOid(registeredOid,colId,entry.getInstanceOID()));
            return ;
          }
          else
            AgentUtil.throwNoAccess(event.getVersion());
        }

        
          switch (colId)
          {
            case PROXYOID :
              retStr = entry.getOid();
              if (retStr == null)
                AgentUtil.throwNoSuchInstance(event.getVersion());
              bind.setVariable(new SnmpOID(retStr));
              break;
            case PROXYHOST :
              retStr = entry.getHost();
              if (retStr == null)
                AgentUtil.throwNoSuchInstance(event.getVersion());
              bind.setVariable(new SnmpString(retStr));
              break;
            case PROXYPORTNUMBER :
                  retStr = entry.getPort();
                  if (retStr == null)
                    AgentUtil.throwNoSuchInstance(event.getVersion());
				bind.setVariable(new SnmpInt(Integer.parseInt(retStr)));
                break;
            
            case PROXYVERSION :
              retStr = entry.getVersion();
              if (retStr == null)
                AgentUtil.throwNoSuchInstance(event.getVersion());
              bind.setVariable(new SnmpInt(Integer.parseInt(retStr)));
              break;
            case PROXYCOMMUNITY:
              retStr = entry.getCommunity();
              if (retStr == null)
                AgentUtil.throwNoSuchInstance(event.getVersion());
              bind.setVariable(new SnmpString(retStr));
              break;
            case PROXYTIMEOUT :
                  retStr = entry.getTimeOut();
                  if (retStr == null)
                    AgentUtil.throwNoSuchInstance(event.getVersion());
				bind.setVariable(new SnmpInt(Integer.parseInt(retStr)));
                break;
            case PROXYRETRIES :
              retStr = entry.getRetries();
              if (retStr == null)
                AgentUtil.throwNoSuchInstance(event.getVersion());
              bind.setVariable(new SnmpInt(Integer.parseInt(retStr)));
              break;
            case PROXYROWSTATUS :
              retStr = entry.getRowStatus();
              if ( retStr == null)
                AgentUtil.throwNoSuchInstance(event.getVersion());
              // If the status does not parse, the bound value is null.
              SnmpInt si=null;
            try
            {
              si = new SnmpInt(Integer.parseInt(retStr));
            }
            catch (Exception e)
            {
              snmpLog.error("Number format exception in rowstatus");
            }
            bind.setVariable(si); 
              break;
            default :
              AgentUtil.throwNoSuchInstance(event.getVersion());
              break;
          }// end switch
      bind.setObjectID(AgentUtil.getColumnarOid(registeredOid,colId,entry.getInstanceOID()));
  }

  /**
   *  Method for handling set request
   * @param SnmpVarBind bind
   * @param AgentNode node
   * @param VarBindRequestEvent event
   * @exception AgentSnmpException
   */
  protected void processSetRequest(SnmpVarBind bind,AgentNode node,VarBindRequestEvent event) throws AgentSnmpException
  {
    // The pending entry is cleared only on the first varbind of a set request. Columns written by
    // later varbinds of the same request therefore build up one new row, and a new request starts
    // from nothing.
    if (bind == (SnmpVarBind)((event.getVarBindList()).elementAt(0)))
    {
      entryToAdd = null;
    }
    DynamicRegistrationEntry entry = null;
    // 1) get the instance oid and Column Id
    int[] ids = null;

    ids =   (int [])bind.getObjectID().toValue();// eg. 0 means var 1 of instance id 0


    if (ids.length < registeredOid.length + 2)
      AgentUtil.throwNoSuchInstance(event.getVersion());
    int [] instance = AgentUtil.getInstance(ids,registeredOid.length+1);
    entry = (DynamicRegistrationEntry) tModelComplete.get(instance);
    // The index is itself the sub agent oid, so it goes through the same first-sub-id check as a
    // value written to the oid column. A failing check throws badValue for the whole set.
    if (!checkForValidOid(resolveInstanceOID(instance)))
    {
      return;
    }

    // The index is a single object identifier, which is what resolveIndex decodes.
    byte [] indexTypes = new byte[1];
    indexTypes[0] = SnmpAPI.OBJID;

    switch (node.getSubId())
          {
            case PROXYOID:
              if (!checkForValidOid(bind.getVariable()))
                  return ;
             if (entry == null)
              {
                if (entryToAdd == null)
                  entryToAdd = new DynamicRegistrationEntry(className);
                entryToAdd.setInstanceOID(instance);
                entryToAdd.setOid(bind.getVariable());
              
              }
              else
              {
                 // Writing to a row that is not active first passes the old column value to
                 // changeToNotInService. That recomputes the row status before the value is
                 // replaced.
                 if (checkForRowStatus(entry) )
                 {
                    entry.setOid(bind.getVariable());
                 }
                 else
                 {
                    changeToNotInService(entry,entry.getOid());
                    entry.setOid(bind.getVariable());
                 }
              }
              break;
            case PROXYHOST:
            if ( entry == null )
              {
                if (entryToAdd == null)
                  entryToAdd = new DynamicRegistrationEntry(className);
                setHost(entryToAdd.getProxyCommand(),bind.getVariable());
                entryToAdd.setInstanceOID(instance);
                entryToAdd.setHost(bind.getVariable());
              }
              else
              {

                
                SnmpProxy pc = entry.getProxyCommand();
                         // The proxy is updated from the raw varbind first. It is then updated
                         // again below from the stored entry value.
                         setHost(pc,bind.getVariable());
                if (checkForRowStatus(entry) )
                {
                 
                entry.setHost(bind.getVariable());
                }
                else
                {

                 changeToNotInService(entry,entry.getHost());
                entry.setHost(bind.getVariable());
                }

                pc.setAgentHost(entry.getHost());
              }
              break;
            case PROXYPORTNUMBER :
              
              if ( entry == null )
              {

                if (entryToAdd == null)
                  entryToAdd = new DynamicRegistrationEntry(className);
                setSubAgentPort(entryToAdd.getProxyCommand(),bind.getVariable()); 
                entryToAdd.setInstanceOID(instance);
                entryToAdd.setPort(bind.getVariable());
              }
              else
              {
                
                SnmpProxy pc = entry.getProxyCommand();
                          setSubAgentPort(pc,bind.getVariable());
                if (checkForRowStatus(entry))
                {
                entry.setPort(bind.getVariable());
                }
                else
                {
                
                changeToNotInService(entry,entry.getPort());
                entry.setPort(bind.getVariable());
                }
                pc.setAgentPortNumber(Integer.parseInt(entry.getPort()));
              }

              break;
            case PROXYVERSION:
              if ( entry == null )
              {
                if (entryToAdd == null)
                  entryToAdd = new DynamicRegistrationEntry(className);
                SnmpProxy pc = entryToAdd.getProxyCommand();

                entryToAdd.setInstanceOID(instance);
                entryToAdd.setVersion(bind.getVariable());
                pc.setVersion(Integer.parseInt(entryToAdd.getVersion()));
              }
              else
              {

                SnmpProxy pc = entry.getProxyCommand();

                if(checkForRowStatus(entry))
                {
                  
                entry.setVersion(bind.getVariable());
                }
                else
                {
                  
                changeToNotInService(entry,entry.getVersion());
                entry.setVersion(bind.getVariable());
                }

                pc.setVersion(Integer.parseInt(entry.getVersion()));
              }


              break;
            case PROXYCOMMUNITY :
              if ( entry == null )
              {
                if (entryToAdd == null)
                  entryToAdd = new DynamicRegistrationEntry(className);

                setCommunity(entryToAdd.getProxyCommand(),bind.getVariable());
                entryToAdd.setInstanceOID(instance);
                entryToAdd.setCommunity(bind.getVariable());
              }
              else
              {
                
                SnmpProxy pc = entry.getProxyCommand(); 
                            setCommunity(pc,bind.getVariable());
                if (checkForRowStatus(entry))
                {
                entry.setCommunity(bind.getVariable());
                }
                else
                {
                 
                changeToNotInService(entry,entry.getCommunity());
                entry.setCommunity(bind.getVariable());
                }
                pc.setCommunity(entry.getCommunity()) ;
              }

              break;
              
              
            case PROXYTIMEOUT:
              if ( entry == null )
              {
               if (entryToAdd == null)
                  entryToAdd = new DynamicRegistrationEntry(className);

                setSubAgentTimeOut(entryToAdd.getProxyCommand(),bind.getVariable());
                entryToAdd.setInstanceOID(instance);
                entryToAdd.setTimeOut(bind.getVariable());
              }
              else
              {

                SnmpProxy pc = entry.getProxyCommand();
                            setSubAgentTimeOut(pc,bind.getVariable());
                if (checkForRowStatus(entry))
                {
                entry.setTimeOut(bind.getVariable());
                }
                else
                {
                 
                changeToNotInService(entry,entry.getTimeOut());
                entry.setTimeOut(bind.getVariable());
                }
                pc.setAgentTimeOut(new Long(entry.getTimeOut()));
              }

              break;
            case PROXYRETRIES :
              if ( entry == null )
              {
                if (entryToAdd == null)
                  entryToAdd = new DynamicRegistrationEntry(className);
                SnmpProxy pc = entryToAdd.getProxyCommand();
                           
                
                entryToAdd.setInstanceOID(instance);
                entryToAdd.setRetries(bind.getVariable());
              }
              else
              {
                
                SnmpProxy pc = entry.getProxyCommand(); 
                             setSubAgentRetries(pc,bind.getVariable());
                if (checkForRowStatus(entry))
                {
               entry.setRetries(bind.getVariable());
                }
                else
                {
                  
                changeToNotInService(entry,entry.getRetries());
                entry.setRetries(bind.getVariable());
                }
                pc.setRetries(Integer.parseInt(entry.getRetries()));
              }
              break;
               
            case PROXYROWSTATUS:
              int newStatus = (((SnmpInt)bind.getVariable()).intValue());
              // Values outside 1..6 are rejected. notReady (3) can be reported but never set by a
              // manager.
              if (newStatus < ACTIVE || newStatus > DESTROY)
                AgentUtil.throwNoSuchInstance(event.getVersion());
              if (newStatus == NOT_READY) // putting the status  not ready
                AgentUtil.throwNoAccess(event.getVersion());

              if (newStatus == CREATE_AND_WAIT)  // create and wait
              {

                if (entry != null)
                  AgentUtil.throwBadValue("Rowstatus");
                // An index that does not decode as an oid gives badValue.
                SnmpVar key [] = AgentUtil.resolveIndex(instance,indexTypes);
                if (key == null)
                  AgentUtil.throwBadValue("Rowstatus");
                if (entryToAdd == null)
                   entryToAdd = new DynamicRegistrationEntry(className);
                // Reusing the pending entry keeps columns set earlier in this request. The oid
                // column is taken from the index, not from a varbind.
                entry =  entryToAdd;
                entry.setInstanceOID(instance);
                addRow(entry);
                entry.setOid(key[0]);
                entry.setRowStatus(new SnmpInt(NOT_READY));
                // The row status was just set to notReady, so the previous value is non-null and
                // the count is not decremented. The final status depends only on the current
                // count.
                changeToNotInService(entry,entry.getRowStatus());
              }

              if (newStatus == NOT_IN_SERVICE )
              {
                // notInService is allowed only on an existing row.
                if (entry == null )
                  AgentUtil.throwBadValue("Rowstatus");
                entry.setRowStatus(bind.getVariable());
                entry.getProxyCommand().setRowStatus(Integer.parseInt(entry.getRowStatus()));
              }
              if ((newStatus == ACTIVE) || (newStatus == CREATE_AND_GO))
              {
                if (newStatus == CREATE_AND_GO)
                {

                  SnmpVar key [] = AgentUtil.resolveIndex(instance,indexTypes);
                  if (key == null)
                    AgentUtil.throwBadValue("Rowstatus");
                  // createAndGo needs the row to be absent. An existing row gives badValue, while
                  // a missing one is built from the pending entry or a fresh one.
                  if (entry == null)
                  {
                    if (entryToAdd != null)
                      entry = entryToAdd;
                    else
                      entry = new DynamicRegistrationEntry(className);
                    entry.setInstanceOID(instance);
                    addRow(entry); // added to the table
                  }
                  else
                     AgentUtil.throwBadValue("Rowstatus");
                    entry.setOid(key[0]);
                }
                if ( ( newStatus == ACTIVE ) && entry == null)
                  AgentUtil.throwBadValue("Rowstatus");
                // Both active and createAndGo end with an active row whose proxy is registered
                // with the agent.
                entry.setRowStatus(new SnmpInt(ACTIVE));
                SnmpProxy client = entry.getProxyCommand();
                    client.setRowStatus(Integer.parseInt(entry.getRowStatus()));
               SnmpOID subAgentOid;
                try
                {
                    subAgentOid = resolveInstanceOID(instance);
                }
                catch (Exception ex)
                {
                   snmpLog.error(" Error " + ex) ;
                   if ( utils.debugLevel == utils.NON_CRITICAL )
                   {
                      ex.printStackTrace();
                   } 
                   return ;
                }
                   // When no oid column was written, the oid decoded from the index is used.
                   if (!entry.isOid())   // if oid is not set then set it
                   {
                        entry.setOid(subAgentOid);
                   }
                   registerSubAgent(client,new SnmpOID(entry.getOid()),entry);
              }

              // Destroying a row that does not exist is silently accepted.
              if (newStatus == DESTROY && entry != null )
              {
                remove(entry);
                removeSubAgent(entry);
              }
             break;
            default :
              AgentUtil.throwNoSuchInstance(event.getVersion());
              break;

           }//end switch

      // The file is rewritten after every set varbind, not once per request.
      if (listener != null)
      {
        listener.writeIntoFile();
      }

  }




  /**
   *   Handles get next requests
   *  @param SnmpVarBind bind
   *  @param AgentNode node
   *  @param VarBindRequestEvent event
   *  @exception AgentSnmpException 
   */
  protected  void processGetNextRequest(SnmpVarBind bind,AgentNode node,VarBindRequestEvent event) throws AgentSnmpException
  {

    int [] ids = null;
    DynamicRegistrationEntry entry = null;
    ids = (int [])bind.getObjectID().toValue();// eg. 0 means var 1 of instance id 0
    // An oid that stops before a full instance starts the walk at the first row.
    if (ids.length < registeredOid.length + 2)
    {
      entry = (DynamicRegistrationEntry ) tModelComplete.getFirstEntry();
    }
    else
    {
      int [] instance = AgentUtil.getInstance(ids,registeredOid.length+1)  ;
      entry = (DynamicRegistrationEntry) tModelComplete.getNext(instance);
    }
    
    boolean done = false;
   
    while (entry != null && (!done))
    {
      try
      {
        processGetRequest(bind,node.getSubId(),event,entry);
        done = true;
      }
      catch (AgentSnmpException anse)
      {
        // With a single varbind, an entry that cannot be read is skipped and the walk moves to the
        // next entry. With several varbinds, the error is thrown so the request fails as a whole.
        if (event.getVarBindList().size() > 1)
            throw anse;
        else
            entry = (DynamicRegistrationEntry ) tModelComplete.getNextEntry(entry);
      }
    }
    if (entry == null)
    {  
     AgentUtil.throwNoNextObject();
    }
  }


 boolean checkForRowStatus(DynamicRegistrationEntry entry) throws AgentSnmpException

{
  try
  {
    String status = entry.getRowStatus();
    // A row counts as active only when its status parses to 1. A null or non-numeric status is not
    // active, because Integer.parseInt throws NumberFormatException for both.
    if (Integer.parseInt(status) != 1)
      return false;
  }
  catch (NumberFormatException nfe )
  {
    return false; // conversion error
  }
  return true;
}   

   private DynamicRegistrationEntry entryToAdd = null;

/*****************************************************
  Constants that deal with for rowstatus and state
 ******************************************************/
  private static final int ACTIVE = 1;
  private static final int NOT_IN_SERVICE = 2;
  private static final int NOT_READY = 3;
  private static final int CREATE_AND_GO = 4;
  private static final int CREATE_AND_WAIT = 5;
  private static final int DESTROY = 6;

  /**
   * A null previous value decrements the entry's count before the check. The row becomes
   * notInService only when the count is zero, and notReady otherwise.
   */
  private void changeToNotInService(DynamicRegistrationEntry e,Object value)throws AgentSnmpException
  {
  
   if (value == null)
   e.decrementCount();
   if (e.getCount() == 0)
    e.setRowStatus(new SnmpInt(NOT_IN_SERVICE));
   else
    e.setRowStatus(new SnmpInt(NOT_READY)); 
  }

  private void remove(DynamicRegistrationEntry entry)
  {
    try
    {
      // deletes the row
      tModelComplete.deleteRow(entry);
    }
    catch (Exception e)
    {
      // ignored
    }
  }

  private void addRow(DynamicRegistrationEntry entry)throws AgentSnmpException
  {
    tModelComplete.addRow(entry);
  }


  UpdateListener listener = null;
  public void addUpdateListener(UpdateListener l)
  {
    listener = l;
  }

  public void removeUpdateListener()
  {
    listener = null;
  }
  /**
   *   Performs a dry run on the gievn event 
   *   @return Vector - a vector of VarBindAndFailure 
   */
  private Vector dryRun(VarBindRequestEvent event)
  {
    Vector v = event.getVarBindList();
    Vector failedVBs = new Vector();
    for (int i=0;i<v.size();i++)
    {
      SnmpVarBind bind = (SnmpVarBind)v.elementAt(i);
      VarBindAndFailure vbf = processDryRunVarBind(bind,i);
      if (vbf != null)
        failedVBs.addElement(vbf);
    }
    return failedVBs;
  }

  /*
   * Private method to do the dryrun on a var bind 
   */
  private VarBindAndFailure processDryRunVarBind(SnmpVarBind bind,int index)
  {


    TableEntry entry = null;
    // 1) get the instance oid
    int[] ids = null;
    ids = (int [])bind.getObjectID().toValue();
    SnmpVar newVar = null;
    newVar = bind.getVariable();
        snmpLog.info(" SnmpVar value " + newVar.toString());
    if (ids.length < registeredOid.length + 2)
       return new VarBindAndFailure(index,SnmpAPI.SNMP_ERR_NOSUCHNAME,(byte)0);
    // 2) get the instance to be taken from table
    int [] instance = AgentUtil.getInstance(ids,registeredOid.length+1);
    entry =  tModelComplete.get(instance);
    if (entry != null) // if instance already present
      return new VarBindAndFailure(index,SnmpAPI.SNMP_ERR_NOACCESS,(byte)0);
    // 3) get the column to be processed
    int columnId = ids[registeredOid.length];

    switch (columnId)
    {
      case PROXYROWSTATUS:
        break;
      case PROXYOID :
         snmpLog.info(" Case 1: oid" + newVar.toString());
         break;
      case PROXYHOST :
         snmpLog.info(" Case 2: host");
         break;

      case PROXYPORTNUMBER :

      case PROXYCOMMUNITY :
      break;

      case PROXYRETRIES :
      break;

      case PROXYTIMEOUT :
      break;

      case PROXYVERSION :
      break;


      default :
      break;
    }//end switch


    return null;

  }

  RegistrationListener agent = null;
  public void addRegistrationListener(RegistrationListener reg)
  {
    snmpLog.trace("inside addRegistrationListener");
    // Only the first listener is kept, and later calls do nothing.
    if (agent != null)
      return;
     agent = reg;
     // Agent Registration is done here
     String oid = utils.intArrayToString(registeredOid);
    // The proxy table itself is registered under registeredOid with column sub-ids 1..8. After
    // that, every row already in the table is registered as a sub agent.
    RegistrationEvent rEvent = new RegistrationEvent(this,oid,getSubidList(),"modify");
    agent.registrationPerformed(rEvent);

    if (getTableVector().size() > 0 )
      doInitialRegistration();
  }

    /**
     * Works exactly like the other addRegistrationListener except
     * that the agent is not notified that a new agent is initialized
     * when the "notifyAgent" param is false.
     */
    public void addRegistrationListener(RegistrationListener reg, boolean notifyAgent)
    {
        snmpLog.trace("inside addRegistrationListener");
        if (agent != null)
            return;
        agent = reg;
        // Agent Registration is done here - if notifyAgent is true only
        if(notifyAgent)
        {
            String oid = utils.intArrayToString(registeredOid);
            RegistrationEvent rEvent = new RegistrationEvent(this,oid,getSubidList(),"modify");
            agent.registrationPerformed(rEvent);
        }

        if (getTableVector().size() > 0 )
            doInitialRegistration();

    }

  /**
   * Only the listener currently held is cleared.
   */
  public void removeRegistrationListener(RegistrationListener ra)
  {
    if (agent == null)
      return;
    if (agent.equals(ra))
      agent = null;
  }


  // registering of sub agents
  private void registerSubAgent(SnmpProxy proxyClient, SnmpVar oMin,DynamicRegistrationEntry entry)
  {
    // A null oid is ignored, and a value that is not an SnmpOID is not registered.
    if (oMin == null)
    {
      return;
    }

    snmpLog.debug("** Registering Sub Agent: "+ entry.getOid() + "@" + entry.getHost() + ":" + entry.getPort() + " **");

    if (oMin instanceof SnmpOID)
    {
    int [] indices = new int[]{-1};
    snmpLog.info(" Var instance of SnmpOID ");
    try
    {
    RegistrationEvent event = new RegistrationEvent(this,proxyClient,oMin.toString(),indices ,"modify");
    agent.registrationPerformed(event);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      snmpLog.error("sub agent registration  failed!!!");
      snmpLog.error(" Caught Reg Exception : 529 " + e.getMessage());
    }
   }

  }

  private void removeSubAgent(DynamicRegistrationEntry entry)
  {
    snmpLog.debug("** Unregistering Sub Agent: "+ entry.getOid() + "@" + entry.getHost() + ":" + entry.getPort() + " **");
    try
    {
    RegistrationEvent event = new RegistrationEvent(this,entry.getProxyCommand(),entry.getOid(),null,"remove");
    agent.registrationPerformed(event);
    }
    catch (Exception e) { snmpLog.error("Exception :: while removing subagent");}
  }

  // set the values on the proxy
  private void setHost(SnmpProxy pc, SnmpVar host)
  {
      // The host is copied to the proxy only for an SnmpString value.
      if (host instanceof SnmpString)
        pc.setAgentHost(host.toString());
  }

  private void setCommunity(SnmpProxy pc, SnmpVar community)
  {
   // The community is copied only for an SnmpString value, and it also turns on the user-based
   // community policy.
   if ( community instanceof SnmpString )
   {
     pc.setUserBasedCommunityPolicy(true);
     pc.setCommunity(community.toString());
   }
  }

  private void setSubAgentPort(SnmpProxy pc,SnmpVar port)
  {
    // The proxy changes only when the value holds a Long. Otherwise only the entry field is
    // updated by the caller.
    if (port.getVarObject() instanceof Long)
      pc.setAgentPortNumber(((Long)port.getVarObject()).intValue());
  }

  private void setSubAgentTimeOut(SnmpProxy pc,SnmpVar timeOut)
  {
    if (timeOut.getVarObject() instanceof Long)
      pc.setAgentTimeOut((Long)timeOut.getVarObject());
  }

  private void setSubAgentRetries(SnmpProxy pc,SnmpVar retries)
  {
    if (retries.getVarObject() instanceof Long)
      pc.setRetries(((Long)retries.getVarObject()).intValue());

  }

  // drops the first sub id (the length) of the instance
  private SnmpOID resolveInstanceOID(int ids[])
  {
    // This drops the leading length sub-id, so {5,1,3,6,1,4} gives 1.3.6.1.4. Fewer than three
    // sub-ids (the length plus two) yields null.
    if (ids.length < 3 )
            return null;
    int [] temp = new int[ids.length-1];
    for (int i = 1; i < ids.length; i++ )
    {
      temp[i-1] = ids[i];
    }
    return new SnmpOID(temp);
  }


  private boolean checkForValidOid(SnmpVar var)throws AgentSnmpException
  {
    int [] ids = utils.stringToIntArray(var.toString());
    if (ids[0] != 1)
    {
      snmpLog.info("Invalid Oid for registration");
      snmpLog.error("registration failed");
      AgentUtil.throwBadValue("Oid");
      return false;
    }
    return true;
  }


  /**
   * Creates a DynamicRegistrationEntry from the given parameters.
   *
   * @param oid String
   * @param host String
   * @param port Integer
   * @param version Integer
   * @param community String
   * @param timeout Long
   * @param retries Long
   */
   public static DynamicRegistrationEntry createDynamicRegistrationEntry(String oid,String host,Integer port,Integer version,String community,Long timeout,Long retries)
    {
       DynamicRegistrationEntry entry = new DynamicRegistrationEntry(className) ;
         //  now set the values
       try
       {
         int [] ids = utils.stringToIntArray(oid);

         // The instance is the oid prefixed with its length, so "1.3.6.1.4" becomes {5,1,3,6,1,4}.
         // The table lookups and resolveInstanceOID depend on this layout.
         entry.setInstanceOID(utils.addIntArrays(new int[]{ids.length},ids));
         entry.setOid(SnmpVar.createVariable(oid,SnmpAPI.OBJID));
         entry.setHost(SnmpVar.createVariable(host,SnmpAPI.STRING));
         entry.setVersion(SnmpVar.createVariable(version.toString(),SnmpAPI.INTEGER));
         entry.setCommunity(SnmpVar.createVariable(community,SnmpAPI.STRING));
         entry.setTimeOut(SnmpVar.createVariable(timeout.toString(),SnmpAPI.GAUGE));
         entry.setPort(SnmpVar.createVariable(port.toString(),SnmpAPI.GAUGE));
         entry.setRetries(SnmpVar.createVariable(retries.toString(),SnmpAPI.GAUGE));
         entry.setRowStatus(SnmpVar.createVariable(new Integer(ACTIVE).toString(),SnmpAPI.INTEGER));
       }
       catch (Exception e)
       {
         // Any failure while building the entry, including a null argument, gives null rather than
         // an exception.
         return null;
       }
       return entry;
     }

  /**
   * Creates a DynamicRegistrationEntry from the given parameters. The
   * rowStatus is set to the integer passed.
   *
   * @param oid String
   * @param host String
   * @param port Integer
   * @param version Integer
   * @param community String
   * @param timeout Long
   * @param retries Long
   * @param rowStatus Integer
   */
   public static DynamicRegistrationEntry createDynamicRegistrationEntry(String oid,String host,Integer port,Integer version,String community,Long timeout,Long retries,Integer rowStatus)
    {
       // The row status must be 1..5, so destroy (6) or any other value gives null.
       int rStat = rowStatus.intValue();
       if ( rStat <1 || rStat >5 )
        return null;

       DynamicRegistrationEntry entry = new DynamicRegistrationEntry(className) ;
         //  now set the values
       try
       {
         int [] ids = utils.stringToIntArray(oid);

         entry.setInstanceOID(utils.addIntArrays(new int[]{ids.length},ids));
         entry.setOid(SnmpVar.createVariable(oid,SnmpAPI.OBJID));
         entry.setHost(SnmpVar.createVariable(host,SnmpAPI.STRING));
         entry.setVersion(SnmpVar.createVariable(version.toString(),SnmpAPI.INTEGER));
         entry.setCommunity(SnmpVar.createVariable(community,SnmpAPI.STRING));
         entry.setTimeOut(SnmpVar.createVariable(timeout.toString(),SnmpAPI.GAUGE));
         entry.setPort(SnmpVar.createVariable(port.toString(),SnmpAPI.GAUGE));
         entry.setRetries(SnmpVar.createVariable(retries.toString(),SnmpAPI.GAUGE));
         entry.setRowStatus(SnmpVar.createVariable(rowStatus.toString(),SnmpAPI.INTEGER));
       }
       catch (Exception e)
       {
         return null;
       }
       return entry;
   }

   public void setPersistence(boolean toPersist){
		this.persistence = toPersist;
		if(toPersist)
		{
      		// A new file-backed listener is made only when one is missing. Turning persistence off
      		// just drops the listener.
      		if(fileToVector == null || listener == null)
	  		{
				fileToVector = new DynamicXMLToVector(dirStr,fileStr);
    			addUpdateListener(fileToVector);
    			fileToVector.setTableRequestHandler(this);
	  		}		

      	}
		else{
			removeUpdateListener();
		}
    }
	public boolean isPersistence()
	{
      return this.persistence;
    }
  public void setFToVPersistence(boolean toPersist)
  {
    this.fToVPersistence = toPersist;
      // The flag is passed on, and the file is rewritten at once if a listener is present.
      if(listener != null)
      {
       fileToVector.setFToVPersistence(this.fToVPersistence);
       listener.writeIntoFile();
      }
  }

    /**
     *  Allows the retrieval of the proxyCommand object that was used
     *  to create the specified subagent registration. This can be
     *  used to customize advanced parameters in the SnmpProxy object
     *  that are not set using any method in this class.
     *
     *  @param  subagentOid     The oid of the registered subagent.
     *
     *  @return SnmpProxy  The retrieved proxyCommand object or null if an
     *                     entry was not found.
     */
    public SnmpProxy getProxyCommand(String subagentOid)
    {
        SnmpProxy result = null;
        TableEntry entry = null;

        // A string without a dot returns null. The key is built with the same length prefix as row
        // instances.
        if((subagentOid != null) && (subagentOid.indexOf(".") != -1))
        {
            int[] ids =  utils.stringToIntArray(subagentOid);
            ids = utils.addIntArrays(new int[]{ids.length},ids);

            entry = tModelComplete.get(ids);

            if(entry == null)
            {
                return result;
            }
            else
            {
                result = ((DynamicRegistrationEntry)entry).getProxyCommand();
            }
        }

        return result;
    }

  private Log snmpLog = null;
  
  /**
   * If the factory fails, snmpLog stays null.
   */
  private void createLogger(){
	  try{
	  	snmpLog = LogFactory.getInstance("SNMP");
	  }catch(Exception e){
			e.printStackTrace();
	  }
  }

    /**
     * Creates a DynamicRegistrationEntry from the given parameters.
     *
     * @param oid String
     * @param host String
     * @param community String
     * @param timeout long
     * @param port int
     *
     * @return The created DynamicRegistrationEntry.
     */
    public static DynamicRegistrationEntry createDynamicRegistrationEntry(String oid,String host,String community,
      long timeout, int port)
    {
        DynamicRegistrationEntry entry = new DynamicRegistrationEntry(className);
        //  now set the values
        try
        {
            int[] ids = utils.stringToIntArray(oid);
            entry.setInstanceOID(utils.addIntArrays(new int[]{ids.length},ids));
            entry.setOid(SnmpVar.createVariable(oid,SnmpAPI.OBJID));
            entry.setHost(SnmpVar.createVariable(host,SnmpAPI.STRING));
            entry.setCommunity(SnmpVar.createVariable(community,SnmpAPI.STRING));
            entry.setTimeOut(SnmpVar.createVariable((new Long(timeout)).toString(),SnmpAPI.INTEGER));
            entry.setPort(SnmpVar.createVariable((new Integer(port)).toString(),SnmpAPI.INTEGER));
            entry.setRowStatus(SnmpVar.createVariable((new Integer(ACTIVE)).toString(),SnmpAPI.INTEGER));
        }

        catch (Exception e)
        {
            return null;
        }

        return entry;
    }

}
