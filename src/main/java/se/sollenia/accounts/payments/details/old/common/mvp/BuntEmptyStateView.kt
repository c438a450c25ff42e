/*
 * Shows an empty-state panel with an optional title, description and image, taking the first title
 * and description from XML attributes. A text row with no text is hidden, and the image stays
 * hidden until setImageRes supplies a resource.
 */
package se.sollenia.accounts.payments.details.old.common.mvp

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import databinding.ViewPaymentsEmptyStateBinding
import se.sollenia.ungdom.R

class BuntEmptyStateView : FrameLayout {
    private val binding: ViewPaymentsEmptyStateBinding

    /**
     * Used when inflated from XML; the defaultStyle of 0 goes to FrameLayout as the default style
     * attribute, so no themed default style is looked up.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context,  attrs, defaultStyle)

    constructor (context: Context, attrs: AttributeSet?, defaultStyleRes: Int) : super(context, attrs, defaultStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.view_payments_empty_state, this)
        binding = ViewPaymentsEmptyStateBinding.bind(this)

        // Index 1 of the BuntEmptyStateView styleable is read as the title and index 0 as the
        // description; the typed array is recycled straight after, as Android requires.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BuntEmptyStateView)
        setTitle(ta.getString(1))
        setDescription(ta.getString(0))
        ta.recycle()

        binding.image.visibility = View.GONE
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun hideFab() {
        binding.checkBox.visibility = View.GONE
    }

    fun setDescription(description: String?) {
        // Null or empty text hides the row instead of leaving a blank gap.
        if (TextUtils.isEmpty(description)) {
            binding.balanceView.visibility = View.GONE
        } else {
            binding.balanceView.visibility = View.VISIBLE
            binding.balanceView.text = description
        }
    }

    fun setImageRes(imgRes: Int) {
        binding.image.visibility = View.VISIBLE
        binding.image.setImageResource(imgRes)
    }

    fun setTitle(title: String?) {
        if (TextUtils.isEmpty(title)) {
            binding.nameView.visibility = View.GONE
        } else {
            binding.nameView.visibility = View.VISIBLE
            binding.nameView.text = title
        }
    }

    companion object {
        const val defaultStyle = 0
    }
}
