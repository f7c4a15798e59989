/*
 * Name/value pair with optional type and category strings that round-trips through a dom4j
 * element, with one attribute per non-null field. The static getActualValue turns the stored
 * string into a typed object chosen by the type field, for example "4" with type "int" into an
 * Integer.
 */
package ncsa.tools.common.types;

import ncsa.tools.common.IUserFacing;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * A name/value pair with an optional type and category.
 */
public class Property implements IUserFacing {

    /**
     * Name of the element representing a property.
     */
    public static final String TAG_SELF = "property";

    /**
     * Attribute names shared by asElement and initializeFromElement; both methods must keep using
     * the same names or elements will not read back.
     */
    protected static final String TAG_NAME = "name";
    protected static final String TAG_VALUE = "value";
    protected static final String TAG_TYPE = "type";
    protected static final String TAG_CATEGORY = "category";

    /**
     * Unique serialization ID.
     */
    private static final long serialVersionUID = 10005L;

    protected String name;
    protected String value;
    /**
     * "boolean", "int", "long", "double", "string" or a class name; null means string.
     */
    protected String type;
    /**
     * Free-form grouping label, carried only through the element round trip and its accessors.
     */
    protected String category;

    /**
     * Empty constructor.
     */
    public Property() {
    }

    /**
     * @param name  property name.
     * @param value property value.
     * @param type  property type.
     */
    public Property(String name, String value, String type) {
        // Category is left null, so asElement omits that attribute.
        this(name, value, type, null);
    }

    /**
     * @param name     property name.
     * @param value    property value.
     * @param type     property type.
     * @param category property category.
     */
    public Property(String name, String value, String type, String category) {
        this.name = name;
        this.value = value;
        this.type = type;
        this.category = category;
    }

    /**
     * {@inheritDoc}
     */
    public Element asElement() {
        // Creates a fresh element with no parent document. Null fields are skipped rather than
        // written as empty attributes, so reading the element back gives null again.
        Element element = DocumentHelper.createElement(TAG_SELF);
        if (name != null) {
            element.addAttribute(TAG_NAME, name);
        }
        if (value != null) {
            element.addAttribute(TAG_VALUE, value);
        }
        if (type != null) {
            element.addAttribute(TAG_TYPE, type);
        }
        if (category != null) {
            element.addAttribute(TAG_CATEGORY, category);
        }
        return element;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * {@inheritDoc}
     */
    public void initializeFromElement(Element element) {
        // All four fields are overwritten; a missing attribute reads as null, matching the fields
        // asElement skipped.
        name = element.attributeValue(TAG_NAME);
        value = element.attributeValue(TAG_VALUE);
        type = element.attributeValue(TAG_TYPE);
        category = element.attributeValue(TAG_CATEGORY);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String toString() {
        // An untyped property shows as "(property threads=4 null)".
        return "(property " + name + "=" + value + " " + type + ")";
    }

    /**
     * Retrieves the actual typed value of a property: an ActualValueAttribute gives back the
     * object it holds; the types "boolean", "int", "long" and "double" give a Boolean, Integer,
     * Long and Double; any other type is taken as a class name with a String constructor, so
     * "java.lang.Integer" gives an Integer. With no type, "string", or a class that cannot be
     * built from the value, the value itself is returned.
     *
     * @param p property.
     * @return actual value, null if the property is null.
     */
    public static Object getActualValue(Property p) {
        if (p == null) {
            return null;
        }
        // This is checked before the type, so an ActualValueAttribute's own object wins even when
        // a type string is set.
        if (p instanceof ActualValueAttribute) {
            return ((ActualValueAttribute) p).getActualValue();
        }
        String type = p.getType();
        String value = p.getValue();
        // A null type, null value or "string" returns the raw text, so a null value never reaches
        // a parser below.
        if ((type == null) || (value == null) || "string".equals(type)) {
            return value;
        }
        if ("boolean".equals(type)) {
            // Boolean.valueOf gives true only for "true" in any case; "yes" gives false.
            return Boolean.valueOf(value);
        }
        if ("int".equals(type)) {
            // A bad number such as "1.5" throws NumberFormatException here; these four branches
            // are not caught, unlike the reflective one below.
            return Integer.valueOf(value);
        }
        if ("long".equals(type)) {
            return Long.valueOf(value);
        }
        if ("double".equals(type)) {
            return Double.valueOf(value);
        }
        try {
            // Loads the class and calls its public one-String constructor, so type
            // "java.math.BigDecimal" with "1.5" gives a BigDecimal.
            return Class.forName(type).getConstructor(new Class[]{String.class})
                .newInstance(new Object[]{value});
        }
        catch (Exception e) {
            // An unknown class, a missing constructor or a constructor that throws all end here,
            // returning the raw text: "java.lang.Integer" with "abc" gives "abc".
            return value;
        }
    }
}
