/*
 * Presents one MIB node whose data lives in relational tables rather than in memory, so nearly
 * every accessor builds a SQL query, runs it through JdbcMibOperations.executeQuery and reads only
 * the first row. Table names are this module's prefix from getTableName plus a suffix such as
 * NODETABLE, OBJECTTYPETABLE, ACMCTABLE or OGNGNTTABLE, and rows are matched on the dotted OID
 * string. Navigation to parent, child and child list works by cutting or extending that OID
 * string, falling back to the static standard-node maps of JdbcMibOperations when the database has
 * no row. Details for particular macro types come from helper objects built on demand, and child
 * lists are memoised in the operations object's cache. SQL errors are caught, and the method then
 * returns null, an empty string, false or an empty vector.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A node is identified by module name, node name, dotted OID and a trimmed macro-type code. The
 * code treats OTT as a table (isTable), OTR as a table entry (isTableEntry) and OT as a possible
 * scalar (isScalar), and selects other behaviour for AC, MC, OG, NG, NT and MODIDTY. Synthetic
 * standard nodes built by this class use the code OID.
 */
class JdbcMibNode extends MibNode implements Serializable, MIBConstants {
    /**
     * Also selects which database tables the constructor prefixes. It can be changed later through
     * setMibModuleName, which leaves tableName as it was.
     */
    String moduleName = null;
    String nodeName = null;
    String macroType = null;
    /**
     * Dotted numeric OID without a leading dot, as stored in the OID column; getNumberedOIDString
     * is the form that adds a leading dot.
     */
    String oid = null;
    String isImportedNode = null;
    String reference = null;
    String description = null;
    /**
     * Holds only what setDefval stores; values read from the database in getDefval are returned
     * without being kept here.
     */
    String defval = null;
    /**
     * Scratch state that every query method overwrites, so after a call it reflects only the most
     * recent query.
     */
    String queryString = null;
    /**
     * Cache key for getChildList, formed by concatenating moduleName and nodeName.
     */
    String keyName = "";
    /**
     * Per-module prefix for every SQL table name; each query appends a fixed suffix to it.
     */
    String tableName = "";
    ResultSet rs = null;
    int subID = 0;
    Vector childVector = null;
    /**
     * Provides query execution, table-name lookup, the child-list cache and the static lookup maps
     * used throughout.
     */
    JdbcMibOperations jMibOps = null;

    /**
     * The operations object must not be null, because the table prefix is resolved here, once, at
     * construction time.
     */
    JdbcMibNode(final String mName, final String nodeName, final String tempOID, final String mcType, final JdbcMibOperations mOps) {
        this.nodeName = nodeName;
        this.moduleName = mName;
        this.oid = tempOID;
        // Trimming matters because every later check compares the code with equals against exact
        // literals such as "OTR".
        this.macroType = mcType.trim();
        this.jMibOps = mOps;
        this.tableName = this.jMibOps.getTableName(this.moduleName);
    }

    @Override
    public int getAccess() {
        // Maps the ACCSS text from printAccess to an integer through the static accessTable; a
        // missing row, the literal text "null" or an unknown keyword all yield 0.
        final String access = printAccess();
        if (access != null && JdbcMibOperations.accessTable.containsKey(access)) {
            return ((Integer) JdbcMibOperations.accessTable.get(access));
        }
        return 0;
    }

    @Override
    public Vector getAgentCapabilities() {
        // Only AC nodes can produce a result. The vector holds one JdbcAgentCapabilitiesModule
        // when ACMTABLE has a row whose ACMNAME equals this node name, and stays empty otherwise.
        final Vector acVector = new Vector();
        if (this.macroType.equals("AC")) {
            ResultSet rSet = null;
            final String qString = new StringBuffer("SELECT * FROM ").append(this.tableName).append("ACMTABLE WHERE ACMNAME='").append(this.nodeName).append("'").toString();
            try {
                rSet = this.jMibOps.executeQuery(qString);
                if (rSet.next()) {
                    acVector.addElement(new JdbcAgentCapabilitiesModule(this.moduleName, this.nodeName, this.jMibOps));
                }
            } catch (final SQLException e) {
                e.printStackTrace();
            }
        }
        return acVector;
    }

    /**
     * Resolves a node by name in three steps and stops at the first hit. It looks first in the
     * given module's NODETABLE, then in the stdNodeOID map (giving macro type OID), and finally in
     * the NODETABLE of a module found through the dependency table. It returns null when no step
     * matches or any query fails.
     */
    static MibNode getAugmentNode(final String moduleName, final String indexName, final JdbcMibOperations jMibOps) {
        try {
            String queryString = new StringBuffer("SELECT OID,MACROTYPE FROM ").append(jMibOps.getTableName(moduleName)).append("NODETABLE WHERE NODENAME='").append(indexName).append("'").toString();
            ResultSet rSet = null;
            rSet = jMibOps.executeQuery(queryString);
            if (rSet.next()) {
                return new JdbcMibNode(moduleName, indexName, rSet.getString("OID"), rSet.getString("MACROTYPE"), jMibOps);
            }
            else if (JdbcMibOperations.stdNodeOID.containsKey(indexName)) {
                return new JdbcMibNode(moduleName, indexName, (String) JdbcMibOperations.stdNodeOID.get(indexName), "OID", jMibOps);
            }
            else {
                // Here the node name is wrapped only in '%', so any IMPORTEDNODES text that
                // contains it as a substring matches, and only the first matching dependant module
                // is tried.
                queryString = new StringBuffer("SELECT DEPENDANTMODULENAME FROM ").append(jMibOps.getTableName(moduleName)).append("DEPENDANCYTABLE WHERE IMPORTEDNODES LIKE '%").append(indexName).append("%'").toString();
                rSet = jMibOps.executeQuery(queryString);
                if (rSet.next()) {
                    final String depModuleName = rSet.getString("DEPENDANTMODULENAME");
                    queryString = new StringBuffer("SELECT OID,MACROTYPE FROM ").append(jMibOps.getTableName(depModuleName)).append("NODETABLE WHERE NODENAME='").append(indexName).append("'").toString();
                    rSet = jMibOps.executeQuery(queryString);
                    if (rSet.next()) {
                        return new JdbcMibNode(depModuleName, indexName, rSet.getString("OID"), rSet.getString("MACROTYPE"), jMibOps);
                    }
                }
            }
        }
        catch (final SQLException sE) {
        }
        return null;
    }

