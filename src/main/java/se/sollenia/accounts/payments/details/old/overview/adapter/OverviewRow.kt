/*
 * Rows of the overview list: either the summary, or a section holding a list of entries.
 */
package se.sollenia.accounts.payments.details.old.overview.adapter

sealed class OverviewRow {

    data class SummaryItem(val summary: AttestOverviewItem.Summary) : OverviewRow()

    data class SectionItem(val items: List<AttestOverviewItem>) : OverviewRow()
}
