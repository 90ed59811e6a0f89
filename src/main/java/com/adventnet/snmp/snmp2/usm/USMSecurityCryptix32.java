package com.adventnet.snmp.snmp2.usm;

/**
 * The USM privacy ciphers on the Cryptix 3.2 provider: the same provider as 3.1's.
 */
class USMSecurityCryptix32 extends USMSecurityCryptix31
{
}
