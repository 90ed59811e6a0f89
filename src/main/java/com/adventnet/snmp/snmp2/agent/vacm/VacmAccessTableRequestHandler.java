/*
 * Serves SNMP get, get-next and set requests for the VACM access table, whose rows live in the
 * group access table of the agent's VACM model for the USM security model, filed under group
 * names. Each row is addressed by an instance built from group name, context prefix, security
 * model and security level. A sorted vector of these instances is kept in step with the table by
 * addRow, remove and the bulk setters, and get-next walks follow it. Sets either build a pending
 * row over several varbinds of one request or change an existing row directly, and rows destroyed
 * through the status column are parked so that status value 7 can restore them. After each set
 * that succeeds, the change goes to the agent's remote v3 client when one exists, otherwise to the
 * XML or serialized file chosen at construction.
 */
package com.adventnet.snmp.snmp2.agent.vacm;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpNull;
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
import com.adventnet.snmp.snmp2.vacm.VacmAccessEntry;
import com.adventnet.snmp.snmp2.vacm.VacmGroupAccessEntry;
import com.adventnet.snmp.snmp2.vacm.VacmGroupAccessTable;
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
import java.util.Hashtable;
import java.util.Vector;

/**
 * The column sub-ids below match getSubidList, and both processGetRequest and processSetRequest
 * switch on them; columns 1 to 3 form the row index, so reads and writes of them are refused with
 * noAccess.
 */
public class VacmAccessTableRequestHandler extends SimpleRequestHandler {
  static final int VACMACCESSCONTEXTPREFIX = 1;

  static final int VACMACCESSSECURITYMODEL = 2;

  static final int VACMACCESSSECURITYLEVEL = 3;

  static final int VACMACCESSCONTEXTMATCH = 4;

  static final int VACMACCESSREADVIEWNAME = 5;

  static final int VACMACCESSWRITEVIEWNAME = 6;

  static final int VACMACCESSNOTIFYVIEWNAME = 7;

  static final int VACMACCESSSTORAGETYPE = 8;

  static final int VACMACCESSSTATUS = 9;


	/**
	 * The agent whose SNMP API supplies the VACM model in both constructors; when it has a remote
	 * v3 client, that client is told of each successful set instead of a file being written.
	 */
	protected SnmpAgent agentName;
	/**
	 * Created only when format is "xml"; it is registered as an update listener, and
	 * processSetRequest calls its writeIntoFile after each successful set.
	 */
	VacmAccessTableXMLToVector xmlToVector = null;

  /**
   * OID of the table's entry; a request OID is this prefix, then a column sub-id read as oid[10],
   * then the instance.
   */
  private static final int[] vacmAccessTableOidRep = {1,3,6,1,6,3,16,1,4,1};

  /**
   * Returns the shared static array itself, so callers must not change its contents.
   */
  public static int[] getVacmAccessTableOidRep() {
	return vacmAccessTableOidRep;
  }           

  public int[] getOidRep()
  {
       return  vacmAccessTableOidRep;
  }            

  /**
   * Rows removed with status destroy(6), keyed by the string form of their instance, so a later
   * set of status 7 on the same instance can add them back.
   */
  private Hashtable virtualEntries = null;

