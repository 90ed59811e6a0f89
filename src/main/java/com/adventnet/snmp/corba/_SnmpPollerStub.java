/*
 * Client-side CORBA proxy for a remote SNMP poller, built on the Dynamic Invocation Interface.
 * Each interface method creates a Request named after the IDL operation, adds its arguments in
 * parameter order, declares the return TypeCode when there is one, calls invoke(), and unmarshals
 * the reply from the Any. Operations that can raise SnmpException register that exception's
 * TypeCode before invoking, then inspect the request environment afterwards and rethrow a matching
 * user exception. No state is kept in the stub beyond the ORB delegate, so every call is a
 * separate remote round trip.
 */
package com.adventnet.snmp.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Request;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.UnknownUserException;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * Holds no fields of its own; all routing to the remote object goes through the Delegate inherited
 * from ObjectImpl, which each _request call uses to build a Request bound to the target object
 * reference.
 */
public class _SnmpPollerStub extends ObjectImpl implements SnmpPoller {

    /**
     * The delegate must be set before any method is called, because _request and _ids-based type
     * checks both go through it; a stub built without one cannot issue requests.
     */
    public _SnmpPollerStub(Delegate delegate) {
        this._set_delegate(delegate);
    }

    /**
     * Repository IDs this stub answers to: the SnmpPoller interface itself and SnmpTarget, whose
     * operations (host, port, community, timeouts and similar) this proxy also serves, so
     * narrowing to either interface succeeds.
     */
    private static final String[] __ids = new String[]{"IDL:corba/SnmpPoller:1.0","IDL:corba/SnmpTarget:1.0",};

    /**
     * Returns a copy so that callers cannot change the shared static array that later type checks
     * on every instance read.
     */
    @Override
	public String[] _ids() {
        return ((String[]) __ids.clone());
    }

    /**
     * Sends the OID string as a single in argument and reads back an IDL long, which maps to a
     * Java int; the meaning of the returned number is decided by the server.
     */
    @Override
	public int addObjectID(String objectID) {
        Request request = this._request("addObjectID");
        // The return TypeCode has to be declared before invoke(); without it the reply value
        // cannot be decoded as a long and extract_long would fail. ORB.init() with no arguments
        // returns the process-wide singleton ORB, which here serves only as a TypeCode factory.
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
        request.add_in_arg().insert_string(objectID);
        request.invoke();
        Any any = request.return_value();
        int _return = any.extract_long();
        return _return;
    }

    /**
     * The listener is written as a CORBA object reference through its generated helper, so the
     * server receives a remote reference rather than a copy; the operation declares no return type
     * and no reply value is read.
     */
    @Override
	public void addResultListener(ResultListener resultListener) {
        Request request = this._request("addResultListener");
        ResultListenerHelper.insert(request.add_in_arg(), resultListener);
        request.invoke();
    }

    /**
     * Takes no arguments and returns nothing; invoke() is the synchronous DII call, so this
     * returns only after the server replies.
     */
    @Override
	public void create_v3_tables() {
        Request request = this._request("create_v3_tables");
        request.invoke();
    }

    /**
     * Boolean getters use the tk_boolean primitive TypeCode and extract_boolean; the pattern is
     * the same as for the long getters, only the TypeCode and extractor change.
     */
    @Override
	public boolean getAttemptPartial() {
        Request request = this._request("getAttemptPartial");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
        request.invoke();
        Any any = request.return_value();
        boolean _return = any.extract_boolean();
        return _return;
    }

    /**
     * String getters declare tk_string and read the reply with extract_string; the value,
     * including a password, travels in the reply exactly as the server returns it.
     */
    @Override
	public String getAuthPassword() {
        Request request = this._request("getAuthPassword");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.invoke();
        Any any = request.return_value();
        String _return = any.extract_string();
        return _return;
    }

    @Override
	public int getAuthProtocol() {
        Request request = this._request("getAuthProtocol");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
        request.invoke();
        Any any = request.return_value();
        int _return = any.extract_long();
        return _return;
    }

