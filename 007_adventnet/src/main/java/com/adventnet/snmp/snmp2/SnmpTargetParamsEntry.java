package com.adventnet.snmp.snmp2;

/**
 * This class holds message processing model, security model, security name 
 * and security level information for a management target. It is used in 
 * conjunction with <code>SnmpProxyTable</code>, <code>SnmpProxyEntry</code>, 
 * and <code>SnmpTargetAddrTable</code> objects.
 * <br>
 * The <code>SnmpTargetAddrTable</code> object holds transport domain and 
 * transport address information for a management target.
 */


public class SnmpTargetParamsEntry{


	/**
	 * This is the security model which would be used to send packets.
	 * Please note that only USM_SECURITY_MODEL SECURITY MODEL is supported.
	 */
	static byte USM_SECURITY_MODEL =3;/* User base security model */

	/**
	 * paramsName - The locally arbitrary, but unique identifier associated
	 * with this entry. This object enumerates the target parameters
	 * defined in this table.
	 */
	byte [] paramsName;
	public byte [] getParamsName() { return (byte []) paramsName.clone(); }

	/**
	 * paramsMPModel - This object indicates the SNMP version to use when
	 * sending messages to the targetAddr entry.
	 */
	int paramsMPModel;
	public int getParamsMPModel() { return paramsMPModel; }
	/**
	 * Values other than 1 and 3 are stored as 0. SnmpProxyEntry compares this field with the PDU
	 * version.
	 */
	public void setParamsMPModel(int value) { 
		/* only 1 and 3 are kept; anything else becomes 0 */
		if ((value != 1) && (value != 3))
			value = 0;
		paramsMPModel = value; }

		/**
		 * paramsSecModel - This object indicates the security model to use
		 * when messages are sent to the targetAddr entry.
		 */
		byte paramsSecModel = USM_SECURITY_MODEL;
		public byte getParamsSecModel(){ return paramsSecModel; }

		/**
		 * paramsSecurityName - This object contains the securityName which identifies the
		 * entry on whose behalf messages are sent to the targetAddr entry.
		 */
		byte [] paramsSecurityName;
		public byte [] getParamsSecurityName(){ return (byte []) paramsSecurityName.clone(); }
		public void setParamsSecurityName(byte [] b){ paramsSecurityName = (byte []) b.clone(); }

		/**
		 * paramsSecurityLevel - The level of security to be used when sending
		 * messages to targetAddr entry.
		 */
		byte paramsSecurityLevel;
		public byte getParamsSecurityLevel(){ return paramsSecurityLevel; }
		public void setParamsSecurityLevel(byte b){ paramsSecurityLevel = b; }


		/**
		 * Creates an SnmpTargetParamsEntry object for the paramsName.
		 */
		public SnmpTargetParamsEntry(byte [] name){
			this.paramsName = (byte []) name.clone();
		}

		public Object getKey()
		{
			return getKey( paramsName);
		}

		public int hashCode()
		{
			return hash( paramsName);
		}

		/**
		 * Same one-char-per-byte key form as in SnmpTargetAddrEntry.getKey.
		 */
		public static Object getKey( byte[] key)
		{
			return new StringBuffer(new String(key,0)).toString();
		}	
		static int hash( byte[] bytes)
		{
			byte[] temp = new byte[ bytes.length];
			System.arraycopy( bytes, 0, temp, 0, bytes.length);
			return java.util.Arrays.hashCode(temp);
		}
}
