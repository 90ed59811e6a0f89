/*
 * Sits between a trap source and its listeners: each trap received goes through convertTrap, and
 * the result is delivered to every registered TrapListener in registration order. convertTrap
 * rebuilds an SNMPv2c or SNMPv3 notification as an SNMPv1 trap PDU when its first binding matches
 * the SnmpTarget.upTime prefix with a Timeticks value and its second matches
 * SnmpTarget.snmpTrapOid with an OID value. Other traps are passed on unconverted, and compare
 * performs the OID prefix tests.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class to take incoming SNMPv2c/SNMPv3 notifications and convert them into
 * SNMPv1 style traps before passing them on to the registered listeners.
 */

public class NotificationAdaptor implements TrapListener {
    public void receivedTrap(TrapEvent evt) {
        // Converted once, so every listener receives the same event object.
        TrapEvent evt2 = convertTrap(evt);

        Enumeration e = listeners.elements();
        while (e.hasMoreElements()) {
            ((TrapListener) e.nextElement()).receivedTrap(evt2);
        }
    }

    /**
     * A listener added twice is called twice per trap, and removeTrapListener takes out only its
     * first occurrence.
     */
    Vector listeners = new Vector ();

    public void addTrapListener(TrapListener ml) {
        listeners.addElement(ml);
    }

    public void removeTrapListener(TrapListener ml) {
        listeners.removeElement(ml);
    }

    protected TrapEvent convertTrap(TrapEvent ev) {
        SnmpPDU pdu = ev.getTrapPDU();
        SnmpPDU newPdu = null;

        Vector v = pdu.getVariableBindings();
        int len = v.size();
        SnmpVar var = null;
        int[] oid = null;

        // An SNMPv1 PDU needs no conversion. An empty binding list has nothing to map.
        if ((pdu.getVersion() == SnmpAPI.SNMP_VERSION_1) || len == 0)
            return ev;
        int[] ut = SnmpTarget.upTime;
        // This is a prefix test, so upTime followed by an instance arc also matches. On a mismatch
        // newPdu stays null and the method ends by returning ev.
        if (compare(pdu.getObjectID(0).toIntArray(), ut, ut.length)) {
            var = pdu.getVariable(0);
            if (!(var instanceof SnmpTimeticks)) {
                // A non-Timeticks uptime yields a new event that wraps the same, unconverted PDU.
                return new TrapEvent(ev.getSource(), pdu);
            } else {
                newPdu = new SnmpPDU();
                newPdu.setCommand(SnmpAPI.TRP_REQ_MSG);
                newPdu.setReqid(pdu.getReqid());
                // Only v3 carries a message ID and context to copy; a v2c PDU skips this.
                if (pdu.getVersion() == SnmpAPI.SNMP_VERSION_3) {
                    int msgid = ((Snmp3Message) pdu.getMsg()).getMsgID();
                    ((Snmp3Message) newPdu.getMsg()).setMsgID(msgid);
                    newPdu.setContextName(pdu.getContextName());
                    newPdu.setContextID(pdu.getContextID());
                }
                newPdu.setRemoteHost(pdu.getRemoteHost());

                // If copying the address fails, the exception is ignored and conversion continues
                // without it.
                try {
                    newPdu.setAddress(pdu.getAddress());
                } catch (Exception esx) {
                }
                newPdu.setRemotePort(pdu.getRemotePort());

                // Bindings are copied from index 1 on, so the uptime binding becomes the PDU's
                // upTime field, while the snmpTrapOID binding and all payload bindings stay in the
                // list.
                Vector varb = (Vector) pdu.getVariableBindings().clone();
                int sz = varb.size();
                for (int i = 1; i < sz; i++)
                    newPdu.addVariableBinding((SnmpVarBind) varb.elementAt(i));
                newPdu.setUpTime(((SnmpTimeticks) var).longValue());
            }
        }

        int[] osysoid = SnmpTarget.snmpTrapOid;
        // The newPdu null test skips this block when the first binding did not match.
        if (newPdu != null && compare(pdu.getObjectID(1).toIntArray(), osysoid, osysoid.length)) {
            var = pdu.getVariable(1);
            if (!(var instanceof SnmpOID))
                return ev;
            else {
                int[] oel = SnmpTarget.genericTrap;
                oid = ((SnmpOID) var).toIntArray();
                // For a standard trap, the OID is genericTrap plus one arc and the v1 generic type
                // is that arc minus one: an OID ending in 1 gives type 0, one ending in 5 gives
                // type 4. A longer OID under genericTrap leaves setTrapType uncalled.
                if (compare(oel, oid, oel.length)) {
                    if (oid.length == oel.length + 1) {
                        newPdu.setTrapType(oid[oid.length - 1] - 1);
                    }
                } else { //enterprise specific
                    // The last arc becomes the specific type, and the enterprise is the OID
                    // without that arc and without a 0 arc just before it. Both 1.3.6.1.4.1.9.0.7
                    // and 1.3.6.1.4.1.9.7 give enterprise 1.3.6.1.4.1.9 and specific type 7.
                    newPdu.setTrapType(6);
                    int[] ent;
                    if (oid[oid.length - 2] == 0)
			ent = new int[oid.length - 2];
		    else
			ent = new int[oid.length - 1];
                    System.arraycopy(oid, 0, ent, 0, ent.length);
                    newPdu.setEnterprise(new SnmpOID(ent));
                    newPdu.setSpecificType(oid[oid.length - 1]);
                }
                    // Assume that agent address is the remote IP address
                try {
                    newPdu.setAgentAddress(
                        InetAddress.getByName(pdu.getRemoteHost()));
                } catch (SecurityException es) {
                    try {
                        newPdu.setAgentAddress(InetAddress.getByName("0.0.0.0"));
                    } catch (Exception ex) {}
                } catch (java.net.UnknownHostException e) {
                    try {
                        newPdu.setAgentAddress(InetAddress.getByName("0.0.0.0"));
                    } catch (Exception ex) {}
                }
                return new TrapEvent(ev.getSource(), newPdu);
            }
        }
        // Also returned when the second binding is not snmpTrapOid; in that case the partly built
        // newPdu is dropped.
        return ev;
    }

    /**
     * True when both arrays have at least length arcs and their first length arcs are equal.
     * Length 0 always matches, and arcs beyond length are not compared.
     */
    boolean compare(int[] eol, int[] trapOid, int length) {
        int eolLength = eol.length;
        int trapOidLength = trapOid.length;
        if (eolLength < length || trapOidLength < length)
            return false;

        for (int i = 0; i < length; i++) {
            if (eol[i] != trapOid[i])
                return false;
        }
        return true;
    }
}
