/*
 * Wraps the SNMP beans behind one object whose constructor picks which beans exist: a type string
 * of "SYNC", "ASYNC" or "TABLE" makes a blocking target plus table, an asynchronous request
 * server, or a table alone, while a port number makes a trap receiver instead. setAgentParams
 * copies one AgentParams into whichever beans were made and keeps it, like the MIB list from
 * loadMibModule, for the table models built later. Blocking calls go through target, send* calls
 * through server with replies reaching result listeners, table calls through table, and trap calls
 * through receiver and parser. setAgentParams should precede requests, setParser must precede any
 * parser call, and closeResources ends use of the request beans.
 */
package com.adventnet.snmp.studio.api;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.ResultEvent;
import com.adventnet.snmp.beans.ResultListener;
import com.adventnet.snmp.beans.SnmpRequestServer;
import com.adventnet.snmp.beans.SnmpServer;
import com.adventnet.snmp.beans.SnmpTable;
import com.adventnet.snmp.beans.SnmpTableListener;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.beans.SnmpTrapReceiver;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.beans.TrapListener;
import com.adventnet.snmp.beans.TrapParserListener;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.ui.SnmpTableModel;
import com.adventnet.snmp.ui.TrapParserBean;
import com.adventnet.snmp.utils.SnmpDecoder;
import com.adventnet.utils.LogInterface;

import java.applet.Applet;
import java.awt.Color;
import java.nio.charset.Charset;
import java.util.StringTokenizer;
import java.util.Vector;

/** 
 * Wraps the SNMP beans to ease the process of performing
 * SNMP operations.
 */

public class HLOperations
{
        /**
         * Bean for blocking requests; null in "ASYNC" and "TABLE" modes and for the port
         * constructors.
         */
        SnmpTarget target = null;
        SnmpRequestServer server = null;
        SnmpTable table = null;
        SnmpTrapReceiver receiver = null;
        TrapParserBean parser = null;
	/**
	 * At most one of these flags is set by init(Applet, String); an unknown type string sets none,
	 * and setAgentParams then treats the object like "SYNC".
	 */
	boolean SYNC = false;
	boolean ASYNC = false;
	boolean TABLE = false;
	/**
	 * Kept for getTableModel and getColumnModel; null until setAgentParams runs.
	 */
	AgentParams agentparams = null;
	String mibs = null;
	/**
	 * Message of the last failed port bind, read through getTrapError; null if no bind has failed.
	 */
	String trapError = null;
	/**
	 * Charset used both to turn engine ID bytes into a string and back; a one-byte-per-character
	 * encoding maps each byte 0 to 255 to a single char, so the round trip keeps every byte.
	 */
	String encStr = "ISO8859_1";

	/**
	 * Same as the Applet constructor with no applet, so the beans are built with their no-argument
	 * constructors.
	 */
	public HLOperations(String Type)
	{
		this(null, Type);
	}
	
	public HLOperations(Applet app, String Type)
	{
		this.init(app,Type);
	}
	
	/**
	 * Builds only a trap receiver on the given port; target, server and table stay null.
	 */
	public HLOperations(int port)
	{
		this.init(port, null);
	}

	public HLOperations(int port, Applet app)
	{
		this.init(port, app);
	}

	/**
	 * Types are matched case-sensitively with equals, so "sync" falls to the last branch and gets
	 * target and table without a flag; a null type throws NullPointerException. The applet branch
	 * differs only in passing app to each bean.
	 */
	void init(Applet app, String type)
	{
		if(app == null)
		{
			if(type.equals("SYNC"))
			{
				target = new SnmpTarget();
				table = new SnmpTable();
				SYNC = true;
			}
			else if(type.equals("ASYNC"))
			{
				server = new SnmpRequestServer();
				server.setSendTimeoutEvents(true);
				ASYNC = true;
			}
			else if (type.equals("TABLE"))
			{
				table = new SnmpTable();
				TABLE = true;
			}
			else
			{
				target = new SnmpTarget();
				table = new SnmpTable();
			}
		}
		else
		{
			if(type.equals("SYNC"))
			{
				target = new SnmpTarget(app);
				table = new SnmpTable(app);
				SYNC = true;
			}
			else if(type.equals("ASYNC"))
			{
				server = new SnmpRequestServer(app);
				server.setSendTimeoutEvents(true);
				ASYNC = true;
			}
			else if (type.equals("TABLE"))
			{
				table = new SnmpTable(app);
				TABLE = true;
			}
			else
			{
				target = new SnmpTarget(app);
				table = new SnmpTable(app);
			}
		}
	}

