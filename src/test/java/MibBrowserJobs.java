/*
 * Drives a running MibBrowserApplication from a separate program. jobs starts the application,
 * finds its frame and browser, and waits for RFC1213-MIB. It then runs each job named in the
 * comma-separated "jobs" property, in order, and prints one "JOB name: result" line for each. Jobs
 * reach private members through reflection (field, call) and press toolbar commands by sending the
 * command to the browser's "browserUi" listener. click waits for a result line with the expected
 * start. Some jobs depend on state left by earlier ones, such as the v2c version for nosuch, so
 * the order in the property matters.
 */
import com.adventnet.snmp.ui.MibBrowser;
import com.adventnet.snmp.ui.MibTreeComponent;
import com.adventnet.snmp.ui.SasFileDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Runs in its own JVM on the display MibBrowserWindowTest starts: starts MibBrowserApplication with
 * the given arguments, then does the jobs named by -Djobs through the window's toolbar commands and
 * its MibBrowser, printing "JOB name: result" lines for the test to check.
 */
public class MibBrowserJobs
{
    /**
     * The browser of the started application, set once in jobs and used by click and most jobs.
     */
    static MibBrowser b;

    public static void main(String[] args) throws Exception
    {
        // Any failure is printed, and the program still exits with status 0, so a missing or
        // unexpected JOB line shows the failure, not the exit code.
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
        // Looks for the frame every 100 ms, for about 10 seconds. If none appears, app stays null
        // and the next line throws, which main prints.
        for (int i = 0; i < 100 && app == null; i++, Thread.sleep(100))
            for (Frame f : Frame.getFrames())
                if (f instanceof MibBrowserApplication)
                    app = (MibBrowserApplication) f;
        b = app.mbrowser;
        // Waits up to about 10 seconds for the module, then prints whether it loaded; a fixed
        // one-second pause follows before the first job.
        for (int i = 0; i < 100 && b.getMibOperations().getMibModule("RFC1213-MIB") == null; i++)
            Thread.sleep(100);
        out("loaded", String.valueOf(b.getMibOperations().getMibModule("RFC1213-MIB") != null));
        Thread.sleep(1000);
        // Without the property, split gives one empty name, which matches no job.
        for (String job : System.getProperty("jobs", "").split(",")) {
            if (job.equals("get")) {
                b.setObjectID(".1.3.6.1.2.1.1.1.0");
                out(job, click("Get", "sysDescr.0:"));
            } else if (job.equals("multiget")) {
                // first at a start: Multi-Var on, sysDescr added to the list (as sysDescr.0), GET; Multi-Var off
                javax.swing.JCheckBox multi = (javax.swing.JCheckBox) field(field(field(b, "browserUi"), "display"), "multiVar");
                invokeAndWait(() -> multi.setSelected(true));
                b.setObjectID("sysDescr");
                // The "Add" command puts the current OID into the multi-variable list.
                invokeAndWait(() -> ((ActionListener) field(b, "browserUi")).actionPerformed(new ActionEvent(b, 0, "Add")));
                out(job, click("Get", "sysDescr.0:"));
                invokeAndWait(() -> multi.setSelected(false));
            } else if (job.equals("dbget")) {
                // a first GET of an OID, then one of a name
                b.setObjectID(".1.3.6.1.2.1.1.6.0");
                String location = click("Get", "sysLocation.0:");
                b.setObjectID("sysDescr.0");
                out(job, location + " / " + click("Get", "sysDescr.0:"));
            } else if (job.equals("dbsettings")) {
                // under -db: Edit > Settings, v2c, OK (a warning would keep the window open); then
                // GETBULK and GET by name
                ActionListener ui = (ActionListener) field(b, "browserUi");
                // Sent with invokeLater, so this thread stays free to wait for the settings window
                // with window().
                SwingUtilities.invokeLater(() -> ui.actionPerformed(new ActionEvent(b, 0, "Settings")));
                Window settings = window("MbSettingsFrame");
                Object tab = field(settings, "generalPanel");
                SwingUtilities.invokeLater(() -> {
                    ((JRadioButton) field(tab, "v2Radio")).setSelected(true);
                    for (JButton ok : all(settings, JButton.class))
                        if (ok.getText().trim().equals("OK"))
                            ok.doClick();
                });
                // Waits up to 5 seconds for the settings window to close. If it still shows, the
                // first line of the JOptionPane in a shown JDialog is reported instead of
                // "closed".
                for (int i = 0; i < 50 && settings.isShowing(); i++)
                    Thread.sleep(100);
                String shown = !settings.isShowing() ? "closed"
                    : find(window("JDialog"), javax.swing.JOptionPane.class).getMessage().toString().split("\n")[0].trim();
                b.setObjectID("ifType");
                String bulk = click("GetBulk", "ifType.");
                b.setObjectID("sysDescr.0");
                out(job, shown + " / " + bulk + " / " + click("Get", "sysDescr.0:"));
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
                // call looks up a method whose parameters are all String, so the timeout is passed
                // as the text "1". updateParams then applies the model, and the SnmpTasks values
                // are printed.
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
                // Loads SNMPv2-MIB from the mibs folder of the working directory, then prints
                // whether the module was present after the load and after the unload.
                invokeAndWait(() -> b.loadMib(System.getProperty("user.dir") + "/mibs/SNMPv2-MIB"));
                String loaded = String.valueOf(b.getMibOperations().getMibModule("SNMPv2-MIB") != null);
                invokeAndWait(() -> b.unloadMib("SNMPv2-MIB"));
                out(job, loaded + " " + (b.getMibOperations().getMibModule("SNMPv2-MIB") != null));
            } else if (job.equals("nosuch")) {
                // v2c (after the settings job): snmpd answers noSuchInstance; then sysDescr.0
                b.setObjectID(".1.3.6.1.2.1.1.1.99");
                // A GET of sysDescr.0 follows the failed request, showing whether the browser
                // still answers.
                String error = click("Get", "Request Failed:");
                b.setObjectID(".1.3.6.1.2.1.1.1.0");
                out(job, error + " / " + click("Get", "sysDescr.0:"));
            } else if (job.equals("v3")) {
                // Edit > Settings, SNMP tab: Add opens the v3 user dialog; the user is entered
                // there, v3 chosen, OK; then GET as that user
                ActionListener ui = (ActionListener) field(b, "browserUi");
                SwingUtilities.invokeLater(() -> ui.actionPerformed(new ActionEvent(b, 0, "Settings")));
                Window settings = window("MbSettingsFrame");
                Object tab = field(settings, "generalPanel");
                // Sent with invokeLater, so this thread can wait for the user dialog to show.
                SwingUtilities.invokeLater(((JButton) field(tab, "addButton"))::doClick);
                Window user = window("SnmpParameterPanel");
                invokeAndWait(() -> {
                    // The target port comes from the "v3port" system property.
                    String[][] values = {{"targetHostField", "127.0.0.1"}, {"targetPortField", System.getProperty("v3port")},
                        {"userNameField", "h20user"}, {"authPasswordField", "h20authpass"}, {"privPasswordField", "h20privpass"}};
                    for (String[] v : values)
                        ((JTextField) field(user, v[0])).setText(v[1]);
                    ((JComboBox) field(user, "securityLevelCombo")).setSelectedItem("Auth,Priv"); // MD5, CBC-DES first
                });
                SwingUtilities.invokeLater(((JButton) field(user, "okButton"))::doClick);
                // Waits up to 20 seconds for the user dialog to close after its OK.
                for (int i = 0; i < 200 && user.isVisible(); i++)
                    Thread.sleep(100);
                invokeAndWait(() -> {
                    ((JRadioButton) field(tab, "v3Radio")).setSelected(true);
                    for (JButton ok : all(settings, JButton.class))
                        if (ok.getText().trim().equals("OK"))
                            ok.doClick();
                });
                b.setObjectID(".1.3.6.1.2.1.1.1.0");
                out(job, click("Get", "sysDescr.0:"));
            } else if (job.equals("v3rows")) {
                // a Local Auth,Priv user with CFB-AES-256, which the model keeps as no priv code;
                // then the table rebuilt from the USM table: that user's priv, host and port
                Object model = field(field(b, "browserUi"), "settingsModel");
                String[] user = {"h47user", "Auth,Priv", "MD5", "CFB-AES-256", "h47authpass", "h47privpass", "127.0.0.1", "17247", "", "Local"};
                // Both private methods are found with getDeclaredMethod and opened with
                // setAccessible. Checked exceptions from invoke are wrapped, because the Runnable
                // cannot throw them.
                java.lang.reflect.Method add = model.getClass().getDeclaredMethod("createV3EntriesForMgr", String[].class, boolean.class);
                java.lang.reflect.Method rebuild = model.getClass().getDeclaredMethod("addUSMRows");
                add.setAccessible(true);
                rebuild.setAccessible(true);
                invokeAndWait(() -> {
                    try {
                        add.invoke(model, user, true);
                        rebuild.invoke(model);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                });
                javax.swing.table.DefaultTableModel rows = (javax.swing.table.DefaultTableModel) field(model, "v3TableModel");
                // A line is printed only for rows whose first column is h47user, so no such row
                // means no JOB line.
                for (int i = 0; i < rows.getRowCount(); i++)
                    if ("h47user".equals(rows.getValueAt(i, 0)))
                        out(job, rows.getValueAt(i, 3) + " " + rows.getValueAt(i, 6) + " " + rows.getValueAt(i, 7));
            } else if (job.equals("treeload")) {
                // MibTreeComponent, a bean for other programs, in a frame: Load MIB, RFC1213-MIB, Open
                MibTreeComponent tree = new MibTreeComponent(null);
                invokeAndWait(() -> {
                    JFrame f = new JFrame();
                    f.add(tree);
                    f.pack();
                    f.setVisible(true);
                    // The button is found by its action command rather than its text.
                    for (JButton load : all(tree, JButton.class))
                        if (load.getActionCommand().equals("Load MIB"))
                            load.doClick();
                });
                // find returns null when the dialog has no JFileChooser, and the next step then
                // throws.
                JFileChooser chooser = find(window("LoadDialog"), JFileChooser.class);
                invokeAndWait(() -> {
                    chooser.setSelectedFile(new java.io.File(System.getProperty("user.dir"), "mibs/RFC1213-MIB"));
                    chooser.approveSelection();
                });
                out(job, String.valueOf(tree.getTree().getMibOperations().getMibModule("RFC1213-MIB") != null));
            } else if (job.equals("tablenonode")) {
                // Snmp Table on a well-formed OID that no loaded MIB has: the error dialog's text
                b.setObjectID(".1.3.6.1.4.1.99999.1");
                ActionListener ui = (ActionListener) field(b, "browserUi");
                SwingUtilities.invokeLater(() -> ui.actionPerformed(new ActionEvent(b, 0, "Snmp Table")));
                String shown = "no dialog";
                // Checks every 100 ms, for about 5 seconds, for any shown JDialog. The text of its
                // last JTextArea is kept and the dialog disposed; "no dialog" remains if none
                // appears.
                for (int i = 0; i < 50 && shown.equals("no dialog"); i++, Thread.sleep(100))
                    for (Window w : Window.getWindows())
                        if (w instanceof javax.swing.JDialog && w.isShowing()) {
                            for (javax.swing.JTextArea t : all(w, javax.swing.JTextArea.class))
                                shown = t.getText();
                            invokeAndWait(w::dispose);
                        }
                out(job, shown);
            } else if (job.equals("barclose")) {
                // Bar Graph of sysUpTime.0, closed with the title bar's close: is its poller still polling?
                b.setObjectID("sysUpTime.0");
                ActionListener ui = (ActionListener) field(b, "browserUi");
                invokeAndWait(() -> ui.actionPerformed(new ActionEvent(b, 0, "Bar Graph")));
                Window bar = window("BarDialog");
                // WINDOW_CLOSING takes the same path as the title bar's close button. The empty
                // invokeAndWait that follows lets events queued by the close run before the
                // poller's status is read.
                invokeAndWait(() -> bar.dispatchEvent(new java.awt.event.WindowEvent(bar, java.awt.event.WindowEvent.WINDOW_CLOSING)));
                invokeAndWait(() -> {});
                out(job, String.valueOf(((com.adventnet.snmp.beans.SnmpPoller) field(bar, "poller")).getPollingStatus()));
            } else if (job.equals("sasdialogs")) {
                // two remote file dialogs (Load in an applet) in one program, their messages (no SAS
                // server here) closed: is the first one's lister still its own?
                SasFileDialog first = new SasFileDialog(null, null), second = new SasFileDialog(null, null);
                for (SasFileDialog d : new SasFileDialog[] {first, second}) {
                    // A FutureTask tells when init has returned. Meanwhile any shown JDialog is
                    // disposed, so a message opened inside init cannot hold it up; each dialog
                    // gets about 10 seconds.
                    java.util.concurrent.FutureTask<Void> init = new java.util.concurrent.FutureTask<>(d::init, null);
                    SwingUtilities.invokeLater(init);
                    for (int i = 0; i < 100 && !init.isDone(); i++, Thread.sleep(100))
                        for (Window w : Window.getWindows())
                            if (w instanceof javax.swing.JDialog && w.isShowing())
                                invokeAndWait(w::dispose);
                }
                // Prints whether the first dialog's scFrame still names the first dialog as its
                // sasBrowser after the second was made.
                out(job, String.valueOf(field(field(first, "scFrame"), "sasBrowser") == first));
            } else if (job.equals("find")) {
                // Prints the MIB node selected after findNext looks for "ifTable".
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
        // The results pane is the first JEditorPane found under the browser. Clearing it first
        // keeps a line from an earlier job from matching.
        JEditorPane results = find(b, JEditorPane.class);
        invokeAndWait(() -> results.setText(""));
        java.awt.event.ActionListener ui = (java.awt.event.ActionListener) field(b, "browserUi");
        invokeAndWait(() -> ui.actionPerformed(new java.awt.event.ActionEvent(b, 0, button)));
        // Reads the text up to 200 times, 100 ms apart, so about 20 seconds. Without a matching
        // line, the whole text is returned, and the JOB line shows what came instead.
        for (int i = 0; i < 200; i++, Thread.sleep(100)) {
            String text = text(results);
            for (String line : text.split("\n"))
                if (line.trim().startsWith(start)) {
                    // the answer's handling goes on after its line shows (the OID field and the
                    // tree follow the answer, then the browser takes requests again): a request
                    // made before would be dropped or use the answer's OID
                    for (int j = 0; j < 100 && (Boolean) field(b.getSnmpTasks(), "polling"); j++)
                        Thread.sleep(100);
                    // An empty task on the event thread returns only after the events already
                    // queued have run.
                    invokeAndWait(() -> {});
                    return line.trim();
                }
        }
        return text(results).trim();
    }

    /** The results' text, read on the event thread (which writes it). */
    static String text(JEditorPane results) throws Exception
    {
        // The FutureTask runs getText on the event thread, and get returns its result or rethrows
        // its exception.
        java.util.concurrent.FutureTask<String> text = new java.util.concurrent.FutureTask<>(
            () -> results.getDocument().getText(0, results.getDocument().getLength()));
        invokeAndWait(text);
        return text.get();
    }

    /** Waits for a shown window of the class of that name. */
    static Window window(String name) throws Exception
    {
        // Matches the simple class name of a showing window, checking every 100 ms for about 10
        // seconds, then throws.
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w.getClass().getSimpleName().equals(name) && w.isShowing())
                    return w;
        throw new IllegalStateException("no window " + name);
    }

    /**
     * Collects matches depth-first, c itself first, in the order getComponents gives.
     */
    static <T> java.util.List<T> all(Component c, Class<T> type)
    {
        java.util.List<T> l = new java.util.ArrayList<>();
        if (type.isInstance(c))
            l.add(type.cast(c));
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                l.addAll(all(child, type));
        return l;
    }

    /**
     * Returns the first match in the same depth-first order as all, or null when there is none.
     */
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

    static Object field(Object o, String name)
    {
        try {
            // getDeclaredField looks only in the object's own class, not in its superclasses.
            // Failures are rethrown unchecked, so field can be used inside lambdas.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void call(Object o, String method, String... args)
    {
        try {
            Class[] types = new Class[args.length];
            java.util.Arrays.fill(types, String.class);
            // Every parameter type is taken to be String, so only methods declared with String
            // parameters, in the object's own class, can be called.
            java.lang.reflect.Method m = o.getClass().getDeclaredMethod(method, types);
            m.setAccessible(true);
            m.invoke(o, (Object[]) args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void invokeAndWait(Runnable r) throws Exception
    {
        // Runs r on the event thread and waits; an exception thrown by r comes back wrapped in
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(r);
    }
}
