package se.sollenia.accounts.details.account.p27.mvp.accountdetails

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.aggregation.update.ProvidersUpdateView
import se.sollenia.core.app.util.SebPreferences

/**
 * The P27 account details presenter that AccountDetailsPresenterProvider builds (kind 0): only
 * what the provider passes. No screen requests this case yet, so no member is called on it.
 */
internal class P27AccountDetailsPresenter(
    val model: P27AccountDetailsModel,
    val providersUpdateView: ProvidersUpdateView,
    val preferences: SebPreferences,
    val engineeringPreferences: EngineeringPreferences,
    val context: Context,
    val dispatcher: CoroutineDispatcher,
)
