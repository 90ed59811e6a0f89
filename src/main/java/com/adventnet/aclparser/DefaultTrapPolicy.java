/*
 * Holds one trap entry from the ACL file: a community, manager hosts resolved to addresses, a trap
 * index and an enterprise OID. The parser fills it through the setters, and setManagers resolves
 * the hosts immediately. checkPolicy tests a trap's index and enterprise OID against the stored
 * pair.
 */
package com.adventnet.aclparser;

import com.adventnet.snmp.snmp2.agent.TrapPolicy;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

public class DefaultTrapPolicy implements TrapPolicy
{
	Vector managers ;

	public void setManagers( Vector managers)
	{
		this.managers = managers;
		getInetAddresses();
	}
	private void printManagers() 
	{
		String s = null;
		int i = 0;
		if (managers == null)
		{
			System.out.println(" Managers are null ");
			return;
		}
		for (i = 0; i < managers.size(); i++)
		{
			s = (String) managers.elementAt(i);
			System.out.println(" Managers is " + s);
		}	
	}
	private Vector managersInet = new Vector();
	/**
	 * Resolves hosts the same way as DefaultAccessPolicy: unresolvable hosts are skipped with a
	 * message, and a null or empty list leaves the previous managersInet in place.
	 */
	void getInetAddresses()
	{
		String s = null;
		InetAddress ia = null;

		if (managers != null && managers.size() > 0)
		{
			Enumeration e;

			managersInet = new Vector();
			for (e = managers.elements(); e.hasMoreElements();)
			{
				s = (String) e.nextElement();
				try
				{
					ia = InetAddress.getByName(s);
				} catch (UnknownHostException uhe)
				{
			    		System.err.println("Host Name : " + s + " not found.\nPlease re enter...");
			    		continue;				
				}
				managersInet.addElement(ia);
			}
		}
		return;
	}

	public Vector getManagers()
	{
		return managersInet;
	}
	String community = null;
	public void setCommunity(String community)
	{
		this.community=community;
	}
	public String getCommunity()
	{
		return community;
	}

	String enterpriseOID = null;
	/**
	 * Matches only when the index is equal and both OIDs are non-null and equal. For example, a
	 * stored index 3 with OID o accepts (3, o) but rejects (4, o) and (3, null).
	 */
	public boolean checkPolicy( int trapindex, String enterpriseOID) 
	{
		 if ( this.trapIndex != trapindex )
		 {
		 	return false;
		 }
		 else
		 {
			if ( this.enterpriseOID != null && enterpriseOID != null)
			return this.enterpriseOID.equals(enterpriseOID);
		 }
		return false;
	}
	int trapIndex ;
	public void setTrapIndex(int index)
	{
	 	this.trapIndex = index; 
	}
	public int getTrapIndex()
	{
		return this.trapIndex;
	}
	String enterpiseOID = null;
	/**
	 * Writes both enterpiseOID and enterpriseOID; checkPolicy compares the second, while
	 * getEnterpriseOID returns the first.
	 */
	public void setEnterpriseOID( String oid) 
	{
		this.enterpiseOID = oid;
		this.enterpriseOID = oid;
	}
	public String getEnterpriseOID() 
	{
		return this.enterpiseOID;
	}
}
