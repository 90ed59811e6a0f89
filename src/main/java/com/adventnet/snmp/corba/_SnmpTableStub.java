/*
 * Client-side proxy that forwards each SnmpTable operation to a remote object through the CORBA
 * dynamic invocation interface. Each method asks the inherited _request helper for a Request named
 * after the IDL operation. It declares the result TypeCode when the operation returns a value,
 * appends the in-arguments in IDL parameter order, calls invoke, and unwraps the reply Any. The
 * delegate set in the constructor is the only state held here, so getters report whatever the
 * server holds, including values sent by earlier setters. Operations that can raise SnmpException
 * register its TypeCode before invoking, then turn a matching user exception back into a Java
 * throw.
 */
package com.adventnet.snmp.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.portable.Delegate;

/**
 * Extending ObjectImpl lets the ORB treat this stub as an object reference. The SnmpTable
 * interface fixes the method set, and each method here costs one blocking round trip to the
 * server.
 */
public class _SnmpTableStub extends org.omg.CORBA.portable.ObjectImpl implements com.adventnet.snmp.corba.SnmpTable
{

  /**
   * Repository IDs returned by _ids. The first entry names the interface this stub implements, and
   * listing the SnmpTarget ID as well means the reference also reports itself as that type.
   * Changing either string breaks type checks made against these IDs.
   */
  private static final String _type_ids[] = {
    "IDL:corba/SnmpTable:1.0", 
    "IDL:corba/SnmpTarget:1.0"
    } ;

  /**
   * The delegate connects this stub to its remote object, and every later _request call goes
   * through it, so none of the operations below can run until it is set.
   */
  public _SnmpTableStub (Delegate delegate)
  {
    _set_delegate (delegate);
  }

  public String[] _ids ()
  {
    // A copy is returned so that a caller who writes into the array cannot change the static ID
    // list shared by every stub instance.
    return (String[])_type_ids.clone ();
  }

  public int addObjectID (String oid)
  {
    // _request builds a fresh Request for the named operation on every call. Requests are never
    // reused, so argument lists from separate calls stay separate.
    org.omg.CORBA.Request _request = _request ("addObjectID");
    // The return TypeCode must be declared before invoke, or the reply cannot be decoded as an IDL
    // long. The no-argument ORB.init returns the singleton ORB, which serves here only as a
    // TypeCode factory.
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
    _request.add_in_arg ().insert_string (oid);
    _request.invoke();
    // extract_long reads the 32-bit IDL long into a Java int. Any meaning of the value is decided
    // by the server.
    return _request.return_value ().extract_long();
  }

  public void addResultListener (com.adventnet.snmp.corba.ResultListener resultlistener)
  {
    org.omg.CORBA.Request _request = _request ("addResultListener");
    // The Helper inserts the listener's object reference into the Any with the ResultListener
    // TypeCode, so the server receives a reference it can invoke rather than a copy of the object.
    ResultListenerHelper.insert(_request.add_in_arg(), resultlistener);
    _request.invoke();
  }

  public void addSnmpTableListener (com.adventnet.snmp.corba.SnmpTableListener listener)
  {
    org.omg.CORBA.Request _request = _request ("addSnmpTableListener");
    // Same pattern as addResultListener, but it uses the SnmpTableListener Helper so the reference
    // carries that interface's TypeCode.
    SnmpTableListenerHelper.insert(_request.add_in_arg(), listener);
    _request.invoke();
  }

  public void create_v3_tables ()
  {
    org.omg.CORBA.Request _request = _request ("create_v3_tables");
    // A void operation with no arguments. invoke still blocks until the server replies, so any
    // work the server does here finishes before this method returns.
    _request.invoke();
  }

  public boolean getAttemptPartial ()
  {
    org.omg.CORBA.Request _request = _request ("getAttemptPartial");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
    _request.invoke();
    // extract_boolean only succeeds because the return TypeCode was set to tk_boolean before
    // invoke.
    return _request.return_value ().extract_boolean();
  }

  public String getAuthPassword ()
  {
    org.omg.CORBA.Request _request = _request ("getAuthPassword");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    _request.invoke();
    return _request.return_value ().extract_string();
  }

