package app.accountinfo.ui

import android.content.Context
import repositories.RepositoryComponent
import se.sollenia.accountinfo.AccountInfoPresenterImpl
import se.sollenia.accountinfo.BaseAccountInfoFragment
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.accounts.info.mvp.AccountInfoModelImpl

/** The account info of a bank (MAS) account, read and refreshed through the app's accounts repository. */
class AccountInfoFragment : BaseAccountInfoFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val repositories: RepositoryComponent = (requireActivity().application as AccountsHostApplication).appDependencies()
        callbacks = AccountInfoPresenterImpl(AccountInfoModelImpl(repositories.getAccountsRepository(), getAccount()!!))
    }
}
