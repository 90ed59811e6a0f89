/*
 * A dynamic-invocation CORBA client stub for the SnmpTarget interface. Each method builds a
 * Request named after the remote operation, marshals its arguments in declared order, sets the
 * reply TypeCode when a value comes back, invokes synchronously and unpacks the result from the
 * returned Any. String arrays travel through stringSeqHelper and stringMatrixHelper, and listener
 * objects travel through ResultListenerHelper. Operations that declare SnmpException register that
 * exception's TypeCode before invoking and check the request environment afterwards so they can
 * rethrow it. The only state is the delegate set at construction, and each call is an independent
 * round trip through it.
 */
package com.adventnet.snmp.corba;

import org.omg.CORBA.ORB;
import org.omg.CORBA.Request;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.ObjectImpl;

public class _SnmpTargetStub extends ObjectImpl implements SnmpTarget
{
	/**
	 * Repository id that the ORB matches against the server object's type; it holds a single
	 * entry, so the stub claims exactly one IDL interface.
	 */
	private static final String[] _type_ids = {
		"IDL:corba/SnmpTarget:1.0"
	};

	/**
	 * Returns a fresh copy of the array so that a caller modifying the result cannot alter the
	 * shared static ids that the ORB consults for type checks.
	 */
	public String[] _ids() { return _type_ids.clone(); }

	// constructors
	public _SnmpTargetStub(Delegate d)
	{
		// The delegate must be in place before any method runs, because every _request call goes
		// through it; ObjectImpl raises BAD_OPERATION when no delegate has been set.
		_set_delegate(d);
	}

	// methods
	
	public void setObjectIDAtIndex(int index, String objectID)
	{
		// The name passed to _request must match the IDL operation name exactly, because the
		// server dispatches on this string.
		Request request = _request("setObjectIDAtIndex");
		// Arguments are appended in IDL parameter order: index first, then objectID. insert_long
		// maps the Java int to a 32-bit IDL long.
		request.add_in_arg().insert_long(index);
		request.add_in_arg().insert_string(objectID);
		request.invoke();
	} // setObjectIDAtIndex()

	public void setObjectID(String objectID)
	{
		Request request = _request("setObjectID");
		request.add_in_arg().insert_string(objectID);
		request.invoke();
	} // setObjectID()

	public int addObjectID(String objectID)
	{
		Request request = _request("addObjectID");
		// The reply type must be declared before invoke so the ORB can decode the result.
		// ORB.init() with no arguments is used here only to obtain a primitive TypeCode.
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
		request.add_in_arg().insert_string(objectID);
		request.invoke();
		// Reads the 32-bit result out of the reply Any; a reply of any other type makes the
		// extraction fail with a system exception instead of returning a value.
		return request.return_value().extract_long();
	} // addObjectID()

	public String[]  getObjectIDList()
	{
		Request request = _request("getObjectIDList");
		// The sequence TypeCode comes from the helper because a String[] has no primitive
		// TypeCode; the helper then decodes the reply into an array whose length is set by the
		// server.
		request.set_return_type(stringSeqHelper.type());
		request.invoke();
		return stringSeqHelper.extract(request.return_value());
	} // getObjectIDList()

	public String getObjectID(int index)
	{
		Request request = _request("getObjectID");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
		request.add_in_arg().insert_long(index);
		request.invoke();
		return request.return_value().extract_string();
	} // getObjectID()

	public void setObjectIDList(String[]  objectIDs)
	{
		Request request = _request("setObjectIDList");
		// The helper writes the element count followed by each string into the in-argument Any, so
		// an empty array goes out as a zero-length sequence.
		stringSeqHelper.insert(request.add_in_arg(), objectIDs);
		request.invoke();
	} // setObjectIDList()

	public void setRetries(int retry)
	{
		Request request = _request("setRetries");
		request.add_in_arg().insert_long(retry);
		request.invoke();
	} // setRetries()

	public void setTimeout(int timeout)
	{
		Request request = _request("setTimeout");
		request.add_in_arg().insert_long(timeout);
		request.invoke();
	} // setTimeout()

	public void setWriteCommunity(String writeCommunity)
	{
		Request request = _request("setWriteCommunity");
		request.add_in_arg().insert_string(writeCommunity);
		request.invoke();
	} // setWriteCommunity()

