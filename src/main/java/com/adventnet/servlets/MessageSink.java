/*
 * Queues messages pushed by a MessageSource and hands them out one at a time, oldest first.
 */
package com.adventnet.servlets;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * The <CODE>MessageSink</CODE> receives the messages delivered by a <CODE>MessageSource</CODE>.
 */
class MessageSink implements Observer { 
    Vector messages = new Vector();

    public synchronized String getNextMessage(MessageSource source) {
        // Blocks until update adds a message, rechecking after every wakeup.
        while(messages.isEmpty()) {
            try {
                wait();
            } catch(Exception e) { }
        }
        return (String) messages.remove(0);
    }


    public synchronized void update(Observable source, Object arg) {
        messages.addElement(arg);
        notify(); 
    }
}
