/*
 * Checked exception holding a message, a wrapped exception returned by getDefException, or both.
 */
package br.ixvedor.dsc.grc.JConfig;

public class InvalidTagException extends Exception {
  private Exception defException;

  //Construtores

  public InvalidTagException(String msg){
    super(msg);
  }
  /**
   * This form sets no message, so getMessage returns null.
   */
  public InvalidTagException(Exception e){
    this.defException = e;
  }
  public InvalidTagException(String msg,Exception e){
    super(msg);
    this.defException = e;
  }

  //Methods

  public Exception getDefException(){
    return defException;
  }

}
