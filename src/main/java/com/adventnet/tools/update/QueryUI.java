/*
 * Shows, in a read-only sortable two-column table, the files a patch carries and their sizes in
 * KB, and puts a file count and total size in the shared status label. doQuery picks one of two
 * sources from the CommonUI settings: the entries of a single .zip or .ppm patch archive, or the
 * oinf.txt XML record of the version selected in the version box. Both sources add table rows and
 * build a "name|size#" string that getFileCountAndSize totals. Rows are only appended, so earlier
 * results stay in the table until clearTable removes them.
 */
package com.adventnet.tools.update;

import com.adventnet.snmp.ui.TableSorter;
import com.adventnet.tools.utils.ToolsUtils;

import java.io.File;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class QueryUI extends JPanel
{
	/**
	 * Shows the model through a TableSorter, so after a header click the view row order can differ
	 * from the model row order.
	 */
	private javax.swing.JTable queryTable;
	/**
	 * Built in the field initializer, before the constructor body runs; getTableHeader works this
	 * early because it reads only localized strings. The model starts with zero rows.
	 */
	private queryTableModel tableModel = new queryTableModel(this,getTableHeader(),0);
	/**
	 * Parallel lists filled by readInfoFile: entry i of fileSizeList is the size for entry i of
	 * fileNameList.
	 */
	private Vector fileSizeList;
	private Vector fileNameList;
	private CommonUI commonUI;
	/**
	 * Directory whose oinf.txt is read in version mode; doQuery sets it right before
	 * showInfoForPatch uses it.
	 */
	private String versionSelectedPath;
	private String previousVersion;
	
    public QueryUI(CommonUI commonUI)
	{
		TableSorter sorter = new TableSorter(tableModel);
		queryTable = new javax.swing.JTable(sorter);		
		queryTable.setPreferredScrollableViewportSize(new java.awt.Dimension(700, 100));
		this.commonUI=commonUI;
		// The header listener is attached only after the JTable exists, since it registers on that
		// table.
		sorter.addMouseListenerToHeaderInTable(queryTable);
		setLayout(new java.awt.BorderLayout());
		add(new javax.swing.JScrollPane(queryTable));
		setBorder(new javax.swing.border.TitledBorder(ToolsUtils.getString("Query Information")));
		fileSizeList=new Vector();
		fileNameList=new Vector();
    }

	
	/**
	 * In single-file mode it shows an error dialog and stops when the path is empty, ends in
	 * neither .zip nor .ppm, or names no regular file. In version mode it does nothing when the
	 * version box is empty.
	 */
	public void doQuery()
	{ 
		String patchFileNamePath=commonUI.getPatchFileNamePath();
		if(commonUI.querySingleFile())
		{	
			File testSpecsFile = new File(patchFileNamePath);
			if((patchFileNamePath.equals("")) ||((!patchFileNamePath.endsWith(".zip"))&&(!patchFileNamePath.endsWith(".ppm")))||(!testSpecsFile.isFile()))
			{
				JOptionPane.showMessageDialog(null, ToolsUtils.getString("Please enter a Patch File path."), ToolsUtils.getString("Error "),JOptionPane.ERROR_MESSAGE);	
				return;	
			}
			
			ZipFile zipFile = null;
			try
			{
				File fp1 = new File(patchFileNamePath);
				zipFile = new ZipFile(fp1);
				Enumeration entries = zipFile.entries();
				ZipEntry entry;
				String str="",stringToSend="";
				while(entries.hasMoreElements())
				{
					// Directory entries and inf.txt are skipped; every other entry gives one row.
					entry = (ZipEntry)entries.nextElement();
					if(entry.isDirectory() != true)
					{
						String fileName = entry.getName();
						if (!(fileName.equals("inf.txt")))
						{	
							String data[] = new String[2];
							data[0] = fileName;
							// The size is bytes divided by 1000, so a 2500-byte entry shows as
							// "2.5".
							Double size =new Double((entry.getSize()/1000.0));
							data[1] = size.toString();
							// Appends "name|size#" per row, such as "lib/a.jar|2.5#", the format
							// getFileCountAndSize splits.
							stringToSend += data[0] + "|" + data[1] + "#";	
							tableModel.addRow(data);
						}	
					}
				}
				getFileCountAndSize(stringToSend);	
			}
			catch(Exception ex)
			{
				// Any failure, including an unreadable archive, is only printed; rows added before
				// it stay in the table and the status label is not updated.
				System.out.println(ToolsUtils.getString("exception from do Query, when select zip file is choosen :") + ex); 
			}
			finally
			{
				if(zipFile != null)
				{
					// Closing runs after a failure too; an error while closing is ignored.
					try { zipFile.close(); } catch(java.io.IOException ioe) {}
				}
			}
		}
		else
		{
			if(commonUI.getVersionBox().getItemCount()!=0)
			{
				JComboBox tempComboBox=commonUI.getVersionBox();
				versionSelectedPath=(String) tempComboBox.getItemAt(tempComboBox.getSelectedIndex());
				// The last item in the version box maps to the patch directory itself; any other
				// item maps to a subdirectory of that name with a trailing separator, because
				// readInfoFile appends "oinf.txt" with no separator of its own.
				if(versionSelectedPath.equals((String) tempComboBox.getItemAt(tempComboBox.getItemCount()-1)))
					versionSelectedPath=commonUI.getPatchDirectory();
				else
					versionSelectedPath=commonUI.getPatchDirectory()+(String) tempComboBox.getItemAt(tempComboBox.getSelectedIndex())+File.separator;
				showInfoForPatch();
			}

		}
	}
	
	private void showInfoForPatch()
	{
		String data[] = new String[2];
			
		// Emptied first so names and sizes from an earlier version query are not added again.
		fileSizeList.removeAllElements();
		fileNameList.removeAllElements();
		readInfoFile(versionSelectedPath);
		int size = fileNameList.size();
		String strToSend="";
		int count = 0;
		for(int i=0; i < size ;i++,count++)
		{
		    data[0] = (String)fileNameList.elementAt(i);
		    data[1] = (String)fileSizeList.elementAt(i);
		    tableModel.addRow(data);
		}	
	}
			/**
			 * Collects, depth first, the paths of all regular files under dirName into list;
			 * anything that is not a regular file is treated as a directory and descended into.
			 */
			private void getFileList(String dirName,Vector list)
			{
				File dir = new File(dirName);
				String[] list1 = dir.list();
				for(int i = 0; i < list1.length ; i++)
				{
					if(new File(dirName+File.separator+list1[i]).isFile())
					{
						String path =dirName+File.separator+list1[i];
						list.addElement(path);
					}
				else
					getFileList(dirName+File.separator+list1[i],list);
				}
			}
	private String[] getTableHeader()
	{
		String tableHeader[] = new String[2];
		tableHeader[0] = ToolsUtils.getString("File Name");
		tableHeader[1] = ToolsUtils.getString("File Size (in KB)");
		return tableHeader;
	}
	
	public void clearTable()
	{
		// The count is taken once because each removal shrinks the model; always removing row 0
		// empties it whatever the count.
		int numRows = tableModel.getRowCount();
		for(int j=0; j < numRows; j++)
			tableModel.removeRow(0);
	}
	
    private String getTextFile(String file) throws java.io.IOException,java.io.FileNotFoundException
    {
    	File theFile = new File(file);
    	java.io.Reader memStream = new java.io.FileReader(theFile);
        try
        {
        // Sizes the buffer from the file length in bytes and makes a single read call; only the
        // characters read are kept, and a short read leaves the text cut off.
        char arr[] = new char[(int)theFile.length()];
         int count = memStream.read(arr);
        return new String(arr, 0, Math.max(count, 0));
        }
        finally
        {
            memStream.close();
        }
    }
		// Reads oinf.txt of the given directory and fills the file name and size lists
		private void readInfoFile(String directory)
	{
		try
		{
			// The directory is joined to "oinf.txt" directly, so it must already end with a
			// separator.
			String xml=getTextFile(directory+"oinf.txt");
			InputSource is = new InputSource(new StringReader(xml));
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// External general and parameter entities are switched off, so the parser does not
			// pull in outside content named in the record.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			NodeList nlroot = root.getChildNodes();
			int length=nlroot.getLength();
			String str="";
			for(int i=0;i<length; i++)
			{
				Node n = nlroot.item(i);
				String ss=n.getNodeName();
				// Each "property" child of an "add" element adds one file: its "value" attribute
				// becomes the name and its "name" attribute the size.
				if(ss.equals("add"))
				{
					NodeList nlProp=n.getChildNodes();
					for(int x=0,len=nlProp.getLength();x<len;x++)
					{
						Node prop=nlProp.item(x);
						if(prop.getNodeName().equals("property"))
						{
							Hashtable ht=BackupLastVersion.getAttributeList(prop);
							String file=(String)ht.get("value");
							String fileSize=(String)ht.get("name");
							fileSizeList.addElement(fileSize);
							str+=file+"|"+fileSize+"#";
							file=(String)ht.get("value");
							fileNameList.addElement(file);
						}
					}
				}
// On Windows, elements whose names begin with "win" in any case are read as well; on other
// systems, those beginning with "unix".
if(System.getProperty("os.name").toUpperCase().startsWith("WIND"))
				{
					if(ss.toLowerCase().startsWith("win"))
					{	
						NodeList nlProp = n.getChildNodes();
						for (int k = 0, nlPropLen = nlProp.getLength(); k < nlPropLen; k++)
						{
							Node prop = nlProp.item(k);
							if (prop.getNodeName().equals("property"))
							{ 
								Hashtable ht = BackupLastVersion.getAttributeList(prop);
								String file = (String) ht.get("value");
								String fileSize = (String) ht.get("name");
								fileSizeList.addElement(fileSize);
								str += file + "|" + fileSize + "#";
								file = (String) ht.get("value");
								// Drops everything up to the first "/", so "win/bin/run.bat" shows
								// as "bin/run.bat"; a name with no "/" stays whole, since indexOf
								// gives -1.
								String temp = file.substring(file.indexOf("/") + 1, file.length());
								fileNameList.addElement(temp);
							}
						}
					}
				}
				else if(ss.toLowerCase().startsWith("unix"))	
				{	

					NodeList nlProp = n.getChildNodes();
					for (int k = 0, nlPropLen = nlProp.getLength(); k < nlPropLen; k++)
					{
						Node prop = nlProp.item(k);
						if (prop.getNodeName().equals("property"))
						{ 
							Hashtable ht = BackupLastVersion.getAttributeList(prop);
							String file = (String) ht.get("value");
							String fileSize = (String) ht.get("name");
							fileSizeList.addElement(fileSize);
							str += file + "|" + fileSize + "#";
							file = (String) ht.get("value");
							// Same trimming, but at the first platform separator.
							String temp = file.substring(file.indexOf(File.separator) + 1, file.length());
							fileNameList.addElement(temp);
						}
					}
				}
			}
			// The totals cover every property read, the "add" ones and the platform ones alike.
			getFileCountAndSize(str);

		}
		catch(Exception e)
		{
			// On any failure, including a missing oinf.txt, the lists keep what was read so far
			// and showInfoForPatch still shows those rows.
			System.out.println(ToolsUtils.getString("Exception from query UI ;") + e);
		}
	}
	
		/**
		 * Splits str on "#" into entries and each entry on "|" into name and size, then sums the
		 * sizes as floats. For "a|2.5#b|1.7#" it reports 2 files and a total of 4.2.
		 */
		void getFileCountAndSize(String str)
		{
            StringTokenizer patchesTokens = new StringTokenizer(str,"#");
            float size=0;
            String tempStr = null;
            int totalEntriesCount=patchesTokens.countTokens();
            while(patchesTokens.hasMoreTokens())
            {
				String patchSingle=patchesTokens.nextToken();
				StringTokenizer st=new StringTokenizer(patchSingle,"|");
				while(st.hasMoreTokens())
				{
				    String fileName=st.nextToken();
					if(st.hasMoreTokens())
						tempStr=st.nextToken();
					size+=Float.parseFloat(tempStr);
				}
			}
			// intValue drops the fraction, so a total of 4.2 or 4.9 shows as 4.
			PatchManager.statusLabel.setText(ToolsUtils.getString("Files :")+totalEntriesCount+ToolsUtils.getString("Total Size (in KB):")+new Float(size).intValue());
	    }

	    
	public static class queryTableModel extends DefaultTableModel
    {
		private final QueryUI owner;

		public queryTableModel(QueryUI owner,String[] names,int numRows)
		{
		    super(names,numRows);
				this.owner=owner;
		}
		/**
		 * Returns false for every cell, so the table is read-only.
		 */
		public boolean isCellEditable(int rowIndex,int colIndex)
		{
		    return false;
		}
    }

}
