/*
 * Reads UDP datagrams on a background thread and forwards each one to an applet connection,
 * wrapped in a header that names the sender. When a server-wide or session client is set, each
 * packet is parsed as an SNMP message, passed through their responsePDU hooks and re-encoded
 * before forwarding. Trap receivers send each packet to every transport registered under their
 * local port in SASession.trapTable, and other receivers send it to their single output. All send
 * methods except sendAsyncData share the writingToClient flag: each waits in 50 ms sleeps while it
 * is set, then sets it for its writes and clears it afterwards.
 */
package com.adventnet.snmp.sas;

import com.adventnet.management.transport.SessionTransportProvider;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpIpAddress;
import com.adventnet.snmp.snmp2.SnmpMessage;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.utils.LogInterface;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/*
 * Receives packets from either the Applet or the device.
 * Calls the appropriate Client here.
 */
class Receiver extends Thread {
	/**
	 * Datagram source; when null, run never receives anything and localport stays 0.
	 */
	DatagramSocket    sock;
	SessionTransportProvider outp;
	/**
	 * Key under which trap-receiving instances look up, and finally remove, their list of applet
	 * transports in SASession.trapTable.
	 */
	int localport;

	boolean DEBUG = false;
	boolean closeSocket = false;
	/**
	 * Set while a reply is being written so that the header and payload of one reply are not mixed
	 * with another's.
	 */
	boolean writingToClient = false;
	/**
	 * When true, run fans each packet out to all transports registered for localport instead of
	 * writing to outp.
	 */
	boolean trapreq = false;

	/**
	 * Resolved once when the class loads; stays null if the local host lookup fails.
	 */
	static InetAddress localHost;
	SASessionClient sessionClient;

	LogInterface sasLog = null;

	SASession session = null;

	/**
	 * Sender port, packet length and sender address of the last datagram, refreshed by run before
	 * each forward.
	 */
	int port;
	int len;
	InetAddress address;

	static{
		try{
			localHost = InetAddress.getLocalHost();
		}
		catch(UnknownHostException he){
			System.err.println("Can't get localhost"); // NOI18N
		}
	}

	Receiver(SessionTransportProvider outp, DatagramSocket sock,
		SASessionClient sessionClient){
		this.sock = sock;
		if(this.sock != null){
			localport = sock.getLocalPort();
		}
		this.outp = outp;
		this.sessionClient = sessionClient;
		this.sasLog = SAServer.sasLog;
	}

	/*
	 * Converts an int into a 4-byte big-endian array.
	 */
	static byte[] convertIntToByteArray(int i) {
    	    // Big-endian, most significant byte first; for example 258 gives {0, 0, 1, 2}.
    	    byte[] ret = new byte[4];
            ret[0]=(byte) ((i >>> 24) & 0xff);
            ret[1]=(byte) ((i >>> 16) & 0xff);
	    ret[2]=(byte) ((i >>> 8) & 0xff);
            ret[3]=(byte) (i & 0xff);
            return ret;
	}

