/*
 * Provides a Find dialog over a Decoder's two text areas, searching JTextArea1 when the Decoder's
 * getPreviousFocusedComponent returns it and JTextArea2 otherwise. The first time the dialog is
 * shown, init creates the widgets, places them with fixed bounds, styles them and attaches the
 * listeners, in that order. The Find button either highlights every occurrence through highlight,
 * or, with Find All unchecked, highlights one match per click using the pos1 offset, which keeps
 * its value between clicks. Close clears highlights and hides the dialog. Parameters come from a
 * ParameterObject first, then from an applet or from Utility.
 */
package com.adventnet.snmp.ui;

import com.adventnet.apiutils.ParameterChangeListener;
import com.adventnet.apiutils.ParameterObject;
import com.adventnet.apiutils.Utility;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

public class DecoderFindDialog extends JDialog  implements ParameterChangeListener
{
	/**
	 * Guards init so the widgets are built and the listeners attached only once, although
	 * setVisible(true) calls init on every show.
	 */
	private boolean initialized=false;


        private Applet applet=null;
        /**
         * Toggled only by start and stop, each of which returns early when the flag already has
         * the state it would set.
         */
        private boolean running =false;
        JPanel Top = null;
  	JButton findButton = null;
  	JButton CloseButton = null;
  	JCheckBox matchCase = null;
  	JLabel JLabel3 = null;
  	JLabel JLabel1 = null;
  	JCheckBox findAll = null;
  	JTextField findText = null;
  	JLabel JLabel2 = null;

        private ParameterObject po=null;
        /**
         * Source of the text areas that Find and Close work on; only the Decoder constructor sets
         * it, and both listeners dereference it.
         */
        Decoder decoder = null;
        String label = new String();
        int index =0;
        int count =0;
        /**
         * Start offset for the next one-match search, kept across Find clicks; it becomes -1 after
         * the last match, and String.indexOf treats a negative start like 0, so the following
         * click searches again from the top.
         */
        int pos1 =0;


        /**
         * Showing runs init and start before the superclass makes the dialog visible; hiding only
         * clears the running flag.
         */
        public void setVisible(boolean b) {

        if(b){

           init();
           start();

        }else{
           stop();
        }
        super.setVisible(b);
    }
        public void stop(){
                if(!running) return;
                running=false;
        }
        public void start(){
                if(running) return;
                running=true;
        }

        public void init()
        {

		if(initialized) return ;


 		this.setSize(getPreferredSize().width+394,getPreferredSize().height+172);
 		this.setTitle("Find");
 		Container container = this.getContentPane();
 		container.setLayout(new BorderLayout());
 		try{

        		// Order matters: initVariables creates the components that setUpGUI,
        		// setUpProperties and setUpConnections all dereference.
        		initVariables();
        		setUpGUI(container);
        		setUpProperties();
        		setUpConnections();
 		}catch(Exception ex){
   			showStatus("Error in init method",ex);
 		}

		// Set even when the try block above failed, so a later show neither rebuilds the widgets
		// nor registers the listeners a second time.
		initialized=true;
	}

        /**
         * Resolves a parameter by precedence: a non-null value from the ParameterObject wins, then
         * the applet's parameter when an applet was given, then Utility's lookup; the result may
         * still be null.
         */
        public String getParameter(String param){

           if((po!=null) && (po.getParameter(param)!=null))
                  return (String)po.getParameter(param);

           String param1=null;

           if(applet!=null)
                  param1=applet.getParameter(param);
           else
                   param1=(String)Utility.getParameter(param);
           return param1;
        }




