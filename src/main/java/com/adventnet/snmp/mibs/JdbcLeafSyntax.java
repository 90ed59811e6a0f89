/*
 * Describes the syntax of one MIB leaf or textual convention by querying a module's database
 * tables through a JdbcMibOperations instance. When the module name is empty, it reads the static
 * hashtables on JdbcMibOperations instead. The constructor resolves the table-name prefix and
 * loads the enumeration once into enumTable and labelVect. Every range, name and type lookup runs
 * a fresh query on each call. Unresolved names fall back from the leaf's own OID row to its syntax
 * name, and then to the textual convention that syntax name refers to, possibly in an importing
 * module. The fields rs and queryString are shared scratch state that each query method
 * overwrites, so an instance must not be used by several threads at once.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.mibs.mibparser.SyntaxTextualConvention;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

class JdbcLeafSyntax extends LeafSyntax implements Serializable, MIBConstants, Cloneable {
    byte[] alphaType = { 4, 64, 68, 64, 3, 5 };
    byte[] numericType = { 2, 71, 66, 66, 66, 65, 65, 70, 67 };
    /**
     * Maps each enumeration label to its numeric value, both kept as strings exactly as tokenized
     * from the ENUM text.
     */
    Hashtable enumTable = new Hashtable();
    /**
     * Holds the last result set opened by any method; the next query replaces it.
     */
    ResultSet rs = null;
    String queryString = null;
    String moduleName = null;
    String oid = null;
    String name = null;
    /**
     * Prefix for this module's tables; suffixes such as RANGELISTTABLE and TCTABLE are appended
     * directly to it when building queries.
     */
    String tableName = "";
    /**
     * Keeps labels in ENUM order, which the Hashtable cannot. It is null until an enumeration is
     * loaded.
     */
    Vector labelVect = null;
    byte type = 0;
    JdbcMibOperations jMibOps = null;

    JdbcLeafSyntax() {
    }

    /**
     * tableName must be assigned before getEnumTable runs, because every query it builds,
     * including the one inside getName, concatenates it. The enumeration is loaded here and never
     * refreshed.
     */
    JdbcLeafSyntax(String moduleName, String oid, JdbcMibOperations jMibOps) {
        this.moduleName = moduleName;
        this.oid = oid;
        this.jMibOps = jMibOps;
        tableName = this.jMibOps.getTableName(this.moduleName);
        getEnumTable();
    }

    // Doubles single quotes so a value can be embedded in an SQL string literal
    private static String escape(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    /**
     * Unlike isConstrained, this does not count an enumeration as a constraint. A RANGE value of
     * "[1,10]" yields tokens and returns true, while "[ ]" yields none and returns false.
     */
    boolean IsConstrained() {
        if (moduleName.equals("") && JdbcMibOperations.rangeTable.containsKey(oid)) {
            return true;
        }
        try {
            queryString = "SELECT RANGE FROM " + tableName + "RANGELISTTABLE" + " WHERE OID='" + escape(oid) + "'";
            rs = jMibOps.executeQuery(queryString);
            if (rs.next()) {
                StringTokenizer stringtokenizer = new StringTokenizer(rs.getString("RANGE"), ",[ ]");
                if (stringtokenizer.hasMoreTokens()) {
                    return true;
                }
            }
        } catch (SQLException sqlexception) {
            sqlexception.printStackTrace();
        }
        return false;
    }

    /**
     * A range item is either "a" or "a..b". Splitting on '.' and space turns "1..10" into lower 1
     * and upper 10, and "7" into lower and upper 7. A ranged type therefore never reaches the
     * enumeration or min/max checks below.
     */
    public boolean checkValue(int value) {
        String valueStr = new Integer(value).toString();
        String rangeItems[] = getRangeItems();
        if (rangeItems != null) {
            for (int j = 0; j < rangeItems.length; j++) {
                String rangeItem = rangeItems[j];
                StringTokenizer stringtokenizer = new StringTokenizer(rangeItem, "| ");
                String part = "";
                long lower = 0L;
                long upper = 0L;
                while (stringtokenizer.hasMoreTokens()) {
                    part = stringtokenizer.nextToken();
                    StringTokenizer boundTokenizer = new StringTokenizer(part, ".. ");
                    while (boundTokenizer.hasMoreTokens()) {
                        lower = Long.parseLong(boundTokenizer.nextToken());
                        if (boundTokenizer.hasMoreTokens()) {
                            upper = Long.parseLong(boundTokenizer.nextToken());
                        } else {
                            upper = lower;
                        }
                    }
                    // A value inside any one range item is accepted at once; a value that matches
                    // no item is rejected.
                    if (value >= lower && value <= upper) {
                        return true;
                    }
                }
            }
            return false;
        }
        if (isEnumerated()) {
            // contains searches values, not keys, so 2 matches a label whose stored value is "2".
            return enumTable.contains(valueStr);
        }
        // getMin and getMax are compared as long values, so 4294967295 keeps its value in the
        // comparison.
        if (value >= getMin() && value <= getMax()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Numeric text is narrowed through Long to int, so "4294967296" is checked as 0. Non-numeric
     * text is looked up as a label for an enumeration and accepted outright for any other type.
     */
    public boolean checkValue(String value) {
        try {
            return checkValue((new Long(value)).intValue());
        } catch (NumberFormatException numberformatexception) {
            if (isEnumerated()) {
                return enumTable.containsKey(value);
            } else {
                return true;
            }
        }
    }

    /**
     * Builds a new instance through the constructor, so the enumeration is reloaded by query
     * rather than shared with this object.
     */
    public Object clone() throws CloneNotSupportedException {
        return new JdbcLeafSyntax(moduleName, oid, jMibOps);
    }

    /**
     * Checks a BITS value written as '0'/'1' characters. The allowed length is the label count
     * padded up to a whole octet: 10 labels give 10 % 8 = 2, padding 6, maximum 16 characters. 8
     * labels give padding 0 and a maximum of 8. The variable previous ends as the 1-based position
     * of the last '1', which must not pass the label count. With 10 labels, "00000000001" fails at
     * position 11.
     */
    boolean getBITSRange(String enumStr) {
    	if ( isEnumerated() ) {
    		int previous = 0;
        	int len = enumStr.length();

        	// the bit string may be padded up to a whole octet
        	int labelLength = getEnumlabels().length;
        	int bufferLength = (( labelLength % 8 ) == 0) ? 8 : labelLength % 8;
        	bufferLength = 8 - bufferLength;
        	if ( len > (labelLength + bufferLength) )
        		return false;
        	
			for( int i = 0; i < len; i++) {
				char c =  enumStr.charAt(i);
				if ((c !='0')&& (c!='1')) {
					return false;
				}
				if ( c == '1') {
					previous = i + 1;
				}
			}
			if ( previous <= labelLength )
				return true;
			else
				return false;
		}
		return false;
	}

    /**
     * Ranges come before enumerations. For items "1..10" and "20" on a non-string type, the result
     * is name + "( 1..10|20 )". An empty module name returns only the name.
     */
    public String getDescription() {
        String syntaxName = getName();
        if (moduleName.equals("")) {
            return syntaxName;
        }
        int i = 0;
        String description = "( ";
        if (IsConstrained()) {
            String rangeItems[] = getRangeItems();
            // The counter i is declared outside the loop and is reset again before the enumeration
            // loop reuses it.
            for (int k = rangeItems.length; i < k; i++) {
                description = description + rangeItems[i] + "|";
            }
            description = description.substring(0, description.length() - 1);
            // A string type wraps the ranges in a SIZE clause; other types show the bare ranges.
            if (getType() == SnmpAPI.STRING) {
                return syntaxName + " ( " + SnmpUtils.getString("SIZE") + description + " ) )";
            } else {
                return syntaxName + description + " )";
            }
        }
        if (isEnumerated()) {
            String label = null;
            for (i = 0; i < labelVect.size(); i++) {
                label = (String) labelVect.elementAt(i);
                description = description + label + "(" + enumTable.get(label) + ") ,";
            }

            // For "( up(1) ,down(2) ,", substring(1, len-1) drops the leading "(" and the trailing
            // ",", leaving " up(1) ,down(2) ".
            description = description.substring(1, description.length() - 1);
            description = "{ " + description + " }";
            return syntaxName + description;
        } else {
            return syntaxName;
        }
    }

    /**
     * Looks up the ENUM text first by this OID's row, then in the static enumTable under the
     * syntax name, then by a row keyed by the syntax name. If nothing is found, it returns with
     * enumTable left empty. With an empty module name, only the static table keyed by the OID is
     * consulted.
     */
    void getEnumTable() {
        String label = null;
        String value = null;
        String enumStr = null;
        StringTokenizer stringtokenizer = null;
        try {
            if (!moduleName.equals("")) {
                queryString = "SELECT ENUM FROM " + tableName + "RANGELISTTABLE" + " WHERE OID='" + escape(oid) + "'";
                rs = jMibOps.executeQuery(queryString);
                if (rs.next()) {
                    enumStr = rs.getString("ENUM");
                } else {
                    String syntaxName = getName();
                    if (JdbcMibOperations.enumTable.containsKey(syntaxName)) {
                        enumStr = (String) JdbcMibOperations.enumTable.get(syntaxName);
                    } else {
                        queryString = "SELECT ENUM FROM " + tableName + "RANGELISTTABLE" + " WHERE OID='"
                                + escape(syntaxName) + "'";
                        rs = jMibOps.executeQuery(queryString);
                        if (rs.next()) {
                            enumStr = rs.getString("ENUM");
                        } else {
                            return;
                        }
                    }
                    if (enumStr == null) {
                        return;
                    }
                }
            } else {
                if (JdbcMibOperations.enumTable.containsKey(oid)) {
                    enumStr = (String) JdbcMibOperations.enumTable.get(oid);
                }
                if (enumStr == null) {
                    return;
                }
            }
            stringtokenizer = new StringTokenizer(enumStr, ",[ ]");
            int count = stringtokenizer.countTokens();
            String labels[] = new String[count / 2 + 1];
            labelVect = new Vector();
            // tokens come as label/value pairs
            while (stringtokenizer.hasMoreTokens()) {
                label = stringtokenizer.nextToken();
                if (stringtokenizer.hasMoreTokens()) {
                    value = stringtokenizer.nextToken();
                    labelVect.addElement(label);
                }
                enumTable.put(label, value);
            }
        } catch (SQLException sqlexception) {
            sqlexception.printStackTrace();
        }
        return;
    }

    /**
     * Values follow labelVect order and are parsed with Integer.parseInt, so a non-numeric stored
     * value throws NumberFormatException.
     */
    public int[] getEnumint() {
        if (labelVect == null || labelVect.size() == 0) {
            return null;
        }
        int size = labelVect.size();
        int values[] = new int[size];
        for (int j = 0; j < size; j++) {
            String label = (String) labelVect.elementAt(j);
            values[j] = Integer.parseInt((String) enumTable.get(label));
        }

        return values;
    }

    /**
     * The array is sized by enumTable but filled from labelVect. It is null when no enumeration
     * was loaded.
     */
    public String[] getEnumlabels() {
        int size = enumTable.size();
        if (size == 0) {
            return null;
        }
        String labels[] = new String[size];
        for (int j = 0; j < labelVect.size(); j++) {
            labels[j] = (String) labelVect.elementAt(j);
        }

        return labels;
    }

    /**
     * -1 is returned for a null, empty or unknown label. Callers cannot tell that apart from a
     * real value of -1.
     */
    public int getInt(String label) {
        if (label == null || label.equals("")) {
            return -1;
        }
        Object value = enumTable.get(label);
        if (value != null) {
            return Integer.parseInt((String) value);
        } else {
            return -1;
        }
    }

    /**
     * Scans keys in Hashtable order and compares the decimal text, so when two labels share a
     * value, the one returned is not defined.
     */
    public String getLabel(int value) {
        String valueStr = new Integer(value).toString();
        for (Enumeration enumeration = enumTable.keys(); enumeration.hasMoreElements();) {
            String label = (String) enumeration.nextElement();
            String labelValue = (String) enumTable.get(label);
            if (labelValue.equals(valueStr)) {
                return label;
            }
        }
        return null;
    }

    /**
     * Takes the highest bound over every item; tokenizing ["1..10","20"] gives 1, 10, 20, so the
     * result is 20. An empty item array returns 0. With no ranges, the result is the largest
     * enumeration value, or 4294967295 when not enumerated.
     */
    public long getMax() {
        long l = 4294967295L;
        String rangeItems[] = getRangeItems();
        if (rangeItems != null) {
            long highest = 0L;
            boolean first = true;
            for (int i = 0; i < rangeItems.length; i++) {
                StringTokenizer stringtokenizer = new StringTokenizer(rangeItems[i], ".. ");
                while (stringtokenizer.hasMoreTokens()) {
                    long bound = Long.parseLong(stringtokenizer.nextToken());
                    if (first || bound > highest) {
                        highest = bound;
                        first = false;
                    }
                }
            }
            return highest;
        }
        if (isEnumerated()) {
            int values[] = getEnumint();
            l = values[0];
            for (int j = 1; j < values.length; j++) {
                if (values[j] > l) {
                    l = values[j];
                }
            }

        }
        // An OBJECT IDENTIFIER always reports the full signed 32-bit range from getMax and getMin,
        // unless they already returned a range.
        if (getType() == SnmpAPI.OBJID) {
            return Integer.MAX_VALUE;
        }
        return l;
    }

    /**
     * Mirrors getMax with the lowest bound: ["-5..5","10"] gives -5. With no ranges and no
     * enumeration, it defaults to 0.
     */
    public long getMin() {
        long l = 0L;
        String rangeItems[] = getRangeItems();
        if (rangeItems != null) {
            long lowest = 0L;
            boolean first = true;
            for (int i = 0; i < rangeItems.length; i++) {
                StringTokenizer stringtokenizer = new StringTokenizer(rangeItems[i], " ..");
                while (stringtokenizer.hasMoreTokens()) {
                    long bound = Long.parseLong(stringtokenizer.nextToken());
                    if (first || bound < lowest) {
                        lowest = bound;
                        first = false;
                    }
                }

            }

            // As in getMax, a present range overrides both the enumeration values and the type
            // check below, so a ranged type code 6 returns its own minimum.
            return lowest;
        }
        if (isEnumerated()) {
            int values[] = getEnumint();
            l = values[0];
            for (int j = 1; j < values.length; j++) {
                if (values[j] < l) {
                    l = values[j];
                }
            }

        }
        if (getType() == SnmpAPI.OBJID) {
            return Integer.MIN_VALUE;
        }
        return l;
    }

    /**
     * A value starting with "." is treated as an object OID and read from OBJECTTYPETABLE's SYNT
     * column. Any other value is treated as a textual-convention name and read from TCTABLE's TYPE
     * column. When no row is found, a name is returned unchanged and a dotted OID yields "". Each
     * call runs a query.
     */
    public String getName() {
        if (moduleName.equals("")) {
            return oid;
        }
        try {
            if (!oid.startsWith(".")) {
                queryString = "SELECT TYPE FROM " + tableName + "TCTABLE " + " WHERE MODULETCNAME ='" + escape(oid) + "'";
            } else {
                queryString = "SELECT SYNT FROM " + tableName + "OBJECTTYPETABLE" + " WHERE OID='" + escape(oid) + "'";
            }
            rs = jMibOps.executeQuery(queryString);
            if (rs.next()) {
                if (!oid.startsWith(".")) {
                    return rs.getString("TYPE");
                } else {
                    return rs.getString("SYNT");
                }
            }
        } catch (SQLException sqlexception) {
            sqlexception.printStackTrace();
        }
        if (!oid.startsWith(".")) {
            return oid;
        } else {
            return "";
        }
    }

    /**
     * Enumerated syntaxes have no range items. Otherwise RANGE is read from this OID's row, then
     * from the static rangeTable under the syntax name, then from a row keyed by the syntax name.
     * If the syntax name is not a base type in typeHashtable, the lookup is delegated to a new
     * instance built for that name.
     */
    public String[] getRangeItems() {
        if (isEnumerated()) {
            return null;
        }
        String range = null;
        if (moduleName.equals("")) {
            if (JdbcMibOperations.rangeTable.containsKey(oid)) {
                range = (String) JdbcMibOperations.rangeTable.get(oid);
            }
            if (range == null) {
                return null;
            }
        } else {
            try {
                queryString = "SELECT RANGE FROM " + tableName + "RANGELISTTABLE" + " WHERE OID='" + escape(oid) + "'";
                rs = jMibOps.executeQuery(queryString);
                if (rs.next()) {
                    range = rs.getString("RANGE");
                } else {
                    String syntaxName = getName();
                    if (JdbcMibOperations.rangeTable.containsKey(syntaxName)) {
                        range = (String) JdbcMibOperations.rangeTable.get(syntaxName);
                    } else {
                        queryString = "SELECT RANGE FROM " + tableName + "RANGELISTTABLE" + " WHERE OID='"
                                + escape(syntaxName) + "'";
                        rs = jMibOps.executeQuery(queryString);
                        if (rs.next()) {
                            range = rs.getString("RANGE");
                        } else if (!JdbcMibOperations.typeHashtable.containsKey(syntaxName)) {
                            JdbcLeafSyntax jdbcleafsyntax = new JdbcLeafSyntax(moduleName, syntaxName, jMibOps);
                            return jdbcleafsyntax.getRangeItems();
                        }
                    }
                    if (range == null) {
                        return null;
                    }
                }
            } catch (SQLException sqlexception) {
                sqlexception.printStackTrace();
            }
        }
        if (range != null) {
            // Tokens pair up as lower/upper bounds: "[1,10][20,20]" becomes ["1..10","20"], since
            // equal bounds collapse to one number. An odd trailing token is dropped by count / 2.
            StringTokenizer stringtokenizer = new StringTokenizer(range, ",[ ]");
            int count = stringtokenizer.countTokens();
            String rangeItems[] = new String[count / 2];
            for (int j = 0; j < count / 2; j++) {
                String lower = stringtokenizer.nextToken();
                String upper = stringtokenizer.nextToken();
                if (lower.equals(upper)) {
                    rangeItems[j] = lower;
                } else {
                    rangeItems[j] = lower + ".." + upper;
                }
            }

            return rangeItems;
        }
        return null;
    }

    /**
     * When the syntax name is a textual convention, ranges and enumerations must come from that
     * convention's rows, so a new instance is built for it in the same module.
     */
    public LeafSyntax getSyntax() {
        String syntaxName = getName();
        if (isTC(syntaxName) && !syntaxName.equals("")) {
            return new JdbcLeafSyntax(moduleName, syntaxName, jMibOps);
        } else {
            return this;
        }
    }

    /**
     * Returns mibName when its TCTABLE defines tcName. Otherwise it returns the module recorded as
     * importing it, where IMPORTEDNODES is a pipe-delimited list. The "|name|" pattern matches
     * "|DisplayString|Counter32|" for DisplayString but not for "String". SQL errors give null.
     */
    String getTCDefinedMIB(String mibName, String tcName) {
        if (mibName == null) {
            return null;
        }
        String query = null;
        ResultSet resultset1 = null;
        try {
            query = "SELECT MODULETCNAME FROM ";
            query = query + jMibOps.getTableName(mibName);
            query = query + "TCTABLE WHERE MODULETCNAME='" + escape(tcName) + "'";
            ResultSet resultset = jMibOps.executeQuery(query);
            if (resultset.next()) {
                return mibName;
            }
            // look for the module the TC was imported from
            query = "SELECT DEPENDANTMODULENAME FROM ";
            query = query + jMibOps.getTableName(mibName);
            query = query + "DEPENDANCYTABLE WHERE IMPORTEDNODES LIKE '%|" + escape(tcName) + "|%'";
            resultset1 = jMibOps.executeQuery(query);
            if (resultset1.next()) {
                resultset1.getString("DEPENDANTMODULENAME");
                return resultset1.getString("DEPENDANTMODULENAME");
            }
        } catch (SQLException sqlexception) {
        }
        return null;
    }

    /**
     * Resolves a convention's base TYPE, first through typeHashtable (decoded with Byte.decode),
     * then through the parser's well-known conventions. Failing both, it recurses into the module
     * that defines the base name. It returns -1 when the module is null or has no row.
     */
    byte getTCType(String mibName, String tcName) {
        if (mibName != null) {
            try {
                String query = "SELECT TYPE FROM " + jMibOps.getTableName(mibName);
                query = query + "TCTABLE WHERE MODULETCNAME='" + escape(tcName) + "'";
                rs = jMibOps.executeQuery(query);
                if (rs.next()) {
                    String baseType = rs.getString("TYPE");
                    if (JdbcMibOperations.typeHashtable.containsKey(baseType)) {
                        return Byte.decode((String) JdbcMibOperations.typeHashtable.get(baseType)).byteValue();
                    }
                    if (MIBParser.wellKnownTCs.containsKey(baseType)) {
                        return (new Integer(((SyntaxTextualConvention) MIBParser.wellKnownTCs.get(baseType)).getType())).byteValue();
                    }
                    String definedMib = getTCDefinedMIB(mibName, baseType);
                    return getTCType(definedMib, baseType);
                }
            } catch (SQLException sqlexception) {
                sqlexception.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * The same resolution order as getTCType, applied to this syntax's own name within its module.
     */
    public byte getType() {
        String syntaxName = getName();
        if (JdbcMibOperations.typeHashtable.containsKey(syntaxName)) {
            return Byte.decode((String) JdbcMibOperations.typeHashtable.get(syntaxName)).byteValue();
        }
        if (MIBParser.wellKnownTCs.containsKey(syntaxName)) {
            return (new Integer(((SyntaxTextualConvention) MIBParser.wellKnownTCs.get(syntaxName)).getType())).byteValue();
        } else {
            return getTCType(moduleName, syntaxName);
        }
    }

    /**
     * Counts an enumeration as a constraint before checking ranges. The enumeration test also
     * avoids a query for enumerated syntaxes.
     */
    public boolean isConstrained() {
        if (isEnumerated()) {
            return true;
        }
        if (moduleName.equals("") && JdbcMibOperations.rangeTable.containsKey(oid)) {
            return true;
        }
        try {
            queryString = "SELECT RANGE FROM " + tableName + "RANGELISTTABLE" + " WHERE OID='" + escape(oid) + "'";
            rs = jMibOps.executeQuery(queryString);
            if (rs.next()) {
                StringTokenizer stringtokenizer = new StringTokenizer(rs.getString("RANGE"), ",[ ]");
                if (stringtokenizer.hasMoreTokens()) {
                    return true;
                }
            }
        } catch (SQLException sqlexception) {
            sqlexception.printStackTrace();
        }
        return false;
    }

    public boolean isEnumerated() {
        if (enumTable.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The enumTable test short-circuits before getRangeItems, which would otherwise run its
     * queries only to return null.
     */
    public boolean isRanged() {
        if (enumTable.size() != 0 || getRangeItems() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * A row in this module's TCTABLE is checked first. Failing that, a non-dotted name listed
     * among the parser's well-known conventions also counts.
     */
    boolean isTC(String syntaxName) {
        try {
            queryString = "SELECT MODULETCNAME FROM " + tableName + "TCTABLE" + " WHERE MODULETCNAME='"
                    + escape(syntaxName) + "'";
            rs = jMibOps.executeQuery(queryString);
            if (rs.next()) {
                return true;
            }
            if (syntaxName != null && !syntaxName.startsWith(".") && MIBParser.wellKnownTCs.containsKey(syntaxName)) {
                return true;
            }
        } catch (SQLException sqlexception) {
            sqlexception.printStackTrace();
        }
        return false;
    }

    /**
     * Runs a lookup on every call, because getName queries unless the module name is empty.
     */
    public String toString() {
        return getName();
    }

    /**
     * The prefix text comes from SnmpUtils.getString, followed by the full description built by
     * getDescription.
     */
    public String toTagString() {
        return SnmpUtils.getString("SYNTAX:") + " " + getDescription();
    }
}
