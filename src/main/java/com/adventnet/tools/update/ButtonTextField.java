/*
 * A panel pairs a text field with a Browse button that fills the field with paths picked in a file
 * chooser. The chooser is built lazily on the first Browse click. Its mode comes from the
 * constructor argument, and it uses any extension filter set earlier; a filter set later is added
 * to the existing chooser. Every insert into or removal from the field's document is forwarded,
 * with the full current text, to each registered TextFieldListener. In file mode with appending
 * on, picked paths are joined with the system path separator ahead of the existing text; otherwise
 * the text is replaced.
 */
package com.adventnet.tools.update;

import com.adventnet.tools.utils.ToolsUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Document;

public class ButtonTextField extends JPanel implements ActionListener {
    private JTextField text;
    private JButton browseButton;
    /**
     * Starts true in the constructor; when false, a file choice replaces the text just as a
     * directory choice does.
     */
    private boolean appendText;
    private Font font = new Font("Helvetica", Font.PLAIN, 12);
    private JFileChooser chooser = null;
    /**
     * The path.separator property is ";" on Windows and ":" on Unix-like systems, and it is
     * appended after every chosen file.
     */
    private String pathSeparator = System.getProperty("path.separator");
    /**
     * Compared with the localized "Dir" string when the chooser is created, and any other value
     * gives file mode; it must be non-null by the first Browse click because equals is called on
     * it.
     */
    private String fchooserOption = null;
    private String fchooserFilter = null;
    /**
     * Both add methods fill this list, and the document listener reads it on every edit.
     */
    private Vector listeners = new Vector();

