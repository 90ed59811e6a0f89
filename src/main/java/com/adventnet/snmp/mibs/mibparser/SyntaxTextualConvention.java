package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * <B> Class representing TEXTUAL-CONVENTION. </B>
 * A textual convention can have a  <code> DISPLAY-HINT </code> attribute to indicate how
 * the data represented by the textual convention should be displayed, as well as
 * status, description, reference and a parent syntax.
 * A sample textual convention may have the following format:
 * <code>
 *
 * DisplayString ::= TEXTUAL-CONVENTION
 * DISPLAY-HINT "255a"
 * STATUS  current
 * DESCRIPTION "represents textual information"
 * SYNTAX        OCTET        STRING
 * (SIZE (0..255))
 * </code>
 */
public class SyntaxTextualConvention implements BaseSyntax,MIBConstants {
    public String identity = NullString;
    public String displayHint = NullString;
    public int status = 1;
    public String description = NullString;
    public String reference = NullString;
    public CommentClass commentObj;
    public BaseSyntax syntax;
    RangeList rangeObject;

	SyntaxTextualConvention() {
	}

    public void setName(String name) {
        identity = name;
    }

    public String getName() {
        return identity;
    }

    public void setSyntax(BaseSyntax syntax) {
        this.syntax = syntax;
    }

    public BaseSyntax getSyntax() {
	// Returns the convention itself, not its parent, so writeType can write its name. Use
	// getParentSyntax for the underlying syntax.
	return this;
    }

    public BaseSyntax getParentSyntax() {
        return syntax;
    }

    public void setDisplayHint(String dispHint) {
        displayHint =dispHint;
    }

    public String getDisplayHint() {
        return displayHint;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }
    public SyntaxTextualConvention copy() {
        // Shallow copy: the parent syntax object is shared. rangeObject and commentObj are not
        // copied, so the copy has no range and needs commentObj set before writeElements.
        SyntaxTextualConvention temp = new SyntaxTextualConvention();
        temp.identity = identity;
        temp.displayHint = displayHint;
        temp.status = status;
        temp.description = description;
        temp.reference = reference;
        temp.syntax   = syntax;
       return temp;
    }


    /**
     * Sets the range for this object.
     */
    public void setRange(RangeList range) {
        rangeObject = range;
    }

    /**
     * Returns the range of this object.
     */
    public RangeList getRange() {
        return rangeObject;
    }

    /**
     * Copies syntax, status, display hint, reference, description and comments
     * from the given textual convention into this one.
     */
    public void merge(SyntaxTextualConvention src) {
        // Takes everything except the name and range, which keep their current values.
        syntax   = src.syntax;
        status = src.status;
        displayHint = src.displayHint;
        reference   = src.reference;
        description = src.description;
        commentObj = src.commentObj;
    }

    public int getType() {
	// Falls back to TEXTUAL_CONVENTION when no parent syntax is set. Otherwise the convention reports its
	// parent's type, going through chained conventions.
	if (syntax==null) return TEXTUAL_CONVENTION;
	return syntax.getType();
    }

    public void writeElements(DataOutputStream data, DataOutputStream text) throws IOException {
        // The order of writes is the record layout, and the reference goes to text between status
        // and the syntax. The parent syntax must be non-null, because writeType calls getType on
        // it.
        data.writeUTF(getName());
	data.writeUTF(displayHint); /* String */
	data.writeInt(status); /* Int */
	text.writeUTF(reference);
	writeType(syntax, data, text); /* BaseSyntax[type + Range] */
	text.writeUTF(description); /* String */
	// comment fields
	text.writeUTF(commentObj.node);
	text.writeUTF(commentObj.status);
	text.writeUTF(commentObj.description);
	text.writeUTF(commentObj.reference);
	text.writeUTF(commentObj.syntax);
	text.writeUTF(commentObj.dispHint);
    }
    /**
     * Writes the given syntax in the following format:
     *<code>
     * Int     type
     * Boolean is a textual convention?
     * String  name // if it is a textual convention
     * Boolean range exists?
     * Range   if yes, the elements of the range
     *</code>
     */
    
    public static void writeType(BaseSyntax syntax, DataOutputStream data, DataOutputStream text) throws IOException {
	data.writeInt(syntax.getType());
	// A derived syntax is written by name only; its own fields are not repeated here.
	boolean isDerived = (syntax instanceof SyntaxTextualConvention);
	data.writeBoolean(isDerived);
	if (isDerived) data.writeUTF( ((SyntaxTextualConvention)syntax).getName());
	boolean hasRange = syntax.getRange()!=null;
	data.writeBoolean(hasRange);
	if (hasRange) syntax.getRange().writeElements(data, text);
    }
}
