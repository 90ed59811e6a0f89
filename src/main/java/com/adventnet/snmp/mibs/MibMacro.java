/*
 * Copies the contents of SNMP MIB macro definitions onto MibNode and MibModule objects from one of
 * two sources: syntax objects built by the mibparser package, or a compiled module read from a
 * DataInputStream. Nearly every reader therefore comes as a pair of overloads that assign the same
 * fields. readElements is the entry point; it switches on a type code and calls one reader, which
 * sets status, description, reference, macro-specific fields and a CommentClass. The stream
 * overloads must read values in exactly the order the compiled form was written, mixing direct
 * inStream reads with module.readNextDesc calls. Module compliance reading descends through
 * mcReadElements into mGrpReadElements.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.ACModule;
import com.adventnet.snmp.mibs.mibparser.CommentClass;
import com.adventnet.snmp.mibs.mibparser.MCModule;
import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.ModuleGroup;
import com.adventnet.snmp.mibs.mibparser.SyntaxAgentCapabilities;
import com.adventnet.snmp.mibs.mibparser.SyntaxModuleCompliance;
import com.adventnet.snmp.mibs.mibparser.SyntaxModuleIdentity;
import com.adventnet.snmp.mibs.mibparser.SyntaxNotification;
import com.adventnet.snmp.mibs.mibparser.SyntaxNotificationGroup;
import com.adventnet.snmp.mibs.mibparser.SyntaxOID;
import com.adventnet.snmp.mibs.mibparser.SyntaxObjectGroup;
import com.adventnet.snmp.mibs.mibparser.SyntaxObjectIdentity;
import com.adventnet.snmp.mibs.mibparser.SyntaxObjectType;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

/**
 * Declares no fields of its own. MIBConstants supplies the OBJECT_TYPE and OBJECT_IDENTIFIER
 * values used by both readElements switches, and every result is either written into the node,
 * module or compliance object passed in, or returned.
 */
class MibMacro implements Serializable, MIBConstants {

    // The routines for reading a Module Compliance group from MibParser
    public void mGrpReadElements(ModuleGroup module_grp, MibNode node, MibModule module,
            MibModuleCompliance mib_modulecompliance) {
        // Files one compliance entry into one of two vector sets. A plain group goes to group and
        // groupDescription. An exception entry goes to object and objectDescription, and it also
        // gets one entry each in objectAccess, objectSyntax and objectWriteSyntax.
        String name = module_grp.getName();
        boolean isException = module_grp.isException;
        String description = module_grp.getDescription();
        int access = -1;

        if (!isException) {
            mib_modulecompliance.group.addElement(name);
            mib_modulecompliance.groupDescription.addElement(description);
        }
        else {
            mib_modulecompliance.object.addElement(name);
            mib_modulecompliance.objectDescription.addElement(description);
        }
        if (isException) {
            // Only exception entries keep a minimum access. The parser's code is converted through
            // getAccess on a fresh MibModule and boxed into objectAccess.
            access = new MibModule().getAccess(module_grp.getMinAccess());
            mib_modulecompliance.objectAccess.addElement(new Integer(access));
        }

        // A present SYNTAX is resolved through LeafSyntax.readType against this node and module
        // and then appended. When it is absent, an exception entry still appends null so that it
        // occupies a slot in objectSyntax, while a plain group appends nothing.
        boolean hasSyntax = (module_grp.getSyntax() == null ? false : true);
        if (hasSyntax == true) {
            LeafSyntax variablesyntax = new LeafSyntax();
            LeafSyntax syntax         = variablesyntax.readType(module_grp.getSyntax(), node, module);
            mib_modulecompliance.objectSyntax.addElement(syntax);
        }
        else {
            if (isException)
                mib_modulecompliance.objectSyntax.addElement(null);
        }

        // WRITE-SYNTAX follows the same rule as SYNTAX above, filling objectWriteSyntax.
        boolean hasWriteSyntax = (module_grp.getWriteSyntax() == null ? false : true);
        if (hasWriteSyntax == true) {
            // To READ WriteSyntax
            LeafSyntax variablewritesyntax = new LeafSyntax();
            LeafSyntax write_syntax = variablewritesyntax.readType(module_grp.getWriteSyntax(), node, module);
            mib_modulecompliance.objectWriteSyntax.addElement(write_syntax);
        }
        else {
            if (isException)
                mib_modulecompliance.objectWriteSyntax.addElement(null);
        }

    }

