package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.btree.TreeCell;
import com.adventnet.utils.btree.TreeFramework;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The OID tree of one first sub-identifier (0 or 1). Its cells are AgentNodes keyed
 * by their full OID (int[]); a cell where a listener registered holds that
 * listener's VarBindRequestListenerHolder. holderVector lists the cells with a
 * holder in OID order.
 */
public class AgentTree extends TreeFramework
{
    Vector holderVector = new Vector();

    /**
     * The root key is the single-element OID, so only OIDs starting with rootSubId belong to this
     * tree.
     */
    public AgentTree(int rootSubId)
    {
        setRoot(new AgentNode(this, new int[] { rootSubId }, rootSubId));
    }

    /**
     * Inserts an AgentNode at the place its OID names, creating the cells on the
     * path to it; a cell that exists already is kept.
     */
    public void addCell(TreeCell aCell)
    {
        int[] oid = (int[]) aCell.getKey();
        AgentNode cell = (AgentNode) getRoot();
        // OIDs of another tree, and null or empty ones, are ignored.
        if (oid == null || oid.length == 0 || ((int[]) cell.getKey())[0] != oid[0])
        {
            return;
        }
        // Adding [1,3,6,1] to a bare root 1 creates cells [1,3] and [1,3,6], inserts aCell last,
        // and raises the element count by 3.
        for (int i = 1; i < oid.length; i++)
        {
            AgentNode child = cell.getChildCell(oid[i]);
            // An existing cell on the path is reused; if it is the full OID's own cell, aCell is
            // not inserted.
            if (child == null)
            {
                if (i == oid.length - 1)
                {
                    child = (AgentNode) aCell;
                }
                else
                {
                    int[] key = new int[i + 1];
                    System.arraycopy(oid, 0, key, 0, i + 1);
                    child = new AgentNode(this, key, oid[i]);
                }
                cell.addCell(child);
                incrementElementCount();
            }
            cell = child;
        }
    }

    public TreeCell getCell(Object key)
    {
        return getCell(key, true);
    }

    /**
     * Returns the deepest cell on the path of the OID: the cell of the OID itself when
     * it exists, else its nearest ancestor in the tree; null when the OID is not in
     * this tree at all, exact or not (a GET or GETNEXT of an instance below a
     * registered cell needs that cell).
     */
    public TreeCell getCell(Object key, boolean exact)
    {
        int[] oid = toOid(key);
        AgentNode cell = (AgentNode) getRoot();
        if (oid == null || oid.length == 0 || ((int[]) cell.getKey())[0] != oid[0])
        {
            return null;
        }
        // With cells up to [1,3,6], key [1,3,6,1,0] gives [1,3,6] and key [1,3] gives [1,3].
        for (int i = 1; i < oid.length; i++)
        {
            AgentNode child = cell.getChildCell(oid[i]);
            if (child == null)
            {
                break;
            }
            cell = child;
        }
        return cell;
    }

    /**
     * Returns the holder of the cell, or of its nearest ancestor that has one.
     */
    public VarBindRequestListenerHolder getVarBindRequestListenerHolder(AgentNode node)
    {
        for (TreeCell c = node; c != null; c = c.getParent())
        {
            VarBindRequestListenerHolder h = ((AgentNode) c).getVarBindRequestListenerHolder();
            if (h != null)
            {
                return h;
            }
        }
        return null;
    }

    public VarBindRequestListenerHolder getVarBindRequestListenerHolder(SnmpVarBind varBind)
    {
        AgentNode node = (AgentNode) getCell(varBind.getObjectID().toValue(), true);
        return (node == null) ? null : getVarBindRequestListenerHolder(node);
    }

    /**
     * Returns the holder that answers for the given OID (a cell, a varbind or an int[])
     * in a GET-NEXT: the holder of its cell or of the nearest ancestor that has one,
     * else the first holder registered after it.
     */
    public VarBindRequestListenerHolder getNextVarBindRequestListenerHolder(Object key)
    {
        // A node is used as it is; any other key is first looked up to its deepest cell.
        AgentNode cell = (key instanceof AgentNode) ? (AgentNode) key : (AgentNode) getCell(toOid(key), true);
        VarBindRequestListenerHolder holder = (cell == null) ? null : getVarBindRequestListenerHolder(cell);
        if (holder != null)
        {
            return holder;
        }
        AgentNode node = getNextRegisteredCell(key);
        return (node == null) ? null : node.getVarBindRequestListenerHolder();
    }

