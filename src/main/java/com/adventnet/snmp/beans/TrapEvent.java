package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.MibTrap;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.EventObject;

/**
 * The event that is generated when a trap is received by {@link com.adventnet.snmp.beans.SnmpTrapReceiver SnmpTrapReceiver}.
 * TrapEvent contains different accessor methods for various fields of a trap. This will enable the customers to obtain
 * data of interest from the received trap. This class also provides the facility to obtain
 * detailed information of the corresponding MIB definition of the trap. 
 * <p>
 * Refer to {@link TrapListener TrapListener} for an example usage of this class.
 * @see com.adventnet.snmp.beans.SnmpTrapReceiver
 * @see TrapListener
 */
public class TrapEvent extends EventObject {
    SnmpPDU pdu;
    String error;

    public TrapEvent(Object source) {
        super(source);
    }

    /**
     * Create a trap notification event object.   
     @param source The object on which the Event initially occurred.
     @param pdu The trap PDU received.
    */
    public TrapEvent(Object source, SnmpPDU pdu) {
        super(source);
        this.pdu = pdu;
    }

    public TrapEvent(Object source, SnmpPDU pdu, String error) {
        super(source);
        this.pdu = pdu;
        this.error = error;
    }

    /**
     * Gets an OID (Object Identifier) from the varbind list of the trap. 
     @param index The varbind index.
     @return The object ID as a string. The OID converted to a name format depending on 
     whether a <code>MibModule</code> or <code>FastMibModule</code> object has been used in 
     the <code>SnmpTrapReceiver</code>. This method returns <code>null</code> if the object ID is
     unavailable.
    */
    public String getObjectID(int index) {
        if (pdu == null) {
            return null;
        }
        SnmpOID oid = pdu.getObjectID(index);
        if (oid == null) {
            return null;
        }
        // Without an SnmpTrapReceiver source (or with none at all), the OID falls back to its
        // plain dotted string with no MIB name lookup.
        if (getSource() instanceof SnmpTrapReceiver) {
            SnmpTrapReceiver mgr = (SnmpTrapReceiver) getSource();
            if (mgr != null) {
                return mgr.getMibOperations().toString(oid);
            }
        }
        return oid.toString();
    }

    /**
     * Gets the variable value from a specific index of the varbind list. 
     @param index The varbind index.
     @return The variable value for the index as a string. The variable value is
     converted to a name format depending on whether a <code>MibModule</code> or 
     <code>FastMibModule</code> has been used in <code>SnmpTrapReceiver</code>. 
     This method returns <code>null</code> if the varbind is unavailable.
    */
    public String getVariable(int index) {
        if (pdu == null) {
            return null;
        }
        SnmpVar var = pdu.getVariable(index);
        if (var == null) {
            return null;
        }
        if (getSource() instanceof SnmpTrapReceiver) {
            SnmpTrapReceiver mgr = (SnmpTrapReceiver) getSource();
            if (mgr != null) {
                // The variable and its OID are both read again at the same index, so the MIB
                // operations can format the value using the type of the object it belongs to.
                return mgr.getMibOperations().toString(pdu.getVariable(
                                                           index), pdu.getObjectID(index));
            }
        }
        return var.toString();
    }

    /**   
     * Gets the trap details from the corresponding MIB definition file. 
     @return The trap MIB Definition as a MibTrap object.
     The MIB operations corresponding to <code>SnmpTrapReceiver</code> are 
     used to return the detailed trap MIB declaration. This method returns null if the trap definition 
     is not found in the MIB file.    
     @see com.adventnet.snmp.mibs.MibTrap
    */
    public MibTrap getTrapDefinition() {
        if (pdu == null) {
            return null;
        }
        if (getSource() instanceof SnmpTrapReceiver) {
            SnmpTrapReceiver src = (SnmpTrapReceiver) getSource();
            if (src == null) {
                return null;
            }
            // The lookup uses the v1 trap fields (enterprise, generic and specific type), so it
            // only finds traps declared with those three values.
            MibTrap trap = src.getMibOperations().getMibTrap(pdu.
                getEnterprise(), pdu.getTrapType(), pdu.getSpecificType());
            return trap;
        }
        return null;
    }

    /**   
     * Gets the SNMPv2c notification details from the corresponding MIB definition file. 
     @return The MIB Definition of a SNMPv2c notification as a MibNode object.
     The MIB operations corresponding to <code>SnmpTrapReceiver</code> are 
     used to return the notification MIB declaration. This method returns null if the notification 
     definition is not found in the MIB file.    
    */

