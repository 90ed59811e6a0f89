/*
 * Provides static internationalization helpers. getString looks up a key in a SnmpResourceBundle
 * that is created on first use for the static locale, but only when INTERNATIONALIZE is set;
 * otherwise it just trims the key. Keys are escaped by code before the lookup and values are
 * unescaped by decode. The menu factories translate both the label and the mnemonic, and append
 * "(X)" when the label does not contain the mnemonic. The setters must be called before the first
 * lookup because the bundle is cached. The file also holds byte formatting and broadcast address
 * helpers.
 */
package com.adventnet.utils;

import java.applet.Applet;
import java.util.Locale;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * This class is the Utility class handling internationalization. If INTERNATIONALIZE
 * is true, strings will be set appropriately for the locale set.
 *
 */

public class SnmpUtils 
{

   public static Locale locale=new Locale("","","");
   public static boolean INTERNATIONALIZE=false;
   /**
    * Built once and never reset here, so setLocale, setBundleName and setSearchPath have no effect
    * after the first lookup.
    */
   static SnmpResourceBundle srb=null;

   protected SnmpUtils()
   {
   }

   
   
   /**
    * Turns each newline into backslash-n and each backslash into two backslashes. For example,
    * "a", newline, "b" becomes "a\nb" as four characters.
    */
   private static String code(String str)
	{
		String result="";
		for(int i=0;i<str.length();i++)
		{
			char ch = str.charAt(i);
			if(ch == '\n')
			{
				result=result+"\\n";
			}
			else if(ch=='\\')
			{
				result=result+"\\\\";
			}
			else
				result=result+ch;
		}
		return result;
	}

	public static JCheckBoxMenuItem createJCheckBoxMenuItem(String menuName,char mnemonic,char citMnemonic)
	{
		char mne=mnemonic;
		String tempMne="";
		String appendStr="";
		String modMenuName=menuName;

		if(INTERNATIONALIZE)
		{
			modMenuName=SnmpUtils.getString(menuName);
			if(modMenuName==null || modMenuName.equals(""))
				modMenuName=menuName;
			
			// The mnemonic character is itself looked up as a key. A missing key returns the
			// character unchanged, so citMnemonic is used only when the lookup gives an empty
			// string.
			tempMne=SnmpUtils.getString(String.valueOf(mne));
			if(tempMne==null || tempMne.equals(""))
				mne=citMnemonic;
			else
				mne=tempMne.charAt(0);
			
			// The check is case-sensitive. For example, the label "Datei" with mnemonic 'F'
			// becomes "Datei(F)".
			if((modMenuName.indexOf(mne))==-1)
				modMenuName=modMenuName+"("+mne+")"+appendStr;
		}
		JCheckBoxMenuItem menu = new JCheckBoxMenuItem(modMenuName);
		menu.setMnemonic(mne);
		return menu;
	}

	public static JMenu createJMenu(String menuName,char mnemonic,char citMnemonic)
	{

		char mne=mnemonic;
		String tempMne="";
		String appendStr="";
		String modMenuName=menuName;

		if(INTERNATIONALIZE)
		{
			// Same translation and mnemonic steps as createJCheckBoxMenuItem.
			modMenuName=SnmpUtils.getString(menuName);
			if(modMenuName==null || modMenuName.equals(""))
				modMenuName=menuName;

			tempMne=SnmpUtils.getString(String.valueOf(mne));
			if(tempMne==null || tempMne.equals(""))
				mne=citMnemonic;
			else
				mne=tempMne.charAt(0);
			
			if((modMenuName.indexOf(mne))==-1)
				modMenuName=modMenuName+"("+mne+")"+appendStr;
		}

		JMenu menu = new JMenu(modMenuName);
		menu.setMnemonic(mne);
		return menu;
	}

	public static JMenuItem createJMenuItem(String menuName,char mnemonic,char citMnemonic)
	{

		char mne=mnemonic;
		String tempMne="";
		String appendStr="";
		String modMenuName=menuName;
		
		if(INTERNATIONALIZE)
		{

			// Same translation and mnemonic steps as createJCheckBoxMenuItem.
			modMenuName=SnmpUtils.getString(menuName);
			if(modMenuName==null || modMenuName.equals(""))
				modMenuName=menuName;
			
			tempMne=SnmpUtils.getString(String.valueOf(mne));
			if(tempMne==null || tempMne.equals(""))
				mne=citMnemonic;
			else
				mne=tempMne.charAt(0);
			
			if((modMenuName.indexOf(mne))==-1)
				modMenuName=modMenuName+"("+mne+")"+appendStr;
		}
		JMenuItem menu = new JMenuItem(modMenuName);
		menu.setMnemonic(mne);
		return menu;
	}
	public static JRadioButtonMenuItem createJRadioButtonMenuItem(String menuName,char mnemonic,char citMnemonic)
	{
		char mne=mnemonic;
		String tempMne="";
		String modMenuName=menuName;

		if(INTERNATIONALIZE)
		{
			// Same steps as the other factories, without the appended suffix variable.
			modMenuName=SnmpUtils.getString(menuName);
			if(modMenuName==null || modMenuName.equals(""))
				modMenuName=menuName;
			tempMne=SnmpUtils.getString(String.valueOf(mne));
			if(tempMne==null || tempMne.equals(""))
				mne=citMnemonic;
			else
				mne=tempMne.charAt(0);
			
			if((modMenuName.indexOf(mne))==-1)
				modMenuName=modMenuName+"("+mne+")";
		}
		JRadioButtonMenuItem item=new JRadioButtonMenuItem(modMenuName);
		item.setMnemonic(mne);
		return item;
	}