    /**
     * Returns the first cell with a holder whose OID follows the given one.
     */
    public AgentNode getNextRegisteredCell(Object key)
    {
        int[] oid = toOid(key);
        // sortNodes keeps holderVector sorted, so the first larger OID is the next registration.
        for (int i = 0; i < holderVector.size(); i++)
        {
            AgentNode node = (AgentNode) holderVector.elementAt(i);
            // A longer OID sharing the prefix counts as following: key [1,3] with a holder at
            // [1,3,6] returns [1,3,6].
            if (compare((int[]) node.getKey(), oid) > 0)
            {
                return node;
            }
        }
        return null;
    }

    /**
     * Returns the last cell, in tree order, whose OID comes before the given one; with exact,
     * null unless the given OID is itself a cell of the tree.
     */
    public TreeCell getPreviousCell(Object key, boolean exact)
    {
        int[] oid = toOid(key);
        TreeCell prev = null;
        for (TreeCell c = getRoot(); c != null; c = c.getNextCell())
        {
            if (compare((int[]) c.getKey(), oid) >= 0)
            {
                return (exact && compare((int[]) c.getKey(), oid) != 0) ? null : prev;
            }
            prev = c;
        }
        return exact ? null : prev;
    }

    /**
     * Returns the cell that follows the node's whole subtree: its next sibling, or
     * that of its nearest ancestor that has one.
     */
    public AgentNode getNextLevelValidCell(AgentNode node)
    {
        TreeCell cell = node;
        while (cell != null && cell.getParent() != null)
        {
            Vector siblings = cell.getParent().getChildList();
            // For [1,3,6] with sibling [1,3,7] this gives [1,3,7]; a last child moves up to its
            // parent's next sibling, and the root gives null.
            int i = siblings.indexOf(cell);
            if (i < siblings.size() - 1)
            {
                return (AgentNode) siblings.elementAt(i + 1);
            }
            cell = cell.getParent();
        }
        return null;
    }

    /**
     * Puts a cell that holds a holder into holderVector, in OID order.
     */
    public void sortNodes(AgentNode node)
    {
        // A node already listed is skipped, so registering twice keeps one entry.
        if (node == null || holderVector.contains(node))
        {
            return;
        }
        int[] oid = (int[]) node.getKey();
        int i = 0;
        // The node goes before the first larger OID: [1,3,2] and [1,3,6] plus [1,3,4] give
        // [1,3,2], [1,3,4], [1,3,6].
        while (i < holderVector.size() && compare((int[]) ((AgentNode) holderVector.elementAt(i)).getKey(), oid) < 0)
        {
            i++;
        }
        holderVector.insertElementAt(node, i);
    }

    public void removeHolderFromVector(AgentNode node)
    {
        holderVector.removeElement(node);
    }

    public void printTree()
    {
        for (Enumeration e = getElements(); e.hasMoreElements();)
        {
            TreeCell c = (TreeCell) e.nextElement();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < c.getLevel(); i++)
            {
                sb.append("  ");
            }
            System.out.println(sb.append(c).append(c.isProxy() ? " (proxy)" : ""));
        }
    }

    public void printRegistrations()
    {
        for (int i = 0; i < holderVector.size(); i++)
        {
            System.out.println(holderVector.elementAt(i));
        }
    }

    private static int[] toOid(Object key)
    {
        if (key instanceof AgentNode)
        {
            return (int[]) ((AgentNode) key).getKey();
        }
        if (key instanceof SnmpVarBind)
        {
            return (int[]) ((SnmpVarBind) key).getObjectID().toValue();
        }
        // Any other key must be an int[]; null passes through as null.
        return (int[]) key;
    }

    private static int compare(int[] a, int[] b)
    {
        // Elements are compared in turn, then the shorter OID comes first: [1,3,6] before
        // [1,3,10], and [1,3] before [1,3,0].
        for (int i = 0; i < a.length && i < b.length; i++)
        {
            if (a[i] != b[i])
            {
                return (a[i] < b[i]) ? -1 : 1;
            }
        }
        return Integer.compare(a.length, b.length);
    }
}
