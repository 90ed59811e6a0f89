/*
 * Lets a user pick one of three ways MIBs get loaded (directly, from compiled files, or from a
 * database) and keeps that choice in step with the owning MibBrowser's snmptasks or MibTree's
 * mibOps. actionPerformed first checks whether modules are already loaded and asks through
 * showError before switching. It then either calls restore to put the buttons back or writes the
 * new flags to the owner. Unless the owner is a MibTree, it also builds two lists: a background
 * thread runs updateList to fill recently loaded MIB names from MibFiles.store, read locally or
 * fetched through a SAS client, and the user copies names into a second list that getMibList
 * returns. JDBC fields are built by getDatabasePanel, greyed by enableField outside database mode,
 * and saved with the other choices by saveAllSettings.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;

/**
 * Runnable so that the store read in updateList runs on its own thread, started from
 * constructPanel; that thread fills fileListModel while the panel may already be on screen.
 */
class MibSettingsPanel extends JPanel implements ActionListener,Runnable
{
    /**
     * At most one of mibbrowser and tree is set by the constructor, and every handler tests
     * mibbrowser first; the other stays null.
     */
    MibBrowser mibbrowser = null;
    MibTree tree = null;
    /**
     * True unless the owner is a MibTree; constructPanel builds the list panel and starts the
     * reading thread only while it is true, and updateList clears it on reaching the end of the
     * local file.
     */
    boolean check = true;
    /**
     * Whether the JDBC fields should be editable; set true only by choosing database mode, and
     * handed to enableField.
     */
    boolean enabled = false;
    /**
     * Makes the database-mode handler copy the stored JDBC values into the fields only once, so
     * later switches back keep whatever the user typed; constructPanel also clears it when it
     * starts in database mode.
     */
    boolean firsttime = true;
    JRadioButton loadFromDatabase,overwriteDatabase;
    JRadioButton loadCmiMibBox,overwriteCmiBox;
    JRadioButton loadDirectly;
    JScrollPane fileScrollPane,listScrollPane;
    JList fileList;
    /**
     * Names read from MibFiles.store, with newer entries at index 0; filled only by updateList.
     */
    DefaultListModel fileListModel;
    JList loadList;
    /**
     * Names the user picked to load; while not empty, getMibList returns these instead of
     * fileListModel.
     */
    DefaultListModel loadListModel;
    /**
     * Snapshot of the current selection, reused by the copy and delete commands.
     */
    Object[] selected;
    /**
     * Request code written first in the message sent to the SAS client; a reply must start with
     * GET_FILE_RESP for its text to be read.
     */
    static int GET_FILE_REQ = 3;
    static int GET_FILE_RESP = 4;
    JButton move;
    JButton delete;

    JTextField driverName;
    JTextField urlField;
    JTextField userName;
    JPasswordField passWord;

    /**
     * One layout and one constraints object serve this panel and every nested panel;
     * GridBagLayout.setConstraints keeps its own copy, so each component keeps the values it had
     * when added, but fields not reset, such as weights, fill and anchor, carry over to the next
     * component.
     */
    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints gc = new GridBagConstraints();
    Font lfont = SnmpUIUtils.getFont();

    /**
     * The owner's type picks the settings object: a MibBrowser's snmptasks or a MibTree's mibOps;
     * any other object leaves both null while check stays true.
     */
    public MibSettingsPanel (Object obj)
    {
        if( obj instanceof MibBrowser )
            mibbrowser = ( MibBrowser ) obj;

        else if( obj instanceof MibTree )
        {
            tree = ( MibTree )obj ;
            check = false;
        }

        // constructPanel reads mibbrowser, tree and check, so it must run after they are set.
        constructPanel();
    }

