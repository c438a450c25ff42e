/*
 * Inflates a transaction list section header whose layout root is itself the header TextView, and
 * wraps it so both fields point at that one view.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import binding.RootBinding;

import se.sollenia.ungdom.R;

public final class SectionHeaderBinding implements RootBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView headerText;

  public SectionHeaderBinding(@NonNull TextView rootView, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.list_item_transaction_section_header, parent, false);

    // inflate with attachToRoot false returns the inflated root, so this check fails only if
    // inflation produced no view.
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // The inflated root is itself the header text view.
    TextView headerText = (TextView) root;

    // rootView and headerText are the same object, so text set through either is shown by the
    // single view.
    return new SectionHeaderBinding((TextView) root, headerText);
  }
}
