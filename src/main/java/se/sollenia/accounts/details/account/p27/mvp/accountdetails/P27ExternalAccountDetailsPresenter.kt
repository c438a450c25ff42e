package se.sollenia.accounts.details.account.p27.mvp.accountdetails

import android.content.Context
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.aggregation.update.ProvidersUpdateView
import se.sollenia.core.app.util.SebPreferences
import usecase.GetSessionUseCase

/**
 * The external account details presenter that ExternalAccountDetailsPresenterProvider builds
 * (kind 0): only what the provider passes. No screen requests this case yet, so no member is
 * called on it.
 */
internal class P27ExternalAccountDetailsPresenter(
    val model: P27ExternalAccountDetailsModel,
    val providersUpdateView: ProvidersUpdateView,
    val preferences: SebPreferences,
    val engineeringPreferences: EngineeringPreferences,
    val context: Context,
    val sessionUseCase: GetSessionUseCase,
)