    public void actionPerformed(ActionEvent ae)
    {
        // Action commands are compared with the same localized strings used as button labels, so
        // each branch matches its button as long as both go through SnmpUtils.getString.
        if(ae.getActionCommand().equals(SnmpUtils.getString("Load MIBs From Database")))
        {
            if(mibbrowser != null )
            {

	            // Already in database mode: nothing to change. Otherwise, if modules are loaded,
	            // the user must agree to unload them; a 0 from showError means they refused, and
	            // restore puts the buttons back to the current mode.
	            if(mibbrowser.snmptasks.isLoadMibsFromDatabase())
    	                return;
        	    else if( mibbrowser.getMibOperations().getMibModules().hasMoreElements() )
	            {
    	            if( showError() == 0 )
        	        {
            	        restore();
                	    return;
	                }
    	        }
	       }
	       else if( tree != null )
	       {
	           // Same check for a MibTree owner, using its mibOps flags.
	           if(tree.mibOps.isLoadFromDatabase())
	                return;
	           else if( tree.mibOps.getMibModules().hasMoreElements() )
	           {
	                if( showError() == 0 )
        	        {
            	        restore();
                	    return;
	                }
	           }
	       }

            // Reached when no modules were loaded or the user agreed to unload them.
            enabled = true;
            enableField(enabled);

            if (mibbrowser != null )
            {
                // The stored JDBC values are copied only on the first switch and only when the
                // fields exist, that is, when hideJdbc is false.
                if (mibbrowser.browserModel.values != null && mibbrowser.browserModel.hideJdbc == false && firsttime )
                {
                    // A 10-entry array holds driver, URL, user and password at indexes 6 to 9; a
                    // 4-entry array holds them at 0 to 3. Any other length leaves the fields as
                    // they are but still clears firsttime.
                    if(mibbrowser.browserModel.values.length == 10)
                    {
                        if(mibbrowser.browserModel.values[6] != null)
                        {
                            driverName.setText(mibbrowser.browserModel.values[6].trim());
                            urlField.setText(mibbrowser.browserModel.values[7].trim());
                            userName.setText(mibbrowser.browserModel.values[8].trim());
                            passWord.setText(mibbrowser.browserModel.values[9].trim());
                        }
                    }
                    else if(mibbrowser.browserModel.values.length == 4 )
                    {
                        if(mibbrowser.browserModel.values[0] != null)
                        {
                            driverName.setText(mibbrowser.browserModel.values[0].trim());
                            urlField.setText(mibbrowser.browserModel.values[1].trim());
                            userName.setText(mibbrowser.browserModel.values[2].trim());
                            passWord.setText(mibbrowser.browserModel.values[3].trim());
                        }
                    }
                    firsttime = false;
                }
                // The database flag is turned on here only when the JDBC fields are hidden;
                // compiled loading is switched off in every case, and the overwrite button mirrors
                // the owner's stored flag.
                if(mibbrowser.browserModel.hideJdbc == true)
                    mibbrowser.snmptasks.setLoadMibsFromDatabase(true);
                mibbrowser.snmptasks.setLoadFromCompiledMibs(false);
                if(mibbrowser.snmptasks.isOverwriteMibsInDatabase())
                    overwriteDatabase.setSelected(true);
                else overwriteDatabase.setSelected(false);
            }
            else if (tree != null )
            {
                tree.mibOps.setLoadFromCompiledMibs(false);
                if(tree.mibOps.isOverwriteDatabase())
                    overwriteDatabase.setSelected(true);
                else
                    overwriteDatabase.setSelected(false);
            }
            // In database mode the compiled-file overwrite option is cleared and greyed, while the
            // database overwrite option becomes usable.
            overwriteCmiBox.setSelected(false);
            overwriteCmiBox.setEnabled(false);
            overwriteDatabase.setEnabled(true);
        }

        else if(ae.getActionCommand().equals(SnmpUtils.getString("Overwrite MIBs in Database")))
        {
            // The overwrite buttons are not in the ButtonGroup, so each click toggles them; the
            // new state is copied into the owner's database overwrite flag.
            if(overwriteDatabase.isSelected())
            {
                if( mibbrowser != null )
                    mibbrowser.snmptasks.setOverwriteMibsInDatabase(true);
                else if( tree != null )
                    tree.mibOps.setOverwriteDatabase(true);
            }
            else
            {
                if( mibbrowser != null )
                    mibbrowser.snmptasks.setOverwriteMibsInDatabase(false);
                else if( tree != null )
                    tree.mibOps.setOverwriteDatabase(false);
            }
        }

        else if(ae.getActionCommand().equals(SnmpUtils.getString("Load MIBs From Compiled File")))
        {
	       if(mibbrowser != null )
	       {
            	// Already loading from compiled files: nothing changes; otherwise the same
            	// confirmation as for database mode applies.
            	if(mibbrowser.snmptasks.isLoadFromCompiledMibs())
	                return;
	            else if( mibbrowser.getMibOperations().getMibModules().hasMoreElements() )
	            {
	                if( showError() == 0 )
        	        {
            	        restore();
                	    return;
	                }
	            }
	       }
	       else if( tree != null )
	       {
	           if(tree.mibOps.isLoadFromCompiledMibs())
	                return;
	           else if( tree.mibOps.getMibModules().hasMoreElements() )
	           {
	                if( showError() == 0 )
        	        {
            	        restore();
                	    return;
	                }
	           }
	       }

            // Compiled mode turns off database loading, greys the JDBC fields, and shows the
            // owner's stored CMI overwrite flag on the now enabled overwrite option.
            enabled = false;
            enableField(enabled);
            if (mibbrowser != null )
            {
                mibbrowser.snmptasks.setLoadMibsFromDatabase(false);
                mibbrowser.snmptasks.setLoadFromCompiledMibs(true);
                if(mibbrowser.snmptasks.getOverwriteCMI())
                    overwriteCmiBox.setSelected(true);
                else overwriteCmiBox.setSelected(false);
            }
            else if (tree != null )
            {
                tree.mibOps.setLoadFromCompiledMibs(true);
                tree.mibOps.setLoadFromDatabase(false);
                if(tree.mibOps.getOverwriteCMI())
                    overwriteCmiBox.setSelected(true);
                else
                    overwriteCmiBox.setSelected(false);
            }
            overwriteCmiBox.setEnabled(true);
            overwriteDatabase.setSelected(false);
            overwriteDatabase.setEnabled(false);
        }

        else if(ae.getActionCommand().equals(SnmpUtils.getString("Overwrite existing Compiled MIB Files")))
        {
            // Copies the toggle's state into the owner's flag for overwriting existing compiled
            // MIB files.
            if(overwriteCmiBox.isSelected())
            {
                if(mibbrowser != null)
                    mibbrowser.snmptasks.setOverwriteCMI(true);
                else if(tree != null)
                    tree.mibOps.setOverwriteCMI(true);
            }
            else
            {
                if(mibbrowser != null)
                    mibbrowser.snmptasks.setOverwriteCMI(false);
                else if(tree != null)
                    tree.mibOps.setOverwriteCMI(false);
            }
        }

        else if(ae.getActionCommand().equals(SnmpUtils.getString("Load MIBs directly")))
        {
            if(mibbrowser != null )
            {
                // There is no early return when direct mode is already the owner's mode: the
                // confirmation runs whenever compiled mode is on or the database button is not
                // selected, and the handler returns without change otherwise.
                if(mibbrowser.snmptasks.isLoadFromCompiledMibs() || !loadFromDatabase.isSelected())
                {
                    if( mibbrowser.getMibOperations().getMibModules().hasMoreElements() )
                    {
                        if( showError() == 0 )
                        {
	                        restore();
                            return;
                        }
                    }
                }
                else
		            return;
            }
            else if(tree != null )
            {
                if(tree.mibOps.isLoadFromCompiledMibs() || !loadFromDatabase.isSelected())
                {
                    if( tree.mibOps.getMibModules().hasMoreElements() )
                    {
                        if( showError() == 0 )
                        {
	                        restore();
		                    return;
		                }
                    }
                }
                else
                    return;
            }
            // Direct mode clears both load flags and both overwrite options.
            enabled = false;
            enableField(enabled);
            overwriteDatabase.setSelected(false);
            overwriteDatabase.setEnabled(false);
            overwriteCmiBox.setSelected(false);
            overwriteCmiBox.setEnabled(false);
            if (mibbrowser != null )
            {
                mibbrowser.snmptasks.setLoadFromCompiledMibs(false);
                mibbrowser.snmptasks.setLoadMibsFromDatabase(false);
            }
            else if(tree != null)
            {
                tree.mibOps.setLoadFromCompiledMibs(false);
                tree.mibOps.setLoadFromDatabase(false);
            }
        }

        else if(ae.getActionCommand().equals("-->"))
        {
            // Copies each selected recently loaded name into the update list once; names already
            // there are skipped, so this path adds no duplicates.
            selected = fileList.getSelectedValues();
            for (int i = 0; i < selected.length; i++)
            {
                if (!loadListModel.contains(selected[i]))
                    loadListModel.addElement(selected[i]);
            }

            if( !loadListModel.isEmpty() )
                delete.setEnabled( true );
            return;
        }

        else if(ae.getActionCommand().equals(SnmpUtils.getString("Delete")))
	    {
	        // Removes the selected names from the update list and greys Delete once it is empty,
	        // so Delete is enabled only while there is something to remove.
	        selected = loadList.getSelectedValues();
    	    for (int i = 0; i < selected.length; i++)
	        {
                if(loadListModel.contains(selected[i]))
	                loadListModel.removeElement(selected[i]);
	        }

	        if( loadListModel.isEmpty() )
	            delete.setEnabled(false);
	        return ;
	    }
        else
        {
	        // Any other command is only printed; no setting changes.
	        System.out.println("Command: " + ae.getActionCommand());
	    }
    }