	public void setTargetPort(int targetPort)
	{
		Request request = _request("setTargetPort");
		request.add_in_arg().insert_long(targetPort);
		request.invoke();
	} // setTargetPort()

	public void setTargetHost(String targetHostName)
	{
		Request request = _request("setTargetHost");
		request.add_in_arg().insert_string(targetHostName);
		request.invoke();
	} // setTargetHost()

	public void setDebug(boolean debug)
	{
		Request request = _request("setDebug");
		// The Java boolean maps directly onto an IDL boolean; no conversion is needed.
		request.add_in_arg().insert_boolean(debug);
		request.invoke();
	} // setDebug()

	public void setMibModules(String mibModules)
	{
		Request request = _request("setMibModules");
		request.add_in_arg().insert_string(mibModules);
		request.invoke();
	} // setMibModules()

	public void setCommunity(String community)
	{
		Request request = _request("setCommunity");
		request.add_in_arg().insert_string(community);
		request.invoke();
	} // setCommunity()

	public void setSecurityModel(int model)
	{
		Request request = _request("setSecurityModel");
		request.add_in_arg().insert_long(model);
		request.invoke();
	} // setSecurityModel()

	public boolean isSupportedSecurityModel(int model)
	{
		Request request = _request("isSupportedSecurityModel");
		// Declaring a boolean reply type pairs with the extract_boolean call below; changing one
		// without the other breaks the decode.
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
		request.add_in_arg().insert_long(model);
		request.invoke();
		return request.return_value().extract_boolean();
	} // isSupportedSecurityModel()

	public void setSnmpVersion(int version)
	{
		Request request = _request("setSnmpVersion");
		request.add_in_arg().insert_long(version);
		request.invoke();
	} // setSnmpVersion()

	public void create_v3_tables()
	{
		// The operation has no arguments and no return value, yet invoke still blocks until the
		// server replies.
		Request request = _request("create_v3_tables");
		request.invoke();
	} // create_v3_tables()

	public void setContextID(String contextID)
	{
		Request request = _request("setContextID");
		request.add_in_arg().insert_string(contextID);
		request.invoke();
	} // setContextID()

	public void setContextName(String contextName)
	{
		Request request = _request("setContextName");
		request.add_in_arg().insert_string(contextName);
		request.invoke();
	} // setContextName()

	public void setPrincipal(String name)
	{
		Request request = _request("setPrincipal");
		request.add_in_arg().insert_string(name);
		request.invoke();
	} // setPrincipal()

	public void setAuthProtocol(int protocol)
	{
		Request request = _request("setAuthProtocol");
		request.add_in_arg().insert_long(protocol);
		request.invoke();
	} // setAuthProtocol()

	public void setAuthPassword(String password)
	{
		Request request = _request("setAuthPassword");
		request.add_in_arg().insert_string(password);
		request.invoke();
	} // setAuthPassword()

	public void setPrivPassword(String password)
	{
		Request request = _request("setPrivPassword");
		request.add_in_arg().insert_string(password);
		request.invoke();
	} // setPrivPassword()

	public void setNonRepeaters(int newValue)
	{
		Request request = _request("setNonRepeaters");
		request.add_in_arg().insert_long(newValue);
		request.invoke();
	} // setNonRepeaters()

	public void setMaxRepetitions(int newValue)
	{
		Request request = _request("setMaxRepetitions");
		request.add_in_arg().insert_long(newValue);
		request.invoke();
	} // setMaxRepetitions()

	public void setMaxNumRows(int numRows)
	{
		Request request = _request("setMaxNumRows");
		request.add_in_arg().insert_long(numRows);
		request.invoke();
	} // setMaxNumRows()

	public void setAttemptPartial(boolean attempt)
	{
		Request request = _request("setAttemptPartial");
		request.add_in_arg().insert_boolean(attempt);
		request.invoke();
	} // setAttemptPartial()

	public boolean getAttemptPartial()
	{
		Request request = _request("getAttemptPartial");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
		request.invoke();
		return request.return_value().extract_boolean();
	} // getAttemptPartial()

	public String getName()
	{
		Request request = _request("getName");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
		request.invoke();
		return request.return_value().extract_string();
	} // getName()

	public String getCommunity()
	{
		Request request = _request("getCommunity");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
		request.invoke();
		return request.return_value().extract_string();
	} // getCommunity()

	public int getSecurityModel()
	{
		Request request = _request("getSecurityModel");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
		request.invoke();
		return request.return_value().extract_long();
	} // getSecurityModel()

