/*
 * Node for a module-compliance definition: it keeps status, description, reference and a list of
 * module entries, and writes them during tree serialization. Description and reference default to
 * BaseSyntax.NullString, so they can be written without having been set. Status and the module
 * count go to the data stream and the texts to the comment stream, while each MCModule writes its
 * own fields.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class SyntaxModuleCompliance extends SyntaxOID {

    
    String      reference = BaseSyntax.NullString,
    description = BaseSyntax.NullString;
    int         status;
    /**
     * Elements are MCModule objects. The list must be set before writeSyntaxRelated, which reads
     * its size.
     */
    Vector      mList;
    
    public void setDescription ( String description )
    {
        this.description = description;
    }
    public String getDescription()
    {
        return description;
    }
    
    public void setReference ( String reference )
    {
        this.reference = reference;
    }
    public String getReference()
    {
        return reference;
    }
    public void setStatus ( int status )
    {
        this.status = status;
    }
    public int getStatus()
    {
        return status;
    }
    public void setModuleList (Vector value)
    {
        mList = value;
    }
    public Vector getModuleList()
    {
        return mList;
    }
    
    public void setRange ( RangeList rangeObject) 
    {
    }

    public RangeList getRange()
    {
	return null;
    }

    public int getType()
    {
	return 38;
    }


    public void writeSyntaxRelated(DataOutputStream dos, DataOutputStream comment) throws IOException
    {
        dos.writeInt(getStatus());
        comment.writeUTF(getDescription());
        comment.writeUTF(getReference());
        
        dos.writeInt( mList.size() );
        Enumeration  e = mList.elements();
        
        while ( e.hasMoreElements() )
        {
            ((MCModule)e.nextElement()).writeElements(dos, comment);
        }
	// No product-release comment field is written here, unlike the agent-capabilities node, so
	// readers use this shorter order.
	comment.writeUTF(commentObj.node);
	comment.writeUTF(commentObj.objType);
	comment.writeUTF(commentObj.status);
	comment.writeUTF(commentObj.description);
	comment.writeUTF(commentObj.reference);
	comment.writeUTF(commentObj.commentStr);
    }
}
