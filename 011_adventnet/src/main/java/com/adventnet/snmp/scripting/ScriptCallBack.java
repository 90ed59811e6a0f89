package com.adventnet.snmp.scripting;

import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Hands each PDU queued with addPdu to the script of the current parameters, in its own thread:
 * the script's command is started once per PDU and reads the PDU's variable bindings, one
 * "oid: value" a line, on its standard input.
 */
public class ScriptCallBack extends Thread
{
    Vector pdus = new Vector();
    ReadXMLParameters params;
    Object owner;

    public ScriptCallBack()
    {
        setDaemon(true);
    }

    /** owner: the window or task the PDUs come from. */
    public ScriptCallBack(Object owner)
    {
        this();
        this.owner = owner;
    }

    public synchronized void setxmlselectedFileParameters(ReadXMLParameters params)
    {
        this.params = params;
        notifyAll();
    }

    public synchronized void addPdu(SnmpPDU pdu)
    {
        pdus.addElement(pdu);
        notifyAll();
    }

    public void run()
    {
        while (true) {
            SnmpPDU pdu;
            String command;
            synchronized (this) {
                while (pdus.isEmpty() || params == null || params.getCommand() == null) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                pdu = (SnmpPDU) pdus.remove(0);
                command = params.getCommand();
            }
            try {
                Process p = new ProcessBuilder(command.trim().split("\\s+")).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
                try (OutputStream in = p.getOutputStream()) {
                    for (Enumeration en = pdu.getVariableBindings().elements(); en.hasMoreElements(); ) {
                        SnmpVarBind vb = (SnmpVarBind) en.nextElement();
                        in.write((vb.getObjectID() + ": " + vb.getVariable() + "\n").getBytes());
                    }
                }
                p.waitFor();
            } catch (Exception e) {
                System.err.println("Script " + command + ": " + e);
            }
        }
    }
}
