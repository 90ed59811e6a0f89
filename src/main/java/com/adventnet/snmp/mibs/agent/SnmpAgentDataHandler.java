/*
 * Answers SNMP GET, GET-NEXT, GET-BULK and SET varbinds for the agent MIB node given at
 * construction. Each varbind's OID is resolved to a MIB node through the AgentMibOperations, and
 * its value is read or written through configured commands (CLASS-COMMAND, FILE-COMMAND,
 * DATABASE-COMMAND or a plain response string). When none of those applies, the node's stored
 * instance value is used instead. The three listener methods funnel into processRequest, which
 * pairs varbind i with leaf node i, dispatches on the request type and gathers each
 * AgentSnmpException into a failed list that it puts on the event. Two fields carry state between
 * calls: agentVersion is overwritten at the start of each request and decides the access checks,
 * and createRow is raised by setRequestValue when a SET creates a row, which makes processRequest
 * stop and report after that varbind.
 */
package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.mibs.AgentMibNode;
import com.adventnet.snmp.mibs.AgentMibOperations;
import com.adventnet.snmp.mibs.BasicAgentMibNode;
import com.adventnet.snmp.mibs.InstanceType;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentNoNextObject;
import com.adventnet.snmp.snmp2.agent.AgentNode;
import com.adventnet.snmp.snmp2.agent.AgentResource;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.agent.GetNextSupported;
import com.adventnet.snmp.snmp2.agent.SnmpAgentData;
import com.adventnet.snmp.snmp2.agent.VarBindAndFailure;
import com.adventnet.snmp.snmp2.agent.VarBindRequestEvent;
import com.adventnet.snmp.snmp2.agent.VarBindRequestListener;
import com.adventnet.utils.agent.utils;

import java.io.Serializable;
import java.util.Vector;

/**
 * Receives VarBindRequestEvents through the VarBindRequestListener methods; one instance serves
 * one AgentMibNode and keeps per-request state in its fields.
 */
public class SnmpAgentDataHandler implements VarBindRequestListener , Serializable
{
    /**
     * The agent MIB node this handler answers for; its command table is the one consulted for
     * table columns, row creation and most response strings, even when the requested OID resolves
     * to a different node.
     */
    AgentMibNode node=null;
    /**
     * MIB node of node, taken once in the constructor; setRequestValue and checkValidTableColumn
     * test it to see whether this handler serves a table, an entry or a leaf. Methods with a local
     * of the same name shadow it.
     */
    MibNode      mibNode=null;
    /**
     * Maps a varbind OID to its MibNode and a MibNode to its BasicAgentMibNode, and is passed to
     * the commands that produce responses.
     */
    AgentMibOperations mibOps=null;
    /**
     * Raised by setRequestValue when the SET's varbind list creates a row; processRequest reads it
     * after each SET varbind and clears it before returning.
     */
    boolean createRow = false;
    /**
     * Holds SNMPv3 until processRequest copies in the event's agent version.
     */
    int agentVersion = SnmpAPI.SNMP_VERSION_3;
    
    /**
     * Calls node.getMibNode() at once, so node must not be null.
     */
    public SnmpAgentDataHandler(AgentMibNode node,AgentMibOperations mibOps)
    {
        this.node=node;
        this.mibOps=mibOps;
        this.mibNode=node.getMibNode();
    }

    /**
     * Delegates to processRequest with the GET message type.
     */
    public void getRequest(VarBindRequestEvent event) throws AgentSnmpException
    {
        utils.debugPrintLow("Pdu reached Interpretted Agent for getrequest");
        processRequest(event,SnmpAPI.GET_REQ_MSG);
    }

    /**
     * Delegates to processRequest with the GET-NEXT type, so these events take the get-next path.
     */
    public void getNextRequest(VarBindRequestEvent event,AgentResource resource) throws AgentSnmpException
    {
        utils.debugPrintLow("Pdu reached Interpretted Agent for getnextrequest");
        processRequest(event,SnmpAPI.GETNEXT_REQ_MSG);
    }

    /**
     * Delegates to processRequest with the SET type; a row-creating SET may end processing after
     * its first varbind.
     */
    public void setRequest(VarBindRequestEvent event) throws AgentSnmpException
    {
        utils.debugPrintLow("Pdu reached Interpretted Agent for setrequest");
        processRequest(event,SnmpAPI.SET_REQ_MSG);
    }
    
