/*
 * Holds one sent request's details: client and request ids, command, send and expiry times, retry
 * count, timeout, the encoded bytes and where it goes, either as protocol options or as host, port
 * and transport address. Each constructor fills only one of those two destination forms and leaves
 * the other null or zero.
 */
package com.adventnet.snmp.snmp2;

class SimplePDU {

  int command;
  /**
   * Stays 0 when one of the constructors without a client id is used.
   */
  int clientId = 0;
  int reqid;
  long time_sent;
  long time_expires;
  /**
   * Kept by reference, not copied, so later changes to the caller's array show here.
   */
  byte[] data;
  String remoteHost;
  int remotePort;
  int retries;
  int timeout;
  ProtocolOptions protocolOptions = null;
  TransportAddress transportAddress;
  /**
   * Null until setCallBack is called; no constructor sets it.
   */
  SnmpClient caller;

  public SimplePDU(int clientid, int id, int cmd, long sent, long expires,
      int retry, byte[] pdudata, ProtocolOptions protooptions, int timeoutvalue)
  {
    command=cmd;
    clientId=clientid;
    reqid=id;
    time_sent=sent;
    retries=retry;
    time_expires=expires;
    data=pdudata;
    protocolOptions = protooptions;
    timeout=timeoutvalue;
  }

  public SimplePDU(int clientid, int id, int cmd, long sent, long expires,
      int retry, byte[] pdudata, String rhost, int rport, TransportAddress ta,
      int timeoutvalue)
  {
    command=cmd;
    clientId=clientid;
    reqid=id;
    time_sent=sent;
    retries=retry;
    time_expires=expires;
    data=pdudata;
    remoteHost=rhost;
    remotePort=rport;
    transportAddress=ta;
    timeout=timeoutvalue;
  }

  public SimplePDU(int id, int cmd, long sent, long expires,
      int retry, byte[] pdudata, ProtocolOptions protooptions, int timeoutvalue){
    command=cmd;
    reqid=id;
    time_sent=sent;
    retries=retry;
    time_expires=expires;
    data=pdudata;
    protocolOptions = protooptions;
    timeout=timeoutvalue;
  }

  public SimplePDU(int id, int cmd, long sent, long expires,
      int retry, byte[] pdudata, String rhost, int rport, TransportAddress ta,
      int timeoutvalue)
  {
    command=cmd;
    reqid=id;
    time_sent=sent;
    retries=retry;
    time_expires=expires;
    data=pdudata;
    remoteHost=rhost;
    remotePort=rport;
    transportAddress=ta;
    timeout=timeoutvalue;
  }

  public SnmpClient getCallBack()
  {
    return caller;
  }

  public void setCallBack(SnmpClient client)
  {
    caller=client;
  }

}
