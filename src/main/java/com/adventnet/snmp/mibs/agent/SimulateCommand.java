/*
 * Produces simulated values for MIB nodes that have no real data source. A get request returns the
 * node's first stored instance value if it has one; otherwise it builds a value from the node's
 * syntax: counters climb through a shared static counter, gauges are clamped random numbers,
 * integers come from the clock and the declared range, and strings, OIDs and IP addresses get
 * fixed text. A set request only echoes the value it receives. parseCommand must run before
 * integers are generated for this command's own node, since it sets `type`.
 */
package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.mibs.AgentMibNode;
import com.adventnet.snmp.mibs.InstanceType;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.SimulateCommandUtil;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.utils.agent.utils;

import java.util.Date;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

public class SimulateCommand extends SimulateCommandUtil
{
    int CONSTANT=2;
    public String type;  //Type can be "constant" or "continuous".
    
    /**
     * Static, so every counter node in the process advances the same running value.
     */
    private static int cnto=1;
    private static int intrr=1;
    private Date dd=new Date();
    private java.util.Random rr=new java.util.Random();

    private Object lastValue=null;

    /**
     * Both get variants ignore their arguments and simulate for the node this command is attached
     * to.
     */
    String getReqMesg(byte requestType) throws AgentSnmpException
    {
	return getReqMesgString(node);
    }
    
    String getReqMesg(SnmpVarBind vb, byte requestType) throws AgentSnmpException
    {
	return getReqMesgString(node);
    }

    // MibNode is a child node of the node to get the varbind
    public static void setVarbindForNode(MibNode child, SnmpVarBind vb, MibOperations oper)
    {
	// Nodes whose parent has no index list are left untouched. Each index name adds fixed sample
	// sub-identifiers chosen by that index's syntax, with an extra leading component when the
	// table has more than one index; other syntaxes add nothing. For example, a single INTEGER
	// index gives the child's numbered OID followed by ".1".
	if((child.getParent()!=null) && (child.getParent().getIndexNames()!=null))
	{
	   StringBuffer opid = new StringBuffer(); 
	   MibNode parent = child.getParent(); 
	   int index_count = parent.getIndexNames().size();
	   for(int varnum =0; varnum<index_count; varnum++)
	   {
	       MibNode n = oper.getMibNode((String)parent.getIndexNames().elementAt(varnum));
       	       if(n != null && n.getSyntax() != null)
               {
		    switch(n.getSyntax().getType())
		    {
		       case SnmpAPI.INTEGER:
   					opid.append(".1");                    
					break;
		       case SnmpAPI.STRING: // OCTET STRING
		       		if(index_count>1)
		        	    opid.append(".3.97.98.99");
				else opid.append(".97.98.99");
		       		break;
		       case SnmpAPI.OBJID: // OBJECT IDENTIFIER
		       		if(index_count>1)
		        	    opid.append(".3.1.3.6");
				else opid.append(".1.3.6");
		      			 break;
		       case SnmpAPI.IPADDRESS:
		      			 if(index_count>1)
		        	    	opid.append(".1.127.0.0.1");
				else opid.append(".127.0.0.1");
		      			 break;
		       case SnmpAPI.COUNTER:
		       case SnmpAPI.GAUGE:
		       		opid.append(".999");break;         
		    } 
	      } 
            } 
	    SnmpOID snmpoid = new SnmpOID(child.getNumberedOIDString()+opid);
	    vb.setObjectID(snmpoid);
	 }
    }    

    private String getReqMesgString(AgentMibNode anode)
    {
	int min=1;
	int max=100;
	MibNode node = anode.getMibNode();
	InstanceType ii = anode.getFirstInstance();
	// A stored instance value takes priority over any generated one.
	if(ii!=null && ((String)ii.getValue())!=null)
		return (String)ii.getValue();

	if (node.getSyntax() == null)
	    return null;		
	int type=node.getSyntax().getType();
	int gg=0;
	if (type ==  SnmpAPI.COUNTER)
	    gg=count(min, max);
	else if (type ==  SnmpAPI.GAUGE)
	    gg=gauge(min, max);
	else if (type ==  SnmpAPI.INTEGER)
	    gg=integer(anode);
	else if (type ==  SnmpAPI.STRING) // OCTET STRING
	    {
                return node.getLabel();
	    }
	else if (type ==  SnmpAPI.IPADDRESS)
	    {
		return new String("127.0.0.1");
	    }
	else if (type == SnmpAPI.OBJID) // OBJECT IDENTIFIER
	    {
		return node.getOIDString();
	    }
	// Syntaxes not handled above fall through with gg still 0 and return "0".
	return new String (String.valueOf(gg));
    }

    String setReqMesg(Vector vbinds) throws AgentSnmpException
    {
	utils.debugPrintLow("SimulateSetRequestData: "+vbinds.elementAt(0));
	// The value is echoed back, not stored, so a later get still simulates a fresh value.
	return new String(vbinds.elementAt(0).toString());
    }

    String setReqMesg(SnmpVarBind vb, Vector vbinds) throws AgentSnmpException
    {
	return setReqMesg(vbinds);
    }

