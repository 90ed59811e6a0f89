package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.snmp.snmp2.vacm.VacmAccessEntry;
import com.adventnet.snmp.snmp2.vacm.VacmGroupAccessEntry;
import com.adventnet.snmp.snmp2.vacm.VacmGroupAccessTable;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * This class is used to create, delete, modify and view entries of the
 * VACM access table. It provides a GUI for the user to add, delete, modify
 * and view the entries in the VACM Access table.
 */
class VacmAccessEditor extends JPanel {

  Vector usersVec              = null;
  JScrollPane scrpan           = null;
  UserAddEditor useraddpanel;
  String groupName             = "";
  String contextPrefix         = "";
  int secModel                 = 3;
  String secLevel              = "";
  int match;
  String readView              = "";
  String writeView             = "";
  String notifyView            = "";
  Vector secLevelVec           = null;
  Vector matchVec              = null;
  JTable table                 = null;
  int currentUser              = 0;
  int numVacmAccesses          = 0;
  VacmGroupAccessTable groupAccessTable = null;

  /**
   * Constructor for initializing the components of VacmAccessEditor.
   */
  VacmAccessEditor (SnmpAPI api) {

    // /////Get the handle to the groupAccessTable from SnmpVacm.
    groupAccessTable = ( (SnmpVacm) api.getACMProvider ().getAccessControlModel (
        USMUserEntry.USM_SECURITY_MODEL)).getGroupAccessTable ();
    GridBagLayout layout = new GridBagLayout ();
    GridBagConstraints gbc = new GridBagConstraints ();
    setLayout (layout);

    // Populate the Security Level and Match Components

    secLevelVec = new Vector ();
    secLevelVec.addElement ("noAuth,noPriv");
    secLevelVec.addElement ("Auth,noPriv");
    secLevelVec.addElement ("Auth,Priv");

    matchVec = new Vector ();
    matchVec.addElement ("Exact");
    matchVec.addElement ("Prefix");

    // The data must be filled before the model is built so the first paint already has rows.
    fillUsersData ();
    UserTableModel model = new UserTableModel (this);
    table = new JTable (model);
    scrpan = new JScrollPane (table);
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    useraddpanel = new UserAddEditor (this);

    layout.setConstraints (scrpan, gbc);
    gbc.gridy = 2;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.fill = GridBagConstraints.BOTH;
    layout.setConstraints (useraddpanel, gbc);
    add (scrpan);
    add (useraddpanel);
    table.getSelectionModel ().addListSelectionListener (
        new ListSelectionListener () {

          public void valueChanged (ListSelectionEvent e) {
            // getSelectedRow is -1 when nothing is selected, for example after a reload clears the
            // selection; the fields are then left as they were.
            currentUser = table.getSelectedRow ();
            if (currentUser > -1) {
              groupName = table.getValueAt (table.getSelectedRow (), 0).toString ();
              contextPrefix = table.getValueAt (table.getSelectedRow (), 1).toString ();
              // The level is kept as the text of its index in secLevelVec, so "Auth,noPriv"
              // becomes "1"; addUsers parses it back to a byte for the entry.
              secLevel = secLevelVec.indexOf (
                  table.getValueAt (table.getSelectedRow (), 3).toString ()) + "";
              // The match value is one more than its index in matchVec, so "Exact" gives 1 and
              // "Prefix" gives 2; fillUsersData subtracts 1 when reading it back.
              match = matchVec.indexOf (table.getValueAt (table.getSelectedRow (), 4).toString ()) +
                  1;
              readView = table.getValueAt (table.getSelectedRow (), 5).toString ();
              writeView = table.getValueAt (table.getSelectedRow (), 6).toString ();
              notifyView = table.getValueAt (table.getSelectedRow (), 7).toString ();

              //keeps the text fields in the panel in form with selection
                useraddpanel.updatepanel(VacmAccessEditor.this);
            }
          }
        });
    VacmAccessEditor.this.setSize (getPreferedSize ());
  }

