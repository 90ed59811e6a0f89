/*
 * Sends SNMP get, getnext, getbulk and set requests built from the browser's form fields and
 * writes the outcome into the browser's status display. Each request method first refuses to start
 * while a request is pending (polling) or a subtree walk is running (rootoid set), then getValues
 * copies host, OIDs, context and communities into the inherited request settings. Responses come
 * back through setResult, which either prints the varbinds and selects the matching tree node or,
 * during a walk, keeps sending getnext requests until the returned OID leaves the subtree. With
 * Multi-Var on, requests use the varbind list held in multiOids and values, which must stay
 * index-aligned with the display's list model. Text reaches Swing through Runnables that read
 * shared string fields written just before each post.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ResultEvent;
import com.adventnet.snmp.beans.ResultListener;
import com.adventnet.snmp.beans.SnmpRequestServer;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.applet.Applet;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

/**
 * The <code>SnmpTasks</code> class processes the GET, GETNEXT, GETBULK, SET and TREE request to
 * the agent.
 *
 */
class SnmpTasks extends SnmpRequestServer implements ResultListener, ItemListener
{

    /**
     * Source of form input (host, OID, set value) and of the display widgets and tree that results
     * are written to.
     */
    MibBrowser browser = null;
    String oidString = " ";
    boolean multiVar = false;
    boolean appletexist = false;
    boolean expandTree = true;

    /**
     * multiOids and values are parallel to browser.display.newModel: entry i of each describes the
     * same varbind, and the add, remove and edit methods change all three at the same index.
     */
    Vector multiOids = null;
    Vector values = null;
    /**
     * Registers itself as the result listener, so every response or timeout handled by the request
     * server is delivered to setResult.
     */
    SnmpTasks(MibBrowser parent)
    {
        browser = parent;
        multiOids = new Vector();
        values = new Vector();
        addResultListener(this);
        setSendTimeoutEvents(true);
    }

    /**
     * Same setup as the other constructor, but the applet is passed to the superclass and
     * appletexist is set.
     */
    SnmpTasks(MibBrowser parent , Applet p)
    {
        super(p);
        browser = parent;
        appletexist=true;
        multiOids = new Vector();
        values = new Vector();

        addResultListener(this);
        setSendTimeoutEvents(true);

    }


    /**
     * A blank host returns at once, so the OIDs, context and communities from the previous request
     * stay in force; a blank single OID likewise returns before the communities are read.
     */
    void getValues()
    {
        host = browser.getTargetHost();

        if(host ==null || host.trim().equals(""))
        {

            return;
        }
		
        setTargetHost(host.trim());
        // Multi-Var with at least one entry sends the whole list; otherwise only the single OID
        // from the form is used.
        if(multiVar && multiOids.size() >0)
        {
            String tmpMulOids[]=new String[multiOids.size()];
            multiOids.copyInto(tmpMulOids);
            setObjectIDList(tmpMulOids);
        }
        else
        {
            oid = browser.getObjectID();
            if(oid==null || oid.trim().equals("")) 
            {
               return;
            }
           setObjectID(oid.trim());
        }
        contextName = (String)browser.display.contextName.getSelectedItem();
        setContextName(contextName);
        contextID = (String)browser.display.contextID.getSelectedItem();
        setContextID(contextID);
        community = browser.display.community.getText();
        setCommunity(community);
        // A blank write community is stored as null instead of an empty string.
        if ( browser.display.writeCommunity.getText().trim().equals(""))
        {
            writeCommunity=null;
            setWriteCommunity(writeCommunity);
        }
        else
        {
          writeCommunity = browser.display.writeCommunity.getText();
          setWriteCommunity(writeCommunity);
        }
        
        setval = browser.getSetValue();
    }



