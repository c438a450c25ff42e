/*
 * Extends the bunt list model for IkfBunt with file handling: listing and removing MasFile
 * entries, loading account data, and loading or signing the bunt with a
 * LockableActivity.ResultCallback.
 */
package se.sollenia.accounts.payments.details.old.common.mvp;

import io.reactivex.internal.operators.completable.CompletableObserveOn;

import java.util.List;

import app.account.AccountCollection;
import kotlin.coroutines.Continuation;
import se.sollenia.core.app.main.LockableActivity;
import se.sollenia.model.mas.adapter.bunt.IkfBunt;
import se.sollenia.model.mas.adapter.task.MasFile;

/**
 * Shared functionality for IKF MVP.
 */
public interface IkfBuntListModel extends BuntListModel<IkfBunt> {
    Object loadIkfBunt(LockableActivity.ResultCallback resultCallback, Continuation<? super IkfBunt> continuation);

    /**
     * Removal comes back as an RxJava CompletableObserveOn, which completes without a value, while
     * the other operations here are suspend functions.
     */
    CompletableObserveOn removeFile(MasFile masFile);

    Object getFiles(Continuation<? super List<MasFile>> continuation);

    Object loadAccountData(Continuation<? super AccountCollection> continuation);

    /** Signs the ticked files (SmeSendFilesPresenter); session events go to the callback. */
    Object signFiles(LockableActivity.ResultCallback listener, Continuation<? super IkfBunt> continuation);
}