    /**
     * Processes varbinds in order; varbind i is served with leaf node i, so the leaf node list
     * must hold at least as many entries as the varbind list. A failure on one varbind does not
     * stop the others except during row creation.
     */
    private void processRequest(VarBindRequestEvent event,byte reqType) throws AgentSnmpException
    {
        Vector varbindList = event.getVarBindList();
        Vector failedList = new Vector();
        Vector nodeList   = event.getLeafNodes();
        SnmpVarBind varbind = null;
        AgentNode agentNode=null;
        // Stored in a field because the get, get-next and set paths read it later to decide
        // whether not-accessible and accessible-for-notify nodes are rejected. SNMPv1 turns that
        // check off.
        agentVersion = event.getAgentVersion();
        int start = 0,end = varbindList.size();
        
        for(int i=start;i<end;i++)
        {
            varbind = (SnmpVarBind )varbindList.elementAt(i);
            agentNode = (AgentNode )nodeList.elementAt(i);
            try
            {
                switch(reqType)
                {
                    // GET-BULK takes the same path as GET-NEXT.
                    case SnmpAPI.GET_REQ_MSG:
                        processGetRequest(event,varbind);
                        break;
                    
                    case SnmpAPI.GETNEXT_REQ_MSG:
                    case SnmpAPI.GETBULK_REQ_MSG:
                        
                        // If AgentUtil.isInSubTree reports that the requested OID is not under
                        // this leaf node's key, the OID is replaced by the key itself, so the
                        // get-next search starts at the leaf node rather than at the foreign OID.
                        if(!AgentUtil.isInSubTree((int[] )agentNode.getKey(),(int[] )varbind.getObjectID().toValue()))
                            varbind.setObjectID(new SnmpOID((int[] )agentNode.getKey()));
                        
                        processGetNextRequest(event,varbind);
                        break;
                        
                    case SnmpAPI.SET_REQ_MSG:
                        // createRow is still true here only when the previous SET varbind threw
                        // after row creation had been detected; the remaining varbinds are then
                        // skipped and the failures gathered so far are reported.
                        if(createRow)
                        {
                            event.setFailedList(failedList);
                            createRow = false;
                            return;
                        }
                        processSetRequest(event,varbind);
                        // After a detected row creation the commands have received the whole
                        // varbind list, so the loop ends here and the rest of the varbinds are not
                        // processed one by one.
                        if(createRow)
                        {
                            event.setFailedList(failedList);
                            createRow = false;
                            return;
                        }
                        break;
                }
                
            }catch(AgentSnmpException ase)
            {
                utils.debugPrintMedium(ase.toTagString());
                // During row creation the failure records the exception's own errvalue in place of
                // the varbind index, and the exception's errvalue is then cleared to 0; otherwise
                // the failure carries the position i of the varbind.
                if(createRow)
                {    
                    failedList.addElement(new VarBindAndFailure(ase,ase.getErrvalue()));
                    ase.setErrvalue((byte )0);
                }    
                else
                    failedList.addElement(new VarBindAndFailure(ase,i));
            }
        }
        // Cleared so the next request does not start with a row creation pending.
        createRow = false;
        // set failed list
        event.setFailedList(failedList);
    }
   
    
    /**
    * give Sub Ids in the current instance.If the current instance is a table then send list of
	* column ids and if current instance is a tablecolumn or scalar then send Children Subids of
	* the currennt Instance. 
	* @return int[]  Sub Ids
	*/
	
	public int[] getSubidList() 
	{
	    MibNode current = null;
                
	    // For a table the first child is taken as its entry, so the column subids are returned; a
	    // table with no children would make elementAt(0) throw. For a table whose entry has
	    // columns with subids 1, 2 and 3 the result is {1, 2, 3}.
	    if(mibNode.isTable())
	    {
	      	current = (MibNode )mibNode.getChildList().elementAt(0);
	    } 
	    else if(mibNode.isTableEntry())
	    {    
	        current = mibNode;    
	    }    
	    else   
	    {   
	        current = mibNode;
        }   	    
	    
	    return getChildrenSubids(current);
	}

	/**
    * For the given node it gives the Children Sub ids. 
	* @return children Sub Ids  
	*/
	
	private int[] getChildrenSubids(MibNode current) 
	{
	    Vector childNodes = current.getChildList();
		
		// A node without children gives null rather than an empty array, so callers must test for
		// null.
		if(childNodes.size() == 0)
		    return null;
		    
		int[] subids = new int[childNodes.size()];
		MibNode node=null;
		for(int i=0,size=childNodes.size();i <size;i++)
		{
		    node = (MibNode )childNodes.elementAt(i);
		    // Subids keep the order of the child list.
		    subids[i] = node.getSubid();
		}
		return subids;
	}
   
    private synchronized void processGetRequest(VarBindRequestEvent event,SnmpVarBind varbind)
    	throws AgentSnmpException
    {
        MibNode mibReqNode = null;
        SnmpVar var = null;        
        
        // A null result from the lookup is reported as noSuchObject by checkGetData.
        mibReqNode = mibOps.getMibNode(varbind.getObjectID());  
        
        // checkGetData validates the OID length against this handler's node before any value is
        // read.
        checkGetData(varbind,mibReqNode,event.getVersion());
        // Unless the agent is SNMPv1, not-accessible and accessible-for-notify nodes are refused
        // with noAccess. An SNMPv1 agent still serves them.
        if(agentVersion != SnmpAPI.SNMP_VERSION_1 && (mibReqNode.getAccess() == SnmpAPI.NOACCESS ||
           mibReqNode.getAccess() == SnmpAPI.ACCESSFORNOTIFY))
            throw new AgentSnmpException("NotAccessible",SnmpAPI.SNMP_ERR_NOACCESS);
            
        try 
        {
            AgentMibNode basicAgentMibNode=null;
            // Only an AgentMibNode is used; for any other result basicAgentMibNode stays null,
            // getRequestValue then fails on it, and that non-SNMP exception is turned into genErr
            // below.
            BasicAgentMibNode bAgentMibNode = mibOps.getBasicAgentMibNode(mibReqNode);
	        if(bAgentMibNode instanceof AgentMibNode)
	        	basicAgentMibNode = (AgentMibNode)bAgentMibNode;
            var = getRequestValue(varbind,basicAgentMibNode,event.getVersion());
        } catch(Exception aes) 
        {
            if(aes instanceof AgentSnmpException)
            {
                try
                {
                    // A varbind with no variable cannot match the RowStatus case, so the error
                    // goes back unchanged.
                    if(varbind.getVariable() == null)
                        throw (AgentSnmpException )aes;
                    // A RowStatus GET that fails but whose varbind already carries createAndGo answers with
                    // destroy instead of the error. Any other failure rethrows the original exception.
                    if(mibReqNode.getSyntax().getName().equals("RowStatus"))
                    {
                        // The cast assumes the incoming variable holds an Integer; a
                        // ClassCastException lands in the surrounding catch, which rethrows the
                        // first error.
                        if(((Integer )varbind.getVariable().toValue()).intValue() == SnmpAPI.CREATE_AND_GO)
                        {
                            try
                            {
                                var = mibReqNode.getSyntax().createVariable("6");
                            }
                            catch(Exception ex)
                            {
                                throw (AgentSnmpException )aes;
                            }
                        }
                    }        
                    // Any RowStatus value other than createAndGo leaves var null, so the first
                    // error is rethrown.
                    if(var == null)
                        throw (AgentSnmpException )aes;
                }
                catch(Exception ex)
                {
                    throw (AgentSnmpException )aes;
                }
            }
            else
            {
                utils.debugPrintMedium(" An Exception occured " + aes.getMessage());            
                // Exceptions that are not AgentSnmpException are handed to AgentUtil.throwGenErr
                // for the request's version.
                AgentUtil.throwGenErr(event.getVersion());
            }    
            
        }
        
        // getRequestValue can return null, for instance when a column's response string does not
        // convert to a variable; the stored instance value is then tried.
        if(var == null)
        {
                AgentMibNode basicAgentMibNode=null;
    	            BasicAgentMibNode bAgentMibNode = mibOps.getBasicAgentMibNode(mibReqNode);
    	 	    if(bAgentMibNode instanceof AgentMibNode)
    	         basicAgentMibNode = (AgentMibNode)bAgentMibNode;
            var = getDefVal(varbind,basicAgentMibNode,event.getVersion());
        }
       // When no value was found the varbind keeps the variable it arrived with.
       if(var != null)
           varbind.setVariable(var);
   }
    
