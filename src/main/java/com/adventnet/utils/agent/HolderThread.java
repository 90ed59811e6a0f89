/*
 * Worker thread that takes SNMP request events from a shared ThreadScheduler and passes each one
 * to a request listener. When the scheduler's ready_events list is empty, the thread waits up to
 * 100 ms before asking the scheduler for the next event. After each event, and after any
 * exception, it returns itself to the scheduler's wait mode. Call setSch and setPduListener before
 * start, because run uses both without null checks.
 */
package com.adventnet.utils.agent;

import com.adventnet.snmp.snmp2.agent.SnmpPduRequestEvent;
import com.adventnet.snmp.snmp2.agent.SnmpPduRequestListener;

public class HolderThread extends Thread
{
    private ThreadScheduler scheduler;
    private boolean STOP=false;
    private SnmpPduRequestListener pduRequestHandler=null;
    public void setPduListener(SnmpPduRequestListener pduRequestHandler)
    {
		this.pduRequestHandler=pduRequestHandler;
    }
    public void setSch(ThreadScheduler scheduler)
    {
		this.scheduler=scheduler;
    }
    int idNumber=0;
    
    void setIdNumber(int id)
    {
		this.idNumber=id;
    }
    /**
     * Always returns true. It sets the flag that ends run's loop, so the thread stops only after
     * its current wait or event finishes.
     */
    synchronized boolean STOP_THREAD()
    {
		if(STOP)
	    	return true;
		else
		{
	    	STOP=true;
	    	return true;
		}
    }

    /**
     * Ends the timed wait in WaitUntilAsked early when the scheduler has work for this thread.
     */
    synchronized void wakeUp()
    {
		notify();
    }


/**
 * Waits only while no events are ready, and never longer than 100 ms, so the loop rechecks STOP
 * and the queue at least that often.
 */
public synchronized void WaitUntilAsked()
{
	if(scheduler.ready_events.size()==0)
	{
    	try
    	{
       		wait(100);
    	}
    	catch(InterruptedException e){}
	}
}

   public void run()
   {
	   while(true && !STOP)
		{
	    	try
	    	{
				WaitUntilAsked();
				SnmpPduRequestEvent evt=scheduler.getNextEvent();
				if(evt!=null)
				{
		    		SnmpPduRequestEvent valueListener = evt;
		    		pduRequestHandler.processSnmpPduRequest(valueListener);
		    		scheduler.putInWaitMode(this);
		    	}
	    	}// end of try
	    	catch(Exception e)
	    	{
				// Putting the thread back in wait mode on failure keeps it available to the
				// scheduler after a listener error.
				scheduler.putInWaitMode(this);
				System.out.println(" Exception Running "+e);
				e.printStackTrace();
	    	} // end of catch
		}// end of while
        // These updates run once, when the loop ends after STOP_THREAD.
        scheduler.TOTAL_THREADS--;
        scheduler.STOPPED_THREADS++;
    }//end of run
    public void finalize()
    {
    }
}// end of thread
