/*
 * A Swing customizer panel that edits the trap parsers held by a TrapParserBean: a list of parser
 * names on the left, a tabbed form for the selected parser in the middle, and load and save
 * controls on top. setObject must attach the bean before the list or buttons are used. Most edits
 * send a command (add, modify, delete or select) to the bean through setEditParser and read back a
 * three-element Vector of file name, parser names and the selected parser's flat key/value
 * contents through getEditParser. Those results replace the shared fileName, parserVec and
 * contentsVec fields and are pushed into the form by setPropertyValues. getPropertyValues does the
 * reverse, flattening the form into key/value pairs.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.CustomFileFilter;
import com.adventnet.utils.FileUtils;
import com.adventnet.utils.NumericTextField;
import com.adventnet.utils.OidTextField;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
*This is a Trap Parser Customizer class which uses the Java Bean functionality
*to customise the TrapParser Parameters.
*/

public class TrapParserCustomizer extends JPanel implements Customizer,ActionListener 
{

	
	/**
	 * Tooltip texts picked by position: index 0 goes to the parser list and setUpTabs reads other
	 * slots by fixed index, so inserting or reordering entries shifts which text appears on which
	 * field.
	 */
	private String help [] = {
		                 SnmpUtils.getString("Shows the list of currently defined traps"),
				 SnmpUtils.getString("Label for the Trap parser. This is used only for administration purposes and not for parsing"),
				 SnmpUtils.getString("Specifies the Enterprise Object Id corresponding to this trap"),
				 SnmpUtils.getString("Specifies the Generic Type value of the Trap. The acceptable value range is 0-6"),
				 SnmpUtils.getString("Specifies the Specific Type value of a trap with Generic Type 6. Enabled only when Generic type values is 6."),
				 SnmpUtils.getString("Specifies the Severity value for this trap"),
				 SnmpUtils.getString("This failure object is used for correlation of events for a given Network element. Use this field to group events based on the Network element generating the Trap"),
			         SnmpUtils.getString("Specifies community string of the trap "),
				 SnmpUtils.getString("Specifies the node that originated the trap"),
			         SnmpUtils.getString("Specifies the source Field value for the trap"),
				 SnmpUtils.getString("Specifies the help url for this trap. The help button in the \"Event Details\" screen of the product will  bring up this page"),
				 SnmpUtils.getString("Specifies the Message associated with this Trap"),
				 SnmpUtils.getString("Displays the detailed description of the trap"),

				 SnmpUtils.getString("Brings up a dialog for entering traps from a File or Mib")
        
		     };

	/**
	 * One font shared by every label, button, combo box and tab built in this panel.
	 */
	Font lfont = SnmpUIUtils.getFont();
        /**
         * Slot 0 is a placeholder, so the combo index is always the generic trap type plus one.
         * getPropertyValues subtracts one and setPropertyValues adds it back. For example,
         * linkDown sits at index 3 and is stored as "2", and enterpriseSpecific at index 7 is
         * stored as "6".
         */
        private String genericValues[]  ={" - ",SnmpUtils.getString("coldStart"),SnmpUtils.getString("warmStart"),SnmpUtils.getString("linkDown"),SnmpUtils.getString("linkUp"),SnmpUtils.getString("authenticationFailure"),SnmpUtils.getString("egpNeighborLoss"),SnmpUtils.getString("enterpriseSpecific") };
        /**
         * Severity is stored as the raw combo index with no offset, so "Critical" at index 2 is
         * saved as "2" and the placeholder at index 0 as "0".
         */
        private String severeValues[] ={"  -  ",SnmpUtils.getString("All"),SnmpUtils.getString("Critical"),SnmpUtils.getString("Major"),SnmpUtils.getString("Minor"),SnmpUtils.getString("Warning"),SnmpUtils.getString("Clear"),SnmpUtils.getString("Info")};
        private JPanel centerPanel;
        private JPanel westPanel;


        /**
         * Shows the names in parserVec. Changing its selection makes the bean select that parser
         * and refills the form through the listener set up in setupWestPanel.
         */
        JList parserList;
        JTextField nameField = new JTextField(10);
	OidTextField enterpriseField = new OidTextField(10,true);
	JComboBox genericBox = new JComboBox(genericValues);
	NumericTextField specificField =new NumericTextField(10);
	JComboBox severityBox = new JComboBox(severeValues);
	JColorChooser colorChooser=new JColorChooser();
	JPanel colorPanel;
	/**
	 * The colour dialog handler records the chosen colour here as a decimal RGB string, while
	 * getPropertyValues takes the saved colour from colorButton's background.
	 */
	String colorString=new String("-1");
	JTextField failureField =new JTextField(10);
	JTextField categoryField =new JTextField(10);
	JTextField nodeField =new JTextField(10);
	JTextField sourceField =new JTextField(10);
	JTextField helpUrlField  =new JTextField(10);
	JTextArea messageField =new JTextArea();
        /**
         * OID and value typed for one custom match entry. The ">>" button joins them into an
         * "oid:value" row of varbindModel.
         */
        OidTextField customOIDField = new OidTextField(10,true);
	JTextField customValueField = new JTextField(10);
	
        /**
         * Agent host and port for one agent entry. The ">>" button joins them into an "agent:port"
         * row of agentListModel, with a blank port written as "0".
         */
        JTextField agentField = new JTextField(10);
	NumericTextField portField = new NumericTextField(10);

        JButton addButton;
        JButton modButton;
        JButton delButton;
        JButton saveButton;
        JButton varbindAddButton;
        JButton varbindDelButton;

        JButton agentAddButton;
	JButton agentDelButton;
	
	JButton colorButton;

        JList varbindList;
        JList agentList;
        /**
         * Rows are "oid:value" strings. getPropertyValues joins them with ";" after each row, and
         * setPropertyValues splits them back apart.
         */
        DefaultListModel varbindModel;

        /**
         * Rows are "agent:port" strings, joined and split with ";" the same way as varbindModel.
         */
        DefaultListModel agentListModel;
        
         /**
          * Stays null until setObject runs, and nearly every handler below dereferences it, so
          * setObject has to be called before the panel is used.
          */
         private TrapParserBean trapParser = null;

        /**
         * Holds the property change listeners that addPropertyChangeListener and
         * removePropertyChangeListener manage and that setObject notifies.
         */
        protected PropertyChangeSupport listeners;


