/*
 * Binds the transaction list's load-more footer to a loading state. It installs the click handler,
 * shows the progress bar only while loading, and hides the info text while loading. It then sets
 * the title, the body and the title style for each state.
 */
package ui.transactions

import android.view.View
import app.ui.binding4.LoadMoreBinding
import se.sollenia.accountinfo.ClickActionListener
import se.sollenia.accounts.details.account.adapter.bindings.TransactionsLoadingState
import se.sollenia.ungdom.R

object LoadMoreFooterBinder {
    @JvmStatic
    fun bindLoadingState(binding: LoadMoreBinding, state: TransactionsLoadingState?, loadMoreClickListener: () -> Unit) {
        binding.root.setOnClickListener(ClickActionListener(state, 1, loadMoreClickListener))

        // The progress bar change runs 100 ms later, while the info visibility changes at once. If
        // the footer is rebound within that window, the delayed runnables run in posting order, so
        // the last state wins.
        binding.progressBar.postDelayed({
            binding.progressBar.visibility = if (state == TransactionsLoadingState.LOADING) View.VISIBLE else View.GONE
        }, 100)
        binding.info.visibility = if (state == TransactionsLoadingState.LOADING) View.GONE else View.VISIBLE
        when (state) {
            // No body text is set here because the info view is hidden while loading.
            TransactionsLoadingState.LOADING -> {
                binding.text.setText(R.string.transaction_list_footer_loading_more_title)
                binding.text.setTextAppearance(R.style.TextAppearance_Headline)
            }

            TransactionsLoadingState.LOADED_WITH_MORE -> {
                binding.text.setText(R.string.transaction_list_footer_load_more_title)
                binding.info.setText(R.string.transaction_list_footer_load_more_body)
                binding.text.setTextAppearance(R.style.TextAppearance_Headline_Blue)
            }

            TransactionsLoadingState.ALL_LOADED -> {
                binding.text.setText(R.string.transaction_list_load_more_footer_no_more_title)
                binding.info.setText(R.string.transaction_list_load_more_footer_no_more_body)
                binding.text.setTextAppearance(R.style.TextAppearance_Headline)
            }

            else -> {}
        }
    }
}
