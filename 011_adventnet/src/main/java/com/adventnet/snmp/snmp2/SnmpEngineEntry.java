/*
 * Holds what is known about one SNMPv3 engine, identified either by a remote host and port or,
 * when it is a transport provider, by an engine name, together with its engine ID, boot count and
 * engine time. getHashKey and the static getKey overloads build the key that the engine table
 * stores the entry under. discoverEngineID and sendDiscoverMsg send an unauthenticated USM GET so
 * the engine reveals its ID. Engine time is extrapolated from the value last set plus the
 * wall-clock seconds since then.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.management.transport.TransportException;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;

public class SnmpEngineEntry implements Serializable {

	String remoteHost;
	int remotePort;
	String engineName = null;
	boolean transportProvider = false;
	byte[] engineID;
	private int engineTime;
	private int lastReceivedEngineTime;
	/**
	 * Wall-clock milliseconds at which engineTime was last set; 0 means it was never set, which
	 * makes getEngineTime return 0.
	 */
	private long localTime = 0L;
	private int engineBoots;

	SnmpEngineEntry() {
	}

	public SnmpEngineEntry(String engineName) {
		this.transportProvider = true;
		this.engineName = engineName;
		engineID = new byte[0];
	}

	public SnmpEngineEntry(String host, int port) {
		try {
			// Stores the resolved IP address so the field matches the key getKey builds; if a
			// security manager forbids the lookup, the name is kept as given.
			this.remoteHost = InetAddress.getByName(host).getHostAddress();
		} catch (UnknownHostException e) {
		} catch (java.lang.SecurityException syx) {
			this.remoteHost = host;
		}
		this.remotePort = port;
		engineID = new byte[0];
	}

	/**
	 * Copies only the identity fields of the entry's own mode, so a host-based copy has no engine
	 * name and a named copy has no host; the ID array is cloned, so changing one copy's bytes
	 * leaves the other alone.
	 */
	public SnmpEngineEntry copy() {
		SnmpEngineEntry copyEntry = new SnmpEngineEntry();
		if (!this.transportProvider) {
			copyEntry.remoteHost = this.remoteHost;
			copyEntry.remotePort = this.remotePort;
		} else {
			copyEntry.transportProvider = true;
			copyEntry.engineName = this.engineName;
		}
		if (this.engineID != null) {
			copyEntry.engineID = (byte[]) this.engineID.clone();
		}
		copyEntry.engineTime = this.engineTime;
		copyEntry.lastReceivedEngineTime = this.lastReceivedEngineTime;
		copyEntry.localTime = this.localTime;
		copyEntry.engineBoots = this.engineBoots;
		return copyEntry;
	}

	public synchronized void discoverEngineID(SnmpSession session) {
		boolean rpt = session.report_reportPDU;
		SnmpAPI api = null;
		Object key = null;
		// An engine that does not know the sender answers with a report carrying its ID, so
		// reports must be returned to syncSend as the response; the caller's setting is restored
		// on each return path below.
		session.report_reportPDU = true;
		api = session.getSnmpAPI();
		SnmpMessage msg = new Snmp3Message();
		msg.setMsgVersion(SnmpAPI.SNMP_VERSION_3);

		if (!this.transportProvider) {
			msg.pdu.setRemoteHost(this.remoteHost);
			msg.pdu.setRemotePort(this.remotePort);
			if (api.isV3DatabaseFlag()) {
				key = this.getKey(remoteHost, remotePort);
			}
		} else {
			if (api.isV3DatabaseFlag()) {
				key = this.getKey(engineName);
			}
			msg.pdu.setProtocolOptions(session.getProtocolOptions());
		}
		msg.pdu.setCommand(SnmpAPI.GET_REQ_MSG);
		msg.pdu.setSecurityModel(SnmpAPI.USM_SECURITY_MODEL);
		SnmpPDU resPDU = null;
		try {
			resPDU = session.syncSend(msg.pdu);
		} catch (SnmpException se) {
			session.report_reportPDU = rpt;
			return;
		}
		if (resPDU != null) {
			Snmp3Message msgRes = (Snmp3Message) resPDU.msg;
			// The ID comes from the security parameters of the reply; with no reply, the current
			// ID is left unchanged.
			engineID = msgRes.security.getEngineID();
			if (api.isV3DatabaseFlag()) {
				String engineIdStr = "";
				if (engineID != null) {
					engineIdStr = SnmpEngineTable.getByteString(engineID, 0,
							engineID.length);
				}
				// Only the ENGINEID column of the row with this key is updated; an SQL failure is
				// ignored, so the database keeps the old value.
				String queryString = (new StringBuffer(
						"UPDATE ENGINETABLE SET ENGINEID = '")).append(
						engineIdStr).append("' WHERE DBKEY = '").append(
						SnmpEngineTable.quote(key)).append("'").toString();
				try {
					((api.getSnmpEngine()).dbOps).updateDB(queryString);
				} catch (SQLException sqle) {
				}
			}
		}
		session.report_reportPDU = rpt;
	}

	public int getEngineBoots() {
		return this.engineBoots;
	}

	public byte[] getEngineID() {
		return engineID;
	}

	public String getEngineName() {
		return engineName;
	}

	public int getEngineTime() {
		if (this.localTime == 0L) {
			return 0;
		}
		// Adds the whole seconds elapsed since setEngineTime, e.g. engineTime 100 set 5500 ms ago
		// gives 100 + 5 = 105.
		return (int) ((System.currentTimeMillis() - this.localTime) / 1000L)
				+ this.engineTime;
	}

	public Object getHashKey() {
		if (!this.transportProvider) {
			return getKey(remoteHost, remotePort);
		} else {
			return getKey(engineName);
		}
	}

	static Object getKey(String engineName) {
		return engineName;
	}

	static Object getKey(String host, int port) {
		String tempHost = null;
		if (SnmpAPI.getSASClient() == null) {
			try {
				tempHost = InetAddress.getByName(host).getHostAddress();
			} catch (UnknownHostException unx) {
			} catch (SecurityException unx) {
			}
		} else {
			try {
				tempHost = SnmpAPI.getSASClient().getHostAddress(host, 2000);
			} catch (TransportException tex) {
			}
		}
		if (tempHost != null) {
			host = tempHost;
		}
		StringBuffer temp = new StringBuffer(host);
		temp.append("##");
		temp.append(new Integer(port).toString());
		return temp.toString();
	}

	public int getLatestReceived() {
		return this.lastReceivedEngineTime;
	}

	public long getLocalTime() {
		return this.localTime;
	}

	public String getRemoteHost() {
		return remoteHost;
	}

	public int getRemotePort() {
		return remotePort;
	}

	int hash(String engineName) {
		return engineName.hashCode();
	}

	static int hash(String host, int port) {
		StringBuffer temp = new StringBuffer(host);
		temp.append(port);
		return temp.toString().hashCode();
	}

	public int hashCode() {
		if (!this.transportProvider) {
			return hash(remoteHost, remotePort);
		} else {
			return hash(engineName);
		}
	}

	/**
	 * Sends the same discovery request without waiting; report delivery is off during the send,
	 * and the result is the request ID from session.send, or -1 when sending throws. This method
	 * does not read the reply.
	 */
	public synchronized int sendDiscoverMsg(SnmpSession session) {
		boolean rpt = session.report_reportPDU;
		session.report_reportPDU = false;
		SnmpMessage msg = new Snmp3Message();
		msg.setMsgVersion(SnmpAPI.SNMP_VERSION_3);
		if (!transportProvider) {
			msg.pdu.setRemoteHost(this.remoteHost);
			msg.pdu.setRemotePort(this.remotePort);
		} else {
			msg.pdu.setProtocolOptions(session.getProtocolOptions());
		}
		msg.pdu.setCommand(SnmpAPI.GET_REQ_MSG);
		msg.pdu.setSecurityModel(SnmpAPI.USM_SECURITY_MODEL);
		int reqId = 0;
		try {
			reqId = session.send(msg.pdu);
		} catch (SnmpException se) {
			session.report_reportPDU = rpt;
			return -1;
		}
		session.report_reportPDU = rpt;
		return reqId;
	}

	public void setEngineBoots(int engineBoots) {
		this.engineBoots = engineBoots;
	}

	public void setEngineID(byte[] id) {
		engineID = id;
	}

	public void setEngineTime(int engineTime) {
		this.engineTime = engineTime;
		// Stamps the moment of setting so getEngineTime can count on from it.
		this.localTime = System.currentTimeMillis();
	}

	public void setLatestReceived(int eTime) {
		this.lastReceivedEngineTime = eTime;
	}

	public void setLocalTime(long time) {
		this.localTime = time;
	}

}