    /* The routines for reading Compiled MIB modules */
    public void mGrpReadElements(DataInputStream inStream, MibNode node, MibModule module,
            MibModuleCompliance mib_modulecompliance) throws IOException {

        // One compiled entry is read in a fixed order: name, exception flag, description from
        // module.readNextDesc, access int, a syntax flag with an optional syntax, then a
        // write-syntax flag with an optional syntax. Changing this order puts every later read out
        // of step.
        String name        = inStream.readUTF();
        boolean isException = inStream.readBoolean();

        String description = module.readNextDesc();
        int access         = -1; // Acess for only the Objects
        if (isException == false) {
            mib_modulecompliance.group.addElement(name);
            mib_modulecompliance.groupDescription.addElement(description);
        }
        else {
            mib_modulecompliance.object.addElement(name);
            mib_modulecompliance.objectDescription.addElement(description);
        }

        // To READ Access
        int tmp_access = inStream.readInt();
        // The access int is in the stream for every entry and must be consumed even for plain
        // groups, although only exception entries keep the converted value.
        access = new MibModule().getAccess(tmp_access);
        if (isException == true)
            mib_modulecompliance.objectAccess.addElement(new Integer(access));

        // To READ Syntax
        boolean syntax = inStream.readBoolean();
        // When the flag is true, LeafSyntax.readType consumes the encoded syntax from the same
        // stream. For an exception entry, a false flag adds null instead, so objectSyntax still
        // gains one entry.
        if (syntax == true) {
            LeafSyntax variable_syntax = new LeafSyntax();
            LeafSyntax tmp_syntax = variable_syntax.readType(inStream, node, module);
            mib_modulecompliance.objectSyntax.addElement(tmp_syntax);
        }
        else {
            if (isException)
                mib_modulecompliance.objectSyntax.addElement(null);
        }

        // To READ WriteSyntax
        boolean write_syntax = inStream.readBoolean();
        // Same handling as the syntax flag above, applied to objectWriteSyntax.
        if (write_syntax == true) {
            LeafSyntax variable_write_syntax = new LeafSyntax();
            LeafSyntax tmp_write_syntax = variable_write_syntax.readType(inStream, node, module);
            mib_modulecompliance.objectWriteSyntax.addElement(tmp_write_syntax);
        }
        else {
            if (isException)
                mib_modulecompliance.objectWriteSyntax.addElement(null);
        }

    }

    public MibModuleCompliance mcReadElements(MCModule mcModule, MibNode node,
            MibModule module) {
        // Builds one compliance record per MCModule: the module name, the mandatory groups joined
        // into one string, then each group or exception entry through mGrpReadElements.
        MibModuleCompliance modulecompliance = new MibModuleCompliance();

        String label = mcModule.getName();
        modulecompliance.module = label;

        // mandatoryGroups is assigned only when there is at least one group. With none, it keeps
        // whatever value MibModuleCompliance starts with.
        int mandatory_size = mcModule.getGroups().size();
        if (mandatory_size > 0)
            modulecompliance.mandatoryGroups = "";

        for (int i = 0; i < mandatory_size; i++) {
            String mand_groups = (String) mcModule.getGroups().elementAt(i);
            modulecompliance.mandatoryGroups += mand_groups + " ,";
        }

        // Each name was appended with " ,", so dropping the last character removes only the final
        // comma. For example, groups a and b give "a ,b ," and then "a ,b ", which keeps the
        // trailing space.
        if (mandatory_size > 0)
            modulecompliance.mandatoryGroups = modulecompliance.mandatoryGroups.substring(0,
                    modulecompliance.mandatoryGroups.length() - 1);

        int group_size = mcModule.getGroupList().size();

        // Entries are passed in list order, so the group and object vectors follow the order of
        // the definition.
        for (int i = 0; i < group_size; i++) {
            ModuleGroup module_grp = (ModuleGroup) mcModule.getGroupList().elementAt(i);
            mGrpReadElements(module_grp, node, module, modulecompliance);
        }
        return modulecompliance;
    }

    /*
     * The routines for reading Compiled Mib modules
     */

    public MibModuleCompliance mcReadElements(DataInputStream inStream, MibNode node,
            MibModule module) throws IOException {
        // Stream layout is the module label, a mandatory-group count followed by that many UTF
        // names, then a group-entry count followed by each entry in mGrpReadElements' stream
        // layout.
        MibModuleCompliance modulecompliance = new MibModuleCompliance();

        //To READ Label
        String label = inStream.readUTF();
        modulecompliance.module = label;

        // A count of zero or less skips the loop and leaves mandatoryGroups unassigned. The trim
        // below uses the same guard.
        int mandatory_size = inStream.readInt();
        if (mandatory_size > 0)
            modulecompliance.mandatoryGroups = "";
        for (int i = 0; i < mandatory_size; i++) {
            String mand_groups = inStream.readUTF();
            modulecompliance.mandatoryGroups += mand_groups + " ,";
        }

        if (mandatory_size > 0)
            modulecompliance.mandatoryGroups = modulecompliance.mandatoryGroups.substring(0,
                    modulecompliance.mandatoryGroups.length() - 1);

        int group_size = inStream.readInt();
        for (int i = 0; i < group_size; i++) {
            mGrpReadElements(inStream, node, module, modulecompliance);
        }
        return modulecompliance;
    }

