package ncsa.tools.common.data.resource;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import ncsa.tools.common.util.DateUtils;

import org.apache.commons.lang.StringUtils;

public class ParsedTimestamp implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Row 0 holds the '-' patterns and row 1 the '/' patterns. Patterns are tried in order and the
     * first that parses wins, so year-first beats year-last and day-first beats month-first.
     */
    private static String[][] inputFormats = {
        {
            //if the year is first
            "yyyy-MM-dd",
            "yyyy-MMM-dd",
            //if the year is last
            "MMM-dd-yyyy",
            "dd-MMM-yyyy",
            "dd-MM-yyyy",
            "MM-dd-yyyy",
        }, {
            "yyyy/MM/dd",
            "yyyy/MMM/dd",
            "MMM/dd/yyyy",
            "dd/MMM/yyyy",
            "dd/MM/yyyy",
            "MM/dd/yyyy",
        }};

    private static String dateFormat = "yyyy/MMM/dd";
    /**
     * Every stored date string uses this form ("yyyy/MMM/dd HH:mm:ss"), and the timestamp is
     * always parsed back from it.
     */
    private static String fullDateFormat = dateFormat + " HH:mm:ss";

    /** The file age in millis **/
    private final Long timestamp;
    /** An end-user friendly date for the file age*/
    private final String date;

    /**
     * Create a file age instance
     * @param ts timestamp in milliseconds
     */
    public ParsedTimestamp(long ts) {
        this.timestamp = new Long(ts);
        this.date = DateUtils.getDateString(ts, fullDateFormat);
    }

    /**
     * An unparsed date.
     * @param date a date
     */
    public ParsedTimestamp(String date) {
        this.date = date;
        // The string is expected to be in fullDateFormat already; it is stored as given.
        this.timestamp = DateUtils.getTimeInMillis(this.date, fullDateFormat);
    }
    
    /**
     * Create a file age instance
     * @param date the date
     * @param time the time (expected format hh:mm:ss)
     */
    public ParsedTimestamp(String date, String time) {
        this.date = parseDate(date, time);
        this.timestamp = DateUtils.getTimeInMillis(this.date, fullDateFormat);
    }
    
    /**
     * Uses similar params that you receive from the 'ls' unix command
     * @param month the 3-letter month abbreviation, capitalized
     * @param day a 1 or 2 digit day
     * @param yearOrTime year for old files, or time for new files
     */
    public ParsedTimestamp(String month, String day, String yearOrTime) {
        this.date = parseDate(month, day, yearOrTime);
        this.timestamp = DateUtils.getTimeInMillis(date, fullDateFormat);
    }

    public String getDate() {
        return date;
    }

    public Long getTimestamp() {
        return timestamp;
    }
    
    public String toString() {
        return timestamp + ", " + date;
    }
    
    private static String parseDate(String date, String time) {
        Date d = null;
        // figure out whether - or / split
        int pos = 0;
        // A separator at index 0 does not count. With no separator at all, pos stays 0 and the '-'
        // patterns are tried.
        if (date.indexOf("-") > 0) {
            pos = 0;
        } else if (date.indexOf("/") > 0) {
            pos = 1;
        }

        // figure out which format matches
        for (int i = 0; i < inputFormats[pos].length; i++) {
            // d is only non-null once a pattern parses; later patterns are skipped after that.
            d = DateUtils.getDateFromDateString(date, inputFormats[pos][i]);
            if (d != null) {
                break;
            }
        }

        StringBuffer sb = new StringBuffer(DateUtils.getDateString(d, dateFormat));

        if (time != null) {
            // append seconds if the time lacks them
            String[] parts = StringUtils.split(time, ":");
            sb.append(" ").append(time);

            // "14:05" splits into two parts, so ":00" is added to give "14:05:00"; a time with
            // seconds is left unchanged.
            if (parts.length <= 2) {
                sb.append(":00");
            }
        }
        // Parsing and re-formatting gives the result the same fullDateFormat layout as the other
        // constructors.
        return DateUtils.getDateString(DateUtils.getDateFromDateString(sb.toString(), fullDateFormat), fullDateFormat);
    }

    /**
     * Parse in a sane fashion
     * @param month the 3-letter month abbreviation, capitalized
     * @param day a 1 or 2 digit day
     * @param yearOrTime year for old files, or time for new files
     * @return an ls-style date
     */
    private static String parseDate(String month, String day, String yearOrTime) {
        String hours = "00";
        String mins = "00";
        String secs = "00";

        // Used only when yearOrTime is null.
        String year = "1970"; // need something reasonable

        if (yearOrTime != null) {
            // ls shows a year for older entries and HH:mm for those of the last six months. A time
            // such as "10:30" gives hours 10, mins 30, secs 00 and the current year, or last year
            // when that day is still ahead.
            if (yearOrTime.indexOf(":") < 0) {
                // no colons means just the year
                year = yearOrTime;
            } else {
                // we got a time, use current year
                String[] parts = StringUtils.split(yearOrTime, ":");
                if (parts.length > 0) {
                    hours = parts[0];
                }
                if (parts.length > 1) {
                    mins = parts[1];
                }
                if (parts.length > 2) {
                    secs = parts[2];
                }
                Calendar now = Calendar.getInstance();
                year = Integer.toString(now.get(Calendar.YEAR));
                Date d = DateUtils.getDateFromDateString(year + "/" + month + "/" + day, dateFormat);
                if (d != null && d.after(now.getTime())) {
                    year = Integer.toString(now.get(Calendar.YEAR) - 1);
                }
            }
        }

        // 2014/Jan/23 01:28:46
        StringBuffer sb = new StringBuffer();
        sb.append(year).
                append("/").
                append(month).
                append("/").
                append(day).
                append(" ").
                append(hours).
                append(":").
                append(mins).
                append(":").
                append(secs);
        // This round trip normalises the assembled string, for example a 1-digit day, into
        // fullDateFormat.
        return DateUtils.getDateString(DateUtils.getDateFromDateString(sb.toString(), fullDateFormat), fullDateFormat);
    }
}
