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
	
	// Delimiters are kept as tokens, so version equals javaVersion. Takes the third character:
	// "1.4.2" gives "4", exit 4; "1.3.1" exits 3.
	String minor = version.substring(2,3);
	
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
