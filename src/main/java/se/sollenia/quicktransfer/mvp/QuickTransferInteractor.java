/*
 * Model-side contract for the quick-transfer screen, written as Kotlin suspend functions. Each
 * method takes a Continuation and returns either its result or the coroutine-suspended marker, in
 * which case the value is delivered later.
 */
package se.sollenia.quicktransfer.mvp;

import app.account.AccountCollection;
import app.presenter.MvpModel;

import kotlin.coroutines.Continuation;

import materials.MaterialsCollection;

import result.OtpResult;

import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.adapter.task.SebTask;

/**
 * Presentation to Model contract.
 *
 * Use to fetch data from model.
 */
public interface QuickTransferInteractor extends MvpModel {
    Object loadTransferInfo(Continuation<? super OtpResult<AccountCollection>> continuation);

    Object loadAccounts(Continuation<? super OtpResult<? extends MaterialsCollection>> continuation);

    Object mapError(SebTask task, Continuation<? super MasError> continuation);
}
