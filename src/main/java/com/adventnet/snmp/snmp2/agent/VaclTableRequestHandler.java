package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.AgentTableModel;
import com.adventnet.utils.agent.utils;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class implements the View Access Control Table Get Request / Set Request 
 * Handle functionality. 
 * RowStatus
 *		notInService(2) Entry suspended and not usable.
 *		notReady (3) Entry not usable as required column objects are not available
 *		createAndGo (4) Entry and column objects created, active, usable and if not enough info, returns inconsistentValue error
 *		createAndWait(5) Entry and column objects created but not usable and if not enough info, returns inconsistentValue error.
 *		active (1) Entry and column objects created, and usable
 *		destroy (6) Entry and column objects removed and a subsequent SET to the rowStatus column object with value createAndGo will succeed
 */

public class VaclTableRequestHandler extends BaseTableRequestHandler
{
	// The sub ids of the View Access Control Table's columns.
	static final int MIBVIEWS=1;
	static final int VIEWSTATUS=2;

	static final int COLUMNCOUNT=2;

	private int[] vaclTableOidRep = { 1, 3, 6, 1, 4, 1, 2162, 10, 3, 1, 2, 1, 2, 1 };
	private boolean persistence = true; //by default persistence is true
	private String dirStr = "conf";
	private String fileName = "ViewAccessControlTable.txt";
	private boolean fToVPersistence = true;//true ==> flat text storage; false ==> XML storage

	private SnmpAgent agentName;

	private VaclTableXMLToVector xmlToVector = null;

	private VaclTable vaclTable = null;

	/**
	* Gets the registered OID of this SNMP View Access Control Table.
	*/
	public int[] getVaclTableOidRep() 
	{
		return vaclTableOidRep;
	}
	/**
	* Sets the registered OID of this SNMP View Access Control Table.
	* @param oid the new registered OID
	*/
	public void setRegisteredOid (String oid)
	{
		vaclTableOidRep = utils.stringToIntArray(oid);
	}
	/**
	* Get the registered OID of this SNMP View Access Control Table.
	* @return the OID
	*/
	public String getRegisteredOid ()
	{
		return utils.intArrayToString (vaclTableOidRep);
	}
	public int[] getOidRep()
	{
		return vaclTableOidRep;
	}

	//	Entries removed by destroy(6), kept so that virtual(7) can restore them.
	private Hashtable virtualEntries = null;

	/**
	 * Gets the list of columns defined in the corresponding SNMP View Access Control Table.
	 */
	protected int[] getSubidList() 
	{
		int[] subids = {MIBVIEWS, VIEWSTATUS};
		return subids;
	}

	/**
	* 	This creates request handler for the SnmpViewAccessControlTable. 
	* 	@param agentName		the SNMP agent whose requests this handler serves
	* 	@param persistence		is true when Persistency enabled
	*/	
	public VaclTableRequestHandler(SnmpAgent agentName, boolean persistence)
	{
		createLogger();
		tModelComplete = new AgentTableModel();
		try{
			tModelComplete.addTableModelListener(new VaclTableModelListener(agentName)); 
		}catch(Exception e){
		}

		virtualEntries = new Hashtable();
 		this.agentName = agentName;
		this.persistence = persistence; 
		initTableVector();
 	}

	/**
	* 	This creates request handler for the SnmpViewAccessControlTable. 
	* 	@param agentName		the SNMP agent whose requests this handler serves
	* 	@param dirStr			Directory where the required file is present/needs to be created.
	* 	@param fileName			Name of the file from which view entries are read. 
	* 	@param fToVPersistence	true to store the table as a flat text file, false for XML
	*/	
	public VaclTableRequestHandler(SnmpAgent agentName, String dirStr, String fileName, boolean fToVPersistence)
	{
		createLogger();
		tModelComplete = new AgentTableModel();

		// states whether a flat file or an xml file is written
		this.fToVPersistence = fToVPersistence;

		try{
			tModelComplete.addTableModelListener(new VaclTableModelListener(agentName)); 
		}catch(Exception e){
		}

		virtualEntries = new Hashtable();
 		this.agentName = agentName;
 		this.dirStr = dirStr;
 		this.fileName = fileName;		
		initTableVector();
 	}

