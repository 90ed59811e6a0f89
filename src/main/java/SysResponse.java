/*
 * Serves each request by the first character of the "choice" parameter. 'v' and 'l' forward to
 * sysad's own pages. Every other choice opens an Oracle connection and runs one branch of a
 * switch. The branches add, delete and show NMS_user and NMS_node_info rows, set the one NMS_std
 * update, add NMS_net links, draw the network tree through outHierarchy, or write the form of a
 * predefined query that posts to PreQuery. Each branch starts its page with outHead, and doGet
 * always ends the page with outEnd. Database, number and missing-field errors become a message
 * line in the page.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Answers the forms that sysad draws: each posts its fields with a one-letter "choice".
 */
public class SysResponse extends HttpServlet {

	// the columns of NMS_std in their order, named as in NMS_stats and in sysad's form of the standards
	static final String[] std = { "ipInReceives", "ipForwDatagrams", "ipInDiscards", "ipInDelivers",
			"ipOutRequests", "ipOutDiscards", "udpInDatagrams", "udpOutDatagrams", "tcpInSegs", "tcpOutSegs",
			"tcpRetransSegs", "ifInDiscards", "ifOutDiscards", "ifInOctets", "ifOutOctets" };

	/**
	 * Titles of the predefined queries, indexed by the query number 1 to 4 that case 'p' reads.
	 * Index 0 is empty, so q == 0 can mean "no such query".
	 */
	static final String[] queries = { "", "Show Average Of NMS Table", "View Statistics For The Given Interval",
			"view averages over day/hour", "view daily graph" };

	/**
	 * True for null and for text of only whitespace, so a missing parameter and a blank field are
	 * treated alike.
	 */
	static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * Opens the html, head, body and center elements; outEnd closes them, so each page needs one
	 * call of each, in that order.
	 */
	public void outHead(PrintWriter out, String title) {
		out.println("<html>");
		out.println("<head><title>" + title + "</title>");
		out.println("</head>");
		out.println("<body text=\"#000000\"   bgcolor=\"#CCFFFF\" link=\"#0000EF\" vlink=\"#51188E\" alink=\"#FF0000\">");
		out.println("<center>");
		out.println("<br>");
	}

	/**
	 * Writes the main menu link, then closes the center, body and html elements that outHead
	 * opened.
	 */
	public void outEnd(PrintWriter out) {
		out.println("<hr><br>" + "<a href=http://" + Login.hostname + "/servlet/form1" + ">main menu</a>");
		out.println("</center>");
		out.println("</body>");
		out.println("</html>");
	}

	// the options "01".."max" of a date field
	void outOptions(PrintWriter out, String name, int first, int last) {
		out.println("<select name=\"" + name + "\">");
		// Numbers below 10 get a leading zero, so 1..12 shows as 01..12 and 0..23 as 00..23. The
		// option has no value attribute, so the browser posts that shown text.
		for (int k = first; k <= last; k++)
			out.println("<option>" + (k < 10 ? "0" : "") + k);
		out.println("</select>");
	}

	/**
	 * Writes fields named prefix + "year", "month", "date" and, when hour is true, "hour"; with
	 * prefix "init" they are inityear, initmonth, initdate and inithour. The year box starts at
	 * the current year.
	 */
	void outDate(PrintWriter out, String prefix, boolean hour) {
		out.println("YEAR: <INPUT TYPE=\"text\" NAME=\"" + prefix + "year\" SIZE=\"4\" MAXLENGTH=\"4\" value="
				+ Calendar.getInstance().get(Calendar.YEAR) + ">");
		out.println("MONTH: ");
		outOptions(out, prefix + "month", 1, 12);
		out.println("DATE: ");
		outOptions(out, prefix + "date", 1, 31);
		if (hour) {
			out.println("HOUR: ");
			outOptions(out, prefix + "hour", 0, 23);
		}
		out.println("<br><br>");
	}

