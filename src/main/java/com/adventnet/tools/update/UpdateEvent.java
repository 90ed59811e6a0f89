package com.adventnet.tools.update;

import java.util.EventObject;

/**
 * Carries the whole text of a ButtonTextField's field after a change.
 */
public class UpdateEvent extends EventObject
{
    /**
     * Set once in the constructor. There is no setter, so every listener sees the same text.
     */
    private String text;

    public UpdateEvent(Object source, String text)
    {
        super(source);
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