    @Override
	public String getCommunity() {
        Request request = this._request("getCommunity");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.invoke();
        Any any = request.return_value();
        String _return = any.extract_string();
        return _return;
    }

    @Override
	public String getContextID() {
        Request request = this._request("getContextID");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.invoke();
        Any any = request.return_value();
        String _return = any.extract_string();
        return _return;
    }

    @Override
	public String getContextName() {
        Request request = this._request("getContextName");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.invoke();
        Any any = request.return_value();
        String _return = any.extract_string();
        return _return;
    }

    @Override
	public String getErrorString() {
        Request request = this._request("getErrorString");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.invoke();
        Any any = request.return_value();
        String _return = any.extract_string();
        return _return;
    }

    /**
     * Int getters are all shaped alike: declare tk_long, invoke, then extract_long, which yields a
     * 32-bit Java int.
     */
    @Override
	public int getMaxNumRows() {
        Request request = this._request("getMaxNumRows");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
        request.invoke();
        Any any = request.return_value();
        int _return = any.extract_long();
        return _return;
    }

    @Override
	public int getMaxRepetitions() {
        Request request = this._request("getMaxRepetitions");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
        request.invoke();
        Any any = request.return_value();
        int _return = any.extract_long();
        return _return;
    }

    @Override
	public String getMibModules() {
        Request request = this._request("getMibModules");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.invoke();
        Any any = request.return_value();
        String _return = any.extract_string();
        return _return;
    }

    @Override
	public String getName() {
        Request request = this._request("getName");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.invoke();
        Any any = request.return_value();
        String _return = any.extract_string();
        return _return;
    }

    @Override
	public int getNonRepeaters() {
        Request request = this._request("getNonRepeaters");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
        request.invoke();
        Any any = request.return_value();
        int _return = any.extract_long();
        return _return;
    }

    /**
     * The index goes out as an IDL long in argument and the reply is a string; how an index
     * outside the server's list is handled is up to the server.
     */
    @Override
	public String getObjectID(int number) {
        Request request = this._request("getObjectID");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.add_in_arg().insert_long(number);
        request.invoke();
        Any any = request.return_value();
        String _return = any.extract_string();
        return _return;
    }

    /**
     * A sequence of strings has no primitive TypeCode, so the generated stringSeqHelper supplies
     * both the TypeCode for the return type and the extractor that rebuilds the Java String array.
     */
    @Override
	public String[] getObjectIDList() {
        Request request = this._request("getObjectIDList");
        request.set_return_type(stringSeqHelper.type());
        request.invoke();
        Any any = request.return_value();
        String either[] = stringSeqHelper.extract(any);
        return either;
    }

    @Override
	public int getPollInterval() {
        Request request = this._request("getPollInterval");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
        request.invoke();
        Any any = request.return_value();
        int _return = any.extract_long();
        return _return;
    }

    @Override
	public boolean getPollingStatus() {
        Request request = this._request("getPollingStatus");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
        request.invoke();
        Any any = request.return_value();
        boolean _return = any.extract_boolean();
        return _return;
    }

    @Override
	public String getPrincipal() {
        Request request = this._request("getPrincipal");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.invoke();
        Any any = request.return_value();
        String _return = any.extract_string();
        return _return;
    }

    @Override
	public String getPrivPassword() {
        Request request = this._request("getPrivPassword");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.invoke();
        Any any = request.return_value();
        String _return = any.extract_string();
        return _return;
    }

    @Override
	public int getRetries() {
        Request request = this._request("getRetries");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
        request.invoke();
        Any any = request.return_value();
        int _return = any.extract_long();
        return _return;
    }

    @Override
	public int getSecurityModel() {
        Request request = this._request("getSecurityModel");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
        request.invoke();
        Any any = request.return_value();
        int _return = any.extract_long();
        return _return;
    }

