package textviews

import android.graphics.Typeface
import android.widget.TextView

/** Shows [text] as a total: in bold. */
fun TextView.setTotalText(text: CharSequence?) {
    this.text = text
    setTypeface(typeface, Typeface.BOLD)
}
