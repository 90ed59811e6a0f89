import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.mibs.MibFiles;
import com.adventnet.snmp.snmp2.Snmpd;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The MIB browser program's jobs, each tried on the window the program opens: on a virtual display
 * (Debian xvfb) this test starts, against a Debian snmpd on loopback, with the setup step's MIB
 * files copied from erlang-snmp. The window runs in its own JVM (MibBrowserJobs), as the user
 * starts it, and reports what it shows.
 */
public class MibBrowserWindowTest
{
    static Snmpd agent;
    static Process xvfb;
    static String display;
    static File dir;
    static String out;

    @BeforeClass
    public static void start() throws Exception
    {
        agent = new Snmpd("rocommunity public 127.0.0.1", "rwcommunity private 127.0.0.1",
                          "sysDescr h11 test agent", "sysLocation lab",
                          "createUser h20user MD5 h20authpass DES h20privpass", "rwuser h20user");
        for (int n = 211; display == null; n++)
            if (!new File("/tmp/.X11-unix/X" + n).exists() && !new File("/tmp/.X" + n + "-lock").exists())
                display = ":" + n;
        xvfb = new ProcessBuilder("Xvfb", display, "-screen", "0", "1280x1024x24", "-nolisten", "tcp")
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        for (int i = 0; i < 50 && !new File("/tmp/.X11-unix/X" + display.substring(1)).exists(); i++)
            Thread.sleep(100);
        dir = Files.createTempDirectory("mibbrowser").toFile();
        MibFiles.copyTo(new File(dir, "mibs"));
        new File(dir, "conf").mkdirs();
        out = run("multiget,get,getnext,set,walk,find,load,settings,getbulk,nosuch,v3,v3rows,treeload,tablenonode,barclose,sasdialogs", "-h", "127.0.0.1", "-p", "" + agent.port);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        if (agent != null)
            agent.close();
        if (xvfb != null)
            xvfb.destroy();
    }

