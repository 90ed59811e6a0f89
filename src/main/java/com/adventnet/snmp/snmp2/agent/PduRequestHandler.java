/*
 * Dispatches each incoming SNMP request PDU to the VarBindRequestListeners registered with a
 * VarBindRequestListenerManager and sends back a GetResponse. processSnmpPduRequest first runs the
 * optional access check on every varbind and copies the request into resource.newPdu, then routes
 * by command. Get and Set go through getRequest, which groups varbinds per holder with
 * addVarBindToHolder and then runs processGetReqMesg or processSetReqMesg; GetNext goes through
 * getNextRequest, and GetBulk repeats processGetBulkRequest over non-repeaters and repetitions.
 * Per-request state such as the holder tables, the first error status and index and the rollback
 * flag lives on the AgentResource, so cleanMultiVarbindListenerTable must run between phases and
 * after each request. Registration events add, replace or remove holders, and when a root mapping
 * is set, registered and returned OIDs are rewritten from presentRoot to rootOid.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.RegistrationListenerException;
import com.adventnet.utils.agent.utils;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * this is the default implementation of SnmpPduRequestListener
 */
public class PduRequestHandler implements SnmpPduRequestListener, RegistrationListener, Serializable
{
    transient BaseSnmpAgent agent;
    /**
     * Tree of registered listener holders that every registration and lookup goes through; built
     * in the constructor and, being transient, left out of serialization.
     */
    transient VarBindRequestListenerManager manager;
    Vector                unProcessedListeners;
    /**
     * When true, a Set with more than one varbind first reads the current values with a Get and,
     * if any set fails, writes those old values back; changed through setRollBackEnabled.
     */
    public boolean        isRollBack = true;
    /**
     * Root that registered and returned OIDs are rewritten to when they begin with presentRoot;
     * while it is null, no rewriting happens anywhere in this class.
     */
    String rootOid = null;
    /**
     * Prefix that is replaced by rootOid; must be non-null whenever rootOid is, because
     * isRootOidChange and updateRespVarbindsForRootOid both read it.
     */
    String presentRoot = null;
    /**
     * Cleared by the default branch of the command switch, so an unknown command is counted as a
     * parse error and dropped without any response.
     */
    boolean        validCommand;


    /**
     * Receives a registration event, maps its OID onto rootOid when it lies under presentRoot, and
     * hands listener, subid list and status to the private overload that picks add, modify or
     * remove. Any exception from that step is logged and not rethrown, so the caller never learns
     * that a registration failed.
     */
    public void registrationPerformed(RegistrationEvent registrationEvent)
    {
        snmpLog.trace("@@@@@ inside registrationPerformed @@@@@\n");
        String oid = registrationEvent.getOid();
        String newOid;
        if(isRootOidChange(oid))
        {

            // Keeps the part after presentRoot and appends it to rootOid. Example: presentRoot
            // ".1.3.6.1.4.1.2", rootOid ".1.3.6.1.4.1.9" and oid ".1.3.6.1.4.1.2.5" give
            // ".1.3.6.1.4.1.9.5".
            String sub = oid.substring(presentRoot.length(),oid.length());
            newOid = rootOid + sub;
        }
        else
        {
            newOid = registrationEvent.getOid();
        }
        try
        {
            addVarBindRequestListener(registrationEvent.getListener(),newOid,registrationEvent.getSubidList(),registrationEvent.getStatus());
        }
        catch(Exception e)
        {
            snmpLog.fatal("Exception::Registering listener for "+newOid+e.getMessage());
        }

        snmpLog.info("registration performed with PduRequestHandler");
    }
    /**
     * constructor to instantiate the new instance of this class(PduRequestHandler)
     *
     */
    public PduRequestHandler()
    {
        // The logger is created first because every method here logs through snmpLog; the manager
        // then receives this handler in its constructor.
        createLogger();
        manager = new VarBindRequestListenerManager(this);
    }


    /**
     * to add VarBindRequestListener to this (at root cell)
     *
     * @param listener the VarBindRequestListener which we wish to register with this handler
     * @param oid the oid to which he is associated with
     *
     *
     */


    public void addVarBindRequestListener(VarBindRequestListener listener, String oid)
    throws RegistrationListenerException
    {
        // Registers with a null subid list, which the three-argument overload stores as the
        // holder's subid list.
        addVarBindRequestListener(listener, oid, null);
    }

    /**
     * Maps a registration status to an action: null and "add" add the listener, "modify" removes
     * the holder registered for the OID and then adds the new one, "remove" only removes. Any
     * other status string is ignored without an error.
     */
    private void addVarBindRequestListener(VarBindRequestListener listener, String oid,int[] subidlist, String action)
    throws RegistrationListenerException
    {
        if(action == null)
        {
            addVarBindRequestListener(listener,oid,subidlist);
        }
        else if(action.equals("add"))
        {
            addVarBindRequestListener(listener,oid,subidlist);
        }
        else if(action.equals("modify"))
        {
            removeVarBindRequestListener(oid);
            addVarBindRequestListener(listener,oid,subidlist);
        }
        else if(action.equals("remove"))
        {
            removeVarBindRequestListener(oid);
        }
    }

    /**
     * to add VarBindRequestListener to this (at root cell) against specified subids
     *
     * @param listener the VarBindRequestListener which we wish to register with this handler
     * @param oid the oid to which he is associated with
     * @param subidList the Array containing the sub ids that to be associated with oid provided.
     *
     */


    public void addVarBindRequestListener(VarBindRequestListener listener, String oid,int[] subidList)
    throws RegistrationListenerException
    {
		 // The holder is created for this listener and OID, given either proxy mode or a subid
		 // list, and then handed to the manager, which decides whether the OID may be registered.
		 snmpLog.trace("@@@@@ inside addVarBindRequestListener @@@@@\n");
        try
        {
            VarBindRequestListenerHolder holder = new VarBindRequestListenerHolder( listener, manager, oid);
            // A subid list of exactly one element, -1, marks the holder as a proxy and is not
            // stored as a subid list; any other list, including null, is stored as given.
            if ((subidList != null) && (subidList.length == 1) &&(subidList[0] == -1))
            {
                holder.setProxy(true);
            }
            else
            {
                holder.setSubidList(subidList);
            }
            manager.addVarBindRequestListenerHolder(holder);
        }
        catch (RegistrationException e)
        {
            // A RegistrationException from the manager is logged and rethrown as
            // RegistrationListenerException with the original message appended.
            snmpLog.error("Exception::Trying to add listener for same OID " + oid);
            throw new RegistrationListenerException("This is a Unicast bean "+e.getMessage());
        }
    }

    /**
     * to remove VarBindRequestListener associated with the specified oid
     *
     * @param oid the oid whose registration we wish to remove
     *
     */
    public void removeVarBindRequestListener(String oid)
    {
        snmpLog.trace("@@@@@ inside removeVarBindRequestListener @@@@@\n");
        snmpLog.info("listener removed for Oid ="+oid);
        // Removal is by OID only, so the listener object itself is not needed to undo a
        // registration.
        manager.deleteVarBindRequestListenerHolder(oid);
    }

    /**
     * this method returns the Vector representing VarBindRequestListeners
     * who are registered with the application
     *
     * @return Vector containing VarBindRequestListeners
     * if anyone is registered else returns the Empty Vector
     */
    public Vector getVarBindRequestListeners()
    {
        // Collects the listeners from the two agent trees the manager keeps under the keys {0} and
        // {1}, all of the first tree before the second; nodes without a holder, and holders
        // without a listener, are skipped. Returns an empty Vector when nothing is registered.
        snmpLog.trace("@@@@@ inside getVarBindRequestListeners @@@@@\n");
        Vector result = new Vector();
        int[] mibOid = {0};
        int[] mgtOid = {1};
        Enumeration elements = (manager.getAgentTree(mibOid)).getElements();

        while(elements.hasMoreElements())
        {
            AgentNode node = (AgentNode) elements.nextElement();
            VarBindRequestListenerHolder holder = node.getVarBindRequestListenerHolder();
            if(holder != null)
            {
                VarBindRequestListener tmpListener = holder.getVarBindRequestListener();
                if(tmpListener != null)
                {
                    result.addElement(tmpListener);
                }
            }
        }

         elements = (manager.getAgentTree(mgtOid)).getElements();

        while(elements.hasMoreElements())
        {
            AgentNode node = (AgentNode) elements.nextElement();
            VarBindRequestListenerHolder holder = node.getVarBindRequestListenerHolder();
            if(holder != null)
            {
                VarBindRequestListener tmpListener = holder.getVarBindRequestListener();
                if(tmpListener != null)
                {
                    result.addElement(tmpListener);
                }
            }
        }
        return result;
    }