  /**
   * Column sub-ids this handler answers, 1 to 9, matching the column constants above.
   */
  protected int[] getSubidList()
  {
    return new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9};
  }          
  /**
   * Holds the rows this handler serves; both constructors take it from the SnmpVacm registered for
   * USM_SECURITY_MODEL.
   */
  VacmGroupAccessTable vacmGroupAccessTable =null;
  /**
   * Sorted list of int[] instances, one for each row this handler has indexed;
   * processGetNextRequest walks it, so a row added to the table by other means is not reached by
   * get-next until the index is rebuilt.
   */
  Vector vacmAccessEntryVector = null;
  /**
   * Persistence format, "xml" or "ser"; it stays null with the first constructor, and then sets
   * write no file.
   */
  String format=null;
  /**
   * Path of the serialized table, set only in the "ser" branch when a file name is given; the ser
   * branch of processSetRequest rewrites it after each successful set.
   */
  String fileDir=null;
  
	/**
	 * Keeps the table in memory only. The instance index starts empty here and grows only through
	 * addRow, setTableVector and setTableValues, so get-next sees just those rows.
	 */
	public VacmAccessTableRequestHandler(SnmpAgent agentName) {
    createLogger();
	virtualEntries = new Hashtable();
        this.agentName=agentName;
	vacmGroupAccessTable = ((SnmpVacm)this.agentName.getSnmpAPI().getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL)).getGroupAccessTable();
	vacmAccessEntryVector = new Vector(1);
    }

	/**
	 * format must not be null, because it is compared with equals before any other check; a format
	 * other than "xml" or "ser" loads nothing here and writes nothing on sets.
	 */
	public VacmAccessTableRequestHandler(SnmpAgent agentName, String vacmAccessDir, String vacmAccessFile, String format) {
    createLogger();
	virtualEntries = new Hashtable();
	this.agentName=agentName;
	this.format=format;
	
	vacmGroupAccessTable = ((SnmpVacm)this.agentName.getSnmpAPI().getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL)).getGroupAccessTable();
	vacmAccessEntryVector = new Vector(1);
	
	// A null directory falls back to "conf", which Java resolves against the working directory.
	if (vacmAccessDir==null) vacmAccessDir="conf";
	if (this.format.equals("xml")) {
		// writeIntoFile runs once here, and processSetRequest calls it again after each successful
		// set.
		xmlToVector = new VacmAccessTableXMLToVector(this,vacmAccessDir,vacmAccessFile);
		addUpdateListener(xmlToVector);
		xmlToVector.writeIntoFile();
		super.setWriteEachTime(false);
	} else if (this.format.equals("ser")) {	
		// Without a file name nothing is read and fileDir stays null.
		if (vacmAccessFile != null) {
			fileDir = vacmAccessDir+File.separator+vacmAccessFile;
			// Any failure to open or read the file is printed and ignored; the index below is
			// still built from whatever the table then holds.
			try {	
				FileInputStream fis = new FileInputStream(fileDir);
				ObjectInputStream ois = new ObjectInputStream(fis);
				vacmGroupAccessTable.deSerialize(ois);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}	
		// One instance is made for each access entry of each group, so get-next covers every row
		// present in the table after loading.
		if (vacmGroupAccessTable!=null) {
			Enumeration keys = vacmGroupAccessTable.getEnumeration();
			while (keys.hasMoreElements()) {
				VacmGroupAccessEntry entry = (VacmGroupAccessEntry)keys.nextElement();
				byte[] groupName = entry.getGroupName();
				Vector accessVect = entry.getAccessEntries();
				int size = accessVect.size();
				for (int i=0; i<size; i++) {
					VacmAccessEntry vacmentry = (VacmAccessEntry)accessVect.elementAt(i);
					int[] tempInstance = createInstance(groupName,
                                            vacmentry.getContextPrefix(),
                                            vacmentry.getSecurityModel(),
                                            vacmentry.getSecurityLevel());
					vacmAccessEntryVector.addElement(tempInstance);
				}	
			}
		}
		
	}	
	// Every path that changes the index re-sorts it afterwards, because get-next takes rows from
	// it in order.
	utils.sort(vacmAccessEntryVector);
    }

    /**
     * Checks that the two length fields keep every later read inside the array. With gLen at most
     * length-4, instance[gLen+1] exists; with pLen at most length-gLen-4, the model index
     * 2+gLen+pLen is at most length-2, so the level at index+1 is also in range. Example:
     * [2,97,98,0,3,2] has length 6, gLen 2 <= 2 and pLen 0 <= 0, so it passes; [5,1,2] fails the
     * length test.
     */
    private boolean isValidInstance(int[] instance) {
        if (instance == null || instance.length < 4) {
            return false;
        }
        int gLen = instance[0];
        if (gLen < 0 || gLen > instance.length - 4) {
            return false;
        }
        int pLen = instance[gLen + 1];
        return pLen >= 0 && pLen <= instance.length - gLen - 4;
    }

    // Instance layout: group length, group bytes, prefix length, prefix bytes, security model, security level
    private int[] createInstance(byte[] groupname, byte[] contextPrefix,
                                 int securityModel, byte securityLevel) {
        // The array is gLen + prefix length + 4 long: one slot each for the two length fields, the
        // model and the level. Example: group "ab", empty prefix, model 3, level 2 give
        // [2,97,98,0,3,2].
        int i=0;
        int[] oid=null;
        int len = 0;
        int gLen = groupname.length;
        len = gLen + contextPrefix.length+4;
        oid = new int[len];
        oid[0] = gLen;
        for (i=0; i<gLen; i++) {
            oid[i+1] = groupname[i];
        }
        len = contextPrefix.length;
        // After the group loop i equals gLen, so the prefix length lands at index gLen+1 and the
        // prefix bytes start at gLen+2.
        oid[i+1] = len;
        for (int k=0; k<len; k++) {
            oid[i+k+2] = contextPrefix[k];
        }
        oid[oid.length-2] = securityModel;
        oid[oid.length-1] = securityLevel;
        return oid;

    }

    
	/**
	 * Decodes the instance from the OID, finds the matching row and hands it to the five-argument
	 * overload, then rewrites the varbind OID from table, column and instance.
	 */
	protected void processGetRequest(SnmpVarBind var, AgentNode node, VarBindRequestEvent req)
                               throws AgentSnmpException
    {
        com.adventnet.snmp.snmp2.vacm.VacmAccessEntry entry = null;
        byte[] groupname=null;
        byte[] contextPrefix = null;
        int securityModel = 1;
        byte securityLevel = 1;
        int[] oid = (int [])var.getObjectID().toValue();
        snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processGetRequest "); 
        snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processGetRequest : oid = "+ utils.intArrayToString(oid));
        // At least one sub-id must follow the column; an OID that stops at the column or before
        // has no instance and gets noSuchInstance.
        if(oid.length < vacmAccessTableOidRep.length + 2)
            AgentUtil.throwNoSuchInstance(req.getVersion());
        int[] instance = AgentUtil.getInstance(oid,vacmAccessTableOidRep.length+1);
        if (!isValidInstance(instance))
            AgentUtil.throwNoSuchInstance(req.getVersion());
        // Decoding mirrors createInstance: group bytes from index 1, prefix length at gLen+1,
        // prefix bytes from gLen+2, then model and level.
        int size = instance[0];
        groupname = new byte[size];
        utils.arraycopy(instance,1,groupname,0,size);
        // gentry is null when no group of this name exists; the row search is then skipped and
        // entry stays null.
        VacmGroupAccessEntry gentry = vacmGroupAccessTable.getEntry(groupname);
        size = instance[size + 1];
        contextPrefix = new byte[size];
        utils.arraycopy(instance,instance[0]+2, contextPrefix,0,size);
        int index = 2 + size + instance[0];
        Integer asm = instance[index];
        securityModel = asm.intValue();
        Byte asl = new Byte((byte)instance[index+1]);
        securityLevel = asl.byteValue();
        if (gentry!=null) {
            Vector vect = gentry.getAccessEntries();
            int setSize = vect.size();
            // A row matches only when prefix bytes, security model and security level all equal
            // the instance's values; entry is nulled on each miss, so it ends null when nothing
            // matches.
            for (int i=0; i<setSize; i++) {
                entry = (VacmAccessEntry)vect.elementAt(i);
                if ((utils.compareTo(entry.getContextPrefix(),contextPrefix)==0)
                        && (entry.getSecurityModel()==securityModel)
                        && (entry.getSecurityLevel()==securityLevel)) {
                    break;
                } else {
                    entry = null;
                }
            }
        }
        // The column sub-id sits directly after the table OID.
        int req_ = oid[vacmAccessTableOidRep.length];
        if (entry == null) {
            // For a missing row, a status read whose varbind carries an INTEGER has that value
            // changed to destroy(6) before noSuchInstance is thrown.
            if((req_==VACMACCESSSTATUS) && (var.getVariable().getType() == SnmpAPI.INTEGER)){
                 var.setVariable(new SnmpInt(DESTROY));
            }
                snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processGetRequest : "+"Throwing NoSuchInstance"+" -> "+"entry is null"); 
                AgentUtil.throwNoSuchInstance(req.getVersion());
        } else if (req_ == VACMACCESSSTATUS){
                SnmpVar var1 = var.getVariable();
                if ((var1.getType() == SnmpAPI.INTEGER) && ((Integer)var1.getVarObject()).intValue() == DESTROY) {
                    var.setVariable(new SnmpInt(VIRTUAL));
                    return;
                }
        }
        processGetRequest(var, req_, req, entry, groupname);
		var.setObjectID(AgentUtil.getColumnarOid(vacmAccessTableOidRep,req_,instance));
    }              

	/**
	 * Fills var with one column of a known row. Rows whose status is not active(1) expose only the
	 * status column; any other column gives SnmpNull in a multi-varbind request and noAccess in a
	 * single-varbind one.
	 */
	protected void processGetRequest(SnmpVarBind var, int req, VarBindRequestEvent event, VacmAccessEntry entry, byte[] groupname) 
		throws AgentSnmpException { 
	          try {
            Object  val  = null;
           if (entry==null) {
               snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processGetRequest : "+"Throwing NoSuchInstance"+" -> "+"entry is null"); 
               AgentUtil.throwNoSuchInstance(event.getVersion());
           }
   		   boolean status = checkForRowStatus(entry);
		   if (!status && req != VACMACCESSSTATUS) {
		            int size = event.getVarBindList().size();
		            // Because this branch returns instead of throwing, processGetNextRequest does
		            // not skip an inactive row when the request holds several varbinds.
		            if (size > 1) {
		                var.setVariable(new SnmpNull());
				        var.setObjectID(AgentUtil.getColumnarOid(vacmAccessTableOidRep, req, createInstance(groupname,entry.getContextPrefix(),
				                                                    entry.getSecurityModel(),entry.getSecurityLevel())));
                        return;
		            } else {
		                AgentUtil.throwNoAccess(event.getVersion());
		            } 
               }
                       snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processGetRequest : "+"req = "+req); 
   	   switch (req) {
            // Columns 1 to 3 carry the row index and are refused with noAccess for every row.
            case VACMACCESSCONTEXTPREFIX:
				AgentUtil.throwNoAccess(event.getVersion());
                  break;
            case VACMACCESSSECURITYMODEL:
                 AgentUtil.throwNoAccess(event.getVersion());
                break;
            case VACMACCESSSECURITYLEVEL:
                AgentUtil.throwNoAccess(event.getVersion());
                break;		
            case VACMACCESSCONTEXTMATCH:
                val =  new Integer(entry.getContextMatch());
                if (val==null) AgentUtil.throwNoSuchInstance(event.getVersion());
                var.setVariable(new SnmpInt((Integer)val));
                break;
            case VACMACCESSREADVIEWNAME:
                val =  entry.getReadView();
                if (val==null) AgentUtil.throwNoSuchInstance(event.getVersion());
				// View names are stored as bytes and turned into a String with the platform
				// default charset.
				var.setVariable(new SnmpString(new String((byte[])val)));
                break;
            case VACMACCESSWRITEVIEWNAME:
                val =  entry.getWriteView();
                if (val==null) AgentUtil.throwNoSuchInstance(event.getVersion());
                var.setVariable(new SnmpString(new String((byte[])val)));
                break;
            case VACMACCESSNOTIFYVIEWNAME:
                val =  entry.getNotifyView();
                if (val==null) AgentUtil.throwNoSuchInstance(event.getVersion());
                var.setVariable(new SnmpString(new String((byte[])val)));
                break;
            case VACMACCESSSTORAGETYPE:
                val =  new Integer(entry.getStorageType());
                if (val==null) AgentUtil.throwNoSuchInstance(event.getVersion());
                var.setVariable(new SnmpInt((Integer)val));
                break;
            case VACMACCESSSTATUS:
                val =  new Integer(entry.getVacmAccessStatus());
                if (val==null) AgentUtil.throwNoSuchInstance(event.getVersion());
                var.setVariable(new SnmpInt((Integer)val));
                 break;
        default:
            snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processGetRequest : "+"Throwing NoSuchInstance"+" -> "+"default "); 
            AgentUtil.throwNoSuchInstance(event.getVersion());
        }
        } catch (Exception e) {
        	if (e  instanceof AgentSnmpException) {
        		throw (AgentSnmpException)e; 
        	} else if (e instanceof AgentException) {
        		AgentException ae = (AgentException)e;
        		throw new AgentSnmpException (ae.getMessage(),ae.getExceptionCode(),ae.getExceptionCode());
        	}
        }
		// The OID is rebuilt from the row itself, so when get-next calls this the varbind ends up
		// naming the row that was found rather than the requested one.
		var.setObjectID(AgentUtil.getColumnarOid(vacmAccessTableOidRep, req, createInstance(groupname,entry.getContextPrefix(),
		                                                    entry.getSecurityModel(),entry.getSecurityLevel())));
	}
	
	/**
	 * Applies one varbind of a set, with the column taken from node.getSubId(). Changes to an
	 * existing row go straight into it. For a missing row, values for columns 4 to 8 collect in
	 * entryToAdd, allowed only in multi-varbind requests, and the row joins the table when a
	 * createAndGo(4) or createAndWait(5) status varbind arrives. Varbinds work in either order:
	 * once the status varbind has added the row, later varbinds find it in the table.
	 */
	protected void processSetRequest(SnmpVarBind var, AgentNode node, VarBindRequestEvent req) throws AgentSnmpException
   	{ 
			  // entryToAdd holds the pending row for one request; it is cleared when the first
			  // varbind of a request arrives, recognised by identity with the list's first
			  // element.
			  if (var==req.getVarBindList().elementAt(0)) {
				  entryToAdd = null;
			  }
		  byte[] groupname=null;
		  byte[] contextPrefix = null;
		  com.adventnet.snmp.snmp2.vacm.VacmAccessEntry entry = null;
		  int securityModel =1;
		  byte securityLevel =1;
		  int[] oid = (int [])var.getObjectID().toValue();
                  snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest "); 
                  snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : oid = "+ utils.intArrayToString(oid));

			// A set on an OID without an instance, or on an instance whose length fields do not
			// fit, is refused with noCreation.
			if(oid.length < vacmAccessTableOidRep.length + 2)
				AgentUtil.throwNoCreation(req.getVersion());

			int[] instance = AgentUtil.getInstance(oid,vacmAccessTableOidRep.length+1);
			if (!isValidInstance(instance))
				AgentUtil.throwNoCreation(req.getVersion());
			int size = instance[0];
			groupname = new byte[size];
			utils.arraycopy(instance,1,groupname,0,size);

			VacmGroupAccessEntry gentry = vacmGroupAccessTable.getEntry(groupname);
			size = instance[size + 1];
			contextPrefix = new byte[size];
			utils.arraycopy(instance,instance[0]+2, contextPrefix,0,size);
			int index = 2 + size + instance[0];
			Integer asm = instance[index]; securityModel = asm.intValue();
			Byte asl = new Byte((byte)instance[index+1]);
			securityLevel = asl.byteValue();
			if (gentry!=null) {
				Vector vect = gentry.getAccessEntries();
				int setSize = vect.size();
				for (int i=0; i<setSize;i++) {
					entry = (VacmAccessEntry)vect.elementAt(i);
					if ((utils.compareTo(entry.getContextPrefix(),contextPrefix)==0)
						&& (entry.getSecurityModel()==securityModel)
						&& (entry.getSecurityLevel()==securityLevel)) {
						break;
					} else {
						entry = null;
					}
				}
			}

          // isNew is taken before the switch, because the status branch may point entry at a row
          // it has just added.
          boolean isNew = (entry==null);
		  // The column comes from the node here, while get reads it from the OID.
		  int req_ = node.getSubId();
	try {
			if (entry != null) {
				// A readOnly(5) row may not be changed, so any set on it is
				// rejected.
				if ((entry.getStorageType()) == SnmpAPI.READONLY)	  
					AgentUtil.throwBadValue();
			} 
			SnmpVar var1 =  var.getVariable();
			SnmpVar[] indexArray = new SnmpVar[4];
			
	        // resolveIndex must decode the instance as two strings and two integers; if it cannot,
	        // the set fails with badValue before any column is touched.
	        if (AgentUtil.resolveIndex(instance, new byte[] {SnmpAPI.STRING, SnmpAPI.STRING, SnmpAPI.INTEGER, SnmpAPI.INTEGER}) == null) {
                                   snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Throwing BadValue"+" -> "+"indexVar is null"); 
			       AgentUtil.throwBadValue("Rowstatus");
			}
                        snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"req = "+req_); 
            switch (req_) {
                 case VACMACCESSCONTEXTPREFIX:
                      snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Throwing NoAccess"+" -> "+"No Access for variable"); 
		     	  AgentUtil.throwNoAccess(req.getVersion());
                      break;
                  case VACMACCESSSECURITYMODEL:
                      snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Throwing NoAccess"+" -> "+"No Access for variable"); 
		     	  AgentUtil.throwNoAccess(req.getVersion());
                      break;
                  case VACMACCESSSECURITYLEVEL:
                      snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Throwing NoAccess"+" -> "+"No Access for variable"); 
		     	  AgentUtil.throwNoAccess(req.getVersion());
                      break;
                  // Columns 4 to 8 share one pattern: a value of the wrong SNMP type gives genErr,
                  // a missing row puts the value into entryToAdd, and an existing row takes it
                  // directly whether or not it is active.
                  case VACMACCESSCONTEXTMATCH:
		    		  if (!(var1 instanceof SnmpInt))
		    		  	AgentUtil.throwGenErr();
		              Integer contextMatch = (Integer)var1.getVarObject();
		   				
				      if (entry==null) {
				    	  if (entryToAdd==null) {
				              // A single-varbind set cannot start a row through a plain column, so
				              // it gets noSuchInstance; with more varbinds the pending row is
				              // created once and reused by the later varbinds.
				              if (req.getVarBindList().size()>1) {
                                                      snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Creating New entry"+" -> "+"MultiVar request"); 
				                  entryToAdd = new VacmAccessEntry(securityModel,contextPrefix,securityLevel);
				              } else {
                                                      snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Throwing NoSuchInstance"+" -> "+"Single varbind request"); 
				                  AgentUtil.throwNoSuchInstance(req.getVersion());
				              }
				     	  } 
						  // The pending row is not in the table yet; this value takes effect only
						  // when a createAndGo or createAndWait varbind in the same request adds
						  // entryToAdd.
						  entryToAdd.setContextMatch(contextMatch);
				      } else {
			              if (checkForRowStatus(entry)) {
			              	entry.setContextMatch(contextMatch);
			              } else {
			              	entry.setContextMatch(contextMatch);
			              }
				      }
		              break;
                  case VACMACCESSREADVIEWNAME:
		    		 	if (!(var1 instanceof SnmpString))
		    		 		AgentUtil.throwGenErr();
		    		 	// The string is stored with getBytes in the platform default charset, the
		    		 	// same charset get uses to turn it back.
		    		 	String readView = (String)var1.getVarObject();
				      	if (entry==null) {
				    	  if (entryToAdd==null) {
				              if (req.getVarBindList().size()>1) {
                                                      snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Creating New entry"+" -> "+"MultiVar request"); 
				                  entryToAdd = new VacmAccessEntry(securityModel,contextPrefix,securityLevel);
				              } else {
                                                      snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Throwing NoSuchInstance"+" -> "+"Single varbind request"); 
				                  AgentUtil.throwNoSuchInstance(req.getVersion());
				              }
				     	  } 
				          entryToAdd.setReadView(readView.getBytes());
				      } else {
			              if (checkForRowStatus(entry)) {
			              	entry.setReadView(readView.getBytes());
			              } else {
			              	entry.setReadView(readView.getBytes());
			              }
				      }
			              break;
		              case VACMACCESSWRITEVIEWNAME:
		    		 	if (!(var1 instanceof SnmpString))
		    		 		AgentUtil.throwGenErr();
		    		 	String writeView = (String)var1.getVarObject();
				      	if (entry==null) {
				    	  if (entryToAdd==null) {
				              if (req.getVarBindList().size()>1) {
                                                      snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Creating New entry"+" -> "+"MultiVar request"); 
				                  entryToAdd = new VacmAccessEntry(securityModel,contextPrefix,securityLevel);
				              } else {
                                                      snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Throwing NoSuchInstance"+" -> "+"Single varbind request"); 
				                  AgentUtil.throwNoSuchInstance(req.getVersion());
				              }
				     	  } 
				          entryToAdd.setWriteView(writeView.getBytes());
				      } else {
			              if (checkForRowStatus(entry)) {
			              	entry.setWriteView(writeView.getBytes());
			              } else {
			              	entry.setWriteView(writeView.getBytes());
			              }
				      }
			              break;
		              case VACMACCESSNOTIFYVIEWNAME:
		    		 	if (!(var1 instanceof SnmpString))
		    		 		AgentUtil.throwGenErr();
		    		 	String notifyView = (String)var1.getVarObject();
				      	if (entry==null) {
				    	  if (entryToAdd==null) {
				              if (req.getVarBindList().size()>1) {
                                                      snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Creating New entry"+" -> "+"MultiVar request"); 
				                  entryToAdd = new VacmAccessEntry(securityModel,contextPrefix,securityLevel);
				              } else {
                                                      snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Throwing NoSuchInstance"+" -> "+"Single varbind request"); 
				                  AgentUtil.throwNoSuchInstance(req.getVersion());
				              }
				     	  } 
				          entryToAdd.setNotifyView(notifyView.getBytes());
				      } else {
			              if (checkForRowStatus(entry)) {
			              	entry.setNotifyView(notifyView.getBytes());
			              } else {
			              	entry.setNotifyView(notifyView.getBytes());
			              }
				      }
		              break;
		              case VACMACCESSSTORAGETYPE:
		    		 	if (!(var1 instanceof SnmpInt))
		    		 		AgentUtil.throwGenErr();
		    		 	Integer storageType = (Integer)var1.getVarObject();
				      	if (entry==null) {
				    	  if (entryToAdd==null) {
				              if (req.getVarBindList().size()>1) {
                                                      snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Creating New entry"+" -> "+"MultiVar request"); 
				                  entryToAdd = new VacmAccessEntry(securityModel,contextPrefix,securityLevel);
				              } else {
                                                      snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Throwing NoSuchInstance"+" -> "+"Single varbind request"); 
				                  AgentUtil.throwNoSuchInstance(req.getVersion());
				              }
				     	  } 
				          entryToAdd.setStorageType(storageType.intValue());
				      } else {
			              if (checkForRowStatus(entry)) {
			              	entry.setStorageType(storageType.intValue());
			              } else {
			              	entry.setStorageType(storageType.intValue());
			              }
				      }
                	  break;
                  case VACMACCESSSTATUS:
                      // Value 7 restores a row parked by destroy(6): it is looked up by the same
                      // instance string, added back through addRow and dropped from
                      // virtualEntries. Example: destroy on instance [2,97,98,0,3,2] parks the row
                      // under that array's string, and 7 on that instance brings it back.
                      int rowstatus = ((SnmpInt)var1).intValue();
                      if (rowstatus == VIRTUAL) {
                      	VacmAccessEntry entryToRemove = (VacmAccessEntry) virtualEntries.get(utils.intArrayToString(instance));
                        if (entryToRemove==null) AgentUtil.throwNoSuchInstance(req.getVersion());
                      	addRow(entryToRemove, groupname, instance);
                      	virtualEntries.remove(utils.intArrayToString(instance));
                      	entry = entryToRemove;
                        break;
                      }
                      // Apart from 7, only values 1 to 6 are accepted. Within this method
                      // notReady(3) is set only by createAndWait, so a client asking for it gets
                      // noAccess.
                      if ((rowstatus<ACTIVE) || (rowstatus>DESTROY)) {
                          snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Throwing NoSuchInstance"+" -> "+"Invalid RowStatus value"); 
                		  AgentUtil.throwNoSuchInstance(req.getVersion());
                	  }
					  if (rowstatus==NOT_READY) {
                              snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Throwing NoAccess"+" -> "+"RowStatus value is notReady(3)"); 
                		  AgentUtil.throwNoAccess(req.getVersion());
					  }
                	  // createAndWait adds the row at once, taking values from earlier varbinds of
                	  // the request through entryToAdd, and leaves it notReady(3) until a later
                	  // set of active(1).
                	  if (rowstatus==CREATE_AND_WAIT) {
					    if (entry!=null) {
                                                  snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Throwing BadValue"+" -> "+"Entry already exists (5)"); 
					    	AgentUtil.throwBadValue("Rowstatus");
                        }
                        if (entryToAdd==null) {
                            snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Creating new entry"+" -> "+"CreateAndWait(5)"); 
                        	entryToAdd = new VacmAccessEntry(securityModel,contextPrefix,securityLevel);
                        }
						        entry = entryToAdd;
                                                                        addRow(entry,groupname, instance);
						        entry.setVacmAccessStatus(NOT_READY);
                  }
			           // notInService(2) only changes the status of an existing row; the row stays
			           // in the table and in the index.
			           if (rowstatus==NOT_IN_SERVICE) {
                       if (entry==null) {
                    	   snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Throwing BadValue"+" -> "+"entry is null notInService(2)"); 
                    	   AgentUtil.throwBadValue("Rowstatus");
                       }
                       entry.setVacmAccessStatus(((Integer)var1.getVarObject()).intValue());
                     }
                	   // createAndGo adds a new row and activates it, while active(1) only
                	   // activates an existing row; both end with the row active, so its other
                	   // columns become readable by get.
                	   if ((rowstatus==CREATE_AND_GO) || (rowstatus==ACTIVE)) {
               		  if (rowstatus == CREATE_AND_GO) {
                         if (entry==null) {
                            if (entryToAdd != null) {
                              entry = entryToAdd;
                            } else {
                             snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Creating new entry"+" -> "+"createAndGo(4) or active(1)"); 
                              entry = new VacmAccessEntry(securityModel,contextPrefix,securityLevel);
                            }
			                                        addRow(entry,groupname, instance);
					            } else {
                                        snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Throwing BadValue"+" -> "+"Entry already exists (4) or (1)"); 
					                	AgentUtil.throwBadValue("Rowstatus");
					                }
                			  }
                			  if ((rowstatus == ACTIVE) && (entry == null)){
                                          snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Throwing BadValue"+" -> "+"Entry is null active(1)"); 
                				  AgentUtil.throwBadValue("Rowstatus");
                			  }
							  entry.setVacmAccessStatus(ACTIVE);
                	   }
                	   if (rowstatus==DESTROY) {
					     if (entry!=null) {
					     	// permanent(4) and readOnly(5) rows cannot be destroyed. Otherwise the row
					     	// is kept in virtualEntries before removal, so status 7 can restore
					     	// it.
					     	if ((entry.getStorageType() == SnmpAPI.PERMANENT) || (entry.getStorageType()== SnmpAPI.READONLY))
					     		AgentUtil.throwBadValue();
                         	// The parking key is rebuilt with createInstance from the group and
                         	// the row's own fields, the same form that a later status 7 looks up;
                         	// a second destroy under the same key replaces the parked row.
                         	Object oidAsString = utils.intArrayToString(createInstance(groupname, entry.getContextPrefix(), entry.getSecurityModel(),entry.getSecurityLevel()));
                         	virtualEntries.put(oidAsString, entry);
					     	remove(entry,groupname,instance);
					     } else {
                                     snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Throwing NoSuchInstance"+" -> "+"Entry dosen't exist destroy(6)"); 
					     	AgentUtil.throwNoSuchInstance(req.getVersion());
					     }
                       }
                       break;
          default:
              snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processSetRequest : "+"Throwing NoSuchInstance"+" -> "+"default"); 
              AgentUtil.throwNoSuchInstance(req.getVersion());

    		}
		 } catch (Exception e) {
		 	if (e instanceof AgentException) {
		 		AgentException ae = (AgentException)e;
		 		throw new AgentSnmpException (ae.getMessage(),ae.getExceptionCode(),ae.getExceptionCode());
		 	} else if (e instanceof AgentSnmpException) {
		 		throw (AgentSnmpException) e;
		 	} else {
		 		AgentUtil.throwGenErr();
		 	}
     	 }
       // With a remote v3 client present, status sets are reported as deleted for destroy(6),
       // added for createAndGo or createAndWait, and modified otherwise, including 7; other
       // columns are reported as modified, with the pending row when the row was missing. The file
       // is written only when no such client exists.
       if(agentName.getRemoteV3Client()!=null) {
         if(node.getSubId() == VACMACCESSSTATUS) {
            SnmpInt i = (SnmpInt)var.getVariable();
            if(i.intValue() == DESTROY) {
              agentName.getRemoteV3Client().vacmAccessEntryDeleted(vacmGroupAccessTable,entry,groupname);
            } else if((i.intValue() == CREATE_AND_GO) || (i.intValue() == CREATE_AND_WAIT)) {
              agentName.getRemoteV3Client().vacmAccessEntryAdded(vacmGroupAccessTable,entry,groupname);
            }
            else
               agentName.getRemoteV3Client().vacmAccessEntryModified(vacmGroupAccessTable,entry,groupname,req_);
          }
          else {
            if(isNew) agentName.getRemoteV3Client().vacmAccessEntryModified(vacmGroupAccessTable,entryToAdd,groupname,req_);
            else agentName.getRemoteV3Client().vacmAccessEntryModified(vacmGroupAccessTable,entry,groupname,req_);
          }
 
        }    
		else if (format!=null) {
			if (format.equals("xml")) {
				xmlToVector.writeIntoFile();
			} else if (format.equals("ser")) {
				try {
					// Write failures are logged and do not fail the set, whose change to the table
					// is already made.
					FileOutputStream fos = new FileOutputStream(fileDir);
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					serialize(oos);
					oos.close();
				}
				catch (Exception e) {
					snmpLog.error("Exception while serializing the file "+fileDir);
				}
			}
		}
		 
    }

	/**
	 * Finds the row after the requested instance in the sorted index, or the first row when the
	 * OID stops at the column, and fills the requested column from it. In a single-varbind request
	 * any error from a row, such as an inactive row or an index column, moves on to the next
	 * instance, so the walk ends in noNextObject when no later row answers; with several varbinds
	 * the error is thrown as it is.
	 */
	protected void processGetNextRequest(SnmpVarBind var, AgentNode node, VarBindRequestEvent req)
	throws AgentSnmpException
	{
              snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processGetNextRequest "); 
        com.adventnet.snmp.snmp2.vacm.VacmAccessEntry entry = null;
        byte[] groupname=null;
        byte[] contextPrefix = null;
        int securityModel = 1;
        byte securityLevel = 1;
        int[] oid = (int [])var.getObjectID().toValue();
        snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processGetNextRequest : oid = "+ utils.intArrayToString(oid)); 
        int[] tempInstance=null;
        int[] instance = null;
        // An OID without an instance starts at the first indexed row; an empty index has no next
        // object.
        if(oid.length < vacmAccessTableOidRep.length + 2) {
            if ( (vacmAccessEntryVector ==  null) || (vacmAccessEntryVector.size()==0))
                AgentUtil.throwNoNextObject();
                tempInstance = (int[]) vacmAccessEntryVector.firstElement();
        } else {
            instance = AgentUtil.getInstance(oid, vacmAccessTableOidRep.length+1);
            tempInstance = utils.getNextInstance(vacmAccessEntryVector, instance);
            if( tempInstance == null) {
                AgentUtil.throwNoNextObject();
                }
        }
        int size = tempInstance[0];
        groupname = new byte[size];
        utils.arraycopy(tempInstance,1,groupname,0,size);
        VacmGroupAccessEntry gentry = vacmGroupAccessTable.getEntry(groupname);
        size = tempInstance[size + 1];
        contextPrefix = new byte[size];
        utils.arraycopy(tempInstance,tempInstance[0]+2, contextPrefix,0,size);
        int index = 2 + size + tempInstance[0];
         securityModel = tempInstance[index];
        securityLevel = (byte)tempInstance[index+1];
        // gentry is used without a null check, which relies on each indexed instance having its
        // group in the table.
        Vector vect = gentry.getAccessEntries();
        int setSize = vect.size();
        for (int i=0; i<setSize;i++) {
            entry = (VacmAccessEntry)vect.elementAt(i);
            if ((utils.compareTo(entry.getContextPrefix(),contextPrefix)==0)
                    && (entry.getSecurityModel()==securityModel)
                    && (entry.getSecurityLevel()==securityLevel)) {
                break;
            } else {
                entry = null;
            }
        }
		// Only the instance advances in the loop below, so the walk stays within this one column.
		int nextSubId = node.getSubId();

              while (entry != null) {  // for skipping the entries.
               snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processGetNextRequest : "+"entry is not null"); 
				try {
					// A successful fill returns at once, and processGetRequest has already set the
					// varbind OID to the found row.
					processGetRequest(var, nextSubId, req,entry, groupname);
					return;
				} catch (AgentSnmpException ue) {
					if(req.getVarBindList().size()>1)
                                          { 
                                          snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processGetNextRequest : "+"Throwing Exception"+" -> "+"MultiVar"); 
						throw ue;
                                          }
					// Steps past the failing instance with the same decode and match as above, and
					// throws noNextObject once the index runs out.
					tempInstance = utils.getNextInstance(vacmAccessEntryVector, tempInstance);
					if (tempInstance==null) AgentUtil.throwNoNextObject();
		             	         size = tempInstance[0];
		        	       	 groupname = new byte[size];
		        	         utils.arraycopy(tempInstance,1,groupname,0,size);
		        	         gentry = vacmGroupAccessTable.getEntry(groupname);
		        	         size = tempInstance[tempInstance[0] + 1];
		        	         contextPrefix = new byte[size];
		        	 	 utils.arraycopy(tempInstance,tempInstance[0]+2, contextPrefix,0,size);
		        		 index = 2 + size + tempInstance[0];
		         		 securityModel = tempInstance[index];
		        		 securityLevel = (byte)tempInstance[index+1];
				         vect = gentry.getAccessEntries();
				         setSize = vect.size();
				        for (int i=0; i<setSize;i++) {
				            entry = (VacmAccessEntry)vect.elementAt(i);
				            if ((utils.compareTo(entry.getContextPrefix(),contextPrefix)==0)
				                    && (entry.getSecurityModel()==securityModel)
       				                    && (entry.getSecurityLevel()==securityLevel)) {
				                break;
				            } else {
				                entry = null;
				            }
				        }
				}
			}	
			// entry is null here only when the instance found has no matching row in its group.
			if (entry==null) {
               snmpLog.debug("VacmAccessTableRequestHandler"+" : "+"processGetNextRequest : "+"Throwing NoNextObject"+" -> "+"Entry is null"); 
				AgentUtil.throwNoNextObject();
            }
	}
	
    /**
     * A row counts as in service only when its status is active(1); notInService(2) and
     * notReady(3) rows return false.
     */
    boolean checkForRowStatus(VacmAccessEntry entry) throws AgentException {
        if (entry.getVacmAccessStatus() == ACTIVE) {
            return true;
        } else {
        	  return false;
        }
    }
    /**
     * Pending new row for the set request being handled; it is reset at each request's first
     * varbind and filled by columns 4 to 8 or by the status branch.
     */
    private VacmAccessEntry entryToAdd = null;
    
    /**
     * RowStatus values 1 to 6; VIRTUAL(7) is this handler's own value, used on set to restore a
     * parked row and given as the reply when a get on an existing row carries destroy(6).
     */
    private final static int ACTIVE = 1;
    private final static int NOT_IN_SERVICE=2;
    private final static int NOT_READY = 3;
    private final static int CREATE_AND_GO = 4;
    private final static int CREATE_AND_WAIT = 5;
    private final static int DESTROY = 6;
    private final static int VIRTUAL = 7;


    /**
     * Removes the row from the table and the first instance in the index equal to the given one,
     * then re-sorts; group and instance must belong to the row, or the index keeps an instance for
     * a row that is gone.
     */
    private void remove(VacmAccessEntry entry, byte[] groupname, int[] instance) {
	vacmGroupAccessTable.removeEntry(entry, groupname);
        int size = vacmAccessEntryVector.size();
        for (int i =0; i<size; i++) {
            int[] temp = (int[])vacmAccessEntryVector.elementAt(i);
            if (AgentUtil.compareTo(temp,instance)==0) {
            	vacmAccessEntryVector.removeElement(temp);
                break;
            }
        }
        utils.sort(vacmAccessEntryVector);
    }
    
	/**
	 * The instance is indexed only when the table accepts the row, so a rejected row leaves the
	 * index unchanged; the table's result is returned to the caller.
	 */
	private boolean addRow(VacmAccessEntry entry, byte[] groupName,int[] instance) throws AgentSnmpException{
		boolean result = vacmGroupAccessTable.addEntry(entry, groupName);
		if (result) {
			vacmAccessEntryVector.addElement(instance);
    		utils.sort(vacmAccessEntryVector);
		}
		return result;
	}

    /**
     * Builds an entry from plain values and adds it under the group. It returns false when the
     * table rejects the entry or on any exception.
     */
    public boolean createAndAddVacmAccessEntry(String  groupName,String contextName,Integer securityModel,Integer securityLevel,Integer contextMatch,String readView,String writeView,String notifyView,Integer storageType,Integer rowStatus) {
   
      byte[] groupname = groupName.getBytes();
      VacmAccessEntry entry = createVacmAccessEntry(contextName,securityModel,securityLevel,contextMatch,readView,writeView,notifyView,storageType,rowStatus);
      // The context name serves as the context prefix in both the row and its instance.
      int[] instance = createInstance(groupname, contextName.getBytes(), securityModel,securityLevel.byteValue());
      try {
        return addRow(entry,groupname,instance);
      }
      catch(Exception e) {}
      return false;
    }                             

    /**
     * Every argument must be non-null, since each is unboxed or turned into bytes here; the
     * security level is cut down to a byte.
     */
    public static VacmAccessEntry createVacmAccessEntry(String contextName,Integer securityModel,Integer securityLevel,Integer contextMatch,String readView,String writeView,String notifyView,Integer storageType,Integer rowStatus) {

      VacmAccessEntry ret = new VacmAccessEntry(securityModel.intValue(),contextName.getBytes(),securityLevel.byteValue());
      ret.setContextMatch(contextMatch.intValue());
      ret.setReadView(readView.getBytes());
      ret.setWriteView(writeView.getBytes());
      ret.setNotifyView(notifyView.getBytes());
      ret.setStorageType(storageType.intValue());
      ret.setVacmAccessStatus(rowStatus.intValue());
      return ret;
    }                         
    /**
     * Writes the whole group access table; the ser branch of processSetRequest calls this after
     * each successful set.
     */
    public void serialize(ObjectOutputStream oos) {
    	vacmGroupAccessTable.serialize(oos);
    }
    
    /**
     * Returns a new Vector holding the group entries themselves, in the table's enumeration order.
     */
    public Vector getGroupAccessTableVector() {
    	Vector ret = new Vector();
    	Enumeration enu = vacmGroupAccessTable.getEnumeration();
    	while (enu.hasMoreElements()) {
    		VacmGroupAccessEntry entry = (VacmGroupAccessEntry)enu.nextElement();
    		ret.addElement(entry);
    	}
    	return ret;
    }
    /**
     * Flattens all groups into one list of access entries; group names are not carried along,
     * which is why setTableVector has to recover them.
     */
    public Vector getTableVector() {
    	Vector ret = new Vector();
    	Enumeration enu = vacmGroupAccessTable.getEnumeration();
    	while (enu.hasMoreElements()) {
    		VacmGroupAccessEntry entry = (VacmGroupAccessEntry)enu.nextElement();
    		entry.getGroupName();
        	Vector accessEntries = entry.getAccessEntries();
        	int size = accessEntries.size();
        	for	(int i=0; i<size; i++) {
        		VacmAccessEntry vacmAccessEntry = (VacmAccessEntry)accessEntries.elementAt(i);
        		ret.addElement(vacmAccessEntry);
        	}
		}
		return ret;
	}
	/**
	 * Replaces the whole table with the given entries, such as getTableVector returns. An entry
	 * carries no group name, so an entry already in the table keeps its group there; any other
	 * entry's context prefix is used as its group name. Only the entries the table accepts are
	 * indexed, and the index is sorted afterwards.
	 */
	public void setTableVector(Vector vect) {
		// Group names are gathered before the table is cleared, because clearing loses the link
		// from each entry to its group; the lookup relies on Hashtable key matching of
		// VacmAccessEntry objects.
		Hashtable groups = new Hashtable();
		Enumeration enu = vacmGroupAccessTable.getEnumeration();
		while (enu.hasMoreElements()) {
			VacmGroupAccessEntry gentry = (VacmGroupAccessEntry)enu.nextElement();
			for (int i=0; i<gentry.getAccessEntries().size(); i++)
				groups.put(gentry.getAccessEntries().elementAt(i), gentry.getGroupName());
		}
		vacmGroupAccessTable.removeAllEntries();
		vacmAccessEntryVector.removeAllElements();
		for (int j=0; j<vect.size();j++) {
			VacmAccessEntry entry = (VacmAccessEntry)vect.elementAt(j);
			byte[] groupName = groups.containsKey(entry) ? (byte[])groups.get(entry) : entry.getContextPrefix();
			if (vacmGroupAccessTable.addEntry(entry,groupName))
				vacmAccessEntryVector.addElement(createInstance
				(groupName,entry.getContextPrefix(),entry.getSecurityModel(),entry.getSecurityLevel()));
		}
		utils.sort(vacmAccessEntryVector);
	}

	/**
	 * Maps each group name, decoded with the default charset, to that group's access-entry Vector
	 * as the table returns it; with no table the map is empty.
	 */
	public Hashtable getTableValues() {
		Hashtable returnValue = new Hashtable();
		if (vacmGroupAccessTable==null)
			return returnValue;
        Enumeration enu = vacmGroupAccessTable.getEnumeration();
        while (enu.hasMoreElements()) {
            VacmGroupAccessEntry entry = (VacmGroupAccessEntry)enu.nextElement();
            byte[] groupName = entry.getGroupName();
            Vector accessEntries = entry.getAccessEntries();
            returnValue.put(new String(groupName),accessEntries);
        }
        return returnValue;
	}
	/**
	 * Replaces all rows with the given map of group name to access-entry Vector, then rebuilds and
	 * sorts the index from the entries the table accepts. It returns false only for a null map or
	 * table; rejected entries still give true.
	 */
	public boolean setTableValues(Hashtable values) {
		if ((values==null) || (vacmGroupAccessTable==null))
			return false;

		vacmGroupAccessTable.removeAllEntries();
		vacmAccessEntryVector.removeAllElements();
		Enumeration enu = values.keys();
		while (enu.hasMoreElements()) {
			String groupName = (String)enu.nextElement();
			Vector accessEntries = (Vector)values.get(groupName);
			int size = accessEntries.size();
			for	(int i=0; i<size; i++) {
				VacmAccessEntry entry = (VacmAccessEntry)accessEntries.elementAt(i);
				boolean success = vacmGroupAccessTable.addEntry(entry,groupName.getBytes());
				if (success) {
                    int[] temp = createInstance(groupName.getBytes(),entry.getContextPrefix(),entry.getSecurityModel(),entry.getSecurityLevel());
					vacmAccessEntryVector.addElement(temp);
				}
			}
		}
		utils.sort(vacmAccessEntryVector);
		return true;	
	}

        /**
         * Set by createLogger, which both constructors call first, and used by every request
         * method for debug and error output.
         */
        private Log snmpLog = null;
        
     /**
      * A failure to get the "SNMP" logger is printed, and snmpLog then stays null.
      */
     private void createLogger()
    {
         try{
        snmpLog = LogFactory.getInstance("SNMP");
         }catch(Exception e){e.printStackTrace();}
    }        

}
