package com.adventnet.snmp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.adventnet.snmp.snmp2.Snmpd;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The table panel as the Snmp Table button opens it, in its frame: Start reads ifTable of Debian
 * snmpd into rows; a writable column (ifAdminStatus of the loopback, set to the up it already is)
 * is set with the write community. Needs a display (xvfb-run).
 */
public class SnmpTablePanelTest
{
	@Test(timeout = 60000)
	public void readsIfTableAndSetsAWritableColumn() throws Exception
	{
		assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		File mibs = new File("mibs");
		mibs.mkdirs();
		File erlang = new File("/usr/lib/erlang/lib").listFiles((d, n) -> n.startsWith("snmp-"))[0];
		for (String name : new String[] {"mibs/RFC1213-MIB", "mibs/v1/RFC1155-SMI", "mibs/v1/RFC-1212"})
			Files.copy(new File(erlang, name + ".mib").toPath(), new File(mibs, new File(name).getName()).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		try (Snmpd snmpd = new Snmpd("rocommunity public 127.0.0.1", "rwcommunity private 127.0.0.1"))
		{
			SnmpTablePanel panel = new SnmpTablePanel();
			panel.setTargetHost("127.0.0.1");
			panel.setTargetPort(snmpd.port);
			panel.setCommunity("public");
			panel.setWriteCommunity("private");
			panel.setMibModules("mibs/RFC1213-MIB");
			panel.setTableOID("ifTable");
			panel.setTableViewRowCount(10);
			JFrame frame = new JFrame("SNMP Table");
			frame.getContentPane().add(panel);
			frame.setSize(800, 400);
			try
			{
				SwingUtilities.invokeAndWait(() -> {
					frame.setVisible(true);
					TrapViewerTest.button(panel, "Start").doClick();
				});
				DefaultSnmpTablePanelModel model = (DefaultSnmpTablePanelModel) panel.tablebeanmodel;
				for (int i = 0; i < 100 && model.getRowCount() <= 0; i++)
					Thread.sleep(100);
				assertTrue(model.getRowCount() >= 1);
				assertEquals("ifIndex", model.getColumnName(0));
				assertEquals("1", String.valueOf(model.getValueAt(0, 0)));
				assertEquals("lo", String.valueOf(model.getValueAt(0, 1)));
				// column 6 is ifAdminStatus (read-write)
				SwingUtilities.invokeAndWait(() -> model.setValueAt("1", 0, 6));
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
}
