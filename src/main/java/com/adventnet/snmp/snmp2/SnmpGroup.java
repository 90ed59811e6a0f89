package com.adventnet.snmp.snmp2;

/**
 * Counters follow the SNMP group statistics; each instance keeps its own, except the three static
 * counters, which are shared by every instance in the JVM.
 */
public class SnmpGroup   {

	long snmpInPkts                 = 0;
	long snmpOutPkts                = 0;
	long snmpInBadVersions          = 0;
	long snmpInBadCommunityNames    = 0;
	long snmpInBadCommunityUses     = 0;
	public long snmpInASNParseErrs         = 0;
	long snmpInTooBigs              = 0;
	long snmpInNoSuchNames          = 0;
	long snmpInBadValues            = 0;
	long snmpInReadOnlys            = 0;
	long snmpInGenErrs              = 0;
	long snmpInTotalReqVars         = 0;
	long snmpInTotalSetVars         = 0;
	long snmpInGetRequests          = 0;
	long snmpInGetNexts             = 0;
	long snmpInSetRequests          = 0;
	long snmpInGetResponses         = 0;
	long snmpInTraps                = 0;
	long snmpOutTooBigs             = 0;
	long snmpOutNoSuchNames         = 0;
	long snmpOutBadValues           = 0;
	long snmpOutGenErrs             = 0;
	long snmpOutGetRequests         = 0;
	long snmpOutGetNexts            = 0;
	long snmpOutSetRequests         = 0;
	long snmpOutGetResponses        = 0;
	long snmpOutTraps               = 0;

	/**
	 * Starts at 2, so authentication-failure traps are off until SetSnmpEnableAuthenTraps(1) is
	 * called.
	 */
	int snmpEnableAuthenTraps       = 2;
	long snmpSilentDrops;
	long snmpProxyDrops;
	/**
	 * Static, so these totals are shared by all SnmpGroup instances rather than kept per group.
	 */
	static long snmpUnknownSecurityModels = 0;
	static long snmpInvalidMsgs           = 0;
	static long snmpUnknownPDUHandlers    = 0;
	private long snmpUnavailableContexts  = 0;
	private long snmpUnknownContexts      = 0;

	static final int ENABLE_AUTHEN_TRAPS = 1;
	static final int DISABLE_AUTHEN_TRAPS = 2;

	SnmpGroup() {

	}

	public int GetSnmpEnableAuthenTraps()
	{
		return snmpEnableAuthenTraps;
	}

	public void SetSnmpEnableAuthenTraps(int val)
	{
		// Any value other than 1 or 2 turns the traps off rather than being stored, so the getter
		// only ever returns 1 or 2.
		if (val == ENABLE_AUTHEN_TRAPS ||
				val == DISABLE_AUTHEN_TRAPS)
			snmpEnableAuthenTraps = val;
		else
			snmpEnableAuthenTraps = DISABLE_AUTHEN_TRAPS;
	}

	/**
	 * Returns the 'snmpInASNParseErrs' statistics.
	 * @return the snmpInASNParseErrs statistics.
	 */
	public long getSnmpInASNParseErrs() {
		return snmpInASNParseErrs;
	}

	/**
	 * Returns the 'snmpInBadCommunityNames' statistics.
	 * @return the snmpInBadCommunityNames statistics.
	 */
	public long getSnmpInBadCommunityNames() {
		return snmpInBadCommunityNames;
	}

	/**
	 * Returns the 'snmpInBadCommunityUses' statistics.
	 * @return the snmpInBadCommunityUses statistics.
	 */
	public long getSnmpInBadCommunityUses() {
		return snmpInBadCommunityUses;
	}

	/**
	 * Returns the 'snmpInBadValues' statistics.
	 * @return the snmpInBadValues statistics.
	 */
	public long getSnmpInBadValues() {
		return snmpInBadValues;
	}

	/**
	 * Returns the 'snmpInBadVersions' statistics.
	 * @return the snmpInBadVersions statistics.
	 */
	public long getSnmpInBadVersions() {
		return snmpInBadVersions;
	}

	/**
	 * Returns the 'snmpInGenErrs' statistics.
	 * @return the snmpInGenErrs statistics.
	 */
	public long getSnmpInGenErrs() {
		return snmpInGenErrs;
	}

	/**
	 * Returns the 'snmpInGetNexts' statistics.
	 * @return the snmpInGetNexts statistics.
	 */
	public long getSnmpInGetNexts() {
		return snmpInGetNexts;
	}

	/**
	 * Returns the 'snmpInGetRequests' statistics.
	 * @return the snmpInGetRequests statistics.
	 */
	public long getSnmpInGetRequests() {
		return snmpInGetRequests;
	}

	/**
	 * Returns the 'snmpInGetResponses' statistics.
	 * @return the snmpInGetResponses statistics.
	 */
	public long getSnmpInGetResponses() {
		return snmpInGetResponses;
	}

	/**
	 * Returns the 'snmpInNoSuchNames' statistics.
	 * @return the snmpInNoSuchNames statistics.
	 */
	public long getSnmpInNoSuchNames() {
		return snmpInNoSuchNames;
	}

