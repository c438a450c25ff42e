/*
 * Base for login screens. Subclasses supply the login-button and container bindings. onCreate
 * injects dependencies from AppComponent. onViewCreated then uses isLoginEnabled to show or hide
 * the switcher and login icon, picks the icon from the last login type, and sends clicks to
 * onSwitchClicked.
 */
package app.login

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import app.di.AppComponent
import app.ui.binding.LoginButtonBinding
import app.ui.binding2.PaymentsIsoFileSummaryBinding
import app.util.BaseFragment
import app.util.DemoMode
import se.sollenia.common.ui.extensions.isBankIdAppInstalled
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.ungdom.R

abstract class BankIdLoginFragment : BaseFragment(0) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. It is read
     * in onViewCreated and isLoginEnabled, which run after onCreate's injection.
     */
    lateinit var preferences: SebPreferences

    final override fun onStart() {
        super.onStart()
    }

    abstract fun getLoginButtonBinding(): LoginButtonBinding
    abstract fun getContainerBinding(): PaymentsIsoFileSummaryBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val isEnabled = isLoginEnabled()
        getLoginButtonBinding().switcher.visibility = if (isEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
        getLoginButtonBinding().loginMethodIcon.visibility = if (isEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The icon is only chosen when enabled. The last type mbid gives the BankID icon, and any
        // other type gives the digipass icon.
        if (isEnabled){
            if (preferences.lastLoginType == SebPreferences.LoginType.mbid) {
                getLoginButtonBinding().loginMethodIcon.setImageResource(R.drawable.ic_bankid)
            } else {
                getLoginButtonBinding().loginMethodIcon.setImageResource(R.drawable.ic_general_digipass)
            }
        }
        // The white tint is applied whether or not the icon is visible.
        getLoginButtonBinding().loginMethodIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        ViewCompat.requestApplyInsets(view)
        // The first view and the switcher both start the same login action.
        getLoginButtonBinding().firstView.setOnClickListener { vieww ->
            onSwitchClicked(vieww)
        }
        getLoginButtonBinding().switcher.setOnClickListener { vieww ->
            onSwitchClicked(vieww)
        }
        // With this listener set, taps on the list view are taken but do nothing.
        getContainerBinding().listView.setOnClickListener {
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (BaseApplication.getComponentFrom(requireContext()) as AppComponent).injectMainActivity(this)
    }
    override fun onDestroy() {
        super.onDestroy()
    }
    final override fun getStatusBarColor(): Int = R.color.status_bar

    /** The login click of the first view and the switcher: SwitchClickListener's kind 0 for this screen. */
    fun onSwitchClicked(view: View) = SwitchClickListener(0, this).onClick(view)

    /** Called by ScreenClickDispatcher's kind 28, which nothing starts; no action on this screen is known for it, so it has no effect. */
    fun d6() {}

    /**
     * The result depends on the last login type. For mbid it is true only if the BankID app is
     * installed. For digipass it is always true. Any other type is true only in demo mode, because
     * the direct-login condition itself requires mbid.
     */
    fun isLoginEnabled(): Boolean {
        val savedPersonalNumber = preferences.getCachedPsn()
        val lastLoginType = preferences.lastLoginType
        // The stored preference is used as an index into SebCustomerType. A value outside the
        // enum's range throws ArrayIndexOutOfBoundsException.
        val lastLoginCustomerType = SebCustomerType.values()[preferences.lastLoginCustomerTypePref]
        val shallLogInDirectlyWithPsn = lastLoginType == SebPreferences.LoginType.mbid && !savedPersonalNumber.isNullOrEmpty() && lastLoginCustomerType == SebCustomerType.ungdom
        var rightMenuPopupEnabled = shallLogInDirectlyWithPsn || DemoMode.isActive()

        if (preferences.lastLoginType == SebPreferences.LoginType.mbid || preferences.lastLoginType == SebPreferences.LoginType.digipass) {
            rightMenuPopupEnabled = true
        }
        // For mbid, the earlier true is narrowed to whether the BankID app is installed. For
        // example, an mbid user without the app gets false.
        rightMenuPopupEnabled = if (preferences.lastLoginType == SebPreferences.LoginType.mbid ) {
            rightMenuPopupEnabled && isBankIdAppInstalled(requireContext())
        } else {
            rightMenuPopupEnabled
        }
        return rightMenuPopupEnabled 
    }
}
