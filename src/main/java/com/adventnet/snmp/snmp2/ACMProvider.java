package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.util.Hashtable;

/** This class acts as a provider for the Access Control Model.
The applications requiring the ACM uses this class as the main interface.
The Access Control Model can be registered, unregistered, created 
and even scanned for active instances using this class.
This is an internal class, meant only for SNMP use, but can be used for
extending the SNMP API.
*/


public class ACMProvider {

	/* This table maintains the association of a SecurityModel
	object with its corresponding Class.
	It is not visible outside this class, and only if need be, has
	to be queried for registered and usable ACMs
	*/
	Hashtable providerTable;

	/* This table maintains the security model objects that can be used
	by the entity.
	They can be retrieved using the getAccessControlModel() method.
	*/
	Hashtable ACMTable;

	ACMProvider()
	{
		providerTable = new Hashtable();
		ACMTable = new Hashtable();
	}

	/**
	Retrieves an object of type AccessControlModel for a certain access control model identified by its accessControlModelID.
	@param accessControlModelID The Access Control Model to be retrieved
	@returns The AccessControlModel object corresponding to the accessControlModelID. null if
	the AccessControlModel has not been registered.
	*/
	public Object getAccessControlModel(int accessControlModelID)
	{
		// This returns null for a model that is registered but has not yet been built by
		// initACM().
		return ACMTable.get(getInteger(accessControlModelID));
	}

	/**
	Retrieves the class name for a certain access control model identified by its accessControlModelID.
	@param accessControlModelID The access control model model to be retrieved
	@returns The class name of the access control model corresponding to the accessControlModelID. null if
	the AccessControlModel has not been registered.
	*/
	public String getClassName(int accessControlModelID)
	{
		return (String) providerTable.get(getInteger(accessControlModelID));
	}

	private Integer getInteger(int i)
	{
		return (new Integer(i));
	}

	public Object initACM(int securityModel) throws SnmpException
	{
		// Each ID is instantiated at most once. A second call throws rather than returning the
		// existing object, so callers should check getAccessControlModel() first.
		if (ACMTable.get(getInteger(securityModel)) == null)
		{
			// get the class name
			String className = getClassName(securityModel);
			try
			{
				// The registered class needs an accessible no-argument constructor, because
				// newInstance() builds it with no arguments.
				Object sm = (Object) Class.forName(className).newInstance();
				ACMTable.put(getInteger(securityModel), sm);
				return sm;
			}
			catch (ClassNotFoundException e)
			{
				throw new SnmpException(SnmpUtils.getString("could not create the ACM ") + " " + e);
			}
			catch (InstantiationException e)
			{
				throw new SnmpException(SnmpUtils.getString("could not create the ACM ") + " " + e);
			}
			catch (IllegalAccessException e)
			{
				throw new SnmpException(SnmpUtils.getString("could not create the ACM ") + " " + e);
			}
		}
		else
		{
			throw new SnmpException(SnmpUtils.getString("Security Model Table Object already created"));
		}
	}

	public boolean isSupportedAccessControlModel(int accessControlModel)
	{
		// Supported means registered, not necessarily instantiated.
		if ((providerTable.get(getInteger(accessControlModel))) == null)
		{
			return false;
		}
		else
			return true;
	}

	/**
	Registers a new access control model to be used by the application for SNMP PDUs.
	@param accessControlModelID The identifier that should be used to idntify such a structure.
	@param className The fully qualified classname that should be used to instantiate such a structure.
	@returns <i>true</i> if the access control model was successfully registered
	<i>false</i>  if the access control model is already present
	*/
	public boolean registerAccessControlModel(int accessControlModelID, String className)
	{
		Integer ID = getInteger(accessControlModelID);

		// An ID that is already registered keeps its first class name, and false is returned. To
		// replace it, unregister first.
		if ((String) providerTable.get(ID) == null)
		{
			providerTable.put(ID, className);
			return true;
		}
		else
			return false;
	}

	/**
	unRegisters a access control model from the list of supported access control model so that
	applications cannot use that access control model for SNMP PDU.
	@param accessControlModelID The identifier with which the access control model was registered
	@returns <i>true</i> if the access control model was successfully unregistered
	<i>false</i>  if the access control model was not found
	*/
	public boolean unRegisterAccessControlModel(int accessControlModelID)
	{
		Integer ID = getInteger(accessControlModelID);

		String mprecMod = (String)providerTable.remove(ID);
		if (mprecMod == null)
			return false;

		// Any instance built by initACM() is dropped as well, so re-registering the ID and calling
		// initACM() again builds a fresh object.
		ACMTable.remove(ID);
		return true;
	}
}
