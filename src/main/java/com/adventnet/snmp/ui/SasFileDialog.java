/*
 * A Swing panel that browses remote files through a SasClientFunction helper, with a "Look in"
 * combo of path segments, a directory list, a file list, a name field, a type filter and
 * Open/Cancel buttons. init builds it by calling initVariables, setUpGUI, setUpProperties and
 * setUpConnections in that order, then creates scFrame and lists a start directory built from the
 * page location and the MIBS_DIR parameter. The listeners rebuild the current path from the combo
 * entries, store the chosen file in fileName, dirPlusFileName and directoryName, and notify
 * registered ActionListeners with the command "Open" or "Close". Callers then read the choice back
 * through the getters. Changes to the filter combo or the name field update fileExt and then
 * relist scFrame.PrevDir.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.LogManager;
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
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;

/*
 * The FileChooser or FileDialog class for remote files.
 *
 */
public class SasFileDialog extends JPanel {

    /**
     * Held for the caller; no code in this class reads it after the constructor stores it.
     */
    LoadDialog loadDialog = null;

    /**
     * Created at the end of init, so it is null before init runs. Its PrevDir and state fields are
     * read and written by the listeners below.
     */
    SasClientFunction scFrame = null;
    /**
     * Empty when the filter is "*.*". Otherwise it is the pattern without its first character, so
     * "*.txt" becomes ".txt".
     */
    String fileExt = "";
    String htmlDir = null;
    String title = null;
    Vector filterNames = null;
    Vector filterExt = null;
    /**
     * Path of the last file handled by Open or a double-click. It is wrapped in double quotes when
     * it contains a space.
     */
    String dirPlusFileName = null;
    String newDirPlusFileName = null;
    String newFileName = null;
    String fileName = null;
    /**
     * Directory rebuilt from the combo at the last Open, always ending in "/". It stays null until
     * an Open has been handled.
     */
    String directoryName = null ;

    /**
     * Unlike the other two constructors, this one does not call init, so the caller must run init
     * before using the widgets or setDirectory.
     */
    public SasFileDialog(Applet applet, LoadDialog loadDialog) {
        this.applet = applet;
        this.loadDialog = loadDialog;
        title = "Remote File Dialog";
    }

    /**
     * Drops one trailing '/' and then cuts after the last remaining '/'. For example, "/a/b/"
     * becomes "/a/b" and then "/a/", and "/a/b.txt" gives "/a/". Input without a '/' gives "".
     */
    String getPrevDir(String dir) {
        if (dir.endsWith("/")) {
            dir = dir.substring(0, dir.length() - 1);
        }
        return dir.substring(0, dir.lastIndexOf("/") + 1);
    }

    public String getSelectedFileUrl() {
        return dirPlusFileName;
    }

    public String getSelectedNewFileUrl() {
        // Reads the name field at call time, so a name typed after the last Open is still used.
        newFileName = new String(FileName.getText());

        // Only the exact empty string or "NULL" in any letter case is refused. Whitespace-only
        // text passes the check and trims to "", which leaves directoryName alone.
        if ((newFileName.equalsIgnoreCase("NULL")) || (newFileName.equalsIgnoreCase(""))) {
            String message = SnmpUtils.getString("Select or Enter a file");
            // The warning is modal and blocks until dismissed. The method then returns null
            // instead of a path.
            JDialog th = new JOptionPane(message,JOptionPane.WARNING_MESSAGE).createDialog(this,SnmpUtils.getString("AdventNet Warning Message"));
            th.setModal(true);
            th.setVisible(true);
            return null;
        }
        else {
            // Uses the directory from the last Open. For example, "/usr/mibs/" plus " a.txt "
            // gives "/usr/mibs/a.txt".
            newDirPlusFileName = directoryName + newFileName.trim();
        }

        return newDirPlusFileName;
    }

    public String getSelectedFileName() {
        return fileName;
    }

    /**
     * Listeners are kept in registration order and are called in that order by
     * fireActionPerformed.
     */
    public synchronized void addActionListener(ActionListener l) {

        listeners.addElement(l);
    }

    /**
     * The two vectors are matched by index. Clearing the combo first keeps old entries from mixing
     * with the new list.
     */
    public void setFilterItems(Vector FilterNames, Vector FilterExt) {
        filterNames = FilterNames;
        FileType.removeAllItems();
        filterExt = FilterExt;
        setItemsInCombo();
    }