	/**
	* Creates a request handler backed by the given VaclTable.
	* @param agentName Agent
	* @param vaclTable VaclTable
	*/
	public VaclTableRequestHandler(SnmpAgent agentName, VaclTable vaclTable)
	{
		createLogger();
		tModelComplete = new AgentTableModel();
		this.agentName = agentName;

		try {
			tModelComplete.addTableModelListener(new VaclTableModelListener(agentName, vaclTable));
		} catch(Exception e){
		}

		this.vaclTable = vaclTable;
		// A VaclTable without a VaclTableXMLToVector turns persistence off, so initTableVector
		// neither reads nor writes a file.
		if(this.vaclTable.getVaclTableXMLToVector() != null)
		{
			xmlToVector = this.vaclTable.getVaclTableXMLToVector();
		}
		else
		{
			persistence = false;
		}
		virtualEntries = new Hashtable();
		initTableVector();

	}

	/**
	 * Persistence first loads the stored rows and then writes the table back at once.
	 * Per-operation writes are switched off, so later saving happens through the xmlToVector
	 * update listener.
	 */
	private void initTableVector()
	{
		if(persistence)
		{
			if(xmlToVector == null)
			{
				xmlToVector = new VaclTableXMLToVector(dirStr, fileName,  agentName);
				xmlToVector.setFToVPersistence(fToVPersistence);
			}

			xmlToVector.handler = this;

			//Read data at initialization
			try {
				xmlToVector.readFromFile();
			} catch (Exception e) {
				e.printStackTrace();
			}

			//Add the listener
			this.addUpdateListener(xmlToVector);

			//Set table request handler 
			xmlToVector.setTableRequestHandler(this);

			//Prevent each operation itself to write the data into file
			//Set write each time to false
			super.setWriteEachTime(false);
			
			//Write the data 
			xmlToVector.writeIntoFile();
		}		
	}

	//---------------------------------------------------------------------
	//
	//	 Override the getting methods.
	//
	//---------------------------------------------------------------------

