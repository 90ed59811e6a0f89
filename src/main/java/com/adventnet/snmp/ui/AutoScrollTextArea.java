package com.adventnet.snmp.ui;

/**
 * A text area that keeps its end in view: each text appended moves the caret to the end, so an
 * enclosing scroll pane follows the newest lines.
 */
public class AutoScrollTextArea extends javax.swing.JTextArea
{
    public AutoScrollTextArea()
    {
        super();
    }

    public AutoScrollTextArea(int rows, int columns)
    {
        super(rows, columns);
    }

    public void append(String str)
    {
        super.append(str);
        // Runs after the append, so the document length already includes the new text and the
        // caret lands past it.
        setCaretPosition(getDocument().getLength());
    }
}