	/**
	 * A port that cannot be bound does not throw: the receiver still exists and the message goes
	 * to trapError.
	 */
	public void init(int port, Applet app)
	{
		if(app == null)
		{
			receiver = new SnmpTrapReceiver();
			try {
				receiver.setPortWithExceptionMsg(port);
			} catch(SnmpException snmpex) {
				trapError = snmpex.getMessage();
			}
		}
		else
		{
			receiver = new SnmpTrapReceiver(app);
			try {
				receiver.setPortWithExceptionMsg(port);
			} catch(SnmpException snmpex) {
				trapError = snmpex.getMessage();
			}
		}
	}
	    
	/**
	 * Must run before addParserListener, removeParserListener, setParsingParameters or
	 * parseEvtAndFire, which all use parser without a null check.
	 */
	public void setParser()
	{
		parser = new TrapParserBean();
	}

	/**
	 * The params object is stored only after the copies succeed, so a bad security level string
	 * leaves agentparams at its previous value.
	 */
	public void setAgentParams(AgentParams params)
	{
		if(SYNC)
		{
		  setParamsInTarget(params);
		  setParamsInTable(params);
		}
		else if(ASYNC)
	      	  setParamsInServer(params);
		else if(TABLE)
			setParamsInTable(params);	  	
	      	else
	      	{
		  setParamsInTarget(params);
		  setParamsInTable(params);
	      	}
		agentparams = params;
	}
	
	void setParamsInTarget(AgentParams params)
	{
		target.setTargetHost(params.getTargetHost());
		target.setTargetPort(params.getTargetPort());
		target.setTimeout(params.getTimeout());
		target.setRetries(params.getRetries());
		target.setCommunity(params.getCommunity());
		target.setSnmpVersion(params.getSnmpVersion());
		// Max-repetitions and non-repeaters are copied only for v2c and v3; v1
		// skips them.
		if(target.getSnmpVersion() == SnmpServer.VERSION2C || target.getSnmpVersion() == SnmpServer.VERSION3)
		{
			target.setMaxRepetitions(params.getMaxRepetitions());
			target.setNonRepeaters(params.getNonRepeaters());
		}
		if(target.getSnmpVersion() == SnmpServer.VERSION3)
		{
			target.setAuthProtocol(params.getAuthProtocol());
			target.setAuthPassword(params.getAuthPassword());
			target.setPrivPassword(params.getPrivPassword());
			target.setPrincipal(params.getPrincipal());
			// The security level arrives as text, so "3" becomes 3, while a non-numeric string
			// throws NumberFormatException to the caller before create_v3_tables runs.
			target.setSecurityLevel(Byte.parseByte(params.getSecurityLevel()));
			((SnmpServer)target).create_v3_tables();
		}
	}

	/**
	 * Same copy as setParamsInTarget, aimed at the asynchronous server.
	 */
	void setParamsInServer(AgentParams params)
	{
		server.setTargetHost(params.getTargetHost());
		server.setTargetPort(params.getTargetPort());
		server.setTimeout(params.getTimeout());
		server.setRetries(params.getRetries());
		server.setCommunity(params.getCommunity());
		server.setSnmpVersion(params.getSnmpVersion());
		if(server.getSnmpVersion() == SnmpServer.VERSION2C || server.getSnmpVersion() == SnmpServer.VERSION3)
		{
			server.setMaxRepetitions(params.getMaxRepetitions());
			server.setNonRepeaters(params.getNonRepeaters());
		}
		if(server.getSnmpVersion() == SnmpServer.VERSION3)
		{
			server.setAuthProtocol(params.getAuthProtocol());
			server.setAuthPassword(params.getAuthPassword());
			server.setPrivPassword(params.getPrivPassword());
			server.setPrincipal(params.getPrincipal());
			server.setSecurityLevel(Byte.parseByte(params.getSecurityLevel()));
			((SnmpServer)server).create_v3_tables();
		}
	}

