/*
 * Stores an SNMP Counter64 as two longs holding the low and high 32-bit words, and converts it to
 * BigInteger, bytes, hex text or ASN.1 encoding. counter64Diff and diff subtract another counter,
 * treating a smaller current value as a wrap past the maximum.
 */
package com.adventnet.snmp.snmp2;

import java.math.BigInteger;

public class SnmpCounter64 extends SnmpVar{

	// value[0] holds the low word, value[1] the high word
	long[] value = new long[2];
	byte[] byteValue;

	SnmpCounter64(long initVar) {
		this.value[0] = initVar;
		if (initVar < 0) {
			this.value[1] = 1;
		} else {
			this.value[1] = 0;
		}
		Type = SnmpAPI.COUNTER64;
	}

	public SnmpCounter64(BigInteger initVar) {
		if (initVar != null) {
			// Splits the value at bit 32, e.g. 0x100000005 gives high word 1 and low word 5.
			BigInteger temp = initVar.shiftRight(32);
			this.value[1] = temp.longValue();
			BigInteger fill = new BigInteger("FFFFFFFF", 16);
			temp = initVar.and(fill);
			this.value[0] = temp.longValue();
		}
		Type = SnmpAPI.COUNTER64;
	}

	public SnmpCounter64(long[] initVar) {
		if (initVar != null) {
			this.value[0] = initVar[0];
			this.value[1] = initVar[1];
		}
		Type = SnmpAPI.COUNTER64;
	}

	public long[] counter64Diff(SnmpCounter64 var) {
		long[] results = new long[2];

		BigInteger max = new BigInteger("FFFFFFFFFFFFFFFF", 16);
		BigInteger min = new BigInteger("0000000000000000", 16);
		BigInteger zero = new BigInteger("0");
		BigInteger carry = new BigInteger("1");

		// Both operands are rebuilt as (high << 32) | low, so words within 32 bits give a
		// non-negative value.
		BigInteger temp = this.getValue(this);
		BigInteger tempVar = this.getValue(var);
		int tempSign = temp.compareTo(zero);
		int tempVarSign = tempVar.compareTo(zero);
		if ((tempSign >= 0) && (tempVarSign >= 0)) {
			BigInteger difference = temp.subtract(tempVar);
			if (difference.compareTo(zero) == -1) {
				// the counter wrapped around
				temp = (temp.add(max)).subtract(tempVar);
				temp = temp.add(carry);
			} else {
				temp = difference;
			}
		} else if ((tempSign < 0) && (tempVarSign < 0)) {
			temp = temp.subtract(tempVar);
		} else if (tempSign < 0) {
			BigInteger mask = temp.and(max);
			if (tempVar.compareTo(mask) <= 0) {
				temp = min;
			} else {
				temp = max.subtract(tempVar);
				temp = temp.add(mask);
				temp = temp.add(carry);
			}

		} else if (tempVarSign < 0) {
			BigInteger mask = tempVar.and(max);
			if (temp.compareTo(tempVar.and(max)) == 1) {
				temp = temp.subtract(mask);
				temp = temp.subtract(max);
				temp = temp.subtract(carry);
			}
		} else {
			temp = min;
		}
		// The result is split back into the same low/high word layout as value.
		results[1] = temp.shiftRight(32).longValue();
		results[0] = (temp.and(new BigInteger("FFFFFFFF", 16))).longValue();

		return results;
	}

	public long diff(SnmpCounter64 var) {
		long MaxValue = 0x7fffffffffffffffL;
		// Packs both words into one signed long, so the high word's top bit makes it negative and
		// chooses the branch below.
		long temp = (value[1] << 32) | value[0];
		long tempVar = (var.value[1] << 32) | var.value[0];
		if ((temp >= 0) && (tempVar >= 0)) {
			long difference = temp - tempVar;
			if (difference < 0) {
				// Wrap within the 63-bit range, e.g. temp = 2 and tempVar = 5 give MaxValue - 5 +
				// 2 + 1 = 0x7FFFFFFFFFFFFFFD.
				return MaxValue - tempVar + (temp & MaxValue) + 1;
			}
			temp = difference;
		} else if ((temp < 0) && (tempVar < 0)) {
			temp = temp - tempVar;
		} else if (temp < 0) {
			if (tempVar <= (temp & MaxValue)) {
				// Long.MIN_VALUE signals a negative difference
				return Long.MIN_VALUE;
			} else {
				temp = MaxValue - tempVar + (temp & MaxValue) + 1;
			}
		} else if (tempVar < 0) {
			if (temp > (tempVar & MaxValue)) {
				temp = temp - (tempVar & MaxValue) - MaxValue - 1;
			} else {
				// Long.MIN_VALUE signals a negative difference
				return Long.MIN_VALUE;
			}
		} else {
			// Long.MIN_VALUE signals a negative difference
			return Long.MIN_VALUE;
		}
		return temp;
	}

	int encode(byte[] b, int offset) throws ArrayIndexOutOfBoundsException {
		return ASNTypes.encodeUInt(b, offset, this.value, SnmpAPI.COUNTER64);
	}

	/**
	 * Two counters are equal when both their low and high words match.
	 */
	public boolean equals(Object var) {
		if ((var == null) || !(var instanceof SnmpCounter64)) {
			return false;
		}
		SnmpCounter64 temp = (SnmpCounter64) var;
		long[] valArray = (long[]) this.toValue();
		long[] tempArray = (long[]) temp.toValue();
		if ((valArray[0] == tempArray[0]) && (valArray[1] == tempArray[1])) {
			return true;
		}
		return false;
	}

	private BigInteger getValue(SnmpCounter64 var) {

		BigInteger temp = new BigInteger((new Long(var.value[1])).toString())
				.shiftLeft(32);
		return temp.or(new BigInteger(new Long(var.value[0]).toString()));
	}

	public Object getVarObject() {
		return this.toValue();
	}

	public BigInteger toBigInteger() {
		return getValue(this);
	}

	public byte[] toBytes() {
		if (this.byteValue == null) {
			// Computed on the first call and reused; BigInteger gives its minimal two's-complement
			// form, so a value with bit 63 set gains a leading zero byte.
			byteValue = getValue(this).toByteArray();
		}
		return byteValue;
	}

	public String toString() {
		// Lowercase hex without leading zeros, e.g. 255 gives "0xff".
		return new StringBuffer("0x")
				.append((this.toBigInteger()).toString(16)).toString();
	}

	public String toTagString() {
		return (new StringBuffer("COUNTER64: ")).append(this.toString())
				.toString();
	}

	public Object toValue() {
		// Returns a fresh array so callers cannot alter this counter's words.
		long[] values = new long[2];
		values[0] = this.value[0];
		values[1] = this.value[1];
		return values;
	}

}
