/*
 * Handles two login-screen clicks: kind 0 navigates through the app's login navigator, and any
 * other kind prepares the fragment's login and then shows the login sheet.
 */
package se.sollenia.login.carousel

import android.view.View
import mas.presentation.appComponent
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper

class LoginFragmentClickListener(
    val fragment: LoginFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                fragment.appComponent().loginNavigator().navigate(fragment.requireActivity())
            }
            else -> {
                fragment.prepareLogin()
                LoginSheetHelper.show(fragment.requireActivity(), null)
            }
        }
    }
}
