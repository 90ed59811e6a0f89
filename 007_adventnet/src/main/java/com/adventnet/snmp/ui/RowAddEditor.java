/*
 * Opens a form for adding one row to the table shown by a SnmpTablePanelUI. The form has one
 * labelled text field per table index and one per writeable column that is not an index, with each
 * label and field pair on its own grid row. The constructor reads the index and column MIB nodes
 * from the panel's SnmpTablePanelModel, then sizes and fills colNametxt and presets its last
 * field. On Ok, okadapter encodes the index fields into an instance suffix and pairs each
 * writeable column's OID plus that suffix with a value from colNametxt. It passes these pairs to
 * the model's addRow, and it reads the fields back by the positions the constructor gave them.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class RowAddEditor extends JFrame
//RowAddEditor
{
  SnmpTablePanelUI panel;
  SnmpTablePanelModel model;
  /**
   * Index fields come first, in index order, then one field per writeable non-index column in
   * column order; okadapter depends on exactly this layout.
   */
  JTextField [] colNametxt;
  /**
   * Total column count from the model; the loops here index columnMibNodes and the column name
   * list with it, so all three must agree in size.
   */
  int numberOfCol;
  /**
   * Counted once in the constructor; okadapter sizes its OID and value arrays as numberOfCol minus
   * this count.
   */
  int nonwriteable;
  /**
   * Writeable columns whose name is also an index name; such a column gets no field of its own,
   * and okadapter fills it from its index field.
   */
  int indexintable;
  Vector columnMibNodes;

  /*Editor windows Constructor*/

  RowAddEditor(SnmpTablePanelUI panel)
  {
	  
    // Length in characters of the longest label text, never below 10; it sets the frame width at
    // the end.
    int longest = 10;
    
    setTitle("Row Addition  Editor ");

    this.panel = panel;
    
    final Container cntPanel = new JPanel();
  
    JButton okbutton =new JButton("Ok");
    JButton cancelbutton =new JButton("Cancel");

    model = panel.getTableModel();
    numberOfCol = model.getTotalColumnCount();
	
    Vector indexnode = model.getIndexMibNodes();
    columnMibNodes = model.getColumnMibNodes();
    // Column names, column nodes and column count are matched by position, as are index nodes and
    // index names below.
    Vector columnNames = model.getColumnNames();
    
    /*GridBagLayout object*/
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    
    // Worked size for colNametxt: 5 columns, one not writeable, one writeable index column and 2
    // index names give 5 - 1 - 1 + 2 = 5 fields, slots 0-1 for the indexes and 2-4 for the other
    // writeable columns.
    cntPanel.setLayout(gbl);
	 
    /*The Vector indexnode stores the index nodes of the table whereas
    inodeNames stores the corresponding column names*/
	Vector inodeNames = model.getIndexNames();
	
	/* Count the non-writeable columns and the writeable index columns */
	for( int i = columnMibNodes.size()-1 ; i>=0 ;i-- )
		if( ! ((MibNode)columnMibNodes.elementAt(i)).isWriteable() )
			nonwriteable++;
		else if( inodeNames.contains( columnNames.elementAt(i) ) )
			indexintable++;

	/* The textfields are stored in the array of
	   textfield called as colNametxt. One textfield is made for every
	   writeable column that is not an index column, plus one for every index
	   */
	colNametxt = new JTextField [ numberOfCol - indexintable - nonwriteable + inodeNames.size()];
		     	
    /* The loop used to make the textfields */
	int temp;
    // Index fields fill slots 0 to size-1. The OK handler reads each index value from
    // colNametxt[i], in the same order as the index node list.
    for( temp = 0; temp < inodeNames.size(); temp++ ) {
		// Label and field share grid row temp; gridx is left at its default, so they are placed
		// left to right on that row.
		gbc.gridy = temp;
		String syntaxofcolumn = ( ((MibNode)indexnode.elementAt(temp)).getSyntax()).toString();
		String syntaxtoshow = null;
		colNametxt[temp] = new JTextField(10);
		JLabel tmpLabel;
		// With enumerated labels, the syntax text goes only into the tooltips of label and field;
		// otherwise it is appended to the label as "name (syntax)".
		if((((MibNode)indexnode.elementAt(temp)).getSyntax().getEnumlabels()) != null)
		{
			 tmpLabel = new JLabel( ((String)inodeNames.elementAt(temp)));
			tmpLabel.setToolTipText(syntaxofcolumn);
			colNametxt[temp].setToolTipText(syntaxofcolumn);	   
		}
		else
		{
			syntaxtoshow = ((String)inodeNames.elementAt(temp)) + " (" + syntaxofcolumn + ")";
			tmpLabel = new JLabel(syntaxtoshow);
		}
		tmpLabel.setOpaque(true);
		tmpLabel.setForeground(Color.blue);
		colNametxt[temp].setForeground(Color.blue);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbl.setConstraints(tmpLabel,gbc);
		gbl.setConstraints(colNametxt[temp],gbc);
		cntPanel.add(tmpLabel);
		cntPanel.add(colNametxt[temp]);

		if(tmpLabel.getText().length() > longest)
			longest = tmpLabel.getText().length();
	}

	// Uses the same test as the counting loop, so it fills exactly the slots left after the index
	// fields; temp carries on from the index count.
	for(int i=0;i<numberOfCol;i++)
	{
		if((((MibNode)columnMibNodes.elementAt(i)).isWriteable()) && !(inodeNames.contains(columnNames.elementAt(i))))
			{
				gbc.gridy = temp;
				String syntaxofcolumn = ( ((MibNode)columnMibNodes.elementAt(i)).getSyntax()).toString();
				String syntaxtoshow = null;
				colNametxt[temp] = new JTextField(10);
		
				JLabel tmpLabel ;
				if((((MibNode)columnMibNodes.elementAt(i)).getSyntax().getEnumlabels()) != null)
				{
					tmpLabel = new JLabel(((String)columnNames.elementAt(i)));
					tmpLabel.setToolTipText(syntaxofcolumn);
					colNametxt[temp].setToolTipText(syntaxofcolumn);	   
				}
				else
				{
					syntaxtoshow = ((String)columnNames.elementAt(i)) + " (" + syntaxofcolumn + ")";
					tmpLabel = new JLabel(syntaxtoshow);
				}
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbl.setConstraints(tmpLabel,gbc);
				gbl.setConstraints(colNametxt[temp],gbc);
				cntPanel.add(tmpLabel);
				// temp advances here, so only columns that got a field use up a slot.
				cntPanel.add(colNametxt[temp++]);
				
				if(tmpLabel.getText().length() > longest)
					longest = tmpLabel.getText().length();
			}

	}
	
    /*Setting the appropriate value for the rowstatus*/
	if(model.isEntryStatus())
		colNametxt[colNametxt.length -1].setText("2");
	else
		colNametxt[colNametxt.length-1].setText("4");

	// The last slot belongs to the last writeable non-index column in column order; it holds the
	// fixed value 2 or 4, chosen by model.isEntryStatus, and cannot be edited.
	colNametxt[colNametxt.length-1].setEditable(false);

	/*Adding the listeners to the buttons*/
	okbutton.addActionListener(new okadapter(this));
	cancelbutton.addActionListener(new canceladapter(this));

	getContentPane().add("Center",cntPanel);
	
	Container buttonPanel = new JPanel();
	buttonPanel.add(okbutton);
	buttonPanel.add(cancelbutton);
	getContentPane().add("South",buttonPanel);

 	// Width is 9 pixels per character of the longest label plus 100, and height is 25 per field
 	// plus 75; for example, longest 20 and 5 fields give 280 by 200.
 	setSize(longest * 9 + 100,colNametxt.length*25+75);
  }

  class okadapter implements ActionListener
  {
    RowAddEditor editor;
    okadapter( RowAddEditor editor)
    {
      this.editor = editor;
    }
    public void actionPerformed(ActionEvent e)
    {
      Vector indicesplay = model.getIndexMibNodes();
      Vector tempInstance;
      SnmpVar temp = null;
      tempInstance = new Vector();
      
      for(int i=0;i<indicesplay.size();i++)
      {
			int cnt = ((MibNode)indicesplay.elementAt(i)).getSubid();
			MibNode n = (MibNode)indicesplay.elementAt(i);
		try
			{
				// Make sure that the textfield for the index is not empty
				if (colNametxt[i].getText().equals("")) {
				  System.out.println("Error : Value should be entered in Editor ");
				  editor.setVisible(false);
				  return;
				}
				
				// Each index text is parsed with the syntax type of its own index node; a text
				// that cannot be parsed goes to the catch below.
				temp = SnmpVar.createVariable(colNametxt[i].getText(),n.getSyntax().getType());
				tempInstance.addElement(temp);        
			}
			catch( SnmpException ex )
			{
				// A value that fails to encode hides the editor, and no row is added.
				System.out.println("Exception in encoding " + ex.toString());
				editor.setVisible(false);
				return;
			}
      }
      
       
		// The first index node's syntax encodes all index values against the full index node list,
		// and the sub-ids are joined as a dotted suffix, e.g. {3, 1} gives ".3.1".
		int ch[] = ((MibNode)indicesplay.elementAt(0)).getSyntax().encodeInstanceString(tempInstance,indicesplay);
		String tmpString = "";
		for(int i=0;i<ch.length;i++)
			tmpString = tmpString + "." + ch[i];

       // One OID and one value per writeable column, index columns included.
       String[] ownvalues = new String[numberOfCol-nonwriteable];
       SnmpOID[] ownoids =  new SnmpOID[numberOfCol-nonwriteable];
       
       int insertpt = 0;
       // Columns are walked from last to first while textpt walks the non-index fields down from
       // the last slot, so each column meets the field built for it: with non-index columns 2, 3,
       // 4 in slots 2-4, column 4 takes slot 4, column 3 slot 3 and column 2 slot 2.
       int valuept = numberOfCol - 1 ;
       int textpt = colNametxt.length - 1;
       Vector inodeNames = model.getIndexNames();
       Vector columnNames = model.getColumnNames();
       for( ; insertpt< ownoids.length && valuept >= 0; valuept-- )
       {
       		if( ((MibNode)columnMibNodes.elementAt(valuept)).isWriteable() )
       		{
       			ownoids[insertpt] = new SnmpOID( ((MibNode)columnMibNodes.elementAt(valuept)).getNumberedOIDString() + tmpString );
       			// A writeable index column reuses its index field, found by the position of its
       			// name in inodeNames, and leaves textpt untouched.
       			int idx = inodeNames.indexOf( columnNames.elementAt(valuept) );
       			ownvalues[insertpt++] = ( idx >= 0 ) ? colNametxt[idx].getText() : colNametxt[textpt--].getText();
       		}
       }
       
	   try
	   {
	       	// addRow receives the columns in reverse column order, so entry 0 is the last
	       	// writeable column.
	       	model.addRow( model.isEntryStatus(),ownoids,ownvalues );
	   		panel.method1(0);
	   }
       catch( DataException dex )
       {
       		System.out.println("Error in adding row " + dex.toString());
       }
        
       // Also reached after a DataException, so the editor is hidden whether or not the row was
       // added.
       editor.setVisible(false);
    }
  }
  class canceladapter implements ActionListener
  {
    RowAddEditor editor;
    canceladapter(RowAddEditor editor)
    {
      this.editor = editor;
    }
    public void actionPerformed(ActionEvent e)
    {
        editor.setVisible(false);
    }
  }
}
