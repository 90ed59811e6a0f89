/*
 * Dispatches the get, get-next, get-bulk and set varbinds that fall under one registered OID to a
 * single VarBindRequestListener, then merges the listener's answers back into the incoming PDU.
 * Each process method follows the same path: it builds a VarBindRequestEvent from
 * VarBindAndGlobalIndex entries (varbind, leaf node, position in the whole PDU), calls the
 * listener, copies the returned varbinds into the PDU at their global positions, and rewrites
 * failure indexes from batch positions to PDU positions. For get-next, processGetNextList then
 * works out which tree cell or holder answers next and records it in the shared AgentResource,
 * which carries proxy, previous-holder and response-cell state across varbinds and holders.
 * Holders are ordered by their int OID through ComparableObject.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.utils;

import java.util.Vector;

/**
 * Holds a VarBindRequestListener registered at an OID of the agent tree,
 * together with its listener manager, and passes the get, get-next,
 * get-bulk and set requests for that subtree on to the listener.
 */
public class VarBindRequestListenerHolder implements ComparableObject
{
	/**
	 * Tree node this holder is registered at; each event receives it as registeredNode.
	 */
	AgentNode node = null;
	VarBindRequestListenerManager manager;
	VarBindRequestListener pduListener=null;

	/**
	 * Read by the no-argument getSnmpVarBindList and indexed by error index in the four-argument
	 * processFailedVarBindList, so both expect it to be filled.
	 */
	Vector		varbindList=null;	// vector of VarBindAndGlobalIndex
	/**
	 * Error index handed to setErrorValueForGetNext by the get-next branch of the four-argument
	 * processFailedVarBindList.
	 */
	private int index = 0;
	
	/**
	 * Sort key of the holder and root of its subtree; it stays null when the constructor gets a
	 * null listener, a string without a dot, or a key of another type.
	 */
	private int[]	intOID;
	/**
	 * Allowed first sub-identifiers below intOID; null, or a first element of 0, lets isValidSubId
	 * accept any value.
	 */
	private int[]	subidList = null;

	int[] getSubidList(){return subidList;}
	void setSubidList(int[] m){subidList = m;}

	/**
	 * When true, get-next failures with genErr are reported as the proxy error status, and
	 * processGetNextList takes its failed-list branch instead of stepping back to the previous
	 * cell.
	 */
	boolean proxy = false;
	boolean isProxy(){ return proxy; }
	void setProxy(boolean value){ proxy = value; }

	/**
	 * Only sets up the logger; every other field keeps its default.
	 */
	private VarBindRequestListenerHolder(){createLogger();}

	/**
	 * A null listener returns at once, leaving manager and intOID null. A string key is converted
	 * only when it contains a dot, so "1.3.6" becomes {1,3,6} while "1" leaves intOID null; an
	 * int[] key is stored by reference.
	 */
	VarBindRequestListenerHolder(VarBindRequestListener listener,
		VarBindRequestListenerManager m,
		Object OID)
		throws RegistrationException
	{
		createLogger();
		if(listener == null)
			return;
		pduListener = listener;
		manager = m;
		
		if (OID instanceof String)
		{
			if (((String)OID).indexOf(".") != -1)
				intOID = utils.stringToIntArray((String)OID);	
		}	
		else if (OID instanceof int[])
			intOID = (int[]) OID;		 
	}
	
	VarBindRequestListener getVarBindRequestListener()
	{
                snmpLog.trace("@@@@@ inside getVarBindRequestListener @@@@@\n");
		return pduListener;
	}
	
	/**
	 * Casts the other object to ComparableObject and its key to int[], so a key of any other type
	 * throws ClassCastException; ordering is AgentUtil.compareTo on the two OIDs.
	 */
	public int compareTo(Object o)
	{
                snmpLog.trace("@@@@@ inside compareTo Object @@@@@\n");
		return compareTo((int[]) ((ComparableObject)o).getKey());
	}

	/**
	 * Callers in this class test the result for exactly -1, 0 and 1, so it is read as a three-way
	 * sign of this holder's OID against objid.
	 */
	public int compareTo(int[] objid)
	{
                snmpLog.trace("@@@@@ inside compareTo int[] @@@@@\n");
		return AgentUtil.compareTo(intOID,objid);
	}
	public Object getKey()
	{
		return intOID;
	}

	/**
	 * Wraps the varbind with its leaf node and global index and appends it; a null varbind adds
	 * nothing.
	 */
	void addVarBind(SnmpVarBind varbind, int globalIndex, Vector varbinds, AgentNode leafNode)
	{
                snmpLog.trace("@@@@@ inside addVarBind @@@@@\n");
		if(varbinds == null)
			varbinds = new Vector();
		if(varbind != null)
			varbinds.addElement(new VarBindAndGlobalIndex(varbind,leafNode,globalIndex));	
	}

	int[] getIntOID()
	{
		return intOID;
	}

	/**
	 * Starts at leafNode itself and follows getNextCell until a proxy cell appears; returns null
	 * when leafNode is null or no proxy cell follows.
	 */
	AgentNode getNextProxyCell(AgentNode leafNode)
	{
                snmpLog.trace("@@@@@ inside getNextProxyCell @@@@@\n");
		AgentNode nextProxyCell = leafNode;
		while (nextProxyCell != null && !nextProxyCell.isProxy())
			nextProxyCell = (AgentNode)nextProxyCell.getNextCell();	
		return nextProxyCell;
	}

