package router

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import navigation.NavigationUtil

/** Back to the tab's first screen: every screen stacked over it is popped. */
fun FragmentActivity?.returnToTab() {
    this?.supportFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}

/** Back to the previous screen, as the back key goes. */
fun FragmentActivity?.returnToPrevious() {
    this?.let(NavigationUtil::goBack)
}
