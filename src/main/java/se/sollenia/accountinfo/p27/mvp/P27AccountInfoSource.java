/*
 * Model contract that exposes the account as a Flow, loads it through a continuation-taking call,
 * and supports refresh and renaming.
 */
package se.sollenia.accountinfo.p27.mvp;

import app.presenter.MvpModel;

import se.sollenia.lib.domain.model.accounts.P27Account;

public interface P27AccountInfoSource extends MvpModel {
    kotlinx.coroutines.flow.Flow<P27Account> accountFlow();

    Object loadAccount(kotlin.coroutines.Continuation continuation);

    void refresh();

    void setAccountName(String name);
}
