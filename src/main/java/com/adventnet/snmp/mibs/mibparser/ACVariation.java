/*
 * Holds one variation's name, description, access, read and write syntaxes, creation object names
 * and default value, and writes them in a fixed order; only the description goes to the second
 * stream.
 */
package com.adventnet.snmp.mibs.mibparser;

public class ACVariation
{
	String name;
	String description;

	/**
	 * -1 means access was never set, and writeElements then emits only a false flag for it.
	 */
	public int access=-1;
	public BaseSyntax syntax;
	public BaseSyntax writeSyntax;
	public java.util.Vector creationObjects;
	/**
	 * Starts as the shared empty NullString, so writeUTF of defVal has a value even when setDefVal
	 * is never called.
	 */
	public String defVal=BaseSyntax.NullString;

	public void setName(String name)
	{
		this.name=name;
	}

	public String getName()
	{
		return name;
	}

	public void setSyntax(BaseSyntax s)
	{
		syntax=s;
	}

	public BaseSyntax getSyntax()
	{
		return syntax;
	}

	public void setWriteSyntax(BaseSyntax s)
	{
		writeSyntax=s;
	}

	public BaseSyntax getWriteSyntax()
	{
		return writeSyntax;
	}

	public void setAccess(int access)
	{
		this.access=access;
	}

	public void setCreationObjects(java.util.Vector creationObjects)
	{
		this.creationObjects=creationObjects;
	}

	public java.util.Vector getCreationObjects()
	{
		return creationObjects;
	}

	public void setDefVal(String val)
	{
		defVal=val;
	}

	public void setDescription(String d)
	{
		description=d;
	}

	public String getDescription()
	{
		return description;
	}

	public void writeElements(java.io.DataOutputStream outp,java.io.DataOutputStream descOutp) throws java.io.IOException
	{
		outp.writeUTF(name);
		descOutp.writeUTF(description);

		boolean hasAccess=(access != -1);
		boolean hasSyntax=(syntax != null);
		boolean hasWriteSyntax=(writeSyntax != null);

		outp.writeBoolean(hasAccess);
		if(hasAccess)
			outp.writeInt(access);

		outp.writeBoolean(hasSyntax);
		if(hasSyntax)
		{
			SyntaxTextualConvention.writeType(syntax,outp,descOutp);
		}

		outp.writeBoolean(hasWriteSyntax);
		if(hasWriteSyntax)
		{
			SyntaxTextualConvention.writeType(writeSyntax,outp,descOutp);
		}

		// A null creationObjects list is written as a count of 0, the same bytes as an empty list,
		// so a reader cannot tell the two apart.
		if(creationObjects != null)
		{
			outp.writeInt(creationObjects.size());
			for(java.util.Enumeration e=creationObjects.elements();e.hasMoreElements();)
				outp.writeUTF((String)e.nextElement());
		}
		else
			outp.writeInt(0);

		outp.writeUTF(defVal);
	}
}
