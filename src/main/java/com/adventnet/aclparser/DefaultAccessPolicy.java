/*
 * Holds one access entry from the ACL file (community strings, manager hosts and a read-only flag)
 * and decides whether an SNMP request passes it. The parser calls the setters, and setManagers
 * resolves each host at once into managersInet, which authenticate compares with the sender
 * address of the request. authenticate checks the sender, then the SET restriction for read
 * policies, then the community string, and rejects at the first check that fails.
 */
package com.adventnet.aclparser;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.agent.AccessPolicy;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

public class DefaultAccessPolicy implements AccessPolicy 
{
	/**
	 * When null, authenticate accepts any community string.
	 */
	Vector communities = null;
	Vector managers ;

	// Methods to set the information from ACL File...
	public void setCommunities( Vector communities)
	{
		this.communities = communities;
	}
	public void setManagers( Vector managers)
	{
		this.managers = managers;
		// Resolution happens here, once; changing the vector afterwards does not update
		// managersInet.
		getInetAddresses();
	}
	
	Vector managersInet = new Vector();
	public Vector getManagers()
	{
		return managersInet;
	}
	/**
	 * Resolves each name or address with InetAddress.getByName, which may block on DNS lookups;
	 * unknown hosts are reported and skipped. With a null or empty list, managersInet keeps its
	 * previous contents.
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
	boolean readPolicy = false;

	 public void setReadPolicy(boolean b)
	{
		this.readPolicy = b;
	}
	// Methods to check a Pdu with the Policy ...
	void printManagers()
	{
		InetAddress ia = null;
		int i = 0;
		if (managers == null)
			return;
		for (i = 0; i < managersInet.size(); i++)
		{
			ia = (InetAddress) (managersInet.elementAt(i));
			System.out.println(" Manager #: " + i + " " + ia.toString());	
		}	
	}
	void printCommunities()
	{
		int i = 0;
		String s;

		if (communities == null)
		{
			System.out.println(" Communities are null");
			return;
		}
		for (i = 0; i < communities.size(); i++)
		{
			s = (String) (communities.elementAt(i));
			System.out.println(" Community  #: " + i + " " + s);	
		}	
	}
	public boolean authenticate( SnmpPDU req )
	{
		String s;
		Enumeration e;
		InetAddress ia = null;
		boolean status = false;

		if (req == null)
		{
			return false;
		}
		// No listed managers means any sender address is accepted.
		if( managers != null && managers.size() > 0)
		{
			status = false;
			// If every listed host failed to resolve, managersInet is empty, so the loop never
			// matches and every request is rejected.
			for (e = managersInet.elements(); e.hasMoreElements();)
			{
				ia = (InetAddress)e.nextElement();	
				if( req.getAddress().equals( ia))
				{
					status = true;
					break;
				}
			}
			if( status == false)
				return status;	// sender is not one of the listed managers
		}
		// a read policy never permits a SET request
		if (isReadPolicy() && req.getCommand() == SnmpAPI.SET_REQ_MSG)
		{
			return false;
		}
		// Example: with communities [public, private], a request with community private is
		// accepted and one with an unlisted string is rejected; String.equals makes the match
		// exact and case-sensitive.
		if (communities != null)
		{
			status = false;
			for (e = communities.elements(); e.hasMoreElements();)
			{
				s = (String) e.nextElement();	
				if( s.equals( req.getCommunity()))
				{
					status = true;
					break;
				}
			}
			if( status == false)
				return false;	
		}
		return true;
	}
	public boolean isReadPolicy()
	{
		return readPolicy;
	}
}
