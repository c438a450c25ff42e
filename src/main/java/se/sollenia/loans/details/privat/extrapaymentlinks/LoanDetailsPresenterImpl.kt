package se.sollenia.loans.details.privat.extrapaymentlinks

import app.presenter.MvpPresenter
import app.ui.links.LoanDetailsAdapter
import app.util.Formats
import config.AppConfig
import java.math.BigDecimal
import java.text.DateFormat
import loanitems.DetailsItem
import loanitems.HeaderItem
import se.sollenia.model.mas.adapter.account.MasLoan
import se.sollenia.ungdom.R
import se.sollenia.core.app.util.SebPreferences

/**
 * Shows the bank's own loan that the screen was opened with: its debt and interest in the header,
 * then its account, next payment day and monthly payment.
 */
class LoanDetailsPresenterImpl(
    model: LoanDetailsRepository,
    @Suppress("unused") private val appConfig: AppConfig,
    @Suppress("unused") private val preferences: SebPreferences,
) : MvpPresenter<LoanDetailsView, LoanDetailsRepository>(model), LoanDetailsPresenter {

    /** Set by the screen from its arguments before it starts. */
    lateinit var loan: MasLoan

    override fun onStarted() {
        view.setLoading(true)
        view.showItems(items(loan, Formats.getInstance()))
    }

    companion object {
        fun items(loan: MasLoan, formats: Formats): List<LoanDetailsAdapter.Item> = listOf(
            LoanDetailsAdapter.Item.LoanSummationHeader(
                HeaderItem(formats.formatAmount(loan.debtAmount), formats.formatAmount(loan.interestRate) + " %"),
                isLoading = false,
            ),
            LoanDetailsAdapter.Item.DetailsExtras(
                listOfNotNull(
                    loan.formattedAccountNumber?.let { DetailsItem(R.string.loan_details_account_number, it) },
                    DetailsItem(R.string.loan_details_next_payment, DateFormat.getDateInstance(DateFormat.MEDIUM).format(loan.dueDate)),
                    loan.monthlyPayment.takeIf { it.signum() != 0 }?.let { DetailsItem(R.string.loan_details_monthly_payment, formats.formatAmount(it)) },
                ),
            ),
        )
    }
}
