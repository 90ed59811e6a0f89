package com.adventnet.utils;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 *  OidTextField is used to force the entry to get accepted as
 * digits and dots only. The length of the text field is default to given
 * number of columns or set explicitly. By Default the OID TextField
 * allows dot only once, but if u want to allow multiple dots just 
 * call the allowMultipleDots().
 * */
public class OidTextField  extends JTextField {

    private int col = 15; 
    private boolean multipleDots = false;
    private boolean dotAllowed = true;
    
    static class OidDocument extends PlainDocument { 

	private OidTextField owner;
	JTextField referenceField;
	public synchronized void insertString(int index, String str,AttributeSet a) throws BadLocationException {
	   char lastchar;
	   int cursorPos = 0;
	   // Once the text no longer holds a dot, for example after it is deleted, a single dot is
	   // allowed again.
	   if(referenceField.getText().indexOf(".") == -1 )
	       owner.dotAllowed = true;
	    if(str == null) return;
	    char c[] = str.toCharArray();
	    boolean isNumber = true;  
	    int i;
	    for(i=0 ;i < c.length ; i++) {
		isNumber = Character.isDigit(c[i]);
		// The loop stops at a non-digit that is not a permitted dot; the whole string is then
		// rejected, not only that character.
		if((!isNumber)&&(((c[i]!='.'))||(!owner.dotAllowed)))
			break;
		if(c[i]=='.'){
		    String temp = referenceField.getText().trim();	
		    try{
			// Empty text makes charAt(-1) throw, and the catch lets a leading dot through.
			lastchar = temp.charAt(temp.length()-1);
			// Two dots in a row are refused by looking only at the current text, not at the insert
			// position.
			if(lastchar == '.' )
				break;
		    }catch(Exception ee){/*DO NOTHING*/ }
			
				// Without multiple dots, the first accepted dot disables any more, even in the
				// rest of this same string.
				if( !owner.multipleDots )
			owner.dotAllowed = false ;
      		}
	    } 		
	    // The text goes in only if every character passed; col is never checked here.
	    if(i >= c.length){
	      super.insertString(index, new String(c), a);
		}
	}
	public OidDocument(OidTextField owner,JTextField inputTextBox){
	    owner = this.owner = owner;
	    referenceField = inputTextBox;
	}
    }
    
    /**
     * Constructs an OidTextField.
     * By default multiple dots are not allowed.
     */
    public OidTextField() {  } 

    /**
     * Creates a new OidTextField
     * @param dotAllowed pass a flag for allowing a multiple . in the textfield.
     **/
    public OidTextField(boolean dotAllowed){ this.multipleDots = dotAllowed; } 
    
    /**
     * Constructs an OidTextField with the given number of columns.
     * @param colum,Number of columns, i.e. length of the text field.
     * By default multiple dots are not allowed.
     */
    public OidTextField(int colum) { 
	super(colum);
	this.col = colum;
    } 

    /**
     * Constructs an OidTextField with the given number of columns.
     * @param colum,Number of columns, i.e. length of the text field.
     * @param dotAllowed pass a flag for allowing a multiple . in the textfield.
     **/
    public OidTextField(int colum,boolean dotAllowed) { 
	super(colum);
	this.col = colum;
	this.multipleDots = dotAllowed;
    } 

    public void allowMultipleDots(boolean value){
	this.multipleDots = value;
    } 
	
    protected Document createDefaultModel() {
	return new OidDocument(this,this);
    }


}
