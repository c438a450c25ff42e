package se.sollenia.common.deeplinking.waitingactions

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * What a deep link, shortcut or notification asks the app to do. It travels parcelled under
 * "waiting_action" through the login and is done once the screen it belongs to opens.
 */
interface WaitingAction : Parcelable {
    /** A link that could not be read; [e] tells why, when it is known. */
    @Parcelize
    data class Error(val e: Throwable?) : WaitingAction
}
