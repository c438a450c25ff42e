package zl

import androidx.fragment.app.FragmentActivity

/** Leaves a screen whose item is gone: the activity steps back, if the fragment still has one. */
fun checkActivity(activity: FragmentActivity?) {
    activity?.let { NavigationHelper.goBack(it) }
}
