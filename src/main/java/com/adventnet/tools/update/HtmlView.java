/*
 * A modal dialog shows local HTML pages in a read-only editor with Back, Forward and Close
 * buttons. setPage stores the path and defers loading to run on the event thread, which loads it
 * as a file URL, records it in the history and shows the dialog. An activated hyperlink switches
 * to a wait cursor and hands the link to a PageLoader, which loads the link's path through setPage
 * and then queues itself again to restore the cursor. The history is a list of distinct paths, and
 * pageCount marks the current position that the buttons move.
 */
package com.adventnet.tools.update;

import com.adventnet.tools.utils.ToolsUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

public class HtmlView extends JDialog implements ActionListener,HyperlinkListener, Runnable 
{
    private JEditorPane editor=null;
    private JButton button=null;
    private JButton backButt = null;
    private JButton forButt = null;
    /**
     * Visited paths in first-visit order; a path already present is not added again, so revisiting
     * it leaves the position unchanged.
     */
    private Vector pagesVector = null;
    private int pageCount = 0;

    /**
     * setPage overwrites this, so two calls before run executes make both queued runs load the
     * second path.
     */
    private String current_urlName = "";

    public HtmlView(JFrame frame) {
	super(frame,ToolsUtils.getString("AdventNet Help Viewer"),true);
	initHtmlView();
    }

    public HtmlView(JDialog dialog) {
	super(dialog,ToolsUtils.getString("AdventNet Help Viewer"),true);
	initHtmlView();
    }

    private void initHtmlView()
    {
	pagesVector = new Vector();	
	Container myContentPane=new JPanel();
	myContentPane.setLayout(new BorderLayout());
	try {
	    editor = new JEditorPane();
	    editor.setEditable(false);
	    editor.addHyperlinkListener(this);
	    myContentPane.add("Center",new JScrollPane(editor));

	    button=new JButton(ToolsUtils.getString("Close"));
	    button.addActionListener(this);
	    button.setPreferredSize(new Dimension(85,25));
	    
	    backButt=new JButton(ToolsUtils.getString("Back"));
	    backButt.addActionListener(this);
	    backButt.setEnabled(false);
	    backButt.setPreferredSize(new Dimension(85,25));
	   
	    forButt=new JButton(ToolsUtils.getString("Forward"));
	    forButt.addActionListener(this);
	    forButt.setEnabled(false);
	    forButt.setPreferredSize(new Dimension(85,25));
   
	    Container buttonPanel=new JPanel();
	    buttonPanel.add(backButt);
	    buttonPanel.add(forButt);
	    buttonPanel.add(button);
	    
	    myContentPane.add("South",buttonPanel);
	    getContentPane().add(myContentPane);
	    
	    
	    // Closing from the window frame goes through WindowListen, which disposes the dialog.
	    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	    addWindowListener(new WindowListen(this));
	    // getPreferredSize is overridden, so the dialog is always sized 700 by 500.
	    setSize(getPreferredSize());
	}
	catch(Exception e)
	{
	    editor = new JEditorPane();
	}
	
    }
    
    public void setPage(String urlName)	{
	this.current_urlName = urlName;
	SwingUtilities.invokeLater(this);
    }
    public void run()	{
	try
	{
	    URL temp=new URL("file","localhost",current_urlName);
	    editor.setPage(temp);
	    addURLName(current_urlName);
	    // As the dialog is modal, the first call blocks here until it closes while events keep
	    // being dispatched; later calls find it already visible.
	    setVisible(true);
	}
	catch(Exception e)
	{
	    System.err.println(ToolsUtils.getString("Exception :")+e);
	    e.printStackTrace();
	}
    }
    /**
     * After adding an unseen path, the position moves to the new last entry; with [a, b], visiting
     * c gives pageCount 2, enables Back and disables Forward.
     */
    private void addURLName(String urlName) {
	if(!(pagesVector.contains(urlName)))
        {
	    this.pagesVector.addElement(urlName);
	    pageCount=(pagesVector.size() - 1);
	    if(pageCount > 0)
		backButt.setEnabled(true);
	    forButt.setEnabled(false);
	}
    }

