package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.mibs.AgentMibNode;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.ReadWriteCommandUtil;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.utils.agent.RunCmd;
import com.adventnet.utils.agent.utils;

import java.util.StringTokenizer;
import java.util.Vector;

public class ReadWriteCommand extends  ReadWriteCommandUtil
{

	/**
	 * @serial Get or Set: 1 means read command, 2 means write command
	 */
	int commandType=1;

	 
    public int getCommandType() { return commandType; }
    /**
     * Set this before parseCommand. Parsing reads timeout and default value only for 1 and 2; any
     * other value keeps just the command string.
     */
    public void setCommandType(int c)
    {
	commandType=c;
    }
    
    /**
     * default value for command specified with READ-COMMAND
     * @serial
     */
    String defaultValue=null;

    public void setDefaultValue(String dval) { defaultValue=dval; }
    public String getDefaultValue() { return defaultValue; }

    /**
     * Replaces each "$value" with defaultValue, or removes it when defaultValue is null: "echo
     * $value" with "5" gives "echo 5".
     */
    public String getReadCommandString()
    {
	if (command_string == null)
	    return null;
	String result=new String(command_string);

	String ident=new String("$value");	
	int from=0;
	while (result.indexOf(ident, from) != -1)
	{
	    int pos=result.indexOf(ident, from);
	    String prefix=result.substring(0, pos);
	    String suffix=result.substring(pos + ident.length());
	    
	    if (defaultValue == null) // substitute an empty string
		result=prefix + suffix;
	    else result=prefix + defaultValue+ suffix;
	    // Searching resumes after the inserted text, so a value that itself holds "$value" is not
	    // replaced again. For "a $value b" with "x", the result is "a x b" and from is 3.
	    from=result.length() - suffix.length();
	}
	return result;
    }
    /**
     * The first element of vbinds must be an SnmpVar. It is read only when the command contains
     * "$value".
     */
    public String getWriteCommandString(Vector vbinds)
    {
       if (command_string == null)
	    return null;

	String result=new String(command_string);

	String ident=new String("$value");
	int from=0;
	while (result.indexOf(ident, from) != -1)
	{
	    int pos=result.indexOf(ident, from);
	    String prefix=result.substring(0, pos);
	    String suffix=result.substring(pos + ident.length());
	    result=prefix + ((SnmpVar)vbinds.elementAt(0)).toString()+ suffix;
	    from=result.length() - suffix.length();
	}
	vbinds=null;
	return result;
    }

    /**
     * the string to be written while calling the daemon/command
     */
    private String paramString = null;
    /**
     * set the string to be written to the daemon
     */
    public void setParamString(String Str) 
    {
    	if(Str != null)
    		paramString = new String(Str);
    }    
	 
    /**
     * parses the command string and, depending on the option, its timeout and default value
     * @param st StringTokenizer object initialised with characters to parse
     * @param option specifies option string before COMMAND i.e. "READ-COMMAND" or "WRITE-COMMAND"
     * @exception MibException 
     */
    public void parseCommand(StringTokenizer st, String option) throws MibException
    {
	// a leading colon is replaced by a blank
	StringBuffer cmd=new StringBuffer(st.nextToken("\n").replace('"',
														 (char)0).trim());
	if (cmd.charAt(0) == ':')
	    cmd.setCharAt(0, ' ');
	command_string=cmd.toString();
	if (commandType == 1)
	{
	    if (option.indexOf("READ-COMMAND-TIMEOUT") != -1)
	    {
		st.nextToken(":");
		// nextToken(":") stops before the colon, so this token starts with it; every colon in the
		// token becomes a blank. A non-numeric timeout throws NumberFormatException.
		timeout=Integer.parseInt(st.nextToken("\n").replace('"',
														(char)0).replace(':', ' ').trim());
	    }

	}
	else if (commandType == 2)
	{
	    if(option.indexOf("WRITE-COMMAND-TIMEOUT") != -1)
	    {
		st.nextToken(":");
		timeout=Integer.parseInt(st.nextToken("\n").replace('"',
														(char)0).replace(':', ' ').trim());
	    }
	    // Both keys are optional for a write command, but when both appear the timeout must come
	    // before DEFAULT-VALUE in st.
	    if (option.indexOf("DEFAULT-VALUE") != -1)
	    {
		st.nextToken(":");
		// Each colon becomes a NUL char. trim() removes those only at the ends, so a colon inside
		// the value stays as NUL.
		defaultValue=st.nextToken("\n").replace('"',(char)0).replace(':', (char)0).trim();
	    }
	}
    }


