/*
 * Drives the trap viewer's window from JUnit without showing it. Each test picks a free UDP port
 * and builds a viewer with a temporary linkDown parser file. It clicks buttons found by walking
 * the component tree, then sends a real v1 trap with the net-snmp snmptrap tool. The assertions
 * read the table rows, the XML log file, or the messages caught by a local GreenMail SMTP server.
 * The viewer's logging flags are static, so setUp resets them before each test, while the log
 * files outlive single tests and are removed once, after the class.
 */
package com.adventnet.snmp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.utils.SnmpUtils;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileWriter;
import java.net.DatagramSocket;
import java.nio.file.Files;

import javax.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

/**
 * The trap viewer as the MIB browser's Trap Viewer button opens it: a v1 linkDown sent with
 * snmptrap to its port shows as a row, the loaded parser rule gives the event text, the XML trap
 * log (logs/TrapLog.xml) gets it; with mail on, a trap is mailed to a local SMTP server (conf/TrapMail.xml).
 */
public class TrapViewerTest
{
	static File trapLog = new File("TrapLog.txt"), xmlLog = new File("logs/TrapLog.xml");
	File parser, mailConf = new File("conf/TrapMail.xml");

	@Before
	public void setUp() throws Exception
	{
		// These are static fields, so without this reset a flag set by one test would still be set
		// in the next test's viewer.
		TrapViewer.PARTIALLOG = TrapViewer.FULLLOG = TrapViewer.LOGFORMAT = false;
		parser = File.createTempFile("linkdown", ".parser");
		try (FileWriter w = new FileWriter(parser))
		{
			w.write("{\nname=linkDown\nversion=v1\nenterprise=\nGT=2\nST=0\nseverity=2\ntextDefn=Interface $1 down at $Agent\n}\n");
		}
	}

	@After
	public void tearDown()
	{
		parser.delete();
		mailConf.delete();
		// File.delete removes a folder only when it is empty, so conf goes only if nothing else
		// was left in it.
		new File("conf").delete();
	}

	/** The log writer stays open on the file for the whole run: removed once at the end. */
	@AfterClass
	public static void removeLog()
	{
		trapLog.delete();
		xmlLog.delete();
		new File("logs").delete();
	}

	/**
	 * Binds UDP port 0 so the system picks an unused port, reads its number and closes the socket
	 * before returning it.
	 */
	static int freePort() throws Exception
	{
		try (DatagramSocket s = new DatagramSocket(0))
		{
			return s.getLocalPort();
		}
	}

