/*
 * Shows one fund holding: its name, market value, gain, a list of detail rows, an optional details
 * button, optional buy and sell buttons and a recommendation block. The holding and the fund
 * account come from the fragment arguments. onAttach builds the presenter from them through a
 * Dagger component, and onCreate then attaches that presenter to the lifecycle and saved state, so
 * onAttach must run first. The presenter calls showHolding to fill the views, and the duration
 * popup passes the chosen option back to the presenter before the detail rows are rebuilt. A
 * started trade sets pendingRefresh, which makes the next onResume ask the presenter to refresh
 * once.
 */
package se.sollenia.savings.details.holding.fund

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.click2.ClickHandler
import app.core.InstrumentTitleFactory
import decorations.DividerDecoration
import ui.transactions.ActionClickListener
import app.dialog.MessageDialogFragment
import encode.CoroutineUtils
import recommendation.RecommendationData
import recommendation.RecommendationMapper
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.core.app.main.BaseApplication
import ui.FragmentSavingsHoldingBinding
import se.sollenia.model.mas.adapter.account.MasFundAccount
import se.sollenia.model.mas2.adapter.savings.Holding
import se.sollenia.savings.details.extension.buildHoldingDetails
import se.sollenia.savings.details.extension.canTrade
import se.sollenia.savings.details.extension.createDetailsInput
import se.sollenia.savings.details.holding.HoldingDetailsAdapter
import se.sollenia.savings.details.holding.fund.mvp.FundHoldingPresenter
import se.sollenia.savings.details.holding.fund.mvp.FundHoldingView
import se.sollenia.savings.di.SavingsHostApplication
import se.sollenia.ungdom.R
import transactions.ui.DelegatingClickListener
import app.util.Formats
import viewbinding.viewBinding
import views.bindGain
import vm.FundOptionsPopup
import vm.RecommendationBinder

internal class FundHoldingFragment : Fragment(R.layout.fragment_savings_holding), FundHoldingView {

    lateinit var presenter: FundHoldingPresenter
    private lateinit var adapter: HoldingDetailsAdapter
    /**
     * Set when the shown data may change while the screen is away; onResume reads it and clears
     * it, so each time it is set the presenter refreshes at most once.
     */
    var pendingRefresh: Boolean = false

    /** [pendingRefresh] under the name the buy button's handler sets once a trade has started. */
    var tradingStarted: Boolean by this::pendingRefresh

    /** The presenter, under the name the buy button's handler starts a trade through. */
    fun getTradingViewModel(): FundHoldingPresenter = presenter

    fun requireHostActivity() = requireActivity()

    private val binding by viewBinding(FragmentSavingsHoldingBinding::bind)

    /**
     * Read from the arguments on first use and then kept; a missing entry throws
     * IllegalArgumentException, so a fragment built without it fails in onAttach.
     */
    private val holding: Holding by lazy {
        requireArguments().getParcelable(ARGS_HOLDING) ?: throw IllegalArgumentException("Missing ARGS_HOLDING in FundDetailFragment")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val masCustomerAccount: MasFundAccount = requireArguments().getParcelable(ARGS_ACCOUNT) ?: throw IllegalArgumentException("Missing ARGS_ACCOUNT in FundDetailFragment")
        val savingsAccountHolding = holding
        // Built here rather than in onCreate because onCreate passes the presenter to
        // CoroutineUtils.attachPresenter, and the lateinit property must be set by then.
        presenter = DaggerFundHoldingComponent.builder()
            .appServices(BaseApplication.getComponentFrom(context))
            .appSecurityServices(BaseApplication.getSecurityComponent(context))
            .savingsHostComponent((requireActivity().application as SavingsHostApplication).savingsComponent())
            .masFundAccount(masCustomerAccount)
            .savingsAccountHolding(savingsAccountHolding)
            .build()
            .presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key is fixed, so it must stay the same for state saved in the registry to be found
        // again after the fragment is recreated.
        CoroutineUtils.attachPresenter(
            presenter = presenter,
            view = this,
            lifecycle = lifecycle,
            registry = savedStateRegistry,
            key = "com.melsanor.apputils.PRESENTER_STATE",
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = binding.toolbar
        getAppCompatActivity()?.setSupportActionBar(toolbar)
        getActionBar()?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = InstrumentTitleFactory.getInstance().getTitle(context, holding)
        }
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment, and the info item would not appear.
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after the check whether or not it was set, so a plain return to the
        // screen does no refresh and one started trade causes one refresh.
        if (pendingRefresh) presenter.refresh()
        pendingRefresh = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the info item is handled; returning false for any other item lets the activity or
        // other fragments handle it.
        if (item.itemId == R.id.menu_info) {
            val bodyText = resources.getString(R.string.savings_details_fund_info_dialog_body)
            MessageDialogFragment.newInstance(
                getString(R.string.common_information),
                bodyText,
                null,
            ).show(childFragmentManager, INFO_MESSAGE_DIALOG)
            return true
        }
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first removes any items already in the menu, so only the items from
        // menu_savings_info are shown.
        menu.clear()
        inflater.inflate(R.menu.menu_savings_info, menu)
    }