    void readAgentCapabilitiesSyntax(SyntaxAgentCapabilities agentSyntaxObj,
            MibNode node, MibModule module) {

        // Status is kept twice: as the raw code in node_status and as the value converted by
        // getStatus. The conversion uses a fresh MibModule, not the module passed in.
        int tmpstat = agentSyntaxObj.getStatus();
        node.node_status = tmpstat;
        node.status = new MibModule().getStatus(tmpstat); // To Convert tmpstat

        String product = agentSyntaxObj.getProductRelease();
        node.productrelease = product;

        String description = agentSyntaxObj.getDescription();
        node.description = description;

        // To READ reference
        String ref = agentSyntaxObj.getReference();
        node.reference = ref;

        // Each supported module becomes its own AgentCapabilitiesModule, appended to node.agentCap
        // in list order.
        int sup_size = agentSyntaxObj.getSupportModule().size();

        for (int i = 0; i < sup_size; i++) {
            AgentCapabilitiesModule agent = new AgentCapabilitiesModule();
            agent.readElements((ACModule) agentSyntaxObj.getSupportModule().elementAt(i), node, module);
            node.agentCap.addElement(agent);
        }

        // The node takes the parser's CommentClass object itself, so both refer to the same
        // instance.
        node.commentObj = agentSyntaxObj.commentObj;
    }

    /* The Routine for Reading Compiled MIB Modules Agent Capabilities Syntax */

    void readAgentCapabilitiesSyntax(DataInputStream inStream, MibNode node,
            MibModule module) throws IOException {

        // To READ Status
        int tmpstat = inStream.readInt();
        // Layout is a status int, the product release as UTF, description and reference through
        // module.readNextDesc, a module count with each module read by AgentCapabilitiesModule,
        // then seven comment strings.
        node.node_status = tmpstat;
        node.status = new MibModule().getStatus(tmpstat);

        // To READ Product
        String product = inStream.readUTF();
        node.productrelease = product;

        // To READ Description
        String desc = module.readNextDesc();
        node.description = desc;

        // To READ Reference
        String ref  = module.readNextDesc();
        node.reference = ref;

        // Each AgentCapabilitiesModule reads its own part of the stream, so this count must equal
        // the number of modules that were written.
        int sup_module_size = inStream.readInt();
        for (int i = 0; i < sup_module_size; i++) {
            AgentCapabilitiesModule agent = new AgentCapabilitiesModule();
            agent.readElements(inStream, node, module);
            node.agentCap.addElement(agent);
        }

        // The stream path builds a new CommentClass and fills seven fields in the order node,
        // objType, prodRel, status, description, reference, commentStr. This must match how the
        // compiled module was written.
        node.commentObj = new CommentClass();
        // To READ All Comments
        node.commentObj.node = module.readNextDesc();
        node.commentObj.objType = module.readNextDesc();
        node.commentObj.prodRel = module.readNextDesc();
        node.commentObj.status = module.readNextDesc();
        node.commentObj.description = module.readNextDesc();
        node.commentObj.reference = module.readNextDesc();
        node.commentObj.commentStr = module.readNextDesc();
    }

    // The routines for reading Syntax Type from MibParser
    void readElements(SyntaxOID subSyntax, int a_type, MibNode node,
            MibModule module) {

        // The reader is chosen by the syntax object's own type. Each cast relies on that type
        // matching the subclass, and a mismatch throws ClassCastException. A type code with no
        // case leaves the node untouched.
        switch (subSyntax.getType()) {
            case OBJECT_TYPE: {
                readObjectTypeSyntax((SyntaxObjectType) subSyntax, node, module);
            }
                break;

            case 33: {
                readAgentCapabilitiesSyntax((SyntaxAgentCapabilities) subSyntax, node, module);
                // Besides filling the node, the module keeps a direct reference to it in
                // agentCapabilitiesNode. Every numeric case also sets isVersion2Mib, while the
                // OBJECT_TYPE and OBJECT_IDENTIFIER cases do not.
                module.agentCapabilitiesNode = node;
                module.isVersion2Mib = true;
            }
                break;

            case 34: {
                readModuleIdentitySyntax((SyntaxModuleIdentity) subSyntax, node, module);
                // Only this case records the node as module.moduleIdentity. If several such
                // definitions are read, the last one is kept.
                module.moduleIdentity = node;
                module.isVersion2Mib = true;
            }
                break;

            case 35: {
                readObjectIdentitySyntax((SyntaxObjectIdentity) subSyntax, node, module);
                module.isVersion2Mib = true;
            }
                break;

            case 36: {
                readNotificationTypeSyntax((SyntaxNotification) subSyntax, node, module);
                module.isVersion2Mib = true;
            }
                break;

            case 37: {
                readObjectGroupSyntax((SyntaxObjectGroup) subSyntax, node, module);
                module.isVersion2Mib = true;
            }
                break;

            case 38: {
                readModuleComplianceSyntax((SyntaxModuleCompliance) subSyntax, node, module);
                module.isVersion2Mib = true;
            }
                break;

            case 39: {
                readNotificationGroupSyntax((SyntaxNotificationGroup) subSyntax, node, module);
                module.isVersion2Mib = true;
            }
                break;

            case OBJECT_IDENTIFIER: {
                // For OBJECT_IDENTIFIER, only the comments are copied onto the node.
                readOBIDComments(subSyntax, node, module);
            }
                break;

        }

    }

