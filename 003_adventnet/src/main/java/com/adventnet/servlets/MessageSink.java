package com.adventnet.servlets;

import java.util.Observable;
import java.util.Observer;

/**
 * The <CODE>MessageSink</CODE> receives the messages delivered by a <CODE>MessageSource</CODE>.
 */
class MessageSink implements Observer { 
    String message = null;

    public synchronized String getNextMessage(MessageSource source) {
        while(message == null) {
            try {
                wait();
            } catch(Exception e) { }
        }
        String str = message;
        message = null;
        return str;
    }


    public synchronized void update(Observable source, Object arg) {
        message = (String) arg;
        notify(); 
    }
}
