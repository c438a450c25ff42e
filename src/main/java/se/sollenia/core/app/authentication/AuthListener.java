/*
 * Declares a list-view callback that receives a MasError when authentication fails.
 */
package se.sollenia.core.app.authentication;

import app.presenter.BaseListView;
import se.sollenia.model.mas.adapter.model.MasError;

public interface AuthListener extends BaseListView {
	void onAuthError(MasError masError);
}
