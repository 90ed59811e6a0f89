/*
 * Loads RFC1213-MIB and SNMPv2-MIB once, from standard MIB files copied into a class-wide
 * temporary folder, and checks the loaded tree: modules with their imports, nodes by name and by
 * OID, enumerations, varbinds, traps and notifications, instance strings. Other tests load their
 * own MIBs into new MibOperations objects, so the shared one stays as loaded: a syntax error with
 * its position, compiled .cmi/.cds files compared node by node with the parsed tree, and Counter64
 * values.
 */
package com.adventnet.snmp.mibs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.utils.MibToCMI;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loads the standard MIBs through MibOperations: the parser, the compiled .cmi/.cds files and
 * the lookups on the loaded tree.
 */
public class MibOperationsTest {

    /**
     * A class rule, so the folder lives as long as the static fields that point into it and is
     * removed after the last test.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    static File mibs;
    static MibOperations mibOps;

    @BeforeClass
    public static void load() throws Exception {
        mibs = MibFiles.copyTo(tmp.newFolder("mibs"));
        mibOps = new MibOperations();
        // Each module's imports are loaded along with it; RFC1155-SMI, SNMPv2-SMI and SNMPv2-TC
        // are never named here yet must be present afterwards.
        mibOps.loadMibModule(new File(mibs, "RFC1213-MIB").getPath());
        mibOps.loadMibModule(new File(mibs, "SNMPv2-MIB").getPath());
    }

    @Test
    public void smiV1AndV2ModulesAreLoadedWithTheirImports() {
        Set<String> names = new HashSet<String>();
        for (Object m : Collections.list(mibOps.getMibModules())) {
            names.add(m.toString());
        }
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList(
            "RFC1213-MIB", "RFC1155-SMI", "SNMPv2-MIB", "SNMPv2-SMI", "SNMPv2-TC")));
    }

    @Test
    public void nodesAreFoundByNameAndByOid() {
        MibNode sysDescr = mibOps.getMibModule("RFC1213-MIB").getMibNode("sysDescr");
        assertEquals(".1.3.6.1.2.1.1.1", sysDescr.getNumberedOIDString());
        assertEquals("DisplayString", sysDescr.getSyntax().getName());
        assertEquals("read-only", sysDescr.printAccess());
        assertTrue(sysDescr.getDescription().startsWith("A textual description of the entity."));

        // A lookup by OID searches all loaded modules; .1.3.6.1.2.1.1.5 is the fifth child of
        // system.
        assertEquals("sysName", mibOps.getMibNode(new SnmpOID(".1.3.6.1.2.1.1.5")).getLabel());
        assertEquals(new Vector<String>(Collections.singletonList("ifIndex")),
            mibOps.getMibNode("ifEntry").getIndexNames());

        MibNode setSerial = mibOps.getMibNode("snmpSetSerialNo");
        assertEquals(".1.3.6.1.6.3.1.1.6.1", setSerial.getNumberedOIDString());
        assertEquals("TestAndIncr", setSerial.getSyntax().getName());
        assertEquals("read-write", setSerial.printAccess());
        assertEquals("current", setSerial.getStatus());
    }

    @Test
    public void enumerationsOfATextualConventionAndOfANode() {
        MibTC truth = mibOps.getMibModule("SNMPv2-TC").getMibTC("TruthValue");
        // Labels and numbers come back in the same order, so index 0 pairs true with 1.
        assertArrayEquals(new String[] {"true", "false"}, truth.getEnumlabels());
        assertArrayEquals(new int[] {1, 2}, truth.getEnumint());
        assertArrayEquals(new String[] {"up", "down", "testing"},
            mibOps.getMibNode("ifAdminStatus").getSyntax().getEnumlabels());
    }

    @Test
    public void variableBindingFromALabelAndAValue() throws Exception {
        // The instance values are appended to the node's OID and the label is turned into its
        // number: ifAdminStatus .1.3.6.1.2.1.2.2.1.7 plus instance 2, value down becomes 2.
        SnmpVarBind vb = mibOps.createVariableBinding("ifAdminStatus", new String[] {"2"}, "down");
        assertEquals(".1.3.6.1.2.1.2.2.1.7.2", vb.getObjectID().toString());
        assertEquals(2, ((SnmpInt) vb.getVariable()).intValue());
    }

    @Test
    public void trapsAndNotificationsOfAModule() throws Exception {
        Set<String> notifications = new HashSet<String>();
        for (Object n : Collections.list(mibOps.getMibModule("SNMPv2-MIB").getDefinedNotifications())) {
            notifications.add(((MibNode) n).getLabel());
        }
        assertTrue(notifications.toString(), notifications.containsAll(
            java.util.Arrays.asList("coldStart", "warmStart", "authenticationFailure")));

        // A separate MibOperations keeps the SMIv1 trap module out of the shared tree.
        MibModule standard = new MibOperations().loadMibModule(new File(mibs, "STANDARD-MIB").getPath());
        MibTrap coldStart = standard.getMibTrap("coldStart");
        assertEquals(0, coldStart.getValue());
        assertEquals(".1.3.6.1.2.1.11", coldStart.getEnterprise().toString());
        assertEquals(3, Collections.list(standard.getDefinedTraps()).size());
    }

    @Test
    public void aSyntaxErrorNamesWhereItIs() throws Exception {
        File dir = tmp.newFolder("bad");
        // The import is resolved from the directory of the loading module, so the SMI module must
        // sit beside BAD-MIB.
        Files.copy(new File(mibs, "RFC1155-SMI").toPath(), new File(dir, "RFC1155-SMI").toPath());
        File bad = new File(dir, "BAD-MIB");
        Files.write(bad.toPath(), ("BAD-MIB DEFINITIONS ::= BEGIN\n"
            + "IMPORTS mgmt FROM RFC1155-SMI;\n"
            + "badObj OBJECT-TYPE\n"
            + "    SYNTAX INTEGER\n"
            + "    ACCESS read-only\n"
            + "    STATUS mandatory\n"
            + "    ::= { mgmt 99\n"
            + "END\n").getBytes("US-ASCII"));
        try {
            new MibOperations().loadMibModule(bad.getPath());
            // fail throws an AssertionError, which the catch below does not take, so a load
            // without an error fails the test.
            fail("no MibException");
        } catch (MibException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("\"END\" at line 8, column 1"));
        }
    }

    @Test
    public void compiledMibsGiveTheSameTree() throws Exception {
        File dir = tmp.newFolder("cmi");
        StringBuilder files = new StringBuilder();
        for (String name : new String[] {"RFC1155-SMI", "RFC-1212", "RFC1213-MIB"}) {
            Files.copy(new File(mibs, name).toPath(), new File(dir, name).toPath());
            files.append(new File(dir, name).getPath()).append(' ');
        }
        // MibToCMI takes the file names as one space-separated argument and writes the compiled
        // files beside each MIB.
        MibToCMI.main(new String[] {files.toString()});
        assertTrue(new File(dir, "RFC1213-MIB.cmi").isFile());
        assertTrue(new File(dir, "RFC1213-MIB.cds").isFile());

        MibOperations compiled = new MibOperations();
        compiled.setLoadFromCompiledMibs(true);
        compiled.loadMibModule(new File(dir, "RFC1213-MIB").getPath());
        MibModule parsed = mibOps.getMibModule("RFC1213-MIB");
        MibModule read = compiled.getMibModule("RFC1213-MIB");
        int nodes = 0;
        for (Object o : Collections.list(parsed.getDefinedNodes())) {
            MibNode p = (MibNode) o;
            // A node without a parent is skipped in the comparison.
            if (p.getParent() == null) {
                continue;
            }
            MibNode c = read.getMibNode(p.getLabel());
            assertNotNull(p.getLabel(), c);
            assertEquals(describe(p), describe(c));
            nodes++;
        }
        // Ensures the loop really compared the bulk of the module rather than passing on an empty
        // enumeration.
        assertTrue(nodes > 200);
    }

    @Test
    public void counter64ValuesAreCheckedAndReadAsBinary() throws Exception {
        File dir = tmp.newFolder("c64");
        Files.copy(new File(mibs, "SNMPv2-SMI").toPath(), new File(dir, "SNMPv2-SMI").toPath());
        File mib = new File(dir, "H31-MIB");
        Files.write(mib.toPath(), String.join("\n",
            "H31-MIB DEFINITIONS ::= BEGIN",
            "IMPORTS OBJECT-TYPE, Counter64, enterprises FROM SNMPv2-SMI;",
            "h31Count OBJECT-TYPE SYNTAX Counter64 MAX-ACCESS read-only",
            "    STATUS current DESCRIPTION \"A count.\" ::= { enterprises 99931 2 }", "END").getBytes("US-ASCII"));
        MibOperations ops = new MibOperations();
        ops.loadMibModule(mib.getPath());
        LeafSyntax counter = ops.getMibNode("h31Count").getSyntax();
        // checkValue(5) shows an int is accepted; '101'B is binary for 5, so both strings must
        // produce the same Counter64.
        assertTrue(counter.checkValue(5));
        assertEquals(counter.createVariable("5").toString(), counter.createVariable("'101'B").toString());
    }

    @Test
    public void anAddressIndexLeavesTheNextStringIndexItsLength() {
        Vector<String> values = new Vector<String>(java.util.Arrays.asList("10.0.0.1", "ab"));
        Vector<MibNode> nodes = new Vector<MibNode>(java.util.Arrays.asList(
            mibOps.getMibNode("ipAdEntAddr"), mibOps.getMibNode("sysDescr")));
        String instance = mibOps.encodeInstanceString(values, nodes);
        assertTrue(instance, instance.endsWith("10.0.0.1.2.97.98"));
    }

    /**
     * Joins the compared properties into one string, so a mismatch shows every difference in a
     * single assertion message.
     */
    static String describe(MibNode n) {
        return n.getNumberedOIDString() + " " + n.getSyntax() + " " + n.printAccess() + " " + n.getStatus()
            + " " + n.getIndexNames() + " " + n.getDefval() + " " + n.getDescription();
    }
}
