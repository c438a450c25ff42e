/*
 * Drives the account picker screen: on start it loads the task material, the selectable account
 * list and the user's accounts, and pushes each to the view. The two loads that suspend run as
 * coroutines in the presenter's started scope, while the account list is fetched directly on the
 * calling thread. Both coroutines read the shared material and searchText fields, so once both
 * have succeeded a filter pass has run after both results are in. Search matching uses normalize
 * on both sides, comparing lowercased text with dashes and spaces removed.
 */
package se.sollenia.core.app.payment.accountpicker

import app.account.AccountCollection
import android.text.TextUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import materials.MaterialsCollection
import banks.RecipientPattern
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import se.sollenia.model.mas.adapter.model.SebRecipient
import app.util.Formats

/**
 * Presenter of Account Picker View.
 */
abstract class AbsAccountPickerPresenter(model: AccountPickerDataSource) :
    MvpPresenter<AccountPickerView, AccountPickerDataSource>(model), AccountPickerSearchPresenter {

    // Search query
    var searchText: String? = null

    // User accounts loaded from the account adapter
    var userAccounts: AccountCollection? = null

    // Task material loaded from the model; null until loaded
    var material: MaterialsCollection? = null

    val materialHolder = MaterialsCollection()

    /**
     * Selectable accounts shown in the list; stays null if loading them throws.
     */
    var accountsArray: Array<RecipientPattern>? = null

    final override fun onStarted() {
        val startedScope = PresenterScopes.getStartedScope(this)

        // Load task material
        startedScope.launch() {
            try {
                view.showLoading()
                val taskMaterial = model.getTaskMaterial()
                material = taskMaterial
                view.showSelectedAccount(taskMaterial)
                // Applies the current query, or an empty one when none has been typed.
                filterAccounts(searchText.orEmpty())
                view.hideLoading()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                view.hideLoading()
                view.onError(e)
            }
        }

        // Load accounts; the array is stored only after the view has shown it
        try {
            // getAccounts does not suspend, so this runs inside onStarted itself, between the two
            // launches.
            accountsArray = model.getAccounts().toTypedArray().also { view.showItems(it) }
        } catch (e: Exception) {
            view.onError(e)
        }

        // Load user accounts
        startedScope.launch() {
            try {
                userAccounts = model.getUserAccounts()
                // If the material is not loaded yet, the material coroutine filters when it
                // finishes, so filtering here would be premature.
                if (material != null) {
                    filterAccounts(searchText.orEmpty())
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                view.onError(e)
            }
        }
    }

    /**
     * An empty or null query returns a copy of every account; otherwise a recipient matches when
     * its normalized name or account number contains the normalized query, e.g. query "12-34 5"
     * becomes "12345" and matches account "1234-56789" (normalized "123456789").
     */
    fun filterAccounts(text: String?, accounts: List<SebRecipient>): ArrayList<SebRecipient> {
        return if (TextUtils.isEmpty(text)) {
            ArrayList(accounts)
        } else {
            val res = ArrayList<SebRecipient>()
            val search = normalize(text)
            for (recipient in accounts) {
                val name = normalize(recipient.name)
                val accountNumber = normalize(recipient.accountNumber)
                if (name.contains(search) || accountNumber.contains(search)) {
                    res.add(recipient)
                }
            }
            res
        }
    }

    /**
     * Null becomes "", which contains no non-empty query, so recipients with a null name or number
     * only match on the other field.
     */
    fun normalize(s: String?): String {
        return if (s != null) s.lowercase(Formats.LOCALE_SV).replace("-", "").replace(" ", "") else ""
    }

    companion object {
        const val DEFAULT_LABEL = 0
    }
}
