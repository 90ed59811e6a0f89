package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.BaseSyntax;
import com.adventnet.snmp.mibs.mibparser.CommentClass;
import com.adventnet.snmp.mibs.mibparser.SyntaxTextualConvention;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * @hide
 * This class holds information on Textual Conventions defined in a MIB.
 */
public class MibTC extends LeafSyntax implements Serializable, Cloneable
{
    MibTC ()
    {
        super();
    }

    LeafSyntax syntax = this;
    String displayHint;
    String status;
    String description;
    String reference;
    CommentClass commentObj;

    /**
     * returns the parent syntax of the Textual Convention
     * The two most important fields of the Leafsyntax returned are
     * the name of the Parent Syntax and the range of the parent syntax
     */
    public LeafSyntax getSyntax()
    {
        return syntax;
    }

    /**
     * @return string with displayhint
     */
    public String getDisplayHint()
    {
        return displayHint;
    }

    /**
     * returns the TC name
     */
    public String toString()
    {
        return name;
    }

    /**
     * returns the TC name
     */
    public String getName()
    {
        return name;
    }

    /**
     * returns the status
     */
    public String getStatus()
    {
        return status;
    }

    /**
     * gets the TC description (if available)
     */
    public String getTCDescription()
    {
        // Removes one pair of surrounding quotes and stores the result, so later calls see the
        // stripped text.
        if (description != null && description.startsWith("\"") && description.endsWith("\""))
            description = description.substring(1, ( description.length() - 1));
        return description;
    }

    /**
     * gets the reference (if available)
     */
    public String getReference()
    {
        return reference;
    }

    /**
     * With no syntax yet, the parent is adopted directly. Otherwise a range already set is kept by
     * cloning the parent and putting that range on the clone, because the parent object may be
     * shared by other syntaxes and must not change.
     */
    void updateSyntax( LeafSyntax parentSyntx)
    {
        if( syntax == null){
            syntax = parentSyntx;
            syntax.type = syntax.getType();
            this.type = this.syntax.type;
            this.range = this.syntax.range;

        }
        // If the syntax has the range , then its problematic cos
        // its already used to create other leaf syntax. If
        // we modify it, then it will affect other syntax also
        // so will first create a clone of this syntax and then
        // will modify
        else{
            if( this.syntax.range != null){
                // create a clone of the leaf syntax
                LeafSyntax clonesyntx = null;
                try{
                    clonesyntx = (LeafSyntax)parentSyntx.clone();
                    this.type = clonesyntx.getType();
                }
                catch( CloneNotSupportedException ce){
                    if (MibOperations.errMsg)
                        System.err.println("Error cloning in updateSyntax of MibTC :"+getName());
                }
                // If cloning fails, clonesyntx is still null here.
                clonesyntx.range = this.syntax.range;
                this.syntax = clonesyntx;
            }
            else {
                this.syntax = parentSyntx;
                this.type = this.syntax.getType(); // syntax type like OID, STRING ,...
            }
            range = this.syntax.range;
        }

    }

    /**
     * Field order must match the writer: name, display hint, status, reference, syntax,
     * description, then six comment strings.
     */
    void readElements( DataInputStream  dis, DataInputStream extdis,
                       MibModule moib)
        throws IOException
    {
        commentObj = new CommentClass();
        name = dis.readUTF();
        displayHint = dis.readUTF();
        // A DISPLAY-HINT or DESCRIPTION only occurs in SMIv2, so either marks the module as
        // version 2.
        if (displayHint != null && (!displayHint.equals("")))
            moib.isVersion2Mib = true;
        this.status = MibModule.getStatus( dis.readInt());
        this.reference = moib.readNextDesc();
        this.syntax = LeafSyntax.readType( dis, this, moib);
        this.description = moib.readNextDesc();
        if ((description != null) && (!description.equals("")))
            moib.isVersion2Mib = true;

        commentObj.node = moib.readNextDesc();
        commentObj.status = moib.readNextDesc();
        commentObj.description = moib.readNextDesc();
        commentObj.reference = moib.readNextDesc();
        commentObj.syntax = moib.readNextDesc();
	commentObj.dispHint = moib.readNextDesc();
    }

    /**
     * @hide
     */
    void readElements( SyntaxTextualConvention tex, MibModule moib)
    {
        name = tex.getName();
        displayHint = tex.displayHint;
        if (displayHint != null && (!displayHint.equals("")))
            moib.isVersion2Mib = true;
        this.status = MibModule.getStatus( tex.status);
        this.reference = tex.reference;
        LeafSyntax pSyntx = null;
        // Uses the parent syntax when the parsed TC has one, falling back to its own syntax.
        BaseSyntax syx = tex.getParentSyntax();
        if( syx == null )
            syx = tex.getSyntax();
        pSyntx = new LeafSyntax();
        this.syntax = LeafSyntax.readType( syx, this, moib);

        this.description = tex.description;
        if( (description != null) && (!description.equals("")))
            moib.isVersion2Mib = true;
        commentObj = tex.commentObj;
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
