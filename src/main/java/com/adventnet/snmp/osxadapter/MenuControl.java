package com.adventnet.snmp.osxadapter;

import java.awt.Component;
import java.awt.Desktop;

/**
 * Ties the program to the desktop's application menu where there is one (Mac OS X): its Quit item
 * then quits the program. Elsewhere it does nothing.
 */
public class MenuControl extends Component
{
    public MenuControl()
    {
        // Both checks are needed, because setQuitHandler throws UnsupportedOperationException
        // where the action is unsupported.
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
            // performQuit lets the quit go ahead with no prompt.
            Desktop.getDesktop().setQuitHandler((e, response) -> response.performQuit());
        }
    }
}
