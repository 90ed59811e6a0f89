/*
 * Holds one module entry: a name, an exception flag, an access value, a description and optional
 * read and write syntaxes. Everything except the description, which goes to the second stream, is
 * written to the main stream.
 */
package com.adventnet.snmp.mibs.mibparser;

public class ModuleGroup
{
	int access;
	public boolean isException=false;

	public void setMinAccess(int access)
	{
		this.access=access;
	}

	public int getMinAccess()
	{
		return access;
	}

	String name;

	public void setName(String name)
	{
		this.name=name;
	}

	public String getName()
	{
		return name;
	}

	BaseSyntax wSyntax,syntax;

	public void setWriteSyntax(BaseSyntax syntax)
	{
		this.wSyntax=syntax;
	}

	public BaseSyntax getWriteSyntax()
	{
		return wSyntax;
	}

	public void setSyntax(BaseSyntax syntax)
	{
		this.syntax=syntax;
	}

	public BaseSyntax getSyntax()
	{
		return syntax;
	}

	String desc;

	public void setDescription(String desc)
	{
		this.desc=desc;
	}

	public String getDescription()
	{
		return desc;
	}

	public void writeElements(java.io.DataOutputStream outp,java.io.DataOutputStream descOutp) throws java.io.IOException
	{
		outp.writeUTF(getName());
		outp.writeBoolean(isException);
		descOutp.writeUTF(desc);
		outp.writeInt(access);

		// Each syntax is preceded by a presence flag, false when it is null, so a reader knows
		// whether a type record follows.
		if(syntax == null)
			outp.writeBoolean(false);
		else
		{
			outp.writeBoolean(true);
			SyntaxTextualConvention.writeType(syntax,outp,descOutp);
		}
		if(wSyntax == null)
			outp.writeBoolean(false);
		else
		{
			outp.writeBoolean(true);
			SyntaxTextualConvention.writeType(wSyntax,outp,descOutp);
		}
	}
}
