/*
 * Serves SNMP GET, GET-NEXT and SET for the eight scalars of the MIB-II system group under
 * 1.3.6.1.2.1.1. Each request method checks the requested OID, then switches on the node's
 * sub-identifier. It reads or writes the matching value through the SystemGroupInstrument made by
 * the constructor, and wraps it in that object's SNMP type. An AgentException is converted to
 * AgentSnmpException, and an AgentSnmpException passes through. GET and GET-NEXT finish by setting
 * the varbind's OID to the scalar OID of the chosen node.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.common.AgentException;

import java.util.Hashtable;
import java.util.Vector;

/**
* The SystemGroup RequestHandler provides the GET, SET and GET-NEXT handlers for system group requests.
* The values are read from and written to a <code>SystemGroupInstrument</code>.
*/

class SystemGroupHandler extends SimpleRequestHandler {

	/**
	 * Sub-identifiers of the system group objects, each the last number of its scalar's OID under
	 * the group prefix, for example 5 for sysName.
	 */
	static final int SYSDESCR = 1;
	static final int SYSOBJECTID = 2;
	static final int SYSUPTIME = 3;
	static final int SYSCONTACT = 4;
	static final int SYSNAME = 5;
	static final int SYSLOCATION = 6;
	static final int SYSSERVICES = 7;
	static final int SYSORLASTCHANGE = 8;


	private static final int systemOidRep[] = {1, 3, 6, 1, 2, 1, 1};
	/**
	 * Returns the shared static array itself, so callers must not change its elements.
	 */
	public static int[] getSystemOidRep()
	{
		return systemOidRep;
	}

	
    @Override
    public int[] getOidRep()
    {
		return systemOidRep;
    }
	
	private static final int REMOVE_ENTRY = -1;
	Hashtable atomicTable=null;
	@Override
	protected int[] getSubidList()
	{
		// The eight sub-identifiers served here, in ascending order.
		int[] subids = { SYSDESCR,
						   SYSOBJECTID,
						   SYSUPTIME,
						   SYSCONTACT,
						   SYSNAME,
						   SYSLOCATION,
						   SYSSERVICES,
						   SYSORLASTCHANGE,
		};
		return subids;
	}

	SystemGroupInstrument instrument = null;
	SystemGroupInstrument sysgrouplistener = null;
	
	
	/**
	 * All values are read from and written to a new SystemGroupInstrument. A non-null listener is
	 * registered on it and also kept; an exception from registration is printed rather than
	 * thrown.
	 */
	public SystemGroupHandler(SystemGroupInstrument listener) {
		
		this.instrument = new SystemGroupInstrument();
		if ( listener != null){
			this.sysgrouplistener = listener;
			try{
				this.instrument.addSystemGroupListener(sysgrouplistener);
			}catch(Exception exep){
				exep.printStackTrace();
			}
		}
	}
    	
	
    /**
     * Answers a GET on an exact instance. A missing node, a bad OID shape or a null value gives a
     * noSuchInstance error for the request's SNMP version.
     */
    @Override
    protected void processGetRequest(SnmpVarBind vb, AgentNode ofr, VarBindRequestEvent event ) throws AgentSnmpException {
		try {
		if( ofr==null)
		{
			AgentUtil.throwNoSuchInstance( event.getVersion() ) ;
		}
		
				SnmpOID objectID = vb.getObjectID();
				int[] oidrep = (int[])objectID.toValue();
				// The OID must be exactly two sub-identifiers longer than the seven-element
				// prefix, as in 1.3.6.1.2.1.1.5.0 with nine. The second sub-identifier after the
				// prefix must be 0.
				if ( oidrep.length != (systemOidRep.length+2) )
				{
					AgentUtil.throwNoSuchInstance( event.getVersion() ) ;
				}
				int[] instanceOID=AgentUtil.getInstance(oidrep,systemOidRep.length);
				if (instanceOID[1] != 0)
				{
					AgentUtil.throwNoSuchInstance( event.getVersion() ) ;
				}
				SnmpVar var=null;
				// The node's sub-identifier selects the value. sysUpTime and sysORLastChange are
				// wrapped as timeticks, sysObjectID as an OID, sysServices as an integer and the
				// rest as strings.
				switch( ofr.getSubId() )
				{
					case SYSDESCR:
					{
						Object objStr = this.instrument.getSysDescr();
						if ( objStr == null )
						{
							AgentUtil.throwNoSuchInstance( event.getVersion() ) ;
						}
						var=new SnmpString((String)objStr);
						vb.setVariable(var);
						break;
					}
	
					case SYSOBJECTID:
					{
						Object objStr = this.instrument.getSysObjectID();
						if ( objStr == null )
						{
							AgentUtil.throwNoSuchInstance( event.getVersion() ) ;
						}
						var=new SnmpOID((String)objStr);
						vb.setVariable(var);
						break;
					}
	
					case SYSUPTIME:
					{
						Object objStr = this.instrument.getSysUpTime();
						if ( objStr == null )
						{
							AgentUtil.throwNoSuchInstance( event.getVersion() ) ;
						}
						var=new SnmpTimeticks((Long)objStr);
						vb.setVariable(var);
						break;
					}
	
					case SYSCONTACT:
					{
						Object objStr = this.instrument.getSysContact();
						if ( objStr == null )
						{
							AgentUtil.throwNoSuchInstance( event.getVersion() ) ;
						}
						var=new SnmpString((String)objStr);
						vb.setVariable(var);
						break;
					}
	
					case SYSNAME:
					{
						Object objStr = this.instrument.getSysName();
						if ( objStr == null )
						{
							AgentUtil.throwNoSuchInstance( event.getVersion() ) ;
						}
						var=new SnmpString((String)objStr);
						vb.setVariable(var);
						break;
					}
	
					case SYSLOCATION: 
					{
						Object objStr = this.instrument.getSysLocation();
						if ( objStr == null )
						{
							AgentUtil.throwNoSuchInstance( event.getVersion() ) ;
						}
						var=new SnmpString((String)objStr);
						vb.setVariable(var);
						break;
					}
	
					case SYSSERVICES:
					{
						Object objStr = this.instrument.getSysServices();
						if ( objStr == null )
						{
							AgentUtil.throwNoSuchInstance( event.getVersion() ) ;
						}
						var=new SnmpInt((Integer)objStr);
						vb.setVariable(var);
						break;
					}
	
					case SYSORLASTCHANGE:
					{
						Object objStr = this.instrument.getSysORLastChange();
						if ( objStr == null )
						{
							AgentUtil.throwNoSuchInstance( event.getVersion() ) ;
						}
						var=new SnmpTimeticks((Long)objStr);
						vb.setVariable(var);
						break;
					}
	
					default:
						AgentUtil.throwNoSuchInstance( event.getVersion() ) ;

				}
		} catch (Exception e) {
			// An AgentException's code is passed as both code arguments of the new
			// AgentSnmpException. An exception of any other type is not rethrown, so the method
			// carries on to set the OID.
			if (e instanceof AgentException) {
				AgentException ae = (AgentException)e;
				throw new AgentSnmpException(ae.getMessage(), ae.getExceptionCode(), ae.getExceptionCode());
			} else if (e instanceof AgentSnmpException) {
				throw (AgentSnmpException)e;
	        }
        }
		// Replaces the request OID with the scalar OID built from the group prefix and the node's
		// sub-identifier.
		SnmpOID oid=AgentUtil.getScalarSnmpOID(systemOidRep,ofr.getSubId());
		vb.setObjectID(oid);
    }


