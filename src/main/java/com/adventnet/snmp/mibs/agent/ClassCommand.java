package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.mibs.AgentMibNode;
import com.adventnet.snmp.mibs.ClassCommandUtil;
import com.adventnet.snmp.mibs.InstanceType;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.SnmpAgentData;
import com.adventnet.utils.agent.utils;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <code>ClassCommand</code> command is specific to java agents.
 * The class command allows a user to specify a java class that implements the
 * SnmpAgentData interface. The class command is used in the AGENT-CLAUSE.
 *
 */

public class ClassCommand extends ClassCommandUtil{

	/** The parameter string required by the Data class */
	String parameters = null;
	
	public String getParameters()
	{
		return parameters;
	}

	public void setParameters(String p)
	{
		parameters = p;
	}

	/** The INSTANTIATE text as read, kept when it is not a known value */
	private String instantiateText = null;

	/** The data class */
	Class class_ = null; 

	/** The object of the data class */
	SnmpAgentData agentObject = null;

	/** sets an agent object for this command*/
	public void setAgentObject ( SnmpAgentData sd )
	{
		agentObject = sd;
	}
		
	/** Instantiates the data class if it is to be instantiated at start*/
	 public void initialize() throws MibException
	{
		switch(instantiate)
		{
			case 0	: // each-time
			case 1	: break; // first-time
			case 2: // at-start
				// Without a loaded class, at-start leaves agentObject unset unless setAgentObject
				// supplies one.
				if(class_ != null)
				{
					agentObject = getAgentObject();
				}
				break;
			default			: utils.debugPrintLow("instantiate can only be EACH_TIME(0), FIRST_TIME(1) or AT_START(2)\n");
		}
		
	}

	/** returns the object, which may be from the existing or a newly instantiated*/
	SnmpAgentData getObject()
	{
		SnmpAgentData object = null;
		
		// Mode 0 builds a new object on every call. Mode 1 builds one on first use and reuses it.
		// Mode 2 only returns the object made by initialize or setAgentObject. Any other mode
		// gives null.
		if(instantiate == 0)
		{
			return getAgentObject();
		}
		else if(instantiate == 1)
		{
			if(agentObject == null)
			{
				agentObject = getAgentObject();
				return agentObject;
			}
			else
			{
				return agentObject;
			}
		}
		else if( instantiate == 2 )
		{
			if(agentObject != null)
			{
				return agentObject;
			}
			else
			{
				utils.debugPrintMedium("Class was not instantiated at-start\n");
			}
		}
		return object;
	}

	/** returns a newly instantiated object*/
	private SnmpAgentData getAgentObject()
	{
		// This stays null when class_ is null or instantiation fails, and callers then skip the
		// data class.
		SnmpAgentData object = null;
		try
		{	
			if(class_ != null)
			{	 
				object = (SnmpAgentData)class_.newInstance();
			}
		}
		catch(Exception e)
		{
			utils.debugPrintMedium("Error while instantiating Class\n");
		}
		// init receives the node and the PARAMETERS text. A failing init is only logged, and the
		// object is still returned.
		if(object instanceof InitSnmpAgentData)
		{
			try
			{
				((InitSnmpAgentData)object).init(node,this.parameters);

			}
			catch(Exception e)
			{
				utils.debugPrintMedium(" Exception occured during init of "+name+" exc : "+e);

			}
		}
		return object;
	}
	
	
	/** 
 	 * Parses the agent clause
   	 * @param tokenizer the tokenizer
         * @param line line of the agentclause
   	 * @throws MibException throws exception if parsing is incorrect
	 */
	public void parseCommand(StringTokenizer tokenizer, String line) throws MibException
	{
		
		// The tokenizer is expected to be positioned just after the CLASS-COMMAND keyword. The
		// rest of that line is the command string. A leading ':' left by the delimiter switch is
		// blanked out.
		StringBuffer value=new StringBuffer(tokenizer.nextToken("\n").replace('"','\0').trim());
		if(value.charAt(0)==':')
			value.setCharAt(0,' ');
		command_string = value.toString().trim();
		// The keywords are only checked for presence anywhere in the line. Their values are read
		// in fixed order: CLASS-NAME, INSTANTIATE, then optional PARAMETERS.
		if(line.indexOf("CLASS-NAME") == -1)
		{
			throw new MibException("CLASS-NAME required\n");
		}
		else
		{
			tokenizer.nextToken(":");
			value = new StringBuffer(tokenizer.nextToken("\n").replace('"','\0').trim());
			if(value.charAt(0)==':')
				value.setCharAt(0,' ');
			name = value.toString().trim();
			try
			{
				class_ = Class.forName(name);
			}
			catch(ClassNotFoundException e)
			{
				/* Only in Run-Time the class should be found
				Not while parsing an agent command, just a mibfile... */ 
				if ( isRunTime() == true )
				{
					throw new MibException("Class"+value.toString().trim()+" Not Found\n");
				}
			}
		}
		

		if(line.indexOf("INSTANTIATE") == -1)
		{
			throw new MibException("Error: keyword INSTANTIATE required\n");
		}
		else
		{
			tokenizer.nextToken(":");
			value = new StringBuffer(tokenizer.nextToken("\n").replace('"','\0').trim());
			if(value.charAt(0)==':')
				value.setCharAt(0,' ');
			StringBuffer buf = new StringBuffer(value.toString().trim());
			if(buf.toString().equals("each-time"))
			{
				instantiate = 0;
			}
			else if(buf.toString().equals("first-time"))
			{
				instantiate = 1;
			}
			else if(buf.toString().equals("at-start"))
			{
				instantiate = 2;
			}
			else 
			{
				// An unrecognized INSTANTIATE value is stored as -1. initialize logs it, and
				// getObject returns null.
				instantiate = -1;
				instantiateText = buf.toString();
			}
		}
		if(line.indexOf("PARAMETERS") != -1)
		{
			tokenizer.nextToken(":");
			value = new StringBuffer(tokenizer.nextToken("\n").replace('"','\0').trim());
			if(value.charAt(0)==':')
				value.setCharAt(0,' ');
			StringBuffer buff = new StringBuffer(value.toString().trim());
			parameters = buff.toString();
		}
	}
	
