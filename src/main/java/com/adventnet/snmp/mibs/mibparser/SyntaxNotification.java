/*
 * Node for a notification definition: besides status, description and reference, it carries the
 * names of the objects the notification lists, as strings. During serialization, status and the
 * object names go to the data stream, while description, reference and comment fields go to the
 * comment stream. setSyntax and setRange ignore their arguments, so getSyntax yields the node
 * itself.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class SyntaxNotification extends SyntaxOID
    implements MIBConstants {
    
    int	status;
    String description;
    String reference;
    /**
     * Elements must be Strings, because writeSyntaxRelated casts each one.
     */
    public Vector objects = new Vector();
    
    
    public void setObjects (Vector value)
    {
        objects = value;
    }
    
    public void setStatus ( int value )
    {
        this.status = value;
    }
    public int getStatus()
    {
        return status;
    }
    
    public void setDescription ( String value )
    {
        this.description = value;
    }
    public String getDescription()
    {
        return description;
    }
    
    public void setReference ( String value )
    {
        this.reference = value;
    }
    public String getReference()
    {
        return reference;
    }
    
    public BaseSyntax getSyntax()
    {
        return this;
    }
    
    public void setSyntax ( BaseSyntax syntax )
    {
    }
   
    public void setRange ( RangeList rangeObject)
    {
    }
    
    public int getType()
    {
	return 36;
    }

    public RangeList getRange()
    {
	return null;
    }


    void writeSyntaxRelated(DataOutputStream dos, DataOutputStream comment) throws IOException
    {
	dos.writeInt(getStatus());
	
	// The description must be set, since writeUTF rejects null.
	comment.writeUTF(getDescription());
	
	// A missing reference is written as an empty string so the comment stream keeps its field
	// order.
	if (getReference() != null)
	    comment.writeUTF(getReference());
	else
	    comment.writeUTF("");
	
	int size = objects.size();
	// The object count is written first, then one UTF string per name.
	dos.writeInt(size);
	
	for (int i = 0; i < size; i++)
	    dos.writeUTF((String)objects.elementAt(i));

	comment.writeUTF(commentObj.node);
	comment.writeUTF(commentObj.objType);
	comment.writeUTF(commentObj.objects);
	comment.writeUTF(commentObj.status);
	comment.writeUTF(commentObj.description);
	comment.writeUTF(commentObj.reference);
	comment.writeUTF(commentObj.commentStr);
    }

}