	public String getWriteCommunity()
	{
		Request request = _request("getWriteCommunity");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
		request.invoke();
		return request.return_value().extract_string();
	} // getWriteCommunity()

	public int getSnmpVersion()
	{
		Request request = _request("getSnmpVersion");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
		request.invoke();
		return request.return_value().extract_long();
	} // getSnmpVersion()

	public String getTargetHost()
	{
		Request request = _request("getTargetHost");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
		request.invoke();
		return request.return_value().extract_string();
	} // getTargetHost()

	public int getTargetPort()
	{
		Request request = _request("getTargetPort");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
		request.invoke();
		return request.return_value().extract_long();
	} // getTargetPort()

	public int getTimeout()
	{
		Request request = _request("getTimeout");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
		request.invoke();
		return request.return_value().extract_long();
	} // getTimeout()

	public int getRetries()
	{
		Request request = _request("getRetries");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
		request.invoke();
		return request.return_value().extract_long();
	} // getRetries()

	public String getMibModules()
	{
		Request request = _request("getMibModules");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
		request.invoke();
		return request.return_value().extract_string();
	} // getMibModules()

	public String getContextID()
	{
		Request request = _request("getContextID");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
		request.invoke();
		return request.return_value().extract_string();
	} // getContextID()

	public String getContextName()
	{
		Request request = _request("getContextName");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
		request.invoke();
		return request.return_value().extract_string();
	} // getContextName()

	public String getPrincipal()
	{
		Request request = _request("getPrincipal");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
		request.invoke();
		return request.return_value().extract_string();
	} // getPrincipal()

	public int getAuthProtocol()
	{
		Request request = _request("getAuthProtocol");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
		request.invoke();
		return request.return_value().extract_long();
	} // getAuthProtocol()

	public String getAuthPassword()
	{
		Request request = _request("getAuthPassword");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
		request.invoke();
		return request.return_value().extract_string();
	} // getAuthPassword()

	public String getPrivPassword()
	{
		Request request = _request("getPrivPassword");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
		request.invoke();
		return request.return_value().extract_string();
	} // getPrivPassword()

	public int getNonRepeaters()
	{
		Request request = _request("getNonRepeaters");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
		request.invoke();
		return request.return_value().extract_long();
	} // getNonRepeaters()

	public int getMaxRepetitions()
	{
		Request request = _request("getMaxRepetitions");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
		request.invoke();
		return request.return_value().extract_long();
	} // getMaxRepetitions()

	public int getMaxNumRows()
	{
		Request request = _request("getMaxNumRows");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
		request.invoke();
		return request.return_value().extract_long();
	} // getMaxNumRows()

	public void addResultListener(com.adventnet.snmp.corba.ResultListener olistener)
	{
		Request request = _request("addResultListener");
		// The listener is marshalled into the Any by its generated helper rather than by a
		// primitive insert, because it is an IDL-defined type.
		com.adventnet.snmp.corba.ResultListenerHelper.insert(request.add_in_arg(), olistener);
		request.invoke();
	} // addResultListener()

	public void removeResultListener(com.adventnet.snmp.corba.ResultListener olistener)
	{
		Request request = _request("removeResultListener");
		// Removal marshals the listener exactly as addResultListener does, so both operations send
		// it to the server in the same form.
		com.adventnet.snmp.corba.ResultListenerHelper.insert(request.add_in_arg(), olistener);
		request.invoke();
	} // removeResultListener()

	public void setSendTimeoutEvents(boolean sendTimeoutEvents)
	{
		Request request = _request("setSendTimeoutEvents");
		request.add_in_arg().insert_boolean(sendTimeoutEvents);
		request.invoke();
	} // setSendTimeoutEvents()

	public boolean getSendTimeoutEvents()
	{
		Request request = _request("getSendTimeoutEvents");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
		request.invoke();
		return request.return_value().extract_boolean();
	} // getSendTimeoutEvents()

	public String getErrorString()
	{
		Request request = _request("getErrorString");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
		request.invoke();
		return request.return_value().extract_string();
	} // getErrorString()

