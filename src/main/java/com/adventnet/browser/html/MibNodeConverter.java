/*
 * Builds a DOM document that describes one MIB module as nested LEVEL elements for an HTML tree
 * view. formElement creates a root LEVEL element and then appends up to three branches in a fixed
 * order: the module's object tree, a TRAPS group and a TEXTUAL CONVENTIONS group. The object tree
 * is walked recursively, and a node's children are emitted only when the node is in expandList or
 * is the selected node; the walk also edits expandList so that the selected node toggles between
 * open and closed. Protected helpers supply each node's id, label, javascript links, icon and
 * child list, and a subclass can override them.
 */
package com.adventnet.browser.html;

import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.MibTC;
import com.adventnet.snmp.mibs.MibTrap;

import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MibNodeConverter
{
    /**
     * Filled once by the constructor and read only by getChildNodes, which needs it to resolve the
     * index columns of a table entry.
     */
    MibOperations mibOps = null;

    public MibNodeConverter()
    {
        mibOps = MibBrowserMain.getMibOperations();
    }

    /**
     * Returns null if no DocumentBuilder can be created. Any other exception is printed and the
     * document is returned as far as it was built. The caller's expandList is changed in place by
     * the object-tree walk.
     */
    public Document formElement(MibModule md, String selNode, Vector expandList)
    {
        Document doc = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.newDocument();
            // creating a rootElement
            String num = "0";
            Element rootElement = doc.createElement("LEVEL");
            doc.appendChild(rootElement);
            rootElement.setAttribute("ID", num);
            rootElement.setAttribute("TREE-NAME", "ROOT");
            rootElement.setAttribute("TREE-HANDLER-HREF", "html/dummy.html");
            rootElement.setAttribute("ICON-FILE", "/images/smallRedDot.jpg");
            rootElement.setAttribute("URL", "html/dummy.html");
            rootElement.setAttribute("Client","HTML");
            // The three calls run in this order, so the object tree comes first under the root,
            // then traps, then textual conventions. A group is added only when it has content.
            doc = AddMibNode(doc, rootElement, md, selNode, expandList); //add the mibnodes one by one to this rootElement
            doc = AddTRAP(doc, rootElement, md, selNode, expandList);   //add the traps to this rootElement
            doc = AddTC(doc, rootElement, md, selNode, expandList);   //add the textual conventions to this rootElement
        }catch(ParserConfigurationException e){
            e.printStackTrace();
        }catch(Exception e){
              e.printStackTrace();
        }
        return doc;
    }
    
    /**
     * Adds one first-level element for the module's root node and always expands it, whatever
     * selNode and expandList hold. A module whose root node is null or has an empty child list
     * adds nothing here.
     */
    private Document AddMibNode(Document doc , Element rootElement , MibModule md , String selNode , Vector expandList)
    {
        MibNode mn =  md.getRootNode();
       
        if (mn == null)
        {
            return doc;
        }

        if (mn.getChildList().size() > 0)
        {
            String reqStr =  getRequestString(mn);
            String clkStr =  getTreeHandlerString(mn);
            int s=0; // for top level the number of spaces must be 0 since it will be at the far left
            //creating a new element and appending it to the Document
            Element newChild = doc.createElement("LEVEL");
            rootElement.appendChild(newChild);
            //setting the necessary attributes
            newChild.setAttribute("ID", mn.getNumberedOIDString());
            newChild.setAttribute("TREE-NAME",  mn.getLabel() );
            newChild.setAttribute("HASCHILDS","true");
            newChild.setAttribute("TREE-HANDLER-HREF", clkStr);
            newChild.setAttribute("ICON-FILE","images/file.jpg");
            newChild.setAttribute("URL", reqStr);
            newChild.setAttribute("Client","HTML");
            exploreNode(doc, newChild, mn, s, selNode , expandList);
        }
        return doc;
    }

    /**
     * Appends one LEVEL element under e for each child of mn and recurses into the open ones.
     * spaces grows by one on each recursive call and records depth. A child whose id is null is
     * logged and skipped, along with its subtree.
     */
    private void exploreNode(Document doc , Element e , MibNode mn , int spaces , String selNode , Vector expandList)
    {
        if (mn == null)
        {
            return ;
        }
        
        Vector children = getChildNodes(mn);
        if (children == null)
        {
            return;
        }
        Element newChild;
        int size = children.size();
        for (int i = 0 ; i < size; i++ ) //explore each of the child nodes of mn
        {
            MibNode child = (MibNode)children.elementAt(i);
            if (child != null)
            {
                String mid = getId(child);
                if (mid == null)
                {
                    System.err.println("AdventNet Tree : Id is null for MibNode - omitting the same from tree view");
                    continue;
                }
                // Both the ID attribute and every later comparison with selNode and expandList use
                // this '+' form of the id, so expandList entries must be stored in the same form.
                mid = mid.replace(' ','+');

                String name = getDisplayName(child);
                String reqStr = getRequestString(child);
                String clkStr = getTreeHandlerString(child);
                String icon =  getIconSource(child);
                Vector childNodes = getChildNodes(child);
                // A null child list gives -1, so HASCHILDS is "true" only when at least one child
                // exists.
                int count = (childNodes != null) ? childNodes.size() : -1;
                String addStr = "false";
                if (count > 0)
                {
                    addStr = "true";

                    // The open-folder icon is used for an expanded node that is not selected, and
                    // for a collapsed node that is selected, because the walk below is about to
                    // open it. A selected node already in expandList keeps "images/folderc.jpg"
                    // because it is about to close. The indexOf test is true only for icons
                    // containing "folderc" past position 0; for "images/folderc.jpg" it gives 7.
                    if (expandList.contains(mid))
                    {
                        if ( (! mid.equals(selNode)) && (icon.indexOf("folderc") > 0))
                        {
                            icon = "images/foldero.jpg";
                        }
                    }
                    else
                    {
                        if ( (mid.equals(selNode)) && (icon.indexOf("folderc") > 0))
                        {
                            icon = "images/foldero.jpg";
                        }
                    }
                }
                newChild = doc.createElement("LEVEL");
                e.appendChild(newChild);
                newChild.setAttribute("ID",mid);
                newChild.setAttribute("TREE-NAME", name);
                newChild.setAttribute("HASCHILDS",addStr);
                newChild.setAttribute("URL", reqStr);
                newChild.setAttribute("TREE-HANDLER-HREF", clkStr);
                newChild.setAttribute("ICON-FILE", icon);
                newChild.setAttribute("Client","HTML");
                // the selected node toggles between expanded and collapsed
                if ( ! mid.equals(selNode))
                {
                    if ( expandList.contains(mid))
                    {
                        exploreNode(doc , newChild , child , spaces + 1 , selNode , expandList);
                    }
                }
                else
                {
                    if (! expandList.contains(mid))
                    {
                        exploreNode(doc , newChild , child , spaces + 1 , selNode , expandList);
                        expandList.add(mid);
                    }
                    else
                    {
                        expandList.remove(mid);
                    }
                }
            }
        }//end for
    }//end function

    /**
     * True unless i is the last index. For a Vector of size 3, i=2 gives false and i=0 gives true.
     * For an empty Vector, only i=-1 gives false.
     */
    protected boolean checkNextNodes(Vector children , int i)
    {
        if ( (children.size()-1) == i)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Returns the vector from mn.getChildList(). For a table entry, it first inserts the entry's
     * index nodes that are imported and not already in that list. The indexes are read from the
     * entry's first child, so a table entry must have at least one child. Each insertion goes to
     * position 0, so missing indexes A then B end up ordered B, A, followed by the original
     * children.
     */
    protected Vector getChildNodes(MibNode mn)
    {
        Vector dummy = new Vector();
        Vector indexNodes= new Vector();
        Vector children=mn.getChildList();
        if (mn.isTableEntry()){
            // imported index nodes missing from the child list are put in front
            Vector indexes =((MibNode)children.elementAt(0)).getIndexes(mibOps);
            if(indexes!=null){
                for (int i=0; i<indexes.size(); i++){
                    MibNode ind = (MibNode)indexes.elementAt(i);
                    boolean availableInChildList=false;
                    for(int j=0; j<children.size(); j++){
                        // Presence is decided by comparing numbered OID strings. The scan
                        // continues after a match, but the result is the same.
                        if(((MibNode)children.elementAt(j)).getNumberedOIDString().equals(ind.getNumberedOIDString())){
                            availableInChildList=true;
                        }
                    }
                    if((!availableInChildList) && (ind.isImportedNode())){
                        children.insertElementAt(indexes.elementAt(i),0);
                    }
                }
            }
        }
        return children;
    }

    /**
     * Returns null for every node and attribute.
     */
    protected String getAttribute(MibNode mn , String attr)
    {
        return null;
    }

    /**
     * exploreNode drops any child for which this returns null, and it also replaces spaces with
     * '+'.
     */
    protected String getId(MibNode mn)
    {
        return mn.getNumberedOIDString();
    }

    protected String getDisplayName(MibNode mn)
    {
        return mn.getLabel();
    }

    protected String getRequestString(MibNode mn)
    {
       String id = mn.getNumberedOIDString();
       String name = mn.getLabel();
       String reqStr = "javascript:SbtTreelnk('"+id +"','" + id + "','"+name+"')";
       return reqStr;
    }
    /**
     * Builds the submitViaPost link from getId rather than directly from the OID, so overriding
     * getId changes this link too.
     */
    protected String getTreeHandlerString(MibNode mn)
    {
       String id = mn.getNumberedOIDString();
       String clkStr = "javascript:submitViaPost('"+getId(mn)+"')\"";
       return clkStr;
    }
    /**
     * Chooses the icon by the first matching rule. For a leaf the order is: imported, then one of
     * the parent's index names, then writable, then readable, then anything else. For a non-leaf
     * it is: table, then table entry, then a node with children (closed folder), then anything
     * else. A leaf must have a parent, because the parent's index names are read without a null
     * check.
     */
    protected String getIconSource(MibNode mn)
    {
        String icon = "";
        
        if (mn.isLeaf())
        {
            MibNode parentNode= mn.getParent();
            Vector indexNames = new Vector();
            indexNames = parentNode.getIndexNames();
            if (mn.isImportedNode())
                    icon ="images/extindex.jpg";
            else if ((indexNames != null) && (indexNames.contains(mn.getLabel() )))
            {
                icon = "images/index.jpg";
            }
            else if (mn.isWriteable())
            {
                icon = "images/leaf.jpg";
            }
            else if (mn.isReadable())
            {
                icon = "images/noaccess.jpg";
            }
            else
            {
                icon = "images/goback.jpg";
            }
        }
        else if (mn.isTable())
        {
            icon = "images/table.jpg";
        }
        else if( mn.isTableEntry())
        {
            icon = "images/entry.jpg";
        }
        else
        {
            Vector children = mn.getChildList();
            if ((children != null) && (children.size() > 0))
            {
                icon = "images/folderc.jpg";
            }
            else
            {
                icon = "images/smallRedDot.jpg";
            }
        }
        
        return icon;
    }

    /**
     * Adds the TRAPS group element only when the module defines at least one non-null trap. Its ID
     * is the fixed string "TRAPS", which stands in place of an OID.
     */
    private Document AddTRAP(Document doc , Element rootElement , MibModule md ,String selNode , Vector expandList)
    {
        Enumeration en = md.getDefinedTraps();
        if (en == null )
        {
            return doc;
        }
        
        int count = 0;
        // The counting loop uses up this enumeration, so TrapexploreNode has to ask the module for
        // traps again.
        while (en.hasMoreElements()){
            MibTrap mtrap = (MibTrap)en.nextElement();
            if(mtrap != null)
               count++;
        }
        if (count !=0) {
            String mid = "TRAPS";
            String reqStr = "javascript:SbtTreelnk('"+mid +"','" + mid + "','"+"TRAPS"+"')";
            String clkStr = "javascript:submitViaPost('"+mid+"')\"";
            int s=0; // for top level the number of spaces must be 0 since it will be at the far left
            //creating a new element and appending it to the Document
            Element newChild = doc.createElement("LEVEL");
            rootElement.appendChild(newChild);
            //setting the necessary attributes
            newChild.setAttribute("ID", "TRAPS");
            newChild.setAttribute("TREE-NAME", "TRAPS");
            newChild.setAttribute("HASCHILDS","true");
            newChild.setAttribute("TREE-HANDLER-HREF", clkStr);
            newChild.setAttribute("ICON-FILE","images/traplist.jpg");
            newChild.setAttribute("URL", reqStr);
            newChild.setAttribute("Client","HTML");
            TrapexploreNode(doc, newChild, md, s, selNode, expandList);
        }
        return doc;
    }
    
    /**
     * Lists every non-null trap whose name is non-null as a childless element, using the name as
     * both ID and label. Traps are always listed in full, with no use of selNode or expandList.
     */
    private void TrapexploreNode(Document doc , Element rootElement , MibModule md ,int spaces ,String selNode , Vector expandList)
    {
        if( md == null){
            System.out.println("AdventnetTree : mibmodule is null omitting the same from tree view");
            return;
        }
        md.getDefinedTraps();
        // This enumeration drives the loop. A trap with a null name is skipped without any
        // message, while a null trap is logged.
        Enumeration en = md.getDefinedTraps();
        Element newChild ;
        while (en.hasMoreElements())
        {
            MibTrap mtrap = (MibTrap)en.nextElement();
            if (mtrap == null)
            {
                System.out.println("AdventNetTree : MibTrap is null omitting the same from tree view");
                continue;
            }
            String mid = mtrap.getName();
             String name = mtrap.getName();
             if( mid != null){
                String reqStr = "javascript:SbtTreelnk('"+mid +"','" + mid + "','"+name+"')";
                String clkStr = "javascript:submitViaPost('"+mid+"')\"";
                String icon = "images/smallRedDot.jpg";
                newChild = doc.createElement("LEVEL");
                rootElement.appendChild(newChild);
                newChild.setAttribute("ID",mid);
                newChild.setAttribute("TREE-NAME",name);
                newChild.setAttribute("HASCHILDS","false");
                newChild.setAttribute("URL",reqStr);
                newChild.setAttribute("TREE-HANDLER-HREF",clkStr);
                newChild.setAttribute("ICON-FILE",icon);
                newChild.setAttribute("Client","HTML");
             }
         }
    }

    /**
     * Works like AddTRAP but for textual conventions. It also sets SPACES on the group element (0)
     * and on each child (1), which no other branch does.
     */
    private Document AddTC(Document doc , Element rootElement , MibModule md ,String selNode , Vector expandList)
    {
        Enumeration en = md.getDefinedTCs();
        if (en == null )
        {
            return doc;
        }
        
        int count = 0;
        // Counting exhausts this enumeration too, so TCexploreNode fetches a new one.
        while (en.hasMoreElements()){
            MibTC mtrap = (MibTC)en.nextElement();
            if(mtrap != null)
               count++;
        }
        if (count !=0) {
            String mid = "TEXTUALCONVENTIONS";
            String reqStr = "javascript:SbtTreelnk('"+mid +"','" + mid + "','"+"TEXTUAL CONVENTIONS"+"')";
            String clkStr = "javascript:submitViaPost('"+mid+"')\"";;
            int s=0; // for top level the number of spaces must be 0 since it will be at the far left
            //creating a new element and appending it to the Document
            Element newChild = doc.createElement("LEVEL");
            rootElement.appendChild(newChild);
            //setting the necessary attributes
            newChild.setAttribute("ID", "TEXTUALCONVENTIONS");
            newChild.setAttribute("TREE-NAME", "TEXTUAL CONVENTIONS");
            newChild.setAttribute("HASCHILDS","true");
            newChild.setAttribute("TREE-HANDLER-HREF", clkStr);
            newChild.setAttribute("ICON-FILE","images/tclist.jpg");
            newChild.setAttribute("URL", reqStr);
            newChild.setAttribute("Client","HTML");
            newChild.setAttribute("SPACES", String.valueOf(s));
            TCexploreNode(doc, newChild, md, s, selNode, expandList);
        }
        return doc;
    }
    
    /**
     * Emits one childless element per non-null textual convention with a non-null name. SPACES is
     * spaces + 1, which is 1 when called from AddTC.
     */
    private void TCexploreNode(Document doc , Element rootElement , MibModule md ,int spaces ,String selNode , Vector expandList)
    {
        if( md == null){
            System.out.println("AdventnetTree : mibmodule is null omitting the same from tree view");
            return;
        }
        md.getDefinedTCs();
        // A fresh enumeration is needed here because AddTC's was consumed. Entries come out in the
        // order the module's enumeration yields them.
        Enumeration en = md.getDefinedTCs();
        Element newChild ;
        while (en.hasMoreElements())
        {
            MibTC mtrap = (MibTC)en.nextElement();
            if (mtrap == null)
            {
                System.out.println("AdventNetTree : MibTC is null omitting the same from tree view");
                continue;
            }
            String mid = mtrap.getName();
            String name = mtrap.getName();
            if( mid != null){
                String reqStr = "javascript:SbtTreelnk('"+mid +"','" + mid + "','"+name+"')";
                String clkStr = "javascript:submitViaPost('"+mid+"')\"";
                String icon = "images/smallRedDot.jpg";
                newChild = doc.createElement("LEVEL");
                rootElement.appendChild(newChild);
                newChild.setAttribute("ID",mid);
                newChild.setAttribute("TREE-NAME",name);
                newChild.setAttribute("HASCHILDS","false");
                newChild.setAttribute("URL",reqStr);
                newChild.setAttribute("TREE-HANDLER-HREF",clkStr);
                newChild.setAttribute("ICON-FILE",icon);
                newChild.setAttribute("SPACES", String.valueOf(spaces + 1));
                newChild.setAttribute("Client","HTML");
            }
        }
    }

}
