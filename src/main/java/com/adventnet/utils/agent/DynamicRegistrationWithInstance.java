/*
 * Serves an SNMP table whose rows each describe a sub-agent (registered OID, entry instance, host,
 * port, version, community, timeout, retries, row status), and registers a DynamicSnmpProxy for
 * each row's OID with a RegistrationListener so requests under that OID are forwarded. Rows live
 * in an AgentTableModel keyed by instance arrays. Get, get-next and set requests find a row from
 * the instance part of the request OID, and set requests drive a RowStatus machine that creates,
 * activates, suspends or destroys rows. proxyTable shares one proxy among all rows with the same
 * OID. Nothing is registered until addRegistrationListener supplies the agent, which then
 * registers the existing rows.
 */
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
import java.util.Hashtable;
import java.util.Vector;

/** Lets you create SubAgent entries <OID,InstanceOID,Host,Port,Community,Timeout,RowStatus> 
 * which gets registered to a main agent.The values can be physically created at the time of class instantiation or 
 * you can add to the table dynamically using an existing dynamically changeable class member (say, the vector read from the file initially).
*/
public  class DynamicRegistrationWithInstance extends SimpleRequestHandler
{
	/**
	 * Base OID of the table. A request OID is read as this prefix, then one column sub-id, then
	 * the row instance, so every index computation below is offset by its length.
	 */
	private int[] registeredOid = 		{1, 3, 6, 1, 4, 1, 2162, 10, 3, 1, 2, 3, 4, 1};
	/**
	 * Persistence helper, also installed as the update listener; it stays null when the boolean
	 * constructor is given false.
	 */
	DynamicWithInstanceXMLToVector fileToVector = null;
	/**
	 * Static, so all instances share it. Constructors push it onto DynamicWithInstanceXMLToVector,
	 * and setFieldSeparator overwrites it for every instance at once.
	 */
	public static String fieldSeparator = "|";
	/**
	 * Parses a dotted OID string. If conversion throws or yields null, the error is logged and the
	 * previous OID is kept. The table is announced to the agent with the value current when
	 * addRegistrationListener runs, so set this before attaching the agent.
	 */
	public void setRegisteredOid( String str )
	{
		int [] oid = null;
		try{ oid = utils.stringToIntArray( str ); }catch( Exception e ){ 
			snmpLog.error(" Exception occured while trying ");
			snmpLog.error(" to convert : "+e );
		}
		if( oid != null ) registeredOid = oid;
	}
	public String getRegisteredOid(  )
	{
		return utils.intArrayToString( registeredOid ) ;
	}
	/**
	 * Holds every row and looks them up by instance array. Each constructor creates it, so later
	 * code never sees it null.
	 */
	AgentTableModel tModelComplete = null;
	/**
	 * Replaces the whole table. The old rows are unregistered first, which also empties
	 * proxyTable; this must happen before setTableElements, because the unregister loop reads the
	 * current rows. The new rows are then sorted, stored and written out, and they are registered
	 * again if an agent is attached.
	 */
	public void setTableVector(Vector vector)
	{
		if( getTableVector().size() > 0){
			unRegisterCurrentVector();
		}
		utils.sort(vector);
    		tModelComplete.setTableElements(vector);
		if( listener != null){ listener.writeIntoFile(); }
		if( agent != null && getTableVector().size() > 0 )
        		doInitialRegistration();
		
	}

	public Vector getTableVector() {
		return tModelComplete.getTableElements() ;
	}

	/**
	 * Always enables file persistence, using the default conf directory and ProxyTable.xml.
	 */
	public DynamicRegistrationWithInstance()
	{
		createLogger();
		tModelComplete = new AgentTableModel();
		// The class-wide separator is set on the helper class before the helper is built, and set
		// again on the new instance afterwards.
		DynamicWithInstanceXMLToVector.fieldSeparator = fieldSeparator;
		fileToVector = new DynamicWithInstanceXMLToVector( dirStr,fileStr );
		fileToVector.setFieldSeparator(fieldSeparator);
		addUpdateListener( fileToVector );
		fileToVector.setTableRequestHandler(this);
	}
	/**
	 * Passed on to the helper through setFToVPersistence; persistence instead decides whether a
	 * helper exists and whether set requests write out.
	 */
	private boolean fToVPersistence=true;
	private boolean persistence=true;
	/**
	 * With persistence false, no helper or listener is created, so neither setTableVector nor set
	 * requests write anything out.
	 */
	public DynamicRegistrationWithInstance(boolean persistence)
	{
		createLogger();
		this.persistence=persistence;
		tModelComplete = new AgentTableModel();
		DynamicWithInstanceXMLToVector.fieldSeparator = fieldSeparator;
		if(persistence==true){
			fileToVector = new DynamicWithInstanceXMLToVector( dirStr,fileStr );
			fileToVector.setFieldSeparator(fieldSeparator);
			addUpdateListener( fileToVector );
			fileToVector.setTableRequestHandler(this);
		}
	}
	
	/**
	 * A null dirStr or fileStr keeps the default conf directory or ProxyTable.xml. The persistence
	 * argument is stored only as fToVPersistence and handed to the helper. The helper itself is
	 * built because the persistence field still holds its initial true at this point.
	 */
	public DynamicRegistrationWithInstance(boolean persistence,String dirStr,String fileStr)
	{
		createLogger();
		this.fToVPersistence=persistence;
		if(dirStr!=null)
			this.dirStr=dirStr;
		if(fileStr!=null)
			this.fileStr=fileStr;
		
		tModelComplete = new AgentTableModel();
		DynamicWithInstanceXMLToVector.fieldSeparator = fieldSeparator;
		if(this.persistence==true){
			fileToVector = new DynamicWithInstanceXMLToVector( this.dirStr, this.fileStr );
			fileToVector.setFToVPersistence(persistence);			
			fileToVector.setFieldSeparator(fieldSeparator);
			addUpdateListener( fileToVector );
			fileToVector.setTableRequestHandler( this );
		}
	}
	
	/**
	 * Trap target and version. They are used only when copied into a SubAgentPoller by
	 * checkSubAgentHeartBeat.
	 */
	int trapPort = 8002;
	String managerHost = "localhost";
	int trapVersion = 1;
	/**
	 * Extra varbinds handed to the poller through setExtraVarBinds; null unless set.
	 */
	Vector addVector=null;
	public void setExtraVarBind(Vector addVector)
	{
		this.addVector=addVector;
	}
	public Vector getExtraVarBind()
	{
		return addVector;
	}
	public void setTrapPort( int trapPort )
	{
		this.trapPort = trapPort;
	}
	public void setManagerHost( String managerHost )
	{
		this.managerHost = managerHost;
	}
	public void setTrapVersion( int trapVersion )
	{
		this.trapVersion = trapVersion;
	}
	
