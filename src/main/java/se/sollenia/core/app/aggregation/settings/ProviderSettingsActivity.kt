/*
 * Reads the required institution from the intent on first creation and adds a
 * ProviderSettingsFragment that carries it as an argument. After recreation it takes back the
 * fragment the fragment manager restored. The kept reference is what getContentFragment returns.
 */
package se.sollenia.core.app.aggregation.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import extensions.withArguments
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.lib.domain.model.tink.FinancialInstitution
import se.sollenia.ungdom.R

/** One bank's settings: hosts [ProviderSettingsFragment] for the institution the intent carries. */
class ProviderSettingsActivity : LockableActivity() {

    /**
     * Null until onCreate sets it, and also after recreation if the container holds no
     * ProviderSettingsFragment.
     */
    private var fragment: ProviderSettingsFragment? = null

    override fun getContentFragment(): Fragment? = fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // With no extra this throws IllegalArgumentException with the message below; only the
            // first creation checks it.
            val institution = requireNotNull(intent.getParcelableExtra<FinancialInstitution>(EXTRA_FINANCIAL_INSTITUTION)) {
                "EXTRA_FINANCIAL_INSTITUTION is required"
            }
            val newFragment = ProviderSettingsFragment()
            // The fragment reads the institution back under this same key in its onAttach.
            newFragment.withArguments(EXTRA_FINANCIAL_INSTITUTION to institution)
            fragment = newFragment
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, newFragment, null).commit()
        } else {
            // The fragment manager re-adds the fragment on its own, so this only picks up the
            // reference again.
            fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? ProviderSettingsFragment
        }
    }

    companion object {
        /** The key the provider list puts the institution under. */
        const val EXTRA_FINANCIAL_INSTITUTION = "se.sollenia.core.app.aggregation.settings.FINANCIAL_INSTITUTION"

        /**
         * Builds the intent this activity expects, with the institution under
         * EXTRA_FINANCIAL_INSTITUTION.
         */
        @JvmStatic
        fun newIntent(context: Context, institution: FinancialInstitution): Intent =
            Intent(context, ProviderSettingsActivity::class.java).putExtra(EXTRA_FINANCIAL_INSTITUTION, institution)
    }
}
