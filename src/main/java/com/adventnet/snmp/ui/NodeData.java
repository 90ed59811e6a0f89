package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.MibTC;
import com.adventnet.snmp.mibs.MibTrap;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

/** class <CODE>NodeData</CODE> represents the nodes of the
 * tree in <CODE>MibTree</CODE>.
 * <p>
 * 
 * @see MibTree
 */
public class NodeData {
    
    protected Font font;
    Applet applet = null;
    protected Color color;
    protected String string;
	Vector childrenVector = new Vector();
	Vector oidVector = new Vector();
    protected MibNode node;
    protected ImageIcon collapsedIcon;
    protected ImageIcon expandedIcon;
  
    protected static final Color selectedBackgroundColor = Color.blue;

    protected boolean isRootNode = false;
    // for frames 
   public static String IMAGE_FILE_DIR_FRAME = "";
    //for applet
   public static String IMAGE_FILE_DIR_APPLET = "";
    

    protected String mibName = null;
    boolean isRoot = false;
    Vector childList = null;
    boolean mibTrapList = false;
    MibTrap mibTrap = null;
    boolean isTCList = false;
    MibTC mibTC = null;
    protected boolean externalIndex = false;

    /** Create a NodeData object */
    public NodeData(Font f, Color color, MibNode node, String mibname, boolean rootNode) {
	mibName = mibname;
	applet = applet;
	this.font = f;
	this.color = color;
	this.node = node;
	this.mibName = mibname;
	isRootNode = rootNode;
	ImageIcon[] iconsArray=getImageIcon();
    	this.expandedIcon=iconsArray[0];
    	this.collapsedIcon=iconsArray[1];
    }

    // convert image to the icon
    ImageIcon convertImage_to_Icon(String fileName)
    {
    	ImageIcon imageIcon;
    	try
    	{
		URL url;
    		// Only IMAGE_FILE_DIR_APPLET is used as a prefix. With an empty prefix the file is
    		// looked up in this class's package.
    		url=getClass().getResource(IMAGE_FILE_DIR_APPLET+fileName);
    		Toolkit toolkit=Toolkit.getDefaultToolkit();
    		// Relies on the resource content being an ImageProducer. A missing resource or any
    		// other content ends in the catch and gives a null icon.
    		Image im=toolkit.createImage((ImageProducer)url.getContent());
    		imageIcon= new ImageIcon(im);
    	}
    	catch(Exception e)
    	{
    		imageIcon=null;
    	}
    	return imageIcon;
    }

    Vector getChildList(MibOperations operations) {
	// The list is built once and then cached, so later calls ignore the operations argument and
	// any later change to mibName.
	if(childList != null) return childList;
	if(node == null) return null;
	Vector ch = node.getChildList();
	// Elements are removed from the copy while the node's own list is iterated, so the loop is not
	// disturbed and the node's list stays untouched.
	if(ch != null)
	    childList = (Vector) ch.clone();
	// keep only the children defined in this MIB module
	if(mibName != null && ch != null)
	{
	    Enumeration e = ch.elements();
	    while(e.hasMoreElements()) {
		MibNode node = (MibNode) e.nextElement();
		// A child is kept only if a node with its label is found in mibName. With mibName null,
		// every child is kept.
		MibNode n = operations.getMibNode(node.getLabel(), mibName);
		if(n != null) continue;
		childList.removeElement(node);
	    }
	}
	return childList;
    }

    /** Gets the collapsedIcon attribute of the NodeData object */
    public ImageIcon getCollapsedIcon() {
	return collapsedIcon;
    }

    /** Gets the color attribute of the NodeData object */
    public Color getColor() {
	return color;
    }

    /** Gets the expandedIcon attribute of the NodeData object */
    public ImageIcon getExpandedIcon() {
	return expandedIcon;
    }
    /** Get the externalIndex attribute of the NodeData object */
    public boolean getExternalIndex() {
        return externalIndex;
    }

	/** Gets the font attribute of the NodeData object */
    public Font getFont() {
	return font;
    }

    private ImageIcon[] getImageIcon()
    {
    	ImageIcon[] imageArray;
    	imageArray=new ImageIcon[2];
	// The first matching case wins. Trap and TC entries are tested before node because they may
	// carry no MibNode. read-create is tested before writability.
	if(isMibTrapList()){
    	    imageArray[0]=convertImage_to_Icon("traplist.jpg");
    	    imageArray[1]=imageArray[0];
    	    return imageArray;
	}
	else if(isMibTrap()){
    	    // A single trap or TC gets no icons; both entries stay null.
    	    return imageArray;
	}
	else if(isMibTCList()){
    	    imageArray[0]=convertImage_to_Icon("tclist.jpg");
    	    imageArray[1]=imageArray[0];
    	    return imageArray;
	}
	else if(isMibTC()){
    	    return imageArray;
	}
	else if(node == null) {
    	    imageArray[0]=convertImage_to_Icon("origin.jpg");
    	    imageArray[1]=imageArray[0];
    	    return imageArray;
	}
	else if(isRootNode) {
    	    imageArray[0]=convertImage_to_Icon("file.jpg");
    	    imageArray[1]=imageArray[0];
    	    return imageArray;
	}
	else if(node.getTableSequence() != null) {
    	    imageArray[0]=convertImage_to_Icon("table.jpg");
	}
	else if(node.isTableEntry()) {
    	    imageArray[0]=convertImage_to_Icon("entry.jpg");
	}
	else if(externalIndex) {
    	    imageArray[0]=convertImage_to_Icon("extindex.jpg");
	}
	else if(isIndex(node)){
    	    imageArray[0]=convertImage_to_Icon("index.jpg");
	}
	else if((node.isScalar() || node.isTableColumn()) && 
				(node.printAccess() != null) && 
				node.printAccess().equals("read-create")) {
    	    imageArray[0]=convertImage_to_Icon("rcreate.jpg");
	}
	else if(!node.isWriteable() && (node.isScalar() || node.isTableColumn())) {
    	    imageArray[0]=convertImage_to_Icon("noaccess.jpg");
	}
	else if(node.isScalar() || node.isTableColumn()) {
    	    imageArray[0]=convertImage_to_Icon("leaf.jpg");
	}
	else if(node.getChildList().size() > 0){
    	    // Only branches with children get distinct icons: index 0 (open) becomes expanded and
    	    // index 1 (closed) becomes collapsed.
    	    imageArray[0]=convertImage_to_Icon("foldero.jpg");
    	    imageArray[1]=convertImage_to_Icon("folderc.jpg");
			return imageArray;
	}
    	imageArray[1]=imageArray[0];
    	return imageArray;
    }

