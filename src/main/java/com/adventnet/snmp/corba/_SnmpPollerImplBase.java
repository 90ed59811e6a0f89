/*
 * Dispatches CORBA requests arriving through the Dynamic Skeleton Interface to the SnmpPoller
 * methods that a concrete subclass implements. A static table, built once when the class loads,
 * maps each operation name to a case number, and invoke switches on that number. Each case
 * declares the typed in-arguments in an NVList and lets the ServerRequest fill them. It then calls
 * the matching method on this object and wraps the return value, or a bare void TypeCode, in an
 * Any for the reply. Six operations turn a thrown SnmpException into a user exception reply
 * instead of a result.
 */
package com.adventnet.snmp.corba;

import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Abstract because every SnmpPoller operation called from invoke, from getName to
 * setAbsoluteCounters, is left for a subclass to supply. invoke relies on _orb() to build its
 * lists and Anys, so an instance must be connected to an ORB before it can serve requests.
 */
public abstract class _SnmpPollerImplBase extends org.omg.CORBA.DynamicImplementation
        implements com.adventnet.snmp.corba.SnmpPoller {
  // Constructor
  public _SnmpPollerImplBase() {
    super();
  }
  /**
   * Repository ids reported through _ids. The ORB compares an interface id asked about in an is_a
   * check against these entries, so removing or editing one changes which interface checks succeed
   * for this object.
   */
  private static final String[] _type_ids = {
    "IDL:corba/SnmpPoller:1.0",
      "IDL:corba/SnmpTarget:1.0"
      };

  /**
   * Hands back a copy so that a caller writing into the returned array cannot change the shared
   * static list seen by later calls and by every other instance.
   */
  public String[] _ids() {
    return (String[]) _type_ids.clone();
  }

  // DII skeleton
  private static Dictionary _methods = new Hashtable();

  static {
    // Each key is an operation name exactly as the client sends it, and each value must equal the
    // case label that handles it in invoke; the numbers run from 0 to 70 with no gaps or repeats.
    // Adding an operation means adding both a put here and a case below with the same number. The
    // Hashtable is filled once in this static block and only read afterwards.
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
    // The two bulk-style operations, 44 and 45, are the only ones whose results are
    // two-dimensional string arrays. The one-dimensional list operations at 3, 5 and 8 return a
    // single string sequence.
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
    _methods.put("getPollingStatus", new java.lang.Integer(65));
    _methods.put("stopPolling", new java.lang.Integer(66));
    _methods.put("restartPolling", new java.lang.Integer(67));
    _methods.put("getPollInterval", new java.lang.Integer(68));
    _methods.put("setPollInterval", new java.lang.Integer(69));
    // 70 is the highest number handled by the switch, so a new operation would take 71 here and a
    // matching case 71 in invoke.
    _methods.put("setAbsoluteCounters", new java.lang.Integer(70));
  }

  /**
   * Called by the ORB once for each incoming request on this object. The operation name is looked
   * up in the table and the number picks a case; for example, a request for setTimeout maps to 28
   * and runs that block. Every case keeps the same order. It builds an NVList of in-parameters
   * with their TypeCodes, then calls r.params so the ORB decodes the request body into those Anys.
   * It then extracts Java values, calls the implementation and reports one outcome through
   * r.result or r.except.
   */
  public void invoke(org.omg.CORBA.ServerRequest r) {
    // op_name is the bare operation name from the request; the Hashtable matches it with
    // String.equals, so the comparison is case-sensitive.
    String method = r.op_name();
    // The Dictionary stores Integer objects, so the value is unboxed with intValue before the
    // switch can use it.
    switch (((java.lang.Integer) _methods.get(method)).intValue()) {
      // Even with no in-parameters, params is called with an empty list, because a ServerRequest
      // accepts result only after params has been called.
      case 0 : // getName
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          // Initialising to null only gives the local a value; the next line always replaces it
          // with the implementation's return.
          java.lang.String $result1 = null;
          $result1 = this.getName();
          org.omg.CORBA.Any $any2 = _orb().create_any();
          // insert_string both stores the value and sets the Any's TypeCode to string, so no
          // separate type call is needed, unlike the void replies.
          $any2.insert_string($result1);
          r.result($any2);
          break;
        }

      // First case with an argument. The Any starts empty and only receives a TypeCode; params
      // then fills in the value taken from the request.
      case 1 : // loadMibs
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $mibs_any = _orb().create_any();
          // The TypeCode has to be set before params runs, since the ORB uses it to decode the
          // argument. Primitive TypeCodes here come from the singleton returned by the no-argument
          // ORB.init, while void result TypeCodes below come from _orb().
          $mibs_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
          // ARG_IN marks the value as travelling from client to server only, so nothing in this
          // list is written back. Arguments are decoded by position, so the order of add_value
          // calls must follow the IDL parameter order.
          l.add_value("mibs", $mibs_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          // Extraction must come after params; before that call the Any holds a TypeCode but no
          // value.
          java.lang.String $mibs = $mibs_any.extract_string();
          try {
            // loadMibs returns nothing, so on success the only reply content is the void TypeCode
            // set below.
            this.loadMibs($mibs);
          }
          catch (SnmpException e) {
            org.omg.CORBA.Any $any1 = _orb().create_any();
            com.adventnet.snmp.corba.SnmpExceptionHelper.insert($any1, e);
            r.except($any1);
            return;
          }
          org.omg.CORBA.Any $any1 = _orb().create_any();
          // A void operation still has to report completion: the Any carries only the tk_void
          // TypeCode and no value, telling the ORB to send a normal reply with no return value.
          $any1.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any1);
          break;
        }

      // Built like getName, with no arguments and a string result. Nothing here catches an
      // exception, so anything snmpGet throws leaves invoke uncaught and the ORB decides how to
      // report it.
      case 2 : // snmpGet
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          java.lang.String $result2 = null;
          $result2 = this.snmpGet();
          org.omg.CORBA.Any $any3 = _orb().create_any();
          $any3.insert_string($result2);
          r.result($any3);
          break;
        }

      // A String[] result is marshalled as an IDL sequence of strings through stringSeqHelper,
      // which also sets the Any's TypeCode; an empty array becomes a sequence of length zero.
      case 3 : // snmpGetList
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          java.lang.String[] $result3 = null;
          $result3 = this.snmpGetList();
          org.omg.CORBA.Any $any4 = _orb().create_any();
          com.adventnet.snmp.corba.stringSeqHelper.insert($any4, $result3);
          r.result($any4);
          break;
        }

      // Same shape as snmpGet at case 2: no arguments, a single string result, and no exception
      // path.
      case 4 : // snmpGetNext
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          java.lang.String $result4 = null;
          $result4 = this.snmpGetNext();
          org.omg.CORBA.Any $any5 = _orb().create_any();
          $any5.insert_string($result4);
          r.result($any5);
          break;
        }

      // Same shape as snmpGetList at case 3, with the array result written through
      // stringSeqHelper.
      case 5 : // snmpGetNextList
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          java.lang.String[] $result5 = null;
          $result5 = this.snmpGetNextList();
          org.omg.CORBA.Any $any6 = _orb().create_any();
          com.adventnet.snmp.corba.stringSeqHelper.insert($any6, $result5);
          r.result($any6);
          break;
        }

      // This operation both returns a string and may throw SnmpException. The string is inserted
      // only on the path where snmpSet returned normally, because the catch block returns first.
      case 6 : // snmpSet
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $val_any = _orb().create_any();
          $val_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
          l.add_value("val", $val_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          java.lang.String $val = $val_any.extract_string();
          // The null start only satisfies definite assignment before the try. Every path that
          // reaches the insert below has reassigned it from snmpSet.
          java.lang.String $result6 = null;
          try {
            $result6 = this.snmpSet($val);
          }
          catch (SnmpException e) {
            org.omg.CORBA.Any $any1 = _orb().create_any();
            com.adventnet.snmp.corba.SnmpExceptionHelper.insert($any1, e);
            r.except($any1);
            return;
          }
          org.omg.CORBA.Any $any7 = _orb().create_any();
          $any7.insert_string($result6);
          r.result($any7);
          break;
        }

      // Two in-parameters, val then type, are added in IDL order. params decodes them in that
      // order, so swapping the two add_value calls would pair each Any with the wrong part of the
      // request.
      case 7 : // snmpSetWithType
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $val_any = _orb().create_any();
          $val_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
          l.add_value("val", $val_any, org.omg.CORBA.ARG_IN.value);
          org.omg.CORBA.Any $type_any = _orb().create_any();
          // tk_octet maps to a signed Java byte. An octet of 200 sent by a client arrives as 200 -
          // 256 = -56, so an implementation needing the 0 to 255 value must mask it with 0xFF.
          $type_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet));
          l.add_value("type", $type_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          java.lang.String $val = $val_any.extract_string();
          // Both extracts follow the single params call that filled the two Anys together.
          byte $type = $type_any.extract_octet();
          java.lang.String $result7 = null;
          try {
            $result7 = this.snmpSetWithType($val, $type);
          }
          catch (SnmpException e) {
            org.omg.CORBA.Any $any1 = _orb().create_any();
            com.adventnet.snmp.corba.SnmpExceptionHelper.insert($any1, e);
            r.except($any1);
            return;
          }
          org.omg.CORBA.Any $any8 = _orb().create_any();
          $any8.insert_string($result7);
          r.result($any8);
          break;
        }

      // For a sequence argument the TypeCode comes from stringSeqHelper.type() rather than a
      // primitive TypeCode, and the value is read back with stringSeqHelper.extract.
      case 8 : // snmpSetList
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $val_any = _orb().create_any();
          $val_any.type(com.adventnet.snmp.corba.stringSeqHelper.type());
          l.add_value("val", $val_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          java.lang.String[] $val = com.adventnet.snmp.corba.stringSeqHelper.extract($val_any);
          java.lang.String[] $result8 = null;
          try {
            $result8 = this.snmpSetList($val);
          }
          catch (SnmpException e) {
            org.omg.CORBA.Any $any1 = _orb().create_any();
            com.adventnet.snmp.corba.SnmpExceptionHelper.insert($any1, e);
            r.except($any1);
            return;
          }
          org.omg.CORBA.Any $any9 = _orb().create_any();
          // The returned array goes back through the same helper used for the argument, so both
          // directions share one sequence TypeCode.
          com.adventnet.snmp.corba.stringSeqHelper.insert($any9, $result8);
          r.result($any9);
          break;
        }

      // Six in-parameters, decoded in the listed order: two strings, three IDL longs and one
      // string sequence. An IDL long is a 32-bit signed value and extracts to a Java int, so
      // uptime cannot exceed 2147483647.
      case 9 : // snmpSendTrap
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $enterprise_any = _orb().create_any();
          $enterprise_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
          l.add_value("enterprise", $enterprise_any, org.omg.CORBA.ARG_IN.value);
          org.omg.CORBA.Any $agenthost_any = _orb().create_any();
          $agenthost_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
          l.add_value("agenthost", $agenthost_any, org.omg.CORBA.ARG_IN.value);
          org.omg.CORBA.Any $genericType_any = _orb().create_any();
          $genericType_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
          l.add_value("genericType", $genericType_any, org.omg.CORBA.ARG_IN.value);
          org.omg.CORBA.Any $specificType_any = _orb().create_any();
          $specificType_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
          l.add_value("specificType", $specificType_any, org.omg.CORBA.ARG_IN.value);
          org.omg.CORBA.Any $uptime_any = _orb().create_any();
          $uptime_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
          l.add_value("uptime", $uptime_any, org.omg.CORBA.ARG_IN.value);
          org.omg.CORBA.Any $values_any = _orb().create_any();
          $values_any.type(com.adventnet.snmp.corba.stringSeqHelper.type());
          l.add_value("values", $values_any, org.omg.CORBA.ARG_IN.value);
          // One params call fills all six Anys at once, and every extract below depends on it
          // having run.
          r.params(l);
          java.lang.String $enterprise = $enterprise_any.extract_string();
          java.lang.String $agenthost = $agenthost_any.extract_string();
          int $genericType = $genericType_any.extract_long();
          int $specificType = $specificType_any.extract_long();
          int $uptime = $uptime_any.extract_long();
          java.lang.String[] $values = com.adventnet.snmp.corba.stringSeqHelper.extract($values_any);
          try {
            // The call has no return value; success is reported by the void reply after the catch
            // block, and failure by the user exception inside it.
            this.snmpSendTrap($enterprise, $agenthost, $genericType, $specificType, $uptime, $values);
          }
          catch (SnmpException e) {
            org.omg.CORBA.Any $any1 = _orb().create_any();
            com.adventnet.snmp.corba.SnmpExceptionHelper.insert($any1, e);
            r.except($any1);
            return;
          }
          org.omg.CORBA.Any $any10 = _orb().create_any();
          $any10.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any10);
          break;
        }

      // Takes a string and returns an IDL long. insert_long carries the int back unchanged,
      // negative values included.
      case 10 : // addObjectID
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $oid_any = _orb().create_any();
          $oid_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
          l.add_value("oid", $oid_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          java.lang.String $oid = $oid_any.extract_string();
          int $result10 = 0;
          $result10 = this.addObjectID($oid);
          org.omg.CORBA.Any $any11 = _orb().create_any();
          $any11.insert_long($result10);
          r.result($any11);
          break;
        }

      // The index is handed to getObjectID exactly as the client sent it. Any bounds on it are for
      // the implementation to enforce, since the skeleton only decodes the int and passes it on.
      case 11 : // getObjectID
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $index_any = _orb().create_any();
          $index_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
          l.add_value("index", $index_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          int $index = $index_any.extract_long();
          java.lang.String $result11 = null;
          $result11 = this.getObjectID($index);
          org.omg.CORBA.Any $any12 = _orb().create_any();
          $any12.insert_string($result11);
          r.result($any12);
          break;
        }

      // A setter with no return value, so the reply holds only a void TypeCode. No exception is
      // caught here, so anything setObjectID throws propagates out of invoke.
      case 12 : // setObjectID
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $oid_any = _orb().create_any();
          $oid_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
          l.add_value("oid", $oid_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          java.lang.String $oid = $oid_any.extract_string();
          this.setObjectID($oid);
          org.omg.CORBA.Any $any13 = _orb().create_any();
          $any13.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any13);
          break;
        }

      // Same result path as the other list getters: a String[] written through stringSeqHelper.
      case 13 : // getObjectIDList
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          java.lang.String[] $result13 = null;
          $result13 = this.getObjectIDList();
          org.omg.CORBA.Any $any14 = _orb().create_any();
          com.adventnet.snmp.corba.stringSeqHelper.insert($any14, $result13);
          r.result($any14);
          break;
        }

      // index is added before oid to match the IDL signature, and the extracted values are passed
      // to setObjectIDAtIndex in that same order.
      case 14 : // setObjectIDAtIndex
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $index_any = _orb().create_any();
          $index_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
          l.add_value("index", $index_any, org.omg.CORBA.ARG_IN.value);
          org.omg.CORBA.Any $oid_any = _orb().create_any();
          $oid_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
          l.add_value("oid", $oid_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          int $index = $index_any.extract_long();
          java.lang.String $oid = $oid_any.extract_string();
          this.setObjectIDAtIndex($index, $oid);
          org.omg.CORBA.Any $any15 = _orb().create_any();
          $any15.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any15);
          break;
        }

      // The whole list arrives in one sequence argument and reaches setObjectIDList as one
      // String[]; a zero-length sequence arrives as an empty array.
      case 15 : // setObjectIDList
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $oidList_any = _orb().create_any();
          $oidList_any.type(com.adventnet.snmp.corba.stringSeqHelper.type());
          l.add_value("oidList", $oidList_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          java.lang.String[] $oidList = com.adventnet.snmp.corba.stringSeqHelper.extract($oidList_any);
          this.setObjectIDList($oidList);
          org.omg.CORBA.Any $any16 = _orb().create_any();
          $any16.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any16);
          break;
        }

      // tk_boolean maps directly to a Java boolean, so extract_boolean yields true or false
      // exactly as sent.
      case 16 : // setDebug
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $debug_any = _orb().create_any();
          $debug_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
          l.add_value("debug", $debug_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          boolean $debug = $debug_any.extract_boolean();
          this.setDebug($debug);
          org.omg.CORBA.Any $any17 = _orb().create_any();
          $any17.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any17);
          break;
        }

      // Uses the same argument name, mibs, as loadMibs, but calls a setter that declares no
      // SnmpException, so this case has no exception path.
      case 17 : // setMibModules
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $mibs_any = _orb().create_any();
          $mibs_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
          l.add_value("mibs", $mibs_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          java.lang.String $mibs = $mibs_any.extract_string();
          this.setMibModules($mibs);
          org.omg.CORBA.Any $any18 = _orb().create_any();
          $any18.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any18);
          break;
        }

      // Getter counterpart of case 17, returning a single string.
      case 18 : // getMibModules
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          java.lang.String $result18 = null;
          $result18 = this.getMibModules();
          org.omg.CORBA.Any $any19 = _orb().create_any();
          $any19.insert_string($result18);
          r.result($any19);
          break;
        }

      // String getter handled like getName; the value is inserted with insert_string.
      case 19 : // getTargetHost
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          java.lang.String $result19 = null;
          $result19 = this.getTargetHost();
          org.omg.CORBA.Any $any20 = _orb().create_any();
          $any20.insert_string($result19);
          r.result($any20);
          break;
        }

      // The host string is passed on as decoded, with no parsing or checking in the skeleton.
      case 20 : // setTargetHost
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $host_any = _orb().create_any();
          $host_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
          l.add_value("host", $host_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          java.lang.String $host = $host_any.extract_string();
          this.setTargetHost($host);
          org.omg.CORBA.Any $any21 = _orb().create_any();
          $any21.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any21);
          break;
        }

      // An IDL long result; the int from getTargetPort is sent back unchanged.
      case 21 : // getTargetPort
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          int $result21 = 0;
          $result21 = this.getTargetPort();
          org.omg.CORBA.Any $any22 = _orb().create_any();
          $any22.insert_long($result21);
          r.result($any22);
          break;
        }

      // The port travels as a full 32-bit int, so values outside 0 to 65535 reach setTargetPort
      // unchanged and any limit is left to that method.
      case 22 : // setTargetPort
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $port_any = _orb().create_any();
          $port_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
          l.add_value("port", $port_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          int $port = $port_any.extract_long();
          this.setTargetPort($port);
          org.omg.CORBA.Any $any23 = _orb().create_any();
          $any23.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any23);
          break;
        }

      // String getter with the same reply path as getTargetHost.
      case 23 : // getCommunity
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          java.lang.String $result24 = null;
          $result24 = this.getCommunity();
          org.omg.CORBA.Any $any25 = _orb().create_any();
          $any25.insert_string($result24);
          r.result($any25);
          break;
        }

      // The argument name community is not transmitted; only its position and string TypeCode
      // matter for decoding.
      case 24 : // setCommunity
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $community_any = _orb().create_any();
          $community_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
          l.add_value("community", $community_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          java.lang.String $community = $community_any.extract_string();
          this.setCommunity($community);
          org.omg.CORBA.Any $any26 = _orb().create_any();
          $any26.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any26);
          break;
        }

      // Separate operation from getCommunity; the two are told apart only by operation name and
      // table number, 25 versus 23.
      case 25 : // getWriteCommunity
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          java.lang.String $result27 = null;
          $result27 = this.getWriteCommunity();
          org.omg.CORBA.Any $any28 = _orb().create_any();
          $any28.insert_string($result27);
          r.result($any28);
          break;
        }

      // Shares the argument name community with setCommunity; the request is routed by operation
      // name, so the shared name has no effect.
      case 26 : // setWriteCommunity
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $community_any = _orb().create_any();
          $community_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
          l.add_value("community", $community_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          java.lang.String $community = $community_any.extract_string();
          this.setWriteCommunity($community);
          org.omg.CORBA.Any $any29 = _orb().create_any();
          $any29.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any29);
          break;
        }

      // Int getter; the reply carries the value as an IDL long.
      case 27 : // getTimeout
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          int $result30 = 0;
          $result30 = this.getTimeout();
          org.omg.CORBA.Any $any31 = _orb().create_any();
          $any31.insert_long($result30);
          r.result($any31);
          break;
        }

      // timeoutval is decoded as a 32-bit int and passed on without any range or unit conversion.
      case 28 : // setTimeout
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $timeoutval_any = _orb().create_any();
          $timeoutval_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
          l.add_value("timeoutval", $timeoutval_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          int $timeoutval = $timeoutval_any.extract_long();
          this.setTimeout($timeoutval);
          org.omg.CORBA.Any $any32 = _orb().create_any();
          $any32.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any32);
          break;
        }

      // Int getter with the same reply path as getTimeout.
      case 29 : // getRetries
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          int $result33 = 0;
          $result33 = this.getRetries();
          org.omg.CORBA.Any $any34 = _orb().create_any();
          $any34.insert_long($result33);
          r.result($any34);
          break;
        }

      // retryVal reaches setRetries as sent; zero or negative values are not filtered here.
      case 30 : // setRetries
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $retryVal_any = _orb().create_any();
          $retryVal_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
          l.add_value("retryVal", $retryVal_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          int $retryVal = $retryVal_any.extract_long();
          this.setRetries($retryVal);
          org.omg.CORBA.Any $any35 = _orb().create_any();
          $any35.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any35);
          break;
        }

      // Int getter; insert_long sets both the value and the long TypeCode.
      case 31 : // getMaxRepetitions
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          int $result36 = 0;
          $result36 = this.getMaxRepetitions();
          org.omg.CORBA.Any $any37 = _orb().create_any();
          $any37.insert_long($result36);
          r.result($any37);
          break;
        }

      // Single IDL long argument, decoded and passed straight to setMaxRepetitions.
      case 32 : // setMaxRepetitions
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $maxVal_any = _orb().create_any();
          $maxVal_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
          l.add_value("maxVal", $maxVal_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          int $maxVal = $maxVal_any.extract_long();
          this.setMaxRepetitions($maxVal);
          org.omg.CORBA.Any $any38 = _orb().create_any();
          $any38.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any38);
          break;
        }

      // Int getter with the same reply path as getMaxRepetitions.
      case 33 : // getNonRepeaters
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          int $result39 = 0;
          $result39 = this.getNonRepeaters();
          org.omg.CORBA.Any $any40 = _orb().create_any();
          $any40.insert_long($result39);
          r.result($any40);
          break;
        }

      // The argument is also named maxVal, as in case 32. The name is only a label in the local
      // NVList, and decoding depends on position alone.
      case 34 : // setNonRepeaters
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $maxVal_any = _orb().create_any();
          $maxVal_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
          l.add_value("maxVal", $maxVal_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          int $maxVal = $maxVal_any.extract_long();
          this.setNonRepeaters($maxVal);
          org.omg.CORBA.Any $any41 = _orb().create_any();
          $any41.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any41);
          break;
        }

      // Int getter; the version number is returned as the implementation reports it.
      case 35 : // getSnmpVersion
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          int $result42 = 0;
          $result42 = this.getSnmpVersion();
          org.omg.CORBA.Any $any43 = _orb().create_any();
          $any43.insert_long($result42);
          r.result($any43);
          break;
        }

      // The version is an unrestricted 32-bit int at this layer; any check on allowed values
      // belongs to setSnmpVersion.
      case 36 : // setSnmpVersion
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $version_any = _orb().create_any();
          $version_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
          l.add_value("version", $version_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          int $version = $version_any.extract_long();
          this.setSnmpVersion($version);
          org.omg.CORBA.Any $any44 = _orb().create_any();
          $any44.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any44);
          break;
        }

      // String getter. As with every non-catching case, an exception from getErrorString escapes
      // invoke.
      case 37 : // getErrorString
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          java.lang.String $result45 = null;
          $result45 = this.getErrorString();
          org.omg.CORBA.Any $any46 = _orb().create_any();
          $any46.insert_string($result45);
          r.result($any46);
          break;
        }

      // Boolean result; insert_boolean sets the boolean TypeCode along with the value.
      case 38 : // getAttemptPartial
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          boolean $result47 = false;
          $result47 = this.getAttemptPartial();
          org.omg.CORBA.Any $any48 = _orb().create_any();
          $any48.insert_boolean($result47);
          r.result($any48);
          break;
        }

      // partialState is decoded with a boolean TypeCode and passed straight to the setter.
      case 39 : // setAttemptPartial
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $partialState_any = _orb().create_any();
          $partialState_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
          l.add_value("partialState", $partialState_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          boolean $partialState = $partialState_any.extract_boolean();
          this.setAttemptPartial($partialState);
          org.omg.CORBA.Any $any49 = _orb().create_any();
          $any49.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any49);
          break;
        }

      // Boolean getter, built like case 38.
      case 40 : // getSendTimeoutEvents
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          boolean $result50 = false;
          $result50 = this.getSendTimeoutEvents();
          org.omg.CORBA.Any $any51 = _orb().create_any();
          $any51.insert_boolean($result50);
          r.result($any51);
          break;
        }

      // Boolean setter with a void reply, built like case 39.
      case 41 : // setSendTimeoutEvents
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $flag_any = _orb().create_any();
          $flag_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
          l.add_value("flag", $flag_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          boolean $flag = $flag_any.extract_boolean();
          this.setSendTimeoutEvents($flag);
          org.omg.CORBA.Any $any52 = _orb().create_any();
          $any52.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any52);
          break;
        }

      // The argument is an object reference. ResultListenerHelper supplies its TypeCode, and
      // extract turns the decoded reference into a ResultListener the implementation can call back
      // through.
      case 42 : // addResultListener
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $l_any = _orb().create_any();
          $l_any.type(com.adventnet.snmp.corba.ResultListenerHelper.type());
          l.add_value("l", $l_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          // The reference has to be extracted after params, like any other argument, because the
          // Any is empty until then.
          com.adventnet.snmp.corba.ResultListener $l = com.adventnet.snmp.corba.ResultListenerHelper.extract($l_any);
          this.addResultListener($l);
          org.omg.CORBA.Any $any53 = _orb().create_any();
          $any53.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any53);
          break;
        }

      // Mirrors case 42, with the same TypeCode and decoding; only the method called differs.
      case 43 : // removeResultListener
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $l_any = _orb().create_any();
          $l_any.type(com.adventnet.snmp.corba.ResultListenerHelper.type());
          l.add_value("l", $l_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          com.adventnet.snmp.corba.ResultListener $l = com.adventnet.snmp.corba.ResultListenerHelper.extract($l_any);
          this.removeResultListener($l);
          org.omg.CORBA.Any $any54 = _orb().create_any();
          $any54.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any54);
          break;
        }

      // A String[][] result; stringMatrixHelper both sets the Any's TypeCode and writes the
      // two-dimensional array.
      case 44 : // snmpGetAllList
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          java.lang.String[][] $result55 = null;
          $result55 = this.snmpGetAllList();
          org.omg.CORBA.Any $any56 = _orb().create_any();
          com.adventnet.snmp.corba.stringMatrixHelper.insert($any56, $result55);
          r.result($any56);
          break;
        }

      // Same marshalling as case 44, through stringMatrixHelper.
      case 45 : // snmpGetBulkList
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          java.lang.String[][] $result57 = null;
          $result57 = this.snmpGetBulkList();
          org.omg.CORBA.Any $any58 = _orb().create_any();
          com.adventnet.snmp.corba.stringMatrixHelper.insert($any58, $result57);
          r.result($any58);
          break;
        }

      // Int getter returning an IDL long.
      case 46 : // getMaxNumRows
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          int $result59 = 0;
          $result59 = this.getMaxNumRows();
          org.omg.CORBA.Any $any60 = _orb().create_any();
          $any60.insert_long($result59);
          r.result($any60);
          break;
        }

      // maxRows is passed to setMaxNumRows as decoded, with no limit applied here.
      case 47 : // setMaxNumRows
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $maxRows_any = _orb().create_any();
          $maxRows_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
          l.add_value("maxRows", $maxRows_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          int $maxRows = $maxRows_any.extract_long();
          this.setMaxNumRows($maxRows);
          org.omg.CORBA.Any $any61 = _orb().create_any();
          $any61.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any61);
          break;
        }

      // No arguments and no return value; the name must match the table key exactly, underscores
      // included, or the lookup will not reach this case.
      case 48 : // create_v3_tables
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          this.create_v3_tables();
          org.omg.CORBA.Any $any62 = _orb().create_any();
          $any62.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any62);
          break;
        }

      // String getter, built like getName.
      case 49 : // getContextName
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          java.lang.String $result63 = null;
          $result63 = this.getContextName();
          org.omg.CORBA.Any $any64 = _orb().create_any();
          $any64.insert_string($result63);
          r.result($any64);
          break;
        }

      // cName is decoded as a string and passed on unchanged.
      case 50 : // setContextName
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $cName_any = _orb().create_any();
          $cName_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
          l.add_value("cName", $cName_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          java.lang.String $cName = $cName_any.extract_string();
          this.setContextName($cName);
          org.omg.CORBA.Any $any65 = _orb().create_any();
          $any65.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any65);
          break;
        }

      // Returns a string, so the reply path matches getContextName.
      case 51 : // getContextID
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          java.lang.String $result66 = null;
          $result66 = this.getContextID();
          org.omg.CORBA.Any $any67 = _orb().create_any();
          $any67.insert_string($result66);
          r.result($any67);
          break;
        }

      // ctxtID travels as an IDL string like the other text arguments, and the skeleton does
      // nothing to it beyond decoding.
      case 52 : // setContextID
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $ctxtID_any = _orb().create_any();
          $ctxtID_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
          l.add_value("ctxtID", $ctxtID_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          java.lang.String $ctxtID = $ctxtID_any.extract_string();
          this.setContextID($ctxtID);
          org.omg.CORBA.Any $any68 = _orb().create_any();
          $any68.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any68);
          break;
        }

      // String getter with no arguments.
      case 53 : // getPrincipal
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          java.lang.String $result69 = null;
          $result69 = this.getPrincipal();
          org.omg.CORBA.Any $any70 = _orb().create_any();
          $any70.insert_string($result69);
          r.result($any70);
          break;
        }

      // Single string argument, decoded and passed to setPrincipal.
      case 54 : // setPrincipal
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $s_any = _orb().create_any();
          $s_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
          l.add_value("s", $s_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          java.lang.String $s = $s_any.extract_string();
          this.setPrincipal($s);
          org.omg.CORBA.Any $any71 = _orb().create_any();
          $any71.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any71);
          break;
        }

      // Returns an int chosen by the implementation; the skeleton attaches no meaning to the
      // value.
      case 55 : // getAuthProtocol
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          int $result72 = 0;
          $result72 = this.getAuthProtocol();
          org.omg.CORBA.Any $any73 = _orb().create_any();
          $any73.insert_long($result72);
          r.result($any73);
          break;
        }

      // protocol is decoded as a 32-bit int; which values are accepted is decided in
      // setAuthProtocol.
      case 56 : // setAuthProtocol
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $protocol_any = _orb().create_any();
          $protocol_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
          l.add_value("protocol", $protocol_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          int $protocol = $protocol_any.extract_long();
          this.setAuthProtocol($protocol);
          org.omg.CORBA.Any $any74 = _orb().create_any();
          $any74.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any74);
          break;
        }

      // String getter. The value goes into the reply exactly as getAuthPassword returns it.
      case 57 : // getAuthPassword
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          java.lang.String $result75 = null;
          $result75 = this.getAuthPassword();
          org.omg.CORBA.Any $any76 = _orb().create_any();
          $any76.insert_string($result75);
          r.result($any76);
          break;
        }

      // The password arrives as a plain IDL string argument and is handed on without further
      // processing.
      case 58 : // setAuthPassword
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $password_any = _orb().create_any();
          $password_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
          l.add_value("password", $password_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          java.lang.String $password = $password_any.extract_string();
          this.setAuthPassword($password);
          org.omg.CORBA.Any $any77 = _orb().create_any();
          $any77.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any77);
          break;
        }

      // Same reply path as getAuthPassword.
      case 59 : // getPrivPassword
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          java.lang.String $result78 = null;
          $result78 = this.getPrivPassword();
          org.omg.CORBA.Any $any79 = _orb().create_any();
          $any79.insert_string($result78);
          r.result($any79);
          break;
        }

      // Built like case 58, with the same argument name and type, calling setPrivPassword instead.
      case 60 : // setPrivPassword
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $password_any = _orb().create_any();
          $password_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
          l.add_value("password", $password_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          java.lang.String $password = $password_any.extract_string();
          this.setPrivPassword($password);
          org.omg.CORBA.Any $any80 = _orb().create_any();
          $any80.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any80);
          break;
        }

      // The only case with no arguments and an exception path. params still runs on the empty list
      // before the try, so an SnmpException can then be reported with except.
      case 61 : // initSecurityProvider
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          try {
            this.initSecurityProvider();
          }
          catch (SnmpException e) {
            org.omg.CORBA.Any $any1 = _orb().create_any();
            com.adventnet.snmp.corba.SnmpExceptionHelper.insert($any1, e);
            r.except($any1);
            return;
          }
          org.omg.CORBA.Any $any81 = _orb().create_any();
          $any81.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any81);
          break;
        }

      // Int getter returning an IDL long.
      case 62 : // getSecurityModel
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          int $result82 = 0;
          $result82 = this.getSecurityModel();
          org.omg.CORBA.Any $any83 = _orb().create_any();
          $any83.insert_long($result82);
          r.result($any83);
          break;
        }

      // securityModel is decoded as a 32-bit int and passed to the setter without checking.
      case 63 : // setSecurityModel
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $securityModel_any = _orb().create_any();
          $securityModel_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
          l.add_value("securityModel", $securityModel_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          int $securityModel = $securityModel_any.extract_long();
          this.setSecurityModel($securityModel);
          org.omg.CORBA.Any $any84 = _orb().create_any();
          $any84.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any84);
          break;
        }

      // One of the few cases with both an argument and a result: an IDL long in and a boolean out.
      case 64 : // isSupportedSecurityModel
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $securityModel_any = _orb().create_any();
          $securityModel_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
          l.add_value("securityModel", $securityModel_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          int $securityModel = $securityModel_any.extract_long();
          boolean $result85 = false;
          $result85 = this.isSupportedSecurityModel($securityModel);
          org.omg.CORBA.Any $any86 = _orb().create_any();
          $any86.insert_boolean($result85);
          r.result($any86);
          break;
        }

      // Boolean getter with no arguments.
      case 65 : // getPollingStatus
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          boolean $result87 = false;
          $result87 = this.getPollingStatus();
          org.omg.CORBA.Any $any88 = _orb().create_any();
          $any88.insert_boolean($result87);
          r.result($any88);
          break;
        }

      // No arguments and no result; the reply carries only the void TypeCode.
      case 66 : // stopPolling
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          this.stopPolling();
          org.omg.CORBA.Any $any89 = _orb().create_any();
          $any89.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any89);
          break;
        }

      // Same void, argument-free shape as stopPolling.
      case 67 : // restartPolling
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          this.restartPolling();
          org.omg.CORBA.Any $any90 = _orb().create_any();
          $any90.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any90);
          break;
        }

      // Int getter returning an IDL long.
      case 68 : // getPollInterval
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          r.params(l);
          int $result91 = 0;
          $result91 = this.getPollInterval();
          org.omg.CORBA.Any $any92 = _orb().create_any();
          $any92.insert_long($result91);
          r.result($any92);
          break;
        }

      // The single int argument reaches setPollInterval as sent, with no conversion or range
      // check.
      case 69 : // setPollInterval
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $i_any = _orb().create_any();
          $i_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
          l.add_value("i", $i_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          int $i = $i_any.extract_long();
          this.setPollInterval($i);
          org.omg.CORBA.Any $any93 = _orb().create_any();
          $any93.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any93);
          break;
        }

      // Boolean argument decoded with tk_boolean; the last entry in the table, number 70.
      case 70 : // setAbsoluteCounters
        {
          org.omg.CORBA.NVList l = _orb().create_list(0);
          org.omg.CORBA.Any $absoluteCounters_any = _orb().create_any();
          $absoluteCounters_any.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
          l.add_value("absoluteCounters", $absoluteCounters_any, org.omg.CORBA.ARG_IN.value);
          r.params(l);
          boolean $absoluteCounters = $absoluteCounters_any.extract_boolean();
          this.setAbsoluteCounters($absoluteCounters);
          org.omg.CORBA.Any $any94 = _orb().create_any();
          $any94.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
          r.result($any94);
          break;
        }

      // Reached only for a number present in _methods that no case handles. Every value from 0 to
      // 70 is covered above, so a new table entry added without its case would land here.
      // BAD_OPERATION carries minor code 0 and COMPLETED_MAYBE.
      default :
        throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
  }
}
