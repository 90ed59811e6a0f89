package uk.org.almelor.util;

/**
 * Counting semaphore: produce adds one unit, consume waits until a unit is there and takes it.
 */
public class Semaphore
{
    private int count = 0;

    public synchronized void produce()
    {
        count++;
        notifyAll();
    }

    /**
     * An interrupt does not end the wait; the thread's interrupt status is set again afterwards.
     */
    public synchronized void consume()
    {
        boolean interrupted = false;
        // This is a loop, not an if, because notifyAll wakes every waiter and another consumer may
        // take the unit first.
        while (count==0)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                interrupted = true;
            }
        }
        count--;
        // Restored only after the unit is taken, so callers still see the interrupt.
        if (interrupted) Thread.currentThread().interrupt();
    }
}
