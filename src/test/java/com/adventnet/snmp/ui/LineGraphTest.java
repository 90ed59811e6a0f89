package com.adventnet.snmp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.adventnet.snmp.beans.SnmpPoller;
import com.adventnet.snmp.snmp2.Snmpd;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The line graph as the Graph button's dialog feeds it: a poller on Debian snmpd hands each
 * answer to the graph, which plots a counter as the change since the previous poll (one counter, and
 * several on their lines). Needs a
 * display (xvfb-run).
 */
public class LineGraphTest
{
	@Test
	public void twoPollsOfACounterArePlottedAsTheirDelta() throws Exception
	{
		assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		try (Snmpd snmpd = new Snmpd("rocommunity public 127.0.0.1"))
		{
			// the graph draws into an offscreen image of its window: points come once it is shown
			LineGraphBeanWrapper graph = new LineGraphBeanWrapper(400, 300);
			// Error messages off, so a failed poll shows no dialog that would block the test.
			graph.setShowErrorMessages(false);
			JFrame frame = show(graph);
			SnmpPoller poller = new SnmpPoller();
			// With auto polling off, a poll happens only on each snmpGetList call below.
			poller.setAutoActive(false);
			poller.setTargetHost("127.0.0.1");
			poller.setTargetPort(snmpd.port);
			poller.setObjectIDList(new String[] {".1.3.6.1.2.1.2.2.1.10.1"});
			poller.addResultListener(graph);
			try
			{
				// ifInOctets.1: the first poll only keeps the counter's reading
				assertTrue(poller.snmpGetList() != null);
				// lastValue holds the reading from the latest poll.
				BigInteger first = graph.lastValue;
				assertTrue(graph.data[0].isEmpty());
				assertTrue(first.signum() > 0);
				Thread.sleep(1100);
				assertTrue(poller.snmpGetList() != null);
				assertEquals(1, graph.data[0].size());
				// the change, not the reading (snmpd's interface cache may keep it at 0)
				assertEquals(graph.lastValue.subtract(first).doubleValue(), ((double[]) graph.data[0].lastElement())[1], 0);

				// two counters: each line gets only its own changes
				poller.setObjectIDList(new String[] {".1.3.6.1.2.1.2.2.1.10.1", ".1.3.6.1.2.1.2.2.1.16.1"});
				poller.snmpGetList();
				// lastValues keeps one latest reading per polled object, by index.
				BigInteger in = graph.lastValues[0], out = graph.lastValues[1];
				Thread.sleep(1100);
				poller.snmpGetList();
				// After the list changes each line starts over: the first poll only keeps
				// readings, so the second leaves one point.
				assertEquals(1, graph.data[0].size());
				assertEquals(graph.lastValues[0].subtract(in).doubleValue(), ((double[]) graph.data[0].lastElement())[1], 0);
				assertEquals(graph.lastValues[1].subtract(out).doubleValue(), ((double[]) graph.data[1].lastElement())[1], 0);
			}
			finally
			{
				poller.releaseResources();
				frame.dispose();
			}
		}
	}

	/** Absolute time over a range of years: the labels give the calendar year and month. */
	@Test
	public void yearLabelsShowTheCalendarYearAndMonth()
	{
		LineGraphBeanWrapper graph = new LineGraphBeanWrapper(400, 300);
		graph.labelType = graph.YEAR;
		// GregorianCalendar months are zero-based, so Calendar.MAY is month 05 in the label.
		long t = new GregorianCalendar(2024, Calendar.MAY, 17, 10, 20, 30).getTimeInMillis();
		assertEquals("2024:05:17:10:20:30", graph.getTimeStr(t));
	}

	/** With logging on and no line labels, each logged value follows its line's index. */
	@Test
	public void logWithoutLineLabelsWritesTheLineIndex() throws Exception
	{
		assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		File log = File.createTempFile("graph", ".txt");
		LineGraphBeanWrapper graph = new LineGraphBeanWrapper(400, 300);
		// The default log file name is put back in finally.
		String name = graph.getLogFileName();
		JFrame frame = show(graph);
		try
		{
			graph.setDataSize(2);
			graph.setLogFileName(log.getPath());
			graph.setLogEnabled(true);
			assertTrue(graph.addPoint(0, new double[] {1, 5}));
			assertTrue(graph.addPoint(1, new double[] {1, 7}));
			String text = new String(Files.readAllBytes(log.toPath()));
			assertTrue(text, text.endsWith("\n0\t5.0\t1\t7.0\t"));
		}
		finally
		{
			graph.setLogEnabled(false);
			graph.setLogFileName(name);
			frame.dispose();
			log.delete();
		}
	}

	/** Shows the graph in a frame and waits for its offscreen image. */
	private static JFrame show(LineGraphBeanWrapper graph) throws Exception
	{
		JFrame frame = new JFrame("graph");
		frame.getContentPane().add(graph);
		frame.setSize(420, 320);
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		// Waits at most 50 × 100 ms = 5 s for the offscreen image, and returns even if it is still
		// missing.
		for (int i = 0; i < 50 && graph.dbuf == null; i++)
			Thread.sleep(100);
		return frame;
	}
}
