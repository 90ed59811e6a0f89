package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUIUtils;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * The button bar of the browser windows. Each button shows its icon (and its label as well when the
 * bar was made with showLabels true); the label is the button's name and the tip its tool tip.
 */
public class ToolBar extends JToolBar
{
    /**
     * Read only when a button is added; buttons already on the bar keep the labels they were
     * given.
     */
    boolean showLabels;

    public ToolBar(boolean showLabels)
    {
        this.showLabels = showLabels;
        setFloatable(false);
    }

    public JButton addButton(String label, Icon icon, String tip)
    {
        JButton button = new JButton(icon);
        // A button without an icon always shows its label so it is never blank.
        if (showLabels || icon == null)
            button.setText(label);
        // getComponent matches on this name, and action events carry the label as their command.
        button.setName(label);
        button.setActionCommand(label);
        button.setToolTipText(tip);
        button.setMargin(new java.awt.Insets(1, 1, 1, 1));
        if (SnmpUIUtils.getFont() != null)
            button.setFont(SnmpUIUtils.getFont());
        add(button);
        return button;
    }

    public void addLineSeparator()
    {
        addSeparator();
    }

    /** The button whose label or tool tip is the given text, or null. */
    public Component getComponent(String text)
    {
        if (text == null)
            return null;
        // Only buttons are checked, and when several match, the first one added wins.
        for (Component c : getComponents()) {
            if (!(c instanceof JButton))
                continue;
            JButton b = (JButton) c;
            if (text.equals(b.getName()) || text.equals(b.getToolTipText()))
                return b;
        }
        return null;
    }
}
