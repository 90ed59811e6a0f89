/*
 * Implements AppletStub for an applet run outside a browser: the caller sets the context, code
 * base and document base, and fills a string map that getParameter reads from.
 */
package com.adventnet.snmp.snmp2;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.Hashtable;

public class SASAppletStub implements AppletStub
{
	Hashtable table= null;
	AppletContext context=null;
	URL codebase = null;
	URL documentbase = null;

	public SASAppletStub()
	{
		table= new Hashtable ();
	}

	/**
	 * Resize requests are ignored.
	 */
	public void appletResize(int width, int height)
	{
	}

	public AppletContext getAppletContext()
	{
		return context;
	}

	public URL getCodeBase()
	{
		return codebase;
	}

	public URL getDocumentBase()
	{
		return documentbase;
	}

	public String getParameter(String name)
	{
		return (String) table.get (name);
	}

	public boolean isActive()
	{
		// Always reports the applet as inactive.
		return false;
	}

	public void setAppletContext(AppletContext ac)
	{
		context = ac;
	}

	public void setCodeBase(URL url)
	{
		codebase = url;
	}

	public void setDocumentBase(URL url)
	{
		documentbase = url;
	}

	/**
	 * Hashtable rejects a null key or value with NullPointerException.
	 */
	public void setParameter(String key,String value)throws NullPointerException
	{
		table.put (key,value);
	}
}
