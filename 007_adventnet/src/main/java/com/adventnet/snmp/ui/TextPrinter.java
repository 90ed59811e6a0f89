/*
 * Prints a Swing Document through an AWT PrintJob on its own thread. run reads the text in chunks
 * of at most BUFFER_SIZE characters and keeps any unfinished line in tail. Each complete line is
 * drawn with drawTabbedString, and a new page Graphics is taken from the job when the current page
 * fills. Errors go to standard error and are not thrown.
 */
package com.adventnet.snmp.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.StringTokenizer;

import javax.swing.text.Document;

/**
* <p> Consumes text from Document and draws it onto Graphics, page by page
* </p>
*/

class TextPrinter extends Thread
{
	Graphics		m_pg;
	PrintJob		  m_prnJob;
	Document		  m_doc;
	Font			  plainFont;

	static final int	BUFFER_SIZE	  = 4096;
	static final int	MAX_CHARS		 = 100;
	static final int	TAB_SIZE_PIXELS	= 90;

	public TextPrinter(Graphics pg, PrintJob prnJob, Document doc)
	{
		setPriority(Thread.MAX_PRIORITY);
		plainFont	  = new Font("SansSerif",Font.PLAIN,12);
		m_pg		   = pg;
		m_prnJob	   = prnJob;
		m_doc		   = doc;
		m_pg.setFont(plainFont);
	}

	public void run()
	{
		try	{
			Thread.sleep(100);

			Dimension		dim = m_prnJob.getPageDimension();
			int				nHeight	  = dim.height;
			int				in = 0, out = 0;
			int				len = m_doc.getLength();
			String		 tail = "";

			FontMetrics		fm = m_pg.getFontMetrics();
			int				lineHeight = fm.getHeight();

			int		x = 0, y = lineHeight;

			for ( ;; ) {
				String newText = m_doc.getText(in, Math.min(len, BUFFER_SIZE));
				int	nChars = newText.length();
				in	  += nChars;
				len	 -= nChars;
				// A chunk shorter than BUFFER_SIZE is treated as the last one, so the leftover
				// tail is drawn and the loop ends.
				boolean	forceOut = newText.length() < BUFFER_SIZE;

				tail = tail + newText;
				for (;;) {
					int newline = tail.indexOf('\n');
					// Cuts at the newline or after MAX_CHARS characters, whichever comes first.
					// With no newline in tail, out is -1 and more text is read first. For a
					// newline at index 150, 100 characters are drawn and the newline stays in
					// tail.
					out = Math.min(newline, MAX_CHARS);
					if (out < 0)
						break;
					String line = tail.substring(0, out);
					// skip the newline only when the line ends at it
					tail = tail.substring(out == newline ? out + 1 : out);

					drawTabbedString(m_pg, fm, line, x, y);
					y += lineHeight;
					// Two line heights stay free at the page bottom, and the font is set again on
					// the new page's Graphics.
					if (y >= (nHeight - 2 * lineHeight)) {
						m_pg.dispose();
						m_pg = m_prnJob.getGraphics();
						m_pg.setFont(plainFont);
						y = lineHeight;
					}
				}
				if (forceOut) {
					drawTabbedString(m_pg, fm, tail, x, y);
					y += lineHeight;
				}
				if (forceOut)
					break;
			}

			m_pg.dispose();
			m_prnJob.end();
		}
		catch (Exception ex) 
		{
			System.err.println("Print error: "+ex.toString());
		}
	}

	// Draws the string, moving to the next tab stop at each tab
	protected static void drawTabbedString(Graphics pg, FontMetrics fm, 
		String s, int x, int y)
	{
		StringTokenizer st = new StringTokenizer(s, "\t");
		while (st.hasMoreTokens()) 
		{
			String segment = st.nextToken();
			pg.drawString(segment, x ,y);
			x += fm.stringWidth(segment);
			// Rounds up to the next multiple of TAB_SIZE_PIXELS, so a segment ending at 100 moves
			// x to 180.
			x = (x / TAB_SIZE_PIXELS + 1) * TAB_SIZE_PIXELS;
		}
	}
}
