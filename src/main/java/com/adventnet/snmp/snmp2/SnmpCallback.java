package com.adventnet.snmp.snmp2;

import java.util.Vector;

/**
 * A single worker thread that drains two queues: received packets, and timeout callbacks.
 */
class SnmpCallback extends Thread {

	class CallbackArgs {
	    SnmpClient s;
	    SnmpSession ss;
	    SnmpPDU p;
	    int reqid;
	    public CallbackArgs(SnmpClient x, SnmpSession ss, SnmpPDU y, int id){ 
	       s = x;
	       this.ss = ss;
	       p = y;
	       this.reqid = id;
	       }
	}

	class PacketArgs {
	    TransportPacket tp;
	    SnmpSession ss;
	    SnmpPDU p;
	    public PacketArgs(TransportPacket tp, SnmpSession ss, SnmpPDU y){ 
	       this.tp = tp;
	       this.ss = ss;
	       p = y;
	       }
	}

	Vector responses = new Vector();
	Vector packets = new Vector(10000);
	
	public SnmpCallback() {
	}

	/**
	 * Places a Snmp Client's callback request into the internal queue
	 */
	synchronized  void enQ (SnmpClient s, SnmpSession ss, SnmpPDU p, int reqid) {
		CallbackArgs co;
		if (p != null)
	    	co = new CallbackArgs(s, ss, p, reqid);
		else
	    	co = new CallbackArgs(s, ss, null, reqid);
	
		responses.addElement(co);
		notifyAll();
	}

	synchronized void enQ (TransportPacket tp, SnmpSession ss, SnmpPDU p) {
	     PacketArgs co = new PacketArgs(tp, ss, p);
		 // The packet queue is capped at 10000 and drops new packets silently when full; the
		 // callback queue has no cap.
		 if (packets.size() >= 10000) {
			// queue is full: the packet is discarded
			return;
		}
	     packets.addElement(co);
		notifyAll();
	}

	/**
	 * Main loop for the thread
	 */
	public void run() {
	   // Each pass takes at most one item from each queue, so neither queue can starve the other.
	   while (true) {
		  PacketArgs pArg = getPDU();
		  if ( pArg != null) 
			processPacket(pArg.tp, pArg.ss, pArg.p);
		  CallbackArgs co = getTimeoutPdu();
	   	  if ( co != null )
		   	co.s.callback(co.ss, null, co.reqid);

		  if ((co == null) && (pArg == null)) {	// both queues are empty
			// The thread exits only when both queues are empty, so work queued before close() is
			// still delivered.
			if ( closeCallback) 	// close() was called
				return;
		     	sleepUntilNotified();
			}
		}
	}

	synchronized void sleepUntilNotified() {
	   try {
	       // Waits, until enQ or close calls notifyAll, only while both queues are empty and close() has
	       // not been called, checked under this lock: work queued after run() found them empty is not left.
	       if (packets.isEmpty() && responses.isEmpty() && !closeCallback)
	           wait();
	       	}
	   catch (Exception e) {
	      com.adventnet.snmp.snmp2.SnmpAPI.debugPrintHigh("Caught Exception: " + e.getMessage());
	      }
	    }


	synchronized CallbackArgs getTimeoutPdu() {
	   try {
	       if (responses.size() <= 0)
		return null;
	       CallbackArgs co = (CallbackArgs) responses.firstElement();
	       responses.removeElementAt(0);
	       return(co);
	    }
	    catch(Exception e){ return null;}
	    }

	synchronized PacketArgs getPDU() {
	   try {
	       if (packets.size() <= 0)
		return null;
	       PacketArgs co = (PacketArgs) packets.firstElement();
	       packets.removeElementAt(0);
	       return(co);
		
		}
	     catch(Exception e){ return null;}
	    }

	boolean closeCallback = false;
	
	synchronized void close() {
		closeCallback = true;	
		notifyAll();
		}

	void processPacket(TransportPacket tp, SnmpSession ss, SnmpPDU p) {
		// Runs outside the lock, so enQ callers are not held up while a packet is processed.
		ss.processPacket(tp, p);
	}
}
