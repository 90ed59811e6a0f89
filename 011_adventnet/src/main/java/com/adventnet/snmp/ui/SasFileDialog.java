/*
 * A Swing frame for browsing a remote directory tree and picking one or more files, filtered by
 * extension. The first setVisible(true) runs init once, which builds the components, lays them
 * out, sets their properties and wires the listeners. It then works out a start directory from the
 * applet's document base and the MIBS_DIR parameter and passes it to a SasClientFunction through
 * listFiles. The directory combo, directory list, Up and Home buttons all navigate through that
 * same SasClientFunction, and the combo and list handlers act only while its state flag is true.
 * Opening a file, by double-click or the Open button, builds a path from the combo items, records
 * the file, fills the LoadDialog's text field if one was given, fires an "Open" action to
 * registered listeners and disposes the frame.
 */
package com.adventnet.snmp.ui;

import com.adventnet.apiutils.Utility;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;
import com.sun.jimi.core.component.JimiCanvas;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;

/**
 *
 * This class provides facilities to browse files in the
 * remote file system. It is used as an
 * alternative for the java.awt.FileDialog for browsing
 * mibs.
 */

public class SasFileDialog extends javax.swing.JFrame 
{   
    /**
     * Current extension filter: empty means all files, otherwise the pattern without its leading
     * star, e.g. "*.txt" gives ".txt".
     */
    String fileExt = "";
    /**
     * Directory part of the applet's document base, used as the prefix for MIBS_DIR; empty when
     * there is no applet.
     */
    String htmlDir;
    /**
     * Parallel vectors: entry i of filterNames labels combo item i, and entry i of filterExt is
     * the pattern applied when that item is chosen.
     */
    Vector filterExt, filterNames;    
    /**
     * Path of the last file handled by the open loop, wrapped in double quotes when it contains a
     * space.
     */
    String  dirPlusFileName;
    String fileName;  
    /**
     * ActionListeners that receive the "Open" event; fireActionPerformed calls them in
     * registration order.
     */
    Vector listeners = new Vector();

    /**
     * Set by init so that showing the frame again does not rebuild the components.
     */
    private boolean initialized = false;
    Applet applet = null;
    JPanel Top = null;
    JPanel MenuPanel = null;
    JLabel LookLabel = null;
    /**
     * Optional target dialog, set only by the two-argument constructor; when present, opening
     * writes its prevdir and fileTF.
     */
    LoadDialog loadDialog = null;
    /**
     * Created at the end of init; every navigation listener calls it, so they work only after init
     * has run.
     */
    SasClientFunction scFrame = null;

    JComboBox DirectoryBox = null;
    JButton UpButton = null;
    JButton HomeButton = null;
    JPanel ButtonPanel = null;
    JLabel FileNameLabel = null;
    JTextField FileName = null;
    JLabel FileTypeLabel = null;
    JComboBox FileType = null;
    JButton Open = null;
    JButton Cancel = null;
    JPanel ListPanel = null;
    JScrollPane JScrollPane2 = null;
    JList DirList = null;
    JScrollPane JScrollPane1 = null;
    JList childList = null;
    String title = SnmpUtils.getString("Remote File Dialog");
    /**
     * Shared constraints object, overwritten by setConstraints before each add; GridBagLayout
     * keeps its own copy per component, so reusing it is fine.
     */
    GridBagConstraints cons = new GridBagConstraints();
    Insets inset;

    /**
     * Leaves applet null, so getParameter falls back to Utility.getParameter.
     */
    public SasFileDialog()
    {
        pack();
        setTitle("SasFileDialog");
    }

    public SasFileDialog(Applet applet)
    {
        this.applet = applet;
        pack();
        setTitle("SasFileDialog");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        
    }

