package com.adventnet.utils.agent;

import com.adventnet.snmp.utils.ParseOptions;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Parses command line options that apply to Agent
 * Possible options are:
 * <ul>
 * <li>-d debugLevel(from 0 to 6)
 * <li>-p port
 * <li>-m mibFile
 * <li>-a agentDir
 * </ul>
 */

public class AgentParamOptions
{
    /**
     * The default is the current directory, used when -a is not given.
     */
    private String agentDir = ".";

    public AgentParamOptions()
    {
    }

    public AgentParamOptions(String[] args)
    {
        init(args);
    }

    private ParseOptions opt = null;

    /**
     * A value of -1 means the option was not given or was invalid. Callers should treat it as "use
     * the default".
     */
    private int debugLevel = -1;
    private String mibFile = null;
    private int port = -1;
    private int trapSendingPort = -1; 
    private String version = null;
	private String[] localAddresses = null;
    private String  writeCommunity = null;
    /**
     * Used when -c is not given.
     */
    private String  community = "public";

    /**
    * Parses Command Line Options
    * Uses component parse options.
    * Supports following options
    * <li>-m mibfile</li>
    * <li>-p port</li>
    * <li>-d DebugLevel  </li>
    * There are getXXX methods to get Option Values 
    * @param args Array of command line arguments
    */

    public void init(String[] args)
    {
        String usage = "[-d Logging_Level(0-6)] [-p port]"+
                       " [-v version] [-t TrapSendingPort]";

        // The positions in this array map to opt_vals indices: 0=-d, 1=-m, 2=-p, 3=-f, 4=-v, 5=-t,
        // 6=-c, 7=-w, 8=-a. Each handler below reads its value by index, so the order must not
        // change.
        String[] opt_strs = new String[]{"-d", "-m", "-p", "-f", "-v", "-t", "-c",
                                         "-w", "-a"};

        String[] opt_vals = {null, null, null, null, null, null, null, null, null};

        opt = new ParseOptions(args, opt_strs, opt_vals,usage);

        try
        {
            if (opt_vals[0] != null)
            {
                // The value is parsed once to validate it and again to store it. A non-numeric
                // level is caught below and leaves debugLevel at -1.
                switch ( Integer.parseInt(opt_vals[0]) )
                {
                    case 0: case 1: case 2: case 3: case 4: case 5: case 6:
                        debugLevel = Integer.parseInt(opt_vals[0]);
                         break;
                    default:
                        System.out.println("Invalid Logging Level Option:" +opt_vals[0]
                                           +" :: Should be from 0 to 6 ");
                        System.out.println("** Taking Default Value **\n");
                        break;
                }
            }
        }
        catch (NumberFormatException Ne)
        {
           System.out.println("Invalid parameters!!!");
        }


        if (opt_vals[1] != null )
            mibFile = opt_vals[1];
        try
        {
            if (opt_vals[2] != null)
                port =  Integer.parseInt(opt_vals[2]);

        }
        catch (NumberFormatException Ne)
        {
           System.out.println("Invalid parameters!!!");
        }
		try
		{
			if (opt_vals[3] != null)
			{
				FileReader fr = new FileReader(opt_vals[3]);
				BufferedReader br = new BufferedReader(fr);
				Vector elements = new Vector();
				String line = null;
				while ((line = br.readLine()) != null)
				{
					if ((line.trim().equals("")) || (line.trim().startsWith("#")) )
					{
						continue;
					}
					StringTokenizer st = new StringTokenizer(line);
					if (line.indexOf("|") != -1)
					{
						st = new StringTokenizer (line,"|");
					}
					if (st.countTokens() < 1)
					{
						continue;
					}
					elements.addElement (st.nextToken());
				}
				// An empty file leaves localAddresses null rather than a zero-length array.
				if (elements.size() > 0)
				{
					localAddresses = new String[elements.size()];
					for (int i = 0; i < elements.size(); i++)
					{
						localAddresses[i] = (String)elements.elementAt(i);
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any read error is reported, but addresses gathered before it are discarded.
			System.out.println("Invalid addresses file/data: "+ opt_vals[3]+" : "+e);
		}
        if (opt_vals[4] != null)
        {
            // only V1, V2C and V3 are accepted (case insensitive)
            if( opt_vals[4].equalsIgnoreCase("V1") ||
                opt_vals[4].equalsIgnoreCase("V2C") ||
                opt_vals[4].equalsIgnoreCase("V3") )
            {
                // The original case is kept, so callers must compare the version ignoring case.
                version = opt_vals[4];
            }else
            {
                System.out.println("Invalid Version Option:" + opt_vals[4] +" :: Should be v1 or v2c or v3   (case insensitive)");
                System.out.println("** Taking Default Value **\n");
            }
        }
        try
        {
            if (opt_vals[5] != null)
                trapSendingPort =  Integer.parseInt(opt_vals[5]);
        }
        catch (NumberFormatException Ne)
        {
           System.out.println("Invalid parameters!!!");
        }
        if (opt_vals[6] != null)
        {
            community = opt_vals[6];
        }
        if (opt_vals[7] != null)
        {
            writeCommunity = opt_vals[7];
        }
        if (opt_vals[8] != null)
        {
            agentDir = opt_vals[8];
        }
        // Leftover arguments that match no option trigger the usage error. This check runs only
        // after all the known options have been applied.
        if (opt.remArgs.length >0 )
        {
            opt.usage_error();
        }
    }

    public String getAgentDir()
    {
        return agentDir;
    }

    public void setAgentDir(String agentDir)
    {
        this.agentDir = agentDir;
    }

   /**
    * Returns the Debug Level
    * @return DebugLevel
    */

    public int getDebugLevel() { return debugLevel; }

   /**
    * Returns the Trap Sending Port
    * @return TrapSendingPort
    */

    public int getTrapSendingPort() { return trapSendingPort; }

   /**
    * Returns Mib File name
    * @return MibFile
    */

    public String getMibFile() { return mibFile; }

   /**
    * Returns Agent Listening Port
    * @return Agent Listening Port
    */

    public int getPort() { return port; }

   /**
    * Returns Snmp Version
    * @return Version
    */    
    public String getVersion() { return version; }

	/**
	 * Returns Local Addresses array
	 */
	public String[] getLocalAddresses() { return localAddresses; }

    /**
     * Return the community name
     * @return community name (read-only)
     */
    public String getCommunity() { return community; }

    /**
     * Return the write community name
     * @return community name (read/write)
     */
    public String getWriteCommunity() { return writeCommunity; }

}
