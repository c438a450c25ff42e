/*
 * Handles two secondary login-screen clicks: kind 0 opens help through the app's help navigator,
 * and any other kind calls the fragment presenter's onResume.
 */
package se.sollenia.login.carousel

import android.view.View
import mas.presentation.appComponent

class LoginFragmentSecondaryClickListener(
    val fragment: LoginFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                fragment.appComponent().helpNavigator().navigate(fragment.requireActivity())
            }
            else -> {
                fragment.presenter.onResume()
            }
        }
    }
}