    /**
     * Unlike the other constructors, this one neither packs nor sets a title or close operation;
     * init sets the title and close operation when the frame is first shown.
     */
    public SasFileDialog(Applet applet ,LoadDialog loadDialog)
    {
        this.applet = applet;
        this.loadDialog = loadDialog;
    }

//Registers a listener notified when files are opened
    public synchronized void addActionListener (ActionListener listener) 
    {
        listeners.addElement(listener);
    }

/**
 * Invoke the <code>actionPerformed</code> method of all the
 * java.awt.event.ActionListeners registered for this dialog.
 * It passes the matching action command as a parameter
 * thru the ActionEvent object.
 * @see #addActionListener
 * @see #removeActionListener
 */
    protected void fireActionPerformed(String action) 
    {
        // The event is created lazily, only if at least one listener exists, and the same instance
        // goes to every listener.
        ActionEvent evt = null;

        for (int i = 0; i < listeners.size(); i++) 
	{
            if (evt == null) 
	    {
                evt = new ActionEvent(this,
	            ActionEvent.ACTION_PERFORMED, action);
            }

            ((ActionListener)listeners.elementAt(i))
                .actionPerformed(evt);
        }
    }
/**
 * Gets the value of a param from the Param list of the Applet
 * @param param name.
 * @return value of the request parameter.
 */
    public String getParameter(String param)
    {
     // Reads from the applet when there is one, otherwise from Utility; only a null result
     // triggers the HOST and PORT defaults.
     String value= null;
     if(applet != null)
      value = applet.getParameter(param);
     else
      value = (String)Utility.getParameter(param);
     //if values are null for HOST and PORT load the default
     if(value == null)
     {
      if(param.equals("HOST"))
       value = "localhost";
      if(param.equals("PORT"))
       value = "161";
     }
     return value;
    } 
    
/**
 * Get the parent directory of the given path by removing its last part.
 * @param dir the path
 * @return the parent directory, ending with "/"
 */
    String getPrevDir(String dir)
    {
        // Strips one trailing slash, then cuts after the last slash, e.g. "/a/b/" becomes "/a/b"
        // and then "/a/"; a path with no slash gives "".
        if(dir.endsWith("/"))
            dir = dir.substring(0,dir.length() - 1) ;
        return dir.substring(0,dir.lastIndexOf("/")+ 1) ;
    }
/**
 * Get the name of the selected File.
 * @return the filename selected.
 * @see #getSelectedFileUrl
 */
    public String getSelectedFileName() 
    {
        return fileName;
    }

/**
 * Get the absolute filepath of the selected File.
 * @return the absolute filepath of the selected file.
 * @see #getSelectedFileName
 */
    public String getSelectedFileUrl() 
    {
        return dirPlusFileName ;
    }

/**
 * Method for initialisation of the components and setting methods.
 */
    public void init()
    {
	if(initialized)
	{
	    return;
	}
	// Size is the empty frame's preferred size plus 762 by 426, computed before any component is
	// added.
	setSize(getPreferredSize().width + 760+2, getPreferredSize().height+424+2);
	setTitle("new_screen1");
	Container cp = getContentPane();
	cp.setLayout(new BorderLayout());
	// A failure in any setup step is printed and init continues; the steps must run in this order,
	// because layout, properties and connections all use the components created by initVariables.
	try 
	{
	    initVariables();
	    setUpGUI(cp);
	    setUpProperties();
	    setUpConnections();
	}
	catch (Exception e) 
	{
            showStatus("Error in init method",e );
	}
	initialized = true;
	setUpMenus();
	setUpToolBar();
	setTitle(title);
	setFont(SnmpUIUtils.getFont());
	setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        // childList holds the files and allows multiple selection; DirList holds subdirectories
        // and allows one selection.
        childList.setModel(new DefaultListModel());
        childList.setVisibleRowCount(12);
        childList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	childList.setFont(SnmpUIUtils.getFont());
	
        DirList.setVisibleRowCount(12);
        DirList.setModel(new DefaultListModel());
        DirList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	DirList.setFont(SnmpUIUtils.getFont());
        // Example: a document base file of "/ui/index.html" becomes "/ui/"; a path not ending in
        // ".html" is kept as is.
        htmlDir = (applet != null) ? applet.getDocumentBase().getFile() : "";
        if(htmlDir.endsWith(".html"))
	{
	    htmlDir = htmlDir.substring(0,htmlDir.lastIndexOf("/") + 1) ;
	}
        String mibDir = getParameter("MIBS_DIR");
        if(mibDir == null)
            mibDir = "";
        // ".", "./" and ".\" mean the page's own directory, so they become empty and the start
        // directory is htmlDir itself.
        if(mibDir != null && (mibDir.equals(".") || mibDir.equals("./") || mibDir.equals(".\\") != false)) 
            mibDir = "";
         
        // Example: htmlDir "/ui/" plus MIBS_DIR "mibs\std" gives "/ui/mibs/std", and then
        // "/ui/mibs/std/" after the check below.
        mibDir = (htmlDir.trim() + mibDir).replace('\\', '/');

        if(!mibDir.endsWith("/"))
            mibDir += "/";
        // The client is created only after all components exist, because it is given this frame
        // before listing the start directory.
        scFrame = new SasClientFunction(this) ;
        scFrame.listFiles(mibDir);
    }

/**
 * Method for initialisation of the components variables.
 */
    public void initVariables() throws Exception
    {
	Top = new JPanel();
	MenuPanel = new JPanel();
	LookLabel = new JLabel();
	DirectoryBox = new JComboBox();
	UpButton = new JButton();
	HomeButton = new JButton();
	ButtonPanel = new JPanel();
	FileNameLabel = new JLabel();
	FileName = new JTextField();
	FileTypeLabel = new JLabel();
	FileType = new JComboBox();
	Open = new JButton();
	Cancel = new JButton();
	ListPanel = new JPanel();
	JScrollPane2 = new JScrollPane();
	DirList = new JList();
	JScrollPane1 = new JScrollPane();
	childList = new JList();
    }

/**
 * method for deleting the listeners on this dialog.
 * @param the ActionListener to be deleted.
 * @see #addActionListener
 */
    public synchronized void removeActionListener(ActionListener l) 
    {
        listeners.removeElement(l);
    }

/**
 * Method for defining the initial constraints for the layout used.
 */
    public void setConstraints(int x, int y, int w, int h, double wx, double wy, int anc, int fill, Insets i, int px, int py)
    {
        // Copies all eleven layout values into the shared cons, which the caller then passes to
        // add.
        cons.gridx = x;
	cons.gridy = y;
	cons.gridwidth = w;
	cons.gridheight = h;
	cons.weightx = wx;
	cons.weighty = wy;
	cons.anchor = anc;
	cons.fill = fill;
	cons.insets = i;
	cons.ipadx = px;
	cons.ipady = py;
    }  

/**
 * Set directory for viewing the files and all subdirs.
 * @param the directory.
 */
    public void setDirectory(String dir)
    {
        // Turns backslashes into slashes and ensures a trailing slash before listing, e.g. "a\b"
        // becomes "a/b/".
        dir = dir.replace('\\','/');      
        if(!dir.endsWith("/"))
            dir += "/";
        scFrame.listFiles(dir);
    }

/**
 * Set the filtering extension for files.
 * @param Extndn.
 */
    public void setFileExtension(String ext)
    {
        fileExt = ext;
    }

/**
 * Set the filter of files.
 * @param itemNames names of the filetypes.
 * @param itemExt extensions of the file types.
 * @see #setItemsInCombo
 * Names and extensions are given in the same order, e.g. ("All Files","Text Files")
 * and ("*.*","*.txt").
 */
    public void setFilterItems(Vector itemNames,Vector itemExt)
    {
        filterNames =itemNames ;
        filterExt = itemExt ;
        setItemsInCombo();
    }

