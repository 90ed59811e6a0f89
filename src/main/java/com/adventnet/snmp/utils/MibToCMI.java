/*
 * Command-line entry that hands its first argument to MibOperations.createCompiledMibs, printing
 * usage when no argument is given and printing any exception instead of throwing it.
 */
package com.adventnet.snmp.utils;

import com.adventnet.snmp.mibs.MibOperations;

public class MibToCMI {
 
    public static void main(String args[]){
	try {
	    if (args.length > 0){
		MibOperations MO = new MibOperations();
		// Only args[0] is read, so several paths must arrive as one quoted argument.
		MO.createCompiledMibs(args[0]);
	    }
	    else {
		System.out.println("Usage: java MibToCMI \"Directory1/File1 Directory2/File2 ...\"");
	    }
	}
	catch(Exception e){
	    System.out.println("Error in Compiling MIBs "+e.toString());
	}
    }
}
