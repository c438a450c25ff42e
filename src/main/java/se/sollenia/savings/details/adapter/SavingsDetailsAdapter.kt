/*
 * Builds the savings details list out of delegates, each inflating one card layout for one
 * DetailsItem subclass (named through itemClass) and filling its views on bind. Taps on the cards
 * go back to the SavingsDetailsFragment passed in, through the SavingsDetailsListener interface
 * declared at the end. The summation cards share one pattern: a skeleton while the item is loading
 * and the real content otherwise, amounts set through SummationViewBinder, and on several cards an
 * overflow button that reports the account id. Some delegates also offer bind or attach methods,
 * so a screen can reuse their binding on views it holds itself.
 */
package se.sollenia.savings.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding2.PrimaryActionsBinding
import delegates.CardPartAdapter
import delegates.ItemDelegate
import goals.SavingGoalProgressHelper
import pension.PensionFundTexts
import app.prefs.SavingsPrefs
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.model.mas.adapter.account.MasPensionInsuranceType
import se.sollenia.savings.details.SavingsDetailsFragment
import se.sollenia.savings.details.adapter.PaymentsSummaryDelegate
import se.sollenia.savings.details.adapter.PlaceholderDelegate
import se.sollenia.savings.details.adapter.TimeFrameSelectionDelegate
import se.sollenia.savings.details.adapter.UnitSelectionDelegate
import se.sollenia.savings.details.mvp.DetailsData
import se.sollenia.savings.details.mvp.DetailsItem
import se.sollenia.savings.details.mvp.OngoingOrdersItem
import se.sollenia.savings.details.mvp.PrimaryActionsItem
import se.sollenia.savings.details.mvp.SummationItemModels.AggregatedAccountItem
import se.sollenia.savings.details.mvp.SummationItemModels.EndowmentInsuranceItem
import se.sollenia.savings.details.mvp.SummationItemModels.FundItem
import se.sollenia.savings.details.mvp.SummationItemModels.IpsItem
import se.sollenia.savings.details.mvp.SummationItemModels.IskItem
import se.sollenia.savings.details.mvp.SummationItemModels.PensionFundItem
import se.sollenia.savings.details.mvp.Performance
import se.sollenia.savings.model.Payments
import se.sollenia.ungdom.R
import ui.AccountDetailsBinding
import ui.AccountSummaryBinding
import ui.InvestmentSummaryBinding
import ui.OngoingOrdersBinding
import ui.PerformanceBinding
import ui.SavingsSkeletonBinding
import ui.SavingsSummaryBinding
import util.setTextValue
import utils.getThemeColor as themeColor
import java.math.BigDecimal

/**
 * The fragment is passed to every delegate that needs callbacks. The unit and time frame selection
 * delegates get lambdas that forward to it, and the holding delegate gets a method reference, so
 * those three see only one callback each. PrimaryActionsDelegate gets the fragment wrapped in
 * PrimaryActionListener.
 */
