/*
 * Holds one TRAP-TYPE definition. It is filled once by either readElements overload: from a parsed
 * SyntaxTrapType, or from a data stream whose strings are partly pulled through the owning
 * module's readNextDesc. The getters then serve the stored fields, and toTagString renders them
 * back as TRAP-TYPE text. The owning module, kept by readElements, lets getEnterprise turn the
 * enterprise name into an OID on first use and cache it.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.CommentClass;
import com.adventnet.snmp.mibs.mibparser.SyntaxTrapType;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.utils.SnmpUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class MibTrap implements java.io.Serializable{

	String moduleName=null;
	MibModule module=null;
	String name;
	int value;
	SnmpOID enterprise;
	String  enterpriseString;
	Vector variables;
	String description;
	String reference;
	CommentClass commentObj=null;

	MibTrap(){
	}
/**
  * Returns the description field relating to this trap
  * @return a String representing an trap description field
 */
public String getDescription( ){
	return description;
}
public SnmpOID getEnterprise(){
	if(enterprise!=null) return enterprise;
	// module is set only inside readElements, so this lookup needs one of them to have run first;
	// if no node matches, enterprise stays null and the lookup repeats on the next call.
	MibNode hostMib=this.module.getMibNodeByName(enterpriseString);
	if(hostMib!=null)
		enterprise=new SnmpOID(hostMib.getNumberedOIDString());
	return this.enterprise;
}

public String getEnterpriseString(){
	return this.enterpriseString;
}
public String getModuleName( ){
		return moduleName;
	}
public String getName(){
	return name;
}

public String getReference(){
	return reference;
}

public byte getTrapType(){
	// Needs enterpriseString to be set; an enterprise of "snmp" (spaces trimmed) gives 0, and any
	// other name gives 1.
	if(getEnterpriseString().trim().equals("snmp")) return 0;
	else return 1;
}

public int getValue(){
	return value;
}

public Vector getVariables(){
	return variables;
}


void readElements(SyntaxTrapType trapType,MibModule mibModule){
	commentObj=new CommentClass();
	this.module=mibModule;
	this.moduleName=mibModule.getName();
	this.name = trapType.getName();
	this.description=trapType.getDescription();
	this.reference=trapType.getReference();
	this.enterpriseString=trapType.getEnterprise().getName();
	this.variables=trapType.getVariables();
	this.value=trapType.getNumber();
	// Only these five comment fields are copied, and trapType.commentObj must be non-null.
	this.commentObj.node = trapType.commentObj.node;
	this.commentObj.objType = trapType.commentObj.objType;
	this.commentObj.description = trapType.commentObj.description;
	this.commentObj.reference = trapType.commentObj.reference;
	this.commentObj.commentStr = trapType.commentObj.commentStr;
   }

/**
 * The reads must follow the writer's order exactly: name, description, reference, enterprise, a
 * variable count and that many names, the trap value, then five comment strings.
 */
void readElements(DataInputStream fis,MibModule mibModule) throws IOException{
	commentObj=new CommentClass();
	this.module=mibModule;
	this.moduleName=mibModule.getName();
	this.name=fis.readUTF();
	if (MibOperations.errMsg)
		System.err.println(SnmpUtils.getString("Read in trap name :")+name);

	this.description=mibModule.readNextDesc();
	this.reference=mibModule.readNextDesc();

	if (MibOperations.errMsg) {
		System.err.println(SnmpUtils.getString("Read in trap description :")+description);
		System.err.println(SnmpUtils.getString("Read in trap reference :")+reference);
	}

	this.enterpriseString=fis.readUTF();

	if (MibOperations.errMsg)
		System.err.println(SnmpUtils.getString("Read in trap enterprise :")+enterpriseString);

	int number_variables=fis.readInt();
   	// An existing vector is kept, so a second call appends to the earlier names instead of
   	// replacing them.
   	if(variables==null)
		variables=new Vector();
   	for(int i=0;i<number_variables;i++){
		if (MibOperations.errMsg)
			System.err.println(SnmpUtils.getString("Will read")+" "+number_variables+" "+SnmpUtils.getString("object variables"));
		variables.addElement(fis.readUTF());
	}

	this.value=fis.readInt();

	commentObj.node = mibModule.readNextDesc();
	commentObj.objType = mibModule.readNextDesc();
	commentObj.description = mibModule.readNextDesc();
	commentObj.reference = mibModule.readNextDesc();
	commentObj.commentStr = mibModule.readNextDesc();
}

public String toString(){
		return name;
	   }

public String toTagString(){
   StringBuffer modString=new StringBuffer();

   modString.append(new StringBuffer(String.valueOf(name)).append(" ").append(SnmpUtils.getString("TRAP-TYPE")).toString());
   // The resolved OID wins over the plain name, but it exists only after getEnterprise has cached
   // it; until then the enterprise name is printed.
   if (enterprise!= null)
	   modString.append(new StringBuffer("\n\t").append(SnmpUtils.getString("ENTERPRISE")).append("\t").append(enterprise).toString());
   else if(enterpriseString!=null)
	   modString.append(new StringBuffer("\n\t").append(SnmpUtils.getString("ENTERPRISE")).append("\t").append(enterpriseString).toString());

   if (variables!= null) {
	   // Each variable is followed by a space, so ifIndex and ifDescr render as "{ ifIndex ifDescr
	   // }".
	   modString.append(new StringBuffer("\n\t").append(SnmpUtils.getString("VARIABLES")).append("\t").append("{ ").toString());
	   Enumeration vars=variables.elements();
	   while (vars.hasMoreElements())
		   modString.append(new StringBuffer(String.valueOf(vars.nextElement())).append(" ").toString());
	   modString.append("}");
   }

   if (description!= null)
	   modString.append(new StringBuffer("\n\t").append(SnmpUtils.getString("DESCRIPTION") ).append("\t").append(description).toString());
   if (reference!= null)
	   modString.append(new StringBuffer("\n\t").append(SnmpUtils.getString("REFERENCE") ).append("\t").append(reference).toString());
   // The value line is always written, with 0 when no value was read; description and reference
   // lines appear only when non-null.
   modString.append(new StringBuffer("\n\t::=\t").append(value).toString());
   return modString.toString();
}
}
