package com.adventnet.snmp.snmp2;

import com.adventnet.management.transport.SessionTransportProvider;
import com.adventnet.management.transport.TcpClientTransportImpl;
import com.adventnet.management.transport.TransportException;
import com.adventnet.management.transport.TransportProvider;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Observable;
import java.util.Properties;
import java.util.Vector;

/**
 *This class is used to achieve the communication between an 
 *Applet and a java application running on the same host as the
 *Web server from where the applet was downloaded. This class 
 *extends the Observable class. <br><br>
 *
 *The connection is made either through a transport provider (TCP)
 *or through a servlet (HTTP) to the SAS (Security &amp; Authentication Server)
 *running on the same host as the web server from where the applet is 
 *downloaded.  
 *<br><br>  
 *APIs should be used in the following sequence:
 *<br>
 *<ul>
 *<li>The SASClient object is instantiated.</li>
 *
 *<li>Other APIs that are useful for communication are then invoked:
 *<ul>
 *<li>reqTraps() - register interest for traps.</li>
 *<li>send() - send data through the SAS host.</li>
 *<li>saveFile() - save file to machine running SAS.</li>
 *<li>appendFile() - appends file on machine running SAS.</li>
 *<li>deleteFile() - deletes file on machine running SAS.</li>
 *<li>deleteDir() - deletes directory on machine running SAS.</li>
 *<li>createDir() - creates directory on machine running SAS.</li>
 *<li>connectDB() - connects to database running on machine running SAS.</li>
 *<li>closeDB() - closes connection to database running on machine running SAS.</li>
 *<li>queryDB() - query to database running on machine running SAS.</li>
 *<li>updateDB() - update query to database running on machine running SAS.</li>
 *<li>getHostAddress() - resolves name to IP address on SAS host.</li>
 *<li>getHostName() - resolves IP address to name on SAS host.</li>
 *<li>clientCall() - executes user defined operations defined on SAS host.</li>
 *<li>userSyncSend() - executes user defined operations defined on SAS host.</li>
 *</ul>
 *</li>
 *</ul>
 */

public class SASClient extends Observable implements Serializable, Runnable
{
URL url = null;

Properties props = null;

ServletCommunication msg = null;

public static final int TCP_PROTOCOL = 1;
public static final int HTTP_PROTOCOL = 2;
//defaults to socket connection
int protocol = TCP_PROTOCOL;  

Applet app = null;


private boolean debug=false;

private HttpListenerImpl httpListener = null;
private static HttpCommunication httpCommunication = null;

/**
 * This variable is set when the connectDB() method of this class
 * is invoked. This variable is reset when the closeDB() method of
 * this class is invoked.
 */
private boolean dbConnected = false;

/**
 * The local port passed to open()
 */
private int local_port;

private Vector responses = new Vector();

/**
 * This variable determines the timeout value for DB requests. 
 * The accepted value is in milliseconds.
 */
private int timeOut = 2000;


 /**
 *Initializes an SASClient object using the TCP protocol.
 *@param app The Applet object
 *@param debug Indicates whether to receive debug messages or not.
 *@exception SnmpException If the socket is not connected to SAS.
 */
public SASClient(Applet app, boolean debug) throws SnmpException
{
	// 1 is TCP_PROTOCOL.
	this(app, debug, 1); //socket connection
}

/**
 *Initializes an SASClient object and opens a TCP connection or an HTTP
 *connection depending on the protocol parameter.
 *@param app The Applet object
 *@param debug Indicates whether to receive debug messages or not.
 *@param protocol TCP_PROTOCOL or HTTP_PROTOCOL
 *@exception SnmpException If the connection to SAS could not be made.
 */
public SASClient(Applet app, boolean debug, int protocol) throws SnmpException
{
    boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.FATAL);
    boolean debugLog = SnmpAPI.isDebugLog(SnmpAPI.FATAL);
    long starttime = 0;

    if (performance)
        starttime = System.currentTimeMillis();
    if (debugLog)
        SnmpAPI.debugLogging("SASClient()", "SASClient",
            new StringBuffer().append(SnmpAPI.i18n("debug")).append(" : ").append(""+debug)
                .append(" ").append(""+protocol).append(" : ").append(""+protocol).toString());

    this.app = app;
    this.debug = debug;
    this.protocol = protocol;
    try
    {
        if(protocol==TCP_PROTOCOL)
        {
            getTCPSocketConnection();
        }
        else if(protocol==HTTP_PROTOCOL)
        {
            URL servletUrl;
            try
            {
                servletUrl = new URL(this.app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
            }
            catch(Exception e)
            {
                throw new SnmpException("Unable to get the URL.");
            }
            // The HTTP channel is static and shared by every instance. Only the first instance's
            // servlet URL is used, and each instance registers its own listener.
            if(httpCommunication == null)
                httpCommunication = new HttpCommunication(servletUrl);
            httpListener = new HttpListenerImpl(this);
            httpCommunication.registerHttpListener(httpListener);
            // If the code base URL has no explicit port, -1 is returned and 8080 is assumed.
            port = app.getCodeBase().getPort();
            if(port == -1)
                port = 8080;
        }
    }
    catch(Exception e)
    {
        String logMsg = SnmpUtils.getString("Error: Connecting to Applet Host")+" : "+e.getMessage();
        SnmpAPI.logErrorMessage(logMsg);
        if(debugLog)
            SnmpAPI.debugLogging("SASClient()", "SASClient", logMsg);
        throw new SnmpException(logMsg);
    }
    connected = true;
    if (performance)
        SnmpAPI.performanceLogging("SASClient()", "SASClient", System.currentTimeMillis() - starttime);
    if (debugLog)
        SnmpAPI.debugLogging("SASClient()", "SASClient",
            new StringBuffer().append(SnmpAPI.i18n("Connected at Port")).append(" : ").append(""+port).toString());
}

/**
 * Sets the timeout in milliseconds used for DB requests.
 */
public void setTimeout(int timeOut)
{
    // Applies only to the DB request waits, not to clientCall or the lookup methods.
    this.timeOut = timeOut;
}

static boolean fileWrite = true;

public static boolean isFileReadWrite()
{
    return fileWrite;
}

public static void setFileReadWrite(boolean fileWrite)
{
    SASClient.fileWrite = fileWrite;
}

public boolean isConnected()
{
    return connected;
}


    static int reqID = 1;


boolean connected = false;
SessionTransportProvider sock = null;

static final int SAS_INVALID_TYPE = -1;
static final int SAS_OPEN = 1;
static final int SAS_SEND = 2;
static final int SAS_RECEIVED = 3;
static final int SAS_CLOSE = 4;
static final int SAS_SAVE = 5;
static final int SAS_ERROR = 6;
static final int SAS_APPEND = 7;
static final int SAS_DELETE_FILE = 8;
static final int SAS_CREATE_DIR = 9;
static final int SAS_DELETE_DIR = 10;
static final int SAS_CLIENT_CALL = 11;
static final int SAS_CLIENT_RESPONSE = 12;
static final int SAS_ALIVE = 13;
static final int SAS_TRAP_REQUEST = 14;
static final int SAS_NAME_LOOKUP = 15;
static final int SAS_ADDRESS_LOOKUP = 16;
static final int SAS_ASYNC_RESPONSE = 17;
static final int SAS_DB_CONNECT = 18;
static final int SAS_DB_CLOSE = 19;
static final int SAS_DB_QUERY = 20;
static final int SAS_DB_UPDATE = 21;
static final int SAS_DB_FAILURE = 100;
static final int SAS_DB_SUCCESS = 101;
static final int SAS_VALID_TYPES = 21;
static final int HTTP_OPEN = 31;
static final int HTTP_SEND = 32;
static final int HTTP_RECEIVED = 33;
static final int HTTP_CLOSE = 34;
static final int HTTP_SAVE = 35;
static final int HTTP_ERROR = 36;
static final int HTTP_APPEND = 37;
static final int HTTP_DELETE_FILE = 38;
static final int HTTP_CREATE_DIR = 39;
static final int HTTP_DELETE_DIR = 40;
static final int HTTP_CLIENT_CALL = 41;
static final int HTTP_CLIENT_RESPONSE = 42;
static final int HTTP_ALIVE = 43;
static final int HTTP_TRAP_REQUEST = 44;
static final int HTTP_NAME_LOOKUP = 45;
static final int HTTP_ADDRESS_LOOKUP = 46;
static final int HTTP_ASYNC_RESPONSE = 47;
static final int HTTP_GETCLIENTID = 48;

