/*
 * Tests FileMetadata's listing formats. The main one is an ls -l style line built from type,
 * permissions, link count, owner, size, timestamp and a path relative to a base URI. The property
 * list is built from the same data. A host-changed copy and a serialized copy keep the listing,
 * and UnitreeMetadata's short disk-or-archive line is checked as well.
 */
package ncsa.tools.common.types.uri;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.util.List;

import ncsa.tools.common.data.resource.Owner;
import ncsa.tools.common.data.resource.ParsedTimestamp;
import ncsa.tools.common.data.resource.Permissions;
import ncsa.tools.common.data.resource.ResourceType;
import ncsa.tools.common.types.Property;
import ncsa.tools.common.util.SystemUtils;

import org.junit.Test;

public class FileMetadataTest {

    /**
     * Fills every field the listing uses; the base file:/home/alice/ makes the listed path
     * relative to it.
     */
    private static FileMetadata listed(String uri, char type) throws Exception {
        FileMetadata f = new FileMetadata(uri);
        f.setRelativeTo(new URI("file:/home/alice/"));
        f.setType(new ResourceType(type));
        f.setPermissions(new Permissions("rw-r--r--"));
        f.setNumLinks(1);
        Owner owner = new Owner();
        owner.setUser("alice");
        owner.setGroup("staff");
        f.setOwner(owner);
        f.setSize(2048);
        f.setTimestamp(new ParsedTimestamp("Jan", "5", "2014"));
        return f;
    }

    @Test
    public void listsAFileAndASymlink() throws Exception {
        FileMetadata file = listed("file:/home/alice/docs/a.txt", '-');
        // There are two spaces before the link count and before the size. The date shows as
        // year/month/day with a zero time, and the path is relative to the base.
        assertEquals("-rw-r--r--  1 alice staff  2048 2014/Jan/05 00:00:00 docs/a.txt", file.toUnixLSL());

        FileMetadata link = listed("file:/home/alice/current", 'l');
        link.setSymlink("/srv/releases/7");
        link.setProperties(new Property[]{new Property("sum", "c0ffee", "string")});
        // Extra property values come between the owner and the size, and a symlink adds " -> " and
        // its target after the path.
        assertEquals("lrw-r--r--  1 alice staff  c0ffee 2048 2014/Jan/05 00:00:00 current -> /srv/releases/7",
                     link.toUnixLSL());
    }

    @Test
    public void givesTheFixedPropertiesThenTheExtraOnes() throws Exception {
        FileMetadata file = listed("file:/home/alice/a.txt", '-');
        file.setProperties(new Property[]{new Property("sum", "c0ffee", "string")});
        List l = file.asDefaultPropertyList();
        // The fixed entries come first: path, host, iPAddress, date, timestamp and size, typed
        // string or long, with host and address taken from SystemUtils.uname. The extra properties
        // follow.
        assertEquals("[(property path=/home/alice/a.txt string), (property host=" + SystemUtils.uname[0]
                     + " string), (property iPAddress=" + SystemUtils.uname[1] + " string), "
                     + "(property date=2014/Jan/05 00:00:00 string), (property timestamp="
                     + file.getTimestamp().getTimestamp() + " long), (property size=2048 long), "
                     + "(property sum=c0ffee string)]", l.toString());
        // Index 6 is the first extra property, and it is given the file-metadata category.
        assertEquals("file-metadata", ((Property) l.get(6)).getCategory());
    }

    @Test
    public void aCopyKeepsTheListingAndTheSymlink() throws Exception {
        FileMetadata link = listed("file:/home/alice/current", 'l');
        link.setSymlink("/srv/releases/7");
        FileMetadata copy = (FileMetadata) link.modifyHost("localhost");
        assertEquals("localhost", copy.getHost());
        assertEquals(link.toUnixLSL(), copy.toUnixLSL());
        // For a symlink, the first property's value is the link target, not the file's own path.
        assertEquals("/srv/releases/7", ((Property) copy.asDefaultPropertyList().get(0)).getValue());
    }

    @Test
    public void aListedFileSurvivesSerialization() throws Exception {
        FileMetadata file = listed("file:/home/alice/docs/a.txt", '-');
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(file);
        out.close();
        Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(file.toUnixLSL(), ((FileMetadata) read).toUnixLSL());
    }

    @Test
    public void unitreeListsDiskOrArchiveAndFamily() throws Exception {
        UnitreeMetadata u = new UnitreeMetadata("file:/archive/a");
        // Without on-disk set the entry lists as AR; with it set, the line reads DK followed by
        // the family, and each field ends in a tab.
        assertEquals("AR\t", u.toUnixLSL());
        u.setOnDisk(true);
        u.setFamily("f1");
        assertEquals("DK\tf1\t", u.toUnixLSL());
    }
}
