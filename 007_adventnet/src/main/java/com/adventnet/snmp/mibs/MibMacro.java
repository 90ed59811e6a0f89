/*
 * Copies the clauses of one SNMP MIB macro into a MibNode and its MibModule, either by reading
 * them from a DataInputStream or by copying them from an already parsed SyntaxOID object. The two
 * readElements entry points pick a reader by an int code, and every macro kind has a stream reader
 * and a parsed-node reader that fill the same MibNode fields. Stream readers consume values in a
 * fixed order, interleaving netStream reads with mibMod.readNextDesc calls, and end by building a
 * fresh CommentClass; parsed readers share the node's own commentObj instead. Module-compliance
 * readers build MibModuleCompliance records through mcReadElements and mGrpReadElements.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.ACModule;
import com.adventnet.snmp.mibs.mibparser.CommentClass;
import com.adventnet.snmp.mibs.mibparser.MCModule;
import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.ModuleGroup;
import com.adventnet.snmp.mibs.mibparser.SyntaxAgentCapabilities;
import com.adventnet.snmp.mibs.mibparser.SyntaxModuleCompliance;
import com.adventnet.snmp.mibs.mibparser.SyntaxModuleIdentity;
import com.adventnet.snmp.mibs.mibparser.SyntaxNotification;
import com.adventnet.snmp.mibs.mibparser.SyntaxNotificationGroup;
import com.adventnet.snmp.mibs.mibparser.SyntaxOID;
import com.adventnet.snmp.mibs.mibparser.SyntaxObjectGroup;
import com.adventnet.snmp.mibs.mibparser.SyntaxObjectIdentity;
import com.adventnet.snmp.mibs.mibparser.SyntaxObjectType;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

/**
 * Holds only static reader methods and declares no fields of its own.
 */
class MibMacro implements Serializable, MIBConstants {


	/* Reads the macro of the given type from the stream */
	static final void readElements(DataInputStream netStream, 
				int token, MibNode curNode, MibModule mibMod) 
	throws IOException {
		
		// The code was already read by the caller; 1 and 32 through 39 select the readers below,
		// and any other code falls to the empty default and consumes nothing from netStream. Every
		// case except 1 and 32 marks the module as a version-2 MIB.
		switch(token) {
			case 1:
				readOBIDComments(netStream, curNode, mibMod);	
				break;
			case 32: 
				readObjectTypeSyntax(netStream, curNode, mibMod);
				break;
	
			case 35:
				readObjectIdentitySyntax(netStream, curNode, mibMod);
				mibMod.isVersion2Mib = true;
				break;	
			case 34: 
				readModuleIdentitySyntax(netStream, curNode, mibMod);
				// Records this node as the module's identity node; a later identity macro in the
				// same module would overwrite it.
				mibMod.moduleIdentity = curNode;
				mibMod.isVersion2Mib = true;
				break;
			case 36:  
				readNotificationTypeSyntax(netStream, curNode, mibMod);
				mibMod.isVersion2Mib = true;
				break;
			case 33: 
				readAgentCapabilitiesSyntax(netStream, curNode, mibMod);
				// Records this node as the module's agent-capabilities node, overwritten by any
				// later one in the same module.
				mibMod.agentCapabilitiesNode = curNode;
				mibMod.isVersion2Mib = true;
				break;
			case 39:  
				readNotificationGroupSyntax(netStream, curNode, mibMod);
				mibMod.isVersion2Mib = true;
				break;	
			case 37:  
				readObjectGroupSyntax(netStream, curNode, mibMod);
				mibMod.isVersion2Mib = true;
				break;	
			case 38:  
				readModuleComplianceSyntax(netStream, curNode, mibMod);
				mibMod.isVersion2Mib = true;
				break;	
			default:  
		}
	}
	
