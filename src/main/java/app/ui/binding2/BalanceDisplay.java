package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.sollenia.ungdom.R;

/**
 * One binding class for several ConstraintLayout rows; kind tells the layout it was made for
 * (0: view_inline_message_info, the dismissable info message with a link button).
 */
public final class BalanceDisplay implements androidx.viewbinding.ViewBinding {
  public final int kind;
  public final ConstraintLayout rootView;
  public final TextView title;
  public final TextView message;
  public final TextView linkButton;
  public final View dismissIcon;

  public BalanceDisplay(ConstraintLayout rootView, View dismissIcon, TextView linkButton, TextView message, TextView title, int kind) {
    this.rootView = rootView;
    this.dismissIcon = dismissIcon;
    this.linkButton = linkButton;
    this.message = message;
    this.title = title;
    this.kind = kind;
  }

  public static BalanceDisplay inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_inline_message_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds a view_inline_message_info row that is already inflated (an included layout). */
  public static BalanceDisplay bind(View root) {
    return new BalanceDisplay((ConstraintLayout) root, root.findViewById(R.id.dismissIcon),
        root.findViewById(R.id.linkButton), root.findViewById(R.id.message), root.findViewById(R.id.title), 0);
  }

  /** Kind 3 (list_item_upcoming_transaction: amount, date, subtitle, title): the date and title under the names its adapter reads. */
  public View getDateView() {
    return linkButton;
  }

  public View getTitleView() {
    return title;
  }

  /** The four counts of bunt_hint_layout (the tab badge's hint, bound through bind). */
  public TextView getFileToAdd() { return rootView.findViewById(R.id.fileToAdd); }
  public TextView getToSend() { return rootView.findViewById(R.id.toSend); }
  public TextView getToAuthorise() { return rootView.findViewById(R.id.toAuthorise); }
  public TextView getPendingAuth() { return rootView.findViewById(R.id.pendingAuth); }

  @Override
  public View getRoot() {
    return rootView;
  }
}