    @Override
	public boolean getSendTimeoutEvents() {
        Request request = this._request("getSendTimeoutEvents");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
        request.invoke();
        Any any = request.return_value();
        boolean _return = any.extract_boolean();
        return _return;
    }

    @Override
	public int getSnmpVersion() {
        Request request = this._request("getSnmpVersion");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
        request.invoke();
        Any any = request.return_value();
        int _return = any.extract_long();
        return _return;
    }

    @Override
	public String getTargetHost() {
        Request request = this._request("getTargetHost");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.invoke();
        Any any = request.return_value();
        String _return = any.extract_string();
        return _return;
    }

    @Override
	public int getTargetPort() {
        Request request = this._request("getTargetPort");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
        request.invoke();
        Any any = request.return_value();
        int _return = any.extract_long();
        return _return;
    }

    @Override
	public int getTimeout() {
        Request request = this._request("getTimeout");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
        request.invoke();
        Any any = request.return_value();
        int _return = any.extract_long();
        return _return;
    }

    @Override
	public String getWriteCommunity() {
        Request request = this._request("getWriteCommunity");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.invoke();
        Any any = request.return_value();
        String _return = any.extract_string();
        return _return;
    }

    /**
     * DII does not throw user exceptions from invoke(); they are stored in the request's
     * environment, so this method inspects that environment after the call and converts a matching
     * one into a Java SnmpException.
     */
    @Override
	public void initSecurityProvider() throws SnmpException {
        Request request = this._request("initSecurityProvider");
        // Registering the SnmpException TypeCode tells the ORB that this exception is expected, so
        // a raised SnmpException arrives wrapped in UnknownUserException with its contents in an
        // Any instead of being unreadable.
        request.exceptions().add(SnmpExceptionHelper.type());
        request.invoke();
        // exception() is null after a normal reply, in which case neither check passes and the
        // method simply returns.
        Exception __ex = request.env().exception();
        if (__ex instanceof UnknownUserException) {
            UnknownUserException _ex = (UnknownUserException) __ex;
            // Only an exception whose TypeCode equals SnmpException's is extracted and thrown; any
            // other exception object left in the environment is not thrown by this method.
            if (_ex.except.type().equals(SnmpExceptionHelper.type())) {
                throw SnmpExceptionHelper.extract(_ex.except);
            }
        }
    }

    /**
     * One long in argument for the model number and a boolean reply; it uses no exception list, so
     * nothing from the environment is examined.
     */
    @Override
	public boolean isSupportedSecurityModel(int securityModel) {
        Request request = this._request("isSupportedSecurityModel");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
        request.add_in_arg().insert_long(securityModel);
        request.invoke();
        Any any = request.return_value();
        boolean _return = any.extract_boolean();
        return _return;
    }

    /**
     * The MIB file name is sent as a string, and a server-side SnmpException comes back through
     * the same environment check used by initSecurityProvider.
     */
    @Override
	public void loadMibs(String mibFile) throws SnmpException {
        Request request = this._request("loadMibs");
        request.add_in_arg().insert_string(mibFile);
        request.exceptions().add(SnmpExceptionHelper.type());
        request.invoke();
        Exception __ex = request.env().exception();
        if (__ex instanceof UnknownUserException) {
            UnknownUserException _ex = (UnknownUserException) __ex;
            if (_ex.except.type().equals(SnmpExceptionHelper.type())) {
                throw SnmpExceptionHelper.extract(_ex.except);
            }
        }
    }

    /**
     * Mirrors addResultListener: the same reference type is marshalled through
     * ResultListenerHelper, so the server receives an object reference it can match against one
     * added earlier.
     */
    @Override
	public void removeResultListener(ResultListener resultListener) {
        Request request = this._request("removeResultListener");
        ResultListenerHelper.insert(request.add_in_arg(), resultListener);
        request.invoke();
    }

