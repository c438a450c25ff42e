package se.sollenia.core.app.misc;

import app.presenter.BaseView;

import ml.CompanyInfo;

/**
 * Presenter bound to CompanyListView; selection and removal each arrive per company.
 */
public interface CompanyPickerPresenter extends BaseView<CompanyListView> {
    void onCompanySelected(CompanyInfo companyInfo);

    void onCompanyRemoved(CompanyInfo companyInfo);

    /** A company picked (pick mode) or switched to (switch mode), as the picker's OK kind reports it: selected. */
    default void onCompanyPicked(CompanyInfo companyInfo) { onCompanySelected(companyInfo); }

    default void onCompanySwitched(CompanyInfo companyInfo) { onCompanySelected(companyInfo); }

    void setDialogListener(ActionListener dialogListener);
}
