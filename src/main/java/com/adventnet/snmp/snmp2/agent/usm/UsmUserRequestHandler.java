/*
 * Serves the usmUserSpinLock scalar under the usmUserOidRep prefix for get, get-next and set
 * requests, and handles sub-ID 1 only. Each request's OID is checked against the
 * prefix-plus-instance shape, then dispatched on the node's sub-ID. The counter lives in
 * usmUserSpinLock and starts at 1. A set succeeds only when the supplied value equals the current
 * one; it then advances the counter and passes true to the owning SnmpAgent's setSpinLock.
 */
package com.adventnet.snmp.snmp2.agent.usm;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentNode;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.agent.SimpleRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;
import com.adventnet.snmp.snmp2.agent.VarBindRequestEvent;

public class UsmUserRequestHandler extends SimpleRequestHandler
{
	
	
	final static int USMUSERSPINLOCK					=1;
	
    private static final int[] usmUserOidRep = {1,3,6,1,6,3,15,1,2};

        public static int[] getUsmUserOidRep() { return usmUserOidRep; }

    
        public int[] getOidRep()
	{
		return usmUserOidRep;
	}
	
	/**
	 * Sub-IDs served beneath the prefix: only 1, the spin lock.
	 */
	protected int[] getSubidList() { return new int[] {1 }; } 
		
	private SnmpAgent agentName;

	private static final int REMOVE_ENTRY = -1;
	
	    public UsmUserRequestHandler(SnmpAgent agentName)
    {
		this.agentName = agentName;
	}




    protected void processGetRequest(SnmpVarBind bind,AgentNode node,VarBindRequestEvent event)throws AgentSnmpException
	{
		if(node == null)
    			AgentUtil.throwNoSuchInstance(event.getVersion());

		int[] objectid	= (int[])bind.getObjectID().toValue();

		// A scalar instance is the prefix plus the sub-ID plus a trailing 0, so with the 9-arc
		// prefix a valid OID has exactly 11 arcs.
		if(objectid.length != usmUserOidRep.length+2)	
    			AgentUtil.throwNoSuchInstance(event.getVersion());

		// For a valid request the instance is the two arcs after the prefix, [subId, 0]; any
		// non-zero second arc is rejected below.
		int instance[] = AgentUtil.getInstance (objectid, usmUserOidRep.length);

		//handle the instance
		if (instance [1] != 0) // for scalars, only single value is supported.
			AgentUtil.throwNoSuchInstance(event.getVersion());

		Object value = null;

		//process based on subid.
		switch (node.getSubId())
		{


						
				case USMUSERSPINLOCK:
				{
					//scalar
                    if(event.isRollback())
                    {
                        // During rollback, the agent's spin-lock flag is set to whether the value
                        // in the bind equals the current counter, before the bind is overwritten
                        // with the counter.
                        SnmpVar var = bind.getVariable(); 
                        if(var != null)
                        {
                            Object pvtVal = ((SnmpInt)var).toValue();
                            agentName.setSpinLock( pvtVal.equals( usmUserSpinLock ));
                        }
                    }
                    Integer o = getUsmUserSpinLock();
					if ( o == null)
						AgentUtil.throwNoSuchInstance(event.getVersion());	
					bind.setVariable(new SnmpInt (o));
				}
				break;
			default:
					AgentUtil.throwNoSuchInstance(event.getVersion());	
		}
		// Rewrites the bind's OID to the prefix.subId.0 form.
		bind.setObjectID(AgentUtil.getScalarSnmpOID(usmUserOidRep,node.getSubId()));	
	}
	
    protected void processSetRequest(SnmpVarBind bind,AgentNode node,VarBindRequestEvent event)throws AgentSnmpException
	{
		if(node == null)
    			AgentUtil.throwNoSuchInstance(event.getVersion());

		int[] objectid	= (int[])bind.getObjectID().toValue();


		if(objectid.length != usmUserOidRep.length+2)	
    			AgentUtil.throwNoSuchInstance(event.getVersion());

		int instance[] = AgentUtil.getInstance (objectid, usmUserOidRep.length);

		//handle the instance
		if (instance [1] != 0) // for scalars, only single value is supported.
			AgentUtil.throwNoSuchInstance(event.getVersion());

		SnmpVar var = bind.getVariable();

		//process based on subid.
		switch (node.getSubId())
		{
			
						
			case USMUSERSPINLOCK:
				{
					//scalar
                                        
                                    if( event.isRollback() )
                                    {
                                        // On rollback the bound value is written straight into the
                                        // counter, bypassing the equality test in
                                        // setUsmUserSpinLock.
                                        usmUserSpinLock = new Integer(((SnmpInt)var).intValue());
                                    }
                                    else
                                    {
                                        setUsmUserSpinLock(var);
                                    }
                                    // Reached only when no exception was thrown, since
                                    // setUsmUserSpinLock throws on a mismatched value.
                                    agentName.setSpinLock(true);
				}
				break;
			default:
				AgentUtil.throwNoSuchInstance(event.getVersion());	
		}
	
	}
	
    protected void processGetNextRequest(SnmpVarBind bind,AgentNode node,VarBindRequestEvent event)throws AgentSnmpException 
	{
		if(node == null)
    			AgentUtil.throwNoNextObject();
		Object value = null;

		int[] objectid	= (int[])bind.getObjectID().toValue();


		// An OID at or past instance length has no successor within this single scalar, so only
		// shorter OIDs such as the prefix or prefix.1 move on; prefix.1 (10 arcs) answers as
		// prefix.1.0.
		if(objectid.length >= (usmUserOidRep.length+2))	
    			AgentUtil.throwNoNextObject();
		
		// Resolves the requested OID to the leaf node whose value is returned.
		node = node.getNearestLeafCell (objectid);
		
		switch (node.getSubId())
		{						
			case USMUSERSPINLOCK:
				{
					Integer o =getUsmUserSpinLock();	
					if ( o == null)	
						AgentUtil.throwNoNextObject();	
					bind.setVariable(new SnmpInt (o));
					}
				break;
			
			default:
						AgentUtil.throwNoNextObject();	
			
		}	
		
		bind.setObjectID(AgentUtil.getScalarSnmpOID(usmUserOidRep, node.getSubId()));	
		
		
	}	
	

// table and scalar specific methods and variables
    
    protected Integer usmUserSpinLock = new Integer(1); 
        
        
    
    public Integer  getUsmUserSpinLock() throws AgentSnmpException
	{
		return usmUserSpinLock;
	}
	
    /**
     * Test-and-increment: with the counter at 7, setting 7 makes it 8, while setting 6 throws
     * inconsistentValue and leaves it at 7. At Integer.MAX_VALUE a matching set wraps it to 0. A
     * non-SnmpInt value throws genErr and a null one throws badValue.
     */
    public void setUsmUserSpinLock(SnmpVar var) throws AgentSnmpException
	{
        if(!( var instanceof SnmpInt))
            AgentUtil.throwGenErr();
        Integer value = (Integer) var.getVarObject();
                
        if(value == null)
            AgentUtil.throwBadValue();
        if(value.intValue() == usmUserSpinLock.intValue())
        {
            if (usmUserSpinLock.intValue() == Integer.MAX_VALUE)
                usmUserSpinLock = new Integer(0);
            else
                usmUserSpinLock = new Integer(value.intValue()+1);
        }
        else 
            AgentUtil.throwInconsistentValue();
	}
	
	
	
	}