	/**
	 * Starts at the parent, not at leafNode, and climbs until a proxy ancestor is found or the
	 * root is passed; leafNode must be non-null.
	 */
	AgentNode getParentProxyCell(AgentNode leafNode)
	{
                snmpLog.trace("@@@@@ inside getParentProxyCell @@@@@\n");
		AgentNode parentProxyCell = (AgentNode)leafNode.getParent();
		while (parentProxyCell != null && !parentProxyCell.isProxy())
			parentProxyCell = (AgentNode)parentProxyCell.getParent();	
		return parentProxyCell;
	}
	/**
	 * Runs after the listener has filled event.varbindList: for the varbind at index it picks the
	 * cell that should answer next (nextEntry), records proxy and next-cell choices in resource,
	 * and appends noSuchInstance failures to failedList when the answer leaves this holder's
	 * range. The exact flag is passed through to the tree's getCell lookups.
	 */
	void processGetNextList(VarBindRequestEvent event, Vector varbindAndGlobalIndexes, int index,
							Vector failedList, Vector originalOIDList, AgentResource resource,
							boolean exact)
	{
                snmpLog.trace("@@@@@ inside processGetNextList @@@@@\n");
		SnmpVarBind	varbind = (SnmpVarBind)event.varbindList.elementAt(index);
                snmpLog.info(" The VarBind is : "+varbind);
		VarBindAndGlobalIndex	vbi = (VarBindAndGlobalIndex)(varbindAndGlobalIndexes.elementAt(index));
		
		AgentNode nextEntry		= null,
				nextProxyCell	= null,
				nextLeafCell	= null,
				cell			= null,
				previousCell	= null;
		boolean	proxyHandled = false,
			checkFurther = true;
		VarBindRequestListenerHolder holder = null;
		// Reset for each varbind; only the failed-list branch below sets it to true.
		resource.errStatCell = false;

                // Equal string forms mean the last response landed on the requested cell, so the
                // proxy and previous-cell checks below are skipped.
                if ((resource.responseCell != null) && (resource.requestCell != null) && 
			resource.responseCell.toString().equals(resource.requestCell.toString()))
                        checkFurther = false;
		
		// Keeps whichever OID compares lower: a stored 1.3.6.1.5 is replaced by a returned
		// 1.3.6.1.4 but kept against 1.3.6.1.6.
		if(resource.previousProxyResponse != null)
		{
			if (AgentUtil.compareTo((((int[])(varbind.getObjectID().toValue()))),
				 (int[])(resource.previousProxyResponse)) < 0) 
				resource.previousProxyResponse = varbind.getObjectID().toValue();
		}
		else
			resource.previousProxyResponse = varbind.getObjectID().toValue();
		// The tree cell for the OID the listener returned; fullResponseCell keeps the same OID in
		// dotted form.
		resource.responseCell = (AgentNode)manager.tree.
				getCell((int[])(varbind.getObjectID().toValue()), exact);
		resource.fullResponseCell = varbind.getObjectID().toString();

		// Advances from the varbind's leaf node past every cell that sorts before this holder's
		// OID, and stores the result back in vbi.node, which the parent lookups further down read.
		nextEntry = vbi.node;
		while(AgentUtil.compareTo((int[])(nextEntry.getKey()),intOID) == -1)
			nextEntry = (AgentNode)nextEntry.getNextCell();
		vbi.node = nextEntry;
	
		//	if the next node is not a proxy, check for the next proxy cell
		AgentNode temp = (AgentNode)nextEntry.getNextCell();
		
		// When the very next cell is a proxy, step past every cell whose key is at or before this
		// holder's OID, so the proxy side is reached directly.
		if (temp != null && temp.isProxy())
		{
			nextEntry = (AgentNode)nextEntry.getNextCell();
			while(AgentUtil.compareTo((int[])(nextEntry.getKey()),intOID) <= 0)
				nextEntry = (AgentNode)nextEntry.getNextCell();
		}
		else
		{ 
			// Otherwise collect the candidates: the first proxy cell from temp onward, the next
			// leaf, the cell of the returned OID, and the cell before nextEntry.
			nextProxyCell = getNextProxyCell(temp);

			nextLeafCell = (AgentNode)nextEntry.getNextLeafCell();

			cell = (AgentNode)manager.tree.getCell(varbind.getObjectID().toValue(), exact);

			previousCell = (AgentNode)manager.tree.getPreviousCell(nextEntry.getKey(), false);

			// The next registered cell is searched from whichever comes later, the request OID or
			// this holder's OID.
			AgentNode nextregisteredHolder = null;
			if(AgentUtil.compareTo(((int[])(resource.requestOID.toValue())),intOID) > 0)
				nextregisteredHolder = manager.tree.getNextRegisteredCell
					(resource.requestOID.toValue());
			else
				nextregisteredHolder = manager.tree.getNextRegisteredCell(intOID);
			
			// Proxy registrations that still sort before the request OID are skipped, so the
			// candidate lies after what was asked for.
			while (nextregisteredHolder != null &&
			       AgentUtil.compareTo(((int[])(resource.requestOID.toValue())),
					((int[])(nextregisteredHolder.getKey()))) > 0
			       && nextregisteredHolder.isProxy())
				   nextregisteredHolder = manager.tree.
							getNextRegisteredCell(((int[])(nextregisteredHolder.getKey())));

			// With neither a proxy nor a leaf ahead there is nothing to move to, so the
			// previous-cell and failed-list handling is disabled.
			if ((nextProxyCell == null) && (nextLeafCell == null))
				checkFurther = false;

			// For a non-proxy holder the answer may fall back to the previous cell: only when the
			// returned OID's holder and the next leaf's holder are separated by another tree and
			// the next leaf lies past the returned OID. If that previous cell is a proxy it is
			// recorded, and its follow-up leaf is the next registered cell when one exists, else
			// the plain next leaf.
			if (!isProxy() && checkFurther && !resource.previousCellResponse)
			{
				if (previousCell!= null)
				{
					AgentNode varbindCell = (AgentNode)manager.tree.getCell(varbind.getObjectID().toValue(), exact);
					VarBindRequestListenerHolder varbindHolder = manager.tree.getVarBindRequestListenerHolder(varbindCell);
					VarBindRequestListenerHolder nextLeafHolder = manager.tree.getVarBindRequestListenerHolder(nextLeafCell);
					if ((varbindHolder != null) && (nextLeafHolder != null)
						&& !AgentUtil.isNoMiddleTree(varbindHolder.getKey(), nextLeafHolder.getKey())
						&& AgentUtil.compareTo((int[])(nextLeafCell.getKey()),
							 ((int[])(varbind.getObjectID().toValue()))) > 0)
					{
						nextEntry = previousCell;
						if (previousCell.isProxy())
						{
							resource.previousProxyCell = previousCell;
							resource.actualNextCell = null;
							if (nextregisteredHolder != null)
							{
								if (resource != null)
									resource.nextLeafCell = nextregisteredHolder;
							}
							else
								resource.nextLeafCell	= nextLeafCell;
							proxyHandled = true;
						}			
					}
				}
			}
			else if (checkFurther)
			{
				if (event.getFailedList() != null
				     && event.getFailedList().size() > 0)
				{
					VarBindAndFailure	fail = (VarBindAndFailure)event.getFailedList().elementAt(0);
				if (nextregisteredHolder != null)
				{
					// In OID order, request 1.3.6.1.2, previous proxy response 1.3.6.1.3 and next
					// registered key 1.3.6.1.4 send the walk back to the previous proxy cell;
					// otherwise it moves on to the next registered cell.
					if (resource.previousProxyResponse != null &&
						AgentUtil.compareTo(((((int[])(resource.previousProxyResponse)))),
						((int[])(nextregisteredHolder.getKey())))<0 &&  AgentUtil.compareTo(((int[])(resource.requestOID.toValue())),((int[])(resource.previousProxyResponse))) < 0)
					{
						resource.nextLeafCell = resource.previousProxyCell;
						resource.actualNextCell = resource.previousProxyCell;
						resource.errStatCell = true;
					}
					else
					{
						resource.nextLeafCell = nextregisteredHolder;
						resource.actualNextCell = nextregisteredHolder;
						resource.errStatCell = true;
					}
				}
	
				proxyHandled = true;
			}

			}
			
			// if proxy required to be registered.
			if (nextProxyCell != null && nextLeafCell == null && cell == null)   
			{
				nextEntry = nextProxyCell;
				resource.nextProxyCell = nextProxyCell;
			}

			else if (nextProxyCell != null && 
				 AgentUtil.compareTo(((int[])(nextProxyCell.getKey())),
				((int[])(nextLeafCell.getKey()))) <= 0)
			{
				nextEntry = nextProxyCell;
				resource.nextProxyCell = nextProxyCell;
			}
			else if (!proxyHandled)
			{
				// A returned cell at or before a non-leaf response cell cannot answer; it is
				// dropped, and the next leaf becomes resource.nextLeafCell when set, else the next
				// registered cell.
				if (!resource.responseCell.isLeaf() && AgentUtil.compareTo(((int[])(cell.getKey())),
					((int[])(resource.responseCell.getKey()))) <= 0)
				{
					if (resource.nextLeafCell != null || nextregisteredHolder != null)
					{	
						if (resource.nextLeafCell == null)
							nextLeafCell = nextregisteredHolder;
						else
						if (nextregisteredHolder != null && 
							AgentUtil.compareTo(((int[])(resource.nextLeafCell.getKey())),
							  ((int[])(nextregisteredHolder.getKey())))>0)
							nextLeafCell = resource.nextLeafCell;
						else
							nextLeafCell = resource.nextLeafCell;
					}
					cell = null;
				}
				// The same replacement applies when the returned cell is at or past the next leaf.
				if (cell != null && nextLeafCell != null && AgentUtil.compareTo(((int[])(cell.getKey())),
				((int[])(nextLeafCell.getKey()))) >= 0)
				{
					if (resource.nextLeafCell != null || nextregisteredHolder != null)
					{		
						if (resource.nextLeafCell == null)
							nextLeafCell = nextregisteredHolder;
						else
						{
							if (nextregisteredHolder != null &&
								AgentUtil.compareTo(((int[])(resource.nextLeafCell.getKey())),
								((int[])(nextregisteredHolder.getKey())))>0)
								nextLeafCell = resource.nextLeafCell;
							else
								nextLeafCell = resource.nextLeafCell;
						}
					}
					cell = null;
				}
				// A remaining cell answers only if it does not pass the returned OID.
				if (cell != null)
				{	
					if (AgentUtil.compareTo(((int[])(cell.getKey())),
						((int[])(varbind.getObjectID().toValue()))) <= 0)
					{	
						nextEntry = cell;
						resource.actualNextCell = cell;
						proxyHandled = true;
					}
				}
				else if (nextLeafCell != null)
				{	
					if (!(varbind.getVariable() instanceof SnmpNull))
					{	
						if (AgentUtil.compareTo(((int[])(varbind.getObjectID().toValue())),
							((int[])(nextLeafCell.getKey()))) > 0) 
						{
							nextEntry = nextLeafCell;
							resource.actualNextCell = nextLeafCell;
						}
						else if (!AgentUtil.isInSubTree
							(intOID, ((int[])(varbind.getObjectID().toValue()))))
						{
							nextEntry = nextLeafCell;
							resource.actualNextCell = nextLeafCell;
							resource.responseCell = (AgentNode)manager.tree.getCell(intOID);
						}
					}
					else
					{
						nextEntry = nextLeafCell;
						resource.actualNextCell = nextLeafCell;
					}
				}
			}
		}
		// If the request started before the next holder but the listener answered past it, the
		// answer is clamped to that holder's OID: original 1.3.6.1.2.1, holder 1.3.6.1.4, returned
		// 1.3.6.1.5 gives varbindOID 1.3.6.1.4.
		holder = manager.tree.getNextVarBindRequestListenerHolder(nextEntry);
		int[] varbindOID = varbind.getObjectID().toIntArray();
		int[] originalOID =((SnmpOID) originalOIDList.elementAt(index)).toIntArray();
		if ((holder != null) &&
			(AgentUtil.compareTo(originalOID, holder.intOID) == -1) &&
			(AgentUtil.compareTo(varbindOID, holder.intOID) == 1))
		{
			varbindOID = holder.intOID;
		}
	// An answer that falls under another holder, back before the original OID, or outside this
	// holder's subtree is recorded as noSuchInstance, so the next holder answers it or the walk
	// ends as end of MIB.
	if (holder != null && !(equals(holder) && AgentUtil.isInSubTree(intOID, varbindOID)))
	{
		// The answer belongs to the next holder's subtree, so this holder reports noSuchInstance
		// at index; the throw and catch only yield an exception carrying that status.
		if (AgentUtil.isInSubTree(holder.intOID, varbindOID))
		{
   			try 
   			{
   				AgentUtil.throwNoSuchInstance();
   			}
   			catch(AgentSnmpException e){
   				failedList.addElement (new VarBindAndFailure(e, index));
   			}
		}
		else if (!AgentUtil.isInSubTree(intOID, varbindOID) ||
       			AgentUtil.compareTo(originalOID,	varbindOID)==1)
		{
   			boolean errorInserted = false;
			// errorInserted lets the parent check below replace this failure rather than add a
			// second one for the same index.
			if (holder.compareTo(varbindOID) == 1 || equals(holder))
			{
				if (equals(holder)) // no holder after this one: the request's own OID ends the view
					varbind.setObjectID((SnmpOID) originalOIDList.elementAt(index));
				try{
	  				AgentUtil.throwNoSuchInstance();
	  			}
	  			catch(AgentSnmpException e){
	  				failedList.addElement (new VarBindAndFailure(e, index));
					errorInserted = true;
	  			}
			}
			// If the parent's holder covers the answer and has no sub-id list, it becomes the
			// holder to continue with and its noSuchInstance replaces any earlier one; otherwise
			// both are cleared.
			AgentNode parentNode = (AgentNode)vbi.node.getParent();
			resource.prevHolder = manager.tree.getVarBindRequestListenerHolder(parentNode);
			resource.prevNode = parentNode;
			if ((resource.prevHolder != null) && AgentUtil.isInSubTree(resource.prevHolder.intOID, varbindOID) && 
				resource.prevHolder.getSubidList() == null)
			{
				try{
					AgentUtil.throwNoSuchInstance();
	   			}
	   			catch(AgentSnmpException e){
					if (errorInserted)
						failedList.removeElementAt(failedList.size() - 1);
					failedList.addElement (new VarBindAndFailure(e, index));
	   			}
			}
			else
			{
				resource.prevHolder = null;
				resource.prevNode = null;
			}
		}
		// An answer equal to the original OID means no progress was made, recorded unless a proxy
		// handled it with further checks still on.
		if(AgentUtil.compareTo(originalOID, varbindOID) == 0) 
		{
			if (proxyHandled== false || ((proxyHandled == true) && !checkFurther))
				resource.reqResponseSame = true;
		}
	}
	else if (holder == null)
	{
		AgentNode parentProxyCell = getParentProxyCell(vbi.node);
		if ((parentProxyCell != null))
		{
			resource.prevNode = parentProxyCell;
			resource.prevHolder = manager.tree.getNextVarBindRequestListenerHolder(parentProxyCell);
		}
	}
	}
	/**
	 * The original OIDs are saved before the listener runs so they can be compared with what it
	 * returns. prevHolder, prevNode and reqResponseSame are reset once per call and then set by
	 * processGetNextList for each varbind in order. The local noSuchInstance list is returned only
	 * when the listener's failed list is null. Exceptions other than AgentSnmpException are logged
	 * and processing continues with whatever the event holds.
	 */
	Vector processGetNextVarBinds(SnmpPDU in, Vector varbindAndGlobalIndexes,
							AgentResource resource, boolean exact)
		throws AgentSnmpException
	{
                snmpLog.trace("@@@@@ inside processGetNextVarBinds @@@@@\n");
		VarBindRequestEvent	event = createVarBindRequestEvent(in,varbindAndGlobalIndexes,resource);
		Vector		failedList = null;
		try{
			event.setHolderKey(getIntOID());
			event.setAgentVersion(resource.agent.getSnmpVersion());
			Vector originalOIDList = new Vector();
			for (int i=0; i< event.varbindList.size(); i++)
				originalOIDList.addElement(((SnmpVarBind) 
					event.varbindList.elementAt(i)).getObjectID());
			pduListener.getNextRequest(event, resource);
			Vector varbinds = new Vector();
			resource.prevHolder = null;
			resource.prevNode = null;
			resource.reqResponseSame = false;
			for (int i=0; i<event.varbindList.size(); i++)
				processGetNextList(event,varbindAndGlobalIndexes,i,
					varbinds, originalOIDList, resource, exact);
			failedList = event.getFailedList();
			if (isProxy())
			{
				if (failedList != null)
				{
					VarBindAndFailure failedvb = null;
					for (int i=0; i<failedList.size(); i++)
					{
						failedvb = (VarBindAndFailure)failedList.elementAt(i);
						// For a proxy holder, genErr from the listener is reported as the proxy
						// error status instead.
						if (failedvb.getErrstat() == SnmpAPI.SNMP_ERR_GENERR)
							failedvb.setErrstat(AgentUtil.SNMP_PROXY_ERR);
					}
				}
			}
			if ((failedList == null) && (varbinds.size() > 0))
				failedList = varbinds;
		}
		catch(AgentSnmpException e)
		{
			snmpLog.error(" Exception "+e.toString());
			throw e;	
		}
		catch(Exception ae)
		{
			snmpLog.error("Exception Occured While Processing GetNext request");
		}

		try{
			// A get-bulk request leaves the PDU untouched and only keeps the first answered
			// varbind in resource.getbulkVarbind.
			if (in.getCommand() != SnmpAPI.GETBULK_REQ_MSG)
			{
				addVarBindsToPdu(event.getVarBindList(),varbindAndGlobalIndexes,in);
				processFailedVarBindList(failedList,varbindAndGlobalIndexes);
			}
			else
				resource.getbulkVarbind = (SnmpVarBind)(event.getVarBindList().elementAt(0));
		}
		catch(Exception ae)
		{
			if (ae instanceof AgentSnmpException)
				throw (AgentSnmpException)ae;
			else
			{  snmpLog.error("Exception "+ae.toString());}
		}
		return failedList;
	}