	/**
	 * Returns the Dimensions of the Component.
	 */
	public Dimension getPreferedSize () {
		return new Dimension(300, 250);
	}

  /**
   * This method is used to update the VACM access data shown in the editor.
   */
  void updateEditor () {
    fillUsersData ();
  }

  /**
   * This method is used to update the <CODE>VacmAccessEditor</CODE> according
   * to the data in the VacmAccessTable
   * @return an integer with the number of entries in the VacmGroupAccessTable.
   */
  int getNumVacmAccesses () {
    // The count is only current after a reload, so this always re-reads the access table first.
    updateEditor ();
    return numVacmAccesses;
  }

  /**
   * This method is used to add a new entry to the table specifying the
   * new entry's data
   */
  void addEntry (String grpName, String prefix, int seclevel,
                 int match_, String read, String write, String notify) {
    groupName = grpName;
    contextPrefix = prefix;
    secLevel = seclevel + "";
    match = match_;
    readView = read;
    writeView = write;
    notifyView = notify;
    // Reads the values from the fields just set rather than from the arguments.
    addUsers ();
  }

  /**
   * method to add new users.
   */
  void addUsers () {
    setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
    // A prefix typed as two double quotes stands for the empty prefix, because the add and modify
    // buttons reject a blank field; it is turned into "" before the entry is built.
    if (contextPrefix.trim ().equals ("\"\"")) {
      contextPrefix = "";
    }

    // //Creating a new GroupAccessEntry
    VacmAccessEntry vacmEntry = new VacmAccessEntry (secModel, contextPrefix.getBytes (),
                                                     new Integer(secLevel).byteValue ());

    vacmEntry.setContextMatch (match);
    vacmEntry.setReadView (readView.getBytes ());
    vacmEntry.setWriteView (writeView.getBytes ());
    vacmEntry.setNotifyView (notifyView.getBytes ());
    groupAccessTable.addEntry (vacmEntry, groupName.getBytes ());
    fillUsersData ();
    setCursor (Cursor.getDefaultCursor ());
  }

  /**
   * method to modify the selected users.
   */
  void modifyUsers () {
    setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
    // A modify is a delete of the selected rows followed by an add built from the fields, so the
    // edited row takes a new place in the table rather than being changed in place.
    deleteUsers ();
    // Runs with the field values the button handler stored just before, not with the values of the
    // deleted rows.
    addUsers ();
    fillUsersData ();
    setCursor (Cursor.getDefaultCursor ());
  }

  /**
   * This method is used to delete an entry from the table
   * @param gname group name of the access entry.
   * @param uname context prefix of the access entry.
   */
  void deleteEntry (String gname, String uname, int seclevel, int match_,
                    String read, String write, String notify) {
    setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
    VacmAccessEntry arry = new VacmAccessEntry (secModel, uname.getBytes (),
                                                new Integer(seclevel).byteValue ());
    arry.setContextMatch (match_);
    arry.setReadView (read.getBytes ());
    arry.setWriteView (write.getBytes ());
    arry.setNotifyView (notify.getBytes ());
    // The removal is keyed on a new entry built from all the given values, so every one of them
    // must match the stored entry for anything to be removed.
    groupAccessTable.removeEntry (arry, gname.getBytes ());
    fillUsersData ();
    setCursor (Cursor.getDefaultCursor ());
  }

