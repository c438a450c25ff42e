/*
 * Inflates a row made of two texts and a progress bar under a RelativeLayout root, binding all
 * three after checking that each exists.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import se.sollenia.ungdom.R;

public final class LoadMoreBinding implements androidx.viewbinding.ViewBinding {
  public final RelativeLayout rootView;

  public final TextView text;

  public final TextView info;

  public final ProgressBar progressBar;

  public LoadMoreBinding(RelativeLayout rootView, TextView text,
      TextView info, ProgressBar progressBar) {
    this.rootView = rootView;
    this.text = text;
    this.info = info;
    this.progressBar = progressBar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LoadMoreBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Not attached to parent; the returned binding's root must be added by the caller.
    View view = inflater.inflate(R.layout.list_item_transactions_load_more, parent, false);
    int id;
    missingId: {
      // The order of lookups fixes which ID a failure reports: text, then info, then progressBar.
      id = R.id.load_more_text;
      TextView text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.load_more_text_info;
      TextView info = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views, so every field of the new
      // binding is set.
      return new LoadMoreBinding((RelativeLayout) view, text, info, progressBar);
    }
    String missingId = view.getResources().getResourceName(id);
    // Thrown with the resource name, for example ending in id/progressBar when only the bar is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
