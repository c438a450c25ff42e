package bindings

import android.content.Context
import app.lorvevia.navigation.AppNavigator
import se.sollenia.core.app.main.BaseApplication

/** The application's navigator, reached from any context of the app (the account pickers' selection). */
fun PaymentFormModel.Companion.navigator(context: Context): AppNavigator =
    (context.applicationContext as BaseApplication).navigator