    // Routine to read elements from a Compiled MIB Module
    void readElements(DataInputStream inStream, int a_type, MibNode node,
            MibModule module) throws IOException {

        // The dispatch matches the parsed overload but is driven by a_type, and the chosen reader
        // then consumes that type's layout from inStream. A type with no case reads nothing,
        // leaving the stream position unchanged.
        switch (a_type) {
            case OBJECT_TYPE: {
                readObjectTypeSyntax(inStream, node, module);
            }
                break;

            case 33: {
                readAgentCapabilitiesSyntax(inStream, node, module);
                module.agentCapabilitiesNode = node;
                module.isVersion2Mib = true;
            }
                break;

            case 34: {
                readModuleIdentitySyntax(inStream, node, module);
                module.moduleIdentity = node;
                module.isVersion2Mib = true;
            }
                break;

            case 35: {
                readObjectIdentitySyntax(inStream, node, module);
                module.isVersion2Mib = true;
            }
                break;

            case 36: {
                readNotificationTypeSyntax(inStream, node, module);
                module.isVersion2Mib = true;
            }
                break;

            case 37: {
                readObjectGroupSyntax(inStream, node, module);
                module.isVersion2Mib = true;
            }
                break;

            case 38: {
                readModuleComplianceSyntax(inStream, node, module);
                module.isVersion2Mib = true;
            }
                break;

            case 39: {
                readNotificationGroupSyntax(inStream, node, module);
                module.isVersion2Mib = true;
            }
                break;

            case OBJECT_IDENTIFIER: {
                readOBIDComments(inStream, node, module);
            }
                break;

        }
    }

    void readModuleComplianceSyntax(SyntaxModuleCompliance comSyntax,
            MibNode node, MibModule module) {

        int tmpstat = comSyntax.getStatus();
        node.node_status = tmpstat;
        node.status = new MibModule().getStatus(tmpstat);
        String desc = comSyntax.getDescription();
        node.description = desc;
        String ref = comSyntax.getReference();
        node.reference = ref;

        // Each MCModule becomes a MibModuleCompliance appended to node.moduleCompliance. After all
        // of them are read, the node's label is appended to module.moduleComps.
        int modulesize = comSyntax.getModuleList().size();
        for (int i = 0; i < modulesize; i++) {
            MCModule child_module = (MCModule) comSyntax.getModuleList().elementAt(i);
            MibModuleCompliance mc = mcReadElements(child_module, node, module);
            node.moduleCompliance.addElement(mc);
        }

        // moduleComps gains one label per call, so reading the same node twice adds its label
        // twice.
        module.moduleComps.addElement(node.getLabel());

        node.commentObj = comSyntax.commentObj;
    }

    /* To read Compiled MIB Modules Module Compliance Syntax */

    void readModuleComplianceSyntax(DataInputStream inStream, MibNode node,
            MibModule module) throws IOException {
        // Layout is a status int, description and reference through readNextDesc, a
        // compliance-record count with each record in mcReadElements' layout, then six comment
        // strings. Unlike the agent-capabilities block, there is no prodRel entry.
        int tmpstat        = inStream.readInt();
        node.node_status   = tmpstat;
        node.status        = new MibModule().getStatus(tmpstat);
        String desc        = module.readNextDesc();
        node.description   = desc;
        String ref         = module.readNextDesc();
        node.reference     = ref;

        int modulesize     = inStream.readInt();

        for (int i = 0; i < modulesize; i++) {
            MibModuleCompliance mc = mcReadElements(inStream, node, module);
            node.moduleCompliance.addElement(mc);
        }

        module.moduleComps.addElement(node.getLabel());

        node.commentObj = new CommentClass();
        // To READ All Comments
        node.commentObj.node = module.readNextDesc();
        node.commentObj.objType = module.readNextDesc();
        node.commentObj.status = module.readNextDesc();
        node.commentObj.description = module.readNextDesc();
        node.commentObj.reference = module.readNextDesc();
        node.commentObj.commentStr = module.readNextDesc();
    }

    /* The routine for reading Module Identity Syntax from MibParser */

    void readModuleIdentitySyntax(SyntaxModuleIdentity moduleSyntax,
            MibNode node, MibModule module) {

        // Description, last-updated, organization and contact info are copied as given. No status
        // or reference is read for this macro.
        String tmp = moduleSyntax.getDescription();
        node.description = tmp;

        // To READ Lastupdated
        tmp = moduleSyntax.getLastUpdated();
        node.lastupdated = tmp;

        // To READ Organization
        tmp = moduleSyntax.getOrganization();
        node.organization = tmp;

        // To READ ContactInfo
        tmp = moduleSyntax.getContactInfo();
        node.contactinfo = tmp;

        // getRevision(i) returns a pair: element 0 goes to revisions and element 1 to
        // revisionDescriptions, so the two vectors stay index-aligned. Both vectors are replaced
        // rather than appended to.
        int revsize = moduleSyntax.getRevisionCount();
        // To READ Revision
        node.revisions = new Vector(revsize);
        node.revisionDescriptions = new Vector(revsize);
        for (int i = 0; i < revsize; i++) {
            String[] revision = moduleSyntax.getRevision(i);
            node.revisions.addElement(revision[0]);
            node.revisionDescriptions.addElement(revision [1]);
        }

        // To READ Comments
        node.commentObj = moduleSyntax.commentObj;
    }

    /* Routine to read Compiled MIB Module Module Identity Syntax */

