/*
 * Node for a notification group: it stores status, description, reference and the names of the
 * member notifications. It writes them like the notification node, with the member names taking
 * the place of object names on the data stream. setSyntax and setRange ignore their arguments, so
 * getSyntax returns the node itself.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class SyntaxNotificationGroup extends SyntaxOID
    implements MIBConstants {
    
    int	status;
    String description;
    String reference;
    /**
     * Elements must be Strings, because writeSyntaxRelated casts each one.
     */
    public Vector notifications = new Vector();
    
    public void setNotifications (Vector value)
    {
        notifications = value;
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
	return 39;
    }

    public RangeList getRange()
    {
	return null;
    }


    void writeSyntaxRelated(DataOutputStream dos, DataOutputStream comment) throws IOException
    {
	dos.writeInt(getStatus());
	
	comment.writeUTF(getDescription());
	
	// A missing reference is written as five spaces, not as the empty string the notification node
	// uses.
	if (getReference() != null)
	    comment.writeUTF(getReference());
	else
	    comment.writeUTF("     ");
	
	int size = notifications.size();
	// The member count is written first, then one UTF string per notification name.
	dos.writeInt(size);
	
	for (int i = 0; i < size; i++)
	    dos.writeUTF((String)notifications.elementAt(i));

	// Comment fields follow in the same order as for the notification node: node, type, objects,
	// status, description, reference, comment.
	comment.writeUTF(commentObj.node);
	comment.writeUTF(commentObj.objType);
	comment.writeUTF(commentObj.objects);
	comment.writeUTF(commentObj.status);
	comment.writeUTF(commentObj.description);
	comment.writeUTF(commentObj.reference);
	comment.writeUTF(commentObj.commentStr);
    }
    
}
