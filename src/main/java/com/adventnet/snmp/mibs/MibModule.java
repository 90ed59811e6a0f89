package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.mibs.mibparser.ParseException;
import com.adventnet.snmp.mibs.mibparser.SyntaxOID;
import com.adventnet.snmp.mibs.mibparser.SyntaxSequence;
import com.adventnet.snmp.mibs.mibparser.SyntaxTextualConvention;
import com.adventnet.snmp.mibs.mibparser.SyntaxTrapType;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.utils.SnmpUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UTFDataFormatException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class MibModule implements MIBConstants, Serializable {

    MibModule() {
    }

    MibModule(String moduleName) {
    }

    /**
     * Parses a mib module from the input stream. Further modules contained in
     * the same stream are parsed as well.
     * 
     * @param is
     *            the stream containing the mib definitions
     * @param mibOps
     *            the MibOperations instance that creates this module
     */
    MibModule(InputStream is, MibOperations mibOps) throws IOException,
        MibException {
        // mibOps must be set before parsing, since readFromHashtables and getImportsClass use it.
        this.mibOps = mibOps;
        try {
            MIBParser.parseMibModule(is, mibOps.userLabel, mibOps);
        } catch (ParseException e) {
            is.close();
            // Clearing the global imports on failure drops what this stream had added.
            mibOps.globalImports = null;
            throw new MibException(SnmpUtils
                .getString("Could not parse the file")
                + " " + mibOps.mibFileName + " " + e.getMessage());
        }
        try {
            readFromHashtables();
        } catch (MibException e) {
            mibOps.globalImports = null;
            MIBParser.free();
            is.close();
            throw new MibException(e.getMessage());
        }
        // The parser's tables are freed only after this module has copied them.
        MIBParser.free();
        if (isResolved()) {
            mibOps.registerModule(this);
        }

        // the stream may contain more than one module.
        boolean moreModules = false;
        // Each following module in the same stream is built by a recursive constructor call, which
        // registers itself.
        while (MIBParser.containsMultipleModules()) {
            MibModule nextModule = new MibModule(is, mibOps);
            nextModule.filename = mibOps.mibFileName;
            moreModules = true;
        }
        is.close();
        // A stream with several modules may define imports for each other, so resolution runs
        // again after all are read.
        if (moreModules) {
            mibOps.resolver.performResolution();
        }
    }

    /**
     * Reads an already compiled mib module and loads the modules it depends
     * on.
     * 
     * @param name
     *            the name of the module
     * @param inp
     *            the stream of the compiled mib file
     * @param descInp
     *            the stream of the description file
     * @param mibOps
     *            the MibOperations instance that creates this module
     */
    MibModule(String name, DataInputStream inp, DataInputStream descInp,
        MibOperations mibOps) throws IOException, MibException {
        // The streams are kept in fields only while readFile runs and are cleared afterwards on
        // both the success and failure paths.
        this.inp = inp;
        this.descInp = descInp;
        this.mibOps = mibOps;
        this.name = name;
        try {
            readFile();
        } catch (MibException e) {
            this.mibOps.globalImports = null;
            inp.close();
            // The description stream is closed only when descriptions are read.
            if (this.mibOps.isReadDesc()) {
                descInp.close();
            }
            this.inp = null;
            this.descInp = null;
            throw new MibException(e.getMessage());
        }
        inp.close();
        if (this.mibOps.isReadDesc()) {
            descInp.close();
        }
        this.inp = null;
        this.descInp = null;
        if (isResolved()) {
            this.mibOps.registerModule(this);
        }

        // load the dependent modules which are not yet available.
        if (mibModules != null && !mibModules.trim().equals("")) {
            // The dependency list is written with brackets, spaces and commas, e.g. "[A, B]" gives
            // A and B.
            StringTokenizer st = new StringTokenizer(mibModules, " [],");
            while (st.hasMoreTokens()) {
                String moduleName = st.nextToken();
                // Modules already loaded or in the global imports are not loaded again.
                if (this.mibOps.modules.get(moduleName) != null
                    || this.mibOps.getModuleFromGlobalImports(moduleName) != null) {
                    continue;
                }
                // The ".cmi&#$*@" suffix is passed on to loadMibModules exactly as it is.
                if (this.mibOps.applet != null) {
                    this.mibOps.loadMibModules(this.mibOps.applet,
                        this.mibOps.mibFileDir + moduleName + ".cmi&#$*@");
                } else if (this.mibOps.isLoadedFromApplURL) {
                    // When loaded from an application URL, dependent compiled files are read from
                    // the local tmp directory.
                    String tmpDir = "." + File.separator + "tmp"
                        + File.separator;
                    FileInputStream cmiStream = new FileInputStream(tmpDir
                        + moduleName + ".cmi");
                    FileInputStream cdsStream = null;
                    if (this.mibOps.isReadDesc()) {
                        cdsStream = new FileInputStream(tmpDir + moduleName
                            + ".cds");
                    }
                    MibModule module = this.mibOps.loadModule(cmiStream,
                        cdsStream, "");
                    if (module != null) {
                        if (module.isResolved()) {
                            this.mibOps.registerModule(module);
                        }
                        module.filename = this.mibOps.mibFileName;
                    }
                    if (cmiStream != null) {
                        cmiStream.close();
                    }
                    if (cdsStream != null) {
                        cdsStream.close();
                    }
                } else {
                    this.mibOps.loadMibModules(this.mibOps.mibFileDir
                        + moduleName + ".cmi&#$*@");
                }
            }
        }
    }


    /**
     * Vector of definedList.
     *
     */
    Vector augList = new Vector();

    /**
     * Is the module is version 2 Compliant.
     *
     */
    boolean isVersion2Mib = false;

    /**
     * Name of the module this should be same as the name in the mib file, and
     * the file from which the mib is read.
     * 
     */
    String name = null;

    /**
     * Ideally there can be only one root node, but right now, we might want to
     * incorporate the existence of multiple root nodes. but all roots are
     * available in the rootnodes
     */
    MibNode root = null;


    // Each node in the definedList contains lot of info in the node.
    /**
     * data base of all the nodes in the mb module.
     * 
     */
    Hashtable nodeList = new Hashtable(50);

    /**
     * List of traps in a module
     * 
     */
    Hashtable trapList = new Hashtable(1);

    /**
     * File name from which the mibModule is readed
     * 
     */
    String filename;

    /**
     * reference of the MibOperations instance that created this instance
     * 
     */
    MibOperations mibOps = null;

    /**
     * Hashtable of the notifications.
     * 
     */
    Hashtable notificationList = new Hashtable(1);

    /** labels of the MODULE-COMPLIANCE nodes of this module */
    Vector moduleComps = new Vector();

    /**
     * This is Module Identity OID. Can be accessed only if it is a version 2
     * MIB just by calling mib.getMibNode("moduleIdentity");
     * 
     */
    MibNode moduleIdentity = null;

    MibNode agentCapabilitiesNode = null;

    /**
     * Some comments in the beginning of the mib file.
     * 
     */
    String preModuleComments = "";

    /**
     * String representation to get the list of import modulenames for show mib
     * 
     */
    String importedModules = "";

    /**
     * This is the output of the STRING "IMPORTS" in the oufile of the parser
     * This is kept for resolution and conversion of OIDs into numeric format.
     * Each elements in this Vector is a ImportsClass i.e. consisting of
     * importOids array and tcList
     */
    Vector importsVector = new Vector();

    /**
     * DataBase of imported stuff. key: moduleName.
     * 
     */
    Hashtable imports = new Hashtable(1);

    /**
     * This is the output of the STRING "IMPORTS" in the oufile of the parser
     * This is kept for GetImports .. (for show mib utility)
     */
    String importsString = null;

    /**
     * The stream to read from [forcompiled mib file]
     * 
     */
    DataInputStream inp;

    /**
     * The stream to read from the description file
     * 
     */
    DataInputStream descInp;

    static final int ALL_MESSAGES = 0;

    static final int WARNING_MESSAGES = 1;

    static final int SERIOUS_MESSAGES = 2;

    static final int CRITICAL_MESSAGES = 3;

    /**
     * The Modules to be loaded in dependency
     * 
     */
    String mibModules = null;

    /**
     * Current line number in the file.
     * 
     */
    private int line = 1;

    /**
     * To store all the Sequences in a module
     * 
     */
    Hashtable seqList = new Hashtable(1);

    /**
     * Data structure for storing all the roots in the mibModule. becuase in
     * some cases there will be more than one root present. ideally there should
     * be only one. and this is used to check all the roots with the root node
     * being returned.
     */
    Vector rootNodes = new Vector();

    /**
     * hastable of the unreadsolved child nodes...
     */
    Hashtable unResolvedNodes = new Hashtable(1);

    /**
     * This is to store the order in which the unresolved textual conventions
     * appeared
     */
    Hashtable unResolvedTCList = new Hashtable(1);

    /**
     * TEXTUAL CONVENTIONS. MibModule has them as Hashtables with the name of
     * the TC as the key and the corresponding MibTC as value. MibTC has the
     * syntax which is of type LeafSyntax. LeafSyntax has name as the key.
     */
    Hashtable tcList = new Hashtable(2);

    private void addToModule(MibNode theNode) {
        // assuming that the label will never be a null String which wouldn't
        // make sense.
        nodeList.put(theNode.getLabel(), theNode);
    } /* addToModule */

    /**
     * Utility method to get the int value for an input byte.
     * 
     * @param ch
     *            the input byte
     * @return int of the input byte
     */
    static int byteToInt(byte ch) {

        // Masks off sign extension, so byte -1 gives 255 instead of -1.
        return ((int) ch) & 0xff;
    }

    /**
     * Utility method to get the int array for a node.
     * 
     * @param theNode
     *            the node for which oid needs to be calculated
     * 
     * @return int[] the int value corresponding to the input node
     */
    private int[] calcOID(MibNode theNode) {
        Vector v = new Vector();

        // Walks parents to the root and inserts each subid at the front, so the array goes from
        // root to node, e.g. iso(1).org(3) gives {1, 3}.
        for (MibNode mib = theNode; mib != null; mib = mib.parent) {
            v.insertElementAt(new Integer(mib.subid), 0);
        }

        int[] result = new int[v.size()];
        int i = 0;

        for (Enumeration e = v.elements(); e.hasMoreElements();) {
            result[i++] = ((Integer) e.nextElement()).intValue();
        }
        return result;
    }

    /**
     * Checks if all the parents match the node with tree in the module.
     * 
     * @param Stack
     *            the tokens of the oid.
     * @param top
     *            of the stack.
     * @param theNode
     *            is the current node.
     * 
     * @return boolean true if all ancestors match , else false
     */
    private boolean checkParents(Vector Stack, int top, MibNode theNode) {

        // if there are no ancestors left.
        if ((Stack.size() - 1) < top) {
            return true;
        }
        // else there are more parents to check for.

        // but the parent is nulll.. so nothing exists in definedList.
        MibNode parent = theNode.getParent();
        // Tokens remain but the node has no parent, so the path cannot match.
        if (parent == null) {
            return false;
        }

        // Finally there is a match. is Base Mib
        if (top == -1) {
            return true;
        }
        for (int i = top; i >= 0; i--) {
            String token = (String) Stack.elementAt(i);

            // A numeric token is matched against the subid and a name token against the label, so
            // "1.3.6.1.sysDescr" and "iso.org..." both work.
            if (Character.isDigit(token.charAt(0))) {

                int value = 0;
                try {
                    value = Integer.parseInt(token);
                } catch (NumberFormatException e) {
                    mibOps
                        .debugPrint(SnmpUtils
                            .getString("Error in label")
                            + " " + token + " " + e);
                    return false;
                }
                if (value != parent.getSubid()) {
                    return false;
                }
            } else if (!parent.getLabel().equals(token)) {
                return false;
            }

            parent = parent.getParent();

            // The leftmost token must correspond to a parentless node; a partial prefix such as
            // "mib-2.sysDescr" then fails.
            if (i != 0) {
                if (parent == null) {
                    return false;
                }
            } else {
                if (parent == null) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }


    /**
     * Creates children for the 'NEW' and 'OLD' node references.
     * 
     * @param newNode
     *            the unresolved node which has all the children.
     * @param oldNode
     *            the node in the resolved mib which is to be made the parent
     *            for the children of the unresolved node in the newMibModule,
     *            but ensuring that it is not a duplicate.
     */
    private void copyChildren(MibNode newNode, MibNode oldNode) {

        // just for keeping the reference of the actual newNode.
        // this is because the special cases might result in newNode pointing
        // to us someother node
        MibNode theActualNewNode = newNode;

        // update on the resolution mibModule name.
        newNode.moduleName = this.name;

        MibNode ancR = null;
        MibNode ancL = newNode.parent;


        if (ancL != null) {
            // Ancestors are matched by label, not identity, because the imported node comes from
            // another module's tree.
            ancR = this.getMibNodeByName(ancL.getLabel());

            if (ancR == null) {
                /*
                 * the node with the ancL name has to be found in the
                 * definedList. if ancR == null, i.e. does not exist in the
                 * definedList, then we have to dive again to see the other
                 * ancestors of ancLR in the definedList. till we get one in teh
                 * nodeList or null.
                 */

                while ((ancR == null) && (ancL != null)) {

                    ancL = ancL.getParent();
                    // No ancestor label matches this module, so newNode and its whole ancestor
                    // chain are registered here as is.
                    if (ancL == null) {
                        MibNode childNode = newNode;

                        while (childNode != null) {

                            // we are again updating the moduleName as in some
                            // cases , beacuse it might have pointed to some
                            // other mib as the parent.
                            childNode.moduleName = this.name;

                            nodeList.put(childNode.getLabel(), childNode);
                            childNode = childNode.getParent();
                        }
                        break;
                    }
                    ancR = this.getMibNodeByName(ancL.getLabel());
                }
                if (ancR != null) {
                    /*
                     * ancL and ancR refer to the ancestors of the left and
                     * right subtrees, for merging. NODE NAMES IN BOTH THE LEFT
                     * AND RIGHT nodes have to be same and that is how we get
                     * the common ancestor.
                     */

                    // finding the child of the common ancestor on the path to
                    // newNode.
                    MibNode ancestorLeft = newNode;
                    // Climbs from newNode to the child of the common ancestor ancR, so the whole
                    // imported branch can be hung under ancR.
                    while (!ancestorLeft.getParent().getLabel().equals(
                        ancR.getLabel())) {
                        ancestorLeft = ancestorLeft.getParent();
                        if (ancestorLeft == null) {
                            break;
                        }
                    }
                    // Table rows and columns are grafted only when imported index objects are
                    // shown.
                    if (mibOps.showImportedIndex
                        || ((!theActualNewNode.isTableColumn()) && (!theActualNewNode
                            .isTableEntry()))) {
                        ancR.addChild(ancestorLeft);
                        ancestorLeft.parent = ancR;
                    }

                    // Every node between newNode and the grafted branch top is registered in this
                    // module's nodeList under this module's name.
                    MibNode temp = newNode;
                    while (!temp.getLabel().equals(ancestorLeft.getLabel())) {
                        temp = temp.getParent();
                        if (temp == null) {
                            break;
                        }

                        // update on the resolution mibModule name.
                        temp.moduleName = this.name;

                        nodeList.put(temp.getLabel(), temp);
                    }
                    try {
                        // The child list is cleared before merge so newNode ends with the
                        // placeholder's children rather than the import's.
                        newNode.childList = new Vector();
                        newNode.merge(oldNode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    upDateRootsChildren(ancestorLeft, newNode);

                    // simply changing oldNode for newNode in the roots.
                    rootNodes.removeElement(oldNode);
                    rootNodes.addElement(newNode);
                }
                newNode.moduleName = this.name;
                nodeList.put(newNode.getLabel(), newNode);
            } else {
                // the direct parent exists in this module.
                ancR.addChild(newNode);
                newNode.parent = ancR;
                newNode.childList = new Vector();
                if (oldNode.hasChildren()) {
                    try {
                        newNode.merge(oldNode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                rootNodes.removeElement(oldNode);
                rootNodes.addElement(newNode);
            }
        } else {
            // The imported node has no parent, so it simply replaces the placeholder among the
            // roots.
            rootNodes.removeElement(oldNode);
            rootNodes.addElement(newNode);
        }

        // the label of the root of the unresolved module is removed.
        // so that re-resolution does not evaluate this stuff.

        unResolvedNodes.remove(oldNode.getLabel());

        if (newNode != null) {
            // newNode is never null at this point; the node is always re-registered under this
            // module's name.
            newNode.moduleName = this.name;
            nodeList.put(newNode.getLabel(), newNode);
        }
    }

    void debugPrint(String mesg) {
        MibOperations.debugPrint(mesg, SERIOUS_MESSAGES);
    }

    static int getAccess(int acc) {
        int result = -1;
        // Unknown codes give -1.
        switch (acc) {
        case ACCESS_NOT_ACCESSIBLE:
            result = SnmpAPI.NOACCESS;
            break;
        case ACCESS_READ_ONLY:
            result = SnmpAPI.RONLY;
            break;
        case ACCESS_READ_WRITE:
            result = SnmpAPI.RWRITE;
            break;
        case ACCESS_WRITE_ONLY:
            result = SnmpAPI.WONLY;
            break;
        case 4:
            result = SnmpAPI.RCREATE;
            break;
        case 5:
            result = SnmpAPI.ACCESSFORNOTIFY;
            break;
        case 6:
            result = SnmpAPI.NOACCESS;
            break;
        }
        return result;
    }

    static String getAccessStr(int acc) {
        // acc is not range checked; an index outside accessStr throws.
        return accessStr[acc];
    }

    /**
     * returns the agent capabilities node.
     * 
     * @return MibNode
     */
    public MibNode getAgentCapabilities() {
        return agentCapabilitiesNode;
    }

    private Vector getAllRoots() {
        return (Vector) rootNodes.clone();
    }

    // starting from the leaf.
    private MibNode getCorrectOID(MibNode theLeaf) {
        /*
         * first of all, we start from the leaf and reach the root. then look
         * up the module of the root and search its imports for the module
         * from which the root was imported.
         */
        MibNode root;
        // get the root
        for (root = theLeaf; root.parent != null; root = root.parent) {
        }

        // The root's module is looked up first in loaded modules, then in global imports.
        MibModule aMibModule = (MibModule) mibOps.modules.get(root.moduleName);
        if (aMibModule == null) {
            aMibModule = mibOps.getModuleFromGlobalImports(root.moduleName);
        }

        // compare with the imports and vary from there.
        String moduleName = null;
        // The root's label is searched in that module's imports; the module it came from becomes
        // the root's moduleName.
        for (Enumeration e = aMibModule.imports.keys(); e.hasMoreElements();) {
            moduleName = (String) e.nextElement();
            Vector imports = ((ImportsClass) aMibModule.imports.get(moduleName)).importOids;

            int i;
            // search through in imports
            for (i = 0; i < imports.size(); i++) {
                if (((ImportOid) imports.elementAt(i)).oidName
                    .equals(root.label)) {
                    break;
                }
            }
            // found it .
            if (i != imports.size()) {
                break;
            }
        }
        // If no import lists the root's label, moduleName is the last key examined, or null when
        // there are no imports.
        root.moduleName = moduleName;
        return root;
    }

    /**
     * When several roots exist, a single common root is computed: nested roots collapse and
     * unrelated ones go to their common ancestor.
     */
    MibNode getCurrentRoot() {
        MibNode currRoot = null;

        int size = rootNodes.size();
        Vector roots = rootNodes;
        if (size == 0) {
            // there is no root node in thhis stuff.
            return null;
        } else {
            // start with the first root.
            currRoot = (MibNode) roots.elementAt(0);
            if (size == 1) {
                return currRoot;
            }
        }
        for (int i = 1; i < roots.size(); i++) {
            if (currRoot == null) {
                return null;
            }

            MibNode thisRoot = (MibNode) roots.elementAt(i);
            // Only roots owned by this module are pruned from the list; roots of other modules are
            // kept.
            boolean us = currRoot.getModuleName().equals(this.getName());

            if (currRoot.isAncestorOf(thisRoot)) {
                if (us) {
                    // if it is an unresolved one that we have by mistake.
                    // just remove and continue.
                    roots.removeElementAt(i);
                    --i;
                }
                continue;
            }
            // understanding the case if this root is the child of the currRoot
            else if (currRoot.isDescendentOf(thisRoot)) {
                // moving the top one.
                if (us) {
                    roots.removeElementAt(i);
                    --i;
                }
                // the root is replaced..
                currRoot = thisRoot;
            } else if (!(currRoot == thisRoot)) {
                // stop at a base node, otherwise move up to the common
                // ancestor.
                if (isBaseNode(currRoot)) {
                    return currRoot;
                }

                currRoot = currRoot.getCommonAncestorWith(thisRoot);
            }
        }
        return currRoot;
    }

    /**
     * returns an enumeration of all the definedList that are defined in the
     * module
     * 
     * @return the enumeration of all the definedList in the MBmodule
     */
    public Enumeration getDefinedNodes() {
        return nodeList.elements();
    } /* getDefinedNodes */

    /**
     * gives all the notifications defined in a {@link MibModule}
     * 
     * @return an enumeration of the notification elements
     */
    public Enumeration getDefinedNotifications() {
        return notificationList.elements();
    }

    /**
     * gives all the definedList textual conventions defined in an
     * {@link MibModule}
     * 
     * @return an enumeration of the TC elements
     */
    public Enumeration getDefinedTCs() {
        return tcList.elements();
    }

    /**
     * gives all the definedList traps
     * 
     * @return an enumeration of the trap elements
     */
    public Enumeration getDefinedTraps() {
        return trapList.elements();
    }


    /**
     * FileName of the module from which the mib module is loaded.
     * 
     * @return String value of filename with the platform separator.
     */
    public String getFileName() {
        return filename.replace('/', File.separatorChar);
    } /* getFileName */

    /**
     * unix format of the filename..
     * 
     * @return String value of filename in unix format.
     */
    public String getFilename() {
        return filename;
    }


    /**
     * will enumerate the import modules for display.
     * 
     * @return String containing name of modules separated by spaces.
     */
    String getImportedModules() {
        return importedModules;
    } /* getImportedModules */

    /**
     * returns the Hashtable for the imports list. The key is moduleName and the
     * value is a vector consisting of names of imported OIDs from this module
     * 
     * @return Hashtable imports hashtable
     */
    public Hashtable getImports() {

        Hashtable result = null;

        // done for initial initialisation.
        Vector elements = null;
        String importModuleName = null;
        String elem = null;
        // importsString must not be null; the tokenizer would throw.
        StringTokenizer st = new StringTokenizer(importsString,
            "\n\t\r ,");
        if (st.countTokens() > 0) {
            result = new Hashtable();
        } else {
            return result;
        }

        elements = new Vector();

        MibNode mib = null;
        while (st.hasMoreTokens()) {
            elem = st.nextToken();

            // The name after FROM closes the group of names read since the previous FROM; an empty
            // group is not stored.
            if (elem.equals("FROM")) {
                importModuleName = st.nextToken();
                if (elements.size() > 0) {
                    result.put(importModuleName, elements);
                }
                elements = new Vector();
                continue;
            }
            // imported nodes, and capitalised names which are neither well
            // known nor locally defined textual conventions, are listed.
            mib = getMibNode(elem);

            // A name is kept if it is an imported node, or a capitalised type that is neither well
            // known nor defined here.
            if ((mib != null && mib.isImportedNode())
                || (Character.isUpperCase(elem.charAt(0))
                    && (!MIBParser.wellKnownTCs.containsKey(elem))
                    && (getMibTC(elem) == null))) {
                elements.addElement(elem);
            }
        }
        return result;
    }

    /**
     * gives an importsclass for the current compilation. if the class does not
     * exist in the hastble of imports, then it creates a new one and put the
     * modulename to the database and registers the import in the mibOperations
     * instance. It also adds the importedmodule information to show mib db for
     * display.
     * 
     * @param moduleName
     *            the name of the module which has been imported in the current
     *            module
     */
    private ImportsClass getImportsClass(String moduleName) {
        MibOperations.debugPrint(SnmpUtils.getString("Retrieving imports object for")
            + moduleName, 0);
        ImportsClass theClass = (ImportsClass) imports.get(moduleName);
        // The first reference to a module creates its ImportsClass and registers this module as
        // waiting on it; later calls reuse the same entry.
        if (theClass == null) {
            theClass = this.new ImportsClass();
            theClass.moduleName = moduleName;
            imports.put(moduleName, theClass);
            mibOps.registerImport(moduleName, this);
            importedModules += moduleName + " ";
            importsVector.addElement(theClass);
        }
        return theClass;
    }

    /**
     * gives an importsclass for a specific module name. If it does not exist
     * null is returned. This is for resolution purposes. In this case,
     * unnecessarily it need not create...
     * 
     * @param moduleName
     *            the name of the module for which the ImportsClass is
     *            searching.
     * @return ImportsClass returns the import class or null instance.
     */
    private ImportsClass getImportsClassForResolution(String moduleName) {
        return (ImportsClass) imports.get(moduleName);
    }

    /**
     * gives the syntax for the object with the given name
     * 
     * @param instanceOid
     *            the oid for which the syntax info is required
     * @return the LeafSyntax for the name
     */
    public LeafSyntax getLeafSyntax(SnmpOID instanceOid) {
        MibNode node = getMibNode(instanceOid);
        if (node != null) {
            return node.syntax;
        }
        return null;
    }

    /**
     * node containing the oid in its subId
     * 
     * @param oid
     *            the oid as SnmpOID for which the MibNode is needed.
     * @return MibNode containing the OID else null
     */
    public MibNode getMibNode(SnmpOID oid) {
        if (oid == null) {
            return null;
        }
        return getMibNode((int[]) oid.toValue());
    }

    /**
     * Search the definedList for node which has label as "node". This method
     * calls the same method getMibNode(Vector) after tokenizing the string.
     * 
     * if this is the valid node which exists in the database, the node is
     * returned else null. ".", "," and whitespace are treated as token
     * seperators
     * 
     * @param node
     *            the name of the node as string
     * @return MibNode if the oid is resolved. else null.
     */
    public MibNode getMibNode(String node) {

        if (node == null) {
            return null;
        }

        Vector v = new Vector();
        for (StringTokenizer Tok = new StringTokenizer(node, "., \t\n\r"); Tok
            .hasMoreTokens();) {
            v.addElement(Tok.nextToken());
        }
        return getMibNode(v);
    }

    /**
     * This method checks in the current defined stuff, as well as the imported
     * stuff (only text conventions ) are not searched.
     * 
     * 
     * @param labels
     *            Vector containing tokens of the oid being searched
     * @return Mib node corresponding to the labels [sequece] else null..
     */
    public MibNode getMibNode(Vector labels) {

        MibNode tmpMibNode = null;
        String token = null;

        if ((labels == null) || (labels.isEmpty())) {
            return null;
        }

        int stackPointer = labels.size() - 1;
        Vector numbers = new Vector();

        // Pops trailing numeric tokens from the end until a label is met, e.g. "ifEntry.2.1"
        // collects 1 then 2 and stops at "ifEntry".
        do {
            // Every token was numeric; the numbers were pushed in reverse, so they are flipped
            // back before the lookup through MibOperations.
            if (stackPointer < 0) {
                // only numbers: look up the numeric oid in all the modules.
                int[] oid = new int[numbers.size()];
                for (int k = numbers.size() - 1, m = 0; k >= 0; k--, m++) {
                    oid[m] = ((Integer) numbers.elementAt(k)).intValue();
                }
                return mibOps.getMibNode(new SnmpOID(oid));
            }
            token = (String) labels.elementAt(stackPointer);
            if (MibOperations.errMsg) {
                System.err.println(SnmpUtils.getString("Checkin ... oid elem")
                    + " " + token);
            }
            // Only the first character is tested; a token like "1abc" reaches Integer parsing and
            // ends the lookup with null.
            if (!Character.isDigit(token.charAt(0))) {
                break;
            }

            Integer intObj = null;
            try {
                intObj = new Integer(token);
            } catch (NumberFormatException e) {
                debugPrint(SnmpUtils.getString("Invalid OID label :") + e);
                return null;
            }
            numbers.addElement(intObj);
            stackPointer--;
        } while (true);

        if (MibOperations.errMsg) {
            System.err.println(SnmpUtils.getString("Searchin ... oid elem")
                + " " + token);
        }

        if ((tmpMibNode = (MibNode) nodeList.get(token)) == null) {
            if (MibOperations.errMsg) {
                System.err.println(SnmpUtils.getString("Lookin..0"));
            }
            mibOps.debugPrint(SnmpUtils
                .getString("Failed search for node:")
                + token
                + " "
                + SnmpUtils.getString("in mib")
                + " "
                + this.name);
            return null;
        }

        if (tmpMibNode.isLeaf()) {
            if (MibOperations.errMsg) {
                System.err.println(SnmpUtils.getString("Lookin..1"));
            }
            // A leaf is returned only if the named ancestors in the input match its real parents;
            // trailing numbers after a leaf are instance suffixes and are ignored.
            if (checkParents(labels, stackPointer - 1, tmpMibNode)) {
                return tmpMibNode;
            }
            mibOps
                .debugPrint("Parent nodes did not match after finding node "
                    + tmpMibNode);
            mibOps.debugPrint(SnmpUtils
                .getString("Parent nodes did not match after")
                + " "
                + SnmpUtils.getString("finding node")
                + " " + tmpMibNode);

            return null;
        }

        // leaf node may be there but .0 is skippeed.
        if (MibOperations.errMsg) {
            System.err.println(SnmpUtils.getString("Lookin..2"));
        }
        if (!checkParents(labels, stackPointer - 1, tmpMibNode)) {
            if (MibOperations.errMsg) {
                System.err.println(SnmpUtils.getString("Lookin..3"));
            }
            mibOps.debugPrint(SnmpUtils
                .getString("Parent nodes did not match after")
                + "  "
                + SnmpUtils.getString("finding node")
                + tmpMibNode);
            return null;
        }

        // For a non-leaf, the numbers that followed the label are walked as child subids.
        MibNode retNode = getNodeFromStack(tmpMibNode, numbers);

        if ((retNode == null)) {
            return null;
        }
        return retNode;
    } /* getMibNode */

    /**
     * returns the MibNode corresponding to the input oid. The oid is matched
     * against the root node of the module, or against all the roots if there
     * is no single root node.
     * 
     * @param oid
     *            the oid as a list of int
     * @return the MibNode corresponding to the input or the Most Probable Node
     */
    public MibNode getMibNode(int[] oid) {

        if (oid == null) {
            return null;
        }
        int start = 0;

        MibNode node = getRootNode();

        Vector roots = new Vector();
        if (node == null) {
            // no single root node. try all the roots.
            roots = getAllRoots();
        } else {
            roots.addElement(node);
        }

        for (int i = 0; i < roots.size(); i++) {
            MibNode curr_node = (MibNode) roots.elementAt(i);

            // A root only qualifies if its own OID is a prefix of the given OID.
            int Oid[] = curr_node.getOID();
            if (oid.length < Oid.length) {
                continue;
            }

            // so we have got the root node which is equal to
            // the root ofthe oid.
            start = 0;

            while (start < Oid.length) {
                if (oid[start] == Oid[start]) {
                    start++;
                } else {
                    break;
                }
            }

            // the oid given is definitely not it.
            if (start < Oid.length) {
                continue;
            }

            MibNode tmpNode = curr_node;

            // here the OID is a prefix of the leaf oid. and the starting point
            // has been found.
            while (start < oid.length) {
                if (tmpNode != null) {
                    // if the node is reached at the leaf level, then return as
                    // the oid may not be
                    // a leaf.. may contain the subID's after that.
                    if (tmpNode.syntax != null) {
                        return tmpNode;
                    }
                    for (Enumeration en = tmpNode.childList.elements(); en
                        .hasMoreElements();) {
                        tmpNode = (MibNode) en.nextElement();
                        if (oid[start] == tmpNode.subid) {
                            break;
                        }
                        // After the enumeration, tmpNode is null if no child matched the subid,
                        // which ends the descent.
                        tmpNode = null;
                    }
                } else {
                    break;
                }
                // we have moved to another node. we need to go to the next
                // oid_int.
                start++;
            }

            // protection againt all classes which have a direct entry under
            // node.
            if (tmpNode != null) {
                // A non-leaf match is returned only when the walk consumed the whole OID; a deeper
                // OID that stopped at a non-leaf gives null.
                if ((tmpNode.getOID().length >= oid.length)
                    || (tmpNode.syntax != null)) {
                    return tmpNode;
                }
            }
        }
        return null;
    }

    /**
     * returns the mibnode object with the given label if it exists in the
     * module
     * 
     * @param nodeLabel
     *            the label for which mibnode is required
     * @return MibNode the mibnode with the nodeLabel
     */
    public MibNode getMibNodeByName(String nodeLabel) {
        MibNode mib = (MibNode) nodeList.get(nodeLabel);

        return mib;
    }


    /**
     * get the notification specified by the input name
     * 
     * @return the notification node.
     */
    public MibNode getMibNotification(String name) {
        return (MibNode) notificationList.get(name);
    }

    /**
     * get the MibTC specified by the input name.
     * 
     * @param name
     *            the name of the MibTC to look for
     * @return MibTC for the name specified else null.
     */
    public MibTC getMibTC(String name) {
        return (tcList != null) ? (MibTC) tcList.get(name) : null;
    }

    /**
     * get the trap specified by the input name
     * 
     * @return the mibTrap.
     */
    public MibTrap getMibTrap(String name) {
        return (MibTrap) trapList.get(name);
    }


    /**
     * returns mib version.
     * 
     * @return boolean
     */
    public boolean getMibVersion() {
        return isVersion2Mib;
    }


    /**
     * returns the moduleIdentity node if there is one. else returns null..
     * Generally there has to be a MODULLE-IDENTITY in a moduleIdentity module.
     * 
     * @return the module identity.
     */
    public MibNode getModuleIdentity() {
        return moduleIdentity;
    } /* getModuleIdentity */


    /**
     * convenience function.
     * 
     * @return name of the mibModule
     */
    public String getName() {
        return name;
    } /* getName */


    /**
     * Given the OID returns the most probable node which exists in the module.
     * Unlike getMibNode(int[]), the deepest matching node is returned.
     * 
     * @param oid
     *            the oid as a list of int
     * @return the MibNode corresponding to the input or the Most Probable Node
     */
    public MibNode getNearestNode(int[] oid) {

        int start = 0;
        MibNode node = getRootNode();
        MibNode curr_node;
        Vector roots = new Vector();
        if (node == null) {
            // no single root node. try all the roots.
            roots = getAllRoots();
        } else {
            roots.addElement(node);
        }

        for (int i = 0; i < roots.size(); i++) {
            curr_node = (MibNode) roots.elementAt(i);

            int Oid[] = curr_node.getOID();

            // Unlike getMibNode(int[]), this returns the last node matched, not null, when a subid
            // has no child.
            if (oid.length < Oid.length) {
                // we should try other roots before even attempting.
                continue;
            }

            // so we have got the root node which is equal to
            // the root ofthe oid.
            start = 0;

            // Getting closer.
            while (start < Oid.length) {
                if (oid[start] == Oid[start]) {
                    start++;
                } else {
                    break;
                }
            }

            // the oid given is definitely not it. we could not even get the
            // first OID.
            if (start < Oid.length) {
                continue;
            }

            MibNode tmpNode = curr_node;
            MibNode prevNode = null;

            while (start < oid.length) {
                // Assumes childList is non-empty for nodes without syntax; an empty list leaves
                // tmpNode unchanged and the loop continues with the next subid.
                prevNode = tmpNode;
                if (tmpNode.syntax != null) {
                    return tmpNode;
                }
                for (Enumeration en = tmpNode.childList.elements(); en
                    .hasMoreElements();) {
                    tmpNode = (MibNode) en.nextElement();
                    if (oid[start] == tmpNode.subid) {
                        break;
                    }
                    // No child matched this subid, so the deepest matching node is returned.
                    if (!en.hasMoreElements()) {
                        // loop exit
                        return prevNode;
                    }
                }
                // we have moved to another node. we need to go to the next
                // oid_int.
                start++;
            }

            // Only the first root whose OID prefixes the input is considered; others are not tried
            // once one matches.
            return tmpNode;
        }
        return null;
    } /* getNearestNode */


    /**
     * Walks down from the node along the numbers on the stack. If a leaf is
     * reached, it is returned. If no child exists for a number, null is
     * returned.
     */
    private MibNode getNodeFromStack(MibNode tmpNode, Vector stack) {

        int size = stack.size();

        if (MibOperations.errMsg) {
            System.err.println(SnmpUtils.getString("Stack size :") + " " + size);
        }

        // The stack holds subids in reverse order, so it is read from the end to walk downward.
        for (int i = size - 1; i >= 0; i--) {
            int nextNode = ((Integer) (stack.elementAt(i))).intValue();

            if (MibOperations.errMsg) {
                System.err.println(SnmpUtils.getString("Node data printin...")
                    + tmpNode.getLabel() + tmpNode.toTagString());
            }

            tmpNode = tmpNode.getChild(nextNode);

            if (tmpNode == null) {

                if (MibOperations.errMsg) {
                    System.err.println(SnmpUtils
                        .getString("Node data printin.1..")
                        + "null");
                }
                return null;
            }
            // Reaching a leaf ends the walk; remaining numbers are instance identifiers.
            if (tmpNode.isLeaf()) {
                return tmpNode;
            }
        }
        return tmpNode;
    }

    String getPreModuleComments() {
        return preModuleComments;
    }

    /**
     * Method to get the root node of the module.
     * 
     * @return MibNode the root node of the module
     */
    public MibNode getRootNode() {
        try {
            // The computed root is cached; later changes to rootNodes do not update it unless root
            // is reset.
            if (root == null) {
                root = getCurrentRoot();
            }

            MibNode rootNode_ = root;
            if (rootNode_ == null) {
                if (MibOperations.errMsg) {
                    System.err.println(SnmpUtils
                        .getString("No Root node is available"));
                }
            } else if (MibOperations.errMsg) {
                System.err.println(SnmpUtils.getString("Root node is")
                    + " " + rootNode_.getLabel() + "\n"
                    + rootNode_.toTagString());
            }
            return rootNode_;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * returns the vector of Root nodes..
     */
    public Vector getRootNodes() {
        MibNode aktualleRoot = getRootNode();
        Vector rootNodesList = new Vector(1);
        if (aktualleRoot != null) {
            rootNodesList.addElement(aktualleRoot);
        } else {
            rootNodesList = getAllRoots();
        }
        return rootNodesList;
    }

    /**
     * Converts the input oid to an SnmpOID. The node for the oid is searched
     * in this module; if it is not found, the conversion is done by the
     * MibOperations object. "." is treated as token seperator.
     * 
     * @param node
     *            the name of the node as string
     * @return SnmpOID for the input, else null.
     */
    public SnmpOID getSnmpOID(String node) {

        if (node == null) {
            return null;
        }

        int[] oid = null;
        String token = null;
        long value = 0;
        MibNode tmpMibNode = null;
        MibNode correctMibNode = null;
        Vector v = new Vector();
        for (StringTokenizer Tok = new StringTokenizer(node, "."); Tok
            .hasMoreTokens();) {
            v.addElement(Tok.nextToken());
        }

        // Just check if the first is a digit
        if (!Character.isDigit(((String) v.firstElement()).charAt(0))) {
            token = (String) v.firstElement();

            // OK. so here the first one has not been tokenized.
            // so it could be any mixture of num.label_0.numbers.
            if ((tmpMibNode = (MibNode) nodeList.get(token)) != null) {
                // a non-leaf followed by more labels has to be resolved
                // with all the labels.
                if (tmpMibNode.syntax == null) {
                    if (v.size() > 1) {
                        tmpMibNode = null;
                    }
                }
                if (tmpMibNode != null) {
                    // Replaces the first label with the node's full OID path and appends the
                    // remaining parts, e.g. "sysDescr.0" becomes the sysDescr path plus "0".
                    Vector oidPath = tmpMibNode.getOIDVector();
                    // the first is ignored. so start from 1..
                    for (int i = 1; i < v.size(); i++) {
                        oidPath.addElement((String) v.elementAt(i));
                    }
                    v = oidPath;
                }
            }
        }

        // cannot be in an else. because even if it is a lefaf, it might
        // still have to be checked with all the labels
        if (tmpMibNode == null) {
            // here the first one is a number-label_0 mixture.
            v = mibOps.toVector(node);

            correctMibNode = getMibNode(v);
            tmpMibNode = correctMibNode;
        }

        if (tmpMibNode == null) {
            return mibOps.getNumericOID(node);
        }

        oid = tmpMibNode.getOID();

        int[] tryOID = new int[v.size()];

        // Assumes v has at least as many parts as the node OID; the node's numbers fill the start
        // and the remaining parts are parsed as subids.
        System.arraycopy(oid, 0, tryOID, 0, oid.length);

        for (int i = oid.length; i < tryOID.length; i++) {
            try {
                token = (String) v.elementAt(i);
                tryOID[i] = Integer.parseInt(token);
            } catch (NumberFormatException e) {
                Long lvalue;
                try {
                    lvalue = new Long(token);
                } catch (NumberFormatException ne) {
                    System.err.println(SnmpUtils
                        .getString("Invalid OID format:")
                        + " " + node);
                    return null;
                }

                value = lvalue.longValue();
                // Values above 2147483647 do not fit an int but are valid unsigned 32 bit subids;
                // e.g. 4294967295 is stored as -1.
                if (value > 4294967295L) {
                    System.err
                        .println(SnmpUtils
                            .getString("subID value should be less than 4294967295:")
                            + " " + node);
                    return null;
                }
                // to ensure that the value is a 32 bit unsigned integer.
                tryOID[i] = (int) (value & 0xffffffffL);
            }
        }

        return new SnmpOID(tryOID);
    }

    static String getStatus(int status) {
        // Only status codes 0 to 4 are valid; others give null.
        if (status >= 5 || status < 0) {
            if (MibOperations.errMsg) {
                System.err.println(SnmpUtils.getString("ASSERT:Invalid Status value"));
            }
            return null;
        }
        return statusStr[status];
    }

    static String getSyntaxType(int Type) {
        // The upper four bits pick the table and the lower four the index: 0x40 numeric, 0x60
        // alpha, 0x20 macro; e.g. 0x42 is numericStr[2].
        if ((Type & 0xF0) == 0x40) {
            return numericStr[Type & 0xF];
        }
        if ((Type & 0xF0) == 0x60) {
            return alphaStr[Type & 0xF];
        }
        if ((Type & 0xF0) == 0x20) {
            return macroStr[Type & 0xF];
        }
        if (MibOperations.errMsg) {
            System.err.println(SnmpUtils.getString("ASSERT:Invalid type"));
        }
        return null;
    }


    /**
     * Checks if the input node is a starter node of the MibOperations.
     * 
     * @param node
     *            the node to check
     * @return boolean result of the evaluation.
     */
    boolean isBaseNode(MibNode node) {
        return mibOps.isStarterNode(node);
    }

    /**
     * Checks if all the "mibs imported" by this module has been resolved and
     * downloaded to this module correctly.
     * 
     * @return true if there are no imports pending.
     */
    boolean isResolved() {
        if (MibOperations.errMsg) {
            System.err.println(SnmpUtils.getString("Checking if imports pending")
                + " " + (imports.size() != 0));
        }
        // A module counts as resolved only when no ImportsClass is left, so any pending OID or TC
        // import keeps it out of registration.
        return imports.size() == 0;
    }

    /**
     * resolves and merges the unresolved stuff with valid references to other
     * imports of mibModule and also registers this stuff as loaded with the
     * module if all the imports are satisfied.
     * 
     * @param importMib
     *            the reference of the module fromm which the resolution must
     *            happen. if the mib parameter is same as the presentInstance,
     *            then the nodes are not cloned and not merged.
     */
    void performResolution(MibModule importMib) throws MibException {
        // Assumes an ImportsClass exists for importMib; a null here would throw when importOids is
        // read.
        ImportsClass corr = getImportsClassForResolution(importMib.getName());
        boolean sameInstance = false;

        // Resolving against this same module is allowed; nodes are then used as they are and
        // copyChildren is skipped.
        if (importMib == this) {
            mibOps.debugPrint(SnmpUtils
                .getString("Called for resolution using self.") + 3);
            sameInstance = true;
        }

        Vector stuff = corr.importOids;

        int ln = stuff.size();

        MibNode newNode = null;

        for (int i = 0; i < ln; i++) {
            String name = ((ImportOid) stuff.elementAt(i)).getOidName();

            // the mibNode present in the mibMmodule from which the import is
            // being done..
            MibNode node = importMib.getMibNodeByName(name);

            // A name listed in IMPORTS but missing from the source module fails the whole
            // resolution and clears the global imports.
            if (node == null) {
                mibOps.globalImports = null;
                throw new MibException(SnmpUtils.getString("import mib")
                    + " " + importMib.getName() + " "
                    + SnmpUtils.getString("does not contain") + name);
            }

            // Now get the corresponding node om THIS module which is ....
            MibNode oldNode = (MibNode) unResolvedNodes.get(name);

            // An imported name that no local node referred to needs no grafting.
            if (oldNode == null) {
                if (MibOperations.errMsg) {
                    System.err.println(SnmpUtils.getString("no unresolved stuff for")
                        + " " + name);
                }
                continue;
            }
            // With a foreign module the node is cloned so that this module's tree does not alias
            // the import's nodes; resolving against itself reuses the node and skips the merge.
            if (sameInstance == false) {
                newNode = node.cloneNode();
            } else {
                newNode = node;
            }

            // A numbered OID starting with ".-1" marks a node whose ancestry was unknown when its
            // module was compiled; the code below walks the import chain to find the real parent.
            if (newNode.getNumberedOIDString().startsWith(".-1")) {

                MibModule module = (MibModule) mibOps.modules
                    .get(node.moduleName);

                if (module == null) {
                    module = mibOps.getModuleFromGlobalImports(node.moduleName);
                }

                MibNode tmpMibNode = new MibNode();

                // here we have to scan throuh the imports list to see from
                // where we have imported this .
                tmpMibNode = getCorrectOID(newNode);

                String moduleName = tmpMibNode.moduleName;

                module = (MibModule) mibOps.modules.get(moduleName);
                if (module == null) {
                    module = mibOps.getModuleFromGlobalImports(moduleName);
                }

                // now from here , we have to get this stuff.
                MibNode theNode = module.getMibNodeByName(tmpMibNode.label);
                theNode.oid_array = calcOID(theNode);

                String parentName = null;
                String theOid = theNode.getNumberedOIDString();
                parentName = theNode.parent.label;
                moduleName = theNode.moduleName;
                // continue the above procedure of curing the problem
                // till we cannot find.
                while (theOid.startsWith(".-1")) {
                    module = (MibModule) mibOps.modules.get(moduleName);

                    if (module == null) {
                        module = mibOps.getModuleFromGlobalImports(moduleName);
                    }

                    MibNode parent = (MibNode) module.unResolvedNodes
                        .get(parentName);

                    MibNode curOID = new MibNode();

                    curOID = getCorrectOID(theNode);

                    String curModuleName = curOID.moduleName;

                    module = (MibModule) mibOps.modules.get(curModuleName);
                    if (module == null) {
                        module = mibOps.getModuleFromGlobalImports(curModuleName);
                    }

                    MibNode curNode = module.getMibNodeByName(curOID.label);

                    if (curNode == null) {
                        throw new MibException(SnmpUtils
                            .getString("IMPORTS failed : import MIB")
                            + " "
                            + module
                            + SnmpUtils
                                .getString("does not contain")
                            + " "
                            + curOID);
                    }

                    curNode.oid_array = calcOID(curNode);

                    // we have still not got the correct stuff. so need to move
                    // down.
                    if (curNode.getNumberedOIDString().startsWith(".-1")) {
                        theOid = curNode.getNumberedOIDString();
                        parentName = curNode.parent.label;
                        moduleName = curNode.moduleName;
                        continue;
                    }

                    curNode.oid_array = calcOID(curNode);

                    if (sameInstance == false) {
                        curOID.parent = curNode.parent.cloneNode();
                    } else {
                        curOID.parent = curNode.parent;
                    }
                    curOID.moduleName = importMib.name;
                    curOID.subid = curNode.subid;
                    break;
                }

                theNode.oid_array = calcOID(theNode);

                if (sameInstance == false) {
                    tmpMibNode.parent = theNode.parent.cloneNode();
                } else {
                    // no cloning when resolving against the same module.
                    tmpMibNode.parent = theNode.parent;
                }

                // update the modulename to the name of the import module.
                tmpMibNode.moduleName = importMib.name;
                tmpMibNode.subid = theNode.subid;

                newNode.oid_array = calcOID(newNode);
            }

            if (sameInstance == false) {
                copyChildren(newNode, oldNode);
            }
        }

        // the tcs are kept in a Vector to preserve their order.
        Vector tcListVect = corr.tcList;
        // A copy is edited so that removals do not disturb the loop over corr.tcList.
        Vector tempTC = (Vector) corr.tcList.clone();

        int tcSize = tcListVect.size();
        boolean resolved = true;

        for (int i = 0; i < tcSize; i++) {
            String tcStuffName = (String) tcListVect.elementAt(i);
            LeafSyntax syntax = (LeafSyntax) importMib.tcList.get(tcStuffName);

            if (syntax == null) {
                mibOps.globalImports = null;
                throw new MibException(SnmpUtils
                    .getString("import mib")
                    + " "
                    + importMib.getName()
                    + " "
                    + SnmpUtils.getString("does not contain") + " " + tcStuffName);
            }
            // resolved .. so update this to the unresolvedMib.
            // get all the unresolved nodes/tcs which was dependent on this and
            // now change to the specified syntax

            Vector toUpdate = (Vector) unResolvedTCList.get(tcStuffName);

            // No node or TC waited on this import, so it is stored directly and dropped from the
            // pending list.
            if (toUpdate == null) {
                // no objects were dependent on this typeDef. so remove it.
                tempTC.removeElement(tcStuffName);
                tcList.put(tcStuffName, syntax);
                continue;
            }

            // there are some leaves/typedef  which depend on this typeDef

            int ln2 = toUpdate.size();
            for (int j = 0; j < ln2; j++) {
                Object dependent = toUpdate.elementAt(j);

                if (dependent instanceof MibNode) {
                    // A resolved syntax of type 0 is itself only a reference to another TC; nodes
                    // are not given it, and the module's OID imports for this source are cleared.
                    if (syntax.getType() == 0) {
                        resolved = false;
                        break;
                    } else {
                        ((MibNode) dependent).updateSyntax(syntax);
                    }
                } else if (dependent instanceof MibTC) {
                    ((MibTC) dependent).updateSyntax(syntax);
                } else {
                    mibOps.debugPrint(SnmpUtils
                        .getString("Examine this case of LeafSyntax not being a proper TC :")
                        + dependent);
                }
            }

            if (resolved == true) {
                unResolvedTCList.remove(tcStuffName);
                tempTC.removeElement(tcStuffName);
            } else {
                corr.importOids.removeAllElements();
            }
        }

        // Update the changes to this importsClass too just in case this not
        // removed completely
        corr.tcList = tempTC;

        // in case one tc gets resolved. and then there are no more imports.
        if (tempTC.isEmpty()) {
            removeImportsClass(importMib.getName());
        }

        if (isResolved()) {

            // resolve the types of the tcs which refer to other tcs.
            boolean tcResolved = true;
            Enumeration tcKeys = this.tcList.keys();
            MibTC theTC = null;
            while (tcKeys.hasMoreElements()) {
                String name = (String) tcKeys.nextElement();
                tcResolved = true;

                MibTC theReferedTC = (MibTC) tcList.get(name);
                try {
                    theTC = (MibTC) theReferedTC.clone();
                } catch (Exception e) {
                }
                // if refered tc is resolved nothin but put it back
                if (theTC.getType() != 0) {
                    continue;
                }
                // TC Refereance
                do {
                    theTC = (MibTC) tcList.get(theTC.getSyntax().toString());
                    if (theTC == null) {
                        tcResolved = false;
                        break;
                    }
                } while (theTC.getType() == 0);

                // tcResolved is reset for each key, so an unresolved chain only leaves its own TC
                // without a filled in type.
                if (tcResolved == true) {
                    theReferedTC.syntax.type = theTC.getType();
                }
                this.tcList.put(name, theReferedTC);
            }

            mibOps.registerModule(this);
        }
    }

    String printOctets(byte[] buff, int nOcts) {

        int i;
        StringBuffer buffer = new StringBuffer();

        int octetPerLine = 0;
        int lineLength = 20;

        // nOcts is capped at the buffer length, so a too large count cannot overrun.
        if (buff.length < nOcts) {
            nOcts = buff.length;
        }

        for (i = 0; i < nOcts; i++) {

            // start a new line after every lineLength octets
            if (octetPerLine++ > lineLength - 1) {
                octetPerLine = 1;
                buffer.append("\n");
            }

            String value = Integer.toString(byteToInt(buff[i]), 16);

            // Pads each byte to two hex digits, e.g. 10 is written "0a".
            if (value.length() < 2) {
                value = "0" + value;
            }

            buffer.append(value + " ");
        }
        return buffer.toString();
    }

    /**
     * reads the entire already compiled mib module. And updates all the child
     * nodes, the traps, the imports, and the status variables.. if any of these
     * entities had a failure, the readfile is aborted.
     */
    void readFile() throws MibException, IOException {
        // The compiled file is read in a fixed order: header, descriptions, imported OIDs,
        // imported TCs, TCs, traps, sequences, the node table, then the dependency list. Any
        // change must match the writer's order.
        try {
            int oids = 0;

            // skip the header line
            skipToEol();

            // read the premodule comments.
            preModuleComments = readNextDesc();

            importsString = readNextDesc();

            readImportedOid();

            readImportedTC();

            // reading of tcs should be immediately after the readings of
            // imported
            // stuff. Otherwise further problems will arise.
            readTCs();

            readTraps();

            readSequences();

            oids = inp.readInt();

            debugPrint(SnmpUtils.getString("Primary OID Table size :") + " "
                + oids);

            skipToEol();

            MibNode nod;
            for (int i = 0; i < oids; i++) {
                nod = new MibNode().readElements(inp, null, this);
                String label = nod.getLabel();
                // The first node read for a label wins; later duplicates are not stored in
                // nodeList but may still be added as roots.
                if (nodeList.get(label) == null) {
                    nodeList.put(nod.getLabel(), nod);
                }

                // We would need these roots
                if (!mibOps.isStarterNode(nod)) {
                    rootNodes.addElement(nod);
                }
                // do not do the registration here. do it when you get this
                // correctly.
            }

            // A true flag means a UTF string of dependent module names follows.
            if (inp.readBoolean()) {
                mibModules = inp.readUTF();
            }

        } catch (ArrayIndexOutOfBoundsException ex) {
            throw (new MibException(SnmpUtils.getString("Compiled Mib")
                + " " + mibOps.mibFileName + " "
                + SnmpUtils.getString("is corrupted")));
        } catch (UTFDataFormatException ex) {
            throw (new MibException(SnmpUtils.getString("Compiled Mib")
                + " " + mibOps.mibFileName
                + SnmpUtils.getString("is corrupted")));
        } catch (IOException ex) {

            if (MibOperations.errMsg) {
                System.err.println(SnmpUtils.getString("IOException :") + " "
                    + ex);
                System.err.println(SnmpUtils
                    .getString("Aborting at line :")
                    + " "
                    + line + " " + ex);

                // debug..
                int dumpLength = 10;
                byte[] debug = new byte[dumpLength];
                try {
                    inp.read(debug);
                } catch (IOException exe) {
                    System.err.println(SnmpUtils
                        .getString("Error generating Debug dump")
                        + exe);
                }
                debugPrint(SnmpUtils
                    .getString("Next 10 octets :"));
                debugPrint(printOctets(debug, debug.length));
            }

            throw (new IOException(SnmpUtils.getString("Aborting ...")));
        }
    }

    /**
     * Reads the module from the tables filled by the MIBParser.
     */
    void readFromHashtables() throws MibException, IOException {

        Hashtable importedOids;
        Hashtable importedTCs;
        Hashtable oids;
        Hashtable tcs;
        Hashtable traps;
        Hashtable sequences;
        SyntaxOID iso = null;
        SyntaxOID ccitt = null;
        SyntaxOID joint = null;

        importedOids = MIBParser.getImportedOidTable();
        importedTCs = MIBParser.getImportedTCTable();
        oids = MIBParser.getOIDTable();
        tcs = MIBParser.getTCTable();
        traps = MIBParser.getTrapTable();
        sequences = MIBParser.getSequenceTable();
        name = MIBParser.moduleName;
        preModuleComments = MIBParser.preModuleComments;
        importsString = MIBParser.getImportAsInMIB();

        // keeping the OIDs which can be considered glboal
        Hashtable fullOids = new Hashtable(10);
        iso = (SyntaxOID) oids.get("iso");
        ccitt = (SyntaxOID) oids.get("ccitt");
        joint = (SyntaxOID) oids.get("joint-iso-ccitt");

        if (iso != null) {
            fullOids.put("iso", iso);
        }
        if (ccitt != null) {
            fullOids.put("ccitt", ccitt);
        }
        if (joint != null) {
            fullOids.put("joint-iso-ccitt", joint);
        }

        // start with the imported oids.
        for (Enumeration e = importedOids.keys(); e.hasMoreElements();) {
            String importModuleName = (String) e.nextElement();
            ImportsClass curr = getImportsClass(importModuleName);

            Vector importedSyntaxes = (Vector) importedOids.get(importModuleName);

            SyntaxOID syntax;
            for (Enumeration e1 = importedSyntaxes.elements(); e1.hasMoreElements();) {
                syntax = (SyntaxOID) e1.nextElement();
                ImportOid io = new ImportOid(syntax.getName());

                fullOids.put(syntax.getName(), syntax);

                for (Enumeration e2 = syntax.childOIDList.elements(); e2
                    .hasMoreElements();) {
                    io.addChild(((SyntaxOID) e2.nextElement()).getName());
                }
                curr.addOidElement(io);
            }
        }

        // now the tcs..
        for (Enumeration e = importedTCs.keys(); e.hasMoreElements();) {
            String importModuleName = (String) e.nextElement();

            // for imported stuff of this stuff.
            ImportsClass curr = getImportsClass(importModuleName);

            Vector v = (Vector) importedTCs.get(importModuleName);
            SyntaxTextualConvention tc;

            for (Enumeration e1 = v.elements(); e1.hasMoreElements();) {
                tc = (SyntaxTextualConvention) e1.nextElement();
                if (tc != null) {
                    curr.addTCElement(tc.getName());
                }

            }
        }

        // tcs
        for (Enumeration e = tcs.keys(); e.hasMoreElements();) {
            MibTC ltc = new MibTC();
            SyntaxTextualConvention tsyntax = (SyntaxTextualConvention) tcs
                .get((String) e.nextElement());
            ltc.readElements(tsyntax, this);
            tcList.put(ltc.getName(), ltc);
        }

        // traps
        for (Enumeration e4 = traps.keys(); e4.hasMoreElements();) {
            SyntaxTrapType trapSyntax = (SyntaxTrapType) traps
                .get((String) e4.nextElement());
            MibTrap ltrap = new MibTrap();
            ltrap.readElements(trapSyntax, this);
            trapList.put(ltrap.getName(), ltrap);
        }

        // sequences.
        for (Enumeration e = sequences.keys(); e.hasMoreElements();) {
            SyntaxSequence seqB = (SyntaxSequence) sequences
                .get((String) e.nextElement());
            Sequence seqL = new Sequence(seqB.getName());

            // The parser's sequence vector alternates name and Integer type, so i is advanced
            // twice per element.
            for (int i = 0; i < seqB.getSequence().size(); i++) {
                String name = (String) seqB.getSequence().elementAt(i);
                seqL.addElement(name, ((Integer) seqB.getSequence().elementAt(
                    ++i)).intValue());
            }
            seqList.put(seqL.getName(), seqL);
        }

        for (Enumeration e = fullOids.keys(); e.hasMoreElements();) {
            SyntaxOID n = (SyntaxOID) fullOids.get(e.nextElement());
            MibNode nod = new MibNode().readElements(n, null, this);
            String label = nod.getLabel();
            if (nodeList.get(label) == null) {
                nodeList.put(label, nod);
            }
            // Starter nodes are shared across modules and are not listed among this module's
            // roots.
            if (!mibOps.isStarterNode(nod)) {
                rootNodes.addElement(nod);
            }
        }
    }

    /**
     * reads and initialises all the imported oids Of this module. This method
     * should be called before reading the individual nodes of the module.
     */
    void readImportedOid() throws IOException {
        int numOfImportModules = inp.readInt();
        debugPrint(SnmpUtils.getString("Count of Imported Oids:")
            + numOfImportModules);
        skipToEol();

        ImportsClass curr = null;

        for (int i = 0; i < numOfImportModules; i++) {
            String importModuleName = inp.readUTF();

            debugPrint("\t" + i + ". :" + importModuleName);

            // for imported stuff of this stuff.
            curr = getImportsClass(importModuleName);

            int cntOid = inp.readInt();
            debugPrint("\t" + i + SnmpUtils.getString("Number of :") + cntOid);

            for (int j = 0; j < cntOid; j++) {
                String oidName = inp.readUTF();
                ImportOid io = new ImportOid(oidName);
                int numOfChild = inp.readInt();
                for (int k = 0; k < numOfChild; k++) {
                    io.addChild(inp.readUTF());
                }
                curr.addOidElement(io);
            }
            skipToEol();
        }
    }

    /**
     * reads and initialises all the imported TC of this module. This method
     * should be called before reading the individual nodes of the module.
     */
    void readImportedTC() throws IOException {
        int numOfModules = inp.readInt();
        debugPrint(SnmpUtils.getString("Count of Modules:") + numOfModules);
        skipToEol();

        ImportsClass curr = null;

        for (int i = 0; i < numOfModules; i++) {
            String importModuleName = inp.readUTF();
            curr = getImportsClass(importModuleName);
            int numOfTCs = inp.readInt();
            for (int j = 0; j < numOfTCs; j++) {
                String tcName = inp.readUTF();
                curr.addTCElement(tcName);
            }
            skipToEol();
        }
    }

    /**
     * gives the next segment of the description file. Nothing much is required
     * for description file.
     */
    String readNextDesc() throws IOException {
        // Without descriptions enabled or a description stream, every description reads as null.
        if ((mibOps.isReadDesc() == false) || (descInp == null)) {
            return null;
        }
        String theString = descInp.readUTF();
        MibOperations.debugPrint(SnmpUtils.getString("cds read in :") + " "
            + theString, 0);

        return theString;
    }

    /**
     * reads a Sequence. a sequence is a module based structre. and his read
     * only from the individual modules.
     */
    Sequence readSequence() throws IOException {
        // name of the sequence type.

        Sequence seql = new Sequence(inp.readUTF());

        debugPrint(SnmpUtils.getString("Reading Sequence") + " "
            + seql.getName());

        // number of elements in the sequence.
        int Size = inp.readInt();
        debugPrint(SnmpUtils.getString("Number of Elements") + " " + Size);

        // a row is a collection of leaves. so row -> type sequence.
        // so no need for a seperatre case for tables.

        for (int i = 0; i < Size; i++) {

            String elementName = inp.readUTF();
            debugPrint("\n\t" + i + "." + elementName);

            int typePresent = inp.readInt();
            debugPrint("\t" + SnmpUtils.getString("Type :") + " "
                + typePresent + ":" + LeafSyntax.getTypeStr(typePresent));

            seql.addElement(elementName, typePresent);
        }
        debugPrint("\n");
        return seql;
    }

    /**
     * reads all the sequence declaration of the module. from the file which is
     * argument to the constructor.
     */
    void readSequences() throws IOException {
        // the sequence list count.
        int seqCount = inp.readInt();

        debugPrint(SnmpUtils.getString("Sequence List Count :") + " "
            + seqCount);
        skipToEol();

        for (int i = 0; i < seqCount; i++) {
            // read the sequence here.. and add it .
            Sequence newSeq = readSequence();
            skipToEol();
            seqList.put(newSeq.getName(), newSeq);
        }
    }


    /**
     * reads the textual Conventions from input file and from the description
     * file.
     */
    void readTCs() throws IOException {
        int ii = inp.readInt();

        skipToEol();
        debugPrint(SnmpUtils.getString("Number of TCs to be added :")
            + " " + ii);

        for (int i = 0; i < ii; i++) {
            MibTC leafTC = new MibTC();
            leafTC.readElements(inp, descInp, this);
            tcList.put(leafTC.getName(), leafTC);
            debugPrint(SnmpUtils.getString("Adding TC Element") + " "
                + leafTC.getName());
            skipToEol();
        }

    }


    /**
     * reads the traps data from the file.
     */
    void readTraps() throws IOException {

        int ii = inp.readInt();
        skipToEol();

        debugPrint(SnmpUtils.getString("Reading traps. Count :") + " "
            + ii);
        MibTrap newTrap;
        for (int i = 0; i < ii; i++) {
            newTrap = new MibTrap();
            newTrap.readElements(inp, this);
            trapList.put(newTrap.getName(), newTrap);
            skipToEol();
        }
    }

    /**
     * removes the importclass for the compiled mibModule. Called when all
     * the objects depending on the importclass has been resolved and resolved
     * to the right counterparts.
     * @param moduleName the module which shold be removed from the
     *        classes to read.
     */
    private void removeImportsClass(String moduleName) {
        // Dropping the entry shrinks imports, which is what isResolved() counts; the module stays
        // unregistered until this table is empty.
        imports.remove(moduleName);
        mibOps.deregisterImport(moduleName, this);
    }

    /**
     * move the stream reader to the next enter. ie. skips to a \n.
     */
    void skipToEol() throws IOException {
        // line counts skipped lines only for error messages.
        line++;
        int skipCount = -1;
        byte theChar = 's';

        // Reads single bytes up to and including the next newline; end of stream throws
        // EOFException.
        while (theChar != '\n') {
            theChar = inp.readByte();
            skipCount++;
        }

        debugPrint(SnmpUtils.getString("Skipped") + " " + skipCount
            + SnmpUtils.getString("additional bytes"));
    }

    /**
     * returns the module name.
     * 
     * @return string containing the module name.
     */
    public String toString() {
        return this.name;
    } /* toString */

    /**
     * translates the input oid to its names representation.
     * 
     * @param oid
     *            the oid to be reverse translated to name.
     * @return String containing the reverse translation of the input oid
     */
    public String translateToNames(String oid) {

        if (oid == null) {
            return null;
        }

        MibNode tmpMibNode = null;
        Vector v = new Vector();

        for (StringTokenizer Tok = new StringTokenizer(oid, "., \t\n\r"); Tok
            .hasMoreTokens();) {
            v.addElement(Tok.nextToken());
        }

        tmpMibNode = getMibNode(v);
        if (tmpMibNode == null) {
            return null;
        }
        return mibOps.toString(new SnmpOID(oid), tmpMibNode);
    }

    /**
     * translates the input mibOID to numbers.
     * 
     * @param oid
     *            the oid to be reverse translated to numbers.
     * @return String containing the reverse translation of the input oid
     */
    public String translateToNumbers(String oid) {

        if (oid == null) {
            return null;
        }

        MibNode tmpMibNode = null;
        Vector v = new Vector();

        for (StringTokenizer Tok = new StringTokenizer(oid, "., \t\n\r"); Tok
            .hasMoreTokens();) {
            v.addElement(Tok.nextToken());
        }

        tmpMibNode = getMibNode(v);

        if (tmpMibNode == null) {
            return null;
        }

        Vector tempV = tmpMibNode.getOIDVectorIds();

        StringBuffer buff = new StringBuffer();
        for (Enumeration e = tempV.elements(); e.hasMoreElements();) {
            buff.append("." + e.nextElement());
        }

        // a case like "iso.org.dod.internet x"
        for (int i = tempV.size(); i < v.size(); i++) {
            buff.append("." + v.elementAt(i));
        }
        return buff.toString();
    }

    /**
     * Makes each ancestor of the new node, up to the old node, have only the
     * node below it as child. If no relinking is needed, the new node becomes
     * the root.
     */
    void upDateRootsChildren(MibNode oldNode, MibNode newNode) {
        // If the branch top is newNode itself or newNode is ccitt, newNode becomes this module's
        // cached root.
        if (oldNode.label.equals(newNode.label)
            || newNode.label.equals("ccitt")) {
            root = newNode;
            return;
        }
        MibNode tempNodeR = newNode.parent;

        // Walks up from newNode; each ancestor is left with only the node below it as its child,
        // up to the node labelled like oldNode.
        do {
            if (tempNodeR.label.equals(oldNode.label)) {
                update(tempNodeR, newNode);
                break;
            } else {
                update(tempNodeR, newNode);
                newNode = tempNodeR;
                tempNodeR = tempNodeR.parent;
            }
        } while (tempNodeR != null);

    }


    void update(MibNode newRoot, MibNode oldNode) {
        if (newRoot == null) {
            return;
        }

        // Any earlier children of newRoot are dropped.
        newRoot.childList = new Vector();
        newRoot.addChild(oldNode);

        return;
    }

    /**
     * This class serves as the database for the imported stuff. also contains
     * the refernce list of all the certain oids which we sort of depend on.
     * created and manipulated in MibModule.
     */
    class ImportsClass implements Serializable {

        /**
         * The Oids imported from a mib module.
         * 
         */
        Vector importOids = new Vector();

        /**
         * Textual conventions imported from a mib module.
         * 
         */
        Vector tcList = new Vector();

        /**
         * The name of the imported mibModule.
         * 
         */
        String moduleName;

        /**
         * Adds the input oid to the database.
         * 
         * @param ioi
         *            an importOid.
         */
        public void addOidElement(ImportOid ioi) {
            importOids.addElement(ioi);
        }

        /**
         * Adds the name of a textual convention to the registry.
         * 
         * @param tcName
         *            name of the Textual Convention
         */
        public void addTCElement(String tcName) {
            tcList.addElement(tcName);
        }

        /**
         * Gives the imports in the form of an IMPORTS clause.
         */
        public String toString() {
            StringBuffer requiredBuffer = new StringBuffer();

            requiredBuffer.append("\n\t");

            int x = 0;
            // Prints all OIDs but the last, then uses x to place the last one before the TCs,
            // giving "a, b, TC1, TC2 FROM M".
            for (x = 0; x < importOids.size() - 1; x++) {
                requiredBuffer.append(((ImportOid) importOids.elementAt(x))
                    .getOidName()
                    + ", ");
            }

            if (tcList.size() > 0) {
                if (importOids.size() > 0) {
                    requiredBuffer.append(((ImportOid) importOids.elementAt(x))
                        .getOidName()
                        + ", ");
                }
                for (x = 0; x < tcList.size() - 1; x++) {
                    requiredBuffer.append((String) tcList.elementAt(x) + ", ");
                }
                // x is always 0 or more here, so the last TC is always written.
                if (x >= 0) {
                    requiredBuffer
                        .append((String) tcList.elementAt(x) + "\n\t");
                }
            } else {
                if (importOids.size() > 0) {
                    requiredBuffer.append(((ImportOid) importOids.elementAt(x))
                        .getOidName()
                        + "\n\t");
                }
            }
            requiredBuffer.append("\t" + SnmpUtils.getString("FROM") + " "
                + moduleName);
            return requiredBuffer.toString();
        }
    }

    /**
     * Actual Structure containing an imported OID and its descendents.
     */
    class ImportOid implements Serializable {

        /**
         * List of children
         */
        Vector childList;

        /**
         * OID name.
         */
        String oidName;


        /**
         * private ImportOid constructor. Strictly it is not advisable to use
         * this constructor as we have an object which is unusable.
         */
        private ImportOid() {
            childList = new Vector();
        }

        /**
         * public constructor to create the impor oid with a name as the input.
         * Also create child list
         * 
         * @param oidName
         *            name of the importoid.
         */
        public ImportOid(String oidName) {
            childList = new Vector();
            this.oidName = oidName;
        }


        /**
         * Adds the specified input to the list of descendents of the imported
         * OID.
         * 
         * @param child
         *            the OID which is contained within the {}
         */
        public void addChild(String child) {
            childList.addElement(child);
        }


        /**
         * getter to get the child list..
         * 
         * @return vector containing names of the imported oids..
         */
        public Vector getChildList() {
            return childList;
        }

        /**
         * getter for the import OID name.
         * 
         * @return String value of the name of the importoid
         */
        public String getOidName() {
            return oidName;
        }

        /**
         * checking if the importoid has children.
         * 
         * @return boolean true if the oid has children
         */
        public boolean hasChildren() {
            return childList.size() != 0;
        }


    }

}
