/*
 * View contract that shows a youth with its SEB ids, an empty state, or an error.
 */
package se.sollenia.feature.tools.sebid;

import se.sollenia.feature.tools.sebid.data.YouthWithSebIds;

import app.presenter.BaseListView;

public interface SebIdYouthView extends BaseListView {

    void showYouth(YouthWithSebIds youthWithSebIds);

    void showEmpty();

    void onError(Throwable throwable);
}