    /**
     * Rebuilds the file-type combo with labels such as "All Files(*.*)". A size mismatch is
     * reported but does not stop the loop, which runs over filterExt. FileType must already exist,
     * so setFilterItems works only after init; default filters set during init replace any set
     * earlier.
     */
    void setItemsInCombo()
    {
        if(filterNames.size() != filterExt.size())
            Utils.err(SnmpUtils.getString("Error in Setting Filter: Names and Extensions Differ"));
        FileType.setModel(new DefaultComboBoxModel());
        for(int i =0 ;i  < filterExt.size() ; i++)
        {
            String file = filterNames.elementAt(i).toString() + "(" +filterExt.elementAt(i).toString() +")";
            FileType.addItem(file) ;
        }
    }

/**
 * Method for setting the initial Connections
 */
    public void setUpConnections() throws Exception
    {
	ItemListener filetypelistener = new ItemListener()
	{
	    public void itemStateChanged(ItemEvent e)
	    {		
		// The selected combo index is looked up in filterExt: "*.*" clears the filter, and
		// "*.html" becomes ".html". The directory is then re-listed.
		String str = filterExt.elementAt(FileType.getSelectedIndex()).toString();
                if(str.equals("*.*"))
                    fileExt = "" ;
		else
		    fileExt = str.substring(1);
		scFrame.listFiles(scFrame.PrevDir) ;
	    }//inner method
	};//anon listener
	FileType.addItemListener(filetypelistener);

	MouseAdapter childlistener = new MouseAdapter()
	{
	    public void mouseClicked(MouseEvent e)
	    {
		// A single click only copies the selected name into the file-name field; a double click
		// also opens every selected file.
		if(childList.getSelectedValue() != null)
		    FileName.setText(childList.getSelectedValue().toString());
                if(e.getClickCount() == 2)
		{
		    StringBuffer  sb = null ;
                    String dir ="/";
		    if(DirectoryBox.getSelectedItem() != null)
		    {
			// The path is rebuilt from combo items starting at index 1, each followed by a slash,
			// e.g. items [x, "usr", "mibs"] give "/usr/mibs/"; with nothing selected the path
			// stays "/".
			for(int i = 1 ; i< DirectoryBox.getItemCount();i++)
			{
			    dir = dir + DirectoryBox.getItemAt(i).toString();
			    dir = dir + "/" ;
			}
		    }
		    
		    Object[] selectedFile = childList.getSelectedValues();
		    sb = new StringBuffer();
		    for(int i=0; i<selectedFile.length; i++)
		    {
		       fileName = (String)selectedFile[i];
		       dirPlusFileName =  dir + fileName ;
			// Quoting keeps a path with spaces as one token in the space-separated list, e.g. "/my
			// mibs/a.txt" is added as "\"/my mibs/a.txt\" ".
			if(dirPlusFileName.indexOf(" ") != -1)
			    dirPlusFileName = "\"" + dirPlusFileName + "\"" ;
			sb.append(dirPlusFileName + " ");
		    }
		    // The target dialog gets the directory and the whole list, while fileName and
		    // dirPlusFileName keep only the last selected file.
		    if(loadDialog != null)
		    {
			loadDialog.prevdir = dir ;
			loadDialog.fileTF.setText(new String(sb));
		    }
		    // Listeners are told before the frame is disposed, so they can still read
		    // getSelectedFileName and getSelectedFileUrl.
		    fireActionPerformed("Open") ;
		    dispose();
		}
		    
	    }//inner method
	};//anon adapter
	childList.addMouseListener(childlistener);

	ActionListener cancel = new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {                
                dispose();
	    }//inner method
	};//anon listener
	Cancel.addActionListener(cancel);

