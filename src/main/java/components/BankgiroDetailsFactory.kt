/*
 * Shows a bankgiro number and an OCR as two key-value rows stacked vertically. newInstance stores
 * both values in the arguments. onCreateView builds a new vertical LinearLayout on each call and
 * inflates one list_item_details_key_value row per label and argument pair.
 */
package components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import se.sollenia.ungdom.R

/** A bankgiro deposit's details as the message dialog shows them: its bankgiro number and OCR, one key-value row each. */
class BankgiroDetailsFactory : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            for ((label, key) in listOf(R.string.account_badge_bankgiro to ARG_BANKGIRO, R.string.transaction_details_ocr to ARG_OCR)) {
                // Passing this as parent with attachToRoot false gives the row LinearLayout
                // params; addView attaches it afterwards.
                val row = inflater.inflate(R.layout.list_item_details_key_value, this, false)
                row.findViewById<TextView>(R.id.key).setText(label)
                // A null argument leaves the value text empty.
                row.findViewById<TextView>(R.id.value).text = requireArguments().getString(key)
                addView(row)
            }
        }

    companion object {
        private const val ARG_BANKGIRO = "bankgiro"
        private const val ARG_OCR = "ocr"

        /**
         * The values go in the arguments, which survive recreation; either may be null.
         */
        fun newInstance(bankgiro: String?, ocr: String?) =
            BankgiroDetailsFactory().apply { arguments = bundleOf(ARG_BANKGIRO to bankgiro, ARG_OCR to ocr) }
    }
}
