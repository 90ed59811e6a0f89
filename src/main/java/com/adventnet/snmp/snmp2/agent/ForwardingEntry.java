package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.utils.agent.utils;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class represents an entry in the trap forwarding table.
 */
public class ForwardingEntry extends BaseTableEntry implements Serializable
{
   /**
   * Class Constructor
   */
   public ForwardingEntry ()
   {
   }
	/**
	 * Only ever set through setInstanceOID in computeAndSetInstanceOID.
	 */
	private int[] instanceOID;
	//columns
	 static final int MANAGERHOSTTYPE = 1;
	 static final int MANAGERHOST = 2;
	 static final int MANAGERPORT = 3;
	 static final int VERSION = 4;
	 static final int COMMUNITY = 5;
	 static final int TIMEOUT = 6;
	 static final int RETRIES = 7;
	 static final int ROWSTATUS = 8;

 		
	/**
   * Class Constructor which sets fields, those defined by arguments.
   */
public ForwardingEntry (String managerHost,Integer managerPort,Integer version,String community,Long timeOut, Long retries,Integer rowStatus	 ) {
		// The instance OID is not computed here and managerHostType keeps its default of 1. It is
		// built only when setV1v2ManagerHost or setV1v2ManagerPort is called.
		this.managerHost=managerHost;
		this.managerPort=managerPort;
		this.version=version ;
		this.community=community;
		this.timeOut=timeOut;
		this.retries=retries;
		this.rowStatus=rowStatus;
	}
	
	/**
	 * Defaults for a row made with the no-argument constructor.
	 */
	private Integer managerHostType= new Integer(1);
	private String managerHost= "127.0.0.1";
	private Integer managerPort = new Integer(8003);
	private String community =new String("public");
	private Integer version =new Integer(2);
	private Long timeOut  = new Long(5000);
	private Long retries = new Long(0);
	private Integer rowStatus = new Integer(SnmpAPI.ACTIVE);
	/**
	 * Static, so one value is shared by every ForwardingEntry. It holds the column position last
	 * set on any of them.
	 */
	static int index=-1;
	

 /**
   * Returns the index of this Table (row) entry. Whenever <code>
   * setAttributes </code> method is called, the column index for the
   * corresponding field is available through this method.
   */
	public int getIndex() {
		return index;
	}

   /**
   * Sets the index of this Table(row) entry. An agent makes use of this 
   * method as and when appropriate.
   * @param index the column id of the field to be set.
   */
	public void setIndex(int index) {
	this.index = index;
	}

   /**
   * Sets the values of the fields of this Table entry. A <code>Set</code> 
   * incurred using SNMP makes use of this method.
   */
	 public void setAttributes(Hashtable hash,Vector columns) throws AgentSnmpException {

		Integer columnID = null ;
		Object value = null;
		Enumeration keys = hash.keys() ;
	
		while (keys.hasMoreElements())
			{
			columnID = (Integer) keys.nextElement();
			value = hash.get(columnID) ;
			// lastIndexOf gives -1 when the column id is not in columns. This runs before the
			// switch, so ignored columns still update the index.
			this.index=columns.lastIndexOf(columnID);

			// Each value must have the type its setter casts to, or a ClassCastException ends the
			// loop partway. Values for earlier keys stay applied.
			switch (columnID.intValue())
				{
				case VERSION:
					this.setV1v2ManagerVersion( (Integer)value);
				// Inside a switch, continue moves on to the next key of the while loop.
				continue;

				case COMMUNITY:
					this.setV1v2ManagerCommunity( (String)value);
				continue;

				case TIMEOUT:
					this.setV1v2ManagerTimeOut( (Long)value);
				 continue;

				case RETRIES:
					this.setV1v2ManagerRetries( (Long)value);
				continue;

				case ROWSTATUS:
					this.setV1v2ManagerStatus( (Integer)value);
				continue;
				}	
			}
 	}
	
	
	
	/**
	* Method for managerHostType getValue
	*@return Integer
	*/
	public Integer getManagerHostType() throws AgentSnmpException{
		return managerHostType;
		}
	
	 /**
	* Method for managerHostType setValue
	*@return void
	*@param Integer
	*/

	public void setManagerHostType(Integer managerHostType) throws AgentSnmpException{
		this.managerHostType = managerHostType;
		}
	
	 /**
	* Method for v1v2ManagerHost getValue
	*@return String
	*/
	public String getV1v2ManagerHost() throws AgentSnmpException{
		return managerHost;
		}
	
