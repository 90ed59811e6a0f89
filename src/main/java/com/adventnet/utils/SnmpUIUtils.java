package com.adventnet.utils;

import java.awt.Font;

/**
 * The font the browser's windows use for their labels, menus and buttons: Dialog, plain, 12 point
 * (the look and feel's own size) until another is set (MibBrowser.internationalize, option -F).
 */
public class SnmpUIUtils
{
    /**
     * Shared by all windows; setFont affects only components that ask for the font afterwards.
     */
    static Font font = new Font("Dialog", Font.PLAIN, 12);

    public static Font getFont()
    {
        return font;
    }

    public static void setFont(Font f)
    {
        font = f;
    }
}
