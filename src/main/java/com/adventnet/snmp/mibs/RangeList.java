package com.adventnet.snmp.mibs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * This class keeps all the ranges and enumerated information related to
 * a <code>LeafSyntax</code>. Avoid the creation of this object directly,
 * instead get it by calling {@link LeafSyntax#getRange } method,
 * which return null if no range or enums are available.
 */
class RangeList implements Cloneable, Serializable
{
	long[] values;
	String[] labels;
	long[] max;
	long[] min;
	/**
	 * For each range entry, true means min..max; false means a single fixed size held in max only.
	 */
	boolean[] rangetype;
	boolean preDefinedRange = false;
	boolean addSizeTag = true;

	/**
	 * Next free slot in the enum arrays; adds beyond the size given to the constructor throw
	 * ArrayIndexOutOfBoundsException.
	 */
	int labelcount;
	int rangecount;

	boolean isRanged;

	/**
	 * Creates a new instance of RangeList
	 */
	public RangeList(int size, boolean enumerated)
	{
		this.isRanged = !enumerated;
		if (this.isRanged)
		{
			this.max = new long[size];
			this.min = new long[size];
			this.rangetype = new boolean[size];
		}
		else
		{
			this.values = new long[size];
			this.labels = new String[size];
		}
	}

	/**
	 * Returns true if this list holds enumerations.
	 * @return true if enumerated.
	 */
	public boolean isEnumerated()
	{
		if(this.isRanged)
			return false;
		return true;
	}

	/**
	 * Returns true if this list holds ranges.
	 * @return true if ranged.
	 */
	public boolean isRanged()
	{
		return this.isRanged;
	}

	/**
	 * Adds an enumeration automatically. But the number of <code>label<code>
	 * and its corresponding equivalent values must be added to the
	 * used size.
	 */
	public void addEnum(String label, long value)
	{
		this.labels[this.labelcount] = label;
		this.values[labelcount] = value;
		labelcount++;
	}

	/**
	 * Adds a range automatically. But the number of <code>label<code>
	 * and its corresponding equivalent values must be added to the
	 * used size.
	 */
	public void addRange(long max,long min)
	{
		this.max[rangecount]= max;
		this.min[rangecount]= min;
		this.rangetype[rangecount] = true;
		rangecount++;
	}

	/**
	 * Adds a range automatically. But the number of <code>label<code>
	 * and its corresponding equivalent values must be added to the
	 * used size.
	 */
	public void addRange(long size)
	{
		// Forces ranged mode, but max must already be allocated, so this fails on a list built as
		// enumerated.
		this.isRanged = true;
		this.max[rangecount] = size;
		this.rangetype[rangecount] = false;
		rangecount++;
	}

	/**
	 * Returns the label corresponding to the value. This is valid
	 * only for <code>RangeList</code> of type Enumeration.
	 * @returns Enumeration label if present else null.
	 */
	public String getLabel(long value)
	{
		if (isEnumerated())
		{
			for (int i = 0 ; i < this.labelcount;i++)
			{
				if (this.values[i] == value)
				{
					return this.labels[i];
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Checks a BITS value given as a string of '0' and '1', most significant bit first: each
	 * bit set must be one of the enumerated bit numbers.
	 */
	public boolean getRange(String bits)
	{
		for (int i = 0; i < bits.length(); i++)
		{
			if (bits.charAt(i) == '1' && getLabel(i) == null)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the integer value corresponding to the label. This is valid
	 * only for <code>RangeList</code> of type Enumeration.
	 * @returns Enumeration integer value if present else -1.
	 */
	public int getEnumInt(String label)
	{
		if (isEnumerated())
		{
			for (int i = 0 ; i < this.labelcount;i++)
			{
				if ((this.labels[i]).equals( label))
				{
					return (int) this.values[i];
				}
			}
			// -1 also signals a missing label, so an enum whose value is -1 cannot be told apart.
			return -1;
		}
		return -1;
	}

	/**
	 * Check if the given value meets the restrictions set in
	 * the syntax else returns false.
	 */
	public boolean isValid( long value)
	{
		if (isEnumerated())
		{
			for (int i = 0 ; i < this.labelcount;i++)
			{
				if (this.values[i] == value)
				{
					return true;
				}
			}
			return false;
		}
		else if ( isRanged())
		{
			for (int i = 0;i < this.rangecount;i++)
			{
				if( this.rangetype[i]) // ranged
				{
					if (value <= this.max[i] && value >= this.min[i])
						return true;
				}
				else
				{
					if (value == this.max[i])
						return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Check if the given value meets the restrictions set in
	 * the syntax else returns false.
	 */
	public boolean isValid( String value)
	{
		if (isEnumerated())
		{
			if (getEnumInt( value) != -1)
				return true;
			else
				return false;
		}
		else
		{
			// For ranges a string is checked by its length, so SIZE(4..8) accepts "abcd".
			return isValid( value.length());
		}
	}

	public String toString()
	{
		StringBuffer returnstring = new StringBuffer();

		if (isRanged())
		{
			// Output looks like " ( SIZE ( 1 .. 10 | 20 ) ) " or, for enums, " { up ( 1 ) , down (
			// 2 ) } ".
			if( this.addSizeTag )
				returnstring.append(" ( SIZE ( ");
			else
				returnstring.append(" ( ");

			for (int i = 0; i<rangecount ; i++)
			{
				if( this.rangetype[i])
					returnstring.append( this.min[i]+"" + " .. " + this.max[i] +" ");
				else
					returnstring.append( this.max[i] + " " );

				if (i + 1 < rangecount)
				{
					returnstring.append("| ");
				}
			}

			if( this.addSizeTag )
				returnstring.append(" ) ) ");
			else
				returnstring.append(" ) ");
		}
		else if (isEnumerated())
		{
			returnstring.append(" { ");
			for(int i = 0;i < labelcount; i++)
			{
				returnstring.append(this.labels[i] + " ( " + this.values[i] + " ) ");
				if (i+1 < labelcount)
				{
					returnstring.append(", ");
				}
			}
			returnstring.append("} ");
		}
		else
		{
			return "";
		}
		return returnstring.toString();
	}

	/**
	 * Replaces the arrays with new ones of the given size, keeping the existing entries and
	 * counts. enumerated == true reallocates the enum arrays, otherwise the range arrays.
	 */
	public void expandSize(int newsize,boolean enumerated)
	{
		if (enumerated == true)
		{
			long newVal[] = new long[newsize];
			String newName[] = new String[newsize];
			if (this.values != null)
			{
				System.arraycopy(this.values, 0, newVal, 0, this.labelcount);
				System.arraycopy(this.labels, 0, newName, 0, this.labelcount);
			}
			this.values = newVal;
			this.labels = newName;
		}
		else
		{
			long newmax[] = new long[newsize];
			long newmin[] = new long[newsize];
			boolean newrangetype[] = new boolean[newsize];
			if (this.max != null)
			{
				System.arraycopy(this.max, 0, newmax, 0, this.rangecount);
				System.arraycopy(this.min, 0, newmin, 0, this.rangecount);
				System.arraycopy(this.rangetype, 0, newrangetype, 0, this.rangecount);
			}
			this.max = newmax;
			this.min = newmin;
			this.rangetype = newrangetype;
		}
	}

	static RangeList getInstance(DataInputStream dis) throws IOException
	{
		return getInstance(dis, null);
	}

	/**
	 * Stream order: predefined flag, ranged flag, enumerated flag, count, then per entry either
	 * label and value, or type, max, min. The rlist argument is ignored.
	 */
	public static RangeList getInstance(DataInputStream dis, RangeList rlist)throws IOException
	{
		RangeList retlist = null;
		boolean predefinedrange = dis.readBoolean();
		boolean isranged = dis.readBoolean();
		boolean isenumerated = dis.readBoolean();
		int size = dis.readInt();
		retlist = new RangeList(size, isenumerated);
		retlist.preDefinedRange = predefinedrange;
		if (isenumerated)
		{
			for(int i = 0; i < size; i++)
			{
				String label = dis.readUTF();
				long lvalue = dis.readLong();
				retlist.addEnum(label, lvalue);
			}
			return retlist;
		}
		else if (isranged)
		{
			for (int i = 0; i < size; i++)
			{
				boolean rangetype = dis.readBoolean();
				long max = dis.readLong();
				long min = dis.readLong();
				if (rangetype)
				{
					retlist.addRange(max, min);
				}
				else
				{
					retlist.addRange(max);
				}
			}
			return retlist;
		}
		return retlist;
	}

	/**
	 * @hide
	 */
	public static RangeList getInstance(com.adventnet.snmp.mibs.mibparser.RangeList rng, RangeList rlist)
	{
		RangeList retlist = rlist;
		boolean isranged = rng.isRanged();
		boolean isenumerated = rng.isEnumerated();
		// When the parsed list is neither kind, the given rlist is returned unchanged.
		if( isenumerated )
		{
			int size = rng.labelcount;
			retlist = new RangeList(size, isenumerated);
			retlist.preDefinedRange = rng.preDefinedRange;
			for (int i = 0; i < rng.labelcount; i++)
			{
				String label = rng.labels[i];
				long lvalue = rng.values[i];
				retlist.addEnum(label, lvalue);
			}
		}
		else if( isranged )
		{
			int size = rng.rangecount;
			retlist = new RangeList(size, isenumerated);
			retlist.preDefinedRange = rng.preDefinedRange;
			for (int i = 0; i < size; i++)
			{
				boolean rangetype = rng.rangetype[i];
				long max = rng.max[i];
				long min = rng.min[i];
				if (rangetype)
				{
					retlist.addRange(max, min);
				}
				else
				{
					retlist.addRange(max);
				}
			}
		}
		return retlist;
	}

	/**
	 * @hide
	 */
	protected Object clone() throws CloneNotSupportedException
	{
		// Arrays are cloned so that changing a copy's range, as MibTC.updateSyntax does, leaves
		// the original untouched.
		RangeList lst = (RangeList)super.clone();
		if( this.values != null )
			lst.values = this.values.clone();
		if( this.labels != null )
			lst.labels = this.labels.clone();
		if( this.max != null )
			lst.max = this.max.clone();
		if( this.min != null )
			lst.min = this.min.clone();
		if( this.rangetype != null )
			lst.rangetype = this.rangetype.clone();
		return lst;
	}

	/**
	 * Gets the labels
	 */
	public String[] getEnumlabels()
	{
		// Returns the full array, so slots past labelcount come back null.
		if(isEnumerated())
			return this.labels.clone();
		return null;
	}

	/**
	 * Gets the Integer Values for their Enums
	 */
	public int[] getEnumint()
	{
		if(isEnumerated())
		{
			// Values are narrowed to int, so values outside the int range wrap.
			int[] intArray = new int[this.values.length];
			for(int i = 0;i < this.values.length;i++)
				intArray[i] = (int)this.values[i];
			return intArray;
		}
		return null;
	}
}