    int port;
    int len;
    byte data[];
    String remoteHost;
    String remoteHostName;

/**
*This method checks if the sas type is a known type
*/
public boolean isKnownSASType(int type)
{
    // -1 counts as known, so userSyncSend cannot use it. It is also the reader's "no pending user
    // request" value.
    return ((type==-1) || (type >= SAS_OPEN && 
		type <= SAS_VALID_TYPES));
}

/**
*This method returns the maximum SAS Type a user can send
*/

public int getMaxSasTypes() 
{
    return SAS_VALID_TYPES;
}


static final String ZERO  = "0";
static final String ONE   = "1";
static final String TWO   = "2";
static final String STATUS   = "CONNECTION_STATUS";
static final int TIME = 10000;

void open(int port)
{
    open(port, null);
}

/**
 * Wire order is SAS_OPEN, port, IP count, then each IP string's raw bytes with no length prefix. A
 * null ips array sends a count of 0. This does nothing unless connected, and write failures are
 * only logged.
 */
void open(int port, String ips[])
{
    if(!connected)
        return;
    local_port=port;
    if(protocol==TCP_PROTOCOL)
    {
        byte tempByte[];
        try
        {
            tempByte = convertIntToByteArray(SAS_OPEN);
            sock.write(tempByte, tempByte.length);
            tempByte = convertIntToByteArray(port);
            sock.write(tempByte, tempByte.length);
            if(ips != null)
            {
                int size = ips.length;
                tempByte = convertIntToByteArray(size);
                sock.write(tempByte, tempByte.length);
                for(int i=0;i<size;i++)
                {
                    tempByte = (ips[i]).getBytes();
                    sock.write(tempByte, tempByte.length);
                }
            }
            else
            {
                tempByte = convertIntToByteArray(0);
                sock.write(tempByte, tempByte.length);
            }

        }
        catch(Exception e)
        {
            String logMsg=SnmpUtils.getString("Error opening socket at applet host.");
            if(SnmpAPI.isDebugLog(SnmpAPI.CRITICAL))
                SnmpAPI.debugLogging("open", "SASClient", 
				logMsg);
 
            if(debug)
                SnmpAPI.logErrorMessage(logMsg);
        }
    }

}

/**
 *Prepares SASClient to receive trap packets.<br><br>
 *
 *@param port The port for which to receive trap packets.
 *@exception IOException If the socket is not connected to SAS.
 */
public synchronized void reqTraps(int port) throws IOException, TransportException
    {
        boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.FATAL);
        boolean debug = SnmpAPI.isDebugLog(SnmpAPI.FATAL);
        long starttime = 0 ;

        if (performance)
               starttime = System.currentTimeMillis();
        if (debug) {
                    SnmpAPI.debugLogging("reqTraps", "SASClient", 
			new StringBuffer().append(SnmpAPI.i18n("port"))
                        .append(" : ").append(port)
                        .append(" ").append("protocol")
                        .append(" ").append(protocol+"").toString());
        }

	if(!connected)
	{
	    String logMsg=SnmpAPI.i18n("Connection may be broken.");
            if(debug)
            	SnmpAPI.debugLogging("reqTraps", "SASClient", 
			logMsg);
	    throw(new IOException(logMsg));
	}
        if(protocol==TCP_PROTOCOL){
            byte[] tempByte;
            tempByte = convertIntToByteArray(SAS_TRAP_REQUEST);
            sock.write(tempByte, tempByte.length);

            tempByte = convertIntToByteArray(port);
            sock.write(tempByte, tempByte.length);
        }    
	else if(protocol==HTTP_PROTOCOL) {
	    Properties props = new Properties();
	    props.put("request",""+HTTP_TRAP_REQUEST);
	    props.put("port",port+"");
	    try {
		    httpCommunication.send(props);
		    // This registers the listener for the trap port and then drops the general
		    // registration.
		    httpCommunication.registerHttpListener(port, httpListener);
		    httpCommunication.deRegisterHttpListener(httpListener);
	    }catch(Exception e){
		    throw new IOException("Trap request failed: " + e);
	    }
        }
        if (performance)
         SnmpAPI.performanceLogging("reqTraps", "SASClient", 
			System.currentTimeMillis() - starttime);
        if (debug) {
		SnmpAPI.debugLogging("reqTraps", "SASClient", 
			SnmpAPI.i18n("returning"));
	}

    }

/**
 *Sends out data from the underlying SAS machine using UDP.<br><br>
 *
 *@param host The destination host.
 *@param port The destination port.
 *@param requestData Data to be sent out.
 *@exception IOException If the socket is not connected to SAS.
 */


synchronized void send(String host, int port, byte[] requestData) throws
			IOException, TransportException
    {
	send(host,port,requestData,0L);
    }

synchronized void send(String host, int port, byte[] requestData, long timeoutMillis) throws
			IOException, TransportException
    {
        boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.CRITICAL);
        boolean debug = SnmpAPI.isDebugLog(SnmpAPI.CRITICAL);
        long starttime = 0 ;
        if (performance)
            starttime = System.currentTimeMillis();
        if (debug) {
            SnmpAPI.debugLogging("send", "SASClient",
		new StringBuffer().append(SnmpAPI.i18n("host")).append(" : ")
                        .append( host).append(SnmpAPI.i18n("port")).append(" : ")
                        .append( port+"").toString());
        }
        if(!connected)
        {
            String logMsg = SnmpAPI.i18n("Connection may be broken.");
            if(debug)
		SnmpAPI.debugLogging("send", "SASClient", logMsg);
            throw (new IOException(logMsg));
        }

        if(protocol==TCP_PROTOCOL)
        {
            byte[] tempByte;
            Vector dataVector = new Vector();
            // The host is length-prefixed, but the request data is not. The server must treat the
            // rest of the frame as data.
            tempByte = host.getBytes();
            dataVector.addElement(convertIntToByteArray(SAS_SEND));
            dataVector.addElement(convertIntToByteArray(tempByte.length));
            dataVector.addElement(tempByte);
            dataVector.addElement(convertIntToByteArray(port));
            dataVector.addElement(requestData);
            tempByte = getData(dataVector);
            sock.write(tempByte, tempByte.length);
        }
        else if(protocol==HTTP_PROTOCOL)
        {
            url=new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
            props = new Properties();
            props.put("request", ""+HTTP_SEND);
            props.put("hostname", host );
            props.put("port",port+""); 
            props.put("timeoutmillis",timeoutMillis+""); 
            // HTTP payloads travel as hex text, so the length sent is twice the byte count.
            String dataStr = getByteString(requestData,0, requestData.length);
            props.put("length",""+ dataStr.length() );
            props.put("data", dataStr );
            try{
                    httpCommunication.send(props);
            }catch(Exception e){
            }
        }
        if (performance)
            SnmpAPI.performanceLogging("send", "SASClient", System.currentTimeMillis() - starttime);

        if (debug)
            SnmpAPI.debugLogging("send", "SASClient", SnmpAPI.i18n("returning"));
    }



/**
 *Uploads a file to SAS.<br><br>
 *
 *@param fileName Name of the file to be uploaded.
 *@param dataBuffer Data buffer to be uploaded.
 *@exception IOException If the socket is not connected to SAS.
 */

public synchronized void saveFile(String fileName, byte[] dataBuffer) throws
				TransportException, IOException
{
    boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.FATAL);
    boolean debug = SnmpAPI.isDebugLog(SnmpAPI.FATAL);
    long starttime = 0 ;
 
    if (performance)
           starttime = System.currentTimeMillis();
    if (debug)
        SnmpAPI.debugLogging("saveFile", "SASClient", new StringBuffer().append(SnmpAPI.i18n("file")).
                               append(" : ").append(fileName).toString());
    if(!connected)
    {
	String  logMsg=SnmpAPI.i18n("Connection may be broken.");
	if(debug)
        SnmpAPI.debugLogging("saveFile", "SASClient", logMsg);
	throw(new IOException(logMsg));
    }

    if(protocol==TCP_PROTOCOL)
    {
        byte[] tempByte;
        tempByte = convertIntToByteArray(SAS_SAVE);
        sock.write(tempByte, tempByte.length);

        // The file name and the contents are written as separate writes with no length or
        // separator. The split depends on how the transport frames each write.
        tempByte = fileName.getBytes();
        sock.write(tempByte, tempByte.length);

        int length = dataBuffer.length;
        sock.write(dataBuffer, length);

    }
    else if(protocol==HTTP_PROTOCOL)
    {
	    url=new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
	    props = new Properties();
	    props.put("request",""+HTTP_SAVE);
	    String absFileName = new File("HTTPUsers"+File.separator+fileName).getAbsolutePath();
	    props.put("filename", absFileName);
	    // The length is dataBuffer.length. The data is sent as a String of one char a byte.
	    props.put("length", (dataBuffer.length+""));
	    props.put("data", new String( dataBuffer, "8859_1" ) );	
	    msg = new ServletCommunication( url );
	    try{
	    	msg.sendPostMessage(props);
	    }catch(Exception ex){
	    	throw new IOException("Save failed: " + ex);
	    }
    }
    if (performance)
 	SnmpAPI.performanceLogging("saveFile", "SASClient", System.currentTimeMillis() - starttime);
    if (debug)
		SnmpAPI.debugLogging("saveFile", "SASClient", 
			SnmpAPI.i18n("returning"));
}


/**
 * Appends to a file in SAS.<br><br>
 *
 * @param fileName fileName Name of the file to be appended
 * @param dataBuffer data buffer to be appended
 *
 * @exception IOException If the socket is not connected to SAS.
 */

