package com.adventnet.utils.agent;

import com.adventnet.snmp.snmp2.agent.SnmpPduRequestEvent;
import com.adventnet.snmp.snmp2.agent.SnmpPduRequestListener;

import java.util.Vector;

/**
 * <P>
 * Class to schedule tasks among pool of threads.
 * </P>
 * We have different holder threads to handle the requests. This scheduler
 * schedules the task against the threads from the list of holder threads. Each
 * holder thread handles one request at a time. When task has been assigned to a
 * holder thread can not handle other task.
 * </P>
 */

public class ThreadScheduler extends Thread {
	int MAX_THREADS = 4;
	int TOTAL_THREADS = 0;
	int STOPPED_THREADS = 0;
	boolean STOP = false;

	private int DEFAULT_MAX_THREADS = 4;

	public int getMaxThreads() {
		return MAX_THREADS;
	}

	/**
	 * Stops all the holder threads.
	 */
	public synchronized boolean STOP_THIS() {
		if (STOP) {
			return true;
		}
		for (int i = 0; i < holders.size(); i++) {
			((HolderThread) holders.elementAt(i)).STOP_THREAD();
		}
		STOP = true;
		return true;
	}

	/**
	 * Sets the number of threads to be used to handle the request.
	 * 
	 * @param max_threads
	 *            number of holder threads, from 1 to 20.
	 * @return false if the scheduler is already running or the number is out
	 *         of range.
	 */
	public boolean setMaxThreads(int max_threads) {
		if (this.isAlive()) {
			return false;
		}
		if (max_threads > 0 && max_threads < 21) {
			MAX_THREADS = max_threads;
			return true;
		} else {
			return false;
		}
	}

	Vector requestEvents = new Vector();

	Vector holders = new Vector();

	Vector ready_events = new Vector();

	Vector waitThreads = new Vector();

	SnmpPduRequestListener pduRequestHandler = null;

	/**
	 * Constructs ThreadScheduler with the given name.
	 * 
	 * @param name
	 *            Name of the scheduler.
	 */
	public ThreadScheduler(String name) {
		super(name);
	}

	/**
	 * Sets the SnmpPduRequestListener to ThreadScheduler. Also sets the
	 * pduRequestListener to each holder thread.
	 * 
	 * @param pduRequestHandler
	 *            the listener handling the requests.
	 */
	public synchronized void setPduListener(
			SnmpPduRequestListener pduRequestHandler) {
		this.pduRequestHandler = pduRequestHandler;
		for (int i = 0; i < holders.size(); i++) {
			((HolderThread) holders.elementAt(i))
					.setPduListener(this.pduRequestHandler);
		}
	}

	/**
	 * Adds the snmp pdu request event in the queue. Later assign these events
	 * to available holder threads.
	 * 
	 * @param pduEvent
	 *            the request event to queue.
	 */
	public synchronized void scheduleEvent(SnmpPduRequestEvent pduEvent) {
		if (pduEvent != null) {
			requestEvents.addElement(pduEvent);
		}
		// Called even for a null event, so a caller can wake the scheduler without queueing work.
		notify();
	}

	/**
	 * Returns the next possible snmp pdu request event for processing.
	 * 
	 * @return next possible event getting from request events queue, or null
	 *         if the queue is empty.
	 */
	public synchronized SnmpPduRequestEvent getTheWork() {
		SnmpPduRequestEvent work = null;
		if (requestEvents.size() == 0) {
			try {
				this.wait(100);
			} catch (InterruptedException exc) {
			}
		} else {
			work = (SnmpPduRequestEvent) requestEvents.firstElement();
		}
		if (work != null) {
			requestEvents.removeElement(work);
		}
		return work;
	}

	/**
	 * Gets all the pending snmp pdu request events from the queue and processes
	 * them in proper holder threads.
	 */
	public void run() {
		startHolderThreads();
		// Holder threads are created here on the scheduler's own thread, so setMaxThreads is only
		// honoured before start(); once alive it returns false.
		while (!STOP) {
			try {
				// getTheWork waits at most 100 ms on an empty queue, so STOP is rechecked at least
				// that often even with no incoming events.
				SnmpPduRequestEvent job = getTheWork();
				if (job != null) {
					runTask(job);
				}
			} catch (Exception exc) {
				System.out.println("Scheduler stopped " + exc);
				exc.printStackTrace();
			}
		}
	}

	synchronized void putInWaitMode(HolderThread myself) {
		// After clearThreads the list is null; a holder finishing late then returns here instead
		// of throwing.
		if (waitThreads == null) {
			return;
		}
		waitThreads.addElement(myself);
		notify();
	}

	/*
	 * Queues the event and wakes the first waiting holder thread, waiting
	 * until one is available.
	 */
	synchronized void runTask(SnmpPduRequestEvent r) {
		ready_events.addElement(r);
		// Blocks while holding the monitor, but wait(10) releases it, letting putInWaitMode add a
		// returning holder and notify.
		while (waitThreads.size() == 0) {
			try {
				this.wait(10);
			} catch (InterruptedException exc) {
			}
		}
		// Holders are handed out in the order they became idle; the event itself is taken later by
		// the holder via getNextEvent.
		HolderThread t = (HolderThread) waitThreads.firstElement();
		if (t != null) {
			t.wakeUp();
			waitThreads.removeElement(t);
		}
	}

	synchronized SnmpPduRequestEvent getNextEvent() {
		if (ready_events.size() == 0) {
			return null;
		}
		SnmpPduRequestEvent r = (SnmpPduRequestEvent) ready_events
				.firstElement();

		if (r != null) {
			ready_events.removeElement(r);
		}
		return r;
	}

	public synchronized boolean clearThreads() {
		for (int i = holders.size() - 1; i >= 0; i--) {
			HolderThread aThread = (HolderThread) holders.elementAt(i);
			aThread.STOP_THREAD();
			holders.removeElement(aThread);
		}
		// The lists are set to null, so scheduleEvent, runTask or startHolderThreads after this
		// call would throw NullPointerException.
		holders = null;
		requestEvents.removeAllElements();
		requestEvents = null;
		waitThreads.removeAllElements();
		waitThreads = null;
		pduRequestHandler = null;
		return true;
	}

	synchronized void startHolderThreads() {
		if (STOP) {
			return;
		}
		// Each holder is registered as waiting right after start, so the first MAX_THREADS events
		// can be dispatched without a putInWaitMode call.
		for (int i = 0; i < MAX_THREADS; i++) {
			HolderThread holder = new HolderThread();
			holder.setSch(this);
			holder.setPduListener(pduRequestHandler);
			holders.addElement(holder);
			holder.setIdNumber(i);
			holder.start();
			waitThreads.addElement(holder);
			TOTAL_THREADS++;
		}
	}
}
