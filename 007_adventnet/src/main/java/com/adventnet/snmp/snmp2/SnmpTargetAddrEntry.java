package com.adventnet.snmp.snmp2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Vector;

/**
 * This class holds transport domain and transport address information
 * for a management target.  It is used in conjunction with <code>SnmpProxyTable</code>,
 * <code>SnmpProxyEntry</code> and <code>SnmpTargetParamsTable</code> objects.
 * The <code>SnmpTargetParamsTable</code> object holds message processing model, security
 *                        model, security name, and security level to be used when communicating
 *                        with this target.
 */


public class SnmpTargetAddrEntry
{

	/**
	 * targetAddrName - The locally arbitrary, but unique identifier associated
	 * with this entry. This object enumerates the management targets defined
	 * in this table.
	 */
	byte [] targetAddrName;
	public byte [] getTargetAddrName() { return (byte []) targetAddrName.clone(); }

	/**
	 * targetAddrTDomain - This object indicates the transport type of the
	 * address contained in the targetAddr object.
	 */
	byte targetAddrTDomain = SnmpProxyModule.SNMP_UDP_DOMAIN;
	public byte getTargetAddrTDomain(){ return targetAddrTDomain; }

	/**
	 * targetHost - the IP address of the target as a String.
	 */
	String targetHost = null;
	public String getTargetHost() { return targetHost; }
	public void setTargetHost(String host)
	{
		try
		{
			// The host is stored as a numeric address. If the name does not resolve, the previous
			// value is kept. If a security check blocks the lookup, the name is stored as given.
			this.targetHost = InetAddress.getByName(host).getHostAddress(); 
		}
		catch(UnknownHostException e)
		{
		}
		catch ( SecurityException ex )
		{
			this.targetHost = host;
		}	
	}

	/**
	 * targetPort - port to send to app
	 */
	int targetPort = 161;
	public int getTargetPort() { return targetPort; }
	public void setTargetPort(int port) { targetPort = port; }

	/**
	 * targetAddrTimeout - This object should reflect the expected maximum one-way
	 * time required for a message to be delivered to this target and the
	 * corresponding response to be received from it.
	 */
	int targetAddrTimeout;
	public int getTargetAddrTimeout() { return targetAddrTimeout; }
	public void setTargetAddrTimeout(int timeOut) { targetAddrTimeout = timeOut; }

	/**
	 * targetAddrRetryCount - This object specifies a default number of
	 * retries to be attempted when a response is not received from the target.
	 */
	int targetAddrRetryCount;
	public int getTargetAddrRetryCount() { return targetAddrRetryCount; }
	public void setTargetAddrRetryCount(int retries) { targetAddrRetryCount = retries; }

	/**
	 * snmpTagList - This column contains a list of tag values which are used
	 * to select target addresses for a particular operation.
	 */
	Vector snmpTagList = new Vector();
	public Vector getSnmpTagList() { return snmpTagList; }
	public boolean addTagValue(byte [] tagValue){
		if (SnmpProxyModule.validateTagValue(tagValue)){
			snmpTagList.addElement(tagValue);
			return true;
		}
		else
			return false;
	}
	public void removeTagValue(byte [] tagValue){
		// The first tag with the same contents is removed.
		for (int i = 0; i < snmpTagList.size(); i++){
			if (Arrays.equals((byte []) snmpTagList.elementAt(i), tagValue)){
				snmpTagList.removeElementAt(i);
				return;
			}
		}
	}

	/**
	 * targetAddrParams - The value of an index in the `target params table','.
	 * The entry indicated by this value is used for security parameters when
	 * communicating with this target.
	 */
	SnmpTargetParamsEntry targetAddrParams;
	public SnmpTargetParamsEntry getTargetAddrParams(){
		return targetAddrParams;
	}
	public void setTargetAddrParams(SnmpTargetParamsEntry se){
		this.targetAddrParams = se;
	}

	/**
	 * Creates an SnmpTargetAddrEntry object   
	 */
	public SnmpTargetAddrEntry(byte [] name){
		this.targetAddrName = (byte [])name.clone();
	}

	/**
	 * The key is the name decoded with hibyte 0, one char per byte. SnmpTargetAddrTable uses it as
	 * the Hashtable key, so equal byte contents give equal keys.
	 */
	public Object getKey()
	{
		return getKey( targetAddrName);
	}

	public int hashCode()
	{
		return targetAddrName.hashCode();
	}

	public static Object getKey(byte []key)
	{
		return new StringBuffer(new String(key,0)).toString();
	}	

	static int hash(byte [] value)
	{
		byte[] temp = new byte[value.length];	
		System.arraycopy(value,0,temp,0,value.length);
		return temp.hashCode();
	}
}
