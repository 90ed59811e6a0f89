package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.utils;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * VarBindRequestListenerManager stores a tree
 * of variable names and their corresponding holder elements. This also processes failed
 * get requests and the getnext requests that have caused an end of mib error.
 *
 *
 */
class VarBindRequestListenerManager implements Serializable
{

    /**
     * Supplies the handler used for error reporting and for batched getnext dispatch.
     */
    private PduRequestHandler hdlr;
    PduRequestHandler getPduRequestHandler(){return hdlr;}
    private Vector holderList;
    private Vector vectorSubTrees = new Vector();
    /**
     * Shared working pointer reassigned by almost every method to the tree chosen by the OID in
     * hand. Later calls through this.tree act on whichever tree was chosen last, so each entry
     * point sets it before use.
     */
    public AgentTree tree = null;
    /**
     * Two trees, indexed by the first sub-identifier of an OID: slot 0 holds OIDs starting with 0
     * and slot 1 holds OIDs starting with 1.
     */
    AgentTree[] extTree = null;

    /**
     * Chooses the tree by the first sub-identifier only. For example, .1.3.6 gives extTree[1],
     * .0.0 gives extTree[0], and .2.1 gives null. An empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    AgentTree getAgentTree(Object key)
    {
        int[] intOid = (int[]) key;
        if(intOid[0] == 0)
            return extTree[0];
        else if(intOid[0] == 1)
            return extTree[1];
        return null;
    }

    AgentTree getAgentTree(AgentNode node)
    {
        if(node == null)
            return null;

        int[] intOid = (int[]) node.getKey();
        return getAgentTree(intOid);
    }

    /**
     * Leaves the shared tree pointed at tree 1 afterwards.
     */
    void printTree(){
        int[] rootOid = new int[1];
        rootOid[0] = 0;
        tree = getAgentTree(rootOid);
        tree.printTree();
        rootOid[0] = 1;
        tree = getAgentTree(rootOid);
        tree.printTree();
    }

    /**
     * The constructor
     */
    private VarBindRequestListenerManager() {
        createLogger();
    }

    /**
     * Both trees are created up front, so getAgentTree never returns null for a leading 0 or 1.
     */
    VarBindRequestListenerManager(PduRequestHandler hdlr) {
        createLogger();
        holderList = new Vector();
        this.hdlr = hdlr;
        extTree = new AgentTree[2];
        extTree[0] = new AgentTree(0);
        extTree[1] = new AgentTree(1);
    }

