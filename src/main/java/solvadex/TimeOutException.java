/*
 * Checked IOException subtype signalling a timeout, with an optional message.
 */
package solvadex;

import java.io.IOException;

public class TimeOutException extends IOException
{
	public TimeOutException(){
		super();
	}
	
	public TimeOutException(String str){
		super(str);
	}
}
