package com.adventnet.snmp.mibs;

/** Base of the ReadWrite command of an AGENTCLAUSE. */
public abstract class ReadWriteCommandUtil extends CommandUtil
{
}
