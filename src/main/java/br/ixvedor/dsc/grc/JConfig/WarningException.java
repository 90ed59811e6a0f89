/*
 * Exception whose message lists warning texts from an iterator, numbered in order.
 */
package br.ixvedor.dsc.grc.JConfig;

import java.util.Iterator;

public class WarningException extends Exception{
  private Iterator warnings;

  public WarningException(String msg,Iterator warnings){
    super(msg);
    this.warnings = warnings;
  }

  //Methods

  public Iterator getWarnings(){
    return warnings;
  }

  /**
   * With warnings a and b the result is the header, then "1) a", then "2) b", then the footer, one
   * per line. It drains the shared iterator, so a later call, or a reader of getWarnings, finds no
   * items left.
   */
  public String getMessage(){
    int i = 0;
    String mess = new StringBuffer().append(super.getMessage()).append("\n").toString();
    while(warnings.hasNext()){
      mess = new StringBuffer().append(mess).append(++i).append(") ").
             append((String)warnings.next()).append("\n").toString();
    }
    return new StringBuffer().append(mess).
           append("** Check your configuration File **").toString();
  }

}
