package br.ixvedor.dsc.grc.JConfig;

/**
 * Should be implemented by any <i>Bean</i> receptor.
 * Receives a configured object (Bean),
 * as soon as the DataProvider has finished it.
 */
public interface Customer {
    /**
    * Puts a bean received from the DataProvider<br>
    * in its internal registry.
    */
    public void addBean(Object bean);

}
