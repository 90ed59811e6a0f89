/*
 * Starts one thread per "-class Name args..." group on the command line, and each thread calls
 * that class's static main with the arguments that followed the name. main splits the arguments
 * into groups and starts a StartServer thread for each; run loads the class by name and invokes
 * its main. Exceptions in run are printed and end only that thread.
 */
import java.lang.reflect.Method;

/**
 * This class starts the given server classes, each in its own thread.
 */
public class StartServer extends Thread {
    String serverClass = "";
    String parameters[];


    public StartServer(String className, String serverArgs[]) {
        serverClass = className;
        parameters = serverArgs;
    }

    public static void main(String[] args) {
        // At least two arguments are needed to hold "-class" and a class name.
        if(args.length < 2) {
            usage_error("");
            return;
        }

        int i = 0;
        while(i < args.length) {
              String option = args[i];
            if(option.equals("-class")) {
                i++;
                if(i == args.length) {
                    usage_error("Missing classname");
                    return;
                }
                String className = args[i];
                if(className.equals("-class"))
                    usage_error("Missing className");
                // collect arguments after the className 
                int len = 0;
                // Counts arguments up to the next "-class" or the end; for "-class A x y -class B"
                // this gives len 2 and serverArgs {x, y}.
                int j = i + 1;
                while(j < args.length && !args[j].equals("-class")) {
                    len++;
                    j++;
                }
                String serverArgs[] = new String[len];
                for(j = 0; j < len; j++) {
                    serverArgs[j] = args[i+1+j];
                }
                StartServer t = new StartServer(className, serverArgs);
                t.start();
            }
            // Steps one argument at a time, so the copied arguments are passed over because none
            // equals "-class".
            i++;
        }
    }

    public void run() {
        try {
            Class claz = Class.forName(serverClass);
            // Explicitly get the main method
            Class paramTypes[] = new Class[1];
            // The String[] class is used so that getMethod matches main(String[]).
            paramTypes[0] = (new String[] {}).getClass();
            Method mainMethod = claz.getMethod("main", paramTypes);
            if(mainMethod == null)
                throw new Exception("No main() defined for " + serverClass);
            // Start the server
            String sh = (String)mainMethod.invoke(null, new Object[] { parameters });
            if(serverClass.indexOf("Tomcat") != -1)
                System.out.println("HTTP server started on port: 8282");
        }catch(Exception e) {
            System.err.println("Exception starting server : " + serverClass + " : " + e);
            e.printStackTrace();
        }
    }

    static void usage_error(String str) {
        System.err.println(str + "\nUsage: StartServer <-class MainClass parameters>...");
    }

}
