package com.adventnet.snmp.beans;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Property editor for specifying the MIB files to be loaded.
 */
public class MibFileEditor implements PropertyEditor {



    /** Value of property in the text format */
    protected String value;

    JFileChooser localFd=null;
    String file="";
    JTextArea tarea;

    /** Setter method
     * @see #setAsText
     * @param val Value of property
     */
    public void setValue(Object val) {
        // Values that are not Strings are ignored, and the previous value is kept.
        if(val instanceof String) {
            value = (String) val;
        }
    }

    /** Getter method
     * @see #getAsText
     * @return Value of property
     */
    public Object getValue() { return value;}

     /** Sets the value of the property from the given text.
     * @param valueAsText The text value of the property.
     */




    public void setAsText(String valueAsText) { this.value = valueAsText; }

    /** Returns the value of the property as text.
     * @return String The text value of the property.
     */

    public String getAsText() { return value; }

    public String[] getTags() { return null; }

    /** Property Editor supports Custom Editing.
     * @return boolean Always true since we provide a custom editor.
     */
    public boolean supportsCustomEditor() {
        return true;
    }

    /** Gets a Component that can be used to edit the value of this
     * PropertyEditor.
     * @return Component returns a Panel with a text area for the MIB files and Apply and Browse buttons.
     */

    public Component getCustomEditor() {
        JPanel top=new JPanel();
        JPanel top1=new JPanel();
	top1.setLayout(new BorderLayout());
        top.setLayout(new BorderLayout());
        top.add("North",new JLabel("    "+"Specify the MIBs to be loaded "));
		JButton set=new JButton("Apply");
		set.setToolTipText("Need to hit Apply to take effect");
		JButton jb1 = new JButton("Browse");
		jb1.setToolTipText("Use Browse to load MIB ");
		// The text area starts from the current value, which already has its backslashes doubled
		// if it was set through Apply, so the doubling is undone before it is shown.
		tarea=new JTextArea(value==null?null:value.replace("\\\\","\\"),3,30);
		tarea.setToolTipText("Use relative paths to MIB files for portability");
		top.add("Center",new JScrollPane(tarea));
		top1.add("North",set);
		top1.add("West",jb1);
		top.add("East",top1);
		set.addActionListener(new ActionListener()
				    {
				      public void actionPerformed(ActionEvent ae)
					{
					  String text=tarea.getText();
					  // double every backslash
					  int startind=0;
					  int matchind=0;
					  StringBuffer buff=new StringBuffer();
					  // Each backslash is doubled, so a path like C:\mibs becomes C:\\mibs, which
					  // keeps it intact as a Java string literal in getJavaInitializationString.
					  while((matchind=text.indexOf('\\',startind))!=-1)
					    {
					      buff.append(text.substring(startind,matchind)+"\\\\");
					      startind=matchind+1;
					    }
					  buff.append(text.substring(startind,text.length()));
					  value=buff.toString();
					  // Passing null for the name and both values tells listeners that something
					  // changed without naming a property, and an event is fired even when the
					  // text did not change.
					  listeners.firePropertyChange(null,null,null);
					}
				    }
				    );
		jb1.addActionListener(
				      new ActionListener()
					{
					  public void actionPerformed(ActionEvent ae)
					    {
					      try{
					      // The chooser is made once and reused, so a later Browse opens in the
					      // last folder used; the relative path "mibs" is resolved against the
					      // working directory.
					      if(localFd==null)
						{
						  localFd= new JFileChooser("mibs");
						  localFd.setDialogTitle("Mib Load Dialog");
						  localFd.setFileSelectionMode(JFileChooser.FILES_ONLY);
						}
					      int ret=localFd.showOpenDialog(tarea);
					      if(ret!=JFileChooser.APPROVE_OPTION)
						return;
					      File selectedFile=localFd.getSelectedFile();
					      if(selectedFile==null)
						return;
					      // The chosen path replaces all the text, and it is only stored in value
					      // after Apply is pressed.
					      tarea.setText(selectedFile.getAbsolutePath());
					      }
					      catch(Exception ex)
						{
						  ex.printStackTrace();
						}

					    }

					}

					);
        top.setSize(500,300);
        return top;
    }

    public Dimension getPreferredSize(){
	return new Dimension(500,200);
    }

    /** Property Editor supports in-place Paint of the value
     * Function returns true by default.
     * @return boolean True always since we support in-place paint.
     */

    public boolean isPaintable() {
        return true;
    }

    /** Function Paints the value String in the given rectangle.
     * This is the default Implementation of the method from <code> PropertyEditor </code>.
     * @param gfx Graphics Graphics object where the object needs to be painted.
     * @param box Rectangle the Area to which the place is bound.
     */

    public void paintValue(Graphics gfx,Rectangle box) {
        gfx.setClip(box);
		// A null value shows a prompt in place of text, since drawString does not accept null.
		if (value == null){
			gfx.drawString("Click to edit...",box.x+5,box.y+15);
		}
		else {
			gfx.drawString(value,box.x+5,box.y+15);
		}
    }

   /** Gets the text that can be used to initialize a variable with the
    * current property value.
    * @return The string of java code.
    */
    public String getJavaInitializationString(){
        // The value goes inside quotes without escaping, so it is valid Java only if backslashes
        // were doubled and it has no quote characters.
        return "\""+value+"\"";
    }

    /** The PropertyChangeSupport object helps in firing of the appropriate PropertyChangeMethods.
     */
    protected PropertyChangeSupport listeners = new PropertyChangeSupport(this);

    /** Adds the specified Object as PropertyListener.
     * @param lis Object of the class PropertyChangeListener which needs to be added.
     */
    public void addPropertyChangeListener(PropertyChangeListener lis) {
      listeners.addPropertyChangeListener(lis);
    }

    /** Removes the specified Object from the PropertyListeners.
     * @param lis Object to be removed.
     */
    public void removePropertyChangeListener(PropertyChangeListener lis) {
      listeners.removePropertyChangeListener(lis);
    }
}
