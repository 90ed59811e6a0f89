package com.adventnet.aclparser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Vector;

public class ACLParserWrapper
{

 ACLParser parser = null;
public ACLParserWrapper( String aclfile ) throws FileNotFoundException, ParseException 
{
	 parser = new ACLParser(new FileInputStream(aclfile));
	 // identification parses the whole file: the policy block and the trap section.
	 parser.identification();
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