  public int getAuthProtocol ()
  {
    org.omg.CORBA.Request _request = _request ("getAuthProtocol");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
    _request.invoke();
    return _request.return_value ().extract_long();
  }

  public int getColumnCount ()
  {
    org.omg.CORBA.Request _request = _request ("getColumnCount");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
    _request.invoke();
    // Every call is a separate round trip. If the server's table changes between calls, a row or
    // column count and a later getValueAt may describe different contents.
    return _request.return_value ().extract_long();
  }

  public String getColumnName (int column)
  {
    org.omg.CORBA.Request _request = _request ("getColumnName");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    // The column index goes out as an IDL long, and this stub does no range check of its own.
    _request.add_in_arg ().insert_long (column);
    _request.invoke();
    return _request.return_value ().extract_string();
  }

  public String getCommunity ()
  {
    org.omg.CORBA.Request _request = _request ("getCommunity");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    _request.invoke();
    return _request.return_value ().extract_string();
  }

  public String getContextID ()
  {
    org.omg.CORBA.Request _request = _request ("getContextID");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    _request.invoke();
    return _request.return_value ().extract_string();
  }

  public String getContextName ()
  {
    org.omg.CORBA.Request _request = _request ("getContextName");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    _request.invoke();
    return _request.return_value ().extract_string();
  }

  public int getDataType ()
  {
    org.omg.CORBA.Request _request = _request ("getDataType");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
    _request.invoke();
    return _request.return_value ().extract_long();
  }

  public String getErrorString ()
  {
    org.omg.CORBA.Request _request = _request ("getErrorString");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    _request.invoke();
    return _request.return_value ().extract_string();
  }

  public int getMaxNumRows ()
  {
    org.omg.CORBA.Request _request = _request ("getMaxNumRows");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
    _request.invoke();
    return _request.return_value ().extract_long();
  }

  public int getMaxRepetitions ()
  {
    org.omg.CORBA.Request _request = _request ("getMaxRepetitions");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
    _request.invoke();
    return _request.return_value ().extract_long();
  }

  public String getMibModules ()
  {
    org.omg.CORBA.Request _request = _request ("getMibModules");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    _request.invoke();
    return _request.return_value ().extract_string();
  }

  public String getName ()
  {
    org.omg.CORBA.Request _request = _request ("getName");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    _request.invoke();
    return _request.return_value ().extract_string();
  }

  public int getNonRepeaters ()
  {
    org.omg.CORBA.Request _request = _request ("getNonRepeaters");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
    _request.invoke();
    return _request.return_value ().extract_long();
  }

  public String[][] getNotAccessibleIndex ()
  {
    org.omg.CORBA.Request _request = _request ("getNotAccessibleIndex");
    // stringMatrixHelper supplies the TypeCode for the String[][] result. Setting it before invoke
    // lets extract rebuild the two-dimensional array from the reply, with the dimensions the
    // server sent.
    _request.set_return_type(stringMatrixHelper.type());
    _request.invoke();
    return stringMatrixHelper.extract (_request.return_value());
  }

  public String[] getNotAccessibleIndexColumns ()
  {
    org.omg.CORBA.Request _request = _request ("getNotAccessibleIndexColumns");
    // A single-dimension string sequence, with the length taken from the reply.
    _request.set_return_type(stringSeqHelper.type());
    _request.invoke();
    return stringSeqHelper.extract (_request.return_value());
  }

  public String getObjectID (int index)
  {
    org.omg.CORBA.Request _request = _request ("getObjectID");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    // The index is sent as an IDL long. How it relates to the OID list is decided on the server.
    _request.add_in_arg ().insert_long (index);
    _request.invoke();
    return _request.return_value ().extract_string();
  }

  public String[] getObjectIDList ()
  {
    org.omg.CORBA.Request _request = _request ("getObjectIDList");
    // Returns the server's whole OID list in one round trip, where getObjectID fetches a single
    // entry per call.
    _request.set_return_type(stringSeqHelper.type());
    _request.invoke();
    return stringSeqHelper.extract (_request.return_value());
  }

  public boolean getPerformSets ()
  {
    org.omg.CORBA.Request _request = _request ("getPerformSets");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
    _request.invoke();
    return _request.return_value ().extract_boolean();
  }

