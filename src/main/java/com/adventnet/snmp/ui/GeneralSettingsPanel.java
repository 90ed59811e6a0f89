package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * The SNMP tab of the settings window: the SNMP version, the GetBulk parameters, the SNMPv3
 * context and the table of SNMPv3 users (the settings model's v3 table), whose Add and Modify
 * buttons open SnmpParameterPanel. applySettings stores the values in the settings model, saves
 * them and hands them to the requests.
 */
class GeneralSettingsPanel extends JPanel
{
    MibSettingsModel settingsModel;
    JRadioButton v1Radio, v2Radio, v3Radio;
    /**
     * Widths of 6 and 15 are column counts for the preferred size, not limits on the input.
     */
    JTextField maxRepField = new JTextField(6);
    JTextField nonRepField = new JTextField(6);
    JTextField contextNameField = new JTextField(15);
    JTextField contextIDField = new JTextField(15);
    /** The context names of the v3 table's rows, in row order. */
    Vector contextNameVector = new Vector();
    DefaultTableModel v3TableModel;
    JTable v3Table;
    JCheckBox setEngineID = new JCheckBox(SnmpUtils.getString("Set Engine ID"));
    JCheckBox saveV3Table = new JCheckBox(SnmpUtils.getString("Save v3 Table"));
    JButton addButton = new JButton(SnmpUtils.getString("Add"));
    JButton modifyButton = new JButton(SnmpUtils.getString("Modify"));

    GeneralSettingsPanel(MibSettingsModel settingsModel)
    {
        this.settingsModel = settingsModel;
        Font font = SnmpUIUtils.getFont();
        v1Radio = new JRadioButton(SnmpUtils.getString("v1"));
        v2Radio = new JRadioButton(SnmpUtils.getString("v2c"));
        v3Radio = new JRadioButton(SnmpUtils.getString("v3"));
        // The group keeps exactly one version selected; restore always selects one of the three.
        ButtonGroup group = new ButtonGroup();
        JPanel versionPanel = new JPanel();
        versionPanel.setBorder(BorderFactory.createTitledBorder(SnmpUtils.getString("Snmp Version")));
        for (JRadioButton b : new JRadioButton[] {v1Radio, v2Radio, v3Radio}) {
            group.add(b);
            versionPanel.add(b);
            if (font != null)
                b.setFont(font);
        }

        // Zero rows with four columns: each addField call fills two cells, so two fields share a
        // row.
        JPanel fields = new JPanel(new GridLayout(0, 4, 5, 5));
        addField(fields, "Max-Repetitions", maxRepField);
        addField(fields, "Non-Repeaters", nonRepField);
        addField(fields, "Context Name", contextNameField);
        addField(fields, "Context ID", contextIDField);

        // This is the settings model's own table model, so rows the user dialog adds or changes
        // show in v3Table directly.
        v3TableModel = settingsModel.v3TableModel;
        v3Table = new JTable(v3TableModel);
        JPanel v3Panel = new JPanel(new BorderLayout());
        v3Panel.setBorder(BorderFactory.createTitledBorder(SnmpUtils.getString("v3Settings")));
        v3Panel.add(new JScrollPane(v3Table), BorderLayout.CENTER);
        JPanel checks = new JPanel();
        checks.add(setEngineID);
        checks.add(saveV3Table);
        checks.add(addButton);
        checks.add(modifyButton);
        addButton.addActionListener(e -> openUserDialog(true));
        modifyButton.addActionListener(e -> openUserDialog(false));
        v3Panel.add(checks, BorderLayout.SOUTH);

        JPanel top = new JPanel(new BorderLayout());
        top.add(versionPanel, BorderLayout.NORTH);
        top.add(fields, BorderLayout.CENTER);
        setLayout(new BorderLayout());
        add(top, BorderLayout.NORTH);
        add(v3Panel, BorderLayout.CENTER);
        // Called last, once every field exists, since restore writes into all of them.
        restore();
    }

    void addField(JPanel p, String label, JTextField field)
    {
        JLabel l = new JLabel(SnmpUtils.getString(label));
        // With no font from SnmpUIUtils, the label and field keep their defaults.
        if (SnmpUIUtils.getFont() != null) {
            l.setFont(SnmpUIUtils.getFont());
            field.setFont(SnmpUIUtils.getFont());
        }
        p.add(l);
        p.add(field);
    }

    /**
     * Opens the v3 user dialog (SnmpParameterPanel) to add a user, or to modify the selected row
     * (the dialog reads that row, so Modify needs one). It is modal: the settings window that
     * holds this tab is, and would block it.
     */
    void openUserDialog(boolean add)
    {
        // Modify with no row selected does nothing.
        if (!add && v3Table.getSelectedRow() < 0)
            return;
        // The owner is the nearest JFrame above this panel; if there is none, the cast gives null
        // and the dialog has no owner.
        SnmpParameterPanel dialog = new SnmpParameterPanel((JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, this), this);
        dialog.setAddFlag(add);
        dialog.setModal(true);
        dialog.setVisible(true);
    }

    /** Shows the values of the settings model. */
    void restore()
    {
        String v = settingsModel.getSnmpVersion();
        // Any value other than "v3" or "v2", null included, shows as v1.
        if ("v3".equals(v))
            v3Radio.setSelected(true);
        else if ("v2".equals(v))
            v2Radio.setSelected(true);
        else
            v1Radio.setSelected(true);
        maxRepField.setText(settingsModel.getMaxRep());
        nonRepField.setText(settingsModel.getNonRep());
        contextNameField.setText(settingsModel.getContextName());
        contextIDField.setText(settingsModel.getContextID());
    }

    /** Stores the values in the settings model, saves the settings and applies them to the requests. */
    void applySettings()
    {
        // The stored strings must match what restore checks; the v2c button is stored as "v2".
        settingsModel.setSnmpVersion(v3Radio.isSelected() ? "v3" : v2Radio.isSelected() ? "v2" : "v1");
        // Values are trimmed and stored as text; no numeric check is done here.
        settingsModel.setMaxRep(maxRepField.getText().trim());
        settingsModel.setNonRep(nonRepField.getText().trim());
        settingsModel.setContextName(contextNameField.getText().trim());
        settingsModel.setContextID(contextIDField.getText().trim());
        // Saving comes after every setter, so the file gets the new values; updateParams comes
        // last, once the model holds them.
        settingsModel.saveAllSettings();
        settingsModel.updateParams();
    }
}