public synchronized void appendFile(String fileName, byte[] dataBuffer) throws TransportException, IOException
{

    boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.FATAL);
    boolean debug = SnmpAPI.isDebugLog(SnmpAPI.FATAL);
    long starttime = 0 ;

    if (performance)
            starttime = System.currentTimeMillis();
    if (debug)
        SnmpAPI.debugLogging("appendFile", "SASClient", new StringBuffer().append(SnmpAPI.i18n("file")).
                               append(" : ").append(fileName).toString());
    if(!connected)
    {
        String logMsg=SnmpAPI.i18n("Connection may be broken.");
	if(SnmpAPI.isDebugLog(SnmpAPI.FATAL))
        	SnmpAPI.debugLogging("appendFile","SASClient", logMsg);
        throw(new IOException(logMsg));
    }
    if(protocol==TCP_PROTOCOL)
    {
        byte[] tempByte;
        tempByte = convertIntToByteArray(SAS_APPEND);
        sock.write(tempByte, tempByte.length);

        tempByte = fileName.getBytes();
        sock.write(tempByte, tempByte.length);

        int length = dataBuffer.length;
        sock.write(dataBuffer, length);
    }
    else if(protocol==HTTP_PROTOCOL)
    {
        url=new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
        props = new Properties();
        props.put("request",""+HTTP_APPEND);
        File fileToOpen = new File("HTTPUsers"+File.separator+fileName);
        props.put("filename", fileToOpen.getAbsolutePath());

        int length = dataBuffer.length;
        props.put("length", length+"");
        props.put("data", new String( dataBuffer, "8859_1" ) );
        msg = new ServletCommunication(url);
        try{
            msg.sendPostMessage(props);
        }catch(Exception e){
            throw new IOException("Append failed: " + e);
        }
    }
    if (performance)
      SnmpAPI.performanceLogging("appendFile", "SASClient", System.currentTimeMillis() - starttime);
    if (debug)
      SnmpAPI.debugLogging("appendFile", "SASClient", SnmpAPI.i18n("returning"));
}

/**
 * Removes and returns the first queued reply whose ID matches, or null. This is called by DB
 * callers while the reader thread appends to the queue; Vector's element methods are synchronized.
 */
private SASResponseMsg getResponse(int reqID)
{
    int size=responses.size();
    for(int i=0;i<size;i++)
    {
        SASResponseMsg resp = (SASResponseMsg) responses.elementAt(i);
        if(resp.ID == reqID)
        {
            responses.removeElement(resp);
            return(resp);
        }
    }
    return(null);
}

private void addResponse(SASResponseMsg msg)
{
    responses.addElement(msg);
}

/**
 * Opens a connection to a DB.<br><br>
 *	
 * @param driver Name of the driver to be used.
 * @param dburl URL of the database
 * @param user Name of the user
 * @param password Password for the url
 *
 * @exception SQLException If connection could not be established.
 */

public synchronized void connectDB(String driver, String dburl, String user, String password) throws SQLException, ClassNotFoundException
{
    boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.FATAL);
    boolean debug = SnmpAPI.isDebugLog(SnmpAPI.FATAL);
    long starttime = 0;
 
    if (performance)
        starttime = System.currentTimeMillis();
    if (debug) {
        SnmpAPI.debugLogging("connectDB", "SASClient", new StringBuffer().append(SnmpAPI.i18n("driver")).
append(driver).append(" ")
                          .append(SnmpAPI.i18n("url")).append(" ")
.append( dburl).append(" ") 
                          .append(SnmpAPI.i18n("user")).append( user).toString());
    }

    if(!connected)
    {
	String  logMsg=SnmpAPI.i18n("Connection may be broken.");
	if(debug)
        SnmpAPI.debugLogging("connectDB", "SASClient", logMsg);
	throw(new SQLException());
    }

        byte[] tempByte;
        Vector dataVector = new Vector();
        dataVector.addElement(convertIntToByteArray(SAS_DB_CONNECT));
        // The ID is captured before the increment, so the reply can be matched to this request.
        // reqID is static and shared by all instances; the increment is not atomic across
        // instances, only within this synchronized method.
        int localReqID = reqID;
        dataVector.addElement(convertIntToByteArray(reqID++));

        tempByte = driver.getBytes();
        dataVector.addElement(convertIntToByteArray(tempByte.length));
        dataVector.addElement(tempByte);

        tempByte = dburl.getBytes();
        dataVector.addElement(convertIntToByteArray(tempByte.length));
        dataVector.addElement(tempByte);
	// A null user or password is sent as four zero bytes, which reads as length 0 with no body.
	if(user == null)
	{
            tempByte = new byte[4];
	    dataVector.addElement(tempByte);
	}
	else
	{
            tempByte = user.getBytes();
            dataVector.addElement(convertIntToByteArray(tempByte.length));
            dataVector.addElement(tempByte);
	}

	if(password == null)
	{
	    tempByte = new byte[4];
	    dataVector.addElement(tempByte);
	}
	else
	{
	    tempByte = password.getBytes();
	    dataVector.addElement(convertIntToByteArray(tempByte.length));
	    dataVector.addElement(tempByte);
	}

        tempByte = getData(dataVector);
        long startTime = System.currentTimeMillis();

	try{
	        // A nonzero return from write is treated as failure. The SQLException thrown there is
	        // caught just below and rethrown with the same message.
	        if(sock.write(tempByte, tempByte.length)!=0)
		{
		    String logMsg=SnmpUtils.getString("Unable to write to socket");
		    if(debug)
        	            SnmpAPI.debugLogging("connectDB", "SASClient", logMsg);
		    throw(new SQLException(logMsg));
		}
	}catch(Exception e)
	{
	    String logMsg=SnmpUtils.getString("Unable to write to socket");
	    if(debug)
        	SnmpAPI.debugLogging("connectDB", "SASClient", logMsg);
	    throw(new SQLException(logMsg));
	}

        SASResponseMsg respMsg = null;
        // This polls every 5 ms until the reader queues the matching reply or timeOut (default
        // 2000 ms) passes. A reply that arrives later stays in the responses vector, because
        // nothing removes it.
        while((respMsg = getResponse(localReqID)) == null)
        {
            try
            {
                Thread.sleep(5);
            }catch(Exception e){}
            if((System.currentTimeMillis() - startTime) > timeOut)
                break;
        }
	if(respMsg == null)
	{
	    String logMsg=SnmpUtils.getString("Timed out");
	    if(debug)
        	SnmpAPI.debugLogging("connectDB", "SASClient", logMsg);
	    throw(new SQLException(logMsg));
	}
	// A failure with no message (null expString) falls through and still marks the DB as
	// connected.
	if(respMsg.state==SAS_DB_FAILURE )
	{
	    String expString = respMsg.expString;
	    if(expString != null)
	    {
	        if(debug)
	        	SnmpAPI.debugLogging("connectDB","SASClient",expString);
	        // The driver-missing case is recognised only by exact text, the localized prefix plus
	        // a space plus the driver name. Any other wording becomes a SQLException.
	        if(expString.equals(SnmpUtils.getString("Driver class not found: ")+" "+driver))
	              throw(new ClassNotFoundException(expString));
	        else
	              throw(new SQLException(expString));
	    }
	}
	dbConnected = true;		

    if (performance)
	SnmpAPI.performanceLogging("connectDB","SASClient", System.currentTimeMillis() - starttime);
    if (debug)
	SnmpAPI.debugLogging("connectDB", "SASClient", SnmpAPI.i18n("returning"));
}

public synchronized boolean isDBConnected() throws SnmpException
{
    return(dbConnected);
}

/**
 * Closes DB connection.<br><br>
 *
 * @exception SQLException If the DB cannot be closed.
 */

public synchronized void closeDB() throws SQLException
{
    boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.FATAL);
    boolean debug = SnmpAPI.isDebugLog(SnmpAPI.FATAL);
    long starttime = 0 ;
 
    if (performance)
           starttime = System.currentTimeMillis();
    if (debug)
		SnmpAPI.debugLogging("closeDB", "SASClient",  SnmpAPI.i18n("entering"));

    if(!connected) 
    {
	String logMsg=SnmpAPI.i18n("Connection may be broken.");
	if(debug)
		SnmpAPI.debugLogging("closeDB", "SASClient", logMsg);
	throw(new SQLException(logMsg));
    }

        byte[] tempByte;
        Vector dataVector = new Vector();
        dataVector.addElement(convertIntToByteArray(SAS_DB_CLOSE));
        int localReqID = reqID;
        dataVector.addElement(convertIntToByteArray(reqID++));

        tempByte = getData(dataVector);

	try{
	        if(sock.write(tempByte, tempByte.length)!=0)
		{
		    String logMsg=SnmpUtils.getString("Unable to write to socket");
		    if(debug)
        	            SnmpAPI.debugLogging("closeDB", "SASClient", logMsg);
		    throw(new SQLException(logMsg));
		}
	}catch(Exception e)
	{
	    String logMsg=SnmpUtils.getString("Unable to write to socket");
	    if(debug)
        	SnmpAPI.debugLogging("closeDB", "SASClient", logMsg);
	    throw(new SQLException(logMsg));
	}

        // Unlike connectDB, the timer starts after the write, so the write time is not counted
        // against timeOut.
        long startTime = System.currentTimeMillis();
        SASResponseMsg respMsg = null;
        while((respMsg = getResponse(localReqID)) == null)
        {
            try
            {	
                Thread.sleep(5);
            }catch(Exception e){}
            if((System.currentTimeMillis() - startTime) > timeOut)
                break;
        }
	if(respMsg == null)
	{
	    String logMsg=SnmpUtils.getString("Timed out");
	    if(debug)
        	SnmpAPI.debugLogging("closeDB", "SASClient", logMsg);
	    throw(new SQLException(logMsg));
	}
        if(respMsg.state==SAS_DB_FAILURE )
	{
	    String expString = respMsg.expString;
	    if(debug)
	        SnmpAPI.debugLogging("closeDB","SASClient", expString);

	    if(respMsg.expString!=null)
		throw(new SQLException(respMsg.expString));
	}
    if (performance)
	SnmpAPI.performanceLogging("closeDB", "SASClient",System.currentTimeMillis() - starttime);
    if (debug)
	SnmpAPI.debugLogging("closeDB", "SASClient", SnmpAPI.i18n("returning"));
    // Reached only when no exception was thrown. A timeout or server failure leaves dbConnected
    // set.
    dbConnected = false;
}

