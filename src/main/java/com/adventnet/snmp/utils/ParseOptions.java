package com.adventnet.snmp.utils;

import java.util.Vector;

/**
 * Parses the command line of the programs. options[i] names an option and values[i] holds its
 * value, and the caller reads the values back from its own array. An option whose value starts
 * as "None" is a flag: it takes no argument and its value becomes "Set" when it is given. Any
 * other option takes the next argument as its value. Arguments that are no option are kept, in
 * their order, in remArgs.
 */
public class ParseOptions
{
    /**
     * The arguments that are no option.
     */
    public String remArgs[];

    private String usage;

    public ParseOptions(String args[], String options[], String values[], String usage)
    {
        this.usage = usage;
        // Flags are fixed before parsing because values[j] gets overwritten. A repeated flag stays
        // a flag, and a value option given the argument "None" never becomes one.
        boolean flag[] = new boolean[options.length];
        for (int j = 0; j < options.length; j++)
            flag[j] = "None".equals(values[j]);

        Vector rem = new Vector();
        for (int i = 0; i < args.length; i++)
        {
            int j = 0;
            // If a name appears twice in options, the first index always wins.
            while (j < options.length && !options[j].equals(args[i]))
                j++;
            if (j == options.length)
                rem.addElement(args[i]);
            else if (flag[j])
                values[j] = "Set";
            else if (i + 1 < args.length)
                values[j] = args[++i];
            else
                usage_error();      // an option without its value
        }
        remArgs = new String[rem.size()];
        rem.copyInto(remArgs);
    }

    /**
     * Prints the usage and ends the program.
     */
    public void usage_error()
    {
        System.out.println("Usage: " + usage);
        System.exit(1);
    }
}
