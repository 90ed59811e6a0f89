package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.utils;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * TrapService Class is used to forward traps received from the subAgents
 * to the Managers Specified in the TrapList(XML/TXT).
 * So inorder to receive Traps for processing from the subAgents to the
 * Master Agent, we need to have a Trap Snmp Service Running to receive
 * those traps  and convey it to the Master Agent using the Native methods
 * registered 
 */

public class SnmpTrapService extends BaseSnmpTrapService{

    public SnmpTrapService(){ createLogger(); }

    public SnmpTrapService(int port){
        super(port);
        createLogger();
        setTrapSessionPort(port);
        selectedPort = true;
        setUsesSeperateSession(true); 

        getLocalAddress();
    }

    public SnmpTrapService(String host,int port){
        super(host,port);
        createLogger();
    }
    
    public SnmpTrapService(boolean persistence){
        createLogger();
        setUsesSeperateSession(true);
        this.isPersistence = persistence;

        getLocalAddress();
    }

    /**
     * Flag specifies whether to use File to Vector  Or XML to Vector Persistence.
     */
    private boolean fToVPersistence=true;
    /**
     * flag specifies whether a Port is mentioned or not 
     */
    boolean selectedPort = false;

    /* Vector which contains InformPDUs which are failed to send */
    Vector failedInformVect = new Vector();

    SnmpPDU trapPDU = new SnmpPDU();

    /**
     * Constructor takes in File Path name,Name of the table and
     * Persistence to be used
     * @param pathName The Path Name supplied is the relative Pathname 
     * and all the system independant characters should be converted to 
     * system Specific.
     *
     * @param trapTableName The NameofTable
     * @param fToVPersistence If this flag is set to true ,it uses the 
     * File to Vector Mechanism for Persistence else it Stores to a xml based
     * on this trapTableName.
     */

    public SnmpTrapService(String pathName,String trapTableName,boolean fToVPersistence){
        createLogger();
        setUsesSeperateSession(true);
        setTrapPathName(pathName);
        setTrapTableName(trapTableName);
        this.trapTableName=trapTableName;
        setV3TrapTableName(trapTableName);
        setFToVPersistence(fToVPersistence);
    	getLocalAddress();
    }

    
    /**
	 * If the oid added is a reliable trap, then this variable 
	 * is used to Persist the notification log table.
	 */
	boolean isReliableTraps = true;
	V3ForwardingTable v3ForTable = null;
	ForwardingTable forTable = null;

    public void setTrapForwardingTable(TrapForwardingTableInterface tfTable){
    	this.tfTable = tfTable;
    	if(this.tfTable instanceof ForwardingTable){
    		forTable = (ForwardingTable)this.tfTable;
    		trapTableName = forTable.getFileName();
    	}
  	  	if(this.tfTable instanceof V3ForwardingTable){
  	  		v3ForTable = (V3ForwardingTable)this.tfTable;
  	  		v3TrapTableName = v3ForTable.getFileName();
  	  	}
	}
	
    public void setRefreshTrapTable(int timeInMilli){
        fileToVector.refreshTrapTable(timeInMilli);
    }

    /**
     * set whether AuthTraps should be disabled or not
     * @param disable the flag value, true if AuthTraps to be disbled 
     */

    public void disableAuthTraps(boolean disable){
        getTrapSession().setDisableAuthTraps(disable);
    }

    /**
     * This method is responsible for sending traps to the managers
     * based on the SourceforTrap Value specified in TrapRequestEvent
     *
     * @param trapReqEven the TrapRequestEvent containing the sourceflag,
     * trap oid,community and varbindings
     */

    public void addTrapRequest(TrapRequestEvent trapReqEven ){
        if (trapReqEven.getSubAgent()==true){
            sendTrapToMaster(trapReqEven);
            return;
        }
        if (utils.getDebugLevel()==3)
        snmpLog.debug("-----------------------------------------------------------" );
        snmpLog.debug("Trap reached SnmpTrapService");
        int sourceForTrapInfo = trapReqEven.getSourceForTrapInfo();
        if (sourceForTrapInfo ==3){
            snmpLog.debug(" This Trap Listener doesnt provide  any MIB support use Snmp Trap" );
            snmpLog.debug(" if you need MIB support" );
            snmpLog.debug(" Unable to processTrap returning ");
            return;
        }
        if (sourceForTrapInfo==2){
            snmpLog.warn(" No ACL support in this ACLTrapImpl for this ");
            snmpLog.debug(" Unable to processTrap returning ");
            return;
        }
        if (sourceForTrapInfo==1){
            if (tfTable==null){
                snmpLog.warn("There is no TrapForwardingTable ");
                return ;
            }
            trapSource = false;
            sendTrapToManagers(trapReqEven);
        }else{
            trapSource = true;
            sendTrapDefault(trapReqEven);
        }
    }

    private AgentSnmpDecoder snmpDecoder=null;

    /**
     * Sends a trap to a list of managers
     *  @param trapType The Type of the trap to be sent
     *  @param varBinds the Vector contatining the varbinds to be sent in the trap
     *  @param trapDestinationAddress The destination Address to which the Trap 
     *  has to be sent
     *  @param sysUpTime The time in ticks after which the trap has to sent
     *  @param trapOid The Generic specific field of the Trap .The first 9 significant values
     *  of the Oid represents the Enterprise Oid and the last two digits represent the
     *  generic Types
     *  @param community The Community string to be used when sending the trap
     */

