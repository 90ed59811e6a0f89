/*
 * Serializes one parsed module into two streams: the main stream gets the structure, and the
 * description stream gets the module comments, import text and per-item descriptions. Callers
 * first supply both streams, the module name, the comments, the import text and every table
 * through the setters, then call writeFile. writeFile writes its sections in a fixed order: the
 * ver bytes, the module name, imported OIDs, imported textual conventions, local conventions,
 * traps, sequences, and last the OIDs gathered in primaryOidTable. That table is rebuilt on each
 * call and holds the imported OIDs by name plus the iso, ccitt and joint-iso-ccitt roots found in
 * oidTable.
 */
package com.adventnet.snmp.mibs.mibparser;

public class MIBWriter implements MIBConstants
{
	java.io.DataOutputStream outp, descOutp;
	static final byte[] ver={0,1};
	java.util.Hashtable trapTable,tcTable,sequenceList,importSequenceList,primaryOidTable,importsOIDTable,importsTCTable,oidTable;
	String moduleName, modComments;

	public void setFileStream(java.io.OutputStream outs)
	{
		outp=new java.io.DataOutputStream(outs);
	}

	public void setDescFileStream(java.io.OutputStream outs)
	{
		descOutp=new java.io.DataOutputStream(outs);
	}

	public void setTrapList(java.util.Hashtable trapList)
	{
		this.trapTable=trapList;
	}

	public void setTCTable(java.util.Hashtable oidTable)
	{
		this.tcTable=oidTable;
	}

	public void setImportsTCTable(java.util.Hashtable importTable)
	{
		this.importsTCTable=importTable;
	}

	public void setImportsOIDTable(java.util.Hashtable importTable)
	{
		this.importsOIDTable=importTable;
	}

	public void setOIDTable(java.util.Hashtable oidTable)
	{
		this.oidTable=oidTable;
	}

	public void setSequenceList(java.util.Hashtable sequenceList)
	{
		this.sequenceList=sequenceList;
	}

	public void setModuleName(String moduleName)
	{
		this.moduleName=moduleName;
	}

	public void setImports(String importList)
	{
		this.importList=importList;
	}

	public void setPreModComments(String comments)
	{
		this.modComments=comments;
	}

	/**
	 * Starts as an empty string, so writeMibModule can write it even if setImports is never
	 * called.
	 */
	String importList="";

	public void writeFile()
	{
		// Must exist before any section is written, because writeImportedOid adds every imported
		// OID to it; it is set back to null once writing ends.
		primaryOidTable=new java.util.Hashtable();
		try
		{
			outp.write(ver);
			writeMibModule();
			writeImportedOid(importsOIDTable);
			writeImportedTC();
			writeTheTC();
			writeTraps();
			writeSequences();
			// The three top-level OID roots, when present in oidTable, join the imported OIDs; a
			// root whose name matches an imported OID replaces that entry.
			SyntaxOID iso=(SyntaxOID)oidTable.get("iso");
			SyntaxOID ccitt=(SyntaxOID)oidTable.get("ccitt");
			SyntaxOID joint=(SyntaxOID)oidTable.get("joint-iso-ccitt");
			if(iso != null) primaryOidTable.put("iso",iso);
			if(ccitt != null) primaryOidTable.put("ccitt",ccitt);
			if(joint != null) primaryOidTable.put("joint-iso-ccitt",joint);

			outp.writeInt(primaryOidTable.size());
			outp.write('\n');
			// Entries come out in Hashtable key order, which is unspecified, so a reader must not
			// rely on their order.
			for(java.util.Enumeration e=primaryOidTable.keys();e.hasMoreElements();)
			{
				((SyntaxOID)primaryOidTable.get(e.nextElement())).writeElements(outp,descOutp);
			}

			// A closing false boolean follows the last OID record.
			outp.writeBoolean(false);
		}
		catch(java.io.IOException io)
		{
			// An IOException stops the remaining sections, is printed to standard error and is not
			// passed on, so writeFile returns normally either way.
			System.err.println("IOException : "+io.getMessage());
		}
		primaryOidTable=null;
	}