/**
 * Executes a query on the DB.<br><br>
 *	
 * @param query Name of query to be executed.
 * @return ResultSet Results of the query
 *
 * @exception SQLException If Query fails
 */

public synchronized ResultSet queryDB(String query) throws SQLException
{
    boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.FATAL);
    boolean debug = SnmpAPI.isDebugLog(SnmpAPI.FATAL);
    long starttime = 0 ;

    if (performance)
            starttime = System.currentTimeMillis();
    if (debug) {
        SnmpAPI.debugLogging("queryDB", "SASClient", new StringBuffer().append(SnmpAPI.i18n("Query")).
                               append(" : ").append(query).toString());
    }

    if(!connected)
    {
	String logMsg=SnmpAPI.i18n("Connection may be broken.");
	if(debug)
        SnmpAPI.debugLogging("queryDB", "SASClient", logMsg);
	throw(new SQLException(logMsg));
    }

        byte[] tempByte;
        Vector dataVector = new Vector();
        dataVector.addElement(convertIntToByteArray(SAS_DB_QUERY));
        int localReqID = reqID;
        dataVector.addElement(convertIntToByteArray(reqID++));
        dataVector.addElement(query.getBytes());

        tempByte = getData(dataVector);
        long startTime = System.currentTimeMillis();

	try{
	        if(sock.write(tempByte, tempByte.length)!=0)
		{
		    String logMsg=SnmpUtils.getString("Unable to write to socket");
		    if(debug)
        	            SnmpAPI.debugLogging("queryDB", "SASClient", logMsg);
		    throw(new SQLException(logMsg));
		}
	}catch(Exception e)
	{
	    String logMsg=SnmpUtils.getString("Unable to write to socket");
	    if(debug)
        	SnmpAPI.debugLogging("queryDB", "SASClient", logMsg);
	    throw(new SQLException(logMsg));
	}

        SASResponseMsg respMsg = null;
        while((respMsg = getResponse(localReqID)) == null)
        {
            try
            {
                Thread.sleep(5);
            }catch(Exception e){}
            if((System.currentTimeMillis() - startTime) > timeOut)
                break;
        }
	if(respMsg == null)
	{
	    String logMsg=SnmpUtils.getString("Timed out");
	    if(debug)
        	SnmpAPI.debugLogging("queryDB", "SASClient", logMsg);
	    throw(new SQLException(logMsg));
	}
        else
        {
            if(respMsg.state==SAS_DB_FAILURE)
	    {
		if(respMsg.expString!=null)
		{
			String expString = respMsg.expString;
			if(debug)
            			SnmpAPI.debugLogging("queryDB", "SASClient", expString);
			throw(new SQLException(respMsg.expString));
		}
		}
        }
    if (performance)
        SnmpAPI.performanceLogging("queryDB", "SASClient", System.currentTimeMillis() - starttime);
    if (debug)
        SnmpAPI.debugLogging("queryDB", "SASClient", SnmpAPI.i18n("returning"));

    // A failure without a message falls through and returns whatever resultSet the reply holds.
    return(respMsg.resultSet);
}

/**
 * Executes an update query in the DB.<br><br>
 *
 * @param query Update query to be executed.
 * @return int The result of the query.
 * @exception SQLException If the update fails.
 */

public synchronized int updateDB(String query) throws SQLException
{
    boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.FATAL);
    boolean debug = SnmpAPI.isDebugLog(SnmpAPI.FATAL);
    long starttime = 0 ;
 
    if (performance)
            starttime = System.currentTimeMillis();
    if (debug) {
        SnmpAPI.debugLogging("updateDB", "SASClient", new StringBuffer().append(SnmpAPI.i18n("Query")).
                               append(" : ").append(query).toString());
    }

    if(!connected)
    {
	String logMsg=SnmpAPI.i18n("Connection may be broken.");
	if(debug)
        SnmpAPI.debugLogging("updateDB", "SASClient", logMsg);
	throw(new SQLException(logMsg));
    }

        byte[] tempByte;
        Vector dataVector = new Vector();
        dataVector.addElement(convertIntToByteArray(SAS_DB_UPDATE));
        int localReqID = reqID;
        dataVector.addElement(convertIntToByteArray(reqID++));
        dataVector.addElement(query.getBytes());

        tempByte = getData(dataVector);
        long startTime = System.currentTimeMillis();

       try{
               if(sock.write(tempByte, tempByte.length)!=0)
               {
                    String logMsg=SnmpUtils.getString("Unable to write to socket");
                    if(debug)
                            SnmpAPI.debugLogging("updateDB", "SASClient", logMsg);
                    throw(new SQLException(logMsg));
               }
       }catch(Exception e)
       {
            String logMsg=SnmpUtils.getString("Unable to write to socket");
            if(debug)
                SnmpAPI.debugLogging("updateDB", "SASClient", logMsg);
           throw(new SQLException(logMsg));
       }


        SASResponseMsg respMsg = null;
        while((respMsg = getResponse(localReqID)) == null)
        {
            try
            {
                Thread.sleep(5);
            }catch(Exception e){}
            if((System.currentTimeMillis() - startTime) > timeOut)
                break;
        }

	if(respMsg == null)
	{
	    String logMsg=SnmpUtils.getString("Timed out");
	    if(debug)
        	SnmpAPI.debugLogging("updateDB", "SASClient", logMsg);
	    throw(new SQLException(logMsg));
	}

        else
        {
            if(respMsg.state==SAS_DB_FAILURE)
	    {
		if(respMsg.expString!=null)
		{
			String expString = respMsg.expString;
        		if(debug)
				SnmpAPI.debugLogging("updateDB", "SASClient", expString);
			throw(new SQLException(respMsg.expString));
		}
		}
        }

    if (performance)
    	SnmpAPI.performanceLogging("updateDB","SASClient", System.currentTimeMillis() - starttime);
    if (debug) 
    	SnmpAPI.debugLogging("updateDB", "SASClient", 
		new StringBuffer().append(SnmpAPI.i18n("returning")).append(""+respMsg.updateResponse).toString());
    // This returns the server-side update result. A failure with no message still returns
    // updateResponse.
    return(respMsg.updateResponse);
}




private Thread sasClientThread = null;

/**
 *Starts the communication channel with the SAS. <br><br>
 *
 */

public void start()
{
    if(sasClientThread == null)
    {
        sasClientThread = new Thread(this, "SASClient");
        sasClientThread.start();
    }
}

/**
 * Used to receive the incoming data from the security server
 *
 */
public void run()
{

    try
    {
        // In HTTP mode the session's own receive takes the packets, so this thread reads once.
        do
            receive();
        while(connected && protocol == TCP_PROTOCOL);

    }
    catch(Exception e)
    {
        if(!closeSocket)
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Receive error")+" "+e);
    }

}

/**
 *Stops the communication channel with the SAS. <br><br>
 *
 */

public void stop()
{
    // Clearing the field lets start() spawn a new thread later. The old reader exits through the
    // closed socket.
    sasClientThread = null;
    close();
}

/**
 * Encodes bytes as lowercase two-digit hex, for example {0x0A, 0xFF} gives "0aff". Any null array
 * or out-of-range offset or length gives "".
 */
