package se.sollenia.accounts.details.account.fragment.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Sections whose headers are equal, including two null headers, count as unchanged even when
 * subSections differ, so DiffUtil does not rebind them.
 */
data class P27TransactionDetailsSection(val sectionHeader: String?, val subSections: List<P27TransactionDetailsGroup>) {

  companion object {

    /**
     * Utility for recyclerview adapters to use diff tools.
     */
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<P27TransactionDetailsSection>() {

      /**
       * Sections cannot be uniquely identified. At the same time an update is not needed
       * until content has changed, meaning that two sections can only be the same if their
       * contents are the same.
       */
      override fun areItemsTheSame(oldItem: P27TransactionDetailsSection,
          newItem: P27TransactionDetailsSection): Boolean = true

      /**
       * If [sectionHeader]s are the same, we assume that the list of [P27TransactionDetailsGroup] are the same.
       * We avoid checking for contents of [P27TransactionDetailsGroup]s to avoid overhead.
       */
      override fun areContentsTheSame(oldItem: P27TransactionDetailsSection,
          newItem: P27TransactionDetailsSection): Boolean =
          oldItem.sectionHeader == newItem.sectionHeader
    }
  }
}
