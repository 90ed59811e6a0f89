package com.adventnet.snmp.snmp2.usm;

/**
 * The USM privacy ciphers on the Cryptix 3.1 provider.
 */
class USMSecurityCryptix31 extends USMSecurityJCE
{
	USMSecurityCryptix31()
	{
		// Ciphers are asked for from the provider registered under the name "Cryptix".
		provider = "Cryptix";
	}
}
