package com.adventnet.utils.agent;

import java.io.IOException;

/**
 * Browser is a class that brings up a browser window. The default browser it
 * brings up on UNIX is netscape; its command can be changed with setUnixPath.
 * On a Windows machine the default browser setup is used.
 */
public class Browser
{
    public String UNIX_PATH = "netscape";

    public void setUnixPath(String path){
        UNIX_PATH = path;
    }

    /**
     * This method shows how to bring up a browser for UNIX
     * and for Windows computers.
     *
     * @param url  the web address or file to display
     */
    public void displayURL(String url)
    {

        boolean windows = isWindowsPlatform();
        String cmd = null;
        String WIN_PATH = "rundll32";
        String WIN_FLAG = "url.dll,FileProtocolHandler";
        String UNIX_FLAG = "-remote openURL";

        try
        {
            if (windows)
            {

                if (url.startsWith("file")){
                    url = url.replace('/','\\');
                    url = "file://"+url.substring(7);
                }

                cmd = WIN_PATH + " " + WIN_FLAG + " " + url;
                Runtime.getRuntime().exec(cmd);

            }
            else
            {

               // Asks a running UNIX browser to open the URL; one without a scheme is taken
               // relative to the working directory.
               cmd = UNIX_PATH + " " + UNIX_FLAG +
                    "(" + (url.indexOf("://") != -1 ? url :
                    "file://"+System.getProperty("user.dir") +"/" +url) + ")";

                Process p = Runtime.getRuntime().exec(cmd);
                try
                {
                    // wait for exit code -- if it's 0, command worked,
                    // otherwise we need to start the browser up.
                    int exitCode = p.waitFor();
                    // A non-zero exit is taken to mean no browser is running, so one is started
                    // with the URL.
                    if (exitCode != 0) {

                        // Command failed, start up the browser

                        cmd = UNIX_PATH + " "  +  url;
                        p = Runtime.getRuntime().exec(cmd);
                        // Waits on the new browser process in a low-priority thread so this call
                        // does not block.
                        Thread thread = new Thread(new BrowserInvoker(p,url));
                        thread.setPriority(3);
                        thread.start();
                    }

                }
                catch(InterruptedException x)
                {
                    System.err.println("Error bringing up browser, cmd='" +
                                       cmd + "'");
                    System.err.println("Caught: " + x);
                }
            }
        }
        catch(IOException x)
        {
            // couldn't exec browser
            System.err.println("Could not invoke browser, command=" + cmd);
            System.err.println("Caught: " + x);
            // Without a process the invoker does nothing; this only starts a thread that ends at
            // once.
            Thread thread = new Thread(new BrowserInvoker(null,url));
            thread.setPriority(3);
            thread.start();
       }
    }


    private boolean isWindowsPlatform(){

        String os = System.getProperty("os.name");
        // A null os.name counts as not Windows.
        if ( os != null && os.startsWith("Windows")){
            return true;
        }
        else {
            return false;
        }
    }

class BrowserInvoker implements Runnable{
    Process p;
    String url;
    public BrowserInvoker(Process p,String url){
        this.p = p;
        this.url = url;
    }

    public void run(){
        int exitCode = -1;
        if ( p != null ){
            try
            {

                exitCode = p.waitFor();
            }catch(Exception x)
            {
                System.err.println(x);
            }
        }
    }
}

}
