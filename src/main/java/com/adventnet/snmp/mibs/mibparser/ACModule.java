/*
 * Holds a supported module name, a list of included group name strings and an optional list of
 * ACVariation objects, and writes them in that order to a pair of data streams.
 */
package com.adventnet.snmp.mibs.mibparser;

public class ACModule
{
	String supports;
	public java.util.Vector groups;
	java.util.Vector variation;

	public void setIncludes(java.util.Vector groups)
	{
		this.groups=groups;
	}

	public java.util.Vector getIncludes()
	{
		return groups;
	}

	public void setVariation(java.util.Vector variation)
	{
		this.variation=variation;
	}

	public java.util.Vector getVariation()
	{
		return variation;
	}

	public void setSupports(String supports)
	{
		this.supports=supports;
	}

	public String getSupports()
	{
		return supports;
	}

	public void writeElements(java.io.DataOutputStream outp,java.io.DataOutputStream descOutp) throws java.io.IOException
	{
		outp.writeUTF(getSupports());

		outp.writeInt(groups.size());
		for(java.util.Enumeration e=groups.elements();e.hasMoreElements();)
		{
			outp.writeUTF((String)e.nextElement());
		}

		// A boolean flag comes before the variation list so a reader can tell an absent list
		// (null) from an empty one; groups has no such flag, so it must be set before writing.
		boolean isVari=(variation != null);
		outp.writeBoolean(isVari);
		if(isVari)
		{
			int size=variation.size();
			outp.writeInt(size);
			for(int i=0;i<size;i++)
			{
				((ACVariation)variation.elementAt(i)).writeElements(outp,descOutp);
			}
		}
	}
}
