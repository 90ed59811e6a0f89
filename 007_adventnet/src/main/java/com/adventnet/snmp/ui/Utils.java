/*
 * Static helpers for the UI package: fixing component sizes, error and debug output, centring
 * windows, and opening help pages through an applet. The shared state is the applet set by init,
 * the debug flag and a cached screen centre.
 */
package com.adventnet.snmp.ui;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;

class Utils
{
    static Applet applet;
    
    public static synchronized void init(Applet applet)
    {
	Utils.applet = applet;
    }

    /**
     * Setting all four sizes pins the component to one size under any layout manager that honours
     * them.
     */
    static void fixSize(JComponent component, int width, int height)
    {
	component.setSize(new Dimension(width,height));
	component.setMinimumSize(new Dimension(width,height));
	component.setPreferredSize(new Dimension(width,height));
	component.setMaximumSize(new Dimension(width,height));
    }
    
    static JComponent minSize(JComponent component, int width, int height)
    {
	component.setMinimumSize(new Dimension(width,height));
	return component;
    }
    
    static JComponent prefSize(JComponent component, int width, int height)
    {
	component.setPreferredSize(new Dimension(width,height));
	return component;
    }
    
    /**
     * Because the flag starts true, err(Throwable) and debug print unless the flag is switched
     * off.
     */
    public static boolean debug = true;
    public static void err(String string)
    {
	// The message window is always shown. The console echo is skipped for null and for the
	// MibModule file-name prompt.
	MessageWindow.showMessage(null, "Error Message" , string , 6, 60);
	if (string != null && string.indexOf("Enter the file Name of MibModule") == -1 ){
	    System.err.println(string);//NO I18N
	}
    }
    
    public static void err(Throwable t)
    {
	if (debug)
	{
	    t.printStackTrace();
	}
    }
    
    public static void err(String string, Throwable t)
    {
	System.err.println(string + ": " + t);//NO I18N
	t.printStackTrace();
    }
    
    public static void out(String string)
    {
	System.out.println(string);
    }
    
    public static void debug(String string)
    {
	if (debug)
	{
	    System.out.println(string);
	}
    }
    
    static Point screenCenter;
    public static void setScreenSize(Dimension d)
    {
	screenCenter = new Point(d.width/2,d.height/2);
    }
    
    public static void centerWindow(Component component)
    {
	// The centre is computed lazily from the default toolkit unless setScreenSize was called
	// before.
	if (screenCenter == null){
		setScreenSize(Toolkit.getDefaultToolkit().getScreenSize());
	}
	int x = screenCenter.x - component.getSize().width/2;
	// For example, a 1024x768 screen gives a centre of (512,384), and a 400x300 window gives x=312
	// and y=384-150-50=184. Negative results are clamped to 0.
	int y = screenCenter.y - component.getSize().height/2 - 50;
	if (x < 0 ) x = 0;
	if (y < 0 ) y = 0;
	component.setLocation(x,y);
    }
    
    static void openHelp(String loc, Applet applet)
    {
	// Without an applet this does nothing. Otherwise loc is resolved relative to the applet's
	// document base.
	if (applet != null){
	    URL url;
            try {
                url = new URL( applet.getDocumentBase(), loc);
                applet.getAppletContext().showDocument(url);
            }
	    catch (MalformedURLException mue) {
                err("Error opening page"+mue);//NO I18N
	    }
	}
    }
}
