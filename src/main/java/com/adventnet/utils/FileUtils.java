package com.adventnet.utils;

import java.io.File;

/**
 * File name helpers of the browser windows.
 */
public class FileUtils
{
    /**
     * The path of file relative to dir, with the elements joined by separator
     * ("/home/u" and "/home/u/conf/a.parser" with "." give "conf.a.parser"; with "/" they give
     * "conf/a.parser"). A file outside dir is returned as given.
     */
    public static String getRelativePath(String dir, String file, String separator)
    {
        String d = new File(dir).getAbsolutePath();
        String f = new File(file).getAbsolutePath();
        // The trailing separator makes the prefix end at a path boundary, so "/home/u" does not
        // match "/home/user/x".
        if (!d.endsWith(File.separator))
            d = d + File.separator;
        // The caller's string is returned as given, not its absolute form.
        if (!f.startsWith(d))
            return file;
        String rel = f.substring(d.length());
        // the ending of the file name stays as it is
        int lastSep = rel.lastIndexOf(File.separatorChar);
        String name = rel.substring(lastSep + 1);
        // A file directly inside dir has no separator in rel and gets no prefix.
        String parent = lastSep < 0 ? "" : rel.substring(0, lastSep).replace(File.separator, separator) + separator;
        return parent + name;
    }
}
