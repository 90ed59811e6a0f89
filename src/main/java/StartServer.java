/*
 * Launches the static main methods of named classes, each on its own StartServer thread. main runs
 * a Wield check and requires at least two arguments. It then checks that port 8282 can be bound
 * and closed; if not, it waits five seconds and returns without starting anything. Finally it
 * splits the arguments into -class groups, each being a class name followed by its parameters up
 * to the next -class.
 */
import com.adventnet.tools.prevalent.Wield;

/**
 *Class for starting server classes, each in its own thread
 */
public class StartServer extends Thread
{
	
	/**
	 *Main method for starting the given server classes
	 */
    public static void main(String args[]) 
    {
	Wield wield = Wield.getInstance();
	wield.validateInvoke("AdventNet SNMPUtilities",true);
	if(!wield.isBare())
	{
	    System.exit(0);
	}
		
        if (args.length < 2) {
            usage_error("");
            return;
        }
		
		try{
			new java.net.ServerSocket(8282).close();
		}
		catch(Exception ex){
			System.err.println("Port 8282 already occupied");
			System.out.println("Gracefully Shutting Down");
			try {
				Thread.sleep(5000);
			}catch(Exception exx){
				System.err.print("Error in thread");
			}
			
			return;
		}
		
        // For example "-class A x y -class B z" starts A with {x, y} and B with {z}; arguments
        // before the first -class are skipped.
        for (int arg = 0; arg <args.length; arg++) {

            if (args[arg].equals("-class")) {
				
                if (arg+1 == args.length) {
                    usage_error("Missing classname");
                    return;
                }
				
                String classname = args[arg+1];
                if (classname.equals("-class")) {
                    usage_error("Missing className");
                }
				
                // arg now points at the class name; the parameters counted after it stop at the
                // next -class or at the end of args.
                arg++;
                int params = 0;
                for (int scan=arg+1; scan<args.length; scan++) {
                    if ( args[scan].equals("-class") )
                        break;
                    params=params+1;
                }
                String paramlist[] = new String[params];
                for (int param=0; param<params; param++) {
                    paramlist[param] = args[arg+1+param];
                }
				
                new StartServer(classname,paramlist).start();
            }
   
        }
	}

    static void usage_error(String msg) {
        System.err.println(msg+"\nUsage: StartServer <-class MainClass parameters>...");
    }

    String classname = "";
    String args[];
    /**
     *Contructor for initializing serverclass and its parameters
     *@param name class name
     *@param params class arguments
     */
    public StartServer(String name,String params[]) 
    {
        classname=name;
        args=params;
    }
    /**
     *Run method invoking the main() method of the server class
     */
    public void run() 
    {
        try {
            Class clazz = Class.forName(classname);
            // Get the method.
            Class cl[] = new Class[1];
            cl[0] = new String[0].getClass();
            java.lang.reflect.Method main = clazz.getMethod("main",cl);
	    
            if (main == null)
                throw new Exception("No main() defined for "+classname);
	    
            // Invoke it
            String ar[] = args;
            // The port 8282 message prints only after main returns, and only for class names that
            // contain the checked text. Failures in loading or running the class are printed along
            // with its name.
            String result = (String)main.invoke(null,new Object[] {ar});
	    if ( classname.indexOf("Tomcat") != -1 ) {
		System.out.println("HTTP server started on port: 8282");
	    }
        } catch (Exception e) {
            System.err.println("Exception starting server : "+classname+" : "+e);
            e.printStackTrace();
        }
    }
}
