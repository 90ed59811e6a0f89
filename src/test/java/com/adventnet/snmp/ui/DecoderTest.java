package com.adventnet.snmp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The decoder program: a hex dump of a GET request turns into its version, community, request
 * id and varbinds; a broken dump is reported. Starts as main does after the licence check, by
 * creating the frame (needs a display: run under xvfb-run).
 */
public class DecoderTest
{
	/** v1 GET, community public, request id 1234, sysDescr.0 (as a line dump of 16 bytes a line). */
	static final String GET = "30 27 02 01 00 04 06 70 75 62 6c 69 63 a0 1a 02\n"
		+ "02 04 d2 02 01 00 02 01 00 30 0e 30 0c 06 08 2b\n06 01 02 01 01 01 00 05 00\n";

	@Test
	public void decodesAGetRequestAndReportsABrokenDump() throws Exception
	{
		// Without a display the test is skipped rather than failed.
		assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		final String[] out = new String[2];
		// All Swing work runs on the event thread; results leave through the array because the
		// lambda captures only effectively final locals.
		SwingUtilities.invokeAndWait(() -> {
			Decoder d = new Decoder();
			d.setVisible(true);
			d.JTextArea1.setText(GET);
			d.JButton1.doClick();
			out[0] = d.JTextArea2.getText();
			// The dump stops after ten bytes. The output must not keep the earlier request id
			// 1234, and must not be empty.
			d.JTextArea1.setText("30 27 02 01 00 04 06 70 75 62\n");
			d.JButton1.doClick();
			out[1] = d.JTextArea2.getText();
			d.dispose();
		});
		String r = out[0];
		assertTrue(r, r.contains("public") && r.contains("1234") && r.contains(".1.3.6.1.2.1.1.1.0")
			&& r.matches("(?s).*[Vv]ersion\\s*:?\\s*(v1|1|0).*"));
		assertTrue(out[1], !out[1].contains("1234") && out[1].trim().length() > 0);
	}

	/** Edit > Paste after a click in the input area inserts the clipboard once. */
	@Test
	public void pasteInsertsTheClipboardOnce() throws Exception
	{
		assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		final String[] out = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			Decoder d = new Decoder();
			d.setVisible(true);
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("30 27"), null);
			d.JTextArea1.setText("");
			// This mouse press at 5,5 is the click in the input area that the paste follows.
			d.JTextArea1.dispatchEvent(new MouseEvent(d.JTextArea1, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
			d.PastemenuItem.doClick();
			out[0] = d.JTextArea1.getText();
			d.dispose();
		});
		// Exactly the clipboard text; a doubled paste would give "30 2730 27".
		assertEquals("30 27", out[0]);
	}
}
