/*
 * Checks the account selection step after a credential is added. The fake fetchAccounts returns
 * two accounts, and the second is excluded from pfm and search. The fake loadAccountInfo either
 * returns an Error built from failure or logs every account id with its selected flag. The view
 * logs the listed accounts, logs showLoading as "done" and logs errors, so one list records the
 * whole flow in order.
 */
package se.sollenia.core.app.aggregation.add.setup

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.SupplementalInfoAccount
import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.model.mas.api.tink.TinkAccountExclusionType

@RunWith(RobolectricTestRunner::class)
class SelectAccountsPresenterImplTest {
    private val credential = TinkCredential("c1", "nordbanken-bankid", 0, CredentialStatus.Updated.Updated, null, null, 1L, false, null, null)
    private var failure: Throwable? = null
    private val model = object : AddAccountsPresenter {
        // The account with no exclusion should come pre-selected, and the excluded one should come
        // unselected.
        override suspend fun fetchAccounts(): Result<List<TinkAccount>> = Result.Success(listOf(
            TinkAccount("a1", "Salary", "CHECKING"),
            TinkAccount("a2", "Old savings", "SAVINGS", exclusionType = TinkAccountExclusionType.pfm_and_search),
        ))
        // The log entry is added only on the Success branch, so a failed send leaves no "sent"
        // entry.
        override suspend fun loadAccountInfo(accounts: List<SupplementalInfoAccount>): Result<Unit> =
            failure?.let { Result.Error<Unit>(it) } ?: Result.Success(Unit).also { shown += "sent " + accounts.joinToString { "${it.id}=${it.selected}" } }
    }
    /**
     * shown is declared after model, but the fake only reads it inside calls made after
     * construction.
     */
    private val shown = mutableListOf<String>()
    private val presenter = SelectAccountsPresenterImpl(model, credential).apply {
        attach(object : AddAccountsListView {
            override fun showAccounts(accounts: List<SupplementalInfoAccount>) { shown += accounts.joinToString { "${it.name}=${it.selected}" } }
            override fun showLoading() { shown += "done" }
            override fun onError(error: Throwable) { shown += "error ${error.message}" }
        })
        restoreState(null)
    }

    @Test
    fun theIncludedAccountsComeChosenAndTheChoiceIsSentOnContinue() {
        presenter.start()
        // Selecting a2 changes its flag, so the next send reports both accounts as true.
        presenter.showSupplementalInfo(SupplementalInfoAccount("a2", true, "Old savings"))
        // A successful send is logged first and is then followed by showLoading ("done").
        presenter.showAccountSelection()
        failure = IllegalStateException("offline")
        // With failure set, the send ends in onError ("error offline") and neither "sent" nor
        // "done" is added.
        presenter.showAccountSelection()
        assertEquals(listOf("Salary=true, Old savings=false", "sent a1=true, a2=true", "done", "error offline"), shown)
    }
}