    /**
     * Neither argument nor return value; restartPolling and stopPolling only send the operation
     * name and wait for the reply.
     */
    @Override
	public void restartPolling() {
        Request request = this._request("restartPolling");
        request.invoke();
    }

    /**
     * Boolean setters send a single insert_boolean argument and read no reply value.
     */
    @Override
	public void setAbsoluteCounters(boolean absoluteCounters) {
        Request request = this._request("setAbsoluteCounters");
        request.add_in_arg().insert_boolean(absoluteCounters);
        request.invoke();
    }

    @Override
	public void setAttemptPartial(boolean attemptPartial) {
        Request request = this._request("setAttemptPartial");
        request.add_in_arg().insert_boolean(attemptPartial);
        request.invoke();
    }

    /**
     * The password is carried as a plain IDL string in argument, the same encoding as every other
     * string setter.
     */
    @Override
	public void setAuthPassword(String password) {
        Request request = this._request("setAuthPassword");
        request.add_in_arg().insert_string(password);
        request.invoke();
    }

    @Override
	public void setAuthProtocol(int protocol) {
        Request request = this._request("setAuthProtocol");
        request.add_in_arg().insert_long(protocol);
        request.invoke();
    }

    @Override
	public void setCommunity(String community) {
        Request request = this._request("setCommunity");
        request.add_in_arg().insert_string(community);
        request.invoke();
    }

    @Override
	public void setContextID(String contextID) {
        Request request = this._request("setContextID");
        request.add_in_arg().insert_string(contextID);
        request.invoke();
    }

    @Override
	public void setContextName(String contextName) {
        Request request = this._request("setContextName");
        request.add_in_arg().insert_string(contextName);
        request.invoke();
    }

    @Override
	public void setDebug(boolean debug) {
        Request request = this._request("setDebug");
        request.add_in_arg().insert_boolean(debug);
        request.invoke();
    }

    @Override
	public void setMaxNumRows(int maxNumRows) {
        Request request = this._request("setMaxNumRows");
        request.add_in_arg().insert_long(maxNumRows);
        request.invoke();
    }

    @Override
	public void setMaxRepetitions(int maxRepetitions) {
        Request request = this._request("setMaxRepetitions");
        request.add_in_arg().insert_long(maxRepetitions);
        request.invoke();
    }

    @Override
	public void setMibModules(String modules) {
        Request request = this._request("setMibModules");
        request.add_in_arg().insert_string(modules);
        request.invoke();
    }

    @Override
	public void setNonRepeaters(int nonRepeaters) {
        Request request = this._request("setNonRepeaters");
        request.add_in_arg().insert_long(nonRepeaters);
        request.invoke();
    }

    @Override
	public void setObjectID(String objectID) {
        Request request = this._request("setObjectID");
        request.add_in_arg().insert_string(objectID);
        request.invoke();
    }

    /**
     * Arguments are positional in DII, so the index must be added before the OID to match the
     * operation's parameter order; swapping the two add_in_arg calls would send them in the wrong
     * positions.
     */
    @Override
	public void setObjectIDAtIndex(int index, String objectID) {
        Request request = this._request("setObjectIDAtIndex");
        request.add_in_arg().insert_long(index);
        request.add_in_arg().insert_string(objectID);
        request.invoke();
    }

    /**
     * The Java array is marshalled as an IDL string sequence by stringSeqHelper, which writes its
     * length followed by its elements.
     */
    @Override
	public void setObjectIDList(String objectList[]) {
        Request request = this._request("setObjectIDList");
        stringSeqHelper.insert(request.add_in_arg(), objectList);
        request.invoke();
    }

    @Override
	public void setPollInterval(int interval) {
        Request request = this._request("setPollInterval");
        request.add_in_arg().insert_long(interval);
        request.invoke();
    }

    @Override
	public void setPrincipal(String principal) {
        Request request = this._request("setPrincipal");
        request.add_in_arg().insert_string(principal);
        request.invoke();
    }

