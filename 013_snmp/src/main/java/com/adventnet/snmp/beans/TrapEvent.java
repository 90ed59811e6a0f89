package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibTrap;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;

import java.net.InetAddress;
import java.util.EventObject;

/**
 * This class notifies the <code>TrapListeners</code> of the
 * <code>SnmpTrapReceiver</code> by calling <code>receivedTrap()</code>
 * method with the respective <code>TrapEvent</code> as the parameter. These
 * <code>TrapListeners</code> can then use the notified <code>TrapEvent</code>
 * to display the details of the trap packet. This uses the <code>SnmpPDU
 * </code> returned by the <code>SnmpAPI</code>.<br>
 * 
 * <P> <code>TrapEvent</code> is notified to listeners when trap is received.
 * <br>
 */
public class TrapEvent extends EventObject {
    SnmpPDU pdu;
    String error;

    /**
     * Creates a new trap event.
     * 
     * @param src
     *            object that generated this event.
     */
    public TrapEvent(Object src) {
        super(src);
    }

    /**
     * Creates a new trap event that records the respective <code>SnmpPDU</code>
     * of the trap packet and its source.
     * 
     * @param src
     *            contains the <code>SnmpTrapReceiver</code> object.
     * @param pdu
     *            the <code>SnmpPDU</code> of the respective trap packet.
     */
    public TrapEvent(Object src, SnmpPDU pdu) {
        super(src);
        this.pdu = pdu;

    }

    /**
     * Creates a new trap event that records the respective trap
     * <code>SnmpPDU</code> together with an error string.
     * 
     * @param src
     *            object that generated this event.
     * @param pdu
     *            the <code>SnmpPDU</code> of the respective trap packet.
     * @param error
     *            the error string when trap is not received.
     */
    public TrapEvent(Object src, SnmpPDU pdu, String error) {
        super(src);
        this.pdu = pdu;
        this.error = error;
    }

    /**
     * Retrieves the agent address from which the trap is received.
     * 
     * @return the agent address returned by the trap.
     */
    public String getAgentAddress() {
        // Falls back to the remote host when the PDU has no agent address.
        if (pdu == null)
            return null;
        String addr = pdu.getAgentAddr();
        if (addr != null) {
            return addr;
        }
        return getRemoteHost();
    }

    /**
     * Retrieves the community string of the trap.
     * 
     * @return the community string from which the trap is received.
     */
    public String getCommunity() {
        if (pdu == null)
            return null;
        return pdu.getCommunity();
    }

    /**
     * Retrieves the manufacturer details of the agent that sent the trap.
     * 
     * @return the manufacturer details of the agent that sent the trap.
     */
    public String getEnterprise() {
        if (pdu == null)
            return null;
        String enterpriseStr;
        SnmpOID enterpriseOID = pdu.getEnterprise();
        // When the source is an SnmpTrapReceiver, the OID is shown through its MibOperations,
        // using names from the loaded MIBs.
        if (getSource() instanceof SnmpTrapReceiver) {
            SnmpTrapReceiver trapReceiver = (SnmpTrapReceiver) getSource();
            // Always true after the instanceof check.
            if (trapReceiver != null)
                return trapReceiver.getMibOperations().toString(
                        pdu.getEnterprise());
        }
        // Throws NullPointerException if the PDU has no enterprise OID and the source is not a
        // receiver.
        enterpriseStr = enterpriseOID.toString();
        return enterpriseStr;

    }

    /**
     * Retrieves the respective object id.
     * 
     * @param index
     *            the index of the SNMP object identifier for which the value
     *            has to be retrieved.
     * 
     * @return the respective <code>oid</code> for which the value
     *         has to be retrieved.
     */
    public String getObjectID(int index) {
        if (pdu == null)
            return null;
        String err = null;
        String oidStr;
        SnmpOID oid = pdu.getObjectID(index);
        if (oid == null) {
            return err;
        }
        if (getSource() instanceof SnmpTrapReceiver) {
            SnmpTrapReceiver trapReceiver = (SnmpTrapReceiver) getSource();
            if (trapReceiver != null)
                return trapReceiver.getMibOperations().toString(oid);
        }
        oidStr = oid.toString();
        return oidStr;
    }

