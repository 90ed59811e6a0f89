package com.adventnet.snmp.mibs;

/** Base of the Database command of an AGENTCLAUSE. */
public abstract class DatabaseCommandUtil extends CommandUtil
{
}