	/**
	 * Passes the rollback flag to the listener and carries its remove-entry request back into
	 * resource; other exceptions are printed and the merge into the PDU still runs.
	 */
	Vector processGetVarBinds(SnmpPDU in, Vector varbindAndGlobalIndexes,
		AgentResource resource)
		throws AgentSnmpException
	{
                snmpLog.trace("@@@@@ inside processGetVarBinds @@@@@\n");
		VarBindRequestEvent	event = createVarBindRequestEvent(in, varbindAndGlobalIndexes, resource); 
		Vector		failedList = null;
		try{ 
			event.setHolderKey(getIntOID());
			event.setAgentVersion(resource.agent.getSnmpVersion());
			event.setRollback(resource.rollback);
			pduListener.getRequest(event);
			if (event.isRemoveEntry())
				resource.removeEntry = true;
			failedList = event.getFailedList();
		}
		catch(AgentSnmpException e)
		{
			snmpLog.error("Exception "+e.toString());
			throw e;
		}
		catch(Exception e)
		{ e.printStackTrace();}
	
		try{
			addVarBindsToPdu(event.getVarBindList(),varbindAndGlobalIndexes,in);
			processFailedVarBindList(failedList,varbindAndGlobalIndexes);
		}
		catch(Exception p)
		{
			if (p instanceof AgentSnmpException)
				throw (AgentSnmpException)p;
			else
				snmpLog.error(" Listener has returned an error "+p.getMessage());
		}
		return failedList;	
	}

