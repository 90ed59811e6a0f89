/*
 * Stands in for the Oracle server that the web program (Initialize and the servlets) talks to:
 * a JDBC driver for URLs "jdbc:standin:<H2 database>", e.g. "jdbc:standin:./nmsdb;MODE=Oracle",
 * that opens the H2 database in-process and takes what Oracle takes and H2 refuses:
 * - "alter session set nls_date_format ...": H2 compares the 'YYYY-MM-DD HH24:MI:SS' strings the
 *   programs send with its dates as they are, so the statement is taken and does nothing;
 * - statements other than queries sent through executeQuery: they run, and an empty result comes back.
 * Registered with java.sql.DriverManager through META-INF/services/java.sql.Driver.
 */
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

import org.h2.tools.SimpleResultSet;

public class OracleServer implements Driver {
	static final String PREFIX = "jdbc:standin:";

	static {
		try {
			DriverManager.registerDriver(new OracleServer());
		} catch (SQLException ex) {
			throw new ExceptionInInitializerError(ex);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		Connection con = new org.h2.Driver().connect("jdbc:h2:" + url.substring(PREFIX.length()), info);
		return (Connection) wrap(Connection.class, con);
	}

	static Object wrap(Class<?> type, final Object target) {
		return Proxy.newProxyInstance(OracleServer.class.getClassLoader(), new Class<?>[] { type },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
						String name = m.getName();
						if (target instanceof Statement && args != null && args.length == 1
								&& args[0] instanceof String
								&& (name.equals("executeQuery") || name.equals("execute"))) {
							Statement stmt = (Statement) target;
							String sql = (String) args[0];
							boolean alterSession = sql.trim().toLowerCase().startsWith("alter session");
							if (name.equals("execute"))
								return alterSession ? Boolean.FALSE : Boolean.valueOf(stmt.execute(sql));
							if (!alterSession && stmt.execute(sql))
								return stmt.getResultSet();
							return new SimpleResultSet();
						}
						Object result;
						try {
							result = m.invoke(target, args);
						} catch (InvocationTargetException ex) {
							throw ex.getCause();
						}
						// Only plain Statements are wrapped, so an ALTER SESSION sent through
						// prepareStatement or prepareCall goes to H2 unchanged and is refused
						// there, whereas Oracle takes it.
						if (name.equals("createStatement"))
							return wrap(Statement.class, result);
						return result;
					}
				});
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
