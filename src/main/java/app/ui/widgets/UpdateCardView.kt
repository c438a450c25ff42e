package app.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import se.sollenia.ungdom.R

/**
 * A card that offers to update connected data: a title, a label, and a button that a spinner
 * replaces while the update runs.
 */
class UpdateCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val title: TextView = TextView(context)
    val label: TextView = TextView(context)
    /** [label] under the name the external savings screen sets. */
    val subtitle: TextView get() = label
    private val button: Button = Button(context).apply { setText(R.string.common_action_update) }
    private val progress: ProgressBar = ProgressBar(context).apply { visibility = View.GONE }

    init {
        orientation = VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        listOf(title, label, button, progress).forEach { addView(it) }
    }

    fun setLoading(loading: Boolean) {
        button.visibility = if (loading) View.GONE else View.VISIBLE
        progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun setButtonClickListener(listener: View.OnClickListener?) {
        button.setOnClickListener(listener)
    }

    /** The property forms the expenses screen sets; the functions above stay for their callers. */
    var isLoading: Boolean
        get() = progress.visibility == View.VISIBLE
        @JvmName("updateLoading") set(value) = setLoading(value)

    var buttonClickListener: View.OnClickListener? = null
        @JvmName("updateButtonClickListener") set(value) {
            field = value
            setButtonClickListener(value)
        }
}
