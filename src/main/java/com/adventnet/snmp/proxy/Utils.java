package com.adventnet.snmp.proxy;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Static helpers of the ProxyForwarder configuration windows.
 */
class Utils
{
	/**
	 * Shows the message in an error dialog.
	 */
	static void err(String str)
	{
		JOptionPane.showMessageDialog(null, str, "Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Centres the window on the screen (clamped to the top left corner when it is larger).
	 */
	static void centerWindow(Component tbc)
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (screen.width - tbc.getSize().width) / 2,
			y = (screen.height - tbc.getSize().height) / 2;
		tbc.setLocation(Math.max(x, 0), Math.max(y, 0));
	}

	/**
	 * Sets the component's minimum size and returns it.
	 */
	static JComponent minSize(JComponent jc, int w, int h)
	{
		jc.setMinimumSize(new Dimension(w, h));
		return jc;
	}
}
