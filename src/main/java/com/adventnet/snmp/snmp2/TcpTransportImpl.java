/*
 * Carries SNMP messages over TCP by keeping a table of open connections keyed by remote host
 * joined with port. open() may start a TcpReceiver on the local port, which shares that table, and
 * may connect to a remote peer. write() sends on the connection for the packet's destination, or
 * opens and records a new one. read() polls each connection with a short timeout and rebuilds
 * whole BER messages from the bytes received, keeping per-connection buffer state in TcpProperty.
 * close() closes the socket, every connection, the receiver, and drops the table.
 */
package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

public class TcpTransportImpl implements SnmpTransportProvider {

    private InputStream is = null; 
    private Socket localSocket = null;
    /**
     * Connection the latest read() was working on; close() also closes it.
     */
    private TcpProperty lastProperty = null;
    /**
     * Most recent connection created by open() or write().
     */
    private TcpProperty property = null;
    /**
     * Started at most once, and only when the local port is zero or more.
     */
    private TcpReceiver serverImpl = null;
    /**
     * Maps host+port keys to TcpProperty. The TcpReceiver is given this same table.
     */
    private Hashtable ht = null;
  
    public TcpTransportImpl() {
        if (ht == null) {
            ht = new Hashtable();
        }
    }

   
    /**
     * Closes the socket and all the connections
     * @exception IOException throws the I/O error while trying to close the socket
     */   
    public void close() throws IOException {
        if (localSocket != null) {
            localSocket.close();
            localSocket = null;
        }
        // Walks the shared table, so connections registered by the receiver are closed as well.
        if (ht != null) {
            Enumeration e = ht.elements();
            TcpProperty prop = null;
            while (e.hasMoreElements()) {
                prop = (TcpProperty)e.nextElement();
                prop.close();
            }
            ht = null;
        }
        if (lastProperty != null) {
            lastProperty.close();
            lastProperty = null;
        }
        if (serverImpl != null) {
            serverImpl.close();
            serverImpl = null;
        }
    }


/**
 * Decodes the long-form BER length: reads j bytes, starting two bytes after offset, as a big-endian number.
 */
    private int hexToDec(byte[] data, int offset, int j){
        // Example: bytes 0x30 0x82 0x01 0x2C at offset with j = 2 read 0x01 then 0x2C, giving 300.
        // With j = 4 and the top bit set the result turns negative, which read() rejects.
        int dataLen = 0;
        for (int k = 0; k < j; k++) { 
            dataLen <<= 8;
            dataLen = dataLen | (data[offset+k+2] & 0xff);
        }
        return dataLen;
    }

    
    /**
     * Initializes the socket with a specific protocolOptions.
     * 
     *  @param protocolOptions an instance of <snmpprotocol><b> ProtocolOptions</b></snmpprotocol>           
     *  @exception IOException throws the I/O error
     */ 
    public void open(ProtocolOptions protocolOptions) throws IOException {       
        if (serverImpl == null) {
            // The receiver is created only once even if open() is called again.
            if(((TcpProtocolOptionsImpl)protocolOptions).getLocalPort() >= 0){
                serverImpl = new TcpReceiver(((TcpProtocolOptionsImpl)protocolOptions).getLocalPort(), ht);
                serverImpl.start();
            }
        }
        // A remote connection is made only for a positive remote port.
        if (((TcpProtocolOptionsImpl)protocolOptions).getRemotePort() > 0) {
            localSocket = new Socket(
            ((TcpProtocolOptionsImpl)protocolOptions).getRemoteHost(),
            ((TcpProtocolOptionsImpl)protocolOptions).getRemotePort() );
            
            // The key joins host and port with no separator. write() must build it the same way
            // so that it finds this entry.
            String connkey = ((TcpProtocolOptionsImpl)protocolOptions).getRemoteHost() +
                        ((TcpProtocolOptionsImpl)protocolOptions).getRemotePort();

            property = new TcpProperty(localSocket);
            ht.put(connkey, property);
        }
    }

