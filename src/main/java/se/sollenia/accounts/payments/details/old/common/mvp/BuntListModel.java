package se.sollenia.accounts.payments.details.old.common.mvp;

import java.util.List;

import app.account.AccountCollection;
import account.AccountInfo;
import bunt.Bunt;
import result.OtpResult;
import app.presenter.MvpModel;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import se.sollenia.model.mas.adapter.task.SebBuntTask;

/**
 * @param <bunt> The specific type of bunt the model handles
 */
public interface BuntListModel<bunt extends Bunt> extends MvpModel {

    /**
     * Methods taking a Continuation follow the Kotlin suspend convention. The Object returned is
     * either the result or the suspension marker.
     */
    Object loadAccount(Continuation<? super AccountInfo> continuation);

    Object handleEvent(BuntListActivityListener buntListActivityListener, Continuation continuation);

    Object loadData(Continuation<? super Unit> continuation);

    void clearAll();

    /**
     * Returns the concrete flow type rather than a general interface.
     */
    BaseBuntListModel$getBFFUserAccounts$suspendImpl$$inlined$map$1 getAccountsFlow();

    int getItemCount();

    /**
     * The bunt type parameter fixes the result type for each subinterface.
     */
    Object loadBunt(boolean reload, Continuation<? super bunt> continuation);

    Object loadSummary(Continuation<? super AccountCollection> continuation);

    Object loadTasks(Continuation<? super List<? extends SebBuntTask>> continuation);

    /**
     * The result is an OtpResult, so errors come back as a value instead of being thrown.
     */
    Object submitTask(SebBuntTask sebBuntTask, Continuation<? super OtpResult<Unit>> continuation);

    boolean isValid(String str);

    void showToast(String str);

    void showWarning(String str);

}
