/*
 * Forwards varbind requests that this agent receives to another SNMP agent and copies the replies
 * back into the request. The get, get-next and set handlers each call getRespPdu(req, type), which
 * builds the outgoing PDU in the shared pdu field and then calls the no-argument getRespPdu. That
 * method sends the PDU synchronously over the proxy session opened at construction or by
 * startProxySession. Failures come back as a Vector of VarBindAndFailure, which becomes the
 * request's failed list; null means every varbind was filled from the reply. Forwarding happens
 * only while the row status is 1, and the proxy registers for the whole subtree under
 * registeredOid.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.utils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

public class SnmpProxy extends SnmpStore implements VarBindRequestListener, Serializable
{

	/**
	 * The logger is created before the session is opened because the catch block logs through
	 * snmpLog; a failure here is only logged and leaves the session null.
	 */
	public SnmpProxy()
	{
		super();
		createLogger();
		try
        {
	        initProxySession();
        }
        catch (Exception ex)
        {
	        snmpLog.error(" error occured while retrying to init " + ex);
			if ( utils.debugLevel == 3 )
			{
				ex.printStackTrace();
			}
        }
	}
	/**
	 * Target host; it is resolved with InetAddress.getByName on every send.
	 */
	String agentHost = "localhost";
	public void setAgentHost(String agentHost)
	{
		this.agentHost = agentHost;
	}
	/**
	 * Decoder used only for debug logging of the sent and received PDUs; it is created on the
	 * first send.
	 */
	private AgentSnmpDecoder decoder = null;
	public String getAgentHost()
	{
		return agentHost;
	}
	int agentPortNumber = 161;
	public void setAgentPortNumber(int agentPortNumber)
	{
		this.agentPortNumber = agentPortNumber;
	}
	public int getAgentPortNumber()
	{
		return agentPortNumber;
	}
	long agentTimeOut = 5000;
	public void setAgentTimeOut(long agentTimeOut)
	{
		this.agentTimeOut = agentTimeOut;
	}
	public long getAgentTimeOut()
	{
		return agentTimeOut;
	}
	protected SnmpPDU pdu = null;
	SnmpSession proxySession  = null;
	SnmpAPI api;

	/**
	 * Key made of host and port joined without a separator, for example "localhost" and 161 give
	 * "localhost161".
	 */
	String getkey()
	{
		return( new String(agentHost+Integer.toString(agentPortNumber)));
	}

	String community = null;

	public void setCommunity(String community)
	{
		this.community = community;
	}

	/**
	 * When this is true and a community is set, that community replaces the one from the incoming
	 * request.
	 */
	boolean userBasedCommunityPolicy = true ;

	public void setUserBasedCommunityPolicy(boolean userBasedCommunityPolicy)
	{
		this.userBasedCommunityPolicy = userBasedCommunityPolicy;
	}

	public boolean isUserBasedCommunityPolicy()
	{
		return userBasedCommunityPolicy;
	}

	/**
	 * starts a proxy session.
	 * <br/>
	 * The result of this method is only indicated in the log.
	 */
	public void startProxySession()
	{
		try
        {
	        initProxySession();
        }
        catch (Exception ex)
        {
	        snmpLog.info(" The following exception occured ");
	        snmpLog.error(" trying to open ProxySession " + ex);
			if ( utils.debugLevel == 3 )
			{
				ex.printStackTrace();
			}
        }
	}
	/**
	 * Initialises a ProxySession
	 * @throws SnmpException
	 **/
	void initProxySession() throws SnmpException
	{
		// The API must be stored as well, because the decoder and stopProxySession use it.
		api = this.getSnmpAPI();
		proxySession = getProxySession();
	}

	protected SnmpPDU getRespPdu() throws AgentSnmpException
	{
		SnmpPDU ret_val = null;
		snmpLog.debug("PDU reached Proxy Command");

		// Preconditions checked in order; the first one that fails throws, and nothing is sent.
		if(agentHost == null)
		{
			throw new AgentSnmpException("AgentHostname is null");
		}
		if(agentPortNumber <= 0)
		{
			throw new AgentSnmpException("AgentPortNumber is "+agentPortNumber);
		}
		if(proxySession == null)
		{
			throw new AgentSnmpException("Proxy Session was not initaialized");
		}
		if(pdu == null)
		{
			throw new AgentSnmpException("PDU is not set");
		}

		try
		{
			// Host resolution may throw UnknownHostException, which is caught below and rethrown
			// as AgentSnmpException.
			pdu.setAddress(InetAddress.getByName(agentHost));
			pdu.setRemotePort(agentPortNumber);
			pdu.setRetries(retries);
			// The long timeout is narrowed to int here, so values above Integer.MAX_VALUE wrap.
			proxySession.setTimeout((int)agentTimeOut);

			snmpLog.debug("Proxying the received PDU to "+agentHost+":"+agentPortNumber);
			// Blocks until the reply arrives; a null result is treated below as no response.
			ret_val = proxySession.syncSend(pdu);

			if ( decoder == null )
			{
				decoder = new  AgentSnmpDecoder(api);
				decoder.addDecodeListener(new DecodeListenerImpl());
				decoder.initializeDecoder(api);
			}
			if ( decoder != null)
			{
				decoder.decode(pdu.getData());
				String st = decoder.getResultString();
				if ( st != null )
				{
					// When the decoded text contains "Version", only the text from there on is
					// logged.
					if ( st.indexOf("Version") == -1 )
					{
						snmpLog.debug( "\nSent To The SubAgent:\n\n"+st);
					}
					else
					{
						String stSub= st.substring(st.indexOf("Version"));
						snmpLog.debug("\nSent To The SubAgent:\n\n"+stSub);
					}
				}

				if(decoder.getErrorString()!= null)
				{
					snmpLog.debug(decoder.getErrorString() );
				}
			}

			if ( ret_val == null )
			{
				snmpLog.debug("SnmpPDU is null");
			}
			else
			{
				snmpLog.debug("SnmpPDU is not null");
				if ( decoder != null)
				{
					decoder.decode(ret_val.getData());
					String st = decoder.getResultString();
					if ( st != null )
					{
						if ( st.indexOf("Version") == -1 )
						{
							snmpLog.debug("\nReceived From The SubAgent:\n\n"+st);
						}
						else
						{
							String stSub= st.substring(st.indexOf("Version"));
							snmpLog.debug( "\nReceived From The SubAgent:\n\n"+stSub.trim());
						}
					}
				}
			}
		}
		catch(SnmpException e)
		{
			snmpLog.error("Error::problem in proxying");
			snmpLog.debug("SnmpException is caught");

			// SnmpException and UnknownHostException are both turned into AgentSnmpException,
			// which the caller getRespPdu(req, type) catches.
			throw new AgentSnmpException("Problem in sending pdu"+e);
		}
		catch(UnknownHostException e)
		{
			snmpLog.error("Error::Invalid proxy agent address");
			snmpLog.error("Unknown host exception is caught "+e.getMessage());

			throw new AgentSnmpException("Problem in getting Inetaddress"+e);
		}


		return ret_val;
	}

	private ProxyPduEvent createProxyPduEvent(SnmpPDU req,String prefix)
	{
		ProxyPduEvent evt = new ProxyPduEvent(this,req,prefix);

		return evt;
	}

	public void getRequest(VarBindRequestEvent req) throws AgentSnmpException
	{
		// Status 1 enables forwarding as a GetRequest (0xa0); any other status fails the request
		// with genErr.
		if ( status == 1 )
		{
			req.setFailedList(getRespPdu( req,(byte)(0xa0)));
		}
		else
		{
			AgentUtil.throwGenErr(req.getVersion());
		}
	}

	public void getNextRequest(VarBindRequestEvent req) throws AgentSnmpException
	{
		getNextRequest(req,null);
	}

	/**
	 * The resource argument is not used. When forwarding is off, genErr on varbind 0 is put into
	 * the failed list instead of being thrown.
	 */
	public void getNextRequest(VarBindRequestEvent req, AgentResource resource) throws AgentSnmpException
	{
		Vector varbind = new Vector();
		if ( status == 1 )
		{
			req.setFailedList(getRespPdu( req,(byte)(0xa1)));
		}
		else
		{
			varbind.addElement(new VarBindAndFailure(new AgentSnmpException("Proxy Failed",SnmpAPI.SNMP_ERR_GENERR),0));
			req.setFailedList(varbind);
		}
	}

	public void setRequest(VarBindRequestEvent req) throws AgentSnmpException
	{
		if ( status == 1 )
		{
			Vector vec = getRespPdu( req,(byte)(0xa3));
			// A non-empty failed list from a set is logged, then handed to the request like any
			// other result.
			if ( (vec != null) && (vec.size() != 0) )
			{
				snmpLog.error("Got an error during set from proxy");
			}
			req.setFailedList(vec);
		}
		else
		{
			AgentUtil.throwGenErr(req.getVersion());
		}
	}

	public int[] getSubidList()
	{
		return null;
	}


	/**
	 * Builds the outgoing PDU with the given command type and forwards it. It returns null on
	 * success, or a one-element list that names the failing varbind.
	 */
	protected Vector getRespPdu(VarBindRequestEvent req, byte pdu_type)
	{
		// A new PDU is made on every call and stored in the shared field that the no-argument
		// getRespPdu sends.
		this.pdu =  new SnmpPDU();
		pdu.setCommand(pdu_type);

		pdu.setData(req.getData());

		if(isUserBasedCommunityPolicy()&&community!=null)
		{
			pdu.setCommunity(community); 
		}
		else
		{
			pdu.setCommunity(req.getCommunity());
		}
		// Uses the stored proxy version; for example, after setVersion(2) the outgoing PDU carries
		// 1.
		pdu.setVersion(version);
		Vector binds = req.getVarBindList();
		Vector varbind = new Vector();
		for (int i = 0; i < binds.size(); i++)
		{
			pdu.addVariableBinding((SnmpVarBind)binds.elementAt(i));

		}
		SnmpPDU respond = null;
		try
		{
			// Send failures are only logged here, and respond stays null.
			respond = getRespPdu();
		}
		catch ( AgentSnmpException agex )
		{
			snmpLog.fatal("Failure in getting response from proxy");
			snmpLog.info("Got exception in Proxy Command");
			if ( utils.debugLevel == 3 )
			{
				agex.printStackTrace();
			}
		}
		// No response: report a failure (genErr or request timeout) on the first varbind
		if ( respond == null )
		{
			// No reply becomes genErr, or a request timeout when proxyTimeOuts is set, and in both
			// cases the failure is on varbind 0.
			if ( ! proxyTimeOuts )
			{
				varbind.addElement(new VarBindAndFailure(new AgentSnmpException("Proxy Failed",SnmpAPI.SNMP_ERR_GENERR),0));
			}
			else
			{
				varbind.addElement(new VarBindAndFailure(new AgentSnmpException("Proxy Failed",AgentUtil.SNMP_REQUEST_TIMEOUT),0));
			}
			return varbind;
		}

		Vector respond_binds = respond.getVariableBindings();

		// A reply with a different varbind count cannot be matched up with the request, so genErr
		// is reported on varbind 0.
		if(respond_binds.size()!=binds.size())
		{
			snmpLog.info(" Proxy Command failed ");
			snmpLog.info(" Sent varbinds #: "+binds.size());
			snmpLog.info(" Got varbinds #: "+respond_binds.size());
			try
			{
				// throwGenErr is used to build the exception for the request version, and the
				// catch puts it in the failed list.
				AgentUtil.throwGenErr(req.getVersion());
			}
			catch ( AgentSnmpException e )
			{
				varbind.addElement(new VarBindAndFailure(e,0));
				return varbind;
			}
		}
		if(respond.getErrstat()!=0)
		{
			// The error status is mapped to a v1 code only when a v1 request was forwarded with
			// stored version 1.
			if(req.getVersion()==SnmpAPI.SNMP_VERSION_1 && version==1)
			{
				convertV2ErrorToV1Error(respond);
			}
			snmpLog.error("Proxy Failed!!! with ErrStat = "+respond.getErrstat());
			AgentSnmpException ae = new AgentSnmpException();
			ae.setErrstat((byte)respond.getErrstat());
			// The PDU error index counts from 1 and the failure index from 0; for example,
			// errindex 2 marks varbind 1.
			varbind.addElement(new VarBindAndFailure(ae,respond.getErrindex()-1));
			return varbind;
		}

		for(int j=0;j<respond_binds.size();j++)
		{
			/**
			 * A v2c varbind carrying an exception value is reported as noSuchName to a v1 manager
			 */
			if(version==1&&req.getVersion()==SnmpAPI.SNMP_VERSION_1&&(byte)((SnmpVarBind)respond_binds.elementAt(j)).getErrindex()!=0)
			{
				AgentSnmpException asx = new AgentSnmpException();
				asx.setErrstat(SnmpAPI.SNMP_ERR_NOSUCHNAME);
				varbind.addElement(new VarBindAndFailure(asx,j));
				return varbind;
			}

			SnmpVarBind respondobj = (SnmpVarBind)respond_binds.elementAt(j);
			SnmpVarBind reqobj =(SnmpVarBind) binds.elementAt(j);

			// Each request varbind takes the replied OID and value by position, which works
			// because the counts were checked equal.
			reqobj.setObjectID(respondobj.getObjectID());
			reqobj.setVariable(respondobj.getVariable());
		}
		// Null tells the caller that no varbind failed.
		return null;
	}
	/**
	 * State variable indicating proxySession status
	 **/
	public boolean isProxySessionAlive()
	{
		if(proxySession == null)
		{
			return false;
		}
		else
		{
			return proxySession.isAlive();
		}
	}

	/**
	 * stops ProxySession
	 * @throws SnmpException
	 **/
	public synchronized void stopProxySession() throws SnmpException
	{
		// Returns early when there is no API or it has stopped. Otherwise the session is closed
		// before the API stops, and clearing it makes getRespPdu fail until startProxySession runs
		// again.
		snmpLog.trace("inside SnmpProxy.stopProxySession");
		if(api==null)return ;
		if(!api.isAlive()) return ;
		if(proxySession!=null)
		{
			proxySession.close();
			api.stop();
			proxySession=null;
		}
		else
		{
			api.stop();
		}
	}

	/**
	 * Nothing is written or read, so a deserialized instance gets Java default field values (null
	 * host, port 0, status 0) instead of the initializers and must be configured again.
	 */
	private void writeObject(ObjectOutputStream out)throws IOException
	{
	}
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
    }
    /**
     * Parent OID of the subtree that the proxy registers for.
     */
    public String registeredOid = ".1.3.6.1.2";
	   public void setRegisteredOid(String registeredOid) {this.registeredOid = registeredOid;}
	   public String getRegisteredOid() {return registeredOid;}

	   /**
	    * Registration listeners calls this method to register itself using the RegistrationEvent.
	    */
	   public void addRegistrationListener(RegistrationListener rego)
	   {
		  /**
		   * registeredOid is the parent; the -1 registers the proxy for
		   * the whole sub-tree below it.
		   **/
		  rego.registrationPerformed(new RegistrationEvent(this,registeredOid,new int [] {-1}));
		  snmpLog.info("registration performed for proxy");
	   }

	   public void removeRegistrationListener(RegistrationListener rego)
	   {

	   }
	   /**
	    * False by default, so a missing reply is reported as genErr.
	    */
	   private boolean proxyTimeOuts = false;

	   /**
	    * returns whether a missing response from the sub agent is reported
	    * as a request timeout instead of genErr.
	*/
   	   public boolean isProxyTimeOuts()
   	   {
   	   	return proxyTimeOuts;
   	   }
   	   /**
   	    * set's the timeout status of proxy
   	    * @param proxyTimeOuts boolean state indicating whether proxies should be timed out
   	    */
   	   public void setProxyTimeOuts(boolean proxyTimeOuts)
   	   {
   	   	this.proxyTimeOuts = proxyTimeOuts;
   	   }

   	   private int version = 0;
   	   /**
   	    * Maps the given version to the value that is stored and sent: 2 becomes 1, while 1 and 0
   	    * both become 0. Values outside 0 to 2 throw IllegalArgumentException.
   	    */
   	   public void setVersion(int version)	throws IllegalArgumentException 
   	   {
			if ( (version >= 0) && (version <= 2) )
			{
				/**
				 * Retaining this special handling for Proxy
				 */
				if ( version == 2 )
				{
					this.version = 1;
				}
				else if ( version == 1 )
				{
					this.version = 0;
				}
				else
				{
					this.version = version;
				}
			}
			else
			{
				throw new IllegalArgumentException("Invalid SNMP Version value --> not supported by SnmpProxy : " + version );
			}
   	   }
   	   public int getVersion(){return version;}

	  int retries = 0;
	  public void setRetries(int retries){this.retries = retries;}
   	  public int getRetries(){return retries;}

   	  /**
   	   * Only 1 enables forwarding; any other value makes get and set throw genErr and get-next
   	   * report genErr.
   	   */
   	  int status = 1;
	  public void setRowStatus(int status) { this.status = status; }
  	  public int getRowStatus() { return status; }
	  private Log snmpLog = null;
	  /**
	   * If the factory throws, snmpLog stays null.
	   */
	  private void createLogger()
	  {
	  	try
	  	{
	  		snmpLog = LogFactory.getInstance("SNMP");
	  	}
	  	catch ( Exception ex )
	  	{
	  		ex.printStackTrace();
	  	}
	  }
	  /**
	   * Rewrites the reply's v2 error status in place to the nearest v1 code; statuses not listed
	   * are left unchanged, and v1 replies are skipped.
	   */
	  private void convertV2ErrorToV1Error(SnmpPDU respond)
	  {
		  if(respond.getVersion() == SnmpAPI.SNMP_VERSION_1) return; /// v1 PDU does not have to handle errors


		  byte errStat = (byte)respond.getErrstat();
		  // wrongValue, wrongEncoding, wrongType, wrongLength, inconsistentValue -> badValue
		  if(errStat == SnmpAPI.SNMP_ERR_WRONGVALUE||
		      errStat == SnmpAPI.SNMP_ERR_WRONGENCODING ||
		      errStat == SnmpAPI.SNMP_ERR_WRONGTYPE ||
		      errStat == SnmpAPI.SNMP_ERR_WRONGLENGTH || errStat == SnmpAPI.SNMP_ERR_INCONSISTENTVALUE)
		  {
			  respond.setErrstat(SnmpAPI.SNMP_ERR_BADVALUE);
		  }
		  // noAccess, noCreation, notWritable, inconsistentName, authorizationError -> noSuchName
		  else if(errStat == SnmpAPI.SNMP_ERR_NOACCESS || errStat == SnmpAPI.SNMP_ERR_NOCREATION ||
				  errStat == SnmpAPI.SNMP_ERR_NOTWRITABLE || errStat == SnmpAPI.SNMP_ERR_INCONSISTENTNAME || errStat == SnmpAPI.SNMP_ERR_AUTHORIZATIONERROR ){
			  respond.setErrstat(SnmpAPI.SNMP_ERR_NOSUCHNAME) ;
		  }
		  // resourceUnavailable, commitFailed, undoFailed -> genErr
		  else if(errStat == SnmpAPI.SNMP_ERR_RESOURCEUNAVAILABLE || errStat == SnmpAPI.SNMP_ERR_COMMITFAILED || errStat == SnmpAPI.SNMP_ERR_UNDOFAILED){
			  respond.setErrstat(SnmpAPI.SNMP_ERR_GENERR);

			 }
		  }
}
