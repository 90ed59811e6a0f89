package com.adventnet.snmp.beans;

import com.adventnet.aclparser.ACLParser;
import com.adventnet.aclparser.ParseException;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.agent.AccessPolicy;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;
import com.adventnet.snmp.snmp2.agent.SnmpTrapService;
import com.adventnet.snmp.snmp2.agent.TrapPolicy;
import com.adventnet.snmp.snmp2.agent.TrapRequestEvent;
import com.adventnet.snmp.snmp2.agent.TrapRequestListener;
import com.adventnet.utils.agent.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.util.Vector;

/**
 * This Bean Class extends SnmpAgent and provides additional functionality.<BR>
 * It provides a method for loading ACLs for authentication when getting/setting 
 * <I><B>Read/Write Community</I></B>. For generating TRAPS.
 */
public class AccessControlSnmpAgent extends SnmpAgent implements TrapRequestListener
{



    /**
     * Create a new AccessControlSnmpAgent Bean.
     */
    public AccessControlSnmpAgent()
    {
	super();
	// Every agent gets its own trap service, and every trap property accessor below delegates to
	// it.
	trapService = new SnmpTrapService();
	// the agent's own traps (authenticationFailure on a refused request) go out through it too
	addTrapRequestListener(trapService);
    }

    /**
     * Create a new AccessControlSnmpAgent Bean.
     * @param aclFile The location of the ACL file.
     * @exception FileNotFoundException The Acl file does not exist.
     * @exception ParseException The Acl file does not have the correct format.
     */
    public AccessControlSnmpAgent(String aclFile) 
        throws FileNotFoundException, ParseException
    {
	this();
	setAclFile(aclFile);
    }
 
    SnmpTrapService trapService=null;

    /**
     * Returns the {@link com.adventnet.snmp.snmp2.agent.SnmpTrapService} used to initiate traps from this agent.
     * @return The SnmpTrapService used by this Bean.
     */
    public SnmpTrapService getTrapService()
    {
	return trapService;
    }

    String aclFile=null;
    ACLParser parser=null;

    boolean aclFlag=true;
    /**
     * The file that represents the ACL.
     * <br>The file is then parsed into the Collection classes as defined in com.adventnet.snmp.snmp2.agent.
     * and the corresponding variables are modified.
     * Errors while reading or parsing the file are logged.
     * @param aclFile The path of the ACL file
     */
    public void setAclFile(String aclFile) 
    { 
        utils.println(" ACL File is "+aclFile);
        // A null path leaves the current ACL settings and file name as they are.
        if(aclFile==null)
            return;
	try{
	    ACLParser parser = new ACLParser();
	    // The first call goes through parseACLFile and later calls through ReInit, and aclFlag
	    // records which one comes next; the lock keeps two callers from both taking the first
	    // path.
	    synchronized(this) 
            {
                if(aclFlag == true) 
                {
                        ACLParser.parseACLFile(aclFile);
                        aclFlag=false;
                }
                else
                {
                        ACLParser.ReInit(new FileInputStream(aclFile));
                        ACLParser.identification();
                }
                // The communities and trap policies are read through a new ACLParser instance, so
                // the loaded values must be shared by the parser class itself.
                updateParms( parser );
                // The file name is kept only after a parse with no exception; on failure the old
                // name and the old tables stay in place.
                this.aclFile=aclFile;
	    }
	}
        catch(Exception ff) 
        { 
            utils.printlnErr("Exception occured while parsing the file "+ff);
            utils.printlnErr(ff.getMessage());
            if(isDebug()) 
                ff.printStackTrace();
        } 
    }
     Vector readCommunities=null;
     Vector writeCommunities=null;
     Vector trapVector =null;
                                                                                                             
     void updateParms(ACLParser parser)
     {
	 readCommunities = parser.getReadCommunities();
	 writeCommunities = parser.getWriteCommunities();
	 trapVector = parser.getTrapVector();
     }
    
    
    /**
     * Sets the Trap Index or the Event index for this agent.
     * @param index An int with the Trap Index.
     */
    public void setTrapIndex( int index) { trapService.setTrapIndex( index ); }
    /**
     * Returns the Trap Index in this agent.
     * @return int representing the trap index.
     */
    public int getTrapIndex() { 
	return trapService.getTrapIndex(); 
    }

    /**
     * Sets the enterpriseOID for this agent.
     * @param oid A String representing the enterprise Oid of this agent.
     */
    public void setEnterpriseOID( String oid) { trapService.setEnterpriseOID( oid ); }
    /**
     * Returns the enterpriseOID of this agent.
     * @return String representing the enterprise oid.
    */   
     public String getEnterpriseOID() { return trapService.getEnterpriseOID(); }

    /**
     * Sets the version of the SNMP that should be used by this agent for
     * sending traps.
     * @param x An int with the Trap version. Possible values are 
     * SnmpAPI.SNMP_VERSION_1 or SnmpAPI.SNMP_VERSION_2C.
    */   
     public void setVersion( int x) { trapService.setVersion( x ); }
     public int getVersion() { return trapService.getVersion(); }


     /**
      * Returns the name of the ACL file that is currently being used.
      * @return The name of the ACL file.
      */
     public String getAclFile() { return aclFile; }


