/*
 * Looks up this machine's host name and address once, during class initialization, and exposes
 * them as a two-element array.
 */
package ncsa.tools.common.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Facts about the machine this runs on.
 */
public class SystemUtils
{
    /**
     * The host name (index 0) and IP address (index 1) of this machine; the loopback address
     * when the local host name does not resolve.
     */
    public static final String[] uname = uname();

    // utility class, not to be instantiated
    private SystemUtils()
    {
    }

    /**
     * Runs before any caller can read uname; failure to resolve the local name never escapes,
     * because the loopback address is used instead.
     */
    private static String[] uname()
    {
        InetAddress address;
        try
        {
            address = InetAddress.getLocalHost();
        }
        catch(UnknownHostException e)
        {
            address = InetAddress.getLoopbackAddress();
        }
        return new String[]{address.getHostName(), address.getHostAddress()};
    }
}
