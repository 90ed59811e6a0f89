import com.adventnet.snmp.ui.MibBrowser;
import com.adventnet.snmp.utils.ParseOptions;
import com.sun.jimi.core.component.JimiCanvas;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 *This is an example for MibBrowser application which is embeded with swing.
 *This class can be launched in the terminal by giving the command java MibBrowserApplication.                           
 */
public class MibBrowserApplication extends JFrame implements ActionListener {
    /**
     * Slots follow the order of optionsStr in main: 0 -c, 1 -p, 2 -r, 3 -t, 4 -m, 5 -h, 6 -v, 7
     * -db. They are static because main fills them before the constructor reads them. A null slot
     * means the option was not given.
     */
    static String values[] = {null, null, null, null, null, null, null, null};
    JMenuItem exitItem;
    /**
     * True while the exit dialog is open, and it stays true after a Yes. This keeps a second close
     * or Exit click from opening another dialog.
     */
    boolean conExitOpen = false;
    MibBrowser mbrowser;
    /**
     * constructor for <CODE>MibBrowserApplication</CODE> which initializes it
     */
    public MibBrowserApplication() {
        super("AdventNet MibBrowser");
    	getContentPane().setLayout(new BorderLayout());

    	/*
    	 * Create the MibBrowser UI
    	 */
    	mbrowser = new MibBrowser();
    	
        // Get the MenuBar associated with MibBrowser UI
        JMenuBar mb=mbrowser.getMenuBar();
        // Add the exit menuitem to the file menu
        JMenu fileMenu= mb.getMenu(0);
        fileMenu.addSeparator();
    	exitItem=new JMenuItem("Exit",120);
        Font f = new Font("Regular", Font.PLAIN, 12);
        exitItem.setFont(f);
    	fileMenu.add(exitItem); 
        exitItem.addActionListener(this);
        mbrowser.setMenuBarVisible(true);
        mbrowser.getToolBar().addButton("Exit",createImageIcon("exit.png"),"Exit MibBrowser").addActionListener(this);
        //Setting the community
        if(values[0] != null)
        mbrowser.setCommunity(values[0]);
               
        //Getting PORT, RETRIES and TIMEOUT value
        try {
            // All three values share one try, so a port that does not parse skips the retries and
            // timeout settings.
            if(values[1] != null)
            mbrowser.setTargetPort(Integer.parseInt(values[1]));
            if(values[2] != null)
            mbrowser.setRetries(values[2]);
            if(values[3] != null)
            mbrowser.setTimeout(values[3]);
        } catch(NumberFormatException num_exp) {
            System.err.println("Invalid option: " + num_exp);
        }
        if(values[5] != null)
        mbrowser.setTargetHost(values[5]);
        
        //Setting the SnmpVersion
        if(values[6] != null) {
            // The text "v1" maps to 0, "v2" to 1 and "v3" to 3. Any other text ends the program
            // before the frame is shown.
            if(values[6].equals("v2"))
            mbrowser.setSnmpVersion(1);
            else if(values[6].equals("v1"))
            mbrowser.setSnmpVersion(0);
            else if(values[6].equals("v3"))
            mbrowser.setSnmpVersion(3);
            else {
                System.out.println("Invalid Version Number");
                System.exit(0);
            }
        }
        // Without -db the MIBs come from compiled files. With -db, database loading is switched on
        // even when the string does not split on spaces into exactly four parts; in that case
        // initJdbcParams is never called.
        if(values[7] == null)
            mbrowser.setLoadFromCompiledMibs(true);
        else {
            StringTokenizer str_tokn = new StringTokenizer(values[7], " ");
            if(str_tokn.countTokens() == 4) {
                try {
                    mbrowser.initJdbcParams(str_tokn.nextToken(), str_tokn.nextToken(), str_tokn.nextToken(), str_tokn.nextToken());
                } catch (Exception e) {
                    System.out.println("Error in Database Params: " + e);
                }
            }
            mbrowser.setLoadMibsFromDatabase(true);
        }
        
        // This code is invoked when the close button of this frame is clicked
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                if(!conExitOpen) {
                    if(confirmExit())
                    System.exit(0);
                }
            }
        });
        setIconImage(createImageIcon("logo.png").getImage());
        // Closing the frame then does nothing by itself, so a No in the dialog leaves the window
        // open.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        Container cp = getContentPane();
        cp.add("Center", mbrowser);
    }

    /**
     * To exit the application.
     */
    public void actionPerformed(ActionEvent action) {
        // The menu item and the toolbar button both report "Exit" as their command, so one check
        // serves both.
        if(action.getActionCommand().equals("Exit")) {
            if(!conExitOpen) {
                if(confirmExit()) {
                    dispose();
                    System.exit(0);
                }
            }
        }
    }
    /*   
     *To center the main frame on the screen
     */
    private static void centerWindow(Component w) {
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        Point center = new Point(dim.width / 2, dim.height / 2);
        int x, y;

        // For a 1280x800 screen and a 730x500 frame, x = 640 - 365 = 275 and y = 400 - 250 = 150.
        // A frame larger than the screen is pinned to 0.
        x = center.x - w.getSize().width / 2;
        y = center.y - w.getSize().height / 2;

        if(x < 0)
            x = 0;
        if(y < 0)
            y = 0;
        w.setLocation(x, y);
    }

    /**
     * A <code>JOptionPane</code> is used to open a confirm dialog   
     */
    final boolean confirmExit() {
        // Set before the dialog opens, and reset only when the answer is not Yes.
        conExitOpen = true;
        int w = JOptionPane.showConfirmDialog(this, "Do you want to really quit ", "Confirm Exit", JOptionPane.YES_NO_OPTION);
        if(w != JOptionPane.YES_OPTION)
            conExitOpen = false;
        return (w == JOptionPane.YES_OPTION);
    }

    /**
     * To load images.
     */
    ImageIcon createImageIcon(String image) {
        JimiCanvas canvas = new JimiCanvas();
        canvas.setImageLocation(getClass().getResource(image));
        return new ImageIcon(canvas.getImage());
    }

    /**
     * The function which is executed first.
     */
    public static void main(String[] args) {
        String usage = "java MibBrowserApplication [-v version(v1/v2/v3)][-m MIB_files] [-c community] [-p port] [-t timeout] [-r retries] [-h host] [-db \"driverName url username password\"] ";
        String optionsStr[]= {"-c", "-p", "-r", "-t", "-m", "-h", "-v","-db"};

        // Parsing the command line inputs
        ParseOptions parse_obj = new ParseOptions(args,optionsStr, values, usage);
        String remaining[] = parse_obj.remArgs;

        if(remaining.length != 0)
            parse_obj.usage_error();
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception exc) {
            System.err.println("Couldn't use the system look and feel: " + exc);
        }
        MibBrowserApplication mbra = new MibBrowserApplication();
        // The size must be set before centerWindow, which centres by the current size.
        mbra.setSize(730, 500);
        centerWindow(mbra);
        mbra.setVisible(true);

        // The MIB modules are loaded only after the frame is visible.
        if(values[4] != null)	// -m option has a list of MIB modules
            mbra.mbrowser.setMibModules(values[4]);

	// to expand the root node of MibTree
        mbra.mbrowser.getMibTree().getTree().expandRow(0);
    }
}
