/*
 * Fills the host field of SettingsDialog and presses OK. The listeners on the
 * VetoableChangeSupport must then get exactly one change, whose new value is a Hashtable holding
 * HOST and the default PORT 161.
 */
package com.adventnet.snmp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.beans.VetoableChangeSupport;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

/**
 * The settings dialog of the PropertySettings button: OK hands the typed settings to the
 * listeners as one "OLD INSTANCE" change.
 */
public class SettingsDialogTest
{
	@Test
	public void okHandsTheSettingsOverOnce()
	{
		// Skipped without a display, since the dialog must be shown.
		assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		List<Hashtable> got = new ArrayList<>();
		VetoableChangeSupport prop = new VetoableChangeSupport(this);
		prop.addVetoableChangeListener(e -> got.add((Hashtable) e.getNewValue()));
		SettingsDialog dlg = new SettingsDialog(prop, "Settings Dialog", false);
		dlg.hostTxt.setText("127.0.0.1");
		dlg.setVisible(true);
		TrapViewerTest.button(dlg.getContentPane(), "OK").doClick();
		assertEquals(1, got.size());
		assertEquals("127.0.0.1", got.get(0).get("HOST"));
		assertEquals("161", got.get(0).get("PORT"));
	}
}
