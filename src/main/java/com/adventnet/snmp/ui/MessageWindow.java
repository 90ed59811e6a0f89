package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows a message in a dialog, in a text area of the given rows and columns; without a display
 * the message goes to the error output.
 */
public class MessageWindow
{
    /**
     * rows and columns set the text area's preferred size, and the scroll pane takes longer text.
     * The dialog always uses the error message type.
     */
    public static void showMessage(Component parent, String title, String message, int rows, int columns)
    {
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(title + ": " + message);
            return;
        }
        JTextArea text = new JTextArea(message, rows, columns);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        if (SnmpUIUtils.getFont() != null)
            text.setFont(SnmpUIUtils.getFont());
        JOptionPane.showMessageDialog(parent, new JScrollPane(text), title, JOptionPane.ERROR_MESSAGE);
    }
}
