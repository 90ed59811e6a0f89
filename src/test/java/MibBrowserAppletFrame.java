import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

/**
 * The part of an applet viewer that MibBrowserApplet needs: a frame to show it in and an AppletStub
 * that gives its code and document base and the page's parameters (name, value, ...).
 */
public class MibBrowserAppletFrame extends JFrame implements AppletStub
{
	final URL base;
	final Map<String, String> params = new HashMap<String, String>();
	final MibBrowserApplet applet = new MibBrowserApplet();

	public MibBrowserAppletFrame(URL base, String... nameValues)
	{
		super("MibBrowserApplet");
		this.base = base;
		// Names and values alternate, so an odd count makes the last name throw.
		for (int i = 0; i < nameValues.length; i += 2)
			params.put(nameValues[i], nameValues[i + 1]);
		// The stub is set before init, so parameters can be read during init.
		applet.setStub(this);
		getContentPane().add(applet);
		setSize(200, 100);
		setVisible(true);
		applet.init();
		applet.start();
	}

	public boolean isActive()
	{
		return true;
	}

	/**
	 * Code base and document base are the same URL, so relative names resolve inside it.
	 */
	public URL getDocumentBase()
	{
		return base;
	}

	public URL getCodeBase()
	{
		return base;
	}

	public String getParameter(String name)
	{
		return params.get(name);
	}

	public AppletContext getAppletContext()
	{
		// There is no applet context, so an applet call on it throws NullPointerException.
		return null;
	}

	public void appletResize(int width, int height)
	{
	}
}
