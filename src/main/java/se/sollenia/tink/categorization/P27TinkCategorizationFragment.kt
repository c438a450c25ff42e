/*
 * Lets the user put one booked transaction under a category, in a bottom sheet that shows the
 * transaction above grids of categories to pick from. The fragment sends each tap and cancel to
 * the view model as a CategoryEvent. The view model answers through a single ui state that carries
 * both the content to draw and a queue of effects. The fragment draws that state, runs each queued
 * effect (toast, close, or hand-off to the similar-transactions screen) and acknowledges it by id.
 * The screen's parameters travel in the arguments under ARG_PARAMETERS; the reveal animation and
 * the view model both read them from there.
 */
package se.sollenia.tink.categorization

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.di.providers.EngineeringPreferencesProvider
import app.util.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.P27TinkCategorizationFragmentBinding
import kotlin.math.hypot
import kotlinx.coroutines.launch
import providers.CategorizeTinkTransactionsUseCaseProvider
import providers.FindAccountTransactionUseCaseProvider
import providers.FindExternalAccountTransactionUseCaseProvider
import providers.GetTinkCategoriesUseCaseProvider
import providers.TinkMetaUseCaseProvider
import providers.TinkPreferencesUseCaseProvider
import navigation.showFragment
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.tink.transaction.P27TinkSimilarTransaction
import se.sollenia.tink.transaction.P27TinkSimilarTransactionsFragment
import se.sollenia.ungdom.R
import viewbinding.viewBinding

/**
 * Puts one transaction under a category: a bottom sheet with the transaction over the categories
 * to pick, grown out of the category icon that opened it. Picking a category, closing or cancelling
 * goes through [P27TinkCategorizationViewModel].
 */
class P27TinkCategorizationFragment : BaseFragment(R.layout.p27_tink_categorization_fragment) {

    /**
     * Built in onAttach over the use-case providers of the application's components.
     */
    lateinit var viewModelFactory: P27TinkCategorizationViewModel.Factory

    /**
     * Created on first use, with the fragment's arguments as its defaults, so the view model finds
     * its parameters under ARG_PARAMETERS.
     */
    private val viewModel: P27TinkCategorizationViewModel by viewModels { CategorizationViewModelFactory(this, arguments, this) }

    private val binding by viewBinding(P27TinkCategorizationFragmentBinding::bind)