  /**
   * Method to delete the selected users.
   */
  void deleteUsers () {
    setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
    int[] rows = table.getSelectedRows ();
    String uname = null;
    int level;
    for (int i = 0; i < rows.length; i++) {
      // Skips indexes that are no longer inside the model, so a selection that outlives a shrink
      // of the table is ignored rather than read out of range.
      if (rows.length != 0 &&
          rows[i] + 1 <= table.getRowCount ()) {
        String gname = table.getValueAt (rows[i], 0).toString ();
        uname = table.getValueAt (rows[i], 1).toString ();
        // The level is taken from the shown text, so its index in secLevelVec must match the level
        // byte the entry was stored with.
        level = secLevelVec.indexOf (
            table.getValueAt (rows[i], 3).toString ());
        VacmAccessEntry vacmEntry = new VacmAccessEntry (secModel, uname.getBytes (),
            new Integer(level + "").byteValue ());
        vacmEntry.setContextMatch (matchVec.indexOf (
            table.getValueAt (rows[i], 4).toString ()) + 1);
        vacmEntry.setReadView (
            table.getValueAt (rows[i], 5).toString ().getBytes ());
        vacmEntry.setWriteView (
            table.getValueAt (rows[i], 6).toString ().getBytes ());
        vacmEntry.setNotifyView (
            table.getValueAt (rows[i], 7).toString ().getBytes ());
        // Removal works per row; the table is reloaded only once, after the loop, so the row
        // indexes stay valid while it runs.
        groupAccessTable.removeEntry (vacmEntry, gname.getBytes ());
      }

    }
    fillUsersData ();
    setCursor (Cursor.getDefaultCursor ());
  }

  /**
   * method to fill the users vector using the data retrieved from the VacmTable.
   */
  void fillUsersData () {
    // A new vector is built on each call and swapped in, so the table model always reads a
    // complete snapshot of the access table.
    usersVec = new Vector ();
    Enumeration gaccessEn = groupAccessTable.getEnumeration ();
    VacmGroupAccessEntry gentry = null;
    while (gaccessEn.hasMoreElements ()) {
      gentry = (VacmGroupAccessEntry) gaccessEn.nextElement ();
      Vector vaccess = gentry.getAccessEntries ();
      // Each group may hold several access entries; every one becomes its own row, with the group
      // name repeated.
      for (int i = 0; i < vaccess.size (); i++) {
        Vector userRow = new Vector ();
        VacmAccessEntry vacEntry = (VacmAccessEntry) vaccess.elementAt (i);
        userRow.addElement (new String (gentry.getGroupName ()));
        userRow.addElement (new String (vacEntry.getContextPrefix ()));
        // The model column is always shown as "USM", whatever the entry holds.
        userRow.addElement ("USM");
        // The stored security level byte is used directly as an index into secLevelVec, so 0, 1
        // and 2 map to the three level strings; any other value makes elementAt throw.
        userRow.addElement (secLevelVec.elementAt (Integer.parseInt ((new Byte (vacEntry.getSecurityLevel ()).toString ()))).toString ());
        // The stored context match is taken as 1-based here, so a value of 1 shows "Exact" and 2
        // shows "Prefix"; any other value makes elementAt throw.
        userRow.addElement (matchVec.elementAt (vacEntry.getContextMatch () - 1));
        userRow.addElement (new String (vacEntry.getReadView ()));
        userRow.addElement (new String (vacEntry.getWriteView ()));
        userRow.addElement (new String (vacEntry.getNotifyView ()));
        usersVec.addElement (userRow);
      }
    }
    // The table is null on the first call from the constructor, because the data is loaded before
    // the table is built.
    if (table != null) {
      ((AbstractTableModel) table.getModel ()).fireTableDataChanged ();
      table.revalidate ();
    }
    updateUI ();
    // The count is the number of rows, that is access entries, not the number of groups.
    numVacmAccesses = usersVec.size ();
  }

//==========================UserTableModel=====================================//
  /**
   * Class <CODE>UserTableModel</CODE> extends <CODE>AbstractTableModel</CODE>
   * and is used by the UserTable to store the user data.
   * @see javax.swing.table.AbstractTableModel
   */
  class UserTableModel extends AbstractTableModel {
    VacmAccessEditor aud   = null;
    String[] tabColName = new String[] {"GroupName", "Prefix", "Model", "Level", "Match",
        "Read", "Write", "Notify"};

