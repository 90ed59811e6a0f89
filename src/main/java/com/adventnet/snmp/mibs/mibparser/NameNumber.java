/*
 * Pairs a name with a long number; setNumber accepts only an int, so larger values can be set only
 * through the constructor.
 */
package com.adventnet.snmp.mibs.mibparser;

class NameNumber
{
	String name;
	long number;

	public NameNumber(String name,long number)
	{
		this.name=name;
		this.number=number;
	}

	public NameNumber()
	{}

	public void setName(String name)
	{
		this.name=name;
	}

	public void setNumber(int number)
	{
		this.number=number;
	}

	public String getName()
	{
		return name;
	}

	public long getNumber()
	{
		return number;
	}
}
