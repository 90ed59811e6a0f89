/*
 * Tests the update manager's install, query and revert jobs without a screen. Each test starts
 * from a fresh installation directory and builds patch archives in memory as zip bytes. Each
 * archive holds an inf.txt naming the files to add, replace and delete, and the job runs through
 * CommonUI, ApplyUI and RevertUI. Message boxes cannot open headless, so a replacement
 * OptionPaneUI records each message. The tests then read those messages, the files, the jar
 * entries, the backup under Patch/BaseVersion and the version list in Patch/specs.inf.
 */
package com.adventnet.tools.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.OptionPaneUI;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The update manager's jobs, headless, through the panels its dialog holds: an installation
 * directory with conf/app.conf, lib/app.jar and docs/old.txt, and patch 1.1 that replaces the file
 * and the class a/A.class inside the jar and deletes docs/old.txt.
 */
public class PatchManagerTest
{
    /**
     * A fresh temporary folder for each test; the installation directory is made inside it.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private File dir;

    /** What the program's message boxes said. */
    static final List<String> messages = new ArrayList<String>();

    /**
     * Headless, a JOptionPane throws before it shows, but it gets its UI as soon as it is built:
     * this UI records the message.
     */
    public static class RecordingUI extends OptionPaneUI
    {
        /**
         * An Object[] message is joined with Arrays.toString, and a new UI is returned for each
         * pane.
         */
        public static ComponentUI createUI(JComponent c)
        {
            Object m = ((JOptionPane) c).getMessage();
            messages.add(m instanceof Object[] ? Arrays.toString((Object[]) m) : String.valueOf(m));
            return new RecordingUI();
        }
        /**
         * Does nothing, since nothing is shown.
         */
        public void selectInitialValue(JOptionPane op) {}
        public boolean containsCustomComponents(JOptionPane op) { return false; }
    }

    @BeforeClass public static void recordMessages()
    {
        // Registers the class name for the OptionPaneUI id, and maps that name to the Class itself
        // so UIDefaults need not load it through a class loader.
        UIManager.put("OptionPaneUI", RecordingUI.class.getName());
        UIManager.put(RecordingUI.class.getName(), RecordingUI.class);
    }

    @AfterClass public static void showMessages()
    {
        // A null value removes the override, so later code gets the look and feel's own
        // option-pane UI.
        UIManager.put("OptionPaneUI", null);
    }

    @Before public void installation() throws IOException
    {
        // messages is static and shared by all tests, so it is emptied first; index 0 is then this
        // test's first message.
        messages.clear();
        dir = tmp.newFolder("install");
        write("conf/app.conf", "old".getBytes());
        // The jar holds two classes and the patch replaces only A, so B shows whether the other
        // entries survive.
        write("lib/app.jar", zip("a/A.class", "old A", "a/B.class", "B"));
        write("docs/old.txt", "gone".getBytes());
    }

    @Test public void installReplacesFileAndClassInJar() throws Exception
    {
        install(patch());
        assertEquals("Patch Installed Successfully", messages.get(0));
        assertEquals("new", read("conf/app.conf"));
        assertEquals("new A", entry("lib/app.jar", "a/A.class"));
        assertEquals("B", entry("lib/app.jar", "a/B.class"));
        // The old files are copied under Patch/BaseVersion before being replaced, the old jar
        // included.
        assertEquals("old", read("Patch/BaseVersion/conf/app.conf"));
        assertEquals("old A", entry("Patch/BaseVersion/lib/app.jar", "a/A.class"));
        assertFalse(new File(dir, "docs/old.txt").exists());
        assertEquals("gone", read("Patch/BaseVersion/docs/old.txt"));
        // specs.inf lists the installed versions in order.
        assertEquals(Arrays.asList("BaseVersion", "1.1"), versions());
        // The working directory patchtemp is removed after the install.
        assertFalse(new File(dir, "patchtemp").exists());
    }

    @Test public void installReadsInfWithAccentedProductName() throws Exception
    {
        // The product name in inf.txt has a non-ASCII character.
        install(patch("Suit\u00e9"));
        assertEquals("Patch Installed Successfully", messages.get(0));
        assertEquals("new", read("conf/app.conf"));
        assertEquals("old", read("Patch/BaseVersion/conf/app.conf"));
        assertEquals("gone", read("Patch/BaseVersion/docs/old.txt"));
        assertEquals(Arrays.asList("BaseVersion", "1.1"), versions());
    }

    @Test public void installWithDamagedJarIsReportedAsFailed() throws Exception
    {
        // The jar in this patch is not a zip, so the install is reported as failed.
        install(patch("Suite", "not a jar".getBytes()));
        assertEquals("Patch Installation Failed", messages.get(0));
    }

