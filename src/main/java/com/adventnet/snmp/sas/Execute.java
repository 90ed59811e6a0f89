package com.adventnet.snmp.sas;

import com.adventnet.management.transport.SessionTransportProvider;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Vector;

/*
 * Database methods executer.
 * Allows the applet to perform database operations.
 */
class Execute {
	/**
	 * Opened by connectDB and closed by closeDB. While it is null, queries and updates use
	 * SAServer's statement instead.
	 */
	Connection                connection =  null; // The DB Connection
	Statement                 statement  =  null; // The DB Statement
	SessionTransportProvider  socket     =  null; // The applet socket
	/**
	 * Read cursor into the current request array, advanced by getInt and getPart. execute sets it
	 * to 0 before and after each request.
	 */
	int                       index      =  0   ; // @see #getInt(byte[])
	/**
	 * Echoed in every reply. It is -1 outside execute, so replies sent then carry -1.
	 */
	int                       ID         =  -1  ; // The requests's ID

	// DataInfo values
	static final int SAS_DB_CONNECT  =  18;
	/**
	 * Request types 18 to 21 arrive as the first int of a request. 100 and 101 are the status word
	 * of a reply.
	 */
	static final int SAS_DB_CLOSE    =  19;
	static final int SAS_DB_QUERY    =  20;
	static final int SAS_DB_UPDATE   =  21;
	static final int SAS_DB_FAILURE  =  100;
	static final int SAS_DB_SUCCESS  =  101;

	/*
	 * Constructor. Setup the socket.
	 */
	Execute(SessionTransportProvider socket){
		this.socket = socket;
	}

	/*
	 * Closes the connection. If no connection exists, an error is reported.
	 */
	void closeDB(){
		try{
			// If this object has no connection but SAServer has one, success is reported and
			// SAServer's connection stays open.
			if(connection == null){
                if(SAServer.connection == null){
 	                sendException(SAS_DB_CLOSE,
		                "Database not connected" // NOI18N
	                );
                    return;
                }
			}
			else{
				// The fields are cleared only after close succeeds. If close throws, they keep
				// their old values.
				connection.close();
				connection = null;
				statement  = null;
			}
			sendSuccess(SAS_DB_CLOSE, null); 
		}
		catch(Exception exc){
			sendException(SAS_DB_CLOSE,
				"Error during closing connection" // NOI18N
			);
		}
	}

	/*
	 * Connects to a database. Creates a statement that may be used for queries/updates.
	 * Byte structure (MSB to LSB) :
	 *
	 * +---------------------------+-------------------------+----------------------
	 * | ClassName length [4 byte] | ClassName [length byte] |...
	 *
	 * -----------------------------+-------------------------+---------------------------+
	 * ...ConnectionURL length [4 byte] | ConnectionURL [length byte] | Username length [4 byte]
	 *
	 * -------------------------+----------------+-------------------------+
	 * ... | UserName [length byte] | Password length [4 byte] | Password [length byte]
	 *
	 * The username and password are optional. If these are not to be used,
	 * length MUST be specified as 0.
	 */
	void connectDB(byte[] data){
		String connectionURL = null;    // The DBurl
		String driver        = null;    // The Driver name
		String username      = null;    // username
		String password      = null;    // password
		int    len           = 0;       // A String's length

		// Fields must be read in layout order: each is a 4-byte big-endian length, then that many
		// bytes. A negative length, or one larger than the bytes left, makes getPart throw.
		len = getInt(data); // Get the length
		// new String(byte[]) decodes with the platform default charset.
		driver = new String(getPart(data, len)); // Get 'len' bytes and create string

		// Do the same for URL
		len = getInt(data);
		connectionURL = new String(getPart(data, len));

		username = password = null;
		len = getInt(data); // If ConnectDB was issued with username,pwd,
							// the length of the user name should be
							// given, followed by the username itself.
							// If number of bytes available is 0,
							// then it means we have to make the call without
							// username,password.

		if(len == 0) username = ""; // No username specified
		else{
			username = new String(getPart(data, len));
		}

		len = getInt(data);

		if(len == 0) password = ""; // No password specified
		else{
			password = new String(getPart(data, len));
		}

		// Get the driver class
		try{
			// Loading the class lets a driver register itself with DriverManager before
			// getConnection is called.
			Class.forName(driver);
		}
		catch(Exception exc){
			System.out.println("Driver class not found"); // NOI18N
			sendException(SAS_DB_CONNECT,
				new StringBuffer("Driver class not found: ") // NOI18N
					.append(driver)    // NOI18N
					.toString()
			);
			return;
		}
	
		// Create the connection
		try{
			connection = DriverManager.getConnection(connectionURL, username, password);
		}
		catch(Exception exc){
			System.out.println("Unable to create Connection"); // NOI18N
			sendException(SAS_DB_CONNECT,
				"Unable to create Connection: Database access error" // NOI18N
			);
			return;
		}

		// Create a statement
		try{
			// If this fails, connection stays open and set while statement stays null, so later
			// queries use SAServer's statement.
			statement = connection.createStatement();
		}
		catch(Exception exc){
			System.out.println("Unable to create Statement"); // NOI18N
			sendException(SAS_DB_CONNECT,
				"Unable to create Statement: Database access error" // NOI18N
			);
			return;
		}

		sendSuccess(SAS_DB_CONNECT, null);
	}