    /**
     * This method places a holder in the appropriate position in the tree.
     *
     * @param holder The holder element
     * @throws RegistrationException if a holder is already registered for the node.
     */
    void addVarBindRequestListenerHolder(VarBindRequestListenerHolder holder) throws RegistrationException {

        snmpLog.trace("@@@@@ inside addVarBindRequestListenerHolder @@@@@\n"); //No I18N
        // A holder without an integer OID is logged and skipped rather than rejected with an
        // exception.
        int intOID[] = holder.getIntOID();
        if(intOID == null)
        {
            snmpLog.debug("Error got a null int OID line: VarBindRequestListenerManager "); //No I18N
            return;
        }
        tree = getAgentTree(intOID);

        // getCell may return the deepest existing cell on the path rather than an exact match. The
        // length test below tells an existing node for this exact OID apart from an ancestor.
        AgentNode node = (AgentNode) tree.getCell(intOID);
        if(node != null && node.length() == intOID.length)
        {
            VarBindRequestListenerHolder val = node.getVarBindRequestListenerHolder();
            // Only one holder may be attached to a node. A second registration for the same OID
            // fails and leaves the first one in place.
            if (val != null)
            {
                // error - registrationexception
                String errMsg = "Registration Exception for "+ utils.intArrayToString(intOID);//No I18N
                throw new RegistrationException(errMsg);
            }
            node.setVarBindRequestListenerHolder(holder);
            // Child cells are created for each listed sub-identifier under the registered OID
            // before the node is placed in the holder ordering.
            createSubTrees(intOID,holder.getSubidList());
            if(holder.isProxy()){
                // The proxy flag is set on the cell found again by OID, and that cell is what gets
                // sorted into the holder vector.
                AgentNode pNode = (AgentNode)tree.getCell(intOID);
                pNode.setProxy(true);
                tree.sortNodes(pNode);
            }else{
                snmpLog.trace( " The Node "+node+" added to the Tree Vector "); //No I18N
                tree.sortNodes(node);
            }

            int size = tree.holderVector.size();
            snmpLog.info( " The Number of Holders Registered = "+size); //No I18N
            for(int i = 0 ; i< size ; i++){
                snmpLog.trace( " The Element at "+i+" is = "+tree.holderVector.elementAt(i)); //No I18N
            }

        }
        else
        {
            // No cell exists at this exact OID, so one is created. createAgentNode returns the
            // cell found after insertion, which may be null.
            AgentNode newNode = createAgentNode(intOID);
            if(newNode != null){
                newNode.setVarBindRequestListenerHolder(holder);
                createSubTrees(intOID,holder.getSubidList());

                if (newNode.getVarBindRequestListenerHolder() != null){
                    snmpLog.trace( " The Node "+newNode+" added to the Tree Vector "); //No I18N
                    tree.sortNodes(newNode);
                }
            }
            // The proxy flag is applied independently of whether node creation succeeded, so a
            // lookup miss is tolerated here.
            if(holder.isProxy()){
                AgentNode pNode = (AgentNode)tree.getCell(intOID);
                if(pNode != null){
                    pNode.setProxy(true);
                }
            }
            int size = tree.holderVector.size();
            snmpLog.info( " The Number of Holders Registered = "+size); //No I18N
            for(int i = 0 ; i< size ; i++){
                snmpLog.trace( " The Element at "+i+" is = "+tree.holderVector.elementAt(i)); //No I18N
            }
        }
    }

    /**
     * This method is used by modules that would like to delete themselves
     * from this tree. The node stays in the tree; only its holder is cleared.
     *
     * @param holder The holder element to be deleted.
     */
    void deleteVarBindRequestListenerHolder(VarBindRequestListenerHolder holder)
    {
        snmpLog.trace("@@@@@ inside deleteVarBindRequestListenerHolder Holder @@@@@\n"); //No I18N
        int oid[] = holder.getIntOID();
		// Unlike the string variant, no exact key check is made. getCell's result is cleared as
		// returned.
		tree = getAgentTree(oid);
        AgentNode node = (AgentNode) tree.getCell(oid);
        if(node == null) return;
        // The holder is removed from the ordering vector before it is detached from the node, so
        // the vector never keeps a node whose holder is null.
        tree.removeHolderFromVector(node);
        node.setVarBindRequestListenerHolder(null);
    }

    /**
     * This method deletes the holder element referenced by the string. This string
     * is the oid of the Variable Names.
     *
     * @param informationModuleName The string corresponding
     * to the variable names supported by holder elements.
     */
    void deleteVarBindRequestListenerHolder(String informationModuleName){
        snmpLog.trace("@@@@@ inside deleteVarBindRequestListenerHolder String @@@@@\n"); //No I18N
        int[] intOID = null;
        try{
            intOID = utils.stringToIntArray(informationModuleName);
        }catch(Exception e){return;}
        if(intOID != null){
			tree = getAgentTree(intOID);
            AgentNode node = (AgentNode) tree.getCell(intOID);
            if(node == null) return;
            // Only an exact key match is cleared, so a name that resolves to an ancestor cell
            // never removes that ancestor's holder.
            if(AgentUtil.compareTo((int[])node.getKey(),intOID) == 0){
                tree.removeHolderFromVector(node);
                node.setVarBindRequestListenerHolder(null);
            }
        }
    }