    /**
     * Reads the next complete BER-encoded message available on any of the open connections
     * into the incoming packet. Partially received data is kept until the rest arrives.
     * @param packet an instance<snmprotocol> <b>TransportPacket </b> </snmprotocol>
     * @return the length of the message read, or -1 if none is complete
     */ 
    public int read(SnmpTransportPacket packet) throws IOException {
        // Each connection is tried in turn, and the first complete message found is returned.
        Enumeration e = ht.elements();
        int j = 0;
        TcpProtocolOptionsImpl protocolOptions = null;
        try{
            while(e.hasMoreElements()){    
                lastProperty = (TcpProperty)e.nextElement();
                // The buffer matches the packet buffer's size so a whole message can be copied out
                // of it.
                if (lastProperty.data == null) {
                    lastProperty.data = new byte[packet.protocolData.length];
                    lastProperty.index = 0;
                    lastProperty.offset = 0;
                }
                j = 0;
                protocolOptions = null;
                // The packet's options are set to this connection's addresses on each pass, so a
                // returned message carries its sender.
                protocolOptions = new TcpProtocolOptionsImpl(
                                            lastProperty.sock.getInetAddress().getHostName(),
                                            lastProperty.sock.getPort(),
                                            lastProperty.sock.getLocalPort(),
                                            lastProperty.sock.getLocalAddress().getHostName() );

                packet.setProtocolOptions(protocolOptions);
                // The 50 ms timeout makes a quiet socket raise InterruptedIOException, caught
                // below, and the loop then moves on to the next connection.
                lastProperty.sock.setSoTimeout(50);
                is = lastProperty.sock.getInputStream();
                if (is == null)
                    return (lastProperty.j);
                try{
                    // A value of -2 means nothing is buffered, so a fresh read fills the buffer
                    // from its start.
                    if(lastProperty.j == -2)
                        lastProperty.j = is.read(lastProperty.data);
                    else if(lastProperty.j < lastProperty.dataLen && lastProperty.writeFlag != true) {
                        j = 0;
                        // Bounds errors thrown here are caught by the IOException handler below,
                        // which drops the connection.
                        if (lastProperty.offset < 0
                                || (lastProperty.dataLen - lastProperty.j) > lastProperty.data.length - lastProperty.offset)
                            throw new IOException("Invalid message length");
                        // Only the bytes still missing for the current message are requested.
                        j = is.read(lastProperty.data, lastProperty.offset, (lastProperty.dataLen) - lastProperty.j);
                        // Together with the later offset += j, this moves offset forward by
                        // exactly the bytes just read. Example: offset 10, j 10, 15 read gives
                        // offset 0, j 25, then offset 25.
                        lastProperty.offset -= lastProperty.j;
                        if(j != -1)
                            lastProperty.j += j;
                    }
                    // -1 marks end of stream, so the connection leaves the table.
                    if(lastProperty.j == -1){
                        ht.values().remove(lastProperty);
                        throw new IOException("End of stream reached. No data available");
                    }else{
                        j = 0;
                        lastProperty.dataLen = 0;
                        lastProperty.writeFlag = false;
                        if (lastProperty.index < 0 || lastProperty.index + 1 >= lastProperty.data.length)
                            throw new IOException("Invalid message length");
                        // data[index+1] is the BER length byte. With the top bit set, its low
                        // seven bits count the length bytes that follow.
                        if((lastProperty.data[lastProperty.index+1] & 0x80) == 128){
                            j = lastProperty.data[lastProperty.index+1] & 0x7f;
                            if (j > 4 || j > lastProperty.data.length - lastProperty.index - 2)
                                throw new IOException("Invalid message length");
                            lastProperty.dataLen = hexToDec(lastProperty.data, lastProperty.index, j);
                            if (lastProperty.dataLen < 0)
                                throw new IOException("Invalid message length");
                            // Adds the tag byte, the length byte and the j length bytes. Example:
                            // 0x82 0x01 0x2C gives 300 + 2 + 2 = 304.
                            lastProperty.dataLen += j+2;
                        }else{
                            // Short form, example: 0x26 gives 38 + 2 = 40.
                            lastProperty.dataLen = (lastProperty.data[lastProperty.index+1] & 0x7f)+2;
                        }
                        // The message must fit both in this buffer from index and in the packet's
                        // buffer.
                        if (lastProperty.dataLen < 0
                                || lastProperty.dataLen > lastProperty.data.length - lastProperty.index
                                || lastProperty.dataLen > packet.protocolData.length)
                            throw new IOException("Invalid message length");
                        // Example: after a read of 40 bytes with a 30-byte first message, 30 are
                        // copied, j becomes 10, index 30, and writeFlag makes the next call parse
                        // those 10 bytes before reading more.
                        if(lastProperty.j >= lastProperty.dataLen){
                            System.arraycopy(
                                                lastProperty.data, 
                                                lastProperty.index, 
                                                packet.protocolData, 
                                                0, 
                                                lastProperty.dataLen
                                            );

                            lastProperty.j -= lastProperty.dataLen;
                            lastProperty.index += lastProperty.dataLen;
                            lastProperty.offset += lastProperty.dataLen;
                            lastProperty.writeFlag = true;
                            // When every buffered byte is used up, the state resets so the next
                            // call allocates a new buffer.
                            if(lastProperty.j == 0){
                                lastProperty.j = -2;
                                lastProperty.data = null;
                            }
                            return lastProperty.dataLen;
                        }else{
                            // The message is still short, so offset moves to the end of the bytes
                            // held.
                            lastProperty.offset += lastProperty.j;
                        }
                    }
                }catch(InterruptedIOException ie){
                    // A timeout on one connection is not an error; after a short pause the next
                    // connection is tried.
                    try{ Thread.sleep(50L); } catch(InterruptedException ie1) {}
                }catch(IOException i){
                    // Other I/O errors drop the connection and are rethrown with the same message.
                    ht.values().remove(lastProperty);
                    throw new IOException(i.getMessage());
                }catch(NullPointerException npe){
                    try{ Thread.sleep(50L); } catch(InterruptedException ie) {}
                }
            }
        } catch(NullPointerException npe){
            throw new IOException(npe.getMessage());
        }
        // No connection held a complete message on this pass.
        return -1;
    }
            