  public void getPerformSetsActivate (boolean activate)
  {
    // No return type is declared, so invoke only delivers the boolean flag and nothing is read
    // back.
    org.omg.CORBA.Request _request = _request ("getPerformSetsActivate");
    _request.add_in_arg ().insert_boolean (activate);
    _request.invoke();
  }

  public int getPollInterval ()
  {
    org.omg.CORBA.Request _request = _request ("getPollInterval");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
    _request.invoke();
    return _request.return_value ().extract_long();
  }

  public String getPrincipal ()
  {
    org.omg.CORBA.Request _request = _request ("getPrincipal");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    _request.invoke();
    return _request.return_value ().extract_string();
  }

  public String getPrivPassword ()
  {
    org.omg.CORBA.Request _request = _request ("getPrivPassword");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    _request.invoke();
    return _request.return_value ().extract_string();
  }

  public int getRetries ()
  {
    org.omg.CORBA.Request _request = _request ("getRetries");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
    _request.invoke();
    return _request.return_value ().extract_long();
  }

  public int getRowCount ()
  {
    org.omg.CORBA.Request _request = _request ("getRowCount");
    // Pairs with getColumnCount to size the table before reading cells, subject to the same
    // between-call changes.
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
    _request.invoke();
    return _request.return_value ().extract_long();
  }

  public int getSecurityModel ()
  {
    org.omg.CORBA.Request _request = _request ("getSecurityModel");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
    _request.invoke();
    return _request.return_value ().extract_long();
  }

  public boolean getSendTimeoutEvents ()
  {
    org.omg.CORBA.Request _request = _request ("getSendTimeoutEvents");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
    _request.invoke();
    return _request.return_value ().extract_boolean();
  }

  public int getSnmpVersion ()
  {
    org.omg.CORBA.Request _request = _request ("getSnmpVersion");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
    _request.invoke();
    return _request.return_value ().extract_long();
  }

  public String getTableOID ()
  {
    org.omg.CORBA.Request _request = _request ("getTableOID");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    _request.invoke();
    return _request.return_value ().extract_string();
  }

  public String getTargetHost ()
  {
    org.omg.CORBA.Request _request = _request ("getTargetHost");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    _request.invoke();
    return _request.return_value ().extract_string();
  }

  public int getTargetPort ()
  {
    org.omg.CORBA.Request _request = _request ("getTargetPort");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
    _request.invoke();
    return _request.return_value ().extract_long();
  }

  public int getTimeout ()
  {
    org.omg.CORBA.Request _request = _request ("getTimeout");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
    _request.invoke();
    return _request.return_value ().extract_long();
  }

  public String getValueAt (int row, int column)
  {
    org.omg.CORBA.Request _request = _request ("getValueAt");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    // Arguments are marshalled by position, so row must be added before column. For getValueAt(2,
    // 3) the server receives row 2 and column 3. Swapping these two lines would read the cell at
    // row 3, column 2 with no error.
    _request.add_in_arg ().insert_long (row);
    _request.add_in_arg ().insert_long (column);
    _request.invoke();
    return _request.return_value ().extract_string();
  }

  public String getWriteCommunity ()
  {
    org.omg.CORBA.Request _request = _request ("getWriteCommunity");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    _request.invoke();
    return _request.return_value ().extract_string();
  }

  public void initSecurityProvider () throws com.adventnet.snmp.corba.SnmpException
  {
    org.omg.CORBA.Request _request = _request ("initSecurityProvider");
    // Adding the SnmpException TypeCode to the exception list tells the ORB this user exception is
    // expected. A raised SnmpException then arrives as an UnknownUserException that wraps an Any
    // holding it.
    _request.exceptions ().add (SnmpExceptionHelper.type ());
    _request.invoke();
    // With dynamic invocation, invoke does not throw user exceptions. They are stored in the
    // request's Environment and must be read back from there after the call.
    Exception _exception = _request.env ().exception ();
    if (_exception instanceof org.omg.CORBA.UnknownUserException)
    {
      org.omg.CORBA.UnknownUserException _userEx = (org.omg.CORBA.UnknownUserException) _exception;
      org.omg.CORBA.Any _any = _userEx.except;
      // Only an exception whose TypeCode equals SnmpException's is extracted and thrown. When the
      // Environment holds no exception, or one of another type, the method returns normally.
      if (_any.type ().equals (SnmpExceptionHelper.type ()))
        throw SnmpExceptionHelper.extract (_any);
    }
  }

