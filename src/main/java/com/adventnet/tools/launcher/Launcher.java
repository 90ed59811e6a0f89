package com.adventnet.tools.launcher;

/**
 * The launcher of the suite's tools. The tools find their shared images (title bar icons, the
 * exit button) beside this class, under <code>images/</code>.
 */
public class Launcher
{
}
