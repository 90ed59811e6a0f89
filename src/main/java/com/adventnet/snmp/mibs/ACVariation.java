/*
 * Builds one variation entry of an agent-capabilities module, either from a serialized stream or
 * from a parser object, storing its name, description, access, syntaxes, creation objects and
 * default value. Each fill also appends exactly one entry to every parallel vector of the owning
 * AgentCapabilitiesModule, so entry i of those vectors describes the i-th variation read.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

/**
 * @hide
 */
public class ACVariation implements Serializable
{
    String name;
    String description;
    ACVariation()
    {
    }

    /**
     * Stays -1 when the variation has no access clause; otherwise holds the value mapped by
     * MibModule.getAccess, not the raw code from the input.
     */
    int access = -1;
    Vector creationObjects;
    LeafSyntax syntax;
    LeafSyntax writeSyntax;
    String defVal;

    public String getName()
    {
        return name;
    }

    public LeafSyntax getSyntax()
    {
        return syntax;
    }
    
    public LeafSyntax getWriteSyntax()
    {
      return writeSyntax;
    }

    public int getAccess()
    {
        return access;
    }
    
    public Vector getCreationObjects()
    {
        return creationObjects;
    }
    
    public String getDefVal()
    {
        return defVal;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * Reads fields in a fixed stream order: name, presence flag and access code, presence flag and
     * syntax, presence flag and write syntax, object count and names, then default value; the
     * description comes from moib.readNextDesc rather than from dis.
     */
    void readElements(DataInputStream dis, MibNode mnd, MibModule moib,
		      AgentCapabilitiesModule acMod)
	                   throws IOException
    {
        name = dis.readUTF();
	
	description = moib.readNextDesc();
	acMod.variationDescription.addElement(description);

        boolean available = dis.readBoolean();

	if(available) {
	    access = dis.readInt();
	    // The raw code must index MIBConstants.accessStr for the display text before it is
	    // converted, because the converted value is not a valid index for that table.
	    acMod.acAccess.addElement(MIBConstants.accessStr[access]);
	    access = MibModule.getAccess (access);
	}
        else {
	    //if there is no access clause in ACVariation add a empty string to access
	    //so that the size of access and description will be equal
	    acMod.acAccess.addElement("");
	}

	available = dis.readBoolean();
	if(available) {
	    syntax = LeafSyntax.readType(dis, this, moib);
	    acMod.acSyntax.addElement(syntax);
	}
        else {
	    // A null placeholder keeps acSyntax aligned with the other parallel vectors when no syntax
	    // is given.
	    acMod.acSyntax.addElement(null);
	}
	
	available = dis.readBoolean();
	if(available) {
	    writeSyntax = LeafSyntax.readType(dis, this, moib);
	    acMod.acWriteSyntax.addElement(writeSyntax);
	}
        else {
	    acMod.acWriteSyntax.addElement(null);
	}

	int count = dis.readInt();
	creationObjects = new Vector(count);
	String s = "";
	for(int i=0;i < count; i++) {
	    String objName = dis.readUTF();
	    creationObjects.addElement(objName);
	    s += objName + " ,";
	}
	// Names are joined with " ," and the final comma dropped: objects a and b give "a ,b ," and
	// then "a ,b "; zero objects leave the empty string.
	if (count > 0)
	    s = s.substring(0,s.length()-1);
	acMod.creationRequires.addElement(s);
	
	defVal = dis.readUTF();
	acMod.acDefval.addElement(defVal);
    }
    
    /**
     * @hide
     */
    void readElements(com.adventnet.snmp.mibs.mibparser.ACVariation 
		      acvari, MibNode mnd, MibModule moib,
		      AgentCapabilitiesModule acMod) 
    {
        name = acvari.getName();

        description = acvari.getDescription();
	acMod.variationDescription.addElement(description);

	// The parser object marks an absent access clause with -1 and absent syntaxes with null,
	// standing in for the stream's presence flags.
	boolean available = (acvari.access != -1);
	if(available) {
	    access = acvari.access;
	    acMod.acAccess.addElement(MIBConstants.accessStr[access]);
	    access = MibModule.getAccess (access);
	}
        else {
	    //if there is no access clause in ACVariation add a empty string to access
	    //so that the size of access and description will be equal
	    acMod.acAccess.addElement("");
	}

	available = (acvari.syntax != null);
	if(available) {
	    syntax = LeafSyntax.readType(acvari.getSyntax(), this, moib);
	    acMod.acSyntax.addElement(syntax);
	}
        else {
	    acMod.acSyntax.addElement(null);
	}
	
	available = (acvari.writeSyntax != null);
	if(available) {
	    writeSyntax = LeafSyntax.readType(acvari.getWriteSyntax(), this, moib);
	    acMod.acWriteSyntax.addElement(writeSyntax);
	}
        else {
	    acMod.acWriteSyntax.addElement(null);
	}

	int count = acvari.getCreationObjects().size();
	creationObjects = new Vector(count);
	String s = "";
	for(int i=0;i < count; i++) {
	    String objName = (String)acvari.getCreationObjects().elementAt(i);
	    creationObjects.addElement(objName);
	    s += objName + " ,";
	}
	if (count > 0)
	    s = s.substring(0,s.length()-1);
	acMod.creationRequires.addElement(s);

	defVal = acvari.defVal;
	acMod.acDefval.addElement(defVal);
    }
}
