/*
 * Shows one credit card account: a header image picked from the card's subtype or type, a
 * collapsing toolbar whose colours fade as the app bar scrolls, and a list of sections supplied by
 * the presenter. onAttach builds the presenter and dependencies, onCreate attaches the presenter
 * and reads the arguments, and onViewCreated builds the views and the CardAccount. Each onResume
 * and each pull-to-refresh calls presenter.bindAccount, and the presenter answers through the
 * show* callbacks, which submit new lists to the adapter. titleColor is shared between the image
 * loading and the scroll listener, and it must be set before any scroll colour is computed. A
 * pending card-services action is opened on the first section update only.
 */
package se.sollenia.accounts.details.creditcard.details

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.AccountPreferences
import app.util.BaseFragment
import app.util.Formats
import cardservices.cardsOf
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.appbar.AppBarLayout
import decoration.MarginItemDecoration
import fragments.putArguments
import creditcard.inject.CreditCardDetailsModule
import kotlin.Pair
import java.util.Locale
import navigation.showBottomSheet
import mvp.attach
import se.sollenia.accounts.details.cardservices.CardServicesFragment
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter
import se.sollenia.accounts.details.creditcard.details.mvp.CreditCardDetailsPresenter
import se.sollenia.accounts.details.creditcard.details.mvp.CreditCardDetailsView
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.common.deeplinking.waitingactions.CardAction
import se.sollenia.common.deeplinking.waitingactions.WaitingAction
import se.sollenia.common.ui.extensions.isDark
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.CardAccount
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.feature.accounts.databinding.FragmentCreditCardDetailsBinding
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardSubtype
import se.sollenia.model.mas.adapter.account.MasCreditCardType
import se.sollenia.ungdom.R
import logout.LogoutReason
import viewbinding.viewBinding

