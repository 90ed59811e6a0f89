package com.adventnet.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows the directories and the files with the given ending
 * ("parser" shows *.parser).
 */
public class CustomFileFilter extends FileFilter
{
    String extension;

    public CustomFileFilter(String extension)
    {
        // A leading dot is stripped, so ".parser" and "parser" build the same filter.
        this.extension = extension.startsWith(".") ? extension.substring(1) : extension;
    }

    public boolean accept(File f)
    {
        // Directories always pass so the chooser can browse into them. The ending is compared
        // without case, so "A.PARSER" passes.
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
    }

    public String getDescription()
    {
        return "*." + extension;
    }
}