static String getByteString( byte[] b, int off, int len )
    {
        if (b == null) return "";
        if (off < 0 || off >= b.length) return "";
        if (len < 0 || len > b.length - off ) return "";
        StringBuffer sb = new StringBuffer();
        for (int p=off; p < (off + len); p++)
        {
            int val = (((int) b[p]) & 0xff);
            if (val < 16) sb.append("0");
            sb.append(Integer.toHexString(val));
        }
        return sb.toString();
    }


    /**
     * This is the inverse of getByteString. Null input, empty input, odd length or any non-hex
     * pair yields an empty array rather than partial data.
     */
    static byte[] getBytes( String s )
    {
        if (s == null) return new byte[0];
        int len = s.length();
        if (len == 0 || (len % 2) != 0) return new byte[0];
        byte b[] = new byte[len / 2];
        for (int i=0; i < len; i += 2)
        {
            String val = s.substring(i, i+2);
            try
            {
                int offset = Integer.parseInt(val, 16);
                b[i / 2] = (byte) (offset & 0xff);
            }
            catch (NumberFormatException ne)
            {
                return new byte[0];
            }
        }
        return b;
    }

    /**
     * Reader loop run by the SASClient thread. Each TCP frame starts with a 4-byte type.
     * Keep-alive, client-call replies, async responses and the pending user type
     * are handled before the switch, so they never reach the "Receive error" default. Only
     * SAS_RECEIVED returns, after filling remoteHost, port and data.
     */
    void      receive() throws SnmpException, TransportException, IOException
    {
        byte[] tempByte;
	String logMsg;
        int type = -1;
        while (true)
        {
	    boolean debug = (SnmpAPI.isDebugLog(SnmpAPI.FATAL));
		
	    try
	    {
		if(protocol==TCP_PROTOCOL)
		{
		    tempByte = null;
		    byte[] tempByte1 = null;

		    tempByte = sock.read();
		    type = convertByteArrayToInt(tempByte);
		    // SAS_ALIVE and SAS_CLIENT_RESPONSE must be checked before the switch, because the
		    // switch has no case for them and would throw.
		    if(type == SAS_ALIVE)
		    {
			continue;
		    }

		    else if(type == SAS_CLIENT_RESPONSE)
		    {
			// This read is the payload that clientCall is waiting for. Setting gotResponse
			// afterwards ends the polling loop in clientCall.
			callData = sock.read();
			gotResponse = true;
			continue;
		    }

		    else if(type == SAS_ASYNC_RESPONSE)
		    {
			tempByte1=null;	
			tempByte1=sock.read();
		        // setChanged must come before notifyObservers, or Observable skips the
		        // notification. Observers get the raw payload bytes.
		        setChanged();
	                notifyObservers(tempByte1);		
			continue;
		    }

		    else if(type == user_req_type)
		    {
			userRcvData = sock.read();
			gotUserResponse = true;
			// This is reset here as well as in userSyncSend, so a late duplicate frame of the same
			// type falls through to the "Receive error" default.
			user_req_type = -1;
			continue;

		    }

		    switch (type)
		    {
			// Layout after the 4-byte type: host length (4), host bytes, port (4), then the rest
			// is data. Example: a 30-byte frame with host length 9 puts the port at 17..20 and the
			// data at 21..29.
			case SAS_RECEIVED:	int index =4;
				int hostLength = convertByteArrayToInt(tempByte, index);
				index = index + 4;
				tempByte1 = new byte[hostLength];
				System.arraycopy(tempByte, index,tempByte1, 0, tempByte1.length);
				// The sender's host goes only to remoteHost, so the lookup fields used by
				// getHostAddress and getHostName are left untouched.
				remoteHost = new String(tempByte1);
				index = index + hostLength;
				port = convertByteArrayToInt(tempByte, index);
				index = index + 4;
				// The data length is whatever remains in the frame, so the server must not pad
				// frames.
				data = new byte[tempByte.length - index];
				System.arraycopy(tempByte, index, data, 0, data.length);
					return;

			case SAS_ERROR:
				tempByte = null;
				tempByte=sock.read();
				logMsg=SnmpUtils.getString("SAS error message")+" : "+new String(tempByte,"8859_1");
		        	if(SnmpAPI.isDebugLog(SnmpAPI.FATAL))
                			SnmpAPI.debugLogging("receive", "SASClient", logMsg);
				SnmpAPI.logErrorMessage(logMsg);
				break;

			// A name lookup reply always carries two reads, the address and then the name. Both
			// are consumed even when no caller is waiting (host is null), so the stream stays
			// aligned.
			case SAS_NAME_LOOKUP:
				if(host == null)
				{
					tempByte = null;
					tempByte = sock.read();
					new String(tempByte);
					tempByte = sock.read();
					new String(tempByte);
					addr = null;
					host = null;
				}
				else
				{
					tempByte = sock.read();
					addr = new String(tempByte);
					tempByte = sock.read();
					host = new String(tempByte);
				}
				break;

			// This mirrors SAS_NAME_LOOKUP, but the waiting flag is addr, which getHostName sets
			// before writing its request.
			case SAS_ADDRESS_LOOKUP:
				if(addr == null)
				{
					tempByte = null;
					tempByte = sock.read();
					new String(tempByte);
					tempByte = sock.read();
					new String(tempByte);
					addr = null;
					host = null;
				}
				else
				{
					tempByte = sock.read();
					addr = new String(tempByte);
					tempByte = sock.read();
					host = new String(tempByte);
				}
				break;

		case SAS_DB_CONNECT:
		case SAS_DB_CLOSE:
		case SAS_DB_QUERY:
		case SAS_DB_UPDATE:
				try{
					// The whole frame, including the type word, goes to SASResponseMsg. A reply
					// that fails to parse is dropped, so the waiting DB call later times out
					// instead of failing early.
					addResponse(new SASResponseMsg(tempByte));
				}
				catch(Exception e)
				{
				}
			    	break;

			default:
                                logMsg=SnmpUtils.getString("Receive error");
                                if(SnmpAPI.isDebugLog(SnmpAPI.FATAL))
                                        SnmpAPI.debugLogging("receive", "SASClient", logMsg);
                                throw new SnmpException(logMsg);
		     }

       		}
		// In HTTP mode no frames are read here. The next packet comes from the HTTP listener, and
		// the loop returns after one packet.
		if(protocol==HTTP_PROTOCOL)
                {
			waitUntilNotification();
			return;
		}
            }
	    catch(TransportException e)
	    {
			// CONNECTION_STATUS is an applet parameter. A missing value rethrows, "0" retries TCP
			// at once, "1" waits for a switch to "0", and "2" gives up. The waiting stage is
			// bounded by TIME (10 s).
			connected = false;
			String response = "";
			long starttime = System.currentTimeMillis()+TIME;
			String status = app.getParameter(STATUS);

			if(status == null)
			{
				logMsg = e.getMessage();
				if(debug)
					SnmpAPI.debugLogging("receive", "SASClient", logMsg);
				throw(e);
			}
			else if(status.equals(ZERO))
			{
				logMsg = STATUS+" : "+ZERO+" "+"Trying to get TCP Connection.";
				if(debug)
					SnmpAPI.debugLogging("receive", "SASClient", logMsg);
				try
				{
					// The reconnect also resends SAS_OPEN with the stored local_port. On success,
					// continue goes back to reading on the new socket.
					getTCPSocketConnection();
					open(local_port);
					logMsg = SnmpAPI.i18n("TCP Connection successfully established.");
					if(debug)
						SnmpAPI.debugLogging("receive", "SASClient", logMsg);
					continue;
				}
				catch(Exception se)
				{

				}
			}
			boolean retrying = true;
			while(retrying)
			{
				// starttime here is a deadline, not a start time. It was set to now + TIME when
				// the exception was caught.
				if(System.currentTimeMillis() > starttime)
				{
					logMsg = SnmpAPI.i18n("TCP Connection has been lost due to time out.");
					if(debug)
						SnmpAPI.debugLogging("receive", "SASClient", logMsg);
					break;
				}
				if((status = app.getParameter(STATUS)) == null)
				{
					throw(e);
				}
				if(status.equals(ZERO))
				{
					// closeSocket is set by close(). While status stays "0", this check stops the
					// loop after a deliberate shutdown instead of waiting out the whole deadline.
					if(closeSocket)
					{
						String str = SnmpUtils.getString("Socket terminated");
						if(debug)
							SnmpAPI.debugLogging("receive", "SASClient", str);
						throw new IOException(str);
					}
	                                sleepForThisTime(10);
					continue;
				}
				break;
			}
			boolean TCP = false;


		if((status = app.getParameter(STATUS)) == null)
		{
			throw(e);
		}
		else if(status.equals(TWO))
		{
		}
		else if(status.equals(ONE))
		{
			while(true)
			{
				if((status = app.getParameter(STATUS)) == null)
				{
					break;
				}
				else if(status.equals(ZERO))
				{
					try
					{
						getTCPSocketConnection();
						open(local_port);
				
						TCP = true;
					}
					catch(SnmpException se)
					{
					}
					break;
				}
				else if(status.equals(TWO))
				{
					break;
				}
				if(closeSocket)
				{
					break;
				}
				sleepForThisTime(10);
			}
		}
		else
		{
			// Any status other than "0", "1" or "2" lands here. getParameter is read again, so it
			// may now differ from the value tested above.
			if(app.getParameter(STATUS).equals(ZERO))
			{
				try
				{
					getTCPSocketConnection();
					open(local_port);
				
					TCP = true;
				}
				catch(SnmpException se)
				{
					TCP = false;
				}
			}
		}
		// TCP is true only after a successful reconnect. Otherwise the original cause is wrapped,
		// which ends run().
		if(!TCP)
		{
			String str = SnmpUtils.getString("Socket terminated");
			if(debug)
				SnmpAPI.debugLogging("receive", "SASClient", str);
			TransportException te = new TransportException(str);
			te.initCause(e.getCause());
			throw(te);
		}
	    }
	    catch(IOException e)
	    {
		// close() sets closeSocket first, so an IOException after a deliberate close is reported
		// as "Socket terminated" rather than as a receive error.
		if(closeSocket)
		{
		    logMsg = SnmpUtils.getString("Socket terminated"); 	
		    if(SnmpAPI.isDebugLog(SnmpAPI.FATAL))
			SnmpAPI.debugLogging("receive", "SASClient", logMsg);
		    throw(new IOException(logMsg));
		}

		if(this.debug)
		{
		    String st = SnmpUtils.getString("Error communicating with SAS Server.")+" "+e.getMessage();
		    if(SnmpAPI.isDebugLog(SnmpAPI.FATAL))
            		SnmpAPI.debugLogging("receive", "SASClient", st);
            		SnmpAPI.logErrorMessage(st);
        	}

	       throw(new  TransportException(SnmpUtils.getString("Receive Error ")+" "+e.getMessage()));
	    }
    	}
    }
    

