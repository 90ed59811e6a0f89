/*
 * Holds a module name, a list of group name strings and a list of ModuleGroup objects, and writes
 * the name, then the counted names, then the counted groups, with group descriptions going to the
 * second stream.
 */
package com.adventnet.snmp.mibs.mibparser;

public class MCModule
{
	String name;
	public void setName(String name){this.name=name;}
	public String getName(){return name;}
	java.util.Vector groups=new java.util.Vector();
	java.util.Vector groupList;

	public void setGroups(java.util.Vector groups)
	{
		this.groups=groups;
	}

	public java.util.Vector getGroups()
	{
		return groups;
	}

	public void setGroupList(java.util.Vector groupList)
	{
		this.groupList=groupList;
	}

	public java.util.Vector getGroupList()
	{
		return groupList;
	}

	public void writeElements(java.io.DataOutputStream outp,java.io.DataOutputStream descOutp) throws java.io.IOException
	{
		outp.writeUTF(getName());
		outp.writeInt(groups.size());
		for(java.util.Enumeration e=groups.elements();e.hasMoreElements();)
		{
			outp.writeUTF((String)e.nextElement());
		}

		// groupList starts null, unlike groups, so setGroupList must be called before
		// writeElements.
		outp.writeInt(groupList.size());
		for(java.util.Enumeration e=groupList.elements();e.hasMoreElements();)
		{
			((ModuleGroup)e.nextElement()).writeElements(outp,descOutp);
		}

	}
}