    void readModuleIdentitySyntax(DataInputStream inStream, MibNode node,
            MibModule module) throws IOException {

        // To READ Description
        node.description = module.readNextDesc();

        // To READ Last Updated Date
        node.lastupdated   = inStream.readUTF();

        // To READ Organization
        node.organization   = inStream.readUTF();

        // To READ ContactInfo
        node.contactinfo   = module.readNextDesc();

        // To READ Reverison
        int rev_size = inStream.read();
        // The revision count comes from inStream.read(), a single unsigned byte, so it ranges from
        // 0 to 255. At end of stream read() returns -1, and new Vector then throws
        // IllegalArgumentException. Before this point, description and contact info come through
        // readNextDesc, while last-updated and organization are read as UTF.
        node.revisions = new Vector(rev_size);
        for (int i = 0; i < rev_size; i++) {
            node.revisions.addElement(module.readNextDesc());
        }

        // To READ Revision Desc
        int rev_desc_size = inStream.read();
        // Descriptions have their own byte count and are read only after all revisions, so the two
        // vectors line up only if the writer stored equal counts.
        node.revisionDescriptions = new Vector(rev_desc_size);
        for (int i = 0; i < rev_desc_size; i++) {
            node.revisionDescriptions.addElement(module.readNextDesc());
        }

        // Seven comment strings follow, in the order node, objType, lastUpd, org, conInfo,
        // description, commentStr.
        node.commentObj = new CommentClass();
        // To READ All Comments
        node.commentObj.node = module.readNextDesc();
        node.commentObj.objType = module.readNextDesc();
        node.commentObj.lastUpd = module.readNextDesc();
        node.commentObj.org = module.readNextDesc();
        node.commentObj.conInfo = module.readNextDesc();
        node.commentObj.description = module.readNextDesc();
        node.commentObj.commentStr = module.readNextDesc();
    }

    // The routines for reading SyntaxNotificationGroup
    void readNotificationGroupSyntax(SyntaxNotificationGroup notifyGrpSyntax,
            MibNode node, MibModule module) {

        int tmpstat = notifyGrpSyntax.getStatus();
        node.node_status = tmpstat;
        node.status = new MibModule().getStatus(tmpstat);

        String desc = notifyGrpSyntax.getDescription();
        node.description = desc;

        String tmpref = notifyGrpSyntax.getReference();
        node.reference = tmpref;

        // Notification names are joined into one string with " ," and the final comma is trimmed.
        // With no notifications, notificationsNames is not assigned, and no vector of names is
        // kept for this macro.
        int notsize = notifyGrpSyntax.notifications.size();
        if (notsize > 0)
            node.notificationsNames = "";

        for (int i = 0; i < notsize; i++) {
            node.notificationsNames += notifyGrpSyntax.notifications.elementAt(i) + " ,";
        }

        if (notsize > 0)
            node.notificationsNames = node.notificationsNames.substring(0,
                    node.notificationsNames.length() - 1);

        node.commentObj = notifyGrpSyntax.commentObj;
    }

    /* To read Compiled MIB Modules Notification Group Syntax */

    void readNotificationGroupSyntax(DataInputStream inStream, MibNode node,
            MibModule module) throws IOException {

        // Layout is a status int, description and reference through readNextDesc, a notification
        // count followed by that many UTF names, then seven comment strings.
        int tmpstat = inStream.readInt();
        node.node_status = tmpstat;
        node.status = new MibModule().getStatus(tmpstat);

        String desc = module.readNextDesc();
        node.description = desc;

        String tmpref = module.readNextDesc();
        node.reference = tmpref;

        int notsize = inStream.readInt();
        if (notsize > 0)
            node.notificationsNames = "";

        for (int i = 0; i < notsize; i++) {
            node.notificationsNames += inStream.readUTF() + " ,";
        }

        if (notsize > 0)
            node.notificationsNames = node.notificationsNames.substring(0,
                    node.notificationsNames.length() - 1);

        // In this comment block, objects comes between objType and status.
        node.commentObj = new CommentClass();
        // To READ All Comments
        node.commentObj.node = module.readNextDesc();
        node.commentObj.objType = module.readNextDesc();
        node.commentObj.objects = module.readNextDesc();
        node.commentObj.status = module.readNextDesc();
        node.commentObj.description = module.readNextDesc();
        node.commentObj.reference = module.readNextDesc();
        node.commentObj.commentStr = module.readNextDesc();
    }

