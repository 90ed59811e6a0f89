package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.utils.SnmpUIUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The tree of the loaded MIB modules (NodeSystemTreeModel): one branch per module, with the nodes it
 * defines below. It loads and unloads modules through its MibOperations and tells which node and
 * module are selected.
 */
public class MibTree extends JPanel
{
    /**
     * Every method below dereferences mibOps without a null check; the constructor guarantees it
     * is set.
     */
    MibOperations mibOps;
    JTree tree;
    NodeSystemTreeModel model;
    Applet applet = null;
    /** One tree of all nodes rather than one branch per module; this tree shows the modules. */
    boolean isGlobalView = false;

    public MibTree()
    {
        this(new MibOperations());
    }

    public MibTree(MibOperations mibOps)
    {
        this(mibOps, null);
    }

    public MibTree(MibOperations mibOps, Applet applet)
    {
        // A null argument gets a fresh MibOperations, so mibOps is never null after construction.
        this.mibOps = mibOps == null ? new MibOperations() : mibOps;
        this.applet = applet;
        // The model reads the modules from this same mibOps, so anything loaded through it shows
        // after updateMibTree.
        model = new NodeSystemTreeModel(this.mibOps, SnmpUIUtils.getFont(), null);
        tree = new JTree(model);
        tree.setRootVisible(true);
        tree.setShowsRootHandles(true);
        // Several entries can be selected at once, but getSelectedData reads only
        // getSelectionPath, the first selected path.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean focus) {
                // The super call sets the text, colours and default icons first; the lines below
                // then replace only the icon and font.
                super.getTreeCellRendererComponent(t, value, sel, expanded, leaf, row, focus);
                if (value instanceof NodeData) {
                    NodeData d = (NodeData) value;
                    // Leaves take the expanded icon, so a node with no children looks like an open
                    // branch.
                    javax.swing.Icon icon = expanded || leaf ? d.getExpandedIcon() : d.getCollapsedIcon();
                    // An icon one pixel wide or less is treated as absent and the default folder
                    // or leaf icon stays.
                    if (icon != null && icon.getIconWidth() > 1)
                        setIcon(icon);
                    if (d.getFont() != null)
                        setFont(d.getFont());
                }
                return this;
            }
        });
        setLayout(new BorderLayout());
        add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    public JTree getTree()
    {
        return tree;
    }

    public MibOperations getMibOperations()
    {
        return mibOps;
    }

    public boolean isGlobalView()
    {
        return isGlobalView;
    }

    /**
     * Loads the MIB files (names separated by spaces or '|', quoted when they hold spaces). A file
     * that fails is recorded in the MibOperations' error list, and the exception is passed on.
     */
    public void addMibs(String mibFiles) throws Exception
    {
        try {
            if (applet != null)
                mibOps.loadMibModules(applet, mibFiles);
            else
                mibOps.loadMibModules(mibFiles);
        } catch (MibException e) {
            // The entry holds the whole trimmed argument, not just the file that failed. Only
            // MibException is recorded; other exceptions pass on with no entry.
            mibOps.getErrorModuleNames().addElement(mibFiles.trim() + ": " + e.getMessage());
            throw e;
        } finally {
            // Rebuilt on success and failure alike, so modules loaded before a failure still
            // appear.
            updateMibTree();
        }
    }

    /** Unloads the module of that name; a name no module has unloads the selected one. */
    public void deleteMib(String moduleName) throws Exception
    {
        // A null or unknown name falls back to the selection; with nothing selected nothing is
        // unloaded, but the tree is still rebuilt.
        MibModule module = moduleName == null ? null : mibOps.getMibModule(moduleName.trim());
        if (module == null)
            module = getSelectedMibModule();
        if (module != null)
            mibOps.unloadMibModule(module);
        updateMibTree();
    }

    /** Rebuilds the tree from the modules loaded now and shows the module branches. */
    public void updateMibTree()
    {
        model.reload();
        // With the root visible row 0 is the root; when it is hidden, row 0 is the first module.
        // An empty tree makes this a no-op.
        tree.expandRow(0);
    }

    /** The names of the loaded modules, separated by spaces. */
    public String getMibModule()
    {
        StringBuffer sb = new StringBuffer();
        // Names come in the order mibOps enumerates them; no loaded module gives an empty string.
        for (Enumeration en = mibOps.getMibModules(); en.hasMoreElements(); ) {
            if (sb.length() > 0)
                sb.append(' ');
            sb.append(((MibModule) en.nextElement()).getName());
        }
        return sb.toString();
    }

    /** Loads the given MIB files. */
    public void setMibModule(String mibFiles)
    {
        try {
            addMibs(mibFiles);
        } catch (Exception e) {
            // Failures are only printed here, but any error entry added by addMibs stays in the
            // list.
            System.err.println("Loading MIBs failed: " + e.getMessage());
        }
    }

    NodeData getSelectedData()
    {
        TreePath path = tree.getSelectionPath();
        // Entries that are not NodeData count as no selection.
        if (path == null || !(path.getLastPathComponent() instanceof NodeData))
            return null;
        return (NodeData) path.getLastPathComponent();
    }

    /** The module of the selected entry, or null when none or the root is selected. */
    public MibModule getSelectedMibModule()
    {
        NodeData d = getSelectedData();
        if (d == null || d.isRoot || d.mibName == null)
            return null;
        return mibOps.getMibModule(d.mibName);
    }

    /** The MIB node of the selected entry, or null. */
    public MibNode getSelectedMibNode()
    {
        NodeData d = getSelectedData();
        return d == null ? null : d.node;
    }

    /** Selects the entry of the node (in its own module) and opens the branches above it. */
    public void setSelectedMibNode(MibNode node)
    {
        if (node == null)
            return;
        // The node is looked up first under its own module, then with no module name.
        TreePath path = model.getPath(node, node.getModuleName());
        if (path == null)
            path = model.getPath(node, null);
        if (path != null) {
            // Only the branches above the node are opened; the node's own children stay closed.
            tree.expandPath(path.getParentPath());
            tree.setSelectionPath(path);
        }
    }

    /**
     * These accessors forward to the JTree or to mibOps and keep no state of their own.
     */
    public boolean isRootVisible() { return tree.isRootVisible(); }
    public void setRootVisible(boolean b) { tree.setRootVisible(b); }
    public boolean getShowsRootHandles() { return tree.getShowsRootHandles(); }
    public void setShowsRootHandles(boolean b) { tree.setShowsRootHandles(b); }
    public boolean isLargeModel() { return tree.isLargeModel(); }
    public void setLargeModel(boolean b) { tree.setLargeModel(b); }
    public int getRowHeight() { return tree.getRowHeight(); }
    public void setRowHeight(int h) { tree.setRowHeight(h); }
    public boolean isEditable() { return tree.isEditable(); }
    public void setEditable(boolean b) { tree.setEditable(b); }
    public boolean isSerializeMibs() { return mibOps.isSerializeMibs(); }
    public void setSerializeMibs(boolean b) { mibOps.setSerializeMibs(b); }
    public boolean isLoadFromSerializedMibs() { return mibOps.isLoadFromSerializedMibs(); }
    public void setLoadFromSerializedMibs(boolean b) { mibOps.setLoadFromSerializedMibs(b); }
    public String getSerializedMibFileName() { return mibOps.getSerializedMibFileName(); }
    public void setSerializedMibFileName(String s) { mibOps.setSerializedMibFileName(s); }
    public boolean isLoadFromCompiledMibs() { return mibOps.isLoadFromCompiledMibs(); }
    public void setLoadFromCompiledMibs(boolean b) { mibOps.setLoadFromCompiledMibs(b); }
    public boolean getOverwriteCMI() { return mibOps.getOverwriteCMI(); }
    public void setOverwriteCMI(boolean b) { mibOps.setOverwriteCMI(b); }
    public boolean isReadDesc() { return mibOps.isReadDesc(); }
    public void setReadDesc(boolean b) { mibOps.setReadDesc(b); }
}
