package viewutils

import android.view.View

/** Shows [view], or takes it out of the layout (GONE) when [shown] is false. */
fun setShown(view: View, shown: Boolean) {
    view.visibility = if (shown) View.VISIBLE else View.GONE
}