	/* Directly parse the macro from an already parsed SyntaxOID */
	static final void readElements(SyntaxOID node, 
				int token, MibNode curNode, MibModule mibMod) {
		
		// Selects the reader from the parsed node's own type code and casts node to the matching
		// Syntax subclass, so a node whose class does not fit its getType value fails with
		// ClassCastException. Each case sets the same module fields as the stream variant.
		switch(node.getType()) {	
			case 32: 
				readObjectTypeSyntax((SyntaxObjectType)node, curNode, mibMod);
				break;
			case 35:
				readObjectIdentitySyntax((SyntaxObjectIdentity) node, curNode, mibMod);
				mibMod.isVersion2Mib = true;
				break;	
			case 34: 
				readModuleIdentitySyntax((SyntaxModuleIdentity)node, curNode, mibMod);
				mibMod.moduleIdentity = curNode;
				mibMod.isVersion2Mib = true;
				break;
			case 36:  
				readNotificationTypeSyntax((SyntaxNotification)node, curNode, mibMod);
				mibMod.isVersion2Mib = true;
				break;
			case 33: 
				readAgentCapabilitiesSyntax((SyntaxAgentCapabilities)node, curNode, mibMod);
				mibMod.agentCapabilitiesNode = curNode;
				mibMod.isVersion2Mib = true;
				break;
			case 39:  
				readNotificationGroupSyntax((SyntaxNotificationGroup)node, curNode, mibMod);
				mibMod.isVersion2Mib = true;
				break;	
			case 37:
				readObjectGroupSyntax((SyntaxObjectGroup)node, curNode, mibMod);
				mibMod.isVersion2Mib = true;
				break;	
			case 38:  
				readModuleComplianceSyntax((SyntaxModuleCompliance)node, curNode, mibMod);
				mibMod.isVersion2Mib = true;
				break;
			case 1:
				readOBIDComments(node, curNode, mibMod);	
				break;
			default:  
		}
	}
	
	/**
	 * Replaces any earlier CommentClass with one holding just the node comment and the trailing
	 * comment string, read in that order.
	 */
	static final void readOBIDComments(DataInputStream netStream, MibNode curNode, MibModule mibMod) throws IOException {
		curNode.commentObj = new CommentClass();
		curNode.commentObj.node = mibMod.readNextDesc();
		curNode.commentObj.commentStr = mibMod.readNextDesc();
	}


	/**
	 * Copies the two strings out of the parsed node's commentObj rather than sharing it, unlike
	 * the macro readers below; node.commentObj must be non-null.
	 */
	static final void readOBIDComments(SyntaxOID node, MibNode curNode, MibModule mibMod) {
		curNode.commentObj = new CommentClass();
		curNode.commentObj.node = node.commentObj.node;
		curNode.commentObj.commentStr = node.commentObj.commentStr;
	}

	/*  Object Type parsing code */
	static final void readObjectTypeSyntax(DataInputStream netStream, MibNode curNode, MibModule mibMod) throws IOException {
		// Keeps the raw status int in node_status and the value mapped by mibMod.getStatus in
		// status; access below follows the same pattern.
		curNode.node_status = netStream.readInt(); mibMod.debugPrint("Reading OBJECT_TYPE");
		curNode.status = mibMod.getStatus(curNode.node_status);
		mibMod.debugPrint("Node status " + curNode.getStatus());	
		curNode.node_access = netStream.readInt(); 
		curNode.access = mibMod.getAccess(curNode.node_access);
		mibMod.debugPrint("Node access " + curNode.getNodeAccessStr());
		// Descriptions come from mibMod.readNextDesc while units and defval are UTF strings from
		// netStream; each read takes the next value, so swapping two of these statements would
		// assign values to the wrong fields.
		curNode.description = mibMod.readNextDesc(); mibMod.debugPrint("Description " + curNode.description);
		curNode.reference = mibMod.readNextDesc(); mibMod.debugPrint("Reference " + curNode.reference);
		curNode.units = netStream.readUTF(); mibMod.debugPrint("Units " + curNode.units);
		curNode.defval = netStream.readUTF(); mibMod.debugPrint("Defval " + curNode.defval);
		// The flags are conditional: the index flag exists only when sequence is false, and the
		// augment flag only when index is true, so which values follow depends on earlier flags.
		boolean sequence = netStream.readBoolean(); mibMod.debugPrint("sequence ? " + sequence);
		if (sequence) { // Table object
			curNode.tableSequence = netStream.readUTF();
			// The table's column list comes from the SEQUENCE registered under this name in
			// mibMod.seqList, which must already hold that name when this macro is read.
			curNode.tableItems = ((Sequence) mibMod.seqList.get(curNode.tableSequence)).getElements();
		} else {    // not a table object
			boolean index = netStream.readBoolean(); mibMod.debugPrint("Is it indexed ? " + index);
			if (index) { // either indices or Augments. 
				// A row entry takes its rowName from the parent's table sequence; with no parent,
				// rowName keeps its previous value.
				if (curNode.parent != null) 
					curNode.rowName = curNode.parent.getTableSequence();
				boolean augment = netStream.readBoolean();
				if (!augment) { // indices is present. 
					curNode.isImplied = netStream.readBoolean(); 
					int count = netStream.readInt();
					// Index names are appended to any vector already present, so reading the same
					// node twice would list each index twice.
					if (curNode.indexNames == null)
						curNode.indexNames = new Vector<String>();
					for (int i = 0 ; i < count ; ++i) 
						curNode.indexNames.addElement(netStream.readUTF());
				} else {  // Augments present. 
					String sar = netStream.readUTF();
					curNode.isAugments = augment;
					// setAugment resolves the augmented row by name through mibMod; when
					// getAugments then yields a node, this row shares that node's indexNames
					// vector by reference instead of reading a list of its own.
					curNode.setAugment(sar, mibMod);		

					MibNode temp = (MibNode)curNode.getAugments();
					if (temp != null)
					 curNode.indexNames = (Vector<String>)temp.indexNames;
				}
			} else { // Not a table object.
				// A node with neither a sequence nor indices is a leaf, and its SYNTAX clause is
				// read next from the stream by LeafSyntax.readType.
				curNode.syntax = LeafSyntax.readType(netStream, curNode, mibMod);
			}
		}
		// Ten comment strings follow the macro body, one per clause plus the node and trailing
		// comments, in this fixed order.
		curNode.commentObj = new CommentClass();
		curNode.commentObj.node = mibMod.readNextDesc();
		curNode.commentObj.objType = mibMod.readNextDesc();
		curNode.commentObj.syntax = mibMod.readNextDesc();
		curNode.commentObj.units = mibMod.readNextDesc();
		curNode.commentObj.access = mibMod.readNextDesc();
		curNode.commentObj.status = mibMod.readNextDesc();
		curNode.commentObj.description = mibMod.readNextDesc();
		curNode.commentObj.reference = mibMod.readNextDesc();
		curNode.commentObj.defval = mibMod.readNextDesc();
		curNode.commentObj.commentStr = mibMod.readNextDesc();
	}

