/*
 * Works out names, parents and base-relative forms of '/'-separated paths. jar: URIs are read
 * through the file URI they wrap, so they compare against plain file: bases. Only decoded paths
 * are compared; the scheme and host of base and full are never checked against each other.
 */
package ncsa.tools.common.util;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Utility methods on '/'-separated paths and the paths of URIs.
 */
public class PathUtils
{
    // utility class, not to be instantiated
    private PathUtils()
    {
    }

    /**
     * The same as getRelativePath(base, full, false).
     */
    public static String getRelativePath(URI base, URI full) throws URISyntaxException
    {
        return getRelativePath(base, full, false);
    }

    /**
     * Gives the path of full relative to the path of base: "a/b.txt" for base file:/x/ (or
     * file:/x) and full file:/x/a/b.txt. A jar URI such as jar:file:/x.jar!/a/b.txt is taken
     * relative to its jar file, giving "a/b.txt" for base file:/x.jar.
     *
     * @param base the base URI, may be null
     * @param full the URI to relativize
     * @param strict if true, a full URI outside base is an error
     * @return the relative path; full's own path for a null base, or for a full URI outside
     *         base when not strict
     * @throws URISyntaxException when strict and full is outside base
     */
    public static String getRelativePath(URI base, URI full, boolean strict)
            throws URISyntaxException
    {
        String fullPath = getPath(full);
        if(base == null)
            return fullPath;
        String basePath = getPath(base);
        // Appending '/' makes the prefix test stop at a name boundary, so base /x does not claim
        // /xy/b.txt.
        if(!basePath.endsWith("/"))
            basePath += "/";
        if(fullPath.startsWith(basePath))
            return fullPath.substring(basePath.length());
        if(strict)
            throw new URISyntaxException(full.toString(), "not below base " + base);
        // A non-strict miss returns the absolute path, leading '/' included, such as "/y/b.txt".
        return fullPath;
    }

    /**
     * @param uri the URI
     * @return the last name of the URI's path
     */
    public static String getName(URI uri)
    {
        return getURIName(getPath(uri));
    }

    /**
     * @param path a '/'-separated path
     * @return the last name, "c.txt" for "a/b/c.txt"
     */
    public static String getURIName(String path)
    {
        // With no '/' present, lastIndexOf gives -1, so the whole string is returned. A trailing
        // slash, as in "a/b/", gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * @param path a '/'-separated path
     * @return the parent, "a/b" for "a/b/c.txt" and "" for "c.txt"
     */
    public static String getURIParent(String path)
    {
        int last = path.lastIndexOf('/');
        // A path with no '/' has no parent; "/c.txt" also gives "", because last is 0.
        if(last < 0)
            return "";
        return path.substring(0, last);
    }

    /**
     * The path of a hierarchical URI; for an opaque one (jar:file:/x.jar!/a) the path of the URI
     * it wraps, with the jar separator "!/" read as "/".
     */
    private static String getPath(URI uri)
    {
        if(!uri.isOpaque())
            return uri.getPath();
        // For "jar:file:/x.jar!/a/b.txt" the inner URI's path is "/x.jar!/a/b.txt", which becomes
        // "/x.jar/a/b.txt", so base file:/x.jar relativizes it to "a/b.txt".
        return URI.create(uri.getRawSchemeSpecificPart()).getPath().replaceFirst("!/", "/");
    }
}
