/*
 * Each test copies the MIB files to a temporary folder and builds MibOperations with database(),
 * which points it at an H2 file database there and turns on loading from the database. Loaded
 * modules come back as JdbcMibModule, and later node, syntax, textual convention and trap lookups
 * are read from what was stored. plainMode resets the static MibOperations.jdbc to false after
 * each test, so later tests begin in plain mode.
 */
package com.adventnet.snmp.mibs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Vector;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * With the database flag set, a parsed MIB is stored in an H2 database and read back through the
 * Jdbc* classes, also by a later MibOperations that does not parse it again.
 */
public class MibDatabaseTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void plainMode() {
        MibOperations.jdbc = false;
    }

    @Test
    public void mibsAreStoredInAndLoadedFromTheDatabase() throws Exception {
        File mibs = MibFiles.copyTo(tmp.newFolder("mibs"));
        // H21-MIB defines one read-write DisplayString object at enterprises 99921 1, importing
        // from SNMPv2-SMI and SNMPv2-TC among the copied files.
        java.nio.file.Files.write(new File(mibs, "H21-MIB").toPath(), String.join("\n",
            "H21-MIB DEFINITIONS ::= BEGIN",
            "IMPORTS OBJECT-TYPE, enterprises FROM SNMPv2-SMI DisplayString FROM SNMPv2-TC;",
            "h21Name OBJECT-TYPE SYNTAX DisplayString MAX-ACCESS read-write STATUS current",
            "    DESCRIPTION \"A name.\" ::= { enterprises 99921 1 }", "END").getBytes("US-ASCII"));
        // H2 creates its database file under this path on first connection.
        String url = "jdbc:h2:" + new File(tmp.getRoot(), "db").getAbsolutePath();

        MibOperations store = database(url);
        for (String m : MODULES)
            assertTrue(store.loadMibModule(new File(mibs, m).getPath()) instanceof JdbcMibModule);
        checkNodes(store);

        // Reads the module table with plain JDBC, same URL and credentials, to see that
        // RFC1213-MIB is recorded as resolved, stored as the string "true".
        try (Connection c = DriverManager.getConnection(url, "sa", "");
             ResultSet rs = c.createStatement().executeQuery(
                 "SELECT RESOLVED FROM MODULETABLE WHERE MODULENAME='RFC1213-MIB'")) {
            assertTrue(rs.next());
            assertEquals("true", rs.getString(1));
        }

        // stored modules are read from the database, not parsed again
        for (String m : MODULES)
            java.nio.file.Files.write(new File(mibs, m).toPath(),
                (m + " DEFINITIONS ::= BEGIN\nnot a MIB\n").getBytes("US-ASCII"));
        // A fresh MibOperations with no state in memory; since the files now hold text that is not
        // a MIB, only the database can supply the nodes checkNodes expects.
        MibOperations load = database(url);
        for (String m : MODULES)
            assertTrue(load.loadMibModule(new File(mibs, m).getPath()) instanceof JdbcMibModule);
        checkNodes(load);
    }

    @Test
    public void tableColumnBindingFromTheDatabase() throws Exception {
        File mibs = MibFiles.copyTo(tmp.newFolder("mibs"));
        MibOperations mibOps = database("jdbc:h2:" + new File(tmp.getRoot(), "db").getAbsolutePath());
        mibOps.loadMibModule(new File(mibs, "RFC1213-MIB").getPath());
        // The index "2" is appended to the ifAdminStatus column OID .1.3.6.1.2.1.2.2.1.7, and the
        // value 2 is kept as given.
        com.adventnet.snmp.snmp2.SnmpVarBind vb = mibOps.createVariableBinding("ifAdminStatus", new String[] {"2"}, "2");
        assertEquals(".1.3.6.1.2.1.2.2.1.7.2", vb.getObjectID().toString());
        assertEquals("2", vb.getVariable().toString());
    }

    @Test
    public void valuesAreCheckedAgainstTheStoredSyntax() throws Exception {
        File mibs = MibFiles.copyTo(tmp.newFolder("mibs"));
        java.nio.file.Files.write(new File(mibs, "H22-MIB").toPath(), String.join("\n",
            "H22-MIB DEFINITIONS ::= BEGIN",
            "IMPORTS OBJECT-TYPE, enterprises FROM SNMPv2-SMI;",
            "h22Level OBJECT-TYPE SYNTAX INTEGER (1..2 | 5..6) MAX-ACCESS read-write STATUS current",
            "    DESCRIPTION \"A level.\" ::= { enterprises 99922 1 }",
            "h22Flags OBJECT-TYPE SYNTAX BITS { a(0), b(1), c(2), d(3), e(4) } MAX-ACCESS read-write",
            "    STATUS current DESCRIPTION \"Flags.\" ::= { enterprises 99922 2 }",
            "h22Id OBJECT-TYPE SYNTAX OBJECT IDENTIFIER (1..5) MAX-ACCESS read-write STATUS current",
            "    DESCRIPTION \"An id.\" ::= { enterprises 99922 3 }", "END").getBytes("US-ASCII"));
        MibOperations mibOps = database("jdbc:h2:" + new File(tmp.getRoot(), "db").getAbsolutePath());
        mibOps.loadMibModule(new File(mibs, "SNMPv2-MIB").getPath());
        mibOps.loadMibModule(new File(mibs, "H22-MIB").getPath());
        // sysORLastChange from SNMPv2-MIB has a TimeStamp syntax, whose stored range must accept
        // 5.
        assertTrue(mibOps.getMibNode("sysORLastChange").getSyntax().checkValue(5));
        LeafSyntax level = mibOps.getMibNode("h22Level").getSyntax();
        assertTrue(level.checkValue(5));
        // The range 1..2 | 5..6 is a union: 5 lies in the second part and 3 in neither, so the
        // stored syntax must keep both parts, not only the outer bounds 1..6.
        assertFalse(level.checkValue(3));
        // BITS counts from the most significant bit of the first octet: e is bit 4, giving 0000
        // 1000, that is 0x08, in one octet.
        assertArrayEquals(new byte[] {0x08}, mibOps.getMibNode("h22Flags").getSyntax().createVariable("e").toBytes());
        // The size bounds (1..5) of the OBJECT IDENTIFIER come back as min 1 and max 5.
        assertEquals(1, mibOps.getMibNode("h22Id").getSyntax().getMin());
        assertEquals(5, mibOps.getMibNode("h22Id").getSyntax().getMax());
    }

    @Test
    public void unknownNamesAndEnterprisesGiveNull() throws Exception {
        File mibs = MibFiles.copyTo(tmp.newFolder("mibs"));
        MibOperations mibOps = database("jdbc:h2:" + new File(tmp.getRoot(), "db").getAbsolutePath());
        mibOps.loadMibModule(new File(mibs, "SNMPv2-MIB").getPath());
        MibModule tc = mibOps.getMibModule("SNMPv2-TC");
        assertNotNull(tc.getMibTC("TruthValue"));
        assertNull(tc.getMibTC("NoSuchTC"));
        // A trap lookup for an enterprise the loaded modules do not define must give null rather
        // than throw.
        assertNull(mibOps.getMibTrap(new com.adventnet.snmp.snmp2.SnmpOID(".1.3.6.1.4.1.99923"), 6, 1));
    }

    /**
     * Each call makes a new MibOperations, so two calls with the same URL share only what is
     * stored in the database.
     */
    static MibOperations database(String url) throws Exception {
        MibOperations mibOps = new MibOperations();
        mibOps.initJdbcParams("org.h2.Driver", url, "sa", "");
        mibOps.setLoadFromDatabase(true);
        return mibOps;
    }

    /**
     * checkNodes needs all three among the loaded module names, and the first test overwrites
     * exactly these files.
     */
    static final String[] MODULES = {"RFC1213-MIB", "SNMPv2-MIB", "H21-MIB"};

    static void checkNodes(MibOperations mibOps) {
        assertTrue(Collections.list(mibOps.getMibModuleNames()).containsAll(java.util.Arrays.asList(MODULES)));
        assertEquals(".1.3.6.1.6.3.1.1.4.1", mibOps.getMibNode("snmpTrapOID").getNumberedOIDString());
        // enterprises is .1.3.6.1.4.1, so H21-MIB's { enterprises 99921 1 } becomes
        // .1.3.6.1.4.1.99921.1.
        assertEquals(".1.3.6.1.4.1.99921.1", mibOps.getMibNode("h21Name").getNumberedOIDString());
        MibNode sysDescr = mibOps.getMibNode("sysDescr");
        assertEquals(".1.3.6.1.2.1.1.1", sysDescr.getNumberedOIDString());
        assertEquals("DisplayString", sysDescr.getSyntax().toString());
        assertEquals("read-only", sysDescr.printAccess());
        assertTrue(sysDescr.getDescription().startsWith("A textual description of the entity."));
        // Index names come back as a Vector, so the expected value is built as one for equals.
        assertEquals(new Vector<String>(Collections.singletonList("ifIndex")),
            mibOps.getMibNode("ifEntry").getIndexNames());
        assertArrayEquals(new String[] {"up", "down", "testing"},
            mibOps.getMibNode("ifAdminStatus").getSyntax().getEnumlabels());
    }
}
