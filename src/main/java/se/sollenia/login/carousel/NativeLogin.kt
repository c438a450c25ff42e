package se.sollenia.login.carousel

import android.content.Context
import androidx.fragment.app.Fragment
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper
import ui.dialog.DemoDialogFragment

/** The app's own login (the login screen's switcher, LoginAnalytics.loginNative): the login sheet over [fragment]'s activity. */
fun Context.nativeLogin(fragment: Fragment) = LoginSheetHelper.show(fragment.requireActivity(), null)

/** The login button (LoginAnalytics.loginWebView(false)): no web login stands, so the login sheet, as [nativeLogin]. */
fun Context.webViewLogin(fragment: Fragment) = nativeLogin(fragment)

/**
 * Becoming a customer (LoginAnalytics.loginWebView(true), the sign-up banner): no account-opening
 * page or screen stands, so the login sheet too (a guess); it takes the place of the spinner that
 * [showProgressDialog] put up.
 */
fun Context.webViewCreateAccount(fragment: Fragment) {
    (fragment.parentFragmentManager.findFragmentByTag(PROGRESS_TAG) as? DemoDialogFragment)?.dismissDialog()
    nativeLogin(fragment)
}

private const val PROGRESS_TAG = "login_progress"

/** The spinner shown while becoming a customer starts; the user may cancel it. */
fun Fragment.showProgressDialog() = DemoDialogFragment.showProgress(null, true, {}, parentFragmentManager, PROGRESS_TAG)
