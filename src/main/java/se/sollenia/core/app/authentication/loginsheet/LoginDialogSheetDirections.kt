package se.sollenia.core.app.authentication.loginsheet

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import se.sollenia.ungdom.R

/** The login sheet's navigation: on to the login information page. */
object LoginDialogSheetDirections {
    fun navigateLoginBottomSheetToInformation(): NavDirections =
        ActionOnlyNavDirections(R.id.navigateLoginBottomSheetToInformation)
}