    /**
     * Keys are written in the order parseCommand reads them. DEFAULT-VALUE is written only when it
     * is set.
     */
    public String getAgentClauseString()
    {
	StringBuffer res=new StringBuffer();
	res.append("--\tAGENTCLAUSE\n");
	res.append("--\t\t \"\n");
	if (commandType == 1)
	{
	    res.append("--\t\tREAD-COMMAND: "+getCommandString());
	    res.append("\n--\t\tREAD-COMMAND-TIMEOUT: " + getTimeout());
	}
	else if (commandType == 2)
	{
	    res.append("--\t\tWRITE-COMMAND: " +getCommandString());
	    res.append("\n--\t\tWRITE-COMMAND-TIMEOUT: " + getTimeout());
	    if (defaultValue != null)
		res.append("\n--\t\tDEFAULT-VALUE: " + defaultValue);
	}
	res.append("\"\n--\t END AGENTCLAUSE");
	return res.toString();
    }

    /**
     * whenever a get request is made to this node
     * it will be executed and return its output
     * @exception AgentSnmpException for execption when executing the command
     */
    String getReqMesg(byte requestType) throws AgentSnmpException
    {
	String cmd=command_string;
	// A read on a write command runs it with "$value" replaced by defaultValue, which setReqMesg
	// sets to the last value written.
	if (commandType == 2)
	    cmd=getReadCommandString();
	return getProcOutput(cmd);
    }
    String getReqMesg(SnmpVarBind vb, byte requestType) throws AgentSnmpException
    {
	String cmd=command_string;
	if (commandType == 2)
	    cmd=getReadCommandString();
	return getProcOutput(cmd);
    }

    /**
     * Do a set request on this AgentMibNode. This executes the
     * command appended with the values specified as in SNMP message
     * to this ealier specified WRITE-COMMAND
     * @param vbinds is a vector of SnmpVar values which can be converted to their string assciated by toString() method
     */
    String setReqMesg(Vector vbinds) throws AgentSnmpException
    {
	// The trimmed first value is kept as defaultValue, so later reads of this node substitute it.
	if (vbinds != null)
	{
	    if (vbinds.elementAt(0) != null)
		defaultValue=vbinds.elementAt(0).toString().trim();
	}
	return getProcOutput(getWriteCommandString(vbinds));
    }

    String setReqMesg(SnmpVarBind vb, Vector vbinds) throws AgentSnmpException
    {
	return getProcOutput(getWriteCommandString(vbinds));
    }

   /** runs the command with the varbinds in command string substituted with specified values
     * @param runcmd String object containing command string
     @exception AgentSnmpException exception when executing command
     */
    String getProcOutput(String runcmd) throws AgentSnmpException
    {
		// A blank command runs nothing and yields null.
		if (runcmd.trim().length() <= 0)
			return null;
		
		RunCmd runCmd=new RunCmd(runcmd);
		runCmd.start();
		long start=System.currentTimeMillis();
		/* timeout value of '0' means we want the command to be run in Daemon 
		mode. Hence just wait for say 100 ms and check if the Daemon started successfully.
		*/ 
		if (timeout  <= 0)
		{
			try {Thread.sleep(100);}
			catch(Exception ex) {}
			if (runCmd.isAlive())
			{
			  return new String("daemon started\n");
			}
			else
			{
			  throw new AgentSnmpException("Somehow the daemon stopped\n"); 		     
			}
		} 
		// Here timeout is in milliseconds and is polled every 10 ms, so 5000 allows about 500
		// polls.
		while (System.currentTimeMillis() <= start + timeout)
		{
			try {Thread.sleep(10);}
			catch(Exception ex) {}
			if (runCmd.isAlive())
				continue;
			// Any exit value of zero or more counts as success and returns the trimmed stdout. A
			// negative one throws GENERR with stderr.
			if (runCmd.exitValue >=0)
			{
	    		String str;
				str=runCmd.stdout.toString();
				return str.trim();
			}
			else
			{
				throw new AgentSnmpException("Program exited with exitvalue: "+ runCmd.exitValue+"\n" + "Errmsg: " + runCmd.stderr.toString()+"\n", SnmpAPI.SNMP_ERR_GENERR);		     
			}
		}		
		// A command still running after the timeout is stopped. One that ends between the last
		// poll and this check yields null.
		if (runCmd.isAlive())
		{
			utils.debugPrintLow("Timeout exceeded, Stopping the execution\n");
			runCmd.stopCommand();
			throw new AgentSnmpException("Timeout exceeded, execution stopped\n");
		}
		return null;
    }

    /**
     * Returns an empty vector; this command creates no instances
     * @see InstanceType
     */
    public Vector makeInstances(AgentMibNode child) throws MibException
	{
	    return new Vector();
	}
    
}
