package routing

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import navigation.showFragment

/** Opens a screen over the activity, as the overview's listeners open the liquidity diagram. */
object FragmentRouter {
    fun open(activity: FragmentActivity, fragment: Fragment) = activity.showFragment(fragment)
}
