/*
 * Loads the sysORTable rows into a Vector of SysOREntry objects from a file under the agent
 * directory, and writes them back. Two formats are handled: a flat text file with one
 * separator-delimited row per line, used while fToVPersistence is true, and an XML file of row and
 * column elements. readFromFile picks its reader from the file's first line, but writeIntoFile
 * picks its writer only from the flag. Once setTableRequestHandler has been called, each write
 * first takes the current Vector from the handler, so the handler's changes are what get saved.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utilities.common.UpdateListener;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utilities.xml.dom.XMLDataReader;
import com.adventnet.utilities.xml.dom.XMLDataWriter;
import com.adventnet.utilities.xml.dom.XMLNode;
import com.adventnet.utils.agent.TableEntry;
import com.adventnet.utils.agent.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class SysORTableXMLToVector implements UpdateListener {

	/**
	 * Column ids are one-based: each equals the position of its name in columnNames plus one,
	 * which is what getColumnId returns.
	 */
	static final int SYSORINDEX = 1;
	static final int SYSORID = 2;
	static final int SYSORDESCR = 3;
	static final int SYSORUPTIME = 4;
	static final String[] columnNames = new String[] { "sysORIndex", "sysORID",
			"sysORDescr", "sysORUpTime" };

	private String dirStr = null, fileStr = null, name = null;
	private String fieldSeparator = "|";
	/**
	 * Used by both the flat reader and the flat writer, so a file must be read with the same
	 * separator it was written with.
	 */
	public void setFieldSeparator(String fldSep) {
		fieldSeparator = fldSep;
	}

	private Vector tableVector = null;
	private SysORTableRequestHandler handler = null;
	private SnmpAgent agentName;
	/**
	 * True by default, so the flat text format is written unless setFToVPersistence(false) is
	 * called.
	 */
	private boolean fToVPersistence = true;

	/**
	 * Case-sensitive linear search; for example "sysORDescr" returns 3, while an unknown or
	 * differently cased name, or null, returns -1.
	 */
	public static int getColumnId(String colName) {
		for (int i = 0; i < columnNames.length; i++)
			if (columnNames[i].equals(colName))
				return i + 1;
		return -1;
	}

	/**
	 * Formats one column for the XML writer; each value is joined with "" so a null field becomes
	 * the text "null", while an unknown column name or a caught exception leaves the result null.
	 */
	public String getColumnValue(SysOREntry entry, String colName) {
		String colValue = null;
		int colId = getColumnId(colName);
		try {
			switch (colId) {

			case SYSORINDEX: {
				colValue = entry.sysORIndex + "";
				break;
			}

			case SYSORID: {
				colValue = entry.getSysORID() + "";
				break;
			}

			case SYSORDESCR: {
				colValue = entry.getSysORDescr() + "";
				break;
			}

			case SYSORUPTIME: {
				colValue = entry.getSysORUpTime() + "";
				break;
			}

			}
		} catch (Exception e) {
			System.out.println("Exception " + e.getMessage());
		}
		return colValue;
	}

	/**
	 * The path is the agent directory (or "." when none is set), then the given subdirectory or
	 * "conf", then the given file name or "sysORTable.txt". With no agent directory and both
	 * arguments null, that is ./conf/sysORTable.txt. The directory is created if missing.
	 */
	public SysORTableXMLToVector(String dirStr, String fileStr,
			SnmpAgent agentName) {

		this.createLogger();
		this.agentName = agentName;
		String agentDir = AgentUtil.getAgentDir();
		if (agentDir == null)
			agentDir = ".";

		if (dirStr == null)
			this.dirStr = agentDir + File.separator + "conf";
		else
			this.dirStr = agentDir + File.separator + dirStr;

		File dirFile = new File(this.dirStr);
		if (!dirFile.exists())
			dirFile.mkdirs();

		if (fileStr == null)
			this.fileStr = "sysORTable.txt";
		else
			this.fileStr = fileStr;
		this.name = this.dirStr + File.separator + this.fileStr;
		tableVector = new Vector();
	}

	/**
	 * Merges the file's rows into the current Vector; a missing file makes the RandomAccessFile
	 * constructor throw to the caller.
	 */
	public void readFromFile() throws Exception {
		RandomAccessFile raf = new RandomAccessFile(name, "r");
		String firstLine = raf.readLine();
		raf.close();
		// If the file is empty, readLine returns null and this line throws.
		if ((fToVPersistence) && (firstLine.indexOf("xml version") == -1)) {
			this.readFromFToVFile();
			return;

		}
		// An XML file is parsed here even when fToVPersistence is true, as long as its first line
		// contains "xml version".
		SysOREntry entry = null;

		XMLNode tagNode = null;
		Hashtable tagAttrs = null;
		Enumeration elements = null;

		String tagName = null, tagValue = null;

		XMLDataReader xmlData = new XMLDataReader(name.trim(), false);
		elements = xmlData.getRootChildNodes().elements();

		while (elements.hasMoreElements()) {
			tagNode = (XMLNode) elements.nextElement();
			// node type 1 is an element node
			if ((tagNode.getNodeType() == 1)
					&& (tagNode.getNodeName().equalsIgnoreCase("row"))) {
				entry = new SysOREntry();

				// Each child supplies name and value attributes; a name not in columnNames maps to
				// -1 and is skipped.
				Enumeration childElements = tagNode.children();
				while (childElements.hasMoreElements()) {

					XMLNode childNode = (XMLNode) childElements.nextElement();
					tagAttrs = childNode.getAttributeList();
					tagName = (String) tagAttrs.get("name");
					tagValue = (String) tagAttrs.get("value");
					int tempArr[] = new int[1];
					switch (getColumnId(tagName)) {

					case SYSORINDEX: {
						// The index is appended to the entry's instance OID, which becomes the row
						// key; a non-numeric value throws NumberFormatException out of
						// readFromFile.
						tempArr[0] = Integer.parseInt(tagValue);
						entry.setInstanceOID(utils.addIntArrays(entry
								.getInstanceOID(), tempArr));
						entry.sysORIndex = new Integer(tagValue);
						break;
					}

					case SYSORID: {
						entry.sysORID = new String(tagValue);
						break;
					}

					case SYSORDESCR: {
						entry.sysORDescr = new String(tagValue);
						break;
					}

					case SYSORUPTIME: {
						entry.sysORUpTime = new Long(tagValue);

						break;
					}

					}

				}

				// Rows are keyed by instance OID: a row matching one already in the Vector
				// replaces it in place. So with two rows of index 3, the later one wins and keeps
				// the earlier position.
				boolean isUpdate = false;
				for (int i = 0; i < tableVector.size(); i++) {
					if (AgentUtil.compareTo(
							((TableEntry) tableVector.elementAt(i))
									.getInstanceOID(), entry.getInstanceOID()) == 0) {
						tableVector.setElementAt(entry, i);
						isUpdate = true;
						break;
					}
				}
				if (!isUpdate) {
					tableVector.addElement(entry);
				}

			} // outer if
		} // end of while

	} // end of method

	/**
	 * In XML mode the Vector is sorted first. Each entry then becomes a row element holding one
	 * column element per name in columnNames, with name and value attributes, which is the shape
	 * readFromFile parses back.
	 */
	@Override
	public void writeIntoFile() {
		if (fToVPersistence) {
			this.writeIntoFToVFile();
			return;
		}
		int i = 1;

		XMLNode tableDOMTree = null;

		if (handler != null)
			tableVector = handler.getTableVector();
		utils.sort(tableVector);

		tableDOMTree = new XMLNode();
		tableDOMTree.setNodeName("Table");
		tableDOMTree.setNodeType(1);

		for (i = 0; i < tableVector.size(); i++) {
			XMLNode rowDOMTree = new XMLNode();

			rowDOMTree.setNodeName("row");
			rowDOMTree.setNodeType(1);
			tableDOMTree.addChildNode(rowDOMTree);
			SysOREntry entry = (SysOREntry) tableVector.elementAt(i);
			for (int k = 0; k < columnNames.length; k++) {
				XMLNode colDOMTree = new XMLNode();

				colDOMTree.setNodeName("column");
				colDOMTree.setNodeType(1);
				rowDOMTree.addChildNode(colDOMTree);

				colDOMTree.setAttribute("name", columnNames[k]);
				colDOMTree
						.setAttribute("value", getColumnValue(entry,
								columnNames[k]));

			}
		}

		new XMLDataWriter(name, tableDOMTree);

	}

	/**
	 * Sorts the current Vector and hands it to the handler; from then on both writers take the
	 * Vector from the handler.
	 */
	public void setTableRequestHandler(SysORTableRequestHandler rh) {
		this.handler = rh;
		utils.sort(tableVector);
		handler.setTableVector(tableVector);
	}

	/**
	 * Flat-format reader: lines starting with "#" are skipped, and other lines are split on
	 * fieldSeparator with tokens mapped to columns in order. So "2|x|y|100" gives index 2, sysORID
	 * x, sysORDescr y and up-time 100. Tokens after the fourth are ignored.
	 */
	private void readFromFToVFile() {
		RandomAccessFile file = null;
		name = name.trim();
		try {
			if (utils.checkFilePerms(name, "r")) {
			}
		} catch (Exception ex) {
		}

		try {
			file = new RandomAccessFile(name, "r");
		} catch (Exception ex) {
		}

		SysOREntry row = null;

		String entryString = null;

		// Any exception ends the loop, and rows merged before it stay in the Vector.
		try {
			while (file.length() > file.getFilePointer()) {
				row = null;
				entryString = file.readLine();
				row = new SysOREntry();
				if (entryString.startsWith("#")) {
				} else {
					String token[] = utils.getArray(entryString, fieldSeparator);

					int tokenNo = 0;
					for (int k = 0; k < token.length; k++) {
						switch (++tokenNo) {

						case SYSORINDEX:
							int tempArr[] = new int[1];
							tempArr[0] = Integer.parseInt(token[k].trim());
							row.setInstanceOID(utils.addIntArrays(row
									.getInstanceOID(), tempArr));
							row.sysORIndex = new Integer(token[k].trim());
							break;

						case SYSORID:
							row.sysORID = new String(token[k].trim());
							break;

						case SYSORDESCR:
							row.sysORDescr = new String(token[k].trim());
							break;

						case SYSORUPTIME:
							// Unlike the other columns this token is not trimmed, so surrounding
							// spaces make the Long parse throw and end the read.
							row.sysORUpTime = new Long(token[k]);
							break;
						}

					}

					boolean isUpdate = false;
					for (int i = 0; i < tableVector.size(); i++) {
						if (AgentUtil.compareTo(
								((TableEntry) tableVector.elementAt(i))
										.getInstanceOID(), row
										.getInstanceOID()) == 0) {
							tableVector.setElementAt(row, i);
							isUpdate = true;
							break;
						}
					}
					if (!isUpdate) {
						tableVector.addElement(row);
					}

				}
			}
		} catch (Exception ex) {
		}

		try {
			file.close();
		} catch (IOException ex) {
		}
	}

	/**
	 * Rewrites the flat file: the entries are flattened into cols four values at a time in column
	 * order. The "#" lines of the existing file are kept at the top, and the rows follow them.
	 */
	private void writeIntoFToVFile() {
		File tmpFile = null, realFile = null;
		FileOutputStream fout;

		if (handler != null) {
			tableVector = handler.getTableVector();
		}

		Vector cols = new Vector();
		StringBuffer sb = null;

		for (int count = 0; count < tableVector.size(); count++) {

			SysOREntry entry = (SysOREntry) tableVector.elementAt(count);

			cols.addElement(entry.sysORIndex);
			cols.addElement(entry.sysORID);
			cols.addElement(entry.sysORDescr);
			cols.addElement(entry.sysORUpTime);

		}

		File folder = null;
		fout = null;

		folder = new File(dirStr);
		if (!folder.exists()) {
			folder.mkdir();
		}
		File targetFile = new File(folder, fileStr);

		if (!targetFile.exists()) {
			try {
				fout = new FileOutputStream(targetFile);
			} catch (IOException e) {
				this.snmpLog.error("Error while writing to file");
			}
		}

		RandomAccessFile raf = null;
		try {

			if (utils.checkFilePerms(name, "rw")) {
			}

			raf = new RandomAccessFile(name, "rw");

			sb = null;
			sb = new StringBuffer();

			// keep the comment lines of the existing file
			while (raf.length() > raf.getFilePointer()) {
				String line = raf.readLine().trim();
				if (line.startsWith("#")) {
					sb.append(line + "\n");
				}
				if (line.startsWith("\n")) {
					sb.append("\n");
				}
			}

			raf.close();
			raf = null;

			int tokenIndex = 0, token = 0;

			// tokenIndex cycles from 1 to 4 and is reset after the up-time, so each entry is
			// written as four values, each followed by the separator, then a newline. With "|",
			// the entry (1, a, b, 5) becomes the line "1|a|b|5|".
			for (Enumeration e = cols.elements(); e.hasMoreElements();) {
				token = ++tokenIndex;
				switch (token) {

				case SYSORINDEX: {
					sb.append((Integer) e.nextElement());
					sb.append(fieldSeparator);
					break;
				}

				case SYSORID: {
					sb.append((String) e.nextElement());
					sb.append(fieldSeparator);
					break;
				}

				case SYSORDESCR: {
					sb.append((String) e.nextElement());
					sb.append(fieldSeparator);
					break;
				}

				case SYSORUPTIME: {
					sb.append((Long) e.nextElement());
					sb.append(fieldSeparator);
					tokenIndex = 0;
					sb.append("\n");
					break;
				}

				}

			}

			// move the current file aside as a backup before rewriting it
			tmpFile = new File(name);
			// The backup is named with a leading "_" in the same folder. If the write fails, it is
			// renamed back. The backup is deleted unless it could not be renamed back.
			realFile = new File(dirStr + File.separator + "_" + fileStr);
			tmpFile.renameTo(realFile);

			FileOutputStream ostr = new FileOutputStream(name);
			DataOutputStream out = new DataOutputStream(ostr);
			try {
				out.writeBytes(sb.toString());
			} finally {
				// ostr is closed even if writeBytes throws, before the backup is restored.
				ostr.close();
			}
		} catch (Exception ex) {
			if (realFile != null && realFile.exists()) {
				tmpFile.delete();
				if (!realFile.renameTo(tmpFile))
					realFile = null;
			}

		}
		if (realFile != null)
			realFile.delete();
	}

	/**
	 * Chooses the format used by writeIntoFile; readFromFile also checks it, but still reads XML
	 * when the first line contains "xml version".
	 */
	void setFToVPersistence(boolean fileToVector) {
		fToVPersistence = fileToVector;
	}

	/**
	 * Returns the Vector held here, not a copy; after a handler is set, it is the handler's Vector
	 * as of the last write.
	 */
	public Vector retVec() {
		return tableVector;
	}

	private Log snmpLog = null;

	/**
	 * The logger is used only for the error when the target file cannot be created; a failure here
	 * is printed and leaves snmpLog null.
	 */
	private void createLogger() {
		try {
			snmpLog = LogFactory.getInstance("SNMP");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
