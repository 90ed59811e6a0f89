package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.beans.Parsers;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.utils.SnmpUtils;

import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
Java Bean Class to handle the Trap Parser Definitions
**/
class TrapParser{

    TrapParserBean ti = null;
    /**
     * The name of the parser.
     **/
    String name="New Trap Parser";

    /**
     * The Enterprise String.
     **/
    String enterprise = "";

    /**
     * The Generic Type of the trap for which the parser is present.
     **/
    int GT = 6;

    /**
     * The Specific Type of the trap for which the parser is present.
     **/
    int ST  = 0;

    /**
     * The Severity of the trap.
     **/
    int severity = 6;

    /**
     * The Color of the trap.
     **/
    String color = "-1";

    /**
     * The SNMP version of the trap ("v1" for traps, "v2" for notifications).
     **/
    String version = "v1";

    /**
     * The snmpTrapOID of a notification ("" for traps), and the sysUpTime it must carry ("": any).
     **/
    String snmpTrapOID = "";
    String systemUpTime = "";
   
    /**
     * The Madatory Trap Definition of the trap.
     **/
    String textDefn = "$*";

    /**
     * The Entity field of the trap.
     **/
    String entityDefn = "$Source";

    /**
     * The Category of the trap.
     **/
    String categoryDefn = "$Community";
    
    /**
     * The domain of the trap.
     **/
    String domainDefn = "";

    /**
     * The network of the trap.
     **/
    String networkDefn = "";

    /**
     * The node of the trap.
     **/
    String nodeDefn = "$Source";

    /**
     * The source of the trap.
     **/
    String sourceDefn = "$Source";

    /**
     * The Help file corresponding to the trap.
     **/
    String helpDefn = "$GenericType-$SpecificType.html";

    /**
     * The custom match definition of the trap for which the parser is present.
     **/
    String customOIDDefn = "";

    /**
     * The Agent Adddress of the trap for which the parser is present.
     **/
    String agentDefn = "";

    /**
     * The getters read only this table and the setters write only to it; parseTrap and setValues
     * use the fields filled by setProperties, so a setter call does not change how traps are
     * parsed.
     */
    Properties trapParserProperties;
    long d,dE;
    long last = new Date().getTime();
    int count = 0;
    long totalTime = 0;
    public TrapParser(){
	trapParserProperties = new Properties();
    }

    /**
     * Method to return the category defn.
     * @return category defn
     **/

