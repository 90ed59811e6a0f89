/*
 * Builds a scrollable form for adding one row to the SNMP table shown by the table panel, and
 * hands the row to the table model when OK is pressed. The constructor reads the index and column
 * MIB nodes from the model. It lays out one labelled text field per index column, then one per
 * writeable non-index column, and presets the status field. The OK handler turns the index fields
 * into an instance suffix and pairs each writeable column OID with its field value or a MIB
 * default. The field array, column counts and status positions set by the constructor are shared
 * with the OK handler.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

class RowAddEditor extends JFrame {


	//Constructor of the rowadditionEditor

	RowAddEditor(SnmpTablePanelUI p){
		super();

		// Width in characters of the longest label seen so far, at least 10; it sizes the frame at
		// the end.
		int length=10;
		setTitle(SnmpUtils.getString("Row Addition  Editor ")+" ");
		panel=p;

		JPanel panel1 = new JPanel();


		scrollpane = new JScrollPane(panel1);



		JButton okbutton = new JButton("  "+SnmpUtils.getString("OK")+"  ");
		JButton cancelbutton = new JButton(SnmpUtils.getString("Cancel"));



		// model of the table -- obtained from the snmpTablePanelUI

		model = panel.getTableModel();
		numberOfCol=model.getTotalColumnCount();


		// Mib nodes of the index columns from the model

		Vector indexMibNodes = model.getIndexMibNodes();
//Column mib node Vector from the model

                columnMibNodes=model.getColumnMibNodes();

		Vector ColumnName = model.getColumnNames();


		// Grid bag layout design for the editor panel

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		int i;

		panel1.setLayout(gridbag);

		// index Names obtains from the model 

		Vector indexnames = model.getIndexNames();
		
		// Counts writeable columns that are also index columns, and non-writeable columns, so the
		// field array holds one field per index plus one per remaining writeable column.
		for(i = columnMibNodes.size()-1;i>=0;i--){
			if(((MibNode)columnMibNodes.elementAt(i)).isWriteable()){
				if(indexnames.contains(ColumnName.elementAt(i)))
					indexintable++;
			}
			else
				nonwriteable++;
		}

	// Example: 4 columns, one index, two of them non-writeable and neither writeable column an
	// index, give 4-0-2+1 = 3 fields.
	colNametxt = new JTextField[(numberOfCol-indexintable - nonwriteable)+indexnames.size()] ;
		
		// Index fields fill the first rows; i keeps counting afterwards so the column fields
		// follow directly below.
		for(i=0;i<indexnames.size();i++){
			gbc.gridy = i;

			String Syntax = ((MibNode)indexMibNodes.elementAt(i)).getSyntax().toString();
			colNametxt[i] = new JTextField(10);
			JLabel label1;
			// Enumerated syntaxes show the syntax only as a tooltip, while others append it to the
			// label text.
			if(((MibNode)indexMibNodes.elementAt(i)).getSyntax().getEnumlabels()!=null){
				label1 = new JLabel((String)indexnames.elementAt(i));
				label1.setToolTipText(Syntax);
				colNametxt[i].setToolTipText(Syntax);
			}else
				label1 = new JLabel((String) indexnames.elementAt(i)+" ("+Syntax+")");
			label1.setOpaque(true);
			label1.setForeground(Color.blue);
			colNametxt[i].setForeground(Color.blue);
			gbc.fill=gbc.NONE;
			gridbag.setConstraints(label1,gbc);
			gbc.fill = gbc.HORIZONTAL;
			gbc.insets=new Insets(0,0,0,10);
			gridbag.setConstraints(colNametxt[i],gbc);

			panel1.add(label1);
			panel1.add(colNametxt[i]);

			if(label1.getText().length()>length)
				length = label1.getText().length();

		}
		int j;
		// Column fields are laid out in column order, skipping index columns already shown above.
		for(j=0;j<numberOfCol;j++){
			if(((MibNode)columnMibNodes.elementAt(j)).isWriteable()){
				if(!indexnames.contains(ColumnName.elementAt(j))){
					gbc.gridy = i;
					String Syntax = ((MibNode)columnMibNodes.elementAt(j)).getSyntax().toString();
					colNametxt[i] = new JTextField(10);
					JLabel label2;
					if(((MibNode)columnMibNodes.elementAt(j)).getSyntax().getEnumlabels()!=null){
						label2 = new JLabel((String)ColumnName.elementAt(j));
						// Records the column position of the status column, not its field
						// position; the two differ by the non-writeable and index columns that get
						// no field here.
						if(Syntax.equals("RowStatus") || Syntax.equals("EntryStatus"))// for entryStatus checking
							rowstatusnum = j;
						label2.setToolTipText(Syntax);
						colNametxt[i].setToolTipText(Syntax);
					}else
						label2 = new JLabel((String) ColumnName.elementAt(j)+" ("+Syntax+")");
					gbc.fill=gbc.NONE;
					gridbag.setConstraints(label2,gbc);
					panel1.add(label2);
					gbc.weightx = 0.25;
					gbc.fill = gbc.HORIZONTAL;
					gbc.insets=new Insets(0,0,0,10);
					gridbag.setConstraints(colNametxt[i],gbc);

					panel1.add(colNametxt[i]);
					if(label2.getText().length()>length)
						length = label2.getText().length();
					i++;
				}
			}
		}
			
			 int a;
				
				 // Counts non-writeable columns before the status column, to map its column
				 // position to its field position.
				 for(a=columnMibNodes.size()-1;a>=0;a--)
				 {
					if(!((MibNode)columnMibNodes.elementAt(a)).isWriteable())
					{
						if(rowstatusnum > a)
							rownon++;
					}
	
				 }

				 
				// Example: columns 0 (index) and 2 non-writeable, status at column 3, one index,
				// indexintable 0: rownon is 2, temp is 2-1+0 = 1, so the status field is 3-1 = 2,
				// after the index field and the column 1 field.
				temp = rownon - indexnames.size()+indexintable;
				
				// The preset status value depends on whether the model reports the table as using
				// EntryStatus.
				if(model.isEntryStatus())
				{

					colNametxt[rowstatusnum-temp].setText("2");
				}
				else
				{
					colNametxt[rowstatusnum-temp].setText("4"); 
				}
			  // Field index of the status column, read again by the OK handler.
			  num = rowstatusnum-temp;


		okbutton.addActionListener(new okadapter(this));
		cancelbutton.addActionListener(new canceladapter(this));

		JPanel jpanel2 = new JPanel();
		jpanel2.add(okbutton);
		jpanel2.add(cancelbutton);
		// The buttons go on the row after the last field.
		gbc.gridy =i+1;
		gbc.ipady =15;
		gbc.fill=gbc.HORIZONTAL;
		gbc.insets = new Insets(10,75,10,0);
		gridbag.setConstraints(jpanel2,gbc);
		panel1.add(jpanel2);

	

		getContentPane().add("Center",scrollpane);	 
		// Example: a longest label of 20 characters and 3 fields give a frame 280 wide and 175
		// high.
		setSize(length*9+100,(colNametxt.length*25)+100);

	}

	
	/**
	 * Owning panel; its model supplies the columns and receives the new row.
	 */
	SnmpTablePanelUI panel = null;
	SnmpTablePanelModel model = null;
	JTextField colNametxt[] = null;
	JScrollPane scrollpane = null;
	int numberOfCol = 0;
	int nonwriteable = 0;
	int indexintable = 0;
	/**
	 * Column position of the RowStatus or EntryStatus column; stays 0 if none is found.
	 */
	int rowstatusnum = 0;
	int temp = 0; 
	int rownon = 0;
	Vector columnMibNodes = null;
	/**
	 * Position in colNametxt of the status field.
	 */
	int num = 0;

	class okadapter implements ActionListener {
	
		okadapter(RowAddEditor e){
			e1 = e;
		}
	
		/**
		 * Checks the index fields, builds the OIDs and values of the new row and adds it through
		 * the model.
		 */
		public void actionPerformed(ActionEvent aevent){
	//Vector with mibnodes of the index columns in the table

			Vector indexMibNodes = model.getIndexMibNodes();
			SnmpVar hextoInt = null;


// Vector to store the snmpvars in order to encode the columns
	
			Vector instVector = new Vector();
			for(int c = 0;c<indexMibNodes.size();c++){
				MibNode node = (MibNode)indexMibNodes.elementAt(c);
		
				try{
		// An empty index field aborts the whole addition and hides the window, since the instance
		// suffix needs every index value.
		if(colNametxt[c].getText().equals("")){
		System.out.println(SnmpUtils.getString("Error : Value should be entered in Editor "));
			e1.setVisible(false);
			return;
			}

			// Each index text is parsed with its node's syntax type; a parse failure also aborts.
			hextoInt = SnmpVar.createVariable(colNametxt[c].getText(),node.getSyntax().getType());
					instVector.addElement(hextoInt);
				}catch(SnmpException ee){
				System.out.println(SnmpUtils.getString("Exception in encoding ")+ " "+ee.toString());
				e1.setVisible(false);
				return;
				}

			}
	

//Encoding the instance string for the index columns

			int nodeid1[] = ((MibNode)indexMibNodes.elementAt(0)).getSyntax().encodeInstanceString(instVector,indexMibNodes);
		
			// Joins the encoded sub-identifiers into a suffix such as ".1.2", which is appended to
			// each column OID below.
			String instance1 =""; 
			int k;
			try{
				for(k=0;k<nodeid1.length;k++){
					instance1 = instance1+"."+nodeid1[k];
				}
			}catch(Exception ube)
				{
				System.out.println(SnmpUtils.getString("Exception occured :")+" "+ube);
			}

// str is the string containing the default 0 value passed if the value field is empty in the rowaddition editor

			String str = new String("0");

			String str1 = new String("");

			String oidstr ;	
			int a;
			Vector tempv = new Vector();
			int y = 0;
			int c = 0;
			int totalindex = colNametxt.length;

			// When the status field holds "5", the empty fields are counted so their columns can
			// be left out of the request instead of getting defaults.
			if((colNametxt[num].getText()).equals("5"))
			{
				for(a=0;a<colNametxt.length;a++)
				{
					if((colNametxt[a].getText()).equals(""))
						tempv.addElement(new Integer(a));
				}
			}

			// The full arrays hold every writeable non-index column; the temp arrays are shorter
			// by the number of empty fields for the "5" case.
			String tempval[] = new String[numberOfCol-nonwriteable-indexintable];
      			SnmpOID addoid[] = new SnmpOID[numberOfCol-nonwriteable-indexintable];
			SnmpOID tempoid[] = new SnmpOID[numberOfCol-nonwriteable-indexintable-tempv.size()];	
			String tempv1[] = new String[numberOfCol-nonwriteable-indexintable-tempv.size()];
			int i = 0;

			// walk the writeable columns from the last one back, pairing each with its text field
			y = numberOfCol-1;
			// totalindex walks the fields from the last one backwards in step with y, pairing each
			// writeable column with the field laid out for it.
			for(;i<addoid.length && y>=indexintable;y--){
				if(((MibNode)columnMibNodes.elementAt(y)).isWriteable()){

					oidstr = ((MibNode)columnMibNodes.elementAt(y)).getNumberedOIDString();
					oidstr = oidstr+ instance1;
					addoid[i] = new SnmpOID(oidstr);
					// Empty field and status not "5": the MIB default is used, or else an empty
					// string for syntax type 4 and "0" for any other type.
					if(colNametxt[totalindex-1].getText().length()==0 && !((colNametxt[num].getText()).equals("5"))){
						MibNode m1 =(MibNode)columnMibNodes.elementAt(y); 
						String exvalue = m1.getDefval();
						if(exvalue.length()==0)
						{
	    					int ss = m1.getSyntax().getType();
	    						if(ss == 4 )
	    					{
	    						tempval[i]=str1;
	    					}
	    					else
	    					{
	    						tempval[i]=str;
	    					
	    					}
						}
						else
	    					{
	                    				tempval[i]=exvalue;
	    					}	
					        totalindex--;
					i++;		
					}
					else{
						// Empty field with status "5": the column is skipped, and only i and
						// totalindex advance.
						if((colNametxt[totalindex-1].getText()).length()==0 && (colNametxt[num].getText()).equals("5")){
							i++;
							totalindex--;
						}
						else{
							// A filled field goes into both the full arrays and, at position c,
							// the compacted arrays.
							tempoid[c]=addoid[i];					
							tempval[i]=colNametxt[totalindex-1].getText();
							tempv1[c]=tempval[i];
							i++;
							c++;	
							totalindex--;
						}
					}


				}
			}

			// Sends the compacted arrays when the status is "5", and otherwise the full arrays
			// with defaults filled in.
			try{
				if(!(colNametxt[num].getText().equals("5")))
					model.addRow(model.isEntryStatus(),
addoid,tempval);
				else
					model.addRow(model.isEntryStatus(),
tempoid,tempv1);
	
				panel.method1(0);
			}catch(DataException e){
				System.out.println(SnmpUtils.getString("Error in adding row ")+
" "+e.toString());
			}
			
			// Reached after success and after a DataException alike, so the window closes either
			// way.
			e1.setVisible(false);
		}

		RowAddEditor e1 ;
	}

	/**
	 * Cancel hides the editor without touching the model.
	 */
	class canceladapter implements ActionListener {

		canceladapter(RowAddEditor e){
                        e2 = e;
		}

		public void actionPerformed(ActionEvent aevent){
				
			e2.setVisible(false);
		}

		RowAddEditor e2 ;

	}
		
}
