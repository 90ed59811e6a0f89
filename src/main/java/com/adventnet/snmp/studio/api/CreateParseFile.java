/*
 * Turns one trap definition, given as a string array plus an optional colour, into an "add" entry
 * for the inherited trap-parser bean, then writes the parser file to a stored path. Callers set
 * the path, then call setParams, then writeParseFile.
 */
package com.adventnet.snmp.studio.api;

import com.adventnet.snmp.ui.TrapParserBean;

import java.awt.Color;
import java.util.Vector;

public class CreateParseFile extends TrapParserBean
{

    private String filePath = null;
    private Vector v = null;
    private Vector parseContents = null;

    public void setParseFileName(String path)
    {
        filePath = path;
    }

    /**
     * values needs at least 12 entries; values[1] picks the layout: "v1" uses indices 4 to 6, any
     * other version uses 2 and 3, and indices 7 to 11 are always read.
     */
    public void setParams(String[] values, Color col)
    {
        v = new Vector();
        v.addElement("add");

        parseContents = new Vector();
        // Entries alternate key then value.
        parseContents.add("Name");
        parseContents.add(values[0]);
        parseContents.add("version");
        parseContents.add(values[1]);
        if(values[1].equals("v1"))
        {
            parseContents.add("Enterprise");
            parseContents.add(values[4]);
            parseContents.add("Generic Type");
            parseContents.add(values[5]);
            parseContents.add("Specific Type");
            parseContents.add(values[6]);
        }
        else
        {
            parseContents.add("SystemUpTime");
            parseContents.add(values[2]);
            parseContents.add("SnmpTrapOID");
            parseContents.add(values[3]);
        }

        parseContents.add("Severity");
        parseContents.add(values[7]);
        parseContents.add("TextDefn");
        parseContents.add(values[8]);
        parseContents.add("customMatchDefn");
        parseContents.add(values[9]);
        parseContents.add("agentAddressDefn");
        parseContents.add(values[10]);
        parseContents.add("HelpDefn");
        parseContents.add(values[11]);
        if(col != null)
        {
            parseContents.add("Color");
            // Color.hashCode is the packed ARGB value, so opaque red is stored as "-65536".
            parseContents.add(Integer.toString(col.hashCode()));
        }

        v.addElement(parseContents);
        this.setEditParser(v);
    }


    public void writeParseFile()
    {
        // Writes to the path from setParseFileName.
        this.fileWrite(filePath);
    }

}
