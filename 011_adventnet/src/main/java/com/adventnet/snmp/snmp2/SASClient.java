package com.adventnet.snmp.snmp2;

import com.adventnet.management.transport.SessionTransportProvider;
import com.adventnet.management.transport.TcpClientTransportImpl;
import com.adventnet.management.transport.TransportException;
import com.adventnet.management.transport.TransportProvider;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Observable;
import java.util.Properties;
import java.util.Vector;

public class SASClient extends Observable
		implements Serializable, Runnable {
	
	URL url = null;
	Properties props = null;
	ServletCommunication msg = null;

	// Communication

	public static final int TCP_PROTOCOL = 1;
	public static final int HTTP_PROTOCOL = 2;

	int protocol = 1;		// Default TCP

	Applet app = null;

	// debug mode

	private boolean debug = false;

	Vector responses = new Vector();
	int timeOut = 2000;
	/**
	 * Shared by all clients, so request IDs stay distinct across instances in one VM.
	 */
	static int reqID = 1;
	static boolean fileWrite = true;
	boolean connected = false;
	SessionTransportProvider sock = null;
	// Types

	// the underlying types of SAS operations are given as special private
	// types called SAS types. These are invisible to the user. the user
	// can however add his own types to this. This imposes the format 
	// of private type codes on all additional sas type codes a user wishes
	// to define.
	// The format is a number, 
	// 
	//		n > SAS_VALID_TYPES
	//
	// this makes sure we don't clash with the defined types of sas.
	// all type codes > SAS_VALID_TYPES


	static final int SAS_INVALID_TYPE=-1;
	static final int SAS_OPEN=1;
	static final int SAS_SEND=2;
	static final int SAS_RECEIVED=3;
	static final int SAS_CLOSE=4;
	static final int SAS_SAVE=5;
	static final int SAS_ERROR=6;
	static final int SAS_APPEND=7;
	static final int SAS_DELETE_FILE=8;
	static final int SAS_CREATE_DIR=9;
	static final int SAS_DELETE_DIR=10;
	static final int SAS_CLIENT_CALL=11;
	static final int SAS_CLIENT_RESPONSE=12;
	static final int SAS_ALIVE=13;
	static final int SAS_TRAP_REQUEST=14;
	static final int SAS_NAME_LOOKUP=15;
	static final int SAS_ADDRESS_LOOKUP=16;
	static final int SAS_ASYNC_RESPONSE=17;
	static final int SAS_DB_CONNECT=18;
	static final int SAS_DB_CLOSE=19;
	static final int SAS_DB_QUERY=20;
	static final int SAS_DB_UPDATE=21;

	// new SAS status messages ..
	static final int SAS_DB_FAILURE = 100;
	static final int SAS_DB_SUCCESS = 101;

	// ----------------- PLEASE READ ------------

	// if an additional type is to be added, please ensure that its value is 
	// larger than the following value since all values equal or less are
	// used by the new SAS functionality.

	static final int SAS_VALID_TYPES=21;


	// HTTP tunnel types

	static final int HTTP_OPEN=31;
	static final int HTTP_SEND=32;
	static final int HTTP_RECEIVED=33;
	static final int HTTP_CLOSE=34;
	static final int HTTP_SAVE=35;
	static final int HTTP_ERROR=36;
	static final int HTTP_APPEND=37;
	static final int HTTP_DELETE_FILE=38;
	static final int HTTP_CREATE_DIR=39;
	static final int HTTP_DELETE_DIR=40;
	static final int HTTP_CLIENT_CALL=41;
	static final int HTTP_CLIENT_RESPONSE=42;
	static final int HTTP_ALIVE=43;
	static final int HTTP_TRAP_REQUEST=44;
	static final int HTTP_NAME_LOOKUP=45;
	static final int HTTP_ADDRESS_LOOKUP=46;
	static final int HTTP_ASYNC_RESPONSE=47;

	int port;

	int len;
	byte [] data;
	String remoteHost;
	String remoteHostName;

	private Thread sasClientThread = null;

	private String addr,host;
	boolean closeSocket = false;
	/**
	 * Starts true so no call is seen as pending before the first clientCall.
	 */
	boolean gotResponse = true;
	byte[] callData;
	int CALL_TIMEOUT = 60;	// In secs
	boolean gotUserResponse = false;
	byte [] userRcvData;
	int user_req_type = SAS_INVALID_TYPE;

	TransportProvider	provider = null;

	public SASClient( Applet app, boolean enable ) throws SnmpException
	{
		this(app, enable, TCP_PROTOCOL);
	}

	public SASClient( Applet app, boolean enable, int protocol ) throws SnmpException
	{
		this.app = app;
		boolean enableAll = enable;
		this.protocol = protocol;

		try
		{
			if (protocol == TCP_PROTOCOL)
			{
				setTransportProvider(app.getParameter("TRANSPORT_PROVIDER"));
				String parameter = app.getParameter("SAS_PORT_DIR");
				String portName = app.getParameter("PORT_FILE_NAME");
				// The port file name defaults when the applet gives no PORT_FILE_NAME parameter.
				if(portName == null)
					portName = "SASPort.html";
				Object params [] = {app, parameter, portName};
				provider.init(params); 
				sock = provider.open(null);
			}
			else if( protocol == HTTP_PROTOCOL )
			{
				port = app.getCodeBase().getPort();
				// An applet code base without a port falls back to 8080.
				if( port == -1) port = 8080;	// default port
			}
		}
		catch (Exception e)
		{
			System.err.println(SnmpUtils.getString("Error: Connecting to Applet Host : ")+" "+e);
			throw new SnmpException(SnmpUtils.getString("Error: Connecting to Applet Host : ")+" "+e);
		}
		connected = true;
	}

	void addResponse(SASResponseMsg resp){
		responses.addElement(resp);
	}

	public void appendFile(String fileName,byte[] data)
		throws TransportException,IOException{
		if( protocol == TCP_PROTOCOL )
		{
			byte[] sasType=null;
			sasType = convertIntToByteArray(SAS_APPEND);
			sock.write(sasType,sasType.length);
			byte[] nameByte = fileName.getBytes();
			sock.write(nameByte,nameByte.length);
			int len = data.length;
			sock.write(data,len);
		} // if( protocol == TCP_PROTOCOL )

		if( protocol == HTTP_PROTOCOL )
		{
			url = new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
			props = new Properties();	props.put("request", HTTP_APPEND+"");
			File f = new File("HTTPUsers" + File.separator + fileName);
			props.put("filename", f.getAbsolutePath());
			int len = data.length;
			props.put("length", String.valueOf( len ) );
			props.put("data", new String( data, "8859_1" ));

			msg = new ServletCommunication( url );
			try
			{
			msg.sendPostMessage(props);
			}
			catch(Exception e)
			{
				throw new IOException(e.getMessage());
			}
		} // if( protocol == HTTP_PROTOCOL )
	}

	/**
	*	To get a synchronous response for a request to a client.
	*	@param byte array The request data
	*	@return byte array Client response data, <code>null</code> if timed out. 
	*/

	public synchronized byte [] clientCall(byte [] data)
	{
		// Cleared before writing so a response left from an earlier call is not taken as this
		// one's.
		gotResponse = false;
		callData = null;

		byte[] sasData = null;
		int len;
		byte[] pdu = data;

    	try
    	{
			sasData = convertIntToByteArray(SAS_CLIENT_CALL);
			sock.write(sasData,sasData.length);
			len = pdu.length;
			sock.write(pdu,len);
    	}
    	catch(TransportException e)
		{
			System.err.println(SnmpUtils.getString("IO error: ")+" "+e.toString());
	    	return null;	// Not sent
		}

		int i = 0;
		while( gotResponse == false )
		{
			try
			{
				Thread.sleep(50);
				// 50 ms sleeps, so CALL_TIMEOUT * 20 iterations is about CALL_TIMEOUT seconds, 60
				// by default.
				if( i++ > (CALL_TIMEOUT * 20) )
				{
					System.err.println(SnmpUtils.getString("Client Call Timeout."));
					return null;
				}
			}
			catch (Exception e){}
		}
		return callData;
	}

	synchronized void close(){
		if(protocol == TCP_PROTOCOL){
			byte[] type = null;
			try{
				// Closing the database first is best effort, and its failure does not stop the
				// SAS_CLOSE.
				try{
					closeDB();
				}catch(Exception exe){}
				type = convertIntToByteArray(SAS_CLOSE);
				sock.write(type,type.length);
			}catch(TransportException e){
			}
		}
		// Set before the socket closes so the receive thread reports its read failure as a
		// terminated socket.
		closeSocket = true;
		connected = false;

		// Close socket and finish

		try{
			sock.close();
		}catch (Exception e){
			System.err.println(SnmpUtils.getString("Exception closing socket ")+" "+e);
		}
	}
	
	public synchronized void closeDB() throws SQLException{

			Vector sendelements = new Vector();
			sendelements.addElement(convertIntToByteArray(SAS_DB_CLOSE));

			// The ID is taken before reqID is bumped; the reply for this request is found by that
			// ID in responses.
			int myID = reqID;
			sendelements.addElement (convertIntToByteArray(reqID++));
			byte [] data = getData(sendelements);
			try
			{
				int written =0;
				// The write result is treated as a status code, and any non-zero value counts as
				// failure.
				if( (written = sock.write(data,data.length)) != 0)
				{
					throw new SQLException(SnmpUtils.getString("Unable to write to socket"));
				}
			}
			catch (Exception e)
			{
					throw new SQLException(SnmpUtils.getString("Unable to write to socket"));
			}
			SASResponseMsg response = null;
			long now = System.currentTimeMillis();
			while((response = getResponse(myID))==null){
				try{
					Thread.sleep(5);
				}
				catch (Exception ex){
				}
				// Gives up after timeOut milliseconds, 2000 by default, polling every 5 ms.
				if((System.currentTimeMillis() - now) > timeOut)
					break;
			}
			if(response == null ){
				throw new SQLException(SnmpUtils.getString("Timed out"));
			}
			// A failure without an exception string is not thrown and counts as done.
			if(response.state == SAS_DB_FAILURE)
			{
				String exception = response.expString;
				if(exception != null)
					throw new SQLException(exception);
			}
	}
	public synchronized void connectDB(String driver,String url,String user,String pass) 
																	throws SQLException,
																		   ClassNotFoundException
	{

			Vector sendelements = new Vector();
			sendelements.addElement(convertIntToByteArray(SAS_DB_CONNECT));

			int myID = reqID;
			sendelements.addElement (convertIntToByteArray(reqID++));
			byte [] driverData = driver.getBytes();
			sendelements.addElement (convertIntToByteArray( driverData.length ) );
			sendelements.addElement(driverData);

			byte [] urlData = url.getBytes();
			sendelements.addElement ( convertIntToByteArray ( urlData.length ) );
			sendelements.addElement(urlData);

			// a missing user or password is sent as a zero length
			if(user == null)
				sendelements.addElement(new byte [4]);
			else
			{
				byte [] userData = user.getBytes();
				sendelements.addElement ( convertIntToByteArray ( userData.length ) );
				sendelements.addElement(userData);
			}

			if(pass == null)
				sendelements.addElement(new byte [4]);
			else
			{
				byte [] passData = pass.getBytes();
				sendelements.addElement ( convertIntToByteArray ( passData.length ) );
				sendelements.addElement(passData);
			}

			byte [] data = getData(sendelements);

			long now = System.currentTimeMillis();
			try
			{
				int written =0;
				if( (written = sock.write(data,data.length)) != 0)
				{
					throw new SQLException(SnmpUtils.getString("Unable to write to socket"));
				}
			}
			catch (Exception e)
			{
					throw new SQLException(SnmpUtils.getString("Unable to write to socket"));
			}
			SASResponseMsg response = null;
			while((response = getResponse(myID))==null){
				try{
					Thread.sleep(5);
				}catch (Exception ex){
				}
				if((System.currentTimeMillis() - now) > timeOut)
					break;
			}
			if(response == null ){
				throw new SQLException(SnmpUtils.getString("Timed out"));
			}
			if(response.state == SAS_DB_FAILURE){
				String exception = response.expString;
				if(exception != null){
					// These server messages keep their own exception types; any other failure
					// text becomes an SQLException.
					if(exception.equals(SnmpUtils.getString("Driver class not found: ")+
										" "+driver))
						throw new ClassNotFoundException(exception);
					else if (exception.equals(SnmpUtils.getString("Unable to create Connection: "+
																   "Database access error")))
						throw new SQLException(exception);
					else if (exception.equals(SnmpUtils.getString(
														"Unable to create Statement: "+
														"Database access error")))
						throw new SQLException(exception);
					else
						throw new SQLException(exception);
				}
			}
	}

	int convertByteArrayToInt(byte[] data) throws IOException
	{
		return convertByteArrayToInt(data,0);
	}

	int convertByteArrayToInt(byte[] data, int index) throws IOException
	{
		if (data == null)
			throw new IOException(SnmpUtils.getString("Null Byte Array"));
		if (data.length < 4)
			throw new IOException(SnmpUtils.getString("Invalid Byte Array"));
		// The int needs four bytes starting at index, so the last allowed index is data.length -
		// 4.
		if(index < 0 || index > data.length - 4)
			throw new IOException(SnmpUtils.getString("Invalid Index"));
		int dataInt = 0;
		int idx;
		for (idx = index; idx < index+4; idx ++)
			dataInt = (dataInt << 8) | (data[idx] & 0xff);
		return dataInt;
	}

	byte[] convertIntToByteArray(int intSent){
		byte[] sasData = new byte[4];
		// Writes the int big-endian with the high byte first, the same order convertByteArrayToInt
		// reads back; 21 becomes {0,0,0,21}.
		sasData[0] = ( byte )((intSent>>>24) & 0xff);
		sasData[1] = ( byte )((intSent>>>16) & 0xff);
		sasData[2] = ( byte )((intSent>>>8) & 0xff);
		sasData[3] = ( byte )(intSent&0xff);
		return sasData;
	}

	public synchronized void createDir(String dirName) throws TransportException,
														      IOException
	{
		if( protocol == TCP_PROTOCOL )
		{
			byte[] sasType=null;
			sasType = convertIntToByteArray(SAS_CREATE_DIR);
			sock.write(sasType,sasType.length);
			byte[] nameByte = dirName.getBytes();
			sock.write(nameByte,nameByte.length);
		} // if( protocol == TCP_PROTOCOL )

		if( protocol == HTTP_PROTOCOL )
		{
			url = new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
			props = new Properties();	props.put("request", HTTP_CREATE_DIR+"");
			File f = new File("HTTPUsers" + File.separator + dirName);
			props.put("directory", f.getAbsolutePath());

			msg = new ServletCommunication( url );
			try
			{
			msg.sendPostMessage(props);
			}
			catch(Exception e)
			{
				throw new IOException(e.getMessage());
			}
		} // if( protocol == HTTP_PROTOCOL )
	}

	public synchronized void deleteDir(String dirName) throws TransportException,
														      IOException
	{
		if( protocol == TCP_PROTOCOL )
		{
			byte[] sasType=null;
			sasType = convertIntToByteArray(SAS_DELETE_DIR);
			sock.write(sasType,sasType.length);
			byte[] nameByte = dirName.getBytes();
			sock.write(nameByte,nameByte.length);
		} // if( protocol == TCP_PROTOCOL )

		if( protocol == HTTP_PROTOCOL )
		{
			url = new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
			props = new Properties();	props.put("request", HTTP_DELETE_DIR+"");
			File f = new File("HTTPUsers" + File.separator + dirName);
			props.put("directory", f.getAbsolutePath());

			msg = new ServletCommunication( url );
			try
			{
			msg.sendPostMessage(props);
			}
			catch(Exception e)
			{
				throw new IOException(e.getMessage());
			}
		} // if( protocol == HTTP_PROTOCOL )
	}

	public synchronized void deleteFile(String fileName) throws TransportException,
														      IOException
	{
		if( protocol == TCP_PROTOCOL )
		{
			byte[] sasType=null;
			sasType = convertIntToByteArray(SAS_DELETE_FILE);
			sock.write(sasType,sasType.length);
			byte[] nameByte = fileName.getBytes();
			sock.write(nameByte,nameByte.length);
		} // if( protocol == TCP_PROTOCOL )

		if( protocol == HTTP_PROTOCOL )
		{
			url = new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
			props = new Properties();	props.put("request", HTTP_DELETE_FILE+"");
			File f = new File("HTTPUsers" + File.separator + fileName);
			props.put("filename", f.getAbsolutePath());

			msg = new ServletCommunication( url );
			try
			{
			msg.sendPostMessage(props);
			}
			catch(Exception e)
			{
				throw new IOException(e.getMessage());
			}
		} // if( protocol == HTTP_PROTOCOL )
	}

	/**
	 * Concatenates the byte arrays in order; an empty vector gives an empty array.
	 */
	byte[] getData(Vector data){
		byte[] sendData ,returnData;
		int sendSize = data.size();
		int sendLength = 0;
		for(int i = 0 ; i < sendSize ; i++)
		{
			sendData = (byte[])data.elementAt(i);
			sendLength += sendData.length;
		}
		returnData = new byte [sendLength];
		int tempLen = 0;
		for(int i = 0 ; i  < sendSize ; i++){
			sendData = (byte[])data.elementAt(i);
			for( int j = 0; j <sendData.length;j++)
			{
				returnData[tempLen++] = sendData[j];
			}
		}
		return returnData;
	}

	/**
	*	Returns the address for the given host name as looked up by SAS,
	*	or <code>null</code> if the lookup failed or timed out.
	*/

	public synchronized String getHostAddress(String hostname,int seconds) 
										throws TransportException{

		// A zero wait is turned into 2000, which is compared against milliseconds.
		if(seconds == 0)
			seconds = 2000;
		if(hostname == null)
			return null;
		long now = System.currentTimeMillis();
		host = hostname;
		byte[] sasData , nameByte;
		sasData = convertIntToByteArray(SAS_NAME_LOOKUP);
		sock.write(sasData,sasData.length);
		nameByte = hostname.getBytes();
		sock.write(nameByte,nameByte.length);
		// The receive thread sets addr when the reply arrives; this waits for it, polling every 20
		// ms.
		while(addr == null){
			try{
				Thread.sleep(20);
			}catch(Exception e){}
			if((System.currentTimeMillis() - now) > seconds)
			{
				addr = null;
				host = null;
				return null;
			}
		}
		// A reply of "NULL" from SAS means the lookup failed and becomes null here.
		synchronized(host){
			String temp = addr;
			addr = null;
			host = null;
			if(temp.equals("NULL"))
				return null;
			return temp;
		}
	}

	/**
	* 	This function is used to get the hostName for an ipAddress. 
	*
	*/

	public synchronized String getHostName(String address,int seconds) 
											throws TransportException{

		if(address == null)
			return null;
		if(seconds == 0)
			seconds = 2000;
		long now = System.currentTimeMillis();
		byte[] sasData , nameByte;
		sasData = convertIntToByteArray(SAS_ADDRESS_LOOKUP);
		sock.write(sasData,sasData.length);
		nameByte = address.getBytes();
		sock.write(nameByte,nameByte.length);
		// addr is set only after the request is written; receive treats a non-null addr as a
		// pending address lookup.
		addr = address;
		while(host == null){
			try{
				Thread.sleep(20);
			}catch(Exception e){}
			if((System.currentTimeMillis() - now) > seconds)
			{
				host = null;
				addr = null;
				return null;
			}
		}
		synchronized(addr){
			String temp = host;
			host = null;
			addr = null;
			if(temp.equals("NULL"))
				return null;
			return temp;
		}
	}
	/**
	*	This returns the max number of SAS_TYPES reserved for SAS's use
	*	Any types that a user defines must either be greater than this
	*	or he must use the <code>public boolean isKnownSASType(int type)</code>
	*	to make sure that his types don't clash with those of SAS internals
	*/
	public int getMaxSasTypes()
	{
		return SAS_VALID_TYPES;
	}

	/**
	 * Removes the matching response so each reply is taken once; returns null while it has not
	 * arrived.
	 */
	SASResponseMsg getResponse(int id){
		SASResponseMsg resp = null;
		int size = responses.size();
		for(int i = 0; i < size; i++){
			resp = (SASResponseMsg)responses.elementAt(i);
			if(resp.ID == id)
				return (SASResponseMsg)responses.remove(i);
		}
		return null;
	}

	public boolean isConnected(){
		return connected;
	}

	/* This is to check if the File read/write through AdventNet Agent
	*  is enabled or not. By default it is enabled.
	* @return boolean True if read/write is enabled, false otherwise.
	*/
	public static boolean isFileReadWrite(){
		return fileWrite;
	}
	/**
	*	returns true if the parameter is a valid internal defined type
	*	of SAS (in other words an already known SAS type. (case  == <code>
	*	SAS_VALID_TYPES </code> (inclusive)
	*	<br> or false if its a type defined by the user 
	*	(<code> default: in the switch </code> preferable. 
	*/
	public boolean isKnownSASType(int type)
	{
		// Every value up to and including SAS_VALID_TYPES is reserved, including zero and
		// negatives.
		return (type <= SAS_VALID_TYPES);
	}

	void open( int sasType ) 
	{
		if( protocol == TCP_PROTOCOL )
		{
			try{
				byte[] sasData=null;
				sasData = convertIntToByteArray(SAS_OPEN);
				sock.write(sasData,sasData.length);

				byte [] sendData = null;
				sendData = convertIntToByteArray(sasType);
				sock.write(sendData,sendData.length);
			}
			catch (Exception e)
			{
				if(debug){
					System.err.println(SnmpUtils.getString("Error opening socket at applet host."));
				}
			} // catch
		} // if( protocol == TCP_PROTOCOL )
	}

	/**
	*	The basic db query function. Normally the error string is thrown back 
	*	as an SQLException, However it can happen that SAS recieves an exception
	*	when it tries to execute the <code>close() </code> on the
	*	<code> Resultset returned by <i>executeQuery()</i> </code>. Do not count
	*	on the non-existence of this.
	*
	*/
	public synchronized ResultSet queryDB(String query) throws SQLException{

			Vector sendelements = new Vector();
			sendelements.addElement(convertIntToByteArray(SAS_DB_QUERY));

			int myID = reqID;
			sendelements.addElement (convertIntToByteArray(reqID++));

			sendelements.addElement(query.getBytes());

			byte [] data = getData(sendelements);

			long now = System.currentTimeMillis();
			try
			{
				int written =0;
				if( (written = sock.write(data,data.length)) != 0)
				{
					throw new SQLException(SnmpUtils.getString("Unable to write to socket"));
				}
			}
			catch (Exception e)
			{
					throw new SQLException(SnmpUtils.getString("Unable to write to socket"));
			}
			SASResponseMsg response = null;
			while((response = getResponse(myID))==null){
				try{
					Thread.sleep(5);
				}catch (Exception ex){
				}
				if((System.currentTimeMillis() - now) > timeOut)
					break;
			}
			if(response == null ){
				throw new SQLException(SnmpUtils.getString("Timed out"));
			}
			if(response.state == SAS_DB_FAILURE)
			{
				String exception = response.expString;
				if(exception != null)
					throw new SQLException(exception);
			}
			return ( response.resultSet );
	}

	void receive() throws SnmpException,TransportException,IOException
	{
	  	InputStream sin = null;   

		int sasType = -1;

	try{
	while(true)
	{
		if( protocol == TCP_PROTOCOL )
		{
			byte[] sizeByte = null;
			byte[] data1 = sock.read();
			sasType = convertByteArrayToInt(data1);
			// Keep-alive packets carry nothing more and are skipped.
			if(sasType == SAS_ALIVE)
				continue;
			else if(sasType == SAS_CLIENT_RESPONSE){
				callData = sock.read();
				gotResponse = true;
				continue;
			}
			else if(sasType == SAS_ASYNC_RESPONSE){
				byte[] stream = sock.read();
				setChanged();
				notifyObservers(stream);
				continue;
			}
			else if (sasType == user_req_type){
				userRcvData = sock.read();
				gotUserResponse = true;
				/* By default set the req type back to invalid. This is because
				 * just in case there are some more responses coming in ( in case of
				 * diff threads sharing this sasclient. there should be a lock perhaps.
				 * but not now ).
				 */
				user_req_type = SAS_INVALID_TYPE;
				continue;	// for the user thread to take the data
			}
			
			switch (sasType) {
				case SAS_RECEIVED :
							// type, host length, host, port, then the data
							int tempLength = 4;    
							int hostLength = convertByteArrayToInt(data1, tempLength);
							tempLength += 4;
							// The host length comes off the wire, so it is checked against the
							// bytes left before it sizes the copy; a negative or oversized value
							// would otherwise reach arraycopy.
							if(hostLength < 0 || hostLength > data1.length - tempLength)
								throw new IOException(SnmpUtils.getString("Invalid Byte Array"));
							sizeByte = new byte[hostLength];
							System.arraycopy(data1, tempLength, sizeByte, 0, sizeByte.length);
							String temp = new String(sizeByte);        
					
							remoteHost = temp;
							tempLength += hostLength;
							port = convertByteArrayToInt(data1,tempLength);
							tempLength += 4;
							// Everything after the type, host length, host and port is the
							// payload, so with a 9 byte host the payload starts at 4+4+9+4 = 21.
							data = new byte[data1.length - tempLength];
                        
							System.arraycopy(data1,tempLength,data,0,data.length);
					
							// Returns after one received packet; the caller picks up remoteHost,
							// port and data from the fields.
							return ;        
				case SAS_ERROR :
							byte[] errorData = sock.read();
							System.err.println(SnmpUtils.getString("SAS error message : ")+" "+new String(errorData,"8859_1"));
				break;

				case SAS_ADDRESS_LOOKUP:
							// We are waiting for the reply
							byte[] hname = null , hip = null;
							// A reply with no pending lookup is still read off the socket so the
							// next packet starts at a type word, then dropped.
							if(addr == null){	// no lookup pending, discard the reply
								hip = sock.read();
								String temp_addr = new String(hip);
								hname = sock.read();
								String temp_host = new String(hname);
								host = null;
								addr = null;
							}
							else{
								hip = sock.read();
								addr = new String(hip);
								hname = sock.read();
								host = new String(hname);
							}
				break;

				case SAS_NAME_LOOKUP:
							// We are waiting for the reply
							byte[] ip = null , reply = null;
							// As above, the two strings are read to keep the stream in step even
							// when no lookup waits.
							if(host == null){	// no lookup pending, discard the reply
								ip = sock.read();
								String temp_ip = new String(ip);
								reply = sock.read();
								String temp_name = new String(reply);
								host = null;
								addr = null;
							}
							else{
								ip = sock.read();
								addr = new String(ip);
								reply = sock.read();
								host = new String(reply);
							}
				break;
				case SAS_DB_CONNECT:
				case SAS_DB_CLOSE:
				case SAS_DB_UPDATE:
				case SAS_DB_QUERY:
				try{
							addResponse(new SASResponseMsg(data1));
				}catch (Exception ex){
				}
				break;

			 // Any type not handled here ends the receive loop with an SnmpException.
			 default:
					throw new SnmpException(SnmpUtils.getString("Receive error"));
			   }
			} // if( protocol == TCP_PROTOCOL )

			if( protocol == HTTP_PROTOCOL )
			{
				DataInputStream br = null;

				try{
				// poll the servlet until it answers with a first line
				for( String line = null; line == null; line = br.readLine() )
				{
					url = new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
					msg = new ServletCommunication( url );
					sin = null;
					try
					{
						sin = msg.sendGetMessage();
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}
					br = new DataInputStream ( new BufferedInputStream( sin ) ); 
				}

				// Reply lines in order: remote host, port, payload length, then that many payload
				// bytes.
				remoteHost = br.readLine();
				port = Integer.parseInt( br.readLine() );
				len = Integer.parseInt( br.readLine() );
				data = new byte [ len ];
				br.readFully(data, 0, len );
				return;
				}
				catch (Exception e){
					e.printStackTrace();
					// A failed poll waits a second before the servlet is asked again.
					try{Thread.sleep(1000);}catch(Exception ie){}
				}
			} // if( protocol == HTTP_PROTOCOL )
	}

	  }catch(IOException e){
			// After close the read error is expected and is rethrown as a plain IOException.
			if(closeSocket)
				throw new IOException(SnmpUtils.getString("Socket terminated"));
			if(debug){
				System.err.println(SnmpUtils.getString("Error communicating with SAS Server. ")+" "+"");
			}
			throw new TransportException(SnmpUtils.getString("Receive Error ")+" "+e.getMessage());
	  }// catch(IOException e)
	}

	public synchronized void reqTraps(int port) throws IOException,TransportException{
		if( protocol == TCP_PROTOCOL )
		{
			byte[] sasData=null;
			sasData = convertIntToByteArray(SAS_TRAP_REQUEST);
			sock.write(sasData,sasData.length);

			byte[] portNum = null;
			portNum = convertIntToByteArray(port);
			sock.write(portNum,portNum.length);
		} // if( protocol == TCP_PROTOCOL )

		if( protocol == HTTP_PROTOCOL )
		{
			url = new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
			props = new Properties();	props.put("request", HTTP_TRAP_REQUEST+"");
			props.put("port", String.valueOf(port));

			msg = new ServletCommunication( url );
			try
			{
			msg.sendPostMessage(props);
			}
			catch(Exception e)
			{
				throw new IOException(e.getMessage());
			}
		} // if( protocol == HTTP_PROTOCOL )
	}
	
	public void run(){
		try
		{
			// In HTTP mode the session's own receive polls the servlet, so this thread polls once.
			do
				receive();
			while(connected && protocol == TCP_PROTOCOL);
		}
		catch(Exception e){
			if(!closeSocket)
				System.err.println(SnmpUtils.getString("Receive error")+" "+e);
		}
	}
	public synchronized void saveFile(String fileName,byte[] data)
	throws TransportException,IOException
	{
		if( protocol == TCP_PROTOCOL )
		{
			byte[] sasType=null;
			sasType = convertIntToByteArray(SAS_SAVE);
			sock.write(sasType,sasType.length);
			byte[] nameByte = fileName.getBytes();
			sock.write(nameByte,nameByte.length);
			int len = data.length;
			sock.write(data,len);
		} // if( protocol == TCP_PROTOCOL )

		if( protocol == HTTP_PROTOCOL )
		{
			url = new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
			props = new Properties();	props.put("request", HTTP_SAVE+"");
			File f = new File("HTTPUsers" + File.separator + fileName);
			String name = f.getAbsolutePath();
			props.put("filename", name);
			props.put("length", String.valueOf(data.length));
			props.put("data", new String( data, "8859_1" ));

			msg = new ServletCommunication( url );
			try
			{
			msg.sendPostMessage(props);
			}
			catch(Exception e)
			{
				throw new IOException(e.getMessage());
			}
		} // if( protocol == HTTP_PROTOCOL )
	}

	synchronized void send(String host,int port,byte[] sent_data) throws IOException, TransportException{

		if( protocol == TCP_PROTOCOL )
		{
			Vector vector = new Vector();
			byte[] temp = host.getBytes();
			byte[] temp1 = null,temp2 = null,temp3 = null;

			temp1 = convertIntToByteArray(SAS_SEND);
			temp2 = convertIntToByteArray(temp.length);
			temp3 = convertIntToByteArray(port);

			vector.addElement(temp1);
			vector.addElement(temp2);
			vector.addElement(temp);
			vector.addElement(temp3);
			vector.addElement(sent_data);

			byte[] packet = getData(vector);
			sock.write(packet,packet.length);
		} // if( protocol == TCP_PROTOCOL )

		if( protocol == HTTP_PROTOCOL )
		{
			url = new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
			props = new Properties();	props.put("request", HTTP_SEND+"");
			props.put("hostname", host);
			props.put("port", String.valueOf(port));
			props.put("length", String.valueOf(sent_data.length) );
			// The servlet reads the packet as hex text, two digits a byte.
			props.put("data", SnmpEngineTable.getByteString(sent_data, 0, sent_data.length));

			msg = new ServletCommunication( url );
			// Unlike the other HTTP requests, a failed post here is passed to the caller.
			msg.sendPostMessage(props);
		} // if( protocol == HTTP_PROTOCOL )
	}

	/**
	* Static function to set whether file I/O through AdventNet is
	*  enabled or not. By default it is enabled.
	*  @param boolean True if read/write is enabled, false otherwise.
	*/
	public static void setFileReadWrite(boolean enable){
		fileWrite = enable;
	}

	public void setTimeout(int time){
		timeOut = time;
	}

	
	void setTransportProvider(String tpName) throws Exception
	{

		// With no TRANSPORT_PROVIDER parameter the TCP client transport is used.
		if ( tpName == null ) 
		{
			provider = new TcpClientTransportImpl();
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Setting transport provider to default.")); 
		}
		else
		{
			try 
			{
				Class tpClass = Class.forName(tpName);			
				provider = (TransportProvider)tpClass.newInstance();	
				SnmpAPI.debugPrintHigh(SnmpUtils.getString("Setting SAS transport provider to: ")+" "+tpName); 
			}
			catch(Exception ex)
			{
				System.err.println(SnmpUtils.getString("Invalid SAS transport provider: ")+" "+ex.getMessage());
				provider = new TcpClientTransportImpl();
				System.out.println(SnmpUtils.getString("Setting transport provider to default."));
			}
		}
		
	}
    
	public void start()
	{
		// Starts at most one receive thread per client.
		if(sasClientThread == null)
		{
			sasClientThread = new Thread(this,"SASClient");
			sasClientThread.start();
		}
	}

	public void stop()
	{
		// Dropping the thread reference lets start create a new one later; the running receive
		// loop ends when close makes its read fail.
		sasClientThread = null;
		close();
	}
	public synchronized int updateDB(String query) throws SQLException{
			Vector sendelements = new Vector();
			sendelements.addElement(convertIntToByteArray(SAS_DB_UPDATE));

			int myID = reqID;
			sendelements.addElement (convertIntToByteArray(reqID++));
			sendelements.addElement(query.getBytes());

			byte [] data = getData(sendelements);

			long now = System.currentTimeMillis();
			try
			{
				int written =0;
				if( (written = sock.write(data,data.length)) != 0)
				{
					throw new SQLException(SnmpUtils.getString("Unable to write to socket"));
				}
			}
			catch (Exception e)
			{
					throw new SQLException(SnmpUtils.getString("Unable to write to socket"));
			}
			SASResponseMsg response = null;
			while((response = getResponse(myID))==null){
				try{
					Thread.sleep(5);
				}catch (Exception ex){
				}
				if((System.currentTimeMillis() - now) > timeOut)
					break;
			}
			if(response == null ){
				throw new SQLException(SnmpUtils.getString("Timed out"));
			}
			if(response.state == SAS_DB_FAILURE)
			{
				String exception = response.expString;
				if(exception != null)
					throw new SQLException(exception);
			}
			return ( response.updateResponse );
	}

	/**
	 * Sends data under a user defined SAS type and waits for the reply
	 * of the same type. Returns <code>null</code> if the type is a known
	 * SAS type, the send failed or the call timed out.
	 */
	public synchronized byte [] userSyncSend(int req_type,byte[] data)
	{
		// Types up to SAS_VALID_TYPES are reserved for SAS and would be handled by the receive
		// switch instead.
		if(isKnownSASType(req_type)){
			System.err.println(SnmpUtils.getString("User should use unknown SAS type as userType (> SAS_VALID_TYPES)"));
			return null;
		}
		gotUserResponse = false;
		userRcvData = null;
		// Set before the request goes out so the receive thread can already match a fast reply to
		// this type.
		user_req_type = req_type;	// So that the receive knows where to stop

		byte[] sasData = null;
		int len;
		byte[] pdu = data;

    	try
    	{
			sasData = convertIntToByteArray(req_type);

			sock.write(sasData,sasData.length);
			len = pdu.length;
			sock.write(pdu,len);
    	}
    	catch(Exception e){
			System.err.println(SnmpUtils.getString("IO error: ")+" "+e);
	    	return null;
		}

		int i = 0;
		while( gotUserResponse  == false )
		{
			try
			{
				Thread.sleep(50);
				// Same timing as clientCall: about CALL_TIMEOUT seconds in 50 ms steps.
				if( i++ > (CALL_TIMEOUT * 20) )
				{
					System.err.println(SnmpUtils.getString("Client Call Timeout."));
					return null;
				}
			}
			catch (Exception e){
			}
		}
		user_req_type = SAS_INVALID_TYPE; 
		return userRcvData;
	}
}