	/**
	 * Returns the 'snmpInPkts' statistics.
	 * @return the snmpInPkts statistics.
	 */
	public long getSnmpInPkts() {
		return snmpInPkts;
	}

	/**
	 * Returns the 'snmpInReadOnlys' statistics.
	 * @return the snmpInReadOnlys statistics.
	 */
	public long getSnmpInReadOnlys() {
		return snmpInReadOnlys;
	}

	/**
	 * Returns the 'snmpInSetRequests' statistics.
	 * @return the snmpInSetRequests statistics.
	 */
	public long getSnmpInSetRequests() {
		return snmpInSetRequests;
	}

	/**
	 * Returns the 'snmpInTooBigs' statistics.
	 * @return the snmpInTooBigs statistics.
	 */
	public long getSnmpInTooBigs() {
		return snmpInTooBigs;
	}

	/**
	 * Returns the 'snmpInTotalReqVars' statistics.
	 * @return the snmpInTotalReqVars statistics.
	 */
	public long getSnmpInTotalReqVars() {
		return snmpInTotalReqVars;
	}

	/**
	 * Returns the 'snmpInTotalSetVars' statistics.
	 * @return the snmpInTotalSetVars statistics.
	 */
	public long getSnmpInTotalSetVars() {
		return snmpInTotalSetVars;
	}

	/**
	 * Returns the 'snmpInTraps' statistics.
	 * @return the snmpInTraps statistics.
	 */
	public long getSnmpInTraps() {
		return snmpInTraps;
	}

	/**
	 * Returns the 'snmpInvalidMsgs' statistics.
	 * @return the snmpInvalidMsgs statistics.
	 */
	public static long getSnmpInvalidMsgs() {
		return snmpInvalidMsgs;
	}

	/**
	 * Returns the 'snmpOutBadValues' statistics.
	 * @return the snmpOutBadValues statistics.
	 */
	public long getSnmpOutBadValues() {
		return snmpOutBadValues;
	}

	/**
	 * Returns the 'snmpOutGenErrs' statistics.
	 * @return the snmpOutGenErrs statistics.
	 */
	public long getSnmpOutGenErrs() {
		return snmpOutGenErrs;
	}

	/**
	 * Returns the 'snmpOutGetNexts' statistics.
	 * @return the snmpOutGetNexts statistics.
	 */
	public long getSnmpOutGetNexts() {
		return snmpOutGetNexts;
	}

	/**
	 * Returns the 'snmpOutGetRequests' statistics.
	 * @return the snmpOutGetRequests statistics.
	 */
	public long getSnmpOutGetRequests() {
		return snmpOutGetRequests;
	}

	/**
	 * Returns the 'snmpOutGetResponses' statistics.
	 * @return the snmpOutGetResponses statistics.
	 */
	public long getSnmpOutGetResponses() {
		return snmpOutGetResponses;
	}

	/**
	 * Returns the 'snmpOutNoSuchNames' statistics.
	 * @return the snmpOutNoSuchNames statistics.
	 */
	public long getSnmpOutNoSuchNames() {
		return snmpOutNoSuchNames;
	}

	/**
	 * Returns the 'snmpOutPkts' statistics.
	 * @return the snmpOutPkts statistics.
	 */
	public long getSnmpOutPkts() {
		return snmpOutPkts;
	}

	/**
	 * Returns the 'snmpOutSetRequests' statistics.
	 * @return the snmpOutSetRequests statistics.
	 */
	public long getSnmpOutSetRequests() {
		return snmpOutSetRequests;
	}

	/**
	 * Returns the 'snmpOutTooBigs' statistics.
	 * @return the snmpOutTooBigs statistics.
	 */
	public long getSnmpOutTooBigs() {
		return snmpOutTooBigs;
	}

	/**
	 * Returns the 'snmpOutTraps' statistics.
	 * @return the snmpOutTraps statistics.
	 */
	public long getSnmpOutTraps() {
		return snmpOutTraps;
	}

	/**
	 * Returns the 'snmpProxyDrops' statistics.
	 * @return the snmpProxyDrops statistics.
	 */
	public long getSnmpProxyDrops() {
		return snmpProxyDrops;
	}

	/**
	 * Returns the 'snmpSilentDrops' statistics.
	 * @return the snmpSilentDrops statistics.
	 */
	public long getSnmpSilentDrops() {
		return snmpSilentDrops;
	}

	/**
	 * Returns the 'snmpUnavailableContexts' statistics.
	 * @return the snmpUnavailableContexts statistics.
	 */
	public long getSnmpUnavailableContexts() {
		return snmpUnavailableContexts;
	}

	/**
	 * Returns the 'snmpUnknownContexts' statistics.
	 * @return the snmpUnknownContexts statistics.
	 */
	public long getSnmpUnknownContexts() {
		return snmpUnknownContexts;
	}

	/**
	 * Returns the 'snmpUnknownPDUHandlers' statistics.
	 * @return the snmpUnknownPDUHandlers statistics.
	 */
	public static long getSnmpUnknownPDUHandlers() {
		return snmpUnknownPDUHandlers;
	}

