package br.ixvedor.dsc.grc.JConfig;

import java.beans.Beans;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * A factory for object configuration. The factory will create and config objects
 * based on the PropertyData Map. The returned object will be a <i> Bean </i>, but
 * it can be assumed to be any class instantialable from the application classpath.
 */
public class BeanFactory implements Factory {
  private Object bean;
  /**
   * Keyed by lower-cased property name, so lookups in setProperty ignore case; each value is a
   * PropertyData holding the write method and its parameter type.
   */
  private Map properties;

  /**
   * Constructs a new and empty BeanFactory.
   */
  public BeanFactory() {
    resetFactory();
  }

  /**
   * Constructs a new BeanFactory and assigns a new Bean.
   * It's necessary that this <i>Bean</i> has a default (no argument) constructor.
   * @param beanClassName Bean class name
   * @exception InvalidPropertyException If the Bean cannot be instantiated
   */
  public BeanFactory(String beanClassName) throws InvalidPropertyException {
    setBean(beanClassName);
  }

  /**
   * Drops the current bean and its property table; after this getBean returns null until
   * createBean runs.
   */
  private void resetFactory() {
    bean = null;
    properties = new HashMap();
  }

  /**
   * Sets a new <i>Bean</i> class.
   * It's necessary that this <i>Bean</i> has a default (no argument) constructor.
   * This method resets the factory and immediately creates a new object of the given class,
   * which is then returned by getBean().
   * @param beanClassName The Bean class name
   * @exception InvalidPropertyException If the Bean cannot be instantiated
   */
  public void setBean(String beanClassName) throws InvalidPropertyException {
    // Order matters: the map is cleared before the new bean's properties are collected, so no
    // property of a previous bean class stays reachable.
    resetFactory();
    createBean(beanClassName);
  }

  /**
   * Returns the object assigned to this factory, configured with the configuration
   * given by setProperty Method.
   * @return The Bean assigned to the factory
   * @see #setProperty(String property, Object value)
   */
  public Object getBean() {
    return bean;
  }

  private void createBean(String beanClassName) throws InvalidPropertyException {
    try {
      // A null class loader lets Beans.instantiate use the system loader; a serialized bean of
      // that name would be read instead of constructed.
      bean = Beans.instantiate(null, beanClassName);
      mountPropertiesMap(bean.getClass());
    } catch (ClassNotFoundException e) {
      throw new InvalidPropertyException(e);
    } catch (IOException e) {
      throw new InvalidPropertyException(e);
    }
  }

  private void mountPropertiesMap(Class beanClass) throws InvalidPropertyException {
    String atrib;
    // Names come back sorted, and a name found both as addX and setX appears once.
    Iterator it = getPropNames(beanClass);
    PropertyData data;
    while (it.hasNext()) {
      atrib = (String) it.next();
      data = retrievePropertyData(atrib, beanClass);
      // Names with no matching method are skipped, so unknown names later raise
      // UnknownPropertyException.
      if (data != null)
        properties.put(atrib.toLowerCase(), data);
    }
  }

  /**
   * The prefix is cut without checking what follows, so a method named "add" or "set" yields the
   * empty name "".
   */
  private Iterator getPropNames(Class beanClass) {
    Set set = new TreeSet();
    String name;
    Method[] mtd = beanClass.getMethods();

    Object ob = null, ob1 = null;

    for (int i = 0; i < mtd.length; i++) {
      name = mtd[i].getName();
      //Add properties
      if (name.startsWith("add")) {
        name = name.substring(3);
        if (!set.contains(name))
          set.add(name);
      }
    }
    for (int i = 0; i < mtd.length; i++) {
      name = mtd[i].getName();
      //Set properties
      if (name.startsWith("set")) {
        name = name.substring(3);
        if (!set.contains(name))
          set.add(name);
      }
    }

    return set.iterator();
  }


  /**
   * Returns null when no method matches. Otherwise the first parameter type becomes the property
   * type, so methods with no parameters are not considered.
   */
  private PropertyData retrievePropertyData(String propName, Class beanClass) {
    PropertyData data = new PropertyData();
    data.setPropertyName(propName);
    String addMethodName = new StringBuffer().append("add").append(propName).toString().toLowerCase();
    String setMethodName = new StringBuffer().append("set").append(propName).toString().toLowerCase();
    Method[] mtds = beanClass.getMethods();
    Method methodFound = null;
    for (int i = 0; i < mtds.length; i++) {
      // An addX method wins over setX; when several overloads match, the last one in getMethods
      // order is kept.
      if (mtds[i].getName().equalsIgnoreCase(addMethodName) && mtds[i].getParameterTypes().length > 0)
        methodFound = mtds[i];
    }
    if (methodFound == null) {
      for (int i = 0; i < mtds.length; i++) {
        if (mtds[i].getName().equalsIgnoreCase(setMethodName) && mtds[i].getParameterTypes().length > 0)
          methodFound = mtds[i];
      }
    }
    if (methodFound != null) {
        data.setWriteMethod(methodFound);
        data.setPropertyType(methodFound.getParameterTypes()[0]);
    }else{
      return null;
    }
    return data;
  }

