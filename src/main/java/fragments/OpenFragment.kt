package fragments

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import navigation.pushFragment

/** Opens [fragment] as a new screen titled [title] with the navigation's [priority] (pushFragment under the name these callers import). */
fun FragmentActivity.openFragment(fragment: Fragment, @StringRes title: Int, priority: Int) = pushFragment(fragment, title, priority)
