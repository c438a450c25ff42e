/*
 * Starts QuickTransferPresenter with a fake interactor that returns fixed accounts and materials,
 * and with a view that records each showAccounts call as its from and to account numbers. The test
 * checks that an account appears on the from side when listed as a transfer source, and on the to
 * side when listed as a destination.
 */
package se.sollenia.quicktransfer.mvp

import android.os.Parcel
import app.account.AccountCollection
import java.math.BigDecimal
import materials.MaterialsCollection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import result.OtpResult
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.quicktransfer.QuickTransferPickerItem

@RunWith(RobolectricTestRunner::class)
class QuickTransferPresenterTest {
    private val events = mutableListOf<String>()

    private fun account(number: String) = object : SebAccount() {
        override val accountId = number
        override val accountNumber = number
        override val balance: BigDecimal = BigDecimal.TEN
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    private fun recipient(number: String) = SebRecipient(accountNumber = number)

    @Test
    fun eachAccountIsOfferedOnTheSidesThePaymentMaterialOpensForIt() {
        val accounts = AccountCollection().apply { totalSekAccounts = listOf(account("1"), account("2"), account("3"), account("4")) }
        // Account 1 is a source only, 2 is both, 3 is a destination only and 4 is neither.
        val materials = MaterialsCollection().apply {
            addTransferSource(recipient("1"))
            addTransferSource(recipient("2"))
            addDestination(recipient("2"))
            addDestination(recipient("3"))
        }
        val presenter = QuickTransferPresenter(object : QuickTransferInteractor {
            // loadTransferInfo hands back the accounts and loadAccounts the materials, as the
            // interface declares them.
            override suspend fun loadTransferInfo(): OtpResult<AccountCollection> = OtpResult.Success(accounts)
            override suspend fun loadAccounts(): OtpResult<MaterialsCollection> = OtpResult.Success(materials)
            override suspend fun mapError(task: SebTask): MasError? = null
        })
        presenter.attach(object : QuickTransferView {
            override fun showAccounts(fromAccountItems: ArrayList<QuickTransferPickerItem.Account>, toAccountItems: ArrayList<QuickTransferPickerItem.Account>) {
                events += "from ${fromAccountItems.map { it.cashAccount.accountNumber }} to ${toAccountItems.map { it.cashAccount.accountNumber }}"
            }
            override fun onTaskError(error: MasError, reason: SebTask) = Unit
            override fun onTaskStarted(task: SebTask) = Unit
        })
        // Called after attach, with no saved state, and before start.
        presenter.restoreState(null)
        presenter.start()
        // Runs the queued main-thread work, so the view's showAccounts call lands before the
        // check.
        ShadowLooper.idleMainLooper()
        // Exactly one call: account 4 is dropped from both sides, and account 2 shows on both.
        assertEquals(listOf("from [1, 2] to [2, 3]"), events)
    }
}
