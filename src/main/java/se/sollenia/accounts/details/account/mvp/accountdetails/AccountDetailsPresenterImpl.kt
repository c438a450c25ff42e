package se.sollenia.accounts.details.account.mvp.accountdetails

import android.content.Context
import app.presenter.MvpPresenter
import se.sollenia.core.app.util.SebPreferences

/** The account details presenter that AccountDetailsPresenterFactory builds from its model. */
class AccountDetailsPresenterImpl(
    model: AccountDetailsModel,
    private val sebPreferences: SebPreferences,
    private val context: Context,
) : MvpPresenter<AccountDetailsView, AccountDetailsModel>(model)