	public void loadMibs(String dir) throws com.adventnet.snmp.corba.SnmpException
	{
		Request request = _request("loadMibs");
		request.add_in_arg().insert_string(dir);
		// Adding SnmpException's TypeCode to the exception list must happen before invoke. This
		// lets the ORB recognise that user exception in the reply and deliver it wrapped in an
		// UnknownUserException.
		request.exceptions().add(com.adventnet.snmp.corba.SnmpExceptionHelper.type());
		request.invoke();
		// With dynamic invocation, a user exception from the server is not thrown by invoke; it is
		// left in the request's environment, so the stub has to look there.
		Exception exc = request.env().exception();
		if (exc != null)
		{
			if (exc instanceof org.omg.CORBA.UnknownUserException)
			{
				org.omg.CORBA.UnknownUserException uuexc = (org.omg.CORBA.UnknownUserException)exc;
				// The TypeCode comparison ensures that only a wrapped SnmpException is unpacked.
				// Any other exception found in the environment does not match either test, so
				// control falls through past both checks.
				if (uuexc.except.type().equals(com.adventnet.snmp.corba.SnmpExceptionHelper.type()))
				{
					// The helper decodes the carried Any into an SnmpException instance, and the
					// throw hands it to the caller as a checked exception.
					throw com.adventnet.snmp.corba.SnmpExceptionHelper.extract(uuexc.except);
				}
			}
		}
	} // loadMibs()

	public void initSecurityProvider() throws com.adventnet.snmp.corba.SnmpException
	{
		Request request = _request("initSecurityProvider");
		// This operation takes no arguments, so the exception registration is the only setup
		// before invoke; the rest follows the same environment check as loadMibs.
		request.exceptions().add(com.adventnet.snmp.corba.SnmpExceptionHelper.type());
		request.invoke();
		Exception exc = request.env().exception();
		if (exc != null)
		{
			if (exc instanceof org.omg.CORBA.UnknownUserException)
			{
				org.omg.CORBA.UnknownUserException uuexc = (org.omg.CORBA.UnknownUserException)exc;
				if (uuexc.except.type().equals(com.adventnet.snmp.corba.SnmpExceptionHelper.type()))
				{
					throw com.adventnet.snmp.corba.SnmpExceptionHelper.extract(uuexc.except);
				}
			}
		}
	} // initSecurityProvider()

	public String snmpGet()
	{
		Request request = _request("snmpGet");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
		request.invoke();
		return request.return_value().extract_string();
	} // snmpGet()

	public String snmpGetNext()
	{
		Request request = _request("snmpGetNext");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
		request.invoke();
		return request.return_value().extract_string();
	} // snmpGetNext()

	public String[]  snmpGetList()
	{
		Request request = _request("snmpGetList");
		request.set_return_type(stringSeqHelper.type());
		request.invoke();
		// Each element of the returned array is one string produced by the server, and the helper
		// decodes them in server order.
		return stringSeqHelper.extract(request.return_value());
	} // snmpGetList()

	public String[]  snmpGetNextList()
	{
		Request request = _request("snmpGetNextList");
		request.set_return_type(stringSeqHelper.type());
		request.invoke();
		return stringSeqHelper.extract(request.return_value());
	} // snmpGetNextList()

	public String[][]  snmpGetBulkList()
	{
		Request request = _request("snmpGetBulkList");
		// The matrix helper describes a sequence of string sequences, which is decoded into a
		// String[][] whose row lengths can differ.
		request.set_return_type(stringMatrixHelper.type());
		request.invoke();
		return stringMatrixHelper.extract(request.return_value());
	} // snmpGetBulkList()

	public String[][]  snmpGetAllList()
	{
		Request request = _request("snmpGetAllList");
		request.set_return_type(stringMatrixHelper.type());
		request.invoke();
		return stringMatrixHelper.extract(request.return_value());
	} // snmpGetAllList()

	public String snmpSet(String value) throws com.adventnet.snmp.corba.SnmpException
	{
		Request request = _request("snmpSet");
		// The reply type, in-arguments and exception list are all attached before invoke; only the
		// order of the in-arguments among themselves must follow the IDL signature.
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
		request.add_in_arg().insert_string(value);
		request.exceptions().add(com.adventnet.snmp.corba.SnmpExceptionHelper.type());
		request.invoke();
		Exception exc = request.env().exception();
		if (exc != null)
		{
			if (exc instanceof org.omg.CORBA.UnknownUserException)
			{
				org.omg.CORBA.UnknownUserException uuexc = (org.omg.CORBA.UnknownUserException)exc;
				if (uuexc.except.type().equals(com.adventnet.snmp.corba.SnmpExceptionHelper.type()))
				{
					throw com.adventnet.snmp.corba.SnmpExceptionHelper.extract(uuexc.except);
				}
			}
		}
		// The return value is read only after the exception check. When SnmpException was found,
		// the throw above leaves the method before this line runs.
		return request.return_value().extract_string();
	} // snmpSet()

