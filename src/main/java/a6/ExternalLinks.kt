package a6

import android.widget.Button
import se.sollenia.ungdom.R

/** Tells a screen reader that [this] button, with the text it shows, opens a link outside the app. */
fun Button.markAsExternalLink() {
    contentDescription = resources.getString(R.string.common_external_link_description, text)
}