	/**
	 * Tries three sources in order: commands on the resolved node (CLASS-COMMAND first, then a
	 * scalar response string), then this handler's commands for a table column, then the stored
	 * instance value via getDefVal.
	 */
	private SnmpVar getRequestValue(SnmpVarBind varbind, AgentMibNode basicAgentMibNode, int version)
		throws AgentSnmpException 
	{
	    String res = null;
	    MibNode currentNode = basicAgentMibNode.getMibNode();
	    SnmpVar var = null;
		
        try 
        {
            if(basicAgentMibNode.getCommands() != null)
            {
                // When the resolved node has a CLASS-COMMAND the reply is still taken from this
                // handler's node commands, with the varbind passed in; an AgentSnmpException from
                // that call is discarded and surfaces as the generic exception below because res
                // stays null.
                if(basicAgentMibNode.getCommands().getCommandTable().get("CLASS-COMMAND")
                		!= null)
                    {
                    try
                    	{	
                    	    res =node.getCommands().getResponseString(SnmpAPI.GET_REQ_MSG,
                    	    	varbind,mibOps);
                    	}
                    catch(AgentSnmpException ee)
                    	{
                    	}
                    
                    if(res != null)
                    {    
                        // The syntax turns the text into a typed variable; when it yields none,
                        // the raw text is returned as an SnmpString.
                        var = currentNode.getSyntax().createVariable(res);
                        if(var == null)
                            var = new SnmpString(res);
                        return var;
                    }    
                    throw new AgentSnmpException("getResponseString returned null for CLASS-COMMAND\n");
                    }    
                // Only scalars ask their commands for a reply here; any other node with commands
                // gets res null and so noSuchInstance.
                if(currentNode.isScalar())    
                    res = basicAgentMibNode.getCommands().getResponseString(SnmpAPI.GET_REQ_MSG,mibOps);
                if (res != null) 
                {
                    
                    // an OCTET STRING value keeps its spaces
                    if(currentNode.getSyntax().getType() != SnmpAPI.STRING)
						res = res.trim();
						
					// The response carries the scalar's instance OID whatever form of the OID the
					// request used.
					varbind.setObjectID(AgentUtil.getScalarSnmpOID(currentNode.getOID()));
										
                    var = currentNode.getSyntax().createVariable(res);                     if(var == null)
                        var = new SnmpString(res);
                    return var;
                }
                // this particular scalar may not have a value.
                AgentUtil.throwNoSuchInstance(version);
            } 
            

            // Table columns are answered from this handler's node commands rather than from the
            // column's own.
            if(currentNode.isTableColumn() && node.getCommands() != null)
            {
                 FileCommand fcmd = null;

                 if(basicAgentMibNode instanceof AgentMibNode)
                 {
                    fcmd=(FileCommand )node.getCommands().getCommandTable().get("FILE-COMMAND");
                 }

                 if(fcmd!=null)
                 {
                      int rex=1;

                      Vector v1=currentNode.getParent().getChildList();
                      int in=-1;

                      // Finds the position of the column whose syntax is named RowStatus within
                      // the entry's child list; if several match, the last one counts. For
                      // children [index, name, status] with status of RowStatus syntax, in becomes
                      // 2.
                      for(int indx=0;indx<v1.size();indx++)
                      {
                          MibNode b=(MibNode)v1.elementAt(indx);

                          if(b.getSyntax().getName().equals("RowStatus"))
                                   in=indx;
                      }

                      if(in!=-1)
                      {
                              fcmd.setAgentMibOperations(mibOps);
                              // With a RowStatus column present, FileCommand checks that column
                              // for this varbind (false marks a GET); a false result answers the
                              // column with SnmpNull instead of its value.
                              boolean statFlag=fcmd.checkForRowStatusColumnValue(varbind,in,false);
                              if(!statFlag)
                                  return new SnmpNull();
                      }
                 }


                if(node.getCommands()!=null)
                {
                    res = node.getCommands().getResponseString(SnmpAPI.GET_REQ_MSG,
                                                varbind,mibOps);
                }
                if (res != null) 
                {
                    // Unlike the scalar path, the reply is neither trimmed nor wrapped in
                    // SnmpString, so a reply the syntax cannot convert returns null and
                    // processGetRequest falls back to getDefVal.
                    var = currentNode.getSyntax().createVariable(res);
                    return var;
                }
                AgentUtil.throwNoSuchInstance(version);
                return null;
            } 
            // Reached when the resolved node has no commands and is not a column served by this
            // handler's commands.
            return getDefVal(varbind,basicAgentMibNode,version);
            
        } catch (SnmpException se) 
        {
	        // AgentSnmpException is passed through unchanged; any other SnmpException is wrapped,
	        // keeping its text.
	        if(se instanceof AgentSnmpException)
	                throw (AgentSnmpException )se;
	        
        	throw new AgentSnmpException(se.toString());
        }
	}

