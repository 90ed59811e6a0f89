/*
 * Writes received trap records to a log on a background thread. Producers hand each record, an
 * array of strings indexed by field, to enQ, and run polls the shared vector every 5 milliseconds,
 * logging and removing the head record. The static TrapViewer.LOGFORMAT flag picks the format.
 * True writes each record as an XML variable entry through XmlDumpConfig into logFile; false
 * writes text lines through a TrapLogger that the logFile constructor registers with LogManager.
 * Setting returnFlag makes run log whatever is still queued and then end.
 */
package com.adventnet.snmp.ui;

import com.adventnet.afp.log.FileLogWriter;
import com.adventnet.afp.log.LogException;
import com.adventnet.afp.log.LoggerProperties;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlDumpConfig;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.TrapLogger;

import java.util.Hashtable;
import java.util.Vector;

class TrapLogging extends Thread {
	Vector trapVector = null; 
	boolean returnFlag = false;
	String logFile = "TrapLog.xml";
        XmlDumpConfig xdc = null;
	TrapLogger exlog ; 
	/**
	 * Holds the logger and writer names that the constructor looks up from LogManager.
	 */
	LoggerProperties lp = new LoggerProperties("TrapDetailsLogger","TrapLog");
	int clientID ;
	
	TrapLogging (String logFile) {
		
		trapVector = new Vector () ;
		this.logFile = logFile;
		
		// The text logger is set up only when XML format is off; otherwise exlog stays null.
		if (!TrapViewer.LOGFORMAT) {
			try {
				FileLogWriter logWriter ;
				lp.setClassName("com.adventnet.utils.TrapLogger");
				lp.setLogLevel(3);
				lp.addCustomProperty("needTimeStamp","false");
				clientID = LogManager.addLogClient(lp); 
				exlog = (TrapLogger)LogManager.getLogger("TrapDetailsLogger"); 
				logWriter = (FileLogWriter)LogManager.getLogWriter("TrapLog"); 
				logWriter.setMaxFileCount(10);  
				logWriter.setMaxLineCount(10000);  
				exlog.init(lp,logWriter);
			} catch (LogException e){
				System.out.println(" LogException : " + e);
			}
		}
	}
	
	TrapLogging() {
		
		trapVector = new Vector () ;
		
	}
	
	/**
	 * Removes the client registered by the logFile constructor; after the no-argument constructor,
	 * clientID is still 0.
	 */
	void finalizer() {
		LogManager.removeLogClient(clientID); 
	}
	
	void setLogFileName(String logFile) {
		this.logFile = logFile; 
	}
	
	/**
	 * Synchronized on this object; records go to the tail, so they are logged in arrival order.
	 */
	synchronized void enQ (String[] ss) {
		
		trapVector.addElement (ss) ;
	}
	
	public void run () {
		
		String [] ss = null;
		
		while (true) {
			
			// Once returnFlag is set, every queued record is logged in order, then the vector is
			// released and the thread ends.
			if (returnFlag) {
				
				while (trapVector.size() > 0) {
					
					ss = (String [])trapVector.elementAt(0) ;
					
					if (ss != null) 
	
						this.logTrap(ss);

					trapVector.removeElementAt(0) ;
				}
				trapVector = null;
				return ;
			}
			
			if (trapVector.size () > 0) {
				
				ss = (String[])trapVector.elementAt (0) ;
				
				if (ss != null)
					this.logTrap(ss);
				
				// ss is the head element, so removing its first occurrence removes the head, even
				// when it is null.
				trapVector.removeElement (ss) ;		
			}
			else {
				
				try {
					
					sleep (5L) ;
				}
				catch (Exception e) { }
			}
		}
	}
	
	void logTrap(String[] ss) {
		
		Hashtable valuesTable = new Hashtable() ;
		Vector variableList = new Vector();
		Hashtable variables = new Hashtable();
		
		// XML mode reads indexes 0 through 21, so each record needs at least 22 entries.
		if(TrapViewer.LOGFORMAT) {
			
				ParseHolder.putString("RemoteHost",ss[9],valuesTable,false);
				ParseHolder.putString("RemotePort",ss[17],valuesTable,false);
				ParseHolder.putString("LocalPort",ss[18],valuesTable,false);
				ParseHolder.putString("Community",ss[10],valuesTable,false);
				ParseHolder.putString("Version",ss[0],valuesTable,false);
				ParseHolder.putString("Generic Type",ss[1],valuesTable,false);
				ParseHolder.putString("Specific Type",ss[2],valuesTable,false);
				ParseHolder.putString("Enterprise",ss[3],valuesTable,false);
				ParseHolder.putString("SnmpTrapOID",ss[21],valuesTable,false);
				ParseHolder.putString("SysUpTime",ss[4],valuesTable,false);
				ParseHolder.putString("AgentAddress",ss[5],valuesTable,false);
				ParseHolder.putString("Severity",ss[6],valuesTable,false);
				ParseHolder.putString("Message",ss[7],valuesTable,false);
				ParseHolder.putString("Entity",ss[8],valuesTable,false);
				ParseHolder.putString("Node",ss[11],valuesTable,false);
				ParseHolder.putString("Source",ss[12],valuesTable,false);
				ParseHolder.putString("TimeStamp",ss[13],valuesTable,false);
				ParseHolder.putString("TimeReceived",ss[14],valuesTable,false);
				ParseHolder.putString("Color",ss[15],valuesTable,false);
				ParseHolder.putString("HelpURL",ss[16],valuesTable,false);
				ParseHolder.putString("Name",ss[19],valuesTable,false);
				ParseHolder.putString("Category",ss[20],valuesTable,false);
				variableList.addElement(valuesTable);
				variables.put("variable",variableList);

				// Created on the first XML record and reused for every later one.
				if(xdc == null) {
					xdc = new XmlDumpConfig();
					xdc.setAppendMode(true);
				}

				xdc.setValues(logFile,variables,"Screen",false,"Success",null);
		}
		else { 
				try  {
					
					// Writes the sender as host:port from indexes 9 and 17; any exception while
					// writing is ignored.
					exlog.out (" Received From : " + ss[9] + ":" + ss[17], 1) ;
					
					// Only a version of exactly "v1 Trap" adds the generic and specific type and
					// the enterprise; any other version logs just the version.
					if (ss[0] != null && ss[0].equals("v1 Trap")) {
						
						StringBuffer buffer = new StringBuffer();
						
						buffer.append(" Version = ").append(ss[0]).append(", GT = ").append(ss[1]).append(", ST = ").append(ss[2]);
						exlog.out (buffer.toString (), 1) ;
						exlog.out (" Enterprise : " + ss[3], 1) ;
					}
					else {
						
						exlog.out (" Version = " + ss[0], 1) ;
					}
					exlog.out (" Time : " + ss[14], 1) ;
					exlog.out (" Message : " + ss[7], 1) ;
					
				} catch (Exception e) {}
		}
	}
}
