import com.adventnet.snmp.ui.MibBrowser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.lang.reflect.Field;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

/**
 * Runs in its own JVM on the display MibBrowserWindowTest starts: starts MibBrowserApplication with
 * the given arguments, then does the jobs named by -Djobs through the window's toolbar commands and
 * its MibBrowser, printing "JOB name: result" lines for the test to check.
 */
public class MibBrowserJobs
{
    static MibBrowser b;

    public static void main(String[] args) throws Exception
    {
        try {
            jobs(args);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        System.exit(0);
    }

    static void jobs(String[] args) throws Exception
    {
        MibBrowserApplication.main(args);
        MibBrowserApplication app = null;
        for (int i = 0; i < 100 && app == null; i++, Thread.sleep(100))
            for (Frame f : Frame.getFrames())
                if (f instanceof MibBrowserApplication)
                    app = (MibBrowserApplication) f;
        b = app.mbrowser;
        for (int i = 0; i < 100 && b.getMibOperations().getMibModule("RFC1213-MIB") == null; i++)
            Thread.sleep(100);
        out("loaded", String.valueOf(b.getMibOperations().getMibModule("RFC1213-MIB") != null));
        Thread.sleep(1000);
        for (String job : System.getProperty("jobs", "").split(",")) {
            if (job.equals("get")) {
                b.setObjectID(".1.3.6.1.2.1.1.1.0");
                out(job, click("Get", "sysDescr.0:"));
            } else if (job.equals("getnext")) {
                b.setObjectID("sysDescr.0");
                out(job, click("GetNext", "sysObjectID.0:"));
            } else if (job.equals("walk")) {
                b.setObjectID("system");
                out(job, click("Snmp Walk", "sysLocation.0:"));
            } else if (job.equals("settings")) {
                // the settings model as the settings window stores it, then applied to the requests
                Object ui = field(b, "browserUi");
                Object settings = field(ui, "settingsModel");
                call(settings, "setSnmpVersion", "v2");
                call(settings, "setTimeOut", "1");
                invokeAndWait(() -> call(settings, "updateParams"));
                out(job, b.getSnmpTasks().getSnmpVersion() + " " + b.getSnmpTasks().getTimeout());
            } else if (job.equals("getbulk")) {
                b.setObjectID("ifDescr");
                out(job, click("GetBulk", "ifDescr.1:"));
            } else if (job.equals("set")) {
                b.setObjectID("sysContact.0");
                b.setWriteCommunity("private");
                b.setSetValue("h11-window");
                out(job, click("Set", "sysContact.0:"));
            } else if (job.equals("load")) {
                invokeAndWait(() -> b.loadMib(System.getProperty("user.dir") + "/mibs/SNMPv2-MIB"));
                String loaded = String.valueOf(b.getMibOperations().getMibModule("SNMPv2-MIB") != null);
                invokeAndWait(() -> b.unloadMib("SNMPv2-MIB"));
                out(job, loaded + " " + (b.getMibOperations().getMibModule("SNMPv2-MIB") != null));
            } else if (job.equals("find")) {
                invokeAndWait(() -> b.findNext("ifTable", false, false, false));
                out(job, String.valueOf(b.getMibTree().getSelectedMibNode()));
            }
        }
    }

    static void out(String job, String result)
    {
        System.out.println("JOB " + job + ": " + result);
    }

    /** Clears the results, gives the window the command of a toolbar button and waits for a result line starting so. */
    static String click(String button, String start) throws Exception
    {
        JEditorPane results = find(b, JEditorPane.class);
        invokeAndWait(() -> results.setText(""));
        java.awt.event.ActionListener ui = (java.awt.event.ActionListener) field(b, "browserUi");
        invokeAndWait(() -> ui.actionPerformed(new java.awt.event.ActionEvent(b, 0, button)));
        for (int i = 0; i < 200; i++, Thread.sleep(100)) {
            String text = results.getDocument().getText(0, results.getDocument().getLength());
            for (String line : text.split("\n"))
                if (line.trim().startsWith(start)) {
                    // the answer's handling goes on after its line shows (the OID field and the
                    // tree follow the answer, then the browser takes requests again): a request
                    // made before would be dropped or use the answer's OID
                    for (int j = 0; j < 100 && (Boolean) field(b.getSnmpTasks(), "polling"); j++)
                        Thread.sleep(100);
                    invokeAndWait(() -> {});
                    return line.trim();
                }
        }
        return results.getDocument().getText(0, results.getDocument().getLength()).trim();
    }

    static <T> T find(Component c, Class<T> type)
    {
        if (type.isInstance(c))
            return type.cast(c);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                T t = find(child, type);
                if (t != null)
                    return t;
            }
        return null;
    }

    static Object field(Object o, String name) throws Exception
    {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static void call(Object o, String method, String... args)
    {
        try {
            Class[] types = new Class[args.length];
            java.util.Arrays.fill(types, String.class);
            java.lang.reflect.Method m = o.getClass().getDeclaredMethod(method, types);
            m.setAccessible(true);
            m.invoke(o, (Object[]) args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void invokeAndWait(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }
}