    private SnmpVar getDefVal(SnmpVarBind varbind,AgentMibNode basicAgentMibNode,int version) throws AgentSnmpException
    {
        MibNode currentNode = basicAgentMibNode.getMibNode();
	    SnmpVar var = null;
		int [] oidValue = null;
        String val = null;
                                                    
		// The instance part of the OID is computed by utils.diffOfIntArrays against the node's OID
		// and used to look up the stored instance.
		oidValue = (int[])varbind.getObjectID().toValue();
            
		oidValue =  utils.diffOfIntArrays(oidValue,currentNode.getOID());
        
        try 
        {
		// Any failure to read the instance, such as a missing instance or a MibException, leaves
		// val null and leads to noSuchInstance.
		val = (String)basicAgentMibNode.currentInstance(oidValue).getValue();
	    	} catch(NullPointerException npe)
	    	{
	        	val = null;
	    	} catch(MibException mex)
	    	{
	        	val =null;
	    	} catch(Exception ex)
	    	{
	        	val = null;
	    	}
	    	
	    	try
	    	{	 
        if(val != null){
			// One leading and one trailing double quote are removed, so a stored value of "abc"
			// including its quotes becomes abc, and a value that is a lone quote becomes the empty
			// string.
			if(val.startsWith("\""))
				val = val.substring(1,val.length());
			if(val.endsWith("\""))
				val = val.substring(0,val.length()-1);   
        }
		if(val != null)
		 {
		     LeafSyntax l =currentNode.getSyntax() ;
		     // The syntax converts the text; if it gives no variable the text is returned as an
		     // SnmpString.
		     var = l.createVariable(val);
		     int leafType = l.getType();
		     if(var == null)
		         var = new SnmpString(val);
		     return var;
         }     
		AgentUtil.throwNoSuchInstance(version);
	    } catch(SnmpException se)
	    {
	    	utils.debugPrintMedium("Exception while getting instance value");
	    	// A conversion failure from the syntax is reported as noSuchObject.
	    	AgentUtil.throwNoSuchObject(version);
		}
       return null;
    }
    
    /**
     * Shared by GET and SET: a null MIB node gives noSuchObject, and the request OID must be at
     * least one subid longer than this handler's node OID, otherwise noSuchInstance. For a scalar
     * handler node the OID must be exactly one subid longer and end in 0: with node
     * 1.3.6.1.2.1.1.3, 1.3.6.1.2.1.1.3.0 passes while 1.3.6.1.2.1.1.3 and 1.3.6.1.2.1.1.3.1 are
     * refused.
     */
    void checkGetData(SnmpVarBind varbind ,MibNode mibNode,int version) 
		throws AgentSnmpException
    {
        int []oidValue =null;
        MibNode aagentNode;
        
        if (mibNode == null)
            AgentUtil.throwNoSuchObject(version);
        
        oidValue = (int[])varbind.getObjectID().toValue();
        
        aagentNode = this.node.getMibNode();
        // The length is checked against this handler's node, not against the mibNode argument.
        if (oidValue.length  < aagentNode.getOID().length+1)
            AgentUtil.throwNoSuchInstance(version);

        if(aagentNode.isScalar()){
		    String nodeOid = mibNode.getNumberedOIDString();
            if (oidValue.length != aagentNode.getOID().length+1)
				AgentUtil.throwNoSuchInstance(version);

            else if(oidValue[aagentNode.getOID().length] !=0) 
			{
				AgentUtil.throwNoSuchInstance(version);
			}
		}
	}
	
    private synchronized void processGetNextRequest(VarBindRequestEvent event,SnmpVarBind varbind)
		throws AgentSnmpException
    {    
		MibNode mibNode = null;
        SnmpVar var = null;
	    
		// Resolves the possibly rewritten OID; a node that is neither scalar nor column is
		// narrowed by AgentMibUtil.getSubTreeLeafNode, and a null at either step gives
		// noNextObject.
		mibNode =mibOps.getMibNode(varbind.getObjectID());
		    
        if(mibNode == null) {
			AgentUtil.throwNoNextObject();
		}
		if(!mibNode.isScalar() && !mibNode.isTableColumn())
        {
		    mibNode=AgentMibUtil.getSubTreeLeafNode(mibNode);	
        }
        if(mibNode == null) {
			AgentUtil.throwNoNextObject();
		}
        try {
	    // This copies the reference, not the varbind, so OID changes made through varBindClone
	    // already show on varbind.
	    SnmpVarBind varBindClone = varbind;
	    
            AgentMibNode basicAgentMibNode=null;
            BasicAgentMibNode bAgentMibNode = mibOps.getBasicAgentMibNode(mibNode);
            if(bAgentMibNode instanceof AgentMibNode)
            {    
	    	    basicAgentMibNode = (AgentMibNode)bAgentMibNode;
            }
	   
			 var =getNextRequestValue(varBindClone,basicAgentMibNode,event.getVersion());
		    
		     if (var != null)
		    {
				varbind.setObjectID(varBindClone.getObjectID());
                varbind.setVariable(var);
		    }
		}catch (Exception ase){
		    // AgentSnmpException is rethrown as is; any other exception becomes genErr for the
		    // request's version.
		    if(ase instanceof AgentSnmpException)
		        throw (AgentSnmpException )ase;
		    else{
    		            utils.debugPrintMedium(" An Exception occured " + ase.getMessage());            
		        AgentUtil.throwGenErr(event.getVersion());
		    }
		} 
                // A null value means no next object, so a get-next varbind is not returned without
                // a new value.
                if(var == null)
                {
                    AgentUtil.throwNoNextObject();
                }

		         
                if(var != null)
                {
                    varbind.setVariable(var);
                } 
    }

