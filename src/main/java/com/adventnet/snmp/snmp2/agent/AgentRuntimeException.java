package com.adventnet.snmp.snmp2.agent;

/**
 * Wrapper for SNMP runtime Errors. It saves the error status and
 * value of the exceptions.
 */

public class AgentRuntimeException extends RuntimeException {

  /**
   * Zero for errstat or errvalue means no code was set.
   */
  byte errstat =0;
  public byte getErrstat() { return errstat; }
  public void setErrstat(byte b) { errstat = b; }

  byte errvalue =0;
  public byte getErrvalue() { return errvalue; }
  public void setErrvalue(byte b) { errvalue = b; }

  /**
   * errindex starts at -1 and this class has no accessor for it.
   */
  int errindex=-1;

  /**
   * Create a AgentRuntimeException with no error message.
   */

  public AgentRuntimeException() {
    super();
  }

  /**
   * Create a AgentRuntimeException with a error message.
   */

  public AgentRuntimeException(String s) {
    super(s);
  }

  /**
   * Create a AgentRuntimeException with a error message and error status.
   */

  public AgentRuntimeException(String s, byte errstat) {
    super(s);
    this.errstat = errstat;
  }

  /**
   * Create a AgentRuntimeException with a error message, error status
   * and error value.
   */

  public AgentRuntimeException(String s, byte errstat, byte errvalue) {
    super(s);
    this.errstat = errstat;
    this.errvalue = errvalue;
  }


  /**
   * Returns a string representation of AgentRuntimeException for
   * debugging.
   */

  public String toString() {
     // The status and value are appended to the base text, which ends with a newline.
     String s = super.toString();
     return s + ", errstat: " + errstat + ", errvalue: " + errvalue + "\n";
  }
}