synchronized void notifyWaitingThreads()
{
    try
    {
	notifyAll();
    }
    catch(Exception e){}

}

/**
 * This copies one HTTP packet into the same fields that SAS_RECEIVED fills, so callers read
 * remoteHost, port and data the same way for both protocols.
 */
void waitUntilNotification()
{
    HttpPacket pkt = httpListener.getPacket();
    remoteHost = pkt.remoteHost;
    port = pkt.remotePort;
    data = pkt.data;
}


private void sleepForThisTime(int ms)
{
    try
    {
	Thread.sleep(ms);
    }
    catch(Exception e)
    {

    }
}

private void getTCPSocketConnection() throws SnmpException
{
    try
    {
	// Transport settings come from applet parameters. PORT_FILE_NAME defaults to "SASPort.html".
	// connected mirrors the result, and any failure is rethrown as SnmpException.
	String providerName = app.getParameter("TRANSPORT_PROVIDER");
	setTransportProvider(providerName);
        String portdir = app.getParameter("SAS_PORT_DIR");
    	String portfilename = app.getParameter("PORT_FILE_NAME");
	if(portfilename == null)
		portfilename = "SASPort.html";

		if(SnmpAPI.isDebugLog(SnmpAPI.FATAL))
			 SnmpAPI.debugLogging("getTCPSocketConnection", "SASClient", "TRANSPORT_PROVIDER : "+providerName+"\nSAS_PORT_DIR : "+portdir+"\nPORT_FILE : "+portfilename);
	   Object[] params = {app, portdir, portfilename};
	   provider.init(params);
	   sock = provider.open(null);
	   connected = true;
    }
    catch(Exception e)
    {
	connected = false;
	throw(new SnmpException(e.getMessage()));
    }
}


boolean closeSocket = false;

/** Closes the connection to SAS.
 */

