package se.sollenia.support.customerservice.guidedetails

import androidx.fragment.app.Fragment
import extensions.appComponent

/** Before the login sheet opens: the app graph's login sheet helper (the sheet itself opens through startLoginSheet). */
internal fun Fragment.prepareLoginSheet() = appComponent.loginSheetProviderGet()
