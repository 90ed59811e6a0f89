/*
 * Holds the root of a tree of TreeCell objects and a running element count. One addCell form
 * places a cell among a parent's children in key order. The other addCell form and both deleteCell
 * forms only adjust the root or the count. Traversal is delegated to TreeCell.getNextCell, and
 * getElements collects cells in pre-order from the root.
 */
package com.adventnet.utils.btree;

import java.util.Enumeration;
import java.util.Vector;

public abstract class TreeFramework
{
    TreeCell root=null;

    public void setRoot(TreeCell root)
    {
        this.root=root;
    }

    public TreeCell getRoot()
    {
        return root;
    }

    int elementCount=0;

    public void incrementElementCount()
    {
        elementCount++;
    }

    /**
     * The cell becomes root if none is set or if it sorts before the current root. It is not
     * linked into any child list, yet it is still counted.
     */
    public void addCell(TreeCell aCell) throws ClassCastException
    {
        if(root==null)
        {
            root=aCell;
        }

        if(aCell.compareTo(root)< 0)
        {
            root=aCell;
        }
        elementCount++;
    }

    /**
     * Insertion happens before the first greater child, or after the last child when that child is
     * smaller. With children 1 and 3, adding 5 gives val < 0 at i = 1 and inserts at index 2. A
     * cell equal to the last child is neither added nor counted.
     */
    public void addCell(TreeCell aCell,TreeCell parent) throws ClassCastException
    {
        Vector v=parent.getChildList();
        synchronized(parent)
        {
            if(root==null)
            {
                root=aCell;
            }
            int size=v.size();
            for(int i=0;i<v.size();i++)
            {
                int val=((TreeCell)v.elementAt(i)).compareTo(aCell);
                if(val>0)
                {
                    v.insertElementAt(aCell,i);
                    elementCount++;
                    break;
                }
                else if(val<0 && i==size-1)
                {
                    v.insertElementAt(aCell,i+1);
                    elementCount++;
                    break;
                }
            }
        }
        // The empty-list case is handled after the lock is released.
        if(v.size()==0)
        {
            v.addElement(aCell);
            elementCount++;
        }
    }

    public int size()
    {
        return elementCount;
    }

    /**
     * Only the count changes here, and the tree keeps the cell.
     */
    public void deleteCell(TreeCell aCell)
    {
        elementCount--;
    }

    public void deleteCell(Object anOid)
    {
        elementCount--;
    }

    /**
     * Returns null as written here, which also makes getNextCell(Object) return null.
     */
    public TreeCell getCell(Object key)
    {
        return null;
    }

    public TreeCell getNextCell(Object key)
    {
        TreeCell current=getCell(key); 
        if(current==null)
        {
            return null;
        }
	return current.getNextCell();
    }

    public Enumeration getElements()
    {
        Vector v=new Vector();
        // Returns an empty enumeration when no root is set; otherwise lists cells in pre-order
        // starting at root.
        if(root==null)
        {
            return v.elements();
        }
        v.addElement(root);
        TreeCell current=root.getNextCell();
        while(current!=null)
        {
            v.addElement(current);
            current=current.getNextCell();
        }
        return v.elements();
    }
}
