/*
 * Presents the modules held by a MibOperations to a JTree as a tree model that is built lazily.
 * reload fills the root with one entry per loaded module and tells every listener that the whole
 * structure changed. children builds the entries below a module or node the first time the JTree
 * asks for them, and records them in built so that later calls return the same NodeData objects.
 * getPath walks a MibNode's parent chain down those same entries, building any not yet made, to
 * find the entry a selection needs.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The tree of the loaded MIBs, built of NodeData entries: the root ("MIBs"), under it one entry per
 * loaded module, under a module its root nodes, and under a node the children it has in that module.
 * Children are made when first asked for and kept in the entry's childrenVector.
 */
public class NodeSystemTreeModel implements TreeModel
{
    /**
     * Source of the modules and of each node's child list; when it is null, reload adds no
     * modules.
     */
    MibOperations mibOps;
    NodeData root;
    Font font;
    Color color;
    Vector listeners = new Vector();
    /**
     * Entries whose childrenVector has been filled, keyed by object identity whatever NodeData's
     * equals does, so entries for the same node in different modules are kept apart; reload
     * empties it along with the old entries.
     */
    java.util.Map built = new java.util.IdentityHashMap();

    public NodeSystemTreeModel(MibOperations mibOps, Font font, Color color)
    {
        this.mibOps = mibOps;
        this.font = font;
        this.color = color;
        root = new NodeData(font, color, null, "MIBs", false);
        root.isRoot = true;
        reload();
    }

    /** Rebuilds the module entries from the modules loaded now. */
    public void reload()
    {
        // A fresh vector and an empty built map drop every entry made before, including the cached
        // children of modules that are now unloaded.
        root.childrenVector = new Vector();
        built.clear();
        if (mibOps != null) {
            for (Enumeration en = mibOps.getMibModules(); en.hasMoreElements(); ) {
                MibModule module = (MibModule) en.nextElement();
                // A module entry has no MibNode; children recognises it by that and looks its
                // module up by name.
                root.childrenVector.addElement(new NodeData(font, color, null, module.getName(), true));
            }
        }
        // The event's path is just the root, so the JTree reloads everything below it.
        TreeModelEvent e = new TreeModelEvent(this, new Object[] {root});
        for (int i = 0; i < listeners.size(); i++)
            ((TreeModelListener) listeners.elementAt(i)).treeStructureChanged(e);
    }

    Vector children(NodeData parent)
    {
        // The root's children come only from reload, never from here.
        if (parent.isRoot || built.containsKey(parent))
            return parent.childrenVector;
        Vector nodes = null;
        if (parent.node == null) {
            MibModule module = mibOps.getMibModule(parent.mibName);
            if (module != null)
                nodes = module.getRootNodes();
        } else {
            nodes = parent.getChildList(mibOps);
        }
        // A module that is no longer loaded, or a node without children, gives an empty list
        // rather than null.
        if (nodes == null)
            nodes = new Vector();
        parent.childrenVector = new Vector();
        built.put(parent, parent);
        for (int i = 0; i < nodes.size(); i++) {
            // Each child carries its parent's module name, so every entry in a branch can find its
            // module.
            NodeData child = new NodeData(font, color, (MibNode) nodes.elementAt(i), parent.mibName, false);
            parent.childrenVector.addElement(child);
        }
        return parent.childrenVector;
    }

    /** The path from the root to the entry of the node in the given module, or null. */
    public TreePath getPath(MibNode node, String moduleName)
    {
        Vector chain = new Vector();
        // chain lists the node's ancestors from the topmost down, ending with node itself.
        for (MibNode n = node; n != null; n = n.getParent())
            chain.insertElementAt(n, 0);
        for (int m = 0; m < root.childrenVector.size(); m++) {
            NodeData module = (NodeData) root.childrenVector.elementAt(m);
            if (moduleName != null && !moduleName.equals(module.mibName))
                continue;
            Vector path = new Vector();
            path.addElement(root);
            path.addElement(module);
            NodeData current = module;
            // the chain starts at one of the module's root nodes
            int start = 0;
            // If no element of the chain is among the module's root nodes, start reaches
            // chain.size() and the loop below adds nothing; current stays the module entry, whose
            // node is null, so the module is skipped.
            while (start < chain.size() && find(children(module), (MibNode) chain.elementAt(start)) == null)
                start++;
            for (int i = start; i < chain.size() && current != null; i++) {
                current = find(children(current), (MibNode) chain.elementAt(i));
                if (current != null)
                    path.addElement(current);
            }
            // Only a walk that reached node itself counts; with moduleName null, the first module
            // that holds the node wins.
            if (current != null && current.node == node)
                return new TreePath(path.toArray());
        }
        return null;
    }

    private NodeData find(Vector entries, MibNode node)
    {
        for (int i = 0; i < entries.size(); i++) {
            NodeData d = (NodeData) entries.elementAt(i);
            // Matches the very MibNode object, not an equal one.
            if (d.node == node)
                return d;
        }
        return null;
    }

    public Object getRoot()
    {
        return root;
    }

    public Object getChild(Object parent, int index)
    {
        return children((NodeData) parent).elementAt(index);
    }

    public int getChildCount(Object parent)
    {
        return children((NodeData) parent).size();
    }

    public boolean isLeaf(Object node)
    {
        NodeData d = (NodeData) node;
        // The root and the module entries are never leaves, even when a module defines no nodes.
        if (d.node == null)
            return false;
        // Asks the node itself, so deciding whether it is a leaf builds no entries.
        Vector ch = d.node.getChildList();
        return ch == null || ch.isEmpty();
    }

    /**
     * Edits made in the JTree are dropped; entries keep their names.
     */
    public void valueForPathChanged(TreePath path, Object newValue)
    {
    }

    public int getIndexOfChild(Object parent, Object child)
    {
        return children((NodeData) parent).indexOf(child);
    }

    public void addTreeModelListener(TreeModelListener l)
    {
        listeners.addElement(l);
    }

    public void removeTreeModelListener(TreeModelListener l)
    {
        listeners.removeElement(l);
    }
}
