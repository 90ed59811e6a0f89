package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * <B> Class representing OBJECT-IDENTITY. </B>
 *
 * <mib name = "TEST-MIB">
 * testObjectId1 OBJECT-IDENTITY
 * HISTOGRAM OBJECT-IDENTITY
 * </mib>
 */
public class SyntaxObjectIdentity extends SyntaxOID implements MIBConstants {
    int status;
    String description;
    String reference;

    /**
     * Sets the Description of this object.
     * @param getDescription as text string.
     */

    public void setDescription(String getDescription) {
        this.description = getDescription;
    }

    /**
     * Gets the Description about this object.
     * @return The text description of this object.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the status about this object
     * @param status of this Entry.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Gets the status about this Entry.
     * @return status of this entry.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the Reference of this object.
     * @param getReference reference text of this object.
     */

    public void setReference(String getReference) {
        this.reference = getReference;
    }

    /**
     * Gets the Reference about this Entry.
     * @return The reference text of this Entry.
     */
    public String getReference() {
        return reference;
    }

    public void setSyntax(BaseSyntax syntax) {
    }

    public BaseSyntax getSyntax() {
        // Returns itself; an identity has no underlying syntax, and setSyntax ignores its
        // argument.
        return this;
    }

    /**
     * Just here because of base class, object should never receive this.
     */
    public void setRange(RangeList range) {
    }

    /**
     * Just here because of base class, object should never receive this.
     */
    public RangeList getRange() {
        return null;
    }

    public int getType() {
        // Fixed type code for every object identity.
        return 35;
    }

    /**
     * <code>See also: public void writeElements(DataOutputStream data, DataOutputStream text)
     * throws IOException </code>
     * method.
     */
    void writeSyntaxRelated(DataOutputStream data, DataOutputStream text) throws IOException {
	// Same layout as an object group, but with no object list and no objects comment field.
	// Description and reference have no default here, so both must be set before writing, or
	// writeUTF throws NullPointerException.
	data.writeInt(getStatus());
	text.writeUTF(getDescription());
	text.writeUTF(getReference());
	text.writeUTF(commentObj.node);
	text.writeUTF(commentObj.objType);
	text.writeUTF(commentObj.status);
	text.writeUTF(commentObj.description);
	text.writeUTF(commentObj.reference);
	text.writeUTF(commentObj.commentStr);
    }
}
