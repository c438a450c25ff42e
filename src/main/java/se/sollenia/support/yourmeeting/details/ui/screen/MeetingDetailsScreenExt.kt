package se.sollenia.support.yourmeeting.details.ui.screen

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import navigation.showFragment
import org.threeten.bp.ZonedDateTime

/** Opens [fragment] as a new screen of the activity (see showFragment); nothing happens without one. */
fun Activity?.launchFragment(fragment: Fragment, title: String? = null, dismissible: Boolean = false) =
    (this as? FragmentActivity).showFragment(fragment, title, dismissible)

/** A meeting time as the meetings service gives it (ISO, with its offset). */
fun String.convertApiStringToTimeStamp(): ZonedDateTime = ZonedDateTime.parse(this)

fun ZonedDateTime.toEpochMillis(): Long = toInstant().toEpochMilli()
