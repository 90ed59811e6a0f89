package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpTargetAddrEntry;
import com.adventnet.snmp.snmp2.SnmpTargetAddrTable;
import com.adventnet.snmp.snmp2.SnmpTargetParamsEntry;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>
 * This class provides implementation for the table handling SnmpTargetAddrTable
 * MIB, defined in SNMP-TARGET-MIB.txt. It also provides methods which handle row adding,
 * removing and checking of various parameters in the table.
 * </p>
 * <p>
 * It writes the corresponding entry details to a xml file or to a serialization file.
 * When the agent is in running state, any update to this table via SNMP 
 * SET requests will be stored in the corresponding file.
 * </p>
 * <p>
 * The file can be kept in \conf directory and any update to 
 * the entry will automatically be stored into it.
 * </p>
 * <p>
 * <b>For writing xml file the following needs to be done , before loading the agent.
 * <blockquote><pre>
 * SnmpTargetAddrTableRequestHandler targetTableHandler = 
 * new SnmpTargetAddrTableRequestHandler(agent, "conf", "asnmputilires.xml","xml");
 * agent.registerManagedObject(targetTableHandler);
 * </pre></blockquote>
 * </b>
 * </p>
 * <p>
 * <b>For writing serialisation file the following needs to be done , before loading the agent.
 * <blockquote><pre>
 * SnmpTargetAddrTableRequestHandler targetTableHandler = 
 * new SnmpTargetAddrTableRequestHandler(agent, "conf", "asnmputilires.ser","ser");
 * agent.registerManagedObject(targetTableHandler);
 * </pre></blockquote>
 * </b>
 * </p>
 * Any updates done via SNMP to snmpTargetAddrTAddress, 
 * snmpTargetAddrTDomain, snmpTargetAddrTagList, snmpTargetAddrParams, snmpTargetAddrTimeout,
 * snmpTargetAddrRetryCount, SnmpRowStatus 
 * and SnmpStorageType objects will be written in the configured file.
 */
public class SnmpTargetAddrTableRequestHandler extends SimpleRequestHandler 
{

	static final int SNMPTARGETADDRNAME = 1;
	static final int SNMPTARGETADDRTDOMAIN = 2;
	static final int SNMPTARGETADDRTADDRESS = 3;
	static final int SNMPTARGETADDRTIMEOUT = 4;
	static final int SNMPTARGETADDRRETRYCOUNT = 5;
	static final int SNMPTARGETADDRTAGLIST = 6;
	static final int SNMPTARGETADDRPARAMS = 7;
	static final int SNMPTARGETADDRSTORAGETYPE = 8;
	static final int SNMPTARGETADDRROWSTATUS = 9;
	static final int COLUMNCOUNT = 8;
	SnmpAgent agentName;

    /**
     * This is the table OID, 10 sub-ids long. The column sub-id and then the instance follow it in
     * every request OID.
     */
    private static final int snmpTargetAddrTableOidRep[] = {1,3,6,1,6,3,12,1,2,1};
    public static int[] getSnmpTargetAddrTableOidRep()
    {
        return snmpTargetAddrTableOidRep;
    }
    public int[] getOidRep()
    {
        return snmpTargetAddrTableOidRep;
    }

    private Hashtable virtualEntries = null;
	
    /** Returns an array of column oids supported by this mib. */
	protected int[] getSubidList() 
	{
		// Column sub-ids 1 to 9, from the name up to RowStatus.
		return new int[] {1,2,3,4,5,6,7,8,9};
	}
	
	SnmpAPI api = null;
	SnmpTargetAddrTable targetAddrTable = null;
	Vector snmpTargetAddrEntryVector = null;
	SnmpTargetAddrTableXMLToVector xmlToVector = null;
	String format = null;
	String  fileDir = null;
	
	/**
	 * Constructor for SnmpTargetAddrTableRequestHandler which takes the agent name for which
	 * it has to handle SnmpTargetAddrTable request.
	 * @param agentName SNMP agent name for which this request of SnmpTargetAddrTable has to be handled.
	 */
	public SnmpTargetAddrTableRequestHandler(SnmpAgent agentName) 
	{
                createLogger();
		virtualEntries = new Hashtable();
		this.agentName = agentName;
		api = this.agentName.getSnmpAPI();
		targetAddrTable = api.getTargetAddrTable();
		snmpTargetAddrEntryVector = new Vector(1);
	}