	/**
	 * table is reached through SnmpTarget and SnmpServer casts to use the same setters as the
	 * target bean.
	 */
	void setParamsInTable(AgentParams params)
	{
		((SnmpTarget) table).setTargetHost(params.getTargetHost());
		((SnmpTarget) table).setTargetPort(params.getTargetPort());
		((SnmpTarget) table).setTimeout(params.getTimeout());
		((SnmpTarget) table).setRetries(params.getRetries());
		((SnmpTarget) table).setCommunity(params.getCommunity());
		((SnmpTarget) table).setSnmpVersion(params.getSnmpVersion());
		if(((SnmpTarget) table).getSnmpVersion() == SnmpServer.VERSION2C || ((SnmpTarget) table).getSnmpVersion() == SnmpServer.VERSION3)
		{
			((SnmpTarget) table).setMaxRepetitions(params.getMaxRepetitions());
			((SnmpTarget) table).setNonRepeaters(params.getNonRepeaters());
		}
		if(((SnmpTarget) table).getSnmpVersion() == SnmpServer.VERSION3)
		{
			((SnmpTarget) table).setAuthProtocol(params.getAuthProtocol());
			((SnmpTarget) table).setAuthPassword(params.getAuthPassword());
			((SnmpTarget) table).setPrivPassword(params.getPrivPassword());
			((SnmpTarget) table).setPrincipal(params.getPrincipal());
			((SnmpTarget) table).setSecurityLevel(Byte.parseByte(params.getSecurityLevel()));
			((SnmpServer) table).create_v3_tables();
		}
	
	}
	
	/**
	 * Unlike the other copies, this one also hands over the MIB module names and does not call
	 * create_v3_tables.
	 */
	void setParamsInModel(SnmpTableModel model, AgentParams params)
	{
		model.setTargetHost(params.getTargetHost());
		model.setTargetPort(params.getTargetPort());
		model.setTimeout(params.getTimeout());
		model.setRetries(params.getRetries());
		model.setCommunity(params.getCommunity());
		model.setMibModules(params.getMibModules());
		model.setSnmpVersion(params.getSnmpVersion());
		if(model.getSnmpVersion() == SnmpServer.VERSION2C || model.getSnmpVersion() == SnmpServer.VERSION3)
		{
			model.setMaxRepetitions(params.getMaxRepetitions());
			model.setNonRepeaters(params.getNonRepeaters());
		}
		if(model.getSnmpVersion() == SnmpServer.VERSION3)
		{
			model.setAuthProtocol(params.getAuthProtocol());
			model.setAuthPassword(params.getAuthPassword());
			model.setPrivPassword(params.getPrivPassword());
			model.setPrincipal(params.getPrincipal());
			model.setSecurityLevel(Byte.parseByte(params.getSecurityLevel()));
		}
	}
	
	/**
	 * The names are stored before loading, so later table models load them even if this load
	 * fails. Only the first non-null bean among target, server and table loads them, so in "SYNC"
	 * mode the table bean gets none here; failures are printed, not thrown.
	 */
	public void loadMibModule(String mibmodules)
	{
		this.mibs=mibmodules;
		if(target != null)
		{
			try{
				target.loadMibs(mibmodules);
			} catch(Exception e){
				System.out.println("Error Loading Mibs"+e);
			}
		}
		else if(server != null)
		{
			try{
				server.loadMibs(mibmodules);
			} catch(Exception e){
				System.out.println("Error Loading Mibs"+e);
			}
		}
		else if(table != null)
		{
			try{
				table.loadMibs(mibmodules);
			} catch(Exception e){
				System.out.println("Error Loading Mibs"+e);
			}
		}
	}