	/*
	 *  Object Type parsing code. Case of MibOid objects. 
	 */	
	static final void readObjectTypeSyntax(SyntaxObjectType node, MibNode curNode, MibModule mibMod) {
		curNode.node_status = node.getStatus(); 
		mibMod.debugPrint("Reading OBJECT_TYPE");
		curNode.status = mibMod.getStatus(curNode.node_status);
		mibMod.debugPrint("Node status " + curNode.getStatus());	
		curNode.node_access = node.getAccess(); 
		curNode.access = mibMod.getAccess(curNode.node_access);
		mibMod.debugPrint("Node access " + curNode.getNodeAccessStr());
		curNode.description = node.getDescription(); 
		mibMod.debugPrint("Description " + curNode.description);
		curNode.reference = node.getReference(); 
		mibMod.debugPrint("Reference " + curNode.reference);
		curNode.units = node.getUnits(); 
		mibMod.debugPrint("Units " + curNode.units);
		curNode.defval = node.getDefVal(); 
		mibMod.debugPrint("Defval " + curNode.defval);
		// A non-null sequence name marks a table and a non-empty index list marks a row; augments
		// is consulted only inside the row branch, so a node with augments but an empty index list
		// takes the leaf branch.
		boolean sequence = (node.getSequence() != null); 
		mibMod.debugPrint("sequence ? " + sequence);
		if (sequence) { // Table object
			curNode.tableSequence = node.getSequence();
			curNode.tableItems = ((Sequence) mibMod.seqList.get(curNode.tableSequence)).getElements();
		} else {    // not a table object
			boolean index = (node.getIndices().size() > 0); 
			mibMod.debugPrint("Is it indexed ? " + index);
			if (index) { // either indices or Augments. 
				if (curNode.parent != null) 
					curNode.rowName = curNode.parent.getTableSequence();
				boolean augment = (node.augments != null);
				if (!augment) { // indices is present. 
					curNode.isImplied = node.isImplied();
					int count = node.getIndices().size();
					if (curNode.indexNames == null)
						curNode.indexNames = new Vector<String>();
					// getIndices() is fetched again for each element; with count 3 the loop
					// appends the three names in source order after any names already present.
					for (int i = 0 ; i < count ; ++i) 
						curNode.indexNames.addElement(
							(String)node.getIndices().elementAt(i));
				} else {  // Augments present. 
					String sar = (String)node.augments.getName();
					curNode.isAugments = augment;
					curNode.setAugment(sar, mibMod);
					MibNode temp = (MibNode)curNode.getAugments();
					if (temp != null)
					 curNode.indexNames = (Vector<String>)temp.indexNames;
				}
			} else { // Not a table object. 
				curNode.syntax = LeafSyntax.readType(node.getSyntax(), curNode, mibMod);
			}
		}
		// The parsed node's CommentClass is shared by reference, so later edits to either node's
		// comments affect both.
		curNode.commentObj = node.commentObj;
	}
	

