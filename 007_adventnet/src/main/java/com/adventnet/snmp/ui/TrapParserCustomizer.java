/*
 * Builds a Swing bean customizer for editing a list of trap parser definitions held by a
 * TrapParserBean. Every edit (select, add, modify, delete, load from a parser file or a MIB) is
 * sent to the bean as a command through setEditParser. The panel then reads getEditParser back as
 * a three-element Vector: a file name, the list of parser names, and a flat key/value list for the
 * current parser. setPropertyValues and getPropertyValues convert between that key/value list and
 * the form fields, so both must use the same keys. setObject has to run before any list or button
 * event, because those handlers dereference trapParser.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.NumericTextField;
import com.adventnet.utils.OidTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** This is the Customizer for the TrapParserBean.
 */

public class TrapParserCustomizer extends JPanel implements Customizer, ActionListener {
  /**
   * Tooltip texts indexed by position: entry 0 goes to the parser list and entries 1 to 13 go to
   * the form fields in setUpTabs. Inserting or reordering entries shifts every tooltip after that
   * point.
   */
  private String[] help = {
    "Shows the list of currently defined traps",
	"Label for the Trap parser. This is used only for administration purposes and not for parsing",
    "Specifies the Enterprise Object Id corresponding to this trap",
	"Specifies the Generic Type value of the Trap. The acceptable value range is 0-6",
	"Specifies the Specific Type value of a trap with Generic Type 6. Enabled only when Generic type values is 6. ",
    "Specifies the Severity value for this trap",
	"This failure object is used for correlation of events for a given Network element. Use this field to group events based on the Network element generating the Trap",
	"Specifies the category value for this trap",
	"Specifies the Domain value Corresponding to the trap. Usage of this domain field is application specific.",
    "Specfies the Network value for the trap",
	"Specifies the node that originated the trap",
	"Specifies the source Field value for the trap",
    "Specifies the help url for this trap. The help button in the \"Event Details\" screen of the product will  bring up this page",
	"Specifies the Message associated with this Trap",
    "Displays the detailed description of the trap",
	"Brings up a dialog for entering traps from a File or Mib"
  };
  /**
   * Listed in SNMP generic-trap order, so a combo index from 0 to 6 is the generic type number
   * stored under "Generic Type". Index 6, enterpriseSpecific, gets its own handling in
   * actionPerformed.
   */
  private String[] genericValues = {
    "coldStart", 
	"warmStart", 
	"linkDown", 
	"linkUp",
    "authenticationFailure", 
	"egpNeighborLoss",
    "enterpriseSpecific"};

  /**
   * The selected index, not the text, is stored as a string under "Severity" and parsed back into
   * an index. Reordering these entries changes what already stored values mean.
   */
  private String[] severeValues = {
    "  -  ",
    "All",
    "Critical", 
	"Major", 
	"Minor",  
	"Warning",  
	"Clear",  
	"Info"
  };

  private JPanel centerPanel;
  private JPanel westPanel;
  JList parserList;
  JTextField nameField = new JTextField(10);
  OidTextField enterpriseField = new OidTextField(10,true);
  /**
   * Instance initializers run in textual order, so genericValues and severeValues must stay
   * declared above these combo boxes; otherwise the arrays would still be null when passed in.
   */
  JComboBox genericBox = new JComboBox(genericValues);
  NumericTextField specificField = new NumericTextField(10); 
  JComboBox severityBox = new JComboBox(severeValues);
  JTextField failureField = new JTextField(10);
  JTextField categoryField = new JTextField(10);
  JTextField domainField = new JTextField(10); 
  JTextField netField = new JTextField(10);
  JTextField nodeField = new JTextField(10); 
  JTextField sourceField = new JTextField(10); 
  JTextField helpUrlField = new JTextField(10);
  JTextField messageField = new JTextField(10);
  
  JButton addButton,modButton,delButton;
  private TrapParserBean trapParser;
  protected  PropertyChangeSupport listeners;
  /**
   * Both vectors are replaced wholesale by whatever the bean returns after each command. parserVec
   * holds the names shown in the list, and contentsVec holds the alternating key/value list of the
   * parser currently shown.
   */
  Vector parserVec  = new Vector();  
  Vector contentsVec = new Vector();
  String fileName;
  /**
   * Last row index used by Mod and Del, which loadMibFile also reselects. It starts at 0.
   */
  int index;
  int genericIndex;
  JButton fileBrowse ;
  JButton mibBrowse ;
 
  JTextField loadMibField;
  JTextField loadFileField;
  JTabbedPane propPane;
  /**
   * Created only when the bean runs inside an applet. actionPerformed compares the event source
   * against them to recognise their "Open" events.
   */
  SasFileDialog mibSasDialog;
  SasFileDialog fileSasDialog;
  
