package com.adventnet.snmp.mibs;

/** Base of the File command of an AGENTCLAUSE. */
public abstract class FileCommandUtil extends CommandUtil
{
}
