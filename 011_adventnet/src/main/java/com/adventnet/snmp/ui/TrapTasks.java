/*
 * Drives an SnmpTrapReceiver on behalf of a TrapViewer. It reads the port and SNMPv3 context
 * settings from the viewer's fields and reports the outcome through the viewer's status panel,
 * start button label and link-status indicator. startReceiver applies the context values first,
 * then validates the port text and binds. stopReceiver stops the receiver and resets the viewer's
 * controls to their idle state.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpTrapReceiver;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;

/**  
This Class elicits the behavior of the SnmpTrapReceiver 
**/

class TrapTasks extends SnmpTrapReceiver {
    TrapViewer trapviewer = null;
    public TrapTasks ( TrapViewer tem)
    {
	// With no applet, a null applet is passed on to the receiver.
	this(tem,null);
    }
    public TrapTasks ( TrapViewer tem, Applet applet)
    {
	super(applet);
	this.trapviewer = tem;
    }		

    public void debugPrint(String dbgStr)
    {
	// Sends debug text to the viewer's debug interface when one is set, and to standard error
	// otherwise.
	if(trapviewer.getDebugInterface() != null)
	    trapviewer.di.debugPrint(dbgStr);
	else
	    System.err.println(dbgStr);
    }
    private void setV3Values()
    {
	this.setContextName(trapviewer.getContextName());
	// String.getBytes() encodes the context ID with the platform default charset.
	this.setContextID((trapviewer.getContextID()).getBytes());
    }
		
    void startReceiver()
    {
	setV3Values();
	int portNumber = 0;
	try	{
	    // Text such as "abc" throws here, and the method reports an error and returns without
	    // binding.
	    portNumber = Integer.parseInt(trapviewer.portText.getText()); //No I18N 
	}
	catch  (NumberFormatException nfe)
	    {
		trapviewer.statusPanel.showStatus(SnmpUtils.getString("Error : ")+" ",SnmpUtils.getString("Invalid port number : ")+" "+trapviewer.portText.getText()); //No I18N 
		return;
	    }
	// Values such as "0" or "-5" parse fine but are rejected here with a warning.
	if(portNumber <= 0)
	    {
		trapviewer.statusPanel.showStatus(SnmpUtils.getString("Warning : ")+" ",SnmpUtils.getString("Cannot Listen on port : ")+" "+portNumber); //No I18N 
		return;
	    }
	trapviewer.statusPanel.showStatus(SnmpUtils.getString("Status : ")+" ",SnmpUtils.getString("Not Listening for Traps"));

	try	{	    
	    // Any exception from binding falls into the catch below, which overwrites the status shown
	    // before the attempt.
	    setPortWithExceptionMsg(portNumber);
	    if(portNumber <= 0)
		{
		    stop();
		    trapviewer.statusPanel.showStatus(SnmpUtils.getString("Warning : ")+" ",SnmpUtils.getString("Cannot Listen on port : ")+" "+portNumber); //No I18N 
		    return;
		}	

	    trapviewer.statusPanel.showStatus(SnmpUtils.getString("Status : ")+" ",SnmpUtils.getString("Listening for Traps"));				
	    trapviewer.start.setText("Stop");
	    // The value 2 marks success; the failure and stop paths both use 1.
	    trapviewer.linkStatus.glowColor(2);
		
				
	}
	catch (Exception e)
	    {
		// Every exception is reported as the port being in use, and the button is reset so the
		// user can retry.
		trapviewer.statusPanel.showStatus(SnmpUtils.getString("Error : ")+" ",SnmpUtils.getString("Port is already in use : ")+" "+portNumber); //No I18N 
		trapviewer.start.setText(SnmpUtils.getString("Start"));
		trapviewer.linkStatus.glowColor(1);
	    }
    }
		
    void stopReceiver()
    {
	// The receiver is stopped before the controls show the idle state.
	stop();
		trapviewer.start.setText(SnmpUtils.getString("Start"));
		trapviewer.statusPanel.showStatus(SnmpUtils.getString("Status : ")+" ",SnmpUtils.getString("Not Listening for Traps"));
		trapviewer.linkStatus.glowColor(1);
    }			

}
