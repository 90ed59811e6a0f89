/*
 * Reads, updates and inserts rows of the USMSNMPTABLE table through the DataAccess persistence
 * layer, where each row holds eighteen string columns for one SNMP user entry keyed by DBKEY. The
 * query method flattens the fetched rows into one Vector in a fixed column order, then reshapes it
 * into a rows-by-18 array for a ResultSetImpl. The update method picks the row by the map's dbKey
 * and uses two flags to choose which columns to set. Each of the three data methods is
 * synchronized on the instance and prints any exception instead of rethrowing it.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class SnmpDBUtil {
	
		public SnmpDBUtil() {
			
		}	

		/**
		 * A null or empty dbKey adds no criteria, so every row of the table is fetched; otherwise
		 * only rows whose DBKEY matches are returned.
		 */
		public synchronized ResultSet queryUSMTableDB(String dbKey) {
			
			ResultSetImpl impl = null;
		        
			try{
				SelectQueryImpl sql = new SelectQueryImpl(new Table("USMSNMPTABLE"));
				sql.addSelectColumn( new Column("USMSNMPTABLE","*"));
				if ( dbKey != null && !("".equals(dbKey)) ) {
					sql.setCriteria( new Criteria(new Column("USMSNMPTABLE","DBKEY"), dbKey,0) );
				}
				
				DataObject dObj = DataAccess.get(sql);
				
				// This order must match both the addElement sequence below and the array indexes
				// used by addUSMEntryInDB, since values are placed by position.
				String[] col_arr = {"DBKEY","HOST","PORT","ENGINENAME","ENGINEID","USERNAME","SECURITYLEVEL","SECURITYNAME","AUTHPROTOCOL","AUTHPASSWORD","AUTHKEY","PRIVPROTOCOL","PRIVPASSWORD","PRIVKEY","ENGINETIME","ENGINEBOOTS","LATESTRCVDENGTIME","USMLOCALTIME"};
				
				Vector v = new Vector();
				int rowCount = 0;
				
				if ( !dObj.isEmpty() ) {
					Iterator itr = dObj.getRows("USMSNMPTABLE");
					while ( itr.hasNext() ) {
						Row r = (Row)itr.next();
						// Each cast assumes the column holds a String; any other type throws
						// ClassCastException, which the catch below prints before the method
						// returns null.
						v.addElement((String)r.get("DBKEY"));
						v.addElement((String)r.get("HOST"));
						v.addElement((String)r.get("PORT"));
						v.addElement((String)r.get("ENGINENAME"));
						v.addElement((String)r.get("ENGINEID"));
						v.addElement((String)r.get("USERNAME"));
						v.addElement((String)r.get("SECURITYLEVEL"));
						v.addElement((String)r.get("SECURITYNAME"));
						v.addElement((String)r.get("AUTHPROTOCOL"));
						v.addElement((String)r.get("AUTHPASSWORD"));
						v.addElement((String)r.get("AUTHKEY"));
						v.addElement((String)r.get("PRIVPROTOCOL"));
						v.addElement((String)r.get("PRIVPASSWORD"));
						v.addElement((String)r.get("PRIVKEY"));
						v.addElement((String)r.get("ENGINETIME"));
						v.addElement((String)r.get("ENGINEBOOTS"));
						v.addElement((String)r.get("LATESTRCVDENGTIME"));
						v.addElement((String)r.get("USMLOCALTIME"));
						rowCount++;
					}
				}
				
				String [][] values = (String[][])null;
				// The size check confirms that exactly 18 values were collected per row. For
				// example, 2 rows give 36 elements, and row 1, column 3 is read from index 1*18+3
				// = 21. When no rows match, values stays null.
				if ( rowCount > 0 && ( v.size() == (rowCount * 18)) ) {
					values = new String[rowCount][18];
					for ( int i = 0; i < rowCount; i++ ) {
						for ( int j = 0; j < 18; j++ ) {
							values[i][j] = (String)v.elementAt( (i*18) + j );
						}
					}
				}
				
				impl = new ResultSetImpl(col_arr,values);
			}catch(Exception x ) {
				x.printStackTrace();
				
			}
			// This is null when an exception was caught before the ResultSetImpl was built.
			return impl;
		}	
		
		/**
		 * isauthkeyUpdate takes precedence over isAuthPrivKeyUpdate; when neither is set, eleven
		 * columns are rewritten. Map keys absent from usmValueMap yield null from get.
		 */
		public synchronized int updateUSMTableDB(Map usmValueMap,boolean isauthkeyUpdate,boolean isAuthPrivKeyUpdate) {
			int stat = 0;
			try{
				UpdateQuery query = new UpdateQueryImpl("USMSNMPTABLE");
				query.setCriteria ( new Criteria ( new Column ("USMSNMPTABLE","DBKEY"), usmValueMap.get("dbKey"),0 ) );
				
				if ( isauthkeyUpdate ) {
					query.setUpdateColumn( "AUTHKEY" ,usmValueMap.get("authKey"));
				} else if (isAuthPrivKeyUpdate ) {
					query.setUpdateColumn("AUTHKEY",usmValueMap.get("authKey"));
					query.setUpdateColumn("PRIVKEY",usmValueMap.get("privKey"));
				} else {
				
					query.setUpdateColumn("SECURITYLEVEL",usmValueMap.get("securityLevel"));
					query.setUpdateColumn("AUTHPROTOCOL",usmValueMap.get("authProtocol"));
					query.setUpdateColumn("AUTHPASSWORD",usmValueMap.get("authPassword"));
					query.setUpdateColumn("AUTHKEY",usmValueMap.get("authKey"));
					query.setUpdateColumn("PRIVPROTOCOL",usmValueMap.get("privProtocol"));
					query.setUpdateColumn("PRIVPASSWORD",usmValueMap.get("privPassword"));
					query.setUpdateColumn("PRIVKEY",usmValueMap.get("privKey"));
					query.setUpdateColumn("ENGINETIME",usmValueMap.get("engineTime"));
					query.setUpdateColumn("ENGINEBOOTS",usmValueMap.get("engineBoots"));
					query.setUpdateColumn("LATESTRCVDENGTIME",usmValueMap.get("latestReceivedTime"));
					query.setUpdateColumn("USMLOCALTIME",usmValueMap.get("localTime"));
				}
				DataAccess.update(query);
			}catch(Exception x) {
				x.printStackTrace();
		   }
			return stat;		
		}  
		
		/**
		 * usmValues must hold at least 18 entries in the col_arr order used by queryUSMTableDB. A
		 * shorter array throws ArrayIndexOutOfBoundsException, which is caught and printed, and no
		 * row is added.
		 */
		public synchronized void addUSMEntryInDB(String usmValues[]) {
			try {
				DataObject addDo = DataAccess.constructDataObject();
				Row row = new Row("USMSNMPTABLE");
				row.set("DBKEY",usmValues[0]);
				row.set("HOST",usmValues[1]);
				row.set("PORT",usmValues[2]);
				row.set("ENGINENAME",usmValues[3]);
				row.set("ENGINEID",usmValues[4]);
				row.set("USERNAME",usmValues[5]);
				row.set("SECURITYLEVEL",usmValues[6]);
				row.set("SECURITYNAME",usmValues[7]);
				row.set("AUTHPROTOCOL",usmValues[8]);
				row.set("AUTHPASSWORD",usmValues[9]);
				row.set("AUTHKEY",usmValues[10]);
				row.set("PRIVPROTOCOL",usmValues[11]);
				row.set("PRIVPASSWORD",usmValues[12]);
				row.set("PRIVKEY",usmValues[13]);
				row.set("ENGINETIME",usmValues[14]);
				row.set("ENGINEBOOTS",usmValues[15]);
				row.set("LATESTRCVDENGTIME",usmValues[16]);
				row.set("USMLOCALTIME",usmValues[17]);
				addDo.addRow(row);
				
				DataAccess.add(addDo);
			}catch(Exception ex){
				ex.printStackTrace();
			}	
		}	
}
