/*
 * Wraps one item of a MIB tree for display: a MibNode, a module name, a trap, a textual
 * convention, or a heading for a trap or textual-convention list. string() chooses the label and
 * getImageIcon chooses an expanded/collapsed icon pair, both testing the trap and
 * textual-convention cases in the same order before falling back to the node. The constructor
 * computes the icons once, while the trap, list and external-index flags still hold their
 * defaults, so setImageIcons must run again after those setters are used. getChildList lazily
 * builds and caches a copy of the node's children, kept to those the given MibOperations resolves
 * within this module.
 */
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

public class NodeData {

    protected Font font;

    Applet applet;

    protected Color color;

    protected String string;

    Vector childrenVector = new Vector();

    Vector oidVector = new Vector();

    protected MibNode node;

    protected ImageIcon collapsedIcon;

    protected ImageIcon expandedIcon;

    protected static final Color selectedBackgroundColor = Color.blue;

    protected boolean isRootNode = false;


    public static String IMAGE_FILE_DIR_FRAME = "";

    /**
     * Prefix placed in front of each icon file name in convertImage_to_Icon; being public and
     * static, a change affects icons built afterwards by every instance.
     */
    public static String IMAGE_FILE_DIR_APPLET = "";

    /**
     * Module name, used as the label fallback, as the condition for the heading labels, and as the
     * module filter in getChildList.
     */
    protected String mibName;

    boolean isRoot = false;

    /**
     * Cache for getChildList; once non-null it is returned as is, even if a different
     * MibOperations is passed later.
     */
    Vector childList;

    public NodeData(Font font, Color color, MibNode node, String mibName, boolean isRootNode){
        this.mibName = mibName;
        this.applet = applet;
        this.font = font;
        this.color = color;
        this.node = node;
        this.mibName = mibName;
        this. isRootNode = isRootNode;
        // Index 0 holds the expanded icon and index 1 the collapsed one; both may be null if
        // loading failed or no branch matched.
        ImageIcon iconArray[] = getImageIcon();
        expandedIcon = iconArray[0];
        collapsedIcon= iconArray[1];
    }

    public void setFont(Font font){
        this.font = font;
    }

    public Font getFont(){
        return(font);
    }

    public void setColor(Color color){
        this.color = color;
    }

    public Color getColor(){
        return(color);
    }

    public MibNode getUserObject(){
        return(node);
    }

    public void setString(String string){
    }

    /**
     * Priority order: trap-list heading, trap, textual-convention heading, textual convention,
     * node label, then module name; for example, an item with both a node and a module name shows
     * the node label.
     */
    public String string(){

        if (isMibTrapList()) {
            if (mibName == null)
                return null;
            return "TRAPS";
        }
        if (isMibTrap()) {
            return mibTrap.getName();
        }
        if (isMibTCList()) {
            if (mibName == null)
                return null;
            return "TEXTUAL CONVENTIONS";
        }
        if (isMibTC()) {
            return mibTC.toString();
        }
        if (node != null){
            return node.getLabel();
        }

        if (mibName != null)
            return mibName;

        return null;
    }

    public String toString(){
        return string();
    }

    /**
     * Null is ignored, so a failed icon load never clears an icon that is already set.
     */
    public void setCollapsedIcon(ImageIcon icon){
        if(icon != null){
            this.collapsedIcon = icon;
        }
    }

    public void setExpandedIcon(ImageIcon icon){
        if(icon != null){
            this.expandedIcon = icon;
        }
    }

    public ImageIcon getCollapsedIcon(){
        return collapsedIcon;
    }


    public ImageIcon getExpandedIcon(){
        return expandedIcon;
    }

    /**
     * Checks run in a fixed order and the first match wins; trap and textual-convention items get
     * two null icons, and only a node with children gets distinct open and closed folder images.
     */
    private ImageIcon [] getImageIcon(){

        ImageIcon [] icn = new ImageIcon[2];

        if (isMibTrapList()) {
            ImageIcon iconimage = convertImage_to_Icon("traplist.jpg");
            icn[0] = iconimage;
            icn[1] = iconimage;
            return(icn);
        }

        if (isMibTrap()) {
            return icn;
        }

        if (isMibTCList()) {
            ImageIcon iconimage = convertImage_to_Icon("tclist.jpg");
            icn[0] = iconimage;
            icn[1] = iconimage;
            return(icn);
        }

        if (isMibTC()) {
            return icn;
        }

         if (node == null){
              ImageIcon iconimage = convertImage_to_Icon("origin.jpg");
              icn[0] = iconimage;
              icn[1] = iconimage;
              return(icn);
         }

          if(isRootNode){
              ImageIcon iconimage = convertImage_to_Icon("file.jpg");
              icn[0] = iconimage;
              icn[1] = iconimage;
              return(icn);
          }

          // Because external-index and index are tested before access, an index column that is
          // read-create still gets the index icon.
          if (node.getTableSequence() != null){
            ImageIcon iconimage = convertImage_to_Icon("table.jpg");
            icn[0] = iconimage;
          } else if (node.isTableEntry()){
            ImageIcon iconimage = convertImage_to_Icon("entry.jpg");
            icn[0] = iconimage;
          } else if(getExternalIndex()){
            ImageIcon iconimage = convertImage_to_Icon("extindex.jpg");
            icn[0] = iconimage;
          } else if (isIndex(node)){
            ImageIcon iconimage = convertImage_to_Icon("index.jpg");
            icn[0] = iconimage;
          } else if(((node.isScalar())||(node.isTableColumn()))
                     && (node.printAccess()!= null)&&(node.printAccess().equals("read-create"))){
            ImageIcon iconimage = convertImage_to_Icon("rcreate.jpg");
            icn[0] = iconimage;
          } else if(((!node.isWriteable())&&((node.isScalar())||(node.isTableColumn())))){
            ImageIcon iconimage = convertImage_to_Icon("noaccess.jpg");
            icn[0] = iconimage;
          } else if((node.isScalar())||(node.isTableColumn())){
            ImageIcon iconimage = convertImage_to_Icon("leaf.jpg");
            icn[0] = iconimage;
          } else if(node.getChildList().size() > 0){
           ImageIcon iconimage = convertImage_to_Icon("foldero.jpg");
            icn[0] = iconimage;
            iconimage = convertImage_to_Icon("folderc.jpg");
            icn[1] = iconimage;
            return(icn);
          }
          // Single-icon cases share one image for both states; if no branch matched, both entries
          // stay null.
          icn[1] = icn[0];
          return(icn);
    }

