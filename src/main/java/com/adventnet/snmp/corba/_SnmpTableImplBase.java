/*
 * Receives CORBA requests for the SnmpTable interface through the Dynamic Skeleton Interface and
 * hands each one to an abstract method that a concrete subclass supplies. invoke looks the
 * operation name up in a static name-to-index table. The switch case with that index builds a
 * typed argument list, lets the request unmarshal into it, calls the method, and wraps the return
 * value, or an SnmpException, back into the request. The table and the switch share one numbering,
 * so every operation needs a table entry and a case with the same index. _ids supplies the two
 * repository IDs the servant answers to, SnmpTable and SnmpTarget.
 */
package com.adventnet.snmp.corba;

import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.ORB;

/**
 * Abstract servant base. A subclass writes the operation bodies, and invoke here does all argument
 * and result marshalling, so most implementations see plain Java types; setValueAt still receives
 * a raw CORBA Any.
 */
abstract public class _SnmpTableImplBase
	extends DynamicImplementation
	implements SnmpTable
{
	// Type strings for this class and its superclases
	private static final String _type_ids[] = {
		"IDL:corba/SnmpTable:1.0",
		"IDL:corba/SnmpTarget:1.0"
	};

	/**
	 * Reports the repository IDs this servant supports, SnmpTable first and then SnmpTarget, which
	 * the ORB consults when it answers type queries about the object.
	 */
	public String[] _ids()
	{
		// Returns a copy because the array is static and shared by every instance; a caller
		// writing into the returned array cannot change the IDs seen by any other servant.
		return (String[]) _type_ids.clone();
	}

	/**
	 * Each abstract operation below is reached only through invoke, under the index its name has
	 * in _methods; getName is index 0 and has no arguments.
	 */
	public abstract String getName () ;


	/**
	 * Because this is declared to throw SnmpException, invoke wraps the call in a try and sends a
	 * thrown SnmpException back as a CORBA user exception instead of a result. Operations without
	 * the throws clause get no such handling.
	 */
	public abstract void loadMibs (  String mibs ) throws SnmpException ;


	public abstract String snmpGet () ;


	public abstract String[] snmpGetList () ;


	public abstract String snmpGetNext () ;


	public abstract String[] snmpGetNextList () ;


	public abstract String snmpSet (  String val ) throws SnmpException ;


	/**
	 * The type argument arrives as a CORBA octet, which maps to a signed Java byte: an octet of
	 * 200 on the wire shows up here as -56, so implementations comparing against unsigned codes
	 * must mask with 0xFF.
	 */
	public abstract String snmpSetWithType (  String val ,  byte type ) throws SnmpException ;


	public abstract String[] snmpSetList (  String[] val ) throws SnmpException ;


	/**
	 * The three int arguments travel as 32-bit CORBA longs and values as a string sequence; invoke
	 * unmarshals all six in exactly this parameter order, so reordering the signature also
	 * requires reordering case 9.
	 */
	public abstract void snmpSendTrap (  String enterprise ,  String agenthost ,  int genericType ,  int specificType ,  int uptime ,  String[] values ) throws SnmpException ;


	/**
	 * The int result is sent back with insert_long, i.e. as a 32-bit CORBA long, so the full Java
	 * int range survives the trip.
	 */
	public abstract int addObjectID (  String oid ) ;


	public abstract String getObjectID (  int index ) ;


	public abstract void setObjectID (  String oid ) ;


	public abstract String[] getObjectIDList () ;


	public abstract void setObjectIDAtIndex (  int index ,  String oid ) ;


	public abstract void setObjectIDList (  String[] oidList ) ;


	public abstract void setDebug (  boolean debug ) ;


	public abstract void setMibModules (  String mibs ) ;


	public abstract String getMibModules () ;


	public abstract String getTargetHost () ;


	public abstract void setTargetHost (  String host ) ;


	public abstract int getTargetPort () ;


	public abstract void setTargetPort (  int port ) ;


	public abstract String getCommunity () ;


	public abstract void setCommunity (  String community ) ;


	public abstract String getWriteCommunity () ;


	public abstract void setWriteCommunity (  String community ) ;


	public abstract int getTimeout () ;


	public abstract void setTimeout (  int timeoutval ) ;


	public abstract int getRetries () ;


	public abstract void setRetries (  int retryVal ) ;


	public abstract int getMaxRepetitions () ;


	public abstract void setMaxRepetitions (  int maxVal ) ;


	public abstract int getNonRepeaters () ;


	public abstract void setNonRepeaters (  int maxVal ) ;


	/**
	 * Two-dimensional results such as this one are marshalled with stringMatrixHelper, while
	 * one-dimensional String[] results use stringSeqHelper.
	 */
	public abstract String[][] snmpGetBulkList () ;


	public abstract int getSnmpVersion () ;


	public abstract void setSnmpVersion (  int version ) ;


	public abstract String getErrorString () ;


	public abstract boolean getAttemptPartial () ;


	public abstract void setAttemptPartial (  boolean partialState ) ;


	public abstract boolean getSendTimeoutEvents () ;


	public abstract void setSendTimeoutEvents (  boolean flag ) ;


	/**
	 * The listener arrives as a CORBA object reference extracted with ResultListenerHelper, so any
	 * call the implementation makes on it goes through the ORB to wherever that object lives.
	 */
	public abstract void addResultListener (  ResultListener l ) ;


	public abstract void removeResultListener (  ResultListener l ) ;


	public abstract String[][] snmpGetAllList () ;


	public abstract int getMaxNumRows () ;


	public abstract void setMaxNumRows (  int maxRows ) ;


	public abstract void create_v3_tables () ;


	public abstract String getContextName () ;


	public abstract void setContextName (  String cName ) ;


	public abstract String getContextID () ;


	public abstract void setContextID (  String ctxtID ) ;


	public abstract String getPrincipal () ;


	public abstract void setPrincipal (  String s ) ;


	public abstract int getAuthProtocol () ;


	public abstract void setAuthProtocol (  int protocol ) ;


	public abstract String getAuthPassword () ;


	public abstract void setAuthPassword (  String password ) ;


	public abstract String getPrivPassword () ;


	public abstract void setPrivPassword (  String password ) ;


	public abstract void initSecurityProvider () throws SnmpException ;


	public abstract int getSecurityModel () ;


	public abstract void setSecurityModel (  int securityModel ) ;


	public abstract boolean isSupportedSecurityModel (  int securityModel ) ;


	public abstract int getRowCount () ;


	public abstract int getColumnCount () ;


	public abstract String getColumnName (  int index ) ;


	public abstract boolean isCellEditable (  int row ,  int col ) ;


	public abstract String getValueAt (  int row ,  int col ) ;


	/**
	 * The value is passed as a CORBA Any without being unwrapped in invoke, so the implementation
	 * must check its TypeCode before extracting the content.
	 */
	public abstract void setValueAt (  org.omg.CORBA.Any obj ,  int row ,  int col ) ;


	public abstract void addSnmpTableListener (  SnmpTableListener l ) ;


	public abstract void removeSnmpTableListener (  SnmpTableListener l ) ;


	public abstract String getTableOID () ;


	public abstract void setTableOID (  String oid ) throws SnmpException ;


	public abstract int getDataType () ;


	public abstract void setDataType (  int type ) ;


	public abstract int getPollInterval () ;


	public abstract void setPollInterval (  int i ) ;


	public abstract boolean getPerformSets () ;


	/**
	 * Takes a boolean and returns nothing; invoke dispatches it under index 80 with a tk_boolean
	 * argument named allowSets.
	 */
	public abstract void getPerformSetsActivate (  boolean allowSets ) ;


	public abstract String[][] getNotAccessibleIndex () ;


	public abstract String[] getNotAccessibleIndexColumns () ;


	// Dictionary lookup hash for methods
	private static java.util.Dictionary _methods = new java.util.Hashtable();
	static {
		// Maps each wire operation name to the case number used in invoke. Names must match the
		// client's operation names exactly, and the numbers 0 to 82 must line up with the switch
		// cases; a name whose number has no case would fall to the default branch and raise
		// BAD_OPERATION. The Hashtable is filled once in this static block and only read
		// afterwards.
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
		_methods.put("snmpGetBulkList", new java.lang.Integer(35));
		_methods.put("getSnmpVersion", new java.lang.Integer(36));
		_methods.put("setSnmpVersion", new java.lang.Integer(37));
		_methods.put("getErrorString", new java.lang.Integer(38));
		_methods.put("getAttemptPartial", new java.lang.Integer(39));
		_methods.put("setAttemptPartial", new java.lang.Integer(40));
		_methods.put("getSendTimeoutEvents", new java.lang.Integer(41));
		_methods.put("setSendTimeoutEvents", new java.lang.Integer(42));
		_methods.put("addResultListener", new java.lang.Integer(43));
		_methods.put("removeResultListener", new java.lang.Integer(44));
		_methods.put("snmpGetAllList", new java.lang.Integer(45));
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
		_methods.put("getRowCount", new java.lang.Integer(65));
		_methods.put("getColumnCount", new java.lang.Integer(66));
		_methods.put("getColumnName", new java.lang.Integer(67));
		_methods.put("isCellEditable", new java.lang.Integer(68));
		_methods.put("getValueAt", new java.lang.Integer(69));
		_methods.put("setValueAt", new java.lang.Integer(70));
		_methods.put("addSnmpTableListener", new java.lang.Integer(71));
		_methods.put("removeSnmpTableListener", new java.lang.Integer(72));
		_methods.put("getTableOID", new java.lang.Integer(73));
		_methods.put("setTableOID", new java.lang.Integer(74));
		_methods.put("getDataType", new java.lang.Integer(75));
		_methods.put("setDataType", new java.lang.Integer(76));
		_methods.put("getPollInterval", new java.lang.Integer(77));
		_methods.put("setPollInterval", new java.lang.Integer(78));
		_methods.put("getPerformSets", new java.lang.Integer(79));
		_methods.put("getPerformSetsActivate", new java.lang.Integer(80));
		_methods.put("getNotAccessibleIndex", new java.lang.Integer(81));
		_methods.put("getNotAccessibleIndexColumns", new java.lang.Integer(82));
	}

	/**
	 * Called by the ORB for each incoming request on this servant. Every case follows the same
	 * order: create an NVList, add one typed ARG_IN Any per parameter in declaration order, call
	 * request.params so the ORB unmarshals into those Anys, extract the Java values, call the
	 * abstract method, then store a result Any. The TypeCodes must be set before params, because
	 * the ORB reads the incoming arguments using them.
	 */
	public void invoke(org.omg.CORBA.ServerRequest request)
	{
		// Example trace: op_name "getRowCount" maps to 65 and runs case 65. A name missing from
		// the table gives null, and so does one that differs only in capitalization, since
		// Hashtable lookups are case-sensitive.
		java.lang.Integer _opIndex = (java.lang.Integer) _methods.get(request.op_name());
		// Unknown operation names are reported as BAD_OPERATION
		if (_opIndex == null)
			throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		// Each case is its own braced block, so locals like _parameters and _any can reuse the
		// same names in every case without clashing.
		switch (_opIndex.intValue())
		{
			// Index 0, getName. Even with no arguments, an empty list still goes to
			// request.params, because a dynamic skeleton must consume the arguments before it may
			// set a result.
			case 0:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String _result;
				_result = this.getName();
				// A fresh Any from the servant's own ORB carries the string result; insert_string
				// also sets its TypeCode to tk_string.
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 1, loadMibs. It takes one string argument, has a void result and can fail with
			// SnmpException.
			case 1:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list(0);
				org.omg.CORBA.Any _mibs = _orb().create_any();
				// ORB.init() with no arguments returns the singleton ORB and is used here only to
				// obtain the primitive string TypeCode that tells the ORB how to decode this
				// argument.
				_mibs.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
				// The ORB fills list entries by position, not by the name given here, so add_value
				// calls must follow the IDL parameter order exactly.
				_parameters.add_value("mibs", _mibs, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				String mibs;
				// Extraction works only after request.params has filled the Any; doing it earlier
				// would find no value to read.
				mibs = _mibs.extract_string(); 

				// Only the method call sits inside the try, so errors raised while unmarshalling
				// arguments or building the result are not turned into an SnmpException reply.
				try
				{
					this.loadMibs(mibs );
				}
				catch (SnmpException _udx)
				{
					org.omg.CORBA.Any _any = _orb().create_any();
					// SnmpExceptionHelper packs the caught exception into an Any, so the client
					// receives the declared user exception rather than a system exception.
					SnmpExceptionHelper.insert(_any, _udx);
					// except takes the place of a normal result. The return that follows skips the
					// result code below, because a request may carry either a result or an
					// exception but not both.
					request.except(_any);
					return;
				}
				org.omg.CORBA.Any _any = _orb().create_any();
				// A void operation still sets a result: an Any whose TypeCode is tk_void, telling
				// the ORB that the call completed with nothing to return.
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 2, snmpGet. It takes no arguments, and the single string it returns becomes
			// the reply.
			case 2:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String _result;
				_result = this.snmpGet();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 3, snmpGetList. The String[] result is packed as a string sequence by
			// stringSeqHelper, which also gives the reply its TypeCode.
			case 3:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String[] _result;
				_result = this.snmpGetList();
				org.omg.CORBA.Any _any = _orb().create_any();
				stringSeqHelper.insert(_any, _result);
				request.result(_any);
				break;
			}

			// Index 4, snmpGetNext. It has the same shape as case 2, with no arguments and one
			// string back, but dispatches to snmpGetNext.
			case 4:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String _result;
				_result = this.snmpGetNext();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 5, snmpGetNextList. It has the same shape as case 3 and returns a string
			// sequence built by stringSeqHelper.
			case 5:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String[] _result;
				_result = this.snmpGetNextList();
				org.omg.CORBA.Any _any = _orb().create_any();
				stringSeqHelper.insert(_any, _result);
				request.result(_any);
				break;
			}

			// Index 6, snmpSet. One string goes in and one string comes out, and SnmpException is
			// routed to request.except as in case 1.
			case 6:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list(0);
				org.omg.CORBA.Any _val = _orb().create_any();
				_val.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
				_parameters.add_value("val", _val, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				String val;
				val = _val.extract_string(); 
				// _result is declared outside the try; because the catch always returns, the
				// compiler treats it as assigned wherever it is read below.
				String _result;

				try
				{
					_result = this.snmpSet(val );
				}
				catch (SnmpException _udx)
				{
					org.omg.CORBA.Any _any = _orb().create_any();
					SnmpExceptionHelper.insert(_any, _udx);
					request.except(_any);
					return;
				}
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 7, snmpSetWithType. The arguments are added as val and then type, matching the
			// method's parameter order, and both are filled by a single params call.
			case 7:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list(0);
				org.omg.CORBA.Any _val = _orb().create_any();
				_val.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
				_parameters.add_value("val", _val, org.omg.CORBA.ARG_IN.value);
				org.omg.CORBA.Any _type = _orb().create_any();
				// tk_octet maps to a Java byte, so this Any is read back with extract_octet;
				// extracting it as any other kind would raise BAD_OPERATION.
				_type.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet));
				_parameters.add_value("type", _type, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				String val;
				val = _val.extract_string();
				byte type;
				type = _type.extract_octet(); 
				String _result;

				try
				{
					_result = this.snmpSetWithType(val , type );
				}
				catch (SnmpException _udx)
				{
					org.omg.CORBA.Any _any = _orb().create_any();
					SnmpExceptionHelper.insert(_any, _udx);
					request.except(_any);
					return;
				}
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 8, snmpSetList. The argument's TypeCode comes from stringSeqHelper.type() so
			// the ORB can decode a whole sequence, and the String[] result goes back through the
			// same helper.
			case 8:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list(0);
				org.omg.CORBA.Any _val = _orb().create_any();
				_val.type(stringSeqHelper.type());
				_parameters.add_value("val", _val, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				String[] val;
				val = stringSeqHelper.extract(_val);
				String[] _result;

				try
				{
					_result = this.snmpSetList(val );
				}
				catch (SnmpException _udx)
				{
					org.omg.CORBA.Any _any = _orb().create_any();
					SnmpExceptionHelper.insert(_any, _udx);
					request.except(_any);
					return;
				}
				org.omg.CORBA.Any _any = _orb().create_any();
				stringSeqHelper.insert(_any, _result);
				request.result(_any);
				break;
			}

			// Index 9, snmpSendTrap, the longest argument list in this class. Six typed Anys are
			// appended in parameter order before the one params call fills them all.
			case 9:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list(0);
				org.omg.CORBA.Any _enterprise = _orb().create_any();
				_enterprise.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
				_parameters.add_value("enterprise", _enterprise, org.omg.CORBA.ARG_IN.value);
				org.omg.CORBA.Any _agenthost = _orb().create_any();
				_agenthost.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
				_parameters.add_value("agenthost", _agenthost, org.omg.CORBA.ARG_IN.value);
				org.omg.CORBA.Any _genericType = _orb().create_any();
				// tk_long is the 32-bit CORBA long, which maps to Java int, so extract_long
				// returns an int and not a Java long.
				_genericType.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("genericType", _genericType, org.omg.CORBA.ARG_IN.value);
				org.omg.CORBA.Any _specificType = _orb().create_any();
				_specificType.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("specificType", _specificType, org.omg.CORBA.ARG_IN.value);
				org.omg.CORBA.Any _uptime = _orb().create_any();
				_uptime.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("uptime", _uptime, org.omg.CORBA.ARG_IN.value);
				org.omg.CORBA.Any _values = _orb().create_any();
				// The values argument is a string sequence, so its TypeCode comes from
				// stringSeqHelper rather than from get_primitive_tc.
				_values.type(stringSeqHelper.type());
				_parameters.add_value("values", _values, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				String enterprise;
				enterprise = _enterprise.extract_string();
				String agenthost;
				agenthost = _agenthost.extract_string();
				int genericType;
				genericType = _genericType.extract_long();
				int specificType;
				specificType = _specificType.extract_long();
				int uptime;
				uptime = _uptime.extract_long();
				String[] values;
				values = stringSeqHelper.extract(_values); 

				try
				{
					// The call runs only after all six values have been extracted, so a type
					// mismatch in any argument fails before the trap method is reached.
					this.snmpSendTrap(enterprise , agenthost , genericType , specificType , uptime , values );
				}
				catch (SnmpException _udx)
				{
					org.omg.CORBA.Any _any = _orb().create_any();
					SnmpExceptionHelper.insert(_any, _udx);
					request.except(_any);
					return;
				}
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 10, addObjectID. One string goes in, and the int that comes back is sent with
			// insert_long.
			case 10:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _oid  = _orb().create_any();
				_oid.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
				_parameters.add_value("oid", _oid, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				String oid;
				oid = _oid.extract_string(); 
				int _result;

				_result = this.addObjectID(oid );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_long(_result);
				request.result(_any);
				break;
			}

			// Index 11, getObjectID. The index arrives as a CORBA long and reaches getObjectID
			// unchanged; no range check happens in this case.
			case 11:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _index  = _orb().create_any();
				_index.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("index", _index, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				int index;
				index = _index.extract_long(); 
				String _result;

				_result = this.getObjectID(index );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 12, setObjectID. It takes one string argument and returns void; no exception
			// mapping applies because the method declares none.
			case 12:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _oid  = _orb().create_any();
				_oid.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
				_parameters.add_value("oid", _oid, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				String oid;
				oid = _oid.extract_string(); 

				this.setObjectID(oid );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 13, getObjectIDList. It has no arguments and returns the current list as a
			// string sequence.
			case 13:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String[] _result;
				_result = this.getObjectIDList();
				org.omg.CORBA.Any _any = _orb().create_any();
				stringSeqHelper.insert(_any, _result);
				request.result(_any);
				break;
			}

			// Index 14, setObjectIDAtIndex. index is added before oid so the positional fill
			// matches the (int, String) signature; swapping the two add_value calls would make the
			// ORB decode the wrong kinds.
			case 14:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _index  = _orb().create_any();
				_index.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("index", _index, org.omg.CORBA.ARG_IN.value);
				org.omg.CORBA.Any _oid  = _orb().create_any();
				_oid.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
				_parameters.add_value("oid", _oid, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				int index;
				index = _index.extract_long();
				String oid;
				oid = _oid.extract_string(); 

				this.setObjectIDAtIndex(index , oid );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 15, setObjectIDList. A sequence TypeCode from stringSeqHelper lets the ORB
			// unmarshal the whole array in one argument.
			case 15:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _oidList  = _orb().create_any();
				_oidList.type(stringSeqHelper.type());
				_parameters.add_value("oidList", _oidList, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				String[] oidList;
				oidList = stringSeqHelper.extract(_oidList); 

				this.setObjectIDList(oidList );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 16, setDebug. The single flag travels as tk_boolean and is read with
			// extract_boolean.
			case 16:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _debug  = _orb().create_any();
				_debug.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
				_parameters.add_value("debug", _debug, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				boolean debug;
				debug = _debug.extract_boolean(); 

				this.setDebug(debug );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 17, setMibModules. It has the same argument layout as case 1, but with no try
			// block, because setMibModules declares no SnmpException.
			case 17:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _mibs  = _orb().create_any();
				_mibs.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
				_parameters.add_value("mibs", _mibs, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				String mibs;
				mibs = _mibs.extract_string(); 

				this.setMibModules(mibs );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 18, getMibModules. It has no arguments, and the string result is marshalled
			// with insert_string.
			case 18:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String _result;
				_result = this.getMibModules();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 19, getTargetHost. It is a parameterless getter, and its string result becomes
			// the reply.
			case 19:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String _result;
				_result = this.getTargetHost();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 20, setTargetHost. The host string is forwarded as received, with no
			// validation in this case.
			case 20:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _host  = _orb().create_any();
				_host.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
				_parameters.add_value("host", _host, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				String host;
				host = _host.extract_string(); 

				this.setTargetHost(host );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 21, getTargetPort. The int result travels as a 32-bit CORBA long.
			case 21:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				int _result;
				_result = this.getTargetPort();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_long(_result);
				request.result(_any);
				break;
			}

			// Index 22, setTargetPort. The port arrives as a 32-bit CORBA long, so a value such as
			// 70000, outside the 16-bit port range, reaches setTargetPort unchanged.
			case 22:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _port  = _orb().create_any();
				_port.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("port", _port, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				int port;
				port = _port.extract_long(); 

				this.setTargetPort(port );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 23, getCommunity. It has no arguments and returns a string.
			case 23:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String _result;
				_result = this.getCommunity();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 24, setCommunity. It takes one string argument named community and returns
			// void.
			case 24:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _community  = _orb().create_any();
				_community.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
				_parameters.add_value("community", _community, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				String community;
				community = _community.extract_string(); 

				this.setCommunity(community );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 25, getWriteCommunity. It has the same shape as case 23 but dispatches to the
			// write-community getter.
			case 25:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String _result;
				_result = this.getWriteCommunity();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 26, setWriteCommunity. It has the same argument layout as case 24 but calls a
			// different setter, so the two cases must not be merged.
			case 26:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _community  = _orb().create_any();
				_community.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
				_parameters.add_value("community", _community, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				String community;
				community = _community.extract_string(); 

				this.setWriteCommunity(community );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 27, getTimeout. Its int result is sent back as a CORBA long.
			case 27:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				int _result;
				_result = this.getTimeout();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_long(_result);
				request.result(_any);
				break;
			}

			// Index 28, setTimeout. The value is taken as a 32-bit long and passed through without
			// range checks.
			case 28:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _timeoutval  = _orb().create_any();
				_timeoutval.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("timeoutval", _timeoutval, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				int timeoutval;
				timeoutval = _timeoutval.extract_long(); 

				this.setTimeout(timeoutval );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 29, getRetries. It is a parameterless getter with an int result.
			case 29:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				int _result;
				_result = this.getRetries();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_long(_result);
				request.result(_any);
				break;
			}

			// Index 30, setRetries. One long argument, retryVal, is forwarded as received.
			case 30:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _retryVal  = _orb().create_any();
				_retryVal.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("retryVal", _retryVal, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				int retryVal;
				retryVal = _retryVal.extract_long(); 

				this.setRetries(retryVal );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 31, getMaxRepetitions. It has no arguments and returns an int.
			case 31:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				int _result;
				_result = this.getMaxRepetitions();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_long(_result);
				request.result(_any);
				break;
			}

			// Index 32, setMaxRepetitions. Its argument is named maxVal and is extracted as a
			// 32-bit int.
			case 32:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _maxVal  = _orb().create_any();
				_maxVal.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("maxVal", _maxVal, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				int maxVal;
				maxVal = _maxVal.extract_long(); 

				this.setMaxRepetitions(maxVal );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 33, getNonRepeaters. It is a parameterless getter returning an int.
			case 33:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				int _result;
				_result = this.getNonRepeaters();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_long(_result);
				request.result(_any);
				break;
			}

			// Index 34, setNonRepeaters. The argument is also named maxVal, as in case 32, but is
			// forwarded to setNonRepeaters.
			case 34:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _maxVal  = _orb().create_any();
				_maxVal.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("maxVal", _maxVal, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				int maxVal;
				maxVal = _maxVal.extract_long(); 

				this.setNonRepeaters(maxVal );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 35, snmpGetBulkList. Its String[][] result is marshalled by
			// stringMatrixHelper, which sets the matching nested-sequence TypeCode.
			case 35:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String[][] _result;
				_result = this.snmpGetBulkList();
				org.omg.CORBA.Any _any = _orb().create_any();
				stringMatrixHelper.insert(_any, _result);
				request.result(_any);
				break;
			}

			// Index 36, getSnmpVersion. The version is returned as an int over a CORBA long.
			case 36:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				int _result;
				_result = this.getSnmpVersion();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_long(_result);
				request.result(_any);
				break;
			}

			// Index 37, setSnmpVersion. The version number is passed through unchecked, so any int
			// value reaches the setter.
			case 37:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _version  = _orb().create_any();
				_version.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("version", _version, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				int version;
				version = _version.extract_long(); 

				this.setSnmpVersion(version );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 38, getErrorString. It has no arguments and returns a string.
			case 38:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String _result;
				_result = this.getErrorString();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 39, getAttemptPartial. The boolean result is packed with insert_boolean.
			case 39:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				boolean _result;
				_result = this.getAttemptPartial();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_boolean(_result);
				request.result(_any);
				break;
			}

			// Index 40, setAttemptPartial. One boolean argument is read with extract_boolean.
			case 40:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _partialState  = _orb().create_any();
				_partialState.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
				_parameters.add_value("partialState", _partialState, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				boolean partialState;
				partialState = _partialState.extract_boolean(); 

				this.setAttemptPartial(partialState );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 41, getSendTimeoutEvents. It is a parameterless boolean getter.
			case 41:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				boolean _result;
				_result = this.getSendTimeoutEvents();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_boolean(_result);
				request.result(_any);
				break;
			}

			// Index 42, setSendTimeoutEvents. It takes one boolean flag and returns void.
			case 42:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _flag  = _orb().create_any();
				_flag.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
				_parameters.add_value("flag", _flag, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				boolean flag;
				flag = _flag.extract_boolean(); 

				this.setSendTimeoutEvents(flag );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 43, addResultListener. The argument's TypeCode comes from
			// ResultListenerHelper, and extract turns the incoming object reference into a
			// ResultListener.
			case 43:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _l  = _orb().create_any();
				_l.type(ResultListenerHelper.type());
				_parameters.add_value("l", _l, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				ResultListener l;
				l = ResultListenerHelper.extract(_l); 

				this.addResultListener(l );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 44, removeResultListener. It unmarshals the reference the same way as case 43;
			// whether it matches a previously added listener is up to the implementation.
			case 44:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _l  = _orb().create_any();
				_l.type(ResultListenerHelper.type());
				_parameters.add_value("l", _l, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				ResultListener l;
				l = ResultListenerHelper.extract(_l); 

				this.removeResultListener(l );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 45, snmpGetAllList. Like case 35, it returns a string matrix through
			// stringMatrixHelper.
			case 45:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String[][] _result;
				_result = this.snmpGetAllList();
				org.omg.CORBA.Any _any = _orb().create_any();
				stringMatrixHelper.insert(_any, _result);
				request.result(_any);
				break;
			}

			// Index 46, getMaxNumRows. It has no arguments and returns an int.
			case 46:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				int _result;
				_result = this.getMaxNumRows();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_long(_result);
				request.result(_any);
				break;
			}

			// Index 47, setMaxNumRows. One long argument, maxRows, is forwarded without checks.
			case 47:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _maxRows  = _orb().create_any();
				_maxRows.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("maxRows", _maxRows, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				int maxRows;
				maxRows = _maxRows.extract_long(); 

				this.setMaxNumRows(maxRows );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 48, create_v3_tables. It has no arguments and a void result, and unlike case
			// 61 it has no SnmpException path.
			case 48:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				this.create_v3_tables();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 49, getContextName. It is a parameterless string getter.
			case 49:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String _result;
				_result = this.getContextName();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 50, setContextName. It takes one string argument, cName, and returns void.
			case 50:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _cName  = _orb().create_any();
				_cName.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
				_parameters.add_value("cName", _cName, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				String cName;
				cName = _cName.extract_string(); 

				this.setContextName(cName );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 51, getContextID. It has no arguments and returns a string.
			case 51:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String _result;
				_result = this.getContextID();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 52, setContextID. One string argument, ctxtID, is forwarded as received.
			case 52:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _ctxtID  = _orb().create_any();
				_ctxtID.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
				_parameters.add_value("ctxtID", _ctxtID, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				String ctxtID;
				ctxtID = _ctxtID.extract_string(); 

				this.setContextID(ctxtID );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 53, getPrincipal. It has no arguments and returns a string.
			case 53:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String _result;
				_result = this.getPrincipal();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 54, setPrincipal. Its argument is named s on the wire as well as in Java.
			case 54:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _s  = _orb().create_any();
				_s.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
				_parameters.add_value("s", _s, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				String s;
				s = _s.extract_string(); 

				this.setPrincipal(s );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 55, getAuthProtocol. The protocol is returned as an int over a CORBA long.
			case 55:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				int _result;
				_result = this.getAuthProtocol();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_long(_result);
				request.result(_any);
				break;
			}

			// Index 56, setAuthProtocol. The int value is passed through with no check against
			// known protocol codes.
			case 56:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _protocol  = _orb().create_any();
				_protocol.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("protocol", _protocol, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				int protocol;
				protocol = _protocol.extract_long(); 

				this.setAuthProtocol(protocol );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 57, getAuthPassword. It is a parameterless string getter.
			case 57:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String _result;
				_result = this.getAuthPassword();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 58, setAuthPassword. One string argument is forwarded to the setter.
			case 58:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _password  = _orb().create_any();
				_password.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
				_parameters.add_value("password", _password, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				String password;
				password = _password.extract_string(); 

				this.setAuthPassword(password );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 59, getPrivPassword. It has the same shape as case 57 but reads a different
			// property.
			case 59:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String _result;
				_result = this.getPrivPassword();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 60, setPrivPassword. It has the same layout as case 58 but calls
			// setPrivPassword.
			case 60:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _password  = _orb().create_any();
				_password.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
				_parameters.add_value("password", _password, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				String password;
				password = _password.extract_string(); 

				this.setPrivPassword(password );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 61, initSecurityProvider. It has no arguments and a void result, but is the
			// only parameterless case with SnmpException mapping.
			case 61:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				// As in the other exception-mapped cases, an SnmpException becomes request.except
				// followed by an early return, so the void result is never set.
				try
				{
					this.initSecurityProvider();
				}
				catch (SnmpException _udx)
				{
					org.omg.CORBA.Any _any = _orb().create_any();
					SnmpExceptionHelper.insert(_any, _udx);
					request.except(_any);
					return;
				}
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 62, getSecurityModel. It has no arguments and returns an int.
			case 62:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				int _result;
				_result = this.getSecurityModel();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_long(_result);
				request.result(_any);
				break;
			}

			// Index 63, setSecurityModel. One long argument is forwarded without checking it
			// against isSupportedSecurityModel.
			case 63:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _securityModel  = _orb().create_any();
				_securityModel.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("securityModel", _securityModel, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				int securityModel;
				securityModel = _securityModel.extract_long(); 

				this.setSecurityModel(securityModel );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 64, isSupportedSecurityModel. One long goes in and a boolean answer comes out.
			case 64:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list(0);
				org.omg.CORBA.Any _securityModel = _orb().create_any();
				_securityModel.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("securityModel", _securityModel, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				int securityModel;
				securityModel = _securityModel.extract_long();
				boolean _result;
				_result = this.isSupportedSecurityModel(securityModel );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_boolean(_result);
				request.result(_any);
				break;
			}

			// Index 65, getRowCount. It has no arguments and returns the row count as a CORBA
			// long.
			case 65:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				int _result;
				_result = this.getRowCount();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_long(_result);
				request.result(_any);
				break;
			}

			// Index 66, getColumnCount. It has no arguments and returns an int.
			case 66:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				int _result;
				_result = this.getColumnCount();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_long(_result);
				request.result(_any);
				break;
			}

			// Index 67, getColumnName. The column index arrives as a long and is not range-checked
			// here.
			case 67:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _index  = _orb().create_any();
				_index.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("index", _index, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				int index;
				index = _index.extract_long(); 
				String _result;

				_result = this.getColumnName(index );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 68, isCellEditable. row is added before col, matching the (row, col)
			// signature; both are 32-bit longs.
			case 68:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _row  = _orb().create_any();
				_row.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("row", _row, org.omg.CORBA.ARG_IN.value);
				org.omg.CORBA.Any _col  = _orb().create_any();
				_col.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("col", _col, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				int row;
				row = _row.extract_long();
				int col;
				col = _col.extract_long(); 
				boolean _result;

				_result = this.isCellEditable(row , col );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_boolean(_result);
				request.result(_any);
				break;
			}

			// Index 69, getValueAt. The row and column are read in the same order as case 68, and
			// the cell value comes back as a string.
			case 69:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _row  = _orb().create_any();
				_row.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("row", _row, org.omg.CORBA.ARG_IN.value);
				org.omg.CORBA.Any _col  = _orb().create_any();
				_col.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("col", _col, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				int row;
				row = _row.extract_long();
				int col;
				col = _col.extract_long(); 
				String _result;

				_result = this.getValueAt(row , col );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 70, setValueAt. obj is typed tk_any, so the ORB accepts whatever value the
			// client wrapped, and the row and column follow it in parameter order.
			case 70:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _obj  = _orb().create_any();
				_obj.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_any));
				_parameters.add_value("obj", _obj, org.omg.CORBA.ARG_IN.value);
				org.omg.CORBA.Any _row  = _orb().create_any();
				_row.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("row", _row, org.omg.CORBA.ARG_IN.value);
				org.omg.CORBA.Any _col  = _orb().create_any();
				_col.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("col", _col, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				org.omg.CORBA.Any obj;
				// extract_any yields the inner Any the client sent, and it is passed on unopened;
				// the implementation must read its TypeCode itself.
				obj = _obj.extract_any();
				int row;
				row = _row.extract_long();
				int col;
				col = _col.extract_long(); 

				this.setValueAt(obj , row , col );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 71, addSnmpTableListener. The argument's TypeCode comes from
			// SnmpTableListenerHelper so the ORB can decode an object reference of that interface.
			case 71:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _l  = _orb().create_any();
				_l.type(SnmpTableListenerHelper.type());
				_parameters.add_value("l", _l, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				SnmpTableListener l;
				l = SnmpTableListenerHelper.extract(_l); 

				this.addSnmpTableListener(l );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 72, removeSnmpTableListener. It unmarshals the reference the same way as case
			// 71 and returns void.
			case 72:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _l  = _orb().create_any();
				_l.type(SnmpTableListenerHelper.type());
				_parameters.add_value("l", _l, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				SnmpTableListener l;
				l = SnmpTableListenerHelper.extract(_l); 

				this.removeSnmpTableListener(l );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 73, getTableOID. It has no arguments and returns a string.
			case 73:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String _result;
				_result = this.getTableOID();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_string(_result);
				request.result(_any);
				break;
			}

			// Index 74, setTableOID. It takes one string argument and maps SnmpException to
			// request.except, so a rejected OID reaches the client as a user exception.
			case 74:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _oid  = _orb().create_any();
				_oid.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
				_parameters.add_value("oid", _oid, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				String oid;
				oid = _oid.extract_string(); 

				try
				{
					this.setTableOID(oid );
				}
				catch (SnmpException _udx)
				{
					org.omg.CORBA.Any _any = _orb().create_any();
					SnmpExceptionHelper.insert(_any, _udx);
					request.except(_any);
					return;
				}
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 75, getDataType. It is a parameterless int getter.
			case 75:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				int _result;
				_result = this.getDataType();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_long(_result);
				request.result(_any);
				break;
			}

			// Index 76, setDataType. The argument is named type and travels as a 32-bit long,
			// unlike the octet type argument of case 7.
			case 76:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _type  = _orb().create_any();
				_type.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("type", _type, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				int type;
				type = _type.extract_long(); 

				this.setDataType(type );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 77, getPollInterval. It has no arguments and returns an int.
			case 77:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				int _result;
				_result = this.getPollInterval();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_long(_result);
				request.result(_any);
				break;
			}

			// Index 78, setPollInterval. One long argument, named i on the wire, is forwarded
			// unchecked.
			case 78:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _i  = _orb().create_any();
				_i.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
				_parameters.add_value("i", _i, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				int i;
				i = _i.extract_long(); 

				this.setPollInterval(i );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 79, getPerformSets. It has no arguments and returns a boolean.
			case 79:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				boolean _result;
				_result = this.getPerformSets();
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.insert_boolean(_result);
				request.result(_any);
				break;
			}

			// Index 80, getPerformSetsActivate. It takes one boolean argument, allowSets, and sets
			// a void result.
			case 80:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				org.omg.CORBA.Any _allowSets  = _orb().create_any();
				_allowSets.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
				_parameters.add_value("allowSets", _allowSets, org.omg.CORBA.ARG_IN.value);
				request.params(_parameters);
				boolean allowSets;
				allowSets = _allowSets.extract_boolean(); 

				this.getPerformSetsActivate(allowSets );
				org.omg.CORBA.Any _any = _orb().create_any();
				_any.type(this._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
				request.result(_any);
				break;
			}

			// Index 81, getNotAccessibleIndex. Its String[][] result goes through
			// stringMatrixHelper.
			case 81:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String[][] _result;
				_result = this.getNotAccessibleIndex();
				org.omg.CORBA.Any _any = _orb().create_any();
				stringMatrixHelper.insert(_any, _result);
				request.result(_any);
				break;
			}

			// Index 82, getNotAccessibleIndexColumns. Its String[] result goes through
			// stringSeqHelper.
			case 82:
			{
				org.omg.CORBA.NVList _parameters = _orb().create_list (0);
				request.params(_parameters);
				String[] _result;
				_result = this.getNotAccessibleIndexColumns();
				org.omg.CORBA.Any _any = _orb().create_any();
				stringSeqHelper.insert(_any, _result);
				request.result(_any);
				break;
			}

			// Reached only when _methods holds an index with no matching case; it raises the same
			// BAD_OPERATION as an unknown name, so a table entry added without a case fails the
			// call instead of returning nothing.
			default:
				throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
	}

}
