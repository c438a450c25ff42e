/*
 * Inflates the loan details header layout and keeps its root card and two text views. Callers can
 * then reach the views without looking them up again.
 */
package app.loandetails.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import se.sollenia.ungdom.R;

/** Binding of the loan details header card: the loan's title and its description. */
public final class LoanHeaderBinding implements androidx.viewbinding.ViewBinding {
  public final CardView root;

  public final TextView title;

  public final TextView header;

  public LoanHeaderBinding(CardView root, TextView title, TextView header) {
    this.root = root;
    this.title = title;
    this.header = header;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static LoanHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The view is inflated without attaching it to parent. Its root must be a CardView, or the
    // cast at the end throws.
    View view = inflater.inflate(R.layout.list_item_loan_details_header, parent, false);
    int id;
    // The labeled block returns when both views are found. A break leaves id holding the view that
    // was not found, so the message below names that resource.
    missingId: {
      id = R.id.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.header;
      TextView header = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (header == null) {
        break missingId;
      }
      return new LoanHeaderBinding((CardView) view, title, header);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