  public boolean isCellEditable (int row, int column)
  {
    org.omg.CORBA.Request _request = _request ("isCellEditable");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
    _request.add_in_arg ().insert_long (row);
    _request.add_in_arg ().insert_long (column);
    _request.invoke();
    return _request.return_value ().extract_boolean();
  }

  public boolean isSupportedSecurityModel (int securitymodel)
  {
    org.omg.CORBA.Request _request = _request ("isSupportedSecurityModel");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
    _request.add_in_arg ().insert_long (securitymodel);
    _request.invoke();
    return _request.return_value ().extract_boolean();
  }

  public void loadMibs (String mibs) throws com.adventnet.snmp.corba.SnmpException
  {
    org.omg.CORBA.Request _request = _request ("loadMibs");
    // The MIB string is added as the only in-argument. Its position among the arguments, not where
    // exceptions().add is called, is what has to match the IDL.
    _request.add_in_arg ().insert_string (mibs);
    _request.exceptions ().add (SnmpExceptionHelper.type ());
    _request.invoke();
    // Same Environment check as initSecurityProvider: a matching SnmpException raised by the
    // server comes back out of this method as a Java exception.
    Exception _exception = _request.env ().exception ();
    if (_exception instanceof org.omg.CORBA.UnknownUserException)
    {
      org.omg.CORBA.UnknownUserException _userEx = (org.omg.CORBA.UnknownUserException) _exception;
      org.omg.CORBA.Any _any = _userEx.except;
      if (_any.type ().equals (SnmpExceptionHelper.type ()))
        throw SnmpExceptionHelper.extract (_any);
    }
  }

  public void removeResultListener (com.adventnet.snmp.corba.ResultListener resultlistener)
  {
    org.omg.CORBA.Request _request = _request ("removeResultListener");
    // Removal sends the same kind of object reference as addResultListener. The server decides
    // which registered listener it matches.
    ResultListenerHelper.insert(_request.add_in_arg(), resultlistener);
    _request.invoke();
  }

  public void removeSnmpTableListener (com.adventnet.snmp.corba.SnmpTableListener listener)
  {
    org.omg.CORBA.Request _request = _request ("removeSnmpTableListener");
    SnmpTableListenerHelper.insert(_request.add_in_arg(), listener);
    _request.invoke();
  }

  public void setAttemptPartial (boolean attemptPartial)
  {
    org.omg.CORBA.Request _request = _request ("setAttemptPartial");
    // Setters return nothing. Because invoke blocks, the server has received the flag by the time
    // this call returns.
    _request.add_in_arg ().insert_boolean (attemptPartial);
    _request.invoke();
  }

  public void setAuthPassword (String password)
  {
    org.omg.CORBA.Request _request = _request ("setAuthPassword");
    // The password travels as a plain IDL string argument, exactly as given.
    _request.add_in_arg ().insert_string (password);
    _request.invoke();
  }

  public void setAuthProtocol (int protocol)
  {
    org.omg.CORBA.Request _request = _request ("setAuthProtocol");
    // The protocol value is sent unchanged as an IDL long. No mapping or validation happens in
    // this stub.
    _request.add_in_arg ().insert_long (protocol);
    _request.invoke();
  }

  public void setCommunity (String community)
  {
    org.omg.CORBA.Request _request = _request ("setCommunity");
    _request.add_in_arg ().insert_string (community);
    _request.invoke();
  }

  public void setContextID (String contextID)
  {
    org.omg.CORBA.Request _request = _request ("setContextID");
    _request.add_in_arg ().insert_string (contextID);
    _request.invoke();
  }

  public void setContextName (String contextName)
  {
    org.omg.CORBA.Request _request = _request ("setContextName");
    _request.add_in_arg ().insert_string (contextName);
    _request.invoke();
  }

  public void setDataType (int dataType)
  {
    org.omg.CORBA.Request _request = _request ("setDataType");
    _request.add_in_arg ().insert_long (dataType);
    _request.invoke();
  }

