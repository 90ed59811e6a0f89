package br.ixvedor.dsc.grc.JConfig;

/**
 * An interface for object factory configuration. The factory will create
 * and configure objects.
 * The returned object will be a <i> Bean </i> and can be assumed
 * to be any class that is instantiable from the application classpath.
 */
public interface Factory {
    /**
     * Sets new <i>Bean</i> reference.
     * To be instantiable, this <i>Bean</i> must have a default constructor (a constructor without parameters).
     * The object of this class is returned by the getBean () method.
     * @param beanClassName <i>Bean</i> class name
     * @throws InvalidPropertyException If the <i>Bean</i> cannot be instantiated
     */
    public void setBean(String beanClassName) throws InvalidPropertyException;

    /**
     * Returns the object assigned to this factory, set according to the current set of properties.
     * The properties can be assigned through the setProperty () method.
     * @return The <i>Bean</i> object
     * @see #setProperty(String property, Object value)
     */
    public Object getBean();

    /**
     * Sets a <i>property</i> in the <i>Bean</i> (object), according to its property type and the following schema:
     * primitive, wrapped, or String.
     * @param property A <i>Bean</i> property name
     * @param value <i>Property</i> value
     * @throws UnknownPropertyException If it cannot find a property with that name in the <i>Bean</i>
     * @throws InvalidPropertyException If the value does not correspond to the correct property type
     */
    public void setProperty(String property, Object value) throws InvalidPropertyException, UnknownPropertyException;

    /**
     * Returns a Factory instance.
     * The new factory will have no defined <i>bean</i>, and no property set to any <i>bean</i> in the beginning.
     * @return A BeanFactory instance without <i>bean</i>
     */
    public Factory getNewInstance();

    /**
     * Returns a Factory instance, defining a <i>Bean reference</i>.
     * It is necessary for the <i>Bean</i> to have a default constructor.
     * The new Factory will have no properties set for any <i>bean</i> at the initialization.
     * @param beanClassName <i>Bean</i> class name
     * @return A Factory instance with the given <i>bean</i>
     * @throws InvalidPropertyException If the <i>Bean</i> cannot be instantiated
     */
    public Factory getNewInstance(String beanClassName) throws InvalidPropertyException;
}