	Vector processSetVarBinds(SnmpPDU in, Vector varbindAndGlobalIndexes,
		AgentResource resource)
		throws AgentSnmpException
	{
                snmpLog.trace("@@@@@ inside processSetVarBinds @@@@@\n");
		VarBindRequestEvent	event = createVarBindRequestEvent(in, varbindAndGlobalIndexes, resource);
		Vector		failedList = null;
		try{
			event.setHolderKey(getIntOID());
			event.setAgentVersion(resource.agent.getSnmpVersion());
                        event.setRollback(resource.rollback);
			// During rollback, an incoming PDU that already has a non-zero error status asks the
			// listener to remove the entry; status 0 leaves it in place.
			if(event.isRollback()&& in.getErrstat()>0)
			{
                                event.setRemoveEntry(true);
			}
                       
			pduListener.setRequest(event);
			failedList = event.getFailedList();
		}
		catch(AgentSnmpException e)
		{
			snmpLog.error("Exception "+e.toString());	
			throw	e;
		}
		catch(Exception e)
		{        snmpLog.error("Exception "+e.toString());	 }
		try{
			addVarBindsToPdu(event.getVarBindList(),varbindAndGlobalIndexes,in);
			processFailedVarBindList(failedList,varbindAndGlobalIndexes);
		}
		catch (Exception p)
		{
			if (p instanceof AgentSnmpException)
				throw (AgentSnmpException)p;
			else
				snmpLog.error(" Listener has returned an error "+p.getMessage());
		}
		return failedList;
	}

