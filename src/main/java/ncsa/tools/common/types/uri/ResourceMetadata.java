/*
 * Describes a resource held inside a container, such as an entry of a jar file. It reuses the
 * inherited relativeTo URI as the container, so getPath yields the resource's path relative to it.
 * The jar file and entry are kept alongside for callers and for toString, and copy passes them on
 * by reference.
 */
package ncsa.tools.common.types.uri;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import ncsa.tools.common.NCSAConstants;

public class ResourceMetadata extends UriMetadata {
    private JarFile jarFile = null ;
    private JarEntry jarEntry = null ;

    public ResourceMetadata() {
        super();
    }
    public ResourceMetadata(String uristr) throws URISyntaxException {
        super(uristr);
    }
    public ResourceMetadata(URI uri) {
        super(uri);
    }
    public ResourceMetadata(URL url) throws URISyntaxException {
        super(url);
    }

    public URI getContainer() {
        return relativeTo;
    }
    public JarEntry getJarEntry() {
        return this.jarEntry ;
    }
	public JarFile getJarFile() {
		return this.jarFile ;
	}
    public String getPath() throws URISyntaxException {
        return getRelativePath();
    }
    /**
     * Records the jar and sets the base to the file URI of the jar's name, so getPath is computed
     * relative to that jar's location.
     */
    public void setContainer(JarFile jar) {
        this.jarFile = jar ;
        this.relativeTo = new File(jar.getName()).toURI();
    }
    public void setContainer(URI container) {
        this.relativeTo = container ;
    }
    public void setEntry(JarEntry entry) {
        this.jarEntry = entry ;
    }
    /**
     * This String overload drops the call; the inherited setRelativeTo(URI) still exists and does
     * change the base.
     */
    public void setRelativeTo(String relativePath) {
        // ignored; the base is set through setContainer
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        if(this.jarFile != null) {
            sb.append("   [jarFile] ").append(this.jarFile.getName()) ;
        }
        if(this.jarEntry != null) {
            sb.append( NCSAConstants.LINE_SEP );        
            sb.append("   [jarEntry] ").append(this.jarEntry.getName());
        }
        return sb.toString();
    }
    @Override
    protected Object clone() {
        ResourceMetadata copy = new ResourceMetadata(uri);
        this.copy(copy);
        return copy;
    }
    @Override
    protected void copy(UriMetadata copy) {
        super.copy(copy);
        if(copy instanceof ResourceMetadata) {
            ResourceMetadata rm = (ResourceMetadata)copy;
            rm.jarFile = this.jarFile;
            rm.jarEntry = this.jarEntry;
        }
    }
}
