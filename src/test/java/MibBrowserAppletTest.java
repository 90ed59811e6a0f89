/*
 * Runs MibBrowserApplet end to end in HTTP mode, split across two JVMs. The JUnit test starts an
 * snmpd and launches this same class under xvfb-run with the agent's port. That child's main
 * serves a page and the web program from Jetty, opens the applet in a frame, waits for it to
 * finish loading, clicks Get for sysDescr and prints the windows' text. The test reads that
 * printed output from a log file and checks it for the agent's sysDescr value.
 */
import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.snmp2.Snmpd;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

/**
 * MibBrowserApplet in its frame, in HTTP mode: the page (in Jetty with the web program and its
 * gateway servlet) gives the MIB, and a GET goes through the gateway to snmpd. The applet needs a
 * window, so it runs in its own JVM under xvfb-run (the tests run headless).
 */
public class MibBrowserAppletTest
{
	@Test
	public void loadMibAndGetInHttpMode() throws Exception
	{
		try (Snmpd snmpd = new Snmpd("rocommunity public 127.0.0.1", "sysDescr applet agent")) {
			String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
			File log = File.createTempFile("applet", ".out");
			// xvfb-run -a picks a free display number. Merging stderr into the log keeps the
			// child's stack traces next to its printed output.
			Process p = new ProcessBuilder("xvfb-run", "-a", System.getProperty("java.home") + "/bin/java", "-cp", cp,
				"MibBrowserAppletTest", "" + snmpd.port).redirectErrorStream(true).redirectOutput(log).start();
			// On timeout, the wrapper's descendants (the display server and the child JVM) are
			// destroyed first, so they do not outlive the xvfb-run process.
			if (!p.waitFor(120, TimeUnit.SECONDS)) {
				p.descendants().forEach(ProcessHandle::destroy);
				p.destroyForcibly().waitFor();
			}
			String out = new String(Files.readAllBytes(log.toPath()));
			log.delete();
			// The whole log is the failure message, so a child that crashed or timed out shows
			// why.
			assertTrue(out, out.contains("sysDescr.0:applet agent"));
		}
	}

	/** The page, the applet and the user: loads RFC1213-MIB, asks for sysDescr, prints the display. */
	public static void main(String[] args) throws Exception
	{
		try {
			user(args);
		} catch (Throwable t) {
			t.printStackTrace();
			System.exit(1);
		}
		// The exit is explicit because the open frame and the started server would otherwise keep
		// this JVM running. A thrown error exits with 1 instead.
		System.exit(0);
	}

	static void user(String[] args) throws Exception
	{
		File page = Files.createTempDirectory("page").toFile(), mibs = new File(page, "mibs");
		mibs.mkdir();
		// The MIB sources come from the first installed erlang snmp library whose directory starts
		// with "snmp-". RFC1213-MIB is copied with the two modules it imports, all flattened into
		// the single mibs directory.
		File erlang = new File("/usr/lib/erlang/lib").listFiles((d, n) -> n.startsWith("snmp-"))[0];
		for (String name : new String[] { "mibs/RFC1213-MIB", "mibs/v1/RFC1155-SMI", "mibs/v1/RFC-1212" })
			Files.copy(new File(erlang, name + ".mib").toPath(), new File(mibs, new File(name).getName()).toPath());
		// Port 0 lets the system choose a free port; the real port is read from the connector only
		// after start().
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext web = new WebAppContext("src/main/webapp", "/");
		web.setParentLoaderPriority(true);
		ContextHandler files = new ContextHandler("/applets");
		ResourceHandler resources = new ResourceHandler();
		resources.setResourceBase(page.getPath());
		files.setHandler(resources);
		// Requests under /applets are served from the temporary page directory, and the web
		// program at / handles the rest, including the gateway servlet the applet talks to.
		HandlerList handlers = new HandlerList();
		handlers.addHandler(files);
		handlers.addHandler(web);
		server.setHandler(handlers);
		server.start();
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		MibBrowserAppletFrame frame = new MibBrowserAppletFrame(new URL("http://127.0.0.1:" + port + "/applets/"),
			"PROTOCOL", "2", "HOST", "127.0.0.1", "PORT", args[0], "COMMUNITY", "public", "MIBS", "mibs/RFC1213-MIB");
		// Waits until the text "Done." appears anywhere in the windows' text before the GET is
		// issued.
		waitFor("Done.");
		SwingUtilities.invokeAndWait(() -> {
			frame.applet.mbrowser.setObjectID("sysDescr");
			for (Window w : Window.getWindows())
				if (find(w, "Get") != null) {
					find(w, "Get").doClick();
					return;
				}
		});
		System.out.println(waitFor("sysDescr.0:"));
	}

	static String waitFor(String s) throws Exception
	{
		StringBuilder text = new StringBuilder();
		// Polls at most 200 times with a 50 ms sleep after each poll, about 10 seconds in all. If
		// the text never appears, the last text collected is returned with no error.
		for (int i = 0; i < 200 && text.indexOf(s) < 0; i++, Thread.sleep(50))
			SwingUtilities.invokeAndWait(() -> {
				text.setLength(0);
				for (Window w : Window.getWindows())
					text(w, text);
			});
		return text.toString();
	}

	static void text(Component c, StringBuilder text)
	{
		if (c instanceof JTextComponent)
			text.append(((JTextComponent) c).getText()).append('\n');
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				text(k, text);
	}

	static AbstractButton find(Component c, String command)
	{
		if (c instanceof AbstractButton && command.equals(((AbstractButton) c).getActionCommand()))
			return (AbstractButton) c;
		// A JMenu's items sit in its popup rather than among its components, so they are fetched
		// with getMenuComponents.
		Component[] kids = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
			: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component k : kids)
			if (find(k, command) != null)
				return find(k, command);
		return null;
	}
}
