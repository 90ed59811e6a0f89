package com.adventnet.tools.update;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * <p>Puts the classes of a patch jar into an installed jar.</p>
 * The installed jar and then the patch jar (extracted by PatchUnzipper under patchtemp/jarpatch)
 * are unpacked into patchtemp/jarupdate, so the patch's classes replace the old ones and the
 * others stay. PatchZipper packs that tree into a new jar under patchtemp, which is then copied
 * over the installed jar.
 */
public class JarUpdater
{
    private String installDir;

    /**
     * @param patchJar the patch jar's entry name in the patch file.
     * @param jarPath the installed jar, relative to the installation directory.
     * @param installDir the installation directory.
     */
    public void updateTheJarFile(String patchJar, String jarPath, String installDir) throws IOException
    {
        this.installDir = installDir;
        String updateDir = installDir + File.separator + "patchtemp" + File.separator + "jarupdate";
        PatchZipper.deleteFiles(updateDir);
        new File(updateDir).mkdirs();
        File installedJar = new File(installDir + File.separator + jarPath);
        if (installedJar.isFile())
            extract(installedJar, updateDir);
        extract(new File(installDir + File.separator + "patchtemp" + File.separator + "jarpatch" + File.separator + patchJar), updateDir);
    }

    /**
     * Packs patchtemp/jarupdate into patchtemp/&lt;name of the jar&gt;.
     */
    public void jarUpdatedJar(String jarPath) throws IOException
    {
        PatchZipper zipper = new PatchZipper();
        zipper.intializeZipper(new File(jarPath).getName(), installDir);
        zipper.makeFileList(installDir + File.separator + "patchtemp" + File.separator + "jarupdate");
        zipper.startZipping();
        zipper.stopZipping();
    }

    /**
     * Copies the jar packed by jarUpdatedJar to target.
     */
    public void copyUpdatedJarFile(String jarPath, String target) throws IOException
    {
        InputStream in = new FileInputStream(installDir + File.separator + "patchtemp" + File.separator + new File(jarPath).getName());
        OutputStream out = new FileOutputStream(target);
        copy(in, out);
    }

    private void extract(File jar, String toDir) throws IOException
    {
        String base = new File(toDir).getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(jar);
        try
        {
            Enumeration entries = zip.entries();
            while (entries.hasMoreElements())
            {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                File file = new File(toDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(base))
                    throw new IOException("Invalid entry in jar file: " + entry.getName());
                if (entry.isDirectory())
                    continue;
                file.getParentFile().mkdirs();
                copy(zip.getInputStream(entry), new FileOutputStream(file));
            }
        }
        finally
        {
            zip.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException
    {
        byte buf[] = new byte[10240];
        int len;
        try
        {
            while ((len = in.read(buf)) != -1)
                out.write(buf, 0, len);
        }
        finally
        {
            in.close();
            out.close();
        }
    }
}
