/*
 * Checks that each ResourceType setter gives its ls character, type name and matching predicate,
 * and that unknown characters are unrecognized.
 */
package ncsa.tools.common.data.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResourceTypeTest {

    /**
     * Checks the character, the name and the predicate result, and that a type built from the same
     * character is equal to this one.
     */
    private static void check(ResourceType t, char c, String name, boolean is) {
        assertEquals(c, t.getUnixChar());
        assertEquals(name, t.getTypeName());
        // The name is the failure message, so a failing predicate names its type.
        assertTrue(name, is);
        assertEquals(new ResourceType(c), t);
    }

    @Test
    public void eachSetterGivesItsCharacterNameAndCheck() {
        ResourceType t = new ResourceType();
        t.setDirectory();
        check(t, 'd', "dir", t.isDirectory());
        t.setFile();
        check(t, '-', "file", t.isFile());
        // Each setter replaces the previous type rather than adding to it.
        assertFalse(t.isDirectory());
        t.setSymlink();
        check(t, 'l', "symlink", t.isSymlink());
        t.setSocket();
        check(t, 's', "socket", t.isSocket());
        t.setDeviceB();
        check(t, 'b', "dev", t.isDevice());
        t.setDeviceC();
        // Block 'b' and character 'c' devices share the name "dev" and the same isDevice check.
        check(t, 'c', "dev", t.isDevice());
        t.setJar();
        check(t, 'J', "jar", t.isJar());
        t.setJarFile();
        check(t, 'j', "jar-file", t.isJarFile());
        t.setBundleResource();
        check(t, 'E', "bundle-resource", t.isBundleResource());
    }

    @Test
    public void unknownCharacterIsUnrecognized() {
        // An unknown character, and the default constructor, both give "unrecognized".
        assertEquals("unrecognized", new ResourceType('x').toString());
        assertEquals("unrecognized", new ResourceType().getTypeName());
    }
}