	ItemListener dirbox = new ItemListener()
	{
	    public void itemStateChanged(ItemEvent e)
	    {                
              if(DirectoryBox.getSelectedItem() != null)
              { 
		  String currDir = (String)DirectoryBox.getSelectedItem() ;
		  // The flag is cleared before navigating, so further combo events are ignored until it is
		  // set true again.
		  if(scFrame.state)
		  {                    
		    scFrame.state = false ;
		    // With one item left, the dialog lists "/" and disables Up and Home; otherwise it
		    // lists only the chosen directory and enables both.
		    if(DirectoryBox.getItemCount() == 1)
		    {
			setDirectory("/") ;
			UpButton.setEnabled(false);
			HomeButton.setEnabled(false);
		    }
		    else
		    {
			UpButton.setEnabled(true);
			HomeButton.setEnabled(true);						
			scFrame.listFilesOnly(currDir);
			
		    }
		  }
		  
              }
	    }//inner method
	};//anon listener
	DirectoryBox.addItemListener(dirbox);

	ActionListener filenameEnter = new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {                
                // Enter in the name field turns its text into a filter by dropping the first
                // character, e.g. "*.txt" gives ".txt" and "abc" gives "bc"; empty text or "*.*"
                // clears it.
                String str = FileName.getText().trim();
                if(!((str.equals("")) || (str.equals("*.*")) ))
                    fileExt = str.substring(1);		
                else
		    fileExt = "" ;
		scFrame.listFiles(scFrame.PrevDir) ;
	    }//inner method
	};//anon listener
	FileName.addActionListener(filenameEnter);

	ActionListener open = new ActionListener()
	{		
	    public void actionPerformed(ActionEvent e)
	    {		
		String dir ="/";
		// With nothing selected in the combo, Open does nothing and the frame stays open.
		if(DirectoryBox.getSelectedItem() == null)
		    return ;
			
		// Uses the same path building, quoting and notification as a double-click in the file
		// list.
		for(int i = 1 ; i< DirectoryBox.getItemCount();i++)
		{
		    dir = dir + DirectoryBox.getItemAt(i).toString();
		    dir = dir + "/" ;
		}
		
		StringBuffer  sb = null ;
	       Object[] selectedFile = childList.getSelectedValues();
	       sb = new StringBuffer();
	       for(int i=0; i<selectedFile.length; i++)
	       {
		  fileName = (String)selectedFile[i];
		  dirPlusFileName =  dir + fileName ;
		   if(dirPlusFileName.indexOf(" ") != -1)
		       dirPlusFileName = "\"" + dirPlusFileName + "\"" ;
		   sb.append(dirPlusFileName + " ");
	       }
	       if(loadDialog != null)
	       {
		   loadDialog.prevdir =  dir ;
		   loadDialog.fileTF.setText(new String(sb));
	       }
	       fireActionPerformed("Open") ;
               dispose();	       
	    }//inner method
	};//anon listener
	Open.addActionListener(open);

	ActionListener home = new ActionListener()
	{                
	    public void actionPerformed(ActionEvent e)
	    {                
		// Home always lists "/" and disables both navigation buttons, since the frame is then at
		// the top.
		setDirectory("/") ;
		HomeButton.setEnabled(false);                                    
		UpButton.setEnabled(false);                                    
	    }//inner method
	};//anon listener
	HomeButton.addActionListener(home);

	ActionListener up = new ActionListener()
	{                
	    public void actionPerformed(ActionEvent e)
	    {                
		// One combo item means the frame is already at the top; two items means the parent is "/";
		// with more, the client moves up with "../".
		if(DirectoryBox.getItemCount() == 1)
		    return;
		if(DirectoryBox.getItemCount() == 2)
		{
		    setDirectory("/") ;
		    UpButton.setEnabled(false);                                    
		    HomeButton.setEnabled(false);                                    
		    return ;
		}
		scFrame.downTree("../") ;
	    }//inner method
	};//anon listener
	UpButton.addActionListener(up);

	MouseAdapter dirList = new MouseAdapter()
	 {
	     public void mouseClicked(MouseEvent e)
	     {
		 // Only a double click while the client's state flag is true descends, appending a slash
		 // to the directory name.
		 if((DirList.getSelectedValue() != null) && (e.getClickCount() == 2)) 
		 {
		     if(scFrame.state)
	 	     {
		         String currDir = (String)DirList.getSelectedValue() ;
		         scFrame.downTree(currDir + "/");
		     }
		 }
	     }//end of inner method
	 };//end of anon adapter
	 DirList.addMouseListener(dirList);
    }//end of set up connections