     /**
	 * This method writes a packet to the socket. The packet is read from the 
	 * <coded>TransportPacket</coded>. A new connection is opened if none exists
	 * for the remote host and port.
	 * @param packet an instance of <coded>TransportPacket</coded>
	 * @exception IOException throws the I/O error
	 */
  
    public void write(SnmpTransportPacket packet) throws IOException {
        Socket s = null;
	    TcpProperty prop = null;
        OutputStream output = null;
        // Built the same way as in open(), so a connection opened there is reused here.
        String connkey = ((TcpProtocolOptionsImpl)packet.protocolOptions).getRemoteHost() +
                            ((TcpProtocolOptionsImpl)packet.protocolOptions).getRemotePort();
        if (ht.containsKey(connkey)) {
            prop = (TcpProperty) ht.get(connkey);
            output = prop.sock.getOutputStream();
            if (output != null) {
                output.write(packet.getProtocolData());
            }
        } else { 
            // With no connection for the key, a new one is opened and stored, so later writes
            // reuse it and read() polls it for replies.
            s = new Socket( 
                    ((TcpProtocolOptionsImpl)packet.protocolOptions).getRemoteHost(),
                    ((TcpProtocolOptionsImpl)packet.protocolOptions).getRemotePort() 
                );

            property = new TcpProperty(s);
            ht.put(connkey, property);
            output = property.sock.getOutputStream();
            if (output != null){

                output.write(packet.getProtocolData());
            }
        }
    }
}
