package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.IOException;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Vector;

/**
The IpTSocket implements the TransportSocket objects.
It maintains a UDP socket which can be used for sending/receiving datagrams.
It is aware of IP address and port numbers.
It is  also possible in this implementation to delay sending UDP datagrams in a FIFO manner
*/

class IpTSocket extends TransportSocket implements Serializable
{
	transient DatagramSocket sock;
	/**
	 * With 0, packets are sent at once. Otherwise they are queued, and run() sends one every
	 * waitTime milliseconds.
	 */
	int waitTime = 0;
	Vector vector = null;
	boolean exitThread = false;
	private transient Thread worker = null;
 
 /**
 @undocumented
 */

	IpTSocket()
	{

	}
	/**
	@undocumented
	*/
	
	IpTSocket(int portToBind,TransportAddress bindTo)throws SocketException
	{
		if(bindTo!=null)
		{
		    sock= new DatagramSocket(portToBind,(InetAddress)bindTo.getProtocolAddress());
		}
		else 
		{
			sock= new DatagramSocket(portToBind);
		}
            }

	synchronized int calculateTimeExpires (int TimeOut)
	{
		// vector must already exist; setTimeToWait() creates it. For example, 3 queued packets
		// with waitTime 100 and TimeOut 5000 give 5300, and an empty queue gives 5100.
		int vectorSize = vector.size();
		if (vectorSize == 0)
		{
			return waitTime+TimeOut;
		}
		else
			return (vectorSize* waitTime + TimeOut);
	}

	/**
	@undocumented
	*/
	
	void close()
	{
		sock.close();
	}
	
	/**
	@undocumented
	*/
	
	int getLocalPort()
	{
		return(sock.getLocalPort());
	}
	
	/**
	@undocumented
	*/
	
	synchronized int getSoTimeout() throws SocketException
	{
		return(sock.getSoTimeout());
	}
	
	/**
	@undocumented
	*/
	
	synchronized void receive(TransportPacket tp) throws IOException 
	{
		sock.receive((DatagramPacket)tp.getProtocolPacket());
 	}
	
	/**
	@undocumented
	*/
	
	public void run()
	{
		TransportPacket tp = null;
		do
		{ 
		// The thread exits only once the queue is empty, so packets queued before a stop still go
		// out.
		if (vector == null || vector.size() <= 0)
		{
			if(exitThread == true)
			{
				vector.removeAllElements();
				vector = null;
				return;
			}
		}
		else
		{
		 tp = (TransportPacket)vector.elementAt(0);

		 try{
				sock.send((DatagramPacket)tp.getProtocolPacket());
		    }
			catch(SocketException s)
			{
				// A SocketException drops the socket and ends the thread. Other errors are logged,
				// and the packet is removed without a retry.
				sock = null;
				return;
			}
			catch(Exception ioe)
			{
				SnmpAPI.debugPrintHigh(SnmpUtils.getString("Send Error: "));
				SnmpAPI.debugPrintHigh(SnmpUtils.getString("Error in sending :") + " " + tp.getAddress()+" "+tp.getPort());
				SnmpAPI.debugPrintHigh(ioe);
			}

    
    		vector.removeElement(tp);
    		try
    		{
				Thread.sleep(waitTime);
    		}
    		catch(Exception e){
    		}
    		continue;
     }
    		// queue is empty: poll again after a short pause
    		try
    		{
    			Thread.sleep(1);
			}
			catch(Exception e)
			{
			}

		} while(true);
	}
	
	/**
	@undocumented
	*/
	
	void send(TransportPacket tp) throws IOException
	{
		if (waitTime == 0)
			sock.send((DatagramPacket)tp.getProtocolPacket());
		else
			vector.addElement(tp);
	}
	
	/**
	@undocumented
	*/
	
	synchronized void setSoTimeout(int timeout) throws SocketException
	{
		sock.setSoTimeout(timeout);
	}
	
	/**
	@undocumented
	*/
	
	void setTimeToWait(int value)
	{
		if (value == 0)
			exitThread = true;
		else
		{
			// A stopped sender may still be draining its queue; let it end before starting another.
			if (worker != null && worker.isAlive() && exitThread)
			{
				try
				{
					worker.join();
				}
				catch (InterruptedException e)
				{
				}
			}
			if (worker == null || !worker.isAlive())
			{
				exitThread = false;
				worker = new Thread(this);
				worker.start();
			}
		}

		// Queuing in send() and calculateTimeExpires() depend on this vector existing.
		if(vector == null)
		{
			vector = new Vector();
		}
		waitTime = value;
	}
}
