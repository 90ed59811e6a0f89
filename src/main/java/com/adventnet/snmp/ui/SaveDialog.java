/*
 * Shows a small dialog with one text field and Save and Cancel buttons for naming the parser file.
 * Save passes the name to the customizer's trap parser and then switches the customizer's buttons
 * so it can go on. Cancel closes the dialog and writes nothing.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the name of the parser file the trap parser customizer saves (used where no file
 * chooser is at hand, in an applet), and has its trap parser write the file.
 */
public class SaveDialog extends JDialog
{
    TrapParserCustomizer customizer;
    JTextField fileField = new JTextField(25);

    public SaveDialog(TrapParserCustomizer customizer)
    {
        this.customizer = customizer;
        setTitle(SnmpUtils.getString("Save Parser File"));
        JPanel center = new JPanel(new FlowLayout());
        center.add(new JLabel(SnmpUtils.getString("File Name")));
        center.add(fileField);
        JButton save = new JButton(SnmpUtils.getString("Save"));
        JButton cancel = new JButton(SnmpUtils.getString("Cancel"));
        save.addActionListener(e -> save());
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(save);
        buttons.add(cancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    void save()
    {
        String name = fileField.getText().trim();
        // An empty or all-blank name leaves the dialog open and writes nothing.
        if (name.length() == 0)
            return;
        // The extension is added only once: "traps" becomes "traps.parser", while "traps.parser"
        // stays as typed.
        if (!name.endsWith(".parser"))
            name = name + ".parser";
        customizer.trapParser.fileWrite(name);
        // After the write, the customizer's Save button is greyed out and its Continue button is
        // enabled.
        customizer.saveButton.setEnabled(false);
        customizer.continueButton.setEnabled(true);
        dispose();
    }
}
