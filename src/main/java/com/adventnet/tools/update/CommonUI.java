/*
 * Provides the shared header panel for a patch tool's install, revert and query screens, with a
 * card area below that swaps among ApplyUI, RevertUI and QueryUI bodies under the names "install",
 * "revert" and "query". The configureFor methods reshape one set of radios, a patch-file field, a
 * version combo box and buttons for each mode. actionPerformed routes each button's action command
 * to the matching body and refreshes the version list afterwards. Installed versions come from a
 * serialized Vector in Patch/specs.inf under the installation directory, kept in a field that
 * feeds the combo box. Readme display either parses oinf.txt in an installed patch directory or
 * extracts inf.txt and the readme entry of a zip or ppm file into a patchtemp directory before
 * showing it in HtmlView.
 */
package com.adventnet.tools.update;

import com.adventnet.tools.utils.ToolsUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * This Class is for providing Basic Header Functionality
 */

public class CommonUI extends JPanel  implements ActionListener{ 
    /**
     * Lists installed version names; revert mode puts a BaseVersion entry at index 0 and query
     * mode takes it out again, so its contents depend on which configureFor method ran last.
     */
    private JComboBox versionBox;	
    private JLabel versionLabel;  
    private JLabel patchFileLabel;
    /**
     * Holds the path of a patch file; its text listener drives the enabled state of the install,
     * second query and second readme buttons.
     */
    private ButtonTextField patchFile;
    private JRadioButton zipFileRadio;
    private JRadioButton patchRadio;
    /**
     * Versions deserialized from specs.inf by getVersionInfo; stays null while that file is
     * absent, and its last element is kept out of the combo box on load.
     */
    private Vector patchVersionVector;
    /**
     * Set by getVersionInfo to the installation directory plus Patch and a trailing separator, so
     * names such as specs.inf and oinf.txt can be appended directly.
     */
    private String patchDirPath;
    /**
     * Its label text is also its action command, which actionPerformed matches against the
     * localized "Install".
     */
    private JButton actionButton;
    /**
     * In revert mode this button is relabelled and given the Revert command, so it serves both
     * query and revert.
     */
    private JButton queryButton;
    private JButton queryButton2;
    private JButton readmeButton;
    private JButton readmeButton2;
    private ApplyUI applyBody;
    private RevertUI revertBody;
    private QueryUI queryBody;	
    private JPopupMenu popup_menu = null;
    private PatchManager patchManager;
    private JPanel functionalPanel;
    /**
     * Released by the Close branch of actionPerformed.
     */
    private JFrame readmeFrame;
    private JScrollPane readmePane;
    private JTextArea readmeArea;
    private JButton readmeCloseButton; 
    
    /**
     * Builds components first, then lays them out, wires listeners and finally loads the version
     * list, so getVersionInfo fills a combo box that already exists.
     */
    public CommonUI(PatchManager pak) {
	patchManager = pak;	
	patchFile = new ButtonTextField("File");
	patchFile.setAppendTextFlag(false);
	// The listener uses queryButton2, readmeButton2 and actionButton, which are assigned further
	// down in this constructor, so it must not fire before construction ends.
	patchFile.addTextFieldListener(new TextFieldListener(){
	    public void textFieldUpdated(UpdateEvent ue){
		// Whitespace-only text counts as empty; any other text enables the three buttons without
		// checking that the file exists, which the Readme branch does later.
		if(ue.getText().trim().equals("")){
		    queryButton2.setEnabled(false);
		    readmeButton2.setEnabled(false);
		    actionButton.setEnabled(false);
		}else{
		    queryButton2.setEnabled(true);
		    readmeButton2.setEnabled(true);
		    actionButton.setEnabled(true);
		}
	    }
	});
	versionBox = new JComboBox();
	versionBox.setToolTipText(ToolsUtils.getString("Choose any of the previous versions to query or revert"));
	actionButton = new JButton(ToolsUtils.getString("Install"));
	queryButton = new JButton(ToolsUtils.getString("Query"));
	queryButton2 = new JButton(ToolsUtils.getString("Query"));
	// Both query buttons share one command so either reaches the same branch of actionPerformed;
	// the readme buttons keep their label as command.
	queryButton.setActionCommand("Query");
	queryButton2.setActionCommand("Query");
	readmeButton = new JButton(ToolsUtils.getString("Readme"));
	readmeButton2 = new JButton(ToolsUtils.getString("Readme"));
	zipFileRadio = new JRadioButton(ToolsUtils.getString("Specific patch file"), false);
	patchRadio = new JRadioButton(ToolsUtils.getString("Patch Installed  "), true);
	// Each body receives this panel so it can call back into it.
	applyBody = new ApplyUI(this);
	revertBody = new RevertUI(this);
	queryBody = new QueryUI(this);
		
	//Integrating
	functionalPanel = new JPanel(); 
	functionalPanel.setLayout(new CardLayout());
	functionalPanel.add(applyBody , "install");
	functionalPanel.add(revertBody , "revert");
	functionalPanel.add(queryBody, "query");

	// Must follow the card setup, since initComponents adds functionalPanel and groups the radio
	// buttons created above.
	initComponents();
	// setBorderTitle later casts the border to TitledBorder and depends on this one.
	setBorder(new TitledBorder(ToolsUtils.getString("Install Patch"))); 

	//Add ActionListeners
	zipFileRadio.addActionListener(this);
	patchRadio.addActionListener(this);	
	actionButton.addActionListener(this);
	queryButton.addActionListener(this);
	queryButton2.addActionListener(this);
	readmeButton.addActionListener(this);
	readmeButton2.addActionListener(this);

	//Getting information to populate components
	getVersionInfo();
	
    }//End of Constructor