	/**
	 * Parser names, taken from element 1 of each bean result. Handlers replace this field as a
	 * whole rather than editing it in place.
	 */
	Vector parserVec =new Vector();
	/**
	 * Flat list of alternating key and value strings for the selected parser, taken from element 2
	 * of each bean result and read by setPropertyValues.
	 */
	Vector contentsVec = new Vector();
	/**
	 * File name reported by the bean as element 0 of each result. It is read when loadFileField is
	 * created in setUpTabs.
	 */
	String fileName ;
	/**
	 * Row last chosen by Mod or Del. loadMibFile reselects this same row after a MIB is loaded.
	 */
	int index = 0;
	int genericIndex =0;
        /**
         * Load and save strip placed at the top of the panel. It is built in setUpTabs, not in
         * setupWestPanel.
         */
        JPanel bottomPanel;
        JButton fileBrowse=null;     
        JButton mibBrowse =null;
        JButton newButton=null;
        JTextField loadMibField=null;     
        JTextField loadFileField =null;
        JTabbedPane propPane=null;
        /**
         * A fresh dialog is created on every browse when the bean has an applet. actionPerformed
         * compares each event's source against these two fields to know which load to finish.
         */
        SasFileDialog mibSasDialog=null;
        SasFileDialog fileSasDialog=null;
        
         

	
	/**
	 * Builds the whole panel. The west panel has to be set up before the centre panel because
	 * setUpTabs places saveButton, varbindList and agentList, which setupWestPanel creates, and it
	 * also builds bottomPanel.
	 */
	public TrapParserCustomizer()
        {
                // Created first so the listener methods work even before setObject is called.
                listeners = new PropertyChangeSupport(this);
		// Selection changes in genericBox reach actionPerformed under the action command
		// "genericBox", which setUpTabs assigns.
		genericBox.addActionListener(this);
		genericBox.setFont(lfont);
		
		severityBox.addActionListener(this);
		severityBox.setFont(lfont);

		setLayout(new BorderLayout());
		JLabel tt = new JLabel(SnmpUtils.getString("Configuration of Trap Parsers"));
        	tt.setFont(lfont);
        	tt.setForeground(Color.black);
        	tt.setHorizontalAlignment(SwingConstants.CENTER);
        	tt.setBorder(new EtchedBorder(2));
        	tt.setPreferredSize(new Dimension(0,22));
        	// Must run before setupCenterPanel, because that method reaches setUpTabs, which uses
        	// the buttons and lists created here.
        	setupWestPanel();
		setupCenterPanel();
		
		add(westPanel,BorderLayout.WEST);
       		// bottomPanel exists only after setupCenterPanel has run setUpTabs, so this add has to
       		// follow those two calls.
       		add(bottomPanel,BorderLayout.NORTH);
		add(centerPanel,BorderLayout.CENTER);
        	setBorder(new BevelBorder(2));
        	
	}

	
	/**
	 * Single dispatcher for the panel. Events from the two SasFileDialogs are matched by source
	 * and handled first, and everything else is matched by action command. Add, Mod, Del and Save
	 * are compared with SnmpUtils.getString results, so they match only while the button labels
	 * are built from the same localized strings.
	 */
	public  void actionPerformed(ActionEvent evt)
        {
		Object source = evt.getSource();
		String command = evt.getActionCommand();
		
                // A MIB chosen in the applet dialog arrives here as a localized Open command. The
                // chosen URL is copied into loadMibField and loaded, and the method returns so no
                // command branch below sees the event.
                if(source.equals(mibSasDialog))
                {
                	if(command.equals(SnmpUtils.getString("Open")))
                        {
                        	loadMibField.setText(mibSasDialog.getSelectedFileUrl());
                                loadMibFile();
                        }
                        return;
                }else if(source.equals(fileSasDialog))
                {
                	if(command.equals(SnmpUtils.getString("Open")))
                        {
                        	String str = fileSasDialog.getSelectedFileUrl();
                                if(str != null)
                                {
                                	// A null URL skips the extension check. Any other URL must end
                                	// in ".parser" or the load is abandoned with an error.
                                	if(!str.endsWith(".parser"))
                                        {
                                        	Utils.err("file must have .parser extension");
                                                return;
                                               
                                        }
                                        
                                }
                                loadFileField.setText(fileSasDialog.getSelectedFileUrl());
				// The bean loads the parsers from the chosen URL, then its edit result is read
				// back to refresh the list and the form.
				trapParser.loadParsers(loadFileField.getText());
                                Vector resultsVec = (Vector)(trapParser.getEditParser());
                                // Only a result with at least three elements (file name, names,
                                // contents) is applied, and the first parser is then selected.
                                if((resultsVec != null) && (resultsVec.size() >2))
                                {
                                	fileName = (String)resultsVec.elementAt(0);
                                        parserVec = (Vector)resultsVec.elementAt(1);
                                        contentsVec = (Vector)resultsVec.elementAt(2);
                                        parserList.setListData(parserVec);
                                        setPropertyValues(contentsVec);
                                        parserList.setSelectedIndex(0);
                                        
                                }
                        }
                        return;
                }
                
                if(command.equals("genericBox"))
                {
                	// When box index 7 is chosen and the enterprise field still holds the default
                	// OID, the field is cleared and focused so a value can be typed. Any other
                	// index puts back the default OID and a specific type of 0.
                	if(genericBox.getSelectedIndex() == 7)
                        {
                        	if(enterpriseField.getText().trim().equals(".1.3.6.1.2.11"))
                                {
                                	enterpriseField.setText("");
                                        enterpriseField.requestFocus();
                                }
                        }else{
                        	enterpriseField.setText(".1.3.6.1.2.11");
                                specificField.setText("0");
                        }
                }else if(command.equals("mibBrowse") || command.equals("fileBrowse"))
                {
                	
                        // With an applet the file is chosen through a SasFileDialog. Its selection
                        // comes back later as an action event handled at the top of this method,
                        // so this branch returns right after showing the dialog.
                        if(trapParser.applet != null)
                        {
                        	if(command.equals("mibBrowse"))
                                {
                                	mibSasDialog= new SasFileDialog(trapParser.applet);
                                        mibSasDialog.addActionListener(this);
                                        mibSasDialog.init();
					mibSasDialog.setDirectory("/mibs");
                                        mibSasDialog.setSize(new Dimension(500,380));
                                        Utils.centerWindow(mibSasDialog);
                                        mibSasDialog.show();
                                }else{
                                	fileSasDialog= new SasFileDialog(trapParser.applet);
                                        fileSasDialog.addActionListener(this);
                                        fileSasDialog.init();
					fileSasDialog.setDirectory("/");
                               		fileSasDialog.setFileExtension(".parser");
                                       	fileSasDialog.FileType.setSelectedItem("Parser Files(*.parser)");
                                        fileSasDialog.setSize(new Dimension(500,380));
                                        Utils.centerWindow(fileSasDialog);
                                        fileSasDialog.show();
                                }
                                return;
                                
                        }
			// Without an applet a local JFileChooser is used. The parser chooser starts in the
			// working directory with a "parser" filter, and the MIB chooser starts in ../mibs and
			// accepts all files.
			JFileChooser jfc = new JFileChooser();
			if(command.equals("fileBrowse"))
			{
				jfc.setDialogTitle(SnmpUtils.getString("Load Parser File"));
				jfc.setCurrentDirectory(new File(System.getProperty("user.dir")));
				jfc.addChoosableFileFilter(new CustomFileFilter("parser"));
				
			}else{
				jfc.setDialogTitle(SnmpUtils.getString("Load Mib File"));
				jfc.setCurrentDirectory(new File("../mibs"));
				jfc.addChoosableFileFilter(jfc.getAcceptAllFileFilter());
				
			} 
			jfc.setVisible(true);
			File f;
			// showOpenDialog blocks until the user closes the chooser. Cancel, or approval with no
			// file selected, leaves both text fields unchanged.
			int result = jfc.showOpenDialog(this);
			if(result == JFileChooser.APPROVE_OPTION)
			{
				f = jfc.getSelectedFile();
				if(f == null)
					return;
			}else{
				return;
			}
			
			String str;
			
			try{
				// The canonical path and the working directory are handed to
				// FileUtils.getRelativePath, and its result goes into the field. A parser file is
				// refused unless the result ends in ".parser".
				String path = f.getCanonicalPath();
				String pathname = System.getProperty("user.dir");
				String seppath = FileUtils.getRelativePath(pathname,path,".");
				if(command.equals("mibBrowse"))
				{
					loadMibField.setText(seppath.toString());
				}
				if(command.equals("fileBrowse"))
				{
					if(!seppath.endsWith(".parser")){
						Utils.err(SnmpUtils.getString("Parser file must have .parser extension"));
						return;
					}else{
						loadFileField.setText(seppath.toString());
					}
				}
			}catch(Exception ex)
			{
				//
				// Just get the file name
				//
			    	str = f.getName();
				// If resolving the path throws, the field is filled instead with the chooser's
				// current directory, the platform separator and the bare file name, and the
				// ".parser" check is applied to that name.
				String currentDir = jfc.getCurrentDirectory().toString();
				if(str == null || currentDir == null)
				{
					return;
				}
				if(command.equals("mibBrowse"))
				{
					loadMibField.setText(currentDir.trim()+File.separator+str);
				}
				if(command.equals("fileBrowse"))
				{
					if(!str.endsWith(".parser")){
						Utils.err(SnmpUtils.getString("Parser file must have .parser extension"));
						return;
					}else{
						loadFileField.setText(currentDir.trim()+File.separator+str);
					}
				}
			}
			// The load runs only when the matching field is not blank after trimming, so a chooser
			// that filled nothing triggers no load.
			if(command.equals("mibBrowse"))
			{
				if(loadMibField.getText().trim().equals(""))
				{
					return;
				}
				loadMibFile();
			}else if(command.equals("fileBrowse"))
			{
				if(loadFileField.getText().trim().equals(""))
					return;
				loadParserFile();
			}
			
		}else if(command.equals("loadMibFile"))
		{
			loadMibFile();
		}
		else if(command.equals("loadParserFile"))
		{
			loadParserFile();
		}
           	else if(command.equals(SnmpUtils.getString("Add"))) 
                {
                	// A parser needs a name. Blank or all-space names are refused before anything
                	// is sent to the bean.
                	if( nameField.getText().trim().equals(""))
                        {
                        	JOptionPane.showMessageDialog(null,SnmpUtils.getString("Enter ParserName"), SnmpUtils.getString("Warning Message"),JOptionPane.INFORMATION_MESSAGE);
                               
                                return;
                        }
               	          
			// Counts existing parsers whose name equals the trimmed input. For example, typing "
			// linkDown " while "linkDown" is in the list gives a count of 1, and the add is
			// refused.
			int flag=0;
			for (int i=0;i<parserVec.size();i++)
			{
				if(nameField.getText().trim().equals(parserVec.elementAt(i)))
				{
					flag++;
				}
			}
			if(flag>0)
			{
				
                        	JOptionPane.showMessageDialog(null,SnmpUtils.getString("Parser Name duplication "), SnmpUtils.getString("Warning Message"),JOptionPane.INFORMATION_MESSAGE);
				return;
			}
                             
			// Add command sent to the bean: the word "add" followed by the flat key/value Vector
			// built from the current form.
			Vector addRes = new Vector();
			addRes.addElement("add");
			addRes.addElement(getPropertyValues());
			trapParser.setEditParser(addRes);
			Vector resultsVec = (Vector)trapParser.getEditParser();
			if(resultsVec != null)
			{
				fileName = (String)resultsVec.elementAt(0);
				parserVec = (Vector)resultsVec.elementAt(1);
				contentsVec = (Vector)resultsVec.elementAt(2);
				parserList.setListData(parserVec);
				setPropertyValues(contentsVec);
				// After the refresh the last row is selected, which makes the list listener issue
				// a select command for it.
				parserList.setSelectedIndex(parserList.getModel().getSize()-1);
			}
                }
		else if(command.equals(SnmpUtils.getString("Mod")))
                {
			// Modify needs a selected row and a non-empty list. Otherwise the form is left unsent.
			if((parserList.isSelectionEmpty())
		    	    || (parserVec.size()== 0))
                        {
		    		return;
		         }
		    	index = parserList.getSelectedIndex();
			int flag =0;
			// Skips the row being modified, so a parser may keep its own name, but taking another
			// parser's name is refused.
			for(int i=0;i<parserVec.size();i++)
			{
				if(i != index)
				{
					if( nameField.getText().trim().equals(parserVec.elementAt(i)))
					{
						flag++;
					}
					if(flag>0)
					{
						JOptionPane.showMessageDialog(null,SnmpUtils.getString("Parser Name duplication "), SnmpUtils.getString("Warning Message"),JOptionPane.INFORMATION_MESSAGE);
						return;
					}

				}
			}
			// Modify command: "modify", the row index as a decimal string, then the form's
			// key/value Vector.
			Vector modRes = new Vector();
			modRes.addElement("modify");
			modRes.addElement(String.valueOf(index));
			modRes.addElement(getPropertyValues());
			trapParser.setEditParser(modRes);
			Vector resultsVec = (Vector)trapParser.getEditParser();
			if(resultsVec != null)
			{
				fileName = (String)resultsVec.elementAt(0);
				parserVec = (Vector)resultsVec.elementAt(1);
				contentsVec = (Vector)resultsVec.elementAt(2);
				parserList.setListData(parserVec);
				setPropertyValues(contentsVec);
				parserList.setSelectedIndex(index);
			}
			return;
		}


	    	else if(command.equals(SnmpUtils.getString("Del"))) 
                {
		    	// Unlike Mod, Del tolerates an empty selection and then deletes row 0 if the list
		    	// has any rows. An index past the end of parserVec deletes nothing.
		    	index = parserList.getSelectedIndex(); 
		    	Vector parserVec1 = parserVec;
		    	if(index < 0) /* invalid selection */
                        {
		    		if(parserVec1.size()<=0) {
						return;
				}
				else index = 0;
		    	}
                        else if(index >= parserVec1.size()) 
                        {
				return;
		    	}
			
			// Delete goes to the bean as a String array, whereas add and modify send a Vector, so
			// setEditParser has to accept both forms.
			String delRes [] = { "delete" , String.valueOf(index)};
			trapParser.setEditParser(delRes);
			Vector resultsVec = (Vector)trapParser.getEditParser();
			if(resultsVec != null)
			{
				fileName = (String)resultsVec.elementAt(0);
				parserVec = (Vector)resultsVec.elementAt(1);
				contentsVec = (Vector)resultsVec.elementAt(2);
				parserList.setListData(parserVec);
				setPropertyValues(contentsVec);
				// Keeps the selection at the same position, or at the row before it when the last
				// row was deleted. For example, deleting row 2 of 3 leaves 2 rows, and row 1 is
				// selected.
				if(index < parserVec.size())
					parserList.setSelectedIndex(index);
				else if(parserVec.size() != 0)
					parserList.setSelectedIndex(index-1);
			}
                        parserList.updateUI();
		}
		else if(command.equals(SnmpUtils.getString("Save")))	
		{
			// In applet mode only the part of loadFileField after its last "/" is used, so
			// "dir/traps.parser" is written as "traps.parser". A blank field yields no tokens,
			// leaves fname empty and raises the error.
			if(trapParser.applet != null)
                        {
 				String fname = loadFileField.getText();
				StringTokenizer str = new StringTokenizer(fname,"/");
                        	int tok = str.countTokens();
                                for(int i=0;i<tok;i++)
                                {
                               		fname = (String)str.nextElement();
                                        
                                }
                                if(fname.equals(""))
                                {
                                	Utils.err(SnmpUtils.getString("Specify the FileName in the ParserFile TextField"));
                                	return;
                                }
                                trapParser.fileWrite(fname);
                                return;
                                
                                
                        }
			// Outside applet mode a save chooser starting in the working directory picks the
			// target file.
			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle(SnmpUtils.getString("Save File As"));
			jfc.setCurrentDirectory(new File(System.getProperty("user.dir")));
			jfc.addChoosableFileFilter(new CustomFileFilter("parser"));
			jfc.setVisible(true);
			if(jfc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
			{
			 	
				File f;
				// Appends ".parser" when the chosen name lacks it, so typing "traps" saves as
				// "traps.parser".
				if(!jfc.getSelectedFile().getName().endsWith(".parser"))
				{
					jfc.setSelectedFile(new File(jfc.getSelectedFile()+".parser"));
				}
				f = jfc.getSelectedFile();
				if(f == null)
				{
					try {
						String path = f.getCanonicalPath();
						String pathname = System.getProperty("user.dir");
						String seppath = FileUtils.getRelativePath(pathname,path,".");
						loadFileField.setText(seppath.toString());
					}catch(Exception ex)
					{
					
				    		String str = f.getName();
						String currentDir = jfc.getCurrentDirectory().toString();
						if(currentDir != null && str != null)
						{
							if(str.endsWith(".parser"))
							{
								loadFileField.setText(currentDir.trim()+File.separator+str);
							}else{
								Utils.err(SnmpUtils.getString("Parser file must have .parser extension"));
								return;
							}
						}
					}
				}else{
					// The field receives the full path of the chosen file. The bean then writes to
					// that path and records it as its file name.
					loadFileField.setText(f.toString());
				}
				trapParser.fileWrite(loadFileField.getText());
				trapParser.setFileName(loadFileField.getText());
			}
		}
		else if(command.equals("customAdd"))
		{
			// Both OID and value must be non-empty. They are checked untrimmed, so a single space
			// counts as filled.
			if(customOIDField.getText().equals("") || customValueField.getText().equals(""))
			{
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Enter OID and Value fields"), SnmpUtils.getString("Error Message"),JOptionPane.INFORMATION_MESSAGE);
				
				return;
			}else{
				// Stored as "oid:value", for example OID ".1.3.6.1.4.1.2" with value "up" becomes
				// ".1.3.6.1.4.1.2:up". The list listener later splits it on ":".
				varbindModel.addElement(customOIDField.getText()+":"+customValueField.getText());
			}
		}
		else if(command.equals("customRemove"))
		{
			// Selected rows are removed from the highest index down so earlier removals do not
			// shift the indexes still to be removed. For example, selection {1,3} removes row 3,
			// then row 1.
			int data[] = varbindList.getSelectedIndices();
			if(data != null){
				for(int i=0;i<data.length;i++)
				{
					varbindModel.remove(data[data.length-1-i]);
					// After each removal, row data[0] is reselected if it still exists, else the
					// row before it. With 4 rows and {2,3} selected, removing 3 selects 2, then
					// removing 2 selects 1. Each reselection fires the list listener, which
					// refills the OID and value fields.
					if(data[0]+1 <= varbindModel.size())
						varbindList.setSelectedIndex(data[0]);
					else if(!varbindModel.isEmpty())
						varbindList.setSelectedIndex(data[0]-1);
				}
				return;
			}
			
		}
		else if(command.equals("agentAdd"))
		{
			if(agentField.getText().equals(""))
			{
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Enter Agent Name"), SnmpUtils.getString("Error Message"),JOptionPane.INFORMATION_MESSAGE);
				
				return;
			}else{
				// A blank port is written as "0", so agent "host1" with no port becomes "host1:0".
				agentListModel.addElement(agentField.getText().trim()+":"+(portField.getText().trim().equals("")?"0":portField.getText().trim()));
			}
		}
		else if(command.equals("agentRem"))
		{
			// Same highest-first removal and reselection as customRemove, applied to the agent
			// list.
			int data[] = agentList.getSelectedIndices();
			if(data != null){
				for(int i=0;i<data.length;i++)
				{
					agentListModel.remove(data[data.length-1-i]);
					if(data[0]+1 <= agentListModel.size())
						agentList.setSelectedIndex(data[0]);
					else if(!agentListModel.isEmpty())
						agentList.setSelectedIndex(data[0]-1);
				}
				return;
			}
			
		}
		
	}

	

	

 	/**
 	 * Part of the Customizer contract. Listeners are kept in the shared PropertyChangeSupport.
 	 */
 	public void addPropertyChangeListener(PropertyChangeListener listener) {
                listeners.addPropertyChangeListener(listener);
        }

        /**
         * Flattens the form into alternating key and value strings in a fixed order, which the
         * bean receives inside add and modify commands. All values are strings, including
         * severity, generic type and colour.
         */
        private Vector getPropertyValues()
        {
		Vector outRes = new Vector();
		outRes.addElement("Severity");
		outRes.addElement(String.valueOf(severityBox.getSelectedIndex()));
		outRes.addElement("TextDefn");
		outRes.addElement(messageField.getText());
		outRes.addElement("EntityDefn");
		outRes.addElement(failureField.getText());
		outRes.addElement("CategoryDefn");
                outRes.addElement(categoryField.getText());
		outRes.addElement("NodeDefn");
                outRes.addElement(nodeField.getText());
		outRes.addElement("SourceDefn");
                outRes.addElement(sourceField.getText());
		outRes.addElement("HelpDefn");
                outRes.addElement(helpUrlField.getText());
		outRes.addElement("Name");
                outRes.addElement(nameField.getText());
		outRes.addElement("Generic Type");
                // Stores the combo index minus one, so the placeholder " - " becomes "-1" and
                // coldStart at index 1 becomes "0".
                outRes.addElement( String.valueOf( genericBox.getSelectedIndex() - 1));
		outRes.addElement("Specific Type");
                outRes.addElement(specificField.getText());
		outRes.addElement("Enterprise");
                outRes.addElement(enterpriseField.getText());
		outRes.addElement("Custom Match");
		Enumeration enumeration = varbindModel.elements();
		StringBuffer customStr = new StringBuffer();
                while(enumeration.hasMoreElements()){
			// Every row is followed by ";", so rows "a:1" and "b:2" give "a:1;b:2;", and an empty
			// model gives the empty string.
			customStr.append(((String) enumeration.nextElement())+";");
                        
                }		
		outRes.addElement(customStr.toString());
		outRes.addElement("AgentAddress");
                enumeration = agentListModel.elements();
		StringBuffer agentStr = new StringBuffer();
                while(enumeration.hasMoreElements()){
			agentStr.append(((String) enumeration.nextElement())+";");
                }
		outRes.addElement(agentStr.toString());
		outRes.addElement("Color");
		// getRGB includes the alpha byte, so the default white background is stored as "-1".
		outRes.addElement(new Integer(colorButton.getBackground().getRGB()).toString());

		return outRes;
        }

	/**
	 * Lets the bean read parsers out of the MIB named in loadMibField, then reloads the list and
	 * form from the bean's result.
	 */
	private void loadMibFile()
	{
		trapParser.loadParsersFromMib(loadMibField.getText());
		Vector resultsVec=(Vector)(trapParser.getEditParser());
		if(resultsVec != null)
		{
			fileName = (String)resultsVec.elementAt(0);
			parserVec = (Vector)resultsVec.elementAt(1);
			contentsVec = (Vector)resultsVec.elementAt(2);
			parserList.setListData(parserVec);
			setPropertyValues(contentsVec);
			// Reselects the row last used by Mod or Del rather than the first row.
			parserList.setSelectedIndex(index);
		}
	}
	/**
	 * Loads the parser file named in loadFileField and selects its first parser.
	 */
	private void loadParserFile()
	{
		File f = new File(loadFileField.getText()) ;
		if(!f.exists())
		{
			// A missing file is first created empty, so the bean always loads from an existing
			// file. Creation failure is reported and stops the load.
			try{
				(new FileOutputStream(f)).close();
			}catch(IOException ex)
			{
				Utils.err(SnmpUtils.getString("Unable to create file"));
				return ;
			}
		}
		// The path is passed to the bean exactly as typed, without trimming.
		trapParser.loadParsers(loadFileField.getText());
		Vector resultsVec = (Vector)(trapParser.getEditParser());
		if(resultsVec != null)
		{	
			fileName = (String)resultsVec.elementAt(0);
			parserVec = (Vector)resultsVec.elementAt(1);
			contentsVec = (Vector)resultsVec.elementAt(2);
			parserList.setListData(parserVec);
			setPropertyValues(contentsVec);
			parserList.setSelectedIndex(0);
		}
	}

	 public void removePropertyChangeListener(PropertyChangeListener listener) {
                listeners.removePropertyChangeListener(listener);
        }

        /**
         * Customizer entry point. It stores the bean and, when the bean's edit result is a
         * three-element Vector whose second element is a Vector, adopts its file name, parser
         * names and contents. Any other result leaves those fields as they were.
         */
        public void setObject(Object bean) {
                trapParser = (TrapParserBean)bean;
		Object contents = trapParser.getEditParser();
		// The instanceof checks keep a null or otherwise shaped result from throwing here.
		if(contents instanceof Vector)
		{
			Vector resVec = (Vector)contents;
			if(resVec.size() == 3)
			{
				fileName = (String)resVec.elementAt(0);
				if(resVec.elementAt(1) instanceof Vector)
				{
					parserVec = (Vector)resVec.elementAt(1);
					contentsVec = (Vector)resVec.elementAt(2);
				}
				
			}
		}
		// With old and new values both null, PropertyChangeSupport still fires, and the null
		// property name tells listeners that any property may have changed.
		listeners.firePropertyChange(null, null, null);
        }

	/**
	 * Fills the form from a flat key/value Vector by reading the element after each key. Every key
	 * must be present: a missing key makes indexOf return -1, so element 0 is read instead.
	 * Severity, Generic Type and Color must be decimal integers or parsing throws. The two lists
	 * are read under the keys CustomMatchDefn and AgentAddressDefn.
	 */
	private void setPropertyValues(Vector vec)
	{

		// The stored severity is used directly as the combo index, so "3" selects "Major".
		String s = (String)vec.elementAt(vec.indexOf("Severity")+1);
		severityBox.setSelectedIndex(Integer.parseInt(s));
		
                s = (String)vec.elementAt(vec.indexOf("TextDefn")+1);
                // Empty values are replaced by defaults: "$*" for the message, "$Community" for
                // the community, "$Source" for node and source, and
                // "$GenericType-$SpecificType.html" for the help URL.
                if (s.equals(""))
                {
                  	messageField.setText("$*");
                }else{
                  	messageField.setText(((String)vec.elementAt(vec.indexOf("TextDefn")+1)).trim());
		}
		failureField.setText((String)vec.elementAt(vec.indexOf("EntityDefn")+1));
                s = (String)vec.elementAt(vec.indexOf("CategoryDefn")+1);
		if(s.equals(""))
                {
                  	categoryField.setText("$Community");
                }else{
                  	categoryField.setText((String)vec.elementAt(vec.indexOf("CategoryDefn")+1));
		}
                s = (String)vec.elementAt(vec.indexOf("NodeDefn")+1);
                if(s.equals(""))
                {
                  		nodeField.setText("$Source");
				
				}else{
					nodeField.setText((String)vec.elementAt(vec.indexOf("NodeDefn")+1));
				}
                
                s = (String)vec.elementAt(vec.indexOf("SourceDefn")+1);
                if(s.equals(""))
                {
                  		sourceField.setText("$Source");
				
				}else{
					sourceField.setText((String)vec.elementAt(vec.indexOf("SourceDefn")+1));
				}
                
                s = (String)vec.elementAt(vec.indexOf("HelpDefn")+1);
                if(s.equals(""))
                {
                  		helpUrlField.setText("$GenericType-$SpecificType.html");
				
				}else{
					helpUrlField.setText((String)vec.elementAt(vec.indexOf("HelpDefn")+1));
				}
                
                nameField.setText((String)vec.elementAt(vec.indexOf("Name")+1));
		// Adds one to undo the offset, so a stored "2" selects index 3 (linkDown) and "-1" selects
		// the placeholder.
		genericBox.setSelectedIndex(Integer.parseInt((String)vec.elementAt(vec.indexOf("Generic Type")+1))+1);
		specificField.setText((String)vec.elementAt(vec.indexOf("Specific Type")+1));
		enterpriseField.setText((String)vec.elementAt(vec.indexOf("Enterprise")+1));
                if(!((String)vec.elementAt(vec.indexOf("CustomMatchDefn")+1)).equals("")){
			// Only text up to and including the last ";" is kept before splitting, so "a:1;b"
			// yields just "a:1". A value with no ";" at all, such as "a:1", yields nothing and
			// leaves the list empty.
			StringTokenizer t = new StringTokenizer(((String)vec.elementAt(vec.indexOf("CustomMatchDefn")+1)).substring(0,((String)vec.elementAt(vec.indexOf("CustomMatchDefn")+1)).lastIndexOf(";")+1),";");
			varbindModel.removeAllElements();
			while(t.hasMoreTokens())
			{
				varbindModel.addElement(t.nextToken());
			}
		}else{
			varbindModel.clear();
		}
		// Agent rows are rebuilt with the same cut-at-last-";" rule as the custom match rows.
		if(!((String)vec.elementAt(vec.indexOf("AgentAddressDefn")+1)).equals("")){
                        StringTokenizer t = new StringTokenizer(((String)vec.elementAt(vec.indexOf("AgentAddressDefn")+1)).substring(0,((String)vec.elementAt(vec.indexOf("AgentAddressDefn")+1)).lastIndexOf(";")+1),";"); 
                        agentListModel.removeAllElements();
                        while(t.hasMoreTokens())
                        {
                                agentListModel.addElement(t.nextToken());
                        }
                }else{
                        agentListModel.clear();
                }
		
		// The colour is a signed decimal RGB int. new Color(int) ignores the alpha byte, so "-1"
		// gives white.
		int rgb = (Integer.valueOf((String)vec.elementAt(vec.indexOf("Color")+1))).intValue();
		Color c =new Color(rgb);
		colorButton.setBackground(c);



	}

	/**
	 * Builds the two property tabs (match criteria, and output event parameters) and the load/save
	 * strip. It relies on saveButton, varbindList and agentList already existing from
	 * setupWestPanel.
	 */
	private void setUpTabs()
        {
                JComponent l1 = new JLabel(SnmpUtils.getString("Trap Parser Name"));
        	l1.setFont(lfont);
                l1.setForeground(Color.black);
                JComponent l2 = new JLabel(SnmpUtils.getString("Enterprise OID"));
                l2.setFont(lfont);
                l2.setForeground(Color.black);
                JComponent l3 = new JLabel(SnmpUtils.getString("Generic Type"));
                l3.setFont(lfont);
                l3.setForeground(Color.black);
                JComponent l4 = new JLabel(SnmpUtils.getString("Specific Type"));
                l4.setFont(lfont);
                l4.setForeground(Color.black);
                JComponent l5 = new JLabel(SnmpUtils.getString("Severity"));
                l5.setFont(lfont);
                l5.setForeground(Color.black);
		JComponent l6 = new JLabel(SnmpUtils.getString("Severity Color"));
                l6.setFont(lfont);
                l6.setForeground(Color.black);
		JComponent l7 = new JLabel(SnmpUtils.getString("Failure Object"));
                l7.setFont(lfont);
                l7.setForeground(Color.black);
                JComponent l8 = new JLabel(SnmpUtils.getString("Community"));
                l8.setFont(lfont);
                l8.setForeground(Color.black);
		JComponent l9 = new JLabel(SnmpUtils.getString("Node"));
                l9.setFont(lfont);
                l9.setForeground(Color.black);
		JComponent l10= new JLabel(SnmpUtils.getString("Source"));
                l10.setFont(lfont);
                l10.setForeground(Color.black);
		JComponent l11= new JLabel(SnmpUtils.getString("Help URL"));
                l11.setFont(lfont);
                l11.setForeground(Color.black);
                JComponent l12= new JLabel(SnmpUtils.getString("Message"));
                l12.setFont(lfont);
                l12.setForeground(Color.black);
		 

		// Tooltips come from the help array by fixed index.
		nameField.setToolTipText(help[1]);
             	enterpriseField.setToolTipText(help[2]);
        	genericBox.setToolTipText(help[3]);
              	specificField.setToolTipText(help[4]);
		severityBox.setToolTipText(help[5]);
                failureField.setToolTipText(help[6]);
                categoryField.setToolTipText(help[7]);
                nodeField.setToolTipText(help[10]);
		sourceField.setToolTipText(help[11]);
		helpUrlField.setToolTipText(help[12]);
		messageField.setToolTipText(help[13]);
		// Created here and later placed in the centre panel by setupCenterPanel.
		propPane = new JTabbedPane(JTabbedPane.TOP);
		propPane.setFont(lfont);
	        JPanel p1 = new JPanel();
		
		p1.setLayout(new BorderLayout());
                JComponent p = new JPanel();
                GridBagLayout g = new GridBagLayout();
                p.setLayout(g);
                GridBagConstraints c= new GridBagConstraints();
		c.weightx = 0;
                c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0,0,5,0);
	
		c.weightx = 0;
                c.gridx = 0;
                c.gridy = 0;
                c.gridwidth = GridBagConstraints.RELATIVE;
		g.setConstraints(l1,c);
		p.add(l1);

        	c.weightx = 1;
		
                c.gridx = 1;
                c.gridy = 0;
                c.gridwidth = GridBagConstraints.REMAINDER;
		g.setConstraints(nameField,c);
		p.add(nameField);
		
                c.weightx = 0;
                c.gridx = 0;
                c.gridy = 1;
                c.gridwidth = GridBagConstraints.RELATIVE;
		g.setConstraints(l3,c);
		p.add(l3);

		c.weightx = 1;
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		// This action command is what actionPerformed matches to reset or clear the enterprise OID
		// when the generic type changes.
		genericBox.setActionCommand("genericBox");
		genericBox.setSelectedIndex(0);
		g.setConstraints(genericBox,c);
		p.add(genericBox);

		
		c.weightx = 0;
                c.gridx = 0;
                c.gridy = 2;
                c.gridwidth = GridBagConstraints.RELATIVE;
                g.setConstraints(l4,c);
                p.add(l4);

                c.weightx = 1;
                c.gridx = 1;
                c.gridy = 2;
                c.gridwidth = GridBagConstraints.REMAINDER;
		specificField.addActionListener(this);
                g.setConstraints(specificField,c);
                p.add(specificField);


                c.weightx = 0;
                c.gridx = 0;
                c.gridy = 3;
                c.gridwidth = GridBagConstraints.RELATIVE;
                g.setConstraints(l2,c);
                p.add(l2);

                c.weightx = 1;
                c.gridx = 1;
                c.gridy = 3;
                c.gridwidth = GridBagConstraints.REMAINDER;
		// Default enterprise OID. The genericBox handler restores it for non-enterprise-specific
		// types and clears it only while it still holds this exact text.
		enterpriseField.setText(".1.3.6.1.2.11");
                g.setConstraints(enterpriseField,c);
                p.add(enterpriseField);
	
		p1.add(p, "North");
               
		JPanel varbindFormPanel = new JPanel();
		JComponent customOIDLabel = new JLabel(SnmpUtils.getString("OID ")+" ");
		customOIDLabel.setFont(lfont);
		customOIDLabel.setForeground(Color.black);

                // ">>" copies the OID and value fields into the list, and "<<" removes the
                // selected rows. Their action commands route them to the customAdd and
                // customRemove branches.
                varbindAddButton=new JButton(">>");
                varbindAddButton.setFont(lfont);
                varbindAddButton.setActionCommand("customAdd");
                varbindAddButton.addActionListener(this);
		varbindDelButton=new JButton("<<");
		varbindDelButton.setFont(lfont);
		varbindDelButton.setActionCommand("customRemove");
                varbindDelButton.addActionListener(this);
		
		agentAddButton = new JButton(">>");
		agentAddButton.setFont(lfont);
		agentAddButton.setActionCommand("agentAdd");
		agentAddButton.addActionListener(this);
		
		agentDelButton = new JButton("<<");
		agentDelButton.setFont(lfont);
		agentDelButton.setActionCommand("agentRem");
		agentDelButton.addActionListener(this);

		JComponent customValueLabel = new JLabel(SnmpUtils.getString("Value"));
		customValueLabel.setFont(lfont);
		customValueLabel.setForeground(Color.black);
 		GridBagLayout varbindFormLayout = new GridBagLayout();
		GridBagConstraints varbindFormConstraints = new GridBagConstraints();
		varbindFormPanel.setLayout(varbindFormLayout);

		varbindFormConstraints.gridx = 0;
		varbindFormConstraints.gridy = 0;
		varbindFormConstraints.weightx = 0;
		varbindFormConstraints.gridwidth = 1;
		varbindFormConstraints.anchor = GridBagConstraints.WEST;
		varbindFormConstraints.fill = GridBagConstraints.NONE;
		varbindFormConstraints.insets = new Insets(0,0,0,0);
		varbindFormLayout.setConstraints(customOIDLabel,varbindFormConstraints);
		varbindFormPanel.add(customOIDLabel);
		varbindFormConstraints.gridx = 1;
		varbindFormConstraints.gridy = 0;
		varbindFormConstraints.weightx = 1;
		varbindFormConstraints.gridwidth = 2;
		varbindFormConstraints.anchor = GridBagConstraints.WEST;
		varbindFormConstraints.fill = GridBagConstraints.BOTH;
		varbindFormConstraints.insets = new Insets(0,5,0,5);
		varbindFormLayout.setConstraints(customOIDField,varbindFormConstraints);
		varbindFormPanel.add(customOIDField);
		varbindFormConstraints.gridx = 0;
		varbindFormConstraints.gridy = 1;
		varbindFormConstraints.weightx = 0;
		varbindFormConstraints.gridwidth = 1;
		varbindFormConstraints.anchor = GridBagConstraints.WEST;
		varbindFormConstraints.fill = GridBagConstraints.NONE;
		varbindFormConstraints.insets = new Insets(5,0,0,0);
		varbindFormLayout.setConstraints(customValueLabel,varbindFormConstraints);
		varbindFormPanel.add(customValueLabel);
		varbindFormConstraints.gridx = 1;
		varbindFormConstraints.gridy = 1;
		varbindFormConstraints.weightx = 1;
		varbindFormConstraints.gridwidth = 2;
		varbindFormConstraints.anchor = GridBagConstraints.WEST;
		varbindFormConstraints.fill = GridBagConstraints.BOTH;
		varbindFormConstraints.insets = new Insets(5,5,0,5);
		varbindFormLayout.setConstraints(customValueField,varbindFormConstraints);
		varbindFormPanel.add(customValueField);
		varbindFormConstraints.gridx = 1;
		varbindFormConstraints.gridy =2;
		varbindFormConstraints.weightx = 0;
		varbindFormConstraints.gridwidth = 1;
		varbindFormConstraints.fill = GridBagConstraints.NONE;
		varbindFormConstraints.anchor = GridBagConstraints.WEST;
		// The large left inset pushes the "<<" button right so the two arrow buttons sit together
		// under the value field.
		varbindFormConstraints.insets = new Insets(5,75,0,5);
		varbindFormLayout.setConstraints(varbindDelButton,varbindFormConstraints);
		varbindFormPanel.add(varbindDelButton);
		
		varbindFormConstraints.gridx = 2;
		varbindFormConstraints.gridy =2;
		varbindFormConstraints.weightx = 0;
		varbindFormConstraints.gridwidth = 1;
		varbindFormConstraints.fill = GridBagConstraints.NONE;
		varbindFormConstraints.anchor = GridBagConstraints.EAST;
		varbindFormConstraints.insets = new Insets(5,0,0,5);
		varbindFormLayout.setConstraints(varbindAddButton,varbindFormConstraints);
		varbindFormPanel.add(varbindAddButton);

                // The varbind list scrolls beside its entry form, with the form on the west and
                // the list taking the remaining width.
                JScrollPane s5 =new JScrollPane(varbindList);
		JPanel varbindPanel = new JPanel();
		varbindPanel.setLayout( new BorderLayout());
		
                varbindPanel.add(varbindFormPanel,"West");
		varbindPanel.add(s5,"Center");
		
		GridBagLayout agentFormLayout = new GridBagLayout();
		GridBagConstraints agentFormConstraints = new GridBagConstraints();
		JPanel agentFormPanel = new JPanel();
		agentFormPanel.setLayout(agentFormLayout);
		JComponent agentLabel = new JLabel(SnmpUtils.getString("Agent"));
		agentLabel.setFont(lfont);
		agentLabel.setForeground(Color.black);
		
		agentFormConstraints.gridx = 0;
		agentFormConstraints.gridy = 0;
		agentFormConstraints.weightx = 0;
		agentFormConstraints.gridwidth = 1;
		agentFormConstraints.fill = GridBagConstraints.NONE;
		agentFormConstraints.anchor = GridBagConstraints.WEST;
		agentFormConstraints.insets = new Insets(5,0,0,0);
		agentFormLayout.setConstraints(agentLabel,agentFormConstraints);
		agentFormPanel.add(agentLabel);
		
		agentFormConstraints.gridx = 1;
		agentFormConstraints.gridy = 0;
		agentFormConstraints.weightx = 1;
		agentFormConstraints.gridwidth = 2;
		agentFormConstraints.fill = GridBagConstraints.BOTH;
		agentFormConstraints.anchor = GridBagConstraints.WEST;
		agentFormConstraints.insets = new Insets(5,5,0,5);
		agentFormLayout.setConstraints(agentField,agentFormConstraints);
		agentFormPanel.add(agentField);
		
		JComponent portLabel = new JLabel(SnmpUtils.getString("Port"));
		portLabel.setFont(lfont);
		portLabel.setForeground(Color.black);
		
		agentFormConstraints.gridx = 0;
                agentFormConstraints.gridy = 1;
                agentFormConstraints.weightx = 0;
                agentFormConstraints.gridwidth = 1;
                agentFormConstraints.fill = GridBagConstraints.NONE;
                agentFormConstraints.anchor = GridBagConstraints.WEST;
                agentFormConstraints.insets = new Insets(5,0,0,0);
                agentFormLayout.setConstraints(portLabel,agentFormConstraints);
                agentFormPanel.add(portLabel);
		
		agentFormConstraints.gridx = 1;
                agentFormConstraints.gridy = 1;
                agentFormConstraints.weightx = 1;
                agentFormConstraints.gridwidth = 2;
                agentFormConstraints.fill = GridBagConstraints.BOTH;
                agentFormConstraints.anchor = GridBagConstraints.WEST;
                agentFormConstraints.insets = new Insets(5,5,0,5);
                agentFormLayout.setConstraints(portField,agentFormConstraints);
                agentFormPanel.add(portField);
		
		agentFormConstraints.gridx = 1;
                agentFormConstraints.gridy =2;
                agentFormConstraints.weightx = 0;
                agentFormConstraints.gridwidth = 1;
                agentFormConstraints.fill = GridBagConstraints.NONE;
                agentFormConstraints.anchor = GridBagConstraints.EAST;
                agentFormConstraints.insets = new Insets(5,75,0,5);
                agentFormLayout.setConstraints(agentDelButton,agentFormConstraints);
                agentFormPanel.add(agentDelButton);
		
		agentFormConstraints.gridx = 2;
                agentFormConstraints.gridy =2;
                agentFormConstraints.weightx = 0;
                agentFormConstraints.gridwidth = 1;
                agentFormConstraints.fill = GridBagConstraints.NONE;
                agentFormConstraints.anchor = GridBagConstraints.WEST;
                agentFormConstraints.insets = new Insets(5,0,0,5);
                agentFormLayout.setConstraints(agentAddButton,agentFormConstraints);
                agentFormPanel.add(agentAddButton);
		
		JScrollPane s6 =new JScrollPane(agentList);

                JPanel agentPanel = new JPanel();
                agentPanel.setLayout( new BorderLayout());

                agentPanel.add(agentFormPanel,"West");
                agentPanel.add(s6,"Center");
		
	        
		// The load/save strip: a parser file row with a Load and a Save button, and a MIB file row
		// with a Load button.
		bottomPanel = new JPanel();
	
		bottomPanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),SnmpUtils.getString("Load/Save TrapParsers"),TitledBorder.LEFT,TitledBorder.TOP,lfont,Color.black));
		GridBagLayout grid = new GridBagLayout();
               GridBagConstraints gc = new GridBagConstraints();
               gc.fill=GridBagConstraints.HORIZONTAL;
		bottomPanel.setLayout(grid);
		JComponent mibLabel = new JLabel(SnmpUtils.getString("MIB File"));
		mibLabel.setFont(lfont);
		mibLabel.setForeground(Color.black);
		loadMibField = new JTextField(5);
		// Pressing Enter in the MIB field loads that MIB directly, bypassing the chooser.
		loadMibField.addActionListener(this);
		loadMibField.setActionCommand("loadMibFile");
                mibBrowse = new JButton(SnmpUtils.getString("Load"));
	        mibBrowse.setFont(lfont);
		mibBrowse.addActionListener(this);
		mibBrowse.setActionCommand("mibBrowse");
		JComponent fLabel = new JLabel(SnmpUtils.getString("Parser File"));
		fLabel.setFont(lfont);
		fLabel.setForeground(Color.black);
                // When this runs from the constructor, setObject has not yet supplied fileName, so
                // the field starts empty. Pressing Enter in it loads the parser file it names.
                loadFileField = new JTextField(fileName,5);
                loadFileField.addActionListener(this);
		loadFileField.setActionCommand("loadParserFile");
                fileBrowse = new JButton(SnmpUtils.getString("Load"));
	        fileBrowse.setFont(lfont);
		fileBrowse.addActionListener(this);
		fileBrowse.setActionCommand("fileBrowse"); 
		newButton = new JButton(SnmpUtils.getString("New"));
	        newButton.setFont(lfont);
		newButton.addActionListener(this);
		
		gc.gridx = 0;
                gc.gridy = 0;
		gc.weightx=0;
                gc.insets=new Insets(0,0,5,0);
                grid.setConstraints(fLabel,gc);
                bottomPanel.add(fLabel);
		gc.gridx = 1;
                gc.gridy = 0;
		gc.weightx=1;
                gc.insets=new Insets(0,5,5,0);
                grid.setConstraints(loadFileField,gc);
                bottomPanel.add(loadFileField);
		gc.gridx = 2;
                gc.gridy = 0;
		gc.weightx=0;
                gc.insets=new Insets(0,5,5,0);
                grid.setConstraints(fileBrowse,gc);
                bottomPanel.add(fileBrowse);
                gc.gridx = 3;
                gc.gridy = 0;
                gc.weightx=0;
                gc.insets=new Insets(0,5,5,5);
                // saveButton was created in setupWestPanel and is placed here, which is one reason
                // that method must run first.
                grid.setConstraints(saveButton,gc);
                bottomPanel.add(saveButton);
                gc.gridx = 0;
                gc.gridy = 1;
		gc.weightx=0;
                gc.insets=new Insets(0,0,5,0);
                grid.setConstraints(mibLabel,gc);
                bottomPanel.add(mibLabel);
		gc.gridx = 1;
                gc.gridy = 1;
		gc.weightx=1;
                gc.insets=new Insets(0,5,5,0);
                grid.setConstraints(loadMibField,gc);
                bottomPanel.add(loadMibField);
		gc.gridx = 2;
                gc.gridy = 1;
		gc.insets=new Insets(0,5,5,0);
		gc.weightx=0;
                grid.setConstraints(mibBrowse,gc);
                bottomPanel.add(mibBrowse);
		
		GridBagLayout varbindPanelLayout = new GridBagLayout();
		GridBagConstraints varbindPanelConstraints = new GridBagConstraints();
		JComponent varbindPanelContainer = new JPanel();
		varbindPanelContainer.setLayout(varbindPanelLayout);
		varbindPanelConstraints.gridx = 0;
                varbindPanelConstraints.gridy = 0;
		varbindPanelConstraints.weightx = 1;
		agentFormConstraints.gridwidth = 2;
		agentFormConstraints.fill = GridBagConstraints.BOTH;
                varbindPanelConstraints.insets=new Insets(0,0,0,0);
                varbindPanelLayout.setConstraints(varbindPanel,varbindPanelConstraints);
                varbindPanelContainer.add(varbindPanel);
		agentFormConstraints.gridx = 0;
                agentFormConstraints.gridy = 1;
		agentFormConstraints.weightx = 1;
		agentFormConstraints.gridwidth = 2;
		agentFormConstraints.fill = GridBagConstraints.BOTH;
                agentFormConstraints.insets=new Insets(5,0,0,0);
                g.setConstraints(agentPanel,agentFormConstraints);
                varbindPanelContainer.add(agentPanel);
		
		// The varbind panel fills the centre of the match tab, with the agent panel below it and
		// the type fields above.
		p1.add(varbindPanel);
		p1.add(agentPanel,"South");
		
		JPanel p2 = new JPanel();
              GridBagLayout g2 = new GridBagLayout();

		p2.setLayout(g2);
                // The button's background is the colour swatch. The blank label only gives it
                // width, and getPropertyValues reads the colour from the background.
                colorButton=new JButton("            ");
 	        colorButton.setFont(lfont);
		
		colorPanel = new JPanel();
		colorPanel.setLayout(new BorderLayout());
                colorButton.setBackground(Color.white);
		// Opens a modal colour dialog starting at the current swatch colour and applies the choice
		// to the button.
		colorButton.addActionListener(
                		
				new ActionListener() {
					public void  actionPerformed(ActionEvent e) 
		 			{
						if(e.getSource() == colorButton)
                                        		{
							      
								Color c =colorButton.getBackground();
								// showDialog blocks until the user closes the dialog, and returns
								// null on cancel.
								Color color =JColorChooser.showDialog(colorChooser," Select a color",c);
								colorChooser.setPreviewPanel(new JPanel());
								// On cancel the previous colour is put back, and colorString keeps
								// its last value.
								if(color == null)
										{
	
									colorButton.setBackground(c);
											return;
										}
							       colorButton.setBackground(color);
					 		       colorString=new Integer(color.getRGB()).toString();
                                              
                                                        }
                                               		}
                    		}
				);
                colorPanel.add(colorButton,"West");

		// Output tab grid: labels in column 0 keep their natural width, and fields in column 1
		// stretch horizontally.
		GridBagConstraints myConstraints = new GridBagConstraints();
		myConstraints.anchor =GridBagConstraints.WEST;
               myConstraints.ipady = 5;
               myConstraints.insets = new Insets(0,4,0,0);
               myConstraints.gridx = 0;
               myConstraints.gridy = 0;
      	       myConstraints.fill = GridBagConstraints.NONE;
               g2.setConstraints(l5,myConstraints);
               p2.add(l5);
               myConstraints.gridx = 1;
               myConstraints.gridy = 0;
	       myConstraints.weighty=1.0;
              	myConstraints.fill = GridBagConstraints.HORIZONTAL;
		myConstraints.weightx=1.0;
		g2.setConstraints(severityBox,myConstraints);
               p2.add(severityBox);

               myConstraints.gridx = 0;
               myConstraints.gridy = 1;
	       myConstraints.fill = GridBagConstraints.NONE;
	       myConstraints.weighty=0;
	       myConstraints.weightx=0;

               g2.setConstraints(l7,myConstraints);
               p2.add(l7);
               myConstraints.gridx = 1;
               myConstraints.gridy = 1;
	       myConstraints.weighty=1;

              myConstraints.fill = GridBagConstraints.HORIZONTAL;
              g2.setConstraints(failureField,myConstraints);
               p2.add(failureField);
		myConstraints.gridx = 0;
               myConstraints.gridy = 2;
               myConstraints.weightx=0;
	       myConstraints.weighty=0;
	       myConstraints.fill = GridBagConstraints.NONE;
         	g2.setConstraints(l8,myConstraints);
               p2.add(l8);
               myConstraints.gridx = 1;
               myConstraints.gridy = 2;
               myConstraints.weightx=0.0;
	       myConstraints.weighty=1;
               myConstraints.fill = GridBagConstraints.HORIZONTAL;
               g2.setConstraints(categoryField,myConstraints);
               p2.add(categoryField);
		myConstraints.gridx = 0;
               myConstraints.gridy = 3;
              	myConstraints.weightx=0;

		myConstraints.gridx = 1;
               myConstraints.gridy = 3;
               myConstraints.weightx=1;
		myConstraints.gridx = 0;
		myConstraints.gridy = 4;
	        myConstraints.weightx=0;

		myConstraints.gridx = 1;
		myConstraints.gridy = 4;
	        myConstraints.weightx=1;	
		myConstraints.gridx = 0;
               myConstraints.gridy =5;
	       myConstraints.weightx=0;
	       myConstraints.weighty=0;
	       myConstraints.fill=GridBagConstraints.NONE;
               g2.setConstraints(l9,myConstraints);
               p2.add(l9);
               myConstraints.gridx = 1;
               myConstraints.gridy = 5;
	       myConstraints.weightx=1;
	       myConstraints.weighty=1;
              	myConstraints.fill = GridBagConstraints.HORIZONTAL;
               	g2.setConstraints(nodeField,myConstraints);
               	p2.add(nodeField);
		myConstraints.gridx = 0;
               myConstraints.gridy =6;
               myConstraints.weightx=0;  
	       myConstraints.weighty=0;
	       myConstraints.fill=GridBagConstraints.NONE;

               g2.setConstraints(l10,myConstraints);
               p2.add(l10);
               myConstraints.gridx = 1;
               myConstraints.gridy = 6;
               myConstraints.weightx=1;  
	       myConstraints.weighty=1;
               myConstraints.fill = GridBagConstraints.HORIZONTAL;
              	g2.setConstraints(sourceField,myConstraints);
               p2.add(sourceField);
		myConstraints.gridx = 0;
               myConstraints.gridy =7;
               myConstraints.weightx=0;  
	       myConstraints.weighty=0;
	       myConstraints.fill=GridBagConstraints.NONE;
               g2.setConstraints(l11,myConstraints);
               p2.add(l11);
               myConstraints.gridx = 1;
               myConstraints.gridy = 7;
               myConstraints.weightx=1;  
	       myConstraints.weighty=1;
               myConstraints.fill = GridBagConstraints.HORIZONTAL;
              	g2.setConstraints(helpUrlField,myConstraints);
               p2.add(helpUrlField);
               myConstraints.gridx = 0;
               myConstraints.gridy =8;
               myConstraints.weightx=0;
	       myConstraints.fill=GridBagConstraints.NONE;
               	g2.setConstraints(l12,myConstraints);
               	p2.add(l12);
              	 // The message area spans two rows with a vertical weight of 4, so it takes most
              	 // of the tab's extra height.
              	 JScrollPane p7= new JScrollPane(messageField);
               	myConstraints.gridx = 1;
               	myConstraints.gridy = 8;
               	myConstraints.gridheight=2;
		myConstraints.weightx=1;  
	        myConstraints.weighty=4;
               	myConstraints.fill = GridBagConstraints.BOTH;
               	g2.setConstraints(p7,myConstraints);
               	p2.add(p7);
              	myConstraints.gridx = 0;
               	myConstraints.gridy =9;
               	myConstraints.weightx=0;  
	        myConstraints.fill=GridBagConstraints.NONE;
                g2.setConstraints(l6,myConstraints);
                p2.add(l6);
		myConstraints.gridx = 1;
               	myConstraints.gridy =9;
               	myConstraints.weightx=1;  
	       	myConstraints.weighty=1;
	       	myConstraints.fill=GridBagConstraints.HORIZONTAL;
        	g2.setConstraints(colorPanel,myConstraints);
                p2.add(colorPanel);
              	// Tab order is match criteria first, then output event parameters.
              	propPane.add(SnmpUtils.getString("MatchCriteria"), p1);
       	      	propPane.add(SnmpUtils.getString("OutPut Event Parameters"),p2);




	}   


	/**
	 * propPane exists only after setUpTabs, so that call must come before the add.
	 */
	private void setupCenterPanel()
	{
		centerPanel = new JPanel();
        	centerPanel.setLayout(new BorderLayout());
		setUpTabs();
        	centerPanel.add(propPane,BorderLayout.CENTER);
	}

       
	 /**
	  * Builds the parser list, its Add, Mod and Del buttons, the Save button, and the varbind and
	  * agent lists and models that setUpTabs later places.
	  */
	 private void setupWestPanel()
        {
                  
                westPanel = new JPanel();
                westPanel.setLayout(new BorderLayout());
                JLabel tmpL = new JLabel(SnmpUtils.getString("Parser List"));
                tmpL.setFont(lfont);
                tmpL.setForeground(Color.black);
                tmpL.setHorizontalAlignment(SwingConstants.CENTER);
                tmpL.setPreferredSize(new Dimension(0,23));


		// The JList starts from the current parserVec. Later refreshes go through setListData with
		// the Vector returned by the bean.
		parserList = new JList(parserVec);
		parserList.setToolTipText(help[0]);
		// Every selection change, including those made by setSelectedIndex and setListData in
		// other handlers, sends a select command to the bean and refills the form from its result.
		parserList.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e)
			{
				int selection  =parserList.getSelectedIndex(); 
		    		// A cleared selection reports -1 and is mapped to row 0 whenever parserVec has
		    		// entries. An index beyond parserVec is ignored.
		    		if(selection < 0) /* invalid selection */
                        	{
		    			if(parserVec.size() <= 0)
						return;
					else
						selection = 0;
		    		}
            		        else
					if(selection >= parserVec.size()) 
						return;

				// Select command: "select" followed by the row index as a decimal string, sent as
				// a String array.
				String temp [] = { "select" , String.valueOf(selection)};
				trapParser.setEditParser(temp);
				Vector paramsVec = (Vector)trapParser.getEditParser();
				if(paramsVec != null)
				{
					fileName = (String)paramsVec.elementAt(0);
					parserVec = (Vector)paramsVec.elementAt(1);
					contentsVec = (Vector)paramsVec.elementAt(2);
					setPropertyValues(contentsVec);
					// Only contentsVec goes into the form here. The list data itself is not reset,
					// which avoids firing this listener again.
					parserList.validate();
					parserList.invalidate();
				}
						
								
			}
		});
		varbindModel = new DefaultListModel();
		varbindList = new JList(varbindModel);
		varbindList.setVisibleRowCount(5);
		varbindList.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e)
			{
				// Splits the selected "oid:value" row on ":" into the OID and value fields. Only
				// the first two tokens are used, so in "a:b:c" the value shown is "b".
				String selectedElement = (String)varbindList.getSelectedValue();
				// selection becomes empty when entries are removed
				if(selectedElement == null)
					return;
				// Rows added through customAdd always contain ":", which provides the second token
				// read below.
				StringTokenizer  tokenizer = new StringTokenizer(selectedElement,":");
				
				
				customOIDField.setText(tokenizer.nextToken(":"));
				customValueField.setText(tokenizer.nextToken(":"));
			}
		});
		
		agentListModel = new DefaultListModel();
		agentList = new JList(agentListModel);
		agentList.setVisibleRowCount(5);
		agentList.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e){
				String selectedElement = (String)agentList.getSelectedValue();
				// selection becomes empty when entries are removed
				if(selectedElement == null)
					return;
				StringTokenizer  tokenizer = new StringTokenizer(selectedElement,":");
				// "host1:161" puts "host1" in the agent field and "161" in the port field.
				agentField.setText(tokenizer.nextToken(":"));
                                portField.setText(tokenizer.nextToken(":"));
                        }
		});
				

		//Design a border for the traplist;
               JComponent s1 =new JScrollPane(parserList);
                s1.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
                Container buttonP = new JPanel();
                GridBagLayout g = new GridBagLayout();
       		GridBagConstraints c= new GridBagConstraints();
      		buttonP.setLayout(g);
       		// These labels are the action commands compared in actionPerformed, so they must use
       		// the same SnmpUtils.getString keys as the comparisons there.
       		addButton= new JButton(SnmpUtils.getString("Add"));
       		addButton.setFont(lfont);
       		addButton.setSize(15,15);
		addButton.addActionListener(this);
		modButton = new JButton(SnmpUtils.getString("Mod"));
        	modButton.setFont(lfont);
        	modButton.setSize(15,15);
		modButton.addActionListener(this);
		delButton = new JButton(SnmpUtils.getString("Del"));
        	delButton.setFont(lfont);
        	delButton.setSize(15,15);
		delButton.addActionListener(this);
		// Created here with the other buttons, but shown in the top load/save strip built by
		// setUpTabs.
		saveButton = new JButton(SnmpUtils.getString("Save"));
        	saveButton.setFont(lfont);
		saveButton.addActionListener(this);
		c.anchor = GridBagConstraints.WEST;
       		c.gridx = 0;
       		c.gridy = 0;
       		c.insets = new Insets(2,0,0,2);
       		g.setConstraints(addButton,c);
       		buttonP.add(addButton);
		c.gridx = 1;
                c.gridy = 0;
                c.insets = new Insets(2,0,0,2);
                g.setConstraints(modButton,c);
                buttonP.add(modButton);
		c.gridx = 2;
                c.gridy = 0;
                c.insets = new Insets(2,0,0,0);
                g.setConstraints(delButton,c);
                buttonP.add(delButton);
		
       		westPanel.add(tmpL,BorderLayout.NORTH);
       		westPanel.add(s1,BorderLayout.CENTER);
       		westPanel.add(buttonP,BorderLayout.SOUTH);
		// A fixed preferred width of 185 pixels for the list column, with the height left to the
		// BorderLayout.
		westPanel.setPreferredSize(new Dimension(185,0));
                
         }

         
}