    /**
     * Constructor of UserTableModel class
     * @param aud parent of UserTableModel invoking its constructor.
     */
    public UserTableModel (VacmAccessEditor aud) {
      this.aud = aud;
    }

    /**
     * Method used to get the number of users in the usersVec.
     * @return int number of users.
     */
    public int getRowCount () {
      // Guards against the model being asked for rows before the first fill has set the vector.
      if (aud.usersVec != null) {
        return aud.usersVec.size ();
      }
      else {
        return 0;
      }
    }

    /**
     * Method used to get the Number of Columns in the UserTableModle.
     * @return int no. of columns in the table.
     */
    public int getColumnCount () {
      return tabColName.length;
    }

    /**
     * Method used to get the name of the Columns in the User table.
     * @param index value of the index of the column whose name is desired
     */
    public String getColumnName (int index) {
      return tabColName[index];
    }

    /**
     * Method used to get the value of the object in the particular index
     * @param row row no of the user whose data is required
     * @param column index of the value to get the appropriate value
     */
    public Object getValueAt (int row, int column) {
      // The column index follows the order of the values added in fillUsersData, which must match
      // tabColName.
      return ( (Vector) (aud.usersVec.elementAt (row))).elementAt (column);
    }
  }

//==========================UserAddEditor======================================//
  /**
   * Class <CODE>UserAddEditor</CODE> used to show the editable list of users on
   * a panel with buttons to add, delete, modify users.
   */
  class UserAddEditor extends JPanel {
    VacmAccessEditor aud = null;
    JLabel[] label = null;
    JTextField[] userEnttxt = null;
    JComboBox secLevelChoice = null;
    JComboBox matchChoice = null;
    String[] tabColName = new String[] {"GroupName", "Prefix", "Model", "Level", "Match",
        "Read", "Write", "Notify"};

