/*
 * Presenter contract for choosing an institution by id, retrying the load, requesting the
 * agreement, or cancelling.
 */
package se.sollenia.core.app.aggregation.add.list;

import app.presenter.BaseView;

public interface AddInstitutionPresenter extends BaseView<AddInstitutionView> {
    void retryLoading();

    void selectInstitution(String institutionId);

    void onAgreementRequested();

    void onCancel();
}