	/* 
	   Reads the Object-Identity Syntax
	 */
	static final void readObjectIdentitySyntax(DataInputStream netStream, 
			MibNode curNode, MibModule mibMod) 
	throws IOException {
		
		// Same status, description and reference layout as OBJECT-TYPE but with no access, syntax
		// or index data; six comment strings follow.
		curNode.node_status = netStream.readInt(); 
		curNode.status = mibMod.getStatus(curNode.node_status);
		curNode.description = mibMod.readNextDesc(); 
		curNode.reference = mibMod.readNextDesc();
		curNode.commentObj = new CommentClass();
		curNode.commentObj.node = mibMod.readNextDesc();
		curNode.commentObj.objType = mibMod.readNextDesc();
		curNode.commentObj.status = mibMod.readNextDesc();
		curNode.commentObj.description = mibMod.readNextDesc();
		curNode.commentObj.reference = mibMod.readNextDesc();
		curNode.commentObj.commentStr = mibMod.readNextDesc();
	}
	
	static final void readObjectIdentitySyntax(SyntaxObjectIdentity node, 
			MibNode curNode, MibModule mibMod) {
		// Only the clauses this macro shares with OBJECT-TYPE are copied; fields such as access
		// and syntax keep whatever values curNode already had.
		curNode.node_status = node.getStatus(); 
		curNode.status = mibMod.getStatus(curNode.node_status);
		curNode.description = node.getDescription(); 
		curNode.reference = node.getReference();
		curNode.commentObj = node.commentObj;
	}

	/* 
	   Reads the Module-Identity Syntax
	 */
	static final void readModuleIdentitySyntax (DataInputStream netStream, 
				MibNode curNode, MibModule mibMod) 
	throws IOException {
		
		// No status value is read for this macro; the description comes first, then lastupdated
		// and organization as UTF strings.
		curNode.description = mibMod.readNextDesc();
		curNode.lastupdated = netStream.readUTF(); 
		curNode.organization = netStream.readUTF();
		curNode.contactinfo = mibMod.readNextDesc();
		// read() returns one unsigned byte, so each revision count here is 0 to 255; at end of
		// stream it returns -1 and the Vector constructor throws IllegalArgumentException.
		int revisionCount = netStream.read();
		curNode.revisions = new Vector<String>(revisionCount);
		for (int j = 0; j < revisionCount; j++)
			curNode.revisions.addElement(mibMod.readNextDesc());
		// Revision dates and their descriptions are stored as two separately counted lists, so the
		// two vectors can differ in length.
		int revisionDescriptionCount = netStream.read();
		curNode.revisionDescriptions = new Vector<String>(revisionDescriptionCount);
		for (int j = 0; j < revisionDescriptionCount; j++)
			curNode.revisionDescriptions.addElement(mibMod.readNextDesc()); 
		curNode.commentObj = new CommentClass();
		curNode.commentObj.node = mibMod.readNextDesc();
		curNode.commentObj.objType = mibMod.readNextDesc();
		curNode.commentObj.lastUpd = mibMod.readNextDesc();
		curNode.commentObj.org = mibMod.readNextDesc();
		curNode.commentObj.conInfo = mibMod.readNextDesc();
		curNode.commentObj.description = mibMod.readNextDesc();
		curNode.commentObj.commentStr = mibMod.readNextDesc();

	}
	
	static final void readModuleIdentitySyntax (SyntaxModuleIdentity node, 
			MibNode curNode, MibModule mibMod) {
		
		curNode.description = node.getDescription();
		curNode.lastupdated = node.getLastUpdated(); 
		curNode.organization = node.getOrganization();
		curNode.contactinfo = node.getContactInfo();
		// The parsed form keeps revisions as pairs, so one count fills both vectors in step:
		// getRevision(j) gives the revision in rev[0] and its description in rev[1].
		int revisionCount = node.getRevisionCount();
		curNode.revisions = new Vector<String>(revisionCount);
		curNode.revisionDescriptions = new Vector<String>(revisionCount);
		for (int j = 0; j < revisionCount; j++)  {
			String[] rev = node.getRevision(j);
			curNode.revisions.addElement(rev[0]);
			curNode.revisionDescriptions.addElement(rev[1]);
		}
		curNode.commentObj = node.commentObj;
	}

