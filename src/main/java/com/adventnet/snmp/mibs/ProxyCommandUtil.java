package com.adventnet.snmp.mibs;

/** Base of the Proxy command of an AGENTCLAUSE. */
public abstract class ProxyCommandUtil extends CommandUtil
{
}
