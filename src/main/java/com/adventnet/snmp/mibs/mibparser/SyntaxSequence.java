package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * <B> Class representing SEQUENCE. </B>
 * <mib name = "TEST-MIB">
 * testObjectEntry SEQUENCE
 *                 {
 *                   index INTEGER,
 *                   name DisplayString,
 *                   description DisplayString
 *                 }
 * </mib>
 */
public class SyntaxSequence implements BaseSyntax,MIBConstants {
	/**
	 * Holds alternating element names (String) and types (Integer), as set by setSequence.
	 */
	Vector sequence;
	String identity;
	CommentClass commentObj;

	/**
	 * Sets the sequence elements.
	 * <mib name = "TEST-MIB">
	 * testObjectEntry SEQUENCE
	 *                 {
	 * <code>
	 *                   index INTEGER,
	 *                   name DisplayString,
	 *                   description DisplayString
	 * </code>
	 *                 }
	 *
	 * </mib>
	 *
	 * The vector holds alternating element names (String) and types (Integer).
	 */
	public void setSequence(Vector sequence) {
		this.sequence = sequence;
	}

	/**
	 * Returns the sequence elements as set by setSequence.
	 */
	public Vector getSequence() {
		return (this.sequence);
	}


    public void setRange(RangeList range) {
    }

    public RangeList getRange() {
        return null;
    }

    public int getType() {
	return SEQUENCE;
    }
	public BaseSyntax getSyntax() {
	    return this; 
	}

	public void setName(String identity) {
	    this.identity = identity;
	}

	public String getName() {
	    return this.identity;
	}

    /**
     * Writes nothing; the serialized form comes from writeSyntaxRelated.
     */
    public void writeElements(DataOutputStream data, DataOutputStream text) throws IOException {
   }

	void writeSyntaxRelated(DataOutputStream data, DataOutputStream text) throws IOException {
	    data.writeUTF(getName());
	    int size = sequence.size() ;
	    // Writes the pair count first: 6 entries give 3, followed by 3 name/type pairs. The casts
	    // need names at even positions and Integers at odd ones.
	    data.writeInt((size+1)/2);
	    for(int i=0; i<size/2; i++) {
	        data.writeUTF((String)sequence.elementAt(i+i));
		data.writeInt(((Integer)sequence.elementAt(i+i+1) ).intValue());
	    }
	}
}