	/**
	 * Reverses code: backslash-n becomes a newline and a double backslash becomes one backslash. A
	 * lone trailing backslash is kept, because temp defaults to a space.
	 */
	private static String decode(String str)
	{
		if(str==null)
			return str;
		String result="";
		for(int i=0;i<str.length();i++)
		{
			char ch = str.charAt(i);
			char temp=' ';
			if(i<(str.length()-1))
				temp=str.charAt(i+1);
			if(ch == '\\' && temp== 'n')
			{
				result=result+"\n";
				i=i+1;
			}
			else if(ch == '\\' && temp== '\\')
			{
				result=result+"\\";
				i=i+1;
			}
			else
				result=result+ch;
		}
		return result;
	}


  /**
   * This method returns the desired string for the locale specified. If not
   * found, the given string, trimmed, is returned. 
   */

  public static String getString(String val)
   {
	   try
	   {
		   String returnVal=null;
		   if(val==null)
		   return null;		   
			if(SnmpUtils.INTERNATIONALIZE)
			{
				if (srb==null)
				{
					srb=new SnmpResourceBundle(locale);
				}
				// A missing key or a null bundle throws here. The catch below then returns the
				// trimmed key.
				returnVal=decode(srb.returnString(code(val)));
			}
			else
				returnVal=val.trim();
			return returnVal;
		}
		catch(Throwable ex)
		{
		}
		return val.trim();
   }


    /**
     * With an English locale, or with the mnemonic present in either case, the translation is
     * returned unchanged. Otherwise trailing spaces move after the suffix, so "Datei " with 'f'
     * becomes "Datei(F) ". A null locale returns the raw str.
     */
    public static String getString(String str,char ch)
   {
	    String result="";
		char tChar=Character.toUpperCase(ch);
		result=getString(str);
		if(locale==null)   
	       return str;
	    if(locale.getLanguage().equals("en"))
    	{
			return result;
		}
		if(result.indexOf(Character.toUpperCase(tChar))!=-1)
			return result;
		if(result.indexOf(Character.toLowerCase(tChar))!=-1)
			return result;
		String val="";
		while(result.endsWith(" "))
		{
			result=result.substring(0,result.length()-1);
			val=val+" ";
		}
		result = result+"("+tChar+")"+val;
		return result;
   }

   /**
    * Whether the address is the broadcast address of its network under the netmask: all the bits
    * the mask leaves to the host are set (192.168.1.255 with 255.255.255.0).
    */
   public static boolean isBroadCastAddress(java.net.InetAddress address, java.net.InetAddress netmask)
   {
	// IPv4 gives 4 bytes and IPv6 gives 16, so mixing the two families returns false.
	byte[] a = address.getAddress();
	byte[] m = netmask.getAddress();
	if(a.length != m.length)
		return false;
	for(int i=0;i<a.length;i++)
	{
		if(((a[i] | m[i]) & 0xff) != 0xff)
			return false;
	}
	return true;
   }

   public static void setApplet(Applet applet)
	{
	   // setApplet, setBundleName and setSearchPath write static fields that SnmpResourceBundle
	   // reads only when it is constructed.
	   SnmpResourceBundle.applet = applet;
	}

   public static void setBundleName(String fileName)
   {
      SnmpResourceBundle.bundleName= fileName;
   }
   
   public static void setLocale(Locale loc)
   {
     locale = loc;
   }
   public static void setSearchPath(String str)
   {
	  SnmpResourceBundle.searchPath=str;
   }

    /**
     * The bytes as hexadecimal pairs separated by ':', e.g. "80:0:13:70".
     */
    public static String getByteString(byte[] b, int off, int len) {
        StringBuffer sb = new StringBuffer();
        for (int i = off; i < off + len; i++) {
            if (i > off) {
                sb.append(':');
            }
            // The mask keeps negative bytes to two digits, so -128 prints as "80". Values are not
            // padded, so 10 prints as "a", and a len of 0 gives "".
            sb.append(Integer.toHexString(b[i] & 0xff));
        }
        return sb.toString();
    }
}