	/*
	 * Returns the PDU's data. Produces this from traps also.
	 */
	synchronized void returnPDU(SessionTransportProvider output, byte[] pkt, int len,
		InetAddress addr, int remotePort){
		try{
			byte[] temp = null;
			// Wait until no other reply is being written, then claim the flag.
			while(writingToClient){
				try{
					Thread.sleep(50);
				}
				catch(Exception e){
				}
			}
			writingToClient = true;

			temp = null;
			temp = convertIntToByteArray(SASession.SAS_RECEIVED);

			// A host name recorded in the session's address table is preferred; otherwise the raw
			// address bytes are converted to text.
			String host = (String)session.addrTable.get(addr.getHostAddress());
			byte[] hostData = null;
			if(host == null){
				host = SnmpIpAddress.netbToString(addr.getAddress());
				hostData = host.getBytes();
			}
			else{
				hostData = host.getBytes();
			}
			byte[] hostDataTemp = convertIntToByteArray(hostData.length);
			byte[] protData = convertIntToByteArray(remotePort);
			temp = new byte[(temp).length + (hostDataTemp).length + (hostData).length + (protData).length + pkt.length];

			int temp1 = 0;
			System.arraycopy(convertIntToByteArray(SASession.SAS_RECEIVED), 0, temp, temp1, convertIntToByteArray(SASession.SAS_RECEIVED).length);
			temp1 += convertIntToByteArray(SASession.SAS_RECEIVED).length;

			System.arraycopy(hostDataTemp, 0, temp, temp1, hostDataTemp.length);
			temp1 = temp1 + hostDataTemp.length;

			System.arraycopy(hostData, 0, temp, temp1, hostData.length);
			temp1 += hostData.length;

			System.arraycopy(protData, 0, temp, temp1, protData.length);
			temp1 = temp1 + protData.length;

			System.arraycopy(pkt, 0, temp, temp1, pkt.length);
			// The finally block clears the flag even when the write throws, so later senders do
			// not wait forever.
			try{
				output.write(temp, temp.length);
			}
			finally{
				writingToClient = false;
			}

			if(DEBUG){
				sasLog.dbg("Sent Trap PDU through to applet"); // NOI18N
            }
        
		}
		catch(Exception thr){
			sasLog.err(new StringBuffer("Passing back PDU: ") // NOI18N
				.append(thr.toString())
				.toString()
			);
		}
	}

	/*
	 * Returns the PDU's data. Produces this from traps also.
	 */
	synchronized void returnPDU(byte[] pkt, int len,
		InetAddress addr, int remotePort){
		// Builds the same frame as the overload above but always writes to this receiver's own
		// output, and clears the flag in the catch block when writing fails.
		try{
			byte[] temp = null;
			while(writingToClient){
				try{
					Thread.sleep(50);
				}
				catch(Exception e){
				}
			}
			writingToClient = true;

			temp = null;
			temp = convertIntToByteArray(SASession.SAS_RECEIVED);

			String host = (String)session.addrTable.get(addr.getHostAddress());
			byte[] hostData = null;
			if(host == null){
				host = SnmpIpAddress.netbToString(addr.getAddress());
				hostData = host.getBytes();
			}
			else{
				hostData = host.getBytes();
			}
			byte[] hostDataTemp = convertIntToByteArray(hostData.length);
			byte[] protData = convertIntToByteArray(remotePort);
			temp = new byte[(temp).length + (hostDataTemp).length + (hostData).length + (protData).length + pkt.length];

			int temp1 = 0;
			System.arraycopy(convertIntToByteArray(SASession.SAS_RECEIVED), 0, temp, temp1, (convertIntToByteArray(SASession.SAS_RECEIVED)).length);
			temp1 += convertIntToByteArray(SASession.SAS_RECEIVED).length;

			System.arraycopy(hostDataTemp, 0, temp, temp1, (hostDataTemp).length);
			temp1 = temp1 + hostDataTemp.length;

			System.arraycopy(hostData, 0, temp, temp1, hostData.length);
			temp1 += hostData.length;

			System.arraycopy(protData, 0, temp, temp1, protData.length);
			temp1 = temp1 + protData.length;

			System.arraycopy(pkt, 0, temp, temp1, pkt.length);
			outp.write(temp, temp.length);
			writingToClient = false;

			if(DEBUG){
				sasLog.dbg("Sent Trap PDU through to applet"); // NOI18N
            }
        
		}
		catch(Exception thr){
			writingToClient = false;
			sasLog.err(new StringBuffer("Passing back PDU: ") // NOI18N
				.append(thr.toString())
				.toString()
			);
		}
	}

