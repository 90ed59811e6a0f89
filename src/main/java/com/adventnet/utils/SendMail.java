/*
 * Sends one plain-text email over SMTP through the given host to a comma-separated list of
 * recipients. Failures are printed to standard error rather than thrown, so callers cannot tell
 * whether the message went out.
 */
package com.adventnet.utils;

import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class SendMail {

  public static void sendMessage(String host_name,String from,String mailto,String subject,String content)
  {  
  	try 
	{	
		// mail.smtp.port and the other mail settings can be given as system properties (-Dmail.smtp.port=...)
		Properties props = new Properties(System.getProperties());
 
		props.put("mail.smtp.host", host_name);//for specifying host name 
		Session ses = Session.getInstance(props, null);
		// Splits on commas only, so spaces around addresses stay in each token; an empty list
		// gives no recipients.
		StringTokenizer toks = new StringTokenizer(mailto,",");//No I18N
		String str[] = new String[toks.countTokens()];
		int index = 0;
		while(toks.hasMoreElements())
		{
			str[index++] = toks.nextToken();
		}

		MimeMessage mes = new MimeMessage(ses);// provides support for MIME
        	mes.setFrom(new InternetAddress(from));
		InternetAddress[] addr = new InternetAddress[str.length];
		for(int i= 0;i<str.length;i++)
		{
			addr[i] = new InternetAddress(str[i]);
		}
		mes.setRecipients(MimeMessage.RecipientType.TO,addr);
		mes.setSubject(subject);
		mes.setSentDate(new Date());
		mes.setText(content);
		// Transport.send connects using the session properties, so the host set above decides
		// which server is used.
		Transport.send(mes);
	} 
	catch (MessagingException ex) 
	{
		ex.printStackTrace();
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	}
}