    // The Routines for reading SyntaxNotificationTypeSyntax
    void readNotificationTypeSyntax(SyntaxNotification notifyTySyn,
            MibNode node, MibModule module) {

        // The node is registered in module.notificationList under its label before any field is
        // read. The entry therefore exists even when the early return below is taken.
        module.notificationList.put(node.label, node);

        int ack = notifyTySyn.getStatus();
        node.node_status = ack;
        node.status = new MibModule().getStatus(ack);
        String desc = notifyTySyn.getDescription();
        node.description = desc;
        String ref = notifyTySyn.getReference();
        node.reference = ref;

        int objectCount = notifyTySyn.objects.size();
        // With no objects this returns early, so objects and objectNames are left unset for the
        // node. Its comments are still taken, as the stream overload reads them.
        if (objectCount == 0) {
            node.commentObj = notifyTySyn.commentObj;
            return;
        }
        // Names are kept twice: as a Vector in objects and as one joined string. For objects X and
        // Y, the buffer holds "X ,Y ," and objectNames becomes "X ,Y ".
        node.objects = new Vector(objectCount);
        StringBuffer buffer = new StringBuffer();
        // Each element is cast to String, so a non-String entry throws ClassCastException.
        for (int k = 0; k < objectCount; k++) {
            String objectName = (String) notifyTySyn.objects.elementAt(k);
            node.objects.addElement(objectName);
            buffer.append(objectName + " ,");
        }

        if (objectCount > 0) {
            node.objectNames = buffer.toString();
            node.objectNames = node.objectNames.substring(0, node.objectNames.length() - 1);
        }

        // To READ Comments
        node.commentObj = notifyTySyn.commentObj;
    }

    /* To read Compiled MIB Modules Notification Type Syntax */

    void readNotificationTypeSyntax(DataInputStream inStream, MibNode node,
            MibModule module) throws IOException {

        // Registration comes first here as well. Then status, description, reference, an object
        // count and that many UTF names are read. With zero objects, node.objects and objectNames
        // are left unset, as in the parsed path.
        module.notificationList.put(node.label, node);
        int ack = inStream.readInt();
        node.node_status = ack;
        node.status = new MibModule().getStatus(ack);

        String desc = module.readNextDesc();
        node.description = desc;

        String ref = module.readNextDesc();
        node.reference = ref;

        int objectCount = inStream.readInt();
        if (objectCount > 0) {
            node.objects = new Vector(objectCount);

            StringBuffer buffer = new StringBuffer();

            for (int k = 0; k < objectCount; k++) {
                String objectName = inStream.readUTF();
                node.objects.addElement(objectName);
                buffer.append(objectName + " ,");
            }

            node.objectNames = buffer.toString();
            node.objectNames = node.objectNames.substring(0, node.objectNames.length() - 1);
        }

        // The seven comment strings are read whether or not any objects were present, in the order
        // node, objType, objects, status, description, reference, commentStr.
        node.commentObj = new CommentClass();
        // To READ All Comments
        node.commentObj.node = module.readNextDesc();
        node.commentObj.objType = module.readNextDesc();
        node.commentObj.objects = module.readNextDesc();
        node.commentObj.status = module.readNextDesc();
        node.commentObj.description = module.readNextDesc();
        node.commentObj.reference = module.readNextDesc();
        node.commentObj.commentStr = module.readNextDesc();
    }

    /* The routines for reading Comments for OBJECT IDENTIFIERS */

    void readOBIDComments(SyntaxOID subSyntax, MibNode node, MibModule module) {
        // Only node and commentStr are copied into a fresh CommentClass, so the node does not
        // share the parser's comment object.
        node.commentObj = new CommentClass();
        node.commentObj.node = subSyntax.commentObj.node;
        node.commentObj.commentStr = subSyntax.commentObj.commentStr;
    }
    /* The routines for reading Comments for OBJECT IDENTIFIER */

    void readOBIDComments(DataInputStream inStream, MibNode node,
            MibModule module) throws IOException {
        node.commentObj = new CommentClass();
        // The compiled form holds exactly two strings here, node first and then commentStr.
        node.commentObj.node = module.readNextDesc();
        node.commentObj.commentStr = module.readNextDesc();
    }

    // The routines for reading SyntaxObjectGroupSyntax
    void readObjectGroupSyntax(SyntaxObjectGroup objGroupSyntax, MibNode node,
            MibModule module) {

        int ack = objGroupSyntax.getStatus();
        node.node_status = ack;
        node.status = new MibModule().getStatus(ack);
        String desc = objGroupSyntax.getDescription();
        node.description = desc;
        String ref = objGroupSyntax.getReference();
        node.reference = ref;

        // Unlike the notification-type reader, this always replaces objects with a new Vector,
        // which is empty when there are no objects. objectNames is assigned only when at least one
        // object exists.
        int objectCount = objGroupSyntax.objects.size();
        node.objects = new Vector(objectCount);

        if (objectCount > 0)
            node.objectNames = "";

        for (int k = 0; k < objectCount; k++) {
            node.objectNames += objGroupSyntax.objects.elementAt(k) + " ,";
            node.objects.addElement(objGroupSyntax.objects.elementAt(k));
        }

        if (objectCount > 0)
            node.objectNames = node.objectNames.substring(0, node.objectNames.length() - 1);

        node.commentObj = objGroupSyntax.commentObj;
    }

    /* The routine for reading Compiled MIB Modules Object Group Syntax */

