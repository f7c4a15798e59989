/*
 * Parses XML text with dom4j and hands back its root element.
 */
package ncsa.tools.common.util;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Utility methods for XML.
 */
public class XmlUtils
{
    // utility class, not to be instantiated
    private XmlUtils()
    {
    }

    /**
     * @param xml the text of an XML document
     * @return the root element of the parsed text
     * @throws DocumentException on parse error
     */
    public static Element dom4jElementFromString(String xml) throws DocumentException
    {
        // The whole text must be well-formed; the returned root remains attached to its parsed
        // document.
        return DocumentHelper.parseText(xml).getRootElement();
    }
}