    /**
     * This method is used for getting the holder corpresponding to the name
     * passed as the argument. This method is used by "get" requests.
     */
    VarBindRequestListenerHolder getGetReqVarBindRequestListenerHolder(
        SnmpVarBind varBind, AgentResource resource) {
        VarBindRequestListenerHolder holder = null;
        snmpLog.trace("@@@@@ inside getGetReqVarBindRequestListenerHolder @@@@@\n"); //No I18N

        int[] intOid = (int[])varBind.getObjectID().toValue();

		tree = getAgentTree(intOid);
		// A leading sub-identifier other than 0 or 1 has no tree and yields no holder.
		if(tree == null && (intOid.length > 0 && (intOid[0]<0 || intOid[0] >1)))
            return null;

        AgentNode node = (AgentNode)this.tree.getCell(intOid,true);
        if (node != null)
        {
            // Compared up to the shorter length, so a request OID matches a cell on its prefix
            // path.
            int compare = utils.compareToWithMinSize(intOid,(int[])node.getKey());
            if (compare == 0)
            {
                holder = this.tree.getVarBindRequestListenerHolder(node);
                if (holder == null)
                {
                    // When the requested OID is itself a cell without a holder, the nearest
                    // preceding proxy cell, if any, answers for it.
                    AgentNode prevNode = (AgentNode) this.tree.getPreviousCell(intOid,true);
                    if (prevNode != null)
                    {
                        // Walk back through the previous cells until one
                        // with the proxy flag set is found
                        while (prevNode != null && !prevNode.isProxy())
                        {
                            AgentNode newParent = prevNode;
                            prevNode = (AgentNode) this.tree.getPreviousCell(prevNode.getKey(),true);
                            // Stops the walk when getPreviousCell returns the same cell it was
                            // given, which would otherwise loop forever.
                            if (newParent.equals(prevNode))
                            {
                                prevNode = null;
                                break;
                            }
                        }
                        if (prevNode != null)
                        {
                            holder = this.tree.getVarBindRequestListenerHolder(prevNode);
                            if(holder == null)
                                return null;
                            else
                            {
                                // For a proxy answer, the request cell is the cell at the
                                // requested OID, not the proxy cell.
                                resource.requestCell = (AgentNode)this.tree.getCell(intOid);
                                snmpLog.info("The Request Cell is "+resource.requestCell); //No I18N
                            }
                        }
                    }
                }
                else
                {
                    resource.requestCell = node;
                }
            }
            else {
                return null;
            }
        }
        return holder;
    }

    /**
     * This method is used for getting the holder object for getnext requests.
     * This method takes up an intOid and compares it with all the entries in the
     * tree structure. If it is the smallest number strictly greater than the
     * number passed then the corresponding holder element is returned as the
     * matching holder. Else the next larger number is sought and the holder corp.
     * returned.
     */
    VarBindRequestListenerHolder getNextReqVarBindRequestListenerHolder(int intOid[],
        SnmpVarBind varBind, AgentResource resource)
    {
        VarBindRequestListenerHolder holder = null;
        snmpLog.trace("@@@@@ inside getNextReqVarBindRequestListenerHolder @@@@@\n"); //No I18N
        boolean end0End0 = false;
		tree = getAgentTree(intOid);
		if(tree == null && (intOid!=null && intOid.length > 0 && (intOid[0] >1)))
            return null;
        AgentNode node = (AgentNode)this.tree.getCell((int[])varBind.getObjectID().toValue(),true);
        resource.requestOID = varBind.getObjectID();
		// A getnext on exactly .0.0 with no cell there restarts from the root of tree 0. The
		// varbind is rewritten to .1 and end0End0 is set so that lookups use the node rather than
		// the varbind.
		if(node == null && intOid.length == 2 && intOid[0]== 0 && intOid[1] == 0){
			node = (AgentNode)this.tree.getRoot();
			varBind.setObjectID(new SnmpOID(".1"));
            end0End0 = true;
		}
        resource.requestCell = node;
        if (node == null)
            return null;
        int compare = AgentUtil.compareTo(intOid,(int[])node.getKey());
        // If the request sorts before the cell found, that cell's own holder is the next
        // candidate. Otherwise the lookup is done on the varbind.
        if(end0End0 || compare<0){
        	holder = this.tree.getVarBindRequestListenerHolder(node);
        }
        else
        {
        	holder = this.tree.getVarBindRequestListenerHolder(varBind);
        }
        // Nothing in tree 0 answered, so the walk moves to tree 1 and takes the first holder
        // found from its root onward.
        if(holder == null && intOid[0] == 0){
			tree = getAgentTree(new int[]{1});
            AgentNode tempNode = (AgentNode) this.tree.getRoot();
            node = (AgentNode)tempNode.getNextCell();
			holder = getNextHolder(tempNode);
            if(holder != null){
                holder.setRequestCell((AgentNode)tree.getCell(holder.getKey()));
                return holder;
            }
        }
        if(holder != null)
        {
        	holder.setRequestCell(node);
        	return holder;
        }

        else{
            // The cell found is only a prefix of the requested OID, so the nearest cell to the
            // full OID is used as the request cell instead.
            if(node.length() != ((int[])varBind.getObjectID().toValue()).length){
                try{
                    node = node.getNearestCell((int[])varBind.getObjectID().toValue());
                }catch(Exception ex){ex.printStackTrace();}
                resource.requestCell = node;
                snmpLog.info("The Request Cell is "+resource.requestCell); //No I18N
            }
        }
        if(node == null)
            return null;

        if(end0End0){
        	holder = this.tree.getNextVarBindRequestListenerHolder(node);
        }else{
        	holder = this.tree.getNextVarBindRequestListenerHolder(varBind);
        }
        // The holder lies beyond the current cell. The cell advances until its key is no longer
        // below the holder's OID. This assumes such a cell exists further along.
        if(holder != null && AgentUtil.compareTo((int[])node.getKey(),holder.getIntOID()) < 0)
        {
            while(AgentUtil.compareTo((int[])node.getKey(),holder.getIntOID()) < 0)
                node = (AgentNode)node.getNextCell();
            resource.requestCell = node;
        }
        if(holder != null)
            holder.setRequestCell(node);
        return holder;
    }

