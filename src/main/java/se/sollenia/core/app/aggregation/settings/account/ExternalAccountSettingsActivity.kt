/*
 * Hosts the external-account settings screen. newIntent stores the account in the intent extras,
 * and a first onCreate passes it to a new ExternalAccountSettingsFragment in the fragment
 * container. After recreation the restored fragment is looked up instead, and getContentFragment
 * returns whichever fragment is held.
 */
package se.sollenia.core.app.aggregation.settings.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import extensions.withArguments
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.ungdom.R

class ExternalAccountSettingsActivity : LockableActivity() {

    private var fragment: ExternalAccountSettingsFragment? = null

    override fun getContentFragment(): Fragment? {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // Throws IllegalArgumentException with this message when the activity was started
            // without the account extra.
            val account = requireNotNull(intent.getParcelableExtra<TinkAccount>(EXTRA_ACCOUNT)) {
                "EXTRA_ACCOUNT is required"
            }

            val newFragment = ExternalAccountSettingsFragment()
            newFragment.withArguments(EXTRA_ACCOUNT to account)
            fragment = newFragment
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, newFragment, null)
                .commit()
        } else {
            // The system re-adds the fragment on recreation, so here it is only found. as? leaves
            // the field null if the container holds any other fragment type.
            fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? ExternalAccountSettingsFragment
        }
    }

    companion object {
        private const val EXTRA_ACCOUNT = "account"

        @JvmStatic
        fun newIntent(context: Context, account: TinkAccount): Intent =
            Intent(context, ExternalAccountSettingsActivity::class.java).putExtra(EXTRA_ACCOUNT, account)
    }
}