    /**
     * Lays out row y as two label/field pairs in columns 0 to 3: labels take no extra width and do
     * not stretch, fields get weight 0.5 each and fill their cells, and the last field ends the
     * row with REMAINDER. The shared constraints are left holding those last values, which later
     * layout steps inherit.
     */
    void addDouble(JPanel panel, GridBagLayout grbkl, GridBagConstraints c, String labels,
		 String labels2, JComponent doub, JComponent doub1, int y)
    {

        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = y;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        JComponent label = new JLabel(labels);
        label.setFont(lfont);
        label.setForeground(Color.black);
        grbkl.setConstraints(label, c);
        panel.add(label);

        c.weightx = 0.5;
        c.gridx = 1;
        c.fill   = GridBagConstraints.BOTH;
        grbkl.setConstraints(doub, c);
        panel.add(doub);

        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.gridx = 2;
        label = new JLabel(labels2);
        label.setForeground(Color.black);
        label.setFont(lfont);
        grbkl.setConstraints(label, c);
        panel.add(label);

        c.weightx = 0.5;
        c.gridx = 3;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        grbkl.setConstraints(doub1, c);
        panel.add(doub1);
    }

    /**
     * Builds the controls, then reads the owner's current flags to select the matching mode button
     * and set which overwrite option is usable; that order matters because the flag checks near
     * the end call enableField and setText on fields that getDatabasePanel must already have
     * created.
     */
    private void constructPanel()
    {
        loadFromDatabase = new JRadioButton(SnmpUtils.getString("Load MIBs From Database"));
        loadFromDatabase.addActionListener(this);
        loadFromDatabase.setFont(lfont);
        overwriteDatabase = new JRadioButton(SnmpUtils.getString("Overwrite MIBs in Database"));
        overwriteDatabase.addActionListener(this);
        overwriteDatabase.setFont(lfont);
        // When the applet's PROTOCOL parameter is 2 the database options are disabled from the
        // start; updateList skips its SAS request for the same value.
        if( mibbrowser != null && mibbrowser.applet != null) {
            String protocolParam = mibbrowser.applet.getParameter("PROTOCOL");
            if( ( protocolParam != null ) && ( protocolParam.trim().equals("2") ))
            {
                loadFromDatabase.setEnabled(false);
                overwriteDatabase.setEnabled(false);
            }
        }
        loadCmiMibBox = new JRadioButton(SnmpUtils.getString("Load MIBs From Compiled File"));
        loadCmiMibBox.addActionListener(this);
        loadCmiMibBox.setFont(lfont);
        overwriteCmiBox = new JRadioButton(SnmpUtils.getString("Overwrite existing Compiled MIB Files"));
        overwriteCmiBox.addActionListener(this);
        overwriteCmiBox.setFont(lfont);
        loadDirectly = new JRadioButton(SnmpUtils.getString("Load MIBs directly"));
        loadDirectly.addActionListener(this);
        loadDirectly.setFont(lfont);
        // Only the three load modes are grouped, so selecting one deselects the other two; the
        // overwrite buttons stay independent.
        ButtonGroup grp = new ButtonGroup();
        grp.add(loadFromDatabase);
        grp.add(loadCmiMibBox);
        grp.add(loadDirectly);

        setLayout(gb);

        gc.weightx = 0;
        gc.anchor = GridBagConstraints.WEST;

        // gridx and gridy are still RELATIVE here, so loadDirectly takes the first cell; the later
        // rows get explicit gridy values 1 to 4.
        gb.setConstraints(loadDirectly,gc);
        add(loadDirectly);
        JPanel pnl2 = new JPanel();
        pnl2.setLayout(gb);
        gc.gridx = 0;
        gc.gridy = 0;
        gb.setConstraints(loadCmiMibBox,gc);
        pnl2.add(loadCmiMibBox);
        gc.gridx = 1;
        gb.setConstraints(overwriteCmiBox,gc);
        // The compiled-file overwrite option is shown only when the owner is not running as an
        // applet, though it is still created and updated in every case.
        if( (mibbrowser != null && mibbrowser.applet == null) || (tree != null && tree.applet == null) )
        pnl2.add(overwriteCmiBox);
        gc.gridx = 0;
        gc.gridy = 1;
        gb.setConstraints(pnl2,gc);
        add(pnl2);
        JPanel pnl = new JPanel();
        pnl.setLayout(gb);
        gc.gridx = 0;
        gc.gridy = 0;
        gb.setConstraints(loadFromDatabase,gc);
        pnl.add(loadFromDatabase);
        gc.gridx = 1;
        gb.setConstraints(overwriteDatabase,gc);
        pnl.add(overwriteDatabase);
        gc.gridx = 0;
        gc.gridy = 2;
        gb.setConstraints(pnl,gc);
        add(pnl);

        JPanel db =null;
        // The lists, the copy and delete buttons and the reading thread exist only when check is
        // true; a MibTree owner gets only the JDBC panel below, so fileListModel, loadListModel
        // and delete stay null for it.
        if(check == true)
        {
            JPanel panel =new JPanel();
            panel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
            panel.setLayout(gb);
            JPanel pane1 = new JPanel();
            pane1.setLayout(gb);
            JComponent  lb =new JLabel(SnmpUtils.getString("Recently Loaded MIBs"));
            lb.setFont(lfont);
            lb.setForeground(Color.black);
            gc.gridx=0;
            gc.gridy=0;
            gc.weightx=0;
            gc.fill=GridBagConstraints.NONE;
            gb.setConstraints(lb,gc);
            pane1.add(lb);
            fileListModel = new DefaultListModel();
            fileList = new JList(fileListModel);
            fileList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            fileList.setVisibleRowCount(5);
            JComponent scroller = new JScrollPane(fileList);
            scroller.setPreferredSize(new Dimension(300,200));
            gc.gridy=1;
            gc.weightx=1.0;
            gc.weighty=1.0;
            gc.fill=GridBagConstraints.BOTH;
            gb.setConstraints(scroller,gc);
            pane1.add(scroller);
            gc.gridx=0;
            gc.gridy=0;
            gc.fill=GridBagConstraints.BOTH;
            gb.setConstraints(pane1,gc);
            panel.add(pane1);
            JPanel pane = new JPanel();
            pane.setLayout(gb);
            move = new JButton("-->");
            move.addActionListener(this);
            move.setFont(lfont);
            gc.gridx=0;
            gc.weightx=0;
            gc.weighty=0;
            gc.fill=GridBagConstraints.HORIZONTAL;
            gb.setConstraints(move,gc);
            pane.add(move);
            delete = new JButton(SnmpUtils.getString("Delete"));
            delete.addActionListener(this);
            delete.setFont(lfont);
            gc.gridy=1;
            gb.setConstraints(delete,gc);
            pane.add(delete);
            gc.gridx=1;
            gc.gridy=0;
            gc.fill=GridBagConstraints.BOTH;
            gb.setConstraints(pane,gc);
            panel.add(pane);
            JPanel pane2 = new JPanel();
            pane2.setLayout(gb);
            JComponent lb1 =new JLabel(SnmpUtils.getString("Updated List"));
            lb1.setFont(lfont);
            lb1.setForeground(Color.black);
            gc.gridx=0;
            gc.gridy=0;
            gc.fill=GridBagConstraints.NONE;
            gc.weightx=0;
            gb.setConstraints(lb1,gc);
            pane2.add(lb1);
            loadListModel = new DefaultListModel();
            loadList = new JList(loadListModel);
            loadList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            loadList.setVisibleRowCount(5);
            JComponent scroller1 = new JScrollPane(loadList);
            scroller1.setPreferredSize(new Dimension(300,200));
            gc.gridy=1;
            gc.fill=GridBagConstraints.BOTH;
            gc.weightx=1.0;
            gc.weighty=1.0;
            gb.setConstraints(scroller1,gc);
            pane2.add(scroller1);
            gc.gridx=2;
            gc.gridy=0;
            gc.anchor=GridBagConstraints.CENTER;
            gb.setConstraints(pane2,gc);
            panel.add(pane2);
            gc.gridx = 0;
            gc.gridy = 3;
            gc.fill = GridBagConstraints.BOTH;
            gc.weightx = 1.0;
            gb.setConstraints(panel,gc);
            this.add(panel);

            // The JDBC panel goes in row 4 only for a browser that does not hide JDBC settings;
            // without it driverName stays null, which saveAllSettings checks.
            if(mibbrowser != null && mibbrowser.browserModel.hideJdbc == false)
            {
                db = getDatabasePanel();
                gc.gridx = 0;
                gc.gridy = 4;
                gc.weightx =0;
                gc.weighty =0;
                gb.setConstraints(db,gc);
                add(db);
            }

            // The store is read on a separate thread, so building the panel does not wait on the
            // file or the SAS round trip.
            Thread thread = new Thread(this);
            thread.start();

            // The update list was just created and is empty, so Delete always starts disabled.
            if( loadListModel.isEmpty() )
                delete.setEnabled( false );


            // A single click on a recently loaded name selects the same name in the update list,
            // or clears that list's selection when the name is absent; a double click adds it
            // there if missing. A double click first delivers a click count of 1, so the selection
            // step runs before the add.
            fileList.addMouseListener( new MouseAdapter()
            {
                public void mouseClicked( MouseEvent e )
                {

                    int index = fileList.locationToIndex(e.getPoint());
                    // locationToIndex gives -1 when the list is empty, so clicks then do nothing.
                    if( index == -1 )
                        return;
                    Object file =  fileListModel.elementAt(index);

                    if( e.getClickCount() == 1 )
                    {

                        if( loadListModel.contains(file) )
                            loadList.setSelectedValue( file, true );
                        else
                            loadList.clearSelection();
                    }

                    if( e.getClickCount() == 2 )
                    {
                        if( !loadListModel.contains(file))
                        {
                            loadListModel.addElement(file);
                            delete.setEnabled( true );
                        }
                    }
                }
            } );
        }
        else
        {
            // For a MibTree owner only the JDBC panel is added, in row 3 in place of the lists.
            db = getDatabasePanel();
            gc.gridx = 0;
            gc.gridy = 3;
            gc.weightx =1;
            gc.anchor=GridBagConstraints.CENTER;
            gb.setConstraints(db,gc);
            add(db);

        }

        // From here the buttons follow the owner's flags. For example, with compiled loading on
        // and database loading off, loadCmiMibBox ends selected with its overwrite option enabled,
        // the database overwrite option is disabled, and enabled stays false, so the JDBC fields
        // end greyed.
        if(mibbrowser != null)
        {
            if(mibbrowser.snmptasks.isLoadFromCompiledMibs())
            {
                enabled = false;
                loadCmiMibBox.setSelected(true);
                overwriteCmiBox.setEnabled(true);
            }
            else
                overwriteCmiBox.setEnabled(false);
            // The stored CMI overwrite flag is shown only when not running as an applet, the same
            // case in which that button is placed on the panel.
            if(mibbrowser.applet == null && mibbrowser.snmptasks.getOverwriteCMI())
                overwriteCmiBox.setSelected(true);
            if(mibbrowser.snmptasks.isLoadMibsFromDatabase())
            {
                enabled = true;
                enableField(enabled);
                loadFromDatabase.setSelected(true);
                overwriteDatabase.setEnabled(true);
                // Fills the JDBC fields from the stored values using the same 10- or 4-entry
                // layout as actionPerformed, then clears firsttime so a later switch to database
                // mode does not overwrite them.
                if( mibbrowser.browserModel.values != null && mibbrowser.browserModel.hideJdbc == false )
                {
                    if(mibbrowser.browserModel.values.length == 10)
                    {
                        driverName.setText(mibbrowser.browserModel.values[6].trim());
                        urlField.setText(mibbrowser.browserModel.values[7].trim());
                        userName.setText(mibbrowser.browserModel.values[8].trim());
                        passWord.setText(mibbrowser.browserModel.values[9].trim());
                    }
                    else if(mibbrowser.browserModel.values.length == 4)
                    {
                        driverName.setText(mibbrowser.browserModel.values[0].trim());
                        urlField.setText(mibbrowser.browserModel.values[1].trim());
                        userName.setText(mibbrowser.browserModel.values[2].trim());
                        passWord.setText(mibbrowser.browserModel.values[3].trim());
                    }
                }
                firsttime = false;
            }
            else
                overwriteDatabase.setEnabled(false);
            if(mibbrowser.snmptasks.isOverwriteMibsInDatabase())
                overwriteDatabase.setSelected(true);
            // With neither flag set the owner loads directly, and both overwrite options are
            // greyed.
            if(!mibbrowser.snmptasks.isLoadFromCompiledMibs() && !mibbrowser.snmptasks.isLoadMibsFromDatabase())
            {
                enabled = false;
                loadDirectly.setSelected(true);
                overwriteCmiBox.setEnabled(false);
                overwriteDatabase.setEnabled(false);
            }
        }
        // Same initialisation for a MibTree owner; enableField has no effect for it, so only the
        // buttons change.
        if(tree != null)
        {
            if(tree.mibOps.isLoadFromCompiledMibs())
            {
	            enabled = false;
                loadCmiMibBox.setSelected(true);
                overwriteCmiBox.setEnabled(true);
            }
            else
                overwriteCmiBox.setEnabled(false);
            if(tree.applet == null && tree.mibOps.getOverwriteCMI())
                overwriteCmiBox.setSelected(true);
            if(tree.mibOps.isLoadFromDatabase())
            {
                enabled = true;
                loadFromDatabase.setSelected(true);
                overwriteDatabase.setEnabled(true);
            }
            else
                overwriteDatabase.setEnabled(false);

            if(tree.mibOps.isOverwriteDatabase())
                overwriteDatabase.setSelected(true);
            if(!tree.mibOps.isLoadFromCompiledMibs() && !tree.mibOps.isLoadFromDatabase())
            {
                enabled = false;
                loadDirectly.setSelected(true);
                overwriteCmiBox.setEnabled(false);
                overwriteDatabase.setEnabled(false);
            }
        }
        // Applies the final editability once all flags have been read.
        enableField(enabled);
    }

