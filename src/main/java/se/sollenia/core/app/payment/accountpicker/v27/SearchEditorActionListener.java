/*
 * Submits the fragment's search when the keyboard's Done action fires. Any other action id is left
 * to default handling.
 */
package se.sollenia.core.app.payment.accountpicker.v27;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
  public final P27AbsAccountPickerFragment fragment;

  public SearchEditorActionListener(P27AbsAccountPickerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      P27AbsAccountPickerFragment.SearchState searchState = P27AbsAccountPickerFragment.DEFAULT_SEARCH;
      fragment.submitSearch();
      // Returning true marks Done as consumed, so the editor's own Done handling does not run.
      return true;
    }
    return false;
  }
}