    @Test public void zipperStopsOnAFileItCannotRead() throws Exception
    {
        // The file is listed and then deleted, so zipping must throw on it.
        write("patchtemp/jarupdate/a/A.class", "A".getBytes());
        PatchZipper zipper = new PatchZipper();
        zipper.intializeZipper("app.jar", dir.getPath());
        zipper.makeFileList(dir.getPath() + File.separator + "patchtemp" + File.separator + "jarupdate");
        new File(dir, "patchtemp/jarupdate/a/A.class").delete();
        try {
            zipper.startZipping();
            fail();
        } catch (Exception unreadable) {
        }
    }

    @Test public void queryListsFilesOfInstalledVersion() throws Exception
    {
        install(patch());
        // statusLabel is static, so a fresh label ensures the text checked below comes from this
        // query.
        PatchManager.statusLabel = new JLabel();
        CommonUI ui = commonUI("");
        ui.configureForQuery();
        ui.actionPerformed(new ActionEvent(this, 0, "Query"));
        JTable table = (JTable) find(ui, JTable.class);
        assertEquals(2, table.getRowCount());
        assertEquals("conf/app.conf", table.getValueAt(0, 0));
        assertEquals("lib/app.jar", table.getValueAt(1, 0));
        // 4 equals 1.5 + 2.5, the names of the two add entries in inf.txt.
        assertEquals("Files :2Total Size (in KB):4", PatchManager.statusLabel.getText());
    }

    @Test public void queryReadsInfWithAccentedProductName() throws Exception
    {
        install(patch("Suit\u00e9"));
        CommonUI ui = commonUI("");
        ui.configureForQuery();
        ui.actionPerformed(new ActionEvent(this, 0, "Query"));
        JTable table = (JTable) find(ui, JTable.class);
        assertEquals(2, table.getRowCount());
    }

    @Test public void revertBringsOldFilesBack() throws Exception
    {
        install(patch());
        CommonUI ui = commonUI("");
        ui.configureForRevert();
        revert(ui);
        // Index 1, because the install's own message is at 0.
        assertEquals("Reverted to BaseVersion Successfully!", messages.get(1));
        assertEquals("old", read("conf/app.conf"));
        assertEquals("old A", entry("lib/app.jar", "a/A.class"));
        assertEquals("gone", read("docs/old.txt"));
        // After the revert, only BaseVersion remains listed.
        assertEquals(Arrays.asList("BaseVersion"), versions());
    }

    @Test public void revertWithDamagedInfIsReportedAsFailedAndKeepsBackup() throws Exception
    {
        install(patch());
        // Damages the backup's inf.txt so the revert cannot read it.
        write("Patch/BaseVersion/inf.txt", "not xml".getBytes());
        CommonUI ui = commonUI("");
        ui.configureForRevert();
        revert(ui);
        assertEquals("Revert Failed", messages.get(1));
        assertEquals("old", read("Patch/BaseVersion/conf/app.conf"));
        // On failure, both the backup file and the version list stay as they were.
        assertEquals(Arrays.asList("BaseVersion", "1.1"), versions());
    }

    @Test public void revertOverTwoVersionsBringsBaseFilesBack() throws Exception
    {
        // guide.txt exists before patch 1.1, is not touched by it, and is replaced by patch 1.2.
        write("docs/guide.txt", "guide".getBytes());
        install(patch());
        // Patch 1.2 only adds docs/guide.txt and names no product or jar.
        String inf = "<?xml version=\"1.0\"?>\n<general>\n<property name=\"PatchVersion\" value=\"1.2\"/>\n"
            + "<add>\n<property name=\"0.004\" value=\"docs/guide.txt\"/>\n</add>\n</general>\n";
        File patch12 = new File(tmp.getRoot(), "patch-1.2.ppm");
        Files.write(patch12.toPath(), zip("inf.txt", inf, "docs/guide.txt", "new guide"));
        install(patch12);
        CommonUI ui = commonUI("");
        ui.configureForRevert();
        // Choosing BaseVersion while 1.2 is installed makes the revert undo both patches.
        ui.getVersionBox().setSelectedItem("BaseVersion");
        revert(ui);
        // Messages 0 and 1 come from the two installs.
        assertEquals("Reverted to BaseVersion Successfully!", messages.get(2));
        assertEquals("guide", read("docs/guide.txt"));
        assertEquals("old", read("conf/app.conf"));
        assertEquals(Arrays.asList("BaseVersion"), versions());
    }

    @Test public void fileWithoutInfIsRefused() throws Exception
    {
        File other = new File(tmp.getRoot(), "other.zip");
        Files.write(other.toPath(), zip("conf/app.conf", "bad"));
        try {
            // The refusal is shown in a message box, which throws HeadlessException here.
            install(other);
            fail();
        } catch (HeadlessException refusal) {
        }
        assertTrue(messages.get(0), messages.get(0).contains("The file chosen is NOT"));
        assertEquals("old", read("conf/app.conf"));
        // The file is refused before anything is copied, so no backup directory exists.
        assertFalse(new File(dir, "Patch/BaseVersion").exists());
    }

    private File patch() throws IOException
    {
        // Patch 1.1 of the product Suite, with a jar holding only the new a/A.class.
        return patch("Suite", zip("a/A.class", "new A"));
    }

