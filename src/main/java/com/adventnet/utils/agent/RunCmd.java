package com.adventnet.utils.agent;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a command line of a READ-/WRITE-/FILE-COMMAND in its own thread. When the thread ends,
 * exitValue holds the command's exit status (-1 when it could not be started) and stdout and
 * stderr what it printed.
 */
public class RunCmd extends Thread
{
	String command;
	Process process = null;
	public int exitValue = -1;
	public StringBuffer stdout = new StringBuffer();
	public StringBuffer stderr = new StringBuffer();

	public RunCmd(String command)
	{
		this.command = command;
		// Daemon, so a command that never ends does not keep the JVM alive.
		setDaemon(true);
	}

	public void run()
	{
		try
		{
			// Guarded by the same monitor as stopCommand, so a stop either sees no process yet or
			// destroys the one just started.
			synchronized (this)
			{
				process = Runtime.getRuntime().exec(command);
			}
			// Closing stdin gives a command that reads input an immediate end of file instead of a
			// wait.
			process.getOutputStream().close();
			// stderr is drained on its own thread so a full pipe cannot stall the command while
			// stdout is read.
			Thread err = new Thread() {
				public void run() { read(process.getErrorStream(), stderr); }
			};
			err.setDaemon(true);
			err.start();
			read(process.getInputStream(), stdout);
			// Joining before waitFor means stderr is complete once exitValue is set.
			err.join();
			exitValue = process.waitFor();
		}
		catch (IOException e)
		{
			stderr.append(e.getMessage());
		}
		catch (InterruptedException e)
		{
		}
	}

	static void read(InputStream in, StringBuffer to)
	{
		byte[] buf = new byte[1024];
		try
		{
			int n;
			while ((n = in.read(buf)) > 0)
			{
				synchronized (to)
				{
					to.append(new String(buf, 0, n));
				}
			}
		}
		catch (IOException e)
		{
		}
	}

	/** Ends the command. */
	public synchronized void stopCommand()
	{
		if (process != null)
			process.destroy();
		interrupt();
	}
}
