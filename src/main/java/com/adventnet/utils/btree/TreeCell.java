/*
 * Models one node of an ordered tree whose cells carry a key, a sub id, a parent link and a child
 * list kept in key order through the abstract compareTo(Object). Parent links let a cell find its
 * depth and its pre-order successor without the framework keeping any traversal state. Successor
 * walks stop at the framework's root, so a cell must be built with the TreeFramework it belongs
 * to.
 */
package com.adventnet.utils.btree;

import java.util.Vector;

public abstract class TreeCell
{
    TreeCell parent=null;
    public TreeCell getParent()
    {
        return parent;
    }

    public void setParent(TreeCell parent)
    {
        this.parent=parent;
    }

    private int level=-1;

    /**
     * The depth is counted fresh on each call by following parent links, so the root gives 0 and a
     * grandchild of the root gives 2.
     */
    public int getLevel()
    {
        int level1=0;
        TreeCell child=this;
        while(child.getParent()!=null)
        {
            child=child.getParent();
            level1++;
        }
    return level1;
    }

    private TreeCell()
    {

    }

    private TreeFramework frmWork=null;

    public TreeCell(TreeFramework frmWork,Object key,int subid)
    {
        this.frmWork=frmWork;
        this.key=key;
        this.subId=subid;
    }

    int subId=-1;

    public void setSubId(int subId)
    {
        this.subId=subId;
    }

    public int getSubId()
    {
        return subId;
    }

    public TreeFramework getTreeFramework()
    {
        return frmWork;
    }

    private Vector childList=new Vector();

    public Vector getChildList()
    {
        return childList;
    }

    /**
     * Returns the pre-order successor: the first child if there is one, otherwise the next sibling
     * of this cell or of the nearest ancestor that has one. The climb ends with null at a
     * parentless cell or at a last child of the framework's root. The index lookup relies on the
     * child list holding this very cell.
     */
    public TreeCell getNextCell()
    {
        if(!this.isLeaf())
        {
            return (TreeCell)childList.elementAt(0);
        }
        TreeCell cell=this;
        TreeCell backup=this;
        while(true)
        {
            TreeCell parent=cell.getParent();
            if (parent==null)
            {
                return null;
            }
            int pChildSize=parent.childList.indexOf(cell);
            if(pChildSize<parent.getChildList().size()-1)
            {
                return (TreeCell)parent.getChildList().elementAt(pChildSize+1);
            }
            else if(parent.equals(frmWork.root))
            {
                return null;
            }
            else
            {
                cell=parent;
            }
        }
    }

    /**
     * Skips internal cells by repeating getNextCell until a leaf or the end of the walk is
     * reached.
     */
    public TreeCell getNextLeafCell()
    {
        TreeCell cell=this;
        while(cell!=null)
        {
            cell=cell.getNextCell();
            if (cell==null)
            {
                return null;
            }
            if(cell.isLeaf())
            {
                return cell;
            }
        }
    return null;
    }

    public boolean isLeaf()
    {
        return (0==childList.size());
    }

    boolean proxy=false;

    public boolean isProxy()
    {
        return proxy;
    }

    public void setProxy(boolean proxy)
    {
        this.proxy=proxy;
    }

    Object key=null;

    public Object getKey()
    {
        return key;
    }

    public String toString()
    {
        return key.toString();
    }

    public int compareTo(TreeCell cell)
    {
        return compareTo(cell.getKey());
    }

    /**
     * Subclasses define the ordering against a raw key, and compareTo(TreeCell) reuses it on the
     * other cell's key.
     */
    public abstract int compareTo(Object key);

    /**
     * The new child goes before the first child that compares greater, so equal keys land after
     * the existing ones. With children keyed 1 and 3, adding 2 inserts it at index 1.
     */
    public void addCell(TreeCell cellName)
    {
        cellName.setParent(this);

        int csize=childList.size();
        if(csize == 0)
        {
            System.out.println(" Adding child 209 TreeCell childList 0 ");
            childList.addElement(cellName);

            return;
        }
        int i=0;
	for(i=0;i<csize;i++)
        {
            if( ((TreeCell)childList.elementAt(i)).compareTo(cellName)>0)
            {
                System.out.println(" Adding child 218 TreeCell ");
                childList.insertElementAt(cellName ,i);
                return;
            }
        }
        childList.addElement(cellName);
    }
}
