/*
 * Checked exception holding a message, a wrapped exception kept for getDefException, or both.
 */
package br.ixvedor.dsc.grc.JConfig;

public class InvalidSetupException extends Exception {
  private Exception defException;

  public InvalidSetupException(String msg){
    super(msg);
  }
  /**
   * No message is set here, so getMessage returns null.
   */
  public InvalidSetupException(Exception e){
    this.defException = e;
  }
  public InvalidSetupException(String msg,Exception e){
    super(msg);
    this.defException = e;
  }

  //Methods

  public Exception getDefException(){
    return defException;
  }

}