    /** Runs the program with the arguments (and MibBrowserJobs with the jobs) and returns its output. */
    static String run(String jobs, String... args) throws Exception
    {
        StringBuilder cp = new StringBuilder();
        for (String e : System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")).split(File.pathSeparator))
            cp.append(new File(e).getAbsolutePath()).append(File.pathSeparator);
        List<String> cmd = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", cp.toString(), "-Djobs=" + jobs, "-Dv3port=" + agent.port, jobs == null ? "MibBrowserApplication" : "MibBrowserJobs"));
        cmd.addAll(Arrays.asList(args));
        if (jobs == null)
            cmd.remove(3);
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
        pb.environment().put("DISPLAY", display);
        File log = File.createTempFile("mibbrowser", ".out", dir);
        pb.redirectOutput(log);
        Process p = pb.start();
        if (!p.waitFor(120, java.util.concurrent.TimeUnit.SECONDS))
            p.destroyForcibly().waitFor();
        String text = new String(Files.readAllBytes(log.toPath()));
        return text + "\nEXIT " + p.exitValue();
    }

    static String job(String name)
    {
        for (String line : out.split("\n"))
            if (line.startsWith("JOB " + name + ": "))
                return line.substring(("JOB " + name + ": ").length());
        return "(no result) " + out;
    }

    @Test
    public void opensWithRfc1213Loaded()
    {
        assertEquals("true", job("loaded"));
    }

    @Test
    public void getShowsTheAgentsValue()
    {
        assertEquals("sysDescr.0:h11 test agent", job("get"));
    }

    @Test
    public void getNextShowsTheNextVariable()
    {
        assertTrue(job("getnext"), job("getnext").startsWith("sysObjectID.0:"));
    }

    @Test
    public void walkGoesThroughSystem()
    {
        assertEquals("sysLocation.0:lab", job("walk"));
    }

    @Test
    public void setChangesSysContact() throws Exception
    {
        Process get = new ProcessBuilder("snmpget", "-v2c", "-c", "public", "-Ov", "127.0.0.1:" + agent.port,
                                         ".1.3.6.1.2.1.1.4.0").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String value = new String(get.getInputStream().readAllBytes()).trim();
        assertEquals(job("set"), "STRING: \"h11-window\"", value);
    }

    @Test
    public void findNodeSelectsIfTable()
    {
        assertEquals("ifTable", job("find"));
    }

    @Test
    public void loadAddsAndUnloadRemovesSnmpv2Mib()
    {
        assertEquals("true false", job("load"));
    }

    @Test
    public void settingsApplyVersionAndTimeoutAndGetBulkWorks()
    {
        assertEquals("1 1", job("settings"));
        assertTrue(job("getbulk"), job("getbulk").startsWith("ifDescr.1:"));
    }

    /** A v2c exception value (noSuchInstance) shows with its text, and the next request goes out. */
    @Test
    public void noSuchInstanceShowsItsTextAndTheNextGetGoesOut()
    {
        String nosuch = job("nosuch");
        assertTrue(nosuch, nosuch.contains("No Such Instance currently exists at this OID")
                   && nosuch.endsWith(" / sysDescr.0:h11 test agent"));
    }

    /** Multi-Var with one OID in the list: GET sends that OID. */
    @Test
    public void multiVarGetOfOneOidSendsIt()
    {
        assertEquals("sysDescr.0:h11 test agent", job("multiget"));
    }

    /** A v3 user (MD5/DES) added through the SNMP tab's dialog; GET as that user. */
    @Test
    public void v3UserAddedInTheSettingsGetsSysDescr()
    {
        assertEquals("sysDescr.0:h11 test agent", job("v3"));
    }

    /** An Auth,Priv user whose priv code is no protocol gets a priv column, so host and port stay in theirs. */
    @Test
    public void v3RowOfAuthPrivUserWithNoPrivCodeKeepsItsColumns()
    {
        assertEquals("NO_PRIV 127.0.0.1 17247", job("v3rows"));
    }

    /** MibTreeComponent's Load MIB loads the chosen file into its tree. */
    @Test
    public void mibTreeComponentLoadsRfc1213IntoItsTree()
    {
        assertEquals("true", job("treeload"));
    }

    /** Snmp Table on a well-formed OID that no loaded MIB has: the window says it is no table OID. */
    @Test
    public void snmpTableOfAnOidWithNoMibNodeSaysSo()
    {
        assertTrue(job("tablenonode"), job("tablenonode").contains("Invalid Table OID"));
    }

    /** The bar graph closed with the title bar's close stops polling, as its Close button does. */
    @Test
    public void barGraphClosedByTheTitleBarStopsPolling()
    {
        assertEquals("false", job("barclose"));
    }

    /** Two remote file dialogs in one program: the first keeps listing into its own widgets. */
    @Test
    public void secondSasFileDialogLeavesTheFirstItsOwnLister()
    {
        assertEquals("true", job("sasdialogs"));
    }

    /** With -tcp the window's requests reach an agent that listens on TCP only. */
    @Test
    public void tcpOptionSendsOverTcp() throws Exception
    {
        try (Snmpd tcp = new Snmpd(true, "rocommunity public 127.0.0.1", "sysDescr h11 tcp agent")) {
            String get = run("get", "-tcp", "-h", "127.0.0.1", "-p", "" + tcp.port);
            assertTrue(get, get.contains("JOB get: sysDescr.0:h11 tcp agent"));
        }
    }

    @Test
    public void databaseOptionStoresTheMibsInH2() throws Exception
    {
        // the v3 tables have a column LOCALTIME, a keyword for H2 unless named so
        String url = "jdbc:h2:" + new File(dir, "mibdb").getAbsolutePath() + ";NON_KEYWORDS=LOCALTIME";
        String db = run("", "-db", "org.h2.Driver " + url + " sa null");
        assertTrue(db, db.contains("JOB loaded: true"));
        try (Connection c = DriverManager.getConnection(url, "sa", "");
             ResultSet rs = c.createStatement().executeQuery("SELECT MODULENAME FROM MODULETABLE WHERE MODULENAME = 'RFC1213-MIB'")) {
            assertTrue(rs.next());
        }
    }

    /** Under -db, on a fresh database and again on the same one, a first GET of an OID, then one of a name. */
    @Test
    public void databaseOptionAnswersTheFirstGetAtEachStart() throws Exception
    {
        String url = "jdbc:h2:" + new File(dir, "getdb").getAbsolutePath() + ";NON_KEYWORDS=LOCALTIME";
        for (int start = 1; start <= 2; start++) {
            String get = run("dbget", "-h", "127.0.0.1", "-p", "" + agent.port, "-db", "org.h2.Driver " + url + " sa null");
            assertTrue(start + ": " + get, get.contains("JOB dbget: sysLocation.0:lab / sysDescr.0:h11 test agent"));
        }
    }

    /** Under -db, OK in Settings after choosing v2c goes through with no warning; GETBULK and GET by name are answered with names. */
    @Test
    public void databaseOptionSettingsOkKeepsTheMibs() throws Exception
    {
        String url = "jdbc:h2:" + new File(dir, "settingsdb").getAbsolutePath() + ";NON_KEYWORDS=LOCALTIME";
        String db = run("dbsettings", "-h", "127.0.0.1", "-p", "" + agent.port, "-db", "org.h2.Driver " + url + " sa null");
        assertTrue(db, db.contains("JOB dbsettings: closed / ifType.1:") && db.contains(" / sysDescr.0:h11 test agent\n"));
    }

    @Test
    public void invalidVersionExits() throws Exception
    {
        String v5 = run(null, "-v", "v5");
        assertTrue(v5, v5.contains("Invalid Version Number") && v5.endsWith("EXIT 0"));
    }

    @Test
    public void internationalizeWithoutLocaleAndFontExits() throws Exception
    {
        String i = run(null, "-i");
        assertTrue(i, i.contains("Please enter the Locale and Font for Internationalization") && i.endsWith("EXIT 1"));
    }
}