	/* 
	   Reads the Notification Type Syntax
	 */
	static final void readNotificationTypeSyntax (DataInputStream netStream, 
				MibNode curNode, MibModule mibMod) 
	throws IOException {
		// The node is registered under its label before any field is read, so it stays listed even
		// if a later read throws.
		mibMod.notificationList.put(curNode.label, curNode);
		curNode.node_status = netStream.readInt();
		curNode.status = mibMod.getStatus(curNode.node_status);
		curNode.description = mibMod.readNextDesc();
		curNode.reference = mibMod.readNextDesc();
		int count = netStream.readInt();
		// A zero count returns at once, leaving objects, objectNames and commentObj as they were
		// and reading none of the comment descriptions.
		if (count == 0) return;
		curNode.objects = new Vector<String>(count);
		StringBuffer sb = new StringBuffer();
		String sar;	
		for (int i = 0 ; i < count ; ++i)  {
			sar = netStream.readUTF();
			curNode.objects.addElement(sar);
			// Each name gets a trailing ' ,' and the substring then drops only the last character:
			// names a and b give 'a ,b ,' and then 'a ,b ' with a trailing space.
			sb.append(sar + " ,");
		}
		if (count > 0) {
			curNode.objectNames = sb.toString();
			curNode.objectNames = curNode.objectNames.substring(0, curNode.objectNames.length() - 1);
		} 
		curNode.commentObj = new CommentClass();
		curNode.commentObj.node = mibMod.readNextDesc();
		curNode.commentObj.objType = mibMod.readNextDesc();
		curNode.commentObj.objects = mibMod.readNextDesc();
		curNode.commentObj.status = mibMod.readNextDesc();
		curNode.commentObj.description = mibMod.readNextDesc();
		curNode.commentObj.reference = mibMod.readNextDesc();
		curNode.commentObj.commentStr = mibMod.readNextDesc();
	}


	static final void readNotificationTypeSyntax (SyntaxNotification node, 
			MibNode curNode, MibModule mibMod) {
		// Registers the node first like the stream reader; unlike it, a zero count still shares
		// the parsed commentObj before returning.
		mibMod.notificationList.put(curNode.label, curNode);
		curNode.node_status = node.getStatus();
		curNode.status = mibMod.getStatus(curNode.node_status);
		curNode.description = node.getDescription();
		curNode.reference = node.getReference();
		int count = node.objects.size();
		if (count == 0) {
			curNode.commentObj = node.commentObj;
			return;
		}
		curNode.objects = new Vector<String>(count);
		StringBuffer sb = new StringBuffer();
		String sar;	
		for (int i = 0 ; i < count ; ++i)  {	
			sar = (String)node.objects.elementAt(i);
			curNode.objects.addElement(sar);
			sb.append(sar + " ,");
		}
		if (count > 0) {
			curNode.objectNames = sb.toString();
			curNode.objectNames = curNode.objectNames.substring(0, curNode.objectNames.length() - 1);
		} 
		curNode.commentObj = node.commentObj;
	}
	
	/* 
	   Reads the Agent Capabilities Syntax
	 */
	static final void readAgentCapabilitiesSyntax (DataInputStream netStream, 
				MibNode curNode, MibModule mibMod) 
	throws IOException {
		
		// productrelease sits between status and description and is read as a UTF string.
		curNode.node_status = netStream.readInt(); 
		curNode.status = mibMod.getStatus(curNode.node_status);
		curNode.productrelease = netStream.readUTF(); 
		curNode.description = mibMod.readNextDesc(); 
		curNode.reference = mibMod.readNextDesc();
		int count = netStream.readInt();
		
		// Each supported module reads its own part of the stream through
		// AgentCapabilitiesModule.readElements and is appended to curNode.agentCap, which must
		// already exist; earlier entries are not cleared.
		for (int i = 0 ; i < count ; ++i) {
			AgentCapabilitiesModule acm = new AgentCapabilitiesModule();
			acm.readElements(netStream, curNode, mibMod);
			curNode.agentCap.addElement(acm);
		}			

		/* Now for comments */
		curNode.commentObj = new CommentClass();
		curNode.commentObj.node = mibMod.readNextDesc();
		curNode.commentObj.objType = mibMod.readNextDesc();
		curNode.commentObj.prodRel = mibMod.readNextDesc();
		curNode.commentObj.status = mibMod.readNextDesc();
		curNode.commentObj.description = mibMod.readNextDesc();
		curNode.commentObj.reference = mibMod.readNextDesc();
		curNode.commentObj.commentStr = mibMod.readNextDesc();
	} 