	/**
	 * OIDs handed to the poller as its link-up and link-down OIDs; they have no other use here.
	 */
	private String linkUpOid=new String(".1.3.6.1.4.1.2162.10.3.1.6.1");
	private String linkDownOid=new String(".1.3.6.1.4.1.2162.10.3.1.6.2");
	
	public void setLinkUpOid(String linkUpOid)
	{
		this.linkUpOid=linkUpOid;
	}
	
	public String getLinkUpOid()
	{
		return linkUpOid;
	}
	
	public void setLinkDownOid(String linkDownOid)
	{
		this.linkDownOid=linkDownOid;
	}
	
	public String getLinkDownOid()
	{
		return linkDownOid;
	}
	
	/**
	 * Starts a new SubAgentPoller over the current row vector when enable is true; each call
	 * starts another poller. Null arguments default to a 5000 poll interval, a 1000 timeout and 1
	 * retry. The trap, extra varbind and link settings are copied in at this moment, so their
	 * setters must be called first. The poller gets this.agent in its constructor and the agent
	 * argument through setAgent.
	 */
	public void checkSubAgentHeartBeat( boolean enable, Long pollInterval,Integer timeout, Integer retries, SnmpAgent agent )
    {	
  		if( enable == true )
		{
			if( pollInterval == null )
				pollInterval = new Long( "5000" );
			if( timeout == null )
				timeout = new Integer( "1000" );
			if( retries == null )
				retries = new Integer( "1" );
			SubAgentPoller poller;
			poller = new SubAgentPoller( getTableVector(), this.agent,this, pollInterval.longValue(),timeout.intValue(),retries.intValue() );
			poller.setAgent( agent ) ;
			poller.setTrapPort( trapPort );
			poller.setManagerHost( managerHost );
			poller.setTrapVersion( trapVersion );
			poller.setExtraVarBinds(addVector);
			poller.setLinkUpOidForInstance( linkUpOid );
			poller.setLinkDownOidForInstance( linkDownOid );
			poller.start();
		}
	} 
	/**
	 * Kept only as a record; getFileName rebuilds the path from dirStr and fileStr instead.
	 */
	private String fileName="conf"+File.separator+"ProxyTable.xml";
	private String dirStr = "conf";
	private String fileStr="ProxyTable.xml";
	/**
	 * Splits the path into directory and file name. For example "data/Proxy.xml" gives dirStr
	 * "data" and fileStr "Proxy.xml". A bare "Proxy.xml" has no parent, so dirStr becomes "." plus
	 * the separator. A fresh helper then replaces the current listener, and rows are registered
	 * again when an agent is attached. The call is ignored when persistence is off.
	 */
	public void setFileName( String fileName )
	{
		if(persistence==false)
			return;
		File file = new File( fileName );
		dirStr = file.getParent();
		if( dirStr == null )
			dirStr = "."+File.separator;
		snmpLog.info("The dirStr in dynIns = "+dirStr);
		fileStr = file.getName();
		snmpLog.info("The filestr in dynIns = "+fileStr);
		this.fileName = fileName;
		fileToVector = new DynamicWithInstanceXMLToVector(dirStr,fileStr);
		addUpdateListener( fileToVector );
		fileToVector.setTableRequestHandler(this);
		if( agent != null && getTableVector().size() > 0 )
        		doInitialRegistration();
	}
	public String getFileName( )
	{
		return dirStr+File.separator+fileStr;
	}
	/**
	 * For each row, takes the proxy for the row's OID out of proxyTable or creates one, adds the
	 * row, keeps its entries sorted, stores it back and calls registerSubAgent. Rows that share an
	 * OID end up in one proxy. registerSubAgent sends an event only while the proxy holds a single
	 * entry, so only the first row per OID triggers registration. The first exception ends the
	 * loop; it is logged, and the remaining rows stay unregistered.
	 */
	private void doInitialRegistration()
	{
		Vector tableVector = getTableVector();
        	DynamicRegistrationEntry entry = null;
        	try{
                for( int i=0; i<tableVector.size(); i++ )
                {
                        entry = (DynamicRegistrationEntry) tableVector.elementAt( i );
                        // Remove, then put under the same OID string key, so the proxy table never
                        // holds two proxies for one OID.
                        DynamicSnmpProxy proxy = (DynamicSnmpProxy)proxyTable.remove( entry.getOid() );
                        if( proxy == null )
                                proxy = new DynamicSnmpProxy(2);
			proxy.registeredOid = entry.getOid(); 
			proxy.entryVector.addElement(entry);
			proxy.sort();
                        proxyTable.put( entry.getOid(), proxy );
                        snmpLog.debug("*** Registering for OID:"+entry.getOid()+"-->with Instance:"+entry.getEntryInstance()+"@"+entry.getHost()+":"+entry.getPort()+" ***");
			registerSubAgent(proxy, new SnmpOID(entry.getOid()),entry);
                }
        	}catch( Exception snmp ){  snmpLog.error("Exception ocurred while initialising DynamicWithInstanceFileToVector"); }
	}
	/**
	 * Sends one "remove" RegistrationEvent for each row's OID, including rows that share an OID. A
	 * failure is logged per row and the loop continues. With no agent the method returns before
	 * proxyTable.clear, so proxyTable is left as it was.
	 */
	private void unRegisterCurrentVector()
	{
		Vector tableVector = getTableVector();
        	DynamicRegistrationEntry entry = null;
		if( agent == null ) return ;
                for( int i=0; i<tableVector.size(); i++ )
                {
                        entry = (DynamicRegistrationEntry) tableVector.elementAt( i );
			try{
				snmpLog.debug("*** UnRegistering for OID:"+entry.getOid()+"-->with Instance:"+entry.getEntryInstance()+"@"+entry.getHost()+":"+entry.getPort()+" ***");
				RegistrationEvent event = new RegistrationEvent( this,null, entry.getOid(), null, "remove" );
				agent.registrationPerformed( event );
			}catch( Exception e ){ snmpLog.error("unregistering sub agent failed!!!"); }
                }
		proxyTable.clear();
	}
	/**
	 * Column sub-ids of the table. getSubidList announces them in this order, and the switch
	 * statements dispatch on them.
	 */
	final static int PROXYENTRYOID = 1;
	final static int PROXYENTRYINSTANCE = 2;
	final static int PROXYINSHOST = 3;
    final static int PROXYINSPORTNUMBER = 4;
	final static int PROXYINSVERSION = 5;
    final static int PROXYINSCOMMUNITY = 6;
    final static int PROXYINSTIMEOUT = 7;
	final static int PROXYINSRETRIES = 8;
    final static int PROXYINSROWSTATUS = 9;
	/**
	 * Maps an OID string to the proxy shared by all rows registered under it.
	 * doInitialRegistration and row-creating sets fill it; unRegisterCurrentVector and
	 * removeSubAgent empty it.
	 */
	Hashtable proxyTable = new Hashtable();
	static String DEFAULTINSTANCE =".0.0";
  /** The OID of the proxy table, where this handler serves. */
  public int[] getOidRep()
  {
    return registeredOid;
  }

