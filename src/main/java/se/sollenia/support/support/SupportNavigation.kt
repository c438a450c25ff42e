package se.sollenia.support.support

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.lorvevia.navigation.AppNavigator
import extensions.appComponent
import navigation.showFragment
import se.sollenia.support.yourmeeting.YourMeetingsFragment

/** The booked meetings row: the meetings list. */
internal fun AppNavigator.SupportNavigator.navigateToBookedPersonalMeetingSupport(source: FragmentActivity) =
    source.showFragment(YourMeetingsFragment())

/** Before the login sheet opens: the app graph's login sheet helper (the sheet itself opens through startLoginSheet). */
internal fun Fragment.openLoginSheet() = appComponent.loginSheetProviderGet()
