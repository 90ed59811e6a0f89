/*
 * Builds TEST-AGENT-MIB text with object(), whose objects carry AGENTCLAUSE blocks in comment
 * lines, writes it with mib() beside two SMI files copied from an Erlang installation, and serves
 * it through start(), which joins an SnmpAgent, a PduRequestHandler and an InterprettedAgent. The
 * tests then query the running agent with net-snmp's command-line tools and compare their printed
 * output. H2 in-memory databases are named and kept alive by DB_CLOSE_DELAY=-1, so the agent's own
 * connections with the same URL see the rows the test created. One test drives TrapForwardingTable
 * directly, with no agent.
 */
package com.adventnet.snmp.mibs.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.mibs.AgentMibNode;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.Agent;
import com.adventnet.snmp.snmp2.agent.PduRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;
import com.adventnet.snmp.snmp2.agent.SnmpAgentData;
import com.adventnet.utils.agent.AgentTableModel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A MIB whose objects carry AGENTCLAUSEs, loaded by InterprettedAgent into a running agent: each
 * object answers snmpget from its command, and snmpwalk meets them in turn.
 */
public class InterprettedAgentTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The data class of the CLASS-COMMAND: answers its PARAMETERS and the last sub-id asked for. */
	public static class Data implements SnmpAgentData, InitSnmpAgentData
	{
		/**
		 * Set by init from the clause's PARAMETERS value and read by getReqMesg, so init has to
		 * run before any get.
		 */
		String parameters;
		public void init(AgentMibNode node, String parameters) { this.parameters = parameters; }
		/**
		 * Joins the parameters with the last sub-id asked for: for classValue.0 that is 0, so the
		 * answer is hello-0.
		 */
		public String getReqMesg(int[] oid) { return parameters + "-" + oid[oid.length - 1]; }
		public String setReqMesg(int[] oid, Vector varbinds) { return null; }
	}

	public static String object(String name, int subid, String syntax, String... clause)
	{
		// Every clause line starts with "--", an ASN.1 comment, and a lone opening quote follows
		// the AGENTCLAUSE line.
		StringBuilder sb = new StringBuilder(name + " OBJECT-TYPE\n\tSYNTAX " + syntax
			+ "\n\tACCESS read-only\n\tSTATUS mandatory\n\tDESCRIPTION \"" + name + "\"\n--\tAGENTCLAUSE\n--\t\t \"\n");
		for (int i = 0; i < clause.length; i++)
			sb.append("--\t\t ").append(clause[i]).append(i == clause.length - 1 ? "\"\n" : "\n");
		// subid places the object under testAgent, so subid 3 gives .1.3.6.1.4.1.9999.3.
		return sb.append("--\t END AGENTCLAUSE\n\t::= { testAgent ").append(subid).append(" }\n\n").toString();
	}

	/** TEST-AGENT-MIB in dir, beside the SMI files it imports: the objects under enterprises.9999. */
	public static File mib(File dir, String objects) throws Exception
	{
		// Takes the first snmp-* directory under /usr/lib/erlang/lib; listFiles gives null when
		// that directory is absent, and an empty result throws ArrayIndexOutOfBoundsException.
		File erlang = new File("/usr/lib/erlang/lib").listFiles((d, n) -> n.startsWith("snmp-"))[0];
		for (String smi : new String[] { "RFC1155-SMI", "RFC-1212" })
			Files.copy(new File(erlang, "mibs/v1/" + smi + ".mib").toPath(), new File(dir, smi).toPath(), StandardCopyOption.REPLACE_EXISTING);
		File mib = new File(dir, "TEST-AGENT-MIB");
		// Only the objects vary; the header's IMPORTS name the two files just copied.
		Files.write(mib.toPath(), ("TEST-AGENT-MIB DEFINITIONS ::= BEGIN\n"
			+ "IMPORTS enterprises FROM RFC1155-SMI OBJECT-TYPE FROM RFC-1212;\n"
			+ "testAgent OBJECT IDENTIFIER ::= { enterprises 9999 }\n\n" + objects + "END\n").getBytes());
		return mib;
	}

	@Test
	public void eachCommandOfAMibAnswersSnmpget() throws Exception
	{
		File dir = tmp.getRoot();
		File value = new File(dir, "value.txt");
		// The file ends in a newline, yet the expected answer is fromFile without it.
		Files.write(value.toPath(), "fromFile\n".getBytes());
		File rows = new File(dir, "rows.txt");
		// The walk expects rows 1 and 2 only, so the line starting with # does not become a row.
		Files.write(rows.toPath(), "# index name\n1 alpha\n2 beta\n".getBytes());
		// This connection stays open through the test; with DB_CLOSE_DELAY=-1 the named in-memory
		// database, its table and row remain for the agent's connection.
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:agentclause;DB_CLOSE_DELAY=-1", "sa", "")) {
			db.createStatement().execute("CREATE TABLE counters (id INT, val INT)");
			db.createStatement().execute("INSERT INTO counters VALUES (1, 42)");
			File mib = mib(dir, object("fileValue", 1, "OCTET STRING", "FILE-COMMAND:", "FILE-NAME: " + value.getPath())
				+ object("simValue", 2, "INTEGER (0..100)", "SIMULATE-COMMAND: sim", "SIMULATE-TYPE: constant")
				+ object("classValue", 3, "OCTET STRING", "CLASS-COMMAND: cls", "CLASS-NAME: " + Data.class.getName(),
					"INSTANTIATE: first-time", "PARAMETERS: hello")
				+ object("dbValue", 4, "INTEGER", "DATABASE-COMMAND: db", "DATABASE-URL: jdbc:h2:mem:agentclause;DB_CLOSE_DELAY=-1",
					"USERNAME: sa", "PASSWORD:", "SQL-GET-STATEMENT: SELECT val FROM counters WHERE id = 1", "JDBC-DRIVER: org.h2.Driver")
				+ object("readValue", 5, "OCTET STRING", "READ-COMMAND: echo fromCommand", "READ-COMMAND-TIMEOUT: 5000")
				// a table whose rows are the lines of a file, its columns the fields
				+ object("rowTable", 6, "SEQUENCE OF RowEntry", "FILE-COMMAND:", "FILE-NAME: " + rows.getPath()).replace("read-only", "not-accessible")
				+ "rowEntry OBJECT-TYPE SYNTAX RowEntry ACCESS not-accessible STATUS mandatory DESCRIPTION \"a row\"\n"
				+ "\tINDEX { rowIndex } ::= { rowTable 1 }\n\nRowEntry ::= SEQUENCE { rowIndex INTEGER, rowName OCTET STRING }\n\n"
				+ "rowIndex OBJECT-TYPE SYNTAX INTEGER ACCESS read-only STATUS mandatory DESCRIPTION \"index\" ::= { rowEntry 1 }\n"
				+ "rowName OBJECT-TYPE SYNTAX OCTET STRING ACCESS read-only STATUS mandatory DESCRIPTION \"name\" ::= { rowEntry 2 }\n\n");

			// Both communities are public here, since every test in this method only reads.
			int port = start(mib, "public");

			String base = ".1.3.6.1.4.1.9999.";
			Process p = new ProcessBuilder("snmpget", "-v2c", "-c", "public", "-On", "-t", "2", "-r", "1", "127.0.0.1:" + port,
				base + "1.0", base + "2.0", base + "3.0", base + "4.0", base + "5.0", base + "6.1.2.2").redirectError(ProcessBuilder.Redirect.DISCARD).start();
			String get = new String(p.getInputStream().readAllBytes());
			assertTrue(get, get.contains(base + "1.0 = STRING: \"fromFile\""));
			assertTrue(get, get.contains(base + "2.0 = INTEGER: 50")); // constant: the middle of its range
			assertTrue(get, get.contains(base + "3.0 = STRING: \"hello-0\""));
			assertTrue(get, get.contains(base + "4.0 = INTEGER: 42"));
			assertTrue(get, get.contains(base + "5.0 = STRING: \"fromCommand\""));
			assertTrue(get, get.contains(base + "6.1.2.2 = STRING: \"beta\""));

			// a walk from the MIB's root meets each object in turn
			p = new ProcessBuilder("snmpwalk", "-v2c", "-c", "public", "-On", "-t", "2", "-r", "1", "127.0.0.1:" + port,
				base.substring(0, base.length() - 1)).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			String walk = new String(p.getInputStream().readAllBytes());
			StringBuilder oids = new StringBuilder();
			for (String line : walk.split("\n"))
				if (line.startsWith(base) && !line.contains("No more variables"))
					oids.append(line, base.length(), line.indexOf(' ')).append(' ');
			// The table is walked column by column: both rowIndex cells, then both rowName cells,
			// after the five scalars.
			assertEquals(walk, "1.0 2.0 3.0 4.0 5.0 6.1.1.1 6.1.1.2 6.1.2.1 6.1.2.2 ", oids.toString());

			// a row that the file does not hold
			get = Agent.run("snmpget", "-v2c", "-c", "public", "-On", "-t", "2", "-r", "1", "127.0.0.1:" + port, base + "6.1.2.3");
			assertTrue(get, get.contains(base + "6.1.2.3 = No Such Instance"));
		}
	}

	@Test
	public void getNextOnTheTrapForwardingEntryMeetsItsFirstRow() throws Exception
	{
		TrapForwardingTable table = new TrapForwardingTable();
		table.model = new AgentTableModel();
		// An instance OID whose last sub-id, 5, is the index of the row the SET creates.
		int[] id = { 1, 3, 6, 1, 4, 1, 2162, 1, 2, 1, 1, 1, 1, 5 };
		Vector<SnmpVarBind> set = new Vector<>();
		set.add(new SnmpVarBind(new SnmpOID(id), new SnmpInt(5)));
		// The SET creates the row at this instance; the GETNEXT below starts from a prefix of it
		// and must land on it.
		table.setReqMesg(id, set);
		SnmpVarBind next = new SnmpVarBind(new SnmpOID(".1.3.6.1.4.1.2162.1.2.1.1.1"), new SnmpNull());
		// getNextReqMesg rewrites next's OID in place to the instance found, which the next
		// assertion reads.
		assertEquals("5", table.getNextReqMesg(null, next).toString());
		assertTrue(next.getObjectID().toString(), next.getObjectID().toString().endsWith("2162.1.2.1.1.1.1.5"));
	}

	@Test
	public void aDatabaseTableIndexedByAGaugeAnswersGetAndSetsAnEmptyCell() throws Exception
	{
		File dir = tmp.getRoot();
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:gaugetable;DB_CLOSE_DELAY=-1", "sa", "")) {
			db.createStatement().execute("CREATE TABLE gauges (gIndex INT PRIMARY KEY, gName VARCHAR(20))");
			// Row 6 has a NULL name, the empty cell that the SET later fills.
			db.createStatement().execute("INSERT INTO gauges VALUES (5, 'five'), (6, NULL)");
			File mib = mib(dir, object("gTable", 7, "SEQUENCE OF GEntry", "DATABASE-COMMAND: db", "DATABASE-TABLE-NAME: gauges",
					"DATABASE-URL: jdbc:h2:mem:gaugetable;DB_CLOSE_DELAY=-1", "USERNAME: sa", "PASSWORD:", "JDBC-DRIVER: org.h2.Driver").replace("read-only", "not-accessible")
				+ "gEntry OBJECT-TYPE SYNTAX GEntry ACCESS not-accessible STATUS mandatory DESCRIPTION \"a row\"\n"
				+ "\tINDEX { gIndex } ::= { gTable 1 }\n\nGEntry ::= SEQUENCE { gIndex Gauge, gName OCTET STRING }\n\n"
				+ "gIndex OBJECT-TYPE SYNTAX Gauge ACCESS read-only STATUS mandatory DESCRIPTION \"index\" ::= { gEntry 1 }\n"
				+ "gName OBJECT-TYPE SYNTAX OCTET STRING ACCESS read-write STATUS mandatory DESCRIPTION \"name\" ::= { gEntry 2 }\n\n");
			// mib() writes a header that imports only enterprises, so Gauge is added to the
			// imports afterwards.
			Files.write(mib.toPath(), new String(Files.readAllBytes(mib.toPath())).replace("IMPORTS enterprises", "IMPORTS enterprises, Gauge").getBytes());
			int port = start(mib, "private");

			// Column 2, gName, of the row whose gIndex is 5.
			String get = Agent.run("snmpget", "-v2c", "-c", "public", "-On", "-t", "2", "-r", "1", "127.0.0.1:" + port, ".1.3.6.1.4.1.9999.7.1.2.5");
			assertTrue(get, get.contains(".1.3.6.1.4.1.9999.7.1.2.5 = STRING: \"five\""));
			String set = Agent.run("snmpset", "-v2c", "-c", "private", "-On", "-t", "2", "-r", "1", "127.0.0.1:" + port, ".1.3.6.1.4.1.9999.7.1.2.6", "s", "six");
			assertTrue(set, set.contains(".1.3.6.1.4.1.9999.7.1.2.6 = STRING: \"six\""));
			// Read straight from H2 to show the SET reached the table.
			ResultSet row = db.createStatement().executeQuery("SELECT gName FROM gauges WHERE gIndex = 6");
			assertTrue(row.next());
			assertEquals("six", row.getString(1));
		}
	}

	@Test
	public void aSetOnAColumnThatTheRowOfTheFileLacksIsAnErrorNotASuccess() throws Exception
	{
		File dir = tmp.getRoot();
		File rows = new File(dir, "rows.txt");
		Files.write(rows.toPath(), "1 alpha\n2 beta 2\n".getBytes()); // row 1 has no field for rowNum
		File mib = mib(dir, object("rowTable", 6, "SEQUENCE OF RowEntry", "FILE-COMMAND:", "FILE-NAME: " + rows.getPath()).replace("read-only", "not-accessible")
			+ "rowEntry OBJECT-TYPE SYNTAX RowEntry ACCESS not-accessible STATUS mandatory DESCRIPTION \"a row\"\n"
			+ "\tINDEX { rowIndex } ::= { rowTable 1 }\n\nRowEntry ::= SEQUENCE { rowIndex INTEGER, rowName OCTET STRING, rowNum INTEGER }\n\n"
			+ "rowIndex OBJECT-TYPE SYNTAX INTEGER ACCESS read-only STATUS mandatory DESCRIPTION \"index\" ::= { rowEntry 1 }\n"
			+ "rowName OBJECT-TYPE SYNTAX OCTET STRING ACCESS read-only STATUS mandatory DESCRIPTION \"name\" ::= { rowEntry 2 }\n"
			+ "rowNum OBJECT-TYPE SYNTAX INTEGER ACCESS read-write STATUS mandatory DESCRIPTION \"num\" ::= { rowEntry 3 }\n\n");
		int port = start(mib, "private");
		// The get output serves only as the failure message below.
		String get = Agent.run("snmpget", "-v2c", "-c", "public", "-On", "-t", "2", "-r", "0", "127.0.0.1:" + port, ".1.3.6.1.4.1.9999.6.1.3.1");
		// -r 0 sends the SET once; the check requires exit 2 in the text Agent.run returns.
		String set = Agent.run("snmpset", "-v2c", "-c", "private", "-On", "-t", "2", "-r", "0", "127.0.0.1:" + port, ".1.3.6.1.4.1.9999.6.1.3.1", "i", "7");
		assertTrue(get + set, set.contains("exit 2")); // the value was not written, so the answer carries an error
	}

	/** Starts an agent that serves the MIB file's objects as the agent program joins them; gives its port. */
	static int start(File mib, String writeCommunity) throws Exception
	{
		int port = Agent.freePort();
		SnmpAgent agent = new SnmpAgent();
		agent.setPort(port);
		agent.setWriteCommunity(writeCommunity);
		// The same handler takes the agent's PDUs and the interpreter's registrations, which is
		// how the MIB's objects become answerable.
		PduRequestHandler handler = new PduRequestHandler();
		agent.addSnmpPduRequestListener(handler);
		InterprettedAgent interpretter = new InterprettedAgent();
		interpretter.addRegistrationListener(handler);
		interpretter.setMibModules(mib.getPath());
		// Restart comes after every setting, so the agent runs with the port, community and MIB
		// set above.
		agent.restartSnmpAgent();
		return port;
	}
}
