/*
 * Holds a URI together with values derived from it, the last path name and a resolved IP address,
 * plus an optional base URI for relative paths and a parsed timestamp. setUri is where name and
 * address are recomputed, and each constructor that takes a URI goes through it. The modify
 * methods copy the object through clone and copy, which subclasses override so the copy keeps its
 * runtime class and fields. They then give the copy a URI with one component replaced. Ordering is
 * by the URI's string form.
 */
package ncsa.tools.common.types.uri;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;

import ncsa.tools.common.NCSAConstants;
import ncsa.tools.common.data.resource.ParsedTimestamp;
import ncsa.tools.common.util.PathUtils;
import ncsa.tools.common.util.SystemUtils;
import ncsa.tools.common.util.UriUtils;

// equals(), hashCode() use Object.equals(), Object.hashCode
// [and so compareTo(Object obj) and equals(Object obj) are inconsistent]
public class UriMetadata implements Serializable, Comparable {
    private static final long serialVersionUID = 1034L;
    protected URI uri = null;
    protected String ipaddress = null;
    protected URI relativeTo = null;
    protected String name = null;
    protected ParsedTimestamp timestamp = null;
    public UriMetadata() {
        super();
    }
    public UriMetadata(String uristr) throws URISyntaxException {
        // new URI throws URISyntaxException for a malformed string before any field is set.
        this.setUri( new URI(uristr) );
    }
    public UriMetadata(URI uri) {
        this.setUri( uri );
    }
    public UriMetadata(URL url) throws URISyntaxException {
        this.setUri( UriUtils.getUri( url ) );
    }

    /**
     * Provide a comparison that completely ignores the class of the object
     * by basing the comparison on the toString() of the uri objects.
     */
    public int compareTo(Object other) {
        // Comparison is lexicographic on URI strings, so "file:/a" sorts before "file:/b". A null
        // URI on either side, or an argument that is neither UriMetadata nor URI, raises a
        // RuntimeException instead of returning a value.
        if(uri == null) {
            throw new RuntimeException(this + ", compareTo: null uri!");
        }
        if(other instanceof UriMetadata) {
            UriMetadata uriMetadata = (UriMetadata)other;
            URI umUri = uriMetadata.getUri();
            if(umUri == null) {
                throw new RuntimeException(this + ", compareTo, " + other + " has null uri!");
            }
            return this.uri.toString().compareTo(umUri.toString());
        }
        else if(other instanceof URI) {
            return this.uri.toString().compareTo(((URI)other).toString());
        } else {
            throw new RuntimeException("cannot compare " + this + " to " + other + ": wrong type");
        }
    }
    public String getAbsolutePath() {
        return (uri == null? null : uri.getPath());
    }
    public String getHost() {
        return (uri == null? null : uri.getHost());
    }
    public String getIPaddress() {
        return ipaddress ;
    }
    public String getName() {
        return name;
    }
    /**
     * Returns -1 both without a URI and when the URI has no port, as URI.getPort does.
     */
    public int getPort() {
        return (uri == null? -1 : uri.getPort());
    }
    public String getRelativePath() throws URISyntaxException {
        if(uri == null) {
            throw new URISyntaxException("null", "no existing uri for this object");
        }
        return PathUtils.getRelativePath(relativeTo, uri);
    }
    public URI getRelativeTo() {
        return relativeTo;
    }
    public String getScheme() {
        return (uri == null? null : uri.getScheme());
    }
    public ParsedTimestamp getTimestamp() {
        return timestamp;
    }
    public URI getUri() {
        return uri;
    }

    /**
     * Returns a copy of this object, except the host is different.
     */
    public UriMetadata modifyHost(String host) throws URISyntaxException {
        if(uri == null) {
            throw new URISyntaxException("null", "no existing uri for this object");
        }
        // clone dispatches to the subclass, so the cast holds and the copy keeps subclass fields;
        // setUri on the copy then recomputes its name and address.
        UriMetadata um = (UriMetadata)clone();
        um.setUri(UriUtils.getUri(uri.getScheme(), host, uri.getPort(), uri.getPath()));
        this.resetIP();
        return um;
    }
    /**
     * Returns a copy of this object, except the path is different.
     */
    public UriMetadata modifyPath(String path) throws URISyntaxException  {
        if(uri == null) {
            throw new URISyntaxException("null", "no existing uri for this object");
        }
        UriMetadata um = (UriMetadata)clone();
        um.setUri(UriUtils.getUri(uri.getScheme(), uri.getHost(), uri.getPort(), path));
        this.name = PathUtils.getName(uri);
        return um;
    }
    /**
     * Returns a copy of this object, except the port is different.
     */
    public UriMetadata modifyPort(int port) throws URISyntaxException  {
        if(uri == null) {
            throw new URISyntaxException("null", "no existing uri for this object");
        }
        UriMetadata um = (UriMetadata)clone();
        um.setUri(UriUtils.getUri(uri.getScheme(), uri.getHost(), port, uri.getPath()));
        return um;
    }
    /**
     * Returns a copy of this object, except the scheme is different.
     */
    public UriMetadata modifyScheme(String scheme) throws URISyntaxException  {
        if(uri == null) {
            throw new URISyntaxException("null", "no existing uri for this object");
        }
        UriMetadata um = (UriMetadata)clone();
        um.setUri(UriUtils.getUri(scheme, uri.getHost(), uri.getPort(), uri.getPath()));
        return um;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setRelativeTo(URI relativeTo) {
        this.relativeTo = relativeTo;
    }
    public void setTimestamp(ParsedTimestamp timestamp) {
        this.timestamp = timestamp;
    }
    /**
     * When uri is null the previous name is kept, while resetIP clears the address.
     */
    public void setUri(URI uri) {
        this.uri = uri ;
        if(uri != null) {
            this.name = PathUtils.getName( uri ) ;
        }
        this.resetIP() ;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(this.getClass().getName());
        sb.append(this.timestamp);
        if(uri != null) {
            sb.append( NCSAConstants.LINE_SEP );        
            sb.append("(").append(uri.toString()).append(")");
        }
        sb.append("(").append(ipaddress).append(")");
        if(relativeTo != null) {
            sb.append("(base ").append(relativeTo.toString()).append(")");
        }

        return sb.toString();
    }

    protected Object clone() {
        UriMetadata copy = new UriMetadata();
        this.copy(copy);
        return copy;
    }
    /**
     * Fields are copied by reference; subclass overrides call this first and then copy their own
     * fields.
     */
    protected void copy(UriMetadata copy) {
        copy.uri = this.uri;
        copy.ipaddress = this.ipaddress;
        copy.name = this.name;
        copy.relativeTo = this.relativeTo;
        copy.timestamp = this.timestamp;
    }
    /**
     * A null or empty host, or one starting with "localhost" (so "localhost.localdomain" too),
     * takes the second entry of SystemUtils.uname. Other hosts go through a DNS lookup via
     * InetAddress.getByName, which can block, and an unknown host leaves the address null.
     */
    private void resetIP() {
        if(uri == null) {
            this.ipaddress = null;
            return;
        }
        String host = uri.getHost() ;
        if(host == null || host.equals("") || host.startsWith("localhost")) {
            this.ipaddress = SystemUtils.uname[ 1 ] ;
        } else {
            try {
                this.ipaddress = InetAddress.getByName(host).getHostAddress() ;
            } catch (UnknownHostException uhe) {
                this.ipaddress = null ;
            } catch (NullPointerException npe) {
                this.ipaddress = null ;
            }
        }
    }

}