	/**
	 * Passed to target only; in "ASYNC" or "TABLE" mode target is null.
	 */
	public void setAttemptComplete(boolean bool)
	{
		target.setAttemptComplete(bool);
	}

	public void setAttemptPartial(boolean bool)
	{
		target.setAttemptPartial(bool);
	}

	public void addResultListener(ResultListener l)
	{
		server.addResultListener(l);
	}

	/**
	 * Hands the results of the asynchronous requests to an application client: a string value
	 * through setResult, a numeric one through setNumericResult, and the values of a response
	 * holding several variables through setTableResult.
	 */
	public void addApplicationClient(final ApplicationClient client)
	{
		server.addResultListener(new ResultListener() {
			public void setResult(ResultEvent e)
			{
				// A failed event, or a successful one with a single value, is not passed on from
				// here.
				if(e.isSuccess() && e.getSize() > 1)
					client.setTableResult(e.getStringValues());
			}
			public void setNumericResult(long value)
			{
				client.setNumericResult(value);
			}
			public void setStringResult(String value)
			{
				client.setResult(value);
			}
		});
	}

	public void removeResultListener(ResultListener l)
	{
		server.removeResultListener(l);
	}

	/**
	 * Each bean that exists gets the same log client, the trap receiver included.
	 */
	public void addLogClient(LogInterface log)
	{
		if(target != null)
			target.addLogClient(log);
		if(table != null)
			table.addLogClient(log);
		if(server != null)
			server.addLogClient(log);
		if(receiver != null)
			receiver.addLogClient(log);
	}

	public void addSnmpTableListener(SnmpTableListener l)
	{
		table.addSnmpTableListener(l);
	}

	public void removeSnmpTableListener(SnmpTableListener l)
	{
		table.removeSnmpTableListener(l);
	}

	public void addTrapListener(TrapListener l)
	{
		receiver.addTrapListener(l);
	}
	
	public void addParserListener(TrapParserListener l)
	{
		parser.addParserListener(l);
	}
	
	public void removeParserListener(TrapParserListener l)
	{
		parser.removeParserListener(l);
	}

	public void removeTrapListener(TrapListener l)
	{
		receiver.removeTrapListener(l);
	}

	/**
	 * Rebinds the receiver; on failure the message goes to trapError, and a success leaves any
	 * earlier trapError as it is.
	 */
	public void setRemotePort(int port) 
	{
		try {
			receiver.setPortWithExceptionMsg(port);
		} catch(SnmpException snmpex) {
			trapError = snmpex.getMessage();
		}
	}
	
