package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.mibs.AgentMibOperations;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.OidandValue;
import com.adventnet.snmp.snmp2.agent.SnmpTrapService;
import com.adventnet.snmp.snmp2.agent.TrapRequestEvent;
import com.adventnet.snmp.utils.ParseOptions;
import com.adventnet.utils.agent.utils;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * SnmpMibTrapService is an SnmpTrapService in which the
 * traps can be sent based on the OID's of the Name. Besides,
 * a few other functionality are provided by this class for
 * loading the MIB module and the ability to specify the MIB files
 * to be loaded.
 * @see com.adventnet.snmp.snmp2.agent.SnmpTrapService
 * @see com.adventnet.snmp.mibs.MibModule
 * @see com.adventnet.snmp.mibs.MibNode
 *
 * @see com.adventnet.snmp.snmp2.agent.OidandValue
 */

public class SnmpMibTrapService extends SnmpTrapService {

	private int version =0 ;
	
	/*
	 * Constructor
	 */
	public SnmpMibTrapService(AgentMibOperations operations) {
	  // this() has already cached a default AgentMibOperations under "MIBS", so the call below
	  // replaces it with the one passed in.
	  this();
	  setMibOperations(operations);	
	}
	
	/**
	 * This sets a reference to the AgentMibOperations class so that
	 * it can be used for reference by the trap service.
   */
	public void setMibOperations(AgentMibOperations operations) {
	  // Both constructors store under this same "MIBS" key, so this call replaces whatever entry
	  // is already there.
	  putInCache("MIBS", operations);	
	}
	/**
	 * A no-args constructor
   */
	public SnmpMibTrapService() {
	  AgentMibOperations operations = null;
		try
		{
			// Any failure in the lookup is swallowed. A null result falls through to a fresh
			// AgentMibOperations, so this constructor never caches null.
			operations = (AgentMibOperations)getMibOperations();
		}
		catch(Exception e)
		{}
		if (operations == null)//No NPE etc
		  operations = new AgentMibOperations();
    putInCache("MIBS", operations);
	}

	public static void main(String args[]) {
		AgentMibOperations operations = new AgentMibOperations();
    SnmpMibTrapService agent = new SnmpMibTrapService(operations);
		agent.setUsesSeperateSession(true);
		agent.init(args);
	}

	private void init(String args[]) {
		int port = 162;
		String managerName = "localhost";
		long timeTicks = 0;
		AgentMibOperations operations = null;

		String options[] = {
			"-d",
			"-v",
			"-M",
			"-m",
			"-m2",
			"-p",
			"-t"
		};

		String dflts[] = {
			"None",
			"1",
			null,
			null,
			null,
			null,
			null
		};

		new ParseOptions(args, options, dflts,
				"SnmpMibTrapService [-d] [-v version] [-M managerNode] [-m MIB_file] [-m2 Second_MIB_file] [-p port] [-t timeticks]");

    // After parsing, the flag values are read back from dflts by index, which must match options:
    // 0 is -d, 1 -v, 2 -M, 3 -m, 4 -m2, 5 -p, 6 -t.
    if(dflts[0].equals("Set"))
		{
			setDebug(true);
		}
		// Both "v2c" and "2" map to the internal value 1. Anything else, including the default
		// "1", leaves version at 0.
		if( dflts[1].equals("v2c") || dflts[1].equals("2") )
		  version = 1;

	  System.out.println("Snmp version is " + version);
		try
		{
			operations = (AgentMibOperations)getMibOperations();
		}
		catch(Exception e)
		{}
		if (operations == null)//No NPE etc
		  operations = new AgentMibOperations();

		if(dflts[2] != null)
		{
			managerName = dflts[2];
		}
		if(dflts[5] != null)
		{
			// A non-numeric port or timeticks value throws NumberFormatException here. It is not
			// caught, so startup stops.
			port = Integer.parseInt(dflts[5]);
		}
		if(dflts[6] != null)
		{
			timeTicks = Long.parseLong(dflts[6]);
		}
		if((dflts[3] != null) || (dflts[4] != null))
		{
			try
			{
				System.out.println("Loading MIB files: " + dflts[3] + " " + dflts[4]);
				if(dflts[3] != null)
				{
					operations.loadMibModule(dflts[3]);
				}
				if(dflts[4] != null)
				{
					operations.loadMibModule(dflts[4]);
				}
			}
			catch(Exception ex) 
			{
				utils.debugPrintMedium(ex);
			}
		}
		utils.messageTrace("Everything over for agent\n");
		int i = 0;
		while(true)
		{
			for(int j = 0; j < 100000; j++)
				;
			Vector vec = new Vector();
			while(true)
			{
				String oidStr = utils.getLine("Enter oid: ");
				// An empty or one-character line ends the varbind input for this trap, so a
				// single-character OID can never be entered.
				if(oidStr.length() <= 1)
					break;

				String value = utils.getLine("Enter value: ");

				OidandValue res = new OidandValue();
				res.setOid(oidStr);
				res.setValue(value);
				vec.addElement(res);
			}
			OidandValue[] arr = new OidandValue[vec.size()];
			i = 0;
			for(Enumeration e = vec.elements(); e.hasMoreElements();)
			{
				arr[i++] = (OidandValue)e.nextElement();
			}
			// The text entered here is passed as the enterprise name and resolved through getOID.
			String manager = utils.getLine("Enter enterprise: ");
			String community = "public";
			// A non-numeric trap index throws NumberFormatException, which ends the loop and init.
			int trapid = Integer.parseInt(utils.getLine("Enter trapIndex: "));
			sendTrap(managerName, port, manager, community, trapid, timeTicks, arr);
		}
	}

