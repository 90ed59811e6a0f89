import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;

/**
 * StartServer's job behind its licence check (which always refuses, so main() exits): a server
 * class started in its own thread with its arguments, here the applet server with its command line.
 */
public class StartServerTest
{
	@Test
	public void startsServerClassInThread() throws Exception
	{
		File dir = Files.createTempDirectory("startserver").toFile();
		StartServer t = new StartServer("com.adventnet.snmp.sas.SAServer",
			new String[] { "-d", dir.getPath(), "-portfile", "port.html" });
		// A daemon thread, so the server it starts cannot keep the JVM running after the test.
		t.setDaemon(true);
		t.start();
		File portFile = new File(dir, "port.html");
		// Waits at most 100 × 50 ms = 5 s for the port file to get content.
		for (int i = 0; i < 100 && portFile.length() == 0; i++)
			Thread.sleep(50);
		String page = new String(Files.readAllBytes(portFile.toPath()));
		// The port is the text between "SASPort: " (9 characters) and "\n</HTML>".
		int port = Integer.parseInt(page.substring(page.indexOf("SASPort: ") + 9, page.indexOf("\n</HTML>")));
		try (Socket s = new Socket("127.0.0.1", port)) {
			assertTrue(s.isConnected());
		}
	}
}
