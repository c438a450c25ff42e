package se.sollenia.login.carousel

import android.content.Context

/** Whether the system navigates by gestures (navigation bar mode 2) rather than by buttons; LoginFragment pads by the gesture insets then. */
fun Context.hasGestureNavigationEnabled(): Boolean {
    val id = resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
    return id != 0 && resources.getInteger(id) == 2
}
