package se.sollenia.core.app.misc;

import app.presenter.BaseView;

import ml.CompanyInfo;

/**
 * Presenter bound to CompanyListView; selection and removal each arrive per company.
 */
public interface CompanyPickerPresenter extends BaseView<CompanyListView> {
    void onCompanySelected(CompanyInfo companyInfo);

    void onCompanyRemoved(CompanyInfo companyInfo);

    void setDialogListener(ActionListener dialogListener);
}