    public String getCategory(){
	return (String)trapParserProperties.get("categoryDefn");
    }
    /**
     * Method to return the color.
     * @return color
     **/
    public String getColor(){
	return (String)trapParserProperties.get("color");
    }
    /**
     * Method to return the domain defn.
     * @return domain defn.
     **/
    public String getDomain(){
	return (String)trapParserProperties.get("domainDefn");
    }
    /**
     * Method to return the returns the enterpirse string.
     * @return enterpirse string.
     **/
    public String  getEnterpriseOID(){
	return  (String)trapParserProperties.get("enterprise");

    }
    /**
     * Method to return the failure object.
     * @return failure object.
     **/
    public String getFailureObject (){
	return (String)trapParserProperties.get("entityDefn");
    }
    /**
     * Method to return the SNMP version ("v1" or "v2").
     * @return version
     **/
    public String getVersion(){
	return version;
    }
    /**
     * Method to return the snmpTrapOID of a notification.
     * @return snmpTrapOID
     **/
    public String getSnmpTrapOID(){
	return snmpTrapOID;
    }
    /**
     * Method to return the Generic type.
     * @return generic type
     **/
    public String getGenericType(){
	return (String)trapParserProperties.get("GT");
    }
    /**
     * Method to return the help url.
     * @return help url.
     **/
    public String getHelpURL(){
	return (String)trapParserProperties.get("helpDefn");
    }
    /**
     * Method to return the message of the trap.
     * @return message.
     **/
    public String getMessage(){
	return (String)trapParserProperties.get("textDefn");
    }
    /**
     * Method to return the network defn.
     * @return network defn.
     **/
    public String getNetwork(){
	return (String)trapParserProperties.get("networkDefn");
    }
    /**
     * Method to return the node defn.
     * @return node defn.
     **/
    public String getNode(){
	return (String)trapParserProperties.get("nodeDefn");
    }
    /**
     * Method to return the parser name.
     * @return parser name
     */
    public String getParserName(){
	return (String)trapParserProperties.get("name");
    }
    /**
     * Method to return the severity of the trap.
     * @return severity.
     **/
    public String getSeverity(){
	return (String)trapParserProperties.get("severity");
    }
    /**
     * Method to return the source defn.
     * @return source defn.
     **/
    public String getSource(){
	return (String)trapParserProperties.get("sourceDefn");
    }
    /**
     *Method to return the specific type of the trap.
     * @return specific type.
     **/
    public String getSpecificType(){
		return (String)trapParserProperties.get("ST");
    }
    /**
     * Fills parsedTrap in place and returns the same object. Each field except entity is filled
     * from Parsers.source when its definition is exactly "$Source" and from Parsers.parseTrapDefn
     * otherwise.
     */
    public ParsedTrapEvent parseTrap(MibOperations mib, ParsedTrapEvent parsedTrap, SnmpPDU pdu){
	parsedTrap.severity = severity;
	parsedTrap.text = Parsers.parseTrapDefn(mib,textDefn,pdu);

	// When the entity definition is "$Source", or when TrapParserBean.fileName is empty, the
	// entity is taken from the agent address. It falls back to Parsers.source only when that
	// address is null.
	if( (entityDefn.trim().equals("$Source")) || (TrapParserBean.fileName.equals("") ) ){
	    String host = ((TrapEvent)parsedTrap.getSource()).getAgentAddress();
	    if(host  == null){
		// Parsers.source is written to both host and the entity here.
		host  = parsedTrap.entity = Parsers.source;
	    }
	    else{
		parsedTrap.entity = host;
	    }
	}
	else{
	    // Only this branch uses entityDefn. The result is trimmed so stray spaces in the
	    // definition do not reach the entity field.
	    parsedTrap.entity = (Parsers.parseTrapDefn(mib,entityDefn,pdu)).trim();
	}
	// Unlike the checks below, this one does not trim, so " $Source" is parsed as a definition and
	// not replaced by Parsers.source.
	if (!categoryDefn.equals("$Source"))
	    parsedTrap.category = Parsers.parseTrapDefn(mib,categoryDefn, pdu);
	else
	    parsedTrap.category = Parsers.source;

	if(!domainDefn.trim().equals("$Source"))
	    parsedTrap.domain = Parsers.parseTrapDefn(mib,domainDefn, pdu);
	else
	    parsedTrap.domain = Parsers.source;

	if(!networkDefn.trim().equals("$Source"))
	    parsedTrap.network = (Parsers.parseTrapDefn(mib,networkDefn, pdu)).trim();
	else
	    parsedTrap.network = Parsers.source;

	if(!nodeDefn.trim().equals("$Source"))
	    parsedTrap.node = (Parsers.parseTrapDefn(mib,nodeDefn, pdu)).trim(); //No I18N
	else
	    parsedTrap.node = Parsers.source;

	if(!sourceDefn.trim().equals("$Source"))
	    parsedTrap.source = ((Parsers.parseTrapDefn(mib,sourceDefn, pdu)).toLowerCase()).trim(); //No I18N
	else
	    parsedTrap.source = Parsers.source;

	// The help definition defaults to "$GenericType-$SpecificType.html", which the parser fills
	// from the PDU. For example, generic type 6 and specific type 2 give "6-2.html".
	if(!helpDefn.trim().equals("$Source"))
	    parsedTrap.helpURL = Parsers.parseTrapDefn(mib,helpDefn, pdu);
	else
	    parsedTrap.helpURL = Parsers.source;
	
	
	return parsedTrap;
    }
    /**
     * Method to set the category defn.
     * @param category category defn.
     **/

