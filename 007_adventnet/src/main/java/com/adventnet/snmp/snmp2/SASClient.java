package com.adventnet.snmp.snmp2;

import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Observable;
import java.util.Properties;

/**
 *  This class controls the sending and receiving of data for the SASServer while running under Applet environment.
 *  <P>
 */


public class SASClient extends Observable implements Serializable
{
	String hostname;
	URL url;
	Properties props;
	ServletCommunication msg;
	final static public int TCP_PROTOCOL = 1;
    final static public int HTTP_PROTOCOL = 2;
	int protocol = TCP_PROTOCOL;
	Applet app;

	private boolean debug = false;

	public SASClient (Applet app, boolean NULL) throws SnmpException
	{
		this(app, NULL, TCP_PROTOCOL);
	}
	public SASClient (Applet app, boolean NULL, int protocol) throws SnmpException
	{
		this.app = app;
		// The second constructor argument is copied into a local that nothing else reads, so it
		// has no effect on the connection.
		boolean encrypt = NULL;
		this.protocol = protocol;
		this.hostname = app.getCodeBase().getHost();
		// An applet loaded from a local file has an empty host, so the loopback name is used
		// instead.
		if( this.hostname.equals("") )
			hostname = "localhost";

		int portNum = 0;
        String sasPortDirectory = app.getParameter("SAS_PORT_DIR");
		try{
			if(this.protocol == TCP_PROTOCOL) {
                URL portURL = null;
                if(sasPortDirectory != null)
					portNum = readPort (new URL(app.getDocumentBase(),sasPortDirectory+"SASPort.html") );
				else {
					try {
						portNum = readPort (new URL(app.getDocumentBase(),"SASPort.html") );
					}
					catch(Exception e) {
						// If SASPort.html is not beside the document, it is looked up at the
						// server root of the same protocol, host and port.
						portNum = readPort (new URL(app.getDocumentBase().getProtocol(),app.getDocumentBase().getHost(),app.getDocumentBase().getPort(),"/SASPort.html") );
					}
				}
			}
			else if(protocol == HTTP_PROTOCOL) {
        		portNum = app.getCodeBase().getPort();
    			// A code base URL with no explicit port reports -1, so 8080 is assumed for the
    			// servlet.
    			if(portNum == -1)
		            portNum = 8080;
		        }
			InetAddress addr = InetAddress.getByName(this.hostname);
			sock = new Socket(addr, portNum);
			outp = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream()));
			inp  = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
		}
		catch (Exception e)
		{
			// portNum stays 0 when the port lookup itself failed, so the connect message is
			// printed only for socket failures.
			if(portNum != 0)
				System.err.println("Failed to connect: "+this.hostname +":"+portNum+" - "+e);
			throw new SnmpException("Error: Connecting to Applet Host : "+e);
		}
		this.connected = true;
	}
	private int readPort(URL url) throws IOException
	{
		InputStreamReader isr = new InputStreamReader(url.openStream());
		BufferedReader br = new BufferedReader(isr);
		StringBuffer totalData  = new StringBuffer();
		String tmpStr;
		while((tmpStr = br.readLine()) != null)
		{
			totalData.append(tmpStr+"\n");
		}
		String totalString = totalData.toString();
		// The port is the text between "SASPort: " and "\n</HTML>"; for a page holding "SASPort:
		// 8000\n</HTML>" it yields 8000. If the marker is missing, indexOf gives -1 and the start
		// becomes 8, so parsing fails and throws.
		return Integer.parseInt(totalString.substring(totalString.indexOf("SASPort: ")+9,totalString.indexOf("\n</HTML>")));
	}
	/**
	 * Reads exactly length bytes, looping because a single read may return fewer. Negative lengths
	 * are rejected, and the buffer is capped at 8192 bytes so a large declared length does not
	 * allocate everything up front.
	 */
	private byte[] readBytes(DataInputStream in, int length) throws IOException
	{
		if(length < 0)
			throw new IOException("Invalid data length: " + length);
		int chunk = Math.min(length, 8192);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(chunk);
		byte[] buf = new byte[chunk];
		int remaining = length;
		while(remaining > 0)
		{
			int n = in.read(buf, 0, Math.min(remaining, buf.length));
			if(n < 0)
				throw new EOFException();
			bos.write(buf, 0, n);
			remaining -= n;
		}
		return bos.toByteArray();
	}
	/**
	 *  Returns true if the client is connected to the SASServer at the remote host.
	 */

	public boolean isConnected()
	{
		return this.connected;
	}
	boolean connected = false;
	Socket sock;
	DataInputStream inp;
	DataOutputStream outp;


