package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVarBind;

/**
 * Fills the trap parsers' definitions (message, category, help URL, ...) from a trap.
 * In a definition $* stands for all variable bindings, $1, $2, ... for the value of one,
 * $Community, $Enterprise, $GenericType, $SpecificType, $Agent, $Uptime for those fields of the
 * trap and $Source for source, the host the trap parser bean last took the trap from.
 */
public class Parsers
{
	/**
	 * Holds one value for the whole process, so set it before parsing for $Source to name the
	 * right host.
	 */
	public static String source = "";

	public static String parseTrapDefn(MibOperations mib, String defn, SnmpPDU pdu)
	{
		if (defn == null || pdu == null)
			return defn;
		StringBuffer out = new StringBuffer();
		int i = 0;
		while (i < defn.length())
		{
			char c = defn.charAt(i);
			// A '$' that is the last character is copied as it is.
			if (c != '$' || i + 1 == defn.length())
			{
				out.append(c);
				i++;
				continue;
			}
			int j = i + 1;
			if (defn.charAt(j) == '*')
			{
				for (int k = 0; k < pdu.getVariableBindings().size(); k++)
				{
					SnmpVarBind vb = pdu.getVariableBinding(k);
					// Bindings are joined by single spaces, with nothing before the first one.
					out.append(k == 0 ? "" : " ").append(mib == null ? vb.toString() : mib.toString(vb));
				}
				i = j + 1;
				continue;
			}
			if (Character.isDigit(defn.charAt(j)))
			{
				while (j < defn.length() && Character.isDigit(defn.charAt(j)))
					j++;
				// A digit run beyond int range, e.g. $99999999999, throws NumberFormatException.
				int n = Integer.parseInt(defn.substring(i + 1, j));
				// An index outside 1..size, such as $0, adds nothing to the output.
				if (n >= 1 && n <= pdu.getVariableBindings().size())
				{
					SnmpVarBind vb = pdu.getVariableBinding(n - 1);
					out.append(mib == null ? vb.getVariable().toString()
						: mib.toString(vb.getVariable(), vb.getObjectID()));
				}
				i = j;
				continue;
			}
			while (j < defn.length() && Character.isLetter(defn.charAt(j)))
				j++;
			String name = defn.substring(i + 1, j);
			String value = field(name, pdu);
			// An unknown name, or a '$' followed by no letter, is kept as written. For example,
			// "$Agents" stays "$Agents" and "$ " stays "$ ".
			out.append(value == null ? defn.substring(i, j) : value);
			i = j;
		}
		return out.toString();
	}

	static String field(String name, SnmpPDU pdu)
	{
		// Names are case-sensitive.
		if (name.equals("Source"))
			return source;
		if (name.equals("Community"))
			return pdu.getCommunity();
		if (name.equals("Enterprise"))
			return pdu.getEnterprise() == null ? "" : pdu.getEnterprise().toString();
		if (name.equals("GenericType"))
			return String.valueOf(pdu.getTrapType());
		if (name.equals("SpecificType"))
			return String.valueOf(pdu.getSpecificType());
		if (name.equals("Agent"))
			return pdu.getAgentAddr();
		if (name.equals("Uptime"))
			return String.valueOf(pdu.getUpTime());
		return null;
	}
}
