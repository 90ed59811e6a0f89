package com.adventnet.snmp.ui;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Where the browser's windows (load dialog, settings, debug, description, table) were last placed.
 * The bounds are kept in WindowPositions.conf in the browser's conf directory
 * (MibBrowser.getConfDir()), read when the browser starts and written by saveConfig.
 */
public class BrowserProperty
{
    static final String FILE = "WindowPositions.conf";
    Properties props = new Properties();
    boolean changed = false;

    public BrowserProperty()
    {
        // A missing or unreadable file leaves every position at its default.
        File f = getFile();
        if (f != null && f.exists()) {
            try (InputStream in = new FileInputStream(f)) {
                props.load(in);
            } catch (Exception e) {
                System.err.println("Cannot read " + f + ": " + e);
            }
        }
    }

    File getFile()
    {
        String dir = MibBrowser.getConfDir();
        // The conf directory is joined without a separator, so it must end with one. A null
        // directory means nothing is read or saved.
        return dir == null ? null : new File(dir + FILE);
    }

    Rectangle get(String key, Rectangle def)
    {
        String v = props.getProperty(key);
        if (v != null) {
            // Stored as "x,y,width,height", for example "100,100,520,360". Fewer than four parts,
            // or a part that is not an integer, falls back to def.
            String[] p = v.split(",");
            try {
                return new Rectangle(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()),
                                     Integer.parseInt(p[2].trim()), Integer.parseInt(p[3].trim()));
            } catch (Exception e) {
                // a damaged entry falls back to the default
            }
        }
        return def;
    }

    void set(String key, Rectangle r)
    {
        String v = r.x + "," + r.y + "," + r.width + "," + r.height;
        // Only a real change sets changed, so saveConfig(true) writes nothing when every window is
        // put back where it was.
        if (!v.equals(props.getProperty(key))) {
            props.setProperty(key, v);
            changed = true;
        }
    }

    public Rectangle getMibDialPos() { return get("MibDialog", new Rectangle(100, 100, 520, 360)); }
    public void setMibDialPos(Rectangle r) { set("MibDialog", r); }
    public Rectangle getMbSettingsWinPos() { return get("SettingsWindow", new Rectangle(120, 80, 520, 480)); }
    public void setMbSettingsWinPos(Rectangle r) { set("SettingsWindow", r); }
    public Rectangle getDebugWinPos() { return get("DebugWindow", new Rectangle(150, 150, 500, 350)); }
    public void setDebugWinPos(Rectangle r) { set("DebugWindow", r); }
    public Rectangle getDescribeWinPos() { return get("DescribeWindow", new Rectangle(150, 100, 450, 400)); }
    public void setDescribeWinPos(Rectangle r) { set("DescribeWindow", r); }
    public Rectangle getTableWinPos() { return get("TableWindow", new Rectangle(100, 100, 600, 400)); }
    public void setTableWinPos(Rectangle r) { set("TableWindow", r); }

    /**
     * Writes the positions to the conf directory (created when missing). With onlyIfChanged true
     * nothing is written unless a position changed since the last save.
     */
    public void saveConfig(boolean onlyIfChanged)
    {
        if (onlyIfChanged && !changed)
            return;
        File f = getFile();
        if (f == null)
            return;
        try {
            // A directory that cannot be created makes the FileOutputStream fail, which is
            // reported below.
            f.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(f)) {
                props.store(out, "MIB browser window positions");
            }
            // Cleared only after store succeeds, so a failed write is tried again by the next
            // saveConfig(true).
            changed = false;
        } catch (Exception e) {
            System.err.println("Cannot write " + f + ": " + e);
        }
    }
}
