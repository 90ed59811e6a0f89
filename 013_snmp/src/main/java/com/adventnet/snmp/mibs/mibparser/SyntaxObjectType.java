/*
 * Holds one parsed OBJECT-TYPE definition: status and access codes, description, reference,
 * DEFVAL, INDEX entries, implied-index data and the SEQUENCE name for table nodes. Setters fill it
 * during parsing. writeSyntaxRelated then serializes it into two streams, fixed data and comment
 * text, in the order MibMacro.readObjectTypeSyntax reads them back. The name lives in the
 * inherited identity field, and getType always reports OBJECT_TYPE.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class SyntaxObjectType extends SyntaxOID implements MIBConstants {
    int   status = 0;
    int   access;
    String description = NullString;
    String reference = NullString;
    /**
     * Entries may be syntax objects or plain values; only their toString text is written out.
     */
    Vector indices = new Vector();
    String defVal = NullString;
    String impliedNode = null;
    boolean isimplied = false;
    String sequenceOf = null;

    public void addIndex(BaseSyntax basesyntax) {
        indices.addElement(basesyntax);
    }

    public void addIndex(Object obj) {
        indices.addElement(obj);
    }

    public int getAccess() {
        return access;
    }

    public String getDefVal() {
        return defVal;
    }

    /**
     * A null description is reported as the text "NULL", so the comments stream still receives a
     * string.
     */
    public String getDescription() {
        if ( description == null ) {
            return "NULL";
        }
        return description;
    }

    public String getImpliedNode() {
        return impliedNode;
    }

    public Vector getIndices() {
        return indices;
    }

    public String getName() {
        return identity;
    }

    /**
     * Always returns a new, empty Properties object.
     */
    public Properties getProperties() {
        Properties properties = new Properties();
        return properties;
    }

    /**
     * An OBJECT-TYPE carries no range of its own: getRange always gives null and setRange ignores
     * its argument, so writeType records no range for it.
     */
    public RangeList getRange() {
        return null;
    }

    public String getReference() {
        if ( reference == null ) {
            System.err.println("Errors mqhndkjwahkjd");
        }
        return reference;
    }

    public String getSequence() {
        return sequenceOf;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Resolves through the inherited syntax field; with none set, the object stands as its own
     * syntax, so writeType then records type code 32 and no range.
     */
    public BaseSyntax getSyntax() {
        return ( syntax != null ? syntax.getSyntax() : this);
    }

    public int getType() {
        return OBJECT_TYPE;
    }

    public boolean isImplied() {
        return isimplied;
    }
    
    public void setAccess(int x) {
        access = x;
    }

    public void setDefVal(String x) {
        defVal = x;
    }

    public void setDescription(String x) {
        description = x;
    }

    public void setImpliedNode(String s) {
        impliedNode = s;
    }

    public void setName(String x) {
        identity = x;
    }

    public void setRange(RangeList rangelist) {}

    /**
     * Rejects null with a ParseException, so a reference stored through this method is never null.
     */
    public void setReference(String x) throws ParseException {
        if ( x == null ) {
            throw new ParseException("Errors hidjklwe");
        }
        reference = x;
    }

    public void setSequence(String s) {
        sequenceOf = s;
    }
    
    public void setStatus(int x) {
        status = x;
    }
    
    public void setSyntax(BaseSyntax x) {
        syntax = x;
    }
    
    void writeSyntaxRelated(DataOutputStream dos0, 
				   DataOutputStream comments) throws IOException {
	boolean isSequence, isIndexed;
	
	// Status and access go to dos0 as 4-byte ints, while description and reference go to the
	// comments stream.
	dos0.writeInt(getStatus());
	dos0.writeInt(getAccess());
	comments.writeUTF(getDescription());
	comments.writeUTF(getReference());
	
//Writing impliednode
	dos0.writeUTF(NullString); // Implied node yet to come
	dos0.writeUTF(getDefVal());
	// A sequence name means a table node, so that name is the only structural data written for it;
	// index or syntax data is written only for non-table nodes.
	isSequence = (getSequence() != null);
	dos0.writeBoolean(isSequence);
	if ( isSequence ) {
	    dos0.writeUTF(getSequence());
	}
	else { // If it is not a Sequence
	    isIndexed = getIndices().size() > 0;
	    dos0.writeBoolean(isIndexed);
	    // Write Indices
	    if ( isIndexed ) {
		dos0.writeBoolean(false); // Placeholder flag, skipped by the reader
		dos0.writeBoolean(isImplied()); // Is it implied or not
		if (getImpliedNode() != null) {
		    dos0.writeUTF(impliedNode); // If it is implied, write node
		}
		Vector v = getIndices();
		// The count comes before the names so the reader knows how many UTF strings to take.
		dos0.writeInt(v.size());
		for(Enumeration e = v.elements();e.hasMoreElements();) {
		    dos0.writeUTF(e.nextElement().toString());
		}
	    }
	    else {
		SyntaxTextualConvention.writeType(getSyntax(), dos0, comments);
	    }
	}

	// These ten writes assume commentObj is set; the empty fourth entry fills the slot the reader
	// keeps for a range.
	comments.writeUTF(commentObj.node);
	comments.writeUTF(commentObj.objType);
	comments.writeUTF(commentObj.syntax);
	comments.writeUTF(NullString); // No range yet
	comments.writeUTF(commentObj.access);
	comments.writeUTF(commentObj.status);
	comments.writeUTF(commentObj.description);
	comments.writeUTF(commentObj.reference);
	comments.writeUTF(commentObj.defval);
	comments.writeUTF(commentObj.commentStr);

	return;
    }
}