    /**
     * Intended to get the next holder in subsequent getnext requests
     * for a get request that originally failed; currently always returns null.
     */
    VarBindRequestListenerHolder getNextFailedReqVarBindRequestListenerHolder(
        AgentNode node) {
        snmpLog.trace("@@@@@ inside getNextFailedReqVarBindRequestListenerHolder @@@@@\n"); //No I18N
        return null;
    }

    /**
     * Returns whether the first object is less than the second one,
     * using the ComparableObject ordering.
     */
    private boolean isLessThan(Object varBindAndFailure1, Object varBindAndFailure2) {
        snmpLog.trace("@@@@@ inside isLessThan @@@@@\n"); //No I18N
		ComparableObject oid1 = (ComparableObject)varBindAndFailure1;
		ComparableObject oid2 = (ComparableObject)varBindAndFailure2;
        return oid1.compareTo(oid2) < 0;
    }

    /**
     * This method performs a getnext failed request processing. It categorizes
     * the requests as those corpresponding to the next holder, loops around
     * till the oid is in the same subtree. In case the oid is not in the same
     * subtree, an end of MIB error is returned.
     **/
    void processGetNextFailed(SnmpPDU reqPdu,
        VarBindRequestListenerHolder holder,
        Vector failures , Vector toBeProcessed, AgentResource resource, AgentNode ignoreCell)
        throws AgentSnmpException
    {
        snmpLog.trace("@@@@@ inside processGetNextFailed @@@@@\n"); //No I18N
        Vector vecHolders = new Vector();
        Hashtable htbHolders = new Hashtable();

        int size = failures.size();
        for (int i=0; i<size; i++){
            VarBindAndFailure varBindFailure =
                (VarBindAndFailure)(failures.elementAt(i));
            // Masked and proxy failures are rewritten to the codes 6 and 5 and reported through
            // processEndOfMib. The varbind is still resolved and processed below.
            if(varBindFailure.getErrstat() == AgentUtil.SNMP_ERR_MASKERR)
            {
                varBindFailure.setErrstat(SnmpAPI.SNMP_ERR_NOACCESS);
                processEndOfMib(reqPdu, varBindFailure, resource);
            }

            if(varBindFailure.getErrstat() == AgentUtil.SNMP_PROXY_ERR)
            {
                varBindFailure.setErrstat(SnmpAPI.SNMP_ERR_GENERR);
                processEndOfMib(reqPdu, varBindFailure, resource);
            }

            VarBindAndGlobalIndex varBindAndIndex =
                resolveVarBindAndIndex(varBindFailure, toBeProcessed);

            AgentNode node = varBindAndIndex.node;
            if(node != null)
            {
                if(ignoreCell != null)
                {
                    Vector vec = new Vector();
                    // Appending Integer.MAX_VALUE makes the OID sort after every descendant of the
                    // node. For example, 1.3.6 becomes 1.3.6.2147483647, so the next getnext skips
                    // the whole subtree and lands in ignoreCell.
                    int[] oid = utils.stringToIntArray(varBindAndIndex.node.toString());
                    int[] maxSubId = {Integer.MAX_VALUE};
                    oid = utils.addIntArrays(oid,maxSubId);
                    SnmpOID o = new SnmpOID(oid);
                    varBindAndIndex.node = ignoreCell;
                    varBindAndIndex.varbind.setObjectID(o);
                    vec.addElement(varBindAndIndex);
                    hdlr.processGetNextVarBinds(reqPdu,holder,vec,resource,false);
                }
                else if(node.getNextCell() == null)
                {
                    processEndOfMib(reqPdu, varBindFailure, resource);
                }
                else
                    processFailedGetNext(reqPdu, holder, varBindAndIndex, resource,
                                varBindFailure, vecHolders, htbHolders);
            }
        }
        // Holders are dispatched in first-seen order. Each holder is called once with all varbinds
        // grouped for it by processFailedGetNext.
        while (vecHolders.size()>0){
            VarBindRequestListenerHolder varBindRequestHolder =
                (VarBindRequestListenerHolder)vecHolders.elementAt(0);
            vecHolders.removeElementAt(0);
            Vector vec = (Vector)htbHolders.remove(varBindRequestHolder);
            hdlr.processGetNextVarBinds(reqPdu,
                varBindRequestHolder,vec, resource,true);
        }

    }

