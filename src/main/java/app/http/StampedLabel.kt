package app.http

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Holds a label made of a time stamp and a suffix.
 */
class StampedLabel {
  /**
   * The time stamped label.
   */
  var label: String? = null

  /**
   * Creates a label from the current wall clock time in Stockholm and the provided suffix.
   * @param label the suffix of the label.
   */
  fun stamp(label: String) {
    // A new formatter per call, since SimpleDateFormat is not thread-safe. Dots, not colons,
    // separate the time fields.
    val sdf = SimpleDateFormat("yyyy-MM-dd HH.mm.ss", Locale.getDefault())
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Stockholm"))
    // Formatting follows the Stockholm zone, not the device zone.
    sdf.calendar = calendar
    // Until the first call, label stays null.
    this.label = sdf.format(Date()) + "@" + label
  }
}