	public void run(){
		
		DatagramPacket pdu;
		// One 8000-byte buffer is reused for every receive; a larger datagram is cut to fit, as
		// DatagramSocket.receive discards the excess.
		byte[]  buf = new byte[8000];  // Receiver packet array
		byte[]  pkt;                  // Sender packet array

		while(true){
		
			// U have to initialise pdu everty time in receive mode.
			// Otherwise it writes on the same array created once.
			// ie. buf.
			if(sock != null){
			pdu = new DatagramPacket(buf, buf.length);

				try{

					// receive blocks until a datagram arrives; an IOException is ignored and the
					// loop goes on to the close check.
					sock.receive(pdu);
				}
				catch(IOException e){
				}

				// closeSocket is only checked after receive returns or fails, so a stop request
				// takes effect on the next datagram or socket error.
				if(closeSocket){
					sock.close();
					if(DEBUG){
						sasLog.dbg("Closed socket. Stopping Receiver."); // NOI18N
					}
					if(trapreq){

						// A trap receiver removes its transport list so no further traps are
						// routed through this port.
						SASession.trapTable.remove(new Integer(localport));
					}
					return;
				}

				if(DEBUG){
					// Memory consumed
					sasLog.dbg(new StringBuffer("Free Memory: ") // NOI18N
						.append(Runtime.getRuntime().freeMemory())
						.toString()
					);
				}
		
				int length = pdu.getLength();

				// Empty packet: reset and wait for the next one
				if(length == 0){
					pdu.setData(buf);
					pdu.setLength(buf.length);   
					pdu.setAddress(null);
					continue;
				}
			
				// The payload is copied out because buf is overwritten by the next receive.
				pkt = new byte[length];
				byte[] tmp = pdu.getData();
				System.arraycopy(tmp, 0, pkt, 0, length);

				address = pdu.getAddress();
				port    = pdu.getPort();
				len     = pdu.getLength();
				if(DEBUG){
					sasLog.dbg(new StringBuffer("Received PDU: ") // NOI18N
						.append(address.getHostAddress())
						.append(":")
						.append(port)
						.append(":")
						.append(len)
						.toString()
					);
				}

				SnmpPDU prevVarPDU = null;
				// SNMP parsing is done only when a client hook exists; a packet that does not
				// parse is logged and dropped.
				if(SAServer.serverClient != null || sessionClient != null){

					SnmpMessage msg = null;
					 try {
					     msg = new Snmp3Message(pkt);
					 } catch (SnmpException e) {
					    sasLog.err(e.getMessage());
					    continue;
					 }

					 prevVarPDU = msg.getPDU();

					 prevVarPDU.setRemotePort(port);
					 prevVarPDU.setDNSLookup(false);
					 prevVarPDU.setAddress(address);
					 prevVarPDU.setDNSLookup(true);
					
					// The server client sees the PDU first, and the session client then receives
					// whatever the server client returned.
					if(SAServer.serverClient != null)
						prevVarPDU = SAServer.serverClient.responsePDU(prevVarPDU);
					if(sessionClient != null)
						prevVarPDU = sessionClient.responsePDU(prevVarPDU);
					// The forwarded bytes become the re-encoded PDU, and len follows its new size.
					pkt = prevVarPDU.getData();
					if(len != prevVarPDU.getData().length)
						len = prevVarPDU.getData().length;

				}

				if(!trapreq)
					returnPDU(pkt, len, address, port); 
				else{

					// Each transport registered for this port gets its own copy of the frame
					// through the first returnPDU overload.
					Vector sassta = (Vector)SASession.trapTable.get(new Integer(localport));
					if(sassta != null){
						for(Enumeration enume = sassta.elements(); enume.hasMoreElements();){
							SessionTransportProvider t = (SessionTransportProvider)enume.nextElement();
							returnPDU(t, pkt, len, address, port);
						}
					}
				}
			}
		}
	}

	/* 
	 * Send the address name(given and converted).
	 */
	synchronized void sendAddress(int reqID, String given, String converted){
		byte [] temp=null;
		try{
			while(writingToClient){
				try{
					Thread.sleep(50);
				}
				catch(Exception e){
				}
			}

			temp = null;
			writingToClient = true;
			// The request ID, the given name and the converted name go out as three separate
			// writes with no length fields in between.
			temp = convertIntToByteArray(reqID);
			outp.write(temp, temp.length);
			outp.write(given.getBytes(),given.getBytes().length);
			outp.write(converted.getBytes(),converted.getBytes().length);

			writingToClient = false;
			if(DEBUG){
				sasLog.dbg("Sent address data to applet"); // NOI18N
			}
		}
		catch(Exception e){
			writingToClient = false;
			sasLog.err(new StringBuffer("Error while sending back address data ") // NOI18N
				.append(e.toString())
				.toString()
			);
		}
	}

