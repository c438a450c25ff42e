/*
 * Checks that switching an external account's inclusion changes its exclusion type, and that a
 * failed save restores the earlier state. The fake's getAccount hands back the same account
 * instance the test holds, so the presenter's change to exclusionType can be asserted directly.
 * fetchAccount returns answer, read at call time. The presenter's work runs on the main looper, so
 * each toggle is followed by idling it.
 */
package se.sollenia.core.app.aggregation.settings.account

import android.os.Looper
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.model.mas.api.tink.TinkAccountExclusionType

@RunWith(RobolectricTestRunner::class)
class ExternalAccountSettingsPresenterImplTest {

    /** Hiding an account of another bank leaves it out of statistics and search; a failed save puts it back as it was and shows the error. */
    @Test
    fun hidingAnAccountIsSavedOrRolledBackWhenTheSaveFails() {
        // Start is expected to show this account as included ("included true").
        val account = TinkAccount("a1", "Salary", "CHECKING", "c1")
        var answer: Result<TinkAccount> = Result.Success(account)
        val shown = mutableListOf<String>()
        val presenter = ExternalAccountSettingsPresenterImpl(object : AccountSettingsPresenter {
            override suspend fun fetchAccount(): Result<TinkAccount> = answer
            override fun getAccount() = account
        })
        presenter.attach(object : AccountSettingsViewState {
            override fun showAccountState(isEnabled: Boolean) { shown += "included $isEnabled" }
            override fun onError(throwable: Throwable) { shown += "error ${throwable.message}" }
            override fun showPrompt(isEnabled: Boolean, isSelected: Boolean) = Unit
            override fun showToggles(isSelected: Boolean, isEnabled: Boolean) = Unit
        })
        presenter.restoreState(null)
        presenter.start()

        // Unchecking should set exclusionType to pfm_and_search and tell the view "included
        // false".
        presenter.showChecked(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TinkAccountExclusionType.pfm_and_search, account.exclusionType)

        // The next save fails, so the presenter is expected to put the account back as it was.
        answer = Result.Error(IOException("offline"))
        presenter.showChecked(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TinkAccountExclusionType.pfm_and_search, account.exclusionType)
        // The failed toggle first shows "included true", then shows the error, then shows
        // "included false" again, and exclusionType stays at pfm_and_search.
        assertEquals(listOf("included true", "included false", "included true", "error offline", "included false"), shown)
        presenter.stop()
    }
}