    /**
     * Validates or rewrites the OID with checkValidGetNext, then tries a GetNextSupported class
     * command, then this handler's commands, and finally falls back to getRequestValue on the
     * current OID.
     */
    SnmpVar getNextRequestValue(SnmpVarBind varBindClone,
									AgentMibNode basicAgentMibNode,int version) throws MibException,AgentSnmpException
    {
        String res = null;
        MibNode currentNode = basicAgentMibNode.getMibNode();
        if(currentNode != null)
		checkValidGetNext(varBindClone,currentNode);
        try {
            if(basicAgentMibNode == null)
                AgentUtil.throwNoNextObject();
	   
            try 
            {
                // check for the class command
                if(basicAgentMibNode instanceof AgentMibNode)
				{
				    // A CLASS-COMMAND whose object implements GetNextSupported answers the
				    // get-next directly from the numeric OID and the varbind. AgentNoNextObject
				    // leaves this block; any other AgentSnmpException from it is dropped and the
				    // command responses below are tried.
				    ClassCommand cc = getClassCommand(basicAgentMibNode);
					if(cc!= null)
					{
						SnmpAgentData sad = cc.getObject();
						if(sad instanceof GetNextSupported)
						{
					        try 
									{    
					    			    return ((GetNextSupported)sad).getNextReqMesg
					    			    ((int[])varBindClone.getObjectID().toValue(),
												 varBindClone);
									}
					catch(AgentSnmpException ase) 
							{	
					    			 if(ase instanceof AgentNoNextObject)
					    			     throw ase; 
							}									     
						} 
					}  
                } 
            } catch(ClassCastException cce) {} catch (NullPointerException npe) {}
		  
            if (node.getCommands() != null) 
            {
                boolean fcrowstat=true;

                  FileCommand fcleafcom=null;

                  // Columns go through the same RowStatus check as GET, with true marking a
                  // get-next, and pass the varbind to the command; other nodes ask for a reply
                  // without it.
                  if(currentNode.isTableColumn())
                  {
                       if(basicAgentMibNode instanceof AgentMibNode)
                       {
                           fcleafcom=(FileCommand)node.getCommands().getCommandTable().get("FILE-COMMAND");
                       }

                       if(fcleafcom==null)
                       {
                           if(utils.debugLevel==3)
                           {
                               System.out.println("file command is null in get next");
                           }
                       }
                       else
                       {
                            Vector v1=currentNode.getParent().getChildList();
                            int in=-1;

                            for(int indx=0;indx<v1.size();indx++)
                            {
                                MibNode b=(MibNode)v1.elementAt(indx);

                                if(b.getSyntax().getName().equals("RowStatus"))
                                     in=indx;
                            }
                            if(in!=-1)
                            {
                                fcleafcom.setAgentMibOperations(mibOps);
                                fcrowstat=fcleafcom.checkForRowStatusColumnValue(varBindClone,in,true);
                                if(!fcrowstat)
                                    return new SnmpNull();
                            }
                       }

                       if(fcrowstat)
                           res = node.getCommands().getResponseString(SnmpAPI.GETNEXT_REQ_MSG,
                                                        varBindClone,mibOps);
                   }
                   else
                       res = node.getCommands().getResponseString(SnmpAPI.GETNEXT_REQ_MSG,mibOps);
            }
			if(res != null)
            {
                    // A literal NULL reply answers with SnmpNull.
                    if (res.equals("NULL")) {
                        return new SnmpNull();
                    } 
					
					// In get-next, a not-accessible or accessible-for-notify node yields SnmpNull
					// for agents other than SNMPv1, whereas GET answers noAccess.
					if(agentVersion != SnmpAPI.SNMP_VERSION_1  && 
							(currentNode.getAccess() == SnmpAPI.NOACCESS 
						|| currentNode.getAccess() == SnmpAPI.ACCESSFORNOTIFY))
						return (SnmpVar)(new SnmpNull());
					
										
					try 
					{
                        // an OCTET STRING value keeps its spaces
                        if(currentNode.getSyntax().getType()!=SnmpAPI.STRING)
						res = res.trim(); 
                        // Text that the syntax rejects with SnmpException is dropped and the
                        // scalar and getRequestValue steps below are tried.
                        SnmpVar var = currentNode.getSyntax().createVariable(res);
                        
                        if(var == null)
                            var = new SnmpString(res);
                        return var;
					}catch(SnmpException se)
					{
					}
            }
            if(currentNode.isScalar())
            { 
								// A scalar that reaches here is set to its .0 instance.
								// Not-accessible and accessible-for-notify nodes are refused
								// unless the agent is SNMPv1.
								varBindClone.setObjectID(AgentUtil.getScalarSnmpOID(currentNode.getOID()));
				if(agentVersion != SnmpAPI.SNMP_VERSION_1  && 
					(currentNode.getAccess() == SnmpAPI.NOACCESS ||
					currentNode.getAccess() == SnmpAPI.ACCESSFORNOTIFY))
                	AgentUtil.throwNoAccess(version);
            }
            // Falls back to the GET logic on the possibly rewritten OID.
            return getRequestValue(varBindClone,basicAgentMibNode,version);
        } 
        catch(Exception aes) 
        {
            // Every exception raised in this try ends as noNextObject, with its stack trace
            // printed at debug level 3.
            if(utils.debugLevel==3)
               aes.printStackTrace();
            AgentUtil.throwNoNextObject();
        }
		return null;
    }

    private synchronized void processSetRequest(VarBindRequestEvent event,SnmpVarBind varbind)
		throws AgentSnmpException
    {	
		// The local mibNode is the node resolved from the OID and shadows the field, which
		// setRequestValue keeps using.
		MibNode mibNode = null;
        SnmpVar var = null;
        
		mibNode =mibOps.getMibNode(varbind.getObjectID());
        // Cleared first so processRequest sees only this varbind's row-creation result.
        createRow = false;
        // SET uses the same OID checks as GET.
        checkGetData(varbind,mibNode,event.getVersion());
        
	try {
		

            AgentMibNode basicAgentMibNode = null;
            BasicAgentMibNode bAgentMibNode = mibOps.getBasicAgentMibNode(mibNode);
	    if(bAgentMibNode instanceof AgentMibNode)
	    {    
	        basicAgentMibNode = (AgentMibNode)bAgentMibNode;
	    }    
            var = setRequestValue(varbind,basicAgentMibNode,event);
	    
       	} catch (Exception ase){
		   if(ase instanceof AgentSnmpException)
		    throw (AgentSnmpException )ase;
		   else{
    		            utils.debugPrintMedium(" An Exception occured " + ase.getMessage());            

                        if(utils.debugLevel==3)
                        {
                     	    ase.printStackTrace();
	                    }
		    AgentUtil.throwGenErr(event.getVersion());
		   }
		}        
	    
	    
		// A null result for a scalar is badValue; for other nodes, including row creation, null
		// leaves the varbind as sent.
		if(var != null) {
	    	varbind.setVariable(var);
	    }else if(mibNode.isScalar()) {
            AgentUtil.throwBadValue();
        }
    }
    
