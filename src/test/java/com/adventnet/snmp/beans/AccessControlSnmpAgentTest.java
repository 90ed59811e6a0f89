/*
 * Runs the ACL-driven agent bean in a class loader that holds the whole test class path under the
 * platform loader, so its classes and static parser state are its own. It is driven only by
 * reflection, then probed with net-snmp's snmpget for an allowed and a refused community.
 */
package com.adventnet.snmp.beans;

import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.snmp2.agent.Agent;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The agent bean that takes its communities from an ACL file. The ACL parser's state is static and
 * made once per class loader, so the agent runs in a class loader of its own.
 */
public class AccessControlSnmpAgentTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The agent's classes come from another loader and can't be cast to this loader's types, so
	 * methods are found by name and argument count alone; the first public match is called, and an
	 * int argument is boxed and unboxed by reflection.
	 */
	static Object call(Object target, String name, Object... args) throws Exception
	{
		for (Method m : target.getClass().getMethods())
			if (m.getName().equals(name) && m.getParameterCount() == args.length)
				return m.invoke(target, args);
		throw new NoSuchMethodException(name);
	}

	static String get(int port, String community) throws Exception
	{
		// A one-second timeout and no retries make an unanswered request end quickly.
		return Agent.run("snmpget", "-v2c", "-c", community, "-t", "1", "-r", "0", "127.0.0.1:" + port, ".1.3.6.1.2.1.1.1.0");
	}

	@Test
	public void aCommunityTheAclFileDoesNotAllowIsRefused() throws Exception
	{
		File acl = tmp.newFile();
		Files.write(acl.toPath(), "acl = {\n  { communities = public\n    access = read-only\n    managers = 127.0.0.1 }\n}\n".getBytes());
		// Every class-path entry is reloaded, so the agent's dependencies come from the fresh
		// loader too.
		String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
		URL[] urls = new URL[path.length];
		for (int i = 0; i < path.length; i++)
			urls[i] = new File(path[i]).toURI().toURL();
		try (URLClassLoader fresh = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
			Object agent = fresh.loadClass(AccessControlSnmpAgent.class.getName()).getConstructor(String.class).newInstance(acl.getPath());
			int port = Agent.freePort();
			call(agent, "setPort", port);
			// The handler comes from the same fresh loader, so its type matches the listener type
			// the agent expects.
			call(agent, "addSnmpPduRequestListener", fresh.loadClass("com.adventnet.snmp.snmp2.agent.PduRequestHandler").getConstructor().newInstance());
			call(agent, "restartSnmpAgent");
			// private is not in the ACL, so the agent gives no answer and snmpget gives up; its
			// output ends with exit 1.
			String refused = get(port, "private");
			assertTrue(refused, refused.endsWith("exit 1"));
			String allowed = get(port, "public"); // answered: the agent holds no such object
			assertTrue(allowed, allowed.contains("No Such Object"));
		}
	}
}
