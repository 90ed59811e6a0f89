/*
 * Loads and saves the entries of a trap forwarding table, kept as a Vector of ForwardingEntry
 * objects, in one of two file formats: XML with Table, row and column elements, or lines of eight
 * pipe-separated fields. The constructors resolve the directory and file, then read the file at
 * once. readFromFile parses XML unless fToVPersistence is set and the first line lacks an XML
 * declaration, in which case readFromFToVFile parses the flat lines. writeIntoFile takes the
 * latest vector from the forwarding table, sorts it and writes it in the format fToVPersistence
 * selects. refreshTrapTable starts a thread that polls the file's modification time and, on
 * change, reloads into a fresh vector and hands it to the forwarding table and any registered
 * handler.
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Provides persistence for the forwarding table. It reads the data from the file into the Vector and
 * writes the entire table back into the file.
 */
public class XMLToVector implements Runnable, UpdateListener {

    /**
     * Only sets up the logger; dirStr, fileName and name keep their field defaults, tableVector
     * stays null and nothing is read, so tableVector must be set before readFromFile or
     * writeIntoFile is used.
     */
    public XMLToVector() {
        createLogger();
    }

    /**
     * The table whose vector is fetched before each write and replaced after each reload in run;
     * the two-argument constructor leaves it null.
     */
    protected ForwardingTable forTable = null;

    /**
     * Column IDs are one-based positions in columnNames, so the result of getColumnId can be
     * switched on directly against these constants.
     */
    static final int MANAGERHOSTTYPE = 1;

    static final int MANAGERHOST = 2;

    static final int MANAGERPORT = 3;

    static final int VERSION = 4;

    static final int COMMUNITY = 5;

    static final int TIMEOUT = 6;

    static final int RETRIES = 7;

    static final int ROWSTATUS = 8;

