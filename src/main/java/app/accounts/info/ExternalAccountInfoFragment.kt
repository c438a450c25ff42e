/*
 * Builds the Callbacks for an account info screen that shows an external account, once the
 * fragment attaches. onAttach first lets the base class attach and then requires an
 * ExternalAccount. It checks that the host application's accounts component and the local
 * component exist, then builds the presenter chain from the local component and the account.
 */
package app.accounts.info

import android.content.Context
import app.di2.DoubleCheck
import app.di2.InstanceProvider as InstanceFactory
import java.util.Objects
import se.sollenia.accountinfo.AccountInfoModule
import se.sollenia.accountinfo.BaseAccountInfoFragment
import se.sollenia.accountinfo.Callbacks
import se.sollenia.accounts.details.creditcard.details.mvp.CreditCardDetailsProvider
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.model.tink.ExternalAccount

class ExternalAccountInfoFragment() : BaseAccountInfoFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A null or non-external account stops the attach with IllegalArgumentException.
        val account = getAccount() as? ExternalAccount
            ?: throw IllegalArgumentException("Requires an ExternalAccount.")
        BaseApplication.from(context)
        val application = requireActivity().application as AccountsHostApplication
        // Fails with NullPointerException when the accounts component is missing; the value is not
        // kept.
        Objects.requireNonNull(application.getAccountsComponent())
        val component = BaseApplication.getLocalComponent(requireContext())
        Objects.requireNonNull(component)
        // Wire the presenter for the external account from the local component.
        val dependencyProvider = DependencyProvider(component)
        val serviceProvider = ServiceProvider(component)
        val accountFactory = InstanceFactory.create(account)
        callbacks = DoubleCheck.wrap(AccountInfoModule.create(DoubleCheck.wrap(CreditCardDetailsProvider(dependencyProvider, serviceProvider, accountFactory, 1)))).get() as Callbacks
    }

    companion object {
        val DEFAULT_INDEX: Int = 0
    }
}