  public void setDebug (boolean debug)
  {
    org.omg.CORBA.Request _request = _request ("setDebug");
    _request.add_in_arg ().insert_boolean (debug);
    _request.invoke();
  }

  public void setMaxNumRows (int maxNumRows)
  {
    org.omg.CORBA.Request _request = _request ("setMaxNumRows");
    // Like every int setter here, the value is marshalled as a 32-bit IDL long, so the full Java
    // int range goes through unchanged.
    _request.add_in_arg ().insert_long (maxNumRows);
    _request.invoke();
  }

  public void setMaxRepetitions (int maxRepetitions)
  {
    org.omg.CORBA.Request _request = _request ("setMaxRepetitions");
    _request.add_in_arg ().insert_long (maxRepetitions);
    _request.invoke();
  }

  public void setMibModules (String mibModules)
  {
    org.omg.CORBA.Request _request = _request ("setMibModules");
    _request.add_in_arg ().insert_string (mibModules);
    _request.invoke();
  }

  public void setNonRepeaters (int nonRepeaters)
  {
    org.omg.CORBA.Request _request = _request ("setNonRepeaters");
    _request.add_in_arg ().insert_long (nonRepeaters);
    _request.invoke();
  }

  public void setObjectID (String oid)
  {
    org.omg.CORBA.Request _request = _request ("setObjectID");
    _request.add_in_arg ().insert_string (oid);
    _request.invoke();
  }

  public void setObjectIDAtIndex (int index, String oid)
  {
    org.omg.CORBA.Request _request = _request ("setObjectIDAtIndex");
    _request.add_in_arg ().insert_long (index);
    // index is added before oid to match the IDL parameter order. Reversing them would make the
    // marshalled types disagree with the operation's signature.
    _request.add_in_arg ().insert_string (oid);
    _request.invoke();
  }

  public void setObjectIDList (String[] oids)
  {
    org.omg.CORBA.Request _request = _request ("setObjectIDList");
    // stringSeqHelper writes the whole array as one sequence argument, and the array length
    // becomes the sequence length. A three-element array, for example, arrives as a sequence of
    // three strings.
    stringSeqHelper.insert(_request.add_in_arg(), oids);
    _request.invoke();
  }

  public void setPollInterval (int pollInterval)
  {
    org.omg.CORBA.Request _request = _request ("setPollInterval");
    _request.add_in_arg ().insert_long (pollInterval);
    _request.invoke();
  }

  public void setPrincipal (String principal)
  {
    org.omg.CORBA.Request _request = _request ("setPrincipal");
    _request.add_in_arg ().insert_string (principal);
    _request.invoke();
  }

  public void setPrivPassword (String password)
  {
    org.omg.CORBA.Request _request = _request ("setPrivPassword");
    _request.add_in_arg ().insert_string (password);
    _request.invoke();
  }

  public void setRetries (int retries)
  {
    org.omg.CORBA.Request _request = _request ("setRetries");
    _request.add_in_arg ().insert_long (retries);
    _request.invoke();
  }

  public void setSecurityModel (int securityModel)
  {
    org.omg.CORBA.Request _request = _request ("setSecurityModel");
    _request.add_in_arg ().insert_long (securityModel);
    _request.invoke();
  }

  public void setSendTimeoutEvents (boolean sendTimeoutEvents)
  {
    org.omg.CORBA.Request _request = _request ("setSendTimeoutEvents");
    _request.add_in_arg ().insert_boolean (sendTimeoutEvents);
    _request.invoke();
  }

  public void setSnmpVersion (int version)
  {
    org.omg.CORBA.Request _request = _request ("setSnmpVersion");
    _request.add_in_arg ().insert_long (version);
    // The version number is sent as given. Any check on its value happens on the server.
    _request.invoke();
  }

