package com.adventnet.servlets;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpMessage;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.sas.SASession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The <CODE>HttpSnmpGWServlet</CODE> handles the requests and the responses for the applet running at the client side.
 * It acts as a gateway between the applet and SNMP Agent at the server side.
 */
public class HttpSnmpGWServlet extends HttpServlet implements SnmpClient {
    SnmpAPI api = null;
    SnmpSession session = null;
    SnmpPDU pdu = null;
    String hostname = null, portNo = null;
    Hashtable trapTable = new Hashtable();
    String remoteHost;
    int remotePort, reqID;
    MessageSource source = new MessageSource();
    MessageSink sink = new MessageSink();

    String dir = null;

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
    static final int HTTP_NAME_LOOKUP= 45;
    static final int HTTP_ADDRESS_LOOKUP = 46;
    static final int HTTP_ASYNC_RESPONSE = 47;
            
    void appendFile(String path, byte data[]) {
        String name = new String(path);
        File file = new File(name);
        if(!isInsideUserDir(file)) {
            System.out.println("Path outside user directory: " + name);
            return;
        }
        /*
         * Check if the file exists and whether we have write permission for it:
         */
        if(file.exists() && (!file.canWrite())) {
            System.out.println("Cannot open file for writing: " + name);
        }
        /*
         * Now we append the data at the end of the file. If the file doesn't exist
         * then it will be created.
         */
        try {
            RandomAccessFile f = new RandomAccessFile(file, "rw");
            f.seek(f.length());
            f.write(data);
            f.close();
        }catch(IOException e) {
            System.out.println("Error writing to: " + name + ":" + e);
        }
    }

    /**
     * Authenticates the community name of the <CODE>SnmpPDU</CODE> .
     *
     *@param pdu the <CODE>SnmpPDU</CODE> object to be compared with community name.
     *@param comm the community name with which the community name of pdu is compared.
     */
    public boolean authenticate(SnmpPDU pdu, String comm) {
        if(pdu.getCommunity().equals(comm))
            return true;
        return false;
    }

    /**
     * Handles the response for the applet.
     */
    public boolean callback(SnmpSession session, SnmpPDU pdu, int reqid) { 
        if(pdu == null) {
            return false;
        }
        byte data[] = pdu.getData();
        Object remotehost = null;
        String result = HTTP_RECEIVED + "\n" + pdu.getRemoteHost() + "\n" + pdu.getRemotePort() + "\n" + data.length + "\n" + new String(data, java.nio.charset.StandardCharsets.ISO_8859_1);
        source.addObserver(sink);
        if(result != null) {
            source.sendMessage(result);
        }
        return true;
    }

    void createDir(String path) {
        String name = new String(path);
        File file = new File(name);
        if(!isInsideUserDir(file)) {
            System.out.println("Path outside user directory: " + name);
            return;
        }
        /*
         * Check if the file exists - if it already exists then there is
         * a failure. Otherwise we create a directory with the name as the path.
         */
        if(file.exists()) {
            System.out.println("Directory or file already exists: " + name);
            return;
        }
        if(!file.mkdir()) {
            System.out.println("Cannot create dir: " + name);
        }
    }

    /**
     * Prints the information of the messages.
     */
    public void debugPrint(String message) {
        System.out.println(message);
    }

    void deleteDir(String path) {
        String name = path;
        /*
         * Check if the path is an existing directory.
         * If it is then delete it.
         */
        File file = new File(name);
        if(!isInsideUserDir(file)) {
            System.out.println("Path outside user directory: " + name);
            return;
        }
        if(!file.exists())
            return;
        if(!file.isDirectory()) {
            System.out.println("Cannot delete dir, not a directory: " + name);
            return;
        }
        if(!file.delete()) {
            System.out.println("Cannot delete dir: " + name);
        }
    }

    void deleteFile(String path) {
        String name = new String(path);
        File file = new File(name);
        if(!isInsideUserDir(file)) {
            System.out.println("Path outside user directory: " + name);
            return;
        }
        /*
         * If the file exists then delete it.
         */
        if(file.exists() && (!file.delete())) {
            System.out.println("Cannot delete file: " + name);
        }
    }

