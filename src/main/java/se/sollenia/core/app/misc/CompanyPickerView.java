/*
 * Model contract for a company picker. It exposes a Flow of CompanyInfo lists and per-company
 * update and toggle calls that carry a checked flag. It also takes a search query and exposes a
 * StateFlow of Result-wrapped PaymentsProducts.
 */
package se.sollenia.core.app.misc;

import java.util.List;

import app.payments.products.PaymentsProducts;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

import app.presenter.MvpModel;

import ml.CompanyInfo;

import se.sollenia.lib.domain.model.result.Result;

public interface CompanyPickerView extends MvpModel {
    Flow<List<CompanyInfo>> getCompanyList();

    void updateCompany(CompanyInfo companyInfo, boolean checked);

    void toggleCompany(CompanyInfo companyInfo, boolean checked);

    void setSearchQuery(String query);

    StateFlow<Result<PaymentsProducts>> companyFlow();
}
