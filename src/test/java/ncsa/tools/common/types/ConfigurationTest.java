/*
 * Tests Configuration, a named set of Property entries. It infers a type from a string value and
 * returns values converted to that type, matches names against values, and merges with a parent.
 * It also round-trips through a dom4j element and pushes its values onto an object through
 * setters.
 */
package ncsa.tools.common.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ConfigurationTest {

    /**
     * Target for configureObject; the fields are package-visible so the test can read what each
     * setter received.
     */
    public static class Bean {
        int count;
        boolean enabled;
        String label;
        public void setCount(int count) { this.count = count; }
        public void setEnabled(boolean enabled) { this.enabled = enabled; }
        public void setLabel(String label) { this.label = label; }
    }

    /**
     * Builds a configuration from name and value pairs with no declared type, so
     * addConfiguredAttribute infers each type; the array length must be even.
     */
    private static Configuration inferred(String[] namesAndValues) {
        Configuration c = new Configuration();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            c.addConfiguredAttribute(new Property(namesAndValues[i], namesAndValues[i + 1], null));
        }
        return c;
    }

    @Test
    public void infersTypesAndGivesTypedValues() {
        Configuration c = inferred(new String[]{"b", "true", "i", "42", "l", "3000000000",
                                                "d", "1.5", "s", "abc"});
        assertEquals("boolean", c.getProperty("b").getType());
        assertEquals(Boolean.TRUE, c.getActualValue("b"));
        assertEquals("int", c.getProperty("i").getType());
        assertEquals(Integer.valueOf(42), c.getActualValue("i"));
        // 3000000000 is above the int maximum of 2147483647, so it is inferred as a long.
        assertEquals(Long.valueOf(3000000000L), c.getActualValue("l"));
        assertEquals(Double.valueOf(1.5), c.getActualValue("d"));
        // Text that is no boolean or number gets no type, and its actual value is the plain
        // string.
        assertNull(c.getProperty("s").getType());
        assertEquals("abc", c.getActualValue("s"));
        assertNull(c.getActualValue("missing"));

        // The string map holds the raw text and the object map the converted values, one entry per
        // property, five here.
        Map strings = c.nameValueStringPairs();
        Map objects = c.nameValueObjectPairs();
        assertEquals(5, objects.size());
        assertEquals("42", strings.get("i"));
        assertEquals(Integer.valueOf(42), objects.get("i"));
    }

    @Test
    public void matchesPresentAbsentAndNullValues() {
        Configuration c = new Configuration().addProperty("a", "x").addProperty("n", null);
        // The third argument is what an absent name yields; a present name matches on an equal
        // value, with null matching null.
        assertTrue(c.hasMatch("a", "x", false));
        assertFalse(c.hasMatch("a", "y", true));
        assertFalse(c.hasMatch("a", null, true));
        assertTrue(c.hasMatch("n", null, false));
        assertTrue(c.hasMatch("absent", "x", true));
        assertFalse(c.hasMatch("absent", null, false));
    }

    @Test
    public void mergeLetsTheChildWinAndLeavesBothAlone() {
        Configuration parent = new Configuration().addIntProperty("a", 1).addIntProperty("b", 2);
        Configuration child = new Configuration().addIntProperty("a", 3);
        // The child's value for a wins and b comes from the parent; the result is a new
        // configuration, and neither input changes.
        Configuration merged = child.mergeWith(parent);
        assertEquals(Integer.valueOf(3), merged.getActualValue("a"));
        assertEquals(Integer.valueOf(2), merged.getActualValue("b"));
        assertEquals("1", parent.getPropertyValue("a"));
        assertFalse(child.hasProperty("b"));
    }

    @Test
    public void readsBackItsElement() {
        Configuration c = new Configuration().addLongProperty("l", 7L)
            .addProperty("s", "v", "java.lang.String", "cat");
        Configuration copy = new Configuration();
        copy.initializeFromElement(c.asElement());
        assertEquals(c.toString(), copy.toString());
        assertEquals(Long.valueOf(7), copy.getActualValue("l"));
        assertEquals("cat", copy.getProperty("s").getCategory());
    }

    @Test
    public void systemPropertyCategorySetsASystemProperty() {
        // With the java.system.property category the value is set as a system property and not
        // stored, so the configuration has no such entry; the system property stays set for the
        // rest of the JVM run.
        Configuration c = new Configuration()
            .addProperty("ncsa.tools.common.test", "on", null, "java.system.property");
        assertEquals("on", System.getProperty("ncsa.tools.common.test"));
        assertFalse(c.hasProperty("ncsa.tools.common.test"));
    }

    @Test
    public void actualValueAttributeKeepsItsObject() {
        List value = new ArrayList(Arrays.asList(new String[]{"x", "y"}));
        Configuration c = new Configuration();
        // The object is stored as is; its type comes from its class and its string value from
        // toString, here "[x, y]".
        c.addActualValueAttribute("list", value);
        assertSame(value, c.getActualValue("list"));
        assertEquals("java.util.ArrayList", c.getProperty("list").getType());
        assertEquals("[x, y]", c.getPropertyValue("list"));
    }

    @Test
    public void configuresABeanThroughItsSetters() throws Throwable {
        Bean bean = new Bean();
        // Bean has no setter for other, and it is passed over without error; each string is
        // converted to its setter's parameter type.
        inferred(new String[]{"count", "3", "enabled", "true", "label", "box", "other", "1"})
            .configureObject(bean);
        assertEquals(3, bean.count);
        assertTrue(bean.enabled);
        assertEquals("box", bean.label);
    }
}
