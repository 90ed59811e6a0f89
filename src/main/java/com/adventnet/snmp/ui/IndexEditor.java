/*
 * Opens a frame with one text field per index of the table model, each labelled with the index
 * name and its MIB syntax. The fields are filled from the first varbinds of the row selected in
 * the panel's table. Ok turns the field texts into an instance string through the model and writes
 * it into the panel's index box; Cancel only hides the frame. updateEditor refills the same fields
 * for a newly selected row, so one frame can be shown again.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpUnsignedInt;
import com.adventnet.snmp.snmp2.SnmpVar;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class IndexEditor extends JFrame
{
    SnmpTablePanelUI panel;
    SnmpTablePanelModel model;
    JTextField [] indNametxt;
    /**
     * Number of index names; it sets the array length, the rows shown and how many leading
     * varbinds are read.
     */
    int numberOfIndex; 

    IndexEditor(SnmpTablePanelUI panel)
    {
        setTitle("Index Editor ");
        this.panel = panel;
	this.model = panel.getTableModel();
        Container paneltemp = new JPanel();
        JButton okBtn = new JButton("Ok");
        JButton cancelBtn = new JButton("Cancel");
        numberOfIndex = model.getIndexNames().size();
        Vector mibNodeVec = model.getIndexMibNodes();
        
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
        
	paneltemp.setLayout(gridbag);

        // The row's vector must hold at least numberOfIndex elements, with the index values first
        // and in index order; otherwise elementAt throws.
        Vector varbindList = model.getSnmpVarVec(panel.table.getSelectedRow());
        indNametxt = new JTextField[numberOfIndex];
        for(int i=0;i<numberOfIndex;i++) {
            c.gridy = i+1;
            String type = ((MibNode)mibNodeVec.elementAt(i)).getSyntax().toString();
	    JLabel str = new JLabel((String)model.getIndexNames().elementAt(i)+" ("+type+")" );
            String value="";
	    // Integer, Counter64 and unsigned values are shown through their value object as a plain
	    // number, and other types use the variable's own string form.
	    if( varbindList.elementAt(i) instanceof SnmpInt || 
		varbindList.elementAt(i) instanceof SnmpCounter64 ||
		varbindList.elementAt(i) instanceof SnmpUnsignedInt) {
		SnmpVar var = (SnmpVar)varbindList.elementAt(i);
		value= var.toValue().toString(); 
	    } else {
		value= ((SnmpVar)varbindList.elementAt(i)).toString(); 
	    }
	    indNametxt[i] = new JTextField(10);
	    gridbag.setConstraints(str,c);
            c.fill = GridBagConstraints.HORIZONTAL;
	    gridbag.setConstraints(indNametxt[i],c);
	    paneltemp.add(str);
	    paneltemp.add(indNametxt[i]);
	    
	    indNametxt[i].setText(value);
	    // The fields stay read-only unless the model reports that values are taken from the index.
	    if(!(model.isGetFromIndex())){
		indNametxt[i].setEditable(false);
	    }
        }                         
        okBtn.addActionListener( new okadapter(this));
        cancelBtn.addActionListener(new canceladapter(this));
        this.getContentPane().add("Center",paneltemp);
        Container pnlBtn = new JPanel(); 
        pnlBtn.add(okBtn);
        pnlBtn.add(cancelBtn);
        this.getContentPane().add("South", pnlBtn);
                
	// The height grows 25 pixels per index plus 75 for the buttons and frame, so 3 indexes give
	// 450 by 150.
	this.setSize(450, numberOfIndex * 25 + 75);
        this.setVisible(true);		       
    }
    
    /**
     * Uses the index count fixed at construction. Unlike the constructor, it also turns editing
     * back on when the model allows it, because an earlier call may have made the fields
     * read-only.
     */
    void  updateEditor(SnmpTablePanelUI panel) {
	Vector varbindList = model.getSnmpVarVec(panel.table.getSelectedRow());
    
	for(int i=0;i<numberOfIndex;i++) {
	    String value="";
	    if( varbindList.elementAt(i) instanceof SnmpInt || 
		varbindList.elementAt(i) instanceof SnmpCounter64 ||
		varbindList.elementAt(i) instanceof SnmpUnsignedInt) {
		SnmpVar var = (SnmpVar)varbindList.elementAt(i);
		value= var.toValue().toString(); 
	    } else {
		value= ((SnmpVar)varbindList.elementAt(i)).toString(); 
	    }
	    indNametxt[i].setText(value);
	    if(!(model.isGetFromIndex())){
		indNametxt[i].setEditable(false);
	    } else {
		indNametxt[i].setEditable(true);
	    }
	    this.setVisible(true);
	}
    }

    class okadapter implements ActionListener 
    { 
	
	IndexEditor ia;
	okadapter(IndexEditor ia) 
	{
	    super();
	    this.ia = ia;  
	}
	public void actionPerformed(ActionEvent ae)
	{  
	    Vector indList = new Vector(); 
	    for (int i=0; i<indNametxt.length; i++){
		// Only an exactly empty field is rejected, so whitespace passes. On rejection the frame is
		// hidden and the index box keeps its old text.
		if ( indNametxt[i].getText().equals("") ) {
		    JOptionPane.showMessageDialog(null,"Value should be entered in IndexEditor ","Error Message",JOptionPane.ERROR_MESSAGE);
		    ia.setVisible(false);
		    return;
		}
		indList.addElement(indNametxt[i].getText());  
	    }
	    // The texts are passed to the model in field order, which is the index order of the
	    // labels.
	    panel.indBox.setText(model.getDecodedInstanceStr(indList));
	    ia.setVisible(false);
        }//end of actionPerformed method    
    }

    class canceladapter implements ActionListener 
    { 
        IndexEditor ia;
        canceladapter(IndexEditor ia)
        {
            super();
            this.ia = ia;  
        }
        public void actionPerformed(ActionEvent ae)
        {  
            // The frame is hidden, not disposed, so updateEditor can show it again.
            ia.setVisible(false);
        }//end of actionPerformed method
    
    }
}