    public void sendTrap(String trapDestinationAddress,int port,
                         SnmpOID trapOid,String community,int trapType,
                         long sysUpTime,Vector varBinds,int version){

        SnmpSession trapSession=getTrapSession();

        Vector varbinds;

        SnmpPDU pdu = new SnmpPDU();
	    this.version = version;
	    
	    if (varBinds!=null){
	    	varbinds = new Vector();
	    	
	    	int i=0,len=varBinds.size();
	    	SnmpVar var;
	        SnmpVarBind snmpVarb = null;
	        String oid;
	    	for (;i<len;i++) {
	    	    snmpVarb=(SnmpVarBind)varBinds.elementAt(i);
				oid = snmpVarb.getObjectID().toString();
	    		// The sysUpTime varbind is removed from the list and its value replaces the
	    		// sysUpTime argument, so the header carries it once rather than the trap holding
	    		// it twice.
	    		if (oid.equals(".1.3.6.1.2.1.1.3.0")) {
	    			sysUpTime=((Long) snmpVarb.getVariable().toValue()).longValue();
					continue;
	    		} else if (oid.equals(".1.3.6.1.6.3.1.1.4.1.0")) {
	    			var = snmpVarb.getVariable();
	    			trapOid = new SnmpOID((int [])var.toValue());
					continue;
				}
				varbinds.addElement((SnmpVarBind)varBinds.elementAt(i));
	    	}//end for
	    	varBinds=varbinds;
	    	varbinds=null;
            snmpVarb = null;
	    }

	    // In this method version 0 means v1 and any value of 1 or more builds a v2-style header;
	    // the version is also saved in the field, so later code in this object sees it.
	    if (version==SnmpAPI.SNMP_VERSION_1){
            addSnmpV1TrapHeader(pdu,trapSession,trapOid,trapType,
                            sysUpTime);
	        pdu.setVersion(SnmpAPI.SNMP_VERSION_1);
    	}else if(version >= SnmpAPI.SNMP_VERSION_2C){
            addSnmpV2TrapHeader(pdu,trapSession,trapOid,trapType,sysUpTime);
            pdu.setVersion(SnmpAPI.SNMP_VERSION_2C);
    	}

	    if (varBinds!=null){
    	    for (int index=0;index<varBinds.size();index++){
        	    SnmpVarBind varBind =null;
        	    try {
        	    	varBind = (SnmpVarBind)varBinds.elementAt(index);
	    	    }catch (ClassCastException ce){
	    	        snmpLog.info("Invalid Varbind Vector");
                	return;
		        }//end catch
                pdu.addVariableBinding(varBind);
    	    }
        }else {
            snmpLog.debug("Varbinds is null; No Varbindings added");
    	}

	    // Version 3 also needs a security provider and a VACM check before sending; if any checked
	    // OID is denied, nothing is sent and no error is logged.
	    if (version == SnmpAPI.SNMP_VERSION_3 ){
    	    SnmpAPI api = getSnmpAPI();
	    	Snmp3Message msg = (Snmp3Message)pdu.getMsg();
        	msg.setSecurityProvider(api.getSecurityProvider());
            SnmpVacm vacmProvider = (SnmpVacm)api.getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL);
	    	pdu.setVersion(SnmpAPI.SNMP_VERSION_3);
            boolean bool=true;
            int accessAllowed;
            // trapSource is set by addTrapRequest: true takes the security settings from this
            // service's own fields, false takes them from the forwarding-table row at the shared
            // rowIndex field.
            if(trapSource){
                pdu.setSecurityModel(this.securityModel);
                pdu.setUserName(userName.getBytes());
                pdu.setContextName(contextName.getBytes());
                msg.setMsgFlags(securityLevel);
            }else{
         	    V3TrapForwardingTableInterface hdlr = (V3TrapForwardingTableInterface)tfTable;
                pdu.setSecurityModel(hdlr.getV3ManagerUserSecModel(rowIndex));
                pdu.setUserName(hdlr.getV3ManagerUserName(rowIndex).getBytes());
                pdu.setContextName(hdlr.getV3ManagerUserContextName(rowIndex).getBytes());
                msg.setMsgFlags((byte)hdlr.getV3SecurityLevel(rowIndex));
            }
            Vector tempVector = pdu.getVariableBindings(); // To check access so pdu type does not matter
            SnmpVarBind tempVarBind = null;
	        SnmpOID tempOID = null;
            // Checking starts at index 1 because the v2 header puts sysUpTime at index 0; at index
            // 1 the variable itself, the trap OID, is checked rather than the varbind's name.
            for (int i=1;i<tempVector.size();i++){
                if (i==1) {
                    tempOID = (SnmpOID)((SnmpVarBind)tempVector.elementAt(i)).getVariable();
                }else{
                    tempVarBind = (SnmpVarBind)tempVector.elementAt(i);
                    tempOID = tempVarBind.getObjectID();
                }
                accessAllowed = vacmProvider.isAccessAllowed(pdu,tempOID);
                // 1 means access is allowed
                if (accessAllowed!=1){
                    bool =false;
                    break;
                }
            }
            if (bool){
                sendTrap(pdu,trapDestinationAddress,port,community);
            }
            return;
        }else {
            sendTrap(pdu,trapDestinationAddress,port,community);
        }
    }

    /**
     * Sends an already built PDU, then either sends it again through the notification-filtering
     * path or through the session directly, and finally records it in the reliable-trap tables
     * when they exist.
     */
    protected void sendTrap(SnmpPDU pdu,String trapDestinationAddress,int port,String community){

        // The PDU is kept in a field because the non-filtering branch and the reliable-trap step
        // below read trapPDU, not the pdu argument.
        trapPDU = pdu;
        SnmpSession trapSession=getTrapSession();
        // protocol 2 is TCP
        if(trapSession.getProtocol() == 2) {
            TcpProtocolOptionsImpl protocolOptions =
            				new TcpProtocolOptionsImpl(trapDestinationAddress,port, -1);
            trapSession.setProtocolOptions(protocolOptions);
        }
        super.sendTrap(pdu,trapDestinationAddress,port,community);
        SnmpAPI snmpApi=getSnmpAPI();

        // With filtering on, sendNotification chooses the targets itself; the returned vector
        // holds one PDU per target, or null when no inform was sent.
        if(snmpApi.isNotificationFiltering()) {
        	try {	            
                boolean fSetDebug = snmpApi.getDebug();
                snmpApi.setDebug(fSetDebug);
	            Vector PDUv = trapSession.sendNotification(pdu);
	            
	             /* Get the InformResponsePDUs and the failed inform requests */
		         Vector informResponsePDU = trapSession.getInformResponsePDU();
		         failedInformVect = trapSession.getFailedInformRequest();

	            if (snmpLog.getLoggingLevel() > 4) {
	                if (PDUv != null) {		                
			        	String remoteHost;
			        	int remotePort;
		        		String trapType = null;
		        		String hostport = null;
		        		int lastIndex = -1;
		        		int portIndex = -1;
				        for ( int i = 0; i < PDUv.size(); i++) {
			        	  SnmpPDU informPdu = (SnmpPDU)PDUv.elementAt(i);
                          remoteHost = informPdu.getRemoteHost();
				          remotePort = informPdu.getRemotePort();
				          		
				          if (informPdu.getCommand() == SnmpAPI.INFORM_REQ_MSG) {
				        	  trapType = "Inform";
				          } else {
				        	  trapType = "Trap";
				        	  // A plain trap gets no response, so the failed-inform list is
				        	  // cleared for it.
				        	  failedInformVect = null;
				          }
				          snmpLog.debug("Sending "+ trapType + " to " + remoteHost + ":" + remotePort);

				          /* display packet sent */
				          try {
				        	  printDecodedPDU(informPdu);
				        	  
				          } catch (Exception exp) {
				        	  snmpLog.error("Exception while decoding pdu: "+exp.getMessage());
				          }
				          
				          // The == on strings works here only because trapType is always one of
				          // the two literals assigned above.
				          if (trapType == "Inform" && informResponsePDU != null && informResponsePDU.size() != 0) {
				        	  
				        	  /* display the InformResponsePDU of the same host and port */
				        	  SnmpPDU rPdu = null;

						      for (int j = 0; j < informResponsePDU.size(); j++) {
				        	  	  rPdu = (SnmpPDU)informResponsePDU.elementAt(j);

						          String remoteHost1 = rPdu.getRemoteHost();
						          int remotePort1 = rPdu.getRemotePort();
				        	  
						          try {
	                                   // Each inform is paired with the first response that came
	                                   // from the same host and port.
	                                   if (remoteHost.equals(remoteHost1) && remotePort == remotePort1) {
	                                	printDecodedPDU(rPdu);
						        	    break;
						        	}
						          } catch (Exception exp) {
						    			snmpLog.error("Exception while decoding pdu :"+exp.getMessage());
						          }
				        	  }

				          }
				          if (trapType == "Inform") {
				        	  if (informResponsePDU == null || informResponsePDU.size() == 0) {
                                   snmpLog.error("No Response received from the Manager");
				        	  }
				        	  if (failedInformVect != null) {
				        		  for (int j = 0; j < failedInformVect.size(); j++) {
				        			  hostport = (String) failedInformVect.elementAt(j);
				        			  // Entries are "host:port"; splitting at the last colon keeps
				        			  // any colons that belong to the host part.
				        			  lastIndex = hostport.lastIndexOf(":");
				        			  String hostName =  hostport.substring(0, lastIndex);
				        			  int port1 = Integer.parseInt((hostport.substring(lastIndex + 1)));
				        			  snmpLog.error("Inform Request failed to Host: " + hostName + " and Port: " + port1);
				        		  }
				        	  }			        	  
				        	  // An empty failure list is turned into null, so callers of
				        	  // getFailedInformVect see null both when nothing failed and after a
				        	  // plain trap.
				        	  if (failedInformVect != null && failedInformVect.size() == 0) {
				        		  failedInformVect = null;
				        	  }
				          } else {
				        	  failedInformVect = null;
				          }
                       }
	               }
   	            }

	            if (PDUv == null) {
	            	snmpLog.error("No Inform Request send to all Managers in Entries of TargetAddrTable");
	            }
		   
	            snmpApi.setDebug(fSetDebug);
	 	    } catch (com.adventnet.snmp.snmp2.SnmpException ex) {
		    	  snmpLog.error("Error::sending trap to manager : "+trapDestinationAddress);
		    	  snmpLog.error("Sending PDU" + ex.getMessage());		    	  
		    } catch (Exception e) {
	     	      e.printStackTrace();
	     }
		    
        } else {
            int port1=port;
            String trapDesAddress =trapDestinationAddress;
            try {
                snmpLog.debug("Sending Trap to " + trapDesAddress + ":" + port1);
                boolean fSetDebug = snmpApi.getDebug();
                
                snmpApi.setDebug(fSetDebug);
                /* validateTrap is used to display InformReq to NoTarget Host */
                if (validateTrap(trapPDU, trapDestinationAddress, port))	{
                SnmpPDU pdu1 = null;

                if (trapSession != null) {
                   
                    // An inform is sent with syncSend, which blocks until there is a reply or a
                    // timeout; version 1 always goes through the plain send.
                    if (isInformRequest && version != 1) {
                        if (version == 3) {
                          	// A v3 inform needs the user's keys set on the session before sending.
                          	setV3Parameters(trapSession, trapPDU);
                        }
                        snmpLog.debug("Sending Inform to " + trapDesAddress + ":" + port);
                        pdu1 = trapSession.syncSend(trapPDU);
                   	} else {
		                snmpLog.debug("Sending Trap to " + trapDesAddress + ":" + port);
		                trapSession.send(trapPDU);
		            }
                       
                } else {
                        snmpLog.warn("Unable to Open Seperate Trap Session");
                }
		       
                
                snmpApi.setDebug(fSetDebug);
                
                if (snmpLog.getLoggingLevel() > 4) {
                    printDecodedPDU(trapPDU);
                }

                if (pdu1 != null) {
                    if (snmpLog.getLoggingLevel() > 4) {
                    printDecodedPDU(pdu1);
                    }
                } else {
                      if (trapPDU.getCommand() == SnmpAPI.INFORM_REQ_MSG) {
	                      snmpLog.debug("No response received from the Inform Request for Host:" + trapPDU.getRemoteHost()
    		                            	+ "and Port: "+ trapPDU.getRemotePort());
                   		
        	              String remoteHost = trapPDU.getRemoteHost();
            		      int remotePort = trapPDU.getRemotePort();
            
	                      String hostport = remoteHost + ":" + remotePort;
			         	  failedInformVect.addElement(hostport);
                      }
	            }
            } 
            
            } catch(SnmpException e){
                snmpLog.error("Error::sending trap to manager : " + trapDesAddress);
                snmpLog.debug("Error message :: " + e.getMessage());
            }
        }
        /*
         * If the Trap is a ReliableTrap that is corresponding 
         * to a row whose status is ACTIVE then it will be populated with 
         * the data specified in the trap.
         */
        if (trapPDU!=null){
        	// The reliable-trap handlers exist only after setReliableTraps(true, ...), and both
        	// are created together there.
        	if (notifHdlr1!=null){
            	notifHdlr1.setTrapDetails(trapPDU,numRowsforRelTraps);
    	        notifVarHdlr1.setTrapVarBindDetails(trapPDU,numRowsforRelTraps);
        	}
         }
    }

	/* Returns the host:port entries of the inform requests which failed */
	public Vector getFailedInformVect() {
		return failedInformVect;
	}
	
	/**
	 * Sets up the SNMPv3 parameters for an InformRequest
	 * to a user in the USMUserTable.
	 */
	private void setV3Parameters(SnmpSession session, SnmpPDU trapPDU) {

    	String userName = new String(trapPDU.getUserName());       	
    	USMUserTable userTable = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(3);
    
    	if (userTable != null)	{
        	/** each entry defines a security principle (localized user) within the context of an Agent. Entries in the userTable are more user friendly versions of the authoritative snmpEngineID and usmUserName.*/
        	USMUserEntry currentEntry = userTable.getEntry(trapPDU.getUserName(),session.getSnmpAPI().getSnmpEngineID());
        
        	/** If currentEntry is null then the user is not defined in this snmpEngine.*/
        
        	if (currentEntry != null)	{
            	try {
            		String authPassword = null,privPassword = null;
      
            		trapPDU.setCommand(SnmpAPI.INFORM_REQ_MSG);

                	if(currentEntry.getAuthPassword() != null)
						authPassword = new String(currentEntry.getAuthPassword());
				
					if(currentEntry.getPrivPassword() != null)
						privPassword = new String(currentEntry.getPrivPassword());
                            	
					USMUtils.init_v3_parameters(userName, null,currentEntry.getAuthProtocol(), authPassword, privPassword, session.getProtocolOptions(),session,false,currentEntry.getPrivProtocol());
                    	
                		} catch(SnmpException ex) {
                    		snmpLog.debug("Error message :: " + ex.getMessage());
                }
        	}
    	}
	}

	/**
	 * A new decoder is built on every call. The decoded text is split at the first "Version" so
	 * the header part and the PDU body are logged separately.
	 */
	protected void printDecodedPDU(SnmpPDU pdu) {
    	snmpDecoder=new AgentSnmpDecoder(getSnmpAPI());
    	snmpDecoder.addDecodeListener(new DecodeListenerImpl());
    	snmpDecoder.initializeDecoder(getSnmpAPI());
    	snmpDecoder.decode(pdu.getData());
    	String decodeData = snmpDecoder.getResultString();
    	if (decodeData != null) {
			if (decodeData.indexOf("Version") == -1) {
				snmpLog.debug("\nEncoded Trap PDU:\n\n"+decodeData.trim());
			} else {
				String startString = decodeData.substring(0,decodeData.indexOf("Version")).trim();
				snmpLog.debug(startString);
				String endString = decodeData.substring(decodeData.indexOf("Version"));
				snmpLog.debug("\nEncoded Trap PDU:\n\n"+endString.trim());
			}
    	}
    	if (snmpDecoder.getErrorString()!=null) snmpLog.debug(snmpDecoder.getErrorString());

    	snmpLog.debug("-----------------------------------------------------------" );
	}

    /**
     * To add V2 Headers to the trap
     * for the agent to send a trap(Alarm)
     *
     * @param pdu The SnmpPDU PDU trap object id
     * @param sess The SnmpSession for sending the trap
     * @param oid The trap Oid
     * @param trapType The Type of the trap
     * @param upTime The sysuptime for which the agent is running
     */

	protected void addSnmpV2TrapHeader(SnmpPDU pdu,SnmpSession sess,SnmpOID oid,int trapType,long upTime){
	    snmpLog.info("Snmp Version V2c Trap");
	    Vector vBinds=null;
     	SnmpVarBind v1=null,v2=null;

     	// The session version follows the version field (1 for v2c, 3 for v3), so the session
     	// stays changed after this trap is sent.
     	if (version==1){
     		sess.setVersion(SnmpAPI.SNMP_VERSION_2C);
     	}else if (version==3 ){
            sess.setVersion(SnmpAPI.SNMP_VERSION_3);
     	}else{
     		sess.setVersion(version);
     	}
        super.addSnmpV2TrapHeader(pdu,sess,oid,trapType,upTime);
    }
    
    private String localAddress="localhost";
    private String sessionAddress="localhost";
    private String userName="noAuthUser";
    private String contextName="noAuth";
    private int securityModel=USMUserEntry.USM_SECURITY_MODEL;

    public void setSecurityModel(int securityModel){
        this.securityModel=securityModel;
    }
    
    public void setContextName(String contextName){
        this.contextName=contextName;
    }
    
    public void setUserName(String userName){
        this.userName=userName;
    }
    
    public int getSecurityModel(){
        return securityModel;
    }
    
    public String getContextName(){
        return contextName;
    }
    
    public String getUserName(){
        return userName;
    }
    
    /**
     * For a v3 table, rows that are not active (status other than 1) or have no host are skipped.
     * A port of 0 or -1 becomes 162. The table is locked while it is walked.
     */
    protected void sendTrapToManagersInTable(SnmpOID trapOid,String subAgentString,
                      int trapType,long sysUpTime,Vector varBinds,int WANTCONFIRMATION){

	    Object hdlr=null;
        int port=-1;
        SnmpSession sessn=null;
        String trapDestAdd=null;
		hdlr=tfTable;
	    SnmpPDU headeredTrapPDU=null;
	    if (hdlr instanceof V3TrapForwardingTableInterface){
            synchronized(hdlr){
                int numRows=((V3TrapForwardingTableInterface)hdlr).getNumRows();
                // rowIndex is a field, not a local variable, so concurrent sends can overwrite
                // each other's row.
                for (rowIndex=0;rowIndex<numRows;rowIndex++){
                    V3TrapForwardingTableInterface v3TableRequestHandler = (V3TrapForwardingTableInterface)hdlr;
                    trapDestAdd=v3TableRequestHandler.getManagerHost(rowIndex);
                    if ((trapDestAdd==null)||(v3TableRequestHandler.getRowStatus(rowIndex)!=1)){
                        continue;
                    }
                    port= v3TableRequestHandler.getManagerPort(rowIndex);
                    if ((port==-1)||(port==0)){
                        port=162;
                    }
                    /**
                     * Trap PDU with header is sent to all the V2/V3 ManagersEntry
                     * defined above
                     */
                    sendTrap(v3TableRequestHandler.getV3ForwardingEntry(rowIndex),
							trapOid,subAgentString,trapType,
                             sysUpTime,varBinds);
                }
            }
	    }else if(hdlr instanceof TrapForwardingTableInterface){
	    	super.sendTrapToManagersInTable(trapOid,subAgentString,trapType,sysUpTime,varBinds,WANTCONFIRMATION);
	    }
	}

  String trapPathName="conf"; 
   
  public String getTrapPathName(){
     return new String(trapPathName+File.separator+trapTableName);
  }
  
  /**
   * Splits a path such as "conf/V1V2.xml" into the folder "conf" and the table name "V1V2.xml". A
   * path with no separator keeps all of it as the name and gives the current folder ".". If
   * initialisation fails, the folder is set to a marker string.
   */
  public void setTrapPathName(String trapPathName){
    trapPathName=utils.changeToSystemURL(trapPathName);
    trapTableName=trapPathName.substring(trapPathName.lastIndexOf(File.separator)+1,trapPathName.length());
    this.trapPathName=(trapPathName.lastIndexOf(File.separator) == -1) ? "." : trapPathName.substring(0,trapPathName.lastIndexOf(File.separator));
    try{
      initTableVector();
    }catch(Exception e){
      this.trapPathName="Not Set Properly";
    } 
  } 

  String trapTableName="V1V2TrapForwardingTable.xml" ;
  String v3TrapTableName="V3TrapForwardingTable.xml";
  
  public String getTrapTableName(){
      return trapTableName;
  }
  
  public void setTrapTableName(String trapTableName){
      this.trapTableName=trapTableName;
      initTableVector();
  }
  
  public String getV3TrapTableName(){
      return v3TrapTableName;
  }
  
 public void setV3TrapTableName(String v3TrapTableName){
      this.v3TrapTableName=v3TrapTableName;
      initTableVector();
  }

  public boolean isReliableTraps() {
	return isReliableTraps;
  }   
  /**
   * If isPersistence is set to true, the ForwardingTable registers the   
   * Trap Forwarding Table(stored in the xml file) with the Handler which 
   * is responsible for SNMP Requests, and these entries are updated 
   * automaically .That is any updations done through the snmp set request
   * will be automatically reflected in the File Stored Content .
   * 
   * @param isPersistence boolean true value if Persistence is to be used.
   * This JVM,which registers the mibs corresponding to the Trap Forwarding Table
   * and stores the data in the xml file .
   * 
   */
  SimpleTrapForwardingTable hdlr=null;
  boolean isPersistence=true;
  public void setPersistence(boolean isPersistence){
      this.isPersistence=isPersistence;
      if (forTable!=null){
      	  if (isPersistence){
      	  	forTable.storeData("xml");
      	  }else{
      	  	forTable.setStorage(false);
      	  }
      }else if(v3ForTable!=null){
		  if (isPersistence){
			v3ForTable.storeData("xml");
		  }else{
			v3ForTable.setStorage(false);
          }
      }else{
	      if (isPersistence){
    	      initTableVector();
	      }else{
			if (hdlr!=null){
      		    hdlr.removeUpdateListener();
			}
      	  }
      }
  }

  public boolean isPersistence(){
      return isPersistence;
  }
  
  /**
   * The table vectors are created before the base class registers, so the table is already loaded
   * when registration runs.
   */
  protected void doRegistration(){
      if (fileToVector==null)
      initTableVector();
      super.doRegistration();
  }

  private void doReliableTrapsRegistration(){
      if (notifHdlr1!=null){
          String oidRep = utils.intArrayToString(notifHdlr1.getOidRep());
          int [] subids = notifHdlr1.getSubidList();
          try{
            RegistrationEvent sysGroupRegEvent = new RegistrationEvent(notifHdlr1,oidRep.trim(),subids);
            sysGroupRegEvent.setStatus("modify");
            listener.registrationPerformed(sysGroupRegEvent);
          }catch (Exception ex){
            if (ex instanceof RegistrationException)
                snmpLog.error(" Listener exists for " + oidRep);
            else if (utils.debugLevel==3)
                ex.printStackTrace();
          }//end of catch
      }
      if (notifVarHdlr1!=null){
          String oidRep = utils.intArrayToString(notifVarHdlr1.getOidRep());
          int [] subids = notifVarHdlr1.getSubidList();
          try{
            RegistrationEvent sysGroupRegEvent = new RegistrationEvent(notifVarHdlr1,oidRep.trim(),subids);
            sysGroupRegEvent.setStatus("modify");
            listener.registrationPerformed(sysGroupRegEvent);
          }catch (Exception ex){
            if (ex instanceof RegistrationException)
                snmpLog.error(" Listener exists for " + oidRep);
            else if (utils.debugLevel==3)
                ex.printStackTrace();
          }//end of catch
      }
  }
				
  XMLToVector fileToVector =null;
  /**
   * This method is used to initialise the TableVectors
   */
  private void initTableVector(){
      // The version is taken from the first cached session whose key starts with "SESSION" and
      // whose version is above 1; if there is none, the field keeps its previous value.
      Enumeration cacheKeys = cache.keys();
      String key = null;
      SnmpSession sess = null;
      while (cacheKeys.hasMoreElements()){
          key = (String)cacheKeys.nextElement();
          if (!key.startsWith("SESSION")){
              continue;
          }
          sess = (SnmpSession)cache.get(key);
          if (sess.getVersion() > SnmpAPI.SNMP_VERSION_2C) {
              version=sess.getVersion();
              break;
          }
      }
      
      if(version==3){
          if (!trapSourceDefault){
              // A handler of the wrong kind for the version is replaced, while one of the right
              // kind is reused.
              if ((hdlr==null) ||(hdlr!=null && hdlr instanceof SimpleTrapForwardingTable)){
                  hdlr=new V3SimpleTrapForwardingTable();
              }
          	  // The persistence reader is created only once; later calls keep the first path and
          	  // name.
          	  if(isPersistence && fileToVector==null)
              	fileToVector = new V3XMLToVector(trapPathName,v3TrapTableName);
          }else{
              hdlr=null;
          	  fileToVector=null;
          }
      }else{
        if (!trapSourceDefault){
          	  if ((hdlr==null) ||(hdlr!=null && hdlr instanceof V3SimpleTrapForwardingTable))
              	hdlr=new SimpleTrapForwardingTable();
	          /**
    	       * On a Cold Start ,if persistence is enabled the trapForwardingTable
        	   * information should be read from the xml File ,to enable this the following
           	   * is used if isPersistence is enabled.
	           */
    	      if (isPersistence&& fileToVector==null)
        		fileToVector = new XMLToVector(trapPathName,trapTableName);
        }else{
              hdlr=null;
              fileToVector=null;
        }
      }
      if (hdlr!=null)
      	setTrapForwardingTable(hdlr);
      // This needs fileToVector to be non-null; that holds only when persistence was on at the
      // moment it was created, and setWriter can replace it with null.
      if (!trapSourceDefault && isPersistence){
      	    hdlr.addUpdateListener(fileToVector);
          	fileToVector.setForwardingTableRequestHandler(hdlr);
      }
  }

