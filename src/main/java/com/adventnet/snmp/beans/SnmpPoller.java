package com.adventnet.snmp.beans;

import java.applet.Applet;

/**
 * Polls the agent for its object IDs every poll interval and delivers each answer as a
 * ResultEvent to the ResultListeners (and a timeout event when sendTimeoutEvents is on).
 * With autoActive (the default) polling starts as soon as there are object IDs and a listener.
 */
public class SnmpPoller extends SnmpTarget implements Runnable
{
	transient Thread pollThread = null;

	boolean autoActive = true;

	boolean absoluteCounters = true;

	boolean paused = false;

	public SnmpPoller()
	{
		super();
	}

	public SnmpPoller(Applet applet)
	{
		super(applet);
	}

	/** Returns the polling interval in seconds. */
	public int getPollInterval()
	{
		// Stored in milliseconds, so 5 seconds is kept as 5000 and reads back as 5.
		return pollInterval / 1000;
	}

	/** Sets the polling interval in seconds; it takes effect after the current wait. */
	public void setPollInterval(int seconds)
	{
		if (seconds <= 0)
		{
			System.out.println(com.adventnet.utils.SnmpUtils.getString("Error : Polling interval should be positive"));
			return;
		}
		// Values above 2147483 seconds overflow the int milliseconds.
		pollInterval = seconds * 1000;
	}

	public boolean isAutoActive()
	{
		return autoActive;
	}

	public void setAutoActive(boolean autoActive)
	{
		this.autoActive = autoActive;
		if (autoActive)
			startIfReady();
	}

	public boolean getAbsoluteCounters()
	{
		return absoluteCounters;
	}

	/** Whether counter values are meant to be shown as absolute values rather than rates. */
	public void setAbsoluteCounters(boolean absoluteCounters)
	{
		this.absoluteCounters = absoluteCounters;
	}

	public void setObjectID(String objectID)
	{
		super.setObjectID(objectID);
		startIfReady();
	}

	public void setObjectIDList(String[] objectIDs)
	{
		super.setObjectIDList(objectIDs);
		startIfReady();
	}

	public void addResultListener(ResultListener listener)
	{
		super.addResultListener(listener);
		startIfReady();
	}

	/** True while a poll thread runs and is not paused. */
	public boolean getPollingStatus()
	{
		return pollThread != null && pollThread.isAlive() && !paused;
	}

	/** Stops polling; restartPolling starts it again. */
	public synchronized void stopPolling()
	{
		Thread t = pollThread;
		// Clearing pollThread before the interrupt ends run's loop even during a request, since
		// run keeps going only while pollThread is itself.
		pollThread = null;
		paused = false;
		if (t != null)
			t.interrupt();
	}

	/** Keeps the poll thread but sends nothing until restartPolling. */
	public void pausePolling()
	{
		// The thread keeps waking every interval while paused, so resuming needs no new thread.
		paused = true;
	}

	/** Starts polling afresh, whether or not autoActive is set. */
	public synchronized void restartPolling()
	{
		// Stopping first keeps at most one thread passing run's pollThread check.
		stopPolling();
		pollThread = new Thread(this, "SnmpPoller");
		// Daemon, so a running poller does not keep the JVM alive.
		pollThread.setDaemon(true);
		pollThread.start();
	}

	synchronized void startIfReady()
	{
		// Needs autoActive, no running thread, at least one object ID and a listener. Whichever
		// setter completes this set starts polling.
		if (autoActive && pollThread == null && oidList != null && oidList.length > 0
			&& listeners.size() > 0)
			restartPolling();
	}

	public void run()
	{
		Thread me = Thread.currentThread();
		// A thread left over from an earlier start sees pollThread changed and exits.
		while (pollThread == me)
		{
			// snmpGetList hands the answer (or the timeout) to the listeners.
			if (!paused && oidList != null && oidList.length > 0)
				snmpGetList();
			try
			{
				// pollInterval is read on each cycle, so a new interval applies after the current
				// sleep.
				Thread.sleep(pollInterval);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	/** Stops polling and lets a poll in progress end before the resources go. */
	public void releaseResources()
	{
		Thread t = pollThread;
		stopPolling();
		// A thread joining itself would block forever, so a call made from the poll thread, e.g.
		// from a listener, skips the wait.
		if (t != null && t != Thread.currentThread())
		{
			try
			{
				t.join();
			}
			catch (InterruptedException e)
			{
			}
		}
		super.releaseResources();
	}
}