  public TrapParserCustomizer()
  {
    super();
    // Listeners registered through add/removePropertyChangeListener are notified from setObject.
    listeners = new PropertyChangeSupport((Object) this);
	
    // severityBox keeps the default combo action command, which matches none of the commands
    // handled in actionPerformed. genericBox gets the command "genericBox" in setUpTabs.
    genericBox.addActionListener(this);
    severityBox.addActionListener(this);
        
    setLayout(new BorderLayout ());
    JLabel title = new JLabel("Configuration of Trap Parsers");
    title.setHorizontalAlignment(JLabel.CENTER);
    title.setBorder(new EtchedBorder(2));
    title.setPreferredSize(new Dimension(0,22));
    setupWestPanel();
    setupCenterPanel();
        
    add(westPanel, BorderLayout.WEST);
    add(title,BorderLayout.NORTH);
	add(centerPanel,BorderLayout.CENTER);
        
    setBorder(new BevelBorder(2));
  }

  /**
   * Sets the object being customized.
   *
   * @param bean  The object being customized
   */
  public void setObject(Object bean)
  {
    // The cast fails with ClassCastException if the bean is not a TrapParserBean. The form is
    // filled only when getEditParser returns a three-element Vector whose second element is a
    // Vector; any other shape leaves the fields as they were.
    trapParser=(TrapParserBean)bean; 
	Vector tp = null; 	
	Object obj = trapParser.getEditParser();
	
	if ( obj instanceof Vector ) {
	
		tp = (Vector)obj;
		if(tp.size()==3) {	
			fileName = (String)tp.elementAt(0);
			
			if (tp.elementAt(1)instanceof Vector)
			{
			parserVec = (Vector)tp.elementAt(1);	
			contentsVec = (Vector)tp.elementAt(2);	
			loadFileField.setText(fileName);
			parserList.setListData(parserVec);
			setPropertyValues(contentsVec);
			
		}		
		}
	}
		// In applet mode the list can still be browsed and loaded, but adding, modifying and
		// deleting are disabled.
		if (trapParser.applet != null) {
		addButton.setEnabled(false);
		modButton.setEnabled(false);
		delButton.setEnabled(false);
	}
    // A null property name with null values still fires, which PropertyChangeSupport treats as
    // "any property may have changed".
    listeners.firePropertyChange(null,null,null);
  }

