/*
 * Screen contract that a bunt list presenter drives. It covers loading, content, empty and retry
 * states, the bunt and its item rows, amount totals, and separate error hooks for account, bunt,
 * signing and transfer failures.
 */
package se.sollenia.accounts.payments.details.old.common.mvp;

import java.math.BigDecimal;
import java.util.List;

import bunt.Bunt;
import events.AlertMessage;
import app.presenter.BaseListView;

import se.sollenia.accounts.payments.details.old.common.BuntInterimAdapter;

/**
 * MVP view that support and can present the result from {@link BuntListModel}
 */
public interface BuntListView extends BaseListView {

    void showAccountError(Throwable th);

    void showAmount(int i, BigDecimal bigDecimal);

    void showBunt(Bunt bunt);

    void showBuntError(Throwable th);

    void showContent();

    void showEmptyView();

    void showItems(List<? extends BuntInterimAdapter.Item> list);

    void showLoading();

    void showNoInternet();

    void showRetry();

    void showSignError(Throwable th);

    void showTransferError(Throwable th);

    void hideRetry();

    void showSuccess();

    /**
     * Called by BuntListActivityListener with each session AlertMessage the activity reports
     * through onSessionUpdate.
     */
    void onSessionEvent(AlertMessage alertMessage);

    void reloadData();

    String getString(int i);

    void showMessage(String title, String body);

    void dismissDialog();
}
