package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.snmp.snmp2.vacm.VacmAccessEntry;
import com.adventnet.snmp.snmp2.vacm.VacmContextEntry;
import com.adventnet.snmp.snmp2.vacm.VacmFamilyEntry;
import com.adventnet.snmp.snmp2.vacm.VacmGroupEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

/**
 * Writes conf/config.ser and conf/defaultconfig.ser in the form the configuration editor saves them
 * (ProxyForwarderDataEntry.serializeTables): a route of context engine ID "agentctx01" to
 * 127.0.0.1:routedPort (v2c), the default route to 127.0.0.1:defaultPort (v1), user pxuser (MD5
 * "authpass1", DES "privpass1") of group pxgroup, which may read the system group in the empty context.
 */
class ProxyConfig
{
	static final byte[] ENGINE_ID = "proxyengine".getBytes();

	static void save(File conf, int routedPort, int defaultPort) throws Exception
	{
		conf.mkdirs();
		SnmpAPI api = new SnmpAPI();
		USMUserTable users = (USMUserTable)api.getSecurityProvider().getTable(3);
		SnmpVacm vacm = (SnmpVacm)api.getACMProvider().getAccessControlModel(3);
		USMUserEntry user = new USMUserEntry("pxuser".getBytes(), ENGINE_ID);
		user.setAuthProtocol(USMUserEntry.MD5_AUTH);
		user.setPrivProtocol(USMUserEntry.CBC_DES);
		user.setAuthKey(USMUtils.password_to_key(USMUserEntry.MD5_AUTH, "authpass1".getBytes(), 9, ENGINE_ID));
		user.setAuthPassword("authpass1".getBytes());
		byte[] privKey = new byte[16];
		System.arraycopy(USMUtils.password_to_key(USMUserEntry.MD5_AUTH, "privpass1".getBytes(), 9, ENGINE_ID), 0, privKey, 0, 16);
		user.setPrivKey(privKey);
		user.setPrivPassword("privpass1".getBytes());
		user.setSecurityLevel((byte)3);
		users.addEntry(user);
		vacm.getContextTable().addEntry(new VacmContextEntry("".getBytes()));
		VacmGroupEntry group = new VacmGroupEntry(3, "pxuser".getBytes());
		group.setVacmGroupName("pxgroup".getBytes());
		vacm.getGroupTable().addEntry(group);
		VacmAccessEntry access = new VacmAccessEntry(3, "".getBytes(), (byte)2);
		access.setContextMatch(1);
		access.setReadView("pxview".getBytes());
		access.setWriteView("pxview".getBytes());
		access.setNotifyView("pxview".getBytes());
		vacm.getGroupAccessTable().addEntry(access, "pxgroup".getBytes());
		VacmFamilyEntry family = new VacmFamilyEntry("pxview".getBytes(), new int[] {1, 3, 6, 1, 2, 1, 1});
		family.setFamilyMask(new byte[0]);
		family.setFamilyType(1);
		family.setFamilyStatus(1);
		vacm.getViewTable().addEntry(family, "pxview".getBytes(), vacm.getViewTable().getSpinLock());
		AgentRoutingTable.removeAllEntries();
		AgentRoutingEntry route = new AgentRoutingEntry("agentctx01".getBytes());
		route.setCommunity("public".getBytes());
		route.setVersion(SnmpAPI.SNMP_VERSION_2C);
		route.setAgentEngineEntry(new SnmpEngineEntry("127.0.0.1", routedPort));
		AgentRoutingTable.addEntry(route);

		try (ObjectOutputStream tables = new ObjectOutputStream(new FileOutputStream(new File(conf, "config.ser")));
			ObjectOutputStream agents = new ObjectOutputStream(new FileOutputStream(new File(conf, "defaultconfig.ser")))) {
			Byte[] engineID = new Byte[ENGINE_ID.length];
			for (int i = 0; i < engineID.length; i++)
				engineID[i] = ENGINE_ID[i];
			agents.writeObject(engineID);
			vacm.getContextTable().serialize(tables);
			vacm.getGroupTable().serialize(tables);
			vacm.getGroupAccessTable().serialize(tables);
			vacm.getViewTable().serialize(tables);
			users.serialize(tables);
			AgentRoutingTable.serialize(agents);
			agents.writeObject(Integer.valueOf(1));	// index of the default route
			agents.writeObject("127.0.0.1");
			agents.writeObject(Integer.valueOf(defaultPort));
			agents.writeObject(Integer.valueOf(SnmpAPI.SNMP_VERSION_1));
			agents.writeObject("public");
		}
		api.close();
	}
}
