/*
 * Builds the ordered list of rows for a business payments screen and drives the model through the
 * presenter's started and stopped lifecycle. onStarted resets the model, ties it to the started
 * coroutine scope, and launches the info-message fetch and the bunt-count observation. buildItems
 * is then called with the latest response and assembles the rows in a fixed order. That order is:
 * inline message, bill instalment info, footer, upcoming transactions, then the bunt overview
 * sections. Feature flags from two preference objects decide which wrapper is read, which summary
 * texts are shown and the order of the bunt sections.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import android.content.Context
import messages.InlineMessageContent
import app.core.EnvironmentInfo
import common.addIf
import kotlinx.coroutines.launch
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import se.sollenia.accounts.payments.paymentsroot.adapter.AwaitingAttestSummary
import se.sollenia.accounts.payments.paymentsroot.adapter.AwaitingAttestSummaryP27
import se.sollenia.accounts.payments.paymentsroot.adapter.BuntOverviewItemsFactory
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsOverviewAdapter.OverviewItem
import se.sollenia.accounts.payments.paymentsroot.adapter.ToSendSummary
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsRootAdapter.PaymentsItem
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.ungdom.R
import usecase.GetSessionUseCase
import usecase.RemoveInfoMessagesUseCase

/**
 * Presenter whose only shared state is infoMessage, which is written by a coroutine and read by
 * buildItems.
 */
