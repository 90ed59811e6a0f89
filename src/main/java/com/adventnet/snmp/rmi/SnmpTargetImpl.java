package com.adventnet.snmp.rmi;

import com.adventnet.snmp.beans.ResultEvent;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Remote face of one local SnmpTarget bean. Property calls and SNMP operations are delegated to
 * that bean. Result events from the bean are fanned out to remote ResultListeners, and debug log
 * lines go to one remote LogInterface.
 */
class SnmpTargetImpl extends UnicastRemoteObject implements SnmpTarget, 
com.adventnet.snmp.beans.ResultListener, com.adventnet.utils.LogInterface {

	/**
	 * Created once in the constructor and never replaced. Every remote caller of this object
	 * therefore shares the same host, community, OID list and security settings, so one caller's
	 * setters change what the others' operations use.
	 */
	protected com.adventnet.snmp.beans.SnmpTarget theSnmpTarget = null;	
	/**
	 * Stays null until addLogClient is called. Until then dbg hits the null and only prints the
	 * resulting exception.
	 */
	LogInterface client=null;
	/**
	 * A Vector is used, so adding and removing listeners is synchronized. It allows duplicates, so
	 * a listener added twice receives each event twice.
	 */
	Vector listeners=new Vector();
	
	
   /**
    * @exception RemoteException
    **/
   public SnmpTargetImpl() throws java.rmi.RemoteException {
		// The UnicastRemoteObject superclass constructor has already exported this object for
		// remote calls by this point. Registering as the bean's result listener is what makes the
		// set*Result methods below receive the bean's results.
		theSnmpTarget = new com.adventnet.snmp.beans.SnmpTarget();
		theSnmpTarget.addResultListener(this);	
   }
  
   /**
    * Add a LogInterface to the log events
    * @param client the LogInterface instance.
    */
    public void addLogClient(LogInterface client) throws java.rmi.RemoteException{
  	      // This object, not the remote client, is registered with the bean, so bean log calls
  	      // arrive at dbg, err and out here. The client is stored only afterwards, so a dbg
  	      // arriving in between finds it null. Only one client is kept, and a later call replaces
  	      // it.
  	      theSnmpTarget.addLogClient(this);
		  this.client=client;    
    }

   /**
    * Add an OID to the existing list of SnmpOIDs.  This method addObjectID is
    * similar to addSnmpOID and is provided for those who are not familiar
    * with the SnmpOID type.
    * @param objID The object ID viz. .1.3.6.1.2.1.1
    * @return OID array index
    */
   public int addObjectID(String objID) throws java.rmi.RemoteException {
      return theSnmpTarget.addObjectID(objID);
   }
   
  /**
   * Add a listener that receives the forwarded result events
   * @param theListener the remote ResultListener
   */
  public void addResultListener(ResultListener theListener) throws java.rmi.RemoteException{
			// Only appended, with no check for duplicates or null. A null entry would make each
			// forward hit the null and log an error.
			listeners.addElement(theListener);  
  }

   /**
    * Add an OID to the existing list of SnmpOIDs
    * @param obj an SnmpOID object
    * @return OID array index
    */
   public int addSnmpOID(SnmpOID obj) throws java.rmi.RemoteException {
        return theSnmpTarget.addSnmpOID(obj);
   }
   public void create_v3_tables() throws java.rmi.RemoteException{
   	 theSnmpTarget.create_v3_tables();
   }
   /**
    * Output log messages for the debugging information
    * @param message the description of the event
    */
	public void dbg(String message){
		try {
			// Only debug messages reach the registered client. A null client or a failing remote
			// call is caught and printed to standard output, so logging never throws back into the
			// bean.
			client.dbg(message);
		}catch(Exception e){
			System.out.println("Error"+e);
		}
	}
	
   /**
    * Output log messages for errors; these are ignored
    * @param message the description of the error
    */
	public void err(String message){
		
	}

   /**
    * Get the attemptComplete flag
    */
   public boolean getAttemptComplete() throws java.rmi.RemoteException{
         return theSnmpTarget.getAttemptComplete();
    }
   /**
    * Get the attemptPartial flag
    */
   public boolean getAttemptPartial() throws java.rmi.RemoteException{
         return theSnmpTarget.getAttemptPartial();
   }
   /**
    * Get the AuthPassword
    */
   public String getAuthPassword() throws java.rmi.RemoteException {
         return theSnmpTarget.getAuthPassword();
   }
   /**
    * Get the authentication protocol
    */
   public int getAuthProtocol() throws java.rmi.RemoteException {
   		return theSnmpTarget.getAuthProtocol();
   }
   
   /**
     * Get the community name
     */	
	public String getCommunity() throws java.rmi.RemoteException{
		return theSnmpTarget.getCommunity();
	}
      
   /**
    * Get the contextID
    */
   public String getContextID() throws java.rmi.RemoteException {
         // The bean's contextID is returned through the String constructor rather than handed back
         // directly.
         return new String(theSnmpTarget.getContextID());
   }
   /**
    * Get the contextName
    */
   public String getContextName() throws java.rmi.RemoteException {
         return theSnmpTarget.getContextName();
   }
   /**
    * Get the error code set by the last operation.
    * @return The error code
    */
   public int getErrorCode() throws RemoteException {
      return theSnmpTarget.getErrorCode();
   }

   /**
    * Get the error description set by the last operation.
    * @return The String decription of the error code returned by getErrorCode()
    */
   public String getErrorString() throws RemoteException {
      return theSnmpTarget.getErrorString();
   }


   /**
    * Get the maxNumRows value
    */
   public int getMaxNumRows() {
         // This method declares no RemoteException, unlike most others here, and only delegates to
         // the bean.
         return theSnmpTarget.getMaxNumRows();
   }
   /**
    * Get the maxRepetitions value
    */

  public int getMaxRepetitions() throws java.rmi.RemoteException{
        return theSnmpTarget.getMaxRepetitions();
  }
  /**
    * Get the mibModules string
    */
  public String getMibModules() throws java.rmi.RemoteException {
   	return theSnmpTarget.getMibModules();

  }
   /**
  	 * Get the MibOperations object which contains the loaded MIB instance
   * @return A remote wrapper around the target's MibOperations
   */
   public MibOperations getMibOperations() throws java.rmi.RemoteException {
		// Each call makes a new wrapper around the bean's MibOperations rather than reusing one.
		// Callers should keep the returned reference instead of calling this repeatedly.
		return new com.adventnet.snmp.rmi.MibOperationsImpl(theSnmpTarget.getMibOperations());
  
   }
  
   /**
    * Get the non Repeaters value
    */
   public int getNonRepeaters() throws java.rmi.RemoteException {
          return theSnmpTarget.getNonRepeaters();
   }
   /**
    * Get the objectID property in String format.
    * @return The OID string
    */
   public String getObjectID() throws RemoteException {
      return theSnmpTarget.getObjectID();
   }
      /**
    * Get the objectID listed in the SnmpOID array.
    * @param arrayIndex The index into the SnmpOIDs arrayList
    * @return The OID string
    */
   public String getObjectID(int arrayIndex) throws RemoteException {
      return theSnmpTarget.getObjectID(arrayIndex);
   }
      /**
    * Get the list of objectIDs as a String[].
    * @return The objectIDList of OIDs as a String[].
    */
   public String[] getObjectIDList() throws RemoteException {
      return theSnmpTarget.getObjectIDList();
   }
   /**
    * Get the principal string
    */
	public String getPrincipal() throws java.rmi.RemoteException
	{
		return theSnmpTarget.getPrincipal();
	}
   /**
    * Get the PrivPassword
    */
   public String getPrivPassword() throws java.rmi.RemoteException {
          return theSnmpTarget.getPrivPassword();
   }
	
	/**
		* Get the retries to get the response from the server.
		*/
	public int getRetries() throws RemoteException{
		return theSnmpTarget.getRetries();
	}
   /**
    * Get the SNMPv3 security level
    */
   public String getSecurityLevel() throws java.rmi.RemoteException {
         return theSnmpTarget.getSecurityLevel();
   }
   /**
    * Get the SNMPv3 security model
    * @see #setSecurityModel
    * @return The SNMPv3 security model
    */
   public int getSecurityModel() throws java.rmi.RemoteException{
      return theSnmpTarget.getSecurityModel();
   }
	/**
		* Get the flag that decides whether to send timeout events
		*/
	public boolean getSendTimeoutEvents() throws RemoteException{
		return theSnmpTarget.getSendTimeoutEvents();
	}
   /**
    * Get the Object ID property as an SnmpOID object.
    * @return The SnmpOID
    */
   public SnmpOID getSnmpOID() throws java.rmi.RemoteException{
      return theSnmpTarget.getSnmpOID();
   }
   /**
    * Get the SnmpOID objects property as an array of SnmpOIDs.
    * @return The SnmpOIDs as an array of SnmpOID objects
    */
   public SnmpOID[] getSnmpOIDList() throws java.rmi.RemoteException{
      return theSnmpTarget.getSnmpOIDList();
   }


   /**
    * Get the snmpVersion value
    */
   public int getSnmpVersion() throws java.rmi.RemoteException{
          return theSnmpTarget.getSnmpVersion();
   }

      /**
    * Get the targetHost String
    */
   public String getTargetHost() throws RemoteException {
         return theSnmpTarget.getTargetHost();
   }
   /**
    * Get the targetPort value
    */
	public int getTargetPort() throws RemoteException{
          return theSnmpTarget.getTargetPort();
   }

	/**
	 * Get the timeout to get the response from the server.
    */
   public int getTimeout() throws RemoteException{
          return theSnmpTarget.getTimeout();
      }

   /**
    * Get the varBindCount value
    */
   public int getVarBindCount() throws java.rmi.RemoteException {
         return theSnmpTarget.getVarBindCount();
   }
		/**
		 * Get the writeCommunity name.
		 */
	public String getWriteCommunity() throws RemoteException{
		return theSnmpTarget.getWriteCommunity();
	}
  /**
    * Initializes the SecurityProvider of the underlying target.
    * @exception RemoteException carrying the message of any SnmpException
    */
	public void initSecurityProvider()throws java.rmi.RemoteException {
		try {
			theSnmpTarget.initSecurityProvider();
		}catch(SnmpException e){
			// Only the SnmpException's message is carried over. Its type and stack trace do not
			// reach the remote caller.
			throw new RemoteException(e.getMessage());
		}
	}
	
	/**
	 * Static check that does not use the wrapped bean's state, so its result does not depend on
	 * any properties set through this object.
	 */
	public boolean isInSubTree(SnmpOID aoid,SnmpOID boid) throws java.rmi.RemoteException{
		return com.adventnet.snmp.beans.SnmpTarget.isInSubTree(aoid,boid);

	}  
	   /**
		* Get the serialize flag
    */
	public boolean isSerialize() throws RemoteException{
		return theSnmpTarget.isSerialize();
   }
  
  /**
   * Check if the specified security model is supported by the SecurityProvider
   * @param theModel The security model number
   * @return true if it is supported, false otherwise
   */
  public boolean isSupportedSecurityModel(int theModel) throws java.rmi.RemoteException{
	 return theSnmpTarget.isSupportedSecurityModel(theModel);
 
  }
  /**
   * Load the specified MIB modules.
   * @param paths The MIBs to load
   */
  public void loadMibs(String paths) throws java.rmi.RemoteException {
		try {
	    	theSnmpTarget.loadMibs(paths);    
		}catch(Exception e){
			// Any exception, runtime ones included, is turned into a RemoteException whose text is
			// the exception's toString. The cause itself is not attached.
			throw new RemoteException(e.toString());
   	   	}
  }
  public void manage_v3_tables() throws java.rmi.RemoteException{  
     theSnmpTarget.manage_v3_tables();
  }
  /**
   * Output log messages; these are ignored
   * @param msg the message
   */
   
  public void out(String msg){
  	  
  }
  /**
    * Free up all resources
    */
  public void releaseResources() throws java.rmi.RemoteException{
         theSnmpTarget.releaseResources();
  }

  /**
   * Removes only the first equal entry, so a listener added twice has to be removed twice. Remote
   * stubs compare equal when they refer to the same remote object.
   */
  public void removeResultListener(ResultListener theListener) throws java.rmi.RemoteException{
			listeners.removeElement(theListener);  	  
  } 
  
  /**
    * Set the attemptComplete flag
    */
  public void setAttemptComplete(boolean attemptComplete) throws java.rmi.RemoteException{
        theSnmpTarget.setAttemptComplete(attemptComplete);
  }
  /**
    * Set the attemptPartial flag
    */
  public void setAttemptPartial(boolean attemptPartial) throws java.rmi.RemoteException{
       theSnmpTarget.setAttemptPartial(attemptPartial);
  }
  /**
	 * Set the AuthPassword
	 */
  public void setAuthPassword(String pwd) throws java.rmi.RemoteException {
        theSnmpTarget.setAuthPassword(pwd);
  }
  /**
    * Set the authentication protocol
    */
  public void setAuthProtocol(int protocol) throws java.rmi.RemoteException {
		theSnmpTarget.setAuthProtocol(protocol);
   }
	/**
     * Set the community name
     */
	public void setCommunity(String community) throws java.rmi.RemoteException{
		theSnmpTarget.setCommunity(community);
	}
   /**
    * Set the contextID
    */
   public void setContextID(String contextID) throws java.rmi.RemoteException {
         theSnmpTarget.setContextID(contextID);
   }
   /**
    * Set the contextName
    */
   public void setContextName(String contextName) throws java.rmi.RemoteException {
         theSnmpTarget.setContextName(contextName);
   }
	/**
		* Toggle debugging information
		*/	
	public void setDebug(boolean f) throws RemoteException{
			theSnmpTarget.setDebug(f);
	}
   /**
    * Set the maxNumRows value
    */
   public void setMaxNumRows(int maxNumRows) {
      // This setter declares no RemoteException, unlike most others here, and passes the value
      // straight to the bean.
      theSnmpTarget.setMaxNumRows(maxNumRows);
   }
  /**
    * Set the Max. Number of rows for getbulk
    */
  public void setMaxRepetitions(int maxRepetitions) throws java.rmi.RemoteException {
        theSnmpTarget.setMaxRepetitions(maxRepetitions);
   }
   /**
    * Set the mibModules string
    */
   public void setMibModules(String modules) throws java.rmi.RemoteException {
          theSnmpTarget.setMibModules(modules);
   }
   /**
    * Set the nonRepeaters value
    */
   public void setNonRepeaters(int nonRepeaters) throws java.rmi.RemoteException {
         theSnmpTarget.setNonRepeaters(nonRepeaters);
   }
   
  /**
   * Numeric results from the wrapped bean are forwarded the same way as setResult. A failing
   * listener is logged and skipped, and it stays registered.
   */
  public void setNumericResult(long value){
   		Enumeration enumeration=null;
		enumeration=listeners.elements();
		while(enumeration.hasMoreElements()){
			ResultListener listener=(ResultListener)enumeration.nextElement();
			try {
				listener.setNumericResult(value);
			}catch(Exception e){
				System.err.println("Unable to forward result event: "+e);
			}
		}
  } 
	/**
    * Set the objectID property (String OID).
    * @param index The index into the objectIDList
    * @param oidstr
    */
	public void setObjectID(int index, String oidstr) throws java.rmi.RemoteException {
	 	theSnmpTarget.setObjectID(index, oidstr);
	}
      /**
	 * Set the objectID property (String OID).
    * @param oidstr  String objectID
    */
	public void setObjectID(String oidstr) throws java.rmi.RemoteException {
	 	theSnmpTarget.setObjectID(oidstr);
	}
   /**
    * Set the objectID property (String OID).
    * @param oidstr  String Array of objectIDListS
    */
	public void setObjectIDList(String[] oidstr) throws java.rmi.RemoteException {
	 	theSnmpTarget.setObjectIDList(oidstr);
	}
	/**
	 * Set the parameters required for the SnmpTarget to perform the
	 * SNMP operations.
	 */
	public void setParams(String host, String community, String wCommunity, String bean, String timeout) throws java.rmi.RemoteException{
		// The timeout is passed to the bean as a String, unparsed. Any check on its format is left
		// to the bean.
		theSnmpTarget.setParams(host, community, wCommunity, bean, timeout);
	}
   
	/**
	 * Set the parameters required for the SnmpTarget to perform the
	 * SNMP operations.
	 * @param host Target agent host / ip address (String)
	 * @param community String Community String to use
	 * @param wCommunity String Community String to use for snmp set requests (r/w operations)
	 * @param bean The bean name (an object identifier in string form)
	 * @param beanArr The array of bean names (an array of object identifiers in string form)
	 */ 
	public void setParams(String host, String community, String wCommunity, String bean, String[] beanArr) throws java.rmi.RemoteException{
		theSnmpTarget.setParams(host, community, wCommunity, bean, beanArr);
	}
   /**
	 * Set the PrivPassword
	 */
  public void setPrivPassword	(String pwd) throws java.rmi.RemoteException{
          theSnmpTarget.setPrivPassword(pwd);
  }
  public void setPrincipal (String principal) throws java.rmi.RemoteException {
	theSnmpTarget.setPrincipal(principal);
  }
  /**
   * Called by the wrapped bean because the constructor registered this object as its result
   * listener. The result is passed on to every remote listener in registration order.
   */
  public void setResult(ResultEvent event){
   		Enumeration enumeration=null;
		enumeration=listeners.elements();
		// One event is built per result and shared by all listeners. It carries only the response
		// and error string, with an empty String where the original event's first argument went.
		// The target's MibOperations is fetched once here. The event is built even when no
		// listener is registered.
		ResultEvent evt=new ResultEvent(new String(""),event.getResponse(),event.getErrorString(),theSnmpTarget.getMibOperations());		
		while(enumeration.hasMoreElements()){
			ResultListener listener=(ResultListener)enumeration.nextElement();
			// Each listener is called in its own try, so one failing or unreachable remote
			// listener is only logged. The remaining listeners still get the event.
			try {
				listener.setResult(evt);
			}catch(Exception e){
				System.err.println("Unable to forward result event: "+e);
			}
		}
   }

	/**
		* Set the retries to get the response from the server.
		*/
	public void setRetries(int retry) throws RemoteException{
			theSnmpTarget.setRetries(retry);
	}
   
   /**
    * Set the SNMPv3 security level
    */
   public void setSecurityLevel(byte theLevel) throws java.rmi.RemoteException{
          theSnmpTarget.setSecurityLevel(theLevel);
   }
   /**
    * Set the SNMPv3 security model
    * @see #getSecurityModel
    * @param theModel The SNMPv3 security model id
    */
   public void setSecurityModel(int theModel) throws java.rmi.RemoteException{
        theSnmpTarget.setSecurityModel(theModel);
   }

	/**
		* Set the flag that decides whether to send timeout events
		*/
	public void setSendTimeoutEvents(boolean theValue)throws RemoteException{
			theSnmpTarget.setSendTimeoutEvents(theValue);
	}
   
   
   /**
    * Set the SNMP Object ID property
    * @param object_id The object ID (SnmpOID).
    */
   public void setSnmpOID(SnmpOID object_id) throws java.rmi.RemoteException {
      theSnmpTarget.setSnmpOID(object_id);
   }
   /**
  	 * Set the list of SNMP Object IDs via an SnmpOID[] array.
  	 * @param object_ids The SnmpOID array
  	 */
  	public void setSnmpOIDList(SnmpOID[] object_ids) throws java.rmi.RemoteException {
  		 	theSnmpTarget.setSnmpOIDList(object_ids);
  	 }
   /**
    * Set the snmpVersion value
    */
   public void setSnmpVersion(int snmpVersion) throws java.rmi.RemoteException{
        theSnmpTarget.setSnmpVersion(snmpVersion);
   }
   
   /**
    * String results are forwarded like numeric ones. The same string reference goes to every
    * listener, and a failure on one does not stop the rest.
    */
   public void setStringResult(String str){
		Enumeration enumeration=null;
		enumeration=listeners.elements();
		while(enumeration.hasMoreElements()){
			ResultListener listener=(ResultListener)enumeration.nextElement();
			try {
				listener.setStringResult(str);
			}catch(Exception e){
				System.err.println("Unable to forward result event: "+e);
			}
		}
   }
   
   /**
    * Set the targetHost String
    */
   public void setTargetHost(String targetHost) throws java.rmi.RemoteException {
    	theSnmpTarget.setTargetHost(targetHost);
   }
   /**
    * Set the targetPort value
    */
    public void setTargetPort(int targetPort) throws java.rmi.RemoteException{
            theSnmpTarget.setTargetPort(targetPort);
    }
	/**
		* Set the timeout to get the response from the server.
		*/
	 public void setTimeout(int timeout)throws java.rmi.RemoteException{
			theSnmpTarget.setTimeout(timeout);
	 }	
   /**
    * Set the varBindCount value
    */
   public void setVarBindCount(int varBindCount) throws java.rmi.RemoteException{
           theSnmpTarget.setVarBindCount(varBindCount);
   }
		/**
		 * Set the writeCommunity name.
		 */
	public void setWriteCommunity(String writeCommunity) throws java.rmi.RemoteException{
		theSnmpTarget.setWriteCommunity(writeCommunity);
	}
  /**
   * Performs a SnmpGet operation on the specified objectID.
   * @return The snmpGet result as a String.
   */
  public String snmpGet() throws java.rmi.RemoteException{
      // Operations without OID arguments act on the OID or OID list currently set on the shared
      // bean. Exceptions from these calls are not wrapped here.
      return theSnmpTarget.snmpGet();
  }
  /**
    * Performs a SnmpGet operation on the specified objectID value.
    * @param aoid The objectID to get
    * @return The SnmpVar result
    */
   public SnmpVar snmpGet(SnmpOID aoid) throws java.rmi.RemoteException{
   		return theSnmpTarget.snmpGet(aoid);
   		
   }
   /**
    * Gets all the values for the specified objectIDList.
    * @return The snmpGetAllList result as a String[][].
    */
   public String[][] snmpGetAllList() throws java.rmi.RemoteException{
         return theSnmpTarget.snmpGetAllList();
   }
   /**
    * Gets all the variable bindings for the specified objectIDList.
    * @return The snmpGetAllVariableBindings result as a SnmpVarBind[][].
    */
  public SnmpVarBind[][] snmpGetAllVariableBindings() throws java.rmi.RemoteException{
     return theSnmpTarget.snmpGetAllVariableBindings();
  }
  /**
    * Gets all the variables for the specified objectIDList.
    * @return The result as a SnmpVar[][]
    */
   public SnmpVar[][] snmpGetAllVariables() throws java.rmi.RemoteException {
          return theSnmpTarget.snmpGetAllVariables();
   }
   /**
    * Performs a SnmpGetBulk operation on the specified objectIDList(s)
    * (using the nonRepeaters and maxRepetitions parameters).
    * @return The snmpGetBulkList result as a String[][].
    */
   public String[][] snmpGetBulkList() throws java.rmi.RemoteException{
         return theSnmpTarget.snmpGetBulkList();
   }
   /**
    * Performs a SnmpGetBulk operation on the specified objectIDList(s)
    * (using the nonRepeaters and maxRepetitions parameters).
    * @return The snmpGetBulkVariableBindings result as a SnmpVarBind[][].
    */
  public SnmpVarBind[][] snmpGetBulkVariableBindings() throws java.rmi.RemoteException{
     return theSnmpTarget.snmpGetBulkVariableBindings();
  }
  /**
    * Performs a SnmpGetBulk operation on the specified objectIDList(s)
    * (using the nonRepeaters and maxRepetitions parameters).
    * @return The result as a SnmpVar[][]
    */
   public SnmpVar[][] snmpGetBulkVariables() throws java.rmi.RemoteException {
          return theSnmpTarget.snmpGetBulkVariables();
   }
   /**
    * Performs a SnmpGet operation on the specified objectIDList.
    * @return The result as a String[]
    */
   public String[] snmpGetList() throws java.rmi.RemoteException{
        return theSnmpTarget.snmpGetList();
   }
   /**
    * Performs a SnmpGet operation on the given list of objectIDs.
    * @param oidlist The list of OIDs
    * @return The SnmpVar[] result
    */
   public SnmpVar[] snmpGetList(SnmpOID[] oidlist) throws java.rmi.RemoteException{
      return theSnmpTarget.snmpGetList(oidlist);
   }

   /**
    * Performs a SnmpGetNext operation on the specified objectIDList.
    * @return The result as a String[]
    */
   public String[] snmpGetNextList() throws java.rmi.RemoteException{
        return theSnmpTarget.snmpGetNextList();
   }
   /**
    * Performs a SnmpGetNext operation on the given list of objectIDs.
    * @param oidlist The list of OIDs
    * @return The SnmpVar[] result
    */
   public SnmpVar[] snmpGetNextList(SnmpOID[] oidlist) throws java.rmi.RemoteException {
   		return theSnmpTarget.snmpGetNextList(oidlist);
   }

   /**
    * Performs a SnmpGetNext operation on the specified objectID.
    * @return The result as a String
    */
   public String snmpGetNext() throws java.rmi.RemoteException{
      return theSnmpTarget.snmpGetNext();
   }

   /**
    * Performs a SnmpGetNext operation on the specified objectID.
    * @param aoid The objectID to get
    * @return The SnmpVar result
    */
   public SnmpVar snmpGetNext(SnmpOID aoid) throws java.rmi.RemoteException {
   	   return theSnmpTarget.snmpGetNext(aoid);
   }

   /**
    * Performs a SnmpGetNext operation on the specified objectID.
    * @return The result as a SnmpVarBind
    */
   public SnmpVarBind snmpGetNextVariableBinding() throws java.rmi.RemoteException{
      return theSnmpTarget.snmpGetNextVariableBinding();
   }
   /**
    * Performs a SnmpGetNext operation on the specified objectIDList.
    * @return The results as a SnmpVarBind[] array.
    */
   public SnmpVarBind[] snmpGetNextVariableBindings() throws java.rmi.RemoteException {
          return theSnmpTarget.snmpGetNextVariableBindings();
   }
   public SnmpVar snmpGetNextVariable() throws java.rmi.RemoteException{
   	return theSnmpTarget.snmpGetNextVariable();
   }
   public SnmpVar[] snmpGetNextVariables()throws java.rmi.RemoteException{
   return theSnmpTarget.snmpGetNextVariables();
   }

   /**
    * Performs a SnmpGet operation on the specified objectID.
    * @return The result as a SnmpVarBind 
    */

    public SnmpVarBind snmpGetVariableBinding() throws java.rmi.RemoteException {
         return theSnmpTarget.snmpGetVariableBinding();
    }

     /**
    * Performs a SnmpGet operation on the specified objectIDList.
    * @return The results as a SnmpVarBind[] array.
    */
   public SnmpVarBind[] snmpGetVariableBindings() throws java.rmi.RemoteException{
          return theSnmpTarget.snmpGetVariableBindings();
   }

	  /**
   * Performs a SnmpGet operation on the specified objectID.
   * @return The result as a SnmpVar
   */
   public SnmpVar snmpGetVariable() throws java.rmi.RemoteException{
   	    return theSnmpTarget.snmpGetVariable();
   }

	  /**
   * Performs a SnmpGet operation on the specified objectIDList.
   * @return The results as a SnmpVar[] array.
   */
   public SnmpVar[] snmpGetVariables() throws java.rmi.RemoteException{
     return theSnmpTarget.snmpGetVariables();
   }
   /**
    * Set the SnmpVar value.  The getObjectID() value must be set to the
    * OID of the variable to write to and the SnmpVar value must be
    * specified.
    * @param v The SnmpVar value to set
    * @return The resulting value equal to or containing the varbind returned by the request.
    */
   public SnmpVar snmpSetVariable(SnmpVar v) throws java.rmi.RemoteException{
        try {
            return theSnmpTarget.snmpSetVariable(v);
        }catch(Exception e){
            // Failures of the set are reported to the remote caller as a RemoteException holding
            // the original exception's toString. No cause is attached, so the caller only sees
            // that text.
            throw new RemoteException(e.toString());
        }
   }
   /**
    * Set the SnmpVar value.  The objectIDList value must be set to the
    * OIDs of variables to write to and the SnmpVar values must be
    * specified in the var array.  The objectIDList and var array must be 
    * parallel - meaning the SnmpVar value for the object in objectIDList[0]
    * is stored in var[0].
    * @param var The parallel array of SnmpVar types.
    * @return The resulting array of the varbinds returned by the request.
    */
    public SnmpVar[] snmpSetVariables(SnmpVar[] var) throws java.rmi.RemoteException{
         try {
             // As with a single set, the var array must line up index for index with the bean's
             // current objectIDList. Any failure comes back as a RemoteException with the
             // original's text.
             return theSnmpTarget.snmpSetVariables(var);
         }catch(Exception e){
             throw new RemoteException(e.toString());
         }
   }

	/**
	 * Perform SNMP set operation after setting the objectID
    */
	public String snmpSet(String value)throws java.rmi.RemoteException{
			try {
				// Writes to the OID currently set on the shared bean. Another caller changing the
				// objectID just before this call changes which variable is written.
				return theSnmpTarget.snmpSet(value);
			}catch(Exception e){
				throw new RemoteException(e.toString());
			}
   }
   	/**
	 * Perform SNMP set operation after setting the objectID
    */
	public String snmpSet(String value,byte type) throws java.rmi.RemoteException{
		   try {
			   return theSnmpTarget.snmpSet(value, type);
		   }catch(Exception e){
			   throw new RemoteException(e.toString());
		   }

   }

   /**
	 * Performs a Set operation on the objectids specified in the objectIDList
	 * using the values present in the values array.  The order of the values *must* be 
	 * in the same order as the objectIDs are listed in the objectIDList.
	 * @param values The values to be set for the elements corresponding to the objectIDList.
	 * @return An array of results from the set request. 
	 * @exception RemoteException Thrown with the description of any error.
	 */
	 public String[] snmpSetList(String[] values) throws java.rmi.RemoteException{
		 try {
			 // The values must be in the same order as the bean's objectIDList at the time of the
			 // call. Errors are rethrown with only their toString text.
			 return theSnmpTarget.snmpSetList(values);
		 }catch(Exception e){
			 throw new RemoteException(e.toString());
		 }
   }

   /**
    * Sends SNMPv1/v2 Traps
    * @param enterprise
    * @param agentAddr
    * @param generic
    * @param specific
    * @param uptime
    * @param varlist
    */
   public void snmpSendTrap(String enterprise, String agentAddr, int generic, int specific, long uptime, String[] varlist) throws java.rmi.RemoteException{
     try {
         // Any failure while sending the trap, including runtime exceptions, is rethrown as a
         // RemoteException carrying its toString text.
         theSnmpTarget.snmpSendTrap(enterprise, agentAddr, generic, specific, uptime, varlist);
	  }catch(Exception e){
	  			throw new RemoteException(e.toString());
	  }
		
   }
   /**
	 * Performs an SNMPv1/2-c Trap operation.
    * @param aoid
    * @param agentAddr
    * @param generic
    * @param specific
    * @param uptime
	 * @param var
	 */
	public void snmpSendTrap(SnmpOID aoid, String agentAddr, int generic, int specific, long uptime, SnmpVar[] var) throws java.rmi.RemoteException{
		try {
			theSnmpTarget.snmpSendTrap(aoid, agentAddr, generic, specific, uptime, var);
		}catch(Exception e){
			throw new RemoteException(e.toString());
		}
	}
   /**
    * Sends SNMPv2 Notification (SNMPv2 Trap)
    * @param uptime
    * @param trapID
    * @param varlist
    */
   public void snmpSendNotification(long uptime, SnmpOID trapID, SnmpVar[] varlist) throws java.rmi.RemoteException{
       try {
           // Failures are reported the same way as for traps, as a RemoteException with the
           // original exception's text.
           theSnmpTarget.snmpSendNotification(uptime, trapID, varlist);
       }catch(Exception e){
       	 throw new RemoteException(e.toString());
       }
   }
	/**
	 * Performs an SNMPv2-c/3 Inform Request Operation
	 * @return The variable bindings of the response
	 */
	public SnmpVarBind[] snmpSendInformRequest(long uptime,SnmpOID trapID,SnmpVar[] varlist)throws java.rmi.RemoteException  {
		try {
			// Returns the response varbinds from the bean. Any exception on the way is rethrown
			// with its toString text.
			return theSnmpTarget.snmpSendInformRequest(uptime, trapID, varlist);
		}catch(Exception e){
			throw new RemoteException(e.toString());
		}
	}
   /**
    * Sends SNMPv2 Inform Request
    * @param uptime
    * @param trapID
    * @param varlist
    * @return The response values as a String[]
    */
   public String[] snmpSendInformRequest(long uptime, String trapID, String[] varlist) throws java.rmi.RemoteException{
		try {
      return theSnmpTarget.snmpSendInformRequest(uptime, trapID, varlist);
		 }catch(Exception e){
			throw new RemoteException(e.toString());
      }
   }

}
