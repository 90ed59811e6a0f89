package com.adventnet.snmp.snmp2.agent;

import java.io.File;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The project's agent started as a user would: SnmpAgentMain in its own JVM, on a copy of
 * src/main/resources/agent/conf (files replaced or added by the test) and a free loopback port.
 */
public class Agent implements AutoCloseable
{
	public final int port;
	public final File dir;
	private Process process;
	private final File log;

	/**
	 * files come in pairs: a file name under conf/, then its contents. A pair replaces the copied
	 * default or adds a file. An odd count throws ArrayIndexOutOfBoundsException.
	 */
	public Agent(String... files) throws Exception
	{
		// The port is chosen once, so start() after close() comes back on the same port.
		port = freePort();
		dir = Files.createTempDirectory("agent").toFile();
		Path conf = new File(dir, "conf").toPath();
		Files.createDirectories(conf);
		for (File f : new File("src/main/resources/agent/conf").listFiles())
			Files.copy(f.toPath(), conf.resolve(f.getName()));
		for (int i = 0; i < files.length; i += 2)
			Files.write(conf.resolve(files[i]), files[i + 1].getBytes());
		log = new File(dir, "agent.out");
	}

	/**
	 * May be called again after close(). The new JVM runs on the same directory and reads back
	 * what the previous run wrote. The log file is truncated, so output() shows only the new run.
	 */
	public Agent start() throws Exception
	{
		// -t is given a second free port of its own.
		List<String> cmd = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
			"-cp", System.getProperty("java.class.path"), SnmpAgentMain.class.getName(),
			"-a", dir.getPath(), "-p", "" + port, "-t", "" + freePort()));
		process = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
		// Up to 200 polls 50 ms apart (about 10 seconds), while the JVM is alive.
		for (int i = 0; i < 200 && process.isAlive(); i++, Thread.sleep(50))
			if (output().contains("listening on port"))
				return this;
		// Stops a JVM that never printed the line before the exception is thrown.
		close();
		throw new IllegalStateException("agent did not start: " + output());
	}

	public String output() throws Exception
	{
		return new String(Files.readAllBytes(log.toPath()));
	}

	/** Runs a Net-SNMP command against the agent; its standard output, then "exit N" when it fails
	 * (1: no answer, 2: an error status in the answer). */
	public static String run(String... cmd) throws Exception
	{
		// Standard error is dropped, so only standard output is returned. It is read to the end
		// before waiting, so a full pipe cannot block the tool.
		Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor(30, TimeUnit.SECONDS);
		return p.exitValue() == 0 ? out : out + "exit " + p.exitValue();
	}

	public String target()
	{
		return "127.0.0.1:" + port;
	}

	/**
	 * The socket is closed on return, so the port is released before the caller binds it.
	 */
	public static int freePort() throws Exception
	{
		try (DatagramSocket s = new DatagramSocket(0)) {
			return s.getLocalPort();
		}
	}

	public void close() throws Exception
	{
		if (process != null) {
			process.destroy();
			process.waitFor();
		}
	}
}
