package ncsa.tools.common.types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import ncsa.tools.common.IUserFacing;
import ncsa.tools.common.util.ReflectUtils;
import ncsa.tools.common.util.TypeUtils;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Collection of key/value name properties associated with either a class,
 * thread, or system/virtual machine.
 */
public class Configuration implements IUserFacing {

    /**
     * Name of root of configuration element.
     */
    public static final String TAG_SELF = "configuration";

    /**
     * Tag name of platform configuration in specification.
     * This tag is searched for within Specifications to locate global/system/problem-solving
     * environment properties.
     */
    public static final String TAG_PLATFORM_CONF = "platform.configuration";

    /**
     * Unique serialization ID.
     */
    private static final long serialVersionUID = 10006L;

    /**
     * Fast lookup of property by name.
     */
    protected Map propertyObjectMap = null;

    /**
     * Actual list of properties.
     */
    protected List properties = new ArrayList();

    /**
     * When true, internal {@link #propertyObjectMap} map needs to be regenerated.
     */
    private boolean dirty = true;

    /**
     * Empty constructor.
     */
    public Configuration() {
    }

    /**
     * Constructor copying the properties of the input argument.
     *
     * @param config existing configuration to copy.
     */
    public Configuration(Configuration config) {
        // A null source copies nothing. The Property objects are shared with config, not
        // duplicated.
        if (config == null) {
            return;
        }
        ListIterator lit = config.properties.listIterator();
        while (lit.hasNext()) {
            addProperty((Property) lit.next());
        }
    }

    /**
     * Ant method adds actual value attribute to configuration as a property.
     *
     * @param attribute actual value attribute to add.
     */
    public void addActualValueAttribute(ActualValueAttribute attribute) {
        // This bypasses addProperty, so the "java.system.property" category is not redirected to
        // system properties here.
        properties.add(normalizeAttributeValue(attribute));
        dirty = true;
    }

    /**
     * Adds simple name/object value pair.
     *
     * @param name  property name.
     * @param value property value.
     *
     */
    public void addActualValueAttribute(String name, Object value) {
        ActualValueAttribute attribute = new ActualValueAttribute();
        attribute.setName(name);
        attribute.setActualValue(value);

        addActualValueAttribute(attribute);
    }

    /**
     * Explicitly adds boolean-valued property.
     *
     * @param name property name.
     * @param b    property value.
     *
     * @return this configuration.
     */
    public Configuration addBooleanProperty(String name, boolean b) {
        // b + "" gives exactly "true" or "false".
        return addProperty(name, b + "", "boolean");
    }

    /**
     * Ant method which adds simple key/value graph property.
     *
     * @param p property.
     */
    public void addConfiguredAttribute(Property p) {
        // ant method which adds simple key/value graph property
        //
        properties.add(normalizePropertyType(p));
        dirty = true;
    }

    /**
     * Explicitly adds double-valued property.
     *
     * @param name property name.
     * @param d    property value.
     *
     * @return this configuration.
     */
    public Configuration addDoubleProperty(String name, double d) {
        // d + "" uses Double.toString, so 1.0 becomes "1.0" and 1e7 becomes "1.0E7".
        this.addProperty(new Property(name, d + "", "double"));
        return this;
    }

    /**
     * Explicitly adds integer-valued property.
     *
     * @param name property name.
     * @param i    property value.
     *
     * @return this configuration.
     */
    public Configuration addIntProperty(String name, int i) {
        this.addProperty(new Property(name, i + "", "int"));
        return this;
    }

    /**
     * Explicitly adds long integer-valued property.
     *
     * @param name property name.
     * @param l    property value.
     *
     * @return this configuration.
     */
    public Configuration addLongProperty(String name, long l) {
        this.addProperty(new Property(name, l + "", "long"));
        return this;
    }

    /**
     * Adds existing property to this configuration. If property is in the
     * context "java.system.property", it is directly added
     * as a system/virtual machine property.
     *
     * @param p property to add.
     * @see #getProperty
     * @see #getPropertyObjectMap()
     */
    public void addProperty(Property p) {
        if (p == null) {
            return;
        }
        // shortcut sysprop into real system property
        //
        if ("java.system.property".equals(p.getCategory())) {
            // Such properties are not stored, so getProperty will not find them afterwards.
            // System.setProperty throws NullPointerException for a null name or value.
            System.setProperty(p.getName(), p.getValue());
        }
        else {
            properties.add(p);
        }
        // The flag is set even when nothing was added to the list; it only costs an extra rebuild.
        dirty = true;
    }