	/** 
	 * returns the String representation of the command
	 * @return returns the AGENTCLAUSE as String
	 */
	public String getAgentClauseString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append("--\tAGENTCLAUSE\n");
		buff.append("--\t\t \"\n");
		buff.append("--\t\t CLASS-COMMAND: "+getCommandString());
		buff.append("\n--\t\t CLASS-NAME: "+getName());
		String[] instantiateStr = {"each-time","first-time","at-start"};
		// The array order matches the 0, 1 and 2 codes set in parseCommand.
		buff.append("\n--\t\t INSTANTIATE: "+((instantiate >= 0 && instantiate < instantiateStr.length) ? instantiateStr[instantiate] : instantiateText));
		if(getParameters() != null)
		{
			buff.append("\n--\t\t PARAMETERS: "+getParameters());
		}
		buff.append("\"\n--\t END AGENTCLAUSE");
		return buff.toString();
	}

	
	/** 
	 * Obtains the data class object; no message is returned
         * @param requestType the PDU command of the request
	 * @return always null
	 */
	String getReqMesg(byte requestType) 
		throws AgentSnmpException
	{
		// This is called only for its side effect: it creates or caches the object according to
		// the instantiate mode.
		getObject();
		return null;
	}

	/** 
	 * Get the data from the data class for a particular SubId
         * @param varbind the variable binding for the object
         * @param requestType the PDU command of the request
	 * @return the message string of the data class
	 */
	String getReqMesg(SnmpVarBind varbind,byte requestType) 
		throws AgentSnmpException
	 {
		SnmpAgentData object = null;
		object = getObject();
		if(object != null)
			return object.getReqMesg((int[])varbind.getObjectID().toValue());
		else
			return null;
	}

	/** 
	 * Obtains the data class object; no message is returned
         * @param varbinds Vector containing the variable bindings 
	 * @return always null
	 */
	String setReqMesg(Vector varbinds) 
		throws AgentSnmpException
	{
		getObject();
		return null;
	}

	/**Notifies the data class through the setReqMesg() for a particular SubId
         * @param varbind the variable binding for the object
         * @param varbinds Vector containing the variable bindings 
	 * @return the message string of the data class
	 */
	String setReqMesg(SnmpVarBind varbind,Vector varbinds) 
		throws AgentSnmpException
	{
		SnmpAgentData object = null;
		object = getObject();
		if(object != null)
			return object.setReqMesg((int[])varbind.getObjectID().toValue(),varbinds);
		else
			return null;
	}

	/** 
	 * Makes a single instance (sub-id 0) for this node, holding the node's DEFVAL
	 * if it has one, and sets it as the node's instances
         * @param node the node whose instances are to be added
	 * @return Vector of the instances made
	 */
	public Vector makeInstances(AgentMibNode node) throws MibException
	{
		MibNode mibnode = node.getMibNode();
		Vector vect = new Vector();

		String value = null;
		int temp[]= new int[1];
		temp[0]=0;
		if(mibnode.getDefval()!=null)
		{
			value= new String(mibnode.getDefval());
		}
		vect.addElement(new InstanceType(temp,value));
		node.instances=vect;

        	return vect;
	}

	/**
	 * The name of the class.
	 */
	public String getClassName()
	{
		return name;
	}
}
