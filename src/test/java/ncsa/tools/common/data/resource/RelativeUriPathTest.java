/*
 * Checks RelativeUriPath splitting and base-relative construction, which follow the PathUtils
 * rules, including the strict check against a base.
 */
package ncsa.tools.common.data.resource;

import static org.junit.Assert.assertEquals;

import java.net.URI;
import java.net.URISyntaxException;

import org.junit.Test;

public class RelativeUriPathTest {

    @Test
    public void splitsARelativePath() {
        RelativeUriPath p = new RelativeUriPath("a/b/c.txt");
        // The path splits at its last '/' into directory and name.
        assertEquals("a/b", p.getRelativeDir());
        assertEquals("c.txt", p.getName());
        assertEquals("a/b/c.txt", p.toString());
        assertEquals("c.txt", new RelativeUriPath("c.txt").toString());
        // The empty constructor prints as "".
        assertEquals("", new RelativeUriPath().toString());
    }

    @Test
    public void takesFullRelativeToBase() throws Exception {
        URI base = new URI("file:/x/");
        RelativeUriPath p = new RelativeUriPath(base, new URI("file:/x/a/b.txt"), true);
        assertEquals("a", p.getRelativeDir());
        assertEquals("a/b.txt", p.toString());
        // A base without a trailing slash still matches, since a '/' is appended before comparing.
        assertEquals("a/b.txt", new RelativeUriPath(new URI("file:/x"), new URI("file:/x/a/b.txt"), true).toString());
        // Not strict, so a path outside the base is kept whole with its leading '/'.
        assertEquals("/y/b.txt", new RelativeUriPath(base, new URI("file:/y/b.txt"), false).toString());
        // A null base always gives the full path, even when strict.
        assertEquals("/y/b.txt", new RelativeUriPath(null, new URI("file:/y/b.txt"), true).toString());
    }

    @Test(expected = URISyntaxException.class)
    public void strictRefusesAPathOutsideBase() throws Exception {
        // "/xy/b.txt" starts with "/x" but not with "/x/", so strict mode throws.
        new RelativeUriPath(new URI("file:/x/"), new URI("file:/xy/b.txt"), true);
    }
}
