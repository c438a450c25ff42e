package util

import android.widget.TextView

/** Shows the string resource [textRes]; 0 clears the text. */
fun TextView.setTextValue(textRes: Int) {
    if (textRes == 0) text = null else setText(textRes)
}
