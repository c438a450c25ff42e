/*
 * Wraps an already inflated CoordinatorLayout, requiring a ContentLoadingProgressBar and a
 * RecyclerView under it; bind inflates nothing, so the caller supplies the view tree.
 */
package app.ui.binding4;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import se.sollenia.ungdom.R;

public final class SimilarTransactionsBinding implements androidx.viewbinding.ViewBinding {
  public final CoordinatorLayout rootView;

  public final ContentLoadingProgressBar progressBar;

  public final RecyclerView similarList;

  public SimilarTransactionsBinding(CoordinatorLayout rootView,
      ContentLoadingProgressBar progressBar, RecyclerView similarList) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.similarList = similarList;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must be the CoordinatorLayout itself; the cast at the end throws ClassCastException
   * otherwise, after both children are found.
   */
  public static SimilarTransactionsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar;
      // progressBar is checked first, so it is the one named when both children are missing.
      ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.similarList;
      RecyclerView similarList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (similarList == null) {
        break missingId;
      }

      return new SimilarTransactionsBinding((CoordinatorLayout) rootView, progressBar, similarList);
    }
    // Converts the last tried ID to a resource name, so the message ends in id/similarList when
    // only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