    // Initializing the UI Components
    public void initComponents(){
	// Lays out a grid: row 0 holds the two radios, row 1 the file label and stretching file field,
	// row 2 the version label, combo box and query and readme buttons; a plain panel below holds
	// the second query, install and second readme buttons.
	JPanel cradio = new JPanel();
	JPanel secondPanel = new JPanel();
	JPanel buttonPanel;
	secondPanel.setLayout(new BorderLayout());
	patchFileLabel = new JLabel(ToolsUtils.getString("Patch File          "));
	versionLabel = new JLabel();
	GridBagLayout gbCommonUI = new GridBagLayout();
	GridBagConstraints gbcCommonUI = new GridBagConstraints();
	cradio.setLayout(gbCommonUI);

	// Grouping makes the two radios mutually exclusive.
	ButtonGroup bg1 = new ButtonGroup();
	bg1.add(zipFileRadio);
	bg1.add(patchRadio);
	gbcCommonUI.gridx = 0;
	gbcCommonUI.gridy = 0;
	gbcCommonUI.gridwidth = 1;
	gbcCommonUI.insets = new Insets(5,0,0,0);
	gbcCommonUI.anchor = GridBagConstraints.WEST;
	gbCommonUI.setConstraints(zipFileRadio, gbcCommonUI);
	cradio.add(zipFileRadio);

	gbcCommonUI.gridx = 1;
	gbcCommonUI.gridy = 0;
	gbcCommonUI.gridwidth = 1;
	gbcCommonUI.insets = new Insets(5,18,0,0);
	gbcCommonUI.anchor = GridBagConstraints.WEST;
	gbCommonUI.setConstraints(patchRadio, gbcCommonUI);
	cradio.add(patchRadio);

	gbcCommonUI.gridx = 0;
	gbcCommonUI.gridy = 1;
	// RELATIVE makes the label the next-to-last cell of its row, and REMAINDER below gives the
	// field the rest of the row.
	gbcCommonUI.gridwidth = GridBagConstraints.RELATIVE;
	gbcCommonUI.weightx = 0.0d;
	gbcCommonUI.weighty = 0.0d;
	gbcCommonUI.anchor = GridBagConstraints.WEST;
	gbCommonUI.setConstraints(patchFileLabel, gbcCommonUI);
	cradio.add(patchFileLabel);

	gbcCommonUI.gridx = 1;
	gbcCommonUI.gridy = 1;
	gbcCommonUI.weightx = 0.5d;
	gbcCommonUI.gridwidth = GridBagConstraints.REMAINDER;
	// With weightx 0.5 and horizontal fill the file field takes the spare width.
	gbcCommonUI.fill = GridBagConstraints.HORIZONTAL;
	gbcCommonUI.insets = new Insets(0,5,0,0);
	gbcCommonUI.anchor = GridBagConstraints.WEST;
	gbCommonUI.setConstraints(patchFile, gbcCommonUI);
	cradio.add(patchFile);
	
	// The constraints object is reused, so weights, padding and fill set for the file field are
	// reset here; otherwise row 2 would inherit horizontal fill and weight.
	gbcCommonUI.gridx = 0;
	gbcCommonUI.gridy = 2;
	gbcCommonUI.weightx = 0.d;
	gbcCommonUI.weighty = 0.d;
	gbcCommonUI.gridwidth = 1;
	gbcCommonUI.ipadx = 0;
	gbcCommonUI.ipady = 0;
	gbcCommonUI.fill = GridBagConstraints.NONE;
	gbcCommonUI.insets = new Insets(5,5,5,0);
	gbcCommonUI.anchor = GridBagConstraints.NORTHWEST;
	gbCommonUI.setConstraints(versionLabel, gbcCommonUI);
	cradio.add(versionLabel);

	gbcCommonUI.gridx = 1;
	gbcCommonUI.gridy = 2;
	gbcCommonUI.gridwidth = 1;
	// Adds 50 pixels of internal width to the combo box; reset to 0 for the next cell.
	gbcCommonUI.ipadx = 50;
	gbcCommonUI.ipady = 0;
	gbcCommonUI.insets = new Insets(5,5,5,0);
	gbcCommonUI.anchor = GridBagConstraints.NORTHWEST;
	gbCommonUI.setConstraints(versionBox, gbcCommonUI);
	cradio.add(versionBox);

	gbcCommonUI.gridx = 2;
	gbcCommonUI.gridy = 2;
	gbcCommonUI.gridwidth = 1;
	gbcCommonUI.ipadx = 0;
	gbcCommonUI.ipady = 0;
	gbcCommonUI.insets = new Insets(5,5,5,0);
	gbcCommonUI.anchor = GridBagConstraints.NORTHWEST;
	gbCommonUI.setConstraints(queryButton, gbcCommonUI);
	cradio.add(queryButton);

	gbcCommonUI.gridx = 3;
	gbcCommonUI.gridy = 2;
	gbcCommonUI.gridwidth = 1;
	gbcCommonUI.ipadx = 0;
	gbcCommonUI.ipady = 0;
	gbcCommonUI.weightx = 0.d;
	gbcCommonUI.anchor = GridBagConstraints.NORTHWEST;
	gbCommonUI.setConstraints(readmeButton2, gbcCommonUI);
	cradio.add(readmeButton2);

	gbcCommonUI.gridx = 3;
	gbcCommonUI.gridy = 2;
	gbcCommonUI.gridwidth = 1;
	gbcCommonUI.ipadx = 0;
	gbcCommonUI.ipady = 0;
	gbcCommonUI.weightx = 0.d;
	gbcCommonUI.anchor = GridBagConstraints.WEST;
	gbCommonUI.setConstraints(readmeButton, gbcCommonUI);
	cradio.add(readmeButton);

	buttonPanel = new JPanel();
	buttonPanel.add(queryButton2);
	buttonPanel.add(actionButton);
	// A component has only one parent, so adding readmeButton2 here takes it out of the grid panel
	// where it was placed above; it ends up only in this row.
	buttonPanel.add(readmeButton2);
	secondPanel.add(cradio, BorderLayout.CENTER);
	secondPanel.add(buttonPanel, BorderLayout.SOUTH);
	setLayout(new BorderLayout());
	// The header goes north; adding functionalPanel without a constraint puts the cards in the
	// center.
	add(secondPanel, BorderLayout.NORTH);
	add(functionalPanel);
    }//End of initComponents  	

//Method to return FileContents in a String 
    private String getTextFile(String patchDetailFile) throws IOException, FileNotFoundException{
	// The buffer size is the file's length in bytes, decoded with the default charset through one
	// read call; an empty file gives a zero-length read, and Math.max turns a -1 result into 0,
	// yielding an empty string.
	File oinfFile = new File(patchDetailFile);
	Reader red = new FileReader(oinfFile);
	char cbuf[] = new char[(int)oinfFile.length()];
	int count = red.read(cbuf);
	String oinfStr = new String(cbuf, 0, Math.max(count, 0));
	red.close();
	return oinfStr;
    }	

