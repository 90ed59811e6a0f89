package com.adventnet.snmp.snmp2;

import java.io.File;
import java.net.DatagramSocket;
import java.nio.file.Files;

/**
 * A Debian snmpd on 127.0.0.1 at a free high port (UDP and TCP), with a configuration written from the given
 * lines (communities, createUser ...) and a fresh persistent directory. Tests start and stop it.
 */
public class Snmpd implements AutoCloseable
{
	public final int port;
	private final Process process;

	/**
	 * Listens on both UDP and TCP.
	 */
	public Snmpd(String... confLines) throws Exception
	{
		this(false, confLines);
	}

	/** With tcpOnly, snmpd listens on TCP only. */
	public Snmpd(boolean tcpOnly, String... confLines) throws Exception
	{
		// Port 0 lets the system pick a UDP port. Binding TCP to the same number throws
		// BindException when that port is taken for TCP, and the loop then tries again.
		int free = 0;
		while (free == 0) // a port that is free for both UDP and TCP
			try (DatagramSocket s = new DatagramSocket(0); java.net.ServerSocket t = new java.net.ServerSocket(s.getLocalPort())) {
				free = s.getLocalPort();
			} catch (java.net.BindException e) {
			}
		port = free;
		File dir = Files.createTempDirectory("snmpd").toFile();
		File conf = new File(dir, "snmpd.conf"), log = new File(dir, "log");
		// The lines are joined with newlines and end with one, so the last directive is also a
		// full line.
		Files.write(conf.toPath(), String.join("\n", confLines).concat("\n").getBytes());
		// -f keeps snmpd in the foreground so destroy() reaches it. -Lo logs to standard output,
		// which is redirected into the log file. -C limits the configuration to the file given
		// with -c.
		ProcessBuilder pb = new ProcessBuilder("snmpd", "-f", "-Lo", "-C", "-c", conf.getPath(),
			(tcpOnly ? "" : "udp:127.0.0.1:" + port + ",") + "tcp:127.0.0.1:" + port).redirectErrorStream(true).redirectOutput(log);
		pb.environment().put("SNMP_PERSISTENT_DIR", dir.getPath());
		pb.environment().put("MIBS", "");
		process = pb.start();
		// Up to 100 polls 50 ms apart (about 5 seconds). It stops early if snmpd exits.
		for (int i = 0; i < 100 && process.isAlive(); i++, Thread.sleep(50))
			if (new String(Files.readAllBytes(log.toPath())).contains("NET-SNMP version"))
				return;
		throw new IllegalStateException("snmpd did not start: " + new String(Files.readAllBytes(log.toPath())));
	}

	public void close() throws Exception
	{
		process.destroy();
		process.waitFor();
	}
}
