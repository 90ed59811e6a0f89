package com.adventnet.snmp.studio.api;

import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.snmp.beans.SnmpServer;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.util.Hashtable;
import java.util.Vector;

/**
 *	Creates and holds instances of <code>AgentParams</code>, which are passed as a parameter to create the sessions.
 */

public class CreateAgentParams {

     /**
      * This shared instance is replaced only by getAgentParams(Hashtable) and setAgentParams.
      * getAgentParams(String) leaves it unchanged.
      */
     public static AgentParams ap=null;
	 /**
	  * To initialize all the values from the given file into AgentParams
	  * @param fileName
	  * @return the instance of <code>AgentParams</code>
	  */
     public static AgentParams getAgentParams(String fileName){

            XmlParseConfig xml = new XmlParseConfig(fileName);
            Vector v = xml.getKeyWordVector("properties");
            return getAgentParams(v);

	 }
	/**
	 * To initialize all the values from the given input parameters into AgentParams
	 * @param v
	 * @return the instance of <code>AgentParams</code>
	 */
	 public static AgentParams getAgentParams(Hashtable v){

            // The single table is wrapped so the Vector parser handles it. The result replaces any
            // previously stored instance.
            Vector vec=new Vector();
            vec.addElement(v);
            ap= getAgentParams(vec);
            return ap;
     }

	 /**gets the agent params instance from the CreateAgentParams class.
     * @return AgentParams
     */
    public static AgentParams getAgentParams(){
	// Without a stored instance, each call returns a new default object that is not kept, so
	// changes to it are lost on the next call.
	if(ap==null){

	    return defaultAgentParams();

	}
	else{

	    return ap;
	}
    }

     /**
     * To set the instance of <code>AgentParams</code> to the CreateAgentParams class.
     * @param a
     */
    public static void setAgentParams(AgentParams a){

        ap=a;
    }
	/**
	 *  The default ip address and port of the target agent is "localhost" and 161 respectively.
	 * @return a new <code>AgentParams</code> with default values
	 */
    private static AgentParams defaultAgentParams(){

	    AgentParams params=new AgentParams();

	    //by default all values are initialized to default values

	    params.setTargetHost("localhost");
	    params.setTargetPort(161);

	    return params;
    }
	/**
	 * To initialize all the values from the given input parameters into AgentParams
	 * @param v
	 * @return the instance of <code>AgentParams</code>
	 */
    private static AgentParams getAgentParams(Vector v)
    {
            // Later tables overwrite earlier ones for the same key.
            AgentParams a=new AgentParams();
            // version carries over between tables. A table is read with the last Version seen so
            // far, including its own, so bulk or v3 keys in tables before the Version table are
            // skipped.
            int version=0;
            String ip="";
            String str="";
	    if(v!=null){
	            for(int i=0;i<v.size();i++){

           	    Hashtable ht=(Hashtable)v.elementAt(i);

		    	if(ht.containsKey("Host")){
       	    	    	    ip=ParseHolder.getString("Host", ht,"");

	            	    // A blank or whitespace-only Host falls back to localhost. A non-blank
	            	    // Host is stored untrimmed.
	            	    if(ip.trim().equals("")){

                                    a.setTargetHost("localhost");
            		    }
	            	    else{

            			a.setTargetHost(ParseHolder.getString("Host",ht,""));
            		    }

            		}
        	    	if(ht.containsKey("Port")){

	            	    // A blank Port gives 161. Integer.parseInt does not trim, so " 162" or any
	            	    // non-numeric value throws NumberFormatException.
	            	    if((ParseHolder.getString("Port", ht,"")).trim().equals("")){

            		        a.setTargetPort(Integer.parseInt("161"));
        		    }
                            else{

            	                a.setTargetPort(Integer.parseInt(ParseHolder.getString("Port", ht,"")));
            		    }
        		}
           	    	if(ht.containsKey("Community")){
				str = ParseHolder.getString("Community", ht,"");
	            	    a.setCommunity(str);
        		}
        	    	if(ht.containsKey("WriteCommunity")){
        		}
           	    	if(ht.containsKey("Version")){
				str = ParseHolder.getString("Version", ht,"");
				// A blank or non-numeric value throws NumberFormatException here. The same holds
				// for Retries, Timeout and the bulk keys.
				version = Integer.parseInt(str);
	    		    a.setSnmpVersion(version);
		   	}
           	    	if(ht.containsKey("Retries")){
				str = ParseHolder.getString("Retries", ht,"");
	            	    a.setRetries(Integer.parseInt(str));
            		}
                    	if(ht.containsKey("Timeout")){
				str = ParseHolder.getString("Timeout", ht,"");
	            	    a.setTimeout(Integer.parseInt(str));
            		}
	    	    	if(version == SnmpServer.VERSION2C || version == SnmpServer.VERSION3) {
               		    if(ht.containsKey("MaxRepetitions")){
				    str = ParseHolder.getString("MaxRepetitions", ht,"");
	                   	    a.setMaxRepetitions(Integer.parseInt(str));
           		    }
                            if(ht.containsKey("NonRepeaters")){
				    str = ParseHolder.getString("NonRepeaters", ht,"");
	    		    	    a.setNonRepeaters(Integer.parseInt(str));
	            	    	}
        	    	}
		    	if(version == SnmpServer.VERSION3) {
				String autProto;
				int autPtc;
	            	    if(ht.containsKey("UserName"))
	            		a.setPrincipal(ParseHolder.getString
	    					("UserName", ht,""));
	            	    if(ht.containsKey("ContextName"))
	            		a.setContextName(ParseHolder.getString
	    					("ContextName", ht,""));
	            	    if(ht.containsKey("ContextID"))
	            		a.setContextID(ParseHolder.getString
	    					("ContextID", ht,""));
	            	    if(ht.containsKey("AuthProtocol")){
				    // protocol names are mapped to their numeric codes
				    autProto = ParseHolder.getString("AuthProtocol", ht,"");
				    // Only these three exact names are mapped. Any other value must already be
				    // numeric, for example "21", or parseInt throws.
				    if(autProto.equals("NO_AUTH"))
					autProto = "20";
				    else if(autProto.equals("MD5_AUTH"))
					autProto = "21";
				    else if(autProto.equals("SHA_AUTH"))
					autProto = "22";
				    autPtc = Integer.parseInt(autProto);
				    a.setAuthProtocol(autPtc);
				}
	            	    if(ht.containsKey("AuthPassword"))
	            		a.setAuthPassword(ParseHolder.getString
	    					("AuthPassword", ht,""));
	            	    if(ht.containsKey("PrivPassword"))
	            		a.setPrivPassword(ParseHolder.getString
	    					("PrivPassword", ht,""));
	    		}

	    		if(ht.containsKey("DriverName")){
			}
			if(ht.containsKey("URL")){
			}
                        if(ht.containsKey("DBUserName")){
			}
                        if(ht.containsKey("DBPassword")){
			}
			if(ht.containsKey("AttemptComplete")){
			}
			if(ht.containsKey("VarBindCount")){
			}
			if(ht.containsKey("V3DatabaseFlag")){
	    		}
	    		if(ht.containsKey("InterPacketDelay")){
	    		}
			if(ht.containsKey("GroupName")){
			}
                }
        		return a;
    	     }
	     // This is reached only when v is null, giving an all-default AgentParams.
	     return a;
    }

}
