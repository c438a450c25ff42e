/*
 * A narrow list contract on top of BaseListView: the two empty-state toggles and the list of
 * payments items to show.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp;

import java.util.List;

import app.presenter.BaseListView;

import org.jetbrains.annotations.NotNull;
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsRootAdapter;

public interface PrivatePaymentsListView extends BaseListView {
    void hideEmpty();

    void showEmpty();

    void showPayments(@NotNull List<? extends PaymentsRootAdapter.PaymentsItem> list);
}
