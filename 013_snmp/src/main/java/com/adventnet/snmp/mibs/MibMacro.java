/*
 * Copies the parsed details of OBJECT IDENTIFIER and OBJECT-TYPE definitions onto MibNode objects,
 * taking them either straight from parser syntax objects or from a binary stream. Each
 * readElements overload picks the handler for the macro kind and leaves other kinds untouched. The
 * stream readers must consume values in exactly the order SyntaxObjectType.writeSyntaxRelated
 * writes them. Fixed values come from the DataInputStream and text fields come through
 * mod.readNextDesc, so one missed or extra read shifts every later field.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.CommentClass;
import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.SyntaxOID;
import com.adventnet.snmp.mibs.mibparser.SyntaxObjectType;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

class MibMacro implements Serializable, MIBConstants {

    MibMacro() {
    }

    static void readElements(SyntaxOID syntax, int type, MibNode node, MibModule mod) {

	// The macro kind is taken from the parsed syntax itself
	switch (syntax.getType()) {
	    
	case OBJECT_IDENTIFIER :
	    readOBIDComments(syntax, node, mod);
	    break;
	case OBJECT_TYPE :
	    // The cast holds for SyntaxObjectType, whose getType always returns OBJECT_TYPE (32).
	    readObjectTypeSyntax((SyntaxObjectType)syntax, node, mod);
	}
    }
    static void readElements(DataInputStream dis, int type, MibNode node, MibModule mod) throws IOException {
	// Here the caller's type code chooses the reader; any other code reads nothing, so the stream
	// position is left where it was.
	switch ( type ) {
	case OBJECT_IDENTIFIER :
	    readOBIDComments(dis,node,mod);
	    break;
	case OBJECT_TYPE :
	    readObjectTypeSyntax(dis,node,mod);
	    break;
	}
    }

    static void readOBIDComments(SyntaxOID syntaxclass, MibNode node, MibModule mod) {
	
	//	NODE-INFO
	node.commentObj = new CommentClass();
	// Only node and commentStr are copied into a fresh CommentClass, and every other comment field
	// keeps its CommentClass default, unlike the OBJECT-TYPE path, which shares the parser's
	// comment object itself.
	node.commentObj.node = syntaxclass.commentObj.node;
	
	node.commentObj.commentStr = syntaxclass.commentObj.commentStr;
    }

    static void readOBIDComments(DataInputStream dis, MibNode node, MibModule mod) throws IOException {

	//	NODE-INFO
	node.commentObj = new CommentClass();
	// Two text entries are consumed in this order: node text, then the trailing comment string.
	node.commentObj.node = mod.readNextDesc();
	node.commentObj.commentStr = mod.readNextDesc();
    }
    
    
    static void readObjectTypeSyntax(SyntaxObjectType syntaxclass, MibNode node, MibModule mod) {
	
	//STATUS
	node.node_status = syntaxclass.getStatus();

	mod.debugPrint("Reading OBJECT_TYPE");

	// node_status keeps the raw code from the parser while status holds MibModule.getStatus's
	// mapping of it; access is handled the same way below.
	node.status = MibModule.getStatus(node.node_status);        
	mod.debugPrint("Node status "+node.getStatus());
	
	//ACCESS
	node.node_access = syntaxclass.getAccess();
	node.access = MibModule.getAccess(node.node_access);
	    
	mod.debugPrint("Node access "+node.getNodeAccessStr());
	//DESCRIPTION
	node.description = syntaxclass.getDescription();
	mod.debugPrint("Description "+node.description);
	
	//REFERENCE
	node.reference = syntaxclass.getReference();
	mod.debugPrint("Reference "+node.reference);
	
	//DEFVAL
	node.defval = syntaxclass.getDefVal();
	mod.debugPrint("Defval "+node.defval);
	
	//SEQUENCE
	boolean isSequence = (syntaxclass.getSequence() != null);
	mod.debugPrint("sequence ? "+isSequence);
	
	int i=0, j=0;
	// A non-null sequence name marks a table node, whose row items are looked up in mod.seqList by
	// that name, so that SEQUENCE must already be registered there; index and syntax are then not
	// read.
	if (isSequence) { // If it is a Sequence
	    node.tableSequence = syntaxclass.getSequence();
	    node.tableItems = ((Sequence)mod.seqList.get(node.tableSequence)).getElements();
	}

	else {
	    
	    // INDEX
	    boolean isIndexed = syntaxclass.getIndices().size() > 0;
	    mod.debugPrint("Is it indexed ? "+isIndexed);
	    if ( isIndexed ) {
		
		// It's a cell, so index its parent
		if ( node.parent != null ) {
		    // rowName copies the parent's tableSequence, so the parent must have been read first;
		    // with no parent, rowName keeps whatever value it already had.
		    node.rowName = node.parent.tableSequence;
		}
		
		node.isImplied = syntaxclass.isImplied();
		node.impliedNode = syntaxclass.getImpliedNode();
		
		i = syntaxclass.getIndices().size();
		// An existing indexNames vector is appended to rather than replaced, so reading the same
		// node twice lists each index name twice.
		if (node.indexNames == null) {
		    node.indexNames = new Vector<>();
		}
		for (j=0; j < i; j++) {
		    node.indexNames.addElement(syntaxclass.getIndices().elementAt(j));
		}
	    }
	    else  //NULL for only textual conventions
		node.syntax = LeafSyntax.readType(syntaxclass.getSyntax(),node,mod);
	}
	// NODE-INFO
	node.commentObj = syntaxclass.commentObj;
	
	return;
    }

    /**
     * Reads the same fields as the parser overload, but from the stream layout: ints for status
     * and access, UTF strings for the implied-node slot and defval, and booleans for the sequence
     * and index flags.
     */
    static void readObjectTypeSyntax(DataInputStream dis, MibNode node, MibModule mod) throws IOException {
	
	//STATUS
	node.node_status = dis.readInt();

	mod.debugPrint("Reading OBJECT_TYPE");

	node.status = MibModule.getStatus(node.node_status);        
	mod.debugPrint("Node status "+node.getStatus());
	
	//ACCESS
	node.node_access = dis.readInt();
	node.access = MibModule.getAccess(node.node_access);
	
	mod.debugPrint("Node access "+node.getNodeAccessStr());
	//DESCRIPTION
	node.description = mod.readNextDesc();
	mod.debugPrint("Description "+node.description);
	
	//REFERENCE
	node.reference = mod.readNextDesc();
	mod.debugPrint("Reference "+node.reference);
	
	//IMPLNODE
	dis.readUTF(); // No implied node yet
	
	//DEFVAL
	node.defval = dis.readUTF();
	mod.debugPrint("Defval "+node.defval);
	
	//SEQUENCE
	boolean isSequence = dis.readBoolean();
	mod.debugPrint("sequence ? "+isSequence);
	int i=0, j=0;
	if (isSequence) { // If it is a Sequence
	    node.tableSequence = dis.readUTF();
	    node.tableItems = ((Sequence)mod.seqList.get(node.tableSequence)).getElements();
	}
	else {
	    // INDEX
	    boolean isIndexed = dis.readBoolean();
	    mod.debugPrint("Is it indexed ? "+isIndexed);
	    if ( isIndexed ) {
		
		// It's a cell, so index its parent
		if ( node.parent != null ) {
		    node.rowName = node.parent.tableSequence;
		}
		
		dis.readBoolean(); // Placeholder flag, always written as false
		node.isImplied = dis.readBoolean();
		// The implied node name is read only when the implied flag is true.
		if (node.isImplied) {
		    node.impliedNode = dis.readUTF();
		}
		// The index count is a 4-byte int followed by that many UTF names, which are appended as
		// in the parser path.
		i = dis.readInt();
		if (node.indexNames == null) {
		    node.indexNames = new Vector<>();
		}
		for (j=0; j < i; j++) {
		    node.indexNames.addElement(dis.readUTF());
		}
	    }
	    else  //NULL for only textual conventions
		node.syntax = LeafSyntax.readType(dis,node,mod);
	}
	// NODE-INFO
	node.commentObj = new CommentClass();
	// The ten text entries below match, one for one, the ten comment writes at the end of
	// writeSyntaxRelated; the fourth is the empty range slot, which is read and dropped.
	node.commentObj.node = mod.readNextDesc();
	node.commentObj.objType = mod.readNextDesc();
	node.commentObj.syntax = mod.readNextDesc();
	mod.readNextDesc(); // No range yet
	node.commentObj.access = mod.readNextDesc();
	node.commentObj.status = mod.readNextDesc();
	node.commentObj.description = mod.readNextDesc();
	node.commentObj.reference = mod.readNextDesc();
	node.commentObj.defval = mod.readNextDesc();
	node.commentObj.commentStr = mod.readNextDesc();

    }
}
