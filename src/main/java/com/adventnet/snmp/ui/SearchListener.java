package com.adventnet.snmp.ui;

/**
 * Carries out the search of the find dialog: finds the next node named like searchString and
 * selects it. Returns false when there is none.
 */
public interface SearchListener
{
    /**
     * Returning false tells the caller that no further match exists.
     */
    public boolean findNext(String searchString, boolean findAll, boolean matchCase, boolean matchWord);
}
