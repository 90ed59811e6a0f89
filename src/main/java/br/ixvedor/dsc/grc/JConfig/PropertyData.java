package br.ixvedor.dsc.grc.JConfig;

import java.lang.reflect.Method;

/**
 * What BeanFactory knows of one bean property: its name, the method that writes it
 * (addX or setX) and the type of that method's parameter.
 */
public class PropertyData {
  private String propertyName;
  private Method writeMethod;
  /**
   * May be a primitive class such as int.class, which setProperty builds from a String value.
   */
  private Class propertyType;

  public String getPropertyName() {
    return propertyName;
  }

  public void setPropertyName(String propertyName) {
    this.propertyName = propertyName;
  }

  public Method getWriteMethod() {
    return writeMethod;
  }

  public void setWriteMethod(Method writeMethod) {
    this.writeMethod = writeMethod;
  }

  public Class getPropertyType() {
    return propertyType;
  }

  public void setPropertyType(Class propertyType) {
    this.propertyType = propertyType;
  }
}
