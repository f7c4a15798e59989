/*
 * Formats and parses dates with SimpleDateFormat patterns under an English locale. A new formatter
 * is built on every call, since SimpleDateFormat holds mutable parse state. Null input gives null
 * output rather than an exception, and getTimeInMillis builds on the strict parser.
 */
package ncsa.tools.common.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Utility methods for formatting and parsing dates. Month names are English, as 'ls' prints them.
 */
public class DateUtils
{
    // utility class, not to be instantiated
    private DateUtils()
    {
    }

    /**
     * @param millis time in milliseconds
     * @param format SimpleDateFormat pattern
     * @return the time formatted with the pattern
     */
    public static String getDateString(long millis, String format)
    {
        return getDateString(new Date(millis), format);
    }

    /**
     * @param date the date, may be null
     * @param format SimpleDateFormat pattern
     * @return the date formatted with the pattern, null for a null date
     */
    public static String getDateString(Date date, String format)
    {
        if(date == null)
            return null;
        // The English locale makes "MMM" print "Jan" whatever the default locale is.
        return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }

    /**
     * Parses strictly (not leniently), so a text only matches a pattern whose fields it fits.
     *
     * @param date the text to parse, may be null
     * @param format SimpleDateFormat pattern
     * @return the parsed date, null when the text does not parse
     */
    public static Date getDateFromDateString(String date, String format)
    {
        if(date == null)
            return null;
        SimpleDateFormat parser = new SimpleDateFormat(format, Locale.ENGLISH);
        // Strict parsing gives null for "2014-02-30" with "yyyy-MM-dd" instead of rolling over to
        // March 2.
        parser.setLenient(false);
        // This parse overload returns null on failure instead of throwing. It only needs the start
        // of the text to match, so trailing characters are ignored.
        return parser.parse(date, new ParsePosition(0));
    }

    /**
     * @param date the text to parse, may be null
     * @param format SimpleDateFormat pattern
     * @return the time in milliseconds, null when the text does not parse
     */
    public static Long getTimeInMillis(String date, String format)
    {
        Date d = getDateFromDateString(date, format);
        if(d == null)
            return null;
        // The result is boxed so that null can report a text that did not parse.
        return new Long(d.getTime());
    }
}