   /**
    * Applies a SET: only sysContact, sysName and sysLocation are writable, and they need an
    * SnmpString value or a genErr is raised. The other five scalars give notWritable, and unknown
    * sub-identifiers give noSuchInstance. The OID shape checks match the GET path.
    */
   @Override
   protected void processSetRequest(SnmpVarBind vb,AgentNode ofr,VarBindRequestEvent event) throws AgentSnmpException {
		try {
			
		if( ofr==null)
		{
		AgentUtil.throwNoSuchInstance( event.getVersion() ) ;
		}
		
				SnmpOID objectID=vb.getObjectID();
				int[] oidrep = (int[])objectID.toValue();
				if ( oidrep.length != (systemOidRep.length+2) )
				{
					AgentUtil.throwNoSuchInstance( event.getVersion() ) ;
				}
				int[] instanceOID=AgentUtil.getInstance(oidrep,systemOidRep.length);
				if (instanceOID[1] != 0)
				{
					AgentUtil.throwNoSuchInstance( event.getVersion() ) ;
				}
				Vector vec=new Vector();
				SnmpVar var=vb.getVariable();


				switch( ofr.getSubId() )
				{
					case SYSDESCR:
					{ AgentUtil.throwNotWritable( event.getVersion() ) ; break;}
	
					case SYSOBJECTID:
					{ AgentUtil.throwNotWritable( event.getVersion() ) ; break;}
	
					case SYSUPTIME:
					{ AgentUtil.throwNotWritable( event.getVersion() ) ; break;}
	
					case SYSCONTACT:
					{
						if( !(var instanceof SnmpString) )
						{AgentUtil.throwGenErr( );}
						// The string is passed to the instrument as is; no length or content check
						// is done here.
						String tmpContact=(String)var.getVarObject();
						this.instrument.setSysContact(tmpContact);
						break;
					}
	
					case SYSNAME:
					{
						if( !(var instanceof SnmpString) )
						{AgentUtil.throwGenErr( );}
						String tmpName=(String)var.getVarObject();
						this.instrument.setSysName(tmpName);
						break;
					}
	
					case SYSLOCATION: 
					{
						if( !(var instanceof SnmpString) )
						{AgentUtil.throwGenErr( );}
						String tmpLoc=(String)var.getVarObject();
						this.instrument.setSysLocation(tmpLoc);
						break;
					}
	
					case SYSSERVICES:
					{ AgentUtil.throwNotWritable( event.getVersion() ) ; break;}
	
					case SYSORLASTCHANGE:
					{ AgentUtil.throwNotWritable( event.getVersion() ) ; break;}
	
					default:
						AgentUtil.throwNoSuchInstance( event.getVersion() ) ;

			}

		} catch (Exception e) {
				if (e instanceof AgentException) {
					AgentException ae = (AgentException)e;
					throw new AgentSnmpException(ae.getMessage(), ae.getExceptionCode(), ae.getExceptionCode());
				} else if (e instanceof AgentSnmpException) {
					throw (AgentSnmpException)e;
	        	}
        }
    }