    /**
     * Chooses its path by the field mibNode, the handler's own node: a table or entry handler
     * routes the SET to its file, class or database command (or to the default store), while a
     * resolved scalar or column is written through commands or its stored instance value.
     */
    SnmpVar setRequestValue(SnmpVarBind varbind, 
                               AgentMibNode basicAgentMibNode,VarBindRequestEvent event) throws AgentSnmpException
    {
        MibNode currentNode = basicAgentMibNode.getMibNode();
        SnmpVar var = null;
		int version = event.getVersion();
        String res = null;
		
            
        if (node.getCommands() != null) 
        {
            // The handler's commands get a fresh argument list holding only the new value before
            // any command runs.
            node.getCommands().setArguments(new Vector(1));
            node.getCommands().getArguments().addElement(varbind.getVariable());
        }
        try 
        {
            if(mibNode.isTable() || mibNode.isTableEntry())
            {
                AgentMibNode basicAgentNode = null;
                if(mibNode.isTable())
	        {
	            // For a table handler, the first child (the entry) supplies the agent node whose
	            // commands are checked.
	            MibNode child = (MibNode )mibNode.getChildList().elementAt(0);
	                BasicAgentMibNode bAgentMibNode = mibOps.getBasicAgentMibNode(child);
			if(bAgentMibNode instanceof AgentMibNode)
	            basicAgentNode = (AgentMibNode)bAgentMibNode;
	        }    
	        else      
	        {  
        	    basicAgentNode = node;
	        }   
	        
	        // With no commands on either the handler or the entry the value is stored as the
	        // instance value.
	        if(node.getCommands() == null 
        			&& basicAgentNode.getCommands() == null)
        	{
        	    return setRequestValueForDefVal(varbind,basicAgentMibNode);
        	}
        	
        	FileCommand fCmd = null;
        	ClassCommand cCmd = null;
        	DatabaseCommand databaseCommand = null;
				       
            // The three command kinds are looked up in this handler's node table; a
            // ClassCastException stops the lookup at that entry, leaving later ones null, and a
            // missing table leaves all three null.
            try { 
            	Object mibObj = null;
            	AgentMibNode aagentNode = node;
            	 fCmd = (FileCommand )aagentNode.getCommands().getCommandTable()
            	 													.get("FILE-COMMAND");
            	 cCmd = (ClassCommand )aagentNode.getCommands().getCommandTable()
            	 												.get("CLASS-COMMAND");
            	 	
                databaseCommand = (DatabaseCommand )aagentNode.getCommands().getCommandTable()
                	 				.get("DATABASE-COMMAND");
				
            } catch(NullPointerException npe)
            {
            } catch (ClassCastException cce) {}
            
            // A second lookup recovers CLASS-COMMAND when the block above stopped before reaching
            // it.
            if(cCmd == null)
            {
            try 
            	{
				cCmd = (ClassCommand )node.getCommands().getCommandTable()
            	 													.get("CLASS-COMMAND");
				} catch(NullPointerException npe)
				{
				}  catch (ClassCastException cce) {} 
				
			}        
			// Row creation is detected only when the agent is not SNMPv1. When it is
			// detected, the whole varbind list goes to the file command or the class command, and
			// null is returned.
			if(agentVersion != SnmpAPI.SNMP_VERSION_1)
			    createRow = FileCommand.isCreateRow(event.getVarBindList(), mibOps);
            // The file command, if any, takes the whole list and its status is only traced;
            // otherwise the class command object receives it. Returning null makes
            // processSetRequest accept a non-scalar varbind, and processRequest then stops at the
            // createRow flag.
            if(createRow)	
            {	
				boolean status = false;
                               if(fCmd != null)
                               {   
                                   fCmd.setAgentMibOperations(mibOps);
                                   status = fCmd.createRow(event.getVarBindList());
                               } 
                               else if(cCmd != null)
                               {   
                                   cCmd.setAgentMibOperations(mibOps);
                                   cCmd.getObject().setReqMesg((int[] )varbind.getObjectID().toValue(),
                                                       event.getVarBindList());
                               }    
			       utils.messageTrace("status: " + status);
				return null;
            }		

			
            // Only read-write and read-create nodes allow a file-backed modification; other
            // nodes get noAccess.
            if(fCmd != null)
            {
				if (currentNode.getAccess()==SnmpAPI.RWRITE || 
					currentNode.getAccess()==SnmpAPI.RCREATE)
				{
					fCmd.setAgentMibOperations(mibOps);
					fCmd.modifyTableElement(varbind);
				}
				else
				{
				    throw new AgentSnmpException("NotAccessible",SnmpAPI.SNMP_ERR_NOACCESS);

				}
			}
			else if(cCmd != null)
			{
			    // The class command object receives the whole varbind list along with this
			    // varbind's OID; an empty list sends nothing.
			    Vector varBindList = event.getVarBindList();
				if(varBindList != null && varBindList.size() > 0)
				{
                    cCmd.setAgentMibOperations(mibOps);
                    cCmd.getObject().setReqMesg((int[] )varbind.getObjectID().toValue(),
				    									varBindList);
				}
			}
			else if(databaseCommand != null)
			{
						      // The database command receives only this varbind.
						      databaseCommand.setReqMesg(varbind, null);
			}
            // The requested value is echoed back as the set result.
            return varbind.getVariable();
        }
	       
		if(currentNode.isScalar() || currentNode.isTableColumn())
		{    
			// Scalars and columns accept a set only with read-write or read-create access.
			if (currentNode.getAccess()==SnmpAPI.RWRITE || 
					currentNode.getAccess()==SnmpAPI.RCREATE)
			{
                // Commands on the resolved node are consulted before the stored value; with a
                // CLASS-COMMAND the reply comes from this handler's commands with the varbind, and
                // a null reply gives null, which processSetRequest turns into badValue for a
                // scalar.
                if(basicAgentMibNode.getCommands()!=null)
                {
                    if(basicAgentMibNode.getCommands().
                    					getCommandTable().get("CLASS-COMMAND") != null)
                    {    
		     	        try
		     		{
                            res = node.getCommands().getResponseString(SnmpAPI.SET_REQ_MSG,
                                    varbind,mibOps);
		     		}
		     		catch(AgentSnmpException ase)
		     		{
                        throw ase;
		     		}
		     		if(res != null)
		     		{
		   			return currentNode.getSyntax().createVariable(res);
		     		}
		     		return null;
                    }    
                    
                    // Otherwise a reply without the varbind is converted with the handler node's
                    // syntax, falling back to SnmpString.
                    res = node.getCommands().getResponseString(SnmpAPI.SET_REQ_MSG,mibOps);
                    if (res != null) 
                    {
                        SnmpVar tmp_var = this.mibNode.getSyntax().createVariable(res);
                        if(tmp_var == null)
                            tmp_var = new SnmpString(res);
                        return tmp_var;
                    }
                    return null;
	            }
                /* Set default value for this node */
   		var = setRequestValueForDefVal(varbind, basicAgentMibNode);
                // A null from the default store, such as a missing instance, becomes
                // noSuchInstance.
                if (var == null)
                    AgentUtil.throwNoSuchInstance();
                return var;	
            }
            // Scalars and columns without write access are refused with noAccess.
            throw new AgentSnmpException("NotAccessible",SnmpAPI.SNMP_ERR_NOACCESS);
        }      
	 }catch(Exception ase){
        if(utils.debugLevel==3)
           ase.printStackTrace();

	    if(ase instanceof AgentSnmpException)
	        throw (AgentSnmpException )ase;
    					
		System.err.println(" Exception occured trying to set ");
	    
	    System.err.println(ase.getMessage());
	    }  
    	return null;
    } 

    
    

    
    /*
     * get the value type name for the SNMP data type of the MibNode
     */
    private String getDataTypeString(MibNode mibnode){
    	// Maps the syntax type to a label with a trailing space, which callers trim: INTEGER gives
    	// Integer, the counters, gauges and timeticks give Long, and the rest give String. A node
    	// without syntax gives null.
    	String ret = "String ";
    	LeafSyntax leafSyntax = mibnode.getSyntax();
    	if(leafSyntax == null)
    		return null;
	    switch(leafSyntax.getType())
	    {
	    	case SnmpAPI.INTEGER:
	    		ret="Integer ";
	    		break;

	    	case SnmpAPI.BITSTRING:
	    	case SnmpAPI.STRING: // OCTET STRING
	    	case SnmpAPI.OBJID: // OBJECT IDENTIFIER
	    	case SnmpAPI.IPADDRESS:
	    	case SnmpAPI.OPAQUE:
	    		ret="String ";
	    		break;

	    	case SnmpAPI.COUNTER: // Counter32
	    	case SnmpAPI.GAUGE: // Gauge32
	    	case SnmpAPI.TIMETICKS:
	    	case SnmpAPI.COUNTER64:
	    		ret="Long ";
	    		break;

	    	default:
	    	    ret="String ";
	    }
	    return ret;
    }
    /*
     * validate the setValue according to OBJECT definition
     */
    private void validateSetRequestValue(SnmpVar var, AgentMibNode basicAgentMibNode) 
    		throws AgentSnmpException{
    	
    	MibNode currentNode = basicAgentMibNode.getMibNode();
		LeafSyntax leafSyntax = currentNode.getSyntax();
		String dataType = getDataTypeString(currentNode);    
		// A null label means the node has no syntax; the value is then refused as badValue.
		if(dataType == null)
			AgentUtil.throwBadValue();
		boolean enumerated = leafSyntax.isEnumerated();
		boolean ranged = leafSyntax.isRanged();
    	String varString = var.toString();
    	
    	// Integers parse the value's text; an enumerated syntax requires a label for it, any other
    	// needs min <= value <= max. With range 1..10, 11 is refused.
    	if(dataType.trim().equals("Integer")){
    		try {
    			
    			int value = Integer.parseInt(varString);
    			if(enumerated){
    				String s = leafSyntax.getLabel(value);
    				if(s != null) 
    					return;
    				AgentUtil.throwBadValue();
    			}
    			long maxValue = leafSyntax.getMax();
    			long minValue = leafSyntax.getMin();
    			if(value >= minValue && value <= maxValue)
    				return;;
    			AgentUtil.throwBadValue();
    			 	
    		}catch(Exception e){
    			System.err.println("Wrong value");
    			// Each refusal thrown inside the try is caught here too, so a rejected value
    			// prints Wrong value and is reported as badValue once more.
    			AgentUtil.throwBadValue();
    		}
    	}
    	else if(dataType.trim().equals("Long")){
    		try {
    			
    			long value = Long.parseLong(varString);
    			if(enumerated){
    				String s = leafSyntax.getLabel((int)value);
    				if(s != null) 
    					return ;
    				AgentUtil.throwBadValue();
    			}
    			long maxValue = leafSyntax.getMax();
    			long minValue = leafSyntax.getMin();
    			if(value >= minValue && value <= maxValue)
    				return;
    			AgentUtil.throwBadValue();
    			 	
    		}catch(Exception e){
    			System.err.println("Wrong value");
    			AgentUtil.throwBadValue();
    		}
    	}
    	else if(dataType.trim().equals("String")){
    		int len = varString.trim().length();    	 
    		int size = leafSyntax.getSize();
    		if(ranged){
    			if(len >= 0 && len <= size)
    				return;
    			AgentUtil.throwBadValue();
    		}

    	}
    	
    }
    
