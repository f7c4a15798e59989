/*
 * Holds library-wide constants; the line separator is read once from system properties when the
 * class loads.
 */
package ncsa.tools.common;

/**
 * Constants shared across the library.
 */
public class NCSAConstants {

    /**
     * Line separator of this platform.
     */
    public static final String LINE_SEP = System.getProperty("line.separator");

    private NCSAConstants() {
    }
}