    /**
     * This method initiates of sending a TRAP.
     * @param event The Trap Request that generates the TRAP.
     */
    public void addTrapRequest(TrapRequestEvent event ) 
    {
        // With no ACL trap policies loaded, every request goes to the plain trap service.
        if(trapVector == null) 
        {
	    trapService.addTrapRequest(event);
	    return;
        }
        // source 2: trap requested through an SNMP set
        if(event.getSourceForTrapInfo() == 2) 
        { 
	    sendTrap(event.getVarBinds(),event.getTimeTicks());
        }
        // source 0: trap requested by the agent
        else if(event.getSourceForTrapInfo() == 0) 
        {
            // sendTrap with varbinds always returns false once trapVector is set, so source 0
            // requests are also handed to the trap service after they are sent by policy.
            boolean trapflag=sendTrap(event.getVarBinds(),event.getTimeTicks());
            if(!trapflag)
            {
		 trapService.addTrapRequest(event);
                                                                                             
            }
        }
        else 
	    trapService.addTrapRequest( event );
    
    }

     /**
      * Checks whether a Trap Policy satisfies this Trap.
      * If so a TRAP is sent for each recepient in the Trap Policy.
      * @return always false.
      */
    public boolean sendTrap( Vector varbinds,long timeticks)
    {
	String enterpriseoid=getEnterpriseOID();
	int traptype=trapService.getTrapIndex();
	     
        if(trapVector==null)
        {
	    //Return false so that this event can be added to the agent event listener vector
	    return false; 
         }
         // Each matching policy sends its own trap, so one event can produce several traps.
         for(int i=0;i<trapVector.size();i++)
         {
            try
            { 
	        TrapPolicy trapEntry= (TrapPolicy)trapVector.elementAt(i);
	        if(trapEntry.checkPolicy(traptype,enterpriseoid)) 
                    sendTrap(trapEntry,varbinds,timeticks);
            }
            catch(Exception tape) 
            { 
	        utils.printlnErr("Exception while trying to retreive Trap Policy");
	        continue;
            }
	 }
         return false;
     }

     /**
      * Sends the TRAP based on the Policy to all the managers in the Policy.
      * @param policy The TrapPolicy which we are trying to satisfy.
      * @param varbinds The varbinds to be sent out along with the TRAP.
      * @param timeticks The timeticks to be used for this Trap.
      */
    public void sendTrap(TrapPolicy policy, Vector varbinds,long timeticks)
    {
	String enterpriseoid=getEnterpriseOID();
	int traptype=trapService.getTrapIndex();
	    
        Vector mit=null;
        if(policy!=null)
            mit=policy.getManagers();
        // A policy with no manager list sends to localhost on port 162 with community public.
        if(mit==null)
        {
            trapService.sendTrap("localhost",162,new SnmpOID(trapService.getEnterpriseOID()),"public",trapService.getTrapIndex(),timeticks,varbinds,trapService.getVersion());
            return;
         }
         int mitsize=mit.size();
         for(int i=0;i<mitsize;i++)
         {
            InetAddress ia=null;
            try { ia=(InetAddress)mit.elementAt(i);  }
            catch(Exception ex) {  utils.printlnErr(" Caught exception while trying to retrieve managers"); continue; }
            // Only the managers list is guarded; an exception from the send itself reaches the
            // caller and stops the loop.
            trapService.sendTrap(ia.getHostName(),162,new SnmpOID(trapService.getEnterpriseOID()),policy.getCommunity(),trapService.getTrapIndex(),timeticks,varbinds,trapService.getVersion());
		
	}	
    }
	

     /** 
      * Returns true if a given pdu is qualified for the corresponding loggedin IPAddress from the ACL.
      */
     public boolean authenticate(SnmpPDU pdu,String community)
     {
         utils.println(" In authenticate ");
	 if(pdu.getCommand() !=  SnmpAPI.SET_REQ_MSG )
         {
	     if( writeCommunities == null )
             {
		 if( readCommunities == null )
                     return super.authenticate(pdu,community);
                else
                    return authenticate(pdu,readCommunities);
             }
             else
             {
		 if( readCommunities != null )
                     return authenticate(pdu,readCommunities);
                else 
                {
		     if(authenticate(pdu,writeCommunities)) 
                         return true;
                    else 
                         return false;
                 }
             }
	}
        else
        {
	    // A SET request is checked against the write communities only, and falls back to the base
	    // check when none are loaded.
	    if( writeCommunities == null )
            {
                return super.authenticate( pdu,community );
            }
            else 
	        return authenticate(pdu,writeCommunities);
	}	
    }

    /**
     * A protected utility function.
     * This function performs Authentication for a given PDU based on the Vector of AccessPolicy Objects.
     * @param pdu The SnmpPDU for which Authentication is required.
     * @param apv The Vector of AccessPolicy Objects.
     * @return <code>true</code> if the pdu is satisfied by one of AccessPolicy Objects in the vector.
     * @return <code>false</code> otherwise.
     */
     protected boolean authenticate(SnmpPDU pdu,Vector apv)
     {
	int len=apv.size();
	for( int i=0;i < len;i++)
        {
		try{
                    AccessPolicy ap=(AccessPolicy)apv.elementAt(i);
		    if(ap.authenticate(pdu))
                        return true;
		}
                catch(Exception aex) 
                { 
                    utils.printlnErr(" Caught exception trying to retreive AccessPolicy");  
                    utils.printlnErr(aex);
		}
        }
        // A failure trap is sent on every failed pass, including when the vector is empty.
        sendAuthenticationFailureTrap(null,false);
        utils.println("Authenticate Failed!!!");
	return false;
     }
	
}
