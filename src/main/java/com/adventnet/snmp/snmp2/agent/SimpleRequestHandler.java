package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.common.UpdateListener;
import com.adventnet.utils.agent.utils;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The base of the request handlers: a handler serves the OID getOidRep() and
 * the sub-identifiers getSubidList() under it. Registered through
 * addRegistrationListener, it gets the varbinds of each request for its
 * subtree, one at a time, with the tree cell each varbind reached; a varbind
 * that fails is reported by throwing AgentSnmpException.
 */
public abstract class SimpleRequestHandler implements VarBindRequestListener
{
    /** Told to write the table to its file after a SET (when writeEachTime is on). */
    protected UpdateListener listener = null;

    /**
     * On by default, so a handler given an update listener writes its file after every successful
     * SET unless this is turned off.
     */
    private boolean writeEachTime = true;

    private RegistrationListener registrationListener = null;

    /**
     * The OID this handler registers at.
     */
    public abstract int[] getOidRep();

    /**
     * The sub-identifiers under getOidRep() that this handler serves.
     */
    protected abstract int[] getSubidList();

    /**
     * Registers this handler with the agent's request dispatcher (at most once).
     */
    public void addRegistrationListener(RegistrationListener registrationListener)
    {
        // A second registration, or a null dispatcher, is ignored. To register with another
        // dispatcher, removeRegistrationListener must run first.
        if (this.registrationListener != null || registrationListener == null)
        {
            return;
        }
        this.registrationListener = registrationListener;
        String oid = utils.intArrayToString(getOidRep());
        registrationListener.registrationPerformed(new RegistrationEvent(this, oid.trim(), getSubidList(), "modify"));
    }

    /**
     * Takes this handler's registration back.
     */
    public void removeRegistrationListener(RegistrationListener registrationListener)
    {
        // Only the dispatcher this handler registered with can take it back. Any other dispatcher,
        // or null, is ignored.
        if (this.registrationListener == null || !this.registrationListener.equals(registrationListener))
        {
            return;
        }
        String oid = utils.intArrayToString(getOidRep());
        registrationListener.registrationPerformed(new RegistrationEvent(this, oid.trim(), getSubidList(), "remove"));
        // Cleared only after the "remove" event is sent, so the handler can register again
        // afterwards.
        this.registrationListener = null;
    }

    /**
     * The handler's MIB variables by name; null for a handler that keeps none.
     */
    public Hashtable getObjectHash()
    {
        return null;
    }

    public void addUpdateListener(UpdateListener listener)
    {
        this.listener = listener;
    }

    public void removeUpdateListener()
    {
        this.listener = null;
    }

    public void setWriteEachTime(boolean writeEachTime)
    {
        this.writeEachTime = writeEachTime;
    }

    public boolean isWriteEachTime()
    {
        return writeEachTime;
    }

    public void getRequest(VarBindRequestEvent event) throws AgentSnmpException
    {
        processGetRequest(event.getVarBindList(), event.getLeafNodes(), event);
    }

    public void getNextRequest(VarBindRequestEvent event, AgentResource resource) throws AgentSnmpException
    {
        processGetNextRequest(event.getVarBindList(), event.getLeafNodes(), event);
    }

    public void setRequest(VarBindRequestEvent event) throws AgentSnmpException
    {
        processSetRequest(event.getVarBindList(), event.getLeafNodes(), event);
        // The file is written only for a SET that is not a rollback and left no failed varbind. A
        // null failed list counts as none.
        if (writeEachTime && listener != null && !event.isRollback()
            && (event.getFailedList() == null || event.getFailedList().isEmpty()))
        {
            listener.writeIntoFile();
        }
    }

    /**
     * Hands each varbind with its cell to processGetRequest; the failures go to
     * the event's failed list with the varbind's position.
     */
    protected void processGetRequest(Vector varbinds, Vector leafNodes, VarBindRequestEvent event)
    {
        // A new vector for each request. It is handed to the event even when empty, and empty
        // means every varbind succeeded.
        Vector failures = new Vector();
        for (int i = 0; i < varbinds.size(); i++)
        {
            try
            {
                processGetRequest((SnmpVarBind) varbinds.elementAt(i), leafNode(leafNodes, i), event);
            }
            catch (AgentSnmpException e)
            {
                // The position i ties the failure to its varbind. The remaining varbinds are still
                // processed.
                failures.addElement(new VarBindAndFailure(e, i));
            }
        }
        event.setFailedList(failures);
    }

    protected void processGetNextRequest(Vector varbinds, Vector leafNodes, VarBindRequestEvent event)
    {
        Vector failures = new Vector();
        for (int i = 0; i < varbinds.size(); i++)
        {
            try
            {
                processGetNextRequest((SnmpVarBind) varbinds.elementAt(i), leafNode(leafNodes, i), event);
            }
            catch (AgentSnmpException e)
            {
                failures.addElement(new VarBindAndFailure(e, i));
            }
        }
        event.setFailedList(failures);
    }

    protected void processSetRequest(Vector varbinds, Vector leafNodes, VarBindRequestEvent event)
    {
        Vector failures = new Vector();
        for (int i = 0; i < varbinds.size(); i++)
        {
            try
            {
                processSetRequest((SnmpVarBind) varbinds.elementAt(i), leafNode(leafNodes, i), event);
            }
            catch (AgentSnmpException e)
            {
                failures.addElement(new VarBindAndFailure(e, i));
            }
        }
        event.setFailedList(failures);
    }

    /**
     * Answers one GET varbind; a handler that serves GET overrides it.
     */
    protected void processGetRequest(SnmpVarBind varbind, AgentNode node, VarBindRequestEvent event) throws AgentSnmpException
    {
        AgentUtil.throwNoSuchInstance(event.getVersion());
    }

    /**
     * Answers one GET-NEXT varbind by setting the next OID and its value.
     */
    protected void processGetNextRequest(SnmpVarBind varbind, AgentNode node, VarBindRequestEvent event) throws AgentSnmpException
    {
        AgentUtil.throwNoNextObject();
    }

    /**
     * Sets one varbind; a handler with writable objects overrides it.
     */
    protected void processSetRequest(SnmpVarBind varbind, AgentNode node, VarBindRequestEvent event) throws AgentSnmpException
    {
        AgentUtil.throwNotWritable(event.getVersion());
    }

    private static AgentNode leafNode(Vector leafNodes, int i)
    {
        // Gives null when the list is missing or shorter than the varbinds, so overriding methods
        // must accept a null node.
        return (leafNodes != null && i < leafNodes.size()) ? (AgentNode) leafNodes.elementAt(i) : null;
    }
}
