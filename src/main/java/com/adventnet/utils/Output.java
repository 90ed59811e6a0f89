package com.adventnet.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** 
* This class provides default streams for output and error messages.
* These streams can be changed to files of user's choice using
* the setOutputFile(filename) and setErrorFile(filename) methods.
*/  

public class Output { 

    /**
     * These start as the console streams; close() on the defaults closes System.out and System.err
     * as well.
     */
    static OutputStream output_stream = System.out;
    static OutputStream error_stream = System.err;
    /**
     * setOutputFile
     * @param filename name of the file to be set for the output
     */ 
    public static void setOutputFile(String filename) throws IOException{
	try{
	    // The stream being replaced is not closed.
	    output_stream = (OutputStream) new FileOutputStream(filename);
	}catch(IOException ex){
	    throw ex;
	}
    }
    /**
     * setOutputStream
     * @param output_stream new stream to be set from output.
     */
    public static void setOutputStream(OutputStream output_stream){
	 Output.output_stream = output_stream;
    }
    /**
     * setErrorFile
     * @param filename name of the file to be set as the error stream.
     */
    public static void setErrorFile(String filename) throws IOException{
	try{
	    error_stream = (OutputStream) new FileOutputStream(filename);
	}catch(IOException ex){
	    throw ex;
	}
    }
    /**
     * setErrorStream
     * @param error_stream the new stream to be set for error.
     */
    public static void setErrorStream(OutputStream error_stream){
	 Output.error_stream = error_stream;
    }


    /**
     * close
     */ 
    public static void close(){
	try{
		// If closing output throws, the error stream is not closed.
		output_stream.close();
	    error_stream.close();
 	}
 	catch(Exception ex){
 		System.out.println("Error in writing to Stream :"+ex.toString());
 	}
 
    }
    
    /**
     * closeErrorStream
     */
    public static void closeErrorStream(){
	try{
	    error_stream.close();
	}catch(Exception ex){
	    System.out.println("Error in closing error Stream :"+ex.toString());
	}
    }

    /**
     * closeOutputStream
     */
    public static void closeOutputStream(){
	try{
		output_stream.close();
	}catch(Exception ex){
	    System.out.println("Error in closing output Stream :"+ex.toString());
	}

    }

    /**
     * put
     * @param message message to be put into the output stream.
     */
    public static void put(String message){
	if(message == null) return;
	// getBytes() uses the platform default charset, and a newline is added to every message.
	byte output[] = (message+"\n").getBytes();
	try{
	    output_stream.write(output);
	    // Flushing after each message means file output is written at once, at the cost of one
	    // write per call.
	    output_stream.flush();
	}
	catch(Exception ex){
		System.out.println("Error in writing to output Stream :"+ex.toString());
	}
    } 


    /**
     * err
     * @param message message to be put to the error stream.
     */

    public static void err(String message){
	if(message == null) return;
	    
	byte output[] = (message+"\n").getBytes();
	try{
	    error_stream.write(output);
	    error_stream.flush();
	}
	catch(Exception ex){
		System.out.println("Error in writing to error Stream :"+ex.toString());
	}
    } 
}