  public void setTableOID (String tableOID) throws com.adventnet.snmp.corba.SnmpException
  {
    org.omg.CORBA.Request _request = _request ("setTableOID");
    _request.add_in_arg ().insert_string (tableOID);
    // setTableOID is one of the few setters that can fail remotely, so unlike the plain setters it
    // registers SnmpException and checks the Environment after invoke.
    _request.exceptions ().add (SnmpExceptionHelper.type ());
    _request.invoke();
    Exception _exception = _request.env ().exception ();
    if (_exception instanceof org.omg.CORBA.UnknownUserException)
    {
      org.omg.CORBA.UnknownUserException _userEx = (org.omg.CORBA.UnknownUserException) _exception;
      org.omg.CORBA.Any _any = _userEx.except;
      if (_any.type ().equals (SnmpExceptionHelper.type ()))
        throw SnmpExceptionHelper.extract (_any);
    }
  }

  public void setTargetHost (String host)
  {
    org.omg.CORBA.Request _request = _request ("setTargetHost");
    _request.add_in_arg ().insert_string (host);
    _request.invoke();
  }

  public void setTargetPort (int port)
  {
    org.omg.CORBA.Request _request = _request ("setTargetPort");
    _request.add_in_arg ().insert_long (port);
    _request.invoke();
  }

  public void setTimeout (int timeout)
  {
    org.omg.CORBA.Request _request = _request ("setTimeout");
    _request.add_in_arg ().insert_long (timeout);
    _request.invoke();
  }

  public void setValueAt (Any value, int row, int column)
  {
    org.omg.CORBA.Request _request = _request ("setValueAt");
    // The value already is an Any, so it gets nested inside the argument Any, and the caller picks
    // its IDL type by what it inserted. Unlike getValueAt, the order here is value, then row, then
    // column.
    _request.add_in_arg ().insert_any (value);
    _request.add_in_arg ().insert_long (row);
    _request.add_in_arg ().insert_long (column);
    _request.invoke();
  }

  public void setWriteCommunity (String community)
  {
    org.omg.CORBA.Request _request = _request ("setWriteCommunity");
    _request.add_in_arg ().insert_string (community);
    _request.invoke();
  }

  public String snmpGet ()
  {
    org.omg.CORBA.Request _request = _request ("snmpGet");
    // Returns the server's single-string result for a get. A failure is not turned into an
    // SnmpException, because this operation registers no exceptions.
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    _request.invoke();
    return _request.return_value ().extract_string();
  }

  public String[][] snmpGetAllList ()
  {
    org.omg.CORBA.Request _request = _request ("snmpGetAllList");
    // The reply is a String[][] whose shape is decided by the server.
    _request.set_return_type(stringMatrixHelper.type());
    _request.invoke();
    return stringMatrixHelper.extract (_request.return_value());
  }

  public String[][] snmpGetBulkList ()
  {
    org.omg.CORBA.Request _request = _request ("snmpGetBulkList");
    // Same matrix TypeCode as snmpGetAllList, so both results are extracted the same way.
    _request.set_return_type(stringMatrixHelper.type());
    _request.invoke();
    return stringMatrixHelper.extract (_request.return_value());
  }

  public String[] snmpGetList ()
  {
    org.omg.CORBA.Request _request = _request ("snmpGetList");
    // Returns one string per entry, as a sequence whose length is set by the server.
    _request.set_return_type(stringSeqHelper.type());
    _request.invoke();
    return stringSeqHelper.extract (_request.return_value());
  }

  public String snmpGetNext ()
  {
    org.omg.CORBA.Request _request = _request ("snmpGetNext");
    // Like snmpGet, no exception list is registered, so only the returned string reports the
    // outcome.
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    _request.invoke();
    return _request.return_value ().extract_string();
  }

  public String[] snmpGetNextList ()
  {
    org.omg.CORBA.Request _request = _request ("snmpGetNextList");
    _request.set_return_type(stringSeqHelper.type());
    _request.invoke();
    return stringSeqHelper.extract (_request.return_value());
  }