    /**
     * This method sets the errstatus and errindex of the pdu and throws an
     * exception if the pdu version is zero. Else the failed varbind is handed
     * to the request handler, or for get-bulk requests the bulk error value is set.
     */
    void processEndOfMib(SnmpPDU pdu, VarBindAndFailure varBindFailure, AgentResource resource) throws AgentSnmpException{
        snmpLog.trace("@@@@@ inside processEndOfMib @@@@@\n"); //No I18N
        // Version 0 has no per-varbind exceptions: the PDU error status and index are set and the
        // whole request is aborted by the exception.
        if(pdu.getVersion() == SnmpAPI.SNMP_VERSION_1){
            hdlr.setErrstatAndErrIndex
                (varBindFailure.getErrstat(),
                 varBindFailure.getErrindex(), resource);
            throw new AgentSnmpException("EndOfMibView",
                varBindFailure.getErrstat());
        }
        else if(pdu.getCommand() != SnmpAPI.GETBULK_REQ_MSG)
            hdlr.processFailedVarBind(varBindFailure, pdu.getCommand(), resource);

        else {
            // A get-bulk request records the error on the resource instead of on a single varbind.
            resource.getbulkErrValue = -126;
        }

    }

    /**
     * Returns the given cell or the first proxy cell after it, or null when none remains.
     */
    AgentNode getNextProxyCell(AgentNode node){
        AgentNode cell = node;
        snmpLog.trace("@@@@@ inside getNextProxyCell @@@@@\n"); //No I18N
        while(cell != null && !cell.isProxy())
            cell = (AgentNode)cell.getNextCell();
        return cell;
    }

