/*
 * Keeps the settings of a proxy AGENTCLAUSE in an SnmpProxy. parseCommand fills the command
 * string, agent host, port and timeout from tokenized MIB text. The accessors read and write that
 * same proxy, and getAgentClauseString writes the values back as MIB comment lines. Replacing the
 * proxy with setSnmpProxy redirects every accessor. The request message methods return null, and
 * makeInstances returns an empty Vector.
 */
package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.mibs.AgentMibNode;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.ProxyCommandUtil;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.SnmpProxy;

import java.util.StringTokenizer;
import java.util.Vector;

public class ProxyCommand extends ProxyCommandUtil {

	public SnmpProxy getSnmpProxy(){
		return proxy;
	}

	public void setSnmpProxy(SnmpProxy argProxy){
		proxy = argProxy;
	}

    	/**
    	 * Created eagerly so the accessors work before any setSnmpProxy call.
    	 */
    	SnmpProxy proxy = new SnmpProxy();

	public int getPort() {return proxy.getAgentPortNumber();}
	public void setPort(int port) {proxy.setAgentPortNumber(port); }
 	public String getHost() {return proxy.getAgentHost(); }
	public void setHost(String host) {proxy.setAgentHost(host); }
	public  long getTimeout() { return proxy.getAgentTimeOut();  }
	public  void setTimeout(long timeOut) { this.timeout = timeOut;  proxy.setAgentTimeOut(timeout); }

	public String getRegisteredOid()
	{
		return proxy.getRegisteredOid();
	}

	public void setRegisteredOid(String oid)
	{
		proxy.setRegisteredOid(oid);
	}

	public int[] getSubidList()
	{
		return proxy.getSubidList();
	}

   


        /**
         * Reads the values in the fixed order command, host, port, timeout, so the clause must
         * list them in that order; agentCl is only searched for the key names. Example: after the
         * command line, nextToken(":") consumes "\n AGENT-HOST" and nextToken("\n") returns ":
         * myhost". Its leading colon is blanked and trimmed, leaving myhost.
         */
        public void parseCommand(StringTokenizer st , String agentCl) throws MibException
        {
                // Double quotes become NUL characters, which trim removes only at the ends; an
                // empty remainder makes charAt(0) throw StringIndexOutOfBoundsException.
                StringBuffer agCmdstr = new StringBuffer (st.nextToken("\n").replace('"', '\0').trim());
		if(agCmdstr.charAt(0) == ':') 
			agCmdstr.setCharAt(0, ' ');
		setCommandString(agCmdstr.toString()); 



        	if(agentCl.indexOf("AGENT-HOST") !=-1 ) 
                {
 			st.nextToken(":");
                        StringBuffer bf = new StringBuffer(st.nextToken("\n").replace('"', '\0').trim());
			if(bf.charAt(0) == ':') 
				bf.setCharAt(0, ' ');
			proxy.setAgentHost(bf.toString().trim());
                        
                }
                else  throw new MibException ("Error: AGENT-HOST  required");


   		// Without AGENT-PORT the standard SNMP port 161 is used; a non-numeric value throws
   		// NumberFormatException.
   		if(agentCl.indexOf("AGENT-PORT") !=-1 )
                {
 			st.nextToken(":");
                        StringBuffer bf = new StringBuffer(st.nextToken("\n").replace('"', '\0').trim());
			if(bf.charAt(0) == ':') 
				bf.setCharAt(0, ' ');
			proxy.setAgentPortNumber(Integer.parseInt(bf.toString().trim()));
                }
		else proxy.setAgentPortNumber(161) ;


                // Without AGENT-TIMEOUT the timeout is 5000; setTimeout updates both the timeout
                // field and the proxy.
                if(agentCl.indexOf("AGENT-TIMEOUT") !=-1 )
                {
                        st.nextToken(":");
                        StringBuffer bf = new StringBuffer(st.nextToken("\n").replace('"', '\0').trim());
			if(bf.charAt(0) == ':') 
				bf.setCharAt(0, ' ');
			setTimeout(Long.parseLong(bf.toString().trim())) ;
                }
		else setTimeout(5000L) ;
	
		return;
        }	


	 /**
	  * Each line starts with "--" so the clause sits inside MIB comments, and the quotes around
	  * the body are the ones parseCommand strips.
	  */
	 public String getAgentClauseString()
	{
		  StringBuffer sb = new StringBuffer();
        	 sb.append ("--\tAGENTCLAUSE\n");
        	 sb.append ("--\t\t \"\n");
        	 sb.append ("--\t\t PROXY-COMMAND: "+getCommandString());
		 sb.append ("\n--\t\t AGENT-HOST: "+getHost());
		 sb.append ("\n--\t\t AGENT-PORT: "+getPort());
		 sb.append ("\n--\t\t AGENT-TIMEOUT: "+getTimeout());
		 sb.append ("\"\n--\t END AGENTCLAUSE");
        	 return sb.toString();
	}

	String getReqMesg(byte requestType) throws AgentSnmpException 
	{
     	return null;
  	}

  	String getReqMesg(SnmpVarBind varbind, byte requestType) throws AgentSnmpException 
	{
      	return null;
	}

  	String setReqMesg(Vector varbindList) throws AgentSnmpException 
	{
    	return null;
  	}

  	String setReqMesg(SnmpVarBind varbind,Vector varbindList) throws AgentSnmpException 
	{
    	return null;
  	}
	
  
  	public Vector  makeInstances(AgentMibNode ami) throws MibException
	{
 		return new Vector();
  	}

}