    /**
     * Writes the SET value into the stored instance named by the OID's instance part, after
     * validateSetRequestValue; a Counter64 is stored as the decimal text of the first element of
     * its long array, any other value as its toString text.
     */
    private SnmpVar setRequestValueForDefVal(SnmpVarBind setVarBind, AgentMibNode basicAgentMibNode) 
    	throws AgentSnmpException {
    	
    	try {
		int [] oidValue = null;
		MibNode mibNode = basicAgentMibNode.getMibNode();
	    oidValue = (int[])setVarBind.getObjectID().toValue();
		oidValue =  utils.diffOfIntArrays(oidValue,mibNode.getOID());
		InstanceType inst = basicAgentMibNode.currentInstance(oidValue);
		SnmpVar value = setVarBind.getVariable();
		validateSetRequestValue(value, basicAgentMibNode);
		if(!(value instanceof SnmpCounter64)){
			inst.setValue(value.toString());
		}else{
			inst.setValue(Long.toString(((long [])value.getVarObject())[0] ));
		}
		// Returns the request's value, which processSetRequest puts back into the varbind.
		return setVarBind.getVariable();
    }catch(Exception e){
    	
        // Validation errors propagate to the caller, while other failures return null instead
        // of throwing.
        if(e instanceof AgentSnmpException)
	        throw (AgentSnmpException )e;
            utils.debugPrintMedium("Exception in setRequest for defvals: \n");
       if(utils.debugLevel == 3)
           e.printStackTrace();
        utils.messageTrace("Returning null value");
        return null;
    }
   
    }
    