	/**
	 * This is used to send traps to the managerHost specified.
	 * @param managerHost The host where the trap currently needs to be sent.
	 * @param mgrPort The port at which the trap needs to be sent.
	 * @param enterpriseOID The OID(Oject Identifier) of the enterprise which sent the trap.
	 * @param community  The community for the manager where the traps are being sent.
	 * @param specificTrap  The specific trap type is the enterprise specified trap type.
	 * @param upTime The system up time when the trap is sent.
	 * @param vec        It gives the additional information which
	 * 					 needs to be sent alongwith the trap and is vector of objects of
	 * 					 type SnmpVarBind.
	 * @see com.adventnet.snmp.snmp2.SnmpVarBind
	 */
 	public void sendTrap(String managerHost, int mgrPort, SnmpOID enterpriseOID, String community, int specificTrap, long upTime, Vector vec)
	{
		// The version field is passed along. It stays 0 unless setVersion or a "v2c"/"2" flag has
		// changed it.
		super.sendTrap( managerHost, mgrPort, enterpriseOID, community, specificTrap, upTime, vec,version);
	}
	/**
	* The method converts the array of OidandValue into a vector 	
	* of SnmpVarBind so that
	* superclass's sendTrap method
	* can be called . 
	* @param managerHost The host to which the trap has to be sent.
	* @param mgrPort The port of the manager.
	* @param enterpriseName The enterpise OID 
	* @param community The community name of the trap
	* @param specificTrap The specific trap type
	* @param upTime The system up time when the trap is sent.
	* @param oidandValueArr The Set of Oids and values
	*/
	public void sendTrap(String managerHost, int mgrPort, String enterpriseName, String community, int specificTrap, long upTime, OidandValue[] oidandValueArr)
	{
		Vector vec = null;
		// If the enterprise name does not resolve, no trap is sent at all.
		SnmpOID enterpriseOID = getOID(enterpriseName);
		if(enterpriseOID == null)
		{
			System.err.println("Null enterprise oid sent ");
			return;
		}
		SnmpVarBind varBind = null;
		// Entries that fail to convert are dropped after getVarBind prints its error. If none
		// convert, or the array is null or empty, vec stays null and the trap goes out with a null
		// list.
		if(oidandValueArr != null)
		{
			for(int i = 0; i < oidandValueArr.length; i++)
			{
				varBind = getVarBind(oidandValueArr[i]);
				if(varBind != null)
				{
					if(vec == null) vec= new Vector();
					vec.addElement(varBind);			
				}
			}
	   }
	   super.sendTrap( managerHost, mgrPort, enterpriseOID, community, 
												specificTrap, upTime, vec,version);
	} 
	/**
	 * Sets the SNMP version to be used by this Agent.
	 * @param version The version could have the values 0, 1 or 2;
	 * any other value is rejected.
	 */
  public void setVersion( int version )
  {
    // An out-of-range value is reported and ignored, and the previous version is kept.
    if ( version != 0 && version != 1 && version != 2 )
    {
      System.err.println("SnmpTrap.setVerion(): Unknown version " + version);
    }
    else
    {
      this.version = version;
    }
  }
		/**
		 * Gets the SNMP version used by this Agent.
		 */
	  public int getVersion()
	  {
		return version;
	  }
  
