/*
 * Data contract behind a bunt list screen, typed by the kind of bunt it loads. Methods that take a
 * Continuation and return Object are Kotlin suspend functions as seen from Java: the returned
 * Object is either the result itself or a suspension marker, and in the latter case the value
 * arrives later through the continuation.
 */
package se.sollenia.accounts.payments.details.old.common.mvp;

import java.util.List;

import app.account.AccountCollection;
import account.AccountInfo;
import bunt.Bunt;
import result.OtpResult;
import app.presenter.MvpModel;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import se.sollenia.lib.domain.model.accounts.P27Account;
import se.sollenia.model.mas.adapter.task.SebBuntTask;

/**
 * @param <bunt> The specific type of bunt the model handles
 */
public interface BuntListModel<bunt extends Bunt> extends MvpModel {

    Object getTaskSummary(Continuation<? super AccountInfo> continuation);

    Object signTasks(BuntListActivityListener buntListActivityListener, Continuation<? super Unit> continuation);

    Object loadData(Continuation<? super Unit> continuation);

    void clearAll();

    Flow<List<P27Account>> getBFFUserAccounts();

    int getItemCount();

    Object getBunt(boolean reload, Continuation<? super bunt> continuation);

    Object getUserAccounts(Continuation<? super AccountCollection> continuation);

    Object getTasks(Continuation<? super List<? extends SebBuntTask>> continuation);

    /**
     * Its result type, OtpResult of Unit, is the one BuntResultCallback resumes with: an Error
     * carrying a MasError, or a Success holding Unit.
     */
    Object deleteTask(SebBuntTask sebBuntTask, Continuation<? super OtpResult<Unit>> continuation);

    boolean isValid(String id);

    void showToast(String messageId);

    void showWarning(String messageId);

}