	void writeMibModule() throws java.io.IOException
	{
		outp.writeUTF(moduleName);
		// Section breaks are single raw newline bytes written with write, not writeUTF, so a
		// reader has to consume exactly one byte at each such point.
		outp.write('\n');
		descOutp.writeUTF(modComments);
		descOutp.writeUTF(importList);
	}

	/**
	 * For each imported module, writes its name, its OID count and, for each OID, the OID's name,
	 * its child count and its direct children's names; each OID written is also stored in
	 * primaryOidTable under its name.
	 */
	void writeImportedOid(java.util.Hashtable importsTable) throws java.io.IOException
	{
		outp.writeInt(importsTable.size());
		outp.write('\n');
		for(java.util.Enumeration oids=importsTable.keys();oids.hasMoreElements();)
		{
			String mib=(String)oids.nextElement();
			outp.writeUTF(mib);
			java.util.Vector oidVector=(java.util.Vector)importsTable.get(mib);
			outp.writeInt(oidVector.size());
			for(java.util.Enumeration elements=oidVector.elements();elements.hasMoreElements();)
			{

				SyntaxOID current=(SyntaxOID)elements.nextElement();
				primaryOidTable.put(current.getName(),current);
				outp.writeUTF(current.getName());

				outp.writeInt(current.childOIDList.size());

				for(java.util.Enumeration childs=current.childOIDList.elements();childs.hasMoreElements();)
				{
					SyntaxOID child=(SyntaxOID)childs.nextElement();
					outp.writeUTF(child.getName());
				}
				
			}
			outp.write('\n');
		}
	}


	void writeImportedTC() throws java.io.IOException
	{
		outp.writeInt(importsTCTable.size());
		outp.write('\n');
		for(java.util.Enumeration oids=importsTCTable.keys();oids.hasMoreElements();)
		{
			String mib=(String)oids.nextElement();
			outp.writeUTF(mib);
			java.util.Vector tcVector=(java.util.Vector)importsTCTable.get(mib);
			// Null entries are counted out first so the written count matches the names that
			// follow; for example, a vector [A, null, B] yields count 2, then A and B.
			int tcCount=0;
			for(java.util.Enumeration tcs=tcVector.elements();tcs.hasMoreElements();)
			{
				if(tcs.nextElement() != null) tcCount++;
			}
			outp.writeInt(tcCount);
			for(java.util.Enumeration elements=tcVector.elements();elements.hasMoreElements();)
			{

				SyntaxTextualConvention current=(SyntaxTextualConvention)elements.nextElement();
				if(current != null)
				{
					outp.writeUTF(current.getName());
				}
			}
			outp.write('\n');
		}
	}


	void writeTheTC() throws java.io.IOException
	{
		outp.writeInt(tcTable.size());
		outp.write('\n');
		for(java.util.Enumeration tcs=tcTable.keys();tcs.hasMoreElements();)
		{
			((SyntaxTextualConvention)tcTable.get(tcs.nextElement())).writeElements(outp,descOutp);
			outp.write('\n');
		}
	}

	void writeTraps() throws java.io.IOException
	{
		outp.writeInt(trapTable.size());
		outp.write('\n');
		for(java.util.Enumeration e=trapTable.keys();e.hasMoreElements();)
		{
			((SyntaxTrapType)trapTable.get(e.nextElement())).writeElements(outp,descOutp);
			outp.write('\n');
		}
	}

	void writeSequences() throws java.io.IOException
	{
		outp.writeInt(sequenceList.size());
		outp.write('\n');
		for(java.util.Enumeration e=sequenceList.keys();e.hasMoreElements();)
		{
			((SyntaxSequence)sequenceList.get(e.nextElement())).writeSyntaxRelated(outp,descOutp);
			outp.write('\n');
		}
	}
}
