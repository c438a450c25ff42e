/*
 * Shows one transaction in a card that grows out of a circle at the caller's anchor position, and
 * lets the user pick a new category from two grids: income or expense categories, chosen by the
 * sign of the amount, plus transfer categories. onViewCreated starts two independent coroutines:
 * one loads categories, builds the grids, sizes the bottom sheet and starts the enter transition
 * once the view is laid out; the other fetches transactions that share this one's category. A grid
 * tap goes through onCategorySelected, which holds the choice in pendingCategory until the
 * similar-transaction lookup has answered. It then either plays the exit transition, whose end
 * calls categorizeOrShowSimilar, or calls that method directly. categorizeOrShowSimilar
 * categorizes only this transaction, or opens TinkSimilarTransactionsFragment when other similar
 * transactions remain.
 */
package se.sollenia.core.app.tink

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import navigation.WebViewCallbacks
import app.core.BackendProvider
import app.lifecycle.requireBaseLifecycleScope
import navigation.addFragment
import keyboard.hideKeyboard
import app.util.BaseFragment
import app.util.Formats
import app.views.dpToPx
import viewbinding.viewBinding
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.common.extensions.checkCategory
import se.sollenia.common.extensions.toDomainTransaction
import se.sollenia.common.extensions.toMasTransaction
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.extensions.applyTint
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.common.ui.extensions.showToast
import se.sollenia.core.app.main.BaseApplication
import app.ui.binding.TinkCategorizerFragmentBinding
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.awaitFirst
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkPortfolios
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.lib.domain.tink.CategorizeTinkTransactionsUseCase
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase
import se.sollenia.ungdom.R
import java.math.BigDecimal
import kotlin.math.max
import kotlinx.coroutines.launch
import kotlin.math.sqrt