synchronized void close()
{
    /* CLOSE MESSAGE ONLY FOR SOCKET CONNECTION */
    if(protocol==TCP_PROTOCOL)
    {
 	try
	{
	     try
             {       
                    closeDB();
             }
             catch(Exception e){}
		byte[] tempByte = convertIntToByteArray(SAS_CLOSE);
		sock.write(tempByte, tempByte.length);
	}
	catch(TransportException e)
	{

	}
    }
    closeSocket = true;
    connected = false;
    String str;
    int type = -1;


    try
    {
    	if(sock != null)
    		sock.close();
    }
    catch(Exception e)
    {
	str = SnmpUtils.getString("Exception closing socket")+ " "+e.getMessage();
	if(SnmpAPI.isDebugLog(SnmpAPI.FATAL))
		SnmpAPI.debugLogging("close", "SASClient", str);
	SnmpAPI.logErrorMessage(str);
    }
}


	boolean gotResponse = true;
	byte[] callData;
	int CALL_TIMEOUT = 60; //secs

    /**
     *Calls a user defined action on the SAS. <br><br>
     *This method calls a user defined action on SAS. This action is executed
     *synchronously. The request data is sent to the SAS and the data
     *returned by it is given back.
     *@param requestData The request byte array
     *@return byte[] The return byte array.
     */

    public synchronized byte[] clientCall(byte[] requestData)
    {
	if(protocol==HTTP_PROTOCOL)
	{
		return(new byte[0]);
		}

	boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.FATAL);
	boolean debug = SnmpAPI.isDebugLog(SnmpAPI.FATAL);
	long starttime = 0;
 
	if (performance)
		starttime = System.currentTimeMillis();
	if (debug)
            SnmpAPI.debugLogging("clientCall", "SASClient", SnmpAPI.i18n("entering"));

	if(!connected)
	{
            if(debug)
                SnmpAPI.debugLogging("clientCall", "SASClient",
					new StringBuffer().append("Connection may be broken.").append(" ")
					.append("Returning null").toString());
			return(null);
		}
		// These are reset before writing, because the reader thread sets gotResponse when a
		// type-12 frame arrives. The field starts as true, so no wait is pending at construction.
		gotResponse = false;
		callData = null;
		try
		{
			byte tempByte[];
			tempByte = convertIntToByteArray(SAS_CLIENT_CALL);
			sock.write(tempByte, tempByte.length);
			sock.write(requestData, requestData.length);
		}
		catch(TransportException e)
		{
			String logMsg=SnmpUtils.getString("IO error: ")+" "+e.toString()+SnmpAPI.i18n("Returning")+" "+"null";
			if(SnmpAPI.isDebugLog(SnmpAPI.FATAL))
				SnmpAPI.debugLogging("clientCall", "SASClient", logMsg);
	      		SnmpAPI.logErrorMessage(logMsg);
			return(null);
		}
		int i = 0;
		// 50 ms per loop with the limit CALL_TIMEOUT*20 gives about 60 s. The loop gives up on the
		// 1202nd pass.
		while(!gotResponse)
		{
		    try
		    {
			Thread.sleep(50);
			if(i++ > CALL_TIMEOUT*20)
			{
				String logMsg=SnmpUtils.getString("Client Call Timeout.")+" "+SnmpAPI.i18n("Returning")+"null";
				SnmpAPI.logErrorMessage(logMsg);
                		if(SnmpAPI.isDebugLog(SnmpAPI.FATAL))
                    			SnmpAPI.debugLogging("clientCall", "SASClient", logMsg);
				return(null);
			}

		    }catch(Exception e){}
		}
    if (performance)
           SnmpAPI.performanceLogging("clientCall", "SASClient", System.currentTimeMillis() - starttime);
    if (debug)
            SnmpAPI.debugLogging("clientCall", "SASClient", SnmpAPI.i18n("returning"));

		return(callData);
    }

	boolean gotUserResponse = false;
	byte[] userRcvData;
	int user_req_type = -1;


    /**
     *Issues a user defined synchronous send action to the SAS. <br><br>
     *This method issues a user defined send action on SAS to be handled synchronously. 
     *@param type The type of the user defined send request.
     *@param requestData The request byte array
     *@return byte[] The data obtained from the send request.
     */

    public synchronized byte[] userSyncSend(int type, byte[] requestData)
    {

	boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.FATAL);
	boolean debug = SnmpAPI.isDebugLog(SnmpAPI.FATAL);
	long starttime = 0;
 
	if (performance)
		starttime = System.currentTimeMillis();
	if (debug)
            SnmpAPI.debugLogging("userSyncSend", "SASClient", 
				new StringBuffer().append(SnmpAPI.i18n("userType")).append(" ")
                            .append(""+type).toString());
	
		if(!connected)
		{
			if(debug)
       	     			    SnmpAPI.debugLogging("userSyncSend", "SASClient", 
					new StringBuffer().append(SnmpAPI.i18n("Connection may be broken.")).append(" ")
                        			.append("Returning").append(" ")
                        			.append("null").toString());

			return(null);
		}
		// User types must fall outside -1 and 1..21. Otherwise the reader's switch would consume
		// the reply as a built-in message.
		if(isKnownSASType(type))
		{
			String logMsg;
			logMsg=SnmpUtils.getString("User should use unknown SAS type as userType (> SAS_VALID_TYPES)")+" "+"Returning"+"null.";
			if(SnmpAPI.isDebugLog(SnmpAPI.FATAL))
				SnmpAPI.debugLogging("userSyncSend", "SASClient", logMsg);
			SnmpAPI.logErrorMessage(logMsg);
			return(null);
		}
		try
		{
			byte tempByte[];
			// This is set before writing, so the reader can recognise the reply even if it arrives
			// immediately.
			user_req_type = type;
			gotUserResponse = false;
			userRcvData = null;
			tempByte = convertIntToByteArray(type);
			sock.write(tempByte, tempByte.length);
			sock.write(requestData, requestData.length);
		}
		catch(Exception e)
		{
			String logMsg=SnmpAPI.i18n(SnmpUtils.getString("IO error: "))+" "+e.getMessage()+"Returning"+" "+"null";
			SnmpAPI.logErrorMessage(logMsg);
			if(SnmpAPI.isDebugLog(SnmpAPI.FATAL))
				SnmpAPI.debugLogging("userSyncSend", "SASClient", logMsg);
	       		return(null);
		}

		int i = 0;
		while(!gotUserResponse)
		{
			try
			{
				Thread.sleep(50);
				if(i++ > CALL_TIMEOUT*20)
				{
					String logMsg=SnmpUtils.getString("Client Call Timeout.")+"Returning"+" "+"null";
					if(SnmpAPI.isDebugLog(SnmpAPI.FATAL))
						SnmpAPI.debugLogging("userSyncSend", "SASClient", logMsg);
					SnmpAPI.logErrorMessage(logMsg);
					return(null);
				}
			}catch(Exception e){}
		}
		user_req_type = -1;

    if (performance)
        SnmpAPI.performanceLogging("userSyncSend", "SASClient",  System.currentTimeMillis() - starttime);
    if (debug)
		SnmpAPI.debugLogging("userSyncSend", "SASClient",  SnmpAPI.i18n("returning"));

		return(userRcvData);
    }


    private String addr;
    private String host;

    /**
     *Returns the host name for the specified IP address. <br><br>
     *
     *@param address The IP address to resolve.
     *@param timeoutMillis The time to use for the resolving.
     *@return String The resolved host name. Returns null if the
     *resolution timeouts. The <i>timeoutMillis</i> parameter specifies
     *the amount of time for which to await resolution. A value of 0 means
     *2000 milliseconds.<br><br>
     *
     *@exception TransportException If the host cannot be obtained or if
     * there is an IO error while trying to resolve the host
     **/


    public synchronized String getHostName(String address, int timeoutMillis) throws TransportException
{
	boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.FATAL);
	boolean debug = SnmpAPI.isDebugLog(SnmpAPI.FATAL);
 	long starttime = 0 ;
	String str;
 
        if (performance)
           starttime = System.currentTimeMillis();

        if (debug)
		SnmpAPI.debugLogging("getHostName", "SASClient", 
			new StringBuffer().append("Address").append(" : ")
                        	.append("timeout").append(" : ")
                        	.append(timeoutMillis+"").toString());

	if(!connected)
	{
	    if(debug)
		SnmpAPI.debugLogging("getHostName", "SASClient", 
					new StringBuffer().append("Connection may be broken.").append(" ")
                        				.append("Returing").append(" ")
                        				.append("null.").toString());
	    return(null);
	}
	if(address == null)
	{
	    if(debug)
		SnmpAPI.debugLogging("getHostName", "SASClient", new StringBuffer().append("Address is null.").append(" ").append("Returing").append("null.").toString());
	    return(null);
	}

	// 0 means the 2000 ms default. Negative values are not adjusted, so the first timeout check
	// fails at once.
	if(timeoutMillis == 0)
	    timeoutMillis = 2000;

	long startTime = System.currentTimeMillis();
	byte[] tempByte;
	tempByte = convertIntToByteArray(SAS_ADDRESS_LOOKUP);
	sock.write(tempByte, tempByte.length);
	tempByte = address.getBytes();
	sock.write(tempByte, tempByte.length);
	// Setting addr marks a pending address lookup, which the reader checks before storing the
	// reply. The result arrives in host, and the literal "NULL" from the server means it could not
	// be resolved.
	this.addr = address;
	while(this.host == null)
	{
	    try
	    {
	        Thread.sleep(20);
	    }catch(Exception e){}
		if((System.currentTimeMillis() - startTime) > timeoutMillis)
		{
			this.addr = null;
			this.host = null;
			if(debug)
        		    SnmpAPI.debugLogging("getHostName","SASClient", 
				new StringBuffer().append("Time out.").append(" ")
                                .append("Returning").append(" ")
                                .append("null.").toString());
			return(null);
		}
	}
	// This locks the addr string. addr was just filled by the reader, since host became non-null
	// in the same reply branch. Both fields are cleared so the next lookup starts empty.
	synchronized(this.addr)
	{
		str = host;
		host = null;
		addr = null;
	}
	if(str.equals("NULL"))
	{
	    if(debug)
		SnmpAPI.debugLogging("getHostName", "SASClient", 
			new StringBuffer().append(SnmpAPI.i18n("hostname is null.")).append(" ")
                                            .append(SnmpAPI.i18n("Returning")).append(" ")
                                            .append(SnmpAPI.i18n("null.")).toString());

			return(null);
	}

    if (performance)
		SnmpAPI.performanceLogging("getHostName", "SASClient",  System.currentTimeMillis() - starttime);
    if (debug)
		SnmpAPI.debugLogging("getHostName", "SASClient",  
			new StringBuffer().append(SnmpAPI.i18n("Host")).append(" : ").append(str).toString());

	return(str);
}


    /**
     *Returns the IP address to the associated host name. <br><br>
     *
     *@param name The host name.
     *@param timeoutMillis The time to use for the resolving.
     *@return String The IP address. Returns null if the
     *resolution timeouts. The <i>timeoutMillis</i> parameter specifies
     *the amount of time for which to await resolution. A value of 0 means
     *2000 milliseconds.<br><br>
     *
     *@exception TransportException If the host cannot be obtained or if
     * there is an IO error while trying to resolve the host
     **/


    public synchronized String getHostAddress(String name, int timeoutMillis) throws TransportException
	{
   		boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.FATAL);
		boolean debug = SnmpAPI.isDebugLog(SnmpAPI.FATAL);
		long starttime = 0 ;
		String str;
 
       		if (performance)
            		starttime = System.currentTimeMillis();

	        if (debug)
	            SnmpAPI.debugLogging("getHostAddress", "SASClient", 
		    new StringBuffer().append(SnmpAPI.i18n("host")).append(" : ")
                                .append(name).append(" ")
                                .append(SnmpAPI.i18n("timeout")).append(" : ")
                                .append(timeoutMillis+"").toString());

		if(!connected)
		{
		    if(debug)
			SnmpAPI.debugLogging("getHostAddres", "SASClient", 
			new StringBuffer().append(SnmpAPI.i18n("Connection may be broken.")).append(" ")
                                .append(SnmpAPI.i18n("Returning")).append(" ")
                                .append(SnmpAPI.i18n("null.")).toString());

			return(null);				
		}
		if(timeoutMillis == 0)
			timeoutMillis = 2000;
		
		if(name == null)
		{
		    if(debug)
			SnmpAPI.debugLogging("getHostAddress", "SASClient", 
				new StringBuffer().append(SnmpAPI.i18n("hostname is null.")).append(" ")
                                        .append(SnmpAPI.i18n("Returning")).append(" ")
                                        .append(SnmpAPI.i18n("null.")).toString());
		    return(null);
		}

		long startTime = System.currentTimeMillis();
		// The roles are mirrored from getHostName. A non-null host marks a pending name lookup,
		// and the reply is awaited in addr.
		this.host = name;
		byte[] tempByte;
		tempByte = convertIntToByteArray(SAS_NAME_LOOKUP);
		sock.write(tempByte, tempByte.length);
		tempByte = name.getBytes();
		sock.write(tempByte, tempByte.length);
		while(this.addr == null)
		{
		    try
		    {
			    Thread.sleep(20);
		    }catch(Exception e){}

		    if((System.currentTimeMillis() - startTime) > timeoutMillis)
		    {
		        this.addr = null;
		        this.host = null;

		        if(debug)
		            SnmpAPI.debugLogging("getHostAddress","SASClient", 
				new StringBuffer().append(SnmpAPI.i18n("Time out.")).append(" ")
                                        .append(SnmpAPI.i18n("Returning"))
                                        .append(SnmpAPI.i18n("null.")).toString());
		        return(null);
		    }
		}

		synchronized(this.host)
		{
		    str = addr;
		    host = null;
		    addr = null;
		}
		if(str.equals("NULL"))
		{
		    if(debug)

			    SnmpAPI.debugLogging("getHostAddress", "SASClient",  
				    	new StringBuffer().append(SnmpAPI.i18n("Returning")).append(" ")
                                            	.append(SnmpAPI.i18n("null.")).toString());
		    return(null);
		}

        if (performance)
           SnmpAPI.performanceLogging("getHostAddress", "SASClient",  System.currentTimeMillis() - starttime);
        if (debug)
           SnmpAPI.debugLogging("getHostAddress", "SASClient",  new StringBuffer().append(SnmpAPI.i18n("Returning")).append( str).toString());

        return(str);
    }

    /**
     *Creates a directory at the SAS. <br><br>
     *
     *@param dirName The name of the directory to be created.
     *@exception TransportException If the host cannot be obtained or if
     * there is an IO error while trying to create the directory. 
     *@exception IOException If the socket is not connected to SAS.
     **/

    public synchronized void createDir(String dirName) throws  TransportException, IOException
    {
        boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.FATAL);
    	boolean debug = SnmpAPI.isDebugLog(SnmpAPI.FATAL);
    	long starttime = 0 ;
     
        if (performance)
           starttime = System.currentTimeMillis();
        if (debug)
            SnmpAPI.debugLogging("createDir", "SASClient", 
				new StringBuffer().append(SnmpAPI.i18n("directory")).append(" : ")
                                .append(dirName).toString());

	if(!connected)
	{
	    String logMsg=SnmpAPI.i18n("Connection may be broken.");
	    if(debug)
		SnmpAPI.debugLogging("createDir", "SASClient", logMsg);
	    throw(new IOException(logMsg));
	}

	if(protocol==TCP_PROTOCOL)
	{
	    byte[] tempByte;
	    tempByte = convertIntToByteArray(SAS_CREATE_DIR);
	    sock.write(tempByte, tempByte.length);
	    tempByte = dirName.getBytes();
	    sock.write(tempByte, tempByte.length);
	}
	else if(protocol==HTTP_PROTOCOL)
	{
		url=new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
		props = new Properties();
		props.put("request",HTTP_CREATE_DIR+"");
		File fileToOpen = new File("HTTPUsers"+File.separator+dirName);
		props.put("directory", fileToOpen.getAbsolutePath());
		msg = new ServletCommunication(url);
		try{
			msg.sendPostMessage(props);
		}catch(Exception ex){
			throw new IOException("Create dir failed: " + ex);
		}
	}
	if (performance)
      		SnmpAPI.performanceLogging("createDir", "SASClient", System.currentTimeMillis() - starttime);
    	if (debug) 
		SnmpAPI.debugLogging("createDir","SASClient", SnmpAPI.i18n("Returning"));
    }

    /**
     *Deletes a file at the SAS. <br><br>
     *
     *@param fileName The path of the file name to be deleted.
     *@exception TransportException If the host cannot be obtained or if
     * there is an IO error while trying to delete the file.
     *@exception IOException If the socket is not connected to SAS.
     **/

    public synchronized void deleteFile(String fileName) throws  TransportException, IOException
    {
        boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.FATAL);
    	boolean debug = SnmpAPI.isDebugLog(SnmpAPI.FATAL);
    	long starttime = 0 ;
     
        if (performance)
           starttime = System.currentTimeMillis();
        if (debug)
            SnmpAPI.debugLogging("deleteFile", "SASClient", 
				new StringBuffer().append(SnmpAPI.i18n("file")).append(" : ")
                        	.append(fileName).toString());
	if(!connected) 
	{
	    String logMsg=SnmpAPI.i18n("Connection may be broken.");
	    if(debug)
		SnmpAPI.debugLogging("deleteFile","SASClient", logMsg);
	    throw(new IOException(logMsg));
	}

	if(protocol==TCP_PROTOCOL)
	{
		byte[] tempByte;
		tempByte = convertIntToByteArray(SAS_DELETE_FILE);
		sock.write(tempByte, tempByte.length);
		tempByte = fileName.getBytes();
		sock.write(tempByte, tempByte.length);
	}
	else if(protocol==HTTP_PROTOCOL)
	{
		url=new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
		props = new Properties();
		props.put("request",HTTP_DELETE_FILE+"");
		File fileToOpen = new File("HTTPUsers"+File.separator+fileName);
		props.put("filename", fileToOpen.getAbsolutePath());
		msg = new ServletCommunication(url);
		try{
			msg.sendPostMessage(props);
		}catch(Exception ex){
			throw new IOException("Delete file failed: " + ex);
		}
	}
	if (performance)
		SnmpAPI.performanceLogging("deleteFile","SASClient",System.currentTimeMillis() - starttime);

	if (debug) 
		SnmpAPI.debugLogging("deleteFile","SASClient",  SnmpAPI.i18n("Returning"));
    }

    /**
     *Deletes a directory at the SAS. <br><br>
     *
     *@param dirName The name of the directory to be deleted.
     *@exception TransportException If the host cannot be obtained or if
     * there is an IO error while trying to delete the directory.
     *@exception IOException If the socket is not connected to SAS.
     **/

    public synchronized void deleteDir(String dirName) throws TransportException, IOException
    {
        boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.FATAL);
    	boolean debug = SnmpAPI.isDebugLog(SnmpAPI.FATAL);
    	long starttime = 0 ;
     
        if (performance)
           starttime = System.currentTimeMillis();
        if (debug)
            SnmpAPI.debugLogging("deleteDir", "SASClient",   
			new StringBuffer().append(SnmpAPI.i18n("directory")).append(" : ")
                        		.append(dirName).toString());
	if(!connected)
	{
	    String logMsg=SnmpAPI.i18n("Connection may be broken.");
	    if(debug)
		SnmpAPI.debugLogging("deleteDir","SASClient", logMsg);
	    throw(new IOException(logMsg));
	}

	if(protocol==TCP_PROTOCOL)
	{
	    byte[] tempByte;
	    tempByte = convertIntToByteArray(SAS_DELETE_DIR);
	    sock.write(tempByte, tempByte.length);
	    tempByte = dirName.getBytes();
	    sock.write(tempByte, tempByte.length);
	}
	else if(protocol==HTTP_PROTOCOL)
	{
		url=new URL(app.getCodeBase(), "../servlet/com.adventnet.servlets.HttpSnmpGWServlet");
		props = new Properties();
		props.put("request",HTTP_DELETE_DIR+"");
		File fileToOpen = new File("HTTPUsers"+File.separator+dirName);
		props.put("directory", fileToOpen.getAbsolutePath());
		msg = new ServletCommunication(url);
		try{
			msg.sendPostMessage(props);
		}catch(Exception ex){
			throw new IOException("Delete dir failed: " + ex);
		}
	}
	if (performance)
		SnmpAPI.performanceLogging("deleteDir","SASClient",System.currentTimeMillis() - starttime);
	if (debug)
		SnmpAPI.debugLogging("deleteDir","SASClient",SnmpAPI.i18n("Returning"));

    }


    TransportProvider provider = null;
     /**
     * This sets the SAS transport
     */
    void setTransportProvider(String name) throws Exception
    {
        // A null name selects the default TCP transport. A class that cannot be loaded or cast
        // also falls back to the default and is only logged.
        if(name == null)
        {
            provider = new TcpClientTransportImpl();
            SnmpAPI.debugPrintHigh(SnmpUtils.getString("Setting transport provider to default."));
            return;
        }
        try
        {
            Class ob = Class.forName(name);
            provider = (TransportProvider) ob.newInstance() ;
            SnmpAPI.debugPrintHigh(SnmpUtils.getString("Setting SAS transport provider to: ")+" "+name);
        }
        catch(Exception e)
        {
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Invalid SAS transport provider: ")+" "+e.getMessage());
            provider = new TcpClientTransportImpl();
            SnmpAPI.logMessage(SnmpUtils.getString("Setting transport provider to default."));
        }
    }