    /**
     * Enables the four JDBC fields on a white background or disables them on light grey. It acts
     * only for a browser owner that does not hide JDBC settings; for a MibTree owner the fields
     * keep their default state.
     */
    private void enableField( boolean enabled )
    {
        if (mibbrowser != null && mibbrowser.browserModel.hideJdbc == false)
        {
            if(enabled) {
                driverName.setEnabled(true);
                driverName.setBackground(Color.white);
                urlField.setEnabled(true);
                urlField.setBackground(Color.white);
                userName.setEnabled(true);
                userName.setBackground(Color.white);
                passWord.setEnabled(true);
                passWord.setBackground(Color.white);
            }
            else {
                driverName.setEnabled(false);
                driverName.setBackground(Color.lightGray);
                urlField.setEnabled(false);
                urlField.setBackground(Color.lightGray);
                userName.setEnabled(false);
                userName.setBackground(Color.lightGray);
                passWord.setEnabled(false);
                passWord.setBackground(Color.lightGray);
                }
        }
    }

    /**
     * Creates the four JDBC fields and lays them out in two rows through addDouble; it must run
     * before anything reads or enables those fields, since they are null until then.
     */
    private JPanel getDatabasePanel()
    {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),SnmpUtils.getString("JDBCParams"),javax.swing.border.TitledBorder.LEFT,javax.swing.border.TitledBorder.TOP,lfont,Color.black));
        driverName = new JTextField(25);
        urlField =  new JTextField(25);
        userName = new JTextField(25);
        passWord = new JPasswordField(25);
        panel.setLayout(gb);
        addDouble(panel, gb, gc, SnmpUtils.getString("Drivername"), SnmpUtils.getString("URL"),driverName,urlField,0);
        addDouble(panel, gb, gc, SnmpUtils.getString("UserName"), SnmpUtils.getString("Password"),userName,passWord,1);
        return panel;
    }

    /**
     * These getters read the JDBC fields directly, so getDatabasePanel must have run first; the
     * password comes back as plain text from JPasswordField.getText.
     */
    public String getDriverName()
    {
        return driverName.getText();
    }
    /**
     * Returns the user's chosen names if there are any, else every recently loaded name. For
     * example, with fileListModel holding b, a and an empty update list it returns b then a; after
     * a is copied over, it returns only a.
     */
    public java.util.Enumeration getMibList()
    {
        if(!loadListModel.isEmpty())
            return  loadListModel.elements();
        return fileListModel.elements();
    }
    public String getPassword()
    {
        return passWord.getText();
    }
    public String getUrl()
    {
        return urlField.getText();
    }
    public String getUserName()
    {
        return userName.getText();
    }

    /**
     * Sets the mode buttons back from the owner's flags, after a refused switch and from
     * updateSettings. Compiled loading wins if both flags are set; overwrite selections and JDBC
     * field editability are left unchanged.
     */
    private void restore()
    {
        if(mibbrowser != null)
        {
            if(mibbrowser.snmptasks.isLoadFromCompiledMibs())
            {
                loadFromDatabase.setSelected(false);
                loadCmiMibBox.setSelected(true);
                overwriteCmiBox.setEnabled(true);
                overwriteDatabase.setEnabled(false);
                loadDirectly.setSelected( false );
            }
            else if(mibbrowser.snmptasks.isLoadMibsFromDatabase())
            {
                loadFromDatabase.setSelected(true);
                loadCmiMibBox.setSelected(false);
                overwriteCmiBox.setEnabled(false);
                overwriteDatabase.setEnabled(true);
                loadDirectly.setSelected( false );
            }
            else if(!mibbrowser.snmptasks.isLoadFromCompiledMibs() && !mibbrowser.snmptasks.isLoadMibsFromDatabase())
            {
                loadFromDatabase.setSelected(false);
                loadCmiMibBox.setSelected(false);
                overwriteCmiBox.setEnabled(false);
                overwriteDatabase.setEnabled(false);
                loadDirectly.setSelected( true );
            }
        }
        else if( tree != null )
        {
            if(tree.mibOps.isLoadFromCompiledMibs())
            {
                loadFromDatabase.setSelected(false);
                loadCmiMibBox.setSelected(true);
                overwriteCmiBox.setEnabled(true);
                overwriteDatabase.setEnabled(false);
                loadDirectly.setSelected( false );
            }
            else if( tree.mibOps.isLoadFromDatabase() )
            {
                loadFromDatabase.setSelected(true);
                loadCmiMibBox.setSelected(false);
                overwriteCmiBox.setEnabled(false);
                overwriteDatabase.setEnabled(true);
                loadDirectly.setSelected( false );
            }
            else if( !tree.mibOps.isLoadFromDatabase() && !tree.mibOps.isLoadFromCompiledMibs() )
            {
                loadFromDatabase.setSelected(false);
                loadCmiMibBox.setSelected(false);
                overwriteCmiBox.setEnabled(false);
                overwriteDatabase.setEnabled(false);
                loadDirectly.setSelected( true );

            }
        }
    }

    /** Shows the way MIBs are loaded now (direct, compiled or database). */
    public void updateSettings()
    {
        restore();
    }

    /**
     * Stores the way MIBs are loaded, as chosen here, in the browser's settings model and saves the
     * settings (MibSettings.config).
     */
    public void saveAllSettings()
    {
        // Only a browser owner with a settings model is saved; a MibTree owner returns at once.
        if(mibbrowser == null || mibbrowser.browserUi.settingsModel == null)
            return;
        MibSettingsModel settings = mibbrowser.browserUi.settingsModel;
        // The load type is taken from the buttons rather than the owner's flags; with neither of
        // the first two selected it is saved as Direct.
        if(loadFromDatabase.isSelected())
            settings.setLoadType("Database");
        else if(loadCmiMibBox.isSelected())
            settings.setLoadType("Compile");
        else
            settings.setLoadType("Direct");
        // Overwrite flags are stored as the strings true or false.
        settings.setOverwriteDatabase(String.valueOf(overwriteDatabase.isSelected()));
        settings.setOverwriteMIBFiles(String.valueOf(overwriteCmiBox.isSelected()));
        // JDBC values are saved only if the fields were built.
        if(driverName != null)
        {
            settings.setMibDriverName(getDriverName());
            settings.setMibUrlName(getUrl());
            settings.setMibUserName(getUserName());
            settings.setMibPassword(getPassword());
        }
        settings.saveAllSettings();
    }

    /**
     * Thread body started by constructPanel; it reads the recently loaded list once and ends.
     */
    public void run()
    {
        updateList();
    }

    /**
     * Asks whether to unload all modules before switching mode. On Yes (dialog result 0) it
     * deletes every loaded module, ignoring any failure, and returns 1, so callers go on with the
     * switch; No, closing the dialog (result -1) or having no owner returns 0, and callers then
     * call restore and stop.
     */
    private int showError()
    {
        int result = JOptionPane.showConfirmDialog( this,
	        " " + SnmpUtils.getString("Mibs has been loaded in Other modes.\n Do you want to Change to this Mode.\n All the Mibs already loaded will be unloaded"), SnmpUtils.getString("Confirm Message"), JOptionPane.YES_NO_OPTION);

        if( result == 0 )
        {
            if( mibbrowser != null )
            {
	            try{
        	        mibbrowser.browserModel.deleteMibs(mibbrowser.browserUi.tree);
            	}catch(Exception e){}

            	return 1;
	        }
    	    else if( tree != null )
	        {
        	    // Each module in the tree's mibOps is removed by name; a failure on one is
        	    // swallowed and the loop moves on to the next.
        	    for(Enumeration mibs = tree.mibOps.getMibModules(); mibs.hasMoreElements();)
	            {
        	        try{
            	        MibModule mib = (MibModule) mibs.nextElement();
                	    tree.deleteMib(mib.getName());
	                }catch(Exception e){}
    	        }

                return 1;
	        }
        }
        else if( result == 1)
        {
            return 0;
        }
        return 0;
    }

    /**
     * Fills fileListModel with MIB names from MibFiles.store, from the working directory when
     * there is no applet and otherwise through the SAS client. It reads mibbrowser, so it needs a
     * browser owner; constructPanel starts it only on the path that builds the lists.
     */
    public void updateList()
    {
        if(mibbrowser.applet == null)
        {
            BufferedReader bufferedreader = null;
            try {
                // A missing file leaves the list as it was and ends the read.
                bufferedreader = new BufferedReader(new FileReader("MibFiles.store"));}
            catch(FileNotFoundException filenotfoundexception) {
                return;}
            boolean reading = true;
            fileListModel.clear();
            for(; reading ;) {
                try {
                    String line;
                    // End of file stops the loop and clears check.
                    if((line = bufferedreader.readLine()) == null)
                    {
                        check = false;
                        return;
                    }
                    // Only lines with exactly two |-separated pieces count, and a new name goes to
                    // index 0, so later lines appear higher while a repeated name keeps its first
                    // place. For lines a|x, b|y, a|z the list becomes b, a.
                    StringTokenizer stringtokenizer = new
                        StringTokenizer(line,"|");
                    if(stringtokenizer.countTokens() == 2)
                    {
                        String fileName = stringtokenizer.nextToken();
                        if(!fileListModel.contains(fileName))
                            fileListModel.insertElementAt(fileName,0);
                    }
                }
                catch(Exception exception) {
			    // A read error is printed and the loop goes on with the next line.
			    System.err.println(SnmpUtils.getString("Error in Reading the File: ") + " " + exception);
                }
            }

        }
        else if(mibbrowser.applet != null)
        {
            String fileContent = null;
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new
                DataOutputStream(bytearrayoutputstream);
            String storeFileName = "MibFiles.store";
            try
            {
                // The request is the int GET_FILE_REQ (3) followed by the file name in the
                // modified UTF-8 form written by DataOutputStream.
                dataoutputstream.writeInt(GET_FILE_REQ);
                dataoutputstream.writeUTF(storeFileName);
                /* Call get File reponse */
                byte buffer[] = bytearrayoutputstream.toByteArray();
                if(mibbrowser.applet != null)
                {
                    // With PROTOCOL 2 no request is sent and the list stays unchanged.
                    String protocolParam = mibbrowser.applet.getParameter("PROTOCOL");
                    if( ( protocolParam != null ) && ( protocolParam.trim().equals("2") ))
                        return;
                }
                // The request goes out only when a SAS client exists and SASClient.isFileReadWrite
                // allows it; otherwise the method returns, printing a message only when the client
                // is missing.
                if(mibbrowser.browserUi.sasclient != null && SASClient.isFileReadWrite())
                {
                    byte reply[] = mibbrowser.browserUi.sasclient.clientCall(buffer);
                    if(reply == null)
                        return;
                    DataInputStream datainputstream = new DataInputStream(new ByteArrayInputStream(reply));
                    // A reply must start with GET_FILE_RESP (4) followed by the whole file as one
                    // UTF string; any other code is reported and the list is left as it was, since
                    // it has not been cleared yet.
                    int replyCode = datainputstream.readInt();
                    if(replyCode == GET_FILE_RESP)
                    {
                        fileContent = datainputstream.readUTF();
                    } else
                    {
                        System.err.println(SnmpUtils.getString("Not able to get the file"));
                        return;
                    }
                } else
                {
                    if(mibbrowser.browserUi.sasclient == null)
                    {
                        System.err.println(SnmpUtils.getString("Not connected to sas"));
                    }
                    return;
                }
                boolean parsing = true;
                fileListModel.clear();
                for(; parsing;)
                {
                    try
                    {
                        if(fileContent == null)
                        {
                            parsing = true;
                            return;
                        }
                        // Splitting on both | and newline yields alternating name and partner
                        // tokens; each pass takes a name, skips its partner and inserts the name
                        // at index 0 if new. StringTokenizer drops empty tokens, so an empty piece
                        // would shift the pairing. For a|x followed by b|y on the next line, the
                        // list becomes b, a.
                        StringTokenizer stringtokenizer = new
                            StringTokenizer(fileContent,"|\n");
                        for(;stringtokenizer.countTokens() >=2 ; ) {
                            String fileName = stringtokenizer.nextToken();
                            stringtokenizer.nextToken();

                            if(!fileListModel.contains(fileName))
                                fileListModel.insertElementAt(fileName, 0);
                        }
                        // This message text is removed when it shows up as a name in the returned
                        // content.
                        if(fileListModel.contains("Cannot get. File does not exist.")) {
                            fileListModel.removeElement("Cannot get. File does not exist.");
                        }
                        // The loop body runs once; parsing is cleared after one pass whether or not
                        // parsing succeeded.
                        parsing = false;
                    }
                    catch(Exception exception1)
                    {
                        System.err.println(new StringBuffer(String.valueOf(SnmpUtils.getString("Error in Reading the File: "))).append(" ").append
                                        (exception1).toString());
                        parsing = false;
                    }

                }}

            catch(IOException ioexception)
            {
                // Failures writing the request or reading the reply are printed; if that happens
                // before the list is cleared, it keeps its old contents.
                System.err.println(new StringBuffer(String.valueOf(SnmpUtils.getString("Error in opening the file : "))).append(" ").append
                                    (ioexception.getMessage()).toString());
            }
        }


    }
}