    /**
     * Gets the requests sent by the applet.
     */
    void getData(HttpServletRequest req, HttpServletResponse response) throws IOException {
        String str_get="",method = req.getMethod();
        Object hostObject = null;
        if (method.equalsIgnoreCase("get")) {
            // Poll for more HTTP_RECEIVED messages
            str_get = getNextMessage();
            response.getOutputStream().println(str_get);
            str_get = req.getQueryString();
            (response).setContentType("text/plain");
        } else if (method.equalsIgnoreCase("post")) {
            // The applet's form is URL-encoded in ISO-8859-1, one char a byte of the file data.
            req.setCharacterEncoding("ISO-8859-1");
            int requestType = Integer.parseInt((req).getParameter("request"));
            if(requestType == HTTP_SEND) {
                synchronized (this) {
                hostname = (req).getParameter("hostname");
                portNo = (req).getParameter("port");
                String l = (req).getParameter("length");
                byte data[] = ((req).getParameter("data")).getBytes();
                str_get= new String(data);
                (response).setContentType("text/plain");
                try {
                    sendRequest(str_get, req, response);
                } catch (Exception e) {}
                }
            } else if (requestType == HTTP_SAVE) {
                String name = (req).getParameter("filename");
                String l = (req).getParameter("length");
                byte data[] = ((req).getParameter("data")).getBytes("8859_1");
                saveFile(name, data);
            } else if (requestType == HTTP_APPEND) {
                String name= (req).getParameter("filename");
                String l= (req).getParameter("length");
                byte data[] = ((req).getParameter("data")).getBytes("8859_1");
                appendFile(name, data);
            } else if (requestType == HTTP_CREATE_DIR) {
                String path = (req).getParameter("directory");
                createDir(path);
            } else if (requestType == HTTP_DELETE_DIR) {
                String path = (req).getParameter("directory");
                deleteDir(path);
            } else if (requestType == HTTP_DELETE_FILE) {
                String path = (req).getParameter("filename");
                deleteFile(path);
            } else if (requestType == HTTP_TRAP_REQUEST) {
                String p = (req).getParameter("port");
                startTrapReceiver(Integer.parseInt(p));
            }
        }
    }

    /*
     * The applet names its files and directories under HTTPUsers in the
     * working directory; a path that leads outside that folder is refused.
     */
    boolean isInsideUserDir(File file) {
        return SASession.isInside("HTTPUsers", file);
    }

    /**
     * Gets the messages from the <CODE>MessageSink</CODE>.
     */
    public String getNextMessage() {
        return sink.getNextMessage(source);
    }

    /**
     * Initializes the servlet.
     */
    public void init(ServletConfig conf) throws ServletException {
        super.init(conf);
        /*
         * Initialize the Api object and start it
         */
        if(api == null) {
            api = new SnmpAPI();
            api.start();
            api.setDebug(false);
        }
        // The session object
        try {
            if(session == null) {  // Creating new Session
                session = new SnmpSession(api);
                session.open();
            }
        }catch(SnmpException e) {
            System.err.println("Error opening session:" + e.getMessage());
        }catch(Exception e) {
            System.err.println("Error SnmpSession:" + e.getMessage());
            e.printStackTrace();                    
        }
    }

    void saveFile(String path, byte data[]) {
        String name = new String(path);
        File file = new File(name);
        if(!isInsideUserDir(file)) {
            System.out.println("Path outside user directory: " + name);
            return;
        }
        /*
         * Check if the file exists and whether we have write permission for it:
         */
        if(file.exists() && (!file.canWrite())) {
            System.out.println("Cannot open file for writing: " + name); 
        }
        /*
         * Now we save the data into the file. If the file doesn't exist
         * then it will be created.
         */
        try {
            FileOutputStream f = new FileOutputStream(file);
            f.write(data);
            f.close();

        }catch(IOException e) {
            System.out.println("Error writing to: " + name + ":" + e);
        }
    }

    /**
     * Sends the SNMP Requests sent by the applet.
     */
    void sendRequest(String str, HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException {
        String result = null;
        SnmpPDU responsePDU = null;
        try {
            // the applet sends the message as hex text, two digits a byte
            byte[] b = new byte[str.length() / 2];
            for (int i = 0; i < b.length; i++)
                b[i] = (byte) Integer.parseInt(str.substring(2 * i, 2 * i + 2), 16);
            SnmpMessage decoded_data = new SnmpMessage(b);
            pdu = decoded_data.getPDU();  
            pdu.setRemoteHost(hostname);
            int port = Integer.parseInt(portNo);
            pdu.setRemotePort(port);
            pdu.setReEncode(false);
            responsePDU = session.syncSend(pdu);
        }catch(Exception e) { 
            System.err.println("service Error :" + e.getMessage());
        }
        resp.setStatus(resp.SC_OK);
        (resp).setContentType("image/gif");
        byte[] data = null;
        if(responsePDU != null) {
            data = responsePDU.getData();
        } else {
            data = pdu.getData();
        }
        result = HTTP_RECEIVED + "\n" + ((req).getParameter("hostname")) + "\n" + ((req).getParameter("port")) + "\n" + data.length + "\n" + new String(data , "8859_1");
        resp.getOutputStream().write(result.getBytes("8859_1"));
        OutputStream os = resp.getOutputStream();
        os.flush();
    }

    /**
     * Sends the response to the applet for each request.
     */
    public void service(HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException {
        getData(req, resp);
    }

    /**
     * To start the trap receiver. 
     */
    public void startTrapReceiver(int p) {
        SnmpAPI api = new SnmpAPI();
        api.start();
        Object host = null;
        SnmpSession session = (SnmpSession)trapTable.get(new Integer(p));
        if(session == null) {
            session = new SnmpSession(api);
            session.setLocalPort(p);
            trapTable.put(new Integer(p), session);
            try {
                session.open();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        session.addSnmpClient(this);
    }
}