    /** Set once the sheet is laid out with its categories (BottomSheetLayoutListener). */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /** A sheet swiped away is a cancel. */
    val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // Only the hidden state counts. Dragging and settling in other states are ignored, so only
        // a sheet swiped fully away reports a cancel.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) onUserCancel()
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }

    /** On its first drawing, the sheet's content grows out of the circle of the icon that opened it. */
    val preDrawListener: ViewTreeObserver.OnPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        // The listener removes itself before doing anything else, so the reveal runs only on the
        // first frame and not on every redraw.
        override fun onPreDraw(): Boolean {
            val content = binding.content
            content.viewTreeObserver.removeOnPreDrawListener(this)
            // The parameters must be in the arguments, as newInstance puts them; the !! throws if
            // they are missing.
            val parameters = requireArguments().getParcelable<P27TinkCategorization.Parameters>(P27TinkCategorizationViewModel.ARG_PARAMETERS)!!
            val location = IntArray(2).also { content.getLocationOnScreen(it) }
            val radius = parameters.sharedElementRadius
            // The reveal is centred on the icon, converted to the content's own coordinates. For
            // example, an icon at screen x 100 with radius 24 over content at screen x 0 gives x
            // 124. The value is then clamped into the content's bounds.
            val x = (parameters.sharedElementX + radius - location[0]).coerceIn(0, content.width)
            val y = (parameters.sharedElementY + radius - location[1]).coerceIn(0, content.height)
            // The end radius is the content's diagonal, e.g. about 2203 for 1080 × 1920. That
            // reaches every corner from any centre inside the view, so the whole sheet ends up
            // revealed.
            ViewAnimationUtils.createCircularReveal(content, x, y, radius.toFloat(), hypot(content.width.toFloat(), content.height.toFloat())).start()
            // Returning true lets this first frame draw while the animation starts.
            return true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val domainComponent = BaseApplication.getLocalComponent(context)
        val accountUseCases = BaseApplication.accountUseCases(context)
        viewModelFactory = TinkCategorizationViewModelFactory(
            TinkCategorizationProviders(
                GetTinkCategoriesUseCaseProvider(domainComponent),
                CategorizeTinkTransactionsUseCaseProvider(domainComponent),
                FindAccountTransactionUseCaseProvider(accountUseCases),
                FindExternalAccountTransactionUseCaseProvider(accountUseCases),
                TinkPreferencesUseCaseProvider(),
                TinkMetaUseCaseProvider(),
                EngineeringPreferencesProvider(BaseApplication.getComponentFrom(context)),
            ),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both grids report a pick in the same way, so income/expense and transfer categories go
        // through the same selection path.
        val categoryAdapter = CategoryAdapter { viewModel.onEvent(CategoryEvent.UserSelectedCategory(it)) }
        val transferAdapter = CategoryAdapter { viewModel.onEvent(CategoryEvent.UserSelectedCategory(it)) }
        binding.categoryGrid.layoutManager = GridLayoutManager(context, 3)
        binding.categoryGrid.adapter = categoryAdapter
        binding.transferGrid.layoutManager = GridLayoutManager(context, 3)
        binding.transferGrid.adapter = transferAdapter
        // The layout listener receives the category adapter and this fragment.
        view.addOnLayoutChangeListener(BottomSheetLayoutListener(categoryAdapter, this))
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emission redraws everything from the latest state, and collection stops
                // below STARTED. A queued effect therefore stays in the state until it is
                // acknowledged, and is not lost while the screen is stopped.
                viewModel.uiState.collect { state ->
                    binding.loading.isVisible = state.isLoading
                    // Fills the header with the formatted description and amount of the
                    // transaction, as the view model has set them.
                    binding.transactionMessage.text = state.transactionMessage
                    binding.amount.text = state.transactionAmount
                    // A name resource of 0 is treated as none, and the category's own name is
                    // shown instead.
                    binding.transactionType.text = state.transactionNameRes.takeIf { it != 0 }?.let { getString(it) } ?: state.transactionPrimaryName
                    (state.categories + state.transferCategories).firstOrNull { it.isSelected }?.let { binding.category.setImageResource(it.icon) }
                    // Hands the transaction's direction-of-money categories to the main grid and
                    // the transfer categories to the second grid.
                    categoryAdapter.submitList(state.categories)
                    transferAdapter.submitList(state.transferCategories)
                    // Effects run in the order they were queued. For example, ShowError followed
                    // by Cancel after a failed load shows the toast and then closes the sheet.
                    state.events.forEach { effect ->
                        when (effect) {
                            is CategoryEffect.ShowError -> Toast.makeText(requireContext(), effect.message, Toast.LENGTH_SHORT).show()
                            is CategoryEffect.NavigateBack, CategoryEffect.Cancel -> parentFragmentManager.popBackStack()
                            is CategoryEffect.NavigateToSimilarTransactions -> {
                                // The sheet closes first, so backing out of the
                                // similar-transactions screen does not return to it.
                                parentFragmentManager.popBackStack()
                                // Passes the account from this screen's own arguments, together
                                // with the transaction, category and matches carried by the
                                // effect.
                                requireActivity().showFragment(P27TinkSimilarTransactionsFragment.newInstance(P27TinkSimilarTransaction.Parameters(
                                    requireArguments().getParcelable<P27TinkCategorization.Parameters>(P27TinkCategorizationViewModel.ARG_PARAMETERS)!!.tinkifiedAccountId,
                                    effect.transaction, effect.category, effect.similarTransactions)))
                            }
                        }
                        // Each effect is acknowledged after it has run. This removes it from the
                        // state, so a later emission or a restart of collection does not run it a
                        // second time.
                        viewModel.onEvent(CategoryEvent.EventHandled(effect.id))
                    }
                }
            }
        }
    }

    /**
     * Gives callers outside the fragment the view binding.
     */
    fun requireBinding(): P27TinkCategorizationFragmentBinding = binding

    /**
     * Handled as Dismiss: the view model tracks it and queues Cancel, which closes the sheet.
     */
    fun onUserCancel() = viewModel.onEvent(CategoryEvent.Dismiss)

    override fun onDestroyView() {
        // Drops the behavior and its callback together with the view, so a hide that happens after
        // this point reports no cancel for a view that is gone.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        bottomSheetBehavior = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the parameters under the key that both the reveal listener and the view model
         * read.
         */
        fun newInstance(parameters: P27TinkCategorization.Parameters) = P27TinkCategorizationFragment().apply {
            arguments = bundleOf(P27TinkCategorizationViewModel.ARG_PARAMETERS to parameters)
        }
    }
}