    @Override
    public MibNode getAugments() {
        // Works only for OTR rows. The DEFVAL text is split on '[', ',' and ']', and a second
        // token of "2" means the first token names the entry this row augments.
        final Vector tableVector = new Vector();
        if (!this.macroType.equals("OTR")) {
            return null;
        }
        try {
            this.queryString = new StringBuffer("SELECT DEFVAL FROM ").append(this.tableName).append("OBJECTTYPETABLE WHERE OID='").append(this.oid).append("'").toString();
            this.rs = this.jMibOps.executeQuery(this.queryString);
            if (this.rs.next()) {
                final String augmentTo = this.rs.getString("DEFVAL");
                final StringTokenizer st = new StringTokenizer(augmentTo, "[,]");
                int i = 0;
                while (st.hasMoreTokens()) {
                    tableVector.addElement((st.nextToken()));
                }
                if (((String) tableVector.elementAt(1)).trim().equals("2")) {

                    final String tableName = (String) tableVector.elementAt(0);
                    String depModuleName = null;
                    // This lookup wraps the name in '|', so it matches only a whole entry in the
                    // pipe-separated IMPORTEDNODES list.
                    final String depQuery = new StringBuffer("SELECT DEPENDANTMODULENAME FROM ").append(this.tableName).append("DEPENDANCYTABLE WHERE IMPORTEDNODES LIKE '%|").append(tableName).append("|%'").toString();
                    final ResultSet depSet = this.jMibOps.executeQuery(depQuery);
                    if (depSet.next()) {
                        depModuleName = depSet.getString("DEPENDANTMODULENAME");

                    }
                    // When a dependant module imports the name, the result comes only from that
                    // module's NODETABLE, and the local table is never consulted even if that
                    // lookup finds nothing.
                    if (depModuleName != null) {

                        final String depOidQuery = new StringBuffer("SELECT OID FROM ").append(this.jMibOps.getTableName(depModuleName)).append("NODETABLE WHERE NODENAME='").append(tableName).append("'").toString();
                        final ResultSet depOidSet = this.jMibOps.executeQuery(depOidQuery);
                        if (depOidSet.next()) {
                            return new JdbcMibNode(depModuleName, tableName, depOidSet.getString("OID"), "OTR", this.jMibOps);
                        }
                        return null;
                    }
                    // Reached only when no dependant module lists the name, so the augmented entry
                    // is looked up in this module's own NODETABLE.
                    final String oidQuery = new StringBuffer("SELECT OID FROM ").append(this.tableName).append("NODETABLE WHERE NODENAME='").append(tableName).append("'").toString();
                    final ResultSet oidSet = this.jMibOps.executeQuery(oidQuery);
                    if (oidSet.next()) {
                        return new JdbcMibNode(this.moduleName, tableName, oidSet.getString("OID"), "OTR", this.jMibOps);
                    }
                    return null;
                }
            }
        }
        catch (final SQLException sqE) {

        }
        return null;
    }

    @Override
    public MibNode getChild(final int index) {
        try {
            final String childOid = new StringBuffer(String.valueOf(this.oid)).append(".").append(new Integer(index).toString()).toString();
            this.queryString = new StringBuffer("SELECT NODENAME , MACROTYPE FROM ").append(this.tableName).append("NODETABLE WHERE OID='").append(childOid).append("'").toString();
            this.rs = this.jMibOps.executeQuery(this.queryString);
            if (this.rs.next()) {
                return new JdbcMibNode(this.moduleName, this.rs.getString("NODENAME"), childOid, this.rs.getString("MACROTYPE"), this.jMibOps);
            }
        }
        catch (final SQLException sqE) {
            sqE.printStackTrace();
        }
        return null;
    }

    @Override
    public Vector getChildList() {
        // Results are cached per module name plus node name, so a hit returns the stored vector
        // itself and skips the database. Only non-empty results are stored, so an empty child list
        // is queried again on each call.
        this.keyName = new StringBuffer(String.valueOf(this.moduleName)).append(this.nodeName).toString();
        if (this.jMibOps.cache.containsKey(this.keyName)) {
            return (Vector) this.jMibOps.cache.get(this.keyName);
        }
        Vector children = new Vector();
        try {

            // The LIKE pattern returns every descendant, not just direct children, so the loop
            // below filters rows by depth.
            this.queryString = new StringBuffer("SELECT *  FROM ").append(this.tableName).append("NODETABLE WHERE OID LIKE  '").append(this.oid).append(".%'").toString();
            this.rs = this.jMibOps.executeQuery(this.queryString);
            StringTokenizer sToken = new StringTokenizer(this.oid, ".");
            final Vector childNames = null;
            String tempString = null;
            final int length = sToken.countTokens();
            int i = 0;
            String tempOid = "";

            // keep only direct children, one sub-identifier deeper than this node
            while (this.rs.next()) {
                tempString = (this.rs.getString("OID"));
                sToken = new StringTokenizer(tempString, ".");
                int count = sToken.countTokens();
                if (count == (length + 1)) {
                    children.addElement(new JdbcMibNode(this.moduleName, this.rs.getString("NODENAME"), tempString, this.rs.getString("MACROTYPE"), this.jMibOps));
                }
            }
            // When the database holds no children, standard nodes one level below are used
            // instead. Any standard child whose own recursive getChildList comes back empty is
            // then dropped.
            if (children.isEmpty()) {
                children = this.getStdNode(children);
                for (int j = 0; j < children.size(); ++j) {
                    MibNode temp1 = (MibNode) children.elementAt(j);
                    if (temp1.getChildList().size() == 0) {
                        children.removeElement(temp1);
                        j = 0;
                    }
                }
            }
        }
        catch (SQLException sqE) {
            sqE.printStackTrace();
        }
        if (children.size() > 1) {
            // Ordered by last sub-identifier, so children come back in numeric order, not in
            // database row order.
            children = this.sort(children);
        }
        if (children.size() > 0) {
            this.jMibOps.cache.put(this.keyName, children);
        }
        return children;
    }