    /**
     * Chooses the request type from the MIB. A known scalar node without an instance, such as a
     * bare sysDescr OID, gets ".0" appended and a plain get; a known node with an instance gets a
     * plain get; any other known node becomes rootoid and starts a getnext walk. An OID with no
     * MIB node also sets rootoid, so its response goes through the walk branch of setResult.
     */
    void get()
    {	
        if (rootoid != null || polling ) return;


        getValues();
        // Two or more Multi-Var entries are sent as one get on the list, skipping checkValues and
        // the MIB lookup.
        if(multiVar && multiOids.size() >= 2)
        {
            polling = true;
            if(sendGetRequest() == -1)
            {
                stopPoll();
            }
        }
        else
        {
            // A single Multi-Var entry is copied into oid so that checkValues and the ".0" rule
            // below can work on it.
            if(multiVar && multiOids.size() == 1)
            {
                oid = (String)multiOids.elementAt(0);
            }
            if(checkValues() == false)
            {
                return;
            }

            polling = true;
            MibNode mn = getMibOperations().getMibNode(getSnmpOID());
			
            if(mn == null)
            {
                rootoid = getSnmpOID();
                if(sendGetRequest() == -1)
                {
                    stopPoll();
                }
            }
            else if (mn != null)
            {
                // A non-empty instance string means the OID already names an instance, so it can
                // be fetched directly.
                String oidString =  getMibOperations().getInstanceString(getSnmpOID(),mn);
                if(  !(oidString == null || oidString.equals("")))
                {
                    if(sendGetRequest() == -1)
                    {
                        stopPoll();
                    }
                }
                else if (mn.isScalar())
                {
                    
                    oid = oid + ".0";
                    setObjectID(oid);

                    if(sendGetRequest() == -1)
                    {
                        stopPoll();
                    }
                }
                else
                {
                    rootoid = getSnmpOID();
                    if(sendGetNextRequest() == -1)
                    {
                        stopPoll();
                    }
                }
            }
        }
        // When polling is false here, a send returned -1 and stopPoll ran; the error text is
        // posted to the display later on the event thread.
        if(!polling)
        {
            append_get_str = "\nError in  get request to "+host+"\n"+getErrorString()+"\n";
            try
            {
                SwingUtilities.invokeLater(appendGetStr);
             }
            catch(Exception exp)
            {
                System.out.println("Exception :"+exp);
            }
            return;
        }

        // polling is true
        browser.display.statusDisplay.append("\nSent get request to "+host+"\n" );

    }



    /**
     * Multi-Var skips checkValues because the list was already set by getValues; isNumericOid
     * makes setResult select the response's tree node even when the MIB has no node for it.
     */
    void getnext()
    {
        if (rootoid != null || polling  == true) 
        {
              return;
        }

        getValues();
        if( multiVar == false && checkValues() == false)
        {
            return;
        }
        polling = true;
        isNumericOid = true;

        if(sendGetNextRequest() == -1)
        {
            polling = false;
            append_next_str = "\nError in  getnext request to "+host+"\n"+getErrorString()+"\n"; 
            try
            {
                SwingUtilities.invokeLater(appendNextStr);
            }
            catch(Exception exp)
            {
                System.out.println("Exception :"+exp);
            }
            return;
        }

// polling is true
        browser.display.statusDisplay.append("\nSent getnext request to "+host+"\n" );
    }


    /**
     * Any negative return from sendGetBulkRequestList counts as a failed send and clears polling
     * again.
     */
    void getbulk()
    {
        if (rootoid != null || polling == true)  return;


        getValues();
		
        if(multiVar == false && checkValues() == false)
        {
            return ;
        }

        polling = true;

        if(sendGetBulkRequestList() < 0)
        {
            polling = false;
            append_bulk_str = "\nError sending getbulk request to "+host+"\n"+getErrorString()+"\n";
            try
            {
                SwingUtilities.invokeLater(appendBulkStr);
            }
            catch(Exception exp)
            {
                System.out.println("Exception :"+exp);
            }
            return;
        }
        else
        {
            browser.display.statusDisplay.append("\nSent getbulk request to "+host+"\n");
         }
    }



