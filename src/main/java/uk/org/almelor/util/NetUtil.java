/*
 * Sends a form-style HTTP POST and returns the response body as text. doPost writes name=value
 * pairs joined by '&', closes the writer, connects, then reads the reply line by line. The finally
 * block closes both streams and disconnects whether or not an exception is thrown.
 */
package uk.org.almelor.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtil
{
    public static String doPost (URL url, String[] argNames, String[] argValues)
            throws IOException
    {
        HttpURLConnection uc = null;

        BufferedReader br = null;
        StringBuffer contentsBuffer = new StringBuffer();
        Writer w = null;
        try
        {
            uc = (HttpURLConnection)url.openConnection();
            uc.setRequestMethod("POST");
            uc.setDoOutput(true);
            uc.setUseCaches(false);
            uc.setRequestProperty ("Content-Type",
                                   "application/x-www-form-urlencoded");

            // First, write the form parameters
            w = new OutputStreamWriter(uc.getOutputStream());
            // Names and values are written exactly as given, without URL-encoding. argValues must
            // be at least as long as argNames, and an empty argNames sends an empty body.
            for (int i=0; i < argNames.length; i++)
            {
                w.write (argNames[i]+"="+argValues[i]);
                if (i != argNames.length-1)	w.write ('&');
            }
            
            w.close();
            // Nulled so the finally block does not close it a second time.
            w=null;

            uc.connect();

            // Read in the whole response, one line at a time
            String s;
            br = new BufferedReader(new InputStreamReader(uc.getInputStream()));

            // Every line, including the last, is re-terminated with \r\n, whatever line ending the
            // server used.
            while ((s=br.readLine())!=null)
            {
                contentsBuffer.append(s);
                contentsBuffer.append("\r\n");
            }

        }
        finally
        {
            IOUtil.close (w);
            IOUtil.close (br);
            if (uc!=null)uc.disconnect();
        }
        return contentsBuffer.toString();
    }

}
