/*
 * Builds java.net.URI values from a URL, from separate parts, or from text that may be either a
 * URI or a plain file path.
 */
package ncsa.tools.common.util;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Utility methods for building URIs.
 */
public class UriUtils
{
    // utility class, not to be instantiated
    private UriUtils()
    {
    }

    /**
     * @param url the URL
     * @return the URI of the URL
     * @throws URISyntaxException if the URL is not a valid URI
     */
    public static URI getUri(URL url) throws URISyntaxException
    {
        return url.toURI();
    }

    /**
     * @param scheme the scheme
     * @param host the host, may be null
     * @param port the port, -1 for none
     * @param path the path
     * @return the URI built from its parts
     * @throws URISyntaxException if the parts do not form a valid URI
     */
    public static URI getUri(String scheme, String host, int port, String path)
            throws URISyntaxException
    {
        // The multi-part constructor quotes illegal characters, so path "/a b" becomes "/a%20b".
        // With a host given, the path must be empty or start with '/'.
        return new URI(scheme, null, host, port, path, null, null);
    }

    /**
     * @param uri a URI with a scheme, or a plain file path
     * @return the URI as it is, or the file: URI of the path
     * @throws URISyntaxException if a string with a scheme is not a valid URI
     */
    public static URI ensureUri(String uri) throws URISyntaxException
    {
        // A scheme is a letter and then letters, digits, '+', '.' or '-' before ':'. "file:/tmp/a"
        // matches, while "/tmp/a" and "a/b" do not.
        if(uri.matches("[a-zA-Z][a-zA-Z0-9+.-]*:.*"))
            return new URI(uri);
        // A relative path is resolved against the current directory, giving an absolute file: URI.
        return new File(uri).toURI();
    }
}
