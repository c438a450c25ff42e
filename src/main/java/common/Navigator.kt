package common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import navigation.showFragment

/** Opens screens as the ISK details screen asks for them. */
object Navigator {
    /** Shows [fragment] as a new screen titled [title]; nothing happens without an activity. */
    @JvmStatic
    fun openFragment(activity: FragmentActivity?, fragment: Fragment, title: String?) = activity.showFragment(fragment, title)
}
