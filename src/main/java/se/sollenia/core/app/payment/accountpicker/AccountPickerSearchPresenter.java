/*
 * Presenter contract for the picker's search: filterAccounts takes the typed query.
 */
package se.sollenia.core.app.payment.accountpicker;

import app.presenter.BaseView;

public interface AccountPickerSearchPresenter extends BaseView<AccountPickerView> {

    void filterAccounts(String q);
}
