/*
 * Keeps one proxy SnmpSession and one trap receiver SnmpSession in the store cache under fixed
 * keys, creating each on first use and opening it whenever it is found not alive. initSnmpStore
 * prepares the sessions the given store type needs, and the two getters return the same cached
 * instances, so either path may create them.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpSession;

public abstract class SnmpStore
extends BaseSnmpStore 
{
	protected SnmpStore() {
	}

	protected SnmpStore(String name) {
		super(name);
	}

	protected SnmpStore(int cxn) {
		super(cxn);
	}

	protected SnmpStore(String name, int cxn) {
		super(name, cxn);
	}

	/**
	 * Creates the session from getSnmpAPI() if it is absent; an open failure is ignored, so the
	 * returned session may not be alive.
	 */
	public SnmpSession getProxySession() {
		snmpLog.info("getting proxySession from cache.."); 
		SnmpSession mgr = (SnmpSession) cache.get("PROXY-SESSION");
		if (mgr == null) {
			SnmpAPI api = getSnmpAPI();
			mgr = new SnmpSession(api);
			mgr.setName("PROXY-SESSION-" + mgr.getName());
			cache.put("PROXY-SESSION", mgr);
		}
		if (!mgr.isAlive()) {
			try {
				mgr.open();
			}
			catch (Exception ex) {
			}
		}
		return mgr;
	}

	protected void initSnmpStore(SnmpStore store) {
		super.initSnmpStore(store);
		// Takes the API from the cache key "API" rather than through getSnmpAPI().
		SnmpAPI api = (SnmpAPI) cache.get("API");
		if (store instanceof SnmpProxy) {
			SnmpSession mgr = (SnmpSession) cache.get("PROXY-SESSION");
			if (mgr == null) {
				mgr = new SnmpSession(api);
				mgr.setName("PROXY-SESSION-" + mgr.getName());
				cache.put("PROXY-SESSION", mgr);
			}
			if (!mgr.isAlive()) {
				try {
					snmpLog.info("starting the proxy session...");
					mgr.open();
				}
				catch (Exception ex) {
				}
			}
		}
		// This check is independent of the proxy one, so a store that is both gets both sessions;
		// a failed receiver open here becomes IllegalStateException.
		if (store instanceof SnmpTrapReceiverService) {
			SnmpSession trapMgr = (SnmpSession) cache.get("RECEIVER-SESSION");
			if (trapMgr == null) {
				trapMgr = new SnmpSession(api);
				// The receiver session binds to oldPort whether it is created here or by
				// getTrapReceiverSession, and the cached instance is reused.
				trapMgr.setLocalPort(oldPort);
				trapMgr.setName("RECEIVER-SESSION-" + trapMgr.getName());
				cache.put("RECEIVER-SESSION", trapMgr);
			}
			if (!trapMgr.isAlive()) {
				try {
					snmpLog.trace("starting the receiver session...");
					trapMgr.open();
				}
				catch (Exception ex) {
					throw new IllegalStateException("unable to start the receiver session", ex);
				}
			}
		}
	}


	/**
	 * Same lazy creation as in initSnmpStore, but an open failure is ignored and the session is
	 * returned anyway.
	 */
	public SnmpSession getTrapReceiverSession() {
		snmpLog.info("getting TrapReceiverSession from cache.."); 
		SnmpSession trapMgr = (SnmpSession) cache.get("RECEIVER-SESSION");
		if (trapMgr == null) {
			SnmpAPI api = getSnmpAPI();
			trapMgr = new SnmpSession(api);
			trapMgr.setLocalPort(oldPort);
			trapMgr.setName("RECEIVER-SESSION-" + trapMgr.getName());
			cache.put("RECEIVER-SESSION", trapMgr);
		}
		if (!trapMgr.isAlive()) {
			try {
				trapMgr.open();
			}
			catch (Exception ex) {
			}
		}
		return trapMgr;
	}
}
