package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * <B> Class representing OBJECT-GROUP. </B>
 * The objects clause of the object group has the following format.
 * <mib name = "TEST-MIB">
 * SNMPv2-MIB::system
 *
 * </mib>
 *
 * The object identifier also has a module name associated with it. In this case
 * the module name is "SNMPv2-MIB".
 */
public class SyntaxObjectGroup extends SyntaxOID implements MIBConstants {
    int status;
    String description;
    String reference;
    public Vector objects;

    /**
     * Constructs a new <code>SyntaxObjectGroup</code> object.
     */
    public SyntaxObjectGroup() {
      // Starts empty so writeSyntaxRelated can take the size of a group with no objects without a
      // null check.
      objects = new Vector();
    }
    /**
     * Sets the objects.
     * @param objects the object names of this group.
     */
    public void setObjects(Vector objects){
        // The vector is stored as given, so later changes by the caller show up here. Passing null
        // makes writeSyntaxRelated fail on size().
        this.objects = objects;
    }

    /**
     * Sets the status about this object
     * @param status status integer.
     */

    public void setStatus(int status) {
	this.status = status;
    }

    /**
     * Gets the status about this object.
     * @return The value of the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the Description of this object.
     * @param description a text description of this object.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Gets the Description about this object.
     * @return The text description of this object.
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Sets the Reference of this object.
     * @param reference text for reference of this object.
     */

    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * Gets the Reference about this object.
     * @return The reference text of this object.
     */
    public String getReference() {
        return reference;
    }

    public BaseSyntax getSyntax() {
        return this;
    }

    public void setSyntax(BaseSyntax syntax) {
    }

    public void setRange(RangeList range) {
    }

    public int getType() {
        // Fixed type code for every object group; it does not depend on any parsed syntax.
        return 37;
    }

    public RangeList getRange() {
        return null;
    }

    /**
     * <code>See also: public void writeElements(DataOutputStream data, DataOutputStream text)
     * throws IOException </code>
     * method.
     */

    void writeSyntaxRelated(DataOutputStream data, DataOutputStream text) throws IOException {
	// The layout is positional: status, object count and object names go to data; description,
	// reference and comment fields go to text. writeUTF throws NullPointerException on null, so
	// description, reference and every comment field must be set.
	data.writeInt(getStatus());
	text.writeUTF(getDescription());
	text.writeUTF(getReference());
	int arraySize = objects.size();
	data.writeInt(arraySize);
	for(int i=0; i<arraySize; i++) {
	    // Every element must be a String, or the cast throws ClassCastException.
	    data.writeUTF( (String)objects.elementAt(i));
	}
	text.writeUTF(commentObj.node);
	text.writeUTF(commentObj.objType);
	text.writeUTF(commentObj.objects);
	text.writeUTF(commentObj.status);
	text.writeUTF(commentObj.description);
	text.writeUTF(commentObj.reference);
	text.writeUTF(commentObj.commentStr);
    }

}
