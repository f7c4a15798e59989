/*
 * Checks that ParsedTimestamp reads 'ls' date fields, dated strings in several forms and raw
 * milliseconds. Every case also checks that the date string and the millisecond value agree in
 * both directions.
 */
package ncsa.tools.common.data.resource;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ncsa.tools.common.util.DateUtils;

import org.junit.Test;

public class ParsedTimestampTest {

    /** getTimestamp must be the millis of getDate, read back in the same form. */
    private static String check(ParsedTimestamp t) {
        // Turns the timestamp into millis, then back into a date string, which must match.
        assertEquals(t.getDate(), new ParsedTimestamp(t.getTimestamp().longValue()).getDate());
        // Parses the date string again, which must give the same millis.
        assertEquals(t.getTimestamp(), new ParsedTimestamp(t.getDate()).getTimestamp());
        return t.getDate();
    }

    @Test
    public void readsLsFields() {
        ParsedTimestamp old = new ParsedTimestamp("Jan", "5", "2014");
        // A year instead of a time gives midnight, with the day padded to "05".
        assertEquals("2014/Jan/05 00:00:00", check(old));
        // The millis use the default time zone, like GregorianCalendar.
        assertEquals(new GregorianCalendar(2014, Calendar.JANUARY, 5).getTimeInMillis(),
                     old.getTimestamp().longValue());
        // a time stands for the last six months: today is this year's, tomorrow last year's
        Calendar day = Calendar.getInstance();
        // Runs for today (ahead 0) and tomorrow (ahead 1), advancing day after each pass.
        for (int ahead = 0; ahead < 2; ahead++, day.add(Calendar.DATE, 1)) {
            String[] md = DateUtils.getDateString(day.getTime(), "MMM dd").split(" ");
            // Tomorrow is expected a year back. On Dec 31, tomorrow is Jan 1 of next year, so next
            // year minus 1 gives this year.
            int year = day.get(Calendar.YEAR) - ahead;
            assertEquals(year + "/" + md[0] + "/" + md[1] + " 09:26:00",
                         check(new ParsedTimestamp(md[0], md[1], "09:26")));
        }
    }

    @Test
    public void readsDatesInEachFormWithOrWithoutSeconds() {
        // Missing seconds read as ":00".
        assertEquals("2014/Jan/23 10:30:00", check(new ParsedTimestamp("2014-01-23", "10:30")));
        assertEquals("2014/Jan/23 10:30:15", check(new ParsedTimestamp("2014/Jan/23", "10:30:15")));
        assertEquals("2014/Jan/23 08:00:00", check(new ParsedTimestamp("Jan-23-2014", "08:00")));
        // day-first is tried before month-first
        assertEquals("2014/Jun/05 01:02:03", check(new ParsedTimestamp("05/06/2014", "01:02:03")));
        // 25 cannot be a month, so this text is read month-first as 25 December.
        assertEquals("2014/Dec/25 01:02:00", check(new ParsedTimestamp("12-25-2014", "01:02")));
    }

    @Test
    public void readsMillis() {
        // Calendar months count from zero, so JULY is the named constant.
        long millis = new GregorianCalendar(2010, Calendar.JULY, 4, 12, 5, 9).getTimeInMillis();
        assertEquals("2010/Jul/04 12:05:09", check(new ParsedTimestamp(millis)));
    }
}
