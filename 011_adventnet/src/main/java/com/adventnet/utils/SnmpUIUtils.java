package com.adventnet.utils;

import java.awt.Font;

/**
 * The font the browser's windows use for their labels, menus and buttons. null until a font is set
 * (MibBrowser.internationalize), so that the components keep their look-and-feel font.
 */
public class SnmpUIUtils
{
    static Font font = null;

    public static Font getFont()
    {
        return font;
    }

    public static void setFont(Font f)
    {
        font = f;
    }
}