	/** Gets the MibTC attribute of the NodeData object */
	public MibTC getMibTC() {
		return mibTC;
	}

	/** Gets the MibTrap attribute of the NodeData object */
	public MibTrap getMibTrap() {
		return mibTrap;
	}

    /** Gets the userObject attribute of the NodeData object */
    public MibNode getUserObject() {
	return node;
    }
    
    private boolean isIndex(MibNode node) {
	if(!node.isTableColumn()) return false;
	// The parent is the table entry. Its index names may carry an "IMPLIED " prefix, so a column
	// col matches either "col" or "IMPLIED col".
	Vector indexVector = node.getParent().getIndexNames();
	if(indexVector == null) {
	    return false;
	}
	boolean isIndex = indexVector.contains(node.getLabel());
	if(!isIndex) 
	    isIndex = indexVector.contains("IMPLIED " + node.getLabel());
	return isIndex;
    }

	/** checks if the mibTC attribute of the NodeData object is not null */
	public boolean isMibTC() {
		return mibTC != null;
	}	

	/** Gets the mibTCList attribute of the NodeData object */
	public boolean isMibTCList() {
		return isTCList;
	}

	/** checks if the mibTrap attribute of the NodeData object is not null */
	public boolean isMibTrap() {
		return mibTrap != null;
	}
	
	/** Gets the mibTrapList attribute of the NodeData object */
	public boolean isMibTrapList() {
		return mibTrapList;
	}
	
    /** Sets the collapsedIcon attribute of the NodeData object */
    public void setCollapsedIcon(ImageIcon icon) {
	// A null icon is ignored, so these setters cannot clear an icon.
	if(icon != null)
	    collapsedIcon = icon;
    }

    /** Sets the color attribute of the NodeData object */
    public void setColor(Color c) {
	this.color = c;
    }
	
    /** Sets the expandedIcon attribute of the NodeData object */
    public void setExpandedIcon(ImageIcon icon) {
	if(icon != null)
	    expandedIcon = icon;
    }

    /** Sets the externalIndex attribute of the NodeData object */
    public void setExternalIndex(boolean b) {
        externalIndex = b;
    }

    /** Sets the font attribute of the NodeData object */
    public void setFont(Font f) {
	this.font = f;
    }
    
    /** Sets the imageIcons attribute of the NodeData object */
    public void setImageIcons()
    {
    	ImageIcon[] iconsArray=getImageIcon();
    	this.expandedIcon=iconsArray[0];
    	this.collapsedIcon=iconsArray[1];
    }

    /** Sets the mibTC attribute of the NodeData object */
    public void setMibTC(MibTC mibTC) {
    	this.mibTC = mibTC;
    }	

    /** Sets the mibTCList attribute of the NodeData object */
    public void setMibTCList(boolean b) {
	isTCList = b;
    }	

    /** Sets the mibTrap attribute of the NodeData object */
    public void setMibTrap(MibTrap mibTrap) {
    	this.mibTrap = mibTrap;
    }

    /** Sets the mibTrapList attribute of the NodeData object */
    public void setMibTrapList(boolean b) {
	mibTrapList = b;
    }	
   
    /** Does nothing; the displayed string is derived from the node. */
    public void setString(String s) {
    }
    
    /** Gets the string attribute of the NodeData object */
    public String string()
    {
		// Same precedence as getImageIcon. The list nodes return null when no mibName is set.
		if(isMibTrapList())  {
		    if(mibName == null) return null;
		    return "TRAPS";
		}
		else if(isMibTrap()) {
		    return mibTrap.getName();
		}
		else if(isMibTCList())  {
		    if(mibName == null) return null;
		    return "TEXTUAL CONVENTIONS";
		}
		else if(isMibTC()) {
		    return mibTC.toString();
		}
		else if(node != null)
			return node.getLabel();
		else if(mibName != null)
			return mibName;
		return null;
    }
    
    /** Gets the string attribute of the NodeData object */
    public String toString()
    {
      // Delegates so that anything rendering the node by toString sees the label rules of
      // string().
      return string();
    }
}
