package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.URI;
import java.net.URL;

import javax.swing.JOptionPane;

/**
 * Opens a help page or web link with the desktop's browser, in its own thread. Where the desktop
 * has no browser, it says so and names the page to open.
 */
public class BrowserAction extends Thread
{
    URI uri;

    public BrowserAction(URL url)
    {
        try {
            uri = url.toURI();
        } catch (Exception e) {
            // toURI rejects URLs that are not valid URIs, such as ones with spaces. Spaces are
            // escaped and the URI is tried again, and any other illegal character still makes
            // URI.create throw.
            uri = URI.create(url.toString().replace(" ", "%20"));
        }
    }

    /** A file, relative to the working directory. */
    public BrowserAction(String file)
    {
        // Made absolute so the URI names a full file path, not one relative to the working
        // directory.
        uri = new File(file).getAbsoluteFile().toURI();
    }

    public URI getURI()
    {
        return uri;
    }

    public void run()
    {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(uri);
                return;
            }
        } catch (Exception e) {
            System.err.println(SnmpUtils.getString("Cannot open the web browser: ") + e);
        }
        // Reached both when the desktop cannot browse and when browse threw.
        String msg = SnmpUtils.getString("No web browser found. Please open") + " " + uri;
        System.err.println(msg);
        // In a headless JVM the page is only named on standard error.
        if (!GraphicsEnvironment.isHeadless())
            JOptionPane.showMessageDialog(null, msg, SnmpUtils.getString("Help"), JOptionPane.INFORMATION_MESSAGE);
    }
}
