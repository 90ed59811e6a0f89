/*
 * Represents one node of a parsed MIB object tree and the questions asked about it. Each node
 * holds its label, subid, parent and child links, and the clause text from its definition. The two
 * readElements methods build a subtree, from a SyntaxOID entry or from a DataInputStream. They
 * fill this node, hang it under its parent through addChild, which keeps children in ascending
 * subid order, and recurse into the children. The numeric and dotted-label OIDs are worked out
 * from the parent chain, or cached once and pushed down by updateOID. The static MibOperations
 * flags jdbc and errMsg switch between field and getter access and turn on debug output.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.CommentClass;
import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.SyntaxOID;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class MibNode implements Serializable, MIBConstants{

	String impliedNode=null;
	Object userObj=null;
	CommentClass commentObj=null;
	boolean isImported=false;

	/**
	 * Keeps the default -1 until a subid is read; readElements puts a -1 node in the parser's
	 * unresolved list, and addChild never uses a -1 subid to pick a slot.
	 */
	int subid=-1;
	String label;
	/**
	 * Kept in ascending subid order by addChild; getChild and getNextLeafNode walk it in that
	 * order.
	 */
	Vector childList=new Vector();
	MibNode parent;
	boolean isAugments=false;
	MibNode augmentNode=null;
	String augmentStr=null;
	/**
	 * Caches filled by getOID or updateOID; once set they are never rebuilt, even if the parent
	 * link changes later.
	 */
	int[] oid_array=null;
	String oid_string=null;

	LeafSyntax syntax;
	boolean isImplied=false;
	MibNode nextNode=null;

	int access;
	Vector indexNames;
	Vector revisions;
	Vector revisionDescriptions;
	Vector objects;

	String status;
	String description;
	String defval;
	String tableSequence;
	String rowName;
	/**
	 * Null when the node is not a table; getTableItems hands out a copy.
	 */
	Vector tableItems=null;
	String units;

	String lastupdated;
	String organization;
	String contactinfo;
	String revdescription;

	//For Module compliance
	Vector moduleCompliance=new Vector();
	Vector agentCap = new Vector();
	String objectNames;
	String notificationsNames;
	String productrelease;
	String reference;
	//Post parse info
	boolean addedForResolving=false;
	/*  m_type is a 32 bit integer.
	 * The lower four bits store the macroType.
	 */

	int m_type=-1;

	static String objectIdentifierStr="OBJECT IDENTIFIER";

	String macroType = null;
	String moduleName=null;
	MibNode remoteParent=null;
	int node_access = -1;
	int node_status = -1;

	MibNode()
	{
	}

	public int getAccess()
	{
		return access;
	}

	public Vector getAgentCapabilities()
	{
		return agentCap;
	}

	public MibNode getAugments()
	{
		return augmentNode;
	}

	/**
	 * Scans in list order and returns the first child with a matching subid, or null when none
	 * matches.
	 */
	public MibNode getChild(int subid)
	{
		//Not to be used when subids are repeated
		MibNode child=null;
		int size = childList.size();
		for(int i=0;i<size;i++)
		{
			child=(MibNode)childList.elementAt(i);
			if(child.getSubid() == subid)
			{
				return child;
			}
		}
		return null;
	}

	public Vector getChildList()
	{
		return childList;
	}


	CommentClass getCommentObject()
	{
		return commentObj;
	}

	/**
	 * Same label returns the argument. If either node is an ancestor of the other, the ancestor is
	 * returned. Otherwise the method walks up this node's parents and stops at the first whose
	 * label appears in the argument's label path. Example: this at .iso.org.dod.a.b and the
	 * argument at .iso.org.dod.c give dod. The result is null when no label matches.
	 */
	public MibNode getCommonAncestorWith(MibNode node)
	{
		if(node.getLabel().equals(label))
		{
			return node;
		}
		if(node.isAncestorOf(this))
		{
			return node;
		}
		else if(node.isDescendentOf(this))
		{
			return this;
		}
		MibNode ancestor=this.getParent();
		while(ancestor != null)
		{
			if( (node.getOIDVector()).contains(ancestor.label))
			{
				break;
			}
			ancestor=ancestor.getParent();
		}
		return ancestor;
	}

	public String getContactinfo()
	{
		return contactinfo;
	}

	/**
	 * Strips one pair of surrounding double quotes from the returned copy and leaves the field as
	 * it is, so "\"up\"" comes back as up.
	 */
	public String getDefval()
	{
		if(defval != null && defval.startsWith("\"") && defval.endsWith("\"")){
			return defval.substring(1,defval.length()-1);
		}
		return defval;
	}

	/**
	 * Unlike getDefval, this writes the stripped text back into the field, so each call removes
	 * another surrounding pair if one is still there.
	 */
	public String getDescription()
	{
		if( description != null && description.startsWith("\"") && description.endsWith("\"")){
			description=description.substring(1,description.length()-1);
		}
		return description;
	}

	/**
	 * For a table entry, returns the index names that are not columns of the parent table. It
	 * copies the parent's items, appends any missing index names, then removes every name found in
	 * the original column list. Example: columns [a,b] and indexes [a,x] give [a,b,x] and then
	 * [x]. A node that is not an entry gets an empty vector.
	 */
	public Vector getExternalIndices()
	{
		Vector items= new Vector();
		Vector indices=new Vector();
		Vector currtable=new Vector();
		if(isTableEntry())
		{
			if(MibOperations.jdbc){
				items=getParent().getTableItems();
				currtable = (Vector)items.clone();
				indices=getIndexNames();
				// Under jdbc the index list comes from getIndexNames, and the IMPLIED token is
				// dropped so it is not taken for an index name.
				indices.remove("IMPLIED");
			}
			else{
				items=(Vector)parent.tableItems.clone();
				currtable=(Vector)items.clone();
				indices= (Vector)this.indexNames.clone();
			}
			//Add indexnames to tableitems
			int k= indices.size();
			String index_name="";
			for(int l=0;l<k;l++)
			{
				index_name=(String)indices.elementAt(l);
				if(!items.contains(index_name))
				{
					items.addElement(index_name);
				}
			}
			Vector indexobjs=null;
			MibNode indexobj=null;
			//Find external indices
			Object nobj=null;
			int ctsize=currtable.size();
			for(int m=0;m<ctsize;m++)
			{
				String itemName=(String)currtable.elementAt(m);
				for(int n=0;n<items.size();n++)
				{
					String itname=(String)items.elementAt(n);	
					if(itname != null && itemName != null && itname.equals(itemName))
					{
						items.removeElement(itname);
					}
				}
			}
			return items;
		}
		return items;
	}

	public String getImpliedNode()
	{
		return impliedNode;
	}

	public Vector getIndexNames()
	{
		return indexNames;
	}

	/**
	 * For a column whose parent is a table entry, resolves each of the parent's index names
	 * through mibOperations.getMibNode and keeps those that are found. It returns null when the
	 * parent is missing or is not an entry.
	 */
	public Vector getIndexes(MibOperations mibOperations)
	{
		String s=null;
		MibNode tempNode=null;

		if(MibOperations.jdbc)
		{
			// Under jdbc the parent field is refreshed through getParent before it is tested.
			parent=getParent();
		}
		if(parent != null && parent.isTableEntry())
		{
			Vector indexes=new Vector();
			Enumeration en=null;

			if(MibOperations.jdbc)
				en = parent.getIndexNames().elements();
			else
				en = parent.indexNames.elements();

			while(en.hasMoreElements())
			{
				s=(String)en.nextElement();
				tempNode=mibOperations.getMibNode(s);

				if(tempNode != null)
				{
					indexes.addElement(tempNode);
				}
			}

			// The last index name may carry the 7-character IMPLIED prefix, which the lookup above
			// cannot match. It is stripped and trimmed, and the node it resolves to overwrites the
			// last collected element.
			if(s.startsWith("IMPLIED"))
			{
				s=s.substring(7);
			}

			tempNode=mibOperations.getMibNode(s.trim());

			if(tempNode != null)
				indexes.setElementAt(tempNode,indexes.size()-1);

			return indexes;
		}
		else
		{
			return null;
		}
	}

	public boolean getIsAugmented()
	{
		return isAugments;
	}

	public String getLabel()
	{
		return label;
	}

	public String getLastupdated()
	{
		return lastupdated;
	}

	/**
	 * Prefers the integer macro type once setMacroTypeInt has stored one, and falls back to the
	 * stored string while m_type is -1.
	 */
	public String getMacroType()
	{
		if( m_type == -1)
		{
			return macroType;
		}
		else
		{
			return getMacroTypeStr();
		}
	}

	int getMacroTypeInt()
	{
		return m_type;
	}

	/**
	 * OBJECT_IDENTIFIER gets its own text; any other type uses its lower four bits as an index
	 * into macroStr.
	 */
	String getMacroTypeStr()
	{
		if(m_type == OBJECT_IDENTIFIER)
		{
			return objectIdentifierStr;
		}
		else
		{
			return macroStr[m_type & 0x0f];
		}
	}

	public Vector getModuleCompliance() {
		return moduleCompliance;
	}

	/**
	 * Walks up the parent chain until a node has a module name. The result is null if the root has
	 * none.
	 */
	public String getModuleName() {
		if(moduleName==null)
		{
			if(MibOperations.errMsg)
				System.err.println(SnmpUtils.getString("Module name not found in")+" "+this.getLabel());
			if(parent == null)
			{
				return null;
			}
			else
			{
				return parent.getModuleName();
			}
		}
		else
		{
			if(MibOperations.errMsg)
				System.err.println(SnmpUtils.getString("Found module Name in ")+this.getLabel());
			return moduleName;
		}
	}

	/**
	 * Preorder walk to the next node that has a syntax. It takes the first child if there is one,
	 * otherwise the next sibling, climbing to the parent while the current node is a last child.
	 * It returns null on reaching the root with no sibling left.
	 */
	public MibNode getNextLeafNode()
	{
		MibNode next = this;
		do
		{
			if(next.getChildList().size() != 0)
			{
				next = (MibNode) next.getChildList().firstElement();
			}
			else
			{
				MibNode parent=null;
				while(true)
				{
					parent = next.getParent();
					if(parent == null)
					{
						return null;
					}
					Enumeration en =  parent.getChildList().elements();
					while(en.hasMoreElements())
					{
						// Siblings are matched by label; the enumeration stops just past the
						// match, so its next element, if any, is the following sibling.
						if(((MibNode)en.nextElement()).getLabel().equals(next.getLabel()))
							break;
					}
					if(!en.hasMoreElements())
					{
						next = parent;
					}
					else
					{
						next = (MibNode)en.nextElement();
						break;
					}
				}
			}
		}while(next.getSyntax() == null);

		return next;
	}

	MibNode getNextNode()
	{
		return nextNode;
	}

	int getNodeAccess()
	{
		return node_access;
	}

	/**
	 * Returns null for the unset value -1; any other value is used directly as an index into
	 * accessStr.
	 */
	String getNodeAccessStr()
	{
		if( node_access == -1)
		{
			if(MibOperations.errMsg)
				System.err.println(SnmpUtils.getString("Access is -1. Verify why. A simple reason could be that this IS AN OBJECT-IDENTIFIER"));
			return null;
		}
		return accessStr[node_access];
	}

	int getNodeStatus()
	{
		return node_status;
	}

	public String getNotificationsNames()
	{
		return notificationsNames;
	}

	/**
	 * Fills oid_array through getOID if needed. Subids after the first are masked to unsigned
	 * longs, so a stored -1 prints as 4294967295.
	 */
	public String getNumberedOIDString()
	{
		if(oid_array==null)
		{
			getOID();
		}
		StringBuffer sb=new StringBuffer();
		sb.append("."+oid_array[0]);
		for(int i=1;i<oid_array.length;i++)
		{
			sb.append("."+(oid_array[i] & 0xffffffffL) );
		}
		if(MibOperations.errMsg)
			System.err.println(SnmpUtils.getString("++++++returning numbered oid :")+sb);
		return sb.toString();
	}

	/**
	 * Returns a copy of the cache when it is set. Otherwise it walks parent links and inserts each
	 * subid at the front: iso(1), org(3), dod(6) gives [1,3,6]. A separate copy is cached, so
	 * changes to the returned array do not reach the cache.
	 */
	public int[] getOID()
	{
		if( oid_array != null)
		{
			return oid_array.clone();
		}
		Vector subids = new Vector();

		MibNode node=this;
		while(node!=null)
		{
			subids.insertElementAt(new Integer(node.subid),0);
			node=node.parent;
		}

		int oidArr[] = new int[subids.size()];
		int i=0;
		Enumeration en = subids.elements();
		while ( en.hasMoreElements() )
		{
			oidArr[i++]=((Integer)en.nextElement()).intValue();
		}

		oid_array=oidArr.clone();
		return oidArr;
	}

	/**
	 * Uses the cached oid_string when set, otherwise recursively joins labels from the root, e.g.
	 * .iso.org.dod; the built string is not cached here.
	 */
	public String getOIDString()
	{
		if( oid_string != null)
		{
			return oid_string;
		}
		if(parent != null)
		{
			return (parent.getOIDString()+"."+label);
		}
		return ("."+label);
	}

	/**
	 * Splits the dotted label path, so .iso.org.dod becomes [iso, org, dod], with no empty leading
	 * element.
	 */
	public Vector getOIDVector()
	{
		Vector oidVec = new Vector();
		StringTokenizer st = new StringTokenizer(this.getOIDString(),".");

		while(st.hasMoreTokens())
		{
			oidVec.addElement(st.nextToken());
		}
		return oidVec;
	}

	/**
	 * Same walk as getOID but through getParent, returning Integer objects and never touching the
	 * cache.
	 */
	public Vector getOIDVectorIds()
	{

		Vector subids = new Vector();

		MibNode node=this;
		while(node!=null)
		{
			subids.insertElementAt(new Integer(node.subid),0);
			node=node.getParent();
		}
		return subids;
	}

	public String getObjectNames()
	{
		if (objectNames == null)
		{
			if(objects == null)
				return null;
			StringBuffer sb = new StringBuffer();
			Enumeration enumeration =objects.elements();
			while(enumeration.hasMoreElements())
			{
				sb.append(enumeration.nextElement());
			}

		}
		return objectNames;
	}

	public Vector getObjects()
	{
		return objects;
	}

	public String getOrganization()
	{
		return organization;
	}

	public MibNode getParent()
	{
		return parent;
	}

	public String getProductrelease()
	{
		return productrelease;
	}

	public String getReference()
	{
		return reference;
	}

	public String getRevdescription(){
		return revdescription;
	}
	/**
	 * Returns the first stored revision, or null when the list is absent or empty.
	 */
	public String getRevision()
	{
		String str_ret=null;
		if( (revisions == null) || (revisions.isEmpty() ) )
		{
			return null;
		}
		else
		{
			str_ret = (String)revisions.elementAt(0);
			return str_ret;
		}
	}

	public Vector getRevisionDescriptions()
	{
		return revisionDescriptions;
	}

	public Vector getRevisions()
	{
		return revisions;
	}

	public String getRowName()
	{
		return rowName;
	}

	public String getStatus() {
		return status;
	}

	public int getSubid()
	{
		return subid;
	}

	public LeafSyntax getSyntax()
	{
		return syntax;
	}

	/**
	 * Returns a shallow copy so callers cannot alter the node's own list; null when no items are
	 * set.
	 */
	public Vector getTableItems()
	{
		if(tableItems != null)
			return (Vector)tableItems.clone();
		return null;
	}

	public String getTableSequence()
	{
		return tableSequence;
	}

	public String getUnits()
	{
		return units;
	}
	Object getUserObject()
	{
		return userObj;
	}

	boolean hasChildren()
	{
		if(childList.size()>0)
		{
			return true;
		}
		return false;
	}

	/**
	 * True only when this node's OID is a strict prefix of the argument's. [1,3] against [1,3,6]
	 * is true, while [1,3] against itself or against [1,4,6] is false.
	 */
	public boolean isAncestorOf(MibNode node)
	{
		int oid[]=this.getOID();
		int oidChild[]=node.getOID();
		if(compare(oid, oidChild, oid.length) == 0)
		{
			if( oid.length == oidChild.length)
			{
				return false;
			}
			else if( oid.length < oidChild.length)
			{
				return true;
			}
			else
			{
				return false;
			}

		}
		else
		{
			return false;
		}
	}

	boolean isAugments()
	{
		return isAugments;
	}

	public boolean isDescendentOf(MibNode node)
	{
		return (node.isAncestorOf(this));
	}
	/**
	 * Note the sign order: this returns 1 when the first differing subid of oid1 is smaller, -1
	 * when it is larger, and 0 when the first size entries match. size is first cut to oid2's
	 * length, and oid1 must hold at least that many entries.
	 */
	int compare(int oid1[], int oid2[], int size)
	{
		if( oid2.length < size)
			size = oid2.length;
		for(int i=0;i< size;i++)
		{
			if( oid1[i] < oid2[i] )
			{
				return 1;
			}
			else if( oid1[i] > oid2[i])
			{
				return -1;
			}
		}
		return 0;
	}

	public boolean isImplied()
	{
		return isImplied;
	}

	public boolean isImportedNode()
	{
		return isImported;
	}

	/**
	 * Expects this node to have table items; the lookup goes through a copy from getTableItems.
	 */
	public boolean isInCurrentTable(String nodename)
	{
		Vector tableItems = getTableItems(); //getTableItems already clones
		if(tableItems.contains(nodename))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * True when this node's label is among its parent's index names.
	 */
	public boolean isIndex()
	{
		MibNode parent=this.getParent();
		if( parent != null)
		{
			Vector v=parent.getIndexNames();
			if( v != null)
			{
				return v.contains(this.getLabel());
			}
		}
		return false;
	}

	public boolean isLeaf() {

		LeafSyntax tmpSyntax=this.getSyntax();

		if ( tmpSyntax == null) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Only nodes with a syntax count. Besides the read-only and read-write constants, the raw
	 * access value 4 is also accepted.
	 */
	public boolean isReadable()
	{
		if( syntax != null)
		{
			if( ((node_access==ACCESS_READ_ONLY) || (node_access==ACCESS_READ_WRITE)) || ((node_access==4) ) )
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		return false;
	}

	/**
	 * A leaf that is not a table column; a node without a syntax is never scalar.
	 */
	public boolean isScalar()
	{
		LeafSyntax tmpSyntax=this.getSyntax();
		if ( tmpSyntax == null)
			return false;
		if(isTableColumn())
			return false;
		else
			return true;
	}

	public boolean isTable()
	{
		Vector items =getTableItems();
		if(items != null && items.size() != 0)
			return true;
		else
			return false;
	}

	/**
	 * Checks only the parent's own index names, unlike isTableEntry, which also follows an
	 * AUGMENTS link.
	 */
	public boolean isTableColumn()
	{
		MibNode parent=this.getParent();
		if(parent == null)
			return false;
		Vector index=parent.getIndexNames();
		if(index == null || index.size() == 0)
			return false;
		else
			return true;
	}

	/**
	 * An entry either lists its own indexes or augments another node that is itself an entry; that
	 * check recurses along the chain of augmented nodes.
	 */
	public boolean isTableEntry()
	{
		Vector index=getIndexNames();
		if(index == null || index.size() == 0)
		{
			boolean ret = false;
			if(isAugments())
			{
				ret = (getAugments()).isTableEntry();
			}
			return ret;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Same rule as isReadable but with the write-capable constants, again accepting the raw value
	 * 4.
	 */
	public boolean isWriteable()
	{
		if( syntax != null)
		{
			if( (node_access==ACCESS_READ_WRITE  || node_access==ACCESS_WRITE_ONLY) || (node_access==4) )
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		return false;
	}

	/**
	 * Adds each of mnode's children here through addChild, which gives them this node as parent
	 * and slots them by subid; mnode's own list is not emptied.
	 */
	void merge(MibNode mnode)throws MibException
	{
		Vector vec=mnode.getChildList();
		int length=vec.size();
		MibNode child=null;
		for(int i=0;i< length;i++)
		{
			child=(MibNode)vec.elementAt(i);
			addChild(child);
		}
	}

	public String printAccess() {
		return this.getNodeAccessStr();
	}

	public String printDescription() {
		return this.description;
	}

	public Vector printIndex() {
		return this.indexNames;
	}

	String printNodeProperties()
	{
		StringBuffer sb=new StringBuffer();
		sb.append(SnmpUtils.getString("Node:")+" "+label+"\n");
		sb.append(SnmpUtils.getString("macroType =")+" "+getMacroTypeInt()+" "+getMacroTypeStr()+"\n");
		return sb.toString();
	}

	public String printReference() {
		return reference;
	}

	/**
	 * Indexes statusStr directly, so node_status must already hold a valid status value.
	 */
	public String printStatus()
	{
		return statusStr[this.getNodeStatus()];
	}

	/**
	 * Fills this node from a parsed entry and links it under parentRef. It records root or
	 * unresolved nodes with the parser and lets MibMacro read the clause fields. It then builds
	 * each child recursively and registers it in parser.nodeList by label. The node returned is
	 * this one.
	 */
	MibNode readElements(SyntaxOID nodeEntry, MibNode parentRef, MibModule parser)
	{
		MibNode retNode = this;
		retNode.label = nodeEntry.getName();
		retNode.subid= nodeEntry.getValue();
		retNode.moduleName=parser.name;
		// An org entry with subid -5555 takes its number from the standard node table and is
		// flagged, which stops it from being added to rootNodes below as a child of a base node.
		if( retNode.label.equals("org") && retNode.subid == -5555  )
		{
			int index = MibOperations.standardNodes.indexOf(retNode.label);
			addedForResolving=true;
			retNode.subid = MibOperations.oidNums[index];
		}
		else
		{
			addedForResolving=false;
		}
		// A subid below -1 on a standard node name is replaced by the number at the same position
		// in oidNums, and the node is recorded as a root. A subid of -1 is left for later
		// resolution under its label.
		if( retNode.subid < -1 )
		{
			if( MibOperations.standardNodes.contains(retNode.label) )
			{
				int index = MibOperations.standardNodes.indexOf(retNode.label);
				retNode.subid = MibOperations.oidNums[index];
				parser.rootNodes.addElement(retNode);
			}
		}
		else if(retNode.subid == -1)
		{
			retNode.moduleName=parser.getName();
			parser.mibOps.debugPrint(SnmpUtils.getString("Set the module Name for")+" "+retNode.getLabel()+SnmpUtils.getString("to")+" "+retNode.moduleName,MibOperations.ALL_MESSAGES);
			parser.mibOps.debugPrint(SnmpUtils.getString("Should have resolved or atleast fixed import by now.")+retNode.label);
			parser.unResolvedNodes.put(retNode.getLabel(),retNode);
		}
		int key = nodeEntry.getType();
		// Must be set before MibMacro reads the entry, since getMacroTypeStr and the macro reader
		// depend on it.
		retNode.setMacroTypeInt(key);

		if(parentRef != null)
		{
			// Direct children of a base node become roots of this module unless flagged above.
			if( parser.isBaseNode(parentRef) )
			{
				if(addedForResolving == false)
				{
					retNode.moduleName=parser.getName();
					parser.rootNodes.addElement(retNode);
				}
			}
			parentRef.addChild(retNode);
			retNode.parent=parentRef;
			parser.debugPrint("parent : "+parentRef.getLabel());
		}
		else
		{
			// A parentless node with a known subid is accepted as a tree root; the recovery branch
			// only logs, since retNode is already this.
			if( retNode.subid != -1)
			{
				parser.debugPrint(SnmpUtils.getString("Why is parent null for this")+" "+label);
				parser.mibOps.debugPrint(SnmpUtils.getString("Assuming this is a root element such as iso.. :")+label);
				if(!parser.isBaseNode(retNode))
				{
					parser.mibOps.debugPrint(SnmpUtils.getString("Failed. This is not the root of class iso..:")+label,MibOperations.SERIOUS_MESSAGES);
					parser.mibOps.debugPrint(SnmpUtils.getString("Performing recovery..")+"\n"+SnmpUtils.getString("some behaviour could be unexpected..") ,MibOperations.SERIOUS_MESSAGES);
					retNode=this;
				}
			}
		}
		parser.debugPrint(SnmpUtils.getString("Macro Type is")+" "+retNode.getMacroTypeStr());
		new MibMacro().readElements(nodeEntry,key,retNode,parser);
		int childSize = (nodeEntry.childOIDList).size();
		parser.debugPrint(SnmpUtils.getString("No. of kids :")+" "+childSize);
		MibNode t=null;
		for(int i=0;i<nodeEntry.childOIDList.size();i++)
		{
			if(childSize > 0)
			{
				MibNode n = new MibNode();
				SyntaxOID childEntry = (SyntaxOID)nodeEntry.childOIDList.elementAt(i);
				t = n.readElements(childEntry,retNode,parser);
				parser.nodeList.put(t.getLabel(),t);
			}
		}

		return retNode;
	}

	/**
	 * Stream form of the method above. The read order is fixed: UTF label, int subid, int macro
	 * type, the macro fields, a child count, then each child depth-first, with skipToEol between
	 * parts. Reordering any read desynchronises the stream.
	 */
	MibNode readElements(DataInputStream dis, MibNode parentRef, MibModule parser)throws IOException
	{
		MibNode retNode = this;
		retNode.label=dis.readUTF();
		parser.debugPrint(SnmpUtils.getString("Reading OID :")+" "+retNode.label);
		retNode.subid=dis.readInt();
		retNode.moduleName=parser.name;
		parser.mibOps.debugPrint(SnmpUtils.getString("Sub-Id :")+" "+retNode.subid);
		if( retNode.label.equals("org") && retNode.subid == -5555  )
		{
			int index = MibOperations.standardNodes.indexOf(retNode.label);
			addedForResolving=true;
			retNode.subid = MibOperations.oidNums[index];
		}
		else
		{
			addedForResolving=false;
		}
		if( retNode.subid < -1 )
		{
			if( MibOperations.standardNodes.contains(retNode.label) )
			{
				int index = MibOperations.standardNodes.indexOf(retNode.label);
				retNode.subid = MibOperations.oidNums[index];
				parser.rootNodes.addElement(retNode);
			}
		}
		else if(retNode.subid == -1)
		{
			retNode.moduleName=parser.getName();
			parser.mibOps.debugPrint(SnmpUtils.getString("Set the module Name for")+" "+retNode.getLabel()+" "+SnmpUtils.getString("to")+" "+retNode.moduleName,MibOperations.ALL_MESSAGES);
			parser.mibOps.debugPrint(SnmpUtils.getString("Should have resolved or atleast fixed import by now.")+retNode.label);
			parser.unResolvedNodes.put(retNode.getLabel(),retNode);
		}
		int key = dis.readInt();
		retNode.setMacroTypeInt(key);

		if(parentRef != null)
		{
			if( parser.isBaseNode(parentRef) )
			{
				if(addedForResolving == false)
				{
					retNode.moduleName=parser.getName();
					parser.rootNodes.addElement(retNode);
				}
			}
			// addChild returns the node it was given, so retNode is still this node.
			retNode=parentRef.addChild(retNode);
			retNode.parent=parentRef;
			parser.debugPrint("parent : "+parentRef.getLabel());
		}
		else
		{
			if( retNode.subid != -1)
			{
				parser.debugPrint(SnmpUtils.getString("Why is parent null for this")+" "+label);
				parser.mibOps.debugPrint(SnmpUtils.getString("Assuming this is a root element such as iso.. :")+label);
				if(!parser.isBaseNode(retNode))
				{
					parser.mibOps.debugPrint(SnmpUtils.getString("Failed. This is not the root of class iso..:")+label,MibOperations.SERIOUS_MESSAGES);
					parser.mibOps.debugPrint(SnmpUtils.getString("Performing recovery..")+"\n"+SnmpUtils.getString("some behaviour could be unexpected..") ,MibOperations.SERIOUS_MESSAGES);
					retNode=this;
				}
			}
		}

		parser.debugPrint(SnmpUtils.getString("Macro Type is")+" "+retNode.getMacroTypeStr());
		new MibMacro().readElements(dis,key,retNode,parser);

		parser.skipToEol();

		int childSize = dis.readInt();
		parser.debugPrint(SnmpUtils.getString("No. of kids :")+" "+childSize);

		parser.skipToEol();

		MibNode t=null;
		for(int i=0;i<childSize;i++)
		{
			if(childSize > 0)
			{
				MibNode n = new MibNode();
				t = n.readElements(dis,retNode,parser);
				parser.nodeList.put(t.getLabel(),t);
			}
		}

		return retNode;
	}

	/**
	 * Uses the child's own module name when it has one, else this node's inherited name, to decide
	 * in the overload whether the link is local.
	 */
	MibNode addChild(MibNode mo) {

		if(MibOperations.errMsg)
		{
			System.err.println(SnmpUtils.getString("Node :")+" "+getLabel()+"\n"+this.toTagString());
			System.err.println(SnmpUtils.getString("Node :")+" "+mo.getLabel()+"\n"+mo.toTagString());
		}
		if( mo.moduleName == null )
		{
			return addChild(mo,this.getModuleName());
		}
		else
		{
			return addChild(mo,mo.getModuleName());
		}
	}

	/**
	 * Pushes any cached OIDs down to the new child, then inserts it before the first child with a
	 * larger subid. Children [1,3,5] plus 4 give [1,3,4,5]; an equal subid goes after the existing
	 * one. A child with subid -1 is logged on each pass and appended at the end. moduleName must
	 * not be null.
	 */
	MibNode addChild(MibNode mo, String moduleName) {
		if( oid_array != null)
		{
			mo.updateOID(oid_array);
		}
		if(oid_string != null )
		{
			mo.updateOID(oid_string);
		}
		boolean local=true;
		// The link is local when the module names match or this node has no module name; only the
		// way the parent is assigned differs.
		if(! moduleName.equals(this.getModuleName()) && getModuleName() != null )
		{
			local=false;
		}
		int size = childList.size();
		MibNode child=null;
		int newSubid=-1;
		int i=0;
		for(i=0;i<size;i++)
		{
			child=(MibNode)childList.elementAt(i);
			newSubid = mo.getSubid();
			if(newSubid != -1)
			{
				if(newSubid < child.getSubid())
				{
					childList.insertElementAt(mo,i);
					if(local)
					{
						mo.parent=this;
					}
					else
					{
						mo.setParent(this);
					}
					break;
				}
			}
			else
			{
				if(MibOperations.errMsg)
					System.err.println(SnmpUtils.getString("Critical error in adding child")+" "+mo.getLabel()+"\n"+mo.toTagString());
			}
		}
		if(i == size) {
			childList.addElement(mo);
			if(local)
			{
				mo.parent=this;
			}
			else
			{
				mo.setParent(this);
			}
		}

		return mo;
	}

	/**
	 * Registers this node in the parser's node list when it belongs to the parser's module, then
	 * recurses into every child whatever its module.
	 */
	void addToNodeList(MibModule parser)
	{
		if( parser.getName().equals(getModuleName()) )
		{
			parser.nodeList.put(label,this);
		}
		for( Enumeration en=childList.elements();en.hasMoreElements(); )
		{
			MibNode child=(MibNode)en.nextElement();
			child.addToNodeList(parser);
		}
	}

	/**
	 * Builds a copy marked as imported. The parent chain is cloned recursively, while children are
	 * shared through a shallow list copy and the syntax is cloned. Fields not copied here, such as
	 * node_access, node_status and the OID caches, keep their defaults.
	 */
	MibNode cloneNode()
	{
		MibNode  node=new MibNode();

		node.isImported=true;

		if(moduleName!=null)
			node.moduleName=new String(moduleName);

		node.m_type=m_type;

		if(macroType != null)
			node.macroType=new String(macroType);
		node.label=new String(label);
		node.subid=subid;


		if(parent!=null)
			node.parent=parent.cloneNode();
		else
			node.parent=null;

		node.childList=(Vector)childList.clone();

		try
		{
			if(syntax != null)
				node.syntax=(com.adventnet.snmp.mibs.LeafSyntax)syntax.clone();
		}
		catch(CloneNotSupportedException e)
		{
			System.out.println(e.getMessage());
		}

		node.access=access;
		if(status != null)
			node.status = new String(status);
		if(description != null)
			node.description = new String(description);
		if(reference != null)
			node.reference = new String(reference);
		if(indexNames!=null)
			node.indexNames=(Vector)indexNames.clone();
		if(tableItems != null)
			node.tableItems=(Vector)tableItems.clone();

		return node;
	}

	/**
	 * Appends the instance subids that the syntax encodes from the index values to this node's
	 * OID. A column at [1,3,6,1,2] with instance [5] gives [1,3,6,1,2,5]; past 128 subids a
	 * warning is printed when errMsg is set.
	 */
	public SnmpVarBind createSnmpVarBind(Vector indices, SnmpVar value,Vector indexNodes )
	{
		int encodedInstance[] = getSyntax().encodeInstanceString(indices,indexNodes);

		int nodeOid[] = getOID();

		int encodedOid[] = new int [ encodedInstance.length + nodeOid.length ];
		int ctr=0;
		for( ctr=0; ctr < nodeOid.length;ctr++)
		{
			encodedOid[ctr] = nodeOid[ctr];
		}
		for(int ctr1= 0; ctr1 < encodedInstance.length ;ctr1++,ctr++)
		{
			encodedOid[ctr]=encodedInstance[ctr1];
		}

		SnmpOID oid= new SnmpOID(encodedOid);
		if(encodedOid.length > 128 && MibOperations.errMsg)
		{
			System.err.println(SnmpUtils.getString("Warning : OID Sub-Identifiers exceed 128")+" ");
		}

		return new SnmpVarBind(oid,value);
	}

	/**
	 * Turns the DEFVAL text into a value of this node's syntax. Quotes are removed by getDefval,
	 * then one leading and one trailing brace, and the cleaned text goes to the syntax's type. It
	 * returns null for no default or a lone brace, and throws MibException for forms it cannot
	 * decode.
	 */
	public SnmpVar decodeDefval()throws MibException,
	SnmpException
	{
		String defval=getDefval();
		if(defval == null)
			return null;
		defval = defval.trim();
		if( defval.equals("{") || defval.equals("}") ) {
			return null;
		}
		com.adventnet.snmp.snmp2.SnmpVar retVal;
		if( defval.startsWith("{") )
			defval = defval.substring(1,defval.length() );

		if( defval.endsWith("}") )
			defval = defval.substring(0,defval.length() -1);
		byte syntaxType;
		// Under jdbc the syntax field is refreshed through getSyntax before its type is read.
		if(MibOperations.jdbc)
		{
			syntax=getSyntax();
			syntaxType=syntax.getType();
		}
		else
		{
			syntaxType= syntax.type;
		}

		switch( syntaxType )
		{
		case SnmpAPI.INTEGER:
		case SnmpAPI.COUNTER:
		case SnmpAPI.GAUGE:
		case SnmpAPI.TIMETICKS:
		case SnmpAPI.COUNTER64:
		case SnmpAPI.UINTEGER32:
			// An empty numeric default yields null rather than a parse attempt.
			if( defval.equals("") )
			{
				retVal = null;
			}
			else
			{
				retVal = syntax.createVariable(defval);
			}
			break;

		case SnmpAPI.STRING:
		{
			// Quoted form 'digits'B or 'digits'H: the last character picks the radix, and
			// substring(1, len-2) drops the opening quote, the closing quote and the letter.
			if(defval.startsWith("'") || defval.startsWith("`") )
			{
				String decodeStr = null;
				char form = defval.charAt(defval.length() -1);
				defval = defval.substring(1,defval.length() -2);
				switch(form)
				{
				case 'B':
				case 'b':
					char retArr[] = null;
					// Each 8-bit group becomes one character, and a shorter final group is parsed
					// as it is; '0100000101000010'B gives "AB".
					if( (defval.length()%8) == 0 )
						retArr = new char[ defval.length()/8 ];
					else
						retArr = new char [ (defval.length() /8 ) +1];
					for( int ctr=0; ctr < retArr.length ; ctr++)
					{
						String decStr;
						if( (ctr*8)+8 <= defval.length() )
							decStr = defval.substring(ctr*8,(ctr*8)+8 );
						else
							decStr = defval.substring(ctr*8);
						retArr[ctr] = (char)Integer.parseInt(decStr,2);
					}
				decodeStr = new String(retArr);
				retVal = syntax.createVariable(decodeStr);
				break;

				case 'H':
				case 'h':
					char retArr1[] = null; 
				// Each pair of hex digits becomes one character, and an odd final digit stands
				// alone; '4142'H gives "AB".
				if( (defval.length()%2) == 0 ) 
					retArr1 = new char[ defval.length()/2 ];
				else
					retArr1 = new char [ (defval.length() /2 ) +1];
				for( int ctr=0; ctr < retArr1.length ; ctr++)
				{
					String decStr;
					if( (ctr*2)+2 <= defval.length() )
						decStr = defval.substring(ctr*2,(ctr*2)+2 );
					else
						decStr = defval.substring(ctr*2);
					retArr1[ctr] = (char)Integer.parseInt(decStr,16);
				}
				decodeStr = new String(retArr1);
				retVal = syntax.createVariable(decodeStr);
				break;
				default:
					throw new MibException(SnmpUtils.getString("Exception in parsing OCTET STRING defval:")+" "+form+"\n");
				}
			}
			else
				retVal = syntax.createVariable(defval);
		}
		break;
		case SnmpAPI.NULLOBJ:
			retVal = syntax.createVariable(defval);
			break;
		case SnmpAPI.OBJID:
			{
				defval = defval.trim();
				// Only text that still starts with a brace after the outer strip is converted:
				// whitespace-separated tokens are joined with dots, so {iso 3} becomes .iso.3.
				// with both dots. Any other text returns null.
				if(defval.startsWith("{"))
				{
					defval = defval.substring(1,defval.length());
					if(defval.endsWith("}"))
					{
						defval = defval.substring(0,defval.length() -1);
					}
					String oidStr = ".";
					StringTokenizer tokens = new StringTokenizer(defval);
					while(tokens.hasMoreTokens())
					{
						oidStr += tokens.nextToken() + ".";
					}
					retVal = syntax.createVariable(oidStr);
					break;
				}
				return null;
			}
		case SnmpAPI.IPADDRESS:
			if(defval.startsWith("'")  || defval.startsWith("`")  )
			{
				String decStr = null;
				StringBuffer oidStr = new StringBuffer();
				char reqType = defval.charAt(defval.length() - 1);
				defval = defval.substring(1,defval.length() -2);
				switch(reqType)
				{
				case 'b':
				case 'B':	
					throw new MibException(SnmpUtils.getString("Ipaddress can't be represented in binary format in DEFVAL clause")+"\n");

				case 'h':
				case 'H':
					decStr = defval ;

					// The hex form must hold exactly eight digits, read as four byte pairs in
					// dotted decimal: '0A000001'H gives 10.0.0.1.
					if ( decStr.length() != 8 )
					{
						throw new MibException(SnmpUtils.getString("Some problem in decoding IPADDRESS defval:")+" "+decStr+"+\n");

					}
					for (int i = 0; i < 4; i++)
					{
						String ipStr = decStr.substring((i * 2),((i * 2) + 2));
						if ( i != 0 )
							oidStr.append(".");
						oidStr.append(Long.toString(Long.parseLong(ipStr,16)));
					}
				retVal = syntax.createVariable(oidStr.toString());
				break;

				default:
					throw new MibException(SnmpUtils.getString("Exception in parsing defval:")+" "+reqType+"\n");
				}
			}
			else
				retVal = syntax.createVariable(defval);
			break;
		default:
			throw new MibException(SnmpUtils.getString("Could not recognize syntax type:")+" "+syntax.type+SnmpUtils.getString("in DEFVAL"));
		}
		return retVal;
	}

	void setAugment(MibNode node)
	{
		augmentStr=node.label;
		augmentNode=node;
	}

	/**
	 * Stores only the augmented name and queues this node in the parser's augList; augmentNode
	 * stays null until the other overload sets it.
	 */
	void setAugment(String str_aug, MibModule parser)
	{
		augmentStr=str_aug;
		parser.augList.addElement(this);
	}

	void setCommentObject(CommentClass commentObj)
	{
		this.commentObj=commentObj;
	}

	public void setDefval( String defval) {
		this.defval=defval;
	}

	void setMacroTypeInt( int m_type)
	{
		this.m_type=m_type;
	}

	void setParent( MibNode parent)
	{
		this.parent = parent;
	}

	void setRemoteParent(MibNode remoteParent)
	{
		this.remoteParent=remoteParent;
	}

	void setUserObject(Object userObj)
	{
		this.userObj=userObj;
	}

	public String toString() {
		return label;
	}

	public String toTagString() {
		StringBuffer sb=new StringBuffer();
		sb.append(SnmpUtils.getString("Node OID:")+" "+this.getOIDString());
		sb.append("\n"+SnmpUtils.getString("Syntax:")+" "+syntax);
		sb.append(", "+SnmpUtils.getString("Access:")+" "+this.printAccess());
		sb.append(", "+SnmpUtils.getString("Status:")+" "+this.getStatus());
		sb.append("\n"+SnmpUtils.getString("Description:")+" "+description+"\n");
		sb.append(SnmpUtils.getString("Reference:")+" "+reference);
		sb.append(", "+SnmpUtils.getString("Index:")+" "+indexNames);

		sb.append(("\n"+SnmpUtils.getString("TableItems:")+" "));
		if(tableItems != null)
		{
			Enumeration en = tableItems.elements();
			while( en.hasMoreElements() )
			{
				sb.append(" "+ (String)en.nextElement());
			}
		}
		return sb.toString();
	}


	/**
	 * Sets the dotted cache once from the parent's string and pushes it to the children. Recursion
	 * stops at any node whose cache is already set, leaving that subtree as it was.
	 */
	void updateOID(String parentOid)
	{
		if( oid_string == null)
		{
			oid_string = parentOid +"."+label;
			MibNode kid=null;
			int len=childList.size();
			for(int i=0;i<len;i++)
			{
				kid=(MibNode)childList.elementAt(i);
				kid.updateOID(oid_string);
			}
		}
		else
		{
			return;
		}
	}

	/**
	 * Same scheme for the numeric OID: parent [1,3] with subid 6 gives [1,3,6], which is then
	 * handed to each child.
	 */
	void updateOID(int[] parentOid)
	{
		if(oid_array == null )
		{
			oid_array = new int[ parentOid.length +1];
			System.arraycopy(parentOid,0,oid_array,0,parentOid.length);
			oid_array[parentOid.length] = this.getSubid();
			MibNode kid=null;
			int len=childList.size();
			for(int i=0;i<len;i++)
			{
				kid=(MibNode)childList.elementAt(i);
				kid.updateOID(oid_array);
			}
		}
		else
		{
			return;
		}
	}

	/**
	 * With no syntax yet, defSyntax itself is adopted without copying, and the method returns
	 * before the min and max values are set. An existing syntax with a range gets a clone of
	 * defSyntax carrying over its own range. Otherwise a clone replaces it and any inherited range
	 * is marked predefined.
	 */
	void updateSyntax(LeafSyntax defSyntax)
	{
		MibOperations.debugPrint(SnmpUtils.getString("Updating syntax for")+" "+this.getLabel()+" to use "+defSyntax,MibOperations.CRITICAL_MESSAGES);
		if(syntax == null )
		{
			syntax=defSyntax;
			syntax.type=syntax.getType();
			return;
		}
		else if(syntax.range != null)
		{
			LeafSyntax syntaxClone=null;
			try
			{
				syntaxClone = (LeafSyntax)defSyntax.clone();
			} 
			catch ( CloneNotSupportedException cne)
			{
				if(MibOperations.errMsg)
					System.err.println(SnmpUtils.getString("Error cloning in updateSyntax of MibNode :")+getLabel());
			}
			if( syntaxClone != null)
			{
				syntaxClone.range=syntax.range;
				syntax=syntaxClone;
			}
			else
			{
				// If cloning failed, the shared defSyntax is used and the node's own range is
				// lost.
				syntax=defSyntax;
			}
		}
		else
		{
			try
			{
				syntax = (LeafSyntax)defSyntax.clone();
				if(syntax.range != null)
				{
					syntax.range.preDefinedRange=true;
				}
			}
			catch( CloneNotSupportedException cne)
			{
				if(MibOperations.errMsg)
					System.err.println(SnmpUtils.getString("Error cloning in updateSyntax of MibNode :")+getLabel());
			}
		}
		// Runs on both cloning branches; if the clone in the last branch failed, this refreshes
		// the old syntax.
		syntax.type=syntax.getType();
		syntax.initializeMINandMAXvalues();
	}

}
