/*
 * Exposes the six USM statistics counters as Long values. Each getter reloads its field from the
 * matching static USMStats counter before returning it, so the fields only hold the last value
 * read.
 */
package com.adventnet.snmp.snmp2.agent.usm;

import com.adventnet.snmp.snmp2.usm.USMStats;
import com.adventnet.utilities.common.AgentException;

class UsmStatsInstrument {
	/**
	 * Each field stays zero until its getter is first called.
	 */
	protected Long usmStatsUnsupportedSecLevels=new Long(0);
	protected Long usmStatsNotInTimeWindows=new Long(0);
	protected Long usmStatsUnknownUserNames=new Long(0);
	protected Long usmStatsUnknownEngineIDs=new Long(0);
	protected Long usmStatsWrongDigests=new Long(0);
	protected Long usmStatsDecryptionErrors=new Long(0);
	public UsmStatsInstrument() {
	}

	
	/**
	 * Each call builds a fresh Long from the current counter, so repeated reads follow the live
	 * count rather than a stored snapshot.
	 */
	public Long getUsmStatsUnsupportedSecLevels() throws AgentException{
		usmStatsUnsupportedSecLevels=(new Long(USMStats.getUnsupportedSecLevels()));
		return usmStatsUnsupportedSecLevels;
	}
	
	/**
	 * A value stored here is overwritten by the next getter call, so none of this class's getters
	 * ever returns it.
	 */
	public void setUsmStatsUnsupportedSecLevels(Long s) {
		usmStatsUnsupportedSecLevels=s;
	}

	
	public Long getUsmStatsNotInTimeWindows() throws AgentException{
		usmStatsNotInTimeWindows=(new Long(USMStats.getNotInTimeWindows()));
		return usmStatsNotInTimeWindows;
	}
	
	public void setUsmStatsNotInTimeWindows(Long s) {
		usmStatsNotInTimeWindows=s;
	}

	
	public Long getUsmStatsUnknownUserNames() throws AgentException{
		usmStatsUnknownUserNames=(new Long(USMStats.getUnknownUserNames()));
		return usmStatsUnknownUserNames;
	}
	
	public void setUsmStatsUnknownUserNames(Long s) {
		usmStatsUnknownUserNames=s;
	}

	
	public Long getUsmStatsUnknownEngineIDs() throws AgentException{
		usmStatsUnknownEngineIDs=(new Long(USMStats.getUnknownEngineIDs()));
		return usmStatsUnknownEngineIDs;
	}
	
	public void setUsmStatsUnknownEngineIDs(Long s) {
		usmStatsUnknownEngineIDs=s;
	}

	
	public Long getUsmStatsWrongDigests() throws AgentException{
		usmStatsWrongDigests=(new Long(USMStats.getWrongDigests()));
		return usmStatsWrongDigests;
	}
	
	public void setUsmStatsWrongDigests(Long s) {
		usmStatsWrongDigests=s;
	}

	
	public Long getUsmStatsDecryptionErrors() throws AgentException{
		usmStatsDecryptionErrors=(new Long(USMStats.getDecryptionErrors()));
		return usmStatsDecryptionErrors;
	}
	
	public void setUsmStatsDecryptionErrors(Long s) {
		usmStatsDecryptionErrors=s;
	}

}