    public ButtonTextField(String fileType) {
        this.text = new JTextField(15);
        // Registered before any text is set, so setText calls made later by the owner also reach
        // the listeners.
        this.text.getDocument().addDocumentListener(new textFieldDocument());
	this.browseButton = new JButton(ToolsUtils.getString("Browse ..."));
        // A fixed action command lets actionPerformed match "Browse" whatever the localized button
        // label is.
        this.browseButton.setActionCommand("Browse");
        this.appendText = true;
        this.fchooserOption = fileType;
        this.browseButton.addActionListener(this);
        this.text.setPreferredSize(new Dimension(125,25));
        GridBagLayout  gbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gbag);
        gbc.gridx = 0;
        gbc.gridy = 0;
        // RELATIVE ends the field one cell before the button, which takes the REMAINDER of the
        // row; with weightx 0.5 against 0.0, the field takes all extra width while the button
        // keeps its size.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        // A gridheight of 0 equals GridBagConstraints.REMAINDER, so each component fills the rest
        // of its column.
        gbc.gridheight = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.5;
        gbc.weighty =0.5;
        gbc.insets = new Insets(3,0,5,3);
        gbag.setConstraints(this.text,gbc) ;
        add(this.text);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(3,0,5,3);
        gbag.setConstraints(this.browseButton,gbc);
        add(this.browseButton);
    }

    private void instantiateFileChooser() {
	this.chooser = new JFileChooser(".");
        this.chooser.setFont(this.font);
        if (this.fchooserFilter != null) {
            this.chooser.addChoosableFileFilter(new PatchFilter(ButtonTextField.this,this.fchooserFilter));
        }
	// Directory mode is chosen only when the constructor argument equals this localized string
	// exactly.
	if (this.fchooserOption.equals(ToolsUtils.getString("Dir"))) {
	    this.chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            this.chooser.setDialogTitle(ToolsUtils.getString("Choose a Directory"));
	} else {
            this.chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // Multi-selection is enabled only in file mode; actionPerformed falls back to the
            // single selected file when getSelectedFiles is empty.
            this.chooser.setMultiSelectionEnabled(true);
            this.chooser.setDialogTitle(ToolsUtils.getString("Choose a File"));
	}
    }

    public void setText(String str) {
	this.text.setText(str);
    }

    public String getText() {
	return this.text.getText();
    }

    public JTextField getTextField() {
	return this.text;
    }

    public void setTextFieldEnabled(boolean flag) {
	this.text.setEnabled(flag);
    }

    /**
     * Overrides JPanel.setEnabled without calling super, so only the two child components change
     * state.
     */
    public void setEnabled(boolean flag) {
	this.setTextFieldEnabled(flag);
	this.browseButton.setEnabled(flag);
    }

    public void disableBrowseButton() {
	this.browseButton.setEnabled(false);
    }

    /**
     * Null listeners are dropped here before being added to the shared list.
     */
    public void addTextFieldListener(TextFieldListener updt) {
        if (updt != null) {
            this.listeners.addElement(updt);
        }
    }

    public void actionPerformed(ActionEvent evt) {
	String ev_comm = evt.getActionCommand();
	if (ev_comm.equals("Browse"))  {
	    if (this.chooser == null) {
		instantiateFileChooser();
	    }
            // Seeds the dialog with the trimmed field text; when the field holds a separated list,
            // the chooser gets the whole string as one file name.
            this.chooser.setSelectedFile(new File((this.text.getText()).trim()));
	    int returnValue = chooser.showOpenDialog(ButtonTextField.this);
	    // The exists check means a cancelled dialog or a name that is not on disk leaves the text
	    // unchanged.
	    if(returnValue == JFileChooser.APPROVE_OPTION && (chooser.getSelectedFile()).exists()) {
		String rootDir = (this.chooser.getSelectedFile()).getAbsolutePath();
                // isFileSelectionEnabled is false only in directory mode, so a chosen directory
                // replaces the text while the chosen files are put in front of the existing list. With
                // ":" as separator, text "b.zip" and choice "/x/a.zip" give "/x/a.zip:b.zip"; an
                // empty field gives "/x/a.zip:".
                if (this.chooser.isFileSelectionEnabled() && this.appendText) {
                    // Prepend the chosen paths to the existing path list
                    String extText = this.text.getText();
                    File[] files = this.chooser.getSelectedFiles();
                    // Covers a chooser that reports no multi-selection, so the single selected
                    // file is used instead.
                    if (files == null || files.length == 0) {
                        files = new File[] { this.chooser.getSelectedFile() };
                    }
                    StringBuffer paths = new StringBuffer();
                    for (int i = 0; i < files.length; i++) {
                        paths.append(files[i].getAbsolutePath()).append(this.pathSeparator);
                    }
                    setText(paths.toString() + extText);
                } else {
                    setText(rootDir);
		} 
	    }
	}
    }
    /**
     * Adds to the same list as addTextFieldListener, creating the vector first if it is null.
     */
    public void addUpdateListener(TextFieldListener updt) {
	if (this.listeners == null) {
	    this.listeners = new Vector();
	} 
	this.listeners.addElement(updt);
    }
    public void setFonts(Font fn) {
	this.text.setFont(fn);
	this.browseButton.setFont(fn);
    }

    /**
     * Only inserts and removals notify; attribute changes in changedUpdate are ignored. A setText
     * over existing text normally arrives as a removal followed by an insert, so listeners hear of
     * it twice.
     */
    class textFieldDocument implements DocumentListener {
        public void changedUpdate(DocumentEvent event) {
        }
        public void insertUpdate(DocumentEvent event) {
            Enumeration elems = listeners.elements();
            while (elems.hasMoreElements()) {
                // Each listener call is guarded separately, so one that throws does not stop the
                // rest; the event source is this inner listener, and it carries the whole document
                // text rather than the changed fragment.
                try {
                    Document doc = event.getDocument();
                    ((TextFieldListener)elems.nextElement()).textFieldUpdated(new UpdateEvent(this,doc.getText(0,doc.getLength())));
                } catch(Exception exp) {
                    exp.printStackTrace();
                }
            }
        }
        public void removeUpdate(DocumentEvent event) {
            Enumeration elems = listeners.elements();
            while (elems.hasMoreElements()) {
                try {
                    Document doc = event.getDocument();
                    ((TextFieldListener)elems.nextElement()).textFieldUpdated(new UpdateEvent(this,doc.getText(0,doc.getLength())));
                } catch(Exception exp) {
                    exp.printStackTrace();
                }
            }
        }
    }

    public void setAppendTextFlag(boolean append) {
        this.appendText = append;
    }

    /**
     * Before the chooser exists, only the last value is kept; afterwards, each call adds another
     * filter next to earlier ones.
     */
    public void setFilter(String ext) {
        this.fchooserFilter = ext;
        if (this.chooser != null) {
            this.chooser.addChoosableFileFilter(new PatchFilter(ButtonTextField.this,this.fchooserFilter));
        }
    }

    public static class PatchFilter extends FileFilter {
        private String exten;
        private final ButtonTextField owner;
        public PatchFilter(ButtonTextField owner,String extension) {
            this.owner = owner;
            this.exten = extension;
        }
        /**
         * Directories always pass so the user can still navigate into folders.
         */
        public boolean accept(File file) {
            if (file.isDirectory()) {
                return true;
            } else {
                if (isExtensionPatch(file)) {
                    return true;
                }
            }
            return false;
        }
        public String getDescription() {
            return ToolsUtils.getString("AdventNet Patch File (*.zip)");
        }
        private boolean isExtensionPatch(File file) {
            String fileName = file.getName();
            // Takes the text after the last dot; a name without a dot gives -1 + 1 = 0, so
            // "README" is compared whole, and the case-sensitive match means "A.ZIP" fails against
            // "zip".
            String extens = fileName.substring(fileName.lastIndexOf(".")+1,fileName.length());
            if (extens.equals(this.exten)) {
                return true;
            }
            return false;
        }
    }
}
