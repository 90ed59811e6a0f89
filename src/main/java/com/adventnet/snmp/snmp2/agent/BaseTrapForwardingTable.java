/*
 * Serves SNMP get, get-next and set requests for a table of trap destinations. Each row is a
 * ForwardingEntry kept in an AgentTableModel and indexed by manager host type, host and port.
 * Every request handler first groups the incoming varbinds by row instance, which is the sub-ids
 * after the column number, and maps each varbind to its position in the request so failures can be
 * reported against it. Reads of one row go through processReadRequest. Writes go through
 * processWriteRequest, which queues column values and applies them to the entry in one
 * setAttributes call. After a set, the listener's writeIntoFile is called and a linked
 * BaseForwardingTable, if any, is marked modified.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpUnsignedInt;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.AgentTableModel;
import com.adventnet.utils.agent.utils;

import java.util.Hashtable;
import java.util.Vector;

public class BaseTrapForwardingTable extends com.adventnet.snmp.snmp2.agent.SimpleRequestHandler  implements TrapForwardingTableInterface
{
    
	/**
	 * Column sub-ids of the table entry. The sub-id right after forwardingTableOidRep in a request
	 * OID is compared with these to pick the column; columns 1 to 3 are the index.
	 */
	static final int MANAGERHOSTTYPE     = 1;
	static final int MANAGERHOST		 = 2;
	static final int MANAGERPORT		 = 3;
	static final int VERSION		 	 = 4;
	static final int COMMUNITY			 = 5;
	static final int TIMEOUT			 = 6;
	static final int RETRIES			 = 7;
	static final int ROWSTATUS			 = 8;
	
  /**
   * Entry OID of the table. A request OID is this prefix, then the column sub-id at position 14
   * (the prefix length), then the row instance from position 15 on.
   */
  int[] forwardingTableOidRep = {1,3,6,1,4,1,2162,10,3,1,2,2,1,1};
  static final int COLUMNCOUNT = 5;

  /**
   * Handed to AgentUtil.validateAndSetRowStatus on each RowStatus write, and replaced by an empty
   * table whenever setTableVector loads new rows.
   */
  private Hashtable virtualEntries = null;


  public int[] getOidRep()
  {
     return forwardingTableOidRep;
  }

  void  setOidRep(int[] oid)
  {
    forwardingTableOidRep = oid;
  }

  /**
   * Sub-ids of all eight columns, matching the column constants above.
   */
  protected int[] getSubidList()
  {
    int[] subids = {1,2,3,4,5,6,7,8};
    return subids;
  }
  
  /**
   * Optional linked table. It receives every vector loaded by setTableVector and is flagged
   * modified after each set request.
   */
  BaseForwardingTable forwardingTable = null;
  AgentTableModel tModelComplete = null;
  
  /**
   * Loads a full set of rows. The vector is sorted in place before the model takes it.
   * writeIntoFile runs only for a non-empty vector, so loading an empty table does not persist
   * anything.
   */
  public void setTableVector(Vector data)
  {
	  utils.sort(data);
	  virtualEntries = new Hashtable();
	  tModelComplete.setTableElements(data);
	  if (listener != null && data.size() != 0)	  {
		  listener.writeIntoFile();
	  }
	  if(forwardingTable != null){
		  forwardingTable.setTableVector(data);
	  }
  }
  
  public Vector getTableVector(){
	  return tModelComplete.getTableElements();
  }
  

  public BaseTrapForwardingTable(){
	  createLogger();
	  tModelComplete = new AgentTableModel();
  }
  
  /**
   * Builds the model from the linked table's rows; setTableVector then hands the same vector back
   * to that table.
   */
  public BaseTrapForwardingTable(BaseForwardingTable table){
	  createLogger();
	  tModelComplete = new AgentTableModel();
	  forwardingTable = table;	  
	  setTableVector(forwardingTable.getTableVector());
  }

  // Manager host type 1 (ipv4), row status active
  public static ForwardingEntry createForwardingEntry(String managerHost, Integer port, Integer version,String community, Long timeout,Long retries){
	  return createForwardingEntry(new Integer(1),managerHost, port, version, community, timeout, retries,new Integer(ACTIVE));
  }
  
  /**
   * Same as the six-argument form, but with a caller-chosen RowStatus. Values outside 1 to 5 make
   * the eight-argument factory return null.
   */
  public static ForwardingEntry createForwardingEntry(String managerHost, Integer port, Integer version,String community, Long timeout,Long retries,Integer rowStatus){
	  return createForwardingEntry(new Integer(1),managerHost, port, version, community, timeout, retries,rowStatus);
  }
  
  
  /**
   * Reads the varbinds of one row; list holds only varbinds whose instance matched this row.
   * Values are filled in place and each OID is rewritten to its column plus the row's own
   * instance. The result holds failures only, each paired with the varbind's original position
   * from VarBindMap. An empty result means every varbind was served, which processGetNextRequest
   * uses to decide whether to stop at this row.
   */
  protected Vector processReadRequest(VarBindRequestEvent event, ForwardingEntry row, Vector list, Hashtable VarBindMap){
	//Get the list of varbinds, which are having oid's for the same row
	  
	  //Variable decleration section
	  		Object fwdEntry							= null;
	  		Object instanceOID 						= null;
	  
	  		int[] oid 								= new int[1];
	  		int requestType                         = 0;
		
		Vector result=new Vector();
        for (int index = 0; index < list.size(); index++)
        {
                SnmpVarBind varbind=(SnmpVarBind)list.elementAt(index);
                oid = (int [])varbind.getObjectID().toValue();
                // An OID with no column sub-id is treated as column 1, which always answers
                // noSuchInstance below.
                if(oid.length < (forwardingTableOidRep.length +  1)){
                	requestType = MANAGERHOSTTYPE;
                }else{
                	requestType = oid[forwardingTableOidRep.length] ; 
                }
      
                	// A RowStatus varbind whose incoming INTEGER value is DESTROY is answered with
                	// VIRTUAL and skipped completely: no error is recorded and its OID is not
                	// rewritten.
                	if(requestType ==  ROWSTATUS){
                        SnmpVar var=varbind.getVariable();
                        if((var.getType()==SnmpAPI.INTEGER)&&(((Integer)var.getVarObject()).intValue()==DESTROY))
                        {
                            varbind.setVariable(new SnmpInt(VIRTUAL));
                            continue;
                        }
                    }

            try{
			// For a row that is not active, columns other than RowStatus are hidden. In a
			// multi-varbind request such a varbind keeps its old value, gets only the row's OID,
			// and no failure is recorded. A lone varbind gets noAccess instead.
			if(!(checkForRowStatus(row)) && requestType != ROWSTATUS){
					
				if(event.getVarBindList().size() > 1){
					varbind.setObjectID(AgentUtil.getColumnarOid(forwardingTableOidRep,requestType,row.getInstanceOID()));
					continue;					
				}else
					AgentUtil.throwNoAccess(event.getVersion());
			}
			
            	// Index columns 1 to 3 and unknown columns give noSuchInstance. For columns 4 to
            	// 8, a null field is also reported as noSuchInstance.
            	switch(requestType){
          			case MANAGERHOSTTYPE :{
						AgentUtil.throwNoSuchInstance(event.getVersion());
                 	 	break;
            		}case MANAGERHOST :{
						AgentUtil.throwNoSuchInstance(event.getVersion());
						break;
            		}case MANAGERPORT :{
						AgentUtil.throwNoSuchInstance(event.getVersion());
          				break;
            		}case VERSION :{
          				Integer version = row.getV1v2ManagerVersion();
          				if(version == null)
          				  AgentUtil.throwNoSuchInstance(event.getVersion());
          				varbind.setVariable(new SnmpInt(version.intValue()));
          				break;
            		}	case COMMUNITY :{
		 				String comm = row.getV1v2ManagerCommunity();
		 				if(comm == null)
   		 				AgentUtil.throwNoSuchInstance(event.getVersion());
		 				varbind.setVariable(new SnmpString(comm));
   		 				break;
			 		}	case TIMEOUT :{
		 				Long manangerTimeout = row.getV1v2ManagerTimeOut();
		 				if(manangerTimeout == null)
			 		 	  AgentUtil.throwNoSuchInstance(event.getVersion());
		 				// Timeout and retries are returned as Unsigned32 values built from the
		 				// stored Long.
		 				varbind.setVariable(new SnmpUnsignedInt(manangerTimeout.longValue()));
		 				break;
			 		}	case RETRIES :{
		 				 Long managerRetries = row.getV1v2ManagerRetries();
		 				if(managerRetries == null)
		 		  		  AgentUtil.throwNoSuchInstance(event.getVersion());
		 				varbind.setVariable(new SnmpUnsignedInt(managerRetries.longValue()));
			 			break;
			 		}	case ROWSTATUS :{
		 				Integer status = row.getV1v2ManagerStatus();
		 				if(status == null)
		 		  		  AgentUtil.throwNoSuchInstance(event.getVersion());
		 				varbind.setVariable(new SnmpInt(status.intValue()));
		 				break;
			 		}
					default :{
						AgentUtil.throwNoSuchInstance(event.getVersion());
						break;
					}
				}

			}catch(Exception e){
				int index1 = ((Integer)(VarBindMap.get(varbind))).intValue();
				// An AgentException is converted to an AgentSnmpException for the request's SNMP
				// version. Any other exception that is not already an AgentSnmpException becomes
				// genErr.
				if (e instanceof AgentException ) 
 				  {
 				      AgentException ae = (AgentException)e;
 				      AgentSnmpException agentSnmpExp = AgentUtil.convertToAgentSnmpException(event.getVersion(), ae);
                      utils.handleError(agentSnmpExp);
                      VarBindAndFailure varAndError = new VarBindAndFailure(agentSnmpExp,index1);
 				      
 				      result.addElement(varAndError);
 				  }
 				  else if (e instanceof  AgentSnmpException )
 				  {
 				    utils.handleError((AgentSnmpException)e);
 				    result.addElement(new VarBindAndFailure((AgentSnmpException)e,index1));
 				  }
 				  else
 				  {
 				    utils.handleError(e);
				    result.addElement(new VarBindAndFailure(new AgentSnmpException("Exception occurred: " , SnmpAPI.SNMP_ERR_GENERR),index1));
 				  }
                
			}//end of catch
			// Runs for failed varbinds too, so every processed varbind ends up carrying this row's
			// instance. During get-next, this is how the reply names the row that was actually
			// read.
			varbind.setObjectID(AgentUtil.getColumnarOid(forwardingTableOidRep,requestType,row.getInstanceOID()));
			
        }
		return result;
	  
  } 
  
 
  /**
   * Applies the set varbinds of one row instance; indexString is the instance in string form. It
   * is resolved into host type, host and port using the type names in indVal. Column values are
   * queued in hash, keyed by column number, and modifiedColumns records which columns the request
   * touched. The whole batch is applied with setAttributes after the loop. Returns failures only,
   * each tied to its varbind's original position.
   */
  public Vector processWriteRequest(String indexString, Vector varbindList, VarBindRequestEvent event,Hashtable varBindMap)
    {
		Object varbind							= null;
		Vector result 							= new Vector();
		Vector modifiedColumns					= new Vector();
		String []indVal							= {"InetAddressType","InetAddress","Integer32",
  												   "Integer32","DisplayString","Unsigned32",
  												   "Unsigned32","RowStatus"};
		
					
		Hashtable hash=new Hashtable();
		SnmpVar vb								= null;
		SnmpVarBind v1							= null;
		int[] indexOID							= utils.stringToIntArray(indexString);
		SnmpVar[] inx							= null;
		
			try
			{
													
            inx = new SnmpVar[3];
			inx=AgentUtil.resolveIndex(indexOID,new byte[]{2,4,2},indVal);
   			// A null result means the instance could not be split into the three index values. The
   			// failure is reported against the first varbind of the group, and the method returns
   			// without touching any row.
   			if ( inx == null)
   			 AgentUtil.throwWrongValue(event.getVersion());
			}catch(Exception e){
				int index = ((Integer)(varBindMap.get((SnmpVarBind)varbindList.elementAt(0)))).intValue() ;
				  result.addElement(new VarBindAndFailure((AgentSnmpException)e,index));
			  	return result;
			}
			

			// Looks up the existing row by the raw instance sub-ids. Null means the row does not
			// exist yet, so only a RowStatus write can create it.
			ForwardingEntry entry=(ForwardingEntry)tModelComplete.get(indexOID);
			if(entry != null)
			  try {
				// An existing row that is not active gets RowStatus NOT_READY queued under the
				// ROWSTATUS column, so writing its other columns leaves it notReady unless the request
				// also sets RowStatus.
				if(!(checkForRowStatus(entry)))
				  hash.put(new Integer(ROWSTATUS),new Integer(NOT_READY));
			  } catch (Exception e1) {
				e1.printStackTrace();
			}
			
 			int varbindSize=varbindList.size();
            for(int i=0;i<varbindSize;i++)
            {
				try{
            	int requestType = 0;
       
           			 varbind=varbindList.elementAt(i);
           			 // The column sub-id sits right after the table OID. Every OID reaching here
           			 // has one, since processSetRequest rejects shorter OIDs.
           			 requestType = ((int[])(((SnmpVarBind)varbind).getObjectID()).toValue())[forwardingTableOidRep.length];
           			 SnmpVar var=((SnmpVarBind)varbind).getVariable();
				
			switch (requestType){
				case MANAGERHOSTTYPE :{
					AgentUtil.throwNotWritable(event.getVersion());
					break;
				} case MANAGERHOST:{
					AgentUtil.throwNotWritable(event.getVersion());
       				 break;
                 }case MANAGERPORT :{
					AgentUtil.throwNotWritable(event.getVersion());
       				 break;
        		 }case VERSION :{
					// Columns 4 to 7 require SnmpInt, SnmpString or SnmpUnsignedInt respectively,
					// and writing them to a missing row gives noCreation. Valid values are only
					// queued here, not yet applied to the entry.
					if(!(var instanceof SnmpInt)) 
						AgentUtil.throwWrongType(event.getVersion());
					Integer version = (Integer)var.getVarObject();
					if(entry == null){
								AgentUtil.throwNoCreation(event.getVersion());
					}else hash.put(new Integer(VERSION),version);
					modifiedColumns.addElement(new Integer(VERSION));
        			break;
        		 }case COMMUNITY :{
					if(!(var instanceof SnmpString)) 
						AgentUtil.throwWrongType(event.getVersion());
				    String community = (String)var.getVarObject();
					if(entry == null){
								AgentUtil.throwNoCreation(event.getVersion());
					}else hash.put(new Integer(COMMUNITY),community);
                    modifiedColumns.addElement(new Integer(COMMUNITY));
        			break;
        		 }case TIMEOUT :{
					if(!(var instanceof SnmpUnsignedInt)) 
						AgentUtil.throwWrongType(event.getVersion());
					Long timeout = (Long)var.getVarObject();
					if(entry == null){
								AgentUtil.throwNoCreation(event.getVersion());
					}else hash.put(new Integer(TIMEOUT),timeout);
					modifiedColumns.addElement(new Integer(TIMEOUT));
        			break;
        		 }case RETRIES :{
					if(!(var instanceof SnmpUnsignedInt)) 
						AgentUtil.throwWrongType(event.getVersion());
					Long retries = (Long)var.getVarObject();
					if(entry == null){
								AgentUtil.throwNoCreation(event.getVersion());
					}else hash.put(new Integer(RETRIES),retries);
					modifiedColumns.addElement(new Integer(RETRIES));
        			break;
        		 }case ROWSTATUS :{
					// A RowStatus value that is not an SnmpInt fails this cast and ends as genErr
					// in the catch below.
					int changeStatus =((SnmpInt) var).intValue();
					
					// Drops any NOT_READY queued for the ROWSTATUS column, so the status set by
					// this varbind decides the row's state.
					if(hash.size() > 0)
						hash.remove(new Integer(8)); 
					// For a missing row, a fresh entry is prepared in the entryToAdd field;
					// validateAndSetRowStatus decides whether it is adopted.
					if(entry == null)
						entryToAdd = new ForwardingEntry();
					
					// When the RowStatus change is accepted, a newly created entry becomes the
					// working entry. The three index columns are then copied into it from the
					// resolved instance.
					if(AgentUtil.validateAndSetRowStatus(var,event,virtualEntries,entry,entryToAdd,indexOID,tModelComplete,5,null,"V1v2TrapForwardingTableRequestHandler")){
						if(entry == null)
							entry = entryToAdd;
						entry.setManagerHostType((Integer)inx[0].getVarObject());
						entry.setV1v2ManagerHost((String)inx[1].getVarObject());
						entry.setV1v2ManagerPort((Integer)inx[2].getVarObject());
					}
					
					// createAndWait leaves the row notReady through the queued status. Destroy
					// drops the entry reference and every value queued so far, so nothing is
					// applied after the loop.
					if(changeStatus == CREATE_AND_WAIT)
						hash.put(new Integer(ROWSTATUS),new Integer(NOT_READY));
					if(changeStatus == DESTROY){
						entry = null;
						hash.clear();
					}
            	
				modifiedColumns.addElement(new Integer(ROWSTATUS));
				break;
			   }default :{
					AgentUtil.throwNoCreation(event.getVersion());
           				 break;
            		 }
				 }
				
        	}catch(Exception e){
 				// The first failing varbind ends the loop, so later varbinds of the group are not
 				// examined. On a rollback pass the queue is emptied and nothing is applied;
 				// otherwise values queued before the failure are still applied below.
 				if(event.isRollback())
 				{
 					hash.clear();
 				}
				int index = ((Integer)(varBindMap.get((SnmpVarBind)varbind))).intValue();
				if (e instanceof AgentException ) 
				  {
				      AgentException ae = (AgentException)e;
				      AgentSnmpException agentSnmpExp = AgentUtil.convertToAgentSnmpException(event.getVersion(), ae);
				      AgentSnmpException msge  = agentSnmpExp ;
                      result.addElement(new VarBindAndFailure(msge,index));
    				  utils.handleError(msge);
    				  break;
				  }
				  else if (e instanceof  AgentSnmpException )
				  {
					 utils.handleError((AgentSnmpException)e);
					 result.addElement(new VarBindAndFailure((AgentSnmpException)e,index));
					 break;
				  }
				  utils.handleError(e);
				  result.addElement(new VarBindAndFailure(new AgentSnmpException("Exception occurred: " , SnmpAPI.SNMP_ERR_GENERR),index));
				  break;
					
				
        		}
     		}//end of for loop
            // Applies all queued values at once. An AgentException here is reported with the
            // position taken from entry.getIndex(), not from a varbind; other exceptions are only
            // printed.
            if(hash.size() > 0)
            {
            	try {
   					entry.setAttributes(hash,modifiedColumns);
				} catch (Exception e) {
					if (e instanceof AgentException ) 
					  {
						AgentException ae = (AgentException)e;
						AgentSnmpException agentSnmpExp = AgentUtil.convertToAgentSnmpException(event.getVersion(), ae);
						AgentSnmpException msge = agentSnmpExp;
						result.addElement(new VarBindAndFailure(msge,entry.getIndex()));
					  }
					  else	
						e.printStackTrace();
				}
            }

		return result;
 	}
  
  
  

  /**
   * Handles a get request. Varbinds are grouped by instance in first-seen order, each group is
   * read from its row, and the failures from all groups form the failed list. On a rollback pass
   * the failed list is left as it was.
   */
  protected void processGetRequest(Vector v,Vector v2,VarBindRequestEvent event){

	  Vector list=v;
	  
	  ForwardingEntry row = null;
	  
	  //Variable decleration section
	  Object fwdEntry							= null;
	  Object instanceOID 						= null;
	  Object instance							= null;
	  
	  Hashtable ht                              = new Hashtable();
	  Hashtable vb								= new Hashtable();
      Vector assignedList 						= new Vector();
	  Object varbind							= null;
	  int index 								= 0;
	  Vector failedList 						= new Vector();
	  Vector result                             = new Vector();
	  Object instanceList                       = null;
	  int[] indexOid 							= new int[1];
	  int requestType                           = 0;
      
      //end of variable decleration section
      
      varbind = null;
      int count = list.size();
      
      for(int i=0;i<count;i++){
          varbind = list.elementAt(i);
          vb.put((SnmpVarBind)varbind,new Integer(i));
          
          int[] oids = (int [])((SnmpVarBind)varbind).getObjectID().toValue();
          try
          {
				// With the 14-sub-id table OID, an OID needs at least 16 sub-ids: a column plus at
				// least one instance sub-id. A 15-sub-id OID that names only a column fails here
				// with noSuchInstance.
				if(oids.length < (forwardingTableOidRep.length +  2)){
					AgentUtil.throwNoSuchInstance(event.getVersion());
				}			  
				instance = AgentUtil.getInstance(oids,(forwardingTableOidRep.length +  1));
				instanceList =(Object) utils.intArrayToString((int[]) instance);
     		  
  				// Varbinds sharing an instance string share one group, so columns of the same row
  				// are read together whatever their order. For example, requests for rows A, A, B
  				// at positions 0, 1, 2 yield group A (positions 0 and 1) and group B (position 2).
  				if (ht.containsKey(instanceList) == false) {
					assignedList.addElement(instanceList);
					Vector list1 = new Vector();
					list1.addElement(varbind);
					ht.put(instanceList,list1);
				}
				else{
					Vector list2 =(Vector)ht.get(instanceList);
					list2.addElement(varbind);
					ht.put(instanceList,list2);
				}              

          }catch(AgentSnmpException e)
          {
			 index = ((Integer)(vb.get(varbind))).intValue() ;
             result.addElement(new VarBindAndFailure(e,index));
          }
			

  		}

  		for (int i = 0; i < assignedList.size(); i++) 
          {
  			instanceList = assignedList.elementAt(i);
  			instance = utils.stringToIntArray((String)instanceList);
			row =(ForwardingEntry) tModelComplete.get((int[]) instance);
  			Vector result1 = (Vector)(ht.get(instanceList));
  			if (row != null) 
  			{
  			   Vector modList = processReadRequest(event, row, result1,vb);
  			   int vbSize = modList.size();
  			   for (int x = 0; 
  					x < vbSize; x++)
  			   {
  				result.addElement((VarBindAndFailure)modList.elementAt(x));
  			   }
  			}else{
			 int size = result1.size();
			 for (int x = 0; x < size; x++) 
  			 {
  				SnmpVarBind varBind = (SnmpVarBind)result1.elementAt(x);
				int []oid = ((int[])((varBind.getObjectID()).toValue()));
				int m = oid[forwardingTableOidRep.length];
  				if(m == ROWSTATUS){
  			  		SnmpVar value = varBind.getVariable();
  			  		if(value.getType() == SnmpAPI.INTEGER){
  			  	 	   // An INTEGER RowStatus varbind on a missing row carries DESTROY in the
  			  	 	   // reply.
  			  	 	   SnmpInt newVar = new SnmpInt(DESTROY);
  			  		   varBind.setVariable(newVar);
  			  		}
  				}
  				
  				// noSuchInstance is raised and caught here only to obtain the exception object for
  				// the failure entry.
  				try{
					AgentUtil.throwNoSuchInstance(event.getVersion());
  				}catch(AgentSnmpException e){
					index = ((Integer)(vb.get(varBind))).intValue();
 	     			result.addElement(new VarBindAndFailure(e,index));
 				}	
  		  	}
  		  }
        }
  	if(! event.isRollback()){
  	  event.setFailedList(result);
  	}
  
}

