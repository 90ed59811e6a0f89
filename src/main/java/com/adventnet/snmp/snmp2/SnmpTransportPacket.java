package com.adventnet.snmp.snmp2;

/**
 * The data of one message read from or written to a <CODE>SnmpTransportProvider</CODE>, with the
 * options naming its peer.
 */
public class SnmpTransportPacket
{
	ProtocolOptions protocolOptions;
	byte[] protocolData;

	/**
	 * Both fields stay null until set.
	 */
	public SnmpTransportPacket()
	{
	}

	public SnmpTransportPacket(ProtocolOptions options, byte[] data)
	{
		protocolOptions = options;
		// The array is stored, not copied, so later changes by the caller show in the packet.
		protocolData = data;
	}

	public byte[] getProtocolData()
	{
		return protocolData;
	}

	public void setProtocolData(byte[] data)
	{
		protocolData = data;
	}

	public ProtocolOptions getProtocolOptions()
	{
		return protocolOptions;
	}

	public void setProtocolOptions(ProtocolOptions options)
	{
		protocolOptions = options;
	}
}
