/*
 * Rebuilds the monitoring database from scratch when run as a program. It connects with the Config
 * settings, sets the session date format, drops the six nms_ tables, recreates them empty and
 * seeds three of them with one starting row each. Missing tables during the drops are tolerated,
 * so a run behaves the same on a fresh or an existing schema. Any other SQL error is printed and
 * ends the run at that step.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

class Initialize {
	public static void main(String arg[]) {
		try {
			String myServer=Config.connectionServer;
			String myLogin=Config.connectionName;
			String myPasswd=Config.connectionPasswd;
			// The Oracle driver is registered with DriverManager before getConnection asks it for
			// a connection to the configured server.
			DriverManager.registerDriver(new oracle.jdbc.driver.OracleDriver());
			Connection myCon = DriverManager.getConnection(myServer,myLogin,myPasswd);
			Statement stmt = myCon.createStatement();
			String sqlQuery = null;
			System.out.println("driver connected..");

			//alter the session 
			sqlQuery="alter session set nls_date_format = 'YYYY-MM-DD HH24:mi:ss'";
			stmt.executeQuery(sqlQuery);
			
			//-------------------------DELETING PREVIOUS TABLES---------------------------------------------------------------------		
			try {
			// Each drop has its own try, so a table that does not exist only prints a message and
			// the later drops and creates still run.
			sqlQuery="drop table nms_node_info";
			stmt.executeQuery(sqlQuery);
			} catch (SQLException ex) { System.out.println("table nms_node_info not found");}

			try {
			sqlQuery="drop table nms_stats";
			stmt.executeQuery(sqlQuery);
			} catch (SQLException ex) { System.out.println("table nms_stats not found");}
			
			
			try {
			sqlQuery="drop table nms_stats_old";
			stmt.executeQuery(sqlQuery);
			} catch (SQLException ex) { System.out.println("table nms_stats_old not found");}
			
			
			try {
			sqlQuery="drop table nms_user";
			stmt.executeQuery(sqlQuery);
			} catch (SQLException ex) { System.out.println("table nms_user not found");}

			try {
			sqlQuery="drop table nms_std";
			stmt.executeQuery(sqlQuery);
			} catch (SQLException ex) { System.out.println("table nms_std not found");}
			try {
			sqlQuery="drop table nms_net";
			stmt.executeQuery(sqlQuery);
			} catch (SQLException ex) { System.out.println("table nms_net not found");}
			//creating new tables
			
			sqlQuery="create table nms_stats_old (ip_address varchar(20), time date, sysUpTime integer,ipInReceives integer, "+
					"ipForwDatagrams integer, ipInDiscards integer, ipInDelivers integer, ipOutRequests integer, ipOutDiscards integer, "+
					"udpInDatagrams integer, udpOutDatagrams integer, tcpInSegs integer, tcpOutSegs integer, "+
					"tcpRetransSegs integer,ifInDiscards integer,ifOutDiscards integer, ifInOctets integer,ifOutOctets integer )"; 
			// nms_stats_old has exactly the same columns as nms_stats, so rows can be moved
			// between the two without mapping.
			stmt.executeQuery(sqlQuery);
			
			sqlQuery="create table nms_stats (ip_address varchar(20), time date, sysUpTime integer,ipInReceives integer, "+
					"ipForwDatagrams integer, ipInDiscards integer, ipInDelivers integer, ipOutRequests integer, ipOutDiscards integer, "+
					"udpInDatagrams integer, udpOutDatagrams integer, tcpInSegs integer, tcpOutSegs integer, "+
					"tcpRetransSegs integer,ifInDiscards integer,ifOutDiscards integer, ifInOctets integer,ifOutOctets integer )"; 
			
			stmt.executeQuery(sqlQuery);
			
			sqlQuery="create table nms_node_info (ip_address varchar(20), port integer, sysName varchar(50),"+
			"ifDescr varchar(200), ifMtu integer, ifSpeed integer,ipDefaultTTL integer,"+
			"tcpMaxConnection integer,sysDescr varchar(200))";
			stmt.executeQuery(sqlQuery);

			// Column order matters: form1 reads the privilege as column 5 of the login lookup, and
			// the value it finds there picks the menu.
			sqlQuery="create table nms_user (user_id varchar(20), user_name varchar(20), passwd varchar(8), "+
			 "address varchar(40), privilege integer)";
			stmt.executeQuery(sqlQuery);
			
			// The columns are the nms_stats counters without ip_address, time and sysUpTime.
			sqlQuery="create table nms_std (ipInReceives integer, ipForwDatagrams integer, "+
			"ipInDiscards integer, ipInDelivers integer, ipOutRequests integer, ipOutDiscards integer, "+
			"udpInDatagrams integer, udpOutDatagrams integer, tcpInSegs integer, tcpOutSegs integer, "+
			"tcpRetransSegs integer,ifInDiscards integer,ifOutDiscards integer, ifInOctets integer,ifOutOctets integer)";
			stmt.executeQuery(sqlQuery);

			sqlQuery="create table nms_net (ip_address varchar(20),frm varchar(20),gateway integer)";
			stmt.executeQuery(sqlQuery);
			// inserting a default user "root" with privilege 1 (administrator)
			sqlQuery="insert into nms_user values('root', 'administrator', 'root','nothing',1)";
			// Privilege 1 makes form1 show the administrator menu after this user logs in.
			stmt.executeQuery(sqlQuery);
			// A single row is seeded, with all fifteen counter columns set to 1000.
			sqlQuery="insert into nms_std values(1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000)";
			stmt.executeQuery(sqlQuery);
			// The seeded row takes ip_address from Config.mainGateway, a null frm and gateway 1.
			sqlQuery="insert into nms_net values('"+Config.mainGateway+"',null,1)";
			stmt.executeQuery(sqlQuery);
			// The connection is closed only on this success path; an exception in any earlier
			// create or insert goes straight to the catch below.
			myCon.close();
			System.out.println("database initialised");

		}catch (SQLException  ex) { System.out.println(ex+"sql exception1");}
		
		
	}
}