    //Ensures that the given path lies within the given directory
    private void checkInsideDirectory(String baseDir, String path) throws IOException{
	// Both paths are made canonical so ".." parts and links are resolved before comparing; the
	// appended separator stops a sibling such as patchtemp2 from matching as a prefix. An entry
	// named ../x.html resolves outside patchtemp and raises IOException, and so does the base
	// directory itself, since it lacks the trailing separator.
	String base = new File(baseDir).getCanonicalPath() + File.separator;
	String target = new File(path).getCanonicalPath();
	if(!target.startsWith(base)){
	    throw new IOException(path + " is outside " + baseDir);
	}
    }

    //Creates a parser that does not resolve external entities
    private DocumentBuilder createDocumentBuilder() throws ParserConfigurationException{
	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	// If the parser rejects a feature, the exception is ignored and the builder is still created.
	try{
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	}
	catch(ParserConfigurationException pce){
	    //parser does not support these features
	}
	return factory.newDocumentBuilder();
    }

    //Implementing the actionListener  	
    public void actionPerformed(ActionEvent eve) {
	// Radio events are handled first by type; every other event is matched by action command
	// against the localized labels, so a button only works if its command equals one of those
	// strings.
	Object source = eve.getSource();
	if(source instanceof JRadioButton){
	    // File mode enables the path field and disables the combo box; installed mode does the
	    // reverse.
	    if(zipFileRadio.isSelected()){
		versionBox.setEnabled(false);
		patchFile.setEnabled(true);
	    }
	    else	{
		versionBox.setEnabled(true);
		patchFile.setEnabled(false);
	    }
	}
	else if(eve.getActionCommand().equals("Versions")){
	    //do Nothing
	}
	else if(eve.getActionCommand().equals(ToolsUtils.getString("Install"))){
	    // Shows the install card, disables the buttons, installs, then asks patchManager to update
	    // the version and rereads specs.inf so the combo box reflects the result.
	    CardLayout cl = (CardLayout)(functionalPanel.getLayout());
	    cl.show(functionalPanel,"install");
	    try {
	        Thread.sleep(5);
	    } catch(Exception e) {}
	    enableAllButtons(false);
	    applyBody.installPatch();
	    patchManager.updateVersion();
	    getVersionInfo();
	}
	else if(eve.getActionCommand().equals(ToolsUtils.getString("Query"))){ 
	    CardLayout cl = (CardLayout)(functionalPanel.getLayout());
	    // Old results are cleared before the query card is shown and filled.
	    clearQueryTable();	    
	    cl.show(functionalPanel, "query");
	    queryBody.doQuery();
	}
	else if(eve.getActionCommand().equals(ToolsUtils.getString("Revert"))){
	    CardLayout cl = (CardLayout)(functionalPanel.getLayout());
	    cl.show(functionalPanel, "revert");
	    // The wait cursor is set on the revert button only around doReverting.
	    queryButton.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	    revertBody.doReverting();
	    queryButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    patchManager.updateVersion();
	    getVersionInfo();
	    // After the reload the last item is selected; with an empty box the index is -1, which
	    // clears the selection.
	    getVersionBox().setSelectedIndex(getVersionBox().getItemCount() - 1);
	    invalidate();
	}
	else if(eve.getActionCommand().equals(ToolsUtils.getString("Readme"))){
	    int m;
	    String patchFileNamePath = getPatchFileNamePath();
	    String readmePath = "";
	    int size = getVersionBox().getItemCount();
	    // Installed mode: with items [A, B, C], choosing C reads Patch/oinf.txt, while choosing A
	    // reads Patch/A/oinf.txt; an empty box leaves m at 0 and shows nothing.
	    if(patchRadio.isSelected()){
		JComboBox versionBox = getVersionBox();
		String s = (String)versionBox.getItemAt(versionBox.getSelectedIndex()) ;
		// The empty check comes before s is used, so a null s from an empty box is never compared.
		if(size ==0){ m = 0;}
		else if(s.equals((String)versionBox.getItemAt(versionBox.getItemCount()-1))){
		    m = 1;
		}
		else{
		    int index = versionBox.getSelectedIndex();
		    String patchName = (String)versionBox.getItemAt(index);
		    String patchDir = getPatchDirectory();
		    getReadme(patchDir + patchName +File.separator);
		    return;
		}
		if(m==1)
		    getReadme(getPatchDirectory());
	    }
	    else{
		// File mode: an empty path gives an error dialog.
		if(patchFileNamePath.equals("")){
		    JOptionPane.showMessageDialog(null, ToolsUtils.getString("Please enter a Patch file Name"), ToolsUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
		}
		else{
		    File readmeZipFile = new File(patchFileNamePath);
		    // Besides being non-empty, the path must end in .zip or .ppm and name an existing
		    // regular file.
		    if( (patchFileNamePath.equals("") || !(patchFileNamePath.endsWith(".zip") || (patchFileNamePath.endsWith(".ppm"))) ) || !(readmeZipFile.isFile()) ){
			JOptionPane.showMessageDialog(null, ToolsUtils.getString("The Patch file does not exist!"), ToolsUtils.getString("File Not Found"), JOptionPane.ERROR_MESSAGE);
		    }
		    else{
			try{
			    File file = new File(patchFileNamePath); //if not PatchFile then throw exction and work accordingly
			    // A file that is not a zip archive throws here and lands in the catch below.
			    ZipFile zipFile = new ZipFile(file);
			    StringBuffer reademe = new StringBuffer();

			    String readmeFileEntry = "";

			    //To get the readme file name from the inf.txt file 
			    ZipEntry icheck = zipFile.getEntry("inf.txt");
			    // An inf.txt entry marks a patch archive; without it the information dialog at the
			    // end is shown.
			    if(icheck != null)
			    {
				InputStream in = zipFile.getInputStream(icheck);
				byte[] buf = new byte[ 1024 ];
				// len starts at 1 and is passed back as the read length, so each read asks for one
				// byte: a 300-byte inf.txt is copied in 300 reads, and the loop ends when read
				// returns -1.
				int len = 1;	
				//write to a separate patchtemp directory
				File readmeTempFile = new File("patchtemp");
				// Relative to the working directory; mkdir does nothing if it already exists.
				readmeTempFile.mkdir();

				FileOutputStream boa = new FileOutputStream("patchtemp" + File.separator + "inf.txt");
				DataOutputStream data = new DataOutputStream(boa);
				while (len > 0)
				{
				    len = in.read(buf,0,len);
				    if (len > 0)
				    {
					data.write(buf,0,len);
				    }
				}
				data.close();
				in.close();
				in = null;
				File oinfFile = null;
				int readmenum = 0;
				//Getting the Content of inf.txt into Buffer
				String icontent = getTextFile("patchtemp" + File.separator + "inf.txt");
				// The copied inf.txt is read back as text and parsed with the builder that skips
				// external entities.
				InputSource entryReaderSource = new InputSource(new StringReader(icontent));
				DocumentBuilder builder = createDocumentBuilder();
				Document doc = builder.parse(entryReaderSource);
				Element root = doc.getDocumentElement();
				NodeList children = root.getChildNodes();
				String readmeChildName;
				String[] readmeChildValue = new String[2];
				Hashtable readmehash = null;
				String readmeFile = null;

				int cll = children.getLength();
				// Only direct children named property count; when several carry the name Readme
				// File, the last one's value wins.
				for(int cnt = 0; cnt < cll; cnt++)
				{
				    Node child = children.item(cnt);
				    if(child.getNodeName().equals("property"))
				    {
					readmehash = BackupLastVersion.getAttributeList(child);
					readmeChildName = (String )readmehash.get("name");

					if(readmeChildName.equals("Readme File"))
					{
					    readmeFile = (String) readmehash.get("value");
					}
				    }
				}
				// File.delete removes only empty directories, and patchtemp still holds inf.txt
				// here, so the directory remains for the readme extraction below.
				readmeTempFile.delete();
				readmeFileEntry = readmeFile;

				// No Readme File property, or a name not present in the archive, gives the
				// no-readme dialog.
				ZipEntry entry = (readmeFileEntry == null) ? null : zipFile.getEntry(readmeFileEntry);
				if (entry == null)
				{
				    JOptionPane.showMessageDialog(null, ToolsUtils.getString("This Patch does not have Readme File"), ToolsUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
				    return;
				}
				// Rejects entry names that would resolve outside patchtemp, such as ../x.html; the
				// IOException ends in the catch below and nothing is written.
				checkInsideDirectory("patchtemp", "patchtemp" + File.separator + entry);
				String[] fileList = (new File("." + File.separator + "patchtemp")).list();

				String str = null;
				boolean fileExist = false;
				// A file in patchtemp with a name equal to the full entry name is deleted, so
				// the chosen patch's readme is always extracted afresh.
				for(int j=0; j<fileList.length; j++) {
				    str = fileList[j];
				    if(str.equals(entry.toString())){
					new File("patchtemp" + File.separator + entry).delete();
					break;
				    }
				}
				if(fileExist== false){
				    if (entry == null)
				    {
					System.out.println(ToolsUtils.getString("There is No Readme File"));
					return;
				    }
				    InputStream  ins = null;
				    try
				    {
					// If the entry cannot be opened, a message is printed and no viewer appears.
					ins = zipFile.getInputStream(entry);
				    }
				    catch(Exception e2)
				    {
					System.out.println(ToolsUtils.getString("ReadmeInputStream has failed"));
					return;
				    }

				    JTextArea reInstance = new JTextArea(20,20);
				    String readmehtml = "";
				    StringBuffer sb = new StringBuffer();

				    byte[] buf2 = new byte[ 1024 ];
				    int len2 = 0;
				    BufferedInputStream origin = new BufferedInputStream(ins);
				    FileOutputStream bosi = null;
				    DataOutputStream data2 = null;
				    // Reads up to 1024 bytes per pass, decodes each chunk with the default charset
				    // and appends it plus a newline; the output file is truncated and rewritten
				    // with the whole buffer each pass. A 2500-byte readme gives chunks of 1024,
				    // 1024 and 452 bytes, so the file ends with three added newlines.
				    while(true)
				    {
					try{ len2 = origin.read(buf2);
					}
					catch(java.io.IOException e3)
					{
					    System.out.println(ToolsUtils.getString("Error in reading the file"));
					    break;
					}
					if(len2 == -1){ break;}
					readmehtml = new String(buf2,0,len2);
					reInstance.append(readmehtml + "\n");
					sb.append(readmehtml + "\n");
					bosi = 	new FileOutputStream("patchtemp" + File.separator  + entry);
					data2= new DataOutputStream(bosi);
					String readmeText= new String(sb);
					data2.write(readmeText.getBytes(), 0 , (readmeText).getBytes().length);	
					bosi.close();
				    }
				    bosi =null;
				}
				JFrame frame = null;
				// The owner window becomes the viewer's parent only when it is a JFrame; otherwise
				// null is passed.
				Window parent = patchManager.getOwner();
				if (parent instanceof JFrame) {
				    frame = (JFrame) parent;
				}
				HtmlView viewFrame = new HtmlView(frame);
				// Shows the freshly written copy under patchtemp, not the archive entry itself.
				viewFrame.setPage("patchtemp"+ File.separator + entry);
				viewFrame.setTitle(ToolsUtils.getString("Readme"));
				viewFrame.setVisible(true);

				return;
			    }
			    else
			    {
				// Shown when the archive has no inf.txt.
				JOptionPane.showMessageDialog(null,new String[] {ToolsUtils.getString("The file chosen is NOT AdventNet's Update file."),ToolsUtils.getString("Please choose AdventNet's Update file. ") } , ToolsUtils.getString("Information"), JOptionPane.INFORMATION_MESSAGE );
			    }
			}
			catch(Exception ex)
			{
			    // Every failure in the file-mode readme path, including a rejected entry name or
			    // malformed inf.txt, is only printed; no dialog appears.
			    ex.printStackTrace();
			}
		    }
		}
	    }
	}
	else if(eve.getActionCommand().equals(ToolsUtils.getString("Show"))){
	    //do Nothing
	}
	else if(eve.getActionCommand().equals(ToolsUtils.getString("Close"))){
	    // Hides the readme frame and drops the references to it and its parts.
	    readmeFrame.setVisible(false);
	    readmeArea = null;
	    readmeFrame = null;
	    readmePane = null;
	    readmeCloseButton = null;
	}
    }	

    /**
     * Changes the visibility, not the enabled state, of both radios.
     */
    void radioButtonsEnabled(boolean b){
	zipFileRadio.setVisible(b);
	patchRadio.setVisible(b);
    }
	
    public void setVersionLabel(String s){
	versionLabel.setText(s);
    }

    public String getInstallationDir(){
	return patchManager.getInstallationDir();
    }

    public String getPatchDirectory(){
	return patchDirPath;
    }

    public void clearAll(){
	// Removes all items only when there are any.
	if(versionBox.getItemCount() != 0){
	    versionBox.removeAllItems();
	}
    }
    
    public JComboBox getVersionBox(){
	return versionBox;
    }

    /**
     * Returns the vector read from specs.inf itself, or null when that file was absent at load.
     */
    public Vector getVersionVector(){
	return patchVersionVector;
    }

    /**
     * True when the specific-file radio is selected, which configureForApply forces.
     */
    public boolean querySingleFile(){
	return zipFileRadio.isSelected();
    }

 
    public void clearVersionBox(){
	if(versionBox.getItemCount() !=0){versionBox.removeAllItems();}
    }

    public String getPatchFileNamePath(){
	return patchFile.getText();
    }

//This method is to configure the UI for Apply 
	public void configureForApply() {
		// An empty path also disables the install, second query and second readme buttons, since
		// the text listener only reacts to later edits; with a path already present their enabled
		// state is left as is.
		if (patchFile.getText().equals("")) {
			queryButton.setVisible(false);
			queryButton2.setVisible(true);
			queryButton2.setEnabled(false);
			queryButton2.setToolTipText(ToolsUtils.getString("Gets Information of a patch file"));
			zipFileRadio.setVisible(false);
			// Forcing the file radio on while hiding both radios makes the Readme branch use the
			// patch file.
			zipFileRadio.setSelected(true);
			patchRadio.setVisible(false);
			versionBox.setVisible(false);

			versionLabel.setVisible(false);
			readmeButton.setVisible(false);
			readmeButton2.setVisible(true);
			readmeButton2.setEnabled(false);
			patchFileLabel.setVisible(true);
			patchFile.setEnabled(true);
			patchFile.setVisible(true);
			actionButton.setText(ToolsUtils.getString("Install"));
			actionButton.setToolTipText(ToolsUtils.getString("Installs the patch"));
			CardLayout cl = (CardLayout)(functionalPanel.getLayout());
			cl.show(functionalPanel, "install");
			actionButton.setVisible(true);
			actionButton.setEnabled(false);
		}
		else {
			queryButton.setVisible(false);
			queryButton2.setVisible(true);
			queryButton2.setToolTipText(ToolsUtils.getString("Gets Information of a patch file"));
			zipFileRadio.setVisible(false);
			zipFileRadio.setSelected(true);
			patchRadio.setVisible(false);
			versionBox.setVisible(false);

			versionLabel.setVisible(false);
			readmeButton.setVisible(false);
			readmeButton2.setVisible(true);
			patchFileLabel.setVisible(true);
			patchFile.setEnabled(true);
			patchFile.setVisible(true);
			actionButton.setText(ToolsUtils.getString("Install"));
			actionButton.setToolTipText(ToolsUtils.getString("Installs the patch"));
			CardLayout cl = (CardLayout)(functionalPanel.getLayout());
			cl.show(functionalPanel, "install");
			actionButton.setVisible(true);
		}
	}//End of configureForApply

//This method is to configure the UI for Reverting 
	public void configureForRevert() {
		// queryButton is relabelled and given the Revert command so actionPerformed runs the
		// revert branch.
		queryButton2.setVisible(false);
		queryButton.setText(ToolsUtils.getString("Revert"));
		queryButton.setActionCommand(ToolsUtils.getString("Revert"));
		queryButton.setVisible(true);
		zipFileRadio.setVisible(false);
		patchRadio.setVisible(false);
		patchRadio.setSelected(true);
		patchFileLabel.setVisible(false);
		
		readmeButton.setVisible(false);
		readmeButton2.setVisible(false);
		patchFile.setVisible(false);
		// With specs.inf holding [A, B, C], the box holds [A, B]; this turns it into [BaseVersion,
		// A, B] and removes C if a query view had added it.
		String version = (String)versionBox.getItemAt(0);
		if (version != null) {
			if (!version.equals(ToolsUtils.getString("BaseVersion"))) {
				versionBox.insertItemAt(ToolsUtils.getString("BaseVersion"), 0);
				versionBox.removeItem(patchVersionVector.lastElement());
			}
		}
		// The newest entry is preselected; -1 on an empty box clears the selection.
		versionBox.setSelectedIndex(versionBox.getItemCount() - 1);
		versionBox.setEnabled(true);
		versionBox.setVisible(true);
		versionLabel.setText(ToolsUtils.getString("Revert to patch "));
		versionLabel.setVisible(true);
		queryButton.setToolTipText(ToolsUtils.getString("Revert to Specified Patch Version"));
		CardLayout cl = (CardLayout)(functionalPanel.getLayout());
		// The install button is hidden; reverting goes through queryButton.
		actionButton.setVisible(false);
		cl.show(functionalPanel,"revert");
	}//End of configureForRevert

//This method is to configure the UI for Query 
	public void configureForQuery() {
		queryButton2.setVisible(false);
		queryButton.setText(ToolsUtils.getString("Query"));
		// Restores the Query command in case revert mode changed it.
		queryButton.setActionCommand(ToolsUtils.getString("Query"));
		queryButton.setVisible(true);	
		queryButton.setToolTipText(ToolsUtils.getString("Gets Informaton of Patch version or File"));
		
		readmeButton.setText(ToolsUtils.getString("Readme"));
		readmeButton.setActionCommand(ToolsUtils.getString("Readme"));
		readmeButton.setToolTipText(ToolsUtils.getString("See the Readme of Selected Version"));
		readmeButton.setVisible(true);
		patchRadio.setSelected(true);
		// Undoes the revert layout: [BaseVersion, A, B] becomes [A, B, C], with C the last vector
		// element.
		String version = (String)versionBox.getItemAt(0);
		if (version != null) {
			if (version.equals(ToolsUtils.getString("BaseVersion"))) {
				versionBox.removeItemAt(0);
				versionBox.addItem(patchVersionVector.lastElement());
			}
		}
		versionBox.setEnabled(true);
		// setSelected on the radio fires no action event, so the field and combo states matching
		// installed mode are set here directly.
		patchFile.setEnabled(false);
		patchFileLabel.setVisible(true);
		
		patchFile.setVisible(true);
		actionButton.setVisible(false);
		zipFileRadio.setVisible(true);
		patchRadio.setVisible(true);
		
		readmeButton2.setVisible(false);
		versionBox.setVisible(true);
		versionLabel.setText(ToolsUtils.getString("Files in patch          "));
		versionLabel.setVisible(true);
		CardLayout cl = (CardLayout)(functionalPanel.getLayout());
		cl.show(functionalPanel, "query");
	}

    //This method is to get the Version info of the patch 
	public void getVersionInfo() {
		// Reads one serialized Vector from Patch/specs.inf; when the file is missing, the vector
		// and box are left unchanged.
		try {
			String installDirPath = patchManager.getInstallationDir();
			patchDirPath = installDirPath + File.separator + "Patch" + File.separator;
			String unistallFileContent="";
			File specFile = new File(patchDirPath + "specs.inf");
			FileInputStream fSpecs;
			ObjectInputStream oSpecs;
			if(specFile.isFile()) {
				fSpecs = new FileInputStream(specFile);
				oSpecs = new ObjectInputStream(fSpecs);
				patchVersionVector = (Vector)oSpecs.readObject();
				// A last element equal to BaseVersion empties the box; otherwise every element
				// except the last is listed, so [1.0, 1.1, 1.2] gives [1.0, 1.1].
				if(!( ((String)patchVersionVector.lastElement()).equals(ToolsUtils.getString("BaseVersion")))) {
					if(versionBox.getItemCount()!=0){
					    versionBox.removeAllItems();
					}
					int size = patchVersionVector.size();
					for(int k=0;k < size-1 ;k++) {
						String s =(String)patchVersionVector.elementAt(k);
						versionBox.addItem(s);
					}
				}
				else{
				    if(versionBox.getItemCount()!=0){
					versionBox.removeAllItems();
				    }
				}
				oSpecs.close();
			}
		}//End of try
		catch(Exception eek){
			// Any failure, including an empty vector or unreadable stream, is printed and the box
			// keeps whatever state it reached.
			System.out.println(ToolsUtils.getString("while fetching info:") + eek);
		}
	}//End of getVersionInfo
	
	public void enableAllButtons(boolean decide){
		actionButton.setEnabled(decide);
		queryButton2.setEnabled(decide);
		readmeButton2.setEnabled(decide);
		// Also passes the flag to patchManager, so its buttons follow.
		patchManager.enableAllButtons(decide);
	}

	public void setBorderTitle(String title){
		// Relies on the TitledBorder installed by the constructor.
		TitledBorder tb = (TitledBorder)(getBorder());
		tb.setTitle(title);
	}

	public void clearQueryTable(){
		queryBody.clearTable();
	}
	public void addComponent(Component comp){
		// Takes the center slot that functionalPanel was given in initComponents.
		add(comp,BorderLayout.CENTER);
	}

    /**
     *this method is for viewing readme file whenver is readme file is present irrespective of the choosed
     */
    void getReadme(String patchlocation){
	// patchlocation must end with a separator since oinf.txt is appended directly; the calls in
	// actionPerformed pass such paths.
	try{
           int i=0,m=1;
           String content = getTextFile(patchlocation + "oinf.txt");
		InputSource entryReaderSource = new InputSource(new StringReader(content));
		DocumentBuilder builder = createDocumentBuilder();
		Document doc = builder.parse(entryReaderSource);
		Element root = doc.getDocumentElement();
		NodeList children = root.getChildNodes();
		String readmeChildName;
		String[] readmeChildValue = new String[2];
		Hashtable readmehash = null;
                String readmeFile = null;
	
		// To Search through all child files and classes
	       	int cll = children.getLength();
        	// Same property scan as the file-mode branch: the last Readme File value wins.
        	for( i = 0; i < cll; i++) {
            		Node child = children.item(i);
            		if(child.getNodeName().equals("property")) {
                		readmehash = BackupLastVersion.getAttributeList(child);
                		readmeChildName = (String )readmehash.get("name");
                		if(readmeChildName.equals("Readme File")) {
                    			readmeFile = (String) readmehash.get("value");
                		}
            		}
        	}
                
		HtmlView htmlf1 = new HtmlView(patchManager);
                if(readmeFile != null && !readmeFile.equals("")){
		    // The value is passed to HtmlView as-is, not joined to patchlocation.
		    htmlf1.setPage(readmeFile);
		    htmlf1.setTitle(ToolsUtils.getString("Readme"));
		    htmlf1.setVisible(true);
		}
		else{
		    // A missing or empty value shows the error dialog instead.
		    JOptionPane.showMessageDialog(patchManager,ToolsUtils.getString("This Patch does not have Readme File"), ToolsUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
		    return;
		}
	}
	catch(Exception ex){
	    // A missing oinf.txt or a parse failure is only printed.
	    ex.printStackTrace();	
	}

    }
}//End of CommonUI
