/*
 * Converts the text of a whole number from one radix to another through a long value.
 */
package ncsa.tools.common.util;

/**
 * Utility methods on strings.
 */
public class StringUtils
{
    // utility class, not to be instantiated
    private StringUtils()
    {
    }

    /**
     * Converts a number between radixes: "755", 8, 10 gives "493".
     *
     * @param number the digits of the number in fromRadix
     * @param fromRadix the radix of the given digits
     * @param toRadix the radix of the result
     * @return the digits of the number in toRadix
     */
    public static String convert(String number, int fromRadix, int toRadix)
    {
        // Radixes run from 2 to 36 and a leading '-' is kept. "ff", 16, 2 gives "11111111", and
        // digits beyond the long range throw NumberFormatException.
        return Long.toString(Long.parseLong(number, fromRadix), toRadix);
    }
}