  /**
   * This methods returnes the varBind for the specific given OidandValue
   * @see SnmpVarBind
   * @see OidandValue
   * @see MibNode
	 */
  SnmpVarBind getVarBind(OidandValue res)
	{
    SnmpOID oid = getOID(res.getOid());
		String value = res.getValue();
		AgentMibOperations oper = null;
		if(oid == null)
		{
			System.err.println("Invalid OID passed " + res.getOid());
			return null;
		}
		if(value == null)
		{
			System.err.println("Value is null");
			return null;
		}
		SnmpVar var = null;
		try {
			oper = (AgentMibOperations)getMibOperations();
		}
		catch(Exception e)
		{
		}
		// With MIB operations available, the value is typed by the node's syntax. An unknown node,
		// or one without syntax, yields null.
		if(oper != null)
		{
		  MibNode node = oper.getMibNode(oid);
			// An OID that resolves but has no MibNode returns null without any message.
			if(node != null)
			{
			if(node.getSyntax() != null)
			{
			  SnmpVarBind varBind = null; 
				try {
					var = node.getSyntax().createVariable(value);
					varBind = new SnmpVarBind(oid, var);
			  }
			  catch(SnmpException e)
			  {
					System.err.println("Error creating variable.");
					return null;
				}
				return varBind;
			}
			else
			{
					System.err.println("Failed. OID not a leaf node.");
			}
			}
			return null;
		}
		// Reached only when no AgentMibOperations was obtained above; the value is then sent as a
		// plain SnmpString.
		SnmpString sVal = new SnmpString(value);
		return new SnmpVarBind(oid, sVal);
	}
 
  /**
   * This is used to get the SnmpOID value os a specified oid in String form.
   * @param  name the oid in the name form.
	 */
  private SnmpOID getOID(String name) {
		SnmpOID oid = null;
		AgentMibOperations oper = null;
		try {
			oper = (AgentMibOperations)getMibOperations();
		}
		catch(Exception e)
		{
			utils.debugPrintMedium(" Need to have AgentMibOperations " + e);
		}
	if(oper != null)
	{
    // Returns null whenever no AgentMibOperations is available or the name does not resolve.
    oid = oper.getSnmpOID(name);
		if(oid != null)
			return oid;
	}
  return null;
	}
	/**
	 * Overidden from the super class that the a trap request can be added
	 * to the traprequest list. The source for trap info is checked
	 * for the processMibTrap method to be called or not.
	 * @see com.adventnet.snmp.snmp2.agent.TrapRequestEvent
	 * @see com.adventnet.snmp.snmp2.agent.SnmpTrapService#addTrapRequest
	 */
	public void addTrapRequest(TrapRequestEvent evt)
	{
		// Sources 3 and 4 carry MIB based trap info
		if(evt.getSourceForTrapInfo() == 3)
		{
			// Sources 3 and 4 never reach the superclass unchanged. processMibTrap rewrites the
			// source first.
			processMibTrap(evt);	
		}
		else if(evt.getSourceForTrapInfo() == 4)
		{
			processMibTrap(evt);
		}
		else
		{
     super.addTrapRequest(evt);	
		}
	}	
	/**
	 * This is called whenever the Trap has to be sent based on 
	 * MIB information. Each OidandValue is converted to a varBind,
	 * the source for trap info is mapped back (3 to 0, 4 to 1) and
	 * the work is passed on to the base class for the trap request.
	 * @see com.adventnet.snmp.snmp2.agent.TrapRequestEvent
	 * @see com.adventnet.snmp.snmp2.agent.SnmpTrapService#addTrapRequest
  */
	private void processMibTrap(TrapRequestEvent evt)
	{
		OidandValue[] oidList = evt.getOidandValueList();
		Vector varBindList = new Vector();
		// A null list does not stop the request; it still goes on to the superclass.
		if(oidList == null)
		{
			utils.messageTrace("MIB support requested and no oid value");
			utils.messageTrace("continuing anyway");
		}
		else {
      for(int i = 0; i < oidList.length; i++)
		  {
		    OidandValue oidandvalue = oidList[i];
		    // A single null entry aborts the whole request, and nothing is passed to the
		    // superclass.
		    if(oidandvalue == null)
		    {
		  	utils.messageTrace("Null OidandValue ");
		  	utils.messageTrace("Unable to continue ");
		  	return ;
		    }
		    SnmpVarBind varBind = getVarBind(oidandvalue);
		    // An entry that fails to convert is dropped after getVarBind prints its error.
		    if(varBind != null)
		      varBindList.addElement(varBind);
		  }//end of for
		  // The converted varbinds follow any the request already carries.
		  if(evt.getVarBinds() != null)
		    varBindList.addAll(0, evt.getVarBinds());
		  evt.setVarBinds(varBindList);
    }
		if(evt.getSourceForTrapInfo() == 3)
				evt.setSourceForTrapInfo(0);	
		else if(evt.getSourceForTrapInfo() == 4)
				evt.setSourceForTrapInfo(1);	
	  super.addTrapRequest(evt);
	}	

