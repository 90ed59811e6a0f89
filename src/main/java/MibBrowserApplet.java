import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.ui.MibBrowser;
import com.sun.jimi.core.component.JimiCanvas;

import java.awt.Container;
import java.util.StringTokenizer;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 *This is an example for MibBrowser applet which is embeded with swing.
 *The MibBrowser is shown in a separate frame.
 */

public class MibBrowserApplet extends JApplet implements Runnable {
    MibBrowser mbrowser = null;
    JFrame frame = null;
    /**
     * Stops start() from launching a second loader thread when the applet is started again.
     */
    boolean started = false;    // flag set when the applet is started
    boolean runOnce = false;    // flag set when run method is called once for the first time
    
    /**
     * This relies on init having run, which sets both mbrowser and frame.
     */
    public void destroy(){
        super.destroy();
        mbrowser.releaseResources(); // Releases the resources used by this MibBrowser
        frame.dispose();
    }
    
    public void init() {
        //Try the system look and feel; on failure the default one stays.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception exc) {
            System.err.println("Couldn't use the system look and feel: " + exc);
        }

        // Create the MibBrowser UI
        mbrowser = new MibBrowser(this);
        
        try {
            // initializes the security provider of the sessions associated with the MibBrowser
            mbrowser.initSecurityProvider();
        } catch (SnmpException ex) {
            System.err.println("Error initializing Security Provider: " + ex.getMessage());
        }

        mbrowser.setMenuBarVisible(true);

        //Getting the HOST, COMMUNITY and VERSION from the PARAM, if given.
        if(getParameter("HOST") != null)
            mbrowser.setTargetHost(getParameter("HOST"));

        if(getParameter("COMMUNITY") != null)
            mbrowser.setCommunity(getParameter("COMMUNITY"));      

        // VERSION is the numeric version code passed straight on, not the v1/v2/v3 text.
        if(getParameter("VERSION") != null)
            mbrowser.setSnmpVersion(Integer.parseInt(getParameter("VERSION")));
        
        //Getting PORT, RETRIES and TIMEOUT value. 
        try {
            if(getParameter("PORT") != null)
                mbrowser.setTargetPort(Integer.parseInt(getParameter("PORT")));  

            if(getParameter("RETRIES") != null)
                mbrowser.setRetries(getParameter("RETRIES"));

            if(getParameter("TIMEOUT") != null)
                mbrowser.setTimeout(getParameter("TIMEOUT"));
        } catch(NumberFormatException num_exp) {
            System.err.println("Invalid option: " + num_exp);
        }
        
        
        //Load the MIBs from the database when DATABASE holds the four JDBC parameters.
        try {
            if(getParameter("DATABASE") != null) {
                // The default delimiters split on whitespace. Database loading is turned on only
                // for exactly four tokens, even if initJdbcParams then fails.
                StringTokenizer str_tokn = new StringTokenizer(getParameter("DATABASE"));
                if(str_tokn.countTokens() == 4) {
                    try {
                        mbrowser.initJdbcParams(str_tokn.nextToken(), str_tokn.nextToken(), str_tokn.nextToken(), str_tokn.nextToken());
                    } catch (Exception e) {
                        System.out.println("Error in Database Params :" + e);
                    }
                    mbrowser.setLoadMibsFromDatabase(true);
                }
            }
        } catch(Exception ex) {
            System.out.println("Error during setting Database Params: " + ex);
        }
        
        // Setting frame title for mibBrowser
        frame = new JFrame("MibBrowser");

        // Setup the ICON for JFrame
        JimiCanvas canvas = new JimiCanvas();
	canvas.setImageLocation(getClass().getResource("logo.png"));
        frame.setIconImage(canvas.getImage());

        Container cp = frame.getContentPane(); 
        cp.add("Center", mbrowser);
        frame.setSize(730, 525);
        // The frame is shown from init; the MIBs are loaded later, in run.
        frame.setVisible(true);    	
    }

    /*
     * The first call hands this method over to the EDT, where the MIBs are loaded.
     */
    public void run() {
        // The first call comes from the thread started in start(). It re-enters run on the Event
        // Dispatch Thread and returns once that call is done. If invokeAndWait fails, the MIBs
        // load on the calling thread instead.
        if(!runOnce) {
            runOnce = true;
            try {
                // Run this method again in the EDT ( Event Dispatch Thread )
                SwingUtilities.invokeAndWait(this);
                return;
            } catch(Exception ex) {
                System.err.println("Error: " + ex);
            }
        }


        if(getParameter("MIBS") != null)
            mbrowser.setMibModules(getParameter("MIBS"));

	// to expand the root node of MibTree
        mbrowser.getMibTree().getTree().expandRow(0);
    }

    /*
     * This method is invoked to start this applet.
     * Starts the thread only once. 
     */
    public void start() {
        if(started)
            return;

        new Thread(this).start();
        started = true;
    } 
}
