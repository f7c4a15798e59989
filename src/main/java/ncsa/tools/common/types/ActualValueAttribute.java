/*
 * Property variant holding an arbitrary object. Property.getActualValue returns that object
 * directly, and serializeActualValue copies its toString into the string value that asElement
 * writes.
 */
package ncsa.tools.common.types;

/**
 * Property which holds an actual object; its string value is serialized from that object.
 */
public class ActualValueAttribute extends Property {

    /**
     * Unique serialization ID.
     */
    private static final long serialVersionUID = 10004L;

    /**
     * The actual object value.
     */
    private Object actualValue;

    public Object getActualValue() {
        return actualValue;
    }

    public void setActualValue(Object actualValue) {
        this.actualValue = actualValue;
    }

    /**
     * Sets the string value from the actual object (null for a null object).
     */
    public void serializeActualValue() {
        // The string value changes only when this is called; setActualValue alone leaves the old
        // string in place.
        this.value = (actualValue == null) ? null : actualValue.toString();
    }
}