    /**
     * Explicitly adds string-valued property.
     *
     * @param name  property name.
     * @param value property value.
     *
     * @return this configuration.
     * @see #getProperty
     * @see #getPropertyObjectMap()
     */
    public Configuration addProperty(String name, String value) {
        // The type is fixed to "java.lang.String" and the category is left null.
        return addProperty(name, value, "java.lang.String", null);
    }

    /**
     * Explicitly adds string-valued property.
     *
     * @param name  property name.
     * @param value property value.
     * @param type  type of property, per JDL.
     *
     * @return this configuration.
     * @see #getProperty
     * @see #getPropertyObjectMap()
     */
    public Configuration addProperty(String name, String value, String type) {
        return addProperty(name, value, type, null);
    }

    /**
     * Explicitly adds string-valued property.
     *
     * @param name     property name.
     * @param value    property value.
     * @param type     property type, per JDL.
     * @param category property category, per JDL.
     *
     * @return this configuration.
     * @see #getProperty
     * @see #getPropertyObjectMap()
     */
    public Configuration addProperty(String name, String value, String type,
                                     String category) {
        Property property = new Property(name, value, type, category);
        addProperty(property);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public Element asElement() {
        Element element = DocumentHelper.createElement(TAG_SELF);

        // Add each property/arg to the element
        //
        ListIterator it = properties.listIterator();
        while (it.hasNext()) {
            Property property = (Property) it.next();
            element.add(property.asElement());
        }
        return element;
    }

    /**
     * Clears out this configurations properties.
     */
    public void clear() {
        this.propertyObjectMap = null;
        this.properties.clear();
        dirty = true;
    }

    /**
     * Configures an object's default property values by using this configuration.
     * The current implementation using {@link ReflectUtils} to obtain the object's
     * configurable attributes.
     *
     * @param o object to configure.
     *
     * @throws Throwable on error.
     */
    public void configureObject(Object o) throws Throwable {
        configureObject(o, this);
    }

    /**
     * Retrieves actual typed-value associated with a property.
     *
     * @param name property name.
     * @return actual Object value, null if property not found.
     */
    public Object getActualValue(String name) {
        return Property.getActualValue(getProperty(name));
    }

    /**
     * Returns ordered properties.
     *
     * @return list of Property objects.
     * @see Property
     * @see #getProperty(String)
     * @see #getPropertyObjectMap() 
     */
    public List getProperties() {
        // This returns the live list. Changes made through it do not set dirty, so name lookups
        // can be stale until another mutator runs.
        return this.properties;
    }

    /**
     * Retrieves property by name.
     *
     * @param name simple property name without category qualifier.
     * @return unique property, null if property not found.
     *
     * @see #getProperties()
     * @see #getPropertyObjectMap()
     * @see Property
     */
    public Property getProperty(String name) {
        // The map is rebuilt lazily, and after hash() it is never null.
        if (dirty) {
            hash();
        }
        if (!this.propertyObjectMap.containsKey(name)) {
            return null;
        }
        return (Property) this.propertyObjectMap.get(name);
    }

    /**
     * Retrieves map associating name with property object.
     *
     * @return map connecting property name to its object.
     *
     * @see #getProperties()
     * @see #getProperty(String)
     * @see Property
     */
    public Map getPropertyObjectMap() {
        if (dirty) {
            hash();
        }
        return this.propertyObjectMap;
    }

    /**
     * Retrieves value of property by name.
     *
     * @param name property name.
     *
     * @return value of property, null if not found.
     */
    public String getPropertyValue(String name) {
        Property p = getProperty(name);
        if (p == null) {
            return null;
        }
        return p.getValue();
    }

    /**
     * Checks associated property value with given value. If null is
     * specified and no such property exists, the default is returned.
     *
     * @param name         property name.
     * @param value        value to compare.
     * @param defaultValue default return value if property not found.
     * @return true if property exists and value equals the specified given
     *         value, false otherwise.
     *
     * @see #hasProperty(String)
     * @see #getProperty(String)
     * @see #getPropertyValue(String)
     */
    public boolean hasMatch(String name, String value, boolean defaultValue) {
        if (dirty) {
            hash();
        }
        // An absent property yields defaultValue. A present one with a null value matches only a
        // null value.
        if (!this.propertyObjectMap.containsKey(name)) {
            // return default
            return defaultValue;
        }
        String pValue = getPropertyValue(name);
        // special case for null parameter
        //
        if (value == null) {
            if (pValue == null) {
                return true;
            }
            else {
                return false;
            }
        }
        return value.equals(pValue);
    }

    /**
     * Checks for existence of given property.
     *
     * @param name property name to verify.
     *
     * @return true if property exists.
     */
    public boolean hasProperty(String name) {
        if (dirty) {
            hash();
        }
        if ((this.propertyObjectMap != null) &&
            this.propertyObjectMap.containsKey(name)) {
            return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public void initializeFromElement(Element element) {
        // Loading from XML bypasses addProperty and type inference. "java.system.property" entries
        // stay in the list, and types are taken only from the element.
        properties.clear();
        if (propertyObjectMap != null) {
            propertyObjectMap.clear();
        }
        dirty = true;
        List alist = element.elements("property");
        if (alist == null) {
            return;
        }
        ListIterator it = alist.listIterator();
        while (it.hasNext()) {
            Element e = (Element) it.next();
            Property property = new Property();
            property.initializeFromElement(e);
            properties.add(property);
        }
    }

    /**
     * Generates a merged configuration from both this configuration and
     * its parent. It returns a new configuration and does not modify
     * either child or parent configuration.
     *
     * @param parent parent configuration to merge with.
     *
     * @return merged configuration object, non-null.
     *
     */
    public Configuration mergeWith(Configuration parent) {
        // Neither input is modified. On a name clash the child (this) wins.
        Configuration merged = new Configuration();
        mergeProperties(merged, parent, this);
        return merged;
    }

    /**
     * Generates map of:
     * </p><ul>
     * <li>key - property name,</li>
     * <li>value - actual property value
     * </ul><p>
     * for all elements in configuration.
     * </p>
     *
     * @return non-null map. Any existing changes to configuration will not
     *         be reflected unless this method is called again.
     */
    public Map nameValueObjectPairs() {
        return nameValuePairs(true);
    }

    /**
     * Generates map of:
     * </p><ul>
     * <li>key - property name,</li>
     * <li>value - property value
     * </ul><p>
     * for all elements in configuration.
     * </p>
     *
     * @return non-null map. Any existing changes to configuration will not
     *         be reflected unless this method is called again.
     */
    public Map nameValueStringPairs() {
        return nameValuePairs(false);
    }

    /**
     * Removes property associated with a property.
     *
     * @param p property to remove.
     * @return this configuration with property removed.
     * @see #getPropertyObjectMap()
     */
    public Configuration remove(Property p) {
        properties.remove(p);
        dirty = true;
        return this;
    }

    /**
     * Removes property by name.
     *
     * @param name property name to remove.
     * @return attempted property removed. Null if configuration unchanged.
     * @see #getPropertyObjectMap()
     */
    public Property removeProperty(String name) {
        // An unknown name gives p == null, so the list is left as it is and null is returned.
        Property p = getProperty(name);
        properties.remove(p);
        dirty = true;
        return p;
    }

    /**
     * Sets properties. Any existing properties initialized from previous
     * calls to {@link #getProperties()} or {@link #getPropertyObjectMap()}
     * are not affected.
     *
     * @param l list of properties.
     * @return this configuration with new properties.
     */
    public Configuration setProperties(List l) {
        // The list is adopted, not copied, so the caller and this configuration share it. It must
        // be non-null for later lookups.
        this.properties = l;
        dirty = true;
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        return "(configuration " + this.properties + ")";
    }

    /**
     * Generates the internal {@link #propertyObjectMap} from the
     * user-friendly properties in {@link #properties}, together with
     * setting the {@link #dirty} flag to false.
     */
    protected void hash() {
        // With duplicate names the last one in the list wins. After "a"=1 then "a"=2,
        // getProperty("a") returns the second.
        if (this.propertyObjectMap == null) {
            this.propertyObjectMap = new HashMap();
        }
        else {
            this.propertyObjectMap.clear();
        }
        ListIterator it = this.properties.listIterator();
        while (it.hasNext()) {
            Property p = (Property) it.next();
            this.propertyObjectMap.put(p.getName(), p);
        }
        dirty = false;
    }

    /**
     * Main worker method for name-value pair map generation.
     *
     * @param actualValue if true, the values will be the actual object
     *                    values, NOT the qualified string values. This
     *                    can later be obtained from the
     *                    {@link Property#getValue()}.
     *
     * @return see functional synopsis.
     * @see #nameValueObjectPairs()
     * @see #nameValueStringPairs()
     */
    protected Map nameValuePairs(boolean actualValue) {
        Map scope = new HashMap();
        Map props = this.getPropertyObjectMap();
        Iterator it = props.keySet().iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            // Each value is fetched through the map again, so duplicates in the list collapse to
            // the last one.
            Object value = (actualValue) ? getActualValue(name) :
                getPropertyValue(name);
            scope.put(name, value);
        }
        return scope;
    }

    /**
     * Injects bean-compatible attributes from configuration to an object.
     *
     * @param o object with bean-compatible attributes.
     * @param c configuration with property key/values.
     *
     * @throws Throwable on error.
     *
     * @see ReflectUtils
     * @see TypeUtils
     * @see #configureObject(Object)
     */
    public static void configureObject(Object o, Configuration c)
        throws Throwable {

        if ((o == null) || (c == null)) {
            return;
        }
        if (c.dirty) {
            c.hash();
        }
        // Each entry is {attributeName, typeName}. The setter is looked up by "set" plus that
        // name, with the attribute's declared type as its parameter type. The property's actual
        // value must be assignable to that type.
        String[][] attributeArray = ReflectUtils.getAttributes(o.getClass(), true);
        for (int i = 0; i < attributeArray.length; i++) {
            String name = attributeArray[i][0];
            String type = attributeArray[i][1];
            if (c.hasProperty(name)) {
                // get actual value of parameter
                //
                Object param = c.getActualValue(name);
                // get class for parameter
                //
                Class clazz = TypeUtils.getClassForName(type);
                // create set method
                //
                String mname = ReflectUtils.getMethodName("set", name);
                // invoke method
                //
                ReflectUtils.invokeOn(mname, o, new Class[]{clazz}, new Object[]{param});
            }
        }
    }

    /**
     * Merges parent and child configurations into a single one.
     *
     * @param merged resulting configuration which includes parent and child configurations.
     * @param parent parent configuration to merge with.
     * @param child  child configuration to merge with.
     */
    protected static void mergeProperties(Configuration merged, Configuration parent, Configuration child) {
        // perform merge of parent and child
        //
        Map props = new HashMap();
        // The parent goes in first and the child overwrites it by name. Parent {a=1, b=2} with
        // child {a=3} gives {a=3, b=2}. The child must be non-null; the parent may be null.
        List l = null;
        //
        // add first parent
        //
        if (parent != null) {
            l = parent.getProperties();
            if (l != null) {
                ListIterator it = l.listIterator();
                while (it.hasNext()) {
                    Property p = (Property) it.next();
                    props.put(p.getName(), p);
                }
            }
        }
        //
        // now add/overwrite child
        //
        l = child.getProperties();
        if (l != null) {
            ListIterator it = l.listIterator();
            while (it.hasNext()) {
                Property p = (Property) it.next();
                props.put(p.getName(), p);
            }
        }
        //
        // now merge properties
        //
        Iterator i = props.values().iterator();
        while (i.hasNext()) {
            merged.addProperty((Property) i.next());
        }
    }

    /**
     * Ensures that attribute's type is assigned.
     *
     * @param attribute attribute to normalize.
     *
     * @return serialized attribute with type ensured.
     */
    private static ActualValueAttribute normalizeAttributeValue(ActualValueAttribute attribute) {
        // ensure that attribute type is set (this is null by default)
        //
        Object value = attribute.getActualValue();
        // A null value leaves the type unset. Otherwise the runtime class name is used, so an
        // Integer gives "java.lang.Integer". The value is then serialized to its string form.
        if (value != null) {
            attribute.setType(value.getClass().getName());
            attribute.serializeActualValue();
        }
        return attribute;
    }

    /**
     * Normalizes property type, inferring one if necessary. The type is left
     * unset when none can be inferred.
     *
     * @param p property to normalize.
     *
     * @return property with either its already-defined attribute
     *         (if properly defined) or an inferred attribute type (if possible).
     */
    private static Property normalizePropertyType(Property p) {
        String propertyType = p.getType();
        // An explicit type is kept even if the value does not fit it.
        if (propertyType != null) {
            return p;
        }
        // property type is not defined in flattened specification, so we need
        // to guess at the property value
        //
        String propertyValue = p.getValue();

        // if "true" or "false", set type as boolean
        //
        if ("true".equals(propertyValue) || "false".equals(propertyValue)) {
            propertyType = "boolean";
        }
        else {
            // if value can be parsed into an integer, set type as int
            //
            try {
                // The narrowest numeric type is tried first. "42" becomes int, "3000000000"
                // becomes long, "1.5" or "1e3" becomes double, and "abc" stays untyped.
                new Integer(propertyValue);
                propertyType = "int";
            }
            catch (NumberFormatException e) {
                // intentionally blank
            }
            // if value can be parsed into a long, set type as long
            //
            if (propertyType == null) {
                try {
                    new Long(propertyValue);
                    propertyType = "long";
                }
                catch (NumberFormatException e) {
                    // intentionally blank
                }
            }
            // if value can be parsed into a double, set type as double
            //
            if (propertyType == null && propertyValue != null) {
                try {
                    new Double(propertyValue);
                    propertyType = "double";
                }
                catch (NumberFormatException e) {
                    // intentionally blank
                }
            }
        }
        // set normalized type
        //
        if (propertyType != null) {
            p.setType(propertyType);
        }
        return p;
    }
}
