/*
 * Hosts the add-a-bank list fragment in the activity's container; the fragment is added only on
 * first creation, and getContentFragment finds it in the container again.
 */
package se.sollenia.core.app.aggregation.add.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.ungdom.R

/** The add-a-bank screen (the aggregation onboarding's button starts it), as ManageProvidersActivity hosts its list. */
class ListFinancialInstitutionsActivity : LockableActivity() {

    /**
     * Looked up on each call, so it returns whatever fragment the container holds now, including
     * one the fragment manager restored.
     */
    override fun getContentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding another
        // here would put two lists in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.commit { add(R.id.fragment_container, ListFinancialInstitutionsFragment()) }
        }
    }
}
