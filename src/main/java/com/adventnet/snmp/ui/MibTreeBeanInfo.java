package com.adventnet.snmp.ui;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The class <CODE>MibTreeBeanInfo</CODE> provides bean information for
 * <CODE>MibTree</CODE>, describing the properties shown in the
 * property sheet of a bean builder tool.
 */
public class MibTreeBeanInfo extends SimpleBeanInfo {
    /**
    * Returns the PropertyDescriptor[] representing the properties
    * of the MibTree bean which will be displayed in the property window(only in builder tool)
    */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // If any one method name is not found on MibTree, the whole array fails with
        // IntrospectionException.
        try{
            // Order matters: the editor set below is attached to pd[0], so "MIBs Loaded" must stay
            // first. Every getter and setter named here must exist on MibTree with matching types.
            PropertyDescriptor[] pd = { 
            property("MIBs Loaded","The MIB Modules loaded","getMibModule","setMibModule"),
            property("Root Visible?","Whether the root node is visible","isRootVisible"
                    ,"setRootVisible"),
            property("Show Root Handles","Set true if handles for the root nodes are to be displayed"
                    ,"getShowsRootHandles","setShowsRootHandles"),
            property("Large Model?","Whether UI should use a large model","isLargeModel"
                    ,"setLargeModel"),
            property("Row Height","The row height","getRowHeight","setRowHeight"),
            property("Background Color","background","getBackground","setBackground"),
            property("Foreground Color","foreground","getForeground","setForeground"),
            property("Font","The font used","getFont","setFont"),
            property("Y Alignment", "The preferred vertical alignment"
                    ,"getAlignmentY",  "setAlignmentY"),
            property("X Alignment", "The preferred horizontal alignment"
                    ,"getAlignmentX",  "setAlignmentX"),
            property("Opaque?", "Whether opaque","isOpaque", "setOpaque"),
            property("Tool Tip Text", "The text to display in a tooltip"
                    ,"getToolTipText","setToolTipText"),
            property("Editable?", "Whether tree is editable","isEditable","setEditable"),
            property("serializeMibs","Whether to serialize the MibModule"
                    ,"isSerializeMibs","setSerializeMibs"),
            property("loadFromSerializedMibs","Whether to load MIBs from serialized file"
                    ,"isLoadFromSerializedMibs","setLoadFromSerializedMibs"),
            property("serializedMibFileName","The Name of the serialized Mib file for saving purposes"
                    ,"getSerializedMibFileName","setSerializedMibFileName"),
            property("loadFromCompiledMibs","Whether to load MIBs from compiled file"
                    ,"isLoadFromCompiledMibs","setLoadFromCompiledMibs"),
	    property("overwriteCMI","Whether to overwrite existing compiled MIB files"
                    ,"getOverwriteCMI","setOverwriteCMI"),
            property("readDesc","Whether to descriptions from compiled file"
                    ,"isReadDesc","setReadDesc"),
            };
            
            /*special editor for the special type.*/
            pd[0].setPropertyEditorClass(com.adventnet.snmp.beans.MibNamesEditor.class);	
            return pd;
        }
        catch(IntrospectionException ie) {
            ie.printStackTrace();
        }
        // Returning null tells the builder tool to work out MibTree's properties by its own
        // introspection.
        return null;
    }
    
    /** Creates a MibTree property descriptor with the given short description. */
    public static PropertyDescriptor property(String name, String desc,
                    String get, String set) throws IntrospectionException {
    // The first argument becomes the property name. The method names are always resolved on
    // MibTree, whatever bean the caller has in mind.
    PropertyDescriptor pd = new
            PropertyDescriptor(name, MibTree.class, get, set);
    pd.setShortDescription(desc);
    return pd;
    }
    
    /**
    * Returns the icon of the bean which will be displayed in the 
    * property window(only in the builder tool)
    */
    public Image getIcon(int iconType) {
        // The icon type is ignored, so every requested size gets the same image, loaded relative
        // to this class.
        return loadImage("mibtree.jpg");
    }
    
}
