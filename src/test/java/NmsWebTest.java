/*
 * Runs the web application from src/main/webapp in an embedded Jetty server on a free loopback
 * port and drives its servlets over HTTP, checking the HTML they send back and the rows they leave
 * in the database. Class setup starts the server, then sets system properties naming the host and
 * the database connection. Before each test, Initialize.main rebuilds and seeds the tables, and a
 * new HttpClient with its own cookie store starts a new session. Tests log in through form1, then
 * call sysad, SysResponse and PreQuery with query strings, and check results with direct JDBC
 * queries against the same in-memory database.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The network monitoring web program in Jetty with its web.xml, on H2 standing in for the Oracle server. */
public class NmsWebTest {
	/**
	 * The URL options keep the named in-memory database alive after its last connection closes, so
	 * rows written through one connection are read through later ones, and ask for Oracle
	 * compatibility.
	 */
	static final String DB = "jdbc:standin:mem:nmstest;MODE=Oracle;DB_CLOSE_DELAY=-1";
	static Server server;
	static String host;
	HttpClient client;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port; the real one is read back from the connector
		// once the server has started.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext web = new WebAppContext("src/main/webapp", "/");
		// With parent loader priority the web application loads classes from the test class path
		// first, so the servlet classes are the ones the tests reference directly, such as
		// SysResponse.std.
		web.setParentLoaderPriority(true);
		server.setHandler(web);
		server.start();
		host = "127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		System.setProperty("hostName", host);
		System.setProperty("connectionServer", DB);
		System.setProperty("connectionName", "nms");
		System.setProperty("connectionPasswd", "nms");
		System.setProperty("imageHost", "");
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@Before
	public void freshTables() {
		// Running this before every test gives each one the seeded tables; the first test shows
		// that a second run drops rows added in between.
		Initialize.main(new String[0]);
		// Each client keeps its own cookies, so replacing the client drops the logged-in session.
		client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	}

	HttpResponse<byte[]> fetch(String path) throws Exception {
		// Absolute URLs, such as a chart image under /charts/, are used as given; anything else is
		// taken as a servlet name under /servlet/.
		return client.send(HttpRequest.newBuilder(URI.create(path.startsWith("http") ? path : "http://" + host + "/servlet/" + path)).build(),
				HttpResponse.BodyHandlers.ofByteArray());
	}

	// the page without line breaks
	String get(String path) throws Exception {
		// Removing the line breaks lets the assertions match markup that the pages spread over
		// several lines.
		return new String(fetch(path).body(), StandardCharsets.UTF_8).replaceAll("[\r\n]", "");
	}