    /**
     * For a single OID, a scalar node without an instance gets ".0" appended, as in get. With
     * Multi-Var and a non-empty value list, the list is sent; otherwise the single value setval is
     * used. Any exception from sending clears polling and is reported in the status display.
     */
    void set()
    {
        if (rootoid != null || polling ==true ) return ;
        getValues();
        if(multiVar==false)
        {
            if( checkValues() == false)
            {
                return ;
            }
            MibNode mn = getMibOperations().getMibNode(getSnmpOID());
		
            if(mn != null)
            {
                String oidString =  getMibOperations().getInstanceString(getSnmpOID(),mn);
                if(  (oidString == null || oidString.equals("")))
                {
                    if(mn.isScalar()    )
                    {
                        oid = oid + ".0";
                        setObjectID(oid);
                    }
                }
            }
        }
        polling = true;
		
        try
        {
            // Entries may be null or blank where no value was typed for that varbind.
            String[] setVal= getSetValues();
            if(multiVar== true && setVal.length > 0)
            {
                if(sendSetRequestList(setVal) == -1)
                {
                    stopPoll();
                }
            }
            else if(sendSetRequest(setval) == -1)
            {
                stopPoll();
            }

            if(!polling)
            {
                append_set_str = "\nError in set request to "+host+"\n"+getErrorString()+"\n"; 
                try
                {
                    SwingUtilities.invokeLater(appendSetStr);
                }
                catch(Exception exp)
                {
                    System.out.println("Exception :"+exp);
                }
                return;
            }
            // polling is true

            browser.display.statusDisplay.append("\nSent set request to "+host+"\n" );
        }
        catch(Exception eseter)
        {
            polling = false;
            append_set_str = "\nError sending set request: "+eseter+"\n";
            try
            {
                SwingUtilities.invokeLater(appendSetStr);
            }
            catch(Exception exp)
            {
                System.out.println("Exception :"+exp);
            }
            return;
        }
    }


    /**
     * These fields hold the last values read by getValues; host also appears in every error
     * message.
     */
    String host = "localhost";
    String community="public";
    String writeCommunity;
    String contextName="";
    String contextID="";
    String oid="";
    /**
     * Non-null only while a subtree walk is running; it blocks new requests until stopPoll clears
     * it.
     */
    SnmpOID rootoid=null;
    String setval="";
    /**
     * For getting the errors from setResult Thread
     */
    String append_errstr=null;
    /**
     * Each Runnable reads its string field when it runs, not when it is posted, so the field must
     * not be rewritten before a posted invokeLater has executed.
     */
    Runnable appendErrStr = new Runnable() 
    {
        public void run() 
        {
            browser.display.statusDisplay.append(append_errstr);
        }
    };


    String append_str=null;
    Runnable appendStr = new Runnable()
    {
        public void run()
        {
            browser.display.statusDisplay.append(append_str);
        }
    };

    /**
     * For getting the errors of the get request
     */
    String append_get_str=null;
    Runnable appendGetStr = new Runnable() 
    {
        public void run() 
        {
             browser.display.statusDisplay.append(append_get_str);
        }
    };

    /**
     * For getting the errors of the getnext request
     */
    String append_next_str=null;
    Runnable appendNextStr = new Runnable() 
    {
         public void run() 
         {
            browser.display.statusDisplay.append(append_next_str);
         }
    };

    /**
     * For getting the errors of the getbulk request
     */
    String append_bulk_str=null;
    Runnable appendBulkStr = new Runnable() 
    {
        public void run() 
        {
            browser.display.statusDisplay.append(append_bulk_str);
        }
    }; 


    /**
     * For getting the errors of the set request
     */
    String append_set_str=null;
    Runnable appendSetStr = new Runnable() 
    {
        public void run() 
        {
            browser.display.statusDisplay.append(append_set_str);
        }
    };

