/*
 * Checked exception holding a message, a wrapped exception given back by getDefException, or both.
 */
package br.ixvedor.dsc.grc.JConfig;

public class UnknownPropertyException extends Exception {
  private Exception defException;

  public UnknownPropertyException(String msg){
    super(msg);
  }
  /**
   * Only the wrapped exception is kept; getMessage returns null.
   */
  public UnknownPropertyException(Exception e){
    this.defException = e;
  }
  public UnknownPropertyException(String msg,Exception e){
    super(msg);
    this.defException = e;
  }

  //Methods

  public Exception getDefException(){
    return defException;
  }

}
