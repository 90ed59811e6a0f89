package com.adventnet.snmp.snmp2;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The tables of notification filtering (RFC 3413): the notify, notify filter, notify filter
 * profile and target params tables, each read back from its serialized file. It sends a
 * notification to the targets the notify table names.
 */
class SnmpNotifyModule
{
	/**
	 * Field initializers run in order, so paramsTable must come before filterProfileTable, whose
	 * constructor is given it.
	 */
	SnmpTargetParamsTable paramsTable = new SnmpTargetParamsTable();
	SnmpNotifyTable notifyTable = new SnmpNotifyTable();
	SnmpNotifyFilterTable filterTable = new SnmpNotifyFilterTable();
	SnmpNotifyFilterProfileTable filterProfileTable = new SnmpNotifyFilterProfileTable(paramsTable);

	SnmpNotifyModule()
	{
		// Each table reads its own file from the working directory. A missing or unreadable file
		// only prints to stderr and leaves that table empty.
		paramsTable.deSerialize();
		notifyTable.deSerialize();
		filterTable.deSerialize();
		filterProfileTable.deSerialize();
	}

	/**
	 * Sends a copy of the PDU to every active target whose tag an active notify entry names and
	 * whose filter profile passes it: as an inform for an inform entry (waiting for its response),
	 * else as given. Returns the PDUs sent; the session keeps the inform responses and the
	 * "host:port" of the informs that got none.
	 */
	Vector sendNotification(SnmpSession session, SnmpPDU pdu) throws SnmpException
	{
		Vector sent = new Vector();
		// Both result vectors are replaced on every call, so results from an earlier call are
		// lost.
		session.informResponsePDU = new Vector();
		session.failedInformRequest = new Vector();
		SnmpTargetAddrTable addrTable = session.API.getTargetAddrTable();
		// With no target address table, nothing is sent and both result vectors stay empty.
		if (addrTable == null)
			return sent;
		for (Enumeration n = notifyTable.getEnumeration(); n.hasMoreElements(); )
		{
			SnmpNotifyEntry notify = (SnmpNotifyEntry) n.nextElement();
			if (notify.getRowStatus() != SnmpAPI.ACTIVE)
				continue;
			Enumeration t = addrTable.getMatchingTagEntries(notify.getNotifyTag());
			// A null from the tag lookup counts as no targets.
			while (t != null && t.hasMoreElements())
			{
				SnmpTargetAddrEntry target = (SnmpTargetAddrEntry) t.nextElement();
				if (target.getRowStatus() != SnmpAPI.ACTIVE || !passesFilter(target.getTargetAddrParams(), pdu))
					continue;
				// Each target gets its own copy, so host, port and command changes never reach the
				// caller's PDU.
				SnmpPDU p = pdu.copy();
				p.setRemoteHost(target.getTargetHost());
				p.setRemotePort(target.getTargetPort());
				if (notify.getNotifyType() == SnmpNotifyEntry.INFORM)
				{
					p.setCommand(SnmpAPI.INFORM_REQ_MSG);
					// snmpTargetAddrTimeout is in hundredths of a second
					p.setTimeout(target.getTargetAddrTimeout() * 10);
					p.setRetries(target.getTargetAddrRetryCount());
					// The call blocks until a response comes or the retries run out. A null
					// response records the target as failed.
					SnmpPDU response = session.syncSend(p);
					if (response != null)
						session.informResponsePDU.addElement(response);
					else
						session.failedInformRequest.addElement(target.getTargetHost() + ":" + target.getTargetPort());
				}
				else
					session.send(p);
				sent.addElement(p);
			}
		}
		return sent;
	}

	/**
	 * A target without a filter profile gets every notification. Otherwise the notification's
	 * OID and every variable's OID must fall in an included subtree of the profile, the longest
	 * matching subtree deciding.
	 */
	private boolean passesFilter(SnmpTargetParamsEntry params, SnmpPDU pdu)
	{
		if (params == null)
			return true;
		SnmpNotifyFilterProfileEntry profile = filterProfileTable.getMatchingEntry(params.getParamsName());
		if (profile == null)
			return true;
		Vector oids = new Vector();
		// For a v1 trap, the enterprise OID must pass the filter as well.
		if (pdu.getCommand() == SnmpAPI.TRP_REQ_MSG && pdu.getEnterprise() != null)
			oids.addElement(pdu.getEnterprise());
		for (int i = 0; i < pdu.getVariableBindings().size(); i++)
		{
			SnmpVarBind vb = pdu.getVariableBinding(i);
			oids.addElement(vb.getObjectID());
			// When this binding's value is an OID, that value is checked too, so the
			// notification's own identifier must pass the filter.
			if (vb.getVariable() instanceof SnmpOID && vb.getObjectID().toString().equals(".1.3.6.1.6.3.1.1.4.1.0"))
				oids.addElement(vb.getVariable());
		}
		for (int i = 0; i < oids.size(); i++)
		{
			int[] oid = ((SnmpOID) oids.elementAt(i)).toIntArray();
			SnmpNotifyFilterEntry best = null;
			// The matching filter entries are fetched again for each OID. A null result means no
			// subtree matches.
			for (Enumeration f = filterTable.getMatchingFilterEntries(profile.getFilterProfileName());
				 f != null && f.hasMoreElements(); )
			{
				SnmpNotifyFilterEntry e = (SnmpNotifyFilterEntry) f.nextElement();
				// The longest matching subtree wins. On equal lengths the first one found is kept,
				// and Hashtable order is not defined.
				if (e.checkOIDSubTree(oid) && (best == null || e.getFilterSubTree().length > best.getFilterSubTree().length))
					best = e;
			}
			// An OID with no matching subtree, or whose best match is excluded, blocks the whole
			// notification.
			if (best == null || best.getFilterType() != SnmpNotifyFilterEntry.INCLUDED)
				return false;
		}
		return true;
	}
}
