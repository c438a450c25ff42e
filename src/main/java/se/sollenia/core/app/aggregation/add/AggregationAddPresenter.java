/*
 * Presenter contract tied to AggregationAddView, declaring nothing beyond what BaseView supplies.
 */
package se.sollenia.core.app.aggregation.add;

import app.presenter.BaseView;

public interface AggregationAddPresenter extends BaseView<AggregationAddView> {
}