    public MibNode getNotificationDefinition(){
        if (pdu == null) return null;
        // Index 1 is read as the notification OID, on the assumption that the varbind at index 0
        // holds sysUpTime as in a v2 trap.
        SnmpVarBind varbind=pdu.getVariableBinding(1);
        if (getSource() instanceof SnmpTrapReceiver) {
            SnmpTrapReceiver source=(SnmpTrapReceiver)getSource();
            if (varbind==null||source==null) return null;
            // A varbind whose value is not an OID cannot name a notification, so the method
            // returns null.
            if (varbind.getVariable() instanceof SnmpOID) {
                SnmpOID oid=(SnmpOID)varbind.getVariable();
                MibNode node=source.getMibOperations().getMibNode(oid);
                MibOperations mibOperations=source.getMibOperations();
                if (node!=null){ 
                    Enumeration modules=mibOperations.getMibModules();
                    // A node is returned only if some loaded module declares a notification with
                    // its label; a plain object node with a matching OID is not enough.
                    while(modules.hasMoreElements()) {
                        MibModule module=(MibModule)modules.nextElement();
                        if (module.getMibNotification(node.getLabel())!=null) return node;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Gets the trap PDU.
     @return The <b>SnmpPDU</b> object of the trap received.
    */
    public SnmpPDU getTrapPDU() {
        return pdu;
    }

    /** 
     * Gets the IP address of the remote host from which the trap was sent.
     @return The IP address of the remote host as string in the dotted notation.  
     This method returns <code>null</code> if the remote host's IP address cannot be obtained.
    */
    public String getRemoteHost() {
        if (pdu == null) {
            return null;
        }
        String rhost = null;
        // TCP transport records the peer in its protocol options, while other transports keep it
        // on the PDU itself.
        if (pdu.getProtocolOptions() instanceof TcpProtocolOptionsImpl) {
            TcpProtocolOptionsImpl tcpOptions = (TcpProtocolOptionsImpl)pdu.
                getProtocolOptions();
            rhost = tcpOptions.getRemoteHost();
        } else {
            rhost = pdu.getRemoteHost();
        }
        if (rhost != null) {
            return rhost;
        }
        // When no host name string is available, the address the packet came from is used as a
        // last resort.
        InetAddress inet = pdu.getAddress();
        if (inet != null) {
            return inet.getHostAddress();
        } else {
            return null;
        }
    }

    /** 
     * Gets the port number of the remote host from which the trap was sent.
     @return The port number of the remote host from which the trap was received.
     This method returns -1 if the remote host's port number cannot be obtained.
    */
    public int getRemotePort() {
        if (pdu == null) {
            return -1;
        }
        return pdu.getRemotePort();
    }

    /** 
     * Gets the request ID.
     @return The request ID.
    */
    public int getReqid() {
        if (pdu == null) {
            return -1;
        }
        return pdu.getReqid();
    }

    /**
     * Gets the enterprise OID of the trap.
     @return The enterprise OID of the trap as a string.
     The OID converted to a name format depending on whether a <code>MibModule</code> or 
     <code>FastMibModule</code> has been used with the <code>SnmpTrapReceiver</code>. This method
     returns <code>null</code> if the trap PDU is unavailable.
    */
    public String getEnterprise() {
        if (pdu == null) {
            return null;
        }
        SnmpOID ent = pdu.getEnterprise();
        if (getSource() instanceof SnmpTrapReceiver) {
            SnmpTrapReceiver mgr = (SnmpTrapReceiver) getSource();
            if (mgr != null) {
                return mgr.getMibOperations().toString(pdu.getEnterprise());
            }
        }
        // This fallback assumes the PDU has an enterprise OID; a PDU without one throws a
        // NullPointerException here.
        return ent.toString();
    }

    /**
     * Gets the IP address of the remote host sending the trap.
     @return The address of the remote host from which the trap was sent. This is the address
     obtained from the trap PDU, or the remote host if the PDU carries no agent address.
     This method returns null if the address is unavailable.
    */
    public String getAgentAddress() {
        if (pdu == null) {
            return null;
        }
        // The agent address carried inside the trap wins over the transport sender, which may be a
        // relay rather than the originating agent.
        String address = pdu.getAgentAddr();
        if (address != null) { 
            return address;
        }
        return getRemoteHost();
    }

    /**
     * Gets the trap type.
     @return The trap type. Possible values are 0, 1, 2, 3, 4, 5, 6.
    */
    public int getTrapType() {
        if (pdu == null) {
            return -1;
        }
        return pdu.getTrapType();
    }

    /**
     * Gets the specific trap type.
     @return The specific trap type. 
    */
    public int getSpecificType() {
        if (pdu == null) {
            return -1;
        }
        return pdu.getSpecificType();
    }

    /**
     * Gets the 'sysUpTime' of the agent that sent the trap.
      @return The value of the 'sysUpTime' object of the agent that sent the trap.
    */
    public long getUpTime() {
        if (pdu == null) {
            return -1;
        }
        return pdu.getUpTime();
    }

    /**
     * Gets the Community name used to send the request.
     @return The community name used while sending the request.
    */
    public String getCommunity() {
        if (pdu == null) {
            return null;
        }
        return pdu.getCommunity();
    }

    /**
     * Get Version value.
     @return The version number of the trap PDU, or -1 if the PDU is unavailable.
    */
    public int getVersion() {
        if (pdu == null) {
            return -1;
        }
        return pdu.getVersion();
    }

    /**
     * Returns 0 if the source is not an SnmpTrapReceiver or its session cannot be reached, because
     * any exception here is swallowed.
     */
    int getLocalPort() {
        try {
            SnmpTrapReceiver mgr = (SnmpTrapReceiver) getSource();
            return mgr.session.getLocalPort();

        } catch (Exception e) {
        }
        return 0;
    }

}
