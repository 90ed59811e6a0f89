package com.adventnet.snmp.snmp2.server;

import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Sends the beans' synchronous requests. With complete data the variables go out in chunks of
 * varbinds_per_request (all at once when 0), halved while the agent answers tooBig. With partial
 * data a response with an error index is sent again without the failing variable until it
 * succeeds; the failing variables are recorded in getErrorCodes() (error index to error status)
 * and put back into the response in their places.
 */
public class RequestHandler
{
	/**
	 * This is replaced by a new Hashtable on each getSNMPResponse call. A map fetched earlier
	 * through getErrorCodes therefore still holds the previous request's codes.
	 */
	Hashtable errorCodes = new Hashtable();

	/** error-index -> error-status of the variables dropped by the last request. */
	public Hashtable getErrorCodes()
	{
		return errorCodes;
	}

	/**
	 * Blocks until session.syncSend returns. Every request made in this class goes through here.
	 */
	public SnmpPDU syncSend(SnmpPDU pdu, SnmpSession session) throws SnmpException
	{
		return session.syncSend(pdu);
	}

	/** Sends pdu without waiting; the answer goes to the session's clients. Returns the request id. */
	public int sendSNMPRequest(SnmpSession session, SnmpPDU pdu) throws SnmpException
	{
		return session.send(pdu);
	}

	/**
	 * Gets all variables of pdu as far as the agent answers them: { Vector of the SnmpVarBinds
	 * answered, Hashtable of the OIDs that failed (named through mibOps when given) to their error
	 * status, Integer success code: 0 all answered, 1 some, 2 none }. Null when there is no answer.
	 */
	public Object[] getCompleteData(SnmpSession session, SnmpPDU pdu, MibOperations mibOps,
		int varbinds_per_request) throws SnmpException
	{
		// Both retries are on. The response may therefore already hold the dropped variables at
		// their places, with their codes in errorCodes.
		SnmpPDU response = getSNMPResponse(session, pdu, true, true, varbinds_per_request);
		if (response == null)
			return null;
		Vector result = new Vector();
		Hashtable errors = new Hashtable();
		for (int i = 0; i < response.getVariableBindings().size(); i++)
		{
			SnmpVarBind vb = response.getVariableBinding(i);
			// errorCodes keys are 1-based original positions as text, which matches i + 1 here.
			String status = (String)errorCodes.get(String.valueOf(i + 1));
			// When the partial retry was skipped or threw, the response's own error index still
			// marks the failing variable.
			if (status == null && response.getErrstat() != 0 && response.getErrindex() == i + 1)
				status = String.valueOf(response.getErrstat());
			// a v2c agent answers some variables with an exception value instead
			if (status == null && vb.getErrindex() != 0)
				status = String.valueOf(vb.getErrindex());
			// While a non-zero error status remains in the response, every variable counts as
			// failed. Each carries its own status or else the overall one.
			if (status == null && response.getErrstat() == 0)
				result.addElement(vb);
			else
			{
				String name = mibOps == null ? vb.getObjectID().toString() : mibOps.toString(vb.getObjectID());
				errors.put(name, status == null ? String.valueOf(response.getErrstat()) : status);
			}
		}
		// Example: 3 answered and 1 failed give code 1. None answered gives 2.
		int code = errors.isEmpty() ? 0 : (result.isEmpty() ? 2 : 1);
		return new Object[] { result, errors, new Integer(code) };
	}

	/**
	 * Sends pdu and returns its response, clearing errorCodes first. A set always goes out whole.
	 * Other requests go in chunks when attemptComplete is true. With attemptPartial, an error that
	 * carries an index starts the retry without the failing variables.
	 */
	public SnmpPDU getSNMPResponse(SnmpSession session, SnmpPDU pdu, boolean attemptComplete,
		boolean attemptPartial, int varbinds_per_request) throws SnmpException
	{
		errorCodes = new Hashtable();
		SnmpPDU response;
		// A set is never split: its variables must change together.
		if (attemptComplete && pdu.getCommand() != SnmpAPI.SET_REQ_MSG)
			response = getCompletePDU(session, pdu, varbinds_per_request);
		else
			response = syncSend(pdu, session);
		// An error with index 0 cannot be narrowed to one variable, so no retry is made.
		if (attemptPartial && response != null && response.getErrstat() != 0
			&& response.getErrindex() > 0)
		{
			try
			{
				response = getPartialPDUData(pdu, response, session);
			}
			catch (SnmpException e)
			{
				// every variable failed: the first response tells which
			}
		}
		return response;
	}

