/*
 * Builds a panel with a toolbar, a MIB tree on the left and a details pane on the right that shows
 * the selected node's tag text, numeric OID and string OID. The tree-selection listener registered
 * in the constructor fills these three fields. The toolbar buttons send their events to
 * actionPerformed, which opens a reusable load dialog or unloads the selected module and clears
 * the fields. The OID getters read the fields back, resolve the node through the tree's mibOps,
 * and append ".0" for scalars so the result names an instance.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.sun.jimi.core.component.JimiCanvas;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class MibTreeComponent extends JPanel implements ActionListener {

    JTextArea text;
    ToolBar toolbar = null;
    MibTree tree = null;
    JTextField oidField;
    JTextField stroidField;
    /**
     * Sized for the two entries that setUpToolBar creates; adding a toolbar entry needs a larger
     * array.
     */
    JButton[] buttons = new JButton[2];
    /**
     * Created on the first "Load MIB" action and reused after that, so the dialog keeps its state
     * between openings.
     */
    LoadDialog load = null;

    public MibTreeComponent (String s) {
	JPanel textPane = new JPanel();
	// Fills the buttons array and registers this panel as their action listener.
	toolbar = setUpToolBar (); 
	tree = new MibTree();  
	tree.setMinimumSize(new Dimension(140,100));
	tree.setPreferredSize(new Dimension(200,300));
	JSplitPane splitPane;
	splitPane = new JSplitPane (JSplitPane.HORIZONTAL_SPLIT,
				    tree,
				    textPane);
	splitPane.setDividerSize(7);
	splitPane.setDividerLocation(165);

	text = new JTextArea("We'll display MIB node information here", 
			     16, 70);
	text.setEditable(false);
	text.setLineWrap(true);

	JPanel oidPanel = new JPanel();

	GridBagLayout g = new GridBagLayout();
	oidPanel.setLayout(g);
	GridBagConstraints c = new GridBagConstraints();
	c.fill = GridBagConstraints.BOTH;

	JLabel oidLabel = new JLabel("OID ");
	c.weightx=0;
	c.gridx = 0;
	c.gridy = 0;
	c.insets = new Insets(5,0,5,0);
	g.setConstraints(oidLabel,c);
	oidPanel.add(oidLabel);
		
	oidField = new JTextField();
	c.weightx=1;
	c.gridx = 1;
	c.gridy = 0;
	c.insets = new Insets(5,0,5,5);
	g.setConstraints(oidField,c);
	oidPanel.add(oidField);

	JLabel strOidLabel = new JLabel("String OID");
	c.weightx=0;
	c.gridx = 0;
	c.gridy = 1;
	c.insets = new Insets(5,0,5,0);
	g.setConstraints(strOidLabel,c);
	oidPanel.add(strOidLabel);
		
	stroidField = new JTextField();
	stroidField.setEditable(false);
	c.weightx = 1;
	c.gridx = 1;
	c.gridy = 1;
	c.insets = new Insets(5,0,5,5);
	g.setConstraints(stroidField,c);
	oidPanel.add(stroidField);

	JScrollPane txtPane = new JScrollPane(text,
					   JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					   JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	textPane.setLayout(new BorderLayout());
	textPane.add(oidPanel, "North");
	textPane.add(txtPane, "Center");
	textPane.setMinimumSize(new Dimension(300,300));
	textPane.setPreferredSize(new Dimension(400,300));
	this.setLayout(new BorderLayout());
	this.add(toolbar,"North");
	this.add(splitPane,"Center");

	TreeSelectionListener tsl = new TreeSelectionListener () {
	    public void valueChanged(TreeSelectionEvent sel) {
		// The last element of the selection path is the clicked node. Anything that is not a
		// NodeData, or whose user object is not a MibNode, leaves the three fields unchanged.
		java.lang.Object nl[] = sel.getPath().getPath();
		java.lang.Object obj = nl[nl.length-1];
		if (obj instanceof NodeData) {
		    java.lang.Object ob = ((NodeData)obj).getUserObject();
		    if (ob instanceof MibNode) {
			MibNode node = (MibNode) ob;
			text.setText(node.toTagString());
			oidField.setText(node.getNumberedOIDString());
			stroidField.setText(node.getOIDString());
			try {
			    // Moves the caret near the start so the scroll pane shows the top of the text. An
			    // exception here, for example on text shorter than one character, is ignored.
			    text.setCaretPosition(1);
			}
			catch (java.lang.IllegalArgumentException ie) {
			}
			catch(java.lang.Exception e) {
			}
		    }
		}
	    }
	};
	tree.tree.addTreeSelectionListener(tsl);
	// Expands the first row so the top level of the tree is visible from the start.
	tree.tree.expandRow(0);
    }
    
    public void actionPerformed(ActionEvent e) {
	if(e.getActionCommand().equals("Load MIB"))
	{
	    if(load==null)
	    {
		Frame parentFrame = (Frame)
		    SwingUtilities.getAncestorOfClass(Frame.class,this);
		// LoadDialog needs a Frame owner, so a new one is used when the panel is not inside a
		// frame.
		if(parentFrame==null)
		    parentFrame = new Frame();
		load = new LoadDialog(tree,parentFrame,"Load Mib Dialog");
		load.setBounds(50,50,450,200);
	    }
	    load.setVisible(true);
	}
	else if(e.getActionCommand().equals("UnLoad MIB"))
	{
	    if(tree != null)
	    try {
		// Only the single selected module is unloaded, by name. The fields are cleared even when
		// nothing is selected.
		if(tree.getSelectedMibModule()!= null)
    		    tree.deleteMib(tree.getSelectedMibModule().getName());
		text.setText(""); oidField.setText(""); stroidField.setText("");
	    } catch(Exception ex) {
        	System.out.println("Unloading MibModule(s) Failed: "+ex);
	    }
	}
    }


    /**
     * Loads each name from "images/" relative to this class through one reused JimiCanvas. The
     * result has the same length and order as the input.
     */
    ImageIcon[] createImageIcon(String[] okImages) {
    	JimiCanvas jc=new JimiCanvas();
    	ImageIcon[] imageArray=new ImageIcon[okImages.length];
    	String dir="images/";
	for(int i=0;i<okImages.length;i++)
	{
	    jc.setImageLocation(getClass().getResource(dir+okImages[i]));
	    imageArray[i]=new ImageIcon(jc.getImage());
	}
    	return imageArray;
    }

    public String getMibModules() {
	return tree.getMibModules();
    }

    public String getNumericObjectID() {
	try {
	    String o = oidField.getText();
	    // A null or blank field returns null, as does any exception.
	    if(o != null && !((String)o).trim().equals("")) {
    		SnmpOID oid = tree.mibOps.getSnmpOID(o);
		MibNode mNode = tree.mibOps.getMibNode(oid);
		String s = oid.toString();
		// scalar instances carry the ".0" suffix
        	if(mNode != null && mNode.isScalar() && !s.endsWith(".0"))
		    s = s + ".0";
		return s;
	    }
	}
	catch (Exception e) {
	    System.err.println("Error getting OID: "+e);
	}
	return null;
    }

    public MibModule getSelectedModule() {
	return tree.getSelectedMibModule();
    }

    public MibModule[] getSelectedModules() {
	return tree.getSelectedMibModules();
    }

    public String getStringObjectID() {
	try {
	    String oid = (String) stroidField.getText();
	    if(oid != null && !((String)oid).trim().equals("")) {
                boolean scalar = false;
                SnmpOID soid = tree.mibOps.getSnmpOID(oid);
                MibNode mNode = tree.mibOps.getMibNode(soid);
                // Applies the same ".0" rule as getNumericObjectID, but returns the field's own
                // text rather than SnmpOID.toString().
                if(mNode != null && mNode.isScalar() && !oid.endsWith(".0"))
                    scalar = true;
                if(scalar)
                    return oid+".0";
                else
                    return oid;
            }
	}
	catch (Exception e) {
	    System.out.println("Error getting OID: "+e);
	}
	return null;
    }

    public MibTree getTree() {
	return tree;
    }
     
    ToolBar setUpToolBar() {
        // These labels must match the strings that actionPerformed compares against.
        String list[] = {"Load MIB","UnLoad MIB"};
        String tool_tips[] = {"Load MIB Module","UnLoad MIB Module(s)"};
        String imgType[]= {"loadmib.png","unloadmib.png"};
        boolean separatorList[] = {true,true};
        ImageIcon[] imageIcon = createImageIcon(imgType);
        ToolBar toolBar=new ToolBar(false);
        for(int i=0;i<imageIcon.length;i++)
        {
	    // Every entry in separatorList is true, so no separator is added now. A false entry would
	    // put a line separator before that button.
	    if(!separatorList[i])   
		toolBar.addLineSeparator();
	    buttons[i] = toolBar.addButton(list[i],imageIcon[i],tool_tips[i]);
	    buttons[i].addActionListener(this);
        }  
        return toolBar;
    }
}
