/*
 * Stands in for com.adventnet.apiutils.Utility of the maker's own utility library: outside an
 * applet it answers the parameter lookups the windows make in place of Applet.getParameter. The
 * values are the Java system properties of the same name (java -DHOST=... -DPORT=...).
 * findImage loads the windows' icons.
 */
package com.adventnet.apiutils;

public class Utility
{
    /** The system property named key, or null when it is not set. */
    public static Object getParameter(String key)
    {
        if (key == null)
            return null;
        return System.getProperty(key);
    }

    /**
     * The image at path: a file (relative to the working directory), else under the applet's code
     * base, else a class path resource; a missing image is a blank placeholder of 16 x 16.
     */
    public static javax.swing.ImageIcon findImage(String path, java.applet.Applet applet)
    {
        try
        {
            if (new java.io.File(path).isFile())
                return new javax.swing.ImageIcon(path);
            if (applet != null)
                return new javax.swing.ImageIcon(new java.net.URL(applet.getCodeBase(), path));
        }
        catch (Exception e)
        {
        }
        java.net.URL url = Utility.class.getClassLoader().getResource(path.startsWith("./") ? path.substring(2) : path);
        if (url != null)
            return new javax.swing.ImageIcon(url);
        return new javax.swing.ImageIcon(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_ARGB));
    }
}
