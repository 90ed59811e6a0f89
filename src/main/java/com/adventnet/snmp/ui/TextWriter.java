/*
 * Copies a Swing Document's text into a file on its own thread, reading and writing at most
 * BUFFER_SIZE characters at a time. Failures go to standard error.
 */
package com.adventnet.snmp.ui;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import javax.swing.text.Document;

/**
* <p> Consumes text from Document and writes it into a file
* </p>
*/

class TextWriter extends Thread
{
	File	   		   m_fOutput;
	Document		  m_doc;

	static final int	BUFFER_SIZE	  = 4096;

	public TextWriter(File fOutput, Document doc)
	{
		setPriority(Thread.MAX_PRIORITY);
		m_fOutput = fOutput;
		m_doc = doc;
	}

	public void run()
	{
		try	{
			Thread.sleep(100);

			Writer	wr = new FileWriter(m_fOutput);

			int			in = 0;
			int			len = m_doc.getLength();

			// len counts the characters still unread and in is the offset of the next chunk. An
			// empty document leaves an empty file.
			while (len > 0) {
				String newText = m_doc.getText(in, Math.min(len, BUFFER_SIZE));
				int	nChars = newText.length();
				in	+= nChars;
				len -= nChars;

				wr.write(newText, 0, nChars);
			}

			wr.close();
		}
		catch (Exception ex) 
		{
			System.err.println("Write error: "+ex.getMessage());
		}
	}

}