    private File patch(String product) throws IOException
    {
        return patch(product, zip("a/A.class", "new A"));
    }

    private File patch(String product, byte[] jar) throws IOException
    {
        // inf.txt names the product and versions, lists lib/app.jar under Jar Files, adds
        // conf/app.conf and lib/app.jar, and deletes docs/old.txt.
        String inf = "<?xml version=\"1.0\"?>\n<general>\n"
            + "<property name=\"Product\" value=\"" + product + "\"/>\n"
            + "<property name=\"PatchVersion\" value=\"1.1\"/>\n"
            + "<property name=\"ReleaseVersion\" value=\"1.0\"/>\n"
            + "<property name=\"Jar Files\" value=\"lib/app.jar\"/>\n"
            + "<add>\n<property name=\"1.5\" value=\"conf/app.conf\"/>\n"
            + "<property name=\"2.5\" value=\"lib/app.jar\"/>\n</add>\n"
            + "<delete>\n<property name=\"0.004\" value=\"docs/old.txt\"/>\n</delete>\n</general>\n";
        // Every call writes the same file name, so a later call overwrites the earlier patch file.
        File f = new File(tmp.getRoot(), "patch-1.1.ppm");
        Files.write(f.toPath(), zip("inf.txt", inf, "conf/app.conf", "new", "lib/app.jar", jar));
        return f;
    }

    /** Installs as the Install button does, and waits for the unzipper's thread. */
    private void install(File patch) throws Exception
    {
        // installPatch does its unzipping on a thread, so the results may not exist yet when it
        // returns.
        new ApplyUI(commonUI(patch.getPath())).installPatch();
        // Joins each thread whose class name ends with PatchUnzipper$MainTask, for up to 10 s
        // each; a thread that has already ended returns at once.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getClass().getName().endsWith("PatchUnzipper$MainTask"))
                t.join(10000);
    }

    /**
     * The panels the dialog holds. The dialog itself needs a screen: it is made without its
     * constructor, holding only the directory field they read.
     */
    private CommonUI commonUI(final String patchFile) throws Exception
    {
        // allocateInstance makes a PatchManager without running its constructor; every field but
        // installDir, set by reflection below, keeps its default.
        Class unsafe = Class.forName("sun.misc.Unsafe");
        Field f = unsafe.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        PatchManager manager = (PatchManager) unsafe.getMethod("allocateInstance", Class.class).invoke(f.get(null), PatchManager.class);
        ButtonTextField installDir = new ButtonTextField("Dir");
        installDir.setText(dir.getPath());
        Field d = PatchManager.class.getDeclaredField("installDir");
        d.setAccessible(true);
        d.set(manager, installDir);
        // The anonymous CommonUI returns the patch file path directly and ignores button enabling.
        return new CommonUI(manager) {
            public String getPatchFileNamePath() { return patchFile; }
            public void enableAllButtons(boolean b) {}
        };
    }

    /** Reverts to the version chosen in the revert screen; its closing message ends it here. */
    private static void revert(CommonUI ui)
    {
        // doReverting ends with a message box that throws HeadlessException here; the message is
        // recorded before the throw.
        try {
            ((RevertUI) find(ui, RevertUI.class)).doReverting();
        } catch (HeadlessException closingMessage) {
        }
    }

    private static Component find(Container c, Class type)
    {
        // Depth-first search that returns the first component of the given type, or null when
        // there is none.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                return child;
            if (child instanceof Container && find((Container) child, type) != null)
                return find((Container) child, type);
        }
        return null;
    }

    private static byte[] zip(Object... namesAndContents) throws IOException
    {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ZipOutputStream z = new ZipOutputStream(b);
        // Arguments come in name-then-content pairs. A String content is written in the default
        // charset and a byte[] as it is; an odd count fails on the missing content.
        for (int i = 0; i < namesAndContents.length; i += 2) {
            z.putNextEntry(new ZipEntry((String) namesAndContents[i]));
            Object c = namesAndContents[i + 1];
            z.write(c instanceof String ? ((String) c).getBytes() : (byte[]) c);
        }
        z.close();
        return b.toByteArray();
    }

    private void write(String path, byte[] content) throws IOException
    {
        File f = new File(dir, path);
        // Creates any missing parent directories.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content);
    }

    private String read(String path) throws IOException
    {
        return new String(Files.readAllBytes(new File(dir, path).toPath()));
    }

    private String entry(String jar, String name) throws IOException
    {
        // Opens the jar inside the installation directory and returns one entry's bytes as a
        // String.
        ZipFile z = new ZipFile(new File(dir, jar));
        try {
            return new String(z.getInputStream(z.getEntry(name)).readAllBytes());
        } finally {
            z.close();
        }
    }

    private List versions() throws Exception
    {
        // specs.inf holds a serialized List of version names.
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, "Patch/specs.inf")));
        try {
            return (List) in.readObject();
        } finally {
            in.close();
        }
    }
}
