/*
 * Carries length-prefixed frames over an already connected TCP socket: every frame is a 4-byte
 * big-endian length from writeInt/readInt followed by that many payload bytes. The constructor
 * takes the socket, loads snmp.properties from the classpath to pick the largest frame it will
 * accept, and wraps the socket streams in buffered data streams. read and write are mirror images
 * of this framing, so a peer must use the same layout.
 */
package com.adventnet.management.transport;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamCorruptedException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Properties;

public class TcpSessionTransportImpl implements SessionTransportProvider {

	Socket socket=null;
	DataOutputStream out=null;
	DataInputStream in=null;
	/**
	 * Largest frame length in bytes that read keeps; the default of 60,000,000 is replaced by a
	 * numeric MAX_PACKET_SIZE entry in snmp.properties, and a non-numeric entry only prints a
	 * message and keeps the default.
	 */
	int MAX_PACKET_SIZE=60000000;
	java.util.Properties properties = new Properties();
	private String hostName= null;

	public TcpSessionTransportImpl(Socket socket) {
		this.socket=socket;
		hostName=socket.getInetAddress().getHostName();
		// The properties must be loaded before the MAX_PACKET_SIZE lookup just below, which reads
		// them.
		setProperties();
		try
		{
			String temp=new String(properties.getProperty("MAX_PACKET_SIZE"));
			if(temp!=null && !temp.equals(""))
				MAX_PACKET_SIZE = Integer.parseInt(temp);

		}
		catch(NumberFormatException e)
		{
			System.out.println("Exception while assigning Max Packet length from SnmpProperties :Not a number ");
		}
		catch(Exception e)
		{
			System.out.println("Exception while assigning Max Packet length from SnmpProperties : "+e);
		}

		try{
			in=new DataInputStream(new BufferedInputStream(this.socket.getInputStream()));
			// The output is buffered, so write flushes after each frame to push it out whole.
			out=new DataOutputStream(new BufferedOutputStream(this.socket.getOutputStream()));
		}catch(IOException e){}

	}

	/**
	 * Returns 0 on success and also when the socket is already null; the field is cleared so a
	 * second close does nothing, and -1 means the socket's own close failed.
	 */
	public int close() throws TransportException{
		try{
			if(socket!=null){
				socket.close();
				socket=null;
			}
		}catch(IOException e){
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	public InetAddress getAddress() {
		return socket.getInetAddress();
	}

	public String getHostName(){
		return hostName;
	}

	public int getPort() {
		// This is the local port of the socket, not the peer's port.
		return socket.getLocalPort();
	}

	public int open(String[] addr) throws TransportException{
		return 0;
	}

	public byte[] read() throws TransportException{
		byte data[]=null;
		while(true)
			try{
			int bytesToRead=0;

			try{
				// A StreamCorruptedException restarts the length read; end of stream or a
				// SocketException are reported as a closed socket.
				bytesToRead=in.readInt();
			}catch(StreamCorruptedException e){continue;}
			catch(EOFException e){
				throw new TransportException("Socket is Closed.");
			}catch(SocketException e){
				throw new TransportException("Socket is Closed.");
			}

			if(bytesToRead<0)
			{
				throw new TransportException("Invalid packet length: "+bytesToRead);
			}

			// oversized packets are discarded from the stream; null is returned for them
			if(bytesToRead<=MAX_PACKET_SIZE)
			{
				data=new byte[bytesToRead];
				in.readFully(data,0,bytesToRead); // reading whole packet from stream
			}
			else
			{
				byte[] discard=new byte[8192];
				int remaining=bytesToRead;
				while(remaining>0)
				{
					int n=Math.min(remaining,discard.length);
					in.readFully(discard,0,n);
					remaining-=n;
				}
			}

			return data;
		}catch(IOException e){
			throw new TransportException(e.toString());
		}

	}

	private void setProperties()
	{
		// A missing or unreadable resource only prints a warning, leaving the properties empty so
		// the default limit stands.
		InputStream propInStream = (getClass()).getClassLoader().getResourceAsStream("com/adventnet/snmp/snmp2/snmp.properties");
		BufferedInputStream buffInStream = new BufferedInputStream(propInStream);
		try {
			properties.load(buffInStream);
			buffInStream.close();
		}catch(Exception e)
		{
			System.out.println("Warning: Unable to load the snmp properties file");
		}
	}

	public  int setSoTimeout(int time) throws TransportException{
		try
		{
			socket.setSoTimeout(time);
			return 0;
		}
		catch(SocketException e)
		{
			throw new TransportException("Exception while setting Socket Timeout :"+e.toString());
		}

	}

	public int write(byte data[],int len) throws TransportException{
		try{
			// The length goes first so read on the other side knows how many payload bytes to
			// expect.
			out.writeInt(len);
			out.write(data,0,len);
			out.flush();
			return (0);
		}catch(IOException e){
			throw new TransportException(e.toString());
		}
	}

}
