/*
 * View contract that the edit-payment presenter drives: progress, save and delete notices, errors,
 * task display, save button, keyboard and reading back the bunt task.
 */
package se.sollenia.core.app.payment.edit;

import app.presenter.BaseListView;
import se.sollenia.model.mas.adapter.task.SebBuntTask;
import se.sollenia.model.mas.adapter.task.SebTask;

public interface EditPaymentView extends BaseListView {
	void showProgress();
	void hideProgress();
	void showSaved();
	void showDeleted();
	void onError(Throwable error);
	void showTask( SebTask sebTask);
	void setSaveEnabled(boolean enabled);
	void hideKeyboard();
	SebBuntTask getBuntTask();
}
