/*
 * Inflates a loan provider header row and wraps its logo, name, sum, progress bar and status text.
 * inflate casts the root to ViewGroup and looks up each child by ID with ViewBindings. The !!
 * operator turns a missing view into a Kotlin NullPointerException that does not name the ID.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import se.sollenia.ungdom.R

/** The header row of another bank's loans (list_item_overview_provider_header): logo, name, debt, refresh progress and status. */
class LoanRowBinding(
    private val rootView: ViewGroup,
    val icon: ImageView,
    val title: TextView,
    val amount: TextView,
    val progress: ProgressBar,
    val status: TextView,
) : ViewBinding {
    /**
     * The root stays private and can only be reached through getRoot.
     */
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): LoanRowBinding {
            // Passing parent with attach set to false gives the row layout params but leaves
            // adding it to the caller, as a list adapter needs.
            val root = inflater.inflate(R.layout.list_item_overview_provider_header, parent, false) as ViewGroup
            // Arguments are evaluated in order, so the first missing ID in the order logo, name,
            // sum, info, status throws before the row is built.
            return LoanRowBinding(
                root,
                ViewBindings.findChildViewById(root, R.id.bank_logo)!!,
                ViewBindings.findChildViewById(root, R.id.bank_name)!!,
                ViewBindings.findChildViewById(root, R.id.bank_sum)!!,
                ViewBindings.findChildViewById(root, R.id.bank_info)!!,
                ViewBindings.findChildViewById(root, R.id.bank_status_text)!!,
            )
        }
    }
}
