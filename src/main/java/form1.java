/*
 * Handles the login post and redraws the menu. doPost looks up the submitted userid and password
 * in nms_user. On a match it replaces the session with a new one holding privilege and uid. It
 * then writes an administrator menu for privilege 1 or a user menu for privilege 0, each entry
 * linking to the sysad servlet with a function parameter. doGet redraws the same menus from the
 * privilege stored in the session, without touching the database. The database settings come from
 * Login's static fields, which Login fills when it handles a GET.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class form1 extends HttpServlet {

	String hostname=" ",driver=" ",login1=" ",pwd1=" ";
	
	public void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
	
	// authenticated stays 0 unless a row matches. privilege starts at 2 so that neither menu
	// branch is taken unless the row supplies 0 or 1.
	int authenticated=0,privilege=2;
	String uid="",password="",sqlquery=" ";
	HttpSession session=request.getSession(true);
	
	uid = request.getParameter("userid");
	password  = request.getParameter("password");
	    // setting  the response type
	    
		response.setContentType("text/html");
	    // getting the PrintWriter
		PrintWriter out=response.getWriter();
    
	Connection myCon = null;
	try{
	 
	    DriverManager.registerDriver(new oracle.jdbc.driver.OracleDriver());
	    // The connection uses Login's static fields; before any Login GET they are a single space,
	    // and getConnection fails into the SQLException handler.
	    myCon = DriverManager.getConnection(Login.driver,Login.login1,Login.pwd1);
	   
	    ResultSet rs = null;
	    
	    // Both values are bound as parameters, so quotes typed into the form arrive as data rather
	    // than as SQL text.
	    sqlquery= "select * from NMS_user where user_id = ? and passwd = ?  ";
	    
	    System.out.println(sqlquery);
	    PreparedStatement stmt = myCon.prepareStatement(sqlquery);
	    stmt.setString(1, uid);
	    stmt.setString(2, password);
	    rs = stmt.executeQuery();
	    
	    String adminName="";
	    
	    // Only the first row is read. Because the query matches on both id and password, any row
	    // at all means the pair was found.
	    if (rs.next()) // This tell whether the user is an authenticated user
	    {
	    	
	    	authenticated=1;
	    	// Column 5 is privilege in the nms_user layout created by Initialize: user_id,
	    	// user_name, passwd, address, privilege.
	    	privilege = rs.getInt(5);
	    	// The old session is discarded and a new one is started, so the privilege and uid are
	    	// stored on a fresh session. The old reference must not be used after invalidate,
	    	// because the servlet API throws IllegalStateException.
	    	session.invalidate();
	    	session = request.getSession(true);
	    	// putValue is the older name for setAttribute. doGet later casts this value back to
	    	// Integer.
	    	session.putValue("privilege",new Integer(privilege));	
	    	session.putValue("uid",uid);
    		adminName = rs.getString("user_name");	
    	}
	    // The form depends upon the user priviliges, i.e. administrator's form 
	    // is different from user's form
	    
		if( authenticated != 0)
		{
		if( privilege == 1)
		{
			
				 request.getSession(true);
   				out.println("<HTML><HEAD><TITLE>");
				out.println("form1");
				out.println("</TITLE></HEAD>");
				out.println("<body text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
				out.println(" <center>");
				
				System.out.println(request.getRemoteUser());
				// The user_name from the matched row is passed through PreQuery.escapeHtml before
				// it goes into the heading.
				out.println("<h3> WELCOME <font color=\"#ff0000\"><i>"+PreQuery.escapeHtml(adminName)+"</i></font></br></h3>");
				out.println("<h3>Click on one of the choice.</h3>");
				out.println("");  
				// The administrator gets thirteen links and a plain user gets four, all to sysad;
				// the function value selects the action there.
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=adduser>Add User</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=deluser>Delete User</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=viewusers>View The Users</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=userinfo>User Information</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=addnode>Add A Node</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=delnode>Delete A Node</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=nodeinfo>Node Information</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=setstd>Set The Standards</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=edpf>Edit Profile </a><br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=prequery>Execute Predefined Queries</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=connect>Specify connectivity</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=netdia>Network Diagram </a> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=logout>Logout</A> <br>");
			  out.println("</BODY></HTML>");
		}
		else if( privilege == 0)
		{
				 request.getSession(true);
				out.println("<HTML><HEAD><TITLE>");
				out.println("form1");
				out.println("</TITLE></HEAD><BODY text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
				out.println(" <center>");
				
				System.out.println(request.getRemoteUser());
				out.println("<h3> WELCOME <font color=\"#ff0000\"><i>"+PreQuery.escapeHtml(adminName)+"</i></font></br></h3>");
				out.println("<h3>Select the appropriate button.</h3>");
				out.println("");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=prequery>Execute Predefined Queries</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=edpf>Edit Profile</a> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=netdia>Network Diagram </a><br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=logout>Logout</A> <br>");
				out.println("</BODY></HTML>");
		}
		}
		else
		{
				// Shown only when no row matched the submitted pair; it links back to the Login
				// servlet for another attempt.
				out.println("<HTML><HEAD><TITLE>");
				out.println("ERROR");
				out.println("</TITLE></HEAD><BODY bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
				out.println("<h2><u>Login Failed : Invaild Login name or Password</u></h2>");
				out.print("<a href=http://"+Login.hostname+"/servlet/Login> Try Again</a>");
		}
	    // The finally block closes the connection again. JDBC treats that as a no-op on an already
	    // closed connection, and it also covers the path where a query throws.
	    myCon.close();
   		out.close();
	}catch (SQLException sql_error)
	{	System.out.println(sql_error);
		// SQL failures are only logged on the server console; nothing more is written to the page.
		System.out.println("A problem occured with opening database.Please try again.");
	}finally
	{	if (myCon != null)
			try { myCon.close(); } catch (SQLException close_error) { }
	}

		
	}

	/**
	 * Redraws the menu for a GET from the privilege kept in the session, so it works only after a
	 * successful doPost stored one.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
		// Example: a session without a privilege keeps the value 2, neither branch runs, and the
		// response is an empty page.
		int privilege=2;
		// This fixed name appears only in the user menu's welcome line; the administrator menu
		// here has no welcome heading.
		String adminName="god";
		HttpSession session =request.getSession(true);
        // getValue is the older name for getAttribute. The cast relies on doPost having stored an
        // Integer.
        Object storedPrivilege = session.getValue("privilege");
        if (storedPrivilege != null)
            privilege =  ((Integer) storedPrivilege).intValue();
    // setting  the response type
    
	response.setContentType("text/html");
    // getting the PrintWriter
	PrintWriter out=response.getWriter();
	   if(privilege == 1)
	   {
				out.println("<HTML><HEAD><TITLE>");
				out.println("form1");
				out.println("</TITLE></HEAD>");
				out.println("<BODY text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
				out.println(" <CENTER>");
				
				System.out.println(request.getRemoteUser());
				out.println("<h3>Click on one of the choice.</h3>");
				out.println("");                     
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=adduser>Add User</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=deluser>Delete User</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=viewusers>View The Users</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=userinfo>User Information</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=addnode>Add A Node</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=delnode>Delete A Node</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=nodeinfo>Node Information</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=setstd>Set The Standards</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=edpf>Edit Profile</a> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=prequery>Execute Predefined Queries</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=connect>Specify connectivity</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=netdia>Network Diagram </a><br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=logout>Logout</A> <br>");
			  out.println("</CENTER></BODY></HTML>");
	   }
	   
		else if(privilege == 0)
		{
		
				out.println("<HTML><HEAD><TITLE>");
				out.println("form1");
				out.println("</TITLE></HEAD><body text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
				out.println(" <center>");
				System.out.println(request.getRemoteUser());
				// The fixed adminName is written without escaping, unlike the name from the
				// database in doPost.
				out.println("<h3> WELCOME <font color=\"#ff0000\"><i>"+adminName+"</i></font></br></h3>");
				out.println("<h3>Select the appropriate button.</h3>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=prequery>Execute Predefined Queries</A> <br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=edpf>Edit Profile </a><br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=netdia>Network Diagram </a><br>");
				out.println("<HR><A HREF=http://"+Login.hostname+"/servlet/sysad?function=logout>Logout</A> <br>");
				out.println("</center></BODY></HTML>");
		}
   		// The writer is closed on every path, including when no menu was written.
   		out.close();
		
	}				
}
