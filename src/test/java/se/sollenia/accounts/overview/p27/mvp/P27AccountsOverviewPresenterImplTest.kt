/*
 * Drives the presenter through a fake model and a fake screen, both JDK dynamic proxies, and
 * checks the order of calls the screen receives. The model hands out state flows. The
 * account-groups flow is a field the test sets, and it idles the main looper after each set so the
 * presenter's collection runs. The screen fake records each show call as one line naming the item
 * classes it got. The presenter must be attached, restored and started before any result is
 * pushed.
 */
package se.sollenia.accounts.overview.p27.mvp

import accounts.AccountGroupsContent
import analytics.SessionSource
import android.content.Context
import app.prefs.NotificationPrefs
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.Currency
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import se.sollenia.accounts.overview.oneliners.NewOneLinersState
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.model.accounts.AccountGroup
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.tink.TinkStatus
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import usecase.GetSessionUseCase
import usecase.RemoveInfoMessagesUseCase

/** The P27 accounts overview's presenter over its item factory; the model's flows and the screen are small fakes. */
@RunWith(RobolectricTestRunner::class)
class P27AccountsOverviewPresenterImplTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Starts at Loading, so the first list the screen gets is the loading one.
     */
    private val groups = MutableStateFlow<Result<AccountGroupsContent>>(Result.Loading())
    /**
     * Each entry is one screen call, or "load" from the model, in the order they happened.
     */
    private val shown = mutableListOf<String>()

    /**
     * Methods with no arguments receive null args, which become an empty array. A null answer for
     * a primitive boolean return becomes false, because unboxing null there would throw
     * NullPointerException.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray()) ?: if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    /**
     * Recording "load" here proves the presenter asks for the groups before the screen shows its
     * loading items.
     */
    private val model = fake<P27AccountsOverviewModel> { name, _ ->
        when (name) {
            "getAccountGroupsState" -> groups
            "getTinkState" -> MutableStateFlow(Result.Success(TinkStatus(emptyList())))
            "getOneLinersState" -> MutableStateFlow(NewOneLinersState(alroLiaUnreadCount = 2))
            "getAccountGroups" -> { shown += "load"; null }
            else -> null
        }
    }

    /**
     * Arguments after the item list are appended with a space each, so a second argument true
     * gives "DividerItem true".
     */
    private val view = fake<P27AccountsOverviewUi> { name, args ->
        when (name) {
            "showItems", "showLoadingItems", "showErrorItems" ->
                shown += "$name " + (args[0] as List<*>).joinToString { it!!.javaClass.simpleName } + args.drop(1).joinToString("") { " $it" }
            "showSessionError" -> shown += "$name ${(args[0] as MasError).errorCode}"
        }
        // Every method, void or not, gets null here; the proxy turns it into false for boolean
        // returns.
        null
    }

    /**
     * The number fills two of P27Account's arguments, and the balance two others; the currency is
     * SEK.
     */
    private fun account(number: String, balance: String) = TinkifiedAccount.Internal.Account(
        P27Account(number, number, "Account $number", null, Currency.getInstance("SEK"), BigDecimal(balance), BigDecimal(balance),
            P27Account.ProductType.OTHER, true, P27Account.Ownership(null), emptyList(), null),
    )

    /**
     * While the accounts load the list holds the one-liners, the header and the loading row; once loaded, the
     * accounts by group with quick transfer above them (two accounts can move money); a failed load shows the error
     * message first; an ended session shows only the session error.
     */
    @Test
    fun theOverviewShowsTheAccountsAsTheyLoad() {
        // The one session source behind both use cases; it answers null to every call.
        val session = fake<SessionSource> { _, _ -> null }
        val presenter = P27AccountsOverviewPresenterImpl(model, context, SebPreferences(context), EngineeringPreferences(context),
            NotificationPrefs(context), RemoveInfoMessagesUseCase(session), GetSessionUseCase(session))
        presenter.attach(view)
        presenter.restoreState(null)
        presenter.start()
        ShadowLooper.idleMainLooper()

        // One group with two accounts gives one title item, two Account items and one sum item in
        // the expected list.
        groups.value = Result.Success(AccountGroupsContent(listOf(AccountGroup(listOf(account("1", "100"), account("2", "50"))))))
        ShadowLooper.idleMainLooper()
        groups.value = Result.Error(IllegalStateException("down"))
        ShadowLooper.idleMainLooper()
        // A MasError with loginNeeded goes to showSessionError, not to the error items as the
        // plain exception does.
        groups.value = Result.Error(MasError(code = MasErrorCode.loginNeeded))
        ShadowLooper.idleMainLooper()

        assertEquals(
            listOf(
                "load",
                "showLoadingItems OneLinersItem, AccountsHeaderItem, PrimaryActionsItem, AccountsLoadingItem",
                "showItems OneLinersItem, AccountsHeaderItem, PrimaryActionsItem, AccountGroupTitleItem, Account, Account, AccountGroupSumItem, DividerItem true",
                "showErrorItems InlineMessageResult, OneLinersItem, AccountsHeaderItem",
                "showSessionError loginNeeded",
            ),
            shown,
        )
        presenter.stop()
    }
}