	static final void readAgentCapabilitiesSyntax (SyntaxAgentCapabilities node, 
						MibNode curNode, MibModule mibMod) {
		
		curNode.node_status = node.getStatus(); 
		curNode.status = mibMod.getStatus(curNode.node_status);
		curNode.productrelease = node.getProductRelease(); 
		curNode.description = node.getDescription(); 
		curNode.reference = node.getReference();
		// Elements of getSupportModule() must be ACModule objects; they are converted and appended
		// in list order.
		int count = node.getSupportModule().size();
		for (int i = 0 ; i < count ; ++i) {
			AgentCapabilitiesModule acm = new AgentCapabilitiesModule();
			acm.readElements((ACModule)node.getSupportModule().elementAt(i), curNode, mibMod);
			curNode.agentCap.addElement(acm);
		}			
		curNode.commentObj = node.commentObj;
	} 
	
	/*
	   Reads the Object Group Syntax
	 */
	
	static final void readObjectGroupSyntax(SyntaxObjectGroup node, MibNode curNode, MibModule mibMod) {
		curNode.node_status = node.getStatus(); 
		curNode.status = mibMod.getStatus(curNode.node_status);
		curNode.description = node.getDescription(); 
		curNode.reference = node.getReference();
		int i = 0, tableCount = 0;
		String sar = null;
		// sar stays null for an empty list, so objectNames keeps its previous value; otherwise
		// members x and y are joined into 'x ,y '.
		tableCount = node.objects.size();
		if (tableCount > 0) sar = "";
		for (i = 0 ; i < tableCount ; ++i)
			sar += node.objects.elementAt(i) + " ,";
		if (tableCount > 0)
			curNode.objectNames = sar.substring(0, sar.length() - 1);
		curNode.commentObj = node.commentObj;
	}

	static final void readObjectGroupSyntax(DataInputStream netStream, 
					MibNode curNode, MibModule mibMod) 
	throws IOException {
		curNode.node_status = netStream.readInt(); 
		curNode.status = mibMod.getStatus(curNode.node_status);
		curNode.description = mibMod.readNextDesc(); 
		curNode.reference = mibMod.readNextDesc();
		int i = 0, tableCount = 0;
		String sar = null;
		// The member count is an int on the stream, followed by that many UTF names.
		tableCount = netStream.readInt();
		if (tableCount > 0) sar = "";
		for (i = 0 ; i < tableCount ; ++i)
			sar += netStream.readUTF() + " ,";
		if (tableCount > 0)
			curNode.objectNames = sar.substring(0, sar.length() - 1);
		// Seven comment strings close the group, including one for the OBJECTS clause.
		curNode.commentObj = new CommentClass();
		curNode.commentObj.node = mibMod.readNextDesc();
		curNode.commentObj.objType = mibMod.readNextDesc();
		curNode.commentObj.objects = mibMod.readNextDesc();
		curNode.commentObj.status = mibMod.readNextDesc();
		curNode.commentObj.description = mibMod.readNextDesc();
		curNode.commentObj.reference = mibMod.readNextDesc();
		curNode.commentObj.commentStr = mibMod.readNextDesc();
	}
	
	/*
	  Reads the Notification Group Syntax
	 */
	static final void readNotificationGroupSyntax(DataInputStream netStream, 
						MibNode curNode, MibModule mibMod) 
	throws IOException {
		curNode.node_status = netStream.readInt(); 
		curNode.status = mibMod.getStatus(curNode.node_status);
		curNode.description = mibMod.readNextDesc(); 
		curNode.reference = mibMod.readNextDesc();
		int i = 0, tableCount = 0;
		String sar = null;
		// Same layout as OBJECT-GROUP, but the joined names go to notificationsNames instead of
		// objectNames.
		tableCount = netStream.readInt();
		if (tableCount > 0) sar = "";
		for (i = 0 ; i < tableCount ; ++i)
			sar += netStream.readUTF() + " ,";
		if (tableCount > 0)
			curNode.notificationsNames = sar.substring(0, sar.length() - 1);
		curNode.commentObj = new CommentClass();
		curNode.commentObj.node = mibMod.readNextDesc();
		curNode.commentObj.objType = mibMod.readNextDesc();
		curNode.commentObj.objects = mibMod.readNextDesc();
		curNode.commentObj.status = mibMod.readNextDesc();
		curNode.commentObj.description = mibMod.readNextDesc();
		curNode.commentObj.reference = mibMod.readNextDesc();
		curNode.commentObj.commentStr = mibMod.readNextDesc();
	}
	
