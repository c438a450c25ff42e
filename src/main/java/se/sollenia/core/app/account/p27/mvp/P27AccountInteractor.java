/*
 * Model contract for submitting an account name and number; from Java the suspending call takes a
 * Continuation and returns Object.
 */
package se.sollenia.core.app.account.p27.mvp;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.presenter.MvpModel;

public interface P27AccountInteractor extends MvpModel {
    Object submitAccount(String accountName, String accountNumber, Continuation<? super Unit> continuation);
}
