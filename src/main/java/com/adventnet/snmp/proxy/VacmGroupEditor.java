/*
 * Shows and edits, as a Swing panel, the VACM security-to-group table that the given SnmpAPI holds
 * for the USM security model. The outer panel keeps a cached row list, usersVec, which
 * fillUsersData rebuilds from the live group table after every change; the table model only reads
 * that cache. Selecting a row copies its security and group names into shared fields and from
 * there into the form below. The form's buttons copy the text fields back into those same fields
 * before calling addUsers, modifyUsers or deleteUsers, and each successful action sets
 * ProxyForwarderDataEntry.SAVE_CHANGES to true.
 */
package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.snmp.snmp2.vacm.VacmGroupEntry;
import com.adventnet.snmp.snmp2.vacm.VacmGroupTable;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

class VacmGroupEditor extends JPanel
{

    /**
     * Cached rows, one Vector per group entry holding model label, security name and group name in
     * column order. fillUsersData replaces the whole cache; rows are never edited in place.
     */
    Vector                 usersVec      =  null;
    JScrollPane            scrpan        =  null;
    UserAddEditor          useraddpanel  ;
    /**
     * groupName and securityName are shared by the selection listener, the form and addUsers, so
     * whatever they hold when addUsers runs is what gets written.
     */
    String                 groupName     =  "";
    String                 securityName  =  "";
    /**
     * Security model used for every entry this panel creates or removes; 3 is the SNMPv3 USM
     * security model number.
     */
    int                    secModel      =  3;
    JTable                 table         =  null;
    int                    currentUser   =  0;
    /**
     * Number of entries in the group table as of the last fillUsersData call, not a count of
     * distinct group names.
     */
    int                    numVacmGroups =  0;
    VacmGroupTable         groupTable    =  null;


    VacmGroupEditor(SnmpAPI api)
    {
	// The cast expects the provider to return an SnmpVacm for the USM model.
	SnmpVacm theVacm = (SnmpVacm)api.getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL);
        groupTable= theVacm.getGroupTable();

        GridBagLayout grblay = new GridBagLayout();
        GridBagConstraints grbcons = new GridBagConstraints();
        this.setLayout(grblay);

        // This runs before the JTable exists, which is why fillUsersData checks table for null.
        fillUsersData();
        UserTableModel usertablemodel = new UserTableModel(this);
        table = new JTable(usertablemodel);
        scrpan = new JScrollPane(table);
        grbcons.weightx = 1.0;
        grbcons.weighty = 1.0;
        grbcons.fill = GridBagConstraints.BOTH;