/**
 * Handles a set request, grouping varbinds by instance as processGetRequest does, then writing
 * each group through processWriteRequest. An OID without an instance gives noCreation and stops
 * the grouping, so later varbinds join no group, though groups already formed are still written.
 * The first group that reports failures stops the write loop, so later groups are not written.
 * Persisting and marking the linked table modified happen whatever the outcome.
 */
protected void processSetRequest(Vector v,Vector v2,VarBindRequestEvent event){
		Vector list = v;
		
		ForwardingEntry row = null;
		
		//Variable decleration section
		Object fwdEntry								= null;
		Object instanceOID							= null;
		Object instance 							= null;
		Object vListObj 							= null;
		Object vListObjRes 							= null;
		
		Hashtable vList 							= new Hashtable();
		Hashtable vb 								= new Hashtable();
		Vector assignedList 						= new Vector();
		Object varbind								= null;
		int index									= 0;
		Vector failedList							= new Vector();
		Vector result								= new Vector();
		Object instanceList 						= null;
		int[] indexOid 								= new int[1];
 		
		//end of variable decleration section
	   
	 
	  	varbind = null;
		int count = list.size();

		for(int i=0;i<count;i++){
				varbind = list.elementAt(i);
				vb.put((SnmpVarBind)varbind,new Integer(i));
				
				int[] oids = (int[])((SnmpVarBind)varbind).getObjectID().toValue();	 
			try{	 
				// Same length rule as for get, but a short OID is reported as noCreation.
				if(oids.length < (forwardingTableOidRep.length +  2)){
					AgentUtil.throwNoCreation(event.getVersion());			  			
				}	
				instance = AgentUtil.getInstance(oids,(forwardingTableOidRep.length +  1));
				int requestType = oids[forwardingTableOidRep.length];
				instanceList =(Object) utils.intArrayToString((int[]) instance);
					
 				if (vList.containsKey(instanceList) == false) {
					assignedList.addElement(instanceList);
 					Vector list2 = new Vector();
					list2.addElement(varbind);
					vList.put(instanceList,list2);
  				}
				else{
					Vector list2 = (Vector)vList.get(instanceList);
					list2.addElement(varbind);
					vList.put(instanceList,list2);
				}
				 
			}catch (AgentSnmpException e){
				index = ((Integer)(vb.get(varbind))).intValue() ;
				result.addElement(new VarBindAndFailure(e,index));
				event.setFailedList(result);
				break;
			}
		}

 		for (int i = 0; i < assignedList.size(); i++) 
           {
  			instanceList = assignedList.elementAt(i);
  			vListObj = (Vector)(vList.get(instanceList));			
  			// The instance string serves directly as the index string that processWriteRequest
  			// resolves.
  			vListObjRes = (Object)(processWriteRequest((String)instanceList,(Vector)vListObj,event,vb));
  			int vListObjResSize = ((Vector)vListObjRes).size();
  			  
			if(vListObjResSize > 0)
              {
  				for(int j = 0;j < vListObjResSize;j++)
                  {
 					result.addElement((VarBindAndFailure)((Vector)vListObjRes).elementAt(j));  						
  				}
   			break;
 			}
         }

		// Runs even when some groups failed or were never written.
		if( listener != null){
			listener.writeIntoFile();
		}
		if(forwardingTable != null){		
			forwardingTable.setModified(true);
		}
		  
	  event.setFailedList(result);	

}



