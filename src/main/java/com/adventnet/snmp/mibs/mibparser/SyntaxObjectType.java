package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * <B> Class representing OBJECT-TYPE. </B> An objectType has certain properties
 * like access, status, index and units.
 *
 * <mib name="TEST-MIB">
 * testObject1 OBJECT-TYPE
 *     SYNTAX     INTEGER (1...65535)
 *     MAX-ACCESS read-only
 *     STATUS current
 *     DESCRIPTION ""
 *     DEFVAL { 120 }
 *     INDEX { testObject2 }
 *      ::= { testObject 10 }
 * </mib>
 */
public class SyntaxObjectType extends SyntaxOID implements
		MIBConstants {
	/**
	 * Status is 1 until setStatus is called.
	 */
	int status = 1;
	int access;

	String description = BaseSyntax.NullString;
	String reference = BaseSyntax.NullString;
	String units;
	Vector indices = new Vector();
	public SyntaxOID augments;

	/**
	 * Sets the Description of this object.
	 * 
	 * @param description
	 *            as text string.
	 */

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Gets the Description about this object.
	 * 
	 * @return The text description of this object, or "NULL" if none is set.
	 */
	public String getDescription() {
		// Maps null to the literal "NULL" so writeSyntaxRelated never passes null to writeUTF.
		if (description == null) {
			return "NULL";
		}
		return description;
	}

	/**
	 * Sets the entry augmented by this entry.
	 * 
	 * @param augment
	 *            the augmented entry.
	 */
	public void setAugments(SyntaxOID augment) {
		this.augments = augment;
	}

	/**
	 * Set the status about this object.
	 * @param status
	 *            status of this Entry.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Gets the status about this object.
	 * 
	 * @return status of this entry.
	 */
	public int getStatus() {
		return status;
	}

	public void setAccess(int access) {
		this.access = access;
	}

	public int getAccess() {
		return access;
	}

	public RangeList getRange() {
		return null;
	}

	public int getType() {
		return OBJECT_TYPE;
	}

	/**
	 * Sets the Reference of this object.
	 * 
	 * @param reference
	 *            reference text, must not be null.
	 */

	public void setReference(String reference) throws ParseException {
		// Null is rejected here because writeSyntaxRelated writes the reference with writeUTF.
		if (reference == null) {
			throw new ParseException("Errors hidjklwe");
		}
		this.reference = reference;
	}

	/**
	 * Gets the Reference about this Entry.
	 * 
	 * @return The reference text of this Entry.
	 */
	public String getReference() {
		if (reference == null) {
			// This only logs; the null is still returned to the caller.
			System.err.println("Errors mqhndkjwahkjd");
		}
		return reference;
	}

	/**
	 * Sets the name of this object type.
	 */
	public void setName(String identity) {
		this.identity = identity;
	}

	public String getName() {
		return identity;
	}

	/**
	 * Adds an index to this object type.
	 */
	public void addIndex(BaseSyntax index) {
		indices.addElement(index);
	}

	/**
	 * Sets the syntax of this object type.
	 */
	public void setSyntax(BaseSyntax syntax) {
		this.syntax = syntax;
	}

	/**
	 * Gets the base syntax of the object. Used in finding the type of the
	 * object, e.g. Integer, String etc.
	 * 
	 * @return BaseSyntax
	 */
	public BaseSyntax getSyntax() {
		// Goes one level down through the stored syntax's getSyntax(). For a textual convention
		// that is the convention itself. With no syntax set, this object is returned.
		if (syntax != null) {
			return syntax.getSyntax();
		}
		return this;
	}

	String defVal = BaseSyntax.NullString;

	public void setDefVal(String defvalue) {
		this.defVal = defvalue;
	}

	public String getDefVal() {
		return defVal;
	}
	
	/**
	 * Overload for index entries that are not BaseSyntax. Both kinds are written later with
	 * toString().
	 */
	public void addIndex(Object possibleoid) {
		indices.addElement(possibleoid);
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public String getUnits() {
		// Null is replaced so the units can go through writeUTF.
		if (units == null) {
			return BaseSyntax.NullString;
		}
		return this.units;
	}
	
	public void setRange(RangeList range) {
	}

	/**
	 * getProperties method returns the properties for the object.
	 * 
	 * @return a new, empty Properties object.
	 */
	public Properties getProperties() {
		// Each call returns a fresh, empty object, so changes made to it are not kept.
		return new Properties();
	}

	public boolean isImplied() {
		return isimplied;
	}

	public Vector getIndices() {
		return indices;
	}

	boolean isimplied = false;
	String impliedNode = null;

	public void setImpliedNode(String s) {
		impliedNode = s;
	}

	public String getImpliedNode() {
		return impliedNode;
	}

	// ////////// Sequence Specific methods

	String sequenceOf;

	public void setSequence(String name) {
		this.sequenceOf = name;
	}

	public String getSequence() {
		return sequenceOf;
	}

	// /////////////////////// I/O Interface Methods

	 void writeSyntaxRelated(DataOutputStream data, DataOutputStream text) throws IOException {
		data.writeInt(getStatus());
		data.writeInt(getAccess());
		text.writeUTF(getDescription());
		text.writeUTF(getReference());
		data.writeUTF(getUnits());
		data.writeUTF(getDefVal());
		// A SEQUENCE OF writes only its sequence name. Otherwise an index flag follows. An indexed
		// entry writes either the augmented entry's name, or the implied flag, the index count and
		// the index names. Only an entry with no indices writes its syntax.
		boolean isSequence = (getSequence() != null);
		data.writeBoolean(isSequence);
		if (isSequence) {
			data.writeUTF(getSequence());
		} else {
			boolean isindice = getIndices().size() > 0;
			data.writeBoolean(isindice);
			if (isindice) {
				boolean isAugments = (augments != null);
				data.writeBoolean(isAugments);
				if (!isAugments) {
					data.writeBoolean(isImplied());
					if (isImplied()) {
						data.writeUTF(getImpliedNode());
					}
					Vector indices = getIndices();
					data.writeInt(indices.size());
					Enumeration enu = indices.elements();
					while (enu.hasMoreElements()) {
						data.writeUTF(enu.nextElement().toString());
					}
				} else {
					data.writeUTF(augments.getName());
				}
			} else {
				// getSyntax() never returns null here, because it falls back to this object.
				SyntaxTextualConvention.writeType(getSyntax(), data, text);
			}
		}
		// comment fields
		text.writeUTF(commentObj.node);
		text.writeUTF(commentObj.objType);
		text.writeUTF(commentObj.syntax);
		text.writeUTF(commentObj.units);
		text.writeUTF(commentObj.access);
		text.writeUTF(commentObj.status);
		text.writeUTF(commentObj.description);
		text.writeUTF(commentObj.reference);
		text.writeUTF(commentObj.defval);
		text.writeUTF(commentObj.commentStr);
	}
}