    /**
     * Checks in order: an error reported inside the response PDU, a failed event, then a missing
     * PDU; each reports the problem, ends the request through stopPoll and returns. Only a usable
     * response reaches the walk and printing steps.
     */
    public void setResult(ResultEvent event)
    {
        SnmpPDU responsePDU;
        String errorString;
        oidList = null; 
        String str = "";
        if((errorString = getErrorResultString((SnmpPDU )event.getResponse())) !=null)
        {

            str = "Request Failed: "+errorString;
            append_errstr = str+"\n";
            stopPoll(); 
            try
            {
                SwingUtilities.invokeAndWait(appendErrStr);
            }
            catch(Exception exp)
            {
                System.out.println("Exception :"+exp);
            }
            return;
        }	

        if (event.isSuccess() == false)
        {
        str = "Request Failed: "+event.getErrorString();
        append_str = str+host+"\n";
        try
        {
            SwingUtilities.invokeAndWait(appendStr);
        }
        catch(Exception exp)
        {
            System.out.println("Exception :"+exp);
        }
        stopPoll();
        return;
        }
 		
        responsePDU = (SnmpPDU) event.getResponse();
        if (responsePDU == null)
        {
            str = "Request Failed: "+event.getErrorString();
            append_str = str+host+"\n";
            try
            {
                SwingUtilities.invokeAndWait(appendStr);
            }
            catch(Exception exp)
            {
                System.out.println("Exception :"+exp);
            }
            stopPoll();
            return;
        }

        // Walk step: the first returned OID decides. Example: with rootoid 1.3.6.1.2.1.2.2.1.2, a
        // reply at 1.3.6.1.2.1.2.2.1.2.1 is inside, so count becomes 1, that OID becomes the next
        // start point and another getnext is sent before this reply is printed; a reply at
        // 1.3.6.1.2.1.2.2.1.3.1 is outside and ends the walk.
        if (rootoid != null)
        {
            SnmpOID getnextoid = responsePDU.getObjectID(0);  
            oidList=null;
            if (SnmpTarget.isInSubTree(rootoid, getnextoid) == false)
            { 
                   // The "no data" message appears only when the walk left the subtree on its
                   // first reply; count is then reset for the next walk.
                   if (count==0)
                   {

                       append_str = "No data available in this sub-tree\n" ;
                       try 
                       {
                           SwingUtilities.invokeAndWait(appendStr);
                       }
                       
                       catch(Exception exp) 
                       {
                           System.out.println("Exception :"+exp);
                       }
                   }

                    count=0; 
                   stopPoll();
                   return;
             }
             count++;
             setSnmpOID(getnextoid);
             if(sendGetNextRequest() == -1)
             {

                 stopPoll();
                 return;
             }
        }

        // invokeAndWait blocks until each line is appended, so varbinds appear in their response
        // order.
        Vector vb = responsePDU.getVariableBindings();

        for(Enumeration v = vb.elements(); v.hasMoreElements() ; )
        {
            SnmpVarBind vbNew = (SnmpVarBind)v.nextElement();
            append_str = getMibOperations().toString(vbNew)+"\n";
            try
            {
                SwingUtilities.invokeAndWait(appendStr);
            }
            catch(Exception exp)
            {
                System.out.println("Exception :"+exp);
            }
        }

        // Only non-walk responses reach here: the tree selection and OID field follow the response
        // and polling is cleared, ending the request. During a walk polling stays true until
        // stopPoll runs.
        if (rootoid == null){
             treenode = getMibOperations().getMibNode(responsePDU.getObjectID(0)); 
             if (treenode != null || isNumericOid)
             {
                 // select the node of the response in the tree
                 if (expandTree &&  browser.tree.isEnabled()) {
                     try
                     {
                         SwingUtilities.invokeLater(expandingTree);
                     }
                    
                     catch(Exception exp)
                     {
                         System.out.println("Exception :"+exp);
                     }

                 }
                  browser.display.oid.setText(getMibOperations().toString(responsePDU.getObjectID(0)));
 
                  isNumericOid = false;  
             }
             polling = false;
        }


    }

    /**
     * Number of in-subtree replies seen in the current walk; zero means the subtree had no data.
     */
    private int count;

    private MibNode treenode;
    /**
     * Reads treenode when it runs, so it shows the node set by the most recent setResult.
     */
    Runnable expandingTree = new Runnable() 
    {
        public void run() 
        {
            browser.tree.setSelectedMibNode(treenode); 
            browser.tree.getTree().scrollPathToVisible(browser.tree.getTree().getSelectionPath());         
        }
    };

    /**
     * Reports and rejects only the first missing item, host before Object ID.
     */
    boolean checkValues()
    {
        if(checkData(host,"HOST") == false) return false;
        if(checkData(oid,"Object ID") == false)return false;
        return true;
    }

    /**
     * Null, empty or whitespace-only input is reported as "No <arg> specified." and returns false.
     */
    boolean checkData(String str,String arg)
    {
        if(str == null || str.trim().equals(""))
        {
            append_str ="No "+arg+" specified.\n";
            try
            {
                SwingUtilities.invokeLater(appendStr);
            }
            catch(Exception exp)
            {
                System.out.println("Exception :"+exp);
            }

            
            return false;
        }
       return true;
    }