	public String snmpSetWithType(String value, byte dataType) throws com.adventnet.snmp.corba.SnmpException
	{
		Request request = _request("snmpSetWithType");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
		request.add_in_arg().insert_string(value);
		// insert_octet sends the Java byte as an unsigned 8-bit IDL octet, so a byte of -1 is
		// carried as the bit pattern 0xFF.
		request.add_in_arg().insert_octet(dataType);
		request.exceptions().add(com.adventnet.snmp.corba.SnmpExceptionHelper.type());
		request.invoke();
		Exception exc = request.env().exception();
		if (exc != null)
		{
			if (exc instanceof org.omg.CORBA.UnknownUserException)
			{
				org.omg.CORBA.UnknownUserException uuexc = (org.omg.CORBA.UnknownUserException)exc;
				if (uuexc.except.type().equals(com.adventnet.snmp.corba.SnmpExceptionHelper.type()))
				{
					throw com.adventnet.snmp.corba.SnmpExceptionHelper.extract(uuexc.except);
				}
			}
		}
		// As in snmpSet, the string result is taken only on the path where no SnmpException was
		// rethrown.
		return request.return_value().extract_string();
	} // snmpSetWithType()

	public String[]  snmpSetList(String[]  values) throws com.adventnet.snmp.corba.SnmpException
	{
		Request request = _request("snmpSetList");
		request.set_return_type(stringSeqHelper.type());
		// The values array is marshalled by stringSeqHelper as the single in-argument, and a
		// sequence of the same type is expected back.
		stringSeqHelper.insert(request.add_in_arg(), values);
		request.exceptions().add(com.adventnet.snmp.corba.SnmpExceptionHelper.type());
		request.invoke();
		Exception exc = request.env().exception();
		if (exc != null)
		{
			if (exc instanceof org.omg.CORBA.UnknownUserException)
			{
				org.omg.CORBA.UnknownUserException uuexc = (org.omg.CORBA.UnknownUserException)exc;
				if (uuexc.except.type().equals(com.adventnet.snmp.corba.SnmpExceptionHelper.type()))
				{
					throw com.adventnet.snmp.corba.SnmpExceptionHelper.extract(uuexc.except);
				}
			}
		}
		// The returned array is decoded only after the environment check has passed without
		// throwing.
		return stringSeqHelper.extract(request.return_value());
	} // snmpSetList()

	public void snmpSendTrap(String ent, String agentAddr, int genericNum, int specificNum, int timeStamp, String[]  values) throws com.adventnet.snmp.corba.SnmpException
	{
		Request request = _request("snmpSendTrap");
		// Six in-arguments are appended in signature order: ent, agentAddr, genericNum,
		// specificNum, timeStamp, then the values sequence. Reordering these lines would shift
		// every argument on the server side.
		request.add_in_arg().insert_string(ent);
		request.add_in_arg().insert_string(agentAddr);
		request.add_in_arg().insert_long(genericNum);
		request.add_in_arg().insert_long(specificNum);
		request.add_in_arg().insert_long(timeStamp);
		stringSeqHelper.insert(request.add_in_arg(), values);
		// The operation is void, so no return type is set; registering the exception is the only
		// setup besides the arguments.
		request.exceptions().add(com.adventnet.snmp.corba.SnmpExceptionHelper.type());
		request.invoke();
		// On success the environment holds no exception and the method simply returns, since there
		// is no reply value to extract.
		Exception exc = request.env().exception();
		if (exc != null)
		{
			if (exc instanceof org.omg.CORBA.UnknownUserException)
			{
				org.omg.CORBA.UnknownUserException uuexc = (org.omg.CORBA.UnknownUserException)exc;
				if (uuexc.except.type().equals(com.adventnet.snmp.corba.SnmpExceptionHelper.type()))
				{
					throw com.adventnet.snmp.corba.SnmpExceptionHelper.extract(uuexc.except);
				}
			}
		}
	} // snmpSendTrap()

} // class _SnmpTargetStub