  public void snmpSendTrap (String enterpriseOID, String agentAddress, int genericType, int specificType, int timeStamp, String[] values) throws com.adventnet.snmp.corba.SnmpException
  {
    org.omg.CORBA.Request _request = _request ("snmpSendTrap");
    // Six in-arguments in IDL order: enterpriseOID and agentAddress, then the longs genericType,
    // specificType and timeStamp, then the values sequence. Moving any of them shifts every later
    // value into the wrong parameter.
    _request.add_in_arg ().insert_string (enterpriseOID);
    _request.add_in_arg ().insert_string (agentAddress);
    _request.add_in_arg ().insert_long (genericType);
    _request.add_in_arg ().insert_long (specificType);
    _request.add_in_arg ().insert_long (timeStamp);
    stringSeqHelper.insert(_request.add_in_arg(), values);
    _request.exceptions ().add (SnmpExceptionHelper.type ());
    _request.invoke();
    Exception _exception = _request.env ().exception ();
    // A trap failure raised as SnmpException is rethrown here. A void operation has nothing
    // further to read.
    if (_exception instanceof org.omg.CORBA.UnknownUserException)
    {
      org.omg.CORBA.UnknownUserException _userEx = (org.omg.CORBA.UnknownUserException) _exception;
      org.omg.CORBA.Any _any = _userEx.except;
      if (_any.type ().equals (SnmpExceptionHelper.type ()))
        throw SnmpExceptionHelper.extract (_any);
    }
  }

  public String snmpSet (String value) throws com.adventnet.snmp.corba.SnmpException
  {
    org.omg.CORBA.Request _request = _request ("snmpSet");
    // The return type may be declared before or after the arguments are added. Both only have to
    // happen before invoke.
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    _request.add_in_arg ().insert_string (value);
    _request.exceptions ().add (SnmpExceptionHelper.type ());
    _request.invoke();
    Exception _exception = _request.env ().exception ();
    if (_exception instanceof org.omg.CORBA.UnknownUserException)
    {
      org.omg.CORBA.UnknownUserException _userEx = (org.omg.CORBA.UnknownUserException) _exception;
      org.omg.CORBA.Any _any = _userEx.except;
      if (_any.type ().equals (SnmpExceptionHelper.type ()))
        throw SnmpExceptionHelper.extract (_any);
    }
    // Reached only when no SnmpException was rethrown, and the result string is then read from the
    // reply.
    return _request.return_value ().extract_string();
  }

  public String[] snmpSetList (String[] values) throws com.adventnet.snmp.corba.SnmpException
  {
    org.omg.CORBA.Request _request = _request ("snmpSetList");
    _request.set_return_type(stringSeqHelper.type());
    // The array goes out as one sequence argument, after the result TypeCode is declared and
    // before the exception list is registered.
    stringSeqHelper.insert(_request.add_in_arg(), values);
    _request.exceptions ().add (SnmpExceptionHelper.type ());
    _request.invoke();
    Exception _exception = _request.env ().exception ();
    if (_exception instanceof org.omg.CORBA.UnknownUserException)
    {
      org.omg.CORBA.UnknownUserException _userEx = (org.omg.CORBA.UnknownUserException) _exception;
      org.omg.CORBA.Any _any = _userEx.except;
      if (_any.type ().equals (SnmpExceptionHelper.type ()))
        throw SnmpExceptionHelper.extract (_any);
    }
    // The reply is extracted only after the exception check, so a rethrown SnmpException skips it.
    return stringSeqHelper.extract (_request.return_value());
  }

  public String snmpSetWithType (String value, byte type) throws com.adventnet.snmp.corba.SnmpException
  {
    org.omg.CORBA.Request _request = _request ("snmpSetWithType");
    _request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
    _request.add_in_arg ().insert_string (value);
    // The byte is sent as an IDL octet, which carries the 8 bits unchanged. Octets are unsigned in
    // IDL, so a Java byte of -1 travels as the bit pattern 0xFF.
    _request.add_in_arg ().insert_octet (type);
    _request.exceptions ().add (SnmpExceptionHelper.type ());
    _request.invoke();
    Exception _exception = _request.env ().exception ();
    if (_exception instanceof org.omg.CORBA.UnknownUserException)
    {
      org.omg.CORBA.UnknownUserException _userEx = (org.omg.CORBA.UnknownUserException) _exception;
      org.omg.CORBA.Any _any = _userEx.except;
      if (_any.type ().equals (SnmpExceptionHelper.type ()))
        throw SnmpExceptionHelper.extract (_any);
    }
    // The string result is read the same way as in snmpSet, once the SnmpException check has
    // passed.
    return _request.return_value ().extract_string();
  }

}