	protected void processGetRequest (SnmpVarBind varBind, AgentNode table, VarBindRequestEvent event)
			throws AgentSnmpException
	{
		VaclEntry entry = null;
		int reqType;
		int[] oid;

		oid = (int[]) varBind.getObjectID().toValue(); 
		snmpLog.debug("VaclTableRequestHandler : processGetRequest ");
		fireChangeEvent(createChangeEvent(SnmpAPI.GET_REQ_MSG, table.getSubId(), varBind, oid));
		snmpLog.debug("VaclTableRequestHandler : processGetRequest : oid = "+utils.intArrayToString(oid));
 		// A usable OID needs at least the table prefix, a column sub id and one instance sub id.
 		// Anything shorter cannot name a cell.
 		if(oid.length < vaclTableOidRep.length + 2) 
		{
			// Incomplete OID
			AgentUtil.throwNoSuchInstance(event.getVersion());
		}

		int[] instance = AgentUtil.getInstance(oid, vaclTableOidRep.length + 1);

		entry = (VaclEntry) tModelComplete.get(instance);

		reqType = oid[vaclTableOidRep.length];

		if (entry == null) 
		{
			if(reqType==VIEWSTATUS && varBind.getVariable().getType()==SnmpAPI.INTEGER)
			{
					varBind.setVariable(new SnmpInt(6));
			}

			snmpLog.debug("VaclTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
			AgentUtil.throwNoSuchInstance(event.getVersion());
		}
		else if(reqType == VIEWSTATUS) 
			{
				SnmpVar	   var = varBind.getVariable();

				// An INTEGER 6 on the status column of an existing row is answered with 7 and
				// returns early, without the usual lookup or OID rewrite.
				if((var.getType() == SnmpAPI.INTEGER) && (((Integer)var.getVarObject()).intValue() == DESTROY)) 
				{
					varBind.setVariable(new SnmpInt(7));
					return;
				}
			}	

		processGetRequest(varBind,reqType,event,entry);

		varBind.setObjectID(AgentUtil.getColumnarOid(vaclTableOidRep, reqType,
				instance));
	}

	protected void processGetRequest(SnmpVarBind varBind, int reqType, VarBindRequestEvent event, VaclEntry entry) 
	throws AgentSnmpException
	{
	   	try
		{
			if(entry == null) 
			{
				snmpLog.debug("VaclTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
				AgentUtil.throwNoSuchInstance(event.getVersion());
			}

			// When a row is not active, only its status column can be read. In a multi-varbind GET
			// the other columns come back as NULL so the other varbinds still get answers, while a
			// single-varbind GET fails with noAccess.
			if (!checkForRowStatus(entry) && reqType != VIEWSTATUS)
			{
				if(event.getVarBindList().size() > 1) 
				{	
					//multivar get request
					varBind.setVariable(new SnmpNull());
					varBind.setObjectID(AgentUtil.getColumnarOid(vaclTableOidRep, reqType,
							entry.getInstanceOID()));
					return;
				}
				else
				{
					//single var get request
					AgentUtil.throwNoAccess(event.getVersion());
				}
			}

			snmpLog.debug("VaclTableRequestHandler : processGetRequest : req = "+reqType);
			switch(reqType) 
			{
			case MIBVIEWS:
				{
					String str = entry.getMibViews();
					if(str == null) 
					{
						AgentUtil.throwNoSuchInstance(event.getVersion());
					}
					varBind.setVariable(new SnmpString(str));
				}
				break;
			case VIEWSTATUS:
				{
					Integer o = entry.getViewStatus();
					if(o == null) 
					{
						AgentUtil.throwNoSuchInstance(event.getVersion());
					}
					varBind.setVariable(new SnmpInt(o));
				}
				break;
	        	default:	
				{
					snmpLog.debug("VaclTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> default ");
					AgentUtil.throwNoSuchInstance(event.getVersion());
				}
				break;
			}
		}
		catch (Exception e)
		{
			// Library AgentExceptions are turned into AgentSnmpException using the same code for
			// both code arguments. Other unexpected failures are reported as noSuchInstance.
			if (e instanceof AgentException)
			{
				AgentException agentE = (AgentException)e;
				AgentSnmpException ase = new AgentSnmpException(agentE.getMessage(), agentE.getExceptionCode(), 
						agentE.getExceptionCode());
				utils.handleError(ase);
				throw ase;
			}
			if(e instanceof AgentSnmpException) 
			{
				utils.handleError((AgentSnmpException) e);
				throw (AgentSnmpException) e;
			}
			else 
			{
				utils.handleError(e);
				AgentUtil.throwNoSuchInstance(event.getVersion());
			}

		}
		varBind.setObjectID(AgentUtil.getColumnarOid(vaclTableOidRep, reqType,
                          entry.getInstanceOID()));
	}

	protected void processSetRequest (SnmpVarBind varBind, AgentNode table, VarBindRequestEvent event)
	throws AgentSnmpException
	{
		// entryToAdd lives across the varbinds of one SET and is cleared only when the first
		// varbind is handled. This lets a MIBVIEWS varbind and a later row status varbind in the
		// same PDU build up a single new entry.
		if (varBind == (SnmpVarBind) event.getVarBindList().elementAt(0))
		entryToAdd = null;
		int reqType;
		int[] oid;
                 	Vector o = new Vector();
                              oid = (int[]) varBind.getObjectID().toValue(); 
                 	snmpLog.debug("VaclTableRequestHandler : processSetRequest ");
                 	fireChangeEvent(createChangeEvent(SnmpAPI.SET_REQ_MSG, table.getSubId(), 
                                          varBind, oid));
                 	snmpLog.debug("VaclTableRequestHandler : processSetRequest : oid = "+utils.intArrayToString(oid));
                	if(oid.length <  vaclTableOidRep.length + 2) 
                 	{
                		// Incomplete OID
                		AgentUtil.throwNoCreation(event.getVersion());
                	}


                 	int[] instance = AgentUtil.getInstance(oid, vaclTableOidRep.length + 1);
 
                               VaclEntry entry = null;
 		
 		entry = (VaclEntry) tModelComplete.get(instance);
		
                 	int rowCreated=0;

    		try 
                 	{
                              	SnmpVar var = varBind.getVariable();
 
                              	SnmpVar indexVar[] = new SnmpVar[1];

                		// index type 4 is OCTET STRING
                		indexVar = AgentUtil.resolveIndex(instance, new byte[] { 4 });

                              	if(indexVar == null)
                		{
                                      snmpLog.debug("VaclTableRequestHandler : processSetRequest : Throwing BadValue -> indexVar is null");
                                      AgentUtil.throwBadValue("Rowstatus");
               			}

				// The row index has to name a community that is already in the agent's community
				// vector. Any other index is refused with noCreation, so this table cannot hold
				// views for unknown communities.
				if (!checkExternalAclCommunity((String)indexVar[0].getVarObject()))
				{
					snmpLog.debug("VaclTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> External index not available");
					AgentUtil.throwNoCreation(event.getVersion());
 				}

      				reqType = table.getSubId();
                              snmpLog.debug("VaclTableRequestHandler : processSetRequest : req = "+reqType);
                   		switch (reqType)
				{
					case MIBVIEWS:
					{				
						if(!(var instanceof SnmpString)) 
						{
							AgentUtil.throwGenErr();
						}
						 
						String st = (String)var.getVarObject();

						if(entry == null)
						{	
							// A new row can be begun from the MIBVIEWS column only inside a
							// multi-varbind SET. A lone MIBVIEWS set on a missing row gets
							// noCreation, because no row status comes with it.
							if(entryToAdd == null)
							{
								if(event.getVarBindList().size() > 1) 
								{
									snmpLog.debug("VaclTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
									entryToAdd = new VaclEntry();
								}
								else
								{
									snmpLog.debug("VaclTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
									AgentUtil.throwNoCreation(event.getVersion());
								}
							}

							// The entry is filled in here but not added to the table. It becomes a
							// row only when a createAndWait(5) or createAndGo(4) varbind in the
							// same request picks up entryToAdd.
							entryToAdd.setAgentRef(agentName);
							entryToAdd.setInstanceOID(instance);		    		
							entryToAdd.setCount(COLUMNCOUNT); // adding up the column count
							entryToAdd.setMibViews(st); // adding mib view entry
						}
						else
						{
							if (checkForRowStatus(entry))
								entry.setMibViews(st);	
							else
								{
                               							// Editing the views of a row that is not active goes
                               							// through changeToNotInService first. When the views
                               							// were still missing (count above zero) this uses up
                               							// that required column, so the count reaches zero
                               							// and the status becomes notInService(2).
                               							changeToNotInService(entry, entry.getCount() > 0 ? null : st); 
                               							entry.setMibViews(st);
                               						}
						}
					}
					break;
					case VIEWSTATUS:
					{
						int rowStatus = ((SnmpInt)var).intValue(); 

						if(rowStatus == VIRTUAL)
						{
							// destroy(6) parks the removed entry in virtualEntries under its
							// instance string, and virtual(7) puts that same object back. Once
							// restored the key is removed, so a second virtual(7) on the same
							// instance ends in noCreation.
							VaclEntry entryNew = (VaclEntry)virtualEntries.get(utils.intArrayToString(instance));
							if (entryNew == null) {
								AgentUtil.throwNoCreation(event.getVersion());
							}
							addRow(entryNew);
							virtualEntries.remove(utils.intArrayToString(instance));
							// This returns before the range check, the vaclTable.setModified call
							// and the rest of the switch, so a virtual(7) restore never marks the
							// VaclTable modified.
							return;
						}
						
						// The range check runs only after virtual(7) has been handled; every other
						// value outside 1..6 is turned down with noCreation rather than
						// wrongValue.
						if((rowStatus<1)||(rowStatus>6))
						{
							snmpLog.debug("VaclTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Invalid RowStatus value");
							AgentUtil.throwNoCreation(event.getVersion());
						}
						if(rowStatus == NOT_READY) 
						{
							snmpLog.debug("VaclTableRequestHandler : processSetRequest : Throwing NoAccess -> RowStatus value is notReady(3)");
							AgentUtil.throwNoAccess(event.getVersion());
						}
						//entry must not exist yet
						if(rowStatus== CREATE_AND_WAIT)	
						{
							if(entry != null)
							{
								snmpLog.debug("VaclTableRequestHandler : processSetRequest : Throwing BadValue -> Entry already exists (5)");
								AgentUtil.throwBadValue("Rowstatus");
							}
							boolean viewsSet = (entryToAdd != null);
							if(entryToAdd == null) {
								snmpLog.debug("VaclTableRequestHandler : processSetRequest : Creating new entry -> CreateAndWait(5)");
								entryToAdd = new VaclEntry();
							}
							// When a MIBVIEWS varbind earlier in the same SET has already filled
							// entryToAdd, that entry is reused so its view string is kept.
							entry = entryToAdd;
							entryToAdd = null;
							entry.setAgentRef(agentName);
							entry.setInstanceOID(instance);
							entry.setCount(viewsSet ? COLUMNCOUNT - 1 : COLUMNCOUNT);

							addRow(entry);
							entry.setAclCommunity((String)indexVar[0].getVarObject());
							// The view status column is given now, so the null argument
							// decrements the column count. With COLUMNCOUNT 2 the count drops to 1
							// and the row becomes notReady(3), or to 0 and notInService(2) when
							// MIBVIEWS was already set through entryToAdd.
							changeToNotInService(entry,null);

						}
						if(rowStatus == NOT_IN_SERVICE) 
						{
							if(entry == null)
							{
								snmpLog.debug("VaclTableRequestHandler : processSetRequest : Throwing BadValue -> entry is null notInService(2)");
								AgentUtil.throwBadValue("Rowstatus");	
							}
							entry.setViewStatus((Integer)var.getVarObject());
						}

						else if(rowStatus==ACTIVE ||   rowStatus==CREATE_AND_GO) 
						{
							if( rowStatus==CREATE_AND_GO) 
							{
								if(entry != null)
								{
									snmpLog.debug("VaclTableRequestHandler : processSetRequest : Throwing BadValue -> createAndGo(4) or active(1)");
									AgentUtil.throwBadValue("Rowstatus");
								}

								if(entry == null) 
								{
									// The views column is required, so it must come in the
									// same request.
									if(!viewsInRequest(event, instance))
									{
										snmpLog.debug("VaclTableRequestHandler : processSetRequest : Throwing InconsistentValue -> createAndGo(4) without mibViews");
										AgentUtil.throwInconsistentValue(event.getVersion());
									}
									if(entryToAdd == null) 
									{
										snmpLog.debug("VaclTableRequestHandler : processSetRequest : Creating new entry -> createAndGo(4) or active(1)");
										entry = new VaclEntry();
									}
									else
									{
										entry = entryToAdd;
										entryToAdd = null;
									}

									entry.setAgentRef(agentName);
									entry.setInstanceOID(instance);
									entry.setCount(COLUMNCOUNT);

									addRow(entry);		
								}
								else
								{
									snmpLog.debug("VaclTableRequestHandler : processSetRequest : Throwing BadValue -> Entry already exists (4) or (1)");
									AgentUtil.throwBadValue("Rowstatus");
								}
								
								entry.setAclCommunity((String)indexVar[0].getVarObject());

							} // end of if createAndGo	
							if(rowStatus == ACTIVE) 
							{
								if(entry == null)
								{
									snmpLog.debug("VaclTableRequestHandler : processSetRequest : Throwing BadValue -> Entry is null active(1)");
									AgentUtil.throwBadValue("Rowstatus");
								}
								// A row whose views were never set (count above zero) needs
								// them in this request.
								if(entry.getCount() > 0 && !viewsInRequest(event, instance))
								{
									snmpLog.debug("VaclTableRequestHandler : processSetRequest : Throwing InconsistentValue -> active(1) without mibViews");
									AgentUtil.throwInconsistentValue(event.getVersion());
								}
							} // end of active
							
							// createAndGo(4) and active(1) both end by setting the status to
							// active, with every required column given.
							entry.setCount(0);
							entry.setViewStatus(new Integer(ACTIVE));

						} // end of else if
						else if(rowStatus == DESTROY)  
						{
							if(entry==null)
							{
								snmpLog.debug("VaclTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Entry dosen't exist destroy(6)");	
								AgentUtil.throwNoCreation(event.getVersion());
							}

							// The entry is keyed by the string form of its own instance OID, which
							// is the same key that virtual(7) later looks up from the request
							// instance.
							virtualEntries.put(utils.intArrayToString(entry.getInstanceOID()),entry);
							remove(entry);	
						}
					}
					break;
					default: 
					{
						snmpLog.debug("VaclTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> default");	
						AgentUtil.throwNoCreation(event.getVersion());
					}
				}	
				if( vaclTable != null )
				{
                            vaclTable.setModified(true);
				}
                 	}
		catch(Exception exc)
		{
			// rowCreated is set to 0 and never changed here, so this rollback never runs. A row
			// added before a later failure in the same varbind stays in the table.
			if(rowCreated != 0)
                 			remove(entry);
			if (exc instanceof AgentException)
			{
				AgentException agentE = (AgentException)exc;
				AgentSnmpException ase = new AgentSnmpException(agentE.getMessage(), agentE.getExceptionCode(), 
						agentE.getExceptionCode());
				utils.handleError(ase);
				throw ase;
			}
			else if(exc instanceof AgentSnmpException) 
			{
				utils.handleError((AgentSnmpException)exc);
				throw (AgentSnmpException)exc;
			}
			else 
			{
				utils.handleError(exc);
				AgentUtil.throwGenErr();
			}	
		}		
	} // end of processSetRequest

	protected void processGetNextRequest(SnmpVarBind varBind, AgentNode table, VarBindRequestEvent event) 
	throws AgentSnmpException
	{
		snmpLog.debug("VaclTableRequestHandler : processGetNextRequest ");
		VaclEntry nextEntry;
		int[] oid;
		int[] instance = null;

                      oid = (int[]) varBind.getObjectID().toValue();

                	fireChangeEvent(createChangeEvent(SnmpAPI.GETNEXT_REQ_MSG, table.getSubId(), 
                             varBind, oid));
                	snmpLog.debug("VaclTableRequestHandler : processGetNextRequest : oid = "+utils.intArrayToString(oid));
                     	VaclEntry lastMatch = null, nextModel = null;

                      	// An OID that stops at the table or column level starts the walk at the
                      	// first row; otherwise the walk starts after the given instance.
                      	if(oid.length < vaclTableOidRep.length + 2) 
                      	{
                               	nextEntry = (VaclEntry) tModelComplete.getFirstEntry();	
                      	}
                      	else 
		{	

			instance = AgentUtil.getInstance(oid, vaclTableOidRep.length+1);
			nextEntry = (VaclEntry)tModelComplete.getNext(instance);
	   	}
		while(nextEntry != null) 
		{
			snmpLog.debug("VaclTableRequestHandler : processGetNextRequest : entry is not null");
			try
			{
				// Rows that cannot be read, such as non-active rows in a single-varbind request,
				// are skipped and the walk goes on to the next row. In a multi-varbind request the
				// first error is thrown straight away.
				processGetRequest(varBind, table.getSubId(), event, nextEntry);
				break;
			}
			catch(AgentSnmpException asex)
			{
				if(event.getVarBindList().size() > 1) 
				{
					utils.handleWarning(asex);
					snmpLog.debug("VaclTableRequestHandler : processGetNextRequest : Throwing Exception -> MultiVar");
					throw asex;
				}
			}
			// This uses the entry's position in the model rather than its instance OID, so the
			// walk moves forward one row each pass.
			nextEntry = (VaclEntry) tModelComplete.getNextEntry(nextEntry);
		}
		if(nextEntry == null) 
		{
			snmpLog.debug("VaclTableRequestHandler : processGetNextRequest : Throwing NoNextObject -> Entry is null");
			AgentUtil.throwNoNextObject();
		}

	} // end of processGetNextRequest

	/**
	 * Only a status of 1 counts as active. A null status would make this throw a
	 * NullPointerException, which reaches the caller's generic catch.
	 */
	boolean checkForRowStatus(VaclEntry entry) throws AgentException
	{
		if (entry.getViewStatus().intValue()!= ACTIVE) 
			return false;
		else return true;
	}

	private VaclEntry entryToAdd = null;	

	private final static int ACTIVE = 1;
	private final static int NOT_IN_SERVICE = 2;
	private final static int NOT_READY = 3;
	private final static int CREATE_AND_GO = 4;
	private final static int CREATE_AND_WAIT = 5;
	private final static int DESTROY = 6;
	private final static int VIRTUAL = 7;

	/**
	 * The count tracks how many required columns are still unset, and it drops only when the value
	 * passed in is null. Zero means every column is present and gives notInService(2); any other
	 * count gives notReady(3).
	 */
	private void changeToNotInService(VaclEntry entry, Object columnValue) throws AgentException 
	{
		if(columnValue == null)
			entry.decrementCount();

		if(entry.getCount() == 0) 
		{
			entry.setViewStatus(new Integer(NOT_IN_SERVICE));
		}
		else
		{
			entry.setViewStatus(new Integer(NOT_READY));
		}

	}

	/**
	 * Whether the request sets the views column of the row with the given instance.
	 */
	private boolean viewsInRequest(VarBindRequestEvent event, int[] instance)
	{
		int[] views = (int[]) AgentUtil.getColumnarOid(vaclTableOidRep, MIBVIEWS, instance).toValue();
		for(int i = 0; i < event.getVarBindList().size(); i++)
		{
			if(AgentUtil.compareTo((int[]) ((SnmpVarBind) event.getVarBindList().elementAt(i)).getObjectID().toValue(), views) == 0)
				return true;
		}
		return false;
	}

	private void remove(VaclEntry entry) throws AgentSnmpException
	{
		tModelComplete.deleteRow(entry);
	}

	private void addRow(VaclEntry entry) throws AgentSnmpException
	{
		tModelComplete.addRow(entry);
	}

	/** This method is used to enable / disable the persistency by 
	* <code>VaclTableXMLToVector</code>
	* @param persistence the persistence set/reset
	*/
	public void setPersistence(boolean persistence)
	{
		this.persistence = persistence;
		if(vaclTable != null)
		{
			if(persistence)
			{
				// With a backing VaclTable, turning persistence on always stores the data as XML,
				// whatever the flat-file setting is.
				vaclTable.storeData("xml");
			}
			else
			{
				vaclTable.setStorage(false);
			}
		}
		else
		{
			if(persistence)
			{
				initTableVector();
			}
			else
			{
				if(listener != null)
				{
					removeUpdateListener();
				}
			}
		}
	}
	
	public boolean isPersistence()
	{
		return persistence;
	}

	private boolean checkExternalAclCommunity(String aclCommunity) {
		AclEntryInterface entry;
		Vector communityVector = null;

		try {
			communityVector =  agentName.getCommunityVector();
		}catch(Exception e){}

		try {
			// If the community vector could not be fetched it stays null, and the loop's exception
			// is caught, so the index is refused.
			for(int i=0; i<communityVector.size(); i++){
				entry = (AclEntryInterface)communityVector.elementAt(i);
		
				if(entry.getAclCommunity().equals(aclCommunity))
					return true;
			}
			return false;
                  	}catch(Exception e){
			return false;
		}
	}
	
	/** This method is used to create the VaclEntry for the given community
	* @param community to which the vacl table entry needs to be created
	* @param view Array with appropriate view names in each index
	* @return VaclEntry
	*/
	public static VaclEntry createVaclEntry(String community,String view[])
	{
		VaclEntry vaclEntry = new VaclEntry();

		try
		{
			// The instance OID is the string length followed by its character codes; for "ab" this
			// gives {2, 97, 98}, the same layout that resolveIndex takes apart for type 4.
			int[] iStr = utils.stringToIntegerArray(community);			
			
			vaclEntry.setInstanceOID(utils.addIntArrays(new int[]{iStr.length},iStr));
			vaclEntry.setAclCommunity(community);
			String mibViews = "";
			// Views are joined with a trailing ";" after each one and null slots are skipped, so
			// {"v1", null, "v2"} gives "v1;v2;".
			for(int i = 0 ; i < view.length; i++) {
				if(view[i] != null) {
					mibViews = mibViews + view[i] + ";";
				}
			}

			vaclEntry.setMibViews(mibViews);

			return vaclEntry;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/** This method is used to create the VaclEntry for the given community
	* @param community to which the vacl table entry needs to be created
	* @param view Array with appropriate view names in each index
	* @param viewStatus RowStatus for the entry
	* @return VaclEntry
	*/
	public static VaclEntry createVaclEntry(String community, String view[], Integer viewStatus)
	{
		VaclEntry vaclEntry = new VaclEntry();

		int vStatus = viewStatus.intValue();

		// Only statuses 1..5 are accepted here; destroy(6) and virtual(7) make the method return
		// null.
		if(vStatus < ACTIVE || vStatus > CREATE_AND_WAIT) {
			return null;		
		}

		try
		{
			int[] iStr = utils.stringToIntegerArray(community);			
			
			vaclEntry.setInstanceOID(utils.addIntArrays(new int[]{iStr.length},iStr));
			vaclEntry.setAclCommunity(community);
			String mibViews = "";
			for(int i = 0 ; i < view.length; i++) {
				if(view[i] != null) {
					mibViews = mibViews + view[i] + ";";
				}
			}

			vaclEntry.setMibViews(mibViews);

			vaclEntry.setViewStatus(viewStatus);

			return vaclEntry;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public void setFToVPersistence(boolean fToVPersistence) 
	{

		this.fToVPersistence = fToVPersistence;
		if(vaclTable != null)
		{
			if(fToVPersistence)
			{
				vaclTable.storeData("txt");
			}
			else
			{
				vaclTable.storeData("xml");
			}
		}
		else if(xmlToVector != null)
		{
			xmlToVector.setFToVPersistence(fToVPersistence);
			xmlToVector.writeIntoFile();
		}
		
	}

	public boolean isFToVPersistence() 
	{
		return fToVPersistence;
	}

	private Log snmpLog = null;

	private void createLogger() 
	{
		try
		{
			snmpLog = LogFactory.getInstance("SNMP");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();            
		}
	}
}
