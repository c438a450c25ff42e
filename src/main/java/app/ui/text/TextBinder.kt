package app.ui.text

import android.widget.TextView

/** Puts a row's text into its view. */
object TextBinder {
    @JvmStatic
    fun bindText(view: TextView, text: CharSequence?) {
        view.text = text
    }
}