/**
 *Converts int to byte array.
 */

    byte[] convertIntToByteArray(int value)
    {
	// Big-endian encoding, for example 258 becomes {0,0,1,2}. Every int on the SAS wire uses this
	// 4-byte form.
	byte[] array = new byte[4];
	array[0] = (byte)((value >>> 24) & 0xff);
      	array[1] = (byte)((value >>> 16) & 0xff);
      	array[2] = (byte)((value >>> 8)  & 0xff);
      	array[3] = (byte)((value)        & 0xff);
      	return array ;
    }

	/**
 * Converts byte array to int.
 */

    int convertByteArrayToInt(byte[] array) throws IOException
    {
	return(convertByteArrayToInt(array, 0));
    }

    /**
     * Reads 4 big-endian bytes starting at index. The index must leave 4 bytes, so for a length-8
     * array the valid indexes are 0..4.
     */
    int convertByteArrayToInt(byte[] array, int index) throws IOException
    {
	if(array == null) throw(new IOException(SnmpUtils.getString("Null Byte Array")));
	if(array.length < 4) throw(new IOException(SnmpUtils.getString("Invalid Byte Array")));
	if(index < 0 || index > (array.length - 4)) throw(new IOException(SnmpUtils.getString("Invalid Index")));

	int value = 0;

	for(int i=index; i<(index+4); i++)
        	value = (value << 8) | (array[i] & 0xff);
	return value;
    }

/**
 * Concatenates the byte arrays held in the vector into one array.
 */

    byte[] getData(Vector secObjVector)
    {
        byte[] data;
        int secObjVecSize = secObjVector.size();
        int dataLength = 0;
        int i,j;

        for (i = 0; i < secObjVecSize; i++)
        dataLength += ((byte[])secObjVector.elementAt(i)).length;
        data = new byte[dataLength];
        dataLength = 0;
        for (i = 0; i < secObjVecSize; i++)
        {
            byte[] byteArray = ((byte[] ) secObjVector.elementAt(i));
            for (j=0; j < byteArray.length; j++)
                    data[dataLength++] = byteArray[j];
        }
        return data;
    }

    int getClientID(){
	    return(httpCommunication.getClientID());
    }
}
