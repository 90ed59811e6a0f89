package com.adventnet.snmp.snmp2.vacm;

import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpACM;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;

import java.util.Arrays;
import java.util.Vector;

/**
 * The view-based access control model (VACM) of SNMPv3. SnmpAPI registers it as access control
 * model 3 and builds it with the no-argument constructor; its four tables are reached through
 * the getters. While the model is not in use (the default) every access is allowed.
 */
public class SnmpVacm extends SnmpACM
{
    /** Results of isAccessAllowed: 1 allows, a negative value tells why access is refused. */
    public static final int ACCESS_ALLOWED = 1;
    public static final int NO_GROUP_NAME = -1;
    public static final int NOT_IN_VIEW = -2;
    public static final int NO_ACCESS_ENTRY = -3;
    public static final int NO_SUCH_CONTEXT = -4;
    public static final int NO_SUCH_VIEW = -5;

    /**
     * RowStatus active(1), security model 0 meaning any model, contextMatch exact(1) and family
     * type included(1), as stored in the entry classes.
     */
    private static final int ACTIVE = 1;
    private static final int ANY_SECURITY_MODEL = 0;
    private static final int EXACT = 1;
    private static final int INCLUDED = 1;

    /**
     * Off by default, so isAccessAllowed allows everything until setAcmUsed(true) is called.
     */
    private boolean acmUsed = false;

    private VacmContextTable contextTable = new VacmContextTable();
    private VacmGroupTable groupTable = new VacmGroupTable();
    private VacmGroupAccessTable groupAccessTable = new VacmGroupAccessTable();
    private VacmViewTreeTable viewTable = new VacmViewTreeTable();

    public SnmpVacm()
    {
    }

    public VacmContextTable getContextTable()
    {
        return contextTable;
    }

    public VacmGroupTable getGroupTable()
    {
        return groupTable;
    }

    public VacmGroupAccessTable getGroupAccessTable()
    {
        return groupAccessTable;
    }

    public VacmViewTreeTable getViewTable()
    {
        return viewTable;
    }

    @Override
    public void setAcmUsed(boolean flag)
    {
        acmUsed = flag;
    }

    @Override
    public boolean isAcmUsed()
    {
        return acmUsed;
    }

    /**
     * Decides whether the PDU's sender may reach reqOID: the PDU's context must be known, its
     * security model and name must map to a group, the group must have an access entry for the
     * context, model and level, and reqOID must lie in that entry's read view (get, getnext,
     * getbulk), write view (set) or notify view (traps, informs).
     */
    @Override
    public int isAccessAllowed(SnmpPDU pdu, SnmpOID reqOID)
    {
        if(!acmUsed)
            return ACCESS_ALLOWED;

        byte[] contextName = pdu.getContextName();
        // A missing context name is treated as the empty name. The prefix tests in getAccessEntry
        // read contextName.length and copy from it, so they need a non-null array.
        if(contextName == null)
            contextName = new byte[0];
        if(contextTable.getEntry(contextName) == null)
            return NO_SUCH_CONTEXT;

        int securityModel = pdu.getSecurityModel();
        byte[] securityName = pdu.getUserName();
        // Without a security name there is no group to look up, and access is refused with
        // NO_GROUP_NAME.
        VacmGroupEntry group = (securityName == null) ? null : groupTable.getEntry(securityModel, securityName);
        if(group == null || group.getVacmGroupStatus() != ACTIVE || group.getVacmGroupName() == null)
            return NO_GROUP_NAME;

        // The level comes from the low two msgFlags bits, auth 0x01 and priv 0x02; for example,
        // flags 0x07 give 3. The cast throws ClassCastException if the PDU's message is not an
        // Snmp3Message.
        byte securityLevel = (byte)(((Snmp3Message)pdu.getMsg()).getMsgFlags() & 0x03);
        VacmAccessEntry access = getAccessEntry(group.getVacmGroupName(), contextName, securityModel, securityLevel);
        if(access == null)
            return NO_ACCESS_ENTRY;

        byte[] viewName;
        // Set uses the write view, traps and informs use the notify view, and every other command
        // uses the read view.
        switch(pdu.getCommand())
        {
            case SnmpAPI.SET_REQ_MSG:
                viewName = access.getWriteView();
                break;
            case SnmpAPI.TRP_REQ_MSG:
            case SnmpAPI.TRP2_REQ_MSG:
            case SnmpAPI.INFORM_REQ_MSG:
                viewName = access.getNotifyView();
                break;
            default:
                viewName = access.getReadView();
        }
        // VacmAccessEntry defaults every view to the empty name, so an entry that never set this
        // view refuses access here.
        if(viewName == null || viewName.length == 0)
            return NO_SUCH_VIEW;
        VacmViewTreeEntry view = viewTable.getEntry(viewName);
        if(view == null)
            return NO_SUCH_VIEW;

        return isInView(view, (int[])reqOID.toValue()) ? ACCESS_ALLOWED : NOT_IN_VIEW;
    }

