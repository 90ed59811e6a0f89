package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.BaseSyntax;
import com.adventnet.snmp.mibs.mibparser.CommentClass;
import com.adventnet.snmp.mibs.mibparser.SyntaxTextualConvention;
import com.adventnet.utils.SnmpUtils;

import java.io.DataInputStream;
import java.io.IOException;

public class MibTC extends LeafSyntax implements java.io.Serializable, Cloneable{
	/**
	 * Starts out pointing at this TC itself, so getSyntax returns the TC until readElements or
	 * updateSyntax replaces it.
	 */
	LeafSyntax syntax=this;
	String displayHint,status;
	String description,reference;
	CommentClass commentObj = null;

	MibTC(){
		}
/**
  * clones this MibTC
  * @return Object returns a clone of this MibTC
  * @throws CloneNotSupportedException if cloning is not supported
*/
public Object clone() throws CloneNotSupportedException
{
	return super.clone();
}

/**
  * Returns DisplayHint for this TC
  * @return DisplayHint for this TC
  */
public String getDisplayHint(){
	return displayHint;
}

/**
  * Returns the name of this TC
  * @return the name of this TC
  */
public String getName(){
return name;
}
	/**
	  * Returns reference details of this TC
	  * @return this TC's reference
	  */
public String getReference(){
	return reference;
}
	/**
     *returns the status of this TC
	 * @return a string representing the status of this TC
	 */
public String getStatus(){
	return status;
}
/**
  * Returns a leaf syntax for this object
  * @return a leaf syntax
  */
public LeafSyntax getSyntax(){
return syntax;
}
	/**
     *Method to get TC Description of this TC
	 *@return TC Description of this TC
	 */
public String getTCDescription() {
	// Strips one pair of surrounding double quotes and keeps the result, so later calls return the
	// stripped text. For example "\"Octet count\"" becomes "Octet count".
	if(description!=null && description.startsWith("\"") && description.endsWith("\"")) description = description.substring(1,description.length()-1);
	return description;
}
/**
 *This method reads the elements of the MibTC from the given SyntaxTextualConvention
 *@param txtualCon the SyntaxTextualConvention that has to be parsed for the details of the MibTC
 *@param mibModule the MibModule to which this MibTC belongs
 */
void readElements(SyntaxTextualConvention txtualCon,MibModule mibModule) {
	this.name=txtualCon.getName();
	this.displayHint=txtualCon.displayHint;
	if(this.displayHint!=null && !(this.displayHint.equals(""))){
		// Any non-empty display hint sets isVersion2Mib; this class only ever sets it to true and
		// never clears it.
		mibModule.isVersion2Mib=true;
		}
	this.status=MibModule.getStatus(txtualCon.status);
	this.reference=txtualCon.reference;
	BaseSyntax baseSyntax=null;
	// The parent syntax takes precedence; the TC's own syntax is used only when there is no
	// parent.
	baseSyntax=txtualCon.getParentSyntax();
	if(baseSyntax==null) baseSyntax=txtualCon.getSyntax();
	new LeafSyntax();
	syntax=LeafSyntax.readType(baseSyntax,this,mibModule);
	this.description=txtualCon.description;
	if(this.description!=null && !(this.description.equals(""))){
		mibModule.isVersion2Mib=true;
		}
	this.commentObj=txtualCon.commentObj;
	}

/**
 *This method reads the details of the MibTC from the given stream
 *@param fis the DataInputStream from which the details of the MibTC are read
 *@param randomAccessFile a second DataInputStream, not read by this method
 *@param mibModule MibModule to which this MibTC belongs
 *@throws IOException if reading from the stream fails
 */
void readElements(DataInputStream fis,DataInputStream randomAccessFile,MibModule mibModule)
throws IOException {
	// The reads must follow the order the stream was written in. Name, hint and status come from
	// fis, reference from the module, syntax from fis, then description and six comment fields
	// from the module.
	commentObj=new CommentClass();
	this.name=fis.readUTF();
	this.displayHint=fis.readUTF();
	if(this.displayHint!=null && !(this.displayHint.equals(""))){
		mibModule.isVersion2Mib=true;
		}
	this.status=MibModule.getStatus((int)fis.readInt());
	this.reference=mibModule.readNextDesc();
	this.syntax=LeafSyntax.readType(fis,this,mibModule);
	this.description=mibModule.readNextDesc();
	if(this.description!=null && !(this.description.equals(""))){
		mibModule.isVersion2Mib=true;
		}
	commentObj.node=mibModule.readNextDesc();
	commentObj.status=mibModule.readNextDesc();
	commentObj.description=mibModule.readNextDesc();
	commentObj.reference=mibModule.readNextDesc();
    commentObj.syntax=mibModule.readNextDesc();
	commentObj.dispHint=mibModule.readNextDesc();
}
	/**
	  * Returns a string representation of a MibTC(name)
	  * @return name of TC 
	 */

public String toString() {
	return name;
	}
/**
  *This method updates the SyntaxObject of the MIBObject that uses this MIBTextualConvention.
  *@param syntaxObject the LeafSyntax of the MibObject that uses this textual convention.
  */
void updateSyntax(LeafSyntax syntaxObject){
	// With no syntax yet, the caller's object is adopted as it is, and its type and range are
	// copied onto this TC.
	if(this.syntax==null)
	{
		this.syntax=syntaxObject;
		((LeafSyntax)this.syntax).type=this.syntax.getType();
		this.type=((LeafSyntax)this.syntax).type;
		this.range=this.syntax.range;
		return;
	}
	// The TC's own range wins. It is placed on a clone of the caller's syntax, so the caller's
	// object keeps its own range.
	if(this.syntax.range!=null)
	{
		LeafSyntax newSyntaxObject=null;
		try{
		newSyntaxObject=(LeafSyntax)syntaxObject.clone();
		this.type=newSyntaxObject.getType();
		}catch(CloneNotSupportedException e){
			if (MibOperations.errMsg){
				System.err.println(SnmpUtils.getString("Error cloning in updateSyntax of MibTC :")+this.getName());
			}
		}
		newSyntaxObject.range=this.syntax.range;
		this.syntax=newSyntaxObject;
	}else{
		this.syntax=syntaxObject;
		this.type=this.syntax.getType();
	}
	// In every branch the TC's range ends up mirroring its syntax's range.
	this.range=this.syntax.range;
}
}