    /**
     * For a column the CLASS-COMMAND comes from this handler's node only. For other nodes the
     * node's own table is used when present, and if that gives nothing the handler's table is
     * read; when the handler has no commands that read throws NullPointerException, which
     * getNextRequestValue ignores.
     */
    private ClassCommand getClassCommand(AgentMibNode basicAgentMibNode)
    {
        ClassCommand cCmd = null;
		MibNode currentNode = basicAgentMibNode.getMibNode();
		if(currentNode.isTableColumn())
		{  
		    // used for table columns
		    if(node.getCommands() != null)
		    {
		        cCmd = (ClassCommand )node.getCommands().
    					getCommandTable().get("CLASS-COMMAND");
    		}
    		else
		        cCmd = null;    

		}
		else
		 {   
		    if(basicAgentMibNode.getCommands() == null)
			return null;    	    	
		    if(basicAgentMibNode.getCommands().getCommandTable() != null)
		        cCmd = (ClassCommand )basicAgentMibNode.getCommands().getCommandTable()
		     				.get("CLASS-COMMAND");
		    else if(node.getCommands().getCommandTable() != null)
		        cCmd = (ClassCommand )node.getCommands().getCommandTable()
		     					.get("CLASS-COMMAND");
		     if(cCmd == null)
		        cCmd  =(ClassCommand )node.getCommands().getCommandTable()
		     					.get("CLASS-COMMAND");
		 }
		 return cCmd;	
    } 
    /**
     * For a scalar, an OID already at or past its instance length gives noNextObject, and a
     * shorter one is rewritten to the scalar's instance OID: with scalar 1.3.6.1.2.1.1.5, a
     * request for 1.3.6.1.2.1.1.5 is moved to its instance while 1.3.6.1.2.1.1.5.0 gives
     * noNextObject. Columns are handed to checkValidTableColumn and subtree nodes are narrowed to
     * a leaf first.
     */
    private void checkValidGetNext(SnmpVarBind varbind,MibNode node) 
		throws AgentSnmpException
    {
        if (node == null) {
            AgentUtil.throwNoNextObject();
        }
        
        if (!node.isScalar()) {
            if (node.isTableColumn()) {
                checkValidTableColumn(varbind,node);
                
                return ;
            } else {
                	node = AgentMibUtil.getSubTreeLeafNode(node);
                	checkValidGetNext(varbind,node);
            }
        }
        
        int[] oidValue = (int[]) varbind.getObjectID().toValue();
        int [] nodeoid = node.getOID();
        if(oidValue.length >= nodeoid.length+1)
            AgentUtil.throwNoNextObject();
		else
	        varbind.setObjectID(AgentUtil.getScalarSnmpOID(node.getOID()));			

    }
    
    /**
     * Leaves a request at or below the column untouched and replaces a shorter OID with the
     * column's OID; when the handler's own node (the field mibNode) is a table, one subid more is
     * needed before it is left alone. With column 1.3.6.1.2.1.2.2.1.2, a request for
     * 1.3.6.1.2.1.2.2 becomes the column OID.
     */
    private void checkValidTableColumn(SnmpVarBind varbind,MibNode node)
						throws AgentSnmpException
    {
        int[] oidValue = (int[]) varbind.getObjectID().toValue();
        int [] nodeoid = node.getOID();
        
        if(mibNode.isTable()){
            if((nodeoid.length + 1) <= oidValue.length)
            return;
            varbind.setObjectID(new SnmpOID(node.getOID()));
            return;
        }  
        if(nodeoid.length <= oidValue.length)
            return;

        varbind.setObjectID(new SnmpOID(node.getOID()));
        return;
    } 
    
    /**
     * True when this handler's node has no commands, no command table or an empty one; any
     * configured command makes it false.
     */
    boolean isReplacable()
    {
        if(node.getCommands() == null)
		        return true;
	    
	    if(node.getCommands().getCommandTable() == null)
	        return true;
		
		if(node.getCommands().getCommandTable().isEmpty())
             return true;

        return false;
    } 
}
