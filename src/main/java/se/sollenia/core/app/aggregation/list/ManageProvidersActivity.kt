/*
 * Hosts a ManageProvidersFragment in the fragment container and returns it from
 * getContentFragment. A fresh start adds a new fragment, while recreation looks up the one the
 * fragment manager restored.
 */
package se.sollenia.core.app.aggregation.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.ungdom.R

class ManageProvidersActivity: LockableActivity() {

    private var providersFragment: ManageProvidersFragment? = null

    override fun getContentFragment(): Fragment? = providersFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A new fragment is added only on first creation, so recreation does not stack a duplicate
        // in the container.
        if (savedInstanceState == null) {
            providersFragment = ManageProvidersFragment().also {
                supportFragmentManager.commit {
                    add(R.id.fragment_container, it)
                }
            }
        } else {
            providersFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? ManageProvidersFragment
        }
    }
}
