package com.adventnet.snmp.mibs;

/** Base of the Simulate command of an AGENTCLAUSE. */
public abstract class SimulateCommandUtil extends CommandUtil
{
}
