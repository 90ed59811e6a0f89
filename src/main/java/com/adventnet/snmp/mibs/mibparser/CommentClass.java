package com.adventnet.snmp.mibs.mibparser;

import java.io.Serializable;

/**
 * Holds the raw comment text for each clause of a definition. Every field starts as an empty
 * string, so writeUTF never receives a null from an unset field.
 */
public class  CommentClass implements Serializable{
    
    public String objType = NullString; // for OBJECT-TYPE & NOTIFICATION-TYPE
    public String syntax = NullString; // for OBJECT-TYPE & NOTIFICATION-TYPE
    public String access = NullString; // for OBJECT-TYPE & NOTIFICATION-TYPE
    public String status = NullString; // for OBJECT-TYPE & NOTIFICATION-TYPE
    public String description = NullString; // for OBJECT-TYPE & NOTIFICATION-TYPE
    public String node = NullString; // for OBJECT-TYPE & OBJECT IDENTIFIER
    public String index = NullString; // for OBJECT-TYPE & NOTIFICATION-TYPE
    public String defval = NullString; // for OBJECT-TYPE & NOTIFICATION-TYPE
    public String reference = NullString; // for OBJECT-TYPE & NOTIFICATION-TYPE
    public String commentStr = NullString;
    public String units = NullString; // for OBJECT-TYPE
    public String dispHint = NullString; // for TEXTUAL-CONVENTION
    public String objects = NullString; // for OBJECT-GROUP, NOTIFICATION-TYPE & NOTIFICATION-GROUP
    public String lastUpd = NullString; // for MODULE-IDENTITY
    public String org = NullString; // for MODULE-IDENTITY
    public String conInfo = NullString; // for MODULE-IDENTITY
    public String prodRel = NullString; // for AGENT-CAPABILITIES
    
    private static final String NullString = "";
}
