/*
 * Checks the ACL parser in four ways. The ACLParser program runs in a child JVM that prints syntax
 * errors on standard error. ACLParserWrapper and the static parseACLFile each run in a class
 * loader of their own. DefaultAccessPolicy judges a PDU by its sender address.
 */
package com.adventnet.aclparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.snmp2.SnmpPDU;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The ACL file checker. The parser keeps its state in static fields and refuses a second
 * construction in one JVM, so each check runs as callers run it on a fresh parser: the program in
 * its own JVM, the wrapper in its own class loader.
 */
public class ACLParserTest
{
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static final String ACL =
          "# read for the managers of this machine, write for one\n"
        + "acl = {\n"
        + "  { communities = public, private\n"
        + "    access = read-only\n"
        + "    managers = localhost, 127.0.0.1 }\n"
        + "  {\n"
        + "    communities = private\n"
        + "    access = read-write\n"
        + "    managers = 127.0.0.1  # SET from here only\n"
        + "  }\n"
        + "}\n"
        + "trap = {\n"
        + "  { trap-community = public hosts = localhost trap-num = 6 enterprise = .1.3.6.1.4.1.2162 }\n"
        + "}\n";

    /**
     * The directory or jar that holds the parser classes; it is the child JVM's whole class path
     * and the only URL of each fresh loader.
     */
    static final URL CLASSES = ACLParserConstants.class.getProtectionDomain().getCodeSource().getLocation();

    private File write(String text) throws Exception
    {
        File f = tmp.newFile();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.US_ASCII));
        return f;
    }

    /** Runs java ACLParser file and returns what it wrote on standard error. */
    private String check(File acl) throws Exception
    {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            new File(CLASSES.toURI()).getPath(), "com.adventnet.aclparser.ACLParser", acl.getPath()).start();
        // The child gets no input; closing its stdin gives it end of file at once.
        p.getOutputStream().close();
        try (InputStream err = p.getErrorStream()) {
            String text = new String(err.readAllBytes(), StandardCharsets.US_ASCII);
            // Standard error is read to its end before the exit code is checked, and the program
            // must exit 0 even when it reports a syntax error.
            assertEquals(0, p.waitFor());
            return text;
        }
    }

    @Test
    public void programAcceptsAValidFileAndGivesTheLineOfAnError() throws Exception
    {
        assertEquals("", check(write(ACL)));
        String err = check(write(ACL.replace("access = read-write", "access = write")));
        assertTrue(err, err.contains("Encountered \"write\" at line 8, column 14"));
    }

    @Test
    public void wrapperSortsThePoliciesByAccess() throws Exception
    {
        // The platform loader has no parser classes, so this loader defines its own copies, whose
        // static state no other test shares.
        try (URLClassLoader fresh = new URLClassLoader(new URL[] { CLASSES }, ClassLoader.getPlatformClassLoader())) {
            Class<?> c = fresh.loadClass("com.adventnet.aclparser.ACLParserWrapper");
            Object wrapper = c.getConstructor(String.class).newInstance(write(ACL).getPath());
            Vector<?> read = (Vector<?>) c.getMethod("getReadPolicyList").invoke(wrapper);
            Vector<?> write = (Vector<?>) c.getMethod("getWritePolicyList").invoke(wrapper);
            // One policy per access kind: the read-only entry lands in the read list and the
            // read-write entry in the write list.
            assertEquals(1, read.size());
            assertEquals(1, write.size());
        }
    }

    @Test
    public void aSecondFileCanBeParsedInTheSameJvm() throws Exception
    {
        try (URLClassLoader fresh = new URLClassLoader(new URL[] { CLASSES }, ClassLoader.getPlatformClassLoader())) {
            Class<?> c = fresh.loadClass("com.adventnet.aclparser.ACLParser");
            // A static method, so it is invoked with a null target; the test passes if the second
            // parse throws nothing.
            c.getMethod("parseACLFile", String.class).invoke(null, write(ACL).getPath());
            c.getMethod("parseACLFile", String.class).invoke(null, write(ACL).getPath());
        }
    }

    @Test
    public void managersThatDoNotResolveAdmitNoOtherSender() throws Exception
    {
        DefaultAccessPolicy policy = new DefaultAccessPolicy();
        Vector<String> managers = new Vector<>();
        // The .invalid top-level domain is reserved, so this manager name never resolves to an
        // address.
        managers.add("nohost.invalid");
        policy.setManagers(managers);
        SnmpPDU pdu = new SnmpPDU();
        pdu.setAddress(InetAddress.getLoopbackAddress());
        assertFalse(policy.authenticate(pdu));
    }
}
