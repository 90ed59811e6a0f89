package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.utils.SnmpDecoder;

/*
 * Converts the binary representation of SNMP messages into a printable
 * form. Pass the byte data of an SNMP message to decode(), then use
 * getResultString() to get the decoded objects as a string.
 */


public class AgentSnmpDecoder 
{
    /**
     * decoder stays null until initializeDecoder runs. Calling decode, getResultString or
     * getErrorString earlier throws NullPointerException.
     */
    private SnmpDecoder decoder=null;
    
    private DecodeListener list;
    /**
     *   <li>Creates a new <code>AgentSnmpDecoder</code> instance.
     */
    
    public AgentSnmpDecoder() 
    {
    }
	

	
    /**
     *   * Adds the DecodeListener to the AgentSnmpDecoder to handle the exceptions
     *   * @param list The reference to the DecodeListener for the handling of the Decoder exception.
     *   */
	  
    void addDecodeListener(DecodeListener list)
    {
	// Only one listener is held, and a new one replaces the last.
	this.list=list;
				
    }

    /**
     * A registered listener supplies the decoder for this api; otherwise a default SnmpDecoder is
     * used. addDecodeListener must come first for its decoder to be used.
     */
    void initializeDecoder(SnmpAPI api) 
    {
	if(list!=null)
	{
	    decoder=list.getSnmpDecoder(api);
	}
	else
	{
	    decoder=new SnmpDecoder();
	}
    }
					
    /**
     *   * Creates a <code>AgentSnmpDecoder</code> instance. The SnmpAPI argument is not used.
     *   * @param api The target SnmpAPI object where the decoding requests originate from
     *   */
    public AgentSnmpDecoder(SnmpAPI api) 
    {
    }
			 
			
    /**
     *    * Decodes a SNMP message in a byte stream.
     *    * @param buf The PDU data in a byte stream
     *    */

    public void decode(byte[] buf) 
    {
	decoder.decode(buf);
						
    }
			
			
    /**
     *    * Returns the resultant operators and operands in a human readable binary
     *    * format.
     *    * @return the resultant result
     *    */

    public String getResultString() 
    {
	return decoder.getResultString();
    }

    /**
    *    * Returns the error message.
    *    * @return The String value of error message
    *    */

    public String getErrorString()
    {
	return decoder.getErrorString();	
    }


}