    public void setCategory(String category){
	// A null argument throws NullPointerException here. Blank input and the text "null", in any
	// case, are ignored, so an earlier value is kept. Every setter below follows the same rule.
	String temp = category.trim();
	if ((temp.equals(""))|| temp.equalsIgnoreCase("null") ) //No I18N
	    return;
	trapParserProperties.put("categoryDefn",temp); //No I18N
    }
    /**
     * Method to set the color.
     * @param color
     **/
    public void setColor(String color){
	String temp = color.trim();
	if ((temp.equals(""))|| temp.equalsIgnoreCase("null") )//No I18N
	    return;
	trapParserProperties.put("color",temp); //No I18N
    }
    /**
     * Method to set the SNMP version ("v1" or "v2").
     * @param version
     **/
    public void setVersion(String version){
	String temp = version.trim();
	if ((temp.equals(""))|| temp.equalsIgnoreCase("null") ) //No I18N
	    return;
	this.version = temp;
	trapParserProperties.put("version",temp); //No I18N
    }
    /**
     * Method to set the snmpTrapOID of a notification.
     * @param oid
     **/
    public void setSnmpTrapOID(String oid){
	String temp = oid.trim();
	if ((temp.equals(""))|| temp.equalsIgnoreCase("null") ) //No I18N
	    return;
	this.snmpTrapOID = temp;
	trapParserProperties.put("SnmpTrapOID",temp); //No I18N
    }
    /**
     * Method to set the domain defn.
     * @param domain domain defn.
     **/
    public void setDomain(String domain){
	String temp = domain.trim();
	if ((temp.equals(""))|| temp.equalsIgnoreCase("null") )  //No I18N
	    return;
	trapParserProperties.put("domainDefn",temp); //No I18N
    }
    /**
     * Method to set the returns the enterpirse string.
     * @param enterprise enterpirse string.
     **/
    public void setEnterpriseOID(String enterprise){
	String temp = enterprise.trim();
	if ((temp.equals(""))|| temp.equalsIgnoreCase("null") ) //No I18N
	    return;
	trapParserProperties.put("enterprise",temp); //No I18N
    }
    /**
     * Method to set the failure object.
     * @param entity failure object.
     **/
    public void setFailureObject (String entity){
	String temp = entity.trim();
	if ((temp.equals(""))|| temp.equalsIgnoreCase("null")) //No I18N
	    return;
	trapParserProperties.put("entityDefn",temp); //No I18N
    }
    /**
     * Method to set the Generic type.
     * @param gt generic type
     **/
    public void setGenericType(String gt){
	String temp = gt.trim();
	if ((temp.equals(""))|| temp.equalsIgnoreCase("null") ) //No I18N
	    return;
	trapParserProperties.put("GT",temp); //No I18N
    }
    /**
     * Method to set the help url.
     * @param helpurl help url.
     **/
    public void setHelpURL(String helpurl){
	String temp = helpurl.trim();
	if ((temp.equals(""))|| temp.equalsIgnoreCase("null") ) //No I18N
	    return;
	trapParserProperties.put("helpDefn",temp); //No I18N
    }
    /**
     * Method to set the message .
     * @param message message.
     **/
    public void setMessage(String message){
	String temp = message.trim();
	if ((temp.equals(""))|| temp.equalsIgnoreCase("null") ) //No I18N
	    return;
	trapParserProperties.put("textDefn",temp); //No I18N
    }
    /**
     * Method to set the network defn.
     * @param network network defn.
     **/
    public void setNetwork(String network){
	String temp = network.trim();
	if ((temp.equals(""))|| temp.equalsIgnoreCase("null") ) //No I18N
	    return;
	trapParserProperties.put("networkDefn",temp); //No I18N
    }
    /**
     * Method to set the node defn.
     * @param node node defn.
     **/
    public void setNode(String node){
	String temp = node.trim();
	if ((temp.equals(""))|| temp.equalsIgnoreCase("null")) //No I18N
	    return;
	trapParserProperties.put("nodeDefn",temp);
    }
    /**
     * Method to set the parser name.
     * @param parserName  parser name
     */
    public void setParserName(String parserName){
	String temp = parserName.trim();
	if ((temp.equals(""))|| temp.equalsIgnoreCase("null") ) //No I18N
	    return;
	trapParserProperties.put("name",temp);
    }

