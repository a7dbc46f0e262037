package k4

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {
    /** Reads the text in the default time zone; text that does not match throws ParseException. */
    fun parse(text: String, pattern: String): Date = SimpleDateFormat(pattern, Locale.US).parse(text)

    /**
     * Locale.US keeps digits Latin whatever the device locale; the zone sets only the output.
     */
    fun format(date: Date, pattern: String, timeZone: TimeZone): String =
            SimpleDateFormat(pattern, Locale.US).apply { this.timeZone = timeZone }.format(date)
}
