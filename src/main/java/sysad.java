/*
 * Serves the administrator menu pages. doGet reads the "function" request parameter, turns it into
 * a one-letter code, and switches on that code to write one HTML page. Most pages are GET forms
 * aimed at the SysResponse servlet. Each form carries a hidden "choice" field holding the same
 * letter, so the receiving handler can tell which form was submitted. Some branches first query an
 * Oracle database, using connection settings read from static fields of Login, to prefill fields
 * or list rows. outSubmit writes the shared ending of every form page.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Only doGet is overridden, so requests using other HTTP methods get HttpServlet's default
 * handling rather than any of these pages.
 */
public class sysad extends HttpServlet{

	/**
	 * Writes the reset and submit buttons, then closes the form, the centered block, the body and
	 * the page, with a main-menu link in between. Call it only after the branch has opened a form
	 * and written its fields. It does not close the writer, so each caller closes it afterwards.
	 */
	public void outSubmit(PrintWriter out) {

		out.println("<INPUT TYPE=\"RESET\" align=centre>");
		out.println("<br>");
		out.println("<INPUT TYPE=\"SUBMIT\" align=centre>");
		out.println("</form>");

		// Builds the link as an absolute http URL from Login.hostname, so the menu address follows
		// whatever host that field holds.
		out.println("<hr><br>"+"<a href=http://"+Login.hostname+"/servlet/form1"+">main menu</a>");

		out.println("</center>");
		out.println("</body>");
		out.println("</html>");

	}


