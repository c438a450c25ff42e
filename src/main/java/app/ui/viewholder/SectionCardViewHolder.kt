/*
 * Builds a view holder with a vertical nested list of section rows from an AccountsSectionAdapter,
 * drawn with a SectionDecoration. Unlike AccountsSectionViewHolder, it leaves the item animator at
 * its default.
 */
package app.ui.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding2.SecondaryActionsBinding

import carddecorators.SectionDecoration

import overview.ContentFactory

import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter

class SectionCardViewHolder(
    binding: SecondaryActionsBinding,
    listener: AccountsOverviewAdapter.AccountsOverviewListener,
    contentFactory: ContentFactory
) : AccountsOverviewAdapter.BaseViewHolder(binding.root) {

    /**
     * Each holder gets a fresh adapter, so two holders never share rows.
     */
    val adapter = AccountsSectionAdapter(listener, contentFactory)

    init {
        binding.recyclerView.apply {
            adapter = this@SectionCardViewHolder.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(SectionDecoration(context, null))
        }
    }
}
