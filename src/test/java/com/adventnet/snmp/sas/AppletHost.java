package com.adventnet.snmp.sas;

import java.applet.Applet;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The page an applet runs in: its code and document base and its parameters (name, value, ...).
 * Without a display an Applet cannot be constructed, so the tests then get one whose constructor did
 * not run; the client code only asks it for its parameters and bases.
 */
public class AppletHost extends Applet
{
	/**
	 * Plain construction fills this map; a headless host gets its map from create instead.
	 */
	Map<String, String> params = new HashMap<String, String>();
	URL base;

	public static AppletHost create(URL base, String... nameValues) throws Exception
	{
		AppletHost a;
		if (GraphicsEnvironment.isHeadless()) {
			Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
			f.setAccessible(true);
			a = (AppletHost) ((sun.misc.Unsafe) f.get(null)).allocateInstance(AppletHost.class);
			// allocateInstance runs neither a constructor nor field initialisers, so params is
			// null until this line sets it.
			a.params = new HashMap<String, String>();
		} else
			a = new AppletHost();
		a.base = base;
		// The arguments are name, value pairs; an odd count throws on the last name, and a
		// repeated name keeps its last value.
		for (int i = 0; i < nameValues.length; i += 2)
			a.params.put(nameValues[i], nameValues[i + 1]);
		return a;
	}

	/**
	 * The page is left: the client that the applet classes keep for the whole JVM (SnmpAPI's SAS
	 * client, SASClient's HTTP channel, SnmpSession's protocol) goes, as when the browser unloads the applet's classes.
	 */
	public static void leave() throws Exception
	{
		// Each entry is class, static field, value to store; sasProtocol takes 0 rather than null,
		// since reflection cannot set a primitive field to null.
		Object[][] statics = { { "com.adventnet.snmp.snmp2.SnmpAPI", "sasclient", null },
				{ "com.adventnet.snmp.snmp2.SASClient", "httpCommunication", null },
				{ "com.adventnet.snmp.snmp2.SnmpSession", "sasProtocol", 0 } };
		for (Object[] c : statics) {
			Field f = Class.forName((String) c[0]).getDeclaredField((String) c[1]);
			f.setAccessible(true);
			f.set(null, c[2]);
		}
	}

	public String getParameter(String name)
	{
		return params.get(name);
	}

	public URL getCodeBase()
	{
		return base;
	}

	public URL getDocumentBase()
	{
		return base;
	}
}