	/**
	 * Turns the receiver to SNMPv3 and registers one user entry built from the name, engine ID and
	 * up to three security settings. The level passed to createUserEntry ends as 0, 1 or 3: "MD5"
	 * and "pw" give 1, adding a privacy password gives 3, and a password without a protocol prints
	 * "Usage_Error" and leaves 0.
	 */
	public void openv3Entry(String userName, String engineID, String program1, 
				String program2, String program3)
	{
        	String authprotocol  = null;
		int authProtocol = SnmpServer.NO_AUTH;
        	String authpass      = new String("");
        	String privpass      = new String("");
        	String engineID1        = null;
		int i=0;
		int usersecuritylevel = 0;
		try
        	{
		       receiver.setSnmpVersion(SnmpServer.VERSION3);
			if(userName != null)
			{
		                userName = new String(userName);
				receiver.setPrincipal(userName);
			}

			if(engineID != null)
			{
				engineID1 = engineID;
				// A hex engine ID such as "0x0a1b" becomes the bytes 0x0a and 0x1b, held as a
				// string in encStr so that createUserEntry can recover the same bytes.
				if(engineID1.startsWith("0x") || engineID1.startsWith("0X"))
					engineID1 = new String(gethexValue(engineID1), Charset.forName(encStr));
			}

			receiver.setTrapAuthEnable(true);

			if(program1 != null)
			{
				if(engineID1 == null)
					System.out.println("EngineID is missing");

				authprotocol = new String(program1);
				// Any protocol name other than "SHA" or "MD5" leaves the protocol code at its
				// initial NO_AUTH.
				if(authprotocol.equals("SHA"))
					authProtocol = SnmpServer.SHA_AUTH;
				else if(authprotocol.equals("MD5"))
					authProtocol = SnmpServer.MD5_AUTH;
				receiver.setAuthProtocol(authProtocol);
				// Level 1 marks that an auth protocol was set; a password or privacy password is
				// accepted only after this, and a privacy password raises the level to 3 (auth and privacy).
				usersecuritylevel = 1;
			}

			if(program2 != null)
			{
				if(engineID1 == null)
					System.out.println("EngineID is missing");

				if(usersecuritylevel == 1)
				{
		                	authpass = new String(program2);
					receiver.setAuthPassword(authpass);
				}
				else
					System.out.println("Usage_Error");
			}

			if(program3 != null)
			{
				if(engineID1 == null)
					System.out.println("EngineID is missing");

				if(usersecuritylevel == 1)
				{
					privpass = program3;
					receiver.setPrivPassword(privpass);
					usersecuritylevel=3;
				}
				else
					System.out.println("Usage_Error");
			}
		}
		catch(NumberFormatException e)
		{
			System.err.println("Invalid Integer Arg");
		}
        
		// The engine ID text is turned back into its bytes in the same encoding, so bytes above
		// 7f (an engine ID starts with 0x80) come out as they went in.
		receiver.setCharacterEncoding(encStr);
		// With a user name given, engineID1 must be non-null here, because getBytes is called on
		// it.
		if(userName != null)
				receiver.createUserEntry(engineID1.getBytes(Charset.forName(encStr)), (byte)usersecuritylevel);

	}

	/**
	 * Writes the parser file from the inputs and color, then loads that same file into parser;
	 * setParser must have run first.
	 */
	public void setParsingParameters(String parserFileName, String inputs[], Color color)
	{
		CreateParseFile parsefile = new CreateParseFile();
		parsefile.setParseFileName(parserFileName);
		parsefile.setParams(inputs,color);
		parsefile.writeParseFile();
		parser.loadParsers(parserFileName);

	}

	public boolean parseEvtAndFire(TrapEvent evt)
	{
		return parser.parseEvtAndFire(evt);
	}
	
	public String [][] getTable(String tableId)
	{

	    try{
	    	table.setTableOIDWoStart(tableId);
	    }catch(DataException e)
	    {
	    	System.err.println("Error :"+e);
	    	return null;
	    }
	    // A name that does not resolve leaves the table without an OID.
	    if (table.getTableOID().length() == 0)
	    	return null;
	    // The walk reads the table's columns (setTableOIDWoStart leaves the bean's OID list as it was).
	    SnmpOID columns[] = new SnmpOID[table.getColumnCount()];
	    // Each column name is resolved to an OID through the table's MIB operations, so a table
	    // with three columns yields a three-element list.
	    for (int i = 0; i < columns.length; i++)
	    	columns[i] = ((SnmpTarget) table).getMibOperations().getSnmpOID(table.getColumnName(i));
	    ((SnmpTarget) table).setSnmpOIDList(columns);
            // The table is read only after its OID was set; a name that fails gives null.
            return ((SnmpTarget) table).snmpGetAllList();				
	}

	/**
	 * Each name is resolved to an OID, and all of them are read together; the result has one row
	 * per instance and one column per name.
	 */
	public String [][] getPartialTable(String tableId[])
	{
		SnmpOID objectIDList[] = new SnmpOID[tableId.length];
		for ( int i = 0; i < tableId.length; i++)    
		{
			objectIDList[i]=((SnmpTarget)table).getMibOperations().getSnmpOID(tableId[i]);
		}
		((SnmpTarget) table).setSnmpOIDList(objectIDList);
		return ((SnmpTarget) table).snmpGetAllList();
	}  
	
	/**
	 * Returns nothing: a bad table name is only printed, and the data is read through the table
	 * bean's other calls or its listeners.
	 */
	public void fetchTableData (String tableId)
	{
		try {
			table.setTableOID(tableId);
		}catch(DataException e) {
			System.err.println("Error :"+e);
		}			
	   
	}

