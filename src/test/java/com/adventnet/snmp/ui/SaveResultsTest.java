package com.adventnet.snmp.ui;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JEditorPane;

import org.junit.Test;

/**
 * Save Results As... writes the result display's text to the chosen file through TextWriter (the
 * display is an HTML pane, as MbDisplayPanel makes it). Headless: no window is needed.
 */
public class SaveResultsTest
{
    @Test
    public void savesTheResultTextToTheFile() throws Exception
    {
        JEditorPane display = new JEditorPane();
        display.setContentType("text/html");
        display.setText("<html><body><table><tr><td>sysDescr.0:h11 test agent</td></tr></table></body></html>");
        File f = File.createTempFile("Results", ".txt");
        TextWriter writer = new TextWriter(f, display.getDocument());
        // TextWriter runs as a thread; join waits at most 5 s, and the file is read either way.
        writer.start();
        writer.join(5000);
        String saved = new String(Files.readAllBytes(f.toPath()));
        // Deleted before the assertion, so a failure leaves no temp file behind.
        f.delete();
        assertTrue(saved, saved.contains("sysDescr.0:h11 test agent"));
    }
}
