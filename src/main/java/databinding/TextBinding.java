/*
 * Inflates a list row whose whole layout is one text view, so the root and the text field refer to
 * the same view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.sollenia.ungdom.R;

/** The binding of list_item_text: a list row that is one text view. */
public final class TextBinding implements androidx.viewbinding.ViewBinding {
  public final TextView rootView;
  public final TextView text;

  public TextBinding(TextView rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  public static TextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    TextView root = (TextView) inflater.inflate(R.layout.list_item_text, parent, false);
    // The root is passed for both fields because it is itself the text view.
    return new TextBinding(root, root);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
