/*
 * Serves the login page. A GET copies the host and database settings from Config into static
 * fields, then writes an HTML form that posts userid and password to /servlet/form1 on that host.
 * form1 reads these static fields for its own database connection, so a GET here must happen in
 * the same JVM before a login post. Until then the fields hold a single space.
 */
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Login extends HttpServlet {
	static String hostname=" ",driver=" ",login1=" ",pwd1=" ";
	
	public void doGet(HttpServletRequest request,HttpServletResponse response)
	throws ServletException,IOException {


	response.setContentType("text/html");
	// The settings are copied again on every GET, so the fields always carry the current Config
	// values once any GET has run.
	hostname=Config.hostName;
	driver=Config.connectionServer;
	login1=Config.connectionName;
	pwd1=Config.connectionPasswd;
        
	try{
	PrintWriter out=response.getWriter();

	out.println("<html>");
	out.println("<head><title>FORM : To take userid and password</title>");
	out.println("</head>");
        out.println("<body text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
		out.println("<center><b><u><h2>Network Monitoring System</h2></u></b>");
		out.println("<br>&nbsp;<br>&nbsp;");

		out.println("<form name=\"FORM 1\"");
		out.println("method = \"post\"");
		out.println("action =\"http://"+hostname+"/servlet/form1\">");
		out.println("<br>");
		out.println("<br>");
		out.println("USER ID: <INPUT TYPE=\"text\" ");
		out.println("NAME=\"userid\" SIZE=\"15\" MAXLENGTH=\"12\">");
		out.println("<br>");
		out.println("PASSWORD: <INPUT TYPE=\"password\" NAME=\"password\" Size=\"30\" MAXLENGTH=\"30\">");
		out.println("<br>");
		out.println("<INPUT TYPE=\"RESET\" align=centre>");
		out.println("<br>");
		out.println("<INPUT TYPE=\"SUBMIT\" align=centre>");
		out.println("<br>");
		out.println("</form>");
		out.println("<p><font size=+2>Maintained by:</font>");
		out.println("<br><font size=+2><a href=\"http://staff.example/~acarter\">Alex Carter</a></font>");
		out.println("<br><font size=+2><a href=\"http://staff.example/~bmorgan\">Blake Morgan</a></font>");
		out.println("<br><font size=+2><a href=\"http://staff.example/~cquinn\">Casey Quinn</a></font>");
		out.println("<br><font size=+2><a href=\"http://staff.example/~dparker\">Drew Parker</a></font></center>");
		out.println("</body>");
		out.println("</html>");
		out.close();
	} catch(IOException ex)
	{
		// Only a failure to get or write the response lands here, and it is reported on the server
		// console, not in the page.
		ex.printStackTrace();
		System.out.println("A problem occured .Please try again.");}
	
	
	}

}