	/**
	 * Sends the variables of pdu in chunks and returns one response holding all answers, or the
	 * failing chunk's response when it reports an error, or null when a chunk gets no answer.
	 */
	public SnmpPDU getCompletePDU(SnmpSession session, SnmpPDU pdu, int varbinds_per_request)
		throws SnmpException
	{
		Vector vbs = pdu.getVariableBindings();
		int len = vbs.size();
		// A count of 0 or less sends everything in one request. An empty pdu never enters the loop
		// and yields null.
		int max = varbinds_per_request > 0 ? varbinds_per_request : len;
		SnmpPDU complete = null;
		int start = 0;
		while (start < len)
		{
			// The copy's bindings are emptied while vbs is still read from pdu, so the copy must
			// not share pdu's binding vector.
			SnmpPDU part = pdu.copy();
			part.getVariableBindings().removeAllElements();
			int end = Math.min(start + max, len);
			for (int i = start; i < end; i++)
				part.addVariableBinding((SnmpVarBind)vbs.elementAt(i));
			SnmpPDU output = syncSend(part, session);
			if (output == null)
				return null;
			// tooBig: try again with half as many variables, down to one
			if (output.getErrstat() == SnmpAPI.SNMP_ERR_TOOBIG && end - start > 1)
			{
				// Example: a chunk of 7 answered with tooBig is retried with 4, then 2, then 1.
				// The smaller size also applies to every later chunk.
				max = (end - start + 1) / 2;
				continue;
			}
			if (output.getErrstat() != 0)
			{
				if (output.getErrindex() > 0)
					output.setErrindex(output.getErrindex() + start);
				return output;
			}
			// The first answered chunk becomes the combined response, so its header fields are the
			// ones returned.
			if (complete == null)
				complete = output;
			else
				for (int i = 0; i < output.getVariableBindings().size(); i++)
					complete.addVariableBinding(output.getVariableBinding(i));
			start = end;
		}
		return complete;
	}

	/**
	 * Sends pdu again without the variable the response's error index points at, until the agent
	 * answers without error. Throws when no variable is left to ask for.
	 */
	public SnmpPDU getPartialPDUData(SnmpPDU pdu, SnmpPDU response, SnmpSession session)
		throws SnmpException
	{
		SnmpPDU request = pdu.copy();
		// original positions of the variables still in request
		Vector positions = new Vector();
		for (int i = 0; i < request.getVariableBindings().size(); i++)
			positions.addElement(new Integer(i + 1));
		Vector dropped = new Vector();
		while (response != null && response.getErrstat() != 0 && response.getErrindex() > 0)
		{
			int index = response.getErrindex();
			// An index beyond the variables still in request ends the loop. That response is
			// returned as it is, without putting dropped variables back.
			if (index > positions.size())
				return response;
			Integer position = (Integer)positions.elementAt(index - 1);
			errorCodes.put(position.toString(), String.valueOf(response.getErrstat()));
			dropped.addElement(new Object[] { position, request.getVariableBinding(index - 1) });
			// The call below works on the error index set here. positions drops the same index so
			// it stays aligned with the request's bindings.
			request.setErrindex(index);
			request.fix();
			positions.removeElementAt(index - 1);
			if (request.getVariableBindings().size() < 1)
				throw new SnmpException("varbinds size less than 1");
			// The error fields are cleared so the request goes out as a plain request.
			request.setErrstat(0);
			request.setErrindex(0);
			response = syncSend(request, session);
		}
		if (response == null)
			return null;
		// put the failed variables back where they were, as they were sent, lowest place first
		dropped.sort((a, b) -> ((Integer)((Object[])a)[0]).compareTo((Integer)((Object[])b)[0]));
		Vector v = response.getVariableBindings();
		for (int i = 0; i < dropped.size(); i++)
		{
			Object[] d = (Object[])dropped.elementAt(i);
			int position = ((Integer)d[0]).intValue();
			// Math.min keeps the insert in range if the response has fewer bindings than expected.
			// Example: 5 are sent and places 2 and 5 are dropped. Inserting at index 1 turns the 3
			// answers into 4, and inserting at index 4 then gives 5.
			v.insertElementAt(d[1], Math.min(position - 1, v.size()));
		}
		return response;
	}
}
