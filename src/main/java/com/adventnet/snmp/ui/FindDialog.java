/*
 * A modal Find dialog that collects a search string and three options and passes them to a single
 * SearchListener, which does the actual search. The Find Next button or Enter in the text field
 * starts a search, and the owner frame shows a wait cursor while it runs. A blank string, or a
 * listener answer of false, shows the error message. Close and Escape save the text in a static
 * field, so the next dialog starts with it.
 */
package com.adventnet.snmp.ui;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

//////////////Find dialog//////////////////////////////////////////////////
class FindDialog extends JDialog implements ActionListener, KeyListener
{
     JTextField text;
     JButton findButt;
     JButton closeButt;
     /**
      * Default error text, replaceable through setMesg; it is shown both for blank input and when
      * nothing is found.
      */
     String mesg = "Specified node was not found" + "\n" + "Passed the end of MIB Tree";
     /**
      * Shared by every FindDialog; it pre-fills the next dialog's text field.
      */
     static String temp = "";
     JCheckBox findAll;
     JCheckBox matchCase;
     JCheckBox matchWord;
     JFrame frm;
     
     /**
      * Moves focus to the search field whenever the dialog window is activated.
      */
     static class WindowAdap extends WindowAdapter
     {
         FindDialog f;
         JTextField text;
         WindowAdap(FindDialog f, JTextField text)
         {
             this.f = f;
             this.f = f;
             this.text = text;
         }
         public void windowActivated(WindowEvent evt)
         {
             text.requestFocus();
         }
         
         public void finalize()throws Throwable
         {
             super.finalize();
         }
     }
     
     /** The find dialog of a MIB tree: the search itself is done by the search listener. */
     public FindDialog(JFrame frm, MibTree tree)
     {
         this(frm);
         this.tree = tree;
     }

     MibTree tree;

     public FindDialog(JFrame frm)
     {
         // Modal, so the owner frame is blocked until the dialog is disposed.
         super(frm,"Find",true);
         this.frm = frm;
         text = new JTextField(temp,50);
         findButt = new JButton("Find Next");
         closeButt = new JButton("Close");
         findAll = new JCheckBox("Find in All");
         matchCase = new JCheckBox("Match case");
         matchWord = new JCheckBox("Match word ");
         
         findButt.setMnemonic('F');
         findButt.addActionListener(this);
         // Enter in the field fires an action whose source is the text field, and actionPerformed
         // treats that as Find Next.
         text.addActionListener(this);
         closeButt.addActionListener(this);
         closeButt.setMnemonic('l');
         findAll.setMnemonic('A');
         matchCase.setMnemonic('c');
         matchWord.setMnemonic('w');
         JPanel fpdialog = initLayout();
         getContentPane().add(fpdialog);
         setSize(400,175);
         // Closing from the title bar disposes without saving the text to temp; only Close and
         // Escape save it.
         setDefaultCloseOperation(DISPOSE_ON_CLOSE);
         addKeyListener(this);
         addWindowListener(new WindowAdap(this,text));
     }

/**
 * Lays out a grid of three columns: the label, the text field and Find Next on row 0, Find in All
 * and Close on row 1, Match case on row 2 and Match word on row 3. gbc is reused, so each
 * component inherits earlier settings unless they are reset.
 */
private JPanel initLayout()
{
	JPanel fpdialog = new JPanel();
	GridBagLayout gbar = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	fpdialog.setLayout(gbar);
	//First Row
	JLabel findTXT = new JLabel("Find What");
	findTXT.setDisplayedMnemonic('n');
	findTXT.setLabelFor(text);
	gbc.fill = GridBagConstraints.BOTH;
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.insets = new Insets(5,10,0,0);
	gbar.setConstraints(findTXT,gbc);
	fpdialog.add(findTXT);

	gbc.gridx = 1;
	gbc.gridy = 0;
	// Gives the text field all the extra width when the dialog is resized.
	gbc.weightx = 7;
	gbc.insets = new Insets(5,5,0,0);
	gbar.setConstraints(text,gbc);
	fpdialog.add(text);

	gbc.weightx = 0;
	gbc.gridx = 2;
	gbc.gridy = 0;
	gbc.insets = new Insets(5,5,0,10);
	gbar.setConstraints(findButt,gbc);
	fpdialog.add(findButt);

	//second row
	gbc.weightx = 0;
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.insets = new Insets(5,10,0,0);
	gbar.setConstraints(findAll,gbc);
	fpdialog.add(findAll);

	gbc.gridx = 2;
	gbc.gridy = 1;
	gbc.insets = new Insets(5,5,0,10);
	gbar.setConstraints(closeButt,gbc);
	fpdialog.add(closeButt);

	//third row
	gbc.weightx = 0;
	gbc.gridx = 0;
	gbc.gridy = 2;
	gbc.insets = new Insets(5,10,0,0);
	gbar.setConstraints(matchCase,gbc);
	fpdialog.add(matchCase);

	gbc.gridx = 0;
	gbc.gridy = 3;
	gbc.insets = new Insets(5,10,5,0);
	gbar.setConstraints(matchWord,gbc);
	fpdialog.add(matchWord);
	findTXT.setToolTipText("Provides a space for you to type the search string");
        findButt.setToolTipText("Finds the next occurance of the node name in the tree");
        findAll.setToolTipText("Searches for the specified node name in all the loaded modules");
        matchCase.setToolTipText("Searches for the specified node name matching the case entered "); 
        matchWord.setToolTipText("Searches for the specified node name matching the word entered");
        closeButt.setToolTipText("Closes this dialog ");
	return fpdialog;
}
   