    void readObjectGroupSyntax(DataInputStream inStream, MibNode node,
            MibModule module) throws IOException {

        // Layout is a status int, description and reference through readNextDesc, an object count
        // followed by that many UTF names, then seven comment strings.
        int ack = inStream.readInt();
        node.node_status = ack;
        node.status = new MibModule().getStatus(ack);

        String desc = module.readNextDesc();
        node.description = desc;

        String ref = module.readNextDesc();
        node.reference = ref;

        int objectCount = inStream.readInt();

        // objects is always replaced with a fresh Vector, so reading a node twice does not
        // accumulate names. A count of zero or less skips the loop and leaves objectNames
        // untouched.
        node.objects = new Vector();

        if (objectCount > 0)
            node.objectNames = "";

        String objectName = "";

        for (int k = 0; k < objectCount; k++) {
            objectName = inStream.readUTF();
            node.objectNames += objectName + " ,";
            node.objects.addElement(objectName);
        }

        if (objectCount > 0)
            node.objectNames = node.objectNames.substring(0, node.objectNames.length() - 1);

        node.commentObj = new CommentClass();
        // To READ All Comments
        node.commentObj.node = module.readNextDesc();
        node.commentObj.objType = module.readNextDesc();
        node.commentObj.objects = module.readNextDesc();
        node.commentObj.status = module.readNextDesc();
        node.commentObj.description = module.readNextDesc();
        node.commentObj.reference = module.readNextDesc();
        node.commentObj.commentStr = module.readNextDesc();
    }

    void readObjectIdentitySyntax(SyntaxObjectIdentity objIdySyntax,
            MibNode node, MibModule module) {

        // To read status
        int ack = objIdySyntax.getStatus();
        // Only status, description, reference and the shared comment object are set. No other node
        // field is touched.
        node.node_status = ack;
        node.status = new MibModule().getStatus(ack);

        //To read description
        String desc = objIdySyntax.getDescription();
        node.description = desc;

        //To read reference
        String ref = objIdySyntax.getReference();
        node.reference = ref;

        // To READ Comments
        node.commentObj = objIdySyntax.commentObj;
    }

    /* To read Compiled MIB Modules Object Identity Syntax */

    void readObjectIdentitySyntax(DataInputStream inStream, MibNode node,
            MibModule module) throws IOException {

        // To read status
        int ack = inStream.readInt();
        // Layout is a status int, description and reference through readNextDesc, then six comment
        // strings with no objects entry.
        node.node_status = ack;
        node.status = new MibModule().getStatus(ack);

        //To read description
        String desc = module.readNextDesc();
        node.description = desc;

        //To read Reference
        String ref = module.readNextDesc();
        node.reference =  ref;

        node.commentObj = new CommentClass();
        // To READ All Comments
        node.commentObj.node = module.readNextDesc();
        node.commentObj.objType = module.readNextDesc();
        node.commentObj.status = module.readNextDesc();
        node.commentObj.description = module.readNextDesc();
        node.commentObj.reference = module.readNextDesc();
        node.commentObj.commentStr = module.readNextDesc();
    }

    // The Routines for reading SyntaxObjectTypeSyntax

    void readObjectTypeSyntax(SyntaxObjectType subSyntax, MibNode node,
            MibModule module) {

        // The node takes one of three mutually exclusive shapes: a table that names its entry
        // sequence, a row with indices or AUGMENTS, or a leaf with its own syntax. Only the leaf
        // branch reads a syntax.
        int tmpstat = subSyntax.getStatus();
        node.node_status = tmpstat;
        // Each debug message string, including node.getStatus() and getNodeAccessStr(), is built
        // before debugPrint is called.
        module.debugPrint("Reading OBJECT_TYPE");
        node.status = new MibModule().getStatus(tmpstat); // To Convert

        module.debugPrint("Node status " + node.getStatus());
        // Like status, access is stored raw in node_access and converted in node.access.
        int nAccess = subSyntax.getAccess();
        node.node_access = nAccess;

        node.access = new MibModule().getAccess(nAccess);
        module.debugPrint("Node access " + node.getNodeAccessStr());
        String description = subSyntax.getDescription();
        node.description =  description;
        module.debugPrint("Description " + node.description);

        String reference = subSyntax.getReference();
        node.reference = reference;
        module.debugPrint("Reference " + node.reference);

        String units = subSyntax.getUnits();
        node.units = units;
        module.debugPrint("Units " + node.units);

        String defval = subSyntax.getDefVal();
        node.defval = defval;
        module.debugPrint("Defval " + node.defval);

        boolean sequence = (subSyntax.getSequence() != null);
        module.debugPrint("sequence ? " + sequence);
        if (sequence) {
            node.tableSequence = subSyntax.getSequence();
            // The table's sequence is looked up by name in module.seqList. If the lookup yields
            // null, seq.getElements() throws NullPointerException, so the sequence must be
            // registered before the table node is read.
            Sequence seq = (Sequence) module.seqList.get(node.tableSequence);
            node.tableItems = seq.getElements();
        }
        else {
            boolean isIndexed = (subSyntax.getIndices().size() > 0) ? true : false;
            module.debugPrint("Is it indexed ? " + isIndexed);
            if (isIndexed) {
                // A row takes its row name from the parent table's tableSequence. With no parent,
                // rowName is left as it was.
                if (node.parent != null)
                    node.rowName = node.parent.tableSequence;
                boolean isAugments = (subSyntax.augments != null);
                // Without AUGMENTS, the row records its IMPLIED flag and node, then appends its
                // index names. Because they are appended, a vector already on the node keeps its
                // earlier entries.
                if (isAugments == false) {
                    node.isImplied = subSyntax.isImplied();
                    node.impliedNode = subSyntax.getImpliedNode();
                    int inx_size = subSyntax.getIndices().size();
                    if (node.indexNames == null)
                        node.indexNames = new Vector();

                    for (int k = 0; k < inx_size; k++)
                        node.indexNames.addElement(subSyntax.getIndices().elementAt(k));
                }
                else {
                    // With AUGMENTS, the row borrows the augmented row's index list. setAugment
                    // resolves the name through the module, and indexNames then points to that
                    // node's same Vector object. If getAugments returns null, indexNames is left
                    // unchanged.
                    String augName = subSyntax.augments.getName();
                    node.isAugments = isAugments;
                    node.setAugment(augName, module);
                    MibNode augNode = node.getAugments();
                    if (augNode != null)
                        node.indexNames = augNode.indexNames;
                }
            }
            else {
                // Only a node that is neither a table nor a row gets a LeafSyntax.
                LeafSyntax types = new LeafSyntax();
                node.syntax = types.readType(subSyntax.getSyntax(), node, module);
            }
        }
        node.commentObj = subSyntax.commentObj;

    }

