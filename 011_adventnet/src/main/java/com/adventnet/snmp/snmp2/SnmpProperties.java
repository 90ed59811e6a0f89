/*
 * Holds the release numbers of the SNMP library and a process-wide key/value table that the
 * class's static initializer fills from a properties resource. Callers read the table through
 * getProperty, propertyNames and list, and can change it at runtime with setProperty. All members
 * are static, and the private constructor prevents instances.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

class SnmpProperties {
    private static final int MAJOR_VERSION = 3;
    private static final int MINOR_VERSION = 3;
    private static final int INTER_VERSION = 0;
    private static final int PATCH_VERSION = 0;
    private static final boolean IS_SNAPSHOT = false;
    private static final String RCS_DATE = "$Date: 2001/06/04 10:27:01 $";
    static final String PRODUCT_NAME = "AdventNet SNMPV3 ";
    static final String[] PROPERTIES_FILES = new String[] { "snmp.properties", ".snmp.properties" }; 
    /**
     * This single table backs every accessor, so a value put by setProperty is seen by all later
     * readers in the JVM.
     */
    private static final Properties properties = new Properties();

    static {
        try {
            // The table is filled once, when the class is first initialized, so any call below
            // already sees the loaded values.
            setProperties(); 
        } 
        catch (Exception ex) {
            String message = SnmpUtils.getString("Warning: Unable to load the ") +
                         " " + PRODUCT_NAME + " " +
                         SnmpUtils.getString(" properties file");
            System.err.println(message);
        }		
    }

    private SnmpProperties() { }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
     * need not declare it.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }

        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    public static int getIntermediateVersion() { 
        return INTER_VERSION; 
    }

    public static int getMajorVersion() { 
        return MAJOR_VERSION; 
    }

    public static int getMinorVersion() { 
        return MINOR_VERSION; 
    }

    public static int getPatchVersion() { 
        return PATCH_VERSION; 
    }

    public static String getProperty(String key) { 
        return properties.getProperty(key);
    }

    public static String getProperty(String key, String defaultVal) { 
        return properties.getProperty(key, defaultVal);
    }

    public static String getReleaseDate() {
        try {
            // Takes characters 7 through 16 of the revision keyword string; if the string is
            // shorter, it falls back to "unknown" instead of throwing.
            return RCS_DATE.substring(7,17);
        } 
        catch (StringIndexOutOfBoundsException e) {
            return "unknown";
        }
    }

    public static String getVersionString() {
        return PRODUCT_NAME + "Release " + MAJOR_VERSION + "." + MINOR_VERSION + "";
    }

    /**
     * Returns true when the given version is not newer than this library; the patch number is
     * never compared. For example, (3,2,9) returns true because minor 2 < 3, and (3,3,1) returns
     * false because inter 1 > 0.
     */
    public static boolean isVersionAtLeast (int major, int minor, int inter) {
        if ( major < MAJOR_VERSION ) return true;
        if ( major > MAJOR_VERSION ) return false;
        if ( minor < MINOR_VERSION ) return true;
        if ( minor > MINOR_VERSION ) return false;
        if ( inter <= INTER_VERSION ) return true;
        return false;
    }

    public static void list(PrintStream out) {
        properties.list(out);
    }

    public static void list(PrintWriter out) {
        properties.list(out);
    }

    public static void main(String[] args) {
        System.out.println(getVersionString());
        System.out.println();
    }

    public static Enumeration propertyNames() { 
        return properties.propertyNames();
    }

    public static void save(OutputStream out, String header) {
        properties.save(out, header);
    }

    private static void setProperties() { 
        // The class object is looked up once and cached in propertiesClass, and it is used only to
        // resolve the resource relative to this package.
        Class findClass = (propertiesClass != null) ? propertiesClass :
            (propertiesClass = classForName("com.adventnet.snmp.snmp2.SnmpProperties")); 
        // Only the first name in PROPERTIES_FILES is ever read.
        InputStream inStream = findClass.getResourceAsStream(PROPERTIES_FILES[0]);
        BufferedInputStream preFile = new BufferedInputStream(inStream);	

        try {
            properties.load(preFile);
            preFile.close();
        }


        catch (Exception e) { 
            /* properties file could not be opened */
            System.err.println(SnmpUtils.getString("Warning: Unable to load the ") +
                               " " + PRODUCT_NAME + " " + SnmpUtils.getString(" properties file."));
        } 
    }

    public static String setProperty(String key, String val) { 
        // Returns the key's previous value, or null if the key was new.
        return (String)properties.put(key, val); 
    }

    /**
     * This field has no initializer, so the value stored in it while the static block runs is not
     * reset afterwards.
     */
    static Class propertiesClass;
}
