package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.mibs.AgentMibNode;
import com.adventnet.snmp.mibs.AgentMibOperations;
import com.adventnet.snmp.mibs.BasicAgentMibNode;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.agent.Cache;
import com.adventnet.snmp.snmp2.agent.RegistrationEvent;
import com.adventnet.snmp.snmp2.agent.RegistrationException;
import com.adventnet.snmp.snmp2.agent.RegistrationListener;
import com.adventnet.snmp.snmp2.agent.SnmpAgentData;
import com.adventnet.snmp.snmp2.agent.VarBindRequestListener;
import com.adventnet.utils.agent.utils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is the Interpreted agent class which uses Command parsing to interpret
 * commands embedded in AGENTCLAUSE in the MIB file. This is subclassed from
 * Cache.
 */
public class InterprettedAgent extends Cache {
    AgentMibOperations mibOps = null;

    public AgentMibOperations getAgentMibOperations() {
        return (AgentMibOperations) getMibOperations();
    }

    private boolean debug = false;

    /**
     * Sets the debugging mode.
     * 
     * @param debug
     *            boolean to set the mode for debugging
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Returns the status for the debug parameter
     * 
     * @return boolean true if debugging is on else false
     */
    public boolean isDebug() {
        return debug;
    }

    /**
     * Sets the AgentMibOperations object
     * 
     * @param mibOps
     *            AgentMibOperations which has got the operations of a mib
     */
    public void setAgentMibOperations(AgentMibOperations mibOps) {
        this.mibOps = mibOps;
        setMibOperations(mibOps);
    }

    private RegistrationListener agent = null;

    /**
     * If the inherited operations are not AgentMibOperations, the cast fails and gets logged, and
     * a fresh AgentMibOperations is installed instead.
     */
    public InterprettedAgent() {
        try {
            mibOps = (AgentMibOperations) getMibOperations();
        } catch (Exception e) {
            utils.debugPrintMedium(" Exception occurred: " + e);
            utils.debugPrintMedium(" Use AgentMibOperations instead of MibOperations ");
            utils.debugPrintMedium(" for having MibSupport ");
        }
        if (mibOps == null) {
            mibOps = new AgentMibOperations();
            setMibOperations(mibOps);
        }
    }

    void addMibModule(String moduleName) {
        addMib(moduleName);
    }

    private String convBackSlash(String filev, String fileSep) {
        // The delimiter string holds two backslashes, which is a single backslash delimiter. Every
        // backslash, and every run of them, splits the path.
        StringTokenizer st = new StringTokenizer(filev, "\\\\");
        String temp = "";
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
            temp = temp + fileSep + part;
        }
        // Drops the separator added before the first token. For example, "a\b" with "/" gives
        // "/a/b", which becomes "a/b". Input with no tokens gives an empty temp, which is returned
        // as it is.
        if (temp.length() == 0)
            return temp;
        return temp.substring(1, temp.length());
    }

    String mibModules = "";

    /**
     * Sets the mib files given in a String, converting backslashes to the
     * platform's file separator
     * 
     * @param mibs
     *            String containing the mibs
     */
    public void setMibModules(String mibs) {
        String osName = null, fileSep = null, mibSet = null;
        osName = System.getProperty("os.name");
        // Both branches call the same conversion and differ only in the separator. os.name must be
        // set, or startsWith throws.
        if (osName.startsWith("Windows")) {
            fileSep = "\\";
            mibSet = convBackSlash(mibs, fileSep);
        } else {
            fileSep = "/";
            mibSet = convBackSlash(mibs, fileSep);
        }
        updateMibs(mibSet);
    }

    /**
     * Returns a String containing the file names of all the mibs separated by
     * spaces
     * 
     * @return String containing list of mibs
     */
    public String getMibModules() {
        mibModules = "";
        utils.messageTrace("inside getMibModules");
        Enumeration mibModEnu = mibOps.getMibModules();
        while (mibModEnu.hasMoreElements()) {
            MibModule mibModule = (MibModule) mibModEnu.nextElement();
            mibModules = mibModules + mibModule.getFileName() + " ";
            utils.messageTrace("mibModule = " + mibModules);
        }
        return mibModules;
    }

