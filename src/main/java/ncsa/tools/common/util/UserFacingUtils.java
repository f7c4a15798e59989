package ncsa.tools.common.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

/**
 * <p>
 * Utility class for deserializing and serializing structures of strings
 * as xml. </p>
 *
 */
public class UserFacingUtils
{
    public static final String TAG_LIST = "list";
    public static final String TAG_MAP = "map";
    public static final String TAG_VALUE = "value";
    public static final String TAG_KEY = "key";

    private UserFacingUtils() {}

    /**
     * Deserialize a list of strings from the text of the child elements of
     * the given element.
     *
     */
    public static List deserializeStringList(Element e)
    {
        List list = new LinkedList();

        // Every child is read whatever its name, so pass the list element itself, not its parent.
        Iterator i = e.elementIterator();
        while(i.hasNext())
        {
            Element itemElem = (Element)i.next();
            String text = itemElem.getText();
            list.add(text);
        }

        return list;
    }

    /**
     * Deserialize a map of strings from the key and value attributes of the
     * value child elements of the given element.
     *
     */
    public static Map deserializeStringMap(Element e)
    {
        Map map = new HashMap();

        // With a repeated key the later entry wins; a missing attribute gives a null key or value.
        Iterator i = e.elementIterator(TAG_VALUE);
        while(i.hasNext())
        {
            Element itemElem = (Element)i.next();
            String key = itemElem.attributeValue(TAG_KEY);
            String value = itemElem.attributeValue(TAG_VALUE);

            map.put(key, value);
        }

        return map;
    }

    public static void serializeStringList(Element e, List list)
    {
        serializeStringList(e, list, TAG_LIST);
    }

    /**
     * Serialize a list of strings as xml under a new element with the given
     * name.
     *
     */
    public static void serializeStringList(Element e, List list, String elemName)
    {
        Element listElem = e.addElement(elemName);

        // The list element is added even for a null list, so reading it back gives an empty list
        // rather than failing.
        if(list == null) return;

        Iterator item = list.iterator();
        while(item.hasNext())
        {
            // Every item must be a String, or the cast throws.
            String str = (String)item.next();
            listElem.addElement(TAG_VALUE).setText(str);
        }

    }

    public static void serializeStringMap(Element e, Map map)
    {
        serializeStringMap(e, map, TAG_MAP);
    }

    /**
     * Serialize a map of keys and values as xml under a new element with the
     * given name.
     *
     */
    public static void serializeStringMap(Element e, Map map, String elemName)
    {
        Element mapElem = e.addElement(elemName);

        Iterator keyItr = map.keySet().iterator();
        while(keyItr.hasNext())
        {
            String key = keyItr.next().toString();
            // The value is looked up by the key's string form, so keys must be Strings and values
            // non-null; a null map throws.
            String value = map.get(key).toString();

            Element addElement = mapElem.addElement(TAG_VALUE);
            addElement.addAttribute(TAG_KEY, key);
            addElement.addAttribute(TAG_VALUE, value);
        }
    }

}