class TinkCategorizerFragment : BaseFragment(R.layout.tink_categorizer_fragment), WebViewCallbacks,
    CategoryViewHolder.OnCategorySelectedListener {
    companion object {
        private const val ARG_TRANSACTION = "transaction"
        private const val ARG_SHARED_X = "sharedElementX"
        private const val ARG_SHARED_Y = "sharedElementY"
        private const val ARG_SHARED_RADIUS = "sharedElementRadius"
        private const val ARG_SHARED_EXIT = "animateExit"
        /**
         * Unlike the other argument keys this one is public, so code outside the class can read
         * the request code back.
         */
        const val ARG_REQUEST_CODE = "requestCode"

        /** The categorizer for one transaction, growing out of the circle at the anchor's corner. */
        fun newInstance(
            transaction: TinkTransaction,
            anchorTopX: Int,
            anchorTopY: Int,
            anchorRadius: Int,
            animateExit: Boolean,
            requestCode: Int,
        ) = TinkCategorizerFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_TRANSACTION, transaction)
                // runTransition subtracts the icon's getLocationOnScreen result from these, so the
                // anchor position is expected in screen coordinates.
                putInt(ARG_SHARED_X, anchorTopX)
                putInt(ARG_SHARED_Y, anchorTopY)
                putInt(ARG_SHARED_RADIUS, anchorRadius)
                putBoolean(ARG_SHARED_EXIT, animateExit)
                putInt(ARG_REQUEST_CODE, requestCode)
            }
        }
    }

    private val binding by viewBinding(TinkCategorizerFragmentBinding::bind)

    private lateinit var injector: BackendProvider
    private lateinit var transaction: TinkTransaction
    /**
     * Screen position of the anchor's top-left corner; adding sharedElementRadius to it gives the
     * centre of the circle the card grows from and shrinks back into.
     */
    private var sharedElementX = 0
    private var sharedElementY = 0
    private var sharedElementRadius = 0
    /**
     * When true, every selection plays the exit animation before categorizing, even when a
     * category was chosen.
     */
    internal var animateExit = false
    private var requestCode = 0

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private lateinit var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback

    private lateinit var getTinkCategoriesUseCase: GetTinkCategoriesUseCase
    private lateinit var categorizeTinkTransactionsUseCase: CategorizeTinkTransactionsUseCase
    private var tinkCategoriesResult: TinkPortfolios? = null
    private lateinit var categoryAdapter: TinkCategoryAdapter
    private lateinit var transferAdapter: TinkCategoryAdapter
    /**
     * Filled from the loaded portfolios; stays empty if loading fails, and the grids are then
     * built empty.
     */
    private var categories: List<TinkCategory> = mutableListOf()
    private var transferCategories: List<TinkCategory> = mutableListOf()
    /**
     * The category that categorizeOrShowSimilar applies; null means leave without categorizing.
     */
    internal var selectedCategory: TinkCategory? = null
    /**
     * A tap made before similarTransactions arrived, replayed by the lookup coroutine once it
     * finishes.
     */
    private var pendingCategory: TinkCategory? = null

    /**
     * Null until the lookup answers, an empty list after an error response, and shrunk in place by
     * categorizeOrShowSimilar.
     */
    private var similarTransactions: MutableList<TinkTransaction>? = null
    private lateinit var engineeringPreferences: EngineeringPreferences
    /**
     * Kept in a field so onDestroyView can remove it if the enter animation never started.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // The transaction is required; a missing argument fails fast here instead of later in a
        // coroutine.
        transaction = args.getParcelable(ARG_TRANSACTION) ?: throw IllegalArgumentException()
        sharedElementX = args.getInt(ARG_SHARED_X)
        sharedElementY = args.getInt(ARG_SHARED_Y)
        sharedElementRadius = args.getInt(ARG_SHARED_RADIUS)
        animateExit = args.getBoolean(ARG_SHARED_EXIT)
        requestCode = args.getInt(ARG_REQUEST_CODE)

        val appComponent = BaseApplication.getComponentFrom(requireContext())
        val domainComponent = BaseApplication.getLocalComponent(requireContext())

        injector = appComponent.getCustomerChatService()
        engineeringPreferences = appComponent.getEngineeringPreferences()
        getTinkCategoriesUseCase = domainComponent.getTinkCategoriesUseCase()
        categorizeTinkTransactionsUseCase = domainComponent.getCategorizeTinkTransactionsUseCase()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fills the transaction header right away, before either coroutine has returned.
        updateUi()

        requireBaseLifecycleScope().launch {
            // A failed or empty result leaves tinkCategoriesResult null and both category lists
            // unchanged.
            getTinkCategoriesUseCase.execute().awaitFirst().dataOrNull()?.let {
                tinkCategoriesResult = it
                // Only a positive amount counts as income; zero and negative amounts get expense
                // categories.
                categories = if (transaction.amount.signum() > 0) {
                    it.incomeCategories
                } else {
                    it.expenseCategories
                }
                transferCategories = it.transferCategories
            }

            binding.categoryGrid.layoutManager = GridLayoutManager(context, 3)
            binding.categoryGrid.setHasFixedSize(true)
            categoryAdapter = TinkCategoryAdapter(categories, this@TinkCategorizerFragment, transaction.category)
            categoryAdapter.notifyDataSetChanged()
            binding.categoryGrid.adapter = categoryAdapter

            binding.transferGrid.layoutManager = GridLayoutManager(context, 3)
            binding.transferGrid.setHasFixedSize(true)
            transferAdapter = TinkCategoryAdapter(transferCategories, this@TinkCategorizerFragment, transaction.category)
            transferAdapter.notifyDataSetChanged()
            binding.transferGrid.adapter = transferAdapter

            // The enter transition needs laid-out sizes and screen positions, so it waits for the
            // first pre-draw, removes itself so it runs once, and returns true so that frame still
            // draws.
            binding.transactionContainer.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    runIfAdded {
                        binding.transactionContainer.viewTreeObserver?.removeOnPreDrawListener(this)
                        runTransition(true)
                    }
                    return true
                }
            })

            bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
            // Measuring with UNSPECIFIED gives the card's natural height. The peek height adds 8dp
            // twice to it, e.g. a 400px card at density 2 gives 432px.
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            binding.cardView.measure(spec, spec)
            bottomSheetBehavior?.peekHeight = binding.cardView.measuredHeight + 2 * dpToPx(resources, 8f)

            bottomSheetCallback = TinkSheetCallback(this@TinkCategorizerFragment)
            bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        // Runs in parallel with the category load, so it may finish before or after the grids
        // exist.
        requireBaseLifecycleScope().launch {
            val response = injector.getAccountAdapter().checkTransactionsForCategory(transaction.category!!)
            // On error the list is set empty rather than left null, so later taps categorize this
            // single transaction instead of waiting.
            if (response.error != null) {
                similarTransactions = mutableListOf()
                binding.loadingContainer.visibility = View.GONE
                // Replays a tap that arrived while the lookup was still running.
                pendingCategory?.let { onCategorySelected(it) }
            } else {
                similarTransactions = response.transactions
                    ?.map { it.toDomainTransaction() }
                    ?.toMutableList()
                binding.loadingContainer.visibility = View.GONE

                pendingCategory?.let { onCategorySelected(it) }
            }
        }

        // Tapping the categorizer pops straight back, while a tap on the outer container goes
        // through the activity's back handling.
        binding.categorizer.setOnClickListener { fragmentManager?.popBackStack() }
        binding.container.setOnClickListener { activity?.onBackPressed() }
    }

    override fun getStatusBarColor(): Int = R.color.status_bar

    /**
     * Always consumes the press. It takes the same branch as a selection: exit animation if
     * nothing was chosen or animateExit is set, otherwise categorize right away.
     */
    override fun onBackPressed(): Boolean {
        if (isAdded) {
            if (selectedCategory == null || animateExit) {
                runTransition(false)
            } else {
                categorizeOrShowSimilar()
            }
        }
        TinkAnalytics.trackCategorization("nothing")
        return true
    }

    /**
     * Drops similar transactions whose category key already equals the selection. With no
     * selection it just pops; with none left it categorizes this transaction alone; otherwise it
     * opens the similar screen. For example, three similar transactions, two already in the chosen
     * category, leave one, so the similar screen opens with that one.
     */
    fun categorizeOrShowSimilar() {
        hideKeyboard(requireActivity())
        similarTransactions?.removeAll { it.category?.key() == selectedCategory?.key() }
        val toCategorize = similarTransactions
        val category = selectedCategory
        if (category == null) {
            if (toCategorize == null) TinkAnalytics.source
            fragmentManager?.popBackStack()
        } else if (toCategorize == null || toCategorize.isEmpty()) {
            requireBaseLifecycleScope().launch {
                val transactions = arrayListOf(transaction)
                // A preference picks the path: with the backend flag off, the account adapter gets
                // the category and the transaction in its MAS form; with it on, the domain use
                // case is used.
                if (!engineeringPreferences.isBackendEnabled()) {
                    val response = injector.getAccountAdapter().categorizeTransactions(
                        category.checkCategory(),
                        transactions.map { it.toMasTransaction() }.toMutableList()
                    )
                    if (response.error != null) {
                        TinkAnalytics.source
                        // The coroutine may finish after the fragment is detached, so the toast
                        // and UI refresh happen only while it is added.
                        if (isAdded) {
                            requireContext().showToast(
                                requireContext().resources.getText(R.string.categorization_failed_message).toString(),
                                Toast.LENGTH_SHORT
                            )
                            updateUi()
                        }
                    }
                } else {
                    categorizeTinkTransactionsUseCase.categorize(category, transactions).apply {
                        if (this is Result.Error) {
                            TinkAnalytics.source
                            if (isAdded) {
                                requireContext().showToast(
                                    requireContext().resources.getText(R.string.categorization_failed_message).toString(),
                                    Toast.LENGTH_SHORT
                                )
                                updateUi()
                            }
                        }
                    }
                }
                // Runs after either path, whether it succeeded or failed, and refreshes the header
                // and both grids.
                updateUi()
                categoryAdapter.notifyDataSetChanged()
                transferAdapter.notifyDataSetChanged()
            }
        } else {
            // A copy of the remaining list is passed, so the new fragment does not share the list
            // this fragment keeps mutating.
            val fragment = TinkSimilarTransactionsFragment.newInstance(transaction, category, ArrayList(toCategorize), requestCode)
            requireActivity().addFragment(fragment, "")
        }
    }

    /**
     * The chosen value is the first selected subcategory of the tapped cell, which may be null.
     * Until the similar lookup answers, the loading overlay shows and the choice waits in
     * pendingCategory.
     */
    override fun onCategorySelected(holder: CategoryViewHolder) {
        val category = holder.category?.subCategories?.firstOrNull { it.isSelected }
        pendingCategory = category
        if (similarTransactions == null) {
            binding.loadingContainer.visibility = View.VISIBLE
        } else {
            onCategorySelected(category)
            pendingCategory = null
        }
    }

    /**
     * Tracks only when the transaction already has a category and a non-null choice was made:
     * "same" for a repeat pick, otherwise the tracking name or an empty string.
     */
    private fun onCategorySelected(category: TinkCategory?) {
        transaction.category?.let {
            TinkAnalytics.source
            if (category != null) {
                TinkAnalytics.trackCategorization(if (category == it) "same" else category.trackingName ?: "")
            }
        }
        // Re-selecting the current category keeps the previous selection unless the uncategorized default is enabled
        if (category == transaction.category) {
            if (engineeringPreferences.useUncategorizedDefault) {
                // The lookup yields null if categories failed to load or the key is absent, and
                // the branch below then takes the exit transition.
                selectedCategory = tinkCategoriesResult?.categoryMap?.get("expenses:uncategorized.other")
            }
        } else {
            selectedCategory = category
        }

        // Same decision as onBackPressed: animate out first, or categorize immediately when a
        // category is set and animateExit is off.
        if (isAdded) {
            if (selectedCategory == null || animateExit) {
                runTransition(false)
            } else {
                categorizeOrShowSimilar()
            }
        }
    }

    /**
     * Offsets are the anchor's screen position minus the icon's. For example, an anchor at (40,
     * 900) and an icon at (32, 600) give (8, 300), so on enter the icon starts shifted by (8, 300)
     * and slides to 0. A negative Y offset is clamped, so there is no vertical slide.
     */
    internal fun runTransition(enter: Boolean) {
        val parentLocation = IntArray(2)
        binding.category.getLocationOnScreen(parentLocation)
        val parentOffsetX = sharedElementX - parentLocation[0]
        val parentOffsetY = sharedElementY - parentLocation[1]
        val xStart = if (enter) parentOffsetX.toFloat() else 0f
        val yStart = if (enter) max(0f, parentOffsetY.toFloat()) else 0f
        val xEnd = if (enter) 0f else parentOffsetX.toFloat()
        val yEnd = if (enter) 0f else max(0f, parentOffsetY.toFloat())

        val drawable = view?.background
        val transition = drawable as? TransitionDrawable
        // The circle's centre in the icon's parent coordinates: the anchor's top-left corner moved
        // by the radius.
        val centerX = sharedElementRadius + parentOffsetX + binding.category.x.toInt()
        val centerY = sharedElementRadius + parentOffsetY + binding.category.y.toInt()
        // The end radius reaches the card's right edge and the farther of its top and bottom
        // edges. For example, a 1000×600 card with centre (100, 150) gives distX 900, distY 450
        // and a radius of about 1006.
        val distX = (binding.cardView.width - centerX).toFloat()
        val distY = max(binding.cardView.height - centerY, centerY).toFloat()
        val maxCircleRadius = sqrt(distY * distY + distX * distX).toInt()

        val circularReveal = if(enter) {
            ViewAnimationUtils.createCircularReveal(
                binding.cardView,
                centerX,
                centerY,
                sharedElementRadius.toFloat(),
                maxCircleRadius.toFloat()
            )
        } else {
            ViewAnimationUtils.createCircularReveal(
                binding.cardView,
                centerX,
                centerY,
                maxCircleRadius.toFloat(),
                sharedElementRadius.toFloat()
            )
        }

        val translationXAnimator = ObjectAnimator.ofFloat(binding.category, View.TRANSLATION_X, xStart, xEnd)
        val translationYAnimator = ObjectAnimator.ofFloat(binding.category, View.TRANSLATION_Y, yStart, yEnd)
        // The ratio of the anchor circle's radius to half the icon's width, e.g. radius 24 with a
        // 96px icon gives 0.5. Pivots at 0,0 keep the top-left corner fixed, matching the
        // translation, which also moves that corner.
        val scaleFactor = sharedElementRadius.toFloat() / (binding.category.width * 0.5f)
        val scaleStart = if (enter) scaleFactor else 1f
        val scaleEnd = if (enter) 1f else scaleFactor
        binding.category.pivotX = 0f
        binding.category.pivotY = 0f
        val scaleXAnimator = ObjectAnimator.ofFloat(binding.category, View.SCALE_X, scaleStart, scaleEnd)
        val scaleYAnimator = ObjectAnimator.ofFloat(binding.category, View.SCALE_Y, scaleStart, scaleEnd)

        val animatorSet = AnimatorSet()
        // The background TransitionDrawable below uses the same 300ms, so the fade and the set
        // finish together.
        animatorSet.duration = 300L
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.playTogether(circularReveal, translationXAnimator, translationYAnimator, scaleXAnimator, scaleYAnimator)
        if (enter) {
            transition?.startTransition(300)

            // If the anchor lies below the icon, the animation starts at once. Otherwise the peek
            // height grows by the overlap, e.g. 400 + 50 + 32 = 482px for an offset of -50, and
            // the start waits for the relayout.
            if (parentOffsetY > 0) {
                binding.cardView.visibility = View.VISIBLE
                animatorSet.start()
            } else {
                bottomSheetBehavior?.peekHeight = binding.cardView.measuredHeight - parentOffsetY + 2 * dpToPx(resources, 8f)

                view?.requestLayout()

                globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.transactionContainer.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        binding.cardView.visibility = View.VISIBLE
                        animatorSet.start()
                    }
                }
                binding.transactionContainer.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            }
        } else {
            transition?.reverseTransition(300)
            animatorSet.start()

            // Only the reveal gets a listener. It shares the set's duration, so its end marks the
            // end of the exit, and with no selection categorizeOrShowSimilar then just pops.
            circularReveal.addListener(object : Animator.AnimatorListener {
                // The card hides and categorizeOrShowSimilar runs only while the fragment is
                // attached.
                override fun onAnimationEnd(animator: Animator) = runIfAdded {
                    binding.cardView.visibility = View.INVISIBLE
                    categorizeOrShowSimilar()
                }

                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
    }

    private fun updateUi() {
        // Called from coroutines and callbacks that can outlive the view, so it does nothing once
        // the fragment is detached.
        if (!isAdded) return

        binding.transactionMessage.text = Formats.getInstance().formatName(transaction.description)
        binding.transactionType.text = TinkUtils.getCategoryName(context, transaction.category)
        val color = TinkUtils.resolveCategoryColor(requireContext(), transaction.category)
        val background = ContextCompat.getColor(requireContext(), R.color.background_24dp)
        TinkUtils.applyCategoryIcon(
            binding.category,
            transaction.category,
            background
        )
        applyTint(binding.category.background, color)
        binding.amount.text = Formats.getInstance().formatAmount(transaction.amount)
        val shareRatio = transaction.shareRatio
        // compareTo ignores scale, so a ratio of 1.00 also counts as unshared and hides the badge;
        // any other non-null ratio tints it with the category colour.
        if (shareRatio != null && BigDecimal.ONE.compareTo(shareRatio) != 0) {
            binding.shared.setBadgeBackgroundColor(color)
        } else {
            binding.shared.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // Removes listeners registered in onViewCreated and runTransition so they do not outlive
        // the view; the layout listener field is null if no delayed enter ran.
        binding.transactionContainer.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        super.onDestroyView()
    }

}
