package com.adventnet.snmp.snmp2.agent.vacm;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentNode;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.agent.SimpleRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;
import com.adventnet.snmp.snmp2.agent.VarBindRequestEvent;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.snmp.snmp2.vacm.VacmContextEntry;
import com.adventnet.snmp.snmp2.vacm.VacmContextTable;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class will handle the <CODE>GET</CODE>, <CODE>GETNEXT</CODE> 
 * requests for the <CODE>vacmContextTable</CODE>
 */
public  class VacmContextTableRequestHandler extends SimpleRequestHandler {

    static final int         VACMCONTEXTNAME = 1;

    protected SnmpAgent agentName;

    /**
     * The OID prefix of vacmContextTable's entry. Request OIDs carry the column subid after it and
     * then the row index.
     */
    private static final int[]       vacmContextTableOidRep  = {1,3,6,1,6,3,16,1,1,1}; 

    public static int[] getVacmContextTableOidRep() {
        return vacmContextTableOidRep;
    }

    @Override
    public int[] getOidRep() {
        return vacmContextTableOidRep;
    }
    
    private VacmContextTableXMLToVector xmlToVector = null;

    /**
     * A value of -1 set on any column removes the row. processGetRequest also puts -1 into the
     * varbind just before reporting a missing row.
     */
    private static final int REMOVE_ENTRY =-1;

    @Override
    protected int[] getSubidList() {
        int[] subid = {VACMCONTEXTNAME};
        return subid;
    }

    VacmContextTable vacmContextTable = null;
    Vector vacmContextEntryVector = null;
    String format = null;
    String fileDir = null;

