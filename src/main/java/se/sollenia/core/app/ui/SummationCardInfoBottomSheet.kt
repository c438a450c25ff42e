/*
 * Builds an info bottom sheet in code rather than from a layout. show() packs a title, a message
 * and a list of titled paragraphs into the fragment's arguments. onCreateView reads them back and
 * stacks one text view per text in a vertical LinearLayout. The arguments are the only state, so
 * they must be set before the sheet creates its view, or requireArguments throws.
 */
package se.sollenia.core.app.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentManager
import kotlinx.parcelize.Parcelize

/**
 * The info sheet that a summation card's "about this sum" opens: a title, a message and, for each
 * amount the card sums, a titled paragraph.
 */
class SummationCardInfoBottomSheet : BaseBottomSheetFragment() {

    /** One paragraph of the sheet: what an amount means. */
    @Parcelize
    data class BottomSheetData(val title: String, val body: String) : Parcelable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // 16dp is converted to pixels and truncated, e.g. 32 px at density 2.0 or 42 px at 2.625,
        // and the same inset goes on all four sides.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addText(args.getString(ARG_TITLE), android.R.style.TextAppearance_Material_Title)
            addText(args.getString(ARG_MESSAGE), android.R.style.TextAppearance_Material_Body1)
            // A missing list adds nothing. Each entry adds a subheading and then its body, in list
            // order.
            args.getParcelableArrayList<BottomSheetData>(ARG_DATA)?.forEach {
                addText(it.title, android.R.style.TextAppearance_Material_Subhead)
                addText(it.body, android.R.style.TextAppearance_Material_Body1)
            }
        }
    }

    private fun LinearLayout.addText(text: String?, appearance: Int) {
        addView(TextView(context).apply {
            TextViewCompat.setTextAppearance(this, appearance)
            this.text = text
            // Only bottom padding is set, to the view's top padding plus 8dp, e.g. 0 + 16 px at
            // density 2.0, which spaces each text from the next.
            setPadding(0, 0, 0, paddingTop + (8 * resources.displayMetrics.density).toInt())
        })
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_DATA = "data"

        /**
         * JvmOverloads gives Java callers a form without data, which shows no paragraphs. Each
         * call adds a new sheet under the tag summation_card_info.
         */
        @JvmStatic
        @JvmOverloads
        fun show(fragmentManager: FragmentManager, title: String, message: String, data: ArrayList<BottomSheetData> = arrayListOf()) {
            SummationCardInfoBottomSheet().apply {
                arguments = bundleOf(ARG_TITLE to title, ARG_MESSAGE to message, ARG_DATA to data)
            }.show(fragmentManager, "summation_card_info")
        }
    }
}