// Constants for type of request to the sasServer
	 static final int SAS_INVALID_TYPE    = -1;
	 static final int SAS_OPEN            =  1;
	 static final int SAS_SEND            =  2;
	 static final int SAS_RECEIVED        =  3;
	 static final int SAS_CLOSE           =  4;
	 static final int SAS_SAVE            =  5;
	 static final int SAS_ERROR           =  6;
	 static final int SAS_APPEND          =  7;
	 static final int SAS_DELETE_FILE     =  8;
	 static final int SAS_CREATE_DIR      =  9;
	 static final int SAS_DELETE_DIR      =  10;
	 static final int SAS_CLIENT_CALL     =  11;
	 static final int SAS_CLIENT_RESPONSE =  12;
	 static final int SAS_ALIVE           =  13;
	 static final int SAS_TRAP_REQUEST    =  14;

     static final int SAS_NAME_LOOKUP     =  15;
	 static final int SAS_ADDRESS_LOOKUP  =  16;
     static final int SAS_ASYNC_RESPONSE =  17;

/* The highest SAS type in use; types above it are free for user requests */
	 static final int SAS_VALID_TYPES     = SAS_ASYNC_RESPONSE;
     /* to indicate how many constants are defined  */


	 static final int HTTP_OPEN            =  31;
	 static final int HTTP_SEND            =  32;
	 static final int HTTP_RECEIVED        =  33;
	 static final int HTTP_CLOSE           =  34;
	 static final int HTTP_SAVE            =  35;
	 static final int HTTP_ERROR           =  36;
	 static final int HTTP_APPEND          =  37;
	 static final int HTTP_DELETE_FILE     =  38;
	 static final int HTTP_CREATE_DIR      =  39;
	 static final int HTTP_DELETE_DIR      =  40;
	 static final int HTTP_CLIENT_CALL     =  41;
	 static final int HTTP_CLIENT_RESPONSE =  42;
	 static final int HTTP_ALIVE           =  43;
	 static final int HTTP_TRAP_REQUEST    =  44;

     static final int HTTP_NAME_LOOKUP     =  45;
	 static final int HTTP_ADDRESS_LOOKUP  =  46;
     static final int HTTP_ASYNC_RESPONSE =  47;

	int port, len;
	byte data[];
	String remoteHost, remoteHostName;

    public boolean isKnownSASType(int type)
    {
        // Every value up to SAS_VALID_TYPES counts as known, including zero and negatives;
        // userSyncSend relies on this to refuse them.
        if(type > SAS_VALID_TYPES)
            return false;
        else 
            return true;
    }
    
    public int getMaxSasTypes()
    {
        return SAS_VALID_TYPES;
    }
    
	/**
	 * Only TCP sends anything here; write failures are swallowed, so callers are not told the open
	 * failed.
	 */
	void open(int type)
	{
		if(protocol == TCP_PROTOCOL)
		{
			try
			{
				outp.writeInt(SAS_OPEN);
				outp.writeInt(type);
				outp.flush();
			}
			catch(IOException e)
			{
				if(debug)
					System.err.println("Error opening socket at applet host.");
			}
		}
	}

	/**
	 * Makes a request to receive traps via SAS
	 * @param port the port at which to receive traps
	 */

	public synchronized void reqTraps(int port) throws IOException
	{
	    if(protocol == TCP_PROTOCOL)
		{
			outp.writeInt(SAS_TRAP_REQUEST);
			outp.writeInt(port);
			outp.flush();
		}
		else if(protocol == HTTP_PROTOCOL)
		{
			url = new URL(this.app.getCodeBase(),"/HttpSnmpGW");
			props = new Properties();
			props.put("request",String.valueOf(HTTP_TRAP_REQUEST));
			props.put("port",String.valueOf(port));
			msg = new ServletCommunication(url);
				try {
					msg.sendPostMessage(props);
				}
				catch(Exception e) {
					throw new IOException("Trap request failed: " + e);
				}
		}
	}


	synchronized void send(String ip, int port, byte dataToSend[]) throws IOException
	{
		if(protocol == TCP_PROTOCOL)
		{
			outp.writeInt(SAS_SEND);
			// Field order must match what the server reads: type, UTF host, int port, int length,
			// then the raw bytes.
			outp.writeUTF(ip);
			outp.writeInt(port);
			int length = dataToSend.length;
			outp.writeInt(length);
			outp.write(dataToSend, 0, length);
			outp.flush();
		}
		else if(protocol == HTTP_PROTOCOL)
		{
			url = new URL(this.app.getCodeBase(),"/HttpSnmpGW");
			props = new Properties();
			props.put("request",String.valueOf(HTTP_SEND));
			props.put("hostname",ip) ;
			props.put("port",String.valueOf(port)) ;
			props.put("length",String.valueOf(dataToSend.length));
			// The payload goes as a String of one char per byte, which the ISO-8859-1 post carries
			// unchanged.
			props.put("data",new String(dataToSend, "8859_1")) ;
			msg = new ServletCommunication(url);
			msg.sendPostMessage(props);
		}
	}

	public synchronized void saveFile(String filename, byte  data[]) throws IOException
	{
		if(protocol == TCP_PROTOCOL)
		{
			outp.writeInt(SAS_SAVE);
			outp.writeUTF(filename);
			int length = data.length;
			outp.writeInt(length);
			outp.write(data, 0, length);
			outp.flush();
		}
		else if(protocol == HTTP_PROTOCOL)
		{
			url = new URL(this.app.getCodeBase(),"/HttpSnmpGW");
			props = new Properties();
			props.put("request",String.valueOf(HTTP_SAVE));
			// The HTTP path is resolved against this JVM's working directory under HTTPUsers, not
			// on the server.
			filename = new File("HTTPUsers"+File.separator+filename).getAbsolutePath();
			props.put("filename",filename);
			props.put("length",String.valueOf(data.length));
			props.put("data",new String(data));
			msg = new ServletCommunication(url);
			try {
				msg.sendPostMessage(props);
			}
			catch(Exception e) {
				throw new IOException("Save failed: " + e);
			}
		}
	}




	public synchronized void appendFile(String filename, byte  data[]) throws IOException
	{
		if(protocol == TCP_PROTOCOL)
		{
			outp.writeInt(SAS_APPEND);
			outp.writeUTF(filename);
			int length = data.length;
			outp.writeInt(length);
			outp.write(data, 0, length);
			outp.flush();
		}
		// This is a separate if, not else-if, but the protocol values are distinct, so at most one
		// branch runs.
		if(protocol == HTTP_PROTOCOL)
		{
			url = new URL(this.app.getCodeBase(),"/HttpSnmpGW");
			props = new Properties();
			props.put("request",String.valueOf(HTTP_APPEND));
			File file = new File("HTTPUsers"+File.separator+filename);
			props.put("filename",file.getAbsolutePath()) ;
			int length = data.length;
			props.put("length",String.valueOf(length));
			props.put("data",new String(data));
			msg = new ServletCommunication(url);
			try {
				msg.sendPostMessage(props);
			}
			catch(Exception e) {
				throw new IOException("Append failed: " + e);
			}
		}
	}

	/**
	 * Runs until a SAS_RECEIVED packet arrives, storing it in remoteHost, port, len and data. The
	 * other packet types update state for waiting callers and keep looping. An unexpected type
	 * throws, because its length is unknown and the stream cannot be resynchronised.
	 */
	void receive() throws SnmpException, IOException
	{
		int type = SAS_INVALID_TYPE;
		try
		{
			while(true)
			{
				if(protocol == TCP_PROTOCOL)
				{
					type = inp.readInt();
					switch(type)
					{
					case SAS_ALIVE:
						// Do nothing
						break;
					case SAS_CLIENT_RESPONSE:
						int clientDataLength  = inp.readInt();
						this.callData = readBytes(inp, clientDataLength);
						// Setting this flag releases the polling loop in clientCall.
						gotResponse = true;
						break;
					case SAS_RECEIVED:
						remoteHost = inp.readUTF();
						port = inp.readInt();
						len = inp.readInt();
						data  = readBytes(inp, len);
						return;
                    case SAS_ASYNC_RESPONSE:
                      int asyncRespLen = inp.readInt();
                      byte[] sgetData;
                      sgetData = readBytes(inp, asyncRespLen);
                      setChanged();
                      // Observers receive the raw payload bytes as the notification argument.
                      notifyObservers(sgetData);
                      break;

					case SAS_ERROR:
						int slen = inp.readInt();
						byte []bdata  = readBytes(inp, slen);
						System.err.println("SAS error message : "+new String(bdata, "8859_1"));
						break;
					case SAS_NAME_LOOKUP:
						// A null hostName means no getHostAddress call is waiting, for example
						// after a timeout. Both strings are still read to keep the stream aligned,
						// and the reply is dropped.
						if(hostName == null)
						{
							String tmp1 = inp.readUTF();
							String tmp2 = inp.readUTF();
							this.hostName = this.ipAddress = null;
						}
						else
						{
							this.hostName  = inp.readUTF();
							this.ipAddress = inp.readUTF();
						}
						break;
					case SAS_ADDRESS_LOOKUP:
						// Same as the name lookup case: a late reply after a timeout is consumed
						// and discarded.
						if(ipAddress == null)
						{
							String tmp1 = inp.readUTF();
							String tmp2 = inp.readUTF();
							this.hostName = this.ipAddress = null;
						}
						else
						{
							this.ipAddress = inp.readUTF();
							this.hostName  = inp.readUTF();
						}
						break;
					default:
                      // A type above SAS_VALID_TYPES is accepted only if it matches the pending
                      // userSyncSend request; it is reset so a duplicate reply throws.
                      if(type == this.user_req_type) {

                        int userDataLen = inp.readInt();
                        this.user_user_data = readBytes(inp, userDataLen);
                        gotUserResponse = true;
                        this.user_req_type = SAS_INVALID_TYPE;
                      }
                      else {
                        throw new SnmpException("Receive error");
                      }
						break;
					}
				}
				else if(protocol == HTTP_PROTOCOL)
				{
					DataInputStream in = null;
					try {
						String hostName = null;
						// Polls the servlet until a response begins with a non-null first line. A
						// failed GET leaves a null stream, and the readLine that follows throws
						// into the outer catch, which retries.
						while(hostName == null) {
							url = new URL(this.app.getCodeBase(),"/HttpSnmpGW");
							msg = new ServletCommunication(url);
							InputStream inputstream = null;
							try {
								inputstream = msg.sendGetMessage();
							}
							catch(IOException e) {
								e.printStackTrace();
							}
							if(in != null)
								in.close();
							in = new DataInputStream(new BufferedInputStream(inputstream));
							hostName = in.readLine();
						}
						remoteHost = in.readLine();
						port = Integer.parseInt(in.readLine());
						len = Integer.parseInt(in.readLine());
						data = readBytes(in, len);
						return;
					}
					catch(Exception e) {
						e.printStackTrace();
						// A failed poll waits a second before the servlet is asked again.
						try{Thread.sleep(1000);}catch(Exception ie) {}
					}
					finally {
						if(in != null)
							try { in.close(); } catch(IOException e) {}
					}
				}
			}
		}
		catch(IOException e)
		{
			// After close() sets closeSocket, the read failure is the expected result of closing
			// the socket and is reported as termination.
			if(this.closeSocket)
				throw new IOException("Socket terminated");
			else
			{
				if(debug)
					System.err.println("Error communicating with SAS Server. ");

				throw new IOException("Receive Error "+e.getMessage());
			}
		}
	}

	
