package se.sollenia.common.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.material.button.MaterialButton

/** The app's primary action button: a filled Material button in the theme's colours. */
class SebPrimaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle,
) : MaterialButton(context, attrs, defStyleAttr) {

    /** While loading, a turning spinner stands in the icon's place. */
    fun setLoading(loading: Boolean) {
        val spinner = icon as? CircularProgressDrawable
        if (loading && spinner == null) iconBeforeLoading = icon
        spinner?.stop()
        icon = if (loading) CircularProgressDrawable(context).apply { setStyle(CircularProgressDrawable.DEFAULT); start() } else if (spinner != null) iconBeforeLoading else icon
    }

    private var iconBeforeLoading: Drawable? = null

    /** The parts callers reach through the button: its [Binding.icon]. */
    val binding = Binding()

    inner class Binding {
        val icon = Icon(this@SebPrimaryButton.icon)
    }

    /** The icon the layout gives the button, shown or hidden as a view is. */
    inner class Icon(private val drawable: Drawable?) {
        var visibility: Int
            get() = if (icon != null) VISIBLE else GONE
            set(value) { icon = drawable.takeIf { value == VISIBLE } }
    }
}