static boolean trapSet = false;
	/**
	 * reset the trapSet flag.
	 * 
	 * @return boolean trapSet
	 */
	public static  boolean getTrapFlag() {
		if (trapSet) {
			trapSet = false;
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * set the trapflag , so that the trap is recieved
	 * internally
	 * 
	 * @param trapset
	 */
	public static synchronized void setTrapFlag(boolean trapset) {
		trapSet = trapset;
	}
	
	static NativeSnmpTrap snmpTrap=null;
	/*
	 * This is used to call the native functions 
	 */
	public static synchronized void setTrapObject(NativeSnmpTrap trap) {
		snmpTrap = trap;
	}
	/*
	 * This method is used to get available Native Snmp Trap Object
	 */
	public static NativeSnmpTrap getTrapObject() {
		return snmpTrap;
	}
	
	/**
	 * sends traps to the master Agent from SNmpTrapService
	 */
	
	private void sendTrapToMaster(TrapRequestEvent tre) {	
		Vector pduVector = new Vector();
		/*
		 * Get the Specefic Trap oid
		 */
		NativeSnmpTrap nativeTrap = null;		
		String trapOid = tre.getEnterpriseOID();		
		if (trapOid == null) {
			trapOid = getEnterpriseOID();			
		}		
		// trapIndex is int which is set in the master Agent
		if (trapIndex < 0) {
			trapIndex = getTrapIndex();
		}				
		if (trapIndex < 0) {
			snmpLog.warn("Trap index cannot be negative "+ trapIndex);
			return;
		}			
		Vector varBinds = tre.getVarBinds();		
		for (int i = 0; i < varBinds.size(); i++) {
			SnmpVarBind snmpVb = (SnmpVarBind) varBinds.elementAt(i);
			SnmpVar variable = snmpVb.getVariable();
			NativeSnmpVar nvar = new NativeSnmpVar(variable.toValue().toString(), variable.getType(), snmpVb.getObjectID().toString());
			pduVector.addElement(nvar);
		}		
		long timeTicks = tre.getTimeTicks();		
		//Pass the above considered objects to the Native trap Agent
		try	{
			nativeTrap = new NativeSnmpTrap(trapOid,trapIndex,timeTicks,pduVector);
		} catch (AgentSnmpException ex) {
			snmpLog.error("Exception while initialising Trap "+ex.toString());
		}				
		// If the constructor threw, a null trap object is still published and the flag is still
		// set.
		setTrapObject(nativeTrap);
		setTrapFlag(true);
	}
	
	public void nativeInitTrapService() {
	        initSnmpStore(this);
	        setUsesSeperateSession(true);	    
	}

	/**
	 * The table in use takes the storage format: true means txt and false means xml. Without a
	 * table, the reader is switched and rewritten at once.
	 */
	public void setFToVPersistence(boolean file){
		/**
		* If fToVPersistence is set to true then the file to Vector mechanism will be
		* used , else the xmlToVector mechanism will be used.
		*/
		fToVPersistence=file;
		if (forTable!=null){
			if (fToVPersistence){
				forTable.setStorageString("txt");
			}else{
				forTable.setStorageString("xml");
			}
		}else if (v3ForTable!=null){
			if (fToVPersistence){
				v3ForTable.setStorageString("txt");
			}else{
				v3ForTable.setStorageString("xml");
			}
		}else if (fileToVector!= null){
			fileToVector.setFToVPersistence(file);
			fileToVector.writeIntoFile();
		}
	}


	private byte securityLevel=1;

	public byte getSecurityLevel(){
		return securityLevel;
	}

	public void setSecurityLevel(byte securityLevel){
		this.securityLevel=securityLevel;
	}
	int numRowsforRelTraps =0;

	NotificationLogTableRequestHandler notifHdlr1;
	NotificationVarbindTableRequestHandler notifVarHdlr1;
	/**
	 * The handlers are created on the first enable and kept if reliable traps are later turned
	 * off; numRelTraps limits how many rows the notification log tables hold.
	 */
	public void setReliableTraps(boolean reliableTraps, int numRelTraps){
		this.isReliableTraps=reliableTraps;
		numRowsforRelTraps=numRelTraps;
	    if (reliableTraps){
    	  if (notifHdlr1==null)
        	notifHdlr1 = new NotificationLogTableRequestHandler();
            if (notifVarHdlr1==null)
        	notifVarHdlr1 = new NotificationVarbindTableRequestHandler();
        	doReliableTrapsRegistration();
        }
	}
	/**
	 * Sets the XMLToVector used to persist the trap forwarding table
	 */
    	public void setWriter(XMLToVector fileToVector){
        	this.fileToVector = fileToVector;
    	}

	public void setHandler(SimpleTrapForwardingTable hdlr) {	
		super.setHandler(hdlr);
		this.hdlr = hdlr;
		if(fileToVector!=null) {
			fileToVector.setForwardingTableRequestHandler(this.hdlr);
		}
	}

    private Log snmpLog = null;
    private void createLogger() {
        try {
            snmpLog = LogFactory.getInstance("SNMP");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a trap to a list of managers
     *  @param forwardingEntry The forwarding entry giving the destination to which
     *  the Trap has to be sent
     *  @param oid The Generic specific field of the Trap .The first 9 significant values
     *  of the Oid represents the Enterprise Oid and the last two digits represent the
     *  generic Types
     *  @param communityStr The Community string to be used when sending the trap
     *  @param trapType The Type of the trap to be sent
     *  @param sysUpTime The time in ticks after which the trap has to sent
     *  @param varBinds the Vector contatining the varbinds to be sent in the trap
     */
	public void sendTrap(Object forwardingEntry, SnmpOID oid,String communityStr,
                         int trapType, long sysUpTime, Vector varBinds) {


        SnmpSession trapSession=getTrapSession();
        String hostName = null;
		int retries = 0;
		// 1000 is used as the timeout when the entry type is unknown or its getters throw; in that
		// case the host stays null.
		long timeout = 1000;
		if(forwardingEntry instanceof ForwardingEntry){
			ForwardingEntry v1v2FrwdEntry = (ForwardingEntry)forwardingEntry;
			try {
				hostName = v1v2FrwdEntry.getV1v2ManagerHost();
				managerPort = v1v2FrwdEntry.getV1v2ManagerPort();
				if ((managerPort == -1) || (managerPort == 0)) managerPort = 162;
				version = v1v2FrwdEntry.getV1v2ManagerVersion();
				retries = v1v2FrwdEntry.getV1v2ManagerRetries().intValue();
				timeout = v1v2FrwdEntry.getV1v2ManagerTimeOut().intValue();
				communityStr = v1v2FrwdEntry.getV1v2ManagerCommunity();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else if(forwardingEntry instanceof V3ForwardingEntry){
			V3ForwardingEntry v3FrwdEntry = (V3ForwardingEntry)forwardingEntry;
			try {
				hostName = v3FrwdEntry.getV3ManagerHost();
				managerPort = v3FrwdEntry.getV3ManagerPort();
				if ((managerPort == -1) || (managerPort == 0)) managerPort = 162;
				version = v3FrwdEntry.getV3ManagerVersion();
				retries = v3FrwdEntry.getV3ManagerRetries().intValue();
				timeout = v3FrwdEntry.getV3ManagerTimeOut().intValue();
				communityStr = v3FrwdEntry.getV3ManagerCommunity();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}


        Vector varbinds;

        SnmpPDU pdu = new SnmpPDU();

			pdu.setRetries(retries);
			pdu.setTimeout((int)timeout);
			pdu.setCommunity(communityStr);

if (varBinds!=null){
	    	varbinds = new Vector();
	    	int i=0,len=varBinds.size();
	    	SnmpVarBind snmpVarb = null;
	    	String oid1;
	    	for (;i<len;i++) {
	    	    snmpVarb=(SnmpVarBind)varBinds.elementAt(i);
				oid1 = snmpVarb.getObjectID().toString();
				if (oid1.equals(".1.3.6.1.2.1.1.3.0")) {
	    			sysUpTime=((Long) snmpVarb.getVariable().toValue()).longValue();
					continue;
	    		} else if (oid1.equals(".1.3.6.1.6.3.1.1.4.1.0")) {
					SnmpVar var;
	    			var = snmpVarb.getVariable();
	    			oid = new SnmpOID((int [])var.toValue());
					continue;
				}    
				varbinds.addElement((SnmpVarBind)varBinds.elementAt(i));
	    	}//end for
	    	varBinds=varbinds;
	    	varbinds=null;
            snmpVarb = null;
	    }

	    // Here the version uses the table's numbering, which differs from the other sendTrap: 1 is
	    // v1, 2 is v2c, and any other value is v3.
	    if (version==1){
            addSnmpV1TrapHeader(pdu,trapSession,oid,trapType,
                            sysUpTime);
	      pdu.setVersion(SnmpAPI.SNMP_VERSION_1);
    	}
	    else {
        	addSnmpV2TrapHeader(pdu,trapSession,oid,trapType,
                                sysUpTime);
			if (version==2)
        		pdu.setVersion(SnmpAPI.SNMP_VERSION_2C);
			else
        		pdu.setVersion(SnmpAPI.SNMP_VERSION_3);
    	}

	    if (varBinds!=null){
    	    for (int index=0;index<varBinds.size();index++){
        	    SnmpVarBind varBind =null;
        	    try {
        	    	varBind = (SnmpVarBind)varBinds.elementAt(index);
	    	    }catch (ClassCastException ce){
	    	        snmpLog.info("Invalid Varbind Vector");
                	return;
		        }//end catch
                pdu.addVariableBinding(varBind);
    	    }
    	}else {
            snmpLog.debug("Varbinds is null; "+
			" No Varbindings added ");
    	}
	    if (version == 3 ){
    	    SnmpAPI api = getSnmpAPI();
	    	Snmp3Message msg = (Snmp3Message)pdu.getMsg();
        	msg.setSecurityProvider(api.getSecurityProvider());
			SnmpVacm vacmProvider = (SnmpVacm)api.getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL);
			pdu.setVersion(SnmpAPI.SNMP_VERSION_3);
	    	boolean bool=true;
            int accessAllowed;

			if(trapSource){
	   		    pdu.setSecurityModel(this.securityModel);
                pdu.setUserName(userName.getBytes());
                pdu.setContextName(contextName.getBytes());
                msg.setMsgFlags(securityLevel);
			}else{
        	    try {
        	       	V3ForwardingEntry v3FrwdEntry = (V3ForwardingEntry)forwardingEntry;
					pdu.setRetries(v3FrwdEntry.getV3ManagerRetries().intValue());
					pdu.setTimeout(v3FrwdEntry.getV3ManagerTimeOut().intValue());
					pdu.setCommunity(v3FrwdEntry.getV3ManagerCommunity());
					pdu.setSecurityModel(v3FrwdEntry.getV3ManagerUserSecModel().intValue());
					pdu.setUserName(v3FrwdEntry.getV3ManagerUserName().getBytes());
					pdu.setContextName(v3FrwdEntry.getV3ManagerUserContextName().getBytes());
					byte secLevel = v3FrwdEntry.getV3SecurityLevel().byteValue();
					// Table security levels 1 and 2 become message flags 0 and 1, while 3 is
					// passed unchanged.
					if (secLevel < 3) {
						secLevel--;
					}
					msg.setMsgFlags(secLevel);
					pdu.setRemoteHost(v3FrwdEntry.getV3ManagerHost());
					pdu.setRemotePort(managerPort);	
				}catch (Exception e) {
					e.printStackTrace();
				}
            }
            Vector tempVector = pdu.getVariableBindings(); // To check access so pdu type does not matter
            SnmpVarBind tempVarBind = null;
	        SnmpOID tempOID = null;
        	// Index 0 is sysUpTime; index 1 is checked by the trap OID it holds, as in the other
        	// sendTrap.
        	for (int i=1;i<tempVector.size();i++){
            	if (i==1) {
	                tempOID = (SnmpOID)((SnmpVarBind)tempVector.elementAt(i)).getVariable();
				} else {
	                tempVarBind = (SnmpVarBind)tempVector.elementAt(i);
                    tempOID = tempVarBind.getObjectID();
				}	

    	        accessAllowed = vacmProvider.isAccessAllowed(pdu,tempOID);
    	        // 1 means access is allowed
        	    if (accessAllowed!=1){
            	    snmpLog.error("Access Not allowed for Trap " + accessAllowed);
					bool =false;
                	break;
        	    }
            }
	    	if (bool)
    		    sendTrap(pdu,hostName,managerPort,communityStr);
            return;
        }else{
        	sendTrap(pdu,hostName,managerPort,communityStr);
        }
    }
}//end of class