    /**
     * Retrieves the remote host for which the trap is received.
     * 
     * @return the remote host from which the trap is received.
     */
    public String getRemoteHost() {
        if (pdu == null)
            return null;
        // Prefers the host name, then the numeric address, and returns null if neither is present.
        String host = pdu.getRemoteHost();
        if (host != null) {

            return host;
        }
        InetAddress addr = pdu.getAddress();
        if (addr != null) {

            return addr.getHostAddress();
        }
        return null;
    }

    /**
     * Retrieves the remote port from which the trap is received.
     * 
     * @return the remote port from which the trap is received.
     */
    public int getRemotePort() {
        // -1 marks an absent PDU in every int-returning getter.
        if (pdu == null)
            return -1;
        return pdu.getRemotePort();
    }

    /**
     * Retrieves the request identifier to differentiate between the SNMP trap
     * packets.
     * 
     * @return the putative request identifier used to differentiate between all
     *         simultaneous requests.
     */
    public int getReqid() {
        if (pdu == null)
            return -1;
        return pdu.getReqid();
    }

    /**
     * Retrieves the specific ID of the generic trap packet.
     * 
     * @return returns he specific ID of the trap packet.
     */
    public int getSpecificType() {
        if (pdu == null)
            return -1;
        return pdu.getSpecificType();
    }

    /**
     * Retrieves the respective trap definition which is present in the SNMP MIB
     * module. If source of this <code>TrapEvent</code> is a
     * <code>SnmpTrapReceiver</code> then the trap is interpreted and
     * retrieved from the <code>MibOperations</code>.
     * 
     * @return the trap definition of the trap packet received
     */
    public MibTrap getTrapDefinition() {
        // Like the other getters, returns null when there is no PDU.
        if (pdu == null)
            return null;
        if (getSource() instanceof SnmpTrapReceiver) {
            SnmpTrapReceiver trapReceiver = (SnmpTrapReceiver) getSource();
            if (trapReceiver == null)
                return null;
            return trapReceiver.getMibOperations().getMibTrap(
                    pdu.getEnterprise(), pdu.getTrapType(),
                    pdu.getSpecificType());
        }
        return null;
    }

    /**
     * Retrieves the originating trap <code>SnmpPDU</code> object on the port.
     * 
     * @return the <code>SnmpPDU</code> object of the trap packet.
     */
    public SnmpPDU getTrapPDU() {
        return pdu;
    }

    /**
     * Retrieves the generic trap type.
     * 
     * @return the generic trap type.
     */
    public int getTrapType() {
        if (pdu == null)
            return -1;
        return pdu.getTrapType();
    }

    /**
     * Retrieves the time since the agent has been active.
     * 
     * @return the time between installation of agent and creation of trap,
     *         or -1 if there is no PDU.
     */
    public long getUpTime() {
        if (pdu == null)
            return -1;
        return pdu.getUpTime();
    }

    /**
     * Retrieves the respective values stored inside the numbered variable.
     * 
     * @param index
     *            the index from which the value stored inside the variable is
     *            retrieved.
     * 
     * @return the value stored inside the variable which is numbered by index.
     */
    public String getVariable(int index) {
        if (pdu == null)
            return null;
        SnmpVar var = pdu.getVariable(index);
        if (var == null) {
            return null;
        }
        if (getSource() instanceof SnmpTrapReceiver) {
            SnmpTrapReceiver trapReceiver = (SnmpTrapReceiver) getSource();
            // Passes the OID as well so the value is formatted by that object's MIB syntax.
            if (trapReceiver != null)
                return trapReceiver.getMibOperations().toString(
                        pdu.getVariable(index), pdu.getObjectID(index));
        }
        return var.toString();
    }

    /**
     * This is used to retrieve the version of the trap packet.
     * 
     * @return the version of the trap packet.
     */
    public int getVersion() {
        if (pdu == null)
            return -1;
        return pdu.getVersion();

    }
}
