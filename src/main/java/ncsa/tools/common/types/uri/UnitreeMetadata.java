/*
 * Extends file metadata with a family name and a flag for whether the data is on disk, and
 * replaces the listing line with a short status form.
 */
package ncsa.tools.common.types.uri;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class UnitreeMetadata extends FileMetadata {

    private String family = null;
    private boolean onDisk = false;

    public UnitreeMetadata() {
        super();
    }
    public UnitreeMetadata(String uristr) throws URISyntaxException {
        super(uristr);
    }
    public UnitreeMetadata(URI uri) {
        super(uri);
    }
    public UnitreeMetadata(URL url) throws URISyntaxException {
        super(url);
    }

    public String getFamily() {
        return family;
    }
    public boolean getOnDisk() {
        return onDisk;
    }
    public void setFamily(String family) {
        this.family = family;
    }
    public void setOnDisk(boolean onDisk) {
        this.onDisk = onDisk;
    }

    /**
     * Replaces the parent's listing entirely: "DK" when on disk, else "AR", a tab, then the family
     * and a tab if set; onDisk true with family "f1" gives "DK\tf1\t". Since FileMetadata.toString
     * calls toUnixLSL, this object's toString uses this short form too.
     */
    public String toUnixLSL() {
        StringBuffer sb = new StringBuffer();
        if(onDisk) sb.append("DK") ;
        else sb.append("AR") ;
        sb.append( "\t" );
        if(family != null) {
            sb.append(family);
            sb.append("\t");
        }
        return sb.toString();
    }
    @Override
    protected Object clone() {
        UnitreeMetadata copy = new UnitreeMetadata(uri);
        this.copy(copy);
        return copy;
    }
    @Override
    protected void copy(UriMetadata copy) {
        super.copy(copy);
        if(copy instanceof UnitreeMetadata) {
            UnitreeMetadata um = (UnitreeMetadata)copy;
            um.family = this.family;
            um.onDisk = this.onDisk;
        }
    }

}
