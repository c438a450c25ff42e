package app.login

import android.content.Intent
import app.di.AppComponent
import app.ui.binding2.PaymentsIsoFileSummaryBinding
import se.sollenia.core.app.authentication.authservice.AuthServiceFragment
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper
import se.sollenia.core.app.authentication.loginsheet.LoginSheetNavigator
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.model.SebLoginMethod

/**
 * The login screen's direct login (SwitchClickListener kind 0, when login is enabled): after a
 * BankID login the BankID login starts at once for the cached personal number, as the login
 * sheet's BankID row starts it; after any other login the login sheet opens to pick the method.
 * [intent] is what the app goes on with once logged in.
 */
fun PaymentsIsoFileSummaryBinding.startLogin(activity: LockableActivity, intent: Intent?) {
    val preferences = (BaseApplication.getComponentFrom(activity) as AppComponent).sebPreferences()
    if (preferences.lastLoginType != SebPreferences.LoginType.mbid) return LoginSheetHelper.show(activity, intent)
    activity.authServiceFragment?.authenticateFromActivity(preferences.getCachedPsn(), null, SebLoginMethod.mbid,
        AuthServiceFragment.AuthIntent.LOGIN, preferences.customerType, intent, LoginSheetNavigator(activity))
}
