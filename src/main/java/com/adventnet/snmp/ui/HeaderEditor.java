/*
 * Shows a small frame for renaming one table column header: the first field is filled with the
 * current name and the second starts empty for the new one. On OK with a non-empty new name, it
 * records the rename, writes the new name into the model at the stored column index, and refreshes
 * the owning panel's table. The same frame can be reused for another column through updateEditor.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class HeaderEditor extends JFrame implements ActionListener {
	SnmpTablePanelModel model = null;
	JTextField[] nametxt = null;
	int index = 0;
	SnmpTablePanelUI stpui = null;
	/**
	 * Created on the first accepted rename; keys are new names and values are the name each column
	 * had before its first rename here.
	 */
	Hashtable columnname = null;

	HeaderEditor(SnmpTablePanelUI stpui, SnmpTablePanelModel model, int index, String name) {
		this.stpui = stpui;
		this.setTitle(SnmpUtils.getString("Header Name Change Editor ") + " " + index);
		this.model = model; 
		this.index = index;
		Container p;
		JButton ok;
		JButton cancel;
		p = new JPanel();
		ok = new JButton("  " + SnmpUtils.getString("OK") + "  ");
		cancel = new JButton(SnmpUtils.getString("Cancel"));
		ok.setActionCommand("OK");
		cancel.setActionCommand("Cancel");

		GridBagLayout gbag = new GridBagLayout();

		JLabel jl = null;
		GridBagConstraints gbc = new GridBagConstraints();
		p.setLayout(gbag);

		// Index 0 holds the old name and index 1 the new name; actionPerformed reads the fields by
		// these positions.
		nametxt = new JTextField[2];
		for(int i=0;i<2;i++) {
			jl = null;
			nametxt[i] = new JTextField(10);
			gbc.gridy = (i+1);
			if(i==0) {
				nametxt[i].setText(name);
				jl = new JLabel(SnmpUtils.getString("Old Name"));
			}
			else {
				nametxt[i].setText("");
				jl = new JLabel(SnmpUtils.getString("New Name"));
			}
			gbag.setConstraints(jl,gbc);
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbag.setConstraints(nametxt[i],gbc);
			p.add(jl);
			p.add(nametxt[i]);
		}

		ok.addActionListener(this);
		cancel.addActionListener(this);

		this.getContentPane().add("Center", p);

		JPanel sp = new JPanel();
		sp.add(ok);
		sp.add(cancel);
		this.getContentPane().add("South", sp);

		this.setSize(450,150);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand().equals("Cancel")) {
			this.setVisible(false);
		}
		else if(e.getActionCommand().equals("OK")) {
			// An empty new name just hides the frame and changes nothing.
			if(!nametxt[1].getText().equals("")) {
				if(columnname == null)
					columnname = new Hashtable();
				// Carries the first name forward across repeated renames: renaming A to B stores
				// B→A, then renaming B to C stores C→A and drops B.
				if(columnname.containsKey(nametxt[0].getText())) {
					columnname.put(nametxt[1].getText(),columnname.get(nametxt[0].getText()));
					columnname.remove(nametxt[0].getText());
				}
				else
					columnname.put(nametxt[1].getText(),nametxt[0].getText());
				model.setColumnNameAt(nametxt[1].getText(),index);
				updatePost();
				this.setVisible(false);
			}
			else {
				this.setVisible(false);
			}
		}
	}

	void updateEditor(int index, String name) {
		this.setTitle(SnmpUtils.getString("Header Name Change Editor ") + " " + index);
		this.index = index;
		for(int i=0;i<2;i++) {
			if(i==0) {
				nametxt[i].setText(name);
			}
			else {
				nametxt[i].setText("");
			}
			setVisible(true);
		}

	}

	/**
	 * Hands the changed model back to the panel, then repaints and revalidates so the new header
	 * text shows.
	 */
	void updatePost() {
		stpui.setModel1(model);
		stpui.table.repaint();
		stpui.table.validate();
		stpui.updateUI();
	}
}