class SMEPaymentsPresenterImpl(
        model: PrivatePaymentsPresenterBase,
        val context: Context,
        val prefs: SebPreferences,
        private val getSession: GetSessionUseCase,
        removeInfoMessages: RemoveInfoMessagesUseCase,
        val engineeringPreferences: EngineeringPreferences
) : MvpPresenter<PrivatePaymentsListView, PrivatePaymentsPresenterBase>(model) {

    // Const ==========================================================================================

    companion object {
        /**
         * Fallback used wherever a nullable count from the bunt data is missing, so the sums below
         * never see null.
         */
        private const val ZERO = 0
    }

    // Variable =======================================================================================

    var infoMessage: InlineMessageContent? = null

    // Lifecycle ======================================================================================

    override fun onStarted() {
        // Calls run in this order so that the model is resumed and attached to the started scope
        // before clear() and before the two coroutines that read from it are launched.
        model.onResume()
        // The same started scope is later used by fetchInfoMessages and observeBuntCount, so their
        // work runs in the lifetime the model observes.
        model.observeScope(PresenterScopes.getStartedScope(this))
        model.clear()
        fetchInfoMessages()
        observeBuntCount()
    }

    /**
     * Stopping tears down the model, and onStarted has to resume it again.
     */
    override fun onStopped() {
        model.onDestroy()
    }

    // Create Items ===================================================================================

    fun buildItems(
            context: Context,
            itemsFactory: BuntOverviewItemsFactory,
            data: SmePaymentsResponse?,
            billInstallmentInfo: PaymentsItem?
    ): ArrayList<PaymentsItem> {

        // Yields a row only when both title and shortMessage are present; a message missing either
        // one, or no fetched message yet, gives null and no row.
        val inlineMessageItem = infoMessage?.let {
            if (it.title != null && it.shortMessage != null) {
                val model = InlineMessage(InlineMessage.Kind.INFO_MESSAGE, it.title, it.shortMessage, it.longMessage, it.buttonTitle, it.buttonUrl)
                PaymentsItem.PaymentsInlineMessage(model)
            } else null
        }

        // Added to the result only when non-null and it has at least one primary action.
        val attestSignDescription = itemsFactory.createFooter(context)

        // When future events are enabled the flag follows futureEventsWrapper, otherwise
        // upcomingTransactionsWrapper; a missing wrapper or one that failed to load gives false.
        val hasUpcomingTransactions = if (engineeringPreferences.isFutureEventsEnabled()) {
            data?.futureEventsWrapper?.let { !it.failedToLoad } ?: false
        } else {
            data?.upcomingTransactionsWrapper?.let { !it.failedToLoad } ?: false
        }

        // If the chosen wrapper exists and has not failed but its list is null, this falls back to
        // a loading card with zero count. Because hasUpcomingTransactions is then true, that card
        // is shown; a missing wrapper leaves the card hidden.
        val upcomingTxItem = if (engineeringPreferences.isFutureEventsEnabled()) {
            data?.futureEventsWrapper?.futureEvents?.let {
                itemsFactory.createFutureEventsSection(it)
            } ?: PaymentsItem.UpcomingTransactionsCard(title = 0, isLoading = true, transactionCount = 0, total = null)
        } else {
            data?.upcomingTransactionsWrapper?.upcomingTransactions?.let {
                itemsFactory.createUpcomingTransactionsSection(it)
            } ?: PaymentsItem.UpcomingTransactionsCard(title = 0, isLoading = true, transactionCount = 0, total = null)
        }

        // Only with future events enabled does the payment-order wrapper gate the bunt section: if
        // it is missing or failed, paymentSectionItems becomes empty. Otherwise the gate is always
        // open.
        val hasPaymentOrder = if (engineeringPreferences.isFutureEventsEnabled()) {
            data?.paymentsOrderWrapper?.let {
                !it.failedToLoad
            } ?: false
        } else {
            true
        }

        // The bunt overview texts and the P27 check come from the factory's own context and preferences
        val factoryContext = itemsFactory.context
        val factoryPreferences = itemsFactory.engineeringPreferences

        // Empty when buntWrapper is null, failed to load, the payment-order gate is closed, or
        // buntCount is null. Otherwise it always holds three CountItems: without P27 these are
        // to-send, to-attest and awaiting-attest; with P27 they are to-send, to-authorise and
        // business-arena.
        val paymentSectionItems = data?.buntWrapper?.let { wrapper ->
            if (!wrapper.failedToLoad && hasPaymentOrder) {
                wrapper.buntCount?.let { buntCount ->

                    val paymentOrders = data?.paymentsOrderWrapper?.paymentsOrders
                    // P27 here is read from the factory's preferences, while the section ordering
                    // at the end reads the presenter's own preferences.
                    val isP27 = factoryPreferences.isP27Enabled()

                    val list = arrayListOf<OverviewItem>()

                    val toSend = ToSendSummary.instance
                    val firstToSend = buntCount.tasksToSendCount ?: ZERO
                    val secondToSend = buntCount.filesToSendCount ?: ZERO
                    // Example: 2 tasks and no file count give 2 + 0 = 2, which selects the plural
                    // description below; 0 gives the dedicated no-payments text instead.
                    val toSendCount = firstToSend + secondToSend
                    val toSendTitle = if (isP27) R.string.bunt_overview_to_sign_title_p27 else R.string.bunt_overview_to_sign_title
                    // With P27 the row carries no summary text, only title, count and description.
                    val summary =
                            if (isP27) null
                            else toSend.formatSummary(factoryContext, buntCount.tasksToSendCount ?: ZERO, buntCount.filesToSendCount ?: ZERO)
                    val toSendDescription =
                            if (toSendCount == 0) factoryContext.getString(R.string.no_payments_to_send_content_description)
                            else {
                                factoryContext.resources.getQuantityString(
                                        R.plurals.to_send_content_description,
                                        toSendCount,
                                        toSendCount
                                )
                            }
                    val iconToSign =
                            if (isP27) R.drawable.ic_bunt_overview_to_sign else R.drawable.ic_bunt_overview_to_send
                    val type = SMEBuntOverviewType.FILES_TO_SIGN

                    list.add(
                            OverviewItem.CountItem(
                                    title = toSendTitle,
                                    summary = summary,
                                    contentDescription = toSendDescription,
                                    count = toSendCount,
                                    icon = iconToSign,
                                    type = type
                            )
                    )

                    // Sum of task and file registrars; for example 1 + 3 = 4 picks the plural
                    // clerk string and the to-auth description, while 0 uses the empty-summary and
                    // no-payments texts.
                    val toAttestCount = buntCount.taskRegistrarsToAttestCount + buntCount.fileRegistrarsToAttestCount
                    val clerksString = factoryContext.resources.getQuantityString(
                            R.plurals.bunt_overview_clerks_count,
                            toAttestCount,
                            toAttestCount
                    )
                    val toAttestSummary =
                            if (toAttestCount == 0) factoryContext.getString(R.string.bunt_overview_to_attest_empty_summary)
                            else factoryContext.getString(R.string.bunt_overview_to_attest_summary, clerksString)

                    // P27 again suppresses the summary while the description is still computed.
                    val toAttest3 = if (isP27) null else toAttestSummary
                    val toAttestDescription =
                            if (toAttestCount == 0) factoryContext.getString(R.string.no_payments_to_auth_content_description)
                            else {
                                factoryContext.resources.getQuantityString(
                                        R.plurals.to_auth_content_description,
                                        toAttestCount,
                                        toAttestCount
                                )
                            }
                    val iconToSign2 =
                            if (isP27) R.drawable.ic_bunt_overview_to_authorise else R.drawable.ic_bunt_overview_to_sign
                    val type2 = SMEBuntOverviewType.FILES_TO_ATTEST

                    list.add(
                            OverviewItem.CountItem(
                                    title = R.string.bunt_overview_to_authorise_title,
                                    summary = toAttest3,
                                    contentDescription = toAttestDescription,
                                    count = toAttestCount,
                                    icon = iconToSign2,
                                    type = type2
                            )
                    )

                    // The awaiting-attest row appears in this section only without P27; with P27
                    // the business-arena row takes its place.
                    if (!isP27) {
                        val paymentsAwaitingToAttest = AwaitingAttestSummary.instance
                        val pendingFirst = buntCount.tasksWaitingForAttestCount ?: ZERO
                        val pendingSecond = buntCount.filesWaitingForAttestCount ?: ZERO
                        val paymentsAwaitingSummary = paymentsAwaitingToAttest.formatSummary(factoryContext, pendingFirst, pendingSecond)
                        // Example: 1 task and 2 files waiting give a count of 3, while the summary
                        // is formatted from the two parts separately.
                        val paymentsAwaitingAttest = pendingFirst + pendingSecond
                        val iconAwaitAttest = R.drawable.ic_bunt_overview_to_attest
                        val type3 = SMEBuntOverviewType.FILES_PENDING_ATTEST

                        list.add(
                                OverviewItem.CountItem(
                                        title = R.string.bunt_overview_waiting_authorisation_title,
                                        summary = paymentsAwaitingSummary,
                                        contentDescription = null,
                                        count = paymentsAwaitingAttest,
                                        icon = iconAwaitAttest,
                                        type = type3
                                )
                        )
                    }
                    if (isP27) {
                        // Counts orders across every group; groups holding 2 and 3 orders give 5,
                        // and missing payment orders give 0.
                        val items = paymentOrders?.groups?.flatMap { it.orders }?.size ?: ZERO
                        list.add(
                                OverviewItem.CountItem(
                                        title = R.string.sme_payment_from_business_arena,
                                        summary = null,
                                        contentDescription = factoryContext.getString(R.string.sme_payment_from_business_arena),
                                        count = items,
                                        icon = R.drawable.ic_from_business_arena,
                                        type = SMEBuntOverviewType.BUSINESS_ARENA_BASKET
                                )
                        )
                    }
                    list
                } ?: emptyList()
            } else emptyList()
        } ?: emptyList()

        // Separate section, gated by the pending-attest P27 flag and the bunt wrapper but not by
        // the payment-order gate. It holds one item with no icon, or nothing when buntCount is
        // null.
        val paymentsAwaitingApproval = data?.buntWrapper?.let { wrapper ->
            if (!wrapper.failedToLoad) {
                if (engineeringPreferences.isPendingAttestP27Enabled()) {
                    wrapper.buntCount?.let { buntCount ->
                        val paymentsAwaitingToAttest = AwaitingAttestSummaryP27.instance
                        val first = buntCount.tasksWaitingForAttestCount ?: ZERO
                        val second = buntCount.filesWaitingForAttestCount ?: ZERO
                        // Formatted with the presenter's context, unlike the other bunt rows,
                        // which use the factory's context.
                        val paymentsAwaitingSummary = paymentsAwaitingToAttest.formatSummary(context, first, second)
                        val paymentsAwaitingAttest = first + second
                        val type3 = SMEBuntOverviewType.FILES_PENDING_ATTEST_P27

                        listOf(
                                OverviewItem.CountItem(
                                        title = R.string.bunt_overview_waiting_authorisation_title,
                                        summary = paymentsAwaitingSummary,
                                        contentDescription = null,
                                        count = paymentsAwaitingAttest,
                                        icon = null,
                                        type = type3
                                )
                        )
                    } ?: emptyList()
                } else emptyList()
            } else emptyList()
        } ?: emptyList()

        // A null session counts as bunt disabled.
        val appConfig = getSession()
        val isBuntEnabled = appConfig != null && appConfig.isFeatureEnabled(appConfig.buntFeature)

        // Make sure the environment info singleton exists
        if (EnvironmentInfo.instance == null) EnvironmentInfo.instance = EnvironmentInfo(EnvironmentInfo.appContext)

        // Built only for subscription builds with bunt enabled and a non-null buntCount; unlike
        // the other bunt rows it ignores failedToLoad.
        val filesToAdd3 = if (BuildConfigUtil.isSubscription && isBuntEnabled)
            data?.buntWrapper?.buntCount?.let { buntCount ->
                val list = arrayListOf<OverviewItem>()
                val filesCount = buntCount.filesToAddCount
                val hideSummary = factoryPreferences.isP27Enabled()
                // filesCount feeds only the summary and description texts; the item's count field
                // stays at ZERO.
                val filesString = factoryContext.resources.getQuantityString(R.plurals.bunt_files_count, filesCount, filesCount)

                val filesToAddSummary =
                        if (filesCount == ZERO) factoryContext.getString(R.string.bunt_overview_files_to_add_empty_summary)
                        else factoryContext.getString(R.string.bunt_overview_files_to_add_summary, filesString)
                val typed = SMEBuntOverviewType.FILES_TO_ADD;
                list.add(
                        OverviewItem.CountItem(
                                title = R.string.bunt_overview_files_to_add_title,
                                summary = if (hideSummary) null else filesToAddSummary,
                                contentDescription =
                                if (filesCount == ZERO) factoryContext.getString(R.string.no_files_to_add_content_description)
                                else factoryContext.resources.getQuantityString(
                                        R.plurals.files_to_add_content_description,
                                        filesCount,
                                        filesCount
                                ),
                                count = ZERO,
                                icon = R.drawable.ic_bunt_overview_add_files,
                                type = typed
                        )
                )

                PaymentsItem.PaymentOverviewSection(list)
            } else null

        // Rows are appended in call order, so the order of these calls is the on-screen order.
        return arrayListOf<PaymentsItem>().apply {
            addIf( inlineMessageItem, inlineMessageItem != null)
            addIf(billInstallmentInfo, billInstallmentInfo != null)
            addIf(attestSignDescription, attestSignDescription != null && attestSignDescription.primaryActions.isNotEmpty())
            addIf(upcomingTxItem, hasUpcomingTransactions)

            // With P27 the bunt overview comes before the files-to-add section; without it,
            // files-to-add comes first.
            if (engineeringPreferences.isP27Enabled()) {
                // The section object is built even when empty but is added only when it has items.
                addIf(PaymentsItem.PaymentOverviewSection(paymentSectionItems), paymentSectionItems.isNotEmpty())
                addIf(filesToAdd3, filesToAdd3 != null)
            } else {
                addIf(filesToAdd3, filesToAdd3 != null)
                addIf(PaymentsItem.PaymentOverviewSection(paymentSectionItems), paymentSectionItems.isNotEmpty())
            }

            // The pending-attest P27 section is always last when present.
            addIf(PaymentsItem.PaymentOverviewSection(paymentsAwaitingApproval), paymentsAwaitingApproval.isNotEmpty())
        }
    }

    // Assistant functions

    private fun fetchInfoMessages() {
        // Runs asynchronously, so a buildItems call made before this finishes sees the previous or
        // null message.
        PresenterScopes.getStartedScope(this).launch {
            infoMessage = model.fetchPaymentsInfoMessage()
        }
    }

    /**
     * forceRefresh defaults to false, which is the value onStarted passes.
     */
    private fun observeBuntCount(forceRefresh: Boolean = false) {
        PresenterScopes.getStartedScope(this).launch {
            // Inside launch, this is the coroutine's scope, and it is passed on together with the
            // flag.
            observeBuntCount(this, forceRefresh)
        }
    }
}
