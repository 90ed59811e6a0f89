/*
 * Runs an SNMP proxy that takes SNMPv3 requests from managers on one session, forwards them to
 * agents on a second session, and relays the agents' replies back. main reads a port and a
 * configuration path, restores the VACM, USM, routing and default-target settings through
 * initGateway, opens both sessions and starts two loops. The outer thread's run drains the manager
 * queue v, checks access, rewrites each request's target and request ID, and sends it on
 * agentSession. agentClass.run drains responseList, matches each reply against requestList and
 * readdresses it to the manager. The static reqIDMapTable and managerInfoTable, keyed by the
 * proxy's own generated request ID, carry the manager's request ID and address between the two
 * loops.
 */
package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.snmp.snmp2.vacm.VacmContextTable;
import com.adventnet.snmp.snmp2.vacm.VacmGroupAccessTable;
import com.adventnet.snmp.snmp2.vacm.VacmGroupTable;
import com.adventnet.snmp.snmp2.vacm.VacmViewTreeTable;
import com.adventnet.snmp.utils.ParseOptions;
import com.adventnet.utils.SnmpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ProxyForwarder  extends Thread implements SnmpClient  {

    SnmpAPI        api;
    /**
     * managerSession is bound to local_port and faces managers; agentSession carries forwarded
     * requests to agents and receives their replies.
     */
    SnmpSession    managerSession, agentSession;

    Thread         agentThread;
    Runnable       agent;


    SnmpVacm       snmpvacm;
    Vector         v;            	//the managerQueue
    /**
     * Forwarded PDUs, already carrying the proxy's request ID; checkResponse finds each one by
     * that ID when its reply arrives.
     */
    Vector         requestList;
    /**
     * Agent replies queued by agentClass.callback and drained by agentClass.run.
     */
    Vector         responseList;	
    /**
     * Maps the proxy's generated request ID to the manager's original request ID.
     */
    static Hashtable reqIDMapTable  = new Hashtable();
    /**
     * Maps the proxy's generated request ID to "host##port##version##community" for the requesting
     * manager.
     */
    static Hashtable managerInfoTable = new Hashtable();
    int            reqid;
    int            local_port;

    // engineIDs
    byte []        engineID, engineID1;
    /**
     * Default target, used when no routing entry matches a request's context ID; initGateway
     * overwrites these from the constants file.
     */
    int            defaultVersion = SnmpAPI.SNMP_VERSION_1;
    String         defaultCommunity = "public";
    String         defaultHost     = "linux-server";
    int            defaultPort     = 161;
    String vacmFileName = null;
    static String proxyFileName = null;
    static String constantFileName = "default";

    /**
     * Indexes into l_vals in main, in the same order as l_args.
     */
    private static final int DEBUG_FLAG = 0;
    private static final int USE_VACM_FLAG = 1;
    /**
     * Fields are split again with StringTokenizer, which treats every '#' character as a
     * separator, so stored fields are expected to contain no '#'.
     */
    private static final String DELEMITER = "##";

    /**
     * Result of the last VACM check; a negative value means the request is refused.
     */
    int accessValue=1;

    /**
     * Obtained from the providers in the constructor and filled from the proxy file by
     * initGateway.
     */
    USMUserTable USMTable=null;
    VacmContextTable  contextTable = null;
    VacmGroupTable groupTable = null;
    VacmGroupAccessTable groupAccessTable = null;
    VacmViewTreeTable viewTable = null;



    /**
     * Starts SnmpAPI, pauses 500 ms, creates both sessions unopened, and registers the security
     * and access-control providers, exiting the process if either fails. It then fetches the USM
     * and VACM tables that initGateway fills later.
     */
    public ProxyForwarder() {

	api = new SnmpAPI();
	api.start();
	try{
	    Thread.sleep(500);
	}catch(Exception exc){}
	managerSession = new SnmpSession(api);
	agentSession   = new SnmpSession(api);

	v = new Vector();
	requestList = new Vector();
	responseList = new Vector();

        try
        {
            api.initSecurityProvider();
        }catch(SnmpException ex)
        {
            System.out.println("security Provider could not be registered "+ex.toString());
            System.exit(1);
        }

        try
        {
            api.initACMProvider();
        }catch(SnmpException ex)
        {
            System.out.println("Access Control Provider could not be registered "+ex.toString());
            System.exit(1);
        }

        // model 3: VACM access control, USM security
        snmpvacm = (SnmpVacm)api.getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL);
        // The agent handler is created here, but its thread starts only in main, after both
        // sessions are open.
        agent = new agentClass();
        USMTable=(USMUserTable)api.getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
        contextTable = snmpvacm.getContextTable();
        groupTable = snmpvacm.getGroupTable();
        groupAccessTable = snmpvacm.getGroupAccessTable();
        viewTable = snmpvacm.getViewTable();

    }


    /**
     * Checks the arguments, derives the constants-file path, loads the configuration, applies the
     * flags, opens both sessions and starts the manager and agent loops.
     */
    public static void main(String[] args) 
    {
	int pos=0;
	ProxyForwarder     gw = new ProxyForwarder();
	String usageText = "ProxyForwarder [-d] [-vacm] port configurationFile";
	String l_args[] = {
	    "-d",	// debug; turns on debug output
	    "-vacm",	// use the access control model
	};
	// set all necessary flags to their initial value
	String l_vals[] = {
	    "None","None",
	};

	ParseOptions opts = new ParseOptions(args, l_args, l_vals, usageText);

	// Two remaining arguments are required: the listening port, then the configuration file path.
	if (opts.remArgs.length < 2) {	// missing argument, or something
	    opts.usage_error();
	}
    
	System.out.println("ProxyForwarder initializing, Please wait ...");
	gw.local_port = Integer.parseInt(opts.remArgs[pos++]);
	// Values outside 0 to 65535 show an error dialog and end the process.
	if ((gw.local_port < 0) || (gw.local_port > 65535))
	{
	    JOptionPane.showMessageDialog(null,
		SnmpUtils.getString("Invalid port : ")+gw.local_port+" "+SnmpUtils.getString(".Please specify the port in the range [ 1 - 65535 ]"),
		SnmpUtils.getString("Error"),
		JOptionPane.ERROR_MESSAGE);
  	    System.exit(1);
	}
        gw.managerSession.setLocalPort(gw.local_port);
	proxyFileName = opts.remArgs[pos++];
	// Keeps only the last path component, e.g. "conf/proxy.ser" gives "proxy.ser".
	StringTokenizer st = new StringTokenizer(proxyFileName,File.separator,false);
	String lastToken = "";
	while(st.hasMoreTokens())
	{
	    lastToken = st.nextToken();
	}
	// the constants file sits beside the configuration file, named "default" + its name
	String defaultFileName = "default" + lastToken;
	String newConstantFileName="";
	// Rebuilds the path with separators kept and puts "default" + name in place of each token
	// equal to the last one, e.g. "conf/proxy.ser" becomes "conf/defaultproxy.ser"; a directory
	// with the same name is replaced too.
	StringTokenizer pathTokens = new StringTokenizer(proxyFileName,File.separator,true);
	String token = "";
	while(pathTokens.hasMoreTokens())
	{
	    token = pathTokens.nextToken();
	    if(!token.equals(lastToken))
	    {
		newConstantFileName+=token;
	    }
	    else
	    {
		newConstantFileName+=defaultFileName;
	    }
	}
	File file = new File(proxyFileName);
	File constantFile = new File(newConstantFileName);
	// Both the configuration file and its constants file must exist.
	if(!file.exists() || !constantFile.exists())
	{
	    System.out.println("Configuration file could not be found. Please use the ProxyForwarderConfiguration application to configure");
	    System.exit(1);
	}
	else
	{
	    try
	    {
		gw.initGateway(newConstantFileName);
	    }catch(SnmpException ex)
	    {
		System.err.println("Configuration file could not be read  "+ex);
		System.exit(1);
	    }
	}
	// The engine ID read by initGateway is applied before the sessions are opened.
	gw.api.setSnmpEngineID( gw.engineID );

	// Flags are read back from l_vals; only the value "Set" turns them on.
	if (l_vals[DEBUG_FLAG].equals("Set")) {
	    gw.api.setDebug(true);
	}
	if(l_vals[USE_VACM_FLAG].equals("Set"))
	{
	    gw.snmpvacm.setAcmUsed(true);
	}
	// Any failure to open is reported as the port being in use.
	try
	{
	    gw.managerSession.open();
	    gw.agentSession.open();
	}catch(SnmpException ex)
	{
	    JOptionPane.showMessageDialog(null,
		SnmpUtils.getString("The port ")+" "+gw.local_port+" "+SnmpUtils.getString(" is already in use, Please try with some other port "),
		SnmpUtils.getString("Error"),
		JOptionPane.ERROR_MESSAGE);
  	    System.exit(1);
	}
	// Manager PDUs reach this object's callback, and run consumes them; agent replies reach
	// agentClass.callback, and its run loop consumes them.
	gw.managerSession.addSnmpClient(gw);
	gw.start();
	gw.agentSession.addSnmpClient((SnmpClient)gw.agent);

        gw.agentThread = new Thread(gw.agent);
    	gw.agentThread.start();

    }

    /**
     * Rejects messages whose USM authentication failed, so they are dropped; the message is
     * handled as an Snmp3Message.
     */
    public boolean authenticate(SnmpPDU spdu,String community) {
	Snmp3Message msg = (Snmp3Message)spdu.getMsg();
        if( msg.isAuthenticationFailed() )
        {
            System.out.println(
                "In ProxyForwarder authenticate: failed. Dropping PDU.");
            return (false);
        }

	return (true);
    }
  
    /**
     * Queues every accepted manager PDU on v; enQ wakes run if it is waiting.
     */
    public boolean callback(SnmpSession s, SnmpPDU pdu, int rid) 
    {
	enQ(v, pdu);
	return(true);
    }

    public void debugPrint(String s)
    {
    }


    /**
     * Formats at most lenMax bytes as two-digit lowercase hex, 20 per line, e.g. bytes 0x0A and
     * 0xFF give "0a ff ".
     */
    String printOctets(byte[] b, int lenMax) {
	StringBuffer sbuf = new StringBuffer();
	int count = 0, perLine = 20;
	String t; 
	  
	if (b.length < lenMax) 
	    lenMax = b.length;
	for(int i=0; i < lenMax; i++) {
	    if (count++ > perLine-1) {
		count = 1;
		sbuf.append("\n");
	    }
	    t = Integer.toString(byteToInt(b[i]), 16);
	    if (t.length() < 2) 
		t = "0" + t;
	    sbuf.append(t+" ");
	}
	return(sbuf.toString());
    }
  



    /**
     * Removes and returns the oldest PDU in v, or null when v is empty.
     */
    public synchronized SnmpPDU deQ() 
    {
	Enumeration enum1 = v.elements();
        if(enum1.hasMoreElements())
        {
            SnmpPDU spdu = (SnmpPDU)enum1.nextElement();
            v.removeElement(spdu);
            return spdu;
        }
        return null;
    }

    /**
     * notifyAll here uses the ProxyForwarder monitor, which is the one wait_for_v3pdus waits on.
     */
    public synchronized void enQ(Vector myQ, SnmpPDU spdu) 
    {
	myQ.addElement(spdu);
	notifyAll();
    }

    public void run() 
    {
	System.out.println(
	    "ProxyForwarder: Ready to process requests from SNMPv3 Manager");

	for(;;)
	{
	    // If the queue is empty, the loop waits and tries once more; a null after waking just
	    // restarts the loop.
	    SnmpPDU getone = deQ();
	    if( getone==null )
	    {
		wait_for_v3pdus();
	    }
	    if (getone == null) 
	    {
		getone = deQ();
	    }
	    if (getone == null) 
	    {
		continue;
	    }
	    SnmpPDU snmppdu=getone;
	    // Only SNMPv3 requests are forwarded, since routing relies on the v3 context ID.
	    if(snmppdu.getVersion() < SnmpAPI.SNMP_VERSION_3)
	    {
		System.out.println("Only V3 PDU's can be forwarded by the ProxyForwarder. Dropping this PDU");
		continue;
	    }
	    // An empty binding list is dropped because the access check reads the first binding.
	    if(snmppdu.getVariableBindings() == null || snmppdu.getVariableBindings().size() == 0)
	    {
		System.out.println("PDU without variable bindings received by the ProxyForwarder. Dropping this PDU");
		continue;
	    }
	    //do vacm check here
	    accessValue = snmpvacm.isAccessAllowed(snmppdu,snmppdu.getVariableBinding(0).getObjectID());
	    // A refused request is turned into a response and sent straight back to the manager
	    // without reaching any agent.
	    if(accessValue < 0)
	    {
		switch(accessValue)
		{
		    case SnmpVacm.NO_SUCH_VIEW:
		    case SnmpVacm.NO_ACCESS_ENTRY:
		    case SnmpVacm.NO_GROUP_NAME:
			getone.setErrstat(SnmpAPI.SNMP_ERR_AUTHORIZATIONERROR);
			break;
		    case SnmpVacm.NO_SUCH_CONTEXT:
		    case SnmpVacm.NOT_IN_VIEW:
			getone.setErrstat(SnmpAPI.SNMP_ERR_GENERR);
			break;
		    default:
			break;
		}
                getone.setCommand(SnmpAPI.GET_RSP);
                getone.setRemoteHost(getone.getRemoteHost());
                getone.setRemotePort(getone.getRemotePort());
                // Error index 1 points at the first binding, the one that was checked.
                getone.setErrindex(1);
		try
                {
                    managerSession.send(getone);
                }
                catch(SnmpException se)
                {
		    System.err.println("Session Open "+se.getMessage());
                }
		continue;
	    }
	    String newHost=snmppdu.getRemoteHost();
	    int newPort = snmppdu.getRemotePort();
	    int version = snmppdu.getVersion();
	    String community = snmppdu.getCommunity();
	    // Saves the manager's address for the reply, e.g. host mgr, port 1161, community c give
	    // "mgr##1161##<version>##c".
	    StringBuffer sbuf = new StringBuffer(newHost);
	    sbuf.append(DELEMITER);
	    sbuf.append(Integer.toString(newPort));
	    sbuf.append(DELEMITER);
	    sbuf.append(Integer.toString(version));
	    sbuf.append(DELEMITER);
	    sbuf.append(community);
	    String value = sbuf.toString();
	    // A fresh proxy ID keys both tables and replaces the PDU's ID, so replies from agents can
	    // be traced back.
	    reqid = api.genReqID();
	    managerInfoTable.put(new Integer(reqid),value);

            // The v3 context ID chooses the agent to forward to.
            AgentRoutingEntry entry = AgentRoutingTable.getEntry(snmppdu.getContextID());
	    if(entry == null)
	    {
		// With no routing entry, the request goes to the default target read from the constants
		// file.
		snmppdu.setVersion(defaultVersion);
		snmppdu.setCommunity(defaultCommunity);
		snmppdu.setRemoteHost(defaultHost);
		snmppdu.setRemotePort(defaultPort);
	    }
	    else
	    {

		snmppdu.setVersion(entry.getVersion());
		snmppdu.setCommunity(new String(entry.getCommunity()));
		snmppdu.setRemoteHost(entry.agentEngineEntry.getRemoteHost());
		snmppdu.setRemotePort(entry.agentEngineEntry.getRemotePort());
		agentSession.setPeername(entry.agentEngineEntry.getRemoteHost());
	    }
	    // The manager's original ID must be recorded before setReqid overwrites it.
	    reqIDMapTable.put(new Integer(reqid),new Integer(snmppdu.getReqid()));
	    snmppdu.setReqid(reqid);
	    // The request is queued before sending, so checkResponse can find it even if the reply
	    // arrives quickly.
	    enQ(requestList,snmppdu);
	    SnmpVarBind sbind = null;
	    try
	    {
                SnmpVarBind sVB= snmppdu.getVariableBinding(0);
                if(sVB != null)
                {
                    System.out.println("sent V"+(snmppdu.getVersion()+1)+" request: OID sent = "+sVB.getObjectID()+" to "+snmppdu.getRemoteHost());
                }
		agentSession.send(snmppdu);
	    }
	    catch( SnmpException e )
	    {
                e.printStackTrace();
		System.err.println("Sending V1 PDU"+e.getMessage());
	    }
	}
    }


    /**
     * Returns at once if v already holds PDUs; otherwise it waits until enQ calls notifyAll. An
     * interrupt ends the wait silently, and run then checks the queue again.
     */
    public synchronized void wait_for_v3pdus() 
    {
	try 
	{
	    if (v.size() > 0) 
	    {
		return;
	    }
	    else 
	    {
		wait();
	    }
	}
	catch (InterruptedException e) 
	{
	}
    }



    /**
     * Masks the sign bits so the result is 0 to 255, e.g. (byte)-1 gives 255.
     */
    static int byteToInt(byte b) 
    { 
	return ((int) b) & 0xFF; 
    }

    /**
     * Handles the agent side: callback queues replies on responseList, and run matches each one to
     * its forwarded request and sends it back to the manager.
     */
    public class agentClass extends Object implements Runnable,SnmpClient
    {
	SnmpPDU requestedPdu;
	public void run()
	{
	    System.out.println(
		"ProxyForwarder: Ready to process response from SNMP agents");
	    System.out.println(
		"ProxyForwarder: Listening on a port  "+
		ProxyForwarder.this.local_port); 

	    for(;;)
	    {
		SnmpPDU getone = deQ();
		if( getone==null )
		{
		    wait_for_agentPdus();
		}
		if (getone == null) 
		{
		    getone = deQ();
		}

		if (getone == null) 
		{
		    continue;
		}

		// Replies whose request ID matches no forwarded request are dropped.
		requestedPdu = checkResponse(getone);
		if(requestedPdu == null)
		{
			continue;
		}

		// The manager's original request ID, looked up with the proxy ID still held by the stored
		// request.
		int reqid = ((Integer)reqIDMapTable.get(
			    new Integer(requestedPdu.getReqid()))).intValue();
		reqIDMapTable.remove(new Integer(requestedPdu.getReqid()));

		// remove old variable bindings; always remove the first one,
		// since the remaining bindings shift down after each removal
		int varcount = requestedPdu.getVariableBindings().size();
		for(int i=0;i<varcount;i++)
		{
		    requestedPdu.removeVariableBinding(0);
		}
		// The agent's bindings take the place of the request's bindings in the same order.
		varcount = getone.getVariableBindings().size();
		for(int i=0;i<varcount;i++)
		{
		    requestedPdu.addVariableBinding(getone.getVariableBinding(i));
		}
		SnmpVarBind sVB = null;
		if(varcount > 0)
		{
		    sVB = requestedPdu.getVariableBinding(0);
		}
		if(sVB != null)
		{
		    System.out.println("Received V"+(requestedPdu.getVersion()+1)+" response: OID received = "+sVB.getObjectID()+" from "+requestedPdu.getRemoteHost());
		}
		// Command, error status and error index are copied from the agent reply.
		requestedPdu.setCommand(getone.getCommand());
		requestedPdu.setErrstat(getone.getErrstat());
		requestedPdu.setErrindex(getone.getErrindex());
		// This lookup must happen before setReqid below, since the table is keyed by the proxy ID.
		String str = (String)managerInfoTable.remove(new Integer(requestedPdu.getReqid()));
		StringTokenizer tok = new StringTokenizer(str,DELEMITER);		
		String newHost = tok.nextToken();
		int newPort=Integer.parseInt(tok.nextToken());
		int version=Integer.parseInt(tok.nextToken());
		String community = tok.nextToken();

		// The manager's original ID is restored so the manager can match the reply to its request.
		requestedPdu.setReqid(reqid);
		requestedPdu.setVersion(version);
		requestedPdu.setRemoteHost(newHost);
		requestedPdu.setRemotePort(newPort);
		// The community comes from the agent reply, not from the stored manager fields.
		requestedPdu.setCommunity(getone.getCommunity());
		try
		{
		    managerSession.send(requestedPdu);
		}
		catch(SnmpException se)
		{
		    System.err.println("Session Open "+se.getMessage());
		}
	    }
	}

	/**
	 * Waits on the agentClass monitor, which agentClass.enQ notifies; it returns at once if
	 * replies are already queued.
	 */
	public synchronized void wait_for_agentPdus() 
	{
	    try 
	    {
	        if (responseList.size() > 0) 
	        {
	        	return;
	        }
	        else 
	        {
	        	wait();
	        }
	    }
	    catch (InterruptedException e) 
	    {
	    }
	}

	/**
	 * Accepts every agent reply without checking it.
	 */
	public boolean authenticate(SnmpPDU spdu,String community) 
	{
	    return true;
	}

	public boolean callback(SnmpSession s, SnmpPDU pdu, int rid) 
	{
	    if( pdu==null )
	    {
		// the agent never answered request rid: forget it
		SnmpPDU unanswered = new SnmpPDU();
		unanswered.setReqid(rid);
		// checkResponse is used here only to take the matching request off requestList.
		checkResponse(unanswered);
		reqIDMapTable.remove(new Integer(rid));
		managerInfoTable.remove(new Integer(rid));
		return(true);
	    }

	    enQ(responseList, pdu);
	    return(true);
	}

	public void debugPrint(String s)
	{
	    System.out.println(s);
	}

	/**
	 * Synchronised on the agentClass instance, so its notifyAll wakes wait_for_agentPdus.
	 */
	public synchronized void enQ(Vector myQ, SnmpPDU spdu) 
	{
	    myQ.addElement(spdu);
	    notifyAll();
	}
	
	/**
	 * Removes and returns the oldest reply in responseList, or null when there is none.
	 */
	public synchronized SnmpPDU deQ() 
	{
		Enumeration enum1 = responseList.elements();
        if(enum1.hasMoreElements())
        {
            SnmpPDU spdu = (SnmpPDU)enum1.nextElement();
            if( spdu!=null )
	        {
   	            responseList.removeElement(spdu);
		        return spdu;
			}
	    }
	    return null;
	}

	/**
	 * Searches requestList in order, removes the first request with the same request ID and
	 * returns it, or returns null if none matches.
	 */
	public  synchronized SnmpPDU checkResponse(SnmpPDU spdu) 
	{
        Enumeration enum1 = requestList.elements();
        while(enum1.hasMoreElements())
	    {
            SnmpPDU temp = (SnmpPDU)enum1.nextElement();
            if(spdu.getReqid() == temp.getReqid())
	        {
		        requestList.removeElement(temp);
                return temp;
            }
	    }
        return null;
	}
    }


    /**
     * Both object streams must be read in the order they were written. The proxy file holds the
     * context, group, access, view and USM tables. The constants file holds the engine ID as
     * Byte[], the routing table, an Integer, and then the default host, port, version and
     * community. Any failure is rethrown as SnmpException.
     */
    private void initGateway(String fName) throws SnmpException 
  {
	byte[] engineIdBytes;
	try{
	Byte[] engineIdObjects;
	FileInputStream proxyFileIn =
		new FileInputStream (proxyFileName);
	ObjectInputStream proxyIn=new ObjectInputStream(proxyFileIn);
	FileInputStream constantFileIn = new FileInputStream(fName);
	ObjectInputStream constantIn = new ObjectInputStream(constantFileIn);
	engineIdObjects =(Byte[]) constantIn.readObject();
	contextTable.deSerialize(proxyIn);
	groupTable.deSerialize(proxyIn);
	groupAccessTable.deSerialize(proxyIn);
	viewTable.deSerialize(proxyIn);
	USMTable.deSerialize(proxyIn);
	AgentRoutingTable.deSerialize(constantIn);
    int routingVersion = ((Integer)constantIn.readObject()).intValue();
    this.defaultHost = (String) constantIn.readObject();
    this.defaultPort = ((Integer)constantIn.readObject()).intValue();
    this.defaultVersion = ((Integer)constantIn.readObject()).intValue();
    this.defaultCommunity   = (String)constantIn.readObject();
	constantIn.close();
	// Unboxes the serialized Byte[] into the byte[] that api.setSnmpEngineID takes.
	engineIdBytes = new byte[engineIdObjects.length];
	for (int iter = 0;iter < engineIdObjects.length;iter++)
	{
		engineIdBytes[iter] = engineIdObjects[iter].byteValue ();	
	}
	engineID = engineIdBytes;
	}catch(Exception ex)
	{
		throw new SnmpException ("Exception occurred during deserialization ");
	}

  }
}
