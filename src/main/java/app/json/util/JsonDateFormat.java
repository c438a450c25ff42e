/*
 * Converts Dates to fixed-pattern UTC text and back for JSON. It builds a new formatter on each
 * call and reports failures as JSONException, so callers handle one error type.
 */
package app.json.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

/** Dates in JSON as ISO 8601 text in UTC with milliseconds, e.g. 2024-03-01T12:30:00.000Z. */
public final class JsonDateFormat {
    private JsonDateFormat() {
    }

    /**
     * A new instance is built for each call because SimpleDateFormat holds mutable state. Times
     * are written and read as UTC.
     */
    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String format(Date date) throws JSONException {
        if (date == null) {
            throw new JSONException("date cannot be null");
        }
        return format().format(date);
    }

    public static Date parse(String text) throws JSONException {
        try {
            return format().parse(text);
        } catch (ParseException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