    /**
     * This method loops around to check if the next varbind that failed it
     * request processing is still in the same subtree. If yes then it adds
     * the varbind to the queue to be processed else returns null.
     */
    void processFailedGetNext(SnmpPDU pdu, VarBindRequestListenerHolder holder,
                              VarBindAndGlobalIndex varBindAndIndex, AgentResource resource,
        VarBindAndFailure varBindFailure, Vector vecHolders, Hashtable htbHolders)
        throws AgentSnmpException {

        snmpLog.trace("@@@@@ inside processFailedGetNext @@@@@\n"); //No I18N
        AgentNode node = varBindAndIndex.node;
		tree = getAgentTree(node.getKey());
        // When request and response cells coincide, the next valid cell at the next level is
        // preferred. The immediate next cell is used only if it lies between the request OID and
        // that cell.
        if(resource.reqResponseSame){
            AgentNode exp = tree.getNextLevelValidCell(node);
            if(exp == null)
                node = (AgentNode)node.getNextCell();
            AgentNode actnode = (node != null) ? (AgentNode)node.getNextCell() : null;
            if(actnode != null && exp != null
                && AgentUtil.compareTo((int[])actnode.getKey(), (int[])exp.getKey()) == -1){
                int[] reqOid = varBindAndIndex.varbind.getObjectID().toIntArray();
                if(AgentUtil.compareTo((int[])actnode.getKey(), reqOid) == 1)
                    node = actnode;
                else
                    node = exp;
            }
            else if(exp != null)
                node = exp;
            if(node == null){
                processEndOfMib(pdu, varBindFailure, resource);
                return;
            }
        }
        VarBindRequestListenerHolder varBindRequestHolder = null;
        boolean getNextForProxy = false;
        AgentNode leafCell = null,nextProxyCell = null;
        if(resource.reqResponseSame){
            nextProxyCell = getNextProxyCell(node);
            if(!node.isLeaf())
                leafCell = (AgentNode)node.getNextLeafCell();
            else
                leafCell = node;
        }
        else{
            nextProxyCell = getNextProxyCell((AgentNode)node.getNextCell());
            leafCell = (AgentNode)node.getNextLeafCell();
        }

        // A proxy cell wins when there is no leaf or when it sorts at or before the leaf, so
        // proxied subtrees are answered by their proxy holder.
        if((nextProxyCell != null)
             && (leafCell == null))
            node = nextProxyCell;
        else if((nextProxyCell != null)
             && (AgentUtil.compareTo((int[])nextProxyCell.getKey(),
                  (int[])leafCell.getKey()) <= 0)){
            node = nextProxyCell;
        }
        else if(!resource.reqResponseSame){
            node = leafCell;
        }else if(!node.isLeaf()){
            node = leafCell;
        }
        // State left on the resource by an earlier pass can override the chosen cell, so a
        // repeated getnext resumes where the previous response stopped.
        if(resource.actualNextCell != null){
            boolean compute = false;
            if(((AgentUtil.compareTo((int[])node.getKey(), (int[])resource.responseCell.getKey()) < 0
                && AgentUtil.compareTo((int[])resource.actualNextCell.getKey(), (int[])resource.responseCell.getKey()) <= 0)
                || resource.responseCell.isProxy())
                && AgentUtil.compareTo((int[])holder.getKey(), (int[])resource.actualNextCell.getKey()) <= 0
                && holder.isProxy())
            {
                compute = true;
                node = resource.actualNextCell;
            }

            if(!compute)
            {
            	if(resource.errStatCell)
            	{
            		node= resource.actualNextCell;
            	}
            }
        }
        else if(resource.previousProxyCell != null)
        {
        	getNextForProxy = true;
        	node = resource.previousProxyCell;
        }

        if(varBindRequestHolder == null)
        {
        	varBindRequestHolder = this.tree.getNextVarBindRequestListenerHolder(node);
        }

        varBindAndIndex.node = node;
        SnmpOID newoid = new SnmpOID(node.toString());
        // Once a previous cell has responded, the flag stays set for the rest of the request. The
        // OID sent on is taken from the full response cell or the original request OID instead of
        // the cell name.
        if(getNextForProxy || resource.previousCellResponse)
        {
        		resource.previousCellResponse = true;
        		if(resource.previousCellResponse && getNextForProxy)
        		{
        			newoid = new SnmpOID(resource.fullResponseCell);
        		}
        		if(resource.errStatCell && resource.previousProxyResponse != null)
        		{
        			newoid = resource.requestOID;
        		}
        }
        varBindAndIndex.varbind.setObjectID(newoid);
        if(varBindRequestHolder == null){
            processEndOfMib(pdu, varBindFailure, resource);
        }
        else{
            // The Vector keeps the dispatch order and the Hashtable groups varbinds per holder.
            // Both must be updated together.
            if(!htbHolders.containsKey(varBindRequestHolder)){
                vecHolders.addElement(varBindRequestHolder);
                Vector vect = new Vector();
                vect.addElement(varBindAndIndex);
                htbHolders.put(varBindRequestHolder, vect);
            }
            else{
                Vector vect = (Vector)htbHolders.get(varBindRequestHolder);
                vect.addElement(varBindAndIndex);
                htbHolders.put(varBindRequestHolder,vect);
            }
        }
    }

