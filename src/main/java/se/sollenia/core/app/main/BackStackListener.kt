/*
 * A back stack listener whose type picks its work: type 0 titles the activity after the top back
 * stack entry, and any other type calls onResume on the fragment in the fragment container.
 */
package se.sollenia.core.app.main

import androidx.fragment.app.FragmentManager
import se.sollenia.ungdom.R

internal class BackStackListener(private val type: Int, private val target: Any) :
    FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        // 0 updates the activity title, any other type refreshes the fragment in the container
        when (type) {
            0 -> {
                val activity = target as AbstractBankActivity
                if (activity.supportFragmentManager.backStackEntryCount > 0) {
                    val fm = activity.supportFragmentManager
                    // The newest entry sits at index count minus one, and its name becomes the
                    // title. A null name or the account pager tag leaves the current title
                    // unchanged.
                    val name = fm.getBackStackEntryAt(fm.backStackEntryCount - 1).name
                    if (name != null && name != activity.getString(R.string.fragment_tag_account_pager)) {
                        activity.setTitle(name)
                    }
                }
            }
            else -> {
                val fragmentManager = target as FragmentManager
                fragmentManager.findFragmentById(R.id.fragment_container)?.onResume()
            }
        }
    }
}
