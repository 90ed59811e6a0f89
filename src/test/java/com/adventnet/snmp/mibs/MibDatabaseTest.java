package com.adventnet.snmp.mibs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
        String url = "jdbc:h2:" + new File(tmp.getRoot(), "db").getAbsolutePath();

        MibOperations store = database(url);
        MibModule module = store.loadMibModule(new File(mibs, "RFC1213-MIB").getPath());
        assertTrue(module instanceof JdbcMibModule);
        checkNodes(store);

        try (Connection c = DriverManager.getConnection(url, "sa", "");
             ResultSet rs = c.createStatement().executeQuery(
                 "SELECT RESOLVED FROM MODULETABLE WHERE MODULENAME='RFC1213-MIB'")) {
            assertTrue(rs.next());
            assertEquals("true", rs.getString(1));
        }

        // a stored module is read from the database, not parsed again
        java.nio.file.Files.write(new File(mibs, "RFC1213-MIB").toPath(),
            "RFC1213-MIB DEFINITIONS ::= BEGIN\nnot a MIB\n".getBytes("US-ASCII"));
        MibOperations load = database(url);
        assertTrue(load.loadMibModule(new File(mibs, "RFC1213-MIB").getPath()) instanceof JdbcMibModule);
        checkNodes(load);
    }

    static MibOperations database(String url) throws Exception {
        MibOperations mibOps = new MibOperations();
        mibOps.initJdbcParams("org.h2.Driver", url, "sa", "");
        mibOps.setLoadFromDatabase(true);
        return mibOps;
    }

    static void checkNodes(MibOperations mibOps) {
        MibNode sysDescr = mibOps.getMibNode("sysDescr");
        assertEquals(".1.3.6.1.2.1.1.1", sysDescr.getNumberedOIDString());
        assertEquals("DisplayString", sysDescr.getSyntax().toString());
        assertEquals("read-only", sysDescr.printAccess());
        assertTrue(sysDescr.getDescription().startsWith("A textual description of the entity."));
        assertEquals(new Vector<String>(Collections.singletonList("ifIndex")),
            mibOps.getMibNode("ifEntry").getIndexNames());
        assertArrayEquals(new String[] {"up", "down", "testing"},
            mibOps.getMibNode("ifAdminStatus").getSyntax().getEnumlabels());
    }
}
