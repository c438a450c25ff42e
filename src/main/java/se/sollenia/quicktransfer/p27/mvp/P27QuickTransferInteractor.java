/*
 * Suspend-style model contract for the P27 transfer form. loadTransferInfo yields a Flow of
 * Result<TransferAccounts> that P27TransferStateCollector consumes, and mapError turns a failed
 * SebTask into a MasError.
 */
package se.sollenia.quicktransfer.p27.mvp;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import app.presenter.MvpModel;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.adapter.task.SebTask;

import transfer.TransferAccounts;

/**
 * Presentation to Model contract.
 *
 * Use to fetch data from model.
 */
public interface P27QuickTransferInteractor extends MvpModel {
    Object loadTransferInfo(Continuation<? super Flow<? extends Result<TransferAccounts>>> continuation);

    Object mapError(SebTask task, Continuation<? super MasError> continuation);
}