	/**
	 * Wraps the single varbind with the request cell at global index 0 and asks the listener for
	 * the next value. The same varbind object is placed in the event, and it is returned only when
	 * the listener recorded at least one failure; otherwise the result is null.
	 */
	SnmpVarBind processGetBulkRequest(SnmpPDU in, SnmpVarBind varbind,
		AgentResource resource)
		throws AgentSnmpException
	{
                snmpLog.trace("@@@@@ inside processGetBulkRequest @@@@@\n");
		Vector	       varbinds = new Vector();
	        varbinds.addElement(new VarBindAndGlobalIndex(varbind,getRequestCell(),0));
		VarBindRequestEvent 	event = createVarBindRequestEvent(in,varbinds,resource);
		Vector		failedList = null;
		try {
			event.setHolderKey(getIntOID());
			event.setAgentVersion(resource.agent.getSnmpVersion());
			pduListener.getNextRequest(event, resource);
			failedList= event.getFailedList();
		}		
		catch(AgentSnmpException e)
		{ 
			snmpLog.error(" Exception "+e.toString());	
			throw e;
		}
		catch(Exception p)
		{ snmpLog.error(" Exception "+p.getMessage());}
		if (failedList == null)
			return null;
		if (failedList.size() == 0)
			return null;
		else
			return varbind;
	}

