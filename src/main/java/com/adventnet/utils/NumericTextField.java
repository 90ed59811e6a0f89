package com.adventnet.utils;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * NumericTextField is used to force the entry to get accepted as
 * numeric only. The length of the text field is default to given
 * number of columns or set explicitly.
 */
public class NumericTextField extends JTextField {

    private int col; 

    static class NumericDocument extends PlainDocument { 

	private NumericTextField owner;
	boolean alreadyShown;
	public void insertString(int index, String str,AttributeSet a) throws BadLocationException {
	    if(str == null) return;
		
	    char c[] = str.toCharArray();
	    boolean isNumber = true;  
	    for(int i=0 ;i < c.length ; i++) {
		// isDigit also accepts non-ASCII digits, so those get past this check.
		isNumber = Character.isDigit(c[i]);
		boolean isSpace = Character.isWhitespace(c[i]) ; 		 
		if(!isNumber || isSpace){
		    // The flag keeps a second error dialog from opening while one is already shown.
		    if(!alreadyShown){
			alreadyShown = true;
			JOptionPane.showMessageDialog(null,"Only numeric values allowed.Spaces are Not Allowed","Error Message",JOptionPane.ERROR_MESSAGE);
			alreadyShown = false; 
		    }
		    break;
		}
	    } 		
	    
	    // This limits the insert position, not the total length, so text beyond col can still
	    // build up through inserts before that column.
	    if(isNumber && index < owner.col) 
		super.insertString(index, new String(c), a);
	}
	NumericDocument(NumericTextField owner){
	    // The assignment on the left only changes the parameter; the field is what stores the
	    // owner.
	    owner = this.owner = owner;
	    alreadyShown = false;
	}
    }

    /**
     * Constructs a NumericTextField.
     * @param colum,Number of columns, also the limit for the insert position.
     */
    public NumericTextField(int colum) { 
	super(colum);
	this.col = colum;
    } 
	
    protected Document createDefaultModel() {
	// This is called from the JTextField constructor before col is set, but col is only read
	// later, at insert time.
	return new NumericDocument(this);
    }
}
