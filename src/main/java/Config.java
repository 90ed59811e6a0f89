import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Config {
	public final static int TIMEOUT = 1;
	public final static int RETRIES = 0;
	public final static String mainGateway = "ether";
	public final static double REPEAT_TIME = 5.0;
	public final static String connectionServer = setting("connectionServer");
	public final static String connectionName = setting("connectionName");
	public final static String connectionPasswd = setting("connectionPasswd");
	public final static String hostName = setting("hostName");
	// the host the charts are copied to with rcp; with none set they are served from this machine
	public final static String imageHost = setting("imageHost");

	// the settings are read from nms.properties; a system property of the same name wins
	static String setting(String name) {
		Properties p = new Properties();
		try {
			// The file is opened and parsed again on every call, which happens once for each field
			// below.
			InputStream in = Config.class.getResourceAsStream("/nms.properties");
			if (in != null) { p.load(in); in.close(); }
		} catch (IOException ex) { System.out.println(ex+": cannot read nms.properties"); }
		// A name found in neither source gives an empty string, never null. Spaces around the
		// value are trimmed.
		return System.getProperty(name, p.getProperty(name, "")).trim();
	}

}
