/*
 * A small frame that renames one column header. It shows the current name and takes a new one. Ok
 * with a non-empty new name writes it through the model at the stored index and then refreshes the
 * owning panel; Cancel, or an empty new name, only hides the frame. updateEditor reuses the same
 * frame for another column instead of building a new one.
 */
package com.adventnet.snmp.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

//////////////////For Editing the Column Header names///////////////////////


class HeaderEditor extends JFrame implements ActionListener
{
    SnmpTablePanelModel model;
    JTextField []nametxt;
    /**
     * Column position handed to setColumnNameAt when Ok is pressed.
     */
    int index;
    SnmpTablePanelUI stpui;
    /**
     * The frame is built and shown at once; it reports to stpui only through updatePost.
     */
    HeaderEditor(SnmpTablePanelUI stpui,SnmpTablePanelModel model, int i, String oldName)
    {
        this.stpui = stpui;
        setTitle("Header Name Change Editor "+ i);
        this.model = model;
        index = i;
        
        JPanel thePanel = new JPanel();
        JButton okButton = new JButton("Ok");
        JButton cancelButton = new JButton("Cancel");
        okButton.setActionCommand("Ok");
        cancelButton.setActionCommand("Cancel");
        
        GridBagLayout gbar = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        thePanel.setLayout(gbar);
        nametxt = new JTextField[2];
        
        for(int k = 0;k < 2;k++)
        {
            JLabel label=null;
            nametxt[k]= new JTextField(10);
            //first field shows the old name, second takes the new one
            
            gbc.gridy=k+1;
            if(k == 0)
            {
                nametxt[k].setText(oldName);
                label = new JLabel("OldName");
            }
            else
            {
                nametxt[k].setText("");
                label = new JLabel("New Name");
            }
            gbar.setConstraints(label,gbc);
            // Because gbc is reused, the fill is set after the label's constraints are taken; the
            // first label keeps the default fill, and every later component gets HORIZONTAL.
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbar.setConstraints(nametxt[k],gbc);
            thePanel.add(label);
            thePanel.add(nametxt[k]);
            
            
        }
        
        
        
        
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        getContentPane().add("Center", thePanel);
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);
        getContentPane().add("South", buttonsPanel);
        setSize(450,150);
        setVisible(true);
    }
    
    /**
     * Hands the model back to the panel and repaints, so the new header text appears.
     */
    void updatePost()
    {
        stpui.setModel1(model);
        stpui.table.repaint();
        stpui.table.validate();
        stpui.updateUI();
    }
    
    /**
     * Resets the title, the index and both fields for the newly chosen column, then shows the
     * frame again.
     */
    void updateEditor(int i, String oldName)
    {
        setTitle("Header Name Change Editor "+ i);
        index = i;
        
        
        for(int k = 0;k < 2;k++)
        {
            if(k == 0)
            nametxt[k].setText(oldName);
            else
            nametxt[k].setText("");
            
            setVisible(true);
            
        }
        
    }
    
    public void actionPerformed(ActionEvent evt)
    {
        if (evt.getActionCommand().equals("Cancel"))
            setVisible(false);
        else if (evt.getActionCommand().equals("Ok"))
        {
            // An empty new name closes the frame with no change; the text is not trimmed, so
            // spaces count as a name.
            if(nametxt[1].getText().equals(""))
            setVisible(false);
            else
            {
                model.setColumnNameAt(nametxt[1].getText(),index);
                updatePost();
                setVisible(false);
            }
        }
        
    } // end actionPerformed
    
    
    
}