  /**
   * Factory constructor. Returns a new factory of the same type (BeanFactory),
   * without a Bean and without any property set.
   *
   * @return A new and empty BeanFactory
   */
  public Factory getNewInstance() {
    return new BeanFactory();
  }

  /**
   * Factory constructor. Receives the Bean name and builds a new factory for it.
   */
  public Factory getNewInstance(String beanClassName) throws InvalidPropertyException {
    return new BeanFactory(beanClassName);
  }

  /**
   * Sets properties on Bean.
   * @param propertyName Property Name
   * @param value Property value
   * @exception UnknownPropertyException If does not find a Bean property with the given name.
   * @exception InvalidPropertyException If value does not match the right property type
   */
  public void setProperty(String propertyName, Object value) throws InvalidPropertyException, UnknownPropertyException {
    // The name is lower-cased before lookup, so "Port", "port" and "PORT" all select the same
    // write method.
    if (!properties.containsKey(propertyName.toLowerCase()))
      throw new UnknownPropertyException(new StringBuffer().append("Property \"").
        append(propertyName).
        append("\" does not exist on \"").
        append(bean.getClass().getName()).
        append("\" class.").toString());

    PropertyData data = (PropertyData) properties.get(propertyName.toLowerCase());

    Method writeMethod = data.getWriteMethod();
    Class propertyType = data.getPropertyType();
    Object[] args;

    // Primitive targets need a wrapper object, because the value comes in as a String and invoke
    // cannot convert it.
    if (propertyType.isPrimitive()) {
      //char
      if (propertyType == char.class) {
        // A char value is read as a number, not a letter: "65" or "0x41" both give 'A'. The value
        // must be a String.
        Integer in;
        try {
          in = Integer.decode((String) value);
        } catch (NumberFormatException e) {
          throw new InvalidPropertyException(e.getMessage());
        }
        char ch = (char) in.intValue();
        args = new Object[]{new Character(ch)};

      } else {
        Class cl;
        Object arg;

        // boolean
        if (propertyType == boolean.class) {
          // The wrapper classes are looked up once and kept in static fields. Every type has a
          // String constructor, used below.
          cl = booleanClass == null ? booleanClass = classForName("java.lang.Boolean") : booleanClass;
          // byte
        } else if (propertyType == byte.class) {
          cl = byteClass == null ? byteClass = classForName("java.lang.Byte") : byteClass;
          // int
        } else if (propertyType == int.class) {
          cl = integerClass == null ? integerClass = classForName("java.lang.Integer") : integerClass;
          // long
        } else if (propertyType == long.class) {
          cl = longClass == null ? longClass = classForName("java.lang.Long") : longClass;
          // float
        } else if (propertyType == float.class) {
          cl = floatClass == null ? floatClass = classForName("java.lang.Float") : floatClass;
          // double
        } else if (propertyType == double.class) {
          cl = doubleClass == null ? doubleClass = classForName("java.lang.Double") : doubleClass;
        } else {
          // short is not handled and falls through to here.
          throw new InvalidPropertyException("Property value is invalid");
        }
        try {
          Constructor ctor = cl.getConstructor(new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});
          // A parse failure inside the wrapper constructor (for example "abc" for int) comes out
          // as InvocationTargetException, which is reported as the wrong value type.
          arg = ctor.newInstance(new Object[]{value});
        } catch (InstantiationException e) {
          throw new InvalidPropertyException(e.getMessage());
        } catch (InvocationTargetException e) {
          throw new InvalidPropertyException(new StringBuffer().append("Invalid value type: <").
            append(data.getPropertyName()).
            append("> value must be ").
            append(cl.getName()).toString());
        } catch (IllegalAccessException e) {
          throw new InvalidPropertyException(e.getMessage());
        } catch (NoSuchMethodException e) {
          throw new InvalidPropertyException(e.getMessage());
        }
        args = new Object[]{arg};
      }
    } else {
      // A non-primitive value is passed as given. A type that does not match is caught below as
      // IllegalArgumentException.
      args = new Object[]{value};
    }
    try {
      // The catch order matters: specific reflection failures get their own messages, and
      // everything else lands in the final generic case.
      writeMethod.invoke(bean, args);
    } catch (ClassCastException e) {
      throw new InvalidPropertyException("Property value is invalid");
    } catch (IllegalAccessException e) {
      throw new InvalidPropertyException(new StringBuffer().append("\"").
        append(data.getPropertyName()).
        append("\" is inaccessible").toString());
    } catch (InvocationTargetException e) {
      throw new InvalidPropertyException(new StringBuffer().append("\"").
        append(data.getPropertyName()).
        append("\" throws an Exception").toString());
    } catch (IllegalArgumentException e) {
      throw new InvalidPropertyException(new StringBuffer().append("\"").
        append(data.getPropertyName()).
        append("\" arguments are invalid").toString());
    } catch (Exception e) {
      throw new InvalidPropertyException(new StringBuffer().append("\"").
        append(data.getPropertyName()).
        append("\" property value is invalid").toString());
    }
  }

  static Class booleanClass;
  static Class byteClass;
  static Class integerClass;
  static Class longClass;
  static Class floatClass;
  static Class doubleClass;
  static Class stringClass;

  /**
   * A missing core wrapper class is turned into an Error, since it cannot be recovered.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