    /**
     * Backslashes become '/' and a trailing '/' is added, so "a\\b" becomes "a/b/". scFrame is
     * created in init, so this method fails before init has run.
     */
    public void setDirectory(String d) {
        String dir = d.replace('\\', '/');
        if (dir.endsWith("/") == false) {
            dir = dir + "/";
        }
        scFrame.listFiles(dir);
    }

    /**
     * A size mismatch is only reported, not stopped. Because the loop runs over filterExt's size,
     * a shorter filterNames makes elementAt throw ArrayIndexOutOfBoundsException.
     */
    void setItemsInCombo() {
        if (filterNames.size() != filterExt.size())
            Utils.err(SnmpUtils.getString("Error in Setting Filter: Names and Extensions Differ"));

        String item = "";
        for (int i = 0; i < filterExt.size(); i++) {
            // Each entry joins a name and its pattern, for example "Text Files(*.txt)". Position i
            // in the combo therefore maps back to filterExt element i.
            item = filterNames.elementAt(i).toString() + "(" + filterExt.elementAt(i).toString() + ")";
            FileType.addItem(item);
        }
    }

    public synchronized void removeActionListener(ActionListener l) {
        listeners.removeElement(l);
    }

    /**
     * Builds one event only when there is at least one listener, and every listener gets that same
     * event. Calls happen on the caller's thread, which for button and mouse handlers is the Swing
     * event thread.
     */
    protected void fireActionPerformed(String actionCommand) {
        ActionEvent e = null;
        for (int i = 0; i < listeners.size(); i++) {
            if (e == null)
                e = new ActionEvent(this, ActionEvent.ACTION_FIRST, actionCommand);
            ((ActionListener) listeners.elementAt(i)).actionPerformed(e);
        }
    }

    /**
     * Vector methods are synchronized, and add and remove are also declared synchronized.
     */
    Vector listeners = new Vector();

    public void setFileExtension(String ext) {
        fileExt = ext;
    }

    /**
     * Set by init so a second call returns at once instead of building the widgets twice.
     */
    private boolean initialized = false;
    public Applet applet = null;
    /**
     * Changed only by start and stop.
     */
    private boolean running = false;
    JPanel Top = null;
    JPanel MenuPanel = null;
    JLabel LookLabel = null;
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

    /**
     * One shared constraints object that setConstraints overwrites before each add. GridBagLayout
     * copies it when a component is added, so reusing it does not change earlier components.
     */
    GridBagConstraints cons = new GridBagConstraints();

    Insets inset = null;

    /**
     * Each widget's settings sit in their own try block, so one failure is printed and the rest
     * still apply. The margin and font calls outside the try blocks are not guarded.
     */
    public void setUpProperties() {
        try {
            MenuPanel.setBorder(new LineBorder(new java.awt.Color(204, 204, 204), 1));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + MenuPanel, e);
        }