    /**
     * Matches the failure to its pending varbind by error index equal to global index. Returns
     * null when none matches.
     */
    private VarBindAndGlobalIndex resolveVarBindAndIndex(VarBindAndFailure varBindFailure,
        Vector toBeProcessed) {
        snmpLog.trace("@@@@@ inside resolveVarBindAndIndex @@@@@\n"); //No I18N
        int size = toBeProcessed.size();
        for (int i=0; i<size; i++){
            VarBindAndGlobalIndex varBindAndIndex =
                (VarBindAndGlobalIndex)toBeProcessed.elementAt(i);
            if (varBindFailure.getErrindex() == varBindAndIndex.globalIndex)
                return varBindAndIndex;
        }
        return null;
    }

    /**
     * This method validates whether the requested varbind can be processed.
     * Currently every varbind is accepted.
     */
    boolean isValidGet(SnmpVarBind varBind) {
        return true;
    }

    /**
     * This method validates whether the set of varbind is to be processed.
     * Currently every varbind is accepted.
     */
    boolean isValidSet(SnmpVarBind varBind) {
        return true;
    }

    /**
     * This method prints the registrations of both agent trees.
     */
    void printRegistrations(){
        int[] rootOid = new int[1];
        rootOid[0] = 0;
        tree = getAgentTree(rootOid);
        tree.printRegistrations();
        rootOid[0] = 1;
        tree = getAgentTree(rootOid);
        tree.printRegistrations();
    }

    void addToUnProcessedListeners(VarBindRequestListenerHolder holder,
            Vector validVarBindList){
            snmpLog.trace("@@@@@ inside addToUnProcessedListeners @@@@@\n"); //No I18N
            VarBindAndHolder varBindAndHolder = new VarBindAndHolder(holder,
                                                                     validVarBindList);
            ((getPduRequestHandler()).unProcessedListeners).addElement(varBindAndHolder);
    }

    /**
     * Creates one child cell per sub-identifier. For example, oid 1.3 with subIds {1,2} creates
     * 1.3.1 and 1.3.2. A null list creates nothing.
     */
    private void createSubTrees(int[] oid,int[] subIds){
        snmpLog.trace("@@@@@ inside createSubTrees @@@@@\n"); //No I18N
        if(subIds == null)
            return;
        for(int i = 0 ;i < subIds.length ; i++){
            int subId = subIds[i];
            int[] newOid = utils.addIntArrays(oid,new int[]{subId});
            createAgentNode(newOid);
        }
    }
    private AgentNode createAgentNode(int[] oid){
        snmpLog.trace("@@@@@ inside createAgentNode @@@@@\n"); //No I18N
		tree = getAgentTree(oid);
        // The last sub-identifier becomes the node's own id, and the returned cell is looked up
        // again after insertion.
        AgentNode node = new AgentNode(tree,oid, oid[oid.length-1]);
        tree.addCell(node);
        return (AgentNode)tree.getCell(oid);
    }
    /**
     * Recurses once per cell without a holder, so its depth grows with the run of empty cells. It
     * uses whichever tree is current.
     */
    private VarBindRequestListenerHolder getNextHolder(AgentNode node){
        snmpLog.trace("@@@@@ inside getNextHolder @@@@@\n"); //No I18N
        if(node == null) return null;
        VarBindRequestListenerHolder holder= this.tree.getVarBindRequestListenerHolder(node);
        if (holder == null){
            return getNextHolder((AgentNode)node.getNextCell());
        }
        return holder;
    }

  private Log snmpLog = null;
  /**
   * If logger creation fails, snmpLog stays null and any later logging call would throw.
   */
  private void createLogger() {
    try {
      snmpLog = LogFactory.getInstance("SNMP");
    }
    catch (Exception ex) 
    {
        ex.printStackTrace();
    }
  }
}