    public HtmlView(String url)	{
	initHtmlView();	
	setPage(url);
    }
    
    static class WindowListen extends WindowAdapter
    {
	private final HtmlView owner;
        WindowListen(HtmlView owner)	{
	    this.owner = owner;
	}
        public void windowClosing(WindowEvent e)	{
	    owner.dispose();
	}
	public void windowActivated(WindowEvent e) 	{
	    owner.button.requestFocus();
	}
    }
    class PageLoader implements Runnable
    {
	private URL url;
	private Cursor cursor;
        PageLoader(URL url,Cursor cursor)	{
	    this.url = url;
	    this.cursor = cursor;
        }
        /**
         * Runs twice: first with a URL to load the page, then, after the finally block clears the
         * URL and requeues, with null to restore the saved cursor and repaint.
         */
        public void run(){
	    if (url == null)
            {
		editor.setCursor(cursor);
		Container parent = editor.getParent();
		parent.repaint();
	    }else{
		Document doc = editor.getDocument();
		try {
		    // Opening the stream checks that the link can be read before loading it
		    url.openStream();
		    // getFile keeps the path part of the link, which run turns back into a localhost file
		    // URL.
		    setPage(this.url.getFile());
		}
		catch (IOException ioe) {
		    System.err.println(ToolsUtils.getString("IOException ")+ioe);
		    ioe.printStackTrace();
		    // Restores the document captured before loading, so the previous page stays shown.
		    editor.setDocument(doc);
		    getToolkit().beep();
		}
		finally
		{
		    url = null;
		    SwingUtilities.invokeLater(this);
		}
	    }
	}
    }
	
    public void hyperlinkUpdate(HyperlinkEvent event)
    {
	if(event.getEventType()==HyperlinkEvent.EventType.ENTERED)
	{
	    editor.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	else if(event.getEventType()==HyperlinkEvent.EventType.ACTIVATED)
	{
	    linkActivated(event.getURL());
	}
	else if(event.getEventType()==HyperlinkEvent.EventType.EXITED)
	{
	    editor.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
    }
    protected void linkActivated(URL url)
    {
	// Saved so PageLoader can put it back once loading ends.
	Cursor cursor=editor.getCursor();
	Cursor waitCursor=Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	editor.setCursor(waitCursor);
	
	SwingUtilities.invokeLater(new PageLoader(url,cursor));
    }
    public void actionPerformed(ActionEvent event)
    {
	// The buttons set no action command, so a JButton reports its text and the localized labels
	// are matched here.
	if(event.getActionCommand().equals(ToolsUtils.getString("Close")))
	    this.dispose();
	else if(event.getActionCommand().equals(ToolsUtils.getString("Back"))) {
	    // With three entries at position 2, one press moves to 1 and enables Forward; reaching 0
	    // disables Back.
	    if(pageCount > 0) 
		pageCount--;
		setPage((pagesVector.elementAt(pageCount)).toString());	
		forButt.setEnabled(true);
		if(pageCount == 0) {
		    backButt.setEnabled(false);
		    forButt.setEnabled(true);
		}
	}else if(event.getActionCommand().equals(ToolsUtils.getString("Forward"))) {
	    // At position 0 of three entries a press loads entry 1; at position 1 it loads entry 2 and
	    // disables Forward, since 2 equals size minus one.
	    pageCount++;
	    if(pageCount < pagesVector.size()) {
		setPage((pagesVector.elementAt(pageCount)).toString());
		backButt.setEnabled(true);
	    }
	    if(pageCount >= (pagesVector.size() -1)) {
		forButt.setEnabled(false);
		backButt.setEnabled(true);
	    }
	}
    }

    public Dimension getPreferredSize() {
	return new Dimension(700,500);
    }
}
