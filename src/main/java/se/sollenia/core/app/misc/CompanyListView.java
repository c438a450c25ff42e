/*
 * View contract extending BaseListView that receives a list of CompanyInfo to display.
 */
package se.sollenia.core.app.misc;

import java.util.List;

import app.presenter.BaseListView;

import ml.CompanyInfo;

public interface CompanyListView extends BaseListView {
    void showCompanies(List<CompanyInfo> companies);
}