  private void setupWestPanel() {
	westPanel = new JPanel();
	westPanel.setLayout(new BorderLayout());
	JLabel label = new JLabel("Trap List");
	label.setHorizontalAlignment(JLabel.CENTER);
	label.setPreferredSize(new Dimension(0,23));
	// Built over the initial empty parserVec. Later refreshes go through setListData, which
	// installs a new model.
	parserList = new JList(parserVec);
	parserList.setToolTipText(help[0]);
	parserList.addListSelectionListener(new ListSelectionListener() {
	  public void valueChanged(ListSelectionEvent e) {
                        
		// With no selection, the listener falls back to row 0 unless the list is empty. An index
		// past the end of parserVec is ignored. Programmatic selection changes, such as
		// setSelectedIndex in the Add, Mod, Del and load paths, can also reach this listener and
		// so send a "select" command of their own.
		int selIdx = parserList.getSelectedIndex();
		if (selIdx < 0) {
		  if ( parserVec.size() <= 0) {
			return ;
		  } else {
			selIdx = 0;
		  }
		} else if (selIdx >= parserVec.size()) {
		  return ;
		}
		String[] tp = new String[2];
		tp[0] = "select";
		tp[1] = String.valueOf(selIdx);
		
		// The command is a two-element String array {"select", index}, and the bean's reply is
		// read straight back. The reply replaces local state and the form, but not the list model.
		trapParser.setEditParser(tp);
		
		Vector parserDetails = (Vector)trapParser.getEditParser();
		if(parserDetails!=null)
		{
				fileName = (String) parserDetails.elementAt(0);
				parserVec=(Vector)parserDetails.elementAt(1);
				contentsVec=(Vector)parserDetails.elementAt(2);
				setPropertyValues(contentsVec);
				parserList.validate();
				parserList.invalidate();	
				
		}
	  }
	});
			
	JScrollPane parserpane  = new JScrollPane(parserList);
        
	parserpane.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray),""));  
        
	JPanel parserPanel = new JPanel();
        
	GridBagLayout gb=new GridBagLayout();
	GridBagConstraints gc=new GridBagConstraints();
	parserPanel.setLayout(gb);
        
	// No action command is set, so each button's text ("Add", "Mod", "Del") is its action command.
	// Renaming a button changes which branch of actionPerformed it reaches.
	addButton= new JButton("Add");
	addButton.setSize(15,15);
	addButton.addActionListener(this);
	modButton= new JButton("Mod");
	modButton.setSize(15,15);
	modButton.addActionListener(this);
	delButton= new JButton("Del");
	delButton.setSize(15,15);
	delButton.addActionListener(this);
        
	gc.gridx=0;
	gc.gridy=0;
	gc.insets=new Insets(0,0,0,2);
	gb.setConstraints(addButton,gc);
	parserPanel.add(addButton);
        
	gc.gridx=1;
	gc.gridy=0;
	gc.insets=new Insets(0,0,0,2);
	gb.setConstraints(modButton,gc);
	parserPanel.add(modButton);
        
	gc.gridx=2;
	gc.gridy=0;
	gc.insets=new Insets(0,0,0,2);
	gb.setConstraints(delButton,gc);
	parserPanel.add(delButton);
        	
	westPanel.add(label,BorderLayout.NORTH);
	westPanel.add(parserpane,BorderLayout.CENTER);
	westPanel.add(parserPanel,BorderLayout.SOUTH);	         
	// A width of 185 fixes the list column. The zero height lets BorderLayout stretch the column
	// vertically.
	westPanel.setPreferredSize(new Dimension(185,0));        
  }

  private void setupCenterPanel() {
	centerPanel  = new JPanel();
	centerPanel.setLayout(new BorderLayout());
	setUpTabs();
	centerPanel.add(propPane,BorderLayout.CENTER);
  }
    
  private void setUpTabs() {
        
	JLabel nameLabel = new JLabel("Trap Parser Name");
	JLabel enterpriseLabel = new JLabel("Enterprise OID");
	JLabel genericLabel = new JLabel("Generic Type");
	JLabel specificLabel = new JLabel("Specific Type");
	JLabel severityLabel = new JLabel("Severity");
	JLabel failureLabel = new JLabel("Failure Object");
	JLabel categoryLabel = new JLabel("Category");
	JLabel domainLabel = new JLabel("Domain");
	JLabel netLabel = new JLabel("Network");
	JLabel nodeLabel = new JLabel("Node");
	JLabel sourceLabel = new JLabel("Source");
	JLabel helpLabel = new JLabel("Help URL");
	JLabel descLabel = new JLabel("Message");
	
	nameField.setToolTipText(help[1]);
	enterpriseField.setToolTipText(help[2]);
    genericBox.setToolTipText(help[3]);
	specificField.setToolTipText(help[4]);
    severityBox.setToolTipText(help[5]);
	failureField.setToolTipText(help[6]);
	categoryField.setToolTipText(help[7]);
    domainField.setToolTipText(help[8]);
	netField.setToolTipText(help[9]);
	nodeField.setToolTipText(help[10]);
    sourceField.setToolTipText(help[11]);
	helpUrlField.setToolTipText(help[12]);
	messageField.setToolTipText(help[13]);
    
	
		    
	propPane = new JTabbedPane(SwingConstants.TOP);
        
	Container matchPanel = new JPanel();
        
	GridBagLayout gb = new GridBagLayout ();
	matchPanel.setLayout(gb);
	GridBagConstraints gc = new GridBagConstraints();
	// Labels sit in column 0 with weight 0 and fields in column 1 with weight 1, so only the
	// fields absorb extra width. The same gc is reused for every row.
	gc.weightx=0.0;
	gc.fill=GridBagConstraints.HORIZONTAL;
	gc.insets=new Insets(0,0,5,0);
	gc.weightx=0.0;
	gc.gridx=0;
	gc.gridy=0;
	gb.setConstraints(nameLabel,gc);
	matchPanel.add(nameLabel);
	gc.weightx=1.0;
	gc.gridx=1;
	gc.gridy=0;
	gb.setConstraints(nameField,gc);
	matchPanel.add(nameField);
     
	gc.weightx=0.0;
	gc.gridx=0;
	gc.gridy=1;
	gb.setConstraints(genericLabel,gc);
	matchPanel.add(genericLabel);
	gc.weightx=1.0;
	gc.gridx=1;
	gc.gridy=1;
	// Setting the index here fires an action event, so actionPerformed's genericBox branch already
	// runs during construction. That branch touches only the form fields, not trapParser.
	genericBox.setActionCommand("genericBox");
	genericBox.setSelectedIndex(0);
	gb.setConstraints(genericBox,gc);
	matchPanel.add(genericBox);
     
	gc.weightx=0.0;
	gc.gridx=0;
	gc.gridy=2;
	gb.setConstraints(specificLabel,gc);
	matchPanel.add(specificLabel);
	gc.weightx=1.0;
	gc.gridx=1;
	gc.gridy=2;
    
	specificField.addActionListener(this);

	gb.setConstraints(specificField,gc);
	matchPanel.add(specificField);
     
	gc.weightx=0.0;
	gc.gridx=0;
	gc.gridy=3;
	gb.setConstraints(enterpriseLabel,gc);
	matchPanel.add(enterpriseLabel);
	gc.weightx=1.0;
	gc.gridx=1;
	gc.gridy=3;
	// Placeholder enterprise OID. actionPerformed compares against and restores this same literal,
	// so all three copies must stay identical.
	enterpriseField.setText(".1.3.6.1.2.11");
	gb.setConstraints(enterpriseField,gc);
	matchPanel.add(enterpriseField);            
              
	JPanel loadTrapPanel = new JPanel();        
	loadTrapPanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray),"Load Traps From"));
	GridBagLayout lgb = new GridBagLayout();
	GridBagConstraints lgc = new GridBagConstraints();
	lgc.fill=GridBagConstraints.HORIZONTAL;
    
	loadTrapPanel.setLayout(lgb);        
	JLabel loadMibLabel = new JLabel("MIB");
         
	loadMibField = new JTextField(5);
	loadMibField.addActionListener(this);
	// Pressing Enter in the MIB field loads it directly through the "loadMibFile" command.
	loadMibField.setActionCommand("loadMibFile");
         
	mibBrowse = new JButton("Browse");
	mibBrowse.addActionListener(this);
	mibBrowse.setActionCommand("mibBrowse");
    
	lgc.gridx=0;
	lgc.gridy=0;
	lgc.weightx = 0.0;
	lgc.insets=new Insets(0,0,5,0);
	lgb.setConstraints(loadMibLabel,lgc);
	loadTrapPanel.add(loadMibLabel);
            
	JLabel loadFileLabel = new JLabel("File");
      
	// setUpTabs runs from the constructor before setObject, so fileName is still null here and the
	// field starts empty.
	loadFileField = new JTextField(fileName,5);
	loadFileField.addActionListener(this);
	loadFileField.setActionCommand("loadParserFile");
                         
	fileBrowse = new JButton("Browse");
	fileBrowse.addActionListener(this);
	fileBrowse.setActionCommand("fileBrowse");
                         
	lgc.gridx=1;
	lgc.gridy=0;
	lgc.weightx = 1.0;
	lgc.insets=new Insets(0,0,5,0);
	lgb.setConstraints(loadMibField,lgc);
	loadTrapPanel.add(loadMibField);

	lgc.gridx=2;
	lgc.gridy=0;
	lgc.weightx = 0.0;
	lgc.insets=new Insets(0,0,5,0);
	lgb.setConstraints(mibBrowse,lgc);
	loadTrapPanel.add(mibBrowse);
        
	lgc.gridx=0;
	lgc.gridy=1;
	lgc.weightx = 0.0;
	lgc.insets=new Insets(0,0,5,0);
	lgb.setConstraints(loadFileLabel,lgc);
	loadTrapPanel.add(loadFileLabel);
                                       
	lgc.gridx=1;
	lgc.gridy=1;
	lgc.weightx = 1.0;
	lgc.insets=new Insets(0,0,5,0);
	lgb.setConstraints(loadFileField,lgc);
	loadTrapPanel.add(loadFileField);


	lgc.gridx=2;
	lgc.gridy=1;
	lgc.weightx = 0.0;
	lgc.insets=new Insets(0,0,5,0);
	lgb.setConstraints(fileBrowse,lgc);
	loadTrapPanel.add(fileBrowse);
        
	gc.weightx = 1.0;
	gc.gridx=0;
	gc.gridy=4;
	// The load panel spans both columns of matchPanel. The larger top inset separates it from the
	// match fields.
	gc.gridwidth = 2;
	gc.insets=new Insets(10,0,0,0);
	gb.setConstraints(loadTrapPanel,gc);
	matchPanel.add(loadTrapPanel);
        
	Container optionPanel  = new JPanel();
	GridBagLayout ogb = new GridBagLayout();
	GridBagConstraints ogc = new GridBagConstraints();
	optionPanel.setLayout(ogb);
	ogc.weightx=0.0;
	ogc.fill=GridBagConstraints.HORIZONTAL;
	ogc.insets=new Insets(0,0,5,0);
	ogc.gridx=0;
	ogc.gridy=0;
	ogc.weightx=0.0;
	ogb.setConstraints(severityLabel,ogc);
	optionPanel.add(severityLabel);
        
	ogc.gridx=1;
	ogc.gridy=0;
	ogc.weightx=1.0;
	ogb.setConstraints(severityBox,ogc);
	optionPanel.add(severityBox);
        
	ogc.gridx=0;
	ogc.gridy=1;
	ogc.weightx=0.0;
	ogb.setConstraints(failureLabel,ogc);
	optionPanel.add(failureLabel);
        
	ogc.gridx=1;
	ogc.gridy=1;
	ogc.weightx=1.0;
	ogb.setConstraints(failureField,ogc);
	optionPanel.add(failureField);
        
	ogc.gridx=0;
	ogc.gridy=2;
	ogc.weightx=0.0;
	ogb.setConstraints(categoryLabel,ogc);
	optionPanel.add(categoryLabel);
        
	ogc.gridx=1;
	ogc.gridy=2;
	ogc.weightx=1.0;
	ogb.setConstraints(categoryField,ogc);
	optionPanel.add(categoryField);
        
	ogc.gridx=0;
	ogc.gridy=3;
	ogc.weightx=0.0;
	ogb.setConstraints(domainLabel,ogc);
	optionPanel.add(domainLabel);
        
	ogc.gridx=1;
	ogc.gridy=3;
	ogc.weightx=1.0;
	ogb.setConstraints(domainField,ogc);
	optionPanel.add(domainField);
        
	ogc.gridx=0;
	ogc.gridy=4;
	ogc.weightx=0.0;
	ogb.setConstraints(netLabel,ogc);
	optionPanel.add(netLabel);
        
	ogc.gridx=1;
	ogc.gridy=4;
	ogc.weightx=1.0;
	ogb.setConstraints(netField,ogc);
	optionPanel.add(netField);
        
	ogc.gridx=0;
	ogc.gridy=5;
	ogc.weightx=0.0;
	ogb.setConstraints(nodeLabel,ogc);
	optionPanel.add(nodeLabel);
        
	ogc.gridx=1;
	ogc.gridy=5;
	ogc.weightx=1.0;
	ogb.setConstraints(nodeField,ogc);
	optionPanel.add(nodeField);
        
	ogc.gridx=0;
	ogc.gridy=6;
	ogc.weightx=0.0;
	ogb.setConstraints(sourceLabel,ogc);
	optionPanel.add(sourceLabel);
        
	ogc.gridx=1;
	ogc.gridy=6;
	ogc.weightx=1.0;
	ogb.setConstraints(sourceField,ogc);
	optionPanel.add(sourceField);
        
	ogc.gridx=0;
	ogc.gridy=7;
	ogc.weightx=0.0;
	ogb.setConstraints(helpLabel,ogc);
	optionPanel.add(helpLabel);
        
	ogc.gridx=1;
	ogc.gridy=7;
	ogc.weightx=1.0;
	ogb.setConstraints(helpUrlField,ogc);
	optionPanel.add(helpUrlField);
        
	ogc.gridx=0;
	ogc.gridy=8;
	ogc.weightx=0.0;
	ogb.setConstraints(descLabel,ogc);
	optionPanel.add(descLabel);
        
	ogc.gridx=1;
	ogc.gridy=8;
	ogc.weightx=1.0;
	ogb.setConstraints(messageField,ogc);
	messageField.addActionListener(this);
	optionPanel.add(messageField);
     
	// Match criteria and output parameters go on separate tabs. Both tabs are still read together
	// by getPropertyValues.
	propPane.add("MatchCriteria",matchPanel);
	propPane.add("OutPut Event Parameters",optionPanel);
  }
    
  /**
   * Dispatches first on the event source (the two applet file dialogs) and then on the action
   * command string. Every edit path ends by re-reading the bean's three-element reply and
   * refreshing the list and form from it.
   */
  public void actionPerformed(ActionEvent e) {
	Vector parserDetails;
	String actionStr = null;

	Object source = e.getSource();
	actionStr = e.getActionCommand();
	
	// When no dialog has been created, the field is null and equals returns false, so ordinary
	// events fall through to the command dispatch.
	if (source.equals(mibSasDialog)) {
	  // "Open" from a file dialog copies its selected file URL into the matching field and loads
	  // it at once.
	  if (actionStr.equals("Open")){
		loadMibField.setText(mibSasDialog.getSelectedFileUrl()); 
		loadMibFile();
		return ;
	  }
	} else if (source.equals(fileSasDialog)) {
	  if (actionStr.equals("Open")) {
		loadFileField.setText(fileSasDialog.getSelectedFileUrl()); 
		loadParserFile();
		return;
	  }
	  
	} else {

	  if (actionStr.equals("genericBox")) {
		// Choosing enterpriseSpecific (index 6) clears the placeholder OID so the user must type a
		// real one; an OID the user already typed is kept. Any other type restores the placeholder
		// and sets the specific type to "0". For example, switching to linkDown resets both
		// fields.
		if ( genericBox.getSelectedIndex() == 6 ) {
		  if (enterpriseField.getText().trim().equals(".1.3.6.1.2.11") ) {
			enterpriseField.setText("");
			enterpriseField.requestFocus();
		  }
		} else {
		  enterpriseField.setText(".1.3.6.1.2.11");
		  specificField.setText("0");
		}
		return ;
	  }
	  if (actionStr.equals("mibBrowse") || actionStr.equals("fileBrowse") ) {
		
		// Local mode uses a JFileChooser starting in the working directory for both buttons. The
		// path is rebuilt as the chooser's current directory plus File.separator plus the chosen
		// name.
		if (trapParser.applet == null) { // Trap parser bean is not inside an applet
		  JFileChooser fileChooser = new JFileChooser();
		  fileChooser.setDialogTitle("Load Parser File");
		  fileChooser.setCurrentDirectory(new File("."));
		  fileChooser.addChoosableFileFilter(fileChooser.getAcceptAllFileFilter());
		  fileChooser.setVisible(true);
		  int result = fileChooser.showOpenDialog(this);
		  
		  if (result != JFileChooser.APPROVE_OPTION) {
			return ;
		  }
		  
		  File selectedFile = fileChooser.getSelectedFile();
		  if (selectedFile == null) {
			return;
		  }
		  
		  // This local variable shadows the fileName field, so the field is not changed here.
		  String fileName = selectedFile.getName();
		  String directoryName = fileChooser.getCurrentDirectory().toString();
		  if (directoryName == null || fileName == null) {
			return ;
		  } 

		  if (actionStr.equals("mibBrowse")) {
			loadMibField.setText(directoryName.trim()+File.separator+fileName);
		  }
		  
		  if (actionStr.equals("fileBrowse")) {
			// Only parser files are checked for the ".parser" suffix; a MIB path is accepted as
			// chosen.
			if (!fileName.endsWith(".parser")) {
			  Utils.err("Parser file must have .parser extension");
			  return;
			}
			loadFileField.setText(directoryName.trim()+File.separator+fileName);
		  }
		  
		  if (actionStr.equals("mibBrowse")) {
			if( (loadMibField.getText()).trim().equals("")) {
			  return;
			}
			loadMibFile();
		  } else if (actionStr.equals("fileBrowse")) {
			if( (loadFileField.getText()).trim().equals("")) {
			  return;
			}
			loadParserFile();
		  }
		  
		} else { // Trap Parser Bean is in applet.
		  // A new dialog is created on each click, with this class registered as its listener. Its
		  // "Open" event therefore returns through the source checks at the top of this method.
		  if (actionStr.equals("mibBrowse")) {
			mibSasDialog = new SasFileDialog(trapParser.applet);
			mibSasDialog.addActionListener(this);
			mibSasDialog.init();
			mibSasDialog.setSize(new Dimension(500,380));
			Utils.centerWindow(mibSasDialog);
			mibSasDialog.show();
		  } else if (actionStr.equals("fileBrowse")) {
			fileSasDialog = new SasFileDialog(trapParser.applet);
			fileSasDialog.addActionListener(this);
			fileSasDialog.init();
			fileSasDialog.setSize(new Dimension(500,380));
			Utils.centerWindow(fileSasDialog);
			fileSasDialog.show();
		  }
		  
		}
		
	  } else if (actionStr.equals("loadMibFile")) {
		loadMibFile();
	  } else if (actionStr.equals("loadParserFile")) {
		loadParserFile();
	  } else if (actionStr.equals("Add")) {
		// Add needs a parser file and a non-blank name. The name is trimmed only for the duplicate
		// check; getPropertyValues sends the raw text.
		if( (loadFileField.getText()).trim().equals("")) {
		  JOptionPane.showMessageDialog(null,"Parser file is not specified","Warning Message",JOptionPane.INFORMATION_MESSAGE);
		  return;
		}
		if( (nameField.getText()).trim().equals("")) {
		  JOptionPane.showMessageDialog(null,"Enter ParserName","Warning Message",JOptionPane.INFORMATION_MESSAGE);
		  return;
		}
		
		int entries = 0;
		for (int i=0; i < parserVec.size(); i++) {
		  // equals compares the trimmed String with each list element, so only String elements can
		  // match. For example, " trap1 " is rejected when "trap1" is already listed.
		  if ((nameField.getText()).trim().equals(parserVec.elementAt(i))) {
			entries++;
		  }
		}
		if ( entries > 0 ) {
		  JOptionPane.showMessageDialog(null,"Parser Name duplication ","Warning Message",JOptionPane.INFORMATION_MESSAGE);
		  return ;
		}
		
		Vector addBuff = new Vector();
		// The add command is a Vector {"add", propertyList}. After the refresh, the last row of
		// the list is selected.
		addBuff.addElement("add");
		addBuff.addElement(getPropertyValues());
		trapParser.setEditParser(addBuff);
		parserDetails = (Vector)trapParser.getEditParser();
		
		if(parserDetails != null) {
		  fileName = (String)parserDetails.elementAt(0);
		  parserVec=(Vector)parserDetails.elementAt(1);
		  contentsVec=(Vector)parserDetails.elementAt(2);
		  parserList.setListData(parserVec);
		  setPropertyValues(contentsVec);
		  parserList.setSelectedIndex(parserList.getModel().getSize()-1);
		}		
	  } else if (actionStr.equals("Mod")) {
		if( (loadFileField.getText()).trim().equals("")) {
		  JOptionPane.showMessageDialog(null,"Parser file is not specified","Warning Message",JOptionPane.INFORMATION_MESSAGE);
		  return;
		}
		
		// Mod needs a selected row. The duplicate scan skips that row, so keeping the parser's own
		// name is allowed. With rows [a, b], renaming row 0 to "b" is rejected, but leaving it as
		// "a" passes.
		if (parserList.isSelectionEmpty()) {
		  return ;
		}
		index = parserList.getSelectedIndex();
		
		int entries = 0;
		for (int i=0; i < parserVec.size() ; i++) {
		  if (i == index ) {
			continue;
		  }
		  if ((nameField.getText()).trim().equals(parserVec.elementAt(i))) {
			entries++;
		  }
		  if ( entries > 0 ) {
			JOptionPane.showMessageDialog(null,"Parser Name duplication ","Warning Message",JOptionPane.INFORMATION_MESSAGE);
			return ;
		  }
		}
		
		Vector modBuff = new Vector();
		// The modify command is {"modify", index as a string, propertyList}. The same row is
		// reselected after the refresh.
		modBuff.addElement("modify");
		modBuff.addElement(String.valueOf(index));
		modBuff.addElement(getPropertyValues());

		trapParser.setEditParser(modBuff);
		parserDetails = (Vector)trapParser.getEditParser();
		if(parserDetails!=null) {
		  fileName=(String)parserDetails.elementAt(0);
		  parserVec=(Vector)parserDetails.elementAt(1);
		  contentsVec=(Vector)parserDetails.elementAt(2);
		  parserList.setListData(parserVec);
		  setPropertyValues(contentsVec);
		  parserList.setSelectedIndex(index);
		}		
		
	  } else if (actionStr.equals("Del")) {
		if( (loadFileField.getText()).trim().equals("")) {
		  JOptionPane.showMessageDialog(null,"Parser file is not specified","Warning Message",JOptionPane.INFORMATION_MESSAGE);
		  return;
		}
		// Del refuses when nothing is selected or only one parser is left, so Del never empties
		// the list.
		if ( parserList.isSelectionEmpty() ||  (parserVec.size () == 1)) {
		  return ; 
		}
		index = parserList.getSelectedIndex();
		int selIdx = index;
		if (selIdx < 0) {
		  if ( parserVec.size() <= 0) {
			return ;
		  } else {
			selIdx = 0;
		  }
		} else if (selIdx >= parserVec.size()) {
		  return ;
		}
		
		
		// The delete command is {"delete", index}. After the refresh the previous row is selected;
		// deleting row 2 of 4 selects row 1, while deleting row 0 sets no explicit selection.
		String[] tp = new String[2];
		tp[0] = "delete";
		tp[1] = String.valueOf(selIdx);
				
		trapParser.setEditParser(tp);
		parserDetails = (Vector)trapParser.getEditParser();
		
		if( parserDetails != null) {
		  fileName=(String)parserDetails.elementAt(0);
		  parserVec=(Vector)parserDetails.elementAt(1);
		  contentsVec=(Vector)parserDetails.elementAt(2);
		  parserList.setListData(parserVec);
		  setPropertyValues(contentsVec);
		  if (selIdx > 0) {
			parserList.setSelectedIndex(selIdx-1);
		  }
		  parserList.updateUI();
		}		
	  }
	}
        
	
  }  
  
  /**
   * Sends {"mibbrowse", raw MIB field text} and refreshes from the reply. It then reselects the
   * last Mod/Del index, which may not suit a freshly loaded list.
   */
  private void loadMibFile() {
	  
	String[] tp = new String[2];
	tp[0] = "mibbrowse";
	tp[1] = loadMibField.getText();
		
	trapParser.setEditParser(tp);
	Vector parserDetails = (Vector)trapParser.getEditParser();
		
	if ( parserDetails != null ) {
	  fileName = (String)parserDetails.elementAt(0);
	  parserVec=(Vector)parserDetails.elementAt(1);
	  contentsVec=(Vector)parserDetails.elementAt(2);
	  parserList.setListData(parserVec);
	  setPropertyValues(contentsVec);
	  parserList.setSelectedIndex(index);
	}
    
  }
  
  /**
   * Sends {"browse", raw file field text}, refreshes from the reply, and selects the first parser.
   */
  private void loadParserFile() {
	
	String tp[] = new String[2];
	tp[0] = "browse";
	tp[1] = loadFileField.getText();
		
	trapParser.setEditParser(tp);
	Vector parserDetails = (Vector)trapParser.getEditParser();
		
	if (parserDetails != null) {
	  fileName=(String)parserDetails.elementAt(0);
	  parserVec=(Vector)parserDetails.elementAt(1);
	  contentsVec=(Vector)parserDetails.elementAt(2);
	  parserList.setListData(parserVec);
	  setPropertyValues(contentsVec);
	  parserList.setSelectedIndex(0);
	}
	
  }
  
  /**
   * Registration is delegated to the PropertyChangeSupport that setObject fires.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {     
	listeners.addPropertyChangeListener(listener);
  }
    
  public void removePropertyChangeListener(PropertyChangeListener listener) {   
	listeners.removePropertyChangeListener(listener);
  }
    
  /**
   * contents alternates key and value, and each value is read at indexOf(key)+1. A missing key
   * makes indexOf return -1, so element 0 is read instead. Severity and Generic Type are parsed as
   * ints and used as combo indices, so they must lie within 0 to 7 and 0 to 6. For example,
   * ["Severity","2",…] selects Critical.
   */
  private void setPropertyValues(Vector contents) 
  {
	severityBox.setSelectedIndex(Integer.parseInt((String)contents.elementAt(contents.indexOf("Severity")+1)));    
	messageField.setText((String)contents.elementAt(contents.indexOf("TextDefn")+1));
	failureField.setText((String)contents.elementAt(contents.indexOf("EntityDefn")+1));
	categoryField.setText((String)contents.elementAt(contents.indexOf("CategoryDefn")+1));
	domainField.setText((String)contents.elementAt(contents.indexOf("DomainDefn")+1));
	netField.setText((String)contents.elementAt(contents.indexOf("NetworkDefn")+1));
	nodeField.setText((String)contents.elementAt(contents.indexOf("NodeDefn")+1));
	sourceField.setText((String)contents.elementAt(contents.indexOf("SourceDefn")+1));
	helpUrlField.setText((String)contents.elementAt(contents.indexOf("HelpDefn")+1));
    
	nameField.setText((String)contents.elementAt(contents.indexOf("Name")+1));
	// Selecting the generic index fires the genericBox action, which for types other than 6
	// overwrites the specific type and the enterprise OID. The two lines after it must therefore
	// stay below it so that the stored values win.
	genericBox.setSelectedIndex(Integer.parseInt((String)contents.elementAt(contents.indexOf("Generic Type")+1)));
	specificField.setText((String)contents.elementAt(contents.indexOf("Specific Type")+1));
	enterpriseField.setText((String)contents.elementAt(contents.indexOf("Enterprise")+1));
  }
  
  /**
   * Builds the key/value layout that setPropertyValues reads, with combo indices stored as decimal
   * strings. For example, linkUp is written as "Generic Type","3". The keys must stay identical in
   * both methods.
   */
  private Vector getPropertyValues() 
  {
	Vector Props=new Vector();
	
	Props.addElement("Severity");
	Props.addElement(String.valueOf(severityBox.getSelectedIndex()));
	
	Props.addElement("TextDefn");
	Props.addElement(messageField.getText());
	
	Props.addElement("EntityDefn");
	Props.addElement(failureField.getText());
        
	Props.addElement("CategoryDefn");
	Props.addElement(categoryField.getText());
        
	Props.addElement("DomainDefn");
	Props.addElement(domainField.getText());
        
	Props.addElement("NetworkDefn");
	Props.addElement(netField.getText());
	
	Props.addElement("NodeDefn");
	Props.addElement(nodeField.getText());
        
	Props.addElement("SourceDefn");
	Props.addElement(sourceField.getText());
        
	Props.addElement("HelpDefn");
	Props.addElement(helpUrlField.getText());
	
	Props.addElement("Name");
	Props.addElement(nameField.getText());
	
	Props.addElement("Generic Type");
	Props.addElement(String.valueOf(genericBox.getSelectedIndex()));
	
	Props.addElement("Specific Type");
	Props.addElement(specificField.getText());
	
	Props.addElement("Enterprise");
	Props.addElement(enterpriseField.getText());
        
	return Props;
  }  
    
 
}
