package fragments

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.dialog.MessageDialogFragment

/** Shows the message dialog over [activity] under [tag] (its showForActivity). */
fun MessageDialogFragment.show(activity: Activity, tag: String) = showForActivity(activity, tag)

/** Shows the dialog with [manager], the fragment manager of [activity], under [tag]. */
fun DialogFragment.show(activity: FragmentActivity, manager: FragmentManager, tag: String) = show(manager, tag)
