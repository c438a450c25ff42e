/*
 * Presenter contract that fixes its view type to SebIdDetailsView and adds no methods.
 */
package se.sollenia.feature.tools.sebid;

import app.presenter.BaseView;

public interface SebIdPresenter extends BaseView<SebIdDetailsView> {
}
