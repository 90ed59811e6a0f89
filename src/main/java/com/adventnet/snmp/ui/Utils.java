package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;

/**
* A Set of Static Methods to make Swing coding easy
*/
class Utils
{


  /**
* Access to the Applet
*/
  static  Applet    applet;

	/**
	param     Component     tbc     Component to Center
	*/
	public static void centerWindow( Component tbc  ){
		// The screen size is read once and cached. A later change of screen size is seen only if
		// setScreenSize is called again.
		if(Utils.screenCenter == null){
			Utils.setScreenSize(Toolkit.getDefaultToolkit().getScreenSize());
          	}
		// The window is centred on the screen and then moved 50 pixels up. For example, on a
		// 1024x768 screen a 400x300 window gets x 312 and y 184.
		int x = Utils.screenCenter.x - tbc.getSize().width / 2,
			y = Utils.screenCenter.y - tbc.getSize().height / 2 - 50 ;
             	// The window is clamped to the top-left corner when it is larger than the screen.
             	if(x<0)x=0;
		if(y<0)y=0;
       		tbc.setLocation(x, y);
	}

	/**
	 * Debug is on by default, so debug() prints and err(Throwable) prints stack traces unless this
	 * is cleared.
	 */
	public static boolean debug = true;
	static Point screenCenter= null;
public static void debug(String str){
  if(debug){
    System.out.println(str);
  }
};
public static void err(String str){
  MessageWindow.showMessage(null, SnmpUtils.getString("Error Message"), str, 6,60);
};
/** Shows the error message in a dialog over the given window. */
public static void err(Component parent, String str){
  MessageWindow.showMessage(parent, SnmpUtils.getString("Error Message"), str, 6,60);
};
public static void err(String str, Throwable thr){
  System.err.println(str + ": " + thr);
  thr.printStackTrace();
};
public static void err(Throwable thr){
  if(debug){
    thr.printStackTrace();
  }
};
  /**
* A Utility Method to make sure the component is exactly of the given size
* @param         JComponent            Swing Component
* @param         int             Width
* @param         int             Height
*/
  static  void  fixSize ( JComponent JC, int w, int h )
{
    // Setting the minimum, preferred and maximum sizes to the same value keeps layout managers
    // from resizing the component.
    JC.setSize ( new Dimension ( w, h ) );
    JC.setMinimumSize ( new Dimension ( w, h ) );
    JC.setPreferredSize ( new Dimension ( w, h ) );
    JC.setMaximumSize ( new Dimension ( w, h ) );
  }


  /**
* Initialization
*/
  public static  synchronized void  init ( Applet rhs )
{
    applet = rhs;
  }


  /**
* Minimal (Recommended Size) Size for a Swing Component
* @param         JComponent            Swing Component
* @param         int             Width
* @param         int             Height
*/
  static JComponent  minSize ( JComponent JC, int w, int h )
{
    JC.setMinimumSize ( new Dimension ( w, h ) );
    return  JC;
  }
  /**
*     Open the help pages
*/
  static  void  openHelp( String url,Applet applet_ref )
	{
		// Outside an applet no help page is shown. A relative url is resolved against the applet's
		// document base.
		if ( applet_ref != null ){
			try	{
				URL u = new URL(applet_ref.getDocumentBase(), url);
				applet_ref.getAppletContext().showDocument(u);
			}
			catch (MalformedURLException e)	{
				err("Error opening page" + e); //No I18N
			}
		}
	}
public static void out(String str){
System.out.println(str);
};

  /**
* Return the recommended Size for a Swing Component
* @param         JComponent            Swing Component
* @param         int             Width
* @param         int             Height
*/
  static JComponent prefSize ( JComponent JC, int w, int h )
{
    JC.setPreferredSize ( new Dimension ( w, h ) );
    return  JC;
  }

	public static void setScreenSize(Dimension rhs){
	  Utils.screenCenter   = new Point(rhs.width/2, rhs.height/2);
	}
}
