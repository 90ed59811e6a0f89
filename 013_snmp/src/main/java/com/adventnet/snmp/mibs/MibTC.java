/*
 * Holds a textual convention as a LeafSyntax whose syntax field names the underlying type,
 * starting as the object itself until a base syntax is resolved. It is filled either from a parsed
 * SyntaxTextualConvention or from a stream written by SyntaxTextualConvention.writeElements.
 * updateSyntax later swaps in the resolved base type while keeping the convention's own range.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.BaseSyntax;
import com.adventnet.snmp.mibs.mibparser.CommentClass;
import com.adventnet.snmp.mibs.mibparser.SyntaxTextualConvention;
import com.adventnet.utils.SnmpUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;

public class MibTC extends LeafSyntax implements Serializable, Cloneable {

    LeafSyntax syntax = this;
    CommentClass commentObj = null;
    MibTC() {

    }

    public Object clone() throws CloneNotSupportedException {
	return super.clone();
    }

    public String getName() {
        return name;
    }

    public LeafSyntax getSyntax() {
        return syntax;
    }

    void readElements(SyntaxTextualConvention syntaxclass, MibModule mod) {
     	
	name = syntaxclass.getName();
	
	BaseSyntax temp2 = null;
	
	// A declared parent syntax wins; otherwise getSyntax returns the convention object itself, and
	// that object is what readType receives.
	temp2 = syntaxclass.getParentSyntax();
	if (temp2 == null) {
	    temp2 = syntaxclass.getSyntax();
	}
	LeafSyntax syntax2 = new LeafSyntax();
	syntax = LeafSyntax.readType(temp2,this,mod);
	commentObj = syntaxclass.commentObj;
	
	return;
    }

    void readElements(DataInputStream dis, DataInputStream tcomments, MibModule mod) throws IOException {
	commentObj = new CommentClass();
	// Reads in the order writeElements writes: the name, an unused string and int, then text
	// entries around the base type, keeping only the node and syntax comments.
	name = dis.readUTF();
	dis.readUTF();
	dis.readInt();
	mod.readNextDesc();
	syntax = LeafSyntax.readType(dis,this,mod);
	mod.readNextDesc();
	commentObj.node = mod.readNextDesc();
	mod.readNextDesc();
	mod.readNextDesc();
	mod.readNextDesc();
	commentObj.syntax = mod.readNextDesc();
	mod.readNextDesc(); // No range yet
	
    }
 
    public String toString() {
	return name;
    }

    void updateSyntax(LeafSyntax syntax1) {
	if(syntax == null)	{
	    syntax = syntax1;
	    ((LeafSyntax)syntax).type = syntax.getType();
	    this.type = ((LeafSyntax)syntax).type;
	    this.range = syntax.range;
	} else	{
	    // When the convention has a range of its own, it works on a clone of syntax1, so setting
	    // the range does not alter the shared base syntax.
	    if(syntax.range != null) 
	    {
		LeafSyntax newSyntax = null;
		try {
		    newSyntax = (LeafSyntax)syntax1.clone();
		    this.type = newSyntax.getType();
		}catch(CloneNotSupportedException cnse) {
		    if(MibOperations.errMsg)
			System.err.println(SnmpUtils.getString("Error cloning in updateSyntax of MibTC :")+getName());
		}
		newSyntax.range = syntax.range;
		syntax = newSyntax;    
	    } else {
		syntax = syntax1;
		this.type = syntax.getType();
	    }
	    this.range = syntax.range;
	}
    }
}
