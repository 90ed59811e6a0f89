/*
 * Builds a network-monitoring report page from per-IP counter samples stored in NMS_stats, and the
 * first character of the "query" parameter picks one of four reports: a period average, a raw
 * sample table, daily or hourly totals, or a one-day bar chart. Each request opens an Oracle
 * connection and loads per-counter thresholds from the first NMS_std row into an array indexed
 * like the result columns. It then colours every shown value red when it is above its threshold
 * and green otherwise. The same indexes 4 to 18 are used for labels, thresholds, sums and the
 * request checkboxes. An SQLException is only logged, a NullPointerException yields a "no record"
 * page, and the connection is closed in finally.
 */
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.jdbc.driver.OracleDriver;

public class PreQuery extends HttpServlet{
ResultSetMetaData rsmd=null;
 /**
  * Replaces the five HTML-special characters with entities so request values can be echoed into
  * the page, for example "a<b" becomes "a&lt;b"; String.valueOf turns a null argument into the
  * text "null" rather than throwing.
  */
 static String escapeHtml(String s){
       String v=String.valueOf(s);
       StringBuffer sb=new StringBuffer(v.length());
       for(int k=0;k<v.length();k++){
           char c=v.charAt(k);
           switch(c){
               case '<': sb.append("&lt;"); break;
               case '>': sb.append("&gt;"); break;
               case '&': sb.append("&amp;"); break;
               case '"': sb.append("&quot;"); break;
               case '\'': sb.append("&#39;"); break;
               default: sb.append(c);
           }
       }
       return sb.toString();
 }
 public void doGet(HttpServletRequest req,HttpServletResponse res)
     throws ServletException,IOException{
       HttpSession session=null;
       Connection con=null;
       Statement stmt=null;
       ResultSet rs=null;
       // Shared loop index reused by every loop below, so each loop resets it before use.
       int i=2;
       // Index 0 is left empty so that data[i] labels JDBC column i of an NMS_stats row: column 1
       // is the address, 2 the time, 3 the uptime and 4 to 18 the counters.
       String [] data = new String[19];
       data[1]="ip_address";
       data[2]="time";
       data[3]="sysUpTime";
       data[4]="ipInReceives";
       data[5]="ipForwDatagrams";
       data[6]="ipInDiscards";
       data[7]="ipInDelivers";
       data[8]="ipOutRequests";
       data[9]="ipOutDiscards";
       data[10]="udpInDatagrams";
       data[11]="udpOutDatagrams";
       data[12]="tcpInSegs";
       data[13]="tcpOutSegs";
       data[14]="tcpRetransSegs";
       data[15]="ifInDiscards";
       data[16]="ifOutDiscards";
       data[17]="ifInOctets";
       data[18]="ifOutOctets";
       String reply=null;
       res.setContentType("text/html");
       PrintWriter out=res.getWriter();
       // The Expires meta value is one second after now, printed with Date.toString, and the page
       // below also asks the browser to reload every 300 seconds.
       Date d=new Date(((System.currentTimeMillis())+1000));
       session=req.getSession(true);
       out.println("<html><head><title>Query Response</title><META HTTP-EQUIV=\"Refresh\" CONTENT=\"300\"><META HTTP-EQUIV=\"Cache-Control\" content=\"no-cache\"><META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\"><meta http-equiv=\"Expires\" content=\""+d+"\"></HEAD>");
       out.println("<body text=\"#000000\""+"bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\"><center>");
		try{
			DriverManager.registerDriver(new OracleDriver());
			// Driver URL and credentials come from static fields of Login.
			con=DriverManager.getConnection(Login.driver,Login.login1,Login.pwd1);
			stmt=con.createStatement();
		String choice=req.getParameter("query");
		// Only the first character selects the report, so "1x" behaves like "1"; a missing
		// parameter throws a NullPointerException here, which the outer handler turns into the "no
		// record in database" page.
		char answer[]=choice.toCharArray();

	    int [] thre = new int[19];
		System.out.println(answer[0]);

       /* thresholds */
      rs=stmt.executeQuery("select * from NMS_std");
      // Only the first NMS_std row is read, and NMS_std column k holds the threshold for stats
      // column k+3, so thre[4] comes from column 1 and thre[18] from column 15.
      rs.next();
      for(i=4;i<19;i++){
           thre[i]=rs.getInt(i-3);
           System.out.println(rs.getInt(i-3));
      }
       switch(answer[0])
	   {
		   /***** query for the person - the average load on the specified time interval *****/
		case '1': {
			System.out.println("average pre-def-query");
			String ip=req.getParameter("ip_address"),yyyy1=req.getParameter("inityear"),mm1=req.getParameter("initmonth"),dd1=req.getParameter("initdate"),yyyy2=req.getParameter("finyear"),mm2=req.getParameter("finmonth"),dd2=req.getParameter("findate");
			String tt1=yyyy1+"-"+mm1+"-"+dd1+" 00:00:00",tt2=yyyy2+"-"+mm2+"-"+dd2+" 00:00:00";
			double [] sum = new double[19];
			int count=0;
			/* formatting oracle date format */
			String dateFormat="alter session set nls_date_format = 'YYYY-MM-DD HH24:mi:ss'";
			// Sets the session date format so the string parameters bound below are converted in
			// the same YYYY-MM-DD HH24:mi:ss layout when compared with the time column, so it must
			// run before the select.
			rs=stmt.executeQuery(dateFormat);
			System.out.println("select * from NMS_stats where ip_address='"+ip+"' and time>'"+tt1+"' and time<'"+tt2+"'");
			/* statistical analysis */
			PreparedStatement ps=con.prepareStatement("select * from NMS_stats where ip_address=? and time>? and time<?");
			ps.setString(1,ip); ps.setString(2,tt1); ps.setString(3,tt2);
			rs = ps.executeQuery();

			for(i=4;i<19;i++)
				sum[i]=0.0;
			// Adds every counter column of every matching row into sum[i] and counts the rows, so
			// the average is sum[i]/count.
			while(rs.next()){
				if((new Integer(rs.getInt(5))).equals(null)){continue;}
				count++;
				for(i=4;i<19;i++)
				{
					sum[i]+=rs.getInt(i);
				}
			}
			// The average is a double compared with an integer threshold, so a sum of 30 over 4
			// rows gives 7.5 and is shown red against a threshold of 7; with no rows the division
			// is skipped entirely.
			if(count>0) {
				out.println("<b><h2>The average for "+escapeHtml(ip)+" for the period "+escapeHtml(tt1)+" to "+escapeHtml(tt2)+"</h2></b>");
				out.println("<table border=2>");
				for(i=4;i<19;i++){
					out.println("<tr><td>"+data[i]+"</td>");
					if((sum[i]/count)>thre[i]){
						out.println("<td><font color= #ff0000>");
						out.println((sum[i]/count)+"</font></td>");
					}
					else{
						out.println("<td><font color=#339900>");
						out.println((sum[i]/count)+"</font></td>");
					}
					out.println("</tr>");
				}
				out.println("</table>");
			}
			else out.println("<h3>no record in the database for this period</h3><br>");
			// Navigation links are absolute and built from Login.hostname.
			out.println("<hr><a href=http://" + Login.hostname + "/servlet/sysad?function=prequery>back</a><br>");
			out.println("<a href=http://" + Login.hostname + "/servlet/form1>main menu</a><br>");
			break;
					}
		/***** query for the person - the load in a specified period *****/
		case '2': {
			System.out.println("specified period pre-def-query");
			int count=0;
            String ip=req.getParameter("ip_address"),yyyy1=req.getParameter("inityear"),mm1=req.getParameter("initmonth"),dd1=req.getParameter("initdate"),yyyy2=req.getParameter("finyear"),mm2=req.getParameter("finmonth"),dd2=req.getParameter("findate");
			String hh1=req.getParameter("inithour"),hh2=req.getParameter("finhour");
			// Same as report 1, but the start and end hours from the request replace midnight, and
			// the strict bounds also apply.
			String tt1=yyyy1+"-"+mm1+"-"+dd1+" "+hh1+":00:00",tt2=yyyy2+"-"+mm2+"-"+dd2+" "+hh2+":00:00";
			String dateFormat="alter session set nls_date_format = 'YYYY-MM-DD HH24:mi:ss'";
			rs=stmt.executeQuery(dateFormat);
			/* before query execution, the dateformat is changed to match the format which
			is sent from the client */
			System.out.println("select * from NMS_stats where ip_address='"+ip+"' and time>'"+tt1+"' and time<'"+tt2+"'");
			PreparedStatement ps=con.prepareStatement("select * from NMS_stats where ip_address=? and time>? and time<?");
			ps.setString(1,ip); ps.setString(2,tt1); ps.setString(3,tt2);
			rs=ps.executeQuery();
			out.println("<br><h3> The load on "+escapeHtml(ip) + " between " + escapeHtml(tt1) + " and " + escapeHtml(tt2) + "</h2></br>");
			out.println("<table border=1>");
			out.println("<tr>");
			// The header spans data[2] to data[18], which is 17 cells, matching each row's time
			// cell, derived-uptime cell and 15 counter cells.
			for(i=2;i<19;i++)
				out.println("<td align=center>"+data[i]+"</td>");
			out.println("</tr>");
			while(rs.next()){
				if((new Integer(rs.getInt(5))).equals(null)){continue;}
				count++;
				// The cast expects the driver to return a java.util.Date subtype, such as a
				// Timestamp, for the time column.
				Date d1 = (Date)rs.getObject(2);
				out.println("<tr>"+"<td>");
				out.println(d1+"</td><td align=center>");
				// Shows the current time minus the sysUpTime value, treated as a count of
				// milliseconds.
				out.println(new Date(System.currentTimeMillis()-rs.getInt(3))+"</td>");
				for(i=4;i<19;i++){
					// Each single sample is compared with the unscaled threshold, unlike the daily
					// and hourly totals in report 3.
					if(rs.getInt(i)>thre[i]){
					out.println("<td align=center><font color= #ff0000>");
					out.println(rs.getInt(i)+"</font></td>");
					}
					else{
						out.println("<td align=center><font color=#339900>");
						out.println(rs.getInt(i)+"</font></td>");
					}
				}
				out.println("</tr>");
			}
			out.println("</table>");
			if(count<=0)
                out.println("<h3>no record in the database for this period</h3><br>");
			out.println("<hr><a href=http://" + Login.hostname + "/servlet/sysad?function=prequery>back</a><br>");
			out.println("<a href=http://" + Login.hostname + "/servlet/form1>main menu</a><br>");
			break;
					}
         /***** statistical day+hour queries *****/
		case '3': {
			/* before query execution, the dateformat is changed to match the format which
			is sent from the client */
			String dateFormat="alter session set nls_date_format = 'YYYY-MM-DD HH24:mi:ss' ";
			rs=stmt.executeQuery(dateFormat);
			String ip=req.getParameter("ip_address");
			String []para = new String[19];
			for(i=4;i<19;i++){
			   para[i]= req.getParameter(data[i]);
			}
				// "day" selects daily totals and any other value selects hourly totals; a missing
				// parameter throws a NullPointerException that the outer handler reports as no
				// record.
				if(req.getParameter("average").equals("day")){
					String yyyy1=req.getParameter("inityear"),mm1=req.getParameter("initmonth"),dd1=req.getParameter("initdate"),yyyy2=req.getParameter("finyear"),mm2=req.getParameter("finmonth"),dd2=req.getParameter("findate"),ip1=req.getParameter("ip_address");
					String tt1=yyyy1+"-"+mm1+"-"+dd1+" 00:00:00",tt2=yyyy2+"-"+mm2+"-"+dd2+" 00:00:00";
					boolean invalid=false;
					System.out.println(ip1);
					// Only empty strings mark the choice invalid; a parameter that is absent
					// entirely throws a NullPointerException on equals instead.
					if(ip1.equals("")) invalid=true;
					if(yyyy1.equals("")) invalid=true;
					if(mm1.equals("")) invalid=true;
					if(dd1.equals("")) invalid=true;
					if(yyyy2.equals("")) invalid=true;
					if(mm2.equals("")) invalid=true;
					if(dd2.equals("")) invalid=true;
					System.out.println(invalid);
					if(invalid==false){
						System.out.println("select  * from nms_stats where ip_address='"+ip+"' and time >= '"+tt1+"' and time <= '"+tt2+"' order by time");
						// Inclusive bounds, and the rows are ordered by time, which the grouping
						// below relies on because a bucket is closed as soon as a row with a
						// different date appears.
						PreparedStatement ps=con.prepareStatement("select  * from nms_stats where ip_address=? and time >= ? and time <= ? order by time");
						ps.setString(1,ip); ps.setString(2,tt1); ps.setString(3,tt2);
						rs=ps.executeQuery();
						// p[i] records which counters the user ticked (the value "on"), and only
						// those get a header, a printed cell and a reseeded sum.
						boolean [] p=new boolean[19];
						System.out.println(req.getParameter("ipInReceives"));
						System.out.println(req.getParameter("ipForwDatagrams"));
						// range is the date of the bucket currently being summed, starting at the
						// requested first day.
						java.sql.Date range = java.sql.Date.valueOf(yyyy1+"-"+mm1+"-"+dd1);
						System.out.println(range.toString());
						int [] sums=new int[19];
						out.println("<h2><u>The daily average for period "+escapeHtml(tt1)+" to "+escapeHtml(tt2)+" is</u></h2><br><hr>");
						out.println("<table border=2>");
						out.println("<tr>");
						out.println("<td> date </td>");
						for(i=4;i<19;i++){
							sums[i]=0;
							/* display the labels */
							if((req.getParameter(data[i])!=null) && (req.getParameter(data[i]).equals("on")))
							{
								p[i]=true;
								out.println("<td>"+data[i]+"</td>");
							}
							else p[i]=false;
						}
						out.println("</tr>");
						// Consecutive rows of the same date accumulate into sums, and the first
						// row of a new date prints the finished bucket and starts the next one.
						while(rs.next()){
							if(range.equals(rs.getDate(2))){
						      for(i=4;i<19;i++){
								sums[i]+=rs.getInt(i);
						      }
							}
							else{
								int tag=1;
								/* nothing is printed for the very first day when no sums were collected yet */
								boolean diff=range.equals(java.sql.Date.valueOf(yyyy1+"-"+mm1+"-"+dd1));
								for(i=4;i<19;i++){
										if(sums[i]!=0){
											diff=false;
											break;
										}
								}
								System.out.println(diff);
								if(diff==false){
								out.println("<tr>");
								out.println("<td>"+range.toString()+"</td>");
								for(i=4;i<19;i++){
									if(p[i]){
										// The threshold is multiplied by 12*24 = 288, the number
										// of five-minute samples in a day, so with a threshold of
										// 10 a day total above 2880 is red.
										if(sums[i]>(thre[i]*12*24)){
											out.println("<td><font color= #ff0000>");
											out.println(sums[i]+"</font></td>");
										}
										else{
											out.println("<td><font color=#339900>");
											out.println(sums[i]+"</font></td>");
										}
										// The row that ended the previous day becomes the first
										// contribution to the next day's totals; unticked columns
										// are not reseeded, but they are never printed either.
										sums[i]=rs.getInt(i);
									}
								}
								}
								else{
									for(i=4;i<19;i++){
										if(p[i]){
											sums[i]=(rs.getInt(i));
										}
									}
								}
								// The new bucket takes the date of the row that closed the
								// previous one.
								range=rs.getDate(2);
								out.println("</tr>");
							}
						}
						// Prints the last bucket after the loop; with no rows at all this prints
						// the start date with zero sums, because the sums were initialised to 0.
						out.println("<tr>");
						out.println("<td>"+range.toString()+"</td>");
						for(i=4;i<19;i++){
							if(p[i]){
								if(sums[i]>(thre[i]*12*24)){
									out.println("<td><font color= #ff0000>");
									out.println(sums[i]+"</font></td>");
								}
								else{
									out.println("<td><font color=#339900>");
									out.println(sums[i]+"</font></td>");
								}
							}
						}
						out.println("</tr>");
						out.println("</table>");
					}
					else out.println("<h2><u>Your choice is not valid</u></h2><br>");
				}
				else {
					String yyyy1=req.getParameter("inityear"),mm1=req.getParameter("initmonth"),dd1=req.getParameter("initdate"),yyyy2=req.getParameter("finyear"),mm2=req.getParameter("finmonth"),dd2=req.getParameter("findate");
					String hh1h=req.getParameter("inithour"),hh2h=req.getParameter("finhour"),ip1=req.getParameter("ip_address");
					String tt1=yyyy1+"-"+mm1+"-"+dd1+" "+hh1h+":00:00",tt2=yyyy2+"-"+mm2+"-"+dd2+" "+hh2h+":00:00";
					boolean invalid=false;
					long min=0;
					if(ip1.equals("")) invalid=true;
					if(yyyy1.equals("")) invalid=true;
					if(mm1.equals("")) invalid=true;
					if(dd1.equals("")) invalid=true;
					if(yyyy2.equals("")) invalid=true;
					if(mm2.equals("")) invalid=true;
					if(dd2.equals("")) invalid=true;
					if(hh1h.equals("")) invalid=true;
					if(hh2h.equals("")) invalid=true;
					if(invalid==false){
						System.out.println("select  * from nms_stats where ip_address='"+ip+"' and time >= '"+tt1+"' and time <= '"+tt2+"' order by time");
						PreparedStatement ps=con.prepareStatement("select  * from nms_stats where ip_address=? and time >= ? and time <= ? order by time");
						ps.setString(1,ip); ps.setString(2,tt1); ps.setString(3,tt2);
						rs=ps.executeQuery();
						boolean [] p=new boolean[19];
						java.sql.Date range = java.sql.Date.valueOf(yyyy1+"-"+mm1+"-"+dd1);
						int h=Integer.parseInt(hh1h);
						// Bucket start is the start date plus the start hour in milliseconds, so
						// an hour of 9 adds 32,400,000 ms to midnight.
						long dm=range.getTime()+h*60*60*1000;
						Date range1=new Date(dm);
						// end keeps the first bucket start so that diff can recognise the first,
						// still-empty hour.
						Date end=new Date(range1.getTime());
						System.out.println(range1.getMinutes());
						int [] sums=new int[19];
						out.println("<h2><u>The hourly average for period "+escapeHtml(tt1)+" to "+escapeHtml(tt2)+" is</u></h2><br><hr>");
						out.println("<table border=2>");
						out.println("<tr>");
						out.println("<td> date </td>");
						for(i=4;i<19;i++){
							sums[i]=0;
							if((req.getParameter(data[i])!=null) && (req.getParameter(data[i]).equals("on")))
							{
								p[i]=true;
								out.println("<td>"+data[i]+"</td>");
							}
							else p[i]=false;
						}
						out.println("</tr>");
						while(rs.next()){
							// A row belongs to the current bucket while it is less than 3,600,000
							// ms after the bucket start.
							if(((Date)rs.getObject(2)).getTime()-range1.getTime()<60*60*1000){
								for(i=4;i<19;i++){
									sums[i]+=rs.getInt(i);
								}
							}
							else{
								int tag=1;
								/* nothing is printed for the very first hour when no sums were collected yet */
								boolean diff=range1.equals(end);
								for(i=4;i<19;i++){
										if(sums[i]!=0){
											diff=false;
											break;
										}
								}
								System.out.println(diff);
							if(diff==false){
							out.println("<tr>");
							// Label built from Date.toString(): chars 11-13 are the hour, 4-10 are
							// "MMM dd", and the last four are the year (after a zone name of any length).
							out.println("<td>"+range1.toString().substring(11,13)+"00 hrs "+range1.toString().substring(4,10)+","+range1.toString().substring(range1.toString().length()-4)+"</td>");
							for(i=4;i<19;i++){
								if(p[i]){
									// An hourly total is compared with the threshold times 12, the
									// number of five-minute samples in an hour.
									if(sums[i]>(thre[i]*12)){
										out.println("<td><font color= #ff0000>");
										out.println(sums[i]+"</font></td>");
									}
									else{
										out.println("<td><font color=#339900>");
										out.println(sums[i]+"</font></td>");
									}
								sums[i]=rs.getInt(i);
							}
							}
							}
							else
									{
									for(i=4;i<19;i++){
									if(p[i]){
									sums[i]=(rs.getInt(i));
									}
									}
									}
								// Truncates the new row's time to the start of its hour by taking
								// off its minutes, seconds and milliseconds, so the next bucket holds
								// up to 60 minutes from that hour.
								Date time=(Date)rs.getObject(2);
								// Example: a row at 10:37:15.250 gives 37*60000 + 15*1000 + 250 =
								// 2,235,250 ms, so the next bucket starts at 10:00:00.000 local
								// time.
								min=time.getMinutes()*60*1000+time.getSeconds()*1000+time.getTime()%1000;
								range1=new Date(time.getTime()-min);
								out.println("</tr>");
							}
						}
						out.println("<tr>");
						// Prints the final hourly bucket in the same label format as the rows in
						// the loop.
						out.println("<td>"+range1.toString().substring(11,13)+"00 hrs "+range1.toString().substring(4,10)+","+range1.toString().substring(range1.toString().length()-4)+"</td>");
						for(i=4;i<19;i++){
							if(p[i]){
								if(sums[i]>(thre[i]*12)){
									out.println("<td><font color= #ff0000>");
									out.println(sums[i]+"</font></td>");
								}
								else{
									out.println("<td><font color=#339900>");
									out.println(sums[i]+"</font></td>");
								}
							}
						}
						out.println("</tr>");
						out.println("</table>");
					}
					else out.println("<h2><u>Your choice is not valid</u></h2><br>");
				}
				out.println("");
			System.out.println(Login.hostname);
			out.println("<HR><a href=http://" + Login.hostname + "/servlet/SysResponse?query=3&choice=p>back</a><br>");
			out.println("<a href=http://" + Login.hostname + "/servlet/form1>main menu</a>");
			break;
		}
	   	/***** draw a graph ****/
		case '4': {
			// The chart name is derived from the session id, so each session overwrites its own
			// previous chart file.
			String filename="A"+session.getId()+".jpg";
			// the chart is kept in charts/ under the container's working directory, served at /charts/
			File chart=new File("charts",filename);
			System.out.println("***"+filename+"******");
			String ip_address=req.getParameter("ip_address");
			String yymmdd=req.getParameter("inityear");
			String mm = req.getParameter("initmonth");
			String dd = req.getParameter("initdate");
			String type = req.getParameter("field");
			boolean emp=false;
			// emp marks the request as unusable, and in that case only "invalid" is logged and the
			// page shows just the links.
			if (ip_address==null) emp=true;
			if (yymmdd==null) emp=true;
			if (mm==null) emp=true;
			if (dd==null) emp=true;
			if (type==null) emp=true;
			/* the field name goes into the query text, so it has to be one of the known columns */
			if (type!=null){
				boolean known=false;
				// Accepts the field only when it matches one of the counter labels data[4] to
				// data[18], ignoring case, because it is concatenated into the SQL text below.
				for(int k=4;k<19;k++) if(data[k].equalsIgnoreCase(type)) known=true;
				if(!known) emp=true;
			}

			if(emp==false){
				String date1 = yymmdd + "-" + mm + "-" + dd + " 00:00:00";
				java.util.Calendar cal=java.util.Calendar.getInstance();
				cal.setTime(java.sql.Date.valueOf(yymmdd+"-"+mm+"-"+dd));
				// The end bound is the next calendar day, so the queries cover [date1, date2),
				// exactly one day; Calendar rolls over month and year ends.
				cal.add(java.util.Calendar.DATE,1);
				String date2 = new java.sql.Date(cal.getTime().getTime()).toString() + " 00:00:00";
				rs = stmt.executeQuery("alter session set nls_date_format = 'YYYY-MM-DD HH24:mi:ss' ");
				System.out.println("select min(time) from nms_stats where ip_address='"+ip_address+"' and time < '"+date2+"' and time >='"+date1+"'");
				PreparedStatement ps=con.prepareStatement("select min(time) from nms_stats where ip_address=? and time < ? and time >=?");
				ps.setString(1,ip_address); ps.setString(2,date2); ps.setString(3,date1);
				rs = ps.executeQuery();
				// min(time) always returns one row, but it is null when the day has no samples,
				// and date.toString() then throws a NullPointerException that becomes the "no
				// record in database" page.
				rs.next();
				java.util.Date date=null;
				date=(Date)rs.getObject(1);
				System.out.println("date3 is"+date.toString());
				// Reads the hour and minute at fixed positions of Date.toString output; for a
				// first sample at 06:35, hour = 360, min = 35 and ticks = 395/5 = 79.
				int hour=Integer.parseInt(date.toString().substring(11,13))*60;
				int min=Integer.parseInt(date.toString().substring(14,16));
				System.out.println(hour+"(((((((((((())))))))))))  "+min);
				/* one bar per 5 minute sample, starting at the first sample of the day */
				int ticks = (min+hour)/5;
				rs = stmt.executeQuery("select "+type+" from NMS_std "); rs.next();
				// t is the chosen field's threshold, used to colour each bar.
				int t=rs.getInt(1);
				ps=con.prepareStatement("select max("+type+") from nms_stats where ip_address=? and time < ? and time >=?");
				ps.setString(1,ip_address); ps.setString(2,date2); ps.setString(3,date1);
				rs = ps.executeQuery();
				rs.next();
				int max=rs.getInt(1);
				// A zero maximum, from no samples or all-zero values, skips drawing and shows "no
				// record".
				if (max!=0){
					ps=con.prepareStatement("select time,"+type+" from nms_stats where ip_address=? and time < ? and time >=? order by time");
					ps.setString(1,ip_address); ps.setString(2,date2); ps.setString(3,date1);
					rs = ps.executeQuery();
					Color col = null;
					// The image is 800x260 pixels, and the plot frame spans x 120 to 720 and y 40
					// to 240, that is 600x200.
					BufferedImage BI = new BufferedImage(800,260,BufferedImage.TYPE_INT_RGB);
					Graphics gr = BI.getGraphics();
					col = new Color(100,0,0);
					gr.fillRect(0,0,800,260);
					gr.setColor(Color.black);
					gr.drawRect(120,40,600,200);
					// The y ticks are 50 pixels apart and are labelled 0, max/4, max/2, 3*max/4
					// and max with integer division.
					gr.drawLine(115,40,125,40);
					gr.drawLine(115,90,125,90);
					gr.drawLine(115,140,125,140);
					gr.drawLine(115,190,125,190);
					gr.drawLine(115,240,125,240);
					gr.drawLine(120,240,120,245);
					gr.drawString("0",115,255);
					gr.drawString("time", 740,245);
					// The x ticks are 24 pixels apart for hours 1 to 24, and 288 five-minute bars
					// of 2 pixels fill 576 of the 600 pixels.
					for (int k=1;k<25;k++) { gr.drawLine(120+24*k,240,120+24*k,245); gr.drawString((new Integer(k)).toString(),115+24*k,255);}
					gr.drawString("0",80,245);
					gr.drawString((new Integer(max/4)).toString(),80,195);
					gr.drawString((new Integer(max/2)).toString(),80,145);
					gr.drawString((new Integer(max*3/4)).toString(),80,95);
					gr.drawString((new Integer(max)).toString(),80,45);
					gr.drawString(type,110,25);
					int k=ticks;
					while(rs.next()){
						System.out.println(rs.getInt(2));
						if (t<rs.getInt(2)) gr.setColor(Color.red);
						else gr.setColor(Color.green);
						// The percentage is computed in int arithmetic before boxing, so a value
						// of 37 against a max of 80 gives 3700/80 = 46 and a bar 92 pixels tall.
						Double ratio = new Double(rs.getInt(2)*100/max);
						System.out.println(ratio.intValue());
						// Bar k is drawn at x = 120 + 2k, starting from ticks so the first bar
						// lines up with its time of day; every row advances 2 pixels whatever the
						// time gap since the previous sample.
						gr.fillRect(120+2*k,240-ratio.intValue()*2,2,ratio.intValue()*2);
						k=k+1;
					}
					try{
						// Creates the charts directory if needed, and any write or encode failure
						// is only printed while the page still links the image.
						chart.getParentFile().mkdirs();
						FileOutputStream stream = new FileOutputStream(chart);
						//Saving image as JPEG
						JPEGImageEncoder encoder=JPEGCodec.createJPEGEncoder(stream);
						encoder.encode(BI);
						encoder.getOutputStream().close();
					}catch(Exception e){

						e.printStackTrace();
					}

					Process process=null;
					// The copy runs only when Config.imageHost is non-empty; the command's
					// standard output is echoed to the console before its error output, and an
					// IOException ends the request as a ServletException.
					if (Config.imageHost.length()>0)
					try {
					/* copy the image to the web server that serves it */
					String copyCommand="rcp "+chart+" webuser@"+Config.imageHost+":/home/webuser/public_html/";
					process = Runtime.getRuntime().exec( copyCommand );
					// print the command's output and error streams
					BufferedReader sdinput = new BufferedReader( new InputStreamReader( process.getInputStream() ));
					BufferedReader sderror = new BufferedReader( new InputStreamReader( process.getErrorStream() ));
					System.out.println("Here is the standard output of the command:\n");
					String s = null;
					while ((s = sdinput.readLine()) != null) {
						System.out.println(s);
					}
					System.out.println("Here is the standard error of the command (if any):\n");
					while ((s = sderror.readLine()) != null) {
						System.out.println(s);
					}
					} catch (IOException e) {
					System.out.println(e+"exception happened - here's what I know: ");
					e.printStackTrace();
					throw new ServletException(e.toString());
					}
					out.println("<h2>The "+escapeHtml(type)+" load for the IP address "+escapeHtml(ip_address)+" for the date "+escapeHtml(yymmdd)+"-"+escapeHtml(mm)+"-"+escapeHtml(dd)+"</h2><br>");
					// The image link points to the remote host's user directory when a copy host
					// is configured, otherwise to /charts/ on Login.hostname.
					out.println("<br><img src=http://"+(Config.imageHost.length()>0 ? Config.imageHost+"/~webuser/" : Login.hostname+"/charts/")+filename+" border=2>");
				}
				else{
					out.println("<h2><u>no record</u></h2>");
				}
			}
			else System.out.println("invalid");
			out.println("<HR><a href=http://" + Login.hostname + "/servlet/SysResponse?query=4&choice=p>back</a><br>");
			out.println("<a href=http://" + Login.hostname + "/servlet/form1>main menu</a>");
			break;
				}
		default : {
			out.println("nothing in prequery");
				   }
	 }

	   // The finally block closes the connection again, and JDBC defines close on a closed
	   // connection as a no-op.
	   con.close();
	   }
	 catch(SQLException e){
		   // Database errors are only written to the console, so the user gets the page header
		   // with no report body.
		   System.out.println(e+":A problem occured with opening database."+"Please try again.");
	   }
	   catch(NullPointerException e1){
		   out.println("<h2> <u>no record in database</u></h2>");
		   out.println("<HR><a href=http://"+Login.hostname+"/servlet/SysResponse?query=4&choice=p>back</a><br>");
	out.println("<a href=http://"+Login.hostname+"/servlet/form1>main menu</a>");
      }
      finally{
		   try{ if(con!=null) con.close(); }catch(SQLException e2){}
      }
      // Runs after every outcome, including both caught exceptions, to close the HTML opened at
      // the start.
      out.println("</center></body></html>");
      out.close();
   }
}
