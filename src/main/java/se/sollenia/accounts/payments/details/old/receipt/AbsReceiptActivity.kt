/*
 * Hosts a receipt screen. onCreate reads a Bunt from the launching intent's extras under the
 * "bunt" key. Unless the container already holds a fragment, it asks the subclass's createFragment
 * to build one and adds it.
 */
package se.sollenia.accounts.payments.details.old.receipt

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment

import bunt.Bunt

import se.sollenia.core.app.main.LockableActivity
import se.sollenia.ungdom.R

abstract class AbsReceiptActivity<B : Bunt> : LockableActivity() {

    final override val layoutResId: Int = R.layout.activity_receipt

    final override fun getContentFragment(): Fragment? {
        return this.contentFragment
    }

    private var contentFragment: Fragment? = null

    abstract fun createFragment(bunt: B): Fragment

    @Suppress("UNCHECKED_CAST")
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Callers get RESULT_CANCELED unless another result is set later.
        setResult(PrivateReceiptActivity.DEFAULT_RESULT_CODE)

        // Missing extras, or a null bunt, end here with IllegalStateException.
        val parcelable = intent.extras?.getParcelable<Parcelable>(BUNT_BUNDLE_KEY) ?: throw IllegalStateException("Extras required")
        val bunt = parcelable as Bunt

        setTitle(R.string.bunt_receipt_title)

        // After recreation, the fragment manager restores the earlier fragment, so a new one is
        // added only when none is found.
        contentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (contentFragment == null) {
            contentFragment = createFragment(bunt as B)
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragment_container, contentFragment!!)
                commit()
            }
        }
    }

    companion object {
        private const val BUNT_BUNDLE_KEY = "bunt"
    }
}
