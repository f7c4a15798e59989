/*
 * Splits a relative URI path into a parent directory and a final name, and toString joins them
 * back. The path comes either from a relative string or from a base and a full URI through
 * PathUtils. The resolved path and the symlink-parent flag are held alongside the path and are
 * only set by callers.
 */
package ncsa.tools.common.data.resource;

import java.net.URI;
import java.net.URISyntaxException;

import ncsa.tools.common.util.PathUtils;

/**
 * A relative URI path, split into its parent directory and name.
 */
public class RelativeUriPath {
    private String relativeDir;
    private String name;
    private String resolvedPath;
    private boolean symlinkParent;

    public RelativeUriPath() {
    	
    }

    public RelativeUriPath(String relativePath) {
        fromRelativePathString(relativePath);
    }

    /**
     * The strict flag is passed to PathUtils.getRelativePath unchanged, and any URISyntaxException
     * from that call reaches the caller.
     */
    public RelativeUriPath(URI base, URI full, boolean strict) throws URISyntaxException {
    	String relPath = PathUtils.getRelativePath(base, full, strict);
		fromRelativePathString(relPath);
    }

    public String getName() {
        return name;
    }

    public String getRelativeDir() { return relativeDir; }

    public String getResolvedPath() { return resolvedPath; }

    public boolean hasSymlinkParent() { return symlinkParent; }

    /**
     * toString uses this to detect an empty path; resolvedPath counts toward the length even
     * though toString never prints it.
     */
    public int length() { 
    	return (relativeDir == null ? 0 : relativeDir.length()) + 
    		   (name == null ? 0 : name.length()) + 
    		   (resolvedPath == null ? 0 : resolvedPath.length());
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelativeDir(String relativeDir) {
        this.relativeDir = relativeDir;
    }

    public void setResolvedPath(String path) {
        this.resolvedPath = path;
    }

    public void setSymlinkParent() {
        symlinkParent = true;
    }

    /**
     * A slash is added only when the directory is non-empty and lacks a trailing one: "a/b" with
     * "c" gives "a/b/c", and "a/" with "c" gives "a/c".
     */
    public String toString() {
    	if (length() == 0) {
    		return "";
    	}
		String rd = getRelativeDir();
		if (rd == null || "".equals(rd)) {
			return name;
		}
		if (rd.endsWith("/")) {
			return rd + name;
		}
        return rd + "/" + name;
    }

	private void fromRelativePathString(String relPath) {
		relativeDir = PathUtils.getURIParent(relPath);
        name = PathUtils.getURIName(relPath);
	}
}
