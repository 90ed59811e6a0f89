package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.utils;
import com.adventnet.utils.btree.TreeCell;

import java.util.Vector;

/**
 * Agent node, which abstracts an Object Identifier in an agent.
 *
 * @see AgentTree
 */
public class AgentNode extends TreeCell {
    VarBindRequestListenerHolder holder = null;

    /**
     * Returns the VarBindRequestListenerHolder instance associated with this node.
     *
     * @return  VarBindRequestListenerHolder.
     */
    public VarBindRequestListenerHolder getVarBindRequestListenerHolder() {
	return holder;
    }

    /**
     * Sets the VarBindRequestListenerHolder for this node.
     */
    void setVarBindRequestListenerHolder(VarBindRequestListenerHolder holder) {
	this.holder = holder;
    }
    /**
     * Constructor for AgentNode.
     */
    public AgentNode(AgentTree shapeModel,Object key,int subId) { 
	super(shapeModel,key,subId);
	createLogger();
    }
    
    /**
	 * The implementation of addCell. Takes the AgentNode object as 
	 * parameter and inserts the AgentNode object to the Vector childList.
	 * The cell is inserted in the ascending order of their subIds.
	 * <br>
	 * <b>Note:</b> Programmers parsing the AgentNodes must create 
	 * corresponding AgentNode objects and must continuously add them to 
	 * their parents.
	 *
	 * @param cell An object of AgentNode to be added to the chlid list of
	 * this agent node.
	 */
    public void addCell(TreeCell cell) {
	if(!(cell instanceof AgentNode))
	    return; //ideally must return some error 
	AgentNode node = (AgentNode)cell;	
	node.setParent(this);
	Vector v = getChildList();
	if(v.size()==0) {    //case when there is no other children
	    v.addElement(node);
	    return;
	}
	int size = v.size();
	// The node goes in before the first larger subId: children 1,3,5 plus 4 give 1,3,4,5.
	for(int i=0;i<size;i++) {     //insert cell at a proper index
	    TreeCell cel = (TreeCell)v.elementAt(i);
	    if(cel.getSubId() > node.getSubId()) {
		v.insertElementAt(node,i);
		node.setParent(this);
		return ;
	    }
	    else if(cel.getSubId() == node.getSubId())
		return;
	}
	v.addElement(node); //fails to find an index..just add it at the end 
    }

    /**
     * Returns the size of the array from the root node of the tree to this node.
     * @return Returns the size of the array from the root node of the tree to this node.
     */
    public int length() { 
	// The key is the int[] OID from the root, so the length is this node's depth.
	return ((int[])getKey()).length;
    }

    /**
     * Base class is a node with single array element. This class compares two
     * nodes based on the index passed as an int array. The last element of the array
     * is used as index to compare the nodes if other elements of the array 
     * match. This comparison is used to find matching nodes in the tree.
     * @param  key An object to be compared with the tree node.
     * @returns -1, 0, or +1 if this object is less than, matches, or 
     * greater than the specified object.
     */
    public int compareTo(Object key) {
	int[] thisIndex = (int[])this.getKey();
	int length = thisIndex.length;
	int sz = (length > ((int[])key).length)?((int[])key).length:length;
	if(thisIndex[--sz] == ((int[])key)[sz])
	   return 0;
	else {
	    if(thisIndex[sz] < ((int[])key)[sz])
		return -1;
	    else 
		return 1;
	}
    }
    
    /**
    *This method is overriding the toString method of TreeCell.
    */
    public String toString() {
	return utils.intArrayToString((int[])this.getKey());
    }

    /**
     * Checks whether the given OID does not go beyond the last child of this node.
     */
    public boolean isInRange(Object oid){
	int[] index = (int[])oid;
	Vector v = getChildList();
    	if(v.size()==0) 
	    return false;
	Object o = v.lastElement();  
	AgentNode modified_At_Root_Last = (AgentNode)o;
	int len = modified_At_Root_Last.length();

	if(index.length < len)
	    return false;
	else if( index[len-1] <= ((AgentNode)o).getSubId())
	    return true;
	return false;   	
    }
 
    public AgentNode getNearestCell(Object oid) {
	snmpLog.trace("@@@@@ inside getNearestCell @@@@@\n");
	if(isInRange(oid) == false)
	    return null;
            
	int[] index = (int[])oid;
	Vector v = getChildList();
    	int size = v.size();
	if ( size == 0 )
	    return null;

	int rootLength = length();
	int i = rootLength;
	// index[length()] is the sub-identifier one level below this node. The first child whose subId
	// is at least that value is returned.
	int element = index[i];
	for(int j=0; j < size; j++) {
	    AgentNode lastVectorNode = (AgentNode) v.elementAt(j);
	    if(lastVectorNode.getSubId() >= element) {
		snmpLog.info(" getNearestCell returns : " + lastVectorNode);
		return lastVectorNode;	    
	    }
	}
	return null;
    }

    /**
     * Returns the AgentNode which is the child of the current node, if it exists.
     */
    public AgentNode getChildCell(int index) {
	snmpLog.trace("@@@@@ inside getChildCell @@@@@\n");
	Vector v = getChildList();
	int size = v.size();
	if ( size == 0 )
	    return null;

	for(int j=0; j < size; j++) {
	    AgentNode lastVectorNode = (AgentNode) v.elementAt(j);
	    if(lastVectorNode.getSubId() == index) {
		snmpLog.info(" getChildCell returns : " + lastVectorNode);
		return lastVectorNode;	    
	    }
	    //index and sub ID are assumed to be sorted
	    else if(lastVectorNode.getSubId() > index)
		return null;
	}
	return null;
    }

    /**
     * A leaf gives null; otherwise the child with the smallest subId is returned.
     */
    AgentNode getFirstChild() {
	if(isLeaf())
	    return null;
	Vector v = getChildList();
	return (AgentNode)v.firstElement();
    } 

    /** 
     * Walks down the tree to get to the leaf node near to the present node.
     */
    public AgentNode getNearestLeafCell(Object oid)
    throws AgentSnmpException {
	snmpLog.trace("@@@@@ inside getNearestLeafCell @@@@@\n");
	if(isLeaf())
	    return this;
	AgentNode modified_At_Root_Last = getNearestCell(oid);
	if(modified_At_Root_Last == null) 
	    AgentUtil.throwNoNextObject();
	return modified_At_Root_Last.getNearestLeafCell(oid); 	
    }

    private Log snmpLog = null;

        
    /**
     * Creates the logger instance
     */
    private void createLogger() {
	try 
	 {
 		snmpLog = LogFactory.getInstance("SNMP");	
 	 } catch (Exception ex) {
 	     ex.printStackTrace();
 	 }
    }
  
}