	public void fetchPartialTableData(String tableID[]) 
	{
		table.setObjectIDList(tableID);
	}
	
	public void addRow (boolean appendOID,String values[],String indexValues[])
	{
		try {
		table.addRow (appendOID,values,indexValues);
		}catch(DataException e) { 
			System.err.println("Error:"+e);
		}
	}

	public void deleteRow(String instanceOID)
	{
		table.deleteRow(instanceOID);
	}

	
	public String[] getColumn(String name)
	{
		return table.getColumn(name);
	}


	/**
	 * Reads one column by walking a single OID; a null reply gives an empty array. Each value's
	 * toValue must be a Long, or the cast throws ClassCastException; with four instances the
	 * result holds four longs, one per row.
	 */
	public long[] getColumnValuesLong(String oid)
	{
		String[] oids = new String[1];
		oids[0] = oid;
		target.setObjectIDList(oids);
		SnmpVar[][] vars = target.snmpGetAllVariables();

		if ( vars == null ) 
			return new long[0];

		long[] values	= new long[vars.length];
		for ( int r = 0; r < vars.length; r++ )
			for ( int c = 0; c < vars[r] .length; c++ )
				values[r] = (Long)vars[r][c].toValue();
		
		return values;
	}

	/**
	 * Same walk as getColumnValuesLong, but each value's toValue must be an Integer.
	 */
	public int[] getColumnValuesInt(String oid)
	{
		String[] oids = new String[1];
		oids[0] = oid;
		target.setObjectIDList(oids);
		SnmpVar[][] vars = target.snmpGetAllVariables();

		if ( vars == null ) 
			return new int[0];

		int[] values	= new int[vars.length];
		for ( int r = 0; r < vars.length; r++ )
			for ( int c = 0; c < vars[r] .length; c++ )
				values[r] = (Integer)vars[r][c].toValue();
		
		return values;
	}

	/**
	 * A bad name is only printed, so the names returned come from whatever table OID the bean held
	 * before.
	 */
	public String[] getColumnNames(String tablename)
	{
		String [] colnames = null;
		try {
			table.setTableOID(tablename);
		}catch(DataException e) {
			System.out.println("DataException in setting the table oid :"+e);
		}
		colnames = new String[table.getColumnCount()];
		for(int i=0;i<colnames.length;i++)
		{
			colnames[i]=table.getColumnName(i);
		}
		return colnames;
	}
	/**
	 * The index goes straight to table.getRow; a null row gives an empty array, otherwise each
	 * variable is converted to its string form in order.
	 */
	public String [] getRow (String tableId,int index) {
	    String row[] = null;
	    SnmpVarBind[] vars=null;
	    try{
		table.setTableOIDWoStart(tableId);
	    }catch(DataException e) {
		    System.err.println("Error :"+e);
	    }
	    vars = table.getRow(index);

	    if( vars != null ) {
		    row = new String[vars.length];
		    for(int count =0; count < vars.length;count++) {
			    row[count] = vars[count].getVariable().toString();
		    }
	    }
	    else {
		    row = new String[0];
	    }
	    return row;
    }

 public String get(String objectID)
	{
		target.setObjectID(objectID);
		return target.snmpGet();
	}

	
	/**
	 * Returns the typed value from toValue instead of a string, or null when no variable came
	 * back.
	 */
	public Object getValue(String objectID)
	{
		target.setObjectID(objectID);
		SnmpVar var = target.snmpGetVariable();
		return var == null ? null : var.toValue();
	}

	public String getNext(String objectID)
	{
		target.setObjectID(objectID);
		return target.snmpGetNext();
	}

	public String[] getNextList(String objectID[])
	{
		target.setObjectIDList(objectID);
		return target.snmpGetNextList();
	}
	
	/**
	 * One OID is enough for a bulk list; the repetition settings come from setAgentParams, which
	 * copies them only for v2c and v3.
	 */
	public String[][] getBulk(String objectID)
	{
		target.setObjectID(objectID);
		return target.snmpGetBulkList();			
	}

