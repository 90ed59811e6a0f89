package com.adventnet.snmp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.adventnet.snmp.mibs.MibFiles;
import com.adventnet.snmp.snmp2.Snmpd;

import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The table panel as the Snmp Table button opens it, in its frame: Start reads ifTable of Debian
 * snmpd into rows; a writable column (ifAdminStatus of the loopback, set to the up it already is)
 * is set with the write community; the bar graph of a cell. Needs a display (xvfb-run).
 */
public class SnmpTablePanelTest
{
	/** The panel on snmpd's ifTable in its frame, Start pressed and the first rows read. */
	static SnmpTablePanel open(Snmpd snmpd, JFrame frame) throws Exception
	{
		// RFC1213-MIB is copied to ./mibs for the relative path given to setMibModules.
		MibFiles.copyTo(new File("mibs"));
		SnmpTablePanel panel = new SnmpTablePanel();
		panel.setTargetHost("127.0.0.1");
		panel.setTargetPort(snmpd.port);
		panel.setCommunity("public");
		// Matches the rwcommunity line in the writing test's Snmpd; a set with the read community
		// would be refused.
		panel.setWriteCommunity("private");
		panel.setMibModules("mibs/RFC1213-MIB");
		panel.setTableOID("ifTable");
		panel.setTableViewRowCount(10);
		frame.getContentPane().add(panel);
		frame.setSize(800, 400);
		// Showing the frame and pressing Start run on the event thread.
		SwingUtilities.invokeAndWait(() -> {
			frame.setVisible(true);
			TrapViewerTest.button(panel, "Start").doClick();
		});
		// Waits up to 100 × 100 ms = 10 s for rows, and returns even if none arrived.
		for (int i = 0; i < 100 && panel.tablebeanmodel.getRowCount() <= 0; i++)
			Thread.sleep(100);
		return panel;
	}

	@Test(timeout = 60000)
	public void readsIfTableAndSetsAWritableColumn() throws Exception
	{
		assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		JFrame frame = new JFrame("SNMP Table");
		try (Snmpd snmpd = new Snmpd("rocommunity public 127.0.0.1", "rwcommunity private 127.0.0.1"))
		{
			SnmpTablePanel panel = open(snmpd, frame);
			DefaultSnmpTablePanelModel model = (DefaultSnmpTablePanelModel) panel.tablebeanmodel;
			try
			{
				assertTrue(model.getRowCount() >= 1);
				assertEquals("ifIndex", model.getColumnName(0));
				assertEquals("1", String.valueOf(model.getValueAt(0, 0)));
				// Row 0 is the loopback interface, lo, with ifIndex 1.
				assertEquals("lo", String.valueOf(model.getValueAt(0, 1)));
				// column 6 is ifAdminStatus (read-write)
				SwingUtilities.invokeAndWait(() -> model.setValueAt("1", 0, 6));
				// Error code 0 means the set succeeded; on failure the error string becomes the
				// assertion message.
				assertEquals(model.getErrorString(), 0, model.getErrorCode());
				assertEquals("1", String.valueOf(model.getValueAt(0, 6)));
			}
			finally
			{
				panel.getSnmpTable().releaseResources();
				frame.dispose();
			}
		}
	}

	/** The table bean's header of one column edited twice: the second edit still finds the column. */
	@Test(timeout = 60000)
	public void tableBeanHeaderEditedTwice() throws Exception
	{
		// No window here: the bean is used without a frame, so this test needs no display.
		try (Snmpd snmpd = new Snmpd("rocommunity public 127.0.0.1"))
		{
			MibFiles.copyTo(new File("mibs"));
			TableBean bean = new TableBean();
			bean.setTargetPort(snmpd.port);
			bean.setMibModules("mibs/RFC1213-MIB");
			bean.setTableOID("ifTable");
			bean.setTargetHost("127.0.0.1");
			try
			{
				// The first edit renames the column, and the second must still find it under its
				// new header.
				bean.editHeader(1, "Name");
				bean.editHeader(1, "Interface");
				assertEquals("Interface", bean.getColumnModel().getColumn(1).getHeaderValue());
			}
			finally
			{
				bean.getSnmpTableModel().releaseResources();
			}
		}
	}

	/** The table's bar graph (Graph with the bar choice) shows the polled value of the chosen cell. */
	@Test(timeout = 60000)
	public void barGraphShowsTheValueOfTheChosenCell() throws Exception
	{
		assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		JFrame frame = new JFrame("SNMP Table");
		try (Snmpd snmpd = new Snmpd("rocommunity public 127.0.0.1"))
		{
			SnmpTablePanel panel = open(snmpd, frame);
			// as the panel names the cell: table OID .1. column . index (ifMtu of lo)
			TableBarGraph[] bar = new TableBarGraph[1];
			SwingUtilities.invokeAndWait(() -> bar[0] = new TableBarGraph(panel.tablebeanmodel, "ifTable.1.4.1"));
			try
			{
				long[][] points = bar[0].bar.points();
				// Polls up to 50 × 100 ms for the bar graph's first point.
				for (int i = 0; i < 50 && points.length == 0; i++, Thread.sleep(100))
					points = bar[0].bar.points();
				assertEquals(1, points.length);
				// The ifMtu snmpd reports for lo.
				assertEquals(65536, points[0][1]);
			}
			finally
			{
				// The bar's own poller is released as well as the panel's table.
				bar[0].poller.releaseResources();
				bar[0].dispose();
				panel.getSnmpTable().releaseResources();
				frame.dispose();
			}
		}
	}
}
