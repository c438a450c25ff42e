package se.sollenia.core.app.misc;

import kotlinx.coroutines.flow.StateFlow;

import app.presenter.MvpModel;

import ml.CompanyInfo;

/**
 * Company picker model; updateCompany and toggleCompany both take the company with its checked
 * state.
 */
public interface CompanyPickerView extends MvpModel {
    CompanyPickerModelImpl$special$$inlined$map$1 getCompanyList();

    void updateCompany(CompanyInfo companyInfo, boolean checked);

    void toggleCompany(CompanyInfo companyInfo, boolean checked);

    void setSearchQuery(String query);

    StateFlow companyFlow();
}
