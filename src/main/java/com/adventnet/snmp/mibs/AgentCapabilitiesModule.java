/*
 * Holds one agent-capabilities SUPPORTS clause: the supported module name, its included groups and
 * its variations, filled either from a serialized stream or from a parser ACModule. Each variation
 * read calls ACVariation.readElements with this module, which appends to acSyntax, acWriteSyntax,
 * acAccess, creationRequires, acDefval and variationDescription, so all those vectors share one
 * index per variation.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.ACModule;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

/**
 * @hide
 */
public class AgentCapabilitiesModule implements Serializable
{
    
    
    AgentCapabilitiesModule()
    {
    }
    
    String supports;
    Vector groups; //list of groups
    
    
    /**
     * Names of the variations, index-aligned with the ACVariation objects in acVariation; both
     * stay null when the input has no variations.
     */
    Vector variation;
    Vector acVariation;
    /**
     * Vector.toString gives "[a, b]"; stripping the first and last characters yields "a, b".
     * Returns null when there are no groups.
     */
    public String getIncludes()
    {
        if( !groups.isEmpty())
        {
            String s = groups.toString();
            return s.substring( 1, s.length()-1);
        }
        return null;
    }
    public Vector getVariation()
    {
        return variation;
    }
    
    public Vector getACVariations()
    {
        return acVariation;
    }
    public String getSupports()
    {
        return supports;
    }
    /**
     * These parallel vectors are created empty once and the read methods only append to them, so
     * reading twice into the same module would mix entries of both reads.
     */
    Vector acSyntax = new Vector();
    public Vector getSyntax()
    {
      return acSyntax; 
    }
    
    Vector acWriteSyntax = new Vector();
    public Vector getWriteSyntax()
    {
      return acWriteSyntax;
    }
    
    Vector acAccess = new Vector();
    public Vector getAccess()
    {
      return acAccess;
    }
    Vector creationRequires = new Vector();
    public Vector getCreationRequires()
    {
      return creationRequires;
    }
	
    Vector acDefval = new Vector();
    public Vector getDefval()
    {
    	return acDefval;
    }

    Vector variationDescription = new Vector();
    public Vector getVariationDescription(){
	return variationDescription;
    }

    
    /**
     * Stream order is supports name, group count and names, then a flag that gates the variation
     * count and variations; ACVariation consumes its own fields from the same stream, so it must
     * run inline at this point.
     */
    void readElements(DataInputStream dis, MibNode mnd, MibModule moib)
	                   throws IOException
    {
        supports = dis.readUTF();
        
        int count = dis.readInt();
        
        groups = new Vector(count);
        
        for (int i=0; i < count; i++)
        {
            String iO = dis.readUTF();
            groups.addElement( iO);
        }
        
        if( dis.readBoolean())
        {
            count = dis.readInt();
            
            variation = new Vector(count);
	    acVariation = new Vector(count);
            for (int i=0; i < count; i++)
            {
                ACVariation agentVar = new ACVariation();
                agentVar.readElements( dis, mnd, moib, this);
                acVariation.addElement(agentVar);
                variation.addElement(agentVar.getName());
            }
        }
    }
    
    /**
     * @hide
     */
    void readElements(ACModule acmod , MibNode mnd, MibModule moib)
    {
        supports = acmod.getSupports();
        
        int count = acmod.groups.size();
        
        groups = new Vector(count);
        
        for (int i=0; i < count; i++)
        {
            String iO = (String)acmod.groups.elementAt(i);
            groups.addElement( iO);
        }
        
        if( acmod.getVariation() != null)
        {
            count = acmod.getVariation().size();
            variation = new Vector(count);
	    acVariation = new Vector(count);
            
            for (int i=0; i < count; i++)
            {
                ACVariation acMod = new ACVariation();
                acMod.readElements((com.adventnet.snmp.mibs.mibparser.ACVariation)acmod.getVariation().elementAt( i), mnd, moib, this);
                acVariation.addElement(acMod);
                variation.addElement(acMod.getName());
            }
        }
    }
}