	static final void readNotificationGroupSyntax(SyntaxNotificationGroup node, 
				MibNode curNode, MibModule mibMod) {
		curNode.node_status = node.getStatus(); 
		curNode.status = mibMod.getStatus(curNode.node_status);
		curNode.description = node.getDescription(); 
		curNode.reference = node.getReference();
		int i = 0, tableCount = 0;
		String sar = null;
		// An empty notifications list leaves notificationsNames unchanged; two entries n1 and n2
		// become 'n1 ,n2 '.
		tableCount = node.notifications.size();
		if (tableCount > 0) sar = "";
		for (i = 0 ; i < tableCount ; ++i)
			sar += node.notifications.elementAt(i) + " ,";
		if (tableCount > 0)
			curNode.notificationsNames = sar.substring(0, sar.length() - 1);
		curNode.commentObj = node.commentObj;
	}

	/*
	 * Reads the Module Compliance Syntax
	 */
	static final void readModuleComplianceSyntax(DataInputStream netStream, 
					MibNode curNode, MibModule mibMod) 
	throws IOException {
		
		curNode.node_status = netStream.readInt(); 
		curNode.status = mibMod.getStatus(curNode.node_status);
		curNode.description = mibMod.readNextDesc(); 
		curNode.reference = mibMod.readNextDesc();
		// Each MODULE clause is read by mcReadElements and appended in order to
		// curNode.moduleCompliance, which must already exist.
		int complianceCount = netStream.readInt();
		for (int i = 0 ; i < complianceCount ; ++i) 
			curNode.moduleCompliance.addElement(mcReadElements(netStream, curNode, mibMod));
		curNode.commentObj = new CommentClass();
		curNode.commentObj.node = mibMod.readNextDesc();
		curNode.commentObj.objType = mibMod.readNextDesc();
		curNode.commentObj.status = mibMod.readNextDesc();
		curNode.commentObj.description = mibMod.readNextDesc();
		curNode.commentObj.reference = mibMod.readNextDesc();
		curNode.commentObj.commentStr = mibMod.readNextDesc();
	} 
	
	static final void readModuleComplianceSyntax(SyntaxModuleCompliance node, 
					MibNode curNode, MibModule mibMod) {
		curNode.node_status = node.getStatus(); 
		curNode.status = mibMod.getStatus(curNode.node_status);
		curNode.description = node.getDescription(); 
		curNode.reference = node.getReference();
		int complianceCount = node.getModuleList().size();
		for (int i = 0 ; i < complianceCount; ++i) 
			curNode.moduleCompliance.addElement(mcReadElements((MCModule)node.getModuleList().elementAt(i), curNode, mibMod));
		curNode.commentObj = node.commentObj;
	}

	/*
	 * Reads Mandatory Groups ,, Read MODULECOMPLIANCE syntax ..	
	 */
	public final static MibModuleCompliance mcReadElements(DataInputStream netStream, MibNode curNode, MibModule mibMod) 			    
	throws IOException {
		// Reads the module name, then a counted list of mandatory group names joined into one
		// string, then a counted list of refinements, each added to mc by mGrpReadElements.
		MibModuleCompliance mc = new MibModuleCompliance();
		mc.module = netStream.readUTF();
		int mandCount = netStream.readInt();
		int i = 0;
		// With a zero count mandatoryGroups is left untouched; groups g1 and g2 become 'g1 ,g2 '.
		if (mandCount > 0) mc.mandatoryGroups = "";
		for (i = 0 ; i < mandCount ; ++i)
			mc.mandatoryGroups += netStream.readUTF() + " ,";
		if (mandCount > 0) 
			mc.mandatoryGroups = mc.mandatoryGroups.substring(0, mc.mandatoryGroups.length() - 1);
		int groupCount = netStream.readInt();
		for (i = 0 ; i < groupCount ; ++i) 
			mGrpReadElements(netStream, curNode,  mibMod, mc);
		return mc;
	}
	
