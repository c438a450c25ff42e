/*
 * Inflates a transaction list's section header, detached from the parent. The one view serves as
 * both rootView and text, so an adapter sets the header through text.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.sollenia.ungdom.R;

/** The binding of a transaction list's header row (list_item_transaction_section_header): one text view. */
public final class TransactionHeaderBinding implements androidx.viewbinding.ViewBinding {
  public final TextView rootView;
  public final TextView text;

  public TransactionHeaderBinding(TextView rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  public static TransactionHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The cast requires the layout's root element to be a TextView; any other root throws
    // ClassCastException when the header is created.
    TextView root = (TextView) inflater.inflate(R.layout.list_item_transaction_section_header, parent, false);
    return new TransactionHeaderBinding(root, root);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
