package com.adventnet.snmp.snmp2;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class provides the connection between generic and model-specific
 * aspects of the security layer.
 */

public class SecurityProvider {
    /**
     * Package-private so that only this package creates providers.
     */
    SecurityProvider(){}
    // this table saves the class names of the table and the entry
    // it identifies them using the modelid
    Hashtable providerTable = new Hashtable();
    // this table has the class instances of the provider classes
    // an instance is created only when createTable is called
    Hashtable modelTable = new Hashtable();
    
    public Object createTable(int modelId) throws SnmpException
    {
    	// Only one table instance is allowed per model id; unRegisterSecurityModel removes it so
    	// that it can be created again.
    	if((modelTable.get(getInteger (modelId))) != null)	
    		throw new SnmpException("Security Model Table Object already created ");
    	try
    	{	
    		// An unregistered id gives null here, and indexing it throws NullPointerException,
    		// which is not converted to SnmpException.
    		String [] tableNames = getClassNames(modelId);
    		Class tableClass = Class.forName(tableNames[TABLE_CLASS]) ;
    		// The table class needs an accessible no-argument constructor.
    		Object table = tableClass.newInstance();
    		modelTable.put(getInteger(modelId),table);
    		return table;
    	}
    	catch(ClassNotFoundException ce){
    		throw new SnmpException("could not create the table "+ ce);
    	}
    	catch(InstantiationException ce){
    		throw new SnmpException("could not create the table "+ ce);
    	}
    	catch(IllegalAccessException ie) {
    		throw new SnmpException("could not create the table "+ ie);
    	}
    }
    
    public Object getTable(int modelId)
    {
	    return modelTable.get(getInteger(modelId));
    }

    
    public boolean registerSecurityModel(int modelId, String tableClass, String entryClass)
    {
    	Integer id = getInteger(modelId);
        String classNames = constructClassNames(tableClass,entryClass);
	    // an existing entry with the same id is never overwritten
	    if( providerTable.get(id) == null)
	    {
        	 providerTable.put(id,classNames);
        	 return true;
	    }
	    else 
	    {
        	return false;
	    }
    }

    // method to unregister the security model
    // this method just deletes the information kept in the tables of this class
    public boolean unRegisterSecurityModel(int modelId)
    {
	    Integer id  = getInteger(modelId);
	    String className = (String)providerTable.remove(id);
	    if(className == null)
	    {
        	return false;
	    }
	    else
	    {
		    // Any table already created for the model is dropped along with its registration.
		    modelTable.remove(id);
		    return true;
	    }
    }


    /**
     * Returns true if a security model is registered for the given id.
     */

	public boolean isSupportedSecurityModel(int modelId)
	{
	    if((providerTable.get(getInteger(modelId))) == null)
	    {
			return false;
	    }
		else 
		{
			return true;
		}
	}	

    private Integer getInteger(int i)
    {
	    return new Integer(i);
    }


    /**
     * StringTokenizer treats each character as a delimiter, so a class name containing '#' would
     * split wrongly.
     */
    final static  private String DELIMIT = new String("##"); // separates the table and entry class names
    
    public static final int TABLE_CLASS = 0;
    
    public static final int ENTRY_CLASS = 1;

    private String constructClassNames(String tableClass, String entryClass)
    {
    	return new String(tableClass+DELIMIT+entryClass);
    }
    
    public String[] getClassNames(int modelId)
    {
    	String[]  classNames = new String[2];
    	String classes = (String) providerTable.get(getInteger(modelId));
    	if(classes == null)	
    		return null;
    	StringTokenizer st = new StringTokenizer(classes,DELIMIT);
    	classNames[TABLE_CLASS] = st.nextToken();
    	// Expects exactly two tokens; an empty entry class name makes nextToken throw
    	// NoSuchElementException.
    	classNames[ENTRY_CLASS] = st.nextToken();
    	return classNames;
    }
}
