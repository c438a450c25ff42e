package views

import android.widget.TextView
import androidx.annotation.DrawableRes

/** Puts [icon] at the start of the button, before its text. */
fun TextView.setButtonIcon(@DrawableRes icon: Int) = setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
