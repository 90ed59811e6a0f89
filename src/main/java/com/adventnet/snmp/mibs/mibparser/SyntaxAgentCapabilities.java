/*
 * Node for an agent-capabilities definition in the OID tree: it stores status, product release,
 * description, reference and a vector of supported modules, and serializes them when the tree is
 * written. writeSyntaxRelated splits its output between the data stream and the comment stream,
 * and each supported module writes its own part to both. It accepts no range, and getSyntax
 * returns the node itself.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class SyntaxAgentCapabilities extends SyntaxOID
    implements MIBConstants{

    String productRelease;
    String reference;
    String description;
    int      status;
    /**
     * Holds ACModule objects, because writeSyntaxRelated casts each element. It must be set before
     * writing.
     */
    Vector   supports;
    
    public void setProductRelease ( String description )
    {
        this.productRelease = description;
    }
    
    public String getProductRelease()
    {
        return productRelease;
    }
    
    public void setStatus ( int value )
    {
	this.status = value;
    }
    public int getStatus()
    {
	return status;
    }
    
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

    public void setSupportModule (Vector modules)
    {
        this.supports = modules;
    }
    public Vector getSupportModule()
    {
        return supports;
    }
    
    public BaseSyntax getSyntax()
    {
        return this;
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
	return 33;
    }

    /**
     * Called from SyntaxOID.writeElements after the name, value and type. Status and release go to
     * dos, and description and reference go to comment. writeUTF throws on a null string, so all
     * of these must be set.
     */
    public void writeSyntaxRelated(DataOutputStream dos, DataOutputStream comment) throws IOException
    {
	dos.writeInt(getStatus());
	dos.writeUTF(getProductRelease());
	comment.writeUTF(getDescription());
	comment.writeUTF(getReference());
	
	dos.writeInt(supports.size());
	Enumeration e = supports.elements();
	while (e.hasMoreElements())
	    {
	        ((ACModule)e.nextElement()).writeElements(dos, comment);
	    }
	// The commentObj fields follow the module entries in a fixed order that a reader must follow.
	comment.writeUTF(commentObj.node);
	comment.writeUTF(commentObj.objType);
	comment.writeUTF(commentObj.prodRel);
	comment.writeUTF(commentObj.status);
	comment.writeUTF(commentObj.description);
	comment.writeUTF(commentObj.reference);
	comment.writeUTF(commentObj.commentStr);
    }    
}
