/*
 * Declares a presenter contract whose view type is AuthListener and adds no methods of its own.
 */
package se.sollenia.core.app.authentication;

import app.presenter.BaseView;

public interface AuthPresenterContract extends BaseView<AuthListener> {
}