	/*
	 * The primary executing method. Given all data from the socket,
	 * parses it and takes appropriate data.
	 */
	void execute(byte[] data){
		int requestType = 0; // 18,19,20,21 depending on call

		index =   0;  // index from where to get next byte in the array.
		ID    =  -1;  // The call ID

		// Every request starts with two 4-byte ints, the type and then the ID. An unknown type
		// sends no reply.
		requestType = getInt(data);
		ID = getInt(data);
		
		if(requestType == SAS_DB_CONNECT){ 
		  connectDB(data);	
		}
		else if(requestType == SAS_DB_CLOSE){ 
		  closeDB();	
      	}
		else
		if(requestType == SAS_DB_QUERY){ // Returns a byte array
        
			// For a query or update, everything after the 8-byte header is the SQL text.
			queryDB(new String(getPart(data, data.length - index)));
		}
		else if(requestType == SAS_DB_UPDATE){ // Returns int
			updateDB(new String(getPart(data, data.length - index)));
		}
        
		// Reset so the next request starts at offset 0 and later replies carry ID -1.
		index = 0;
		ID = -1;
	}

	/*
	 * A utility method used primarily for communication with the applet.
	 * Given an int, splits is into its respective bytes and a 4-byte
	 * byte array is returned.
	 */
	byte[] getBytes(int val){
		// Big-endian, most significant byte first. For example, 300 gives 00 00 01 2C. >>> makes a
		// negative value fill all four bytes, so -1 gives FF FF FF FF.
		int i = 3;
		byte[] bytes = new byte[4];
		while(i >=0){
			bytes[i] = (byte)(val & 0xFF);
			val = val >>> 8;
			i--;
		}
		return bytes;
	}

	/*
	 * Generates a list of all columns in a query and then
	 * combines them to form a byte array with the column name.
	 */
	byte[] getColumnData(ResultSet rs){
		ResultSetMetaData meta = null; // ResultSetMetaData
		String            name = null; // A columns name
		int               size = 0;    // How many columns?
		// Each column adds a 4-byte name length followed by the name bytes. Zero columns give an
		// empty array.
		Vector            data = new Vector();

		try{
			meta = rs.getMetaData(); // Get the metadata
			size = meta.getColumnCount();

			for(int i = 1; i < size + 1; i++){
				name = meta.getColumnName(i);
				byte[] nameBytes = name.getBytes();
				data.addElement(getBytes(nameBytes.length)); // The name's length
				data.addElement(nameBytes); // The name
			}
		}
		catch(Exception exc){
			throw new RuntimeException(exc.getMessage(), exc);
		}
		return getData(data);
	}

	/*
	 * A utility method used primarily for communication with the applet.
	 * Given a vector of byte arrays, concatenates them and returns
	 * a single byte array.
	 */
	byte[] getData(Vector data){
		// Elements must be byte arrays and are joined in vector order. An empty vector gives a
		// zero-length array.
		int   size  = data.size();
		int   count = 0;
		byte  bt [] = null;

		// Add the lengths of the individual arrays in the vector
		// to get total length.
		for(int i = 0; i < size; i++){
			count = count + ((byte[])data.elementAt(i)).length;
		}

		bt = new byte[count]; // Total length

		int index = 0;
		byte[] temp = null;

		// Combine all the arrays in the vector into one single array!
		for(int i = 0; i < size; i++){
			temp = ((byte[])data.elementAt(i));
			for(int j = 0; j < temp.length; j++){
				bt[index++] = temp[j];
			}
		}
		return bt;
	}

	/*
	 * Parses a 4-byte array starting at index, combines all bytes
	 * to form an integer and increments index. Used for parsing.
	 */
	int getInt(byte[] data){
		// Reads 4 bytes big-endian and moves index on by 4. For example, 00 00 01 2C gives 300.
		// Fewer than 4 bytes left makes it throw.
		int val = 0; // The return integer

		// Get each byte from 'data', shift appropriately and OR the value
		for(int count = index + 4; index < count;){
			val = val<< 8 | (data[index] & 0xFF);
			index++;
		}
		return val;
	}

	/*
	 * Parses 'len' bytes starting from index and returns it in byte array.
	 */
	byte[] getPart(byte[] data, int len){
		// len must be between 0 and the number of bytes left after index.
		byte[] temp = new byte[len];
		System.arraycopy(data, index, temp, 0, len);
		index = index + len;
		return temp;
	}

