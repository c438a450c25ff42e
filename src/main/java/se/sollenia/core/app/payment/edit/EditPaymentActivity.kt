/*
 * Hosts an EditPaymentFragment for the bunt task passed in the intent. Whatever fragment occupies
 * the container counts as content, falling back to that fragment.
 */
package se.sollenia.core.app.payment.edit

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.ungdom.R

class EditPaymentActivity : LockableActivity() {
    override fun getContentFragment(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.fragment_container) ?: editPaymentFragment

    var editPaymentFragment: EditPaymentFragment? = null

    override fun finishNow() {
        // Pops the back stack rather than finishing the activity.
        supportFragmentManager.popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intent must carry the "bunt_task" extra; if it is missing, this line throws.
        val buntTask = intent.getParcelableExtra<SebBuntTask>("bunt_task")!!

        // Created on every onCreate, so after recreation this field may differ from the fragment
        // actually shown.
        editPaymentFragment = EditPaymentFragment().apply {
            arguments = Bundle().apply {
                putParcelable("bunt_task", buntTask)
            }
        }

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, editPaymentFragment!!).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The up button behaves like back.
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }
}