	public String[][] getBulkList(String objectID[])
	{
		target.setObjectIDList(objectID);
		return target.snmpGetBulkList();	
	}
	
	public int sendGet(String objectID)
	{                                                                    
		server.setObjectID(objectID);
		return server.sendGetRequest();
	}
	
	public int sendGetNext(String objectID)
	{
		server.setObjectID(objectID);
		return server.sendGetNextRequest();
	}
	
	public int sendGetNextList(String objectID[])
	{
		server.setObjectIDList(objectID);
		return server.sendGetNextRequestList();
	}

	/**
	 * Sends through the list form of the bulk request even though one OID was set.
	 */
	public int sendGetBulk(String objectID)
	{
		server.setObjectID(objectID);
		return server.sendGetBulkRequestList();
	}

	public int sendGetBulkList(String objectID[])
	{
		server.setObjectIDList(objectID);
		return server.sendGetBulkRequestList();
	}
	
	public String [] getList(String objectID[])
	{
		target.setObjectIDList(objectID);
		return target.snmpGetList();
		
	}

	public int sendGetList(String objectID[])
	{
		server.setObjectIDList(objectID);
		return server.sendGetRequestList();
	}
	
	/**
	 * Any exception is printed and null is returned, so null cannot tell a failed set from an
	 * empty reply.
	 */
	public String set(String objectID,String value)
	{
		target.setObjectID(objectID);
		String ret = null;
		try {
			ret = target.snmpSet(value);
		} catch(Exception e) {
			System.out.println(e.getMessage());
		}
		return ret;
		
	}
	