	/**
	 * The i-th listener varbind goes to the global index of the i-th entry in the vector from
	 * in.getVariableBindings(); SnmpNull values are skipped so those positions keep what they had.
	 * The entry vector must be at least as long as varbinds.
	 */
	private void addVarBindsToPdu(Vector varbinds,Vector varbindAndGlobalIndexes,SnmpPDU	in)
		throws Exception
	{
                snmpLog.trace("@@@@@ inside addVarBindsToPdu @@@@@\n");
		Vector	acctualVbs = in.getVariableBindings();
		int 	len = varbinds.size();
           	VarBindAndGlobalIndex	vbi = null;
		SnmpVarBind	varbind	= null;
		for(int i = 0; i < len; i ++)
		{
			vbi = (VarBindAndGlobalIndex)varbindAndGlobalIndexes.elementAt(i); 
			varbind = (SnmpVarBind)varbinds.elementAt(i);
				
			if(!(varbind.getVariable() instanceof SnmpNull))
				acctualVbs.setElementAt(varbind,vbi.globalIndex);
		}
	}	

	private Vector getSnmpVarBindList()
	{
                snmpLog.trace("@@@@@ inside getSnmpVarBindList @@@@@\n");
		return getSnmpVarBindList(varbindList);
	}

	/**
	 * Keeps the entries' order, so position i here matches position i in the global-index and
	 * leaf-node lists.
	 */
	private Vector getSnmpVarBindList(Vector list)
	{
                snmpLog.trace("@@@@@ inside getSnmpVarBindList Vector @@@@@\n");
		Vector		varbinds = new Vector();
		int		len = list.size();
		VarBindAndGlobalIndex vbi = null;	
		for(int i = 0;i < len;i ++)
		{   
			vbi = (VarBindAndGlobalIndex)list.elementAt(i);
			varbinds.addElement(vbi.varbind);
		}	
		return varbinds;
	}

	private Vector getSnmpGlobalIndexList(Vector list)
	{
                snmpLog.trace("@@@@@ inside getSnmpGlobalIndexList @@@@@\n");
		Vector		indexes = new Vector();
		int		len = list.size();
		VarBindAndGlobalIndex	vbi = null;
		for(int i = 0; i < len; i ++)
		{
			vbi = (VarBindAndGlobalIndex)list.elementAt(i);
			// Indexes are boxed as Integer in entry order.
			indexes.addElement(new Integer(vbi.globalIndex));
		}
		return indexes;
	}

