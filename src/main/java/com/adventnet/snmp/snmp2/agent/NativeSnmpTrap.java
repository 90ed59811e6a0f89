package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.utils;

import java.util.Vector;

/**
 * Holds one trap as enterprise, generic and specific type, uptime and a vector of NativeSnmpVar.
 */
public class NativeSnmpTrap
{
	public NativeSnmpTrap (String enterprise,int trapIndex,long timeTicks,Vector trapVector) throws AgentSnmpException
	{
		createLogger ();
		this.enterprise = enterprise;
		this.timeTicks = timeTicks;
		this.trapVector = trapVector;
		int [] temp;	
		try
		{
			// A parse failure and a null result are both reported as the same AgentSnmpException.
			temp = utils.stringToIntArray (enterprise);
		}
		catch (Exception e)
		{
			throw new AgentSnmpException ("Invalid enterprise String");
		}
		if (temp == null)
		{
			throw new AgentSnmpException ("Invalid enterprise String");
		}

		// For the snmp OID, trapIndex is the generic type (0-6) and the specific type is 0. Any
		// other enterprise gives generic type 6 with trapIndex as the specific type. For example,
		// index 3 gives generic 3 on the snmp OID and generic 6, specific 3 elsewhere.
		if (OIDequalsSnmp(temp))
		{
			if (trapIndex < 0 || trapIndex > 6)
			{
				throw new AgentSnmpException ("Generic Trap Index should be between 0-6");
			}//end of if ()
			this.genericType = trapIndex;
			this.specificType = 0;
		}//end of if(OIDequals)
		else
		{
		this.genericType = 6;
		this.specificType = trapIndex;
		}//end of else
		if (trapVector != null)
		{
			// Only the first element is type-checked. Later elements of another type come back as
			// null from getElementAt.
			if (trapVector.size() > 0 &&(! (trapVector.elementAt(0) instanceof NativeSnmpVar)))
			{
				throw new AgentSnmpException ("Vector Element should be NativeSnmpVar Instance ");
			}//end of if
		}//end of if ()
	}//end of NativeSnmpTrap (String,int,long,Vector)

	public String enterprise = null;
	public int specificType = 0;
	public int genericType = 0;
	public Vector trapVector = null;
	public long timeTicks = 0;

	private boolean OIDequalsSnmp (int [] oid)
	{
		int [] snmpOid = {1,3,6,1,2,1,11};
		// The match must be exact, so a longer OID under this prefix counts as
		// enterprise-specific.
		if (snmpOid.length != oid.length)
		{
			return false;
		}
		for (int i=0;i<oid.length;i++)
		{
			if (oid[i] != snmpOid[i])
			{
				return false;
			}
		}
		return true;
	}//end of OIDequalsSnmp ()

	public String getEnterprise ()
	{
		return enterprise;
	}//end of getEnterprise()

	public void getTrapIndex (int specific,int generic)
	{
		// Java passes ints by value, so the caller's variables do not change. Callers read
		// specificType and genericType directly.
		specific = specificType;
		generic = genericType;
	}//end of getTrapIndex()

	public long timeTicks ()
	{
		return timeTicks;
	}//end of timeTicks()

	public int varBindSize ()
	{
		if (trapVector == null)
		{
			return 0;
		}
		snmpLog.info ("trapVector Size = "+trapVector.size());
		return trapVector.size();
	}//end of varBindSize ()

	public NativeSnmpVar getElementAt (int index)
	{
		if (trapVector == null)
		{
			return null;
		}
		NativeSnmpVar nVar = null;
		try
		{
			// An index out of range or an element that is not a NativeSnmpVar yields null rather
			// than an exception.
			nVar = (NativeSnmpVar)trapVector.elementAt(index);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			nVar = null;
		}//end of catch
		catch (ClassCastException e)
		{
			nVar = null;
		}//end of catch
		return nVar;
	}//end of getElementAt (int)
	
	private Log snmpLog = null;

  /**
   * Creates the Logger instance to log messages
   */
  private void createLogger ()
  {
    try
    {
      snmpLog = LogFactory.getInstance ("SNMP");
    }//end of try()
    catch (Exception e)
    {
    	e.printStackTrace ();
    }//end of catch()
  }//end of createLogger ()
	
  
	
}//end of class NativeSnmpTrap
