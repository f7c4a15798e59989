/*
 * Splits one 'ls -l' line into whitespace-separated fields and fills a FileMetadata from them,
 * then prints it back in ls form. It then adds four untyped properties to a Configuration and
 * prints each resulting name, value and value class in name order. The two halves share nothing
 * but the console.
 */
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import ncsa.tools.common.data.resource.Owner;
import ncsa.tools.common.data.resource.ParsedTimestamp;
import ncsa.tools.common.data.resource.Permissions;
import ncsa.tools.common.data.resource.ResourceType;
import ncsa.tools.common.types.Configuration;
import ncsa.tools.common.types.Property;
import ncsa.tools.common.types.uri.FileMetadata;

/**
 * Reads an 'ls -l' line into a FileMetadata and prints it back, then builds a typed Configuration.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // The fields split into f[0]="-rwxr-xr-x", f[1]="1", f[2]="alice", f[3]="staff",
        // f[4]="2048", f[5..7]="Mar","14","09:26" and f[8]="run.sh".
        String line = "-rwxr-xr-x 1 alice staff 2048 Mar 14 09:26 run.sh";
        // Splitting on runs of whitespace makes f[8] the whole name only when the name holds no
        // spaces.
        String[] f = line.split("\\s+");

        FileMetadata file = new FileMetadata("file:/home/alice/bin/" + f[8]);
        file.setRelativeTo(new java.net.URI("file:/home/alice/"));
        // The first mode character ('-') is the type letter; the remaining nine ("rwxr-xr-x") are
        // the symbolic permissions the Permissions constructor reads.
        file.setType(new ResourceType(f[0].charAt(0)));
        file.setPermissions(new Permissions(f[0].substring(1)));
        file.setNumLinks(Integer.parseInt(f[1]));
        Owner owner = new Owner();
        owner.setUser(f[2]);
        owner.setGroup(f[3]);
        file.setOwner(owner);
        file.setSize(Long.parseLong(f[4]));
        // With a time instead of a year, the year is chosen so the date falls within the last six
        // months, as ParsedTimestampTest checks.
        file.setTimestamp(new ParsedTimestamp(f[5], f[6], f[7]));
        System.out.println(file.toUnixLSL());

        Configuration conf = new Configuration();
        String[][] pairs = {{"verbose", "true"}, {"threads", "4"}, {"timeout", "1.5"}, {"user", "alice"}};
        for (int i = 0; i < pairs.length; i++) {
            // Each type is null, so every value is stored as plain text with no conversion
            // requested.
            conf.addConfiguredAttribute(new Property(pairs[i][0], pairs[i][1], null));
        }
        // The TreeMap copy sorts by key, so lines print as threads, timeout, user, verbose,
        // whatever order the configuration returns.
        Map values = new TreeMap(conf.nameValueObjectPairs());
        for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            // The simple class name shows which Java type each value came back as.
            System.out.println(e.getKey() + " = " + e.getValue() + " (" + e.getValue().getClass().getSimpleName() + ")");
        }
    }
}
