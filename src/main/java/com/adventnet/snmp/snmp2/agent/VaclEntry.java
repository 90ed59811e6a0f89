/*
 * Holds one row of a v1/v2 community access table: a community, a semicolon-separated list of MIB
 * views and a status. When agentName is set, changing the views or the status keeps the agent's
 * V1v2AccessControlTable in step. An active row maps its community to the array of its views, and
 * statuses 2 to 5 remove the community from that table.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utils.agent.TableEntry;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class VaclEntry extends BaseTableEntry implements TableEntry,
                Serializable 
{

    /**
     * The defaults are community public, the view list .1.3 and an active status.
     */
    protected String aclCommunity = "public";
    protected String mibViews = ".1.3";
    protected Integer viewStatus = new Integer(SnmpAPI.ACTIVE);

    protected int[] instanceOID;    

    /*
     * Method used to get the aclCommunity
     */
    public String getAclCommunity() throws AgentException 
    {
        return aclCommunity;
    }

    /*
     * Method used to set the aclCommunity
     */
    public void setAclCommunity(String s) throws AgentException 
    {
        // Only the field changes; the agent table is keyed by whichever community is in effect
        // when the views or the status are next set.
        aclCommunity = s;        
        
    }

    /*
     * Method used to get the mibViews
     */
    public String getMibViews() throws AgentException 
    {
        return mibViews;
    }

    /*
     * Method used to set the mibViews
     */
    public void setMibViews(String s) throws AgentException 
    {      
        // A null view list is rejected with BADVALUE before anything changes.
        if (s == null)
        {
            throw new AgentException("", SnmpAPI.SNMP_ERR_BADVALUE);
        }
        if(agentName != null && viewStatus.intValue() == 1)
        {            
            Hashtable table = agentName.getV1v2AccessControlTable();            
            // The views are split on semicolons, e.g. ".1.3;.1.4" becomes {".1.3", ".1.4"}, and an
            // empty string gives an empty array.
            StringTokenizer tokens = new StringTokenizer(s, ";");
            String acl[] = new String[tokens.countTokens()];
            for(int i = 0 ; i < acl.length ; i++)
                acl[i] = tokens.nextToken();
            // The table is updated only while the row is active; an inactive row publishes its
            // views when its status is set to 1.
            table.put(aclCommunity, acl);
            agentName.setV1v2AccessControlTable(table);
        }
        mibViews = s;        
    }

    /*
     * Method used to get the viewStatus
     */
    public Integer getViewStatus() throws AgentException 
    {
        return viewStatus;
    }

    /*
     * Method used to set the viewStatus
     */
    public void setViewStatus(Integer i) throws AgentException 
    {      
        if (i == null)
        {
            throw new AgentException("", SnmpAPI.SNMP_ERR_BADVALUE);
        }
        // Only 1 to 6 are accepted. 1 publishes the community's views, 2 to 5 remove the
        // community, and 6 leaves the agent table unchanged; the status is stored in every
        // accepted case.
        if(i.intValue() < 1 || i.intValue() > 6)
        {
            throw new AgentException("", SnmpAPI.SNMP_ERR_BADVALUE);
        }   
        if(agentName != null)
        {
            Hashtable table = agentName.getV1v2AccessControlTable();
            if(i.intValue() > 1 && i.intValue() < 6)
                table.remove(aclCommunity);
            else if(i.intValue() == 1)
            {
                StringTokenizer tokens = new StringTokenizer(mibViews, ";");
                String acl[] = new String[tokens.countTokens()];
                for(int count = 0 ; count < acl.length ; count++)
                    acl[count] = tokens.nextToken();
                table.put(aclCommunity, acl);                
            }
            agentName.setV1v2AccessControlTable(table);
        }
        viewStatus = i;        
    }
    
    public String toString() {
        return aclCommunity + "-->" + "\"" + mibViews + "\"" + ":" +
            "Status-->" + viewStatus;        
    }
    /*
     * Method used to set the rowStatus.
     */    
    public void setrowStatus( Integer status ) 
    {	
        try
        {
            // Errors from setViewStatus are dropped, so a null or out-of-range status leaves
            // viewStatus unchanged.
            setViewStatus(status);
        }        
        catch(AgentException ae) {}	
	}                                                                           
}