/**
 * Method for setting the component layout.
 */
    public void setUpGUI(Container cp) throws Exception
    {
	// Top stacks MenuPanel in row 0, ListPanel in row 1 and ButtonPanel in row 2; only ListPanel
	// has weight, so it alone takes extra space.
	cp.add(Top, BorderLayout.CENTER);
	Top.setLayout(new GridBagLayout());
	inset = new Insets(0, 0, 4, 0);
	setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0);
	Top.add(MenuPanel, cons);
	MenuPanel.setLayout(new GridBagLayout());
	inset = new Insets(0, 10, 0, 0);
	setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, inset, 0, 0);
	MenuPanel.add(LookLabel, cons);
	inset = new Insets(0, 15, 0, 10);
	setConstraints(1, 0, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0);
	MenuPanel.add(DirectoryBox, cons);
	inset = new Insets(0, 5, 0, 0);
	setConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, inset, 0, 0);
	MenuPanel.add(UpButton, cons);
	inset = new Insets(0, 5, 0, 20);
	setConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, inset, 0, 0);
	MenuPanel.add(HomeButton, cons);
	inset = new Insets(0, 0, 0, 0);
	setConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 2);
	Top.add(ButtonPanel, cons);
	ButtonPanel.setLayout(new GridBagLayout());
	inset = new Insets(6, 0, 4, 4);
	setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0);
	ButtonPanel.add(FileNameLabel, cons);
	inset = new Insets(4, 4, 4, 4);
	setConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0);
	ButtonPanel.add(FileName, cons);
	inset = new Insets(0, 0, 4, 4);
	setConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0);
	ButtonPanel.add(FileTypeLabel, cons);
	inset = new Insets(4, 4, 4, 0);
	setConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0);
	ButtonPanel.add(FileType, cons);
	inset = new Insets(7, 6, 4, 5);
	setConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0);
	ButtonPanel.add(Open, cons);
	inset = new Insets(7, 6, 5, 6);
	setConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0);
	ButtonPanel.add(Cancel, cons);
	inset = new Insets(0, 0, 0, 0);
	setConstraints(0, 1, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, inset, 0, 0);
	Top.add(ListPanel, cons);
	// GridLayout with one row places the directory list on the left and the file list on the
	// right, in equal widths.
	ListPanel.setLayout(new GridLayout(1, 0, 5, 5));
	ListPanel.add(JScrollPane2);
	JScrollPane2.getViewport().add(DirList);
	ListPanel.add(JScrollPane1);
	JScrollPane1.getViewport().add(childList);
    }

