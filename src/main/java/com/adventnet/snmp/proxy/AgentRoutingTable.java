/*
 * Keeps one process-wide table of AgentRoutingEntry objects in a static Hashtable keyed by each
 * entry's getKey value, so all callers share it. Entries go in only when their key is free, are
 * looked up or removed by entry or by engine id bytes, and the table can be written to and rebuilt
 * from an object stream.
 */
package com.adventnet.snmp.proxy;

class AgentRoutingTable implements java.io.Serializable{

	static java.util.Hashtable routingTable = new java.util.Hashtable();

	public static java.util.Enumeration getEnumeration(){

		return(routingTable.elements());
	}

	public static boolean addEntry(AgentRoutingEntry entry){

		Object key = entry.getKey();
		Object entryObj = routingTable.get(key);	

		// An entry already stored under this key is kept, and the new one is rejected with false.
		if(entryObj == null){

			routingTable.put(key,entry);
			return true;
		}
		else {
						return false;
		}
	}	

	public static void removeAllEntries(){

		routingTable.clear();
	}

	public static void removeEntry(AgentRoutingEntry entry){

		Object key = entry.getKey();
		
		routingTable.remove(key);

	}

	public static void removeEntry(byte engid[]){

		// Builds the same key form that addEntry uses, so entries added as objects can be removed
		// by engine id.
		Object key = AgentRoutingEntry.getKey(engid);	
		routingTable.remove(key);		
	}

	public static AgentRoutingEntry getEntry(byte engid[]){

		Object key = AgentRoutingEntry.getKey(engid);	
		
		Object  ege = routingTable.get(key);		

		// Returns null when no entry has that key.
		return (AgentRoutingEntry)ege;
	}
	
	public static void print(){

		System.out.println("----------START AgentRoutingTable---------------");
		java.util.Enumeration em = routingTable.elements();

		while(em.hasMoreElements()){

			 AgentRoutingEntry md = (AgentRoutingEntry)em.nextElement();

			 md.print();
		}


		System.out.println("------------END AgentRoutingTable---------------");
	}
	
	public static void serialize(java.io.ObjectOutputStream os){
	
		try {
		os.writeObject(routingTable);
		}catch(java.io.IOException e){
			// Write failures are only printed, and the caller is not told.
			System.err.println("Exception occured during serialization of AgentRouting Table" + e.toString());

		}
		
	}
	
	public static void deSerialize(java.io.ObjectInputStream os){
	
		try{
			java.util.Hashtable saved = (java.util.Hashtable)os.readObject();
			// Each entry goes in under its key as getKey builds it now, whatever key it was saved under.
			routingTable = new java.util.Hashtable();
			for(java.util.Enumeration em = saved.elements(); em.hasMoreElements();)
				addEntry((AgentRoutingEntry)em.nextElement());
		}catch(Exception e){
		// If readObject fails, the old table stays in place; a failure while adding entries leaves
		// the new table partly filled.
		System.err.println("Exception occured during serialization");
		}
		
	}
}
