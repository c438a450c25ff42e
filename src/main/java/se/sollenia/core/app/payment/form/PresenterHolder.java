package se.sollenia.core.app.payment.form;

import components.AccountPickerComponent;

/**
 * Lets a host hand out its account picker component as a presenter.
 */
public interface PresenterHolder {
    AccountPickerComponent getPresenter();
}
