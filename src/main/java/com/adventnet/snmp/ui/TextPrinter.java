/*
 * Prints a Swing Document's plain text on a separate maximum-priority thread through an AWT
 * PrintJob. run reads the document in chunks of up to BUFFER_SIZE characters, cuts the accumulated
 * text into lines at newlines or after MAX_CHARS characters, and draws each line with
 * drawTabbedString, which moves tabs to fixed pixel stops. When y comes within two line heights of
 * the page bottom, the page Graphics is disposed and the next one is taken from the job; the job
 * ends after the last line.
 */
package com.adventnet.snmp.ui;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.StringTokenizer;

import javax.swing.text.Document;

class TextPrinter extends Thread
{
	Graphics m_pg;
	PrintJob m_prnJob;
	Document m_doc;

	Font plainFont;	// used for the printable text
	static final int BUFFER_SIZE=4096;
	static final int MAX_CHARS=100;
	static final int TAB_SIZE_PIXELS=90;


	/**
	 * The caller supplies the first page's Graphics; the font is set on it here and again on each
	 * new page's Graphics.
	 */
	public TextPrinter(Graphics pg,PrintJob prnJob,Document doc)
	{
		setPriority(Thread.MAX_PRIORITY);
		plainFont=new Font("SansSerif",Font.PLAIN,12);
		m_pg=pg;
		m_prnJob=prnJob;
		m_doc=doc;
		m_pg.setFont(plainFont);
	}

	public void run()
	{
		try{

			sleep(100);

			int pageHeight=m_prnJob.getPageDimension().height;
			// Metrics from the first page's Graphics are reused for every later page.
			FontMetrics fm=m_pg.getFontMetrics();
			int LINE_HEIGHT=fm.getHeight();
			int x=0;
			int y=LINE_HEIGHT;
			int charsTaken=0;
			String lastStr="";
			int remaining=m_doc.getLength();
			boolean bEndDoc=false;

			while(!bEndDoc){

				String buff="";
				buff=m_doc.getText(charsTaken,Math.min(remaining,BUFFER_SIZE));
				int nchars=buff.length();
				charsTaken+=nchars;
				remaining-=nchars;
				// A chunk shorter than BUFFER_SIZE ends the loop; for a document of exactly 4096
				// characters the second pass reads zero characters and stops there.
				bEndDoc=(nchars<BUFFER_SIZE);
				lastStr+=buff;
				int nLN=0;
		
				// cut at the next '\n', but after at most MAX_CHARS characters
				while((nLN=Math.min(lastStr.indexOf('\n'),MAX_CHARS))>=0){

					// If the next newline is at 250, nLN is 100: the first 100 characters print
					// and nothing is skipped; with no newline left, indexOf gives -1, the loop
					// stops and the text waits for the next chunk or the final draw.
					String str=lastStr.substring(0,nLN);
					lastStr=lastStr.substring(lastStr.charAt(nLN)=='\n' ? nLN+1 : nLN);	// skip '\n'
					drawTabbedString(m_pg,fm,str,x,y);
					y+=fm.getHeight();

					// Keeps a two-line bottom margin; y restarts at one line height because
					// drawString places text by its baseline.
					if(y>=(pageHeight-2*LINE_HEIGHT)){		// new page

						m_pg.dispose();
						m_pg=m_prnJob.getGraphics();
						m_pg.setFont(plainFont);
						y=LINE_HEIGHT;
					}
				}
				
				// Text after the last newline is drawn as a final line.
				if(bEndDoc){
					drawTabbedString(m_pg,fm,lastStr,x,y);
					y+=fm.getHeight();
				}
			}

			m_pg.dispose();
			m_prnJob.end();
		}
		catch(Exception e){

			System.out.println("Print error: ");
			return;
		}
	}


/**
 * StringTokenizer drops empty tokens, so leading or repeated tabs add no extra stops; after each
 * token x moves to the next multiple of 90 beyond its end, e.g. 100 becomes 180 and 40 becomes 90.
 */
protected static void drawTabbedString(Graphics pg, FontMetrics fm,String str, int x, int y)
{
	StringTokenizer st=new StringTokenizer(str,"\t");
	while(st.hasMoreTokens()){

		String token=st.nextToken();
		pg.drawString(token,x,y);	// draw token before the TAB
		x+=fm.stringWidth(token);
		x=(x/TAB_SIZE_PIXELS+1)*TAB_SIZE_PIXELS;
	}
}

}