    private int count(int min, int max)
    {
	int gg=0;
	// With cnto=50, the draw is taken modulo 150. A draw of 20 is 30 below cnto, so the last
	// branch adds 30 % 101 and returns 80, which becomes the new cnto. A draw equal to cnto leaves
	// it unchanged.
	gg=(int)(rr.nextDouble()*10000) % (cnto + max);
	if ((gg-cnto) < (max+1) && (gg-cnto) >= min)
	    cnto=gg;
	else if ((gg-cnto) >= (max+1))
	    {
		gg=(gg-cnto)%(max+1);
		gg=cnto+gg;
		cnto=gg;
	    }
	else if ((gg-cnto) < min && (gg-cnto) > 0)
	    {
		gg=cnto + min;
		cnto=gg;
	    }
	else if ((gg-cnto) < 0)
	    {
		gg = (cnto-gg)%(max+1);
		gg=cnto + gg;
		cnto=gg;
	    }
	else
	    {
		gg=cnto;
	    }
	return gg;
    }
    
    private int gauge(int min, int max)
    {
	int gg=0;
	// The draw lies in 0..199 and is clamped to [min, max]: 150 becomes 100 and 0 becomes 1.
	gg=(int)(rr.nextDouble()*10000)%(max+100);
	if (gg > max)
	    {
		gg=max;
	    }
	if (gg < min)
	    {
		gg=min;
	    }
	return gg;
    }

    private int integer(AgentMibNode anode)
    {
	MibNode node = anode.getMibNode();
	LeafSyntax syntax=node.getSyntax();
	if (syntax.getEnumint() != null)
	{
	    Date dd=new Date();
	    int seconds=dd.getSeconds();
	    int prod = (seconds * 797);
	    // For enumerated syntax, the current second picks the label. At second 5 with three
	    // labels, 3985 % 3 = 1, so the second enum value is returned.
	    int idx = prod % (syntax.getEnumint().length);
	    return syntax.getEnumint()[idx];	    
	}
	Date dd=new Date();
	int seconds=dd.getSeconds();
		     
	// This maps the second to a divisor from 1 to 10, so the result falls between min and max.
	seconds = (seconds % 10) + 1;
	long mmin=syntax.getMin();
	if (mmin == Integer.MIN_VALUE)
	    mmin=0;

	// Constant mode returns the range midpoint; with min 0 and max 100 that is 50.
	if (anode == this.node && type.trim().equals("constant"))
    return (int)(mmin+((syntax.getMax() - mmin)/CONSTANT));
	long retVal=mmin;	
	if (anode == this.node)
		utils.debugPrintLow("type: " + type.trim());
	if (anode == this.node && type.trim().equals("continuous") && lastValue != null)
	{
		seconds=CONSTANT;
		retVal=((Long)lastValue).longValue();
	}
	// With min 0, max 100 and divisor 4 the result is 25. In continuous mode, once a value exists,
	// half the range is added to the previous value on each call.
	retVal=retVal+((syntax.getMax() - mmin)/seconds);

	// The sum can overflow int. When the range starts at 0, a negative result is reset to 0.
	if ((int)retVal < 0 && mmin==0)
		retVal=0;
	if (anode == this.node && type.trim().equals("continuous"))
		lastValue=new Long(retVal);
    return (int)retVal;
    }

    private long time()
   {
       return dd.getTime()/10;
   }
    public void parseCommand(StringTokenizer st, String s) throws MibException
    {
	// Quotes become char 0, which trim removes at the ends, and a leading colon is blanked.
	StringBuffer cmd=new StringBuffer(st.nextToken("\n").replace('"',
														 (char)0).trim());
	if (cmd.charAt(0) == ':')
	    cmd.setCharAt(0, ' ');
	command_string=cmd.toString();
	// Without a SIMULATE-TYPE option the type defaults to "continuous". Otherwise the rest of the
	// next line is taken, and later uses trim it.
	if (s.indexOf("SIMULATE-TYPE") == -1)
	    type=new String("continuous");
	else
	{
	    st.nextToken(":");
	    StringBuffer cmd1=new StringBuffer(st.nextToken("\n").replace('"',
														 (char)0).trim());
	    if (cmd1.charAt(0) == ':')
		cmd1.setCharAt(0, ' ');
	    type=cmd1.toString();
	}
    }

	public String getAgentClauseString()
	{
		StringBuffer res = new StringBuffer();
		res.append("--\tAGENTCLAUSE\n");
		res.append("--\t\t \"\n");
		res.append("--\t\t SIMULATE-COMMAND: "+getCommandString());
		res.append("\n--\t\t SIMULATE-TYPE: "+type);
		res.append("\"\n--\t END AGENTCLAUSE");
		return res.toString();
	}
	public Vector makeInstances(AgentMibNode anode)
		throws MibException
	{	
		MibNode mibNode = anode.getMibNode();
		Vector vect=new Vector();
		String instance_str =null;
		String instance_oid = null;
		// Exactly one instance is made, with index 0.
		int indexarr[]=new int[1];
		indexarr[0]=0;
	    String defval=mibNode.getDefval();
	    // A non-blank DEFVAL is used as is. A blank DEFVAL gets a simulated value, and a missing
	    // one leaves the instance value null.
	    if(defval!=null && defval.trim().length()>0)
   		instance_str = new String(defval);
   	else if(defval!=null)
		instance_str=getReqMesgString(anode);
   	vect.addElement(new InstanceType(indexarr, instance_str));
	return vect;
	}

	
}