class CreditCardDetailsFragment : BaseFragment(R.layout.fragment_credit_card_details), CreditCardDetailsView, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        private const val ARG_SELECTED_ACCOUNT_INFO = "args.selected_account_info"
        private const val ARG_PENDING_ACTION = "args.pending_action"

        /**
         * Puts the account and the possibly null pending action into the arguments, and onCreate
         * reads both back with getParcelable.
         */
        fun newInstance(account: MasCreditCardAccount,
                        pendingAction: WaitingAction?) = CreditCardDetailsFragment().apply {
            putArguments(Pair(ARG_SELECTED_ACCOUNT_INFO, account),
                    Pair(ARG_PENDING_ACTION, pendingAction))
        }
    }

    /**
     * Set in onCreate from the arguments, so it cannot be read before onCreate has run.
     */
    lateinit var incomingAccount: MasCreditCardAccount
    private lateinit var preferences: SebPreferences
    val binding: FragmentCreditCardDetailsBinding by viewBinding(FragmentCreditCardDetailsBinding::bind)
    private val argbEvaluator = ArgbEvaluator()
    private lateinit var cardAccount: CardAccount
    /**
     * Holds the action from the arguments until showCardServices has opened it once, then becomes
     * null.
     */
    private var pendingAction: WaitingAction? = null
    /**
     * The adapter is lazy because it needs incomingAccount and preferences, which are lateinit and
     * only assigned in onCreate and onAttach. Touching it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private val adapterLazy = lazy { CreditCardDetailsAdapter(incomingAccount, preferences, CreditCardDetailsActionListener(this)) }
    private lateinit var presenter: CreditCardDetailsPresenter
    private lateinit var masAdapter: MasAdapter
    /**
     * Registered with masAdapter in onCreateView and removed in onDestroy.
     */
    private val adapterObserver = AdapterObserver()
    var lastOffset: Int = 0
    /**
     * The toolbar colour for a fully expanded app bar, set by applyToolbarColors.
     * evaluateToolbarColor throws while it is still null.
     */
    private var titleColor: Int? = null
    private val scrollListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        runIfAdded {
            // The result runs from 1 when the bar is fully expanded to 0 when it is fully
            // collapsed. For example, with totalScrollRange 200 and verticalOffset -50, it gives 1
            // - 50/200 = 0.75, so the header image, gradient and scrim are 75% opaque.
            val percentage = 1.0f - Math.abs(verticalOffset / appBarLayout.totalScrollRange.toFloat())
            binding.gradient.alpha = percentage
            binding.accountDetailsImage.alpha = percentage
            binding.scrim.alpha = percentage

            // At a percentage of 1 both colours equal titleColor. At 0 the title falls back to
            // primary_content and the icons to icon_accent_foreground.
            val iconColor = evaluateToolbarColor(percentage, null)
            val textColor = evaluateToolbarColor(percentage, requireContext().getColor(R.color.icon_accent_foreground))

            binding.toolbar.setTitleTextColor(iconColor)
            binding.toolbar.setSubtitleTextColor(iconColor)
            binding.toolbar.overflowIcon?.setTint(textColor)
            binding.toolbar.navigationIcon?.setTint(textColor)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Builds the presenter and the dependencies here, before onCreate, because onCreate
        // attaches the presenter and onCreateView uses masAdapter.
        val appServices = BaseApplication.getComponentFrom(context)
        val application = requireActivity().application as AccountsHostApplication
        val sebAppDependencies = application.appDependencies()
        val creditcardComponent = CreditCardDetailsModule(appServices, sebAppDependencies)
        presenter = creditcardComponent.viewProvider.get()
        val component = creditcardComponent.component
        // checkNotNull throws IllegalStateException if the component returns null, so a missing
        // dependency fails at attach time.
        preferences = checkNotNull(component.getSebPreferences())
        checkNotNull(component.getTracker())
        masAdapter = checkNotNull(component.getMasAdapter())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter's saved state goes through savedStateRegistry under this key, and the
        // fragment's lifecycle drives it.
        presenter.attach(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        // A missing or unreadable account argument stops the fragment at once with
        // IllegalArgumentException.
        incomingAccount = arguments?.getParcelable<MasCreditCardAccount>(ARG_SELECTED_ACCOUNT_INFO)
                ?: throw IllegalArgumentException("Missing arg: $ARG_SELECTED_ACCOUNT_INFO")
        pendingAction = arguments?.getParcelable(ARG_PENDING_ACTION)
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment becomes visible again, and not only on first creation.
        loadDetails()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws ClassCastException if AccountPreferences returns another account kind.
        // cardAccount must exist before onResume calls loadDetails.
        cardAccount = AccountPreferences.createAccount(incomingAccount, preferences) as CardAccount

        //setup toolbar
        binding.pullToRefreshLayout.setOnRefreshListener(this)
        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)
        (activity as AppCompatActivity).supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(true)
            setHasOptionsMenu(true)
            // Clears the action bar title so the title and subtitle set straight on the toolbar
            // below are the ones shown.
            title = null
        }

        binding.toolbar.title = Formats.getInstance().format(incomingAccount.getDisplayName())
        binding.toolbar.subtitle = getString(R.string.card_transaction_list_toolbar_subtitle)

        binding.collapsingToolbar.statusBarScrim = null
        binding.collapsingToolbar.contentScrim = null

        // The subtype is checked first. Only unlisted subtypes fall back to the card type, where
        // masterCard gets the mastercard header and every other type gets the fallback image.
        val resourceId = when (cardAccount.subType) {
            MasCreditCardSubtype.masterCard -> R.drawable.ic_card_headers_seb_mastercard
            MasCreditCardSubtype.sebCorporate -> R.drawable.ic_card_header_seb_corporate
            MasCreditCardSubtype.sebCorporateLimit -> R.drawable.ic_card_header_seb_corporate_limit
            MasCreditCardSubtype.sebSelected -> R.drawable.ic_card_header_seb_selected
            MasCreditCardSubtype.sebInvited -> R.drawable.ic_card_header_seb_invited
            MasCreditCardSubtype.eurocardPlatinum -> R.drawable.ic_card_header_eurocard_platinum
            MasCreditCardSubtype.eurocardCorporatePlatinum -> R.drawable.ic_card_header_eurocard_corporate_platinum
            MasCreditCardSubtype.eurocardGold,
            MasCreditCardSubtype.eurocardCorporateLimit,
            MasCreditCardSubtype.eurocardCorporate -> R.drawable.ic_card_header_eurocard_gold
            else -> when (cardAccount.type) {
                MasCreditCardType.masterCard -> {
                    R.drawable.ic_card_headers_seb_mastercard
                }
                else -> {
                    R.drawable.ic_card_header_fallback
                }
            }
        }

        // With inJustDecodeBounds set, BitmapFactory reads only the header of the resource and
        // allocates no pixels, which is enough to see whether it decodes as a bitmap.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeResource(resources, resourceId, options)

        // outMimeType stays null when the resource cannot be decoded as a bitmap, as with a vector
        // drawable. Those go to the else branch.
        if (options.outMimeType != null) {
            Glide.with(this)
                    .load(resourceId)
                    .signature(ObjectKey(Locale.getDefault().language + ", " + (if (requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) "dark" else "light") + ", " + 28))
                    .listener(CreditCardImageListener(this))
                    .into(binding.accountDetailsImage)
        } else {
            // This path sets the drawable synchronously, so it can be coloured at once.
            // setupToolbarColors also adds the scroll listener.
            binding.accountDetailsImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), resourceId))
            val drawable = binding.accountDetailsImage.drawable
            runIfAdded { setupToolbarColors() }
            applyToolbarColors(drawable.isDark())
        }

        binding.creditCardDetailsSectionList.apply {
            adapter = adapterLazy.value
            addItemDecoration(MarginItemDecoration(resources.getDimensionPixelSize(R.dimen.margin)))
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as? SimpleItemAnimator ?: return).run {
                supportsChangeAnimations = false
            }
        }
    }

    /**
     * Both onResume and pull-to-refresh come through here, and the presenter answers through the
     * show* callbacks.
     */
    internal fun loadDetails() = presenter.bindAccount(cardAccount, incomingAccount)

    override fun onRefresh() {
        loadDetails()
    }

    override fun showLoading() {
        logout(LogoutReason("Logged out due to invalid session in CreditCardDetails", null))
    }

    override fun hideLoading() {
        binding.pullToRefreshLayout.isRefreshing = true
    }

    fun updateSections(sections: List<CreditCardDetailsAdapter.Item>) {
        // The pending card-services action is opened together with the first section list.
        // showCardServices then clears it, so later updates do not open the sheet again.
        if (pendingAction is CardAction.CardServices) {
            showCardServices(pendingAction as CardAction.CardServices)
        }

        adapterLazy.value.submitList(sections)
    }

    override fun showCards(creditCardDetailsSections: List<CreditCardDetailsAdapter.Item>) {
        binding.pullToRefreshLayout.isRefreshing = false
        updateSections(creditCardDetailsSections)
    }

    override fun showPendingItems(creditCardDetailsSections: List<CreditCardDetailsAdapter.Item>) {
        hideLoading()
        updateSections(creditCardDetailsSections)
    }

    override fun showTransactions(creditCardDetailsSections: List<CreditCardDetailsAdapter.Item>) {
        binding.pullToRefreshLayout.isRefreshing = false
        updateSections(creditCardDetailsSections)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears every item, so the toolbar shows no options menu entries.
        menu.clear()
    }

    fun showCardServices(action: CardAction.CardServices?) {

        val cards = cardsOf(incomingAccount)
        val bottomSheetDialogFragment = CardServicesFragment.newInstance(cards, action)
        requireActivity().showBottomSheet(bottomSheetDialogFragment,
                R.string.card_services_title)

        // Clearing the action here is what stops updateSections from opening the sheet a second
        // time.
        pendingAction = null
    }

    internal fun evaluateToolbarColor(fraction: Float, startColor: Int?): Int {
        // The end colour is whatever applyToolbarColors last chose, and there is no default for
        // it.
        val endColor = titleColor ?: throw IllegalArgumentException("Color variable must be set") //use toolbar text color
        // ArgbEvaluator blends each ARGB channel between the two colours. A fraction of 0 returns
        // the start colour and 1 returns titleColor.
        return argbEvaluator.evaluate(fraction, startColor
                ?: requireContext().getColor(R.color.primary_content), endColor) as Int
    }

    /** Colours the toolbar from the card image shown (none yet while Glide hands its listener the picture), then follows the app bar's scrolling. */
    fun setupToolbarColors() {
        binding.accountDetailsImage.drawable?.let { applyToolbarColors(it.isDark()) }
        binding.appBar.addOnOffsetChangedListener(scrollListener)
    }

    fun applyToolbarColors(isLight: Boolean) {
        // True gives a white title and icons over a black_30 scrim, while false gives
        // primary_content over a white_50 scrim. Callers pass the header drawable's isDark()
        // result.
        titleColor = if (isLight) requireContext().getColor(R.color.white) else requireContext().getColor(R.color.primary_content)
        binding.toolbar.setTitleTextColor(titleColor!!)
        binding.toolbar.setSubtitleTextColor(titleColor!!)

        titleColor?.run {
            binding.toolbar.overflowIcon?.setTint(this)
            binding.toolbar.navigationIcon?.setTint(this)
            binding.scrim.setBackgroundColor(if (isLight) ContextCompat.getColor(requireContext(), R.color.black_30) else ContextCompat.getColor(requireContext(), R.color.white_50))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The listener is added each time a view is created, while onDestroy removes it once.
        masAdapter.addMbidListener(adapterObserver)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        masAdapter.removeMbidListener(adapterObserver)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaching the adapter and the offset listener keeps the destroyed view from holding
        // references to them after the view is gone. The fragment itself and its lazy adapter
        // outlive the view.
        binding.creditCardDetailsSectionList.adapter = null
        binding.appBar.removeOnOffsetChangedListener(scrollListener)
        super.onDestroyView()
    }


    class AdapterObserver : UpcomingTransactionRelay()

}
