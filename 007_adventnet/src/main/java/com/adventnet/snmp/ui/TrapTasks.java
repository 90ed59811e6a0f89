/*
 * Wraps the SNMP trap receiver for the viewer panel, so it can start and stop listening on the
 * port typed into the viewer. Each outcome is shown through the viewer's status panel, the start
 * button's label and the LED colour. startReceiver first copies the v3 context values from the
 * viewer, then parses and checks the port, and only then binds. stopReceiver releases the receiver
 * and puts the controls back to the idle state.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpTrapReceiver;

import java.applet.Applet;

class TrapTasks extends SnmpTrapReceiver
{
    TrapViewer trapviewer;
    
    public TrapTasks(TrapViewer bean)
    {
	this(bean, null);
    }

    public TrapTasks(TrapViewer bean, Applet applet)
    {
        super(applet);
        this.trapviewer = bean;
    }
    
    private void setV3Values()
    {
	setContextName(trapviewer.getContextName());
	// The viewer hands the context ID back as a String, so it is turned into bytes again with the
	// platform default charset.
	setContextID(trapviewer.getContextID().getBytes());
    }
    
    void startReceiver()
    {
	setV3Values();
        int localPort=0;
        try {
            // Non-numeric or empty text, such as "abc", reports an error and returns before
            // anything is bound.
            localPort = Integer.parseInt(trapviewer.portText.getText());
        }catch (NumberFormatException e) {
            trapviewer.statusPanel.showStatus("Error : ", "Invalid port number : "+trapviewer.portText.getText());//NO I18N
            return;
        }
        
        // Zero or a negative number, such as "0" or "-5", is rejected here.
        if(localPort <= 0){
            trapviewer.statusPanel.showStatus("Warning : ", "Cannot Listen on port : "+localPort);//NO I18N
            return;
        }
        trapviewer.statusPanel.showStatus("Status : ","Not Listening for Traps");//NO I18N
        try{
	    setPortWithExceptionMsg(localPort);
            if(localPort > 0 )
            {
                trapviewer.statusPanel.showStatus("Status : ","Listening for Traps");//NO I18N
                // The label "Stop" is also the action command that TrapViewer.actionPerformed
                // routes to stopReceiver, so this line turns the same button into the stop
                // control.
                trapviewer.start.setText("Stop");
                trapviewer.linkStatus.glowColor(2);            
            }
            else {
                
                cleanup();
                trapviewer.statusPanel.showStatus("Warning : ","Cannot Listen on port : "+localPort);//NO I18N
            }

        }catch(Exception ee) {
	    // This message is shown for any exception thrown while binding, not only for a port clash.
	    trapviewer.statusPanel.showStatus("Error : ", "Port is already in use : "+localPort);
	    trapviewer.start.setText("Start");
	    trapviewer.linkStatus.glowColor(1);
        }	
    }
    
    void stopReceiver()
    {
	// Releases the inherited receiver's resources before the button is reset to "Start".
	cleanup();
	trapviewer.start.setText("Start");
	trapviewer.statusPanel.showStatus("Status : ","Not Listening for Traps");//NO I18N
	trapviewer.linkStatus.glowColor(1);            
    }
}
