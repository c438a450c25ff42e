/*
 * Row carrying the primary actions list for PrimaryActionsAdapter; its key is
 * AdapterState.Default.
 */
package se.sollenia.savings.details.mvp

import adapter.AdapterState
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter

data class PrimaryActionsItem(
    override val id: Int,
    val primaryActions: List<PrimaryActionsAdapter.Item.PrimaryAction>,
) : DetailsItem() {

    override val key = AdapterState.Default
}