    /**
     * Constructor to initialize the VacmContextTableRequestHandler
     */
    public VacmContextTableRequestHandler(SnmpAgent agentName) 
    {
	createLogger();
        this.agentName = agentName;
        // Security model 3 is the USM model, so this needs the agent's ACM provider to hold an
        // SnmpVacm for it. Otherwise the cast or the call fails at construction.
        vacmContextTable = ((SnmpVacm)this.agentName.getSnmpAPI().getACMProvider()
            .getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL)).getContextTable();
        vacmContextEntryVector = new Vector(1);
    }

    /**
     * Constructor for <CODE>VacmContextTableRequestHandler</CODE> class. If persistence 
     * is needed, the VacmContextTable information is written into a file either in XML
     * or in Serialized Format. The Vector containing the row indices of the
     * <CODE>VacmContextEntry</CODE> objects is made up-to-date with the changed values.
     * To be used only when VacmContextTable needs to be persistent.
     * @param agentName a reference to the <CODE>SnmpAgent</CODE> to which 
     * this request handler is attached.
     * @param confDir The configuration directory where the configuration file is stored.
     * @param confFileName The configuration file name.
     * @param format Type of the configuration file. "xml" or "ser".
     */
    public VacmContextTableRequestHandler(SnmpAgent agentName, String confDir, String confFileName, String format) 
    {
	createLogger();
        this.agentName = agentName;
        this.format = format;
        vacmContextTable = ((SnmpVacm)this.agentName.getSnmpAPI().getACMProvider()
            .getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL)).getContextTable();
        vacmContextEntryVector = new Vector(1);
        if( confDir == null) { 
           confDir = "conf";
        }
        // format must not be null here, or equals throws. Only the persistent constructor takes
        // this branch.
        if(this.format.equals("xml")){
            xmlToVector =  new VacmContextTableXMLToVector(confDir,confFileName);
            xmlToVector.setTableRequestHandler(this);
            addUpdateListener(xmlToVector);
            // The table is written out right away so the file mirrors the current context table.
            // The loader fills the index vector: setTableVector re-adds the file's rows through
            // addRow.
            xmlToVector.writeIntoFile();
            // Per-request writing by the superclass is turned off because processSetRequest writes
            // the file itself.
            super.setWriteEachTime(false);
        }
        else if(this.format.equals("ser")){
            if (confFileName != null){
                fileDir = confDir + File.separator+confFileName;
                try {
                    FileInputStream fis = new FileInputStream (fileDir);
                    ObjectInputStream ois = new ObjectInputStream (fis);
                    // A missing or unreadable file is only printed. The table keeps whatever
                    // entries it already had, and indices are built from them below.
                    vacmContextTable.deSerialize (ois);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
            if(vacmContextTable != null){
               Enumeration en = vacmContextTable.getEnumeration();
               while(en.hasMoreElements()){
                   VacmContextEntry entry = (VacmContextEntry)en.nextElement();
                   int[] rowId = createInstance(entry.getContextName());
                   vacmContextEntryVector.addElement(rowId);
               }
           }
        }
        // GETNEXT relies on the index vector being in ascending order.
        utils.sort(vacmContextEntryVector);
    }
    

    /**
     * This is a helper method. It will return an int[] for the contextName parameter. 
     * The created int representation is the length of the contextName followed
     * by its bytes, and is used as the row index.
     * @param con the contextName for which row instance needs to be created
     * @return int[] rep of the instance (index part of the OID) for this contextName
     */
    private int[] createInstance(byte[] con) 
    {
        // Example: context "ab" gives {2, 97, 98}, the length followed by each byte. This is the
        // standard length-prefixed OCTET STRING index form.
        int len = con.length;
        int i[] = new int[len+1];
        i[0] = len;
        utils.arraycopy(con,0,i,1,len);
        return i;
    }

    /**
     * Handle GET_REQUEST
     */
    @Override
    protected void processGetRequest(SnmpVarBind varBind,
                                     AgentNode node,
                                     VarBindRequestEvent requestEvent) 
            throws AgentSnmpException 
    {     
        int[] reqOid = null;
        reqOid = (int[])varBind.getObjectID().toValue();
        snmpLog.debug("VacmContextTableRequestHandler : processGetRequest ");
        snmpLog.debug("VacmContextTableRequestHandler : processGetRequest : oid = "+utils.intArrayToString(reqOid));

        // The OID needs at least the table prefix, a column subid and one index subid (the
        // length).
        if (reqOid.length < (vacmContextTableOidRep.length + 2)) {
            AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
        }

        // oid[0-where object are defined]. oid[1] = columnId and the remaining 
        //index part of the OID (int[]) contextName

        int[] index = AgentUtil.getInstance(reqOid, vacmContextTableOidRep.length+1);
        int len = index[0];
        // The length prefix must fit inside the remaining subids. A negative length or one that
        // overruns the array would otherwise fail in the array copy.
        if (len < 0 || len > index.length - 1) {
            AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
        }
        byte[] by = new byte[len];
        utils.arraycopy(index,1,by,0,len);
   
        
        VacmContextEntry vacmContextEntry = this.vacmContextTable.getEntry(by);
        // The column subid sits right after the table prefix.
        int columnId = reqOid[vacmContextTableOidRep.length];

        if (vacmContextEntry == null){
            varBind.setVariable(new SnmpInt(REMOVE_ENTRY));
            snmpLog.debug("VacmContextTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
            AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
        }
        processGetRequest(varBind,columnId,requestEvent,vacmContextEntry);
        // The OID is rebuilt from the parsed index, so any subids beyond the declared length are
        // dropped from the response.
        varBind.setObjectID(AgentUtil.getColumnarOid(this.vacmContextTableOidRep, columnId, index));

    }


    /**
     * The next Access - specific request handler method to call, 
     * based on subcomponent cast to integer. 
     * This method is invoked from the <CODE>processGetRequest</CODE>.
     * @param varBind the Varbind that is being processed
     * @param req the column id corresponding to the Varbind
     * @param requestEvent A reference to the variable binding that is being requested 
     * @param vacmContextEntry The underlying entry corresponding to 
     * this row of the VacmContextTable 
     * @exception   <CODE>AgentSnmpException</CODE>
     */
    protected void processGetRequest(SnmpVarBind varBind,
                                     int req ,
                                     VarBindRequestEvent requestEvent,
				     VacmContextEntry vacmContextEntry) 
            throws AgentSnmpException 
    {
	try {
            Object data=null;

            snmpLog.debug("VacmContextTableRequestHandler : processGetRequest : req = "+req);

	    switch (req) {
            case VACMCONTEXTNAME:  
                byte[] vacmcontextName=vacmContextEntry.getContextName();
                if(vacmcontextName==null){
                    AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
                }

                // This uses the platform default charset, and createVacmContextEntry encodes with
                // the same charset through getBytes.
                String cName=new String(vacmcontextName);
                varBind.setVariable(new SnmpString(cName));
 
		break;

            default:
                snmpLog.debug("VacmContextTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> default ");
		AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
		break;
	    }
        }//end of try
	catch(Exception e)
	    {
		// Other exceptions are swallowed, and the OID is still set below.
		if(e instanceof AgentSnmpException)
		    {
			throw (AgentSnmpException)e;
		    }
		else if (e instanceof AgentException)
		    {
			AgentException ad=(AgentException)e;
			throw new AgentSnmpException(ad.getMessage(),ad.getExceptionCode(),ad.getExceptionCode());
		    }
	    }
        varBind.setObjectID(AgentUtil.getColumnarOid(this.vacmContextTableOidRep, req, createInstance(vacmContextEntry.getContextName())));
    }

    /**
     * Handle SET_REQUEST
     */
    @Override
    protected void processSetRequest(SnmpVarBind varBind,
                                     AgentNode node,
                                     VarBindRequestEvent requestEvent) 
            throws AgentSnmpException 
    {

        int[] setOid = null;
        setOid =(int[])varBind.getObjectID().toValue();
        snmpLog.debug("VacmContextTableRequestHandler : processSetRequest : oid = "+utils.intArrayToString(setOid));

        if (setOid.length < (vacmContextTableOidRep.length + 2)){
            AgentUtil.throwNoCreation(requestEvent.getVersion());
        }

        int[] ind = AgentUtil.getInstance(setOid, vacmContextTableOidRep.length + 1);
        int len = ind[0];
        if (len < 0 || len > ind.length - 1) {
            AgentUtil.throwNoCreation(requestEvent.getVersion());
        }
        byte[] by = new byte[len];
        utils.arraycopy(ind,1,by,0,len);

        VacmContextEntry vacmContextEntry = vacmContextTable.getEntry(by);
        try {
            SnmpVar setVar = varBind.getVariable();
	    if(setVar instanceof SnmpInt){
                int i = ((Integer)setVar.getVarObject()).intValue();
                // Removal is keyed on the integer value alone, whatever column is addressed. An
                // unknown row is ignored without error.
                if(i == REMOVE_ENTRY ){
                    if (vacmContextEntry != null){
                        remove(vacmContextEntry, ind);
                        persistTable();
                    }
                    return;
                }
            }

            SnmpVar[] vbs             = new SnmpVar[1];

            // The index must resolve as a single OCTET STRING
            if (AgentUtil.resolveIndex(ind, new byte[]{SnmpAPI.STRING}) == null) {
                snmpLog.debug("VacmContextTableRequestHandler : processSetRequest : Throwing BadValue -> indexVar is null");
                AgentUtil.throwBadValue("Rowstatus");
            }

            int req = node.getSubId();
            snmpLog.debug("VacmContextTableRequestHandler : processSetRequest : req = "+req);
   
            switch (req) {
            case VACMCONTEXTNAME:
                snmpLog.debug("VacmContextTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
		if (vacmContextEntry == null){
                    // Even when a new entry is built here, it is never added, and the request
                    // always ends with notWritable/noAccess. Context rows cannot be created over
                    // SNMP.
                    vacmContextEntry = new VacmContextEntry (by);
                }
                AgentUtil.throwNoAccess(requestEvent.getVersion());
                break;

            default:
		snmpLog.debug("VacmContextTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> default");
                AgentUtil.throwNoSuchInstance(requestEvent.getVersion());
                break;
            }
        } //end of try
        catch(Exception e)
            {
                if(e instanceof AgentException)
                    {
                        // This will send the proper response
                        AgentException ad=(AgentException)e;
                        throw new AgentSnmpException(ad.getMessage(),ad.getExceptionCode(),ad.getExceptionCode());
                    }
                else if(e instanceof AgentSnmpException)
                    throw (AgentSnmpException)e;
            }// end of try-catch

        // Every path above normally throws or returns earlier. A REMOVE_ENTRY set on an existing
        // row writes the file before returning.
        persistTable();
    }

    /**
     * Writes the table to the configured file when persistence is enabled.
     */
    private void persistTable()
    {
        if(format !=null){
            if(format.equals("xml")){
                xmlToVector.writeIntoFile();
            }
            else if(format.equals("ser")){
                try{
                    FileOutputStream fos = new FileOutputStream (fileDir);
                    ObjectOutputStream oos = new ObjectOutputStream (fos);
                    serialize(oos);
                    oos.close();
                }
                catch(Exception ex){
                    snmpLog.error("Exception while serializing the file "+fileDir);
                }
            }
        }
    }



    /**
     * Handle GET_NEXT_REQUEST
     */
    @Override
    protected void processGetNextRequest(SnmpVarBind varBind,
                                         AgentNode node,
                                         VarBindRequestEvent requestEvent) 
        throws AgentSnmpException 
    {
	snmpLog.debug("VacmContextTableRequestHandler : processGetNextRequest ");
        int[] index = null;

        int[] getOid =(int[])varBind.getObjectID().toValue();
        snmpLog.debug("VacmContextTableRequestHandler : processGetNextRequest : oid = "+utils.intArrayToString(getOid));
        
        index = null;
	int[] nextId = null;

        // An OID that stops at or before the column starts the walk at the first row.
        if(getOid.length<(vacmContextTableOidRep.length + 2)){
	    if(vacmContextEntryVector == null || vacmContextEntryVector.size() == 0){
		 AgentUtil.throwNoNextObject();
	    }
	    nextId = (int[])vacmContextEntryVector.firstElement();
	}
	else
	    {
		int[] oid = AgentUtil.getInstance(getOid, vacmContextTableOidRep.length+1);
		nextId    = utils.getNextInstance(vacmContextEntryVector, oid);
		
		if(nextId == null){
		    AgentUtil.throwNoNextObject();
		}
	    }


	int len = nextId[0];
        byte[] by = new byte[len];
        utils.arraycopy(nextId,1,by,0,len);

	VacmContextEntry vEn = this.vacmContextTable.getEntry(by);
	
	// A row whose column get fails is skipped, and the next index is tried. This continues until
	// one row answers or the indices run out.
	while (vEn != null){
	    snmpLog.debug("VacmContextTableRequestHandler : processGetNextRequest : entry is not null");
	    try {
		processGetRequest(varBind, node.getSubId(), requestEvent, vEn);
		return;	    
	    }
	    catch (AgentSnmpException e) {		
		nextId =  utils.getNextInstance(vacmContextEntryVector, nextId);

		if(nextId == null){
		    AgentUtil.throwNoNextObject();
		}
		
		int len2 = nextId[0];
		byte[] by2 = new byte[len2];
		utils.arraycopy(nextId,1,by2,0,len2);
				
		vEn = this.vacmContextTable.getEntry(by2);
	    }
	}

	// This is reached only when an index exists in the vector but has no entry in the table.
	if(vEn == null){
	    snmpLog.debug("VacmContextTableRequestHandler : processGetNextRequest : Throwing NoNextObject -> Entry is null");
	    AgentUtil.throwNoNextObject();
	}
    }
 
 
    /**
     * Removes an entry from the internal data structures.
     * The entry is removed from the context table and its index
     * is removed from the internal indices structure.
     */
    private void remove(VacmContextEntry vacmContextEntry, int[] ind) 
    {
        vacmContextTable.removeEntry(vacmContextEntry);
        int size = vacmContextEntryVector.size();
        for(int i = 0; i < size; i++){
            int[] temp = (int[])vacmContextEntryVector.elementAt(i);
            // Matching is on the full length-prefixed index. Only the first match is removed.
            if (AgentUtil.compareTo(temp, ind) == 0){
                vacmContextEntryVector.removeElement(temp);
                break;
            }
        }
        utils.sort(vacmContextEntryVector);
    }

    /**
     * Method to set the contextEntry Vector into contextVector
     * @param vect the contextEntry Vector to set
     */
    public void setTableVector(Vector vect) 
    {
	// This replaces the whole table. Entries that addRow rejects are left out, and the rejection
	// is not logged.
	vacmContextTable.removeAllEntries();
	vacmContextEntryVector.removeAllElements();
	
	int size = vect.size();
	for (int i = 0; i < size; i++){
	    VacmContextEntry vacmContextEntry =(VacmContextEntry)vect.elementAt(i);
	    try {
		addRow(vacmContextEntry, createInstance(vacmContextEntry.getContextName()));
	    }
	    catch(Exception e){
		snmpLog.error("Error while adding the VacmContextEntry");
	    }
	}
    }
 
    /**
     * Method to get the contextEntry Vector for retriving the current 
     * <CODE>VacmContextEntry</CODE> objects
     * @return Vector object containing the contextEntry's
     */
    public Vector getTableVector() 
    {
	Vector vect=new Vector();
	Enumeration vacmContextEnum=vacmContextTable.getEnumeration();
	while(vacmContextEnum.hasMoreElements())
	    vect.addElement((VacmContextEntry)vacmContextEnum.nextElement());
        return vect;
    }
    
    public void serialize(ObjectOutputStream oos){
        vacmContextTable.serialize(oos);
    }

    private boolean addRow(VacmContextEntry entry, int[] rowId) throws AgentSnmpException 
    {
        // The index is recorded only when the table accepted the entry, which keeps the vector and
        // the table in step.
        boolean rowExist = vacmContextTable.addEntry(entry);
        if (rowExist) {
	    vacmContextEntryVector.addElement(rowId);
	    utils.sort(vacmContextEntryVector);
        }
        return rowExist;
    }

    public boolean createAndAddVacmContextEntry(String contextName)
    
    {
		
	byte[] contextName1 = contextName.getBytes();
	
	VacmContextEntry vACEntry = createVacmContextEntry(contextName);

	try
	    {
		// The row index is built from the entry's stored bytes, so it matches what GET later looks
		// up.
		return addRow(vACEntry, createInstance(vACEntry.getContextName()));
	    }
	catch(Exception e)
	    {
		return false;
	    }
    }

    public static VacmContextEntry createVacmContextEntry(String contextName){
	
	return new VacmContextEntry(contextName.getBytes());

    }


    private Log snmpLog = null;
    /**
     * This method is used to create the Log for this Agent
     */
    private void createLogger()
    {
	try{
	    snmpLog = LogFactory.getInstance("SNMP");
	}
	catch(Exception e)
	    {
		e.printStackTrace();
	    }
    }
}