	/// MIBS AND ETC

	String mibModules = "";
	public void setMibModules(String arg)
	{
		this .mibModules = arg;
		// Each named module is loaded at once. The field keeps the raw argument only until
		// getMibModules rebuilds it.
		updateMibs(mibModules);
	}
	/**
	 * Returns the mib modules loaded
	 */	
	public String getMibModules()
	{
		// If no operations are cached, a fresh instance is installed so later calls share it.
		AgentMibOperations oper = (AgentMibOperations)getMibOperations();
    if(oper == null)
		{
			oper = new AgentMibOperations();
			setMibOperations(oper);	
		}
		// The list is rebuilt from the modules actually loaded, not from what setMibModules was
		// given. Every name is followed by a space.
		mibModules = "";
		Enumeration enum1 = oper.getMibModules(); 
		while(enum1.hasMoreElements())
		{
			MibModule mod = (MibModule)enum1.nextElement();
			mibModules += mod + " ";
		} 
		return mibModules;
	}
	
	/** 
	 * This updates the Mib File, in case one or more are specified for the 
	 * MIBs
	 */
	void updateMibs(String mibs) {
		if(mibs == null)
		{
			return;
		}
		if(mibs.trim().length() == 0) {
			return;
		}
		// Names are split on whitespace. Each file is loaded on its own, so one failure does not
		// stop the rest.
		StringTokenizer strToken = new StringTokenizer(mibs);
		int size = strToken.countTokens();
		for(int i = 0; i < size; i++)
		{
			String mib = strToken.nextToken();
			try {
				addMib(mib);
			}
			catch( Exception ex) 
			{
				utils.debugPrintMedium(" Error loading modules " + ex);
				if(utils.debugLevel == 3)
					ex.printStackTrace();
			}
		}
	}
 
		/**
		 * 
		 * This adds the MibModule to the MibOperations class
		 */
  public MibModule addMib(String mibFile) {
		AgentMibOperations oper = (AgentMibOperations)getMibOperations();
    if(oper == null)
		{
			oper = new AgentMibOperations();
			setMibOperations(oper);
		}
    MibModule m = null;
		try {
			utils.messageTrace(" Parsing MIB file " + mibFile);
			// Throwable is caught so that parse errors are only traced. On failure the method
			// returns null.
			m = oper.loadMibModule(mibFile);
			utils.messageTrace(" Successfully parsed MIB file " + mibFile);
		} catch(Throwable exp) {
			utils.debugPrintMedium("InterprettedAgent :Error while trying to load file: " + exp.getMessage());
			if(utils.debugLevel == 3)
				exp.printStackTrace();
		}
		return m;
	} 
}
