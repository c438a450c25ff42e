/*
 * Drives P27QuickTransferPresenter with a fake interactor whose load answer and transfer error the
 * tests set, and with a view that logs each callback as a short string in events. The first test
 * checks the grouped active-account lists on both sides and then the load error. The second checks
 * that a transfer is reported as started when mapError gives null, and as failed when it gives an
 * error.
 */
package se.sollenia.quicktransfer.p27.mvp

import java.math.BigDecimal
import java.util.Currency
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.accounts.P27AccountEntry
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.quicktransfer.accounts.P27QuickTransferPickerItem
import transfer.TransferAccounts

@RunWith(RobolectricTestRunner::class)
class P27QuickTransferPresenterTest {
    private val events = mutableListOf<String>()
    /**
     * flowOf(answer) reads this when loadTransferInfo is called, so a change between starts
     * changes what the next start loads; Idle gives neither showAccounts nor showError.
     */
    private var answer: Result<TransferAccounts> = Result.Idle
    /**
     * The test expects null to report the transfer as started, and any MasError to report it as
     * failed.
     */
    private var transferError: MasError? = null

    private val presenter = P27QuickTransferPresenter(object : P27QuickTransferInteractor {
        override suspend fun loadTransferInfo(): Flow<Result<TransferAccounts>> = flowOf(answer)
        override suspend fun mapError(task: SebTask): MasError? = transferError
    })

    private val view = object : P27QuickTransferView {
        override fun showAccounts(fromAccountItems: ArrayList<P27QuickTransferPickerItem>, toAccountItems: ArrayList<P27QuickTransferPickerItem>) {
            events += "from ${fromAccountItems.map(::row)} to ${toAccountItems.map(::row)}"
        }
        override fun showError(error: Exception) { events += "error ${error.message}" }
        override fun onTaskError(error: MasError, reason: SebTask) { events += "failed ${reason.sender?.accountNumber}->${reason.receiver?.accountNumber}" }
        override fun onTaskStarted(task: SebTask) { events += "sent ${task.amount} ${task.message} ${task.sender?.accountNumber}->${task.receiver?.accountNumber}" }
        override fun close() = Unit
    }

    /**
     * A header row is logged by its title, and an account row by its id.
     */
    private fun row(item: P27QuickTransferPickerItem) = when (item) {
        is P27QuickTransferPickerItem.Header -> item.title
        is P27QuickTransferPickerItem.Account -> item.id
    }

    /**
     * The account number is 5000 followed by the id, and the currency is SEK; active may be true,
     * false or null.
     */
    private fun account(id: String, active: Boolean?) = P27AccountEntry(
        P27Account(id, "5000$id", "Konto $id", null, Currency.getInstance("SEK"), BigDecimal.TEN, BigDecimal.ONE,
            P27Account.ProductType.OTHER, active, P27Account.Ownership(null), emptyList(), null)
    )

    private fun start() {
        presenter.attach(view)
        presenter.restoreState(null)
        presenter.start()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theActiveAccountsAreListedUnderTheirGroupOnBothSidesOrTheLoadErrorIsShown() {
        // a is active, b inactive and c unknown: b is left out and c kept, all under the SEK
        // header, the same on both sides.
        answer = Result.Success(TransferAccounts(listOf(account("a", true), account("b", false), account("c", null))))
        start()
        // Stopped and detached, so the second start runs as a fresh attach.
        presenter.stop()
        presenter.detach()
        answer = Result.Error(IllegalStateException("offline"))
        start()
        assertEquals(listOf("from [SEK, a, c] to [SEK, a, c]", "error offline"), events)
    }

    @Test
    fun aTransferIsReportedStartedWhenTheBankTakesItElseWithItsError() {
        start()
        val from = TransferAccount("Lön", "a", "5000a")
        val to = TransferAccount("Spar", "c", "5000c")
        presenter.transfer(from, to, BigDecimal("150"), "hyra")
        ShadowLooper.idleMainLooper()
        transferError = MasError()
        // The direction is reversed, the message is empty, and mapError now returns an error.
        presenter.transfer(to, from, BigDecimal("20"), "")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("sent 150 hyra 5000a->5000c", "failed 5000c->5000a"), events)
    }
}