/** Gets the FileName given the module Name */
    public String getFileName(String moduleName) {
        MibModule mibModule = mibOps.getMibModule(moduleName);
        if (mibModule != null)
            return mibModule.getFileName();
        else
            return null;
    }

    /**
     * This methods load the Mib Files and registers its CLASS Agents, if
     * agentClauses found.
     */
    void updateMibs(String mibs) {
        // Null or blank input is ignored, and mibModules is left unchanged.
        if (mibs == null)
            return;
        if (mibs.trim().length() == 0)
            return;

        try {
            addMib(mibs);
            mibModules = mibs;
        } catch (Exception e) {
            utils.debugPrintMedium(" Error loading modules " + e);
            if (utils.debugLevel == 3) {
                e.printStackTrace();
            }
        }

    }

    private String mibModuleName = null;
    private String newMibFile = null;
    private boolean sameMibModule = false;

    /**
     * Checks whether module is different as we are using name only
     */
    private void checkForSameMibModules() {
        // On the first call this only records that a module has been seen, so sameMibModule stays
        // false and the first registration is an "add".
        if (mibModuleName == null) { // first time addition
            mibModuleName = new String();
            return;
        }
        try {
            // sameMibModule picks the "modify" status during registration when the module name
            // matches the one loaded last.
            if (mibModuleName.equals(mibOps.getModuleNameDefinition(newMibFile)))
                sameMibModule = true;
            else
                sameMibModule = false;
        } catch (Exception e) {
            utils.messageTrace("Exception occurred inside checkforsamemibmoduled");
        }
    }// end of checkForSameMibModules

    /**
     * Returns the MibModule object containing all the information about the
     * module
     * 
     * @param file
     *            mib filename
     * @return MibModule projects the information about mib file
     */
    public MibModule addMib(String file) {
        if (mibOps == null) {
            mibOps = new AgentMibOperations();
            setMibOperations(mibOps);
        }
        // Must run before mibModuleName is overwritten below, because the check compares against
        // the previous value.
        newMibFile = file;
        checkForSameMibModules();
        try {
            this.mibModuleName = mibOps.getModuleNameDefinition(this.mibModules);
        } catch (Exception e) {
            utils.messageTrace("Exception at " + "mibOps.getModuleNameDefinition");
        }
        MibModule mibModule = null;
        try {
            utils.methodTrace(" Parsing MIB file " + file);
            mibModule = mibOps.loadMibModule(file);
            mibModuleName = mibModule.getName();
            utils.debugPrintLow(" Successfully parsed MIB file " + file);
        } catch (Throwable tr) {
            utils.debugPrintMedium("InterprettedAgent :" + "Error while trying to load file: " + tr.getMessage());
            if (utils.debugLevel == 3)
                tr.printStackTrace();
            return null;
        }
        setUpAgentClause(mibModule);
        return mibModule;
    }

    /**
     * Returns the MibModule object from the cache given a module name
     * 
     * @param name
     *            module name
     * @return MibModule projects the information about mib file
     */
    public MibModule getMibModule(String name) {
        return mibOps.getMibModule(name);
    }

    /**
     * Returns the MibNode object from the cache given a unique identifier of
     * the
     * node
     * 
     * @param name
     *            unique identifier for the objects
     * @return MibNode object having the information about the object
     */
    public MibNode getMibNode(String name) {
        return mibOps.getMibNode(name);
    }

    public MibNode getMibNode(SnmpOID oid) {
        return mibOps.getMibNode(oid);
    }

    public void register() throws NullPointerException {
        MibModule mibModule = null;
        Enumeration mibModEnu = null;

        mibModEnu = mibOps.getMibModules();
        while (mibModEnu.hasMoreElements()) {
            mibModule = (MibModule) mibModEnu.nextElement();
            setUpAgentClause(mibModule);
        }
    }

    Vector mibCache = new Vector();

    /**
     * Until a registration listener exists, modules are queued in mibCache and only registered
     * later, in addRegistrationListener.
     */
    void setUpAgentClause(MibModule mibModule) {
        MibModule mibMod = null;
        if (mibModule == null) {
            utils.debugPrintMedium("Warning!!! Got a null module for setting " + "up Agent Clause");
            return;
        } else {
            mibMod = mibModule;
        }
        if (listener == null) {
            mibCache.addElement(mibMod);
            return;
        }
        Vector vec = null;
        vec = mibOps.getDefinedNodesFor(mibMod);
        if (vec == null || vec.size() == 0) {
            utils.debugPrintMedium("Warning!!! No nodes present in the Module " + mibMod + " returning..");
            return;
        }
        for (int i = 0; i < vec.size(); i++) {
            setUpAgentClauseForNode((AgentMibNode) vec.elementAt(i));
        }
    }

    /**
     * Returns true for a table entry node. For a column it returns true only when the grandparent
     * table's agent node has commands, so a command set on the table is not registered again for
     * each entry or column.
     */
    boolean isAgentClauseForTable(AgentMibNode node) {
        MibNode mibNode = null;
        AgentMibNode agentnode = null;
        MibNode agentMibNode = null;
        try {
            mibNode = node.getMibNode();
            if (mibNode.isTableEntry()) {
                // Only used to pass the null check below; for an entry the method has already
                // returned.
                agentMibNode = mibNode.getParent();// For TableEntry Node
                return true;
            } else if (mibNode.isTableColumn()) {
                agentMibNode = node.getMibNode().getParent().getParent();// For Column Node
                BasicAgentMibNode bNode = null;
                bNode = mibOps.getBasicAgentMibNode(agentMibNode);
                if (bNode instanceof AgentMibNode)
                    agentnode = (AgentMibNode) bNode;
            } else
                return false;
        } catch (Exception expEx) {
            if (utils.debugLevel == 3)
                expEx.printStackTrace();
            return false;
        }
        if (agentnode == null || agentMibNode == null)
            return false;
        else {
            return isTabularNode(agentnode); // For Column Node
        }

    }// end of isAgentClauseForTable

    private boolean isTabularNode(AgentMibNode agentClauseNode) {
        if (agentClauseNode.getMibNode().isTable()) {
            if ((agentClauseNode.getCommands() != null)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /** Checks to see if there are any AgentClauses for this node. */
    void setUpAgentClauseForNode(AgentMibNode amn) {
        // Nodes with no commands and no DEFVAL are skipped. A DEFVAL alone is enough to get the
        // default data handler registered.
        if (amn.getCommands() == null || amn.getCommands().getCommandTable() == null) {
            // Check for DefVals Also
            if (amn.getMibNode().getDefval() == null)
                return;
        }

        // It's a tabular node where a command is already assigned
        // And we want to avoid setting up <rootOid>.1
        if (isAgentClauseForTable(amn))
            return;

        MibNode node = null;
        node = amn.getMibNode();

        int[] subidList = null;
        VarBindRequestListener listener = null;

        if (amn.getCommands() == null || amn.getCommands().getCommandTable() == null) {
            // Do nothing - already the subidList and listener are null;
        } else {
            try {
                Hashtable hash = amn.getCommands().getCommandTable();
                ProxyCommand proxyCommand = (ProxyCommand) hash.get("PROXY-COMMAND");
                if (proxyCommand != null) {
                    proxyCommand.setRegisteredOid(node.getNumberedOIDString().trim());
                    subidList = proxyCommand.getSubidList();
                    // A proxy with no subid list registers with the single sub-id -1.
                    if (subidList == null)
                        subidList = new int[] { -1 };
                    listener = proxyCommand.getSnmpProxy();
                }
                // When both proxy and database commands are present, the database command runs
                // second and wins: its adaptor becomes the listener and the subid list is cleared.
                DatabaseCommand datacommand = (DatabaseCommand) hash.get("DATABASE-COMMAND");
                if (datacommand != null) {
                    datacommand.initAdaptor();
                    datacommand.setRegisteredOid(node.getNumberedOIDString().trim());
                    datacommand.setAgentMibOperations(mibOps);
                    subidList = null;
                    listener = datacommand.getSnmpDBAdaptor();
                }
             } catch (Exception e) {
                // ignored
            }
        }
        if (listener == null) {
            listener = new SnmpAgentDataHandler(amn, mibOps);
            subidList = ((SnmpAgentDataHandler) listener).getSubidList();
        }
        try {
            // Scalar and other non-table nodes register at their own OID. A table registers at its
            // first child, the entry, and only when that entry has an agent node.
            if (!(amn.getMibNode().isTable())) {
                RegistrationEvent re = new RegistrationEvent(listener, node.getNumberedOIDString().trim(),
                        subidList);
                // Registering with the agent
                if (removeFlag) {
                    re.setStatus("remove");
                } else if (sameMibModule) {
                    re.setStatus("modify");
                } else {
                    re.setStatus("add");
                }
                this.listener.registrationPerformed(re);
            }

            else { // The command is for the node which is a table
                MibNode tableChildMibNode = (MibNode) node.getChildList().
                        elementAt(0);
                AgentMibNode tableChildAgentMibNode = null;
                BasicAgentMibNode bNode = mibOps.getBasicAgentMibNode(tableChildMibNode);
                if (bNode instanceof AgentMibNode)
                    tableChildAgentMibNode = (AgentMibNode) bNode;
                if (tableChildAgentMibNode != null) // The table entry has an agent node
                {
                    RegistrationEvent re = new RegistrationEvent(listener, tableChildMibNode.
                            getNumberedOIDString().trim(), subidList);

                    if (removeFlag) {
                        re.setStatus("remove");
                    } else if (sameMibModule) {
                        re.setStatus("modify");
                    } else {
                        re.setStatus("add");
                    }
                    this.listener.registrationPerformed(re);
                }
            }
        } catch (Exception e) {
            if (e instanceof RegistrationException)
                utils.debugPrintMedium(" Listener exists for " + node.getOIDString());
            else if (utils.debugLevel == 3)
                e.printStackTrace();
        }
    }// end of setupAgentnode

    /**
     * Breadth-first walk. The vector grows while the loop runs and ends up holding the node and
     * all its descendants, parents first.
     */
    private Vector getQue(MibNode mibNode) {
        Vector vec = new Vector();
        vec.addElement(mibNode);
        for (int i = 0; i < vec.size(); i++) {
            Vector chVec = ((MibNode) vec.elementAt(i)).getChildList();
            for (int j = 0; j < chVec.size(); j++) {
                vec.addElement((MibNode) chVec.elementAt(j));
            }
        }
        return vec;
    }

    private boolean removeFlag = false;

    /**
     * Removes the mib for the given module name.
     * 
     * @param mibName
     *            name of the mib module
     * @return boolean true if unload operation is successfull
     */
    public boolean deleteMIB(String mibName) {
        // removeFlag makes setUpAgentClause send "remove" events. It must be reset on every path,
        // or later loads would unregister.
        removeFlag = true;
        MibModule mibModule = mibOps.getMibModule(mibName);
        // A module that is not loaded counts as already removed.
        if (mibModule == null) {
            removeFlag = false;
            return true;
        }
        if (listener == null) {
            while (mibCache.removeElement(mibModule)) {
            }
        } else {
            setUpAgentClause(mibModule);
        }
        removeFlag = false;
        if (mibOps.unloadMibModule(mibName) != null) {
            sameMibModule = false;
            return true;
        }
        return false;
    }

    /**
     * This lets the user detach the agent object from the handling the mib
     * command by removing its CLASS-COMMAND.
     */
    public boolean detachObject(String oidString) {
        MibNode node = null;
        AgentMibNode agentNode = null;
        try {
            node = mibOps.getMibNode(oidString);
            BasicAgentMibNode bNode = mibOps.getBasicAgentMibNode(node);
            if (bNode instanceof AgentMibNode)
                agentNode = (AgentMibNode) bNode;
        } catch (Exception exp) {
            utils.debugPrintLow("The following exception occured while  to");
            utils.debugPrintLow("detach Object " + exp.getMessage());
        }
        if (agentNode == null) {
            return false;
        }
        return detachObject(agentNode);
    }

    /**
     * This lets the user detach the agent object from the handling the mib
     * command by removing its CLASS-COMMAND.
     */
    public boolean detachObject(AgentMibNode agentNode) {
        ClassCommand classCommand = null;
        try {
            // Returns true even if there was no CLASS-COMMAND to remove. It returns false only
            // when the node has no commands or no command table.
            classCommand = (ClassCommand) agentNode.getCommands().getCommandTable().remove("CLASS-COMMAND");
            return true;
        } catch (NullPointerException nulPtrExceptn) {
            return false;
        }
    }

    public boolean deleteMIB(MibModule mibModule) {
        return mibOps.unloadMibModule(mibModule);
    }

    /** This is used to extract the instance for a variable in string format */
    public static String decodeInstance(int[] index, LeafSyntax vsyn) {
        return AgentMibUtil.decodeInstance(index, vsyn);
    }

    /**
     * This lets the user attach the agent object agentObject to handle the
     * command in the MIB file,given the oid of the leaf in the nodes.
     */
    public boolean attachObject(SnmpAgentData agentObject, String leafOid) {
        try {
            MibNode mibNode = mibOps.getMibNode(leafOid);
            AgentMibNode node = null;
            BasicAgentMibNode bNode = mibOps.getBasicAgentMibNode(mibNode);
            if (bNode instanceof AgentMibNode)
                node = (AgentMibNode) bNode;
            if (node == null) {
                utils.debugPrintHigh("Warning!!!: No such node found in this MIB " + leafOid);
                return false;
            }
            return attachObject(agentObject, node);
        } catch (Exception exp) {
            utils.debugPrintLow("The following exception occured while  to");
            utils.debugPrintLow("attach Object " + exp.getMessage());
            return false;
        }
    }

    /**
     * This lets the user attach the agent object agentObject to handle the
     * command in the MIB file,given the AgentMibNode , this node can be node
     * without Agent Clauses also
     */
    public boolean attachObject(SnmpAgentData agentObject, AgentMibNode amn) {
        // if there are no commands at all, a new agent clause is set up;
        // for a table node the columns of its entry get class commands too
        if (amn.getCommands() == null) {
            if (amn.getMibNode().isTable()) { // means it tabular node with
                // no commands
                MibNode tableEntry = amn.getMibNode().getChild(1);
                Vector elementsVect = tableEntry.getChildList();
                for (int i = 0; i < elementsVect.size(); i++) {
                    MibNode child = (MibNode) elementsVect.elementAt(i);
                    if (!addClassCommandsForTableColumns(child, agentObject)) {
                        return false;
                    }
                }
            }

            // Setting up only new command for that object
            AgentClause agentClause = new AgentClause();
            agentClause.setRuntime(true);
            amn.setCommands(agentClause);

            ClassCommand classCommand = new ClassCommand();
            classCommand.setAgentObject(agentObject);

            // Every attach path sets instantiate to 1 along with the agent object.
            classCommand.instantiate = 1;
            agentClause.getCommandTable().put("CLASS-COMMAND", classCommand);

            setUpAgentClauseForNode(amn);
            return true;
        }

        if (amn.getCommands().getCommandTable() == null) {
            utils.debugPrintLow("Warning!!!: CommandTable cannot be null");
            return false;
        }
        ClassCommand classCommand = null;
        try {
            classCommand = (ClassCommand) (amn.getCommands().getCommandTable().get("CLASS-COMMAND"));
        } catch (NullPointerException nulPtrExc) {
            return false;
        }
        // An existing CLASS-COMMAND gets the new object and is registered again. Its registration
        // status is worked out the same way as on a first load.
        if (classCommand != null) {

            classCommand.setAgentObject(agentObject);
            classCommand.instantiate = 1;
            setUpAgentClauseForNode(amn);
            return true;
        }
        // Setting up only new command for that object
        ClassCommand newClassCommand = new ClassCommand();
        newClassCommand.setAgentObject(agentObject);
        newClassCommand.instantiate = 1;
        amn.getCommands().getCommandTable().put("CLASS-COMMAND", newClassCommand);
        setUpAgentClauseForNode(amn);
        return true;
    }

    /**
     * decodes instance OIDs to simple strings. In case of multiple indexes it
     * returns a vector, in the given order, of strings
     */
    public static Vector decodeInstance(int[] index, Vector vsyns) throws Exception {
        return AgentMibUtil.decodeInstance(index, vsyns);
    }

    private RegistrationListener listener = null;

    /**
     * adds a registration listener to the agent, if none is set yet, and
     * registers the agent clauses of the modules loaded so far.
     */
    public void addRegistrationListener(RegistrationListener reglis) {
        // Only the first listener is kept, and later ones are ignored until it is removed. Modules
        // queued before now are still registered against the kept listener.
        if (listener == null) {
            listener = reglis;
        }
        if (!(mibCache.isEmpty())) {
            Enumeration enu = mibCache.elements();
            while (enu.hasMoreElements()) {
                MibModule mib = (MibModule) enu.nextElement();
                utils.debugPrintLow(" Registering " + mib.getName());
                setUpAgentClause(mib);
            }
            // The queue is cleared after replay, so modules are not registered twice.
            mibCache.removeAllElements();
        }
    }

    /**
     * removes a RegistrationListener
     * 
     * @see addRegistrationListener
     */
    public void removeRegistrationListener(RegistrationListener reglis) {
        // Removal only takes effect for the listener currently set. Modules loaded after that are
        // queued again.
        if (listener != null && listener.equals(reglis)) {
            listener = null;
        }
    }

    /** To get the MibOps instead of setting it. */
    public AgentMibOperations getAgentMibOperation() {
        return mibOps;
    }

    /** Private function to add class commands for table columns */
    private boolean addClassCommandsForTableColumns(MibNode mibNode, SnmpAgentData agentObject) {
        // Getting the AgentMibNode for the TableColumn
        AgentMibNode amn = null;
        BasicAgentMibNode bNode = mibOps.getBasicAgentMibNode(mibNode);
        if (bNode instanceof AgentMibNode)
            amn = (AgentMibNode) bNode;

        // Column nodes without an agent node cannot get a command, and returning false here makes
        // attachObject fail.
        if (amn == null) return false;
        AgentClause agentClause = new AgentClause();
        agentClause.setRuntime(true);
        amn.setCommands(agentClause);

        ClassCommand classCommand = new ClassCommand();
        classCommand.setAgentObject(agentObject);
        classCommand.instantiate = 1;
        agentClause.getCommandTable().put("CLASS-COMMAND", classCommand);

        setUpAgentClauseForNode(amn);
        return true;
    }
}// end of class