	// the gateways and nodes under a gateway in NMS_net, each gateway once
	void outHierarchy(Connection conn, PrintWriter out, String from, Set<String> seen) throws SQLException {
		// Lists each NMS_net row whose frm is the given address, sorted by address. A row with
		// gateway 1 is drawn in bold and, the first time its address is met, gets its own nested
		// list.
		PreparedStatement ps = conn.prepareStatement("select ip_address, gateway from NMS_net where frm=? order by ip_address");
		ps.setString(1, from);
		ResultSet rs = ps.executeQuery();
		out.println("<ul>");
		while (rs.next()) {
			String ip = rs.getString(1);
			if (rs.getInt(2) == 1) {
				out.println("<li><b>" + PreQuery.escapeHtml(ip) + "</b> (gateway)");
				// Set.add returns false for an address already in seen, so a cycle stops after one
				// level instead of recursing without end. Example: from G1, rows G2 (gateway) and
				// N1, and G2 has a row G1; G1 is shown again under G2 but not expanded.
				if (seen.add(ip))
					outHierarchy(conn, out, ip, seen);
			} else
				out.println("<li>" + PreQuery.escapeHtml(ip));
		}
		out.println("</ul>");
		ps.close();
	}

	// whether the user of the session is an administrator in NMS_user
	private boolean isAdmin(Connection conn, HttpSession session) throws SQLException {
		// A session with no "uid" gives false without a query.
		String uid = (String) session.getValue("uid");
		if (uid == null) return false;
		PreparedStatement ps = conn.prepareStatement("select * from NMS_user where user_id=?");
		ps.setString(1, uid);
		ResultSet rs = ps.executeQuery();
		// Column 5 is the privilege, as case 'a' inserts it; 1 means administrator, and a user id
		// with no row is not one.
		boolean admin = rs.next() && rs.getInt(5) == 1;
		ps.close();
		return admin;
	}

