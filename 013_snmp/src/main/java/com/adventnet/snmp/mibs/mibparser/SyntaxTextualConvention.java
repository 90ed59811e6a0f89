/*
 * Holds a parsed TEXTUAL-CONVENTION: its name, base syntax, optional range and comment text.
 * writeElements serializes it in the layout MibTC.readElements reads back. The static writeType
 * encodes any syntax as a type code, then a reference flag with the referenced convention's name,
 * then a range flag with the range data.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;

public class SyntaxTextualConvention implements BaseSyntax, MIBConstants {

    public String identity = NullString; 

    RangeList rangeObject = null;
    public CommentClass commentObj;
    public BaseSyntax syntax;

    SyntaxTextualConvention() {
    }

    /**
     * The copy shares the same syntax object and leaves rangeObject and commentObj unset.
     */
    public SyntaxTextualConvention copy() {
	SyntaxTextualConvention sc = new SyntaxTextualConvention();
	sc.identity= identity;
	sc.syntax = syntax;
	return sc;
    }

    public String getName() {
	return identity;
    }

    public BaseSyntax getParentSyntax() {
	return syntax;
    }

    public RangeList getRange() {
	return rangeObject;
    }

    public BaseSyntax getSyntax() {
	return this;
    }

    /**
     * Reports the base type's code, for example 64 for a convention over INTEGER, and reports
     * TEXTUAL_CONVENTION (2) only while no base syntax is set.
     */
    public int getType() {
    	if (syntax == null)
            return TEXTUAL_CONVENTION;
        else 
    	    return syntax.getType();
    }

    /**
     * Takes tc's base syntax and comments but keeps this object's own name and range.
     */
    public void merge(SyntaxTextualConvention tc) {
	syntax = tc.syntax;
	commentObj = tc.commentObj;
    }

    public void setName(String objName) {
	identity = objName;
    }

    public void setRange(RangeList rl) {
	rangeObject = rl;
    }

    public void setSyntax(BaseSyntax x) {
        syntax = x;
    }

    public void writeElements(DataOutputStream dos0, 
			      DataOutputStream comments) throws IOException {
	dos0.writeUTF(getName());
	dos0.writeUTF(NullString);
	dos0.writeInt(0);
	comments.writeUTF(NullString); // Object type not required here
	writeType(syntax, dos0,comments);
	comments.writeUTF(NullString); // Status
	comments.writeUTF(commentObj.node);
	comments.writeUTF(NullString); // Optional
	comments.writeUTF(NullString); // Optional
	comments.writeUTF(NullString); // Optional
	comments.writeUTF(commentObj.syntax);
	comments.writeUTF(NullString);
    }

    public static void writeType(BaseSyntax syntax, DataOutputStream dos0, 
				 DataOutputStream comments) throws IOException{
	BaseSyntax stx = syntax;
			    
	dos0.writeInt(stx.getType());

	boolean ref = stx instanceof SyntaxTextualConvention;
	dos0.writeBoolean(ref);
	
	if ( ref ) {
	    // This is a reference to another textual-convention
	    // so write the name for searching later.
	    dos0.writeUTF(((SyntaxTextualConvention)stx).getName());
	}
		
	// The range flag is written either way; range data follows only when a range list is present.
	boolean isRanged = (stx.getRange() != null);

	dos0.writeBoolean(isRanged);

	if ( isRanged ) {
	    stx.getRange().writeElements(dos0, comments);
	}
    }
      
}
