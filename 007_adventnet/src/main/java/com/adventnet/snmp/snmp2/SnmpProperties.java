package com.adventnet.snmp.snmp2;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Provides the SNMPV3 package version information.
 * <p>
 * It reads the SNMPV3 property information from a file and allows you
 * to retrieve property values.
 *
 */
class SnmpProperties
{
	/**
	 * Version parts are fixed at build time; getVersionString reports only the major and minor
	 * parts.
	 */
	private final static int    MAJOR_VERSION       = 3; 
	private final static int    MINOR_VERSION       = 0;
	private final static int    INTER_VERSION       = 0;
	private final static int    PATCH_VERSION       = 0;
	private final static boolean IS_SNAPSHOT        = false;
	/**
	 * getReleaseDate cuts characters 7 to 16 from this string, so the "$Date: " prefix must stay
	 * exactly 7 characters long.
	 */
	private final static String RCS_DATE            = "$Date: 2000/02/29 16:21:40 $";
	final static String PRODUCT_NAME       = "AdventNet SNMPV3 ";
	final static String[]PROPERTIES_FILES  = {"snmp.properties",".snmp.properties"};

	/**
	 * Shared by every caller. It is filled once, when the class loads, and can be changed later
	 * through setProperty.
	 */
	private static final Properties properties = new Properties();

	/**
	 * A load failure only prints a warning, so the class still loads and every lookup returns null
	 * or its default.
	 */
	static
	{
		try
		{
			setProperties();
		}
		catch (Exception e)
		{
			System.err.println("Warning: Unable to load the AdventNet SNMPV3  properties file");
		}
	}

	private SnmpProperties()
	{
	}

	/**
	 * Returns the major version number.
	 * 
	 * @return the major version number
	 */
	public static int getMajorVersion()
	{
		return MAJOR_VERSION;
	}

	/**
	 * Returns the minor version number.
	 * 
	 * @return the minor version number
	 */
	public static int getMinorVersion()
	{
		return MINOR_VERSION;
	}

	/**
	 * Returns the intermediate version number.
	 * 
	 * @return the intermediate version number
	 */
	public static int getIntermediateVersion()
	{
		return INTER_VERSION;
	}

	/**
	 * Returns the patch version number.
	 * 
	 * @return the patch version number
	 */
	public static int getPatchVersion()
	{
		return PATCH_VERSION;
	}

	/**
	 * Returns true if the version of this package is at least
	 * the input values.
	 */

	public static boolean isVersionAtLeast(int major, int minor,int inter_version)
	{
		// Each part is compared in order: major, then minor, then intermediate. A lower part
		// decides the result before any later part is looked at. The patch number is never
		// compared.
		if (major<MAJOR_VERSION)  return true;
		if (major>MAJOR_VERSION)  return false;
		if (minor<MINOR_VERSION)  return true;
		if (minor>MINOR_VERSION)  return false;
		if(inter_version > INTER_VERSION) return false;
		return true;
	}

	/**
	 * Returns the release date of the current version of this
	 * package in the format yyyy/mm/dd.
	 */
	public static String getReleaseDate()
	{
		try
		{
			// Returns the ten characters after the "$Date: " prefix. If the string is shorter than
			// 17 characters, the catch below returns "unknown".
			return RCS_DATE.substring(7,17);
		}
		catch (StringIndexOutOfBoundsException e)
		{
			return "unknown";
		}
	}

	/**
	 * Returns the version information about the SNMPV3 
	 * package in more detail.
	 * 
	 * @return the version string
	 */
	public static String getVersionString()
	{
		return new StringBuffer(PRODUCT_NAME)
		.append("Release ")
		.append(MAJOR_VERSION)
		.append(".")
		.append(MINOR_VERSION).toString();
	}

	/**
	 * The main() method that prints the version string to standard
	 * output.
	 */
	public static void main(String[] args)
	{
		System.out.println(getVersionString());
		System.out.println();
	}

	/**
	 * 	This is to set the properties.
	 */
	private static void setProperties()
	{
		// The class object is looked up once and cached in snmpPropertiesClass. The resource is
		// found relative to this class's package, and only the first file name is read.
		InputStream is = (snmpPropertiesClass!=null? snmpPropertiesClass:
			(snmpPropertiesClass=classForName("com.adventnet.snmp.snmp2.SnmpProperties")))
		.getResourceAsStream(PROPERTIES_FILES[0]);
		// If the resource is missing, is is null. The failure then surfaces when load reads from
		// it, and the catch reports it.
		FilterInputStream finput = new BufferedInputStream(is);
		try
		{
			properties.load(finput);
			finput.close();
		}
		catch (Exception e)
		{
			System.err.println("Warning: failed to load the AdventNet SNMPV3  properties file.");
			return;
		}
	}
	public static void save(OutputStream out, String header)
	{
		properties.save(out,header);
	}

	/**
	 * 	This is to get property based on property name.
	 * 	@param key, which is the property
	 */
	public static String getProperty(String key)
	{
		return properties.getProperty(key);
	}

	/**
	 * 	This is to get property based on property name or. if found null, default
	 * 	@param key, which is the property
	 * 	@param defaultValue, which is the value to set if null
	 */	
	public static String getProperty(String key, String defaultValue)
	{
		return properties.getProperty(key,defaultValue);
	}


	/**
	 * 	This is to get the enumeration of property names.
	 */	
	public static Enumeration propertyNames()
	{
		return properties.propertyNames( );
	}
	/**
	 * 	This is to print the properties.
	 */
	public static void list(PrintStream out)
	{
		properties.list(out);
	}


	/**
	 * 	This is to set value to a property
	 * 	@param key, key of property
	 * 	@param value, to set
	 */
	public static String setProperty(String key, String value)
	{
		// Returns the previous value for the key, or null if there was none.
		return (String)properties.put(key,value);
	}
	public static void list(PrintWriter out)
	{
		properties.list(out);
	}    

	/**
	 * Turns the checked ClassNotFoundException into an Error, so the caller in the static
	 * initialiser needs no checked handling.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	static Class snmpPropertiesClass;
}
