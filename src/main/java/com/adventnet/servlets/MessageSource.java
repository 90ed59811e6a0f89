/*
 * Pushes each string to every registered observer, such as a MessageSink.
 */
package com.adventnet.servlets;

import java.util.Observable;

/**
 * The <CODE>MessageSource</CODE> delivers the messages.
 */
class MessageSource extends Observable { 
    public void sendMessage(String message) {
        // Without setChanged, notifyObservers would not notify anyone.
        setChanged();
        notifyObservers(message);
    }
}
