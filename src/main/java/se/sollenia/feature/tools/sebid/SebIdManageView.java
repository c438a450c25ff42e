/*
 * View contract for managing a youth's SEB ids: loading, youth, content, no-orders and retry
 * states, order status updates, and errors.
 */
package se.sollenia.feature.tools.sebid;

import se.sollenia.feature.tools.sebid.data.YouthWithSebIds;

import app.presenter.BaseListView;

public interface SebIdManageView extends BaseListView {
    void showLoading();

    void showYouth(YouthWithSebIds youth);

    void showContent();

    void showNoOrders();

    void showRetry();

    void showOrderStatus(OrderSebIdStatus orderStatus);

    void onError(Throwable throwable);
}
