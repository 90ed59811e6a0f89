package com.adventnet.snmp.snmp2.usm;

/**
 * The USM privacy ciphers on the Cryptix 3.2 provider.
 */
class USMSecurityCryptix32 extends USMSecurityJCE
{
	USMSecurityCryptix32()
	{
		provider = "Cryptix";
	}
}