    /**
     * Constructor of UserAddEditor
     * @param aud workspace of the UserAddEditor
     */
    UserAddEditor (VacmAccessEditor aud) {
      this.aud = aud;
      JPanel leftPanel = new JPanel ();
      JPanel rightPanel = new JPanel ();
      JPanel lowerPanel = new JPanel ();
      JPanel buttonPanel = new JPanel ();

      secLevelChoice = new JComboBox (aud.secLevelVec);
      matchChoice = new JComboBox (aud.matchVec);
      leftPanel.setBorder (BorderFactory.createTitledBorder (new EtchedBorder (
          Color.white , Color.gray), ""));
      lowerPanel.setBorder (BorderFactory.createTitledBorder (new EtchedBorder (
          Color.white , Color.gray), ""));

      rightPanel.setBorder (BorderFactory.createTitledBorder (new EtchedBorder (
          Color.white , Color.gray), ""));
      GridBagLayout layout = new GridBagLayout ();
      this.setLayout (layout);
      GridBagConstraints gbc1 = new GridBagConstraints ();
      gbc1.weightx = 1.0;
      gbc1.weighty = 1.0;
      gbc1.gridy = 1;
      gbc1.fill = GridBagConstraints.BOTH;
      layout.setConstraints (leftPanel, gbc1);
      gbc1.gridy = 2;
      layout.setConstraints (buttonPanel, gbc1);
      this.add (leftPanel);
      this.add (buttonPanel);
      GridBagLayout layout1 = new GridBagLayout ();
      leftPanel.setLayout (layout1);
      GridBagConstraints gbcLeftPanel = new GridBagConstraints ();
      gbcLeftPanel.fill = GridBagConstraints.BOTH;
      gbcLeftPanel.gridx = 1;
      gbcLeftPanel.weightx = 1.0;
      gbcLeftPanel.weighty = 1.0;
      layout1.setConstraints (rightPanel, gbcLeftPanel);
      gbcLeftPanel.gridx = 2;

      layout1.setConstraints (lowerPanel, gbcLeftPanel);
      leftPanel.add (rightPanel);
      leftPanel.add (lowerPanel);
      GridBagLayout gblUp = new GridBagLayout ();
      GridBagLayout gblDown = new GridBagLayout ();
      lowerPanel.setLayout (gblUp);
      rightPanel.setLayout (gblDown);
      GridBagConstraints gbcUp = new GridBagConstraints ();
      GridBagConstraints gbcDown = new GridBagConstraints ();
      // Eight slots match the eight columns, but slots 3 and 4 stay null because level and match
      // use combo boxes instead of text fields.
      userEnttxt = new JTextField[8];
      label = new JLabel[8];
      gbcDown.fill = GridBagConstraints.HORIZONTAL;
      gbcDown.weightx = 1.0;
      gbcDown.gridwidth = 1;
      // The first four columns go in one sub-panel: three text fields, then the level combo in
      // place of a fourth field.
      for (int i = 0; i < 4; i++) {
        gbcDown.gridy = i + 1;
        label[i] = new JLabel (tabColName[i]);
        gblDown.setConstraints (label[i], gbcDown);
        rightPanel.add (label[i]);
        if (i < 3) {
          userEnttxt[i] = new JTextField (20);
          gblDown.setConstraints (userEnttxt[i], gbcDown);
          rightPanel.add (userEnttxt[i]);
        }
        else {
          gblDown.setConstraints (secLevelChoice, gbcDown);
          rightPanel.add (secLevelChoice);
        }
      }

      gbcUp.fill = GridBagConstraints.BOTH;
      gbcUp.weightx = 1.0;
      gbcUp.weighty = 1.0;
      // The last four columns go in the other sub-panel: the match combo first, then the three
      // view fields.
      for (int i = 0; i < 4; i++) {
        gbcUp.gridy = i + 1;
        label[4 + i] = new JLabel (tabColName[i + 4]);
        gblUp.setConstraints (label[4 + i], gbcUp);
        lowerPanel.add (label[4 + i]);
        if (i == 0) {
          gblUp.setConstraints (matchChoice, gbcUp);
          lowerPanel.add (matchChoice);
        }
        else {
          userEnttxt[4 + i] = new JTextField (20);
          gblUp.setConstraints (userEnttxt[4 + i], gbcUp);
          lowerPanel.add (userEnttxt[4 + i]);
        }
      }

      GridBagLayout glayout = new GridBagLayout ();
      GridBagConstraints gbc = new GridBagConstraints ();
      buttonPanel.setLayout (glayout);

      JButton addButton = new JButton ("Add Entry");
      JButton modButton = new JButton ("Modify Entry");
      JButton delButton = new JButton ("Delete Entry");
      addButton.addActionListener (new addadapter (this));
      modButton.addActionListener (new modadapter (this));
      delButton.addActionListener (new deladapter (this));
      gbc.fill = GridBagConstraints.BOTH;
      gbc.gridx = 1;
      glayout.setConstraints (addButton, gbc);
      buttonPanel.add (addButton);
      gbc.gridx = 2;
      glayout.setConstraints (modButton, gbc);
      buttonPanel.add (modButton);

      gbc.gridx = 3;
      glayout.setConstraints (delButton, gbc);
      buttonPanel.add (delButton);
      // The model field is fixed to the only value the table shows and cannot be edited.
      userEnttxt[2].setText ("USM");
      userEnttxt[2].setEditable (false);
      this.setVisible (true);
    }

    /**
     * Adapter class for adapting the addButton Action.
     */
    class addadapter implements ActionListener {
      UserAddEditor userAddEditor;

      addadapter (UserAddEditor userAddEditor) {
        this.userAddEditor = userAddEditor;
      }

