/*
 * Builds a VACM model through the SnmpAPI access-control provider, fills its context, group,
 * access and view tables in setUp, and checks the integer codes that isAccessAllowed returns for
 * SNMPv3 PDUs built by hand. Every ask overload ends in the one that sets version, command, USM
 * security model, user, context and message flags on a new PDU, so each decision rests only on
 * those fields and the OID. The vacm field is filled again before every test. One test writes the
 * four tables to a file and reads them into a second model to compare decisions.
 */
package com.adventnet.snmp.snmp2.vacm;

import static org.junit.Assert.assertEquals;

import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Before;
import org.junit.Test;

/**
 * Fills the tables the way the proxy forwarder's editors do and asks for decisions the way the
 * forwarder and the agent do: user "alice" (USM) in group "grp" may read, at authNoPriv or
 * higher in the empty context, the view "sysView" (system group without sysORTable) and the
 * view "ifView" (every column of the interface row with index 3).
 */
public class SnmpVacmTest
{
    /**
     * The group and access entries are keyed by this number and the PDUs built in ask carry it, so
     * both sides of each lookup agree.
     */
    static final int USM = 3;
    SnmpVacm vacm;

    @Before
    public void setUp()
    {
        vacm = (SnmpVacm)new SnmpAPI().getACMProvider().getAccessControlModel(USM);
        // The same call is made on the model read back from the file, so both models decide with
        // access control on.
        vacm.setAcmUsed(true);
        // Only the empty context exists at first, which is why asking in context "other" gives
        // NO_SUCH_CONTEXT.
        vacm.getContextTable().addEntry(new VacmContextEntry("".getBytes()));
        VacmGroupEntry group = new VacmGroupEntry(USM, "alice".getBytes());
        group.setVacmGroupName("grp".getBytes());
        vacm.getGroupTable().addEntry(group);
        // Group grp, empty context name, level authNoPriv, read view sysView; no row for grp is at
        // noAuthNoPriv until a test adds one, hence NO_ACCESS_ENTRY at that level.
        VacmAccessEntry access = new VacmAccessEntry(USM, "".getBytes(), Snmp3Message.AUTH_NO_PRIV);
        // Match value 1 here, against 2 in the test where the name "ctx" must cover "ctxA".
        access.setContextMatch(1);
        access.setReadView("sysView".getBytes());
        vacm.getGroupAccessTable().addEntry(access, "grp".getBytes());
        addFamily("sysView", new int[] {1, 3, 6, 1, 2, 1, 1}, "", 1);
        // Type 2 under the type-1 system family takes sysORTable out of sysView:
        // .1.3.6.1.2.1.1.9.1.2.1 gives NOT_IN_VIEW while sysDescr.0 is allowed.
        addFamily("sysView", new int[] {1, 3, 6, 1, 2, 1, 1, 9}, "", 2);
        // The wildcard test asks at authPriv and relies on this row, whose only read view is
        // ifView.
        access = new VacmAccessEntry(USM, "".getBytes(), Snmp3Message.AUTH_PRIV);
        access.setReadView("ifView".getBytes());
        vacm.getGroupAccessTable().addEntry(access, "grp".getBytes());
        // ifEntry.<any column>.3: the mask ff a0 leaves the 10th sub-identifier free.
        addFamily("ifView", new int[] {1, 3, 6, 1, 2, 1, 2, 2, 1, 0, 3}, "ffa0", 1);
    }

    /**
     * Reads the mask as hex pairs, so "ffa0" becomes the bytes 0xff and 0xa0 and "" gives a
     * zero-length mask; the entry goes in under the view name with the table's current spin lock.
     */
    void addFamily(String view, int[] subtree, String mask, int type)
    {
        VacmFamilyEntry family = new VacmFamilyEntry(view.getBytes(), subtree);
        byte[] bytes = new byte[mask.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte)Integer.parseInt(mask.substring(2 * i, 2 * i + 2), 16);
        family.setFamilyMask(bytes);
        family.setFamilyType(type);
        VacmViewTreeTable views = vacm.getViewTable();
        views.addEntry(family, view.getBytes(), views.getSpinLock());
    }

    int ask(SnmpVacm model, String user, String context, byte level, String oid)
    {
        return ask(model, SnmpAPI.GET_REQ_MSG, user, context, level, oid);
    }

    /**
     * Puts the security level into the message flags; the cast throws ClassCastException unless
     * getMsg returns an Snmp3Message.
     */
    int ask(SnmpVacm model, byte command, String user, String context, byte level, String oid)
    {
        SnmpPDU pdu = new SnmpPDU();
        pdu.setVersion(SnmpAPI.SNMP_VERSION_3);
        pdu.setCommand(command);
        pdu.setSecurityModel(USM);
        pdu.setUserName(user.getBytes());
        pdu.setContextName(context.getBytes());
        ((Snmp3Message)pdu.getMsg()).setMsgFlags(level);
        return model.isAccessAllowed(pdu, new SnmpOID(oid));
    }

    /**
     * The case most tests check: a GET as alice in the empty context.
     */
    int ask(String oid, byte level)
    {
        return ask(vacm, "alice", "", level, oid);
    }

