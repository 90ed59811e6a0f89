package com.adventnet.tools.update;

import java.util.EventListener;

/**
 * Told by a ButtonTextField each time the text of its field changes.
 */
public interface TextFieldListener extends EventListener
{
    /**
     * The event's getText holds the field's whole text, not only the part that changed.
     */
    public void textFieldUpdated(UpdateEvent ue);
}
