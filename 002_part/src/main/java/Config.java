public class Config {
	public final static int TIMEOUT = 1;
	public final static int RETRIES = 0;
	public final static String mainGateway = "ether";
	public final static double REPEAT_TIME = 5.0;
	public final static String connectionServer = "jdbc:oracle:thin:@db.example:1521:GEN";
	public final static String connectionName = "nmsuser";
	public final static String connectionPasswd = "CHANGE_ME";
	public final static String hostName = "192.168.211.233:5011";

}