    // To read the OBJECT-TYPE syntax for Compiled MIB modules Node
    void readObjectTypeSyntax(DataInputStream inStream, MibNode node,
            MibModule module) throws IOException {

        // Read Status
        int tmpstat = inStream.readInt();
        // Layout is a status int, an access int, description and reference through readNextDesc,
        // units and defval as UTF, then a table flag. The shape-dependent fields and ten comment
        // strings follow.
        node.node_status = tmpstat;
        module.debugPrint("Reading OBJECT_TYPE");
        node.status = new MibModule().getStatus(tmpstat);

        module.debugPrint("Node status " + node.getStatus());
        // Read Access
        int tmpaccess = inStream.readInt();
        node.node_access = tmpaccess;
        node.access      = new MibModule().getAccess(tmpaccess);

        module.debugPrint("Node access " + node.getNodeAccessStr());

        // READ Description
        String desc = module.readNextDesc();
        node.description =  desc;
        module.debugPrint("Description " + node.description);

        // To READ Reference
        String reference = module.readNextDesc();
        node.reference = reference;
        module.debugPrint("Reference " + node.reference);

        // To READ units
        String units = inStream.readUTF();
        node.units = units;
        module.debugPrint("Units " + node.units);

        // To READ Defval
        String defval = inStream.readUTF();
        node.defval = defval;
        module.debugPrint("Defval " + node.defval);

        boolean sequence = inStream.readBoolean();
        module.debugPrint("sequence ? " + sequence);
        if (sequence) {
            node.tableSequence = inStream.readUTF();
            Sequence seq = (Sequence) module.seqList.get(node.tableSequence);
            node.tableItems = seq.getElements();
        }
        else {
            // The indexed flag is present only when the table flag is false, and the augments flag
            // only when indexed is true. Each boolean decides whether the next one exists in the
            // stream.
            boolean isIndexed = inStream.readBoolean();
            module.debugPrint("Is it indexed ? " + isIndexed);
            if (isIndexed) {
                if (node.parent != null)
                    node.rowName = node.parent.tableSequence;
                boolean isAugments = inStream.readBoolean();
                if (isAugments == false) {
                    boolean isImplied = inStream.readBoolean();
                    node.isImplied = isImplied;
                    // The implied node name is present only when isImplied is true. Otherwise
                    // impliedNode is not set from the stream, whereas the parsed path always
                    // assigns getImpliedNode().
                    if (isImplied == true) {
                        node.impliedNode = inStream.readUTF();

                    }
                    int inx_size = inStream.readInt();
                    if (node.indexNames == null)
                        node.indexNames = new Vector();

                    for (int k = 0; k < inx_size; k++)
                        node.indexNames.addElement(inStream.readUTF());
                }
                else  //Adding here Augments
                {
                    // AUGMENTS is handled as in the parsed overload, with the augmented row's name
                    // read as UTF.
                    String augName = inStream.readUTF();
                    node.isAugments = isAugments;
                    node.setAugment(augName, module);
                    MibNode augNode = node.getAugments();
                    if (augNode != null)
                        node.indexNames = augNode.indexNames;
                }
            }
            else {
                LeafSyntax types = new LeafSyntax();
                node.syntax = types.readType(inStream, node, module);
            }

        }
        // Ten comment strings end every compiled OBJECT_TYPE entry, whichever shape branch ran, in
        // the order node, objType, syntax, units, access, status, description, reference, defval,
        // commentStr.
        node.commentObj = new CommentClass();
        // To READ All Comments
        node.commentObj.node = module.readNextDesc();
        node.commentObj.objType = module.readNextDesc();
        node.commentObj.syntax = module.readNextDesc();
        node.commentObj.units = module.readNextDesc();
        node.commentObj.access = module.readNextDesc();
        node.commentObj.status = module.readNextDesc();
        node.commentObj.description = module.readNextDesc();
        node.commentObj.reference = module.readNextDesc();
        node.commentObj.defval = module.readNextDesc();
        node.commentObj.commentStr = module.readNextDesc();
    }
}
