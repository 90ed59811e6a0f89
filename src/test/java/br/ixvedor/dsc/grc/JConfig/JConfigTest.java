/*
 * Exercises JConfig, which reads a config XML file together with a setup file mapping tag aliases
 * to bean classes. It builds one bean per top-level tag and fills it through setters from both
 * attributes and child elements. The tests cover typed conversion, nested beans, filtering by
 * alias, how problems are reported, and using XMLReader directly with a Customer that receives
 * each built bean.
 */
package br.ixvedor.dsc.grc.JConfig;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JConfigTest {
  /**
   * Agent has setters of several value types plus a nested Location, so one config tag can test
   * typed conversion and nesting together.
   */
  public static class Agent {
    public String name;
    public int port;
    public boolean enabled;
    public double timeout;
    public Location location;
    public void setName(String n) { name = n; }
    public void setPort(int p) { port = p; }
    public void setEnabled(boolean b) { enabled = b; }
    public void setTimeout(double t) { timeout = t; }
    public void setLocation(Location l) { location = l; }
  }

  public static class Location {
    public String city;
    public int floor;
    public void setCity(String c) { city = c; }
    public void setFloor(int f) { floor = f; }
  }

  /**
   * setDefaults takes no argument. The test checks that a bean with such a method still gets
   * built.
   */
  public static class Printer {
    public String name;
    public char initial;
    public void setName(String n) { name = n; }
    public void setInitial(char c) { initial = c; }
    public void setDefaults() { name = "lp"; }
  }

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  /**
   * Each alias maps to a nested class by its binary name, written with '$'.
   */
  private static final String SETUP = "<setup>"
      + "<bean alias=\"agent\">br.ixvedor.dsc.grc.JConfig.JConfigTest$Agent</bean>"
      + "<bean alias=\"location\">br.ixvedor.dsc.grc.JConfig.JConfigTest$Location</bean>"
      + "</setup>";

  private File file(String name, String xml) throws Exception {
    File f = new File(dir.getRoot(), name);
    Files.write(f.toPath(), xml.getBytes("UTF-8"));
    return f;
  }

  /**
   * getBeans returns an Iterator, so the iterator is drained into a list to count and index the
   * beans.
   */
  private static List list(Iterator it) {
    List l = new ArrayList();
    while (it.hasNext()) l.add(it.next());
    return l;
  }

  @Test
  public void buildsBeanTreeWithNestedBeanAndTypedProperties() throws Exception {
    File config = file("config.xml", "<config>\n"
        + "  <agent name=\"core\" port=\"8161\">\n"
        + "    <enabled>true</enabled>\n"
        + "    <timeout>2.5</timeout>\n"
        + "    <location city=\"Porto\"><floor>3</floor></location>\n"
        + "  </agent>\n"
        + "</config>");
    List beans = list(new JConfig(config, file("setup.xml", SETUP)).getBeans());

    // The nested location element goes into the agent through setLocation and is not counted as a
    // top-level bean, hence a size of 1.
    assertEquals(1, beans.size());
    Agent a = (Agent) beans.get(0);
    assertEquals("core", a.name);
    assertEquals(8161, a.port);
    assertTrue(a.enabled);
    assertEquals(2.5, a.timeout, 0);
    assertEquals("Porto", a.location.city);
    assertEquals(3, a.location.floor);
  }

  @Test
  public void filterKeepsOnlyNamedTopLevelBeans() throws Exception {
    File config = file("config.xml", "<config><agent name=\"a\"/><location city=\"x\"/></config>");
    JConfig jc = new JConfig(config, file("setup.xml", SETUP));
    assertEquals(2, list(jc.getBeans()).size());
    // The filter applies when getBeans is called, so the same JConfig gives 1 bean after addFilter
    // and 2 again after clearFilter.
    jc.addFilter("location");
    List beans = list(jc.getBeans());
    assertEquals(1, beans.size());
    assertEquals("x", ((Location) beans.get(0)).city);
    jc.clearFilter();
    assertEquals(2, list(jc.getBeans()).size());
  }

  @Test
  public void unknownTagAndPropertyGiveWarningsAndBadValueGivesInvalidTag() throws Exception {
    File setup = file("setup.xml", SETUP);
    try {
      // Both problems in this one file (an unmapped tag and an unknown attribute) are expected in
      // a single WarningException message.
      new JConfig(file("c1.xml", "<config><printer>lp0</printer><agent color=\"red\"/></config>"), setup);
      fail();
    } catch (WarningException e) {
      String msg = e.getMessage();
      assertTrue(msg, msg.contains("<printer> tag has no bean associated on Setup File."));
      assertTrue(msg, msg.contains("Property \"color\" does not exist on \"" + Agent.class.getName() + "\" class."));
    }
    try {
      new JConfig(file("c2.xml", "<config><agent port=\"many\"/></config>"), setup);
      fail();
    } catch (InvalidTagException e) {
      // "many" cannot be read as an int. The message capitalises the property name and names the
      // wrapper class.
      assertEquals("Invalid value type: <Port> value must be java.lang.Integer", e.getMessage());
    }
  }

  @Test
  public void eachReaderParsesItsOwnFileAndRootAttributesAreIgnored() throws Exception {
    JConfigSetup setup = new JConfigSetup(file("setup.xml", SETUP));
    XMLReader first = new XMLReader(file("a.xml", "<config version=\"1\"><agent name=\"a\"/></config>"), setup);
    // A second reader on the same setup must not disturb the first one, which still delivers only
    // the bean from a.xml. The version attribute on the root causes no error.
    new XMLReader(file("b.xml", "<config><agent name=\"b\"/></config>"), setup);
    final List beans = new ArrayList();
    first.addCustomer(new Customer() {
      public void addBean(Object obj) { beans.add(obj); }
    });
    first.startWork();
    assertEquals(1, beans.size());
    assertEquals("a", ((Agent) beans.get(0)).name);
  }

  @Test
  public void beanWithNoArgumentSetterIsBuiltAndALetterForACharIsAnInvalidTag() throws Exception {
    File setup = file("setup.xml", "<setup><bean alias=\"printer\">br.ixvedor.dsc.grc.JConfig.JConfigTest$Printer</bean></setup>");
    List beans = list(new JConfig(file("c1.xml", "<config><printer name=\"lp0\" initial=\"65\"/></config>"), setup).getBeans());
    assertEquals("lp0", ((Printer) beans.get(0)).name);
    // A char property takes a numeric character code: "65" becomes 'A', while the letter "A"
    // itself is rejected as an invalid tag.
    assertEquals('A', ((Printer) beans.get(0)).initial);
    try {
      new JConfig(file("c2.xml", "<config><printer initial=\"A\"/></config>"), setup);
      fail();
    } catch (InvalidTagException e) {
    }
  }
}
