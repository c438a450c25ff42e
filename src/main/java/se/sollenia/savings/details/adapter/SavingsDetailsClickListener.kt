/*
 * One click-listener type serves several screens. The integer kind picks a branch in onClick, and
 * each branch casts target to the type it expects. Kind and target must therefore be paired at
 * construction, or the click throws ClassCastException. Kinds 0 to 3 have fixed actions; any other
 * kind treats target as a function of the clicked view.
 */
package se.sollenia.savings.details.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import se.sollenia.common.ui.extensions.openUrl
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.savings.details.external.ExternalSavingsDetailsFragment
import se.sollenia.savings.details.holding.custody.CustodyHoldingFragment
import se.sollenia.support.customerservice.overview.GuidesOverviewFragment
import se.sollenia.support.customerservice.search.SearchActivity
import se.sollenia.ungdom.R

/** Shared click listener; [kind] selects the action that runs on [target]. */
class SavingsDetailsClickListener(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val holder = target as SavingsDetailsAdapter.InfoViewHolder
                holder.presenter.onInfoClicked()
            }
            1 -> {
                val fragment = target as ExternalSavingsDetailsFragment
                val provider: ConnectedTinkProvider? = fragment.connectedProvider
                // Without a connected provider the click does nothing.
                if (provider != null) {
                    fragment.updatePresenter.showUpdateResult(provider, false, "saving-detail")
                }
            }
            2 -> {
                val fragment = target as CustodyHoldingFragment
                val url = fragment.getString(R.string.url_custody_account_recommendation_disclaimer)
                // The link comes from a string resource and is opened through the fragment's
                // context, so the fragment must still be attached when clicked.
                fragment.requireContext().openUrl(url)
            }
            3 -> {
                val fragment = target as GuidesOverviewFragment
                SearchActivity.open(fragment.requireActivity())
            }
            else -> {
                // Any kind outside 0 to 3, e.g. -1 or 4, lands here; the cast checks only that
                // target is a one-argument function, and view may be null.
                @Suppress("UNCHECKED_CAST")
                (target as (View?) -> Unit).invoke(view)
            }
        }
    }
}
