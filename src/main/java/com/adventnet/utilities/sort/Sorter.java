package com.adventnet.utilities.sort;

/**
 * Sorts an array of keys and keeps rows of values in step with it.
 * Keys that are dotted numbers (OIDs) compare number by number, so "1.10" follows "1.9".
 */
public class Sorter
{
    /**
     * Sorts keys ascending; every row of values is reordered the same way.
     */
    public void sort(String[] keys, Object[][] values)
    {
        // Insertion sort: it is stable, so equal keys keep their order, and it takes time
        // quadratic in the number of keys.
        for (int i = 1; i < keys.length; i++)
        {
            for (int j = i; j > 0 && compare(keys[j - 1], keys[j]) > 0; j--)
            {
                String k = keys[j]; keys[j] = keys[j - 1]; keys[j - 1] = k;
                if (values != null)
                {
                    for (int r = 0; r < values.length; r++)
                    {
                        // Every row of values must be at least as long as keys, because column j
                        // moves with key j.
                        Object v = values[r][j]; values[r][j] = values[r][j - 1]; values[r][j - 1] = v;
                    }
                }
            }
        }
    }

    public void sort(String[] keys)
    {
        sort(keys, null);
    }

    public static int compare(String a, String b)
    {
        // split drops trailing empty parts, so "1.2." compares like "1.2".
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < x.length && i < y.length; i++)
        {
            int c;
            try
            {
                // When either part is not a number, the untrimmed parts are compared as strings.
                // For example, "1.10" against "1.9" compares 10 with 9 and gives a positive
                // result.
                c = Long.compare(Long.parseLong(x[i].trim()), Long.parseLong(y[i].trim()));
            }
            catch (NumberFormatException e)
            {
                c = x[i].compareTo(y[i]);
            }
            if (c != 0)
            {
                return c;
            }
        }
        // When one key is a prefix of the other, the shorter one sorts first: "1.2" comes before
        // "1.2.1".
        return x.length - y.length;
    }
}