	/**
	 * Writes SAS_ASYNC_RESPONSE and then the response, without waiting on or setting
	 * writingToClient.
	 */
	synchronized void sendAsyncData(byte[] response){
		try{
			byte[] temp = null;
			temp = convertIntToByteArray(SASession.SAS_ASYNC_RESPONSE);
			outp.write(temp, temp.length);
			if(response != null){
				outp.write(response, response.length);
			}
			if(DEBUG){
				sasLog.dbg("Sent async call data to applet"); // NOI18N
			}
		}
		catch(Exception err){
			sasLog.err(new StringBuffer("Passing back async call data ") // NOI18N
				.append(err.toString())
				.toString()
			);
		}
	}

	/*
	 * Returns any other data that has to be passed on to 
	 * the applet.
	 */
	synchronized void sendData(int requestType, byte[] response){
		System.out.println(new StringBuffer("DataLen = ").append(response.length).toString());
		byte[] temp = null;
		try{
			while(writingToClient){
				try{
					Thread.sleep(50);
				}
				catch(Exception e){
				}
			}
			writingToClient = true;

			try{
				// The header is the caller's request type; if writing it fails, the error is
				// logged and the payload is still written.
				temp = convertIntToByteArray(requestType);
				outp.write(temp, temp.length);
			}
			catch(Exception e){
				sasLog.err(new StringBuffer("Write error:").append(e.getMessage()).toString());
			}
			if(response != null){
				outp.write(response, response.length);
			}
			writingToClient = false;
			if(DEBUG){
				sasLog.dbg("Sent user call data to applet"); // NOI18N
			}
		}
		catch(Exception e0){
			writingToClient = false;
			sasLog.err(new StringBuffer("Passing back user call data ") // NOI18N
				.append(e0.toString())
				.toString()
			);
		}
	}

	/*
	 * Returns any other data that has to be passed on to 
	 * the applet.
	 */
	synchronized void sendData(byte[] response){
		byte[] temp = null;
		try{
			while(writingToClient){
				try{
					Thread.sleep(50);
				}
				catch(Exception e){
				}
			}
			writingToClient = true;

			try{
				// The header is SAS_CLIENT_RESPONSE; if writing it fails, the flag is cleared and
				// the method returns without sending the payload.
				temp = convertIntToByteArray(SASession.SAS_CLIENT_RESPONSE);
				outp.write(temp, temp.length);
			}
			catch(Exception e){
				sasLog.err(new StringBuffer("Write error:").append(e.getMessage()).toString());
				writingToClient = false;
				return;
			}
			if(response != null){
				outp.write(response, response.length);
			}
			writingToClient = false;
			if(DEBUG){
				sasLog.dbg("Sent client call data to applet"); // NOI18N
			}
		}
		catch(Exception e0){
			writingToClient = false;
			sasLog.err(new StringBuffer("Passing back client call data ") // NOI18N
				.append(e0.toString())
				.toString()
			);
		}
	}

	/*
	 * Report the error back to the applet.
	 */
	synchronized void sendError(SessionTransportProvider socket, String msg){
		try{
			byte[]  temp2 = null;
			// The message is logged before the flag wait, so it is recorded even if sending fails.
			sasLog.err(msg);

			while(writingToClient){
				try{
					Thread.sleep(50);
				}
				catch(Exception e){
				}
			}
			writingToClient = true;
			try{
				// The message is encoded as ISO-8859-1, falling back to the platform default if
				// that charset is unavailable.
				temp2 = msg.getBytes("8859_1"); // NOI18N
			}
			catch(UnsupportedEncodingException ue){
				temp2 = msg.getBytes();
			}
			byte[] temp = convertIntToByteArray(SASession.SAS_ERROR);

			// The SAS_ERROR header goes to this receiver's output while the message text goes to
			// the transport passed in.
			outp.write(temp, temp.length);
			if(temp2 != null){
				socket.write(temp2, temp2.length);
			}
			writingToClient = false;
			if(DEBUG){
				sasLog.dbg("Sent address data to applet"); // NOI18N
			}
		}catch(Exception e){
			writingToClient = false;

			sasLog.err(new StringBuffer("Error while sending error message : ") // NOI18N
				.append(e.toString())
				.toString()
			);
		}
	}
}