      public void actionPerformed (ActionEvent e) {
        aud.groupName = userEnttxt[0].getText ();
        aud.contextPrefix = userEnttxt[1].getText ();
        // The combo index becomes the level string, the same form the row selection produces.
        aud.secLevel = secLevelChoice.getSelectedIndex () + "";
        // Adds 1 to keep the same 1-based match value as the row selection and fillUsersData.
        aud.match = matchChoice.getSelectedIndex () + 1;
        aud.readView = userEnttxt[5].getText ();
        aud.writeView = userEnttxt[6].getText ();
        aud.notifyView = userEnttxt[7].getText ();
        // All text fields must be non-blank after trimming; an empty prefix has to be entered as
        // two double quotes.
        if (aud.groupName.trim ().length () > 0 &&
            aud.contextPrefix.trim ().length () > 0 &&
            aud.readView.trim ().length () > 0 &&
            aud.writeView.trim ().length () > 0 &&
            aud.notifyView.trim ().length () > 0) {
          aud.addUsers ();
          aud.table.revalidate ();
          // Marks the configuration as changed only after an entry was really added.
          ProxyForwarderDataEntry.SAVE_CHANGES = true;
        }
        else {
          Utils.err (
              "Values cannot be null. Enter \"\" for an empty prefix");

        }
      }
    }

    /**
     * Adapter class for adapting the modButton Action.
     */
    class modadapter implements ActionListener {
      UserAddEditor userAddEditor;

      modadapter (UserAddEditor userAddEditor) {
        this.userAddEditor = userAddEditor;

      }

      public void actionPerformed (ActionEvent e) {
        aud.groupName = userEnttxt[0].getText ();
        aud.contextPrefix = userEnttxt[1].getText ();
        aud.secLevel = secLevelChoice.getSelectedIndex () + "";
        aud.match = matchChoice.getSelectedIndex () + 1;
        aud.readView = userEnttxt[5].getText ();
        aud.writeView = userEnttxt[6].getText ();
        aud.notifyView = userEnttxt[7].getText ();
        // Uses the same check as add, since a modify ends by adding the entry built from these
        // fields.
        if (aud.groupName.trim ().length () > 0 &&
            aud.contextPrefix.trim ().length () > 0 &&
            aud.readView.trim ().length () > 0 &&
            aud.writeView.trim ().length () > 0 &&
            aud.notifyView.trim ().length () > 0) {
          aud.modifyUsers ();
          aud.table.revalidate ();
          ProxyForwarderDataEntry.SAVE_CHANGES = true;
        }
        else {
          Utils.err (
              "Values cannot be null  Enter \"\" for an empty prifix");

        }

      }
    }

    /**
     * Adapter class for adapting the delButton action.
     */
    class deladapter implements ActionListener {
      UserAddEditor userAddEditor;

      deladapter (UserAddEditor userAddEditor) {
        this.userAddEditor = userAddEditor;
      }

      public void actionPerformed (ActionEvent e) {
        // Deletes every selected row; with no selection nothing is removed, but the changes flag
        // is still set.
        aud.deleteUsers ();
        aud.table.revalidate ();
        ProxyForwarderDataEntry.SAVE_CHANGES = true;
      }
    }

    public void updatepanel(VacmAccessEditor aud){

      userEnttxt[0].setText(aud.groupName);
      userEnttxt[1].setText(aud.contextPrefix);
      // secLevel must hold the text of a valid index, as set by the row selection or the buttons,
      // or parsing or lookup fails.
      secLevelChoice.setSelectedItem(aud.secLevelVec.elementAt(Integer.parseInt(aud.secLevel)).toString());
      // match must be 1 or 2 here, since it is turned back into a 0-based index.
      matchChoice.setSelectedItem(aud.matchVec.elementAt(aud.match - 1).toString());
      userEnttxt[5].setText(aud.readView);
      userEnttxt[6].setText(aud.writeView);
      userEnttxt[7].setText(aud.notifyView);

    }

  }

}
