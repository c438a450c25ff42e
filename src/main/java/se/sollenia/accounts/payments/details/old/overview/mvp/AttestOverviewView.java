/*
 * Screen contract for the attest overview: list items arrive as a raw ArrayList, with paired show
 * and hide calls for the loading and empty states.
 */
package se.sollenia.accounts.payments.details.old.overview.mvp;

import java.util.ArrayList;

import app.presenter.BaseListView;

public interface AttestOverviewView extends BaseListView {
    void onError(Throwable th);

    void showEmpty();

    void showOverviewItems(ArrayList arrayList);

    void showOverviewLoading();

    void showOverviewRetry();

    void hideEmpty();

    void hideOverviewLoading();
}
