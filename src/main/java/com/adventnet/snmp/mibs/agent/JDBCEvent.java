/*
 * Event that carries an SQL statement string, with the SnmpDBAdaptor that issued it as the event
 * source.
 */
package com.adventnet.snmp.mibs.agent;

import java.util.EventObject;

public  class JDBCEvent extends EventObject
{
    private String sqlStatement=null;

    public String getSqlStatement() 
    {
	return sqlStatement;
    }

  public JDBCEvent (SnmpDBAdaptor dbAdaptor , String sql )
  {
      super(dbAdaptor);
      sqlStatement = sql;
  } 

}
