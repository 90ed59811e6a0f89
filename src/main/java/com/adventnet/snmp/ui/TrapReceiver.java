/*
 * A trap receiver tied to a MibBrowser that sends debugPrint output, with a newline appended, into
 * the browser's debug text.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpTrapReceiver;

import java.applet.Applet;

class TrapReceiver extends SnmpTrapReceiver
{
    MibBrowser browser;

    public TrapReceiver(MibBrowser b)
    {
        this.browser = b;
    }
    
    public TrapReceiver(MibBrowser b, Applet applet)
    {
        super(applet);
        this.browser = b;
    }
    
    public void debugPrint(String string)
    {
	// The output is dropped when the browser has no debug text.
	if (browser.getDebugText() != null)
	{
	    browser.appendDebugText(string+"\n");
	}
    }
}
