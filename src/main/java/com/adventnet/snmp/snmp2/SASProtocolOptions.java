/*
 * Holds the addressing for SNMP traffic sent through an applet-side SAS client: remote host and
 * port, local port and addresses, the applet, the transport protocol and the client in use. The
 * public constructors reject bad hosts, ports or a null applet with IllegalArgumentException,
 * while the setters ignore out-of-range values and keep the old one.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;

public class SASProtocolOptions implements ProtocolOptions{

	private String		remoteHost	= null;
	private int			remotePort	= 0;
	private int			localPort	= 0;
	private Applet		applet	= null;
	private int			protocol	= 0;
	private String[]	localAddresses;

	private	SASClient	sasclient	= null;

	public SASProtocolOptions() {

	}
	/**
	 * Package-private constructor that copy uses to start a new instance.
	 */
	SASProtocolOptions(int localPort) {
		this.localPort	=	localPort;
	}
	public SASProtocolOptions(String remoteHost, int remotePort){
		if (remoteHost == null || remoteHost.length() == 0)
		{
			throw new IllegalArgumentException(SnmpUtils.getString("Invalid host name:") + remoteHost);

		}
		// Valid ports run from 0 to 65535; for example 70000 throws here.
		if (remotePort < 0 || remotePort > 0xffff)
		{
			throw new IllegalArgumentException(SnmpUtils.getString("Invalid port:") + remotePort);

		}
		this.remoteHost	= remoteHost;
		this.remotePort	= remotePort;
	}

	public SASProtocolOptions(String remoteHost, int remotePort, Applet applet){
		if (remoteHost == null || remoteHost.length() == 0)
		{
			throw new IllegalArgumentException(SnmpUtils.getString("Invalid host name:") + remoteHost);

		}
		if (remotePort < 0 || remotePort > 0xffff)
		{
			throw new IllegalArgumentException(SnmpUtils.getString("Invalid port:") + remotePort);

		}
		if (applet == null)
		{
			throw new IllegalArgumentException(SnmpUtils.getString("The Applet argument should not be null."));

		}
		this.remoteHost	= remoteHost;
		this.remotePort	= remotePort;
		this.applet	= applet;
	}

	//create a protocol options just like this object.
	SASProtocolOptions copy()
	{
		// copy builds a new array of the local address strings, so replacing entries in one
		// object's array leaves the other unchanged, while the applet and SAS client objects are
		// shared by both.
		String temp[] = null;
		SASProtocolOptions po = new SASProtocolOptions(localPort);
		po.remoteHost = remoteHost;
		po.remotePort = remotePort;
		po.localPort = localPort;
		po.applet = applet;
		po.protocol = protocol;
		po.sasclient = sasclient;
		if(localAddresses != null)
		{
			temp = new String[localAddresses.length];
			for(int i = 0; i < temp.length; i++)
			{
				temp[i] = localAddresses[i];
			}
		}
		po.localAddresses = temp;
		return po;
	}

	public Applet getApplet() { return applet; }
	public String[] getLocalAddresses() {
		return localAddresses;
	}
	public int getLocalPort() { return localPort; }
	public int getProtocol() { return protocol; }
	public String getRemoteHost() { return remoteHost; }
	public int getRemotePort() { return remotePort; }
	public SASClient getSASClient() { return sasclient; }

	/**
	 * Example: host "agent" and port 161 give the id "agent:161".
	 */
	public String getSessionId(){
		return remoteHost+":"+remotePort;
	}

	public void setApplet(Applet a) { applet = a; }
	public void setLocalAddresses(String[] localAddresses) {
		// The caller's array is stored as given, unlike copy, which makes a new one.
		this.localAddresses = localAddresses;
	}
	public void setLocalPort(int localPort) {
		// A value outside 0 to 65535 is ignored and the previous port stays.
		if(localPort >= 0 && localPort < 65536)
		{
			this.localPort = localPort;
		}
	}
	public void setProtocol(int p)
	{
		// Only the TCP and HTTP constants are accepted; anything else leaves the protocol
		// unchanged, which is 0 until set.
		if(p == SASClient.TCP_PROTOCOL || p == SASClient.HTTP_PROTOCOL)
		{
			protocol = p;
		}
	}
	public void setRemoteHost(String rh) { remoteHost = rh; }
	public void setRemotePort(int rp)
	{
		if(rp >= 0 && rp < 65536)
		{
			remotePort = rp;
		}
	}
	void setSASClient(SASClient sac) { sasclient = sac; }

}