    @Override
    public MibNode getCommonAncestorWith(final MibNode node) {

        // Collects the leading sub-identifiers both OIDs share, up to the length of the shorter
        // one. For 1.3.6.1.2 and .1.3.6.1.4 the shared tokens are 1, 3, 6 and 1, because
        // StringTokenizer skips the other node's leading dot.
        final Vector nodeOid = new Vector();
        final String oid1 = this.oid;
        final String oid2 = node.getNumberedOIDString();
        final StringTokenizer stOid1 = new StringTokenizer(oid1, ".");

        final StringTokenizer stOid2 = new StringTokenizer(oid2, ".");

        final int length = stOid1.countTokens();

        final int length2 = stOid2.countTokens();
        int loopLen = 0;
        if (length < length2) {
            loopLen = length;
        }
        else {
            loopLen = length2;
        }
        String token = null;

        for (int j = 0; j < loopLen; ++j) {
            token = stOid1.nextToken();
            final String token2 = stOid2.nextToken();

            if (token.equals(token2)) {
                nodeOid.addElement(token);
            }
            else {
                break;
            }
        }

        // The list of shared tokens is resolved to a node through a module object created for this
        // node's module.
        final JdbcMibModule jMibModule = new JdbcMibModule(this.moduleName, this.jMibOps);
        return jMibModule.getMibNode(nodeOid);

    }

    @Override
    public String getContactinfo() {
        // Identity details exist only for MODIDTY nodes; every other type returns null.
        if (this.macroType.equals("MODIDTY")) {
            return new JdbcMibModuleIdentity(this.moduleName, this.nodeName, this.jMibOps).getContactInfo();
        }
        return null;
    }

    @Override
    public String getDefval() {
        // A value stored with setDefval takes priority over the database.
        if (this.defval == null) {
            try {
                this.queryString = new StringBuffer("SELECT DEFVAL FROM ").append(this.tableName).append("OBJECTTYPETABLE WHERE OID='").append(this.oid).append("'").toString();
                this.rs = this.jMibOps.executeQuery(this.queryString);
                if (this.rs.next()) {
                    final String defvalText = this.rs.getString("DEFVAL");
                    // The store uses the literal text "null" for an absent value, and this method
                    // turns it into an empty string, as does a missing row.
                    if (defvalText.equals("null")) {
                        return "";
                    }
                    return defvalText.replace('\u0096', '#').replace('\u00c8', '\'');
                }
            }
            catch (SQLException sqE) {
                sqE.printStackTrace();
            }
            return "";
        }
        // A stored value is unquoted in place, for example "\"up\"" becomes up. Because the
        // stripped text is written back, a later call removes any further surrounding pair of
        // quotes.
        if (this.defval.startsWith("\"") && this.defval.endsWith("\"")) {
            this.defval = this.defval.substring(1, this.defval.length() - 1);
        }
        return this.defval;
    }

    @Override
    public String getDescription() {

        // MODIDTY descriptions come from the module-identity helper. Other types read DESCR from a
        // table chosen by macro type: ACMCTABLE for AC and MC, OGNGNTTABLE for OG, and
        // OBJECTTYPETABLE for the rest.
        if (this.macroType.equals("MODIDTY")) {
            return new JdbcMibModuleIdentity(this.moduleName, this.nodeName, this.jMibOps).getDescription();
        }
        try {
            String table = "OBJECTTYPETABLE";
            if ((this.macroType.equals("AC")) || (this.macroType.equals("MC"))) {
                table = "ACMCTABLE";
            }
            if (this.macroType.equals("OG")) {
                table = "OGNGNTTABLE";
            }
            this.queryString = new StringBuffer("SELECT DESCR FROM ").append(this.tableName).append(table).append(" WHERE OID='").append(this.oid).append("'").toString();
            this.rs = this.jMibOps.executeQuery(this.queryString);
            if (this.rs.next()) {
                final String descr = this.rs.getString("DESCR");
                if (descr.equals("null")) {
                    return "";
                }
                return descr.replace('\u0096', '#').replace('\u00c8', '\'');
            }
        }
        catch (SQLException sqE) {
            sqE.printStackTrace();
        }
        return "";
    }

    @Override
    public String getImpliedNode() {
        try {
            this.queryString = new StringBuffer("SELECT DEFVAL FROM ").append(this.tableName).append("OBJECTTYPETABLE WHERE OID='").append(this.oid).append("'").toString();
            this.rs = this.jMibOps.executeQuery(this.queryString);

            if (this.rs.next()) {
                // Returns the token that follows the keyword IMPLIED in DEFVAL. The loop stops one
                // token early, so when IMPLIED is found a next token is known to exist.
                String temp = this.rs.getString("DEFVAL");
                final int impLen = temp.indexOf("IMPLIED");
                if (impLen != -1) {
                    final StringTokenizer Imst = new StringTokenizer(temp, "[ ],");
                    final int imp = Imst.countTokens();
                    for (int i = 0; i < (imp - 1); ++i) {
                        temp = Imst.nextToken();
                        if (temp.equals("IMPLIED")) {
                            return Imst.nextToken();
                        }
                    }
                }
            }
        }
        catch (SQLException qE) {
            qE.printStackTrace();
        }
        return null;
    }

