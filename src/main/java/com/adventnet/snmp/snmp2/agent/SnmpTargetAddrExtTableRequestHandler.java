/*
 * Serves SNMP get, get-next and set requests for a two-column table (mask and MMS) whose rows are
 * keyed by a target address name. Rows live in the API's target-address extension table, alongside
 * a sorted vector of int[] instance indices that get-next walks. The format constructor loads rows
 * from either an XML file, through the XML-to-vector helper, or a deserialized file. After each
 * successful set, a remote client is notified or the store is rewritten in the chosen format. The
 * table and the index vector must stay in step, so every add or remove path updates both and
 * re-sorts the vector.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpTargetAddrEntry;
import com.adventnet.snmp.snmp2.SnmpTargetAddrExtEntry;
import com.adventnet.snmp.snmp2.SnmpTargetAddrExtTable;
import com.adventnet.snmp.snmp2.SnmpTargetAddrTable;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SnmpTargetAddrExtTableRequestHandler extends SimpleRequestHandler  
{

    /**
     * Column sub-identifiers: they are the switch keys in get and set, and the list returned by
     * getSubidList.
     */
    final static int SNMPTARGETADDRTMASK = 1;
    final static int SNMPTARGETADDRMMS = 2;

    SnmpAgent agentName;
	/**
	 * Request OIDs are this 10-element prefix, then a column sub-id, then the instance index, so a
	 * usable OID has at least 12 components.
	 */
	private static final int  [] snmpTargetAddrExtTableOidRep = {1,3,6,1,6,3,18,1,2,1};

    public static int[] getSnmpTargetAddrExtTableOidRep(){
		return snmpTargetAddrExtTableOidRep;
    }

	public int[] getOidRep(){
		return snmpTargetAddrExtTableOidRep;
    }

	/**
	 * Rows created by a non-rollback set; a later rollback remove-entry request deletes a row only
	 * if it is recorded here. Created lazily on the first such set.
	 */
	Hashtable atomicTable = null;

    private static final int REMOVE_ENTRY =-1;

	@Override
    protected int[] getSubidList() 
    {
		return new int[]{SNMPTARGETADDRTMASK,SNMPTARGETADDRMMS};
	}

    SnmpAPI api 						= null;

    SnmpTargetAddrExtTable targetAddrExtTable 	= null;
	SnmpTargetAddrTable targetAddrTable 	= null;
    /**
     * Holds one int[] index per row, kept sorted so utils.getNextInstance can find the successor
     * of an index.
     */
    Vector snmpTargetAddrExtEntryVector = null;
	SnmpTargetAddrExtTableXMLToVector xmlToVector=null;
	String format=null;
	String fileDir=null;

    /**
     * Loads no file and sets no format, so sets under this constructor write nothing back.
     */
    public SnmpTargetAddrExtTableRequestHandler(SnmpAgent agentName)
	{
		createLogger();
        this.agentName			= agentName;
        api 					= this.agentName.getSnmpAPI();
        targetAddrExtTable 		= api.getTargetAddrExtTable();
		targetAddrTable 		= api.getTargetAddrTable();
		snmpTargetAddrExtEntryVector 	= new Vector(1);
    }

	public SnmpTargetAddrExtTableRequestHandler(SnmpAgent agentName, String dir, String fileName, String formatName)
	{
		createLogger();
        this.agentName			= agentName;
        api 					= this.agentName.getSnmpAPI();
        targetAddrExtTable 		= api.getTargetAddrExtTable();
		targetAddrTable 		= api.getTargetAddrTable();
		snmpTargetAddrExtEntryVector 	= new Vector(1);

		// The XML helper builds its own directory from AgentUtil.getAgentDir(), so this default
		// only affects the serialized-file path.
		if(dir==null)
			dir = "conf";
		format = formatName;

		// formatName must not be null, since equals is called on it; any value other than "xml" or
		// "ser" loads nothing.
		if(formatName.equals("xml"))
		{
			SnmpTargetAddrExtTableXMLToVector xmlTable		= new SnmpTargetAddrExtTableXMLToVector(this,dir,fileName);
			xmlToVector = xmlTable;
			addUpdateListener(xmlTable);
			// This pushes the rows read from the XML file into this handler's table and index
			// vector; writeIntoFile then rewrites the file from that table.
			xmlTable.setTableRequestHandler(this);
			xmlTable.writeIntoFile();
			super.setWriteEachTime(false);
		}
		else if(formatName.equals("ser"))
		{
			FileInputStream fis;
			ObjectInputStream ois;
			SnmpTargetAddrExtEntry temp=null;
			// A missing file or failed deserialization is only printed, and the table keeps
			// whatever it already held.
			try{
				if(fileName!=null)
				{
					fis		=  new FileInputStream(dir+File.separator+fileName);
					ois		=  new ObjectInputStream(fis);
					targetAddrExtTable.deSerialize(ois);
				}
			}
			catch(Exception e){e.printStackTrace();
			}

			Enumeration en=null;

			if(targetAddrExtTable!=null)
			{
			// Rebuilds the index vector from every row, using the same name-to-index conversion
			// that the set and remove paths use.
			en=targetAddrExtTable.getEnumeration();
			while(en.hasMoreElements())
			{
				temp=(SnmpTargetAddrExtEntry)en.nextElement();
				int[] finstanceOid=createInstanceOID(temp.getTargetAddrEntry().getTargetAddrName());
				snmpTargetAddrExtEntryVector.addElement(finstanceOid);
			}
			}

		}
		// A single sort covers both formats, leaving the vector ordered before the first get-next.
		utils.sort(snmpTargetAddrExtEntryVector);
	}

	/**
	 * The index is utils.stringToIntegerArray applied to the name bytes decoded with the platform
	 * charset. Every path that stores or searches indices uses this conversion, so their
	 * comparisons agree.
	 */
	private int[] createInstanceOID(byte[] temp2)
	{
		int[] instanceOid = new int[temp2.length];
		instanceOid=utils.stringToIntegerArray(new String(temp2));
		return instanceOid;
	}


    @Override
    protected void processGetRequest(SnmpVarBind var,AgentNode node, VarBindRequestEvent evt) throws AgentSnmpException
    {
		SnmpOID reqObjId = var.getObjectID ();
		int[] oid=(int[]) reqObjId.toValue ();
		snmpLog.debug("SnmpTargetAddrExtTableRequestHandler : processGetRequest ");
		snmpLog.debug("SnmpTargetAddrExtTableRequestHandler : processGetRequest : oid = " +utils.intArrayToString(oid));
		if(oid.length<(snmpTargetAddrExtTableOidRep.length+2))		//If length is below minimum.
		{
			AgentUtil.throwNoSuchInstance(evt.getVersion());
		}
		int[] temp=AgentUtil.getInstance(oid,(snmpTargetAddrExtTableOidRep.length+1));
		byte[] tempStr=null;

		tempStr=(utils.integerArrayToString(temp)).getBytes();

		SnmpTargetAddrExtEntry entry=null;
		int req1=oid[snmpTargetAddrExtTableOidRep.length];
		entry=targetAddrExtTable.getEntry(tempStr);
		if(entry==null)
		{
				var.setVariable(new SnmpInt(-1));
				snmpLog.debug("SnmpTargetAddrExtTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
				AgentUtil.throwNoSuchInstance(evt.getVersion());
		}
		// The inner method fills the value; a missing row or unknown column ends the request with
		// noSuchInstance.
		processGetRequest(var,req1,evt, entry,tempStr);
		// Rebuilds the response OID from the request's own index components under the requested
		// column.
		reqObjId = AgentUtil.getColumnarOid(snmpTargetAddrExtTableOidRep,req1,temp);		//Set the OID in var bind.
		var.setObjectID(reqObjId);
    }

	/**
	 * Reads one column of an existing row into the varbind. It is shared by get and get-next, and
	 * get-next relies on it to move the varbind's OID to the row actually returned.
	 */
	protected void processGetRequest(SnmpVarBind var,int req1, VarBindRequestEvent evt, SnmpTargetAddrExtEntry entry, byte[] tempStr)throws AgentSnmpException
	{
		try
		{
			Object temp=null;
			snmpLog.debug("SnmpTargetAddrExtTableRequestHandler : processGetRequest : req = " +(req1));
			switch(req1)
			{
				// The mask goes out as the entry's raw bytes, six when the mask was set through
				// getSnmpTargetAddrTMask.
				case SNMPTARGETADDRTMASK:
					temp=new String("String");
					if(temp==null)
					{
							AgentUtil.throwNoSuchInstance(evt.getVersion());
					}
					var.setVariable(new SnmpString(entry.getSnmpTargetAddrTMask()));
					break;
				case SNMPTARGETADDRMMS:
					temp=new Integer(entry.getSnmpTargetAddrMMS());
					if(temp==null)
					{
							AgentUtil.throwNoSuchInstance(evt.getVersion());
					}
					var.setVariable(new SnmpInt(((Integer)temp).intValue()));
					break;
				default:
					snmpLog.debug("SnmpTargetAddrExtTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> default ");
					AgentUtil.throwNoSuchInstance(evt.getVersion());
			}

		}
		catch(Exception e)
		{
			// AgentException is converted keeping its code, AgentSnmpException is rethrown as is,
			// and any other failure becomes noSuchInstance.
			if(e instanceof AgentException)
			{
				AgentException ae=(AgentException)e;
				AgentSnmpException agtsnmpexp=new AgentSnmpException(ae.getMessage(),ae.getExceptionCode(),ae.getExceptionCode());
				utils.handleError(agtsnmpexp);
				throw agtsnmpexp;
			}
			else if(e instanceof AgentSnmpException)
			{
				utils.handleError((AgentSnmpException)e);
				throw (AgentSnmpException)e;
			}
			utils.handleError(e);
			AgentUtil.throwNoSuchInstance(evt.getVersion());
		}
			// The OID is rebuilt from the key bytes so the reply names the row that was read, not
			// the one requested.
			SnmpOID fobjId = AgentUtil.getColumnarOid(snmpTargetAddrExtTableOidRep,req1,createInstanceOID(tempStr));
			var.setObjectID(fobjId);
		}


 	@Override
    protected void processSetRequest(SnmpVarBind var,AgentNode node, VarBindRequestEvent evt) throws AgentSnmpException
	{
		SnmpVar temp = null;
		SnmpOID reqObjId = var.getObjectID ();
		int[] oid=(int[]) reqObjId.toValue ();

		snmpLog.debug("SnmpTargetAddrExtTableRequestHandler : processSetRequest ");
		snmpLog.debug("SnmpTargetAddrExtTableRequestHandler : processSetRequest : oid = " +utils.intArrayToString(oid));
		if(oid.length<(snmpTargetAddrExtTableOidRep.length+2))		//If length is below minimum.
		{
			AgentUtil.throwNoCreation(evt.getVersion());
		}

		int [] oidIndex=	AgentUtil.getInstance(oid,snmpTargetAddrExtTableOidRep.length+1);
		SnmpVar[] indexVar;
		byte [] types={4};		// OCTET STRING index
		boolean[] validation = new boolean[1];
		validation[0]=true;
		indexVar=AgentUtil.resolveIndex(oidIndex,types,validation);
		String tempStr=(String)indexVar[0].getVarObject();
		byte[] tempStr1=tempStr.getBytes();

		SnmpTargetAddrExtEntry entry=null;
		entry=targetAddrExtTable.getEntry(tempStr1);

		boolean isNew = false;
		int req1=node.getSubId();
		try{

			temp= var.getVariable();
			// A value of -1 on an existing row removes it only during a rollback that carries the
			// remove-entry flag, and only for a row this handler created in a non-rollback set.
			if((temp instanceof SnmpInt)&&((Integer)((SnmpInt)(temp)).getVarObject()).intValue() == REMOVE_ENTRY && entry!= null)
			{
					if(evt.isRollback()&& atomicTable.get(entry) != null &&evt.isRemoveEntry())
					{
						remove(entry,createInstanceOID(tempStr1));
						atomicTable.remove(entry);
						return;
					}
			}
			if(indexVar==null)
			{
				snmpLog.debug("SnmpTargetAddrExtTableRequestHandler : processSetRequest : Throwing BadValue -> indexVar is null");
	            AgentUtil.throwBadValue("Rowstatus");
			}
            // A row can only be created or changed when the target address table already has a row
            // with the same name.
            SnmpTargetAddrEntry targetAddrEntry = checkTargetAddrName(tempStr1);
            if(targetAddrEntry==null)
			{
				snmpLog.debug("SnmpTargetAddrTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> External index not available");
                AgentUtil.throwNoSuchInstance(evt.getVersion());
			}

			// A first set on any column creates the row, links it to the target address row and
			// adds its index. Outside a rollback the row is recorded in atomicTable so a rollback
			// can undo it.
			if(entry==null)
			{
				entry=new SnmpTargetAddrExtEntry();
				entry.setTargetAddrEntry(targetAddrEntry);
				// The new index is added in the stored name encoding and the vector is re-sorted.
				snmpTargetAddrExtEntryVector.addElement(createInstanceOID(tempStr1));
				utils.sort(snmpTargetAddrExtEntryVector);
				targetAddrExtTable.addEntry(entry);
				if(!(evt.isRollback()))
				{
					if(atomicTable == null)
						atomicTable = new Hashtable();
					atomicTable.put(entry,new Object());
				}
				isNew = true;
			}
			snmpLog.debug("SnmpTargetAddrExtTableRequestHandler : processSetRequest : req = " +(req1));
			switch(req1){
				case SNMPTARGETADDRTMASK:
					if(!(temp instanceof SnmpString))
					{
						AgentUtil.throwWrongType(evt.getVersion());
					}
					// The string must be 12 hex digits or empty, as parsed by
					// getSnmpTargetAddrTMask; anything else fails and lands in the catch below.
					entry.setSnmpTargetAddrTMask(getSnmpTargetAddrTMask((String) temp.getVarObject()));
					break;
				case SNMPTARGETADDRMMS:
					if(!(temp instanceof SnmpInt))
					{
						AgentUtil.throwWrongType(evt.getVersion());
					}
					entry.setSnmpTargetAddrMMS((Integer)temp.getVarObject());
					break;
				default:
					snmpLog.debug("SnmpTargetAddrExtTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> default");
					AgentUtil.throwNoSuchInstance(evt.getVersion());
			}

		}
		catch(Exception e)
		{
			// A row created by this call is removed again, so a failed set leaves no half-built
			// row behind.
			if(isNew) {
				remove(entry,createInstanceOID(tempStr1));
			}
			if(e instanceof AgentException)
			{
				AgentException ae=(AgentException)e;
				// The conversion takes the request version, unlike the get path, which builds the
				// exception directly.
				AgentSnmpException agtsnmpexp = AgentUtil.convertToAgentSnmpException(evt.getVersion(),ae);
				utils.handleError(agtsnmpexp);
				throw agtsnmpexp;
			}
			else if(e instanceof AgentSnmpException)
			{
				utils.handleError((AgentSnmpException)e);
				throw (AgentSnmpException)e;
			}
			utils.handleError(e);
			// Any failure other than the two agent exception kinds is reported as genErr.
			AgentUtil.throwGenErr();
		}
		// A remote client, when present, takes precedence over file storage and is told whether
		// the row was added or which column changed.
		if(agentName.getRemoteV3Client() != null)
		{
			if(isNew) {
				agentName.getRemoteV3Client().snmpTargetAddrExtEntryAdded(targetAddrExtTable, entry);
			}
			else{
				agentName.getRemoteV3Client().snmpTargetAddrExtEntryModified(targetAddrExtTable, entry, req1);
			}
		}
		else if(format!=null)
		{
			if(format.equals("xml"))
			{
				try{
					xmlToVector.writeIntoFile();
				}catch(Exception e){
					// XML write failures are only logged; the set itself still succeeds.
					snmpLog.error("Exception: The Entry is not proper to be written");
				}
			}
			else if(format.equals("ser"))
			{
				agentName.serializeTable();
			}
		}
	}

		 /*overwritten get next function
		 */
    @Override
    protected void processGetNextRequest(SnmpVarBind var, AgentNode node, VarBindRequestEvent evt) throws AgentSnmpException
	{
		int []temp=null;

		snmpLog.debug("SnmpTargetAddrExtTableRequestHandler : processGetNextRequest ");

		SnmpOID reqObjId = var.getObjectID ();
		int[] oid=(int[]) reqObjId.toValue ();
		snmpLog.debug("SnmpTargetAddrExtTableRequestHandler : processGetNextRequest : oid = " +utils.intArrayToString(oid));
		int [] nextInstance=null;
		int [] instance=null;
		byte [] tempStr=null;

		if(oid.length<(snmpTargetAddrExtTableOidRep.length+2))		//If length is below minimum.
		{
			// An empty table has no next object even for a bare column OID.
			if((snmpTargetAddrExtEntryVector==null) || (snmpTargetAddrExtEntryVector.size()==0))
			{
				AgentUtil.throwNoNextObject();
			}
			nextInstance=(int[])snmpTargetAddrExtEntryVector.firstElement();
		}
		else
		{
			temp=AgentUtil.getInstance(oid,(snmpTargetAddrExtTableOidRep.length+1));
			instance = temp;
			nextInstance=utils.getNextInstance(snmpTargetAddrExtEntryVector,instance);
			if(nextInstance==null)
				AgentUtil.throwNoNextObject();
		}
		tempStr=(utils.integerArrayToString(nextInstance)).getBytes();

		SnmpTargetAddrExtEntry entry=targetAddrExtTable.getEntry(tempStr);
		int req;
		while(entry!=null)
		{
		snmpLog.debug("SnmpTargetAddrExtTableRequestHandler : processGetNextRequest : entry is not null");

		try
		{
			req	= node.getSubId();		//To get the SubID of the Node in Get Request.

			// processGetRequest also rewrites the varbind's OID to the returned row.
			processGetRequest(var,req,evt,entry,tempStr);		//  Re-using getRequest Method.
			break;
		}
		catch(AgentSnmpException agtsnmpexp)
		{
				// A row that cannot be read is skipped and the next index tried, until the vector
				// runs out.
				nextInstance=utils.getNextInstance(snmpTargetAddrExtEntryVector,nextInstance);
				if(nextInstance==null)
					AgentUtil.throwNoNextObject();
				tempStr=(utils.integerArrayToString(nextInstance)).getBytes();
				entry=targetAddrExtTable.getEntry(tempStr);
		}	//catch (AgentSnmpException agtsnmpexp)
	}	//while(entry!=null)
		// Reached when a successor index has no matching row in the table.
		if(entry==null)
		{
			snmpLog.debug("SnmpTargetAddrExtTableRequestHandler : processGetNextRequest : Throwing NoNextObject -> Entry is null");
			AgentUtil.throwNoNextObject();
		}
	}

/**
 * Removes the row from the table and the first equal index from the vector, keeping both in step.
 */
private void remove(SnmpTargetAddrExtEntry entry,int[] oidIndex)throws AgentSnmpException
{
	{
		targetAddrExtTable.removeEntry(entry);
		int i;
		int size1=snmpTargetAddrExtEntryVector.size();
		for(i=0;i<size1;i++)
		{
			int[] temp1=(int[])snmpTargetAddrExtEntryVector.elementAt(i);
			if(AgentUtil.compareTo(temp1,oidIndex)==0)
			{
				snmpTargetAddrExtEntryVector.removeElement(temp1);
				break;
			}
		}
		utils.sort(snmpTargetAddrExtEntryVector);
	}
}
	private SnmpTargetAddrEntry checkTargetAddrName(byte[] targetAddrName){
        // Returns null when no target address row has this name; set uses that to refuse the row.
        return api.getTargetAddrTable().getEntry(targetAddrName);
    }

	public boolean createAndAddSnmpTargetAddrExtEntry(String targetAddrName,Integer snmpTargetAddrMMS,String snmpTargetAddrTMask)
	{
		SnmpTargetAddrExtEntry entry = createSnmpTargetAddrExtEntry(targetAddrName,snmpTargetAddrMMS,snmpTargetAddrTMask);
		// The index is added only when the table accepts the entry, so a refused entry leaves the
		// vector unchanged.
		boolean added = targetAddrExtTable.addEntry(entry);
		if(added)
		{
			int[] finstanceOid=createInstanceOID(entry.getTargetAddrEntry().getTargetAddrName());
			snmpTargetAddrExtEntryVector.addElement(finstanceOid);
			utils.sort(snmpTargetAddrExtEntryVector);
		}
		return added;
	}

	/**
	 * Builds an entry without adding it. Any failure, such as a bad mask string or a null MMS, is
	 * logged and yields null.
	 */
	public SnmpTargetAddrExtEntry createSnmpTargetAddrExtEntry(String targetAddrName,Integer snmpTargetAddrMMS,String snmpTargetAddrTMask)
	{
				try
				{
					SnmpTargetAddrExtEntry entry = new SnmpTargetAddrExtEntry(getSnmpTargetAddrTMask(snmpTargetAddrTMask),snmpTargetAddrMMS.intValue());
					// The linked target address row is looked up by the name's default-charset
					// bytes.
					entry.setTargetAddrEntry(api.getTargetAddrTable().getEntry(targetAddrName.getBytes()));
					return entry;
				}
				catch(Exception e)
				{
					snmpLog.debug("The SnmpTargetAddrEntry is null");
				}
				return null;
	}

public void setTableVector(Vector vec)
{
	// Replaces both the table and the index vector with the given entries, skipping those the
	// table refuses.
	snmpTargetAddrExtEntryVector.removeAllElements();
	targetAddrExtTable.removeAllEntries();
	SnmpTargetAddrExtEntry temp=null;
int i=0;
int size1=vec.size();
for(i=0;i<size1;i++)
{
	temp=(SnmpTargetAddrExtEntry)vec.elementAt(i);
	if(targetAddrExtTable.addEntry(temp))
	{
		int[] finstanceOid=createInstanceOID(temp.getTargetAddrEntry().getTargetAddrName());
		snmpTargetAddrExtEntryVector.addElement(finstanceOid);
		utils.sort(snmpTargetAddrExtEntryVector);
	}
}
}

/**
 * Returns a snapshot of the table's entries, sorted with utils.sort; the XML writer writes rows in
 * this order.
 */
public Vector getTableVector()
{
	SnmpTargetAddrExtEntry temp;
	Vector vec=new Vector();

	Enumeration en=null;
	en=targetAddrExtTable.getEnumeration();
	while(en.hasMoreElements())
	{
		temp=(SnmpTargetAddrExtEntry)en.nextElement();
		vec.addElement(temp);
	}
	utils.sort(vec);
	return vec;
}
	/**
	 * Turns a 12-hex-digit string into six bytes. Example: "ffffff000000" becomes BigInteger bytes
	 * 00 ff ff ff 00 00 00; the last six are ff ff ff 00 00 00.
	 */
	private byte[] getSnmpTargetAddrTMask(String temp)throws Exception
	{
			byte[] tempArr;
			byte[] tempArr1;
			if(temp.equals(""))
			{
				// An empty mask becomes all zeros. BigInteger then yields the single byte 0, which
				// is placed in the last slot of six zero bytes.
				temp = "000000000000";
			}
			if(temp.length() == 12)
			{
				tempArr = (new java.math.BigInteger(temp,16)).toByteArray();
				tempArr1 = new byte[6];
				int len = Math.min(tempArr.length,6);
				// Copies the low-order bytes right-aligned, dropping BigInteger's extra sign byte
				// and padding short results with leading zeros.
				System.arraycopy(tempArr,tempArr.length-len,tempArr1,6-len,len);
				return tempArr1;
			}
			else{
				// Any length other than 12 is rejected; non-hex digits instead raise
				// NumberFormatException from BigInteger.
				throw new AgentSnmpException("The length crosses 12");
			}
	}

    public void serialize(ObjectOutputStream os)
	{
		targetAddrExtTable.serialize(os);
    }
    private Log snmpLog = null;
    /**
     * Called first in both constructors. If the logger cannot be obtained, the failure is printed
     * and snmpLog stays null.
     */
    private void createLogger() {
        try {
            snmpLog = LogFactory.getInstance("SNMP");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}//End of class