	/**
	 * Rewrites each failure's index from its place in this holder's batch to its place in the PDU:
	 * with entries at global 0, 3 and 5, local index 1 becomes 3. Indexes past the batch are left
	 * as they are, and a null or empty list is a no-op.
	 */
	void processFailedVarBindList(Vector vbfs,Vector varbindAndGlobalIndexes)
	{
                snmpLog.trace("@@@@@ inside processFailedVarBindList @@@@@\n");
		if (vbfs == null)
			return;
		if(vbfs.size() == 0)
			return;
		int len = vbfs.size(); 	
		VarBindAndFailure vdf = null;
		int	errindex = 0;
		for(int i = 0; i < len; i ++)
		{
			vdf = (VarBindAndFailure)vbfs.elementAt(i);
			errindex = vdf.getErrindex();
			if (errindex < varbindAndGlobalIndexes.size())
			vdf.setErrindex(((VarBindAndGlobalIndex)
				varbindAndGlobalIndexes.elementAt(errindex)).globalIndex);
		}
	}

	/**
	 * Each failure's index selects an entry of the varbindList field; entries with global index -1
	 * are skipped. For get and set, SNMPv1 sets the PDU error status and throws on the first
	 * failure, so later failures are not handled, while later versions mark the varbind and write
	 * it back at its global index.
	 */
	void processFailedVarBindList(Vector failedList, VarBindRequestEvent event, byte command,
				AgentResource resource)
		throws AgentSnmpException
	{
                snmpLog.trace("@@@@@ inside processFailedVarBindList @@@@@\n");
		if(failedList == null)
			return;
		VarBindAndFailure failed = null;
		if (event == null) 
			return;
		
		Vector vbs = event.pdu.getVariableBindings();
		
		PduRequestHandler pduRequestHandler = manager.getPduRequestHandler();
		
        	int		len = failedList.size();
		Vector oids = new Vector();
		VarBindAndGlobalIndex vbi = null;
		int errindex = 0, globalindex = 0;
		SnmpVarBind vb = null;
		byte errstat;
		for(int i = 0; i < len; i ++)
		{
			try {
				failed = (VarBindAndFailure)failedList.elementAt(i);
			}catch(ClassCastException ce)
			{ snmpLog.error("ClassCastException :"+ce.getMessage());}
			errindex = failed.getErrindex();
			vbi = (VarBindAndGlobalIndex)varbindList.elementAt(errindex); 
			globalindex= vbi.globalIndex;	
			vb = vbi.varbind;
			if (globalindex== -1)
				continue;
			switch(command)
			{
                		case SnmpAPI.GET_REQ_MSG:	// Get request
				case SnmpAPI.SET_REQ_MSG:	// Set request
					errstat = failed.getErrstat();
					if(event.getVersion() == SnmpAPI.SNMP_VERSION_1)
					{
						pduRequestHandler.setErrstatAndErrIndex(errstat,globalindex,resource);
						 throw new AgentSnmpException("Error Occured",errstat);
					}else
						setErrorValueForGetVarBind(failed,vb,globalindex,resource);
					vbs.setElementAt(vb,globalindex);
					break;
				case SnmpAPI.GETNEXT_REQ_MSG:	// GetNext request
					vb = setErrorValueForGetNext(failed,event,vb,index,resource);
					if(vb != null)
						oids.addElement(vb);
					break;
				default:
			}
		
		}
	}

	/**
	 * For SNMPv2c and later, a failure without an exception value sets the PDU error status at
	 * index, and null is always returned; SNMPv1 sets the status and throws.
	 */
	SnmpVarBind setErrorValueForGetNext(VarBindAndFailure failed, 
				VarBindRequestEvent event, SnmpVarBind vb, int index,
				AgentResource resource)
		throws AgentSnmpException
	{
                snmpLog.trace("@@@@@ inside setErrorValueForGetNext @@@@@\n");
		PduRequestHandler pduRequestHandler = manager.getPduRequestHandler();
		if(isNoNextObject(failed))
		{
		}
		if(event.getVersion() >= SnmpAPI.SNMP_VERSION_2C)
		{
			if(!isValidErrValue(failed.getErrvalue()))
				pduRequestHandler.setErrstatAndErrIndex(failed.getErrstat(),index,resource);
			return null;
		}
		else
		{	
			pduRequestHandler.setErrstatAndErrIndex(failed.getErrstat(),index,resource);
			throw new AgentSnmpException("Error Occured",failed.getErrstat());
		}
	}

	boolean isNoNextObject(VarBindAndFailure failed)
	{
                snmpLog.trace("@@@@@ inside isNoNextObject @@@@@\n");
		byte	errval = failed.getErrvalue();
		return isValidErrValue(errval);
	}

	/**
	 * Replaces the value with an SnmpNull carrying the failure's error value and stores the
	 * varbind at varbindIndex through the request handler.
	 */
	void setErrvalue(SnmpVarBind vb, VarBindAndFailure failed,SnmpPDU in, int varbindIndex)
	{
                snmpLog.trace("@@@@@ inside setErrvalue @@@@@\n");
		PduRequestHandler pduRequestHandler = manager.getPduRequestHandler();
		vb.setVariable(new SnmpNull(failed.getErrvalue()));
		pduRequestHandler.setVarBind(vb,varbindIndex,in);
	}


