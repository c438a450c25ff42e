package a6

import android.widget.TextView
import androidx.annotation.DrawableRes

/** Shows [icon] (0 for none) after the text, as the up or down mark of a figure. */
fun TextView.setIndicatorIcon(@DrawableRes icon: Int) = setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0)