     /**
      * Recomputes both icons from the current flags; call it after setMibTrapList, setMibTC,
      * setExternalIndex and similar setters.
      */
     public void setImageIcons(){
        ImageIcon iconArray[] = getImageIcon();
        expandedIcon = iconArray[0];
        collapsedIcon= iconArray[1];
    }

    ImageIcon convertImage_to_Icon(String fileName) {
          try {
              // Resolves relative to this class's package unless the prefix starts with a slash; a
              // missing resource makes url null, and the resulting exception is caught below.
              URL url = this.getClass().getResource(IMAGE_FILE_DIR_APPLET + fileName);
              Toolkit tk = Toolkit.getDefaultToolkit();
              Image image = tk.createImage((ImageProducer) url.getContent());
              ImageIcon  iconimage = new ImageIcon(image);
              return(iconimage);
          }
          catch(Exception e) {
            return(null);
          }
    }

    /**
     * A null node returns null without caching; a null child list leaves the cache empty so the
     * next call tries again.
     */
    Vector getChildList(MibOperations mibOps) {
        if (this.childList !=null)
            return(this.childList);
        if (this.node == null)
            return null;
        Vector child_vector = this.node.getChildList();
        if (child_vector != null){
            // Works on a clone so removals never change the node's own child list, and the loop
            // below can walk the original while removing from the copy.
            this.childList = (Vector)child_vector.clone();
        }
        if (mibName != null && child_vector != null){
            Enumeration e_enum = child_vector.elements();
            while(e_enum.hasMoreElements()){
                MibNode e = (MibNode)e_enum.nextElement();
                // Drops a child when the lookup by its label within this module finds nothing;
                // with no module name no filtering happens.
                if (mibOps.getMibNode(e.getLabel(), mibName) ==null)
                    this.childList.removeElement(e);
            }
        }
        return(this.childList);
    }

    boolean mibTrapList = false;

    public boolean isMibTrapList() {
        return mibTrapList;
    }

    public void setMibTrapList(boolean flag) {
        mibTrapList = flag;
    }

    MibTrap mibTrap;

    public MibTrap getMibTrap() {
        return mibTrap;
    }

    public void setMibTrap(MibTrap trap) {
        mibTrap = trap;
    }

    /**
     * True whenever a trap has been set, regardless of the list flag.
     */
    public boolean isMibTrap() {
        if (mibTrap == null)
            return false;
        return true;
    }

    boolean isTCList = false;

    public boolean isMibTCList() {
        return isTCList;
    }

    public void setMibTCList(boolean flag) {
        isTCList = flag;
    }

    MibTC mibTC;

     public void setMibTC(MibTC o) {
        mibTC = o;
     }

    public MibTC getMibTC() {
        return mibTC;
    }

    public boolean isMibTC() {
        if (mibTC == null)
            return false;
        return true;
    }


    /**
     * Only table columns qualify; the parent entry's index names are matched against the label
     * with and without the "IMPLIED " prefix, so "x" matches either "x" or "IMPLIED x".
     */
    private boolean isIndex(MibNode node){
        if(!node.isTableColumn())
            return false;
        Vector indexVector =node.getParent().getIndexNames();
        if (indexVector == null)
            return false;
        int i = 0;
        boolean ret = indexVector.contains(node.getLabel());
        if (!ret)
            ret = indexVector.contains("IMPLIED "+node.getLabel());
        return ret;
    }

    /**
     * Set from outside; getImageIcon tests it before isIndex, so it takes precedence over the
     * index icon.
     */
    protected boolean externalIndex = false;

     public boolean getExternalIndex(){
        return (externalIndex);
    }

    public void setExternalIndex(boolean indexValue){
        externalIndex = indexValue;
        return ;
    }

}