	/**
	 * -1 is returned only when sendSetRequest throws; otherwise the server's own result is
	 * returned.
	 */
	public int sendSet(String objectID,String value)
	{
		server.setObjectID(objectID);
		int ret = -1;
		try {
			ret = server.sendSetRequest(value);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return ret;
		
	}

	public String[] setList(String objectID[], String values[]) 
	{
		target.setObjectIDList(objectID);
	    	String[] ret = null;
	    	try {
			ret = target.snmpSetList(values);
	    	} catch (Exception e) {
			System.out.println(e.getMessage());
	    	}
	    	return ret;
	}

	public int sendSetList(String objectID[], String values[]) 
	{
		server.setObjectIDList(objectID);
		int ret = -1;
		try {
			ret = server.sendSetRequestList(values);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return ret;	
  	}
	
	/**
	 * Each call builds a new model; the local named table hides the field. setAgentParams must
	 * have run first, since agentparams is read without a null check.
	 */
	public SnmpTableModel getTableModel(String tableOID) 
	{
		SnmpTableModel table = new SnmpTableModel();
		setParamsInModel(table,agentparams);
		try {
			table.setTableOID(tableOID);
		} catch(DataException e) {
			System.out.println("Exception in setting params: "+e);
		}		

		try {
			table.loadMibs(mibs);
		} catch(Exception e) {
			System.out.println("Exception in setting MibModule: "+e);
		}
		return table;	
	}


	/**
	 * Builds a model for a single column by wrapping the OID in a one-element list.
	 */
	public SnmpTableModel getColumnModel(String objectID) 
	{
		SnmpTableModel table = new SnmpTableModel();
		setParamsInModel(table,agentparams);
		String objectIDList[] = new String[1];
		objectIDList[0]=objectID;
		table.setObjectIDList(objectIDList);
		try {
			table.loadMibs(mibs);
		} catch(Exception e) {
			System.out.println("Exception in setting MibModule: "+e);
		}
		return table;	
	}


	public SnmpTableModel getColumnModel(String objectIDList[]) 
	{
		SnmpTableModel table = new SnmpTableModel();
		setParamsInModel(table,agentparams);
		table.setObjectIDList(objectIDList);
		try {
			table.loadMibs(mibs);
		} catch(Exception e) {
			System.out.println("Exception in setting MibModule: "+e);
		}
		return table;	
	}


	/**
	 * When both target and server exist, the server's message wins; with neither, null is
	 * returned.
	 */
	public String getErrorString()
	{
		String errmsg = null;
		if(target != null)
			errmsg = target.getErrorString();
		if(server != null)
	    		errmsg = server.getErrorString();
	    	return errmsg;
	}
	
	public String getTrapError()
	{
		return trapError;
	}

	/**
	 * The trap receiver is left out here; setTrapDebug covers it.
	 */
	public void setDebug(boolean value)
	{
		if(target != null)
			target.setDebug(value);
		if(table != null)
			table.setDebug(value);
		if(server != null)
			server.setDebug(value);

	}

	public void setTrapDebug(boolean value)
	{
		if(receiver != null)
			receiver.setDebug(value);
	}

	/**
	 * Decodes lines of space separated hex bytes as SNMP messages.
	 * Lines containing ':' are copied into the result as they are.
	 */
	public String decodeString(String stringToDecode)
	{
		// count is never read.
		String finalResult = "", result = "";	    
		Vector values = new Vector();
		boolean notNumericChar = false;
		int count = 1;

		if(stringToDecode != null)
		{
	    		StringTokenizer strTokenizer = new StringTokenizer(stringToDecode, "\n");
	    		while(strTokenizer.hasMoreElements())
	    		{
		    		String token = strTokenizer.nextToken();

				// A ':' at position 0 does not count, so only text after a label is copied
				// through.
				if(token.indexOf(":") > 0)
			    		result += token + "\n";

		    		StringTokenizer tok = new StringTokenizer(token," ");
		    		while(tok.hasMoreElements())
		    		{
			    		try {
				    		String hex = tok.nextToken();
				    		// Masking keeps the low eight bits: "1ff" parses to 511, masks to 255
				    		// and casts to byte -1.
				    		byte value = (byte)((Integer.parseInt(hex,16)) & 0xff);
				    		values.addElement(new Byte(value));
				    		notNumericChar = false;
			    		} catch(NumberFormatException e) {
				    		// The rest of the line is skipped at the first non-hex token, and the
				    		// bytes gathered so far are decoded below.
				    		notNumericChar = true;
				    		break;
   			    		}
		    		}                            

		    		// Bytes gather across lines until a line holds a non-hex token or the last
		    		// line is read, so several hex lines decode as one message.
		    		if( notNumericChar == true || (notNumericChar == false && !strTokenizer.hasMoreElements()) ) 
		    		{	
			    		if(values.size() > 0)
			    		{
				    		byte[] vals = new byte[values.size()];
				    		for(int i=0; i < values.size();i++)
				    			vals[i] = ((Byte)values.elementAt(i)).byteValue();
				    		notNumericChar = false;

				    		values.removeAllElements();

				    		SnmpDecoder dec = new SnmpDecoder();
						if( dec.decode(vals) )
						    result += dec.getResultString();
						else
						    result += dec.getErrorString();
					}
		    		}
	    		}
		}
		finalResult = result;
		return finalResult;	    
	
	}
	
	/**
	 * Only the request beans are released and cleared; receiver and parser stay as they are, and
	 * any later request call meets a null bean.
	 */
	public void closeResources()
	{
		if(target != null){
			target.releaseResources();
			target = null;
		}
		if(table != null){
			((SnmpTarget)table).releaseResources();
			table = null;
		}
		if(server != null){
			server.releaseResources();
			server = null;
		}
	}	

	/**
	 * The "0x" prefix is dropped and each following pair of hex digits becomes one byte: "0x0a1b"
	 * has length 6, giving an array of 6/2-1 = 2 and the bytes 0x0a and 0x1b. An even number of
	 * digits is needed, since each step reads two characters.
	 */
	private static byte[] gethexValue(String val)
	{
        	byte[] bytes1 = new byte[val.length()/2-1];
        	String phrase = val.substring(2);
        	for(int i=0; i<phrase.length(); i+=2)
        	{
			byte bytenum = (byte)Integer.parseInt(phrase.substring(i,i+2),16);
			bytes1[i/2]=bytenum;
        	}
        	return bytes1;
	}

}
