package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Vector;

/**
 * One MODULE clause of a MODULE-COMPLIANCE: the module it is about, its mandatory groups, and the
 * GROUP and OBJECT refinements with their descriptions. MibMacro fills it, from a parsed MIB or a
 * compiled one; MibNode.getModuleCompliance lists them.
 */
public class MibModuleCompliance implements Serializable {

    String module;
    String mandatoryGroups;
    /**
     * group and groupDescription run in parallel by position, one entry per GROUP clause, so they
     * must grow together.
     */
    Vector group = new Vector();
    Vector groupDescription = new Vector();
    /**
     * object and the four object vectors after it run in parallel: element i of each belongs to
     * the same OBJECT clause, so all five must grow together.
     */
    Vector object = new Vector();
    Vector objectDescription = new Vector();
    Vector objectAccess = new Vector();
    Vector objectSyntax = new Vector();
    Vector objectWriteSyntax = new Vector();

    /**
     * Returns the module name for this Compliance; "" when the clause is about the module that
     * holds it and names none.
     */
    public String getModule() {
        return module == null ? "" : module;
    }

    /**
     * Returns the mandatory groups of this compliance, separated by commas, or "" when it has
     * none.
     */
    public String getMandatoryGroup() {
        return mandatoryGroups == null ? "" : mandatoryGroups;
    }

    /** Names of the GROUP clauses. */
    public Vector getGroup() {
        return group;
    }

    /** Descriptions of the GROUP clauses, in the order of getGroup. */
    public Vector getGroupDescription() {
        return groupDescription;
    }

    /** Names of the OBJECT clauses. */
    public Vector getObject() {
        return object;
    }

    /** Descriptions of the OBJECT clauses, in the order of getObject. */
    public Vector getObjectDescription() {
        return objectDescription;
    }

    /** MIN-ACCESS of the OBJECT clauses as Integer access codes. */
    public Vector getObjectAccess() {
        return objectAccess;
    }

    /** SYNTAX of the OBJECT clauses as LeafSyntax, null where none is given. */
    public Vector getObjectSyntax() {
        return objectSyntax;
    }

    /** WRITE-SYNTAX of the OBJECT clauses as LeafSyntax, null where none is given. */
    public Vector getObjectWriteSyntax() {
        return objectWriteSyntax;
    }

    /**
     * Shows the module name, so a clause about its own module prints as an empty string.
     */
    public String toString() {
        return getModule();
    }
}