         /**
          * Each component is styled in its own try block, so an exception on one is reported
          * through showStatus and the remaining components are still styled.
          */
         public void setUpProperties(){


 		try {
                   findButton.setFont(new Font("SansSerif",0,12));
                   findButton.setHorizontalTextPosition(SwingConstants.RIGHT);
                   findButton.setText("Find");

  		}catch(Exception ex){
   			showStatus("Exception while setting properties for bean "+findButton,ex);
                }

 		try {
                   CloseButton.setFont(new Font("SansSerif",0,12));
                   CloseButton.setHorizontalTextPosition(SwingConstants.RIGHT);
                   CloseButton.setText("Close");

  		}catch(Exception ex){
   			showStatus("Exception while setting properties for bean "+CloseButton,ex);
                }

 		try {
                   matchCase.setFont(new Font("SansSerif",0,12));
                   matchCase.setHorizontalTextPosition(SwingConstants.RIGHT);

  		}catch(Exception ex){
   			showStatus("Exception while setting properties for bean "+matchCase,ex);
                }

 		try {
                   JLabel3.setFont(new Font("SansSerif",0,12));
                   JLabel3.setForeground(new Color(-16777216));
                   JLabel3.setHorizontalTextPosition(SwingConstants.RIGHT);
                   JLabel3.setText("Match Case");
                   JLabel3.setHorizontalAlignment(SwingConstants.LEFT);

  		}catch(Exception ex){
   			showStatus("Exception while setting properties for bean "+JLabel3,ex);
                }

 		try {
                   JLabel1.setFont(new Font("SansSerif",0,12));
                   JLabel1.setForeground(new Color(-16777216));
                   JLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
                   JLabel1.setText("Find All");
                   JLabel1.setHorizontalAlignment(SwingConstants.LEFT);

  		}catch(Exception ex){
   			showStatus("Exception while setting properties for bean "+JLabel1,ex);
                }

 		try {
                   findAll.setFont(new Font("SansSerif",0,12));
                   findAll.setHorizontalTextPosition(SwingConstants.RIGHT);

  		}catch(Exception ex){
   			showStatus("Exception while setting properties for bean "+findAll,ex);
                }

 		try {
                   findText.setHorizontalAlignment(SwingConstants.LEFT);
                   findText.setFont(new Font("SansSerif",0,12));

  		}catch(Exception ex){
   			showStatus("Exception while setting properties for bean "+findText,ex);
                }

 		try {
                   JLabel2.setFont(new Font("SansSerif",0,12));
                   JLabel2.setForeground(new Color(-16777216));
                   JLabel2.setText("Find");
                   JLabel2.setHorizontalTextPosition(SwingConstants.RIGHT);
                   JLabel2.setHorizontalAlignment(SwingConstants.CENTER);

  		}catch(Exception ex){
   			showStatus("Exception while setting properties for bean "+JLabel2,ex);
                }

	}



	 public void initVariables(){

   		Top = new JPanel();
   		findButton = new JButton();
   		CloseButton = new JButton();
   		matchCase = new JCheckBox();
   		JLabel3 = new JLabel();
   		JLabel1 = new JLabel();
   		findAll = new JCheckBox();
   		findText = new JTextField();
   		JLabel2 = new JLabel();

        }

        /**
         * Top has a null layout, so every child needs explicit bounds: the Find label and text
         * field share the top row, the Find All and Match Case checkboxes sit beside their labels
         * below, and the two buttons are stacked on the right.
         */
        public void setUpGUI(Container container){


                   container.add(Top,BorderLayout.CENTER);
                   Top.setLayout(null);
                   findButton.setBounds(285,10,90,30);
                   Top.add(findButton);
                   CloseButton.setBounds(285,45,90,30);
                   Top.add(CloseButton);
                   matchCase.setBounds(10,85,25,30);
                   Top.add(matchCase);
                   JLabel3.setBounds(40,85,125,30);
                   Top.add(JLabel3);
                   JLabel1.setBounds(40,45,125,30);
                   Top.add(JLabel1);
                   findAll.setBounds(10,45,25,30);
                   Top.add(findAll);
                   findText.setBounds(110,10,170,30);
                   Top.add(findText);
                   JLabel2.setBounds(10,10,95,30);
                   Top.add(JLabel2);

        }



        /**
         * Registers Close, Find and a key listener on the text field; that listener's keyTyped is
         * empty, so typing in the field starts no search.
         */
        public void setUpConnections(){

  		JButton1_JButton1_conn JButton1_JButton1_connLocal = new JButton1_JButton1_conn();
  		this.CloseButton.addActionListener(JButton1_JButton1_connLocal);
          	JTextField1_JTextField1_conn JTextField1_JTextField1_connLocal = new JTextField1_JTextField1_conn();
          	this.findText.addKeyListener(JTextField1_JTextField1_connLocal);
  		JButton2_JButton2_conn JButton2_JButton2_connLocal = new JButton2_JButton2_conn();
  		this.findButton.addActionListener(JButton2_JButton2_connLocal);
        }