  /**
   * Handles one request by writing one page. The switch below picks the page, and each case
   * catches its own exceptions and logs them to the console instead of rethrowing them.
   */
  public void doGet(HttpServletRequest req,HttpServletResponse res) throws IOException, ServletException
  {  
       	// Passing true creates a session when none exists. This guarantees the edit-profile branch
       	// has a session to read "uid" from, and the logout branch has one to invalidate.
       	HttpSession session = req.getSession (true);
	String choice = req.getParameter("function");
	// Each byte holds the character code of a letter, and the case labels below use those numbers:
	// 'a' is 97, 'd' is 100, 's' is 115. Each branch casts the same variable back to char for its
	// hidden "choice" value. If you change a letter here, you must also change the matching case
	// number.
	byte b='a',d='d',v='v', i='i', o='o', e='e', f='f', s='s', q='q', p='p', n='n', j='j', l='l';

       	// Used only as a prefix in the console log lines of several branches.
       	String anu="anu";

	System.out.println(choice);

	res.setContentType("text/html");
	ServletOutputStream outs = null;

	// unknown functions fall back to the add-node form
	byte value = 'o';

	// These are separate ifs, not else-if, but the literals are all distinct, so at most one can
	// match. Comparison is exact and case-sensitive. For example, "delnode" sets value to 'e'
	// (101), while "DelNode" matches nothing and keeps the default.
	if(choice.equals("adduser")) value = b;
	if(choice.equals("deluser")) value = d;
	if(choice.equals("viewusers")) value = v;
	if(choice.equals("userinfo")) value = i;
	if(choice.equals("addnode")) value = o;
	if(choice.equals("delnode")) value = e;
	if(choice.equals("nodeinfo")) value = f;
	if(choice.equals("setstd")) value = s;
	if(choice.equals("edpf")) value = j;
	if(choice.equals("prequery")) value = p;
	if(choice.equals("connect")) value = q;
	if(choice.equals("netdia")) value = n;	
	if(choice.equals("logout")) value = l;	

	// The switch compares the byte against int labels. Every label is the character code of one of
	// the letters assigned above.
	switch(value) {
	// 97 is 'a', the add-user form. It has no database access and writes only static fields.
	// MAXLENGTH limits the privilege field to one character.
	case 97:
		    try {
		      PrintWriter out=res.getWriter();
		      out.println("<html>");
		      out.println("<head><title>FORM : To add new user</title>");
		      out.println("</head>");
			out.println("<body text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
		      out.println("<br><center>");
		      out.println("<h2><u> Give the details of the user </u></h2>");
		      out.println("<form name="+"\"FORM 1\" method = "+"\"get\" action="+"\"http://"+Login.hostname+"/servlet/SysResponse\">");
		      out.println("<table border=2>");
		      out.println("<tr><td>USER ID:</td><td> <INPUT TYPE=\"text\" ");
		      out.println("NAME=\"userid\" SIZE=\"15\" MAXLENGTH=\"12\"></td></tr>");
		      out.println("<tr><td>PASSWORD:</td> <td><INPUT TYPE=\"password\" NAME=\"password1\" Size=\"30\" MAXLENGTH=\"30\"></td></tr>");
		      out.println("<tr><td>RETYPE PASSWORD: </td><td><INPUT TYPE=\"password\" NAME=\"password2\" Size=\"30\" MAXLENGTH=\"30\"></td></tr>");
		      // Sends 'a' back with the submitted fields so SysResponse can tell this form from
		      // the others.
		      out.println("<input type=\"hidden\" name=\"choice\" value=\""+(char)b+"\">");
		      out.println("<tr><td>NAME: </td><td><INPUT TYPE=\"text\" ");
		      out.println("NAME=\"user_name\" SIZE=\"15\" MAXLENGTH=\"50\"></td></tr>");
		      out.println("<tr><td>ADDRESS: </td><td><INPUT TYPE=\"text\" ");
		      out.println("NAME=\"address\" SIZE=\"15\" MAXLENGTH=\"50\"></td></tr>");
		      out.println("<tr><td>PRIVILEGE: </td><td><INPUT TYPE=\"text\" ");
		      out.println("NAME=\"privilege\" SIZE=\"1\" MAXLENGTH=\"1\"></td></tr></table>");
		      out.println("<center>");

		      outSubmit(out);

		      // Closing the writer after outSubmit ends the response body for this branch.
		      out.close();
		    }catch(IOException ex){ ex.printStackTrace();
					    System.out.println(ex+": A problem occured in adduser."+
								      "Please try again.");
					  }
			break;
	// 100 is 'd', the delete-user form. It asks only for a user id, with the same 12-character
	// limit as the add form.
	case 100:
		    try {
		      PrintWriter out=res.getWriter();
		      out.println("<html>");
		      out.println("<head><title>FORM : To del a  user</title>");
		      out.println("</head>");
			out.println("<body text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
			out.println("<center>");
		      out.println("<br>");
		      out.println("<h2><u> Give the user id for deleting the user </u></h2>");
		      out.println("<form name="+"\"FORM 1\"");
		      out.println("method = "+"\"get\"");
		      out.println("action ="+"\""+"http://"+Login.hostname+"/servlet/SysResponse\">");
		      out.println("<form>");
		      out.println("USER ID: <INPUT TYPE=\"text\" ");
		      out.println("NAME=\"userid\" SIZE=\"15\" MAXLENGTH=\"12\">");
		      out.println("<input type=\"hidden\" name=\"choice\" value=\""+(char)d+"\">");
		      out.println("<br>");
		      out.println("<br>");

		      outSubmit(out);

		      out.close();
		    }catch(IOException ex){ ex.printStackTrace();
					    System.out.println("A problem occured in deluser.Please try again.");
					  }
			break;
	// 115 is 's', the standards form. It reads table NMS_std and prefills fifteen text fields from
	// columns 1 to 15 of its first row, in order. The table's column order must therefore match
	// the order of the fields written below.
	case 115:
		System.out.println(anu+"="+choice+"  "+(char)value);
		    try {
		      PrintWriter out=res.getWriter();

			// The Oracle driver is registered on every pass through this branch before connecting.
			// Login.driver is passed as the JDBC URL, with Login.login1 and Login.pwd1 as the
			// credentials.
			DriverManager.registerDriver (new oracle.jdbc.driver.OracleDriver ());
		      Connection stdsconn = DriverManager.getConnection (Login.driver, Login.login1, Login.pwd1);
		      Statement gststmt =  stdsconn.createStatement ();
		      ResultSet gstrst = gststmt.executeQuery("select * from NMS_std");

		      // Moves the cursor to the first row. Only that row is read, so the form expects at
		      // least one row to exist in NMS_std.
		      gstrst.next();

		      out.println("<html>");
		      out.println("<head><title>FORM : to set standards </title>");
		      out.println("</head>");
			out.println("<body text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
			out.println("<center>");
		      out.println("<br>");
		      out.println("<h2><b><u><font size=+4>Set the standards for the network attributes</font></u></b></h2>");
		      out.println("<form name="+"\"FORM 1\""+" method = "+"\"get\""+" action ="+"\""+"http://"+Login.hostname+"/servlet/SysResponse\">");
		      out.println("<br><table border=2>");
		      out.println("<tr><td>ipInReceives: </td><td><INPUT TYPE=\"text\" ");
		      // Only this first value is wrapped in quotes. The other values are integers written
		      // without quotes, which HTML accepts for values without spaces.
		      out.println("NAME=\"ipInReceives\" SIZE=\"15\" MAXLENGTH=\"15\" value="+"\""+gstrst.getInt(1)+"\""+"></td>");
		      out.println("<td>ipForwDatagrams: </td><td><INPUT TYPE=\"text\" ");
		      out.println("NAME=\"ipForwDatagrams\" SIZE=\"15\" MAXLENGTH=\"15\" value="+gstrst.getInt(2)+"></td></tr>");
		      out.println("<tr><td>ipInDiscards: </td><td><INPUT TYPE=\"text\" ");
		      out.println("NAME=\"ipInDiscards\" SIZE=\"15\" MAXLENGTH=\"15\" value="+gstrst.getInt(3)+"></td>");
		      out.println("<td>ipInDelivers: </td><td><INPUT TYPE=\"text\" ");
		      out.println("NAME=\"ipInDelivers\" SIZE=\"15\" MAXLENGTH=\"15\" value="+gstrst.getInt(4)+"></td></tr>");
		      out.println("<tr><td>ipOutRequests: </td><td><INPUT TYPE=\"text\" ");
		      out.println("NAME=\"ipOutRequests\" SIZE=\"15\" MAXLENGTH=\"15\" value="+gstrst.getInt(5)+"></td>");
		      out.println("<td>ipOutDiscards: </td><td><INPUT TYPE=\"text\" ");
		      out.println("NAME=\"ipOutDiscards\" SIZE=\"15\" MAXLENGTH=\"15\" value="+gstrst.getInt(6)+"></td></tr>");
		      out.println("<tr><td>udpInDatagrams: </td><td><INPUT TYPE=\"text\" ");
		      out.println("NAME=\"udpInDatagrams\" SIZE=\"15\" MAXLENGTH=\"15\" value="+gstrst.getInt(7)+"></td>");
		      out.println("<td>udpOutDatagrams: </td><td><INPUT TYPE=\"text\" ");
		      out.println("NAME=\"udpOutDatagrams\" SIZE=\"15\" MAXLENGTH=\"15\" value="+gstrst.getInt(8)+"></td></tr>");
		      out.println("<tr><td>tcpInSegs: </td><td><INPUT TYPE=\"text\" ");
		      out.println("NAME=\"tcpInSegs\" SIZE=\"15\" MAXLENGTH=\"15\" value="+gstrst.getInt(9)+"></td>");
		      out.println("<td>tcpOutSegs: </td><td><INPUT TYPE=\"text\" ");
		      out.println("NAME=\"tcpOutSegs\" SIZE=\"15\" MAXLENGTH=\"15\" value="+gstrst.getInt(10)+"></td></tr>");
		      out.println("<tr><td>tcpRetransSegs: </td><td><INPUT TYPE=\"text\" ");
		      out.println("NAME=\"tcpRetransSegs\" SIZE=\"15\" MAXLENGTH=\"15\" value="+gstrst.getInt(11)+"></td>");
		      out.println("<td>ifInDiscards: </td><td><INPUT TYPE=\"text\" ");
		      out.println("NAME=\"ifInDiscards\" SIZE=\"15\" MAXLENGTH=\"15\" value="+gstrst.getInt(12)+"></td></tr>");
		      out.println("<tr><td>ifOutDiscards: </td><td><INPUT TYPE=\"text\" ");
		      out.println("NAME=\"ifOutDiscards\" SIZE=\"15\" MAXLENGTH=\"15\" value="+gstrst.getInt(13)+"></td>");
		      out.println("<td>ifInOctets: </td><td><INPUT TYPE=\"text\" ");
		      out.println("NAME=\"ifInOctets\" SIZE=\"15\" MAXLENGTH=\"15\" value="+gstrst.getInt(14)+"></td></tr>");
		      out.println("<tr><td>ifOutOctets: </td><td><INPUT TYPE=\"text\" ");
		      out.println("NAME=\"ifOutOctets\" SIZE=\"15\" MAXLENGTH=\"15\" value="+gstrst.getInt(15)+"></td></tr></table>");
		      // The literal "s" equals (char)s, so it matches this case's letter even though it
		      // does not use the variable.
		      out.println("<input type=\"hidden\" name=\"choice\" value=\"s\">");
		      out.println("<br>");
		      out.println("<br>");
		      outSubmit(out);
		      out.close();
		      stdsconn.close();
		    }catch(SQLException ex) {
					     System.out.println(ex+"a problem in opening the database ");
					    }
					    catch(IOException ex){ ex.printStackTrace();
								   System.out.println(ex+"A problem occured in deluser."+
										      "Please try again.");
								 }
			break;
	// 106 is 'j', the edit-profile form. It loads the row of the logged-in user and prefills the
	// name from column 2 and the address from column 4. The password field is left empty.
	case 106:
		    try {
		      DriverManager.registerDriver (new oracle.jdbc.driver.OracleDriver ());
		      Connection pconn = DriverManager.getConnection (Login.driver, Login.login1, Login.pwd1);
		      System.out.println("I am going in j"+anu+"="+choice+"  "+(char)value);
		      // getValue is the older servlet name for getAttribute. The branch expects the
		      // session to hold a "uid" attribute set earlier in the login flow.
		      String userid = (String)session.getValue("uid");
		      // This log line shows the query with the id written into the text. The statement
		      // actually executed below binds the id as a parameter instead.
		      System.out.println("select * from NMS_user where user_id="+"'"+userid+"'");
		      PreparedStatement pstmt =  pconn.prepareStatement ("select * from NMS_user where user_id=?");
		      pstmt.setString(1, userid);
		      ResultSet prst = pstmt.executeQuery();
		      // Only the first matching row is used to fill the form.
		      prst.next();

		      PrintWriter out=res.getWriter();
		      out.println("<html>");
		      out.println("<head><title>FORM : To add new user</title>");
		      out.println("</head>");
			out.println("<body text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
			out.println("<br>");
		      out.println("<center><h2><u> Give the changes to be made to your profile </u></h2>");
		      out.println("<form name="+"\"FORM 1\" method = "+"\"get\" action="+"\"http://"+Login.hostname+"/servlet/SysResponse\">");

		      out.println("<table border=2>");
		      out.println("<tr><td>NAME: </td><td><INPUT TYPE=\"text\" ");
		      // Stored values pass through PreQuery.escapeHtml before being placed inside the
		      // quoted value attribute.
		      out.println("NAME=\"user_name\" SIZE=\"15\" MAXLENGTH=\"50\" value=\""+PreQuery.escapeHtml(prst.getString(2))+"\"></td>"+"</tr>");
		      out.println("<tr><td>PASSWORD:</td> <td><INPUT TYPE=\"password\" NAME=\"password1\" Size=\"30\" MAXLENGTH=\"30\"></td></tr>");
		      out.println("<input type=\"hidden\" name=\"choice\" value=\""+(char)j+"\">");
		      out.println("<tr><td>ADDRESS: </td><td><INPUT TYPE=\"text\" ");
		      out.println("NAME=\"address\" SIZE=\"15\" MAXLENGTH=\"50\" value=\""+PreQuery.escapeHtml(prst.getString(4))+"\"></td></tr>");
		      out.println("</table>");

		      outSubmit(out);
		      out.close();
		      pconn.close();
		    }
		    catch(SQLException ex) {System.out.println(ex+"Problem in Database");	}
			break;
	// 118 is 'v', the user listing. It reads NMS_user twice and splits rows by column 5: rows with
	// 1 go in the sysads table and rows with 0 go in the users table. A row with any other value
	// appears in neither list.
	case 118:
		    try {
		      PrintWriter out=res.getWriter();
		      DriverManager.registerDriver (new oracle.jdbc.driver.OracleDriver ());
		      Connection conn =	DriverManager.getConnection (Login.driver, Login.login1, Login.pwd1);
		      Statement stmt = conn.createStatement ();
		      ResultSet rs = null;
		      rs = stmt.executeQuery ("select * from NMS_user");
		      int count=0;
		      int count1=0;

		      out.println("<html>");
		      out.println("<body>");
			out.println("<body text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
			out.println("<center>");
		      out.println("<b><h2><u> Table of sysads </u></h2><b>");
		      out.println("<table border=2>");
		      out.println("<tr>");
		      out.println("<th>USER ID</th><th>NAME</th>");
		      out.println("</tr>");
		      // Example: if column 5 holds 1, 0 and 1 across three rows, this loop prints two rows
		      // and count ends at 2. The second loop then prints one row and count1 ends at 1.
		      while (rs.next ()) {
			if(rs.getInt(5) ==1) {
			count++;
				out.println("<tr>");
				out.println("<td>"+PreQuery.escapeHtml(rs.getString(1))+ "</td><td>"+PreQuery.escapeHtml(rs.getString(2))+"</td>");
				out.println("</tr>");
								   }
				    }
		      out.println("</table>");
		      out.println("<br>");
		      out.println("<br>");

		      out.println("<b><h3># sysads = "+count+"</h3><b>");
		      out.println("<br>");
		      out.println("<br>");

		      // Running a new query on the same Statement closes its previous ResultSet under JDBC
		      // rules. The first loop must therefore finish before this line runs.
		      ResultSet rs1 = stmt.executeQuery ("select * from NMS_user");
		      out.println("<b><h2><u> Table of users </u></h2><b>");
		      out.println("<table border=2>");
		      out.println("<tr>");
		      out.println("<th>USER ID</th><th>NAME</th>");
		      out.println("</tr>");

		      while (rs1.next ()) {
		      if( rs1.getInt(5) ==0) {
			count1++;
			out.println("<tr>");
			out.println("<td>"+PreQuery.escapeHtml(rs1.getString(1))+ "</td><td>"+PreQuery.escapeHtml(rs1.getString(2))+"</td>");
			out.println("</tr>");
			}
		    }
		      out.println("</table>");
		      out.println("<br>");
		      out.println("<br>");
		      out.println("<b><h3># users = "+count1+"</h3><b>");

		      // There is no form on this page, so it writes its own menu link and closing tags
		      // instead of calling outSubmit.
		      out.println("<a href="+"http://"+Login.hostname+"/servlet/form1>main menu</a>");

		      out.println("</center>");
		      out.println("</body>");
		      out.println("</html>");
		      out.close();
		      conn.close();
		    }catch(SQLException ex) {System.out.println("SQLException : "+ex);}
		    catch(IOException ex){System.out.println("IOException in viewusers");}
			break;
	// 111 is 'o', the add-node form. Unknown functions also end up here. It asks for an IP address
	// and a port.
	case 111:
		System.out.println(anu+"="+choice+"  "+(char)value);
			try {
		            PrintWriter out=res.getWriter();
		      	    out.println("<html>");
		      	    out.println("<head><title>FORM : Add a node</title>");
		      	    out.println("</head>");
			    out.println("<body text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
			    out.println("<center>");
			    out.println("<br>");
			    out.println("<h2><u>Fill in the details of the node to be added</u></h2>");
			    out.println("<form name="+"\"FORM 1\"");
			    out.println("method = "+"\"get\"");
			    out.println("action ="+"\""+"http://"+Login.hostname+"/servlet/SysResponse\">");
			    out.println("<form>");
			    out.println("IP ADDRESS: <INPUT TYPE=\"text\" ");
			    out.println("NAME=\"ipadd\" SIZE=\"15\" MAXLENGTH=\"15\">");
			    out.println("<input type=\"hidden\" name=\"choice\" value=\""+(char)o+"\">");
			    out.println("<br>");
			    out.println("<br>");
			    // The port field starts with the value 161, and MAXLENGTH allows at most four
			    // digits.
			    out.println("PORT NUMBER: <INPUT TYPE=\"text\" value=161");
			    out.println("NAME=\"port\" SIZE=\"4\" MAXLENGTH=\"4\">");
			    out.println("<br>");
			    out.println("<br>");

			    outSubmit(out);

			    out.close();

		          }catch(IOException ex){ ex.printStackTrace();System.out.println("A problem occured in deluser."+"Please try again.");}
			break;
	// 101 is 'e', the delete-node form. It uses the same "ipadd" field name as the add-node form.
	case 101:
				System.out.println(anu+"="+choice+"  "+(char)value);
				try{
				PrintWriter out=res.getWriter();
				out.println("<html>");
				out.println("<head><title>FORM : del the node</title>");
				out.println("</head>");
				out.println("<body text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
				out.println("<center>");
				out.println("<br>");
				out.println("<h2><u>Give the IP Address of the node to be deleted</u></h2>");
				out.println("<form name="+"\"FORM 1\"");
				out.println("method = "+"\"get\"");
				out.println("action ="+"\""+"http://"+Login.hostname+"/servlet/SysResponse\">");
				out.println("<form>");
				out.println("IP ADDRESS: <INPUT TYPE=\"text\" ");
				out.println("NAME=\"ipadd\" SIZE=\"15\" MAXLENGTH=\"15\">");
				out.println("<input type=\"hidden\" name=\"choice\" value=\""+(char)e+"\">");
				out.println("<br>");
				out.println("<br>");

				outSubmit(out);
			    	out.close();
			    }catch(IOException ex){ ex.printStackTrace();System.out.println(ex+"A problem occured in deluser."+
								      "Please try again.");}
				break;
	// 102 is 'f', the node-information form. Its field is named "ipaddress" rather than "ipadd",
	// so the receiver reads a different parameter for this form.
	case 102:
		System.out.println(anu+"="+choice+"  "+(char)value);
			try{
			PrintWriter out=res.getWriter();
			out.println("<html>");
			out.println("<head><title>FORM : to set standards </title>");
			out.println("</head>");
			out.println("<body text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
			out.println("<center>");

			out.println("<br><br>");
			out.println("<h2><b><u>Give the ipaddress of the node to get the node information</u></b></h2><br><br>");
			out.println("<form name="+"\"FORM 1\" method = "+"\"get\" action ="+"\""+"http://"+Login.hostname+"/servlet/SysResponse\">");
			out.println("IPADDRESS: <input type=text name=ipaddress size=15 maxlexngth=15>");
			out.println("<br>");
			out.println("<br>");
			out.println("<input type=\"hidden\" name=\"choice\" value=\""+(char)f+"\">");

			outSubmit(out);
			out.close();
		      }catch(IOException ex){ ex.printStackTrace();System.out.println(ex+"A problem occured in deluser."+"Please try again.");}
			break;
	// 105 is 'i', the user-information form. It asks only for a user id.
	case 105:
		System.out.println(anu+"="+choice+"  "+(char)value);
		  try{
		    PrintWriter out=res.getWriter();
		    out.println("<html>");
		    out.println("<head><title>FORM : To find user info</title>");
		    out.println("</head>");
			out.println("<body text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
			out.println("<center>");
		    out.println("<br>");
		    out.println("<h2><u>Give the user id to get the user details </u></h2>");
		    out.println("<form name="+"\"FORM 1\"");
		    out.println("method = "+"\"get\"");
		    out.println("action ="+"\""+"http://"+Login.hostname+"/servlet/SysResponse\">");
		    out.println("<form>");
		    out.println("USER ID: <INPUT TYPE=\"text\" ");
		    out.println("NAME=\"userid\" SIZE=\"15\" MAXLENGTH=\"12\">");
		    out.println("<input type=\"hidden\" name=\"choice\" value=\""+(char)i+"\">");
		    out.println("<br>");
		    out.println("<br>");

		    outSubmit(out);
		    
		    out.close();
		  }catch(IOException ex){ ex.printStackTrace();System.out.println("A problem occured in deluser.Please try again.");}
			break;
	// 112 is 'p', the predefined-query menu. Instead of a form, it writes four links that pass
	// query=1 to 4 together with choice=p in the URL.
	case 112:
		System.out.println(anu+"="+choice+"  "+(char)value);
			  try {
				PrintWriter out=res.getWriter();
				out.println("<HTML><HEAD><TITLE>");
				out.println("</TITLE></HEAD>");
				out.println("<body text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
				out.println(" <center>");

				out.println("<br><h2><u>Click on one of the Pre Defined Queries</u></h2>");
			 	// getRemoteUser returns null unless the container authenticated the request, so
			 	// this log line may print null.
			 	System.out.println(req.getRemoteUser());

				out.println("<HR>"+"<A HREF="+"http://"+Login.hostname+"/servlet/SysResponse?query=1&choice="+(char)p+">"+
						"Show Average Of NMS Table"+"</A> <br>");
				out.println("<HR>"+"<A HREF="+"http://"+Login.hostname+"/servlet/SysResponse?query=2&choice="+(char)p+">"+
						"View Statistics For The Given Interval"+"</A> <br>");
				out.println("<HR>"+"<A HREF="+"http://"+Login.hostname+"/servlet/SysResponse?query=3&choice="+(char)p+">"+
						"view averages over day/hour"+"</A><br>");
				out.println("<HR>"+"<A HREF="+"http://"+Login.hostname+"/servlet/SysResponse?query=4&choice="+(char)p+">"+
						"view daily graph"+"</A> <br>");

				out.println("<hr>"+"<a href=http://"+Login.hostname+"/servlet/form1>main menu</a></center>");
				out.println("</BODY></HTML>");
			      }catch(IOException ex){ ex.printStackTrace();System.out.println("A problem occured in deluser.");
						    }
			break;
	// 108 is 'l', logout. The session is invalidated before the confirmation page is written. The
	// next request then gets a new session from getSession(true).
	case 108:
		System.out.println(anu+"="+choice+"  "+(char)value);
			try {
			        PrintWriter out=res.getWriter();
				// Invalidating drops every attribute, including "uid", so later profile edits need
				// a fresh login.
				session.invalidate();
				PrintWriter out7 = res.getWriter();
				out7.println("<html>");
			      	out7.println("<head><title>FORM :logging out</title>");
			      	out7.println("</head>");
				out7.println("<body text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
			      	out7.println("<center>");
				out7.println("<h3>You have been successfully logged out</h3>");
				out7.println("<a href=http://"+Login.hostname+"/servlet/Login> Login as a different user </a>");
			} catch(IOException ex){ ex.printStackTrace();System.out.println("A problem occured in deluser.");
					     }
			break;
	// 113 is 'q', the connect-node form. The page header and IP field are written before the
	// database is touched. The nested try catches SQLException, and the outer try catches
	// IOException.
	case 113:
		try {
			System.out.println(anu+"="+choice+"  "+(char)value);
			PrintWriter out=res.getWriter();

			out.println("<HTML><HEAD><TITLE>");
			out.println("</TITLE></HEAD>");
			out.println("<body text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
			out.println(" <center>");
			out.println("<br><h2><u>Specify the node to be added </u></h2>");

			out.println("<form name="+"\"FORM 1\" method = "+"\"get\"" +" action="+"\""+"http://"+Login.hostname+"/servlet/SysResponse\">");
			out.println("<input type=\"hidden\" name=\"choice\" value=\""+(char)q+"\">");

			out.println("IP ADDRESS: </td><td><INPUT TYPE=\"text\" ");
			out.println("NAME=\"ipaddress\" SIZE=\"15\" MAXLENGTH=\"15\"><br>");
			// With multiple allowed, the user can pick several gateways, so "from" may arrive as
			// more than one value.
			out.println("GATEWAYS: <select NAME=\"from\" multiple size=2>");
			try {
				DriverManager.registerDriver (new oracle.jdbc.driver.OracleDriver ());
				Connection conn = DriverManager.getConnection(Login.driver, Login.login1, Login.pwd1);
				Statement stmt = conn.createStatement ();
				ResultSet rs = null;
				// Only rows of NMS_net with gateway=1 are offered as gateways. Each option's text
				// is that row's ip_address column.
				rs = stmt.executeQuery ("select * from NMS_net where gateway=1");
				while (rs.next()) {
							out.println("<option>"+rs.getString("ip_address"));
						}

				out.println("</select>");
				out.println("<hr>"+"<br><center>Is this a Gateway ?<br>");
				// The gateway radio buttons send 1 or 0. If neither is checked, the browser sends
				// no gateway parameter at all.
				out.println("<input type=radio name=gateway value=1> Yes");
				out.println("<input type=radio name=gateway value=0> No ");

				outSubmit(out);

				conn.close();
				out.close();

			} catch(SQLException ex)
			{
				System.out.println(ex+"problem in netconfig");
			}

		} catch (IOException ex)
		  {ex.printStackTrace(); System.out.println("A problem occured in deluser.");}
		// the gateway hierarchy form is a separate function
			break;
	// 110 is 'n', the gateway-hierarchy form. It runs the gateway query before getting the writer,
	// so a database failure here is caught and logged before any of the page is written.
	case 110:
		try {
			DriverManager.registerDriver (new oracle.jdbc.driver.OracleDriver ());
			Connection conn = DriverManager.getConnection(Login.driver, Login.login1, Login.pwd1);
			Statement stmt = conn.createStatement ();
			ResultSet rs = stmt.executeQuery ("select * from NMS_net where gateway=1");
			PrintWriter out=res.getWriter();

			out.println("<HTML><HEAD><TITLE>");
			out.println("</TITLE></HEAD>");
			out.println("<body text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
			out.println(" <center>");
			out.println("<h2><u>Select gateway of whose hierarchy you want to see</u></h2>");

			out.println("<form name="+"\"FORM 1\" method = "+"\"get\"" +" action="+"\""+"http://"+Login.hostname+"/servlet/SysResponse\">");
			// Unlike the connect form, this select allows only one gateway, so "from" carries a
			// single address.
			out.println("GATEWAYS: <select NAME=\"from\" >");
			while (rs.next()) {
						out.println("<option>"+rs.getString("ip_address"));
					}
			out.println("</select>");
			out.println("<br><br>");
			out.println("<input type=\"hidden\" name=\"choice\" value=\""+(char)n+"\">");

			outSubmit(out);

			conn.close();
			out.close();

		} catch(SQLException ex)
		{
			System.out.println(ex+"problem in netconfig");
		}
			break;
	default:
			System.out.println("nothing1");
	}
  }

}
