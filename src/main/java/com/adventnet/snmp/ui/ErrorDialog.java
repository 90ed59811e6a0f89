/*
 * Builds a read-only text area in a scroll pane, with an OK button that disposes the dialog.
 * appendErrorMessage copies the error list returned by the MibOperations into that text, so
 * repeated calls add to what is already shown.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Lists the MIB files that failed to load, with their errors (MibOperations.getErrorModuleNames).
 */
public class ErrorDialog extends JDialog
{
    MibOperations mibOps;
    JTextArea text = new JTextArea(10, 50);

    public ErrorDialog(MibOperations mibOps)
    {
        this.mibOps = mibOps;
        setTitle(SnmpUtils.getString("Error in loading MIBs"));
        text.setEditable(false);
        // The shared UI font is applied only when one is set; otherwise the text area keeps its
        // default font.
        if (SnmpUIUtils.getFont() != null)
            text.setFont(SnmpUIUtils.getFont());
        JButton ok = new JButton(SnmpUtils.getString("OK"));
        ok.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(ok);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /** Appends the recorded errors to the dialog's text and clears the list. */
    public void appendErrorMessage()
    {
        // Each entry is shown through its toString, one per line, after any text already present.
        Vector errors = mibOps.getErrorModuleNames();
        for (int i = 0; i < errors.size(); i++)
            text.append(errors.elementAt(i) + "\n");
        // Emptying the vector means a later call adds only errors recorded after this one.
        errors.removeAllElements();
    }

    public String getText()
    {
        return text.getText();
    }
}
