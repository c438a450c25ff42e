package se.sollenia.login.carousel

import android.content.Context
import androidx.fragment.app.Fragment
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper

/** The app's own login (the login screen's switcher, LoginAnalytics.loginNative): the login sheet over [fragment]'s activity. */
fun Context.nativeLogin(fragment: Fragment) = LoginSheetHelper.show(fragment.requireActivity(), null)