    @Override
	public void setPrivPassword(String password) {
        Request request = this._request("setPrivPassword");
        request.add_in_arg().insert_string(password);
        request.invoke();
    }

    @Override
	public void setRetries(int retries) {
        Request request = this._request("setRetries");
        request.add_in_arg().insert_long(retries);
        request.invoke();
    }

    @Override
	public void setSecurityModel(int securityModel) {
        Request request = this._request("setSecurityModel");
        request.add_in_arg().insert_long(securityModel);
        request.invoke();
    }

    @Override
	public void setSendTimeoutEvents(boolean sendTimeoutEvents) {
        Request request = this._request("setSendTimeoutEvents");
        request.add_in_arg().insert_boolean(sendTimeoutEvents);
        request.invoke();
    }

    @Override
	public void setSnmpVersion(int version) {
        Request request = this._request("setSnmpVersion");
        request.add_in_arg().insert_long(version);
        request.invoke();
    }

    @Override
	public void setTargetHost(String host) {
        Request request = this._request("setTargetHost");
        request.add_in_arg().insert_string(host);
        request.invoke();
    }

    @Override
	public void setTargetPort(int port) {
        Request request = this._request("setTargetPort");
        request.add_in_arg().insert_long(port);
        request.invoke();
    }

    @Override
	public void setTimeout(int timeout) {
        Request request = this._request("setTimeout");
        request.add_in_arg().insert_long(timeout);
        request.invoke();
    }

    @Override
	public void setWriteCommunity(String community) {
        Request request = this._request("setWriteCommunity");
        request.add_in_arg().insert_string(community);
        request.invoke();
    }

    /**
     * Like the string getters, a single string comes back; the GET request itself is carried out
     * by the server, and this stub only relays its result.
     */
    @Override
	public String snmpGet() {
        Request request = this._request("snmpGet");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.invoke();
        Any any = request.return_value();
        String _return = any.extract_string();
        return _return;
    }

    /**
     * A two-dimensional result uses stringMatrixHelper for both the declared return TypeCode and
     * extraction, rebuilding a String[][] whose shape comes from the reply.
     */
    @Override
	public String[][] snmpGetAllList() {
        Request request = this._request("snmpGetAllList");
        request.set_return_type(stringMatrixHelper.type());
        request.invoke();
        Any any = request.return_value();
        String either[][] = stringMatrixHelper.extract(any);
        return either;
    }

    /**
     * Same shape and marshalling as snmpGetAllList, sent under the snmpGetBulkList operation name.
     */
    @Override
	public String[][] snmpGetBulkList() {
        Request request = this._request("snmpGetBulkList");
        request.set_return_type(stringMatrixHelper.type());
        request.invoke();
        Any any = request.return_value();
        String either[][] = stringMatrixHelper.extract(any);
        return either;
    }

    /**
     * List variants return a string sequence via stringSeqHelper, whereas snmpGet and snmpGetNext
     * return one string.
     */
    @Override
	public String[] snmpGetList() {
        Request request = this._request("snmpGetList");
        request.set_return_type(stringSeqHelper.type());
        request.invoke();
        Any any = request.return_value();
        String either[] = stringSeqHelper.extract(any);
        return either;
    }

    @Override
	public String snmpGetNext() {
        Request request = this._request("snmpGetNext");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.invoke();
        Any any = request.return_value();
        String _return = any.extract_string();
        return _return;
    }

    @Override
	public String[] snmpGetNextList() {
        Request request = this._request("snmpGetNextList");
        request.set_return_type(stringSeqHelper.type());
        request.invoke();
        Any any = request.return_value();
        String either[] = stringSeqHelper.extract(any);
        return either;
    }

