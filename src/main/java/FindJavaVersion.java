import java.util.StringTokenizer;

public class FindJavaVersion
{
    public static void main(String args[])
    {
	String javaVersion=System.getProperty("java.version");
	
	    
	StringTokenizer strt = new StringTokenizer(javaVersion,".", true);
	String version = "";
	while(strt.hasMoreElements())
	    version = version + strt.nextElement();
	
	// Delimiters are kept as tokens, so version equals javaVersion. Up to 1.8 it takes the third
	// character ("1.4.2" gives "4", exit 4; "1.3.1" exits 3); from 9 on the version begins with
	// its own number ("17.0.15" gives "17", exit 4).
	String minor = version.startsWith("1.") ? version.substring(2,3) : version.split("[^0-9]")[0];
	
	Integer myInt = new Integer(minor);
	int version_minor = myInt.intValue();

	if(version_minor < 4) {
	    System.exit(3);
	}
	else {
	    System.exit(4);
        }
	
    }

}
