/*
 * Node for a module-identity definition: it keeps last-updated, organization, contact info and
 * description strings, plus revisions held as a date string and a description in two parallel
 * vectors. addRevision appends to both vectors together, which keeps their indices aligned so that
 * getRevision can pair them. Serialization puts last-updated, organization and the two counts on
 * the data stream. The description, contact info, revision texts and comment fields go to the
 * comment stream.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class SyntaxModuleIdentity extends SyntaxOID
    implements MIBConstants { 
    
    // syntax parsed from MODULE-IDENTITY
    
    String      last_updated,
    organization,
    contact_info,
    description;
    
    Vector      revisions = new Vector();
    public Vector revisionDescriptions = new Vector();
    
    public SyntaxModuleIdentity ()
    {
    }
    
    // ---------------- Accessor methods -------------
    
    public void setLastUpdated ( String last_updated )
    {
        this.last_updated = last_updated;
    }
    public String getLastUpdated()
    {
        return last_updated;
    }
    
    public void setOrganization ( String organization )
    {
        this.organization = organization;
    }
    public String getOrganization()
    {
        return organization;
    }
    
    public void setContactInfo ( String contact_info )
    {
        this.contact_info = contact_info;
    }
    public String getContactInfo()
    {
        return contact_info;
    }
    
    public void setDescription ( String description )
    {
        this.description = description;
    }
    public String getDescription()
    {
        return description;
    }
    
    public void addRevision ( String updated, String update_desc )
    {
        revisions.addElement( updated );
        revisionDescriptions.addElement( update_desc );
    }
    /**
     * Returns {date, description} for the index, or null when the index is past the end. A
     * negative index is not checked here, so Vector.elementAt throws for it.
     */
    public String[] getRevision ( int index )
    {
        if ( index >= revisions.size() ) return null;
        
        String[]    returned = new String[2];
        
        returned[0] = (String) revisions.elementAt( index );
        returned[1] = (String) revisionDescriptions.elementAt( index );
        return returned;
    }
    public int getRevisionCount()
    {
        return revisions.size();
    }
    
    public BaseSyntax getSyntax()
    {
        return this;
    }
    
    public void setRange ( RangeList rangeObject ) 
    {
    }

    public RangeList getRange()
    {
	return null;
    }

    public int getType()
    {
	return 34;
    }


    /**
     * All the plain strings must be set before this runs, since writeUTF rejects null.
     */
    void writeSyntaxRelated(DataOutputStream dos,DataOutputStream comment) throws IOException
    {
	comment.writeUTF(description);
	
	dos.writeUTF(last_updated);
	dos.writeUTF(organization);
	comment.writeUTF(contact_info);

	int size = revisions.size();

	// DataOutputStream.write stores one byte, the low eight bits of the count, so 2 revisions
	// write the byte 2. The revision strings themselves go to the comment stream.
	dos.write(size);
	for (int i = 0; i < size; i++)
	    {
	        comment.writeUTF((String) revisions.elementAt(i));
	    }
		
	// The two counts are equal as long as addRevision is the only writer, but revisionDescriptions
	// is public and can be changed directly.
	size = revisionDescriptions.size();
	dos.write(size);
	
	for (int i = 0; i < size; i++)
	    {
	        comment.writeUTF((String) revisionDescriptions.elementAt(i));
	    }
	
	comment.writeUTF(commentObj.node); 
	comment.writeUTF(commentObj.objType);
	comment.writeUTF(commentObj.lastUpd);
	comment.writeUTF(commentObj.org);
	comment.writeUTF(commentObj.conInfo);
	comment.writeUTF(commentObj.description);
	comment.writeUTF(commentObj.commentStr);
    }

    
}