    /**
     * Six in arguments are added in parameter order: community, enterprise, generic and specific
     * trap numbers, time ticks as a long, and finally the varbind list as a string sequence. There
     * is no return value, so the only reply processing is the SnmpException check.
     */
    @Override
	public void snmpSendTrap(String communityString, String enterpriseString, int generic, int specific, int timeTicks, String varbindList[]) throws SnmpException {
        Request request = this._request("snmpSendTrap");
        request.add_in_arg().insert_string(communityString);
        request.add_in_arg().insert_string(enterpriseString);
        request.add_in_arg().insert_long(generic);
        request.add_in_arg().insert_long(specific);
        request.add_in_arg().insert_long(timeTicks);
        // The varbind list must come last, after the three long arguments, so that it lines up
        // with the final parameter position on the server.
        stringSeqHelper.insert(request.add_in_arg(), varbindList);
        request.exceptions().add(SnmpExceptionHelper.type());
        request.invoke();
        Exception __ex = request.env().exception();
        if (__ex instanceof UnknownUserException) {
            UnknownUserException _ex = (UnknownUserException) __ex;
            if (_ex.except.type().equals(SnmpExceptionHelper.type())) {
                throw SnmpExceptionHelper.extract(_ex.except);
            }
        }
    }

    /**
     * The return type is declared and the value is added before invoke(), but the reply is read
     * only after the environment check, so a raised SnmpException propagates before any attempt to
     * extract a string.
     */
    @Override
	public String snmpSet(String value) throws SnmpException {
        Request request = this._request("snmpSet");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.add_in_arg().insert_string(value);
        request.exceptions().add(SnmpExceptionHelper.type());
        request.invoke();
        Exception __ex = request.env().exception();
        if (__ex instanceof UnknownUserException) {
            UnknownUserException _ex = (UnknownUserException) __ex;
            if (_ex.except.type().equals(SnmpExceptionHelper.type())) {
                throw SnmpExceptionHelper.extract(_ex.except);
            }
        }
        // Reached when no SnmpException was thrown; the declared tk_string return type is what
        // allows extract_string to decode the reply.
        Any any = request.return_value();
        String _return = any.extract_string();
        return _return;
    }

    /**
     * Combines the sequence helper for both argument and return with the same exception handling
     * as snmpSet; each element of values is sent in array order.
     */
    @Override
	public String[] snmpSetList(String values[]) throws SnmpException {
        Request request = this._request("snmpSetList");
        request.set_return_type(stringSeqHelper.type());
        stringSeqHelper.insert(request.add_in_arg(), values);
        request.exceptions().add(SnmpExceptionHelper.type());
        request.invoke();
        Exception __ex = request.env().exception();
        if (__ex instanceof UnknownUserException) {
            UnknownUserException _ex = (UnknownUserException) __ex;
            if (_ex.except.type().equals(SnmpExceptionHelper.type())) {
                throw SnmpExceptionHelper.extract(_ex.except);
            }
        }
        Any any = request.return_value();
        String either[] = stringSeqHelper.extract(any);
        return either;
    }

    /**
     * Two in arguments: the value string, then the type as an IDL octet, which carries the Java
     * byte's 8 bits unchanged.
     */
    @Override
	public String snmpSetWithType(String value, byte type) throws SnmpException {
        Request request = this._request("snmpSetWithType");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.add_in_arg().insert_string(value);
        // An octet is unsigned in IDL, but it maps back to a signed Java byte, so for example a
        // byte of -1 is sent as the octet 255.
        request.add_in_arg().insert_octet(type);
        request.exceptions().add(SnmpExceptionHelper.type());
        request.invoke();
        Exception __ex = request.env().exception();
        if (__ex instanceof UnknownUserException) {
            UnknownUserException _ex = (UnknownUserException) __ex;
            if (_ex.except.type().equals(SnmpExceptionHelper.type())) {
                throw SnmpExceptionHelper.extract(_ex.except);
            }
        }
        Any any = request.return_value();
        String _return = any.extract_string();
        return _return;
    }

    /**
     * Sends only the operation name; whether polling stops at once or after a cycle in progress is
     * decided by the server.
     */
    @Override
	public void stopPolling() {
        Request request = this._request("stopPolling");
        request.invoke();
    }
}
