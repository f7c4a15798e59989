/*
 * Tests UriMetadata. It reads the name, path, host, port, scheme and IP address out of a URI and
 * gives a path relative to a base URI. It orders by URI string, and its modify methods return a
 * changed copy of the same class and leave the original alone.
 */
package ncsa.tools.common.types.uri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.URISyntaxException;

import ncsa.tools.common.util.SystemUtils;

import org.junit.Test;

public class UriMetadataTest {

    @Test
    public void readsItsPartsFromTheUri() throws Exception {
        UriMetadata m = new UriMetadata("http://localhost:8080/data/a/b.txt");
        assertEquals("b.txt", m.getName());
        assertEquals("/data/a/b.txt", m.getAbsolutePath());
        assertEquals("localhost", m.getHost());
        assertEquals(8080, m.getPort());
        assertEquals("http", m.getScheme());
        // For localhost, the IP address is SystemUtils.uname[1].
        assertEquals(SystemUtils.uname[1], m.getIPaddress());
        // With no base set, the relative path is the whole absolute path.
        assertEquals("/data/a/b.txt", m.getRelativePath());
        m.setRelativeTo(new URI("http://localhost:8080/data/"));
        assertEquals("a/b.txt", m.getRelativePath());
    }

    @Test
    public void comparesByUriString() throws Exception {
        UriMetadata a = new UriMetadata("file:/a");
        // Ordering is by the URI text: file:/a sorts before file:/b even across subclasses, and
        // after file:/0 because 0 sorts before a; a plain URI is accepted too.
        assertTrue(a.compareTo(new FileMetadata("file:/b")) < 0);
        assertTrue(a.compareTo(new URI("file:/0")) > 0);
        assertEquals(0, a.compareTo(new UriMetadata("file:/a")));
        try {
            // A String is refused with a RuntimeException whose message ends in "wrong type".
            a.compareTo("file:/a");
            throw new AssertionError("compared to a String");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().endsWith("wrong type"));
        }
    }

    @Test
    public void modifyReturnsAChangedCopyOfTheSameClass() throws Exception {
        UriMetadata m = new UnitreeMetadata("http://localhost:8080/data/b.txt");
        m.setRelativeTo(new URI("http://localhost:8080/data/"));

        UriMetadata host = m.modifyHost("10.20.30.40");
        // The copy is a UnitreeMetadata like m, not a plain UriMetadata, and it keeps m's base.
        assertSame(UnitreeMetadata.class, host.getClass());
        assertEquals("http://10.20.30.40:8080/data/b.txt", host.getUri().toString());
        assertEquals("10.20.30.40", host.getIPaddress());
        assertEquals(m.getRelativeTo(), host.getRelativeTo());

        UriMetadata path = m.modifyPath("/data/c/d.txt");
        assertEquals("d.txt", path.getName());
        // The changed path is made relative to the same base, giving c/d.txt.
        assertEquals("c/d.txt", path.getRelativePath());
        assertEquals(9090, m.modifyPort(9090).getPort());
        assertEquals("https://localhost:8080/data/b.txt", m.modifyScheme("https").getUri().toString());

        // m itself keeps its old URI, name and address after every modify call.
        assertEquals("http://localhost:8080/data/b.txt", m.getUri().toString());
        assertEquals("b.txt", m.getName());
        assertEquals(SystemUtils.uname[1], m.getIPaddress());
    }

    @Test
    public void aMissingUriIsASyntaxError() {
        // With no URI set, both the relative path and the modify methods throw URISyntaxException.
        UriMetadata m = new UriMetadata();
        try {
            m.getRelativePath();
            throw new AssertionError("no uri, but a relative path");
        } catch (URISyntaxException expected) {
        }
        try {
            m.modifyPort(9090);
            throw new AssertionError("no uri, but modified");
        } catch (URISyntaxException expected) {
        }
    }
}