        /**
         * Announced to the agent in the "modify" event that addRegistrationListener sends.
         */
        protected int[] getSubidList()                                                  
        {
                int[] vec = { PROXYENTRYOID,PROXYENTRYINSTANCE,PROXYINSHOST,PROXYINSPORTNUMBER,PROXYINSVERSION,PROXYINSCOMMUNITY,PROXYINSTIMEOUT,PROXYINSRETRIES,PROXYINSROWSTATUS};
                return vec;
        }
        /**
         * The request OID must hold the prefix, a column and at least one instance sub-id;
         * otherwise the request fails with noSuchInstance. For example, with the default
         * 14-element prefix, oid[14] is the column and the instance starts at index 15.
         */
        protected void processGetRequest( SnmpVarBind vb, AgentNode anode, VarBindRequestEvent event ) throws AgentSnmpException{
            int trapVersion  = event.getVersion();
        DynamicRegistrationEntry entry = null;
        int[] oid = (int[]) vb.getObjectID().toValue();
        if(oid.length < registeredOid.length+2 )
                    AgentUtil.throwNoSuchInstance(trapVersion);
        int[] instance = AgentUtil.getInstance( oid, registeredOid.length+1);
                entry = (DynamicRegistrationEntry)tModelComplete.get(instance);
    if (entry == null)
        AgentUtil.throwNoSuchInstance(trapVersion);
       // The column sub-id sits right after the prefix.
       int parseOid = oid[registeredOid.length]; 
       processGetRequest(vb,parseOid, event, entry);
       vb.setObjectID(AgentUtil.getColumnarOid(registeredOid, parseOid,instance));
     }

