/*
 * Builds a MIB browser panel: a toolbar with load and unload buttons on top, and a split pane with
 * the MibTree on the left and node details on the right. Selecting a tree item that wraps a
 * MibNode fills the numeric OID, string OID and tag text. The load button opens a LoadDialog
 * created once over the nearest enclosing Frame; the unload button deletes the selected module.
 * getNumericObjectID reads the numeric OID field back, appending ".0" for scalars.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpOID;

import java.awt.BorderLayout;
import java.awt.Container;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class MibTreeComponent extends JPanel implements java.awt.event.ActionListener{

    JTextArea text;
    JTextField oidField;

    JTextField stroidField;
    ToolBar toolbar;
    MibTree tree;
    /**
     * Filled by setUpToolBar; index 0 is the load button and index 1 the unload button, matching
     * the labels array.
     */
    JButton[] buttons = new JButton[2];
    LoadDialog load;
    /**
     * Cached java.awt.Frame class, resolved on the first load click through classForName.
     */
    static Class frameClass;

    public MibTreeComponent(String properties){
        JPanel rightSide = new JPanel();
        JSplitPane splitPane = new JSplitPane();
        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setDividerSize(2);
        splitPane.setRightComponent(rightSide);
        toolbar = setUpToolBar();


        tree = new MibTree();
        JScrollPane jsp = new JScrollPane(tree);

        splitPane.setLeftComponent(jsp);
        text = new JTextArea("We'll display MIB node information here",16, 70);
        text.setEditable(false);
        text.setLineWrap(true);

        // Add MIB Node info
        JPanel infoPanel = new JPanel();
        GridBagLayout gb = new GridBagLayout();
        infoPanel.setLayout(gb);
        GridBagConstraints gbc = new GridBagConstraints();
        // One constraints object is reused for every cell, so each component sets weight, grid
        // position and insets again rather than relying on earlier values.
        gbc.fill = GridBagConstraints.BOTH;

        JLabel oidlabel = new JLabel("OID ");
        // Labels get zero weight and the text fields weight 1.0, so all extra width goes to the
        // fields.
        gbc.weightx = 0.0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(5,0,5,0);
        gb.setConstraints(oidlabel, gbc);
        infoPanel.add(oidlabel);

        oidField = new JTextField();
        gbc.weightx = 1.0;
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.insets = new Insets(5,0,5,5);
        gb.setConstraints(oidField, gbc);
        infoPanel.add(oidField);

        JLabel stroidlabel = new JLabel("String OID");
        gbc.weightx = 0.0;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets = new Insets(5,0,5,0);
        gb.setConstraints(stroidlabel, gbc);
        infoPanel.add(stroidlabel);

        stroidField = new JTextField();
        gbc.weightx = 1.0;
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.insets = new Insets(5,0,5,5);
        gb.setConstraints(stroidField, gbc);
        infoPanel.add(stroidField);

        // Add Tag Info
        JScrollPane jsp1 = new JScrollPane(text,
                              ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                              ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        rightSide.setLayout(new BorderLayout());
        rightSide.add(infoPanel, BorderLayout.NORTH);
        rightSide.add(jsp1, BorderLayout.CENTER);
        rightSide.setMinimumSize(new Dimension(300,300));
        this.setLayout(new BorderLayout());
        this.add(toolbar, BorderLayout.NORTH);
        this.add(splitPane, BorderLayout.CENTER);
        TreeSelectionListener treeListener = new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent e) {
                    TreePath path = e.getPath();
                    Object node = path.getLastPathComponent();
                    // Items without a MibNode, such as trap or heading items whose user object is
                    // null, leave the fields showing the previous selection.
                    if (node instanceof NodeData){
                        Object usrObj = ((NodeData)node).getUserObject();
                        if (usrObj instanceof MibNode) {
                            text.setText(((MibNode)usrObj).toTagString());
                            oidField.setText(((MibNode)usrObj).getNumberedOIDString());
                            stroidField.setText(((MibNode)usrObj).getOIDString());
                            try{
                                // Moves the caret near the start after setText; setCaretPosition
                                // throws IllegalArgumentException when the tag text is empty,
                                // which is swallowed.
                                text.setCaretPosition(1);
                            } catch (IllegalArgumentException ie) {
                            } catch (Exception exp) {
                            }
                        }
                    }
                }
        };
        tree.tree.addTreeSelectionListener(treeListener);
        // expandRow(0) expands the first row of the inner tree, showing its immediate children.
        tree.tree.expandRow(0);
    }

    ToolBar setUpToolBar(){
        String labels[] = {"Load MIB", "UnLoad MIB"};
        String tip[] = { "Load MIB Module",
                              "UnLoad MIB Module(s)" };
        String imageNames[] = { "loadmib.jpg",
                                "unloadmib.jpg"};

        // With every entry true no line separator is added; setting one false puts a separator
        // before that button.
        boolean seps[] =  {true, true};
        ImageIcon image[] = createImageIcon(imageNames);
        ToolBar toolbar = new ToolBar(false);

        // The loop is bounded by the image count, so labels, tip, seps and buttons need at least
        // as many entries.
        for (int i = 0; i < image.length; i++) {
            if(!seps[i]){
             toolbar.addLineSeparator();
            }
            buttons[i] = toolbar.addButton(labels[i], image[i], tip[i]);
            buttons[i].addActionListener(this);
        }
        return toolbar;
    }


    /**
     * Each name is resolved under "images/" relative to this class's package.
     */
    ImageIcon[] createImageIcon(String [] imageNames ){
        ImageIcon image[] = new ImageIcon[imageNames.length];
        String imageFileDir = "images/";
        for (int i = 0; i < imageNames.length; i++){
            image[i] = new ImageIcon(
             this.getClass().getResource(imageFileDir + imageNames[i]));
        }
        return image;
    }
    public void actionPerformed(ActionEvent ae){
        if (ae.getActionCommand().equals("Load MIB")){
            if (load == null){
                // Falls back to a new Frame when the panel has no Frame ancestor, so the dialog
                // always has an owner.
                Frame f = (Frame) SwingUtilities.getAncestorOfClass(frameClass != null ? frameClass : (frameClass = classForName("java.awt.Frame")), this);
                if (f == null){
                    f = new Frame();
                }
                load = new LoadDialog(f, tree, "Load Mib Dialog", new java.util.Vector());
                load.setBounds(50, 50, 450, 200);
            }
            load.setVisible(true);
        }
      else if (ae.getActionCommand().equals("UnLoad MIB")){
                if (tree != null) {
                    try {
                            // With no module selected the button does nothing; any failure while
                            // deleting is printed rather than thrown.
                            if (tree.getSelectedMibModule() == null) {
                                   return;
                            }
                            tree.deleteMib(tree.getSelectedMibModule().getName());
                        }catch(Exception npe){
                                System.out.println("Unloading MibModule(s) Failed: " + npe);
                        }
                 }
            }
    }

    public MibTree getTree(){
        return(tree);
    }

    public MibModule getSelectedModule() {
        return(tree.getSelectedMibModule());
    }

    /**
     * A blank field returns null; otherwise the text goes through mibOps, and for a scalar
     * "1.3.6.1.2.1.1.1" becomes "1.3.6.1.2.1.1.1.0", while a value already ending in ".0" stays
     * unchanged.
     */
    public String getNumericObjectID() {
        try {
            String objID = oidField.getText();
            if (objID==null || objID.trim().equals(""))  return (null);
            SnmpOID oid = tree.mibOps.getSnmpOID(objID);
                MibNode node = tree.mibOps.getMibNode(oid);
                String objIdentifier = oid.toString();
                // When no loaded MIB node matches the OID, the converted string is returned
                // without the suffix.
                if (node != null) {
                    if (node.isScalar() && (!objIdentifier.endsWith(".0")))
                    {
                        objIdentifier = objIdentifier + ".0";
                    }
                }
            return (objIdentifier);
        }
        catch (Exception e){
                    System.err.println("Error getting OID: "+e);
                    return (null);
        }
    }
        /**
         * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the
         * caller in the ternary needs no try block.
         */
        static Class classForName(String s){
                try{
                        return Class.forName(s);
                } catch (ClassNotFoundException e){
                        throw new NoClassDefFoundError(e.getMessage());
                }
        }
}
