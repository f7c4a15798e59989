package ncsa.tools.common;

import java.io.Serializable;

import org.dom4j.Element;

/**
 * An object which can be written to and read from an XML element.
 */
public interface IUserFacing extends Serializable {

    /**
     * Returns this object represented as an element.
     *
     * @return element representing this object.
     */
    Element asElement();

    /**
     * Initializes this object from its element representation.
     *
     * @param element element representing this object.
     */
    void initializeFromElement(Element element);
}
