package databinding;

import android.view.View;
import android.widget.TextView;

/**
 * The binding of a header row that is one text view (list_item_account_picker_header): the root
 * is the title. kind tells which header layout it was made for.
 */
public final class HeaderBinding implements androidx.viewbinding.ViewBinding {
  public final TextView rootView;
  public final TextView title;
  public final int kind;

  public HeaderBinding(TextView rootView, TextView title, int kind) {
    this.rootView = rootView;
    this.title = title;
    this.kind = kind;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