        try {
            LookLabel.setText(SnmpUtils.getString("Look in:"));
            LookLabel.setPreferredSize(new Dimension(70, 13));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + LookLabel, e);
        }

        try {
            DirectoryBox.setPreferredSize(new Dimension(200, 22));

        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + DirectoryBox, e);
        }

        try {
            UpButton.setBorderPainted(true);
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + UpButton, e);
        }
        // Near-zero side margins keep the icon-only buttons narrow.
        UpButton.setMargin(new Insets(0, 1, 0, 1));

        try {
            HomeButton.setBorderPainted(true);
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + HomeButton, e);
        }
        HomeButton.setMargin(new Insets(0, 1, 0, 1));

        try {
            ButtonPanel.setBorder(new LineBorder(new java.awt.Color(204, 204, 204), 1));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + ButtonPanel, e);
        }

        try {
            FileNameLabel.setName(SnmpUtils.getString("File"));
            FileNameLabel.setText(SnmpUtils.getString("File name:  "));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + FileNameLabel, e);
        }

        try {
            FileName.setPreferredSize(new Dimension(130, 20));

        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + FileName, e);
        }

        try {
            FileTypeLabel.setText(SnmpUtils.getString("File of type:"));

        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + FileTypeLabel, e);
        }

        try {
            // The text set here is replaced further down, where the final Open and Cancel labels
            // are set.
            Open.setText(SnmpUtils.getString(" Open "));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + Open, e);
        }

        try {
            Cancel.setText(SnmpUtils.getString("Cancel"));
        } catch (Exception e) {

            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + Cancel, e);
        }

        try {
            // The minimum width of 700 is larger than the preferred width of 286, so in this
            // layout the minimum size governs.
            ListPanel.setMinimumSize(new Dimension(700, 110));
            ListPanel.setPreferredSize(new Dimension(286, 120));
            ListPanel.setBorder(new LineBorder(new java.awt.Color(204, 204, 204), 1));

        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + ListPanel, e);
        }

        try {
            JimiCanvas img = new JimiCanvas();
            // getResource resolves "images/..." relative to this class's package on the classpath.
            img.setImageLocation(getClass().getResource("images/folderhome.png"));
            HomeButton.setIcon(new ImageIcon(img.getImage()));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + HomeButton, e);
        }

        try {
            JimiCanvas img = new JimiCanvas();
            img.setImageLocation(getClass().getResource("images/folderup.png"));
            UpButton.setIcon(new ImageIcon(img.getImage()));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + UpButton, e);
        }

        try {
            // This later assignment is the label that stays on the button.
            Open.setText(" " + SnmpUtils.getString("Open") + "  ");
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + Open, e);
        }

        try {
            Cancel.setText(" " + SnmpUtils.getString("Cancel"));
        } catch (Exception e) {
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
        // Builds the default filter list. The names and patterns are added pairwise so that index
        // i pairs name i with pattern i.
        filterNames = new Vector();
        filterExt = new Vector();
        filterNames.addElement(SnmpUtils.getString("All Files"));
        filterNames.addElement(SnmpUtils.getString("Text Files"));
        filterNames.addElement(SnmpUtils.getString("Html Files"));
        filterNames.addElement(SnmpUtils.getString("Parser Files"));
        filterExt.addElement("*.*");
        filterExt.addElement("*.txt");
        filterExt.addElement("*.html");
        filterExt.addElement("*.parser");
        // Filling the combo selects its first item and raises an item event. In init this runs
        // before setUpConnections, so no listener is attached yet and the still-null scFrame is
        // not touched.
        setItemsInCombo();
    }

    public void init() {
        if (initialized)
            return;

        // Adds 762 by 426 to whatever preferred size the panel already has, instead of setting an
        // absolute size.
        setPreferredSize(new Dimension((getPreferredSize()).width + 762, (getPreferredSize()).height + 426));
        setSize(getPreferredSize());

        Container container = this;
        container.setLayout(new BorderLayout());
        try {
            // These four calls must keep this order. Layout and properties dereference the widgets
            // that initVariables creates, and the listeners need the filled combos.
            initVariables();
            setUpGUI(container);
            setUpProperties();
            setUpConnections();

        } catch (Exception e) {
            // Any exception is only printed, and initialized is still set afterwards, so a failed
            // init is not retried.
            showStatus(SnmpUtils.getString("Error in init method"), e);
        }
        initialized = true;
        setFont(SnmpUIUtils.getFont());
        // Multiple selection lets Open and a double-click go through several files. DirList allows
        // only one directory at a time.
        childList.setModel(new DefaultListModel());
        childList.setVisibleRowCount(12);
        childList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        childList.setFont(SnmpUIUtils.getFont());
        DirList.setVisibleRowCount(12);
        DirList.setModel(new DefaultListModel());
        DirList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        DirList.setFont(SnmpUIUtils.getFont());

        // get the directory in which the .html file is present

        htmlDir = (applet != null) ? applet.getDocumentBase().getFile() : "";
        // Keeps only the directory part of the page path. For example, "/docs/app/index.html"
        // becomes "/docs/app/". Without an applet htmlDir is "", so the path rests on MIBS_DIR
        // alone.
        if (htmlDir.endsWith(".html")) {
            htmlDir = htmlDir.substring(0, htmlDir.lastIndexOf("/") + 1);
        }

        // getting MIBS_DIR. If this is not specified, it is assumed that
        // the MIBS have to be loaded from the current dir.

        String mibsDirectory = getParameter("MIBS_DIR");

        // MIBS_DIR has no default in getParameter, so a missing value is turned into "" here.
        if (mibsDirectory == null)
            mibsDirectory = "";

        // The spellings ".", "./" and ".\\" all mean the page's own directory, so they add nothing
        // to htmlDir.
        if ((mibsDirectory != null) && ((mibsDirectory.equals(".")) || (mibsDirectory.equals("./")) || (mibsDirectory.equals(".\\"))))
            mibsDirectory = "";

        // For example, "/docs/app/" plus "mibs" gives "/docs/app/mibs/" after the backslash
        // conversion and the trailing-slash step below.
        String mibdir = htmlDir.trim() + mibsDirectory;

        mibdir = mibdir.replace('\\', '/');

        if (!mibdir.endsWith("/"))
            mibdir = mibdir + "/";

        // Created only after the listeners are attached. A listener event raised before this line
        // would find scFrame null.
        scFrame = new SasClientFunction(this);
        // Get MIB files list and display
        scFrame.listFiles(mibdir);
    }

    public void setUpConnections() {
        ItemListener l2 = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {

                // The index is -1 while the combo is being cleared, as in setFilterItems, and
                // there is no pattern to look up then.
                if (FileType.getSelectedIndex() < 0) {
                    return;
                }

                String typeStr = (filterExt.elementAt(FileType.getSelectedIndex()).toString());

                if (typeStr.equals("*.*"))
                    fileExt = "";
                else
                    fileExt = typeStr.substring(1);

                // Relists the directory scFrame last recorded, so only the filter changes and the
                // location stays the same.
                scFrame.listFiles(scFrame.PrevDir);

            } //end method itemStateChanged
        };
        FileType.addItemListener(l2);

        MouseAdapter ml = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A single click only copies the selected name into the name field. Only a
                // double-click opens.
                if(childList.getSelectedValue() != null)
                    FileName.setText(childList.getSelectedValue().toString());

                if (e.getClickCount() == 2) {

                    // rebuild the current path from the directory combo entries
                    String dirStr = "/";
                    if (DirectoryBox.getSelectedItem() != null) {
                        // Index 0 is skipped and every later entry is appended with a '/'. For
                        // example, entries "/", "usr", "mibs" give "/usr/mibs/". With no combo
                        // selection the path stays "/".
                        for (int i=1;i<DirectoryBox.getItemCount();i++) {
                            dirStr += DirectoryBox.getItemAt(i).toString();
                            dirStr += "/";
                        }
                    }

                    // getSelectedValues returns entries in list order, so after the loop fileName
                    // and dirPlusFileName hold the last selected file.
                    Object[] filenames = childList.getSelectedValues();
                    StringBuffer fbuffer = new StringBuffer();
                    for (int fileIndex=0;fileIndex < filenames.length;fileIndex ++) {

                        fileName = (String)filenames[fileIndex];
                        dirPlusFileName =  dirStr + fileName;
                        if (dirPlusFileName.indexOf(" ") != -1)
                            dirPlusFileName = "\"" + dirPlusFileName + "\"";
                        fbuffer = fbuffer.append(dirPlusFileName + " ");
                    }

                    // Stored before the event fires, so listeners that call getSelectedNewFileUrl
                    // already see the new directory.
                    directoryName  = dirStr;

                    fireActionPerformed("Open");

                }// end if
            }// end method mouseClicked
        };
        childList.addMouseListener(ml);

        ActionListener a1 = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel only notifies listeners with "Close"; the panel itself is left as it is.
                fireActionPerformed("Close");
            }
        };
        Cancel.addActionListener(a1);

        ItemListener l5 = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {

                if (DirectoryBox.getSelectedItem() != null) {

                    String tempstr = (String) DirectoryBox.getSelectedItem();

                    // scFrame.state acts as a gate. While it is false, combo events are ignored.
                    if ((scFrame.state) == false) {
                        return;
                    }

                    else {
                        // Cleared before acting, so further combo events are ignored until
                        // scFrame.state becomes true again.
                        scFrame.state = false;
                        // A single entry means the combo holds only the root, so the view returns
                        // to "/" and the navigation buttons are disabled.
                        if (DirectoryBox.getItemCount() == 1) {
                            setDirectory("/");
                            UpButton.setEnabled(false);
                            HomeButton.setEnabled(false);
                        }
                        else {

                            UpButton.setEnabled(true);
                            HomeButton.setEnabled(true);
                            // Lists the chosen path entry through scFrame.listFilesOnly rather
                            // than listFiles.
                            scFrame.listFilesOnly(tempstr);
                        }

                    }//end else

                }//end if

            }//end method itemStateChanged
        };
        DirectoryBox.addItemListener(l5);

        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Pressing Enter in the name field treats its text as a filter. "" or "*.*" clears
                // fileExt; otherwise the first character is dropped, so "*.mib" gives ".mib".
                String selFile = FileName.getText().trim();
                if ((selFile.equals("")) ||
                selFile.equals("*.*"))
                        fileExt = "";
                else
                    fileExt = selFile.substring(1);

                // Relists scFrame.PrevDir so the new filter applies to the current directory.
                scFrame.listFiles(scFrame.PrevDir);
            }
        };

        FileName.addActionListener(actionListener);

        ActionListener l3 = new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                String dirStr = "/";
                // Unlike the double-click handler, the whole Open action is inside this check.
                // With no combo selection, nothing is stored and no event fires.
                if (DirectoryBox.getSelectedItem() != null) {
                    for (int i=1;i<DirectoryBox.getItemCount();i++) {
                        dirStr += DirectoryBox.getItemAt(i).toString();
                        dirStr += "/";
                    }

                    Object[] filenames = childList.getSelectedValues();
                    StringBuffer fbuffer = new StringBuffer();
                    for (int fileIndex=0;fileIndex < filenames.length;fileIndex ++) {

                        fileName = (String)filenames[fileIndex];
                        dirPlusFileName =  dirStr + fileName;
                        if (dirPlusFileName.indexOf(" ") != -1)
                            dirPlusFileName = "\"" + dirPlusFileName + "\"";
                        fbuffer = fbuffer.append(dirPlusFileName + " ");
                    }
                    // directoryName is set even when no file is selected, so getSelectedNewFileUrl
                    // can build a path from typed text alone.
                    directoryName = dirStr ;

                    fireActionPerformed("Open");
                }//end if
            }
        };
        Open.addActionListener(l3);

        ActionListener l4 = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Home always goes to the root, where there is nothing above, so Up and Home are
                // disabled.
                setDirectory("/");
                HomeButton.setEnabled(false);
                UpButton.setEnabled(false);
            }
        };
        HomeButton.addActionListener(l4);

        ActionListener l6 = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // One entry means the view is already at the root, so Up does nothing.
                if (DirectoryBox.getItemCount() == 1) {
                    return;
                }
                else
                    if (DirectoryBox.getItemCount() == 2) {

                        setDirectory("/");
                        UpButton.setEnabled(false);
                        HomeButton.setEnabled(false);
                        return;
                    }

                    else {

                        // Deeper paths step up one level through scFrame with the relative name
                        // "../". The buttons stay enabled.
                        scFrame.downTree("../");
                    }

            }
        };
        UpButton.addActionListener(l6);

        MouseAdapter ml4 = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    try {

                        Object selected = DirList.getSelectedValue();

                        if (selected != null) {
                            // A "../" entry one level below the root is handled like Home. Any
                            // other entry, including "../" deeper down, is passed to
                            // scFrame.downTree.
                            if (DirList.getSelectedValue().toString().equals("../") && (DirectoryBox.getItemCount() == 2)) {

                                setDirectory("/");
                                UpButton.setEnabled(false);
                                HomeButton.setEnabled(false);
                            }
                            else {
                                scFrame.downTree(((DirList.getSelectedValue()).toString()));
                                UpButton.setEnabled(true);
                                HomeButton.setEnabled(true);

                            }

                        }//end if

                    } catch (Exception ex) {
                        // A failure while changing directory is printed together with scFrame and
                        // is not passed on to the caller.
                        System.out.println(ex + ":" + scFrame);
                        ex.printStackTrace();
                    }// end catch

                }// end if
            }// end method mouseClicked
        };
        DirList.addMouseListener(ml4);

    }

    /**
     * Must run before setUpGUI, setUpProperties and setUpConnections, all of which dereference
     * these fields.
     */
    public void initVariables() {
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
     * Top is a three-row grid. Row 0 holds the "Look in" bar, row 1 the two lists and row 2 the
     * name and type fields with the buttons.
     */
    public void setUpGUI(Container container) {
        container.add(Top, BorderLayout.CENTER);
        Top.setLayout(new GridBagLayout());
        inset = new Insets(0, 0, 4, 0);
        setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0);
        Top.add(MenuPanel, cons);
        MenuPanel.setLayout(new GridBagLayout());
        inset = new Insets(0, 10, 0, 0);
        setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, inset, 0, 0);
        MenuPanel.add(LookLabel, cons);
        inset = new Insets(0, 15, 0, 10);
        // Only the directory combo has horizontal weight in this bar, so extra width goes to it.
        setConstraints(1, 0, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0);
        MenuPanel.add(DirectoryBox, cons);
        inset = new Insets(0, 5, 0, 0);
        setConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, inset, 0, 0);
        MenuPanel.add(UpButton, cons);
        inset = new Insets(0, 5, 0, 20);
        setConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, inset, 0, 0);
           MenuPanel.add(HomeButton, cons);
        inset = new Insets(0, 0, 0, 0);
        // ipady of 2 adds two pixels of height to the bottom panel.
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
        // The lists panel is the only row with vertical weight and fill BOTH, so it takes any
        // extra height of the panel.
        setConstraints(0, 1, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, inset, 0, 0);
        Top.add(ListPanel, cons);
        // GridLayout with one row and zero columns places the children side by side in equal
        // widths: the directory list on the left and the file list on the right.
        ListPanel.setLayout(new GridLayout(1, 0, 5, 5));
        ListPanel.add(JScrollPane2);
        JScrollPane2.getViewport().add(DirList);
        ListPanel.add(JScrollPane1);
        JScrollPane1.getViewport().add(childList);
    }

    // called when this applet has to stop running.

    public void stop() {
        // Only tracks the running flag; no other work is stopped.
        if (!running)
        return;
        running = false;
    }

    // Called when this applet has to start running
    public void start() {

        // A second start while running does nothing.
        if (running)
            return;
        running = true;
    }

    // reads a parameter from the applet, or from Utility when there is no applet;
    // some parameters fall back to defaults when unset

    public String getParameter(String parameterName) {
        // Takes the value from the applet when there is one, otherwise from Utility. The defaults
        // below apply only when that lookup returns null.
        String parameterValue = null;
        if (applet != null) {
            parameterValue = applet.getParameter(parameterName);
        }
        else {
            parameterValue = (String) com.adventnet.apiutils.Utility.getParameter(parameterName);
        }
        if (parameterValue == null) {
            if (parameterName.equals("HOST")) {
                parameterValue = "localhost";
            }
            if (parameterName.equals("RESOURCE_LOCALE")) {
                parameterValue = "sasexampleResources";
            }
            if (parameterName.equals("MS_MODE")) {
                parameterValue = "3";
            }
            if (parameterName.equals("RESOURCE_PROPERTIES")) {
                parameterValue = "sasexampleResources";
            }
            // Only HOST, RESOURCE_LOCALE, MS_MODE, RESOURCE_PROPERTIES and PORT have defaults. Any
            // other missing parameter, such as MIBS_DIR, returns null.
            if (parameterName.equals("PORT")) {
                parameterValue = "161";
            }
        }
        return parameterValue;
    }

    // prints the message passed as parameter to the console

    public void showStatus(String message) {
        // Goes to standard output with an "Internal Error :" prefix, not through LogManager.
        System.out.println("Internal Error :" + message);
    }

    // prints the message passed as parameter to the console,
    // together with the stack trace of the caught exception.

    public void showStatus(String message, Exception ex) {
        System.out.println("Internal Error :" + message);
        // The stack trace goes to standard error, while the message goes to standard output.
        ex.printStackTrace();
    }

    // GridBagLayout constraints helper
    public void setConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor,
    int fill, Insets insets, int ipadx, int ipady) {
        // Every constraint field is overwritten, so no setting from the previous component carries
        // over to the next add.
        cons.gridx = gridx;
        cons.gridy = gridy;
        cons.gridwidth = gridwidth;
        cons.gridheight = gridheight;
        cons.weightx = weightx;
        cons.weighty = weighty;
        cons.anchor = anchor;
        cons.fill = fill;
        cons.insets = insets;
        cons.ipadx = ipadx;
        cons.ipady = ipady;
    }

    // constructors
    public SasFileDialog() {
        // The applet stays null here, so parameters come from Utility and htmlDir is "".
        init();

    }

    public SasFileDialog(Applet applet) {
        this.applet = applet;
        // Builds the panel at once through init.
        init();

    }

    void logErrorMessage(String msg) {
        // Uses LogManager only when getLogClients returns a non-null value. Otherwise the message
        // goes to standard error.
        if (LogManager.getLogClients() != null)
            LogManager.logErrorMessage(msg);
        else
            System.err.println(msg);
    }

    void logInfoMessage(String msg) {
        // Same routing as logErrorMessage, but the console fallback is standard output.
        if (LogManager.getLogClients() != null)
            LogManager.logInfoMessage(msg);
        else
            System.out.println(msg);
    }
    /**
     * The body is empty, so the given properties have no effect on this panel.
     */
    public void setProperties (Properties props) {
    }

}