    /**
     * Copies known keys from p into the fields used by parseTrap and setValues, and ignores
     * unknown keys. Every "name" value is also appended to mibNames.
     */
    public void setProperties(Properties p , Vector mibNames){
	Enumeration propertyNames = p.propertyNames();
	while(propertyNames.hasMoreElements()){
	    try{
		String str = (String)propertyNames.nextElement();
		String val = (String)p.get(str);
		if(str.equals("name")){ //No I18N
		    this.name = val;
		    mibNames.addElement(val);
		}
		else if(str.equals("enterprise")){ //No I18N
		    this.enterprise = val;
		}
		else if(str.equals("version")){ //No I18N
		    this.version = val;
		}
		else if(str.equals("SnmpTrapOID")){ //No I18N
		    this.snmpTrapOID = val;
		}
		else if(str.equals("SystemUpTime")){ //No I18N
		    this.systemUpTime = val;
		}
		else if(str.equals("GT")){ //No I18N
		    try{
			// An unparsable generic type becomes -1. This value equals no standard generic type,
			// so the parser will not match a real generic trap.
			this.GT = Integer.parseInt(val);
		    }
		    catch(NumberFormatException e){
			this.GT = -1;
		    }
		}
		else if(str.equals("ST")){ //No I18N
		    try{
			// An unparsable specific type falls back to 0, the same as the field default.
			this.ST = Integer.parseInt(val);
		    }
		    catch(NumberFormatException e){
			this.ST = 0;
		    }
		}
		else if(str.equals("severity")){ //No I18N
		    try{
			// An unparsable severity falls back to 6, the same as the field default.
			this.severity = Integer.parseInt(val);
		    }
		    catch(NumberFormatException e){
			this.severity = 6;
		    }
		}

                else if(str.equals("textDefn")){ //No I18N
                    this.textDefn = val;
                }
                else if(str.equals("entityDefn")){ //No I18N
                    this.entityDefn = val;
                }
                else if(str.equals("categoryDefn")){ //No I18N
                    this.categoryDefn = val;
                }
                else if(str.equals("domainDefn")){ //No I18N
                    this.domainDefn = val;
                }
                else if(str.equals("networkDefn")){ //No I18N
                    this.networkDefn = val;
                }
                else if(str.equals("nodeDefn")){ //No I18N
                    this.nodeDefn = val;
                }
                else if(str.equals("sourceDefn")){ //No I18N
                    this.sourceDefn = val;
                }
                else if(str.equals("helpDefn")){ //No I18N
                    this.helpDefn = val;
                }
                else if(str.equals("customMatchDefn")){ //No I18N
                    // Note that the keys are "customMatchDefn" and "agentAddressDefn", while the
                    // fields are named customOIDDefn and agentDefn.
                    this.customOIDDefn = val;
                }
                else if(str.equals("agentAddressDefn")){ //No I18N
                    this.agentDefn = val;
                }
                else if(str.equals("color")){ //No I18N
                    this.color = val;
                }
	    }
	    catch(NumberFormatException e){
		// This catch is reached only if a NumberFormatException escapes the inner catches, and in
		// that case the loop goes on with the next key.
		System.out.println(SnmpUtils.getString("Invalid value for trap parser definition:")+" "+e);
	    }
	}
    }


    /**
     *Method to set the severity of the trap.
     * @param severity severity.
     **/
    public void setSeverity(String severity){
	String temp = severity.trim();
	if ((temp.equals(""))|| temp.equalsIgnoreCase("null") ) //No I18N
	    return;
	trapParserProperties.put("severity",temp); //No I18N
    }
    /**
     * Method to set the source defn .
     * @param source source defn .
     **/
    public void setSource(String source){
	String temp = source.trim();
	if ((temp.equals(""))|| temp.equalsIgnoreCase("null") ) //No I18N
	    return;
	trapParserProperties.put("sourceDefn",temp); //No I18N
    }
    /**
     *Method to set the specific type of the trap.
     * @param specificType specific type.
     **/
    public void setSpecificType(String specificType){
	String temp = specificType.trim();
	if ((temp.equals(""))|| temp.equalsIgnoreCase("null") ) //No I18N
	    return;
	trapParserProperties.put("ST",temp); //No I18N
    }

    /**
     * Registers this parser in ti.trapParsers, replacing any parser with the same GT, ST,
     * enterprise, custom match and agent address, so that one parser exists per key. ti must be
     * set before this is called.
     */
    public void setValues(){

	//Remove all the previously created trap parsers which have the same enterprise, GT, ST, custom match and agent address values
	if(ti.trapParsers.size() != 0){
	    // Removing an element while indexing forward shifts the next element into slot i, so that
	    // element is skipped. Two matching parsers that sit next to each other would both not be
	    // removed.
	    for(int i=0;i<ti.trapParsers.size();i++){
		TrapParser tp = (TrapParser)ti.trapParsers.elementAt(i);
		if( (tp.GT == this.GT) && (tp.ST == this.ST ) && (tp.enterprise.equals(this.enterprise)) && (tp.customOIDDefn.equals(this.customOIDDefn)) && (tp.agentDefn.equals(this.agentDefn)) ){
		    ti.trapParsers.removeElement(tp);
		}
	    }
	}
	
	
	// The new parser goes at the end of the vector, after the older parsers kept above.
	ti.trapParsers.addElement(this);
    }

    public String toString(){
	// Returns null until setParserName has been called with a non-blank value. The name field
	// itself is not used here.
	return getParserName();
    }
}