    boolean isNumericOid = false;

    /**
     * True from the moment a request is sent until its response is handled or it fails; guards
     * against overlapping requests.
     */
    boolean polling = false; 
    static final String serStatusFileName = "serializeStatus";

    /**
     * Only a JCheckBox labelled exactly "Multi-Var" toggles multiVar; any other item is ignored.
     */
    public void itemStateChanged(ItemEvent e) 
    {
        Object source = e.getItem();
        if (source instanceof JCheckBox) 
        {
            if(((JCheckBox) source).getText().equals("Multi-Var"))
            {
                multiVar = ((JCheckBox) source).isSelected();
            }
        }
    }

    /**
     * Adds one varbind to the list model and both parallel vectors. Example: OID 1.3.6.1.2.1.1.5.0
     * with value host1 shows "1.3.6.1.2.1.1.5.0 : host1"; a blank value shows "1.3.6.1.2.1.1.5.0:"
     * and the blank or null value is still stored so indexes stay aligned.
     */
    void addVarBindList()
    {
        String oidstr = null;
        String value = null;
        String str = null;
        if(browser.getObjectID().trim().equals(""))
        {
            browser.display.statusDisplay.setText("No ObjectID Specified");
            return;
        }
        value = browser.getSetValue();
        oidstr = browser.getObjectID().trim();
        if(value != null && !value.trim().equals(""))
        {
            str = oidstr+" : "+value;
        }
        else
        {
            str = oidstr+":";
        }

        (browser.display.newModel).addElement(str.toString());

        multiOids.addElement(oidstr);
        values.addElement(value);
    }
    /**
     * getSelectedIndices returns ascending indexes, and each removal shifts later entries down by
     * one, so i is subtracted. Example: selected {1, 3}: index 1 is removed, then 3 - 1 = 2, which
     * is where the old entry 3 now sits.
     */
    void removeVarBindList()
    {
        int index[] = browser.display.varbindList.getSelectedIndices();
		
        if(browser.display.varbindList.isSelectionEmpty())
        {
            return;
        }
        for(int i=0;i<index.length;i++)
        {
            index[i] =index[i]-i; 
            (browser.display.newModel).removeElementAt(index[i]);
            multiOids.removeElementAt(index[i]);
            values.removeElementAt(index[i]);
        }

    }

/**
 * Replaces the entry at the lowest selected index with the current OID field and set-value
 * selection, in the model and both vectors at once.
 */
void editVarBindList()
{
    if(!browser.display.varbindList.isSelectionEmpty())
     {
         String value ="";
         String oidstr="";
         String str=null;
         oidstr=browser.display.oid.getText().trim();
         value = (String)browser.display.setval.getSelectedItem();
         if(value != null && !value.trim().equals(""))
         {
             str = oidstr+" : "+value;
         }
         else
         {
             str = oidstr+":";
         }
          int index=browser.display.varbindList.getSelectedIndex();
         (browser.display.newModel).setElementAt(str.toString(),index); 
         multiOids.setElementAt(oidstr,index);
         values.setElementAt(value,index);

     }
}

    /**
     * Copies into a new array, so later list edits do not change an array already handed to a set
     * request.
     */
    String[] getSetValues()
    {
        String tmpSetValues[]=new String[values.size()];
        values.copyInto(tmpSetValues);
        return tmpSetValues;
    }

    /**
     * Returns the live vector itself; changes made by a caller alter the varbind list directly.
     */
    Vector getMultipleOids()
    {
        return multiOids;
    }


    /**
     * Clears both guards checked at the start of each request method, allowing the next request.
     */
    void stopPoll()
    {
        polling=false;
        rootoid = null;
    }

    /**
     * Also detaches this object as result listener, so no further responses reach setResult.
     */
    protected void cleanUp()
    {
        stopPoll();
        removeResultListener(this);
    }

    /**
     * Does nothing; all output for this class comes from setResult.
     */
    public void setStringResult(String str)
    {
    }
    public void setNumericResult(long l)
    {
    }
    /**
     * Debug text is appended only when the browser has a debug text area.
     */
    public void debugPrint(String str)
    {
        if(browser.getDebugText()!= null)
        {
            browser.appendDebugText(str+"\n");
        }

    }

}
