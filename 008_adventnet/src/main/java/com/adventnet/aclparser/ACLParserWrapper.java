package com.adventnet.aclparser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Vector;

public class ACLParserWrapper
{

 ACLParser parser = null;
public ACLParserWrapper( String aclfile ) throws FileNotFoundException, ParseException 
{
	 // The constructor already runs identification, which also parses the policy block.
	 parser = new ACLParser(new FileInputStream(aclfile));
	 parser.identification();
	 // This then expects a second policy block after the first one.
	 parser.specification();
}
public Vector getReadPolicyList()
{
	return parser.getReadCommunities();
}
public Vector getWritePolicyList()
{
	return parser.getWriteCommunities();
}
}
