package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.mibs.MibOperations;

import java.util.Hashtable;

/**
 * One store of named objects shared by every agent, trap service and store in
 * the program (the API, the sessions, flags); BaseSnmpStore creates and clears it.
 */
public class Cache
{
    protected static Hashtable cache = null;

    public Object getFromCache(String key)
    {
        // The field is read once into a local, so it cannot turn null between the check and the
        // lookup.
        Hashtable c = cache;
        return (c == null) ? null : c.get(key);
    }

    public void putInCache(String key, Object value)
    {
        // Creation is locked so two first puts cannot each build a table and lose the other's
        // entries; the put itself runs outside the lock on the Hashtable.
        synchronized (Cache.class)
        {
            if (cache == null)
            {
                cache = new Hashtable();
            }
        }
        cache.put(key, value);
    }

    public Object removeFromCache(String key)
    {
        Hashtable c = cache;
        return (c == null) ? null : c.remove(key);
    }

    /** The MIB operations shared in the store, or null. */
    public MibOperations getMibOperations()
    {
        return (MibOperations) getFromCache("MIBS");
    }

    public void setMibOperations(MibOperations mibOps)
    {
        putInCache("MIBS", mibOps);
    }
}