    @Test
    public void readViewIncludesSystemGroupButNotTheExcludedSubtree()
    {
        assertEquals(SnmpVacm.ACCESS_ALLOWED, ask(".1.3.6.1.2.1.1.1.0", Snmp3Message.AUTH_NO_PRIV));
        assertEquals(SnmpVacm.NOT_IN_VIEW, ask(".1.3.6.1.2.1.1.9.1.2.1", Snmp3Message.AUTH_NO_PRIV));
        assertEquals(SnmpVacm.NOT_IN_VIEW, ask(".1.3.6.1.2.1.2.1.0", Snmp3Message.AUTH_NO_PRIV));
    }

    @Test
    public void wrongContextUnknownUserAndLowerLevelAreRefused()
    {
        assertEquals(SnmpVacm.NO_SUCH_CONTEXT, ask(vacm, "alice", "other", Snmp3Message.AUTH_NO_PRIV, ".1.3.6.1.2.1.1.1.0"));
        assertEquals(SnmpVacm.NO_GROUP_NAME, ask(vacm, "bob", "", Snmp3Message.AUTH_NO_PRIV, ".1.3.6.1.2.1.1.1.0"));
        assertEquals(SnmpVacm.NO_ACCESS_ENTRY, ask(".1.3.6.1.2.1.1.1.0", Snmp3Message.NO_AUTH_NO_PRIV));
    }

    @Test
    public void setUsesTheWriteViewAndAPrefixEntryCoversLongerContextNames()
    {
        vacm.getContextTable().addEntry(new VacmContextEntry("ctxA".getBytes()));
        // A noAuthNoPriv row with only a write view, so a SET in ctxA is allowed and a GET there
        // gives NO_SUCH_VIEW.
        VacmAccessEntry access = new VacmAccessEntry(USM, "ctx".getBytes(), Snmp3Message.NO_AUTH_NO_PRIV);
        access.setContextMatch(2);
        access.setWriteView("sysView".getBytes());
        vacm.getGroupAccessTable().addEntry(access, "grp".getBytes());
        String sysDescr = ".1.3.6.1.2.1.1.1.0";
        assertEquals(SnmpVacm.ACCESS_ALLOWED, ask(vacm, SnmpAPI.SET_REQ_MSG, "alice", "ctxA", Snmp3Message.NO_AUTH_NO_PRIV, sysDescr));
        assertEquals(SnmpVacm.NO_SUCH_VIEW, ask(vacm, SnmpAPI.GET_REQ_MSG, "alice", "ctxA", Snmp3Message.NO_AUTH_NO_PRIV, sysDescr));
        // At authNoPriv in the empty context the row has only a read view, so a SET finds no view.
        assertEquals(SnmpVacm.NO_SUCH_VIEW, ask(vacm, SnmpAPI.SET_REQ_MSG, "alice", "", Snmp3Message.AUTH_NO_PRIV, sysDescr));
    }

    @Test
    public void wildcardMaskAllowsEveryColumnOfTheCoveredRow()
    {
        // Columns 2 and 10 of row 3 both pass because the column sub-identifier is free under the
        // mask.
        assertEquals(SnmpVacm.ACCESS_ALLOWED, ask(".1.3.6.1.2.1.2.2.1.2.3", Snmp3Message.AUTH_PRIV));
        assertEquals(SnmpVacm.ACCESS_ALLOWED, ask(".1.3.6.1.2.1.2.2.1.10.3", Snmp3Message.AUTH_PRIV));
        // Row 4 differs in the last sub-identifier, which the mask still compares.
        assertEquals(SnmpVacm.NOT_IN_VIEW, ask(".1.3.6.1.2.1.2.2.1.2.4", Snmp3Message.AUTH_PRIV));
    }

    @Test
    public void tablesSavedToAFileAndReadBackGiveTheSameDecisions() throws Exception
    {
        // The proxy's configuration tool saves the four tables in this order into conf/*.ser and
        // the forwarder reads them back in the same order.
        File file = File.createTempFile("vacm", ".ser");
        file.deleteOnExit();
        ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
        vacm.getContextTable().serialize(oos);
        vacm.getGroupTable().serialize(oos);
        vacm.getGroupAccessTable().serialize(oos);
        vacm.getViewTable().serialize(oos);
        oos.close();

        // Every entry this test puts into read's tables comes from the file.
        SnmpVacm read = (SnmpVacm)new SnmpAPI().getACMProvider().getAccessControlModel(USM);
        read.setAcmUsed(true);
        ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
        read.getContextTable().deSerialize(ois);
        read.getGroupTable().deSerialize(ois);
        read.getGroupAccessTable().deSerialize(ois);
        read.getViewTable().deSerialize(ois);
        ois.close();

        String[] oids = {".1.3.6.1.2.1.1.1.0", ".1.3.6.1.2.1.1.9.1.2.1", ".1.3.6.1.2.1.2.2.1.2.3", ".1.3.6.1.2.1.2.2.1.2.4"};
        byte[] levels = {Snmp3Message.NO_AUTH_NO_PRIV, Snmp3Message.AUTH_NO_PRIV, Snmp3Message.AUTH_PRIV};
        // 4 OIDs times 3 levels gives twelve decisions: allowed, excluded, wildcard and refused
        // cases. The message names the OID and the level, printed as a number.
        for (String oid : oids)
            for (byte level : levels)
                assertEquals(oid + " at " + level, ask(vacm, "alice", "", level, oid), ask(read, "alice", "", level, oid));
        // The context table read back must still refuse a context it does not hold.
        assertEquals(SnmpVacm.NO_SUCH_CONTEXT, ask(read, "alice", "other", Snmp3Message.AUTH_PRIV, oids[0]));
    }
}