    override fun showHolding(holding: Holding, fundDurations: List<String>) {
        binding.toolbarTitle.text = holding.name
        binding.fundMarketValueTitle.setText(R.string.savings_details_market_value_title)
        binding.fundMarketValue.text = Formats.instance.formatNumber(holding.marketValue)

        holding.growth.let {
            binding.fundProgressAmount.bindGain(it)
        }

        // A new adapter is made on every showHolding call; the popup callback reads the adapter
        // property, so it reaches whichever adapter is set on the list at that moment.
        adapter = HoldingDetailsAdapter { anchor ->
            val context = anchor.context
            FundOptionsPopup.showPopup(
                activity = requireActivity(),
                context = context,
                anchor = anchor,
                holding = holding,
                fundDurations = fundDurations,
                currentCurrency = presenter.getName(),
                currentOption = presenter.formatHolding(holding),
            ) {
                // it is the position of the chosen popup entry and indexes fundDurations directly,
                // so the popup must list the durations in the same order: with three durations,
                // position 2 selects the third.
                presenter.setSelectedDuration(fundDurations[it])
                // The list is rebuilt after setSelectedDuration so the details show the newly chosen
                // option. formatHolding returning null throws here.
                adapter.submitList(holding.buildHoldingDetails(requireContext(), holding.createDetailsInput(fundDurations) { presenter.formatHolding(holding)!! }))
            }
        }

        binding.detailsRecyclerView.adapter = adapter
        // With no item animator, rebuilt rows replace the old ones without change animations.
        binding.detailsRecyclerView.itemAnimator = null
        val context = requireContext()
        // showHolding can run more than once on the same view, so the divider is added only when
        // none exists yet; otherwise each call would add another divider.
        if (binding.detailsRecyclerView.itemDecorationCount == 0) binding.detailsRecyclerView.addItemDecoration(DividerDecoration(context))
        adapter.submitList(holding.buildHoldingDetails(context, holding.createDetailsInput(fundDurations) { presenter.formatHolding(holding)!! }))

        val ID = holding.detailsId
        val detailsPath = holding.detailsPath
        // The button is shown only when both the path and the id are present; if either is null,
        // it is hidden.
        if (detailsPath != null && ID != null) {
            binding.detailsButton.visibility = View.VISIBLE
            binding.detailsButton.setOnClickListener(ActionClickListener(this, detailsPath, ID, 2))
        } else {
            binding.detailsButton.visibility = View.GONE
        }

        if (holding.canTrade()) {
            // Listeners are attached only while the buttons are still hidden, so later calls for a
            // tradable holding keep the first listeners; holdingId must be non-null here, or !!
            // throws.
            if (binding.buyAndSellButtons.visibility != View.VISIBLE) {
                val holdingId = holding.holdingId!!
                binding.buyButton.setOnClickListener(ClickHandler(this, holdingId, holding, 6))
                binding.sellButton.setOnClickListener(DelegatingClickListener(this, holdingId, holding, 4))
                binding.buyAndSellButtons.visibility = View.VISIBLE
            }
        } else {
            binding.buyAndSellButtons.visibility = View.GONE
        }

        // Recommendation display model
        val recommendationAnalysis = holding.recommendationAnalysis
        val displayModel = RecommendationMapper.toDisplayModel(recommendationAnalysis)

        val recommendationText = holding.recommendation
        // The block is visible when the text contains any one of the three letters.
        val recommendationVisible = recommendationText.contains("K") || recommendationText.contains("S") || recommendationText.contains("B")
        // The checks run in order, so a text containing both K and S gets the buy label, and a
        // text such as "XB" gets the keep label.
        val recommendationLabel = when {
            recommendationText.contains("K") -> R.string.savings_details_recommendation_buy
            recommendationText.contains("S") -> R.string.savings_details_recommendation_sell
            recommendationText.contains("B") -> R.string.savings_details_recommendation_keep
            else -> null
        }

        // A null model is passed when no label applies; with a label but no note, the rationale
        // becomes an empty string.
        RecommendationBinder.bind(
            target = binding,
            model = if (recommendationVisible && recommendationLabel != null) RecommendationData(
                labelRes = recommendationLabel,
                rationale = holding.recommendationNote?.let(RecommendationMapper::toDisplay).orEmpty(),
                disclaimerDate = recommendationAnalysis?.recommendationDate,
                displayModel = displayModel,
            ) else null,
        )
    }

    companion object {
        private const val ARGS_HOLDING = "args.holding"
        private const val INFO_MESSAGE_DIALOG = "fund_info"

        private const val ARGS_ACCOUNT = "args.account"
    }
}
