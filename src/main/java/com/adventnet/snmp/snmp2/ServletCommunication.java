/*
 * Sends each request on a fresh URLConnection to the gateway URL with caching off. The POST
 * form-encodes every property in ISO-8859-1 and the GET sends nothing. Both return the response
 * stream, which the caller reads and closes.
 */
package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Talks to the HTTP gateway servlet: posts a request as form parameters, or polls with a GET.
 * Both return the servlet's answer.
 */
class ServletCommunication
{
	URL url;

	ServletCommunication(URL url)
	{
		this.url = url;
	}

	InputStream sendPostMessage(Properties props) throws IOException
	{
		StringBuffer form = new StringBuffer();
		for (Enumeration e = props.propertyNames(); e.hasMoreElements(); )
		{
			String name = (String) e.nextElement();
			if (form.length() > 0)
				form.append('&');
			// For example, name "a b" with value "x&y" becomes "a+b=x%26y"; pairs are joined by
			// '&'.
			form.append(URLEncoder.encode(name, "ISO-8859-1")).append('=')
				.append(URLEncoder.encode(props.getProperty(name), "ISO-8859-1"));
		}
		URLConnection c = url.openConnection();
		// For an HTTP URL, writing to the output stream turns the request into a POST.
		c.setDoOutput(true);
		c.setUseCaches(false);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(form.toString().getBytes("ISO-8859-1"));
		// Closing the stream sends the body before the response is read.
		out.close();
		return c.getInputStream();
	}

	InputStream sendGetMessage() throws IOException
	{
		URLConnection c = url.openConnection();
		// With caching off, every poll reaches the servlet.
		c.setUseCaches(false);
		return c.getInputStream();
	}
}
