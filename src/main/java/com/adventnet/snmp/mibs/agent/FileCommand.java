/*
 * Serves SNMP scalar and table values from a text file, optionally regenerated by running a
 * configured command before each read. makeInstances scans the file and records each data row's
 * encoded index instance with the row's byte offset in fileModel. getReqMesg then seeks to the
 * offset chosen for a get or get-next and returns one column, rewriting the varbind OID to that
 * row. Writes rebuild the file: setReqMesg for a scalar, modifyTableElement for a changed or
 * deleted row (deletion comments the row out with "##"), and createRow appends a line. Rows are
 * split on fieldSeparator, lines starting with '#' are skipped, and empty fields become the token
 * "NULL". refreshTableVector re-reads instances whenever the file's modification time changes, and
 * parseCommand sets the command, file name, separator, timeout and run mode from a configuration
 * line.
 */
package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.mibs.AgentMibNode;
import com.adventnet.snmp.mibs.AgentMibOperations;
import com.adventnet.snmp.mibs.BasicAgentMibNode;
import com.adventnet.snmp.mibs.FileCommandUtil;
import com.adventnet.snmp.mibs.InstanceType;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;
import com.adventnet.utilities.sort.Sorter;
import com.adventnet.utils.agent.AgentTableModel;
import com.adventnet.utils.agent.RunCmd;
import com.adventnet.utils.agent.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class FileCommand extends FileCommandUtil
{
	/**
	 * When the trimmed separator is empty, as with this default, rows split on runs of these
	 * whitespace characters. Otherwise the trimmed characters split rows and are returned as
	 * tokens so empty fields can be found. The first character is what gets written between
	 * fields.
	 */
	String fieldSeparator = " \t\n\r";
	/**
	 * Handle most recently opened by openRandomFile; whoever receives it must close it.
	 */
	private RandomAccessFile file;


	/**
	 * This is used to specify the field separator.
	 *
	 * @param fieldSeparator a String of delimiters.
	 */
	public void setFieldSeparator(String fieldSeparator)
	{
		// Only the first character is written between fields on output; on input, a value that
		// trims to empty makes rows split on runs of the given characters.
		this.fieldSeparator = fieldSeparator;
	}

	/**
	 * This returns the field separator string. This is a string of delimiters.
	 *
	 * @return the fieldSeparator
	 */
	public String getFieldSeparator()
	{
		return fieldSeparator;
	}


	// maps the row instances of the table file to their positions in the file
	private AgentTableModel fileModel = null;

	/**
	 * Scalar read: optionally runs the command, then concatenates every line that is neither blank
	 * nor starting with '#', with no separator between them; getWhat is not consulted. For
	 * example, the lines "# load", "", "42" give "42".
	 */
	String getReqMesg(byte getWhat) throws AgentSnmpException
	{
		executeFileCommand();

		String str;
		StringBuffer fileData =new StringBuffer();
		RandomAccessFile myFile=null;

		name = name.trim();

		try
		{
			// Any exception from the permission check becomes an AgentSnmpException; the boolean
			// it returns is not used.
			if(utils.checkFilePerms(name,"r")){}
		}
		catch(Exception e)
		{
			throw new AgentSnmpException("Exception while getting file value: "+e.toString());
		}
		try
		{
			myFile = new RandomAccessFile(name,"r");
		}
		catch(Exception e)
		{

			if (e instanceof IOException){
				System.out.print("Error in opening Table file: "+name+"\n");
			}
			throw new AgentSnmpException("Error in opening file: "+name+"\n"+e+"\n");
		}
		try
		{


			// Reads until the offset reaches the file length; readLine strips the line terminator.
			while(myFile.length() > myFile.getFilePointer())
			{
				str=null;
				str = myFile.readLine();
				// The '#' test runs on the untrimmed line, so an indented '#' line counts as data,
				// while whitespace-only lines are dropped.
				if((!str.startsWith("#")) && (str.trim().length()!=0))
				{
					fileData.append(str);
				}
			}

			myFile.close();
		}

		catch(Exception ex)
		{
			throw (AgentSnmpException)ex;
		}
		fileData.toString();
		return fileData.toString();
	}
	// Returns the value of the requested column for the row matching the
	// varbind's instance and sets the varbind's OID to that row's instance.
	String getReqMesg(SnmpVarBind bind, byte getWhat) throws AgentSnmpException
	{
		// Runs the command first when it is configured to run on each request, so the row offsets
		// refreshed below describe the regenerated file.
		executeFileCommand();
		String str;
		RandomAccessFile myFile=null;

		name = name.trim();

		try
		{
			if(utils.checkFilePerms(name,"r")){}
		}
		catch(Exception e)
		{
			throw new AgentSnmpException("Exception while getting file value: "+ e.toString());
		}

		try
		{
			myFile = new RandomAccessFile(name,"r");
		}
		catch(Exception e)
		{

			if (e instanceof IOException){
				System.out.print("Error in opening Table file: "+name+"\n");
			}
			throw new AgentSnmpException("Error in opening file: "+name+"\n"+e+"\n");
		}
		if(mibOperations == null)
		{
			utils.messageTrace(" FILE COMMAND requires the MIB to be present");
		}

		// first get the node corresponding to this VarBind s oid, from mibOps
		MibNode scalarMibNode = mibOperations.getMibNode(bind.getObjectID());
		// to avail of the columnNumber
		AgentMibNode scalarAgentMibNode = null;
		// The column number used further down comes from this agent node, so it must resolve to an
		// AgentMibNode.
		BasicAgentMibNode abase = mibOperations.getBasicAgentMibNode(scalarMibNode);


		if(abase instanceof AgentMibNode)
			scalarAgentMibNode = (AgentMibNode)abase;

		//update the vector of instance, from the file
		refreshTableVector(scalarAgentMibNode);

		// get the oid of the baseNode
		int[] scalarOIDInt = scalarMibNode.getOID();
		// get the oid int array of the request pdu.
		int[] pduOIDInt    = (int[])bind.getObjectID().toValue();

		// The instance is the suffix of the request OID after the column OID. For a column OID of
		// 12 sub-ids and a request of 14, the last 2 form the instance; a get-next on the bare
		// column yields an empty instance, which getFilePointer maps to the first row.
		int[] instanceIntAry = new int[pduOIDInt.length - scalarOIDInt.length];

		for(int i=0; i < (pduOIDInt.length - scalarOIDInt.length);i++)
		{
			instanceIntAry[i] = pduOIDInt[scalarOIDInt.length + i];
		}

		// get the parent node , i.e entry node from this node label
		MibNode tableEntryMibNode = scalarMibNode.getParent();
		AgentMibNode tableEntryAgentMibNode = null;

		BasicAgentMibNode entryBase = mibOperations.getBasicAgentMibNode(tableEntryMibNode);

		if(abase instanceof AgentMibNode)
			tableEntryAgentMibNode = (AgentMibNode)entryBase;

		// now get the indices of the entry node, their OID node,
		Vector indexMibNodeVector = new  Vector();

		// list of indices of this multipartindexed entry if index is external to the entry
		// do not check with the childList
		boolean isExternalIndex = false;
		// An entry whose index names include any node that is not one of its own columns is
		// treated as externally indexed; then index i is read from field i, otherwise from the
		// column's position in the entry.
		Enumeration en = tableEntryMibNode.getIndexNames().elements();
		while(en.hasMoreElements())
		{
			MibNode mib = mibOperations.getMibNode(en.nextElement().toString());
			if(!(tableEntryMibNode.getChildList()).contains(mib))
				isExternalIndex = true;
			indexMibNodeVector.addElement(mib);
		}

		// done getting the index mibnodes, now get its instance from

		try
		{
			//will set the point to the right position in the file
			// will throw exception if no such instance - file pointer = -1
			myFile.seek(getFilePointer(instanceIntAry,getWhat));

			while(myFile.length() > myFile.getFilePointer())
			{
				String sep;
				str = null;

				str = myFile.readLine();

				if(!str.startsWith("#"))
				{
					// get tokenizer with file seperator
					StringTokenizer tok;
					sep = fieldSeparator;
					// remove extra space form the token string.
					if(sep.trim().length() <= 0)
						tok = new StringTokenizer(str,sep);
					else  // remark := there is some thing in fieldseperator other than space
					{
						tok = new StringTokenizer(str,sep.trim(),true);
					}


					// A line made only of delimiters carries no fields and is skipped.
					if(!tok.hasMoreElements())
						continue;


					// all varBinds gets count, if  only their is no problem with indices
					Vector tableColumnPointerVector1 = new Vector();
					while(tok.hasMoreElements())
					{
						tableColumnPointerVector1.addElement(tok.nextToken());
					}

					if(sep.trim().length() != 0)           // chk for seperator (else for case 'seperator != space')
						tableColumnPointerVector1 = checkFieldSeparator(tableColumnPointerVector1,sep.trim());

					int posn = 1;
					// Compares the instance encoded from this row's index fields with the
					// requested one: negative means the row sorts before it, zero equal, positive
					// after.
					int result = AgentUtil.compareTo(getInstance(indexMibNodeVector,tableColumnPointerVector1,isExternalIndex),instanceIntAry);
					// For a get or set, an exact match selects the row and a later row signals
					// noSuchInstance; for a get-next the first row sorting after the request is
					// selected.
					if(isRequiredRow(result,getWhat))
					{
						int varPointer;
						// getColumnNo gives a 1-based field number; a row with fewer fields
						// returns the string "NULL". For example, row "1 eth0" asked for field 3
						// gives "NULL".
						varPointer = getColumnNo(scalarAgentMibNode);
						String reqField = "NULL";
						if(varPointer <= tableColumnPointerVector1.size())
							reqField= (String)tableColumnPointerVector1.elementAt(varPointer - 1);

						int[] oidFromThisFile;
						Vector vbField = new Vector();
						// encode the indices into an int array
						// and return it
						int siz;
						// Re-encodes the row's own index fields so the varbind OID names the row
						// actually returned, which matters for get-next where it differs from the
						// request.
						String indexValue = null;
						int indexPosn;      //position of index here in tableColumnPointerVector1);
						siz = indexMibNodeVector.size();
						MibNode indexMibNode = null;
						for(int i = 0; i < siz; i++)
						{
							indexPosn = -1;
							indexMibNode= (MibNode)indexMibNodeVector.elementAt(i);
							try
							{
								if(isExternalIndex)
									indexPosn = i;
								else
									indexPosn = (indexMibNode.getParent()).getChildList().indexOf(indexMibNode);

								if(indexPosn == -1)
									continue;
								indexValue = (String)tableColumnPointerVector1.elementAt(indexPosn);

							}
							catch(Exception ex)
							{
								myFile.close();
								throw new AgentMibException("Exception in getting instances of file-table: "+ex+"\n");
							}
							int clInt = indexMibNode.getSyntax().getType();

							// Non-string index values are trimmed before conversion; OCTET STRING
							// values keep surrounding spaces.
							if(clInt != SnmpAPI.STRING)
								indexValue = new String(indexValue.trim());

							vbField.addElement(indexMibNode.getSyntax().createVariable(indexValue));
						}
						oidFromThisFile = AgentMibUtil.encodeInstanceString(vbField,indexMibNodeVector);
						if(oidFromThisFile != null)
						{
							int[] baseOID = scalarMibNode.getOID();
							// The new OID is the column OID followed by the encoded instance.
							oidFromThisFile = utils.addIntArrays(baseOID,oidFromThisFile);
							bind.setObjectID(new  SnmpOID(oidFromThisFile));
						}
						// return that value for this value which had to be got in varbind
						myFile.close();
						return reqField;
					}
				}
			}
		}
		catch(Exception er)
		{
			// Closes the file on every failure path; AgentSnmpExceptions, including noSuchInstance
			// from the seek, pass through unchanged and anything else is wrapped.
			if(utils.debugLevel == 3)
				er.printStackTrace();
			try
			{
				if(myFile != null)
					myFile.close();
			}
			catch(IOException io){}

			if(er instanceof AgentSnmpException)
				throw (AgentSnmpException)er;
			throw new AgentSnmpException("Error in parsing file: "+name+"\n"+er+"\n");
		}

		try
		{
			myFile.close();
		}
		catch(IOException er)
		{
			throw new AgentSnmpException("Error in closing file: "+name+"\n"+er+"\n");
		}
		// Reaching the end of the file without a selected row signals noSuchInstance; the null
		// return is reached only if that call returns normally.
		AgentUtil.throwNoSuchInstance();
		return null;
	}
	/**
	 * Synchronized with makeInstances, which replaces fileModel, so lookups do not run against a
	 * model that is being rebuilt. Any request type other than get, set or get-next leaves the
	 * entry null and signals noSuchInstance, as does a stored offset of -1.
	 */
	private synchronized long getFilePointer(int[] instance,byte getWhat) throws AgentSnmpException
	{
		FileTableEntry fTE = null;
		switch(getWhat)
		{
		case SnmpAPI.GET_REQ_MSG:
		case SnmpAPI.SET_REQ_MSG:

			fTE = (FileTableEntry)fileModel.get(instance);
			break;
		case SnmpAPI.GETNEXT_REQ_MSG:

			// An empty instance, a get-next on the column itself, starts at the first row.
			if(instance.length == 0)
				fTE = (FileTableEntry)fileModel.getFirstEntry();
			else
				fTE = (FileTableEntry)fileModel.getNext(instance);
			break;
		}
		if(fTE == null)
			AgentUtil.throwNoSuchInstance();
		long filePointer = fTE.getFilePointer();
		if(filePointer == -1)
			AgentUtil.throwNoSuchInstance();

		return filePointer;
	}

	/**
	 * Scalar set: keeps only the trimmed '#' lines of the current file, appends the new value with
	 * no trailing newline, recreates the file, then reads it back. For example, "# uptime\n100\n"
	 * set to 200 becomes "# uptime\n200".
	 */
	String setReqMesg(Vector v) throws AgentSnmpException
	{
		executeFileCommand();
		String resp = null;
		RandomAccessFile myFile = null;
		try
		{
			if(utils.checkFilePerms(name,"rw")){}

			myFile = new RandomAccessFile(name,"rw");

			StringBuffer sb = new StringBuffer();

			while(myFile.length() > myFile.getFilePointer())
			{
				String str = myFile.readLine();
				str = str.trim();

				if(str.startsWith("#"))
				{
					sb.append(str+"\n");
				}
				if(str.startsWith("\n"))
				{
					sb.append("\n");
				}
			}
			myFile.close();
			myFile = null;

			// now compose the rest file data again from previous records and
			// the given SnmpVarBind as Vector

			if(v != null)
			{
				SnmpVar sv = (SnmpVar)v.elementAt(0);
				// Counter64 values are written as their first long from toValue(); other values
				// use toString() after checkFieldValue rejects line breaks.
				if(!(sv instanceof SnmpCounter64))
				{
					checkFieldValue(sv.toString(), false);
					sb.append(sv.toString());
				}

				else
				{
					long[] longVal = (long[])sv.toValue();
					sb.append(Long.toString(longVal[0]));
				}
			}
			//write the whole file afresh
			File outFile = new File(name);
			// The file is deleted and recreated rather than truncated; DataOutputStream.writeBytes
			// keeps only the low byte of each character.
			outFile.delete();
			FileOutputStream fos = new FileOutputStream(name);
			DataOutputStream dos =  new DataOutputStream(fos);

			dos.writeBytes(sb.toString());
			fos.close();
			dos = null;
			fos = null;
			outFile = null;

			// fire an standard getRequest and return the value of the vb commited
			resp = getReqMesg(SnmpAPI.GET_REQ_MSG);
		}
		catch(AgentSnmpException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new AgentSnmpException("Exception while setting file value: "+ e.toString());
		}

		return resp;
	} // setReqMesg ends

	// a value written to the file must not contain line breaks, nor, inside
	// a table row, any of the characters that delimit the fields of a row
	private void checkFieldValue(String value, boolean inRow) throws AgentSnmpException
	{
		if(value == null)
			return;
		// Line breaks are rejected everywhere; inside a row the field delimiters are also
		// rejected. With separator ":\t\n\r" the set is "\n\r:", so "a:b" fails with wrongValue;
		// with the whitespace default the trimmed separator is empty, the full " \t\n\r" is added,
		// and "a b" fails.
		String delims = "\n\r";
		if(inRow)
		{
			String sep = fieldSeparator.trim();
			delims += (sep.length() <= 0) ? fieldSeparator : sep;
		}
		for(int i = 0; i < value.length(); i++)
		{
			if(delims.indexOf(value.charAt(i)) != -1)
				throw new AgentSnmpException("Value cannot be stored in file: "+name, SnmpAPI.SNMP_ERR_WRONGVALUE);
		}
	}

	/**
	 * The varbind is ignored; only the value vector decides what is written.
	 */
	synchronized String setReqMesg(SnmpVarBind bind,Vector v) throws AgentSnmpException
	{
		return setReqMesg(v);
	}

	/**
	 * Each varbind rewrites the whole file with the text getFileString builds from the current
	 * contents; unlike the single-varbind overload, no refreshInstances call follows.
	 */
	private boolean modifyTableElement(Vector v) throws AgentSnmpException
	{
		Enumeration e = v.elements();
		while(e.hasMoreElements())
		{
			SnmpVarBind sv = (SnmpVarBind)e.nextElement();
			String s = null;
			s = getFileString(sv);
			try
			{

				File outFile = new File(name);
				outFile.delete();
				FileOutputStream fos = new FileOutputStream(name);
				DataOutputStream dos =  new DataOutputStream(fos);

				dos.writeBytes(s);
				fos.close();
				dos = null;
				fos = null;
				outFile = null;
			}
			catch(Exception ioex)
			{
				throw new AgentSnmpException(ioex.toString());
			}
		}
		return true;
	}

	// this is used to reflect the changed value of a , original value in the file#table

	boolean modifyTableElement(SnmpVarBind sv) throws AgentSnmpException
	{
		String s = null;
		MibNode mNodeBind = mibOperations.getMibNode(sv.getObjectID());
		AgentMibNode tmpAgtNode = null;

		BasicAgentMibNode abase = mibOperations.getBasicAgentMibNode(mNodeBind);
		if(abase instanceof AgentMibNode)
			tmpAgtNode = (AgentMibNode)abase;

		// Delete mode applies when the column is an EntryStatus set to 4 or a RowStatus set to
		// SnmpAPI.DESTROY; the Integer casts run only after the syntax-name test succeeds because
		// && short-circuits.
		s = getFileString(sv,(mNodeBind.getSyntax().getName().equals("EntryStatus") && ((Integer)sv.getVariable().toValue()).intValue() == 4) ||((mNodeBind.getSyntax().getName().equals("RowStatus") && ((Integer)sv.getVariable().toValue()).intValue() == SnmpAPI.DESTROY)));
		try
		{

			File outFile = new File(name);
			outFile.delete();
			FileOutputStream fos = new FileOutputStream(name);
			DataOutputStream dos =  new DataOutputStream(fos);

			dos.writeBytes(s);
			fos.close();
			dos = null;
			fos = null;
			outFile = null;
		}
		catch(Exception ioex)
		{
			throw new AgentSnmpException(ioex.toString());
		}
		// Rebuilds the instances of every column in the entry, so the cached values and fileModel
		// offsets match the rewritten file.
		refreshInstances(tmpAgtNode);
		return true;
	}

	/**
	 * A column counts as an index when the entry's index names contain its label, either plain or
	 * with the "IMPLIED " prefix.
	 */
	private boolean isIndex(MibNode mibNode)
	{
		if(!mibNode.isTableColumn())
			return false;
		Vector v = null;

		v = mibNode.getParent().getIndexNames();
		if(v == null)
			return false;
		int i=0;

		boolean isIndex = false;

		isIndex = v.contains(mibNode.getLabel());

		if(!isIndex)
			isIndex = v.contains("IMPLIED "+mibNode.getLabel());

		return isIndex;
	}

	/**
	 * Creates a row from a request that supplies every column of the entry, all for the same
	 * instance. It rejects an existing row, writes any external index values and then the column
	 * values in column order on one line at the end of the file, and refreshes the instances.
	 */
	boolean createRow(Vector bindAry) throws AgentSnmpException
	{
		SnmpVarBind firstBind = (SnmpVarBind)bindAry.elementAt(0);

		// A copy of the first varbind's OID with no value, used both to probe for an existing row
		// and to derive the row instance.
		SnmpVarBind lastColpseBind = new SnmpVarBind(firstBind.getObjectID(),null);

		MibNode mNode = null;
		mNode = mibOperations.getMibNode(lastColpseBind.getObjectID());

		// The row part is the instance suffix rendered as a string, compared below with every
		// other varbind's suffix.
		String rowPart = utils.intArrayToString(utils.diffOfIntArrays((lastColpseBind.getObjectID()).toIntArray(), mNode.getOID()));

		AgentMibNode agtNode = null;
		BasicAgentMibNode abase = mibOperations.getBasicAgentMibNode(mNode);
		if(abase instanceof AgentMibNode)
			agtNode = (AgentMibNode)abase;

		// check for the no of col, if it doesnt matches error

		int limit = mNode.getParent().getParent().getTableItems().size();
		if(!(bindAry.size() == limit))
			throw new AgentSnmpException("no of columns error",SnmpAPI.SNMP_ERR_INCONSISTENTVALUE,(byte)(limit -1));

		// now check for the already created row case

		String val = null;
		try
		{
			// Any AgentSnmpException, including noSuchInstance, leaves val null and means the row
			// is absent; a non-null value means it exists and yields noCreation.
			val = getReqMesg(lastColpseBind,SnmpAPI.GET_REQ_MSG);
		}
		catch(AgentSnmpException ex){}

		if(!(val == null))
			throw new AgentSnmpException("Row Already present",SnmpAPI.SNMP_ERR_NOCREATION,(byte)1);

		// each column must be read-create, an index or the RowStatus column,
		// and must address the same row
		int posn = -1;
		try
		{
			Enumeration en = bindAry.elements();
			while(en.hasMoreElements())
			{
				SnmpVarBind fbind = (SnmpVarBind)en.nextElement();
				posn ++;
				MibNode fbMibNode = mibOperations.getMibNode(fbind.getObjectID());
				// Each column must be read-create, an index or the RowStatus column, else noAccess
				// at that varbind's position; a differing instance gives inconsistentValue.
				if( !(fbMibNode.getAccess() == SnmpAPI.RCREATE) && !(isIndex(fbMibNode)) && !(fbMibNode.getSyntax().getName().equals("RowStatus")))
					throw new AgentSnmpException("Not Accessible",SnmpAPI.SNMP_ERR_NOACCESS,(byte)posn);

				String fRowPart = utils.intArrayToString(utils.diffOfIntArrays((fbind.getObjectID()).toIntArray(), fbMibNode.getOID()));

				if(!(rowPart.equals(fRowPart)))
					throw new AgentSnmpException("Not Accessible",SnmpAPI.SNMP_ERR_INCONSISTENTVALUE,(byte)posn);
			}
		}
		catch(Exception er)
		{
			if (er instanceof AgentSnmpException)
				throw (AgentSnmpException)er;

		}

		// collate all vars in string format sorted by OID,
		// append at the end of the file and refresh

		int numCols = -1;
		String indexOIDStr[] = null;
		Object[][] indexOIDStrVal;
		numCols = limit;
		indexOIDStr = new String[numCols]; //for string array
		indexOIDStrVal = new Object[1][numCols]; //for bindings

		try
		{
			if(utils.checkFilePerms(name,"rw")){}
		}
		catch(Exception e)
		{
			throw new AgentSnmpException("Exception while setting file value: "+ e.toString());
		}

		StringBuffer sb = new StringBuffer();
		// External index values go first on the line, matching getInstance and getColumnNo, which
		// read index i from field i when the entry has external indices.
		AddExternalIndice(sb, lastColpseBind); //Automatic insertion of external indices into files
		String str = null;


		try
		{
			for(int i=0; i < numCols ;i ++)
			{
				indexOIDStr[i] = ((SnmpVarBind)bindAry.elementAt(i)).getObjectID().toString();
				indexOIDStrVal[0][i] = (SnmpVarBind)bindAry.elementAt(i);

				// Each OID is compared only with the one before it in request order.
				if(!(i == 0))
				{
					if(indexOIDStr[i].equals(indexOIDStr[i-1]))
						throw new AgentSnmpException("column repeatation",SnmpAPI.SNMP_ERR_INCONSISTENTVALUE,(byte)i);
				}
			}
		}
		catch(Exception e)
		{
			if(e instanceof AgentSnmpException)
				throw (AgentSnmpException)e;
		}

		// order the columns by their position in the entry, as in the file
		for(int i=0; i < numCols; i++)
		{
			MibNode colNode = mibOperations.getMibNode(((SnmpVarBind)indexOIDStrVal[0][i]).getObjectID());
			// Zero-padding the column position to 10 digits makes string order equal numeric
			// order: positions 2 and 10 become "0000000002" and "0000000010", whereas "10" would
			// sort before "2".
			String colPos = String.valueOf(colNode.getParent().getChildList().indexOf(colNode));
			while(colPos.length() < 10)
				colPos = "0" + colPos;
			indexOIDStr[i] = colPos;
		}

		//now sort both the arrays, even upto multipart index values.
		Sorter sr = new Sorter();
		try
		{
			// Sorting by column position puts the columns in file field order; a failure leaves the
			// request order unchanged.
			sr.sort(indexOIDStr,indexOIDStrVal);
		}
		catch(Exception e)
		{
			System.out.println(" Sort Failed");
		}

		for(int i=0; i < numCols; i++)
		{
			SnmpVar sv = ((SnmpVarBind)indexOIDStrVal[0][i]).getVariable();
			checkFieldValue(sv.toString(), true);
			// Every value, including the last, is followed by the first separator character, so
			// with ':' the row 1, eth0, 1 is written as "1:eth0:1:".
			sb.append(sv.toString()+fieldSeparator.substring(0,1));
		}
		sb.append("\n");

		RandomAccessFile myFile = null;

		//append this entry abt this row to the file

		try
		{

			myFile = new RandomAccessFile(name,"rw");
			// If the file does not end with a newline byte, one is added so the new row starts its
			// own line.
			if(myFile.length() > 0)
			{
				myFile.seek(myFile.length()-1);
				if(myFile.readByte() != 10) //If there isn't a new line at the end of the file add one.
					myFile.writeBytes("\n");
			}
			myFile.writeBytes(sb.toString());  //append the string to the end of script
			myFile.close();
			myFile = null;
		}
		catch(Exception e)
		{
			throw new AgentSnmpException("Error while adding row to the file: "+name+"\n"+e+"\n");
		}
		//refresh for the table vector
		refreshInstances(agtNode);

		return true;
	}

	/**
	 * Counts the index names whose nodes are not columns of this entry.
	 */
	private int getExIndiceCount(MibNode tableEntryMibNode)
	{
		int cnt = 0;
		Enumeration en = tableEntryMibNode.getIndexNames().elements();
		while(en.hasMoreElements())
		{
			MibNode mib = mibOperations.getMibNode(en.nextElement().toString());
			if(!(tableEntryMibNode.getChildList()).contains(mib))
				cnt++;
		}
		return cnt;
	}

	/**
	 * True as soon as one index name resolves to a node outside the entry's columns.
	 */
	private boolean checkForExternalIndex(MibNode tableEntryMibNode)
	{
		Enumeration en = tableEntryMibNode.getIndexNames().elements();
		while(en.hasMoreElements())
		{
			MibNode mib = mibOperations.getMibNode(en.nextElement().toString());
			if(!(tableEntryMibNode.getChildList()).contains(mib))
				return true;
		}
		return false;
	}

	/**
	 * For an externally indexed entry, decodes the row instance from the OID into one value per
	 * index and appends the external ones in index order, each followed by the first separator
	 * character. Values containing row delimiters are rejected.
	 */
	private void AddExternalIndice( StringBuffer sb, SnmpVarBind sv)
	throws AgentSnmpException
	{
		MibNode mibNode = mibOperations.getMibNode(sv.getObjectID());
		MibNode instanceMibNode = mibNode.getParent();

		if(!checkForExternalIndex(instanceMibNode))
			return;

		int[] baseOID = mibNode.getOID();
		int[] instanceIntAry;
		// get the oid int array of the request pdu.
		int[] pduOIDInt = (int[])sv.getObjectID().toValue();
		instanceIntAry = new int[pduOIDInt.length - baseOID.length];
		for(int i=0; i < (pduOIDInt.length - baseOID.length);i++)
			instanceIntAry[i] = pduOIDInt[baseOID.length + i];

		Vector indexMibNodeVector = getIndexNodeVector(instanceMibNode);

		Vector vb = null;
		try
		{
			vb = AgentMibUtil.decodeInstance(instanceIntAry, indexMibNodeVector);

			int siz = indexMibNodeVector.size();
			for(int i = 0; i < siz; i++)
			{
				MibNode mib = (MibNode)indexMibNodeVector.elementAt(i);
				if (instanceMibNode.getChildList().indexOf(mib) == -1)
				{ //its external
					String indStr = (String)vb.elementAt(i);
					checkFieldValue(indStr, true);
					sb.append(indStr+fieldSeparator.substring(0,1));
				}
			}
		}
		catch(Exception ex)
		{
			utils.println("Unable to decode instance "+ex);
			throw (new AgentSnmpException("Error while adding row to the file: "+name+"\n"+ex+"\n"));
		}
	}



	/**
	 * Resolves the entry's index names to MibNodes in INDEX-clause order; getInstance and
	 * getColumnNo rely on that order.
	 */
	private Vector getIndexNodeVector(MibNode tableEntryMibNode)
	{
		Vector indexMibNodeVector = new Vector();
		Vector indList = tableEntryMibNode.getIndexNames();
		int repeat = indList.size();
		for(int i = 0; i < repeat; i++)
		{
			String indexName = (String)indList.elementAt(i);
			indexMibNodeVector.addElement(mibOperations.getMibNode(indexName));
		}
		return indexMibNodeVector;
	}
	// used inorder to get the content of table file
	// for a request of set, which is to be put back to the file

	private String getFileString(SnmpVarBind sv) throws AgentSnmpException
	{
		return getFileString(sv, false);
	}
	/**
	 * Builds the full new file text with one row changed or commented out. Rows are visited
	 * through fileModel entries, seeking to each stored offset, so only lines recorded there by
	 * makeInstances are copied. Lines it skipped, such as comments and blank lines, are left out
	 * of the result.
	 */
	private String getFileString(SnmpVarBind sv, boolean deleteMode) throws AgentSnmpException
	{
		RandomAccessFile myFile = null;
		name = name.trim();

		// In delete mode the value is not written, so it is not checked.
		if(!deleteMode && sv.getVariable() != null)
			checkFieldValue(sv.getVariable().toString(), true);

		try
		{
			if(utils.checkFilePerms(name,"r"))
			{}
		}
		catch(Exception e)
		{
			throw new AgentSnmpException("Exception while getting file value: "+ e.toString());
		}

		// open mibfile as and in the while loop check respnse oid
		// with pdu_oid till the string response is got, or
		// eof.
		try
		{
			myFile = new RandomAccessFile(name,"r");
		}
		catch(Exception e)
		{
			if (e instanceof IOException)
			{
				throw new AgentSnmpException("Error in opening file: "+name+"\n"+e+"\n");
			}
		}
		// first get the node corresponding to this VarBind s oid, from mibOps
		MibNode mibNode = mibOperations.getMibNode(sv.getObjectID());
		// get the oid of the baseNode
		int[] baseOID = mibNode.getOID();
		// get the oid int array of the request pdu.
		int[] pduOIDInt = (int[])sv.getObjectID().toValue();
		// get the instance part of this oid int
		int[] instanceIntAry = AgentUtil.getInstance(pduOIDInt,baseOID.length);

		// get the parent node , i.e entry node from this node label
		MibNode tableEntryMibNode;
		tableEntryMibNode = mibNode.getParent();

		if(!tableEntryMibNode.isTableEntry())
			utils.messageTrace(" parent not a entry cant modify Table element for : " +mibNode.getLabel());
		// index contains list of index mibNodes of this entry

		Vector indexMibNodeVector = getIndexNodeVector(tableEntryMibNode);

		// Check whether the index is external to the entry
		boolean isRequiredRow = false;
		boolean isExternalIndex = checkForExternalIndex(tableEntryMibNode);


		AgentMibNode agtMibNode=null;

		BasicAgentMibNode abase = mibOperations.getBasicAgentMibNode(mibNode);
		if(abase instanceof AgentMibNode)
			agtMibNode = (AgentMibNode)abase;
		int varPointer = getColumnNo(agtMibNode);

		// done getting the index mibnodes, now get its instance from

		StringBuffer entryInStr = new StringBuffer();


		String str=null;
		boolean rowFound = false;
		boolean rowModified = false;
		FileTableEntry fTE = null;
		boolean firstRow=true;
		try
		{
			// firstRow starts the walk at the model's first entry; after that it continues until
			// getNextEntry returns null.
			while ((firstRow)||(!(fTE == null)))
			{
				if(firstRow)
				{
					fTE = (FileTableEntry)fileModel.getFirstEntry();
					// An empty model means there is no row to change.
					if(fTE == null)
						AgentUtil.throwNoSuchInstance();
					firstRow = false;
				}

				myFile.seek(fTE.getFilePointer());
				String sep;
				str = null;
				str = myFile.readLine();

				// The next entry is taken before this line is handled, so each continue below
				// moves on to the following row.
				fTE = (FileTableEntry)fileModel.getNextEntry(fTE);

				if(str.startsWith("#"))
				{
					entryInStr.append(str.toString()+"\n");
					continue;
				}

				// get tokenizer with file seperator
				StringTokenizer tok, tmp;
				sep = fieldSeparator;
				// remove extra space from the token string.
				if(sep.trim().length() <= 0)
				{
					tok = new StringTokenizer(str,sep);
					tmp = new StringTokenizer(str,sep);
				}
				else  // remark := there is some thing in fieldseperator other than space
				{
					tok = new StringTokenizer(str,sep.trim(),true);
					tmp = new StringTokenizer(str,sep.trim(),true);
				}
				if(!tok.hasMoreElements())
					continue;

				// The first field, used when the first column written is an index column.
				String indexValStr = tok.nextToken();

				// all varBinds gets count, if  only their is no problem with indices
				Vector tableColPointVector = new Vector();
				while(tmp.hasMoreElements())
				{
					tableColPointVector.addElement(tmp.nextToken());
				}
				// In delimiter mode, the merged fields are joined with the first separator
				// character and tokenized again without returned delimiters, so tok yields one
				// token per field. For example, "1::x" with ':' gives "1",":",":","x", then
				// "1","NULL","x", then "1:NULL:x".
				if(sep.trim().length() != 0)           // chk for seperator (else for case 'seperator != space')
				{
					tableColPointVector = checkFieldSeparator(tableColPointVector,sep.trim());
					StringBuffer tbColFiledString = new StringBuffer();

					for(int k=0; k < tableColPointVector.size(); k++)
					{
						if((k+1 == tableColPointVector.size()))
							tbColFiledString.append( tableColPointVector.elementAt(k));
						else
							tbColFiledString.append(tableColPointVector.elementAt(k)+fieldSeparator.substring(0,1));
					}
					tok = new StringTokenizer(tbColFiledString.toString(),fieldSeparator.trim());
					indexValStr = tok.nextToken();
				}
				int[] encodedInstanceInt = getInstance(indexMibNodeVector,tableColPointVector,isExternalIndex);

				// Once the row is found, later rows are not compared, so they never reach
				// isRequiredRow and are copied as they are.
				if(!rowFound)
					isRequiredRow = isRequiredRow(AgentUtil.compareTo(encodedInstanceInt,instanceIntAry),-93);
				if(isRequiredRow)
					rowFound = true;
				if((!rowFound)||(!isRequiredRow))
				{
					entryInStr.append(str.toString()+"\n");
					continue;
				}

				// Cleared so that only the found row is changed and every following row is copied
				// unchanged.
				isRequiredRow = false;
				if(deleteMode)
				{
					// The "## " prefix makes makeInstances treat the deleted row as a comment.
					entryInStr.append("## "+str.toString()+"\n");
					rowModified = true;
					continue;
				}

				// When the target is field 1, the new value replaces the first token, which was
				// already consumed, and the remaining fields follow.
				if(varPointer == 1)
				{
					entryInStr.append(sv.getVariable().toString());

					while(tok.hasMoreTokens())
					{
						entryInStr.append(fieldSeparator.substring(0,1)+tok.nextToken());
					}
					entryInStr.append("\n");
					rowModified = true;
					continue;
				}
				// format entry string and set commit
				if(indexValStr.equals("NULL"))
					entryInStr.append(fieldSeparator.substring(0,1));
				else
					entryInStr.append(indexValStr);

				// for columns after index part


				for(int i=1; i < (varPointer - 1); i++)
				{
					String tmpi = tok.nextToken();
					if(tmpi.equals("NULL"))
						entryInStr.append(fieldSeparator.substring(0,1));
					else
						entryInStr.append(fieldSeparator.substring(0,1)+tmpi);
				}
				entryInStr.append(fieldSeparator.substring(0,1)+sv.getVariable().toString());
				rowModified = true;
				tok.nextToken();
				while(tok.hasMoreTokens())
				{
					String tmpi = tok.nextToken();
					if(tmpi.equals("NULL"))
						entryInStr.append(fieldSeparator.substring(0,1));
					else
						entryInStr.append(fieldSeparator.substring(0,1)+tmpi);
				}
				entryInStr.append("\n");
			}
			myFile.close();
			// If no row matched, nothing is written back and noSuchInstance is signalled instead.
			if(!rowModified)
				AgentUtil.throwNoSuchInstance();
		}
		catch(Exception er)
		{
			try
			{
				if(myFile != null)
					myFile.close();
			}
			catch(IOException io){}
			if(utils.debugLevel == 3)
				er.printStackTrace();
			if(er instanceof AgentSnmpException)
				throw (AgentSnmpException)er;
			// Other failures, such as running out of tokens on a short row, become genErr.
			throw new AgentSnmpException("Error in parsing file: "+name+"\n"+er+"\n", SnmpAPI.SNMP_ERR_GENERR);
		}

		return entryInStr.toString();
	}

	/**
	 * Finds the first varbind that asks to create a row: an EntryStatus of 2, or a RowStatus of
	 * createAndGo. It replaces that value in place with 1 or ACTIVE, so the state written to the
	 * file is the resulting one, and returns true. A varbind whose value is not an Integer is
	 * skipped.
	 */
	static boolean isCreateRow(Vector v, AgentMibOperations mibOps) throws AgentSnmpException
	{
		// pre conditions thrown by caller , if caller is of type checkandset
		// ie coldstart-profile,typecheck of instances..
		MibNode oidMibNode = mibOps.getMibNode(((SnmpVarBind)v.elementAt(0)).getObjectID());

		if(oidMibNode == null)
			throw new AgentSnmpException("oid's node not set properly\n, might be some problem with pdu.decode\n");

		boolean rowCreate = false;

		Enumeration en = v.elements();
		while(en.hasMoreElements())
		{
			SnmpVarBind sv = (SnmpVarBind)en.nextElement();

			String s = mibOps.getMibNode(sv.getObjectID()).getSyntax().getName();
			try
			{
				if((s.equals("EntryStatus")) && (((Integer)sv.getVariable().toValue()).intValue() == 2))
				{
					sv.setVariable(new SnmpInt(1));
					rowCreate = true;
					break;
				}
				if ((s.equals("RowStatus")) &&(((Integer)sv.getVariable().toValue()).intValue() == SnmpAPI.CREATE_AND_GO))
				{
					sv.setVariable(new SnmpInt(SnmpAPI.ACTIVE));   //special treatment for RowStatus
					rowCreate = true;
					break;
				}
			}
			catch(Exception e)
			{
				continue;
			}
		}
		return rowCreate;
	}

	/**
	 * Rebuilds the instances of every column in the entry from the file, then removes from every
	 * column the instances whose status column holds 4 for EntryStatus or 6 for RowStatus. Each
	 * makeInstances call replaces fileModel, so afterwards it holds the offsets from the last
	 * column scanned.
	 */
	private void refreshInstances(AgentMibNode agtNode) throws AgentSnmpException
	{

		// for all the col nodes of the table it must be refreshed.
		// also remember that this table entry may contain, external index,
		// so get entry node

		AgentMibNode indexNode = null;
		MibNode mNode = agtNode.getMibNode();
		Enumeration enu = mNode.getParent().getChildList().elements();
		while(enu.hasMoreElements())
		{
			MibNode mibCl = (MibNode)enu.nextElement();
			AgentMibNode agtNRef = null;

			BasicAgentMibNode abase = mibOperations.getBasicAgentMibNode(mibCl);
			if(abase instanceof AgentMibNode)
				agtNRef = (AgentMibNode)abase;

			//  check for the EntryStatus and RowStatus col
			if(  (mibCl.getSyntax().getName().equals("EntryStatus")) ||  (mibCl.getSyntax().getName().equals("RowStatus")) )
				indexNode = agtNRef;

			// Cleared before rebuilding, so the column has no instances if makeInstances throws.
			agtNRef.instances = null;
			try
			{
				agtNRef.instances  = makeInstances(agtNRef);
			}
			catch(Exception er)
			{
				er.printStackTrace();
				throw new AgentSnmpException(er.toString());
			}
		}


		// now remove all the instances gone from entrystatus or rowstatus columns from all the columns that exist already

		Vector notsetIns = new Vector();

		// collect the instances gone to their state from EntryStatus/ RowStatus

		if((!(indexNode == null)) && (!(indexNode.instances == null)))
		{
			Enumeration tenu = indexNode.instances.elements();

			while(tenu.hasMoreElements())
			{
				InstanceType inStTy = (InstanceType)tenu.nextElement();
				int stateVal = Integer.parseInt((String)inStTy.getValue());
				String colName = indexNode.getMibNode().getSyntax().getName();

				if( ( ( stateVal == 4)&&(colName.equals("EntryStatus")) ) || ( ( stateVal == 6)&&(colName.equals("RowStatus")) ) )
					notsetIns.addElement(inStTy.getInstanceOID());
			}

		}

		// remove all instance for all columns  which belongs to instances in notsetIns

		enu = mNode.getParent().getChildList().elements();
		while(enu.hasMoreElements())
		{
			MibNode	mibCl = (MibNode)enu.nextElement();

			AgentMibNode agtNRef = null;
			BasicAgentMibNode abase = mibOperations.getBasicAgentMibNode(mibCl);

			if(abase instanceof AgentMibNode)
				agtNRef = (AgentMibNode)abase;

			int counter = 0;

			Enumeration tenu = agtNRef.instances.elements();
			while(tenu.hasMoreElements())
			{
				Object inStanceOIDOfToBeDeleted = ((InstanceType)tenu.nextElement()).getInstanceOID();
				if((belongsTo(inStanceOIDOfToBeDeleted,notsetIns)))
				{
					agtNRef.instances.removeElementAt(counter);
				}
				counter++;
			}
		}
	}

	/**
	 * Membership is tested by comparing string renderings, since arrays compare by identity under
	 * equals.
	 */
	private boolean belongsTo(Object obj,Vector vec)
	{
		Enumeration en   = null;

		String str = utils.arrayToString(obj);

		en = vec.elements();
		Object tmp = null;
		while(en.hasMoreElements())
		{
			tmp = en.nextElement();
			if(str.equals(utils.arrayToString(tmp)))
				return true;
		}
		return false;
	}
	// opens the table file, falling back to the datafiles directory
	public RandomAccessFile openRandomFile() throws AgentSnmpException
	{
		boolean rntVal=true;
		String sep = File.separator;
		String tmpFileNmae = name;
		file = null;

		name = name.trim();

		// When the name lacks the platform separator, the other style is converted: on Windows
		// "data/t.txt" becomes "data\t.txt", elsewhere "data\t.txt" becomes "data/t.txt".
		if(name.indexOf(sep) == -1)
		{
			StringBuffer sbForNTorUNIX;
			if(sep.equals("\\"))
			{
				sbForNTorUNIX = new StringBuffer(name.replace('/',File.separatorChar));
			}
			else
			{
				sbForNTorUNIX = new StringBuffer(name.replace('\\',File.separatorChar));
			}
			name = sbForNTorUNIX.toString();
		}

		try
		{
			if(utils.checkFilePerms(name,"r"))
			{
			}
		}
		catch(Exception e)
		{
			// A failed permission check or open does not throw here; it only sends the lookup to
			// the datafiles directory.
			rntVal = false;
		}
		try
		{
			file = new RandomAccessFile(name,"r");
		}
		catch(Exception e)
		{
			if (e instanceof IOException)
			{
				System.out.print("Error in opening Table file: "+name+"\n");
				rntVal = false;
			}
		}
		if(rntVal)
			return file;


		String extractedName = extract_file(name);
		if(extractedName == null)
		{
			throw new AgentSnmpException("Error in opening file: "+tmpFileNmae );
		}
		//now reset the file name
		name = extractedName;
		try
		{
			if(utils.checkFilePerms(name,"r"))
			{
			}
		}
		catch(Exception e)
		{
			throw new AgentSnmpException("Exception while getting file value: "+e.toString());
		}
		try
		{
			file = new RandomAccessFile(name,"r");
		}
		catch(Exception e)
		{
			if (e instanceof IOException)
			{
				System.out.print("Error in opening Table file: "+name+"\n");
			}
			throw new AgentSnmpException("Error in opening file: "+name+"\n"+e+"\n");
		}
		return file;
	} // end openfile

	/**
	 * Builds the fallback path from the agent home directory plus "mibs" and "datafiles", or the
	 * current directory when no home is set. The last path component of the given name is
	 * appended, and the path is returned only if that file exists. For example, home "/agent/" and
	 * "/x/t.txt" give "/agent/mibs/datafiles/t.txt".
	 */
	private String extract_file(String tmpFileNmae)
	{
		String sep = File.separator;
		String full_path = null;

		if(SnmpAgent.homeDirectory != null){
			// homeDirectory is joined without a separator, so it must already end with one.
			full_path = SnmpAgent.homeDirectory+"mibs"+sep+"datafiles";
		}else{
			full_path = (new File("")).getAbsolutePath();
		}

		int i = tmpFileNmae.lastIndexOf(sep);
		if(i != -1)
			full_path = full_path+tmpFileNmae.substring(i);
		else
			full_path = full_path+sep+tmpFileNmae;

		File tmp = null;
		tmp = new File(full_path);
		if(tmp.exists())
			return full_path;
		return null;
	}

	/**
	 * Converts a row's index fields into an encoded instance. It returns null when the row has
	 * fewer fields than there are indices, when a value cannot be converted, or when encoding
	 * fails.
	 */
	private int[] getInstance(Vector indexAgentNodeVector, Vector instanceTokenVector, boolean isExternalIndex)
	throws AgentSnmpException
	{
		int numberOfElements = indexAgentNodeVector.size();
		int instanceCount = instanceTokenVector.size();
		if(instanceCount < numberOfElements)
		{
			System.err.println(" Error in FILE-COMMAND number of elements");
			System.err.println(" are less than number of indices");
			return null;
		}
		int indexPosition;
		Vector vec = new Vector();
		MibNode mibNode = null;
		String indexValueString = null;

		for(int i=0; i < numberOfElements ; i++)
		{
			indexPosition = -1;
			indexValueString = null;
			try
			{
				mibNode = (MibNode)indexAgentNodeVector.elementAt(i);

				if(isExternalIndex)
					indexPosition = i;
				else
					indexPosition = mibNode.getParent().getChildList().indexOf(mibNode);

				indexValueString = (String)instanceTokenVector.elementAt(indexPosition);

			}
			catch(Exception ex)
			{
				throw new AgentSnmpException("Exception in getting instances of file-table: "+ex+"\n");
			}

			int mibnodeTYPE = mibNode.getSyntax().getType();

			if(mibnodeTYPE != 4) // 4: OCTET STRING
				indexValueString = new String(indexValueString.trim());

			try
			{
				vec.addElement(mibNode.getSyntax().createVariable(indexValueString));
			}
			catch(SnmpException sx)
			{
				utils.messageTrace("Error in creating vars for FILE-COMMAND ");
				return null;
			}
		}

		// encode the indices into an int array and return it
		int[] instance = null;
		try
		{
			instance = AgentMibUtil.encodeInstanceString(vec,indexAgentNodeVector);
		}
		catch(Exception e)
		{
			System.err.println("Error encoding index for FILE-COMMAND "+e.getMessage());
			if(utils.debugLevel == 3)
				e.printStackTrace();
		}
		return instance;
	}
	/**
	 * Returns whether the compared row is the one wanted. A row after the request is wanted only
	 * for get-next, and for other requests signals noSuchInstance. A row before it is never
	 * wanted. An equal row is wanted for get and set, but not for get-next, which needs the next
	 * row.
	 */
	private boolean isRequiredRow(int result, int getWhat) throws AgentSnmpException
	{
		boolean rdRec = false;
		// row lies after the requested instance
		if(result > 0 )
		{
			if (getWhat == SnmpAPI.GETNEXT_REQ_MSG)
				rdRec = true;
			else
				AgentUtil.throwNoSuchInstance();
		}
		else if(result < 0)
		{
			if(getWhat == SnmpAPI.GETNEXT_REQ_MSG)
				rdRec = false;
			else
				rdRec = false;
		}
		else
		{
			if((getWhat == SnmpAPI.GET_REQ_MSG)||(getWhat == SnmpAPI.SET_REQ_MSG))
				rdRec = true;
			else
			{
				//don't throw exception but get the next value,for getnext case
				rdRec = false;
			}
		}

		return rdRec;
	}
	//private method to execute the FILE-COMMAND command
	private void executeFileCommand()
	{
		// Runs the command only when it is configured to run each time and is non-empty; the
		// output is discarded and a failure is only logged, so the read goes on with the existing
		// file.
		if(instantiate ==0)
			if(command_string.length() > 0)
				try{
					String output = getExecCommand(command_string,timeout);
				}catch(AgentSnmpException ex){
					utils.debugPrintMedium("Error in executing file command: "+command_string);
				}
	}

	/**
	 * Starts the command in a RunCmd thread. With a non-positive timeout it waits 100 ms and
	 * reports the command as a running daemon, or throws if it already stopped. Otherwise it polls
	 * every 10 ms until the timeout in milliseconds. A negative exit value throws genErr with
	 * stderr, any other exit returns trimmed stdout, and a command still running at the deadline
	 * is stopped and reported as a timeout.
	 */
	String getExecCommand(String execute,long sleep_time) throws AgentSnmpException
	{
		if (execute.trim().length() <=0)
			return null;
		RunCmd cmd = new RunCmd(execute);
		cmd.start();
		long start_time = System.currentTimeMillis(); /* millisecs */
		if(sleep_time <= 0)
		{
			try{
				Thread.sleep(100);
			}catch(Exception e){};
			if(!cmd.isAlive())
				throw new AgentSnmpException("Somehow the daemon has stopped\n");
			else
				return new String("daemon started\n");
		}
		while(System.currentTimeMillis() <= (start_time + sleep_time))
		{
			try{
				Thread.sleep(10);
			}catch(Exception e){};
			if(!cmd.isAlive())
			{
				if(cmd.exitValue < 0)
					throw new AgentSnmpException("Program exited with exitvalue: "+ cmd.exitValue+"\n"+
							"Errmsg: "+cmd.stderr.toString()+"\n",
							SnmpAPI.SNMP_ERR_GENERR);
				else
					return cmd.stdout.toString().trim();
			}
		}
		if(cmd.isAlive())
		{
			System.err.print("Timeout exceeded, Stopping the execution\n");
			cmd.stopCommand();
			throw new AgentSnmpException("Timeout exceeded, execution stopped\n");
		}
		return null;
	}

	public void parseCommand(StringTokenizer configTok, String configLine)
	throws MibException
	{
		String stringVal = null;
		StringBuffer sb = null;
		// Takes the rest of the line as the command. Quotes become NUL characters, which trim
		// removes from either end, and a leading ':' is blanked.
		sb = new StringBuffer(configTok.nextToken("\n").replace('\"', '\000').trim());
		if(sb.charAt(0) == ':')
			sb.setCharAt(0, ' ');
		command_string = sb.toString();

		// FILE-NAME is required anywhere in the configuration line; the test is a substring
		// search.
		if(configLine.indexOf("FILE-NAME") == -1)
			throw new MibException("Error: FILE-NAME  required\n");

		// Skips to the text after the next ':' and takes the rest of that line as the value.
		configTok.nextToken(":");
		sb = new StringBuffer(configTok.nextToken("\n").replace('\"', '\000').trim());
		if(sb.charAt(0) == ':')
			sb.setCharAt(0, ' ');
		name = sb.toString().trim();

		RandomAccessFile openFile = null;
		try{
			// Opening the file here can switch name to the datafiles path; a failure is only
			// printed, and closing a null handle is absorbed by the catch.
			openFile = openRandomFile();
		}catch(AgentSnmpException except){
			System.err.println("Exception while parsing "+except.toString());
		}
		try{
			openFile.close();
		}catch(Exception exception){};

		if(configLine.indexOf("FIELD-SEPARATOR") != -1)
		{
			configTok.nextToken(":");
			sb = new StringBuffer(configTok.nextToken("\n").replace('\"', '\000').replace('\'','\000'));
			if(sb.charAt(0) == ':')
				sb.setCharAt(0, ' ');
			if(sb.toString().trim().length() != 0)
				fieldSeparator = sb.toString().trim() + fieldSeparator.substring(1);
		}

		if(configLine.indexOf("FILE-COMMAND-TIMEOUT") != -1)
		{
			configTok.nextToken(":");
			stringVal = configTok.nextToken("\n").replace('\"', '\000').replace(':',' ').trim();
			// A non-numeric timeout throws NumberFormatException rather than MibException.
			timeout = Integer.parseInt(stringVal);
		}


		if(configLine.indexOf("EXECUTE-COMMAND") == -1)
		{
			// "each-time" sets mode 0; a missing or unrecognized EXECUTE-COMMAND sets 2, the
			// at-start mode that executeFileCommand does not run.
			instantiate = 2; //default is "at-start"
		}
		else
		{
			configTok.nextToken(":");
			sb = new StringBuffer(configTok.nextToken("\n").replace('\"','\000').trim());
			if(sb.charAt(0) == ':')
				sb.setCharAt(0,' ');
			String part = new String(sb.toString().trim());
			stringVal = part;

			sb = new StringBuffer(stringVal);
			if((sb.toString().trim()).equals("each-time"))
				instantiate = 0;
			else if ((sb.toString().trim()).equals("at-start"))
				instantiate = 2;
			else
				instantiate = 2;
		}
	}

	/**
	 * Modification time seen at the last refresh; starting at 0 makes the first check rebuild
	 * whenever the file reports a non-zero time.
	 */
	private long lastModified = 0;
	private void refreshTableVector(AgentMibNode agtNode) throws AgentSnmpException
	{
		long tmpLongVal;
		File mFile = null;

		try
		{
			if(utils.checkFilePerms(name,"r"))
			{
			}
		}
		catch(Exception e)
		{
			throw new AgentSnmpException("Exception while getting file value: "+e.toString());
		}


		if(mFile == null)
		{
			try
			{
				mFile = new File(name);
			}
			catch(NullPointerException exc)
			{
				utils.debugPrintLow("File "+name+" could not be opend ");
			}
		}

		// File.lastModified returns 0 for a missing file, which matches the initial value and
		// skips the refresh.
		tmpLongVal = (mFile.lastModified());

		//check for the last modified  value to refresh
		if(tmpLongVal != lastModified)
		{
			// refresh instance model here.
			refreshInstances(agtNode);
			lastModified = tmpLongVal;
		}
	}
	/**
	 * Renders the settings as a commented AGENTCLAUSE block; only the first separator character is
	 * shown, and instantiate indexes the three mode names.
	 */
	public String getAgentClauseString(){

		StringBuffer agentConfig = new StringBuffer();

		agentConfig.append("--\tAGENTCLAUSE\n");
		agentConfig.append("--\t\t \"\n");
		agentConfig.append("--\t\t FILE-COMMAND: " + getCommandString() );
		agentConfig.append("\n--\t\t FILE-NAME: " + getName() );

		// FIELD SEPARATOR
		char c = getFieldSeparator().charAt(0);
		agentConfig.append("\n--\t\t FIELD-SEPARATOR: '" + c + "'");
		agentConfig.append("\n--\t\t FILE-COMMAND-TIMEOUT: " + getTimeout() );

		String[] toKenString = new String[]{"each-time", "first_time", "at-start"};

		agentConfig.append("\n--\t\t EXECUTE-COMMAND: " + toKenString[instantiate] );
		agentConfig.append("\"\n--\t END AGENTCLAUSE");

		return agentConfig.toString();
	}


	/**
	 * Scans the whole file and returns one InstanceType per data row for this column, while
	 * building a new fileModel that maps each row's instance to its offset. For a scalar node, the
	 * first line becomes the single instance 0, and an empty file yields null.
	 */
	public synchronized Vector makeInstances(AgentMibNode anode) throws MibException
	{
		Vector vl = new Vector();
		RandomAccessFile tmpFileHandle = null;

		String mStr = null;

		String name1;
		try
		{
			name1 = getName().trim();
		}
		catch (NullPointerException ne)
		{
			return null;
		}

		try
		{
			tmpFileHandle = openRandomFile();
		}
		catch(Exception e)
		{
			System.err.println(e);
			throw new AgentMibException("Exception while making instances: "+e.toString());
		}

		// A new model is made on every call, including the scalar case, replacing the one
		// getFilePointer and getFileString walk.
		fileModel = new AgentTableModel();

		if(anode.getMibNode().isScalar()) { //for scalar
			//there is only one instance as the first line of file
			anode.instances = null;

			int[] instance = new int[1];
			instance[0] = 0;
			String response = null;
			try {
				response = tmpFileHandle.readLine();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			if (response == null) {
				return null;
			}
			else
			{
				vl.addElement(new InstanceType(instance, response));

				anode.instances = vl;
			}
			return vl;
		}


		int mVarPointer;
		MibNode mibNode=anode.getMibNode();
		mVarPointer = getColumnNo(anode);

		try
		{
			long tmpLongPntr;
			// The offset is taken before each readLine so it marks the start of the row that is
			// read next.
			tmpLongPntr = tmpFileHandle.getFilePointer();

			while(tmpFileHandle.length() > tmpLongPntr)
			{
				mStr = null;
				mStr = tmpFileHandle.readLine().trim();
				// Blank lines are turned into a comment so they produce no row.
				if(mStr.length() <= 0)
					mStr = new String("# ");
				String sep = getFieldSeparator();

				if(!mStr.startsWith("#"))
				{
					StringTokenizer tmp;
					if(sep.trim().length() <= 0)
						tmp = new StringTokenizer(mStr,sep);
					else
					{
						tmp = new StringTokenizer(mStr,sep.trim(),true);
					}

					if(!tmp.hasMoreTokens())
					{
						tmpLongPntr = tmpFileHandle.getFilePointer();
						continue;
					}
					Vector buffer = new Vector();
					while(tmp.hasMoreElements())
						buffer.addElement(tmp.nextElement());

					if(sep.trim().length() != 0)
						buffer = checkFieldSeparator(buffer,sep.trim());

					MibNode indexMibNode;
					Vector indexMibNodeVector = new Vector();
					boolean isExternalIndex = false;
					// Create a list of MibNode objects for the INDICES in this Entry
					if((mibNode.getParent()).getIndexNames() == null)
						return null;
					Vector appendInstance = new Vector();

					isExternalIndex = checkForExternalIndex(mibNode.getParent());
					indexMibNodeVector = getIndexNodeVector(mibNode.getParent());

					for(int i=0; i < indexMibNodeVector.size(); i++)
					{
						int indexPosition = -1;
						indexMibNode = null;
						indexMibNode = (MibNode)indexMibNodeVector.elementAt(i);
						String indexValue = null;
						try
						{
							if(isExternalIndex)
								indexPosition = i;
							else
								indexPosition = (mibNode.getParent()).getChildList().indexOf(indexMibNode);

							indexValue = (String)buffer.elementAt(indexPosition);
						}
						catch(Exception ex)
						{
							throw new AgentMibException("Exception in creationg instances of file-table: "+ex+"\n");
						}
						SnmpVar v = null;
						LeafSyntax indexSyntax = indexMibNode.getSyntax();
						// Values are converted with the index syntax, then its base syntax, and
						// finally a plain SnmpString when neither accepts the text.
						v = indexSyntax.createVariable(indexValue);
						if(v == null){
							v = indexSyntax.getSyntax().createVariable(indexValue);
							if(v == null)
								v = new SnmpString(indexValue); //string as default
						}	
						appendInstance.addElement(v);
					}
					int[] encodedInstanceInt;
					try
					{
						encodedInstanceInt = AgentMibUtil.encodeInstanceString(appendInstance,indexMibNodeVector);
					}
					catch(Exception e)
					{
						if(utils.getDebug())
							e.printStackTrace();
						throw new AgentMibException("Exception in creating instances of file-table: "+e+"\n");
					}

					String columnValue = "NULL";
					if(mVarPointer <= buffer.size())
						columnValue = (String)buffer.elementAt(mVarPointer - 1);
					vl.addElement(new InstanceType(encodedInstanceInt,columnValue));

					FileTableEntry fTE = new FileTableEntry();
					fTE.setInstanceOID(encodedInstanceInt);
					fTE.setFilePointer(tmpLongPntr);
					try
					{
						// If the model rejects the row, the row gets no offset, though its
						// InstanceType is already in the returned list.
						fileModel.addRow(fTE);
					}
					catch(AgentSnmpException e)
					{
						tmpLongPntr = tmpFileHandle.getFilePointer();
						continue;
					}
				}
				tmpLongPntr = tmpFileHandle.getFilePointer();
			}
			tmpFileHandle.close();
		}
		catch(Exception er)
		{
			// A parse error is printed and the rows collected so far are returned.
			System.out.print("Error in parsing Table file: "+name1+"\n"+er+"\n");
			if(utils.getDebug())
				er.printStackTrace();
		}
		return vl;
	}


	/**
	 * Reads the status field at 0-based column index of the row named by the varbind and returns
	 * true when it holds 1. When it holds another value, the varbind OID is set to that row and
	 * false is returned. A request on the status column itself, or a row with too few fields,
	 * returns true. A bare column OID checks the first data row.
	 */
	public boolean checkForRowStatusColumnValue(SnmpVarBind vb,int index,boolean deleteMode) throws AgentSnmpException
	{
		String str;
		utils.messageTrace("Inside the function :  checkForRowStatusColumnValue()");
		RandomAccessFile tmpFileHandle = null;
		name = name.trim();
		if(mibOperations == null)
		{
			if(utils.debugLevel == 3)
				System.out.println("mibOperations is null");
			return false;
		}
		try
		{
			if(utils.checkFilePerms(name,"r"))
			{
			}
		}
		catch(Exception e)
		{
			throw new AgentSnmpException("Exception while getting file value: "+e.toString());
		}

		try
		{
			tmpFileHandle = new RandomAccessFile(name,"r");
		}
		catch(Exception e)
		{

			if (e instanceof IOException){
				throw new AgentSnmpException("Error in opening file: "+name+"\n"+e+"\n");
			}
		}

		MibNode mibNode = mibOperations.getMibNode(vb.getObjectID());

		AgentMibNode tmpAgentNode = null;
		BasicAgentMibNode abase = mibOperations.getBasicAgentMibNode(mibNode);
		if(abase instanceof AgentMibNode)
		{
			tmpAgentNode = (AgentMibNode)abase;
		}
		int[] baseOID = mibNode.getOID();
		// get the oid int array of the request pdu.
		int[] pduOIDInt = (int[])vb.getObjectID().toValue();

		int[] instanceIntAry = AgentUtil.getInstance(pduOIDInt,baseOID.length);
		int mVarPointer;

		mVarPointer = getColumnNo(tmpAgentNode);
		// Checking for get requests
		boolean isGet = false;
		if(baseOID.length == pduOIDInt.length)
			isGet = true;

		MibNode tableEntryMibNode;
		tableEntryMibNode = mibNode.getParent();

		if(!tableEntryMibNode.isTableEntry())
			utils.messageTrace(" parent not a entry cant modify Table element for : " +mibNode.getLabel());

		Vector indexMibNodeVector = getIndexNodeVector(tableEntryMibNode);
		boolean isExternalIndex = false;
		isExternalIndex = checkForExternalIndex(tableEntryMibNode);

		// External index values come first on each line, so the status field moves right by their
		// count.
		if(isExternalIndex)    //adjust the column index for the external indices
			index += getExIndiceCount(tableEntryMibNode);

		boolean rowFound = false;
		FileTableEntry fTE = null;
		boolean firstRow = true;
		try
		{
			while ((firstRow)||(!(fTE == null)))
			{
				if(firstRow)
				{
					AgentMibNode tmpAgtNode = null;
					BasicAgentMibNode abase1 = mibOperations.getBasicAgentMibNode(mibNode);
					if(abase1 instanceof AgentMibNode)
					{
						tmpAgtNode = (AgentMibNode)abase1;
					}
					// Refreshing here keeps the offsets in fileModel aligned with the file before
					// the walk.
					refreshTableVector(tmpAgtNode);

					fTE = (FileTableEntry) fileModel.getFirstEntry();
					if(fTE == null)
						AgentUtil.throwNoSuchInstance();
					firstRow = false;
				}

				tmpFileHandle.seek(fTE.getFilePointer());
				String sep= null;
				str = null;
				str = tmpFileHandle.readLine();

				fTE = (FileTableEntry) fileModel.getNextEntry(fTE);

				if(str.startsWith("#"))
					continue;
				StringTokenizer tok = null;
				sep = fieldSeparator;
				// remove extra space form the token string.
				if(sep.trim().length() <= 0)
				{
					tok = new StringTokenizer(str,sep);
				}
				else  // remark := there is some thing in fieldseperator other than space
				{
					tok = new StringTokenizer(str,sep.trim(),true);
				}


				if(!tok.hasMoreElements())
					continue;


				// all varBinds gets count, if  only their is no problem with indices
				Vector tableColumnPointerVector1 = new Vector();
				while(tok.hasMoreElements())
				{
					tableColumnPointerVector1.addElement(tok.nextToken());
				}

				if(sep.trim().length() != 0)           // chk for seperator (else for case 'seperator != space')
					tableColumnPointerVector1 = checkFieldSeparator(tableColumnPointerVector1,sep.trim());


				int[] instance = null;
				instance = getInstance(indexMibNodeVector,tableColumnPointerVector1, isExternalIndex);

				if(instance == null){
					if(utils.debugLevel == 3)
						System.out.println("Wrong!!! number of elements in indeces never exceed number of columns in a table");
					tmpFileHandle.close();
					return true;
				}

				// mVarPointer is 1-based and index 0-based, so equality means the request targets
				// the status column itself.
				if(mVarPointer == (index+1))
				{
					if(utils.debugLevel == 3)
						System.out.println("Request on rowstatus column of a table");
					tmpFileHandle.close();
					return true;
				}

				if ((!deleteMode)&& (AgentUtil.compareTo(instance,instanceIntAry)==0))
				{
					rowFound = true;
				}

				if(rowFound)
				{
					int[] finalOID;
					finalOID = utils.addIntArrays(baseOID,instance);
					Object tmpvar = tableColumnPointerVector1.elementAt(index);
					// A non-numeric field, such as "NULL", throws and is reported as an
					// AgentSnmpException.
					if(new Integer(tmpvar.toString()).intValue() != 1){
						vb.setObjectID(new SnmpOID(finalOID));
						tmpFileHandle.close();
						return false;

					}else{
						tmpFileHandle.close();
						return true;
					}
				}

				if(isGet){
					Object tmpvar = tableColumnPointerVector1.elementAt(index);
					if(new Integer(tmpvar.toString()).intValue() != 1){
						int[] finalOID = utils.addIntArrays(baseOID,instance);
						vb.setObjectID(new SnmpOID(finalOID));
						tmpFileHandle.close();
						return false;
					}
					else{
						tmpFileHandle.close();
						return true;
					}
				}

				// In delete mode the match sets rowFound only at the end of the pass, so the
				// status tested is the one on the next row read.
				if((deleteMode)&&(AgentUtil.compareTo(instance,instanceIntAry)==0)){
					rowFound = true;
				}
			}

			tmpFileHandle.close();
		}
		catch(Exception e){
			try
			{
				if(tmpFileHandle != null)
					tmpFileHandle.close();
			}
			catch(IOException io){}
			if(utils.debugLevel == 3)
				e.printStackTrace();
			throw new AgentSnmpException(e.getMessage());
		}

		AgentUtil.throwNoSuchInstance();
		return false;
	}

	public String getFileName()
	{
		return name;
	}

	/**
	 * Returns the 1-based field of a column. Without external indices it is the column's position
	 * in the entry plus one. With them, an index column is its index position plus one, and
	 * another column follows the index fields. For example, with two external indices, the entry's
	 * first column is field 2+1+0 = 3.
	 */
	private int getColumnNo(AgentMibNode agtMibNode)
	{
		int retVar = 0;
		MibNode mibNode = agtMibNode.getMibNode();
		MibNode tableEntryMibNode;
		tableEntryMibNode = mibNode.getParent();

		AgentMibNode tableEntryAgentMibNode = null;

		BasicAgentMibNode abase = mibOperations.getBasicAgentMibNode(tableEntryMibNode);
		if(abase instanceof AgentMibNode)
			tableEntryAgentMibNode = (AgentMibNode)abase;

		boolean isExternalIndex = checkForExternalIndex(tableEntryMibNode);

		if(isExternalIndex)
		{
			Vector indexMibNodeVector = getIndexNodeVector(tableEntryMibNode);
			retVar = indexMibNodeVector.indexOf(mibNode);
			if(retVar == -1)
			{
				int repeat = indexMibNodeVector.size();
				if(getExIndiceCount(tableEntryMibNode) == repeat)
					retVar = repeat + 1 + tableEntryMibNode.getChildList().indexOf(mibNode);
				else
					retVar = repeat + tableEntryMibNode.getChildList().indexOf(mibNode);
			}
			else retVar++;
		}
		else
			retVar = tableEntryMibNode.getChildList().indexOf(mibNode)+1;

		return retVar;
	}

	/**
	 * Turns the delimiter tokens of a row into real fields. A lone delimiter is dropped, two
	 * adjacent delimiters become a "NULL" field, and a trailing delimiter adds a final "NULL". For
	 * example, "a:b:c" gives a,b,c; "1::x" gives 1,NULL,x; and "a:" gives a,NULL.
	 */
	private Vector checkFieldSeparator(Vector tableColPointVector,String reqSeperator)
	{
		int fieldPointer = 0;
		int prevField = -2;
		while(true)
		{
			fieldPointer = tableColPointVector.indexOf(reqSeperator,fieldPointer);
			if(fieldPointer == -1)
				return tableColPointVector;
			if(fieldPointer == prevField)
			{
				tableColPointVector.removeElementAt(fieldPointer);
				continue;
			}
			prevField = tableColPointVector.indexOf(reqSeperator,fieldPointer+1);
			if(prevField == -1)
				break;
			// The following delimiter is not adjacent, so a real field lies between them and only
			// this delimiter is removed.
			if(!(prevField == fieldPointer + 1))
			{
				tableColPointVector.removeElementAt(fieldPointer);
				continue;
			}
			// case found when the next field is also seperator in a line of tablerecord
			tableColPointVector.removeElementAt(fieldPointer);
			tableColPointVector.removeElementAt(fieldPointer);
			tableColPointVector.insertElementAt("NULL",fieldPointer);
		}
		// Removes the last delimiter; if it ended the row, an empty last field is recorded as
		// "NULL".
		tableColPointVector.removeElementAt(fieldPointer);
		if(fieldPointer == tableColPointVector.size())
			tableColPointVector.insertElementAt("NULL",fieldPointer);

		return tableColPointVector;
	}
}
