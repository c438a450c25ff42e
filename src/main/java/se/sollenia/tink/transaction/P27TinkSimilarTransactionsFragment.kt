/*
 * Lists the transactions similar to one being categorised, each with a checkbox, under a sentence
 * with the count of ticked ones and the category's name. "Categorize these too" categorises the
 * transaction and every ticked match; "Skip" categorises the transaction alone. The view model
 * queues a success event, and the fragment closes the screen when it sees it and removes the
 * event.
 */
package se.sollenia.tink.transaction

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import se.sollenia.compose.SebTheme
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.support.yourmeeting.details.mvp.MeetingDetailsProviders
import se.sollenia.tink.transaction.components.TinkSimilarTransaction
import se.sollenia.ungdom.R

/**
 * The transactions like one being categorised ([P27TinkSimilarTransaction.Parameters]), each with
 * its checkbox, under "Categorize these too" and "Skip" ([P27TinkSimilarTransactionViewModel]); the
 * screen closes once the categorisation is done.
 */
class P27TinkSimilarTransactionsFragment : Fragment() {

    /**
     * Built in onAttach over providers of the domain component's two use cases.
     */
    lateinit var viewModelFactory: P27TinkSimilarTransactionViewModel.Factory

    /**
     * Created on first use, with the fragment's arguments as its defaults, so the view model finds
     * its parameters under ARG_PARAMETERS.
     */
    private val viewModel: P27TinkSimilarTransactionViewModel by viewModels { SimilarTransactionsViewModelFactory(this, arguments, this) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val domainComponent = BaseApplication.getLocalComponent(context)
        // Each Provider asks the domain component for its use case only when get is called.
        viewModelFactory = TinkSimilarTransactionViewModelFactory(
            MeetingDetailsProviders(javax.inject.Provider { domainComponent.getTinkCategoriesUseCase() }, javax.inject.Provider { domainComponent.getCategorizeTinkTransactionsUseCase() }),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Every state change, including each toggle, recomposes the whole screen.
                val state by viewModel.uiState.collectAsState()
                SebTheme { Surface {
                    Column(Modifier.padding(SebTheme.dimens.small)) {
                        // For example, three of four matches ticked gives a count of three. An
                        // unknown category name is shown as empty.
                        Text(stringResource(R.string.tink_categorize_similar_transactions_body, state.similarTransactions.count { it.selected },
                            TinkUtils.getCategoryName(LocalContext.current, state.tinkCategory).orEmpty()))
                        // A row's present category is looked up in the map the view model loads.
                        // It is null until that map arrives or when the id is unknown.
                        state.similarTransactions.forEach { TinkSimilarTransaction(it, state.tinkCategories[it.transaction.category?.id], viewModel::onAction) }
                        // Categorises the transaction together with every match still ticked.
                        Button(onClick = { viewModel.onAction(TransactionViewAction.Confirm) }) { Text(stringResource(R.string.tink_similar_transactions_recategorize)) }
                        // Categorises only the transaction; the matches keep their categories.
                        TextButton(onClick = { viewModel.onAction(TransactionViewAction.Dismiss) }) { Text(stringResource(R.string.tink_similar_transactions_skip)) }
                    }
                } }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only a success closes the screen, but every event is acknowledged, so none of
                // them runs again on a later emission or after a restart.
                viewModel.uiState.collect { state ->
                    state.events.forEach { event ->
                        if (event is CategorizationResult.CategorizationSuccess) parentFragmentManager.popBackStack()
                        viewModel.onAction(TransactionViewAction.EventHandled(event.id))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Stores the parameters under the key the view model reads from its saved state.
         */
        fun newInstance(parameters: P27TinkSimilarTransaction.Parameters) = P27TinkSimilarTransactionsFragment().apply {
            arguments = bundleOf(P27TinkSimilarTransactionViewModel.ARG_PARAMETERS to parameters)
        }
    }
}
