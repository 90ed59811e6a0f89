/*
 * Holds the parts of a TRAP-TYPE definition: name, enterprise, variable names, trap number,
 * description, reference and comment text. writeElements serialises these into two streams:
 * structural fields go to data and free text to text. A reader must consume them in the same
 * order.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * <B> Class representing TRAP-TYPE. </B>
 * <mib name = "TEST-MIB">
 * enterpriseSpecific TRAP-TYPE
 * ENTERPRISE  enterprise
 * VARIABLES     {
 * resUserName
 * }
 * DESCRIPTION
 * ""
 * ::= 5
 * </mib>
 */
public class SyntaxTrapType implements BaseSyntax,MIBConstants {
    String identity;
    String description;
    String reference;
	/**
	 * Must be set before writeElements, which reads six of its fields.
	 */
	public CommentClass commentObj;

    /**
     * Only its name is serialised, so it must be non-null when writing.
     */
    SyntaxOID enterprise;
	/**
	 * Expected to contain only String elements; writeElements casts each one.
	 */
	Vector varItem;
    int trapNum;

	SyntaxTrapType() {
	}

    public void setName(String identity) {
        this.identity = identity;
    }

    public String getName() {
        return identity;
    }

    public BaseSyntax getSyntax() {
	return this;
    }

    public void setDescription(String broken) {
        description = broken;
    }

    public String getDescription() {
        return description;
    }

    public void setReference(String broken) {
        reference = broken;
    }

    public String getReference() {
        return reference;
    }
    public SyntaxOID getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(SyntaxOID ent) {
        enterprise = ent;
    }

    public Vector getVariables() {
        return varItem;
    }

    public void setVariables( Vector items ) {
        varItem = items;
    }

    public int getNumber() {
        return trapNum;
    }

    public void setNumber(int number) {
        trapNum = number;
    }

    /**
     * Ranges do not apply to traps, so the argument is ignored and getRange always returns null.
     */
    public void setRange(RangeList range) {
    }

    public RangeList getRange() {
        return null;
    }

    // IO Interface Methods
    public void writeElements(DataOutputStream data, DataOutputStream text) throws IOException {
	// Data gets the name, enterprise name, variable count, each variable and the trap number; text
	// gets the description, reference and then the comment fields. DataOutputStream.writeUTF
	// throws NullPointerException on a null string, so name, description and reference must be set
	// first.
	data.writeUTF(getName());
	text.writeUTF(getDescription());
	text.writeUTF(getReference());
	data.writeUTF(getEnterprise().getName());
	// Writing the count first lets a reader know how many variable names follow.
	data.writeInt(varItem.size());
	for(int i=0; i<varItem.size(); i++) { // Vector of String class
	    data.writeUTF( (String)  varItem.elementAt(i));
	}
	data.writeInt(trapNum);
	// comment fields
	text.writeUTF(commentObj.node);
	text.writeUTF(commentObj.objType);
	text.writeUTF(commentObj.description);
	text.writeUTF(commentObj.reference);
	text.writeUTF(commentObj.commentStr);
    }
    public int getType() {
	return TRAP_TYPE;
    }
}
