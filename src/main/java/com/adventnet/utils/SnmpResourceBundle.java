/*
 * Loads the property bundle for a locale, either from the file system under searchPath or, when an
 * applet is set, over HTTP relative to the applet's document base. If the localized file is
 * missing, it falls back to the base bundleName file. Entries with empty values are removed before
 * the PropertyResourceBundle is built. The static bundleName, searchPath and applet are read only
 * while the constructor runs. If loading fails, bundle stays null and returnString throws, which
 * SnmpUtils.getString catches.
 */
package com.adventnet.utils;

import java.applet.Applet;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.PropertyResourceBundle;

class SnmpResourceBundle {

    // Name of resource bundle
	static String bundleName="MibBrowser";
	private String fileName="";
	public static String searchPath="";
	public static Applet applet;
    private PropertyResourceBundle bundle=null;

    public SnmpResourceBundle(Locale locale)
	{
		setBundle(locale);
    }

	/**
	 * Loads the properties, drops empty values, writes the rest to memory and rereads them as a
	 * stream. Any exception gives null.
	 */
	private InputStream getTrimmedStream(InputStream istr)
	{
		try
		{
			Properties prop=new Properties();
			prop.load(istr);
			ByteArrayOutputStream outputStr=new ByteArrayOutputStream();
			Enumeration enu=prop.keys();
			// drop the entries with empty values
			while(enu.hasMoreElements())
			{
				Object c=enu.nextElement();
				Object val=prop.get(c);
				if(val==null || val.toString().equals(""))
				{
					prop.remove(c);
				}
			}
			prop.store(outputStr,bundleName+".properties");
			byte[] arr=outputStr.toByteArray();
			
			return new ByteArrayInputStream(arr);
		}
		catch(Exception ex)
		{}
		return null;
	}

// Returns the string for the given key from the loaded bundle

    public String returnString(String constant)
	{
        return bundle.getString(constant);
    }

	void setBundle(Locale locale)
	{
		String str=locale.toString();
		try
		{
			// For example, Locale("fr","FR") gives "MibBrowser_fr_FR.properties", and an empty
			// locale gives "MibBrowser.properties".
			if(str.length()>0)
				fileName=bundleName+"_"+str+".properties";
			else if(locale.getVariant().length()>0)
				fileName=bundleName+"___"+".properties";
			else if(str.length()==0)
				fileName=bundleName+".properties";
			if(applet==null)
			{
				// For example, "conf" becomes "conf" plus the separator. The change is made to the
				// static field, so it stays for later loads.
				if(!searchPath.equals("") && !searchPath.endsWith(File.separator))
					searchPath=searchPath+File.separator;

				File fl=new File(searchPath+fileName);
				if(!fl.exists())
				{
					fl=new File(searchPath+bundleName+".properties");
				}
				// If neither file exists, this throws, and the outer catch leaves bundle null.
				FileInputStream fips=new FileInputStream(fl);
				InputStream ilstr=getTrimmedStream(fips);
				if(ilstr!=null)
					bundle=new PropertyResourceBundle(ilstr);
			}
			else
			{
				searchPath=searchPath.replace('\\','/');
				if(!searchPath.equals("") && !searchPath.endsWith("/"))
					searchPath=searchPath+"/";
			
				fileName=searchPath+fileName;
				URL codeBase= applet.getDocumentBase();
				URL reourceSource=new URL(codeBase,fileName);
				HttpURLConnection connection=(HttpURLConnection)reourceSource.openConnection();
				InputStream istr=null;
				try
				{
					// A response other than OK leaves bundle null without trying the fallback;
					// only an exception leads to the base file.
					if(connection.getResponseCode() ==  HttpURLConnection.HTTP_OK)
				{
					istr=connection.getInputStream();
					InputStream ilstr=getTrimmedStream(istr);
					if(ilstr!=null)
					bundle=new PropertyResourceBundle(ilstr);
				}
				}
				catch(Exception ex)
				{
					URL resourceSource1 = new URL(codeBase,searchPath+bundleName+".properties");
					connection=(HttpURLConnection)resourceSource1.openConnection();
					if(connection.getResponseCode() ==  HttpURLConnection.HTTP_OK)
					{
						istr=connection.getInputStream();
						InputStream ilstr=getTrimmedStream(istr);
						if(ilstr!=null)
						bundle=new PropertyResourceBundle(ilstr);
					}
				}
			}

          }
		catch(Exception e)
		{
			// Failures are only printed, and the bundle stays unset.
			System.out.println("The Internationalization could not done due this exception "+e);
		}
	}
}