    @Override
    public Vector getIndexNames() {
        String tableName = null;
        Vector tVect = null;
        // Index names exist only for OTR rows; every other type gets null.
        if (!this.macroType.equals("OTR")) {
            return tVect;
        }
        try {
            this.queryString = new StringBuffer("SELECT DEFVAL FROM ").append(this.tableName).append("OBJECTTYPETABLE WHERE OID='").append(this.oid).append("'").toString();
            this.rs = this.jMibOps.executeQuery(this.queryString);
            if (this.rs.next()) {
                tVect = new Vector();
                String temp = this.rs.getString("DEFVAL");
                final int len = temp.length();
                // Drops the first character and the last three before tokenising. For a text of
                // length 10 this is substring(1, 7).
                StringTokenizer st = new StringTokenizer(temp.substring(1, len - 3), "[, ]");
                // the second-to-last character marks an INDEX list ('1') or an AUGMENTS entry ('2')
                if (temp.charAt(len - 2) == '1') {
                    // For an INDEX list, every name except the IMPLIED keyword is kept, in the
                    // order it appears.
                    while (st.hasMoreTokens()) {
                        temp = st.nextToken();
                        if (!temp.equals("IMPLIED")) {
                            tVect.addElement(temp);
                        }
                    }
                }
                else if (temp.charAt(len - 2) == '2') {
                    // For an AUGMENTS entry the row's index is inherited: the augmented node is
                    // resolved through getAugmentNode, and its own getIndexNames is returned.
                    if (st.hasMoreTokens()) {
                        tableName = st.nextToken();
                        temp = tableName;
                    }
                    final MibNode mNode = getAugmentNode(this.moduleName, temp, this.jMibOps);
                    if (mNode != null) {
                        return mNode.getIndexNames();
                    }
                }
            }
        }
        catch (SQLException sE) {
            sE.printStackTrace();
        }
        // An empty list becomes null, so a non-null result always has at least one name.
        // isTableColumn relies on this when it tests the parent.
        if (tVect != null && tVect.size() == 0) {
            return null;
        }
        return tVect;
    }

    @Override
    public boolean getIsAugmented() {
        try {
            if (this.macroType.equals("OTR")) {
                this.queryString = new StringBuffer("SELECT DEFVAL FROM ").append(this.tableName).append("OBJECTTYPETABLE WHERE OID='").append(this.oid).append("'").toString();
                this.rs = this.jMibOps.executeQuery(this.queryString);
                if (this.rs.next()) {
                    final String defvalText = this.rs.getString("DEFVAL");
                    // Uses the same second-to-last-character marker as getIndexNames, where '2'
                    // means an augmenting row.
                    if (defvalText.charAt(defvalText.length() - 2) == '2') {
                        return true;
                    }
                }
            }
        }
        catch (SQLException sE) {
            sE.printStackTrace();
        }
        return false;
    }

    @Override
    public String getLabel() {
        return this.nodeName;
    }

    @Override
    public String getLastupdated() {
        if (this.macroType.equals("MODIDTY")) {
            return new JdbcMibModuleIdentity(this.moduleName, this.nodeName, this.jMibOps).getLastUpdated();
        }
        return null;
    }

    @Override
    public String getMacroType() {
        // Turns the short code into the text stored for it in the static macroTable, or null when
        // the code has no entry.
        return (String) JdbcMibOperations.macroTable.get(this.macroType);
    }

    @Override
    public Vector getModuleCompliance() {
        Vector mCVect = null;
        if (this.macroType.equals("MC")) {
            mCVect = new Vector();
            // Only MC nodes produce a result, which is a vector holding one compliance helper;
            // every other type returns null.
            mCVect.addElement(new JdbcMibModuleCompliance(this.moduleName, this.nodeName, this.oid, this.jMibOps));
        }
        return mCVect;
    }

    @Override
    public String getModuleName() {
        return this.moduleName;
    }

    @Override
    public String getNotificationsNames() {
        if (this.macroType.equals("NG")) {
            return new JdbcNotificationGroup(this.moduleName, this.nodeName, this.oid, this.jMibOps).getNotificationNames();
        }
        return null;
    }

    @Override
    public String getNumberedOIDString() {
        // Each sub-identifier is parsed as a long and masked to 32 bits, and the result starts
        // with a dot. For example 1.3.6 becomes .1.3.6.
        final StringTokenizer sToken = new StringTokenizer(this.oid, ".");
        String tempOid = "";
        Long subId = null;
        while (sToken.hasMoreTokens()) {
            subId = new Long(sToken.nextToken());
            // The mask keeps the low 32 bits as an unsigned value. For example, 4294967295 has
            // intValue -1, and masking brings it back to 4294967295.
            subId = subId.intValue() & 4294967295L;
            tempOid = new StringBuffer(String.valueOf(tempOid)).append(".").append(subId.toString()).toString();
        }

        return tempOid;
    }

    @Override
    public int[] getOID() {
        int i = 0;
        final String mibStr = this.getNumberedOIDString();
        final StringTokenizer sToken = new StringTokenizer(mibStr, ".");

        final int len = sToken.countTokens();
        final int oIds[] = new int[len];
        while (sToken.hasMoreTokens()) {
            final String subId = sToken.nextToken();
            // intValue wraps values above Integer.MAX_VALUE, so the sub-identifier 4294967295 is
            // stored as -1 in the array.
            oIds[i++] = new Long(subId).intValue();
        }
        return oIds;
    }

    @Override
    public String getOIDString() {
        final JdbcMibModule jMibModule = new JdbcMibModule(this.moduleName, this.jMibOps);
        return jMibModule.translateToNames(this.oid);
    }

    @Override
    public Vector getOIDVector() {
        final Vector oidVector = new Vector();
        final JdbcMibModule jMibModule = new JdbcMibModule(this.moduleName, this.jMibOps);
        final String names = jMibModule.translateToNames(this.oid);
        // Splits the name form produced by translateToNames on dots and spaces, giving one vector
        // element per label.
        final StringTokenizer stToken = new StringTokenizer(names, ". ");
        while (stToken.hasMoreTokens()) {
            oidVector.addElement(stToken.nextToken());
        }
        return oidVector;
    }

