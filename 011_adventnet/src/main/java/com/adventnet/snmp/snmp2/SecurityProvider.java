package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class helps to access the SecurityTable for
 * each security model. It keeps the registered class
 * names and the created tables per model.
 */

public class SecurityProvider
{
	/**
	 * Maps each Integer model number to its "table##entry" class-name string.
	 */
	Hashtable providerTable = new Hashtable ();

	/**
	 * Maps each model number to the one table instance created for it.
	 */
	Hashtable modelTable = new Hashtable ();

	/**
	 * StringTokenizer treats this as a set of characters, so any single '#' splits a name. An
	 * empty class name leaves one token, and getClassNames then throws NoSuchElementException.
	 */
	private static final String DELIMIT = new String ("##");
	public static final int TABLE_CLASS = 0;
	public static final int ENTRY_CLASS = 1;

	SecurityProvider()
	{}

	// Construct the className for the scheme class
	// and the name of the actual SchemeTableEntry class name
	private String constructClassNames(String tableClass , String entryClass)
	{
		// Example: "a.T" and "a.E" give "a.T##a.E".
		String retVal = new String (tableClass + DELIMIT + entryClass);

		return retVal;
	}

	/**
	 * Call this method when a new Security model
	 * is registered and its security model Table
	 * needs to be associated
	 * @param	model the model number
	 * @return 	An instance of the SecurityModelTable is returned
	 */
	public Object createTable(int model) throws SnmpException
	{
		Integer mod = getInteger(model);
		// Only one table per model; a second call fails until unRegisterSecurityModel clears it.
		if (modelTable.get(mod)!=null)
		throw new SnmpException(SnmpUtils.getString("Security Model Table Object already created"));
		try
		{
			// get the className for the table
			String retCl[] = getClassNames(model);
			if(retCl == null)
			throw new SnmpException(SnmpUtils.getString("Security Model with model number ")+" "+model+" "+SnmpUtils.getString(" has not at all registered"));
			Object retVal = Class.forName(retCl[TABLE_CLASS]).newInstance();
			// Stored only after instantiation succeeds, so a failed attempt can be retried.
			modelTable.put(mod , retVal);
			return retVal;
		}
		catch(ClassNotFoundException e)
		{
		 	throw new SnmpException(SnmpUtils.getString("could not create the table ")+" "+e);
		}
		catch(InstantiationException e)
		{
			throw new SnmpException(SnmpUtils.getString("could not create the table ")+" "+e);
		}
		catch(IllegalAccessException e)
		{
			throw new SnmpException(SnmpUtils.getString("could not create the table ")+" "+e);
		}

	}

	/**
	 * Returns null for an unregistered model. Otherwise index TABLE_CLASS holds the table class
	 * and ENTRY_CLASS the entry class.
	 */
	public String[] getClassNames(int mod)
	{
		String retVal[] = new String[2];
		Integer imod = getInteger(mod);
		String className = (String)providerTable.get(imod);
		if(className == null) // this model not at all registered
			return null;
		StringTokenizer st = new StringTokenizer(className , DELIMIT);
		retVal[0] = st.nextToken();
		retVal[1] = st.nextToken();
		return retVal;
	}

	private Integer getInteger(int i)
	{
		return new Integer(i);
	}

	/**
	 * This method is used to get the Security Model Table
	 * associated with a particular Security Model.
	 * @param mod the Security Model number
	 */
	public Object getTable(int mod)
	{
		return modelTable.get(getInteger(mod));
	}

	/**
	 * Checks whether the security model is supported or not
	 * by checking for the registration status
	 */

	public boolean isSupportedSecurityModel(int model)
	{
		if(providerTable.get(getInteger(model)) == null)
			return false;
		return true;
	}

	/**
	 * used for registering the security model and the class names of
	 * SecurityModelTable and SecurityModelTableEntry class
	 */
	public boolean registerSecurityModel(int model ,String tableClassName , String entryClassName)
	{
		Integer key = getInteger(model);
		String value = constructClassNames(tableClassName , entryClassName);
		// The first registration wins. A repeat returns false and keeps the old names until the
		// model is unregistered.
		if(providerTable.get(key) == null)
		{
			providerTable.put(key, value);
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * used to unregister the security model
	 */
	public boolean unRegisterSecurityModel(int model)
	{
		Integer key = getInteger(model);
		if((String)providerTable.remove(key) == null)
		{
			// no model registered with that key
			return false;
		}
		// Also drops the created table, so the model can be registered and created afresh.
		modelTable.remove(key);
		return true;
	}
}
