/*
 * Declares the one callback that receives ActionHandlerEvent requests.
 */
package com.adventnet.utilities.ui.event;

import java.util.EventListener;

public interface ActionHandlerListener extends EventListener
{
    public void handleAction(ActionHandlerEvent event);
}
