package com.adventnet.snmp.beans;

/**
 * Thrown by the beans when the data given for a request is not usable: an OID that is missing,
 * not in the loaded MIBs or not a leaf, or a value that cannot be made into the OID's syntax.
 */
public class DataException extends Exception
{
	public DataException()
	{
		super();
	}

	/**
	 * message is the text that getMessage returns to whoever catches this.
	 */
	public DataException(String message)
	{
		super(message);
	}
}