     /**
      * With no listener nothing happens and no message is shown. The text is trimmed both for the
      * blank check and for the search.
      */
     private void fireListenerEvent()
     {
         if(listener != null)
         {
             if(text.getText().trim().length() == 0)
             {
                 JOptionPane.showMessageDialog(this, mesg ,"Error Message", JOptionPane.ERROR_MESSAGE);
                 return;
             }
             if(!listener.findNext(text.getText().trim(),findAll.isSelected(),matchCase.isSelected(),matchWord.isSelected()))
             {
                 JOptionPane.showMessageDialog(this, mesg ,"Error Message", JOptionPane.ERROR_MESSAGE);
             }
         }
     }
     
     public void actionPerformed(ActionEvent evt)
     {
         // The source check is needed because a text field's action command is its own text, not
         // "Find Next".
         if(evt.getActionCommand().equals("Find Next") || evt.getSource() instanceof JTextField )
         {
             if(frm != null)
             frm.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
             fireListenerEvent();
             if(frm != null)
             frm.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         }
         else if(evt.getActionCommand().equals("Close"))
         {
             temp = text.getText();
             this.dispose();
         }
     }
     /**
      * Enables or disables Find in All and Match case, relabels the word option as an OID match
      * and clears the tooltips; Match word itself stays enabled.
      */
     public void setStringCheckOptions(boolean retval)
     {
         findAll.setEnabled(retval);
         matchCase.setEnabled(retval);
         findAll.setToolTipText(null);
         matchCase.setToolTipText(null);
         matchWord.setText("Match Entire OID");
         matchWord.setToolTipText(null);
         findButt.setToolTipText(null);
         closeButt.setToolTipText(null);
     }
     
     public void setMesg(String msg)
     {
         mesg = msg;
     }
     
     //////////////SEARCH LISTENER FUNCTIONS/////////////////////////
     private SearchListener listener;
     
     /**
      * Only one listener is kept; a later one is ignored until the current one is removed.
      */
     public void addSearchListener(SearchListener ll)
     {
         if(listener == null)
            listener = ll;
     }
     
     public void removeSearchListener(SearchListener ll)
     {
         // Removes the listener only if it equals the one registered.
         if(listener != null && listener.equals(ll))
         {
             listener = null;
         }
     }
     
    public void keyPressed(KeyEvent ev)
     { }
     
     public void keyReleased(KeyEvent ev)
     {
         // Escape saves the text for the next dialog and disposes, just as Close does.
         if(ev.getKeyCode() ==  KeyEvent.VK_ESCAPE)
         {
             temp = text.getText();
             this.dispose();
         }
     }
     
     public void keyTyped(KeyEvent ev)
     { }
}