	/**
	 * Returns the 'snmpUnknownSecurityModels' statistics.
	 * @return the snmpUnknownSecurityModels statistics.
	 */
	public static long getSnmpUnknownSecurityModels() {
		return snmpUnknownSecurityModels;
	}

	public void incrSnmpInBadCommunityNames()
	{
		snmpInBadCommunityNames++;
	}
	public void incrSnmpInBadCommunityUses()
	{
		snmpInBadCommunityUses++;
	}
	public void incrSnmpInBadVersions()
	{
		snmpInBadVersions++;
	}
	public void incrSnmpInTotalReqVars()
	{
		snmpInTotalReqVars++;
	}
	public void incrSnmpInTotalSetVars()
	{
		snmpInTotalSetVars++;
	}
	public static void incrSnmpInvalidMsgs()
	{
		snmpInvalidMsgs++;
	}
	public void incrSnmpProxyDrops()
	{
		snmpProxyDrops++;
	}
	public void incrSnmpSilentDrops()
	{
		snmpSilentDrops++;
	}
	public void incrSnmpUnavailableContexts()
	{
		snmpUnavailableContexts++;
	}
	public void incrSnmpUnknownContexts()
	{
		snmpUnknownContexts++;
	}
	public static void incrSnmpUnknownPDUHandlers()
	{
		snmpUnknownPDUHandlers++;
	}
	/**
	 * Increments the 'snmpUnknownSecurityModels' statistics.
	 *
	 */
	public static void incrSnmpUnknownSecurityModels() {
		snmpUnknownSecurityModels++;
	}

	// PDU tags: -96 get, -95 get-next, -94 response, -93 set, -92 v1 trap
	void processInCommands(SnmpPDU pdu) {
		// Only the five listed tags are counted; any other command, such as a v2 trap or report,
		// leaves every counter unchanged. snmpInPkts is not touched here.
		if (pdu.getCommand() == SnmpAPI.GET_RSP_MSG)
			snmpInGetResponses++;
		else if (pdu.getCommand() == SnmpAPI.GET_REQ_MSG)
			snmpInGetRequests++;
		else if (pdu.getCommand() == SnmpAPI.GETNEXT_REQ_MSG)
			snmpInGetNexts++;
		else if (pdu.getCommand() == SnmpAPI.SET_REQ_MSG)
			snmpInSetRequests++;
		else if (pdu.getCommand() == SnmpAPI.TRP_REQ_MSG)
			snmpInTraps++;

	}

	// error status: 1 tooBig, 2 noSuchName, 3 badValue, 4 readOnly, 5 genErr
	void processInErrors(SnmpPDU pdu) {
		// Error statuses are counted only on responses; an error status on any other PDU is
		// ignored.
		if (pdu.getCommand() == SnmpAPI.GET_RSP_MSG) {
			switch (pdu.getErrstat()) {
			case SnmpAPI.SNMP_ERR_TOOBIG:
				snmpInTooBigs++;
				break;
			case SnmpAPI.SNMP_ERR_NOSUCHNAME:
				snmpInNoSuchNames++;
				break;
			case SnmpAPI.SNMP_ERR_BADVALUE:
				snmpInBadValues++;
				break;
			case SnmpAPI.SNMP_ERR_READONLY:
				snmpInReadOnlys++;
				break;
			case SnmpAPI.SNMP_ERR_GENERR:
				snmpInGenErrs++;
				break;
			default:
			}
		}
	}

	/**
	 * Every outgoing PDU bumps snmpOutPkts first, whatever its command, so it stays at least the
	 * sum of the per-command counters.
	 */
	void processOutPackets(SnmpPDU pdu) {
		snmpOutPkts++;
		if (pdu.getCommand() == SnmpAPI.GET_RSP_MSG) {
			snmpOutGetResponses++;
			// Status 4 (readOnly) has no outgoing counter, so it falls through to the default case
			// like any unknown status.
			switch (pdu.getErrstat()) {
			case SnmpAPI.SNMP_ERR_TOOBIG:
				snmpOutTooBigs++;
				break;
			case SnmpAPI.SNMP_ERR_NOSUCHNAME:
				snmpOutNoSuchNames++;
				break;
			case SnmpAPI.SNMP_ERR_BADVALUE:
				snmpOutBadValues++;
				break;
			case SnmpAPI.SNMP_ERR_GENERR:
				snmpOutGenErrs++;
				break;
			default:
			}
		}
		else if (pdu.getCommand() == SnmpAPI.GET_REQ_MSG)
			snmpOutGetRequests++;
		else if (pdu.getCommand() == SnmpAPI.GETNEXT_REQ_MSG)
			snmpOutGetNexts++;
		else if (pdu.getCommand() == SnmpAPI.SET_REQ_MSG)
			snmpOutSetRequests++;
		else if (pdu.getCommand() == SnmpAPI.TRP_REQ_MSG)
			snmpOutTraps++;
	}
}
