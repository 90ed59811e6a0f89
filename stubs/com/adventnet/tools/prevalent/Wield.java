// Stand-in for the maker's licence check, which no registry serves. It holds no licence and
// always refuses: isBare() answers false, so the programs behind it exit as their code says.
package com.adventnet.tools.prevalent;

public class Wield
{
    private static Wield instance;

    private Wield()
    {
    }

    public static synchronized Wield getInstance()
    {
        if (instance == null)
        {
            instance = new Wield();
        }
        return instance;
    }

    public void validateInvoke(String product, boolean showDialog)
    {
        System.err.println(product + ": no valid licence");
    }

    public boolean isBare()
    {
        return false;
    }
}