	public final static MibModuleCompliance mcReadElements (MCModule node, MibNode curNode, 			                                              MibModule mibMod) {
		MibModuleCompliance mc = new MibModuleCompliance();
		// Mirrors the stream reader: getGroups() supplies the mandatory names and getGroupList()
		// the ModuleGroup refinements, both in list order.
		mc.module = node.getName();
		int mandCount = node.getGroups().size();
		int i = 0;
		if (mandCount > 0) mc.mandatoryGroups = "";
		for (i = 0 ; i < mandCount ; ++i)
			mc.mandatoryGroups += (String)node.getGroups().elementAt(i) + " ,";
		if (mandCount > 0)
		       mc.mandatoryGroups = mc.mandatoryGroups.substring(0, mc.mandatoryGroups.length() - 1);
		int groupCount = node.getGroupList().size();
		for (i = 0 ; i < groupCount ; ++i) 
		       mGrpReadElements((ModuleGroup) node.getGroupList().elementAt(i), curNode, mibMod, mc);
		return mc;
	}
	
	/*
	 * Reads MODULEGROUP syntax ...
	 *   MibModuleCompliance object used...
	 */
	public final static void mGrpReadElements(DataInputStream netStream,
						MibNode curNode, MibModule mibMod, MibModuleCompliance mc) throws IOException {
		// isException picks the target lists: false records a GROUP refinement in group and
		// groupDescription, true an OBJECT refinement in object and objectDescription.
		String groupName = netStream.readUTF(); 
		boolean isException = netStream.readBoolean();
		String Description = mibMod.readNextDesc();
		if (!isException) {
			mc.group.addElement(groupName);
			mc.groupDescription.addElement(Description);
		} else  {
			mc.object.addElement(groupName);
			mc.objectDescription.addElement(Description);
		}
		// The access int is always consumed so later reads stay aligned, but it is stored only for
		// OBJECT refinements.
		int access = mibMod.getAccess(netStream.readInt());
		if (isException) 
			mc.objectAccess.addElement(new Integer(access));
		// For OBJECT refinements a null is added when no syntax is present, so object,
		// objectAccess, objectSyntax and objectWriteSyntax gain one entry each per object and stay
		// index-aligned.
		boolean isSyntaxExists = netStream.readBoolean(); 
		if (isSyntaxExists) {
			LeafSyntax LS = LeafSyntax.readType(netStream, curNode, mibMod);
			mc.objectSyntax.addElement(LS);
		} else if (isException)
			  mc.objectSyntax.addElement(null);
		// The write syntax flag and value follow the plain syntax and use the same
		// null-placeholder rule.
		boolean isWriteSyntaxExists = netStream.readBoolean();
		if (isWriteSyntaxExists) {
			LeafSyntax LSWS = LeafSyntax.readType(netStream, curNode, mibMod);
			mc.objectWriteSyntax.addElement(LSWS);
		} else if (isException)
			  mc.objectWriteSyntax.addElement(null);
	} 
	
	public final static void mGrpReadElements(ModuleGroup node,
						MibNode curNode, MibModule mibMod, MibModuleCompliance mc) {
		String groupName = node.getName(); 
		// Routing matches the stream reader; here getMinAccess is looked up only for OBJECT
		// refinements, since no input has to be consumed for GROUP entries.
		boolean isException = node.isException;
		String Description = node.getDescription();
		if (!isException) {
			mc.group.addElement(groupName);
			mc.groupDescription.addElement(Description);
		} else  {
			mc.object.addElement(groupName);
			mc.objectDescription.addElement(Description);
		}
		if (isException) 
			mc.objectAccess.addElement(new Integer(mibMod.getAccess(node.getMinAccess())));
		// A null getSyntax() means no SYNTAX refinement, giving a null placeholder for OBJECT
		// entries as in the stream reader.
		boolean isSyntaxExists = (node.getSyntax() != null); 
		if (isSyntaxExists) {
			LeafSyntax LS = LeafSyntax.readType(node.getSyntax(), curNode, mibMod);
			mc.objectSyntax.addElement(LS);
		} else if (isException)
			  mc.objectSyntax.addElement(null);
		boolean isWriteSyntaxExists = (node.getWriteSyntax() != null);
		if (isWriteSyntaxExists) {
			LeafSyntax LSWS = LeafSyntax.readType(node.getWriteSyntax(), curNode, mibMod);
			mc.objectWriteSyntax.addElement(LSWS);
		} else if (isException)
			  mc.objectWriteSyntax.addElement(null);
	} 
	
}
