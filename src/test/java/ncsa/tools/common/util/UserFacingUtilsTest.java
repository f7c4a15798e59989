/*
 * Checks that UserFacingUtils writes a string list and a string map as child elements of a dom4j
 * element and reads them back equal; a null list is written under a given name and reads back
 * empty.
 */
package ncsa.tools.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

public class UserFacingUtilsTest {

    @Test
    public void readsBackAStringListAndMap() {
        Element root = DocumentHelper.createElement("root");
        List list = Arrays.asList(new String[]{"a", "b"});
        Map map = new HashMap();
        map.put("k1", "v1");
        map.put("k2", "v2");
        // Without a name, the list and map go under elements named list and map, which the reads
        // below look up.
        UserFacingUtils.serializeStringList(root, list);
        UserFacingUtils.serializeStringMap(root, map);
        UserFacingUtils.serializeStringList(root, null, "none");

        assertEquals(list, UserFacingUtils.deserializeStringList(root.element("list")));
        assertEquals(map, UserFacingUtils.deserializeStringMap(root.element("map")));
        assertTrue(UserFacingUtils.deserializeStringList(root.element("none")).isEmpty());
    }
}
