/*
 * Describes one file reachable by URI. It adds size, link count, symlink target, resource type,
 * owner, permissions and extra Property values to the URI, address, name and timestamp kept by
 * UriMetadata. asDefaultPropertyList flattens these into categorized Property objects. toUnixLSL
 * renders them as one long-listing line, which toString appends to the parent's text. clone and
 * copy join the parent's copy chain, so the inherited modify methods return a FileMetadata
 * carrying every field.
 */
package ncsa.tools.common.types.uri;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import ncsa.tools.common.NCSAConstants;
import ncsa.tools.common.data.resource.Owner;
import ncsa.tools.common.data.resource.Permissions;
import ncsa.tools.common.data.resource.ResourceType;
import ncsa.tools.common.types.Property;
import ncsa.tools.common.util.SystemUtils;

public class FileMetadata extends UriMetadata {

    /**
     * Names and types are matched by index with each other and with the values array built in
     * asDefaultPropertyList, so all three must keep the same order and length.
     */
    protected static final String[] propertyNames = new String[] {"path", "host", "iPAddress", "date", "timestamp", "size"};
    protected static final String[] propertyTypes = new String[] {"string", "string", "string", "string", "long", "long"};

    protected long size = 0;
    protected int numLinks = 0;
    protected String symlink = null;
    protected ResourceType type = null;
    protected Owner owner = null;
    protected Permissions permissions = null;
    protected Property[] properties = null;

    public FileMetadata() {
        super();
    }
    public FileMetadata(String uristr) throws URISyntaxException {
        super(uristr);
    }
    public FileMetadata(URI uri) {
        super(uri);
    }
    public FileMetadata(URL url) throws URISyntaxException {
        super(url);
    }

    /**
     * Returns the six default properties followed by any extra ones. The path slot holds the
     * symlink target when one is set, otherwise the URI path. The host falls back to the first
     * entry of SystemUtils.uname when the URI has no host. timestamp must be set, since both its
     * date and timestamp are read. For a size of 1024 the last value is the string "1024", typed
     * long.
     */
    public List asDefaultPropertyList() {
		List l = new ArrayList(); 
        String hostName = getHost();
        if(hostName == null) {
            hostName = SystemUtils.uname[ 0 ] ;
        }
		String[] values = new String[] { 
                    (symlink==null)?getAbsolutePath():symlink,
                    hostName,
                    getIPaddress(),
                    timestamp.getDate(),
                    timestamp.getTimestamp().toString(),
                    ""+getSize()   
		};  
		for (int i=0; i<propertyNames.length; i++) {
			l.add(new Property(propertyNames[i],values[i],propertyTypes[i],"file-metadata"));
		}
        if(properties != null) {
            for (int i=0; i<properties.length; i++) {
                // The category is set on the stored Property objects themselves, so the change
                // stays visible through getProperties.
                properties[i].setCategory("file-metadata");
                l.add(properties[i]);
            }
        }
        return l;
	}
    public int getNumLinks() {
        return numLinks;
    }
    public Owner getOwner() {
        return owner;
    }
    public Permissions getPermissions() {
        return permissions;
    }
    public Property[] getProperties() {
        return properties;
    }
    public long getSize() {
        return size;
    }
    public String getSymlink() {
        return symlink;
    }
    public ResourceType getType() {
        return type;
    }
    public void setNumLinks(int numLinks) {
        this.numLinks = numLinks;
    }
    public void setOwner(Owner owner) {
        this.owner = owner;
    }
    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }
    public void setProperties(Property[] properties) {
        this.properties = properties;
    }
    public void setSize(long size) {
        this.size = size;
    }
    public void setSymlink(String symlink) {
        this.symlink = symlink;
    }
    public void setType(ResourceType type) {
        this.type = type;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(toUnixLSL());
        sb.append(NCSAConstants.LINE_SEP);        
        return sb.toString();
    }
    /**
     * Builds type char, nine-character ACL, link count, user, group, extra property values, size,
     * date and name, then " -> target" for a symlink. type, permissions, owner and timestamp must
     * all be set before calling.
     */
    public String toUnixLSL() {
        StringBuffer sb = new StringBuffer();
        sb.append(type.getUnixChar()); 
        sb.append(permissions.getACL9()).append("  "); 
        sb.append(numLinks).append(" ");
        sb.append(owner.getUser()).append(" ").append(owner.getGroup()).append("  ");
        if(properties != null) {
            for(int i=0; i<properties.length; i++) {
                sb.append(properties[i].getValue()).append(" ");
            }
        }
        sb.append(size).append(" ");
        sb.append(timestamp.getDate()).append(" ");
        try {
            sb.append(this.getRelativePath()) ;
        } catch (URISyntaxException e) {
            sb.append(name);
        }
        if(symlink != null) {
            sb.append(" -> ").append(symlink);
        }
        return sb.toString();
    }
    @Override
    protected Object clone() {
        FileMetadata copy = new FileMetadata(uri);
        this.copy(copy);
        return copy;
    }
    @Override
    protected void copy(UriMetadata copy) {
        super.copy(copy);
        // Fields are filled only when the target is a FileMetadata, and references are shared, so
        // the copy points to the same owner, permissions and properties array as this object.
        if(copy instanceof FileMetadata) {
            FileMetadata fm = (FileMetadata)copy;
            fm.size = this.size;
            fm.numLinks = this.numLinks;
            fm.symlink = this.symlink;
            fm.type = this.type;
            fm.owner = this.owner;
            fm.permissions = this.permissions;
            fm.properties = this.properties;
        }
    }
    
}
