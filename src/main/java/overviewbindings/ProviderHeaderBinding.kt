/*
 * Inflates the header layout of another bank's section and finds its five child views by id, held
 * beside the root so a holder reads them without searching again. Any id missing from the layout
 * throws NullPointerException at inflate, through !!, and the view at bank_info is handed on as a
 * ProgressBar.
 */
package overviewbindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import se.sollenia.ungdom.R

/** The views of the header of another bank's section: logo, name, balance sum, refresh progress and status. */
class ProviderHeaderBinding(
    private val rootView: View,
    val bankLogo: ImageView,
    val bankName: TextView,
    val bankSum: TextView,
    val bankInfo: ProgressBar,
    val bankStatusText: TextView,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ProviderHeaderBinding {
            // The root is returned unattached; parent lends only layout params, so the caller adds
            // it.
            val root = inflater.inflate(R.layout.list_item_overview_provider_header, parent, false)
            return ProviderHeaderBinding(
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
