package com.adventnet.snmp.snmp2;

/**
 * The <CODE>SnmpNetworkAddress</CODE> class represents the SMIv1 NetworkAddress type, whose
 * only choice is an internet (IpAddress) address.
 */
public class SnmpNetworkAddress extends SnmpIpAddress
{
	public SnmpNetworkAddress(String addr)
	{
		super(addr);
	}

	public SnmpNetworkAddress(byte[] addr)
	{
		super(addr);
	}

	/**
	 * Only the tag prefix differs from SnmpIpAddress; the address text is its toString.
	 */
	public String toTagString()
	{
		return "NetworkAddress: " + toString();
	}
}