    /**
     * With a null dirStr the directory becomes AgentUtil.getAgentDir() plus "conf", or just "conf"
     * when that is null. The directory is created if missing, and the file is read at once into
     * the vector obtained from forTable, with any read error only printed.
     */
    public XMLToVector(String dirStr, String fileName, ForwardingTable forTable, boolean fToVPersistence) {

        createLogger();

        if (dirStr != null) {
            this.dirStr = dirStr;
        } else {
            String agentDir = AgentUtil.getAgentDir();
            if (agentDir != null) {
                this.dirStr = agentDir + File.separator + "conf";
            } else {
                this.dirStr = "conf";
            }
        }

        File file = new File(this.dirStr);
        this.forTable = forTable;
        this.fToVPersistence = fToVPersistence;

        if (!file.exists()) {
            file.mkdirs();
        }

        // The permission check only prints a warning; an exception from it is shown only when the
        // file already exists, so a file not yet created produces no message.
        try {
            if (!utils.checkFilePerms(this.dirStr + File.separator + fileName, "rw")) {
                System.out.println("There is no read-write permission for the file " + fileName);
            }
        } catch (Exception e) {
            if ((new File(this.dirStr + File.separator + fileName)).exists()) {
                System.out.println(e + "\n");
            }
        }

        // This is the directory's modification time, not the file's; run compares the file's time
        // against it, so the first poll reloads unless the two match.
        lastModified = file.lastModified();

        if (fileName == null) {
            this.fileName = "trapTable.txt";
        } else {
            this.fileName = fileName;
        }

        name = this.dirStr + File.separator + this.fileName;
        // The initial load fills the same vector object the forwarding table returned.
        tableVector = this.forTable.getTableVector();

        try {
            readFromFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: position i holds column ID i+1, and both writers emit the columns in this
     * order.
     */
    static final String[] columnNames = { "managerHostType", "managerHost", "managerPort", "version", "community", "timeOut", "retries",
            "rowStatus" };

    /**
     * It returns the column ID for the given column Name.
     */
    public static int getColumnId(String columnName) {
        for (int i = 0; i < columnNames.length; i++) {
            if (columnNames[i].equals(columnName)) {
                return i + 1;
            }
        }

        return -1;
    }

    /**
     * Builds the text by concatenating with "", so a null property comes out as the string "null";
     * an unknown column name yields null, and a getter exception is printed and also yields null.
     */
    public String getColumnValue(ForwardingEntry forEntry, String columnName) {
        String columnValue = null;
        int columnId = getColumnId(columnName);

        try {
            switch (columnId) {
            case MANAGERHOSTTYPE:
                columnValue = "" + forEntry.getManagerHostType();
                break;
            case MANAGERHOST:
                columnValue = "" + forEntry.getV1v2ManagerHost();
                break;
            case MANAGERPORT:
                columnValue = "" + forEntry.getV1v2ManagerPort();
                break;
            case VERSION:
                columnValue = "" + forEntry.getV1v2ManagerVersion();
                break;
            case COMMUNITY:
                columnValue = "" + forEntry.getV1v2ManagerCommunity();
                break;
            case TIMEOUT:
                columnValue = "" + forEntry.getV1v2ManagerTimeOut();
                break;
            case RETRIES:
                columnValue = "" + forEntry.getV1v2ManagerRetries();
                break;
            case ROWSTATUS:
                columnValue = "" + forEntry.getV1v2ManagerStatus();
                break;
            default:
                break;
            }
        } catch (Exception e) {
            System.out.println("Exception " + e.getMessage());
        }

        return columnValue;
    }

    /**
     * The entries being loaded or saved; taken from forTable or created fresh, and handed back to
     * forTable and handler after a reload.
     */
    protected Vector tableVector = null;

    /**
     * Poll interval in milliseconds for run, set by refreshTrapTable.
     */
    int refreshTime;

    /**
     * Timestamp that run compares with the file's lastModified to decide whether to reload.
     */
    long lastModified;

    /**
     * Inits this table entries to the Table Vector
     * from the file specified which is specified while instantiating this
     * class.
     */
    protected void readFromFile() throws Exception {
        RandomAccessFile file = null;

        try {
            // The vector is cleared only once the file opens, so a missing file leaves the
            // existing entries alone, while an empty file leaves the vector empty.
            file = new RandomAccessFile(name, "r");
            tableVector.removeAllElements();
        } catch (FileNotFoundException fnfe) {
            snmpLog.debug("The File " + name + " is not found, it has been created");
            return;
        }

        // Only the first line decides the format: in flat mode a file whose first line lacks "xml
        // version" is handed to readFromFToVFile, which appends to the vector already cleared
        // here.
        String line = file.readLine();

        if (line == null) {
            file.close();
            return;
        } else if (fToVPersistence && (line.indexOf("xml version") == -1)) {
            file.close();
            readFromFToVFile();
            return;
        }

        Object forEntry = null;
        // The XML branch reparses the whole file by name through XMLDataReader; the
        // RandomAccessFile is used only for the first line and is closed at the end.
        Vector xmlNodes = new XMLDataReader(name.trim(), false).getRootChildNodes();

        for (Enumeration nodes = xmlNodes.elements(); nodes.hasMoreElements();) {
            XMLNode xmlNode = ((XMLNode) nodes.nextElement());
            // node type 1 is an element node
            if ((xmlNode.getNodeType() == 1)
                    && (xmlNode.getNodeName().equalsIgnoreCase("row"))) {
                // Only element children named row, in any letter case, become entries; each child
                // of a row supplies one column through its name and value attributes, and unknown
                // names fall to the default case and are ignored.
                forEntry = new ForwardingEntry();
                String columnName = null;
                String columnValue = null;

                for (Enumeration columns = xmlNode.children(); columns.hasMoreElements();) {
                    XMLNode xmlChild = ((XMLNode) columns.nextElement());
                    Hashtable column = xmlChild.getAttributeList();
                    columnName = (String) column.get("name");
                    columnValue = (String) column.get("value");
                    int columnId = getColumnId(columnName);

                    switch (columnId) {
                    case MANAGERHOSTTYPE:
                        // A non-numeric host type throws NumberFormatException here; version,
                        // timeout, retries and row status parse the same way, so a bad value in
                        // any of them propagates out of readFromFile.
                        int index = Integer.parseInt(columnValue);
                        ((ForwardingEntry) forEntry).setManagerHostType(new Integer(columnValue));
                        break;
                    case MANAGERHOST:
                        // Errors from setting the host are swallowed, leaving the host unset for
                        // this entry.
                        try {
                            ((ForwardingEntry) forEntry).setV1v2ManagerHost(columnValue);
                        } catch (Exception e) {
                        }
                        break;
                    case MANAGERPORT:
                        // Trimming lets " 1162 " parse; a missing, blank or non-numeric port falls
                        // back to 162.
                        if (columnValue != null) {
                            columnValue = columnValue.trim();
                        }

                        try {
                            int port = Integer.parseInt(columnValue);
                            ((ForwardingEntry) forEntry).setV1v2ManagerPort(new Integer(port));
                        } catch (NumberFormatException ne) {
                            ((ForwardingEntry) forEntry).setV1v2ManagerPort(new Integer(162));
                        }

                        break;
                    case VERSION:
                        ((ForwardingEntry) forEntry).setV1v2ManagerVersion(new Integer(Integer
                                .parseInt(columnValue)));
                        break;
                    case COMMUNITY:
                        ((ForwardingEntry) forEntry).setV1v2ManagerCommunity(columnValue);
                        break;
                    case TIMEOUT:
                        ((ForwardingEntry) forEntry).setV1v2ManagerTimeOut(new Long(Integer
                                .parseInt(columnValue)));
                        break;
                    case RETRIES:
                        ((ForwardingEntry) forEntry).setV1v2ManagerRetries(new Long(Integer
                                .parseInt(columnValue)));
                        break;
                    case ROWSTATUS:
                        ((ForwardingEntry) forEntry).setV1v2ManagerStatus(new Integer(columnValue));
                        break;
                    default:
                        break;
                    }
                }

                // Rows are matched by instance OID: a row with the same OID as an earlier one
                // replaces it in place, so the last duplicate in the file wins while keeping the
                // position of the first.
                boolean exist = false;

                for (int i = 0; i < tableVector.size(); i++) {
                    if ((AgentUtil.compareTo(((TableEntry) tableVector.elementAt(i))
                            .getInstanceOID(), ((ForwardingEntry) forEntry).getInstanceOID())) == 0) {
                        tableVector.setElementAt(forEntry, i);
                        exist = true;

                        break;
                    }
                }

                if (!exist) {
                    tableVector.addElement(forEntry);
                }
            }
        }

        try {
            file.close();
        } catch (IOException ie) {
            throw new AgentSnmpException("Error in closing file: " + name + "\n" + ie + "\n");
        }
    }

    /**
     * Dumps all the table entries contained in this object into the file.
     */
    public void writeIntoFile() {
        // Flat mode writes the pipe-separated format instead and skips the XML path entirely.
        if (fToVPersistence) {
            writeIntoFToVFile();

            return;
        }

        Object forEntry = null;
        Object xmlNode = null;

        if (forTable != null) { //get the latest data from table.

            tableVector = forTable.getTableVector();
        }

        // Entries are sorted before writing, so file order follows utils.sort rather than
        // insertion order.
        utils.sort(tableVector);

        // Builds a Table root with one row per entry, each holding eight column children with name
        // and value attributes, the same shape readFromFile parses.
        xmlNode = new XMLNode();

        ((XMLNode) xmlNode).setNodeName("Table");
        ((XMLNode) xmlNode).setNodeType(1); // element node
        // one row node with its column nodes for each table entry

        for (int i = 0; i < tableVector.size(); i++) {
            Object row = new XMLNode();
            ((XMLNode) row).setNodeName("row");
            ((XMLNode) row).setNodeType(1);
            ((XMLNode) xmlNode).addChildNode((XMLNode) row);
            forEntry = tableVector.elementAt(i);

            for (int j = 0; j < columnNames.length; j++) {
                Object column = new XMLNode();
                ((XMLNode) column).setNodeName("column");
                ((XMLNode) column).setNodeType(1);
                ((XMLNode) row).addChildNode((XMLNode) column);
                ((XMLNode) column).setAttribute("name", columnNames[j]);
                ((XMLNode) column).setAttribute("value", getColumnValue((ForwardingEntry) forEntry,
                        columnNames[j]));
            }
        }
        // Constructing XMLDataWriter with the path and root is what writes the document; the
        // instance is not kept.
        new XMLDataWriter(name, (XMLNode) xmlNode);
    }

    /**
     * A new Vector lets run load into a fresh object and then hand it over, instead of clearing
     * the vector that the table and handler are still using.
     */
    public void initTableVector() {
        tableVector = new Vector();
    }

    /**
     * Each call stores the interval and starts another polling thread; all such threads share
     * refreshTime and the same fields.
     */
    public void refreshTrapTable(int refreshTime) {
        this.refreshTime = refreshTime;

        new Thread(this).start();
    }

    /**
     * Polls forever: after each sleep, a changed file timestamp triggers a reload into a new
     * vector, which is sorted and published to forTable and, if set, the handler. Any exception,
     * including a parse error, is printed as one message and polling continues.
     */
    public void run() {
        while (true) {
            try {
                Thread.sleep(refreshTime);
                File file = new File(name);

                if (file.exists()) {
                    if (file.lastModified() != lastModified) {
                        // The timestamp is recorded before reading, so a file that fails to parse
                        // is not read again until it changes once more.
                        lastModified = file.lastModified();
                        initTableVector();
                        readFromFile();
                        utils.sort(tableVector);
                        this.forTable.setTableVector(tableVector);
                        if (handler != null) {
                            (this.handler).setTableVector(tableVector);
                        }
                    }
                }
            } catch (Exception e) {
                System.out.println("Thread Exception occur");
            }
        }
    }

    /**
     * Defaults that the constructors replace; name is computed from them at field initialisation
     * and rebuilt by the constructors.
     */
    private String dirStr = "conf";

    private String fileName = "traptable.txt";

    protected String name = dirStr + File.separator + fileName;

    /**
     * Used as the StringTokenizer delimiter with delimiters returned as tokens, so nextField can
     * tell empty fields apart.
     */
    protected String fieldSeparator = "|";

    /**
     * Receives the reloaded vector in run and the current vector when registered.
     */
    protected SimpleTrapForwardingTable handler = null;

    /**
     * The handler is dereferenced at once, so it must not be null; it gets the current vector
     * immediately.
     */
    public void setForwardingTableRequestHandler(SimpleTrapForwardingTable handler) {
        this.handler = handler;
        this.handler.setTableVector(tableVector);
    }

    /**
     * Defaults to true; when set, reads of non-XML files and all writes use the pipe-separated
     * format.
     */
    protected boolean fToVPersistence = true;

    /**
     * Takes effect on the next readFromFile or writeIntoFile call.
     */
    public void setFToVPersistence(boolean fToVPersistence) {
        this.fToVPersistence = fToVPersistence;
    }

    /**
     * Inits this table entries to the Table Vector 
     * from the file specified which is specified while instantiating this 
     * class.
     */
    private void readFromFToVFile() throws Exception {
        RandomAccessFile file = null;
        name = name.trim();

        try {
            // The result of the permission check is ignored; only an exception from it becomes an
            // AgentSnmpException.
            if (utils.checkFilePerms(name, "r")) {
            }
        } catch (Exception e) {
            throw new AgentSnmpException("Exception while getting file value: " + e.toString());
        }

        try {
            // A missing file raises FileNotFoundException, an IOException, so it is reported here
            // as an AgentSnmpException.
            file = new RandomAccessFile(name, "r");
        } catch (Exception e) {
            if (e instanceof IOException) {
                throw new AgentSnmpException("Error in opening file: " + name + "\n" + e + "\n");
            }
        }

        Object forEntry = null;
        StringTokenizer fTokenizer = null;

        try {
            // Loops on the byte position; RandomAccessFile.readLine maps each byte to one char, so
            // multibyte text is not decoded.
            while (file.length() > file.getFilePointer()) {
                String line = file.readLine();
                forEntry = new ForwardingEntry();

                // Lines starting with "#" are comments and are skipped; a blank line yields no
                // tokens and is skipped by the next check.
                if (!line.startsWith("#")) {
                    fTokenizer = new StringTokenizer(line, fieldSeparator, true);
                } else {
                    continue;
                }

                if (!fTokenizer.hasMoreElements()) {
                    continue;
                }

                // token counts the fields consumed so far and selects the column. A seven-field
                // line such as h|162|0|public|5000|0|1, with the leading host type omitted, gets
                // host type 1 and starts at token 1, so its first field lands in case 2 as the
                // host; eight fields map straight to cases 1 to 8.
                int token = 0;

                // seven tokens mean the host type column is absent
                if (countFields(line) == 7) {
                    ((ForwardingEntry) forEntry).setManagerHostType(new Integer(1));
                    token++;
                }

                while (fTokenizer.hasMoreElements()) {
                    token++;

                    switch (token) {
                    case 1:
                        ((ForwardingEntry) forEntry).setManagerHostType(new Integer(Integer
                                .parseInt(nextField(fTokenizer))));
                        break;

                    case 2:
                        ((ForwardingEntry) forEntry).setV1v2ManagerHost(nextField(fTokenizer));
                        break;

                    case 3:
                        // Same fallback as the XML reader: a blank or non-numeric port gives 162.
                        String port = nextField(fTokenizer);

                        if (port != null) {
                            port = port.trim();
                        }

                        try {
                            int iport = Integer.parseInt(port);
                            ((ForwardingEntry) forEntry).setV1v2ManagerPort(new Integer(iport));
                        } catch (NumberFormatException ne) {
                            ((ForwardingEntry) forEntry).setV1v2ManagerPort(new Integer(162));
                        }

                        break;

                    case 4:
                        ((ForwardingEntry) forEntry).setV1v2ManagerVersion(new Integer(Integer
                                .parseInt(nextField(fTokenizer))));
                        break;

                    case 5:
                        ((ForwardingEntry) forEntry).setV1v2ManagerCommunity(nextField(fTokenizer));
                        break;

                    case 6:
                        ((ForwardingEntry) forEntry).setV1v2ManagerTimeOut(new Long(Integer
                                .parseInt(nextField(fTokenizer))));
                        break;

                    case 7:
                        ((ForwardingEntry) forEntry).setV1v2ManagerRetries(new Long(Integer
                                .parseInt(nextField(fTokenizer))));
                        break;

                    case 8:
                        ((ForwardingEntry) forEntry).setV1v2ManagerStatus(new Integer(Integer
                                .parseInt(nextField(fTokenizer))));
                        break;
                    default:
                        // Fields beyond the eighth are read and discarded.
                        nextField(fTokenizer);
                        break;
                    }
                }

                // Every non-comment, non-blank line appends an entry without the OID duplicate
                // check the XML reader performs.
                tableVector.addElement(forEntry);
            }
        } catch (Exception ie) {
            // Any parse error, such as a non-numeric version, aborts the rest of the file; entries
            // appended before it stay in the vector.
            ie.printStackTrace();
            throw new AgentSnmpException("Error in parsing file: " + name + "\n" + ie + "\n");
        }

        try {
            file.close();
        } catch (IOException ie) {
            throw new AgentSnmpException("Error in closing file: " + name + "\n" + ie + "\n");
        }
    }

    /** The next field of a line tokenized with its separators; an empty field gives "". */
    protected String nextField(StringTokenizer st) {
        // Tokens alternate with separators: a data token is returned after also consuming the
        // separator behind it, while a separator where a field was expected means an empty field
        // and is consumed alone. Example: "1||162" yields "1", "", "162".
        String token = st.nextToken();

        if (fieldSeparator.indexOf(token) != -1) {
            return "";
        }

        if (st.hasMoreTokens()) {
            st.nextToken();
        }

        return token;
    }

    /**
     * Counts fields the same way the reader consumes them, so a trailing separator adds no field:
     * "1|h|162|" counts 3, and "a||b" counts 3.
     */
    protected int countFields(String line) {
        StringTokenizer st = new StringTokenizer(line, fieldSeparator, true);
        int count = 0;

        while (st.hasMoreTokens()) {
            nextField(st);
            count++;
        }

        return count;
    }

    /**
     * Dumps all the table entries contained in this object into a flat file. 
     */
    private void writeIntoFToVFile() {
        try {
            // Like writeIntoFile, takes the latest vector from forTable and sorts it before
            // writing.
            if (forTable != null) { //get the latest data from table.

                tableVector = forTable.getTableVector();
            }

            utils.sort(tableVector);

            ForwardingEntry forEntry = null;

            File dir = new File(dirStr);

            if (!dir.exists()) {
                // mkdir creates only the last directory level; if a parent is missing, the later
                // opens fail and the write is abandoned with a printed stack trace.
                dir.mkdir();
            }

            File oldFile = new File(dir, fileName);

            if (!oldFile.exists()) {
                try {
                    // Creates an empty file when none exists, so the read pass below has a file to
                    // open.
                    FileOutputStream oldFileMaker = new FileOutputStream(oldFile);
                    oldFileMaker.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    snmpLog.debug("Error while writing to file");
                }
            }

            // The result of the permission check is ignored.
            if (!utils.checkFilePerms(name, "rw")) {
            }

            RandomAccessFile file = new RandomAccessFile(name, "rw");
            String data;
            StringBuffer existData = new StringBuffer();

            // keep the comment lines of the existing file
            while (file.length() > file.getFilePointer()) {
                // Trimmed lines starting with "#" are carried over to the top of the new content;
                // every other line is dropped and regenerated from the vector.
                data = file.readLine().trim();

                if (data.startsWith("#")) {
                    existData.append(data + "\n");
                }

                if (data.startsWith("\n")) {
                    existData.append("\n");
                }
            }

            file.close();

            try {
                for (int i = 0; i < tableVector.size(); i++) {
                    forEntry = (ForwardingEntry) tableVector.elementAt(i);
                    // Each entry is written as all eight columns, host type first, so files
                    // written here read back with the eight-field mapping; a null property value
                    // is written as the text null.
                    existData.append(forEntry.getManagerHostType());
                    existData.append(fieldSeparator);
                    existData.append(forEntry.getV1v2ManagerHost());
                    existData.append(fieldSeparator);
                    existData.append(forEntry.getV1v2ManagerPort());
                    existData.append(fieldSeparator);
                    existData.append(forEntry.getV1v2ManagerVersion());
                    existData.append(fieldSeparator);
                    existData.append(forEntry.getV1v2ManagerCommunity());
                    existData.append(fieldSeparator);
                    existData.append(forEntry.getV1v2ManagerTimeOut());
                    existData.append(fieldSeparator);
                    existData.append(forEntry.getV1v2ManagerRetries());
                    existData.append(fieldSeparator);
                    existData.append(forEntry.getV1v2ManagerStatus());
                    // Every row ends with a trailing separator. The reader counts no field after
                    // it, so reading still sees eight fields.
                    existData.append(fieldSeparator);
                    existData.append("\n");
                }
            } catch (Exception e) {
                // A failure while building rows is logged, and the partly built text is still
                // written.
                snmpLog.error("Exception while writing into file : " + fileName);
            }

            // The complete text, kept comments first, is passed to FileToVector.replaceFile for
            // the target path.
            FileToVector.replaceFile(name, existData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Log snmpLog = null;

    /**
     * Every constructor calls this first because readFromFile may log; if the factory fails,
     * snmpLog stays null.
     */
    private void createLogger() {
        try {
            snmpLog = LogFactory.getInstance("SNMP");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the four-argument constructor, a null dirStr falls back to plain "conf", no
     * forwarding table is attached, and the file is read into a new Vector owned by this object.
     */
    public XMLToVector(String dirStr, String fileName) {
        createLogger();

        if (dirStr == null) {
            this.dirStr = "conf";
        } else {
            this.dirStr = dirStr;
        }

        File file = new File(this.dirStr);

        if (!file.exists()) {
            file.mkdirs();
        }

        try {
            if (!utils.checkFilePerms(this.dirStr + File.separator + fileName, "rw")) {
                System.out.println("There is no read-write permission for the file " + fileName);
            }
        } catch (Exception e) {
            if ((new File(this.dirStr + File.separator + fileName)).exists()) {
                System.out.println(e + "\n");
            }
        }

        // As in the other constructor, this records the directory's timestamp, not the file's.
        lastModified = file.lastModified();

        if (fileName == null) {
            this.fileName = "trapTable.txt";
        } else {
            this.fileName = fileName;
        }

        name = this.dirStr + File.separator + this.fileName;
        tableVector = new Vector();

        try {
            readFromFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
