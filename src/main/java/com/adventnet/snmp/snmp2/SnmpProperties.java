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

    private static final int PRODUCT_VERSION = 4;

    private static final int MAJOR_VERSION = 4;

    private static final int MINOR_VERSION = 0;

    private static final int INTER_VERSION = 0;

    private static final int PATCH_VERSION = 5;

    private static final int HOTFIX_VERSION = 6;

    private static String productName = null;

    private static final boolean IS_SNAPSHOT = false;

    private static final String RCS_DATE = "$Date: 2009/10/13 12:04:05 $";

    final static String PRODUCT_NAME = "AdventNet SNMP API ";

    final static String[] PROPERTIES_FILES = new String[] {
	    "snmp.properties", ".snmp.properties" };

    private static final Properties properties = new Properties();

    private SnmpProperties() {
    }

    static {
	try {
	    setProperties();
	} catch (Exception e) {
	    SnmpAPI.logErrorMessage(SnmpUtils
		    .getString("Warning: Unable to load the ")
		    + " "
		    + PRODUCT_NAME
		    + " "
		    + SnmpUtils.getString(" properties file"));
	}
    }

    /**
     * Turns a missing class into NoClassDefFoundError so callers need not handle a checked
     * exception.
     */
    static Class class$(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException classnotfoundexception) {
	    throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	}
    }

    /**
     * Return the Intermediate version number of this <code>SnmpProperties</code>.
     * 
     * @return The Intermediate version number.
     */

    public static int getIntermediateVersion() {
	return INTER_VERSION;
    }

    /**
     * Return the Major version number of this <code>SnmpProperties</code>.
     * 
     * @return The Major version number.
     */
    public static int getMajorVersion() {
	return MAJOR_VERSION;
    }

    /**
     * Return the Minor version number of this <code>SnmpProperties</code>.
     * 
     * @return The Minor version number.
     */

    public static int getMinorVersion() {
	return MINOR_VERSION;
    }

    /**
     * Return the patch level of this <code>SnmpProperties</code>.
     *
     *@return The patch number.
     */

    public static int getPatchVersion() {
	return PATCH_VERSION;
    }

    static String getProductName() {
	// Built lazily and cached; with the constants above this yields "AdventNet SNMP API 4 SP5
	// PATCH_6 ( Release 4.0.5 )".
	if (productName == null) {
	    StringBuffer pnameBuff = new StringBuffer(PRODUCT_NAME);
	    pnameBuff.append(PRODUCT_VERSION);
	    pnameBuff.append(" SP");
	    pnameBuff.append(PATCH_VERSION);
	    pnameBuff.append(" PATCH_");
	    pnameBuff.append(HOTFIX_VERSION);
	    pnameBuff.append(" ( Release ");
	    pnameBuff.append(MAJOR_VERSION);
	    pnameBuff.append(".");
	    pnameBuff.append(MINOR_VERSION);
	    pnameBuff.append(".");
	    pnameBuff.append(PATCH_VERSION);
	    pnameBuff.append(" )");
	    productName = pnameBuff.toString();
	}
	return productName;
    }

    /**
     * Gets the named property as a string.
     * 
     * @param key
     *            Name of property
     * @return Value of property
     */

    public static String getProperty(String key) {
	return properties.getProperty(key);
    }

    /**
     * Gets the named property as a string
     * 
     * @param key
     *            Name of property
     * @param defaultValue
     *            Property returned if named property has no value or does not
     *            exist
     * @return Value of property
     */

    public static String getProperty(String key, String defaultValue) {
	return properties.getProperty(key, defaultValue);
    }

    /**
     * Returns the SnmpProperties product release date
     * 
     * @return SnmpProperties product release date as a String. The String has
     *         the format: <code>"yyyy/mm/dd"</code>.
     */

    public static String getReleaseDate() {
	try {
	    // Characters 7 to 16 hold the date in the RCS keyword, e.g. "2009/10/13"; a shorter string
	    // gives "unknown".
	    return RCS_DATE.substring(7, 17);
	} catch (StringIndexOutOfBoundsException stringindex) {
	}
	return "unknown";
    }

    /**
     * Returns the SnmpProperties version information as a String.
     * 
     * @return The major version, minor version and patch number as a
     *         <code>String</code>.
     */

    public static String getVersionString() {
	// Gives "AdventNet SNMP API Release 4.0 Patch5" with the current constants.
	StringBuffer versionString = new StringBuffer("AdventNet SNMP API Release ")
		.append(MAJOR_VERSION).append(".").append(MINOR_VERSION);

	versionString.append(" Patch").append(PATCH_VERSION);

	return versionString.toString();
    }

    /**
     * Checks if the current version of this SnmpProperties optionally is equal
     * to or greater than the specified value. Any and all values may be
     * incomplete
     * 
     * @param major
     *            The major version of this SnmpProperties
     * @param minor
     *            The minor version of this SnmpProperties
     * @param patch
     *            The patch version of this SnmpProperties
     */

    public static boolean isVersionAtLeast(int major, int minor, int patch) {
	// Returns true when the given major/minor is below the current one; at equal major and minor,
	// only a patch up to the current patch level returns true.
	if (major < MAJOR_VERSION) {
	    return true;
	}
	if (major > MAJOR_VERSION) {
	    return false;
	}
	if (minor < MINOR_VERSION) {
	    return true;
	}
	if (minor > MINOR_VERSION) {
	    return false;
	}
	if (patch > PATCH_VERSION) {
	    return false;
	}
	return true;
    }

    /**
     * Lists this Properties table to the PrintStream out.
     * 
     * @param out
     *            A PrintStream object
     */

    public static void list(PrintStream out) {
	properties.list(out);
    }

    /**
     * Lists this Properties table to the PrintWriter out.
     * 
     * @param out
     *            A PrintWriter object
     */

    public static void list(PrintWriter out) {
	properties.list(out);
    }

    /**
     * Main method. Logs the current version of this Properties.
     * 
     * @param args
     *            The command line arguments passed.
     */

    public static void main(String[] args) {
	SnmpAPI.logMessage(SnmpProperties.getVersionString());
	SnmpAPI.logMessage("");

    }

    /**
     * Returns an enumeration of all the keys of this table
     * 
     * @returns an enumeration of the table keys
     */
    public static Enumeration propertyNames() {
	return properties.propertyNames();
    }

    /**
     * Saves the properties to the given stream.
     * 
     * @param out
     *            An OutputStream
     * @param header
     *            A description written as a comment
     */

    public static void save(OutputStream out, String header) {
	// Properties.save is deprecated and drops IOExceptions silently; store would report them.
	properties.save(out, header);
    }

    static Class class$com$adventnet$snmp$snmp2$SnmpProperties;

    /**
     * Sets the properties from the properties files for use
     */
    private static void setProperties() {
	// Only the first of PROPERTIES_FILES is read, from the class path next to this class.
	InputStream ins = (class$com$adventnet$snmp$snmp2$SnmpProperties != null ? class$com$adventnet$snmp$snmp2$SnmpProperties
		: (class$com$adventnet$snmp$snmp2$SnmpProperties = class$("com.adventnet.snmp.snmp2.SnmpProperties")))
		.getResourceAsStream(PROPERTIES_FILES[0]);

	// If the resource is missing ins is null, and the load below fails and logs a warning.
	BufferedInputStream bis = new BufferedInputStream(ins);

	try {
	    properties.load(bis);
	    bis.close();
	} catch (Exception e) {
	    SnmpAPI.logErrorMessage(SnmpUtils
		    .getString("Warning: Unable to load the ")
		    + " "
		    + PRODUCT_NAME
		    + " "
		    + SnmpUtils.getString(" properties file."));
	}

    }

    /**
     * Sets the specified property as a string <code>key</code> = "val"
     * 
     * @param key
     *            Name of property
     * @param value
     *            New value of property
     * @return Previous value of the property, if any
     */

    public static String setProperty(String key, String value) {
	// Uses put directly, so the return cast fails if a non-String value was stored.
	return (String) properties.put(key, value);
    }
}
