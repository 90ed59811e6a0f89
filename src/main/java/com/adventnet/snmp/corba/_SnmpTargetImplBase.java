/*
 * Serves the SnmpTarget CORBA interface through the dynamic skeleton. The ORB hands each incoming
 * call to invoke as a ServerRequest. invoke looks up the operation name in a static table to get a
 * case number and builds an NVList of typed argument slots for the ORB to fill. It then calls the
 * matching abstract method and writes back either its return value or its SnmpException. Concrete
 * subclasses supply all SNMP behaviour by implementing the abstract methods; this class keeps no
 * per-instance state. The name table and the case labels in invoke are linked only by the shared
 * numbers, so the two must be changed together.
 */
package com.adventnet.snmp.corba;

import java.util.Dictionary;
import java.util.Hashtable;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.NVList;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.TCKind;

/**
 * Extending DynamicImplementation makes the ORB route every call on this servant into invoke as a
 * ServerRequest, instead of calling the SnmpTarget methods directly.
 */
public abstract class _SnmpTargetImplBase
	extends DynamicImplementation
	implements SnmpTarget
{
	// Type strings for this class and its superclases
	private static final String _type_ids[] = {
		"IDL:corba/SnmpTarget:1.0"
	};

	/**
	 * Hands out a clone, so a caller that edits the returned array cannot change the static list
	 * shared by every instance.
	 */
	public String[] _ids() { return (String[]) _type_ids.clone(); }

  /**
   * Its int result is sent back as an IDL long through insert_long in case 10.
   */
  public abstract int addObjectID(String oid);

  public abstract void addResultListener(ResultListener l);

  public abstract void create_v3_tables();

  public abstract boolean getAttemptPartial();

  public abstract String getAuthPassword();

  public abstract int getAuthProtocol();

  public abstract String getCommunity();

  public abstract String getContextID();

  public abstract String getContextName();

  public abstract String getErrorString();

  public abstract int getMaxNumRows();

  public abstract int getMaxRepetitions();

  public abstract String getMibModules();

  public abstract String getName();

  public abstract int getNonRepeaters();

  /**
   * invoke reads the index as an IDL long in case 11 and passes it through with no range check of
   * its own.
   */
  public abstract String getObjectID(int index);

  public abstract String[] getObjectIDList();

  public abstract String getPrincipal();

  public abstract String getPrivPassword();

  public abstract int getRetries();

  public abstract int getSecurityModel();

  public abstract boolean getSendTimeoutEvents();

  public abstract int getSnmpVersion();

  public abstract String getTargetHost();

  public abstract int getTargetPort();

  public abstract int getTimeout();

  public abstract String getWriteCommunity();

  /**
   * One of six operations declared to throw SnmpException; for each of them invoke turns the
   * exception into a CORBA exception reply through SnmpExceptionHelper instead of letting it
   * escape.
   */
  public abstract void initSecurityProvider() throws SnmpException;

  public abstract boolean isSupportedSecurityModel(int securityModel);

  public abstract void loadMibs(String mibs) throws SnmpException;

  public abstract void removeResultListener(ResultListener l);

  public abstract void setAttemptPartial(boolean state);

  public abstract void setAuthPassword(String password);

  public abstract void setAuthProtocol(int protocol);

  public abstract void setCommunity(String community);

  public abstract void setContextID(String contextID);

  public abstract void setContextName(String contextName);

  public abstract void setDebug(boolean debug);

  public abstract void setMaxNumRows(int rows);

  public abstract void setMaxRepetitions(int max);

  public abstract void setMibModules(String mibs);

  public abstract void setNonRepeaters(int non);

  public abstract void setObjectID(String oid);

  public abstract void setObjectIDAtIndex(int index, String oid);

  public abstract void setObjectIDList(String[] oid);

  public abstract void setPrincipal(String s);

  public abstract void setPrivPassword(String password);

  public abstract void setRetries(int retries);

  public abstract void setSecurityModel(int securityModel);

  public abstract void setSendTimeoutEvents(boolean sendTimeoutEvents);

  public abstract void setSnmpVersion(int version);

  public abstract void setTargetHost(String host);

  public abstract void setTargetPort(int port);

  public abstract void setTimeout(int timeoutval);

  public abstract void setWriteCommunity(String community);

  public abstract String snmpGet();

  /**
   * The two-dimensional result is marshalled as one value through stringMatrixHelper in case 44,
   * and snmpGetBulkList takes the same path in case 45.
   */
  public abstract String[][] snmpGetAllList();

  public abstract String[][] snmpGetBulkList();

  public abstract String[] snmpGetList();

  public abstract String snmpGetNext();

  public abstract String[] snmpGetNextList();

  /**
   * invoke fills these arguments from six slots added in this exact order: two strings, three IDL
   * longs mapped to int, then a string sequence.
   */
  public abstract void snmpSendTrap(String enterprise, String agenthost, int genericType, int specificType, int uptime, String[] values) throws SnmpException;

  public abstract String snmpSet(String val) throws SnmpException;

  public abstract String[] snmpSetList(String[] val) throws SnmpException;

  /**
   * The type argument arrives as an IDL octet, which Java maps to a signed byte, so an octet above
   * 127 shows up here as a negative number.
   */
  public abstract String snmpSetWithType(String value, byte type) throws SnmpException;

	/**
	 * Maps each operation name, as returned by ServerRequest.op_name, to the case number that
	 * invoke switches on; it is filled once in the static block and only read afterwards.
	 */
	private static Dictionary _methods = new Hashtable();
	/**
	 * Numbers run from 0 to 64 with no gaps or repeats. A new operation needs an unused number
	 * here and a case with the same number in invoke; reusing a number would send two names to one
	 * handler.
	 */
	static
	{
		_methods.put("getName", new java.lang.Integer(0));
		_methods.put("loadMibs", new java.lang.Integer(1));
		_methods.put("snmpGet", new java.lang.Integer(2));
		_methods.put("snmpGetList", new java.lang.Integer(3));
		_methods.put("snmpGetNext", new java.lang.Integer(4));
		_methods.put("snmpGetNextList", new java.lang.Integer(5));
		_methods.put("snmpSet", new java.lang.Integer(6));
		_methods.put("snmpSetWithType", new java.lang.Integer(7));
		_methods.put("snmpSetList", new java.lang.Integer(8));
		_methods.put("snmpSendTrap", new java.lang.Integer(9));
		_methods.put("addObjectID", new java.lang.Integer(10));
		_methods.put("getObjectID", new java.lang.Integer(11));
		_methods.put("setObjectID", new java.lang.Integer(12));
		_methods.put("getObjectIDList", new java.lang.Integer(13));
		_methods.put("setObjectIDAtIndex", new java.lang.Integer(14));
		_methods.put("setObjectIDList", new java.lang.Integer(15));
		_methods.put("setDebug", new java.lang.Integer(16));
		_methods.put("setMibModules", new java.lang.Integer(17));
		_methods.put("getMibModules", new java.lang.Integer(18));
		_methods.put("getTargetHost", new java.lang.Integer(19));
		_methods.put("setTargetHost", new java.lang.Integer(20));
		_methods.put("getTargetPort", new java.lang.Integer(21));
		_methods.put("setTargetPort", new java.lang.Integer(22));
		_methods.put("getCommunity", new java.lang.Integer(23));
		_methods.put("setCommunity", new java.lang.Integer(24));
		_methods.put("getWriteCommunity", new java.lang.Integer(25));
		_methods.put("setWriteCommunity", new java.lang.Integer(26));
		_methods.put("getTimeout", new java.lang.Integer(27));
		_methods.put("setTimeout", new java.lang.Integer(28));
		_methods.put("getRetries", new java.lang.Integer(29));
		_methods.put("setRetries", new java.lang.Integer(30));
		_methods.put("getMaxRepetitions", new java.lang.Integer(31));
		_methods.put("setMaxRepetitions", new java.lang.Integer(32));
		_methods.put("getNonRepeaters", new java.lang.Integer(33));
		_methods.put("setNonRepeaters", new java.lang.Integer(34));
		_methods.put("getSnmpVersion", new java.lang.Integer(35));
		_methods.put("setSnmpVersion", new java.lang.Integer(36));
		_methods.put("getErrorString", new java.lang.Integer(37));
		_methods.put("getAttemptPartial", new java.lang.Integer(38));
		_methods.put("setAttemptPartial", new java.lang.Integer(39));
		_methods.put("getSendTimeoutEvents", new java.lang.Integer(40));
		_methods.put("setSendTimeoutEvents", new java.lang.Integer(41));
		_methods.put("addResultListener", new java.lang.Integer(42));
		_methods.put("removeResultListener", new java.lang.Integer(43));
		_methods.put("snmpGetAllList", new java.lang.Integer(44));
		_methods.put("snmpGetBulkList", new java.lang.Integer(45));
		_methods.put("getMaxNumRows", new java.lang.Integer(46));
		_methods.put("setMaxNumRows", new java.lang.Integer(47));
		_methods.put("create_v3_tables", new java.lang.Integer(48));
		_methods.put("getContextName", new java.lang.Integer(49));
		_methods.put("setContextName", new java.lang.Integer(50));
		_methods.put("getContextID", new java.lang.Integer(51));
		_methods.put("setContextID", new java.lang.Integer(52));
		_methods.put("getPrincipal", new java.lang.Integer(53));
		_methods.put("setPrincipal", new java.lang.Integer(54));
		_methods.put("getAuthProtocol", new java.lang.Integer(55));
		_methods.put("setAuthProtocol", new java.lang.Integer(56));
		_methods.put("getAuthPassword", new java.lang.Integer(57));
		_methods.put("setAuthPassword", new java.lang.Integer(58));
		_methods.put("getPrivPassword", new java.lang.Integer(59));
		_methods.put("setPrivPassword", new java.lang.Integer(60));
		_methods.put("initSecurityProvider", new java.lang.Integer(61));
		_methods.put("getSecurityModel", new java.lang.Integer(62));
		_methods.put("setSecurityModel", new java.lang.Integer(63));
		_methods.put("isSupportedSecurityModel", new java.lang.Integer(64));
	}

	/**
	 * Called by the ORB once per request. Most cases follow the same order. They build an NVList
	 * whose Anys carry only the TypeCode of each in-argument and pass it to req.params so the ORB
	 * stores the incoming values in those Anys. They then extract the Java values, call the
	 * abstract method and answer with req.result, or with req.except when an SnmpException is
	 * caught. Extraction only works after params has run.
	 */
	public void invoke(
		ServerRequest req
	) {
		// Local scratch holders: _list collects the argument slots, and the Any variables first
		// hold arguments and later the reply value.
		NVList _list;
		Any _any1, _any2, _any3, _any4;
                Any _any5, _any6, _any7;
		// The name is turned into a number before dispatch; for example, a request named
		// setTimeout yields 28, so case 28 reads one long and calls setTimeout.
		switch (
			((java.lang.Integer) _methods.get(req.op_name())).intValue()
		) {
		case 0:
			// Even an operation with no arguments calls params with an empty list before it
			// replies, keeping the same params-then-result order as every other case.
			req.params(_orb().create_list(0));

                        String _result0 = getName();
                        _any1 = _orb().create_any();
                        _any1.insert_string(_result0);
                        req.result(_any1);
			break;
		  
		case 1: // default loadMibs
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			// The Any starts with only a string TypeCode; params stores the incoming value in it,
			// which is what lets extract_string on the next lines succeed.
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			_list.add_value("mibs", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);
                        String mibs = _any1.extract_string();
                        try
			{
                            // Only SnmpException is converted into a CORBA reply here; the void
                            // result below is sent only when loading succeeds.
                            loadMibs(mibs);
			}
			catch (SnmpException ex)
			{
				// The exception goes into a new Any. The return skips the void result below, so
				// the request gets only the exception reply.
				_any1 = _orb().create_any();
                                SnmpExceptionHelper.insert(_any1, ex);
				req.except(_any1);
				return;
			}
			_any1 = _orb().create_any();
			// Void operations still answer with an Any whose TypeCode is tk_void, rather than
			// sending no result at all.
			_any1.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any1);
			break;

		case 2: // Other methods
			// Same no-argument pattern as case 0, but with the result from snmpGet.
			req.params(_orb().create_list(0));

			String _result1 = snmpGet();
			_any1 = _orb().create_any();
                        _any1.insert_string(_result1);
                        req.result(_any1);
			break;

		case 3: // Other methods
			req.params(_orb().create_list(0));

			String _result2[] = snmpGetList();
			_any1 = _orb().create_any();
                        // A String array has no primitive insert method on Any, so the sequence
                        // helper both sets the TypeCode and writes the elements.
                        stringSeqHelper.insert(_any1, _result2);
                        req.result(_any1);
			break;

		case 4: // Other methods
			req.params(_orb().create_list(0));

			String _result3 = snmpGetNext();
			_any1 = _orb().create_any();
                        _any1.insert_string(_result3);
                        req.result(_any1);
			break;

		case 5: // Other methods
			req.params(_orb().create_list(0));

			String _result4[] = snmpGetNextList();
			_any1 = _orb().create_any();
                        stringSeqHelper.insert(_any1, _result4);
			req.result(_any1);
			break;

		case 6: // Other methods
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			_list.add_value("val", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			// Read only after params has filled the slot; before that the Any holds a TypeCode but
			// no value.
			String val = _any1.extract_string();
			String _result5;
			try
			{
				// On success the returned string becomes the reply; on SnmpException the catch
				// below answers instead, and the return stops the result from also being set.
				_result5 = snmpSet(val);
			}
			catch (SnmpException ex)
			{
				_any1 = _orb().create_any();
                                SnmpExceptionHelper.insert(_any1, ex);
				req.except(_any1);
				return;
			}
			_any1 = _orb().create_any();
			_any1.insert_string(_result5);
			req.result(_any1);
			break;

		case 7: // Other methods
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			_list.add_value("val", _any1, org.omg.CORBA.ARG_IN.value);
			_any2 = _orb().create_any();
			// IDL octet is the wire form of the Java byte parameter; the slot is added after val
			// so the two values fill in the operation's parameter order.
			_any2.type(ORB.init().get_primitive_tc(TCKind.tk_octet));
			_list.add_value("type", _any2, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			String _val = _any1.extract_string();
                        // Each value is taken from its own Any variable, so _val and _type cannot
                        // be swapped by the names given to add_value.
                        byte _type = _any2.extract_octet();
			String _result6;
			try
			{
                            _result6 = snmpSetWithType(_val, _type);
			}
			catch (SnmpException ex)
			{
				_any1 = _orb().create_any();
				SnmpExceptionHelper.insert(
			    		_any1,
			    		ex);
				req.except(_any1);
				return;
			}
			_any1 = _orb().create_any();
			_any1.insert_string(_result6);
			req.result(_any1);
			break;

		case 8: // Other Methods
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			// The slot's TypeCode comes from the sequence helper, so params can decode a string
			// sequence into it.
			_any1.type(stringSeqHelper.type());
			_list.add_value("val", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			// The helper turns the filled Any back into a Java String array for snmpSetList.
			String _val1[] = stringSeqHelper.extract(_any1);
			String _result7[];
			try
			{
				_result7 = snmpSetList(_val1);
			}
			catch (SnmpException ex)
			{
				_any1 = _orb().create_any();
				SnmpExceptionHelper.insert(_any1, ex);
				req.except(_any1);
				return;
			}                        
			_any1 = _orb().create_any();
			// The array returned by snmpSetList is sent back as a string sequence; failures take
			// the except path above instead.
			stringSeqHelper.insert(_any1, _result7);
			req.result(_any1);
			break;

		case 9:	//Default snmpSendTrap();
			// Six slots are added in parameter order (enterprise, agenthost, genericType,
			// specificType, uptime, values), and each is read back from its own Any after params
			// fills them.
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			_list.add_value("enterprise", _any1, org.omg.CORBA.ARG_IN.value);
			_any2 = _orb().create_any();
			_any2.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			_list.add_value("agenthost", _any2, org.omg.CORBA.ARG_IN.value);
			_any3 = _orb().create_any();
			// IDL long is 32 bits and maps to Java int, matching the int parameters of
			// snmpSendTrap.
			_any3.type(ORB.init().get_primitive_tc(TCKind.tk_long));
			_list.add_value("genericType", _any3, org.omg.CORBA.ARG_IN.value);
			_any4 = _orb().create_any();
			_any4.type(ORB.init().get_primitive_tc(TCKind.tk_long));
			_list.add_value("specificType", _any4, org.omg.CORBA.ARG_IN.value);

			_any5 = _orb().create_any();
			_any5.type(ORB.init().get_primitive_tc(TCKind.tk_long));
			_list.add_value("uptime", _any5, org.omg.CORBA.ARG_IN.value);

			_any6 = _orb().create_any();
			_any6.type(stringSeqHelper.type());
			_list.add_value("values", _any6, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			String _enterprise = _any1.extract_string();
			String _agentHost = _any2.extract_string();
			int _genericType = _any3.extract_long();
			int _specificType = _any4.extract_long();
			int _uptime = _any5.extract_long();
			// values is the only sequence argument; its slot was typed by stringSeqHelper so this
			// extract can decode it.
			String _values[] = stringSeqHelper.extract(_any6);

			try
			{
				snmpSendTrap(_enterprise, _agentHost, _genericType, _specificType, _uptime, _values);
			}
			catch (SnmpException ex)
			{
				_any1 = _orb().create_any();
				SnmpExceptionHelper.insert(_any1, ex);
				req.except(_any1);
				return;
			}
			// A separate Any carries the void result; _any1 to _any6 still hold the six arguments
			// at this point.
			_any7 = _orb().create_any();
			_any7.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any7);
			break;


		case 10: // Default addObjectID
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			_list.add_value("oid", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			String _oid = _any1.extract_string();
			// addObjectID is called directly, with no try block, because it declares no checked
			// exception.
			int _result10 = addObjectID(_oid);

			_any1 = _orb().create_any();
			// The int result goes out as an IDL long, the same 32-bit type the other int-returning
			// cases use.
			_any1.insert_long(_result10);
			req.result(_any1);
			break;

		case 11: // Default getObjectID
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_long));
			_list.add_value("index", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			// The index is read as a 32-bit long and passed to getObjectID unchanged.
			int _index = _any1.extract_long();
			String _result11 = getObjectID(_index);

			_any1 = _orb().create_any();
			_any1.insert_string(_result11);
			req.result(_any1);
			break;

		case 12: // Default setObjectID
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			_list.add_value("oid", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			String oid_ = _any1.extract_string();
			setObjectID(oid_);
			
			// setObjectID returns nothing, so the reply is the same tk_void Any used by every
			// setter case.
			_any1 = _orb().create_any();
			_any1.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any1);
			break;
		
		case 13: // Default getObjectIDList
			req.params(_orb().create_list(0));

			String _result12[] = getObjectIDList();
			_any1 = _orb().create_any();
			// The current list of object IDs is returned as a string sequence through the same
			// helper that cases 3 and 5 use.
			stringSeqHelper.insert(_any1, _result12);
			req.result(_any1);
			break;

		case 14: // Default setObjectIDAtIndex
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_long));
			// The index slot is added before the oid slot, matching the order of the arguments to
			// setObjectIDAtIndex.
			_list.add_value("index", _any1, org.omg.CORBA.ARG_IN.value);
			_any2 = _orb().create_any();
			_any2.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			_list.add_value("oid", _any2, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			int _index1 = _any1.extract_long();
			String oid__ = _any2.extract_string();
			setObjectIDAtIndex(_index1, oid__);
			
			// The reply uses _any3 because _any1 and _any2 still hold the two arguments.
			_any3 = _orb().create_any();
			_any3.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any3);
			break;

		case 15: // Default setObjectIDList
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(stringSeqHelper.type());
			// The whole list comes in as one sequence argument rather than as separate strings.
			_list.add_value("oidList", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			String[] oidList = stringSeqHelper.extract(_any1);
			setObjectIDList(oidList);

			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 16: // Default setDebug
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			// A boolean slot receives the debug flag; extract_boolean then returns it as a Java
			// boolean.
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
			_list.add_value("debug", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			boolean debug_ = _any1.extract_boolean();
			setDebug(debug_);

			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 17: // Default setMibModules
                        _list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			_list.add_value("mibs", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			String _mibs = _any1.extract_string();
			// Stores the module string through the subclass; unlike case 1, this call declares no
			// SnmpException and needs no except path.
			setMibModules(_mibs);

			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 18: // Default getMibModules
                        req.params(_orb().create_list(0));			

			String _result13 = getMibModules();
			_any1 = _orb().create_any();
			_any1.insert_string(_result13);
			req.result(_any1);
			break;

		case 19: // Default getTargetHost
			req.params(_orb().create_list(0));

			String _result14 = getTargetHost();
			_any1 = _orb().create_any();
			_any1.insert_string(_result14);
			req.result(_any1);
			break;

		case 20: // Default setTargetHost
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			_list.add_value("host", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			String _host = _any1.extract_string();
			setTargetHost(_host);

			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 21: // Default getTargetPort
			req.params(_orb().create_list(0));

			// The port is returned as an IDL long, so any int value the subclass keeps is passed
			// through unchanged.
			int _result15 = getTargetPort();
			_any1 = _orb().create_any();
			_any1.insert_long(_result15);
			req.result(_any1);
			break;

		case 22: // Default setTargetPort
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_long));
			// The port arrives as a 32-bit long, and setTargetPort receives whatever int the
			// caller sent, with no range check here.
			_list.add_value("port", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			int _port = _any1.extract_long();
			setTargetPort(_port);

			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 23: // Default getCommunity
			req.params(_orb().create_list(0));

			String _result16 = getCommunity();
			_any1 = _orb().create_any();
			_any1.insert_string(_result16);
			req.result(_any1);
			break;

		case 24: // Default setCommunity
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			_list.add_value("community", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			String _community = _any1.extract_string();
			// The read community and the write community (case 26) are stored through separate
			// setters, though both use the same slot name.
			setCommunity(_community);

			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 25: // Default getWriteCommunity
			req.params(_orb().create_list(0));

			String _result17 = getWriteCommunity();
			_any1 = _orb().create_any();
			_any1.insert_string(_result17);
			req.result(_any1);
			break;

		case 26: // Default setWriteCommunity
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			_list.add_value("community", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			// Goes to setWriteCommunity; only the case number decides which of the two community
			// setters runs.
			String _writeCommunity = _any1.extract_string();
			setWriteCommunity(_writeCommunity);
			
			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 27: // Default getTimeout
			req.params(_orb().create_list(0));

			int _result18 = getTimeout();
			_any1 = _orb().create_any();
			_any1.insert_long(_result18);
			req.result(_any1);
			break;

		case 28: // Default setTimeout
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_long));
			_list.add_value("timeoutval", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			// The timeout value is passed through as a 32-bit int, with no unit conversion in this
			// layer.
			int _timeoutval = _any1.extract_long();
			setTimeout(_timeoutval);

			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 29: // Default getRetries
			req.params(_orb().create_list(0));

			int _result19 = getRetries();
			_any1 = _orb().create_any();
			_any1.insert_long(_result19);
			req.result(_any1);
			break;

		case 30: // Default setRetries
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_long));
			// The value is read from _any1 itself, so the slot name retryVal plays no part in
			// getting it to setRetries.
			_list.add_value("retryVal", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			int _retryVal = _any1.extract_long();
			setRetries(_retryVal);

			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 31: // Default getMaxReptitions
			req.params(_orb().create_list(0));

			int _result20 = getMaxRepetitions();
			_any1 = _orb().create_any();
			_any1.insert_long(_result20);
			req.result(_any1);
			break;
		
		case 32: // default setMaxReptitions
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_long));
			// maxVal is just the slot name; the value goes to setMaxRepetitions as read from
			// _any1.
			_list.add_value("maxVal", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			int _maxVal = _any1.extract_long();
			setMaxRepetitions(_maxVal);

			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 33: // Default getNonRepeaters
			req.params(_orb().create_list(0));

			int _result21 = getNonRepeaters();
			_any1 = _orb().create_any();
			_any1.insert_long(_result21);
			req.result(_any1);
			break;

		case 34: // Default setNonRepeaters
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_long));
			// This case reuses the slot name maxVal, but the value is read from _any1 and goes to
			// setNonRepeaters.
			_list.add_value("maxVal", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			int _maxVal1 = _any1.extract_long();
			setNonRepeaters(_maxVal1);

			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 35: // Default getSnmpVersion
			req.params(_orb().create_list(0));

			int _result22 = getSnmpVersion();
			_any1 = _orb().create_any();
			_any1.insert_long(_result22);
			req.result(_any1);
			break;

		case 36: // Default setSnmpVersion
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_long));
			_list.add_value("version", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			// The version number is passed through as a plain int; no check against allowed
			// versions is made here.
			int _version = _any1.extract_long();
			setSnmpVersion(_version);

			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 37: // Default getErrorString
			req.params(_orb().create_list(0));

			String _result23 = getErrorString();
			_any1 = _orb().create_any();
			_any1.insert_string(_result23);
			req.result(_any1);
			break;

		case 38: // Default getAttemptPartial
			req.params(_orb().create_list(0));

			boolean _result24 = getAttemptPartial();
			_any1 = _orb().create_any();
			// Booleans have a primitive Any type, so insert_boolean is enough, with no helper.
			_any1.insert_boolean(_result24);
			req.result(_any1);
			break;

		case 39: // Default setAttemptPartial
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
			// The flag is read from _any1 and goes straight to setAttemptPartial.
			_list.add_value("partialState", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			boolean _partialState = _any1.extract_boolean();
			setAttemptPartial(_partialState);

			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 40: // default getSendTimeoutEvents
			req.params(_orb().create_list(0));

			boolean _result25 = getSendTimeoutEvents();
			_any1 = _orb().create_any();
			_any1.insert_boolean(_result25);
			req.result(_any1);
			break;

		case 41: // Default setSendTimeoutEvents
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
			// Same boolean slot pattern as case 39, this time for setSendTimeoutEvents.
			_list.add_value("flag", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			boolean _flag = _any1.extract_boolean();
			setSendTimeoutEvents(_flag);

			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 42: //Default addResultListener
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			// The slot is typed as a ResultListener object reference, so params decodes an object
			// reference rather than plain data.
			_any1.type(ResultListenerHelper.type());
			_list.add_value("l", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			// The helper narrows the decoded reference to a ResultListener before it reaches
			// addResultListener.
			ResultListener l1 = ResultListenerHelper.extract(_any1);
			addResultListener(l1);
			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 43: //Default removeResultListener()
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ResultListenerHelper.type());
			_list.add_value("l", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			ResultListener l2 = ResultListenerHelper.extract(_any1);
			// Removal receives a reference decoded the same way as in case 42.
			removeResultListener(l2);
			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 44: //Default snmpGetAllList()
			req.params(_orb().create_list(0));

			String _result26[][] = snmpGetAllList();

			_any1 = _orb().create_any();
			// The matrix helper marshals the whole String[][] as one nested sequence value.
			stringMatrixHelper.insert(_any1, _result26);
			req.result(_any1);
			break;

		case 45: //Default snmpGetBulkList()
			req.params(_orb().create_list(0));

			String _result27[][] = snmpGetBulkList();

			_any1 = _orb().create_any();
			// Uses the same matrix encoding as snmpGetAllList in case 44.
			stringMatrixHelper.insert(_any1, _result27);
			req.result(_any1);
			break;

		case 46: // Default getMaxNumRows
			req.params(_orb().create_list(0));

			int _result28 = getMaxNumRows();

			_any1 = _orb().create_any();
			_any1.insert_long(_result28);
			req.result(_any1);
			break;

		case 47: //Default setMaxNumRows
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_long));
			_list.add_value("maxRows", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			int _maxRows = _any1.extract_long();
			// The row limit is read as a 32-bit long and passed through as an int.
			setMaxNumRows(_maxRows);

			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 48: //Default create_v3_tables()
			req.params(_orb().create_list(0));			

			// No arguments and no result value; any outcome other than an exception is answered
			// with tk_void.
			create_v3_tables();
			
			_any1 = _orb().create_any();
			_any1.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any1);
			break;

		case 49: // Default getContextName
			req.params(_orb().create_list(0));	

			String _result29 = getContextName();

			_any1 = _orb().create_any();
			// Context name, context ID and principal (cases 49 to 54) all travel as plain IDL
			// strings.
			_any1.insert_string(_result29);
			req.result(_any1);			
			break;

		case 50: // Default setContextName
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			// The value is read from _any1, so the slot name cName has no effect on where it goes.
			_list.add_value("cName", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			String _cName = _any1.extract_string();
			setContextName(_cName);
			
			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);			
			break;

		case 51: //Default getContextID
			req.params(_orb().create_list(0));

			String _result30 = getContextID();

			_any1 = _orb().create_any();
			_any1.insert_string(_result30);
			req.result(_any1);			
			break;

		case 52: // Default setContextID
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			// Same single-string setter pattern, feeding setContextID.
			_list.add_value("ctxtID", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			String _ctxtID = _any1.extract_string();
			setContextID(_ctxtID);
			
			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);			
			break;

		case 53: // Default getPrincipal
			req.params(_orb().create_list(0));	

			String _result31 = getPrincipal();

			_any1 = _orb().create_any();
			_any1.insert_string(_result31);
			req.result(_any1);			
			break;

		case 54://Default setPrincipal
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			// The principal is passed through as given, with no checks in this layer.
			_list.add_value("s", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			String _s = _any1.extract_string();
			setPrincipal(_s);
			
			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);			
			break;

		case 55: //Default getAuthProtocol
			req.params(_orb().create_list(0));

			int _result32 = getAuthProtocol();

			_any1 = _orb().create_any();
			// The auth protocol goes back as an IDL long carrying the int from the subclass,
			// without being mapped to a name.
			_any1.insert_long(_result32);
			req.result(_any1);
			break;

		case 56://Default setAuthProtocol
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_long));
			// The protocol number is read as a long and passed to setAuthProtocol without checks.
			_list.add_value("protocol", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			int _protocol = _any1.extract_long();
			setAuthProtocol(_protocol);
			
			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 57: // Default getAuthPassword
			req.params(_orb().create_list(0));

			String _result33 = getAuthPassword();

			_any1 = _orb().create_any();
			_any1.insert_string(_result33);
			req.result(_any1);
			break;

		case 58: // Default setAuthPassword
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			// The auth password travels as a plain IDL string argument, like every other string
			// setter.
			_list.add_value("password", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			String _password = _any1.extract_string();
			setAuthPassword(_password);
			
			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 59: // Default getPrivPassword
			req.params(_orb().create_list(0));

			String _result34 = getPrivPassword();

			_any1 = _orb().create_any();
			_any1.insert_string(_result34);
			req.result(_any1);
			break;

		case 60: // Default setPrivPassword
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			// The privacy password uses the same one-string slot pattern as the auth password in
			// case 58.
			_list.add_value("password", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			String _password1 = _any1.extract_string();
			setPrivPassword(_password1);
			
			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 61: // Default initSecurityProvider()
			// Among the operations that take no arguments, only this one can fail with
			// SnmpException, so it alone pairs an empty argument list with an except path.
			req.params(_orb().create_list(0));

			try
			{
				// If this throws SnmpException, the catch answers with the exception and returns
				// before the void result is set.
				initSecurityProvider();
			}
			catch (SnmpException ex)
			{
				_any1 = _orb().create_any();
                                SnmpExceptionHelper.insert(_any1, ex);
				req.except(_any1);
				return;
			}
			_any1 = _orb().create_any();
			_any1.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any1);
			break;

		case 62: // Default getSecurityModel
			req.params(_orb().create_list(0));			

			// The security model number is returned as an IDL long.
			int _result35 = getSecurityModel();
			
			_any1 = _orb().create_any();
			_any1.insert_long(_result35);
			req.result(_any1);
			break;

		case 63: // Default setSecurityModel
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_long));
			// The model number goes to setSecurityModel without being checked against
			// isSupportedSecurityModel first.
			_list.add_value("securityModel", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			int _securityModel = _any1.extract_long();
			setSecurityModel(_securityModel);
			
			_any2 = _orb().create_any();
			_any2.type(_orb().get_primitive_tc(TCKind.tk_void));
			req.result(_any2);
			break;

		case 64: // Default isSupportedSecurityModel
			_list = _orb().create_list(0);
			_any1 = _orb().create_any();
			// The candidate model number arrives as a long, and the boolean answer is sent back
			// through _any2.
			_any1.type(ORB.init().get_primitive_tc(TCKind.tk_long));
			_list.add_value("securityModel", _any1, org.omg.CORBA.ARG_IN.value);
			req.params(_list);

			int _securityModel1 = _any1.extract_long();
			boolean _result36 = isSupportedSecurityModel(_securityModel1);

			_any2 = _orb().create_any();
			// _any2 carries the boolean answer because _any1 still holds the argument.
			_any2.insert_boolean(_result36);
			req.result(_any2);
			break;

                default:
                	// Raised for any case number with no matching label; COMPLETED_MAYBE tells the
                	// caller that the ORB cannot say whether the operation ran.
                	throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
		}

	}
}