	 /**
	* Method for v1v2ManagerHost setValue
	*@return void
	*@param String
	*/
	public void setV1v2ManagerHost(String managerHost) throws AgentSnmpException{
		this.managerHost = managerHost;
		// The host is part of the instance OID, so changing it rebuilds the OID. managerPort and
		// managerHostType must be non-null by then.
		this.computeAndSetInstanceOID();
		}
	
	 /**
	* Method for v1v2ManagerCommunity getValue
	*@return String
	*/
	public String getV1v2ManagerCommunity() throws AgentSnmpException{
		return community;
		}
	
	 /**
	* Method for v1v2ManagerCommunity setValue
	*@return void
	*@param String
	*/
	public void setV1v2ManagerCommunity(String community) throws AgentSnmpException{
		this.community = community;
		}
	
	 /**
	* Method for v1v2ManagerPort getValue
	*@return Integer
	*/
	public Integer getV1v2ManagerPort() throws AgentSnmpException{
		return managerPort;
		}
	
	/**
	* Method for v1v2ManagerPort setValue
	*@return void
	*@param Integer
	*/

	public void setV1v2ManagerPort(Integer managerPort) throws AgentSnmpException{
		this.managerPort = managerPort;
		// The port is the last sub-identifier of the instance OID, so changing it rebuilds the
		// OID.
		this.computeAndSetInstanceOID();
		}
	
	 /**
	* Method for v1v2ManagerVersion getValue
	*@return Integer
	*/
	public Integer getV1v2ManagerVersion() throws AgentSnmpException{
		return version;
		}
	
	 /**
	* Method for v1v2ManagerVersion setValue
	*@return void
	*@param Integer
	*/
	public void setV1v2ManagerVersion(Integer version) throws AgentSnmpException{
		this.version = version;
		}
	
	 /**
	* Method for v1v2ManagerTimeOut getValue
	*@return Long
	*/
	public Long getV1v2ManagerTimeOut() throws AgentSnmpException{
		return timeOut;
		}
	
	 /**
	* Method for v1v2ManagerTimeOut setValue
	*@return void
	*@param Long
	*/
	public void setV1v2ManagerTimeOut(Long timeOut) throws AgentSnmpException{
		this.timeOut = timeOut;
		}
	
	 /**
	* Method for v1v2ManagerRetries getValue
	*@return Long
	*/
	public Long getV1v2ManagerRetries() throws AgentSnmpException{
		return retries;
		}
	
	 /**
	* Method for v1v2ManagerRetries setValue
	*@return void
	*@param Long
	*/

	public void setV1v2ManagerRetries(Long retries) throws AgentSnmpException{
		this.retries = retries;
		}
	
	 /**
	* Method for v1v2ManagerStatus getValue
	*@return Integer
	*/
	public Integer getV1v2ManagerStatus() throws AgentSnmpException{
		return rowStatus;
		}
	
	 /**
	* Method for v1v2ManagerStatus setValue
	*@return void
	*@param Integer
	*/
	public void setV1v2ManagerStatus(Integer rowStatus) throws AgentSnmpException{
		this.rowStatus = rowStatus;
		}

  /**
   * Method for rowStatus setValue. It is used by an <code>Agent</code> 
   * whenever it receives a row-creation request.
   * @param rowStatus an <code>Integer</code> value indicating the
   * row-status of this table instance
   */
  @Override
  public void setrowStatus(Integer rowStatus) 
  {
    try
      {
      // setV1v2ManagerStatus declares AgentSnmpException but only assigns, so the catch never
      // runs.
      this.setV1v2ManagerStatus(rowStatus);
      }
    catch(AgentSnmpException ase)
      {
      // Cannot happen
      }
  }


/**
 * Builds the instance OID from host type, host address length, host address and port.
 */
public void computeAndSetInstanceOID(){
	int[] hostType = null;
	// Host types 1 and 2 are parsed with stringToIntArray; any other type uses
	// stringToIntegerArray.
	if (managerHostType.intValue()==1 || managerHostType.intValue()==2){
	hostType =  utils.stringToIntArray(managerHost);
	}
	else {
		hostType =  utils.stringToIntegerArray(managerHost);	
	}
	// Layout is {hostType, hostLength, host..., port}. For example, host type 1, a host parsed to
	// {h1,h2,h3,h4} and port 8003 give {1, 4, h1, h2, h3, h4, 8003}.
	this.setInstanceOID(utils.addIntArrays(utils.addIntArrays(new int[]{managerHostType.intValue(),  hostType.length},  hostType),new int[]{managerPort.intValue()}));// from BaseTableEntry
	}

}
