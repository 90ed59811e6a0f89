package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.AgentParamOptions;
import com.adventnet.utils.agent.RegistrationListenerException;

/**
 * Runs one SnmpAgent per local address read from a file. All of them share one port and one
 * request listener.
 */
public class MultipleAgent 
{

	public MultipleAgent ()
	{
		createLogger ();
	}//end of class constructor

	@Override
	public void finalize() throws Throwable
	{
		if (agents != null)
		{
			// Loops over ipAddress.length, relying on agents being sized from the same array.
			for (int l=0;l<ipAddress.length;l++)
			{
				agents[l].stopSnmpAgent();
				agents[l] = null;
			}//end of for
			agents = null;
		}//end of if
	}//end of finalize()


	private AgentParamOptions agentOptions = null;
	private SnmpPduRequestListener pduListener = null;

	/**
	* This method sets the port where the Sockets receive requests.
	* @param port an <code>int</code> representing the port
	*/
	private int port = 8007;
	public void setPort (int port) throws AgentRuntimeException 
	{	
		this.port = port;
		// The port is stored even before any file is loaded. setIpAddrFileName applies it to the
		// agents it later creates.
		if (ipAddress == null)
		{
			snmpLog.debug ("File Not found");
			return;
		}
		for (int l=0;l<ipAddress.length;l++)
		{
			agents[l].setPort(port);
		}
	}//end of setPort (int port)

	/**
	* This method returns the port the socket(external select) is currently
	* listening to.
	* @return an <code>int</code> value indicating the port
	*/
	public int getPort () 
	{
		return port;
	}

	private String ipAddrFileName = null;
	private String [] ipAddress = null;
	private SnmpAgent agents [] = null;

	/**
	*This method sets the file which contains the IP Addresses
	* on which the Sockets receive SNMP requests.
	* @param ipAddrFileName name of the file containing the list of IP Addresses
	*/
	public void setIpAddrFileName (String ipAddrFileName)
	{
		// Agents for the previous file are stopped before the new file is read, using the old
		// ipAddress length.
		if (agents != null)
		{
			for (int l=0;l<ipAddress.length;l++)
			{
				agents[l].stopSnmpAgent();
				agents[l] = null;
			}
			agents = null;
		}
		this.ipAddrFileName = ipAddrFileName;
		// The "8007" here is only an argument to AgentParamOptions. The agents get the stored port
		// from setPort(port) below.
		String [] paramArg = {"-p","8007","-f",ipAddrFileName};
		agentOptions = new AgentParamOptions (paramArg);
		ipAddress = agentOptions.getLocalAddresses ();
		// With no addresses, agents stays null. Listener, restart and stop calls then return
		// without acting.
		if (ipAddress == null)
		{
			snmpLog.debug ("File Not found");
			return;
		}
		if (agents == null)
		{	
			agents = new SnmpAgent [ipAddress.length];
			for (int l=0;l<ipAddress.length;l++)
			{
				agents[l] = new SnmpAgent (ipAddress[l]);
				agents [l].setLocalAddress (ipAddress[l]);
			}//end of for ()
			setPort(port);
			// Attaches the listener remembered from an earlier addSnmpPduRequestListener, so it
			// survives a change of file.
			if (pduListener != null)
			{
				try
				{
					addSnmpPduRequestListener(pduListener);
				}
				catch (Exception e)
				{
				System.err.println ("Too many Listeners");
				}
			}//end of if (pduListener != null)
		}//end of if()		

	}//end of setIpAddrFileName (String ipAddrFileName)

	/**
	 * This method retrieves the filename containing the additional 
	 * IP Address list.
	 */
	public String getIpAddrFileName ()
	{
		return ipAddrFileName;
	}//end of getIpAddrFileName ()


	public void addSnmpPduRequestListener (SnmpPduRequestListener pduListener) throws RegistrationListenerException
	{
		// Stored before the null check, so a listener added before any file is loaded is attached
		// later. Only the last listener added is remembered.
		this.pduListener = pduListener;
		if (agents == null)
		{
			snmpLog.debug ("File Not found");
			return;
		}
		for (int l=0;l<ipAddress.length;l++)
		{
			agents [l].addSnmpPduRequestListener (pduListener);
		}//end of for ()
	}//end of addSnmpPduRequestListener (SnmpPduRequestListener)


	public void removeSnmpPduRequestListener (SnmpPduRequestListener listener)
	{
		// The remembered pduListener is not cleared, so loading another file attaches it again.
		if (agents == null)
		{
			snmpLog.debug ("File Not found");
			return;
		}
		for (int l=0;l<ipAddress.length;l++)
		{
			agents [l].removeSnmpPduRequestListener (listener);
		}//end of for ()	
	}//end of removeSnmpPduRequestListener (SnmpPduRequestListener)


	public void restartMultipleSnmpAgent() throws AgentRuntimeException
	{
		if (agents == null)
		{
			snmpLog.debug ("File Not found");
			return;
		}
		for (int l=0;l<ipAddress.length;l++)
		{
			agents [l].restartSnmpAgent(port);
		}
	}//public void restartMultipleSnmpAgent ()


  /**
   * Stops all the SnmpAgentListening Threads.
   */
  public synchronized void stopMultipleSnmpAgent ()
  {
	if (agents == null)
		return;
	for (int l=0;l<ipAddress.length;l++)
		{
		agents [l].stopSnmpAgent();			
		}//end of for ()	
  }//end of stopMultipleSnmpAgent ()


  private Log snmpLog = null;

  	/**
	* Creates the Logger instance to log messages
	*/
  private void createLogger ()
  {
	  try
	  {
		  snmpLog = LogFactory.getInstance ("SNMP");
	  }//end of try
	  catch (Exception e)
	  {
		  e.printStackTrace ();
	  }//end of catch
  }//end of createLogger ()

}//end of class MultipleAgent