/**
 * Method for all the required menus.
 */
    public void setUpMenus()
    {
    }

/**
 * Method for setting all the properties of the components.
 */
    public void setUpProperties() throws Exception
    {
	// Each property is set in its own try block, so one failure is printed and does not stop the
	// others.
	try 
	{
            MenuPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1));
	}
	catch (Exception e)
	{
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + MenuPanel, e);
	}
	try 
	{
            LookLabel.setText(SnmpUtils.getString("Look in:"));
            LookLabel.setPreferredSize(new Dimension(70, 13));
	}
	catch (Exception e)
	{
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + LookLabel, e);
	}
	try 
	{
            DirectoryBox.setPreferredSize(new Dimension(200, 22));
	}
	catch (Exception e)
	{
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + DirectoryBox, e);
	}
	try 
	{
            UpButton.setBorderPainted(true);
	}
	catch (Exception e)
	{
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + UpButton, e);
	}
	UpButton.setMargin(new Insets(0, 1, 0, 1));
	try 
	{
            HomeButton.setBorderPainted(true);
	}
	catch (Exception e)
	{
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + HomeButton, e);
	}
	HomeButton.setMargin(new Insets(0, 1, 0, 1));
	try 
	{
            ButtonPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1));
	}
	catch (Exception e)
	{
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + ButtonPanel, e);
	}
	try 
	{
            FileNameLabel.setName(SnmpUtils.getString("File"));
            FileNameLabel.setText(SnmpUtils.getString("File name:  "));
	}
	catch (Exception e)
	{
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + FileNameLabel, e);
	}
	try 
	{
            FileName.setPreferredSize(new Dimension(130, 20));
	}
	catch (Exception e)
	{
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + FileName, e);
	}
	try 
	{
            FileTypeLabel.setText(SnmpUtils.getString("File of type:"));
	}
	catch (Exception e)
	{
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + FileTypeLabel, e);
	}
	try 
	{
            ListPanel.setMinimumSize(new Dimension(700, 110));
            ListPanel.setPreferredSize(new Dimension(286, 120));
            ListPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1));
	}
	catch (Exception e)
	{
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + ListPanel, e);
	}
	try 
	{
            // The icon image is found on the class path next to this class and wrapped in an
            // ImageIcon; if loading fails, the button keeps no icon and the error is printed.
            JimiCanvas c = new JimiCanvas();//No i18n
            URL u = getClass().getResource("images/folderhome.png");//No i18n
            c.setImageLocation(u);
            HomeButton.setIcon(new javax.swing.ImageIcon(c.getImage()));
	}
	catch (Exception e)
	{
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + HomeButton, e);
	}
	try 
	{
            JimiCanvas c = new JimiCanvas();//No i18n
            URL u = getClass().getResource("images/folderup.png");//No i18n
            c.setImageLocation(u);
            UpButton.setIcon(new javax.swing.ImageIcon(c.getImage()));
	}
	catch (Exception e)
	{
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + UpButton, e);
	}
	try 
	{
            Open.setText(" "+SnmpUtils.getString("Open")+"  ");
	}
	catch (Exception e)
	{
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + Open, e);
	}
	try 
	{
            Cancel.setText(" "+SnmpUtils.getString("Cancel"));
	}
	catch (Exception e)
	{
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + Cancel, e);
	}

	LookLabel.setFont(SnmpUIUtils.getFont());
	LookLabel.setBackground(Color.black);
	
	FileNameLabel.setFont(SnmpUIUtils.getFont());
	FileNameLabel.setBackground(Color.black);
	
	FileTypeLabel.setFont(SnmpUIUtils.getFont());
	FileTypeLabel.setBackground(Color.black);	
	
	Open.setFont(SnmpUIUtils.getFont());
	Cancel.setFont(SnmpUIUtils.getFont());
	DirectoryBox.setFont(SnmpUIUtils.getFont());
	FileType.setFont(SnmpUIUtils.getFont());

        // Default filters, in the same order in both vectors, so combo index i selects filterExt
        // entry i.
        filterNames = new Vector();
        filterExt = new Vector();
        filterNames.addElement(SnmpUtils.getString("All Files")) ; 
        filterNames.addElement(SnmpUtils.getString("Text Files")); 
        filterNames.addElement(SnmpUtils.getString("Html Files")); 
        filterNames.addElement(SnmpUtils.getString("Parser Files"));
        filterExt.addElement("*.*") ; 
        filterExt.addElement("*.txt"); 
        filterExt.addElement("*.html"); 
        filterExt.addElement("*.parser");         
        setItemsInCombo();    
    }

/**
 * Method for setting the component toolbar.
 */
    public void setUpToolBar()
    {
    }

/**
  * Method overriding the java.awt.Window setVisible method.
  */
    public void setVisible(boolean b)
    {
	// Every show calls init, which does its work only the first time, and then start; hiding calls
	// stop before the frame is hidden.
	if(b)
	{
	    init();
	    start();
	}
	else
	{
	    stop();
	}
	super.setVisible(b);
    }

/**
 * Prints an internal error message to standard output.
 */
    public void showStatus(String msg)
    {
        // Errors go only to standard output, so callers never see a failure.
        System.out.println("Internal Error :"+msg);
    }

/**
 * Prints an internal error message and the stack trace of the exception.
 */
    public void showStatus(String msg, Exception e)
    {
	System.out.println("Internal Error :"+msg);
	e.printStackTrace();
    }

/**
 * Hook called when the dialog is shown; does nothing here.
 */
    public void start()
    {
    }

/**
 * Hook called when the dialog is hidden; does nothing here.
 */
    public void stop()
    {
    }
    
}//end of SasFileDialog class