	/**
	 * Constructor for SnmpTargetAddrTableRequestHandler.<br>
	 * It takes a file name with the format and maintains the details 
	 * of the snmp Target address in the file with the given format (serialization/xml).<br>
	 * If the directory name is null then <i>conf</i> will be taken as the directory.
	 * @param agentName SNMP agent name for which this table has to be created.
	 * @param dirName The Directory containing the file to be processed.
	 * @param fileName The file name of the file given in the directory
	 * containing the Target Address parameters.
	 * @param format The format in which the file has to be stored.
	 */
	public SnmpTargetAddrTableRequestHandler(SnmpAgent agentName,String dirName,String fileName,String format) 
	{
		createLogger();
		virtualEntries = new Hashtable();
		this.agentName = agentName;
		this.format = format;
		api = this.agentName.getSnmpAPI();
		targetAddrTable = api.getTargetAddrTable();
		snmpTargetAddrEntryVector = new Vector(1);
		if(dirName == null)
		{
			dirName = "conf";
		}
		// For xml, the file is written once now, and writing on every update is turned off. After
		// each SET, processSetRequest calls writeIntoFile itself.
		if(this.format.equals("xml"))
		{
			xmlToVector = new SnmpTargetAddrTableXMLToVector(dirName,fileName,this);
			addUpdateListener(xmlToVector);
			xmlToVector.setTableRequestHandler(this);
			xmlToVector.writeIntoFile();
			super.setWriteEachTime(false);
		}
		else if(this.format.equals("ser"))
		{
			try
			{
				// With a null file name nothing is loaded and fileDir stays null. Load errors are
				// printed and the handler starts with whatever the table already holds.
				if(fileName != null)
				{
					fileDir = dirName+File.separator+fileName;
					FileInputStream fis = new FileInputStream(fileDir);
					ObjectInputStream ois = new ObjectInputStream(fis);
					this.targetAddrTable.deSerialize(ois);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
					
			// Rebuilds the instance index from the rows that were loaded, one instance per row
			// name.
			if(targetAddrTable != null)
			{
				Enumeration snmpTargetEntry = targetAddrTable.getEnumeration();
				while(snmpTargetEntry.hasMoreElements())
				{
					SnmpTargetAddrEntry targetAddrEntry = (SnmpTargetAddrEntry)snmpTargetEntry.nextElement();
					int[] instance = createInstanceOID(targetAddrEntry.getTargetAddrName());
					snmpTargetAddrEntryVector.addElement(instance);
				}
			}
		}
		// GETNEXT depends on the instance vector being sorted, so every change to the vector is
		// followed by a sort.
		utils.sort(snmpTargetAddrEntryVector);
	}

	private int[] createInstanceOID(byte[] targetName)
	{
		int[] instance = new int[targetName.length];
		
		return utils.stringToIntegerArray(new String(targetName));	
	}

	/**
	 * This method is called by the MibOperations object for processing an SNMP-GET request. <br>
	 * Objects belonging to this MIB group are returned as part of that request processing.<br>
	 * If the object instance is not found or if the request pertains to an object that is not supported,
	 * the appropriate exceptions are thrown by using the <i>AgentUtil</i> class
	 * @param var varbind requested.
	 * @param node AgentNode node of the OID requested.
	 * @param event VarBindRequestEvent that has required information about the request.
	 * @exception AgentSnmpException
	 */
	protected void processGetRequest(SnmpVarBind var, AgentNode node, VarBindRequestEvent event) 
		throws AgentSnmpException 
			{
				int[] oid = (int[])var.getObjectID().toValue();
				snmpLog.debug("SnmpTargetAddrTableRequestHandler : processGetRequest ");
				snmpLog.debug("SnmpTargetAddrTableRequestHandler : processGetRequest : oid = "+utils.intArrayToString(oid));
				// An OID needs the 10 table sub-ids, a column and at least one index sub-id. A
				// shorter OID names no instance.
				if(oid.length<snmpTargetAddrTableOidRep.length+2)
				{
					AgentUtil.throwNoSuchInstance(event.getVersion());
				}
				// The instance starts after the table OID and the column sub-id. It is turned back
				// into the name bytes that key the table.
				int[] instance = AgentUtil.getInstance(oid,snmpTargetAddrTableOidRep.length+1);
				String instanceStr = utils.integerArrayToString(instance);
				byte[] instanceBytes = instanceStr.getBytes();

				SnmpTargetAddrEntry entry = targetAddrTable.getEntry(instanceBytes);
				// The column number is the sub-id directly after the table OID.
				int req = oid[snmpTargetAddrTableOidRep.length];
				if(entry == null)
				{
					// When no row exists and the RowStatus column is asked for, an INTEGER value
					// already in the varbind is replaced with destroy(6) before noSuchInstance is
					// thrown.
					if(req == 9)
					{
						SnmpVar snmpvar = var.getVariable();
						if (snmpvar.getType() == SnmpAPI.INTEGER)
						{
							var.setVariable(new SnmpInt(DESTROY));
						}
					}
					snmpLog.debug("SnmpTargetAddrTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
					AgentUtil.throwNoSuchInstance(event.getVersion());
				}
				else if(req ==9)
				{
					SnmpVar snmpvar = var.getVariable();
					if (snmpvar.getType() == SnmpAPI.INTEGER)
					{
						Integer temp = (Integer)snmpvar.getVarObject();
						int tempVal = temp.intValue();
						// For an existing row whose varbind already holds destroy(6), the answer
						// is 7 and the method returns at once, so the varbind OID is left as it
						// came in.
						if(tempVal == DESTROY) 
						{
							var.setVariable(new SnmpInt(VIRTUAL));
							return;
						}	
					}
				}
			
				this.processGetRequest(var,req,event,entry,instanceBytes);
				// Rewrites the response OID to the column and instance that were actually served.
				var.setObjectID(AgentUtil.getColumnarOid(snmpTargetAddrTableOidRep,req,instance));
			}
	
	/**
	 * Protected method which will be called by <i>processGetRequest(SnmpVarBind, AgentNode, VarBindRequestEvent)</i> method
	 * for processing the SNMP-GET request. Objects belonging to this MIB group
	 * are returned as part of this request processing by setting it as a value
	 * of the corresponding varbind object. <br>
	 * If the object instance is not found or if the request pertains to an object that is not supported,
	 * the appropriate exceptions are thrown by using the <i>AgentUtil</i> class
	 * @param var varbind requested.
	 * @param req particular table column number.
	 * @param event VarBindRequestEvent that has required information about the request.
	 * @param entry entry corresponding to the row associated with the OID.
	 * @param instanceBytes instance of the row as bytes.
	 * @see SnmpTargetAddrEntry
	 */
	protected void processGetRequest(SnmpVarBind var,int req, VarBindRequestEvent event, SnmpTargetAddrEntry entry, byte[] instanceBytes)throws AgentSnmpException
		{
			try
			{
				Integer temp = null;
				if(entry == null)
				{
					snmpLog.debug("SnmpTargetAddrTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
					AgentUtil.throwNoSuchInstance(event.getVersion());
				}
				// Rows that are neither active(1) nor notInService(2) hide every column except
				// RowStatus. In a request with several varbinds this one gets a NULL value instead
				// of failing the whole request. A request with a single varbind gets noAccess.
				if(!checkForRowStatus(entry))
				{
					if(req!=9)
					{
						if(event.getVarBindList().size() > 1)
						{
							var.setVariable(new SnmpNull());
							var.setObjectID(AgentUtil.getColumnarOid(snmpTargetAddrTableOidRep,req,createInstanceOID(entry.getTargetAddrName())));
							return;
						}
						else
						{
							AgentUtil.throwNoAccess(event.getVersion());
						}
					}
				}
				snmpLog.debug("SnmpTargetAddrTableRequestHandler : processGetRequest : req = "+req);
				switch(req)
				{
					case SNMPTARGETADDRNAME:
						AgentUtil.throwNoAccess(event.getVersion());
						break;
					case SNMPTARGETADDRTDOMAIN:
						int[] tDomainInt = entry.getTargetAddressTDomain();
						if(tDomainInt == null)
						{
							AgentUtil.throwNoSuchInstance(event.getVersion());
						}
						// The domain is held as an int array and returned as a dotted OID string.
						String tdom = new String(utils.intArrayToString(tDomainInt));
						var.setVariable(new SnmpOID(new String(tdom)));
						break;
					case SNMPTARGETADDRTADDRESS:
						byte[] tAddress = entry.getTargetAddrTAddress();
						if(tAddress == null)
						{
							AgentUtil.throwNoSuchInstance(event.getVersion());
						}
						var.setVariable(new SnmpString(tAddress));
						
						break;
					case SNMPTARGETADDRTIMEOUT:
						temp = new Integer(entry.getTargetAddrTimeout());
						if(temp == null)
						{
							AgentUtil.throwNoSuchInstance(event.getVersion());
						}
						var.setVariable(new SnmpInt(temp));
						break;
					case SNMPTARGETADDRRETRYCOUNT:
						temp = new Integer(entry.getTargetAddrRetryCount());
						if(temp == null)
						{
							AgentUtil.throwNoSuchInstance(event.getVersion());
						}
						var.setVariable(new SnmpInt(temp));
						break;
					case SNMPTARGETADDRTAGLIST:
						String tagList = entry.getTagList();
						if(tagList == null)
						{
							AgentUtil.throwNoSuchInstance(event.getVersion());
						}
						var.setVariable(new SnmpString(tagList.toString()));
						break;
					case SNMPTARGETADDRPARAMS:
						byte[] tbyte = entry.getTargetAddrParams().getParamsName();
						if(tbyte == null)
						{
							AgentUtil.throwNoSuchInstance(event.getVersion());
						}
						var.setVariable(new SnmpString(new String(tbyte)));
						break;
					case SNMPTARGETADDRSTORAGETYPE:
						temp = new Integer(entry.getStorageType());
						if(temp == null)
						{
							AgentUtil.throwNoSuchInstance(event.getVersion());
						}
						var.setVariable(new SnmpInt(temp));
						break;
					case SNMPTARGETADDRROWSTATUS:
						 temp = new Integer(entry.getRowStatus());
						 if(temp == null)
						 {
							 AgentUtil.throwNoSuchInstance(event.getVersion());
						 }
						 var.setVariable(new SnmpInt(temp));	
						break;
					default:
						snmpLog.debug("SnmpTargetAddrTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> default ");
						AgentUtil.throwNoSuchInstance(event.getVersion());
						break;
				}
			}
			catch(Exception e)
			{
				if (e instanceof AgentException)
				{
					AgentException ae = (AgentException)e;
					// AgentException is rewrapped as AgentSnmpException, with its code used for
					// both error fields.
					AgentSnmpException ase = new AgentSnmpException(ae.getMessage(),ae.getExceptionCode(),ae.getExceptionCode());
					utils.handleError(ase);
					throw ase;
				}
				else
				{
					if(e instanceof AgentSnmpException)
					{
						utils.handleError((AgentSnmpException)e);
						throw (AgentSnmpException)e;
					}
					utils.handleError(e);
					// Any other failure while reading a column is reported as noSuchInstance.
					AgentUtil.throwNoSuchInstance(event.getVersion());
				}
			}
			// Sets the OID from the found row's name, so that GETNEXT answers carry the OID of the
			// next row and not the OID requested.
			var.setObjectID(AgentUtil.getColumnarOid(snmpTargetAddrTableOidRep,req,createInstanceOID(entry.getTargetAddrName())));
		}

	/**
	 * This method is called when a SNMP-SET request is received. 
	 * <p>
	 * When called this method will check if the instance of the object is indeed existing 
	 * in this agent and then set the value of the object.<br>
	 * If the object instance is not found or if the request pertains to an object that is not supported,
	 * the appropriate exceptions are thrown by using the <i>AgentUtil</i> class
	 * </p>
	 * @param var varbind requested.
	 * @param node AgentNode node of the OID requested.
	 * @param event VarBindRequestEvent that has required information about the request.
	 * @exception AgentSnmpException
	 */
	protected void processSetRequest(SnmpVarBind var, AgentNode node, VarBindRequestEvent event) 
		throws AgentSnmpException 
	{	
		// entryToAdd carries a row being built across the varbinds of one SET request, so it is
		// cleared when the first varbind of a new request arrives or when a varbind names another
		// row. Later varbinds for the same row add columns to it, and a RowStatus varbind puts it
		// into the table.
		if(var == event.getVarBindList().elementAt(0))
		{
			entryToAdd = null;
		}
		boolean created = false;
		boolean rowAdded = false;
		int[] oid = (int[])var.getObjectID().toValue();
		Vector indexVarVector = new Vector();
		SnmpTargetAddrEntry entry = null;
		snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest ");
		snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : oid = "+utils.intArrayToString(oid));
		if(oid.length<snmpTargetAddrTableOidRep.length+2)
		{
			AgentUtil.throwNoCreation(event.getVersion());
		}
		int[] instance = AgentUtil.getInstance(oid,snmpTargetAddrTableOidRep.length+1);
		SnmpVar snmpvar = var.getVariable();
		// the index is a single implied OCTET STRING (type 4)
		SnmpVar[] indexVar = AgentUtil.resolveIndex(instance,new byte[]{4},new boolean[]{true});
		if(indexVar == null)
		{
			AgentUtil.throwNoCreation(event.getVersion());
		}
		// These name bytes are the key used for lookups in targetAddrTable.
		byte[] instanceBytes = ((String)indexVar[0].getVarObject()).getBytes();
		entry = targetAddrTable.getEntry(instanceBytes);
		if(entry == null)
		{     
			created = true;
		}
		byte[] instanceBytes2 = ((String)indexVar[0].getVarObject()).getBytes();
		if(entryToAdd != null && !Arrays.equals(entryToAdd.getTargetAddrName(), instanceBytes2))
		{
			entryToAdd = null;
		}
		int req = node.getSubId();
		try
		{
				if(entry!=null)
				{
					// Rows with storage type 5 reject every SET, whatever the column.
					if(entry.getStorageType() == 5)
						AgentUtil.throwBadValue();
				}

				if(indexVar == null)
				{
					snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing BadValue -> indexVar is null");
					AgentUtil.throwBadValue("Rowstatus");
				}
				snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : req = "+req);
				switch(req)
				{
					case SNMPTARGETADDRNAME:
						snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
						AgentUtil.throwNoAccess(event.getVersion());
						break;
					case SNMPTARGETADDRTDOMAIN:
						if(snmpvar instanceof SnmpOID)
						{
							String tDomain = (String)snmpvar.getVarObject();
							if (entry == null)
							{
								// A missing row can be started from a non-RowStatus column only
								// when the SET carries more than one varbind. A SET with a single
								// varbind gets noSuchInstance. Every writable column below follows
								// the same rule.
								if(entryToAdd == null)
								{
									if(event.getVarBindList().size() > 1)
									{	
										snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
										entryToAdd = new SnmpTargetAddrEntry(instanceBytes2);
									}
									else
									{
										snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
										AgentUtil.throwNoSuchInstance(event.getVersion());
									}
								}
								// The new entry stays out of the table until a RowStatus varbind
								// in the same request adds it.
								entryToAdd.setTargetAddressTDomain(utils.stringToIntArray(tDomain));
							}
							else
							{
								if(checkForRowStatus(entry))
									entry.setTargetAddressTDomain(utils.stringToIntArray(tDomain));
								else
									entry.setTargetAddressTDomain(utils.stringToIntArray(tDomain));
							}
						}
						else
						{
							AgentUtil.throwGenErr();
						}
						break;
					case SNMPTARGETADDRTADDRESS:
						if(snmpvar instanceof SnmpString )
						{
							byte[] result = null;
							// A value of exactly 6 bytes is taken as raw address bytes. Any other
							// value is parsed as text by getTargetAddrTAddress, and a parsed
							// result shorter than 6 bytes is rejected with genErr.
							if (snmpvar.toBytes().length == 6)
						    result = snmpvar.toBytes(); 
						    else
						    result = getTargetAddrTAddress((String)snmpvar.getVarObject());
						    if(result.length < 6)
						    {
						    	AgentUtil.throwGenErr();
                                }
							if (entry == null)
							{
								if(entryToAdd == null)
								{
									if(event.getVarBindList().size() > 1)
									{	
										snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
										entryToAdd = new SnmpTargetAddrEntry(instanceBytes2);
									}
									else
									{
										snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
										AgentUtil.throwNoSuchInstance(event.getVersion());
									}
								}
								entryToAdd.setTargetAddrTAddress(result);
							}
							
							else
							{
								if(checkForRowStatus(entry))
									entry.setTargetAddrTAddress(result);
								else
									entry.setTargetAddrTAddress(result);
							}
						}
						else
						{
							AgentUtil.throwGenErr();
						}
						break;

						case SNMPTARGETADDRTIMEOUT:
							if(snmpvar instanceof SnmpInt)
							{
								Integer data = (Integer)snmpvar.getVarObject();
								if (entry== null)
								{
									if(entryToAdd == null)
									{
										if(event.getVarBindList().size() > 1)
										{	
											snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
											entryToAdd = new SnmpTargetAddrEntry(instanceBytes2);
										}
										else
										{
											snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
											AgentUtil.throwNoSuchInstance(event.getVersion());
										}
									}
									entryToAdd.setTargetAddrTimeout(data);
								}
								else
								{
									if(checkForRowStatus(entry))
										entry.setTargetAddrTimeout(data);
									else
										entry.setTargetAddrTimeout(data);
								}
							}
							else
							{
								AgentUtil.throwGenErr();
							}
							break;
						case SNMPTARGETADDRRETRYCOUNT:
							if(snmpvar instanceof SnmpInt)
							{
								Integer data = (Integer)snmpvar.getVarObject();
								if (entry== null)
								{
									if(entryToAdd == null)
									{
										if(event.getVarBindList().size() > 1)
										{	
											snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
											entryToAdd = new SnmpTargetAddrEntry(instanceBytes2);
										}
										else
										{
											snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
											AgentUtil.throwNoSuchInstance(event.getVersion());
										}
									}
									entryToAdd.setTargetAddrRetryCount(data);
								}
								else
								{
									if(checkForRowStatus(entry))
										entry.setTargetAddrRetryCount(data);
									else
										entry.setTargetAddrRetryCount(data);
								}
							}
							else
							{
								AgentUtil.throwGenErr();
							}
							break;
						case SNMPTARGETADDRTAGLIST:
							if(snmpvar instanceof SnmpString)
							{
								String data = (String)snmpvar.getVarObject();
								if (entry == null)
								{
									if(entryToAdd == null)
									{	
										if(event.getVarBindList().size() > 1)
										{	
											snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
											entryToAdd = new SnmpTargetAddrEntry(instanceBytes2);
										}
										else
										{
											snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
											AgentUtil.throwNoSuchInstance(event.getVersion());
										}
									}
									entryToAdd.setTagList(data);
								}
								else
								{
									if(checkForRowStatus(entry))
										entry.setTagList(data);
									else
										entry.setTagList(data);
								}
							}
							else
							{
								AgentUtil.throwGenErr();
							}
							break;

						case SNMPTARGETADDRPARAMS:
							if(snmpvar instanceof SnmpString)
							{
								String data = (String)snmpvar.getVarObject();
								if (entry == null)
								{
									if(entryToAdd == null)
									{
										if(event.getVarBindList().size() > 1)
										{	
											snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
											entryToAdd = new SnmpTargetAddrEntry(instanceBytes2);
										}
										else
										{
											snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
											AgentUtil.throwNoSuchInstance(event.getVersion());
										}
									}
									entryToAdd.setTargetAddrParams(new SnmpTargetParamsEntry((data.getBytes())));
								}
								else
								{
									if(checkForRowStatus(entry))
										entry.setTargetAddrParams(new SnmpTargetParamsEntry((data.getBytes())));
									else
										entry.setTargetAddrParams(new SnmpTargetParamsEntry((data.getBytes())));
								}
							}
							else
							{
								AgentUtil.throwGenErr();
							}
							break;
											
						case SNMPTARGETADDRSTORAGETYPE:
							if(snmpvar instanceof SnmpInt)
							{
								Integer data = (Integer)snmpvar.getVarObject();
								if (entry== null)
								{
									if(entryToAdd == null)
									{
										if(event.getVarBindList().size() > 1)
										{	
											snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
											entryToAdd = new SnmpTargetAddrEntry(instanceBytes2);
										}
										else
										{
											snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
											AgentUtil.throwNoSuchInstance(event.getVersion());
										}
									}
									entryToAdd.setStorageType(data);
								}
								else
								{
									if(checkForRowStatus(entry))
										entry.setStorageType(data);
									else
										entry.setStorageType(data);
								}
							}
							else
							{
								AgentUtil.throwGenErr();
							}
							break;
						case SNMPTARGETADDRROWSTATUS:
									int stateInt = 0;
									// The cast assumes an INTEGER value. Any other type throws
									// ClassCastException, which the catch below turns into genErr.
									stateInt = ((SnmpInt)snmpvar).intValue();
									// RowStatus 7 puts back a row that an earlier destroy(6)
									// stored in virtualEntries under its dotted instance string.
									// If nothing is stored under that string, the result is
									// noSuchInstance.
									if(stateInt ==7)
										{
											SnmpTargetAddrEntry targetAddrEntry = (SnmpTargetAddrEntry)virtualEntries.get(utils.intArrayToString(instance));
											if(targetAddrEntry == null)
												{
													AgentUtil.throwNoSuchInstance(event.getVersion());
												}
											addRow(targetAddrEntry, instance);
											virtualEntries.remove(utils.intArrayToString(instance));
											entry = targetAddrEntry;
											break;
										}
									 // Only the values 1 to 6 are accepted here, and 7 has already
									 // been handled above. notReady(3) cannot be set by a manager.
									 if(stateInt < 1 || stateInt > 6 )
									 {
										 snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Invalid RowStatus value");
										 AgentUtil.throwNoSuchInstance(event.getVersion());
									 }
									 if(stateInt==3)
									 {
										 snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing NoAccess -> RowStatus value is notReady(3)");
										 AgentUtil.throwNoAccess(event.getVersion());
									 }

									// createAndWait needs a row that does not yet exist. It reuses
									// the entry built by earlier varbinds of this request, adds it
									// to the table, and marks it notReady(3). Until it is
									// activated, GET hides its other columns.
									if(stateInt == 5)
									{
										if(entry != null)
										{
											snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing BadValue -> Entry already exists (5)");
											AgentUtil.throwBadValue("Rowstatus");
										}

										if(entryToAdd == null)
										{
											snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Creating new entry -> CreateAndWait(5)");
											entryToAdd = new SnmpTargetAddrEntry(instanceBytes2);
										}
										entry = entryToAdd;
										addRow(entry,instance);
										entry.setRowStatus(NOT_READY);
									}
								
									// notInService can only be set on a row that already exists.
									if(stateInt == 2)
									{
										if(entry== null)
										{
											snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing BadValue -> entry is null notInService(2)");
											AgentUtil.throwBadValue("Rowstatus");
										}
										entry.setRowStatus (((Integer)var.getVariable().getVarObject()).intValue());
									}

									// createAndGo needs a missing row and takes the entry built by
									// earlier varbinds when there is one. active(1) needs an
									// existing row. Both end with the row set to ACTIVE.
									if(stateInt == 4 || stateInt == 1)
									{
										if(stateInt == 4)
										{
										if(entry!=null)
										{
											snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing BadValue -> createAndGo(4) or active(1)");
											AgentUtil.throwBadValue("Rowstatus");
										}
										
										if(entry == null)
										{	
											if(entryToAdd!=null)
											{
												entry = entryToAdd;
											}
											else
											{
												snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Creating new entry -> createAndGo(4) or active(1)");
												entry = new SnmpTargetAddrEntry(instanceBytes2);
											}
											addRow(entry,instance);
										}
										else
										{
											snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing BadValue -> Entry already exists (4) or (1)");
											AgentUtil.throwBadValue("Rowstatus");
										}
									}
										if(stateInt ==1 && entry == null)
										{
											snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing BadValue -> Entry is null active(1)");
											AgentUtil.throwBadValue("Rowstatus");
										}
										entry.setRowStatus(ACTIVE);
									}
									// A destroyed row is kept in virtualEntries under its instance
									// string, so that a later SET to 7 can put it back.
									if(stateInt == DESTROY)
									{
										if(entry != null)
										{
											// permanent(4) and readOnly(5) rows cannot be destroyed
											if(entry.getStorageType() == 4 || entry.getStorageType() == 5)
											{
												AgentUtil.throwBadValue();
											}
											virtualEntries.put(utils.intArrayToString(createInstanceOID(instanceBytes2)),entry);
											remove(entry,instance);
											
										}
										else
										{
											snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Entry dosen't exist destroy(6)");
											AgentUtil.throwNoSuchInstance(event.getVersion());
										}
									}
									break;
						default:
							snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> default");
							AgentUtil.throwNoSuchInstance(event.getVersion());
			
			}
		}
		catch(Exception e)
		{
			if(rowAdded)
			{
			   remove(entry,instance); 
			}
			if (e instanceof AgentException)
			{
				AgentException ae = (AgentException)e;
				AgentSnmpException ase = new AgentSnmpException(ae.getMessage(),ae.getExceptionCode(),ae.getExceptionCode());
				utils.handleError(ase);
				throw ase;
			}
			else
			{
				if(e instanceof AgentSnmpException)
				{
					utils.handleError((AgentSnmpException)e);
					throw (AgentSnmpException)e;
				}
				utils.handleError(e);
				// Any other failure during a SET is reported as genErr.
				AgentUtil.throwGenErr();
			}
		}
		// This runs only after the SET succeeded. When a remote v3 client is present it is told of
		// the change and nothing is written to file. Otherwise the table is saved in the
		// configured format.
		if(agentName.getRemoteV3Client() != null)
		{
			// The change reported is chosen by the RowStatus value: destroy counts as deleted,
			// createAndGo and createAndWait as added, and every other value as modified.
			if(node.getSubId() == 9)
			{
				SnmpInt tempSetVarInt = (SnmpInt)var.getVariable();
				if(tempSetVarInt.intValue() == DESTROY)
				{
					agentName.getRemoteV3Client().snmpTargetAddrEntryDeleted(targetAddrTable, entry);
				}
				else if(tempSetVarInt.intValue() == CREATE_AND_GO || tempSetVarInt.intValue() == CREATE_AND_WAIT)
				{
					agentName.getRemoteV3Client().snmpTargetAddrEntryAdded(targetAddrTable, entry);
				}
				else
				{
					agentName.getRemoteV3Client().snmpTargetAddrEntryModified(targetAddrTable,entry,req);
				}
			}
			else
			{
				// For a row created in this request, the entry being built is reported, because
				// entry is still null here.
				if(created)
					agentName.getRemoteV3Client().snmpTargetAddrEntryModified(targetAddrTable,entryToAdd,req);
				else
					agentName.getRemoteV3Client().snmpTargetAddrEntryModified(targetAddrTable,entry,req);
			}
		}
		else if(format != null)
		{
			if(format.equals("xml"))
			{
				try
				{
					xmlToVector.writeIntoFile();
				}
				catch(Exception e)
				{
					snmpLog.error("Exception: The Entry is not proper to be written");
				}
			}
			else if(format.equals("ser"))
			{
				try
				{
					// The whole table is rewritten to fileDir on every successful SET. Write
					// failures are only logged.
					FileOutputStream fos=new FileOutputStream(fileDir);
					ObjectOutputStream oos=new ObjectOutputStream(fos);
					serialize(oos);
					oos.close();
				}
				catch(Exception e)
				{
					snmpLog.error("Exception while serializing the file "+fileDir);
				}
			}
		}
	}
	
	/**
	 * This method is called by the MibOperations object for processing an SNMP-GET-NEXT request. <br>
	 * Next OID's are retrieved in lexicographical order though it is transparent to the user.
	 * Objects belonging to this MIB group are returned as part of that request processing by setting it as
	 * the varbind object. If the object instance is not found or if the request pertains to an object 
	 * that is not supported, the appropriate exceptions
	 * are thrown by using the <i>AgentUtil</i> class
	 * @param var varbind requested.
	 * @param node AgentNode node of the OID requested.
	 * @param event VarBindRequestEvent that has required information about the request.
	 * @exception AgentSnmpException
	 * */
	protected void processGetNextRequest(SnmpVarBind var, AgentNode node,VarBindRequestEvent event) throws AgentSnmpException 
	{
		snmpLog.debug("SnmpTargetAddrTableRequestHandler : processGetNextRequest ");
		int[] instance = null;
		int[] oid = (int[])var.getObjectID().toValue();
		snmpLog.debug("SnmpTargetAddrTableRequestHandler : processGetNextRequest : oid = "+utils.intArrayToString(oid));
		int[] nextOid = null;
		// An OID with no instance part starts at the first row. An empty table has no next object.
		if(oid.length<snmpTargetAddrTableOidRep.length+2)
		{
			
			if(snmpTargetAddrEntryVector == null || (snmpTargetAddrEntryVector!=null && snmpTargetAddrEntryVector.size()==0))
			{
				AgentUtil.throwNoNextObject();
			}
			nextOid = (int[])snmpTargetAddrEntryVector.firstElement();
		}
		else
		{
			instance = AgentUtil.getInstance(oid, snmpTargetAddrTableOidRep.length+1);
			nextOid = utils.getNextInstance(snmpTargetAddrEntryVector, instance);
			if(nextOid == null)
				AgentUtil.throwNoNextObject();
		}
		
		byte nextInstanceBytes[] = (utils.integerArrayToString(nextOid).getBytes());
		SnmpTargetAddrEntry entry = targetAddrTable.getEntry(nextInstanceBytes);
		// With a single varbind, rows whose column cannot be read are skipped, moving on to the
		// next instance in sorted order. With several varbinds the first error is passed back to
		// the caller.
		while(entry != null)
		{
			snmpLog.debug("SnmpTargetAddrTableRequestHandler : processGetNextRequest : entry is not null");
			try
			{
				processGetRequest(var, node.getSubId(), event, entry,nextInstanceBytes);
				return;
			}
			catch(AgentSnmpException ase)
			{
				if(event.getVarBindList().size() > 1)
				 {
				    utils.handleWarning(ase);
					snmpLog.debug("SnmpTargetAddrTableRequestHandler : processGetNextRequest : Throwing Exception -> MultiVar");
					throw ase;
				 }
				else
				{
					nextOid = utils.getNextInstance(snmpTargetAddrEntryVector,nextOid);
					if(nextOid == null)
						AgentUtil.throwNoNextObject();
					nextInstanceBytes = (utils.integerArrayToString(nextOid).getBytes());
					entry = targetAddrTable.getEntry(nextInstanceBytes);
				}	
			}
	}
	
	if(entry == null)
	{
		snmpLog.debug("SnmpTargetAddrTableRequestHandler : processGetNextRequest : Throwing NoNextObject -> Entry is null");
		AgentUtil.throwNoNextObject();
	}

}
/**
 * Returns true only for active(1) or notInService(2). Only rows in these states show their
 * non-RowStatus columns to GET.
 */
boolean checkForRowStatus(SnmpTargetAddrEntry entry) throws AgentException
{
	if(entry.getRowStatus() == ACTIVE || entry.getRowStatus()==NOT_IN_SERVICE)
	{
		return true;
	}
	return false;
}

private SnmpTargetAddrEntry entryToAdd = null;
private static final int ACTIVE 		  = 1;
private static final int NOT_IN_SERVICE   = 2;
private static final int NOT_READY        = 3;
private static final int CREATE_AND_GO 	  = 4;
private static final int CREATE_AND_WAIT = 5;
private static final int DESTROY = 6;
private static final int VIRTUAL = 7;

/**
 * Removes the entry from the table and the first matching instance from the sorted index.
 */
private void remove(SnmpTargetAddrEntry entry ,int[] instance) throws AgentSnmpException
{
	targetAddrTable.removeEntry(entry);
	int[] record = null;
	int vectorSize = snmpTargetAddrEntryVector.size();
	for(int i=0;i < vectorSize;i++)
	{
		record = (int[])snmpTargetAddrEntryVector.elementAt(i);
		if(AgentUtil.compareTo(record,instance) == 0)
		{
			snmpTargetAddrEntryVector.removeElement(record);
			break;
		}
	}
	utils.sort(snmpTargetAddrEntryVector);
}

/**
 * The instance is recorded only when the table accepts the entry, so the table and the index stay
 * in step. The result is false when the table refuses the entry.
 */
private boolean addRow(SnmpTargetAddrEntry entry, int[] instance) throws AgentSnmpException
{
	boolean tempres = targetAddrTable.addEntry(entry);
	if(tempres)
	{
		snmpTargetAddrEntryVector.addElement(instance);
		utils.sort(snmpTargetAddrEntryVector);
	}
	return(tempres);
}

	/**
	 * Creates a <I>SnmpTargetAddrEntry</I> with the specified parameters and 
	 * adds it to the table.
	 * Entry will not be added to the table if there exists an another entry with the same
	 * corresponding details and values provided for add in this method call.
	 * @param snmpTargetAddrName name of the target address. Name is converted to byte array and stored
           	internally to the SnmpTargetAddrEntry.
     * @param snmpTargetAddrTDomain Transport domain.
     * @param snmpTargetAddrTAddress Transportation address.
     * @param snmpTargetAddrTimeout transport timeout period.
     * @param snmpTargetAddrRetryCount transport number of retry count.
     * @param snmpTargetAddrTagList target tag list.
     * @param snmpTargetAddrParams transport parameters name.
     * @param storageType storage type.
     * @param status row status.
	 * @return boolean true if the address is created and added to the table
	 * 					else false.
	 * @see SnmpTargetAddrEntry
	 * @see #createSnmpTargetAddrEntry(String, String, String, Integer, Integer, String, String, Integer, Integer)
	 * @see #SnmpTargetAddrTableRequestHandler(SnmpAgent, String, String, String)
	 */
	public boolean createAndAddSnmpTargetAddrEntry(String snmpTargetAddrName,String snmpTargetAddrTDomain,String snmpTargetAddrTAddress,Integer snmpTargetAddrTimeout,Integer snmpTargetAddrRetryCount,String snmpTargetAddrTagList,String snmpTargetAddrParams,Integer storageType,Integer status)
	{
		SnmpTargetAddrEntry snmpTargetAddrEntry = createSnmpTargetAddrEntry(snmpTargetAddrName,snmpTargetAddrTDomain,snmpTargetAddrTAddress,snmpTargetAddrTimeout,snmpTargetAddrRetryCount,snmpTargetAddrTagList,snmpTargetAddrParams,storageType,status);
		try
		{
			// Any failure while adding is reported as false and not thrown.
			return addRow(snmpTargetAddrEntry,createInstanceOID(snmpTargetAddrEntry.getTargetAddrName()));
		}
		catch(Exception e)
		{
			return false;
		}
		
	}
	
	/**
	 * Create a <I>SnmpTargetAddrEntry</I> with the parameter as given in
	 * the method call.
	 * @param snmpTargetAddrName name of the target address. Name is converted to byte array and stored
           	internally to the SnmpTargetAddrEntry.
	 * @param snmpTargetAddrTDomain Transport domain.
     * @param snmpTargetAddrTAddress Transportation address.
     * @param snmpTargetAddrTimeout transport timeout period.
     * @param snmpTargetAddrRetryCount transport number of retry count.
     * @param snmpTargetAddrTagList target tag list.
     * @param snmpTargetAddrParams transport parameters name.
     * @param storageType storage type.
     * @param status row status.
	 * @return SnmpTargetAddrEntry the SnmpTargetAddrEntry created with the parameters provided.
	 * @see SnmpTargetAddrEntry
	 */
	public SnmpTargetAddrEntry createSnmpTargetAddrEntry(String snmpTargetAddrName,String snmpTargetAddrTDomain,String snmpTargetAddrTAddress,Integer snmpTargetAddrTimeout,Integer snmpTargetAddrRetryCount,String snmpTargetAddrTagList,String snmpTargetAddrParams,Integer storageType,Integer status)
	{
		SnmpTargetAddrEntry snmpTargetAddrEntry = new SnmpTargetAddrEntry(snmpTargetAddrName.getBytes());
		snmpTargetAddrEntry.setTargetAddressTDomain(utils.stringToIntArray(snmpTargetAddrTDomain));
		// The address is given as "host#port" pairs, and when several pairs are given the last one
		// wins. A host without a port makes nextToken throw NoSuchElementException, and a port
		// that is not numeric throws NumberFormatException.
		StringTokenizer addressToken = new StringTokenizer(snmpTargetAddrTAddress,"#");
		while(addressToken.hasMoreTokens())
		{
			snmpTargetAddrEntry.setTargetHost(addressToken.nextToken());
			snmpTargetAddrEntry.setTargetPort(Integer.parseInt(addressToken.nextToken()));
		}
		snmpTargetAddrEntry.setTargetAddrTimeout(snmpTargetAddrTimeout);
		snmpTargetAddrEntry.setTargetAddrRetryCount(snmpTargetAddrRetryCount);
		snmpTargetAddrEntry.setTagList(snmpTargetAddrTagList);
		// The params entry is looked up by name in the target params table of the same SnmpAPI.
		SnmpTargetParamsEntry snmpTargetParamsEntry = api.getTargetParamsTable().getEntry(snmpTargetAddrParams.getBytes());
		snmpTargetAddrEntry.setTargetAddrParams(snmpTargetParamsEntry);
		snmpTargetAddrEntry.setStorageType(storageType);
        snmpTargetAddrEntry.setRowStatus(status);	
		return snmpTargetAddrEntry; 
	}
	
	/**
	 * Set a <I>Vector</I> of SnmpTargetAddrEntry objects, which will not be added to the 
	 *  table if it has duplicate entries
	 * @param masterConfigFile the Vector of entries loaded to table.
	 * @see #createSnmpTargetAddrEntry(String, String, String, Integer, Integer, String, String, Integer, Integer)
	 * @see #SnmpTargetAddrTableRequestHandler(SnmpAgent, String, String, String)
	 */

	public void setTableVector(Vector masterConfigFile)
	{
		// Replaces the whole table. Entries that fail to add are skipped silently, and the rest
		// are still loaded.
		targetAddrTable.removeAllEntries();
		snmpTargetAddrEntryVector.removeAllElements();
		int mstSize = masterConfigFile.size();
		for(int i = 0; i<mstSize;i++)
		{
			SnmpTargetAddrEntry snmpTargetAddrEntry = (SnmpTargetAddrEntry)masterConfigFile.elementAt(i);
			try
			{
				addRow(snmpTargetAddrEntry,createInstanceOID(snmpTargetAddrEntry.getTargetAddrName()));
			}
			catch(Exception e){}
		}
	}

	/**
	 * Retrieves all the SnmpTargetAddr table entries as
	 * <I>Vector</I> of SnmpTargetAddrEntry.
	 * @return Vector all the SnmpTargetAddr table entries. 
	 * @see SnmpTargetAddrEntry
	 */
	public Vector getTableVector()
	{
		Vector snmpTargetAddrEntryVector = new Vector();
		SnmpTargetAddrEntry snmpTargetAddrEntry = null;
		Enumeration e = targetAddrTable.getEnumeration();
		while(e.hasMoreElements())
		{
			snmpTargetAddrEntry = (SnmpTargetAddrEntry)e.nextElement();
			snmpTargetAddrEntryVector.addElement(snmpTargetAddrEntry);
		}
		utils.sort(snmpTargetAddrEntryVector);
		return snmpTargetAddrEntryVector;
	}
	/**
	 * Serializes the Database.
	 * @param oos ObjectOutputStream object representing the output stream for writing
	 * an object to a output stream.
	 * @see SnmpTargetAddrTable#serialize(ObjectOutputStream)
	 */
	public void serialize(ObjectOutputStream oos)
	{
		targetAddrTable.serialize(oos);
	}
	
	public byte[] getTargetAddrTAddress(String ipAddr)
	{
		byte[] result = null;
		// Without a '#', the string is read as hexadecimal. BigInteger.toByteArray adds a leading
		// zero sign byte when the top bit is set, so "C0A801010A2B" gives 7 bytes 00 C0 A8 01 01
		// 0A 2B, and the first byte is dropped to leave 6. Leading zero digits are lost, so
		// "00A801010A2B" gives only 5 bytes.
		if (ipAddr.indexOf("#") == -1)
		{
			BigInteger bi = new BigInteger(ipAddr,16);
			byte bbb[] = bi.toByteArray();
			result = new byte[bbb.length - 1];
			// drop the leading sign byte of a 6 byte address
			if (bbb.length == 7)
			{
				System.arraycopy(bbb,1,result,0,result.length);
				bbb = result;
			}
			result = bbb;
			for (int i = 0;i < result.length;i++)
			{
				result[i] &= 0x00FF;
				if (result[i] < 0)
				{
					result[i] &= 0x00FF;
				}
			}
			return result;	
		}
		else
		{
			// Splits at the first '#': the dotted IP address comes before it and the decimal port
			// after it.
			int hashAt = ipAddr.indexOf("#");
			String tempipAddr = ipAddr.substring(0,hashAt);
			String port = ipAddr.substring(hashAt + 1);
			result = getTargetAddrTAddress(tempipAddr,port);
	   }
		return result;
	}
	public byte[] getTargetAddrTAddress(String ip, String port)
	{
		 byte[] result = new byte[6];
		 int i = 0;
		 int portInt = Integer.parseInt(port);
		 
		 StringTokenizer st = new StringTokenizer(ip,".");
		 byte[] ipByte = new byte[st.countTokens()];
		 while (st.hasMoreTokens())
		 {
			 ipByte[i++] = (byte)(Integer.parseInt(st.nextToken()));
		 }
		 System.arraycopy(ipByte,0,result,0,ipByte.length);
		 
		 byte portByte[] = new byte[2];
		 portByte[0] = (byte)(portInt & 0xFF);
		 portByte[1] = (byte)((portInt >> 8) & 0xFF);
		 System.arraycopy(portByte,0,result,ipByte.length,portByte.length);
		 return result;
	}

	/**
	 * Logger instance for the class.
	 */
	private Log snmpLog = null;
	
	/**
	 * logger creation for the class.
	 */
	private void createLogger()
	{
		try
		{
			// If this fails, the error is printed and snmpLog stays null.
			snmpLog = LogFactory.getInstance("SNMP");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
