/*
 * Model contract for submitting an account name and number; from Java the suspending call takes a
 * Continuation and returns Object.
 */
package se.sollenia.core.app.account.mvp;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.presenter.MvpModel;

public interface AccountInteractor extends MvpModel {
    Object submitAccount(String accountName, String accountNumber, Continuation<? super Unit> continuation);
}