    /**
     * this method is for processing SnmpPdu request that differs from the default one
     * it takes the AccessListener into consideration
     * @param pduRequestEvent the PduRequestEvent object which the Bean has to process
     */
    public void processSnmpPduRequest(SnmpPduRequestEvent pduRequestEvent)
    {
        snmpLog.trace("@@@@@ inside processSnmpPduRequest @@@@@\n");
        snmpLog.debug("PDU reached PduRequestHandler");
        // The resource carries the request PDU, the agent used to send, the optional access
        // listener and all error and holder state for this one request.
        AgentResource resource = new AgentResource(pduRequestEvent.getSource(), pduRequestEvent.getSnmpPDU());
        if (resource.pdu == null)
        {
            snmpLog.debug("Got a null pdu during processSnmpPduRequest");
            return;
        }
        Vector varbinds  = resource.pdu.getVariableBindings();
        int varBindsSize = 0;
        int index = 0;
        // Every varbind is access-checked before any listener runs; the first refusal ends the
        // request, and the reply is the request PDU itself turned into a GetResponse.
        Enumeration ennumvarbind = varbinds.elements();
        while(ennumvarbind .hasMoreElements())
        {
            SnmpVarBind vb = (SnmpVarBind)ennumvarbind.nextElement();
            try
            {
                if(resource.accessListener != null)
                {
                resource.accessListener.checkAccess(resource,vb.getObjectID(),pduRequestEvent);
            }
            }
            catch (AgentSnmpException ae)
            {
                // The community is logged only for versions up to SNMP_VERSION_2, the
                // community-based ones.
                if(resource.pdu.getVersion() <= SnmpAPI.SNMP_VERSION_2)
                {
                snmpLog.fatal("Access denied for community="+resource.pdu.getCommunity()+" !!!");
                }
                // GetResponse
                resource.pdu.setCommand(SnmpAPI.GET_RSP_MSG);
                resource.pdu.setErrstat(ae.getErrstat());
                // errindex is 1-based, so a refusal of the first varbind (index 0) is reported as
                // 1.
                resource.pdu.setErrindex(index+1);
                if(rootOid !=null)
                {
                    // This rewrites the roots in resource.pdu, which is the PDU that is sent.
                    updateRespVarbindsForRootOid(resource.pdu);
                }
                try
                {
                    resource.agent.send(resource.pdu);
                }
                catch(Exception e)
                {
                    snmpLog.error("Exception while sending pdu "+e);
                }
                return;
            }
            index++;
        }

        byte command    = resource.pdu.getCommand();
        // reqcommand keeps the requested command for the statistics and the tooBig handling after
        // the switch, because the Set branch changes the command on resource.pdu.
        byte reqcommand = command;
        if (command == SnmpAPI.SET_REQ_MSG) // SetRequest
        {
            //create a copy of the original PDU to
            //be used for performing a roll back if any one
            //of the vars cannot be set
            resource.newPdu     = AgentUtil.copyPDU(resource.pdu);
        }
        else    //copy all the var bind values for commands other than set
        {
            resource.newPdu    = AgentUtil.copyPDUWdVarbind(resource.pdu);
        }
        varBindsSize = resource.pdu.getVariableBindings().size();
        // The response starts with no error; errors gathered on the resource during processing are
        // copied into it after the switch.
        resource.newPdu.setErrindex(0);
        resource.newPdu.setErrstat(0);
        if (resource.pdu.getCommand() != SnmpAPI.GETBULK_REQ_MSG)      //for GetBulk, errstat & errindex carry non-repeaters & max-repetitions
        {
            if (resource.pdu.getErrstat() != 0)
            {
                //Resetting errstat to 0 if it is some other value
                resource.pdu.setErrstat(0);
            }
            if (resource.pdu.getErrindex() != 0)
            {
                //Resetting errindex to 0 if it is some other value
                resource.pdu.setErrindex(0);
            }
        }
        // An empty varbind list is answered at once by turning the request itself into a
        // GetResponse, without consulting any listener.
        if(varBindsSize == 0) //Empty PDU received
        {
            // GetResponse
            resource.pdu.setCommand(SnmpAPI.GET_RSP_MSG);
            snmpLog.debug("Sending the response PDU...");
            try
            {
                resource.agent.send(resource.pdu);
            }
            catch (SnmpException se)
            {
                snmpLog.debug("Exception while sending PDU");
            }
            snmpLog.debug("===========================================================");
            return;
        }

        unProcessedListeners = new Vector();
        validCommand = true;
        switch (command)
        {
            //messages with their corresponding values on
            //which we perform the respective action are very common.
            //We call the operation on all the VarBindListenerHolders
            //that has registered for this var bind. The logic for post
            //processing regarding a failed PDU differs for the different
            //kinds of message.
            case SnmpAPI.GET_REQ_MSG: // GetRequest
            snmpLog.trace("pdu received for get request");
            // getRequest may return resource.pdu instead of its pdu argument when a varbind has no
            // holder; whichever it returns becomes the response.
            resource.newPdu = getRequest(resource.newPdu, resource.newPdu.getVariableBindings(), resource.newPdu.getCommand(),resource);
            break;

            case SnmpAPI.SET_REQ_MSG: // SetRequest
            // With more than one varbind, the Set runs in phases: copiedPdu keeps the requested
            // values, the request is first run as a Get so resource.pdu captures the current
            // values, then newPdu takes the requested values back and copiedPdu holds the captured
            // old values for rollback.
            if (resource.newPdu.getVariableBindings().size() > 1)
            {
                resource.copiedPdu = AgentUtil.copyPDUWdVarbind(resource.pdu);
                resource.newPdu = AgentUtil.copyPDU(resource.pdu);
                // GetRequest
                resource.pdu.setCommand(SnmpAPI.GET_REQ_MSG);
                if (isRollBack)
                {
                    // rollback is true only while this pre-read runs, so holders can tell it apart
                    // from an ordinary Get.
                    resource.rollback = true;
                    resource.pdu = getRequest(resource.pdu, resource.pdu.getVariableBindings(), resource.pdu.getCommand(),resource);
                    resource.rollback = false;
                }
                resource.newPdu = resource.copiedPdu;
                resource.copiedPdu = resource.pdu;
                //Before invoking set, clear the holder tables filled by the get above
                cleanMultiVarbindListenerTable(resource);
                // resource.pdu is rebuilt from the requested values, and its command is what
                // setRequest below is run with.
                resource.pdu = AgentUtil.copyPDU(resource.newPdu);
            }
            snmpLog.trace("pdu received for set request");
            resource.newPdu = setRequest(resource.newPdu, resource.newPdu.getVariableBindings(), resource.pdu.getCommand(),resource);
            // On a failed multi-varbind Set, the error collected on the resource goes into the
            // response, then the old values captured in copiedPdu are set again when rollback is
            // enabled. setFailed is still true during that rollback pass, which makes getRequest
            // skip the varbind that failed.
            if (((resource.newPdu.getVariableBindings().size() > 1)) && (resource.setFailed))
            {
                //Copy the error status collected during the set into the response eg: genErr etc.
                resource.newPdu.setErrstat(resource.errstat);
                resource.newPdu.setErrindex(resource.errIndex);
                cleanMultiVarbindListenerTable(resource);
                // SetRequest
                resource.copiedPdu.setCommand(SnmpAPI.SET_REQ_MSG);
                if (isRollBack)
                {
                    resource.rollback = true;
                    setRequest(resource.copiedPdu, resource.copiedPdu.getVariableBindings(), resource.copiedPdu.getCommand(), resource);
                    resource.rollback = false;
                }
                resource.setFailed = false;

            }
            break;

            case SnmpAPI.GETNEXT_REQ_MSG: // GetNextRequest
            {
                snmpLog.trace("pdu received for get next request");
                // Only the first varbind's requested OID is kept for the end-of-view test below.
                String original_oid=((SnmpVarBind)resource.pdu.getVariableBindings().elementAt(0)).getObjectID().toString();
                resource.newPdu = getNextRequest(resource.newPdu.getVariableBindings(), resource);
                // For SNMPv2c and later, a first varbind whose OID is unchanged after GetNext had
                // no successor, so it is marked endOfMibView.
                if((resource.pdu.getVersion() >= SnmpAPI.SNMP_VERSION_2C) && (original_oid.equals(((SnmpVarBind)resource.newPdu.getVariableBindings().elementAt(0)).getObjectID().toString())))
                {
                    // endOfMibView
                    setErrvalue((SnmpVarBind)resource.newPdu.getVariableBindings().elementAt(0), SnmpAPI.ENDOFMIBVIEWEXP);
                }
            }
            break;
            case SnmpAPI.GETBULK_REQ_MSG: // GetBulkRequest
            snmpLog.trace("pdu received for get bulk request");
            resource.newPdu = getBulkRequest(resource.pdu.getVariableBindings(), resource);
            // Zeroed because a GetBulk request carries max-repetitions in errindex, which is not
            // an error index in the response.
            resource.newPdu.setErrindex(0);
            break;
            default:
            validCommand = false;
            snmpLog.trace("Unknown command type: "+command);
            snmpLog.debug("Got a InValid Command ");
        }
        // Unknown commands get no response; the agent's snmpInASNParseErrs counter is incremented
        // instead, and the method returns before the final cleanup.
        if (validCommand == false)
        {
            snmpLog.debug("@@@ Dropping the PDU having the InValid command type @@@@@  ");
            snmpLog.debug("@@@ And increasing the counter snmpInASNParseErrs by one @@@@@  ");
            resource.agent.getSnmpGroup().snmpInASNParseErrs += 1L;
            return;
        }
        else
        {
            // GetResponse
            resource.newPdu.setCommand(SnmpAPI.GET_RSP_MSG);
            // The resource's first error is copied into the response only if no error index was
            // written on the response directly; an index already there is kept.
            if (resource.newPdu.getErrindex() == 0)
            {
                resource.newPdu.setErrstat(resource.errstat);
                resource.newPdu.setErrindex(resource.errIndex);
            }
            varBindsSize = resource.newPdu.getVariableBindings().size();
            // For Get and GetNext, snmpInTotalReqVars grows once per varbind on success, or
            // errindex - 1 times on failure, counting only the varbinds before the failing one.
            // Example: errindex 3 adds 2; an error status with errindex 0 adds nothing.
            switch(reqcommand)
            {
                case SnmpAPI.GET_REQ_MSG: // GetRequest
                case SnmpAPI.GETNEXT_REQ_MSG: // GetNextRequest
                if(varBindsSize > 0)
                {
                    if((resource.newPdu.getErrindex() >0) || (resource.newPdu.getErrstat() !=0))
                    {
                        for(int j=0;j<resource.newPdu.getErrindex()-1;j++)
                        {
                            if(resource.agent.getSnmpGroup() != null)
                            {
                                resource.agent.getSnmpGroup().incrSnmpInTotalReqVars();
                            }
                        }
                    }
                    else
                    {
                        for(int j=0;j<varBindsSize;j++)
                        {
                            if(resource.agent.getSnmpGroup() != null)
                            {
                                resource.agent.getSnmpGroup().incrSnmpInTotalReqVars();
                            }
                        }
                    }
                }
                break;
                case SnmpAPI.SET_REQ_MSG: // SetRequest
                // Set counts snmpInTotalSetVars only when the whole Set succeeded with no error
                // index and no error status.
                if(varBindsSize > 0 &&(resource.newPdu.getErrindex() ==0 && resource.newPdu.getErrstat() ==0))
                {
                    for(int j=0;j<varBindsSize;j++)
                    {
                        if(resource.agent.getSnmpGroup() != null)
                        {
                            resource.agent.getSnmpGroup().incrSnmpInTotalSetVars();
                        }
                    }
                }
                default:
                break;
            }
            // A response whose errstat equals AgentUtil.SNMP_REQUEST_TIMEOUT is not sent at all.
            if(resource.newPdu.getErrstat() != AgentUtil.SNMP_REQUEST_TIMEOUT)
            {
                try
                {
                    if(resource.newPdu.getErrstat() == SnmpAPI.SNMP_ERR_TOOBIG) // tooBig
                    {
                        // A tooBig status is routed into the catch below as an SnmpException with
                        // this exact message, which is the text the catch searches for; both
                        // strings must stay the same.
                        throw new SnmpException("Trying to allocate a VERY BIG PDU");
                    }
                    snmpLog.debug("Sending the response PDU...");
                    if(rootOid != null)
                    {
                        updateRespVarbindsForRootOid(resource.newPdu);
                    }
                    // For GetNext, the OIDs actually returned differ from the requested ones, so
                    // they are access-checked again; a refusal replies with the request PDU turned
                    // into a GetResponse, with v + 1 as the 1-based position.
                    if(resource.pdu.getCommand() == SnmpAPI.GETNEXT_REQ_MSG) // GetNextRequest
                    {
                        Vector varBinds = resource.newPdu.getVariableBindings();
                        int v = 0;
                        Enumeration enumerator = varBinds.elements();
                        while (enumerator.hasMoreElements())
                        {
                            SnmpVarBind vb = (SnmpVarBind)enumerator.nextElement();
                            try
                            {
                                if(resource.accessListener != null)
                                {
                                    resource.accessListener.checkAccess(resource,vb.getObjectID(),pduRequestEvent);
                                }
                            }
                            catch (AgentSnmpException ae)
                            {
                                if(resource.pdu.getVersion() <= SnmpAPI.SNMP_VERSION_2)
                                {
                                snmpLog.fatal("Access denied for community="+resource.pdu.getCommunity()+" !!!");
                                }
                                // GetResponse
                                resource.pdu.setCommand(SnmpAPI.GET_RSP_MSG);
                                resource.pdu.setErrstat(ae.getErrstat());
                                resource.pdu.setErrindex(v+1);
                                if(rootOid !=null)
                                {
                                    updateRespVarbindsForRootOid(resource.newPdu);
                                }
                                try
                                {
                                    resource.agent.send(resource.pdu);
                                }
                                catch(Exception e)
                                {
                                    snmpLog.error("Exception while sending pdu "+e);
                                }
                                // Holder tables are cleared here because this return skips the
                                // cleanup at the end of the method.
                                cleanMultiVarbindListenerTable(resource);
                                return;
                            }
                            v++;
                        }
                    }
                    resource.agent.send(resource.newPdu);
                    snmpLog.debug("===========================================================");
                }
                catch(Exception e)
                {
                    snmpLog.error("Exception::while sending back the response PDU");
                    if(utils.debugLevel == 3)
                    {
                        e.printStackTrace();
                    }
                    // Only an SnmpException carrying the tooBig marker text is reformatted; other
                    // send failures are logged and dropped.
                    if (e instanceof SnmpException)
                    {
                        snmpLog.error("Too big PDU error !!!!!");
                        if(((SnmpException)e).getMessage() != null && ((SnmpException)e).getMessage().indexOf("Trying to allocate a VERY BIG PDU") != -1)
                        {
                            if((reqcommand == SnmpAPI.GET_REQ_MSG ) || (reqcommand == SnmpAPI.GETNEXT_REQ_MSG )||(resource.newPdu.getErrstat() == SnmpAPI.SNMP_ERR_TOOBIG))
                            {
                                // SNMPv1 answers tooBig with the original request varbinds;
                                // SNMPv2c and later answer with no varbinds. errindex is 0 in both
                                // cases.
                                if(resource.pdu.getVersion() == SnmpAPI.SNMP_VERSION_1) // SNMPv1
                                {
                                    removeAndAddVarbinding(resource);
                                    resource.newPdu.setErrstat(SnmpAPI.SNMP_ERR_TOOBIG);
                                    resource.newPdu.setErrindex(0);
                                }
                                else if(resource.pdu.getVersion() >= SnmpAPI.SNMP_VERSION_2C)
                                {
                                    for(int i=((resource.newPdu.getVariableBindings()).size()-1);i>=0;i--)
                                    {
                                        resource.newPdu.removeVariableBinding(i);
                                    }
                                    resource.newPdu.setErrstat(SnmpAPI.SNMP_ERR_TOOBIG);
                                    resource.newPdu.setErrindex(0);
                                }
                                if(rootOid !=null)
                                {
                                    updateRespVarbindsForRootOid(resource.newPdu);
                                }
                                try
                                {
                    snmpLog.debug("Sending the reformatted PDU after TOO_BIG_PDU error...");
                                    resource.agent.send(resource.newPdu);
                                }
                                catch(Exception e1)
                                {
                                    snmpLog.error("Error while sending the Reformatted PDU");
                                }
                            }
                            else if(reqcommand == SnmpAPI.GETBULK_REQ_MSG) // GetBulkRequest
                            {
                                // A GetBulk response is instead trimmed from the end until it fits
                                // in 65535 encoded bytes and sent again.
                                deleteVarBindsTillMaxSize(resource);
                                try
                                {
                    snmpLog.debug("Sending the reformatted PDU after TOO_BIG_PDU error...");
                                    resource.agent.send(resource.newPdu);
                                }
                                catch(Exception e1)
                                {
                                    snmpLog.error("Error while sending the Reformatted PDU for GetBulk Request");
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs on each path that reaches here, sent or not, so the next request starts with empty
        // holder tables and zero error state.
        cleanMultiVarbindListenerTable(resource);
    }

    /**
     * Replaces the response varbinds with the request's own, for the SNMPv1 tooBig answer. Removal
     * runs from the last index down so the indexes still to be removed stay valid.
     */
    private void removeAndAddVarbinding(AgentResource resource)
    {
        snmpLog.trace("@@@@@ inside removeAndAddVarbinding @@@@@\n");
        for(int i=((resource.newPdu.getVariableBindings()).size()-1);i>=0;i--)
        {
            resource.newPdu.removeVariableBinding(i);
        }
        int size = resource.pdu.getVariableBindings().size();
        for(int i =0 ;i< size;i++)
        {
            resource.newPdu.addVariableBinding(resource.pdu.getVariableBinding(i));
        }
    }
    /**
     * Drops varbinds from the end until the PDU, encoded with the agent's session, is at most
     * 65535 bytes; the PDU object is changed in place.
     */
    private void deleteVarBindsTillMaxSize(AgentResource resource)
    {
        SnmpPDU newPdu = resource.newPdu;
        SnmpSession session = resource.agent.getSnmpSession();
        while (newPdu.getEncodedLength(session)>65535)
        {
            newPdu.removeVariableBinding(newPdu.getVariableBindings().size()-1);
        }
        resource.newPdu = newPdu;
    }

    /**
     * gets the VarBindListenerHolder which has to be updated for the value
     * globalIndex represents the position of this varBind in the original message (Get,GetNext,Set)
     * @param pdu the Pdu that has to be processed
     */
    SnmpPDU getRequest(SnmpPDU pdu, Vector var_binds, byte actual_command, AgentResource resource)
    {
	 snmpLog.trace("@@@@@ inside getRequest @@@@@\n");
        // Shared by Get and Set (setRequest only forwards here): first each varbind is assigned to
        // the holder that owns it, then the holders are run once over the whole PDU.
        int numVarBinds = var_binds.size();
        SnmpVarBind varBind;
        for (int i = 0; i < numVarBinds; i++)
        {
            //while performing set, skip the var bind that already failed
            if(actual_command == SnmpAPI.SET_REQ_MSG)
            {
                // setFailed is still true during the rollback Set, so the varbind whose 1-based
                // errindex is on newPdu is not written back. Example: errindex 2 skips i = 1.
                if ( (resource.setFailed ) && ((resource.newPdu.getErrindex() -1) == i))
                {
                    continue;
                }
            }
            varBind = (SnmpVarBind)var_binds.elementAt(i);
            VarBindRequestListenerHolder holder = manager.getGetReqVarBindRequestListenerHolder(varBind, resource);


            // Without a holder, SNMPv1 reports noSuchName and stops at the first unknown varbind;
            // SNMPv2c and later stop with noCreation for a Set, while a Get marks the varbind
            // noSuchObject and continues. The null holder is then ignored by addVarBindToHolder.
            if (holder == null)
            {
                if(resource.pdu.getVersion() == SnmpAPI.SNMP_VERSION_1)
                {
                    // noSuchName
                    setErrstatAndErrIndex(2,i,resource);
                    // setErrstatAndErrIndex takes the 0-based position and stores it plus 1 on the
                    // resource; the error reaches the response only when processSnmpPduRequest
                    // copies the resource's error.
                    return resource.pdu;
                }
                else if(resource.pdu.getVersion() >= SnmpAPI.SNMP_VERSION_2C)
                {
                    snmpLog.info("received a v2c getRequest");
                    if(actual_command != SnmpAPI.GET_REQ_MSG)
                    {
                        // noCreation
                        setErrstatAndErrIndex(17,i,resource);
                        return resource.pdu;
                    }
                    else
                    {
                        // noSuchObject
                        setErrvalue(varBind,SnmpAPI.NOSUCHOBJECTEXP);
                    }
                }
            }
            addVarBindToHolder(holder, varBind, i,resource);
        }
        // do the operation on each of them...
        try
        {
            // Only Get and Set are dispatched here; GetNext and GetBulk use getNextRequest and
            // getBulkRequest instead.
            switch(actual_command)
            {
                case SnmpAPI.GET_REQ_MSG:
                return processGetReqMesg(pdu,resource);
                case SnmpAPI.SET_REQ_MSG:
                return processSetReqMesg(pdu, resource);
            }
        }
        catch (AgentSnmpException ae)
        {
            // A holder exception with a status makes that status the request error at index 1,
            // replacing any earlier error.
            if (ae.getErrstat() != 0)
            {
                resource.errstat = ae.getErrstat();
                resource.errIndex = 1;
            }

            // For SNMPv1 a zero status becomes noSuchName; the 1 passed is a 0-based position, so
            // it is stored as errindex 2 when no index was set. For later versions the error stays
            // on the resource and reaches the response through processSnmpPduRequest.
            if(resource.pdu.getVersion() == SnmpAPI.SNMP_VERSION_1)
            {
                if (resource.errstat == 0)
                {
                    // noSuchName
                    setErrstatAndErrIndex(2,1, resource);
                }
                resource.pdu.setErrstat(resource.errstat);
                resource.pdu.setErrindex(resource.errIndex);
                return pdu;
            }
            else
            {
                return pdu;
            }
        }
        return pdu;
    }



    /**
     * Runs each holder's set over the varbinds grouped for it, in the order holders were first
     * seen. The first holder that reports failures sets setFailed, records its failures on the
     * resource and ends the loop, so later holders are never asked to set. Holder exceptions pass
     * straight to getRequest.
     */
    SnmpPDU processSetReqMesg(SnmpPDU pdu, AgentResource resource) throws AgentSnmpException
    {
        snmpLog.trace("@@@@@ inside processSetReqMesg @@@@@\n");
        VarBindRequestListenerHolder holder = null;
        for(int i = 0; i < resource.varBindListenerHolders.size(); i++)
        {
            holder = (VarBindRequestListenerHolder)resource.varBindListenerHolders.elementAt(i);
            Vector failedList = null;
            try
            {
                failedList = holder.processSetVarBinds(pdu, (Vector)resource.multiVarBindListenerHolders.get(holder), resource);
            }
            catch (AgentSnmpException ae)
            {
                throw ae;
            }
            if (failedList != null && failedList.size() > 0)
            {
                resource.setFailed = true;
                processFailedList(failedList, pdu.getCommand(), resource);
                return pdu;
            }
        }
        return pdu;
    }

    /**
     * Runs each holder's get in order. For SNMPv1 the first failure of the first failing holder
     * becomes the request error and processing stops, since v1 has no per-varbind exception
     * values; for later versions every failure goes through processFailedList and the loop
     * continues.
     */
    SnmpPDU processGetReqMesg(SnmpPDU pdu, AgentResource resource)throws AgentSnmpException
    {
        snmpLog.trace("@@@@@ inside processGetReqMesg @@@@@\n");

        VarBindRequestListenerHolder holder = null;
        for(int i = 0; i < resource.varBindListenerHolders.size(); i++)
        {
            holder = (VarBindRequestListenerHolder)resource.varBindListenerHolders.elementAt(i);
            Vector failedList = null;
            failedList = holder.processGetVarBinds(pdu, (Vector)resource.multiVarBindListenerHolders.get(holder), resource);
            if (failedList != null && failedList.size() > 0)
            {
                if(resource.pdu.getVersion() == SnmpAPI.SNMP_VERSION_1)
                {
                    VarBindAndFailure failedvals = (VarBindAndFailure)failedList.elementAt(0);

                    setErrstatAndErrIndex(failedvals.getErrstat(), failedvals.getErrindex(),resource);
                    return resource.pdu;
                }
                else
                {
                    processFailedList(failedList, pdu.getCommand(), resource);
                }
            }
        }
        return pdu;
    }

    /**
     * For each holder, a grouped varbind that AgentUtil.compareTo ranks below the holder's OID is
     * first moved to the holder's OID, then the holder's GetNext runs. Any exception ends the
     * loop: its status, or noSuchName for other exceptions, is put on resource.pdu with errindex 1
     * and resource.pdu is returned.
     */
    SnmpPDU processGetNextReqMesg(SnmpPDU pdu, AgentResource resource)throws AgentSnmpException
    {
        snmpLog.trace("@@@@@ inside processGetNextReqMesg @@@@@\n");
        VarBindRequestListenerHolder holder = null;
        for(int i = 0; i < resource.varBindListenerHolders.size(); i++)
        {
            holder = (VarBindRequestListenerHolder)resource.varBindListenerHolders.elementAt(i);
            try
            {
                Vector varbindlist = (Vector)(resource.multiVarBindListenerHolders.get(holder));
                for (int j = 0; j < varbindlist.size(); j ++)
                {
                    VarBindAndGlobalIndex tempVarBind = (VarBindAndGlobalIndex)varbindlist.elementAt(j);
                    if(AgentUtil.compareTo(holder.getIntOID(),tempVarBind.varbind.getObjectID().toIntArray()) == 1)
                    {
                        SnmpOID oid = new SnmpOID(holder.getIntOID());
                        tempVarBind.varbind.setObjectID(oid);
                    }
                }
                processGetNextVarBinds(pdu, holder, varbindlist,  resource,false);
            }
            catch(Exception e)
            {
                if(e instanceof AgentSnmpException)
                {
                    AgentSnmpException ex = (AgentSnmpException) e;
                    resource.pdu.setErrstat(ex.getErrstat());
                    resource.pdu.setErrindex(1);
                }
                else
                {
                    // noSuchName
                    resource.pdu.setErrstat(SnmpAPI.SNMP_ERR_NOSUCHNAME);
                    resource.pdu.setErrindex(1);
                }
                return resource.pdu;
            }
        }
        return pdu;
    }

    /**
     * Runs one holder's GetNext over its varbinds. If the resource names a prevHolder afterwards,
     * failures are handed on for that holder and its prevNode rather than the holder passed in. A
     * genErr as the first failure is raised as AgentSnmpException; other failures go to
     * manager.processGetNextFailed. Exceptions that are not AgentSnmpException are only logged.
     */
    void processGetNextVarBinds(SnmpPDU pdu, VarBindRequestListenerHolder holder, Vector varBindList, AgentResource resource, boolean isBulkRequest)throws AgentSnmpException
    {
        snmpLog.trace("@@@@@ inside processGetNextVarBinds @@@@@\n");
        snmpLog.info("*****varbindlist.size ="+varBindList.size());
        snmpLog.info("*****Holder key ="+utils.intArrayToString(holder.getIntOID()));
        Vector failedList = null;
        AgentNode cell = null;
        // Reset before each call so the GetBulk caller sees only the exception value produced by
        // this lookup.
        resource.getbulkErrValue = 0;
        try
        {
            failedList = holder.processGetNextVarBinds(pdu, varBindList, resource, isBulkRequest);
            if(resource.prevHolder != null)
            {
                cell = resource.prevNode;
                holder = resource.prevHolder;
            }
        }
        catch (AgentSnmpException ae)
        {
            throw ae;
        }
        catch(Exception ex)
        {
            snmpLog.info("Exception: "+ex.getMessage());
        }
        if(failedList != null)
        {
            snmpLog.info("*****Failedlist is not null "+failedList.size());
            if (failedList.size() > 0)
            {
                if(((VarBindAndFailure)failedList.elementAt(0)).getErrstat() == SnmpAPI.SNMP_ERR_GENERR) // genErr
                {
                    throw new AgentSnmpException("General Error Occured",SnmpAPI.SNMP_ERR_GENERR);
                }
                if(cell != null)
                {
                    manager.processGetNextFailed(pdu, holder, failedList, varBindList, resource,cell);
                }
                else
                {
                    manager.processGetNextFailed(pdu, holder, failedList, varBindList, resource,null);
                }
            }
        }
        snmpLog.info("*****Failedlist is null");
        snmpLog.info("*****varbindlist.size ="+varBindList.size());
        snmpLog.info("*****Holder key ="+utils.intArrayToString(holder.getIntOID()));
    }

    /**
     * Resolves one GetBulk step: finds the holder for the OID after the varbind's, moves the
     * varbind to the holder's OID when it sorts before it, runs GetNext on it as a one-element
     * list with global index 0, and returns resource.getbulkVarbind. No holder, or a non-zero
     * getbulkErrValue, becomes an AgentSnmpException with the exception value that getBulkRequest
     * writes into the varbind.
     */
    SnmpVarBind processGetBulkRequest(SnmpVarBind getbulk_request, AgentResource resource)throws AgentSnmpException
    {
        snmpLog.trace("@@@@@ inside processGetBulkRequest @@@@@\n");
        SnmpOID requestedOID = getbulk_request.getObjectID();
        if (requestedOID == null)
        {
            return null;
        }

        int[] nextOID = (int[])requestedOID.toValue();

        //(this gets us the listener who has registered for this OID)
        VarBindRequestListenerHolder holder = manager.getNextReqVarBindRequestListenerHolder(nextOID, getbulk_request, resource);
        if(holder == null)
        {
            // noError, endOfMibView
            throw new AgentSnmpException("End of MIB view ",(byte) 0,SnmpAPI.ENDOFMIBVIEWEXP);
        }
        // A request under .0.0 answered by a holder in the tree under .1. is moved to the key of
        // that holder's request cell, and the resource's requestCell is set to match.
        if((getbulk_request.getObjectID().toString().startsWith(".0.0") && (holder.getRequestCell().toString().startsWith(".1."))))
        {
            getbulk_request.setObjectID(new SnmpOID((int[])holder.getRequestCell().getKey()));
            resource.requestCell = holder.getRequestCell();
        }
        if(holder != null)
        {

            if(AgentUtil.compareTo(holder.getIntOID(),getbulk_request.getObjectID().toIntArray()) == 1)
            {
                getbulk_request.setObjectID(new SnmpOID(holder.getIntOID()));
            }
        }
        Vector varbindlist = new Vector();
        varbindlist.addElement(new VarBindAndGlobalIndex(getbulk_request,holder.getRequestCell(),0));
        try
        {
            processGetNextVarBinds(resource.newPdu, holder, varbindlist,resource,false);
        }
        catch(Exception e)
        {
            snmpLog.error(" Exception : "+e.getMessage());
            if(e instanceof AgentSnmpException)
            {
                throw (AgentSnmpException) e;
            }
            // Any other failure is reported as genErr so the caller only ever sees
            // AgentSnmpException.
            throw new AgentSnmpException("General Error Occured",SnmpAPI.SNMP_ERR_GENERR);
        }
        if(resource.getbulkErrValue != 0)
        {
            throw new AgentSnmpException("GetBulk failed",(byte) 0,(byte)resource.getbulkErrValue);
        }
        return resource.getbulkVarbind;
    }


    /**
     * Builds the GetNext answer: each varbind is matched to the holder of its successor, possibly
     * moved into that holder's range, and grouped with addVarBindToHolder; then
     * processGetNextReqMesg runs all holders over resource.newPdu.
     */
    SnmpPDU getNextRequest(Vector var_binds,AgentResource resource)
    {
        snmpLog.trace("@@@@@ inside getNextRequest @@@@@\n");
        int numberVarBinds = var_binds.size();

        VarBindRequestListenerHolder holder = null;
        SnmpVarBind var_bind = null;
        //original_oid contains the original oid specified in the variable bind
        String original_oid;
        // Requested OIDs in request order, stored on the resource before the holders run.
        Vector originalOidList = new Vector();
        for (int i = 0; i < numberVarBinds; i ++)
        {
            var_bind = (SnmpVarBind)var_binds.elementAt(i);
            original_oid=new String(var_bind.getObjectID().toString());
            originalOidList.addElement(original_oid);


            holder = manager.getNextReqVarBindRequestListenerHolder((int[])var_bind.getObjectID().toValue(),var_bind, resource);
            // With no holder, SNMPv1 returns resource.pdu at once with noSuchName at this
            // position; SNMPv2c and later mark the varbind endOfMibView and go on with the next
            // one.
            if(holder == null)
            {

                if(resource.pdu.getVersion() == SnmpAPI.SNMP_VERSION_1)
                {
                    // noSuchName
                    setErrstatAndErrIndex(2,i,resource);
                    resource.pdu.setErrstat(resource.errstat);
                    resource.pdu.setErrindex(resource.errIndex);
                    return resource.pdu;
                }
                else if(resource.pdu.getVersion() >= SnmpAPI.SNMP_VERSION_2C)
                {
                    // endOfMibView
                    setErrvalue(var_bind,SnmpAPI.ENDOFMIBVIEWEXP);
                }
            }
            if((holder != null) && (var_bind.getObjectID().toString().startsWith(".0.0") && (holder.getRequestCell().toString().startsWith(".1."))))
            {
                var_bind.setObjectID(new SnmpOID((int[])holder.getRequestCell().getKey()));
                resource.requestCell = holder.getRequestCell();
            }

            if(holder != null)
            {

                // A requested OID that sorts before the holder's OID is moved to the key of the
                // holder's request cell, and the resource's requestCell is set to that cell for
                // addVarBindToHolder.
                if(AgentUtil.compareTo(var_bind.getObjectID().toIntArray(),holder.getIntOID()) < 0)
                {
                    var_bind.setObjectID(new SnmpOID((int[])holder.getRequestCell().getKey()));
                    resource.requestCell = holder.getRequestCell();
                }
            }


            addVarBindToHolder(holder,var_bind, i,resource);
        }


        resource.originalOIDList = originalOidList;
        try
        {
            return processGetNextReqMesg(resource.newPdu,resource);
         }
        catch (AgentSnmpException ae)
        {
            if(resource.pdu.getVersion() == SnmpAPI.SNMP_VERSION_1)
            {
                setErrstatAndErrIndex(resource.errstat,resource.errIndex, resource);
                resource.pdu.setErrstat(resource.errstat);
                resource.pdu.setErrindex(resource.errIndex);
                if(ae.getErrstat() == SnmpAPI.SNMP_ERR_GENERR) // genErr
                {
                    resource.pdu.setErrstat(SnmpAPI.SNMP_ERR_GENERR);
                }
                return resource.pdu;
            }
            else
            {
                return resource.newPdu;
            }
        }

    }


    /**
     * Looks up the holder responsible for the OID after the varbind's OID; returns null when the
     * manager finds none.
     */
    VarBindRequestListenerHolder getNextVarBindRequestListenerHolder(SnmpVarBind varBind, AgentResource resource)
    {
        snmpLog.trace("@@@@@ inside getNextVarBindRequestListenerHolder @@@@@\n");
        SnmpOID oid = varBind.getObjectID();
        int[] intOid = (int[])oid.toValue();
        VarBindRequestListenerHolder holder = manager.getNextReqVarBindRequestListenerHolder(intOid,varBind,resource);
        if(holder != null )
        {
            return holder;
        }
        else
        {
            return null;
        }
    }




    /**
     * Builds the GetBulk response in a new PDU without varbinds: first one lookup for each
     * non-repeater, then rounds over the repeaters, each round continuing from the OID the
     * previous round reached.
     */
    SnmpPDU getBulkRequest(Vector var_binds,AgentResource resource)
    {
        snmpLog.trace("@@@@@ inside getBulkRequest @@@@@\n");
        int numberVarBinds = var_binds.size();
        // GetBulk carries non-repeaters in errstat and max-repetitions in errindex; negative
        // values are treated as 0.
        int non_rep = resource.pdu.getErrstat();
        int reps = resource.pdu.getErrindex();

        if(non_rep < 0)
            non_rep = 0;
        if(reps < 0)
            reps = 0;
        SnmpPDU pdu = AgentUtil.copyPDUWoVarBinds(resource.pdu);
        int rep = 0;

        // Both zero gives an empty response. Non-repeaters are capped at the varbind count.
        // Example: 5 non-repeaters with 3 varbinds gives 3 non-repeaters and no repeaters.
        if((non_rep == 0) && (reps == 0))
        {
            return pdu;
        }
        if(non_rep > numberVarBinds)
        {
            non_rep = numberVarBinds;
        }
        if (reps == 0)
        {
            // With zero repetitions the repeater varbinds are removed from the passed list itself,
            // leaving only the non-repeaters; i stays put because each removal shifts the next
            // element down.
            for (int i = non_rep; i < var_binds.size(); )
            {
                var_binds.removeElementAt(i);
            }
            numberVarBinds = var_binds.size();
        }

        SnmpVarBind var_bind;
        Vector originalOidList = new Vector();
        String original_oid;
        // the oids reached by the previous repetition, one per repeater
        SnmpOID[] oids = new SnmpOID[numberVarBinds - non_rep];
        for(int i = 0; i < non_rep; i++)
        {
            //var_bind is first non_rep number of the var_binds in the pdu..
            var_bind = (SnmpVarBind)var_binds.elementAt(i);
            if(var_bind == null)
            {
                return pdu;
            }
            try
            {
                // originalOidList only ever holds one entry, the OID of the lookup in progress, at
                // index 0.
                if(originalOidList.size() == 0)
                {
                    original_oid=new String(var_bind.getObjectID().toString());
                    originalOidList.addElement(original_oid);
                }
                else
                {
                    original_oid=new String(var_bind.getObjectID().toString());
                    originalOidList.setElementAt(original_oid,0);
                }
                resource.originalOIDList = originalOidList;
                SnmpVarBind foundvar     = processGetBulkRequest(var_bind, resource);
                if(foundvar == null)
                {
                    break;
                }
                pdu.addVariableBinding(foundvar);
            }
            catch(AgentSnmpException ex)
            {
                // A failed non-repeater is answered with its own OID and the exception value, such
                // as endOfMibView.
                setErrvalue(var_bind,ex.errvalue);
                pdu.addVariableBinding(var_bind);
            }
        }

        // stops after reps repetitions, once endOfMibView was reported as often as there are repeaters,
        // or once the response has grown beyond the largest PDU that can be sent
        SnmpSession session = resource.agent.getSnmpSession();
        int j = 0;
        // j counts every endOfMibView in every round, and the loop ends once it reaches the
        // repeater count. Example: 2 repeaters, 10 repetitions, the first reaching its end in
        // round 2: j is 1 after round 2 and 2 after round 3, so the loop stops after round 3.
        while(j < (numberVarBinds - non_rep))
        {
            for (int i = 0; i < (numberVarBinds - non_rep); i++)
            {
                // Round 0 uses the requested varbinds; later rounds use a null-valued varbind at
                // the OID stored in oids[i].
                if(rep == 0)
                {
                    //if this is first iteration, get the corresponding var_bind from the var_bind...
                    var_bind   = (SnmpVarBind)var_binds.elementAt(i + non_rep);
                    if(var_bind == null)
                    {
                        return pdu;
                    }
                }
                else
                {
                    //later repetitions continue from the oid reached by the previous one
                    var_bind = new SnmpVarBind(oids[i],new SnmpNull());
                }
                try
                {
                    if(originalOidList.size() == 0)
                    {
                        original_oid=new String(var_bind.getObjectID().toString());
                        originalOidList.addElement(original_oid);
                    }
                    else
                    {
                        original_oid=new String(var_bind.getObjectID().toString());
                        originalOidList.setElementAt(original_oid,0);
                    }
                    resource.originalOIDList = originalOidList;
                    SnmpVarBind foundvar     = processGetBulkRequest(var_bind, resource);

                    if(foundvar == null)
                    {
                        // A null result ends the current round early, but the round still counts
                        // toward the repetitions.
                        break;
                    }
                    else
                    {
                        int[] found_oid = (int[])foundvar.getObjectID().toValue();
                        pdu.addVariableBinding(foundvar);
                        oids[i] = new SnmpOID(found_oid);
                    }
                }
                catch(AgentSnmpException ex)
                {
                    setErrvalue(var_bind,ex.errvalue);
                    pdu.addVariableBinding(var_bind);
                    // On failure the varbind's own OID is stored, so the next round asks again
                    // from the same place and reports endOfMibView again.
                    int[] found_oid = (int[])var_bind.getObjectID().toValue();
                    if(ex.errvalue == -126) // endOfMibView
                    {
                        j++;
                    }
                    oids[i] = new SnmpOID(found_oid);
                }
            }
            // The round limit is checked before the size limit; size is measured only after a full
            // round, using the agent's session encoding.
            rep ++;
            if(rep >= reps)
            {
                return pdu;
            }
            if(pdu.getEncodedLength(session) > 65535)
            {
                return pdu;
            }
        }
        return pdu;
    }



    /**
     * Sets reuse getRequest, which dispatches to processSetReqMesg when the command passed is
     * SET_REQ_MSG; the rollback pass also comes through here with the old values.
     */
    SnmpPDU setRequest(SnmpPDU pdu, Vector var_binds, byte acutal_command, AgentResource resource)
    {
        snmpLog.trace("@@@@@ inside setRequest @@@@@\n");
        return getRequest(pdu, var_binds,  acutal_command,resource);
    }

    /**
     * True when every dot-separated part parses as an int. StringTokenizer skips empty parts, so
     * ".1..3" passes, and a part such as "-2" passes as well.
     */
    boolean isValidOid(String oid)
    {
        snmpLog.trace("@@@@@ inside isValidOid @@@@@\n");

        StringTokenizer variableizer = new StringTokenizer(oid,".");
        while(variableizer.hasMoreElements())
        {
            String temp = (String)variableizer.nextElement();
            try
            {
                Integer.parseInt(temp);
            }
            catch( Exception e )
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Groups varbinds per holder: the first varbind for a holder creates its list in
     * multiVarBindListenerHolders and appends the holder to varBindListenerHolders, which fixes
     * the order in which holders run. globalIndex is the varbind's position in the request, and
     * resource.requestCell is passed along with it. A null holder is ignored.
     */
    private void addVarBindToHolder(VarBindRequestListenerHolder holder, SnmpVarBind varbind, int globalIndex, AgentResource resource)
    {
        snmpLog.trace("@@@@@ inside addVarBindToHolder @@@@@\n");
        if(holder != null)
        {
            if(!resource.multiVarBindListenerHolders.containsKey(holder))
            {
                Vector set = new Vector();
                resource.multiVarBindListenerHolders.put(holder, set);
                resource.varBindListenerHolders.addElement(holder);
            }
            holder.addVarBind(varbind, globalIndex, (Vector)resource.multiVarBindListenerHolders.get(holder), resource.requestCell);
        }
    }
    /**
     * gets the VarBindRequestListenerHolder which has to be updated for the value
     * globaIndex represents the position of this varBind in the original message (Get,GetNext,Set)
     * @param var_bind - Varbind that is to be used for identifying the holder
     */
    SnmpVarBind processGetBulk(SnmpVarBind var_bind, AgentResource resource)throws AgentSnmpException
    {
        // Looks up the holder for the OID after the varbind's and asks it for a bulk value. A null
        // value returns the varbind unchanged; otherwise the lookup repeats from the cell after
        // resource.requestCell, ending in endOfMibView when there is no next cell.
        snmpLog.trace("@@@@@ inside processGetBulk @@@@@\n");
        SnmpOID requestedOID = var_bind.getObjectID();

        if(requestedOID == null)
        {
            return null;
        }

        int[] nextOID = (int[])requestedOID.toValue();

        //(this gets us the listener who has registered for this OID)
        VarBindRequestListenerHolder holder = manager.getNextReqVarBindRequestListenerHolder(nextOID,var_bind, resource);
        if(holder == null)
        {
            // noError, endOfMibView
            throw new AgentSnmpException("End of MIB view ",(byte) 0,SnmpAPI.ENDOFMIBVIEWEXP);
        }
        // Same .0.0 to .1. remap as in processGetBulkRequest and getNextRequest.
        if((var_bind.getObjectID().toString().startsWith(".0.0") && (holder.getRequestCell().toString().startsWith(".1."))))
        {
            var_bind.setObjectID(new SnmpOID((int[])holder.getRequestCell().getKey()));
           resource.requestCell = holder.getRequestCell();
        }
        SnmpVarBind foundvar     = null;


        try
        {
            foundvar     = holder.processGetBulkRequest(resource.newPdu,var_bind, resource);
        }
        catch(AgentSnmpException ex)
        {
            throw ex;
        }
      if(foundvar == null)
      {
         return var_bind;
      }
        AgentNode cell = (AgentNode) resource.requestCell.getNextCell();

      if(cell == null)
      {
         throw new AgentSnmpException("End of MIB view ",(byte) 0,SnmpAPI.ENDOFMIBVIEWEXP);
      }
      SnmpOID oid = new SnmpOID(cell.toString());

		try
		{
		       	return processGetBulk(new SnmpVarBind(oid,new SnmpNull()),resource);
		}
		catch(AgentSnmpException ex)
		{
		     throw ex;
		}

    }





    /**
     * Applies each failure in list order; a null or empty list does nothing.
     */
    private void processFailedList(Vector failedList, byte command, AgentResource resource)
    {
        snmpLog.trace("@@@@@ inside processFailedList @@@@@\n");
        if(failedList == null)
        {
            return;
        }
        if(failedList.size() == 0)
        {
            return;
        }
        int size = failedList.size();
        for(int i=0; i<size; i++)
        {
            processFailedVarBind((VarBindAndFailure)failedList.elementAt(i), command, resource);
        }
    }


    // true for the SNMPv2 exception values noSuchObject, noSuchInstance and endOfMibView
    boolean isValidErrValue(byte errValue)
    {
        snmpLog.trace("@@@@@ inside isValidErrorValue @@@@@\n");
        if((errValue == -128) || (errValue == -127) || (errValue == -126))
        {
            return true;
        }
        else
        {
            return false;
        }
    }




    /**
     * For an exception value, a Get fills the response varbind at the failure's errindex through
     * fillVarBindIndex, GetNext and GetBulk mark it endOfMibView, and a Set records the status and
     * index on the resource. Any other value is recorded as the request error. The errindex is
     * used as the varbind position in newPdu and passed to setErrstatAndErrIndex, which adds 1.
     */
    void processFailedVarBind(VarBindAndFailure failedvals, byte command, AgentResource resource)
    {
        snmpLog.trace("@@@@@ inside processFailedVarBind @@@@@\n");
        if(isValidErrValue(failedvals.getErrvalue()))
        {
            if(command == SnmpAPI.GET_REQ_MSG) // GetRequest
            {
                failedvals.fillVarBindIndex(resource.newPdu.getVariableBinding(failedvals.getErrindex()),1);
            }
            else if((command == SnmpAPI.GETNEXT_REQ_MSG) || (command == SnmpAPI.GETBULK_REQ_MSG)) // GetNext / GetBulk
            {
                //no one can respond to this var bind, so report endOfMibView for it
                setErrvalue(resource.newPdu.getVariableBinding(failedvals.getErrindex()), SnmpAPI.ENDOFMIBVIEWEXP);
            }
            else if(command == SnmpAPI.SET_REQ_MSG) // SetRequest
            {
                setErrstatAndErrIndex(failedvals.getErrstat(), failedvals.getErrindex(),resource);
            }
        }
        else // timeout error or general error
        {
           setErrstatAndErrIndex(failedvals.getErrstat(), failedvals.getErrindex(),resource);
        }
    }



    /**
     * Replaces the varbind at the 0-based globalindex in the PDU's varbind Vector; an index out of
     * range is logged and otherwise ignored.
     */
    void setVarBind(SnmpVarBind varbind, int globalindex, SnmpPDU pdu)
    {
        snmpLog.trace("@@@@@ inside setVarBind @@@@@\n");
        try
        {
            pdu.getVariableBindings().setElementAt(varbind,globalindex);
        }
        catch(Exception e)
        {
            snmpLog.info(" error "+e);
        }

    }

    /**
     * Writes the error to the PDU unless errindex is above the resource's current errIndex,
     * storing errindex + 1 on both. Example: errIndex 3 and errindex 1 write 2; errindex 5 is
     * ignored; with errIndex 0 only errindex 0 or lower gets through.
     */
    void setErrstatAndErrindexForPdu(SnmpPDU pdu, int errstat, int errindex, AgentResource resource)
    {
        snmpLog.trace("@@@@@ inside setErrstatAndErrindexForPdu @@@@@\n");
        if(errindex > resource.errIndex) return;
        pdu.setErrstat(errstat);
        resource.errIndex = errindex + 1;
        pdu.setErrindex(errindex + 1);
    }

    /**
     * Keeps the earliest error: the first call, or any call whose 0-based errindex is below the
     * stored 1-based errIndex, replaces both the status and the index (stored as errindex + 1).
     * Example: stored 3; errindex 1 stores 2, errindex 2 keeps 3 but replaces the status, errindex
     * 3 is ignored.
     */
    void setErrstatAndErrIndex(int errstat, int errindex, AgentResource resource)
    {
        snmpLog.trace("@@@@@ inside setErrstatAndErrIndex @@@@@\n");
        if(resource.errIndex == 0)
        {
            resource.errIndex = errindex + 1;
            resource.errstat = errstat;
            return;
        }
        if(errindex < resource.errIndex)
        {
            resource.errIndex = errindex + 1;
            resource.errstat = errstat;
            return;
        } 
    }

    /**
     * Only the first non-zero status is kept; later calls leave it alone until the resource is
     * cleaned.
     */
    void setErrstat(int errstat, AgentResource resource)
    {
        snmpLog.trace("@@@@@ inside setErrstat @@@@@\n");
        if(resource.errstat == 0)
        {
            resource.errstat = errstat;
        }
    }

    /**
     * Same earliest-wins rule as setErrstatAndErrIndex, but the index is stored as given without
     * adding 1, and the status is not touched.
     */
    void setErrindex(int errindex, AgentResource resource)
    {
        snmpLog.trace("@@@@@ inside setErrindex @@@@@\n");
        if(resource.errIndex == 0)
        {
            resource.errIndex = errindex;
            return;
        }
        if(errindex < resource.errIndex)
        {
            resource.errIndex = errindex;
            return;
        }
    }

    /**
     * Replaces the value with an SnmpNull carrying the exception value, such as endOfMibView, and
     * leaves the OID as it is.
     */
    void setErrvalue(SnmpVarBind varbind, byte errvalue)
    {
        snmpLog.trace("@@@@@ inside setErrvalue @@@@@\n");
        varbind.setVariable(new SnmpNull(errvalue));
    }

    /**
     * Empties both holder tables and zeroes the error status and index so the next phase or
     * request starts fresh; setFailed and rollback are not touched here.
     */
    void cleanMultiVarbindListenerTable(AgentResource resource)
    {
        snmpLog.trace("@@@@@ inside cleanMultiVarbindListenerTable @@@@@\n");
        Enumeration keys = resource.multiVarBindListenerHolders.keys();
        while(keys.hasMoreElements())
        {
            VarBindRequestListenerHolder listenerHolder = (VarBindRequestListenerHolder)keys.nextElement();
            resource.multiVarBindListenerHolders.remove(listenerHolder);
        }
        resource.varBindListenerHolders.removeAllElements();
        resource.errstat = 0;
        resource.errIndex = 0;
    }

    public void setRollBackEnabled(boolean enabled)
    {
        snmpLog.trace("@@@@@ inside setRollBackEnabled @@@@@\n");
        // Read at the moment a multi-varbind Set is processed, so a change applies from the next
        // Set on.
        this.isRollBack = enabled;
    }

    /**
     * A null rootOid turns rewriting off; a non-null rootOid needs a non-null presentRoot because
     * the rewriting methods read it.
     */
    public void setRootOid(String rootOid,String presentRoot)
    {
        snmpLog.trace("@@@@@ inside setRootOid @@@@@\n");
        this.rootOid = rootOid;
        this.presentRoot = presentRoot;
    }
    /**
     * True when rootOid is set and the OID agrees with presentRoot over their common leading arcs.
     * Example: presentRoot .1.3.6.1.4.1.2 gives true for .1.3.6.1.4.1.2.7.1 and false for
     * .1.3.6.1.4.1.3; a shorter OID matching its start, such as .1.3, also gives true.
     */
    public boolean isRootOidChange(String oid)
    {
        snmpLog.trace("@@@@@ inside isRootOidChange @@@@@\n");
        if(rootOid != null)
        {
            if(compareToMinSize(utils.stringToIntArray(presentRoot),utils.stringToIntArray(oid)) == 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }

    }

//########################Logging mechanism#################################

    private Log snmpLog = null;

    /**
     * this method creates the Logger
     */

    private void createLogger()
    {
        try
        {
            // The field's initializer to null runs before the constructor body, so the logger set
            // here is not overwritten; on failure the stack trace is printed and snmpLog stays
            // null.
            this.snmpLog = LogFactory.getInstance("SNMP");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


//###################################################################################

    // compares only the common leading part of both arrays
    private int compareToMinSize(int[] one, int[] another)
    {
        // null sorts before any array. Arrays equal over the shorter length give 0, so one being a
        // prefix of the other counts as a match. Example: {1,3,6} against {1,3} gives 0.
        if(one == null) return -1;
        if(another == null) return 1;
        int minSize = getMinSize(one, another);

        for(int i = 0; i < minSize; i++)
        {
            if(one[i] > another[i])
            {
                return 1;
            }

            if(one[i] < another[i])
            {
                return  -1;
            }
        }
        return 0;

    }
    static int getMinSize(int[] one, int[] another)
    {
        return  ((one.length < another.length) ? one.length : another.length);
    }

    private void updateRespVarbindsForRootOid(SnmpPDU responsePdu)
    {
        // Rewrites, in place, each varbind whose OID string starts with presentRoot by swapping
        // that prefix for rootOid. Example: presentRoot ".1.3.6.1.4.1.2" and rootOid
        // ".1.3.6.1.4.1.9" turn ".1.3.6.1.4.1.2.1.0" into ".1.3.6.1.4.1.9.1.0".
        Vector varBinds = responsePdu.getVariableBindings();
        int size = varBinds.size();
        SnmpVarBind varbind = null;
        String presentOid = null;
        String changedOid = null;
        String subString = null;
        for(int i =0;i < size;i++)
        {
            varbind = (SnmpVarBind)(varBinds.elementAt(i));
            presentOid = (varbind.getObjectID()).toString();
            if(presentOid.startsWith(presentRoot))
            {
                subString = presentOid.substring(presentRoot.length(),presentOid.length());
                changedOid = rootOid + subString;
                varbind.setObjectID(new SnmpOID(changedOid));
            }
        }
    }
}