	public void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
		// Posts are answered exactly as gets.
		doGet(req, res);
	}

	public void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
		// getSession(true) makes a session if there is none, so isAdmin and case 'j' always have a
		// session to read.
		HttpSession session = req.getSession(true);
		String choice = req.getParameter("choice");
		System.out.println("SysResponse choice=" + choice);

		res.setContentType("text/html");
		// A missing or blank choice becomes a space, which no case matches, so it reaches the
		// default page. Only the first character counts, so "add" acts as 'a'.
		char value = empty(choice) ? ' ' : choice.charAt(0);

		// viewing the users and logging out are sysad's own pages
		if (value == 'v') {
			// The forwards happen before getWriter is called, so sysad writes the whole response.
			req.getRequestDispatcher("/servlet/sysad?function=viewusers").forward(req, res);
			return;
		}
		if (value == 'l') {
			req.getRequestDispatcher("/servlet/sysad?function=logout").forward(req, res);
			return;
		}

		PrintWriter out = res.getWriter();
		Connection conn = null;
		try {
			DriverManager.registerDriver(new oracle.jdbc.driver.OracleDriver());
			conn = DriverManager.getConnection(Login.driver, Login.login1, Login.pwd1);
			PreparedStatement ps = null;
			ResultSet rs = null;

			switch (value) {
			case 'a': {
				String userid = req.getParameter("userid");
				String password1 = req.getParameter("password1");
				outHead(out, "RESPONSE : add a user");
				// The checks run in order (administrator, user id given, passwords equal), and the
				// first that fails gives the only message.
				if (!isAdmin(conn, session))
					out.println("<h3>Only an administrator can add a user</h3>");
				else if (empty(userid))
					out.println("<h3>Give the user id of the new user</h3>");
				else if (password1 == null || !password1.equals(req.getParameter("password2")))
					out.println("<h3>The two passwords are not the same</h3>");
				else {
					// The user id is looked up first, so an existing id gives a message and not a
					// second insert.
					ps = conn.prepareStatement("select * from NMS_user where user_id=?");
					ps.setString(1, userid);
					if (ps.executeQuery().next())
						out.println("<h3>The user " + PreQuery.escapeHtml(userid) + " exists already</h3>");
					else {
						ps = conn.prepareStatement("insert into NMS_user values(?,?,?,?,?)");
						ps.setString(1, userid);
						ps.setString(2, req.getParameter("user_name"));
						ps.setString(3, password1);
						ps.setString(4, req.getParameter("address"));
						// A missing privilege field throws NullPointerException, and non-numeric
						// text throws NumberFormatException; both are caught below and turned into
						// a message.
						ps.setInt(5, Integer.parseInt(req.getParameter("privilege").trim()));
						ps.executeUpdate();
						out.println("<h3>The user " + PreQuery.escapeHtml(userid) + " has been added</h3>");
					}
				}
				// The link to add another user follows every outcome of this case.
				out.println("<a href=http://" + Login.hostname + "/servlet/sysad?function=adduser>add another user</a>");
				break;
			}
			case 'd': {
				String userid = req.getParameter("userid");
				outHead(out, "RESPONSE : delete a user");
				if (!isAdmin(conn, session)) {
					out.println("<h3>Only an administrator can delete a user</h3>");
					break;
				}
				ps = conn.prepareStatement("delete from NMS_user where user_id=?");
				ps.setString(1, userid);
				// executeUpdate returns the number of deleted rows, so 0 means no user has that
				// id.
				if (ps.executeUpdate() > 0)
					out.println("<h3>The user " + PreQuery.escapeHtml(userid) + " has been deleted</h3>");
				else
					out.println("<h3>There is no user " + PreQuery.escapeHtml(userid) + "</h3>");
				break;
			}
			case 'i': {
				String userid = req.getParameter("userid");
				outHead(out, "RESPONSE : user information");
				// Shows columns 1, 2, 4 and 5 of the row; column 3, which case 'a' fills with the
				// password, is not shown.
				ps = conn.prepareStatement("select * from NMS_user where user_id=?");
				ps.setString(1, userid);
				rs = ps.executeQuery();
				if (rs.next()) {
					out.println("<h2><u>Details of the user</u></h2>");
					out.println("<table border=2>");
					out.println("<tr><td>USER ID</td><td>" + PreQuery.escapeHtml(rs.getString(1)) + "</td></tr>");
					out.println("<tr><td>NAME</td><td>" + PreQuery.escapeHtml(rs.getString(2)) + "</td></tr>");
					out.println("<tr><td>ADDRESS</td><td>" + PreQuery.escapeHtml(rs.getString(4)) + "</td></tr>");
					out.println("<tr><td>PRIVILEGE</td><td>" + (rs.getInt(5) == 1 ? "administrator" : "user") + "</td></tr>");
					out.println("</table>");
				} else
					out.println("<h3>There is no user " + PreQuery.escapeHtml(userid) + "</h3>");
				break;
			}
			case 'o': {
				String ip = req.getParameter("ipadd");
				outHead(out, "RESPONSE : add a node");
				if (empty(ip)) {
					out.println("<h3>Give the IP address of the node</h3>");
					break;
				}
				// The address is looked up first, so an existing node gives a message instead of
				// an insert.
				ps = conn.prepareStatement("select * from NMS_node_info where ip_address=?");
				ps.setString(1, ip);
				if (ps.executeQuery().next())
					out.println("<h3>The node " + PreQuery.escapeHtml(ip) + " exists already</h3>");
				else {
					// Only the address and port are bound; the other columns of NMS_node_info are
					// not named in this insert.
					ps = conn.prepareStatement("insert into NMS_node_info (ip_address, port) values(?,?)");
					ps.setString(1, ip);
					ps.setInt(2, Integer.parseInt(req.getParameter("port").trim()));
					ps.executeUpdate();
					out.println("<h3>The node " + PreQuery.escapeHtml(ip) + " has been added</h3>");
				}
				break;
			}
			case 'e': {
				String ip = req.getParameter("ipadd");
				outHead(out, "RESPONSE : delete a node");
				// A count of 0 deleted rows means no node has that address.
				ps = conn.prepareStatement("delete from NMS_node_info where ip_address=?");
				ps.setString(1, ip);
				if (ps.executeUpdate() > 0)
					out.println("<h3>The node " + PreQuery.escapeHtml(ip) + " has been deleted</h3>");
				else
					out.println("<h3>There is no node " + PreQuery.escapeHtml(ip) + "</h3>");
				break;
			}
			case 'f': {
				// This form posts "ipaddress", while cases 'o' and 'e' read "ipadd".
				String ip = req.getParameter("ipaddress");
				outHead(out, "RESPONSE : node information");
				ps = conn.prepareStatement("select * from NMS_node_info where ip_address=?");
				ps.setString(1, ip);
				rs = ps.executeQuery();
				if (rs.next()) {
					ResultSetMetaData rsmd = rs.getMetaData();
					out.println("<h2><u>Details of the node</u></h2>");
					out.println("<table border=2>");
					// Each column of the row is shown under its database column name, and a null
					// value shows as an empty cell.
					for (int k = 1; k <= rsmd.getColumnCount(); k++)
						out.println("<tr><td>" + rsmd.getColumnName(k) + "</td><td>" + (rs.getString(k) == null ? "" : PreQuery.escapeHtml(rs.getString(k))) + "</td></tr>");
					out.println("</table>");
				} else
					out.println("<h3>There is no node " + PreQuery.escapeHtml(ip) + "</h3>");
				break;
			}
			case 's': {
				outHead(out, "RESPONSE : set the standards");
				// Builds "update NMS_std set ipInReceives=?, ipForwDatagrams=?, ...,
				// ifOutOctets=?" with 15 placeholders. It has no where clause, so it applies to
				// all rows of the table.
				StringBuffer sql = new StringBuffer("update NMS_std set ");
				for (int k = 0; k < std.length; k++)
					sql.append(std[k] + (k < std.length - 1 ? "=?, " : "=?"));
				ps = conn.prepareStatement(sql.toString());
				for (int k = 0; k < std.length; k++)
					ps.setInt(k + 1, Integer.parseInt(req.getParameter(std[k]).trim()));
				ps.executeUpdate();
				out.println("<h3>The standards have been set</h3>");
				out.println("<a href=http://" + Login.hostname + "/servlet/sysad?function=setstd>view the standards</a>");
				break;
			}
			case 'j': {
				// Acts on the user stored in the session, not on a posted id.
				String userid = (String) session.getValue("uid");
				outHead(out, "RESPONSE : edit your profile");
				if (userid == null) {
					out.println("<h3>You are not logged in</h3>");
					out.println("<a href=http://" + Login.hostname + "/servlet/Login>login</a>");
					break;
				}
				// coalesce keeps the stored password when the bound value is null. A blank
				// password1 is bound as null, so leaving it empty keeps the old password, while
				// name and address are set to what is posted.
				ps = conn.prepareStatement("update NMS_user set user_name=?, passwd=coalesce(?, passwd), address=? where user_id=?");
				ps.setString(1, req.getParameter("user_name"));
				ps.setString(2, empty(req.getParameter("password1")) ? null : req.getParameter("password1"));
				ps.setString(3, req.getParameter("address"));
				ps.setString(4, userid);
				ps.executeUpdate();
				out.println("<h3>Your profile has been changed</h3>");
				break;
			}
			case 'p': {
				// the form of one of the predefined queries, answered by PreQuery
				String query = req.getParameter("query");
				// The query number is compared as text with "1" to "4", so anything else, such as
				// "02" or " 2", leaves q at 0.
				int q = 0;
				for (int k = 1; k < queries.length; k++)
					if (String.valueOf(k).equals(query)) q = k;
				outHead(out, "FORM : predefined query");
				if (q == 0) {
					out.println("<h3>There is no such query</h3>");
					out.println("<a href=http://" + Login.hostname + "/servlet/sysad?function=prequery>back</a>");
					break;
				}
				out.println("<h2><u>" + queries[q] + "</u></h2>");
				out.println("<form name=\"FORM 1\" method = \"get\" action=\"http://" + Login.hostname + "/servlet/PreQuery\">");
				out.println("<input type=\"hidden\" name=\"query\" value=\"" + q + "\">");
				out.println("IP ADDRESS: <select NAME=\"ip_address\">");
				rs = conn.createStatement().executeQuery("select ip_address from NMS_node_info order by ip_address");
				while (rs.next())
					out.println("<option>" + PreQuery.escapeHtml(rs.getString(1)));
				out.println("</select><br><br>");
				// Query 4 asks for one day, and the others ask for a from date and a to date;
				// queries 2 and 3 also ask for an hour.
				out.println(q == 4 ? "DAY: " : "FROM: ");
				outDate(out, "init", q == 2 || q == 3);
				if (q != 4) {
					out.println("TO: ");
					outDate(out, "fin", q == 2 || q == 3);
				}
				// Query 3 adds the choice of averaging by day or hour, and one checkbox per std
				// column. The break after k % 5 == 4 puts five checkboxes on each row.
				if (q == 3) {
					out.println("AVERAGE OVER: <input type=radio name=average value=day checked> day");
					out.println("<input type=radio name=average value=hour> hour<br><br>");
					for (int k = 0; k < std.length; k++)
						out.println("<input type=checkbox name=" + std[k] + "> " + std[k] + (k % 5 == 4 ? "<br>" : ""));
					out.println("<br>");
				}
				// Query 4 offers one std column to graph.
				if (q == 4) {
					out.println("ATTRIBUTE: <select NAME=\"field\">");
					for (int k = 0; k < std.length; k++)
						out.println("<option>" + std[k]);
					out.println("</select><br><br>");
				}
				out.println("<INPUT TYPE=\"RESET\" align=centre>");
				out.println("<INPUT TYPE=\"SUBMIT\" align=centre>");
				out.println("</form>");
				out.println("<a href=http://" + Login.hostname + "/servlet/sysad?function=prequery>back</a>");
				break;
			}
			case 'q': {
				String ip = req.getParameter("ipaddress");
				// getParameterValues returns every selected "from", so one request can link the
				// node to several others, one NMS_net row each.
				String[] from = req.getParameterValues("from");
				// Only exactly "1" marks a gateway.
				int gateway = "1".equals(req.getParameter("gateway")) ? 1 : 0;
				outHead(out, "RESPONSE : connectivity");
				if (empty(ip)) {
					out.println("<h3>Give the IP address of the node</h3>");
					break;
				}
				// With no "from", one row with a null frm is inserted and reported as "has been
				// added". outHierarchy's "frm=?" never matches a null frm in SQL, so such a row
				// appears under no gateway.
				if (from == null) from = new String[] { null };
				ps = conn.prepareStatement("insert into NMS_net values(?,?,?)");
				// Under JDBC's default auto-commit, rows inserted before a failing one stay in the
				// table.
				for (int k = 0; k < from.length; k++) {
					ps.setString(1, ip);
					ps.setString(2, from[k]);
					ps.setInt(3, gateway);
					ps.executeUpdate();
					out.println("<h3>" + (gateway == 1 ? "The gateway " : "The node ") + PreQuery.escapeHtml(ip)
							+ (from[k] == null ? " has been added" : " is connected to " + PreQuery.escapeHtml(from[k])) + "</h3>");
				}
				break;
			}
			case 'n': {
				String from = req.getParameter("from");
				outHead(out, "RESPONSE : network diagram");
				out.println("<h2><u>The network under the gateway " + PreQuery.escapeHtml(from) + "</u></h2>");
				// The top gateway's list item is left open, so the list that outHierarchy writes
				// nests inside it.
				out.println("<table><tr><td><ul><li><b>" + PreQuery.escapeHtml(from) + "</b> (gateway)");
				Set<String> seen = new HashSet<String>();
				// from goes into seen first, so a row that points back at the top gateway shows it
				// without expanding it again.
				seen.add(from);
				outHierarchy(conn, out, from, seen);
				out.println("</ul></td></tr></table>");
				break;
			}
			default:
				outHead(out, "RESPONSE");
				out.println("<h3>Nothing to do for this choice</h3>");
			}
			conn.close();
		} catch (SQLException ex) {
			System.out.println(ex + ": a problem in the database");
			// The database's message is put in the page as well as in the server log.
			out.println("<h3>A problem occured with the database: " + PreQuery.escapeHtml(ex.getMessage()) + "</h3>");
		} catch (NumberFormatException ex) {
			out.println("<h3>Give a number where a number is asked for</h3>");
		} catch (NullPointerException ex) {
			out.println("<h3>A field of the form is missing</h3>");
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException ex) {
					System.out.println(ex + ": a problem in the database");
				}
			}
		}
		// Runs after a caught exception too, so every page that got this far is closed with the
		// menu link.
		outEnd(out);
		out.close();
	}
}
