/*
 * Drives a MibDescriptionUI window that shows the details of one MIB node, trap or textual
 * convention. Constructing it opens the window at once and sets the shared visibilitystate flag;
 * closing the window clears the flag. It also listens to the window's combo box. For a leaf node,
 * the combo box is filled with the node's siblings, and picking one shows that sibling through the
 * same setMibNodeDescription call. The state flag stops the item events fired while the combo box
 * is refilled from starting another redisplay.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.sun.jimi.core.component.JimiCanvas;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;

public class MibDescription implements ItemListener
{

	MibDescriptionUI descrui;
	/**
	 * True while the combo box holds the siblings of the shown leaf and reacts to user selection;
	 * false while it is empty or being rebuilt.
	 */
	boolean state=false;	
	MibOperations mibOperations=null;
	String description="";
	StringTokenizer st=null;
	StringTokenizer spaceToken=null;
	StringBuffer sb=null;
	Vector siblings=null;
	/**
	 * When true, forces the sibling list to be rebuilt on the next leaf display even if state is
	 * already true.
	 */
	boolean selectionChanged=false;
	/** True while a description window is open: the browser opens a new one only when none is. */
	static boolean visibilitystate=false;

	public MibDescription()
	{		
		if(descrui==null)
		{
			descrui=new MibDescriptionUI();
		}
		descrui.addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent e) { visibilitystate=false; }
			public void windowClosed(java.awt.event.WindowEvent e) { visibilitystate=false; }
		});
		visibilitystate=true;
		descrui.setIconImage( createImageIcon(getClass().getResource("images/describe.png")).getImage() );		
		descrui.setVisible(true);
		descrui.JComboBox1.addItemListener(this);
	}

	/**
	 * Loads the image through JimiCanvas and wraps it in an ImageIcon; the constructor uses it for
	 * the window icon.
	 */
	ImageIcon createImageIcon(URL url)
	{
		JimiCanvas image = new JimiCanvas();
		image.setImageLocation( url );
		return new ImageIcon( image.getImage() );		
	}

	public void itemStateChanged(ItemEvent ie)
	{		
		// setMibNodeDescription calls removeAllItems, addItem and setSelectedItem, which fire more
		// item events. Clearing state first makes those events fall through this check instead of
		// recursing.
		if(state==true)
		{
			state=false;
			MibNode nodeSelected=(MibNode)descrui.JComboBox1.getSelectedItem();
			setMibNodeDescription(nodeSelected);
			state=true;
		}
	}

	public void setMibNodeDescription(MibNode node)
	{
			
		descrui.nodetxt.setText(node.toString());						
		descrui.pathtxt.setText(node.getOIDString());						
		descrui.pathtxt.setCaretPosition(0);						
		descrui.objectidtxt.setText(node.getNumberedOIDString());						
		descrui.objectidtxt.setCaretPosition(0);						
		descrui.moduletxt.setText(node.getModuleName());						
		if(node.getSyntax()!=null)
		{
			descrui.syntaxtxt.setText(node.getSyntax().getDescription());
			descrui.syntaxtxt.setCaretPosition(0);
		}
		else
		{
			descrui.syntaxtxt.setText("");
		}
		descrui.statustxt.setText(node.getStatus());						
		descrui.accesstxt.setText(node.printAccess());						
		descrui.macrotxt.setText(node.getMacroType());						
		descrui.referencetxt.setText(node.getReference());						
		descrui.defvaltxt.setText(node.getDefval());						

		MibNode node2=null;
		MibNode node1=null;
		// Index names come from a column: a table or its entry uses the next leaf below it, and a
		// column uses itself. Any other node clears the index field.
		if(node.isTableEntry() || node.isTable())
		{
			node1=node.getNextLeafNode();
		}
		else if(node.isTableColumn())
		{
			node1=node;
		}

		if(node1!=null)
		{
			Vector indexes = node1.getIndexes(mibOperations);
				
			if(indexes!=null)
			{
				// Names are joined with three spaces, so indexes a, b, c show as "a   b   c".
				String mem="";
				if(indexes.size()>0)
				{
					descrui.indextxt.setText(indexes.elementAt(0).toString());
					for(int i=1;i<indexes.size();i++)
					{
						mem=mem+"   "+indexes.elementAt(i).toString();
					}
					descrui.indextxt.setText(descrui.indextxt.getText()+mem);
					descrui.indextxt.setCaretPosition(0);
				}					
			}
		}
		else
		{
			descrui.indextxt.setText("");
		}


		// Only leaves get the sibling combo box. While state is still true the list is kept;
		// otherwise it is cleared, refilled from the parent's child list and set to this node.
		if(node.isLeaf())
		{
			siblings = new Vector();
			siblings = node.getParent().getChildList();				    
				
			if(selectionChanged)
			{			  
				state=false;
			}
			if(state==false)
			{

				if(descrui.JComboBox1.getItemCount() != 0)
				{
					descrui.JComboBox1.removeAllItems();
				}

				 
				for(int i=0;i<siblings.size();i++)
				{
					descrui.JComboBox1.addItem(siblings.elementAt(i));
				}

				descrui.JComboBox1.setSelectedItem(node);
			
				state=true;
			}
				
		}
		else
		{			
			// A non-leaf leaves the combo box empty and state false, so later item events are
			// ignored.
			state=false;
			if(descrui.JComboBox1.getItemCount() != 0)
			{
				descrui.JComboBox1.removeAllItems();					
			}
		
		}

		description=node.getDescription();
		if(description==null)
		{
			descrui.descrtxt.setText("");
		}
		else
		{
			if(description!=null)
		    {
				// Collapses all whitespace. Newline tokens hold no words and vanish, and every
				// other word is followed by one space, so "Foo\n  bar\tbaz" becomes " Foo bar baz
				// ". The setText(" ") below adds one more leading space.
				st=new StringTokenizer(description,"\n",true);
			 	sb=new StringBuffer(" ");
					
			 	while(st.hasMoreTokens())
				{
					String temp =st.nextToken();
	    				spaceToken=new StringTokenizer(temp," \t");
	    				while(spaceToken.hasMoreTokens())
						sb.append(spaceToken.nextToken()+" ");
				}
	    			if(sb!=null)
					description=new String(sb);
			}
			 	descrui.descrtxt.setText(" ");
			 	descrui.descrtxt.append(description);
				descrui.descrtxt.setCaretPosition(0);
		}

	}

	/**
	 * Handles textual conventions and traps: a convention shows only its syntax and a trap only
	 * its description. Both clear the combo box and set state false. For any other NodeData
	 * nothing changes.
	 */
	public void setMibNodeDescription(NodeData nodeData)
	{
	
		if(nodeData.isMibTC())
		{
			state=false;
			if(descrui.JComboBox1.getItemCount() != 0)
			{
			    	descrui.JComboBox1.removeAllItems();     
			}
				
			descrui.nodetxt.setText(" ");
			descrui.pathtxt.setText(" ");
			descrui.macrotxt.setText(" ");
			descrui.moduletxt.setText(" ");
			descrui.defvaltxt.setText(" ");
			descrui.objectidtxt.setText(" ");
			descrui.syntaxtxt.setText(nodeData.mibTC.getSyntax().getDescription());
			descrui.syntaxtxt.setCaretPosition(0);
			descrui.accesstxt.setText(" ");
			descrui.statustxt.setText(" ");
			descrui.referencetxt.setText(" ");
			descrui.indextxt.setText("");
		  	descrui.descrtxt.setText(" ");
		}
		else if(nodeData.isMibTrap())
		{
			state=false;
			if(descrui.JComboBox1.getItemCount() != 0)
			{
			    descrui.JComboBox1.removeAllItems();     
			}
				
			descrui.nodetxt.setText(" ");
			descrui.pathtxt.setText(" ");
			descrui.moduletxt.setText(" ");
			descrui.macrotxt.setText(" ");
			descrui.defvaltxt.setText(" ");
			descrui.objectidtxt.setText(" ");
			descrui.syntaxtxt.setText("");
			descrui.accesstxt.setText(" ");
			descrui.statustxt.setText(" ");
			descrui.referencetxt.setText(" ");
			descrui.indextxt.setText("");
			description=nodeData.mibTrap.getDescription();
			if(description!=null)
			{
				// Same whitespace collapsing as for nodes, but the text is set without the extra
				// leading space.
				st=new StringTokenizer(description,"\n",true);
				sb=new StringBuffer(" ");
				
				while(st.hasMoreTokens())
				{
					String temp=st.nextToken();	
					spaceToken=new StringTokenizer(temp," \t");								

					while(spaceToken.hasMoreTokens())
					{
						sb.append(spaceToken.nextToken()+" ");
					}				
				}
			
			  	if(sb!=null)
					description=new String(sb);					 				
				
				descrui.descrtxt.setText(description);
				descrui.descrtxt.setCaretPosition(0);
			}
			else
			{
			  	descrui.descrtxt.setText("");
			}
		}
	}

	/**
	 * Passed to getIndexes when a table object is shown; it stays null until this is called.
	 */
	public void setMibOperations(MibOperations mibOperations)
	{
		this.mibOperations=mibOperations;
	}

}
