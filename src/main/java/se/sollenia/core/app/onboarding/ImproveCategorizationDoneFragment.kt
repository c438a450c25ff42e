/*
 * Shows the outcome screen for a category selection: it reads a map from suggestion positions to
 * chosen categories from the arguments, sends one update per entry, and switches the views between
 * loading, success, failure and no-improvement states. onCreate reads "from_tools", which picks
 * the text variants. onViewCreated reads "selection" and either shows the no-improvement state at
 * once or starts sendCategories and shows the spinner. The jobs started by sendCategories share
 * the hasFailed flag, so a failure is not hidden by a later success. The close and retry buttons
 * write results into the previous back-stack entry's saved state before popping.
 */
package se.sollenia.core.app.onboarding

import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import viewbinding.viewBinding
import navigation.WebViewCallbacks
import navigation.NavigationUtil
import app.extensions.getEngineeringPreferences
import app.util.BaseFragment
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.common.extensions.toCategory
import se.sollenia.common.extensions.toTransaction
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.base.databinding.ImproveCategorizationDoneFragmentBinding
import se.sollenia.lib.domain.model.result.onFailure
import se.sollenia.lib.domain.model.result.onSuccess
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkSuggestion
import se.sollenia.ungdom.R

class ImproveCategorizationDoneFragment : BaseFragment(R.layout.improve_categorization_done_fragment),
        WebViewCallbacks {

    private val binding: ImproveCategorizationDoneFragmentBinding by viewBinding(ImproveCategorizationDoneFragmentBinding::bind)

    /**
     * Keys are positions in the suggestions list and values are the category chosen for that
     * cluster; it is assigned in onViewCreated, so sendCategories must not run before that.
     */
    private lateinit var selectedCategories: Map<Int, TinkCategory>

    private var fromTools = false

    /**
     * Stays null until sendCategories reads it; back() hands the same list to the previous screen.
     */
    private var suggestions: ArrayList<TinkSuggestion.TransactionCluster>? = null

    /**
     * Reset to false at the start of each sendCategories call; after any job sets it, later
     * successes leave the failure state in place.
     */
    private var hasFailed = false

    /**
     * Calls goBack twice, so the back key leaves both this screen and the one before it; returning
     * true marks the press as handled.
     */
    override fun onBackPressed(): Boolean {
        NavigationUtil.goBack(requireActivity())
        NavigationUtil.goBack(requireActivity())
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enables the options-menu callback so onCreateOptionsMenu can clear the menu and leave
        // this toolbar with no action items.
        setHasOptionsMenu(true)
        // Bundle.getBoolean yields false when the key is absent, which selects the non-tools
        // texts.
        fromTools = requireArguments().getBoolean("from_tools")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getAppCompatActivity()?.setSupportActionBar(binding.toolbar)
        getActionBar()?.setDisplayHomeAsUpEnabled(true)
        // A clickable root consumes touches on empty areas instead of letting them reach views
        // underneath.
        view.isClickable = true
        @Suppress("UNCHECKED_CAST")
        selectedCategories = requireArguments().getSerializable("selection") as Map<Int, TinkCategory>
        // With nothing selected there is nothing to send, so the final state shows close and hides
        // retry.
        if (selectedCategories.isEmpty()) {
            binding.title.visibility = View.VISIBLE
            binding.text.visibility = View.VISIBLE
            binding.image.visibility = View.VISIBLE
            binding.spinner.visibility = View.INVISIBLE
            binding.close.visibility = View.VISIBLE
            binding.retry.visibility = View.INVISIBLE
            binding.title.setText(R.string.tools_improve_categorization_done_no_improvement_title)
            binding.text.text = getString(if (fromTools) R.string.tools_improve_categorization_done_tools_noi_improvement_text else R.string.tools_improve_categorization_done_no_improvement_text)
            binding.image.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_cross_in_circle))
        } else {
            // The jobs use launchWhenResumed and cannot run before the fragment is resumed, so
            // showLoading takes effect first and a result state then replaces it.
            sendCategories()
            showLoading()
        }
        binding.close.setOnClickListener { close() }
        binding.retry.setOnClickListener { back() }
    }

    /**
     * INVISIBLE rather than GONE keeps each view's layout space, so switching states does not move
     * the spinner or buttons.
     */
    fun showLoading() {
        binding.title.visibility = View.INVISIBLE
        binding.text.visibility = View.INVISIBLE
        binding.image.visibility = View.INVISIBLE
        binding.spinner.visibility = View.VISIBLE
        binding.close.visibility = View.INVISIBLE
        binding.retry.visibility = View.INVISIBLE
    }

    private fun showSuccess() {
        binding.title.visibility = View.VISIBLE
        binding.text.visibility = View.VISIBLE
        binding.image.visibility = View.VISIBLE
        binding.spinner.visibility = View.INVISIBLE
        binding.close.visibility = View.VISIBLE
        binding.retry.visibility = View.INVISIBLE
        binding.title.setText(R.string.tools_improve_categorization_done_title)
        binding.text.text = ""
        // The drawable is started only when it is Animatable; any other drawable is shown as a
        // still image.
        binding.image.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.success_checkmark_white_anim))
        if (binding.image.drawable is Animatable) {
            (binding.image.drawable as Animatable).start()
        }
    }

    private fun showFailure() {
        binding.title.visibility = View.VISIBLE
        binding.text.visibility = View.VISIBLE
        binding.image.visibility = View.VISIBLE
        binding.spinner.visibility = View.INVISIBLE
        binding.close.visibility = View.INVISIBLE
        // Failure shows retry in place of close, so the user goes back to change the selection.
        binding.retry.visibility = View.VISIBLE
        binding.title.setText(R.string.common_error_unknown)
        binding.text.text = getString(if (fromTools) R.string.tools_improve_categorization_done_tools_fail_text else R.string.tools_improve_categorization_done_fail_text)
        binding.image.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_cross_in_circle))
    }

    /**
     * Each key picks its suggestion by position: for a selection of {0: A, 2: B}, clusters 0 and 2
     * are sent with categories A and B as two separate jobs.
     */
    fun sendCategories() {
        suggestions = requireArguments().getParcelableArrayList("suggestions")
        hasFailed = false
        val accountService = (requireActivity().application as BaseApplication).injector.accountAdapter
        // Each selected key starts its own job; once any job fails, the failure stays shown and
        // later successes do not replace it.
        selectedCategories.keys.forEach {
            lifecycleScope.launchWhenResumed {
                // The localMasSavings preference chooses the path: when false, the outcome comes
                // from the account adapter's statementFlow error; when true, it comes from the
                // categorize use case.
                if (!getEngineeringPreferences().localMasSavings) {
                    val category = selectedCategories[it]?.toCategory()!!
                    val transactions = suggestions?.get(it)?.transactions!!.map { transaction -> transaction.toTransaction() }
                    val flow = accountService.statementFlow
                    // A non-null error on the flow counts as failure for this key.
                    if (flow.error != null) {
                        hasFailed = true
                        showFailure()
                        TinkAnalytics.source
                    } else if (!hasFailed) {
                        showSuccess()
                    }
                } else {
                    val categorizeUseCase = BaseApplication.getComponentFrom(requireContext()).categorizeTinkTransactionsUseCase
                    val category = selectedCategories[it]!!
                    val transactions = suggestions?.get(it)?.transactions!!
                    // This path passes the TinkCategory and the suggestion's transactions without
                    // conversion.
                    categorizeUseCase.updateTransactionCategory(category, transactions).onSuccess {
                        if (!hasFailed) {
                            showSuccess()
                        }
                    }.onFailure {
                        hasFailed = true
                        showFailure()
                        TinkAnalytics.source
                    }
                }
            }
        }
    }

    private fun back() {
        // Hands the current selection back to the previous screen for another try
        findNavController().apply {
            // Both values are written before popping, so they are already in the previous entry's
            // saved state when that screen resumes.
            previousBackStackEntry?.savedStateHandle?.set("categories", selectedCategories)
            previousBackStackEntry?.savedStateHandle?.set("suggestions", suggestions)
        }.popBackStack()
    }

    private fun close() {
        // Asks the previous screen to clear and leaves the categorization screens
        findNavController().apply {
            previousBackStackEntry?.savedStateHandle?.set("clear", true)
            // The inclusive pop removes every entry up to and including the category fragment;
            // apply returns the NavController, so the trailing popBackStack then removes one more
            // entry.
            popBackStack(R.id.improveCategorizationCategoryFragment, true)
        }.popBackStack()
    }

    override fun onGetTheme(): Resources.Theme {
        // Builds the theme from the full-screen dialog style on top of the fragment's context.
        return ContextThemeWrapper(requireContext(), R.style.Theme_Seb_Main_FullScreenDialog).theme
    }

    companion object
}