    /**
     * Picks among the group's active access entries that fit the context (equal to the prefix
     * for exact match, starting with it for prefix match), the security model (or any model, 0)
     * and a level no higher than the message's: the one with the same model first, then an
     * exact context match, then the longest prefix, then the highest level.
     */
    private VacmAccessEntry getAccessEntry(byte[] groupName, byte[] contextName, int securityModel, byte securityLevel)
    {
        VacmGroupAccessEntry gentry = groupAccessTable.getEntry(groupName);
        if(gentry == null)
            return null;
        Vector entries = gentry.getAccessEntries();
        VacmAccessEntry best = null;
        for(int i = 0; i < entries.size(); i++)
        {
            VacmAccessEntry entry = (VacmAccessEntry)entries.elementAt(i);
            byte[] prefix = entry.getContextPrefix();
            boolean exact = Arrays.equals(prefix, contextName);
            // The length check comes first because Arrays.copyOf pads with zeros. Without it, a
            // prefix longer than the context and ending in zero bytes could compare equal.
            boolean prefixed = (prefix.length <= contextName.length)
                && Arrays.equals(prefix, Arrays.copyOf(contextName, prefix.length));
            if(entry.getVacmAccessStatus() != ACTIVE
               || (entry.getSecurityModel() != securityModel && entry.getSecurityModel() != ANY_SECURITY_MODEL)
               || entry.getSecurityLevel() > securityLevel
               || !(exact || (entry.getContextMatch() != EXACT && prefixed)))
                continue;
            // isBetter is strict, so among equally good entries the earliest one in the Vector
            // wins.
            if(best == null || isBetter(entry, best, securityModel, contextName))
                best = entry;
        }
        return best;
    }

    /**
     * Returns true only when one is strictly preferred. The order is: matching model over the
     * any-model 0, then exact context, then longer prefix, then higher level.
     */
    private static boolean isBetter(VacmAccessEntry one, VacmAccessEntry two, int securityModel, byte[] contextName)
    {
        boolean oneModel = one.getSecurityModel() == securityModel;
        if(oneModel != (two.getSecurityModel() == securityModel))
            return oneModel;
        boolean oneExact = Arrays.equals(one.getContextPrefix(), contextName);
        if(oneExact != Arrays.equals(two.getContextPrefix(), contextName))
            return oneExact;
        if(one.getContextPrefix().length != two.getContextPrefix().length)
            return one.getContextPrefix().length > two.getContextPrefix().length;
        return one.getSecurityLevel() > two.getSecurityLevel();
    }

    /**
     * Among the view's active families that hold the OID, the one with the most sub-identifiers
     * decides (on a tie, the lexicographically greater subtree): the OID is in the view when that
     * family is included. No family holding it means it is not in the view.
     */
    private static boolean isInView(VacmViewTreeEntry view, int[] oid)
    {
        Vector families = view.getFamilyEntries();
        VacmFamilyEntry best = null;
        for(int i = 0; i < families.size(); i++)
        {
            VacmFamilyEntry family = (VacmFamilyEntry)families.elementAt(i);
            if(family.getFamilyStatus() != ACTIVE || !family.contains(oid))
                continue;
            if(best == null || compare(family.getFamilySubTree(), best.getFamilySubTree()) > 0)
                best = family;
        }
        return best != null && best.getFamilyType() == INCLUDED;
    }

    /**
     * Orders subtrees by length first, then sub-identifier by sub-identifier.
     */
    private static int compare(int[] one, int[] two)
    {
        // Both values are array lengths, so the subtraction cannot overflow.
        if(one.length != two.length)
            return one.length - two.length;
        for(int i = 0; i < one.length; i++)
        {
            if(one[i] != two[i])
                return (one[i] < two[i]) ? -1 : 1;
        }
        return 0;
    }
}
