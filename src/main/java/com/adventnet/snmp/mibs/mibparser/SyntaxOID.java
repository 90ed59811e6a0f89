/*
 * Node of the OID tree that the parser builds and writes out; the clause-specific syntax classes
 * extend it. Each node holds its full numeric path in oid_tree, its arc in value, its name in
 * identity, and two parallel vectors: childOIDList with the child nodes and childoids with their
 * arcs as Integers. The two vectors are kept in the same order, so an arc's index finds its node.
 * addChild and getInstance create or reuse nodes, merge and assign graft subtrees, and
 * writeElements walks the tree depth-first while subclasses add their fields through
 * writeSyntaxRelated.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class SyntaxOID implements BaseSyntax, MIBConstants {

    SyntaxOID 	  parentOIDSyntax;
    public Vector 	  childOIDList;
    /**
     * Full arc path from the root, so a node three levels down holds something like {1,3,6}, which
     * toString prints as .1.3.6.
     */
    int[]		  oid_tree;
    Vector childoids;
    
    /**
     * Stays -1 until the node is given an arc.
     */
    int value = -1;
    String identity;
    BaseSyntax syntax;
    
   public  CommentClass commentObj;
    
    SyntaxOID() {
	childoids = new Vector();
        childOIDList  = new Vector();
	commentObj = new CommentClass();
    }
    
    /**
     * With a parent, returns the existing child for the arc or a new one. Without a parent, it
     * makes a root whose path is just the arc. In both cases the name and arc are set afterwards,
     * so a reused child is renamed.
     */
    public static SyntaxOID getInstance(SyntaxOID oid, String identity, int value) {
	SyntaxOID nOid;

	if (oid != null)
	    nOid = oid.addChild(value);
	else
	    {
	        nOid = new SyntaxOID();
		nOid.oid_tree = new int[1];
		nOid.oid_tree[0] = value;
		nOid.childOIDList = new Vector();
		nOid.childoids = new Vector();
	    }
	nOid.identity = identity;
	nOid.value = value;
	return nOid;
    }

    public void setName(String value) {
	this.identity = value;
    }

    public String getName()
    {
	return identity;
    }

    public void setValue (int value)
    {
	this.value = value;
    }

    public int getValue()
    {
	return value;
    }

    /**
     * Calls removeInstance on the children before removing this node and its arc from the parent's
     * two vectors. For a root node, only the recursion runs.
     */
    public SyntaxOID removeInstance()
    {
        for (Enumeration e = childOIDList.elements(); e.hasMoreElements(); )
    	    {
	    	((SyntaxOID)e.nextElement()).removeInstance();
    	    }
	if (parentOIDSyntax != null)
	    {
	        parentOIDSyntax.childOIDList.removeElement(this);
		// Vector.removeElement matches by equals, so a new Integer with the same arc finds the
		// stored one.
		parentOIDSyntax.childoids.removeElement(new Integer(value));
	    }
	return this;
    }
    
    public void setSyntax ( BaseSyntax syntax ) 
    {
        this.syntax = syntax;
    }
    /**
     * Follows the assigned syntax's own getSyntax, so chains resolve to their end. With no syntax
     * assigned, the node is its own syntax.
     */
    public com.adventnet.snmp.mibs.mibparser.BaseSyntax getSyntax()
    {
        if ( syntax != null ) return syntax.getSyntax();
	else return this;
    }

    public int getType()
    {
	return OBJECT_IDENTIFIER;
    }

    public SyntaxOID addChild(int value) {
        if (childOIDList == null)
            childOIDList = new Vector();
	if (childoids == null)
	    childoids = new Vector();
	Integer valInt = new Integer(value);
	// A duplicate arc returns the existing child instead of adding a second one, located through
	// the index in the parallel vectors.
	if (childoids.contains(valInt))
	    return (SyntaxOID)childOIDList.elementAt(childoids.indexOf(valInt));
	   
        SyntaxOID child = new SyntaxOID();
	// The child's path is this node's path plus the new arc, so {1,3} with arc 6 gives {1,3,6}.
	int length = oid_tree.length;	
        child.oid_tree = new int[length+1];
        System.arraycopy(oid_tree, 0, child.oid_tree, 0, length);
        child.oid_tree[length] = value;
        child.parentOIDSyntax = this;
	child.value = value;
	
        childOIDList.addElement(child);
	childoids.addElement(valInt);
        return child;
    }
    
    public boolean isChild(SyntaxOID va)
    {
        return childOIDList.contains(va);
    }
    
    /**
     * Returns a copy, so callers cannot change the stored path.
     */
    public int[] getOIDValue() {
	
        int length = oid_tree.length;
	int[]  news = new int[length];
	
        System.arraycopy(oid_tree, 0, news , 0, length);
	return news;
    }
    
    public String toString()
    {
	StringBuffer	buf = new StringBuffer();

	if (oid_tree != null)
	    {
		for (int i=0; i<oid_tree.length; i++)
		    buf.append(new StringBuffer(".").append(oid_tree[i]).toString());
	    }
        
	return buf.toString();
    }

    public String toBigString()
    {
	StringBuffer buf = new StringBuffer();
	toBigString(buf);
	
	return buf.toString();
    }
    
    /**
     * Recurses up to the root first, so names print from root to leaf, giving something like
     * .iso.org.
     */
    private void toBigString(StringBuffer buf)
    {
	if (parentOIDSyntax != null)
	    parentOIDSyntax.toBigString(buf);
	buf.append(new StringBuffer(".").append(identity).toString());
    }
    
    public void merge(SyntaxOID oid)
    {
	// adopt the children of oid and rebuild each child's oid_tree under this node
	if (oid.childOIDList == null)
	    return;
        
        for(Enumeration e = oid.childOIDList.elements() ; e.hasMoreElements();)
        {
            SyntaxOID child = (SyntaxOID)e.nextElement();
	 
	 // A child whose arc this node already holds is merged into the existing node instead.
	 Integer arc = new Integer(child.value);
	 if (childoids.contains(arc))
	 {
	     ((SyntaxOID)childOIDList.elementAt(childoids.indexOf(arc))).merge(child);
	     continue;
	 }
	 // New children are appended here, while their arcs are added by the second loop, which skips
	 // arcs already present.
	 childOIDList.addElement(child);
	 
	 child.parentOIDSyntax = this;
	 // Each child's path is rebuilt under this node, down to its deepest descendants.
	 child.rebuildPath(oid_tree);
        }
         for(Enumeration e =  oid.childoids.elements(); e.hasMoreElements();)
	 {
	 	Integer value = (Integer)e.nextElement();
	 	if (!childoids.contains(value))
	 	    childoids.addElement(value);
	 }
    }

    /** Sets this node's path to the parent's path plus its own arc, then its children's. */
    private void rebuildPath(int[] parentTree)
    {
	oid_tree = new int[parentTree.length+1];
	System.arraycopy(parentTree, 0, oid_tree, 0, parentTree.length);
	oid_tree[parentTree.length] = value;
	if (childOIDList == null)
	    return;
	for (Enumeration e = childOIDList.elements(); e.hasMoreElements();)
	    ((SyntaxOID)e.nextElement()).rebuildPath(oid_tree);
    }

    public void setRange ( RangeList rangeObject) 
    {
    }

    /**
     * Returns the starting roots. When MIBParser.phantomOidList has entries, it returns each of
     * them in enumeration order. Otherwise it returns one slot holding the node stored under "iso"
     * in MIBParser.oidList.
     */
    SyntaxOID[] detectRoot() {

	int max;
	SyntaxOID[] value;
	
	max = MIBParser.phantomOidList.size(); 
        
        if(max == 0) {
	    value = new SyntaxOID[1];
	    value[0] = (SyntaxOID)MIBParser.oidList.get("iso");
	}
	else {
	
	    value = new SyntaxOID[max];
	    int i = 0;

	    for(Enumeration e = MIBParser.phantomOidList.elements(); 
		e.hasMoreElements();) {

		value[i++] = (SyntaxOID)e.nextElement();
	    }
	}
	return value;	
    }
    
    int size()
    {
        // Counts nodes recursively, so a leaf gives 1 and a node with two leaf children gives 3.
        int size = 0;
        
        for ( Enumeration e = childOIDList.elements(); e.hasMoreElements(); )
            size += ((SyntaxOID)e.nextElement()).size();
        
        // Each node counts itself plus all of its descendants.
        return size + 1;
    }
    
    /**
     * Record per node: name, arc, type code, subclass fields, a newline byte, the child count,
     * another newline byte, then each child's record in childOIDList order, so a reader can
     * rebuild the tree depth-first.
     */
    public void writeElements(DataOutputStream dos, DataOutputStream comment) throws IOException
    {
        dos.writeUTF(identity);
        dos.writeInt(value);
	dos.writeInt(getType());
	writeSyntaxRelated(dos, comment);
        dos.write('\n');
        
        dos.writeInt(childOIDList.size());
        dos.write('\n');
        
        for ( Enumeration e = childOIDList.elements(); e.hasMoreElements();)
        {
            ((SyntaxOID)e.nextElement()).writeElements(dos, comment);
        }
    }

    public RangeList getRange()
    {
	return null;
    }

    /**
     * Takes va's place in the tree by replacing va at the same index in its parent's child list.
     * It shares va's child vectors and path array by reference, and it takes over va's arc and
     * name.
     */
    public void assign(SyntaxOID va)
    {
	parentOIDSyntax = va.parentOIDSyntax;
	if (parentOIDSyntax != null)
	    {
		int index = parentOIDSyntax.childOIDList.indexOf(va);
		parentOIDSyntax.childOIDList.setElementAt(this, index);
	    }
	else
	    System.err.println(" Got a null Parent ");
	
	childOIDList = va.childOIDList;
	oid_tree = va.oid_tree;
	childoids = va.childoids;
	
	value = va.value;
	identity = va.identity;
	
	
    }

    void writeSyntaxRelated(DataOutputStream dos, DataOutputStream comment) throws IOException
    {
	// a plain OID node only carries its comment fields
	comment.writeUTF(commentObj.node);
	comment.writeUTF(commentObj.commentStr);
    }
}
