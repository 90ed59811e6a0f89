package com.adventnet.snmp.snmp2.agent;

/**
 * This class takes care of storing, retrieving the TrapForwardingEntries.
 */
public class ForwardingTable extends BaseForwardingTable{
	
	/**
	 * Persistence is on by default. The constructor that takes only a listener turns it off.
	 */
	boolean storage = true;
	String storageType = "xml";
	String fileName = "V1V2TrapForwardingTable.xml";
	SnmpTrapService trapListener = null;
	
	/**
	 * Class Constructor
	 */	
	public ForwardingTable(SnmpTrapService trapListener){
		this.trapListener = trapListener;		
		// With storage false, storeData never builds a writer, so getXMLToVector returns null.
		storage = false;
	}
	
	/**
	 * Class Constructor
	 * @param trapListener SnmpTrapService object to receive the traps
	 * @param fileName file name
	 * @param storageType storage type ( file or xml )
	 */
	public ForwardingTable(SnmpTrapService trapListener, String fileName, String storageType){
		this.trapListener = trapListener;		
		if(fileName!=null)
			this.fileName = fileName;
		if(storageType!=null)
			this.storageType = storageType;		
		// fileName and storageType must be assigned before this call, because the writer is
		// created with them and the table is written at once.
		storeData(this.storageType);
	}

	XMLToVector writer = null;

	/**
	 * This method is used to store the table contents
	 * @param storage the way in which the data is to be stored
	 */
	protected void storeData(String storage){
		if(this.storage){
			storageType = storage;
			// Any type other than "xml" builds the writer with its last argument true. The writer
			// is made only once, so later calls with another type reuse the first writer.
			if(storage.equals("xml")){	
				if(writer ==null)	{
					writer = new XMLToVector (null, fileName, this, false);
					// trapListener must be non-null whenever storage is on.
					trapListener.setWriter(writer);
					
				}
			}
			else{
				if(writer == null){
					writer = new XMLToVector (null, fileName, this, true);
					trapListener.setWriter(writer);
				}
			}
		// Every call rewrites the file with the current table contents.
		writer.writeIntoFile();
				
		}
	}

	/**
	 * This method is used to know the reception of  persistent datastore
	 * @return storage boolean value indicating the availability of 
	 * persistent storage
	 */
	public boolean isStorage(){
		return storage;
	}

	/**
	 * This method is used to get vector data converted to xml / file
	 * @return writer object containing the data in vector
	 */
	public XMLToVector getXMLToVector(){
		return writer;
	}
	
	/**
	 * This method is used to set the file name of the persistent storage
	 * @param fileName file used to store the data
	 */
	public void setFileName(String fileName){
		// A writer that already exists keeps the name it was built with.
		this.fileName = fileName;
	}

	/**
	 * This method is used to get the file name of the persistent storage
	 * @return fileName file used to store the data
	 */
	public String getFileName(){
		return fileName;
	}	

	/**
	 * This method is used to set the persistent store option
	 * @param storage boolean value
	 */
	public void setStorage(boolean storage){
		this.storage = storage;
	}

	/**
	 * This method is used to get the type of storage being used to store data
	 * @return storageType XML / Binary storage 
	 */
	public String getStorageString(){
		return storageType;
	}		

	/**
	 * This method is used to set the type of storage being used to store data
	 * @param storageType storage type can be either XML or Binary storage 
	 */
	public void setStorageString(String storageType){
		this.storageType = storageType;
	}	

	public void storeData(){
		// Uses whatever storageType was last set.
		storeData(storageType);
	}

	
}