    @Override
    public Vector getOIDVectorIds() {
        final Vector oidIds = new Vector();
        // Parses each sub-identifier with new Integer, so a component above Integer.MAX_VALUE
        // makes the parse fail.
        final StringTokenizer sToken = new StringTokenizer(this.oid, ". ");
        while (sToken.hasMoreElements()) {
            oidIds.addElement(new Integer(sToken.nextToken()));
        }
        return oidIds;
    }

    @Override
    public String getObjectNames() {
        String objectNames = "";
        final Vector objVect = this.getObjects();
        if (objVect != null) {
            // Vector.toString gives a bracketed, comma-and-space separated list. Splitting it on
            // the brackets and commas and rejoining with commas turns [a, b] into "a, b", keeping
            // the space in front of each later name.
            final StringTokenizer obToken = new StringTokenizer(objVect.toString(), "[,]");
            while (obToken.hasMoreElements()) {
                objectNames = new StringBuffer(String.valueOf(objectNames)).append((String) obToken.nextElement()).append(",").toString();
            }
            objectNames = objectNames.substring(0, objectNames.length() - 1);
            return objectNames;
        }
        return null;
    }

    @Override
    public Vector getObjects() {
        // Object lists come from the object-group helper for OG and from the notification helper
        // for NT; other types return null.
        if (this.macroType.equals("OG")) {
            return new JdbcObjectGroup(this.moduleName, this.oid, this.jMibOps).getObjects();
        }
        if (this.macroType.equals("NT")) {
            return new JdbcMibNotification(this.moduleName, this.nodeName, this.oid, this.jMibOps).getObjects();
        }
        return null;
    }

    @Override
    public String getOrganization() {
        if (this.macroType.equals("MODIDTY")) {
            return new JdbcMibModuleIdentity(this.moduleName, this.nodeName, this.jMibOps).getOrganization();
        }
        return null;
    }

    @Override
    public MibNode getParent() {
        try {
            final String tempOid = this.oid.substring(0, this.oid.lastIndexOf("."));
            this.queryString = new StringBuffer("SELECT NODENAME,MACROTYPE FROM ").append(this.tableName).append("NODETABLE WHERE OID='").append(tempOid).append("'").toString();
            this.rs = this.jMibOps.executeQuery(this.queryString);
            if (this.rs.next()) {
                return new JdbcMibNode(this.moduleName, this.rs.getString("NODENAME"), tempOid, this.rs.getString("MACROTYPE"), this.jMibOps);
            }
            if (JdbcMibOperations.stdNode.containsKey(tempOid)) {
                return new JdbcMibNode(this.moduleName, (String) JdbcMibOperations.stdNode.get(tempOid), tempOid, "OID", this.jMibOps);
            }
        }
        catch (SQLException sqE) {
            sqE.printStackTrace();
        }
        return null;
    }

    @Override
    public String getProductrelease() {
        // Delegates to the notification helper whatever this node's macro type is.
        return new JdbcMibNotification(this.moduleName, this.nodeName, this.oid, this.jMibOps).getProductRelease();
    }

    @Override
    public String getReference() {
        try {
            // REF comes from ACMCTABLE for AC and MC and from OBJECTTYPETABLE for every other
            // type. A found value is wrapped in double quotes, while "null" or a missing row give
            // "".
            if (this.macroType.equals("AC") || this.macroType.equals("MC")) {
                this.queryString = new StringBuffer("SELECT REF FROM ").append(this.tableName).append("ACMCTABLE WHERE OID='").append(this.oid).append("'").toString();
            }
            else {
                this.queryString = new StringBuffer("SELECT REF FROM ").append(this.tableName).append("OBJECTTYPETABLE WHERE OID='").append(this.oid).append("'").toString();
            }
            this.rs = this.jMibOps.executeQuery(this.queryString);
            if (this.rs.next()) {
                final String ref = this.rs.getString("REF");
                if (ref.equals("null")) {
                    return "";
                }
                return (new StringBuffer("\"").append(ref).append("\"").toString());
            }

        }
        catch (SQLException sqE) {
            sqE.printStackTrace();
        }
        return "";
    }

    @Override
    public String getRevdescription() {
        if (this.macroType.equals("MODIDTY")) {
            String revDesc = "";

            final JdbcMibModuleIdentity jMibModIdty = new JdbcMibModuleIdentity(this.moduleName, this.nodeName, this.jMibOps);

            final Enumeration enums2 = jMibModIdty.getRevisionItems().elements();
            while (enums2.hasMoreElements()) {
                // Joins every revision description with commas and returns null when there are
                // none.
                revDesc = new StringBuffer(String.valueOf(revDesc)).append((String) enums2.nextElement()).append(",").toString();
            }
            if (!revDesc.equals("")) {
                revDesc = revDesc.substring(0, revDesc.length() - 1);
            }
            else {
                return null;
            }
            return revDesc;
        }
        return null;
    }

    @Override
    public String getRevision() {
        if (this.macroType.equals("MODIDTY")) {
            String rev = "";
            final JdbcMibModuleIdentity jMibModIdty = new JdbcMibModuleIdentity(this.moduleName, this.nodeName, this.jMibOps);

            final Enumeration enums2 = jMibModIdty.getRevisionItems().keys();
            // Uses an if rather than a loop, so the result holds only the first revision key the
            // enumeration yields.
            if (enums2.hasMoreElements()) {
                rev = new StringBuffer(String.valueOf(rev)).append((String) enums2.nextElement()).append(",").toString();
            }
            if (!rev.equals("")) {
                rev = rev.substring(0, rev.length() - 1);
            }
            else {
                return null;
            }
            return rev;
        }
        return null;
    }

    @Override
    public Vector getRevisionDescriptions() {
        if (this.macroType.equals("MODIDTY")) {
            final Vector descriptions = new Vector();
            final JdbcMibModuleIdentity jMibModIdty = new JdbcMibModuleIdentity(this.moduleName, this.nodeName, this.jMibOps);

            // Unlike getRevdescription, this returns the descriptions as separate vector elements
            // and returns an empty vector, not null, when there are none.
            final Enumeration enums2 = jMibModIdty.getRevisionItems().elements();
            while (enums2.hasMoreElements()) {
                descriptions.addElement((String) enums2.nextElement());
            }
            return descriptions;
        }
        return null;
    }

