/*
 * Checks that ResourceMetadata, given a jar URL together with the opened jar and its entry,
 * reports the jar file's URI as its container and gives the entry's name and its path inside the
 * jar.
 */
package ncsa.tools.common.types.uri;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResourceMetadataTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void givesTheEntryPathInsideItsJar() throws Exception {
        // The jar is written to a folder that the TemporaryFolder rule removes after the test.
        File file = folder.newFile("res.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(file));
        out.putNextEntry(new JarEntry("conf/app.xml"));
        out.write("<app/>".getBytes());
        out.close();

        JarFile jar = new JarFile(file);
        try {
            ResourceMetadata m = new ResourceMetadata(new URL("jar:" + file.toURI() + "!/conf/app.xml"));
            m.setContainer(jar);
            m.setEntry(jar.getJarEntry("conf/app.xml"));
            assertEquals(file.toURI(), m.getContainer());
            assertEquals("app.xml", m.getName());
            assertEquals("conf/app.xml", m.getPath());
        } finally {
            // The jar is closed even when an assertion fails.
            jar.close();
        }
    }
}