	/*
	 * Called by queryDB(String). Computes the query's result and returns
	 * a byte array that will be added to the response Vector.
	 */
	byte[] getQueryResponse(ResultSet rs){
		// Reply layout: rows, cols, column-data length (4 bytes each), the column data, then each
		// row. A row is its byte count followed by, for each column, a 4-byte length and the value
		// bytes.
		Vector data = new Vector();
		int    cols = 0; // No of columns
		int    rows = 0; // No of rows

		int    rowParts = 0, count = 0; // Used to get total bytes in each row
		String value = null;       // value that will be returned from rs.getString()
		ResultSetMetaData meta = null;

		try{
			meta = rs.getMetaData();
			cols = meta.getColumnCount();
			while(rs.next()){
				count = 0;
				rowParts = 0;
				byte[] temp = null;
				for(int i = 0; i < cols; i++){
					value = rs.getString(i + 1); // Get data from each row,column
					temp = new byte[0];
					// Null and empty string both encode as length 0 with no value bytes, so the
					// two cannot be told apart.
					if(value == null) temp = new byte[0]; // If result was null, length=0
					else temp = value.getBytes();

					// rowParts counts the elements this row added, so the row prefix can be
					// inserted in front of them.
					rowParts += 1;
					data.addElement(getBytes(temp.length)); // First the length
					count += 4; // Add 4 for length
					if(temp.length > 0){ // If length >0, append
						rowParts += 1;
						data.addElement(temp);
						count += temp.length;
					}
				}
				// Prefix the row with its total byte count
				data.add(data.size() - rowParts, getBytes(count));
				rows += 1;
			}
		}
		catch(Exception exc){
			throw new RuntimeException(exc.getMessage(), exc);
		}

		byte[] bt = getColumnData(rs); // Get the columns data.
		// The row count is known only after iteration, so the header is prepended. It is inserted
		// at 0 in reverse order to end up as rows, cols, length, names.
		data.add(0, bt);
		data.add(0, getBytes(bt.length));
		data.add(0, getBytes(cols));
		data.add(0, getBytes(rows));

		return getData(data);
	}

	/*
	 * Executes the specified string query on the DB and sends back result.
	 */
	void queryDB(String query){
		Statement stmt             = null; // Which Statement to use
		ResultSet rs               = null; // The query's result
		 
		try{
			if(statement == null){ // Use SAServer's object!
				if(SAServer.getStatement() == null){
					// SAServer has no statement either. Report error
					sendException(SAS_DB_QUERY,
						"Database not connected" // NOI18N
					);
					return;
				}

				stmt = SAServer.getStatement();
			}
			else stmt = statement; // Use this statement
			
			// The whole reply, including column names, is built before anything is sent. Failures
			// inside getQueryResponse are reported through the catch below.
			rs = stmt.executeQuery(query); // Specify the query

			// Get the query's response and pass it to others
			sendSuccess(SAS_DB_QUERY, getQueryResponse(rs)); 
		}
		catch(Exception exc){
			sendException(SAS_DB_QUERY, exc.getMessage());
		}
	}

	/*
	 * Reports an exception to the applet.
	 * Returns:
	 *   <type> <ID> 100 <Exc>
	 */
	void sendException(int type, String exc){
		// The message has no length prefix and runs to the end of the frame. exc must not be null.
		// Write failures are ignored.
		Vector ret = new Vector();
		ret.addElement(getBytes(type));
		ret.addElement(getBytes(ID));
		ret.addElement(getBytes(SAS_DB_FAILURE));
		ret.addElement(exc.getBytes());
		byte[] bt = getData(ret);

		try{
			socket.write(bt, bt.length);
		}
		catch(Exception serr){
		}
	}

	/*
 	 * Indicates to the applet a successful event.
 	 * Returns:
 	 *   <type> <ID> 101 or <type> <ID> 101 <Res>
 	 */
	void sendSuccess(int type, byte[] arr){
		Vector ret = new Vector();
		ret.addElement(getBytes(type));
		ret.addElement(getBytes(ID));
		ret.addElement(getBytes(SAS_DB_SUCCESS));
		// Without arr the reply is only the 12-byte header.
		if(arr != null) ret.addElement(arr);
		byte[] bt = getData(ret);

		try{
			socket.write(bt, bt.length);
		}
		catch(Exception serr){
		}
	}

	/*
	 * Updates the DB. Sends back No of rows affected.
	 */
	void updateDB(String query){
        Statement stmt             = null;
        int rs               = 0;

        try{
            if(statement == null){
                if(SAServer.getStatement() == null){
                    sendException(SAS_DB_UPDATE,
                        "Database not connected" // NOI18N
                    );
                    return;
                }
                stmt = SAServer.getStatement();
            }
            else
                stmt = statement;

            rs = stmt.executeUpdate(query);
            // The affected row count is sent as 4 bytes.
            sendSuccess(SAS_DB_UPDATE, getBytes(rs));
        }
        catch(Exception exc){
            sendException(SAS_DB_UPDATE, exc.getMessage());
        }
    }
}