    @Override
    public Vector getRevisions() {
        if (this.macroType.equals("MODIDTY")) {
            final Vector revisionList = new Vector();
            final JdbcMibModuleIdentity jMibModIdty = new JdbcMibModuleIdentity(this.moduleName, this.nodeName, this.jMibOps);

            final Enumeration enums2 = jMibModIdty.getRevisionItems().keys();
            while (enums2.hasMoreElements()) {
                revisionList.addElement((String) enums2.nextElement());
            }
            return revisionList;
        }
        return null;
    }

    @Override
    public String getRowName() {
        // For OTT rows the SYNT column is returned as is; getTableSequence reads the same column.
        if (this.macroType.equals("OTT")) {
            try {
                this.queryString = new StringBuffer("SELECT SYNT FROM ").append(this.tableName).append("OBJECTTYPETABLE WHERE OID='").append(this.oid).append("'").toString();
                this.rs = this.jMibOps.executeQuery(this.queryString);
                if (this.rs.next()) {
                    return this.rs.getString("SYNT");
                }

            }
            catch (SQLException sE) {
                sE.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getStatus() {
        try {
            String mibTable = "";
            // The STAT column is read from the table that matches the macro type. A missing row,
            // or a caught error, gives null.
            if ((this.macroType.equals("AC")) || (this.macroType.equals("MC"))) {
                mibTable = "ACMCTABLE ";
            }
            else if (this.macroType.equals("OG") || this.macroType.equals("NG") || this.macroType.equals("NT")) {
                mibTable = "OGNGNTTABLE";
            }
            else {
                mibTable = "OBJECTTYPETABLE";
            }
            this.queryString = new StringBuffer("SELECT STAT FROM ").append(this.tableName).append(mibTable).append("  WHERE OID='").append(this.oid).append("'").toString();
            this.rs = this.jMibOps.executeQuery(this.queryString);

            if (this.rs.next()) {

                return this.rs.getString("STAT");
            }
        }
        catch (SQLException sqE) {
            sqE.printStackTrace();
        }
        return null;
    }

    /**
     * Adds standard nodes from the stdNode map that lie exactly one level below this OID, and only
     * when this OID is itself a standard node. The vector passed in is filled and returned, and it
     * comes back unchanged when this OID is not in the map.
     */
    Vector getStdNode(final Vector cVector) {
        final String nName = (String) JdbcMibOperations.stdNode.get(this.oid);
        final StringTokenizer sToken = new StringTokenizer(this.oid, ".");
        final int len = sToken.countTokens();
        if (nName != null) {
            for (Enumeration enums = JdbcMibOperations.stdNode.keys(); enums.hasMoreElements();) {
                final String tempOid = (String) enums.nextElement();
                if (tempOid.startsWith(this.oid) && ((new StringTokenizer(tempOid, ".")).countTokens() == (len + 1))) {
                    cVector.addElement(new JdbcMibNode(this.moduleName, (String) JdbcMibOperations.stdNode.get(tempOid), tempOid, "OID", this.jMibOps));
                }
            }
            return cVector;
        }
        return cVector;
    }

    long getSubID() {
        // Returns the last sub-identifier as a long, for example 1 from 1.3.6.1.2.1.1. sort
        // compares children with this value.
        return new Long(this.oid.substring(this.oid.lastIndexOf(".") + 1, this.oid.length()));
    }

    @Override
    public int getSubid() {
        // Same last sub-identifier as getSubID, narrowed to int.
        return new Long(this.oid.substring(this.oid.lastIndexOf(".") + 1, this.oid.length())).intValue();
    }

    @Override
    public LeafSyntax getSyntax() {

        // OTT and OTR nodes never have a leaf syntax, so isLeaf is false for them without a query.
        if (this.macroType.equals("OTT") || this.macroType.equals("OTR")) {
            return null;
        }
        try {
            final String sQuery = new StringBuffer("SELECT SYNT FROM ").append(this.tableName).append("OBJECTTYPETABLE WHERE OID ='").append(this.oid).append("'").toString();

            this.rs = this.jMibOps.executeQuery(sQuery);
            // A syntax object is built only when SYNT holds something other than the literal
            // "null"; the object itself re-reads its data by module and OID.
            if (this.rs.next() && !this.rs.getString("SYNT").equals("null")) {
                return new JdbcLeafSyntax(this.moduleName, this.oid, this.jMibOps);
            }

        }
        catch (SQLException sE) {
            sE.printStackTrace();
        }
        return null;
    }

    @Override
    public Vector getTableItems() {
        Vector vect = null;
        String seq = null;
        // Only OTT nodes have table items. The SYNT value names the sequence, whose SEQVAL text in
        // SEQTABLE is a list separated by '|'.
        if (!this.macroType.equals("OTT")) {
            return null;
        }
        else {
            seq = this.getTableSequence();
        }

        try {
            if (seq != null) {
                // getTableSequence runs a second time here, inside the query builder, so this path
                // issues the SYNT query twice.
                this.queryString = new StringBuffer("SELECT SEQVAL FROM ").append(this.tableName).append("SEQTABLE WHERE SEQID='").append(this.getTableSequence()).append("'").toString();
                this.rs = this.jMibOps.executeQuery(this.queryString);
                if (this.rs.next()) {
                    vect = new Vector();
                    final StringTokenizer st = new StringTokenizer(this.rs.getString("SEQVAL"), "|");
                    while (st.hasMoreTokens()) {
                        String temp = st.nextToken();
                        final int len = temp.indexOf("+");

                        // Keeps only the text before the first '+', so an item a+b contributes a.
                        temp = temp.substring(0, len);

                        vect.addElement(temp);
                    }

                    return vect;
                }
            }
        }

        catch (final SQLException sE) {
            sE.printStackTrace();
        }
        return vect;
    }

    @Override
    public String getTableSequence() {
        try {
            if (this.macroType.equals("OTT")) {
                this.queryString = new StringBuffer("SELECT SYNT FROM ").append(this.tableName).append("OBJECTTYPETABLE WHERE OID='").append(this.oid).append("'").toString();
                this.rs = this.jMibOps.executeQuery(this.queryString);
                if (this.rs.next()) {
                    return this.rs.getString("SYNT");
                }

            }
        }
        catch (SQLException sqE) {
            sqE.printStackTrace();
        }
        return null;
    }

    @Override
    public String getUnits() {
        try {
            // A unit found in UNITTABLE is returned wrapped in double quotes, and a missing row
            // gives an empty string.
            this.queryString = new StringBuffer("SELECT UNITVAL FROM ").append(this.tableName).append("UNITTABLE WHERE  OID='").append(this.oid).append("'").toString();
            this.rs = this.jMibOps.executeQuery(this.queryString);
            if (this.rs.next()) {
                final String unitsText = this.rs.getString("UNITVAL");

                return (new StringBuffer("\"").append(unitsText).append("\"").toString());
            }
        }
        catch (SQLException sqE) {
            sqE.printStackTrace();
        }
        return "";
    }

    public boolean isAncestorOf(final JdbcMibNode ibNode) {
        return ibNode.oid.startsWith(this.oid + ".");
    }

    public boolean isDescendentOf(final JdbcMibNode ibNode) {
        // The mirror image of isAncestorOf, using the same dot-suffixed prefix test, so equal OIDs
        // give false here too.
        return this.oid.startsWith(ibNode.oid + ".");
    }

    @Override
    public boolean isImplied() {
        try {
            this.queryString = new StringBuffer("SELECT DEFVAL FROM ").append(this.tableName).append("OBJECTTYPETABLE WHERE OID='").append(this.oid).append("'").toString();
            this.rs = this.jMibOps.executeQuery(this.queryString);
            if (this.rs.next()) {
                final String defvalText = this.rs.getString("DEFVAL");
                // Any DEFVAL containing IMPLIED counts, whatever the macro type.
                if (defvalText.indexOf("IMPLIED") != -1) {
                    return true;
                }
            }
        }
        catch (SQLException qE) {
            qE.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isImportedNode() {
        try {
            // True when any dependant module lists this exact node name between '|' separators in
            // its IMPORTEDNODES; a query error also gives false.
            this.queryString = new StringBuffer("SELECT DEPENDANTMODULENAME  FROM ").append(this.tableName).append("DEPENDANCYTABLE WHERE IMPORTEDNODES LIKE '%|").append(this.nodeName).append("|%'").toString();
            this.rs = this.jMibOps.executeQuery(this.queryString);
            if (this.rs.next()) {
                return true;
            }

        }
        catch (SQLException sE) {
        }
        return false;
    }

    @Override
    public boolean isInCurrentTable(final String columnName) {
        // getTableItems runs twice when the first call gives a non-null result, which means up to
        // four queries in all.
        if (this.getTableItems() != null) {
            return this.getTableItems().contains(columnName);
        }
        return false;
    }

    @Override
    public boolean isLeaf() {

        // Costs one query for most nodes, but none for OTT and OTR, which return null before
        // querying.
        return this.getSyntax() != null;
    }

    @Override
    public boolean isReadable() {
        try {
            this.queryString = new StringBuffer("SELECT ACCSS FROM ").append(this.tableName).append("OBJECTTYPETABLE WHERE OID='").append(this.oid).append("'").toString();

            this.rs = this.jMibOps.executeQuery(this.queryString);
            String accessText = "";
            // With no row, the empty default matches none of the readable keywords, so the result
            // is false.
            if (this.rs.next()) {
                accessText = this.rs.getString("ACCSS");
            }
            if (accessText.equals("read-only") || accessText.equals("read-create") || accessText.equals("read-write")) {
                return true;
            }

        }
        catch (SQLException sqE) {
            sqE.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean isScalar() {
        // Only OT nodes qualify, and only when the parent does not report index names. That check
        // costs a parent lookup and, when a parent is found, a further DEFVAL query.
        return this.macroType.equals("OT") && !this.isTableColumn();
    }

    @Override
    public boolean isTable() {
        if (this.macroType.equals("OTT")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isTableColumn() {
        // A node counts as a column exactly when its parent reports index names, which
        // getIndexNames gives only for an OTR parent with a non-empty index list or one that
        // resolves through augmentation.
        final MibNode mNode = this.getParent();
        if (mNode == null) {
            return false;
        }
        if (mNode.getIndexNames() != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isTableEntry() {
        if (this.macroType.equals("OTR")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isWriteable() {
        try {
            this.queryString = new StringBuffer("SELECT ACCSS FROM ").append(this.tableName).append("OBJECTTYPETABLE WHERE OID='").append(this.oid).append("'").toString();
            this.rs = this.jMibOps.executeQuery(this.queryString);
            if (this.rs.next()) {
                final String accessText = this.rs.getString("ACCSS");
                // Returns true only for write-only, read-write and read-create.
                if (accessText.equals("write-only") || accessText.equals("read-write") || accessText.equals("read-create")) {
                    return true;
                }
            }
        }
        catch (SQLException sqE) {
            sqE.printStackTrace();
        }
        return false;
    }

    @Override
    public String printAccess() {
        try {
            this.queryString = new StringBuffer("SELECT ACCSS FROM ").append(this.tableName).append("OBJECTTYPETABLE WHERE OID='").append(this.oid).append("'").toString();

            this.rs = this.jMibOps.executeQuery(this.queryString);
            if (this.rs.next()) {
                final String accessText = this.rs.getString("ACCSS");
                // Turns the stored literal "null" into a real null, which getAccess then maps to
                // 0.
                if (accessText.equals("null")) {
                    return null;
                }

                return accessText;
            }
        }
        catch (final SQLException sE) {
            sE.printStackTrace();
        }
        return null;
    }

    @Override
    public String printDescription() {

        try {
            // Reads OGNGNTTABLE whatever the macro type. It falls back to getDescription when
            // there is no row, the text is "null" or the query fails.
            if ((this.macroType.equals("AC")) || (this.macroType.equals("MC"))) {
                this.queryString = new StringBuffer("SELECT DESCR FROM ").append(this.tableName).append("OGNGNTTABLE WHERE OID='").append(this.oid).append("'").toString();
            }
            else {
                this.queryString = new StringBuffer("SELECT DESCR FROM ").append(this.tableName).append("OGNGNTTABLE WHERE OID='").append(this.oid).append("'").toString();
            }

            this.rs = this.jMibOps.executeQuery(this.queryString);
            if (this.rs.next()) {
                final String descr = this.rs.getString("DESCR");
                if (descr.equals("null")) {
                    return this.getDescription();
                }

                return descr.replace('\u0096', '#').replace('\u00c8', '\'');
            }

        }
        catch (SQLException sqE) {
            sqE.printStackTrace();
        }
        return this.getDescription();
    }

    @Override
    public Vector printIndex() {
        return this.getIndexNames();
    }

    @Override
    public String printReference() {
        try {
            // ACMCTABLE is read for AC and MC and OGNGNTTABLE for the rest. It falls back to
            // getReference when there is no row, the value is "null" or the query fails.
            if ((this.macroType.equals("AC")) || (this.macroType.equals("MC"))) {
                this.queryString = new StringBuffer("SELECT REF FROM ").append(this.tableName).append("ACMCTABLE WHERE OID='").append(this.oid).append("'").toString();
            }
            else {
                this.queryString = new StringBuffer("SELECT REF FROM ").append(this.tableName).append("OGNGNTTABLE WHERE OID='").append(this.oid).append("'").toString();
            }
            this.rs = this.jMibOps.executeQuery(this.queryString);
            if (this.rs.next()) {
                final String ref = this.rs.getString("REF");
                if (ref.equals("null")) {
                    return this.getReference();
                }

                return (new StringBuffer("\"").append(ref).append("\"").toString());
            }

        }
        catch (final SQLException sqE) {
            sqE.printStackTrace();
        }
        return this.getReference();
    }

    @Override
    public String printStatus() {
        try {
            // Falls back to getStatus only when OGNGNTTABLE has no row or the query fails; a found
            // STAT value is returned unchanged.
            this.queryString = new StringBuffer("SELECT STAT FROM ").append(this.tableName).append("OGNGNTTABLE WHERE OID='").append(this.oid).append("'").toString();
            this.rs = this.jMibOps.executeQuery(this.queryString);
            if (this.rs.next()) {
                return this.rs.getString("STAT");
            }

        }
        catch (SQLException sqE) {
            sqE.printStackTrace();
        }
        return this.getStatus();
    }

    @Override
    public void setDefval(final String defval) {
        // Takes priority over the database in getDefval, where surrounding quotes are stripped.
        this.defval = defval;
    }

    void setMibModuleName(final String mName) {
        // Changes only the module name, so later queries still use the table prefix resolved in
        // the constructor.
        this.moduleName = mName;
    }

    /**
     * An in-place bubble sort into ascending order of last sub-identifier. It swaps only on a
     * strict less-than, so equal sub-identifiers keep their order. For example, children with
     * sub-ids 3, 1, 2 become 1, 3, 2 and then 1, 2, 3 in the first pass.
     */
    Vector sort(final Vector sorter) {
        final int n = sorter.size();
        for (int pass = 0; pass < n - 1; ++pass) {
            for (int i = 0; i < n - 1 - pass; ++i) {
                JdbcMibNode jNode = null;
                JdbcMibNode jNode1 = null;
                jNode = (JdbcMibNode) sorter.elementAt(i);
                jNode1 = (JdbcMibNode) sorter.elementAt(i + 1);
                if (jNode1.getSubID() < jNode.getSubID()) {
                    sorter.set(i, jNode1);
                    sorter.set(i + 1, jNode);
                }
            }
        }
        return sorter;
    }

    @Override
    public String toString() {
        return this.nodeName;
    }

    /**
     * Builds a multi-line text from localised labels fetched through SnmpUtils.getString, one for
     * each property. Each property is fetched by its own query, so this issues many queries.
     */
    public String toTagString() {
        Enumeration enums = null;
        String temp = null;
        final StringBuffer displayBuffer = new StringBuffer();
        displayBuffer.append(new StringBuffer(String.valueOf(SnmpUtils.getString("Node OID:"))).append(" ").append(this.getOIDString()).toString());
        displayBuffer.append(new StringBuffer("\n").append(SnmpUtils.getString("Syntax:")).append(" ").append(this.getSyntax()).toString());
        displayBuffer.append(new StringBuffer(", ").append(SnmpUtils.getString("Access:")).append(" ").append(this.printAccess()).toString());
        displayBuffer.append(new StringBuffer(", ").append(SnmpUtils.getString("Status:")).append(" ").append(this.getStatus()).toString());
        displayBuffer.append(new StringBuffer("\n").append(SnmpUtils.getString("Description:")).append(" ").append(this.getDescription()).append("\n").toString());
        displayBuffer.append(new StringBuffer(String.valueOf(SnmpUtils.getString("Reference:"))).append(" ").append(this.getReference()).toString());
        displayBuffer.append(new StringBuffer(", ").append(SnmpUtils.getString("Index:")).append(" ").append(this.getIndexNames()).toString());
        displayBuffer.append(new StringBuffer("\n").append(SnmpUtils.getString("TableItems:")).append(" ").toString());
        // Checks the tableItems field inherited from MibNode but lists the items that
        // getTableItems reads from the database, each preceded by a space.
        if (this.tableItems != null) {
            enums = this.getTableItems().elements();
            while (enums.hasMoreElements()) {
                temp = (String) enums.nextElement();
                temp = " " + temp;
                displayBuffer.append(temp);
            }
        }
        return displayBuffer.toString();
    }
}
