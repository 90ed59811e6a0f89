package com.adventnet.snmp.mibs;

/** Base of the Class command of an AGENTCLAUSE. */
public abstract class ClassCommandUtil extends CommandUtil
{
}
