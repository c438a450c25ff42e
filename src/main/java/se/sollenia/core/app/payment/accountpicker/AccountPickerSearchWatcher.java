/*
 * Restarts the picker search on each text change. It drops the selection and empties both adapter
 * lists, so results for the new query do not join the old ones. It then stores the query and asks
 * the presenter to filter by it.
 */
package se.sollenia.core.app.payment.accountpicker;

import se.sollenia.core.app.ui.SimpleTextWatcher;

public final class AccountPickerSearchWatcher extends SimpleTextWatcher {

    public final AbsAccountPickerFragment fragment;

    public AccountPickerSearchWatcher(AbsAccountPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.selectedItem = null;
        AccountPickerAdapter adapter = fragment.getAdapter();
        adapter.accounts.clear();
        adapter.savedRecipients.clear();

        fragment.searchQuery = String.valueOf(s);
        fragment.getPresenter().filterAccounts(String.valueOf(s));
    }
}
