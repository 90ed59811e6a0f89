/*
 * Decodes a database reply byte array into a tag, a request ID, a status, and then an error text,
 * a result set or an update count. One cursor, index, walks the array, and every read helper moves
 * it forward. The constructor's decode calls must therefore run in the order the reply is laid
 * out.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.sql.ResultSet;
import java.util.Vector;

class SASResponseMsg
{
	static final int SAS_DB_CONNECT	= 18;
    static final int SAS_DB_CLOSE 	= 19;
    static final int SAS_DB_QUERY 	= 20;
    static final int SAS_DB_UPDATE 	= 21;
    /**
     * A reply with this state carries its error text in the bytes that remain.
     */
    static final int SAS_DB_FAILURE = 100;
	static final int SAS_DB_SUCCESS = 101;

	int	tag		= 0;
	int	ID		= -1;
	int	state	= 0;
	/**
	 * Read position in the reply; each getInt, getPart and getRow call moves it forward.
	 */
	int index = 0;
	String expString = null;

	ResultSet resultSet = null;
	int updateResponse = 0;

	SASResponseMsg(byte data[]) throws Exception
	{
		// The tag is checked before anything else is read, so an unknown tag fails without
		// decoding further.
		tag = getInt(data);
		if(!isValidTag(tag))
			throw new Exception(SnmpUtils.getString("Invalid Tag: ")+" "+tag);

		ID = getInt(data);
		if (tag == SAS_DB_CONNECT)
	       	decodeConnect(data);
	    else if (tag == SAS_DB_CLOSE)
        	decodeClose(data);
        else if (tag == SAS_DB_QUERY)
	       	decodeQuery(data);
	    else if (tag == SAS_DB_UPDATE)
	       	decodeUpdate(data);
	}

   	void decodeClose(byte data[])
   	{
    	state = getInt(data);
		if(state == SAS_DB_FAILURE)
			expString = new String(getPart(data, data.length-index));
   	}

   	void decodeConnect(byte data[]) throws Exception
   	{
    	state = getInt(data);
		if(state == SAS_DB_FAILURE)
			expString = new String(getPart(data, data.length-index));
   	}

   	void decodeQuery(byte data[])
   	{
    	state = getInt(data);
		if(state == SAS_DB_FAILURE)
			expString = new String(getPart(data, data.length-index));
		else
			decodeQueryResponse(data);
   	}

	void decodeQueryResponse(byte data[])
	{
		try
		{
			// The reply holds the row and column counts, then a header row of column names, then
			// one encoded row for each data row.
			int rowCount = getInt(data);
			int colCount = getInt(data);

			String[] colNames = null;

			if(rowCount>0 && colCount>0)
			{
				colNames = getRow(data);
				String[][] rowData = new String[rowCount][colCount];
				for(int i=0 ; i < rowCount ; i++)
				{
					// getRow builds a new array for this slot, so the row length comes from the
					// encoded fields, not from colCount.
					rowData[i] = getRow(data);
				}
				resultSet =  new ResultSetImpl(colNames,rowData);

			}
			else
				resultSet = new ResultSetImpl(colNames,null);

		}
		catch(Exception e){}
	}

   	void decodeUpdate(byte data[])
   	{
    	state = getInt(data);
		if(state == SAS_DB_FAILURE)
		{
			expString = new String(getPart(data, data.length-index));
			return;
		}
		else
			updateResponse = getInt(data);
	}



	/**
	 * Reads four bytes as a big-endian int. For example, 00 00 01 02 gives 258.
	 */
	int getInt(byte data[])
	{
		int retVal = 0;
		int length = index+4;

		for(;index<length ; index++)
		{
			retVal = retVal << 8;
			retVal = retVal | data[index]&0xff;
		}
		return retVal;
	}

	byte[] getPart(byte data[], int len)
	{
		byte[] retByte = new byte[len];
		System.arraycopy(data, index, retByte, 0, len);
		index = index+len;
		return retByte;
	}

	String[] getRow(byte data[])
	{
		// The first int is the row's byte length. Fields are read until the cursor passes that
		// length. For example, length 9 holding field length 1 plus byte 'a' (5 bytes) and field
		// length 0 (4 bytes) gives {"a", null}.
		int len = getInt(data);
		int length = index+len;

		Vector fields = new Vector();
		while (index<length)
		{
			len = getInt(data);
			if(len > 0)
				fields.addElement(new String(getPart(data, len)));
			else
				fields.addElement(null);
		}

		len = fields.size();
		// A row with no fields returns null rather than an empty array.
		if(len == 0)
			return null;
		String[] retVal = new String[len];
		for(int i=0 ; i< len ; i++)
		{
			retVal[i] = (String)fields.elementAt(i);
		}
		return retVal;
	}

	/**
	 * Only the four request tags, 18 to 21, are accepted.
	 */
	boolean isValidTag(int tag)
	{
		if(tag == SAS_DB_CONNECT)
			return true;
		else if(tag == SAS_DB_CLOSE)
			return true;
		else if(tag == SAS_DB_QUERY)
			return true;
		else if(tag == SAS_DB_UPDATE)
			return true;
		else
			return false;

	}
}
