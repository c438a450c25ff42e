package se.sollenia.loans.overview.adapters

import android.content.Context
import java.math.BigDecimal
import loandata.CompanyLoans
import loandata.PrivateLoans
import materials.Session
import messages.InlineMessageContent
import se.sollenia.common.ui.inlinemessage.InlineMessageFactory
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.loans.overview.adapters.LoansOverviewAdapter.Item
import se.sollenia.loans.overview.adapters.LoansSectionAdapter.Item as Row
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem
import se.sollenia.ungdom.R
import util.ExternalAccount

/**
 * Builds the loans overview's rows from one flavor's loans ([rows] and [total] are null while none
 * are loaded): the tab's message from the bank and the load's failure with a retry, the total, the
 * way to the other banks, and the loans in one card.
 */
abstract class AbstractLoansOverviewAdapterItemFactory(
    private val listener: LoansOverviewListener,
    protected val context: Context,
) {
    protected abstract val rows: List<Row>?

    protected abstract val total: BigDecimal?

    /** The other-bank actions offered beside the loans; none where the flavor has none. */
    protected open val secondaryActions: List<Row.SecondaryActionItem> get() = emptyList()

    /** The loans data carries no personalised content. */
    val personalisedContent: List<PersonalisedContentListItem>? get() = null

    fun createInlineMessageItem(infoMessage: InlineMessageContent?, error: Exception?): Item.InlineMessageItem? = listOfNotNull(
        infoMessage?.let { message ->
            InlineMessageFactory.create(message.title, message.text, message.link, message.buttonLabel) { listener.onMasInfoMessageClicked(message) }
        },
        error?.let {
            InlineMessageFactory.buildTemporaryErrorMessage(
                context.getString(R.string.error_unknown_error_title), it.message,
                context.getString(R.string.common_action_retry), listener::onRefreshClicked,
            )
        },
    ).takeIf { it.isNotEmpty() }?.let { Item.InlineMessageItem(it) }

    fun createSummaryItem(): Item.SummaryItem? = total?.let { Item.SummaryItem(false, null, it) }

    fun createNavigationItem(): Item.NavigationItem = Item.NavigationItem(secondaryActions)

    fun createLoanItems(): List<Item>? = rows?.takeIf { it.isNotEmpty() }?.let { listOf(Item.LoansSectionItem(it)) }

    /** Under the loans: what the figures of the loans shown stand for. */
    abstract fun createFooterItem(): Item.FooterItem?
}

/** A company's loans (the corporate loan list), each as its own row. */
class CompanyLoansAdapterItemFactory(
    loans: CompanyLoans?,
    listener: LoansOverviewListener,
    context: Context,
) : AbstractLoansOverviewAdapterItemFactory(listener, context) {
    override val rows: List<Row>? = loans?.loans?.map { Row.SmeLoanAccountItem(it, null) }

    override val total: BigDecimal? = loans?.loans?.mapNotNull { it.balance() }?.fold(BigDecimal.ZERO, BigDecimal::add)

    /** A company's loans are all the bank's own: there is nothing to say about other banks' figures. */
    override fun createFooterItem(): Item.FooterItem? = null
}

/**
 * A person's loans: the bank's own under the loans title and their debt, then the loans read at
 * other banks under each bank's header, and the total of all; the other banks can be managed
 * where the session has the aggregation service on.
 */
class PrivateLoansAdapterItemFactory(
    private val loans: PrivateLoans?,
    listener: LoansOverviewListener,
    private val preferences: SebPreferences,
    context: Context,
    private val session: Session?,
) : AbstractLoansOverviewAdapterItemFactory(listener, context) {
    private val ownDebt: BigDecimal? = loans?.loans?.mapNotNull { it.balance }?.fold(BigDecimal.ZERO, BigDecimal::add)

    override val rows: List<Row>? = loans?.let { data ->
        val own = data.loans.takeIf { it.isNotEmpty() }?.let { list ->
            listOf(Row.LoanHeaderItem(context.getString(R.string.loans_list_section_loans_title), ownDebt, false, null)) +
                list.map { Row.LoanAccountItem(it, BaseApplication.accountExtraFor(it.account)?.imagePath) }
        }.orEmpty()
        own + data.externalLoans.groupBy { it.connectedProvider }.flatMap { (provider, list) ->
            listOf(Row.ExternalLoanHeaderItem(provider, list.fold(BigDecimal.ZERO) { sum, it -> sum + it.balance }, provider.credential.updated ?: 0L)) +
                list.map { loan ->
                    val details = loan.details
                    Row.ExternalLoanAccountItem(
                        ExternalAccount(loan.id, details.title, loan.balance, loan,
                            TinkAccount(details.id, details.title.orEmpty(), details.type.orEmpty(), loan.credential.id, details.exclusionType, details.isShared)),
                        BaseApplication.accountExtraFor(loan)?.imagePath,
                    )
                }
        }
    }

    override val total: BigDecimal? = loans?.externalLoans?.fold(ownDebt ?: BigDecimal.ZERO) { sum, it -> sum + it.balance }

    override val secondaryActions: List<Row.SecondaryActionItem>
        get() = if (session?.isTinkEnabled == true) {
            listOf(Row.SecondaryActionItem(R.string.savings_overview_manage_other_banks, R.drawable.ic_loan, Row.SecondaryActionItem.Type.MANAGE_OTHER_BANKS))
        } else emptyList()

    /** Loans at other banks show the figures of their last update (the message's '#' link marks dropped). */
    override fun createFooterItem(): Item.FooterItem? =
        loans?.externalLoans?.takeIf { it.isNotEmpty() }?.let { Item.FooterItem(context.getString(R.string.loans_info_card_message).replace("#", "")) }
}
