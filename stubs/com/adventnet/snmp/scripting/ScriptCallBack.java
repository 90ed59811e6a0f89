package com.adventnet.snmp.scripting;

import com.adventnet.snmp.snmp2.SnmpPDU;

import java.io.OutputStream;
import java.util.Vector;

/**
 * Stand-in for the maker's scripting class com.adventnet.snmp.scripting.ScriptCallBack (no
 * registry serves it): a thread that hands each PDU given to addPdu to the script of the current
 * parameters. The script's command is run once per PDU with the PDU's variable bindings as text
 * on its standard input.
 */
public class ScriptCallBack extends Thread
{
	Vector pdus = new Vector();
	ReadXMLParameters parameters = null;
	Object owner;

	public ScriptCallBack()
	{
		this(null);
	}

	/** owner is the task that feeds the PDUs (the MIB browser's SnmpTasks). */
	public ScriptCallBack(Object owner)
	{
		this.owner = owner;
		setDaemon(true);
	}

	public synchronized void setxmlselectedFileParameters(ReadXMLParameters parameters)
	{
		this.parameters = parameters;
		notifyAll();
	}

	public synchronized void addPdu(SnmpPDU pdu)
	{
		pdus.addElement(pdu);
		notifyAll();
	}

	public void run()
	{
		while (true)
		{
			SnmpPDU pdu;
			String command;
			synchronized (this)
			{
				while (pdus.isEmpty() || parameters == null)
				{
					try
					{
						wait();
					}
					catch (InterruptedException e)
					{
						return;
					}
				}
				pdu = (SnmpPDU) pdus.remove(0);
				command = parameters.getCommand().trim();
			}
			if (command.length() == 0)
				continue;
			try
			{
				Process p = new ProcessBuilder(command.split("\\s+")).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
				OutputStream in = p.getOutputStream();
				in.write(pdu.printVarBinds().getBytes());
				in.close();
				p.waitFor();
			}
			catch (Exception e)
			{
				System.err.println("Script " + command + ": " + e);
			}
		}
	}
}
