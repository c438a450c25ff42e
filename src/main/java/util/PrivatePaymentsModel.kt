package util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper
import se.sollenia.core.app.main.BaseApplication

/** Whether the screens' actions on the user's own data need a login first, and the login that gives it. */
object PrivatePaymentsModel {

    /** No session stands: the app holds one only while logged in. */
    @JvmStatic
    fun requiresAuthorization(): Boolean = BaseApplication.appConfig == null

    /** Opens the login sheet over the screen; the action is asked for again after the login. */
    @JvmStatic
    fun authorize(context: Context) = LoginSheetHelper.show(context as FragmentActivity, null)
}