class SavingsDetailsAdapter(
    preferences: EngineeringPreferences,
    savingsPrefs: SavingsPrefs,
    listener: SavingsDetailsFragment,
) : CardPartAdapter<DetailsItem>(
    AggregatedAccountDelegate(listener),
    EndowmentInsuranceDelegate(),
    FundDelegate(listener, preferences),
    IpsDelegate(listener),
    IskDelegate(listener),
    PensionFundDelegate(listener),
    PaymentsSummaryDelegate(preferences, savingsPrefs, listener),
    PlaceholderDelegate(),
    UnitSelectionDelegate { listener.onPerformanceUnitSelected(it) },
    TimeFrameSelectionDelegate { listener.onTimeFrameSelected(it) },
    PrimaryActionsDelegate(PrimaryActionListener(listener)),
    OngoingOrdersDelegate(listener),
    InsuranceDetailsTitleDelegate(),
    InsuranceDetailsDelegate(),
    SavingsDetailsDelegates.HoldingTitleDelegate(),
    SavingsDetailsDelegates.HoldingDelegate(listener::onOrderClicked),
) {

    // A single PrimaryActionsAdapter serves every row this delegate creates and every row attached
    // through attach. A submitList from any item therefore replaces the actions shown in all of
    // those recyclers at once.
    class PrimaryActionsDelegate(listener: PrimaryActionsAdapter.PrimaryActionListener) :
        ItemDelegate<PrimaryActionsBinding, PrimaryActionsItem>() {

        private val adapter = PrimaryActionsAdapter(listener)

        override fun bind(binding: PrimaryActionsBinding, item: PrimaryActionsItem) = binding.bindPrimaryActions(item)

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): PrimaryActionsBinding {
            // The recycler is configured once, when the binding is inflated, not on each bind.
            // setUpRecycler adds an item decoration on every call, so doing it in bind would stack
            // another spacing decoration on each rebind.
            return PrimaryActionsBinding.inflate(layoutInflater, parent).apply(::setUpRecycler)
        }

        override fun itemClass(): Class<PrimaryActionsItem> = PrimaryActionsItem::class.java

        private fun PrimaryActionsBinding.bindPrimaryActions(item: PrimaryActionsItem) {
            // Only the list changes per bind. The layout manager and spacing were set up when the
            // binding was created.
            adapter.submitList(item.primaryActions)
        }

        /** Binds a primary actions row that a screen holds itself, outside this delegate's list. */
        internal fun bindPrimaryActions(binding: PrimaryActionsBinding, item: PrimaryActionsItem) = binding.bindPrimaryActions(item)

        /** Sets up a screen's own primary actions row with this delegate's adapter. */
        internal fun attach(binding: PrimaryActionsBinding) = setUpRecycler(binding)

        /**
         * Call this once per binding, before a bind can show anything. The binding's recycler
         * takes the shared adapter, and each further call adds another SpacingDecoration on top of
         * those already present.
         */
        internal fun setUpRecycler(binding: PrimaryActionsBinding) {
            binding.recyclerView.apply {
                adapter = this@PrimaryActionsDelegate.adapter
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // With no item animator, a newly submitted list replaces the old actions without
                // change animations.
                itemAnimator = null

                val itemSpacing = resources.getDimensionPixelSize(R.dimen.medium_margin)
                addItemDecoration(PrimaryActionsAdapter.SpacingDecoration(itemSpacing))
                (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    // The bottom margin is applied only when the parent gives margin layout
                    // params. Assigning layoutParams back is what makes the view pick up the
                    // changed margin.
                    it.bottomMargin = binding.root.resources.getDimensionPixelSize(R.dimen.margin)
                    layoutParams = it
                }
            }
        }
    }

    // The whole card is the tap target. The item's url goes to onAccountIdClicked, the same
    // callback the other cards use with an account id.
    class OngoingOrdersDelegate(listener: SavingsDetailsFragment) : ItemDelegate<OngoingOrdersBinding, OngoingOrdersItem>() {

        internal val listener: SavingsDetailsListener = listener

        override fun bind(binding: OngoingOrdersBinding, item: OngoingOrdersItem) {
            // The click listener is set again on every bind, so a recycled row reports the url of
            // the item it now shows, not a previous one.
            binding.root.setOnClickListener {
                listener.onAccountIdClicked(item.url)
            }
        }

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): OngoingOrdersBinding {
            return OngoingOrdersBinding.bind(layoutInflater.inflate(R.layout.list_item_ongoing_orders, parent, false))
        }

        override fun itemClass(): Class<OngoingOrdersItem> = OngoingOrdersItem::class.java
    }

    // Binds the aggregated account summation card. The card shows a savings goal block only when
    // the account has a savings target, and a tap on that block reports onInfoClicked.
    class AggregatedAccountDelegate(listener: SavingsDetailsListener) : ItemDelegate<SavingsSummaryBinding, AggregatedAccountItem>() {

        val listener = listener

        override fun bind(binding: SavingsSummaryBinding, item: AggregatedAccountItem) = binding.bindAggregatedAccount(item)

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): SavingsSummaryBinding =
            SavingsSummaryBinding.bind(layoutInflater.inflate(R.layout.list_item_savings_details_summation_aggregated_account, parent, false))

        override fun itemClass(): Class<AggregatedAccountItem> = AggregatedAccountItem::class.java

        /** [bind] in the form the external savings screen calls for its summation card. */
        @JvmName("bindAggregatedAccountCard")
        fun bindAggregatedAccount(binding: SavingsSummaryBinding, item: AggregatedAccountItem) = binding.bindAggregatedAccount(item)

        private fun SavingsSummaryBinding.bindAggregatedAccount(item: AggregatedAccountItem) {
            // The two views are toggled opposite each other, so exactly one of skeleton and
            // content is visible at a time.
            skeletonLoadingRoot.root.isVisible = item.isLoading
            summationRoot.isVisible = !item.isLoading
            SummationViewBinder.setAmountText(totalValue, item.totalValue)
            balance.setAmount(item.balance)
            // A null accountExtra counts the same as an account with no savings target, so the
            // goal block is hidden.
            val hasGoal = item.accountExtra?.hasSavingsTarget() == true
            if (hasGoal) {
                savingsGoal.root.isVisible = true
                // doOnLayout defers the progress update until the goal view has been laid out, or
                // runs it at once if the view is already laid out and no layout is pending. A view
                // just made visible gets its update after the next layout pass.
                savingsGoal.root.doOnLayout {
                    SavingGoalProgressHelper.update(savingsGoal.root, savingsGoal.title, item.goalAmount,
                        savingsGoal.savingsGoalProgress, item.accountExtra, item.goalState)
                }
                savingsGoal.root.setOnClickListener { listener.onInfoClicked() }
            } else {
                // Hiding the goal block in the else branch keeps a recycled row from showing the
                // goal of an item it bound before.
                savingsGoal.root.isGone = true
            }
        }
    }

    // Binds the fund summation card. What the card offers depends on
    // shouldDisplayPerformanceAsPercentage, read again on every bind.
    class FundDelegate(listener: SavingsDetailsFragment, preferences: EngineeringPreferences) :
        ItemDelegate<AccountSummaryBinding, FundItem>() {

        private val listener: SavingsDetailsListener = listener
        private val preferences = preferences

        override fun bind(binding: AccountSummaryBinding, item: FundItem) {
            with(binding) {
                skeletonLoadingRoot.root.isVisible = item.isLoading
                summationRoot.isVisible = !item.isLoading
                SummationViewBinder.setAmountText(marketValue, item.marketValue)
                val displayPerformanceAsPercentage = preferences.shouldDisplayPerformanceAsPercentage
                // Without the preference the performance is always shown in percent and cannot be switched
                SummationViewBinder.bindPerformance(
                    performance,
                    item.performance.value,
                    if (displayPerformanceAsPercentage) item.performance.unit else Performance.Unit.PERCENTAGE,
                    if (displayPerformanceAsPercentage) listener else null)
                // The overflow button follows the same preference. With the preference off, the
                // button is gone and this card gives no account-id tap.
                overflowButton.root.apply {
                    if (displayPerformanceAsPercentage) {
                        isVisible = true
                        setOnClickListener { listener.onAccountIdClicked(item.accountId) }
                    } else {
                        isGone = true
                    }
                }
            }
        }

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): AccountSummaryBinding =
            AccountSummaryBinding.bind(layoutInflater.inflate(R.layout.list_item_savings_details_summation_fund, parent, false))

        override fun itemClass(): Class<FundItem> = FundItem::class.java
    }

    class IpsDelegate(listener: SavingsDetailsFragment) : ItemDelegate<AccountDetailsBinding, IpsItem>() {

        internal val listener: SavingsDetailsListener = listener

        /**
         * Besides value and cash, the IPS card binds payments with the listener and reports the
         * account id from its overflow button.
         */
        override fun bind(binding: AccountDetailsBinding, item: IpsItem) = with(binding) {
            skeletonLoadingRoot.root.isVisible = item.isLoading
            summationRoot.isVisible = !item.isLoading
            SummationViewBinder.setAmountText(totalValue, item.totalValue)
            // The cash row shows item.balance.
            binding.cash.setAmount(item.balance)
            SummationViewBinder.bindPayments(payments, item.payments, listener)
            overflowButton.root.setOnClickListener { listener.onAccountIdClicked(item.accountId) }
        }

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): AccountDetailsBinding = AccountDetailsBinding
            .bind(layoutInflater.inflate(R.layout.list_item_savings_details_summation_ips, parent, false))

        override fun itemClass(): Class<IpsItem> = IpsItem::class.java
    }

    // Binds the ISK summation card. bindIsk is shared between this list and a screen that holds
    // the card itself, so both get the same views and taps.
    class IskDelegate(listener: SavingsDetailsListener) : ItemDelegate<InvestmentSummaryBinding, IskItem>() {

        private val listener = listener

        override fun bind(binding: InvestmentSummaryBinding, item: IskItem) = binding.bindIsk(item)

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): InvestmentSummaryBinding = InvestmentSummaryBinding
            .bind(layoutInflater.inflate(R.layout.list_item_savings_details_summation_isk, parent, false))

        override fun itemClass(): Class<IskItem> = IskItem::class.java

        /** Binds the summation card that an ISK screen holds itself, outside this delegate's list. */
        internal fun bindIsk(binding: InvestmentSummaryBinding, item: IskItem) = binding.bindIsk(item)

        /**
         * Follows the aggregated account card, except that the goal amount comes from
         * savingsGoalValue and the card adds performance, available-to-invest and an overflow tap.
         * Performance uses the item's own unit, with no preference override as in the fund card.
         */
        private fun InvestmentSummaryBinding.bindIsk(item: IskItem) {
            skeletonLoadingRoot.root.isVisible = item.isLoading
            summationRoot.isVisible = !item.isLoading
            SummationViewBinder.setAmountText(marketValue, item.marketValue)
            SummationViewBinder.bindPerformance(performance, item.performance.value, item.performance.unit, listener)
            availableToInvest.setAmount(item.availableToInvest)
            balance.setAmount(item.balance)

            val hasGoal = item.accountExtra?.hasSavingsTarget() == true
            if (hasGoal) {
                savingsGoal.root.isVisible = true
                savingsGoal.root.doOnLayout {
                    SavingGoalProgressHelper.update(savingsGoal.root, savingsGoal.title, item.savingsGoalValue,
                        savingsGoal.savingsGoalProgress, item.accountExtra, item.goalState)
                }
                savingsGoal.root.setOnClickListener { listener.onInfoClicked() }
            } else {
                savingsGoal.root.isGone = true
            }

            overflowButton.root.setOnClickListener { listener.onAccountIdClicked(item.accountId) }
        }
    }

    // Binds the pension fund summation card. The unplaced amount row and the fund portfolio row
    // appear only in some cases, decided from the item's values on each bind.
    class PensionFundDelegate(listener: SavingsDetailsFragment) : ItemDelegate<PerformanceBinding, PensionFundItem>() {

        internal val listener: SavingsDetailsListener = listener

        override fun bind(binding: PerformanceBinding, item: PensionFundItem) = with(binding) {
            skeletonLoadingRoot.root.isVisible = item.isLoading
            summationRoot.isVisible = !item.isLoading
            SummationViewBinder.setAmountText(fundValue, item.fundValue)
            SummationViewBinder.setPercentage(performance.value, item.percentage)
            // compareTo ignores BigDecimal scale, so 0.00 counts as zero and hides the row, while
            // 12.50 shows it. Negative amounts hide it too.
            val ZERO = BigDecimal.ZERO
            if (item.unplacedAmount.compareTo(ZERO) > 0) {
                unplacedAmount.isVisible = true
                unplacedAmount.setAmount(item.unplacedAmount)
            } else {
                unplacedAmount.isVisible = false
            }
            // The OTHER type hides the portfolio row. Every other type shows it with a title and a
            // value.
            if (item.type == MasPensionInsuranceType.OTHER) {
                fundPortfolio.isVisible = false
            } else {
                fundPortfolio.apply {
                    isVisible = true
                    // The value colour is reset to the theme's secondary text colour on every
                    // bind, so a recycled row does not keep a colour set earlier.
                    value.setTextColor(context.themeColor(android.R.attr.textColorSecondary))
                    value.setTextValue(PensionFundTexts.valueText(item.type))
                    // The ACTIVE types get the portfolio title and the named allocations (CAUTIOUS
                    // through GLOBAL) get the fund investment title. Any other type maps to 0,
                    // which the line below turns into an empty title.
                    val titleRes = when (item.type) {
                        MasPensionInsuranceType.OTHER,
                        MasPensionInsuranceType.ACTIVE_30,
                        MasPensionInsuranceType.ACTIVE_50,
                        MasPensionInsuranceType.ACTIVE_70,
                        MasPensionInsuranceType.ACTIVE_100,
                        MasPensionInsuranceType.ACTIVE_100_GLOBAL -> R.string.pension_portfolio_title
                        MasPensionInsuranceType.CAUTIOUS,
                        MasPensionInsuranceType.OPPORTUNITY,
                        MasPensionInsuranceType.BALANCED,
                        MasPensionInsuranceType.GROWTH,
                        MasPensionInsuranceType.GLOBAL -> R.string.pension_fund_investment_title
                        else -> 0
                    }
                    // A resource id of 0 clears the text
                    if (titleRes == 0) title.text = null else title.setText(titleRes)
                    // A valueTextRes of 0 leaves the value empty, the same way a 0 title is
                    // handled.
                    val valueRes = PensionFundTexts.valueTextRes(item.type)
                    if (valueRes == 0) value.text = null else value.setText(valueRes)
                }
            }
            // Payments and the overflow tap are bound whatever the insurance type, so they show
            // even when the portfolio row is hidden.
            SummationViewBinder.bindPayments(payments, item.payments, listener)
            overflowButton.root.setOnClickListener {
                listener.onAccountIdClicked(item.accountId)
            }
        }

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): PerformanceBinding =
            PerformanceBinding.bind(layoutInflater.inflate(R.layout.list_item_savings_details_summation_pension_fund, parent, false))

        override fun itemClass(): Class<PensionFundItem> = PensionFundItem::class.java
    }

    // Binds the endowment insurance card. It has no listener and binds no taps.
    class EndowmentInsuranceDelegate : ItemDelegate<SavingsSkeletonBinding, EndowmentInsuranceItem>() {

        override fun bind(binding: SavingsSkeletonBinding, item: EndowmentInsuranceItem) = with(binding) {
            skeletonLoadingRoot.root.isVisible = item.isLoading
            summationRoot.isVisible = !item.isLoading
            SummationViewBinder.setAmountText(totalValue, item.totalValue)
            // The payment-this-year view receives item.balance.
            binding.paymentThisYear.setAmount(item.balance)
        }

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): SavingsSkeletonBinding =
            SavingsSkeletonBinding.bind(layoutInflater.inflate(R.layout.list_item_savings_details_summation_endowment_insurance, parent, false))

        override fun itemClass(): Class<EndowmentInsuranceItem> = EndowmentInsuranceItem::class.java
    }

    /** The row whose info tap SavingsDetailsClickListener kind 0 hands to its [presenter]; no delegate builds such a row (kind 0 is built by nothing). */
    interface InfoViewHolder {
        val presenter: SavingsDetailsListener
    }

    // Callbacks from every card in this list. SavingsDetailsFragment is passed wherever this type
    // is expected, so the fragment implements it.
    interface SavingsDetailsListener {
        fun onPrimaryActionClicked(primaryAction: PrimaryActionsAdapter.Item.PrimaryAction)
        fun onOrderClicked(data: DetailsData)
        fun onPerformanceUnitSelected(unit: Performance.Unit)
        fun onPerformanceRangeChanged(rangeProgress: Int, rangeEnabled: Boolean)
        /**
         * The argument is an account id from the summation overflow buttons, but
         * OngoingOrdersDelegate passes its item's url through the same method.
         */
        fun onAccountIdClicked(accountId: String)
        fun onTimeFrameSelected(timeFrame: Payments.TimeFrame)
        fun onInfoClicked()

        /** [onInfoClicked] under the name the aggregated account card's goal tap calls it by. */
        fun onAccountClicked() = onInfoClicked()
    }

}
