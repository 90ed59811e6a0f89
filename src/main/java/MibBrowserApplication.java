/*
 * Wraps a MibBrowser component in a Swing frame and configures it from command-line options. main
 * first parses the options into the static values array. It then builds the frame, whose
 * constructor reads values to set the conf directory, the locale and font, the transport, the
 * community, port, retries, timeout and host, the SNMP version and database loading. After the
 * frame is shown, a task queued on the event thread loads MIB modules. Closing the window and
 * choosing Exit both go through confirmExit, and conExitOpen guards that path.
 */
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.snmp.ui.MibBrowser;
import com.adventnet.snmp.utils.ParseOptions;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;
import com.sun.jimi.core.component.JimiCanvas;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class MibBrowserApplication extends javax.swing.JFrame implements ActionListener{
    
    /**
     * Slots match the options array in main by index: 0 -c, 1 -p, 2 -r, 3 -t, 4 -m, 5 -h, 6 -v, 7
     * -db, 8 -i, 9 -L, 10 -F, 11 -S, 12 -tcp, and null means not given. Indexes 8 and 12 are flags
     * that the constructor acts on only when they equal "Set", so their "None" defaults mean off.
     */
    static String[] values = new String[]{null,null,null,null,null,null,null,null,"None",null,null,null,"None"};
    javax.swing.JMenuItem exitItem;
    /**
     * True while the exit dialog is open or after Yes was chosen; both exit paths check it, so a
     * second close request opens no second dialog.
     */
    boolean conExitOpen = false;
    MibBrowser mbrowser;
    /**
     *Default constructor
     */
    public MibBrowserApplication() {
	getContentPane().setLayout(new BorderLayout());
	
	String path = System.getProperty("user.dir");
	String confDir = null;
	Locale locale = null;
	// From a directory ending in MibBrowser no conf directory is set; otherwise the conf directory
	// under the working directory is handed to MibBrowser before any browser is built.
	if(path.endsWith("MibBrowser")) 
	{
	    path  = System.getProperty("user.dir") + File.separator + ".." + File.separator + "images" + File.separator + "about.jpg";
	}
	else
	{
	    confDir = path + File.separator + "conf" + File.separator;
	    MibBrowser.setConfDir(confDir);
	    path = System.getProperty("user.dir") + File.separator + "images" + File.separator + "about.jpg";
	}
	// Internationalization needs both -L and -F. If either is missing, or the locale lacks exactly
	// two tokens or the font lacks exactly three, the process exits with status 1.
	if(values[8].equals("Set"))
	{
	    if(values[9] != null && values[10] != null)
	    {
		// Tokens split on '|' or space, so "en US" gives Locale("en","US"); text from a '(' on is
		// cut, and a leading quote on the language is dropped.
		StringTokenizer strt = new StringTokenizer(values[9],"| ");
		if(strt.countTokens() != 2)
		{
		    System.out.println(SnmpUtils.getString("Enter the Language and Country name for Locale"));
		    System.exit(1);
		}
		
		String temp = strt.nextToken();
		String temp1 = strt.nextToken();
                if(temp.indexOf("(") != -1 )
                    temp = temp.substring(0,temp.indexOf("("));
		if(temp.startsWith("\""))
		    temp = temp.substring(1,temp.length());
                if(temp1.indexOf("(")!=-1)
                    temp1 = temp1.substring(0,temp1.indexOf("("));
		locale = new Locale(temp,temp1);		    
		strt = new StringTokenizer(values[10],"| ");
		if(strt.countTokens() != 3)
		{
		    System.out.println(SnmpUtils.getString("Enter the Font name, Style and Size for the font"));
		    System.exit(1);		 
		}
		// -S takes effect only inside the -i branch, and each '(' in it becomes a space.
		if( values[11] != null )
		    SnmpUtils.setSearchPath(values[11].replace('(',' '));

		try
		{
		    // "Dialog 0 12" gives Font("Dialog", 0, 12); a non-numeric style or size is caught
		    // below and exits with status 1.
		    String firstToken = strt.nextToken();
		    String secondToken = strt.nextToken();
		    String thirdToken = strt.nextToken();
		    
		    if(firstToken.startsWith("\""))
			firstToken = firstToken.substring(1,firstToken.length());
		    if(thirdToken.endsWith("\""))
			thirdToken = thirdToken.substring(0,thirdToken.length()-1);
		    
		    Font f = new Font(firstToken,Integer.parseInt(secondToken),Integer.parseInt(thirdToken));	
                    MibBrowser.internationalize(locale,f);
		}
		catch(Exception execpt)
		{
		    execpt.printStackTrace();
		    System.exit(1);
		}
	    }
	    else
	    {
		System.out.println(SnmpUtils.getString("Please enter the Locale and Font for Internationalization"));
		System.exit(1);
	    }
	}
	if(values[12].equals("Set"))
	{
	    ProtocolOptions opt = null;
	    // With -tcp the browser is built with TCP options for the -h host and -p port, localhost
	    // port 161 when they are not given.
	    String host = values[5] != null ? values[5] : "localhost";
	    int port = 161;
	    try {
		if(values[1] != null)
		    port = Integer.parseInt(values[1]);
	    }
	    catch(NumberFormatException ex) {
		// the bad -p value is reported below
	    }
	    opt = new TcpProtocolOptionsImpl(host, port, -1);
	    mbrowser = new MibBrowser(2, opt, true);
	}
	else
	    mbrowser = new MibBrowser();
	// The Exit item goes last in the browser's first menu. Its label is also the action command
	// that actionPerformed compares against.
	JMenuBar bar = mbrowser.getMenuBar();
	JMenu fileMenu = bar.getMenu(0);
	
	fileMenu.addSeparator();
	exitItem = new JMenuItem(SnmpUtils.getString("Exit"), 120);
	Font lfont = SnmpUIUtils.getFont();
	exitItem.setFont(lfont);
	fileMenu.add(exitItem);
	exitItem.addActionListener(this);
	mbrowser.setMenuBarVisible(true);
	if(values[0] != null)
	{
	    mbrowser.setCommunity(values[0]);
	}
	// These setters share one try, so a bad -p value also skips the retries and timeout setters,
	// and the browser still starts.
	try {
	    if(values[1] != null)
	    {
		mbrowser.setTargetPort(Integer.parseInt(values[1]));
	    }
	    if(values[2] != null)
	    {
		mbrowser.setRetries(values[2]);
	    }
	    if(values[3] != null)
	    {
		mbrowser.setTimeout(values[3]);
	    }
	}
	catch(NumberFormatException ex) {
	    System.err.println(SnmpUtils.getString("Invalid option: ")+" " + ex);
	}
	
	if(values[5] != null)
	{
	    mbrowser.setTargetHost(values[5]);
	}
	// v1 maps to 0, v2 to 1 and v3 to 3; any other text exits with status 0.
	if(values[6] != null)
	{
	    if(values[6].equals("v2"))
		mbrowser.setSnmpVersion(1);		
	    else if(values[6].equals("v1"))
		mbrowser.setSnmpVersion(0);		
	    else if(values[6].equals("v3"))
		mbrowser.setSnmpVersion(3);
	    else
	    {
		System.out.println(SnmpUtils.getString("Invalid Version Number"));
		System.exit(0);
	    }
	    
	}
	if(values[7] != null)
	{
	    // The value needs four tokens: driver, URL, user and password, where the literal "null"
	    // stands for an empty user or password. With any other count the parameters are skipped,
	    // but database loading is still switched on.
	    StringTokenizer st = new StringTokenizer(values[7],"| ");
	    if(st.countTokens() == 4)
	    {
		try{
		    String driver = st.nextToken();
		    String url = st.nextToken();
		    String user = st.nextToken();
		    String password = st.nextToken();
		    if(user.equals("null"))
			user = "";
		    if(password.equals("null"))
			password = "";
		    mbrowser.initJdbcParams(driver,url,user,password);
		    
		    
		}
		catch(Exception e)
		{
		    System.out.println(SnmpUtils.getString("Error in Database Params :")+" " + e);
		}
	    }
	    mbrowser.setLoadMibsFromDatabase(true);
	}
	
	// DO_NOTHING_ON_CLOSE is set below, so this listener is the only way the close button ends the
	// program.
	WindowListener l = new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    if ( conExitOpen == false ){
			if (confirmExit() == true)
			{
			    mbrowser.releaseResources();
			    System.exit(0);
			}
		    } 
			
		}
	    };
	addWindowListener(l);
	java.awt.Image icon = this.createImageIcon("logo.png").getImage();
	setIconImage(icon);
	setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
	getContentPane().add("Center",mbrowser);	
    }
    
    ImageIcon createImageIcon(String names) {
	JimiCanvas canvas = new JimiCanvas();
	canvas.setImageLocation(getClass( ).getResource(names));
	return new ImageIcon(canvas.getImage( ));
    }
    
    /**
     *Main method
     *@param args command line arguments
     */
    public static void main(String args[])
    { 
	String usage = "java MibBrowserApplication [-v version(v1/v2/v3)][-m MIB_files] [-c community] [-p port] [-t timeout] [-r retries] [-h host] [-db \"driverName url username password\"] [-i \"Internationalize\"] [-L \"Locale (language,country) \"] [-F \"Font (fontname,style,size)\"] [-S \"MibBrower properties file path\" ] [-tcp Tcp]";
	String options[] = {"-c","-p","-r","-t","-m","-h","-v","-db","-i","-L","-F","-S","-tcp"};
	
	// ParseOptions must fill values before the constructor reads it; any leftover argument
	// triggers the usage message.
	ParseOptions opt = new ParseOptions( args, options, values, usage);
	if ( opt.remArgs.length != 0 ) {
	    opt.usage_error();
	}
       
	SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                    com.adventnet.snmp.osxadapter.MenuControl m = new com.adventnet.snmp.osxadapter.MenuControl();
                    centerWindow(m);
                }
        });
	
        final MibBrowserApplication jframe = new MibBrowserApplication();
        jframe.setTitle(SnmpUtils.getString("ManageEngine MibBrowser Free Tool"));
        jframe.setSize(870,580);
        centerWindow(jframe);
	jframe.setVisible(true);
        java.lang.Runnable r = new java.lang.Runnable () {
                public void run () {
                    // A -m list containing '(' is rewritten: each '|' entry has '(' turned into a
                    // space and is wrapped in quotes, so a(b|c becomes "a b"|"c" once the trailing
                    // '|' is cut.
                    if(values[4] != null) 
                    {
			if(values[4].indexOf('(') != -1)
			{
			    String paths = "";
			    StringTokenizer str = new StringTokenizer(values[4],"|");
			    while(str.hasMoreTokens())
			    {
				paths = paths + '"' + str.nextToken().replace('(',' ') + '"' + "|";
			    }
			    paths = paths.substring(0,paths.length()-1);
			    values[4] = paths;			    
			}			
			jframe.mbrowser.setMibModules(values[4]);
                    }
                    else if(!jframe.mbrowser.isLoadRecentMibs())
                    {
                        String path = System.getProperty("user.dir");
                        if(path.endsWith("MibBrowser"))
                        {
                            int index = path.indexOf("MibBrowser");
                            path = path.substring(0,index -1);
                        }
                        if(path.indexOf(" ") != -1)
                        {
                            jframe.mbrowser.setMibModules ("\"" + path + File.separator + "mibs" + File.separator + "RFC1213-MIB" + "\"");
                        }
                        else
                            jframe.mbrowser.setMibModules (path + File.separator + "mibs" + File.separator + "RFC1213-MIB");
                    }                                        
                    jframe.mbrowser.getMibTree().getTree().expandRow(0);
                }
            };
        javax.swing.SwingUtilities.invokeLater(r);
	
    }
    
    /**
     *ActionListener's events are captured and processed here
     *@param e realted ActionEvent which occured
     */
    public void actionPerformed(ActionEvent e)
    {
	// Same guard as windowClosing, except that the frame is also disposed before the process
	// exits.
	if( e.getActionCommand().equals(SnmpUtils.getString("Exit"))) {
	    if ( conExitOpen == false ){
		if (confirmExit() == true)
		{
		    mbrowser.releaseResources();
		    dispose();
		    System.exit(0);
		}
	    }
	}
    }
    /**
     * The window is centered, but its top-left corner is clamped to 0 when it is larger than the
     * screen. On a 1280x800 screen an 870x580 frame lands at (205, 110).
     */
    private static void centerWindow(java.awt.Component win)
    {
	    java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
            
	    java.awt.Point screenCenter = new java.awt.Point(screenSize.width/2,screenSize.height/2);
            int x = screenCenter.x - win.getSize().width/2;
            int y = screenCenter.y - win.getSize().height/2;
            if ( x < 0 )
            {
                x=0;
            }
            if (y < 0 )
	    {
                y=0;
	    }
            win.setLocation(x, y);
    }

    /**
     * To get confirmation while exiting from the Mib Browser Application
     */
    private boolean confirmExit()
    {
	// The flag is set before the modal dialog so that close requests during it are ignored. It
	// stays true after Yes because the caller exits next.
	conExitOpen = true;
	int retval = JOptionPane.showConfirmDialog(this,SnmpUtils.getString("Do you want to really quit"),SnmpUtils.getString("Confirm Exit"),JOptionPane.YES_NO_OPTION);
	if(retval != JOptionPane.YES_OPTION)
	    conExitOpen = false;
	return (retval == JOptionPane.YES_OPTION) ? true : false;
    }
    
}
