/*
 * Receives remote calls for a poller object and runs them on the local SnmpPollerImpl. The RMI
 * runtime hands dispatch a call, an operation number and a hash, and dispatch resolves them to one
 * entry of the operations table, either by position or by matching a method hash. For that entry
 * it reads the arguments from the call's input stream in declaration order and releases the
 * stream. It then invokes the matching poller method, opens the result stream marked as a normal
 * return and writes any return value. The operations array, the hash chain in dispatch and the
 * switch cases share one numbering, so they must change together.
 */
package com.adventnet.snmp.rmi;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Keeps no instance fields, so dispatch works only from its arguments and the two static final
 * tables; the only state shared between calls is read-only.
 */
public final class SnmpPollerImpl_Skel implements Skeleton {
    /**
     * Compared against the hash that arrives with a non-negative operation number; a caller whose
     * interface hash differs is refused before any argument is read.
     */
    private static final long interfaceHash = -285911468921158354L;
    /**
     * Signatures in the order that defines operation numbers: entry i is what case i of the switch
     * runs and what the i-th hash in the lookup chain resolves to. Overloads such as the two
     * setParams forms get separate entries, so inserting or reordering an entry shifts every later
     * number and must be mirrored in the chain and the switch.
     */
    private static final Operation[] operations = { 
	new Operation("void addLogClient(com.adventnet.snmp.rmi.LogInterface)"),
	new Operation("int addObjectID(java.lang.String)"),
	new Operation("void addResultListener(com.adventnet.snmp.rmi.ResultListener)"),
	new Operation("int addSnmpOID(com.adventnet.snmp.snmp2.SnmpOID)"),
	new Operation("void create_v3_tables()"),
	new Operation("boolean getAbsoluteCounters()"),
	new Operation("boolean getAttemptComplete()"),
	new Operation("boolean getAttemptPartial()"),
	new Operation("java.lang.String getAuthPassword()"),
	new Operation("int getAuthProtocol()"),
	new Operation("java.lang.String getCommunity()"),
	new Operation("java.lang.String getContextID()"),
	new Operation("java.lang.String getContextName()"),
	new Operation("int getErrorCode()"),
	new Operation("java.lang.String getErrorString()"),
	new Operation("int getMaxNumRows()"),
	new Operation("int getMaxRepetitions()"),
	new Operation("java.lang.String getMibModules()"),
	new Operation("com.adventnet.snmp.rmi.MibOperations getMibOperations()"),
	new Operation("int getNonRepeaters()"),
	new Operation("java.lang.String getObjectID()"),
	new Operation("java.lang.String getObjectID(int)"),
	new Operation("java.lang.String getObjectIDList()[]"),
	new Operation("int getPollInterval()"),
	new Operation("boolean getPollingStatus()"),
	new Operation("java.lang.String getPrincipal()"),
	new Operation("java.lang.String getPrivPassword()"),
	new Operation("int getRetries()"),
	new Operation("java.lang.String getSecurityLevel()"),
	new Operation("int getSecurityModel()"),
	new Operation("boolean getSendTimeoutEvents()"),
	new Operation("com.adventnet.snmp.snmp2.SnmpOID getSnmpOID()"),
	new Operation("com.adventnet.snmp.snmp2.SnmpOID getSnmpOIDList()[]"),
	new Operation("int getSnmpVersion()"),
	new Operation("java.lang.String getTargetHost()"),
	new Operation("int getTargetPort()"),
	new Operation("int getTimeout()"),
	new Operation("int getVarBindCount()"),
	new Operation("java.lang.String getWriteCommunity()"),
	new Operation("void initSecurityProvider()"),
	new Operation("boolean isAutoActive()"),
	new Operation("boolean isInSubTree(com.adventnet.snmp.snmp2.SnmpOID, com.adventnet.snmp.snmp2.SnmpOID)"),
	new Operation("boolean isSerialize()"),
	new Operation("boolean isSupportedSecurityModel(int)"),
	new Operation("void loadMibs(java.lang.String)"),
	new Operation("void manage_v3_tables()"),
	new Operation("void pausePolling()"),
	new Operation("void releaseResources()"),
	new Operation("void removeResultListener(com.adventnet.snmp.rmi.ResultListener)"),
	new Operation("void restartPolling()"),
	new Operation("void setAbsoluteCounters(boolean)"),
	new Operation("void setAttemptComplete(boolean)"),
	new Operation("void setAttemptPartial(boolean)"),
	new Operation("void setAuthPassword(java.lang.String)"),
	new Operation("void setAuthProtocol(int)"),
	new Operation("void setAutoActive(boolean)"),
	new Operation("void setCommunity(java.lang.String)"),
	new Operation("void setContextID(java.lang.String)"),
	new Operation("void setContextName(java.lang.String)"),
	new Operation("void setDebug(boolean)"),
	new Operation("void setMaxNumRows(int)"),
	new Operation("void setMaxRepetitions(int)"),
	new Operation("void setMibModules(java.lang.String)"),
	new Operation("void setNonRepeaters(int)"),
	new Operation("void setObjectID(int, java.lang.String)"),
	new Operation("void setObjectID(java.lang.String)"),
	new Operation("void setObjectIDList(java.lang.String[])"),
	new Operation("void setParams(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("void setParams(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String[])"),
	new Operation("void setPollInterval(int)"),
	new Operation("void setPrincipal(java.lang.String)"),
	new Operation("void setPrivPassword(java.lang.String)"),
	new Operation("void setRetries(int)"),
	new Operation("void setSecurityLevel(byte)"),
	new Operation("void setSecurityModel(int)"),
	new Operation("void setSendTimeoutEvents(boolean)"),
	new Operation("void setSnmpOID(com.adventnet.snmp.snmp2.SnmpOID)"),
	new Operation("void setSnmpOIDList(com.adventnet.snmp.snmp2.SnmpOID[])"),
	new Operation("void setSnmpVersion(int)"),
	new Operation("void setTargetHost(java.lang.String)"),
	new Operation("void setTargetPort(int)"),
	new Operation("void setTimeout(int)"),
	new Operation("void setVarBindCount(int)"),
	new Operation("void setWriteCommunity(java.lang.String)"),
	new Operation("java.lang.String snmpGet()"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVar snmpGet(com.adventnet.snmp.snmp2.SnmpOID)"),
	new Operation("java.lang.String snmpGetAllList()[][]"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVarBind snmpGetAllVariableBindings()[][]"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVar snmpGetAllVariables()[][]"),
	new Operation("java.lang.String snmpGetBulkList()[][]"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVarBind snmpGetBulkVariableBindings()[][]"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVar snmpGetBulkVariables()[][]"),
	new Operation("java.lang.String snmpGetList()[]"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVar snmpGetList(com.adventnet.snmp.snmp2.SnmpOID[])[]"),
	new Operation("java.lang.String snmpGetNext()"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVar snmpGetNext(com.adventnet.snmp.snmp2.SnmpOID)"),
	new Operation("java.lang.String snmpGetNextList()[]"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVar snmpGetNextList(com.adventnet.snmp.snmp2.SnmpOID[])[]"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVar snmpGetNextVariable()"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVarBind snmpGetNextVariableBinding()"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVarBind snmpGetNextVariableBindings()[]"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVar snmpGetNextVariables()[]"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVar snmpGetVariable()"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVarBind snmpGetVariableBinding()"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVarBind snmpGetVariableBindings()[]"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVar snmpGetVariables()[]"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVarBind snmpSendInformRequest(long, com.adventnet.snmp.snmp2.SnmpOID, com.adventnet.snmp.snmp2.SnmpVar[])[]"),
	new Operation("java.lang.String snmpSendInformRequest(long, java.lang.String, java.lang.String[])[]"),
	new Operation("void snmpSendNotification(long, com.adventnet.snmp.snmp2.SnmpOID, com.adventnet.snmp.snmp2.SnmpVar[])"),
	new Operation("void snmpSendTrap(com.adventnet.snmp.snmp2.SnmpOID, java.lang.String, int, int, long, com.adventnet.snmp.snmp2.SnmpVar[])"),
	new Operation("void snmpSendTrap(java.lang.String, java.lang.String, int, int, long, java.lang.String[])"),
	new Operation("java.lang.String snmpSet(java.lang.String)"),
	new Operation("java.lang.String snmpSet(java.lang.String, byte)"),
	new Operation("java.lang.String snmpSetList(java.lang.String[])[]"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVar snmpSetVariable(com.adventnet.snmp.snmp2.SnmpVar)"),
	new Operation("com.adventnet.snmp.snmp2.SnmpVar snmpSetVariables(com.adventnet.snmp.snmp2.SnmpVar[])[]"),
	new Operation("void stopPolling()")
    };
    
    /**
     * Returns a copy, so a caller that writes into the returned array cannot alter the shared
     * static table that operation numbers index.
     */
    public Operation[] getOperations() {
	return (Operation[]) operations.clone();
    }
    
    /**
     * Resolves the operation number, casts the target, then runs exactly one case. Exceptions
     * thrown by the poller method itself are not caught here and leave dispatch unchanged; by then
     * the input stream has already been released and no result stream has been opened.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// A negative operation number means the method is selected by its hash
	if (opnum < 0) {
	    // Each branch compares the received hash with one constant and assigns the table index of
	    // the method it belongs to. The chain is tested in index order, so a call for index 116
	    // passes through all 117 comparisons before it matches.
	    if (hash == -3436603488628539943L) {
		opnum = 0;
	    } else if (hash == -1969695130167918372L) {
		opnum = 1;
	    } else if (hash == 885787120489384878L) {
		opnum = 2;
	    } else if (hash == -608500229607709685L) {
		opnum = 3;
	    } else if (hash == -2690999557341112506L) {
		opnum = 4;
	    } else if (hash == -8501481095525717600L) {
		opnum = 5;
	    } else if (hash == -1211406265435643520L) {
		opnum = 6;
	    } else if (hash == 7673292153561200924L) {
		opnum = 7;
	    } else if (hash == -984361923003744695L) {
		opnum = 8;
	    } else if (hash == 8301384547522659345L) {
		opnum = 9;
	    } else if (hash == -1312636962352745388L) {
		opnum = 10;
	    } else if (hash == 6822555374507355279L) {
		opnum = 11;
	    } else if (hash == -2611271114116745209L) {
		opnum = 12;
	    } else if (hash == 278116748247717677L) {
		opnum = 13;
	    } else if (hash == 2395507786653291906L) {
		opnum = 14;
	    } else if (hash == -2168053917061929209L) {
		opnum = 15;
	    } else if (hash == -7919158848823049420L) {
		opnum = 16;
	    } else if (hash == -7262369143518714092L) {
		opnum = 17;
	    } else if (hash == 3999442908462961121L) {
		opnum = 18;
	    } else if (hash == 4344724095137965322L) {
		opnum = 19;
	    } else if (hash == 5851564211268320932L) {
		opnum = 20;
	    } else if (hash == 2628360889857489206L) {
		opnum = 21;
	    } else if (hash == 4843636884418804361L) {
		opnum = 22;
	    } else if (hash == -1653145131710187181L) {
		opnum = 23;
	    } else if (hash == -2559453080637591589L) {
		opnum = 24;
	    } else if (hash == -7833999426937553667L) {
		opnum = 25;
	    } else if (hash == 6277058455471605019L) {
		opnum = 26;
	    } else if (hash == 1755277400286226118L) {
		opnum = 27;
	    } else if (hash == 3249769417523443966L) {
		opnum = 28;
	    } else if (hash == 629459678463430529L) {
		opnum = 29;
	    } else if (hash == 6525338447603134668L) {
		opnum = 30;
	    } else if (hash == -7886534456113496702L) {
		opnum = 31;
	    } else if (hash == -370843322926720993L) {
		opnum = 32;
	    } else if (hash == -4571535390983901065L) {
		opnum = 33;
	    } else if (hash == 1630042152773205418L) {
		opnum = 34;
	    } else if (hash == 2217373412329861287L) {
		opnum = 35;
	    } else if (hash == 7399486609691760507L) {
		opnum = 36;
	    } else if (hash == 8288906330569067398L) {
		opnum = 37;
	    } else if (hash == 8444213925832409452L) {
		opnum = 38;
	    } else if (hash == 8710096821621925605L) {
		opnum = 39;
	    } else if (hash == 9019641248714777697L) {
		opnum = 40;
	    } else if (hash == 2603826625750830034L) {
		opnum = 41;
	    } else if (hash == 7279232743042337789L) {
		opnum = 42;
	    } else if (hash == 5759319850527980422L) {
		opnum = 43;
	    } else if (hash == 3220248411960156040L) {
		opnum = 44;
	    } else if (hash == 1092014315488851239L) {
		opnum = 45;
	    } else if (hash == -611339630440795017L) {
		opnum = 46;
	    } else if (hash == -8785426262911277593L) {
		opnum = 47;
	    } else if (hash == -1502329962225802739L) {
		opnum = 48;
	    } else if (hash == 4578765285342442652L) {
		opnum = 49;
	    } else if (hash == 1245215081579262775L) {
		opnum = 50;
	    } else if (hash == -8908069335792273977L) {
		opnum = 51;
	    } else if (hash == 4809190813706488999L) {
		opnum = 52;
	    } else if (hash == 9029207689936177982L) {
		opnum = 53;
	    } else if (hash == -4126686442061162319L) {
		opnum = 54;
	    } else if (hash == -1337506668931412523L) {
		opnum = 55;
	    } else if (hash == 6683880528969262837L) {
		opnum = 56;
	    } else if (hash == -994697509533248628L) {
		opnum = 57;
	    } else if (hash == 1742915654653610366L) {
		opnum = 58;
	    } else if (hash == -3195502464907809318L) {
		opnum = 59;
	    } else if (hash == 5040971865476956708L) {
		opnum = 60;
	    } else if (hash == -272167157904332534L) {
		opnum = 61;
	    } else if (hash == 9081475734166755655L) {
		opnum = 62;
	    } else if (hash == 5422438165142347915L) {
		opnum = 63;
	    } else if (hash == 4139680171325887543L) {
		opnum = 64;
	    } else if (hash == -4538051885414505616L) {
		opnum = 65;
	    } else if (hash == -6682438079335647599L) {
		opnum = 66;
	    } else if (hash == 8052158489505279034L) {
		opnum = 67;
	    } else if (hash == 7982472744494167967L) {
		opnum = 68;
	    } else if (hash == 9101949346079750328L) {
		opnum = 69;
	    } else if (hash == -1874390835733033643L) {
		opnum = 70;
	    } else if (hash == 1493979923296658671L) {
		opnum = 71;
	    } else if (hash == 6729080880222961959L) {
		opnum = 72;
	    } else if (hash == -1538746965467329779L) {
		opnum = 73;
	    } else if (hash == 8418871282131067098L) {
		opnum = 74;
	    } else if (hash == -496635832689297875L) {
		opnum = 75;
	    } else if (hash == 7762705805213863922L) {
		opnum = 76;
	    } else if (hash == 8367415911237408833L) {
		opnum = 77;
	    } else if (hash == -9077237405854345987L) {
		opnum = 78;
	    } else if (hash == 784800125311831371L) {
		opnum = 79;
	    } else if (hash == -9082473582852289254L) {
		opnum = 80;
	    } else if (hash == 492242819486562172L) {
		opnum = 81;
	    } else if (hash == 356229060428794380L) {
		opnum = 82;
	    } else if (hash == 8331002140669814818L) {
		opnum = 83;
	    } else if (hash == -4843997490058572627L) {
		opnum = 84;
	    } else if (hash == -1476375390635629372L) {
		opnum = 85;
	    } else if (hash == 8454030413004880206L) {
		opnum = 86;
	    } else if (hash == -3807967349827446397L) {
		opnum = 87;
	    } else if (hash == 245756311938126978L) {
		opnum = 88;
	    } else if (hash == 6685030515914558029L) {
		opnum = 89;
	    } else if (hash == 8347737688307596940L) {
		opnum = 90;
	    } else if (hash == 7682952910673616854L) {
		opnum = 91;
	    } else if (hash == 6140482805764986300L) {
		opnum = 92;
	    } else if (hash == 1737625529175968666L) {
		opnum = 93;
	    } else if (hash == -967685519172709339L) {
		opnum = 94;
	    } else if (hash == -1844913178294802990L) {
		opnum = 95;
	    } else if (hash == -5670054417664408492L) {
		opnum = 96;
	    } else if (hash == 8742114001190508216L) {
		opnum = 97;
	    } else if (hash == 8271785588370553035L) {
		opnum = 98;
	    } else if (hash == -3587023255453270416L) {
		opnum = 99;
	    } else if (hash == -2359285290759007479L) {
		opnum = 100;
	    } else if (hash == -2535048359415372933L) {
		opnum = 101;
	    } else if (hash == -2950572146972996297L) {
		opnum = 102;
	    } else if (hash == -3961399347859590991L) {
		opnum = 103;
	    } else if (hash == -4145123369892361298L) {
		opnum = 104;
	    } else if (hash == 7842876844760014821L) {
		opnum = 105;
	    } else if (hash == 4262293284824735644L) {
		opnum = 106;
	    } else if (hash == 2890476768650340149L) {
		opnum = 107;
	    } else if (hash == -4407974566017624860L) {
		opnum = 108;
	    } else if (hash == -8488496013650506115L) {
		opnum = 109;
	    } else if (hash == 5500061877532945946L) {
		opnum = 110;
	    } else if (hash == 6380555759296657513L) {
		opnum = 111;
	    } else if (hash == -2101415025550446250L) {
		opnum = 112;
	    } else if (hash == 7992844141378456893L) {
		opnum = 113;
	    } else if (hash == 2896926229767017691L) {
		opnum = 114;
	    } else if (hash == -7067225728350916231L) {
		opnum = 115;
	    } else if (hash == 7425787724341097178L) {
		opnum = 116;
	    } else {
		// No constant matched, so the requested method is not in this table; the call is rejected
		// before its input stream is read.
		throw new UnmarshalException("invalid method hash"); 
	    }
	} else {
	    // A non-negative number is used directly as the table index, but only after the interface
	    // hash matches. An out-of-range number such as 117 still passes this check and is rejected
	    // later by the default case.
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}
        // Throws ClassCastException if the runtime passes a remote object of another class; every
        // case below reaches the implementation only through this reference.
        SnmpPollerImpl poller = (SnmpPollerImpl) remote;
	// Every case follows one pattern: read the arguments in signature order, release the input
	// stream in a finally block, invoke the poller, then call getResultStream(true) to mark a
	// normal return and write the result, if there is one.
	switch (opnum) {
	// Index 0, addLogClient: a single object argument. A null that was written by the caller
	// passes the cast and reaches the poller as null.
	case 0:  {
	    com.adventnet.snmp.rmi.LogInterface logClient;
	    try {
		ObjectInput in = call.getInputStream();
		// If the object read does not implement LogInterface, the cast throws ClassCastException,
		// which is not wrapped; it leaves dispatch once the finally block has run.
		logClient = (com.adventnet.snmp.rmi.LogInterface) in.readObject();
	    } catch (IOException ex) {
		// IOException covers a truncated or corrupt argument stream, and ClassNotFoundException
		// arises when the argument's class cannot be loaded on this side; both are rethrown as
		// UnmarshalException with the cause kept.
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		// Released in finally, so the input side is freed whether or not the read succeeded, and
		// always before the poller method runs.
		call.releaseInputStream();
	    }
	    // Runs only after the arguments are fully read; if it throws, no result stream is opened
	    // and the exception propagates out of dispatch.
	    poller.addLogClient(logClient);
	    try {
		// With a void method the header written by getResultStream(true) is the whole reply, yet
		// it is still needed to report a normal return.
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 1, addObjectID(String): one String argument in, one int result out.
	case 1:  {
	    String objectID;
	    try {
		ObjectInput in = call.getInputStream();
		objectID = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    int result = poller.addObjectID(objectID);
	    try {
		ObjectOutput out = call.getResultStream(true);
		// The int is written with writeInt as four raw bytes rather than as an object, so the
		// caller must read it back with readInt to stay in step with the stream.
		out.writeInt(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 2, addResultListener: reads its listener exactly as removeResultListener at index 48
	// does, so both sides receive the same kind of object.
	case 2:  {
	    com.adventnet.snmp.rmi.ResultListener listener;
	    try {
		ObjectInput in = call.getInputStream();
		listener = (com.adventnet.snmp.rmi.ResultListener) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.addResultListener(listener);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 3, addSnmpOID: shaped like index 1, but the argument is an SnmpOID object; the int
	// result is again written raw.
	case 3:  {
	    SnmpOID oid;
	    try {
		ObjectInput in = call.getInputStream();
		oid = (SnmpOID) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    int result = poller.addSnmpOID(oid);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 4, create_v3_tables: there are no arguments, so the input stream is released at once,
	// unread, before the poller runs.
	case 4:  {
	    call.releaseInputStream();
	    poller.create_v3_tables();
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 5: the boolean result goes out through writeBoolean as a primitive, not as a boxed
	// object.
	case 5:  {
	    call.releaseInputStream();
	    boolean result = poller.getAbsoluteCounters();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 6, getAttemptComplete: no arguments; the boolean result is written the same way as at
	// index 5.
	case 6:  {
	    call.releaseInputStream();
	    boolean result = poller.getAttemptComplete();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 7, getAttemptPartial: the same no-argument, boolean-result shape as index 6.
	case 7:  {
	    call.releaseInputStream();
	    boolean result = poller.getAttemptPartial();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 8, getAuthPassword: a String result is written with writeObject, so a null return
	// reaches the caller as null.
	case 8:  {
	    call.releaseInputStream();
	    String result = poller.getAuthPassword();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 9, getAuthProtocol: the int result is written raw with writeInt.
	case 9:  {
	    call.releaseInputStream();
	    int result = poller.getAuthProtocol();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 10, getCommunity: the String counterpart of setCommunity at index 56.
	case 10:  {
	    call.releaseInputStream();
	    String result = poller.getCommunity();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 11, getContextID: no arguments; the String result is written as an object.
	case 11:  {
	    call.releaseInputStream();
	    String result = poller.getContextID();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 12, getContextName: the same shape as index 11; pairs with setContextName at index 58.
	case 12:  {
	    call.releaseInputStream();
	    String result = poller.getContextName();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 13, getErrorCode: an int result, read by the caller alongside getErrorString at index
	// 14.
	case 13:  {
	    call.releaseInputStream();
	    int result = poller.getErrorCode();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 14, getErrorString: a String result written with writeObject.
	case 14:  {
	    call.releaseInputStream();
	    String result = poller.getErrorString();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 15, getMaxNumRows: an int result; setMaxNumRows is at index 60.
	case 15:  {
	    call.releaseInputStream();
	    int result = poller.getMaxNumRows();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 16, getMaxRepetitions: an int result; setMaxRepetitions is at index 61.
	case 16:  {
	    call.releaseInputStream();
	    int result = poller.getMaxRepetitions();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 17, getMibModules: a String result; setMibModules is at index 62.
	case 17:  {
	    call.releaseInputStream();
	    String result = poller.getMibModules();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 18, getMibOperations: the result is typed as MibOperations and written with
	// writeObject like any other object reference.
	case 18:  {
	    call.releaseInputStream();
	    com.adventnet.snmp.rmi.MibOperations result = poller.getMibOperations();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 19, getNonRepeaters: an int result; setNonRepeaters is at index 63.
	case 19:  {
	    call.releaseInputStream();
	    int result = poller.getNonRepeaters();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 20, getObjectID(): the no-argument overload, told apart from index 21 only by its
	// number and hash.
	case 20:  {
	    call.releaseInputStream();
	    String result = poller.getObjectID();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 21, getObjectID(int): the index arrives as a raw int. Since readInt declares only
	// IOException, there is no ClassNotFoundException clause here, and one would not compile.
	case 21:  {
	    int index;
	    try {
		ObjectInput in = call.getInputStream();
		index = in.readInt();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    String result = poller.getObjectID(index);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 22, getObjectIDList: the whole String array goes out as one object, so its length and
	// element order reach the caller intact.
	case 22:  {
	    call.releaseInputStream();
	    String[] result = poller.getObjectIDList();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 23, getPollInterval: an int result; setPollInterval is at index 69.
	case 23:  {
	    call.releaseInputStream();
	    int result = poller.getPollInterval();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 24, getPollingStatus: a boolean result written with writeBoolean.
	case 24:  {
	    call.releaseInputStream();
	    boolean result = poller.getPollingStatus();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 25, getPrincipal: a String result; setPrincipal is at index 70.
	case 25:  {
	    call.releaseInputStream();
	    String result = poller.getPrincipal();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 26, getPrivPassword: a String result; setPrivPassword is at index 71.
	case 26:  {
	    call.releaseInputStream();
	    String result = poller.getPrivPassword();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 27, getRetries: an int result; setRetries is at index 72.
	case 27:  {
	    call.releaseInputStream();
	    int result = poller.getRetries();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 28, getSecurityLevel: the result is a String written as an object, while
	// setSecurityLevel at index 73 takes a byte.
	case 28:  {
	    call.releaseInputStream();
	    String result = poller.getSecurityLevel();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 29, getSecurityModel: an int result; setSecurityModel is at index 74.
	case 29:  {
	    call.releaseInputStream();
	    int result = poller.getSecurityModel();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 30, getSendTimeoutEvents: a boolean result; setSendTimeoutEvents is at index 75.
	case 30:  {
	    call.releaseInputStream();
	    boolean result = poller.getSendTimeoutEvents();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 31, getSnmpOID: an SnmpOID result written with writeObject.
	case 31:  {
	    call.releaseInputStream();
	    SnmpOID result = poller.getSnmpOID();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 32, getSnmpOIDList: the SnmpOID array is serialized as a single object.
	case 32:  {
	    call.releaseInputStream();
	    SnmpOID[] result = poller.getSnmpOIDList();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 33, getSnmpVersion: an int result; setSnmpVersion is at index 78.
	case 33:  {
	    call.releaseInputStream();
	    int result = poller.getSnmpVersion();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 34, getTargetHost: a String result; setTargetHost is at index 79.
	case 34:  {
	    call.releaseInputStream();
	    String result = poller.getTargetHost();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 35, getTargetPort: an int result; setTargetPort is at index 80.
	case 35:  {
	    call.releaseInputStream();
	    int result = poller.getTargetPort();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 36, getTimeout: an int result; setTimeout is at index 81.
	case 36:  {
	    call.releaseInputStream();
	    int result = poller.getTimeout();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 37, getVarBindCount: an int result; setVarBindCount is at index 82.
	case 37:  {
	    call.releaseInputStream();
	    int result = poller.getVarBindCount();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 38, getWriteCommunity: a String result; setWriteCommunity is at index 83.
	case 38:  {
	    call.releaseInputStream();
	    String result = poller.getWriteCommunity();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 39, initSecurityProvider: no arguments and no return value, so the reply is only the
	// normal-return header.
	case 39:  {
	    call.releaseInputStream();
	    poller.initSecurityProvider();
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 40, isAutoActive: a boolean result; setAutoActive is at index 55.
	case 40:  {
	    call.releaseInputStream();
	    boolean result = poller.isAutoActive();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 41, isInSubTree: two SnmpOID arguments, read root first. Both share one type, so
	// swapping the reads would silently exchange them instead of failing.
	case 41:  {
	    SnmpOID root;
	    SnmpOID oid;
	    try {
		ObjectInput in = call.getInputStream();
		root = (SnmpOID) in.readObject();
		oid = (SnmpOID) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    boolean result = poller.isInSubTree(root, oid);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 42, isSerialize: no arguments; a boolean result.
	case 42:  {
	    call.releaseInputStream();
	    boolean result = poller.isSerialize();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 43, isSupportedSecurityModel: a raw int argument, so only IOException can arise while
	// reading it.
	case 43:  {
	    int model;
	    try {
		ObjectInput in = call.getInputStream();
		model = in.readInt();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    boolean result = poller.isSupportedSecurityModel(model);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 44, loadMibs: one String argument and a void result.
	case 44:  {
	    String mibs;
	    try {
		ObjectInput in = call.getInputStream();
		mibs = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.loadMibs(mibs);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 45, manage_v3_tables: no arguments, no result; it runs after the unread input stream
	// is released.
	case 45:  {
	    call.releaseInputStream();
	    poller.manage_v3_tables();
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 46, pausePolling: a void call with no arguments.
	case 46:  {
	    call.releaseInputStream();
	    poller.pausePolling();
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 47, releaseResources: a void call with no arguments; only the normal-return header is
	// sent back.
	case 47:  {
	    call.releaseInputStream();
	    poller.releaseResources();
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 48, removeResultListener: the listener is read and cast just as at index 2.
	case 48:  {
	    com.adventnet.snmp.rmi.ResultListener listener;
	    try {
		ObjectInput in = call.getInputStream();
		listener = (com.adventnet.snmp.rmi.ResultListener) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.removeResultListener(listener);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 49, restartPolling: a void call with no arguments.
	case 49:  {
	    call.releaseInputStream();
	    poller.restartPolling();
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 50, setAbsoluteCounters: the boolean comes in through readBoolean, which declares only
	// IOException, so a single catch clause is enough.
	case 50:  {
	    boolean value;
	    try {
		ObjectInput in = call.getInputStream();
		value = in.readBoolean();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setAbsoluteCounters(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 51, setAttemptComplete: a boolean argument, read the same way as at index 50.
	case 51:  {
	    boolean value;
	    try {
		ObjectInput in = call.getInputStream();
		value = in.readBoolean();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setAttemptComplete(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 52, setAttemptPartial: a boolean argument and a void result.
	case 52:  {
	    boolean value;
	    try {
		ObjectInput in = call.getInputStream();
		value = in.readBoolean();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setAttemptPartial(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 53, setAuthPassword: a String argument read with readObject, so both unmarshalling
	// exceptions are caught.
	case 53:  {
	    String value;
	    try {
		ObjectInput in = call.getInputStream();
		value = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setAuthPassword(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 54, setAuthProtocol: a raw int argument.
	case 54:  {
	    int value;
	    try {
		ObjectInput in = call.getInputStream();
		value = in.readInt();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setAuthProtocol(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 55, setAutoActive: a boolean argument.
	case 55:  {
	    boolean value;
	    try {
		ObjectInput in = call.getInputStream();
		value = in.readBoolean();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setAutoActive(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 56, setCommunity: a String argument; a null written by the caller is passed through.
	case 56:  {
	    String value;
	    try {
		ObjectInput in = call.getInputStream();
		value = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setCommunity(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 57, setContextID: a String argument and a void result.
	case 57:  {
	    String value;
	    try {
		ObjectInput in = call.getInputStream();
		value = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setContextID(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 58, setContextName: a String argument and a void result.
	case 58:  {
	    String value;
	    try {
		ObjectInput in = call.getInputStream();
		value = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setContextName(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 59, setDebug: a boolean argument; there is no matching getter in the table.
	case 59:  {
	    boolean value;
	    try {
		ObjectInput in = call.getInputStream();
		value = in.readBoolean();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setDebug(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 60, setMaxNumRows: a raw int argument.
	case 60:  {
	    int value;
	    try {
		ObjectInput in = call.getInputStream();
		value = in.readInt();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setMaxNumRows(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 61, setMaxRepetitions: a raw int argument.
	case 61:  {
	    int value;
	    try {
		ObjectInput in = call.getInputStream();
		value = in.readInt();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setMaxRepetitions(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 62, setMibModules: a String argument.
	case 62:  {
	    String value;
	    try {
		ObjectInput in = call.getInputStream();
		value = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setMibModules(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 63, setNonRepeaters: a raw int argument.
	case 63:  {
	    int value;
	    try {
		ObjectInput in = call.getInputStream();
		value = in.readInt();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setNonRepeaters(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 64, setObjectID(int, String): the int is read before the String, matching the
	// signature order. The ClassNotFoundException clause is needed because of the second read.
	case 64:  {
	    int index;
	    String value;
	    try {
		ObjectInput in = call.getInputStream();
		index = in.readInt();
		value = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setObjectID(index, value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 65, setObjectID(String): the one-argument overload, kept apart from index 64 by its
	// own number and hash.
	case 65:  {
	    String value;
	    try {
		ObjectInput in = call.getInputStream();
		value = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setObjectID(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 66, setObjectIDList: the whole String array arrives as one object and is cast to
	// String[].
	case 66:  {
	    String[] values;
	    try {
		ObjectInput in = call.getInputStream();
		values = (String[]) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setObjectIDList(values);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 67, setParams with five String arguments, read strictly in order; a different order
	// would assign each value to the wrong parameter.
	case 67:  {
	    String arg1;
	    String arg2;
	    String arg3;
	    String arg4;
	    String arg5;
	    try {
		ObjectInput in = call.getInputStream();
		arg1 = (String) in.readObject();
		arg2 = (String) in.readObject();
		arg3 = (String) in.readObject();
		arg4 = (String) in.readObject();
		arg5 = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setParams(arg1, arg2, arg3, arg4, arg5);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 68, the setParams overload whose fifth argument is a String array, so only the last
	// read differs from index 67.
	case 68:  {
	    String arg1;
	    String arg2;
	    String arg3;
	    String arg4;
	    String[] arg5;
	    try {
		ObjectInput in = call.getInputStream();
		arg1 = (String) in.readObject();
		arg2 = (String) in.readObject();
		arg3 = (String) in.readObject();
		arg4 = (String) in.readObject();
		// If the fifth object is a single String rather than an array, this cast throws
		// ClassCastException, which is not wrapped.
		arg5 = (String[]) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setParams(arg1, arg2, arg3, arg4, arg5);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 69, setPollInterval: a raw int argument.
	case 69:  {
	    int value;
	    try {
		ObjectInput in = call.getInputStream();
		value = in.readInt();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setPollInterval(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 70, setPrincipal: a String argument.
	case 70:  {
	    String value;
	    try {
		ObjectInput in = call.getInputStream();
		value = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setPrincipal(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 71, setPrivPassword: a String argument and a void result.
	case 71:  {
	    String value;
	    try {
		ObjectInput in = call.getInputStream();
		value = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setPrivPassword(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 72, setRetries: a raw int argument.
	case 72:  {
	    int value;
	    try {
		ObjectInput in = call.getInputStream();
		value = in.readInt();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setRetries(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 73, setSecurityLevel: the argument is a single byte read with readByte, so the caller
	// must write exactly one byte here.
	case 73:  {
	    byte value;
	    try {
		ObjectInput in = call.getInputStream();
		value = in.readByte();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setSecurityLevel(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 74, setSecurityModel: a raw int argument.
	case 74:  {
	    int value;
	    try {
		ObjectInput in = call.getInputStream();
		value = in.readInt();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setSecurityModel(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 75, setSendTimeoutEvents: a boolean argument.
	case 75:  {
	    boolean value;
	    try {
		ObjectInput in = call.getInputStream();
		value = in.readBoolean();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setSendTimeoutEvents(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 76, setSnmpOID: one SnmpOID object argument.
	case 76:  {
	    SnmpOID oid;
	    try {
		ObjectInput in = call.getInputStream();
		oid = (SnmpOID) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setSnmpOID(oid);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 77, setSnmpOIDList: an SnmpOID array read as one object.
	case 77:  {
	    SnmpOID[] oids;
	    try {
		ObjectInput in = call.getInputStream();
		oids = (SnmpOID[]) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setSnmpOIDList(oids);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 78, setSnmpVersion: a raw int argument.
	case 78:  {
	    int value;
	    try {
		ObjectInput in = call.getInputStream();
		value = in.readInt();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setSnmpVersion(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 79, setTargetHost: a String argument.
	case 79:  {
	    String value;
	    try {
		ObjectInput in = call.getInputStream();
		value = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setTargetHost(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 80, setTargetPort: a raw int argument.
	case 80:  {
	    int value;
	    try {
		ObjectInput in = call.getInputStream();
		value = in.readInt();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setTargetPort(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 81, setTimeout: a raw int argument.
	case 81:  {
	    int value;
	    try {
		ObjectInput in = call.getInputStream();
		value = in.readInt();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setTimeout(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 82, setVarBindCount: a raw int argument.
	case 82:  {
	    int value;
	    try {
		ObjectInput in = call.getInputStream();
		value = in.readInt();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setVarBindCount(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 83, setWriteCommunity: a String argument and a void result.
	case 83:  {
	    String value;
	    try {
		ObjectInput in = call.getInputStream();
		value = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.setWriteCommunity(value);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 84, snmpGet(): the no-argument overload, returning a String.
	case 84:  {
	    call.releaseInputStream();
	    String result = poller.snmpGet();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 85, snmpGet(SnmpOID): takes an OID and returns an SnmpVar object, unlike the String of
	// index 84.
	case 85:  {
	    SnmpOID oid;
	    try {
		ObjectInput in = call.getInputStream();
		oid = (SnmpOID) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    SnmpVar result = poller.snmpGet(oid);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 86, snmpGetAllList: a two-dimensional String array, written as one object so that
	// every row and its length are preserved.
	case 86:  {
	    call.releaseInputStream();
	    String[][] result = poller.snmpGetAllList();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 87, snmpGetAllVariableBindings: an SnmpVarBind[][] written as one object.
	case 87:  {
	    call.releaseInputStream();
	    SnmpVarBind[][] result = poller.snmpGetAllVariableBindings();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 88, snmpGetAllVariables: an SnmpVar[][] written as one object.
	case 88:  {
	    call.releaseInputStream();
	    SnmpVar[][] result = poller.snmpGetAllVariables();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 89, snmpGetBulkList: a String[][] result with no arguments.
	case 89:  {
	    call.releaseInputStream();
	    String[][] result = poller.snmpGetBulkList();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 90, snmpGetBulkVariableBindings: an SnmpVarBind[][] result.
	case 90:  {
	    call.releaseInputStream();
	    SnmpVarBind[][] result = poller.snmpGetBulkVariableBindings();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 91, snmpGetBulkVariables: an SnmpVar[][] result.
	case 91:  {
	    call.releaseInputStream();
	    SnmpVar[][] result = poller.snmpGetBulkVariables();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 92, snmpGetList(): the no-argument overload, returning String[].
	case 92:  {
	    call.releaseInputStream();
	    String[] result = poller.snmpGetList();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 93, snmpGetList(SnmpOID[]): takes an OID array and returns an SnmpVar array.
	case 93:  {
	    SnmpOID[] oids;
	    try {
		ObjectInput in = call.getInputStream();
		oids = (SnmpOID[]) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    SnmpVar[] result = poller.snmpGetList(oids);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 94, snmpGetNext(): the no-argument overload returning a String.
	case 94:  {
	    call.releaseInputStream();
	    String result = poller.snmpGetNext();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 95, snmpGetNext(SnmpOID): one OID in, one SnmpVar out.
	case 95:  {
	    SnmpOID oid;
	    try {
		ObjectInput in = call.getInputStream();
		oid = (SnmpOID) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    SnmpVar result = poller.snmpGetNext(oid);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 96, snmpGetNextList(): no arguments; returns String[].
	case 96:  {
	    call.releaseInputStream();
	    String[] result = poller.snmpGetNextList();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 97, snmpGetNextList(SnmpOID[]): an OID array in, an SnmpVar array out.
	case 97:  {
	    SnmpOID[] oids;
	    try {
		ObjectInput in = call.getInputStream();
		oids = (SnmpOID[]) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    SnmpVar[] result = poller.snmpGetNextList(oids);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 98, snmpGetNextVariable: no arguments; a single SnmpVar result.
	case 98:  {
	    call.releaseInputStream();
	    SnmpVar result = poller.snmpGetNextVariable();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 99, snmpGetNextVariableBinding: no arguments; a single SnmpVarBind result.
	case 99:  {
	    call.releaseInputStream();
	    SnmpVarBind result = poller.snmpGetNextVariableBinding();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 100, snmpGetNextVariableBindings: no arguments; an SnmpVarBind array result.
	case 100:  {
	    call.releaseInputStream();
	    SnmpVarBind[] result = poller.snmpGetNextVariableBindings();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 101, snmpGetNextVariables: no arguments; an SnmpVar array result.
	case 101:  {
	    call.releaseInputStream();
	    SnmpVar[] result = poller.snmpGetNextVariables();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 102, snmpGetVariable: no arguments; a single SnmpVar result.
	case 102:  {
	    call.releaseInputStream();
	    SnmpVar result = poller.snmpGetVariable();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 103, snmpGetVariableBinding: no arguments; a single SnmpVarBind result.
	case 103:  {
	    call.releaseInputStream();
	    SnmpVarBind result = poller.snmpGetVariableBinding();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 104, snmpGetVariableBindings: no arguments; an SnmpVarBind array result.
	case 104:  {
	    call.releaseInputStream();
	    SnmpVarBind[] result = poller.snmpGetVariableBindings();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 105, snmpGetVariables: no arguments; an SnmpVar array result.
	case 105:  {
	    call.releaseInputStream();
	    SnmpVar[] result = poller.snmpGetVariables();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 106, snmpSendInformRequest with object arguments: a raw long first, then an SnmpOID,
	// then an SnmpVar array; it returns an SnmpVarBind array.
	case 106:  {
	    long upTime;
	    SnmpOID oid;
	    SnmpVar[] values;
	    try {
		ObjectInput in = call.getInputStream();
		upTime = in.readLong();
		oid = (SnmpOID) in.readObject();
		values = (SnmpVar[]) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    SnmpVarBind[] result = poller.snmpSendInformRequest(upTime, oid, values);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 107, the String overload of snmpSendInformRequest: the same long-first order, but the
	// OID and values arrive as String and String[], and the result is String[].
	case 107:  {
	    long upTime;
	    String oid;
	    String[] values;
	    try {
		ObjectInput in = call.getInputStream();
		upTime = in.readLong();
		oid = (String) in.readObject();
		values = (String[]) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    String[] result = poller.snmpSendInformRequest(upTime, oid, values);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 108, snmpSendNotification: read as a long, an SnmpOID and an SnmpVar array, in that
	// order; the result is void.
	case 108:  {
	    long upTime;
	    SnmpOID oid;
	    SnmpVar[] values;
	    try {
		ObjectInput in = call.getInputStream();
		upTime = in.readLong();
		oid = (SnmpOID) in.readObject();
		values = (SnmpVar[]) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.snmpSendNotification(upTime, oid, values);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 109, snmpSendTrap with six arguments, read in signature order: the SnmpOID, the String
	// address, two ints, the long, then the SnmpVar array. The primitives sit between the objects,
	// so the reads must follow this order exactly.
	case 109:  {
	    SnmpOID enterprise;
	    String agentAddress;
	    int genericType;
	    int specificType;
	    long upTime;
	    SnmpVar[] values;
	    try {
		ObjectInput in = call.getInputStream();
		enterprise = (SnmpOID) in.readObject();
		agentAddress = (String) in.readObject();
		genericType = in.readInt();
		specificType = in.readInt();
		upTime = in.readLong();
		values = (SnmpVar[]) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.snmpSendTrap(enterprise, agentAddress, genericType, specificType, upTime, values);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 110, the String overload of snmpSendTrap: the same six-argument order as index 109,
	// with String in place of SnmpOID and String[] in place of SnmpVar[].
	case 110:  {
	    String enterprise;
	    String agentAddress;
	    int genericType;
	    int specificType;
	    long upTime;
	    String[] values;
	    try {
		ObjectInput in = call.getInputStream();
		enterprise = (String) in.readObject();
		agentAddress = (String) in.readObject();
		genericType = in.readInt();
		specificType = in.readInt();
		upTime = in.readLong();
		values = (String[]) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    poller.snmpSendTrap(enterprise, agentAddress, genericType, specificType, upTime, values);
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 111, snmpSet(String): one String in, one String out.
	case 111:  {
	    String value;
	    try {
		ObjectInput in = call.getInputStream();
		value = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    String result = poller.snmpSet(value);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 112, snmpSet(String, byte): the String object is read first, then one raw byte.
	case 112:  {
	    String value;
	    byte type;
	    try {
		ObjectInput in = call.getInputStream();
		value = (String) in.readObject();
		type = in.readByte();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    String result = poller.snmpSet(value, type);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 113, snmpSetList: a String array in, a String array out.
	case 113:  {
	    String[] values;
	    try {
		ObjectInput in = call.getInputStream();
		values = (String[]) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    String[] result = poller.snmpSetList(values);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 114, snmpSetVariable: one SnmpVar in, one SnmpVar out.
	case 114:  {
	    SnmpVar value;
	    try {
		ObjectInput in = call.getInputStream();
		value = (SnmpVar) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    SnmpVar result = poller.snmpSetVariable(value);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 115, snmpSetVariables: an SnmpVar array in, an SnmpVar array out.
	case 115:  {
	    SnmpVar[] values;
	    try {
		ObjectInput in = call.getInputStream();
		values = (SnmpVar[]) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    SnmpVar[] result = poller.snmpSetVariables(values);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Index 116, stopPolling: the last table entry; no arguments and no result.
	case 116:  {
	    call.releaseInputStream();
	    poller.stopPolling();
	    try {
		call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	    
	// Reached only by a non-negative number beyond 116 that arrived with a matching interface
	// hash. Hash lookups never land here, because every constant in the chain maps into 0 to 116.
	default: 
	    throw new UnmarshalException("invalid method number");
	}
    }
}