        public void showStatus(String msg){
		System.out.println("Internal Error :"+msg);
        }

        /**
         * The message goes to standard output and the stack trace to standard error.
         */
        public void showStatus(String msg,Exception e){
		 System.out.println("Internal Error :"+msg);
                 e.printStackTrace();
 	}



        /**
         * Dereferences po, so a ParameterObject must first have been set through
         * setParameterObject or parameterChanged.
         */
        public void setProperties(Properties prop ){
                po.setParameters(prop);
	}


	/**
	 * Replaces the parameter source that getParameter consults before the applet or Utility.
	 */
	public void setParameterObject(ParameterObject po){
                this.po=po;
                initializeParameters();
        }

        private void initializeParameters(){
                 if(po!=null){

                 }
        }



                public void destroy(){
                if(po!=null) {
                }
        }



	/**
	 * Later getParameter calls read from the changed object.
	 */
	public void parameterChanged(ParameterObject paraObject){

                 this.po=paraObject;
        }
        class JTextField1_JTextField1_conn extends KeyAdapter implements Serializable{
    		public void keyTyped(KeyEvent event){
    		}
	
        }

        class JButton1_JButton1_conn implements ActionListener,Serializable{
    		public void actionPerformed(ActionEvent event){

        	// Removes every highlight on JTextArea1, including any not painted by this dialog,
        	// before hiding.
        	decoder.JTextArea1.getHighlighter().removeAllHighlights(); 
		setVisible(false);
                }
    		}

  		class JButton2_JButton2_conn implements ActionListener,Serializable{
    			public void actionPerformed(ActionEvent event){

           		// Find All marks every match in the chosen area; otherwise each click marks one
           		// match and advances pos1.
           		if(findAll.isSelected()){
	   			 if(matchCase.isSelected()){

               				if(decoder.getPreviousFocusedComponent() == decoder.JTextArea1){
		   				highlight(decoder.JTextArea1, findText.getText().trim());
   					}
               				else{
   						highlight(decoder.JTextArea2, findText.getText().trim());
   					}

       		   		}
    		   		else{

               				// Without Match Case the search string is lowercased here, and
               				// highlight lowercases the document text so the two compare alike.
               				if(decoder.getPreviousFocusedComponent() == decoder.JTextArea1){
   						highlight(decoder.JTextArea1, findText.getText().trim().toLowerCase());
   					}
               				else{
   						highlight(decoder.JTextArea2, findText.getText().trim().toLowerCase());
   					}

        
    		   		}
       		   }
       		   else{

        		String text = new String();
        				

       				if(decoder.getPreviousFocusedComponent() == decoder.JTextArea1){
           				text = decoder.JTextArea1.getText(); 
       				}
       				else{
           				text = decoder.JTextArea2.getText(); 
       				}


        		Highlighter h =null;
	  	
       				// The highlighter is taken from the same area as the text, so offsets found in
       				// text apply to h.
       				if(decoder.getPreviousFocusedComponent() == decoder.JTextArea1){
  	
            				h = decoder.JTextArea1.getHighlighter(); 
       				}
       				else{
           				h = decoder.JTextArea2.getHighlighter(); 
       				}


        		h.removeAllHighlights(); // Remove old selections

        		try{


            			if(matchCase.isSelected()){
						// Worked case: text "abcabc", search "bc", pos1 0 marks 1..3 and sets pos1
						// to 4; the next click marks 4..6, pos1 becomes -1 and the end message
						// appears.
						if(text.indexOf( findText.getText().trim(), pos1) != -1){
                				h.addHighlight(text.indexOf( findText.getText().trim(), pos1) , text.indexOf( findText.getText().trim(), pos1) + findText.getText().trim().length(), myHighlightPainter);

						}
				// The next search starts one search-length past the start of this match, so
				// overlapping matches are skipped.
				int found = text.indexOf( findText.getText().trim(), pos1);
				pos1 = found == -1 ? -1 : text.indexOf( findText.getText().trim(), found + findText.getText().trim().length());
				if(pos1==-1){

                           	// Shown as soon as no match follows the one just marked, so it appears
                           	// together with the last highlight rather than on an extra click.
                           	JOptionPane.showMessageDialog(((JButton)event.getSource()).getParent(),"End of Text Reached","Message",JOptionPane.INFORMATION_MESSAGE);
				}

            			}
            			else{

                			// Matching compares lowercased copies, while the offsets and the
                			// trimmed search length are applied to the original document.
                			if(text.toLowerCase().indexOf( findText.getText().trim().toLowerCase(),pos1) != -1){
                				h.addHighlight(text.toLowerCase().indexOf( findText.getText().trim().toLowerCase(), pos1) , text.toLowerCase().indexOf( findText.getText().trim().toLowerCase(), pos1) + findText.getText().trim().length(), myHighlightPainter);


						}
				int found = text.toLowerCase().indexOf( findText.getText().trim().toLowerCase(), pos1);
				pos1 = found == -1 ? -1 : text.toLowerCase().indexOf( findText.getText().trim().toLowerCase(), found + findText.getText().trim().length());
				if(pos1==-1){

                           	JOptionPane.showMessageDialog(((JButton)event.getSource()).getParent(),"End of Text Reached","Message",JOptionPane.INFORMATION_MESSAGE);
				}
           		}
          
        	} 
        	catch(BadLocationException eexc) {}
       	}
        
       		

    
    		}
  		}
    
