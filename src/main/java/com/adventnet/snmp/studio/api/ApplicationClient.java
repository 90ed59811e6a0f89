package com.adventnet.snmp.studio.api;

/**
 * The methods available in this interface are used to set the result of the request based on the data type of the result.The result of a  set/get request is a <code>String</code> and it is set by the method <code> setResult()</code>. The result of a table request is a <code>String[]</code> and it is set by the method <code> setTableResult()</code>.The result of a numeric request will be a long and it is set by the method <code> setNumericResult()</code>. Application clients implement this interface in order to obtain the result for the above said requests.
 */
public interface ApplicationClient {
    /**
     * To set the result of set/get request to the application clients implementing the same.
     * @param result
     */
	 public void setResult(String result);

/**
 *  To set the result of  snmpTable request to the application clients implementing the same.
 *  @param result
 */    
    public void setTableResult(String[] result);
/**
 * To set the result of a numeric request to the application clients implementing the same.
 *  @param num
 */
    public void setNumericResult(long num);

}
