/*
 * Connects the transaction categorizer screen's views to typed fields. inflate creates the layout
 * and passes its root to bind, which looks up each required child in turn and, once all thirteen
 * are found, hands them to the private constructor, so bind is the only way to get an instance.
 * Lookup stops at the first missing view and throws with that view's resource name, so the screen
 * is never bound with a child left out.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;
import se.sollenia.common.ui.view.BadgeView;
import se.sollenia.ungdom.R;

/**
 * Binds tink_categorizer_fragment: the dimmed container, the bottom sheet with the transaction card (category icon, text, type, date, shared badge) and the category and transfer grids, and the loading cover.
 */
public final class TinkCategorizerFragmentBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The root of the layout, cast from the view passed to bind; it is not looked up, so it has no
   * id check.
   */
  public final CoordinatorLayout rootView;
  public final FrameLayout container;
  public final LinearLayout bottomSheet;
  public final MaterialCardView cardView;
  public final LinearLayout transactionContainer;
  public final ImageView category;
  public final TextView transactionMessage;
  public final TextView transactionType;
  public final TextView amount;
  public final BadgeView shared;
  public final LinearLayout categorizer;
  public final RecyclerView categoryGrid;
  public final RecyclerView transferGrid;
  public final FrameLayout loadingContainer;

  /**
   * Private, so every instance comes from bind with each child already checked non-null.
   */
  private TinkCategorizerFragmentBinding(CoordinatorLayout rootView, FrameLayout container, LinearLayout bottomSheet, MaterialCardView cardView, LinearLayout transactionContainer, ImageView category, TextView transactionMessage, TextView transactionType, TextView amount, BadgeView shared, LinearLayout categorizer, RecyclerView categoryGrid, RecyclerView transferGrid, FrameLayout loadingContainer) {
    this.rootView = rootView;
    this.container = container;
    this.bottomSheet = bottomSheet;
    this.cardView = cardView;
    this.transactionContainer = transactionContainer;
    this.category = category;
    this.transactionMessage = transactionMessage;
    this.transactionType = transactionType;
    this.amount = amount;
    this.shared = shared;
    this.categorizer = categorizer;
    this.categoryGrid = categoryGrid;
    this.transferGrid = transferGrid;
    this.loadingContainer = loadingContainer;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the layout's own root, which bind
   * needs (with true it would return parent), while parent still supplies the layout params;
   * attaching is then done by hand. parent must be non-null when attachToParent is true, or
   * addView throws a NullPointerException.
   */
  public static TinkCategorizerFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tink_categorizer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TinkCategorizerFragmentBinding bind(View view) {
    // id always holds the id of the lookup in progress, so when a break leaves the block it still
    // names the view that was missing.
    int id;
    // Lookups run in field order and each null check breaks out at once; for example, if
    // categoryGrid is absent the ten views before it are found, id is set to R.id.categoryGrid,
    // and the break skips the remaining lookups and the constructor.
    missingId: {
      id = R.id.container;
      FrameLayout container = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.bottomSheet;
      LinearLayout bottomSheet = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (bottomSheet == null) {
        break missingId;
      }
      id = R.id.cardView;
      MaterialCardView cardView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (cardView == null) {
        break missingId;
      }
      id = R.id.transactionContainer;
      LinearLayout transactionContainer = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (transactionContainer == null) {
        break missingId;
      }
      id = R.id.category;
      ImageView category = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (category == null) {
        break missingId;
      }
      id = R.id.transactionMessage;
      TextView transactionMessage = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (transactionMessage == null) {
        break missingId;
      }
      id = R.id.transactionType;
      TextView transactionType = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (transactionType == null) {
        break missingId;
      }
      id = R.id.amount;
      TextView amount = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (amount == null) {
        break missingId;
      }
      id = R.id.shared;
      BadgeView shared = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (shared == null) {
        break missingId;
      }
      id = R.id.categorizer;
      LinearLayout categorizer = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (categorizer == null) {
        break missingId;
      }
      id = R.id.categoryGrid;
      RecyclerView categoryGrid = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (categoryGrid == null) {
        break missingId;
      }
      id = R.id.transferGrid;
      RecyclerView transferGrid = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (transferGrid == null) {
        break missingId;
      }
      id = R.id.loadingContainer;
      FrameLayout loadingContainer = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (loadingContainer == null) {
        break missingId;
      }
      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the view passed in is not a CoordinatorLayout.
      return new TinkCategorizerFragmentBinding((CoordinatorLayout) view, container, bottomSheet, cardView, transactionContainer, category, transactionMessage, transactionType, amount, shared, categorizer, categoryGrid, transferGrid, loadingContainer);
    }
    // Reached only through a break; getResourceName turns the failing id into its full resource
    // name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