        /**
         * Main constructor: the Decoder owns the dialog and also supplies the text areas that are
         * searched.
         */
        public DecoderFindDialog(String label,Decoder dd)
        {
        	super(dd);
        	this.label = label;
        	this.decoder = dd;
		
        }

        /**
         * Removes only this dialog's red highlights, then scans from offset 0; after each match
         * the scan resumes at its end, so overlapping matches are not marked, e.g. "aa" in "aaaa"
         * gives 0..2 and 2..4.
         */
        public void highlight(JTextComponent jtc, String toFind)
        {
   		removeHighlights(jtc);
   		// an empty search string would match at the same position forever
   		if(toFind.length()==0) return;
   		try{
       			Highlighter hilite = jtc.getHighlighter();
       			Document doc = jtc.getDocument();
       			String text = "";
       			if(matchCase.isSelected()){
           			text = doc.getText(0, doc.getLength());

       			}
       			else{
           			text = doc.getText(0, doc.getLength()).toLowerCase();

       			}

       			int pos = 0;
        		pos = 0;
       			while((pos = text.indexOf(toFind, pos)) >= 0){
           			hilite.addHighlight(pos, pos+toFind.length(), myHighlightPainter);
           			pos += toFind.length();
       			}
    		}catch(BadLocationException ble){    }
		}

		/**
		 * Recognizes this dialog's highlights by their painter class, leaving highlights made with
		 * other painters in place.
		 */
		public void removeHighlights(JTextComponent jtc){
    			Highlighter hilite =jtc.getHighlighter();
   			Highlighter.Highlight[] hilites = hilite.getHighlights();
   			for(int i=0; i<hilites.length; i++){
       				if(hilites[i].getPainter() instanceof MyHighlightPainter){
           				hilite.removeHighlight(hilites[i]);
       				}
   			}
                }

   		/**
   		 * One red painter instance is shared by every highlight this dialog adds, and
   		 * removeHighlights finds them through its class.
   		 */
   		Highlighter.HighlightPainter myHighlightPainter = new MyHighlightPainter(Color.red);
			class MyHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter{
    				public MyHighlightPainter(Color color){
       					super(color);
   		}
			}

 
	        /**
	         * No widgets exist yet; they are created on the first setVisible(true).
	         */
	        public DecoderFindDialog(){

            		pack();
        	}
        	/**
        	 * Keeps the applet so getParameter can fall back to its parameters; the dialog is
        	 * disposed when closed from its window frame.
        	 */
        	public DecoderFindDialog(Applet applet){
                	this.applet=applet;
 	      		pack();
                	this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        }
   
}
