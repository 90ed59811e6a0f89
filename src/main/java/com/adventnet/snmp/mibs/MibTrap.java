package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.CommentClass;
import com.adventnet.snmp.mibs.mibparser.SyntaxTrapType;
import com.adventnet.snmp.snmp2.SnmpOID;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * @hide
 * This class holds information on TRAPS defined in a MIB.
 */
public class MibTrap implements Serializable
{
    MibTrap()
    {
    }

    String moduleName;
    MibModule module;
    String name;
    int value;
    SnmpOID enterprise;
    String enterpriseString;
    Vector variables;
    String description;
    String reference;
    CommentClass commentObj;

    /**
     * Returns the MIB module name
     */
    public String getModuleName()
    {
        return moduleName;
    }

    /**
     * Returns the trap name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the trap value.
     */
    public int getValue()
    {
        return value;
    }

    /**
     * Returns the enterpise information. If no SnmpOID is stored yet, the
     * enterprise name is looked up in the module; null is returned if no
     * such node is found. To get the MIB enterprise string, call
     * MibTrap.getEnterpriseString()
     */
    public SnmpOID getEnterprise()
    {
        if ( this.enterprise != null)
            return this.enterprise;
        else {
            MibNode enter = this.module.getMibNodeByName( this.enterpriseString);
            if (enter != null)
                this.enterprise = new SnmpOID( enter.getNumberedOIDString());
        }
        return this.enterprise;
    }

    /**
     * Returns the enterprise OID name if available.
     */
    public String getEnterpriseString()
    {
        return enterpriseString;
    }

    /**
     * Returns a Vector of variables associated for the trap. The elements in the vector
     * will be named Strings. The number of variables in the defn in the Mib file will be
     * returned. It may be obtained by doing MibTrap.getVariables().size().
     */
    public Vector getVariables()
    {
        return variables;
    }

    /**
     * Returns the description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Returns the reference
     */
    public String getReference()
    {
        return reference;
    }

    /**
     * String representation of mib node
     */
    public String toString()
    {
        return name;
    }

    /**
     * returns a string representation of the MibTrap: It is same as in the Mib file.
     */
    public String toTagString()
    {
        // Prefers the resolved OID over the name so output shows numbers once getEnterprise has
        // run.
        StringBuffer sb = new StringBuffer();
        sb.append( this.name + " TRAP-TYPE");
        if ( this.enterprise != null)
            sb.append( "\n\tENTERPRISE\t"+ this.enterprise);
        else
            if ( this.enterpriseString != null)
                sb.append( "\n\tENTERPRISE\t"+ this.enterpriseString);

        if ( this.variables != null)
        {
            sb.append( "\n\tVARIABLES\t{ ");
            Enumeration e = this.variables.elements();
            while (e.hasMoreElements())
                sb.append( e.nextElement() + " ");
            sb.append( "}");
        }

        if ( this.description != null)
            sb.append( "\n\tDESCRIPTION\t" + this.description);

        if ( this.reference != null)
            sb.append( "\n\tREFERENCE\t" + this.reference);
        sb.append( "\n\t::=\t" + this.value);
        return sb.toString();
    }

    /**
     * Stream order is name, description, reference, enterprise name, variable count and names,
     * trap number, then five comment strings.
     */
    void readElements( DataInputStream  dis, MibModule moib)
        throws IOException
    {
        commentObj = new CommentClass();
        this.module = moib;
        this.name = dis.readUTF();
        if (MibOperations.errMsg)
            System.err.println( "Read in trap name :"+ this.name);
        this.description = moib.readNextDesc();
        this.reference = moib.readNextDesc();
        if (MibOperations.errMsg)
        {
            System.err.println( "Read in trap description :"+ this.description);
            System.err.println( "Read in trap reference :"+ this.reference);
        }
        this.enterpriseString = dis.readUTF();
        if (MibOperations.errMsg)
            System.err.println( "Read in trap enterprise :"+ this.enterpriseString);

        int count = dis.readInt();

        // Variables are appended to any vector already present rather than replacing it.
        if ( this.variables == null)
            this.variables = new Vector();
        for( int i=0; i < count; i++)
        {
            if (MibOperations.errMsg)
                System.err.println( "Will read "+ count+" object variables");
            this.variables.addElement( dis.readUTF());
        }

        this.value = dis.readInt();

        this.commentObj.node = moib.readNextDesc();
        this.commentObj.objType = moib.readNextDesc();
        this.commentObj.description = moib.readNextDesc();
        this.commentObj.reference = moib.readNextDesc();
        this.commentObj.commentStr = moib.readNextDesc();

    }

    /**
     * @hide
     */
    void readElements( SyntaxTrapType trapMod, MibModule moib)
    {
        commentObj = new CommentClass();
        this.module = moib;
        this.name = trapMod.getName();
        this.description = trapMod.getDescription();
        this.reference = trapMod.getReference();
        this.enterpriseString = trapMod.getEnterprise().getName();
        // The parsed module's vector is shared, not copied.
        this.variables = trapMod.getVariables();
        this.value = trapMod.getNumber();

        this.commentObj.node = trapMod.commentObj.node;
        this.commentObj.objType = trapMod.commentObj.objType;
        this.commentObj.description = trapMod.commentObj.description;
        this.commentObj.reference = trapMod.commentObj.reference;
        this.commentObj.commentStr = trapMod.commentObj.commentStr;
    }
}
