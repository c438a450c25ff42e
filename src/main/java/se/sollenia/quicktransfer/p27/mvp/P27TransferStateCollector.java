/*
 * Consumes each Result from the P27QuickTransferInteractor.loadTransferInfo flow and updates the
 * P27 view. A plain error is shown as an error. A success, or an error that is a
 * PartialDataException, is treated as usable data and split into from and to account lists for the
 * pickers.
 */
package se.sollenia.quicktransfer.p27.mvp;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import se.sollenia.common.network.PartialDataException;
import se.sollenia.lib.domain.model.accounts.P27AccountEntry;
import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.result.ResultKt;

import transfer.TransferAccounts;

public final class P27TransferStateCollector<T> implements FlowCollector {
    public final P27QuickTransferPresenter presenter;

    public P27TransferStateCollector(P27QuickTransferPresenter transferPresenter) {
        this.presenter = transferPresenter;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Result result = (Result) obj;
        // A PartialDataException is excluded here so that a result carrying only some of the data
        // still reaches the account branch below.
        if ((result instanceof Result.Error) && !(((Result.Error) result).exception instanceof PartialDataException)) {
            this.presenter.getView().showError((Exception) ((Result.Error) result).exception);
        } else if ((result instanceof Result.Success) || (ResultKt.getError(result) instanceof PartialDataException)) {
            TransferAccounts transferAccounts = (TransferAccounts) ResultKt.getData(result);
            // When there is no data, the view is left untouched rather than being shown empty
            // lists.
            if (transferAccounts != null) {
                P27QuickTransferPresenter transferPresenter = this.presenter;
                P27QuickTransferView mVvpView = transferPresenter.getView();
                Iterable<P27AccountEntry> paymentAccounts = (Iterable) transferAccounts.accounts;
                ArrayList fromAccounts = new ArrayList();
                for (Object element : paymentAccounts) {
                    if (((P27AccountEntry) element).account.canTransferFrom) {
                        fromAccounts.add(element);
                    }
                }
                ArrayList fromAccountItems = this.presenter.toPickerItems(fromAccounts);
                // Both lists are filtered from the same entries, so an account with both flags
                // appears in each. For example, A (from and to) and B (to only) give from [A] and
                // to [A, B], in source order.
                ArrayList toAccounts = new ArrayList();
                for (Object element : paymentAccounts) {
                    if (((P27AccountEntry) element).account.canTransferTo) {
                        toAccounts.add(element);
                    }
                }
                mVvpView.showAccounts(fromAccountItems, transferPresenter.toPickerItems(toAccounts));
            }
        }
        // Returns Unit directly, so emit never suspends and the flow moves straight on to its next
        // value.
        return kotlin.Unit.INSTANCE;
    }
}