    /**
     * Answers a GET-NEXT only for an OID shorter than a full instance, such as the group prefix or
     * the prefix plus one sub-identifier. A full-length or longer OID, or a missing node, gives
     * noNextObject.
     */
    @Override
    protected void processGetNextRequest(SnmpVarBind vb, AgentNode ofr,VarBindRequestEvent event) throws AgentSnmpException {
		try {
		if( ofr==null)
		{
			AgentUtil.throwNoNextObject( ) ;
		}
        
		SnmpVar var=null;
				SnmpOID objectID=vb.getObjectID();
		int[] oidrep = (int[])objectID.toValue();
		if ( oidrep.length >= (systemOidRep.length+2) )
		{
			AgentUtil.throwNoNextObject( ) ;
		}

	
			// The node returned for the requested OID decides which scalar is returned. ofr is
			// reassigned so that the final OID also uses that node's sub-identifier.
			ofr=ofr.getNearestLeafCell(oidrep);
		
		
	
				// Same value mapping as GET, but a null value gives noNextObject instead of
				// noSuchInstance.
				switch( ofr.getSubId() )
				{
					case SYSDESCR:
					{
						Object objStr = this.instrument.getSysDescr();
						if ( objStr == null )
						{
							AgentUtil.throwNoNextObject( ) ;
						}
						var=new SnmpString((String)objStr);
						vb.setVariable(var);
						break;
					}
	
					case SYSOBJECTID:
					{
						Object objStr = this.instrument.getSysObjectID();
						if ( objStr == null )
						{
							AgentUtil.throwNoNextObject( ) ;
						}
						var=new SnmpOID((String)objStr);
						vb.setVariable(var);
						break;
					}
	
					case SYSUPTIME:
					{
						Object objStr = this.instrument.getSysUpTime();
						if ( objStr == null )
						{
							AgentUtil.throwNoNextObject( ) ;
						}
						var=new SnmpTimeticks((Long)objStr);
						vb.setVariable(var);
						break;
					}
	
					case SYSCONTACT:
					{
						Object objStr = this.instrument.getSysContact();
						if ( objStr == null )
						{
							AgentUtil.throwNoNextObject( ) ;
						}
						var=new SnmpString((String)objStr);
						vb.setVariable(var);
						break;
					}
	
					case SYSNAME:
					{
						Object objStr = this.instrument.getSysName();
						if ( objStr == null )
						{
							AgentUtil.throwNoNextObject( ) ;
						}
						var=new SnmpString((String)objStr);
						vb.setVariable(var);
						break;
					}
	
					case SYSLOCATION: 
					{
						Object objStr = this.instrument.getSysLocation();
						if ( objStr == null )
						{
							AgentUtil.throwNoNextObject( ) ;
						}
						var=new SnmpString((String)objStr);
						vb.setVariable(var);
						break;
					}
	
					case SYSSERVICES:
					{
						Object objStr = this.instrument.getSysServices();
						if ( objStr == null )
						{
							AgentUtil.throwNoNextObject( ) ;
						}
						var=new SnmpInt((Integer)objStr);
						vb.setVariable(var);
						break;
					}
	
					case SYSORLASTCHANGE:
					{
						Object objStr = this.instrument.getSysORLastChange();
						if ( objStr == null )
						{
							AgentUtil.throwNoNextObject( ) ;
						}
						var=new SnmpTimeticks((Long)objStr);
						vb.setVariable(var);
						break;
					}
	
					default:
						AgentUtil.throwNoNextObject( ) ;

				}
		} catch (Exception e) {
			if (e instanceof AgentException) {
				AgentException ae = (AgentException)e;
				throw new AgentSnmpException(ae.getMessage(), ae.getExceptionCode(), ae.getExceptionCode());
			} else if (e instanceof AgentSnmpException) {
				throw (AgentSnmpException)e;
	        }
        }
		// As in GET, the result OID is built from the group prefix and the chosen node's
		// sub-identifier, not from the request.
		SnmpOID oid=AgentUtil.getScalarSnmpOID(systemOidRep,ofr.getSubId());
		vb.setObjectID(oid);

	}

}
