/*
 * Inflates the load-more row of a transaction list and keeps references to its title, description
 * and progress bar. inflate creates the layout without attaching it, then requires each child in
 * turn. If one is missing, it throws NullPointerException naming the first id that was not found.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.RootBinding;

import se.sollenia.ungdom.R;

import views.ViewFinder;

public final class LoadMoreItemBinding implements RootBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  public LoadMoreItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
      @NonNull ProgressBar progressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot is false, so the parent only supplies layout parameters and the caller decides
    // when the row is added.
    View root = inflater.inflate(R.layout.list_item_transaction_load_more, parent, false);

    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in the order description, progressBar, title, and the first missing one ends the
    // block with id still set to it; if all three are absent, only description is reported.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewFinder.findChildViewById(root, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all lookups, so a wrong root type surfaces as
      // ClassCastException only when every child exists.
      return new LoadMoreItemBinding((ConstraintLayout) root, description, progressBar, title);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