/**
 * This method controls closing of the connection between the SASServer and the SAS Client running as an applet.
 */

	boolean closeSocket = false;

	synchronized void close()
	{
		if(protocol == TCP_PROTOCOL)
		{
			try
			{
				outp.writeInt(SAS_CLOSE);
				outp.flush();
			}
			catch(IOException e)	{}
		}
		this.closeSocket = true;
		try
		{
			// Closing the socket makes a blocked receive() fail, which ends its loop.
			sock.close();
		}
		catch(Exception e)
		{
			System.err.println("Exception closing socket "+ e);
		}
	}
	/**
	 * Starts true so that no caller is waiting before the first clientCall.
	 */
	boolean gotResponse = true;
	byte callData[];
	/**
	 * clientCall and userSyncSend poll every 50 ms; 60 * 20 = 1200 polls makes about 60 seconds.
	 */
	int CALL_TIMEOUT = 60; //60 seconds
	/**
	 * Wrapper method to make a client call an make the response available immediately.
     * <P> The content of the packet is sent as a byte array and returned as the return value of this method.
	 * <P> This methods should not be used for normal SNMP traffic. It is a general purpose call.
	 */
	public synchronized byte[] clientCall(byte cdata[])
	{
		gotResponse = false;
		this.callData = null;
		try
		{
			outp.writeInt(SAS_CLIENT_CALL);
			int length = cdata.length;
			outp.writeInt(length);
			outp.write(cdata, 0, length);
			outp.flush();
		}
		catch(IOException e)
		{
			System.err.println("IO error: "+ e);
			return null;
		}
		int sleepTime = 0;
		while(gotResponse == false)
		{
			try
			{
				Thread.sleep(50); // 50 ms each
				if(sleepTime++ > (CALL_TIMEOUT*20))
				{
					System.err.println("Client Call Timeout.");
					return null;
				}
			}
			catch(Exception e) {}
		}
		return this.callData;
	}
  byte user_user_data[];  
  boolean gotUserResponse = false;
  int user_req_type = SAS_INVALID_TYPE;
	
	/**
	 * Wrapper method sends data to the applet host just like regular clientCall , except that
	 * user specified type can be provided as an parameter.  
	 * @param user_request_type an user defined request type which should be > SAS_VALID_TYPES
	 * @param user_data content of the packet that needs to be sent. The content of the packet 
	 * is sent as a byte array and returned as the return value of this method.
	 * <P> This method should not be used for normal SNMP traffic. It is a general purpose call.
	 * @return byte array containing the response from the SASServer.
	 */
	public synchronized byte[] userSyncSend(int user_request_type, byte user_data[])
	{
		if(isKnownSASType(user_request_type))
		{
			System.err.println("User should use unknown SAS type as userType (> SAS_VALID_TYPES)");
			return null;
		}
		gotUserResponse = false;
		this.user_user_data = null;
		// The expected type is set before writing, so a fast reply is matched in receive().
		this.user_req_type = user_request_type;
  	int sleepTime = 0;
		try
		{
			outp.writeInt(user_request_type);
			int length = user_data.length;
			outp.writeInt(length);
			outp.write(user_data, 0, length);
			outp.flush();
		}
		catch(IOException e)
		{
			System.err.println("IO error: "+ e);
			return null;
		}
		while(gotUserResponse == false)
		{
			try
			{
				Thread.sleep(50); // 50 ms each
				if(sleepTime++ > (CALL_TIMEOUT*20))
				{
					System.err.println("Client Call Timeout.");
					return null;
				}
			}
			catch(Exception e) {}
		}
	  this.user_req_type = SAS_INVALID_TYPE;
		return this.user_user_data;
}
	
	
	private String ipAddress;
	private String hostName;

	/**
	 * Provides the host name corresponding to the given host address.
	 * @param host the host address
	 * @param timeout the time in milliseconds to wait for the SAS to
	 *          return the address. If 0 is passed default value 2sec is assumed.
	 * @return String the corresponding host name
	 */

	public synchronized String getHostName(String host, int timeout) throws IOException
	{
		if(host == null)return null;
		if(timeout == 0)
			timeout = 2000;
		long t1 = System.currentTimeMillis();
		outp.writeInt(SAS_ADDRESS_LOOKUP);
		outp.writeUTF(host);
        // Setting ipAddress marks an address lookup as pending. The SAS_ADDRESS_LOOKUP handler
        // reads the reply only when this is non-null, and then fills hostName.
        this.ipAddress = host;
		outp.flush();
		while( hostName == null)
		{
			try{Thread.sleep(20);}catch(Exception e) {} // 20ms
            if(System.currentTimeMillis() - t1 > timeout)
            {
                // Both fields are cleared on timeout so that a late reply is discarded.
                this.ipAddress = this.hostName = null;
                return null;
            }
		}
        synchronized(this.ipAddress)
        {
    		String tmp  = hostName;
	    	this.ipAddress = this.hostName = null;
            // The server signals an unresolved lookup with the literal "NULL".
            if(tmp.equals("NULL"))
                return null;
            else
    		    return tmp;
        }
	}

	/**
	 * Provides the host address corresponding to the given host name.
	 * @param host the host name
	 * @param timeout the time in milliseconds to wait for the SAS to
	 *          return the name. If 0 is passed default value 2sec is assumed.
	 * @return String the corresponding host address
	 */

	public synchronized String getHostAddress(String host, int timeout) throws IOException
	{
		// Unlike getHostName, the timeout default is applied before the null check; the outcome is
		// the same.
		if(timeout == 0)
			timeout = 2000;
		if( host == null)return null;
		long t1 = System.currentTimeMillis();
        // Setting hostName marks a name lookup as pending. It must happen before the request is
        // written, or a quick reply could be dropped.
        this.hostName = host;
		outp.writeInt(SAS_NAME_LOOKUP);
		outp.writeUTF(host);
		outp.flush();
		while( ipAddress == null)
		{
			try{Thread.sleep(20);}catch(Exception e) {} // 20ms
            if(System.currentTimeMillis() - t1 > timeout)
            {
                this.ipAddress = this.hostName = null;
                return null;
            }
		}
        synchronized(this.hostName)
        {
            String tmp = this.ipAddress;
            this.hostName = this.ipAddress = null;
            if(tmp.equals("NULL"))
                return null;
            else
                return tmp;
        }
	}

	/**
	 * Method makes a request to the SASServer to create a directory.
	 * @param dirName is the directory path name.
	 * @exception IOException if there is a problem with the network or the program running at the server.
	 */

	public synchronized void createDir(String dirName) throws IOException
	{
		if(protocol == TCP_PROTOCOL)
		{
			outp.writeInt(SAS_CREATE_DIR);
			outp.writeUTF(dirName);
			outp.flush();
		}
		else if(protocol == HTTP_PROTOCOL)
		{
			url = new URL(this.app.getCodeBase(),"/HttpSnmpGW");
			props = new Properties();
			props.put("request",String.valueOf(HTTP_CREATE_DIR));
			File file =  new File("HTTPUsers"+File.separator+dirName);
			props.put("directory",file.getAbsolutePath());
			msg = new ServletCommunication(url);
			try {
				msg.sendPostMessage(props);
			}
			catch(Exception e) {
				throw new IOException("Create dir failed: " + e);
			}
		}
	}
	/**
	 * Method makes a request to the SASServer to delete a file.
	 * @param fileName is the file path name.
	 * @exception IOException if there is a problem with the network or the program running at the server.
	 */
	public synchronized void deleteFile(String fileName) throws IOException
	{
		if(protocol == TCP_PROTOCOL)
		{
			outp.writeInt(SAS_DELETE_FILE);
			outp.writeUTF(fileName);
			outp.flush();
		}
		else if(protocol == HTTP_PROTOCOL)
		{
			url = new URL(this.app.getCodeBase(),"/HttpSnmpGW");
			props = new Properties();
			props.put("request",String.valueOf(HTTP_DELETE_FILE));
			File file =  new File("HTTPUsers"+File.separator+fileName);
			props.put("filename",file.getAbsolutePath());
			msg = new ServletCommunication(url);
			try {
				msg.sendPostMessage(props);
			}
			catch(Exception e) {
				throw new IOException("Delete file failed: " + e);
			}
		}
	}

	/**
	 * Method makes a request to the SASServer to delete a directory.
	 * @param dirName is the directory path name.
	 * @exception IOException if there is a problem with the network or the program running at the server.
	 */
	public synchronized void deleteDir(String dirName) throws IOException
	{
		if(protocol == TCP_PROTOCOL)
		{
			outp.writeInt(SAS_DELETE_DIR);
			outp.writeUTF(dirName);
			outp.flush();
		}
		else if(protocol == HTTP_PROTOCOL)
		{
			url = new URL(this.app.getCodeBase(),"/HttpSnmpGW");
			props = new Properties();
			props.put("request",String.valueOf(HTTP_DELETE_DIR));
			File file =  new File("HTTPUsers"+File.separator+dirName);
			props.put("directory",file.getAbsolutePath());
			msg = new ServletCommunication(url);
			try {
				msg.sendPostMessage(props);
			}
			catch(Exception e) {
				throw new IOException("Delete dir failed: " + e);
			}
		}
	}
}