        useraddpanel = new UserAddEditor(this);
        grblay.setConstraints( scrpan, grbcons);
        // The scroll pane keeps the default relative row and full weight, so it absorbs resizing;
        // the form sits in row 2 below it with zero weight.
        grbcons.gridy = 2;
        grbcons.weightx=0.0;
        grbcons.weighty = 0.0;
        grbcons.fill = GridBagConstraints.BOTH;
        grblay.setConstraints( useraddpanel, grbcons);
        this.add(scrpan);
        this.add(useraddpanel);
        table.getSelectionModel().addListSelectionListener(
                new ListSelectionListener()
                {
                    public void valueChanged(ListSelectionEvent e)
                    {
                        currentUser = table.getSelectedRow();
                        // Refreshing the table clears the selection and fires this listener with
                        // -1; the check leaves the form untouched in that case.
                        if(currentUser > -1)
                        {
                            // Columns 1 and 2 hold the security and group names, matching the row
                            // layout built by fillUsersData.
                            securityName =(table.getValueAt(table.getSelectedRow(),1)).toString();
                            groupName= (table.getValueAt(table.getSelectedRow(),2)).toString() ;
                            useraddpanel.updatepanel(VacmGroupEditor.this);
                        }

                    }
                }
                );
        // Sizes the panel to the fixed 300 by 250 returned by getPreferedSize.
        setSize(getPreferedSize());
    }
    public Dimension getPreferedSize()
    {
        return new Dimension(300,250);
    }

    void updateEditor()
    {
        fillUsersData();
    }
    int getNumVacmGroups(){
        // Rereads the group table first, so the count includes entries added through other callers
        // since the last refresh.
        updateEditor();
        return numVacmGroups;
    }

    /**
     * The arguments overwrite securityName and groupName, replacing whatever the selection or the
     * form put there.
     */
    void addEntry(String notifyName, String SNMPTarget)
    {
        this.securityName = notifyName;
        this.groupName = SNMPTarget;
         addUsers();
    }
    void addUsers()
    {
         setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
         // The entry is keyed by secModel and the security name's bytes in the platform default
         // charset; the group name is set separately.
         VacmGroupEntry  entry= new VacmGroupEntry(secModel, securityName.getBytes());
         entry.setVacmGroupName(groupName.getBytes());
         groupTable.addEntry(entry);
	fillUsersData();
        setCursor( Cursor.getDefaultCursor() );
    }
    /**
     * Removes every selected row, then adds one entry built from the current securityName and
     * groupName. With no row selected it acts as a plain add; with three rows selected, all three
     * are removed but only one entry is added.
     */
    void modifyUsers()
    {
         setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
        deleteUsers();
        addUsers();
        fillUsersData();
        setCursor( Cursor.getDefaultCursor() );
    }
    void deleteEntry(String securityname){
         // The entry passed for removal carries only secModel and the security name, with no group
         // name.
         VacmGroupEntry  entry= new VacmGroupEntry(secModel, securityname.getBytes());
         groupTable.removeEntry(entry);
         fillUsersData();
    }
    void deleteUsers()
    {
         setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
         int ind[] = table.getSelectedRows();
         // Indices come from the table, which keeps showing the old cache until fillUsersData runs
         // at the end, so later indices stay valid while entries are removed. The loop stops at
         // the first index past the row count.
         for(int i=0;i< ind.length && ind.length!=0 && ind[i]+1 <= table.getRowCount();i++)
	{
              // Column 1 of the cached row holds the security name used to match the entry.
              VacmGroupEntry  entry= new VacmGroupEntry(secModel, table.getValueAt(ind[i],1).toString().getBytes());
              groupTable.removeEntry( entry);
	}
        fillUsersData();//fill the data again
         setCursor( Cursor.getDefaultCursor() );
    }
    void fillUsersData()
    {
        // Rebuilt from scratch on every call, so entries removed from the group table by any
        // caller also disappear here.
        usersVec = new Vector();
        Enumeration enu = groupTable.getEnumeration();
        while(enu.hasMoreElements())
        {
            VacmGroupEntry entry = (VacmGroupEntry) enu.nextElement();
	    Vector vcRow = new Vector();
	    int model = entry.getSecurityModel();
	    // The Model column always shows the fixed text USM.
	    vcRow.addElement("USM");
	    // Names are decoded with the platform default charset, the same one getBytes uses in
	    // addUsers.
	    vcRow.addElement(new String(entry.getSecurityName()));
	    vcRow.addElement(new String(entry.getVacmGroupName()));
	    usersVec.addElement(vcRow);
        }
        if(table!=null) {
            ((AbstractTableModel)table.getModel()).fireTableDataChanged();
            table.revalidate();
        }
	updateUI();
        numVacmGroups = usersVec.size();
    }

    class UserTableModel extends AbstractTableModel
    {
        VacmGroupEditor editor = null;
        String[] tabColName={"Model","Security Name","Group Name"};
        public UserTableModel(VacmGroupEditor editor)
        {
            this.editor = editor;
        }
        /**
         * Returns 0 until the first fillUsersData call has created the cache.
         */
        public int getRowCount()
        {
            if(editor.usersVec != null)
                return editor.usersVec.size();
            else
                return 0;
        }
	public int getColumnCount()
	{
	    return tabColName.length;
	}
	public String getColumnName(int column)
	{
            return tabColName[column];
	}
	public Object getValueAt(int row, int column)
	{
            // Row and column index straight into the cache; an index out of range makes Vector
            // throw.
            return ((Vector) editor.usersVec.elementAt(row)).elementAt(column);
	}

    }

    class UserAddEditor extends JPanel
    {
        VacmGroupEditor editor = null;
        JLabel[] label = null;
        JTextField userEnttxt[]=null;
        String[] tabColName={"Model","Security Name","Group Name"};
        UserAddEditor(VacmGroupEditor editor)
        {
            this.editor = editor;
            JPanel panel_bord,panel_label,panel_text ,panel_button;
            panel_bord   = new JPanel();
            panel_label  = new JPanel();
            panel_text   = new JPanel();
            panel_button = new JPanel();
            panel_bord.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray), ""));
            panel_text.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray), ""));
            panel_label.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray), ""));

            GridBagLayout grblay = new GridBagLayout();
            this.setLayout(grblay);
            GridBagConstraints grbcons = new GridBagConstraints();
            grbcons.weightx = 1.0;
            grbcons.weighty = 1.0;
            grbcons.gridy = 1;
            grbcons.fill = GridBagConstraints.BOTH;
            grblay.setConstraints( panel_bord, grbcons);
            grbcons.gridy = 2;
            grblay.setConstraints( panel_button, grbcons);

            this.add(panel_bord);
            this.add(panel_button);

            GridBagLayout grblay_1= new GridBagLayout();
            GridBagConstraints grbcons_1=new GridBagConstraints();
            panel_bord.setLayout(grblay_1);

            grbcons_1.fill = GridBagConstraints.BOTH;
            grbcons_1.gridx = 1;
            grbcons_1.weightx = 1.0;
            grbcons_1.weighty = 1.0;
            grblay_1.setConstraints( panel_label, grbcons_1);
            grbcons_1.gridx=2;
            grblay_1.setConstraints( panel_text, grbcons_1);

            panel_bord.add(panel_label);
            GridBagLayout grblay_2 =  new GridBagLayout();
            GridBagLayout grblay_3= new GridBagLayout();
            panel_text.setLayout(grblay_2);
            panel_label.setLayout(grblay_3);
            GridBagConstraints grbcons_2=new GridBagConstraints();
            GridBagConstraints grbcons_3=new GridBagConstraints();


            // Only slots 0 to 2 are filled: 0 holds the fixed model, 1 the security name and 2 the
            // group name. updatepanel and the button actions rely on those positions.
            userEnttxt=new JTextField[8];
            label = new JLabel[8];

            grbcons_3.fill=GridBagConstraints.HORIZONTAL;
            grbcons_3.weightx=1;
            grbcons_3.gridwidth=1;
            // With the default relative gridx and gridy, each label and field is placed right
            // after the one before it, giving a single row of label-field pairs.
            for(int i=0;i<3;i++)
            {
                userEnttxt[i]=new JTextField(20);
                label[i]=new JLabel(tabColName[i]);
                grblay_3.setConstraints( label[i], grbcons_3);
                grblay_3.setConstraints( userEnttxt[i], grbcons_3);
                panel_label.add(label[i]);
                panel_label.add(userEnttxt[i]);
            }
            userEnttxt[0].setText("USM");
            // Every entry uses secModel, so the model field is shown but cannot be edited.
            userEnttxt[0].setEditable(false);
            grbcons_2.fill=GridBagConstraints.BOTH;
            grbcons_2.weightx=1.0;
            grbcons_2.weighty=1.0;

            //add buttons at the bottom
            GridBagLayout bglay=new GridBagLayout();
            GridBagConstraints bcons=new GridBagConstraints();
            panel_button.setLayout(bglay);
            // Each button gets the adapter that matches its caption: Modify Entry calls modadapter
            // and Delete Entry calls deladapter.
            JButton add = new JButton("Add Entry");
            JButton del = new JButton("Modify Entry");
            JButton modify = new JButton("Delete Entry");
            add.addActionListener(new addadapter(this));
            del.addActionListener(new modadapter(this));
            modify.addActionListener(new deladapter(this));

            bcons.fill=bcons.BOTH;
            bcons.gridx=1;
            bglay.setConstraints(add,bcons);
            panel_button.add(add);
            bcons.gridx=2;
            bglay.setConstraints(del,bcons);
            panel_button.add(del);
            bcons.gridx=3;
            bglay.setConstraints(modify,bcons);
            panel_button.add(modify);

            this.setVisible(true);
        }

        public void updatepanel(VacmGroupEditor editor)
        {
            //to update the fields when the user selects a row
            userEnttxt[1].setText(editor.securityName);
            userEnttxt[2].setText(editor.groupName);
        }

        class addadapter implements ActionListener{
            UserAddEditor userAddEditor = null;
            addadapter(UserAddEditor userAddEditor)
            {
                this.userAddEditor = userAddEditor;
            }
            public void actionPerformed(ActionEvent e){
                // The text is copied into the editor before validation, so a rejected click still
                // leaves the shared names changed.
                editor.securityName=userEnttxt[1].getText();
                editor.groupName=userEnttxt[2].getText();
                // Input made only of whitespace counts as empty; the error is shown and the group
                // table is not touched.
                if(editor.securityName .trim() .length() <= 0||
                   editor.groupName .trim() .length() <= 0){
	           Utils.err("Values cannot be null ");
		   return ;
		}
                editor.addUsers();
                // Set only after an add that passed validation.
                ProxyForwarderDataEntry.SAVE_CHANGES = true;
                editor.table.revalidate();
            }
        }
        class modadapter implements ActionListener{
            UserAddEditor userAddEditor = null;
            modadapter(UserAddEditor userAddEditor)
            {
                this.userAddEditor = userAddEditor;
            }
            public void actionPerformed(ActionEvent e){
                // Same copy-then-validate order as the add action; on success the selected rows
                // are replaced by one entry built from these names.
                editor.securityName=userEnttxt[1].getText();
                editor.groupName=userEnttxt[2].getText();
                if(editor.securityName .trim() .length() <= 0||
                   editor.groupName .trim() .length() <= 0)
		{
		    Utils.err("Values cannot be null ");
		    return ;
		}
                editor.modifyUsers();
                ProxyForwarderDataEntry.SAVE_CHANGES = true;
                editor.table.revalidate();
            }
        }
        class deladapter implements ActionListener{
            UserAddEditor userAddEditor = null;
            deladapter(UserAddEditor userAddEditor)
            {
                this.userAddEditor = userAddEditor;
            }
            public void actionPerformed(ActionEvent e)
            {
                // No validation here: only the selected table rows are removed and the text fields
                // are ignored. With nothing selected the table is just refreshed, yet SAVE_CHANGES
                // is still set.
                editor.deleteUsers();
                ProxyForwarderDataEntry.SAVE_CHANGES = true;
                editor.table.revalidate();
            }

        }

    }
}
