/*
 * Tests UriPattern: a base URI with include and exclude patterns and filters, its round trip
 * through a dom4j element, and the default include added only when none is set.
 */
package ncsa.tools.common.types.uri;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URI;

import org.junit.Test;

public class UriPatternTest {

    @Test
    public void readsBackItsElement() {
        UriPattern p = new UriPattern("/data/in");
        // A plain path is turned into a file URI.
        assertEquals(new File("/data/in").toURI(), p.getBase());
        p.addInclude("**/*.xml");
        p.addInclude("*.txt");
        p.addExclude("tmp/**");
        p.setFile(Boolean.TRUE);
        p.setUser("alice");
        p.setLessThan(new Long(4096));
        p.setAfter("2014/Jan/05 00:00:00");

        UriPattern copy = new UriPattern(p.asElement());
        // The copy made from the element writes the same XML again, so every field set above
        // survives the round trip.
        assertEquals(p.asElement().asXML(), copy.asElement().asXML());
        assertEquals(p.getBase(), copy.getBase());
        assertArrayEquals(new String[]{"**/*.xml", "*.txt"}, copy.getIncludes());
        assertArrayEquals(new String[]{"tmp/**"}, copy.getExcludes());
        assertTrue(copy.patternIsFile());
        assertFalse(copy.patternIsDirectory());
        assertEquals(new Long(4096), copy.getLessThan());
        assertEquals("alice", copy.getUser());
        assertEquals(null, copy.getGroup());
    }

    @Test
    public void defaultIncludesOnlyWhenThereAreNone() throws Exception {
        UriPattern p = new UriPattern(new URI("gsiftp://localhost/data"));
        // A pattern with no includes or excludes counts as flat; adding the default include **
        // makes it not flat.
        assertTrue(p.patternIsFlat());
        p.maybeSetDefaultIncludes();
        assertArrayEquals(new String[]{"**"}, p.getIncludes());
        assertFalse(p.patternIsFlat());

        UriPattern q = new UriPattern("http://localhost/data");
        assertEquals("http", q.getBase().getScheme());
        q.addExclude("*.tmp");
        // An exclude alone is enough to make a pattern not flat.
        assertFalse(q.patternIsFlat());
        q.setIncludes(new String[]{"*.xml"});
        q.maybeSetDefaultIncludes();
        // Explicit includes are kept, and the default is not added.
        assertArrayEquals(new String[]{"*.xml"}, q.getIncludes());
    }
}