/**
 * Handles get-next. Each varbind group starts at the row after its instance, and varbinds without
 * an instance start at the first row under the key "FIRST". A group moves as one: if any varbind
 * fails on a row, the whole group tries the next row and those failures are dropped. Running past
 * the last row gives every varbind of the group noNextObject. Varbinds are answered in place with
 * the value and OID of the row reached.
 */
protected void processGetNextRequest(Vector v,Vector v2,VarBindRequestEvent event){

	Vector list=v;
	
	ForwardingEntry row = null;
	
	//Variable decleration section
	Object fwdEntry							= null;
	Object instanceOID 						= null;
	Object instance							= null;
	
	Hashtable ht                        	= new Hashtable();
	Hashtable varBinds						= new Hashtable();
	Vector assignedList 					= new Vector();
	Object varbind							= null;
	int index 								= 0;
	Vector failedList 						= new Vector();
	Vector result                             = new Vector();
	Vector noInstanceList                              = new Vector();
	Object instanceList                       = null;
	int[] indexOid 							= new int[1];
  
  //end of variable decleration section
  
  varbind = null;
  int count = list.size();
  	for(int i = 0;i< count;i++){
  		SnmpVarBind v1 = (SnmpVarBind) list.elementAt(i);
		varBinds.put(v1,new Integer(i));		

  		int[] oids = (int[])v1.getObjectID().toValue();
  			// An OID that ends at or before the column sub-id has no instance, so it begins from
  			// the first row.
  			if(oids.length < (forwardingTableOidRep.length + 2)){
  				   noInstanceList.addElement(v1);
			}else{
  				Object instance1 = (Object) utils.intArrayToString(AgentUtil.getInstance(oids,(forwardingTableOidRep.length + 1)));
  				if (ht.containsKey(instance1) == false) {
  					assignedList.addElement(instance1);
  					Vector list1 = new Vector();
					list1.addElement(v1);
					ht.put(instance1,list1);
				}else{
					Vector list1 = (Vector)ht.get(instance1);
					list1.addElement(v1);
					ht.put(instance1,list1);
  				}                                     
  		  }
	}
			
  	// The "FIRST" group is placed after all instance groups.
  	if (noInstanceList.size() > 0) {
  		assignedList.addElement("FIRST");
  		ht.put("FIRST", noInstanceList);
  	}
  	  for (int i = 0; i < assignedList.size(); i++) 
        {
  		instanceList = assignedList.elementAt(i);
 		Vector vlr = (Vector)ht.get(instanceList);

		if (instanceList.equals("FIRST")) 
  		  row = (ForwardingEntry)tModelComplete.getFirstEntry();
  		else {
			instance = utils.stringToIntArray((String)instanceList);
			row =(ForwardingEntry) (tModelComplete.getNext((int[])instance));
  		}
			
 		while(row != null)
  		  {
  		
				Vector result1 = processReadRequest(event,row,vlr,varBinds);

  				// For example, a lone column 5 varbind gets noAccess on a row that is not active.
  				// The search then moves on and stops at the first active row whose version is set.
  				if(result1.size() > 0)
				{
					row   = (ForwardingEntry)(tModelComplete.getNext(row.getInstanceOID()));
				}
				else
				  	break;
  		 }
        // Row is null only when the table ran out before any row served the whole group.
        if(row == null)
         {
  			
				int sizec = vlr.size();
  				for(int x = 0;x < sizec;x++){
  					SnmpVarBind varBind = (SnmpVarBind)vlr.elementAt(x);
					
					try{
						AgentUtil.throwNoNextObject();
					}catch(AgentSnmpException e){
  			   			index = ((Integer)(varBinds.get(varBind))).intValue();
		  				result.addElement(new VarBindAndFailure(e,index));
					}
		    	}	
		 }	
    }
    event.setFailedList(result);
}


		/**
		 * True only for ACTIVE status. Callers use it to hide non-RowStatus columns when reading,
		 * and to queue NOT_READY when writing to a row that is not active.
		 */
		boolean checkForRowStatus(ForwardingEntry row) throws AgentSnmpException
		{
			Integer status = row.getV1v2ManagerStatus();
			int stat = status.intValue();
			if(stat == ACTIVE)
				return true;
 			return false;
		}

	
			/**
			 * Entry prepared when RowStatus is written to a missing row. It becomes the working
			 * entry of processWriteRequest when validateAndSetRowStatus accepts the change.
			 */
			private ForwardingEntry entryToAdd = null;
			/**
			 * Codes 1 to 6 are the SNMPv2 RowStatus values. VIRTUAL (7) is what a read returns for
			 * a RowStatus varbind that arrived holding DESTROY.
			 */
			private static final int ACTIVE 				= 1;
			private static final int NOT_IN_SERVICE 		= 2;
			private static final int NOT_READY 				= 3;
			private static final int CREATE_AND_GO 			= 4;
			private static final int CREATE_AND_WAIT 		= 5;
			private static final int DESTROY 				= 6;
			private static final int VIRTUAL 				= 7;			
			
			/**
			 * Lowers the row's count when aVar is null, then sets notInService if the count is
			 * zero and notReady otherwise.
			 */
			private void changeToNotInService(ForwardingEntry curRow,Object aVar) throws AgentSnmpException
			{
				
				
				if(aVar == null)
				curRow.decrementCount();
				int count = curRow.getCount();
			
				if(count == 0)
					curRow.setV1v2ManagerStatus(new Integer(NOT_IN_SERVICE));
				else
					curRow.setV1v2ManagerStatus(new Integer(NOT_READY));
					
			}
			/**
			 * Deletes the entry from the model; any exception is swallowed, so a failed delete is
			 * silent.
			 */
			private void remove(ForwardingEntry entry){
				try {
					  tModelComplete.deleteRow(entry);
				} catch (Exception e) {
				
								
				}
				
			}
			private void addRow(ForwardingEntry entryToAdd) throws  AgentSnmpException
			{
				tModelComplete.addRow(entryToAdd);	
					
			}

  	public int getNumRows()
  	{
  		return tModelComplete.size();
  	}

  	/**
  	 * These accessors take a position in the model rather than an instance OID. A missing entry or
  	 * a getter exception gives null here.
  	 */
  	public String getV1v2ManagerHost(int row)
  	{
   	 	ForwardingEntry entry =(ForwardingEntry) tModelComplete.getEntryAt(row);
		
		Object value = null;

		try {
			return (entry == null)?null:entry.getV1v2ManagerHost().toString();		
		} catch (AgentSnmpException e) {
			 
		}
  		return null;	
  	}
  
  	/**
  	 * Returns -1 for a missing entry, a getter exception or a null port.
  	 */
  	public int getV1v2ManagerPort(int row)
  	{
  		ForwardingEntry entry = (ForwardingEntry)tModelComplete.getEntryAt(row);
		if(entry == null)
		  return -1;
  		Object value = null;
		Integer portInt = null; 
		try {
			portInt = entry.getV1v2ManagerPort();	
		} catch (AgentSnmpException e) {
			return -1;
		}
		return (portInt == null)?-1:portInt.intValue();
  	}
  
  	/**
  	 * Returns -1 for a missing entry or a getter exception. Otherwise the status passes through
  	 * its trimmed string form back to an int.
  	 */
  	public int getV1v2ManagerStatus(int row)
  	{
				  
		ForwardingEntry entry = (ForwardingEntry)tModelComplete.getEntryAt(row);
		Object value = null;
	
		if(entry == null)
		return -1;
		
		String Stat = null;
		try {
			Stat = entry.getV1v2ManagerStatus().toString().trim();
		} catch (AgentSnmpException e) {
			return -1;
		}
		return new Integer(Stat);
	
  	}
  
  
  	public ForwardingEntry getForwardingEntry(int row){
 		return (ForwardingEntry)tModelComplete.getEntryAt(row);
 	}
	
	public static ForwardingEntry createForwardingEntry(Integer managerHostType,String managerHost, Integer port, Integer version,String community, Long timeout,Long retries){
		return createForwardingEntry(managerHostType,managerHost, port, version, community, timeout, retries,new Integer(ACTIVE));
	}	

	/**
	 * Builds a standalone entry that is not added to any table. RowStatus must lie from 1 (active)
	 * to 5 (createAndWait), so destroy or any other value returns null. Any setter exception also
	 * returns null, so a null result covers both a bad status and bad field values.
	 */
	public static ForwardingEntry createForwardingEntry(Integer managerHostType,String managerHost, 
														Integer port, Integer version,
														String community, Long timeout,
														Long retries,Integer rowStatus)
	
	{
		ForwardingEntry fe = new ForwardingEntry();
		int rowStat = rowStatus ;
		if(rowStat < ACTIVE || rowStat > CREATE_AND_WAIT )
		  return null;
		
		try{
				fe.setManagerHostType(managerHostType);
  				fe.setV1v2ManagerHost(managerHost);
				fe.setV1v2ManagerPort(port);
				fe.setV1v2ManagerVersion(version);
				fe.setV1v2ManagerCommunity(community);
				fe.setV1v2ManagerTimeOut(timeout);
				fe.setV1v2ManagerRetries(retries);
				fe.setV1v2ManagerStatus(rowStatus);
    	}catch(Exception e){
			return null;
		}
	  return fe;
 	}
	
	private Log snmpLog = null;
	/**
	 * If LogFactory fails, the stack trace is printed and snmpLog stays null.
	 */
	private void createLogger(){
		try{
			snmpLog = LogFactory.getInstance("SNMP");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