    /**
     * Fills vb from one column of one row. While a row is not active, only RowStatus is readable.
     * In a request with several varbinds, the other columns come back as SnmpNull so the rest of
     * the request still succeeds; a single-varbind request gets noAccess instead. Port, version
     * and timeout are parsed to SnmpInt, while retries is returned as a string.
     */
    protected void processGetRequest( SnmpVarBind vb, int parseOid, VarBindRequestEvent event, DynamicRegistrationEntry entry ) throws AgentSnmpException{

        int trapVersion  = event.getVersion();
        int subid = parseOid;

    if (entry==null )
        AgentUtil.throwNoSuchInstance(trapVersion);

        // checkForRowStatus is false for any status other than 1 and for a non-numeric status.
        if (!checkForRowStatus(entry) && (subid != PROXYINSROWSTATUS)) {
        if (event.getVarBindList().size() > 1) {
        vb.setVariable(new SnmpNull());
        vb.setObjectID(AgentUtil.getColumnarOid(registeredOid, parseOid, entry.getInstanceOID()));
        return;
        } else {
        AgentUtil.throwNoAccess(trapVersion);
        }

    }

    switch (subid)
    {
    case PROXYENTRYOID:
        String proxyOid = entry.getOid();
        if (proxyOid == null)
            AgentUtil.throwNoSuchInstance(trapVersion);
        vb.setVariable(new SnmpOID(proxyOid));
        break;
    case PROXYENTRYINSTANCE:
        String proxyInstance = entry.getEntryInstance();
        if (proxyInstance == null)
            AgentUtil.throwNoSuchInstance(trapVersion);
        vb.setVariable(new SnmpOID(proxyInstance));
                        break;
    case PROXYINSHOST:
        String subAgentHost = entry.getHost();
        if (subAgentHost == null)
            AgentUtil.throwNoSuchInstance(trapVersion);
        vb.setVariable(new SnmpString(subAgentHost));
                        break;
    case PROXYINSPORTNUMBER:
        String subAgentPort = entry.getPort();
        if (subAgentPort == null)
            AgentUtil.throwNoSuchInstance(trapVersion);
        vb.setVariable(new SnmpInt(Integer.parseInt(subAgentPort)));
                    break;
    case PROXYINSVERSION:
        String subAgentVersion = entry.getVersion();
        if (subAgentVersion == null)
            AgentUtil.throwNoSuchInstance(trapVersion);
        vb.setVariable(new SnmpInt(Integer.parseInt(subAgentVersion)));
            break;
    case PROXYINSCOMMUNITY:
        String subAgentCommunity = entry.getCommunity();
        if (subAgentCommunity == null)
            AgentUtil.throwNoSuchInstance(trapVersion);
        vb.setVariable(new SnmpString(subAgentCommunity));
            break;
    case PROXYINSTIMEOUT:
        String subAgentTimeOut = entry.getTimeOut();
        if (subAgentTimeOut == null)
            AgentUtil.throwNoSuchInstance(trapVersion);
        vb.setVariable(new SnmpInt(Integer.parseInt(subAgentTimeOut)));
            break;
    case PROXYINSRETRIES:
        String subAgentRetries = entry.getRetries();
        if (subAgentRetries == null)
            AgentUtil.throwNoSuchInstance(trapVersion);
        vb.setVariable(new SnmpString(subAgentRetries));
                        break;
    case PROXYINSROWSTATUS:
        String subAgentRowStatus = entry.getRowStatus();
        if (subAgentRowStatus == null)
            AgentUtil.throwNoSuchInstance(trapVersion);
        // If the stored status does not parse, the error is logged and a null variable is placed
        // in vb.
        SnmpInt snmpInt = null;
        try {
            snmpInt = new SnmpInt(Integer.parseInt(subAgentRowStatus));
        } catch (Exception ex) {
            snmpLog.error("Number format exception in rowstatus");
        }
        vb.setVariable(snmpInt);
        break;
    default:
        AgentUtil.throwNoSuchInstance(trapVersion);
        }
        // Rewrites the OID as prefix, column and row instance, so a get-next response names the
        // row that was actually read.
        vb.setObjectID(AgentUtil.getColumnarOid(registeredOid, parseOid,entry.getInstanceOID()));

}
	/**
	 * Applies one varbind of a set request. Column values for a row that does not exist yet are
	 * gathered in entryToAdd across the varbinds of the same request. A createAndGo or
	 * createAndWait later in that request then creates the row with those values. After the switch
	 * completes without an exception, the listener writes the table out.
	 */
	protected void processSetRequest( SnmpVarBind vb, AgentNode anode , VarBindRequestEvent event) throws AgentSnmpException{
		int trapVersion  = event.getVersion();
		// Comparing by identity with the first varbind marks the start of a new request, so staged
		// values never carry over into another request.
		if(vb == event.getVarBindList().elementAt(0))
			entryToAdd = null;

		// The column comes from the agent node's sub-id rather than from the OID.
		int subid = anode.getSubId();
		DynamicSnmpProxy proxyCommand = null;
		int[] oid = (int[]) vb.getObjectID().toValue();
		if(oid.length < registeredOid.length+2 )
			AgentUtil.throwNoSuchInstance(trapVersion);
    		int[] instance = AgentUtil.getInstance( oid, registeredOid.length +1 );
		DynamicRegistrationEntry entry = (DynamicRegistrationEntry)tModelComplete.get(instance);
		// resolveInstanceOID drops the leading length sub-id, and checkForValidOid requires the
		// next sub-id, the start of the registered OID, to be 1; otherwise badValue is thrown. For
		// example, instance {4,1,3,6,1,2,0,0} resolves to {1,3,6,1,2,0,0}, which passes.
		if (!checkForValidOid( resolveInstanceOID( instance ) ) )		
			return;
		
		SnmpVar[] vars = new SnmpVar[2];
		// both index components (registered oid and entry instance) are object identifiers
		byte [] indexTypes={6,6};


		switch( subid )
		{
			// The OID and instance columns are index columns. They come only from the instance, so
			// writing them is refused.
			case PROXYENTRYOID:
				snmpLog.debug("InstanceBasedProxyTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
				AgentUtil.throwNoAccess( trapVersion );
				break;
			case PROXYENTRYINSTANCE:
				snmpLog.debug("InstanceBasedProxyTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
				AgentUtil.throwNoAccess( trapVersion );
				break;
	        // Same three-way rule for host, port, version, community, timeout and retries. With no
	        // row, the value is staged on entryToAdd together with the instance. On an active row,
	        // the value is stored directly. On an inactive row, changeToNotInService first
	        // recomputes the status from the old value, counting down if it was unset, and then
	        // the value is stored.
	        case PROXYINSHOST:
                        
		        if(entry == null)
		        {
				if(entryToAdd == null)
                                        entryToAdd = new DynamicRegistrationEntry();
				
		                entryToAdd.setInstanceOID(instance);
                		entryToAdd.setHost( vb.getVariable() );
		        }
        		else if( checkForRowStatus( entry  ) )
                        	entry.setHost(vb.getVariable());
	                else
			{
        			changeToNotInService(entry,entry.getHost());
				entry.setHost(vb.getVariable());
			}
			break;
	case PROXYINSPORTNUMBER:
                if(entry == null)
                {
                                if(entryToAdd == null)
                                        entryToAdd = new DynamicRegistrationEntry();
				entryToAdd.setInstanceOID(instance);
                                entryToAdd.setPort( vb.getVariable() );
                }
                else if( checkForRowStatus( entry  ) )
                        entry.setPort(vb.getVariable());
                else
                {
                        changeToNotInService(entry,entry.getPort());
                        entry.setPort(vb.getVariable());
                }
                break;
	case PROXYINSVERSION:
                if(entry == null)
                {
                                if(entryToAdd == null)
                                        entryToAdd = new DynamicRegistrationEntry();
				entryToAdd.setInstanceOID(instance);
                                entryToAdd.setVersion( vb.getVariable() );
                }
                else if( checkForRowStatus( entry  ) )
                                entry.setVersion(vb.getVariable());
                else
                {
                        changeToNotInService(entry,entry.getVersion());
                        entry.setVersion(vb.getVariable());
                }
                break;
    case PROXYINSCOMMUNITY:
                if(entry == null)
                {
                                if(entryToAdd == null)
                                        entryToAdd = new DynamicRegistrationEntry();
				entryToAdd.setInstanceOID(instance);
		                entryToAdd.setCommunity( vb.getVariable() );
		}
		else if( checkForRowStatus( entry  ) )
			entry.setCommunity(vb.getVariable());
		else
		{
        		changeToNotInService(entry,entry.getCommunity());
			entry.setCommunity(vb.getVariable());
		}
		break;
	case PROXYINSTIMEOUT:
		if(entry == null)
		{
		                if(entryToAdd == null)
                                        entryToAdd = new DynamicRegistrationEntry();
				entryToAdd.setInstanceOID(instance);
                		entryToAdd.setTimeOut( vb.getVariable() );
		}
		else if( checkForRowStatus( entry  ) )
                                entry.setTimeOut(vb.getVariable());
                else
		{
        		changeToNotInService(entry,entry.getTimeOut());
                                entry.setTimeOut(vb.getVariable());
		}
                        break;
	case PROXYINSRETRIES:
                if(entry == null)
                {
                                if(entryToAdd == null)
                                        entryToAdd = new DynamicRegistrationEntry();
				entryToAdd.setInstanceOID(instance);
                		entryToAdd.setRetries(vb.getVariable());
                }
		else if( checkForRowStatus( entry  ) )
                        entry.setRetries(vb.getVariable());
                else
		{
        		changeToNotInService(entry,entry.getRetries());
                        entry.setRetries(vb.getVariable());
		}
		break;
	case PROXYINSROWSTATUS:
	      // Only an SnmpInt is accepted. Values outside 1 to 6 give noSuchInstance, and 3
	      // (notReady) cannot be written.
	      if (!(vb.getVariable() instanceof SnmpInt))
	           AgentUtil.throwBadValue("Rowstatus");
	      int rowStatus = ((SnmpInt) (vb.getVariable())).intValue();
          if (rowStatus < ACTIVE || rowStatus > DESTROY)
           AgentUtil.throwNoSuchInstance(trapVersion);
           if (rowStatus == NOT_READY)
		        AgentUtil.throwNoAccess( trapVersion );

            // createAndWait is allowed only for a row that does not exist. resolveIndex splits the
            // instance into the two OID index parts, and null means the index is malformed. The
            // staged entry, carrying any column values sent earlier in the request, is added to
            // the table and to its OID's proxy. It is not registered with the agent here; that
            // waits for activation.
            if(rowStatus == CREATE_AND_WAIT)
            {
                       if(entry != null)
                            AgentUtil.throwBadValue("Rowstatus");
                       vars=AgentUtil.resolveIndex( instance,indexTypes );
                       if(vars == null)
                            AgentUtil.throwBadValue("Rowstatus");

                       if(entryToAdd == null)
                               entryToAdd =new DynamicRegistrationEntry();

                       entry = entryToAdd;
                       entry.setInstanceOID(instance);
                       addRow(entry);
                        entry.setOid(vars[0]);
                        entry.setEntryInstance(vars[1]);
                        proxyCommand = (DynamicSnmpProxy)proxyTable.remove(entry.getOid());
                        if (proxyCommand == null)
                           proxyCommand = new DynamicSnmpProxy(2);
                        proxyCommand.entryVector.addElement(entry);
                    proxyCommand.sort();
                        proxyTable.put(entry.getOid(),proxyCommand);
			proxyCommand.registeredOid = entry.getOid(); 
                       entry.setRowStatus(new SnmpInt(NOT_READY));
                       // The row status is never null here, so no count is taken off. The row
                       // becomes notInService if its count is already 0, otherwise it stays
                       // notReady.
                       changeToNotInService(entry,entry.getRowStatus());

            } // CREATE AND WAIT
            // Fails on a missing row. removeSubAgent is called with removeEntry false, so the
            // entry stays in its proxy's list. The written status is then stored and passed to the
            // proxy.
            if (rowStatus == NOT_IN_SERVICE)
            {
               if (entry == null)
                                 AgentUtil.throwBadValue("Rowstatus");

                removeSubAgent(entry,false);
                entry.setRowStatus(vb.getVariable());

                    entry.getProxyCommand().setRowStatus(Integer.parseInt(entry.getRowStatus()));
            }

            // createAndGo requires a missing row and builds it from the staged entry or a fresh
            // one, adding it to the table and to its OID's proxy. In both cases the row is then
            // marked active, its proxy is looked up by OID and registerSubAgent is called. The
            // resolved instance serves as the OID only when the entry has none.
            if (rowStatus == ACTIVE || rowStatus == CREATE_AND_GO)  {

                if (rowStatus == CREATE_AND_GO)
                {

                       vars=AgentUtil.resolveIndex( instance,indexTypes );
                       if(vars == null)
                            AgentUtil.throwBadValue("Rowstatus");
                       if (entry == null)
                       {
                          if (entryToAdd != null)
                               entry = entryToAdd;
                           else
                             entry = new DynamicRegistrationEntry();

                               entry.setOid(vars[0]);
                               entry.setEntryInstance(vars[1]);
                         		   entry.setInstanceOID(instance);
                 	               addRow(entry);
            	                   entry.setOid(vars[0]);
                    proxyCommand = (DynamicSnmpProxy)proxyTable.remove(entry.getOid());
                    if (proxyCommand == null)
                        proxyCommand = new DynamicSnmpProxy(2);
                    proxyCommand.entryVector.addElement(entry);
                    proxyCommand.sort();
                    proxyTable.put(entry.getOid(),proxyCommand);
                    proxyCommand.registeredOid = entry.getOid();
                       }
                       else
                              AgentUtil.throwBadValue("Rowstatus");
                   entry.setOid(vars[0]);
                   entry.setEntryInstance(vars[1]);
                }

                // Activating a row that does not exist gives badValue.
                if (entry == null)
                  AgentUtil.throwBadValue("Rowstatus");

                entry.setRowStatus(new SnmpInt(ACTIVE));
                proxyCommand = (DynamicSnmpProxy)proxyTable.get(entry.getOid());
                SnmpOID instanceOID = null;
                        try{
                                instanceOID = resolveInstanceOID( instance );
                        }catch( Exception e ){
                            snmpLog.error(" Error "+e);if( utils.debugLevel == utils.NON_CRITICAL ) e.printStackTrace();
                       	return;
                        }
			if(entry.isOid() == false)
                        	entry.setOid(instanceOID);
			registerSubAgent(proxyCommand, new SnmpOID(entry.getOid()),entry);
            }
            // Destroy deletes the row from the model, ignoring failures, then takes it off its
            // proxy; a remove event is sent once the proxy is empty. Destroying a missing row does
            // nothing and still succeeds.
            if (rowStatus == DESTROY && entry != null)
         {
		remove(entry);
         	removeSubAgent(entry,true);
         }

		break;
	default:
		AgentUtil.throwNoSuchInstance(trapVersion);
		}
		if( listener != null) listener.writeIntoFile();
        }
        /**
         * Without an instance, the walk starts at the first row; otherwise it starts at the row
         * after the given instance, and the column comes from the node sub-id. In a single-varbind
         * request, rows whose column cannot be read are skipped. With several varbinds, the first
         * failure is rethrown. When the rows run out, noNextObject is thrown.
         */
        protected void processGetNextRequest( SnmpVarBind vb, AgentNode anode, VarBindRequestEvent event) throws    AgentSnmpException{
        DynamicRegistrationEntry entry = null;
		int[] oid = (int[]) vb.getObjectID().toValue();
        int[] instance = null;
	    if( oid.length < registeredOid.length+2 )
		    entry = (DynamicRegistrationEntry)tModelComplete.getFirstEntry();
	    else
    	{
        	instance = AgentUtil.getInstance(oid, registeredOid.length+1);
            entry = (DynamicRegistrationEntry) tModelComplete.getNext( instance );
    	}
        while( entry != null)
        {
        	try{
        		processGetRequest( vb, anode.getSubId(), event, entry );
			return;
		} catch ( AgentSnmpException e ) {
			if( event.getVarBindList().size() > 1) throw e ;
		}
            	entry = (DynamicRegistrationEntry) tModelComplete.getNextEntry( entry );
        }
    		if (entry == null)
    			AgentUtil.throwNoNextObject();
	}
	/**
	 * True only when the row status parses to 1 (active). Integer.parseInt throws
	 * NumberFormatException on null or non-numeric text, so those cases give false.
	 */
	boolean checkForRowStatus( DynamicRegistrationEntry entry ) throws AgentSnmpException
        {
		try{
			int rowStatus = Integer.parseInt(entry.getRowStatus());
		if (rowStatus != ACTIVE)
            			return false;
		}catch( NumberFormatException e) { return false; }
		return true;
        }
	private DynamicRegistrationEntry entryToAdd=null;
        /**
         * Standard SNMPv2 RowStatus values; the set handler accepts only the range from ACTIVE to
         * DESTROY.
         */
        private static final int ACTIVE                 = 1;
    private static final int NOT_IN_SERVICE 	    = 2;
    private static final int NOT_READY              = 3;
    private static final int CREATE_AND_GO          = 4;
    private static final int CREATE_AND_WAIT        = 5;
    private static final int DESTROY                = 6;
	/**
	 * Takes one off the entry's count only when the changed attribute was unset before. A count of
	 * 0 then gives notInService, and any other count gives notReady. For example, a count of 2
	 * with host previously null drops to 1, and the row becomes notReady.
	 */
	private void changeToNotInService(DynamicRegistrationEntry entry,Object att) throws AgentSnmpException
        {
		if (att == null)
                        entry.decrementCount();

		if (entry.getCount()==0)
        	{
			entry.setRowStatus(new SnmpInt(NOT_IN_SERVICE));
        	}
        	else
        	{
                	entry.setRowStatus(new SnmpInt(NOT_READY));
        	}

	}
	/**
	 * Delete failures are swallowed, so a destroy goes on to unregister the row regardless.
	 */
	private void remove( DynamicRegistrationEntry entry )
	{
		try{
		tModelComplete.deleteRow(entry);
		}catch( Exception e ) { }
	}
	private void addRow( DynamicRegistrationEntry entry )  throws AgentSnmpException
	{
		    tModelComplete.addRow(entry);
	}
	/**
	 * Only one listener is held; adding one replaces the previous one. The persistence helper is
	 * the one installed here, and removeUpdateListener stops all write-outs.
	 */
	UpdateListener listener = null ;
	public void addUpdateListener( UpdateListener listener )	
        {
        	this.listener = listener;
        }
	public void removeUpdateListener()
        {
        	this.listener = null;
        }
	/**
	 * Checks every varbind without changing anything and collects a failure for each rejected one,
	 * recording its position in the request.
	 */
	private Vector dryRun(VarBindRequestEvent event)
        {
                Vector vbs = event.getVarBindList();
                Vector failures = new Vector();
                for ( int i=0; i< vbs.size(); i++)
                {
                        VarBindAndFailure vf  = processDryRunVarBind( (SnmpVarBind)vbs.elementAt(i), i );
                        if(vf != null)
                                failures.addElement(vf);
                }
                return failures;
        }
        private VarBindAndFailure processDryRunVarBind( SnmpVarBind vb, int index)
        {
                int oid[] = ( int [] )vb.getObjectID().toValue();
                DynamicRegistrationEntry entry = null;
                SnmpVar value = vb.getVariable();
		snmpLog.info(" SnmpVar value "+value.toString());
                
		// An OID without an instance gives noSuchName, and an instance that already has a row
		// gives noAccess. Any other case passes, and the switch only logs.
		if( oid.length < (registeredOid.length+2) )
			return new VarBindAndFailure(index,SnmpAPI.SNMP_ERR_NOSUCHNAME,(byte)0);
       		int[] instance = AgentUtil.getInstance( oid, registeredOid.length+1 );
            	entry = (DynamicRegistrationEntry)tModelComplete.get(instance);

                if( entry != null)
                        return new VarBindAndFailure(index,SnmpAPI.SNMP_ERR_NOACCESS,(byte)0);
                switch( oid[registeredOid.length] )
                {
                        case PROXYENTRYOID:
			snmpLog.info(" Case 1: oid"+value.toString());
                                break;
                        case PROXYENTRYINSTANCE:
			snmpLog.info(" Case 2: host");
                                break;
                        default:
                }

                return null;
	}
	 /**
	  * Set once. Further addRegistrationListener calls are ignored until
	  * removeRegistrationListener clears it.
	  */
	 RegistrationListener agent = null;
	/**
	 * Announces the table under registeredOid with its columns in a "modify" event, then registers
	 * every existing row.
	 */
	public void addRegistrationListener( RegistrationListener agent )
        {
		snmpLog.trace("inside addRegistrationListener");
		if( this.agent != null )  return;
		this.agent = agent;
		String component = utils.intArrayToString( registeredOid );
                RegistrationEvent event = new RegistrationEvent( this,component,getSubidList(), "modify" );
                this.agent.registrationPerformed( event );
            	if( getTableVector().size() > 0 )
        		doInitialRegistration();
        }
    /**
     * Same as the other overload, except the table "modify" event is sent only when sendModifyMsg
     * is true; existing rows are registered either way.
     */
    public void addRegistrationListener(RegistrationListener agent, boolean sendModifyMsg)
    {
		snmpLog.trace("inside addRegistrationListener");
        if( this.agent != null )  return;
        this.agent = agent;
        if(sendModifyMsg)
        {
            String component = utils.intArrayToString( registeredOid );
            RegistrationEvent event = new RegistrationEvent( this,component , getSubidList(), "modify");
            this.agent.registrationPerformed( event );
        }
        if( getTableVector().size() > 0 )
            doInitialRegistration();
    }
        /**
         * Detaches only the listener currently held, compared with equals.
         */
        public void removeRegistrationListener( RegistrationListener listener )
        {
                if( agent == null ) return ;
		if( agent.equals( listener ) )
                	agent = null;
        }

	/**
	 * Does nothing for a null OID. If the proxy already holds more than one entry, the entry is
	 * added when missing and the list re-sorted, with no event, because that OID has already been
	 * registered. Otherwise a "modify" event carrying the proxy and the OID string is sent, but
	 * only when the value is an SnmpOID. Failures are logged and not rethrown.
	 */
	public void registerSubAgent( DynamicSnmpProxy proxyCommand, SnmpVar oid, DynamicRegistrationEntry entry ){
		if(oid == null)
			return;
		if(proxyCommand.entryVector.size() > 1 ) { 
			if(proxyCommand.entryVector.contains(entry) == false)
				{ proxyCommand.entryVector.addElement(entry); proxyCommand.sort(); }
			return;
		}
                snmpLog.debug("** Registering Sub Agent for "+entry.getOid()+" OID **" );
                
                if (oid instanceof SnmpOID) {
                    snmpLog.info(" Var instance of SnmpOID ");

                    try{
                        RegistrationEvent event = new RegistrationEvent( this,proxyCommand,oid.toString(),new int [] {-1},"modify" );
                        agent.registrationPerformed( event );
                    } catch( Exception e )
                    {
                        e.printStackTrace();
                        snmpLog.error("sub agent registration  failed!!!");
                        snmpLog.error(" Caught Reg Exception : 529 "+e.getMessage());
                    }
                }
	}
	/**
	 * Takes the entry off its OID's proxy. When it was the last one, the proxy leaves proxyTable
	 * and a "remove" event is sent. Any exception, such as a missing proxy for the OID, is logged.
	 */
	public void removeSubAgent(DynamicRegistrationEntry entry)
	{
                        try{
                                DynamicSnmpProxy proxyCommand = (DynamicSnmpProxy)proxyTable.get(entry.getOid());
                                snmpLog.debug("*** Unregistering Sub Agent: "+entry.getOid()+"@"+entry.getHost()+":"+entry.getPort()+" ***");
				proxyCommand.entryVector.removeElement(entry);
				if( proxyCommand.entryVector.size() == 0 ) {
					proxyTable.remove(entry.getOid());
				}
                        if( proxyCommand.entryVector.size() == 0 ) {
            				RegistrationEvent event = new RegistrationEvent( this,proxyCommand,entry.getOid(), null, "remove" );
            				agent.registrationPerformed( event );
				}
			}catch( Exception e ){ e.printStackTrace(); snmpLog.error("Exception :: while removing subagent");}
	}

    /**
     * Same as the other overload, but the entry is taken off the proxy's list only when
     * removeEntry is true. With false, the list is not shortened by this call, so no remove event
     * follows while the entry is still listed.
     */
    public void removeSubAgent(DynamicRegistrationEntry entry, boolean removeEntry )
    {
            try{
                    DynamicSnmpProxy proxyCommand = (DynamicSnmpProxy)proxyTable.get(entry.getOid());
                    snmpLog.debug("*** Unregistering Sub Agent: "+entry.getOid()+"@"+entry.getHost()+":"+entry.getPort()+" ***");
                if(removeEntry)
                    proxyCommand.entryVector.removeElement(entry);
                if( proxyCommand.entryVector.size() == 0 ) {
                    proxyTable.remove(entry.getOid());
                }
                if( proxyCommand.entryVector.size() == 0 ) {
                    RegistrationEvent event = new RegistrationEvent( this,proxyCommand,entry.getOid(), null, "remove" );
                    agent.registrationPerformed( event );
                }
            }catch( Exception e ){ e.printStackTrace(); snmpLog.error("Exception :: while removing subagent");}
    }
	
	/**
	 * These helpers copy a typed value onto a proxy and ignore values of any other type.
	 */
	private void setHost( DynamicSnmpProxy proxyCommand, SnmpVar value )
	{
		if( value instanceof SnmpString )
                        proxyCommand.setAgentHost( ((SnmpString) value).toString() );
	}
	private void setCommunity( DynamicSnmpProxy proxyCommand, SnmpVar value )
	{
  		if( value instanceof SnmpString )
                {
		 	// User-based community policy is switched on before the community is set.
		 	proxyCommand.setUserBasedCommunityPolicy(true);
                        proxyCommand.setCommunity( ((SnmpString) value).toString() );
		}
	}
	private void setSubAgentPort( DynamicSnmpProxy proxyCommand, SnmpVar value )
        {       
  		if( value instanceof SnmpInt ) 
			proxyCommand.setAgentPortNumber( ((SnmpInt) value).intValue()  );
	}
	private void setSubAgentTimeOut( DynamicSnmpProxy proxyCommand, SnmpVar value )
        {       
                if( value instanceof SnmpInt ) 
                        proxyCommand.setAgentTimeOut( ((SnmpInt) value).intValue()  );
        }

	/**
	 * Drops the leading length sub-id of an instance. For example, {4,1,3,6,1,2,0,0} becomes
	 * {1,3,6,1,2,0,0}. Instances shorter than 3 give null.
	 */
	private SnmpOID resolveInstanceOID(int[] oid)
        {
                if( oid.length< 3)
                        return null;
                int[] newoid = new int[oid.length-1];
                for( int i =1;i<oid.length;i++)
                        newoid[i-1]=oid[i];
                return new SnmpOID(newoid);
        }
	/**
	 * Converts the OID back to an array through its string form and requires the first sub-id to
	 * be 1; otherwise it throws badValue.
	 */
	private boolean checkForValidOid(SnmpVar instanceOID) throws AgentSnmpException
        {
		int[] x= utils.stringToIntArray( instanceOID.toString() );
        	if(x[0]!=1)
		{
			snmpLog.warn("Invalid Oid for registration");
        		snmpLog.debug("registration failed");
			AgentUtil.throwBadValue("Oid");
			return false;
		}
		return true;
	}
	 public static DynamicRegistrationEntry createDynamicRegistrationEntry(String oid, String entryInstance,String host,Integer port, Integer version,  String community, Long timeOut,Long retries  )
        {
                DynamicRegistrationEntry entry = new DynamicRegistrationEntry();
                try{
                        // instance OID is: length of oid, oid, length of entry instance, entry instance
                          int[] oidtemp0 = utils.stringToIntArray(oid);
                          int[] oidtemp1 = utils.addIntArrays( new int[] {oidtemp0.length},oidtemp0 );
                          oidtemp0 = utils.stringToIntArray(entryInstance);
                          oidtemp1 = utils.addIntArrays(oidtemp1, utils.addIntArrays( new int[] {oidtemp0.length},oidtemp0 )  );
                          entry.setInstanceOID( oidtemp1);
                          entry.setEntryInstance(SnmpVar.createVariable(entryInstance, SnmpAPI.STRING) );
                          entry.setOid(SnmpVar.createVariable(oid, SnmpAPI.OBJID) );
                          entry.setHost(SnmpVar.createVariable(host,SnmpAPI.STRING) );
                          entry.setCommunity(SnmpVar.createVariable(community,SnmpAPI.STRING) );
                          entry.setVersion(SnmpVar.createVariable(version.toString(), SnmpAPI.INTEGER) );
                          entry.setRetries(SnmpVar.createVariable(retries.toString(),SnmpAPI.GAUGE) );
                          entry.setTimeOut(SnmpVar.createVariable(timeOut.toString(), SnmpAPI.GAUGE) );
                          entry.setPort(SnmpVar.createVariable(port.toString(), SnmpAPI.GAUGE) );
                          entry.setRowStatus(SnmpVar.createVariable(new Integer(ACTIVE).toString(),SnmpAPI.INTEGER)  );
                        return entry;
                }catch( Exception e ) { return null; }
        }
    /**
     * Same layout, but the row status comes from createType. Only 1 to 5 is accepted, so destroy
     * or any out-of-range value returns null before anything is built.
     */
    public static DynamicRegistrationEntry createDynamicRegistrationEntry(String oid, String entryInstance,String host,Integer port, Integer version,  String community, Long timeOut,Long retries,Integer createType )
    {
        int type=createType.intValue();
        if(type < ACTIVE || type > CREATE_AND_WAIT)
            return null;
        DynamicRegistrationEntry entry = new DynamicRegistrationEntry();
        try{
            // instance OID is: length of oid, oid, length of entry instance, entry instance
            int[] oidtemp0 = utils.stringToIntArray(oid);
            int[] oidtemp1 = utils.addIntArrays( new int[] {oidtemp0.length},oidtemp0 );
            oidtemp0 = utils.stringToIntArray(entryInstance);
            oidtemp1 = utils.addIntArrays(oidtemp1, utils.addIntArrays( new int[] {oidtemp0.length},oidtemp0 )  );
            entry.setInstanceOID( oidtemp1);
            entry.setEntryInstance(SnmpVar.createVariable(entryInstance, SnmpAPI.STRING) );
            entry.setOid(SnmpVar.createVariable(oid, SnmpAPI.OBJID) );
            entry.setHost(SnmpVar.createVariable(host,SnmpAPI.STRING) );
            entry.setCommunity(SnmpVar.createVariable(community,SnmpAPI.STRING) );
            entry.setVersion(SnmpVar.createVariable(version.toString(), SnmpAPI.INTEGER) );
            entry.setRetries(SnmpVar.createVariable(retries.toString(),SnmpAPI.GAUGE) );
            entry.setTimeOut(SnmpVar.createVariable(timeOut.toString(), SnmpAPI.GAUGE) );
            entry.setPort(SnmpVar.createVariable(port.toString(), SnmpAPI.GAUGE) );
            entry.setRowStatus(SnmpVar.createVariable(new Integer(type).toString(),SnmpAPI.INTEGER)  );
            return entry;
        }catch( Exception e ) { return null; }
    }
    /**
     * When persistence is turned on, a helper for the current directory and file is created if
     * either the helper or the listener is missing. When it is turned off, only the listener is
     * dropped, so writes stop but the helper is kept.
     */
    public void setPersistence(boolean persistence)
    {
        this.persistence=persistence;
        if(persistence==true)
        {
            if(fileToVector==null || listener==null){
                fileToVector = new DynamicWithInstanceXMLToVector( dirStr,fileStr );
                addUpdateListener( fileToVector );
                fileToVector.setTableRequestHandler(this);
            }
        }
        else
        {
            removeUpdateListener();
        }
    }
    public boolean isPersistence()
    {
        return this.persistence;
    }
	/**
	 * Forwards the flag to the helper, if there is one, and writes the file straight away.
	 */
	public void setFToVPersistence(boolean persistence)
	{
        this.fToVPersistence=persistence;
        if(fileToVector!=null)
        {
            fileToVector.setFToVPersistence(persistence);
            fileToVector.writeIntoFile();
        }
	}
	/**
	 * Null when persistence is off or no helper exists, even if a helper was built earlier.
	 */
	public String getFieldSeparator()
	{
		String retVal=null;
		if(this.persistence==true && fileToVector!=null)
			retVal=fileToVector.getFieldSeparator();
		return retVal;
	}
	/**
	 * Updates the helper and the static separator shared by all instances; the call is ignored
	 * when persistence is off.
	 */
	public void setFieldSeparator(String fieldSep)
	{
		if(this.persistence==true)
		{
			if(fileToVector!=null)
				fileToVector.setFieldSeparator(fieldSep);
				
			DynamicRegistrationWithInstance.fieldSeparator=fieldSep;
		}
	}
	/**
	 * Looks up by the exact OID string used as the key when rows were registered. A null string,
	 * or one without a dot, gives null.
	 */
	public SnmpProxy getProxyCommand(String targetOid) {
		if( (proxyTable == null) || (targetOid == null) || (targetOid.indexOf(".") == -1)   )
			return null;
		return (SnmpProxy )proxyTable.get(targetOid);		
	}

    private Log snmpLog = null;
    /**
     * If the factory throws, the stack trace is printed and snmpLog stays null.
     */
    private void createLogger()
    {
        try {
            snmpLog = LogFactory.getInstance( "SNMP" );
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

        /** Creates the Entry object, which contains all the details required for defining the sub Agent.
         */
        public static DynamicRegistrationEntry createDynamicRegistrationEntry(String entryInstance, String oid,String host,String community, long timeOut, int port  )
        {
                // Unlike the other overloads, version and retries are not set here, timeout and
                // port are held as INTEGER, and the instance string comes first in the parameters.
                // The instance layout is the same, and any exception returns null.
                DynamicRegistrationEntry entry = new DynamicRegistrationEntry();
                try{
                        // instance OID is: length of oid, oid, length of entry instance, entry instance
                          int[] oidtemp0 = utils.stringToIntArray(oid);
                          int[] oidtemp1 = utils.addIntArrays( new int[] {oidtemp0.length},oidtemp0 );
                          oidtemp0 = utils.stringToIntArray(entryInstance);
                          oidtemp1 = utils.addIntArrays(oidtemp1, utils.addIntArrays( new int[] {oidtemp0.length},oidtemp0 )  );
                          entry.setInstanceOID( oidtemp1);
                          entry.setEntryInstance(SnmpVar.createVariable(entryInstance, SnmpAPI.STRING) );
                          entry.setOid(SnmpVar.createVariable(oid, SnmpAPI.OBJID) );
                          entry.setHost(SnmpVar.createVariable(host,SnmpAPI.STRING) );
                          entry.setCommunity(SnmpVar.createVariable(community,SnmpAPI.STRING) );
                          entry.setTimeOut(SnmpVar.createVariable(( new Long(timeOut) ).toString(), SnmpAPI.INTEGER) );
                          entry.setPort(SnmpVar.createVariable(new Integer(port).toString(), SnmpAPI.INTEGER) );
                          entry.setRowStatus(SnmpVar.createVariable(new Integer(ACTIVE).toString(),SnmpAPI.INTEGER)  );
                        return entry;
                }catch( Exception e ) { return null; }
        }

}