	/**
	 * Depth-first search for the first button whose trimmed text equals text, so padded labels
	 * such as " Start " still match; null when none is found.
	 */
	static AbstractButton button(Container c, String text)
	{
		for (Component k : c.getComponents())
		{
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText().trim()))
				return (AbstractButton) k;
			if (k instanceof Container && button((Container) k, text) != null)
				return button((Container) k, text);
		}
		return null;
	}

	/**
	 * Picks the first combo box, depth first, that holds exactly three items, which these tests
	 * take as the log format choice.
	 */
	static JComboBox logFormat(Container c)
	{
		for (Component k : c.getComponents())
		{
			if (k instanceof JComboBox && ((JComboBox) k).getItemCount() == 3)
				return (JComboBox) k;
			if (k instanceof Container && logFormat((Container) k) != null)
				return logFormat((Container) k);
		}
		return null;
	}

	static JTable table(Container c)
	{
		for (Component k : c.getComponents())
		{
			if (k instanceof JTable)
				return (JTable) k;
			if (k instanceof Container && table((Container) k) != null)
				return table((Container) k);
		}
		return null;
	}

	static void sendLinkDown(int port) throws Exception
	{
		Process p = new ProcessBuilder("snmptrap", "-v1", "-c", "public", "-M", "/nonexistent", "127.0.0.1:" + port,
			"1.3.6.1.4.1.8072", "127.0.0.1", "2", "0", "", "1.3.6.1.2.1.2.2.1.1.3", "i", "3")
			.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		assertEquals(0, p.waitFor());
	}

	/**
	 * Only fills in the port and parser fields; listening starts when the caller clicks start.
	 */
	TrapViewer start(int port)
	{
		TrapViewer v = new TrapViewer();
		v.portText.setText("" + port);
		v.parserText.setText(parser.getPath());
		v.setFileName(parser.getPath());
		return v;
	}

	@Test
	public void trapShowsAsRowWithParsedTextAndIsLogged() throws Exception
	{
		int port = freePort();
		TrapViewer v = start(port);
		logFormat(v).setSelectedItem(SnmpUtils.getString(" XML "));
		button(v, "Enable Logging").doClick();
		v.start.doClick();
		// Checked before sending, since a trap sent to a port nobody listens on is lost.
		assertTrue(v.startedflag);
		sendLinkDown(port);
		JTable t = table(v);
		// The row comes from another thread, so this polls up to 100 times every 100 ms, 10 s in
		// all.
		for (int i = 0; i < 100 && t.getRowCount() == 0; i++)
			Thread.sleep(100);
		v.stop.doClick();
		assertEquals(1, t.getRowCount());
		// All cells are joined with "|", so one check finds the version, source and parsed text
		// whatever their columns.
		String row = "";
		for (int c = 0; c < t.getColumnCount(); c++)
			row += t.getValueAt(0, c) + "|";
		assertTrue(row, row.contains("v1 Trap") && row.contains("127.0.0.1") && row.contains("Interface 3 down at 127.0.0.1"));
		// the XML log format: logs/TrapLog.xml, one variable element per trap
		String text = "";
		// The log file may not exist yet when this starts, so it is read again on each of up to 50
		// tries.
		for (int i = 0; i < 50 && !text.contains("Interface 3 down"); i++)
		{
			Thread.sleep(100);
			if (xmlLog.exists())
				text = new String(Files.readAllBytes(xmlLog.toPath()));
		}
		assertTrue(text, text.contains("name=\"Message\" value=\"Interface 3 down at 127.0.0.1\"")
			&& text.contains("name=\"LocalPort\" value=\"" + port + "\"") && text.contains("name=\"Version\" value=\"v1 Trap\""));
	}

	@Test
	public void trapIsMailedToTheConfiguredServer() throws Exception
	{
		int smtp = freePort();
		// The config file below names only the mail host, so mail.smtp.port directs the sender to
		// this server's free port.
		GreenMail mail = new GreenMail(new ServerSetup(smtp, "127.0.0.1", "smtp"));
		mail.start();
		System.setProperty("mail.smtp.port", "" + smtp);
		try
		{
			new File("conf").mkdirs();
			try (FileWriter w = new FileWriter(mailConf))
			{
				w.write("<MailConfig><MailServer>127.0.0.1</MailServer><FromAddress>viewer@localhost</FromAddress>"
					+ "<ToAddress>admin@localhost</ToAddress><Subject>Trap</Subject><NoOfMailsPerHour>5</NoOfMailsPerHour>"
					+ "<SuppressKeyword>ignored</SuppressKeyword></MailConfig>");
			}
			int port = freePort();
			TrapViewer v = start(port);
			button(v, "Enable Mail").doClick();
			button(v, "Enable Logging").doClick();
			v.start.doClick();
			sendLinkDown(port);
			// Waits up to 10 s for exactly one message before reading it.
			assertTrue(mail.waitForIncomingEmail(10000, 1));
			v.stop.doClick();
			MimeMessage m = mail.getReceivedMessages()[0];
			assertEquals("Trap", m.getSubject());
			assertEquals("admin@localhost", m.getAllRecipients()[0].toString());
			String body = String.valueOf(m.getContent());
			assertTrue(body, body.contains("v1 Trap") && body.contains("Interface 3 down at 127.0.0.1"));
		}
		finally
		{
			// Cleared in finally so the port setting does not leak into later tests in the same
			// JVM.
			System.clearProperty("mail.smtp.port");
			mail.stop();
		}
	}

	/** Delete Entry while traps are listed but none is selected deletes nothing. */
	@Test
	public void deleteEntryWithNoRowSelectedKeepsTheRows() throws Exception
	{
		int port = freePort();
		TrapViewer v = start(port);
		v.start.doClick();
		sendLinkDown(port);
		JTable t = table(v);
		for (int i = 0; i < 100 && t.getRowCount() == 0; i++)
			Thread.sleep(100);
		v.stop.doClick();
		// Makes sure no row is selected, whatever the click or the arrival of the trap left
		// behind.
		t.clearSelection();
		button(v, "Delete Entry").doClick();
		assertEquals(1, t.getRowCount());
	}
}
