/*
 * Hosts the account selection step for a credential passed in the launch intent, and finishes at
 * once with RESULT_OK unless that credential awaits supplemental information. The lazy component
 * builds the dependency graph from the credential and injects this activity, and the hosted
 * SelectAccountsFragment injects itself from the same component. Back handling reads the
 * fragment's empty-state view to choose between finishing and showing a confirm-to-cancel dialog.
 */
package se.sollenia.core.app.aggregation.add.setup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import dialogs.AlertDialogBuilder
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.ungdom.R

class SelectAccountsActivity : LockableActivity() {

    companion object {
        const val RESULT_NONE = 0

        /** [IntentBuilder.createIntent] under the name the update screens call. */
        fun createIntent(context: Context, credential: TinkCredential, cancelAllowed: Boolean) = IntentBuilder.createIntent(context, credential, cancelAllowed)
    }

    /**
     * Read on first use, which is also when component is first built. A missing extra throws, so
     * callers should launch through IntentBuilder.
     */
    private val tinkCredential by lazy {
        intent.getParcelableExtra<TinkCredential>("tink_credential")
            ?: throw IllegalArgumentException("KEY_CREDENTIAL is required")
    }
    /**
     * Built once per activity instance, and its first access also injects this activity.
     * SelectAccountsFragment reaches the same graph through this property in onActivityCreated.
     */
    val component: SelectAccountsInjector by lazy {
        AddAccountsComponent(
            BaseApplication.getComponentFrom(context = this),
            BaseApplication.getLocalComponent(context = this),
            tinkCredential,
        ).also { it.inject(this) }
    }
    /**
     * An absent extra reads as true, so cancel is offered unless the caller passes false.
     */
    private val cancelAllowed by lazy {
        intent.getBooleanExtra("cancel_allowed", true)
    }
    /**
     * Stays null when onCreate finishes early, or when the container holds no
     * SelectAccountsFragment.
     */
    private var fragment: SelectAccountsFragment? = null

    override fun getContentFragment(): Fragment? = fragment

    /**
     * The fragment is set on a fresh start and looked up again after recreation. While it is
     * null, back does nothing.
     */
    override fun onBackPressed() {
        fragment?.run {
            // A visible empty state means there is nothing to select, so back counts as done with
            // RESULT_OK. Otherwise a confirm dialog leads to RESULT_CANCELED, and when cancel is
            // not allowed back is ignored. super is never called, so the default back behaviour
            // never runs.
            when {
                binding.aggregationSelectAccountsEmptyState.root.isVisible -> {
                    setResult(RESULT_OK)
                    finish()
                }
                cancelAllowed -> {
                    AlertDialogBuilder(this@SelectAccountsActivity, R.style.Theme_Dialog_Alert)
                        .setTitle(getString(R.string.add_provider_abort_title))
                        .setMessage(getString(R.string.add_provider_abort_message))
                        .setPositiveButton(
                            getString(R.string.add_provider_abort_positive)
                        ) { _, _ -> setResult(RESULT_CANCELED); finish() }
                        .setNegativeButton(
                            getString(R.string.add_provider_abort_negative), null
                        )
                        .show()
                }
                else -> Unit
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // This check runs on a fresh start only. Any other status leaves without adding a
            // fragment, so fragment stays null.
            if (tinkCredential.status == CredentialStatus.Updated.AwaitingSupplementalInformation) {
                val providerName = tinkCredential.providerName
                val fragment = SelectAccountsFragment.newInstance(providerName)
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit()

                this.fragment = fragment
            } else {
                // Only the account selection step is handled here
                setResult(RESULT_OK)
                finish()
            }
        } else {
            // After recreation the fragment manager has already restored the fragment, and adding
            // another here would put a second one in the container.
            fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? SelectAccountsFragment
        }
    }

    object IntentBuilder {
        fun createIntent(
            context: Context,
            credential: TinkCredential,
            cancelAllowed: Boolean
        ): Intent {
            return Intent(context, SelectAccountsActivity::class.java).apply {
                // These keys must match the ones read by tinkCredential and cancelAllowed.
                putExtra("tink_credential", credential)
                putExtra("cancel_allowed", cancelAllowed)
            }
        }
    }
}