	/**
	 * An exception value travels in the varbind and leaves the PDU error status alone; otherwise
	 * the error index is set and a zero status is replaced by genErr so the failure is still
	 * reported.
	 */
	void setErrorValueForGetVarBind(VarBindAndFailure failed, 
		SnmpVarBind vb, int index, AgentResource resource)
	{
                snmpLog.trace("@@@@@ inside setErrorValueForGetVarBind @@@@@\n");
		PduRequestHandler pduRequestHandler = manager.getPduRequestHandler();
		if(isValidErrValue(failed.getErrvalue()))
			setErrvalue(vb,failed,resource.pdu,index);
		else
		{
			pduRequestHandler.setErrindex(index,resource);
			if(failed.getErrstat()!=0)
				pduRequestHandler.setErrstat(failed.getErrstat(),resource);
			else
				pduRequestHandler.setErrstat(SnmpAPI.SNMP_ERR_GENERR,resource);
		}
	}

	// the SNMPv2 exception values noSuchObject, noSuchInstance and endOfMibView
	boolean isValidErrValue(byte value)
	{
                snmpLog.trace("@@@@@ inside isValidErrValue @@@@@\n");
		if(value == -128 ||
			value == -127 ||
			value == -126 )
			return true;
		else return false;
		 
	}
	
	/**
	 * Fills three parallel lists from the same entries, so varbindList, globalIndexList and
	 * leafNodes agree index by index.
	 */
	private VarBindRequestEvent createVarBindRequestEvent
		(SnmpPDU in, Vector varbindL, AgentResource resource)
	{
                snmpLog.trace("@@@@@ inside createVarBindRequestEvent @@@@@\n");
		PduRequestHandler pduRequestHandler = manager.getPduRequestHandler();
		VarBindRequestEvent event = new VarBindRequestEvent
			(pduRequestHandler, resource.agent, in);
		event.holder = this;
		event.varbindList = getSnmpVarBindList(varbindL);
		event.globalIndexList = getSnmpGlobalIndexList(varbindL);
		event.leafNodes = getLeafNodeList(varbindL);
		event.registeredNode = node;
		event.originalOIDList = resource.originalOIDList;
		event.agentAddress = resource.agent.getLocalAddress();
		return event;
	}

	private Vector getLeafNodeList(Vector list)
	{
                snmpLog.trace("@@@@@ inside getLeafNodeList @@@@@\n");
		int len = list.size();
		Vector leafNodes = new Vector();
		for(int i = 0; i < len ; i ++)
			leafNodes.addElement(((VarBindAndGlobalIndex)list.elementAt(i)).node);
		return leafNodes;
	}
	/**
	 * An OID no deeper than the holder's gets the first allowed sub-id, which needs subidList to
	 * be set. Otherwise the first element of the difference from intOID is looked up in subidList,
	 * and -1 comes back when there is no difference.
	 */
	int getNextSubId(SnmpVarBind vb)
	{
                snmpLog.trace("@@@@@ inside getNextSubId SnmpVarBind @@@@@\n");
		int subid = -1;
		if(((int[])(vb.getObjectID().toValue())).length <= intOID.length)
			return subidList[0];
		int tsubid = getIdentifier(vb);
		if(tsubid == -1)
			return subid;
		return getNextSubId(tsubid);
	}

	int getNextSubId(int subid)
	{
                snmpLog.trace("@@@@@ inside getNextSubId int @@@@@\n");
		return AgentUtil.getNextIdentifier(subidList,subid);
	}

	/**
	 * Returns the first sub-id below the holder, or -1 when there is none or it is not allowed.
	 */
	int getSubId(SnmpVarBind vb)
	{
                snmpLog.trace("@@@@@ inside getSubId @@@@@\n");
		int id = getIdentifier(vb);
		if(id == -1)
			return id;
		return isValidSubId(id)?id:-1;
		
	}

	private int  getIdentifier(SnmpVarBind vb)
	{
                snmpLog.trace("@@@@@ inside getIdentifier @@@@@\n");
		int[] tint = (int[])(vb.getObjectID().toValue());
		int[] diffint = utils.diffOfIntArrays(tint, intOID);
		if(diffint == null)
			return -1;
		return diffint[0];
	}

	/**
	 * With subidList {2,5,7}, 5 is accepted and 6 rejected; a null list or a first element of 0
	 * accepts everything.
	 */
	private boolean isValidSubId(int subid)
	{
                snmpLog.trace("@@@@@ inside isValidSubId @@@@@\n");
		if(subidList == null)
			return true;
		if(subidList[0] == 0)
			return true;
		for(int i = 0; i < subidList.length;i ++)
			if(subidList[i] == subid)
				return true;
		return false;
	}
	
	/**
	 * processGetBulkRequest uses this cell as the leaf node of its single entry.
	 */
	void setRequestCell(AgentNode n)
	{
                snmpLog.trace("@@@@@ inside setRequestCell @@@@@\n");
		requestCell = n;
	}
	private AgentNode requestCell = null;
	AgentNode getRequestCell()
	{
                snmpLog.trace("@@@@@ inside getRequestCell @@@@@\n");
		return requestCell;
	}

    	/**
    	 * Every method traces through this logger, so both constructors create it first.
    	 */
    	private Log snmpLog = null;
    	 
    	private void createLogger()
    	{
        	try
        	{
            		snmpLog =  LogFactory.getInstance("SNMP");
        	}
        	catch(Exception e)
                {
                        e.printStackTrace();
               	}
    	}

}
