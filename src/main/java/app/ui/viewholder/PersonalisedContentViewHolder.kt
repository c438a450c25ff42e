/*
 * Builds a view holder whose nested vertical list shows personalised content cards. Both
 * preference objects and the listener go into a PersonalisedContentAdapter that is created once
 * per holder.
 */
package app.ui.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding2.PersonalisedContentBinding

import se.sollenia.common.ui.adapters.decorator.CardTextInsetDecoration

import app.prefs.DemoModePrefs

import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.personalisedcontent.PersonalisedContentAdapter
import se.sollenia.ungdom.R

class PersonalisedContentViewHolder(
    demoModePreferences: DemoModePrefs,
    engineeringPreferences: EngineeringPreferences,
    binding: PersonalisedContentBinding,
    listener: PersonalisedContentAdapter.PersonalisedContentListener
) : AccountsOverviewAdapter.BaseViewHolder(binding.root) {

    /**
     * The adapter takes the engineering preferences before the demo mode preferences, the reverse
     * of this constructor's order.
     */
    val adapter = PersonalisedContentAdapter(engineeringPreferences, demoModePreferences, listener)

    init {
        binding.recyclerView.apply {
            adapter = this@PersonalisedContentViewHolder.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The inset is passed as a resource id rather than a pixel size, unlike the margins
            // read in the other overview holders.
            addItemDecoration(CardTextInsetDecoration(context, R.dimen.personalised_content_card_text_inset))
        }
    }
}
