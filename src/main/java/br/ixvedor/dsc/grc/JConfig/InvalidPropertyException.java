/*
 * Checked exception holding a message, a wrapped exception reachable through getDefException, or
 * both.
 */
package br.ixvedor.dsc.grc.JConfig;

public class InvalidPropertyException extends Exception {
  private Exception defException;

  public InvalidPropertyException(String msg){
    super(msg);
  }
  /**
   * Sets no message, so getMessage returns null.
   */
  public InvalidPropertyException(Exception e){
    this.defException = e;
  }
  public InvalidPropertyException(String msg,Exception e){
    super(msg);
    this.defException = e;
  }

  //Methods

  public Exception getDefException(){
    return defException;
  }

}
