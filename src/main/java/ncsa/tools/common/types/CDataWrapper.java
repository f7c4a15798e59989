package ncsa.tools.common.types;

import ncsa.tools.common.IUserFacing;
import ncsa.tools.common.util.XmlUtils;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Simple, binary-serializable element wrapper.
 */
public class CDataWrapper implements IUserFacing {

    /**
     * Unique serializable id.
     */
    private static final long serialVersionUID = 10003L;

    /**
     * Name of encapsulating element.
     */
    private String elementName;

    /**
     * CDATA (character data not parsed nor interpreted further).
     */
    private String elementText;

    /**
     * Empty constructor for serialization.
     */
    public CDataWrapper() {

    }

    /**
     * Constructs wrapper from Element representation.
     *
     * @param element element to wrap.
     */
    public CDataWrapper(Element element) {
        // The element must be non-null.
        initializeFromElement(element);
    }

    /**
     * Constructs wrapper from XML element.
     *
     * @param xml text to parse as element.
     *
     * @throws DocumentException on parse error.
     */
    public CDataWrapper(String xml) throws DocumentException {
        // A parse error propagates as DocumentException before any field is set.
        Element e = XmlUtils.dom4jElementFromString(xml);
        initializeFromElement(e);
    }

    /**
     * Returns wrapper as an element. IUserFacing method.
     *
     * @return this wrapper represented as an element.
     */
    public Element asElement() {
        // elementName must be set, by a constructor or the setter, before this is called.
        Element e = DocumentHelper.createElement(elementName);
        // The text is written as a CDATA section, so markup characters in it stay literal when
        // read back.
        e.addCDATA(elementText);
        return e;
    }

    /**
     * Returns this wrapper as an XML string.
     *
     * @return this wrapper as an XML string.
     */
    public String asXML() {
        return asElement().asXML();
    }

    /**
     * Returns name of wrapped element.
     *
     * @return wrapped element name.
     */
    public String getElementName() {
        return elementName;
    }

    /**
     * Returns wrapped element's CDATA.
     *
     * @return wrapped element's CDATA.
     */
    public String getElementText() {
        return elementText;
    }

    /**
     * Initializes this wrapper from an Element representation.
     *
     * @param element element which represents wrapper.
     */
    public void initializeFromElement(Element element) {
        elementName = element.getName();
        // Only the element's name and text are kept; its attributes are dropped.
        elementText = element.getText();
    }

    /**
     * Sets name of wrapped element.
     *
     * @param elementName wrapped element name.
     */
    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    /**
     * Sets wrapped element's CDATA.
     *
     * @param elementText wrapped element's CDATA.
     */
    public void setElementText(String elementText) {
        this.elementText = elementText;
    }
}
