/*
 * Holds one trap parser definition and applies it to incoming SNMP traps. Its typed fields (name,
 * enterprise, GT, ST, severity and the Defn templates) drive parseTrap, which fills a
 * ParsedTrapEvent by running each template through Parsers.parseTrapDefn or by copying
 * Parsers.source. setProperties loads those fields from a Properties table. The string setters and
 * getters only read and write the separate trapParserProperties table, so the two stay apart
 * unless a caller passes that table to setProperties. setValues registers the parser in the list
 * held by ti, which must be assigned first.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.beans.Parsers;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpPDU;

import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

class TrapParser
{
    /**
     * Defaults apply until setProperties overrides them: GT and ST start at 6 and 0 and severity
     * at 6, and 6 is also the fallback when a severity value fails to parse.
     */
    String name = "New Trap Parser";
    String enterprise = "";
    int GT = 6;
    int ST = 0 ;
    int severity = 6;
    String textDefn = "$*";
    /**
     * A template equal to $Source makes parseTrap copy Parsers.source for that field without
     * calling parseTrapDefn; textDefn has no such shortcut and is always parsed.
     */
    String entityDefn = "$Source";
    String categoryDefn = "$Community";
    String domainDefn = "";
    String networkDefn = "";
    String nodeDefn = "$Source";
    String sourceDefn = "$Source";
    String helpDefn = "$GenericType-$SpecificType.html";
    
    /**
     * Never assigned in this class, yet setValues dereferences it, so the owner must set it before
     * that call.
     */
    TrapParserBean ti;


    /**
     * Backs the string setters and getters only; parseTrap reads the typed fields, not this table.
     */
    Properties trapParserProperties = null;
    long d, dE;
	
    public TrapParser()
    {
        trapParserProperties = new Properties();    
    }

    long last = (new Date()).getTime();
    int count = 0;
    long totalTime =0;

    /**
     * Fills the given event in place and returns the same object. Severity is copied as is and
     * text is always parsed. Each other field is either parsed from its template or, when the
     * template is $Source, taken from the shared Parsers.source value. Only entity, network, node
     * and source are trimmed after parsing, and source is also lower-cased, so a template yielding
     * ' Host1 ' gives 'host1'.
     */
    public ParsedTrapEvent parseTrap(MibOperations mibOper, ParsedTrapEvent parsedTrapEvent, SnmpPDU trap)
    {
        parsedTrapEvent.severity = severity;

        parsedTrapEvent.text = Parsers.parseTrapDefn(mibOper, textDefn, trap);

        if (!entityDefn.trim().equals("$Source"))
            parsedTrapEvent.entity = (Parsers.parseTrapDefn(mibOper, entityDefn, trap)).trim();
        else
            parsedTrapEvent.entity= Parsers.source;

        // Unlike the other checks, the category template is compared without trimming, so '
        // $Source ' with spaces goes to parseTrapDefn instead of being copied.
        if (!categoryDefn.equals("$Source"))
            parsedTrapEvent.category= Parsers.parseTrapDefn(mibOper, categoryDefn, trap);
        else
            parsedTrapEvent.category = Parsers.source;

        if (!domainDefn.trim().equals("$Source"))
            parsedTrapEvent.domain = Parsers.parseTrapDefn(mibOper, domainDefn, trap);
        else
            parsedTrapEvent.domain = Parsers.source;

        if (!networkDefn.trim().equals("$Source"))
            parsedTrapEvent.network = (Parsers.parseTrapDefn(mibOper, networkDefn,
                                                             trap)).trim();
        else
            parsedTrapEvent.network = Parsers.source;

        if (!nodeDefn.trim().equals("$Source"))
            parsedTrapEvent.node = (Parsers.parseTrapDefn(mibOper, nodeDefn, trap)).trim();
        else
            parsedTrapEvent.node = Parsers.source;

        // Lower-casing happens before trimming, and neither is applied when the value comes
        // straight from Parsers.source.
        if (!sourceDefn.trim().equals("$Source"))
            parsedTrapEvent.source = (Parsers.parseTrapDefn(mibOper, sourceDefn,
                                                            trap)).toLowerCase().trim();
        else
            parsedTrapEvent.source = Parsers.source;

        if (!helpDefn.trim().equals("$Source"))
            parsedTrapEvent.helpURL = Parsers.parseTrapDefn(mibOper, helpDefn, trap);
        else
	      parsedTrapEvent.helpURL = Parsers.source;
        return parsedTrapEvent;
    }

    /**
     * Drops stored parsers whose GT, ST and enterprise all equal this one's, then appends this
     * parser to the end of ti.trapParsers. enterprise is compared with equals, so OIDs that differ
     * only in spacing or case count as different keys.
     */
    public void setValues()
    {
	if(ti.trapParsers.size() != 0)
	{
	    for(int i = 0;i<ti.trapParsers.size() ;i++)
	    {
		TrapParser tparser = (TrapParser)ti.trapParsers.elementAt(i);
		if(tparser.GT==this.GT && tparser.ST==this.ST && tparser.enterprise.equals(this.enterprise))
		    ti.trapParsers.removeElement(tparser);
	    }

	}
	ti.trapParsers.addElement(this);
    }
	
	
    /**
     * Copies recognised keys from prop into the typed fields and ignores any other key; a name
     * entry is also appended to parserV. Values are read with get rather than getProperty, so a
     * key that propertyNames lists only from the defaults table yields null.
     */
    public void setProperties(Properties prop, Vector parserV)
    {
        Enumeration e = prop.propertyNames();
        while (e.hasMoreElements()) 
        {
            try{
                String name = (String)e.nextElement();
                String value = (String)prop.get(name);
                if (name.equals("name"))
                {
                    this.name = value;
                    parserV.addElement(value);
                }
                else if (name.equals("enterprise"))
		{
                    this.enterprise = value;
                }		
                else if (name.equals("GT"))
		{
                    try
                    {
                        // A value that does not parse as an int, null included, sets GT to -1000:
                        // GT=abc gives -1000, whereas ST=abc gives 0.
                        this.GT = Integer.parseInt(value);
                    }
                    catch(NumberFormatException ne)
                    {
                        this.GT=- 1000;
                    }
                } 					
                else if (name.equals("ST"))
                { 
                    try
                    {
                        this.ST = Integer.parseInt(value);
                    }
                    catch(NumberFormatException ne)
                    {
                        // A bad ST falls back to 0, which is also its default.
                        this.ST=0;
                    }
                }
                else if (name.equals("severity"))
                {         
                    try
                    {
                        this.severity = Integer.parseInt(value);
                    }
                    catch(NumberFormatException ne)
                    {
                        // A bad severity restores the default of 6.
                        this.severity = 6;
                    }
                }
                else if (name.equals("textDefn"))
                {
                    this.textDefn = value;
                }					
                else if (name.equals("entityDefn"))
                {
                    this.entityDefn = value;
                }				
                else if (name.equals("categoryDefn"))
                {
                    this.categoryDefn = value;
                }				
                else if (name.equals("domainDefn"))
                {
                    this.domainDefn = value;
                }				
                else if (name.equals("networkDefn"))
                {
                    this.networkDefn = value;
                }				
                else if (name.equals("nodeDefn"))
                {
                    this.nodeDefn = value;
                }				
                else if (name.equals("sourceDefn"))
                {
                    this.sourceDefn = value;
                }				
                else if (name.equals("helpDefn"))
                {
                    this.helpDefn = value;
                }				
            }catch(NumberFormatException ne)
            {
                System.out.println("Invalid value for trap parser definition:" +ne);
            }
        }
    }

    /**
     * Each setter trims its argument and stores it only when it is neither empty nor the word null
     * in any case. A value such as '  ' or 'NULL' therefore leaves any earlier value in place, so
     * a setter cannot clear a key. A null argument fails at trim with a NullPointerException.
     */
    public void setParserName(String pName)
    {
        pName = pName.trim();
        if(!pName.equals("") && !pName.equalsIgnoreCase("null"))
        {
            trapParserProperties.put("name", pName);
        }
    }

    /**
     * Each getter returns the stored string unchanged, with no number check for GT, ST or
     * severity, and returns null for a key that was never set.
     */
    public String getParserName()
    {
        return (String)trapParserProperties.get("name");
    }

    public void setGenericType(String gType)
    {        
        gType = gType.trim();
        if(!gType.equals("") && !gType.equalsIgnoreCase("null"))
        {
            trapParserProperties.put("GT", gType);
        }
    }

    public String getGenericType()
    {
        return (String)trapParserProperties.get("GT");
    }

    public void setSpecificType(String sType)
    {
        sType = sType.trim();
        if(!sType.equals("") && !sType.equalsIgnoreCase("null"))
        {
            trapParserProperties.put("ST", sType);
        }
    }

    public String getSpecificType()
    {
        return (String)trapParserProperties.get("ST");
    }

    public void setEnterpriseOID(String enterpriseOID)
    {
        enterpriseOID = enterpriseOID.trim();
        if(!enterpriseOID.equals("") && !enterpriseOID.equalsIgnoreCase("null"))
        {
            trapParserProperties.put("enterprise", enterpriseOID);
        }
    }

    public String getEnterpriseOID()
    {
        return (String)trapParserProperties.get("enterprise");
    }

    public void setSeverity(String sev)
    {
        sev = sev.trim();
        if(!sev.equals("") && !sev.equalsIgnoreCase("null"))
        {
            trapParserProperties.put("severity", sev);            
        }
    }

    public String getSeverity()
    {
        return (String)trapParserProperties.get("severity");
    }

    /**
     * Stores under entityDefn, the key that setProperties maps to the entity template.
     */
    public void setFailureObject(String entityDefn)
    {
        entityDefn = entityDefn.trim();
        if(!entityDefn.equals("") && !entityDefn.equalsIgnoreCase("null"))
        {
            trapParserProperties.put("entityDefn", entityDefn);
        }
    }

    public String getFailureObject()
    {
        return (String)trapParserProperties.get("entityDefn");
    }

    public void setCategory(String catDef)
    {        
        catDef = catDef.trim();
        if(!catDef.equals("") && !catDef.equalsIgnoreCase("null"))
        {
            trapParserProperties.put("categoryDefn", catDef);
        }
    }

    public String getCategory()
    {
        return (String)trapParserProperties.get("categoryDefn");
    }

    public void setDomain(String dDef)
    {        
        dDef = dDef.trim();
        if(!dDef.equals("") && !dDef.equalsIgnoreCase("null"))
        {
            trapParserProperties.put("domainDefn", dDef);
        }
    }

    public String getDomain()
    {
        return (String)trapParserProperties.get("domainDefn");
    }

    public void setNetwork(String networkdef)
    {        
        networkdef = networkdef.trim();
        if(!networkdef.equals("") && !networkdef.equalsIgnoreCase("null"))
        {
            trapParserProperties.put("networkDefn", networkdef);
        }
    }

    public String getNetwork()
    {
        return (String)trapParserProperties.get("networkDefn");
    }

    public void setNode(String nodedef)
    {        
        nodedef = nodedef.trim();
        if(!nodedef.equals("") && !nodedef.equalsIgnoreCase("null"))
        {
            trapParserProperties.put("nodeDefn", nodedef);
        }
    }

    public String getNode()
    {
        return (String)trapParserProperties.get("nodeDefn");
    }

    public void setSource(String sourcedef)
    {        
        sourcedef = sourcedef.trim();
        if(!sourcedef.equals("") && !sourcedef.equalsIgnoreCase("null"))
        {
            trapParserProperties.put("sourceDefn", sourcedef);
        }
    }

    public String getSource()
    {
        return (String)trapParserProperties.get("sourceDefn");
    }

    public void setHelpURL(String helpURL)
    {        
        helpURL = helpURL.trim();
        if(!helpURL.equals("") && !helpURL.equalsIgnoreCase("null"))
        {
            trapParserProperties.put("helpDefn", helpURL);
        }
    }

    public String getHelpURL()
    {
        return (String)trapParserProperties.get("helpDefn");
    }

    /**
     * Stores under textDefn, the template that parseTrap always parses for the event text.
     */
    public void setMessage(String message)
    {
        message = message.trim();
        if(!message.equals("") && !message.equalsIgnoreCase("null"))
        {
	    trapParserProperties.put("textDefn", message);
        }
    }

    public String getMessage()
    {
        return (String)trapParserProperties.get("textDefn");
    }
    /**
     * Reads the name from trapParserProperties, not from the name field, so it returns null until
     * setParserName stores a value, even though the field starts as New Trap Parser.
     */
    public String toString()
    {
        return getParserName();
    }

}
