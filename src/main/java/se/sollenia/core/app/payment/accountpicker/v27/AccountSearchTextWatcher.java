/*
 * On every edit of the search field, sets the fragment's presenter to null, empties the adapter's
 * own and saved lists, stores the text in the fragment and hands it to the search presenter.
 */
package se.sollenia.core.app.payment.accountpicker.v27;

import se.sollenia.core.app.payment.accountpicker.p27.adapter.P27AccountPickerAdapter;
import se.sollenia.core.app.ui.SimpleTextWatcher;

public final class AccountSearchTextWatcher extends SimpleTextWatcher {
  public final P27AbsAccountPickerFragment fragment;

  public AccountSearchTextWatcher(P27AbsAccountPickerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    P27AbsAccountPickerFragment fragment = this.fragment;
    fragment.presenter = null;
    P27AccountPickerAdapter adapter = fragment.getAdapter();
    adapter.getOwnItems().clear();
    adapter.getSavedItems().clear();
    // String.valueOf on a null CharSequence gives the four-letter text "null", not an empty
    // string.
    fragment.searchText = String.valueOf(s);
    fragment.getSearchPresenter().search(String.valueOf(s));
  }
}
