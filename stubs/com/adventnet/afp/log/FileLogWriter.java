package com.adventnet.afp.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Stand-in for the maker's logging framework class com.adventnet.afp.log.FileLogWriter (no
 * registry serves it): writes log lines to a file, and after maxLineCount lines moves on to the
 * next file (name.1, name.2, ...), keeping at most maxFileCount files.
 */
public class FileLogWriter
{
	String fileName;
	int maxFileCount = 1;
	int maxLineCount = Integer.MAX_VALUE;
	int lineCount = 0;
	PrintWriter out = null;

	public FileLogWriter(String fileName)
	{
		this.fileName = fileName;
	}

	public void setMaxFileCount(int count)
	{
		maxFileCount = count;
	}

	public void setMaxLineCount(int count)
	{
		maxLineCount = count;
	}

	public synchronized void log(String line) throws LogException
	{
		try
		{
			if (out == null)
				out = new PrintWriter(new FileWriter(fileName, true));
			else if (lineCount >= maxLineCount)
			{
				out.close();
				// name.(n-1) -> name.n, ..., name -> name.1; the oldest beyond maxFileCount goes
				for (int i = maxFileCount - 1; i > 0; i--)
				{
					File from = new File(i == 1 ? fileName : fileName + "." + (i - 1));
					File to = new File(fileName + "." + i);
					to.delete();
					from.renameTo(to);
				}
				new File(fileName).delete();
				out = new PrintWriter(new FileWriter(fileName, true));
				lineCount = 0;
			}
			out.println(line);
			out.flush();
			lineCount++;
		}
		catch (IOException e)
		{
			throw new LogException(e.toString());
		}
	}

	public synchronized void close()
	{
		if (out != null)
			out.close();
		out = null;
	}
}