	String login(String user, String password) throws Exception {
		// The login page must post to form1 on this same host before the credentials are sent
		// there.
		assertTrue(get("Login").contains("action =\"http://" + host + "/servlet/form1\""));
		String form = "userid=" + URLEncoder.encode(user, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8");
		return new String(client.send(HttpRequest.newBuilder(URI.create("http://" + host + "/servlet/form1"))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString()).body());
	}

	static Connection db() throws Exception {
		return DriverManager.getConnection(DB, "nms", "nms");
	}

	/**
	 * Gives the first column of the first row as an int, so it serves for count(*) queries and
	 * also for reading one stored value.
	 */
	static int count(String sql) throws Exception {
		try (Connection con = db()) {
			ResultSet rs = con.createStatement().executeQuery(sql);
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void initializeCreatesAndSeedsTheSixTables() throws Exception {
		assertEquals(6, count("select count(*) from information_schema.tables where table_name in "
				+ "('NMS_STATS','NMS_STATS_OLD','NMS_NODE_INFO','NMS_USER','NMS_STD','NMS_NET')"));
		// Here the value read is root's privilege, which must be 1.
		assertEquals(1, count("select privilege from nms_user where user_id='root' and passwd='root'"));
		// The sum of the fifteen threshold columns; the settings form shows ipInReceives alone
		// seeded at 1000.
		assertEquals(15000, count("select ipInReceives+ipForwDatagrams+ipInDiscards+ipInDelivers+ipOutRequests+ipOutDiscards"
				+ "+udpInDatagrams+udpOutDatagrams+tcpInSegs+tcpOutSegs+tcpRetransSegs+ifInDiscards+ifOutDiscards+ifInOctets+ifOutOctets from nms_std"));
		assertEquals(1, count("select gateway from nms_net where ip_address='ether' and frm is null"));
		// run again, it starts the tables anew
		try (Connection con = db()) {
			// An extra user proves that the second Initialize run starts the tables anew: only
			// root is left afterwards.
			con.createStatement().execute("insert into nms_user values('ann','Ann','pw','here',0)");
		}
		Initialize.main(new String[0]);
		assertEquals(1, count("select count(*) from nms_user"));
	}

	@Test
	public void seededAdminLogsInAndAWrongPasswordIsRefused() throws Exception {
		assertTrue(login("root", "wrong").contains("Login Failed"));
		String menu = login("root", "root");
		assertTrue(menu.contains("WELCOME <font color=\"#ff0000\"><i>administrator</i>"));
		assertTrue(menu.contains("http://" + host + "/servlet/sysad?function=adduser>Add User"));
		assertTrue(menu.contains("function=setstd>Set The Standards"));
	}

	@Test
	public void adminAddsAndDeletesAUser() throws Exception {
		login("root", "root");
		String form = get("sysad?function=adduser");
		assertTrue(form.contains("action=\"http://" + host + "/servlet/SysResponse\""));
		assertTrue(form.contains("name=\"choice\" value=\"a\""));
		String user = "SysResponse?choice=a&userid=ann&password1=pw&user_name=Ann&address=here&privilege=0";
		// Mismatched passwords are refused first; the same request with matching passwords adds
		// the user, and repeating it reports a duplicate.
		assertTrue(get(user + "&password2=other").contains("The two passwords are not the same"));
		assertTrue(get(user + "&password2=pw").contains("The user ann has been added"));
		assertTrue(get(user + "&password2=pw").contains("exists already"));
		assertTrue(get("SysResponse?choice=i&userid=ann").contains("<td>NAME</td><td>Ann</td>"));

		// The administrator's session is kept aside while a second client logs in as the new user,
		// then restored to delete that user.
		HttpClient admin = client;
		client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		String menu = login("ann", "pw");
		assertTrue(menu.contains("<i>Ann</i>"));
		assertTrue(menu.contains("function=prequery"));
		// A privilege 0 user gets the query menu but not the user administration links.
		assertFalse(menu.contains("function=adduser"));

		client = admin;
		assertTrue(get("sysad?function=deluser").contains("name=\"choice\" value=\"d\""));
		assertTrue(get("SysResponse?choice=d&userid=ann").contains("The user ann has been deleted"));
		assertTrue(login("ann", "pw").contains("Login Failed"));
	}

	@Test
	public void editingTheProfileKeepsThePasswordOutOfThePage() throws Exception {
		login("root", "root");
		String form = get("sysad?function=edpf");
		assertTrue(form.contains("name=\"choice\" value=\"j\""));
		// The profile form must not echo the current password back into the page.
		assertFalse(form.contains("value=\"root\""));
		// An empty password1 keeps the old password, so root still logs in; the next request
		// changes it to toor.
		assertTrue(get("SysResponse?choice=j&user_name=Admin&password1=&address=here").contains("Your profile has been changed"));
		assertTrue(login("root", "root").contains("<i>Admin</i>"));
		get("SysResponse?choice=j&user_name=Admin&password1=toor&address=here");
		assertTrue(login("root", "toor").contains("<i>Admin</i>"));
	}

	@Test
	public void adminAddsAndDeletesANode() throws Exception {
		login("root", "root");
		assertTrue(get("sysad?function=addnode").contains("name=\"choice\" value=\"o\""));
		assertTrue(get("SysResponse?choice=o&ipadd=127.0.0.5&port=1161").contains("The node 127.0.0.5 has been added"));
		// The node is refused as a duplicate by its IP address, even with a different port.
		assertTrue(get("SysResponse?choice=o&ipadd=127.0.0.5&port=161").contains("exists already"));
		assertTrue(get("SysResponse?choice=f&ipaddress=127.0.0.5").contains("<td>PORT</td><td>1161</td>"));
		assertTrue(get("SysResponse?choice=e&ipadd=127.0.0.5").contains("The node 127.0.0.5 has been deleted"));
		assertTrue(get("SysResponse?choice=f&ipaddress=127.0.0.5").contains("There is no node 127.0.0.5"));
	}

	@Test
	public void adminSetsTheThresholds() throws Exception {
		login("root", "root");
		String form = get("sysad?function=setstd");
		assertTrue(form.contains("NAME=\"ipInReceives\" SIZE=\"15\" MAXLENGTH=\"15\" value=\"1000\""));
		StringBuilder set = new StringBuilder("SysResponse?choice=s");
		// Each threshold field gets (k+1)*100, so the first gets 100 and, as the assertions
		// expect, ifOutOctets gets 1500.
		for (int k = 0; k < SysResponse.std.length; k++)
			set.append("&" + SysResponse.std[k] + "=" + (k + 1) * 100);
		assertTrue(get(set.toString()).contains("The standards have been set"));
		assertEquals(100, count("select ipInReceives from nms_std"));
		assertEquals(1500, count("select ifOutOctets from nms_std"));
		assertTrue(get("sysad?function=setstd").contains("NAME=\"ifOutOctets\" SIZE=\"15\" MAXLENGTH=\"15\" value=1500>"));
		// One non-numeric value makes the whole request ask for a number.
		assertTrue(get(set.toString().replace("ifOutOctets=1500", "ifOutOctets=many")).contains("Give a number"));
	}

	@Test
	public void theFourQueriesShowTheStatisticsAgainstTheThresholds() throws Exception {
		// four samples of 127.0.0.5 on 2024-03-05: ipInReceives stays under its threshold of 1000,
		// ipForwDatagrams is far over it (per sample, per hour and per day)
		try (Connection con = db()) {
			// Per the assertions below, each row carries ipInReceives 500, under its threshold,
			// and ipForwDatagrams 100000, over it.
			PreparedStatement ps = con.prepareStatement("insert into nms_stats values(?,?,100,500,100000,0,0,0,0,0,0,0,0,0,0,0,0,0)");
			for (String t : new String[] { "10:00", "10:05", "10:10", "11:00" }) {
				ps.setString(1, "127.0.0.5");
				ps.setTimestamp(2, Timestamp.valueOf("2024-03-05 " + t + ":00"));
				ps.executeUpdate();
			}
		}
		login("root", "root");
		get("SysResponse?choice=o&ipadd=127.0.0.5&port=161");
		String form = get("SysResponse?choice=p&query=3");
		assertTrue(form.contains("action=\"http://" + host + "/servlet/PreQuery\""));
		assertTrue(form.contains("name=\"query\" value=\"3\""));
		assertTrue(form.contains("<select NAME=\"ip_address\"><option>127.0.0.5</select>"));
		String green = "<font color=#339900>", red = "<font color= #ff0000>";
		String day = "PreQuery?ip_address=127.0.0.5&inityear=2024&initmonth=03&initdate=05&finyear=2024&finmonth=03&findate=06";

		String q1 = get(day.replace("?", "?query=1&"));
		// Query 1 shows a single value with one decimal place, coloured green under the threshold
		// and red over it.
		assertTrue(q1.contains("ipInReceives</td><td>" + green + "500.0</font>"));
		assertTrue(q1.contains("ipForwDatagrams</td><td>" + red + "100000.0</font>"));

		String q2 = get(day.replace("?", "?query=2&") + "&inithour=00&finhour=00");
		// Splitting with limit -1 keeps trailing pieces, so pieces minus one counts the
		// occurrences: one per sample, four in all.
		assertEquals(4, q2.split(green + "500</font>", -1).length - 1);
		assertEquals(4, q2.split(red + "100000</font>", -1).length - 1);

		String q3 = day.replace("?", "?query=3&") + "&ipInReceives=on&ipForwDatagrams=on&inithour=09&finhour=12";
		String byDay = get(q3 + "&average=day");
		// By day the four samples add up: 4 x 500 = 2000 and 4 x 100000 = 400000.
		assertTrue(byDay.contains("<td>2024-03-05</td><td>" + green + "2000</font></td><td>" + red + "400000</font>"));
		String byHour = get(q3 + "&average=hour");
		// By hour, the three samples at 10:00, 10:05 and 10:10 give 1500 and 300000; the lone
		// 11:00 sample gives 500 and 100000.
		assertTrue(byHour.contains("<td>1000 hrs Mar 05,2024</td><td>" + green + "1500</font></td><td>" + red + "300000</font>"));
		assertTrue(byHour.contains("<td>1100 hrs Mar 05,2024</td><td>" + green + "500</font></td><td>" + red + "100000</font>"));

		String q4 = get("PreQuery?query=4&ip_address=127.0.0.5&inityear=2024&initmonth=03&initdate=05&field=ipForwDatagrams");
		// Group 1 is the full chart URL to fetch; group 2 is the file name under the working
		// directory's charts folder.
		Matcher img = Pattern.compile("<img src=(http://" + Pattern.quote(host) + "/charts/(A[^ ]+\\.jpg))").matcher(q4);
		assertTrue(q4, img.find());
		HttpResponse<byte[]> chart = fetch(img.group(1));
		// The chart file is removed after the fetch; the folder's delete only succeeds once it is
		// empty.
		new File("charts", img.group(2)).delete();
		new File("charts").delete();
		assertEquals(200, chart.statusCode());
		BufferedImage bi = ImageIO.read(new ByteArrayInputStream(chart.body()));
		assertNotNull(bi);
		// the 10:00 bar: 120 five-minute ticks from the axis at x=120, 2 pixels each, full height, red
		int rgb = bi.getRGB(361, 140);
		// The pixel must be strongly red: red channel above 200, green below 80.
		assertTrue(Integer.toHexString(rgb), (rgb >> 16 & 0xff) > 200 && (rgb >> 8 & 0xff) < 80);
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		assertTrue(login("root", "root").contains("function=logout>Logout"));
		assertTrue(get("form1").contains("function=adduser"));
		assertTrue(get("sysad?function=logout").contains("You have been successfully logged out"));
		// After logout form1 no longer shows the administrator's menu.
		assertFalse(get("form1").contains("function=adduser"));
	}

	@Test
	public void hourlyAveragesOfSamplesWithSecondsAndTheGraphOfAMonthsLastDay() throws Exception {
		try (Connection con = db()) {
			// Timestamps with seconds past the hour, 11:00:30 and 12:00:10, must still land in
			// their hours; the sample on March 31 is there for the graph of a month's last day.
			PreparedStatement ps = con.prepareStatement("insert into nms_stats values('127.0.0.5',?,100,500,0,0,0,0,0,0,0,0,0,0,0,0,0,0)");
			for (String t : new String[] { "2024-03-05 10:00:00", "2024-03-05 11:00:30", "2024-03-05 12:00:10", "2024-03-31 10:00:00" }) {
				ps.setTimestamp(1, Timestamp.valueOf(t));
				ps.executeUpdate();
			}
		}
		login("root", "root");
		String green = "<font color=#339900>";
		String byHour = get("PreQuery?query=3&ip_address=127.0.0.5&inityear=2024&initmonth=03&initdate=05&finyear=2024&finmonth=03&findate=05"
				+ "&inithour=09&finhour=13&ipInReceives=on&average=hour");
		// Each of these hours holds a single sample, so each shows 500.
		assertTrue(byHour.contains("<td>1100 hrs Mar 05,2024</td><td>" + green + "500</font>"));
		assertTrue(byHour.contains("<td>1200 hrs Mar 05,2024</td><td>" + green + "500</font>"));
		String q4 = get("PreQuery?query=4&ip_address=127.0.0.5&inityear=2024&initmonth=03&initdate=31&field=ipInReceives");
		Matcher img = Pattern.compile("/charts/(A[^ ]+\\.jpg)").matcher(q4);
		// The check is only that a chart image is produced for the 31st; its file is removed
		// afterwards.
		assertTrue(q4, img.find());
		new File("charts", img.group(1)).delete();
		new File("charts").delete();
	}

	@Test
	public void onlyAnAdministratorAddsOrDeletesUsers() throws Exception {
		login("root", "root");
		get("SysResponse?choice=a&userid=ann&password1=pw&password2=pw&user_name=Ann&address=here&privilege=0");
		// A fresh client logs in as the privilege 0 user just added by root.
		client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		login("ann", "pw");
		assertFalse(get("SysResponse?choice=a&userid=bob&password1=pw&password2=pw&user_name=Bob&address=here&privilege=1").contains("has been added"));
		assertFalse(get("SysResponse?choice=d&userid=root").contains("has been deleted"));
		// Only root and ann remain: neither the add nor the delete went through.
		assertEquals(2, count("select count(*) from nms_user"));
	}
}
